/*
 * Clones a PDB from a remote CDB into the local CDB over a database link, then brings the new PDB
 * into a usable state. executeImpl reads both databases' settings from the driver's setup bean and
 * opens SQL sessions on each. It makes sure a link exists, and a link user if requested, and
 * switches a pre-12.2 source to READ ONLY when the local home is newer. It then calls
 * createPDBClone, which assembles and runs the CREATE PLUGGABLE DATABASE statement. After the
 * clone it opens the PDB, runs datapatch, sets up TDE keys, applies init parameters, configures
 * the admin user and, on RAC, creates services. The fields host, engine, restorer and
 * dbConfigToolSettings are assigned in executeImpl and read later by cancel and the helpers, so
 * cancel depends on executeImpl having run first.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.IOException;
import java.text.MessageFormat;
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
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBCloseOptions;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PDBRefreshMode;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.InitParamFile;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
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
import oracle.sysman.assistants.dbca.backend.PDBBeanHelper;
import oracle.sysman.assistants.dbca.backend.helper.PDBManagementHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.dbca.backend.storage.FileRestorer;
import oracle.sysman.assistants.dbca.backend.storage.RestorationFactory;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Step registered under REMOTE_PDB_CLONE; the framework calls executeImpl to do the work and
 * cancel to revert it.
 */
public class RemotePDBCloneStep extends Step {
    /**
     * Progress weight handed to the Step constructor.
     */
    protected static final int PROGRESS_UNIT = 100;
    /**
     * Name returned by getStepLogFileName and given to both SQL engines as their step-logging
     * target.
     */
    private static final String LOG_FILE_NAME = "RemotePDBCloneStep.log";
    /**
     * Setup bean captured by executeImpl; importPDBKeyFor12102, createPDBClone and cancel read it
     * again instead of taking it as a parameter.
     */
    private DBConfigToolSettings dbConfigToolSettings;
    /**
     * The StepContext cast to Host in executeImpl; it supplies command-line flags, OPS status, TDE
     * options and common attributes to the rest of the class.
     */
    private Host host;
    private static Logger logger = Logger.getLogger(RemotePDBCloneStep.class.getName());
    /**
     * Built for the host in executeImpl; cleanupDirs does nothing while it is still null.
     */
    private FileRestorer restorer = null;
    /**
     * SQL interface of the local CDB; cancel uses it to look up and drop the half-created PDB.
     */
    private StepSQLInterface engine = null;

    /**
     * The step title comes from the DBCA string resource, with the English text as the default.
     */
    public RemotePDBCloneStep() {
        super(DBCAStepID.REMOTE_PDB_CLONE, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                .getString("REMOTE_PDB_CLONE", "Create pluggable database using remote clone operation"), PROGRESS_UNIT);
    }

