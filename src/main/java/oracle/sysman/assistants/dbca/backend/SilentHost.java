package oracle.sysman.assistants.dbca.backend;

import oracle.sysman.assistants.util.SilentMessageHandler;

/**
 * Host of a run without windows: messages go to the standard output.
 */
public class SilentHost extends Host {

    public SilentHost(String oracleHome, CommandLineArguments commandLineArguments, boolean ops) {
        super(oracleHome, commandLineArguments, ops);
    }

    @Override
    public void initialize() {
        if (getMessageHandler() == null) {
            setMessageHandler(new SilentMessageHandler(System.out));
        }
    }
}
