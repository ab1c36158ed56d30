/*
 * Prepares and then finalizes the settings beans for a database rename or clone run, driven by a
 * flow framework through initialize, execute and transition. Each phase reads the
 * DBConfigToolSettings bean from the FlowContext and hands much of its work to sibling actions.
 * initialize fills in defaults such as configuration type, SID, passwords, RAC nodes, datafile and
 * FRA locations, storage options and audit destination. For a CDB snapshot or thin clone it first
 * runs initializeSnapshotSettings and skips the datafile and FRA rewrites. execute only creates
 * the TDE wallet, and transition rewrites storage locations and sets listener, memory and TDE
 * parameters before returning SUCCESS.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.ArchiveLogSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSnapshotUtil;
import oracle.assistants.dbca.util.JsonUtil;
import oracle.assistants.dbca.util.SourceDBInfoHelper;
import oracle.assistants.dbca.util.TemplateConfigHelper;
import oracle.assistants.dbca.util.template.TemplateDetailsConstructor;
import oracle.assistants.dbca.util.template.TemplateTag;
import oracle.assistants.dbca.validator.RenameDatabaseValidator;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

/**
 * Prepares the settings for renaming a database, including snapshot and thin clone flows.
 */

public class RenameDatabaseAction extends DefaultAction {
    /**
     * Shared by every phase to log its start and each defaulting decision, so a run's log shows
     * which branches were taken.
     */
    private static Logger logger = Logger.getLogger(RenameDatabaseAction.class.getName());


    /**
     * Initializes passwords, configuration type, storage locations and related settings.
     */
    public void initialize(FlowContext flowContext) {
        logger.info("RenameDatabaseAction::initialize() method begin.. ");

        // The nested beans pulled from here are dereferenced without null checks, so the flow
        // context must already hold fully built DBConfigToolSettings, DBConfigSettings and
        // DBSettings beans.
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();
        // These passwords are captured once, before any prompting. The later null-or-empty checks
        // test these captured values, not values read again after a prompt.
        String sysPasswd = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        String systemPasswd = dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD);
        String pdbAdminPasswd = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
        String dbsnmpPasswd = dbSettings.getPassword(PasswordType.DBSNMP_PASSWORD);
        // The target unique name, later passed to appendDBUniqueName for both the datafile and FRA
        // locations.
        String dbName = dbSettings.getDBUniqueName();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        SnapshotCloneOperationType snapshotCloneOperationType = snapshotCloneSettings.getSnapshotCloneOperationType();
        // Both flags are false when no snapshot clone operation type is set, which makes this a
        // plain rename run.
        boolean isCDBSnapshotCloneFlow = snapshotCloneOperationType != null
                && snapshotCloneOperationType == SnapshotCloneOperationType.CDB_SNAPSHOT_CLONE;
        boolean isCDBThinCloneFlow = snapshotCloneOperationType != null
                && snapshotCloneOperationType == SnapshotCloneOperationType.CDB_THIN_CLONE;

        // Only the two CDB clone kinds need the snapshot location, source TDE wallet and
        // archive-log setup. This runs before the configuration type is resolved.
        if (isCDBSnapshotCloneFlow || isCDBThinCloneFlow) {
            initializeSnapshotSettings(dbConfigToolSettings);
        }

        // The configuration type is read back from dbSettings right after this call, so the
        // delegate must run before the SI default below.
        new DBConfigTypeAction().initialize(flowContext);

        DBConfigType dbConfigType = dbSettings.getDbConfigType();

        // For db creation the default value will be SI unless it is not set beforehand.
        if (dbConfigType == null) {
            // Set it to DEFAULT_VALUE(SI)
            dbConfigType = DBConfigType.SI;
            // From this point dbConfigType is never null, which the RAC test and the later non-SI
            // checks rely on.
            dbSettings.setDbConfigType(dbConfigType);
        }

        if (dbConfigSettings.isCreateCDB() == BooleanType.TRUE) {
            // PDB details are refreshed only when a CDB is being created.
            new DBIdentificationAction().updatePDBDetails(dbConfigSettings);
        }

        // if the enable_pluggable_database paramater is present in the templates we need to modify that param.
        boolean isCreateCDB = dbConfigSettings.isCreateCDB() == BooleanType.TRUE;
        // Keeps the template's enable_pluggable_database in step with the CDB choice. For example,
        // a non-CDB run sets "false", and the same boolean is passed as the third argument.
        initParamCollection.setInitParam("enable_pluggable_database", isCreateCDB ? "true" : "false", isCreateCDB);

