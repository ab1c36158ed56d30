// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class RmanConfigSettings extends Bean {
    private String libraryPath;
    private String rmanTag;
    private String controlFileBackupHandle;
    private String dataFileBackupHandle;
    private OpcConfigSettings opcConfigSettings;

    @PropertyDef("oracle_assistants_common_rmanconfigsettings_libraryPath")
    public String getLibraryPath() {
        return libraryPath;
    }

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    @PropertyDef("oracle_assistants_common_rmanconfigsettings_rmanTag")
    public String getRmanTag() {
        return rmanTag;
    }

    public void setRmanTag(String rmanTag) {
        this.rmanTag = rmanTag;
    }

    @PropertyDef("oracle_assistants_common_rmanconfigsettings_controlFileBackupHandle")
    public String getControlFileBackupHandle() {
        return controlFileBackupHandle;
    }

    public void setControlFileBackupHandle(String controlFileBackupHandle) {
        this.controlFileBackupHandle = controlFileBackupHandle;
    }

    @PropertyDef("oracle_assistants_common_rmanconfigsettings_dataFileBackupHandle")
    public String getDataFileBackupHandle() {
        return dataFileBackupHandle;
    }

    public void setDataFileBackupHandle(String dataFileBackupHandle) {
        this.dataFileBackupHandle = dataFileBackupHandle;
    }

    @PropertyDef("oracle_assistants_common_rmanconfigsettings_opcConfigSettings")
    public OpcConfigSettings getOpcConfigSettings() {
        return opcConfigSettings;
    }

    public void setOpcConfigSettings(OpcConfigSettings opcConfigSettings) {
        this.opcConfigSettings = opcConfigSettings;
    }
}
