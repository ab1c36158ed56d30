/*
 * Checks whether a requested Data Guard operation can go ahead before it runs: switchover,
 * failover, a change of transport or protection mode, reinstate, standby conversion, and
 * registering or rebuilding a standby. validate clears the instance's message list, takes
 * DBConfigToolSettings from the flow context and passes control to one handler for the operation
 * type. Each handler chains its checks in a fixed order. Checks report problems in two ways: soft
 * findings are added as ValidationStatusMessage entries to the shared list that
 * getValidationStatusMessages returns, while blocking ones throw ValidationException and end the
 * run. Most helpers open a DBInfo connection to the local database, may switch to another member
 * of the configuration through DataGuardInfo, query it, and close the connection in a finally
 * block.
 */
package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.bean.enums.StandbyDGType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.validator.extsupport.DataGuardMgmtCheck;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Severity;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Stateful validator: an instance keeps one message list that every validate call clears first, so
 * a caller must read the results of one run before starting the next. The public static helpers do
 * not touch that list and can be called without an instance.
 */
public class DGOperationsValidator implements CompositeValidator {

    /**
     * Collects the non-blocking findings of the current run. Handlers add to it with add or
     * addAll, while blocking problems bypass it as ValidationException.
     * updateDGConfigurationsValidations also tests whether it is empty to decide whether to
     * continue.
     */
    private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();
    private static Logger logger = Logger.getLogger(DGOperationsValidator.class.getName());

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "Inside DGOperationsValidator");
        // Clearing first keeps findings from an earlier run on this instance from being reported
        // again.
        validationStatusMessages.clear();
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
        logger.log(Level.INFO, "Inside DGOperationsValidator : dg operation type" + dgOperationType);
        // Comparing with == means that a null operation type matches no branch instead of
        // throwing.
        if (dgOperationType == DGOperationType.SWITCHOVER) {
            switchOverValidations(dbConfigSettings);
        } else if (dgOperationType == DGOperationType.FAILOVER) {
            failOverValidations(dbConfigSettings);
        } else if (dgOperationType == DGOperationType.UPDATE_DG_CONFIGURATIONS) {
            updateDGConfigurationsValidations(dbConfigSettings);
        } else if (dgOperationType == DGOperationType.REINSTATE) {
            reinstateValidations(dbConfigSettings);
        } else if (dgOperationType == DGOperationType.CONVERT_STANDBY) {
            convertStandbyValidations(dbConfigSettings);
        } else if (dgOperationType == DGOperationType.REGISTER_STANDBY) {
            // The list returned by validateRegisterStandby is not used here, because that handler
            // records its findings in the shared list.
            validateRegisterStandby(dbConfigSettings);
        } else if (dgOperationType == DGOperationType.REBUILD_STANDBY) {
            validateRebuildStandby(dbConfigSettings);
        }

        logger.log(Level.INFO, "Inside DGOperationsValidator : dg operation type before update dg config" + dgOperationType);
    }

    /**
     * During dgOperation - Update DG Configuration, change the transport type or protection mode 
     * or both
     * 
     */
    private void updateDGConfigurationsValidations(DBConfigSettings dbConfigSettings) throws ValidationException{
        // Runs when the user changes the transport mode, the protection mode or the Active Data
        // Guard type of a standby. Cheap pre-checks run first. One connection to the source
        // database then serves all the mode queries and is closed in the inner finally block.
        // Problems found by the mode checks are collected as messages. An AssistantException or
        // ExecutionException raised inside is turned into a single message by the outer catch
        // instead of propagating.
        logger.log(Level.INFO, "Inside updateDGConfigurationsValidations");
        try {
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
            DBInfo dbInfo = null;
            // Because validate cleared the list, the emptiness test just below reflects only these
            // two checks. A database without Data Guard, or a home older than 19, stops the method
            // before the password check and before any connection is opened.
            validationStatusMessages.addAll(verifyDGEnabled(dbConfigSettings));
            validationStatusMessages.addAll(validateIs19OrHigher());
            if(!validationStatusMessages.isEmpty()) {
                return;
            }
            DBUtil.validateSysPassword(dbSettings);
            try {
                // The connection is opened inside the inner try, so every path below reaches the
                // finally that closes it, including the early returns and a thrown
                // AssistantException.
                dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));                            
                DGTransportMode newDGTransportMode = dgConfigSettings.getStandbyTransportMode();
                DataGuardProtectionMode newDGProtectionMode = dgConfigSettings.getDgProtectionMode();
                StandbyDGType standbyDGTypeToConvert = dgConfigSettings.getStandbyDgTypeToConvert();
                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                // All three change requests are optional, but at least one must be given. With
                // none, the method records NO_OPERATION_SPECIFIED and stops.
                if(newDGProtectionMode == null && newDGTransportMode == null && standbyDGTypeToConvert == null) {
                    logger.log(Level.SEVERE, "Both the transport mode and protection mode are null");
                    validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.NO_OPERATION_SPECIFIED_ERR, new Object[]{}));
                    return;
                } 
                if(newDGProtectionMode != null || newDGTransportMode != null) {
                    // MAX_PROTECTION is refused before any current mode is read, so a request for
                    // it produces this one message and nothing else.
                    if(newDGProtectionMode == DataGuardProtectionMode.MAX_PROTECTION) {
                        // for update dg configurations, can not switch to max protection mode
                        logger.log(Level.WARNING, "Specified protection mode is not supported:"+newDGProtectionMode);
                        validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.DG_PROTECTION_MODE_NOT_SUPPORTED_ERR, new Object[] {newDGProtectionMode} ));
                        return;
                    }
                    // Failures to read the current modes are only recorded here and the method
                    // goes on. It then reads the protection mode again itself, so a protection
                    // mode that cannot be detected also ends at the exception below.
                    validationStatusMessages.addAll(verifyCurrentTransportAndProtectionMode(dbConfigSettings, dbInfo));
                    String dbUnqName = dbSettings.getDBUniqueName();
                    DataGuardProtectionMode currentDGProtectionMode = DataGuardHelper.getProtectionMode(dbSettings);
                    DGTransportMode currentDGTransportMode = dgInfo.getTransportMode(dbUnqName);    
                    // A missing current protection mode cannot be compared with the request, so it
                    // is raised as an AssistantException, which the outer catch turns into a
                    // status message.
                    if (currentDGProtectionMode == null) {
                      logger.log(Level.WARNING, "Unable to get dg protection for database "+ dbSettings.getSourceDB());
                      throw new AssistantException(DBCAErrorCode.UNABLE_TO_DETECT_CURRENT_PROTECTION_MODE_ERR, new Object[] {dbSettings.getSourceDB()});
                    }

                    // Exactly one of three checks runs, chosen by which values were requested. For
                    // example, transport ASYNC with no protection mode goes to
                    // validateTransportType, MAX_AVAILABILITY alone goes to
                    // validateProtectionMode, and both values go to the combined check. The case
                    // where both are null cannot reach here, because the method returned above.
                    if(newDGProtectionMode == null && newDGTransportMode != null) {
                        // for transport mode
                        // for new transport type, validate if the new transport mode is supported
                        // as per the existing protection mode
                        validationStatusMessages.addAll(validateTransportType(dbSettings, newDGTransportMode, currentDGTransportMode, currentDGProtectionMode, dbInfo));
                    }else if (newDGProtectionMode != null && newDGTransportMode == null) {
                        // for protection mode
                        // if the new protection mode is MAX_AVAILABILITY, validate that one of the
                        // standby databases is configured with SYNC transport mode.
                        validationStatusMessages.addAll(validateProtectionMode(dbSettings, newDGProtectionMode, currentDGTransportMode, currentDGProtectionMode, dbInfo));
                    }
                    else {
                        // for both transport and protection mode
                        validationStatusMessages.addAll(validateProtectionModeAndTransportType(dbSettings, newDGTransportMode, newDGProtectionMode, currentDGTransportMode, 
                                                                                               currentDGProtectionMode, dbInfo));
                    }
                }
                // The standby type conversion is checked separately from the mode changes, so one
                // request may combine both. Both helpers throw ValidationException instead of
                // adding to the list. The first rejects a target that is not a physical standby,
                // and the second rejects a conversion to the type the standby already has.
                if(standbyDGTypeToConvert != null) {
                    verifyTargetStandbyType(dbSettings, dgConfigSettings.getDgOperationType(), dbSettings.getDBUniqueName(), standbyDGTypeToConvert);
                    verifyStandbyDataGuardType(dbSettings, dgInfo, standbyDGTypeToConvert);
                }
                // On a primary, ASYNC is allowed only with MAX_PERFORMANCE. The effective
                // protection mode is the requested one if given, otherwise the configured one.
                // Example: no protection mode requested, MAX_AVAILABILITY configured and ASYNC
                // requested gives protectionMode MAX_AVAILABILITY and raises
                // DG_TRANSPORT_MODE_NOT_SUPPORTED. If the mode cannot be read, this is only logged
                // and the check passes.
                if(dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY && newDGTransportMode == DGTransportMode.ASYNC) {
                    DataGuardProtectionMode protectionMode;
                    if(newDGProtectionMode != null) {
                        protectionMode = newDGProtectionMode;
                    } else {
                        protectionMode = DataGuardHelper.getProtectionMode(dbSettings);
                    }
                    
                    if (protectionMode == null) {
                        logger.log(Level.WARNING, "Unable to get dg protection for database "+ dbSettings.getSourceDB());        
                    }
                    else if(protectionMode != DataGuardProtectionMode.MAX_PERFORMANCE) {
                        logger.log(Level.SEVERE, "Transport mode ASYNC not supported for protection mode:"+protectionMode);
                        throw new AssistantException(DBCAErrorCode.DG_TRANSPORT_MODE_NOT_SUPPORTED_ERR, new Object[] {DGTransportMode.ASYNC, dbSettings.getSourceDB(), protectionMode});   
                    }
                }
                // The same rule applies to a standby when the request also asks to update the
                // primary's transport mode: ASYNC on the primary side needs MAX_PERFORMANCE,
                // whether requested now or already configured. Without that flag, a standby's
                // ASYNC request is left to the mode checks above.
                if(dbSettings.getDatabaseRole() == DatabaseRole.STANDBY && newDGTransportMode == DGTransportMode.ASYNC && dgConfigSettings.isUpdatePrimaryDBTransportMode()) {
                    DataGuardProtectionMode protectionMode;
                    if(newDGProtectionMode != null) {
                        protectionMode = newDGProtectionMode;
                    } else {
                        protectionMode = DataGuardHelper.getProtectionMode(dbSettings);
                    }
                    
                    if (protectionMode == null) {
                        logger.log(Level.WARNING, "Unable to get dg protection for database "+ dbSettings.getSourceDB());        
                    }
                    else if (protectionMode != DataGuardProtectionMode.MAX_PERFORMANCE) {
                        logger.log(Level.SEVERE, "Updation of primary database transport mode to ASYNC is not allowed with protection mode:"+protectionMode);
                        throw new AssistantException(DBCAErrorCode.DG_UPDATE_PRIMARY_TRANSPORT_MODE_NOT_SUPPORTED_ERR, new Object[] {DGTransportMode.ASYNC, protectionMode});  
                    }
                }                                            
            } finally {
                if (dbInfo != null)
                    dbInfo.closeSQLConnection();
            }
        } catch (ExecutionException | AssistantException e) {
            logger.log(Level.SEVERE, "Exception occurred while validating the DG configuration update.", e);
            validationStatusMessages.add(new ValidationStatusMessage(e));
        }
    }
    
    /**
     * Asks DataGuardInfo whether the standby runs Active Data Guard and maps the answer to ADG or
     * DG. Requesting the type the standby already has is rejected: isActiveDataGuard true with ADG
     * requested throws STANDBY_ALREADY_CONFIGURED_WITH_SPECIFIED_DG, while DG requested passes.
     * Any lookup failure is reported as a fatal connection failure for the standby.
     */
    private void verifyStandbyDataGuardType(DBSettings dbSettings, DataGuardInfo dgInfo, StandbyDGType standbyDGTypeToConvert) throws ValidationException {
        
        boolean isCurrentStandbyADG = false;
        try {
            isCurrentStandbyADG = dgInfo.isActiveDataGuard(dbSettings.getDBUniqueName());
        }catch (AssistantException | ExecutionException e) {
            throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL, dbSettings.getDBUniqueName());
        }
        logger.log(Level.INFO, "isADG " + isCurrentStandbyADG );
        StandbyDGType currentDGType = isCurrentStandbyADG ? StandbyDGType.ADG: StandbyDGType.DG;        
        if(currentDGType == standbyDGTypeToConvert) {
            throw new ValidationException(DBCAErrorCode.STANDBY_ALREADY_CONFIGURED_WITH_SPECIFIED_DG_ERR, dbSettings.getDBUniqueName(), currentDGType.name(), standbyDGTypeToConvert.name());
        }
    }
      
    /*
     *  Check if any of the standby databases, other than the excluded one,
     *  is configured with SYNC transport type
     */
    private boolean hasAnyStandbyConfiguredWithSYNCTransportMode(StatusMessages<ValidationStatusMessage> messages, DBInfo dbInfo, String excludingStandbyDBUniqueName) {
        // Walks the standby list reported through the given connection and stops at the first
        // standby, other than the excluded one, whose transport mode is SYNC. The excluded name is
        // matched case-insensitively, and a null exclusion considers every standby. Example:
        // standbys A (SYNC) and B (ASYNC) with A excluded give false, and with no exclusion give
        // true. A lookup failure adds DG_PROTECTION_MODE_AND_TRANSPORT_TYPE_INCOMPATIBLE to the
        // caller's list and returns false, so the caller may then add its own message as well.
        boolean foundSYNCTransportMode = false;
        logger.log(Level.INFO, "Checking if any standby database is having SYNC as transport mode.");
        try {
             DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
             List<String> standbyDatabases = dgInfo.getStandbyDatabases();
             if(standbyDatabases != null && !standbyDatabases.isEmpty()) {
                 for(String standbyDatabase : standbyDatabases) {
                     // Each standby gets its own connection only to read its db_unique_name, which
                     // is the name passed to the transport-mode lookup. That connection is closed
                     // right away, and the lookup itself goes through the DataGuardInfo of the
                     // original connection.
                     DBInfo stdbyDBInfo = dgInfo.getDbInfoObject(standbyDatabase);
                     String stbyDBUniqueName;
                     try {
                         stbyDBUniqueName = stdbyDBInfo.getInitParam("db_unique_name").getValue();
                     } finally {
                         if (stdbyDBInfo != null)
                             stdbyDBInfo.closeSQLConnection();
                     }
                     DGTransportMode dgTransportMode = dgInfo.getTransportMode(stbyDBUniqueName);
                     logger.log(Level.INFO, "Transport mode of a database ("+stbyDBUniqueName+") is "+dgTransportMode);
                     if (dgTransportMode == DGTransportMode.SYNC) {
                         if(excludingStandbyDBUniqueName != null && excludingStandbyDBUniqueName.equalsIgnoreCase(stbyDBUniqueName)) 
                         {
                             continue;
                         }
                         foundSYNCTransportMode = true;
                         break;
                     }
                 }
             }
        } catch (ExecutionException | AssistantException e) {
         messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_PROTECTION_MODE_AND_TRANSPORT_TYPE_INCOMPATIBLE_ERR, new Object[] {e}));
        }
        return foundSYNCTransportMode;
    }
    
    /**
     * Checks a change of transport mode only. Requesting the current mode adds
     * DG_ALREADY_CONFIGURED_WITH_TRANSPORT_MODE but does not end the check. A primary, or a change
     * to SYNC, needs nothing more. Otherwise, under MAX_AVAILABILITY, another standby must stay
     * SYNC. Example: standby X in MAX_AVAILABILITY moving to ASYNC while standby Y is ASYNC adds
     * TRANSPORT_MODE_CAN_NOT_BE_UPDATED. Under any other protection mode the change passes.
     */
    private StatusMessages<ValidationStatusMessage> validateTransportType(DBSettings dbSettings, DGTransportMode newDGTransportMode, DGTransportMode currentDGTransportMode, DataGuardProtectionMode currentDGProtectionMode, DBInfo dbInfo)
    {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        DatabaseRole dbRole = dbSettings.getDatabaseRole();
        logger.log(Level.INFO, "Validating Transport mode " + newDGTransportMode);
        
        if(currentDGTransportMode == newDGTransportMode) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_ALREADY_CONFIGURED_WITH_TRANSPORT_MODE_ERR, new Object[] {newDGTransportMode}));
        } 
        if(dbRole == DatabaseRole.PRIMARY) {
            logger.log(Level.INFO, "Current database is primary database. Hence no need to validate transport mode.");    
        } else if (newDGTransportMode == DGTransportMode.SYNC) {
            logger.log(Level.INFO, "Updating transport mode to SYNC. Hence no need to validate transport mode.");            
        } else if (currentDGProtectionMode == DataGuardProtectionMode.MAX_AVAILABILITY) {
            boolean foundSYNCTransportMode = hasAnyStandbyConfiguredWithSYNCTransportMode(messages, dbInfo, dbSettings.getDBUniqueName());
            if (!foundSYNCTransportMode) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TRANSPORT_MODE_CAN_NOT_BE_UPDATED_ERR, new Object[] {newDGTransportMode, dbSettings.getDBUniqueName(), currentDGProtectionMode  }));
            } else {
                logger.log(Level.INFO, "Found atleast one standby database in SYNC transport mode.");
            }
        }
        return messages;
    }
    
    /**
     * Checks a change of protection mode only. Only MAX_AVAILABILITY has a precondition: at least
     * one standby, this database included, must already use SYNC, since this request leaves
     * transport modes unchanged. With none, PROTECTION_MODE_CAN_NOT_BE_UPDATED is added. Moving to
     * MAX_PERFORMANCE has no check here, and MAX_PROTECTION never arrives because the caller
     * refuses it.
     */
    private StatusMessages<ValidationStatusMessage> validateProtectionMode(DBSettings dbSettings, DataGuardProtectionMode newDGProtectionMode, DGTransportMode currentDGTransportMode, DataGuardProtectionMode currentDGProtectionMode, DBInfo dbInfo )
    {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validating protection mode " + newDGProtectionMode);
        
        if(currentDGProtectionMode == newDGProtectionMode) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_ALREADY_CONFIGURED_WITH_PROTECTION_MODE_ERR, new Object[] {newDGProtectionMode}));
        }
        if (newDGProtectionMode == DataGuardProtectionMode.MAX_AVAILABILITY)
        {
            boolean foundSYNCTransportMode = hasAnyStandbyConfiguredWithSYNCTransportMode(messages, dbInfo, null);
            if (!foundSYNCTransportMode) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PROTECTION_MODE_CAN_NOT_BE_UPDATED_ERR, new Object[] {newDGProtectionMode, dbSettings.getDBUniqueName()  }));
            } else {
                logger.log(Level.INFO, "Found atleast one standby database in SYNC transport mode.");
            }
        }
        return messages;
    }
    
    /**
     * Checks a combined change. The request counts as already configured only when both requested
     * values equal the current ones. For MAX_AVAILABILITY the SYNC search excludes this database,
     * whose transport mode the request replaces. If no other standby is SYNC, the request itself
     * must supply one. Example: standby X asking for SYNC plus MAX_AVAILABILITY with no other SYNC
     * standby passes. The same request run on a primary, or X asking for ASYNC, adds
     * TRANSPORT_AND_PROTECTION_MODE_CAN_NOT_BE_UPDATED.
     */
    private StatusMessages<ValidationStatusMessage> validateProtectionModeAndTransportType(DBSettings dbSettings, DGTransportMode newDGTransportMode, DataGuardProtectionMode newDGProtectionMode, DGTransportMode currentDGTransportMode, DataGuardProtectionMode currentDGProtectionMode, DBInfo dbInfo){
        
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO, "Validate protection mode " + newDGProtectionMode + " and transport mode " + newDGTransportMode);
        
        if(newDGProtectionMode == currentDGProtectionMode && newDGTransportMode == currentDGTransportMode) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DG_ALREADY_CONFIGURED_WITH_TRANSPORT_MODE_AND_PROTECTION_MODE_ERR, new Object[] {newDGTransportMode, newDGProtectionMode}));
        }
        if (newDGProtectionMode == DataGuardProtectionMode.MAX_AVAILABILITY) {
          boolean foundSYNCTransportMode = hasAnyStandbyConfiguredWithSYNCTransportMode(messages, dbInfo, dbSettings.getDBUniqueName());
          if(!foundSYNCTransportMode) {
              logger.log(Level.WARNING, "No other standby databases are having SYNC transport mode. Checking new transport mode to allow new protection mode.");
              DatabaseRole dbRole = dbSettings.getDatabaseRole();              
              if(dbRole != DatabaseRole.PRIMARY && newDGTransportMode == DGTransportMode.SYNC) {  
                  // if the new transport mode is SYNC then okay to set the protection mode to max availability
              } else {
                  messages.add(new ValidationStatusMessage(DBCAErrorCode.TRANSPORT_AND_PROTECTION_MODE_CAN_NOT_BE_UPDATED_ERR, new Object[] { newDGProtectionMode, newDGTransportMode, dbSettings.getDBUniqueName() }));
              }
          }
        }
        return messages;
    }
    
    /**
     * Need primary or standby database 
     * @param dbConfigSettings
     * @param dbInfo
     */
    public static StatusMessages<ValidationStatusMessage> verifyCurrentTransportAndProtectionMode(DBConfigSettings dbConfigSettings, DBInfo dbInfo) {
        
        // Confirms that the current protection and transport modes of the database named by the
        // settings' unique name can both be read. Each value adds a message when its lookup throws
        // or yields null. The detected values are only logged, not returned, so callers query them
        // again. dbInfo must be an open connection; it is only wrapped here and is left open.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        String dbUnqName = dbSettings.getDBUniqueName();
        
        DataGuardProtectionMode currentDGProtectionMode = null;
        DGTransportMode currentDGTransportMode = null;
        logger.log(Level.INFO, "Validating current transport mode and protection mode");
        try
        {
            DataGuardProtectionMode protectionMode = DataGuardHelper.getProtectionMode(dbSettings);
            if (protectionMode != null)
            {
              currentDGProtectionMode = protectionMode;
            }
        } catch (ExecutionException | AssistantException e)
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_CONFIGURED_PROTECTION_MODE_ERR,
                                                     new Object[] { dbUnqName }));
        }
        if(currentDGProtectionMode == null)
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_CONFIGURED_PROTECTION_MODE_ERR,
                                                     new Object[] { dbUnqName }));    
        }
        logger.log(Level.INFO, "Current configured protection mode is:" + currentDGProtectionMode);
        
        try
        {
            DGTransportMode transportMode = dgInfo.getTransportMode(dbUnqName);
            if(transportMode != null)
            {
              currentDGTransportMode = transportMode;
            }
        } catch (AssistantException | ExecutionException e)
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_CONFIGURED_TRANSPORT_MODE_ERR,
                                                     new Object[] { dbUnqName }));
        }
        if(currentDGTransportMode == null) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_CONFIGURED_TRANSPORT_MODE_ERR,
                                                     new Object[] { dbUnqName }));
        }
        logger.log(Level.INFO, "Current transport mode:" + currentDGTransportMode);
        return messages;
    }
    
    /**
     * Validate if DG is enabled for source database
     * @param dbConfigSettings
     */
    public static StatusMessages<ValidationStatusMessage> verifyDGEnabled(DBConfigSettings dbConfigSettings) {
        // Soft variant of the Data Guard check. It reads the current database's settings and
        // returns OPERATION_NOT_SUPPORTED_IN_NON_DG with the operation name instead of throwing.
        // Null database settings give an empty list. verifyDG makes the same test on the source
        // database settings and throws.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
        if (dbSettings != null)
        {
            if(!dbSettings.isDataguardConfigured()){
                messages.add(new ValidationStatusMessage(DBCAErrorCode.OPERATION_NOT_SUPPORTED_IN_NON_DG_ERR, dgOperationType.name()));
            }
        }
        return messages;
    }
    
    
    /**
     * A switchover needs a target standby that is a physical standby and not the primary. With
     * prerequisites ignored nothing is checked, not even the password. Otherwise the password and
     * target type are always checked, and the remaining checks run only in check-only mode.
     */
    private void switchOverValidations(DBConfigSettings dbConfigSettings) throws ValidationException {

        logger.log(Level.INFO, "Inside switchOverValidations");
        DBSettings dbSettings               = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings   = dbConfigSettings.getDgConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
        DBSettings primaryDBSettings    = dbConfigSettings.getSourceDbSettings();
        String targetStandby            = dgConfigSettings.getTargetStandbyDBUniqueName();
        String sourceDB                 = dbSettings.getSourceDB();
        DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
        DBInfo dbInfo                   = null;
        DBInfo standbyDBInfo            = null;
        DBInfo primaryDBInfo            = null;

        if (configPreferenceSettings.isIgnorePreReqs()) {
            logger.log(Level.WARNING, "ignoring prereqs");
            return;
        }

        DBUtil.validateSysPassword(dbSettings, targetStandby,true);
        verifyTargetStandbyType(dbSettings, dgOperationType, targetStandby);

        if (configPreferenceSettings.isCheckOnly()){
            verifyDG(dbConfigSettings);
            
            try {
                // Three connections are opened: to the local database, and, through TNS aliases
                // known to Data Guard, to the primary and to the target. The two remote
                // connections are not queried further here; getRemoteDBInfo throws
                // ValidationException when a database has no alias or the lookup fails. The
                // finally block closes whichever of the three were opened.
                dbInfo            = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
                primaryDBInfo     = getRemoteDBInfo(primaryDBSettings,dbInfo,null);
                standbyDBInfo     = getRemoteDBInfo(targetStandbySettings,dbInfo,targetStandby);
                verifyStandbyDatabaseRunning(dbSettings, targetStandby);
                // Both databases go through the validate-database check on the local connection.
                // Each failure adds VALIDATE_DATABASE_CMD_FAILED, so one run can report both.
                validationStatusMessages.addAll(validateDBForSwitchOver(primaryDBSettings.getSourceDB(), dbInfo));
                validationStatusMessages.addAll(validateDBForSwitchOver(targetStandbySettings.getSourceDB(), dbInfo));
            } finally {
                if (dbInfo != null) dbInfo.closeSQLConnection();
                if (standbyDBInfo != null) standbyDBInfo.closeSQLConnection();
                if (primaryDBInfo != null) primaryDBInfo.closeSQLConnection();
            }
       }
     }

    private void convertStandbyValidations(final DBConfigSettings dbConfigSettings) throws ValidationException {
        // Handles conversion between physical and snapshot standby. Unlike switchover and
        // failover, the ignore-prerequisites flag is tested only after the basic checks, so these
        // always run: password, Data Guard membership, target existence, running state,
        // configuration status, requested type and the DataGuardMgmtCheck rule. Only the wallet
        // key, disabled-state, fast-start failover and DGMGRL status checks can be skipped.
        logger.log(Level.INFO, "Inside convertStandbyValidations");
        DBSettings                  dbSettings            = dbConfigSettings.getDbSettings();
        DGConfigSettings            dgConfigSettings      = dbConfigSettings.getDgConfigSettings();
        ConfigPreferenceSettings    configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        String targetStandby                = dgConfigSettings.getTargetStandbyDBUniqueName();
        DGOperationType dgOperationType     = dgConfigSettings.getDgOperationType();
        DBUtil.validateSysPassword(dbSettings, targetStandby, true);
        verifyDG(dbConfigSettings);
        verifyTargetStandbyExists(dbSettings, targetStandby, dgOperationType);
        verifyStandbyDatabaseRunning(dbSettings, targetStandby);
        // For CONVERT_STANDBY this requires the configuration status to be SUCCESS or WARNING, and
        // a disabled configuration is told to reinstate first.
        checkStandbyNeedsReinstate(dbSettings, dgConfigSettings.getDgOperationType());
        verifyConvertStandbyType(dbSettings, targetStandby, dgConfigSettings.getStandbyTypeToConvert());
        validationStatusMessages.addAll(DataGuardMgmtCheck.verifyOneSyncStandbyInMaxProtectionDG(dbConfigSettings));
        if (configPreferenceSettings.isIgnorePreReqs()) {
            logger.log(Level.WARNING, "ignoring prereqs");
            return;
        }
        // Wallet keys are compared only when converting to a physical standby; a conversion to
        // snapshot skips that check.
        if(StandbyDBType.PHYSICAL_STANDBY == dgConfigSettings.getStandbyTypeToConvert()) {
            checkPrimaryKeysExistsInStandbyWallet(dbSettings, dgOperationType);
        }
        checkStandbyDatabaseDisable(dbSettings);
        verifyFastStartFailoverTarget(dbSettings, targetStandby, dgConfigSettings.getStandbyTypeToConvert());
        // The one-argument call resolves the primary's name through Data Guard, so both the
        // primary and the target are checked. Each adds a message instead of throwing.
        validationStatusMessages.addAll(verifyDatabaseDGStatus(dbSettings));
        validationStatusMessages.addAll(verifyDatabaseDGStatus(dbSettings, targetStandby));
    }

    /**
     * Connects to the current database, reads its DGMGRL status and error lines, then closes the
     * connection. A WARNING status (case-insensitive) together with any error line containing
     * ORA-16749 throws DG_NOTHING_TO_REINSTATE. Example: status "Warning" with one line containing
     * ORA-16749 throws, while status "SUCCESS", or WARNING without that text, passes. Lookup
     * failures throw UNABLE_TO_GET_DB_DG_STATUS with the database name.
     */
    public static void checkStandbyDatabaseDisable( DBSettings dbSettings) throws ValidationException {

        String dbStatus = null;
        List<String> messages = null;
        DBInfo dbInfo = null;
        DataGuardInfo dgInfo = null;

        dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        dgInfo = new DataGuardInfo(dbInfo);

        try {
            dbStatus = dgInfo.getDataGuardStatusForDatabase(dbSettings.getSourceDB());
            messages = dgInfo.getDataGuardErrorMessageForDatabase(dbSettings.getSourceDB());
        } catch (AssistantException | ExecutionException e) {
            throw new ValidationException(e ,DBCAErrorCode.UNABLE_TO_GET_DB_DG_STATUS_ERR, new Object[] {dbSettings.getSourceDB()});
        } finally {
            if(dbInfo != null )
                dbInfo.closeSQLConnection();
        }
        logger.log(Level.INFO, " dgmgrl db status " + dbStatus);
        logger.log(Level.INFO, " error messages " + messages);
        if(dbStatus != null && !dbStatus.isEmpty() && dbStatus.equalsIgnoreCase("WARNING") &&
           messages != null && messages.size() > 0 && messages.stream().anyMatch(s -> s.contains("ORA-16749"))) {
            throw new ValidationException(DBCAErrorCode.DG_NOTHING_TO_REINSTATE_ERR, dbSettings.getSourceDB());
        }
    }

    /**
     * Throws when the configured protection mode is MAX_PROTECTION or cannot be read. A lookup
     * error and a null result both raise UNABLE_TO_DETECT_CURRENT_PROTECTION_MODE, so only a
     * readable mode other than MAX_PROTECTION passes.
     */
    private static void verifyDataGuardProtectionMode(DBSettings dbSettings) throws ValidationException {
        DataGuardProtectionMode currentDGProtectionMode = null;
        try {
            currentDGProtectionMode = DataGuardHelper.getProtectionMode(dbSettings);
        } catch (AssistantException | ExecutionException e) {
            throw new ValidationException(DBCAErrorCode.UNABLE_TO_DETECT_CURRENT_PROTECTION_MODE_ERR, new Object[] {dbSettings.getSourceDB()});
        }
        logger.log(Level.INFO, "Current configured protection mode is:" + currentDGProtectionMode);
        if (currentDGProtectionMode != null) {
            if (currentDGProtectionMode == DataGuardProtectionMode.MAX_PROTECTION) {
                throw new ValidationException(DBCAErrorCode.MAX_PROTECTION_MODE_CONFIGURED_ERR);
            }
        } else {
            logger.log(Level.WARNING, "Unable to get dg protection for database "+ dbSettings.getSourceDB());
            throw new ValidationException(DBCAErrorCode.UNABLE_TO_DETECT_CURRENT_PROTECTION_MODE_ERR, new Object[] {dbSettings.getSourceDB()});
        }
    }

    /**
     * Check that the target standby is part of the Data Guard configuration,
     * either as a standby or as the primary database.
     */
    public static void verifyTargetStandbyExists(DBSettings dbSettings, String targetStandby, DGOperationType dgOperationType) throws ValidationException {
        // Matching against the standby list is case-insensitive: with standbys STBY1 and STBY2, a
        // target of stby2 returns at once. Only when no standby matches is the primary's name
        // fetched, and a match there also returns. Any lookup failure throws a fatal
        // FAILED_TO_CONNECT for the current database.
        DBInfo dbInfo = null;
        List<String> standbys = null;
        String primaryDBUniqName = null;
        dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                                         dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        try {
            standbys = dgInfo.getStandbyDatabases();
        } catch (AssistantException | ExecutionException e) {
            throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL, dbSettings.getSourceDB());
        } finally {
            if(dbInfo != null)
                dbInfo.closeSQLConnection();
        }
        logger.log(Level.INFO, "standby databases " + standbys);
        if(standbys != null && !standbys.isEmpty() && standbys.size() > 0) {
            for(String standby : standbys) {
                if(standby.equalsIgnoreCase(targetStandby)) {
                    logger.log(Level.INFO, "Target standby exists " + standby);
                    return;
                }
            }
        }
        try {
            primaryDBUniqName = dgInfo.getPrimaryDatabase();
        } catch (AssistantException | ExecutionException e) {
            throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL, dbSettings.getSourceDB());
        } finally {
            if(dbInfo != null)
                dbInfo.closeSQLConnection();
        }
        if(primaryDBUniqName.equalsIgnoreCase(targetStandby)) {
            logger.log(Level.INFO, "Target standby exists " + primaryDBUniqName);
            return;
        }
        throw new ValidationException(DBCAErrorCode.TARGET_STANDBY_NOT_FOUND_ERR, targetStandby);
    }

    /**
     * Validations for reinstating a database into the Data Guard configuration.
     * @param dbConfigSettings
     */
    public void reinstateValidations(DBConfigSettings dbConfigSettings) throws ValidationException
    {
       
        // Here getDbSettings describes the database to reinstate and getSourceDbSettings describes
        // the primary. A missing primary name throws UNABLE_TO_LOAD_PRIMARY_DETAILS. A target
        // equal to the primary, compared case-sensitively, throws DG_NOTHING_TO_REINSTATE.
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings reinstateTargetDBSettings = dbConfigSettings.getDbSettings();
        String reinstateTargetDBUniqueName = reinstateTargetDBSettings.getSourceDB();
        String primaryDBUniqueName = primaryDBSettings.getSourceDB();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
        DBInfo dbInfo = null;
        if (primaryDBUniqueName != null && !primaryDBUniqueName.isEmpty())
        {        
            if (primaryDBUniqueName.equals(reinstateTargetDBUniqueName)){
               throw new ValidationException(DBCAErrorCode.DG_NOTHING_TO_REINSTATE_ERR, reinstateTargetDBUniqueName);
            }
            
            // The local connection goes to the database being reinstated. The primary is reached
            // through its TNS alias with the same credentials, and the finally block closes both
            // connections.
            dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), reinstateTargetDBUniqueName, 
                                             reinstateTargetDBSettings.getSysDBAUserName(), reinstateTargetDBSettings.getPassword(PasswordType.SYS_PASSWORD));
            DBInfo primaryDBInfo = null;
            try {
            primaryDBInfo = getRemoteDBInfo(primaryDBSettings,dbInfo,null);
            DataGuardInfo dgInfo = new DataGuardInfo(primaryDBInfo);
            
            // Checks run in this order. The configuration must show something to reinstate, then
            // the primary's SYS password is checked and the primary must be running. Fast-start
            // failover with auto-reinstate must be off, and last, the primary's active TDE keys
            // must be present in the target's wallet.
            checkStandbyNeedsReinstate(reinstateTargetDBSettings, dgOperationType);
            //Validate directly the sys password of the primary db
            DBUtil.validateSysPassword(reinstateTargetDBSettings, primaryDBSettings.getSourceDB(), true);
            validationStatusMessages.addAll(verifyPrimaryDatabaseRunning(primaryDBInfo, primaryDBUniqueName));
            checkReinstateFSFOCompliance(dgInfo);
            checkPrimaryKeysExistsInStandbyWallet(reinstateTargetDBSettings, dgOperationType, primaryDBUniqueName);
            } finally {
            if(dbInfo != null) 
                dbInfo.closeSQLConnection();
            if(primaryDBInfo != null) 
                primaryDBInfo.closeSQLConnection();
            }
        } else
        {
            throw new ValidationException(DBCAErrorCode.UNABLE_TO_LOAD_PRIMARY_DETAILS_ERR, reinstateTargetDBUniqueName);
        }
    }
    
    /**
     * Also used in reinstate.  
     * @param primaryDBInfo
     * @param primaryDBUniqueName
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> verifyPrimaryDatabaseRunning(DBInfo primaryDBInfo, String primaryDBUniqueName)
    {
        // Adds PRIMARY_DATABASE_NOT_RUNNING when the given connection reports the database as not
        // running. primaryDBInfo is not closed here and stays with the caller.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (!primaryDBInfo.isDBRunning())
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DATABASE_NOT_RUNNING_ERR, primaryDBUniqueName));
        }
        return messages;
    }
    
    /**
     * Check if Fast start failover is enabled and Auto Reinstate is TRUE. If both FSFO enabled and Auto Reinstate is TRUE, we can not perform manual reinstate
     * @param dgInfo
     * @throws ValidationException
     */
    public static void checkReinstateFSFOCompliance(DataGuardInfo dgInfo ) throws ValidationException {
      // Reads the fast-start failover properties from DataGuardInfo and compares two of them
      // case-insensitively. Example: fastStartFailover "ENABLED" with autoReinstate "true" throws
      // DG_MANUAL_REINSTATE_UNSUPPORTED, while "Enabled" with "FALSE" passes. The single & works
      // on two flags that are already computed, so it gives the same result as &&. A lookup
      // failure throws UNABLE_TO_GET_DG_FSFO_STATUS.
      Map<String, String> fsfoProperties = null;
      try {
          fsfoProperties = dgInfo.getFSFOProperties();
       } catch (AssistantException | ExecutionException e) {
           throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_GET_DG_FSFO_STATUS_ERR);
      }
      
      boolean isFsfoEnabled = fsfoProperties.get("fastStartFailover").equalsIgnoreCase("Enabled");
      boolean isAutoReinstateEnabled = fsfoProperties.get("autoReinstate").equalsIgnoreCase("TRUE");
      
      if(isFsfoEnabled & isAutoReinstateEnabled){
          throw new ValidationException(DBCAErrorCode.DG_MANUAL_REINSTATE_UNSUPPORTED_WARN);
      }
    }
    
    /**
     * Check if standby is already in reinstated state or not. 
     * @param dbSettings
     * @throws ValidationException
     */
    public static void checkStandbyNeedsReinstate(DBSettings dbSettings, DGOperationType dgOperationType) throws ValidationException{
        // Reads the overall Data Guard configuration status through the current database and
        // counts SUCCESS or WARNING (case-insensitive) as healthy. REINSTATE on a healthy
        // configuration throws DG_NOTHING_TO_REINSTATE. CONVERT_STANDBY on an unhealthy one throws
        // REINSTATE_REQUIRED when the status starts with DISABLED, and otherwise
        // UNABLE_TO_PERFORM_CONVERT_STANDBY with the raw status; a status "ERROR", for example,
        // gives the latter. Other operation types only need the status to be readable.
        Boolean dbStatus = false;
        DBInfo dbInfo = null;
        DataGuardInfo dgInfo = null;
        dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), 
                                         dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        dgInfo = new DataGuardInfo(dbInfo);

        String dgConfStatus = null;
        try {
            //Get dg configuration status
            dgConfStatus = dgInfo.getDGConfigurationStatus();
        } catch (AssistantException | ExecutionException e) {
            throw new ValidationException(e ,DBCAErrorCode.UNABLE_TO_GET_DB_DG_STATUS_ERR, new Object[] {dbSettings.getSourceDB() });
        } finally {
            if(dbInfo != null) 
                dbInfo.closeSQLConnection();
        }
        
        // A null status is handled like a lookup failure, so neither operation goes on with an
        // unknown state.
        if(dgConfStatus == null){
            //Can not get the dg configuration state, throw exception
            throw new ValidationException(DBCAErrorCode.UNABLE_TO_GET_DB_DG_STATUS_ERR, new Object[] {dbSettings.getSourceDB() });    
        }

        dbStatus = dgConfStatus.equalsIgnoreCase("success") || dgConfStatus.equalsIgnoreCase("warning");
        
        if(dgOperationType == DGOperationType.REINSTATE && dbStatus) {
                throw new ValidationException(DBCAErrorCode.DG_NOTHING_TO_REINSTATE_ERR, new Object[] {dbSettings.getSourceDB() });
        }else if (dgOperationType == DGOperationType.CONVERT_STANDBY && !dbStatus) {
             if(dgConfStatus.toUpperCase().startsWith("Disabled".toUpperCase()) ) {
                throw new ValidationException(DBCAErrorCode.REINSTATE_REQUIRED_ERR, dbSettings.getSourceDB());
              }else {
                  throw new ValidationException(DBCAErrorCode.UNABLE_TO_PERFORM_CONVERT_STANDBY, new Object[] {dbSettings.getSourceDB(), dgConfStatus});
              }
          }
    }
    
    /**
     * Run the validate database command to see if the database is ready for switchover
     * @param db
     * @param dbInfo
     * @return
     */
    public static StatusMessages<ValidationStatusMessage> validateDBForSwitchOver(String db, DBInfo dbInfo) {
        // A null answer counts the same as false or an exception: each adds
        // VALIDATE_DATABASE_CMD_FAILED for that database. The connection belongs to the caller and
        // is not closed here.
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        try {
            Boolean status = dgInfo.isDatabaseReadyForSwitchover(db);
            if(status == null || !status) {
                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.VALIDATE_DATABASE_CMD_FAILED_ERR, new Object[] {db}));    
            }
        } catch (AssistantException | ExecutionException e) {
            statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.VALIDATE_DATABASE_CMD_FAILED_ERR, new Object[] {db}));
        }
        return statusMessages;
    }

    /**
     * Validations for failover to the target standby.
     * @param dbConfigSettings
     * @throws ValidationException
     */
    public void failOverValidations(DBConfigSettings dbConfigSettings) throws ValidationException
    {
        // The failover target is the database named by the current settings, so the two-argument
        // type check uses that name and throws INCORRECT_FAILOVER_TARGET when it is the primary.
        // With prerequisites ignored nothing runs, and the open-or-mounted check on the target
        // runs only in check-only mode.
        logger.log(Level.INFO, "Running Failover Validations");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
        DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBInfo targetStandbyDBInfo = null;
        if (configPreferenceSettings.isIgnorePreReqs())
        {
            logger.log(Level.WARNING, "ignoring prereqs");
            return;
        }
        
        DBUtil.validateSysPassword(dbSettings);
        verifyDG(dbConfigSettings);
        verifyTargetStandbyType(dbSettings, dgOperationType);

        if (configPreferenceSettings.isCheckOnly()){
            String targetStandby = targetStandbySettings.getSourceDB();
            // This connection uses the current database's SYS credentials against the target's
            // name and is closed after the running check. verifyStandbyDatabaseRunning opens its
            // own connection from the target settings.
            targetStandbyDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), targetStandby, 
                                   dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
            try {
            verifyStandbyDatabaseRunning(targetStandbySettings, targetStandby);
            } finally {
            if(targetStandbyDBInfo != null) 
                targetStandbyDBInfo.closeSQLConnection();
            }

        }
    }
    
    /**
     * validate for cmd line rebuild standby
     * @param dbConfigSettings
     * @throws ValidationException
     */
    private void validateRebuildStandby(DBConfigSettings dbConfigSettings) throws ValidationException {
        // A rebuild runs on the standby: getDbSettings is the standby and getSourceDbSettings is
        // the primary. The local standby connection is opened first and closed in the outer
        // finally whatever happens. The primary's name must be known.
        logger.log(Level.INFO, "Running validateRebuildStandby method");
        DBSettings dbSettings       = dbConfigSettings.getDbSettings(); //stby settings
        DBSettings primaryDBSettings= dbConfigSettings.getSourceDbSettings();
        String primaryDBUniqueName  = primaryDBSettings.getSourceDB();
        DBInfo dbInfo               = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), 
                                                              dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        try {
        verifyDG(dbConfigSettings);
        DBUtil.validateSysPassword(dbSettings);
        if (primaryDBUniqueName == null || primaryDBUniqueName.isEmpty()) {
            throw new ValidationException(DBCAErrorCode.UNABLE_TO_LOAD_PRIMARY_DETAILS_ERR, dbSettings.getSourceDB());
        }
        // When the primary name was passed on the command line or in a response file, the remote
        // primary checks are skipped. Otherwise the primary is reached through its TNS alias, must
        // be running and goes through the primary checks.
        if(!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("primaryDBUniqueName")) {
            DBInfo primaryDBInfo = getRemoteDBInfo(primaryDBSettings,dbInfo,null);
            try {
            validationStatusMessages.addAll(verifyPrimaryDatabaseRunning(primaryDBInfo, primaryDBUniqueName ));
            validationStatusMessages.addAll(verifyDatabaseIsPrimary(primaryDBInfo,primaryDBUniqueName));
            } finally {
                if (primaryDBInfo != null)
                    primaryDBInfo.closeSQLConnection();
            }
        }
        } finally {
            if (dbInfo != null)
                dbInfo.closeSQLConnection();
        }

    }
    
    /**
     * Check the Data Guard configuration status and role of the primary database.
     * @param primaryDBInfo
     * @param primaryDBUniqueName
     * @return
     */
    private StatusMessages<ValidationStatusMessage> verifyDatabaseIsPrimary(DBInfo primaryDBInfo, String primaryDBUniqueName) {
        // Reads the configuration status and the primary role through the given connection. Each
        // failed lookup adds one message, and the status and role that were read go to the log.
        // The connection stays open for the caller.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        Boolean dbStatus            = false;
        boolean isPrimary           = false;
        DataGuardInfo dgInfo        = new DataGuardInfo(primaryDBInfo);
        String dgConfStatus = null;
        try {
            //Get dg configuration status
            dgConfStatus = dgInfo.getDGConfigurationStatus();
            
        } catch (AssistantException | ExecutionException e) {
         messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_GET_DB_DG_STATUS_ERR, primaryDBUniqueName, e));
        } 
        
        try {
            //this being executed over primary database connection
            isPrimary = dgInfo.isPrimary();
        } catch (AssistantException e) {
            messages.add(new ValidationStatusMessage(e));
        } 

        dbStatus = dgConfStatus != null && dgConfStatus.equalsIgnoreCase("DISABLED");

        logger.log(Level.INFO, "isPrimary "+isPrimary+" dg configuration status "+dbStatus);
        if(dbStatus) {

        }

        return messages;
    }
    
    /**
     * validate for cmd line register standby
     * @param dbConfigSettings
     * @throws ValidationException
     */
    private StatusMessages<ValidationStatusMessage> validateRegisterStandby(DBConfigSettings dbConfigSettings) throws ValidationException {
        // Registers an existing standby. The primary is reached directly by its unique name with
        // the current SYS credentials. Unless the existence check is skipped, the standby's unique
        // name from the connect-string settings must appear in the primary's standby list. A
        // single-instance standby also needs a non-blank SID, and every IP address given for the
        // standby is tried. Findings go to the shared list.
        logger.log(Level.INFO, "Inside validateRegisterStandby");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        logger.log(Level.INFO, "primaryDBSettings is the primary database object and it is used for getting standby dbs from primary db details");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String primaryDBUniqueName = primaryDBSettings.getSourceDB();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        TNSAliasSettings newStandbyDBAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
        String standbyDBUniqueNameToRegister = newStandbyDBAliasSettings.getConnectStringDBUniqueName();
        DBInfo primaryDBInfo = DBInfoFactory.getRemoteDBInfo(DBCAHome.getInstance().getHome(), primaryDBUniqueName, dbSettings.getSysDBAUserName(),
                                                             dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        DataGuardInfo dgInfo = new DataGuardInfo(primaryDBInfo);
        // Validate if standby database being registered should already exist in the DGMGRL configuration already.
        if(!configPreferenceSettings.isSkipStandbyExistenceCheck())
        {
            logger.log(Level.INFO, "Validating that new standby '"+standbyDBUniqueNameToRegister+"' exists in DGMGRL configuration");
            try
            {
                List<String> standbyDatabases = dgInfo.getStandbyDatabases();
                // List.contains compares exactly, so the name must match the case used in the
                // standby list: "stby" does not match "STBY".
                if(!standbyDatabases.contains(standbyDBUniqueNameToRegister)){     
                    validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_DB_NOT_FOUND_IN_DGMGRL_CONFIG_ERR, standbyDBUniqueNameToRegister));
                }
        
            } catch (ExecutionException | AssistantException e)
            {  logger.log(Level.SEVERE, "Exception occurred while checking the existence of the new standby in the DGMGRL configuration.", e);
               validationStatusMessages.add(new ValidationStatusMessage(e));
            }
        
        }
        else
        {
            logger.log(Level.INFO, "Skipping standby database existence in DGMGRL configuration check");
        }
        // The primary connection is closed once the existence check is over, whether it ran or was
        // skipped; the checks that follow do not use it.
        if (primaryDBInfo != null)
            primaryDBInfo.closeSQLConnection();
        
        DBConfigType standbyDBConfigType = duplicateDBSettings.getStandbyDBConfigType();
        // Calling equals on the constant means a null config type skips the SID check instead of
        // throwing.
        if(DBConfigType.SI.equals(standbyDBConfigType)) {
            String standbyDBSID = duplicateDBSettings.getSid();
            if(standbyDBSID == null || standbyDBSID.trim().isEmpty())
                validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_SID_REQUIRED_FOR_SI_ERR));
        }
        
        //Validate connectivity to the new standby
        validationStatusMessages.addAll(validateNewStandbyDBConnectivity(dbSettings,
                                                                         newStandbyDBAliasSettings.getConnectStringIPAddresses(),
                                                                         newStandbyDBAliasSettings.getConnectStringDBUniqueName(),
                                                                         newStandbyDBAliasSettings.getConnectStringPortNumber(),
                                                                         newStandbyDBAliasSettings.getConnectStringServiceName()));
        return messages;
    }

    /**
     * Overload with no database name, so the check targets the primary, whose name is resolved
     * through Data Guard.
     */
    private StatusMessages<ValidationStatusMessage> verifyDatabaseDGStatus(DBSettings dbSettings){
        return verifyDatabaseDGStatus(dbSettings, null);
    }

    /**
     * Reads the DGMGRL status and error lines for db through the current database's connection,
     * resolving a null or empty db to the primary's name. Any non-empty status other than SUCCESS
     * or WARNING adds DGMGRL_DB_STATUS_WARN with those lines: "ERROR" adds it, while "warning"
     * does not. A connection or lookup failure adds a connection error instead, and the null
     * status it leaves skips the status test.
     */
    private StatusMessages<ValidationStatusMessage> verifyDatabaseDGStatus(DBSettings dbSettings, String db) {

        String dbStatus = null;
        DBInfo dbInfo                   = null;
        List<String> messages           = null;

        StatusMessages<ValidationStatusMessage> validationMessages = new StatusMessages<>();
        try{
            dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                                                    dbSettings.getPassword(PasswordType.SYS_PASSWORD));
            
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            if(db == null || db.isEmpty())
                db = dgInfo.getPrimaryDatabase(); 
            dbStatus = dgInfo.getDataGuardStatusForDatabase(db);
            messages = dgInfo.getDataGuardErrorMessageForDatabase(db);
        } catch (AssistantException | ExecutionException e) {
            validationMessages.add(new ValidationStatusMessage(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, new Object[] {dbSettings.getSourceDB(), e}));
        } finally {
            if(dbInfo != null )
                dbInfo.closeSQLConnection();
        }
        logger.log(Level.INFO, " dgmgrl db status " + dbStatus);
        logger.log(Level.INFO, " error messages " + messages);

        if(dbStatus != null && !dbStatus.isEmpty() && ! dbStatus.equalsIgnoreCase("SUCCESS") && !dbStatus.equalsIgnoreCase("WARNING")){
              validationMessages.add(new ValidationStatusMessage(DBCAErrorCode.DGMGRL_DB_STATUS_WARN, new Object[] {db, messages}));
          }
      return validationMessages;
    }

    /**
     * Refuses the conversion when the target standby reports a non-empty current fast-start
     * failover target. The query runs on the target itself: if the target is not the current
     * database, the connection is switched to the target and the first connection is closed. Homes
     * at version 23 or higher read V$FAST_START_FAILOVER_CONFIG, and older homes read v$database.
     */
    private void verifyFastStartFailoverTarget(DBSettings dbSettings, String targetStandby, StandbyDBType standbydbType) throws ValidationException {
        DBInfo dbInfo = null;
        String[] result = null;
        try {
            dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB() , dbSettings.getSysDBAUserName(), 
                                                                  dbSettings.getPassword(PasswordType.SYS_PASSWORD));
            
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            
            if(!dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)) {
                DBInfo sourceDBInfo = dbInfo;
                dbInfo = dgInfo.getDbInfoObject(targetStandby);
                sourceDBInfo.closeSQLConnection();
            }
            boolean isVersion23OrHigher = DBCAHome.getInstance().isVersion23OrHigher();
            if(isVersion23OrHigher)
                result = dbInfo.executeQuery("select CURRENT_TARGET from V$FAST_START_FAILOVER_CONFIG");
            else 
                result = dbInfo.executeQuery("select FS_FAILOVER_CURRENT_TARGET from v$database");
        } catch(AssistantException | ExecutionException e){
            // The error names the database that was being reached: a local target gives a fatal
            // FAILED_TO_CONNECT, and a remote target gives a connection-string error that carries
            // the cause.
            if(dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)){
                throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL, dbSettings.getSourceDB());
            }
            else {
                throw new ValidationException(e, AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, targetStandby);
            }
        } finally {
            if(dbInfo != null)
                dbInfo.closeSQLConnection();
        }
        if(result != null && result.length > 0 && null != result[0]  && !result[0].isEmpty())
            throw new ValidationException(DBCAErrorCode.CAN_NOT_CONVERT_FS_FAILOVER_TARGET_STANDBY_ERR, targetStandby, standbydbType.toString());
    }

    /**
     * Opens a connection to the database named by dbSettings through the TNS alias that Data Guard
     * records for it, reusing the user and password of the given connection. sourceDBName only
     * labels the error when the settings carry no database name. A missing alias throws
     * DB_DOES_NOT_EXIST with the target name, and lookup errors become connection-string errors.
     * The caller owns the returned connection and must close it.
     */
    private static DBInfo getRemoteDBInfo(DBSettings dbSettings, DBInfo dbInfo, String sourceDBName) throws ValidationException{
        DBInfo remoteDBInfo         = null;
        DataGuardInfo dgInfo        = new DataGuardInfo(dbInfo);
        String targetDB             = dbSettings.getSourceDB();
        String targetDBAlias        = null;
        try {
            if (targetDB == null || targetDB.isEmpty()) {
                throw new ValidationException(AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[]{ sourceDBName } );
            }

            targetDBAlias = dgInfo.getDBTnsAliasName(targetDB);
            if(targetDBAlias == null || targetDBAlias.isEmpty()) {
                throw new ValidationException(AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[]{ targetDB } );
            }
            if(targetDBAlias != null && !targetDBAlias.isEmpty())  {
                DBCAHome oracleHome = DBCAHome.getInstance();
                remoteDBInfo = DBInfoFactory.getRemoteDBInfo(oracleHome.getHome(), targetDBAlias, dbInfo.getDbUserName(),dbInfo.getDbUserPassword());
            }
            return remoteDBInfo;
        } catch (AssistantException | ExecutionException e) {
            throw new ValidationException(e, AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, targetDB);
        }
    }

    /**
     * Throwing counterpart of verifyDGEnabled that checks the source database settings. Null
     * settings throw VALUE_NULL_OR_EMPTY, and settings without Data Guard throw
     * OPERATION_NOT_SUPPORTED_IN_NON_DG with the operation name.
     */
    public static void verifyDG(DBConfigSettings dbConfigSettings) throws ValidationException {
        DBSettings primaryDBSettings           = dbConfigSettings.getSourceDbSettings();
        DGConfigSettings dgConfigSettings   = dbConfigSettings.getDgConfigSettings();
        DGOperationType dgOperationType     = dgConfigSettings.getDgOperationType();

        if (primaryDBSettings != null){
            if(!primaryDBSettings.isDataguardConfigured()) {
                throw new ValidationException(DBCAErrorCode.OPERATION_NOT_SUPPORTED_IN_NON_DG_ERR, dgOperationType.name());
            }
        }  else {
             logger.log(Level.SEVERE, "primary dbSettings is null");
             throw new ValidationException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"dbSettings bean"});
        }
     }

    /**
     * Overload that makes the current database its own target.
     */
    public static void verifyTargetStandbyType(DBSettings dbSettings, DGOperationType dgOperationType)
        throws ValidationException {
        verifyTargetStandbyType(dbSettings, dgOperationType, dbSettings.getSourceDB());
    }

    /**
     * Overload with no Data Guard type conversion, so the UPDATE_DG_CONFIGURATIONS rule below is
     * skipped.
     */
    public static void verifyTargetStandbyType(DBSettings dbSettings, DGOperationType dgOperationType, String targetStandby) throws ValidationException {
       verifyTargetStandbyType(dbSettings, dgOperationType, targetStandby, null);
    }

    /**
     * Reads the target's standby type and role, switching to the target's connection when a target
     * is given that is not the current database. Rules by operation: a primary target is refused
     * for SWITCHOVER and FAILOVER; SWITCHOVER needs a physical standby; CONVERT_STANDBY accepts a
     * physical or snapshot standby; a change of Active Data Guard type needs a physical standby in
     * the standby role. Example: SWITCHOVER to a SNAPSHOT_STANDBY throws
     * OPERATION_NOT_SUPPORTED_ON_STANDBY. A null type skips the type rules.
     */
    public static void verifyTargetStandbyType(DBSettings dbSettings, DGOperationType dgOperationType, String targetStandby, StandbyDGType standbyDGTypeToConvert)  throws ValidationException {
        if (dbSettings != null) {
         DBInfo dbInfo           = null;
         StandbyDBType dbType    = null;
         DatabaseRole dbRole     = DatabaseRole.NONE;
         try {
            dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), 
                                                                     dbSettings.getPassword(PasswordType.SYS_PASSWORD));
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            if(targetStandby != null && !targetStandby.isEmpty() && ! dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)) {
                DBInfo sourceDBInfo = dbInfo;
                // The source connection is closed as soon as the target's connection is obtained,
                // and dgInfo is rebuilt so the lookups below read the target.
                dbInfo = dgInfo.getDbInfoObject(targetStandby);
                sourceDBInfo.closeSQLConnection();
                dgInfo = new DataGuardInfo(dbInfo);
            }
            dbType = dgInfo.getStandbyDBType();
            dbRole = dgInfo.isStandby() ? DatabaseRole.STANDBY : DatabaseRole.PRIMARY;
            
         } catch (AssistantException | ExecutionException e) {
              // A failure is reported as fatal for the current database when it is the target, and
              // otherwise as a connection-string error for the remote target.
              if(dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)){
                  throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL, dbSettings.getSourceDB());
              }
              else {
                  throw new ValidationException(e, AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, targetStandby);
              }
         } finally {
            if(dbInfo != null)
                dbInfo.closeSQLConnection();
         }
         
         if(dbType != null && dbRole != null) {
             logger.log(Level.INFO, "database Type " + dbType.name() + " role " + dbRole.name());
         } else {
             logger.log(Level.INFO, "database role is null");
         }
         
        if(dbRole == null || dbRole == DatabaseRole.NONE) {
            throw new ValidationException(DBCAErrorCode.TARGET_STANDBY_NOT_FOUND_ERR, new Object[]{ dbSettings.getSourceDB() });
        }

        if( dbRole == DatabaseRole.PRIMARY  ){
            if(DGOperationType.SWITCHOVER == dgOperationType ){
                throw new ValidationException(DBCAErrorCode.PRIMARY_DB_CAN_NOT_BE_TARGET_STANDBY_ERR, targetStandby);
            }
            else if(DGOperationType.FAILOVER == dgOperationType ){
                throw new ValidationException(DBCAErrorCode.INCORRECT_FAILOVER_TARGET, targetStandby);
            }
        }

        if (DGOperationType.SWITCHOVER == dgOperationType && dbType != null && dbType != StandbyDBType.PHYSICAL_STANDBY) {
            throw new ValidationException(DBCAErrorCode.OPERATION_NOT_SUPPORTED_ON_STANDBY_ERR, targetStandby, dbType.name());
        } else if (DGOperationType.CONVERT_STANDBY == dgOperationType &&
                    dbType != null && dbType != StandbyDBType.PHYSICAL_STANDBY && dbType != StandbyDBType.SNAPSHOT_STANDBY) {
            throw new ValidationException(DBCAErrorCode.CONVERT_STANDBY_NOT_SUPPORTED_ON_TARGET_STANDBY_ERR, targetStandby, dbType.name());
        } else if (DGOperationType.UPDATE_DG_CONFIGURATIONS == dgOperationType && standbyDGTypeToConvert != null) {
             if(dbType != null && dbType != StandbyDBType.PHYSICAL_STANDBY)
                 throw new ValidationException(DBCAErrorCode.DG_CONVERSION_NOT_SUPPORTED_ERR, targetStandby, dbType.name(), standbyDGTypeToConvert.name());
             else if(dbRole != null && dbRole != DatabaseRole.STANDBY)
                 throw new ValidationException(DBCAErrorCode.DG_CONVERSION_NOT_SUPPORTED_ERR, targetStandby, dbRole.name(), standbyDGTypeToConvert.name());
        }
     } else {
         logger.log(Level.SEVERE, "standby dbSettings is null");
         throw new ValidationException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"standbyDBSettings bean"});
      }
   }


    /**
     * Checks a conversion between physical and snapshot standby. A null requested type throws
     * INVALID_STANDBY_TYPE before any connection is opened. The current type must be physical or
     * snapshot and must differ from the request, and a null current type is reported as PRIMARY.
     * Example: current SNAPSHOT_STANDBY with PHYSICAL_STANDBY requested passes, while requesting
     * the current type throws STANDBY_ALREADY_IN_THE_SPECIFIED_TYPE.
     */
    public static void verifyConvertStandbyType(DBSettings dbSettings, String targetStandby, StandbyDBType standbyTypeToConvert)
                  throws ValidationException {

        if (standbyTypeToConvert == null) {
              throw new ValidationException(DBCAErrorCode.INVALID_STANDBY_TYPE_ERR, new Object[]{ targetStandby });
        }

        if (dbSettings != null) {
           DBInfo dbInfo                           = null;
           StandbyDBType currentStandbyType        = null;
           try {
                dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), 
                                                    dbSettings.getPassword(PasswordType.SYS_PASSWORD));
                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                
                // For a remote target the connection is replaced by the target's, so the lookup
                // below reads the target's standby type.
                if(!dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)) {
                    dbInfo = dgInfo.getDbInfoObject(targetStandby);
                    dgInfo = new DataGuardInfo(dbInfo);
                }
                currentStandbyType = dgInfo.getStandbyDBType();
           } catch (AssistantException | ExecutionException e) {
                if(dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)){
                    throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL, dbSettings.getSourceDB());
                }
                else {
                    throw new ValidationException(e, AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, targetStandby);
                }
           } finally {
            if(dbInfo != null)
                dbInfo.closeSQLConnection();
           }
           if(currentStandbyType != null && currentStandbyType != StandbyDBType.PHYSICAL_STANDBY
                                            && currentStandbyType != StandbyDBType.SNAPSHOT_STANDBY){
               throw new ValidationException(DBCAErrorCode.CONVERT_STANDBY_NOT_SUPPORTED_ON_TARGET_STANDBY_ERR, targetStandby,
                                              standbyTypeToConvert.toString(), currentStandbyType.toString());
           }

           if(currentStandbyType != null && currentStandbyType == standbyTypeToConvert){
               throw new ValidationException(DBCAErrorCode.STANDBY_ALREADY_IN_THE_SPECIFIED_TYPE_ERR, targetStandby,
                                             currentStandbyType.toString());
           }

           if (currentStandbyType == null) {
               throw new ValidationException(DBCAErrorCode.CONVERT_STANDBY_NOT_SUPPORTED_ON_TARGET_STANDBY_ERR, targetStandby,
                       standbyTypeToConvert.toString(), "PRIMARY");
           }
        }  else {
             logger.log(Level.SEVERE, "primary dbSettings is null");
             throw new ValidationException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"standbyDBSettings bean"});
        }
  }

    /**
     * Passes when the target standby is open or mounted. Otherwise it throws
     * DB_NOT_IN_OPEN_OR_MOUNTED_MODE, including when the state cannot be read. A remote target is
     * reached through the current database's Data Guard configuration, as in the other helpers.
     */
    public static void verifyStandbyDatabaseRunning(DBSettings dbSettings, String targetStandby) throws ValidationException {

      DBInfo dbInfo                           = null;
      boolean isDBOpen = false;
      boolean isDBMounted = false;
      try {
          dbInfo  = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), 
                                                    dbSettings.getPassword(PasswordType.SYS_PASSWORD));
          DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
          
          if(!dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)) {
              dbInfo = dgInfo.getDbInfoObject(targetStandby);
              dgInfo = new DataGuardInfo(dbInfo);
          }
      } catch (AssistantException | ExecutionException e) {
           if(dbSettings.getSourceDB().equalsIgnoreCase(targetStandby)){
               throw new ValidationException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL, dbSettings.getSourceDB());
           }
           else {
               throw new ValidationException(e, AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, targetStandby);
           }
      } finally {
       if(dbInfo != null)
           dbInfo.closeSQLConnection();
      }
      try {
          isDBOpen = dbInfo.isDatabaseOpen();
          isDBMounted = dbInfo.isDatabaseMounted();
          logger.log(Level.INFO,"database open mode "+ isDBOpen + " mounted state "+ isDBMounted);
      } catch (AssistantException e) {
          throw new ValidationException(e,DBCAErrorCode.DB_NOT_IN_OPEN_OR_MOUNTED_MODE_ERR, targetStandby);
      }

      if(!isDBOpen && !isDBMounted) {
        throw new ValidationException(DBCAErrorCode.DB_NOT_IN_OPEN_OR_MOUNTED_MODE_ERR, targetStandby);
      }
   }
    
    /**
     * Validate connectivity from primary db to new standby db for all the ip addresses passed.
     * @param dbSettings
     * @param connectStringIPAddresses
     * @param dbName
     * @param port
     * @param serviceName
     * @return
     */
    private StatusMessages<ValidationStatusMessage> validateNewStandbyDBConnectivity(DBSettings dbSettings, List<String> connectStringIPAddresses,
                                                                                     String dbName, int port, String serviceName)
    {
        // Works on a copy of the IP list, because validateNewStandbyIPAddress removes unreachable
        // entries from the list it receives. If every address is unreachable, or the list is
        // empty, an error is added; if only some are unreachable, the same code is added at
        // WARNING severity. Example: addresses a and b on port 1521 with service svc, where b
        // fails, give a warning naming b:1521/svc.
        StatusMessages<ValidationStatusMessage> messages= new StatusMessages<>();
        List<String> newStandbyIps = new ArrayList<>(connectStringIPAddresses);
        List<String> failedConnectStrings = validateNewStandbyIPAddress(dbSettings, newStandbyIps, dbName, port, serviceName);
        if(newStandbyIps.isEmpty() )
        {
            logger.log(Level.SEVERE, "None of the new Standby IP addresses specified are reachable using connect string and password.");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, dbName, String.join(", ", failedConnectStrings), "standby"));          
        }
        else if (!newStandbyIps.isEmpty() && !failedConnectStrings.isEmpty())
        {
            logger.log(Level.SEVERE, "Some of the new Standby IP addresses specified are not reachable using connect string and password.");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, Severity.WARNING, 
                                                     dbName, String.join(", ", failedConnectStrings), "standby"));
        }
        return messages;
    }
    
    /**
     * Validate each of the IP address from primary db to new standby db
     * Return a list of failed connect strings
     * @param dbSettings
     * @param newStandbyIps
     * @param dbName
     * @param port
     * @param serviceName
     * @return
     */
    public List<String> validateNewStandbyIPAddress(DBSettings dbSettings, List<String> newStandbyIps, String dbName, int port, String serviceName)
    {
        // Tries each address with the SYS DBA user and password and counts a non-empty result from
        // DBSelectionValidator.validateConnection as a failure. Failing addresses are removed from
        // newStandbyIps in place. On return that list holds only reachable addresses, and the
        // result holds the failed connect strings in input order.
        ListIterator<String> listIter = newStandbyIps.listIterator();
        String sysUserName = dbSettings.getSysDBAUserName();
        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        List<String> failedConnectStrings = new ArrayList<>();
        while(listIter.hasNext())
        {
            String newStandbyIp = listIter.next();
            // The connect string is built as ip:port/service, e.g. "host1:1521/svc", on every
            // platform.
            String connectString = newStandbyIp + ":"+ port + "/" + serviceName;
            // perform connectivity check
            if(DBSelectionValidator.validateConnection(DBOperationType.CONFIGURE_DATAGUARD, connectString, sysUserName, sysUserPassword).size() > 0)
            {
                logger.log(Level.WARNING, "Unable to connect to new standby database using connect string :"+ connectString+
                                       " and specified password.");        
                failedConnectStrings.add(connectString);
                // Removing through the ListIterator drops the current element without breaking the
                // iteration in progress.
                listIter.remove();
            }
            else
            {
                logger.log(Level.INFO, "New standby ".concat(newStandbyIp).concat(" is reachable via connect string :").concat(connectString));
            }
        }
      return failedConnectStrings;
    }


    /**
     * Overload without a primary name; TDEHelper receives null for it.
     */
    private static void checkPrimaryKeysExistsInStandbyWallet(DBSettings dbSettings, DGOperationType dgOperationType)
        throws ValidationException {
        checkPrimaryKeysExistsInStandbyWallet(dbSettings, dgOperationType, null);
    }

    /**
     * Checks only a file-based TDE keystore with a configured wallet. The primary's active keys,
     * per container id, are compared with the keys orapki lists from this database's wallet, and
     * an empty wallet throws with all the container ids. A key matches a wallet entry that equals
     * it after trimming the entry. Example: primary keys {3: K1, 4: K2} with the wallet entry " K1
     * " report container 4 as missing. Missing ids are collected and thrown together, and empty
     * primary keys are skipped.
     */
    private static void checkPrimaryKeysExistsInStandbyWallet(DBSettings dbSettings, DGOperationType dgOperationType, String primaryDBUniqueName)
                                                                    throws ValidationException {

        DBCAHome oracleHome = DBCAHome.getInstance();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
                                                dbSettings.getSourceDB(),
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        String tdeConfigType = null;
        try {
            // The keystore type is read from the database through its SQL interface. A failed
            // query throws TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED, and the connection is closed
            // either way.
            tdeConfigType = TransparentDataEncryptionHelper.getTDEKeystoreConfigType(dbInfo.getSQLStepInterface(), DBCAHome.getInstance().getHome());
        }catch(NetAPIException | SQLFatalErrorException | InterruptedException e) {
            throw new ValidationException(e, DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR, dbSettings.getSourceDB());
        } finally {
            if (dbInfo != null)
                dbInfo.closeSQLConnection();
        }
    

        logger.log(Level.INFO, "TDE ConfigType = " + tdeConfigType);

        // The FILE comparison is case-insensitive and is also false for a null type, so a type
        // that cannot be read skips the check.
        if (dbSettings.isIsTdeWalletConfigured() && TDEKeystoreConfigType.FILE.name().equalsIgnoreCase(tdeConfigType)) {
            Map<String, String> pdbToKeyMap = TDEHelper.getActiveTDEKeysFromPrimary(dbSettings, primaryDBUniqueName);

            if (pdbToKeyMap != null && !pdbToKeyMap.isEmpty()) {
                List<String> standbyWalletKeys = TDEHelper.getTDEWalletKeysUsingOrapki(dbSettings);

                if (standbyWalletKeys == null || standbyWalletKeys.isEmpty()) {
                    throw new ValidationException(DBCAErrorCode.UNABLE_TO_PERFORM_OPERATION_ON_STANDBY_ERR, dgOperationType.toString(), dbSettings.getSourceDB(), 
                                                  pdbToKeyMap.keySet());
                }
                List<String> missingKeyPDBConIDs = new ArrayList<>();
                for (String con_id : pdbToKeyMap.keySet()) {
                    String primaryPDBKey = pdbToKeyMap.get(con_id);
                    boolean exists = false;
                    if (primaryPDBKey != null && !primaryPDBKey.isEmpty()) {
                        for(String standbyWalletKey: standbyWalletKeys) {
                            if (standbyWalletKey.trim().equals(primaryPDBKey)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            logger.log(Level.INFO, "pdb "+con_id+" key "+ primaryPDBKey+"does not exists in wallet" );
                            missingKeyPDBConIDs.add(con_id);
                        }  else {
                            logger.log(Level.INFO, "pdb "+con_id+" key exists in wallet" );
                        }
                      }
                }
                
                if (missingKeyPDBConIDs != null && !missingKeyPDBConIDs.isEmpty()) {
                    throw new ValidationException(DBCAErrorCode.UNABLE_TO_PERFORM_OPERATION_ON_STANDBY_ERR, dgOperationType.toString(), dbSettings.getSourceDB(), 
                                                  missingKeyPDBConIDs);
                }
            } else {
                logger.log(Level.INFO, "There are no keys exists in primary database. Skipping the check...");
            }
        } else {
            logger.log(Level.INFO, "Detected non FILE keystore type. Skipping the check...");
        }
        
    }

    private StatusMessages<ValidationStatusMessage> validateIs19OrHigher() {

        // Adds DG_OPERATION_NOT_SUPPORTED_IN_DBHOME_VERSION when the home is older than 19. Only
        // the update-configuration handler calls this.
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();
        logger.log(Level.INFO, "Validation::validateIs19OrHigher begin");

        boolean isDBHome19orHigher = DBCAHome.getInstance().isVersion19OrHigher();

        if (!isDBHome19orHigher) {
            logger.log(Level.SEVERE, "Operation configure DG not supported in this Oracle home.");
            statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.DG_OPERATION_NOT_SUPPORTED_IN_DBHOME_VERSION));
        }
        return statusMessages;
    }
    /**
     * Returns the list itself, not a copy, and the next validate call clears it.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return validationStatusMessages;
    }
}
