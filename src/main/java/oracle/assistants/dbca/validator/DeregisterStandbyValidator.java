/*
 * Checks whether a standby database can be deregistered from the database named in the flow's
 * settings. It opens one DBInfo connection with the SYSDBA credentials and first requires Data
 * Guard to be configured. It then collects messages from the Oracle home version check. When the
 * connected database is not itself a standby, it also runs the standby-membership and open-mode
 * checks. Every message lands in one shared field that validate clears on entry and
 * getValidationStatusMessages returns, so callers read it after validate. The connection is closed
 * in a finally block on every path out of validate.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

public class DeregisterStandbyValidator implements CompositeValidator {

    /**
     * Shared across calls: validate clears it first, and the getter hands out this same instance,
     * so a later validate call empties what an earlier caller holds.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
    private static Logger logger = Logger.getLogger(DeregisterStandbyValidator.class.getName());
    private Resource resource = Application.getInstance().getDefaultResource();

    public void validate(FlowContext flowContext) throws ValidationException {
        // clear old validation messages
        errorMessages.clear();

        logger.log(Level.INFO, "Inside DeregisterStandbyValidator");

        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo = null;
        try {
            // Passing null as the connect string makes getDBInfo connect to the source database
            // from the settings.
            dbInfo = getDBInfo(dbSettings, null);
            // May be null or empty; validateIsStandbyExistsInDGConfig then returns no messages
            // instead of failing.
            String standbyDBUniquename = duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringDBUniqueName();

            try {
                // This check sits inside the outer try so the connection opened above is still
                // closed by the finally block when it throws.
                if (!dbSettings.isDataguardConfigured()) {
                    logger.log(Level.SEVERE, "The specified database '"+dbSettings.getDBName() + "' is not configured with Data Guard Broker.");
                    throw new ValidationException(DBCAErrorCode.DEREGISTER_STANDBY_DB_NOT_SUPPORTED_IN_NON_DG_ERR,new Object[]{dbSettings.getDBName()});
                }
                

                // Check for OH version
                errorMessages.addAll(validateOHVersion(dbSettings));

                // The membership and open-mode checks run only when the connected database is a
                // primary; against a standby only the home version is checked.
                if (!dbInfo.isStandbyDatabase()) {
                  // validate databases configured in DG
                  errorMessages.addAll(validateIsStandbyExistsInDGConfig(standbyDBUniquename, dbInfo));
                  
                  // Open Mode Validation
                  errorMessages.addAll(validatePrimaryDbOpenMode(dbInfo));
                }
            } catch(AssistantException e) {
                logger.log(Level.SEVERE, "Error while performing DG specific validations.", e);
                // An AssistantException turns into a single message. Checks not yet run are
                // skipped, but messages already added, such as the version result, stay.
                errorMessages.add(new ValidationStatusMessage(e));
            }
        } finally {
            // dbInfo is still null if getDBInfo threw, so the close is guarded.
            if (null != dbInfo) {
                dbInfo.closeSQLConnection();
            }
        }
    }

    /**
     * Check for Oracle Home version Must be 19c or higher
     *
     * @param dbSettings DBSettings
     * @return StatusMessages
     */
    @SuppressWarnings("Duplicates")
    private StatusMessages<ValidationStatusMessage> validateOHVersion(DBSettings dbSettings) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        //  Check if Oracle home version is 19c or higher
        DBCAHome oracleHome = DBCAHome.getInstance();

        // A version below 19 adds an error message but does not stop validate, so later checks
        // still run.
        if (oracleHome.isVersion19OrHigher()) {
            logger.log(Level.INFO, "deregisterStandby operation supported with this Oracle home version " + oracleHome.getVersion());
        } else {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DEREGISTER_STANDBY_DB_NOT_SUPPORTED_IN_ORACLE_HOME_ERR,new Object[]{oracleHome.getVersion()}));
        }

        return messages;
    }

    /**
     * Check primary database open mode
     *
     * @throws AssistantException assistant exception
     */
    private StatusMessages<ValidationStatusMessage> validatePrimaryDbOpenMode(DBInfo dbInfo) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        // A null connection yields an empty message list rather than an error.
        if (null != dbInfo) {
            // Only the first value of the result is read, which is the single open_mode column of
            // the one v$database row.
            String[] result = dbInfo.executeQuery("select open_mode from v$database");
            // A null, empty or blank-first result means the mode is unknown, so the error carries
            // the SID instead of a mode.
            if(null != result && result.length > 0 && result[0]!=null && !result[0].isEmpty()){
                // The comparison ignores case. Any other mode, for example "MOUNTED" or "READ
                // ONLY", adds the not-in-read-write error.
                if(result[0].equalsIgnoreCase("READ WRITE")){
                    logger.log(Level.INFO,"Primary database is in READ WRITE mode.");
                }
                else{
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_READ_WRITE_MODE_ERR, new Object[0]));
                }
            } else{
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_OPEN_MODE_NOT_FOUND_ERR,new Object[]{dbInfo.getSID()}));
                logger.log(Level.SEVERE,"The source database open mode could not be determined");
            }
        }
        return messages;
    }

    /**
     * This method will check whether the database with uniquename(passed as argument) exists in the DG configuration
     * or not. If it exists this is only logged; otherwise a warning is added and the DG configuration cleanup
     * proceeds.
     */
    private StatusMessages<ValidationStatusMessage> validateIsStandbyExistsInDGConfig(String standbyDBUniqueName,DBInfo dbInfo) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        // The check is skipped when there is no unique name or no connection. The method then
        // returns an empty list.
        if (null != standbyDBUniqueName && !standbyDBUniqueName.isEmpty() && null != dbInfo) {
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            // When Data Guard is not enabled, or the broker is unavailable, the method only logs
            // and adds no message, so validation still passes.
            if (dgInfo.isDataGuardEnabled()) {
                if(dgInfo.isDataGuardBrokerAvailable(20, 10)){
                    try {
                        List<String> existingStandbyDbs = dgInfo.getStandbyDatabases();
                        if (null != existingStandbyDbs && !existingStandbyDbs.isEmpty()) {
                            // The match ignores case, so "stby1" finds "STBY1". A match is only
                            // logged; a missing name adds a warning, and deregistration can still
                            // go ahead.
                            if (existingStandbyDbs.stream().anyMatch(standbyDBUniqueName::equalsIgnoreCase)) {
                                logger.log(Level.SEVERE, "Standby database with db uniquename '" + standbyDBUniqueName + "'  exists in the DG broker configuration.");
                            }else{
                                logger.log(Level.WARNING, "Standby database with db uniquename '" + standbyDBUniqueName + "' doesn't exist in the DG broker configuration.");
                                logger.log(Level.INFO, "We will proceed with the DG configuration cleanup process.");
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.DEREGISTER_STANDBY_DB_NOT_EXISTS_WARN,new Object[]{standbyDBUniqueName}));
                            }
                        }else{
                            // An empty or null standby list adds no message, even though the named
                            // standby is then absent.
                            logger.log(Level.INFO, "There are no standby databases associated to the primary database.");
                        }
                    } catch (AssistantException | ExecutionException e) {
                        logger.log(Level.SEVERE, "Error while getting existing standby database details.",e);
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VALIDATE_EXISTENCE_OF_STANDBY_WITH_SAME_DBUNIQUENAME_WARN,new Object[]{standbyDBUniqueName, e}));
                    }
                }else{
                    logger.log(Level.WARNING,"The Data Guard broker is not available.");
                }
            }
        }
        return messages;
    }
    /**
     * Returns the live field rather than a copy, so its contents change on the next validate call.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }

    /**
     * get DBInfo instance
     *
     * @param dbSettings  dbSettings
     * @param connectStr  connection String
     * @return DBInfo  new DBInfo instance
     */
    private DBInfo getDBInfo(DBSettings dbSettings, String connectStr) {
        // Both branches connect from the current DBCA home with these SYSDBA credentials.
        String sysUserName = dbSettings.getSysDBAUserName();
        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        logger.log(Level.INFO,"getDBInfo method begin.");
        // A non-empty connect string overrides the source database. validate always passes null,
        // so it takes the else branch.
        if (null != connectStr && !connectStr.isEmpty()) {
            return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connectStr,sysUserName, sysUserPassword);
        } else {
            return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),sysUserName, sysUserPassword);
        }
    }
}
