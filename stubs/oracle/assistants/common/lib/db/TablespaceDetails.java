// Plain stand-in for the database server: a tablespace as DBInfo reads it from the server.
package oracle.assistants.common.lib.db;

import oracle.assistants.common.bean.enums.StorageContentType;

/** One tablespace of a database as the server describes it. */
public class TablespaceDetails {

    private String tabalespaceName;
    private boolean bigFile;
    private boolean encryptTableSpace;
    private StorageContentType storageContentType;

    public String getTabalespaceName() {
        return tabalespaceName;
    }

    public void setTabalespaceName(String tabalespaceName) {
        this.tabalespaceName = tabalespaceName;
    }

    public boolean isBigFile() {
        return bigFile;
    }

    public void setBigFile(boolean bigFile) {
        this.bigFile = bigFile;
    }

    public boolean isEncryptTableSpace() {
        return encryptTableSpace;
    }

    public StorageContentType getStorageContentType() {
        return storageContentType;
    }

    public void setStorageContentType(StorageContentType storageContentType) {
        this.storageContentType = storageContentType;
    }
}
