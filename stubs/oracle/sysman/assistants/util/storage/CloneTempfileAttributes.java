// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import oracle.assistants.common.bean.storage.StorageDataFile;

/** A tempfile of a database that a clone creates anew. */
public class CloneTempfileAttributes {

    public String m_ID;
    public String m_filepath;
    public String m_size;
    public String m_tblSpaceContents;
    private String name;
    private short sizeUnit;
    private boolean datafileEncrypted;
    private boolean encryptDatafile;
    private int conID;
    private String tempFileExtendSize;
    private short tempFileExtendSizeUnit;
    private String tempFileMaxSize;
    private short tempFileMaxSizeUnit;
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

    public int getConID() {
        return conID;
    }

    public void setConID(int conID) {
        this.conID = conID;
    }

    public void setTempFileExtendSize(String tempFileExtendSize) {
        this.tempFileExtendSize = tempFileExtendSize;
    }

    public void setTempFileExtendSizeUnit(short tempFileExtendSizeUnit) {
        this.tempFileExtendSizeUnit = tempFileExtendSizeUnit;
    }

    public void setTempFileMaxSize(String tempFileMaxSize) {
        this.tempFileMaxSize = tempFileMaxSize;
    }

    public void setTempFileMaxSizeUnit(short tempFileMaxSizeUnit) {
        this.tempFileMaxSizeUnit = tempFileMaxSizeUnit;
    }

    public void setNewBeanObj(StorageDataFile newBeanObj) {
        this.newBeanObj = newBeanObj;
    }

    private String tableSpace;

    public String getTableSpace() {
        return tableSpace;
    }

    public void setTblSpace(String tableSpace) {
        this.tableSpace = tableSpace;
    }

    public String getTableSpaceContents() {
        return m_tblSpaceContents;
    }

    public void setTblSpaceContents(String contents) {
        m_tblSpaceContents = contents;
    }

    public void setId(String id) {
        m_ID = id;
    }

    public void setSize(String size) {
        m_size = size;
    }
}
