/*
 * Collects one bean's worth of settings for a primary database and its standbys. These cover the
 * protection and transport modes, the operation type, and nested broker, primary, standby-list and
 * observer settings. They also cover TCPS alias settings for the local and remote ends, per-member
 * update trackers, the target database and a set of flags. Only setTnsAliasFilePath alters its
 * input; it trims one trailing path separator. Every other setter stores its argument as given and
 * fires no property-change event. Defaults come from field initializers: MAX_PERFORMANCE, ASYNC, a
 * new DBSettings for the target, and false for every boolean.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.bean.enums.StandbyDGType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("DGConfigSettings")
@JsonIgnoreProperties(value = {"propertyChangeSupport"})
public class DGConfigSettings extends Bean
{
    // Defaults to MAX_PERFORMANCE until setDgProtectionMode is called. The setter accepts null,
    // after which the getter returns null.
    private DataGuardProtectionMode dgProtectionMode =
            DataGuardProtectionMode.MAX_PERFORMANCE;
    // Defaults to ASYNC. This is the configuration-wide value; DGDBSettings holds a separate
    // transportMode per database.
    private DGTransportMode standbyTransportMode =
            DGTransportMode.ASYNC;
    private DGOperationType dgOperationType;
    private DGBrokerConfigSettings dgBrokerConfigSettings;
    private DGPrimarySettings dgPrimarySettings;
    // Null until set, so callers must handle both null and an empty list. The setter keeps the
    // caller's list rather than a copy.
    private List< DGStandbySettings > dgStandbys;
    private ObserverSettings observerSettings;
    private String tnsAliasFilePath;
    private boolean useImmediateFailover;
    private DGMemberUpdatesTracker primaryUpdatesTracker;
    // Holds one tracker per String key. The map is stored by reference and stays null until
    // setStandbyUpdatesTracker is called.
    private Map< String, DGMemberUpdatesTracker > standbyUpdatesTracker;
    private PrepareForStandbyUpdatesTracker prepareforStandbyUpdatesTracker;
    private RegisterStandbyUpdatesTracker registerStandbyUpdatesTracker;
    private boolean enableDGDebug = false;
    private boolean updatePrimaryDBTransportMode = false;
    // This is the only field initialized to a new object, so getTargetDBSettings is non-null
    // unless setTargetDBSettings(null) is called.
    private DBSettings targetDBSettings = new DBSettings();
    private String targetStandbyDBUniqueName;
    private boolean configureActiveDG;
    private StandbyDBType standbyTypeToConvert;
    private StandbyDGType standbyDgTypeToConvert;
    // These explicit false initializers match Java's default for boolean fields. They behave the
    // same as the uninitialized flags such as configureActiveDG.
    private boolean restoreDBFromServiceUsingTNSAlias=false;
    private boolean skipCustomPDBServiceCreationOnStandby=false;
    private String observerID;
    private boolean configureTCPSConnection=false;
    // Both TCPS alias settings stay null until set. Setting configureTCPSConnection does not
    // create them.
    private TNSAliasSettings remoteTCPSConnectionSettings;
    private TNSAliasSettings localTCPSConnectionSettings;
    private boolean fastStartFailoverEnabled=false;




    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_observerID")
    public String getObserverID()
    {
        return observerID;
    }

    public void setObserverID(String observerID)
    {
        this.observerID = observerID;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_tnsAliasFilePath")
    public String getTnsAliasFilePath()
    {
        return tnsAliasFilePath;
    }

    // For example, where File.separator is "/", "/u01/net/" becomes "/u01/net". "/u01/net//" loses
    // only the last separator and becomes "/u01/net/". "/" becomes the empty string. A null value
    // skips the check and is stored as null.
    public void setTnsAliasFilePath(String tnsAliasFilePath)
    {
        // Drop a trailing path separator
        if ( tnsAliasFilePath != null
             && tnsAliasFilePath.endsWith( File.separator ) )
        {
            // The string is known to end with the separator, so lastIndexOf finds that final
            // occurrence and substring removes exactly it. Earlier separators are untouched.
            tnsAliasFilePath = tnsAliasFilePath.substring( 0,
                                                      tnsAliasFilePath.lastIndexOf(
                                                              File.separator ) );
        }
        this.tnsAliasFilePath = tnsAliasFilePath;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_dgProtectionMode")
    public DataGuardProtectionMode getDgProtectionMode()
    {
        return dgProtectionMode;
    }

    public void setDgProtectionMode(DataGuardProtectionMode dgProtectionMode)
    {
        this.dgProtectionMode = dgProtectionMode;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_standbyTransportMode")
    public DGTransportMode getStandbyTransportMode()
    {
        return standbyTransportMode;
    }

    // The parameter is named dgTransportMode but writes standbyTransportMode. The ASYNC default is
    // lost only if this is called.
    public void setStandbyTransportMode(DGTransportMode dgTransportMode)
    {
        this.standbyTransportMode = dgTransportMode;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_dgOperationType")
    public DGOperationType getDgOperationType()
    {
        return dgOperationType;
    }

    public void setDgOperationType(DGOperationType dgOperationType)
    {
        this.dgOperationType = dgOperationType;
    }

    // Nested beans are held by reference, so changes made through the returned object alter this
    // configuration's broker settings directly.
    @PropertyDef("DGBrokerConfigSettings")
    public DGBrokerConfigSettings getDgBrokerConfigSettings()
    {
        return dgBrokerConfigSettings;
    }

    public void setDgBrokerConfigSettings(DGBrokerConfigSettings dgBrokerConfigSettings)
    {
        this.dgBrokerConfigSettings = dgBrokerConfigSettings;
    }

    // Unlike most neighbouring getters, this and getObserverSettings carry no @PropertyDef key.
    public DGPrimarySettings getDgPrimarySettings()
    {
        return dgPrimarySettings;
    }

    public void setDgPrimarySettings(DGPrimarySettings dgPrimarySettings)
    {
        this.dgPrimarySettings = dgPrimarySettings;
    }

    // The key names the list's element type instead of following the
    // oracle_assistants_dbca_dgconfigsettings_ prefix used by the scalar properties.
    @PropertyDef("DGStandbySettings")
    public List< DGStandbySettings > getDgStandbys()
    {
        return dgStandbys;
    }

    public void setDgStandbys(List< DGStandbySettings > dgStandbys)
    {
        this.dgStandbys = dgStandbys;
    }

    public ObserverSettings getObserverSettings()
    {
        return observerSettings;
    }

    public void setObserverSettings(ObserverSettings observerSettings)
    {
        this.observerSettings = observerSettings;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_useImmediateFailover")
    public boolean isImmediateFailover()
    {
        return useImmediateFailover;
    }

    public void setImmediateFailover(boolean useImmediateFailover)
    {
        this.useImmediateFailover = useImmediateFailover;
    }

    // None of the tracker getters has a @PropertyDef key. Each tracker is null until its setter
    // runs.
    public DGMemberUpdatesTracker getPrimaryUpdatesTracker()
    {
        return primaryUpdatesTracker;
    }

    public void setPrimaryUpdatesTracker(DGMemberUpdatesTracker primaryUpdatesTracker)
    {
        this.primaryUpdatesTracker = primaryUpdatesTracker;
    }

    // Returns the stored map itself, so entries put through it are seen by every later caller.
    public Map< String, DGMemberUpdatesTracker > getStandbyUpdatesTracker()
    {
        return standbyUpdatesTracker;
    }

    public void setStandbyUpdatesTracker(Map< String, DGMemberUpdatesTracker > standbyUpdatesTracker)
    {
        this.standbyUpdatesTracker = standbyUpdatesTracker;
    }

    public PrepareForStandbyUpdatesTracker getPrepareforStandbyUpdatesTracker()
    {
        return prepareforStandbyUpdatesTracker;
    }

    public void setPrepareforStandbyUpdatesTracker(PrepareForStandbyUpdatesTracker prepareforStandbyUpdatesTracker)
    {
        this.prepareforStandbyUpdatesTracker = prepareforStandbyUpdatesTracker;
    }

    public RegisterStandbyUpdatesTracker getRegisterStandbyUpdatesTracker()
    {
        return registerStandbyUpdatesTracker;
    }

    public void setRegisterStandbyUpdatesTracker(RegisterStandbyUpdatesTracker registerStandbyUpdatesTracker)
    {
        this.registerStandbyUpdatesTracker = registerStandbyUpdatesTracker;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_enableDGDebug")
    public boolean isEnableDGDebug()
    {
        return enableDGDebug;
    }

    public void setEnableDGDebug(boolean enableDGDebug)
    {
        this.enableDGDebug = enableDGDebug;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_updatePrimaryDBTransportMode")
    public boolean isUpdatePrimaryDBTransportMode()
    {
        return updatePrimaryDBTransportMode;
    }

    public void setUpdatePrimaryDBTransportMode(boolean updatePrimaryDBTransportMode)
    {
        this.updatePrimaryDBTransportMode = updatePrimaryDBTransportMode;
    }

    // Returns the instance created at construction unless it has been replaced. Edits through it
    // therefore persist in this bean.
    public DBSettings getTargetDBSettings()
    {
        return targetDBSettings;
    }

    public void setTargetDBSettings(DBSettings targetDBSettings)
    {
        this.targetDBSettings = targetDBSettings;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_targetStandbyDBUniqueName")
    public String getTargetStandbyDBUniqueName()
    {
        return targetStandbyDBUniqueName;
    }

    public void setTargetStandbyDBUniqueName(String targetStandbyDBUniqueName)
    {
        this.targetStandbyDBUniqueName = targetStandbyDBUniqueName;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_configureActiveDG")
    public boolean isConfigureActiveDG()
    {
        return configureActiveDG;
    }

    public void setConfigureActiveDG(boolean configureActiveDG)
    {
        this.configureActiveDG = configureActiveDG;
    }

    // The key ends in standbyType, while the field is standbyTypeToConvert. This field uses
    // StandbyDBType, whereas standbyDgTypeToConvert uses StandbyDGType.
    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_standbyType")
    public StandbyDBType getStandbyTypeToConvert()
    {
        return standbyTypeToConvert;
    }

    public void setStandbyTypeToConvert(StandbyDBType standbyTypeToConvert)
    {
        this.standbyTypeToConvert = standbyTypeToConvert;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_standbyDGType")
    public StandbyDGType getStandbyDgTypeToConvert()
    {
        return standbyDgTypeToConvert;
    }

    public void setStandbyDgTypeToConvert(StandbyDGType standbyDgTypeToConvert)
    {
        this.standbyDgTypeToConvert = standbyDgTypeToConvert;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_restoreDBFromServiceUsingTNSAlias")
    public boolean isRestoreDBFromServiceUsingTNSAlias()
    {
        return restoreDBFromServiceUsingTNSAlias;
    }

    public void setRestoreDBFromServiceUsingTNSAlias(boolean restoreDBFromServiceUsingTNSAlias)
    {
        this.restoreDBFromServiceUsingTNSAlias = restoreDBFromServiceUsingTNSAlias;
    }

    // Read as false unless set to true. The getter is written on one line but behaves like the
    // others.
    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_skipCustomPDBServiceCreationOnStandby")
    public boolean isSkipCustomPDBServiceCreationOnStandby() { return skipCustomPDBServiceCreationOnStandby; }

    public void setSkipCustomPDBServiceCreationOnStandby(boolean skipCustomPDBServiceCreationOnStandby)
    {
        this.skipCustomPDBServiceCreationOnStandby = skipCustomPDBServiceCreationOnStandby;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_configureTCPSConnection")
    public boolean isConfigureTCPSConnection() {
        return configureTCPSConnection;
    }

    public void setConfigureTCPSConnection(boolean configureTCPSConnection) {
        this.configureTCPSConnection = configureTCPSConnection;
    }

    // The remote and local settings are separate objects, and setting one does not fill in the
    // other.
    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_remoteTCPSConnectionSettings")
    public TNSAliasSettings getRemoteTCPSConnectionSettings() {
        return remoteTCPSConnectionSettings;
    }

    public void setRemoteTCPSConnectionSettings(TNSAliasSettings remoteTCPSConnectionSettings) {
        this.remoteTCPSConnectionSettings = remoteTCPSConnectionSettings;
    }

    @PropertyDef("oracle_assistants_dbca_dgconfigsettings_localTCPSConnectionSettings")
    public TNSAliasSettings getLocalTCPSConnectionSettings() {
        return localTCPSConnectionSettings;
    }

    public void setLocalTCPSConnectionSettings(TNSAliasSettings localTCPSConnectionSettings) {
        this.localTCPSConnectionSettings = localTCPSConnectionSettings;
    }

    // Has no @PropertyDef key, unlike the other boolean flags in this class. Defaults to false.
    public boolean isFastStartFailoverEnabled() {
        return fastStartFailoverEnabled;
    }

    public void setFastStartFailoverEnabled(boolean fastStartFailoverEnabled) {
        this.fastStartFailoverEnabled = fastStartFailoverEnabled;
    }
}
