// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean containsIgnoreCase(Collection<String> values, String value) {
        if (values == null || value == null) {
            return false;
        }
        for (String v : values) {
            if (value.equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsIgnoreCase(String[] values, String value) {
        return values != null && containsIgnoreCase(Arrays.asList(values), value);
    }

    /** The entries joined by commas, or an empty string for no list. */
    public static String convertStringListToString(List<String> values) {
        return values == null ? "" : String.join(",", values);
    }

    public static String getCommaSeparatedString(Object[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object v : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(v);
            }
        }
        return sb.toString();
    }

    /** Removes the mnemonic marker '&' of a label; a doubled "&&" stands for a plain '&'. */
    public static String stripMnemonic(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                if (i + 1 < text.length() && text.charAt(i + 1) == '&') {
                    sb.append('&');
                    i++;
                }
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Escapes HTML special characters and turns line breaks into br tags. */
    public static String textToHtml(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /** Trims the text and removes one enclosing pair of the given characters. */
    public static String sanitizeString(String text, char open, char close) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.length() >= 2 && s.charAt(0) == open && s.charAt(s.length() - 1) == close) {
            s = s.substring(1, s.length() - 1).trim();
        }
        return s;
    }
}
