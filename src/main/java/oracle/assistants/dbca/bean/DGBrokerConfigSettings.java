/*
 * Groups six broker settings as a plain bean: a configuration name, primary and standby file
 * locations each paired with a backup location, and a trace level. Every field starts null and
 * every setter stores its argument unchanged, without firing a property-change event. Each getter
 * carries a @PropertyDef key under one shared prefix. Jackson is told to ignore the inherited
 * propertyChangeSupport property, so that property is left out of JSON reading and writing.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.dbca.bean.enums.DGTraceLevel;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("DGBrokerConfigSettings")
@JsonIgnoreProperties(value = {"propertyChangeSupport"})
public class DGBrokerConfigSettings extends Bean
{
    private String brokerConfigurationName;
    private String primaryConfigFileLocation;
    private String primaryConfigFileBackupLocation;
    private String standbyConfigFileLocation;
    private String standbyConfigFileBackupLocation;
    // Null until set. No default trace level is supplied, unlike the protection and transport
    // modes in DGConfigSettings.
    private DGTraceLevel dgBrokerTraceLevel;

    @PropertyDef("oracle_assistants_dbca_dgbrokerconfigsettings_brokerConfigurationName")
    public String getBrokerConfigurationName()
    {
        return brokerConfigurationName;
    }

    public void setBrokerConfigurationName(String brokerConfigurationName)
    {
        this.brokerConfigurationName = brokerConfigurationName;
    }

    @PropertyDef("oracle_assistants_dbca_dgbrokerconfigsettings_primaryConfigFileLocation")
    public String getPrimaryConfigFileLocation()
    {
        return primaryConfigFileLocation;
    }

    // The location is stored exactly as given. A trailing separator is not trimmed here, unlike
    // DGConfigSettings.setTnsAliasFilePath.
    public void setPrimaryConfigFileLocation(String primaryConfigFileLocation)
    {
        this.primaryConfigFileLocation = primaryConfigFileLocation;
    }

    @PropertyDef("oracle_assistants_dbca_dgbrokerconfigsettings_primaryConfigFileBackupLocation")
    public String getPrimaryConfigFileBackupLocation()
    {
        return primaryConfigFileBackupLocation;
    }

    public void setPrimaryConfigFileBackupLocation(String primaryConfigFileBackupLocation)
    {
        this.primaryConfigFileBackupLocation = primaryConfigFileBackupLocation;
    }

    @PropertyDef("oracle_assistants_dbca_dgbrokerconfigsettings_standbyConfigFileLocation")
    public String getStandbyConfigFileLocation()
    {
        return standbyConfigFileLocation;
    }

    // The standby location is kept separately from the primary one, so a caller must set each pair
    // explicitly. Nothing copies one into the other.
    public void setStandbyConfigFileLocation(String standbyConfigFileLocation)
    {
        this.standbyConfigFileLocation = standbyConfigFileLocation;
    }

    @PropertyDef("oracle_assistants_dbca_dgbrokerconfigsettings_standbyConfigFileBackupLocation")
    public String getStandbyConfigFileBackupLocation()
    {
        return standbyConfigFileBackupLocation;
    }

    public void setStandbyConfigFileBackupLocation(String standbyConfigFileBackupLocation)
    {
        this.standbyConfigFileBackupLocation = standbyConfigFileBackupLocation;
    }

    @PropertyDef("oracle_assistants_dbca_dgbrokerconfigsettings_dgBrokerTraceLevel")
    public DGTraceLevel getDGBrokerTraceLevel()
    {
        return dgBrokerTraceLevel;
    }

    // The accessor names use the DGBroker spelling, while the field uses dgBroker.
    public void setDGBrokerTraceLevel(DGTraceLevel dgBrokerTraceLevel)
    {
        this.dgBrokerTraceLevel = dgBrokerTraceLevel;
    }
}
