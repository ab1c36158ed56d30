/*
 * Holds pluggable-database settings as a mutable bean. Each private field has a getter and a
 * setter, and every setter here only assigns its argument, with no checks, derived values or links
 * between fields. Most getters carry a PropertyDef key string, and these keys often differ from
 * the field names. Several fields start with non-zero defaults, so a freshly built instance is not
 * all false, zero and null.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBRefreshMode;
import oracle.assistants.common.bean.enums.PDBRelocateAvailabilityType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PDBUnplugDestType;
import oracle.assistants.dbca.bean.enums.PDBFileLocationType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * The BeanDef name matches the simple class name. The Jackson annotation makes any property named
 * propertyChangeSupport be skipped both when writing this bean to JSON and when reading it back.
 */
@BeanDef("PDBConfigSettings")
@JsonIgnoreProperties(value="propertyChangeSupport")
public class PDBConfigSettings extends Bean {
    
    /**
     * Plain primitive with no initializer, so it reads false until setCreatePDB is called.
     */
    private boolean createPDB;
    
    /**
     * Starts at 0, and the setter stores any int as given, including zero or negatives. Any range
     * check is left to the code that reads it.
     */
    private int pdbCount;
    
    /**
     * Null until set. The setter takes whatever string it is given, and an empty string is stored
     * as is.
     */
    private String pdbNamePrefix;
    
    private String pdbAdminUser;
    
    private boolean createNewPDBAdminUser;
    
    private boolean lockAllExistingPDBUsers;
    
    private boolean lockPDBAdminUser;

    /**
     * Null until a management type is set. Unlike refreshMode and relocateAvailabilityType, this
     * enum field has no default constant.
     */
    private PDBMgmtType pdbMgmtType;
        
    private String pdbArchiveLoc;
    
    private String pdbSeedMetadataFile;
    
    private String pdbSeedBackupFile;
    
    private String pdbMetadataFile;
    
    /**
     * Like the other List fields, this starts as null rather than an empty list. Its setter keeps
     * the exact list object passed in, so later edits the caller makes to that list show through
     * the getter.
     */
    private List<String>pdbDataFileBackup;
    
    private PDBSourceType pdbSourceType;
    
    /**
     * Starts true, so a default-built instance reports a default user tablespace until a caller
     * clears it.
     */
    private boolean createDefaultUserTablespace = true;

    private PDBFileLocationType pdbFileLocationType;

    private String workArea;

    /**
     * Starts true, as does useMultipleBackup below. Callers that want either off must set it to
     * false explicitly.
     */
    private boolean createAsClone=true;
    
    private boolean useMultipleBackup=true;

    private PDBUnplugDestType pdbUnplugDestType;

    /**
     * Both storage limits are kept as strings, not numbers. Any unit suffix or format is passed
     * through unparsed, and null means nothing was set.
     */
    private String pdbStorageMAXSize;
    
    private String pdbStorageMAXTempSize;
    
    private String pdbCustomDatafileLocation;
    
    /**
     * Starts true, unlike most boolean fields here, which start false.
     */
    private boolean useLocalUndo = true;
    
    private boolean forcePDBCreation=false;

    private boolean createAsRefreshable = false;
    
    /**
     * The mode defaults to MANUAL and the interval to 1. Both are stored separately from
     * createAsRefreshable and enableRefreshMode, and nothing here keeps the four consistent.
     */
    private PDBRefreshMode refreshMode=PDBRefreshMode.MANUAL;
    
    private int refreshInterval=1;    

    private boolean createDbLinkUser;

    /**
     * Starts at 0 until set. The getter and setter for this field spell PDB in capitals, unlike
     * the Pdb spelling used elsewhere.
     */
    private int pdbParallelism;

    private String remotePDBExportedTDEKeyFile;

    private boolean preparePDBForUpgrade = false;

    /**
     * The tablespace list and the three service lists below all start null, and each keeps the
     * caller's list reference as given.
     */
    private List<String>excludePDBTablespaces;

    private boolean excludePDBData;
    
