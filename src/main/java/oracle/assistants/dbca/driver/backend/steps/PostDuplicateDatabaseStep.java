/*
 * Finishes a database created by duplication so that it runs as its own database or as a standby.
 * executeImpl drives one fixed sequence: open the standby or unlock SYS and SYSTEM, adjust RAC
 * redo and undo, rewrite control_files, and prepare TDE wallets and key JSON files. It then writes
 * a pfile from the target init parameters, shuts down, restarts through a new SPFILE, sets master
 * keys, and starts again, opening the wallet where needed and the PDBs. The helpers share the
 * DBConfigToolSettings bean and one DBInfo connection, which is closed after each shutdown and
 * after startup. The bean is also kept in a field so that cancel can remove the temp wallet copy.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OsUtilsHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.SPFileSettingsHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.util.Application;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Step registered under DBCAStepID.POST_DUPLICATE with a progress weight of PROGRESS_UNIT; the ORA
 * codes in FATAL_ERRORS are handed to setFatalErrors at construction.
 */
public class PostDuplicateDatabaseStep extends Step {
    private static Logger logger = Logger.getLogger(PostDuplicateDatabaseStep.class.getName());
    /**
     * Assigned at the start of executeImpl from the Host context and read again by cancel, so
     * cancel depends on executeImpl having run first on the same object.
     */
    private DBConfigToolSettings dbConfigToolSettings;
    // Constants
    protected static final int PROGRESS_UNIT = 50;
    /**
     * Returned by getStepLogFileName and handed to setSqlStepLogging in setupSQLEngine and
     * createTDEWallet, so SQL issued by this step logs under one name.
     */
    private static final String LOG_FILE_NAME = "PostDuplicateStep.log";

    /**
     * Instance field initializers run after super(...) returns, so this array is already filled
     * when the constructor body copies it into a Vector.
     */
    private final String[] FATAL_ERRORS = {"ORA-46635", "ORA-46638"};

    /**
     * The label comes from the DBCA string resource under key POST_DUPLICATE, with the quoted text
     * as fallback.
     */
    public PostDuplicateDatabaseStep() {
        // access the resource file for text of this label
        super(DBCAStepID.POST_DUPLICATE,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("POST_DUPLICATE",
                        "Post duplicate database operations*",
                        new Object[] {}), PROGRESS_UNIT);
        // setFatalErrors takes a Vector, so the array is copied element by element, keeping its
        // order.
        Vector<String> errors = new Vector<>();
        for (int i = 0; i < FATAL_ERRORS.length; i++) {
            errors.addElement(FATAL_ERRORS[i]);
        }
        super.setFatalErrors(errors);
    }

    /**
     * The steps run strictly in order because each relies on the instance state the one before
     * leaves. First comes SQL on the open auxiliary instance, then the pfile is written, then
     * shutdown immediate. After that the SPFILE is created on a pfile start, the master key is
     * set, the instance is aborted and the final startup runs. Any AssistantException or
     * SQLFatalErrorException from a helper is rethrown as StepExecutionException carrying only the
     * message.
     */
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {
        logger.log(Level.INFO, "PostDuplicateDatabaseStep :: executeImpl() method begin..");
        // The context must be a Host, otherwise the cast throws ClassCastException; the bean is
        // stored in the field before anything else can fail, so cancel can find it.
        dbConfigToolSettings = ((DBConfigToolSettings) ((Host) stepContext).getNewSetupBean());
        final Host host = ((Host) stepContext);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DBSettings souceDBSettings = dbConfigSettings.getSourceDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();

        // The SYS password both opens the DBInfo connection below and is passed to
        // createTDEWallet.
        String sysUserPassword = targetDBSettings.getPassword(PasswordType.SYS_PASSWORD);

        boolean isCreateAsStandBy = duplicateDBSettings.isCreateAsStandby();
        // Any config type other than SI counts as RAC here, null included; createCDBJsonForKeyOCID
        // and removeSecondaryKeysFromCDBJson instead require a non-null type.
        boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
        // Get the HA-flag
        boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();
        // TDE
        boolean configureTDE = (dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE);

        String oracleHome = DBCAHome.getInstance().getHome();
        // For RAC the connection goes to the first configured instance name, for example instances
        // orcl1 and orcl2 give orcl1; a single instance uses its SID.
        String dbName = (isTargetRAC) ? targetDBSettings.getRacDBSettings().getInstanceNames()[0]
                : targetDBSettings.getSid();

        // Get the dbinfo instance
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(oracleHome, dbName, "SYS", sysUserPassword);
        // Logging and spool are set on the shared SQL engine before the first statement, so
        // everything this step runs lands in the step log.
        setupSQLEngine(dbInfo);
        InitParamCollection initParamCollection = null;

        // Skip unlocking accounts in case of standby creation
        if (isCreateAsStandBy) {
            // A standby is only opened, and a failure there is logged, not raised; a non-standby
            // copy instead gets SYS and SYSTEM unlocked with the target passwords.
            openDB(dbInfo);
        } else {
            logger.log(Level.INFO, "Duplicate DB flow, reset accounts");
            logger.log(Level.INFO, "Unlocking accounts");
            unlockAccounts(dbInfo, dbConfigSettings);
            logger.log(Level.INFO, "Done with unlocking accounts");
        }

        if (isTargetRAC) {
            // The RAC redo log and undo helpers run while the duplicated instance is still up on
            // this connection, before the pfile is written.
            RACConfigHelper.processRedologsForDuplicate(dbConfigToolSettings, dbInfo);
            RACConfigHelper.processUndoTablespacesForDuplicate(dbConfigToolSettings, dbInfo);
        }

        // Update the control_files init param when OMF or multiplexed control/redo logs are used
        initParamCollection = targetDBSettings.getInitParamCollection();
        // initParamCollection is the target's live collection. control_files and wallet_root are
        // changed in it below, and those changes reach the database only because the pfile is
        // written from it afterwards.
        boolean isMultiplexControlRedolog =
            DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
        // With OMF or multiplexed control files and redo logs, control_files is replaced by the
        // names v$controlfile reports, so the pfile lists the files the running instance actually
        // uses; a failure aborts the step.
        if (targetDBSettings.isUseOMF() || isMultiplexControlRedolog) {
            try {
                updateControlFileInitParam(dbInfo, initParamCollection);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Assistant exception occurred while updating the control_files init parameter.",
                        e);
                throw new StepExecutionException(e.getMessage());
            }
        }

