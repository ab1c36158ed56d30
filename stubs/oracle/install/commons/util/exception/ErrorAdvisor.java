// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

import oracle.install.commons.util.StatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Decides whether the application goes on after messages were advised.
 */
public interface ErrorAdvisor {
    Advice advise(StatusMessages<? extends StatusMessage> messages);
}
