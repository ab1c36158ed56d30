// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

import java.util.ArrayList;
import java.util.List;

/** An application as its XML description gives it: a name, event listener classes and jobs in order. */
public class AppSettings {

    private String name;
    private long sessionID;
    private final List<String> listenerClasses = new ArrayList<String>();
    private final List<JobSettings> jobs = new ArrayList<JobSettings>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 0 for a description not yet run; a checkpoint keeps the id of its session. */
    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public List<String> getListenerClasses() {
        return listenerClasses;
    }

    public List<JobSettings> getJobs() {
        return jobs;
    }
}
