// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.logging.Level;

/**
 * A message with a level, shown to the user or written to the log.
 */
public interface StatusMessage {
    Level getLevel();

    String getMessage();
}
