// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.Collection;
import java.util.List;

/**
 * String helpers of the assistants.
 */
public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean containsIgnoreCase(Collection<String> values, String value) {
        if (values != null) {
            for (String element : values) {
                if (element == null ? value == null : element.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The elements joined by commas, as "a,b,c"; empty for none.
     */
    public static String convertStringListToString(List<?> values) {
        StringBuilder text = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    /**
     * The elements joined by ", ".
     */
    public static String getCommaSeparatedString(Object[] values) {
        StringBuilder text = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    /**
     * The label without its mnemonic marker: "&Next" gives "Next", "&&" gives "&".
     */
    public static String stripMnemonic(String label) {
        if (label == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length()) {
                c = label.charAt(++i);
            }
            text.append(c);
        }
        return text.toString();
    }

    /**
     * The text with every occurrence of the characters removed.
     */
    public static String sanitizeString(String text, char... removed) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (new String(removed).indexOf(c) < 0) {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * The text as HTML: markup characters escaped, line breaks as &lt;br&gt;.
     */
    public static String textToHtml(String text) {
        if (text == null) {
            return null;
        }
        String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return "<html>" + html.replace("\n", "<br>") + "</html>";
    }
}
