/*
 * Reacts to job lifecycle events of a prepare-for-standby run after the base listener has handled
 * them, using the setup bean held by the DBConfigDriver singleton. When variables are loaded for a
 * revert or resume, it compares the standby unique name given on the command line or response file
 * with the one in the checkpoint setup bean, and reports any mismatch. When a resume starts, it
 * makes sure a SYS password is present and proves it by connecting to the primary at its
 * connect-string IP addresses. When jobs complete, it prints the blob file path to the progress
 * listener and to the log, if that file exists.
 */
package oracle.assistants.dbca.plugin.driver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.assistants.dbca.validator.PrepareForStandbyValidator;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.PilotApplicationHelper;
import oracle.install.commons.pilot.PilotProgressListener;
import oracle.install.commons.pilot.PilotProgressListenerFactory;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

public class PrepareForStandbyExecutionEventListener extends PluginExecutionEventListener<DBConfigToolSettings>
{
    private static Logger logger = Logger.getLogger(PrepareForStandbyExecutionEventListener.class.getName());

    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType()
    {
        return DBConfigToolSettings.class;
    }

    @Override
    public void update(AppOperationEvent appEvent)
    {
        logger.log(Level.INFO, "Method begin: PrepareForStandbyExecutionEventListener:update");
        // The base class handles every event first; the plugin-specific work below runs after it
        // returns.
        super.update(appEvent);
        
        if (appEvent != null)
        {
            JobContext jobContext = appEvent.getJobContext();
            // Events with no type or no job context get only the base handling.
            if (appEvent.getType() != null && jobContext != null)
            {
                DBConfigSettings dbConfigSettings = null;
                
                // The setup bean is taken from the driver singleton on each event. If it is null,
                // dbConfigSettings stays null, and each case checks for that before using it.
                DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
                if (null != dbConfigToolSettings)
                {
                    dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                }
                
                switch (appEvent.getType())
                {
                case VARIABLES_LOADED:
                    logger.log(Level.INFO, "Variables Loaded detected");
                    if (dbConfigSettings != null)
                    {
                        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
                        boolean isRevert = configPreferenceSettings.isRevert();
                        boolean isResume = configPreferenceSettings.isResume();
                        logger.log(Level.INFO, "Revert operation detected: " + isRevert);
                        logger.log(Level.INFO, "Resume operation detected: " + isResume);
                        // The check reads the checkpoint file, so it is limited to revert and
                        // resume runs.
                        if (isRevert || isResume)
                        {
                            String sessionID = AssistantApplicationHelper.getArgValueFromCmdOrRsp("sessionID");
                            // Returns null when the checkpoint bean cannot be read, which skips
                            // the comparison below.
                            String stbyDBfromCheckPoint = getStandbyDBUniqueNameFromCheckpoint();
                            String stbyDBfromBean = AssistantApplicationHelper.getArgValueFromCmdOrRsp("standbyDBUniqueName");
                            logger.log(Level.INFO, "User specified standby DB uniquename: " + stbyDBfromBean);
                            logger.log(Level.INFO, "Standby DB uniquename in checkpoint file: " + stbyDBfromCheckPoint);
                            // Both names must be known, and the match ignores case: 'STBY1'
                            // against 'stby1' passes, while 'stby1' against 'stby2' raises a
                            // mismatch error.
                            if (null != stbyDBfromCheckPoint && null != stbyDBfromBean && !stbyDBfromBean.equalsIgnoreCase(stbyDBfromCheckPoint))
                            {
                                logger.log(Level.SEVERE, "User specified standby database unique name doesn't match with the standby database name in the checkpoint file.");
                                AssistantException sourceDBException = null;
                                // Without a session ID the error refers to the last session; with
                                // one, the session ID is added as the first message argument.
                                if(sessionID == null || sessionID.isEmpty())
                                {
                                    sourceDBException = new AssistantException(DBCAErrorCode.STANDBY_DB_ARG_MISMATCH_FROM_LAST_SESSION_ERR, stbyDBfromBean, stbyDBfromCheckPoint);
                                }
                                else
                                {
                                    logger.log(Level.INFO, "Session ID Provided: " + sessionID);
                                    sourceDBException = new AssistantException(DBCAErrorCode.STANDBY_DB_ARG_MISMATCH_FROM_GIVEN_SESSION_ERR, sessionID, stbyDBfromBean, stbyDBfromCheckPoint);
                                }
                                // The error is handed to ExceptionManager rather than thrown, so
                                // update itself does not throw here.
                                ExceptionManager.handle(sourceDBException);
                            }
                        }
                    }
                    break;
                // On resume, the SYS password check and prompt runs first, so that
                // validateSysPassword reads the password it leaves in the settings.
                case JOBS_RESUME_STARTED:
                    logger.log(Level.INFO, "dbConfigSettings = " + dbConfigSettings + ", dbConfigToolSettings = " + dbConfigToolSettings);
                    if (dbConfigSettings != null && dbConfigToolSettings != null)
                    {
                        DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                        try
                        {
                            validateSysPassword(dbConfigSettings);
                        }
                        catch (AssistantException e)
                        {
                            logger.log(Level.SEVERE, "Failed to connect to the primary database using connect string and sys password.", e);
                            // A failed connection is logged and passed to ExceptionManager instead
                            // of leaving update.
                            ExceptionManager.handle(e);
                        }
                    }
                    break;
                // A finished resume and a finished first run print the same blob-file note.
                case JOBS_RESUME_COMPLETED:
                case JOBS_EXECUTION_COMPLETED:
                    if (dbConfigSettings != null)
                    {
                        printOperationCompletionMessage(dbConfigSettings, jobContext);
                    }
                    else
                    {
                        logger.log(Level.INFO, "DB config settings bean is null.");
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Proves the SYS password by connecting to the primary at its connect-string addresses through
     * PrepareForStandbyValidator, using the unique name, port and service name from the primary
     * TNS alias settings. It throws when no address connects, and the message lists the failed
     * connect strings.
     */
    private void validateSysPassword(DBConfigSettings dbConfigSettings) throws AssistantException
    {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        
        // The validator is given dbSettings, so the SYS password is copied into the SYSDBA slot
        // before the call, replacing any earlier SYSDBA value.
        dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        PrepareForStandbyValidator prepareForStandbyValidator = new PrepareForStandbyValidator();
        
        TNSAliasSettings primaryTnsAliasSettings = duplicateDBSettings.getPrimaryTNSAliasSettings();
        
        logger.log(Level.INFO, "Validating sys password during resume.");
        
        // The validator works on a copy, so the IP list in the TNS alias settings is not changed
        // by the call.
        List<String> primaryIps = new ArrayList<String>(primaryTnsAliasSettings.getConnectStringIPAddresses());
        
        List<String> failedConnectStrings = prepareForStandbyValidator.validatePrimaryIPAddress(dbSettings, primaryIps,
                primaryTnsAliasSettings.getConnectStringDBUniqueName(), primaryTnsAliasSettings.getConnectStringPortNumber(),
                primaryTnsAliasSettings.getConnectStringServiceName());
        
        if (primaryIps.isEmpty())  // means none of IP addresses provided is successful
        {
            logger.log(Level.SEVERE, "None of the primary IP addresses specified are reachable using connect string and password.");
            // The failed connect strings are joined with commas, so two failures 'a' and 'b'
            // appear as 'a,b'; update catches this exception.
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR,
                    primaryTnsAliasSettings.getConnectStringDBUniqueName(), String.join(",", failedConnectStrings), "primary");
        }
    }
    
    /**
     * Shows the blob file note on the progress listener for the current job UI type and in the
     * log, only when the job context holds a composite job.
     */
    private void printOperationCompletionMessage(DBConfigSettings dbConfigSettings, JobContext jobContext)
    {
        if (jobContext != null && jobContext.getRunTimeCompositeJob() != null)
        {
            jobContext.getRunTimeCompositeJob().getStatus();

            PilotProgressListener progressListener = PilotProgressListenerFactory.getInstance()
                    .getJobAppPgoressListener(
                            PilotApplicationHelper.getInstance().getJobApplicationUIType());

            Application application = Application.getInstance();
            Resource stringResource = application.getResource(DBCAConstants.STRING_RESOURCE);
            DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
            String file = duplicateDBSettings.getBlobFilePath();
            String message;

            // The text comes from the string resource, falling back to the built-in English text,
            // with the path placed in {0}.
            message = stringResource.getString("BLOB_FILE_CREATED_MESSAGE",
                    "Successfully created blob file: {0}", new Object[] { file });

            // A null or empty path, or one with no file on disk, prints nothing.
            if (null != file && !file.isEmpty() && (new File(file)).exists())
            {
                // The note is framed by plugin-notes markers on screen and repeated the same way
                // in the log.
                progressListener.showStatus("---------- PLUGIN NOTES ----------");
                progressListener.showStatus(message);
                progressListener.showStatus("---------- END OF PLUGIN NOTES ----------");

                logger.log(Level.INFO, "---------- PLUGIN NOTES ----------");
                logger.log(Level.INFO, message);
                logger.log(Level.INFO, "---------- END OF PLUGIN NOTES ----------");
            }
        }
    }
    
    /**
     * Loads the setup bean saved in the checkpoint file and walks down to the standby
     * connect-string unique name. A load failure goes to ExceptionManager and null is returned,
     * which update treats as nothing to compare.
     */
    private String getStandbyDBUniqueNameFromCheckpoint ()  
    {
        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
        DBConfigToolSettings setupBean;
        String stbyUniqname = null ;
        try
        {
            setupBean = pilotExecutor.getSetupBeanFromCheckPointFile();
            stbyUniqname = setupBean.getDbConfigSettings().getDuplicateDBSettings().getStandbyTNSAliasSettings().getConnectStringDBUniqueName();
        }
        catch (AssistantException e)
        {
            ExceptionManager.handle(e);
        }
        return stbyUniqname;
    }

}
