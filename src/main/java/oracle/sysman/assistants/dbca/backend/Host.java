/*
 * Holds what one backend run needs, from the bean mappers that fill it to the steps that read it.
 * It extends StepContext so that steps get their SQL session and Perl engine through it. One
 * static instance is set with setInstance and read with getInstance; this class never creates it
 * itself. The attribute holders are made once per Host and handed out by reference, so mappers and
 * steps edit the same objects. currentMode 2 turns sessions and Perl engines into script writers.
 * Passwords can be taken away before script generation and given back after it.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.net.ca.cx.backend.Listener;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.StepContextEvent;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.em.ManagementOptionBean;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PMEMFSSettingsBean;

/**
 * The backend's view of one run: what the bean mappers copy from the settings beans (database,
 * storage, option, clone, template, listener, key store and directory service attributes), the
 * mode of the run, its folders and its SQL session. One Host serves the whole process; the
 * silent and the interactive runs each have their own kind.
 */
public abstract class Host extends StepContext {

    /**
     * setInstance writes this field and getInstance reads it, both without locking.
     */
    private static Host instance;

    /**
     * Fixed at construction. The constructor also copies it into the common attributes.
     */
    private final String oracleHome;

    /**
     * A bit set of run modes. setMode changes one bit; setModes replaces them all. This is
     * separate from currentMode, which is what selects script generation.
     */
    private int modes;

    /**
     * Held as a plain Object, so any caller reading it must cast it to the bean type it expects.
     */
    private Object newSetupBean;

    private String logFileName;

    private String alertLogLocation;

    // A session set in place of the one the context opens, e.g. for script generation.
    private StepSQLInterface sqlInterface;

    /**
     * This holder and the ones below are final and made together with the Host. Their getters
     * never return null, and every caller gets the same object.
     */
    private final DatabaseStorageAttributes dbStorageAttributes = new DatabaseStorageAttributes();

    private final DBOptionAttributes dbOptionAttributes = new DBOptionAttributes();

    private final CloneAttributes cloneAttributes = new CloneAttributes();

    private final CloudUploadAttributes cloudUploadAttributes = new CloudUploadAttributes();

    private final TemplateManager templateManager = new TemplateManager();

    private final ConfigContext configContext = new ConfigContext();

    private TDEKeystoreConfigType tdeKeystoreConfigType;

    private MANAGEMENT_POLICY dbMgmtPolicy;

    private ArrayList<Listener> listenersToRegister;

    private boolean updateListenersOnRegister;

    private ArrayList<Listener> listenersToMigrate;

    private String[] listenersToUpdate;

    private boolean listenersUpdateOnly;

    private String[] lsnrParamsToCreate;

    // Passwords taken away while scripts are generated; the scripts prompt for them instead.
    private Map<String, String> passwordsForScriptGen;

