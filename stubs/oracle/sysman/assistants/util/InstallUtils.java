// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.util.Version;

/**
 * Where a home keeps its configuration. A read-only home says so in its install/orabasetab, one
 * line "home:base:home name:Y"; its configuration then lies under the base: dbs and the home's own
 * folder there.
 */
public class InstallUtils {

    private static final Logger logger = Logger.getLogger(InstallUtils.class.getName());

    /** The fields of the home's orabasetab line, or null when it has none. */
    private static String[] orabasetab(String oracleHome) {
        File file = new File(oracleHome, "install" + File.separator + "orabasetab");
        if (!file.isFile()) {
            return null;
        }
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                    return trimmed.split(":", -1);
                }
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot read " + file, e);
        }
        return null;
    }

    public static boolean isReadOnlyOracleHome(String oracleHome) {
        String[] fields = orabasetab(oracleHome);
        return fields != null && fields.length > 3 && "Y".equalsIgnoreCase(fields[3].trim());
    }

    /** The folder of the home's own files: in the base for a read-only home, else the home. */
    public static String getOraBaseHomeLocation(String oracleHome) {
        String[] fields = orabasetab(oracleHome);
        if (fields != null && fields.length > 3 && "Y".equalsIgnoreCase(fields[3].trim())) {
            return fields[1] + File.separator + "homes" + File.separator + fields[2];
        }
        return oracleHome;
    }

    /** The folder of the databases' parameter and password files. */
    public static String getDatabaseConfigLocation(String oracleHome) {
        String[] fields = orabasetab(oracleHome);
        String root = fields != null && fields.length > 3 && "Y".equalsIgnoreCase(fields[3].trim()) ? fields[1] : oracleHome;
        return root + File.separator + (OsUtilsBase.isWindows() ? "database" : "dbs");
    }

    /** The folder of the network configuration files. */
    public static String getNetworkConfigLocation(String oracleHome) {
        return getOraBaseHomeLocation(oracleHome) + File.separator + "network" + File.separator + "admin";
    }

    /** -1, 0 or 1 as the first version is below, equal to or above the second. */
    public static int compareVersion(String version1, String version2) {
        return Integer.signum(Version.parseVersion(version1).compareTo(Version.parseVersion(version2)));
    }

    /** As compareVersion, on the first parts only. */
    public static int compareVersion(String version1, String version2, int parts) {
        return Integer.signum(Version.parseVersion(version1).compareTo(Version.parseVersion(version2), parts));
    }
}
