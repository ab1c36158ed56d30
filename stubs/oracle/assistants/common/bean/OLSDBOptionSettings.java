// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;

@JsonIgnoreProperties("propertyChangeSupport")
public class OLSDBOptionSettings extends DBOptionSettings {
    private boolean configureOption;
    private boolean enforceOption;
    private boolean optionConfigured;
    private boolean configureWithOID;
    private boolean olsConfiguredWithOID;

    @PropertyDef("oracle_assistants_common_olsdboptionsettings_configureOption")
    public boolean isConfigureOption() {
        return configureOption;
    }

    public void setConfigureOption(boolean configureOption) {
        this.configureOption = configureOption;
    }

    @PropertyDef("oracle_assistants_common_olsdboptionsettings_enforceOption")
    public boolean isEnforceOption() {
        return enforceOption;
    }

    public void setEnforceOption(boolean enforceOption) {
        this.enforceOption = enforceOption;
    }

    @PropertyDef("oracle_assistants_common_olsdboptionsettings_optionConfigured")
    public boolean isOptionConfigured() {
        return optionConfigured;
    }

    public void setOptionConfigured(boolean optionConfigured) {
        this.optionConfigured = optionConfigured;
    }

    @PropertyDef("oracle_assistants_common_olsdboptionsettings_configureWithOID")
    public boolean isConfigureWithOID() {
        return configureWithOID;
    }

    public void setConfigureWithOID(boolean configureWithOID) {
        this.configureWithOID = configureWithOID;
    }

    @PropertyDef("oracle_assistants_common_olsdboptionsettings_olsConfiguredWithOID")
    public boolean isOlsConfiguredWithOID() {
        return olsConfiguredWithOID;
    }

    public void setOlsConfiguredWithOID(boolean olsConfiguredWithOID) {
        this.olsConfiguredWithOID = olsConfiguredWithOID;
    }
}
