/*
 * Hands out the backend's two resource bundles through one shared instance. Each getter asks
 * ResourceBundle for its bundle by base name on every call, so the default locale at the time of
 * that call picks the texts.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ResourceBundle;

/**
 * The backend's texts: the strings of its result summaries and the messages of its steps.
 */
public class BackendResource {

    private static final String STRING_BUNDLE = "oracle.sysman.assistants.dbca.backend.resource.BackendStrings";

    private static final String MESSAGE_BUNDLE = "oracle.sysman.assistants.dbca.backend.resource.BackendMessages";

    private static BackendResource backendResource;

    private BackendResource() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * instances.
     */
    public static synchronized BackendResource getBackendResource() {
        if (backendResource == null) {
            backendResource = new BackendResource();
        }
        return backendResource;
    }

    public ResourceBundle getStringResource() {
        return ResourceBundle.getBundle(STRING_BUNDLE);
    }

    public ResourceBundle getMessageResource() {
        return ResourceBundle.getBundle(MESSAGE_BUNDLE);
    }
}
