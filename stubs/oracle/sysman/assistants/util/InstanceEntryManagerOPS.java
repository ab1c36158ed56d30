// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

/** Gives the manipulator of the instance entries of a cluster database's home. */
public class InstanceEntryManagerOPS extends InstanceEntryManager {

    public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(String oracleHome, boolean shared) {
        return new InstanceEntryManipulatorOPS(oracleHome, shared);
    }
}
