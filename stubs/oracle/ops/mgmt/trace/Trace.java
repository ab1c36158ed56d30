// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Debug trace output, written to the log at FINE level. */
public final class Trace {

    private static final Logger LOGGER = Logger.getLogger(Trace.class.getName());

    private Trace() {
    }

    public static void out(String message) {
        LOGGER.log(Level.FINE, message);
    }

    public static void out(String message, Object detail) {
        LOGGER.log(Level.FINE, message + detail);
    }

    public static void out(Throwable throwable) {
        LOGGER.log(Level.FINE, String.valueOf(throwable), throwable);
    }
}
