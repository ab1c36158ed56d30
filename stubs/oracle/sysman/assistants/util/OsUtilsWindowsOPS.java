// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

/** Cluster file services on Windows, where instances also run as services. */
public class OsUtilsWindowsOPS extends OsUtilsBaseOPS {

    protected OsUtilsWindowsOPS() {
    }

    public boolean stopSidService(String sid, String node) {
        return isLocal(node) && OsUtilsBase.getOsUtils().stopSidService(sid);
    }
}