    private List<String>sourcePDBServiceConvertList;
    
    private List<String>sourcePDBServices;
    
    private List<String>sourcePDBReadOnlyServices;
    
    private boolean createPDBInStandby = false;
    
    /**
     * Kept as a free-form string that defaults to DISABLED rather than as an enum. Any other text
     * passed to the setter is stored without checking.
     */
    private String standbyPDBRecoveryStatus = "DISABLED";

    /**
     * Defaults to the NONE constant, so the getter never returns null unless null is set
     * explicitly.
     */
    private PDBRelocateAvailabilityType relocateAvailabilityType = PDBRelocateAvailabilityType.NONE;

    private boolean rotateTDEKeyOnAllPDBs;

    private boolean skipOpenPDB = false;

    private boolean completePDBRelocate = false;

    private boolean keepSourcePDB = false;

    private boolean enableAutomaticSnapshot = false;

    /**
     * An interval in minutes, starting at 0. It is stored independently of
     * enableAutomaticSnapshot, so a non-zero value can sit here while that flag is false.
     */
    private int snapshotIntervalInMins;

    private boolean createFromSnapshot = false;

    private String pdbSnapshotName;

    /**
     * Starts at 0 and accepts any int. No upper or lower bound is applied in this class.
     */
    private int maxPDBSnapshots;

    private boolean copyDataFiles = false;

    private boolean configurePDBSnapshot = false;

    /**
     * Null until set, and stored without trimming or path checks.
     */
    private String tdeWalletPathInTarFile;

    private boolean skipTdeWalletTarExtraction = false;

    private boolean enableRefreshMode = false;

    private boolean snapshot = false;

    private String pdbServiceDomain;

    private boolean useLocalNodeRestore = false;

    /**
     * The only long field. It counts seconds, starts at 0, and the getter returns it unchanged, so
     * code reading it decides what 0 means.
     */
    private long openPDBWaitTimeoutInSec = 0;

    private boolean createAsConsistentSnapshot = false;

    /**
     * An array of SQL command strings, null until set. The setter keeps the array reference
     * itself, so changes to the caller's array stay visible here.
     */
    private String[] onlineDataFilesSqlCmd;

    /**
     * As with the other pairs, only the getter carries the PropertyDef key, and the setter below
     * simply assigns the field.
     */
    @PropertyDef("oracle_assistants_dbca_snapshot")
    public boolean isSnapshot() {return snapshot;}

    public void setSnapshot(boolean snapshot) {this.snapshot = snapshot;}

    @PropertyDef("oracle_assistants_dbca_skipTdeWalletTarExtraction")
    public boolean isSkipTdeWalletTarExtraction(){return this.skipTdeWalletTarExtraction;}
    public void setSkipTdeWalletTarExtraction(boolean skipTdeWalletTarExtraction){this.skipTdeWalletTarExtraction=skipTdeWalletTarExtraction;}

    @PropertyDef("oracle_assistants_dbca_tdeWalletPathInTarFile")
    public String getTdeWalletPathInTarFile(){return this.tdeWalletPathInTarFile;}
    public void setTdeWalletPathInTarFile( String tdeWalletPathInTarFile){this.tdeWalletPathInTarFile=tdeWalletPathInTarFile;}

    @PropertyDef("oracle_assistants_dbca_configurePDBSnapshot")
    public boolean isConfigurePDBSnapshot() {return this.configurePDBSnapshot;}
    public void setConfigurePDBSnapshot(boolean configurePDBSnapshot) {this.configurePDBSnapshot = configurePDBSnapshot;}

    @PropertyDef("oracle_assistants_dbca_copyDataFiles")
    public boolean isCopyDataFiles() {return this.copyDataFiles;}
    public void setCopyDataFiles(boolean copyDataFiles) {this.copyDataFiles = copyDataFiles;}

    /**
     * The five getters that start here are grouped ahead of their setters, which begin at
     * setEnableAutomaticSnapshot further down.
     */
    @PropertyDef("oracle_assistants_dbca_enableAutomaticSnapshot")
    public boolean isEnableAutomaticSnapshot() {return this.enableAutomaticSnapshot;}

