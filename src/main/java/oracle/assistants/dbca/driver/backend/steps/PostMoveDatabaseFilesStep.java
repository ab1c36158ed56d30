/*
 * Brings the source database back up after its files have been moved and, for a container
 * database, discards the saved PDB open modes. Settings come from the host's new setup bean. A
 * DBInfo connects as the SYSDBA user from DBSettings, and the host's step error handler is
 * attached to its SQL engine with this step as the listener. A RAC database is restarted by
 * running the start-database-resource step through callStep, while a single instance is bounced
 * with SQL. Every failure in log setup or restart is caught and logged, so the method declares no
 * checked exception and always goes on to the CDB check.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class PostMoveDatabaseFilesStep extends Step
{

    protected static final int PROGRESS_UNIT = 100;
    private static final String LOG_FILE_NAME = "postMoveDatabasefiles.log";
    private DBConfigToolSettings dbConfigToolSettings;
    /**
     * This is an instance field, but instance initializers run as soon as super() returns, so the
     * array is already filled when the constructor loop below reads it.
     */
    private final String[]        IGNORABLE_ERRORS = { "ORA-01109" };

    private static Logger logger = Logger.getLogger(PostMoveDatabaseFilesStep.class.getName());

    public PostMoveDatabaseFilesStep()
    {
        super(DBCAStepID.POST_MOVE_DATABASE_FILES,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                        .getString("POST_MOVE_DATABASE_FILES", "Post move database files", new Object[0]),
                PROGRESS_UNIT);

        // The base-class setter takes a raw Vector, so the array is copied into one element by
        // element.
        Vector errors = new Vector();
        for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
        {
            errors.addElement(IGNORABLE_ERRORS[i]);
        }
        super.setIgnorableErrors(errors);
    }

    /**
     * Both this override and getStepLogFileName return the same name, so the base class and the
     * SQL step logging share one log file.
     */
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
    public void executeImpl(StepContext stepContext)
    {

        // Settings are read from the host's new setup bean, not from the driver singleton.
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
        // Registering this step as the error listener means SQL errors reported through the host's
        // handler come back to this step, which holds the ignorable error list.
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

        // Start the local database instance

        if (dbInfo.isRACDB())
        {
            // The start-database-resource step is built by the step factory and run through
            // callStep, inside this step and with the same host as its context.
            BasicStep preStep = StepFactory.getBasicStep(DBCAStepID.START_DB_RES);
            try
            {
                callStep(preStep, host, 10);
            }
            catch (InterruptedException e)
            {
                // The interrupt is swallowed here, so the thread's interrupt flag is set again,
                // letting later code still see it.
                Thread.currentThread().interrupt();
                logger.log(Level.WARNING, "Error while starting up db resource ",e);
            }
            catch (StepExecutionException e)
            {
                logger.log(Level.WARNING, "Error while starting up db resource ",e);
            }
        }
        else
        {
            try
            {
                // Single instance: the database is bounced with SQL. If shutdown throws, startup
                // is still attempted. Either failure is only logged.
                dbInfo.executeQuery("shutdown immediate");
            }
            catch (AssistantException e)
            {
                logger.log(Level.WARNING, "Error while shutting down db resource ", e);
            }
            try
            {
                dbInfo.executeQuery("startup");
            }
            catch (AssistantException e)
            {
                logger.log(Level.WARNING, "Error while starting up db resource ", e);
            }
        }
        // This undoes the save made in PrepareDBForMoveStep before the move: the saved open modes
        // are discarded once the database has been restarted.
        if (dbSettings.isCDB()) {
            PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
            logger.log(Level.INFO, "Discarding PDBs saved state");
            pdbUtils.discardPDBsSavedOpenModeStatus();
        }
    }
}
