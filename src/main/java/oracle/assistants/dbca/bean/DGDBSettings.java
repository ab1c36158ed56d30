/*
 * Describes one member database by its unique name, TNS alias settings, instance names and
 * transport mode, as a bean whose setters store their values as given. Every field starts null,
 * and no setter fires a change event. getDbUniqueName is the only getter without a @PropertyDef
 * key. Jackson ignores the inherited propertyChangeSupport property.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("DGDBSettings")
@JsonIgnoreProperties(value = {"propertyChangeSupport"})
public class DGDBSettings extends Bean
{
    private String dbUniqueName;
    private TNSAliasSettings tnsAliasSettings;
    private List< String > instanceNames;
    // Null until set; this field has no ASYNC default, unlike
    // DGConfigSettings.standbyTransportMode.
    private DGTransportMode transportMode;

    @PropertyDef("oracle_assistants_dbca_dgdbSettings_tnsAliasSettings")
    public TNSAliasSettings getTnsAliasSettings()
    {
        return tnsAliasSettings;
    }

    public void setTnsAliasSettings(TNSAliasSettings tnsAliasSettings)
    {
        this.tnsAliasSettings = tnsAliasSettings;
    }

    @PropertyDef("oracle_assistants_dbca_dgdbSettings_instanceNames")
    public List< String > getInstanceNames()
    {
        return instanceNames;
    }

    // Keeps the caller's list rather than a copy, so later edits to that list show through
    // getInstanceNames.
    public void setInstanceNames(List< String > instanceNames)
    {
        this.instanceNames = instanceNames;
    }

    @PropertyDef("oracle_assistants_dbca_transportMode")
    public DGTransportMode getTransportMode()
    {
        return transportMode;
    }

    public void setTransportMode(DGTransportMode transportMode)
    {
        this.transportMode = transportMode;
    }

    public String getDbUniqueName()
    {
        return dbUniqueName;
    }

    public void setDbUniqueName(String dbUniqueName)
    {
        this.dbUniqueName = dbUniqueName;
    }
}
