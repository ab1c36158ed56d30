// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.bean;

import java.beans.PropertyChangeListener;

import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * Base of an assistant's setup bean: property-change support and whether the run is a standalone
 * command, which skips the flow (a command that stands for another's flag, such as
 * -getMKIDForKMSKeyVersionOCID for -queryDatabase, is made one by its bean store mapping).
 */
public abstract class AssistantBaseSettings extends Bean {
    private boolean standaloneCommand;

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @PropertyDef("oracle_assistants_common_standaloneCommand")
    public boolean isStandaloneCommand() {
        return standaloneCommand;
    }

    public void setStandaloneCommand(boolean standaloneCommand) {
        this.standaloneCommand = standaloneCommand;
    }
}
