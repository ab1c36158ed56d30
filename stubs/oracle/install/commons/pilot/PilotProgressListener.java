// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

/** Shows the progress messages of a pilot session to the user. */
public interface PilotProgressListener {

    void showStatus(String message);
}