    private boolean allowPDBToReadOnlyMode;
    private boolean bounceDatabase;
    private boolean configureOLSOID;
    private boolean configureTDE;
    private boolean createCDBSnapshotClone;
    private boolean createTDESepsWallet;
    private String credPw;
    private String credService;
    private String credUser;
    /**
     * When this is 2, createStepSQLInterface and createPerlEngine return script-writing versions.
     * Any other value uses the live database.
     */
    private int currentMode;
    private String dsCertificatePath;
    private boolean dsRegistered;
    private boolean dsRegistration;
    private String dsServiceUser;
    private String dsType;
    private int dataBaseConfType;
    private String databaseCN;
    private String databaseRole;
    private boolean dataguardConfigured;
    private String dirServicePassword;
    private String dirServiceUserName;
    private String directoryServiceWalletLocation;
    private boolean enableTwoStagePatches;
    private boolean encryptAllPDBTablespaces;
    private boolean encryptAllTablespaces;
    private boolean exportTDEKeys;
    private String exportedTDEKeysLocation;
    private String exportedTDEKeysSecret;
    private boolean haRegistrationRequired;
    private boolean haRunning;
    private boolean honorNodeNumberForInstance;
    private boolean dbCentric;
    private String kmsTdeCliCustomAuthenticationArgs;
    private ManagementOptionBean managementOptionBean;
    private Boolean needSampleSchema;
    private boolean noOratabEntry;
    /**
     * Starts as an empty list. setDatabaseFiles can replace it with the caller's own list, or with
     * null.
     */
    private List<String> databaseFiles = new ArrayList<String>();
    private String[] nodeNames;
    private boolean ofaInTemplate;
    private boolean ops;
    private String okvHomeLocation;
    private String okvWalletName;
    private PMEMFSSettingsBean pmemfsSettingsBean;
    private String pdbKMSKeyVersionOCID;
    private String pdbTDEKeyTransportSecret;
    private String pdbTDEPassword;
    private int policyType;
    private boolean regenerateSecretPassword;
    private boolean retainFirewallACLEntry;
    private boolean retainWalletLocation;
    private int siDatabaseConfType;
    private String scriptsDestination;
    private int serverGroupOperation;
    private boolean skipTDESetKeyOperation;
    private String sourceDBTdeKMSKeyOCID;
    private String sourcePdbTDEPassword;
    private String sourceTdeWalletLocation;
    private String sourceTdeWalletPassword;
    private boolean standByDatabase;
    private int storageType;
    private String tdeHSMPassword;
    private String tdeKMSKeyOCID;
    private String tdeKMSKeyVersionOCID;
    private String tdeMasterKeyID;
    private boolean tdeSetKMSKeyVersion;
    private String tdeWalletLoginType;
    private boolean tdeWalletConfigured;
    private String tdeWalletLocation;
    private String tdeWalletMode;
    private String tdeWalletPassword;
    private String tdeWalletRoot;
    private String templateDesc;
    private String templateDirectory;
    private String templateName;
    private boolean useCDBMasterKeyForPDB;
    private String walletPassword;
    private String workingDirectory;
    private CommandLineArguments commandLineArguments;
    private NetworkUtils networkUtil;

    /**
     * getCommonAttributes comes from StepContext. Setting the home there makes steps that read it
     * from the common attributes see the same value as getOracleHome.
     */
    protected Host(String oracleHome, CommandLineArguments commandLineArguments, boolean ops) {
        this.oracleHome = oracleHome;
        this.commandLineArguments = commandLineArguments;
        this.ops = ops;
        getCommonAttributes().setOracleHome(oracleHome);
    }

    public static Host getInstance() {
        return instance;
    }

    /**
     * Replaces the shared Host. Passing null clears it, after which getInstance returns null.
     */
    public static void setInstance(Host host) {
        instance = host;
    }

    /** Sets up the message handler and what the run needs before the mappers fill the Host. */
    public abstract void initialize();

    public String getOracleHome() {
        return oracleHome;
    }

    /** Replaces all mode bits. */
    public void setModes(int modes) {
        this.modes = modes;
    }

    /** Sets or clears one mode bit. */
    public void setMode(int mode, boolean on) {
        // Example: with modes 0b0101, setMode(0b0100, false) gives 0b0001, and then
        // setMode(0b0010, true) gives 0b0011. Other bits are never touched.
        modes = on ? (modes | mode) : (modes & ~mode);
    }

    public Object getNewSetupBean() {
        return newSetupBean;
    }

