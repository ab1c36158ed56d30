// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tells the one who runs the assistant how far the run is. The advisor used is the registered
 * class, else the default one.
 */
public abstract class AssistantAdvisor {
    private static final Logger logger = Logger.getLogger(AssistantAdvisor.class.getName());
    private static String advisorClassName = DefaultAssistantAdvisor.class.getName();
    private static AssistantAdvisor instance;
    private String progressString = "";

    public static synchronized void registerAdvisor(String className) {
        advisorClassName = className;
        instance = null;
    }

    public static synchronized AssistantAdvisor getInstance() {
        if (instance == null) {
            try {
                instance = (AssistantAdvisor)Class.forName(advisorClassName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                logger.log(Level.WARNING, "Unable to create the advisor " + advisorClassName, e);
                instance = new DefaultAssistantAdvisor();
            }
        }
        return instance;
    }

    public String getProgressString() {
        return progressString;
    }

    public void setProgressString(String progressString) {
        this.progressString = progressString;
    }

    /**
     * Reports the progress of the run, in percent.
     */
    public abstract void setProgress(int progress);
}
