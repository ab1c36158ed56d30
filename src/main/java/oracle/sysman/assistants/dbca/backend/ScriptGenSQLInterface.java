/*
 * Turns the statements of a database creation run into SQL*Plus scripts instead of running them.
 * Each call appends lines to the file in script, which is the main script at first and after
 * done(), and a step's own script after setSqlStepLogging. Each new step script is emptied and its
 * @ call is appended to the main script, so the main script runs the steps in the order they first
 * appeared. Queries return no rows, and passwords are replaced by substitution variables.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The session of a script generation run: nothing goes to a server; each statement is written to a
 * script in the scripts destination. The main script {@code <SID>.sql} calls one script a step
 * (named after the step's log file); passwords are never written, the scripts prompt for them.
 */
public class ScriptGenSQLInterface implements StepSQLInterface {

    /**
     * Group 1 is the optional user name after USER, group 2 the IDENTIFIED BY keywords, and group
     * 3 the password: double-quoted text, single-quoted text with '' inside, or a run of
     * characters up to a blank or ';'.
     */
    private static final Pattern IDENTIFIED_BY = Pattern.compile(
            "(?i)(?:\\bUSER\\s+\"?([\\w$#]+)\"?\\s+)?(IDENTIFIED\\s+BY\\s+)(\"[^\"]*\"|'(?:[^']|'')*'|[^\\s;]+)");

    private final File folder;
    private final File mainScript;
    private final Set<String> scripts = new HashSet<String>();
    /**
     * Holds the variables already prompted for; the ACCEPT line is written only once, so later
     * scripts use the value set while the earlier script ran.
     */
    private final Set<String> prompted = new HashSet<String>();
    private File script;
    private SQLErrorHandler errorHandler;
    private String remoteConnectString;

    /**
     * Empties or creates the main script, so a second run with the same folder and SID starts it
     * over.
     */
    public ScriptGenSQLInterface(String folder, String sid) throws IOException {
        this.folder = new File(folder);
        this.folder.mkdirs();
        mainScript = new File(this.folder, sid + ".sql");
        script = mainScript;
        new FileWriter(mainScript).close();
    }

    /** Writes the lines to the current script. */
    private void write(String... lines) {
        // Opens the file in append mode on each call, so lines keep their order; a failed write
        // becomes an unchecked exception.
        try (PrintWriter out = new PrintWriter(new FileWriter(script, true))) {
            for (String line : lines) {
                out.println(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the script " + script, e);
        }
    }

    /** The substitution variable holding the user's password, prompted for where first used. */
    private String password(String user) {
        // For user SYS the variable is sysPassword; a null user gives Password, and the prompt
        // names the key store.
        String name = (user == null ? "" : user.toLowerCase(Locale.ROOT)) + "Password";
        if (prompted.add(name)) {
            write("ACCEPT " + name + " CHAR PROMPT 'Enter the password of " + (user == null ? "the key store" : user) + ": ' HIDE");
        }
        return "&&" + name;
    }

    public void connect(String user, String password, String role) {
        write("connect \"" + user + "\"/" + password(user) + (role != null && !role.isEmpty() ? " as " + role : ""));
    }

    public void executeSql(String sql) {
        // Trailing semicolons and blanks are removed so that exactly one ';' is added: "commit
        // ;\n" becomes "commit".
        String text = sql.trim().replaceAll("[;\\s]+$", "");
        // SQL*Plus commands such as set echo on are written unmasked and without a ';'.
        if (text.toLowerCase(Locale.ROOT).matches("(host|spool|set)\\b.*")) {
            write(text);
            return;
        }
        Matcher m = IDENTIFIED_BY.matcher(text);
        StringBuffer masked = new StringBuffer();
        // For alter user scott identified by tiger, the replacement keeps "user scott " and the
        // keywords and gives identified by "&&scottPassword"; password() writes any ACCEPT line
        // first, so it comes before the statement.
        while (m.find()) {
            String user = m.group(1);
            m.appendReplacement(masked, Matcher.quoteReplacement(m.group(0).substring(0, m.start(2) - m.start())
                    + m.group(2) + "\"" + password(user) + "\""));
        }
        m.appendTail(masked);
        // PL/SQL blocks, which may span lines (hence (?s)), need a '/' line after them to run.
        boolean block = masked.toString().toLowerCase(Locale.ROOT).matches("(?s)(begin|declare)\\b.*");
        if (block) {
            write(masked + ";", "/");
        } else {
            write(masked + ";");
        }
    }

    public void executeSql(String sql, Object... binds) {
        executeSql(StepSQLInterface.inline(sql, binds));
    }

    /** A script has no answers: the query is written as a comment and gives no rows. */
    public String[] executeQuery(String sql) {
        write("-- " + sql.trim());
        // With no rows, callers take their empty case; getConIDofPDB, for example, returns -1.
        return new String[0];
    }

    public String[] executeQuery(String sql, Object... binds) {
        return executeQuery(StepSQLInterface.inline(sql, binds));
    }

    public String[][] getResultFromQuery(String sql) {
        executeQuery(sql);
        return new String[0][];
    }

    public void executeScript(String scriptFile) {
        write("@" + scriptFile.trim());
    }

    public void startup() {
        write("startup");
    }

    public void startup(String option) {
        write(("startup " + (option == null ? "" : option)).trim());
    }

    public void shutdown(int mode) {
        String[] modes = { "normal", "immediate", "abort", "transactional" };
        // Mode 1 gives shutdown immediate; a mode outside 0..3 falls back to normal.
        write("shutdown " + (mode >= 0 && mode < modes.length ? modes[mode] : modes[0]));
    }

    public void done() {
        script = mainScript;
    }

    public void setSQLErrorHandler(SQLErrorHandler handler) {
        this.errorHandler = handler;
    }

    public SQLErrorHandler getSQLErrorHandler() {
        return errorHandler;
    }

    public void setEchoOn() {
        write("set echo on");
    }

    public void setSpool(String file) {
        write("spool " + file + " append");
    }

    public void spoolOff() {
        write("spool off");
    }

    /** The statements that follow belong to the step of this log file: they go to its own script. */
    public void setSqlStepLogging(String logFileName) throws IOException {
        // A log file /logs/CreateDB.log gives the step script CreateDB.sql in the scripts folder.
        String name = new File(logFileName).getName().replaceFirst("\\.log$", "") + ".sql";
        File stepScript = new File(folder, name);
        if (scripts.add(name)) {
            new FileWriter(stepScript).close();
            // The call to a new step script must go to the main script, not to the previous step's
            // script. A name seen before appends to its existing script without a second call.
            script = mainScript;
            write("@" + stepScript.getAbsolutePath());
        }
        script = stepScript;
    }

    public void setRemoteConnectString(String connectString) {
        this.remoteConnectString = connectString;
    }

    public String getRemoteConnectString() {
        return remoteConnectString;
    }
}
