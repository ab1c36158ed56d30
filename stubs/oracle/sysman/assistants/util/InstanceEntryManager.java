// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

/** Gives the manipulator of the instance entries of a home. */
public class InstanceEntryManager {

    public static InstanceEntryManipulator getInstanceEntryManipulator(String oracleHome) {
        return new InstanceEntryManipulator(oracleHome);
    }
}
