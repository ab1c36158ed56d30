// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.bean.storage.TablespaceSettings;

/** A tablespace: its kind, extents, sizes and datafiles. */
public class StorageTablespaceBean {

    public boolean OMFMode;
    public boolean ASMMode;
    private String tablespaceName;
    private String type;
    private boolean temporary;
    private boolean defaultTemp;
    private boolean undo;
    private boolean local;
    private int blockSize;
    private int allocation;
    private int uniAllocationSize;
    private String uniAllocationSizeUnit;
    private int initSize;
    private String initSizeUnit;
    private int increaseSize;
    private String increaseSizeUnit;
    private int increasePercent;
    private int minExtends;
    private int minExtendsSize;
    private String minExtendsSizeUnit;
    private int maxSize;
    private boolean logging;
    private boolean recovverable;
    private int maxFreeSpace;
    private boolean bigfile;
    private boolean encryptTablespace;
    private int containerID;
    private int pageSize;
    private String pageSizeUnit;
    private boolean automaticSegmentSpaceManagement = true;
    private boolean existing;
    private boolean modified;
    private String instanceName;
    private boolean defaultExtentSize;
    private boolean defaultUserTablespace;
    private TablespaceSettings newBeanObj;
    private List<StorageDatafileBean> datafilesList = new ArrayList<StorageDatafileBean>();

    public String getTablespaceName() {
        return tablespaceName;
    }

    public void setTablespaceName(String tablespaceName) {
        this.tablespaceName = tablespaceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public boolean isDefaultTemp() {
        return defaultTemp;
    }

    public void setDefaultTemp(boolean defaultTemp) {
        this.defaultTemp = defaultTemp;
    }

    public boolean isUndo() {
        return undo;
    }

    public void setUndo(boolean undo) {
        this.undo = undo;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getAllocation() {
        return allocation;
    }

    public void setAllocation(int allocation) {
        this.allocation = allocation;
    }

    public int getUniAllocationSize() {
        return uniAllocationSize;
    }

    public void setUniAllocationSize(int uniAllocationSize) {
        this.uniAllocationSize = uniAllocationSize;
    }

    public String getUniAllocationSizeUnit() {
        return uniAllocationSizeUnit;
    }

    public void setUniAllocationSizeUnit(String uniAllocationSizeUnit) {
        this.uniAllocationSizeUnit = uniAllocationSizeUnit;
    }

    public int getInitSize() {
        return initSize;
    }

    public void setInitSize(int initSize) {
        this.initSize = initSize;
    }

    public String getInitSizeUnit() {
        return initSizeUnit;
    }

    public void setInitSizeUnit(String initSizeUnit) {
        this.initSizeUnit = initSizeUnit;
    }

    public int getIncreaseSize() {
        return increaseSize;
    }

    public void setIncreaseSize(int increaseSize) {
        this.increaseSize = increaseSize;
    }

    public String getIncreaseSizeUnit() {
        return increaseSizeUnit;
    }

    public void setIncreaseSizeUnit(String increaseSizeUnit) {
        this.increaseSizeUnit = increaseSizeUnit;
    }

    public int getIncreasePercent() {
        return increasePercent;
    }

    public void setIncreasePercent(int increasePercent) {
        this.increasePercent = increasePercent;
    }

    public int getMinExtends() {
        return minExtends;
    }

    public void setMinExtends(int minExtends) {
        this.minExtends = minExtends;
    }

    public int getMinExtendsSize() {
        return minExtendsSize;
    }

    public void setMinExtendsSize(int minExtendsSize) {
        this.minExtendsSize = minExtendsSize;
    }

    public String getMinExtendsSizeUnit() {
        return minExtendsSizeUnit;
    }

    public void setMinExtendsSizeUnit(String minExtendsSizeUnit) {
        this.minExtendsSizeUnit = minExtendsSizeUnit;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isLogging() {
        return logging;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isRecovverable() {
        return recovverable;
    }

    public void setRecovverable(boolean recovverable) {
        this.recovverable = recovverable;
    }

    public int getMaxFreeSpace() {
        return maxFreeSpace;
    }

    public void setMaxFreeSpace(int maxFreeSpace) {
        this.maxFreeSpace = maxFreeSpace;
    }

    public boolean isBigfile() {
        return bigfile;
    }

    public void setBigfile(boolean bigfile) {
        this.bigfile = bigfile;
    }

    public boolean isEncryptTablespace() {
        return encryptTablespace;
    }

    public void setEncryptTablespace(boolean encryptTablespace) {
        this.encryptTablespace = encryptTablespace;
    }

    public int getContainerID() {
        return containerID;
    }

    public void setContainerID(int containerID) {
        this.containerID = containerID;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPageSizeUnit() {
        return pageSizeUnit;
    }

    public boolean isAutomaticSegmentSpaceManagement() {
        return automaticSegmentSpaceManagement;
    }

    public boolean isExisting() {
        return existing;
    }

    public boolean isModified() {
        return modified;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public boolean isDefaultExtentSize() {
        return defaultExtentSize;
    }

    public void setDefaultUserTablespace(boolean defaultUserTablespace) {
        this.defaultUserTablespace = defaultUserTablespace;
    }

    public void setNewBeanObj(TablespaceSettings newBeanObj) {
        this.newBeanObj = newBeanObj;
    }

    public List<StorageDatafileBean> getDatafilesList() {
        return datafilesList;
    }

    public void setDatafilesList(List<StorageDatafileBean> datafilesList) {
        this.datafilesList = datafilesList;
    }

    private boolean autoReSize;

    public boolean getAutoReSize() {
        return autoReSize;
    }
}
