// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

/** A tempfile of a database that a clone creates anew. */
public class CloneTempfileAttributes extends CloneFileAttributes {

    public String m_size;
    private String tempFileExtendSize;
    private short tempFileExtendSizeUnit;
    private String tempFileMaxSize;
    private short tempFileMaxSizeUnit;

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

    public void setTblSpace(String tableSpace) {
        setTableSpaceName(tableSpace);
    }

    public String getTableSpaceContents() {
        return m_tblSpaceContents;
    }

    public void setSize(String size) {
        m_size = size;
    }
}
