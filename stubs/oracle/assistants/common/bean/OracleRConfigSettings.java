// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("OracleRConfigSettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class OracleRConfigSettings extends Bean {
    private boolean configure;
    private boolean configured;
    private String rUserName;
    private String rPermTableSpace;
    private String rTempTableSpaceName;

    @PropertyDef("oracle_assistants_common_oraclerconfigsettings_configure")
    public boolean isConfigure() {
        return configure;
    }

    public void setConfigure(boolean configure) {
        this.configure = configure;
    }

    @PropertyDef("oracle_assistants_common_oraclerconfigsettings_configured")
    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    @PropertyDef("oracle_assistants_common_oraclerconfigsettings_rUserName")
    public String getRUserName() {
        return rUserName;
    }

    public void setRUserName(String rUserName) {
        this.rUserName = rUserName;
    }

    @PropertyDef("oracle_assistants_common_oraclerconfigsettings_rPermTableSpace")
    public String getRPermTableSpace() {
        return rPermTableSpace;
    }

    public void setRPermTableSpace(String rPermTableSpace) {
        this.rPermTableSpace = rPermTableSpace;
    }

    @PropertyDef("oracle_assistants_common_oraclerconfigsettings_rTempTableSpaceName")
    public String getRTempTableSpaceName() {
        return rTempTableSpaceName;
    }

    public void setRTempTableSpaceName(String rTempTableSpaceName) {
        this.rTempTableSpaceName = rTempTableSpaceName;
    }
}
