// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import java.util.Vector;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NVPair;

/**
 * A node of a connect descriptor: an address (kind 0), an address list (1), a description (2) or
 * a description list (3). {@link #toString()} gives its name-value text.
 */
public abstract class SchemaObjectConfig {

    static final int ADDRESS = 0;
    static final int ADDRESS_LIST = 1;
    static final int DESCRIPTION = 2;
    static final int DESCRIPTION_LIST = 3;

    /** The kind of this node, one of the codes above. */
    public abstract int isA();

    static NVPair parseNV(String text, String expectedName) throws SOExceptionConfig {
        NVPair nv;
        try {
            nv = NVPair.parse(text);
        } catch (InvalidSyntaxException e) {
            throw new SOExceptionConfig(e.getMessage(), e);
        }
        if (expectedName != null && !nv.getName().equalsIgnoreCase(expectedName)) {
            throw new SOExceptionConfig("Expected " + expectedName + " but found " + nv.getName());
        }
        return nv;
    }

    /** Builds the node that a parsed pair stands for. */
    static SchemaObjectConfig fromNV(NVPair nv) throws SOExceptionConfig {
        String name = nv.getName().toUpperCase();
        switch (name) {
            case "ADDRESS":
                return new AddressConfig(nv.toString(), null);
            case "ADDRESS_LIST":
                return new AddressListConfig(nv.toString(), null);
            case "DESCRIPTION":
                return new DescriptionConfig(nv);
            case "DESCRIPTION_LIST":
                return new DescriptionListConfig(nv);
            default:
                throw new SOExceptionConfig("Not a connect descriptor element: " + nv.getName());
        }
    }

    static boolean isOn(String value) {
        return value != null && ("on".equalsIgnoreCase(value.trim()) || "yes".equalsIgnoreCase(value.trim())
                || "true".equalsIgnoreCase(value.trim()));
    }

    @SuppressWarnings("rawtypes")
    static void appendChildren(StringBuilder sb, Vector children) {
        for (Object child : children) {
            if (child instanceof SchemaObjectConfig) {
                sb.append(child);
            }
        }
    }
}
