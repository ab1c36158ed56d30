// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.util.ArrayList;
import java.util.List;

/** String and list helpers. */
public class StringUtil {

    /** The items of the first list that the second does not hold, in order. */
    public static List<String> subtractList(List<String> list, List<String> toRemove) {
        List<String> result = new ArrayList<String>();
        if (list != null) {
            for (String item : list) {
                if (toRemove == null || !toRemove.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** The comma-separated items of a string, trimmed; empty for null. */
    public static List<String> convertToList(String text) {
        List<String> result = new ArrayList<String>();
        if (text != null) {
            for (String item : text.split(",")) {
                if (!item.trim().isEmpty()) {
                    result.add(item.trim());
                }
            }
        }
        return result;
    }

    /**
     * For a file in a disk group that carries its managed-file suffix (+DATA/DB/spfile.ora.256.1),
     * the name without the suffix; any other location is returned as it is.
     */
    public static String getOMFPathFromFileLocation(String location) {
        if (location == null || !location.startsWith("+")) {
            return location;
        }
        return location.replaceFirst("\\.\\d+\\.\\d+$", "");
    }
}
