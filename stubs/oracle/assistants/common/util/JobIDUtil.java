// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.UUID;

/**
 * Unique ids for jobs.
 */
public class JobIDUtil {

    public static String getRandomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
