// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.util;

import java.util.Locale;

/**
 * The operating system this program runs on, read from the JVM's os.name and os.arch.
 */
public class PlatformInfo {

    private static PlatformInfo instance;

    private final String osName;
    private final String osArch;

    protected PlatformInfo(String osName, String osArch) {
        this.osName = osName == null ? "" : osName.toLowerCase(Locale.ENGLISH);
        this.osArch = osArch == null ? "" : osArch.toLowerCase(Locale.ENGLISH);
    }

    public static synchronized PlatformInfo getInstance() {
        if (instance == null) {
            instance = new PlatformInfo(System.getProperty("os.name"), System.getProperty("os.arch"));
        }
        return instance;
    }

    public boolean isWindows() {
        return osName.startsWith("windows");
    }

    public boolean isLinux() {
        return osName.startsWith("linux");
    }

    public boolean isAIX() {
        return osName.startsWith("aix");
    }

    public boolean isSolaris() {
        return osName.startsWith("sunos") || osName.startsWith("solaris");
    }

    public boolean isMACOS() {
        return osName.startsWith("mac");
    }

    /** Whether the database's administrators are authenticated by the operating system: on Windows. */
    public boolean isOSAuthentication(String dbName) {
        return isWindows() && dbName != null;
    }

    /** The numeric id of this platform used by patch downloads; 0 when unknown. */
    public int getCurrentPlatform() {
        boolean arm = osArch.contains("aarch64") || osArch.contains("arm");
        if (isLinux()) {
            return arm ? 541 : 226;
        }
        if (isWindows()) {
            return 233;
        }
        if (isSolaris()) {
            return osArch.contains("sparc") ? 23 : 267;
        }
        if (isAIX()) {
            return 212;
        }
        return 0;
    }
}
