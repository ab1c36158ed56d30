/*
 * Checks the source database chosen for a DBCA operation and gathers any problems as
 * ValidationStatusMessage entries, which the flow reads back through getValidationStatusMessages.
 * validate works in stages: it confirms a name was given, checks that the database is registered,
 * and validates the SYSDBA credentials. Only if none of these failed does it open a DBInfo and
 * check the connection and the local instance, then run the open/mount, standby, Oracle home, PDB,
 * instance-management and Data Guard checks that the operation and Data Guard sub-operation call
 * for. The static helpers each build and return their own message list, so they can be called
 * without an instance; only validate and getValidationStatusMessages use the shared field. Some
 * conditions end validation at once by throwing ValidationException instead of adding a message.
 */
package oracle.assistants.dbca.validator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.InstanceMgmtHelper;
import oracle.assistants.dbca.validator.extsupport.DataGuardMgmtCheck;
import oracle.bali.share.nls.StringUtils;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ErrorInfo;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.exception.Severity;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * Validates the database selection page.
 */
public class DBSelectionValidator implements CompositeValidator {

  /**
   * Shared by the static helpers as well as by validate, so every log line from this class goes to
   * one logger.
   */
  private static Logger logger = Logger.getLogger(DBSelectionValidator.class.getName());
  
  /**
   * Holds the result of the most recent validate call. It is cleared at the start of each call and
   * returned as the same object by getValidationStatusMessages, so it should be read only after
   * validate has finished.
   */
  private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();  

