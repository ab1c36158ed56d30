/*
 * Configures transparent data encryption on the database described by the DBCA setup bean, working
 * through a DBInfo connection built from the source database's SYSDBA credentials. executeImpl
 * runs three stages in a fixed order. First it prepares the keystore location and restarts the
 * database, then creates and opens the keystore and sets a master key. Next it encrypts the
 * flagged tablespaces in each PDB and in the root. Last it writes tablespace_encryption to the
 * spfile and restarts again if needed. The Host step context supplies the wallet location and
 * password to each TransparentDataEncryptionHelper call, and for a CDB the PDB open modes are
 * saved before these stages and discarded afterwards in a finally block.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.util.Application;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Configure TDE Step
 * This step will configure TDE of database and pdbs
 */
public class ConfigureTDEStep extends Step{

    /**
     * Progress weight of this step, handed to the Step superclass constructor.
     */
    protected static final int PROGRESS_UNIT = 100;

    private static final String LOG_FILE_NAME = "ConfigureTDEStep.log";

    /**
     * Assigned at the start of executeImpl and null before that, so the public helper methods rely
     * on their parameters instead of this field.
     */
    private DBConfigToolSettings dbConfigToolSettings;
    /**
     * Shared singleton that issues the keystore, master key and tablespace encryption SQL for
     * every stage.
     */
    private TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

    private static Logger logger = Logger.getLogger(ConfigureTDEStep.class.getName());

    // Constructor
    public ConfigureTDEStep( ){

        // The step title comes from the string resource key CONFIGURE_TDE, with the English text
        // as the fallback when the key is absent.
        super(
                DBCAStepID.CONFIGURE_TDE,
                Application.getInstance().getResource(
                        DBCAConstants.STRING_RESOURCE).getString("CONFIGURE_TDE",
                        "Configure TDE encryption")
                , PROGRESS_UNIT);
    }

    /**
     * Execute step
     * @param stepContext
     * @throws StepExecutionException
     */
    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException{
        logger.log(Level.INFO, "CONFIGURE_TDE executeImpl begin..");

        // The driver's setup bean must be a DBConfigToolSettings, otherwise this cast fails before
        // any database work starts.
        dbConfigToolSettings = (DBConfigToolSettings)(DBConfigDriver.getInstance().getSetupBean());
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Every SQL statement and restart in this step goes through this connection, opened as the
        // SYSDBA user of the source database.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        // The step context is the Host, which also carries the TDE wallet location and password
        // read by the helper calls.
        Host host = (Host) stepContext;


        PluggableDatabaseUtils pdbUtils = null;

        HAUtils haUtils = HAUtils.getInstance();
        // Every configuration type other than SI is treated as a cluster database.
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
        boolean isSIHADatabase = false;
        try {
            // A single-instance database counts as HA managed only when CRS or HAS is running. If
            // that check throws, the flag stays false and the step carries on as if the database
            // were standalone.
            isSIHADatabase = dbSettings.getDbConfigType() == DBConfigType.SI && (haUtils.isCRSRunning() || haUtils.isHASRunning());
        } catch (InstallException ie) {
            logger.log(Level.WARNING, "Unable to check if database is registered with HA" , ie);
        }
        boolean isHAManagedDB = isRAC || isSIHADatabase;

        if (dbSettings.isCDB()) {
            pdbUtils = new PluggableDatabaseUtils(host);
            logger.log(Level.INFO, "Saving Pluggable database open mode status");
            // Saving the open modes lets the PDBs return to their current state across the
            // restarts done by the stages below. The finally block discards this saved state
            // whether the stages succeed or throw.
            pdbUtils.savePDBsOpenModeStatus();
        }

        // The order matters: tablespaces can only be encrypted once a keystore with a master key
        // is open, and the spfile parameter is written last so its restart comes after all
        // encryption work.
        try {
            createTDEWallet(dbInfo, dbConfigSettings, host, isHAManagedDB);

            // encrypt tablespaces if available.
            encryptTablespaces(dbInfo, host, dbSettings);

            // set tablespace_encryption init param in spfile if it is specified.
            setTablespaceEncryptionInitParam(dbInfo, dbConfigSettings);
        } finally {
            if (dbSettings.isCDB() && pdbUtils != null) {
                logger.log(Level.INFO, "Discarding Pluggable database open mode status");
                pdbUtils.discardPDBsSavedOpenModeStatus();
            }
        }

    }

