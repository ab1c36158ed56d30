// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

/** A pluggable database to create, plug or unplug: its source, files, users and options. */
public class PluggableDatabaseBean {

    public String m_pdbDBName;
    public int m_containerID;
    public String m_dbId;
    public String m_tarFileLocation;
    public String m_tarFileName;
    public String m_metaDataFileLocation;
    public String m_metaDataFileName;
    public String m_backupFileLocation;
    public String m_backupFileName;
    public String m_sysUserName;
    public String m_workArea;
    public Vector<CloneTempfileAttributes> m_tempfiles = new Vector<CloneTempfileAttributes>();
    public Vector<CloneDataFileAttributes> m_transportableDatafiles = new Vector<CloneDataFileAttributes>();
    private ArrayList<CloneDataFileAttributes> datafiles = new ArrayList<CloneDataFileAttributes>();
    private String pdbServiceName;
    private String pdbReadOnlyServiceName;
    private String pdbStorageMAXSize;
    private String pdbStorageMAXTempSize;
    private List<String> excludePDBTablespaces;
    private List<String> sourcePDBServiceConvertList;
    private boolean excludePDBData;
    private int createPDBType;
    private int pdbArchiveType;
    private boolean enableAutomaticSnapshot;
    private int snapshotIntervalInMins;
    private int maxPDBSnapshots;
    private boolean createFromSnapshot;
    private String pdbSnapshotName;
    private boolean copyDataFiles;
    private boolean snapshot;
    private String sourcePDBName;
    private String adminUserName;
    private String adminUserPassword;
    private List<StorageTablespaceBean> userTableSpaces;
    private String pdbDatafileFolder;
    private String walletFolder;
    private Map<String,String> nodeInstanceMap;
    private Map<String,PDBOpenMode> instanceToPDBOpenModeMap;
    private String pdbTimezone;
    private String version;
    private String[] multiRmanBackupSets;
    private boolean multiRmanBackup;
    private boolean createNewAdminUser;
    private String pdbRootLocation;
    private String clonePDBXmlLoc;
    private boolean dvConfigured;
    private boolean olsConfigured;
    private String pdbCNForOID;
    private boolean pdbRegisteredWithOID;
    private boolean pdbdfWithDiffBS;
    private Map<String,String> customPDBLocationMap = new HashMap<String,String>();
    private Map<String,String> datafileCopiesMap = new HashMap<String,String>();
    private InitParamAttributes pdbInitParamAttributes = new InitParamAttributes();

    public ArrayList<CloneDataFileAttributes> getDatafiles() {
        return datafiles;
    }

    public void setDatafiles(ArrayList<CloneDataFileAttributes> datafiles) {
        this.datafiles = datafiles;
    }

    public void setPdbServiceName(String pdbServiceName) {
        this.pdbServiceName = pdbServiceName;
    }

    public void setPdbReadOnlyServiceName(String pdbReadOnlyServiceName) {
        this.pdbReadOnlyServiceName = pdbReadOnlyServiceName;
    }

    public void setPdbStorageMAXSize(String pdbStorageMAXSize) {
        this.pdbStorageMAXSize = pdbStorageMAXSize;
    }

    public void setPdbStorageMAXTempSize(String pdbStorageMAXTempSize) {
        this.pdbStorageMAXTempSize = pdbStorageMAXTempSize;
    }

    public void setExcludePDBTablespaces(List<String> excludePDBTablespaces) {
        this.excludePDBTablespaces = excludePDBTablespaces;
    }

    public void setSourcePDBServiceConvertList(List<String> sourcePDBServiceConvertList) {
        this.sourcePDBServiceConvertList = sourcePDBServiceConvertList;
    }

    public void setExcludePDBData(boolean excludePDBData) {
        this.excludePDBData = excludePDBData;
    }

    public int getCreatePDBType() {
        return createPDBType;
    }

    public void setCreatePDBType(int createPDBType) {
        this.createPDBType = createPDBType;
    }

    public int getPDBArchiveType() {
        return pdbArchiveType;
    }

    public void setPDBArchiveType(int pdbArchiveType) {
        this.pdbArchiveType = pdbArchiveType;
    }

    public void setEnableAutomaticSnapshot(boolean enableAutomaticSnapshot) {
        this.enableAutomaticSnapshot = enableAutomaticSnapshot;
    }

    public void setSnapshotIntervalInMins(int snapshotIntervalInMins) {
        this.snapshotIntervalInMins = snapshotIntervalInMins;
    }

    public void setMaxPDBSnapshots(int maxPDBSnapshots) {
        this.maxPDBSnapshots = maxPDBSnapshots;
    }

    public boolean isCreateFromSnapshot() {
        return createFromSnapshot;
    }

    public void setCreateFromSnapshot(boolean createFromSnapshot) {
        this.createFromSnapshot = createFromSnapshot;
    }

    public String getPdbSnapshotName() {
        return pdbSnapshotName;
    }

    public void setPdbSnapshotName(String pdbSnapshotName) {
        this.pdbSnapshotName = pdbSnapshotName;
    }

