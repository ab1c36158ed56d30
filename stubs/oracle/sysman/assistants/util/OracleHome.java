// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.util.Version;
import oracle.ops.mgmt.has.UtilException;

/**
 * An installed software home. What the home is (its version, edition, groups, whether it runs in a
 * cloud) is read from install/home.properties in the home; its user and group are those that
 * own the home's install folder.
 */
public class OracleHome {

    /** The operating system groups a home gives database privileges to. */
    public enum OsdbaGroup { OSDBA, OSOPER, OSBACKUPDBA, OSDGDBA, OSKMDBA, OSRACDBA }

    public static final Version VERSION_12_1 = Version.parseVersion("12.1.0.0.0");
    public static final Version VERSION_12_2 = Version.parseVersion("12.2.0.0.0");
    public static final Version VERSION_18_0 = Version.parseVersion("18.0.0.0.0");
    public static final Version VERSION_19_0 = Version.parseVersion("19.0.0.0.0");
    public static final Version VERSION_23_0 = Version.parseVersion("23.0.0.0.0");

    private static final Logger logger = Logger.getLogger(OracleHome.class.getName());
    private static final String PROPERTIES_FILE = "install" + File.separator + "home.properties";

    private final String home;
    private Properties properties;

    public OracleHome(String home) {
        this.home = home;
    }

    public String getHome() {
        return home;
    }

    private synchronized Properties properties() {
        if (properties == null) {
            properties = new Properties();
            File file = new File(home, PROPERTIES_FILE);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Cannot read " + file, e);
                }
            }
        }
        return properties;
    }

    /** A value of the home's properties file, or null. */
    String getProperty(String key) {
        return properties().getProperty(key);
    }

    /** The release of the home, such as 23.0.0.0.0; null when the home does not tell it. */
    public String getVersion() {
        return properties().getProperty("version");
    }

    /** The release with its update level, such as 19.16.0.0.0: the "composite_version" property, else the release. */
    public String getCompositeVersion() {
        return properties().getProperty("composite_version", getVersion());
    }

    public Version getVersionObj() {
        String version = getVersion();
        return version == null ? null : Version.parseVersion(version);
    }

    /** Whether the home's release is at least the given one, compared on the given number of parts. */
    private boolean isAtLeast(String version, int parts) {
        Version own = getVersionObj();
        return own != null && own.compareTo(Version.parseVersion(version), parts) >= 0;
    }

    /** Compares two versions on their first two parts, such as 19.3 with 19.16: -1, 0 or 1. */
    public int compareTwoDigitVersion(String version1, String version2) {
        return compareVersions(version1, version2, 2);
    }

    /** Compares two versions on their first three parts: -1, 0 or 1. */
    public int compareThreeDigitVersion(String version1, String version2) {
        return compareVersions(version1, version2, 3);
    }

    private static int compareVersions(String version1, String version2, int parts) {
        return Integer.signum(Version.parseVersion(version1, true).compareTo(Version.parseVersion(version2, true), parts));
    }

    public boolean isVersion121OrHigher() {
        return isAtLeast("12.1", 2);
    }

    public boolean isVersion122OrHigher() {
        return isAtLeast("12.2", 2);
    }

    public boolean isVersion18OrHigher() {
        return isAtLeast("18", 1);
    }

    public boolean isVersion19OrHigher() {
        return isAtLeast("19", 1);
    }

    public boolean isVersion20OrHigher() {
        return isAtLeast("20", 1);
    }

    public boolean isVersion21OrHigher() {
        return isAtLeast("21", 1);
    }

    public boolean isVersion23OrHigher() {
        return isAtLeast("23", 1);
    }

    /** The edition: EE, SE2 or XE. */
    public String getOracleHomeEdition() {
        return properties().getProperty("edition", "EE");
    }

    public boolean hasEELicense() {
        return "EE".equalsIgnoreCase(getOracleHomeEdition());
    }

    public boolean isXEEdition() {
        return "XE".equalsIgnoreCase(getOracleHomeEdition());
    }

    public boolean isOracleCloud() {
        return Boolean.parseBoolean(properties().getProperty("cloud", "false"));
    }

    /** Whether the home keeps its configuration outside itself, as its install/orabasetab says. */
    public boolean isReadOnlyOracleHome() {
        return InstallUtils.isReadOnlyOracleHome(home);
    }

    private PosixFileAttributes installFolderAttributes() {
        try {
            return Files.readAttributes(new File(home, "install").toPath(), PosixFileAttributes.class);
        } catch (IOException | UnsupportedOperationException e) {
            logger.log(Level.FINE, "Cannot read the owner of " + home, e);
            return null;
        }
    }

    public String getOracleHomeUser() {
        PosixFileAttributes attributes = installFolderAttributes();
        return attributes == null ? null : attributes.owner().getName();
    }

    public String getOracleHomeGroup() throws UtilException {
        PosixFileAttributes attributes = installFolderAttributes();
        if (attributes == null) {
            throw new UtilException("Cannot read the group of the home " + home);
        }
        return attributes.group().getName();
    }

    /** The group of each privilege: as the properties name it (osdba, osoper, ...), else the home's group. */
    public Map<OsdbaGroup, String> getOracleGroupsValues() throws IOException {
        Map<OsdbaGroup, String> groups = new EnumMap<OsdbaGroup, String>(OsdbaGroup.class);
        String homeGroup;
        try {
            homeGroup = getOracleHomeGroup();
        } catch (UtilException e) {
            throw new IOException(e.getMessage(), e);
        }
        for (OsdbaGroup group : OsdbaGroup.values()) {
            String value = properties().getProperty(group.name().toLowerCase(), homeGroup);
            if (value != null) {
                groups.put(group, value);
            }
        }
        return groups;
    }

    /** The nodes the home is installed on: this machine, or the nodes of the cluster setting. */
    public String[] getNodeNames() {
        java.util.List<String> nodes = oracle.assistants.common.lib.crs.CRSInfo.clusterNodes();
        return nodes.isEmpty() ? new String[] { ClusterUtils.localNodeName() } : nodes.toArray(new String[0]);
    }

    /** The nodes of the home, of the whole cluster or of its hub nodes only: this machine either way. */
    public String[] getNodeNames(boolean allNodes) {
        return getNodeNames();
    }

    private String bin(String tool) {
        return home + File.separator + "bin" + File.separator + tool + (OsUtilsBase.isWindows() ? ".exe" : "");
    }

    public String getOracle() {
        return bin("oracle");
    }

    public String getOrapwd() {
        return bin("orapwd");
    }

    public String getOrapkiWalletDisplayCmd(String walletLocation) {
        return bin("orapki") + " wallet display -wallet " + walletLocation;
    }

    public String getMKSTOREListCmd(String walletLocation) {
        return bin("mkstore") + " -wrl " + walletLocation + " -list";
    }

    public String getMKSTOREViewHSMEntryCommand(String walletLocation) {
        return bin("mkstore") + " -wrl " + walletLocation + " -viewEntry HSM_PASSWORD";
    }

    public String getMKSTOREAddHSMEntryCommand(String walletLocation) {
        return bin("mkstore") + " -wrl " + walletLocation + " -createEntry HSM_PASSWORD";
    }

    public String getMKSTOREAddOKVEntryCommand(String walletLocation) {
        return bin("mkstore") + " -wrl " + walletLocation + " -createEntry OKV_PASSWORD";
    }

    public static String getInvctlCMD(String home) {
        return new OracleHome(home).bin("invctl");
    }

    public static String getRrputilCMD(String home) {
        return new OracleHome(home).bin("rrputil");
    }
}
