// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class CloneTempfileSettings extends Bean {
    private List<StorageDataFile> tempfiles;

    @PropertyDef("oracle_assistants_common_clonetempfilesettings_tempfiles")
    public List<StorageDataFile> getTempfiles() {
        return tempfiles;
    }

    public void setTempfiles(List<StorageDataFile> tempfiles) {
        this.tempfiles = tempfiles;
    }
}
