// Plain stand-in for the database server's recovery manager session: each command goes to the log
// (and to the spool file), with passwords masked.
package oracle.sysman.assistants.util.rmanEngine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;

public class RMANEngine {

    private static final Logger logger = Logger.getLogger(RMANEngine.class.getName());

    private final RMANConnectionInfo info;
    private boolean connected;

    public RMANEngine(RMANConnectionInfo info) {
        this.info = info;
    }

    private void send(String command) throws IOException {
        String logged = command.replaceAll("(?i)(connect\\s+'?\\w*/)[^@\\s']*", "$1******");
        logger.log(Level.INFO, "[rman " + info.getSid() + "] " + logged);
        if (info.getSpool() != null) {
            try (PrintWriter out = new PrintWriter(new FileWriter(info.getSpool(), true))) {
                out.println("RMAN> " + logged);
            }
        }
    }

    private void sendOrFail(String command) throws RMANFatalErrorException {
        try {
            send(command);
        } catch (IOException e) {
            throw new RMANFatalErrorException("Cannot write to " + info.getSpool(), e);
        }
    }

    /** Connects to the target database of the connection info. */
    public void connect(String user, String password) throws RMANFatalErrorException, InterruptedException {
        connectTarget(user, password, null);
    }

    public void connectTarget(String user, String password, String role) throws RMANFatalErrorException, InterruptedException {
        connectTarget(user, password, role, null);
    }

    public void connectTarget(String user, String password, String role, String connectString) throws RMANFatalErrorException, InterruptedException {
        sendOrFail("connect target '" + user + "/" + password + (connectString != null ? "@" + connectString : "")
                + (role != null && !role.isEmpty() ? " as " + role : "") + "'");
        connected = true;
    }

    public void connectAuxilary(String user, String password, String role, String connectString) throws RMANFatalErrorException, InterruptedException {
        sendOrFail("connect auxiliary '" + user + "/" + password + (connectString != null ? "@" + connectString : "")
                + (role != null && !role.isEmpty() ? " as " + role : "") + "'");
        connected = true;
    }

    public void executeRman(String command) throws RMANFatalErrorException, InterruptedException {
        if (!connected) {
            throw new RMANFatalErrorException("Not connected to a database: " + command);
        }
        sendOrFail(command);
    }

    public void done() throws IOException {
        if (connected) {
            send("exit");
            connected = false;
        }
    }
}
