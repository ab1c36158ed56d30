package oracle.sysman.assistants.dbca.backend.steps;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.driver.backend.util.RenameDatabaseHelper;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Makes the restored data files the new database: a new control file under the new name, with the
 * template's limits, over the restored files and the new redo logs, the database opened with new
 * logs, the template's temporary files, and for a cluster database the undo tablespaces of its other
 * instances.
 */
public class CloneDBCreationStep extends DBCAStep {

    public CloneDBCreationStep() {
        super(DBCAStepID.CLONE_DB_CREATION, "Creating and starting Oracle instance");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        String[] datafiles = session.executeQuery("SELECT name FROM v$datafile ORDER BY file#");
        if (host.getCurrentMode() == 2) {
            // A script has no answers: the files are those the restore names, by number.
            DBConfigSettings dbConfigSettings = settings().getDbConfigSettings();
            TreeMap<Integer, String> byNumber = new TreeMap<Integer, String>();
            RenameDatabaseHelper.getInstance().getDatafileIDMapping(dbConfigSettings.getConfigPreferenceSettings(),
                    dbConfigSettings.getDbSettings()).forEach((id, name) -> byNumber.put(Integer.valueOf(id), name));
            datafiles = byNumber.values().toArray(new String[0]);
        }
        session.shutdown(1);
        session.startup("nomount pfile=" + initFile(host));
        DBParameter dbName = host.getInitParamAttributes().getDBParameter("db_name");
        List<Object> binds = new ArrayList<Object>();
        session.executeSql(createControlfile(dbName != null && dbName.getStringValue() != null ? dbName.getStringValue() : sid(host),
                datafiles, DBCreateFilesStep.redoLogs(host.getDBStorageAtributes().getRedoLogGroups(), 1, binds), binds)
                + DBCreateFilesStep.limits(host.getDBStorageAtributes().getControlFileAttribute()), binds.toArray());
        session.executeSql("ALTER DATABASE OPEN RESETLOGS");
        CloneTempfileSettings tempfiles = settings().getDbConfigSettings().getDbSettings().getStorageSettings().getCloneTempfileSettings();
        if (tempfiles != null && tempfiles.getTempfiles() != null) {
            for (StorageDataFile file : tempfiles.getTempfiles()) {
                // a PDB's temporary file goes to the tablespace of that PDB
                String[] pdb = file.getConID() > 2 ? session.executeQuery("SELECT name FROM v$pdbs WHERE con_id = :1", file.getConID()) : new String[0];
                if (pdb.length > 0) {
                    host.alterSessionToPDB(session, pdb[0]);
                }
                session.executeSql("ALTER TABLESPACE \"" + file.getTablespace().toUpperCase() + "\" ADD TEMPFILE :1 SIZE "
                        + file.getSize().getValueInKB() + "K REUSE", resolve(file.getFile()));
                if (pdb.length > 0) {
                    host.alterSessionToPDB(session, "CDB$ROOT");
                }
            }
        }
        if (host.isOPS() && host.getCurrentMode() == 2) {
            // the scripts create the undo tablespaces of the other instances on the files made for them, which the restore does not hold
            boolean omf = settings().getDbConfigSettings().getDbSettings().isUseOMF();
            for (StorageDataFile file : settings().getDbConfigSettings().getDbSettings().getStorageSettings().getCloneDatafileSettings().getDatafiles()) {
                if (file.isCloned() && file.getStorageFileContentType() == StorageContentType.UNDO) {
                    List<Object> undoBinds = new ArrayList<Object>();
                    session.executeSql("CREATE UNDO TABLESPACE \"" + file.getTablespace() + "\" DATAFILE "
                            + (omf ? "" : bind(undoBinds, resolve(file.getFile())) + " ") + "SIZE " + file.getSize().getValueInKB() + "K"
                            + (omf ? "" : " REUSE") + (file.getAutoExtend() ? " AUTOEXTEND ON MAXSIZE UNLIMITED" : "")
                            + " EXTENT MANAGEMENT LOCAL", undoBinds.toArray());
                }
            }
        } else if (host.isOPS()) {
            // the undo tablespaces of the other instances, on the files prepared for them
            RACConfigHelper.processUndoTablespacesForDuplicate(settings(),
                    DBInfoFactory.getDBInfo(host.getOracleHome(), sid(host), "SYS", host.getCommonAttributes().getPassword("SYS")));
        }
    }

    /** A control file of the database under a new name over the given data files, to be opened with new logs. */
    static String createControlfile(String dbName, String[] datafiles, String logfiles, List<Object> binds) {
        StringBuilder sql = new StringBuilder("CREATE CONTROLFILE REUSE SET DATABASE \"").append(dbName)
                .append("\" RESETLOGS NOARCHIVELOG LOGFILE ").append(logfiles).append(" DATAFILE ");
        for (int i = 0; i < datafiles.length; i++) {
            sql.append(i > 0 ? ", " : "").append(bind(binds, datafiles[i]));
        }
        return sql.toString();
    }
}
