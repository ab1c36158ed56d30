/*
 * Finishes True Cache setup by reopening the TDE wallet on the target instance when the source
 * database has a wallet configured. execImpl maps the job id to a
 * PostTrueCacheConfigurationChildJob constant, and REOPEN_WALLET calls reopenWallet. That method
 * opens a SYS connection through getDBInfo, closes the wallet if it is open, then opens it if it
 * is closed. Any other id leaves the status SUCCEEDED, and execImpl returns true with the outcome
 * passed through setStatus.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class PostTrueCacheConfigurationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(PostTrueCacheConfigurationJob.class.getName());
    /**
     * Error codes listed here are given to the StepErrorHandler in getDBInfo as ignorable for
     * statements run on that connection.
     */
    private final String[] IGNORABLE_ERRORS = { "ORA-16000" };

    public PostTrueCacheConfigurationJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        PostTrueCacheConfigurationChildJob postTruecacheConfigurationChildJob = PostTrueCacheConfigurationChildJob.parse(jobName);
        // This default applies when no child job matches, so an unknown id ends as SUCCEEDED
        // without touching the database.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (postTruecacheConfigurationChildJob != null) {
            switch (postTruecacheConfigurationChildJob) {
            case REOPEN_WALLET:
                jobStatus = reopenWallet(dbConfigToolSettings);
                break;
            default:
                break;
            }
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        setStatus(jobStatus);
        return true;
    }
    
    /**
     * Close the wallet in the instance obtained from getDBInfo and open the wallet again in the same instance.
     * @param dbConfigToolSettings DBConfigToolSettings
     * @return Status
     * @throws SQLFatalErrorException 
	 * @throws InterruptedException 
     */
    private Status reopenWallet(DBConfigToolSettings dbConfigToolSettings) throws SQLFatalErrorException, InterruptedException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings souceDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        // The decision uses the source database settings, while the connection, the password and
        // the wallet calls all use the target settings.
        if (souceDBSettings.isIsTdeWalletConfigured()) {
            TransparentDataEncryptionHelper tdeh = TransparentDataEncryptionHelper.getInstance();
            
            DBInfo dbInfo = getDBInfo(targetDBSettings);
            // The wallet password is read from the target settings under the
            // SOURCE_TDE_WALLET_PASSWORD type.
            String tdeWalletPass = targetDBSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
            StepSQLInterface engine = dbInfo.getSQLStepInterface();
            // Closing only when the wallet is open, then opening only when it is closed, matches
            // each call to the state it finds. If the wallet still reads as open after the close,
            // the open is skipped and SUCCEEDED is still returned.
            if (!tdeh.isTDEWalletClosed(engine)) {
                tdeh.closeTDEWallet(engine,  "TDE_WALLET", tdeWalletPass, true, true);
            }
            if (tdeh.isTDEWalletClosed(engine)) {
                tdeh.openTDEWallet(engine, tdeWalletPass, true, false);
            }
            return Status.SUCCEEDED;
        }
        // IGNORED means the source has no TDE wallet configured, so nothing was done.
        return Status.IGNORED;
    }

    /**
     * Get database info for the input db settings.
     *
     * @param targetDBSettings DBSettings for the target database
     * @return DBInfo object representing the database connection/info for an open
     *         database instance.
     */
    private DBInfo getDBInfo(DBSettings targetDBSettings) {
        // The connection is made as SYS, with the SYS password taken from the target settings.
        String sysUserPassword = targetDBSettings.getPassword(PasswordType.SYS_PASSWORD);

        boolean isTargetRAC = targetDBSettings.getDbConfigType() != DBConfigType.SI;
        // For RAC the first configured instance name is used, and for single instance the SID; for
        // example, instance names {"tc1","tc2"} connect to tc1.
        String dbName = isTargetRAC ? targetDBSettings.getRacDBSettings().getInstanceNames()[0] : targetDBSettings.getSid();

        // Creating a DBInfo for target reference db instance always
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, "SYS", sysUserPassword);
        StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

        // Set ignorable errors for SQL statements executed through this connection.
        StepErrorHandler errorHandler = new StepErrorHandler();
        sqlEngine.setSQLErrorHandler(errorHandler);

        Vector<String> ignoreErrors = new Vector<String>();
        for (int i = 0; i < IGNORABLE_ERRORS.length; i++) {
            ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
        }

        errorHandler.setIgnorableErrors(ignoreErrors);
        return dbInfo;
    }

   

    public static enum PostTrueCacheConfigurationChildJob {
        REOPEN_WALLET;

        /**
         * The upper-cased id must equal REOPEN_WALLET exactly; anything else is logged at INFO and
         * yields null.
         */
        public static PostTrueCacheConfigurationChildJob parse(String job) {
            PostTrueCacheConfigurationChildJob postTruecacheConfigurationChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    postTruecacheConfigurationChildJob = valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at PostTrueCacheConfigurationChildJob.");
                }
            }
            return postTruecacheConfigurationChildJob;
        }
    }

}
