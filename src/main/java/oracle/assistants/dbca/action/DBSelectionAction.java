/*
 * Drives the database selection page of the configuration assistant across three flow steps:
 * initialize gathers passwords in silent mode, execute loads the list of configured databases for
 * the current operation, and transition loads the chosen database's details into the shared
 * settings beans. All three read DBConfigToolSettings and DBConfigSettings from the FlowContext.
 * Three instance fields carry state between calls: a one-time setup flag, a flag that requests the
 * database list be reloaded, and the last source database whose details were loaded. A listener
 * registered in execute sets the reload flag and clears the last selection whenever the operation
 * type changes, so the next execute and transition reload fresh data.
 */
package oracle.assistants.dbca.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * Action to perform specific operation based on the selected operation on the DBSelection page.
 */
public class DBSelectionAction extends DefaultAction{
    /**
     * Set once execute has registered the operation-type listener, so a later visit to the page
     * does not register a second listener.
     */
    private boolean initialized = false;
    /**
     * Starts true so the first execute loads the list. Set back to true by the operation-type
     * listener and set to false after each load attempt, whether or not that attempt succeeded.
     */
    private boolean reloadDBList = true;
    /**
     * Source database whose details transition last loaded. Null means nothing is loaded yet or
     * the operation changed, which forces a full reload and skips clearing the bean.
     */
    private String prevSelectedSourceDB;
    /**
     * Class Logger instance
     */
    private static final Logger logger =
        Logger.getLogger(DBSelectionAction.class.getName());


    /**
     * In silent mode, prompts for the passwords required by the selected operation
     * @param flowContext
     */
    public void initialize(FlowContext flowContext) {


        // Silent mode cannot show the password fields of the UI, so the passwords this operation
        // needs are obtained here before the flow runs.
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        
        final DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // A UI type of NONE marks a silent run, and only in that case does this method do any
        // work.
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        
        if(isSilent){
            // An explicit SYSDBA user name takes precedence, and only its password is checked. The
            // SYS defaults below apply only when no user name was given.
            if (dbSettings.getSysDBAUserName() != null && !dbSettings.getSysDBAUserName().isEmpty()) {
                DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
            } else if ((dbConfigToolSettings.getDBOperationType() == DBOperationType.DELETE_DATABASE ||
                        (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE &&
                         ((null != dbConfigSettings.getDgConfigSettings() &&
                           ((dbConfigSettings.getDgConfigSettings().getDgOperationType() ==
                             DGOperationType.PREPARE_FOR_STANDBY) ||
                            (dbConfigSettings.getDgConfigSettings().getDgOperationType() ==
                             DGOperationType.CONVERT_TO_STANDALONE))) ||
                          (null != dbConfigSettings.getSnapshotCloneSettings() &&
                           ((dbConfigSettings.getSnapshotCloneSettings().getSnapshotCloneOperationType() ==
                             SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE) ||
                            (dbConfigSettings.getSnapshotCloneSettings().getSnapshotCloneOperationType() ==
                             SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT))))) ||
                        (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATAGUARD)) &&
                       !(dbConfigSettings.getConfigPreferenceSettings()).isSkipSYSDBAPasswordPrompt()) {
                // Delete, configure with a Data Guard prepare-for-standby or convert-to-standalone
                // step, configure with snapshot-clone prepare or CDB snapshot, and configure Data
                // Guard all fall back to SYS unless the preference skips the prompt.
                dbSettings.setSysDBAUserName("SYS");
                // Copies an already supplied SYS password into the SYSDBA slot before the helper
                // call, so both slots hold the same value going in.
                if (dbSettings.getPassword(PasswordType.SYS_PASSWORD) != null) {
                    dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD,
                                           dbSettings.getPassword(PasswordType.SYS_PASSWORD));
                }
                DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                // Copies again after the helper call, so the SYSDBA password mirrors whatever SYS
                // password the helper leaves behind. This can be null if none was obtained.
                dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD,
                                       dbSettings.getPassword(PasswordType.SYS_PASSWORD));
            }

