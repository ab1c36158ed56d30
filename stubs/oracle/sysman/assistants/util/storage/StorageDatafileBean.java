// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;

/** A datafile of a tablespace: where it lies, its size and how it grows. */
public class StorageDatafileBean {

    public boolean ASMMode;
    public boolean OMFMode;
    private String path;
    private String name;
    private int containerID;
    private String tablespace;
    private boolean temporary;
    private boolean online;
    private int status;
    private String sizeUnit;
    private boolean reuse;
    private boolean autoExtend;
    private int increment;
    private String incrementUnit;
    private int maxSize;
    private String maxSizeUnit;
    private String fileAFN;
    private String storageType;
    private String diskgroup;
    private String alias;
    private StructOnlyDatafileSettings newBeanObj;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getContainerID() {
        return containerID;
    }

    public void setContainerID(int containerID) {
        this.containerID = containerID;
    }

    public String getTablespace() {
        return tablespace;
    }

    public void setTablespace(String tablespace) {
        this.tablespace = tablespace;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSizeUnit() {
        return sizeUnit;
    }

    public void setSizeUnit(String sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public boolean isReuse() {
        return reuse;
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    public boolean isAutoExtend() {
        return autoExtend;
    }

    public void setAutoExtend(boolean autoExtend) {
        this.autoExtend = autoExtend;
    }

    public int getIncrement() {
        return increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public String getIncrementUnit() {
        return incrementUnit;
    }

    public void setIncrementUnit(String incrementUnit) {
        this.incrementUnit = incrementUnit;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public String getMaxSizeUnit() {
        return maxSizeUnit;
    }

    public void setMaxSizeUnit(String maxSizeUnit) {
        this.maxSizeUnit = maxSizeUnit;
    }

    public String getFileAFN() {
        return fileAFN;
    }

    public void setFileAFN(String fileAFN) {
        this.fileAFN = fileAFN;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public void setDiskgroup(String diskgroup) {
        this.diskgroup = diskgroup;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNewBeanObj(StructOnlyDatafileSettings newBeanObj) {
        this.newBeanObj = newBeanObj;
    }

    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    /** The size in megabytes, from the size and its unit (K, M, G or T; bytes otherwise). */
    public long getSizeMB() {
        String unit = sizeUnit == null ? "" : sizeUnit.trim().toUpperCase();
        switch (unit) {
            case "K":
                return size / 1024L;
            case "M":
                return size;
            case "G":
                return size * 1024L;
            case "T":
                return size * 1024L * 1024L;
            default:
                return size / (1024L * 1024L);
        }
    }
}
