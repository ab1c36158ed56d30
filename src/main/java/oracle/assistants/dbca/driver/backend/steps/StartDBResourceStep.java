/*
 * Restarts a source database through HA management when that database is RAC; for a
 * single-instance database only the connection and logging are set up. It reads settings from the
 * host's new setup bean and connects with the SYSDBA user and password to the source database. For
 * RAC, it shuts down the local instance over SQL and captures whether the database is a CDB. It
 * then stops the services, shuts down and restarts the HA-managed database, and starts the
 * services again.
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
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class StartDBResourceStep extends Step {

    protected static final int PROGRESS_UNIT = 100;
    private static final String LOG_FILE_NAME = "startDBResource.log";
    /**
     * Assigned at the start of executeImpl from the host's new setup bean, not from the driver's
     * setup bean.
     */
    private DBConfigToolSettings dbConfigToolSettings;

    private static Logger logger = Logger.getLogger(StartDBResourceStep.class.getName());

    public StartDBResourceStep()
    {
        super(
                DBCAStepID.START_DB_RES,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("START_DB_RES", "Start database resource",
                        new Object[0]),
                PROGRESS_UNIT);
    }

    /**
     * Where the core Step work takes place.
     */
    protected void executeImpl(StepContext stepContext)
            throws StepExecutionException,
            InterruptedException
    {
        // Fetch settings
        //
        dbConfigToolSettings =  (DBConfigToolSettings)((Host) stepContext).getNewSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        String sourceDB = dbSettings.getSourceDB();

        // Connects to the source database with the SYSDBA user name and password from the
        // settings.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        Host host = (Host)stepContext;

        // set step error handling
        //
        StepErrorHandler errHandler = host.getStepErrorHandler();
        // Routes SQL errors from this engine to the host's error handler, with this step as its
        // listener.
        errHandler.setErrorListener(this);

        StepSQLInterface engine = dbInfo.getSQLStepInterface();
        engine.setSQLErrorHandler(errHandler);
        try
        {
           // A failure to set up step logging is only logged, and the step continues.
           engine.setSqlStepLogging(getStepLogFileName());
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, ex.getMessage());
        }
        if(dbInfo.isRACDB())
        {
            // Read before the local instance is shut down; the value is later passed to
            // startHAManagedDB.
            boolean isCDB = dbInfo.isCDB();
            try {
                engine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "sysdba");
                // Interruption is rethrown so the step stops. A fatal SQL error here is only
                // logged, so the HA-level stop and start still run.
                engine.shutdown(0);
            }
            catch (InterruptedException ex) {
                logger.log(Level.WARNING, "Could not shutdown local instance " + ex);
                throw ex;
            }
            catch (SQLFatalErrorException sqlex) {
                logger.log(Level.WARNING, "Could not shutdown local instance " + sqlex);
            }
            final String dbUniqueName = dbSettings.getDBUniqueName();
            final String gdbName = dbSettings.getGdbName();
            // Services are stopped before the HA-managed database shuts down and are started only
            // after it restarts with the same engine and credentials.
            DBServiceMgmtHelper.stopServices(dbUniqueName);
            DBServiceMgmtHelper.shutdownHAManagedDB(dbUniqueName);
            DBServiceMgmtHelper.startHAManagedDB(dbUniqueName, gdbName, engine, dbSettings.getSysDBAUserName(),
                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), isCDB);
            DBServiceMgmtHelper.startServices(dbSettings.getDBUniqueName());
        }
    }

    public String getStepLogFileName()
    {
        return (LOG_FILE_NAME);
    }
}
