// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The outcome of running a command: its lines of output and error, exit code, and per node results. */
public class ExecutionResult {

    private List<String> commands = new ArrayList<String>();
    private List<String> output = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
    private final List<Exception> exceptions = Collections.synchronizedList(new ArrayList<Exception>());
    private volatile int exitCode;
    private volatile boolean success;
    private Map<String, ExecutionResult> nodesResult;

    public List<String> getCommands() {
        return commands;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    public List<String> getOutput() {
        return output;
    }

    public void setOutput(List<String> output) {
        this.output = output;
    }

    public void addOutput(String line) {
        output.add(line);
    }

    public List<String> getErrors() {
        return errors;
    }

    public void addError(String line) {
        errors.add(line);
    }

    public List<Exception> getException() {
        return exceptions;
    }

    public void addException(Exception e) {
        exceptions.add(e);
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Map<String, ExecutionResult> getNodesResult() {
        return nodesResult;
    }

    public void setNodesResult(Map<String, ExecutionResult> nodesResult) {
        this.nodesResult = nodesResult;
    }
}
