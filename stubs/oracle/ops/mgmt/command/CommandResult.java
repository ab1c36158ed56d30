// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.command;

/** The status and output lines of a command that ran. */
public class CommandResult {

    private final boolean status;
    private final String[] resultString;

    public CommandResult(boolean status, String[] resultString) {
        this.status = status;
        this.resultString = resultString.clone();
    }

    public boolean getStatus() {
        return status;
    }

    public String[] getResultString() {
        return resultString.clone();
    }
}
