// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("OracleOMLConfigSettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class OracleOMLConfigSettings extends Bean {
    private boolean configure;
    private boolean configured;
    private boolean enableEmbeddedPython;
    private String oMLPermTableSpace;
    private String oMLTempTableSpace;

    @PropertyDef("oracle_assistants_common_oracleomlconfigsettings_configure")
    public boolean isConfigure() {
        return configure;
    }

    public void setConfigure(boolean configure) {
        this.configure = configure;
    }

    @PropertyDef("oracle_assistants_common_oracleomlconfigsettings_configured")
    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    @PropertyDef("oracle_assistants_common_oracleomlconfigsettings_enableEmbeddedPython")
    public boolean isEnableEmbeddedPython() {
        return enableEmbeddedPython;
    }

    public void setEnableEmbeddedPython(boolean enableEmbeddedPython) {
        this.enableEmbeddedPython = enableEmbeddedPython;
    }

    @PropertyDef("oracle_assistants_common_oracleomlconfigsettings_oMLPermTableSpace")
    public String getOMLPermTableSpace() {
        return oMLPermTableSpace;
    }

    public void setOMLPermTableSpace(String oMLPermTableSpace) {
        this.oMLPermTableSpace = oMLPermTableSpace;
    }

    @PropertyDef("oracle_assistants_common_oracleomlconfigsettings_oMLTempTableSpace")
    public String getOMLTempTableSpace() {
        return oMLTempTableSpace;
    }

    public void setOMLTempTableSpace(String oMLTempTableSpace) {
        this.oMLTempTableSpace = oMLTempTableSpace;
    }
}
