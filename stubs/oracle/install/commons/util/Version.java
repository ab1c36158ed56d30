// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A dotted version number such as 19.16.0.0.0, compared component by component.
 */
public class Version implements Comparable<Version> {

    private final String text;
    private final List<Integer> components;

    /** A version read leniently: each part counts by its leading digits, none counting as 0. */
    protected Version(String text) {
        this(text, true);
    }

    private Version(String text, boolean lenient) {
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException("No version given");
        }
        this.text = text.trim();
        this.components = new ArrayList<Integer>();
        for (String part : this.text.split("\\.")) {
            String digits = part.replaceAll("^(\\d*).*$", "$1");
            if (!lenient && (digits.isEmpty() || digits.length() != part.length())) {
                throw new IllegalArgumentException("Not a version: " + text);
            }
            components.add(digits.isEmpty() ? 0 : Integer.parseInt(digits));
        }
    }

    /** Parses a version whose parts are all numbers; throws IllegalArgumentException otherwise. */
    public static Version parseVersion(String text) {
        return parseVersion(text, false);
    }

    /** With lenient, a part counts by its leading digits, such as 19.0.0-beta as 19.0.0. */
    public static Version parseVersion(String text, boolean lenient) {
        return new Version(text, lenient);
    }

    private int component(int index) {
        return index < components.size() ? components.get(index) : 0;
    }

    public String getMajor() {
        return String.valueOf(component(0));
    }

    public String getMinor() {
        return String.valueOf(component(1));
    }

    /** Compares only the first count components. */
    public int compareTo(Version other, int count) {
        for (int i = 0; i < count; i++) {
            int c = Integer.compare(component(i), other.component(i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public int compareTo(Version other) {
        return compareTo(other, Math.max(components.size(), other.components.size()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        int h = 0;
        int n = components.size();
        while (n > 0 && components.get(n - 1) == 0) {
            n--;
        }
        for (int i = 0; i < n; i++) {
            h = 31 * h + components.get(i);
        }
        return h;
    }

    @Override
    public String toString() {
        return text;
    }
}
