/*
 * Creates the database files. For a new database, run starts the instance without mounting it and
 * issues one CREATE DATABASE statement that createDatabase assembles from the storage settings.
 * That statement covers the control file limits, SYSTEM, SYSAUX, the default temporary tablespace,
 * the first undo tablespace, the character sets and the first thread's redo groups. Every other
 * tablespace is then created with its own statement. Each statement shares one binds list across
 * its file helpers, so placeholders and values are added in the same order as the text.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * Creates the database files. A new database is started without a mount and created with its
 * control, system, auxiliary, first undo, temporary and redo log files; then, as for a database that is
 * configured, each other tablespace mapped for it is created, encrypted when it is marked for it.
 */
public class DBCreateFilesStep extends DBCAStep {

    /**
     * Names are compared after upper-casing, so a tablespace named "system" also matches.
     */
    private static final List<String> CREATED_WITH_DATABASE = List.of("SYSTEM", "SYSAUX");

    public DBCreateFilesStep() {
        super(DBCAStepID.DB_CREATE_FILES, "Creating and starting Oracle instance");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        DatabaseStorageAttributes storage = host.getDBStorageAtributes();
        // Only modes 1 and 2 create the database; in any other mode the existing database just
        // gets the tablespaces.
        boolean create = host.getCurrentMode() == 1 || host.getCurrentMode() == 2;
        StorageTablespaceBean undo = firstUndo(storage);
        if (create) {
            // CREATE DATABASE needs a started but unmounted instance, so this must come first.
            session.startup("nomount pfile=" + initFile(host));
            List<Object> binds = new ArrayList<Object>();
            session.executeSql(createDatabase(host, storage, undo, binds), binds.toArray());
        }
        for (StorageTablespaceBean tablespace : storage.getTablespaces()) {
            String name = tablespace.getTablespaceName().toUpperCase();
            // These tablespaces were already built inside CREATE DATABASE. The undo check is by
            // identity, so only the exact first undo bean is skipped; when undo is null, no
            // tablespace matches that test.
            if (create && (CREATED_WITH_DATABASE.contains(name) || tablespace == undo || tablespace.isDefaultTemp())) {
                continue;
            }
            List<Object> binds = new ArrayList<Object>();
            // Temporary is tested before undo, so a bean flagged as both becomes a TEMPORARY
            // TABLESPACE.
            String kind = tablespace.isTemporary() ? "TEMPORARY TABLESPACE " : tablespace.isUndo() ? "UNDO TABLESPACE " : "TABLESPACE ";
            session.executeSql("CREATE " + (tablespace.isBigfile() ? "BIGFILE " : "SMALLFILE ") + kind + "\"" + name + "\" "
                    + files(tablespace, binds) + (tablespace.isEncryptTablespace() ? " ENCRYPTION ENCRYPT" : ""), binds.toArray());
        }
    }

    private String createDatabase(Host host, DatabaseStorageAttributes storage, StorageTablespaceBean undo, List<Object> binds) throws AssistantException {
        CommonAttributes common = host.getCommonAttributes();
        InitParamAttributes initParams = host.getInitParamAttributes();
        DBParameter dbName = initParams.getDBParameter("db_name");
        StringBuilder sql = new StringBuilder("CREATE DATABASE \"")
                .append(dbName != null && dbName.getStringValue() != null ? dbName.getStringValue() : sid(host)).append('"');
        sql.append(limits(storage.getControlFileAttribute()));
        for (StorageTablespaceBean tablespace : storage.getTablespaces()) {
            String name = tablespace.getTablespaceName().toUpperCase();
            // The branches are exclusive, so each tablespace contributes at most one clause. Undo
            // and temporary tablespaces that don't match are left for run.
            if (name.equals("SYSTEM")) {
                sql.append(" DATAFILE ").append(datafiles(tablespace, binds)).append(" EXTENT MANAGEMENT LOCAL");
            } else if (name.equals("SYSAUX")) {
                sql.append(" SYSAUX DATAFILE ").append(datafiles(tablespace, binds));
            } else if (tablespace.isDefaultTemp()) {
                sql.append(" DEFAULT TEMPORARY TABLESPACE \"").append(name).append("\" ").append(files(tablespace, binds));
            } else if (tablespace == undo) {
                sql.append(" UNDO TABLESPACE \"").append(name).append("\" ").append(files(tablespace, binds));
            }
        }
        if (initParams.getCharacterSet() != null) {
            sql.append(" CHARACTER SET ").append(initParams.getCharacterSet());
        }
        if (initParams.getNationalCharacterSet() != null) {
            sql.append(" NATIONAL CHARACTER SET ").append(initParams.getNationalCharacterSet());
        }
        if (!storage.getRedoLogGroups().isEmpty()) {
            // Only thread 1 groups go here.
            sql.append(" LOGFILE ").append(redoLogs(storage.getRedoLogGroups(), 1, binds));
        }
        sql.append(" USER SYS IDENTIFIED BY \"").append(common.getPassword("SYS"))
                .append("\" USER SYSTEM IDENTIFIED BY \"").append(common.getPassword("SYSTEM")).append("\"");
        if (common.isCDB()) {
            // LOCAL UNDO ON is added only when the container database uses local undo.
            sql.append(" ENABLE PLUGGABLE DATABASE").append(common.isUseLocalUndo() ? " LOCAL UNDO ON" : "");
        }
        return sql.toString();
    }