    public void setNewSetupBean(Object newSetupBean) {
        this.newSetupBean = newSetupBean;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public String getAlertLogLocation() {
        return alertLogLocation;
    }

    public void setAlertLogLocation(String alertLogLocation) {
        this.alertLogLocation = alertLogLocation;
        // The context's listeners are told on every call, even when the new value is null or
        // unchanged.
        fireStepContextEvent(StepContextEvent.Type.ALERT_LOG_UPDATED);
    }

    /** Folder of the datapatch logs of this run. */
    public String getSqlPatchLogFolder() {
        // Example: a logging folder of /u01/log gives /u01/log/sqlpatch on a system whose
        // separator is "/".
        return getLoggingFolder() + File.separator + "sqlpatch";
    }

    public DatabaseStorageAttributes getDBStorageAtributes() {
        return dbStorageAttributes;
    }

    public DBOptionAttributes getDBOptionAttributes() {
        return dbOptionAttributes;
    }

    public CloneAttributes getCloneAttributes() {
        return cloneAttributes;
    }

    public CloudUploadAttributes getCloudUploadAttributes() {
        return cloudUploadAttributes;
    }

    public TemplateManager getTemplateManager() {
        return templateManager;
    }

    public ConfigContext getConfigContext() {
        return configContext;
    }

    public void setDBMgmtPolicy(MANAGEMENT_POLICY dbMgmtPolicy) {
        this.dbMgmtPolicy = dbMgmtPolicy;
    }

    public TDEKeystoreConfigType getTDEKeystoreConfigType() {
        return tdeKeystoreConfigType;
    }

    public void setTDEKeystoreConfigType(TDEKeystoreConfigType tdeKeystoreConfigType) {
        this.tdeKeystoreConfigType = tdeKeystoreConfigType;
    }

    public void setListenersToRegister(ArrayList<Listener> listeners) {
        // Registers the listeners with the update flag off.
        setListenersToRegister(listeners, false);
    }

    public void setListenersToRegister(ArrayList<Listener> listeners, boolean update) {
        this.listenersToRegister = listeners;
        this.updateListenersOnRegister = update;
    }

    public void setListenersToMigrate(ArrayList<Listener> listeners) {
        this.listenersToMigrate = listeners;
    }

    public void setListenersToUpdate(String[] listeners) {
        // Sets the listeners with updateOnly false.
        setListenersToUpdate(listeners, false);
    }

    public void setListenersToUpdate(String[] listeners, boolean updateOnly) {
        this.listenersToUpdate = listeners;
        this.listenersUpdateOnly = updateOnly;
    }

    /** Name and port of the listener to create, or null. */
    public void setLsnrParamsToCreate(String[] lsnrParams) {
        this.lsnrParamsToCreate = lsnrParams;
    }

    public String[] getLsnrParamsToCreate() {
        // Returns the stored array itself, so changes made by a caller show up here.
        return lsnrParamsToCreate;
    }

    public ArrayList<Listener> getListenersToRegister() {
        return listenersToRegister;
    }

    /**
     * Creates the folders the run writes to. False when one of them cannot be made.
     */
    public boolean prepareStep() {
        // The logging folder comes from StepContext and is handled before the working directory.
        // Null or empty entries are skipped, so with neither folder set the method returns true
        // without touching the disk.
        for (String folder : new String[] { getLoggingFolder(), workingDirectory }) {
            if (folder != null && !folder.isEmpty()) {
                File dir = new File(folder);
                // An existing directory counts as success, and mkdirs also makes missing parent
                // folders. A path that exists as a plain file fails isDirectory and then mkdirs,
                // which returns false. A failure on the logging folder returns at once, so the
                // working directory is then not made.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Opens a SQL session on the database instance of this run. */
    public StepSQLInterface createStepSQLInterface() throws IOException {
        // Uses the SID from the common attributes and passes false for remote.
        return createStepSQLInterface(getCommonAttributes().getSID(), false);
    }

    /**
     * Opens a SQL session on the given instance; while scripts are generated (mode 2) the session
     * writes the statements to scripts in the scripts destination instead.
     */
    @Override
    public StepSQLInterface createStepSQLInterface(String sid, boolean remote) throws IOException {
        // Any mode other than 2 gets the context's own session on the database.
        if (currentMode != 2) {
            return super.createStepSQLInterface(sid, remote);
        }
        // Closes any session held by this Host or by the context before the script writer takes
        // its place, so the old session is not left open alongside it.
        resetStepSQLInterface();
        // The writer is kept in sqlInterface, where getStepSQLInterface and createPerlEngine find
        // it later. Each call replaces the previous writer.
        sqlInterface = new ScriptGenSQLInterface(scriptsDestination, sid);
        return sqlInterface;
    }

    /** While scripts are generated, the per-container script runs are written to the scripts too. */
    @Override
    public PerlEngine createPerlEngine() {
        // Returns a real engine unless scripts are being generated and a script writer exists. So
        // in mode 2, createStepSQLInterface must run before this method for catcon calls to go
        // into the scripts.
        if (currentMode != 2 || sqlInterface == null) {
            return super.createPerlEngine();
        }
        // Captured in a final local so that this engine keeps writing to the same session even
        // after sqlInterface is replaced or reset.
        final StepSQLInterface script = sqlInterface;
        return new PerlEngine(getOracleHome(), getCommonAttributes().getSID()) {
            @Override
            public void executeScript(String arguments) throws SQLFatalErrorException, InterruptedException {
                String home = getOracleHome() + File.separator;
                // Example: with home /u01/db and arguments "-n 1 x.sql", the script gets the line
                // "host /u01/db/perl/bin/perl /u01/db/rdbms/admin/catcon.pl -n 1 x.sql". This runs
                // catcon.pl with the home's own Perl when the script itself is run.
                script.executeSql("host " + home + "perl" + File.separator + "bin" + File.separator + "perl " + home
                        + "rdbms" + File.separator + "admin" + File.separator + "catcon.pl " + arguments);
            }

            // Left empty because this engine starts nothing. The session it writes to belongs to
            // the Host and is closed by resetStepSQLInterface.
            @Override
            public void done() {
            }
        };
    }

    /** Uses the given session for the steps in place of the one the context opens. */
    public void setSQLInterface(StepSQLInterface sqlInterface) {
        // Any session already held is replaced without done being called on it.
        this.sqlInterface = sqlInterface;
    }

    @Override
    public StepSQLInterface getStepSQLInterface() {
        // The session set here takes priority over the context's session for as long as it is set.
        return sqlInterface != null ? sqlInterface : super.getStepSQLInterface();
    }

    @Override
    public void resetStepSQLInterface() throws IOException {
        // The override is closed and forgotten first, then the context resets its own session. If
        // done throws, sqlInterface stays set and the context's reset does not run.
        if (sqlInterface != null) {
            sqlInterface.done();
            sqlInterface = null;
        }
        super.resetStepSQLInterface();
    }

    /** Points the session at the given pluggable database. */
    public void alterSessionToPDB(StepSQLInterface engine, String pdbName)
            throws SQLFatalErrorException, InterruptedException {
        // The PDB name goes into the statement exactly as given, with no quoting.
        engine.executeSql("alter session set container=" + pdbName);
    }

    /**
     * Takes the passwords away while scripts are generated, so that the scripts prompt for them.
     */
    public void addPasswordPromptForScriptGen() {
        // This guard matters: a second call would otherwise store the fields that were already
        // cleared, and the real passwords could not be given back.
        if (passwordsForScriptGen != null) {
            return;
        }
        passwordsForScriptGen = new HashMap<String, String>();
        passwordsForScriptGen.put("tdeWallet", tdeWalletPassword);
        passwordsForScriptGen.put("wallet", walletPassword);
        passwordsForScriptGen.put("dirService", dirServicePassword);
        passwordsForScriptGen.put("cred", credPw);
        // Clearing the fields is what makes getTdeWalletPassword return null while scripts are
        // generated.
        tdeWalletPassword = null;
        walletPassword = null;
        dirServicePassword = null;
        credPw = null;
    }

    /** Gives back the passwords taken by addPasswordPromptForScriptGen. */
    public void setPasswordBack() {
        // With no earlier take-away there is nothing to restore, so the current passwords are left
        // as they are.
        if (passwordsForScriptGen == null) {
            return;
        }
        // Overwrites any password that was set between the two calls.
        tdeWalletPassword = passwordsForScriptGen.get("tdeWallet");
        walletPassword = passwordsForScriptGen.get("wallet");
        dirServicePassword = passwordsForScriptGen.get("dirService");
        credPw = passwordsForScriptGen.get("cred");
        // Reset so that the next addPasswordPromptForScriptGen takes a fresh copy.
        passwordsForScriptGen = null;
    }

    public void setAllowPDBToReadOnlyMode(boolean allowPDBToReadOnlyMode) {
        this.allowPDBToReadOnlyMode = allowPDBToReadOnlyMode;
    }

    public void setBounceDatabase(boolean bounceDatabase) {
        this.bounceDatabase = bounceDatabase;
    }

    public boolean isBounceDatabase() {
        return bounceDatabase;
    }

    public void setConfigureOLSOID(boolean configureOLSOID) {
        this.configureOLSOID = configureOLSOID;
    }

    public void setConfigureTDE(boolean configureTDE) {
        this.configureTDE = configureTDE;
    }

    public boolean isConfigureTDE() {
        return configureTDE;
    }

    public void setCreateCDBSnapshotClone(boolean createCDBSnapshotClone) {
        this.createCDBSnapshotClone = createCDBSnapshotClone;
    }

    public void setCreateTDESepsWallet(boolean createTDESepsWallet) {
        this.createTDESepsWallet = createTDESepsWallet;
    }

    public void setCredPw(String credPw) {
        this.credPw = credPw;
    }

    public void setCredService(String credService) {
        this.credService = credService;
    }

    public void setCredUser(String credUser) {
        this.credUser = credUser;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setDSCertificatePath(String dsCertificatePath) {
        this.dsCertificatePath = dsCertificatePath;
    }

    public void setDSRegistered(boolean dsRegistered) {
        this.dsRegistered = dsRegistered;
    }

    public void setDSRegistration(boolean dsRegistration) {
        this.dsRegistration = dsRegistration;
    }

    /** Whether the database is to be registered with the directory service, or unregistered. */
    public boolean isDSRegistration() {
        return dsRegistration;
    }

    public void setDSServiceUser(String dsServiceUser) {
        this.dsServiceUser = dsServiceUser;
    }

    public void setDSType(String dsType) {
        this.dsType = dsType;
    }

    public void setDataBaseConfType(int dataBaseConfType) {
        this.dataBaseConfType = dataBaseConfType;
    }

    public int getDataBaseConfType() {
        return dataBaseConfType;
    }

    public void setDatabaseCN(String databaseCN) {
        this.databaseCN = databaseCN;
    }

    public String getDatabaseCN() {
        return databaseCN;
    }

    public void setDatabaseRole(String databaseRole) {
        this.databaseRole = databaseRole;
    }

    public void setDataguardConfigured(boolean dataguardConfigured) {
        this.dataguardConfigured = dataguardConfigured;
    }

    public void setDirServicePassword(String dirServicePassword) {
        this.dirServicePassword = dirServicePassword;
    }

    public void setDirServiceUserName(String dirServiceUserName) {
        this.dirServiceUserName = dirServiceUserName;
    }

    public void setDirectoryServiceWalletLocation(String directoryServiceWalletLocation) {
        this.directoryServiceWalletLocation = directoryServiceWalletLocation;
    }

    public void setEnableTwoStagePatches(boolean enableTwoStagePatches) {
        this.enableTwoStagePatches = enableTwoStagePatches;
    }

    public void setEncryptAllPDBTablespaces(boolean encryptAllPDBTablespaces) {
        this.encryptAllPDBTablespaces = encryptAllPDBTablespaces;
    }

    public void setEncryptAllTablespaces(boolean encryptAllTablespaces) {
        this.encryptAllTablespaces = encryptAllTablespaces;
    }

    public void setExportTDEKeys(boolean exportTDEKeys) {
        this.exportTDEKeys = exportTDEKeys;
    }

    public void setExportedTDEKeysLocation(String exportedTDEKeysLocation) {
        this.exportedTDEKeysLocation = exportedTDEKeysLocation;
    }

    public void setExportedTDEKeysSecret(String exportedTDEKeysSecret) {
        this.exportedTDEKeysSecret = exportedTDEKeysSecret;
    }

    public void setHARegistrationRequired(boolean haRegistrationRequired) {
        this.haRegistrationRequired = haRegistrationRequired;
    }

    public void setIsHARunning(boolean haRunning) {
        this.haRunning = haRunning;
    }

    public void setHonorNodeNumberForInstance(boolean honorNodeNumberForInstance) {
        this.honorNodeNumberForInstance = honorNodeNumberForInstance;
    }

    public void setIsDBCentric(boolean dbCentric) {
        this.dbCentric = dbCentric;
    }

    public void setKmsTdeCliCustomAuthenticationArgs(String kmsTdeCliCustomAuthenticationArgs) {
        this.kmsTdeCliCustomAuthenticationArgs = kmsTdeCliCustomAuthenticationArgs;
    }

    public String getKmsTdeCliCustomAuthenticationArgs() {
        return kmsTdeCliCustomAuthenticationArgs;
    }

    public void setManagementOptionBean(ManagementOptionBean managementOptionBean) {
        this.managementOptionBean = managementOptionBean;
    }

    public void setNeedSampleSchema(Boolean needSampleSchema) {
        this.needSampleSchema = needSampleSchema;
    }

    public void setNoOratabEntry(boolean noOratabEntry) {
        this.noOratabEntry = noOratabEntry;
    }

    /** Files of the database that a deletion removes once its instance is down. */
    public void setDatabaseFiles(List<String> databaseFiles) {
        // The list is stored as given, not copied, so later changes by the caller show up in
        // getDatabaseFiles.
        this.databaseFiles = databaseFiles;
    }

    public List<String> getDatabaseFiles() {
        return databaseFiles;
    }

    public boolean isNoOratabEntry() {
        return noOratabEntry;
    }

    public void setNodeNames(String[] nodeNames) {
        this.nodeNames = nodeNames;
    }

    public void setOFAInTemplate(boolean ofaInTemplate) {
        this.ofaInTemplate = ofaInTemplate;
    }

    public void setOPS(boolean ops) {
        // Replaces the value that was given to the constructor.
        this.ops = ops;
    }

    public boolean isOPS() {
        return ops;
    }

    public void setOkvHomeLocation(String okvHomeLocation) {
        this.okvHomeLocation = okvHomeLocation;
    }

    public void setOkvWalletName(String okvWalletName) {
        this.okvWalletName = okvWalletName;
    }

    public void setPMEMFSSettingsBean(PMEMFSSettingsBean pmemfsSettingsBean) {
        this.pmemfsSettingsBean = pmemfsSettingsBean;
    }

    public void setPdbKMSKeyVersionOCID(String pdbKMSKeyVersionOCID) {
        this.pdbKMSKeyVersionOCID = pdbKMSKeyVersionOCID;
    }

    public void setPdbTDEKeyTransportSecret(String pdbTDEKeyTransportSecret) {
        this.pdbTDEKeyTransportSecret = pdbTDEKeyTransportSecret;
    }

    public void setPdbTDEPassword(String pdbTDEPassword) {
        this.pdbTDEPassword = pdbTDEPassword;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public void setRegenerateSecretPassword(boolean regenerateSecretPassword) {
        this.regenerateSecretPassword = regenerateSecretPassword;
    }

    public void setRetainFirewallACLEntry(boolean retainFirewallACLEntry) {
        this.retainFirewallACLEntry = retainFirewallACLEntry;
    }

    public void setRetainWalletLocation(boolean retainWalletLocation) {
        this.retainWalletLocation = retainWalletLocation;
    }

    public void setSIDatabaseConfType(int siDatabaseConfType) {
        this.siDatabaseConfType = siDatabaseConfType;
    }

    public void setScriptsDestination(String scriptsDestination) {
        this.scriptsDestination = scriptsDestination;
    }

    public String getScriptsDestination() {
        // Read by createStepSQLInterface each time it builds a script writer, so a change affects
        // only writers built after it.
        return scriptsDestination;
    }

    public void setServerGroupOperation(int serverGroupOperation) {
        this.serverGroupOperation = serverGroupOperation;
    }

    public void setSkipTDESetKeyOperation(boolean skipTDESetKeyOperation) {
        this.skipTDESetKeyOperation = skipTDESetKeyOperation;
    }

    public void setSourceDBTdeKMSKeyOCID(String sourceDBTdeKMSKeyOCID) {
        this.sourceDBTdeKMSKeyOCID = sourceDBTdeKMSKeyOCID;
    }

    public void setSourcePdbTDEPassword(String sourcePdbTDEPassword) {
        this.sourcePdbTDEPassword = sourcePdbTDEPassword;
    }

    public void setSourceTdeWalletLocation(String sourceTdeWalletLocation) {
        this.sourceTdeWalletLocation = sourceTdeWalletLocation;
    }

    public String getSourceTdeWalletLocation() {
        return sourceTdeWalletLocation;
    }

    public void setSourceTdeWalletPassword(String sourceTdeWalletPassword) {
        this.sourceTdeWalletPassword = sourceTdeWalletPassword;
    }

    public void setStandByDatabase(boolean standByDatabase) {
        this.standByDatabase = standByDatabase;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public void setTDEHSMPassword(String tdeHSMPassword) {
        this.tdeHSMPassword = tdeHSMPassword;
    }

    public void setTDEKMSKeyOCID(String tdeKMSKeyOCID) {
        this.tdeKMSKeyOCID = tdeKMSKeyOCID;
    }

    public String getTDEKMSKeyOCID() {
        return tdeKMSKeyOCID;
    }

    public void setTDEKMSKeyVersionOCID(String tdeKMSKeyVersionOCID) {
        this.tdeKMSKeyVersionOCID = tdeKMSKeyVersionOCID;
    }

    public void setTDEMasterKeyID(String tdeMasterKeyID) {
        this.tdeMasterKeyID = tdeMasterKeyID;
    }

    public void setTDESetKMSKeyVersion(boolean tdeSetKMSKeyVersion) {
        this.tdeSetKMSKeyVersion = tdeSetKMSKeyVersion;
    }

    public void setTDEWalletLoginType(String tdeWalletLoginType) {
        this.tdeWalletLoginType = tdeWalletLoginType;
    }

    public String getTDEWalletLoginType() {
        return tdeWalletLoginType;
    }

    public void setTdeWalletConfigured(boolean tdeWalletConfigured) {
        this.tdeWalletConfigured = tdeWalletConfigured;
    }

    public void setTdeWalletLocation(String tdeWalletLocation) {
        this.tdeWalletLocation = tdeWalletLocation;
    }

    public String getTdeWalletLocation() {
        return tdeWalletLocation;
    }

    public void setTdeWalletMode(String tdeWalletMode) {
        this.tdeWalletMode = tdeWalletMode;
    }

    public void setTdeWalletPassword(String tdeWalletPassword) {
        this.tdeWalletPassword = tdeWalletPassword;
    }

    public String getTdeWalletPassword() {
        // Returns null between addPasswordPromptForScriptGen and setPasswordBack.
        return tdeWalletPassword;
    }

    public void setTdeWalletRoot(String tdeWalletRoot) {
        this.tdeWalletRoot = tdeWalletRoot;
    }

    public String getTdeWalletRoot() {
        return tdeWalletRoot;
    }

    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    public void setTemplateDirectory(String templateDirectory) {
        this.templateDirectory = templateDirectory;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUseCDBMasterKeyForPDB(boolean useCDBMasterKeyForPDB) {
        this.useCDBMasterKeyForPDB = useCDBMasterKeyForPDB;
    }

    public boolean isUseCDBMasterKeyForPDB() {
        return useCDBMasterKeyForPDB;
    }

    public void setWalletPassword(String walletPassword) {
        this.walletPassword = walletPassword;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /** The arguments of a new run on this Host: the SQL session an earlier run left is closed. */
    public void setCommandLineArguments(CommandLineArguments commandLineArguments) {
        // The new arguments are stored first, and then the earlier session is closed. A failure to
        // close is logged as a warning and not rethrown, so the new run goes on.
        this.commandLineArguments = commandLineArguments;
        try {
            resetStepSQLInterface();
        } catch (IOException e) {
            Logger.getLogger(Host.class.getName()).log(Level.WARNING, "Cannot close the SQL session of the earlier run", e);
        }
    }

    public CommandLineArguments getCommandLineArguments() {
        return commandLineArguments;
    }

    public void setNetworkUtil(NetworkUtils networkUtil) {
        this.networkUtil = networkUtil;
    }

    /** The net service configuration of the home; read when no mapper has set it, null when it cannot be. */
    public NetworkUtils getNetworkUtil() {
        // Built on first use and reused after that, unless a mapper set it first through
        // setNetworkUtil.
        if (networkUtil == null) {
            try {
                // If this throws, the field stays null, so this call returns null and the next
                // call tries again.
                networkUtil = new NetworkUtils(getOracleHome());
            } catch (NetAPIException e) {
                Logger.getLogger(Host.class.getName()).log(Level.WARNING, "Cannot read the network configuration", e);
            }
        }
        return networkUtil;
    }
}
