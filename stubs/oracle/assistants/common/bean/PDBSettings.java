// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEWalletMode;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class PDBSettings extends Bean implements Cloneable {
    private String pdbName;
    private String sourcePDBName;
    private long dbId;
    private int containerDBId;
    private String guid;
    private String status;
    private String version;
    private String openMode;
    private String pdbCompatibleVersion;
    private String datafileLocation;
    private String walletFolder;
    private String tdeKeys;
    private String pdbServiceName;
    private String pdbReadOnlyServiceName;
    private String pdbTimezone;
    private boolean registeredWithDirService;
    private boolean diffBlockSize;
    private boolean emExpressConfigured;
    private StorageType pdbStorageType;
    private TDEWalletMode tdeWalletMode = TDEWalletMode.UNITED;
    private List<String> configuredUsers;
    private List<StorageDataFile> dataFiles;
    private List<TablespaceSettings> userTablespace;
    private Map<String,String> nodeInstanceMap;
    private Map<String,PDBOpenMode> instanceToPDBOpenModeMap;
    private Map<DBOptionType,DBOptionSettings> pdbOptionMap;
    private InitParamCollection initParamCollection;

    @PropertyDef("oracle_assistants_common_pdbsettings_pdbName")
    public String getPdbName() {
        return pdbName;
    }

    public void setPdbName(String pdbName) {
        this.pdbName = pdbName;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_sourcePDBName")
    public String getSourcePDBName() {
        return sourcePDBName;
    }

    public void setSourcePDBName(String sourcePDBName) {
        this.sourcePDBName = sourcePDBName;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_dbId")
    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_containerDBId")
    public int getContainerDBId() {
        return containerDBId;
    }

    public void setContainerDBId(int containerDBId) {
        this.containerDBId = containerDBId;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_guid")
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_openMode")
    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_pdbCompatibleVersion")
    public String getPdbCompatibleVersion() {
        return pdbCompatibleVersion;
    }

    public void setPdbCompatibleVersion(String pdbCompatibleVersion) {
        this.pdbCompatibleVersion = pdbCompatibleVersion;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_datafileLocation")
    public String getDatafileLocation() {
        return datafileLocation;
    }

    public void setDatafileLocation(String datafileLocation) {
        this.datafileLocation = datafileLocation;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_walletFolder")
    public String getWalletFolder() {
        return walletFolder;
    }

    public void setWalletFolder(String walletFolder) {
        this.walletFolder = walletFolder;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_tdeKeys")
    public String getTdeKeys() {
        return tdeKeys;
    }

    public void setTdeKeys(String tdeKeys) {
        this.tdeKeys = tdeKeys;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_pdbServiceName")
    public String getPdbServiceName() {
        return pdbServiceName;
    }

    public void setPdbServiceName(String pdbServiceName) {
        this.pdbServiceName = pdbServiceName;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_pdbReadOnlyServiceName")
    public String getPdbReadOnlyServiceName() {
        return pdbReadOnlyServiceName;
    }

    public void setPdbReadOnlyServiceName(String pdbReadOnlyServiceName) {
        this.pdbReadOnlyServiceName = pdbReadOnlyServiceName;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_pdbTimezone")
    public String getPdbTimezone() {
        return pdbTimezone;
    }

    public void setPdbTimezone(String pdbTimezone) {
        this.pdbTimezone = pdbTimezone;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_registeredWithDirService")
    public boolean isRegisteredWithDirService() {
        return registeredWithDirService;
    }

    public void setRegisteredWithDirService(boolean registeredWithDirService) {
        this.registeredWithDirService = registeredWithDirService;
    }

    /** Whether datafiles of the pluggable database have a block size other than the database's. */
    public void setDiffBlockSize(boolean diffBlockSize) {
        this.diffBlockSize = diffBlockSize;
    }

    public void setEMExpressConfigured(boolean emExpressConfigured) {
        this.emExpressConfigured = emExpressConfigured;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_pdbStorageType")
    public StorageType getPdbStorageType() {
        return pdbStorageType;
    }

    public void setPdbStorageType(StorageType pdbStorageType) {
        this.pdbStorageType = pdbStorageType;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_tdeWalletMode")
    public TDEWalletMode getTdeWalletMode() {
        return tdeWalletMode;
    }

    public void setTdeWalletMode(TDEWalletMode tdeWalletMode) {
        this.tdeWalletMode = tdeWalletMode;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_configuredUsers")
    public List<String> getConfiguredUsers() {
        return configuredUsers;
    }

    public void setConfiguredUsers(List<String> configuredUsers) {
        this.configuredUsers = configuredUsers;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_dataFiles")
    public List<StorageDataFile> getDataFiles() {
        return dataFiles;
    }

    public void setDataFiles(List<StorageDataFile> dataFiles) {
        this.dataFiles = dataFiles;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_userTablespace")
    public List<TablespaceSettings> getUserTablespace() {
        return userTablespace;
    }

    public void setUserTablespace(List<TablespaceSettings> userTablespace) {
        this.userTablespace = userTablespace;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_nodeInstanceMap")
    public Map<String,String> getNodeInstanceMap() {
        return nodeInstanceMap;
    }

    public void setNodeInstanceMap(Map<String,String> nodeInstanceMap) {
        this.nodeInstanceMap = nodeInstanceMap;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_instanceToPDBOpenModeMap")
    public Map<String,PDBOpenMode> getInstanceToPDBOpenModeMap() {
        return instanceToPDBOpenModeMap;
    }

    public void setInstanceToPDBOpenModeMap(Map<String,PDBOpenMode> instanceToPDBOpenModeMap) {
        this.instanceToPDBOpenModeMap = instanceToPDBOpenModeMap;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_pdbOptionMap")
    public Map<DBOptionType,DBOptionSettings> getPdbOptionMap() {
        return pdbOptionMap;
    }

    public void setPdbOptionMap(Map<DBOptionType,DBOptionSettings> pdbOptionMap) {
        this.pdbOptionMap = pdbOptionMap;
    }

    @PropertyDef("oracle_assistants_common_pdbsettings_initParamCollection")
    public InitParamCollection getInitParamCollection() {
        return initParamCollection;
    }

    public void setInitParamCollection(InitParamCollection initParamCollection) {
        this.initParamCollection = initParamCollection;
    }

    /** Stores the users found in the pluggable database, as its caller hands them over. */
    public void getConfiguredUsers(List<String> configuredUsers) {
        this.configuredUsers = configuredUsers;
    }

    /** A copy whose lists, maps and nested settings are its own. */
    @Override
    public PDBSettings clone() throws CloneNotSupportedException {
        PDBSettings copy = (PDBSettings) super.clone();
        if (configuredUsers != null) copy.configuredUsers = new ArrayList<>(configuredUsers);
        if (dataFiles != null) {
            copy.dataFiles = new ArrayList<>();
            for (StorageDataFile file : dataFiles) copy.dataFiles.add(file.clone());
        }
        if (userTablespace != null) {
            copy.userTablespace = new ArrayList<>();
            for (TablespaceSettings tablespace : userTablespace) copy.userTablespace.add(tablespace.clone());
        }
        if (nodeInstanceMap != null) copy.nodeInstanceMap = new HashMap<>(nodeInstanceMap);
        if (instanceToPDBOpenModeMap != null) copy.instanceToPDBOpenModeMap = new HashMap<>(instanceToPDBOpenModeMap);
        if (pdbOptionMap != null) copy.pdbOptionMap = new HashMap<>(pdbOptionMap);
        return copy;
    }
}