    /**
     * Create TDE wallet and initialize master key.
     * @param dbInfo db conn
     * @param dbConfigSettings setup bean
     * @param isHAManagedDB If database is HA managed
     */
    public void createTDEWallet(DBInfo dbInfo, DBConfigSettings dbConfigSettings, Host host,
            boolean isHAManagedDB) throws StepExecutionException {
        logger.log(Level.INFO, "Entering method to create TDE wallet");

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        // Null when the collection holds no wallet_root entry, which the next condition checks
        // for.
        InitParamSettings tdeWalletRootParam =  initParamCollection.getInitParam("wallet_root");

        //isUseWalletRoot will be true only if 'wallet_root' initparam is supported and specified.
        boolean isUseWalletRoot = tdeHelper.isWalletRootInitParamSupported() && tdeWalletRootParam != null && tdeWalletRootParam.getValue() != null && !tdeWalletRootParam.getValue().isEmpty();
        // Filled by createWalletLocation. When it comes back null or empty, no keystore is created
        // below and the method returns without error.
        String tdeWalletLocation = null;

        StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

        if (isUseWalletRoot) {
            // will be set in spfile
            logger.log(Level.INFO, "Setting wallet_root parameter: " + tdeWalletRootParam.getValue());
            try {
                // With scope=spfile the value only takes effect after a restart, which is one
                // reason for the bounce below. SID='*' applies it to every instance, and
                // getQuotedValue wraps the path in quotes for the statement.
                dbInfo.executeQuery("alter system set wallet_root=" + InitParamHelper.getQuotedValue(tdeWalletRootParam.getValue()) + " scope=spfile SID='*'");
            } catch (AssistantException ae) {
                logger.log(Level.SEVERE, "Unable to set the value of 'wallet_root' init parameter. " + ae.getMessage());
                // Only the message is carried over, and throwing here stops the step before any
                // restart.
                throw new StepExecutionException(ae.getMessage());
            }
        } else {
           // Without wallet_root nothing is written to the spfile here; the location on the Host
           // is only logged.
           if (host.getTdeWalletLocation() != null && !host.getTdeWalletLocation().isEmpty())
               logger.log(Level.INFO, "tdeWalletLocation will be set in sqlnet.ora: " +  host.getTdeWalletLocation());

        }

        try {
            // The helper derives the keystore location from the Host and returns it for the
            // keystore calls below.
            tdeWalletLocation = tdeHelper.createWalletLocation(host);
        }
        catch (InterruptedException | SQLFatalErrorException e) {
            logger.log(Level.SEVERE, "Unable to create tde wallet location. " + e.getMessage());
            throw new StepExecutionException(e.getMessage());
        }

        // bounce database
        logger.log(Level.INFO, "Bouncing database after creating tde wallet location");
        try {
            Boolean started = false;

            // The restart makes a newly written wallet_root active before any keystore statements
            // run. It happens even when wallet_root was not set.
            dbInfo.stopDatabase();

            started = dbInfo.startDatabase();
            if (!started) {
                // Thrown inside the try so the catch below turns a failed start into a
                // StepExecutionException, the same as a failed stop.
                throw new AssistantException(
                        AssistantErrorCode.FAILED_TO_START_DATABASE_ERR,
                        new Object[] { dbSettings.getSourceDB() });
            }

        } catch (AssistantException ae) {
            throw new StepExecutionException(ae.getMessage());
        }

        //set TDE keystore configuration (tde_configuration parameter) before wallet creation
        if (isUseWalletRoot) {
            // tde_configuration is updated only when wallet_root is in use, the Oracle home is
            // release 12.2 or later, and a keystore configuration type was chosen. In every other
            // case this block is skipped.
            if (DBCAHome.getInstance().isVersion122OrHigher()) {
                try {
                    if (dbSettings.getTdeKeystoreConfigType() != null) {
                        String tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType().toString();

                        // The stored type is matched by its string form to a
                        // StepContext.TDEKeystoreConfigType member.
                        tdeHelper.updateTdeConfiguration(host, sqlEngine,
                                StepContext.TDEKeystoreConfigType.getEnumMember(tdeKeystoreConfigType), false);
                    }
                } catch (NetAPIException | ClusterUtilException | InterruptedException
                        | SQLFatalErrorException e) {
                    logger.log(Level.SEVERE,
                            "Unable to update TDE keystore type configuration. " + e.getMessage());
                    throw new StepExecutionException(e.getMessage());
                }
            }
        }

        try {

            if (tdeWalletLocation != null && !tdeWalletLocation.isEmpty()) {
                logger.log(Level.INFO, "Creating TDE wallet: " + tdeWalletLocation);

                // The keystore is created at the location returned above, protected by the wallet
                // password held on the Host.
                tdeHelper.createKeyStore(sqlEngine, host.getTdeWalletPassword(), tdeWalletLocation);

                // wallet should be opened before setting key
                if (tdeHelper.isTDEWalletClosed(sqlEngine)) {

                    logger.log(Level.INFO, "Opening wallet: " + tdeWalletLocation);

                    tdeHelper.openTDEWallet(sqlEngine, host);
                }
                logger.log(Level.INFO, "Setting master key");
                // Setting the master key needs an open keystore, which the check just above
                // ensures.
                tdeHelper.setMasterKey(sqlEngine, host);

                // set the wallet login type
                logger.log(Level.INFO, "CreateTDEWallet Login type");
                // The login type is configured only after the master key exists, against the same
                // keystore location.
                tdeHelper.createTdeWalletLoginType(sqlEngine, host, tdeWalletLocation);

            }
        } catch (InterruptedException | SQLFatalErrorException e) {
            logger.log(Level.SEVERE, "Unable to setup TDE wallet. " + e.getMessage());
            throw new StepExecutionException(e.getMessage());
        }
    }

