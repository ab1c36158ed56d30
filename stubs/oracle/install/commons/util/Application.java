// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;

import org.w3c.dom.Element;

/**
 * The running application: one instance, created from its class. It holds the arguments, the
 * resources, the exit status and the listeners of its life cycle. Subclasses start it with
 * startup; shutdown tells the listeners, and ends the process with the exit status unless the
 * application runs inside another program (API mode).
 */
public abstract class Application {

    private static final Logger logger = Logger.getLogger(Application.class.getName());

    /** What the process ends with. */
    public interface ExitStatus {
        int getIntValue();
    }

    /** The usual exit states; failures are negative. */
    public enum CommonExitStatus implements ExitStatus {
        SUCCESS(0),
        FAILURE(-1),
        INVALID_USER_INPUT(-2);

        private final int value;

        CommonExitStatus(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }
    }

    /** The exit states recorded during the run; the worst of them is the one to exit with. */
    public static class ExitStatusSet {
        private ExitStatus worst;

        public synchronized void add(ExitStatus status) {
            if (status != null && (worst == null || status.getIntValue() < worst.getIntValue())) {
                worst = status;
            }
        }

        public synchronized void clear() {
            worst = null;
        }

        /** The worst status recorded, or null when none was. */
        public synchronized ExitStatus getExitStatus() {
            return worst;
        }
    }

    /** Thrown by shutdown in API mode to leave the run without ending the process. */
    public static class ShutdownException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ShutdownException(ExitStatus status) {
            super("Application shut down with status " + status.getIntValue());
        }
    }

    private static Application instance;
    private static final Set<Object> warnings = new HashSet<Object>();

    private final Map<String, Resource> resources = new HashMap<String, Resource>();
    private final List<ApplicationListener> listeners = new CopyOnWriteArrayList<ApplicationListener>();
    private final ExitStatusSet exitStatusSet = new ExitStatusSet();
    private final List<String> arguments = new ArrayList<String>();
    private Resource defaultResource;
    private String name;
    private Locale locale = Locale.getDefault();
    private StatusControl statusControl;
    private boolean shutdown;

    /** The application is the instance from its construction on, so its own set-up can reach it. */
    protected Application() {
        synchronized (Application.class) {
            instance = this;
        }
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    /** The application, created from the given class when none of that class exists yet. */
    public static synchronized Application getInstance(Class<? extends Application> type) {
        if (instance == null || !type.isInstance(instance)) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create application " + type.getName(), e);
            }
        }
        return instance;
    }

    /** Starts the application with the command line arguments. */
    public abstract void startup(String... args);

    /**
     * Reads the application configuration, an XML file on the class path whose root element may
     * carry a "name" and a "resourceBundle" (the default resource) attribute.
     */
    protected void loadApplicationConfig(String path) {
        if (path == null) {
            return;
        }
        try (InputStream in = Application.class.getResourceAsStream(path)) {
            if (in == null) {
                logger.log(Level.WARNING, "Application configuration not found: " + path);
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            if (!root.getAttribute("name").isEmpty()) {
                name = root.getAttribute("name");
            }
            if (!root.getAttribute("resourceBundle").isEmpty()) {
                defaultResource = new Resource(root.getAttribute("resourceBundle"), locale);
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Cannot read application configuration " + path, e);
        }
    }

    /** Records the arguments the application was started with. */
    protected void setArguments(List<String> args) {
        arguments.clear();
        if (args != null) {
            arguments.addAll(args);
        }
    }

    public List<String> getArguments() {
        return arguments;
    }

    public String getName() {
        return name != null ? name : getClass().getSimpleName();
    }

    public Locale getLocale() {
        return locale;
    }

    /** NONE (silent) when -silent was passed, else GRAPHICAL. */
    public UIType getUIType() {
        return CommandLineArgumentHandler.getInstance().isArgumentPassed("silent") ? UIType.NONE : UIType.GRAPHICAL;
    }

    public synchronized Resource getResource(String bundleName) {
        Resource resource = resources.get(bundleName);
        if (resource == null) {
            resource = new Resource(bundleName, locale);
            resources.put(bundleName, resource);
        }
        return resource;
    }

    /** The application's own resource; without a configured bundle it holds only what is set. */
    public synchronized Resource getDefaultResource() {
        if (defaultResource == null) {
            defaultResource = new Resource(null, locale);
        }
        return defaultResource;
    }

    /** Shows status messages: printed in silent mode, logged otherwise. */
    public synchronized StatusControl getStatusControl() {
        if (statusControl == null) {
            statusControl = new StatusControl() {
                public void showMessage(String message) {
                    logger.log(Level.INFO, message);
                    if (getUIType() == UIType.NONE) {
                        System.out.println(message);
                    }
                }

                public void close() {
                }
            };
        }
        return statusControl;
    }

    public static void showStatus(String message) {
        if (getInstance() != null) {
            getInstance().getStatusControl().showMessage(message);
        }
    }

    public static void hideStatus() {
        if (getInstance() != null) {
            getInstance().getStatusControl().close();
        }
    }

    public void addApplicationListener(ApplicationListener listener) {
        listeners.add(listener);
    }

    protected void fireEvent(ApplicationEvent.Type type) {
        ApplicationEvent event = new ApplicationEvent(this, type);
        for (ApplicationListener listener : listeners) {
            listener.update(event);
        }
    }

    public ExitStatusSet getExitStatusSet() {
        return exitStatusSet;
    }

    /** The worst exit status recorded, SUCCESS when none was. */
    public static ExitStatus getExitStatus() {
        Application app = getInstance();
        ExitStatus status = app == null ? null : app.exitStatusSet.getExitStatus();
        return status == null ? CommonExitStatus.SUCCESS : status;
    }

    public static synchronized void addApplicationWarning(Object warning) {
        warnings.add(warning);
    }

    public static synchronized boolean isApplicationWarningPresent(Object warning) {
        return warnings.contains(warning);
    }

    /** Whether the application runs inside another program, which must not be ended. */
    public boolean isAPIMode() {
        return false;
    }

    /** Begins a run: no status recorded and not shut down, so an application in API mode can run again. */
    protected void resetRun() {
        exitStatusSet.clear();
        shutdown = false;
    }

    /** Ends the run with the status recorded so far. */
    public void shutdown() {
        shutdown(getExitStatus());
    }

    public void shutdown(final int status) {
        shutdown(new ExitStatus() {
            public int getIntValue() {
                return status;
            }
        });
    }

    /**
     * Records the status, tells the listeners once, then ends the process with it; in API mode
     * it throws ShutdownException instead.
     */
    public void shutdown(ExitStatus status) {
        exitStatusSet.add(status);
        ExitStatus exit = getExitStatus();
        if (!shutdown) {
            shutdown = true;
            logger.log(Level.INFO, "Shutting down with status " + exit.getIntValue());
            fireEvent(ApplicationEvent.Type.SHUTDOWN);
        }
        if (isAPIMode()) {
            throw new ShutdownException(exit);
        }
        System.exit(exit.getIntValue());
    }
}
