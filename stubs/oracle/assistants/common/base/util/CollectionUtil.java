// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.util.List;

/**
 * Collection helpers.
 */
public class CollectionUtil {

    /**
     * Index of the first element equal to the value, ignoring case, or -1.
     */
    public static int getIndexByIngnoringCase(List<String> list, String value) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String element = list.get(i);
                if (element == null ? value == null : element.equalsIgnoreCase(value)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