    /**
     * This method will check for tablespaces that need to be encrypted, and set encryption for them.
     * @param dbInfo db conn
     * @param host setup bean, host
     */
    public void encryptTablespaces(DBInfo dbInfo, Host host, DBSettings dbSettings) throws StepExecutionException{

        StorageSettings storageSettings = dbSettings.getStorageSettings();
        StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

        // Encrypt pdb tablespaces
        if (dbSettings.isCDB()) {
            // Null entries, entries without a name, and PDB$SEED are all skipped, so only named
            // user PDBs are processed.
            for (PDBSettings pdb : dbSettings.getPdbSettings()) {
                if (pdb != null && pdb.getPdbName() != null && !pdb.getPdbName().isEmpty() && !pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                    String pdbName = pdb.getPdbName();
                    try {
                        // Each pass starts from the root because the previous pass left the
                        // session inside its own PDB. The keystore and master key checks for the
                        // PDB are issued from the root, with the PDB named as an argument.
                        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = CDB$ROOT");
                        tdeHelper.openTDEWalletInPDBIfClosed(sqlEngine, host);
                        // A master key is set only when the PDB has none, so a PDB that already
                        // has a key keeps it.
                        if (tdeHelper.isTDEWalletHasNoMasterKeyInPDB(sqlEngine, host, pdbName, true)) {
                            tdeHelper.setTDEMasterKeyInPDB(sqlEngine, pdbName, host, true);
                        }
                        logger.log(Level.INFO, "Encrypting tablespaces for PDB: " + pdbName);

                        // The session moves into the PDB so the encryption statements below act on
                        // that PDB's tablespaces.
                        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = " + pdbName);

                        if (pdb.getDataFiles() != null && pdb.getDataFiles().size() > 0 ) {
                            for (StorageDataFile pdbDataFile : pdb.getDataFiles()) {
                                    // A file is handled only if it is flagged for encryption and
                                    // not already encrypted. For example, a file with
                                    // isEncryptDatafile true and isDatafileEncrypted false is
                                    // processed, and an already encrypted one is passed over.
                                    if (pdbDataFile != null && !pdbDataFile.isDatafileEncrypted() && pdbDataFile.isEncryptDatafile()) {
                                        // Temporary tablespaces are not encrypted in place.
                                        // Instead, the helper drops them and recreates them with
                                        // encryption, given the PDB name.
                                        if (pdbDataFile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                                            try {
                                                TDEHelper.dropRecreateTempTablespaceWithEncryption(host, dbInfo, pdbDataFile, dbSettings, null, pdbName);
                                            } catch (AssistantException ae) {
                                                logger.log(Level.SEVERE, "Exception dropping and recreating temporary tablespace in pdb " + pdbName + "." + ae.getMessage());
                                                throw new StepExecutionException(ae.getMessage());
                                            }
                                        } else {
                                            try {
                                                tdeHelper.encryptTablespace(sqlEngine, host, pdbDataFile.getTablespace());
                                            } catch (SQLFatalErrorException | InterruptedException e) {
                                                logger.log(Level.SEVERE, "Exception encrypting tablespace: " + pdbDataFile.getTablespace() +  " in pdb: " + pdbName +  ". " + e.getMessage());
                                                throw new StepExecutionException(e.getMessage());
                                            }
                                        }

                                    }
                            }
                        } else {
                            logger.log(Level.INFO, "PDB datafiles is empty");
                        }
                    } catch (SQLFatalErrorException|InterruptedException|AssistantException e) {
                        logger.log(Level.SEVERE, "Unable to encrypt tablespaces in pdb: " + pdbName + ". " + e.getMessage());
                        throw new StepExecutionException(e.getMessage());
                    }
                }
            }

            // Close the connection after switching containers
            dbInfo.closeSQLConnection();
        }

        // Encrypt cdb datafile tablespaces
        CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
        // With no clone datafile list, root datafile encryption is skipped.
        if (cloneDatafileSettings.getDatafiles() != null) {
            for (StorageDataFile datafile : cloneDatafileSettings.getDatafiles()) {
                // The conID <= 1 test limits this loop to files with container id 0 or 1, meaning
                // a non-CDB or the CDB root. PDB files, with ids of 2 and above, were handled in
                // the loop above.
                if (datafile != null && !datafile.isDatafileEncrypted() && datafile.isEncryptDatafile() && datafile.getConID() <= 1) {
                    try {
                        tdeHelper.encryptTablespace(sqlEngine, host, datafile.getTablespace());
                    } catch (SQLFatalErrorException | InterruptedException e) {
                        logger.log(Level.SEVERE, "Exception encrypting tablespace: " + datafile.getTablespace() + ". " + e.getMessage());
                        throw new StepExecutionException(e.getMessage());
                    }
                }
            }
        }

        // Encrypt cdb temp file tablespaces
        CloneTempfileSettings cloneTempfileSettings = storageSettings.getCloneTempfileSettings();
        if (cloneTempfileSettings.getTempfiles() != null) {
            for (StorageDataFile tempfile : cloneTempfileSettings.getTempfiles()) {
                // Same filter as for datafiles: flagged, not yet encrypted, and belonging to a
                // non-CDB or the root.
                if (tempfile != null && !tempfile.isDatafileEncrypted() && tempfile.isEncryptDatafile() && tempfile.getConID() <= 1) {
                    try {

                        // Passing null as the PDB name makes the drop and recreate act on the
                        // root's temporary tablespace.
                        TDEHelper.dropRecreateTempTablespaceWithEncryption(host, dbInfo, tempfile, dbSettings, null, null);
                    } catch (AssistantException ae) {
                        logger.log(Level.SEVERE, "Exception dropping and recreating temporary tablespace." + ae.getMessage());
                        throw new StepExecutionException(ae.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Bounce database and open all pdbs again
     * @param dbSettings DB setup bean
     */
    private void bounceDatabase(DBSettings dbSettings, DBInfo dbInfo, boolean isHAManagedDB) {
        // Restarts the database in one of two ways and then reopens the PDBs. HA-managed databases
        // are stopped through the clusterware and started again through DBServiceMgmtHelper, while
        // others use shutdown immediate and startup. Failures in either path are logged and not
        // rethrown.
        String dbUniqueName = dbSettings.getDBUniqueName();
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
        StepSQLInterface sqlEngine = dbInfo.getSQLStepInterface();

        // Stop failures here, such as the database already being stopped, missing or failing to
        // stop, are only logged, and the start is still attempted.
        if (isHAManagedDB) {
            logger.info("Shutting down HA managed database");
            try {
                HADatabaseUtils dbUtils = new HADatabaseUtils(dbUniqueName);
                dbUtils.stop();
            } catch (AlreadyStoppedException alrdyStpdExp) {
                logger.log(Level.SEVERE, "Database is already stopped.");
            } catch (SoftwareModuleException smExp) {
                logger.log(Level.SEVERE, "Exception while stopping the database " + smExp.getMessage());
            } catch (NotExistsException neExp) {
                logger.log(Level.SEVERE, "Database does not exist.");
            }
            // The instance has just gone down, so the existing session is closed before the
            // clusterware start.
            dbInfo.closeSQLConnection();
            logger.info("Starting HA managed database");
            DBServiceMgmtHelper.startHAManagedDB(dbUniqueName, dbSettings.getGdbName(), sqlEngine, "SYS", dbSettings.getPassword(PasswordType.SYS_PASSWORD), isRAC);
            // Clears the remote connect string on the engine once the HA start call returns.
            sqlEngine.setRemoteConnectString(null);
        } else {
            logger.info("Shutting down database");
            try {
                dbInfo.executeSql("shutdown immediate");
                dbInfo.closeSQLConnection();
                logger.info("Starting database");
                // For standalone databases, the PDBs are opened explicitly after startup.
                dbInfo.executeSql("startup");
                // open all pdbs after startup
                PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isRAC);
            } catch (AssistantException ae) {
                logger.log(Level.WARNING, "Exception bouncing database. " + ae.getMessage());
            }
        }
    }

    /**
     * Sets 'tablespace_encryption' init param collected to spfile
     * @param dbInfo db conn
     * @param dbConfigSettings database settings
     */
    public static void setTablespaceEncryptionInitParam(DBInfo dbInfo,
            DBConfigSettings dbConfigSettings) throws StepExecutionException {

        // Static, so the method relies only on its arguments and not on state set by executeImpl.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        // get tablespace encryption init param
        InitParamSettings tablespaceEncryptionInitParam =  initParamCollection.getInitParam("tablespace_encryption");

        boolean bounceDBRequired = false;

        // When the parameter is present, its value and include flag are passed on. When it is
        // absent, null and false are passed, which makes the helper apply its default. In both
        // cases the helper returns whether a restart is needed.
        if (tablespaceEncryptionInitParam != null) {
            bounceDBRequired = TransparentDataEncryptionHelper.setTablespaceEncryptionInitParamInSPFile(
                    dbInfo.getSQLStepInterface(), tablespaceEncryptionInitParam.getValue(), tablespaceEncryptionInitParam.isInclude());

        } else {
            // Set default for tablespace_encryption
            bounceDBRequired = TransparentDataEncryptionHelper.setTablespaceEncryptionInitParamInSPFile(dbInfo.getSQLStepInterface(), null, false);
        }

        //bringup database here
        if (bounceDBRequired) {
            logger.log(Level.INFO, "Bouncing database after setting tablespace_encryption initparam");
            boolean started = false;
            try {
                // Unlike bounceDatabase, a failed stop or start here ends the step with a
                // StepExecutionException.
                dbInfo.stopDatabase();
                started = dbInfo.startDatabase();
                if (!started) {
                    throw new AssistantException(
                            AssistantErrorCode.FAILED_TO_START_DATABASE_ERR,
                            new Object[] { dbSettings.getSourceDB() });
                }
            } catch (AssistantException ae) {
                logger.log(Level.WARNING, "Exception bouncing database. " + ae.getMessage());
                throw new StepExecutionException(ae.getMessage());
            }
        }
    }

    /**
     * Name of the log file this step's output is written to.
     */
    @Override
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }

}
