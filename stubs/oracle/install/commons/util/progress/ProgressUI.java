// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress;

import java.util.logging.Level;

/**
 * Shows the progress messages of a job to the user.
 */
public interface ProgressUI<T extends Job> {
    void log(Level level, String message);
}
