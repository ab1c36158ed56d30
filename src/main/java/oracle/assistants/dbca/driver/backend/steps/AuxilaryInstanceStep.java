/*
 * Builds and starts the auxiliary instance of a database operation as one step. It resolves the
 * init-file path and SYS password, writes a filtered copy of the init parameters as a pfile, and
 * writes instance entries and cluster or HA configuration. For a duplicate-database operation it
 * also creates a password file, prepares TDE wallet or keystore settings, starts the instance
 * NOMOUNT through a separate SQL interface, registers it with the listener, restarts it and writes
 * an spfile. For other operations it starts the instance from the pfile, writes an spfile and
 * shuts it down; for a non-SI configuration it then starts the cluster resource NOMOUNT on every
 * listed node and creates net service entries. The settings bean is stored in a field by
 * executeImpl and read back by cancel, which shuts down the instance and removes the entries,
 * services and temporary wallet the step may have created.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.InitParamConstants;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.SPFileSettingsHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.StringUtils;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepCreationException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Step run through executeImpl and undone through cancel; it registers the FATAL_ERRORS codes both
 * as step fatal errors and on the SQL error handler it configures.
 */
public class AuxilaryInstanceStep extends Step {
    /**
     * Handed to the Step constructor as the progress units this step accounts for.
     */
    protected static final int PROGRESS_UNIT = 100;
    /**
     * Returned by getStepLogFileName, which setErrorHandlerForSQLEngine passes to
     * setSqlStepLogging so SQL run during this step is logged under this name.
     */
    private static final String LOG_FILE_NAME = "AuxilaryInstanceStep.log";
    /**
     * Assigned only at the start of executeImpl and read by cancel, so cancel depends on
     * executeImpl having run first on the same instance; otherwise this field is still null.
     */
    private DBConfigToolSettings dbConfigToolSettings;
    private static Logger logger = Logger.getLogger(AuxilaryInstanceStep.class.getName());
    /**
     * Folder name inserted into the ExaScale control-file path built for a CDB snapshot clone,
     * directly before CONTROL_BACKUP_FILE.
     */
    private static final String CONTROL_FILE_FOLDER = "CONTROLFILE";
    /**
     * File name that ends the control-file path built by
     * constructControlFileLocationForCDBSnapshotClone, giving a tail of CONTROLFILE, a separator,
     * then this name.
     */
    private static final String CONTROL_BACKUP_FILE = "t_startcf.f";
    /**
     * Error codes treated as fatal; the constructor passes them to the step and
     * setErrorHandlerForSQLEngine passes them to the SQL error handler, so both places stay in
     * step only while both copy this array.
     */
    private final String[] FATAL_ERRORS = {"ORA-46635", "ORA-27154"};

    /** Constructor
     */
    public AuxilaryInstanceStep() {
        // Registers the step id, a localized title read from the string resource with the literal
        // text as its default, and PROGRESS_UNIT as this step's share of progress.
        super(DBCAStepID.AUXILARY_INSTANCE_CREATION,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("AUXILARY_INSTANCE_CREATION",
                        "Auxiliary instance creation"), PROGRESS_UNIT);
        // Copies FATAL_ERRORS in array order into a Vector, the form handed to setFatalErrors here
        // and in setErrorHandlerForSQLEngine.
        Vector errors = new Vector();
        for (int i = 0; i < FATAL_ERRORS.length; i++) {
            errors.addElement(FATAL_ERRORS[i]);
        }
        super.setFatalErrors(errors);

    }

    /**
     * Main method that will be called by DBConfigAssistant in order to execute this step.
     *
     * @param stepContext
     * @return void
     */
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {

        // The context must be a Host, or the cast throws ClassCastException; storing the bean in
        // the field here is what later lets cancel find the settings.
        dbConfigToolSettings = (DBConfigToolSettings) ((Host)stepContext).getNewSetupBean();
        Host host = (Host)stepContext;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // This flag picks between the two flows used throughout: RMAN-style duplicate (pfile with
        // exclusion lists, password file, TDE, startup via auxiliaryInstanceStartup) or plain
        // auxiliary instance creation.
        boolean isDuplicateDBFlow = dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB;
        // Read for every operation but only consulted when the duplicate pfile is written, where
        // it switches the control_files rewrite and the exclusion list.
        boolean isCreateCDBSnapshotClone = dbConfigSettings.getDuplicateDBSettings().isCreateCDBSnapshotClone();

        InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());
        String sid = dbSettings.getSid();
        // Resolved before anything is written, since the pfile, both startup statements and spfile
        // generation all use this same path with variables already replaced.
        String initFile = getInitFile(dbConfigToolSettings);
        // In the duplicate flow the password comes from the source database settings, otherwise
        // from the target settings; the same value is used for the password file and the SYSDBA
        // connection.
        String sysUserPassword = getSysUserPassword(dbConfigToolSettings, isDuplicateDBFlow);
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        if (isDuplicateDBFlow) {
            // Runs before the pfile is written so any wallet_root value it rewrites lands in the
            // pfile; it also may write the sqlnet wallet entry and copy the source wallet, and
            // returns the same target collection it changed.
            initParamCollection = configureTDEParamsForDuplicateDB(dbConfigToolSettings);
        }

        // Create a pfile in the init file location.
        if (initFile != null) {
            // Skipped entirely when no init-file path was resolved; in that case no pfile is
            // written here.
            logger.log(Level.INFO, "Creating Init parameter file:" + initFile);
            if (isDuplicateDBFlow) {
                // Duplicate pfile applies the duplicate or snapshot-clone exclusion lists and the
                // RAC reset list on top of the collection's own excluded parameters; the other
                // branch applies only the collection's own list.
                createPfileForRMANDuplicate(initFile, initParamCollection, dbSettings, isCreateCDBSnapshotClone);
            } else {
                createPfileForAuxInstanceCreation(initFile, initParamCollection, dbSettings.getDbConfigType());
            }
            logger.log(Level.INFO, "Init parameter file created:" + initFile);
        }

