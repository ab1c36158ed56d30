// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.driver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.AssistantBaseSettings;
import oracle.assistants.common.base.bean.BeanUpdator;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.driver.common.SetupDriverException;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.bean.BeanStoreException;
import oracle.install.commons.bean.BeanStoreUtils;
import oracle.install.commons.bean.xml.PropertyFileFormat;
import oracle.install.commons.bean.xml.XmlBeanStoreFormat;
import oracle.install.commons.bean.xml.XmlBeanStoreFormatRegistry;
import oracle.install.commons.flow.Flow;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowDataSource;
import oracle.install.commons.flow.WizardFlowRunner;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.interview.common.util.PrereqExecutor;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Bean;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.step.StepFactory;

/**
 * An assistant run: reads the arguments and the response file, loads the setup driver, fills its
 * bean from the bean stores, then runs either the standalone command or the setup, and unloads.
 */
public abstract class AssistantApplication extends Application {
    private static final Logger logger = Logger.getLogger(AssistantApplication.class.getName());
    /** Names the registered format of the command line bean store. */
    public static final String RESPONSE_FILE_BEAN_STORE_NAME_PROPERTY =
        "oracle.assistants.common.base.driver.responseFileBeanStoreName";
    private PrereqExecutor prereqExecutor;
    private boolean apiMode;
    private FlowDataSource flowDataSource;
    private Properties responseFileProperties = new Properties();
    private List<String> passedArguments = new ArrayList<String>();
    private String applicationConfig;
    private String flowConfig;

    /**
     * Starts the assistant with its application and flow configurations: processes the arguments,
     * loads the setup driver and fills its bean from the bean stores. A standalone command runs its
     * validator and action through the standalone command executor, any other the flow
     * ({@link #runFlow}); when that passes, the prerequisite checks (-executePrereqs) or the setup
     * follow (the wizard runs the setup itself). The driver is unloaded and the application shut
     * down with the exit status; in API mode the shutdown ends only this call.
     */
    protected void startup(String applicationConfig, String flowConfig, String... args) {
        this.applicationConfig = applicationConfig;
        this.flowConfig = flowConfig;
        List<String> argList = new ArrayList<String>(args == null ? new ArrayList<String>() : Arrays.asList(args));
        resetRun();
        StepFactory.reset();
        quietConsole();
        loadApplicationConfig(applicationConfig);
        setArguments(argList);
        try {
            processArguments(argList);
            SetupDriver driver = SetupDriver.getInstance();
            // The driver and its bean outlive a run in API mode: the listeners that an earlier
            // run's flow put on the bean are dropped, so that they do not act on this run.
            PropertyChangeSupport support = ((Bean)driver.getSetupBean()).getPropertyChangeSupport();
            for (PropertyChangeListener listener : support.getPropertyChangeListeners()) {
                support.removePropertyChangeListener(listener);
            }
            driver.load();
            for (BeanStore beanStore : constructBeanStores()) {
                beanStore.read(driver.getSetupBean());
            }
            AssistantBaseSettings setupBean = (AssistantBaseSettings)driver.getSetupBean();
            FlowContext flowContext = new FlowContext();
            flowContext.addBean(setupBean);
            boolean standalone = setupBean.isStandaloneCommand();
            boolean passed = standalone ? getStandAloneCommandExecutor().execute(flowContext)
                : runFlow(Flow.load(flowConfig), flowContext);
            if (!passed) {
                logger.log(Level.SEVERE, "The input was refused or the run cancelled; nothing is set up");
            } else if (CommandLineArgumentHandler.getInstance().isArgumentPassed("executePrereqs")) {
                try {
                    getPrereqExecutor().execute(flowContext);
                } catch (ValidationException e) {
                    ExceptionManager.handle(e);
                }
            } else if (standalone || getUIType() != UIType.GRAPHICAL) {
                driver.setup();
            }
            driver.unload();
            shutdown(passed ? getExitStatus() : CommonExitStatus.INVALID_USER_INPUT);
        } catch (SetupDriverException e) {
            handle(e);
        } catch (ShutdownException e) {
            shutdownInAPIMode(e);
        } catch (RuntimeException e) {
            handle(e);
        }
    }

