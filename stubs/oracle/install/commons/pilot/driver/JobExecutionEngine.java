// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.driver;

import java.util.List;
import java.util.Map;

import oracle.install.commons.pilot.bean.ExecutionResult;

/** Runs the commands of jobs; here it only reports what a command did on each node. */
public class JobExecutionEngine {

    private static JobExecutionEngine instance;

    public static synchronized JobExecutionEngine getInstance() {
        if (instance == null) {
            instance = new JobExecutionEngine();
        }
        return instance;
    }

    /**
     * One block a node: whether it succeeded (its exit code is one of the given ones), its exit
     * code and, for a failed node or when asked for, its output and error lines.
     */
    public String getExtraDetailsString(String command, Map<String, ExecutionResult> nodesResult, String description,
                                        boolean showOutputOfSucceededNodes, List<Integer> successfulExitCodes) {
        String nl = System.lineSeparator();
        StringBuilder details = new StringBuilder();
        details.append(description != null ? description : "Command: " + command).append(nl);
        if (nodesResult == null) {
            return details.toString();
        }
        for (Map.Entry<String, ExecutionResult> entry : nodesResult.entrySet()) {
            ExecutionResult result = entry.getValue();
            boolean succeeded = result != null && result.isSuccess() &&
                (successfulExitCodes == null || successfulExitCodes.contains(result.getExitCode()));
            details.append("Node ").append(entry.getKey()).append(": ").append(succeeded ? "succeeded" : "failed");
            if (result == null) {
                details.append(" (no result)").append(nl);
                continue;
            }
            details.append(", exit code ").append(result.getExitCode()).append(nl);
            if (!succeeded || showOutputOfSucceededNodes) {
                for (String line : result.getOutput()) {
                    details.append("  ").append(line).append(nl);
                }
                for (String line : result.getErrors()) {
                    details.append("  error: ").append(line).append(nl);
                }
                for (Exception e : result.getException()) {
                    details.append("  exception: ").append(e).append(nl);
                }
            }
        }
        return details.toString();
    }
}
