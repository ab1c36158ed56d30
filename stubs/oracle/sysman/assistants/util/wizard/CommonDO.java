// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.wizard;

/** The data the wizard's pages share beside the setup beans; none yet. */
public class CommonDO {
}
