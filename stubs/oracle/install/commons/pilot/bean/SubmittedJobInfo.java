// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

/** Identifies one session of an application: its id, its user and the application name. */
public class SubmittedJobInfo {

    private final long jobId;
    private final UserInfo userInfo;
    private final String appName;

    public SubmittedJobInfo(long jobId, UserInfo userInfo, String appName) {
        this.jobId = jobId;
        this.userInfo = userInfo;
        this.appName = appName;
    }

    public long getJobId() {
        return jobId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getAppName() {
        return appName;
    }
}
