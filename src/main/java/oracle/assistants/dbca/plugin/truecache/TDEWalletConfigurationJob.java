/*
 * Puts the source database's TDE wallet in place for a True Cache instance and, when requested,
 * creates an auto-login keystore for it. The current job id selects one of two child jobs.
 * EXTRACT_TDE_WALLET_FROM_BLOB_FILE places ewallet.p12 in a tde subfolder of the target wallet
 * root, taken either from the source's blob file or from a wallet file path given for the source.
 * CREATE_TDE_WALLET connects as SYSDBA, opens the wallet if it is closed and creates the
 * auto-login keystore under wallet_root's tde subfolder. Both return IGNORED when the source has
 * no TDE wallet, and execImpl reports the returned status.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class TDEWalletConfigurationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{

    private static Logger logger = Logger.getLogger(TDEWalletConfigurationJob.class.getName());

    /**
     * Error codes that every SQL error handler built by getDBInfo is given as ignorable; each
     * entry is copied into that handler's list.
     */
    private final String IGNORABLE_ERRORS[] = {"ORA-16000"};
    

    public TDEWalletConfigurationJob(JobContext jobContext, JobStatus jobStatus, String description)
    {
        super(jobContext, jobStatus, description);

    }

    public void retry() throws Exception {
        call();
    }

    /**
     * Method to execute each TDEWalletConfigurationJob enum.
     *
     * @return {@code true} once the job has run; the outcome is set as the
     * job status.
     * @throws Exception if any error happened to execute the jobs.
     */
    @Override
    public Boolean execImpl() throws Exception {

        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // A null result skips the switch, so an unknown id leaves the status at SUCCEEDED with
        // nothing done.
        TDEWalletConfigurationChildJob tdeWalletConfigurationChildJob = TDEWalletConfigurationChildJob.parse(jobName);

        Status jobStatus = Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (tdeWalletConfigurationChildJob != null) {
            switch (tdeWalletConfigurationChildJob) {

                case EXTRACT_TDE_WALLET_FROM_BLOB_FILE:
                    jobStatus = extractTdeWalletFromBlobFile(dbConfigToolSettings);
                    break;
                case CREATE_TDE_WALLET:
					jobStatus = createTDEWallet(dbConfigToolSettings);
					break;
                default:
                    break;
            }
        }

        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        // The status is set only after the END log line; an exception thrown by a helper
        // propagates before this point, and no status is set here.
        setStatus(jobStatus);
        return true;

    }

    /**
     * Builds a SYS connection descriptor for the target. Single-instance uses the SID, and any
     * other config type uses the first instance name; e.g. instance names {"tc1","tc2"} give
     * "tc1". A fresh StepErrorHandler holding IGNORABLE_ERRORS is attached to the returned SQL
     * step interface.
     */
    private DBInfo getDBInfo(DBSettings dbSettings){

        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        boolean isTargetRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
        String dbName = isTargetRAC ? dbSettings.getRacDBSettings().getInstanceNames()[0] : dbSettings.getSid();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, "SYS", sysUserPassword);

        StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();
        StepErrorHandler errorHandler = new StepErrorHandler();
        sqlEngine.setSQLErrorHandler(errorHandler);
        Vector<String> ignoreErrors = new Vector<String>();
        for (int i = 0; i < IGNORABLE_ERRORS.length; i++) {
            ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
        }
        errorHandler.setIgnorableErrors(ignoreErrors);
        return dbInfo;
    }

    /**
     * Runs only when the source database has a TDE wallet; otherwise it returns IGNORED without
     * connecting.
     */
    private Status createTDEWallet(DBConfigToolSettings dbConfigToolSettings) throws InterruptedException, StepExecutionException, AssistantException, SQLFatalErrorException{

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        if(dbConfigSettings.getSourceDbSettings().isIsTdeWalletConfigured()){
            DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
            DBInfo dbInfo = getDBInfo(targetDBSettings);
            logger.log(Level.INFO, "TDE Configured, creating the AUTO_LOGIN wallet for True Cache instance creation");
            // The source wallet's password is used both to open the wallet and to create the
            // auto-login keystore below.
            String tdeWalletPassword = targetDBSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);

			// wallet_root must be present among the target init parameters; its value plus a tde
			// subfolder is where the auto-login keystore is created.
			String walletLocation = targetDBSettings.getInitParamCollection().getInitParam("wallet_root").getValue();
			TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
			StepSQLInterface engine = dbInfo.getSQLStepInterface();
            // The SYSDBA session is opened before the try, so if connect throws, the done() call
            // in the finally block is not reached.
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, targetDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
            try {
            engine.setEchoOn();
			// Opens the wallet only if it reports closed, so an already open wallet is left as it
			// is.
			if (tdeHelper.isTDEWalletClosed(engine)) {
                logger.log(Level.INFO, "OPEN TDE Wallet");
                tdeHelper.openTDEWallet(engine, tdeWalletPassword, true, false);
			}
            // Only AUTO_LOGIN and LOCAL_AUTO_LOGIN create a keystore; a null or other login type
            // returns SUCCEEDED after the open step.
            if (targetDBSettings.getTDEWalletLoginType() != null
                    && ((targetDBSettings.getTDEWalletLoginType().equals(TDEWalletLoginType.AUTO_LOGIN))
                    || targetDBSettings.getTDEWalletLoginType().equals(TDEWalletLoginType.LOCAL_AUTO_LOGIN))) {
                // A new DBInfo with its own error handler is built, and the keystore SQL goes
                // through its step interface rather than through the SYSDBA engine above.
                dbInfo = getDBInfo(targetDBSettings);
                String autologinWalletTypePrefix = "";
                // LOCAL_AUTO_LOGIN passes the prefix "local", and AUTO_LOGIN passes an empty
                // prefix.
                if (targetDBSettings.getTDEWalletLoginType().equals(TDEWalletLoginType.LOCAL_AUTO_LOGIN)) {
                    autologinWalletTypePrefix = "local";
                }
                tdeHelper.createAutoLoginKeyStore(dbInfo.getSQLStepInterface(), tdeWalletPassword, walletLocation + File.separator + "tde", autologinWalletTypePrefix);
                logger.log(Level.INFO, "AUTO Login wallet of type "+targetDBSettings.getTDEWalletLoginType().name()+" creation is successful.");
            }
			return Status.SUCCEEDED;
            } finally {
                try {
                    engine.done();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Unable to close the SYSDBA session", e);
                }
            }
		}
		return Status.IGNORED;
	}

	/**
	 * Places ewallet.p12 into tdeDirLocation from one of two sources. A non-empty blob file path
	 * takes precedence over a direct wallet file path, and when both are null or empty nothing is
	 * copied.
	 */
	private void copyTDEWalletFromBlobFile(DBConfigToolSettings dbConfigToolSettings, String tdeDirLocation) throws IOException, AssistantException {

        String blobFileLocation = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getTrueCacheBlobFromSourceDB();

		String tdeWalletFileFromSrcDB = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getTdeWalletFromSourceDB();

        String tdeWalletFile = "ewallet.p12";
		String tdeWalletFileDest = tdeDirLocation + File.separator + tdeWalletFile;
		if (blobFileLocation != null && !blobFileLocation.isEmpty()) {
            // The blob is unpacked into a temporary folder keyed by the session time stamp, which
            // the finally block deletes whether or not the move succeeds.
            String extractBlobLocation = BlobFileUtil.getDefaultBlobLocation("tc_temp",
                    ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp());
            new File(extractBlobLocation).mkdirs();
            try {
                logger.log(Level.INFO, "Extracting " + tdeWalletFile + " from " + blobFileLocation + " to " + extractBlobLocation);
                BlobFileUtil.extractBlobFile(blobFileLocation, extractBlobLocation);
                String walletInBlob = extractBlobLocation + File.separator  + tdeWalletFile;

                logger.log(Level.INFO, "Move " + walletInBlob + " to " + tdeWalletFileDest);
                File walletInBlobFile = new File(walletInBlob);
                // A wallet missing from the extracted blob and a failed move both raise the same
                // copy-failed error, carrying the source and destination paths.
                if (!walletInBlobFile.exists()) {
                    throw new AssistantException(DBCAErrorCode.WALLET_FILE_COPY_TO_TARGET_FAILED_ERR,
                            new Object[] {walletInBlob, tdeWalletFileDest});
                }
                OsUtils osUtil = OsUtilsBase.getOsUtils();
                if (!osUtil.moveAFile(walletInBlob, tdeWalletFileDest)) {
                    throw new AssistantException(DBCAErrorCode.WALLET_FILE_COPY_TO_TARGET_FAILED_ERR,
                            new Object[] {walletInBlob, tdeWalletFileDest});
                }
            } finally {
                FileSystemInfo.getInstance().deleteDir(extractBlobLocation, true);
            }
        } else if (tdeWalletFileFromSrcDB != null && !tdeWalletFileFromSrcDB.isEmpty()) {
            OsUtils osUtil = OsUtilsBase.getOsUtils();
            // An existing destination wallet is first renamed with a session time stamp suffix,
            // e.g. ewallet.p12_<stamp>, so the copy below does not overwrite it; the rename result
            // is only logged.
            if (tdeWalletFileDest != null && !tdeWalletFileDest.isEmpty() && new File(tdeWalletFileDest).exists()) {
                String tempFile = tdeDirLocation + File.separator + tdeWalletFile + "_"+ ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
                logger.log(Level.INFO, tdeWalletFileDest + ": File exists, take backup of the file as " + tempFile);
                boolean retValue = osUtil.moveAFile(tdeWalletFileDest, tempFile);
                logger.log(Level.INFO, "backup operation return code:" + retValue);
            }

            File tdeFile = new File(tdeWalletFileFromSrcDB);
            // A missing source file raises the copy-failed error before anything is copied.
            if (!tdeFile.exists()) {
                throw new AssistantException(DBCAErrorCode.WALLET_FILE_COPY_TO_TARGET_FAILED_ERR, new Object[]{tdeWalletFileFromSrcDB, tdeWalletFileDest});
            }
            logger.log(Level.INFO, "Copy " + tdeWalletFileFromSrcDB + " to " + tdeWalletFileDest);
            osUtil.copyFile(tdeWalletFileFromSrcDB, tdeWalletFileDest);
        }
    }
    
	/**
	 * Runs only when the source has a TDE wallet. The target wallet root is used, or, when it is
	 * null or empty, the default wallet-root path from the variables with the variables
	 * substituted. A tde subfolder is then appended; e.g. root "/u01/wallet" gives
	 * "/u01/wallet/tde". That folder is created under the home if absent before the wallet file is
	 * placed.
	 */
	private Status extractTdeWalletFromBlobFile(DBConfigToolSettings dbConfigToolSettings) throws InterruptedException, StepExecutionException, IOException, AssistantException {

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBSettings souceDBSettings = dbConfigSettings.getSourceDbSettings();
        String dbName = dbSettings.getDBName();
        if (dbName == null || dbName.isEmpty()) {
            dbName = dbSettings.getDBUniqueName();
        }

		if (souceDBSettings.isIsTdeWalletConfigured()) {

			String walletLocation = dbSettings.getTdeWalletRoot();
			if (walletLocation == null || walletLocation.isEmpty()) {
				walletLocation = DBStorageLocationHelper.getWalletRootParamFolderInVars();
				walletLocation = VariableCollectionUtil.getInstance().replaceVariables(walletLocation);
			}
            logger.log(Level.INFO, "wallet location is: " + walletLocation);

			FileSystemInfo fsi = FileSystemInfo.getInstance();
			walletLocation = walletLocation + File.separator + "tde";

			if (! fsi.isDirPresent(walletLocation)) {
				fsi.createDirectories(walletLocation, DBCAHome.getInstance().getHome());
			}
			copyTDEWalletFromBlobFile(dbConfigToolSettings, walletLocation);
			return Status.SUCCEEDED;
        }
		return Status.IGNORED;
	}

    /**
     * Childs to this TDEWalletConfigurationJob task.
     *
     */
	public enum TDEWalletConfigurationChildJob {

		/**
		 * Child job names that parse matches against job ids; execImpl maps each constant to one
		 * private helper.
		 */
		EXTRACT_TDE_WALLET_FROM_BLOB_FILE,CREATE_TDE_WALLET;

        /**
         * Upper-cases the id and resolves it with valueOf; an unknown name is logged at INFO and
         * returned as null, e.g. "create_tde_wallet" gives CREATE_TDE_WALLET.
         */
        public static TDEWalletConfigurationChildJob parse(String job) {

            TDEWalletConfigurationChildJob tdeWalletConfigurationChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    tdeWalletConfigurationChildJob = TDEWalletConfigurationChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                            "Job " + jobName + " definition not found at TDEWalletConfigurationChildJob.");
                }
            }
            return tdeWalletConfigurationChildJob;

        }

    }
}