        // Create password file.
        if (isDuplicateDBFlow) {
            // Password-file path comes from the instance entry for this SID and can contain
            // variables, which are replaced before the file is written.
            String passwordFile = instanceEntryObj.getPasswordFile(sid);
            try {
                passwordFile = VariableCollectionUtil.getInstance().replaceVariables(passwordFile);
                logger.log(Level.INFO, "Creating password file");
                // The complexity-check flag from the configuration preferences is passed through,
                // so a password that fails complexity rules is only accepted when skipping was
                // requested.
                CommonUtils.createPasswordFile(DBCAHome.getInstance(), passwordFile, sysUserPassword, null,
                        dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());
                logger.log(Level.INFO, "Password file creation is fine.");
            } catch (AssistantException e) {
                logger.log(Level.SEVERE,
                        "Exception occurred while replacing variables in password file location", e);
                // Only the message is carried into StepExecutionException; the stack trace
                // survives only in the log written just above.
                throw new StepExecutionException(e.getMessage());
            } catch (IOException e) {
                logger.log(Level.SEVERE, "IOException occurred while creating password file", e);
                throw new StepExecutionException(e.getMessage());
            }
        }

        // Writes the oratab/registry entry for SI, or the RAC or SIHA configuration, before any
        // startup so the instance can be found and, for RAC, has its password file location set.
        createInitialConfiguration(dbConfigToolSettings);
        // Configured before fetching sqlEngine on the next line because the method may reset the
        // host SQL interface when it is null; fetching afterwards picks up the interface that
        // received the handler.
        setErrorHandlerForSQLEngine();
        StepSQLInterface sqlEngine = host.getStepSQLInterface();