    @PropertyDef("oracle_assistants_dbca_snapshotIntervalInMins")
    public int getSnapshotIntervalInMins() {return this.snapshotIntervalInMins;}

    @PropertyDef("oracle_assistants_dbca_createFromSnapshot")
    public boolean isCreateFromSnapshot() {return this.createFromSnapshot;}

    @PropertyDef("oracle_assistants_dbca_pdbSnapshotName")
    public String getPdbSnapshotName() {return this.pdbSnapshotName;}

    @PropertyDef("oracle_assistants_dbca_maxPDBSnapshots")
    public int getMaxPDBSnapshots() {return maxPDBSnapshots;}

    /**
     * These setters pair with the five snapshot getters above and, like the rest, store values
     * with no validation.
     */
    public void setEnableAutomaticSnapshot(boolean enableAutomaticSnapshot){ this.enableAutomaticSnapshot = enableAutomaticSnapshot;}

    public void setSnapshotIntervalInMins(int snapshotIntervalInMins) {this.snapshotIntervalInMins = snapshotIntervalInMins;}

    public void setCreateFromSnapshot(boolean createFromSnapshot) {this.createFromSnapshot = createFromSnapshot;}

    public void setPdbSnapshotName(String pdbSnapshotName) {this.pdbSnapshotName = pdbSnapshotName;}

    public void setMaxPDBSnapshots(int maxPDBSnapshots) {
        this.maxPDBSnapshots = maxPDBSnapshots;
    }

    /**
     * Has no PropertyDef key, unlike most getters, and returns the stored array rather than a
     * copy.
     */
    public String[] getOnlineDataFilesSqlCmd(){return this.onlineDataFilesSqlCmd;}

    public void setOnlineDataFilesSqlCmd(String[] onlineDataFilesSqlCmd){this.onlineDataFilesSqlCmd = onlineDataFilesSqlCmd;}


    /**
     * Also has no PropertyDef key. It returns DISABLED until setStandbyPDBRecoveryStatus is
     * called.
     */
    public String getStandbyPDBRecoveryStatus() {
		return standbyPDBRecoveryStatus;
	}
	public void setStandbyPDBRecoveryStatus(String standbyPDBRecoveryStatus) {
		this.standbyPDBRecoveryStatus = standbyPDBRecoveryStatus;
	}
	/**
	 * This key and the four source and exclude keys below use the common prefix rather than the
	 * dbca one used by most other getters.
	 */
	@PropertyDef("oracle_assistants_common_createPDBInStandby")
	public boolean isCreatePDBInStandby() {
		return createPDBInStandby;
	}
	public void setCreatePDBInStandby(boolean createPDBInStandby) {
		this.createPDBInStandby = createPDBInStandby;
	}

    /**
     * Returns the stored list reference, or null if no list was ever set.
     */
    @PropertyDef("oracle_assistants_common_sourcePDBServiceConvertList")
    public List<String> getSourcePDBServiceConvertList() {
        return sourcePDBServiceConvertList;
    }

    public void setSourcePDBServiceConvertList(List<String> sourcePDBServiceConvertList) {
        this.sourcePDBServiceConvertList = sourcePDBServiceConvertList;
    }

    @PropertyDef("oracle_assistants_common_sourcePDBReadOnlyServices")
    public List<String> getSourcePDBReadOnlyServices() {
        return sourcePDBReadOnlyServices;
    }

    public void setSourcePDBReadOnlyServices(List<String> sourcePDBReadOnlyServices) {
        this.sourcePDBReadOnlyServices = sourcePDBReadOnlyServices;
    }

    @PropertyDef("oracle_assistants_common_sourcePDBServices")
    public List<String> getSourcePDBServices() {
        return sourcePDBServices;
    }

    public void setSourcePDBServices(List<String> sourcePDBServices) {
        this.sourcePDBServices = sourcePDBServices;
    }

