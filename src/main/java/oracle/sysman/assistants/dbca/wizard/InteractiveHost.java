package oracle.sysman.assistants.dbca.wizard;

import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.SilentMessageHandler;

/**
 * Host of a wizard run. The wizard shows the progress and the errors itself; the backend's
 * messages go to the standard output as well.
 */
public class InteractiveHost extends Host {

    private static InteractiveHost interactiveHost;

    protected InteractiveHost(String oracleHome, CommandLineArguments commandLineArguments, boolean ops) {
        super(oracleHome, commandLineArguments, ops);
    }

    /** The one interactive Host, made and initialized on the first call. */
    public static InteractiveHost getInstance(String oracleHome, CommandLineArguments commandLineArguments,
                                              boolean ops) {
        if (interactiveHost == null) {
            interactiveHost = new InteractiveHost(oracleHome, commandLineArguments, ops);
            interactiveHost.initialize();
        }
        return interactiveHost;
    }

    @Override
    public void initialize() {
        if (getMessageHandler() == null) {
            setMessageHandler(new SilentMessageHandler(System.out));
        }
    }
}
