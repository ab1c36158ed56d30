// Plain stand-in for the database server: a pluggable database, answered from the state the stand-in
// server keeps of its container database through a SQL session in that pluggable database.
package oracle.assistants.common.lib.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/** A pluggable database of a container database; its requests go through a session in it. */
public class PDBInfo {

    private final String pdbName;
    private final DBInfo container;

    PDBInfo(String pdbName, DBInfo container) {
        this.pdbName = pdbName;
        this.container = container;
    }

    private SQLEngine session() throws AssistantException {
        try {
            return container.pdbSession(pdbName);
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw container.failed("[" + pdbName + "] connect", e);
        }
    }

    /** The rows of a query in the PDB (first column). */
    private String[] query(String sql, Object... binds) throws AssistantException {
        SQLEngine engine = session();
        try {
            return engine.executeQuery(sql, binds);
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw container.failed("[" + pdbName + "] " + sql, e);
        } finally {
            engine.done();
        }
    }

    private List<String> list(String sql, Object... binds) throws AssistantException {
        List<String> list = new ArrayList<String>();
        for (String row : query(sql, binds)) {
            list.add(row);
        }
        return list;
    }

    private String value(String sql, Object... binds) throws AssistantException {
        String[] rows = query(sql, binds);
        return rows.length > 0 ? rows[0] : null;
    }

    public boolean checkConnection(String pdbName, String oracleHome, String user, String password, String role,
                                   boolean asSysDBA) {
        return container.checkConnection(user, password, role);
    }

    public String[] executeQuery(String sql) throws AssistantException {
        return query(sql);
    }

    public void executeSql(String sql) throws AssistantException {
        SQLEngine engine = session();
        try {
            engine.executeSql(sql);
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw container.failed("[" + pdbName + "] " + sql, e);
        } finally {
            engine.done();
        }
    }

    public void executeScript(String script, String spoolFile) throws AssistantException {
        SQLEngine engine = session();
        try {
            if (spoolFile != null) {
                engine.setSpool(spoolFile);
            }
            engine.executeScript(script);
        } catch (SQLFatalErrorException | InterruptedException | java.io.IOException e) {
            throw container.failed("[" + pdbName + "] @" + script, e);
        } finally {
            engine.done();
        }
    }

    public int getConID() throws AssistantException {
        String conId = value("select con_id from v$pdbs");
        return conId == null ? -1 : Integer.parseInt(conId);
    }

    public String getGuid() throws AssistantException {
        return value("select guid from v$pdbs");
    }

    public String getOpenMode() throws AssistantException {
        return value("select open_mode from v$pdbs");
    }

    /** The open mode on each instance: this machine runs the one instance. */
    public Map<String, PDBOpenMode> getInstanceToPDBOpenModeMap() throws AssistantException {
        Map<String, PDBOpenMode> map = new LinkedHashMap<String, PDBOpenMode>();
        String instance = value("select instance_name from v$instance");
        String mode = getOpenMode();
        for (PDBOpenMode openMode : PDBOpenMode.values()) {
            if (openMode.getPDBOpenMode().equalsIgnoreCase(mode)) {
                map.put(instance, openMode);
            }
        }
        return map;
    }

    /** Its status as the root shows it: a PDB that is only mounted has no dictionary to ask. */
    public String getStatus() throws AssistantException {
        String[] rows = container.executeQuery("select status from dba_pdbs where upper(pdb_name) = upper(?)", pdbName);
        return rows.length > 0 ? rows[0] : null;
    }

    public String getVersion() throws AssistantException {
        return value("select version from v$instance");
    }

    public List<String> getPDBDatafiles() throws AssistantException {
        return list("select name from v$datafile");
    }

    public List<String> getAllPDBDatafiles() throws AssistantException {
        List<String> files = getPDBDatafiles();
        files.addAll(getPDBTempDatafiles());
        return files;
    }

    public List<String> getPDBTempDatafiles() throws AssistantException {
        return list("select name from v$tempfile");
    }

    /** The options the server reports; it holds none. */
    public List<DBOptionDetails> getPDBOptionsDetails(boolean ignoreErrors) throws AssistantException {
        List<String> components = new ArrayList<String>();
        try {
            components = list("select comp_id || '|' || status from dba_registry");
        } catch (AssistantException e) {
            if (!ignoreErrors) {
                throw e;
            }
        }
        return DBInfo.options(components);
    }

    public List<String> getExistingUsers(List<String> excludedUsers, boolean ignoreErrors) throws AssistantException {
        List<String> users = list("select username from dba_users order by username");
        if (excludedUsers != null) {
            users.removeIf(user -> excludedUsers.stream().anyMatch(user::equalsIgnoreCase));
        }
        return users;
    }

    public boolean doesUserHasCreatePluggableDatabasePrivilege(String user) {
        try {
            return value("select privilege from dba_sys_privs where grantee = upper(?) and privilege = ?", user,
                         "CREATE PLUGGABLE DATABASE") != null;
        } catch (AssistantException e) {
            return false;
        }
    }

    public boolean doesUserHasSysOperPrivilege(String user) {
        try {
            return value("select sysoper from v$pwfile_users where username = upper(?)", user) != null;
        } catch (AssistantException e) {
            return false;
        }
    }

    public boolean isDatafilesOnASM() throws AssistantException {
        return getPDBDatafiles().stream().anyMatch(file -> file.startsWith("+"));
    }

    public boolean isDatafilesOnExaScale() throws AssistantException {
        return getPDBDatafiles().stream().anyMatch(file -> file.startsWith("@"));
    }

    public boolean isDatafilesWithDiffBlockSize() throws AssistantException {
        return list("select distinct block_size from v$datafile").size() > 1;
    }

    public boolean isEMExpressConfigured() throws AssistantException {
        String port = value("select dbms_xdb_config.gethttpsport from dual");
        return port != null && !port.trim().equals("0");
    }
}
