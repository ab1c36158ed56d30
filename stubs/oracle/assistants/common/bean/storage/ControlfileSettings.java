// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class ControlfileSettings extends Bean {
    private int maxDatafiles;
    private int maxInstance;
    private int maxLogHistory;
    private int maxLogMembers;
    private int maxLogfiles;
    private List<Image> images;

    @PropertyDef("oracle_assistants_common_controlfilesettings_maxDatafiles")
    public int getMaxDatafiles() {
        return maxDatafiles;
    }

    public void setMaxDatafiles(int maxDatafiles) {
        this.maxDatafiles = maxDatafiles;
    }

    @PropertyDef("oracle_assistants_common_controlfilesettings_maxInstance")
    public int getMaxInstance() {
        return maxInstance;
    }

    public void setMaxInstance(int maxInstance) {
        this.maxInstance = maxInstance;
    }

    @PropertyDef("oracle_assistants_common_controlfilesettings_maxLogHistory")
    public int getMaxLogHistory() {
        return maxLogHistory;
    }

    public void setMaxLogHistory(int maxLogHistory) {
        this.maxLogHistory = maxLogHistory;
    }

    @PropertyDef("oracle_assistants_common_controlfilesettings_maxLogMembers")
    public int getMaxLogMembers() {
        return maxLogMembers;
    }

    public void setMaxLogMembers(int maxLogMembers) {
        this.maxLogMembers = maxLogMembers;
    }

    @PropertyDef("oracle_assistants_common_controlfilesettings_maxLogfiles")
    public int getMaxLogfiles() {
        return maxLogfiles;
    }

    public void setMaxLogfiles(int maxLogfiles) {
        this.maxLogfiles = maxLogfiles;
    }

    @PropertyDef("oracle_assistants_common_controlfilesettings_images")
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /** One control file copy: its directory and file name. */
    public static class Image extends Bean {
        private String location;
        private String name;

        @PropertyDef("oracle_assistants_common_controlfilesettings_image_location")
        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        @PropertyDef("oracle_assistants_common_controlfilesettings_image_name")
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