    /**
     * Leaves the console to the messages and progress the assistant shows: log records go only to
     * the trace file of the log directory. The console handler is removed, not silenced, so that
     * a later change of the handlers' levels does not bring it back.
     */
    private static void quietConsole() {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            if (handler instanceof ConsoleHandler) {
                root.removeHandler(handler);
            }
        }
    }

    /** Reports the failure; a fatal one shuts the application down. */
    private void handle(Exception e) {
        try {
            ExceptionManager.handle(e);
        } catch (ShutdownException shutdown) {
            shutdownInAPIMode(shutdown);
        }
    }

    /** The shutdown ends only the run in API mode; otherwise it goes on to end the process. */
    private void shutdownInAPIMode(ShutdownException e) {
        if (!isAPIMode()) {
            throw e;
        }
        logger.log(Level.INFO, e.getMessage());
    }

    /**
     * Runs the flow: as a wizard ({@link WizardFlowRunner}) in the graphical mode, whose Finish
     * runs the setup; otherwise walked without a user up to its setup state ({@link Flow#walk}).
     * False when the input was refused or the wizard cancelled.
     */
    protected boolean runFlow(Flow flow, FlowContext flowContext) {
        if (getUIType() != UIType.GRAPHICAL) {
            return flow.walk(flowContext);
        }
        try {
            return new WizardFlowRunner(flow, flowContext, flow.getViewPackage(), flow.getLabelBundle()).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Hands the arguments to the command line handler and reads the response file they name. The
     * run is no standalone command until its arguments make it one.
     */
    protected void processArguments(List<String> args) throws IllegalArgumentException {
        ((AssistantBaseSettings) SetupDriver.getInstance().getSetupBean()).setStandaloneCommand(false);
        passedArguments = new ArrayList<String>(args);
        responseFileProperties = new Properties();
        flowDataSource = null;
        CommandLineArgumentHandler.getInstance().process(args);
        int index = indexOfIgnoreCase(args, "-responseFile");
        if (index >= 0 && index + 1 < args.size()) {
            File responseFile = new File(args.get(index + 1));
            try (InputStream in = new FileInputStream(responseFile)) {
                Properties properties = new Properties();
                properties.load(in);
                responseFileProperties = properties;
                flowDataSource = new FlowDataSource(responseFile.toURI().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(responseFile.getPath(), e);
            } catch (IOException e) {
                throw new IllegalArgumentException("Unable to read the response file " + responseFile.getPath(), e);
            }
        }
    }

    private static int indexOfIgnoreCase(List<String> args, String name) {
        for (int i = 0; i < args.size(); i++) {
            if (name.equalsIgnoreCase(args.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The bean stores the setup bean is filled from, lowest priority first: the arguments passed
     * on the command line, then those of the response file.
     */
    protected List<BeanStore> constructBeanStores() {
        List<BeanStore> beanStores = new ArrayList<BeanStore>();
        Properties arguments = new Properties();
        CommandLineArgumentHandler handler = CommandLineArgumentHandler.getInstance();
        for (String arg : passedArguments) {
            if (arg != null && arg.startsWith("-") && arg.length() > 1) {
                String name = arg.substring(1);
                if (handler.isArgumentPassed(name)) {
                    String value = handler.getArgumentValue(name);
                    arguments.setProperty(name, value == null || value.isEmpty() && handler.isFlagArgument(name) ? "true" : value);
                }
            }
        }
        String formatName = System.getProperty(RESPONSE_FILE_BEAN_STORE_NAME_PROPERTY);
        XmlBeanStoreFormat format = formatName == null ? null : XmlBeanStoreFormatRegistry.getInstance().getFormat(formatName);
        if (format instanceof PropertyFileFormat) {
            try {
                BeanStore beanStore = BeanStoreUtils.createXmlBeanStore((PropertyFileFormat)format, arguments);
                beanStore.setBeanStoreName(format.getBeanStoreName());
                beanStore.addApplicationListener(BeanUpdator.getInstance().getBeanStoreEventListner());
                beanStores.add(beanStore);
            } catch (BeanStoreException e) {
                ExceptionManager.handle(e);
            }
        }
        beanStores.addAll(constructRspFileBeanStores());
        return beanStores;
    }

    /**
     * The bean stores of the response file; none unless the assistant builds them.
     */
    protected List<BeanStore> constructRspFileBeanStores() {
        return new ArrayList<BeanStore>();
    }

    protected StandAloneCommandExecutor getStandAloneCommandExecutor() {
        return new StandAloneCommandExecutor();
    }

    protected FlowDataSource getFlowDataSource() {
        return flowDataSource;
    }

    public Properties getResponseFileProperties() {
        return responseFileProperties;
    }

    public PrereqExecutor getPrereqExecutor() {
        return prereqExecutor;
    }

    protected void setPrereqExecutor(PrereqExecutor prereqExecutor) {
        this.prereqExecutor = prereqExecutor;
    }

    public boolean isAPIMode() {
        return apiMode;
    }

    public void setAPIMode(boolean apiMode) {
        this.apiMode = apiMode;
    }

    public String getApplicationConfig() {
        return applicationConfig;
    }

    public String getFlowConfig() {
        return flowConfig;
    }
}
