// Stand-in for an outside library class that cannot be had here: answers about this machine from the JDK.
package oracle.assistants.common.lib;

import java.util.Locale;

/** The operating system of this machine. */
public class PlatformInfo {

    /** The patch service's id of the 64-bit x86 platform of the first family below. */
    private static final int LINUX_X86_64 = 226;

    private static PlatformInfo instance;
    private final String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

    public static synchronized PlatformInfo getInstance() {
        if (instance == null) {
            instance = new PlatformInfo();
        }
        return instance;
    }

    public boolean isWindows() {
        return os.startsWith("windows");
    }

    public boolean isLinux() {
        return os.startsWith("linux");
    }

    public boolean isAIX() {
        return os.startsWith("aix");
    }

    public boolean isSolaris() {
        return os.startsWith("sunos") || os.startsWith("solaris");
    }

    public boolean isMACOS() {
        return os.startsWith("mac");
    }

    /** The platform id of this machine; 0 when it is not one the patch service is known to serve. */
    public int getCurrentPlatform() {
        String arch = System.getProperty("os.arch", "");
        return isLinux() && (arch.equals("amd64") || arch.equals("x86_64")) ? LINUX_X86_64 : 0;
    }

    /**
     * Whether the database's users log in through the operating system's group (only on the family that names such groups):
     * so when the ORA_&lt;SID&gt;_DBA or ORA_DBA group is set for it in the environment.
     */
    public boolean isOSAuthentication(String dbName) {
        return isWindows() && System.getenv("ORA_" + dbName + "_DBA") != null;
    }
}
