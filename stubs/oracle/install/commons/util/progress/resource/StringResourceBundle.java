// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.progress.Status;

/**
 * Display text of the job states, keyed by the Status constant's name.
 */
public class StringResourceBundle extends ApplicationResourceBundle {

    private static final Object[][] contents = {
        { Status.INPROGRESS.name(), "In Progress" },
        { Status.SUCCEEDED.name(), "Succeeded" },
        { Status.SUCCEEDED_PARTIALLY.name(), "Succeeded Partially" },
        { Status.WARNING.name(), "Warning" },
        { Status.FAILED.name(), "Failed" },
        { Status.IGNORED.name(), "Ignored" },
        { Status.CANCELLED.name(), "Cancelled" },
        { Status.REVERT_INPROGRESS.name(), "Reverting" },
    };

    protected Object[][] getData() {
        return contents;
    }
}
