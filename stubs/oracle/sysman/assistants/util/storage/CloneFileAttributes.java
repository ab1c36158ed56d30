// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import oracle.assistants.common.bean.storage.StorageDataFile;

/** What a clone knows of each datafile and tempfile it handles. */
public abstract class CloneFileAttributes {

    public String m_ID;
    public String m_filepath;
    public String m_tblSpaceContents;
    private String name;
    private short sizeUnit;
    private String tableSpace;
    private boolean datafileEncrypted;
    private boolean encryptDatafile;
    private int conID;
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

    protected void setTableSpaceName(String tableSpace) {
        this.tableSpace = tableSpace;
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

    public void setNewBeanObj(StorageDataFile newBeanObj) {
        this.newBeanObj = newBeanObj;
    }

    public void setId(String id) {
        m_ID = id;
    }

    public void setTblSpaceContents(String contents) {
        m_tblSpaceContents = contents;
    }
}
