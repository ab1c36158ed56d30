// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.resource;

import oracle.install.commons.util.ApplicationResourceBundle;

/**
 * Strings shared by the assistants' messages.
 */
public class StringResourceBundle extends ApplicationResourceBundle {
    private static final Object[][] contents = {
        { "ErrorMessage.extraDetails.message", "Additional Information:" },
        { "LOG_FILE", "Look at the log file \"{0}\" for further details." }
    };

    protected Object[][] getData() {
        return contents;
    }
}