    /** The undo tablespace created with the database, the first instance's; the other instances' are created after it. */
    static StorageTablespaceBean firstUndo(DatabaseStorageAttributes storage) {
        for (StorageTablespaceBean tablespace : storage.getTablespaces()) {
            if (tablespace.isUndo()) {
                return tablespace;
            }
        }
        return null;
    }

    /** The LOGFILE groups of one thread's redo logs, e.g. GROUP 1 (:1, :2) SIZE 200M (a group of no thread is the first's). */
    static String redoLogs(List<RedoLogGroupBean> groups, int thread, List<Object> binds) throws AssistantException {
        StringBuilder sql = new StringBuilder();
        for (RedoLogGroupBean group : groups) {
            // A thread below 1 counts as thread 1. For example, with groups on threads 0, 1 and 2,
            // a call for thread 1 emits the first two and a call for thread 2 emits only the last.
            if (Math.max(group.getThread(), 1) != thread) {
                continue;
            }
            // Groups are comma-separated. If no group matches the thread, the result is an empty
            // string.
            sql.append(sql.length() > 0 ? ", " : "").append("GROUP ").append(group.getGroupId()).append(" (");
            String member = "";
            for (RedoFile redoFile : group.getRedoMembers()) {
                // Each member path is resolved and then passed through bind, so the path travels
                // as a bind value rather than as statement text.
                sql.append(member).append(bind(binds, resolve(path(redoFile.getPath(), redoFile.getName()))));
                member = ", ";
            }
            sql.append(") SIZE ").append(size(group.getFileSize(), group.getFileUnit()));
        }
        return sql.toString();
    }

    /** The file clause of a tablespace: TEMPFILE for temporary ones, else DATAFILE. */
    private String files(StorageTablespaceBean tablespace, List<Object> binds) throws AssistantException {
        // Temporary tablespaces take TEMPFILE; every other kind takes DATAFILE. Both use the same
        // per-file clauses.
        return (tablespace.isTemporary() ? "TEMPFILE " : "DATAFILE ") + datafiles(tablespace, binds);
    }

    private String datafiles(StorageTablespaceBean tablespace, List<Object> binds) throws AssistantException {
        StringBuilder sql = new StringBuilder();
        for (StorageDatafileBean datafile : tablespace.getDatafilesList()) {
            // One clause per file, comma-separated, each with its size and an optional REUSE.
            sql.append(sql.length() > 0 ? ", " : "").append(bind(binds, resolve(path(datafile.getPath(), datafile.getName()))))
                    .append(" SIZE ").append(size(datafile.getSize(), datafile.getSizeUnit()))
                    .append(datafile.isReuse() ? " REUSE" : "");
            if (datafile.isAutoExtend()) {
                // A maximum size of zero or less means UNLIMITED. The increment is always written
                // when autoextend is on.
                sql.append(" AUTOEXTEND ON NEXT ").append(size(datafile.getIncrement(), datafile.getIncrementUnit()))
                        .append(" MAXSIZE ").append(datafile.getMaxSize() > 0
                                ? size(datafile.getMaxSize(), datafile.getMaxSizeUnit()) : "UNLIMITED");
            }
        }
        return sql.toString();
    }

    /** The file's full name: the name alone when it holds the folder or none is given, else the file in the folder. */
    static String path(String folder, String name) {
        // For example, folder "/u01/data" with name "/old/sys01.dbf" gives "/u01/data" plus the
        // separator plus "sys01.dbf". The base name is taken after the last slash or backslash, so
        // a name with no separator is kept whole.
        return folder == null || folder.isEmpty() || name.startsWith(folder) ? name
                : folder + java.io.File.separator + name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    /** The control file's limits as a create clause; none without control file settings. */
    static String limits(ControlFileBean controlFile) {
        // The five limits are written in a fixed order, each straight from the bean.
        return controlFile == null ? "" : " MAXINSTANCES " + controlFile.getMaxInstances() + " MAXLOGHISTORY "
                + controlFile.getMaxLogHistory() + " MAXLOGFILES " + controlFile.getMaxLogfiles() + " MAXLOGMEMBERS "
                + controlFile.getMaxLogMembers() + " MAXDATAFILES " + controlFile.getMaxDatafiles();
    }
}
