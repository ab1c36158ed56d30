/*
 * Holds the settings for one TDE configuration run as a plain property holder. Each private field
 * is read and written only through its own getter and setter, with no validation, derived values
 * or checks across fields. Most getters carry a PropertyDef key under the
 * oracle_assistants_common_tdeconfig_ prefix, but the accessors for useAutologinWallet,
 * oldTDEKeystoreConfigType and hearbeatStatus carry none. The class is registered under the bean
 * name TDEConfigSettings, and Jackson skips any property named propertyChangeSupport when mapping
 * it.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * A new instance starts with null strings and enums and false for every flag except
 * useAutologinWallet. No field is ever computed from another, so callers must set each value they
 * depend on.
 */
@BeanDef("TDEConfigSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class TDEConfigSettings extends Bean {
    // Stays null on a new instance, and the getter returns that null unchanged, so callers must
    // handle an operation that was never chosen.
    private TDEConfigOperationType tdeConfigOperationType;

    // existing wallet roots are assumed to allow auto login unless set otherwise
    private boolean useAutologinWallet = true;
    // Stays null until a caller records a keystore type, because no default is applied here,
    // unlike the autologin flag above.
    private TDEKeystoreConfigType oldTDEKeystoreConfigType;

    // Free-form status text kept exactly as given. Jackson derives the property name from the
    // getter and setter, so renaming only one of them splits the JSON property in two.
    private String hearbeatStatus;
    // Starts false and changes only through its setter. The class never resets it when the standby
    // flag is set, or the other way round.
    private boolean runOnPrimaryCompleted = false;

    private boolean runOnStandbyCompleted = false;

    // The export flag and the location below are independent. Setting exportTDEKeys to true does
    // not require or check exportedTDEKeysLocation, which stays null until it is set.
    private boolean exportTDEKeys = false;

    private String exportedTDEKeysLocation;

    // This value and pdbKMSKeyVersionOCID are stored separately and neither is derived from the
    // other. Likewise, useCDBMasterKeyForPDB is a separate flag that nothing here ties to either
    // of them.
    private String tdeKMSKeyVersionOCID;

    private String tdeMasterKeyID;

    private boolean useDefaultHeartbeatConfig = false;

    private String pdbKMSKeyVersionOCID;

    // Held as one string exactly as supplied. The class does not split or parse it into separate
    // arguments.
    private String kmsTdeCliCustomAuthenticationArgs;

    private boolean createTDESepsWallet = false;

    private boolean  useCDBMasterKeyForPDB = false;

    @PropertyDef("oracle_assistants_common_tdeconfig_operation_Type")
    public TDEConfigOperationType getTDEConfigOperationType() {
        return tdeConfigOperationType;
    }

    public void setTDEConfigOperationType(TDEConfigOperationType tdeConfigOperationType) {
        this.tdeConfigOperationType = tdeConfigOperationType;
    }

    public boolean isUseAutologinWallet() {
        return useAutologinWallet;
    }

    public void setUseAutologinWallet(boolean useAutologinWallet) {
        this.useAutologinWallet = useAutologinWallet;
    }

    public TDEKeystoreConfigType getOldTDEKeystoreConfigType() {
        return oldTDEKeystoreConfigType;
    }

    public void setOldTDEKeystoreConfigType(TDEKeystoreConfigType oldTDEKeystoreConfigType) {
        this.oldTDEKeystoreConfigType = oldTDEKeystoreConfigType;
    }

    public String getHearbeatStatus() {
        return hearbeatStatus;
    }

    public void setHearbeatStatus(String hearbeatStatus) {
        this.hearbeatStatus = hearbeatStatus;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_runOnPrimaryCompleted")
    public boolean isRunOnPrimaryCompleted() {
        return runOnPrimaryCompleted;
    }

    public void setRunOnPrimaryCompleted(boolean runOnPrimaryCompleted) {
        this.runOnPrimaryCompleted = runOnPrimaryCompleted;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_exportTDEKeys")
    public boolean isExportTDEKeys() {
        return exportTDEKeys;
    }

    public void setExportTDEKeys(boolean exportTDEKeys) {
        this.exportTDEKeys = exportTDEKeys;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_exportedTDEKeysLocation")
    public String getExportedTDEKeysLocation() {
        return exportedTDEKeysLocation;
    }

    public void setExportedTDEKeysLocation(String exportedTDEKeysLocation) {
        this.exportedTDEKeysLocation = exportedTDEKeysLocation;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_runOnStandbyCompleted")
    public boolean isRunOnStandbyCompleted() {
        return runOnStandbyCompleted;
    }

    public void setRunOnStandbyCompleted(boolean runOnStandbyCompleted) {
        this.runOnStandbyCompleted = runOnStandbyCompleted;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_tdeKMSKeyVersionOCID")
    public String getTdeKMSKeyVersionOCID() {
        return tdeKMSKeyVersionOCID;
    }

    public void setTdeKMSKeyVersionOCID(String tdeKMSKeyVersionOCID) {
        this.tdeKMSKeyVersionOCID = tdeKMSKeyVersionOCID;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_tdeMasterKeyID")
    public String getTdeMasterKeyID() {
        return tdeMasterKeyID;
    }

    public void setTdeMasterKeyID(String tdeMasterKeyID) {
        this.tdeMasterKeyID = tdeMasterKeyID;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_useDefaultHeartbeatConfig")
    public boolean isUseDefaultHeartbeatConfig() {
        return useDefaultHeartbeatConfig;
    }

    public void setUseDefaultHeartbeatConfig(boolean useDefaultHeartbeatConfig) {
        this.useDefaultHeartbeatConfig = useDefaultHeartbeatConfig;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_pdbKMSKeyVersionOCID")
    public String getPdbKMSKeyVersionOCID() {
        return pdbKMSKeyVersionOCID;
    }

    public void setPdbKMSKeyVersionOCID(String pdbKMSKeyVersionOCID) {
        this.pdbKMSKeyVersionOCID = pdbKMSKeyVersionOCID;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_useCDBMasterKeyForPDB")
    public boolean isUseCDBMasterKeyForPDB() {
        return useCDBMasterKeyForPDB;
    }

    public void setUseCDBMasterKeyForPDB(boolean useCDBMasterKeyForPDB) {
        this.useCDBMasterKeyForPDB = useCDBMasterKeyForPDB;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_kmsTdeCliCustomAuthenticationArgs")
    public String getKmsTdeCliCustomAuthenticationArgs() {
        return kmsTdeCliCustomAuthenticationArgs;
    }

    public void setKmsTdeCliCustomAuthenticationArgs(String kmsTdeCliCustomAuthenticationArgs) {
        this.kmsTdeCliCustomAuthenticationArgs = kmsTdeCliCustomAuthenticationArgs;
    }

    @PropertyDef("oracle_assistants_common_tdeconfig_createTDESepsWallet")
    public boolean isCreateTDESepsWallet() {
        return createTDESepsWallet;
    }

    public void setCreateTDESepsWallet(boolean createTDESepsWallet) {
        this.createTDESepsWallet = createTDESepsWallet;
    }
}
