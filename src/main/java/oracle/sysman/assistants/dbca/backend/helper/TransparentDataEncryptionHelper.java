package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.TDEPKCS11Helper;
import oracle.install.commons.util.Version;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.SQLNetConfigFileUtil;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.PDBBeanHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Key store (wallet) work for transparent data encryption: the wallet's folders, its key
 * management statements on a database session, and the key vault tool's per-instance
 * configuration.
 */
public class TransparentDataEncryptionHelper {

    private static final Logger logger = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());

    /** PKCS#11 libraries of the cloud key vaults, looked for on the nodes. */
    public static final String AZURE_PKCS11_SO_LIBRARY_PATH = "/opt/oracle/extapi/64/pkcs11/libazurekms_pkcs11.so";
    public static final String AZURE_PKCS11_SO_LIBRARY_ALT_PATH = "/opt/oracle/extapi/64/hsm/azure/libazurekms_pkcs11.so";
    public static final String GCP_PKCS11_SO_LIBRARY_PATH = "/opt/oracle/extapi/64/pkcs11/libgcpkms_pkcs11.so";
    public static final String AWS_PKCS11_SO_LIBRARY_PATH = "/opt/oracle/extapi/64/pkcs11/libawskms_pkcs11.so";

    private static final String TDE_DIR = "tde";
    private static final String TDE_SEPS_DIR = "tde_seps";
    private static final String OKV_DIR = "okv";
    private static final String AUTO_LOGIN_WALLET = "cwallet.sso";
    private static final String KEY_MGMT = "ADMINISTER KEY MANAGEMENT ";
    private static final String ROOT_CONTAINER = "CDB$ROOT";
    /** Clients under which key store passwords are kept as secrets in a wallet. */
    private static final String HSM_CLIENT = "HSM_PASSWORD";
    private static final String OKV_CLIENT = "OKV_PASSWORD";
    private static final String TDE_WALLET_CLIENT = "TDE_WALLET";

    private static TransparentDataEncryptionHelper instance;

    private TransparentDataEncryptionHelper() {
    }

    public static synchronized TransparentDataEncryptionHelper getInstance() {
        if (instance == null) {
            instance = new TransparentDataEncryptionHelper();
        }
        return instance;
    }

    // ---- folders and files

    /** The program followed by its arguments. */
    public static String[] combineCmdArgs(String command, String[] args) {
        String[] commands = new String[args.length + 1];
        commands[0] = command;
        System.arraycopy(args, 0, commands, 1, args.length);
        return commands;
    }

    /** The key store folder under a wallet root or any wallet folder. */
    public static String generateTDEWalletLocation(String walletDir) {
        return walletDir + File.separator + TDE_DIR;
    }

    /** The folder of the wallet that holds the key store password. */
    public static String fetchTDESEPSWalletLocation(String walletRoot) {
        return walletRoot + File.separator + TDE_SEPS_DIR;
    }

    /** Folder where a database's wallet is put while it is carried from another host. */
    public static String getTDETempWalletLocation(String oracleBase, String dbName) {
        return oracleBase + File.separator + "admin" + File.separator + dbName + File.separator + "tde_temp";
    }

    /** Folder where keys are kept while a key store is migrated. */
    public File getTempWalletDirectory(String oracleBase, String dbUniqueName) {
        return new File(oracleBase + File.separator + "admin" + File.separator + dbUniqueName + File.separator
            + "tde_migrate_temp");
    }

    public boolean createTDEWalletLocationDirectory(String walletLocation, String oracleHome) throws AssistantException {
        try {
            makeDirectory(walletLocation);
        } catch (IOException e) {
            throw new AssistantException(e);
        }
        return true;
    }

    private static void makeDirectory(String location) throws IOException {
        File dir = new File(location);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create " + location);
        }
    }

    public void removeTDEWalletLocationDirectory(String walletLocation) throws AssistantException {
        File dir = new File(walletLocation);
        if (dir.exists() && !FileSystemInfo.getInstance().deleteDir(walletLocation)) {
            throw new AssistantException(new IOException("Unable to remove " + walletLocation));
        }
    }

    /** Whether the wallet folder (or its key store folder) holds an auto-login wallet. */
    public static boolean isAutologinWallet(DBCAHome oracleHome, String walletLocation) {
        return walletLocation != null
            && (new File(walletLocation, AUTO_LOGIN_WALLET).exists()
                || new File(generateTDEWalletLocation(walletLocation), AUTO_LOGIN_WALLET).exists());
    }

    /** Links the key vault client home into the wallet root, where the database looks for it. */
    public static void configureOKVSymbolicLink(String okvHomeLocation, String walletRoot) {
        if (okvHomeLocation == null || walletRoot == null) {
            return;
        }
        Path link = Paths.get(walletRoot, OKV_DIR);
        try {
            if (!Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
                Files.createSymbolicLink(link, Paths.get(okvHomeLocation));
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "Unable to link " + link + " to " + okvHomeLocation, e);
        }
    }

    /** The PKCS#11 libraries (".so" files) in a folder of this machine. */
    public static List<String> fetchPKCS11LibrariesOnLocalNode(String dirPath) {
        List<String> libraries = new ArrayList<String>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".so")) {
                    libraries.add(file.getAbsolutePath());
                }
            }
        }
        return libraries;
    }

    // ---- what the release supports

    public boolean isTablespaceEncryptionInitParamSupported() {
        return DBCAHome.getInstance().isVersion1916RUOrHigher();
    }

    public boolean isWalletRootInitParamSupported() {
        return DBCAHome.getInstance().isRUVersionHigherOrSame(Version.parseVersion("18.0.0.0.0"));
    }

    // ---- key store state

    private static String walletStatus(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        String[] rows = engine.executeQuery("select status from v$encryption_wallet");
        return rows == null || rows.length == 0 || rows[0] == null ? "" : rows[0].trim();
    }

    private static boolean isCDB(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        String[] rows = engine.executeQuery("select cdb from v$database");
        return rows != null && rows.length > 0 && "YES".equalsIgnoreCase(rows[0] == null ? "" : rows[0].trim());
    }

    private static String containerClause(boolean allContainers) {
        return allContainers ? " CONTAINER=ALL" : "";
    }

    private static String identifiedBy(String password) {
        return " IDENTIFIED BY \"" + password + "\"";
    }

    /** The wallet folder the database uses. */
    public static String getEncryptionWalletDirectory(DBInfo dbInfo) throws AssistantException {
        try {
            String[] rows = dbInfo.getSQLStepInterface().executeQuery("select wrl_parameter from v$encryption_wallet");
            return rows == null || rows.length == 0 || rows[0] == null ? null : rows[0].trim();
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw new AssistantException(e);
        }
    }

    /**
     * The key store kind of the database: from tde_configuration when set, else from the method
     * of ENCRYPTION_WALLET_LOCATION in the home's sqlnet.ora, else FILE.
     */
    public static String getTDEKeystoreConfigType(StepSQLInterface engine, String oracleHome)
            throws NetAPIException, SQLFatalErrorException, InterruptedException {
        String[] rows = engine.executeQuery("select value from v$parameter where name = 'tde_configuration'");
        String value = rows == null || rows.length == 0 || rows[0] == null ? "" : rows[0].trim();
        String prefix = "KEYSTORE_CONFIGURATION=";
        int at = value.toUpperCase().indexOf(prefix);
        if (at >= 0) {
            String type = value.substring(at + prefix.length());
            int end = type.indexOf(';');
            return (end >= 0 ? type.substring(0, end) : type).trim();
        }
        try {
            String sqlnetOra = oracleHome + File.separator + "network" + File.separator + "admin" + File.separator
                + "sqlnet.ora";
            SQLNetConfigFileUtil sqlnet = NetworkConfigFactory.getSqlnetOraConfigFileUtil(sqlnetOra,
                                                                                         new ArrayList<String>(), false);
            NetworkEntity method = sqlnet.getEncryptionWalletLocationMethod(sqlnet.getNetConfigFileContentsMap(null));
            if (method != null && method.getValue() != null && !method.getValue().trim().isEmpty()) {
                return method.getValue().trim().toUpperCase();
            }
        } catch (AssistantException e) {
            throw new NetAPIException("Unable to read sqlnet.ora of " + oracleHome, e);
        }
        return "FILE";
    }

    /** The key store kind of the database, without the kind of its wallet (OKV of "OKV|FILE"). */
    private static String keystoreMethod(StepSQLInterface engine, String oracleHome) throws AssistantException {
        try {
            String type = getTDEKeystoreConfigType(engine, oracleHome);
            int bar = type.indexOf('|');
            return (bar >= 0 ? type.substring(0, bar) : type).trim().toUpperCase();
        } catch (NetAPIException | SQLFatalErrorException | InterruptedException e) {
            throw new AssistantException(e);
        }
    }

    public static boolean isKMSConfigured(StepSQLInterface engine, String oracleHome) throws AssistantException {
        return "KMS".equals(keystoreMethod(engine, oracleHome));
    }

    public static boolean isAZUREKeystoreConfigured(StepSQLInterface engine, String oracleHome)
            throws AssistantException {
        return "AZURE".equals(keystoreMethod(engine, oracleHome));
    }

    public static boolean isGOOGLEKeystoreConfigured(StepSQLInterface engine, String oracleHome)
            throws AssistantException {
        return "GOOGLE".equals(keystoreMethod(engine, oracleHome));
    }

    public static boolean isAWSKeystoreConfigured(StepSQLInterface engine, String oracleHome)
            throws AssistantException {
        return "AWS".equals(keystoreMethod(engine, oracleHome));
    }

    public static boolean isOKVConfigured(StepSQLInterface engine, String oracleHome) throws AssistantException {
        return "OKV".equals(keystoreMethod(engine, oracleHome));
    }

    public static boolean isExternalHSMConfigured(StepSQLInterface engine, String oracleHome)
            throws AssistantException {
        return "EXTERNAL_HSM".equals(keystoreMethod(engine, oracleHome));
    }

    /** Whether the keys are kept outside a file key store: in a key vault or a hardware security module. */
    public static boolean isHSMConfigured(StepSQLInterface engine, String oracleHome) throws AssistantException {
        String method = keystoreMethod(engine, oracleHome);
        return !method.isEmpty() && !"FILE".equals(method);
    }

    public boolean isSystemTablespaceEncrypted(StepSQLInterface engine)
            throws SQLFatalErrorException, InterruptedException {
        String[] rows = engine.executeQuery("select encrypted from dba_tablespaces where tablespace_name = 'SYSTEM'");
        return rows != null && rows.length > 0 && rows[0] != null && "YES".equalsIgnoreCase(rows[0].trim());
    }

    public boolean isTDEWalletOpen(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        return walletStatus(engine).toUpperCase().startsWith("OPEN");
    }

    public boolean isTDEWalletClosed(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        return "CLOSED".equalsIgnoreCase(walletStatus(engine));
    }

    public boolean isTDEWalletClosedInPDB(StepSQLInterface engine, String pdbName, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        enterPDB(engine, pdbName, alterSessionToPDB);
        try {
            return isTDEWalletClosed(engine);
        } finally {
            leavePDB(engine, alterSessionToPDB);
        }
    }

    public boolean isTDEWalletConfigured(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        String status = walletStatus(engine);
        return !status.isEmpty() && !"NOT_AVAILABLE".equalsIgnoreCase(status);
    }

    /** Whether the PDB's key store is open without a master key. */
    public boolean isTDEWalletHasNoMasterKeyInPDB(StepSQLInterface engine, Host host, String pdbName,
                                                  boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        enterPDB(engine, pdbName, alterSessionToPDB);
        try {
            return "OPEN_NO_MASTER_KEY".equalsIgnoreCase(walletStatus(engine));
        } finally {
            leavePDB(engine, alterSessionToPDB);
        }
    }

    /** Checks the key store password by setting it to itself; a wrong one makes the statement fail. */
    public void validateTDEKeystorePasswordSQL(StepSQLInterface engine, String password)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "ALTER KEYSTORE PASSWORD" + identifiedBy(password) + " SET \"" + password
            + "\" WITH BACKUP");
    }

    // ---- opening and closing

    public void openTDEWallet(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException {
        openTDEWallet(engine, host.getTdeWalletPassword(), isCDB(engine), false);
    }

    public void openTDEWallet(StepSQLInterface engine, String password, boolean allContainers, boolean forceKeystore)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "SET KEYSTORE OPEN" + force(forceKeystore)
            + identifiedBy(password) + containerClause(allContainers));
    }

    public void openTDEWalletInPDBIfClosed(StepSQLInterface engine, Host host)
            throws SQLFatalErrorException, InterruptedException {
        if (isTDEWalletClosed(engine)) {
            // from the root the key store opens in all containers; inside a PDB only there
            String[] container = engine.executeQuery("show con_name");
            boolean inRoot = container.length > 0 && ROOT_CONTAINER.equalsIgnoreCase(String.valueOf(container[0]).trim());
            openTDEWallet(engine, host.getTdeWalletPassword(), inRoot && isCDB(engine), false);
        }
    }

    /** Opens the PDB's key store with the run's wallet password when it is closed. */
    public void openTdeWalletInPDB(StepSQLInterface engine, Host host, String pdbName, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        enterPDB(engine, pdbName, alterSessionToPDB);
        try {
            if (isTDEWalletClosed(engine)) {
                openTDEWallet(engine, host.getTdeWalletPassword(), false, false);
            }
        } finally {
            leavePDB(engine, alterSessionToPDB);
        }
    }

    /**
     * Opens the PDB's key store: with the root's key store password in united mode, with the
     * PDB's own in isolated mode.
     */
    public void openTdeWalletInPDB(StepSQLInterface engine, String password, String pdbName, boolean isIsolatedPDB,
                                   boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "Opening the " + (isIsolatedPDB ? "isolated" : "united") + " key store of " + pdbName);
        inPDB(engine, pdbName, alterSessionToPDB, KEY_MGMT + "SET KEYSTORE OPEN" + identifiedBy(password));
    }

    public void closeTDEWallet(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException {
        closeTDEWallet(engine, "TDE_WALLET", host.getTdeWalletPassword(), isCDB(engine), false);
    }

    /**
     * Closes the key store: a password key store with its password, any other kind through the
     * external store.
     */
    public void closeTDEWallet(StepSQLInterface engine, String walletType, String password, boolean allContainers,
                               boolean ignoreClosed) throws SQLFatalErrorException, InterruptedException {
        if (ignoreClosed && isTDEWalletClosed(engine)) {
            return;
        }
        String identified = "TDE_WALLET".equalsIgnoreCase(walletType) ? identifiedBy(password)
            : " IDENTIFIED BY EXTERNAL STORE";
        engine.executeSql(KEY_MGMT + "SET KEYSTORE CLOSE" + identified + containerClause(allContainers));
    }

    public void closeAutoLoginWallet(StepSQLInterface engine, Host host)
            throws SQLFatalErrorException, InterruptedException {
        boolean cdb = isCDB(engine);
        closeAutoLoginWallet(engine, cdb, cdb);
    }

    public void closeAutoLoginWallet(StepSQLInterface engine, boolean isCDB, boolean allContainers)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "SET KEYSTORE CLOSE" + containerClause(isCDB && allContainers));
    }

    // ---- creating key stores and keys

    /**
     * Makes the key store folder of the run: the key store folder under the wallet root when one
     * is set (the root, its {NAME} variables given the run's values, is also set in the server
     * parameter file), else the wallet location.
     */
    public String createWalletLocation(Host host) throws SQLFatalErrorException, InterruptedException {
        String location;
        if (host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty() && isWalletRootInitParamSupported()) {
            String root;
            try {
                root = substituteVariables(host, host.getTdeWalletRoot());
            } catch (VariableFormatException | VariableNotFoundException e) {
                throw new SQLFatalErrorException(e.getMessage(), e);
            }
            host.getStepSQLInterface().executeSql("alter system set wallet_root='" + root + "' scope=spfile");
            location = generateTDEWalletLocation(root);
        } else {
            location = host.getTdeWalletLocation();
        }
        if (location != null) {
            new File(location).mkdirs();
        }
        return location;
    }

    /** The run's key store, in its wallet folder whose {NAME} variables take the run's values, then opened. */
    public void createTDEWallet(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException,
            VariableFormatException, VariableNotFoundException, IOException {
        String location = host.getTdeWalletLocation();
        if (location == null && host.getTdeWalletRoot() != null) {
            location = generateTDEWalletLocation(host.getTdeWalletRoot());
        }
        location = substituteVariables(host, location);
        makeDirectory(location);
        createKeyStore(engine, host.getTdeWalletPassword(), location);
        openTDEWallet(engine, host);
    }

    private static String substituteVariables(Host host, String text)
            throws VariableFormatException, VariableNotFoundException {
        StringBuilder result = new StringBuilder();
        int from = 0;
        for (int open = text.indexOf('{'); open >= 0; open = text.indexOf('{', from)) {
            int close = text.indexOf('}', open);
            if (close < 0) {
                throw new VariableFormatException("Unclosed variable in " + text);
            }
            String name = text.substring(open + 1, close);
            String value = host.getCommonAttributes().getVariable(name);
            if (value == null) {
                throw new VariableNotFoundException(name);
            }
            result.append(text, from, open).append(value);
            from = close + 1;
        }
        return result.append(text.substring(from)).toString();
    }

    /** An auto-login key store from the password key store; "LOCAL" as prefix ties it to this host. */
    public void createAutoLoginKeyStore(StepSQLInterface engine, String password, String walletLocation,
                                        String autoLoginTypePrefix) throws SQLFatalErrorException, InterruptedException {
        String prefix = autoLoginTypePrefix == null || autoLoginTypePrefix.isEmpty() ? "" : autoLoginTypePrefix.trim() + " ";
        engine.executeSql(KEY_MGMT + "CREATE " + prefix + "AUTO_LOGIN KEYSTORE FROM KEYSTORE '" + walletLocation + "'"
            + identifiedBy(password));
    }

    /** An auto-login key store from the password key store in the given folder, tied to this host when local. */
    public void createAutoLoginKeystore(StepSQLInterface engine, String password, String walletLocation,
                                        boolean isLocalAutoLogin) throws SQLFatalErrorException, InterruptedException {
        createAutoLoginKeyStore(engine, password, walletLocation, isLocalAutoLogin ? "LOCAL" : "");
    }

    /** Adds the auto-login key store the run asks for (auto-login or local auto-login). */
    public void createTdeWalletLoginType(StepSQLInterface engine, Host host, String walletLocation)
            throws SQLFatalErrorException, InterruptedException {
        String loginType = host.getTDEWalletLoginType();
        if (loginType == null || loginType.isEmpty() || "PASSWORD".equalsIgnoreCase(loginType)) {
            return;
        }
        createAutoLoginKeyStore(engine, host.getTdeWalletPassword(), walletLocation,
                                loginType.toUpperCase().contains("LOCAL") ? "LOCAL" : "");
    }

    public void setMasterKey(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException {
        setMasterKey(engine, host.getTdeWalletPassword(), isCDB(engine));
    }

    /** Sets a new master key in the session's container, or in all containers. */
    public void setMasterKey(StepSQLInterface engine, String password, boolean allContainers)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "SET KEY FORCE KEYSTORE" + identifiedBy(password) + " WITH BACKUP"
            + containerClause(allContainers));
    }

    public void setTDEMasterKeyInPDB(StepSQLInterface engine, String pdbName, Host host, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        inPDB(engine, pdbName, alterSessionToPDB,
              KEY_MGMT + "SET KEY FORCE KEYSTORE" + identifiedBy(host.getTdeWalletPassword()) + " WITH BACKUP");
    }

    public void createMasterKey(StepSQLInterface engine, String pdbName, Host host, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        inPDB(engine, pdbName, alterSessionToPDB,
              KEY_MGMT + "CREATE KEY FORCE KEYSTORE" + identifiedBy(host.getTdeWalletPassword()) + " WITH BACKUP");
    }

    /** Makes the PDB use the root's active master key. */
    public void useCDBMasterKeyForPDB(Host host, StepSQLInterface engine, String pdbName, boolean isAutoLoginKeystore)
            throws SQLFatalErrorException, InterruptedException {
        useCDBMasterKeyForPDB(engine, pdbName, isAutoLoginKeystore, host.getTdeWalletPassword());
    }

    /** Makes the PDB use the root's active master key; the session ends in the root. */
    public void useCDBMasterKeyForPDB(StepSQLInterface engine, String pdbName, boolean isAutoLoginKeystore,
                                      String password) throws SQLFatalErrorException, InterruptedException {
        PDBBeanHelper.switchContainer(engine, ROOT_CONTAINER);
        String[] keys = engine.executeQuery("select key_id from v$encryption_keys where con_id = 1"
            + " order by creation_time desc");
        if (keys == null || keys.length == 0 || keys[0] == null) {
            logger.log(Level.WARNING, "The root has no master key for " + pdbName + " to use.");
            return;
        }
        activateMasterKeyInPDB(engine, keys[0].trim(), password, isAutoLoginKeystore, pdbName, true);
    }

    /** Makes the given key the active master key of the session's container. */
    public void activateMasterKey(StepSQLInterface engine, String masterKeyID, String password,
                                  boolean isAutoLoginKeystore) throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(useKey(masterKeyID, password, isAutoLoginKeystore));
    }

    public void activateMasterKeyInPDB(StepSQLInterface engine, String masterKeyID, String password,
                                       boolean isAutoLoginKeystore, String pdbName, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        inPDB(engine, pdbName, alterSessionToPDB, useKey(masterKeyID, password, isAutoLoginKeystore));
    }

    /** With an auto-login key store open, the password key store is opened for the statement only. */
    private static String useKey(String masterKeyID, String password, boolean isAutoLoginKeystore) {
        return KEY_MGMT + "USE KEY '" + masterKeyID + "'" + force(isAutoLoginKeystore)
            + identifiedBy(password) + " WITH BACKUP";
    }

    /** Imports the keys of an export file, protected by its secret, into the session's container. */
    public void importKeyWithForce(StepSQLInterface engine, Host host, String secret, String keysFile)
            throws SQLFatalErrorException, InterruptedException {
        importKeyWithForce(engine, host.getTdeWalletPassword(), secret, keysFile);
    }

    public void importKeyWithForce(StepSQLInterface engine, String password, String secret, String keysFile)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "IMPORT ENCRYPTION KEYS WITH SECRET \"" + secret + "\" FROM '" + keysFile
            + "' FORCE KEYSTORE" + identifiedBy(password) + " WITH BACKUP");
    }

    private static void enterPDB(StepSQLInterface engine, String pdbName, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        if (alterSessionToPDB) {
            PDBBeanHelper.switchContainer(engine, pdbName);
        }
    }

    private static void leavePDB(StepSQLInterface engine, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        if (alterSessionToPDB) {
            PDBBeanHelper.switchContainer(engine, ROOT_CONTAINER);
        }
    }

    private static void inPDB(StepSQLInterface engine, String pdbName, boolean alterSessionToPDB, String sql)
            throws SQLFatalErrorException, InterruptedException {
        enterPDB(engine, pdbName, alterSessionToPDB);
        try {
            engine.executeSql(sql);
        } finally {
            leavePDB(engine, alterSessionToPDB);
        }
    }

    public void encryptTablespace(StepSQLInterface engine, Host host, String tablespace)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql("ALTER TABLESPACE \"" + tablespace + "\" ENCRYPTION ONLINE ENCRYPT");
    }

    // ---- key store configuration of the database and of the network files

    /** The password a key store statement takes: the wallet's for a file key store, else the external store's. */
    public static String getKeystorePasswordBasedOnConfigType(String tdeWalletPassword, String tdeHSMPassword,
                                                              StepContext.TDEKeystoreConfigType keystoreConfigType) {
        if (keystoreConfigType == null || keystoreConfigType == StepContext.TDEKeystoreConfigType.FILE
            || keystoreConfigType == StepContext.TDEKeystoreConfigType.UNKNOWN) {
            return tdeWalletPassword;
        }
        return tdeHSMPassword;
    }

    /** tde_configuration comes with wallet_root. */
    public boolean isTdeInitParamSupported() {
        return isWalletRootInitParamSupported();
    }

    /** Sets the key store kind of the run's database in tde_configuration. */
    public void updateTdeConfiguration(Host host, StepSQLInterface engine,
                                       StepContext.TDEKeystoreConfigType keystoreConfigType, boolean spfileOnly)
            throws SQLFatalErrorException, InterruptedException, ClusterUtilException, NetAPIException {
        setTdeConfiguration(engine, keystoreConfigType, spfileOnly, host.isOPS());
    }

    /**
     * Tells the instances where the key store is: through ENCRYPTION_WALLET_LOCATION in the
     * sqlnet.ora of the home on each node, or else through tde_configuration.
     */
    public void updateTdeConfiguration(String walletLocation, StepSQLInterface engine,
                                       StepContext.TDEKeystoreConfigType keystoreConfigType, boolean updateSqlnet,
                                       boolean spfileOnly, boolean isRAC, String oracleHome, String[] nodes)
            throws SQLFatalErrorException, InterruptedException, ClusterUtilException, NetAPIException {
        if (!updateSqlnet) {
            setTdeConfiguration(engine, keystoreConfigType, spfileOnly, isRAC);
            return;
        }
        List<String> nodeList = nodes == null ? new ArrayList<String>() : Arrays.asList(nodes);
        try {
            writeEncryptionWalletLocation(oracleHome, keystoreKind(keystoreConfigType), walletLocation, isRAC, nodeList);
        } catch (AssistantException | IOException e) {
            throw new NetAPIException("Unable to update sqlnet.ora of " + oracleHome, e);
        }
    }

    private void setTdeConfiguration(StepSQLInterface engine, StepContext.TDEKeystoreConfigType keystoreConfigType,
                                     boolean spfileOnly, boolean allInstances)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql("alter system set tde_configuration='KEYSTORE_CONFIGURATION="
            + keystoreKind(keystoreConfigType) + "' scope=" + (spfileOnly ? "spfile" : "both")
            + (allInstances ? " sid='*'" : ""));
    }

    /**
     * Writes ENCRYPTION_WALLET_LOCATION of the key store kind for the given wallet folder into the
     * home's sqlnet.ora, on each node of a cluster database.
     */
    public void createSqlNetEntry(Host host, StepContext.TDEKeystoreConfigType keystoreConfigType, String walletLocation)
            throws AssistantException, IOException, ClusterUtilException, NetAPIException {
        String[] nodes = host.getCommonAttributes().getOPSAttributes().getNodeNames();
        boolean isRAC = host.isOPS() && nodes != null && nodes.length > 0;
        writeEncryptionWalletLocation(host.getOracleHome(), keystoreKind(keystoreConfigType), walletLocation, isRAC,
                                      isRAC ? Arrays.asList(nodes) : new ArrayList<String>());
    }

    /** The key store kind as tde_configuration and the METHOD of ENCRYPTION_WALLET_LOCATION name it. */
    private static String keystoreKind(StepContext.TDEKeystoreConfigType keystoreConfigType) {
        return keystoreConfigType == null || keystoreConfigType == StepContext.TDEKeystoreConfigType.UNKNOWN ? "FILE"
            : keystoreConfigType.name();
    }

    private static void writeEncryptionWalletLocation(String oracleHome, String method, String walletLocation,
                                                      boolean isRAC, List<String> nodes)
            throws AssistantException, IOException {
        String sqlnetOra = oracleHome + File.separator + "network" + File.separator + "admin" + File.separator
            + "sqlnet.ora";
        SQLNetConfigFileUtil sqlnet = NetworkConfigFactory.getSqlnetOraConfigFileUtil(sqlnetOra, nodes, isRAC);
        List<String> targets = nodes.isEmpty() ? Arrays.asList((String) null) : nodes;
        for (String node : targets) {
            Map<String, List<NetworkEntity>> contents = sqlnet.getNetConfigFileContentsMap(node);
            sqlnet.setEncryptionWalletLocation(contents, method, walletLocation);
            sqlnet.updateNetConfigFileContents(contents, node);
        }
    }

    public void createKeyStore(StepSQLInterface engine, String password, String walletLocation)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "CREATE KEYSTORE '" + walletLocation + "'" + identifiedBy(password));
    }

    /** Merges the keys of the source key store into the existing key store. */
    public void mergeKeystore(StepSQLInterface engine, String sourceWalletLocation, String password,
                              String walletLocation) throws SQLFatalErrorException, InterruptedException {
        mergeKeystore(engine, sourceWalletLocation, password, walletLocation, password);
    }

    public void mergeKeystore(StepSQLInterface engine, String sourceWalletLocation, String sourcePassword,
                              String walletLocation, String password)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "MERGE KEYSTORE '" + sourceWalletLocation + "'" + identifiedBy(sourcePassword)
            + " INTO EXISTING KEYSTORE '" + walletLocation + "'" + identifiedBy(password) + " WITH BACKUP");
    }

    /** A password key store in the given folder, where the key vault's keys are carried while a key store migrates. */
    public void createTDEWalletForOKV(StepSQLInterface engine, String walletLocation, String oracleHome,
                                      String password)
            throws SQLFatalErrorException, InterruptedException, AssistantException {
        createTDEWalletLocationDirectory(walletLocation, oracleHome);
        createKeyStore(engine, password, walletLocation);
    }

    // ---- secrets in the key store: the passwords of the key vault and of the security module

    public void addOrUpdateHSMClientSecretIntoWallet(StepSQLInterface engine, String walletPassword,
                                                     String hsmPassword, boolean forceKeystore,
                                                     boolean isAutoLoginKeystore)
            throws SQLFatalErrorException, InterruptedException {
        addOrUpdateSecret(engine, HSM_CLIENT, hsmPassword, walletPassword, forceKeystore || isAutoLoginKeystore);
    }

    /** The key vault's password is the key store's own. */
    public void addOrUpdateOKVClientSecretIntoWallet(StepSQLInterface engine, String walletPassword,
                                                     boolean forceKeystore)
            throws SQLFatalErrorException, InterruptedException {
        addOrUpdateSecret(engine, OKV_CLIENT, walletPassword, walletPassword, forceKeystore);
    }

    public void deleteHSMClientSecretFromWallet(StepSQLInterface engine, String walletPassword, boolean forceKeystore)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "DELETE SECRET FOR CLIENT '" + HSM_CLIENT + "'" + force(forceKeystore)
            + identifiedBy(walletPassword) + " WITH BACKUP");
    }

    public void deleteOKVClientSecretFromWallet(StepSQLInterface engine, String walletPassword, boolean forceKeystore)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "DELETE SECRET FOR CLIENT '" + OKV_CLIENT + "'" + force(forceKeystore)
            + identifiedBy(walletPassword) + " WITH BACKUP");
    }

    private static void addOrUpdateSecret(StepSQLInterface engine, String client, String secret, String walletPassword,
                                          boolean forceKeystore) throws SQLFatalErrorException, InterruptedException {
        String[] clients = engine.executeQuery("select client from v$client_secrets");
        String verb = clients != null && Arrays.asList(clients).contains(client) ? "UPDATE" : "ADD";
        engine.executeSql(KEY_MGMT + verb + " SECRET '" + secret + "' FOR CLIENT '" + client + "'" + force(forceKeystore)
            + identifiedBy(walletPassword) + " WITH BACKUP");
    }

    private static String force(boolean forceKeystore) {
        return forceKeystore ? " FORCE KEYSTORE" : "";
    }

    /**
     * The wallet under the wallet root that keeps the key store password, so that the key store
     * opens through the external store: the wallet's password for a file key store, under the
     * key vault's or the security module's client otherwise.
     */
    public void createTDESEPSWallet(StepContext.TDEKeystoreConfigType keystoreConfigType, StepSQLInterface engine,
                                    String walletRoot, String walletPassword, String hsmPassword)
            throws AssistantException {
        String sepsLocation = fetchTDESEPSWalletLocation(walletRoot);
        createTDEWalletLocationDirectory(sepsLocation, null);
        try {
            engine.executeSql(KEY_MGMT + "ADD SECRET '"
                + getKeystorePasswordBasedOnConfigType(walletPassword, hsmPassword, keystoreConfigType)
                + "' FOR CLIENT '" + sepsClient(keystoreConfigType) + "' TO AUTO_LOGIN KEYSTORE '" + sepsLocation + "'");
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw new AssistantException(e);
        }
    }

    /** The client of a key store kind in the external store, as the reverse migration removes it. */
    private static String sepsClient(StepContext.TDEKeystoreConfigType keystoreConfigType) {
        if (keystoreConfigType == null || keystoreConfigType == StepContext.TDEKeystoreConfigType.FILE
            || keystoreConfigType == StepContext.TDEKeystoreConfigType.UNKNOWN) {
            return TDE_WALLET_CLIENT;
        }
        return keystoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM ? HSM_CLIENT : OKV_CLIENT;
    }

    public static void deleteHSMPasswordFromSEPSWallet(StepSQLInterface engine, String sepsWalletLocation)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "DELETE SECRET FOR CLIENT '" + HSM_CLIENT + "' FROM AUTO_LOGIN KEYSTORE '"
            + sepsWalletLocation + "'");
    }

    public static void deleteOKVPasswordFromSEPSWallet(StepSQLInterface engine, String sepsWalletLocation)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "DELETE SECRET FOR CLIENT '" + OKV_CLIENT + "' FROM AUTO_LOGIN KEYSTORE '"
            + sepsWalletLocation + "'");
    }

    // ---- moving the keys between the file key store and the key vault or security module

    /** Moves the master key from the file key store to the external one, under the given key id when there is one. */
    public void migrateKeystore(StepSQLInterface engine, String walletPassword, String hsmPassword, String masterKeyID)
            throws SQLFatalErrorException, InterruptedException {
        String keyID = masterKeyID == null || masterKeyID.isEmpty() ? "" : " '" + masterKeyID + "'";
        engine.executeSql(KEY_MGMT + "SET ENCRYPTION KEY" + keyID + identifiedBy(hsmPassword) + " MIGRATE USING \""
            + walletPassword + "\" WITH BACKUP" + containerClause(isCDB(engine)));
    }

    /** Moves the master key from the external key store back to the file key store. */
    public void reverseMigrateKeystore(StepSQLInterface engine, String walletPassword, String hsmPassword)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql(KEY_MGMT + "SET ENCRYPTION KEY" + identifiedBy(walletPassword) + " REVERSE MIGRATE USING \""
            + hsmPassword + "\"" + containerClause(isCDB(engine)));
    }

    /**
     * Points the run's database at its key vault or security module: the key vault tool's
     * configuration of each instance with the run's key for the vaults the tool serves, the key
     * store kind in tde_configuration, then opens the key store through the external store.
     */
    public void configureHSMKeystore(StepSQLInterface engine, Host host, boolean allContainers)
            throws IOException, SQLFatalErrorException, InterruptedException {
        StepContext.TDEKeystoreConfigType type = host.getTDEKeystoreConfigType();
        TDEKeystoreConfigType keystoreType = type == null ? null : TDEKeystoreConfigType.getEnumMember(type.name());
        if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(keystoreType)) {
            String[] nodes = host.getCommonAttributes().getOPSAttributes().getNodeNames();
            String[] instances = host.getCommonAttributes().getOPSAttributes().getInstanceNames();
            boolean isRAC = host.isOPS() && nodes != null && instances != null;
            String localNode = host.getCommonAttributes().getOPSAttributes().getLocalNodeName();
            for (int i = 0; i < (isRAC ? Math.min(nodes.length, instances.length) : 1); i++) {
                String node = isRAC && !nodes[i].equalsIgnoreCase(localNode) ? nodes[i] : null;
                String instance = isRAC ? instances[i] : host.getCommonAttributes().getSID();
                if (!createCDBJson(node != null, node, instance, host.getTDEKMSKeyOCID(),
                                   host.getKmsTdeCliCustomAuthenticationArgs(), keystoreType)) {
                    throw new IOException("Unable to configure key vault access of instance " + instance);
                }
            }
        }
        setTdeConfiguration(engine, type, false, host.isOPS());
        engine.executeSql(KEY_MGMT + "SET KEYSTORE OPEN IDENTIFIED BY EXTERNAL STORE" + containerClause(allContainers));
    }

    /**
     * Sets tablespace_encryption in the server parameter file when it is included; true when the
     * database must be restarted for it.
     */
    public static boolean setTablespaceEncryptionInitParamInSPFile(StepSQLInterface engine, String value,
                                                                   boolean include) throws StepExecutionException {
        if (!include || value == null || value.trim().isEmpty()) {
            return false;
        }
        try {
            engine.executeSql("alter system set tablespace_encryption=" + InitParamHelper.getQuotedValue(value)
                + " scope=spfile sid='*'");
        } catch (SQLFatalErrorException | InterruptedException e) {
            throw new StepExecutionException(e.getMessage(), e);
        }
        return true;
    }

    // ---- key vault tool configuration of an instance

    /**
     * Runs the key vault tool to write the instance's configuration with its primary key, on the
     * given node or on this machine. False when the tool fails.
     */
    public boolean createCDBJson(boolean isRAC, String nodeName, String instanceName, String tdeKeyOCID,
                                 String tdeCliCustomAuthenticationArgs, String tdeCli, List<String> commands)
            throws InterruptedException {
        List<String> args = new ArrayList<String>();
        if (tdeCliCustomAuthenticationArgs != null && !tdeCliCustomAuthenticationArgs.trim().isEmpty()) {
            args.addAll(Arrays.asList(tdeCliCustomAuthenticationArgs.trim().split("\\s+")));
        }
        args.addAll(commands);
        String[] argArray = args.toArray(new String[args.size()]);
        logger.log(Level.INFO, "Configuring key vault access of instance " + instanceName);
        return run(isRAC, nodeName, tdeCli, argArray);
    }

    public boolean createCDBJson(boolean isRAC, String nodeName, String instanceName, String tdeKeyOCID,
                                 String tdeCliCustomAuthenticationArgs, TDEKeystoreConfigType keystoreConfigType)
            throws InterruptedException {
        TDEPKCS11Helper pkcs11Helper = TDEPKCS11Factory.getInstance(keystoreConfigType);
        return createCDBJson(isRAC, nodeName, instanceName, tdeKeyOCID, tdeCliCustomAuthenticationArgs,
                             pkcs11Helper.getPKCS11TDECLI(), pkcs11Helper.setPrimaryKeyOCIDCommand(instanceName, tdeKeyOCID));
    }

    /** Removes the instance's key vault configuration file, on the given node or on this machine. */
    public void removeKMSCDBJson(boolean isRAC, String nodeName, String dbSid, String tdeCli, String jsonFilePath) {
        if (jsonFilePath == null || jsonFilePath.isEmpty()) {
            return;
        }
        boolean removed;
        if (isRAC && nodeName != null && !nodeName.isEmpty()) {
            removed = run(true, nodeName, "/bin/rm", new String[] { "-f", jsonFilePath });
        } else {
            removed = new File(jsonFilePath).delete() || !new File(jsonFilePath).exists();
        }
        logger.log(removed ? Level.INFO : Level.WARNING, (removed ? "Removed " : "Failed to remove ") + jsonFilePath
            + " of " + dbSid);
    }

    private static boolean run(boolean isRAC, String nodeName, String program, String[] args) {
        try {
            if (isRAC && nodeName != null && !nodeName.isEmpty()) {
                return ClusterUtils.getInstance().runCmd(program, args, null, new String[] { nodeName });
            }
            return OsUtilsBase.getOsUtils().execProgNReturnStatus(combineCmdArgs(program, args), null);
        } catch (IOException | ClusterException e) {
            logger.log(Level.WARNING, program + " execution exception " + e);
            return false;
        }
    }
}
