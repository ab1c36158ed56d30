// Stand-in for an outside library resource bundle that cannot be had here: the texts of SSHSupportErrorCode.
package oracle.install.commons.net.support;

import java.util.ListResourceBundle;

/**
 * Messages, causes and actions of the secure shell check errors.
 */
public class SSHSupportErrorResID extends ListResourceBundle {

    private static final String KEY_PREFIX = SSHSupportErrorCode.class.getName() + ".";

    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            { KEY_PREFIX + "PASSWORDLESS_SSH_CONNECTIVITY_NOT_SETUP",
              "Passwordless SSH connectivity is not set up between the nodes {0}." },
            { KEY_PREFIX + "PASSWORDLESS_SSH_CONNECTIVITY_NOT_SETUP.cause",
              "The user cannot log in from this node to the other nodes over SSH without a password." },
            { KEY_PREFIX + "PASSWORDLESS_SSH_CONNECTIVITY_NOT_SETUP.action",
              "Set up passwordless SSH connectivity between the nodes and retry." },
            { KEY_PREFIX + "SETUP_CHECK_DISABLED", "The SSH connectivity check is disabled." },
            { KEY_PREFIX + "UNABLE_TO_GET_CONNECTIVITY_DETAILS", "Unable to get the SSH connectivity details of the nodes." },
            { KEY_PREFIX + "UNABLE_TO_GET_CONNECTIVITY_DETAILS.cause", "The SSH connectivity between the nodes could not be checked." },
            { KEY_PREFIX + "UNABLE_TO_GET_CONNECTIVITY_DETAILS.action", "Check that the nodes can be reached and retry." },
        };
    }
}
