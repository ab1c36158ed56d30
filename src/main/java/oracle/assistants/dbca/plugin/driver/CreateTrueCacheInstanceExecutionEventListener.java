/*
 * Handles job events for creating a True Cache instance. The base listener handles each event
 * first, then all settings are read from the DBConfigDriver singleton's setup bean. On execution
 * completion and on resume completion, the database's open mode is queried; if it is READ ONLY
 * WITH APPLY, a localized plugin note is shown on the job application's progress listener and
 * written to the log. On resume start, the db_name init parameter is reset to the primary's name,
 * and the source TDE wallet password is requested when the primary has a wallet configured.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.plugin.truecache.util.TrueCacheUtil;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.PilotApplicationHelper;
import oracle.install.commons.pilot.PilotProgressListener;
import oracle.install.commons.pilot.PilotProgressListenerFactory;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

public class CreateTrueCacheInstanceExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings> {
    private static Logger
            logger = Logger.getLogger(CreateTrueCacheInstanceExecutionEventListener.class.getName());

    @Override
    public void update(AppOperationEvent event) {
        String METHOD = "CreateTrueCacheInstanceExecutionEventListener:update";
        logger.log(Level.INFO, "Method begin: " + METHOD);
        super.update(event);
        if (event != null) {
            JobContext jobContext = event.getJobContext();
            if (event.getType() != null && jobContext != null) {
                DBConfigDriver driver = DBConfigDriver.getInstance();
                DBConfigToolSettings dbConfigToolSettings = driver.getSetupBean();
                // The setup bean and its DB config settings are dereferenced without null checks,
                // so both must exist for any typed event that has a job context.
                DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                switch (event.getType()) {
                    // Completion of a fresh run and completion of a resumed run share the same
                    // message path. A resumed job therefore shows the note just as a straight run
                    // does.
                    case JOBS_EXECUTION_COMPLETED: {
                        printOperationCompletionMessage(dbConfigSettings, jobContext);
                    }
                    break;
                    case JOBS_RESUME_COMPLETED: {
                        printOperationCompletionMessage(dbConfigSettings, jobContext);
                    }
                    break;
                    case JOBS_RESUME_STARTED: {
                        // The primary's settings are the source DB settings. Both they and the DB
                        // settings are dereferenced below without null checks.
                        DBSettings primaryDbSettings = dbConfigSettings.getSourceDbSettings();
                        DBSettings dbSettings = dbConfigSettings.getDbSettings();
                        // Reset db_name to the primary database's name before resuming
                        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                        // db_name is overwritten only when the collection already holds that
                        // parameter. If the parameter is missing, it is not added.
                        if (null != initParamCollection) {
                            InitParamSettings initParam = initParamCollection.getInitParam("db_name");
                            if (null != initParam) {
                                initParamCollection.setInitParam("db_name", primaryDbSettings.getDBName());
                            }
                        }
                        // The source TDE wallet password is requested only when the primary
                        // reports a configured wallet. Other resumes go ahead without this prompt.
                        if (primaryDbSettings.isIsTdeWalletConfigured()) {
                            DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        return DBConfigToolSettings.class;
    }

    /**
     * Nothing is shown unless the job context holds a runtime composite job. Before querying, the
     * method also needs the DB settings and the source DB settings to be non-null.
     */
    private void printOperationCompletionMessage(DBConfigSettings dbConfigSettings, JobContext jobContext) {
        if (jobContext == null || jobContext.getRunTimeCompositeJob() == null) {
            return;
        }
        jobContext.getRunTimeCompositeJob().getStatus();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Despite the local name sourceDB, this value is the unique name from the DB settings. The
        // source DB settings are passed separately.
        String sourceDB = dbSettings.getDBUniqueName();

        String oracleHome = DBCAHome.getInstance().getHome();
        DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();

        // If getDBInfo returns null, no query is run and nothing is closed.
        DBInfo dbInfo = TrueCacheUtil.getDBInfo(sourceDB, oracleHome, sourceDBSettings);

        try {
            if (null != dbInfo) {
                String[] result = dbInfo.executeQuery("select open_mode from v$database");
                // Only the first result string is compared, ignoring case. For example, a first
                // value of "read only with apply" matches. "READ WRITE", a null result or an empty
                // array leaves the method silent.
                if (null != result && result.length > 0 && result[0].equalsIgnoreCase("READ ONLY WITH APPLY")) {
                    PilotProgressListenerFactory ppFactory = PilotProgressListenerFactory.getInstance();
                    // The progress listener is chosen by the job application's UI type, so the
                    // note reaches whichever front end is running the job.
                    PilotProgressListener pgListener = ppFactory.getJobAppPgoressListener(
                            PilotApplicationHelper.getInstance().getJobApplicationUIType());
                    Application application = Application.getInstance();
                    Resource resource = application.getResource(DBCAConstants.STRING_RESOURCE);
                    String message = resource.getString("TRUE_CACHE_INSTANCE_CREATED",
                            "Successfully created true cache instance.\nIn order to complete the operation,configure the True Cache database services from the primary database.");
                    // The note is framed by the same banner lines on the progress listener and in
                    // the log, which keeps it distinct from other status output.
                    pgListener.showStatus("---------- PLUGIN NOTES ----------");
                    pgListener.showStatus(message);
                    pgListener.showStatus("---------- END OF PLUGIN NOTES ----------");
                    logger.log(Level.INFO, "---------- PLUGIN NOTES ----------");
                    logger.log(Level.INFO, message);
                    logger.log(Level.INFO, "---------- END OF PLUGIN NOTES ----------");
                }
            }
        } catch (Throwable e) {
            logger.log(Level.WARNING, "Error while printing progress.", e);
        } finally {
            // Once dbInfo exists, its SQL connection is closed on every path, whether the query
            // succeeded, matched nothing or threw.
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
    }
}