    @PropertyDef("oracle_assistants_common_excludePDBTablespaces")
    public List<String> getExcludePDBTablespaces() {
        return excludePDBTablespaces;
    }

    public void setExcludePDBTablespaces(List<String> excludePDBTablespaces) {
        this.excludePDBTablespaces = excludePDBTablespaces;
    }

    @PropertyDef("oracle_assistants_common_excludePDBData")
    public boolean isExcludePDBData() {
        return excludePDBData;
    }

    public void setExcludePDBData(boolean excludePDBData) {
        this.excludePDBData = excludePDBData;
    }

    /**
     * The key string includes isCreatePDB, while the field is named createPDB.
     */
    @PropertyDef("oracle_assistants_dbca_isCreatePDB")
    public boolean isCreatePDB() {
        return createPDB;
    }

    public void setCreatePDB(boolean createPDB) {
        this.createPDB = createPDB;
    }

    /**
     * Returns 0 until setPDBParallelism is called.
     */
    @PropertyDef("oracle_assistants_dbca_pdbParallelism")
    public int getPDBParallelism() {
        return pdbParallelism;
    }

    public void setPDBParallelism(int pdbParallelism) {
        this.pdbParallelism = pdbParallelism;
    }

    /**
     * Returns whatever count was last set, with 0 as the starting value.
     */
    @PropertyDef("oracle_assistants_dbca_pdbCount")
    public int getPdbCount() {
        return pdbCount;
    }

    public void setPdbCount(int pdbCount) {
        this.pdbCount = pdbCount;
    }

    @PropertyDef("oracle_assistants_dbca_pdbNamePrefix")
    public String getPdbNamePrefix() {
        return this.pdbNamePrefix;
    }

    /**
     * The parameter name differs from the field. The value is still stored into pdbNamePrefix
     * unchanged.
     */
    public void setPdbNamePrefix(String newPdbName) {
        this.pdbNamePrefix = newPdbName;
    }

    @PropertyDef("oracle_assistants_dbca_pdbAdminUser")
    public String getPdbAdminUser() {
        return this.pdbAdminUser;
    }

    public void setPdbAdminUser(String newPdbAdminUser) {
        this.pdbAdminUser = newPdbAdminUser;
    }

    @PropertyDef("oracle_assistants_dbca_isCreateNewPDBAdminUser")
    public boolean isCreateNewPDBAdminUser() {
        return this.createNewPDBAdminUser;
    }

    public void setCreateNewPDBAdminUser(boolean newCreateNewPDBAdminUser) {
        this.createNewPDBAdminUser = newCreateNewPDBAdminUser;
    }

    @PropertyDef("oracle_assistants_dbca_pdbMgmtType")
    public PDBMgmtType getPdbMgmtType() {
        return this.pdbMgmtType;
    }

    public void setPdbMgmtType(PDBMgmtType newPdbMgmtType) {
        this.pdbMgmtType = newPdbMgmtType;
    }

    @PropertyDef("oracle_assistants_dbca_pdbSourceType")
    public PDBSourceType getPdbSourceType() {
        return pdbSourceType;
    }

    public void setPdbSourceType(PDBSourceType newPdbSource) {
        this.pdbSourceType = newPdbSource;
    }

    @PropertyDef("oracle_assistants_dbca_pdbArchiveLoc")
    public String getPdbArchiveLoc() {
        return this.pdbArchiveLoc;
    }

    public void setPdbArchiveLoc(String newPdbArchiveLoc) {
        this.pdbArchiveLoc = newPdbArchiveLoc;
    }

    @PropertyDef("oracle_assistants_dbca_pdbMetadataFile")
    public String getPdbMetadataFile() {
        return this.pdbMetadataFile;
    }

    public void setPdbMetadataFile(String newPdbMetadataFile) {
        this.pdbMetadataFile = newPdbMetadataFile;
    }

    @PropertyDef("oracle_assistants_dbca_pdbSeedMetadataFile")
    public String getPdbSeedMetadataFile() {
        return this.pdbSeedMetadataFile;
    }

