/*
 * Holds the settings of one database configuration run as a single bean: the target and source
 * DBSettings, flags, paths and template names. It also holds nested beans for templates, PDBs,
 * TDE, OKV, RMAN, data movement and other tasks. The constructor creates eight nested beans, so
 * their getters return non-null unless a setter passes null; the remaining nested beans stay null
 * until set. Setters only assign the field, with no validation or change event. Flow actions fetch
 * the bean from the FlowContext and read its DBSettings, as UnplugPDBAction does.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.bean.VaultStorageUpdateSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * The BeanDef name registers the class as DBConfigSettings. The Jackson annotation makes JSON
 * reading and writing skip any propertyChangeSupport property instead of treating it as settings
 * data.
 */
@BeanDef("DBConfigSettings")
@JsonIgnoreProperties("propertyChangeSupport")
   public class DBConfigSettings extends Bean
{
    /**
     * The target settings; UnplugPDBAction reads the source database name, SYS DBA credentials,
     * PDB list and directory service settings from this object, not from sourceDBSettings.
     */
    private DBSettings dbSettings;
    /**
     * A second, separate DBSettings built in the constructor; its accessors spell the name
     * SourceDbSettings, with a lower-case b.
     */
    private DBSettings sourceDBSettings;
    private boolean generateScript;
    private String genarateScriptLocation;
    /**
     * Defaults to BooleanType.TRUE, unlike the plain boolean flags that start false; isCreateCDB
     * and getCreateCDB both return this one field.
     */
    private BooleanType createCDB = BooleanType.TRUE;
    private boolean createDB;
    /**
     * The field name equals its type name. Where the simple name TemplateConfigSettings appears in
     * an expression in this class, Java resolves it to this field; in declarations it names the
     * type.
     */
    private TemplateConfigSettings TemplateConfigSettings;
    private ConfigPreferenceSettings configPreferenceSettings;
    /**
     * Defaults to true, so HA registration stays on unless setHaRegistrationRequired(false) is
     * called.
     */
    private boolean haRegistrationRequired = true;
    private boolean useSamePassword;
    private PDBConfigSettings pdbConfigSettings;
    private InstanceMgmtSettings instanceMgmtSettings;
    /**
     * Starts as DB_FILES_FROM_TEMPLATE, so a run that never sets a location type uses that value.
     */
    private DBFileLocationType dbFileLocationType = DBFileLocationType.DB_FILES_FROM_TEMPLATE;
    private DuplicateDBSettings duplicateDBSettings;
    private SnapshotDBSettings snapshotDBSettings;
    private OracleRConfigSettings oracleRConfigSettings;
    private OracleOMLConfigSettings oracleOMLConfigSettings;
    private VaultStorageUpdateSettings vaultStorageUpdateSettings;
    private RmanConfigSettings rmanConfigSettings;
    private TDEConfigSettings tdeConfigSettings;
    private OKVConfigSettings okvConfigSettings;
    private MoveDatabaseSettings moveDatabaseSettings;
    private boolean moveDatabaseFiles;
    private boolean createAsAuxiliaryInstance = false;
    private String dbCredentialsWalletLocation;
    private boolean useWalletForDBCredentials;
    private boolean enableForceLogging = false;
    /**
     * Plain int with no initializer, so it reads 0 until set; the setter accepts any int, negative
     * included.
     */
    private int dbCatalogConfigParallelism;
    private PersistentConfigSettings persistentConfigSettings;
    private boolean updateDBBlockCacheSize;
    private String datafileVaultTemplate;
    private String fraVaultTemplate;
    private TrueCacheSettings trueCacheSettings;
    private RunDataPatchSettings runDataPatchSettings;
    private DGConfigSettings dgConfigSettings;
    private ManageDataSettings manageDataSettings;
    private SnapshotCloneSettings snapshotCloneSettings;



    /**
     * Creates eight nested beans up front: target and source DBSettings plus RMAN, TDE, OKV,
     * persistent config, move database and run datapatch settings. Beans such as
     * PDBConfigSettings, TemplateConfigSettings and TrueCacheSettings are not built here and stay
     * null, so callers must check them before use.
     */
    public DBConfigSettings()
    {
        this.dbSettings = new DBSettings();
        this.sourceDBSettings = new DBSettings();
        this.rmanConfigSettings = new RmanConfigSettings();
        this.tdeConfigSettings = new TDEConfigSettings();
        this.okvConfigSettings = new OKVConfigSettings();
        this.persistentConfigSettings = new PersistentConfigSettings();
        this.moveDatabaseSettings = new MoveDatabaseSettings();
        this.runDataPatchSettings = new RunDataPatchSettings();
    }