        if (isDuplicateDBFlow) {
            try {
                // This startup uses its own SQL interface obtained from DBInfo rather than
                // sqlEngine above; any of the three failures is rewrapped, keeping only the
                // message.
                auxiliaryInstanceStartup(dbConfigToolSettings);
            } catch (AssistantException | InterruptedException | StepExecutionException ex) {
                logger.log(Level.SEVERE, "Exception occurred while starting up the auxiliary instance", ex);
                throw new StepExecutionException(ex.getMessage());
            }
        } else {
            //Generate SP file from pfile name+ Shutdown instance
            SPFileSettings spFileSettings = dbSettings.getSpFileSettings();
            // Without spfile settings the non-duplicate flow ends here: the pfile and initial
            // configuration exist but the instance is never started.
            if (spFileSettings != null) {
                String spFileLocation = spFileSettings.getSpFileLocation();
                // Converts the configured spfile location to its OMF form before the ExaScale
                // check, so the check and the template suffix both work on the converted path.
                spFileLocation = StringUtil.getOMFPathFromFileLocation(spFileLocation);

                // Add datafileVaultTemplate if exists
                if (DBStorageLocationHelper.isExaScalePath(spFileLocation)) {
                    // Appends the template in parentheses only for ExaScale paths with a non-empty
                    // template; for example a location L with template T becomes L(T).
                    if(dbConfigSettings.getDatafileVaultTemplate() != null && !dbConfigSettings.getDatafileVaultTemplate().isEmpty()) {
                        // Add datafileVaultTemplate at the end of the path
                        spFileLocation += "(" + dbConfigSettings.getDatafileVaultTemplate() + ")";
                        logger.log(Level.INFO,
                                "SpFile after adding datafileVaultTemplate if exists: " + spFileLocation);
                    }
                }
                try {
                    // Connects as SYSDBA to the not-yet-started instance; startup nomount must
                    // precede createSPFile because the spfile is generated through this running
                    // instance.
                    sqlEngine.connect(CommonAttributes.SYSDBA_USER_NAME, sysUserPassword, "SYSDBA");
                    String startupSQL = "startup nomount pfile='" + initFile.trim() + "'";

                    logger.log(Level.INFO, "executing: " + startupSQL);
                    // Starts the instance NOMOUNT from the pfile just written, so every parameter
                    // still included in that file is in effect.
                    sqlEngine.executeSql(startupSQL);
                    logger.log(Level.INFO, "Auxilary instance startup successful");
                    logger.log(Level.INFO, "Generating spfile for auxiliary instance in " + spFileLocation);
                    //Create spfile from given paramaters
                    SPFileSettingsHelper.getInstance().createSPFile(spFileLocation, initFile,
                            dbSettings.getDbFileStorageType(), sqlEngine);

                    logger.log(Level.INFO, "Shutting down auxiliary instance");

                    // The instance is shut down once the spfile exists; for SI it stays down,
                    // while non-SI restarts it below through the cluster resource.
                    sqlEngine.shutdown(1);
                } catch (SQLFatalErrorException ex) {
                    logger.log(Level.SEVERE, "Exception occurred while generating auxiliary instance spfile", ex);
                    throw new StepExecutionException(ex.getMessage());
                }

                // Any configuration type other than SI is handled as a cluster database here.
                boolean isRAC = dbConfigSettings.getDbSettings().getDbConfigType() != DBConfigType.SI;
                if (isRAC) {
                    RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
                    List<String> nodeList = racDBSettings.getRacNodesList();
                    // Node list becomes an array because the cluster start call and
                    // NetworkUtilsOPS both take node names that way.
                    String[] nodeNames = nodeList.toArray(new String[nodeList.size()]);
                    try {
                        HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                        // Enables the resource only when it is disabled; AlreadyEnabledException
                        // is only logged, so a resource enabled in between does not fail the step.
                        if (!haDatabaseUtils.isEnabled()) {
                            try {
                                logger.log(Level.INFO, "Enabling auxiliary instance RAC database resource");
                                haDatabaseUtils.enable();
                            } catch (AlreadyEnabledException e) {
                                logger.log(Level.WARNING, "Database resource is already enabled " + e);
                            }
                        }
                        logger.log(Level.INFO, "Starting auxiliary instance RAC database resource");
                        StartOptions[] startOptions = new StartOptions[] { StartOptions.NOMOUNT };

                        // Starts the resource NOMOUNT on every node in the list, matching the
                        // NOMOUNT state used for the SI startup.
                        haDatabaseUtils.start(nodeNames, startOptions);
                    } catch (AlreadyRunningException e) {
                        // An already running database is not a failure; control falls through to
                        // creating net service entries as on a normal start.
                        logger.log(Level.INFO, "Database is already running.", e);
                    } catch (NotExistsException e) {
                        logger.log(Level.SEVERE,
                                "NotExistsException occurred while starting auxiliary instance RAC resource.", e);
                        throw new StepExecutionException(e.getMessage());
                    } catch (SoftwareModuleException e) {
                        logger.log(Level.SEVERE,
                                "SoftwareModuleException occurred while starting auxiliary instance RAC resource.", e);
                        throw new StepExecutionException(e.getMessage());
                    } catch (ServerException e) {
                        logger.log(Level.SEVERE,
                                "ServerException occurred while starting auxiliary instance RAC resource.", e);
                        throw new StepExecutionException(e.getMessage());
                    } catch (CompositeOperationException e) {
                        logger.log(Level.SEVERE,
                                "CompositeOperationException occurred while starting auxiliary instance RAC resource.",
                                e);
                        throw new StepExecutionException(e.getMessage());
                    } catch (NodeException e) {
                        logger.log(Level.SEVERE,
                                "NodeException occurred while starting auxiliary instance RAC resource.", e);
                        throw new StepExecutionException(e.getMessage());
                    }
                    CommonAttributes comnAttr = host.getCommonAttributes();
                    // The global unique name from common attributes names the net service entries
                    // created on every node.
                    String gdbUniqueName = comnAttr.getGlobalDBUniqueName();
                    try {
                        NetworkUtilsOPS netConfig = new NetworkUtilsOPS(nodeNames, comnAttr.getOracleHome(),
                                stepContext.validateShared());
                        // Second argument is the negation of the MTS setting, so it is true
                        // exactly when MTS is not configured; NetAPIException is rewrapped with
                        // only its message.
                        netConfig.createNetServiceEntries(gdbUniqueName,
                                !stepContext.getInitParamAttributes().isMTSConfigured(), true);
                    } catch (NetAPIException e) {
                        throw new StepExecutionException(e.getMessage());
                    }
                }
            }
        }
    }

    
    /**
     * Configure SQLEngine with ErrorHandler to detect fatal error for auxiliary instance startup.
     */
    private void setErrorHandlerForSQLEngine() {
        // Works on the Host singleton, not the context handed to executeImpl, and connects three
        // things: the step log file, this step as error listener, and FATAL_ERRORS as the
        // handler's fatal list.
        logger.log(Level.INFO, "setErrorHandlerForSQLEngine method begin...");
        Host host = Host.getInstance();
        StepSQLInterface sqlEngine;
        StepErrorHandler errHandler;
        Vector<String> errors;

        try{
            // Resets only when no interface exists, so an existing interface and its connection
            // are kept.
            if(host.getStepSQLInterface() == null){
                host.resetStepSQLInterface();
            }

            sqlEngine = host.getStepSQLInterface();
            errHandler = host.getStepErrorHandler();
            // Only checked failure caught below; an IOException is logged and swallowed, leaving
            // the handler and fatal errors unset while the step carries on.
            sqlEngine.setSqlStepLogging(getStepLogFileName());
            // Registers this step as listener so errors the handler classifies are reported back
            // to the step.
            errHandler.setErrorListener(this);
            // The handler is attached to the SQL interface before its fatal list is filled; both
            // refer to the same handler object, so the order does not change the result.
            sqlEngine.setSQLErrorHandler(errHandler);
            errors = new Vector<String>();
            for (int i = 0; i < FATAL_ERRORS.length; i++) {
                errors.addElement(FATAL_ERRORS[i]);
            }
            // Same codes as the constructor passes to the step, now applied to SQL output on this
            // interface.
            errHandler.setFatalErrors(errors);
        }catch(IOException e){
            logger.log(Level.SEVERE, "IOException exception occurred while setting the SQLEngine with error handler for Aux instance startup.", e);
        }

    }

    /**
     * Method for the auxiliary instance startup for duplicate database operation.
     */
    public void auxiliaryInstanceStartup(DBConfigToolSettings dbConfigToolSettings) throws AssistantException,
            InterruptedException, StepExecutionException {
        // Runs the duplicate-flow startup in a fixed order: fresh SQL interface, connect, startup
        // NOMOUNT from the pfile, TDE wallet and cdbjson setup, listener registration, shutdown,
        // restart NOMOUNT from the pfile, and spfile creation. TDE work happens while the instance
        // is up because the wallet helpers run SQL through sqlEngine. The spfile goes to the
        // database configuration directory as spfile plus SID plus .ora; with SID orcl that is
        // spfileorcl.ora.
        logger.log(Level.INFO, "auxiliaryInstanceStartup method begin...");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Resolved again here rather than passed in, so the path matches the one executeImpl used
        // only while the settings are unchanged between calls.
        String initFile = getInitFile(dbConfigToolSettings);

        try {
            Host host = Host.getInstance();
            // Discards any SQL interface on the Host so later steps do not reuse one from an
            // earlier connection.
            host.resetStepSQLInterface();
            //Get DBInfo object to get a StepSQLInterface object
            boolean isTargetRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
            String instanceName = dbSettings.getSid();
            // Uses the first RAC instance name only when the array exists and is non-empty; SI, or
            // a RAC configuration with no names, falls back to the SID.
            if (isTargetRAC && dbSettings.getRacDBSettings() != null
                    && dbSettings.getRacDBSettings().getInstanceNames() != null
                    && dbSettings.getRacDBSettings().getInstanceNames().length > 0) {
                //Get first instance from the list
                instanceName = dbSettings.getRacDBSettings().getInstanceNames()[0];
            }
            logger.log(Level.INFO, "DBInfo object with dbName or SID:" + instanceName);
            // The DBInfo built for this instance name supplies the SQL interface used for all
            // statements that follow in this method.
            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), instanceName);
            StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

            //Add errors to ignored
            final String[] IGNORABLE_ERRORS = { "ORA-46630", "ORA-32006", "ORA-28389", "ORA-28354" };
            Vector<String> ignoreErrors = new Vector<String>();
            for (int i = 0; i < IGNORABLE_ERRORS.length; i++) {
                ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
            }
            dbInfo.addIgnorableErrors(ignoreErrors);

            // Passing true always selects the source database password, as executeImpl does for
            // this flow.
            String sysUserPassword = getSysUserPassword(dbConfigToolSettings,true);
            //Make connection to auxiliary instance
            sqlEngine.connect(CommonAttributes.SYSDBA_USER_NAME, sysUserPassword, "SYSDBA");

            // Startup nomount the auxiliary instance.
            String startupSQL = "startup nomount pfile='" + initFile.trim() + "'";
            logger.log(Level.INFO, "executing: " + startupSQL);
            // The startup statement embeds the trimmed pfile path inside single quotes.
            sqlEngine.executeSql(startupSQL);

            logger.log(Level.INFO, "Auxilary instance startup successful");

            DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
            //Start- Generate a cdbjont file which contains a primary database's TDE master key
            if (dbSettings.isConfigureTDE() == BooleanType.TRUE && primaryDBSettings.isIsTdeWalletConfigured()) {
                //configure TDE wallet of cloned database with primary database TDE Wallet
                logger.log(Level.INFO, "TDE wallet configured in Primary DB");
                TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
                String oracleBase = DBCAHome.getInstance().getOracleBase();
                //get dbname
                String dbName = dbSettings.getDBName();
                //Check tdeKeystoreConfigType is OKV. If not, then will create AUTO_LOGIN wallet
                TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                // A null keystore type counts as non-OKV, so the auto-login wallet is created
                // unless OKV is chosen explicitly.
                boolean isOKVFlow = tdeKeystoreConfigType != null && tdeKeystoreConfigType == TDEKeystoreConfigType.OKV;
                if (!isOKVFlow) {
                    //don't create AutoLogin wallet for OKV.
                    logger.log(Level.INFO, "creating AUTO_LOGIN wallet for duplicate DB command");
                    // This temporary location under ORACLE_BASE for the database name is the same
                    // one configureTDEParamsForDuplicateDB copies into and cancel deletes.
                    String targetDirForWallet = TransparentDataEncryptionHelper.getTDETempWalletLocation(oracleBase, dbName);

                    // A null or empty temporary location skips auto-login creation without any
                    // error.
                    if (targetDirForWallet != null && !targetDirForWallet.isEmpty()) {
                        logger.log(Level.INFO, "TDE Configured, creating the AUTO_LOGIN wallet for duplicate DB creation");
                        String srcDBTdeWalletPassword = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);

                        // Opens the copied wallet with the source wallet password and creates its
                        // auto-login form at the location derived by generateTDEWalletLocation,
                        // the same derivation used for the sqlnet entry.
                        tdeHelper.createAutoLoginKeyStore(sqlEngine, srcDBTdeWalletPassword,
                                TransparentDataEncryptionHelper.generateTDEWalletLocation(targetDirForWallet),
                                ""); //No need to pass of keystore type for non-OKV flow
                        logger.log(Level.INFO, "AUTO Login wallet creation successful");
                    }
                } else {
                    // OKV uses a separate wallet creation path instead of the auto-login copy of
                    // the source wallet.
                    createTDEWalletForOKVDuplicateFlow(host, sqlEngine);
                }
                /* Create CDB JSON file for the node where the cloned database is running and,
                   unless creating a standby, add the primary database's key to it.
                 */
                if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)
                        && TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                    logger.log(Level.INFO, "Configure cdbjson for local node for " + tdeKeystoreConfigType);
                    CommonAttributes commonAttr = host.getCommonAttributes();
                    //Gets cloned database SID
                    String dbSid = host.isOPS() ? commonAttr.getOPSAttributes().getLocalInstanceName() : commonAttr.getSID();
                    tdeHelper.createCDBJson(false, null, dbSid,host.getTDEKMSKeyOCID(),host.getKmsTdeCliCustomAuthenticationArgs(),
                            tdeKeystoreConfigType);
                    // For a standby only the local key is configured; other duplicates also
                    // receive the source database key OCID as a secondary key with the configured
                    // custom authentication arguments.
                    boolean isCreateAsStandBy = dbConfigSettings.getDuplicateDBSettings().isCreateAsStandby();
                    if (!isCreateAsStandBy) {
                        logger.log(Level.INFO,
                                "Duplicate flow Configure cdbjson for local node with secondary keys");
                        //Get primary saved TDE MK and merge it into the cdb json file
                        TDEPKCS11Factory.getInstance(tdeKeystoreConfigType)
                                .addSecondaryKeyOCID(false, null, dbSid,
                                        primaryDBSettings.getTdeKMSKeyOCID(),
                                        dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs());
                    }
                }
            }
            //End- Generate a cdbjont file which contains a primary database's TDE master key

            String registerListener = "alter system register";
            // Registers the running instance with the listener before the restart below.
            sqlEngine.executeQuery(registerListener);
            // Shuts down after listener registration and wallet setup, then restarts NOMOUNT from
            // the same pfile before the spfile is generated.
            sqlEngine.shutdown(1);

            sqlEngine.startup("nomount pfile='" + initFile.trim() + "'");

            //Create SPFile after listener registration
            String sid = dbSettings.getSid();
            // Config directory of the home, a separator, then spfile, SID and .ora.
            String spFileLocation = InstallUtils.getDatabaseConfigLocation(DBCAHome.getInstance().getHome())
                    + File.separator + "spfile" + sid + ".ora";

            //Create spfile from given paramaters
            SPFileSettingsHelper.getInstance().createSPFile(spFileLocation, initFile,
                    dbSettings.getDbFileStorageType(), sqlEngine);
        } catch (SQLFatalErrorException | IOException ex) {
            logger.log(Level.SEVERE, "Exception occurred while starting auxiliary instance", ex);
            throw new StepExecutionException(ex.getMessage());
        }

    }

    /**
     * Delegates wallet creation to the TDE helper using the Host and the open SQL interface; any
     * of the five failures is logged by message only, with no stack trace, and rethrown as
     * StepExecutionException.
     */
    public void createTDEWalletForOKVDuplicateFlow(Host host, StepSQLInterface sqlEngine) throws StepExecutionException {
        logger.log(Level.INFO, "createTDEWalletForOKVDuplicateFlow::method begin");
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        try {
            tdeHelper.createTDEWallet(sqlEngine, host);
            logger.log(Level.INFO, "Done creating TDE wallet for OKV in duplicate DB flow");
        } catch (SQLFatalErrorException | VariableFormatException | VariableNotFoundException | IOException | InterruptedException e) {
            logger.log(Level.SEVERE, "Error while trying to configure TDE wallet for OKV in duplicate database flow: " + e.getMessage());
            throw new StepExecutionException(e.getMessage());
        }
    }

    /**
     * Common method that will write configuration information to the instance entry file.
     *
     * This is common to both Instance creation and auxiliary instance creation steps.
     */
    public void createInitialConfiguration(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException {
        // Shared by instance creation and auxiliary instance creation. An oratab entry and
        // registry SID are added only for SI when the no-oratab preference is off. Non-SI then
        // gets RAC configuration with its password file location, and SI with HA registration
        // required gets SIHA configuration; SI without HA registration gets nothing beyond the
        // oratab entry.
        logger.log(Level.INFO, "createInitialConfiguration method begin...");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String sid = dbSettings.getSid();

        boolean isNoOratabEntry = dbConfigSettings.getConfigPreferenceSettings().isNoOratabEntry();
        boolean isRAC = dbConfigSettings.getDbSettings().getDbConfigType() != DBConfigType.SI;
        if (!isNoOratabEntry && !isRAC) {
            try {
                // The third argument is true when HA registration is not required; an
                // InstanceAccessException aborts the step before the registry entry is added.
                instanceEntryObj.addEntry(sid, false, !dbConfigSettings.isHaRegistrationRequired(),
                        dbSettings.getWindowsServiceUserName(),
                        dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD));
            } catch (InstanceAccessException e) {
                logger.log(Level.SEVERE, "InstanceAccessException occurred while adding new service", e);
                throw new StepExecutionException(e.getMessage());
            }
            // Runs only after addEntry succeeded and under the same SI, oratab-enabled condition.
            instanceEntryObj.addSidToRegistry(sid);
        }



        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        boolean isDuplicateDBFlow = dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB;
        // Chosen by operation type, so in the duplicate flow the RAC or SIHA configuration is
        // created with the source database password.
        String sysUserPassword = getSysUserPassword(dbConfigToolSettings, isDuplicateDBFlow);
        if (targetDBSettings.getDbConfigType() != DBConfigType.SI) {
            //***setup the pasword file location for RAC
            String pwdFileLoc = StringUtil.getOMFPathFromFileLocation(targetDBSettings.getPasswordFileLocation());
            //***append datafileVaultTemplate if exists
            if (DBStorageLocationHelper.isExaScalePath(pwdFileLoc)) {
                if (dbConfigSettings.getDatafileVaultTemplate() != null && !dbConfigSettings.getDatafileVaultTemplate().isEmpty()) {
                    pwdFileLoc += "(" + dbConfigSettings.getDatafileVaultTemplate() + ")";
                    // The template-suffixed location is written back into the target settings only
                    // when a template was appended, so createInitialRACConfiguration reads it from
                    // there.
                    targetDBSettings.setPasswordFileLocation(pwdFileLoc);
                    logger.log(Level.INFO, "Password file location after adding datafileVaultTemplate if exists: "
                            + targetDBSettings.getPasswordFileLocation());
                }
            }
            // RAC configuration receives the chosen password and the complexity-skip preference.
            RACConfigHelper.createInitialRACConfiguration(sysUserPassword, dbConfigSettings, true,
                    dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());
        } else if (dbConfigSettings.isHaRegistrationRequired()) {
            // SIHA configuration is reached only for SI with HA registration required.
            RACConfigHelper.createInitialSIHAConfiguration(sysUserPassword, dbConfigSettings, true,
                    dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());
        }
    }

    /**
     * Prepares TDE for a duplicate and returns the target settings' own init-parameter collection,
     * changed in place. The wallet directory is the temporary one under ORACLE_BASE, or the
     * configured wallet root or location for restore-from-service and OKV. With an included,
     * non-empty wallet_root supported by the helper, that parameter is pointed at the directory;
     * otherwise a sqlnet wallet entry is written. The source wallet is copied only in the
     * temporary-wallet flow. Nothing changes unless target TDE is TRUE and the source has a
     * wallet.
     */
    public InitParamCollection configureTDEParamsForDuplicateDB(DBConfigToolSettings dbConfigToolSettings)
            throws InterruptedException, StepExecutionException {
        logger.log(Level.INFO, "configureTDEParamsForDuplicateDB method begin...");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

        DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
        boolean isRestoreFromServiceFlow = false;
        // Restore-from-service means duplicate settings exist and active duplication is off; null
        // duplicate settings are treated as active duplication.
        if (duplicateDBSettings != null && !duplicateDBSettings.isUseActiveDatabaseDuplication()) {
            isRestoreFromServiceFlow = true;
        }
        String oracleBase = DBCAHome.getInstance().getOracleBase();
        //dbname
        String dbName = dbConfigSettings.getDbSettings().getDBName();
        String targetDirForWallet = TransparentDataEncryptionHelper.getTDETempWalletLocation(oracleBase, dbName);
        if(isRestoreFromServiceFlow){
            // Restore-from-service uses the configured wallet root or location instead of the
            // temporary one, and that value may be null when neither is set.
            targetDirForWallet = fetchTDEWalletLocation(dbSettings);
        }
        // Check If Primary Database TDE configured, If yes
        if (dbSettings.isConfigureTDE() == BooleanType.TRUE && primaryDBSettings != null
                && primaryDBSettings.isIsTdeWalletConfigured()) {

            /**
             *  - set WALLET_ROOT init param or the sqlnet.ora wallet location for the target database.
             *  - copy the primary database wallet unless restoring from service or using OKV.
             */
            logger.log(Level.INFO, "Configure TDE for duplicate DB, Primary DB TDE configured");

            // OKV requires the keystore type to equal OKV; a null type is non-OKV.
            boolean isOKVFlow = dbSettings.getTdeKeystoreConfigType() != null && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV;
            if (isOKVFlow) {
                //No need to copy wallet for OKV duplicate flow.
                targetDirForWallet = fetchTDEWalletLocation(dbSettings);
                logger.log(Level.INFO, "Not using temporary wallet for OKV-based duplicate flow anymore.");
            }
            try {
                // With no usable directory nothing is set or copied and the collection comes back
                // unchanged without error.
                if (targetDirForWallet != null && !targetDirForWallet.isEmpty()) {
                    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
                    InitParamSettings walletInitParam = initParamCollection.getInitParam("wallet_root");
                    // The wallet_root branch needs helper support and an existing included,
                    // non-empty wallet_root; a missing, empty or excluded one falls through to the
                    // sqlnet entry.
                    if (tdeHelper.isWalletRootInitParamSupported() && walletInitParam != null && walletInitParam.getValue() != null && !walletInitParam.getValue().isEmpty() && walletInitParam.isInclude()) {
                        logger.log(Level.INFO,
                                "primaryDB configured with TDE,  set WALLET_ROOT initparam with primaryDB wallet location");
                        initParamCollection.setInitParam("wallet_root", targetDirForWallet);
                        logger.log(Level.INFO, "Directory: " + targetDirForWallet + " is set for WALLET_ROOT param");
                    } else {
                        Host host = Host.getInstance();
                        // Resets the host SQL interface only when the host has no keystore config
                        // type before the sqlnet entry is written.
                        if(host.getTDEKeystoreConfigType() == null){
                            host.resetStepSQLInterface();
                        }

                        // Only the temporary directory is passed through
                        // generateTDEWalletLocation; a configured restore-from-service location is
                        // used exactly as given.
                        if (!isRestoreFromServiceFlow)
                            targetDirForWallet = TransparentDataEncryptionHelper.generateTDEWalletLocation(targetDirForWallet);
                        //Create sqlnet entry with the TDE wallet location for ENCRYPTION_WALLET_LOCATION variable
                        logger.log(Level.INFO,
                                "primaryDB configured with TDE, set SQLNET.ENCRYPTION_WALLET_LOCATION with TDE keystore wallet location in sqlnet.ora");
                        tdeHelper.createSqlNetEntry(host, host.getTDEKeystoreConfigType(), targetDirForWallet);
                        logger.log(Level.INFO, "TDE keystore wallet location : " + targetDirForWallet
                                + " is set for property SQLNET.ENCRYPTION_WALLET_LOCATION in sqlnet.ora");
                    }
                    //copy TDE wallet from primary database to target/cloned database
                    if (!isRestoreFromServiceFlow && !isOKVFlow) {
                        // Copying happens only in the temporary-wallet flow, the same case in
                        // which the catch block and cancel remove the temporary location.
                        PostDuplicateDatabaseStep.copyPrimaryDBTdeWallet(dbConfigSettings);
                    }
                }
            } catch (ClusterException | ClusterUtilException | NetAPIException | IOException | AssistantException e) {
                logger.log(Level.WARNING, "Error while trying to copy TDE wallet for duplicate database: ", e);
                // On failure the temporary location is removed only in the flow that fills it,
                // then the error is rethrown with its message.
                if (!isRestoreFromServiceFlow && !isOKVFlow) {
                    PostDuplicateDatabaseStep.removeTempWalletLocation(targetDirForWallet);
                }
                throw new StepExecutionException(e.getMessage());
            }
        }
        return initParamCollection;
    }

    /**
     * Prefers the wallet root over the wallet location; returns null when the settings are null or
     * both values are null or empty.
     */
    public String fetchTDEWalletLocation(DBSettings dbSettings) {
        String tdeWalletLoc = null;
        if (dbSettings != null) {
            if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty()) {
                logger.log(Level.INFO, "Specified TDE wallet Root param ");
                tdeWalletLoc = dbSettings.getTdeWalletRoot();
            } else if (dbSettings.getTdeWalletLocation() != null && !dbSettings.getTdeWalletLocation().isEmpty()) {
                logger.log(Level.INFO, "Specified TDEWalletLocation param");
                tdeWalletLoc = dbSettings.getTdeWalletLocation();
            }
        }
        return tdeWalletLoc;
    }


    /**
     * Creates a tde subdirectory under the given location when missing and copies ewallet.p12 from
     * the location into it; for location /w the copy goes to /w/tde/ewallet.p12. Directory or copy
     * failures are only logged, and a missing source file skips the copy.
     */
    public void copyTDEWalletFile(String primaryDBWalletLocation) {
        logger.log(Level.INFO, "primaryDB configured with TDE, need to create tde directory under the walletLocation");
        // tde directory under the primary db TDE wallet location
        String locationToCopyWallet = primaryDBWalletLocation + File.separator + "tde";
        if (!FileSystemInfo.getInstance().isDirPresent(locationToCopyWallet)) {
            logger.log(Level.INFO, "Directory: " + locationToCopyWallet + " not exist, create directory :" + locationToCopyWallet);
            try {
                FileSystemInfo.getInstance().createDirectories(locationToCopyWallet,
                        DBCAHome.getInstance().getHome());
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Failed to create directory:" + locationToCopyWallet);
            }
        }
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        // copy the ewallet.p12 file
        File srcWalletFile = new File(primaryDBWalletLocation, "ewallet.p12");
        if (srcWalletFile != null && srcWalletFile.exists()) {
            String toFile = locationToCopyWallet + File.separator + "ewallet.p12";
            boolean walletCopyStatus = osUtils.copyFile(srcWalletFile.getPath(), toFile);
            if (!walletCopyStatus) {
                logger.log(Level.WARNING, "Failed to copy tde wallet file ");
            }
        }
    }

    /**
     * This method writes all the init parameters to the init file location.
     * This init file generated by this method will be used to start the auxiliary instance.
     *
     * Init parameters whose "include" flag set to false are excluded.
     *
     * @param initFilePath Path where pfile needs to be written.
     * @param initParamCollection Init parameter collection.
     */
    public void createPfileForRMANDuplicate(String initFilePath, InitParamCollection initParamCollection,
            DBSettings dbSettings, boolean isCreateCDBSnapshotClone) throws StepExecutionException {
        // Writes the duplicate pfile from clones of the included parameters, so flags cleared here
        // never touch the settings; the control_files rewrite for a snapshot clone, however, is
        // stored in the original collection before copying.
        logger.log(Level.INFO, "createPfileForRMANDuplicate method begin.. ");
        initParamCollection.getInitParam("control_files");
        //for cdb snap dup controfile values to be modified
        if (isCreateCDBSnapshotClone) {
            // The returned value is db_create_file_dest rebuilt as an ExaScale control-file path,
            // the unchanged dest value for a non-ExaScale path, or null when that parameter is
            // absent, and it is stored as is.
            String controlFileLoc = constructControlFileLocationForCDBSnapshotClone(initParamCollection, dbSettings);
            initParamCollection.setInitParam("control_files", controlFileLoc);
        }

        // Create a deep copy of the init param map so that the original init parameters are not modified.
        Map<String, List<InitParamSettings>> originalInitParams = initParamCollection.getInitParams();
        // Keys whose every entry is excluded still get an empty list, so later key lookups find
        // them.
        Map<String, List<InitParamSettings>> initParamsForRMANDuplicate = new HashMap<>();
        Iterator<Map.Entry<String, List<InitParamSettings>>> entries = originalInitParams.entrySet().iterator();
        while (entries.hasNext()) {
            Entry<String, List<InitParamSettings>> entry = entries.next();
            // Exclude init params marked "include" as false.
            List<InitParamSettings> initParamList = new ArrayList<InitParamSettings>();

            for (InitParamSettings initParam : entry.getValue()) {
                if (initParam.isInclude()) {
                    try {
                        // Each included parameter is cloned so that clearing include on the copy
                        // leaves the caller's collection intact; a clone failure aborts the step.
                        initParamList.add((InitParamSettings)initParam.clone());
                    } catch (CloneNotSupportedException ex) {
                        logger.log(Level.SEVERE, "Exception while creating a copy of the init parameters", ex);
                        throw new StepExecutionException(ex.getMessage());
                    }
                }
            }
            initParamsForRMANDuplicate.put(entry.getKey(), initParamList);
        }


        //Assign duplicate init parameters to reset
        List<String> resetInitParams = new ArrayList<String>();
        //assign exclusion list for CDB Snapshot clone or duplicate DB
        List<String> excludeInitParams = new ArrayList<String>();
        // If the snapshot-clone list is null the code falls back to the default duplicate list,
        // because the else-if is reached whenever the first condition fails.
        if (isCreateCDBSnapshotClone && InitParamConstants.CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST != null) {
            excludeInitParams.addAll(InitParamConstants.CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST);
        } else if (InitParamConstants.DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST != null) {
            excludeInitParams.addAll(InitParamConstants.DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST);
        }
        if (dbSettings.getDbConfigType() != DBConfigType.SI
                && InitParamConstants.RAC_DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST != null) {
            // For non-SI targets the RAC list goes straight into the reset list rather than the
            // exclusion list.
            resetInitParams.addAll(InitParamConstants.RAC_DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST);
        }
        if (initParamCollection.getExcludedInitParams() != null)
            resetInitParams.addAll(initParamCollection.getExcludedInitParams());
        //add those necessary duplicate initparams in case if they are not defined in initparammap
        for (String prefedinedReset : excludeInitParams) {
            // Compared ignoring case against the copied keys; only names with no match are
            // appended to the reset list.
            if (!StringUtils.containsIgnoreCase(initParamsForRMANDuplicate.keySet(),
                    prefedinedReset)) {
                resetInitParams.add(prefedinedReset);
            }
        }

        //Reset tablespace encryption param if tablespace encryption is auto
        try {
            // The tablespace_encryption reset is skipped in Oracle Cloud and, when the cluster
            // type cannot be determined, the exception is logged and no reset is added.
            if (!ClusterUtils.getInstance().isOracleCloud(DBCAHome.getInstance().getHome())) {
                if (DBCAInitParamHelper.isTablespaceEncryptionAuto(dbSettings))
                    resetInitParams.add("tablespace_encryption");
            }
        } catch (ClusterException e) {
            logger.log(Level.WARNING, "Unable to identify cluster type ", e);
        }

        //Include only the ones to reset-all set to include=false
        for (String resetInitParam : resetInitParams) {
            // Matched by exact key, so a reset name that differs from a map key only in case
            // leaves that parameter included.
            if (initParamsForRMANDuplicate.containsKey(resetInitParam)) {
                List<InitParamSettings> initParamsToResetList = initParamsForRMANDuplicate.get(resetInitParam);
                for (InitParamSettings initParamToReset : initParamsToResetList) {
                    // Every entry of a multi-valued parameter is flagged, and only the cloned
                    // copies are affected.
                    initParamToReset.setInclude(false);
                }
            }
        }

        try {
            // The filtered copy is what reaches the file; an AssistantException is rethrown with
            // its message.
            InitParamFileUtil.getInstance().createInitFile(initParamsForRMANDuplicate, new File(initFilePath));
        } catch (AssistantException ex) {
            logger.log(Level.SEVERE, "Assistant exception occurred while creating the pfile.", ex);
            throw new StepExecutionException(ex.getMessage());
        }
    }

    /**
     * Builds the snapshot-clone control-file path from db_create_file_dest. For an ExaScale value
     * it strips the template, inserts the cluster GUID, appends the unique name, adds CONTROLFILE
     * plus separator plus t_startcf.f, and replaces the unique-name variable with the upper-case
     * unique name. A non-ExaScale value, including an empty string, is returned unchanged; a
     * missing parameter or null value gives null.
     */
    private String constructControlFileLocationForCDBSnapshotClone(InitParamCollection initParamCollection,
            DBSettings dbSettings) {
        String controlFileLocation = null;
        InitParamSettings dbCreateFileDestParam = initParamCollection.getInitParam("db_create_file_dest");
        if (dbCreateFileDestParam != null) {
            controlFileLocation = dbCreateFileDestParam.getValue();
            if (controlFileLocation != null && !controlFileLocation.isEmpty()) {
                //***remove template if exist
                if (DBStorageLocationHelper.isExaScalePath(controlFileLocation)) {
                    controlFileLocation = DBStorageLocationHelper.getLocationWithoutTemplate(controlFileLocation);
                    controlFileLocation = DBStorageLocationHelper.getInstance()
                            .insertClusterGUIDIntoExaScalePath(controlFileLocation);
                    controlFileLocation = DBStorageLocationHelper.getInstance()
                            .appendDBUniqueName(controlFileLocation, dbSettings.getDBUniqueName());
                    controlFileLocation += CONTROL_FILE_FOLDER + File.separator + CONTROL_BACKUP_FILE;
                    //***replace the DB unique name variable in the path
                    controlFileLocation = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(controlFileLocation,
                            dbSettings.getDBUniqueName().toUpperCase());
                }
            }
        }

        return controlFileLocation;
    }

    /**
     * This method writes all the init parameters to the init file location.
     * This init file generated by this method will be used to start the auxiliary instance.
     *
     * Init parameters whose "include" flag set to false are excluded.
     *
     * @param initFilePath Path where pfile needs to be written.
     * @param initParamCollection Init parameter collection.
     */
    public void createPfileForAuxInstanceCreation(String initFilePath, InitParamCollection initParamCollection,
            DBConfigType dbConfigType) throws StepExecutionException {
        // Same copy-and-reset scheme as the duplicate pfile but resets only the collection's own
        // excluded parameters, with no predefined lists, RAC handling or tablespace rule.
        logger.log(Level.INFO, "createPfileForAuxInstanceCreation method begin.. ");

        // Create a deep copy of the init param map so that the original init parameters are not modified.
        Map<String, List<InitParamSettings>> originalInitParams = initParamCollection.getInitParams();
        Map<String, List<InitParamSettings>> initParamsForAuxInstanceCreation = new HashMap<>();
        Iterator<Map.Entry<String, List<InitParamSettings>>> entries = originalInitParams.entrySet().iterator();
        while (entries.hasNext()) {
            Entry<String, List<InitParamSettings>> entry = entries.next();
            // Exclude init params marked "include" as false.
            List<InitParamSettings> initParamList = new ArrayList<InitParamSettings>();

            for (InitParamSettings initParam : entry.getValue()) {
                if (initParam.isInclude()) {
                    try {
                        // Clones keep the caller's collection untouched when include flags are
                        // cleared below.
                        initParamList.add((InitParamSettings)initParam.clone());
                    } catch (CloneNotSupportedException ex) {
                        logger.log(Level.SEVERE, "Exception while creating a copy of the init parameters", ex);
                        throw new StepExecutionException(ex.getMessage());
                    }
                }
            }
            initParamsForAuxInstanceCreation.put(entry.getKey(), initParamList);
        }

        // Set excluded init parameters in the temp copy of init parameters "initParamsForAuxInstanceCreation" as reset.
        List<String> resetInitParams = new ArrayList<String>();

        if (initParamCollection.getExcludedInitParams() != null)
            resetInitParams.addAll(initParamCollection.getExcludedInitParams());

        //Include only the ones to reset-all set to include=false
        for (String resetInitParam : resetInitParams) {
            // Exact-key lookup; names absent from the copy are ignored.
            if (initParamsForAuxInstanceCreation.containsKey(resetInitParam)) {
                List<InitParamSettings> initParamsToResetList = initParamsForAuxInstanceCreation.get(resetInitParam);
                for (InitParamSettings initParamToReset : initParamsToResetList) {
                    initParamToReset.setInclude(false);
                }
            }
        }
        try {
            // Writes the filtered copy to the given path, wrapping any AssistantException.
            InitParamFileUtil.getInstance().createInitFile(initParamsForAuxInstanceCreation, new File(initFilePath));
        } catch (AssistantException ex) {
            logger.log(Level.SEVERE, "Assistant exception occurred while creating the pfile.", ex);
            throw new StepExecutionException(ex.getMessage());
        }
    }

    public String getStepLogFileName() {
        // Gives the SQL step log name used by setErrorHandlerForSQLEngine.
        return this.LOG_FILE_NAME;
    }

    /**
     * Cleanup tries to shut the instance down through the SHUTDOWN_INSTANCE step and carries on if
     * that fails, then stops and deletes the HA service, removes instance entries, and deletes the
     * temporary TDE wallet location when target TDE is TRUE and the source has a wallet.
     */
    @Override
    public void cancel(StepContext context) throws StepExecutionException {
        logger.log(Level.INFO, "Cancel method begin...");
        InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        String sid = dbSettings.getSid();
        Host host = (Host)context;

        //Delete the instance
        boolean isRAC = dbConfigSettings.getDbSettings().getDbConfigType() != DBConfigType.SI;
        // Uses the host's current SQL interface, which may be the one auxiliaryInstanceStartup
        // reset.
        StepSQLInterface engine = host.getStepSQLInterface();
        try {
            // Connects with the target SYS_PASSWORD, not the choice made by getSysUserPassword, so
            // in a duplicate the target password is used here.
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, dbSettings.getPassword(PasswordType.SYS_PASSWORD), "SYSDBA");
            // Connection and shutdown failures share one catch, so a failed connect also skips the
            // shutdown step while cleanup continues.
            callStep(StepFactory.getBasicStep(DBCAStepID.SHUTDOWN_INSTANCE), context, 10);
        } catch (SQLFatalErrorException | InterruptedException | StepCreationException | StepExecutionException e) {
            //Proceed with cleanup as much as possible.
            logger.log(Level.WARNING, "Failed to delete the instance completely." + e);
        }

        // The cluster flag decides which HA service handling the helper applies.
        DBServiceMgmtHelper.stopAndDeleteHAService(isRAC, host);

        //Remove the entries created for the instance and service.
        DBServiceMgmtHelper.removeEntries(instanceEntryObj, dbSettings, sid);

        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        // The same condition as the TDE setup, but the temporary location is removed here
        // regardless of OKV or restore-from-service flow.
        if (primaryDBSettings != null && dbSettings.isConfigureTDE() == BooleanType.TRUE
                && primaryDBSettings.isIsTdeWalletConfigured()) {
            String oracleBase = DBCAHome.getInstance().getOracleBase();
            //dbname
            String dbName = dbConfigSettings.getDbSettings().getDBName();
            String targetDirForWallet = TransparentDataEncryptionHelper.getTDETempWalletLocation(oracleBase, dbName);
            // Removes the same temporary path configureTDEParamsForDuplicateDB and
            // auxiliaryInstanceStartup derive from ORACLE_BASE and the database name.
            PostDuplicateDatabaseStep.removeTempWalletLocation(targetDirForWallet);
        }

    }

    /**
     * Takes the init file from the settings and falls back to the instance entry for the SID when
     * it is null or empty; variables are replaced in either case, and an AssistantException
     * becomes StepExecutionException.
     */
    public String getInitFile(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException {
        logger.log(Level.INFO, "getInitFile method begin...");
        String initFile = null;
        try {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();

            // get the init file location from settings first, if not available read it from instance file.
            initFile = dbSettings.getInitParamFile();
            if (initFile == null || initFile.isEmpty()) {
                InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());
                String sid = dbSettings.getSid();
                initFile = instanceEntryObj.getIFileName(sid);
            }
            initFile = VariableCollectionUtil.getInstance().replaceVariables(initFile);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Exception creating init file for auxiliary instance", e);
            throw new StepExecutionException(e.getMessage());
        }
        return initFile;
    }

    /**
     * Prefers SYS_DBA_USER_PASSWORD and falls back to SYS_PASSWORD when that is null or empty,
     * reading the source database settings in the duplicate flow and the target settings
     * otherwise; the result can be null when neither is set.
     */
    public String getSysUserPassword(DBConfigToolSettings dbConfigToolSettings, boolean isDuplicateDBFlow) {

        String sysUserPassword;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();

        if (isDuplicateDBFlow) {
            //For RMAN duplicate, use the primary DB password.
            sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
            // The fallback happens only on null or empty, so a non-empty SYSDBA password always
            // wins over the SYS password.
            if(sysUserPassword == null || sysUserPassword.isEmpty())
                sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);
        } else {
            sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
            if(sysUserPassword == null || sysUserPassword.isEmpty())
                sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        }
        return sysUserPassword;
    }
}
