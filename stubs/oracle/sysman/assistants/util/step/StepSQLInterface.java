// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.io.IOException;

import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/** A session with a database instance through which steps send statements. */
public interface StepSQLInterface {

    void connect(String user, String password, String role) throws SQLFatalErrorException, InterruptedException;

    void executeSql(String sql) throws SQLFatalErrorException, InterruptedException;

    /** First column of each row of the query's result. */
    String[] executeQuery(String sql) throws SQLFatalErrorException, InterruptedException;

    /** Every column of each row of the query's result. */
    String[][] getResultFromQuery(String sql) throws SQLFatalErrorException, InterruptedException;

    /**
     * Sends a statement whose values stand apart as bind parameters, :1, :2, ... or ? in order. A
     * session that cannot bind gives them inline, quoted.
     */
    default void executeSql(String sql, Object... binds) throws SQLFatalErrorException, InterruptedException {
        executeSql(inline(sql, binds));
    }

    /** First column of each row of a query whose values stand apart as bind parameters. */
    default String[] executeQuery(String sql, Object... binds) throws SQLFatalErrorException, InterruptedException {
        return executeQuery(inline(sql, binds));
    }

    /** The statement with each bind parameter (? numbered in order, then :n) given as a quoted value, the last first. */
    static String inline(String sql, Object... binds) {
        StringBuilder numbered = new StringBuilder();
        int n = 0;
        char quote = 0;
        for (char ch : sql.toCharArray()) {
            if (ch == '\'' || ch == '"') {
                quote = quote == 0 ? ch : quote == ch ? 0 : quote;
            }
            numbered.append(ch == '?' && quote == 0 && binds.length > 0 ? ":" + (++n) : String.valueOf(ch));
        }
        sql = numbered.toString();
        for (int i = binds.length; i >= 1; i--) {
            String value = binds[i - 1] == null ? "NULL" : "'" + String.valueOf(binds[i - 1]).replace("'", "''") + "'";
            sql = sql.replace(":" + i, value);
        }
        return sql;
    }

    void executeScript(String script) throws SQLFatalErrorException, InterruptedException;

    void startup() throws SQLFatalErrorException, InterruptedException;

    void startup(String option) throws SQLFatalErrorException, InterruptedException;

    /** Mode 0 normal, 1 immediate, 2 abort, 3 transactional. */
    void shutdown(int mode) throws SQLFatalErrorException, InterruptedException;

    void done() throws IOException;

    void setSQLErrorHandler(SQLErrorHandler handler);

    SQLErrorHandler getSQLErrorHandler();

    void setEchoOn() throws SQLFatalErrorException;

    /** Writes what the session sends to the file, which is opened here. */
    void setSpool(String file) throws IOException;

    void spoolOff() throws IOException;

    void setSqlStepLogging(String logFileName) throws IOException;

    void setRemoteConnectString(String connectString);

    String getRemoteConnectString();
}
