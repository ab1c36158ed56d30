// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.command.util.RunCtlCommand;

/** Runs a program on a node; only this host can be reached, and the program runs here. */
public class Command {

    private final RunCtlCommand spec;
    private final int timeoutSeconds;
    private CommandResult result = new CommandResult(false, new String[0]);

    Command(RunCtlCommand spec, int timeoutSeconds) {
        this.spec = spec;
        this.timeoutSeconds = timeoutSeconds;
    }

    /** Runs the program and waits for it (without limit for a timeout of 0); true when it exits with 0. */
    public boolean execute() {
        List<String> output = new ArrayList<>();
        if (!ClusterCmd.isLocalNode(spec.getNode())) {
            output.add("Node " + spec.getNode() + " cannot be reached: this machine is not a cluster");
            result = new CommandResult(false, output.toArray(new String[0]));
            return false;
        }
        List<String> cmd = new ArrayList<>();
        cmd.add(spec.getProgram());
        cmd.addAll(List.of(spec.getArgs()));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        for (String entry : spec.getEnv()) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                pb.environment().put(entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        boolean ok;
        try {
            Process process = pb.start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.add(line);
                }
            }
            if (timeoutSeconds > 0 && !process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                output.add("Timed out after " + timeoutSeconds + " seconds");
                ok = false;
            } else {
                ok = process.waitFor() == 0;
            }
        } catch (IOException e) {
            output.add(e.getMessage());
            ok = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            output.add("Interrupted");
            ok = false;
        }
        result = new CommandResult(ok, output.toArray(new String[0]));
        return ok;
    }

    public CommandResult getCommandResult() {
        return result;
    }
}
