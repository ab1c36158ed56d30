// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class SPFileSettings extends Bean {
    private boolean useSPFile;
    private String spFileLocation;

    @PropertyDef("oracle_assistants_common_spfilesettings_useSPFile")
    public boolean getUseSPFile() {
        return useSPFile;
    }

    public void setUseSPFile(boolean useSPFile) {
        this.useSPFile = useSPFile;
    }

    @PropertyDef("oracle_assistants_common_spfilesettings_spFileLocation")
    public String getSpFileLocation() {
        return spFileLocation;
    }

    public void setSpFileLocation(String spFileLocation) {
        this.spFileLocation = spFileLocation;
    }
}
