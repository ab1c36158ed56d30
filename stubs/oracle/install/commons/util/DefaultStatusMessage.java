// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.logging.Level;

/**
 * A plain status message: a level and a text.
 */
public class DefaultStatusMessage implements StatusMessage {

    private final Level level;
    private final String message;

    public DefaultStatusMessage(Level level, String message) {
        this.level = level;
        this.message = message;
    }

    public Level getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
