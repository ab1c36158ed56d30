package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.util.InitParamConstants;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotDBSettings;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * A database on a file system snapshot. The snapshot step takes the snapshot of the file system
 * that holds the source database's files; the database step makes a new database of the files as
 * they stand in the snapshot: its parameter, password and oratab entries, a new control file and
 * redo logs in the snapshot under the new name, the database opened with new logs, its temporary
 * files.
 */
public class SnapshotStep extends DBCAStep {

    public SnapshotStep(StepID id) {
        super((DBCAStepID) id, id == DBCAStepID.SNAPSHOT_ASM_SNAP ? "Create ACFS snapshot" : "Create snapshot database");
    }

    @Override
    protected void run(Host host) throws Exception {
        DBConfigSettings config = settings().getDbConfigSettings();
        SnapshotDBSettings snapshot = config.getSnapshotDBSettings();
        String mountpoint = snapshot.getacfsMountpoint();
        if (getID() == DBCAStepID.SNAPSHOT_ASM_SNAP) {
            runTool(host, "acfsutil", "snap", "create", "-w", snapshot.getSnapshotName(), mountpoint);
            return;
        }
        String root = mountpoint + File.separator + ".ACFS" + File.separator + "snaps" + File.separator + snapshot.getSnapshotName();
        DBSettings dbSettings = config.getDbSettings();
        StorageSettings storage = dbSettings.getStorageSettings();
        String sid = dbSettings.getSid();
        String dbName = dbSettings.getGdbName().split("\\.")[0];
        InstanceEntryManipulator entries = instanceEntries(host);
        InitParamCollection initParams = dbSettings.getInitParamCollection();
        // the source's parameters but those that name it or its files: its server parameter file, services, instance
        InitParamConstants.CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST.forEach(initParams.getInitParams()::remove);
        initParams.setInitParam("db_name", dbName);
        initParams.setInitParam("db_unique_name", dbName);
        initParams.setInitParam("control_files", "'" + root + File.separator + sid + "_control01.ctl'");
        InitParamFileUtil.getInstance().createInitFile(initParams.getInitParams(), new File(entries.getIFileName(sid)));
        String sysPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        DBEntryStep.createPasswordFile(host.getOracleHome(), entries.getPasswordFile(sid), sysPassword);
        entries.addEntry(sid, true, false);

        StepSQLInterface session = host.createStepSQLInterface(sid, false);
        session.connect("SYS", sysPassword, "SYSDBA");
        session.startup("nomount pfile=" + entries.getIFileName(sid));
        List<Object> binds = new ArrayList<Object>();
        StringBuilder logfiles = new StringBuilder();
        for (RedologGroupSettings group : storage.getRedologGroupSettings()) {
            logfiles.append(logfiles.length() > 0 ? ", " : "").append("GROUP ").append(group.getId()).append(" (")
                    .append(bind(binds, root + File.separator + sid + "_redo" + group.getId() + ".log"))
                    .append(") SIZE ").append(group.getFileSize().getValueInKB()).append("K");
        }
        // every data file of the source, those of its pluggable databases and seed too, in file order
        List<String> datafiles = new ArrayList<String>();
        DBInfo source = DBInfoFactory.getDBInfo(host.getOracleHome(), snapshot.getSourceDBConnString(),
                snapshot.getSrcDBSYSDBAUserName(), dbSettings.getPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD));
        for (String datafile : source.executeQuery("select name from v$datafile order by file#")) {
            datafiles.add(inSnapshot(datafile, mountpoint, root));
        }
        String sql = CloneDBCreationStep.createControlfile(dbName,
                datafiles.toArray(new String[0]), logfiles.toString(), binds);
        session.executeSql(sql, binds.toArray());
        session.executeSql("ALTER DATABASE OPEN RESETLOGS");
        // the root's temp files, then each PDB's in its own container
        for (Map.Entry<String, List<StorageDataFile>> container : tempfilesByContainer(dbSettings).entrySet()) {
            if (dbSettings.isCDB()) {
                session.executeSql("ALTER SESSION SET CONTAINER = " + container.getKey());
            }
            for (StorageDataFile tempfile : container.getValue()) {
                session.executeSql("ALTER TABLESPACE \"" + tempfile.getTablespace() + "\" ADD TEMPFILE :1 SIZE "
                        + tempfile.getSize().getValueInKB() + "K REUSE", inSnapshot(tempfile, mountpoint, root));
            }
        }
    }

    /** Where the file of the source stands in the snapshot. */
    private static String inSnapshot(StorageDataFile file, String mountpoint, String root) {
        return inSnapshot(DBStorageLocationHelper.getFilePath(file.getLocation(), file.getName()), mountpoint, root);
    }

    private static String inSnapshot(String path, String mountpoint, String root) {
        return path.startsWith(mountpoint) ? root + path.substring(mountpoint.length()) : path;
    }
}
