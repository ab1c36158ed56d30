// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.EventListener;

/**
 * Told of the application's life cycle events.
 */
public interface ApplicationListener extends EventListener {
    void update(ApplicationEvent e);
}