    /**
     * Carries no PropertyDef annotation, like isUseSamePassword and getCreateCDB.
     */
    public PersistentConfigSettings getPersistentConfigSettings()
    {
        return persistentConfigSettings;
    }

    public void setPersistentConfigSettings(PersistentConfigSettings persistentConfigSettings)
    {
        this.persistentConfigSettings = persistentConfigSettings;
    }

    /**
     * Returns the field itself, not a copy, so any caller that modifies the returned object
     * changes this bean's target settings.
     */
    @PropertyDef("DBSettings")
    public DBSettings getDbSettings()
    {
        return dbSettings;
    }

    /**
     * Replaces the whole target settings object; passing null makes getDbSettings return null, and
     * UnplugPDBAction uses that result without a null check.
     */
    public void setDbSettings(DBSettings dbSettings)
    {
        this.dbSettings = dbSettings;
    }

    @PropertyDef("oracle_assistants_dbca_sourceDBSettings")
    public DBSettings getSourceDbSettings()
    {
        return sourceDBSettings;
    }

    public void setSourceDbSettings(DBSettings sourceDbSettings)
    {
        this.sourceDBSettings = sourceDbSettings;
    }

    /**
     * This key covers only the boolean flag; the script location is a separate string property
     * with its own key.
     */
    @PropertyDef("oracle_assistants_dbca_isGenarateScript")
    public boolean isGenerateScript()
    {
        return generateScript;
    }

    public void setGenerateScript(boolean generateScript)
    {
        this.generateScript = generateScript;
    }

    @PropertyDef("oracle_assistants_dbca_genarateScriptLocation")
    public String getGenarateScriptLocation()
    {
        return genarateScriptLocation;
    }

    public void setGenarateScriptLocation(String genarateScriptLocation)
    {
        this.genarateScriptLocation = genarateScriptLocation;
    }

    /**
     * Named like a boolean getter, but it returns BooleanType, so bean introspection does not
     * take it as the getter of createCDB: getCreateCDB is that getter.
     */
    @PropertyDef("oracle_assistants_dbca_isCreateCDB")
    public BooleanType isCreateCDB()
    {
        return createCDB;
    }

    /**
     * Plain getter paired with setCreateCDB; it returns the same field as isCreateCDB, so the two
     * always agree.
     */
    public BooleanType getCreateCDB()
    {
        return createCDB;
    }

    public void setCreateCDB(BooleanType createCDB)
    {
        this.createCDB = createCDB;
    }

    @PropertyDef("oracle_assistants_dbca_isCreateDB")
    public boolean isCreateDB()
    {
        return createDB;
    }

    public void setCreateDB(boolean isCreateDB)
    {
        this.createDB = isCreateDB;
    }

    @PropertyDef("TemplateConfigSettings")
    public TemplateConfigSettings getTemplateConfigSettings()
    {
        return TemplateConfigSettings;
    }

    public void setTemplateConfigSettings(TemplateConfigSettings templateConfig)
    {
        this.TemplateConfigSettings = templateConfig;
    }

    @PropertyDef("ConfigPreferenceSettings")
    public ConfigPreferenceSettings getConfigPreferenceSettings()
    {
        return configPreferenceSettings;
    }

    public void setConfigPreferenceSettings(ConfigPreferenceSettings configPreference)
    {
        this.configPreferenceSettings = configPreference;
    }

    @PropertyDef("oracle_assistants_dbca_registerWithHA")
    public boolean isHaRegistrationRequired()
    {
        return haRegistrationRequired;
    }

    public void setHaRegistrationRequired(boolean haRegistrationRequired)
    {
        this.haRegistrationRequired = haRegistrationRequired;
    }
    
    /**
     * Carries no PropertyDef annotation, unlike the neighbouring flags, so this flag has no key of
     * its own.
     */
    public boolean isUseSamePassword()
    {
        return useSamePassword;
    }
    
    public void setUseSamePassword(boolean useSamePassword)
    {
        this.useSamePassword = useSamePassword;
    }

    @PropertyDef("PDBConfigSettings")
    public PDBConfigSettings getPDBConfigSettings()
    {
        return pdbConfigSettings;
    }

    public void setPDBConfigSettings(PDBConfigSettings pdbConfigSettings)
    {
        this.pdbConfigSettings = pdbConfigSettings;
    }

    @PropertyDef("InstanceMgmtSettings")
    public InstanceMgmtSettings getInstanceMgmtSettings()
    {
        return instanceMgmtSettings;
    }

    public void setInstanceMgmtSettings(InstanceMgmtSettings instanceMgmtSettings)
    {
        this.instanceMgmtSettings = instanceMgmtSettings;
    }

    @PropertyDef("oracle_assistants_dbca_dbFileLocationType")
    public DBFileLocationType getDbFileLocationType()
    {
        return dbFileLocationType;
    }

