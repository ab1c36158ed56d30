// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class OpcConfigSettings extends Bean {
    private String opcHost;
    private String opcUser;
    private String opcContainer;
    private String opcProxy;
    private String opcConfigFile;
    private String opcWalletLocation;

    @PropertyDef("oracle_assistants_common_opcconfigsettings_opcHost")
    public String getOpcHost() {
        return opcHost;
    }

    public void setOpcHost(String opcHost) {
        this.opcHost = opcHost;
    }

    @PropertyDef("oracle_assistants_common_opcconfigsettings_opcUser")
    public String getOpcUser() {
        return opcUser;
    }

    public void setOpcUser(String opcUser) {
        this.opcUser = opcUser;
    }

    @PropertyDef("oracle_assistants_common_opcconfigsettings_opcContainer")
    public String getOpcContainer() {
        return opcContainer;
    }

    public void setOpcContainer(String opcContainer) {
        this.opcContainer = opcContainer;
    }

    @PropertyDef("oracle_assistants_common_opcconfigsettings_opcProxy")
    public String getOpcProxy() {
        return opcProxy;
    }

    public void setOpcProxy(String opcProxy) {
        this.opcProxy = opcProxy;
    }

    @PropertyDef("oracle_assistants_common_opcconfigsettings_opcConfigFile")
    public String getOpcConfigFile() {
        return opcConfigFile;
    }

    public void setOpcConfigFile(String opcConfigFile) {
        this.opcConfigFile = opcConfigFile;
    }

    @PropertyDef("oracle_assistants_common_opcconfigsettings_opcWalletLocation")
    public String getOpcWalletLocation() {
        return opcWalletLocation;
    }

    public void setOpcWalletLocation(String opcWalletLocation) {
        this.opcWalletLocation = opcWalletLocation;
    }
}