  @SuppressWarnings("deprecation")
  public void validate(FlowContext flowContext) throws ValidationException {
    logger.info("Inside DBSelectionValidator");
    // Clearing first stops messages from an earlier pass through this page from surviving into the
    // new result.
    errorMessages.clear();
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);    
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
    DBCAHome oracleHome = DBCAHome.getInstance();    
    String dbSelected = dbSettings.getSourceDB();
    String sysDBAUserName = dbSettings.getSysDBAUserName();    
    String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
    
    
    //Get the actual operation name to set at the place of %s in message id
    String operationName = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE).getString(dbConfigToolSettings.getDBOperationType(),new Object[]{""});
    // The resource string can carry a keyboard mnemonic marker; stripping it leaves plain text for
    // the %s placeholder in the messages below.
    operationName = StringUtils.stripMnemonic(operationName);
    // A missing source database ends validation with a thrown exception rather than a collected
    // message, because none of the later checks can run without a name.
    if(dbSelected ==null || dbSelected.isEmpty()){
      throw new ValidationException(DBCAErrorCode.SOURCE_DB_NOT_SPECIFIED_ERR, new Object[]{operationName});
    }
    //Preferences controlling which checks are skipped
    ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();

    //Validate for whether the correct DB is selected
    if (!Boolean.getBoolean("oracle.assistant.dbca.skipDBExistenceCheck") && 
        !configPrefSettings.isSkipDBExistenceCheck()) {
    // Either the JVM system property (read through Boolean.getBoolean) or the preference setting
    // skips this check; both must be off for it to run. Connect strings pass through
    // validateDBExistence without being looked up.
    errorMessages.addAll(validateDBExistence(dbSelected, dbOperationType));
    }
    //validate for sys and dba password of specified DB
    if(dbOperationType == DBOperationType.DELETE_DATABASE && 
        !dbConfigSettings.getConfigPreferenceSettings().isSkipSYSDBAPasswordPrompt()) {
      //Validate the sysdba creds
      if(sysDBAUserName !=null && !sysDBAUserName.isEmpty()) {
        // For deletion the credentials are required: an empty user name or an empty password each
        // produce their own message naming the database and the operation, and only a complete
        // pair is checked against the Oracle home.
        if(sysDBAPassword !=null && !sysDBAPassword.isEmpty()) {
          errorMessages.add(GenericValidator.validateSysDbaPassword(sysDBAUserName, sysDBAPassword, oracleHome.getHome()));  
        } else {
          errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.SYS_DB_USER_PASSWORD_EMPTY_ERR, new Object[]{sysDBAUserName,dbSelected,operationName}));
        }
      } else {
        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.SYS_DB_USER_NAME_EMPTY_ERR, new Object[]{dbSelected, operationName}));
      }
    }
    // For configure, move and Data Guard configuration the password is optional here; it is
    // checked only when one was supplied, and an empty password is left for the later connection
    // check to handle.
    if ((dbOperationType == DBOperationType.CONFIGURE_DATABASE || dbOperationType == DBOperationType.MOVE_DATABASE || dbOperationType==DBOperationType.CONFIGURE_DATAGUARD) &&
      !dbConfigSettings.getConfigPreferenceSettings().isSkipSYSDBAPasswordPrompt() && 
       sysDBAPassword != null && !sysDBAPassword.isEmpty()) {
      errorMessages.add(GenericValidator.validateSysDbaPassword(sysDBAUserName, sysDBAPassword, oracleHome.getHome()));
    }
    
    //Quit validation here if previous validations threw errors.
    if(!errorMessages.isEmpty()) {
      // Any failure so far means the name or credentials are bad, so the connection and instance
      // checks below would only add misleading follow-up errors.
      return;
    }

    // dbInfo may come back null; the instance, status, standby, Oracle home and PDB checks below
    // are all inside a null guard and are skipped in that case.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),dbSelected, sysDBAUserName, sysDBAPassword);
    
    if(dbOperationType == DBOperationType.DELETE_DATABASE && null != dbInfo) { 
      try {
        String tcInstances = getTrueCacheInstances(dbConfigToolSettings, dbInfo);
        if (null != tcInstances && !tcInstances.isEmpty()) {
          // The True Cache warning goes through ExceptionManager.advise rather than into
          // errorMessages, so it does not trigger the early returns or block the delete. A failed
          // lookup is only logged.
          ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_WITH_TRUECACHE_WARN, 
              new Object[] {dbSettings.getSourceDB(), tcInstances}));
        }
      } catch (AssistantException e) {
        logger.log(Level.WARNING, "Failed to check truecache instance is present.");
      }
    }

    //validate the connection of the selected DB
    if(dbOperationType ==DBOperationType.CONFIGURE_DATABASE && 
        dgOperationType == DGOperationType.DEREGISTER_STANDBY) {
      // Deregistering a standby always reports connection failure as a warning, so the
      // deregistration can go ahead even when the database is unreachable.
      errorMessages.addAll(DBSelectionValidator.validateConnection(dbSelected, sysDBAUserName, sysDBAPassword, Severity.WARNING));
    } else {
      // The overload picks the severity from the operation: WARNING for delete and FATAL for
      // everything else.
      errorMessages.addAll(DBSelectionValidator.validateConnection(dbOperationType, dbSelected, sysDBAUserName, sysDBAPassword));  
    }
    
    //Other dbInfo level validations
    if(dbInfo != null) {
      //CHECK IF LOCAL INSTANCE IS RUNNING OR NOT
      String instanceName = dbInfo.getSID() ;
      // For deregistration, a local instance that is not running is reported with the warning code
      // instead of an error.
      if(dbOperationType ==DBOperationType.CONFIGURE_DATABASE && 
          dgOperationType == DGOperationType.DEREGISTER_STANDBY) {
        // Don't fail the deregister operation. Show warning to make the instances up and able to perform dereg operation
        errorMessages.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName, dbInfo, dbOperationType, ErrorInfo.getInstance(DBCAErrorCode.LOCAL_INSTANCE_NOT_RUNNING_WARN)));       
      } else {
        // Taken together, this runs the check for every operation except Data Guard configuration
        // with the REINSTATE sub-operation, where the local instance is not required to be up.
        if( dbOperationType ==DBOperationType.DELETE_DATABASE || 
          !(dbOperationType ==DBOperationType.CONFIGURE_DATAGUARD && dgOperationType == DGOperationType.REINSTATE)) {
          errorMessages.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName, dbInfo, dbOperationType));  
        }
      }
      if(!errorMessages.isEmpty()) {
        // A connection or instance failure here stops validation before the status queries, which
        // need a running instance.
        return;
      }
      // The open/mount check applies to configure (except deregistration) and to Data Guard
      // configuration (except reinstate and rebuild standby). The rebuild and reinstate cases are
      // expected to find the database in a state these checks would reject.
      if((dbOperationType ==DBOperationType.CONFIGURE_DATABASE && dgOperationType != DGOperationType.DEREGISTER_STANDBY) ||
      		(dbOperationType==DBOperationType.CONFIGURE_DATAGUARD && dgOperationType != DGOperationType.REINSTATE && dgOperationType != DGOperationType.REBUILD_STANDBY)) {
        errorMessages.addAll(DBSelectionValidator.validateDatabaseStatus(dbInfo, dbSelected));
      }                                
      //If DB is primary and has standby database raise error, user must delete standby database before dropping primary database
      if (dbOperationType == DBOperationType.DELETE_DATABASE && !dbConfigSettings.getConfigPreferenceSettings().isSkipStandbyExistenceCheck()) {
        try {
          // Two failure paths exist here: if DataGuardInfo cannot be built or queried, the outer
          // catch adds a "unable to check" warning; if listing the standbys fails, the inner catch
          // adds a separate warning. Either way deletion is not blocked.
          DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
          if( dgInfo.isDataGuardEnabled() && dgInfo.isPrimary()) {
            try {
              List<String> stdByDbList = null;
              stdByDbList = dgInfo.getStandbyDatabases();
              if (stdByDbList != null && stdByDbList.size() > 0 ) {
                // A primary with standbys stops validation immediately. Arrays.toString gives a
                // bracketed list in the message, e.g. ["stby1","stby2"] becomes "[stby1, stby2]".
                throw new ValidationException(DBCAErrorCode.PRIMARY_DB_WITH_STANDBY_DBS_ERR, 
                                              new Object[] {dbSettings.getSourceDB(), Arrays.toString(stdByDbList.toArray())});
              }
            } catch (AssistantException | ExecutionException e) {
              logger.log(Level.WARNING, "Failed to get the standby databases for the specified primary DB.");
              errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DELETE_PRIMARY_DB_FAILED_TO_GET_STANDBY_DBS_WARN, 
                                                            new Object[] {dbSelected}));
            }
          }
        } catch (AssistantException e1) {
          logger.log(Level.WARNING, "Unable to check if the specified database is Data Guard enabled.");
          errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DELETE_DB_UNABLE_TO_CHECK_DG_ENABLED_WARN, 
                                                  new Object[] {dbSelected}));
        }
      }
      
      // If RAC database, check that all database instances have their Oracle Homes as the source Oracle Home.
      if (dbInfo.getDatabaseType() == DatabaseType.RAC) {
        // Only RAC databases are checked across nodes; instanceName is passed so the local
        // instance can be told apart from the remote ones.
        errorMessages.addAll(validateInstanceOHAcrossNodes(dbConfigSettings, dbOperationType, instanceName));
      }

      // Additional checks for PDB management
      if(dbOperationType == DBOperationType.MANAGE_PDB && errorMessages.isEmpty()) {
        PDBConfigSettings pdbConfigSettings =  flowContext.getBean(PDBConfigSettings.class);
        if(pdbConfigSettings != null) {
          PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
          // Edition flags come from the Oracle home, not from the database, and choose the PDB
          // limit applied in validateForPDBMgmt.
          boolean isEnterpriseEdition = oracleHome.hasEELicense();
          boolean isFreeEdition = oracleHome.isXEEdition();
          boolean skipPDBExistenceCheck = dbConfigSettings.getConfigPreferenceSettings().isSkipPDBExistenceCheck();
          boolean allowPDBSeedOperation = dbConfigSettings.getConfigPreferenceSettings().isAllowPDBSeedOperation();
          errorMessages.addAll(DBSelectionValidator.validateForPDBMgmt(dbSelected, dbInfo, pdbMgmtType, isEnterpriseEdition, isFreeEdition, skipPDBExistenceCheck, allowPDBSeedOperation));
        }
      }	
    }   
    /***
     * 1) Selected database must support instance management (not SI or RAC One Node)
     * 2) Should not be policy managed database
     * 3) Available Node for add instance check
     */
    InstanceMgmtSettings instMgmtSettings = flowContext.getBean(InstanceMgmtSettings.class);
    // instanceMgmtType stays null when there is no InstanceMgmtSettings bean;
    // validateForInstanceMgmt then skips its add-instance node check.
    InstanceMgmtType instanceMgmtType = null;
    if(instMgmtSettings != null) {
      instanceMgmtType = instMgmtSettings.getInstanceMgmtType();
    }
    if(dbOperationType == DBOperationType.MANAGE_INSTANCE) {
      // Unlike the checks above, this one runs even when dbInfo is null or earlier messages exist.
      errorMessages.addAll(validateForInstanceMgmt(dbSelected, dbInfo, instanceMgmtType));
    }
    // Verify user does not have more than one sync standby in maximum protection data guard environment
    // Also verify the fast start failover status
    if(dbOperationType == DBOperationType.DELETE_DATABASE || 
        (dbOperationType ==DBOperationType.CONFIGURE_DATABASE && 
            dgOperationType == DGOperationType.DEREGISTER_STANDBY)) {
        // These Data Guard checks run for deletion and for standby deregistration, the two paths
        // that remove a database from a configuration; the flag tells the fast-start failover
        // check which of the two is being validated.
        errorMessages.addAll(DataGuardMgmtCheck.verifyOneSyncStandbyInMaxProtectionDG(dbConfigSettings));
        boolean isDeleteDatabase = (dbOperationType == DBOperationType.DELETE_DATABASE);
        errorMessages.addAll(DataGuardMgmtCheck.validateFastStartFailoverStatus(dbConfigSettings, isDeleteDatabase));        
    }
  }
  
  /**
   * Chooses the message for an instance that is not running, then delegates. Deletion gets a
   * warning, so a stopped database can still be dropped. Otherwise a single-instance database gets
   * the single-instance error and any other type gets the RAC error.
   */
  public static StatusMessages<ValidationStatusMessage> validateIfInstanceRunning(String instanceName, DBInfo dbInfo, DBOperationType dbOperationType) {
    ErrorInfo err;
    logger.log(Level.INFO, "DBInfo type: " + dbInfo.getDatabaseType());
    boolean isSIDB = oracle.cluster.database.DatabaseType.SIDB == dbInfo.getDatabaseType();
    if (dbOperationType == DBOperationType.DELETE_DATABASE) {
      err = ErrorInfo.getInstance(DBCAErrorCode.LOCAL_INSTANCE_NOT_RUNNING_WARN);
    } else if (isSIDB) {
      err = ErrorInfo.getInstance(DBCAErrorCode.LOCAL_INSTANCE_NOT_RUNNING_ERR);
    } else {
      err = ErrorInfo.getInstance(DBCAErrorCode.LOCAL_INSTANCE_RAC_NOT_RUNNING_ERR);
    }
    return validateIfInstanceRunning(instanceName, dbInfo, dbOperationType, err);
  }  
  
  /**
   * Checks that the named local instance is running and reports failure with the caller's error
   * code and severity, naming the instance. For deletion it also warns when the running instance
   * is not open.
   */
  public static StatusMessages<ValidationStatusMessage> validateIfInstanceRunning(String instanceName, DBInfo dbInfo, DBOperationType dbOperationType, ErrorInfo err) {
    StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
    if(instanceName == null || instanceName.length() == 0) {
      // An empty SID means no local instance was found, which gets its own error regardless of
      // err.
      errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NO_LOCAL_INSTANCE_RUNNING_ERR));
    }
    else {
      // Only the part before the first dot is used, so "orcl1.dom" is checked and reported as
      // "orcl1".
      if(instanceName.indexOf('.') != -1)
        instanceName = instanceName.substring(0,instanceName.indexOf('.'));
      
      boolean isInstanceRunning = false;
      // A cluster database is checked for this specific instance; any other DBInfo can only say
      // whether the database as a whole is running.
      if(dbInfo instanceof ClusterDBInfo) {
        isInstanceRunning = ((ClusterDBInfo)dbInfo).isInstanceRunning(instanceName);
      }
      else {
        isInstanceRunning = dbInfo.isDBRunning();
      }
      
      if(!isInstanceRunning) {
        errorMessages.add(new ValidationStatusMessage(err.getErrorCode(), err.getSeverity(), new Object[]{instanceName}));
      } else {
        //If the mode is db removal, check if the specified db is in open mode or not
        if(dbOperationType == DBOperationType.DELETE_DATABASE) {
          if (isInstanceRunning) {
            boolean isDBOpen = false; 
            try {
              // If the open check itself fails, isDBOpen stays false and the warning below is
              // still added.
              isDBOpen = dbInfo.isDatabaseOpen();
            } catch (AssistantException e) {
              logger.log(Level.WARNING, "Unable to check if database is in open status: ", e);
            }
            if (!isDBOpen) {
              String dbStatus = null;
              try {
                // The status text only fills the message; if it cannot be read, the warning is
                // added with a null status.
                dbStatus = dbInfo.getDatabaseStatus();
              } catch (AssistantException e) {
                logger.log(Level.WARNING, "Unable to check database status: ", e);
              }
              errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.LOCAL_INSTANCE_NOT_OPEN_WARN, 
                                                            new Object[] {instanceName, dbStatus}));
            }
          }
        }
      }
    }
    return errorMessages;
  }
  
  /**
   * Reads the database's configuration into temporary DBSettings and RACDBSettings objects, so the
   * caller's beans are not changed. It rejects databases that do not support instance management,
   * and for add-instance it also requires a free cluster node.
   */
  public static StatusMessages<ValidationStatusMessage> validateForInstanceMgmt(String dbSelected, DBInfo dbInfoObject, InstanceMgmtType instanceMgmtType) {
    StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();    
      //1.validate that the specified database is not policy managed database, instance can not be added to policy managed DB.
      //2.If the Add instance operation is selected, check that there should be atleast one available node
      DBSettings tempDBSettings =  new DBSettings();
      RACDBSettings tempRacdbSettings = new RACDBSettings();
      // The RAC settings must be attached before loading so that loadBasicDBDetails has somewhere
      // to store the instance names read below.
      tempDBSettings.setRacDBSettings(tempRacdbSettings);
      try {    
        DBSelectionHelper.getInstance().loadBasicDBDetails(tempDBSettings, dbInfoObject);
        boolean isSIDB = DBConfigType.SI == tempDBSettings.getDbConfigType();
        boolean isPolicyManagedDB = tempDBSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED;
        boolean isRACOne = tempDBSettings.getDbConfigType() == DBConfigType.RACONENODE;
        // Single-instance, RAC One Node and policy-managed databases each give the same "not
        // feasible" error; the add-instance node check still runs afterwards.
        if(isRACOne || isSIDB || isPolicyManagedDB) {
          errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.SELECTED_DB_NOT_FEASIBLE_FOR_INSTANCE_MGMT_ERR, new Object[]{dbSelected}));
        }
        
        if(instanceMgmtType != null && instanceMgmtType == InstanceMgmtType.ADD_INSTANCE) {
          if (tempDBSettings.getRacDBSettings() != null) {
            String [] instanceNames = tempDBSettings.getRacDBSettings().getInstanceNames();
            // Existing instance names are passed so the helper can work out which nodes are still
            // free; if no names were loaded, the node check is skipped.
            if (instanceNames != null && instanceNames.length > 0) {
              errorMessages.addAll(DBSelectionValidator.checkAvailableClusterNodes(Arrays.asList(instanceNames), dbSelected));
            }
          }
        }
      } catch (AssistantException e) {
        // A failure while loading details becomes a message carrying the exception instead of
        // being thrown.
        errorMessages.add(new ValidationStatusMessage(e));
      }
      return errorMessages;
  }
  
  /*Method validateForPDBMgmt() for validating different checks :
  1) Whether the seleceted Database is CDB
  2) Whether the database is open, if not show the error
  3) If skipPDBExistenceCheck is passed from the commandline, don't do the following validations:
    A) Present PDBs : Check if the maximum number of pdb's for the edition is already reached. This is valid only in case of Add Operation.
    B) If the option selected is delete/clone and if there are no PDBs present then error message will be throwed. 
  */
  public static StatusMessages<ValidationStatusMessage> validateForPDBMgmt(String dbSelected, DBInfo dbInfo, PDBMgmtType pdbMgmtType, 
                               boolean isEnterpriseEdition, boolean isFreeEdition, boolean skipPDBExistenceCheck, boolean allowPDBSeedOperation) {
    // Returns an empty list when dbInfo is null, so the caller sees no PDB errors in that case.
    StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
    logger.info("Validating PDB's");
    if(dbInfo != null) {
      //1) If it is not a CDB then throw an error
      if(!dbInfo.isCDB()) {
        // A non-CDB gets only this error; the status and count checks are skipped.
        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_A_CDB_ERR));
      }
      else {
        //2) If not in open mode then throw an error
        errorMessages.addAll(DBSelectionValidator.validateDatabaseStatus(dbInfo, dbSelected));
        // The open-mode result from validateDatabaseStatus is added, but it does not stop the
        // count checks, so a closed CDB can report several messages.
        try {
          if (!skipPDBExistenceCheck) {
            // Only the size of the returned collection is used; a query failure goes to the catch
            // below as a single message.
            int pdbsAlreadyPresent = PDBInfoHelper.getInstance().getExistingPDBs(dbInfo, true, true).size();
            // 3) Present PDBs : Check if the maximum number of pdb's is already reached.
            if(pdbMgmtType == PDBMgmtType.CREATE_PDB) {
              // Limits by edition when creating a PDB: Free allows 16, Standard Edition allows 3
              // and Enterprise Edition allows 4095. For example, Standard Edition with 3 existing
              // PDBs fails with limit 3, while 2 passes. Free edition reuses the Standard Edition
              // error code and passes 16 as its limit.
              if(!isEnterpriseEdition) {
                //For Free edition we support 16 pdb's, for SE we support 3 pdbs.
                if (isFreeEdition) {
                   if(pdbsAlreadyPresent >= 16 ) {
                      errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.MAX_PDB_LIMIT_REACHED_SE_ERR, new Object[]{16}));
                   }
                } else {
                   if(pdbsAlreadyPresent >= 3 ) {
                      //For SE the max limit of PDB is 3, if we already have 3 pdbs then throw an error
                      errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.MAX_PDB_LIMIT_REACHED_SE_ERR, new Object[]{3}));
                   }
                }
              }
              else {
                if(pdbsAlreadyPresent >= 4095 ) {
                  //If we are trying to create a pdb and we already have the maximum number of pdbs in the CDB, then we'll throw an error
                  errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.MAX_PDB_LIMIT_REACHED_ERR, new Object[]{4095}));              
                }
              }            
            }
            else if(!allowPDBSeedOperation) {
              // 4) If the option selected is delete/clone or modify then atleast one pluggable database must present.
              if(pdbsAlreadyPresent == 0) {
                // For every operation other than create, at least one PDB must exist, unless seed
                // operations are allowed, in which case an empty CDB is accepted.
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NO_PDBS_PRESENT_ERR));
              }
            }
          } else {
            logger.info("skipPDBExistenceCheck flag is passed from the commandline, skipping the PDB Validations");
          }          
        } catch (AssistantException e) {
          errorMessages.add(new ValidationStatusMessage(e));
        }

      }
    }
    
    return errorMessages;
  }

  /**
   * A simpler check than validateDatabaseStatus: any database that is not open fails, with no
   * allowance for mounted standbys, and a failed query becomes a message carrying the exception.
   */
  public static StatusMessages<ValidationStatusMessage> validateIfDBIsOpen(DBInfo dbInfo, String dbName) {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    boolean isDbOpen = false;
    try {
      isDbOpen = dbInfo.isDatabaseOpen();
      if(!isDbOpen) {        
        messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_OPEN_ERR, new Object[]{dbName}));
      }
    } catch (AssistantException e) {
      messages.add(new ValidationStatusMessage(e));
    }
    
    return messages;
  }
  
  /**
   * A standby is accepted when it is either open or mounted, and it fails only when it is neither.
   * Any other database must be open.
   */
  public static StatusMessages<ValidationStatusMessage> validateDatabaseStatus(DBInfo dbInfo, String dbName) {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    boolean isDbOpen;
    boolean isDbMounted;
    boolean isStandbyDB = false;
    logger.log(Level.INFO, "Validating database status.");
    try {
      // If the role query fails, isStandbyDB stays false, so the database is held to the stricter
      // rule that it must be open.
      isStandbyDB = dbInfo.isStandbyDatabase();
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "Unable to check database role.", e);
    }
    try {
      // Both states are read before deciding; if either query fails, the catch adds one message
      // carrying the exception and no state-based message is added.
      isDbOpen = dbInfo.isDatabaseOpen();
      isDbMounted = dbInfo.isDatabaseMounted();
      if (isStandbyDB ) {
        if (!isDbOpen && !isDbMounted) {
          logger.log(Level.SEVERE, "StandbyDB is neither in open nor mounted mode");
          messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_OPEN_OR_MOUNTED_MODE_ERR, new Object[]{dbName}));
          return messages;
        }
      } else if (!isDbOpen) {
        messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_OPEN_ERR, new Object[]{dbName}));
      }
    } catch (AssistantException e) {
      messages.add(new ValidationStatusMessage(e));
    }
    
    return messages;
  }
  
  /**
   * Returns an error when the helper finds no node for a new instance, whether it returns null or
   * an empty list; a helper failure becomes an exception message.
   */
  public static StatusMessages<ValidationStatusMessage> checkAvailableClusterNodes(List<String> instanceNames, String dbName) {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    List<String> nodeNames = new ArrayList<String>();
    InstanceMgmtHelper instanceMgmtHelper = InstanceMgmtHelper.getInstance();
    try {
      nodeNames = instanceMgmtHelper.getAvailableNodes(instanceNames, dbName);
      if(nodeNames ==null || nodeNames.size() == 0) {
        messages.add(new ValidationStatusMessage(DBCAErrorCode.NO_NODE_AVAILABLE_FOR_ADD_INSTANCE_ERR, new Object[]{dbName}));
      }
    } catch (AssistantException e) {
      messages.add(new ValidationStatusMessage(e));
    }
    
    return messages;
  }
  
  /**
   * Returns the live list filled by the last validate call, not a copy.
   */
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
    return errorMessages;
  }
  
  /**
   * Reports DB_DOES_NOT_EXIST_ERR when the selected name is not among the databases that
   * DBSelectionHelper offers for this operation. Connect strings are not looked up and return no
   * messages.
   */
  public static StatusMessages<ValidationStatusMessage> validateDBExistence(String dbSelected, DBOperationType dbOperationType) {
    StatusMessages<ValidationStatusMessage> validationErrors = new StatusMessages<ValidationStatusMessage>();
    if (DBSelectionHelper.getInstance().isConnectString(dbSelected)){
        return validationErrors;
    }  
      
	  List<DBSelectionHelper.ConfiguredDBSettings> configuredDatabases = null;
	    
	  try {
	    configuredDatabases = DBSelectionHelper.getInstance().getDatabasesForDBOperation(dbOperationType);             
	  } catch (AssistantException e) {
	    // On failure the exception message is kept and configuredDatabases stays null, so the next
	    // guard returns with just that message.
	    validationErrors.add(new ValidationStatusMessage(e));
	  }
	  // An empty or missing list of configured databases is treated as nothing to compare against,
	  // and no "does not exist" error is raised.
	  if(dbSelected ==null || dbSelected.isEmpty() || configuredDatabases == null || configuredDatabases.isEmpty()) {
	    return validationErrors;
	  }
	  
	  //Now check whether the selected DB existing in the list of databases
	  boolean dbExists = false;
      for(DBSelectionHelper.ConfiguredDBSettings database:configuredDatabases) {
	    // Single-instance entries are matched by their local instance name and all others by
	    // database name. The comparison ignores case, so "ORCL" matches "orcl".
	    String databaseName = (database.getConfigType() !=DBConfigType.SI)?database.getDbName():database.getLocalInstanceName();
	    if(databaseName.equalsIgnoreCase(dbSelected)) {
		dbExists = true;
		break;
	    }
	  }
	  if(!dbExists) {
	    validationErrors.add(new ValidationStatusMessage(AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[]{dbSelected}));
	  }
     
      return validationErrors;
	}
  
  public static StatusMessages<ValidationStatusMessage> validateConnection(DBOperationType dbOperationType, String dbSelected, String dbUserName, String dbUserPassword) {
    Severity msgSeverity;
	// Deletion downgrades connection failure to a warning, so a database that cannot be reached
	// can still be removed.
	if(dbOperationType == DBOperationType.DELETE_DATABASE) {
	  //Set a warning if we are dropping the db.
	  msgSeverity = Severity.WARNING;
	}
	else {
	  msgSeverity = Severity.FATAL;
	}
    return validateConnection(dbSelected, dbUserName, dbUserPassword, msgSeverity);
  }
  
  /*
   * This method should be used whenever validation on connection is needed.
   */
  public static StatusMessages<ValidationStatusMessage> validateConnection(String dbSelected, String dbUserName, String dbUserPassword, Severity msgSeverity) {
    // The failure message is built before the connection result is known and is copied into the
    // returned list only when isConnected is false. A successful check therefore returns an empty
    // list.
    StatusMessages<ValidationStatusMessage> templateValidationErrors = new StatusMessages<ValidationStatusMessage>();
    String oracleHome = DBCAHome.getInstance().getHome();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome,dbSelected, dbUserName, dbUserPassword);
    DBSelectionHelper selectionHelper = DBSelectionHelper.getInstance();
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    boolean isConnectString = selectionHelper.isConnectString(dbSelected);
    boolean isConnected = false;
    if(!isConnectString && dbInfo !=null ) {
      // With non-empty credentials connect as the given user, otherwise connect as sysdba.
      if( ( dbUserName !=null && dbUserPassword !=null ) && (( (dbUserName !=null && !dbUserName.equals("")) && (dbUserPassword!=null && !dbUserPassword.equals("")))) )
      {
        // User credentials are used only when both the name and the password are non-null and
        // non-empty; any other combination falls through to a sysdba connection.
        isConnected = dbInfo.checkConnection(dbUserName, dbUserPassword);
        messages.add(new ValidationStatusMessage(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CREDENTIALS_WARN, msgSeverity, new Object[]{dbSelected}));
      }else
      {
        // DEFAULT VALUE SCENARIO
        isConnected = dbInfo.checkConnection( dbUserName, dbUserPassword, "sysdba");
        // Default path: the possibly empty credentials are passed with the sysdba role, and a
        // failure is reported with the plain "failed to connect" code.
        messages.add(new ValidationStatusMessage(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, msgSeverity, new Object[]{dbSelected}));
       
      } 
    } else if(isConnectString){
      SystemDBsInfo systemDBsInfo =  SystemDBsInfo.getInstance();
      try {
        // A connect string is tested directly through SystemDBsInfo, not through the DBInfo built
        // above. Its failure message carries no explicit severity, unlike the two branches above.
        isConnected = systemDBsInfo.checkDBConnectionViaConnString(oracleHome, dbSelected, dbUserName, dbUserPassword, true);
        messages.add(new ValidationStatusMessage(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, new Object[]{dbSelected}));
      } catch (IOException e) {
        logger.warning("IOexception occured while validating the DBConnection using the connection string, excpetion is "+e);
        // If the call throws, isConnected stays false and only this message, which carries the
        // exception, is returned.
        messages.add(new ValidationStatusMessage(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR, new Object[]{e, dbSelected}));
      }      
    }
    if(!isConnected) {
      templateValidationErrors.addAll(messages);
    }  
    return templateValidationErrors;
  }
  
  /**
   * Rejects a connect string (a remote database) unless the template is structure-only; local
   * database names always pass.
   */
  public static StatusMessages<ValidationStatusMessage> validateForRemoteConnection(String dbSelected, boolean isStructOnlyTemplate ){
    StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
    DBSelectionHelper selectionHelper = DBSelectionHelper.getInstance();
    boolean isConnectString = selectionHelper.isConnectString(dbSelected);
    if(isConnectString && !isStructOnlyTemplate) {
      msgs.add(new ValidationStatusMessage(AssistantErrorCode.REMOTE_CONN_NOT_ALLOWED_FOR_CLONE_TEMPLATE_ERR));
    }
    return msgs;
  }

  /**
   * This method obtains truecache instance(s) associated with database.
   * If database role is Primary and is 23 or higher database, truecache 
   * instance(s) associated will be provided otherwise a null value is 
   * returned.
   * @param dbConfigToolSettings
   * @param dbInfoObject
   * @return <code>String</code> truecache instance(s) seperated by comma.
   * @throws AssistantException
   */
  private String getTrueCacheInstances(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfoObject)
      throws AssistantException {
    // Returns null unless the database reports the PRIMARY role, the Oracle home is version 23 or
    // later and the True Cache query returns rows. Otherwise it returns the names as a bracketed
    // list such as "[tc1, tc2]". Query failures propagate to the caller.
    DBCAHome oracleHome = DBCAHome.getInstance();
    String trueCacheInstanceNames = null;
    logger.log(Level.INFO, "Inside loadTrueCacheInstanceDetails");
    // Only the first row is read, and the role is compared to the enum name without regard to
    // case.
    String[] result = dbInfoObject.executeQuery("select database_role from v$database");
    if (null != result && result.length > 0) {
      String dbRole = result[0];
      if (null != dbRole && dbRole.equalsIgnoreCase(DatabaseRole.PRIMARY.name())) {
        if (oracleHome.isVersion23OrHigher()) {
          if (null != dbConfigToolSettings && null != dbInfoObject) {
            result = dbInfoObject.executeQuery("SELECT TRUE_CACHE_NAME FROM V$TRUE_CACHE");
            if (null != result && result.length > 0) {
              logger.log(Level.INFO, "Primary database has truecache instance(s) associated with it.");
              List<String> truecacheInstances = new ArrayList<String>(Arrays.asList(result));
              trueCacheInstanceNames = Arrays.toString(truecacheInstances.toArray());
            }
          }
        }
      }
    }
    return trueCacheInstanceNames;
  }

  /**
   * Compares each cluster instance's Oracle home with the source Oracle home. A mismatch on the
   * local instance is reported at once. Mismatches on other instances are collected and reported
   * together only for operations that need every instance on the source home. An instance whose
   * home cannot be read is reported with a warning.
   */
  private StatusMessages<ValidationStatusMessage> validateInstanceOHAcrossNodes(DBConfigSettings dbConfigSettings, 
                                      DBOperationType dbOperationType, String localInstanceName) {
    StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    HADatabaseUtils haDBUtils;
    String[] instList = null;
    String instOH;

    // LinkedHashMap keeps instances in cluster order, so the names and homes appear in that order
    // in the combined message.
    LinkedHashMap<String, String> instOHMap = new LinkedHashMap<String, String>();
    try {      
      haDBUtils = new HADatabaseUtils(dbSettings.getSourceDB()); 
      if(haDBUtils != null) {
        instList = haDBUtils.getInstances();
      }
      for(String instName : instList)
      {
        instOH =  haDBUtils.getDatabaseInstanceOracleHome(instName);
        if(instOH != null && !instOH.isEmpty()) {
          OsUtils osUtils = OsUtilsBase.getOsUtils();
          // isSamePath decides equality, not plain string comparison, so two spellings of the same
          // directory count as a match.
          if(osUtils.isSamePath(dbSettings.getOracleHome(), instOH)) {
            logger.log(Level.INFO, "Database Oracle Home is verified for instance: " + instName);        
          } 
          else {
            // Remote mismatches are only recorded here; whether they matter depends on the
            // operation and is decided after the loop.
            if(!(instName.equals(localInstanceName))) {
              instOHMap.put(instName, instOH);
            } else {
                // A local mismatch is always an error for move. For delete with force delete it is
                // ignored, and for every other operation it is an error.
                if(dbOperationType==DBOperationType.MOVE_DATABASE) {
                  errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.LOCAL_DB_INSTANCE_NOT_RUNNING_FROM_SOURCE_OH_ERR, 
                                                                  new Object[]{localInstanceName, dbSettings.getOracleHome(), instOH}));
                }
                else if(!(dbOperationType == DBOperationType.DELETE_DATABASE && dbConfigSettings.getConfigPreferenceSettings().isForceDBDelete()))
                {
                  errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.LOCAL_DB_INSTANCE_OH_DIFFERENT_ERR, 
                                                                new Object[]{localInstanceName, dbSettings.getOracleHome(), instOH}));
            }
            }
          }
        }
        else {
          // A missing home is a warning naming the instance; the loop goes on with the remaining
          // instances.
          errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_WARN, 
                                                        new Object[]{instName}));
        }
      }   
      
      // Delete and move do not report remote mismatches. For configure, PDB management and Data
      // Guard configuration, one error lists the instance names and their homes.
      if(instOHMap != null && !instOHMap.isEmpty() && instOHMap.size()>0) {
        if (dbOperationType == DBOperationType.CONFIGURE_DATABASE || 
            dbOperationType == DBOperationType.MANAGE_PDB || 
            dbOperationType==DBOperationType.CONFIGURE_DATAGUARD) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DB_INSTANCES_ON_NODE_SUBSET_NOT_RUNNING_FROM_SOURCE_OH_ERR, 
                                                          new Object[]{instOHMap.keySet().toString(), dbSettings.getOracleHome(), instOHMap.toString()}));
        }
      }
    }
    catch(NotExistsException | ServerException | NodeException | SoftwareModuleException ex)
    {
      // Any cluster lookup failure replaces the per-instance results with a single warning;
      // messages already added before the failure are kept.
      errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_TO_VALIDATE_INSTANCE_OH_ACROSS_NODES_WARN, 
          new Object[]{dbSettings.getSourceDB()})); 
    }
    
    return errorMessages;
  }
}