    /**
     * Runs the whole clone in a fixed order: link setup, optional READ ONLY switch of the source,
     * clone, open, datapatch, TDE, init params, admin user, state and services. Any
     * AssistantException, SQLFatalErrorException or IOException is rethrown as a
     * StepExecutionException carrying only the message.
     */
    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {

        // The setup bean is expected to be a DBConfigToolSettings; every setting below is read
        // from it.
        dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // sourceDbSettings describe the remote CDB that owns the PDB to clone; dbSettings describe
        // the local CDB that receives it.
        DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        // Inverted from the skip preference; it is only acted on together with isRac when services
        // are created at the end.
        boolean createPdbService = !configPreferenceSettings.isSkipPdbServiceCreation();
        host = (Host) stepContext;
        // Assigned here so that cancel can clean up data file folders for this host.
        restorer = RestorationFactory.getRestorer(host);
        // isGlobalNames is true only when global_names is present, marked for inclusion and its
        // value equals "true" in any case, e.g. "TRUE" gives true and "false" gives false.
        boolean isGlobalNames = false;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings globalNamesParam = initParamCollection.getInitParam("global_names");
        if(globalNamesParam != null && globalNamesParam.isInclude())
        {
            String globalNamesValue = globalNamesParam.getValue();
            isGlobalNames = globalNamesValue.equalsIgnoreCase("true");
        }
        // Connect string and link user credentials of the remote CDB; they are used to create the
        // link and, if requested, the link user.
        String remoteDBConnString = remoteDBSettings.getSourceDB();
        String remoteDBLinkUsername = remoteDBSettings.getdbLinkUsername();
        String remoteDBLinkUserPassword = remoteDBSettings.getPassword(PasswordType.DB_LINK_USER_PASSWORD);
        List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
        // The current PDB in the remote settings names the source PDB; pdbTobeCloned stays null if
        // there is none.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String pdbTobeCloned = null;
        if(pdbSettings != null) {
            pdbTobeCloned = pdbSettings.getPdbName();
        }
        String sourceDB = dbSettings.getSourceDB();
        // pdbSettings is reused for the local current PDB; from here on it is the bean entry that
        // gets its name, admin user and services updated.
        pdbSettingsList = dbSettings.getPdbSettings();
        pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String pdbTobeCreated = null;
        if(pdbSettings != null) {
            pdbTobeCreated = pdbSettings.getPdbName();
        }
        // Any configuration type other than single instance, including RAC One Node, counts as RAC
        // for closing, opening and saving state.
        boolean isRac = !(dbSettings.getDbConfigType() == DBConfigType.SI);
        RemotePDBHelper remotePDBHelper = RemotePDBHelper.getInstance();
        boolean isCreateDBLink = false;
        String remotecDBSYSUserName = remoteDBSettings.getSysDBAUserName();
        String remoteDBSYSUserPassword = remoteDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        // One DBInfo per side: the local one connects to dbSettings' sourceDB, the remote one to
        // the remote connect string, each with its own SYSDBA credentials.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), remoteDBConnString, remotecDBSYSUserName,
                remoteDBSYSUserPassword);
        boolean isCreateAsRefreshable = pdbConfigSettings.isCreateAsRefreshable();
        String dbLinkName = null;
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        // remoteEngine runs the link-user SQL on the remote side; the engine field runs everything
        // on the local CDB.
        StepSQLInterface remoteEngine = remoteDBInfo.getSQLStepInterface();
        engine = dbInfo.getSQLStepInterface();
        try {
            // The link name is worked out before the try body does any SQL, so the finally block
            // can always refer to it.
            dbLinkName = remotePDBHelper.getDbLinkName(dbSettings, isCreateAsRefreshable, false);

            //Logging for Remote PDB connection
            remoteEngine.setEchoOn();
            // Both engines spool to the same step log file, so remote and local SQL end up
            // interleaved in one log.
            remoteEngine.setSpool(getStepLogFile());
            remoteEngine.setSqlStepLogging(getStepLogFileName());

            //Check if remote PDB version is lesser than local CDB version
            Version remotePDBVersion = remotePDBHelper.getRemotePDBVersion(remoteDBInfo, pdbTobeCloned);
            // The two flags pick the cross-release paths below. For example, a 12.1 source cloned
            // into a newer local home gives isRemotePDBVersionLesser true and
            // isRemotePDBVersion122OrHigher false, the only combination that forces the source to
            // READ ONLY.
            boolean isRemotePDBVersion122OrHigher = remotePDBVersion.compareTo(OracleHome.VERSION_12_2, 2) >= 0;

            Version localCDBVersion = DBCAHome.getInstance().getVersionObj();
            boolean isRemotePDBVersionLesser = localCDBVersion.compareTo(remotePDBVersion, 1) > 0;
            try {
                // A failure to create the link user is logged and swallowed, so the step goes on
                // with whatever user exists; a user that cannot connect shows up later when
                // validateDBLink runs.
                if (pdbConfigSettings != null && pdbConfigSettings.isCreateDbLinkUser()) {
                    logger.log(Level.INFO, "Creating db link user");
                    remotePDBHelper.createDbLinkUser(remoteDBInfo, remoteDBLinkUsername, remoteDBLinkUserPassword, dbConfigSettings.getPDBConfigSettings());
                }
            }catch(AssistantException e) {
                logger.log(Level.INFO, "Failure to create db link user. Error is " + e.getMessage());
            }

            engine.setEchoOn();
            engine.setSpool(getStepLogFile());
            engine.setSqlStepLogging(getStepLogFileName());
            // A link is created only when none exists under that name; isCreateDBLink records that
            // this step owns it, so the finally block never drops a link that was there before.
            if (!(remotePDBHelper.isDBLinkExists(dbInfo, dbLinkName))) {
                isCreateDBLink = true;
                remotePDBHelper.createDBLink(dbInfo, dbLinkName, remoteDBLinkUsername, remoteDBLinkUserPassword, remoteDBConnString);
            }
            // With global_names on, a link name must match the remote database's global name, so
            // it is turned off for this session before the link is checked and used, and turned
            // back on after the init parameters are applied.
            if(isGlobalNames) {
                dbInfo.executeSql(String.format("alter session set global_names=%s", false));
            }
            // The link is validated only after global_names is relaxed, because validation itself
            // goes through the link.
            remotePDBHelper.validateDBLink(dbInfo, dbLinkName);
            if (dbConfigSettings.isUpdateDBBlockCacheSize()) {
                remotePDBHelper.updateDBBlockSize(remoteDBSettings, dbInfo, remoteDBInfo);
            }

            // The default file name convert clause is appended verbatim to the CREATE statement in
            // createPDBClone.
            String fileNameConvert = remotePDBHelper.getDefaultFileNameConvert(dbConfigToolSettings);
            String pdbStorageMaxSize = pdbConfigSettings.getPdbStorageMAXSize();
            String pdbStorageMaxTempSize = pdbConfigSettings.getPdbStorageMAXTempSize();

            boolean isPDBOpenInReadOnly = false;
            boolean isPDBInMountedMode = false;

            // A pre-12.2 source cloned into a newer home is opened READ ONLY first. Nothing
            // changes if it is already READ ONLY. A mounted PDB is opened directly, while an open
            // one is closed IMMEDIATE before it is reopened.
            if (isRemotePDBVersionLesser && !isRemotePDBVersion122OrHigher) {
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbTobeCloned, remoteDBInfo);
                isPDBOpenInReadOnly = PDBValidationHelper.isPDBOpenInReadOnly(pdbInfo, pdbTobeCloned, isRac);
                isPDBInMountedMode = PDBValidationHelper.isPDBInMountedMode(pdbInfo, pdbTobeCloned, isRac);
                if (!isPDBOpenInReadOnly) {
                    logger.log(Level.INFO, "Detected source PDB from 12.1 release version and target DB with higher release version. Opening in READ_ONLY ...");
                    if (!isPDBInMountedMode) {
                        PDBInfoHelper.getInstance().closePDB(remoteDBInfo, pdbTobeCloned,
                                PDBCloseOptions.IMMEDIATE, isRac);
                    }
                    PDBInfoHelper.getInstance().openPDB(
                            remoteDBInfo, pdbTobeCloned, isRac, false, null, PDBOpenMode.READ_ONLY);
                }
            }

