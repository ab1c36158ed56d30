// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.util.Arrays;

/**
 * What is installed in a home, as its install/home.properties lists it: "fixed_bugs", the
 * numbers of the fixed bugs separated by commas, and "crs", true for a cluster stack home.
 */
public class InventoryUtil {

    public static boolean isBugFixed(String oracleHome, String bug) {
        String bugs = new OracleHome(oracleHome).getProperty("fixed_bugs");
        return bugs != null && Arrays.asList(bugs.trim().split("\\s*,\\s*")).contains(bug);
    }

    public static boolean isCRSHome(String oracleHome) {
        return Boolean.parseBoolean(new OracleHome(oracleHome).getProperty("crs"));
    }
}
