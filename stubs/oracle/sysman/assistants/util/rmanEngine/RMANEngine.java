// Plain stand-in for the database server's recovery manager session: each command goes to the log
// (and to the spool file), with passwords masked; startup, shutdown, alter database, sql '...' and
// duplicate change the state the stand-in server keeps (DatabaseState), the rest is accepted.
package oracle.sysman.assistants.util.rmanEngine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.sqlEngine.DatabaseState;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class RMANEngine {

    private static final Logger logger = Logger.getLogger(RMANEngine.class.getName());

    private static final Pattern DUPLICATE = Pattern.compile(
            "(?is)^duplicate\\s+(?:target\\s+)?database(?:\\s+\"?[\\w$#]+\"?)?\\s+(?:(for\\s+standby)|to\\s+\"?([\\w$#]+)\"?)(.*)$");

    private final RMANConnectionInfo info;
    private boolean connected;
    private String target;
    private String auxiliary;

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
        target = connectString != null ? connectString : info.getSid();
    }

    public void connectAuxilary(String user, String password, String role, String connectString) throws RMANFatalErrorException, InterruptedException {
        sendOrFail("connect auxiliary '" + user + "/" + password + (connectString != null ? "@" + connectString : "")
                + (role != null && !role.isEmpty() ? " as " + role : "") + "'");
        connected = true;
        auxiliary = connectString != null ? connectString : info.getSid();
    }

    public void executeRman(String command) throws RMANFatalErrorException, InterruptedException {
        if (!connected) {
            throw new RMANFatalErrorException("Not connected to a database: " + command);
        }
        sendOrFail(command);
        String body = command.trim().replaceFirst("(?is)^run\\s*\\{(.*)\\}$", "$1");
        for (String statement : body.split(";")) {
            apply(statement.trim());
        }
    }

    /** A session on the database of the name (target when null). */
    private SQLEngine sql(String name) {
        String database = name != null ? name : target != null ? target : info.getSid();
        return new SQLEngine(info.getOraHome(), database, !database.equals(info.getSid()));
    }

    private void apply(String statement) throws RMANFatalErrorException, InterruptedException {
        String lower = statement.toLowerCase(Locale.ROOT);
        try {
            if (lower.matches("(?s)(startup|shutdown|alter\\s+database)\\b.*")) {
                boolean aux = lower.matches("(?s)\\w+\\s+(auxiliary|clone)\\b.*");
                sql(aux ? auxiliary : null).executeSql(statement.replaceFirst("(?i)\\s+(auxiliary|clone)\\b", ""));
            } else if (lower.startsWith("sql ")) {
                sql(null).executeSql(statement.substring(4).trim().replaceAll("^['\"]|['\"]$", ""));
            } else {
                Matcher m = DUPLICATE.matcher(statement);
                if (m.matches()) {
                    duplicate(m.group(1) != null, m.group(2), m.group(3).toLowerCase(Locale.ROOT).contains("noopen"));
                }
            }
        } catch (SQLFatalErrorException e) {
            throw new RMANFatalErrorException(e.getMessage(), e);
        }
    }

    /** The auxiliary instance (started without a mount) becomes a copy of the target database. */
    private void duplicate(boolean standby, String name, boolean noOpen) throws RMANFatalErrorException {
        DatabaseState source = sql(null).state();
        DatabaseState copy = sql(auxiliary).state();
        if (!source.mounted() || !copy.started()) {
            throw new RMANFatalErrorException(!source.mounted() ? "RMAN-06403: could not obtain a fully authorized session"
                    : "RMAN-04006: error from auxiliary database: ORA-01034: ORACLE not available");
        }
        for (String key : new String[] { "cdb", "dbid", "charset", "ncharset", "users", "tablespaces", "pdbs", "logs",
                "log_mode", "force_logging", "flashback_on" }) {
            copy.set(key, source.get(key));
        }
        for (String pdb : source.pdbs()) {
            for (String key : new String[] { "con_id", "guid", "dbid", "open_mode", "users", "tablespaces" }) {
                copy.set("pdb." + pdb + "." + key, source.get("pdb." + pdb + "." + key));
            }
        }
        copy.set("exists", "true");
        copy.set("db_name", standby ? source.get("db_name") : name);
        String unique = copy.get("param.db_unique_name");
        copy.set("db_unique_name", unique.isEmpty() ? copy.get("db_name") : unique);
        copy.set("role", standby ? "PHYSICAL STANDBY" : "PRIMARY");
        copy.set("open_mode", standby || noOpen ? "MOUNTED" : "READ WRITE");
        copy.save();
    }

    public void done() throws IOException {
        if (connected) {
            send("exit");
            connected = false;
        }
    }
}
