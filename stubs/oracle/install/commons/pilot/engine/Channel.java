// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.pilot.bean.InputStreamHandlingType;

/** Runs commands on one node. Only the local machine is reachable; other nodes are refused. */
public class Channel {

    /** A shell channel runs its command through the shell. */
    public enum ChannelMode {
        SHELL
    }

    private final String node;
    private final ChannelMode mode;

    Channel(String node, ChannelMode mode) {
        this.node = node;
        this.mode = mode;
    }

    /**
     * Runs the command, writes each standard input value as a line, and gathers its output and
     * error lines and exit code into the result. The result is successful once the command ran.
     */
    public ExecutionResult execCommand(String command, List<String> args, Map<String, String> envVars,
                                       Map<String, String> stdIns, ExecutionResult result,
                                       InputStreamHandlingType inputHandling) throws ChannelException {
        if (!isLocal()) {
            throw new ChannelException("Node " + node + " cannot be reached from this machine", null);
        }
        ExecutionResult execResult = result != null ? result : new ExecutionResult();
        List<String> commandList =
            ChannelHelper.constructCommand(command, args, envVars, mode, null, ChannelHelper.CommandContext.BASIC);
        execResult.setCommands(commandList);
        ProcessBuilder builder = new ProcessBuilder(commandList);
        if (envVars != null) {
            builder.environment().putAll(envVars);
        }
        try {
            Process process = builder.start();
            Thread errReader = new Thread(() -> readLines(process.getErrorStream(), execResult, true));
            errReader.start();
            try (PrintWriter in = new PrintWriter(process.getOutputStream())) {
                if (stdIns != null) {
                    for (String value : stdIns.values()) {
                        in.println(value);
                        in.flush();
                    }
                }
            }
            readLines(process.getInputStream(), execResult, false);
            execResult.setExitCode(process.waitFor());
            errReader.join();
            execResult.setSuccess(true);
        } catch (IOException e) {
            throw new ChannelException("Failed to run " + command, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ChannelException("Interrupted while running " + command, e);
        }
        return execResult;
    }

    private boolean isLocal() {
        if (node == null || node.isEmpty() || "localnode".equalsIgnoreCase(node) || "localhost".equalsIgnoreCase(node)) {
            return true;
        }
        try {
            String host = InetAddress.getLocalHost().getHostName();
            return host.equalsIgnoreCase(node) || host.split("\\.")[0].equalsIgnoreCase(node.split("\\.")[0]);
        } catch (IOException e) {
            return false;
        }
    }

    private static void readLines(java.io.InputStream stream, ExecutionResult result, boolean errors) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (errors) {
                    result.addError(line);
                } else {
                    result.addOutput(line);
                }
            }
        } catch (IOException e) {
            result.addException(e);
        }
    }
}
