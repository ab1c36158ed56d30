// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

/**
 * Facts about the running assistant.
 */
public class AssistantsToolHelper {

    /**
     * The version of the assistant: the version in its jar's manifest, else the setting
     * oracle.assistants.version.
     */
    public static String getDBCAVersion() {
        String version = AssistantsToolHelper.class.getPackage() == null ? null
            : AssistantsToolHelper.class.getPackage().getImplementationVersion();
        return version != null ? version : System.getProperty("oracle.assistants.version", "");
    }
}