    public void setPdbSeedMetadataFile(String newPdbSeedMetadataFile) {
        this.pdbSeedMetadataFile = newPdbSeedMetadataFile;
    }

    @PropertyDef("oracle_assistants_dbca_pdbSeedBackupFile")
    public String getPdbSeedBackupFile() {
        return this.pdbSeedBackupFile;
    }

    public void setPdbSeedBackupFile(String newPdbSeedBackupFile) {
        this.pdbSeedBackupFile = newPdbSeedBackupFile;
    }

    /**
     * The matching setter, setPdbDataFileBackup, appears after the remote key-file accessors that
     * follow this getter.
     */
    @PropertyDef("oracle_assistants_dbca_pdbDataFileBackup")
    public List<String> getPdbDataFileBackup() {
        return this.pdbDataFileBackup;
    }

    /**
     * The key adds a pdb segment between the dbca prefix and the field name.
     */
    @PropertyDef("oracle_assistants_dbca_pdb_remotePDBExportedTDEKeyFile")
    public String getRemotePDBExportedTDEKeyFile() {
        return this.remotePDBExportedTDEKeyFile;
    }

    public void setRemotePDBExportedTDEKeyFile(String remotePDBExportedTDEKeyFile) {
        this.remotePDBExportedTDEKeyFile = remotePDBExportedTDEKeyFile;
    }

    public void setPdbDataFileBackup(List<String> newPdbDataFileBackup) {
        this.pdbDataFileBackup = newPdbDataFileBackup;
    }

    /**
     * The argument is stored into createAsClone despite its parameter name. The field starts true.
     */
    public void setCreateAsClone(boolean newCloneOracleHome){
        this.createAsClone = newCloneOracleHome;
    }
    
    @PropertyDef("oracle_assistants_dbca_pdbCreateAsClone")
    public boolean isCreateAsClone() {
        return this.createAsClone;
    }
    
    public void setLockAllExistingPDBUsers(boolean newlockAllExistingPDBUsers){
        this.lockAllExistingPDBUsers = newlockAllExistingPDBUsers;
    }
    
    @PropertyDef("oracle_assistants_dbca_lockAllExistingPDBUsers")
    public boolean isLockAllExistingPDBUsers() {
        return this.lockAllExistingPDBUsers;
    }

    public void setCreateDefaultUserTablespace(boolean createDefaultUserTablespace) {
        this.createDefaultUserTablespace = createDefaultUserTablespace;
    }

    /**
     * The key ends in pdbCreateUserTablespace, which differs from the field name
     * createDefaultUserTablespace.
     */
    @PropertyDef("oracle_assistants_dbca_pdbCreateUserTablespace")
    public boolean isCreateDefaultUserTablespace() {
        return this.createDefaultUserTablespace;
    }

    @PropertyDef("oracle_assistants_dbca_pdbWorkArea")
    public String getWorkArea() {
        return this.workArea;
    }
    public void setWorkArea(String newWorkArea) {
        this.workArea = newWorkArea;
    }

    /**
     * Returns null until a file location type is set, since this field has no default.
     */
    @PropertyDef("oracle_assistants_dbca_pdb_pdbFileLocationType")
    public PDBFileLocationType getPdbFileLocationType() {
        return this.pdbFileLocationType;
    }

    public void setPdbFileLocationType(PDBFileLocationType newPdbFileLocationType) {
        this.pdbFileLocationType = newPdbFileLocationType;
    }
    
    @PropertyDef("oracle_assistants_dbca_pdbUnplugDestType")
    public PDBUnplugDestType getPdbUnplugDestType() {
        return this.pdbUnplugDestType;
    }
    
    public void setPdbUnplugDestType(PDBUnplugDestType newPdbUnplugDestType) {
        this.pdbUnplugDestType = newPdbUnplugDestType;
    }

    /**
     * Returns true unless setUseMultipleBackup(false) was called.
     */
    @PropertyDef("oracle_assistants_dbca_useMultipleBackup")
    public boolean isUseMultipleBackup(){
        return this.useMultipleBackup;
    }
    
