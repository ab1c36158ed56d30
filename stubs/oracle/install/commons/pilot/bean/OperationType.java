// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

/** What a pilot session does with the jobs of an application. */
public enum OperationType {
    EXECUTE,
    RESUME,
    REVERT
}
