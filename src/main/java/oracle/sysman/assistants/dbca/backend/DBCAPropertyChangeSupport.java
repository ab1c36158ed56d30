package oracle.sysman.assistants.dbca.backend;

import java.beans.PropertyChangeSupport;

/**
 * The backend's one channel for property change events, such as the progress of the run.
 */
public class DBCAPropertyChangeSupport extends PropertyChangeSupport {

    private static final long serialVersionUID = 1L;

    private static DBCAPropertyChangeSupport instance;

    private DBCAPropertyChangeSupport() {
        super(DBCAPropertyChangeSupport.class);
    }

    public static synchronized DBCAPropertyChangeSupport getInstance() {
        if (instance == null) {
            instance = new DBCAPropertyChangeSupport();
        }
        return instance;
    }
}
