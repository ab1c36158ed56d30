// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.engine;

/** A command could not be run through a channel. */
public class ChannelException extends Exception {

    public ChannelException(String message, Throwable cause) {
        super(message, cause);
    }
}
