// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

/**
 * Preferences of the assistants, given as settings of the run.
 */
public class PreferenceHelper {

    public static String getProperty(String name) {
        return System.getProperty(name);
    }
}
