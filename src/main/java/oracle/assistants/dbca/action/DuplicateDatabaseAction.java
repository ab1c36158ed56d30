/*
 * Prepares the target database settings for creating a duplicate or standby database from a source
 * database, working on the DBConfigToolSettings bean held in the FlowContext, whose target and
 * source DBSettings every step reads and writes. initialize sets TDE defaults, handles silent-mode
 * TDE passwords and, on Windows, the service user. execute then copies configuration, init
 * parameters, storage, memory, spfile, Data Guard broker and TDE settings from source to target in
 * a fixed order, because later steps read values that earlier steps write (data file location,
 * db_create_file_dest, storage type). transition makes final adjustments to control_files, memory
 * and pga_aggregate_limit parameters, redo logs per instance and TDE parameters, and always
 * returns Route.SUCCESS.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGBrokerConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.driver.backend.util.RedologHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.assistants.dbca.util.PrepareRACBeansHelper;
import oracle.assistants.dbca.util.SPFileSettingsHelper;
import oracle.assistants.dbca.util.SourceToTargetDBBeanLoader;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEOKVHelper;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Flow action for the duplicate-database step; it keeps no per-instance state, so each method gets
 * its data from the FlowContext beans or from its arguments, and the helper actions it creates
 * (TDEWalletCreationAction, ConfigurationParamsAction, NodeUpdateAction, DBConfigTypeAction) are
 * used once and dropped.
 */