    public void setDbFileLocationType(DBFileLocationType dbFileLocationType)
    {
        this.dbFileLocationType = dbFileLocationType;
    }

    @PropertyDef("DuplicateDBSettings")
    public DuplicateDBSettings getDuplicateDBSettings()
    {
        return duplicateDBSettings;
    }

    public void setDuplicateDBSettings(DuplicateDBSettings standbyDBSettings)
    {
        this.duplicateDBSettings = standbyDBSettings;
    }

    /**
     * The setter comes before its getter here; the pair still forms the single bean property
     * moveDatabaseFiles.
     */
    public void setMoveDatabaseFiles(boolean moveDatabaseFiles)
    {
        this.moveDatabaseFiles = moveDatabaseFiles;
    }

    @PropertyDef("oracle_assistants_dbca_moveDatabaseFiles")
    public boolean isMoveDatabaseFiles()
    {
        return moveDatabaseFiles;
    }

    @PropertyDef("oracle_assistants_dbca_createAsAuxiliaryInstance")
    public boolean isCreateAsAuxiliaryInstance()
    {
        return createAsAuxiliaryInstance;
    }

    public void setCreateAsAuxiliaryInstance(boolean createAsAuxiliaryInstance)
    {
        this.createAsAuxiliaryInstance = createAsAuxiliaryInstance;
    }

    /**
     * The accessor names start with the upper-case letters DBC. Under java.beans naming rules, the
     * property is therefore called DBCredentialsWalletLocation rather than
     * dbCredentialsWalletLocation.
     */
    @PropertyDef("oracle_assistants_dbca_dbCredentialsWalletLocation")
    public String getDBCredentialsWalletLocation()
    {
        return dbCredentialsWalletLocation;
    }

    public void setDBCredentialsWalletLocation(String dbCredentialsWalletLocation)
    {
        this.dbCredentialsWalletLocation = dbCredentialsWalletLocation;
    }

    @PropertyDef("oracle_assistants_dbca_useWalletForDBCredentials")
    public boolean isUseWalletForDBCredentials()
    {
        return useWalletForDBCredentials;
    }

    public void setUseWalletForDBCredentials(boolean useWalletForDBCredentials)
    {
        this.useWalletForDBCredentials = useWalletForDBCredentials;
    }

    @PropertyDef("SnapshotDBSettings")
    public SnapshotDBSettings getSnapshotDBSettings()
    {
        return snapshotDBSettings;
    }

    public void setSnapshotDBSettings(SnapshotDBSettings snapshotDBSettings)
    {
        this.snapshotDBSettings = snapshotDBSettings;
    }

    @PropertyDef("OracleRConfigSettings")
    public OracleRConfigSettings getOracleRConfigSettings()
    {
        return oracleRConfigSettings;
    }

    public void setOracleRConfigSettings(OracleRConfigSettings oracleRConfigSettings)
    {
        this.oracleRConfigSettings = oracleRConfigSettings;
    }

    @PropertyDef("OracleOMLConfigSettings")
    public OracleOMLConfigSettings getOracleOMLConfigSettings()
    {
        return oracleOMLConfigSettings;
    }

    public void setOracleOMLConfigSettings(OracleOMLConfigSettings oracleOMLConfigSettings)
    {
        this.oracleOMLConfigSettings = oracleOMLConfigSettings;
    }

    @PropertyDef("VaultStorageUpdateSettings")
    public VaultStorageUpdateSettings getVaultStorageUpdateSettings()
    {
        return vaultStorageUpdateSettings;
    }

    public void setVaultStorageUpdateSettings(VaultStorageUpdateSettings vaultStorageUpdateSettings)
    {
        this.vaultStorageUpdateSettings = vaultStorageUpdateSettings;
    }

    @PropertyDef("RmanConfigSettings")
    public RmanConfigSettings getRmanConfigSettings()
    {
        return rmanConfigSettings;
    }

    public void setRmanConfigSettings(RmanConfigSettings rmanConfigSettings)
    {
        this.rmanConfigSettings = rmanConfigSettings;
    }

    /**
     * Returns the instance built in the constructor unless a setter has replaced it.
     */
    @PropertyDef("TDEConfigSettings")
    public TDEConfigSettings getTDEConfigSettings()
    {
        return tdeConfigSettings;
    }

    public void setTDEConfigSettings(TDEConfigSettings tdeConfigSettings)
    {
        this.tdeConfigSettings = tdeConfigSettings;
    }
    
    @PropertyDef("OKVConfigSettings")
    public OKVConfigSettings getOKVConfigSettings()
    {
        return okvConfigSettings;
    }
    
