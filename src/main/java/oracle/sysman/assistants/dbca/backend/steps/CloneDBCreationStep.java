package oracle.sysman.assistants.dbca.backend.steps;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * Makes the restored data files the new database: a new control file under the new name over the
 * restored files and the new redo logs, the database opened with new logs, and its temporary files.
 */
public class CloneDBCreationStep extends DBCAStep {

    public CloneDBCreationStep() {
        super(DBCAStepID.CLONE_DB_CREATION, "Creating and starting Oracle instance");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        String[] datafiles = session.executeQuery("SELECT name FROM v$datafile ORDER BY file#");
        session.shutdown(1);
        session.startup("nomount pfile=" + initFile(host));
        DBParameter dbName = host.getInitParamAttributes().getDBParameter("db_name");
        List<Object> binds = new ArrayList<Object>();
        session.executeSql(createControlfile(dbName != null && dbName.getStringValue() != null ? dbName.getStringValue() : sid(host),
                datafiles, DBCreateFilesStep.redoLogs(host.getDBStorageAtributes().getRedoLogGroups(), binds), binds), binds.toArray());
        session.executeSql("ALTER DATABASE OPEN RESETLOGS");
        for (StorageTablespaceBean tablespace : host.getDBStorageAtributes().getTablespaces()) {
            if (!tablespace.isTemporary()) {
                continue;
            }
            for (StorageDatafileBean file : tablespace.getDatafilesList()) {
                session.executeSql("ALTER TABLESPACE \"" + tablespace.getTablespaceName().toUpperCase() + "\" ADD TEMPFILE :1 SIZE "
                        + size(file.getSize(), file.getSizeUnit()) + " REUSE", resolve(DBCreateFilesStep.path(file.getPath(), file.getName())));
            }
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