        if (sysPasswd == null || sysPasswd.isEmpty()) {
            // Reached only when no SYS password was set. The same pattern follows for SYSTEM and,
            // under EM registration, DBSNMP.
            DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
        }

        if (systemPasswd == null || systemPasswd.isEmpty()) {
            DBCAPasswordsHelper.checkAndPromptSystemPassword(dbConfigToolSettings);
        }

        // A DBSNMP password is only needed when the database is registered with EM Cloud Control.
        if (emConfigSettings.isRegisterEMCloudControl()) {
            if (dbsnmpPasswd == null || dbsnmpPasswd.isEmpty()) {
                DBCAPasswordsHelper.checkAndPromptDBSNMPPassword(dbConfigToolSettings);
            }
        }

        // The SID is derived from the global database name only when no SID is set and a global
        // name exists. transition has its own fallback that uses the unique name instead.
        if ((dbSettings.getSid() == null || dbSettings.getSid().isEmpty()) && dbSettings.getGdbName() != null) {
            String sid = DBIdentificationHelper.getInstance().getSIDFromGDB(dbSettings.getGdbName(), dbConfigType);
            dbSettings.setSid(sid);
        }

        // Any type other than SI counts as RAC here. Since the type was defaulted above, the null
        // test is always true at this point.
        boolean isRAC = ((dbConfigType != null) && (dbConfigType != DBConfigType.SI)) ? true : false;
        if (isRAC) {
            // Nodes are refreshed first. If the RAC node list is then still empty, it falls back
            // to every node the home reports. If the home reports none, the list stays as it was.
            new NodeUpdateAction().execute(flowContext);

            // If no nodes are specified then set All Nodes by default.
            List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
            if (nodeList == null || nodeList.isEmpty()) {
                String[] racNodesList = DBCAHome.getInstance().getNodeNames();
                if (racNodesList != null && racNodesList.length > 0) {
                    dbSettings.getRacDBSettings().setRacNodesList(Arrays.asList(racNodesList));
                }
            }
            // Server pool initialization applies only to policy-managed RAC deployments.
            if (dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED) {
                new ServerPoolAction().initialize(flowContext);
            }
        }

        //update HA registration  flag
        new DBConfigTypeAction().updateHARegistrationProperty(flowContext);


        // The CDB flag is taken from the clone datafile settings, which describe the source files,
        // and is then copied into dbSettings.
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        CloneDatafileSettings cloneDBSettings = storageSettings.getCloneDatafileSettings();
        boolean isCDB = cloneDBSettings.isCdb();
        boolean isOMF = dbSettings.isUseOMF();

        // Stays false when no init parameter collection exists, and that value is then passed to
        // the control file update.
        boolean isMultiplexControlRedologs = false;
        String oldDBName = null;

        if (dbSettings.getInitParamCollection() != null) {
            isMultiplexControlRedologs = DBStorageLocationHelper.getInstance()
.isMultiplexControlRedologs(dbSettings.getInitParamCollection());
        }
        // The source database name, used below to rebuild the old FRA path instead of the new one.
        oldDBName = cloneDBSettings.getSourceDBName();
        dbSettings.setCDB(isCDB);


        // A PDB admin password is prompted only for a CDB with more than one PDB settings entry
        // and no password set yet.
        if (isCDB && (dbSettings.getPdbSettings() != null && dbSettings.getPdbSettings().size() > 1)
            && (pdbAdminPasswd == null || pdbAdminPasswd.isEmpty())) {
            DBCAPasswordsHelper.checkAndPromptPDBAdminPassword(dbConfigToolSettings);
        }


