// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("EMConfigSettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class EMConfigSettings extends Bean {
    private BooleanType configureEMDBExpress;
    private int eMDBExpressPort;
    private boolean emExpressPortAsGlobalPort;
    private boolean isEMConfigured;
    private boolean registerEMCloudControl;
    private boolean deRegisterEMCloudControl;
    private String omsHost;
    private int omsPort;
    private String emAdminUserName;

    @PropertyDef("oracle_assistants_common_emconfigsettings_configureEMDBExpress")
    public BooleanType isConfigureEMDBExpress() {
        return configureEMDBExpress;
    }

    public void setConfigureEMDBExpress(BooleanType configureEMDBExpress) {
        this.configureEMDBExpress = configureEMDBExpress;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_eMDBExpressPort")
    public int getEMDBExpressPort() {
        return eMDBExpressPort;
    }

    public void setEMDBExpressPort(int eMDBExpressPort) {
        this.eMDBExpressPort = eMDBExpressPort;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_emExpressPortAsGlobalPort")
    public boolean isEmExpressPortAsGlobalPort() {
        return emExpressPortAsGlobalPort;
    }

    public void setEmExpressPortAsGlobalPort(boolean emExpressPortAsGlobalPort) {
        this.emExpressPortAsGlobalPort = emExpressPortAsGlobalPort;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_isEMConfigured")
    public boolean getIsEMConfigured() {
        return isEMConfigured;
    }

    public void setIsEMConfigured(boolean isEMConfigured) {
        this.isEMConfigured = isEMConfigured;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_registerEMCloudControl")
    public boolean isRegisterEMCloudControl() {
        return registerEMCloudControl;
    }

    public void setRegisterEMCloudControl(boolean registerEMCloudControl) {
        this.registerEMCloudControl = registerEMCloudControl;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_deRegisterEMCloudControl")
    public boolean isDeRegisterEMCloudControl() {
        return deRegisterEMCloudControl;
    }

    public void setDeRegisterEMCloudControl(boolean deRegisterEMCloudControl) {
        this.deRegisterEMCloudControl = deRegisterEMCloudControl;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_omsHost")
    public String getOmsHost() {
        return omsHost;
    }

    public void setOmsHost(String omsHost) {
        this.omsHost = omsHost;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_omsPort")
    public int getOmsPort() {
        return omsPort;
    }

    public void setOmsPort(int omsPort) {
        this.omsPort = omsPort;
    }

    @PropertyDef("oracle_assistants_common_emconfigsettings_emAdminUserName")
    public String getEmAdminUserName() {
        return emAdminUserName;
    }

    public void setEmAdminUserName(String emAdminUserName) {
        this.emAdminUserName = emAdminUserName;
    }
}