            // Only a move on Windows checks for the Oracle home user password, and the cast relies
            // on getOsUtils returning the Windows implementation there.
            if (dbConfigToolSettings.getDBOperationType() == DBOperationType.MOVE_DATABASE
                && OsUtilsBase.isWindows()) {
                OsUtilsWindows osUtilsWin = (OsUtilsWindows) OsUtilsBase.getOsUtils();
                boolean isSecure = osUtilsWin.isServiceUserPasswordRequired(dbSettings.getOracleHome());
                // Only asks when the home requires a service user password and none is set yet. A
                // password passed in earlier is kept as it is.
                if (isSecure && (dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD) == null))
                    DBCAPasswordsHelper.checkAndPromptOracleHomeUserPassword(dbConfigToolSettings);
            }
        }
    }

    /**
     * Loads the list of databases for the selected DBOperation and resets state when the operation changes
     * @param flowContext
     */
    public void execute(FlowContext flowContext) {

        // Runs each time the page is entered. It performs setup once, then loads the database list
        // only when reloadDBList asks for it.
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        final ConfigPreferenceSettings configPreferenceSettings =
            dbConfigSettings.getConfigPreferenceSettings();
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;

        final DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();

        // The setup block runs on the first call only. Without the guard, each visit would add
        // another listener, and one change of operation would reset the beans several times.
        if (!initialized) {
            String sourceDB = dbConfigSettings.getDbSettings().getSourceDB();
            // Keeps only the part before the first dot. For example, a source of "sales.dom.net"
            // becomes "sales", matching the trimmed names in the list below.
            if (sourceDB != null && sourceDB.indexOf('.') != -1) {
                sourceDB = sourceDB.substring(0, sourceDB.indexOf('.'));
                dbConfigSettings.getDbSettings().setSourceDB(sourceDB);
                logger.info("Set the sourceDB to " + sourceDB+"in the bean");
            }

            // Fires when the selected operation changes. It asks for a list reload, drops a loaded
            // template for create or template operations, and clears the bean for the listed
            // database operations.
            dbConfigToolSettings.addPropertyChangeListener("oracle_assistants_dbca_dbOperationType",
                                                           new PropertyChangeListener() {
                                                               @Override
                                                               public void propertyChange(PropertyChangeEvent evt) {
                                                                   final DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
                                                                   reloadDBList = true;
                                                                   if(dbOperationType == DBOperationType.CREATE_DB || dbOperationType == DBOperationType.MANAGE_TEMPLATE) {
                                                                       if(configPreferenceSettings != null && 
                                                                          configPreferenceSettings.getLoadedTemplate() != null) {
                                                                           configPreferenceSettings.setLoadedTemplate(null);
                                                                       }
                                                                   } 
                                                                   if(dbOperationType == DBOperationType.CREATE_DB || 
                                                                      dbOperationType == DBOperationType.CONFIGURE_DATABASE || 
                                                                      dbOperationType == DBOperationType.DELETE_DATABASE  || 
                                                                      dbOperationType == DBOperationType.MANAGE_PDB       ||
                                                                      dbOperationType == DBOperationType.MANAGE_INSTANCE  ||
                                                                      dbOperationType == DBOperationType.MOVE_DATABASE) {
                                                                       DBConfigDriverHelper.clearBeanForDBOperation(dbOperationType, dbConfigToolSettings.getDbConfigSettings());
                                                                   }
                                                                   // Resetting the last selection makes the next
                                                                   // transition reload details even if the same
                                                                   // database name is picked again under the new
                                                                   // operation.
                                                                   prevSelectedSourceDB = null;
                                                               }
                                                           });
            initialized = true;
        }

        // Silent configure skips the list, because the database to configure is already named by
        // the arguments. Other silent operations still load it.
        if (reloadDBList && !(dbOperationType == DBOperationType.CONFIGURE_DATABASE && isSilent)) {
            try {
                Application.showStatus(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("DBSelectionAction.retrieveDBListMsg",
                                                                                                                      "Retrieving Database List"));
                // Fetches the configured databases for the current operation. Errors arrive as
                // AssistantException and are handled in the catch below.
                final List<DBSelectionHelper.ConfiguredDBSettings> configuredDBSettingsList = DBSelectionHelper.getInstance().getDatabasesForDBOperation(dbConfigToolSettings.getDBOperationType());
                // A null or empty list skips the trimming and the move handling, but the event
                // below is still fired with that same list value.
                if(null != configuredDBSettingsList && configuredDBSettingsList.size() > 0) {
                    // Here we trim the trailing characters after a dot in database name.
                    for(DBSelectionHelper.ConfiguredDBSettings db : configuredDBSettingsList) {
                        // Applies the same first-dot trimming as the source database above. For
                        // example, "hr.dom" becomes "hr", so the list names match the trimmed
                        // source.
                        String dbName = db.getDbName();
                        if (dbName != null && dbName.indexOf('.') != -1) {
                            dbName = dbName.substring(0, dbName.indexOf('.'));
                            db.setDbName(dbName);
                        }
                    }
                    // A silent move has no page on which to pick a home or answer questions, so
                    // the home is set from the list and revert behaviour is taken from arguments.
                    if (dbOperationType == DBOperationType.MOVE_DATABASE && isSilent) {
                        DBSelectionHelper.updateOracleHomeForMoveDatabase(dbConfigSettings, configuredDBSettingsList);
                        
                        // Silent moveDB reverts on failure only if revertOnFailure was passed and not set to false.
                        if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revertOnFailure") && !"false".equalsIgnoreCase(AssistantApplicationHelper.getArgValueFromCmdOrRsp("revertOnFailure"))){
                            logger.log(Level.INFO, "Revertonfailure passed");
                            configPreferenceSettings.setRevertOnFailure(true);
                        }
                        else{
                            logger.log(Level.INFO, "Revertonfailure not passed, Silent moveDB, do not revert.");
                            configPreferenceSettings.setRevertOnFailure(false);
                        }
                    }
                }
                // Publishes the new list, which may be null or empty, to listeners under this
                // property name, with null as the old value.
                AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.configuredDBList.calculated",
                                                                                null, configuredDBSettingsList);
                Application.hideStatus();
            } catch (AssistantException e) {
                logger.log(Level.WARNING,
                           "Exception accurred while check retrieving the databases");
                // A management database failure is only logged with its stack trace. For any other
                // database, and when the preference bean is null, the error goes to
                // ExceptionManager.
                boolean isMGMTDB = false;
                if(configPreferenceSettings != null) {
                  isMGMTDB = configPreferenceSettings.isMgmtDB();
                }
                if (isMGMTDB) {
                   logger.log(Level.INFO, e.getMessage(), e);
                } else {
                    ExceptionManager.report(e);
                }
            }
            // Cleared after both success and failure, so a failed load is not retried until the
            // operation type changes again.
            reloadDBList = false;
        }
    }
   
    /**
     * Perform specific actions when transition takes place from DBSelection page 
     * @param flowContext
     * @return Route.SUCCESS
     */
    @Override
    public Route transition(FlowContext flowContext) {

        // Called when leaving the page. It loads the selected database's details only if the
        // selection differs from the one loaded last, and it always returns SUCCESS.
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        final DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        final DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        // The Data Guard sub-operation is read here because it changes both the reinstate
        // preparation and the choice between basic and full detail loading below.
        DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
        DSRegistrationSettings dsRegistrationSettings = dbSettings.getDSRegistrationSettings();

        final Application application = Application.getInstance();

        Application.showStatus(application.getResource(DBCAConstants.STRING_RESOURCE).getString("DBSelectionAction.loadingDBDetails",
                                                                                                        "Loading the database details..."));

        // For Reinstate a pre-emptive MOUNT of the old primary is required.
        // ignoreDBDetailsLoadErrors turns db details load errors into warnings, so reinstate can still be attempted.
        // If the MOUNT fails, the error is reported.
        if (dbOperationType == DBOperationType.DELETE_DATABASE) {
            // Delete sets this JVM-wide property, so detail-load errors are only logged. This
            // class never clears it, so it stays set for the rest of the process.
            System.setProperty("oracle.assistant.dbca.ignoreDBDetailsLoadErrors", "true");
        } else if (dbOperationType == DBOperationType.CONFIGURE_DATAGUARD && dgOperationType == DGOperationType.REINSTATE) {
            // Reinstate sets the same property, so its detail loading tolerates errors while the
            // old primary may be only partly available.
            System.setProperty("oracle.assistant.dbca.ignoreDBDetailsLoadErrors", "true");
            // Connects to the old primary through the DBCA home with the SYSDBA credentials
            // gathered in initialize.
            final DBInfo reinstateTargetDbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                                    dbSettings.getSourceDB(),
                                                                    dbSettings.getSysDBAUserName(),
                                                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD)); 
            // Nothing is started if the database is already running. In that case no shutdown hook
            // is added either.
            if (!reinstateTargetDbInfo.isDBRunning()) {
                boolean databaseStarted = reinstateTargetDbInfo.startDatabase("MOUNT");
                
                DataGuardInfo reinstateTargetDgInfo = new DataGuardInfo(reinstateTargetDbInfo);
                
                /* Before attempting a reinstatement, wait for the Data Guard broker
                        to be available for communication. */
                if(reinstateTargetDgInfo.isDataGuardBrokerAvailable(20, 10))
                    logger.log(Level.INFO, "Data Guard broker is available. Proceeding with reinstate attempt..");
                else 
                    logger.log(Level.WARNING, "Data Guard broker not available within retry threshold. Proceeding with reinstate attempt..");
                
                // The hook is added only when this code started the database, so a database that
                // was already running is never stopped by it.
                if (databaseStarted) {
                    // Stop the mounted database again if the tool exits with a failure status.
                    Runtime.getRuntime().addShutdownHook(new Thread() {
                        @Override
                        public void run(){
                            try{
                                // Stops the database only when an exit status was set and it is
                                // negative. A success exit leaves the database mounted.
                                if (application.getExitStatusSet().getExitStatus() != null &&  application.getExitStatusSet().getExitStatus().getIntValue() < 0){
                                    reinstateTargetDbInfo.stopDatabase();
                                }
                            }
                            catch(Exception e){
                                // Exceptions are printed rather than thrown, so a failed stop does
                                // not interrupt JVM shutdown.
                                System.err.println(e.getMessage());
                            }
                            
                        }
                    });
                } else {
                    // The failure to mount is reported, and detail loading below still goes ahead.
                    ExceptionManager.report(new AssistantException(DBCAErrorCode.UNABLE_TO_START_REINSTATE_TARGET_ERR));
                }
            }
        }

        // These operations act on an existing database, so its details must be loaded. Other
        // operations skip straight to hiding the status.
        if (dbOperationType == DBOperationType.CONFIGURE_DATABASE ||
            dbOperationType == DBOperationType.DELETE_DATABASE ||
            dbOperationType == DBOperationType.MANAGE_PDB ||
            dbOperationType == DBOperationType.MANAGE_INSTANCE ||
            dbOperationType == DBOperationType.MOVE_DATABASE ||
            dbOperationType == DBOperationType.CONVERT_TO_RAC ||
            dbOperationType == DBOperationType.CONFIGURE_DATAGUARD) {
            // The name comparison ignores case. For example, if "ORCL" was loaded and "orcl" is
            // selected now, nothing reloads. After a change to "hr", everything below runs.
            if (prevSelectedSourceDB == null ||
                !prevSelectedSourceDB.equalsIgnoreCase(dbSettings.getSourceDB())) {
                try {
                    // Values loaded for an earlier database are cleared only when there was one.
                    // On the first load the bean is left as it is.
                    if (prevSelectedSourceDB != null) {
                        DBConfigDriverHelper.clearBeanForDBOperation(dbOperationType, dbConfigSettings);
                    }

                    // The ORACLE_HOME system property is the default home. Only a forced RAC
                    // delete and a move replace it.
                    String dbOH = System.getProperty("ORACLE_HOME");
                    // For a forced RAC delete, the property value is stored first and then
                    // replaced, if it can be found, by the local instance's home, which the next
                    // line reads back.
                    if (dbOperationType == DBOperationType.DELETE_DATABASE && dbConfigSettings.getConfigPreferenceSettings().isForceDBDelete() && dbSettings.getDbConfigType() == DBConfigType.RAC) {
                        dbSettings.setOracleHome(dbOH);
                        updateOracleHomeForDeleteDatabase(dbConfigSettings);
                        dbOH = dbSettings.getOracleHome();
                    } else if (dbOperationType == DBOperationType.MOVE_DATABASE) {
                        // A move takes the DBCA home as its home instead of the system property.
                        dbOH = DBCAHome.getInstance().getHome();
                    }
                    dbSettings.setOracleHome(dbOH);
                    
                    // Built with the home chosen above, so every detail load that follows talks to
                    // the database through that home.
                    final DBInfo dbInfoObject = DBInfoFactory.getDBInfo(dbOH, dbSettings.getSourceDB(),
                                                                  dbSettings.getSysDBAUserName(),
                                                                  dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                    
                    
                    boolean isStandbyDB = false;
                    /* isStandbyDatabase() may throw an exception where determining the db type is not possible.
                     * If it does not, a standby database that is not open gets only its basic details loaded. */
                    try {
                        // If the role check fails, the warning is logged and the database is
                        // treated as not a standby, so it takes the full-details path unless this
                        // is a reinstate.
                        isStandbyDB = dbInfoObject.isStandbyDatabase();
                    } catch (AssistantException e) {
                        logger.log(Level.WARNING,
                                   "Unable to check database role.", e);
                    }

                    // A standby that is not open, or any reinstate, gets only basic details, init
                    // parameters and Data Guard info.
                    if ((isStandbyDB && !dbInfoObject.isDatabaseOpen()) || dgOperationType == DGOperationType.REINSTATE) {
                        DBSelectionHelper.getInstance().loadBasicDBDetails(dbSettings, dbInfoObject);
                        DBSelectionHelper.getInstance().loadBasicInitParams(dbInfoObject, dbSettings);
                        // Adding an instance also needs the instance-level init parameters and the
                        // spfile location, even on the basic path.
                        if (dbOperationType == DBOperationType.MANAGE_INSTANCE) {
                            DBSelectionHelper.getInstance().loadInitParamsForAddInstance(dbInfoObject, dbSettings);                            
                            DBSelectionHelper.getInstance().loadSpfileInfo(dbSettings, dbInfoObject);
                        }
                        DBSelectionHelper.getInstance().loadDataguardInfo(dbSettings, dbInfoObject);
                        try {
                            // Load the TDE details of the selected database.
                            DBSelectionHelper.getInstance().loadTdeDetails(dbSettings, dbInfoObject, dbOperationType);
                        } catch(Exception e) {
                            // For delete db we just log and continue.
                            if(dbOperationType != DBOperationType.DELETE_DATABASE) {
                                // Outside delete, a TDE load failure is rethrown and ends the
                                // whole detail load. For delete it is only logged, so the deletion
                                // can go on.
                                throw e;
                            } else {
                                logger.log(Level.WARNING, "Unable to load the database details.", e);
                            }
                        }
                    } else {
                        // The full load receives the ignore flag, which is true here after a
                        // delete or reinstate set the property above.
                        DBSelectionHelper.getInstance().loadDBDetails(dbOperationType, dbConfigToolSettings, Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors"));
                    }

                    // Load the existing PDBs now that the OH is updated and the source db details are loaded.
                    if ((dbOperationType == DBOperationType.DELETE_DATABASE || dbOperationType == DBOperationType.CONFIGURE_DATABASE || 
                        dbOperationType == DBOperationType.MOVE_DATABASE || dbOperationType == DBOperationType.CONFIGURE_DATAGUARD) && dbSettings.isCDB()) {
                        // Runs after the home and source details are set, and only for a container
                        // database. Its existing PDBs replace the PDB settings.
                        dbSettings.setPdbSettings(PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfoObject));
                    }
                    if(dbOperationType == DBOperationType.MANAGE_PDB) {
                       PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
                       PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
                       // Creating a PDB needs the container's Data Guard role. The role is set
                       // only when Data Guard is enabled, and a lookup failure is logged and
                       // skipped.
                       if(pdbMgmtType == PDBMgmtType.CREATE_PDB) {
                           try {
                             DataGuardInfo dgInfo = new DataGuardInfo(dbInfoObject);
                             if(dgInfo.isDataGuardEnabled()) {
                               if(dgInfo.isStandby()) {
                                  dbSettings.setDatabaseRole(DatabaseRole.STANDBY);
                               } else if(dgInfo.isPrimary()) {
                                  dbSettings.setDatabaseRole(DatabaseRole.PRIMARY);
                               }
                             }
                           } catch (AssistantException e) {
                               logger.log(Level.WARNING, "Exception caught while retrieving Data Guard settings.", e);
                           }
                           // The TDE details are loaded outside the Data Guard try, so their
                           // AssistantException goes to the outer handler and can stop the flow.
                           DBSelectionHelper.getInstance().loadTdeDetails(dbSettings, dbInfoObject, dbOperationType);
                       }
                    }

                    if(dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE) {
                        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
                        // Only the snapshot-clone prepare and CDB snapshot steps need storage
                        // data. Both a null settings object and a null operation type skip this.
                        if(((null != snapshotCloneSettings) && null != snapshotCloneSettings.getSnapshotCloneOperationType()) && 
                             ((snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE) ||
                              (snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT))) {
                          // Fetch storage information for all storage content types
                          DBSelectionHelper.getInstance().loadStorageInfo(dbSettings, dbInfoObject, EnumSet.allOf(StorageContentType.class));
                        }
                    }

                    // Redolog groups settings need to be refreshed for each database selection in registerStandby flow
                    if(dbOperationType == DBOperationType.CONFIGURE_DATAGUARD &&
                                        dgOperationType == DGOperationType.REGISTER_STANDBY) { 
                        logger.log(Level.INFO, "Loading redologs and standby redologs from target database in registerStandby flow.");
                        // Runs on every selection change in this flow, so redo log settings from a
                        // previously chosen database are not kept.
                        DBStorageLocationHelper.loadRedologSettings(dbSettings,dbInfoObject);
                    }

                    // Computes the wallet location from the newly loaded init parameters and
                    // unique name, so it has to come after the detail loads.
                    dsRegistrationSettings.setDirectoryServiceWalletLocation(DBConfigDriverHelper.getDirectoryServiceWalletLocation(dbSettings.getInitParamCollection(),
                                                                                                                                    dbSettings.getDBUniqueName()));
                    AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.selectedConfiguredDB.updated", null,
                                                                                    dbSettings.getSourceDB());
                    // Recorded only after every load has succeeded. A failure leaves the old
                    // value, so the next transition tries the load again.
                    prevSelectedSourceDB = dbSettings.getSourceDB();
                } catch (AssistantException e) {
                    // Without the ignore property, the user is advised. Any answer other than
                    // CONTINUE stops the flow, or calls handle when there is no flow control.
                    if (!Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors")) {
                        Advice advice = ExceptionManager.advise(new ValidationStatusMessage(e));
                        if(advice != Advice.CONTINUE) {
                            FlowControl flowControl = flowContext.getFlowControl();
                            if (flowControl != null)
                                flowControl.stop();
                            else {
                                logger.log(Level.WARNING,
                                           "flow control object is null on state DBSelection");
                                ExceptionManager.handle(e);
                            }
                        }
                    } else {
                        // With the ignore property set, the error is only logged, and the partly
                        // loaded settings are kept as they are.
                        logger.log(Level.WARNING, "User has passed a flag to ignore db details load errors", e);
                    }
                }
            }
        }
        // The status shown at the start is hidden on every path that returns. Stopping the flow is
        // done through FlowControl and not through the returned Route.
        Application.hideStatus();
        return Route.SUCCESS;
    }

    /**
     * Used by a forced RAC delete to replace the home set by the caller with the home registered
     * for the local instance of the selected database.
     */
    private void updateOracleHomeForDeleteDatabase(DBConfigSettings dbConfigSettings) {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbSelected = dbSettings.getSourceDB();
        String sysDBAUserName = dbSettings.getSysDBAUserName();
        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);

        // This DBInfo exists only to read the SID, taken here as the local instance name. It uses
        // the current DBCA home, which may be reset below.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSelected, sysDBAUserName,
                                                sysDBAPassword);
        String localInstanceName = dbInfo.getSID();

        String instanceOH = null;

        try {
            HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSelected);
            if (haDBUtils != null) {
                instanceOH = haDBUtils.getDatabaseInstanceOracleHome(localInstanceName);
            }

            // A null or empty home leaves everything unchanged. Otherwise the DBCA home and the
            // settings switch to it, and the factory's DBInfo instances are disposed before the
            // caller builds a new one.
            if (instanceOH != null && !instanceOH.isEmpty()) {
                DBCAHome.resetInstance(instanceOH);
                dbSettings.setOracleHome(instanceOH);
                DBInfoFactory.disposeDBInfoInstances();
                logger.log(Level.INFO, "DBSettings OH updated as: " + dbSettings.getOracleHome());
            }
        } catch (SoftwareModuleException | NotExistsException | ServerException | NodeException e) {
            // On any of these lookup errors the caller keeps the ORACLE_HOME property value. Only
            // a warning is logged and advice is shown with the instance name.
            logger.log(Level.WARNING, "Exception accurred while fetching the Oracle home for the database instance. ", e);
            ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_ERR, localInstanceName));
        }
    }
}
