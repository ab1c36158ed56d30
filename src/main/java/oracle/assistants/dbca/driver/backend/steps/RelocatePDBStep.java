/*
 * Relocates a pluggable database from a remote CDB into the local CDB over a database link, then
 * runs the post-relocate work. executeImpl reads the settings from the driver's setup bean and
 * builds DBInfo handles for both CDBs. It makes sure a link exists, creating it and optionally a
 * remote link user, then either issues the CREATE PLUGGABLE DATABASE ... RELOCATE statement built
 * by createPDBUsingRelocate or, on a resumed relocate, goes straight to the follow-up work. That
 * work opens the PDB, runs datapatch, sets up the TDE master key, applies init params, creates the
 * admin user, and on RAC saves state and creates services. A finally block drops the link and link
 * user this run created and turns spooling off on both SQL engines.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBCloseOptions;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PDBRefreshMode;
import oracle.assistants.common.bean.enums.PDBRelocateAvailabilityType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DatapatchHelper;
import oracle.assistants.dbca.driver.backend.util.RemotePDBHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBServiceConfigSettings;
import oracle.assistants.dbca.util.DBServiceHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.PDBManagementHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.dbca.backend.storage.FileRestorer;
import oracle.sysman.assistants.dbca.backend.storage.RestorationFactory;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * this step to create pdb using Relocate and wait for completion
 */
public class RelocatePDBStep extends Step {

    /**
     * Progress units handed to the Step constructor for this step.
     */
    protected static final int PROGRESS_UNIT = 100;
    /**
     * Name used for SQL step logging on both the local and remote engines, returned by
     * getStepLogFileName.
     */
    private static final String LOG_FILE_NAME = "RelocatePDBStep.log";

    /**
     * Setup bean fetched at the start of each executeImpl call.
     */
    private DBConfigToolSettings dbConfigToolSettings;
    /**
     * Step context cast to Host in executeImpl. createPDBUsingRelocate reads it for the parallel
     * clause, so executeImpl must set it before calling that method.
     */
    private Host host;
    private FileRestorer restorer = null;
    /**
     * SQL interface of the local CDB, set in executeImpl and spooled to the step log until the
     * finally block turns spooling off.
     */
    private StepSQLInterface engine = null;

    private static Logger logger = Logger.getLogger(RelocatePDBStep.class.getName());

    /**
     * Registers the step id, a localized description with a default English text, and the progress
     * units.
     */
    public RelocatePDBStep() {
        super(DBCAStepID.RELOCATE_PDB,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                        .getString("RELOCATE_PDB", "Create pluggable database using relocate PDB operation",
                                new Object[]{}),
                PROGRESS_UNIT);
    }

