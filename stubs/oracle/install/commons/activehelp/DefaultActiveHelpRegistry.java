// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.activehelp;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Help texts read from a resource bundle, keyed by help id.
 */
public class DefaultActiveHelpRegistry {

    private final String bundleName;

    public DefaultActiveHelpRegistry(String bundleName) {
        this.bundleName = bundleName;
    }

    /** The help text of the id, or null when the bundle or the key is missing. */
    public String getHelpText(String helpId) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
            return bundle.containsKey(helpId) ? bundle.getString(helpId) : null;
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
