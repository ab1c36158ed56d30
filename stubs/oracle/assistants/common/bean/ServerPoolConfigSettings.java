// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class ServerPoolConfigSettings extends Bean {
    private ServerPoolOption spOption;
    private boolean forciblyCreateSP;
    private List<ServerPoolSettings> existingSPSettings;
    private List<ServerPoolSettings> newSPSettings;

    @PropertyDef("oracle_assistants_common_serverpoolconfigsettings_spOption")
    public ServerPoolOption getSpOption() {
        return spOption;
    }

    public void setSpOption(ServerPoolOption spOption) {
        this.spOption = spOption;
    }

    @PropertyDef("oracle_assistants_common_serverpoolconfigsettings_forciblyCreateSP")
    public boolean isForciblyCreateSP() {
        return forciblyCreateSP;
    }

    public void setForciblyCreateSP(boolean forciblyCreateSP) {
        this.forciblyCreateSP = forciblyCreateSP;
    }

    @PropertyDef("oracle_assistants_common_serverpoolconfigsettings_existingSPSettings")
    public List<ServerPoolSettings> getExistingSPSettings() {
        return existingSPSettings;
    }

    public void setExistingSPSettings(List<ServerPoolSettings> existingSPSettings) {
        this.existingSPSettings = existingSPSettings;
    }

    @PropertyDef("oracle_assistants_common_serverpoolconfigsettings_newSPSettings")
    public List<ServerPoolSettings> getNewSPSettings() {
        return newSPSettings;
    }

    public void setNewSPSettings(List<ServerPoolSettings> newSPSettings) {
        this.newSPSettings = newSPSettings;
    }
}
