// Plain stand-in for the instance entries of a cluster database: this machine is its only node, and
// an entry on another node fails with an InstanceAccessException.
package oracle.sysman.assistants.util;

import java.io.IOException;

public class InstanceEntryManipulatorOPS extends InstanceEntryManipulator {

    private final boolean shared;

    protected InstanceEntryManipulatorOPS(String oracleHome, boolean shared) {
        super(oracleHome);
        this.shared = shared;
    }

    private static void checkNode(String node) throws InstanceAccessException {
        if (!ClusterUtils.isLocalNode(node)) {
            throw new InstanceAccessException("Node " + node + " is not reachable: " + ClusterUtils.localNodeName()
                    + " is the only node");
        }
    }

    /** Adds the entry of the database on the node; a cluster database is listed by its unique name. */
    public boolean addEntry(String dbUniqueName, String sid, String node, boolean useSPFile, String serviceUser,
            String servicePassword) throws InstanceAccessException {
        checkNode(node);
        return addEntry(dbUniqueName, useSPFile, false);
    }

    public boolean removeEntry(String dbUniqueName, String sid, String node) throws InstanceAccessException {
        checkNode(node);
        return removeEntry(dbUniqueName);
    }

    /** The entry of a cluster database names the database, not the instance, so a renamed instance keeps it. */
    public boolean renameEntry(String dbUniqueName, String oldSid, String newSid, String node, String serviceUser,
            String servicePassword) throws InstanceAccessException {
        return renameEntry(dbUniqueName, oldSid, newSid, node);
    }

    public boolean renameEntry(String dbUniqueName, String oldSid, String newSid, String node) throws InstanceAccessException {
        checkNode(node);
        return true;
    }

    /** False for a node other than this machine. */
    public boolean addSidToRegistry(String node, String sid) {
        return ClusterUtils.isLocalNode(node) && addSidToRegistry(sid);
    }

    public boolean deleteSidFromRegistry(String node, String sid) {
        return ClusterUtils.isLocalNode(node) && deleteSidFromRegistry(sid);
    }

    public boolean deleteIFile(String sid, String node) {
        try {
            return ClusterUtils.isLocalNode(node) && deleteIFile(sid);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean stopSidService(String sid, String node) {
        return ClusterUtils.isLocalNode(node) && OsUtilsBase.getOsUtils().stopSidService(sid);
    }

    public boolean isShared() {
        return shared;
    }
}
