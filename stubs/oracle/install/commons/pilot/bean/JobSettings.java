// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

import java.util.ArrayList;
import java.util.List;

import oracle.install.commons.util.progress.Status;

/**
 * One job of an application as its description names it (id, class, description, children) and
 * as a session leaves it (status, what it has done).
 */
public class JobSettings {

    private String id;
    private String description;
    private String className;
    private JobType type = JobType.JOB;
    private boolean execute = true;
    private Status status;
    private List<JobSettings> childJobs = new ArrayList<JobSettings>();
    private ExecutionInfo executionInfo = new ExecutionInfo();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public JobType getType() {
        return type;
    }

    public void setType(JobType type) {
        this.type = type;
    }

    /** False for a job the description turns off; it is not run. */
    public boolean isExecute() {
        return execute;
    }

    public void setExecute(boolean execute) {
        this.execute = execute;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<JobSettings> getChildJobs() {
        return childJobs;
    }

    public ExecutionInfo getExecutionInfo() {
        return executionInfo;
    }
}
