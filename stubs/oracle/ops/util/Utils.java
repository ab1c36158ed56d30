// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.util;

/** General facts about the running software. */
public final class Utils {

    private Utils() {
    }

    /** Whether the software runs from a development build, as the system property oracle.ops.util.devEnv says. */
    public static boolean isDevelopmentEnv() {
        return Boolean.getBoolean("oracle.ops.util.devEnv");
    }
}
