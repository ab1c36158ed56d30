// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

import java.util.logging.Level;

/**
 * How serious an error is: a fatal error stops the operation, a warning lets it go on.
 */
public enum Severity {
    FATAL(Level.SEVERE),
    WARNING(Level.WARNING);

    private final Level level;

    Severity(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