            try {
                // createPDBClone only builds and runs the statement; the new PDB's state is
                // checked afterwards.
                createPDBClone(dbInfo, pdbTobeCreated, pdbTobeCloned, dbLinkName, fileNameConvert, pdbStorageMaxSize,
                        pdbStorageMaxTempSize, dbSettings);
            } finally {
                // This undoes the READ ONLY switch above, whether or not the clone succeeded. It
                // runs only when this step changed the mode. The source is closed, then reopened
                // READ WRITE unless it was mounted before.
                if (isRemotePDBVersionLesser && !isRemotePDBVersion122OrHigher && !isPDBOpenInReadOnly) {
                    logger.log(Level.INFO, "Returning source PDB to previous open mode ...");
                    PDBInfoHelper.getInstance().closePDB(remoteDBInfo, pdbTobeCloned,
                            PDBCloseOptions.IMMEDIATE, isRac);
                    if (!isPDBInMountedMode) {
                        PDBInfoHelper.getInstance().openPDB(
                                remoteDBInfo, pdbTobeCloned, isRac, false, null, PDBOpenMode.READ_WRITE);
                    }
                }
            }

            // pdbInfo is bound to the requested name, before that name may be replaced by the
            // stored spelling below.
            PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbTobeCreated, dbInfo);
            // Looks the new container up case-insensitively and adopts the stored spelling. If the
            // container is stored as SALES, both the bean and pdbTobeCreated become SALES, so the
            // quoted identifiers used later match it exactly.
            String updatePDBName = "select name from v$containers where upper(name) = '" + pdbTobeCreated.toUpperCase() +"';";
            String[] pdbName = dbInfo.executeQuery(updatePDBName);
            if(pdbName!=null && pdbName.length != 0) {
                pdbSettings.setPdbName(pdbName[0]);
                pdbTobeCreated = pdbName[0];
            }
            logger.log(Level.INFO, "Updated pdb name: "+pdbSettings.getPdbName());
            // The returned flag decides whether this step has to open the PDB itself.
            boolean pdbInMountedMode = remotePDBHelper.validatePDBStatus(pdbInfo, pdbTobeCreated);
            List<String> pdbInstances = null;
            // On RAC the PDB is opened on the instances in the PDB's node-instance map; with no
            // map, openPDB gets a null instance list.
            if(isRac) {
                //get pdb instance name
                Map<String, String> pdbNodeInstanceMap = pdbSettings.getNodeInstanceMap();
                if(pdbNodeInstanceMap != null)
                    pdbInstances = new ArrayList<>(pdbNodeInstanceMap.values());
            }

            // Checked once; the result drives both the wallet opening here and the master key work
            // further down.
            boolean tdeWalletConfigured = WalletUtil.isTDEWalletConfigured(dbInfo);
            // A clone left mounted is opened here. When a TDE wallet is configured, the wallet is
            // opened inside the PDB first.
            if(pdbInMountedMode) {
                //open the TDE wallet in the PDB if one is configured
                if (tdeWalletConfigured) {
                    try {
                        logger.log(Level.INFO, "Open TDE wallet, if closed in PDB:" + pdbTobeCreated);
                        tdeHelper.openTdeWalletInPDB(dbInfo.getSQLStepInterface(), host, pdbTobeCreated, true);
                    } catch (SQLFatalErrorException | InterruptedException e) {
                        logger.log(Level.WARNING, "Error while opening TDE wallet PDB:" + e.getMessage());
                        throw new AssistantException(e);
                    }
                }

                //applicable only for 12.2 +
                if (!isRemotePDBVersionLesser) {
                    // Same-or-older-release source: a refreshable clone opens READ ONLY, any other
                    // opens READ WRITE, on the listed instances.
                    logger.log(Level.INFO, "Cloned PDB "+ pdbTobeCreated + " in mounted mode. Opening the PDB");
                    PDBOpenMode openMode = isCreateAsRefreshable ? PDBOpenMode.READ_ONLY : PDBOpenMode.READ_WRITE;
                    PDBInfoHelper.getInstance().openPDB(dbInfo, pdbTobeCreated, isRac, false, pdbInstances, openMode);
                }
	            //Applicable only for 12.1
	            else if (!isCreateAsRefreshable){
	                // Older-release source, not refreshable: the PDB opens in UPGRADE mode without
	                // the RAC flag or instance list, and is closed again near the end of the step.
	                logger.log(Level.INFO, "Opening the cloned PDB "+pdbTobeCreated + " in restricted mode ...");
	                PDBInfoHelper.getInstance().openPDB(dbInfo, pdbTobeCreated, false, false, null, PDBOpenMode.UPGRADE);
	            } else {
                    // Older-release source, refreshable: the PDB stays mounted and is not opened.
                    logger.log(Level.INFO, "Cloned PDB "+pdbTobeCreated + " is a refreshable PDB on CDB with higher release version. Mounted mode preserved");
                }
            }

            // Services carried over from the source are removed only when the user asked not to
            // keep them, the clone is not refreshable and the source is not from an older release.
            if (configPreferenceSettings.isKeepSourceDBServices() == BooleanType.FALSE && !isCreateAsRefreshable && !isRemotePDBVersionLesser) {
                if (pdbTobeCreated != null && !pdbTobeCreated.isEmpty()) {
                    PDBInfoHelper.getInstance().removeNonDefaultPDBServices(dbInfo, pdbTobeCreated);
                } else {
                    logger.log(Level.WARNING, "Source PDB service removal could not be performed due source CDB could not be detected");
                }
            }

            // Datapatch runs unless skipped on the command line, and never for refreshable clones
            // or older-release sources; its errors are logged and rethrown, which ends the step.
            if (!host.getCommandLineArguments().isSkipDatapatch() && !isCreateAsRefreshable && !isRemotePDBVersionLesser) {
                try {
                    DatapatchHelper.runDatapatch(dbSettings, Arrays.asList(pdbSettings.getPdbName()));
                } catch (AssistantException | IOException e) {
                    logger.log(Level.SEVERE, "Error while running datapatch in PDB" + e);
                    throw e;
                }
				// The PDB is closed and reopened after datapatch; isCreateAsRefreshable is false
				// inside this branch, so it always reopens READ WRITE.
				logger.log(Level.INFO,"bouncing the pdb after datapatch sql apply");
				PDBInfoHelper.getInstance().closePDB(dbInfo, pdbTobeCreated, PDBCloseOptions.IMMEDIATE,isRac);
				//Need to open in the same mode as setup bean
				PDBOpenMode openMode = isCreateAsRefreshable ? PDBOpenMode.READ_ONLY : PDBOpenMode.READ_WRITE;
				PDBInfoHelper.getInstance().openPDB(dbInfo, pdbTobeCreated, isRac,  false, pdbInstances, openMode);
            }

            // TDE follow-up runs only when the local CDB has a TDE wallet configured.
            if(tdeWalletConfigured)
            {
                // Key import applies only to a 12.1 home, meaning 12.1 or higher but below 12.2,
                // and only when the database role is not STANDBY.
                boolean isVersion121OrHigher = DBCAHome.getInstance().isVersion121OrHigher();
                boolean isVersion122OrHigher = DBCAHome.getInstance().isVersion122OrHigher();
                //12.1 home: import the remote PDB key
                if(isVersion121OrHigher && !isVersion122OrHigher && dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                    // Imports the source PDB's exported key, then bounces the PDB so the import is
                    // taken into account before plug-in violations are checked.
                    importPDBKeyFor12102(dbInfo, pdbTobeCreated);
                    logger.log(Level.INFO, "bouncing the pdb after key is imported to resolve the violations");
                    PDBInfoHelper.getInstance().closePDB(dbInfo, pdbTobeCreated, PDBCloseOptions.IMMEDIATE, isRac);
                    PDBOpenMode openMode = isCreateAsRefreshable ? PDBOpenMode.READ_ONLY : PDBOpenMode.READ_WRITE;
                    PDBInfoHelper.getInstance().openPDB(dbInfo, pdbTobeCreated, isRac, false, pdbInstances, openMode);
                    // Plug-in violations are only logged as a warning; they do not fail the step.
                    boolean hasPbdViolations = PDBInfoHelper.getInstance().hasPDBPlugViolationErrors(pdbTobeCreated, dbInfo);
                    if (hasPbdViolations) {
                        logger.log(Level.WARNING, "pdb has plug in violations");
                    }
                }

                // set up the TDE master key in the cloned PDB
                if (!isRemotePDBVersionLesser) {
                    // Master key setup runs only for sources that are not from an older release
                    // and only for clones that are not refreshable.
                    boolean alterSessionToPDB = true;
                    boolean isCreateMasterKey = false;
                    boolean isAutologinWallet = false;
                    if (tdeWalletConfigured) {
                        isCreateMasterKey = TDEHelper.isCreateMasterKey(dbSettings.getDatabaseRole(), dbInfo.getEncryptedWLRType(), dbSettings.isDataguardConfigured());
                        isAutologinWallet = dbConfigSettings.getTDEConfigSettings().isUseAutologinWallet();
                    }

                    // master key is not set for refreshable PDBs
                    if (!isCreateAsRefreshable) {
                        // Three choices, checked in order: reuse the CDB master key if the host
                        // requests it, else create a new key when TDEHelper says so for this role
                        // and wallet type, else set the existing key inside the PDB.
                        try {
                            if (host.isUseCDBMasterKeyForPDB()) {
                                logger.log(Level.INFO, "Activate master key in PDB.");
                                tdeHelper.useCDBMasterKeyForPDB(host, engine, pdbTobeCreated, isAutologinWallet);
                            } else if (isCreateMasterKey) {
                                logger.log(Level.INFO, "Create master key in PDB. isCreateMasterKey: " + isCreateMasterKey);
                                tdeHelper.createMasterKey(engine, pdbTobeCreated, host, alterSessionToPDB);
                            } else {
                                logger.log(Level.INFO, "Setting master key in PDB. isCreateMasterKey: " + isCreateMasterKey);
                                tdeHelper.setTDEMasterKeyInPDB(engine, pdbTobeCreated, host, alterSessionToPDB);
                            }
                        } catch (SQLFatalErrorException | InterruptedException e) {
                            logger.log(Level.WARNING, "Error while setting TDE master key in PDB");
                            throw new AssistantException(e);
                        }
                    }
                }
            }

            //Alter the PDB Init Params
            alterPDBInitParams(pdbSettings, pdbInfo);

            // global_names is restored only after the link is no longer used and the init
            // parameters have been applied, matching the earlier switch-off.
            if(isGlobalNames) {
                dbInfo.executeSql(String.format("alter session set global_names=%s", true));
            }

            if(!isCreateAsRefreshable) {
                //Configure PDB Admin
                logger.log(Level.INFO, "Configuring PDB admin user ...");
                // Admin user setup is skipped for refreshable clones; the name is taken from the
                // bean, which holds the stored spelling found earlier.
                configurePDBAdminUser(dbConfigToolSettings, pdbSettings.getPdbName(), dbInfo);
            }

			// save pdb state on RAC
            if (isRac && pdbSettings.getNodeInstanceMap() != null && !isRemotePDBVersionLesser) {
                // On RAC, saving the state on all instances lets the PDB come back in its current
                // open mode when instances restart; this is skipped for older-release sources,
                // which are closed below.
                logger.log(Level.INFO, "Saving pdb state");
                dbInfo.executeSql(String.format("alter pluggable database %s save state",pdbSettings.getPdbName()) + " instances=all");
            }
			
            //configure automatic PDB Snapshot
            if(pdbConfigSettings.isEnableAutomaticSnapshot()) {
                // Automatic snapshots use the interval in minutes and the maximum count from the
                // PDB settings.
                PDBManagementHelper.configureAutomaticPDBSnapshot(pdbTobeCreated,
                        pdbConfigSettings.getSnapshotIntervalInMins(), pdbConfigSettings.getMaxPDBSnapshots(), host, engine);
            }
        	
            // An older-release clone that was opened in UPGRADE mode is left closed.
            if (isRemotePDBVersionLesser && !isCreateAsRefreshable) {
                logger.log(Level.INFO, "Closing the cloned PDB "+ pdbTobeCreated);
                PDBInfoHelper.getInstance().closePDB(dbInfo, pdbTobeCreated, PDBCloseOptions.IMMEDIATE,isRac);
            }

            // For a refreshable clone the requested open mode decides its final state; a null mode
            // is treated as MOUNTED.
            if (isCreateAsRefreshable && !isRemotePDBVersionLesser) {
                String pdbOpenMode = pdbSettings.getOpenMode();
                if (pdbOpenMode == null) {
                    pdbOpenMode = PDBOpenMode.MOUNTED.getPDBOpenMode();
                }
                // A MOUNTED request closes the PDB IMMEDIATE, on all instances on RAC, giving e.g.
                // ALTER PLUGGABLE DATABASE "SALES" CLOSE IMMEDIATE instances=all.
                if (pdbOpenMode.equalsIgnoreCase(PDBOpenMode.MOUNTED.getPDBOpenMode())) {
                    String sqlCommand = MessageFormat.format("ALTER PLUGGABLE DATABASE \"{0}\" CLOSE", pdbSettings.getPdbName())
                            + " IMMEDIATE " ;
                    if (isRac) {
                        sqlCommand += "  instances=all";
                    }
                    logger.log(Level.INFO, "Closing the PDB "+pdbSettings.getPdbName());
                    dbInfo.executeSql(sqlCommand);
                }
            }


            // Services are created only on RAC and only when service creation is not skipped;
            // createService itself does nothing when the node list is empty.
            logger.log(Level.INFO, "createPdbService = " + createPdbService + ", isRac = " + isRac);
            if (createPdbService && isRac) {
                // - create and start service
                createService(dbSettings, pdbTobeCreated, dbInfo, pdbSettings.getPdbServiceName(), pdbSettings.getPdbReadOnlyServiceName(),isCreateAsRefreshable);
            }
        } catch (AssistantException | SQLFatalErrorException |
                IOException ex) {
            // The cause is logged in full, but only its message is carried into the
            // StepExecutionException.
            logger.log(Level.WARNING, "Assistant exception occurred while executing the SQL. Exception is ", ex);
            throw new StepExecutionException(ex.getMessage());

        } finally {
            // Cleanup runs whether the step succeeded or failed. A refreshable clone keeps the
            // link and the link user, because its refreshes pull data from the source through that
            // link.
            try {
                if (isCreateDBLink && !isCreateAsRefreshable)
                    remotePDBHelper.dropDBLink(dbInfo, dbLinkName);
            } catch (Exception e) {
                logger.log(Level.INFO, "Failure to Drop DBlink. Error is " + e.getMessage(), e);
            }
            try {
                // The link user is dropped whenever it was requested, even if its creation failed
                // above; spooling on both engines is stopped in the same try block.
                if (pdbConfigSettings != null && pdbConfigSettings.isCreateDbLinkUser() && !isCreateAsRefreshable) {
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
     * Create the RO and RW services for the remote cloned PDB
     *
     * @param dbSettings
     * @param pdbTobeCreated
     * @param dbInfo
     * @param pdbServiceName
     * @param pdbROServiceName
     * @param refreshablePDB
     * @throws AssistantException
     */
    private void createService(final DBSettings dbSettings, final String pdbTobeCreated, DBInfo dbInfo,
                               final String pdbServiceName, final String pdbROServiceName, final boolean refreshablePDB) throws AssistantException {

        // Creates the read-write and read-only services for the cloned PDB across the RAC node
        // list; nothing happens when that list is null or empty.
        List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
        if (null != nodeList && !nodeList.isEmpty()) {
            logger.log(Level.INFO, "Creating PDB service for remote cloned PDB:" + pdbTobeCreated);

            // The service domain comes from db_domain in the local init parameters.
            InitParamSettings initParmSetting = dbSettings.getInitParamCollection().getInitParam("db_domain");
            String dbDomain = initParmSetting.getValue();
            // RAC One Node is flagged separately so the service helper can treat it differently
            // from full RAC.
            boolean isRACOne = (null != dbSettings.getDbConfigType()) && dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
            DBServiceHelper pdbServiceHelper = DBServiceHelper.getInstance();
            DBServiceConfigSettings dbServiceConfigSettings = new DBServiceConfigSettings();
            dbServiceConfigSettings.setRWServiceName(pdbServiceName);
            dbServiceConfigSettings.setROServiceName(pdbROServiceName);
            dbServiceConfigSettings.setDbUniquename(dbSettings.getDBUniqueName());
            dbServiceConfigSettings.setNodeNames(nodeList);
            dbServiceConfigSettings.setDbName(dbSettings.getDBName());
            dbServiceConfigSettings.setPdbName(pdbTobeCreated);
            dbServiceConfigSettings.setDbDomain(dbDomain);
            dbServiceConfigSettings.setRACOne(isRACOne);
            dbServiceConfigSettings.setAddNetworkEntry(true);
            dbServiceConfigSettings.setRelocatePDB(false);
            dbServiceConfigSettings.setRemoteClone(true);
            dbServiceConfigSettings.setForceCreateROService(false);//false for remote clone
            dbServiceConfigSettings.setRefreshablePDB(refreshablePDB);
            pdbServiceHelper.createPDBService(dbServiceConfigSettings,dbInfo);
            logger.log(Level.INFO, "Created and started PDB service.");
        }
    }

    private void importPDBKeyFor12102(DBInfo dbInfo, String pdbTobeCreated) throws AssistantException {
        // Imports the exported TDE key file, protected by the source's key file secret, into the
        // cloned PDB on a 12.1 home.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
        DBSettings remoteDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        String pdbKeySecretPassword = remoteDBSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET);
        String pdbExportedTdeKeyFile = tdeConfigSettings.getExportedTDEKeysLocation();

        logger.log(Level.INFO, "Importing the remote pdb key into " + pdbTobeCreated);
        try {
            //Set the DB container to PDB
            dbInfo.getSQLStepInterface().executeSql("ALTER SESSION SET CONTAINER = \"" + pdbTobeCreated + "\"");
            // The import runs in the PDB container selected by the previous statement, with a
            // forced import; SQL errors and interrupts are wrapped in AssistantException.
            TransparentDataEncryptionHelper.getInstance().importKeyWithForce(dbInfo.getSQLStepInterface(), host, pdbKeySecretPassword, pdbExportedTdeKeyFile);
        } catch (SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.WARNING, "Error while importing TDE key");
            throw new AssistantException(e);
        }
    }

    /**
     * Builds the CREATE PLUGGABLE DATABASE statement in a fixed clause order and runs it on the
     * local CDB. With no options the statement is CREATE PLUGGABLE DATABASE "NEW"@... FROM
     * "SRC"@"LINK", followed by the parallel clause and the file name convert text.
     */
    private void createPDBClone(DBInfo dbInfo, String pdbTobeCreated,
                                String pdbTobeCloned, String dbLinkName, String fileNameConvert,
                                String pdbStorageMaxSize, String pdbStorageMaxTempSize,
                                DBSettings dbSettings) throws AssistantException {

        logger.log(Level.INFO, "createPDBClone begin ..");
        String keystoreClause = "";
        String refreshClause = "";
        boolean tdeWalletConfigured = WalletUtil.isTDEWalletConfigured(dbInfo);
        // The keystore clause is added only when TDE is configured and the home is 12.2 or higher;
        // the password is chosen by keystore type from the wallet and HSM passwords.
        if (tdeWalletConfigured && host.getCommonAttributes().getOracleHomeObject().isVersion122OrHigher()) {
            logger.log(Level.INFO, "including keystore clause since the CDB is configured with TDE");
            String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(
                    dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                    dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
                    StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
            keystoreClause = String.format("KEYSTORE IDENTIFIED BY \"%s\"", tdeKeystorePassword);
        }

        PDBConfigSettings pdbConfigSettings = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
        // Refresh clause for refreshable clones: MANUAL gives " refresh mode manual " and AUTO
        // with an interval of 60 gives " refresh mode every 60 minutes ". Any other mode leaves
        // the bare " refresh mode ".
        if (pdbConfigSettings.isCreateAsRefreshable()) {
            refreshClause = " refresh mode ";
            PDBRefreshMode pdbRefreshMode = pdbConfigSettings.getRefreshMode();
            if (pdbRefreshMode == PDBRefreshMode.MANUAL) {
                refreshClause = refreshClause + "manual ";
            } else if (pdbRefreshMode == PDBRefreshMode.AUTO) {
                refreshClause = refreshClause + "every "
                        + pdbConfigSettings.getRefreshInterval() + " minutes " ;
            }
        }

        // With MAXSIZE 2G and a temp size of 1G the result is " STORAGE (  MAXSIZE 2G
        // MAX_SHARED_TEMP_SIZE 1G ) ". With neither value set, 23 and later homes get " STORAGE
        // INHERIT " and older ones get no storage clause.
        String storageClause = "";
        if (((null != pdbStorageMaxSize) && (!pdbStorageMaxSize.isEmpty()))
                || ((null != pdbStorageMaxTempSize)	&& (!pdbStorageMaxTempSize.isEmpty()))) {
            storageClause = " STORAGE ( ";
            if ((null != pdbStorageMaxSize) && (!pdbStorageMaxSize.isEmpty())) {
                storageClause = storageClause + " MAXSIZE " + pdbStorageMaxSize;
            }
            if ((null != pdbStorageMaxTempSize)
                    && (!pdbStorageMaxTempSize.isEmpty())) {
                storageClause = storageClause + " MAX_SHARED_TEMP_SIZE " + pdbStorageMaxTempSize;
            }
            storageClause = storageClause + " ) ";
        } else if (DBCAHome.getInstance().isVersion23OrHigher()) {
            // Only reached when both size values are null or empty.
            storageClause = storageClause + " STORAGE INHERIT ";
        }

        String createPDBSQL = String.format(
                "CREATE PLUGGABLE DATABASE \"%s\" FROM \"%s\"@\"%s\"", pdbTobeCreated, pdbTobeCloned, dbLinkName);

        // A named source snapshot is used only when snapshot creation is on and the name is not
        // empty.
        if(pdbConfigSettings.isCreateFromSnapshot()
                && null != pdbConfigSettings.getPdbSnapshotName()
                && !pdbConfigSettings.getPdbSnapshotName().isEmpty()) {
            createPDBSQL = createPDBSQL + " using snapshot " + pdbConfigSettings.getPdbSnapshotName();
        }

        // A snapshot copy is requested either explicitly or when cloning from a snapshot without
        // copying data files.
        if (pdbConfigSettings.isSnapshot() || (pdbConfigSettings.isCreateFromSnapshot() && !pdbConfigSettings.isCopyDataFiles())) {
            createPDBSQL = createPDBSQL + " snapshot copy ";
        }


        // The service name convert clause is built from the configured source service list and
        // appended only if it is not empty.
        String serviceNameConvertClause = PDBManagementHelper.getSerivceNameConvertClause(pdbConfigSettings.getSourcePDBServiceConvertList());
        // Order after the FROM part: parallel, storage, file name convert, service name convert,
        // keystore, refresh, STANDBYS, user tablespaces, NO DATA.
        createPDBSQL = createPDBSQL + PDBManagementHelper.pdbParallelClause(host);

        createPDBSQL = createPDBSQL + storageClause;
        createPDBSQL = createPDBSQL + fileNameConvert;



        if (serviceNameConvertClause != null && !serviceNameConvertClause.isEmpty()) {
            createPDBSQL = createPDBSQL + serviceNameConvertClause;
        }

        createPDBSQL = createPDBSQL + keystoreClause;

        createPDBSQL = createPDBSQL + refreshClause;

        // STANDBYS=NONE is added only when the local database is PRIMARY; for any other role, or
        // no role, the clause is left out.
        if(dbSettings.getDatabaseRole() != null && dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY){
            logger.log(Level.INFO, "Database role is primary. Adding STANDBYS=NONE.");
            createPDBSQL += " STANDBYS=NONE ";
        }


        String userTablespacesClause = getUserTablespacesClause(pdbConfigSettings);
        if(userTablespacesClause != null && !userTablespacesClause.isEmpty()) {
            createPDBSQL = createPDBSQL + userTablespacesClause;
        }

        // NO DATA clones the structure without user data.
        boolean excludePDBData = pdbConfigSettings.isExcludePDBData();
        if(excludePDBData) {
            createPDBSQL += " NO DATA ";
        }


        // The statement is logged in the form returned by the engine's getLogCommand, which
        // requires the local SQL interface to be a SQLEngine.
        logger.log(Level.INFO, "executing SQL to create a Remote PDB clone ..SQL is " + ((SQLEngine)dbInfo.getSQLStepInterface()).getLogCommand(createPDBSQL));
        dbInfo.executeSql(createPDBSQL);
    }

    /**
     * Returns null for a null or empty exclusion list. A single "all" in any case gives "
     * USER_TABLESPACES=NONE". Otherwise each name is quoted, e.g. USERS and APP give "
     * USER_TABLESPACES=ALL EXCEPT('USERS','APP')".
     */
    private String getUserTablespacesClause(PDBConfigSettings pdbConfigSettings) {
        List<String> excludeUserTablespaces =  pdbConfigSettings.getExcludePDBTablespaces();
        String userTablespacesClause = null;
        if(excludeUserTablespaces != null && !excludeUserTablespaces.isEmpty()) {

            if (excludeUserTablespaces.size() == 1 && "all".equalsIgnoreCase(excludeUserTablespaces.get(0))) {
                logger.log(Level.INFO, "Adding user_tablespaces clause..excluding all tablespaces");
                userTablespacesClause = " USER_TABLESPACES=NONE";
            } else {
                String usrTablespacesWithQuotes = String.join("','", excludeUserTablespaces);
                usrTablespacesWithQuotes = "'" + usrTablespacesWithQuotes + "'";
                logger.log(Level.INFO, "Adding user_tablespaces clause");
                userTablespacesClause = " USER_TABLESPACES=ALL EXCEPT(" + usrTablespacesWithQuotes + ")";
            }
        }
        return userTablespacesClause;
    }

    /**
     * Applies the PDB's init parameters with ALTER SYSTEM ... scope=both through the given
     * PDBInfo; nothing is run when the settings, the collection, the parsed parameter file or the
     * detail list is null or empty.
     */
    public static void alterPDBInitParams(PDBSettings pdbSettings, PDBInfo pdbInfo)
            throws SQLFatalErrorException, InterruptedException, AssistantException {
        if (pdbSettings != null && pdbSettings.getInitParamCollection() != null) {
            InitParamCollection initParamCollection = pdbSettings.getInitParamCollection();
            if (initParamCollection.getInitParams() != null && !initParamCollection.getInitParams().isEmpty()) {
                InitParamFileUtil initParamFileUtil = InitParamFileUtil.getInstance();
                InitParamFile initParamFileObject = initParamFileUtil.createInitParamFileObj(initParamCollection.getInitParams());
                if (initParamFileObject != null) {
                    List<InitParamDetails> initParams = initParamFileUtil.getInitParamDetailsList(initParamFileObject);
                    if(initParams != null && !initParams.isEmpty()) {
                        for (InitParamDetails initParam : initParams ) {
                            String name = initParam.getName();
                            // Parameters with a null name, or listed among the unmodifiable PDB
                            // parameters (matched ignoring case), are only logged.
                            if (name != null && !StringUtils.containsIgnoreCase(PDBBeanHelper.UNMODIFIABLE_PDB_INIT_PARAMS_NAMES, name)) {
                                String sidClause = "";
                                // A parameter tied to an instance gets a SID clause, e.g.
                                // open_cursors for orcl1 becomes alter system set
                                // open_cursors=<quoted value> SID='orcl1' scope=both.
                                if(initParam.getInstanceName() != null && !initParam.getInstanceName().isEmpty()) {
                                    sidClause = "SID='" + initParam.getInstanceName() + "'";
                                }
                                String value = initParamFileUtil.getFullyQuotedValue(initParamFileObject, initParam);
                                logger.log(Level.INFO, "init param name:" + name + " : " + value + " " + sidClause);
                                // The value comes back fully quoted from the parameter file
                                // utility, so it is concatenated as is.
                                pdbInfo.executeSql("alter system set " + name + "=" + value + " " + sidClause +" scope=both");
                            }
                            else {
                                logger.log(Level.INFO, "Init parameter "+ name + " is either empty or not modifyable in pdb");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This reverts the step. If DBA_PDBS lists the PDB under the name it was created with, the
     * PDB is closed on all instances when OPS is set, then dropped with its data files. Either
     * way, the data file folder is cleaned up.
     */
    @Override
    public void cancel(final StepContext stepContext) throws StepExecutionException {
        // host, engine and dbConfigToolSettings are the values left by executeImpl; the PDB name
        // is the local current PDB's name after any update to its stored spelling.
        CommonAttributes comnAtr = host.getCommonAttributes();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(dbConfigToolSettings.getDbConfigSettings().getDbSettings().getPdbSettings());
        if(null != pdbSettings) {
            String pdbName = pdbSettings.getPdbName();
            // The folder path is the datafile folder with the lower-cased PDB name appended
            // directly.
            String datafileFolder = comnAtr.getDatafileFolder() + pdbName.toLowerCase();
            try {
                // The PDB is dropped only if DBA_PDBS lists it under exactly that name; otherwise
                // only the folder is cleaned.
                String[] result = engine.executeQuery("SELECT PDB_NAME FROM DBA_PDBS WHERE PDB_NAME='" + pdbName + "'");
                //If pdb exists in CDB
                if (result != null && result.length > 0) {
                    // With OPS set the close covers all instances; the PDB must be closed before
                    // the drop.
                    if (host.isOPS()) {
                        engine.executeSql("alter pluggable database \"" + pdbName + "\" CLOSE IMMEDIATE instances=all;");
                    } else {
                        engine.executeSql("alter pluggable database \"" + pdbName + "\" CLOSE IMMEDIATE;");
                    }
                    engine.executeSql("drop pluggable database \"" + pdbName + "\" including datafiles;");
                }
                // Folder cleanup runs after a successful drop and also after a SQL failure, which
                // is only logged and does not fail the revert.
                cleanupDirs(datafileFolder);
            } catch (SQLFatalErrorException | InterruptedException e) {
                logger.log(Level.SEVERE, "Failed to delete PDB from CDB while reverting "+e);
                cleanupDirs(datafileFolder);
            }
        }
    }

    /**
     * Hands the restorer a list holding just this one folder and asks it to remove its restored
     * directories.
     */
    private void cleanupDirs(String datafileFolder)
    {
        if(restorer != null) {
            List<String> restoredDirectoryList = new ArrayList<>();
            restoredDirectoryList.add(datafileFolder);
            restorer.setRestoredDirectoryList(restoredDirectoryList);
            restorer.cleanupRestoredDirectories();
        }
    }

    /**
     * - Create PDB Admin if requested
     * - Update the PDB Admin user name in the bean and lock the user if requested
     *
     * @param dbConfigToolSettings
     * @param pdbName
     * @param dbInfo
     * @throws AssistantException
     */
    private void configurePDBAdminUser(final DBConfigToolSettings dbConfigToolSettings, final String pdbName, DBInfo dbInfo)
            throws AssistantException, SQLFatalErrorException, InterruptedException {
        // Creates the admin user when asked or when admin user checks are not skipped, then syncs
        // the bean with the name actually found in the PDB and locks the user if requested.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        String pdbAdminUser = pdbConfigSettings.getPdbAdminUser();
        boolean isCreateNewPDBAdminUser = pdbConfigSettings.isCreateNewPDBAdminUser();
        boolean skipPDBAdminUserChecks = dbConfigSettings.getConfigPreferenceSettings().isSkipPDBAdminUserChecks();
        boolean isHonorCaseSensitiveDBUserName = dbConfigSettings.getConfigPreferenceSettings().isHonorCaseSensitiveDBUserName();
        boolean isLockPDBAdminUser = pdbConfigSettings.isLockPDBAdminUser();
        RemotePDBHelper remotePDBHelper = RemotePDBHelper.getInstance();
        final StepSQLInterface engine = dbInfo.getSQLStepInterface();
        // Creation runs when a new admin user is requested or, even without that request, whenever
        // checks are not skipped.
        if (isCreateNewPDBAdminUser || !skipPDBAdminUserChecks) {
            logger.log(Level.INFO, "Invoking createNewPDBAdminUser() to create a new pdbAdmin user");
            remotePDBHelper.createNewPDBAdminUser(dbInfo, dbConfigToolSettings);
        }
        logger.log(Level.INFO, "PDBAdmin User name value from bean:" + pdbAdminUser);
        // Reads the admin user name from the PDB container, honouring case sensitivity if
        // configured; the bean is updated only when a non-empty name comes back.
        String pdbAdminUserNameFromPDBcontainer =
                PDBBeanHelper.getPDBAdminUser(engine, isHonorCaseSensitiveDBUserName, pdbName, pdbAdminUser);
        if (pdbAdminUserNameFromPDBcontainer != null && !pdbAdminUserNameFromPDBcontainer.isEmpty()) {
            pdbConfigSettings.setPdbAdminUser(pdbAdminUserNameFromPDBcontainer); //Update the bean
            logger.log(Level.INFO, "PDBAdmin User name value " + pdbAdminUserNameFromPDBcontainer + " returned from PDB Container and updated to bean:");
        }
        if (isLockPDBAdminUser) {
            logger.log(Level.INFO, "Lock PDBAdmin User:true");
            //Lock the db user if the locked flag is given
            PDBBeanHelper.lockPDBAdminUser(engine, pdbName, pdbAdminUser);
        }
    }

    /**
     * Log name used for SQL step logging on both engines in executeImpl.
     */
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }

}