    public boolean isCopyDataFiles() {
        return copyDataFiles;
    }

    public void setCopyDataFiles(boolean copyDataFiles) {
        this.copyDataFiles = copyDataFiles;
    }

    public boolean isSnapshot() {
        return snapshot;
    }

    public void setSnapshot(boolean snapshot) {
        this.snapshot = snapshot;
    }

    public void setSourcePDBName(String sourcePDBName) {
        this.sourcePDBName = sourcePDBName;
    }

    public String getSourcePDBName() {
        return sourcePDBName;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public void setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
    }

    public void setAdminUserPassword(String adminUserPassword) {
        this.adminUserPassword = adminUserPassword;
    }

    public String getAdminUserPassword() {
        return adminUserPassword;
    }

    public void setUserTableSpaces(List<StorageTablespaceBean> userTableSpaces) {
        this.userTableSpaces = userTableSpaces;
    }

    public String getPdbDatafileFolder() {
        return pdbDatafileFolder;
    }

    public void setPdbDatafileFolder(String pdbDatafileFolder) {
        this.pdbDatafileFolder = pdbDatafileFolder;
    }

    public String getWalletFolder() {
        return walletFolder;
    }

    public void setWalletFolder(String walletFolder) {
        this.walletFolder = walletFolder;
    }

    public void setNodeInstanceMap(Map<String,String> nodeInstanceMap) {
        this.nodeInstanceMap = nodeInstanceMap;
    }

    public void setInstanceToPDBOpenModeMap(Map<String,PDBOpenMode> instanceToPDBOpenModeMap) {
        this.instanceToPDBOpenModeMap = instanceToPDBOpenModeMap;
    }

    public void setPdbTimezone(String pdbTimezone) {
        this.pdbTimezone = pdbTimezone;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMultiRmanBackupSets(String[] multiRmanBackupSets) {
        this.multiRmanBackupSets = multiRmanBackupSets;
    }

    public void setMultiRmanBackup(boolean multiRmanBackup) {
        this.multiRmanBackup = multiRmanBackup;
    }

    public void setCreateNewAdminUser(boolean createNewAdminUser) {
        this.createNewAdminUser = createNewAdminUser;
    }

    public String getPDBRootLocation() {
        return pdbRootLocation;
    }

    public String getClonePDBXmlLoc() {
        return clonePDBXmlLoc;
    }

    public boolean isDVConfigured() {
        return dvConfigured;
    }

    public boolean isOLSConfigured() {
        return olsConfigured;
    }

    public String getPdbCNForOID() {
        return pdbCNForOID;
    }

    public boolean isPDBRegisteredWithOID() {
        return pdbRegisteredWithOID;
    }

    public boolean isPDBDFWithDiffBS() {
        return pdbdfWithDiffBS;
    }

    public Map<String,String> getCustomPDBLocationMap() {
        return customPDBLocationMap;
    }

    public Map<String,String> getDatafileCopiesMap() {
        return datafileCopiesMap;
    }

    public InitParamAttributes getPdbInitParamAttributes() {
        return pdbInitParamAttributes;
    }

    private boolean asm;
    private boolean omfLocation;
    private boolean metaDataFile;
    private boolean commonLocation;
    private boolean createUserTableSpace;
    private boolean createAsClone;
    private ArrayList<StorageTablespaceBean> dataFileListFromMDFile = new ArrayList<StorageTablespaceBean>();

    public String getName() {
        return m_pdbDBName;
    }

    public String getDBId() {
        return m_dbId;
    }

    public int getContainerId() {
        return m_containerID;
    }

    public boolean isASM() {
        return asm;
    }

    public void setIsASM(boolean asm) {
        this.asm = asm;
    }

    /** The files go to managed locations. */
    public void setCreateFromOMF() {
        omfLocation = true;
        commonLocation = false;
    }

    public boolean useOMFLocation() {
        return omfLocation;
    }

    /** The database is plugged from its metadata file. */
    public void setCreateFromMetaDataFile() {
        metaDataFile = true;
    }

    public boolean useMetaDataFile() {
        return metaDataFile;
    }

    /** The files go to one common location. */
    public void setCreateCommonDataFileLocation() {
        commonLocation = true;
        omfLocation = false;
    }

    public boolean useCommonlocation() {
        return commonLocation;
    }

    public void setCreateUserTableSpace(boolean createUserTableSpace) {
        this.createUserTableSpace = createUserTableSpace;
    }

    public boolean isUserTableSpaceNeeded() {
        return createUserTableSpace;
    }

    public void setCreateAsClone(boolean createAsClone) {
        this.createAsClone = createAsClone;
    }

    public boolean isCreateAsCloneSet() {
        return createAsClone;
    }

    public ArrayList<StorageTablespaceBean> getDataFileListFromMDFile() {
        return dataFileListFromMDFile;
    }

    public void setDataFileListFromXMLFile(ArrayList<StorageTablespaceBean> tablespaces) {
        this.dataFileListFromMDFile = tablespaces;
    }
}