    /**
     * Runs the relocate, or resumes an earlier one. Any AssistantException, SQLFatalErrorException
     * or IOException from the main body is rethrown as a StepExecutionException that carries only
     * the message.
     */
    protected void executeImpl(StepContext stepContext)
            throws StepExecutionException, InterruptedException {
        dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        // When set, the step stops right after issuing the relocate statement and leaves the PDB
        // unopened for a later run with isCompletePDBRelocate.
        boolean isSkipOpenPDB = pdbConfigSettings.isSkipOpenPDB();
        // When set, this run resumes an earlier relocate. It skips the CREATE statement and
        // performs only the open and post-relocate steps.
        boolean isCompletePDBRelocate = pdbConfigSettings.isCompletePDBRelocate();
        boolean isKeepSourcePDB = pdbConfigSettings.isKeepSourcePDB();
        boolean relocateWithRefresh = pdbConfigSettings.isEnableRefreshMode();
        // Service creation is on unless the preference settings ask to skip it, and it happens
        // only on RAC.
        boolean createPdbService = !dbConfigSettings.getConfigPreferenceSettings().isSkipPdbServiceCreation();
        host = (Host) stepContext;
        restorer = RestorationFactory.getRestorer(host);

        // Counts as true only if the global_names parameter is included and its value equals
        // "true" in any case. The session setting is then switched off around the link work and
        // restored later, so the link name need not match the remote database's global name.
        boolean isGlobalNames = false;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings globalNamesParam = initParamCollection.getInitParam("global_names");
        if (globalNamesParam != null && globalNamesParam.isInclude()) {
            String globalNamesValue = globalNamesParam.getValue();
            isGlobalNames = globalNamesValue.equalsIgnoreCase("true");
        }

        // PDB details in remote DB
        String remoteDBConnString = remoteDBSettings.getSourceDB();
        String remoteDBLinkUsername = remoteDBSettings.getdbLinkUsername();
        String remoteDBLinkUserPassword = remoteDBSettings.getPassword(PasswordType.DB_LINK_USER_PASSWORD);
        List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
        // Picks the current PDB from the remote settings list. If none is found, the source PDB
        // name stays null.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String remotePDBTobeRelocated = null;
        if (pdbSettings != null) {
            remotePDBTobeRelocated = pdbSettings.getPdbName();
        }
        // PDB Details in local DB
        String sourceDB = dbSettings.getSourceDB();
        // pdbSettings is reassigned to the local PDB entry. Every later use (node map, service
        // names, renaming) refers to the target PDB.
        pdbSettingsList = dbSettings.getPdbSettings();
        pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String relocatedPDB = null;
        if (pdbSettings != null) {
            relocatedPDB = pdbSettings.getPdbName();
        }

        // Any configuration other than single instance, including RAC One Node, is handled as RAC.
        boolean isRac = (dbSettings.getDbConfigType() != DBConfigType.SI);
        RemotePDBHelper remotePDBHelper = RemotePDBHelper.getInstance();
        boolean isCreateDBLink = false;

        String remotecDBSYSUserName = remoteDBSettings.getSysDBAUserName();
        String remoteDBSYSUserPassword = remoteDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        // Create DB info abstractions in target DB
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        // Create DB info abstractions for remote DB
        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), remoteDBConnString,
                remotecDBSYSUserName, remoteDBSYSUserPassword);

        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        Version remotePDBVersion = remotePDBHelper.getRemotePDBVersion(remoteDBInfo, remotePDBTobeRelocated);
        // local CDB version
        Version localCDBVersion = DBCAHome.getInstance().getVersionObj();
        // True when the local CDB version compares higher than the remote PDB's version. The PDB
        // is then opened in UPGRADE mode, datapatch, master-key handling and save-state are
        // skipped, and the PDB is closed at the end for later upgrade.
        boolean isRemotePDBVersionLesser = (localCDBVersion.compareTo(remotePDBVersion, 1) > 0);
        StepSQLInterface remoteEngine = remoteDBInfo.getSQLStepInterface();
        engine = dbInfo.getSQLStepInterface();
        String dbLinkName = null;
        try {
            // The isCompletePDBRelocate flag is passed through so a resumed run can resolve the
            // link name used earlier. If this call throws, dbLinkName stays null when the finally
            // block runs.
            dbLinkName = remotePDBHelper.getDbLinkName(dbSettings, dbInfo, false, isCompletePDBRelocate);

            // Echo and spooling are enabled on the remote engine before any remote SQL, such as
            // link-user creation.
            remoteEngine.setEchoOn();
            remoteEngine.setSpool(getStepLogFile());
            remoteEngine.setSqlStepLogging(getStepLogFileName());

            // isCreateDBLink marks a link that this run creates. The finally block drops the link
            // and link user only in that case, or on completion when the user gave no link name.
            if (!remotePDBHelper.isDBLinkExists(dbInfo, dbLinkName)) {
                isCreateDBLink = true;
            }
            try {
                // A failure to create the link user is only logged. The link is then created with
                // the given credentials regardless.
                if (pdbConfigSettings != null && pdbConfigSettings.isCreateDbLinkUser() && isCreateDBLink) {
                    logger.log(Level.INFO, "Creating db link user");
                    remotePDBHelper.createDbLinkUser(remoteDBInfo, remoteDBLinkUsername, remoteDBLinkUserPassword,
                            dbConfigSettings.getPDBConfigSettings());
                }
            } catch (AssistantException e) {
                logger.log(Level.INFO, "Failure to create db link user. Error is " + e.getMessage());
            }
            engine.setEchoOn();
            engine.setSpool(getStepLogFile());
            engine.setSqlStepLogging(getStepLogFileName());

            if (isCreateDBLink) {
                // create the db link from local CDB to remote CDB
                remotePDBHelper.createDBLink(dbInfo, dbLinkName, remoteDBLinkUsername,
                        remoteDBLinkUserPassword, remoteDBConnString);
            }
            // Turned off before validating the link, and turned back on after the init params are
            // altered.
            if (isGlobalNames) {
                dbInfo.executeSql(String.format("alter session set global_names=%s", "false"));
            }
            // validate database link
            remotePDBHelper.validateDBLink(dbInfo, dbLinkName);

            // A fresh relocate issues the CREATE statement. A resumed one (isCompletePDBRelocate)
            // goes straight to opening and post-relocate work.
            if (!isCompletePDBRelocate) {
                // Update the local db block cache size based on the remote DB settings
                if (dbConfigSettings.isUpdateDBBlockCacheSize()) {
                    // Adjusts the local block cache to match the remote database, so data blocks
                    // from the remote size can be cached; only done for a fresh relocate.
                    remotePDBHelper.updateDBBlockSize(remoteDBSettings, dbInfo, remoteDBInfo);
                }

                // Appended verbatim to the CREATE statement in createPDBUsingRelocate.
                String fileNameConvert = remotePDBHelper.getDefaultFileNameConvert(dbConfigToolSettings);

                String pdbStorageMaxSize = pdbConfigSettings.getPdbStorageMAXSize();
                String pdbStorageMaxTempSize = pdbConfigSettings.getPdbStorageMAXTempSize();
                PDBRelocateAvailabilityType relocateAvailabilityType = pdbConfigSettings.getRelocateAvailabilityType();

                //create PDB using relocate
                createPDBUsingRelocate(dbInfo, relocatedPDB, remotePDBTobeRelocated, dbLinkName,
                        fileNameConvert, pdbStorageMaxSize, pdbStorageMaxTempSize, dbSettings,
                        relocateAvailabilityType, isKeepSourcePDB,
                        relocateWithRefresh, pdbConfigSettings.getRefreshInterval(), pdbConfigSettings.getRefreshMode());
                // Returns with the PDB unopened. The finally block still runs, so a link created
                // here is dropped unless refresh mode is enabled.
                if (isSkipOpenPDB) {
                    logger.log(Level.INFO, "skipOpenPDB flag is true. Skipping pdb open and post pdb relocate actions");
                    logger.log(Level.INFO, "To complete the PDB relocation, relocatePDB command needs to be executed again with the -completePDBRelocate option.");
                    return;
                }
            } else {
                logger.log(Level.INFO, "Resuming PDB relocate operation");
            }

            // The PDBInfo is built with the name from settings, before the case correction below.
            PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(relocatedPDB, dbInfo);
            // Looks up the container by upper-cased name and adopts the stored spelling. For
            // example, settings "sales" and container "SALES" give relocatedPDB "SALES", and
            // pdbSettings is updated to match.
            String[] pdbName = dbInfo.executeQuery(String.format("select name from v$containers where upper(name) = '%s'", relocatedPDB.toUpperCase()));
            if (null != pdbName && pdbName.length != 0 && null != pdbName[0] && !pdbName[0].isEmpty()) {
                pdbSettings.setPdbName(pdbName[0]);
                relocatedPDB = pdbName[0];
            }
            logger.log(Level.INFO, "Updated pdb name: " + relocatedPDB);
            // Returns whether the PDB is in mounted mode. Opening and wallet opening happen only
            // in that case, which lets a resumed run skip them if the PDB is already open.
            boolean pdbInMountedMode = remotePDBHelper.validatePDBStatus(pdbInfo, relocatedPDB);
            List<String> pdbInstances = null;
            // On RAC the instance names come from the node-instance map values. Without a map,
            // openPDB receives a null instance list.
            if (isRac) {
                Map<String, String> pdbNodeInstanceMap = pdbSettings.getNodeInstanceMap();
                if (pdbNodeInstanceMap != null) {
                    pdbInstances = new ArrayList<>(pdbNodeInstanceMap.values());
                }
            }
            if (pdbInMountedMode) {
                //PDB wallet open configuration
                if (WalletUtil.isTDEWalletConfigured(dbInfo)) {
                    try {
                        logger.log(Level.INFO, "Open TDE wallet, if closed in PDB:" + relocatedPDB);
                        tdeHelper.openTdeWalletInPDB(dbInfo.getSQLStepInterface(), host, relocatedPDB, true);
                    } catch (SQLFatalErrorException | InterruptedException e) {
                        logger.log(Level.WARNING, "Error while opening TDE wallet PDB:" + e.getMessage());
                        throw new AssistantException(e);
                    }
                }
                // open directly when the remote PDB is not older, otherwise open in upgrade mode
                if (!isRemotePDBVersionLesser) {
                    logger.log(Level.INFO, "Opening the relocated PDB " + relocatedPDB + " ...");
                    PDBInfoHelper.getInstance().openPDB(dbInfo, relocatedPDB, isRac, false, pdbInstances);
                } else {
                    logger.log(Level.INFO, "Opening the relocated PDB " + relocatedPDB + " in restricted mode ...");
                    // The upgrade-mode open passes isRac false and no instance list, so the PDB is
                    // opened in upgrade mode without the RAC instance list used by the normal
                    // open.
                    PDBInfoHelper.getInstance().openPDB(dbInfo, relocatedPDB, false, false, null, PDBOpenMode.UPGRADE);
                }
            }
            //Run datapatch if 'skipDatapatch' is not true.
            if (!host.getCommandLineArguments().isSkipDatapatch() && !isRemotePDBVersionLesser) {
                try {
                    DatapatchHelper.runDatapatch(dbSettings, Arrays.asList(pdbSettings.getPdbName()));
                } catch (AssistantException | IOException e) {
                    logger.log(Level.SEVERE, "Error while running datapatch in PDB" + e);
                    throw new AssistantException(e);
                }
                // bounce the pdb after datapatch is completed
                logger.log(Level.INFO, "bouncing the pdb after datapatch sql apply");
                // Closes with IMMEDIATE and reopens on the same instances after datapatch.
                PDBInfoHelper.getInstance().closePDB(dbInfo, relocatedPDB, PDBCloseOptions.IMMEDIATE, isRac);
                PDBInfoHelper.getInstance().openPDB(dbInfo, relocatedPDB, isRac, false, pdbInstances);
            }
            // Key handling is chosen in this order: use the CDB master key if the host asks for
            // it, else create a new key when TDEHelper says so for this role, wallet type and Data
            // Guard setup, else set the existing key in the PDB.
            if (WalletUtil.isTDEWalletConfigured(dbInfo)) {
                // create master key based on database role, wallet type and data guard configuration
                boolean isCreateMasterKey = TDEHelper.isCreateMasterKey(dbSettings.getDatabaseRole(), dbInfo.getEncryptedWLRType(),
                        dbSettings.isDataguardConfigured());
                boolean alterSessionToPDB = true;
                boolean isAutologinWallet = dbConfigSettings.getTDEConfigSettings().isUseAutologinWallet();
                // For an older PDB version all master-key handling is skipped.
                if (!isRemotePDBVersionLesser) {
                    if (host.isUseCDBMasterKeyForPDB()) {
                        logger.log(Level.INFO, "Activate master key in PDB.");
                        tdeHelper.useCDBMasterKeyForPDB(host, engine, relocatedPDB, isAutologinWallet);
                    } else if (isCreateMasterKey) {
                        logger.log(Level.INFO, "Create master key in PDB. isCreateMasterKey: " + isCreateMasterKey);
                        tdeHelper.createMasterKey(engine, relocatedPDB, host, alterSessionToPDB);
                    } else {
                        logger.log(Level.INFO, "Setting master key in PDB. isCreateMasterKey: " + isCreateMasterKey);
                        //Code to alter session and set master encryption key identified by
                        tdeHelper.setTDEMasterKeyInPDB(engine, relocatedPDB, host, alterSessionToPDB);
                    }
                }
            }

            // Alter pdb init params identified by user
            RemotePDBCloneStep.alterPDBInitParams(pdbSettings, pdbInfo);

            // An older PDB version is closed after the init params are altered,
            // so that it can be upgraded by later steps
            if (isRemotePDBVersionLesser) {
                // The older PDB is closed with IMMEDIATE on all RAC instances so later upgrade
                // steps can open it themselves.
                logger.log(Level.INFO, "Closing the relocated PDB " + relocatedPDB);
                PDBInfoHelper.getInstance().closePDB(dbInfo, relocatedPDB, PDBCloseOptions.IMMEDIATE, isRac);
            }

            if (isGlobalNames) {
                // Restores the global_names value that was switched off before link validation.
                dbInfo.executeSql(String.format("alter session set global_names=%s", "true"));
            }
            // create pdb admin user
            logger.log(Level.INFO, "Invoking createNewPDBAdminUser() to create a new pdbAdmin user");
            // Runs for every path that reaches this point, including the older-version case where
            // the PDB has just been closed.
            remotePDBHelper.createNewPDBAdminUser(dbInfo, dbConfigToolSettings);
            // Save PDB state for RAC instances
            if (isRac && pdbSettings.getNodeInstanceMap() != null && !isRemotePDBVersionLesser) {
                logger.log(Level.INFO, "Saving pdb state");
                // SAVE STATE with instances=all makes the PDB reopen on every instance after a CDB
                // restart. It is skipped for older versions, whose PDB is left closed.
                dbInfo.executeSql(String.format("alter pluggable database %s save state",pdbSettings.getPdbName()) + " instances=all");
            }
            // Create the pdb services if preferred
            logger.log(Level.INFO, "createPdbService = " + createPdbService + ", isRac = " + isRac);
            // Service creation is limited to RAC and to the preference not being set to skip it.
            if (createPdbService && isRac) {
                createService(dbSettings, pdbConfigSettings, relocatedPDB, dbInfo, pdbSettings.getPdbServiceName(),
                        pdbSettings.getPdbReadOnlyServiceName());
            }
        } catch (AssistantException | SQLFatalErrorException | IOException ex) {
            logger.log(Level.WARNING, "Assistant exception occurred while executing the SQL. Exception is ", ex);
            throw new StepExecutionException(ex.getMessage());
        } finally {
            // drop the database link in the local CDB if refresh mode is not enabled,
            // since relocating with refresh uses the same database link for refreshing from source
            boolean userProvidedDbLink = null != dbSettings.getDBLinkName() && !dbSettings.getDBLinkName().isEmpty();

            try {
                // The link is dropped either when this run created it and refresh mode is off,
                // since a refreshable PDB keeps using the link, or when completing a relocate with
                // a link that the user did not supply. Drop failures are only logged so they don't
                // hide the main outcome.
                if ((isCreateDBLink && !pdbConfigSettings.isEnableRefreshMode()) || (isCompletePDBRelocate && !userProvidedDbLink)) {
                    logger.log(Level.INFO, "Dropping db link");
                    remotePDBHelper.dropDBLink(dbInfo, dbLinkName);
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Failure to Drop DBlink. Error is " + e.getMessage(), e);
            }
            try {
                // The remote link user is removed only if this run also created the link. Both
                // engines then stop spooling to the step log.
                if (pdbConfigSettings != null && pdbConfigSettings.isCreateDbLinkUser() && isCreateDBLink) {
                    logger.log(Level.INFO, "Dropping db link user");
                    remotePDBHelper.dropDBLinkUser(remoteDBInfo, remoteDBLinkUsername);
                }
                remoteEngine.spoolOff();
                engine.spoolOff();
            } catch (Exception e) {
                logger.log(Level.INFO, "Failure to Drop DBlink user. Error is " + e.getMessage(), e);
            }
        }
    }

    /**
     * Creates read-write and read-only services for the relocated PDB through DBServiceHelper,
     * carrying over the source PDB's service lists. Nothing happens when the RAC node list is null
     * or empty.
     */
    private void createService(DBSettings dbSettings, PDBConfigSettings pdbConfigSettings, String relocatedPDB,
                               DBInfo dbInfo, String pdbServiceName, String pdbROServiceName) throws AssistantException {
        List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
        if ((null != nodeList) && !nodeList.isEmpty()) {
            logger.log(Level.INFO, "Creating PDB service for relocated PDB:" + relocatedPDB);
            InitParamSettings initParmSetting = dbSettings.getInitParamCollection().getInitParam("db_domain");
            String dbDomain = initParmSetting.getValue();
            // True only for a RAC One Node configuration. A null config type counts as false.
            boolean isRACOne = ((null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() == DBConfigType.RACONENODE));
            List<String> sourcePdbServices = pdbConfigSettings.getSourcePDBServices();
            List<String> sourcePdbROServices = pdbConfigSettings.getSourcePDBReadOnlyServices();
            DBServiceHelper pdbServiceHelper = DBServiceHelper.getInstance();
            DBServiceConfigSettings dbServiceConfigSettings = new DBServiceConfigSettings();
            dbServiceConfigSettings.setRWServiceName(pdbServiceName);
            dbServiceConfigSettings.setROServiceName(pdbROServiceName);
            dbServiceConfigSettings.setDbUniquename(dbSettings.getDBUniqueName());
            dbServiceConfigSettings.setNodeNames(nodeList);
            dbServiceConfigSettings.setDbName(dbSettings.getDBName());
            dbServiceConfigSettings.setPdbName(relocatedPDB);
            dbServiceConfigSettings.setDbDomain(dbDomain);
            dbServiceConfigSettings.setRACOne(isRACOne);
            // Marks the request as a relocate, not a remote clone, and asks for a network entry.
            // It does not force a read-only service.
            dbServiceConfigSettings.setAddNetworkEntry(true);
            dbServiceConfigSettings.setRelocatePDB(true);
            dbServiceConfigSettings.setRemoteClone(false);
            dbServiceConfigSettings.setForceCreateROService(false);
            dbServiceConfigSettings.setSourcePDBServices(sourcePdbServices);
            dbServiceConfigSettings.setSourcePDBROServices(sourcePdbROServices);
            pdbServiceHelper.createPDBService(dbServiceConfigSettings, dbInfo);
            logger.log(Level.INFO, "Created and started PDB service.");
        }
    }

    /**
     * Builds and runs one CREATE PLUGGABLE DATABASE ... RELOCATE statement, appending each
     * optional clause only when its input is set. With names PDB1, SRC and link LNK, no TDE and no
     * options, it begins CREATE PLUGGABLE DATABASE "PDB1" FROM "SRC"@"LNK" RELOCATE, followed by
     * the parallel clause, fileNameConvert and any storage clause.
     */
    private void createPDBUsingRelocate(DBInfo dbInfo, String pdbTobeCreated, String pdbTobeCloned, String dbLinkName,
                                        String fileNameConvert, String pdbStorageMaxSize, String pdbStorageMaxTempSize,
                                        DBSettings dbSettings, PDBRelocateAvailabilityType relocateAvailabilityType, boolean keepSourcePDB,
                                        boolean relocateWithRefresh, int refreshInterval, PDBRefreshMode pdbRefreshMode) throws AssistantException {
        logger.log(Level.INFO, "createPDBUsingRelocate begin ..");
        // Stays empty when the local CDB has no TDE wallet, so no keystore clause is added.
        String keystoreClause = "";

        boolean tdeWalletConfigured = WalletUtil.isTDEWalletConfigured(dbInfo);

        if (tdeWalletConfigured) {
            logger.log(Level.INFO, "including keystore clause since the CDB is configured with TDE");
            // The password is chosen from the wallet or HSM password according to the keystore
            // configuration type in the settings.
            String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(
                    dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                    dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
                    StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
            keystoreClause = String.format("KEYSTORE IDENTIFIED BY \"%s\"", tdeKeystorePassword);
        }

        // Each optional clause carries its own surrounding spaces, so plain concatenation keeps
        // the keywords apart.
        String keepSourcePDBClause = ((keepSourcePDB) ? " KEEP SOURCE " : "");
        String availabilityClause = "";
        // A null or any other availability type adds no availability clause.
        if (relocateAvailabilityType == PDBRelocateAvailabilityType.MAX) {
            availabilityClause = " availability max ";
        } else if (relocateAvailabilityType == PDBRelocateAvailabilityType.NORMAL) {
            availabilityClause = " availability normal ";
        }

        String storageClause = "";
        // With MAXSIZE 2G and no temp size the clause is " STORAGE (  MAXSIZE 2G ) ". With neither
        // size set, a 23 or higher home gets STORAGE INHERIT, and older homes get no storage
        // clause.
        if ((pdbStorageMaxSize != null && !pdbStorageMaxSize.isEmpty())
                || (pdbStorageMaxTempSize != null && !pdbStorageMaxTempSize.isEmpty())) {
            storageClause = " STORAGE ( ";
            if (pdbStorageMaxSize != null && !pdbStorageMaxSize.isEmpty()) {
                storageClause += " MAXSIZE " + pdbStorageMaxSize;
            }
            if (pdbStorageMaxTempSize != null && !pdbStorageMaxTempSize.isEmpty()) {
                storageClause += " MAX_SHARED_TEMP_SIZE " + pdbStorageMaxTempSize;
            }
            storageClause += " ) ";
        } else if (DBCAHome.getInstance().isVersion23OrHigher()) {
            storageClause += " STORAGE INHERIT ";
        }

        // Names are double-quoted, so they are used with the exact case given. The remaining
        // clauses follow in a fixed order: keep source, availability, parallel, storage, file name
        // convert, keystore.
        String createPDBSQL = String.format("CREATE PLUGGABLE DATABASE \"%s\" FROM \"%s\"@\"%s\" RELOCATE", pdbTobeCreated,
                pdbTobeCloned, dbLinkName) + keepSourcePDBClause + availabilityClause +
                PDBManagementHelper.pdbParallelClause(host) + storageClause + fileNameConvert +
                keystoreClause;
        // add refresh mode clause
        if (relocateWithRefresh && null != pdbRefreshMode) {
            createPDBSQL = createPDBSQL + " refresh mode ";
            if (pdbRefreshMode == PDBRefreshMode.AUTO) {
                createPDBSQL = createPDBSQL + " every " + refreshInterval + " minutes ";
            } else if (pdbRefreshMode == PDBRefreshMode.MANUAL) {
                createPDBSQL = createPDBSQL + " " + pdbRefreshMode.name() + " ";
            }
        }
        // if dataguard config. add standbys= none.
        if (dbSettings.isDataguardConfigured() && dbSettings.getDatabaseRole() != null
                && dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY) {
            logger.log(Level.INFO, "Database role is primary. Adding STANDBYS=NONE.");
            createPDBSQL += " STANDBYS=NONE ";
        }
        // Logs the text from getLogCommand rather than the raw statement, which includes the
        // keystore password when TDE is configured.
        logger.log(Level.INFO, "executing SQL to create a PDB Using relocation ..SQL is " + ((SQLEngine) dbInfo.getSQLStepInterface()).getLogCommand(createPDBSQL));
        dbInfo.executeSql(createPDBSQL);
    }

    /**
     * Cancelling does nothing for this step.
     */
    @Override
    public void cancel(StepContext context) throws StepExecutionException {
    }

    /**
     * Supplies the log name that executeImpl passes to both engines for SQL step logging.
     */
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }
}
