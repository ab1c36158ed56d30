// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;

@JsonIgnoreProperties("propertyChangeSupport")
public class DataVaultSettings extends DBOptionSettings {
    private String dvOwner;
    private String accountManagerName;
    private boolean configureOption;
    private boolean enforceOption;
    private boolean optionConfigured;
    private boolean optionEnforced;
    private boolean configuredInTemplate;

    @PropertyDef("oracle_assistants_common_datavaultsettings_dvOwner")
    public String getDvOwner() {
        return dvOwner;
    }

    public void setDvOwner(String dvOwner) {
        this.dvOwner = dvOwner;
    }

    @PropertyDef("oracle_assistants_common_datavaultsettings_accountManagerName")
    public String getAccountManagerName() {
        return accountManagerName;
    }

    public void setAccountManagerName(String accountManagerName) {
        this.accountManagerName = accountManagerName;
    }

    @PropertyDef("oracle_assistants_common_datavaultsettings_configureOption")
    public boolean isConfigureOption() {
        return configureOption;
    }

    public void setConfigureOption(boolean configureOption) {
        this.configureOption = configureOption;
    }

    @PropertyDef("oracle_assistants_common_datavaultsettings_enforceOption")
    public boolean isEnforceOption() {
        return enforceOption;
    }

    public void setEnforceOption(boolean enforceOption) {
        this.enforceOption = enforceOption;
    }

    @PropertyDef("oracle_assistants_common_datavaultsettings_optionConfigured")
    public boolean isOptionConfigured() {
        return optionConfigured;
    }

    public void setOptionConfigured(boolean optionConfigured) {
        this.optionConfigured = optionConfigured;
    }

    @PropertyDef("oracle_assistants_common_datavaultsettings_optionEnforced")
    public boolean isOptionEnforced() {
        return optionEnforced;
    }

    public void setOptionEnforced(boolean optionEnforced) {
        this.optionEnforced = optionEnforced;
    }

    @PropertyDef("oracle_assistants_common_datavaultsettings_configuredInTemplate")
    public boolean isConfiguredInTemplate() {
        return configuredInTemplate;
    }

    public void setConfiguredInTemplate(boolean configuredInTemplate) {
        this.configuredInTemplate = configuredInTemplate;
    }
}
