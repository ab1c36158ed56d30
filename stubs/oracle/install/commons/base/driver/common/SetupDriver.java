// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.driver.common;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

/**
 * The driver that carries out what the application was asked to do: it is loaded, sets up, and
 * is unloaded. One driver is registered by class name and created on first use.
 */
public abstract class SetupDriver<T> {

    private static final Logger logger = Logger.getLogger(SetupDriver.class.getName());

    private static String driverClassName;
    @SuppressWarnings("rawtypes")
    private static SetupDriver instance;

    public static void registerDriver(String className) {
        driverClassName = className;
        instance = null;
    }

    /** The registered driver, created with its no-argument constructor on first use. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static synchronized <D extends SetupDriver> D getInstance() {
        if (instance == null) {
            if (driverClassName == null) {
                throw new IllegalStateException("No setup driver registered");
            }
            try {
                instance = (SetupDriver) Class.forName(driverClassName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create setup driver " + driverClassName, e);
            }
        }
        return (D) instance;
    }

    /** The bean that holds the settings of this run. */
    public abstract T getSetupBean();

    /** The directory the driver keeps its run files in; none unless the driver has one. */
    public String getWorkingDirectory() {
        return null;
    }

    public void load() throws SetupDriverException {
        logger.log(Level.INFO, "Loading setup driver " + getClass().getName());
    }

    public void setup() throws SetupDriverException {
    }

    public void unload() throws SetupDriverException {
    }

    /** Logs a progress message and, in silent mode, prints it. */
    public void showProgressMssg(Level level, String message) {
        logger.log(level, message);
        if (Application.getInstance() != null && Application.getInstance().getUIType() == UIType.NONE) {
            System.out.println(message);
        }
    }
}
