// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import oracle.assistants.common.bean.storage.StorageDataFile;

/** A datafile of a database or template backup that a clone restores. */
public class CloneDataFileAttributes {

    public String m_ID;
    public String m_filepath;
    public long m_size;
    public int m_blocksize;
    public String m_tblSpaceContents;
    public boolean m_autoextend;
    private String name;
    private short sizeUnit;
    private String tableSpace;
    private String instanceName;
    private boolean cloned;
    private boolean datafileEncrypted;
    private boolean encryptDatafile;
    private String newName;
    private int conID;
    private String pdbTempFileExtendSize;
    private short pdbTempFileExtendSizeUnit;
    private String pdbTempFileMaxSize;
    private short pdbTempFileMaxSizeUnit;
    private StorageDataFile newBeanObj;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public short getSizeUnit() {
        return sizeUnit;
    }

    public void setSizeUnit(short sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public String getTableSpace() {
        return tableSpace;
    }

    public void setTableSpace(String tableSpace) {
        this.tableSpace = tableSpace;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public boolean isCloned() {
        return cloned;
    }

    public void setCloned(boolean cloned) {
        this.cloned = cloned;
    }

    public boolean isDatafileEncrypted() {
        return datafileEncrypted;
    }

    public void setDatafileEncrypted(boolean datafileEncrypted) {
        this.datafileEncrypted = datafileEncrypted;
    }

    public boolean isEncryptDatafile() {
        return encryptDatafile;
    }

    public void setEncryptDatafile(boolean encryptDatafile) {
        this.encryptDatafile = encryptDatafile;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public int getConID() {
        return conID;
    }

    public void setConID(int conID) {
        this.conID = conID;
    }

    public void setPdbTempFileExtendSize(String pdbTempFileExtendSize) {
        this.pdbTempFileExtendSize = pdbTempFileExtendSize;
    }

    public void setPdbTempFileExtendSizeUnit(short pdbTempFileExtendSizeUnit) {
        this.pdbTempFileExtendSizeUnit = pdbTempFileExtendSizeUnit;
    }

    public void setPdbTempFileMaxSize(String pdbTempFileMaxSize) {
        this.pdbTempFileMaxSize = pdbTempFileMaxSize;
    }

    public void setPdbTempFileMaxSizeUnit(short pdbTempFileMaxSizeUnit) {
        this.pdbTempFileMaxSizeUnit = pdbTempFileMaxSizeUnit;
    }

    public void setNewBeanObj(StorageDataFile newBeanObj) {
        this.newBeanObj = newBeanObj;
    }

    private boolean originalFile;

    public boolean isOriginalFile() {
        return originalFile;
    }

    public void setIsOriginalFile(boolean originalFile) {
        this.originalFile = originalFile;
    }

    public void setId(String id) {
        m_ID = id;
    }

    public void setSize(long size) {
        m_size = size;
    }

    public void setBlockSize(int blockSize) {
        m_blocksize = blockSize;
    }

    public void setTblSpaceContents(String contents) {
        m_tblSpaceContents = contents;
    }

    public void setAutoextend(boolean autoextend) {
        m_autoextend = autoextend;
    }
}