    public void setUseMultipleBackup(boolean newUseMultipleBackup){
        this.useMultipleBackup = newUseMultipleBackup;
    }    
    
    /**
     * Stores the string unchanged. Its getter uses the common key prefix.
     */
    public void setPdbStorageMAXSize(String newPdbStorageMAXSize){
        this.pdbStorageMAXSize = newPdbStorageMAXSize;
    }
    
    @PropertyDef("oracle_assistants_common_pdbStorageMAXSize")
    public String getPdbStorageMAXSize(){
        return this.pdbStorageMAXSize;
    }
    
    public void setPdbStorageMAXTempSize(String newPdbStorageMAXTempSize){
        this.pdbStorageMAXTempSize = newPdbStorageMAXTempSize;
    }
    
    @PropertyDef("oracle_assistants_common_pdbStorageMAXTempSize")
    public String getPdbStorageMAXTempSize(){
        return this.pdbStorageMAXTempSize;
    }
    
    @PropertyDef("oracle_assistants_dbca_pdbCustomDatafileLocation")
    public String getPdbCustomDatafileLocation(){
        return this.pdbCustomDatafileLocation;
    }
    
    public void setPdbCustomDatafileLocation(String newPdbCustomDatafileLocation){
        this.pdbCustomDatafileLocation = newPdbCustomDatafileLocation;
    }

    /**
     * Returns true by default, from the field initializer.
     */
    @PropertyDef("oracle_assistants_common_pdbUseLocalUndo")
    public boolean isUseLocalUndo() {
        return this.useLocalUndo;
    }

    public void setUseLocalUndo(boolean newUseLocalUndo) {
        this.useLocalUndo = newUseLocalUndo;
    }

    /**
     * Starts false and only changes through the setter below.
     */
    @PropertyDef("oracle_assistants_common_forcePDBCreation")
    public boolean isForcePDBCreation(){
        return this.forcePDBCreation;
    }
    
    public void setForcePDBCreation(boolean forcePDBCreation){
        this.forcePDBCreation = forcePDBCreation;
    }

    @PropertyDef("oracle_assistants_dbca_preparePDBForUpgrade")
    public boolean isPreparePDBForUpgrade(){ return this.preparePDBForUpgrade; }

    public void setPreparePDBForUpgrade(boolean preparePDBForUpgrade){ this.preparePDBForUpgrade = preparePDBForUpgrade; }


    /**
     * This flag starts false, while refreshMode and refreshInterval keep their own defaults
     * whatever value it holds.
     */
    @PropertyDef("oracle_assistants_dbca_createAsRefreshablePDB")
    public boolean isCreateAsRefreshable()                      { return createAsRefreshable; }
    public void setCreateAsRefreshable(boolean createAsRefreshable)  { this.createAsRefreshable = createAsRefreshable; }

    @PropertyDef("oracle_assistants_dbca_pdbRefreshMode")
    public PDBRefreshMode getRefreshMode() {
        return this.refreshMode;
    }

    public void setRefreshMode(PDBRefreshMode newRefreshMode) {
        this.refreshMode = newRefreshMode;
    }
    
    /**
     * Returns 1 until set, and any int, including 0 or a negative, is stored as given.
     */
    @PropertyDef("oracle_assistants_dbca_pdbRefreshInterval")
    public int getRefreshInterval() {
        return this.refreshInterval;
    }
    
    public void setRefreshInterval(int newRefreshInterval) {
        this.refreshInterval = newRefreshInterval;
    }    

    @PropertyDef("oracle_assistants_dbca_createDbLinkUser")
    public boolean isCreateDbLinkUser()                           { return this.createDbLinkUser; }
    public void setCreateDbLinkUser(boolean newCreateDbLinkUser)     { this.createDbLinkUser = newCreateDbLinkUser; }

    @PropertyDef("oracle_assistants_dbca_lockPDBAdminUser")
    public boolean isLockPDBAdminUser() { return this.lockPDBAdminUser; }
    public void setLockPDBAdminUser(boolean lockPDBAdminUser ) { this.lockPDBAdminUser = lockPDBAdminUser; }

