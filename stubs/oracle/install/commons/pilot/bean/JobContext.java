// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.install.commons.pilot.AppOperationListener;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;

/** A loaded session of an application: its jobs, the runtime jobs made from them and what runs now. */
public class JobContext {

    private final AppSettings appSettings;
    private final Properties properties;
    private final CompositeJob runTimeCompositeJob;
    private final List<AppOperationListener> appListeners = new ArrayList<AppOperationListener>();
    private final Map<JobSettings, Job> jobsBySettings = new LinkedHashMap<JobSettings, Job>();
    private Job currentJob;
    private boolean revertAllOnFailure;

    public JobContext(AppSettings appSettings, Properties properties, CompositeJob runTimeCompositeJob) {
        this.appSettings = appSettings;
        this.properties = properties;
        this.runTimeCompositeJob = runTimeCompositeJob;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public Properties getProperties() {
        return properties;
    }

    public List<JobSettings> getJobs() {
        return appSettings.getJobs();
    }

    public CompositeJob getRunTimeCompositeJob() {
        return runTimeCompositeJob;
    }

    public Job getCurrentJob() {
        return currentJob;
    }

    public void setCurrentJob(Job currentJob) {
        this.currentJob = currentJob;
    }

    /** The listeners the application's description names. */
    public List<AppOperationListener> getAppListeners() {
        return appListeners;
    }

    /** The runtime job made for each job of the description. */
    public Map<JobSettings, Job> getJobsBySettings() {
        return jobsBySettings;
    }

    public boolean isRevertAllOnFailure() {
        return revertAllOnFailure;
    }

    public void setRevertAllOnFailure(boolean revertAllOnFailure) {
        this.revertAllOnFailure = revertAllOnFailure;
    }
}
