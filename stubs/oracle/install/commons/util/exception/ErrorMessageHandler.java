// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

import oracle.install.commons.util.StatusMessage;

/**
 * Shows messages to the user and answers how to go on.
 */
public interface ErrorMessageHandler {
    Advice adviceMessage(String category, StatusMessage message);
}
