/*
 * Unplugs the pluggable database described by the Host's storage attributes, using the step's SQL
 * session and, for a backup, an RMAN engine. run picks the target file from the bean's archive
 * type, creates its parent folder, closes the PDB on every instance, backs it up when the type
 * asks for it, then unplugs and drops it. The order matters: the unplug needs the PDB closed, and
 * the backup and the unplug need it still present before the drop.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Closes a pluggable database, unplugs it into its archive (which the server writes with its
 * metadata) or its metadata file, backing its datafiles up first for a file set, and drops it,
 * keeping its datafiles.
 */
public class UnplugDatabaseStep extends DBCAStep {

    public UnplugDatabaseStep() {
        super(DBCAStepID.UNPLUG_DATABASE, "Unplugging Pluggable Database");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        // Type 1 unplugs into the tar path and any other type into the metadata path; each path
        // passes through resolve before use.
        String file = pdb.getPDBArchiveType() == 1 ? resolve(pdb.m_tarFileLocation + File.separator + pdb.m_tarFileName)
                : resolve(pdb.m_metaDataFileLocation + File.separator + pdb.m_metaDataFileName);
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" CLOSE IMMEDIATE INSTANCES=ALL");
        // For type 2 the backup goes to the tar path and the unplug still writes the metadata
        // file.
        if (pdb.getPDBArchiveType() == 2) {
            backup(host, pdb.getName(), resolve(pdb.m_tarFileLocation + File.separator + pdb.m_tarFileName));
        }
        session.executeSql("ALTER PLUGGABLE DATABASE \"" + pdb.getName() + "\" UNPLUG INTO :1", file);
        session.executeSql("DROP PLUGGABLE DATABASE \"" + pdb.getName() + "\" KEEP DATAFILES");
    }

    /** Backs the datafiles of the closed pluggable database up into one backup set. */
    private static void backup(Host host, String pdbName, String backupFile) throws Exception {
        DBSettings dbSettings = settings().getDbConfigSettings().getDbSettings();
        // The RMAN connection info is built from the tool's home, the database settings and the
        // Host's logging folder.
        RMANEngine rman = RMANUtil.getRMANUtil(RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(),
                dbSettings, host.getLoggingFolder(), false), null).getRMANEngine(true, false);
        try {
            rman.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            new File(backupFile).getAbsoluteFile().getParentFile().mkdirs();
            // Single quotes are doubled so the path stays one RMAN literal: /b/o'k.bkp becomes
            // '/b/o''k.bkp'.
            rman.executeRman("backup as compressed backupset pluggable database \"" + pdbName + "\" format '"
                    + backupFile.replace("'", "''") + "';");
        } finally {
            // Runs whether the connect or the backup succeeds or throws, so the engine is released
            // either way.
            rman.done();
        }
    }
}
