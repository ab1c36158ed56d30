/*
 * Extends DGDBSettings with standby-only values: whether the standby already exists, an active
 * flag, and two independent lists of redo log group settings, one for ordinary logs and one for
 * standby logs. Every accessor only reads or assigns its field, with no checks.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.install.commons.bean.annotation.BeanDef;

@BeanDef("DGStandbySettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class DGStandbySettings extends DGDBSettings {
    /**
     * Starts false, as activeDG does implicitly.
     */
    private boolean existingStandby = false;
    private boolean activeDG;
    private List<RedologGroupSettings> redologGroupSettings;
    private List<RedologGroupSettings> standbyRedologGroupSettings;

    /**
     * Under Jackson's default naming this getter maps to the JSON property existingStandby, and
     * isActiveDG maps to activeDG.
     */
    public boolean isExistingStandby() {
        return existingStandby;
    }

    public void setExistingStandby(boolean existingStandby) {
        this.existingStandby = existingStandby;
    }

    public boolean isActiveDG() {
        return activeDG;
    }

    public void setActiveDG(boolean activeDG) {
        this.activeDG = activeDG;
    }

    public List<RedologGroupSettings> getRedologGroupSettings() {
        return redologGroupSettings;
    }

    public void setRedologGroupSettings(final List<RedologGroupSettings> redologGroupSettings) {
        this.redologGroupSettings = redologGroupSettings;
    }

    public List<RedologGroupSettings> getStandbyRedologGroupSettings() {
        return standbyRedologGroupSettings;
    }

    public void setStandbyRedologGroupSettings(final List<RedologGroupSettings> standbyRedologGroupSettings) {
        this.standbyRedologGroupSettings = standbyRedologGroupSettings;
    }
}
