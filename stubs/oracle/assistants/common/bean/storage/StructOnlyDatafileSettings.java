// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.Size;
import oracle.install.commons.bean.annotation.PropertyDef;

@JsonIgnoreProperties("propertyChangeSupport")
public class StructOnlyDatafileSettings extends StorageFile implements Cloneable {
    private String id;
    private String name;
    private int conID;
    private boolean autoExtend;
    private boolean reuse;
    private boolean online;
    private boolean temporary;
    private int status;
    private Size increment;
    private Size maxSize;

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_name")
    public String getName() {
        return name;
    }

    /** The first name given to a file of a known location also makes its full name, its id, when it has none. */
    public void setName(String name) {
        this.name = name;
        if (id == null && getLocation() != null) {
            id = getLocation() + java.io.File.separator + name;
        }
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_conID")
    public int getConID() {
        return conID;
    }

    public void setConID(int conID) {
        this.conID = conID;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_autoExtend")
    public boolean getAutoExtend() {
        return autoExtend;
    }

    public void setAutoExtend(boolean autoExtend) {
        this.autoExtend = autoExtend;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_reuse")
    public boolean getReuse() {
        return reuse;
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_online")
    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_temporary")
    public boolean getTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_status")
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_increment")
    public Size getIncrement() {
        return increment;
    }

    public void setIncrement(Size increment) {
        this.increment = increment;
    }

    @PropertyDef("oracle_assistants_common_structonlydatafilesettings_maxSize")
    public Size getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Size maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public StructOnlyDatafileSettings clone() throws CloneNotSupportedException {
        return (StructOnlyDatafileSettings) super.clone();
    }
}