    /**
     * Returns NONE by default. Passing null to the setter replaces that default with null.
     */
    @PropertyDef("oracle_assistants_dbca_relocateAvailabilityType")
    public PDBRelocateAvailabilityType getRelocateAvailabilityType() { return this.relocateAvailabilityType; }
    public void setRelocateAvailabilityType(PDBRelocateAvailabilityType relocateAvailabilityType ) { this.relocateAvailabilityType = relocateAvailabilityType; }

    @PropertyDef("oracle_assistants_dbca_skipOpenPDB")
    public boolean isSkipOpenPDB() { return this.skipOpenPDB; }
    public void setSkipOpenPDB(boolean skipOpenPDB) { this.skipOpenPDB = skipOpenPDB; }

    @PropertyDef("oracle_assistants_dbca_completePDBRelocate")
    public boolean isCompletePDBRelocate() { return this.completePDBRelocate; }
    public void setCompletePDBRelocate(boolean completePDBRelocate) { this.completePDBRelocate = completePDBRelocate; }

    @PropertyDef("oracle_assistants_dbca_keepSourcePDB")
    public boolean isKeepSourcePDB() { return this.keepSourcePDB; }
    public void setKeepSourcePDB(boolean keepSourcePDB) { this.keepSourcePDB = keepSourcePDB; }

    /**
     * The key says rotateMasterKey, while the field and accessors say rotateTDEKey. Both refer to
     * the same boolean.
     */
    @PropertyDef("oracle_assistants_dbca_rotateMasterKeyOnAllPDBs")
    public boolean isRotateTDEKeyOnAllPDBs() { return this.rotateTDEKeyOnAllPDBs; }
    public void setRotateTDEKeyOnAllPDBs(boolean rotateTDEKeyOnAllPDBs) { this.rotateTDEKeyOnAllPDBs = rotateTDEKeyOnAllPDBs; }

    @PropertyDef("oracle_assistants_dbca_enableRefreshMode")
    public boolean isEnableRefreshMode() { return this.enableRefreshMode; }
    public void setEnableRefreshMode(boolean enableRefreshMode) { this.enableRefreshMode = enableRefreshMode; }

    /**
     * Null until set, and kept as a plain string with no domain format checks.
     */
    @PropertyDef("oracle_assistants_dbca_pdbServiceDomain")
    public String getPdbServiceDomain() {
        return this.pdbServiceDomain;
    }

    public void setPdbServiceDomain(String newPdbServiceDomain) {
        this.pdbServiceDomain = newPdbServiceDomain;
    }

    @PropertyDef("oracle_assistants_dbca_useLocalNodeRestore")
    public boolean isUseLocalNodeRestore() { return  this.useLocalNodeRestore;}
    public void setUseLocalNodeRestore(boolean useLocalNodeRestore) { this.useLocalNodeRestore = useLocalNodeRestore;}

    /**
     * Takes and returns a long, matching the field type, where most numeric accessors use int.
     */
    @PropertyDef("oracle_assistants_dbca_openPDBWaitTimeoutInSec")
    public long getOpenPDBWaitTimeoutInSec() { return  this.openPDBWaitTimeoutInSec;}
    public void setOpenPDBWaitTimeoutInSec(long openPDBWaitTimeoutInSec) { this.openPDBWaitTimeoutInSec = openPDBWaitTimeoutInSec;}

    /**
     * These accessor names keep a lowercase c after is and set. Callers must use these exact
     * spellings, and the PropertyDef key is a separate, capitalized string.
     */
    @PropertyDef("oracle_assistants_dbca_createAsConsistentSnapshot")
    public boolean iscreateAsConsistentSnapshot() { return this.createAsConsistentSnapshot; }
    public void setcreateAsConsistentSnapshot(boolean createAsConsistentSnapshot) { this.createAsConsistentSnapshot = createAsConsistentSnapshot; }

}
