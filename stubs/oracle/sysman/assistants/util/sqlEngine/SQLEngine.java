// Plain stand-in for the database server's SQL session: each statement goes to the log and is
// answered from a small state kept per database; a query finds no rows where that state holds nothing.
package oracle.sysman.assistants.util.sqlEngine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.util.step.StepSQLInterface;

public class SQLEngine implements StepSQLInterface {

    private static final Logger logger = Logger.getLogger(SQLEngine.class.getName());

    private static final Pattern PASSWORD = Pattern.compile("(?i)(identified\\s+by\\s+|password\\s*=?\\s*)(\"[^\"]*\"|\\S+)");
    private static final Pattern SET_PARAMETER = Pattern.compile("(?i)^alter\\s+system\\s+set\\s+(\\w+)\\s*=\\s*(.*?)(\\s+scope\\s*=.*)?$");
    private static final Pattern RESET_PARAMETER = Pattern.compile("(?i)^alter\\s+system\\s+reset\\s+(\\w+).*$");

    /** What the stand-in server holds of one database. */
    static class DatabaseState {
        boolean started;
        String openMode = "";
        final Map<String, String> parameters = new LinkedHashMap<String, String>();
    }

    private static final Map<String, DatabaseState> databases = new HashMap<String, DatabaseState>();

    private final String oracleHome;
    private final String sid;
    private final boolean remote;
    private String twoTask;
    private String remoteConnectString;
    private String user;
    private SQLErrorHandler errorHandler;
    private boolean echo;
    private String spoolFile;
    private String stepLogFileName;

    public SQLEngine(String oracleHome, String sid, boolean remote) {
        this.oracleHome = oracleHome;
        this.sid = sid;
        this.remote = remote;
        this.twoTask = remote ? sid : null;
    }

    static synchronized DatabaseState stateOf(String name) {
        String key = name == null ? "" : name.toUpperCase(Locale.ROOT);
        DatabaseState state = databases.get(key);
        if (state == null) {
            state = new DatabaseState();
            databases.put(key, state);
        }
        return state;
    }

    private DatabaseState state() {
        return stateOf(remoteConnectString != null ? remoteConnectString : twoTask != null ? twoTask : sid);
    }

    /** The statement as it is written to the log: passwords are masked. */
    public String getLogCommand(String sql) {
        if (sql == null) {
            return null;
        }
        Matcher m = PASSWORD.matcher(sql);
        return m.replaceAll("$1******");
    }

    protected void send(String statement) {
        String logged = getLogCommand(statement);
        logger.log(Level.INFO, "[" + (twoTask != null ? twoTask : sid) + "] " + logged);
        if (spoolFile != null) {
            try (PrintWriter out = new PrintWriter(new FileWriter(spoolFile, true))) {
                out.println((echo ? "SQL> " : "") + logged);
            } catch (IOException e) {
                logger.log(Level.WARNING, "Cannot write to " + spoolFile, e);
            }
        }
    }

    public void connect(String user, String password, String role) throws SQLFatalErrorException, InterruptedException {
        this.user = user;
        send("connect " + user + "/******" + (role != null && !role.isEmpty() ? " as " + role : ""));
    }

    public void executeSql(String sql) throws SQLFatalErrorException, InterruptedException {
        send(sql);
        String statement = sql.trim();
        if (statement.endsWith(";")) {
            statement = statement.substring(0, statement.length() - 1).trim();
        }
        DatabaseState state = state();
        Matcher set = SET_PARAMETER.matcher(statement);
        Matcher reset = RESET_PARAMETER.matcher(statement);
        String lower = statement.toLowerCase(Locale.ROOT);
        if (set.matches()) {
            state.parameters.put(set.group(1).toLowerCase(Locale.ROOT), set.group(2).trim());
        } else if (reset.matches()) {
            state.parameters.remove(reset.group(1).toLowerCase(Locale.ROOT));
        } else if (lower.startsWith("startup")) {
            startup(statement.substring("startup".length()).trim());
        } else if (lower.startsWith("shutdown")) {
            state.started = false;
            state.openMode = "";
        } else if (lower.matches("alter\\s+database\\s+mount.*")) {
            state.openMode = "MOUNTED";
        } else if (lower.matches("alter\\s+database\\s+open.*")) {
            state.openMode = lower.contains("read only") ? "READ ONLY" : "READ WRITE";
        }
    }

    public String[] executeQuery(String sql) throws SQLFatalErrorException, InterruptedException {
        String[][] rows = getResultFromQuery(sql);
        String[] first = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            first[i] = rows[i].length > 0 ? rows[i][0] : null;
        }
        return first;
    }

    public String[][] getResultFromQuery(String sql) throws SQLFatalErrorException, InterruptedException {
        executeSql(sql);
        return new String[0][];
    }

    public void executeScript(String script) throws SQLFatalErrorException, InterruptedException {
        send("@" + script);
    }

    public void startup() throws SQLFatalErrorException, InterruptedException {
        startup("");
    }

    public void startup(String option) throws SQLFatalErrorException, InterruptedException {
        String opt = option == null ? "" : option.toLowerCase(Locale.ROOT);
        send("startup " + (option == null ? "" : option));
        DatabaseState state = state();
        state.started = true;
        state.openMode = opt.startsWith("nomount") ? "STARTED" : opt.startsWith("mount") ? "MOUNTED"
                : opt.contains("read only") ? "READ ONLY" : "READ WRITE";
    }

    public void shutdown(int mode) throws SQLFatalErrorException, InterruptedException {
        String[] modes = { "normal", "immediate", "abort", "transactional" };
        send("shutdown " + (mode >= 0 && mode < modes.length ? modes[mode] : modes[0]));
        DatabaseState state = state();
        state.started = false;
        state.openMode = "";
    }

    public void done() {
        if (user != null) {
            send("exit");
            user = null;
        }
    }

    public void setSQLErrorHandler(SQLErrorHandler handler) {
        this.errorHandler = handler;
    }

    public SQLErrorHandler getSQLErrorHandler() {
        return errorHandler;
    }

    public void setEchoOn() throws SQLFatalErrorException {
        echo = true;
    }

    public void setSpool(String file) throws IOException {
        new FileWriter(file, true).close();
        spoolFile = file;
    }

    public void spoolOff() throws IOException {
        spoolFile = null;
    }

    public void setSqlStepLogging(String logFileName) {
        this.stepLogFileName = logFileName;
        logger.log(Level.FINE, "Statements of this session belong to " + logFileName);
    }

    public void setRemoteConnectString(String connectString) {
        this.remoteConnectString = connectString;
    }

    public String getRemoteConnectString() {
        return remoteConnectString;
    }

    /** Net service name that the session reaches the database through; null for the local instance. */
    public void setTWOTask(String twoTask) {
        this.twoTask = twoTask;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public boolean isRemote() {
        return remote;
    }
}
