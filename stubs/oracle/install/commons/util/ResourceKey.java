// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

/**
 * Builds the string keys under which resource bundles hold the text of an enum constant, and the
 * cause and action of an error code.
 */
public final class ResourceKey {

    private ResourceKey() {
    }

    /** The key of a constant's own text: its enum class name, a dot and its name. */
    public static String value(Object key) {
        if (key instanceof Enum) {
            Enum<?> constant = (Enum<?>) key;
            return constant.getDeclaringClass().getName() + "." + constant.name();
        }
        return String.valueOf(key);
    }

    public static String cause(Object key) {
        return value(key) + ".cause";
    }

    public static String action(Object key) {
        return value(key) + ".action";
    }
}
