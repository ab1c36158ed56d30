// Plain stand-in for the database server: a later round gives it the state of each database; until then nothing can be asked of it.
package oracle.assistants.common.lib.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.common.util.VersionExt;
import oracle.cluster.database.DatabaseType;
import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * A database of this machine, reached through its instance (SID) with a user and password. Every
 * statement sent goes to the log; no database server answers here, so a statement or query
 * fails as not reachable and the database is neither running nor open.
 */
public class DBInfo {

    protected static final Logger logger = Logger.getLogger(DBInfo.class.getName());

    /** The storage of a database: its control files. */
    public static class StorageInfo {
        private final List<String> controlFiles = new ArrayList<String>();

        public List<String> getDBControlFilesImages() {
            return controlFiles;
        }
    }

    /** A session whose statements fail: no server answers. */
    private class NotReachableSession implements StepSQLInterface {
        private SQLErrorHandler errorHandler;
        private String remoteConnectString;

        private SQLFatalErrorException fail(String request) {
            return new SQLFatalErrorException(notReachable(request).getMessage());
        }

        public void connect(String user, String password, String role) throws SQLFatalErrorException {
            throw fail("connect " + user);
        }

        public void executeSql(String sql) throws SQLFatalErrorException {
            throw fail(sql);
        }

        public String[] executeQuery(String sql) throws SQLFatalErrorException {
            throw fail(sql);
        }

        public String[][] getResultFromQuery(String sql) throws SQLFatalErrorException {
            throw fail(sql);
        }

        public void executeScript(String script) throws SQLFatalErrorException {
            throw fail("@" + script);
        }

        public void startup() throws SQLFatalErrorException {
            throw fail("startup");
        }

        public void startup(String option) throws SQLFatalErrorException {
            throw fail("startup " + option);
        }

        public void shutdown(int mode) throws SQLFatalErrorException {
            throw fail("shutdown");
        }

        public void done() {
        }

        public void setSQLErrorHandler(SQLErrorHandler handler) {
            this.errorHandler = handler;
        }

        public SQLErrorHandler getSQLErrorHandler() {
            return errorHandler;
        }

        public void setEchoOn() {
        }

        public void setSpool(String file) {
        }

        public void spoolOff() {
        }

        public void setSqlStepLogging(String logFileName) {
        }

        public void setRemoteConnectString(String connectString) {
            this.remoteConnectString = connectString;
        }

        public String getRemoteConnectString() {
            return remoteConnectString;
        }
    }

    private final String oracleHome;
    private final String sid;
    private final String dbUserName;
    private final String dbUserPassword;
    private final List<String> ignorableErrors = new ArrayList<String>();
    private String sqlOutputLogDirectory;