        // making sure that dbfile location and fra location have correct value
        if (!isCDBSnapshotCloneFlow && !isCDBThinCloneFlow) {
            // Skipped for clone flows, whose locations come from the snapshot target. Otherwise an
            // empty datafile location falls back to the default storage path before the target
            // unique name is appended.
            String dbFileLocation = dbSettings.getDbFileLocation();
            if (dbFileLocation == null || dbFileLocation.isEmpty()){
                dbFileLocation = DBStorageLocationHelper.getDefaultDBStorage();
            }
            dbFileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(dbFileLocation, dbName);
            logger.info("Setting dbfile location to: " + dbFileLocation );
            dbSettings.setDbFileLocation(dbFileLocation);

            String newFRALoc, oldFRALoc;

            // FRA locations are rewritten only when FRA is configured. Without it, neither the new
            // FRA location nor the stored source FRA location is touched.
            if (dbSettings.isConfigFRA()) {
                newFRALoc = dbSettings.getFraLocation();
                if (newFRALoc == null || newFRALoc.isEmpty() ){
                    newFRALoc = DBStorageLocationHelper.getDefaultFraStorage();
                }

                // Built the same way as the datafile location: the given or default base passes
                // through appendDBUniqueName with the target unique name.
                newFRALoc = DBStorageLocationHelper.getInstance().appendDBUniqueName(newFRALoc, dbName);

                // Updating the fraLocation to contain the DbUniqueName.
                dbSettings.setFraLocation(newFRALoc);
                logger.info("Setting FRA location to: " + newFRALoc);

                // Recovers the source FRA from the selected template's db_recovery_file_dest
                // parameter. Names are matched case-insensitively and the first match wins. If
                // there is no match, an empty string goes through appendDBUniqueName.
                try {
                    TemplateSettings tmplSettings = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
                    TemplateTag templateTag = new TemplateDetailsConstructor().getTemplateTag(tmplSettings);
                    List<TemplateTag.InitParamTag> initParamTags = templateTag.getInitParamTags();
                    oldFRALoc = "";
                    if (initParamTags != null && !initParamTags.isEmpty()) {
                        for (TemplateTag.InitParamTag param : initParamTags) {
                            if (param != null && param.getName() != null && param.getName().equalsIgnoreCase("db_recovery_file_dest")) {
                                oldFRALoc = param.getValue();
                                break;
                            }
                        }
                    }

                    // Combined with the source database name, not the target's, so the stored
                    // value points at the source database's FRA.
                    oldFRALoc = DBStorageLocationHelper.getInstance().appendDBUniqueName(oldFRALoc, oldDBName);
                    logger.info("Old fra location is set to: " + oldFRALoc);

                    // Storing the oldFRALocation for future reference
                    SourceDBInfoHelper.getInstance().setSourceDBFRALocation(oldFRALoc);

                } catch (AssistantException e) {
                    // A failure while reading the template is only logged. The new FRA location is
                    // already set, so initialization carries on without a stored source FRA
                    // location.
                    logger.log(Level.WARNING, "Error retrieving old FRA location " + e);
                }
            }
        }

        // Update DBStorageOptions - FS/ASM/CFS
        DBStorageOptionsAction dbStorageOptionsAction = new DBStorageOptionsAction();
        // Clone flows only move the password file location. Other runs get the full storage option
        // update.
        if(isCDBSnapshotCloneFlow || isCDBThinCloneFlow) {
            dbStorageOptionsAction.updatePasswordFileLocation(dbConfigSettings);
        } else {
          dbStorageOptionsAction.updateDBStorageOptions(dbConfigToolSettings);
        }
        // Always runs, using the OMF flag and the multiplexing flag computed earlier from the init
        // parameters.
        dbStorageOptionsAction.updateControlFilesInitParam(isOMF, isMultiplexControlRedologs, initParamCollection);

        // Called in every run, after the storage options have been set.
        TemplateConfigHelper.getInstance().updateJarFileName(dbConfigSettings);

        // Update Control File Attribute based on fra configuration
        new FastRecoveryAreaAction().updateControlFileAttribute(dbConfigToolSettings);

        // audit_file_dest is added only for homes older than version 23. Newer homes leave the
        // parameter untouched.
        if (DBCAHome.getInstance().isVersion23OrHigher()){
            logger.log(Level.INFO,"Skipping auditdest for version 23 and above.");
            }else {
            logger.log(Level.INFO,"Adding auditdest for older versions");
            initParamCollection.setInitParam("audit_file_dest", DBStorageLocationHelper.getDefaultAuditFileDestPath(DBCAHome.getInstance().getHome()));
        }

        // After DBStorageOptionsAction
        if (dbConfigType != DBConfigType.SI) {
            try {
                // Runs after the storage options, as the comment above notes. A failure here is
                // logged and swallowed so initialization still completes.
                DBIdentificationAction.updateRACConfiguration(dbSettings);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Exception occurred while updating RAC configuration.");
            }
        }

        PrepareAdvConfigOptionsAction prepareAdvConfigOptionsAction = new PrepareAdvConfigOptionsAction();
        // Builds the advanced configuration options from the settings prepared above, so it needs
        // the storage and RAC updates to have run first.
        prepareAdvConfigOptionsAction.createDBConfiguration(flowContext, dbConfigSettings);

