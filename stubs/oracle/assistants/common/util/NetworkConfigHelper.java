// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.net.ca.cx.backend.Listener;
import oracle.net.ca.cx.exception.InvalidDataException;

/**
 * Listeners of this machine: their settings from the configured listeners, and starting,
 * stopping and reloading them with the listener control tool of their home.
 */
public class NetworkConfigHelper {
    private static final Logger logger = Logger.getLogger(NetworkConfigHelper.class.getName());
    private static NetworkConfigHelper instance;

    public static synchronized NetworkConfigHelper getInstance() {
        if (instance == null) {
            instance = new NetworkConfigHelper();
        }
        return instance;
    }

    private static int portOf(Listener listener) {
        try {
            int[] ports = listener.getEndpoints().getTCPPortArr();
            return ports.length > 0 ? ports[0] : 0;
        } catch (InvalidDataException e) {
            return 0;
        }
    }

    /** Settings for the listeners, only the running ones unless asked for all. */
    public List<ListenerSettings> createListenerObjects(List<Listener> listeners, boolean includeNotRunning) {
        List<ListenerSettings> list = new ArrayList<ListenerSettings>();
        for (Listener listener : listeners) {
            if (includeNotRunning || listener.isRunning()) {
                ListenerSettings settings = new ListenerSettings();
                settings.setListenerName(listener.getName());
                settings.setListenerPort(portOf(listener));
                settings.setLsnrObject(listener);
                list.add(settings);
            }
        }
        return list;
    }

    /** Joins each listener setting to the configured listener of its name; gives those joined. */
    public List<ListenerSettings> updateListenerObject(List<ListenerSettings> listenerSettings, List<Listener> listeners) {
        List<ListenerSettings> updated = new ArrayList<ListenerSettings>();
        for (ListenerSettings settings : listenerSettings) {
            for (Listener listener : listeners) {
                if (listener.getName().equalsIgnoreCase(settings.getListenerName())) {
                    settings.setLsnrObject(listener);
                    if (settings.getListenerPort() <= 0) {
                        settings.setListenerPort(portOf(listener));
                    }
                    updated.add(settings);
                    break;
                }
            }
        }
        return updated;
    }

    public List<Listener> getLsnrObjFromLsnrSettings(List<ListenerSettings> listenerSettings) {
        List<Listener> listeners = new ArrayList<Listener>();
        if (listenerSettings != null) {
            for (ListenerSettings settings : listenerSettings) {
                if (settings.getLsnrObject() != null) {
                    listeners.add(settings.getLsnrObject());
                }
            }
        }
        return listeners;
    }

    public void startListener(ListenerSettings listener) throws AssistantException {
        startListener(listener, null);
    }

    /** Starts the listener; the inputs given (such as the home user's password) go to the tool. */
    public void startListener(ListenerSettings listener, String[] inputs) throws AssistantException {
        runListenerControl(listener, "start", inputs);
    }

    public void stopListener(ListenerSettings listener) throws AssistantException {
        runListenerControl(listener, "stop", null);
    }

    public void reloadListener(ListenerSettings listener) throws AssistantException {
        runListenerControl(listener, "reload", null);
    }

    private void runListenerControl(ListenerSettings listener, String command, String[] inputs)
        throws AssistantException {
        String home = listener.getListenerHome() != null ? listener.getListenerHome()
            : System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
        File tool = new File(home, "bin" + File.separator + "lsnrctl");
        logger.info(tool + " " + command + " " + listener.getListenerName());
        if (!tool.canExecute()) {
            throw new AssistantException(AssistantErrorCode.FILE_NOT_FOUND_ERR, tool.getPath());
        }
        ProcessBuilder builder = new ProcessBuilder(tool.getPath(), command, listener.getListenerName());
        builder.environment().put("ORACLE_HOME", home);
        builder.redirectErrorStream(true);
        try {
            Process process = builder.start();
            try (OutputStream in = process.getOutputStream()) {
                for (int i = 0; inputs != null && i < inputs.length; i++) {
                    in.write((inputs[i] + System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
                }
            }
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            logger.info(output);
            if (process.waitFor() != 0) {
                throw new AssistantException(AssistantErrorCode.LISTENER_COMMAND_FAILED_ERR, command,
                                             listener.getListenerName(), output.trim());
            }
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.LISTENER_COMMAND_FAILED_ERR, command,
                                         listener.getListenerName(), e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssistantException(e, AssistantErrorCode.LISTENER_COMMAND_FAILED_ERR, command,
                                         listener.getListenerName(), e.getMessage());
        }
    }
}
