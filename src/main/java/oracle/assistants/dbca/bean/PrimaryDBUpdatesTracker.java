/*
 * Holds four values that other code sets and reads back: new standby redo log groups, a
 * force-logging value kept as a string, a list of init parameters and the names of undo
 * tablespaces to create. All four fields are null until their setters run. The list setters keep
 * the caller's list instance, so later edits to that list show through the getters.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

/**
 * Tracker for the updates applied on primary database.
 */
@BeanDef("PrimaryDBUpdatesTracker")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class PrimaryDBUpdatesTracker extends Bean {

    private List<RedologGroupSettings> newStandbyRedologs;
    // Held as a string, not a boolean, so whatever text the caller passes is returned unchanged.
    private String originalForceLoggingValue;
    private List<InitParamDetails> originalInitParameters;
    private List<String> newUndoTbspToCreate;

    public List<RedologGroupSettings> getNewStandbyRedologs() {
        return this.newStandbyRedologs;
    }

    public void setNewStandbyRedologs(List<RedologGroupSettings> newStandbyRedologs) {
        this.newStandbyRedologs = newStandbyRedologs;
    }

    public String getOriginalForceLoggingValue() {
        return originalForceLoggingValue;
    }

    public void setOriginalForceLoggingValue(String originalForceLoggingValue) {
        this.originalForceLoggingValue = originalForceLoggingValue;
    }

    public List<InitParamDetails> getOriginalInitParameters() {
        return originalInitParameters;
    }

    public void setOriginalInitParameters(List<InitParamDetails> originalInitParameters) {
        this.originalInitParameters = originalInitParameters;
    }

    public List<String> getNewUndoTbspToCreate() {
        return newUndoTbspToCreate;
    }

    public void setNewUndoTbspToCreate(List<String> newUndoTbspToCreate) {
        this.newUndoTbspToCreate = newUndoTbspToCreate;
    }
}
