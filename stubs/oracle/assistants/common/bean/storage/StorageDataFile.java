// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.install.commons.bean.annotation.PropertyDef;

@JsonIgnoreProperties("propertyChangeSupport")
public class StorageDataFile extends StorageFile implements Cloneable {
    private String id;
    private String name;
    private String instanceName;
    private int conID;
    private boolean autoExtend;
    private boolean cloned;
    private boolean datafileEncrypted;
    private boolean encryptDatafile;
    private Size blockSize;
    private Size fileExtendSize;
    private Size fileMaxSize;
    private StorageContentType storageFileContentType;

    @PropertyDef("oracle_assistants_common_storagedatafile_id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The full path, made of the location and the name, so that renaming either one moves it. */
    @PropertyDef("oracle_assistants_common_storagedatafile_file")
    public String getFile() {
        return DBStorageLocationHelper.getFilePath(getLocation(), name);
    }

    /** Splits the full path into the location and the name. */
    public void setFile(String file) {
        setLocation(DBStorageLocationHelper.getDirectory(file));
        this.name = DBStorageLocationHelper.getFileName(file);
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_instanceName")
    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_conID")
    public int getConID() {
        return conID;
    }

    public void setConID(int conID) {
        this.conID = conID;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_autoExtend")
    public boolean getAutoExtend() {
        return autoExtend;
    }

    public void setAutoExtend(boolean autoExtend) {
        this.autoExtend = autoExtend;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_cloned")
    public boolean isCloned() {
        return cloned;
    }

    public void setCloned(boolean cloned) {
        this.cloned = cloned;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_datafileEncrypted")
    public boolean isDatafileEncrypted() {
        return datafileEncrypted;
    }

    public void setDatafileEncrypted(boolean datafileEncrypted) {
        this.datafileEncrypted = datafileEncrypted;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_encryptDatafile")
    public boolean isEncryptDatafile() {
        return encryptDatafile;
    }

    public void setEncryptDatafile(boolean encryptDatafile) {
        this.encryptDatafile = encryptDatafile;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_blockSize")
    public Size getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(Size blockSize) {
        this.blockSize = blockSize;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_fileExtendSize")
    public Size getFileExtendSize() {
        return fileExtendSize;
    }

    public void setFileExtendSize(Size fileExtendSize) {
        this.fileExtendSize = fileExtendSize;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_fileMaxSize")
    public Size getFileMaxSize() {
        return fileMaxSize;
    }

    public void setFileMaxSize(Size fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
    }

    @PropertyDef("oracle_assistants_common_storagedatafile_storageFileContentType")
    public StorageContentType getStorageFileContentType() {
        return storageFileContentType;
    }

    public void setStorageFileContentType(StorageContentType storageFileContentType) {
        this.storageFileContentType = storageFileContentType;
    }

    @Override
    public StorageDataFile clone() throws CloneNotSupportedException {
        return (StorageDataFile) super.clone();
    }
}
