/*
 * Stores seven values: a source connection string, a mount point, a snapshot name, a source-type
 * enum, a source user name, and a user name and password pair. Each getter carries a @PropertyDef
 * key with the oracle_assistants_dbca_ prefix. Each setter assigns its argument unchanged, so
 * nulls are kept, and all fields start null.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.dbca.bean.enums.SnapDBCreationSrcType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * Specify the settings required for snapshot database creation
 */
@BeanDef("SnapshotDBSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class SnapshotDBSettings extends Bean {

    private String srcDBConnectionString;
    private String acfsMountpoint;
    private String snapshotName;
    private SnapDBCreationSrcType snapDBCreationSrcType;
    private String srcDBSYSDBAUserName;
    private String crsUserName;
    private String crsUserPassword;

    // The accessors say SourceDBConnString while the field and the key say srcDBConnectionString;
    // all three refer to the same value.
    @PropertyDef("oracle_assistants_dbca_SnapshotDBSettings_srcDBConnectionString")
    public String getSourceDBConnString() {
        return srcDBConnectionString;
    }

    public void setSourceDBConnString(String SourceDBConnString) {
        this.srcDBConnectionString = SourceDBConnString;
    }

    // The accessors use the lowercase getacfsMountpoint and setacfsMountpoint form, matching the
    // field name after the get or set prefix.
    @PropertyDef("oracle_assistants_dbca_SnapshotDBSettings_acfsMountpoint")
    public String getacfsMountpoint() {
        return acfsMountpoint;
    }

    public void setacfsMountpoint(String acfsMountpoint) {
        this.acfsMountpoint = acfsMountpoint;
    }

    @PropertyDef("oracle_assistants_dbca_SnapshotDBSettings_snapshotName")
    public String getSnapshotName() {
        return snapshotName;
    }

    public void setSnapshotName(String snapshotName) {
        this.snapshotName = snapshotName;
    }

    // This key lacks the SnapshotDBSettings_ segment that the other keys in this class carry.
    @PropertyDef("oracle_assistants_dbca_snapDBCreationSrcType")
    public SnapDBCreationSrcType getSnapDBCreationSrcType() {
        return snapDBCreationSrcType;
    }

    public void setSnapDBCreationSrcType(SnapDBCreationSrcType snapDBCreationSrcType) {
        this.snapDBCreationSrcType = snapDBCreationSrcType;
    }

    // The key ends in srcDBSYSUserName while the field and the accessors say SYSDBA; they hold the
    // same value.
    @PropertyDef("oracle_assistants_dbca_SnapshotDBSettings_srcDBSYSUserName")
    public String getSrcDBSYSDBAUserName() {
        return this.srcDBSYSDBAUserName;
    }

    public void setSrcDBSYSDBAUserName(String srcDBsysDBAUserName) {
        this.srcDBSYSDBAUserName = srcDBsysDBAUserName;
    }

    // The crs user name and password are separate fields with separate setters; nothing here
    // requires one to be set with the other.
    @PropertyDef("oracle_assistants_dbca_SnapshotDBSettings_crsUserName")
    public String getcrsUserName() {
        return crsUserName;
    }

    public void setcrsUserName(String crsUserName) {
        this.crsUserName = crsUserName;
    }

    @PropertyDef("oracle_assistants_dbca_SnapshotDBSettings_crsUserPassword")
    public String getcrsUserPassword() {
        return crsUserPassword;
    }

    public void setcrsUserPassword(String crsUserPassword) {
        this.crsUserPassword = crsUserPassword;
    }
}
