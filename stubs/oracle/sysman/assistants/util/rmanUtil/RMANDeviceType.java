// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.rmanUtil;

/** The kinds of device recovery manager channels write to. */
public enum RMANDeviceType {
    DISK, SBT
}
