// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.bean.storage.ControlfileSettings;

/** The control files of a database and their limits. */
public class ControlFileBean {

    private int maxDatafiles;
    private int maxLogfiles;
    private int maxLogMembers;
    private int maxLogHistory;
    private int maxInstances;
    private boolean omfMode;
    private ControlfileSettings newBeanObj;

    public int getMaxDatafiles() {
        return maxDatafiles;
    }

    public void setMaxDatafiles(int maxDatafiles) {
        this.maxDatafiles = maxDatafiles;
    }

    public int getMaxLogfiles() {
        return maxLogfiles;
    }

    public void setMaxLogfiles(int maxLogfiles) {
        this.maxLogfiles = maxLogfiles;
    }

    public int getMaxLogMembers() {
        return maxLogMembers;
    }

    public void setMaxLogMembers(int maxLogMembers) {
        this.maxLogMembers = maxLogMembers;
    }

    public int getMaxLogHistory() {
        return maxLogHistory;
    }

    public void setMaxLogHistory(int maxLogHistory) {
        this.maxLogHistory = maxLogHistory;
    }

    public int getMaxInstances() {
        return maxInstances;
    }

    public void setMaxInstances(int maxInstances) {
        this.maxInstances = maxInstances;
    }

    public boolean isOMFMode() {
        return omfMode;
    }

    public void setOMFMode(boolean omfMode) {
        this.omfMode = omfMode;
    }

    public void setNewBeanObj(ControlfileSettings newBeanObj) {
        this.newBeanObj = newBeanObj;
    }

    private final List<ControlFile> controlFiles = new ArrayList<ControlFile>();

    public List<ControlFile> getcontrolFiles() {
        return controlFiles;
    }
}