        /** Get the TDEKeystoreConfigType **/
        TDEKeystoreConfigType tdeKeystoreConfigType  = null;
        if (configureTDE) {
            tdeKeystoreConfigType = targetDBSettings.getTdeKeystoreConfigType();
            if (souceDBSettings.isIsTdeWalletConfigured()) {
                // wallet_root is overwritten only when the host reports a non-empty wallet root
                // and the collection already holds a non-empty value; it is never added when
                // absent.
                if (host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
                    logger.log(Level.INFO, "reading wallet location from wallet_root param:"+host.getTdeWalletRoot());
                    InitParamSettings walletInitParam =
                        initParamCollection.getInitParam("wallet_root");
                    // If wallet_root already has a value, replace it with the host's wallet root
                    if (walletInitParam != null && walletInitParam.getValue() != null && !walletInitParam.getValue()
                                                                                                         .isEmpty())
                    {
                        logger.log(Level.INFO,
                                   "Directory: " + host.getTdeWalletRoot() +
                                   " is get set for WALLET_ROOT param");
                        initParamCollection.setInitParam("wallet_root", host.getTdeWalletRoot());
                    }
                }

                //In case of Primary DB is having TDE configured, create TDE wallet before MOUNT operation
                logger.log(Level.INFO, " Configure keystore and set master key when DB in mount mode");
                try {
                    // Any failure here aborts the step before the pfile is written, since it is
                    // rethrown as StepExecutionException.
                    createTDEWallet(host, sysUserPassword, dbInfo, dbConfigToolSettings);
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "Assistant exception occurred while creating the tde wallet.", e);
                    throw new StepExecutionException(e.getMessage());
                }

                // Only keystore types supported by the TDE CLI get CDB JSON files on the other RAC
                // nodes; for a single instance createCDBJsonForKeyOCID does nothing.
                if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                    try {
                        createCDBJsonForKeyOCID(dbConfigSettings);
                    } catch (AssistantException e) {
                        logger.log(Level.SEVERE, "Assistant exception occurred while creating the cdbJson.", e);
                        throw new StepExecutionException(e.getMessage());
                    }
                }
            } else {
                logger.log(Level.INFO, "Source database is Non-TDE");
                if (!isCreateAsStandBy) {
                    logger.log(Level.INFO, "Source database is Non-TDE and not standby. Invoking configure TDE");
                    // CONFIGURE_TDE runs as a nested step with progress weight 10 while the
                    // instance is still open, only when the source has no wallet and the target is
                    // not a standby; a standby with a non-TDE source gets no TDE setup in this
                    // branch.
                    callStep(StepFactory.getBasicStep(DBCAStepID.CONFIGURE_TDE), host, 10);
                } else{
                    logger.log(Level.INFO, "Source database is Non-TDE and standby");
                }
            }
        }

        // Create a temp pfile.
        Map<String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
        // The pfile path is the configured init parameter file or, when none is set, the default
        // file for the target SID; createSPFileWithLocationCalculation reads the same path through
        // getPFileLocation.
        String pFileLocation = getPFileLocation(dbConfigToolSettings);
        try {
            // createInitFile writes the whole collection, so the control_files and wallet_root
            // changes made above are part of the pfile.
            InitParamFileUtil.getInstance().createInitFile(initParams, new java.io.File(pFileLocation));
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Assistant exception occurred while creating the pfile.", e);
            throw new StepExecutionException(e.getMessage());
        }
        // Shutdown the DB
        try {
            //Closing SQL connection before doing host commands
            dbInfo.executeSql("shutdown immediate");
            // The connection is closed right after shutdown, before the file and listener changes
            // below.
            dbInfo.closeSQLConnection();
            // Remove the intermediate SPFILE of the auxiliary instance
            removeAuxInstanceSPfile(dbConfigToolSettings, dbInfo);
            //Create Service entry for RAC in listener.ora and tnsnames.ora
            createServiceAliasForRAC(dbConfigToolSettings);

            // Only when an SPFILE is configured: this starts the instance from the pfile and
            // creates the SPFILE from it; otherwise the instance stays down until startupDatabase.
            createSPFileWithLocationCalculation(dbConfigToolSettings, dbInfo);
            // Runs on the instance started from the pfile; setMasterKey returns early unless TDE
            // and an SPFILE are both in use, which are the cases where the instance is up at this
            // point.
            setMasterKey(dbConfigToolSettings, dbInfo);
            // shutdown abort runs under the same SPFILE condition, so startupDatabase always
            // begins from a stopped instance.
            shutdownDB(dbConfigToolSettings, dbInfo);
            startupDatabase(dbConfigToolSettings, dbInfo);
            // The condition reduces to TDE plus (not standby, or RAC, or HA registration). A
            // single-instance standby without HA is left out because startupDatabase already opens
            // its wallet between mount and read-only open; for example standby, SI and no HA give
            // false here.
            if (configureTDE && (!isCreateAsStandBy || (isCreateAsStandBy && (isTargetRAC || isHARegistrationRequired)))) {
                openWallet(dbInfo);
            }
            // Open all PDBs after the database is restarted
            if (targetDBSettings.isCDB()) {
                // PDBs are opened only after the final restart; isTargetRAC is passed through to
                // the helper.
                PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isTargetRAC);
            }

            if(configureTDE && souceDBSettings.isIsTdeWalletConfigured()){
                if(!isCreateAsStandBy) {
                    // Runs after setMasterKey has set the CDB key and the PDBs are open; a standby
                    // copy, or a source without a wallet, skips it.
                    setMasterKeyForAllPDBs(dbConfigToolSettings, dbInfo);
                }
            }
        } catch (AssistantException | SQLFatalErrorException e) {
            logger.log(Level.SEVERE, "Assistant exception occurred while starting the duplicate database.", e);
            throw new StepExecutionException(e.getMessage());
        }
    }
    /**
     * Sets or activates a master key in each user PDB, then removes the source key OCIDs from the
     * CDB JSON files. con_id 1 and 2 are the root and the seed, so only user PDBs are listed, and
     * on 12.2 and later application root clones are left out too. Names come back sorted; a null
     * or empty result skips the loop, and null entries are skipped.
     */
    public void setMasterKeyForAllPDBs(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException, SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "DuplicateDB flow: set master key for all pdbs");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        String[] existingPDBNames =null;
        //If Oracle version is 12.2 or higher, exclude Application root clones
        if(DBCAHome.getInstance().isVersion122OrHigher()){
            existingPDBNames = dbInfo.executeQuery("SELECT name FROM v$pdbs where con_id > 2 and application_root_clone = 'NO' order by name;");
        }else{
            existingPDBNames = dbInfo.executeQuery("SELECT name FROM v$pdbs where con_id > 2 order by name;");
        }
        if(existingPDBNames != null && existingPDBNames.length >0){
            for(String existingPdbName : existingPDBNames){
                if(existingPdbName != null){
                    logger.info("Set master key in pdb "+ existingPdbName);
                    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
                    // true asks the helper to switch the session into the PDB before setting its
                    // key.
                    boolean alterSessionToPDB = true;
                    boolean isAutologinWallet = dbConfigSettings.getTDEConfigSettings().isUseAutologinWallet();
                    // With the CDB-key option each PDB activates the CDB master key, passing
                    // whether the wallet is auto-login; otherwise a separate key is set inside the
                    // PDB.
                    if(dbConfigSettings.getTDEConfigSettings().isUseCDBMasterKeyForPDB()){
                        logger.log(Level.INFO, "Activate master key in PDB.");
                        tdeHelper.useCDBMasterKeyForPDB(Host.getInstance(),
                                dbInfo.getSQLStepInterface(), existingPdbName,
                                isAutologinWallet);
                    }else{
                        logger.log(Level.INFO, "Setting master key in PDB.");
                        tdeHelper.setTDEMasterKeyInPDB(dbInfo.getSQLStepInterface(),
                                existingPdbName, Host.getInstance(), alterSessionToPDB);
                    }
                }
            }
        }
        // For TDE CLI supported keystore types, remove the secondary keys from the cdb json
        /** Get the TDEKeystoreConfigType */
        TDEKeystoreConfigType tdeKeystoreConfigType = dbConfigSettings.getDbSettings().getTdeKeystoreConfigType();
        // Runs after the PDB loop, so the source key OCIDs are removed only after each PDB has
        // been given its key.
        if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
            logger.log(Level.INFO, "Duplicate flow remove secondary keys from cdbjson for local node");
            removeSecondaryKeysFromCDBJson(dbConfigSettings);
        }
    }

    /**
     * Builds CDB JSON key files on every RAC node except the local one; a single instance does
     * nothing. Node i is paired with instanceNames[i], so both lists must be in the same order and
     * the array at least as long as the node list. Example: nodes n1, n2, n3 with n2 local handle
     * n1 with instanceNames[0] and n3 with instanceNames[2].
     */
    public void createCDBJsonForKeyOCID(DBConfigSettings dbConigSettings) throws AssistantException {

        logger.log(Level.INFO, "createCDBJsonForKeyOCID method begin..");
        DBSettings targetDBSettings = dbConigSettings.getDbSettings();
        DBSettings primaryDbSettings = dbConigSettings.getSourceDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConigSettings.getDuplicateDBSettings();
        // Here a null config type counts as non-RAC.
        boolean isRAC = (null != targetDBSettings.getDbConfigType() && targetDBSettings.getDbConfigType() != DBConfigType.SI);
        if (isRAC) {
            List<String> nodes = targetDBSettings.getRacDBSettings().getRacNodesList();
            String[] instanceNames = targetDBSettings.getRacDBSettings().getInstanceNames();
            // The local node name from CRSInfo is compared case-insensitively against each node.
            String localNode = CRSInfo.getInstance().getLocalNode();
            boolean isPrimaryCreated = false;
            boolean isSecondaryCreated = false;
            for (int i = 0; i < nodes.size(); i++) {
                if (!nodes.get(i).equalsIgnoreCase(localNode)) {
                    //Creating json on all nodes other than local node and adding secondary key OCIDs
                    try {
                        // Create CDB Json with the target DB key
                        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
                        // When the factory has no provider for the target keystore type, no JSON
                        // is created and isPrimaryCreated keeps its earlier value. On the first
                        // remote node that value is false, so the check below throws.
                        if (TDEPKCS11Factory.getInstance(targetDBSettings.getTdeKeystoreConfigType()) != null) {
                            isPrimaryCreated = tdeHelper.createCDBJson(isRAC, nodes.get(i), instanceNames[i],
                                    targetDBSettings.getTdeKMSKeyOCID(), dbConigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs(),
                                    targetDBSettings.getTdeKeystoreConfigType());
                        }

                        // Add the source DB key OCID as secondary key when not creating a standby
                        if (!(duplicateDBSettings.isCreateAsStandby())) {
                            // For a non-standby the source key OCID is added as a secondary key
                            // through the provider for the source's keystore type;
                            // removeSecondaryKeysFromCDBJson takes it out again after the PDB keys
                            // are set.
                            if (TDEPKCS11Factory.getInstance(primaryDbSettings.getTdeKeystoreConfigType()) != null) {
                                isSecondaryCreated = TDEPKCS11Factory.getInstance(primaryDbSettings.getTdeKeystoreConfigType()).addSecondaryKeyOCID(isRAC, nodes.get(i), instanceNames[i], primaryDbSettings.getTdeKMSKeyOCID(), dbConigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs());

                            }
                        }
                    } catch (InterruptedException e) {
                        logger.log(Level.SEVERE, "InterruptedException while creating the CDB JSON: " + e.getMessage(), e);
                        // Interruption becomes the same CDB JSON creation error as a plain
                        // failure, naming the node.
                        throw new AssistantException(e, DBCAErrorCode.CDB_JSON_CREATION_FAILE_ERR,
                                new Object[] { nodes.get(i) });
                    }

                    // A node passes only if the primary JSON was created and, unless a standby is
                    // being created, the secondary key was added. The first failing node aborts
                    // with its name, and later nodes are not processed.
                    if (!isPrimaryCreated || (!isSecondaryCreated && !(duplicateDBSettings.isCreateAsStandby()))) {
                        throw new AssistantException(DBCAErrorCode.CDB_JSON_CREATION_FAILE_ERR,
                                new Object[] { nodes.get(i) });
                    } else {
                        logger.log(Level.INFO, "CDB Json created successfully on node " + nodes.get(i));
                    }
                }
            }
        }
    }
    // Removes the secondary key OCIDs of the source DB from the cdb json on all RAC nodes
    public void removeSecondaryKeysFromCDBJson(DBConfigSettings dbConfigSettings) throws AssistantException {

        // Removes the source key OCID on every RAC node, the local node included, unlike creation,
        // which skipped it. Failures never stop the loop or the step: an AssistantException is
        // logged and the node gets a warning.
        logger.log(Level.INFO, "removeSecondaryKeysFromCDBJson method begin..");
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

        boolean isRAC = (null != targetDBSettings.getDbConfigType() && targetDBSettings.getDbConfigType() != DBConfigType.SI);
        if (isRAC) {
            List<String> nodes = targetDBSettings.getRacDBSettings().getRacNodesList();
            String[] instanceNames = targetDBSettings.getRacDBSettings().getInstanceNames();
            boolean isSecondaryKeysRemoved = false;
            for (int i = 0; i < nodes.size(); i++) {

                // The flag is reset per node so that a success on one node is not reported for the
                // next.
                isSecondaryKeysRemoved = false;
                // Remove secondary OCIDKey from CDB json
                try {
                    // No provider for the source keystore type leaves the flag false, which gives
                    // only the warning below.
                    if (TDEPKCS11Factory.getInstance(primaryDBSettings.getTdeKeystoreConfigType()) != null) {
                        isSecondaryKeysRemoved = TDEPKCS11Factory.getInstance(primaryDBSettings.getTdeKeystoreConfigType()).removeSecondaryKeyOCID(isRAC, nodes.get(i), instanceNames[i], primaryDBSettings.getTdeKMSKeyOCID());
                    }
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "InterruptedException while updating the CDB JSON: " + e.getMessage(), e);
                    logger.log(Level.SEVERE, "Failed to remove secondary keys from CDB Json on node " + nodes.get(i));
                }

                if (isSecondaryKeysRemoved) {
                    logger.log(Level.INFO, "secondary keys from CDB Json removed successfully on node " + nodes.get(i));
                }
                else
                {
                    logger.log(Level.WARNING, "Failed to remove secondary keys from CDB Json on node " + nodes.get(i));
                }
            }
        }
    }
    /**
     * Connects the engine as SYSDBA with the password from the host's common attributes and echo
     * on, then opens the wallet only if it reports closed.
     */
    public void openWallet(DBInfo dbInfo) throws SQLFatalErrorException, InterruptedException{
        logger.log(Level.INFO, "Connect to engine for opening the wallet");
        final CommonAttributes comnAtr = Host.getInstance().getCommonAttributes();
        final StepSQLInterface engine = dbInfo.getSQLStepInterface();
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
        engine.setEchoOn();
        logger.log(Level.INFO, "OPEN TDE Wallet in duplicateDB flow");
        openTDEWallet(Host.getInstance(), engine);
    }
    /**
     * Starts the target after the SPFILE restart. A single instance without HA registration is
     * started by SQL: a standby is mounted, gets its wallet opened when TDE is configured, then is
     * opened read only; otherwise it gets a plain startup. RAC or HA-registered databases are
     * started through DBServiceMgmtHelper with the unique and global names and SYS credentials.
     * The connection is closed at the end either way.
     */
    public void startupDatabase(DBConfigToolSettings dbConfigToolSettings,
                                DBInfo dbInfo) throws AssistantException, SQLFatalErrorException, InterruptedException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
        boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();
        boolean isCreateAsStandBy = duplicateDBSettings.isCreateAsStandby();
        // Single instance without HA registration is started directly through SQL
        if (!isTargetRAC && !isHARegistrationRequired) {
            if (isCreateAsStandBy) {
                dbInfo.executeSql("startup mount");
                boolean configureTDE = (dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE);
                // The wallet is opened after mount and before the read-only open; executeImpl
                // skips openWallet for this case.
                if (configureTDE) {
                    logger.log(Level.INFO, "OPEN TDE Wallet for Standby flow");
                    openTDEWallet(Host.getInstance(), dbInfo.getSQLStepInterface());
                }
                dbInfo.executeSql("alter database open read only");
            } else {
                dbInfo.executeSql("startup");
            }
        } else {
            // RAC or HA registered database
            StepSQLInterface sqlStepInterface = dbInfo.getSQLStepInterface();
            StepSQLInterface sqlEngine = sqlStepInterface;
            // A non-standby passes null start options; only a standby passes READONLY.
            StartOptions[] startOptions = null;

            if (isCreateAsStandBy) {
                startOptions = new StartOptions[] { StartOptions.READONLY };
            }
            DBServiceMgmtHelper.startHAManagedDB(targetDBSettings.getDBUniqueName(), targetDBSettings.getGdbName(),
                                                 sqlEngine, "SYS",
                                                 targetDBSettings.getPassword(PasswordType.SYS_PASSWORD), startOptions,
                                                 isTargetRAC);
        }
        // Closing here leaves openWallet to connect on its own when executeImpl calls it next.
        dbInfo.closeSQLConnection();
    }

    /*
     * Adds the service alias entries for RAC databases when the scan listener is preferred for duplication.
     */
    public boolean createServiceAliasForRAC(DBConfigToolSettings dbConfigToolSettings){
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // Returns true only when preferences exist and ask for the scan listener in duplication,
        // after the service alias entries are added; false means nothing was written. executeImpl
        // calls this for every target type.
        boolean useScanListenerForRACDuplication = false;
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        if (configPreferenceSettings != null) {
            useScanListenerForRACDuplication = configPreferenceSettings.isUseScanListenerForDuplicate();
            if (useScanListenerForRACDuplication) { // Service alias creation for RAC duplicate
                ListenerConfigStep.addServiceAliasEntryForRACDatabases(dbConfigToolSettings, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the intermediate SPFILE of the duplicate database when the storage type is FS.
     */
    public boolean removeAuxInstanceSPfile(DBConfigToolSettings dbConfigToolSettings,
                                           DBInfo dbInfo) throws StepExecutionException, AssistantException,
                                                                 SQLFatalErrorException, InterruptedException {
        // Only FS storage deletes the auxiliary SPFILE; other storage types return false. The path
        // is the db file location, a separator, "spfile", the SID and ".ora", so location
        // /u02/data with SID orcl1 gives /u02/data/spfileorcl1.ora. A failed delete is logged and
        // the method still returns true.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        if (targetDBSettings.getDbFileStorageType() == StorageType.FS) {
            logger.log(Level.INFO, "Storage type is FS, deleting the intermediate SPFILE");
            // The SID comes from getSIDofDuplicateDB, which for RAC prefers the instance found on
            // this host.
            String dupSid = getSIDofDuplicateDB(targetDBSettings);
            String spFileToRemove =
                targetDBSettings.getDbFileLocation() + File.separator + "spfile" + dupSid + ".ora";
            if (!OsUtilsHelper.getInstance().deleteFile(spFileToRemove)) {
                logger.log(Level.WARNING, "Failed to delete the intermediate SPFILE " + spFileToRemove);
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the instance from the pfile and creates the SPFILE from it, only when SPFILE use is
     * set; otherwise it returns false with the instance still down. The SPFILE path has its
     * variables replaced first, and a failure there becomes StepExecutionException.
     */
    public boolean createSPFileWithLocationCalculation(DBConfigToolSettings dbConfigToolSettings,
                                                       DBInfo dbInfo) throws StepExecutionException, AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        SPFileSettings spFileSettings = targetDBSettings.getSpFileSettings();
        String spFileLocation = (spFileSettings != null) ? spFileSettings.getSpFileLocation() : null;
        StepSQLInterface sqlStepInterface = dbInfo.getSQLStepInterface();

        // create SPFILE
        if ((spFileSettings != null) && spFileSettings.getUseSPFile()) {
            try {
                spFileLocation = VariableCollectionUtil.getInstance().replaceVariables(spFileLocation);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Assistant exception occurred while creating the spfile of the duplicate database.",
                           e);
                throw new StepExecutionException(e.getMessage());
            }
            String pFileLocation = getPFileLocation(dbConfigToolSettings);
            InitParameterFile paramFile = null;

            // When the release supports tablespace_encryption and TDE is on, the pfile is edited
            // in place before startup. encrypt_new_tablespaces is dropped if the collection has
            // it, and tablespace_encryption is set.
            if (TransparentDataEncryptionHelper.getInstance().isTablespaceEncryptionInitParamSupported()) {
                if (targetDBSettings.isConfigureTDE() == BooleanType.TRUE) {
                    InitParamCollection initParamCollection = targetDBSettings.getInitParamCollection();
                    if (initParamCollection != null ) {
                        InitParamSettings tablespaceEncryptionParam =
                            initParamCollection.getInitParam("tablespace_encryption");
                        InitParamSettings encryptTablespacesParam =
                            initParamCollection.getInitParam("encrypt_new_tablespaces");
                        try {
                            paramFile = new InitParameterFile(pFileLocation, false);
                            if (encryptTablespacesParam != null) {
                                paramFile.deleteParameter("encrypt_new_tablespaces");
                                logger.log(Level.INFO, "Remove initParam encrypt_new_tablespaces");
                            }

                            // The configured tablespace_encryption value is used only when it is
                            // non-empty and not marked for inclusion; every other case, including
                            // no such parameter, writes AUTO_ENABLE.
                            if ((tablespaceEncryptionParam != null) && (tablespaceEncryptionParam.getValue() != null) &&
                                !tablespaceEncryptionParam.getValue().isEmpty() &&
                                !tablespaceEncryptionParam.isInclude()) {
                                paramFile.setParameter("tablespace_encryption",
                                                       tablespaceEncryptionParam.getValue());
                                logger.log(Level.INFO, "set tablespace_encryption with value: " +
                                           tablespaceEncryptionParam.getValue());
                            } else {
                                paramFile.setParameter("tablespace_encryption", "AUTO_ENABLE");
                                logger.log(Level.INFO, "set tablespace_encryption with value: AUTO_ENABLE");
                            }
                            paramFile.save();

                        } catch (IOException e) {
                            // An IOException only warns; startup still uses whatever pfile is on
                            // disk.
                            logger.log(Level.WARNING, "Exception occured wile updating parameter file", e);
                        }
                    }
                }
            }

            // If the file object was created, its reported name is used for startup; otherwise the
            // path from getPFileLocation is used.
            if (paramFile != null) {
                pFileLocation = paramFile.getName();
            }
            // trim keeps surrounding whitespace out of the quoted pfile path in the statement.
            dbInfo.executeSql("startup pfile='" + pFileLocation.trim() + "'");
            // Create the SPFILE from the pfile
            SPFileSettingsHelper.getInstance().createSPFile(spFileLocation, pFileLocation,
                                                            targetDBSettings.getDbFileStorageType(), sqlStepInterface);
            // true means the instance is now running from the pfile, which setMasterKey and
            // shutdownDB rely on.
            return true;
        }
        return false;
    }

    /**
     * Aborts the pfile-started instance and closes the connection, under the same SPFILE condition
     * as createSPFileWithLocationCalculation, so it only runs when that method left the instance
     * up.
     */
    public boolean shutdownDB(DBConfigToolSettings dbConfigToolSettings,
                              DBInfo dbInfo) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        SPFileSettings spFileSettings = targetDBSettings.getSpFileSettings();

        if (spFileSettings != null && spFileSettings.getUseSPFile()) {
            dbInfo.executeSql("shutdown abort");
            dbInfo.closeSQLConnection();
            return true;
        }
        return false;
    }
    /**
     * Sets the CDB master key and updates known keystore providers while the instance runs from
     * the pfile. Nothing happens unless TDE and an SPFILE are both configured, and the result is
     * true only when the source had a wallet. For a non-standby CDB all PDBs are opened first,
     * with ORA-28365 and ORA-00704 tolerated only for that call.
     */
    public boolean setMasterKey(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws SQLFatalErrorException, InterruptedException, StepExecutionException, AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings souceDBSettings =  dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        SPFileSettings spFileSettings = targetDBSettings.getSpFileSettings();
        boolean configureTDE = (dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE);
        // set master key
        if (configureTDE && (spFileSettings != null && spFileSettings.getUseSPFile())) {
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            if(souceDBSettings.isIsTdeWalletConfigured()){
                boolean isCreateAsStandBy = duplicateDBSettings.isCreateAsStandby();
                if(!isCreateAsStandBy) {
                    if (targetDBSettings.isCDB()) {
                        //during MK in cdb, PDBs need to be in open mode
                        String [] IGNORABLE_ERRORS = {"ORA-28365", "ORA-00704"};
                        Vector<String> ignoreErrors = new Vector<>();
                        for(int i=0; i < IGNORABLE_ERRORS.length; i++){
                            ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
                        }
                        dbInfo.addIgnorableErrors(ignoreErrors);
                        // false is passed as the RAC flag because only this one instance is
                        // running from the pfile.
                        PDBInfoHelper.getInstance().openAllPDBs(dbInfo, false);
                        dbInfo.removeIgnorableErrors(ignoreErrors);
                    }

                    logger.log(Level.INFO, "DuplicateDB flow: set master keys for cdb");
                    // A standby skips the key change, but the provider update below runs for a
                    // standby too.
                    tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), Host.getInstance());
                }

                /** Get the TDEKeystoreConfigType **/
                TDEKeystoreConfigType tdeKeystoreConfigType = targetDBSettings.getTdeKeystoreConfigType();

                if (TDEHelper.isKnownKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                    logger.log(Level.INFO, tdeKeystoreConfigType+ " Config type, update cdbJson in all nodes.");
                    // The provider update runs only on 12.2 and later; the shared KMS ignorable
                    // list plus ORA-00604 is tolerated during it.
                    if(DBCAHome.getInstance().isVersion122OrHigher()){
                        Vector<String> ignoreErrors = new Vector<>();
                        for (int i = 0; i < BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS.length; i++) {
                            ignoreErrors.addElement(BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS[i]);
                        }
                        ignoreErrors.addElement("ORA-00604");
                        dbInfo.addIgnorableErrors(ignoreErrors);
                        try{
                            tdeHelper.configureHSMKeystore(dbInfo.getSQLStepInterface(), Host.getInstance(), true);
                            dbInfo.removeIgnorableErrors(ignoreErrors);
                        } catch (IOException e1) {
                            // An IOException is logged and the step goes on; an
                            // SQLFatalErrorException stops the step.
                            logger.log(Level.SEVERE,"IOException exception occurred while starting the duplicate database."+e1.getMessage());
                            dbInfo.removeIgnorableErrors(ignoreErrors);
                        } catch (SQLFatalErrorException e) {
                            if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)){
                                logger.log(Level.SEVERE,"Assistant exception occurred while configuring the OKV|"+tdeKeystoreConfigType.name(), e);
                            }
                            // Stops the step with only the message; for CLI-supported keystore
                            // types the full exception is logged first.
                            throw new StepExecutionException(e.getMessage());
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Deletes source database services from the copy when preferences say not to keep them.
     * Services are selected by name: anything not starting with the uppercased target DB name and
     * not a SYS$ service. For target orcl the filters are NOT LIKE 'ORCL%' and NOT LIKE 'SYS$%'.
     * Returns true whenever the query gives a non-null array, even an empty one or when deletes
     * fail.
     */
    public boolean removeSourceDBServices(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {
        boolean result = false; // indicates if any service removed.
        final DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        final DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
        final DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        // The setting must be exactly FALSE; any other value keeps all services.
        BooleanType isKeepDBSourceServices = configPreferenceSettings.isKeepSourceDBServices();
        if (isKeepDBSourceServices == BooleanType.FALSE) {
            // remove DB source services for cdb
            String srcDBName = sourceDBSettings.getDBName();
            String targetDBName = targetDBSettings.getDBName();
            // %% in the format string yields a literal %, so each LIKE pattern is a prefix
            // followed by %.
            String servicesQuery =
                String.format("select name from dba_services where upper(name) not like '%s%%' " +
                              "and upper(name) not like 'SYS$%%'", targetDBName.toUpperCase());
            String[] servicesResult = dbInfo.executeQuery(servicesQuery);
            if (servicesResult != null) {
                for (int i = 0; i < servicesResult.length; i++) {
                    try {
                        logger.log(Level.INFO, "Removing source db service: " + servicesResult[i]);
                        // Escape single quotes so the service name stays a string literal
                        dbInfo.executeSql(String.format("exec dbms_service.delete_service('%s')",
                                                         servicesResult[i] == null ? null
                                                         : servicesResult[i].replace("'", "''")));
                    } catch (AssistantException e) {
                        // A failed delete is logged and the loop moves on to the next service.
                        logger.log(Level.WARNING, "Unable to remove the source database service " +
                                   servicesResult[i] + ": " + e.getMessage());
                    }
                }

                result = true;
            } else {
                logger.log(Level.INFO, "No services retrieved for the database: " + srcDBName);
            }

            // remove source services for PDBs
            if (targetDBSettings.isCDB()) {
                // In a CDB the non-default services of each existing PDB are removed through
                // PDBInfoHelper.
                List<String> currentPDBs = dbInfo.getExistingPDBs(true);
                if (currentPDBs != null && !currentPDBs.isEmpty()) {
                    for (String currentPDB : currentPDBs) {
                        PDBInfoHelper.getInstance().removeNonDefaultPDBServices(dbInfo, currentPDB);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Uses the target's configured init parameter file when set. Null or empty falls back to the
     * instance entry manipulator's file name for the target SID, which for RAC is the configured
     * SID rather than an instance name.
     */
    public String getPFileLocation(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        InstanceEntryManipulator instanceEntryObj =
            InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());
        String pFileLocation = targetDBSettings.getInitParamFile();
        String sid = targetDBSettings.getSid();
        if (pFileLocation == null || pFileLocation.isEmpty()) {
            pFileLocation = instanceEntryObj.getIFileName(sid);

        }
        return pFileLocation;
    }
    /**
     * Opens the auxiliary instance for the standby path. An AssistantException is only logged, so
     * the step goes on with the database in whatever state it is in.
     */
    public void openDB(DBInfo dbInfo) {
        try {
            dbInfo.executeSql("alter database open");
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Assistant exception occurred while opening the auxiliary database.", e);
            // the failure is only logged
        }
    }

    /**
     * Points the shared SQL engine's step logging and spool at this step's log; an IOException is
     * logged and the engine is still returned.
     */
    public StepSQLInterface setupSQLEngine(DBInfo dbInfo) {
        StepSQLInterface engine = dbInfo.getSQLStepInterface();
        try {
            engine.setSqlStepLogging(getStepLogFileName());
            engine.setSpool(getStepLogFile());
        } catch (IOException e1) {
            // If logging fails, continue..
            logger.log(Level.SEVERE,"IOException exception occurred while starting the duplicate database."+ e1.getMessage());
        }
        return engine;
    }
    /**
     * Unlocks SYS and SYSTEM with the target passwords. When preferences skip the complexity
     * check, the default profile's verify function is cleared before the passwords are set. A
     * missing or empty SYSTEM password falls back to the SYS password; if both are empty nothing
     * is changed. All statements share one try, so the first AssistantException skips the rest and
     * is only logged.
     */
    public void unlockAccounts(DBInfo dbInfo, DBConfigSettings dbConfigSettings) {
        logger.log(Level.INFO, "unlockAccounts method begin..");
        DBSettings targetDbSettings = dbConfigSettings.getDbSettings();
        // Null target settings return without running any SQL.
        if (targetDbSettings == null) {
            return;
        }
        try {
            if(dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck()) {
                dbInfo.executeSql("ALTER PROFILE default LIMIT PASSWORD_VERIFY_FUNCTION null");
            }
            String sysPassword = targetDbSettings.getPassword(PasswordType.SYS_PASSWORD);
            String systemPassword = targetDbSettings.getPassword(PasswordType.SYSTEM_PASSWORD);

            if (sysPassword != null && !sysPassword.isEmpty()) {
                logger.log(Level.INFO, "Unlocking SYS account");
                // The password is wrapped in double quotes as a quoted identifier, which keeps its
                // case and special characters.
                dbInfo.executeSql("alter user sys account unlock identified by \"" + sysPassword + "\"");
                logger.log(Level.INFO, "SYS reset done");

                if (systemPassword == null || systemPassword.isEmpty()) {
                    systemPassword = sysPassword;
                }
            }

            if (systemPassword != null && !systemPassword.isEmpty()) {
                logger.log(Level.INFO, "Unlocking system account");
                dbInfo.executeSql("alter user system account unlock identified by \"" + systemPassword + "\"");
                logger.log(Level.INFO, "SYSTEM reset done");
            }
        } catch (AssistantException e) {
            logger.log(Level.SEVERE,"exception in setting unlocking users " + e);
        }
    }

    /**
     * Opens the wallet only when the helper reports it closed, so a call with the wallet already
     * open does nothing.
     */
    private void openTDEWallet(Host host, StepSQLInterface sqlEngine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "openTDEWallet method begin...");
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        if(tdeHelper.isTDEWalletClosed(sqlEngine)){
            logger.log(Level.INFO, "OPEN TDE Wallet");
            tdeHelper.openTDEWallet(sqlEngine, host);
        }
    }

    /** To create the TDE wallet in duplicate DB flow **/
    public void createTDEWallet(Host host, String sysUserPassword, DBInfo dbInfo, DBConfigToolSettings dbConfigToolSettings) throws InterruptedException, StepExecutionException, AssistantException {
        // Creates the target TDE wallet on the running instance. Restore from service means
        // duplicate settings exist and active duplication is off; outside that flow the source
        // wallet files are first copied to the temp location. The engine is connected as SYSDBA,
        // spooled and given the KMS ignorable errors for the operation. When the source wallet
        // path is set and not on ASM, the temp wallet location is removed afterwards.
        logger.log(Level.INFO, "Creating TDE wallet for duplicate DB in PostDuplicateDatabaseStep");
        StepSQLInterface engine = dbInfo.getSQLStepInterface();
        CommonAttributes comnAtr = host.getCommonAttributes();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DuplicateDBSettings duplicateDBSettings =
            dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
        // Same test as the static isRestoreFromServiceFlow, written inline.
        boolean isRestoreFromServiceFlow = false;
        if ((duplicateDBSettings != null) &&
            (!duplicateDBSettings.isUseActiveDatabaseDuplication())) {
            isRestoreFromServiceFlow = true;
        }
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        try {
            engine.setSqlStepLogging(getStepLogFileName());
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                           "SYSDBA");
            engine.setEchoOn();
            engine.setSpool(getStepLogFile());
            Vector<String> ignoreErrors = new Vector<>();
            for (int i = 0; i < BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS.length; i++) {
                ignoreErrors.addElement(BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS[i]);
            }
            dbInfo.addIgnorableErrors(ignoreErrors);

            String sourceTdeWalletLocation =
                host.getSourceTdeWalletLocation();
            logger.log(Level.INFO, "duplicate DB flow for TDE configuration.");
            // This test reads the host's source wallet location, whereas copyPrimaryDBTdeWallet
            // reads the location in the source DB settings.
            boolean isPrimaryDBOnRemoteNode = ((null != sourceTdeWalletLocation) &&
                                               (!ASMUtils.isASMPath(sourceTdeWalletLocation)));
            // Copy the source wallet when not in the restore from service flow
            if (!isRestoreFromServiceFlow) {
                logger.log(Level.INFO,
                           "primaryDB configured with TDE, copy the wallet to remote DB node");
                copyPrimaryDBTdeWallet(dbConfigSettings);
            }

            tdeHelper.createTDEWallet(engine, host);

            // Remove the temp wallet location after the wallet is created
            if ((isPrimaryDBOnRemoteNode)) {
                final String oracleBase = DBCAHome.getInstance().getOracleBase();
                final String dbName = dbConfigSettings.getDbSettings().getDBName();
                // The directory removed is the whole temp wallet location for the target DB name,
                // the parent of the tde subdirectory the copy wrote into.
                String targetDirForWallet = TransparentDataEncryptionHelper.getTDETempWalletLocation(oracleBase, dbName);
                removeTempWalletLocation(targetDirForWallet);
            }
            engine.spoolOff();
            dbInfo.removeIgnorableErrors(ignoreErrors);
        } catch (SQLFatalErrorException | VariableFormatException | VariableNotFoundException | IOException |
                 ClusterException e) {
            logger.log(Level.WARNING, "Error while trying to configure TDE wallet for duplicate database: " +
                       e.getMessage());
            // Each listed failure type becomes a StepExecutionException that keeps only the
            // message.
            throw new StepExecutionException(e.getMessage());
        } finally {
            if (engine != null) {
                try {
                    // done() runs in finally, after a failure too; its own IOException is only
                    // logged.
                    engine.done();
                } catch (IOException e) {
                    logger.log(Level.WARNING, e.getMessage());
                }
            }
        }

    }

    /*
      * Returns true when the duplicate DB is not created by active database duplication,
      * i.e. in the restore from service flow.
      */
    public static boolean isRestoreFromServiceFlow(DBConfigSettings dbConfigSettings) {
        // Null settings or missing duplicate settings give false; otherwise the result is true
        // exactly when active duplication is off.
        logger.log(Level.INFO, "isRestoreFromServiceFlow method begin..");

        boolean isRestoreFromServiceFlow = false;
        DuplicateDBSettings duplicateDBSettings = null;

        if (dbConfigSettings != null) {
            duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
            if ((duplicateDBSettings != null) && (!duplicateDBSettings.isUseActiveDatabaseDuplication())) {
                isRestoreFromServiceFlow = true;
            }
        }
        logger.log(Level.INFO,
                   "Duplicate DB: Restore from service flow, isRestoreFromServiceFlow - " + isRestoreFromServiceFlow);
        return isRestoreFromServiceFlow;
    }

    /**
     * Copies the source wallet files into the temp wallet location plus a tde subdirectory, only
     * when the source wallet path is set and not on ASM. Files ending in the wallet extension or
     * .sso are considered. An existing target file is first moved aside with the session timestamp
     * appended, and only wallet-extension files are then copied.
     */
    public static void copyPrimaryDBTdeWallet(DBConfigSettings dbConfigSettings) throws ClusterException, AssistantException {
        logger.log(Level.INFO, "copyPrimaryDBTdeWallet() method begin..");
        final String sourceTdeWalletLocation = dbConfigSettings.getSourceDbSettings().getTdeWalletLocation();
        final String oracleBase = DBCAHome.getInstance().getOracleBase();
        final String dbName = dbConfigSettings.getDbSettings().getDBName();
        // Copy the wallet files when the source wallet is not on ASM
        if ((null != sourceTdeWalletLocation) && !(ASMUtils.isASMPath(sourceTdeWalletLocation))) {
            logger.log(Level.INFO, "Copying the backup wallet to required location and creating wallet");
            OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
            String targetDirForWallet =
                TransparentDataEncryptionHelper.getTDETempWalletLocation(oracleBase, dbName) +
                File.separator + "tde";
            // Create the target directory for the wallet
            boolean isRestoreFromServiceFlow = isRestoreFromServiceFlow(dbConfigSettings);
            // The restore flow creates the directory through createDirectoryForTempWalletLocation;
            // otherwise only a missing local directory is created, and a failure there is just
            // logged.
            if (isRestoreFromServiceFlow) {
                createDirectoryForTempWalletLocation(targetDirForWallet, dbConfigSettings.getDbSettings());
            }
            else {
                if (!FileSystemInfo.getInstance().isDirPresent(targetDirForWallet)) {
                    logger.log(Level.INFO,
                               "Directory: " + targetDirForWallet + " not exist, create directory :" + targetDirForWallet);
                    try {
                        FileSystemInfo.getInstance().createDirectories(targetDirForWallet,DBCAHome.getInstance().getHome());
                    } catch (AssistantException e) {
                        logger.log(Level.WARNING, "Failed to create directory:" + targetDirForWallet);
                    }
                }
            }

            OsUtils osUtils = OsUtilsBase.getOsUtils();
            // The source wallet directory is listed on the local node; a null or empty listing
            // copies nothing.
            String[] filesList = osUtilsOPS.listDirectories("localnode", sourceTdeWalletLocation);
            String tdeWalletFileExtn = PreferenceHelper.getProperty("oracle.assistants.dbca.tdeWalletFile.extn");
            String tdeWalletFileName = "";
            tdeWalletFileName = PreferenceHelper.getProperty("oracle.assistants.dbca.tdeWalletFile.name");
            // Both preferences fall back to defaults when unset or empty, so the extension filter
            // is p12 unless configured.
            tdeWalletFileExtn = ((tdeWalletFileExtn != null) && !tdeWalletFileExtn.isEmpty()) ? tdeWalletFileExtn : "p12";
            tdeWalletFileName = ((tdeWalletFileName != null) && !tdeWalletFileName.isEmpty()) ? tdeWalletFileName : "ewallet.p12";

            if ((null != filesList) && (filesList.length > 0)) {
                // One session timestamp serves as the backup suffix, so ewallet.p12 already in the
                // target is moved to ewallet.p12_ followed by that timestamp.
                String sessionTimeStamp = ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp();
                for (String fileName : filesList) {
                    // Matching is by suffix only, and null or empty names are skipped.
                    if ((fileName != null) && !fileName.isEmpty() &&
                        (fileName.endsWith(tdeWalletFileExtn) || fileName.endsWith(".sso"))) {
                        String toFile = targetDirForWallet + File.separator + fileName;

                        if (toFile != null && !toFile.isEmpty () && new File (toFile).exists ()) {
                            String tempFile = fileName + "_" + sessionTimeStamp;
                            logger.log(Level.INFO, toFile + ": File exists, take backup of the file as " + tempFile);
                            boolean retValue = osUtils.moveAFile(toFile, targetDirForWallet + File.separator + tempFile);
                            logger.log(Level.INFO, "backup operation return code:" + retValue);
                        }

                        // .sso files get only the backup above; they are never copied.
                        if (fileName.endsWith(tdeWalletFileExtn)) {
                            boolean retValue = osUtils.copyFile(sourceTdeWalletLocation + File.separator + fileName, toFile);
                            logger.log(Level.INFO, "copy opertaion for file " + toFile + " return code:" + retValue);
                        }

                        // In the restore flow on RAC, when the target file is not shared by all
                        // nodes, the source file is copied to every node in the list.
                        // createTDEWallet calls this method only outside that flow, so from there
                        // this branch is not taken.
                        if (isRestoreFromServiceFlow) {
                            // Make sure all files copied to other nodes.
                            DBSettings dbSettings = dbConfigSettings.getDbSettings();
                            // Here a null config type counts as non-RAC.
                            boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
                            if (isRAC) {
                                final RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
                                final List<String> nodeNames = racDBSettings.getRacNodesList();
                                boolean bShared = ClusterUtils.isShared(toFile,
                                                          nodeNames.toArray(new String[nodeNames.size()]));
                                if(!bShared) {
                                    for (String crsNode : nodeNames) {
                                        RestoreFromServiceHelper.getInstance().copyFileToRemoteNode(crsNode, sourceTdeWalletLocation + File.separator + fileName, toFile);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /*
      * Creates the temp wallet location directory for the duplicate DB.
      */
     public static void createDirectoryForTempWalletLocation(String directoryToCreate , DBSettings dbSettings) throws AssistantException {
         // Creates the temp wallet directory the way its path type needs. A null, blank or
         // separator-free path is skipped. ASM paths are created on the disk group with errors
         // only logged, and Exascale paths are skipped. Anything else goes through FileSystemInfo
         // with mode 750, with the RAC node list where applicable.
         logger.log(Level.INFO, "createDirectoryForTempWalletLocation method begin..");
         if ((directoryToCreate == null) || (directoryToCreate.trim().isEmpty())) {
             return;
         }

         // A path with no separator creates nothing.
         if (directoryToCreate.indexOf(File.separator) == -1) {
             return; // Do not create directory.
         }

         if (ASMUtils.isASMPath(directoryToCreate)) {
             try {
            	 ASMUtils.getASMUtils().createDirOnDiskGroup(directoryToCreate);
             } catch (SQLFatalErrorException e) {
                 logger.log(Level.WARNING, "SQLFatalErrorException occured while creating directory:" + directoryToCreate);
             } catch (InterruptedException e) {
                 logger.log(Level.WARNING, "InterruptedException occured while creating directory:" + directoryToCreate);

             }
         } else if (DBStorageLocationHelper.isExaScalePath(directoryToCreate)) {
		 //If its an exascale path, skip directory creation
             logger.log(Level.INFO, "Folder to create: " + directoryToCreate  + " is Exascale vault");
             logger.log(Level.INFO, "Skip folder creation for Exascale vault :" + directoryToCreate);
         } else {
             FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
             String oracleHome = DBCAHome.getInstance().getHome();
             List<String> nodeList = null;
             // Here a null config type counts as RAC, unlike copyPrimaryDBTdeWallet.
             boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
             boolean isSharedPath = false;
             if (isRAC) {
                 nodeList = dbSettings.getRacDBSettings().getRacNodesList();
                 // The path counts as shared when the cluster has one node, when FileSystemInfo
                 // finds it shared across the nodes, or when it lies on ACFS.
                 isSharedPath = ((nodeList.size() == 1) || (fileSystemInfo.isSharedPath(directoryToCreate, nodeList)) ||
                                 (HAUtils.getInstance().isPathOnACFS(directoryToCreate)));
             }
             fileSystemInfo.createDirectories(directoryToCreate, isRAC, oracleHome, nodeList,
                                              isSharedPath, "750");
             logger.log(Level.INFO, "Creating Dir :" + directoryToCreate);
         }
     }

    /**
     * This method updates the initParam for control files with the control files in v$controlfile
     * 
     * @param dbInfo
     * @param initParamCollection
     * @throws oracle.assistants.common.base.exception.AssistantException
     */
    public void updateControlFileInitParam(DBInfo dbInfo,
                                           InitParamCollection initParamCollection) throws AssistantException {
        // Replaces the control_files value with the names the running instance reports in
        // v$controlfile, as a parenthesized, comma-separated list of double-quoted names. Two
        // files /a/c1.ctl and /b/c2.ctl give ("/a/c1.ctl", "/b/c2.ctl"); an empty result gives ().
        logger.log(Level.INFO, "updateControlFileInitParam() method begin..");

        // Get the control files from v$controlfile
        String[] controlFilesResult = dbInfo.executeQuery("SELECT name FROM v$controlfile");
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < controlFilesResult.length; i++) {
            logger.log(Level.INFO, "control file from v$controlfile: " + controlFilesResult[i]);
            // Only the first entry is written without a leading comma.
            if (i == 0) {
                sb.append("\"");
                sb.append(controlFilesResult[i]);
                sb.append("\"");
            } else {
                sb.append(", \"");
                sb.append(controlFilesResult[i]);
                sb.append("\"");
            }
        }
        sb.append(")");
        // control_files must already be in the collection; its value is replaced, not added, and
        // it goes into the parameter file.
        InitParamSettings controlFilesParameter = initParamCollection.getInitParam("control_files");
        controlFilesParameter.setValueAndInclude(sb.toString(), true);
    }

    /**
     * API to get SID of duplicate DB
     * 
     * @param dbSettings
     */
    private String getSIDofDuplicateDB(DBSettings dbSettings) {
        // Picks the SID of the duplicate's instance on this host; a single instance, or a null
        // config type, returns the configured SID. For RAC the local instance name from
        // HADatabaseUtils is used when the database resource is enabled. Failing that, the first
        // configured instance whose SID exists locally is used, and failing that, the first
        // instance name. With no instance names the configured SID is kept.
        logger.log(Level.INFO, "getSIDofDuplicateDB API begin");
        String sid = dbSettings.getSid();
        if (dbSettings.getDbConfigType() != null && dbSettings.getDbConfigType() != DBConfigType.SI) {
            logger.log(Level.INFO, "DBConfigType is RAC");
            String localInstaName = null;
            try {
                logger.log(Level.INFO, "Creating HADatabaseUtils object");
                HADatabaseUtils hadbUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                if (hadbUtils.isEnabled()) {
                    logger.log(Level.INFO, "db Resource is enabled");
                    localInstaName = hadbUtils.getLocalInstanceName();                    
                }
            } catch (SoftwareModuleException e) {
                // Lookup exceptions are logged, and the search falls through to the instance name
                // checks.
                logger.log(Level.WARNING, e.getMessage());
            } catch (NotExistsException e) {
                logger.log(Level.WARNING, e.getMessage());               
            }
            if (localInstaName == null) {
                logger.log(Level.INFO, "localInstaName not found");
                // Check with instance name
                String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
                if (instanceNames != null && instanceNames.length > 0) {
                    boolean foundLocalInstance = false;
                    String home = DBCAHome.getInstance().getHome();
                    for (String s : instanceNames) {
                        try {
                            // Names are checked in order; an exception on one name is logged and
                            // the next is tried.
                            foundLocalInstance = SystemDBsInfo.getInstance().isLocalSIDExist(s, home);
                            if (foundLocalInstance) {
                                sid = s;
                                logger.log(Level.INFO, "Found localInstaName, assigning SID as " + s);
                                break;
                            }
                        }
                        catch (Exception e) {
                            logger.info("Exception occurred while getting the local sid " + e.getMessage());
                        }
                    }
                    // Fallback when no name matched: the first instance name, for example orcl1
                    // from orcl1 and orcl2.
                    if (!foundLocalInstance) {
                        sid = instanceNames[0];
                        logger.log(Level.INFO, "foundLocalInstance not found assign first instance as sid"+sid);                       
                    }
                }
            }
            else
            {
                logger.log(Level.INFO, "localInstaName "+localInstaName+" found assign as SID");   
                sid = localInstaName;              
            }
        }
        logger.log(Level.INFO, "Returning the dupplicateDB instance SID as " + sid);                       
        return sid;
    }

    /**
     * to remove the temp wallet location from for duplicate DB.
     * 
     * @param tempWalletLocation
     */
    public static void removeTempWalletLocation(String tempWalletLocation) {
        // Deletes the temp wallet directory if it exists: symbolic links directly inside it are
        // deleted first, then the whole tree is removed with recDelete. A missing directory is a
        // no-op.
        logger.log(Level.INFO, "removeTempWalletLocation method begin...");
        if (FileSystemInfo.getInstance().isDirPresent(tempWalletLocation)) {
            removeSymlinksFromTempWallet(tempWalletLocation);
            logger.log(Level.WARNING, "Remove the temp wallet location for duplicate DB:" + tempWalletLocation);
            OsUtils osUtils = OsUtilsBase.getOsUtils();
            osUtils.recDelete(new File(tempWalletLocation));
        }

    }

    /*
     * This method will delete all the symbolic links in the temporary tde_wallet
     * folder created during duplicate operation.
     */
    public static void removeSymlinksFromTempWallet(String tempWalletPath)
    {
        // Only top-level symbolic links are deleted, since subdirectories are not searched.
        // listFiles returns null when the path is not a directory or cannot be read, and then
        // nothing is done.
        logger.log(Level.INFO, "Begin::removeSymlinksFromTempWallet");
        File directory = new File(tempWalletPath);
        File[] tempWalletFiles = directory.listFiles();
        if (tempWalletFiles == null)
        {
            logger.log(Level.INFO, "Error reading files from temporary tde wallet. Not able to remove symlinks.");
            return;
        }
        for(File walletEntry : tempWalletFiles) {
            Path filePath = walletEntry.toPath();
            if (Files.isSymbolicLink(filePath))
            {
                logger.log(Level.INFO, "Found symbolic link: " + walletEntry.getAbsolutePath());
                // File.delete on a link removes the link itself, not its target; a failed delete
                // is passed over silently.
                if (new File(walletEntry.getAbsolutePath()).delete())
                {
                    logger.log(Level.INFO, "Removed symbolic link: " + walletEntry.getAbsolutePath());
                }
            }
        }
    }
    /**
     * Invoked when the step is cancelled; removes the temp wallet location
     * copied from the source database.
     */
    @Override
    public void cancel(StepContext context) throws StepExecutionException {
        // Removes the temp wallet copy when the step is cancelled, only when TDE is configured and
        // the source had a wallet. It uses the same location as createTDEWallet's cleanup and
        // reads the settings field set by executeImpl.
        logger.log(Level.INFO, "Cancel method begin...");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        final String oracleBase = DBCAHome.getInstance().getOracleBase();
        final String dbName =
            dbConfigSettings.getDbSettings().getDBName();
      //During cancel wallet files copied from primary DB node should be deleted from the temp location
        if (primaryDBSettings != null &&
                (dbConfigSettings.getDbSettings().isConfigureTDE() == BooleanType.TRUE)) {
            if (primaryDBSettings.isIsTdeWalletConfigured()) {
                String targetDirForWallet =
                    TransparentDataEncryptionHelper.getTDETempWalletLocation(oracleBase,
                                                                             dbName);
                removeTempWalletLocation(targetDirForWallet);
            }
        }
    }

    /**
     * The same name is given to SQL step logging in setupSQLEngine and createTDEWallet.
     */
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }

}
