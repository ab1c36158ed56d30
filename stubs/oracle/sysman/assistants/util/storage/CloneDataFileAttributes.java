// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

/** A datafile of a database or template backup that a clone restores. */
public class CloneDataFileAttributes extends CloneFileAttributes {

    public long m_size;
    public int m_blocksize;
    public boolean m_autoextend;
    private String instanceName;
    private boolean cloned;
    private String newName;
    private String pdbTempFileExtendSize;
    private short pdbTempFileExtendSizeUnit;
    private String pdbTempFileMaxSize;
    private short pdbTempFileMaxSizeUnit;
    private boolean originalFile;

    public void setTableSpace(String tableSpace) {
        setTableSpaceName(tableSpace);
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

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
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

    public boolean isOriginalFile() {
        return originalFile;
    }

    public void setIsOriginalFile(boolean originalFile) {
        this.originalFile = originalFile;
    }

    public void setSize(long size) {
        m_size = size;
    }

    public void setBlockSize(int blockSize) {
        m_blocksize = blockSize;
    }

    public void setAutoextend(boolean autoextend) {
        m_autoextend = autoextend;
    }
}
