// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.bean.storage.RedologGroupSettings;

/** A redo log group: its thread, file size and members. */
public class RedoLogGroupBean {

    public boolean OMFMode;
    private String groupId;
    private int thread;
    private int fileSize;
    private String fileUnit;
    private boolean reuse;
    private boolean multiplexControlRedolog;
    private RedologGroupSettings newBeanObj;
    private List<RedoFile> redoMembers = new ArrayList<RedoFile>();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getThread() {
        return thread;
    }

    public void setThread(int thread) {
        this.thread = thread;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUnit() {
        return fileUnit;
    }

    public void setFileUnit(String fileUnit) {
        this.fileUnit = fileUnit;
    }

    public boolean isReuse() {
        return reuse;
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    public void setMultiplexControlRedolog(boolean multiplexControlRedolog) {
        this.multiplexControlRedolog = multiplexControlRedolog;
    }

    public void setNewBeanObj(RedologGroupSettings newBeanObj) {
        this.newBeanObj = newBeanObj;
    }

    public List<RedoFile> getRedoMembers() {
        return redoMembers;
    }
}
