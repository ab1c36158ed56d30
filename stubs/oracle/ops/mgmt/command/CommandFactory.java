// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.command;

import oracle.ops.mgmt.command.util.RunCtlCommand;

/** Makes commands that run a program on a node. */
public class CommandFactory {

    /** @param timeoutSeconds how long the program may run, 0 for no limit */
    public Command CreateCommand(RunCtlCommand spec, int timeoutSeconds) {
        return new Command(spec, timeoutSeconds);
    }
}
