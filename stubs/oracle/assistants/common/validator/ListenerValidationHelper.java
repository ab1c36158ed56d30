// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.validator;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks of listeners: those to register with a database, and a new one's name and port.
 */
public class ListenerValidationHelper {
    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

    /** The listener configuration of the home: TNS_ADMIN when set, else network/admin. */
    private static File listenerOra(String oracleHome) {
        String tnsAdmin = System.getenv("TNS_ADMIN");
        File dir = tnsAdmin != null && !tnsAdmin.isEmpty() ? new File(tnsAdmin)
            : new File(oracleHome, "network" + File.separator + "admin");
        return new File(dir, "listener.ora");
    }

    private static boolean isConfigured(String oracleHome, String name) {
        File file = listenerOra(oracleHome);
        if (!file.isFile()) {
            return false;
        }
        try {
            Pattern entry = Pattern.compile("(?im)^\\s*" + Pattern.quote(name) + "\\s*=");
            return entry.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).find();
        } catch (IOException e) {
            return false;
        }
    }

    /** An error for each listener that is not configured in the home. */
    public static StatusMessages<ValidationStatusMessage> validateExistenceOfListenersToRegister(
        List<ListenerSettings> listeners, String oracleHome) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        for (ListenerSettings listener : listeners) {
            String home = listener.getListenerHome() != null ? listener.getListenerHome() : oracleHome;
            if (listener.getLsnrObject() == null && !isConfigured(home, listener.getListenerName())) {
                messages.add(new ValidationStatusMessage(AssistantErrorCode.SELECTED_LISTENER_NON_EXISTENT,
                                                         listener.getListenerName()));
            }
        }
        return messages;
    }

    /** A warning for each listener that is not running. */
    public static StatusMessages<ValidationStatusMessage> validateListenersToRegister(List<ListenerSettings> listeners,
                                                                                      String oracleHome) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        for (ListenerSettings listener : listeners) {
            if (listener.getLsnrObject() != null && !listener.getLsnrObject().isRunning()) {
                messages.add(new ValidationStatusMessage(AssistantErrorCode.LISTENER_NOT_RUNNING_WARN,
                                                         listener.getListenerName()));
            }
        }
        return messages;
    }

    /** The name of a new listener: given, a plain identifier, and not yet configured. */
    public static StatusMessages<ValidationStatusMessage> validateListenerName(String oracleHome, String name) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (GenericValidator.isEmpty(name)) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "Listener name"));
        } else if (!NAME.matcher(name).matches()) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_LISTENER_NAME_ERR, name));
        } else if (isConfigured(oracleHome, name)) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.LISTENER_ALREADY_EXISTS_ERR, name));
        }
        return messages;
    }

    /** The port of a new listener: in range and free on this machine. */
    public static StatusMessages<ValidationStatusMessage> validateListenerPort(int port) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (port < 1 || port > 65535) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.INVALID_PORT_ERR, port));
        } else if (!isPortFree(port)) {
            messages.add(new ValidationStatusMessage(AssistantErrorCode.PORT_IN_USE_ERR, port));
        }
        return messages;
    }

    static boolean isPortFree(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
