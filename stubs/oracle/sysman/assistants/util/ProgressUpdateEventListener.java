// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

public interface ProgressUpdateEventListener {

    void update(ProgressUpdateEvent e);
}
