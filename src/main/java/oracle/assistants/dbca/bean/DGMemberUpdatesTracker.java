/*
 * Holds four values about a Data Guard member as a plain property bean: a list of standby redo log
 * group settings, one force-logging value kept as text, a list of init parameter details and a
 * list of undo tablespace names. No method reads another, so the fields can be set in any order,
 * and each stays null until its setter runs. Jackson skips the propertyChangeSupport property when
 * it maps this class.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

@BeanDef("DGMemberUpdatesTracker")
@JsonIgnoreProperties("propertyChangeSupport")
public class DGMemberUpdatesTracker extends Bean
{
    private List<RedologGroupSettings> createdStandbyRedologs;
    private String originalForceLoggingValue;
    private List<InitParamDetails> originalInitParameters;
    private List<String> newUndoTbspToCreate;

    public List<RedologGroupSettings> getCreatedStandbyRedologs()
    {
        // Returns the stored list itself, not a copy, so a caller that adds to it changes this
        // tracker.
        return createdStandbyRedologs;
    }

    public void setCreatedStandbyRedologs(final List<RedologGroupSettings> createdStandbyRedologs)
    {
        this.createdStandbyRedologs = createdStandbyRedologs;
    }

    public String getOriginalForceLoggingValue()
    {
        return originalForceLoggingValue;
    }

    public void setOriginalForceLoggingValue(final String originalForceLoggingValue)
    {
        this.originalForceLoggingValue = originalForceLoggingValue;
    }

    public List<InitParamDetails> getOriginalInitParameters()
    {
        return originalInitParameters;
    }

    public void setOriginalInitParameters(final List<InitParamDetails> originalInitParameters)
    {
        this.originalInitParameters = originalInitParameters;
    }

    public List<String> getNewUndoTbspToCreate()
    {
        return newUndoTbspToCreate;
    }

    public void setNewUndoTbspToCreate(final List<String> newUndoTbspToCreate)
    {
        this.newUndoTbspToCreate = newUndoTbspToCreate;
    }
}