    protected DBInfo(String oracleHome, String sid, String dbUserName, String dbUserPassword) {
        this.oracleHome = oracleHome;
        this.sid = sid;
        this.dbUserName = dbUserName;
        this.dbUserPassword = dbUserPassword;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public String getSID() {
        return sid;
    }

    public String getDbUserName() {
        return dbUserName;
    }

    public String getDbUserPassword() {
        return dbUserPassword;
    }

    /** How the database is reached: its SID here, a connect string for a remote one. */
    public String getConnectString() {
        return sid;
    }

    public void addIgnorableErrors(List<String> errors) {
        ignorableErrors.addAll(errors);
    }

    public void removeIgnorableErrors(List<String> errors) {
        ignorableErrors.removeAll(errors);
    }

    public void setSQLOutputLogDirectory(String dir) {
        this.sqlOutputLogDirectory = dir;
    }

    /** The error a request to the database gives: it cannot be reached. */
    protected AssistantException notReachable(String request) {
        logger.info("SQL to " + getConnectString() + ": " + request);
        return new AssistantException(AssistantErrorCode.UNABLE_TO_EXECUTE_QUERY_OR_COULD_NOT_CONNECT_ERR,
                                      getConnectString());
    }

    public boolean checkConnection(String user, String password) {
        return checkConnection(user, password, null);
    }

    public boolean checkConnection(String user, String password, String role) {
        logger.info("Connect to " + getConnectString() + " as " + user + (role != null ? " " + role : ""));
        return false;
    }

    public void closeSQLConnection() {
    }

    public void load(boolean ignoreErrors) throws AssistantException {
        throw notReachable("load database details");
    }

    public String[] executeQuery(String sql) throws AssistantException {
        throw notReachable(sql);
    }

    public String[] executeQuery(String sql, String separator, boolean trim) throws AssistantException {
        throw notReachable(sql);
    }

    public String[] executeQuery(String sql, CommandOptions options, boolean trim) throws AssistantException {
        throw notReachable(sql);
    }

    public void executeSql(String sql) throws AssistantException {
        throw notReachable(sql);
    }

    public void executeSql(String sql, boolean ignoreErrors) throws AssistantException {
        throw notReachable(sql);
    }

    public void executeSql(String sql, CommandOptions options) throws AssistantException {
        throw notReachable(sql);
    }

    public void executeScript(String script) throws AssistantException {
        throw notReachable("@" + script);
    }

    public void executeScript(String script, String spoolFile) throws AssistantException {
        throw notReachable("@" + script);
    }

    /** A SQL session with the database; each statement fails, as the server cannot be reached. */
    public StepSQLInterface getSQLStepInterface() {
        return new NotReachableSession();
    }

    public boolean isDBRunning() {
        return false;
    }

    public boolean isDatabaseOpen() throws AssistantException {
        return false;
    }

    public boolean isDatabaseMounted() throws AssistantException {
        return false;
    }

    public boolean isDatabaseReadOnly() throws AssistantException {
        return false;
    }

    public String getDatabaseStatus() throws AssistantException {
        throw notReachable("select status from v$instance");
    }

    public DatabaseType getDatabaseType() {
        return DatabaseType.SIDB;
    }

    public boolean isRACDB() {
        return false;
    }

    public boolean isAdminManaged() {
        return true;
    }

    public boolean startDB() throws IOException, SQLFatalErrorException, InterruptedException {
        throw new SQLFatalErrorException(notReachable("startup").getMessage());
    }

    public boolean startDatabase() throws AssistantException {
        throw notReachable("startup");
    }

    public boolean startDatabase(String mode) {
        logger.info("No answer from " + getConnectString() + ": startup " + mode);
        return false;
    }

    public boolean startDatabase(String mode, String pfile) throws AssistantException {
        throw notReachable("startup " + mode + (pfile != null ? " pfile=" + pfile : ""));
    }

    public void stopDatabase() throws AssistantException {
        throw notReachable("shutdown immediate");
    }

    public boolean isCDB() {
        logger.info("No answer from " + getConnectString() + ": " + "select cdb from v$database");
        return false;
    }

    public boolean isStandbyDatabase() throws AssistantException {
        throw notReachable("select database_role from v$database");
    }

    public boolean isArchiveLogEnabled() {
        logger.info("No answer from " + getConnectString() + ": " + "select log_mode from v$database");
        return false;
    }

    public boolean isAutomaticArchiveLogEnabled() {
        logger.info("No answer from " + getConnectString() + ": " + "select archiver from v$instance");
        return false;
    }

    public boolean isLocalUNDOEnabled() {
        logger.info("No answer from " + getConnectString() + ": " + "select property_value from database_properties where property_name='LOCAL_UNDO_ENABLED'");
        return false;
    }

    public boolean isSPFileUsed() throws AssistantException {
        throw notReachable("select value from v$parameter where name='spfile'");
    }

    public boolean isUseOMF() {
        logger.info("No answer from " + getConnectString() + ": " + "select value from v$parameter where name='db_create_file_dest'");
        return false;
    }

    public boolean isParamWithDefaultValue(String name) throws AssistantException {
        throw notReachable("read whether parameter " + name + " has its default value");
    }

    public boolean isUserExists(String user) {
        logger.info("No answer from " + getConnectString() + ": " + "select username from dba_users");
        return false;
    }

    public boolean userHasCreateSessionPrivilege(String user) {
        logger.info("No answer from " + getConnectString() + ": " + "select privilege from dba_sys_privs");
        return false;
    }

    public InitParamDetails getInitParam(String name) throws AssistantException {
        throw notReachable("read parameter " + name);
    }

    public List<InitParamDetails> getInitParams() throws AssistantException {
        return getInitParams(false);
    }

    public List<InitParamDetails> getInitParams(boolean includeDefaults) throws AssistantException {
        throw notReachable("select name, value from v$parameter");
    }

    public String getSpfileLocation() throws AssistantException {
        throw notReachable("select value from v$parameter where name='spfile'");
    }

    public String getPasswordFilePath() throws AssistantException {
        throw notReachable("select file_name from v$passwordfile_info");
    }

    public String getConfiguredCharacterSet(boolean ignoreErrors) throws AssistantException {
        throw notReachable("select value from nls_database_parameters where parameter='NLS_CHARACTERSET'");
    }

    public String getConfguredNationalCharSet(boolean ignoreErrors) throws AssistantException {
        throw notReachable("select value from nls_database_parameters where parameter='NLS_NCHAR_CHARACTERSET'");
    }

    public VersionExt getDatabaseRUVersion() throws AssistantException {
        throw notReachable("select version_full from v$instance");
    }

    public int getTimeZoneVersion() throws AssistantException {
        throw notReachable("select version from v$timezone_file");
    }

    public List<String> getExistingPDBs() throws AssistantException {
        return getExistingPDBs(false);
    }

    public List<String> getExistingPDBs(boolean includeSeed) throws AssistantException {
        throw notReachable("select name from v$pdbs");
    }

    public List<String> getDBUsers(List<String> excludedUsers, boolean ignoreErrors) throws AssistantException {
        throw notReachable("select username from dba_users");
    }

    public List<String> getDatafiles() throws AssistantException {
        throw notReachable("select name from v$datafile");
    }

    public List<String> getAllDBDatafiles(boolean datafiles, boolean tempfiles, boolean redoLogs)
        throws AssistantException {
        throw notReachable("select name from v$datafile");
    }

    public StorageInfo getDBStorageInfo() throws AssistantException {
        throw notReachable("select name from v$controlfile");
    }

    public List<TablespaceDetails> getTablespaceDetails(boolean ignoreErrors) throws AssistantException {
        throw notReachable("select tablespace_name, bigfile, contents, encrypted from dba_tablespaces");
    }

    public List<StorageTablespaceBean> getUndoTablespaceDetailsOfAnInstance() throws AssistantException {
        throw notReachable("select value from v$parameter where name='undo_tablespace'");
    }

    public List<RedoLogGroupBean> getRedoLogGroupsDetailsForInstance(String instanceName) throws AssistantException {
        throw notReachable("select group#, bytes from v$log");
    }

    public int[] getExistingRedologGroupIdsForOnlineAndStandby() throws AssistantException {
        throw notReachable("select group# from v$log union select group# from v$standby_log");
    }

    public int[] getExistingThreadGroups() throws AssistantException {
        throw notReachable("select thread# from v$thread");
    }

    public List<DBOptionDetails> getDBOptionsConfigurationDetails(boolean ignoreErrors) throws AssistantException {
        throw notReachable("select comp_id, status from dba_registry");
    }

    public String getEncryptedWLRType() throws AssistantException {
        throw notReachable("select wrl_type from v$encryption_wallet");
    }

    public String getEncryptionWRLParameter() throws AssistantException {
        throw notReachable("select wrl_parameter from v$encryption_wallet");
    }

    public String getEncryptionWalletLoginType() throws AssistantException {
        throw notReachable("select wallet_type from v$encryption_wallet");
    }

    public String getLatestTDEKey() throws AssistantException {
        throw notReachable("select key_id from v$encryption_keys");
    }

    public String getLatestTDEKeyFromPDB(String pdbName) throws AssistantException {
        throw notReachable("select key_id from v$encryption_keys");
    }
}
