package oracle.assistants.dbca.util;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

public class ProcessUtil {
	
    public ProcessUtil() {
    }

    /**
     * Gets the current process's ID.
     * @return The process ID or null if it cannot be determined.
     */
    public static String getPID() throws NumberFormatException {
         RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
         String jvmName = runtimeBean.getName();
         String pidString = null;
         // The runtime name is expected as "pid@host", so "12345@host" gives "12345". Any other
         // shape returns null, and a non-numeric prefix throws NumberFormatException.
         if (jvmName != null && jvmName.indexOf('@') > 0) {
            long pid = Long.parseLong(jvmName.split("@")[0]);
            pidString = String.valueOf(pid);
         }
         return pidString;
    }
}
