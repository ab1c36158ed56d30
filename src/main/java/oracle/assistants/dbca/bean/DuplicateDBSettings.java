/*
 * Carries the inputs for duplicating a database: connection strings for the primary and the
 * duplicate, file paths for a blob, a password file, a TDE wallet and a standby info JSON, TNS
 * alias settings for both sides, a standby config type, a SID and several flags. Each getter
 * carries a PropertyDef key and each setter only assigns, so no value is validated or derived
 * here. Two public string constants hold RMAN defaults next to the instance state.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("DuplicateDBSettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class DuplicateDBSettings extends Bean {
    private String primaryDBConnString;
    private String duplicateDBConnString;
    private boolean createAsStandby;
    private String blobFilePath;
    private String standbyDBInfoJsonLocation;
    private String passwordFilePath;
    private String sourceDBTDEWalletPath;
    /**
     * The primary and standby TNS alias settings are separate objects; the setters store the
     * references passed in, so later changes to those objects show through the getters.
     */
    private TNSAliasSettings primaryTNSAliasSettings;
    private TNSAliasSettings standbyTNSAliasSettings;
    /**
     * Defaults to true, so active duplication stays on unless a caller sets it false; the other
     * two flags start false.
     */
    private boolean useActiveDatabaseDuplication = true;
    //RMAN global settings
    public static final String RMAN_DEFAULT_PARALLELISM_FOR_DUPLICATEDB = "2";
    public static final String RMAN_DEFAULT_SECTION_SIZE_FOR_DUPLICATEDB = "64G";

    private boolean createCDBSnapshotClone;

    /**
     * Holds the config type for the standby as a DBConfigType enum value; it stays null until set,
     * with no default.
     */
    private DBConfigType standbyDBConfigType;

    private String sid;

    /**
     * PropertyDef keys sit on the getters only; the matching setters carry none.
     */
    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_createCDBSnapshotClone")
    public boolean isCreateCDBSnapshotClone() {
        return createCDBSnapshotClone;
    }

    public void setCreateCDBSnapshotClone(final boolean createCDBSnapshotClone) {
        this.createCDBSnapshotClone = createCDBSnapshotClone;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_primaryTNSAliasSettings")
    public TNSAliasSettings getPrimaryTNSAliasSettings() {
        return primaryTNSAliasSettings;
    }

    public void setPrimaryTNSAliasSettings(final TNSAliasSettings primaryTNSAliasSettings) {
        this.primaryTNSAliasSettings = primaryTNSAliasSettings;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings")
    public TNSAliasSettings getStandbyTNSAliasSettings() {
        return standbyTNSAliasSettings;
    }

    public void setStandbyTNSAliasSettings(final TNSAliasSettings standbyTNSAliasSettings) {
        this.standbyTNSAliasSettings = standbyTNSAliasSettings;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_primaryDBConnectionString")
    public String getPrimaryDBConnString() {
        return primaryDBConnString;
    }

    public void setPrimaryDBConnString(final String primaryDBConnString) {
        this.primaryDBConnString = primaryDBConnString;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_duplicateDBConnectionString")
    public String getDuplicateDBConnString() {
        return duplicateDBConnString;
    }

    /**
     * The parameter is named for the standby, but it sets duplicateDBConnString, which is the
     * value getDuplicateDBConnString returns.
     */
    public void setDuplicateDBConnString(String standbyDBConnString) {
        this.duplicateDBConnString = standbyDBConnString;
    }

    /**
     * Under Jackson's default naming this boolean getter maps to the JSON property
     * createAsStandby, and the other is-getters likewise drop their is prefix.
     */
    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_createAsStandby")
    public boolean isCreateAsStandby() {
        return createAsStandby;
    }

    public void setCreateAsStandby(final boolean createAsStandby) {
        this.createAsStandby = createAsStandby;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_blobFilePath")
    public String getBlobFilePath() {
        return blobFilePath;
    }

    public void setBlobFilePath(final String blobFilePath) {
        this.blobFilePath = blobFilePath;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_passwordFilePath")
    public String getPasswordFilePath() {
        return passwordFilePath;
    }

    public void setPasswordFilePath(final String passwordFilePath) {
        this.passwordFilePath = passwordFilePath;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_sourceDBTDEWalletPath")
    public String getSourceDBTDEWalletPath() {
        return sourceDBTDEWalletPath;
    }

    public void setSourceDBTDEWalletPath(final String sourceDBTDEWalletPath) {
        this.sourceDBTDEWalletPath = sourceDBTDEWalletPath;
    }

    /**
     * This key and the one for standbyDBInfoJsonLocation leave out the duplicatedbsettings segment
     * that the other keys use, so lookups must use them exactly as written.
     */
    @PropertyDef("oracle_assistants_dbca_useActiveDatabaseDuplication")
    public boolean isUseActiveDatabaseDuplication() {
        return useActiveDatabaseDuplication;
    }

    public void setUseActiveDatabaseDuplication(final boolean useActiveDatabaseDuplication) {
        this.useActiveDatabaseDuplication = useActiveDatabaseDuplication;
    }

    @PropertyDef("oracle_assistants_dbca_standbyDBInfoJsonLocation")
    public String getStandbyDBInfoJsonLocation() {
        return standbyDBInfoJsonLocation;
    }

    public void setStandbyDBInfoJsonLocation(final String standbyDBInfoJsonLocation) {
        this.standbyDBInfoJsonLocation = standbyDBInfoJsonLocation;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_standbyDBConfigType")
    public DBConfigType getStandbyDBConfigType() {
        return standbyDBConfigType;
    }

    public void setStandbyDBConfigType(final DBConfigType standbyDBConfigType) {
        this.standbyDBConfigType = standbyDBConfigType;
    }

    @PropertyDef("oracle_assistants_dbca_duplicatedbsettings_sid")
    public String getSid()
    {
        return sid;
    }

    public void setSid(final String sid)
    {
        this.sid = sid;
    }
}
