// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Builds the process command line a channel runs. */
public class ChannelHelper {

    /** What the command is run for; a basic command needs no setup around it. */
    public enum CommandContext {
        BASIC
    }

    /**
     * The command, with its arguments, goes to the shell as one line. The environment is set on
     * the process by the caller.
     */
    public static List<String> constructCommand(String command, List<String> args, Map<String, String> envVars,
                                                Channel.ChannelMode mode, String shell, CommandContext context) {
        List<String> commandList = new ArrayList<String>();
        StringBuilder line = new StringBuilder(command);
        if (args != null) {
            for (String arg : args) {
                line.append(' ').append(arg);
            }
        }
        commandList.add(shell != null ? shell : "/bin/sh");
        commandList.add("-c");
        commandList.add(line.toString());
        return commandList;
    }
}
