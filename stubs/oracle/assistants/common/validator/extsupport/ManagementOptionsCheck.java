// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.validator.extsupport;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.validator.GenericValidator;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks of the management options: the central management server to register with, and the
 * port of the database's own management page.
 */
public class ManagementOptionsCheck {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    /** The server's host, port and credentials are given, and the server accepts connections. */
    public static StatusMessages<ValidationStatusMessage> validateEMControl(String host, int port, String user,
                                                                            String password) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (GenericValidator.isEmpty(host)) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "OMS host"));
        } else if (port < 1 || port > 65535) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_PORT_ERR, port));
        } else {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                messages.add(new ValidationStatusMessage(AssistantErrorCode.SERVER_NOT_REACHABLE_ERR, host + ":" + port));
            }
        }
        if (GenericValidator.isEmpty(user)) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "OMS user"));
        }
        if (password == null || password.isEmpty()) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "OMS password"));
        }
        return messages;
    }

    /** The port is in range and free on this machine, the only node checked here. */
    public static StatusMessages<ValidationStatusMessage> validateEMExpressPort(int port, String[] nodes) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (port < 1 || port > 65535) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_PORT_ERR, port));
            return messages;
        }
        try (ServerSocket socket = new ServerSocket(port)) {
            // free
        } catch (IOException e) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.PORT_IN_USE_ERR, port));
        }
        return messages;
    }
}
