/*
 * Drops a named snapshot of the pluggable database that the settings mark as current. The step
 * reads the setup bean from the driver singleton and picks the current PDB from the PDB list. It
 * connects to the source database as SYSDBA, using the password held in the host's common
 * attributes. It then switches the session to that PDB and issues the drop statement with the
 * snapshot name from the PDB configuration settings. Any assistant, SQL or I/O failure is logged
 * and rethrown as a step execution exception that carries only the message.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class PDBSnapshotDeletionStep extends Step
{
    protected static final int PROGRESS_UNIT = 100;

    private static final String LOG_FILE_NAME = "PDBSnapshotDeletionStep.log";

    /**
     * These fields are filled on each run of executeImpl, not at construction, so they stay null
     * until the step has run once.
     */
    private DBConfigToolSettings dbConfigToolSettings;
    private Host                 host;
    private StepSQLInterface     engine = null;

    private static Logger logger = Logger.getLogger(PDBSnapshotDeletionStep.class.getName());

    public PDBSnapshotDeletionStep()
    {
        // The description is looked up in the string resource by key, and the given English text
        // is the default when the key is missing.
        super(DBCAStepID.DELETE_PDB_SNAPSHOT,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                        .getString("DELETE_PDB_SNAPSHOT", "Delete snapshot of a pluggable database", new Object[0]),
                PROGRESS_UNIT);
    }

    @Override
    protected void executeImpl(StepContext stepContext)
            throws StepExecutionException, InterruptedException
    {
        logger.log(Level.INFO, "PDB Snapshot Deletion..");
        // Settings come from the driver singleton here, not from the step context as in the move
        // steps.
        dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        // The step context must be a Host, or this cast throws ClassCastException before any SQL
        // is run.
        host = (Host) stepContext;
        CommonAttributes comnAtr = host.getCommonAttributes();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        // pdbName stays null when the helper finds no current PDB in the list.
        String pdbName = null;
        if (pdbSettings != null) {
            pdbName = pdbSettings.getPdbName();
        }
        // Only the SYSDBA password is read from the host's common attributes; the home and the
        // source database name come from the settings.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME));

        engine = dbInfo.getSQLStepInterface();

        try {
            // Echo, spool and SQL step logging are all set before any statement runs, so both
            // statements below are recorded. The spool goes to the inherited getStepLogFile, while
            // step logging uses this class's file name.
            engine.setEchoOn();
            engine.setSpool(getStepLogFile());
            engine.setSqlStepLogging(getStepLogFileName());

            // The drop statement below names no PDB, so it acts on the session's container; this
            // switch must therefore come first.
            dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + pdbName);

            String snapshotName = pdbConfigSettings.getPdbSnapshotName();

            // The name is inserted unquoted; for example, SNAP1 gives "ALTER PLUGGABLE DATABASE
            // DROP SNAPSHOT SNAP1".
            String deletePDBSnapshotSQL = String.format("ALTER PLUGGABLE DATABASE DROP SNAPSHOT %s", snapshotName);
            dbInfo.executeSql(deletePDBSnapshotSQL);
        }
        catch (AssistantException | SQLFatalErrorException | IOException ex)
        {
            logger.log(Level.WARNING, "Exception occurred while executing the SQL. Exception is ", ex);
            // Only the message is kept in the step exception; the full exception and its stack
            // trace go to the warning log line above.
            throw new StepExecutionException(ex.getMessage());
        }
    }

    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }

}
