package oracle.sysman.assistants.dbca.backend;

/**
 * A command line argument that cannot be read.
 */
public class InvalidCmdLineArgException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidCmdLineArgException(String argument) {
        super("Invalid command line argument: " + argument);
    }
}
