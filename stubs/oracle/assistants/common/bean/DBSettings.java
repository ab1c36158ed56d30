// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBManagementPolicy;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.DBType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class DBSettings extends Bean {
    private String gdbName;
    /** Empty, not null, until it is given or derived from the global name. */
    private String sid = "";
    private String sourceDB;
    private String sysDBAUserName;
    private String oracleHome;
    private DBConfigType dbConfigType;
    private SIDBConfigType sIDBConfigType;
    private DBDeploymentType dbDeploymentType;
    private DBManagementPolicy dbManagementPolicy;
    private DBType dbType;
    private DatabaseRole databaseRole;
    private StandbyDBType standbyDBType;
    private boolean cDB;
    private boolean localUndoEnabled;
    private boolean useOMF;
    private boolean enableArchive;
    private boolean configFRA;
    private boolean bounceDB;
    private boolean dataguardConfigured;
    private boolean blockChangeTrackingEnabled;
    private boolean registeredWithDS;
    private boolean mTSConfgured;
    private boolean tdeWalletConfigured;
    private BooleanType configureTDE = BooleanType.UNKNOWN;
    private String dbFileLocation;
    private StorageType dbFileStorageType;
    private String fraLocation;
    private StorageType fraStorageType;
    private Size fRAFileSize;
    private Size dataFilesSize;
    private String redoLogFileLocation;
    private String passwordFileLocation;
    private String initParamFile;
    private int maxUserConn;
    private String dBLinkName;
    private String dbLinkUsername;
    private String windowsServiceUserName;
    private List<String> configuredUsers;
    private List<String> sehaNodeList;
    private String sehaServiceName;
    private String tdeWalletLocation;
    private String tdeWalletRoot;
    private String tdeAlgorithmType;
    private String tdeKMSKeyOCID;
    private TDEWalletLoginType tDEWalletLoginType;
    private TDEKeystoreConfigType tdeKeystoreConfigType;
    private Map<String,String> diskGroupTemplateMappings;
    private Map<DBOptionType,DBOptionSettings> dbOptionMap;
    private Map<PasswordType,String> passwordMap = new HashMap<>();
    private InitParamCollection initParamCollection = new InitParamCollection();
    private StorageSettings storageSettings = new StorageSettings();
    private List<PDBSettings> pdbSettings;
    private CharacterSetSettings characterSettings = new CharacterSetSettings();
    private ArchiveModeParamSettings archiveModeParameters = new ArchiveModeParamSettings(initParamCollection);
    private MemorySettings memorySettings = new MemorySettings();
    private SPFileSettings spFileSettings = new SPFileSettings();
    private RACDBSettings racDBSettings = new RACDBSettings();
    private DSRegistrationSettings dSRegistrationSettings = new DSRegistrationSettings();
    private ServerPoolConfigSettings serverPoolConfigSettings = new ServerPoolConfigSettings();
    private PMEMFSSettings pMEMFSSettings;

    @PropertyDef("oracle_assistants_common_dbsettings_gdbName")
    public String getGdbName() {
        return gdbName;
    }

    /**
     * Sets the global name, and from it the db_name and db_domain init parameters (the name before
     * and after the first dot); db_unique_name follows db_name unless it was set to another value.
     */
    public void setGdbName(String gdbName) {
        String oldName = getDBName();
        this.gdbName = gdbName;
        if (gdbName == null || gdbName.trim().isEmpty() || initParamCollection == null) {
            return;
        }
        int dot = gdbName.indexOf('.');
        String uniqueName = getInitParamValue("db_unique_name");
        initParamCollection.setInitParam("db_name", dot < 0 ? gdbName : gdbName.substring(0, dot));
        if (dot > 0 || getInitParamValue("db_domain") != null) {
            initParamCollection.setInitParam("db_domain", dot < 0 ? "" : gdbName.substring(dot + 1), dot > 0);
        }
        if (uniqueName == null || uniqueName.equalsIgnoreCase(oldName)) {
            initParamCollection.setInitParam("db_unique_name", getDBName());
        }
    }

    @PropertyDef("oracle_assistants_common_dbsettings_sid")
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_sourceDB")
    public String getSourceDB() {
        return sourceDB;
    }

    public void setSourceDB(String sourceDB) {
        this.sourceDB = sourceDB;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_sysDBAUserName")
    public String getSysDBAUserName() {
        return sysDBAUserName;
    }

    public void setSysDBAUserName(String sysDBAUserName) {
        this.sysDBAUserName = sysDBAUserName;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_oracleHome")
    public String getOracleHome() {
        return oracleHome;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbConfigType")
    public DBConfigType getDbConfigType() {
        return dbConfigType;
    }

    public void setDbConfigType(DBConfigType dbConfigType) {
        this.dbConfigType = dbConfigType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_sIDBConfigType")
    public SIDBConfigType getSIDBConfigType() {
        return sIDBConfigType;
    }

    public void setSIDBConfigType(SIDBConfigType sIDBConfigType) {
        this.sIDBConfigType = sIDBConfigType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbDeploymentType")
    public DBDeploymentType getDbDeploymentType() {
        return dbDeploymentType;
    }

    public void setDbDeploymentType(DBDeploymentType dbDeploymentType) {
        this.dbDeploymentType = dbDeploymentType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbManagementPolicy")
    public DBManagementPolicy getDbManagementPolicy() {
        return dbManagementPolicy;
    }

    public void setDbManagementPolicy(DBManagementPolicy dbManagementPolicy) {
        this.dbManagementPolicy = dbManagementPolicy;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbType")
    public DBType getDbType() {
        return dbType;
    }

    public void setDbType(DBType dbType) {
        this.dbType = dbType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_databaseRole")
    public DatabaseRole getDatabaseRole() {
        return databaseRole;
    }

    public void setDatabaseRole(DatabaseRole databaseRole) {
        this.databaseRole = databaseRole;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_standbyDBType")
    public StandbyDBType getStandbyDBType() {
        return standbyDBType;
    }

    public void setStandbyDBType(StandbyDBType standbyDBType) {
        this.standbyDBType = standbyDBType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_cDB")
    public boolean isCDB() {
        return cDB;
    }

    public void setCDB(boolean cDB) {
        this.cDB = cDB;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_localUndoEnabled")
    public boolean isLocalUndoEnabled() {
        return localUndoEnabled;
    }

    public void setLocalUndoEnabled(boolean localUndoEnabled) {
        this.localUndoEnabled = localUndoEnabled;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_useOMF")
    public boolean isUseOMF() {
        return useOMF;
    }

    public void setUseOMF(boolean useOMF) {
        this.useOMF = useOMF;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_enableArchive")
    public boolean getEnableArchive() {
        return enableArchive;
    }

    public void setEnableArchive(boolean enableArchive) {
        this.enableArchive = enableArchive;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_configFRA")
    public boolean isConfigFRA() {
        return configFRA;
    }

    public void setConfigFRA(boolean configFRA) {
        this.configFRA = configFRA;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_bounceDB")
    public boolean isBounceDB() {
        return bounceDB;
    }

    public void setBounceDB(boolean bounceDB) {
        this.bounceDB = bounceDB;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dataguardConfigured")
    public boolean isDataguardConfigured() {
        return dataguardConfigured;
    }

    public void setDataguardConfigured(boolean dataguardConfigured) {
        this.dataguardConfigured = dataguardConfigured;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_blockChangeTrackingEnabled")
    public boolean isBlockChangeTrackingEnabled() {
        return blockChangeTrackingEnabled;
    }

    public void setBlockChangeTrackingEnabled(boolean blockChangeTrackingEnabled) {
        this.blockChangeTrackingEnabled = blockChangeTrackingEnabled;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_registeredWithDS")
    public boolean isRegisteredWithDS() {
        return registeredWithDS;
    }

    public void setRegisteredWithDS(boolean registeredWithDS) {
        this.registeredWithDS = registeredWithDS;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_mTSConfgured")
    public boolean isMTSConfgured() {
        return mTSConfgured;
    }

    public void setMTSConfgured(boolean mTSConfgured) {
        this.mTSConfgured = mTSConfgured;
    }

    /** The same flag as setMTSConfgured, under the name some callers use. */
    public void setMTSConfigured(boolean mTSConfigured) {
        setMTSConfgured(mTSConfigured);
    }

    @PropertyDef("oracle_assistants_common_dbsettings_tdeWalletConfigured")
    public boolean isIsTdeWalletConfigured() {
        return tdeWalletConfigured;
    }

    public void setTdeWalletConfigured(boolean tdeWalletConfigured) {
        this.tdeWalletConfigured = tdeWalletConfigured;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_configureTDE")
    public BooleanType isConfigureTDE() {
        return configureTDE;
    }

    public void setConfigureTDE(BooleanType configureTDE) {
        this.configureTDE = configureTDE;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbFileLocation")
    public String getDbFileLocation() {
        return dbFileLocation;
    }

    public void setDbFileLocation(String dbFileLocation) {
        this.dbFileLocation = dbFileLocation;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbFileStorageType")
    public StorageType getDbFileStorageType() {
        return dbFileStorageType;
    }

    public void setDbFileStorageType(StorageType dbFileStorageType) {
        this.dbFileStorageType = dbFileStorageType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_fraLocation")
    public String getFraLocation() {
        return fraLocation;
    }

    public void setFraLocation(String fraLocation) {
        this.fraLocation = fraLocation;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_fraStorageType")
    public StorageType getFraStorageType() {
        return fraStorageType;
    }

    public void setFraStorageType(StorageType fraStorageType) {
        this.fraStorageType = fraStorageType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_fRAFileSize")
    public Size getFRAFileSize() {
        return fRAFileSize;
    }

    public void setFRAFileSize(Size fRAFileSize) {
        this.fRAFileSize = fRAFileSize;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dataFilesSize")
    public Size getDataFilesSize() {
        return dataFilesSize;
    }

    public void setDataFilesSize(Size dataFilesSize) {
        this.dataFilesSize = dataFilesSize;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_redoLogFileLocation")
    public String getRedoLogFileLocation() {
        return redoLogFileLocation;
    }

    public void setRedoLogFileLocation(String redoLogFileLocation) {
        this.redoLogFileLocation = redoLogFileLocation;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_passwordFileLocation")
    public String getPasswordFileLocation() {
        return passwordFileLocation;
    }

    public void setPasswordFileLocation(String passwordFileLocation) {
        this.passwordFileLocation = passwordFileLocation;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_initParamFile")
    public String getInitParamFile() {
        return initParamFile;
    }

    public void setInitParamFile(String initParamFile) {
        this.initParamFile = initParamFile;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_maxUserConn")
    public int getMaxUserConn() {
        return maxUserConn;
    }

    public void setMaxUserConn(int maxUserConn) {
        this.maxUserConn = maxUserConn;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dBLinkName")
    public String getDBLinkName() {
        return dBLinkName;
    }

    public void setDBLinkName(String dBLinkName) {
        this.dBLinkName = dBLinkName;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbLinkUsername")
    public String getdbLinkUsername() {
        return dbLinkUsername;
    }

    public void setdbLinkUsername(String dbLinkUsername) {
        this.dbLinkUsername = dbLinkUsername;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_windowsServiceUserName")
    public String getWindowsServiceUserName() {
        return windowsServiceUserName;
    }

    public void setWindowsServiceUserName(String windowsServiceUserName) {
        this.windowsServiceUserName = windowsServiceUserName;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_configuredUsers")
    public List<String> getConfiguredUsers() {
        return configuredUsers;
    }

    public void setConfiguredUsers(List<String> configuredUsers) {
        this.configuredUsers = configuredUsers;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_sehaNodeList")
    public List<String> getSehaNodeList() {
        return sehaNodeList;
    }

    public void setSehaNodeList(List<String> sehaNodeList) {
        this.sehaNodeList = sehaNodeList;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_sehaServiceName")
    public String getSehaServiceName() {
        return sehaServiceName;
    }

    public void setSehaServiceName(String sehaServiceName) {
        this.sehaServiceName = sehaServiceName;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_tdeWalletLocation")
    public String getTdeWalletLocation() {
        return tdeWalletLocation;
    }

    public void setTdeWalletLocation(String tdeWalletLocation) {
        this.tdeWalletLocation = tdeWalletLocation;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_tdeWalletRoot")
    public String getTdeWalletRoot() {
        return tdeWalletRoot;
    }

    public void setTdeWalletRoot(String tdeWalletRoot) {
        this.tdeWalletRoot = tdeWalletRoot;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_tdeAlgorithmType")
    public String getTdeAlgorithmType() {
        return tdeAlgorithmType;
    }

    public void setTdeAlgorithmType(String tdeAlgorithmType) {
        this.tdeAlgorithmType = tdeAlgorithmType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_tdeKMSKeyOCID")
    public String getTdeKMSKeyOCID() {
        return tdeKMSKeyOCID;
    }

    public void setTdeKMSKeyOCID(String tdeKMSKeyOCID) {
        this.tdeKMSKeyOCID = tdeKMSKeyOCID;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_tDEWalletLoginType")
    public TDEWalletLoginType getTDEWalletLoginType() {
        return tDEWalletLoginType;
    }

    public void setTDEWalletLoginType(TDEWalletLoginType tDEWalletLoginType) {
        this.tDEWalletLoginType = tDEWalletLoginType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_tdeKeystoreConfigType")
    public TDEKeystoreConfigType getTdeKeystoreConfigType() {
        return tdeKeystoreConfigType;
    }

    public void setTdeKeystoreConfigType(TDEKeystoreConfigType tdeKeystoreConfigType) {
        this.tdeKeystoreConfigType = tdeKeystoreConfigType;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_diskGroupTemplateMappings")
    public Map<String,String> getDiskGroupTemplateMappings() {
        return diskGroupTemplateMappings;
    }

    public void setDiskGroupTemplateMappings(Map<String,String> diskGroupTemplateMappings) {
        this.diskGroupTemplateMappings = diskGroupTemplateMappings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dbOptionMap")
    public Map<DBOptionType,DBOptionSettings> getDbOptionMap() {
        return dbOptionMap;
    }

    public void setDbOptionMap(Map<DBOptionType,DBOptionSettings> dbOptionMap) {
        this.dbOptionMap = dbOptionMap;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_passwordMap")
    public Map<PasswordType,String> getPasswordMap() {
        return passwordMap;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_initParamCollection")
    public InitParamCollection getInitParamCollection() {
        return initParamCollection;
    }

    public void setInitParamCollection(InitParamCollection initParamCollection) {
        this.initParamCollection = initParamCollection;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_storageSettings")
    public StorageSettings getStorageSettings() {
        return storageSettings;
    }

    public void setStorageSettings(StorageSettings storageSettings) {
        this.storageSettings = storageSettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_pdbSettings")
    public List<PDBSettings> getPdbSettings() {
        return pdbSettings;
    }

    public void setPdbSettings(List<PDBSettings> pdbSettings) {
        this.pdbSettings = pdbSettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_characterSettings")
    public CharacterSetSettings getCharacterSettings() {
        return characterSettings;
    }

    public void setCharacterSettings(CharacterSetSettings characterSettings) {
        this.characterSettings = characterSettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_archiveModeParameters")
    public ArchiveModeParamSettings getArchiveModeParameters() {
        return archiveModeParameters;
    }

    public void setArchiveModeParameters(ArchiveModeParamSettings archiveModeParameters) {
        this.archiveModeParameters = archiveModeParameters;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_memorySettings")
    public MemorySettings getMemorySettings() {
        return memorySettings;
    }

    public void setMemorySettings(MemorySettings memorySettings) {
        this.memorySettings = memorySettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_spFileSettings")
    public SPFileSettings getSpFileSettings() {
        return spFileSettings;
    }

    public void setSpFileSettings(SPFileSettings spFileSettings) {
        this.spFileSettings = spFileSettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_racDBSettings")
    public RACDBSettings getRacDBSettings() {
        return racDBSettings;
    }

    public void setRacDBSettings(RACDBSettings racDBSettings) {
        this.racDBSettings = racDBSettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_dSRegistrationSettings")
    public DSRegistrationSettings getDSRegistrationSettings() {
        return dSRegistrationSettings;
    }

    public void setDSRegistrationSettings(DSRegistrationSettings dSRegistrationSettings) {
        this.dSRegistrationSettings = dSRegistrationSettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_serverPoolConfigSettings")
    public ServerPoolConfigSettings getServerPoolConfigSettings() {
        return serverPoolConfigSettings;
    }

    public void setServerPoolConfigSettings(ServerPoolConfigSettings serverPoolConfigSettings) {
        this.serverPoolConfigSettings = serverPoolConfigSettings;
    }

    @PropertyDef("oracle_assistants_common_dbsettings_pMEMFSSettings")
    public PMEMFSSettings getPMEMFSSettings() {
        return pMEMFSSettings;
    }

    public void setPMEMFSSettings(PMEMFSSettings pMEMFSSettings) {
        this.pMEMFSSettings = pMEMFSSettings;
    }

    /** The database name: the db_name parameter when set, else the global name up to its first dot. */
    public String getDBName() {
        String dbName = getInitParamValue("db_name");
        if (dbName == null && gdbName != null) {
            int dot = gdbName.indexOf('.');
            dbName = dot < 0 ? gdbName : gdbName.substring(0, dot);
        }
        return dbName;
    }

    /** The domain: the db_domain parameter when set, else the global name after its first dot. */
    public String getDBDomain() {
        String domain = getInitParamValue("db_domain");
        if (domain == null && gdbName != null && gdbName.indexOf('.') >= 0) {
            domain = gdbName.substring(gdbName.indexOf('.') + 1);
        }
        return domain;
    }

    /** The db_unique_name parameter when set, else the database name. */
    public String getDBUniqueName() {
        String uniqueName = getInitParamValue("db_unique_name");
        return uniqueName != null ? uniqueName : getDBName();
    }

    private String getInitParamValue(String name) {
        if (initParamCollection == null || initParamCollection.getInitParam(name) == null) {
            return null;
        }
        String value = initParamCollection.getInitParam(name).getValue();
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /**
     * Sets the login type from the wallet type the database reports ("PASSWORD", "AUTOLOGIN",
     * "LOCAL_AUTOLOGIN"); any other text leaves no type.
     */
    public void setTDEWalletLoginType(String walletType) {
        tDEWalletLoginType = null;
        for (TDEWalletLoginType type : TDEWalletLoginType.values()) {
            if (walletType != null && type.name().replace("_", "").equalsIgnoreCase(walletType.trim().replace("_", ""))) {
                tDEWalletLoginType = type;
            }
        }
    }

    public String getPassword(PasswordType type) {
        return passwordMap.get(type);
    }

    public void setPassword(PasswordType type, String password) {
        passwordMap.put(type, password);
    }
}