    /**
     * Bean introspection takes this as the setter of a write-only property named
     * okvConfigSettings, separate from the OKVConfigSettings property; both setters assign the
     * same field.
     */
    public void setokvConfigSettings(OKVConfigSettings okvConfigSettings)
    {
        this.okvConfigSettings = okvConfigSettings;
    }

    /**
     * Setter matching getOKVConfigSettings; calling either this or setokvConfigSettings replaces
     * the same OKV bean.
     */
    public void setOKVConfigSettings(OKVConfigSettings okvConfigSettings)
    {
        this.okvConfigSettings = okvConfigSettings;
    }

    @PropertyDef("MoveDatabaseSettings")
    public MoveDatabaseSettings getMoveDatabaseSettings()
    {
        return moveDatabaseSettings;
    }

    public void setMoveDatabaseSettings(MoveDatabaseSettings moveDatabaseSettings)
    {
        this.moveDatabaseSettings = moveDatabaseSettings;
    }

    @PropertyDef("oracle_assistants_dbca_enableForceLogging")
    public boolean isEnableForceLogging()
    {
        return enableForceLogging;
    }

    public void setEnableForceLogging(boolean enableForceLogging)
    {
        this.enableForceLogging = enableForceLogging;
    }
    
    /**
     * The only key here with the oracle_assistants_common prefix; the other flag keys use
     * oracle_assistants_dbca.
     */
    @PropertyDef("oracle_assistants_common_dbCatalogConfigParallelism" )
    public int getDbCatalogConfigParallelism()
    {
        return dbCatalogConfigParallelism;
    }

    public void setDbCatalogConfigParallelism(int dbCatalogConfigParallelism)
    {
        this.dbCatalogConfigParallelism = dbCatalogConfigParallelism;
    }

    @PropertyDef("oracle_assistants_dbca_updateDBBlockCacheSize")
    public boolean isUpdateDBBlockCacheSize()
    {
        return updateDBBlockCacheSize;
    }

    public void setUpdateDBBlockCacheSize(boolean updateDBBlockCacheSize)
    {
        this.updateDBBlockCacheSize = updateDBBlockCacheSize;
    }

    /**
     * Like fraVaultTemplate below, a plain string with no default, so it is null until set.
     */
    @PropertyDef("oracle_assistants_dbca_datafileVaultTemplate")
    public String getDatafileVaultTemplate()
    {
        return datafileVaultTemplate;
    }

    public void setDatafileVaultTemplate(String datafileVaultTemplate)
    {
        this.datafileVaultTemplate = datafileVaultTemplate;
    }

    @PropertyDef("oracle_assistants_dbca_fraVaultTemplate")
    public String getFraVaultTemplate()
    {
        return fraVaultTemplate;
    }

    public void setFraVaultTemplate(String fraVaultTemplate)
    {
        this.fraVaultTemplate = fraVaultTemplate;
    }
    
    /**
     * Not built by the constructor, so this returns null until setTrueCacheSettings is called.
     */
    @PropertyDef("TrueCacheSettings")
    public TrueCacheSettings getTrueCacheSettings()
    {
        return trueCacheSettings;
    }

    public void setTrueCacheSettings(TrueCacheSettings trueCacheSettings)
    {
        this.trueCacheSettings = trueCacheSettings;
    }

    /**
     * Unlike the neighbouring TrueCache and DG settings, this bean is built in the constructor and
     * is non-null by default.
     */
    @PropertyDef("RunDataPatchSettings")
    public RunDataPatchSettings getRunDataPatchSettings()
    {
        return runDataPatchSettings;
    }

    public void setRunDataPatchSettings(RunDataPatchSettings runDataPatchSettings)
    {
        this.runDataPatchSettings = runDataPatchSettings;
    }

    /**
     * Starts null; callers that fill Data Guard options must first store a bean here.
     */
    @PropertyDef("DGConfigSettings")
    public DGConfigSettings getDgConfigSettings()
    {
        return dgConfigSettings;
    }

    public void setDgConfigSettings(DGConfigSettings dgConfigSettings)
    {
        this.dgConfigSettings = dgConfigSettings;
    }

    @PropertyDef("ManageDataSettings")
    public ManageDataSettings getManageDataSettings()
    {
        return manageDataSettings;
    }

    public void setManageDataSettings(ManageDataSettings manageDataSettings)
    {
        this.manageDataSettings = manageDataSettings;
    }

    /**
     * Like the DG and manage data settings, this starts null, so a caller must set an instance
     * before reading fields from it.
     */
    @PropertyDef("SnapshotCloneSettings")
    public SnapshotCloneSettings getSnapshotCloneSettings()
    {
        return snapshotCloneSettings;
    }

    public void setSnapshotCloneSettings(SnapshotCloneSettings snapshotCloneSettings)
    {
        this.snapshotCloneSettings = snapshotCloneSettings;
    }
}