        // Only an explicit TRUE triggers wallet initialization. Any other BooleanType value or
        // null skips it.
        if(dbSettings.isConfigureTDE() == BooleanType.TRUE){
            new TDEWalletCreationAction().initialize(flowContext);
        }

        // Disable usePilotFlow unless it was passed explicitly in silent mode.
        configPreferenceSettings.setUsePilotFlow(false);

        // The flag is reset first and turned back on only for silent runs (UIType.NONE) where
        // usePilotFlow was passed explicitly on the command line or in a response file.
        if(Application.getInstance().getUIType() == UIType.NONE && AssistantApplicationHelper.isArgPassedFromCmdOrRsp("usePilotFlow")){
            configPreferenceSettings.setUsePilotFlow(true);
        }
    }

    /**
     * Creates the TDE wallet when TDE is configured.
     */
    public void execute(FlowContext flowContext) {
        // Unlike initialize and transition, this phase performs no settings changes of its own.
        logger.info("RenameDatabaseAction::execute() method begin.. ");
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Wallet creation runs only when TDE configuration is explicitly TRUE, the same test used
        // in initialize.
        if(dbSettings.isConfigureTDE() == BooleanType.TRUE){
            new TDEWalletCreationAction().execute(flowContext);
        }
    }

    /**
     * Updates storage locations, listeners, memory and TDE settings before moving on.
     */
    @Override
    public Route transition(FlowContext flowContext) {
        // Runs after initialize, so it relies on the snapshot location, SID and datafile location
        // prepared there.
        logger.info("RenameDatabaseAction::transition() method begin.. ");

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MemorySettings memorySettings = dbSettings.getMemorySettings();
        DBConfigType dbConfigType = dbSettings.getDbConfigType();
        String dbName = dbSettings.getDBUniqueName();
        String sid = dbSettings.getSid();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        SnapshotCloneOperationType snapshotCloneOperationType = snapshotCloneSettings.getSnapshotCloneOperationType();
        boolean isCDBSnapshotCloneFlow = snapshotCloneOperationType != null
                && snapshotCloneOperationType == SnapshotCloneOperationType.CDB_SNAPSHOT_CLONE;
        boolean isCDBThinCloneFlow = snapshotCloneOperationType != null
                && snapshotCloneOperationType == SnapshotCloneOperationType.CDB_THIN_CLONE;
        // For snapshot clones this is the user's snapshot location, already trimmed of one
        // trailing separator in initializeSnapshotSettings.
        String snapshotLocationToReplace = snapshotCloneSettings.getCDBSnapshotLocation();
        // Only non-ASM snapshot locations are replaced here. ASM ones were already replaced in
        // initializeSnapshotSettings, so each location is rewritten in just one of the two places.
        if (isCDBSnapshotCloneFlow && !DBStorageLocationHelper.isASMPath(snapshotLocationToReplace)) {
            // For snapshot-based clone flow, all files of source DB will be cloned from the snapshot location. We need to include SnapshotLocation in
            // storage settings bean and replace the source DB location with target location while entering the location in storage settings bean
            String targetLocation = getCloneDBTargetLocation(dbConfigSettings);
            logger.log(Level.INFO, "Replacing '" + snapshotLocationToReplace + "' location with target location '" + targetLocation
                    + "' in storage bean settings for snapshot based clone");
            DBStorageLocationHelper.getInstance()
                    .updateStorageLocationForSnapshotBasedClone(dbSettings, snapshotLocationToReplace, targetLocation);
        }

        // Update sid if it is not set yet
        if (sid == null || sid.isEmpty()) {
            // Unlike initialize, which uses the global name, this fallback derives the SID from
            // the unique name. It only runs when no SID was set earlier.
            sid = DBIdentificationHelper.getInstance().getSIDFromGDB(dbName, dbConfigType);
            dbSettings.setSid(sid);
        }

        //Network configuration
        NetworkConfigAction networkConfigAction = new NetworkConfigAction();
        // The set of listeners to register is settled before the listener configuration below uses
        // it.
        networkConfigAction.updateListenersToRegister(dbConfigToolSettings);

        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        // Listeners are configured unless the preference bean asks to skip registration.
        if (configPreferenceSettings != null && !configPreferenceSettings.isSkipListenerRegistration()) {
            logger.info("skipListenerRegistration flag:" + configPreferenceSettings.isSkipListenerRegistration());
            new PostListenerConfigAction().configureListeners(dbConfigToolSettings);
        } else {
            logger.info("skipListenerRegistration flag:" + configPreferenceSettings.isSkipListenerRegistration());
            logger.info("skip Listener Registration -->");
        }

        // Make sure that the value is always set
        if (!isCDBSnapshotCloneFlow && !isCDBThinCloneFlow) {
          // Non-clone runs rebuild the storage bean from the datafile location (already suffixed
          // in initialize) and the redo log location. Clone runs keep the locations set by the
          // snapshot replacement.
          StorageSettings storageSettings = dbSettings.getStorageSettings();
          CloneDatafileSettings cloneDataFileSettings = storageSettings.getCloneDatafileSettings();
          boolean isCDB = cloneDataFileSettings.isCdb();

          String oradataLoc = dbSettings.getDbFileLocation();

          String redoLogFileLocation = dbConfigToolSettings.getDbConfigSettings().getDbSettings()
                  .getRedoLogFileLocation();
          DBStorageLocationHelper.getInstance()
              .updateStorageLocationForStorageSettings(dbSettings, oradataLoc, redoLogFileLocation, true, isCDB);

        }
        // Set to default memory parameters
        logger.info("Doing the defaults for memory parameters");
        // Memory defaults are filled in for every run type, clone or not.
        new ConfigurationParamsAction().updateMemorySettings(memorySettings, dbConfigSettings);
        logger.info("Done with the defaults for memory parameters");

        if(dbSettings.isConfigureTDE() == BooleanType.TRUE){
            // The TDE init parameters, the encrypt-tablespaces property and the encryption bean
            // property are set only when TDE is explicitly TRUE.
            new TDEWalletCreationAction().setTDEInitParams(dbConfigSettings);
            new TDEWalletCreationAction().setEncryptTablespacesProperty(dbConfigSettings);
            new PrepareAdvConfigOptionsAction().updateEncryptionBeanProperty(dbConfigToolSettings);
        }

        // No branch here returns another route, so a run leaves this step with SUCCESS unless a
        // call above throws.
        return Route.SUCCESS;
    }

    /**
     * Called from initialize only for CDB snapshot or thin clones. It fixes the snapshot location
     * and storage paths before the generic initialization steps run.
     */
    private void initializeSnapshotSettings(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        StorageSettings storageSettings = dbConfigSettings.getDbSettings().getStorageSettings();
        ArchiveLogSettings archiveLogSettings = storageSettings.getArchiveLogSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        SnapshotCloneOperationType snapshotCloneOperationType = snapshotCloneSettings.getSnapshotCloneOperationType();
        boolean isCDBThinCloneFlow = snapshotCloneOperationType != null
                && snapshotCloneOperationType == SnapshotCloneOperationType.CDB_THIN_CLONE;
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbCreateFileDestParam = initParamCollection.getInitParam("db_create_file_dest");
        // Stays empty when db_create_file_dest is absent, so the ASM test below is made on an
        // empty value.
        String dbCreateFileDestParamValue = "";

        if (dbCreateFileDestParam != null) {
            dbCreateFileDestParamValue = dbCreateFileDestParam.getValue();
        }

        // Thin clones, and snapshot clones whose db_create_file_dest is on ASM, get their snapshot
        // location replaced by the derived target location. Other runs keep the location they were
        // given.
        if (isCDBThinCloneFlow || DBStorageLocationHelper.isASMPath(dbCreateFileDestParamValue)) {
            String thinCloneSnapshotLocation = getCloneDBTargetLocation(dbConfigSettings);
            logger.log(Level.INFO, "Snapshot files location for thin-clone: " + thinCloneSnapshotLocation);
            // The value set here can be null when db_create_file_dest is neither ASM nor ExaScale,
            // because getCloneDBTargetLocation then returns null.
            snapshotCloneSettings.setCDBSnapshotLocation(thinCloneSnapshotLocation);
        }

        // An encrypted source needs its TDE wallet password. It also needs a wallet location if
        // the driver's working directory holds an index.json with a tdeWallet key.
        if (dbConfigSettings.getDbSettings().getStorageSettings()
                .getCloneDatafileSettings().isDatafilesEncrypted()) {
            // We are cloning encrypted Source database, we need tde wallet password here.
            DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);

            String workingDirectory = ((DBConfigDriver) DBConfigDriver.getInstance()).getWorkingDirectory();
            String indexFilePath = workingDirectory + File.separator + "index.json";
            Map<String, Object> indexMap = JsonUtil.getJsonProperties(indexFilePath, Map.class);

            if (indexMap != null && indexMap.containsKey("tdeWallet")) {
                logger.log(Level.INFO, "Detected TDE wallet file using index in blob");
                // The wallet location is the working directory itself, the same directory where
                // index.json was found.
                String sourceDBTDEWallet = workingDirectory;
                DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
                sourceDBSettings.setTdeWalletLocation(sourceDBTDEWallet);
            }
        }

        // Archive logs are used whenever an archive member list is present, including an empty
        // list.
        if (archiveLogSettings != null && archiveLogSettings.getArchiveMembers() != null) {
            logger.log(Level.INFO, "use archive logs for cdb snapshot clone operation");
            snapshotCloneSettings.setUseArchiveLogs(true);
        }

        String cdbSnapshotLocation = snapshotCloneSettings.getCDBSnapshotLocation();
        // Strips only one trailing separator. For example, "/snap/" becomes "/snap", while
        // "/snap//" becomes "/snap/".
        if (cdbSnapshotLocation != null && !cdbSnapshotLocation.isEmpty()
                && cdbSnapshotLocation.endsWith(File.separator)) {
            cdbSnapshotLocation = cdbSnapshotLocation.substring(0, cdbSnapshotLocation.length() - 1);
            logger.log(Level.INFO, "cdbSnapshotLocation: " + cdbSnapshotLocation);
            snapshotCloneSettings.setCDBSnapshotLocation(cdbSnapshotLocation);
        }

        // Replace the snapshot location with target location and set it in storage bean for ASM based storage type
        String snapshotLocationToReplace = snapshotCloneSettings.getCDBSnapshotLocation();

        // ASM snapshot locations are checked by the validator first and then replaced in the
        // storage bean here. Non-ASM locations are replaced later in transition.
        if (DBStorageLocationHelper.isASMPath(snapshotLocationToReplace)) {
            RenameDatabaseValidator.validateSnapshotFiles(dbConfigSettings);
            String targetLocation = getCloneDBTargetLocation(dbConfigSettings);
            logger.log(Level.INFO, "Replacing source db snapshot location with target location '"
                    + targetLocation + "' in storage bean settings for ASM based storage type");
            DBStorageLocationHelper.getInstance()
                    .updateStorageLocationForSnapshotBasedClone(dbConfigSettings.getDbSettings(), snapshotLocationToReplace, targetLocation);
        }
    }

    /**
     * Returns null when db_create_file_dest is missing or is neither an ASM nor an ExaScale path.
     * ASM values are used as they are, while ExaScale values lose their template part and get the
     * cluster GUID inserted. A separator and the uppercase unique name are then appended: the
     * source's name for ASM, and the target's otherwise. For example, "+DATA" with source name
     * "orcl" gives "+DATA/ORCL" where File.separator is "/".
     */
    private String getCloneDBTargetLocation(DBConfigSettings dbConfigSettings) {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings dbCreateFileDestParam = initParamCollection.getInitParam("db_create_file_dest");
        String cloneDBTargetLocation = null;

        if (dbCreateFileDestParam != null && dbCreateFileDestParam.getValue() != null) {
            // Get the db_create_file_dest location of user-entered input from init.ora to be used as base clone target location
            if (DBStorageLocationHelper.isASMPath(dbCreateFileDestParam.getValue())) {
                cloneDBTargetLocation = dbCreateFileDestParam.getValue();
            } else if (DBStorageLocationHelper.isExaScalePath(dbCreateFileDestParam.getValue())) {
                cloneDBTargetLocation = DBStorageLocationHelper.getLocationWithoutTemplate(dbCreateFileDestParam.getValue());
                // insert clusterguid
                cloneDBTargetLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(cloneDBTargetLocation);
            }

            // Suffix it with "/DBUNIQUENAME" (Ex: /oradata/snap/DBNAME) as the files will be referenced based on source db snapshot location
            if (cloneDBTargetLocation != null && !cloneDBTargetLocation.isEmpty()) {
                if (!cloneDBTargetLocation.endsWith(File.separator)) {
                    cloneDBTargetLocation = cloneDBTargetLocation + File.separator;
                }

                String dbUniqueName = "";

                if (DBStorageLocationHelper.isASMPath(cloneDBTargetLocation)) {
                    dbUniqueName = DBSnapshotUtil.getSourceDbUniqueNameFromStorageValues(dbSettings);
                } else {
                    dbUniqueName = dbSettings.getDBUniqueName();
                }

                // The database unique name is suffixed in uppercase
                cloneDBTargetLocation = cloneDBTargetLocation + dbUniqueName.toUpperCase();
            }
        }

        return cloneDBTargetLocation;
    }
}
