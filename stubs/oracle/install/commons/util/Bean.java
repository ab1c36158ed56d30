// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the settings beans: carries the support that tells listeners of property changes.
 */
public class Bean {

    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public Bean() {
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
