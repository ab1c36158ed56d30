/*
 * Readies the source database before its files are moved. For a container database it first saves
 * the PDBs' open modes; for a RAC database it then stops the cluster-managed database and starts
 * only the local instance through the SQL engine. Settings, SYSDBA credentials and error-handler
 * wiring are set up the same way as in PostMoveDatabaseFilesStep. Only a failed connect or startup
 * of the local instance fails the step, while a failure to set up SQL step logging is just logged.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class PrepareDBForMoveStep extends Step
{
    protected static final int PROGRESS_UNIT = 100;
    private static final String LOG_FILE_NAME = "prepareDBForMoveStep.log";
    private DBConfigToolSettings dbConfigToolSettings;
    
    /**
     * Log records go to the logger named after MoveControlFilesStep, not after this class.
     */
    private static Logger logger = Logger.getLogger(MoveControlFilesStep.class.getName());

    public PrepareDBForMoveStep()
    {
        super(DBCAStepID.PREPARE_DB_FOR_MOVE,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                        .getString("PREPARE_DB_FOR_MOVE", "Prepare for DB Move", new Object[0]),
                PROGRESS_UNIT);
    }

    @Override
    public String getStepLogFile()
    {
        return LOG_FILE_NAME;
    }

    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }

    @Override
    protected void executeImpl(StepContext stepContext)
            throws StepExecutionException, InterruptedException
    {

        // The context is cast to Host here and again below, so any other context type fails before
        // the database is touched.
        dbConfigToolSettings = (DBConfigToolSettings) ((Host) stepContext).getNewSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String sourceDB = dbSettings.getSourceDB();

        // Get the database info for the source database
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        // Create the Error handler
        Host host = (Host) stepContext;
        StepErrorHandler errHandler = host.getStepErrorHandler();
        errHandler.setErrorListener(this);

        // Create the SQL engine
        StepSQLInterface engine = dbInfo.getSQLStepInterface();
        engine.setSQLErrorHandler(errHandler);

        // Set the log file
        try {
            engine.setSqlStepLogging(getStepLogFileName());
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }

        // The open modes are saved before the RAC shutdown below, and PostMoveDatabaseFilesStep
        // discards them after the restart.
        if (dbInfo.isCDB()) {
            PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
            logger.info("Saving Pluggable database open mode status");
            pdbUtils.savePDBsOpenModeStatus();
        }
        
        // A single-instance database gets no shutdown here; its restart is done by SQL in
        // PostMoveDatabaseFilesStep.
        if (dbInfo.isRACDB())
        {
            // Stop all instances before the move, then start the local instance
            DBServiceMgmtHelper.shutdownHAManagedDB(dbSettings.getDBUniqueName());

            // The engine must be connected as SYSDBA before startup. A failure here is logged as
            // SEVERE and fails the step.
            try {
                // The engine is connected explicitly with the SYSDBA role before startup is
                // called, using the same credentials as the DBInfo.
                engine.connect(dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD),
                        "sysdba");
                engine.startup();
            } catch (SQLFatalErrorException e) {
                logger.log(Level.SEVERE, "Failed to startup the local instance", e);
                // Unlike the other steps, this exception keeps the original failure as its cause,
                // not just its message.
                throw new StepExecutionException("Failed to startup the local instance", e);
            }
        }

    }
}
