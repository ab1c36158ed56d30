// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/** A backend step that may also run database scripts through the per-container script runner. */
public abstract class Step extends BasicStep {

    private static final Logger logger = Logger.getLogger(Step.class.getName());

    protected Step(StepID id, String name, int progressUnits) {
        super(id, name, progressUnits);
    }

    /**
     * Runs a script (or a command when isCommand) in each named container through the context's
     * perl engine, writing the runner's logs to logDir under the given prefix.
     */
    protected void executeScriptOrCommandUsingPerlEngineOnContainers(StepContext stepContext, List<String> containers,
            boolean isCommand, String logDir, String logPrefix, int parallelism, String script, int startIndex,
            int endIndex, String[] args) throws SQLFatalErrorException, InterruptedException {
        List<String> command = new ArrayList<String>();
        command.add("-c");
        command.add("'" + String.join(" ", containers) + "'");
        command.add("-l");
        command.add(logDir);
        command.add("-b");
        command.add(logPrefix);
        command.add("-n");
        command.add(String.valueOf(parallelism));
        command.add(isCommand ? "-x" + script : script);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                command.add("--p" + args[i]);
            }
        }
        logger.log(Level.INFO, "Running " + (isCommand ? "command" : "script " + new File(script).getName())
                + " on containers " + containers);
        PerlEngine engine = stepContext.createPerlEngine();
        try {
            engine.executeScript(String.join(" ", command));
        } finally {
            engine.done();
        }
    }
}