public class DuplicateDatabaseAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(DuplicateDatabaseAction.class.getName());
    /**
     * Redo thread whose groups transition counts to set the number of redo logs per instance when
     * node-number-to-thread mapping is not honored; with groups 1, 2 and 3 in thread 1 the count
     * becomes 3.
     */
    public static int DEFAULT_REDO_THREAD_NUMBER = 1;
    /**
     * Last path segment that snapshot-clone datafile locations must end with; it is appended only
     * when the built path does not already end with it, so a path is never given two DATAFILE
     * segments.
     */
    private static final String DATAFILE_FOLDER = "DATAFILE";

    /**
     * Runs before execute's mapping and only touches passwords, the TDE flag and the Windows
     * service user; it reads source settings that must already be loaded, because it checks the
     * source wallet state.
     */
    public void initialize(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        // Silent mode means no UI at all (UIType.NONE); only then are TDE passwords copied and
        // checked here.
        boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE) ? true : false;

        // A TDE choice left UNKNOWN follows the source: a source with a configured wallet turns
        // TDE on; an explicit TRUE or FALSE is never changed, and a source without a wallet leaves
        // UNKNOWN in place.
        if (dbSettings.isConfigureTDE() == BooleanType.UNKNOWN) {
            if (primaryDBSettings.isIsTdeWalletConfigured()) {
                dbSettings.setConfigureTDE(BooleanType.TRUE);
            }
        }


        if (isSilent) {
            if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
                // For a standby of a TDE source the target keystore password is taken from the
                // source wallet password, so the user gives it only once; a null or empty source
                // password leaves any existing TDE_WALLET_PASSWORD as it is.
                if (primaryDBSettings.isIsTdeWalletConfigured() && duplicateDBSettings.isCreateAsStandby()) { // Standby case
                    // Copy the source tde wallet password as tde keystore password.
                    String srcDBTdePwd = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
                    if (srcDBTdePwd != null && !srcDBTdePwd.isEmpty())
                        dbSettings.setPassword(PasswordType.TDE_WALLET_PASSWORD, srcDBTdePwd);
                }
                // Called after the copy above, so a copied password is already in the bean when
                // this check runs; it runs for both standby and duplicate once TDE is TRUE.
                TDEWalletCreationAction.checkAndPromptForTDEAndHSMPassword(dbConfigToolSettings);
            }
        }

        // On Windows the service user name comes from the Oracle home, and the home user password
        // check follows it, so the check runs with the user name already set.
        if(PlatformInfo.getInstance().isWindows()) {
            String oracleHome = DBCAHome.getInstance().getHome();
            dbSettings.setWindowsServiceUserName(OracleHomeUtil.getInstance().getWinServiceUserName(oracleHome));
            DBCAPasswordsHelper.checkAndPromptOracleHomeUserPassword(dbConfigToolSettings);
        }
    }

    /**
     * Fills the target settings step by step; the order matters because several steps read what
     * earlier ones wrote, for example storage type derivation needs the mapped storage settings
     * and snapshot-clone paths need db_create_file_dest from the mapped init parameters.
     */
    public void execute(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();

        // isCDB is read only after the general mapping, so it sees the value copied from the
        // source; PDB settings are mapped only for a container database.
        SourceToTargetDBBeanLoader.getInstance().mapDBConfigDetails(dbConfigToolSettings);
        if (targetDBSettings.isCDB())
            SourceToTargetDBBeanLoader.getInstance().mapPDBSettings(dbConfigToolSettings.getDbConfigSettings());

        //Create instance name for target DB
        if (targetDBSettings.getDbConfigType() != DBConfigType.SI) {
            // Runs the node update action directly for any configuration type other than single
            // instance, so instance names exist before init parameters and RAC storage are mapped
            // below.
            NodeUpdateAction nodeUpdateAction = new NodeUpdateAction();
            nodeUpdateAction.execute(flowContext);
        }

        // duplicate creation and if Primary db. has different paths than standby/duplicate db. The Path for each
        // destination parameter should be mapped before proceeding with mapping the init parameters and later standby
        // destinations should be used for persisting in the standby data base.
        String primaryDBDataDestValue =
            DBCAInitParamHelper.getDBDataDestParamValueFromInitParamCollection(primaryDBSettings);
        // These reads come before loadDuplicateParams, so they reflect destinations set before the
        // source parameters are mapped onto the target.
        String primaryDBFRADestValue =
            DBCAInitParamHelper.getFRADestParamValueFromInitParamCollection(primaryDBSettings);
        String targetDBDataDestValue =
            DBCAInitParamHelper.getDBDataDestParamValueFromInitParamCollection(targetDBSettings);
        String targetDBFRADestValue = DBCAInitParamHelper.getFRADestParamValueFromInitParamCollection(targetDBSettings);
        // Keys are source destination paths and values are target paths; mapInitParams receives
        // this map so source parameter values under a source destination can be moved to the
        // target one.
        Map<String, String> primaryToStandbyDestinationsMap =
            new HashMap<String, String>(); //This map is to be used to map primary destination paths to standby
        // destinations....

        if (primaryDBDataDestValue != null && !primaryDBDataDestValue.isEmpty() && targetDBDataDestValue != null &&
            !targetDBDataDestValue.isEmpty()) {
            // An entry is added only when both sides are non-empty; for example a source data
            // destination /u01/oradata with target /u02/oradata gives the one entry /u01/oradata
            // to /u02/oradata.
            primaryToStandbyDestinationsMap.put(primaryDBDataDestValue, targetDBDataDestValue);
        }

        if (primaryDBFRADestValue != null && !primaryDBFRADestValue.isEmpty() && targetDBFRADestValue != null && !targetDBFRADestValue.isEmpty()) {
            // When the source data and recovery destinations are the same string, this put
            // replaces the data destination entry, so the recovery target wins for that key.
            primaryToStandbyDestinationsMap.put(primaryDBFRADestValue, targetDBFRADestValue);
        }

        // Mapping PFILE/SPFILE Parameters
        loadDuplicateParams(dbConfigToolSettings, primaryToStandbyDestinationsMap);

        // map omf flag
        if (primaryDBSettings.isUseOMF()) {
            // OMF is only switched on here, never off: a source without OMF leaves the target's
            // own setting untouched.
            targetDBSettings.setUseOMF(true);
            logger.log(Level.WARNING, "Primary database has OMF enabled. Duplicate database will be created with OMF datafiles.");
        }

        // An AssistantException from storage mapping or relocation is passed to
        // ExceptionManager.handle rather than thrown out of execute.
        try {
            // Mapping standby/Duplicate DB's Storage Settings
            loadDuplicateDBStorageSettings(dbConfigToolSettings);
            // Files that are not managed go to the datafileDestination given, in the folder of the DB unique name.
            if (!targetDBSettings.isUseOMF() && AssistantApplicationHelper.isArgPassedFromCmdOrRsp("datafileDestination")) {
                // Only for non-OMF targets given an explicit datafileDestination: that location,
                // set as dbFileLocation in loadDuplicateParams, gets the DB unique name appended
                // and becomes the storage location for the target's files.
                DBStorageLocationHelper.getInstance().updateStorageLocationForStorageSettings(targetDBSettings,
                        DBStorageLocationHelper.getInstance().appendDBUniqueName(targetDBSettings.getDbFileLocation(),
                                targetDBSettings.getDBUniqueName()), null, true, targetDBSettings.isCDB());
            }
        } catch (AssistantException e) {
            ExceptionManager.handle(e);
        }

        // if dbfileStorage type is null, derive it from the system datafile location.
        if (targetDBSettings.getDbFileStorageType() == null) {
            // With no storage type set, the type follows the system datafile location: ASM is
            // tested before ExaScale, and a null location or any other path falls back to file
            // system.
            String location = StorageSettingsHelper.getSystemDatafileLocation(targetDBSettings.getStorageSettings(), true);
            if (location != null && DBStorageLocationHelper.isASMPath(location)) {
                targetDBSettings.setDbFileStorageType(StorageType.ASM);
            } else if (location != null && DBStorageLocationHelper.isExaScalePath(location)) {
                targetDBSettings.setDbFileStorageType(StorageType.EXASCALE);
            } else {
                targetDBSettings.setDbFileStorageType(StorageType.FS);
            }
        }
        // Mapping Memory Parameters
        configureMemoryParameters(dbConfigSettings);

        // Update the HA registration settings, which the spfile location below depends on.
        new DBConfigTypeAction().updateHARegistrationProperty(flowContext);

        // spfile should have to be selected by default
        SPFileSettings spFileSettings = targetDBSettings.getSpFileSettings();
        // Defaults are set before the location update, and both run after the HA registration
        // update, because the spfile location depends on it.
        SPFileSettingsHelper.getInstance().initializeDefaultSPFileSettings(dbConfigSettings);
        SPFileSettingsHelper.getInstance().updateSPFileLocation(dbConfigToolSettings.getDbConfigSettings());
        // Fetched here for the TDE and snapshot-clone decisions below; the same bean is read
        // inside loadDataGuardConfigSettings.
        DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();

        // Map data guard config
        loadDataGuardConfigSettings(dbConfigSettings);

        // TDE Initilization settings.
        if (dbConfigToolSettings.getDbConfigSettings().getDbSettings().isConfigureTDE() == BooleanType.TRUE) {
            // Set the Wallet values here from DBSettings bean.
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            // Wallet root, login type and algorithm are set first, then the keystore type, then
            // the algorithm type; setTDEKeystoreConfigurationType may set AUTO_LOGIN only if the
            // login type is still null after these calls.
            TDEWalletCreationAction tdeWalletCreationAction = new TDEWalletCreationAction();
            tdeWalletCreationAction.initalizeTDEWalletRoot(dbConfigSettings);
            tdeWalletCreationAction.setTDEWalletLoginTypeAndAlgorithm(dbSettings);
            setTDEKeystoreConfigurationType(targetDBSettings);
            tdeWalletCreationAction.setTdeAlgorithmType(targetDBSettings);


            // Tablespace encryption arguments are set only when TDE is being added to a non-TDE
            // source by a plain duplicate; transition checks the same condition before applying
            // per-tablespace encryption.
            if (!dbConfigSettings.getSourceDbSettings().isIsTdeWalletConfigured() && !duplicateDBSettings.isCreateAsStandby()) {
                logger.log(Level.INFO, "Source database is Non-TDE and configure TDE is set to true");
                TDEWalletCreationAction.setTDEEncryptionTablespacesArgs(dbConfigToolSettings);
            }
        }

        logger.info("Initialize of MTS parameters");
        // MTS parameters are updated after memory and storage mapping, through the shared flow
        // context beans.
        ConnectionModeAction.updateMTSParams(flowContext);
        logger.info("Done with the Initialize of MTS parameters");

        logger.info("Initialize PROCESSES parameters");
        // The processes parameter updated here is read again in transition, where it feeds the
        // minimum pga_aggregate_limit.
        ConfigurationParamsAction configParamAction = new ConfigurationParamsAction();
        configParamAction.updateProcessesParam(flowContext);
        logger.info("Done with the Initialize of PROCESSES parameter");

        // Determine if the source database database services need to be cleaned up
        logger.log(Level.INFO, "Initializing the source db service cleanup configuration...");
        // Fills in whether source services are kept only when that choice was not given; an
        // explicit TRUE or FALSE stays.
        loadSourceDBServicesCleanupConfiguration(dbConfigSettings);

        //Initialize OKV Path variables
        OKVConfigSettings okvConfigSettings = dbConfigSettings.getOKVConfigSettings();
        // OKV paths are set up only for an OKV keystore, a type assigned during the TDE block
        // above when TDE is on.
        if (targetDBSettings.getTdeKeystoreConfigType() != null &&
                targetDBSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {
            TDEOKVHelper.initializeOKVPaths(okvConfigSettings, targetDBSettings);
        }

        // Mapping CDB Snapshot clone Storage Settings
        if (duplicateDBSettings.isCreateCDBSnapshotClone()) {
            // Runs last because it reads db_create_file_dest and the DB unique name from the
            // already mapped target init parameters.
            updateCDBSnapshotCloneStorageSettings(dbConfigSettings);
        }
    }

    /**
     * Chooses between two paths: default calculation or user-given values go through
     * updateMemorySettings, otherwise the source memory parameters are copied and the memory
     * management type is decided by feasibility.
     */
    private void configureMemoryParameters(DBConfigSettings dbConfigSettings) {
        logger.log(Level.INFO, "configureMemoryParameters method begin..");
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        // Any configuration other than single instance counts as a cluster here; nodes stays null
        // for single instance and is passed as null to the feasibility check.
        boolean isRAC = targetDBSettings.getDbConfigType() != DBConfigType.SI;
        List<String> nodes = null;
        if (isRAC) {
            nodes = targetDBSettings.getRacDBSettings().getRacNodesList();
        }
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        ConfigurationParamsAction configurationParamsAction = new ConfigurationParamsAction();
        InitParamCollection targetDBInitParamCollection = targetDBSettings.getInitParamCollection();

        // use default memory calculation flag is false and none of memory type parameters are available to the creation
        // then set primary db (or source database) memory parameters to standby database of duplicate operations.
        // which can be one of them AMM, ASMM or Manual.
        if (configPreferenceSettings.isUseDefaultMemoryCalculation() ||
            MemoryManagementHelper.anyMemoryParametersAvailable(targetDBInitParamCollection)) {
            // honor the values from the rsp file or cmd arg list.
            logger.info("Use Default memory calculation or honor the user specified memory values: Flag " +
                        "useDefaultMemoryCalculation value:" + configPreferenceSettings.isUseDefaultMemoryCalculation());
            logger.info("Doing the defaults for memory parameters or load from the bean");
            // Taken when default calculation is requested or when the target already holds any
            // memory parameter, so user-given values are not overwritten by the source's.
            configurationParamsAction.updateMemorySettings(targetDBSettings.getMemorySettings(), dbConfigSettings);
            logger.info("Done with the loading of memory parameters");
        } else { // load primary memory parameters to the database which is being created.
            logger.info("load memory parameters from primary DB.");
            // Copies the source memory parameters into the target collection first, so
            // memory_target read below can be the copied source value.
            MemoryManagementHelper
                .loadMemoryParametersFromPrimaryDB(primaryDBSettings.getInitParamCollection(), targetDBInitParamCollection);
            MemorySettings memorySettings = targetDBSettings.getMemorySettings();
            //Check Automatic memory management feasibility
            MemoryManagementHelper memoryManagementHelper = MemoryManagementHelper.getInstance();
            //get total physical memory.
            Size totalPhysicalMemory = memoryManagementHelper.getTotalPhysicalMemory();

            // get total memory from the primary db and if there is no total memory
            //calculate as per memory percentage specified by user.
            InitParamSettings memoryTargetParam = targetDBInitParamCollection.getInitParam("memory_target");
            // Total memory comes from the first usable source: included memory_target above zero,
            // else the bean's total above 0 MB, else a percentage of physical memory.
            Size totalMemorytoAllocate = null;
            if(memoryTargetParam != null && memoryTargetParam.isInclude()){
                totalMemorytoAllocate =  InitParamHelper.getSizeObject(memoryTargetParam);
            }
            // The test is on getValue, not the MB value, so any positive memory_target in any unit
            // is used as is.
            if (totalMemorytoAllocate == null || totalMemorytoAllocate.getValue() <= 0) {
                Size totalMemFromBean = memorySettings.getTotalAllocatedMemory();
                if (totalMemFromBean != null && totalMemFromBean.getValueInMB() > 0) {
                    logger.log(Level.INFO, "total memory is specified:"+totalMemFromBean.getValueInMB()+" MB");
                    totalMemorytoAllocate = totalMemFromBean;
                } else {
                    //get the memory percentage specified. If not set the default then.
                    int memoryPercentage = memorySettings.getMemoryPercentage();
                    //0 is the default value if the memory percentage is not set. Setting to default value.
                    if (memoryPercentage == 0)
                        memoryPercentage = 40;
                    else
                        logger.log(Level.INFO, "Memory percentage is specified:"+memoryPercentage);
                    // Integer arithmetic truncates: 16384 MB physical memory with percentage 0,
                    // taken as 40, gives 16384 * 40 / 100 = 6553 MB.
                    totalMemorytoAllocate =
                        (new Size((totalPhysicalMemory.getValueInMB() * memoryPercentage) / 100, SizeUnitType.MB));
                    logger.log(Level.INFO, "total memory calculated is:"+totalMemorytoAllocate.getValueInMB()+" MB");
                }
            }
            // The feasibility result, using cluster nodes when RAC, decides the memory management
            // type written into the memory settings and target init parameters.
            boolean automaticMemoryMgmtFeasible =
                memoryManagementHelper.isAutomaticMemoryManagementFeasible(isRAC, nodes, totalMemorytoAllocate);
            logger.log(Level.INFO, "automaticMemoryMgmtFeasible:"+automaticMemoryMgmtFeasible);
            ConfigurationParamsAction.initializeMemoryMgmtType(memorySettings, targetDBInitParamCollection, automaticMemoryMgmtFeasible);
        }
    }

    /**
     * Delegates the keystore type choice to TDEWalletCreationAction, then gives keystore types
     * that the TDE CLI supports an AUTO_LOGIN wallet when no login type was set; an existing login
     * type is kept.
     */
    public void setTDEKeystoreConfigurationType(DBSettings dbSettings) {
        logger.log(Level.INFO, "setTDEKeystoreConfigurationType: method begin..");
        new TDEWalletCreationAction().setTDEKeystoreConfigurationType(dbSettings);
        TDEKeystoreConfigType tdeKeyStoreConfigType = dbSettings.getTdeKeystoreConfigType();
        if (null == dbSettings.getTDEWalletLoginType() && TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeyStoreConfigType)) {
            logger.log(Level.INFO,
                       "TDEKeystoreConfigurationType is cloud keystore configuration, intialize wallet type as autologin");
            dbSettings.setTDEWalletLoginType(TDEWalletLoginType.AUTO_LOGIN);
        }
    }

    /**
     * Builds CDB and PDB tablespace encryption maps from the preferences or from the source, then
     * marks matching datafiles in the target storage settings; called from transition only for a
     * non-TDE source in a plain duplicate.
     */
    private void initializeTableSpaceEncryption(DBConfigSettings dbConfigSettings) {
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        logger.log(Level.INFO, "Inside method: initializeTableSpaceEncryption");
        BooleanType encryptAllTbs = configPreferenceSettings.isEncryptAllTablespaces();
        BooleanType encryptPDBAllTablespace = configPreferenceSettings.isEncryptAllPDBTablespaces();
        Map<String, Boolean> tbspEncryptionMap = configPreferenceSettings.getEncryptionTablespaceMap();
        Map<String, Boolean> pdbTbspEncryptionMap = configPreferenceSettings.getEncryptionPDBTablespaceMap();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
        String oracleHome = dbSettings.getOracleHome();
        // A missing, empty or non-existent target home falls back to the home this tool runs from,
        // so the cloud check always has a path.
        if(oracleHome == null || oracleHome.isEmpty() || !new File(oracleHome).exists()) {
            oracleHome = DBCAHome.getInstance().getHome();
        }
        // The cloud result is passed as the last argument to every map-building call below.
        boolean isOracleCloud = new OracleHome(oracleHome).isOracleCloud();

        // Three cases: encrypt-all rebuilds both maps; encrypt-all UNKNOWN with encrypt-all-PDB
        // TRUE rebuilds only the PDB map; otherwise maps from the preferences are kept and only
        // missing ones are built with defaults.
        if (encryptAllTbs == BooleanType.TRUE) {
            logger.log(Level.INFO, "Encrypt all tablespaces specified");
            // In each pair of calls the one whose result becomes pdbTbspEncryptionMap passes true
            // as its first flag, and the other passes false.
            tbspEncryptionMap =
                        TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings,
                                                                             false, false, true, false, isOracleCloud);
            pdbTbspEncryptionMap =
                        TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings,
                                                                            true, false, true, false, isOracleCloud);
        } else {
            // Encrypt-all FALSE with encrypt-all-PDB TRUE does not enter here and falls to the
            // default branch; in this branch the CDB map stays as given and a null CDB map is
            // skipped below.
            if ((encryptAllTbs == BooleanType.UNKNOWN && encryptPDBAllTablespace == BooleanType.TRUE)) {
                logger.log(Level.INFO, "encryptPDBAllTablespace specified");
                pdbTbspEncryptionMap =
                            TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings,
                                                                                 true, false, true, false, isOracleCloud);
            } else {
                // Defaults are built only for maps that the preferences left null, so a given map,
                // even an empty one, is used as it is.
                if (null == tbspEncryptionMap) {
                    logger.log(Level.INFO, "Getting default tablespaces");
                    tbspEncryptionMap =
                                TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings,
                                                                                     false, true, false, false, isOracleCloud);
                }

                if (null == pdbTbspEncryptionMap) {
                    logger.log(Level.INFO, "Getting default tablespaces for pdb");
                    pdbTbspEncryptionMap =
                                TDEWalletCreationAction.initializeTbspWithEncryption(sourceDBSettings, configPreferenceSettings, 
                                                                                     true, true, false, false, isOracleCloud);
                }
            }
        }


        // Each map is applied only when non-null; the CDB update passes true as its last argument.
        if (tbspEncryptionMap != null) {
            logger.log(Level.INFO,
                       "invoke updateStorageSettingsWithEncryptionProperty method :: Update all CDB datafiles with encryptMap property");
            DBStorageLocationHelper.updateStorageSettingsWithEncryptionProperty(dbSettings, tbspEncryptionMap, true);
        }
        if (pdbTbspEncryptionMap != null) {
            logger.log(Level.INFO,
                       "invoke updatePDBDatafilesWithEncryptionProperty method :: Update all PDB datafiles with encryptMap property");
            DBStorageLocationHelper.updatePDBDatafilesWithEncryptionProperty(dbSettings, pdbTbspEncryptionMap);
        }
    }

    /**
     * Storage is mapped from source to target, then adjusted for RAC; an AssistantException from
     * either reaches execute's catch block.
     */
    private void loadDuplicateDBStorageSettings(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        SourceToTargetDBBeanLoader.getInstance().mapStorageSettings(dbConfigToolSettings);
        PrepareRACBeansHelper.getInstance().updateStorageSettings(dbConfigToolSettings);
    }

    /**
     * Acts only when creating a standby with DG operation CONFIGURE_STANDBY; otherwise broker
     * files and the snapshot control file are left as they are.
     */
    private void loadDataGuardConfigSettings(DBConfigSettings dbConfigSettings) {
        //map broker config file locations
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        if (duplicateDBSettings.isCreateAsStandby() && dgConfigSettings.getDgOperationType() != null &&
            dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY){
            loadStandbyDGBrokerConfigFileLocations(dbConfigSettings);
            DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();

            //map standby DB snapshot control file location
            String standbyDBSnapshotControlFile =
                DBStorageLocationHelper.getInstance().getDefaultSnapshotControlFileLocation(standbyDBSettings);
            // A null or empty default leaves the snapshot control file unchanged; otherwise the DB
            // unique name variable is filled in before the template part is stripped.
            if (standbyDBSnapshotControlFile != null && !standbyDBSnapshotControlFile.isEmpty()) {
                standbyDBSnapshotControlFile =
                        DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(standbyDBSnapshotControlFile, standbyDBSettings.getDBUniqueName());
                standbyDBSnapshotControlFile =
                        DBStorageLocationHelper.getInstance().getLocationWithoutTemplate(standbyDBSnapshotControlFile);
                StorageSettings standbyStorageSettings = standbyDBSettings.getStorageSettings();
                standbyStorageSettings.setSnapshotControlFile(standbyDBSnapshotControlFile);
            }
        }
    }

    /**
     * Sets dg_broker_config_file1 and dg_broker_config_file2 on the standby, named dg_<unique
     * name>_1.dat and dg_<unique name>_2.dat, from the given locations or derived defaults.
     */
    private void loadStandbyDGBrokerConfigFileLocations(DBConfigSettings dbConfigSettings){
        DGBrokerConfigSettings dgConfigBrokerSettings = dbConfigSettings.getDgConfigSettings().getDgBrokerConfigSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        InitParamCollection standbyDBInitParamCollection = standbyDBSettings.getInitParamCollection();
        String configFile = "";
        String configFileBackup = "";
        //broker config file
        if (dgConfigBrokerSettings.getStandbyConfigFileLocation() != null && !dgConfigBrokerSettings.getStandbyConfigFileLocation().isEmpty()){
            // A given location wins; with location /u01/dg and unique name stby the file becomes
            // /u01/dg/dg_stby_1.dat.
            configFile = appendFileSeparator(dgConfigBrokerSettings.getStandbyConfigFileLocation()) + String.format("dg_%s_1.dat", standbyDBSettings.getDBUniqueName());
        } else {
            //try and default the configuration file location based on db_create_file_dest or spfile location...
            String defaultConfigFileLocation = "";
            defaultConfigFileLocation = buildDefaultDGConfigFileLocation(standbyDBSettings);
            // With no given location the default from db_create_file_dest or the spfile directory
            // is used; if neither gives one, the error goes to ExceptionManager and configFile
            // stays empty.
            if (defaultConfigFileLocation != null && !defaultConfigFileLocation.isEmpty()){
                configFile = appendFileSeparator(defaultConfigFileLocation) + String.format("dg_%s_1.dat", standbyDBSettings.getDBUniqueName());
            }
            else{
                //report an error if we can't default the configuration file location
                ExceptionManager.handle(new AssistantException(DBCAErrorCode.UNABLE_TO_GET_BROKER_CONFIG_FILE_DEFAULT_LOCATION_ERR, new Object[]{standbyDBSettings.getDBUniqueName()}));
            }
        }

        // The parameter is set only when a file name was built, so the error path leaves any
        // existing dg_broker_config_file1 untouched.
        if (configFile != null && !configFile.isEmpty()) {
            logger.log(Level.INFO, "Setting dg_broker_config_file1 value to " + configFile + " in standby db init param collection");
            standbyDBInitParamCollection.setInitParam("dg_broker_config_file1", configFile);
        }

        //backup file
        if (dgConfigBrokerSettings.getStandbyConfigFileBackupLocation() != null && !dgConfigBrokerSettings.getStandbyConfigFileBackupLocation().isEmpty()) {
            // The backup uses the given backup location first, then the recovery area default,
            // then the main file path.
            configFileBackup = appendFileSeparator(dgConfigBrokerSettings.getStandbyConfigFileBackupLocation()) + String.format("dg_%s_2.dat", standbyDBSettings.getDBUniqueName());
        } else {
            //try and default the backup location from the recovery area location
            String defaultConfigFileBackupLocation = buildDefaultDGConfigFileBackupLocation(standbyDBSettings);
            if (defaultConfigFileBackupLocation != null && !defaultConfigFileBackupLocation.isEmpty()){
                configFileBackup = appendFileSeparator(defaultConfigFileBackupLocation) + String.format("dg_%s_2.dat", standbyDBSettings.getDBUniqueName());
            }
            else{
                //if we can't default the backup location, log it and just make the backup location the same as the main file location.
                logger.log(Level.INFO, "Unable to get default backup location for standby DG broker config file");
                // With no backup location and no main file, configFileBackup stays empty and
                // dg_broker_config_file2 is not set.
                if (configFile != null && !configFile.isEmpty()){
                    logger.log(Level.INFO, "Defaulting standby DG broker config file backup location to same location as the main config file.");
                    configFileBackup = configFile;
                }
            }
        }

        if (configFileBackup != null && !configFileBackup.isEmpty()) {
            logger.log(Level.INFO, "Setting dg_broker_config_file2 value to " + configFileBackup + " in standby db init param collection");
            standbyDBInitParamCollection.setInitParam("dg_broker_config_file2", configFileBackup);
        }
    }

    //get the default DG broker configuration file location
    //this is based on db_create_file_dest, or the spfile location if that is not set
    protected static String buildDefaultDGConfigFileLocation(DBSettings dbSettings){
        // The db_create_file_dest value is used whether or not the parameter is marked included;
        // ExaScale paths have the template removed and the cluster GUID inserted before the unique
        // name is appended.
        String defaultDGConfigFileLocation = null;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbCreateFileDestParam = initParamCollection.getInitParam("db_create_file_dest");
        if (dbCreateFileDestParam != null) {
            String datafileLocation = dbCreateFileDestParam.getValue();
            if (datafileLocation != null && !datafileLocation.isEmpty()){
                if(DBStorageLocationHelper.isExaScalePath(datafileLocation)){
                    datafileLocation = DBStorageLocationHelper.getInstance().getLocationWithoutTemplate(datafileLocation);
                    defaultDGConfigFileLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(datafileLocation);
                    defaultDGConfigFileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(defaultDGConfigFileLocation, dbSettings.getDBUniqueName());
                } else{
                    defaultDGConfigFileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(datafileLocation, dbSettings.getDBUniqueName());
                }
                logger.log(Level.INFO, "Defaulting Data Guard configuration file location to datafile location: " + defaultDGConfigFileLocation);
            }
        }

        //default to spfile location if db_create_file_dest is not set.
        if (defaultDGConfigFileLocation == null || defaultDGConfigFileLocation.isEmpty()) {
            SPFileSettings spFileSettings = dbSettings.getSpFileSettings();
            if (spFileSettings != null && spFileSettings.getSpFileLocation() != null) {
                String spFileLocation = spFileSettings.getSpFileLocation();
                if (spFileLocation != null) {
                    File spFile = new File(spFileLocation);
                    // The spfile's parent directory is used, so /u01/dbs/spfilestby.ora gives
                    // /u01/dbs; a bare file name has no parent and leaves the result null.
                    defaultDGConfigFileLocation = spFile.getParent();
                    logger.log(Level.INFO, "Defaulting Data Guard configuration file location to spfile location " + defaultDGConfigFileLocation);
                }
            }
        }

        // Returns null when neither db_create_file_dest nor an spfile location gives a value; the
        // caller treats null and empty alike.
        return defaultDGConfigFileLocation;
    }

    //get the default DG broker configuration backup file location
    //this is based on db_recovery_file_dest
    protected static String buildDefaultDGConfigFileBackupLocation(DBSettings dbSettings){
        // Uses db_recovery_file_dest whether or not it is included, with the same ExaScale
        // handling as the main location; returns null when it is unset or empty.
        String defaultDGConfigFileBackupLocation = null;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbRecoveryFileDestParam = initParamCollection.getInitParam("db_recovery_file_dest");
        if (dbRecoveryFileDestParam != null) {
            String recoveryAreaLocation = dbRecoveryFileDestParam.getValue();
            if (recoveryAreaLocation != null && !recoveryAreaLocation.isEmpty()){
                if(DBStorageLocationHelper.isExaScalePath(recoveryAreaLocation)){
                    recoveryAreaLocation = DBStorageLocationHelper.getInstance().getLocationWithoutTemplate(recoveryAreaLocation);
                    defaultDGConfigFileBackupLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(recoveryAreaLocation);
                    defaultDGConfigFileBackupLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(defaultDGConfigFileBackupLocation, dbSettings.getDBUniqueName());
                } else{
                    defaultDGConfigFileBackupLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(recoveryAreaLocation, dbSettings.getDBUniqueName());
                }
                logger.log(Level.INFO, "Defaulting Data Guard configuration file backup location to recovery area location " + defaultDGConfigFileBackupLocation);
            }
        }

        return defaultDGConfigFileBackupLocation;
    }
    /**
     * Adds the platform separator once, so /u01/dg becomes /u01/dg/ and /u01/dg/ stays; each
     * caller in this class passes a string already checked to be non-empty.
     */
    private String appendFileSeparator(String path) {
        if (!path.endsWith(File.separator))
            return path + File.separator;
        else
            return path;
    }

    /**
     * Sets the target's init parameters, data file location and recovery area from the source,
     * command line or response file, then fixes db_name for standbys and quoting of archive log
     * destinations.
     */
    private void loadDuplicateParams(DBConfigToolSettings dbConfigToolSettings, Map<String, String> primaryToStandbyDestinationsMap) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        
        //Initializing init params for common destination parameters for target DB:
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        InitParamCollection targetInitParamCollection = targetDBSettings.getInitParamCollection();
        boolean isStandbyDB = duplicateDBSettings.isCreateAsStandby();
        // Called before and after mapping: this first call sets common destinations from the
        // target's current settings, and the second picks up the file and recovery locations set
        // below.
        DBCAInitParamHelper.initializeCommonDestInitParameters(targetDBSettings);

        // if not defined and creating a standby database, set db_unique_name
        // to the first part of the passed gdbName
        InitParamSettings dbUniqueParam = targetInitParamCollection.getInitParam("db_unique_name");
        // For a standby with no included db_unique_name, the part of gdbName before the first dot
        // is used: stby.world gives stby, and a name with no dot is used whole.
        if (isStandbyDB && (dbUniqueParam == null || !dbUniqueParam.isInclude()) && AssistantApplicationHelper.isArgPassedFromCmdOrRsp("gdbName")) {
            String gdbName = AssistantApplicationHelper.getArgValueFromCmdOrRsp("gdbName");
            int index = gdbName.indexOf(".");
            String dbUniqueName = (index == -1) ? gdbName : gdbName.substring(0, index);
            logger.info("Setting db_unique_name parameter to: " + dbUniqueName);
            targetInitParamCollection.setInitParam("db_unique_name", dbUniqueName);
        }


        // Mapping runs after db_unique_name is set, with the destinations map so source
        // destination paths become target paths.
        SourceToTargetDBBeanLoader.getInstance().mapInitParams(dbConfigToolSettings, primaryToStandbyDestinationsMap);
        // An explicit datafileDestination wins; otherwise the target uses the source's data file
        // location.
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("datafileDestination")) {
            String datafileDestination = AssistantApplicationHelper.getArgValueFromCmdOrRsp("datafileDestination");
            targetDBSettings.setDbFileLocation(datafileDestination);
        } else {
            targetDBSettings.setDbFileLocation(dbConfigSettings.getSourceDbSettings().getDbFileLocation());
        }
        // Without a recovery area given, the source's is taken, as its file location is.
        if (!targetDBSettings.isConfigFRA() && dbConfigSettings.getSourceDbSettings().getFraLocation() != null) {
            // A target without a recovery area takes the source's location and turns the recovery
            // area on; a configured target keeps its own.
            targetDBSettings.setConfigFRA(true);
            targetDBSettings.setFraLocation(dbConfigSettings.getSourceDbSettings().getFraLocation());
        }
        DBCAInitParamHelper.initializeCommonDestInitParameters(targetDBSettings);



        // Only a standby keeps db_name equal to the source's; a plain duplicate keeps whatever
        // db_name mapping produced.
        if (isStandbyDB) {

            // maintain db_name in the primary and standby to be the same in standby databases.
            DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
            InitParamSettings primaryDBName =
                primaryDBSettings.getInitParamCollection().getInitParam("db_name");
            if (primaryDBName != null && primaryDBName.getValue() != null && !primaryDBName.getValue().isEmpty()) {
                logger.info("Setting standby dbname init param equal to primary dbname: " + primaryDBName.getValue());
                targetInitParamCollection.setInitParam("db_name", primaryDBName.getValue());
            }

        }
        // Add quotes to the archive log init params if required.
        logger.info("Add proper quotes for online  archive log init params");
        // Archive log locations are read from the final parameter collection, after all mapping
        // above, and written back through updateArchiveLogDestinationParameters.
        List<String> archiveLogParamValuesList = InitParamHelper.getArchiveLogFileLocations(targetInitParamCollection);
        logger.info("Invoking updateArchiveLogDestinationParameters method.");
        InitParamHelper.updateArchiveLogDestinationParameters(archiveLogParamValuesList, targetInitParamCollection);

    }

    /**
     * Last adjustments before leaving the step; nothing here stops the flow, since every path ends
     * in Route.SUCCESS.
     */
    @Override
    public Route transition(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        ControlfileSettings controlfileSettings = storageSettings.getControlfileSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        //check if OMF is used for primary database.
        boolean isUseOMF = dbSettings.isUseOMF();
        //check whether multiplexing is used or not
        boolean isMultiplexControlRedologs =
            DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
        // Updating control_files param to point to single location as
        //  RMAN duplicate always copies control file to one location
        InitParamSettings controlFileParam = initParamCollection.getInitParam("control_files");
        // With OMF or multiplexed control and redo files, control_files is dropped and made
        // optional; otherwise an included non-empty user value is kept and only a missing one is
        // filled from the control file bean.
        if (controlFileParam != null) {
            if ((isUseOMF || isMultiplexControlRedologs)) {
                controlFileParam.setMandatory(false);
                controlFileParam.setInclude(false);
            } else {
                // user did not specify any location. Populate the value from the control file list in control file settings bean
                String controlFileValue = controlFileParam.getValue();
                if (!controlFileParam.isInclude() || controlFileValue == null || controlFileValue.isEmpty()) {
                    String commaSeparatedValues =
                        StorageSettingsHelper.getControlFilesStringForInitParam(controlfileSettings, false);
                    if (commaSeparatedValues != null && !commaSeparatedValues.isEmpty()) {
                        controlFileParam.setValueAndInclude(commaSeparatedValues, true);
                    }
                }

            }
        }

        MemorySettings memorySettings = dbSettings.getMemorySettings();
        // Memory parameters not used by the chosen memory management type are disabled before the
        // pga check reads pga_aggregate_target.
        ConfigurationParamsAction.disableNotRequiredInitParamsOfMemoryTypes(memorySettings, initParamCollection);

        //Validate pga_aggregate_limit param value
        InitParamSettings pgaAggregateLimit = initParamCollection.getInitParam("pga_aggregate_limit");
        InitParamSettings pgaAggregateTarget = initParamCollection.getInitParam("pga_aggregate_target");
        InitParamSettings processes = initParamCollection.getInitParam("processes");
        long processesLong = 0;
        if(processes != null && processes.getValue() != null && !processes.getValue().isEmpty()){
            // processes is parsed as an int, so a value such as 300 gives 300 and a non-numeric
            // value throws NumberFormatException; an unset value counts as 0.
            processesLong = Integer.parseInt(processes.getValue());
        }
        long pgaAggregateTargetValueInMB = 0;
        if(pgaAggregateTarget != null && pgaAggregateTarget.getValue() != null && !pgaAggregateTarget.getValue().isEmpty()){
            Size pgaAggregateTargetSize = InitParamHelper.getSizeObject(pgaAggregateTarget);
            pgaAggregateTargetValueInMB = pgaAggregateTargetSize.getValueInMB();
        }
        // Only an included limit above 0 is checked; the required minimum is the largest of 2048
        // MB, twice pga_aggregate_target and 3 MB per process, and a lower limit is raised to it.
        if(pgaAggregateLimit != null && pgaAggregateLimit.isInclude()) {
            Size pgaAggregateLimitSize = InitParamHelper.getSizeObject(pgaAggregateLimit);
            long pgaLimitValueInMB = pgaAggregateLimitSize.getValueInMB();
            if(pgaLimitValueInMB > 0) {
                logger.log(Level.INFO, "PGA_AGGREGATE_LIMIT is not 0. Checking value...");
                long minPGALimitValueInMB = 2*1024;
                long minPGALimitBasedOnPDBTargetInMB = 2*pgaAggregateTargetValueInMB;
                long minPGALimitBasedOnProcessesInMB = 3*processesLong;
                // Example: target 1500 MB and 800 processes give max(2048, 3000, 2400) = 3000 MB,
                // so a limit of 2500 MB is raised to 3000 MB while 3500 MB stays.
                long[] values = {minPGALimitValueInMB, minPGALimitBasedOnPDBTargetInMB, minPGALimitBasedOnProcessesInMB};
                long requiredPGALimitValueInMB = Arrays.stream(values).max().getAsLong();
                logger.log(Level.INFO, "Required minimum pga agreegate limit value is: " + requiredPGALimitValueInMB);
                if(pgaLimitValueInMB < requiredPGALimitValueInMB) {
                    logger.log(Level.INFO, "Set pga_aggregate_limit param with value:"+requiredPGALimitValueInMB+" in MB");
                    initParamCollection.setInitParam("pga_aggregate_limit", new Size(requiredPGALimitValueInMB, SizeUnitType.MB));
                }
            }
            else {
                logger.log(Level.INFO, "pga_aggregate_limit value is zero");
            }
        }

        // Redo groups per thread are calculated from the redo log group settings of the storage bean.
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        // Source database redo logs per thread is not honored, then calculate number of redologs per instance from existing redologs from
        // source database. This value would be used to replicate the redologs to target database redologs per instance.
        if (configPreferenceSettings != null && configPreferenceSettings.getNumberOfRedoLogsPerInstance() < 1
                && storageSettings != null && storageSettings.getRedologGroupSettings() != null) {
            boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
            // RAC with node-number-to-thread mapping uses the highest group count of any thread; a
            // null result only logs a warning and leaves the preference unset.
            if (isRAC && configPreferenceSettings.isHonorNodeNumberToThread()) {
                //honor node number to thread (Only for RAC database)
                Long numberOfRedologsPerInstance =
                    RedologHelper.getHighestNumberOfRedologsPerThread(storageSettings.getRedologGroupSettings());
                if (numberOfRedologsPerInstance != null)
                    dbConfigSettings.getConfigPreferenceSettings()
                        .setNumberOfRedoLogsPerInstance(numberOfRedologsPerInstance.intValue());
                else
                    logger.log(Level.WARNING, "Unable to calculate the number of redologs per instance for the duplicate database");

            } else {
                logger.log(Level.INFO, "Getting redo groups in default thread to calculate number of redo groups per thread");
                //calculate redo groups per instance from default thread and set it.
                List<RedologGroupSettings> beanRedologGroupsForDefaultThread =
                    RACConfigHelper.getRedologGroupsInThread(storageSettings.getRedologGroupSettings(),
                                                             DEFAULT_REDO_THREAD_NUMBER);
                // Every other case counts the groups in DEFAULT_REDO_THREAD_NUMBER; a null list
                // leaves the preference unset, while an empty list sets it to 0.
                if (beanRedologGroupsForDefaultThread != null) {
                    logger.log(Level.INFO, "Source database redo groups per thread is:" + beanRedologGroupsForDefaultThread.size()
                               + " Update the same value to target database threads");
                    dbConfigSettings.getConfigPreferenceSettings()
                        .setNumberOfRedoLogsPerInstance(beanRedologGroupsForDefaultThread.size());
                }
            }
        }
        if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            // TDE init parameters are set whenever TDE is on; per-tablespace encryption is added
            // only for a non-TDE source in a plain duplicate, matching the argument setup in
            // execute.
            new TDEWalletCreationAction().setTDEInitParams(dbConfigSettings);

            if (!dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings().isIsTdeWalletConfigured() && !duplicateDBSettings.isCreateAsStandby()) {
                logger.log(Level.INFO, "Source database is Non-TDE and configure TDE is set to true");
                initializeTableSpaceEncryption(dbConfigSettings);
            }
        }
        return Route.SUCCESS;
    }

    private void updateControlFileOnMultiplex(ControlfileSettings controlFileSettings,
                                              InitParamCollection initParamCollection) throws AssistantException {

        List<String> multiplexedLocList =
            InitParamHelper.getRedoLogDestinationParamValues(initParamCollection, 1, 5, false);
        if (multiplexedLocList != null && !multiplexedLocList.isEmpty()) {
            List<ControlfileSettings.Image> imageList = controlFileSettings.getImages();
            int controlFilesToCreate = multiplexedLocList.size();
            ControlfileSettings.Image baseImage;
            if (imageList != null && !imageList.isEmpty()) {
                controlFilesToCreate = multiplexedLocList.size() - imageList.size();
                baseImage = imageList.get(0);

            } else {
                baseImage = new ControlfileSettings.Image();
            }
            logger.log(Level.INFO, "Creating " + controlFilesToCreate + " additional control files to fulfill " +
                                   "multiplexing");
            if (controlFilesToCreate > 0)
                StorageCustomizationHelper.addNewControlFileSettings(baseImage, imageList, controlFilesToCreate, 1);

            DBStorageLocationHelper.getInstance().updateControlFilesForMultiplex(controlFileSettings, multiplexedLocList);
        }
    }


    /**
     * Configures whether the services of the source database of a duplicate operation are kept, when this was not
     * specified:
     * <ul>
     *     <li>Standby creation: services are kept</li>
     *     <li>Duplicate creation: services are kept if the source database host is remote, otherwise not kept.
     *     If the host cannot be determined from the connection string, services are not kept.</li>
     * </ul>
     */
    private void loadSourceDBServicesCleanupConfiguration(DBConfigSettings dbConfigSettings) {
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        // Only UNKNOWN is resolved here; standby always keeps services, and for a duplicate a
        // remote source host keeps them.
        BooleanType isKeepSourceDBServices = configPreferenceSettings.isKeepSourceDBServices();


        if( isKeepSourceDBServices == BooleanType.UNKNOWN  ){
        // the command line, and/or response file did not set the preference,
        // determine the best behavior
        logger.log(Level.INFO,
                "Source DB service cleanup configuration not specified, will be calculated...");
            Boolean keepSourceDBServicesRequired = null;

            if (!duplicateDBSettings.isCreateAsStandby() ){
                // if this is not a standby cretion, check the source server
                // if the sourceDB server is remote, keep the services

                String connectionString = primaryDBSettings.getSourceDB();
                // The host is the text before the first colon, so dbhost:1521/orcl gives dbhost; a
                // string without a colon leaves the result null, which ends as FALSE.
                if( connectionString != null && !connectionString.isEmpty() && connectionString.contains(":") ) {
                    String[] connectionStringTokens = connectionString.split(":");
                    if (connectionStringTokens != null && connectionStringTokens.length > 0) {
                        //first part of connectionstring is assumed to be the host part
                        String detectedHostName = connectionStringTokens[0];

                        logger.log(Level.INFO,
                                "Hostname detected from source database: " + detectedHostName);

                        // The cluster flag passed is true for every configuration type other than
                        // single instance.
                        keepSourceDBServicesRequired = NetworkInfo.getInstance().isRemoteDatabaseConnection(detectedHostName, dbSettings.getDbConfigType() != DBConfigType.SI);

                        logger.log(Level.INFO,
                                "Detected value for keeping the source DB services: " + keepSourceDBServicesRequired);

                    } else {
                        logger.log(Level.WARNING,
                                "Cannot extract the hostname from the connection string, cannot determine if the database is local");

                    }
                } else
                    logger.log(Level.WARNING,
                            "Cannot extract the hostname from the connection string, cannot determine if the database is local");
            } else {
                logger.log(Level.INFO,
                        "Standby creation detected, services will be kept");
                keepSourceDBServicesRequired = true;
            }



            // did we get a suggestion from the source DB?

            if( keepSourceDBServicesRequired != null && keepSourceDBServicesRequired)
                configPreferenceSettings.setKeepSourceDBServices(BooleanType.TRUE);
            else
                configPreferenceSettings.setKeepSourceDBServices(BooleanType.FALSE);
        }



    }

    /**
     * For a CDB snapshot clone, points every CDB and PDB clone datafile at a path built from
     * db_create_file_dest, the cluster GUID, the upper-cased DB unique name and, for PDBs, a PDB
     * GUID, ending in DATAFILE.
     */
    private void updateCDBSnapshotCloneStorageSettings(DBConfigSettings dbConfigSettings) {
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings =  targetDBSettings.getStorageSettings();
        targetDBSettings.getPdbSettings();

        InitParamCollection targetDBInitParamCollection = targetDBSettings.getInitParamCollection();
        String targetStorageLocation = "";

        // Only an included db_create_file_dest is used; an empty location skips all updates below.
        if (targetDBInitParamCollection != null ) {
            InitParamSettings dbFileDestParam  = targetDBInitParamCollection.getInitParam("db_create_file_dest");
            if( dbFileDestParam != null && dbFileDestParam.isInclude() ) {
                targetStorageLocation = dbFileDestParam.getValue();
            }
        }

        String oracleHome = targetDBSettings.getOracleHome();
        String clusterGUID = "";
        if(oracleHome != null && !oracleHome.isEmpty()) {
            // The GUID is upper-cased and fetched only when the target home is set; otherwise it
            // stays empty and, since every string ends with the empty string, nothing is appended
            // for it.
            clusterGUID = HAUtils.getInstance(oracleHome).getClusterGUIDForExaScaleVault().toUpperCase();
        }

        if (storageSettings != null && targetStorageLocation != null && !targetStorageLocation.isEmpty()) {
            //CDB datafiles.
            CloneDatafileSettings cloneDataFileSettings = storageSettings.getCloneDatafileSettings();
            if (cloneDataFileSettings != null) {
                List<StorageDataFile> datafiles = cloneDataFileSettings.getDatafiles();
                if (datafiles != null && !datafiles.isEmpty()) {
                    // All CDB clone datafiles get the same directory; for example dest /d1 and
                    // GUID ABC give /d1/ABC before the unique name steps, and DATAFILE is appended
                    // with no separator added here.
                    for (StorageDataFile datafile : datafiles) {
                        String fileLocation = targetStorageLocation;
                        fileLocation = DBStorageLocationHelper.getInstance().getLocationWithoutTemplate(fileLocation);
                        if (!fileLocation.endsWith(File.separator)) {
                            fileLocation = fileLocation + File.separator;
                        }
                        // The GUID is added only when the path does not already end with it, so a
                        // location that already contains it at the end is not doubled.
                        if(clusterGUID != null && !fileLocation.endsWith(clusterGUID)) {
                            fileLocation = fileLocation + clusterGUID;
                        }
                        // The unique name is appended and any unique-name variable replaced, both
                        // with the upper-cased name, so the result matches upper-case names used
                        // in the path.
                        fileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(fileLocation,
                            targetDBSettings.getDBUniqueName().toUpperCase());
                        fileLocation = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(fileLocation,
                            targetDBSettings.getDBUniqueName().toUpperCase());

                        if (!fileLocation.endsWith(DATAFILE_FOLDER)) {
                            fileLocation = fileLocation + DATAFILE_FOLDER;
                        }
                        datafile.setLocation(fileLocation);
                    }
                }
            }
            //PDB datafiles
            List<PDBSettings> sourcePDBSettingsList =  dbConfigSettings.getSourceDbSettings().getPdbSettings();
            List<PDBSettings> targetPDBSettingsList =  dbConfigSettings.getDbSettings().getPdbSettings();
            if (targetPDBSettingsList != null) {
                for (PDBSettings pdb : targetPDBSettingsList) {
                    List<StorageDataFile> files = pdb.getDataFiles();
                    if (files != null && !files.isEmpty()) {
                        for (StorageDataFile pdbDatafile : files) {
                            String pdbFileLocation = targetStorageLocation;
                            pdbFileLocation =
                                    DBStorageLocationHelper.getInstance().getLocationWithoutTemplate(pdbFileLocation);
                            if (!pdbFileLocation.endsWith(File.separator)) {
                                pdbFileLocation = pdbFileLocation + File.separator;
                            }
                            if(clusterGUID != null && !pdbFileLocation.endsWith(clusterGUID)) {
                                pdbFileLocation = pdbFileLocation + clusterGUID;
                            }
                            pdbFileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(pdbFileLocation,
                                    targetDBSettings.getDBUniqueName().toUpperCase());
                            pdbFileLocation = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(pdbFileLocation,
                                    targetDBSettings.getDBUniqueName().toUpperCase());

                            // The seed has no own GUID to use here, so its segment is read from
                            // the source seed's first datafile path; other PDBs use their own
                            // GUID.
                            if (pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                                pdbFileLocation =  DBStorageLocationHelper.getInstance().appendPDBName(pdbFileLocation, getPDBSeedGuidFromSourceDBFilesLocation(sourcePDBSettingsList, primaryDBSettings.getDBUniqueName()), false);
                            } else {
                                pdbFileLocation =  DBStorageLocationHelper.getInstance().appendPDBName(pdbFileLocation, pdb.getGuid(), false);
                            }
                            if (!pdbFileLocation.endsWith(DATAFILE_FOLDER)) {
                                pdbFileLocation = pdbFileLocation + DATAFILE_FOLDER;
                            }
                            pdbDatafile.setLocation(pdbFileLocation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds PDB$SEED in the source list and returns the path segment after the upper-cased unique
     * name: /d1/STBY/ABC123/DATAFILE/system.dbf with stby gives start 4+4+1 = 9 and next slash 15,
     * so ABC123.
     */
    private String getPDBSeedGuidFromSourceDBFilesLocation(List<PDBSettings> sourcePDBSettingsList, String dbUniqueName) {

        String pdbGuid = "";
        if (sourcePDBSettingsList != null) {
            for (PDBSettings pdb : sourcePDBSettingsList) {
                if (pdb.getPdbName() != null && pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                    // Assumes the seed has at least one datafile; an empty list would throw
                    // IndexOutOfBoundsException from get(0).
                    String pdbFileLocation = pdb.getDataFiles().get(0).getFile();
                    if (pdbFileLocation != null && !pdbFileLocation.isEmpty()) {
                        int index = pdbFileLocation.indexOf(dbUniqueName.toUpperCase());
                        if (index != -1) {
                            int startIndex = index + dbUniqueName.length() + 1;
                            // Only '/' ends the segment, so a path with no slash after the name
                            // leaves the result empty and the loop goes on.
                            int nextSlashIndex = pdbFileLocation.indexOf('/', startIndex);
                            if (nextSlashIndex != -1) {
                                pdbGuid = pdbFileLocation.substring(startIndex, nextSlashIndex);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Returns an empty string when no seed, no matching name or no closing slash is found.
        return pdbGuid;
    }
}
