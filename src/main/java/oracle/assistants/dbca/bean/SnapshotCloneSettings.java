/*
 * Stores fifteen settings: an operation-type enum, a target database unique name, a cluster GUID
 * and cluster name, a CDB snapshot name, UID and location, a backup set location, an SCN, a blob
 * file path, a JSON file location and four boolean switches. Every getter except getCdbSnapshotUID
 * is tagged through @PropertyDef with a key prefixed
 * oracle_assistants_dbca_snapshotclonesettings_. Setters assign directly, so nulls pass through
 * unchanged.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * This bean class will hold properties that are related with Snapshot Clone Operation
 *
 */
@BeanDef("SnapshotCloneSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class SnapshotCloneSettings extends Bean {
    // Null until set, so callers reading it first get null rather than any default constant.
    private SnapshotCloneOperationType snapshotCloneOperationType;
    // This and the other three boolean switches start false, the same value Java gives an unset
    // boolean field.
    private boolean createCDBSnapshotClone = false;
    private String targetDBUniqueName;
    private String cdbSnapshotName;
    private String cdbSnapshotUID;
    private String backupSetLocation;
    // The field carries the is prefix, while the setter takes skipSnapshotOperation; the accessor
    // pair is isSkipSnapshotOperation and setSkipSnapshotOperation.
    private boolean isSkipSnapshotOperation = false;
    // Primitive long, so an unset SCN reads 0, and an unset value and an explicit 0 look the same
    // to readers.
    private long scnValue;
    private String cdbSnapshotLocation;
    private String targetClusterGUID;
    private String targetClusterName;
    private boolean copyDataFiles = false;
    private String blobFilePath;
    private boolean useArchiveLogs = false;
    private String snapshotCloneDBInfoJsonLocation;

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_targetClusterGUID")
    public String getTargetClusterGUID() {
        return targetClusterGUID;
    }

    public void setTargetClusterGUID(String targetClusterGUID) {
        this.targetClusterGUID = targetClusterGUID;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_targetClusterName")
    public String getTargetClusterName() {
        return targetClusterName;
    }

    public void setTargetClusterName(String targetClusterName) {
        this.targetClusterName = targetClusterName;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_createCDBSnapshotClone")
    public boolean isCreateCDBSnapshotClone() {
        return createCDBSnapshotClone;
    }

    public void setCreateCDBSnapshotClone(boolean createCDBSnapshotClone) {
        this.createCDBSnapshotClone = createCDBSnapshotClone;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_snapshotCloneOperationType")
    public SnapshotCloneOperationType getSnapshotCloneOperationType() {
        return snapshotCloneOperationType;
    }

    // Accepts null, which puts the type back to its unset state.
    public void setSnapshotCloneOperationType(SnapshotCloneOperationType snapshotCloneOperationType) {
        this.snapshotCloneOperationType = snapshotCloneOperationType;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_targetDBUniqueName")
    public String getTargetDBUniqueName() {
        return targetDBUniqueName;
    }

    public void setTargetDBUniqueName(String targetDBUniqueName) {
        this.targetDBUniqueName = targetDBUniqueName;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_cdbSnapshotName")
    public String getCdbSnapshotName() {
        return cdbSnapshotName;
    }

    public void setCdbSnapshotName(String cdbSnapshotName) {
        this.cdbSnapshotName = cdbSnapshotName;
    }

    // The only getter in this class without a @PropertyDef key.
    public String getCdbSnapshotUID() {
        return cdbSnapshotUID;
    }

    public void setCdbSnapshotUID(String cdbSnapshotUID) {
        this.cdbSnapshotUID = cdbSnapshotUID;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_backupSetLocation")
    public String getBackupSetLocation() {
        return backupSetLocation;
    }

    public void setBackupSetLocation(String backupSetLocation) {
        this.backupSetLocation = backupSetLocation;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_skipSnapshotOperation")
    public boolean isSkipSnapshotOperation() {
        return isSkipSnapshotOperation;
    }

    public void setSkipSnapshotOperation(boolean skipSnapshotOperation) {
        this.isSkipSnapshotOperation = skipSnapshotOperation;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_scnValue")
    public long getScnValue() {
        return scnValue;
    }

    // Any long is accepted, negatives included; no range check is made.
    public void setScnValue(long scnValue) {
        this.scnValue = scnValue;
    }

    // The key ends in snapshotLocation, not cdbSnapshotLocation, and the accessors use the
    // capitalized CDBSnapshotLocation form, so search by the key text when tracing this value.
    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_snapshotLocation")
    public String getCDBSnapshotLocation() {
        return cdbSnapshotLocation;
    }

    public void setCDBSnapshotLocation(String cdbSnapshotLocation) {
        this.cdbSnapshotLocation = cdbSnapshotLocation;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_copyDataFiles")
    public boolean isCopyDataFiles() {
        return copyDataFiles;
    }

    public void setCopyDataFiles(boolean copyDataFiles) {
        this.copyDataFiles = copyDataFiles;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_blobFilePath")
    public String getBlobFilePath() {
        return blobFilePath;
    }

    public void setBlobFilePath(String blobFilePath) {
        this.blobFilePath = blobFilePath;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_useArchiveLogs")
    public boolean isUseArchiveLogs() {
        return useArchiveLogs;
    }

    public void setUseArchiveLogs(boolean useArchiveLogs) {
        this.useArchiveLogs = useArchiveLogs;
    }

    @PropertyDef("oracle_assistants_dbca_snapshotclonesettings_snapshotCloneDBInfoJsonLocation")
    public String getSnapshotCloneDBInfoJsonLocation() {
        return snapshotCloneDBInfoJsonLocation;
    }

    public void setSnapshotCloneDBInfoJsonLocation(String snapshotCloneDBInfoJsonLocation) {
        this.snapshotCloneDBInfoJsonLocation = snapshotCloneDBInfoJsonLocation;
    }
}
