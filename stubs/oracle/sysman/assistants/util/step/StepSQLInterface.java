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
