// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How a command is run: its environment and standard input, time-out, retries, the exit codes
 * that count as success, and whether it runs on the nodes in parallel.
 */
public class CommandOptions {
    private Map<String, String> envVars;
    private LinkedHashMap<String, String> stdIns;
    private long timeoutInSecs;
    private int retryCount;
    private long retrySleepInMils;
    private List<Integer> successfulExitCodes = Arrays.asList(0);
    private boolean runParallel;
    private boolean useSystemLocale;

    public Map<String, String> getEnvVars() {
        return envVars;
    }

    public void setEnvVars(Map<String, String> envVars) {
        this.envVars = envVars;
    }

    public LinkedHashMap<String, String> getStdIns() {
        return stdIns;
    }

    public void setStdIns(LinkedHashMap<String, String> stdIns) {
        this.stdIns = stdIns;
    }

    public long getTimeoutInSecs() {
        return timeoutInSecs;
    }

    public void setTimeoutInSecs(long timeoutInSecs) {
        this.timeoutInSecs = timeoutInSecs;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getRetrySleepInMils() {
        return retrySleepInMils;
    }

    public void setRetrySleepInMils(long retrySleepInMils) {
        this.retrySleepInMils = retrySleepInMils;
    }

    public List<Integer> getSuccessfulExitCodes() {
        return successfulExitCodes;
    }

    public void setSuccessfulExitCodes(List<Integer> successfulExitCodes) {
        this.successfulExitCodes = successfulExitCodes;
    }

    public boolean isRunParallel() {
        return runParallel;
    }

    public void setRunParallel(boolean runParallel) {
        this.runParallel = runParallel;
    }

    public boolean isUseSystemLocale() {
        return useSystemLocale;
    }

    public void setUseSystemLocale(boolean useSystemLocale) {
        this.useSystemLocale = useSystemLocale;
    }
}
