/*
 * Creates a snapshot of the currently selected pluggable database. executeImpl reads the shared
 * setup bean and takes the current PDB from PDBInfoHelper. It then connects through DBInfo as the
 * SYSDBA user, using the password kept in the host's common attributes. It switches the session
 * into that PDB and issues ALTER PLUGGABLE DATABASE SNAPSHOT, adding CONSISTENT when requested.
 * The step context must be a Host. The engine, settings and host fields are reassigned on every
 * executeImpl call.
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

/**
 * Step registered under CREATE_PDB_SNAPSHOT; its SQL output is spooled to the step log file.
 */
public class PDBSnapshotCreationStep extends Step {

    /**
     * To display the progress of Snapshot creation
     */
    protected final static int PROGRESS_UNIT = 100;

    /**
     * Logging Related Constants
     */
    private final static String LOG_FILE_NAME = "PDBSnapshotCreationStep.log";

    /**
     * Engine
     */
    private StepSQLInterface engine = null;

    /**
     * Setup Bean
     */
    private DBConfigToolSettings dbConfigToolSettings;

    /**
     * Host
     */
    private Host host;

    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(PDBSnapshotCreationStep.class.getName());

    /**
     * Constructor of PDBSnapshotCreationStep class
     */
    public PDBSnapshotCreationStep() {
        // Title comes from the DBCA string resource under CREATE_PDB_SNAPSHOT, with an English
        // default text.
        super(DBCAStepID.CREATE_PDB_SNAPSHOT,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("CREATE_PDB_SNAPSHOT", "Create snapshot of a pluggable database"), PROGRESS_UNIT);

    }

    /**
     * Implement the SQL Execution
     *
     * @param stepContext
     * @throws StepExecutionException
     * @throws InterruptedException
     */
    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {
        logger.log(Level.INFO, "PDB Snapshot Creation..");
        // Stored in a field rather than a local, so it stays on the instance after the call.
        dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        // Assumes the context passed in is a Host; any other StepContext fails with a
        // ClassCastException.
        host = (Host) stepContext;
        CommonAttributes comnAtr = host.getCommonAttributes();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // Selects the current PDB from all PDB settings; pdbName stays null when none is returned.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String pdbName = null;
        if (pdbSettings != null) {
            pdbName = pdbSettings.getPdbName();
        }
        // Connects against the DBCA home rather than the settings' Oracle home, as the SYSDBA user
        // with the password from the common attributes.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
        // The SQL step engine is configured to echo statements and spool into this step's log
        // before any SQL runs.
        engine = dbInfo.getSQLStepInterface();
        try {
            engine.setEchoOn();
            engine.setSpool(this.getStepLogFile());
            engine.setSqlStepLogging(this.getStepLogFileName());
            // Example: name "SNAP1" gives "ALTER PLUGGABLE DATABASE SNAPSHOT SNAP1".
            String pdbSnapshotName = pdbConfigSettings.getPdbSnapshotName();
            //Switch to PDB container
            dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + pdbName);
            //Creates the PDB Snapshot.
            String createPDBSnapshotSQL = String.format("ALTER PLUGGABLE DATABASE SNAPSHOT %s", pdbSnapshotName);
            // Append CONSISTENT when a consistent snapshot is requested.
            if (pdbConfigSettings != null && pdbConfigSettings.iscreateAsConsistentSnapshot()) {
                // With CONSISTENT requested the statement becomes "ALTER PLUGGABLE DATABASE
                // SNAPSHOT SNAP1 CONSISTENT".
                createPDBSnapshotSQL = createPDBSnapshotSQL + " CONSISTENT";
                logger.log(Level.INFO, "Sql command for consistent pdb snapshot creation:" + createPDBSnapshotSQL);
            }
            // Issued after the container switch so that it runs inside the selected PDB's session.
            dbInfo.executeSql(createPDBSnapshotSQL);
        } catch (AssistantException | SQLFatalErrorException | IOException ex) {
            // Any of the three exception types fails the step; the full exception goes to the log,
            // and only its message goes into the StepExecutionException.
            logger.log(Level.WARNING, "Exception occurred while executing the SQL. Exception is ", ex);
            throw new StepExecutionException(ex.getMessage());
        }
    }

    /**
     * Get Step LogFile Name
     *
     * @return
     */
    @Override
    public String getStepLogFileName() {
        // The same name is passed to the engine's step logging in executeImpl.
        return LOG_FILE_NAME;
    }
}
