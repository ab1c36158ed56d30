package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;

/**
 * Checks on the listeners of the selected database.
 */
public class ListenerValidator {

    private static final Logger logger = Logger.getLogger(ListenerValidator.class.getName());

    /**
     * Whether a listener is registered with the selected database: the listeners found for its
     * services when the database was selected (DBSelectionHelper), kept as the listeners to
     * register with.
     */
    public static boolean isDBAssociatedWithAListener(DBConfigToolSettings dbConfigToolSettings) {
        List<ListenerSettings> listeners = dbConfigToolSettings.getListenersToRegister();
        boolean associated = listeners != null && !listeners.isEmpty();
        logger.log(Level.INFO, "Database associated with a listener: " + associated);
        return associated;
    }
}
