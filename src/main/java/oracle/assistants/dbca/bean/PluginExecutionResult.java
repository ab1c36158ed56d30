package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

/**
 * Specifies the result of plug-in execution
 */
@BeanDef("PluginExecutionResult")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class PluginExecutionResult extends Bean {

    // Null until a plug-in sets it; each call to the setter replaces the previous note.
    private String pluginNote;

    /**
     * @return get the note that was set during execution of plug-in
     */
    public String getPluginNote() {
        return pluginNote;
    }

    public void setPluginNote(String pluginNote) {
        this.pluginNote = pluginNote;
    }
}
