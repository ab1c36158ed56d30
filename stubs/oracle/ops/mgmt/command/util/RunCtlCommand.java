// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.command.util;

/** A program to run on a node: its path, arguments and environment (NAME=value entries). */
public class RunCtlCommand {

    private final String program;
    private final String[] args;
    private final String[] env;
    private final String node;

    public RunCtlCommand(String program, String[] args, String[] env, String node) {
        this.program = program;
        this.args = args == null ? new String[0] : args.clone();
        this.env = env == null ? new String[0] : env.clone();
        this.node = node;
    }

    public String getProgram() {
        return program;
    }

    public String[] getArgs() {
        return args.clone();
    }

    public String[] getEnv() {
        return env.clone();
    }

    public String getNode() {
        return node;
    }
}
