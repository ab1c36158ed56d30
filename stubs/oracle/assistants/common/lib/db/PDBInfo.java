// Plain stand-in for the database server: a later round gives it the state of each pluggable database; until then nothing can be asked of it.
package oracle.assistants.common.lib.db;

import java.util.List;
import java.util.Map;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.PDBOpenMode;

/** A pluggable database of a container database; every request goes through the container. */
public class PDBInfo {

    private final String pdbName;
    private final DBInfo container;

    PDBInfo(String pdbName, DBInfo container) {
        this.pdbName = pdbName;
        this.container = container;
    }

    private AssistantException notReachable(String request) {
        return container.notReachable("[" + pdbName + "] " + request);
    }

    public boolean checkConnection(String pdbName, String oracleHome, String user, String password, String role,
                                   boolean asSysDBA) {
        return container.checkConnection(user, password, role);
    }

    public String[] executeQuery(String sql) throws AssistantException {
        throw notReachable(sql);
    }

    public void executeSql(String sql) throws AssistantException {
        throw notReachable(sql);
    }

    public void executeScript(String script, String spoolFile) throws AssistantException {
        throw notReachable("@" + script);
    }

    public int getConID() throws AssistantException {
        throw notReachable("select con_id from v$pdbs");
    }

    public String getGuid() throws AssistantException {
        throw notReachable("select guid from v$pdbs");
    }

    public String getOpenMode() throws AssistantException {
        throw notReachable("select open_mode from v$pdbs");
    }

    public Map<String, PDBOpenMode> getInstanceToPDBOpenModeMap() throws AssistantException {
        throw notReachable("select inst_id, open_mode from gv$pdbs");
    }

    public String getStatus() throws AssistantException {
        throw notReachable("select status from dba_pdbs");
    }

    public String getVersion() throws AssistantException {
        throw notReachable("select version from v$instance");
    }

    public List<String> getPDBDatafiles() throws AssistantException {
        throw notReachable("select name from v$datafile");
    }

    public List<String> getAllPDBDatafiles() throws AssistantException {
        throw notReachable("select name from v$datafile");
    }

    public List<String> getPDBTempDatafiles() throws AssistantException {
        throw notReachable("select name from v$tempfile");
    }

    public List<DBOptionDetails> getPDBOptionsDetails(boolean ignoreErrors) throws AssistantException {
        throw notReachable("select comp_id, status from dba_registry");
    }

    public List<String> getExistingUsers(List<String> excludedUsers, boolean ignoreErrors) throws AssistantException {
        throw notReachable("select username from dba_users");
    }

    public boolean doesUserHasCreatePluggableDatabasePrivilege(String user) {
        container.notReachable("[" + pdbName + "] " + "select privilege from dba_sys_privs");
        return false;
    }

    public boolean doesUserHasSysOperPrivilege(String user) {
        container.notReachable("[" + pdbName + "] " + "select sysoper from v$pwfile_users");
        return false;
    }

    public boolean isDatafilesOnASM() throws AssistantException {
        throw notReachable("select name from v$datafile");
    }

    public boolean isDatafilesOnExaScale() throws AssistantException {
        throw notReachable("select name from v$datafile");
    }

    public boolean isDatafilesWithDiffBlockSize() throws AssistantException {
        throw notReachable("select block_size from v$datafile");
    }

    public boolean isEMExpressConfigured() throws AssistantException {
        throw notReachable("select dbms_xdb_config.gethttpsport from dual");
    }
}
