// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

/** What a program run gave: its exit code and what it wrote to its output and error streams. */
public class NativeResult {

    private final int exitCode;
    private final String output;
    private final String error;

    public NativeResult(int exitCode, String output, String error) {
        this.exitCode = exitCode;
        this.output = output;
        this.error = error;
    }

    public int getExitCode() {
        return exitCode;
    }

    /** Whether the program ended with exit code 0. */
    public boolean getStatus() {
        return exitCode == 0;
    }

    public String getOutput() {
        return output;
    }

    public String getError() {
        return error;
    }
}
