// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

/** Told of each step of a pilot session. */
public interface AppOperationListener {

    void update(AppOperationEvent event);
}
