/*
 * Restores the credentials and TDE wallet settings that a database duplication needs when a job
 * run is resumed or reverted. On either of those events, update takes the setup bean from the
 * DBConfigDriver singleton and prompts for remote and source wallet credentials. For a standby, it
 * copies the SYS credentials from the source settings. It then checks the source SYS connection
 * and the TDE wallet password through the two private validators. The steps run in a fixed order
 * because the later checks read passwords that the earlier prompts and copies put into the
 * DBSettings beans.
 */
package oracle.assistants.dbca.plugin.driver;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.RemoteDBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.validator.DGBlobFileValidator;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.exception.Severity;

/**
 * The DBConfigToolSettings type argument here matches the class that getSetupBeanClassType returns
 * at the end of the file.
 */
public class DuplicateDBExecutionEventListener extends
        PluginExecutionEventListener<DBConfigToolSettings> {

    private static Logger logger =
            Logger.getLogger(DuplicateDBExecutionEventListener.class.getName());

    /**
     * Method update in AppOperationEvent listener
     *
     * @param event in AppOperationEvent
     */
    @Override
    public void update(AppOperationEvent event) {
        DBConfigToolSettings dbConfigToolSettings = null;
        logger.log(Level.INFO,
                "Method begin: DuplicateDBExecutionEventListener:update");
        // super.update runs first for every event, even a null one, before any of this class's own
        // checks.
        super.update(event);
        if (event != null) {
            JobContext jobContext = event.getJobContext();
            AppOperationEvent.Type type = event.getType();
            // An event without a job context or a type does nothing beyond the base call.
            if ((jobContext != null) && (type != null)) {
                logger.log(Level.INFO, "job type " + type.toString());
                switch (type) {
                    // Resume and revert fall through to the same credential restore, and every
                    // other event type is ignored.
                    case JOBS_RESUME_STARTED:
                    case JOBS_REVERT_STARTED: {
                        logger.log(Level.INFO, "resume started");

                        // The bean comes from the driver singleton rather than from the event, and
                        // the four sub-beans fetched below are changed in place.
                        dbConfigToolSettings =
                                (DBConfigToolSettings)DBConfigDriver
                                        .getInstance().getSetupBean();
                        DBSettings dbSettings =
                                dbConfigToolSettings.getDbConfigSettings()
                                        .getDbSettings();
                        // primaryDBSettings describes the source database being duplicated, and
                        // dbSettings describes the database being created.
                        DBSettings primaryDBSettings =
                                dbConfigToolSettings.getDbConfigSettings()
                                        .getSourceDbSettings();
                        DuplicateDBSettings duplicateDBSettings =
                                dbConfigToolSettings.getDbConfigSettings()
                                        .getDuplicateDBSettings();
                        ConfigPreferenceSettings configPreferenceSettings =
                                dbConfigToolSettings.getDbConfigSettings()
                                        .getConfigPreferenceSettings();
						duplicateDBSettings.getBlobFilePath();
						
						// Remote credentials are prompted for first, ahead of the connection test
						// further down, which reads the source SYSDBA user name and SYS password.
						DBCAPasswordsHelper.checkAndPromptRemoteDBCredentials(dbConfigToolSettings);
						
						
						// Set TDE Wallet Password.
                        if ((primaryDBSettings.isIsTdeWalletConfigured()) && (dbSettings.isConfigureTDE() != BooleanType.FALSE)) {
                            // This branch runs only when the source has a wallet and TDE has not
                            // been explicitly set to FALSE for the new database, so an unset value
                            // still enters it.
                            DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);
					        // Forcing TRUE makes the later isConfigureTDE() == TRUE block run the
					        // wallet password prompt and validation.
					        dbSettings.setConfigureTDE(BooleanType.TRUE);
                            
                            String primaryDBWalletLocation = primaryDBSettings.getTdeWalletLocation();
                            // A null or empty wallet location leaves the source setting unchanged.
                            if ((primaryDBWalletLocation != null) && (!primaryDBWalletLocation.isEmpty())){
                            	 File primDBWalletLoc =  new File(primaryDBWalletLocation);
                            	 if((primDBWalletLoc != null) && primDBWalletLoc.isFile()){
	                        		// in primary db call wallet is file path
                                    // but in db exec engine we expect folder not file path, hence converting.
                                   
                            		primaryDBSettings.setTdeWalletLocation((DBStorageLocationHelper
                                            .getDirectory(primaryDBWalletLocation)));
                                    logger.log(Level.INFO,
                            				"Update the TDE Wallet location with wallet parent directory");
                            	 }
                            }
						
                        }
						// For a standby, the new database takes the source's SYSDBA user name, and
						// the source SYS password is used for both its SYS and SYSDBA-user
						// passwords.
						if (duplicateDBSettings.isCreateAsStandby()){
							dbSettings.setSysDBAUserName(
								primaryDBSettings.getSysDBAUserName());
							dbSettings.setPassword(PasswordType.SYS_PASSWORD,
								primaryDBSettings.getPassword(
								PasswordType.SYS_PASSWORD));
							// Both password types receive the value of the source SYS_PASSWORD,
							// not a separate SYSDBA password.
							dbSettings.setPassword(
								PasswordType.SYS_DBA_USER_PASSWORD,
								primaryDBSettings.getPassword(
								PasswordType.SYS_PASSWORD));
						}
						//check if there are are no user name or password already set.
						DBCAPasswordsHelper.setSYSCreds(dbSettings);
						
						// Test the connection with the entered user credentials
						try{
						// A failed connection check surfaces as an AssistantException, which is
						// logged and passed to ExceptionManager.handle instead of being declared
						// by update.
						validateRemoteDBSysPassword(primaryDBSettings);
						}
						catch (AssistantException assistantException) {
							logger.log(
									Level.SEVERE,
									"Failed to connect to the primary database using connect string and sys password.",
									assistantException);
							ExceptionManager.handle(assistantException);
							
						}

                        // Only TRUE enters this block, and the value is TRUE either from the
                        // forcing above or from a setting made earlier.
                        if (dbSettings.isConfigureTDE() == BooleanType.TRUE){
                            // For a standby of a TDE-enabled primary, reuse the source wallet
                            // password as the TDE wallet password.
                            if (primaryDBSettings.isIsTdeWalletConfigured() &&
                                    duplicateDBSettings.isCreateAsStandby()) {
                                // A null or empty source wallet password leaves
                                // TDE_WALLET_PASSWORD as it was before the check-and-prompt call
                                // below.
                                String srcDBTdePwd = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
                                if (srcDBTdePwd != null && !srcDBTdePwd.isEmpty()) {
                                    dbSettings.setPassword(PasswordType.TDE_WALLET_PASSWORD, srcDBTdePwd);
                                }
                            }
						    // This call comes after the copy, so for a standby an already copied
						    // password is in the bean when it runs.
						    DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                            // now the password must be set in the bean
                            // validate the password with the wallet.
                            try {
                                // The entered password is checked against a wallet only when the
                                // source has one. Otherwise no check is made here.
                                if (primaryDBSettings.isIsTdeWalletConfigured()) {
                                    validateTdePassword(dbSettings,
                                        duplicateDBSettings,
                                        configPreferenceSettings);
                                }
                            } catch(ValidationException valException) {
                                logger.log(Level.SEVERE, "Failed to validate TDE password on resume.", valException);
                                // As with the SYS check, a wrong wallet password is reported
                                // through ExceptionManager rather than thrown out of update.
                                ExceptionManager.handle(valException);
                            }
                        }

						// On Windows, set the service user and prompt for the Oracle home user password.
						if(PlatformInfo.getInstance().isWindows()){
							// On Windows, the service user name is derived from the current Oracle
							// home before the user is prompted for that user's password.
							String oracleHome = DBCAHome.getInstance().getHome();
							dbSettings.setWindowsServiceUserName(OracleHomeUtil.getInstance()
									.getWinServiceUserName(oracleHome));
							DBCAPasswordsHelper.checkAndPromptOracleHomeUserPassword(dbConfigToolSettings);
						}
                        break;
                    }
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Validate TDE wallet password.
     *
     * @param dbSettings
     * @param duplicateDBSettings
     * @param configPreferenceSettings
     * @throws ValidationException
     */
    private void validateTdePassword(DBSettings dbSettings,
                                        DuplicateDBSettings duplicateDBSettings,
                                        ConfigPreferenceSettings configPreferenceSettings) throws ValidationException {
        DGBlobFileValidator blobFileValidator = new DGBlobFileValidator();
        // Any non-empty result from the validator counts as failure. Its contents are not passed
        // on, and only TDE_KEYSTORE_PASSWORD_INVALID_ERR with no arguments is raised.
        if(!(blobFileValidator.validatedePasswordWithSourceTdeWallet(dbSettings,
                duplicateDBSettings, configPreferenceSettings)
                .isEmpty())) {
            throw new ValidationException(DBCAErrorCode.TDE_KEYSTORE_PASSWORD_INVALID_ERR, new Object[] {});
        }
        logger.log(Level.INFO, "TDE password validation was successful.");
    }

    /**
     * Validate the sys password for the source (primary) database.
     *
     * @param primaryDBSettings
     * @throws AssistantException
     */
    private void validateRemoteDBSysPassword(DBSettings primaryDBSettings) throws AssistantException {
        // The check connects with the source connect string and uses the SYSDBA user name together
        // with the SYS_PASSWORD entry of the source bean.
        String connString = primaryDBSettings.getSourceDB();
        String sysUserName = primaryDBSettings.getSysDBAUserName();
        String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);
        DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName,
                                        sysUserPassword);
        logger.log(Level.INFO, "Validating remote db sys password.");
        // A null DBInfo skips the check entirely, so no exception is raised in that case.
        if (dbInfo != null &&
                !dbInfo.checkConnection(sysUserName, sysUserPassword)) {
            logger.warning("An exception occured while validating the DBConnection. ");
            // The error depends on the DBInfo kind: a RemoteDBInfo gets the connect-string error
            // code, and any other kind gets the connect warning code raised with FATAL severity.
            // Both carry connString as the message argument.
            if(dbInfo instanceof RemoteDBInfo){
                throw new AssistantException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, new Object[]{connString});
            }
            else{
            	throw new AssistantException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN,Severity.FATAL,new Object[] { connString });
            }
        }
    }


    /**
     *
     * @see oracle.assistants.dbca.plugin.driver.
     *      PluginExecutionEventListener#getSetupBeanClassType()
     */
    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType() {
        return DBConfigToolSettings.class;
    }
}
