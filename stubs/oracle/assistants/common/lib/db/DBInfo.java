// Plain stand-in for the database server: a database of this machine, answered from the state the
// stand-in server keeps of it (oracle.sysman.assistants.util.sqlEngine.DatabaseState) through a SQL session.
package oracle.assistants.common.lib.db;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.common.util.VersionExt;
import oracle.cluster.database.DatabaseType;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.sqlEngine.DatabaseState;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * A database of this machine, reached through its instance (SID) with a user and password (none:
 * as the operating system's administrator). Each request is a statement or query of one SQL session
 * ({@link SQLEngine}), answered from the state the stand-in server keeps; a failing one gives an
 * AssistantException. Bind form: {@code executeSql(sql, binds...)} and {@code executeQuery(sql,
 * binds...)} take values apart as {@code ?} or {@code :n}.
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

    private final String oracleHome;
    private final String sid;
    private final String dbUserName;
    private final String dbUserPassword;
    private final List<String> ignorableErrors = new ArrayList<String>();
    private String sqlOutputLogDirectory;
    private SQLEngine session;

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

    /** The error a failed request gives. */
    protected AssistantException failed(String request, Exception cause) {
        logger.info("SQL to " + getConnectString() + " failed: " + new SQLEngine(oracleHome, sid, false).getLogCommand(request)
                    + ": " + cause.getMessage());
        return new AssistantException(cause, AssistantErrorCode.UNABLE_TO_EXECUTE_QUERY_OR_COULD_NOT_CONNECT_ERR,
                                      getConnectString());
    }

    /** A new session with the database, connected as the user (SYSDBA for SYS or none). */
    private SQLEngine connect(String user, String password, String role) throws SQLFatalErrorException, InterruptedException {
        SQLEngine engine = new SQLEngine(oracleHome, getConnectString(), this instanceof RemoteDBInfo);
        engine.setSQLErrorHandler(new oracle.sysman.assistants.util.step.StepErrorHandler() {
            @Override
            public boolean handleError(String error) {
                return ignorableErrors.stream().anyMatch(code -> error.startsWith(code + ":"));
            }
        });
        boolean sysdba = user == null || "SYS".equalsIgnoreCase(user);
        engine.connect(user == null ? "/" : user, password, role != null ? role : sysdba ? "SYSDBA" : null);
        return engine;
    }

    /** A new session of the database's user, in the pluggable database. */
    SQLEngine pdbSession(String pdbName) throws SQLFatalErrorException, InterruptedException {
        SQLEngine engine = connect(dbUserName, dbUserPassword, null);
        engine.executeSql("alter session set container = \"" + pdbName.replace("\"", "") + "\"");
        return engine;
    }

    private SQLEngine session() throws SQLFatalErrorException, InterruptedException {
        if (session == null) {
            session = connect(dbUserName, dbUserPassword, null);
        }
        return session;
    }

    /** The state the server keeps of the database now. */
    protected DatabaseState state() {
        try {
            return session().state();
        } catch (SQLFatalErrorException | InterruptedException e) {
            return new SQLEngine(oracleHome, getConnectString(), true).state();
        }
    }

    public boolean checkConnection(String user, String password) {
        return checkConnection(user, password, null);
    }

    /**
     * Whether the user can log on and the instance answers: an administrator's session (SYSDBA) opens
     * on the idle instance of a database of this machine too, none on a name that has no database.
     */
    public boolean checkConnection(String user, String password, String role) {
        try {
            SQLEngine engine = connect(user, password, role);
            try {
                engine.executeQuery("select status from v$instance");
            } catch (SQLFatalErrorException e) {
                if (role == null && user != null && !"SYS".equalsIgnoreCase(user) || !engine.state().exists()) {
                    throw e;
                }
            } finally {
                engine.done();
            }
            return true;
        } catch (SQLFatalErrorException | InterruptedException e) {
            logger.info("Cannot connect to " + getConnectString() + " as " + user + ": " + e.getMessage());
            return false;
        }
    }

    public void closeSQLConnection() {
        if (session != null) {
            session.done();
            session = null;
        }
    }

    /** Checks that the database answers. */
    public void load(boolean ignoreErrors) throws AssistantException {
        try {
            session().executeQuery("select name from v$database");
        } catch (SQLFatalErrorException | InterruptedException e) {
            if (!ignoreErrors) {
                throw failed("load database details", e);
            }
        }
    }

    /** The rows of a query run in the named container (the session's own for null), columns joined by a space. */
    public String[] executeQuery(String sql, String containerName, boolean trim) throws AssistantException {
        try {
            if (containerName != null) {
                session().executeSql("ALTER SESSION SET CONTAINER = \"" + containerName + "\"");
            }
            try {
                return joinedRows(sql, " ", trim);
            } finally {
                if (containerName != null) {
                    session().executeSql("ALTER SESSION SET CONTAINER = CDB$ROOT");
                }
            }
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw failed(sql, e);
        }
    }

    /** The rows of a query, columns joined by the separator. */
    public String[] joinedRows(String sql, String separator, boolean trim) throws AssistantException {
        try {
            String[][] rows = session().getResultFromQuery(sql);
            String[] lines = new String[rows.length];
            for (int i = 0; i < rows.length; i++) {
                StringBuilder line = new StringBuilder();
                for (int j = 0; j < rows[i].length; j++) {
                    String value = rows[i][j] == null ? "" : rows[i][j];
                    line.append(j > 0 ? separator : "").append(trim ? value.trim() : value);
                }
                lines[i] = line.toString();
            }
            return lines;
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw failed(sql, e);
        }
    }

    public String[] executeQuery(String sql) throws AssistantException {
        return joinedRows(sql, " ", false);
    }

    public String[] executeQuery(String sql, CommandOptions options, boolean trim) throws AssistantException {
        return joinedRows(sql, " ", trim);
    }

    /** A query whose values stand apart as bind parameters, ? or :n. */
    public String[] executeQuery(String sql, Object... binds) throws AssistantException {
        try {
            return session().executeQuery(sql, binds);
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw failed(sql, e);
        }
    }

    /** The first value of a query, null for no rows. */
    private String queryValue(String sql, Object... binds) throws AssistantException {
        String[] rows = executeQuery(sql, binds);
        return rows.length > 0 ? rows[0] : null;
    }

    /** As queryValue, null when the database does not answer. */
    private String answer(String sql, Object... binds) {
        try {
            return queryValue(sql, binds);
        } catch (AssistantException e) {
            return null;
        }
    }

    /** The rows of a query whose values stand apart as bind parameters, a value a column. */
    private String[][] rows(String sql, Object... binds) throws AssistantException {
        try {
            return session().getResultFromQuery(sql, binds);
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw failed(sql, e);
        }
    }

    private List<String> queryList(String sql, Object... binds) throws AssistantException {
        List<String> list = new ArrayList<String>();
        for (String row : executeQuery(sql, binds)) {
            list.add(row);
        }
        return list;
    }

    public void executeSql(String sql) throws AssistantException {
        executeSql(sql, new Object[0]);
    }

    /** A statement whose values stand apart as bind parameters, ? or :n. */
    public void executeSql(String sql, Object... binds) throws AssistantException {
        try {
            session().executeSql(sql, binds);
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw failed(sql, e);
        }
    }

    public void executeSql(String sql, boolean ignoreErrors) throws AssistantException {
        try {
            executeSql(sql);
        } catch (AssistantException e) {
            if (!ignoreErrors) {
                throw e;
            }
        }
    }

    public void executeSql(String sql, CommandOptions options) throws AssistantException {
        executeSql(sql);
    }

    public void executeScript(String script) throws AssistantException {
        executeScript(script, null);
    }

    public void executeScript(String script, String spoolFile) throws AssistantException {
        try {
            SQLEngine engine = session();
            if (spoolFile != null) {
                engine.setSpool(spoolFile);
            }
            try {
                engine.executeScript(script);
            } finally {
                engine.spoolOff();
            }
        } catch (SQLFatalErrorException | InterruptedException | IOException e) {
            throw failed("@" + script, e);
        }
    }

    /** The SQL session with the database, connected. */
    public StepSQLInterface getSQLStepInterface() {
        try {
            return session();
        } catch (SQLFatalErrorException | InterruptedException e) {
            logger.info("Cannot connect to " + getConnectString() + ": " + e.getMessage());
            return new SQLEngine(oracleHome, getConnectString(), this instanceof RemoteDBInfo);
        }
    }

    public boolean isDBRunning() {
        return state().started();
    }

    public boolean isDatabaseOpen() throws AssistantException {
        return state().open();
    }

    public boolean isDatabaseMounted() throws AssistantException {
        return state().mounted();
    }

    public boolean isDatabaseReadOnly() throws AssistantException {
        return "READ ONLY".equals(queryValue("select open_mode from v$database"));
    }

    public String getDatabaseStatus() throws AssistantException {
        return queryValue("select status from v$instance");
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
        session().startup();
        return true;
    }

    public boolean startDatabase() throws AssistantException {
        return startDatabase("", null);
    }

    /** Starts the instance in the mode (nomount, mount, open, ...); false when it fails. */
    public boolean startDatabase(String mode) {
        try {
            return startDatabase(mode, null);
        } catch (AssistantException e) {
            return false;
        }
    }

    public boolean startDatabase(String mode, String pfile) throws AssistantException {
        String option = (mode == null ? "" : mode) + (pfile != null ? " pfile=" + pfile : "");
        try {
            session().startup(option.trim());
            return true;
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw failed("startup " + option, e);
        }
    }

    public void stopDatabase() throws AssistantException {
        try {
            session().shutdown(1);
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw failed("shutdown immediate", e);
        }
    }

    public boolean isCDB() {
        return "YES".equals(answer("select cdb from v$database"));
    }

    public boolean isStandbyDatabase() throws AssistantException {
        String role = queryValue("select database_role from v$database");
        return role != null && role.contains("STANDBY");
    }

    public boolean isArchiveLogEnabled() {
        return "ARCHIVELOG".equals(answer("select log_mode from v$database"));
    }

    public boolean isAutomaticArchiveLogEnabled() {
        return "STARTED".equals(answer("select archiver from v$instance"));
    }

    public boolean isLocalUNDOEnabled() {
        return "TRUE".equals(answer("select property_value from database_properties where property_name = ?", "LOCAL_UNDO_ENABLED"));
    }

    public boolean isSPFileUsed() throws AssistantException {
        String spfile = getSpfileLocation();
        return spfile != null && !spfile.isEmpty();
    }

    public boolean isUseOMF() {
        String dest = answer("select value from v$parameter where name = ?", "db_create_file_dest");
        return dest != null && !dest.isEmpty();
    }

    public boolean isParamWithDefaultValue(String name) throws AssistantException {
        return queryValue("select value from v$parameter where name = lower(?)", name) == null;
    }

    public boolean isUserExists(String user) {
        return answer("select username from dba_users where username = upper(?)", user) != null;
    }

    public boolean userHasCreateSessionPrivilege(String user) {
        return answer("select privilege from dba_sys_privs where grantee = upper(?) and privilege = ?", user, "CREATE SESSION") != null;
    }

    public InitParamDetails getInitParam(String name) throws AssistantException {
        return new InitParamDetails(name, queryValue("select value from v$parameter where name = lower(?)", name), null);
    }

    public List<InitParamDetails> getInitParams() throws AssistantException {
        return getInitParams(false);
    }

    public List<InitParamDetails> getInitParams(boolean includeDefaults) throws AssistantException {
        List<InitParamDetails> params = new ArrayList<InitParamDetails>();
        // the own lines (sid.name=) of each instance of a cluster database, then the values this instance reads
        for (String row : joinedRows("select name, sid, value from v$spparameter where sid <> '*' order by name", "|", false)) {
            String[] columns = row.split("\\|", 3);
            params.add(new InitParamDetails(columns[0], columns[2], columns[1]));
        }
        for (String row : joinedRows("select name, value from v$parameter order by name", "|", false)) {
            int bar = row.indexOf('|');
            params.add(new InitParamDetails(row.substring(0, bar), row.substring(bar + 1), null));
        }
        return params;
    }

    public String getSpfileLocation() throws AssistantException {
        return queryValue("select value from v$parameter where name = ?", "spfile");
    }

    /** The password file of the instance; null when it has none. */
    public String getPasswordFilePath() throws AssistantException {
        File file = new File(InstallUtils.getDatabaseConfigLocation(oracleHome), "orapw" + state().getSid());
        return file.isFile() ? file.getPath() : null;
    }

    public String getConfiguredCharacterSet(boolean ignoreErrors) throws AssistantException {
        return queryValue("select value from nls_database_parameters where parameter = ?", "NLS_CHARACTERSET");
    }

    public String getConfguredNationalCharSet(boolean ignoreErrors) throws AssistantException {
        return queryValue("select value from nls_database_parameters where parameter = ?", "NLS_NCHAR_CHARACTERSET");
    }

    public VersionExt getDatabaseRUVersion() throws AssistantException {
        String version = queryValue("select version_full from v$instance");
        return version == null || version.isEmpty() ? null : new VersionExt(version);
    }

    /** The version of the time zone file; 0 when the server holds none. */
    public int getTimeZoneVersion() throws AssistantException {
        String version = queryValue("select version from v$timezone_file");
        return version == null ? 0 : Integer.parseInt(version.trim());
    }

    public List<String> getExistingPDBs() throws AssistantException {
        return getExistingPDBs(false);
    }

    public List<String> getExistingPDBs(boolean includeSeed) throws AssistantException {
        return queryList("select name from v$pdbs where con_id > ? order by con_id", includeSeed ? 1 : 2);
    }

    public List<String> getDBUsers(List<String> excludedUsers, boolean ignoreErrors) throws AssistantException {
        List<String> users = queryList("select username from dba_users order by username");
        if (excludedUsers != null) {
            users.removeIf(user -> excludedUsers.stream().anyMatch(user::equalsIgnoreCase));
        }
        return users;
    }

    public List<String> getDatafiles() throws AssistantException {
        return queryList("select name from v$datafile");
    }

    public List<String> getAllDBDatafiles(boolean datafiles, boolean tempfiles, boolean redoLogs)
        throws AssistantException {
        List<String> files = new ArrayList<String>();
        if (datafiles) {
            files.addAll(getDatafiles());
        }
        if (tempfiles) {
            files.addAll(queryList("select name from v$tempfile"));
        }
        if (redoLogs) {
            files.addAll(queryList("select member from v$logfile"));
        }
        return files;
    }

    public StorageInfo getDBStorageInfo() throws AssistantException {
        StorageInfo info = new StorageInfo();
        info.getDBControlFilesImages().addAll(queryList("select name from v$controlfile"));
        return info;
    }

    public List<TablespaceDetails> getTablespaceDetails(boolean ignoreErrors) throws AssistantException {
        List<TablespaceDetails> list = new ArrayList<TablespaceDetails>();
        for (String row : joinedRows("select tablespace_name, bigfile, contents from dba_tablespaces", "|", true)) {
            String[] columns = row.split("\\|", -1);
            TablespaceDetails details = new TablespaceDetails();
            details.setTabalespaceName(columns[0]);
            details.setBigFile("YES".equals(columns[1]));
            details.setStorageContentType(StorageContentType.valueOf(columns[2]));
            list.add(details);
        }
        return list;
    }

    public List<StorageTablespaceBean> getUndoTablespaceDetailsOfAnInstance() throws AssistantException {
        List<StorageTablespaceBean> list = new ArrayList<StorageTablespaceBean>();
        for (String name : queryList("select tablespace_name from dba_tablespaces where contents = ?", "UNDO")) {
            StorageTablespaceBean bean = new StorageTablespaceBean();
            bean.setTablespaceName(name);
            bean.setUndo(true);
            // the server keeps no extent sizes: the defaults, in KB
            bean.setInitSizeUnit("KB");
            bean.setUniAllocationSizeUnit("KB");
            bean.setIncreaseSizeUnit("KB");
            bean.setMinExtendsSizeUnit("KB");
            for (String[] file : rows("select file_name, bytes from dba_data_files where tablespace_name = ?", name)) {
                StorageDatafileBean datafile = new StorageDatafileBean();
                datafile.setPath(new File(file[0]).getParent());
                datafile.setName(new File(file[0]).getName());
                datafile.setTablespace(name);
                datafile.setSize((int) (Long.parseLong(file[1].trim()) / (1024 * 1024)));
                datafile.setSizeUnit("M");
                datafile.setOnline(true);
                datafile.setIncrementUnit("KB");
                datafile.setMaxSizeUnit("KB");
                bean.getDatafilesList().add(datafile);
            }
            list.add(bean);
        }
        return list;
    }

    public List<RedoLogGroupBean> getRedoLogGroupsDetailsForInstance(String instanceName) throws AssistantException {
        List<RedoLogGroupBean> list = new ArrayList<RedoLogGroupBean>();
        // the groups of the instance's thread, with their members
        for (String[] columns : rows("select group#, thread#, bytes from v$log where thread# = ? order by group#",
                                     queryValue("select thread# from gv$instance where instance_name = ?", instanceName))) {
            RedoLogGroupBean bean = new RedoLogGroupBean();
            bean.setGroupId(columns[0].trim());
            bean.setThread(Integer.parseInt(columns[1].trim()));
            bean.setFileSize((int) (Long.parseLong(columns[2].trim().isEmpty() ? "0" : columns[2].trim()) / 1024));
            bean.setFileUnit("KB");
            for (String member : queryList("select member from v$logfile where group# = ?", bean.getGroupId())) {
                RedoFile file = new RedoFile();
                file.setPath(new File(member).getParent());
                file.setName(new File(member).getName());
                file.setOrdinal((short) (bean.getRedoMembers().size() + 1));
                bean.getRedoMembers().add(file);
            }
            list.add(bean);
        }
        return list;
    }

    private int[] ints(List<String> values) {
        return values.stream().mapToInt(v -> Integer.parseInt(v.trim())).toArray();
    }

    public int[] getExistingRedologGroupIdsForOnlineAndStandby() throws AssistantException {
        return ints(queryList("select group# from v$log order by group#"));
    }

    public int[] getExistingThreadGroups() throws AssistantException {
        return ints(queryList("select distinct thread# from v$log order by thread#"));
    }

    /**
     * Every option, as the component registry of the server has it: installed when valid, configured
     * or enforced, configured when configured or enforced.
     */
    public List<DBOptionDetails> getDBOptionsConfigurationDetails(boolean ignoreErrors) throws AssistantException {
        List<String> components = new ArrayList<String>();
        try {
            components = Arrays.asList(executeQuery("select comp_id || '|' || status from dba_registry"));
        } catch (AssistantException e) {
            if (!ignoreErrors) {
                throw e;
            }
        }
        return options(components);
    }

    /** Each option and how the component registry ("COMP_ID|STATUS" rows) shows it. */
    static List<DBOptionDetails> options(List<String> components) {
        List<DBOptionDetails> options = new ArrayList<DBOptionDetails>();
        for (DBOptionType option : DBOptionType.values()) {
            boolean enforced = components.contains(option + "|ENFORCED");
            boolean configured = enforced || components.contains(option + "|CONFIGURED");
            options.add(new DBOptionDetails(option, configured, configured || components.contains(option + "|VALID"), enforced, null));
        }
        return options;
    }

    public String getEncryptedWLRType() throws AssistantException {
        return queryValue("select wrl_type from v$encryption_wallet");
    }

    public String getEncryptionWRLParameter() throws AssistantException {
        return queryValue("select wrl_parameter from v$encryption_wallet");
    }

    public String getEncryptionWalletLoginType() throws AssistantException {
        return queryValue("select wallet_type from v$encryption_wallet");
    }

    public String getLatestTDEKey() throws AssistantException {
        return queryValue("select key_id from v$encryption_keys order by creation_time desc");
    }

    public String getLatestTDEKeyFromPDB(String pdbName) throws AssistantException {
        return queryValue("select key_id from v$encryption_keys where con_id = (select con_id from v$pdbs where name = upper(?))", pdbName);
    }
}
