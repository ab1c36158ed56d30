// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

/** A control file: its name and the directory it lies in. */
public class ControlFile extends NamedFile {

    public boolean isEmpty() {
        return (getName() == null || getName().isEmpty()) && (getPath() == null || getPath().isEmpty());
    }
}
