// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Logger;

/** Keeps the progress listener registered for each kind of user interface. */
public class PilotProgressListenerFactory {

    private static final Logger logger = Logger.getLogger(PilotProgressListenerFactory.class.getName());
    private static PilotProgressListenerFactory instance;

    private final Map<PilotApplicationHelper.PilotApplicationUIType, PilotProgressListener> listeners =
        new EnumMap<>(PilotApplicationHelper.PilotApplicationUIType.class);

    public static synchronized PilotProgressListenerFactory getInstance() {
        if (instance == null) {
            instance = new PilotProgressListenerFactory();
        }
        return instance;
    }

    public void registerProgressListener(PilotApplicationHelper.PilotApplicationUIType uiType,
                                         PilotProgressListener listener) {
        listeners.put(uiType, listener);
    }

    /** The listener registered for the interface; without one, messages go to the log. */
    public PilotProgressListener getJobAppPgoressListener(PilotApplicationHelper.PilotApplicationUIType uiType) {
        PilotProgressListener listener = uiType != null ? listeners.get(uiType) : null;
        return listener != null ? listener : logger::info;
    }
}
