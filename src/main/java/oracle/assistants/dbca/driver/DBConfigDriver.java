/*
 * Drives one run of the database configuration assistant: it loads settings, sets up the host,
 * turns the settings into a composite job, runs that job, reports the outcome and cleans up.
 * load() must run first, because it creates or restores the setup bean, registers the bean-store
 * listeners and installs the Host singleton; executeStartupTasks(), prepareJob() and unload() all
 * read that bean. A plugin run can be resumed or reverted from a checkpoint through PilotExecutor,
 * and showResumeCommand() prints the command line that continues it. The working directory and the
 * ClusterVerification bootstrap directory are created here and deleted again in unload().
 */
package oracle.assistants.dbca.driver;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.BeanUpdator;
import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.VariableCollection;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantAdvisor;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.AssistantBaseConstants;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.CVUHelper;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PersistentConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.OldBeanLogger;
import oracle.assistants.dbca.util.PluginHelper;
import oracle.assistants.dbca.util.ProcessUtil;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.VerificationException;
import oracle.install.commons.base.driver.common.SetupDriverException;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.ApplicationEvent;
import oracle.install.commons.util.ApplicationListener;
import oracle.install.commons.util.DefaultStatusMessage;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.ops.util.Utils;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.DBCAPropertyChangeSupport;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.InvalidCmdLineArgException;
import oracle.sysman.assistants.dbca.backend.SilentHost;
import oracle.sysman.assistants.dbca.wizard.InteractiveHost;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.StepContextEvent;
import oracle.sysman.assistants.util.StepContextEventListener;
import oracle.sysman.assistants.util.asm.ASMUtils;

/**
 * Specialises the generic driver for DBConfigToolSettings; the setupBean field inherited from the
 * parent holds the settings every step reads and mutates.
 */
public class DBConfigDriver extends AssistantConfigDriver<DBConfigToolSettings> {

    /**
     * Pattern for a build timestamp written as weekday, month name, day, 24-hour time, zone and
     * four-digit year.
     */
    public final static String DBCA_BUILD_DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";
    private static Logger logger = Logger.getLogger(DBConfigDriver.class.getName());
    /**
     * Trace log name pattern; the two slots take the session timestamp and the process id.
     */
    private static String LOG_FILE_NAME_FORMAT = "trace.log_%s_%s";
    /**
     * Name of the ClusterVerification bootstrap directory under the temp directory; the slot takes
     * a millisecond timestamp built in initializeCVU().
     */
    public static final String CVU_BOOTSTRAP_DIRECTORY = "dbca_%s";
    /**
     * Silent-mode message log name pattern, filled the same way as the trace log name.
     */
    private static String MESSAGE_FILE_NAME_FORMAT = "silent.log_%s_%s";
    /**
     * Output file name pattern with a single slot for the session timestamp.
     */
    private static String OUT_FILE_NAME_FORMAT = "dbca_%s.out";

    /**
     * Absolute or relative path chosen by constructWorkingDirectory() during load(); unload()
     * deletes whatever it points to.
     */
    private String workingDirectory;


    /**
     * Gives the parent a fresh, empty settings bean; load() replaces parts of it, or all of it on
     * a checkpoint resume.
     */
    public DBConfigDriver() {
        super();
        setupBean = new DBConfigToolSettings();
    }

    @Override
    public DBConfigToolSettings getSetupBean() {
        // The cast is needed because the inherited field is typed generically, and load() may
        // reassign it from the checkpoint file.
        return (DBConfigToolSettings) super.setupBean;
    }

    /**
     * Rebuilds the current command line so the user can rerun it with -resume. The old session id
     * is dropped, secure values are masked, and the pilot's current session id is appended.
     * Example: with arguments -createDatabase -adminPassword X -sessionID 7, where the handler
     * marks adminPassword as secure and the current session is 9, the message reads "dbca
     * -createDatabase -adminPassword ******************* -resume -sessionID 9". Nothing is shown
     * for non-plugin runs or when there are no arguments.
     */
    public void showResumeCommand() {
        logger.log(Level.FINEST, "Preparing the DBCA resume command");
        if (PluginHelper.isPluginOperation()) {
            StringBuffer dbcaCommandArgs = new StringBuffer();
            Application application = Application.getInstance();
            List<String> argsList = application.getArguments();
            if (argsList != null && argsList.size() > 0) {
                dbcaCommandArgs.append("\n").append("DBCA resume command:");
                dbcaCommandArgs.append("dbca").append(" ");
                String sessionIDFromCmd = null;
                String sessionIDArg = "-sessionID";
                // Collected before the loop so that each argument can be tested against the
                // resolved secret values.
                List<String> secureArgValueList = getSecureArgValueList(argsList);
                for (String arg : argsList) {
                    if (arg != null && !arg.isEmpty()) {
                        // The -sessionID flag is skipped, and its value is remembered so the next
                        // matching token is skipped as well; a fresh id is appended at the end.
                        if (arg.equalsIgnoreCase(sessionIDArg)) {
                            sessionIDFromCmd =
                                    AssistantApplicationHelper.getArgValueFromCmdOrRsp("sessionID")
                                            .trim();
                            continue;
                        }
                        if (sessionIDFromCmd != null && arg.trim().equals(sessionIDFromCmd.trim())) {
                            continue;
                        }
                        // Matching is by value, so any token whose text equals a secure value is
                        // masked, wherever it appears.
                        if (secureArgValueList != null && secureArgValueList.size() > 0 &&
                                secureArgValueList.contains(arg)) {
                            dbcaCommandArgs.append("*******************").append(" ");
                        } else {
                            dbcaCommandArgs.append(arg).append(" ");
                        }
                    }
                }
                // The test runs on the text built so far, so the -resume flag is only added when
                // neither -resume nor -revert is already on the line.
                if (!dbcaCommandArgs.toString().contains("-resume") &&
                        !dbcaCommandArgs.toString().contains("-revert")) {
                    dbcaCommandArgs.append("-").append("resume").append(" ");
                }
                PilotExecutor pilotExecutor = PilotExecutor.getInstance();
                long sessionID = pilotExecutor.getCurrentSessionID();
                logger.log(Level.FINEST, "Current sessionID:" + sessionID);
                // A session id of zero means the pilot has no current session, so no -sessionID
                // pair is written.
                if (sessionID != 0) {
                    dbcaCommandArgs.append("-")
                            .append("sessionID")
                            .append(" ")
                            .append(sessionID);
                }
                dbcaCommandArgs.append("\n");
                logger.log(Level.INFO, "DBCA resume command:" + dbcaCommandArgs.toString());
                MessageHandler messageHandler =
                        Host.getInstance().getMessageHandler();
                if (messageHandler != null && dbcaCommandArgs != null) {
                    messageHandler.showMessage(dbcaCommandArgs.toString(), 0);
                }
            }
        }
    }

    /**
     * Finds the values of secure arguments so they can be masked. Each token starting with "-" is
     * stripped of the dash and checked with the CommandLineArgumentHandler; for each secure one,
     * its value is read from the command line or response file and trimmed. The result is never
     * null: for a null or empty input it is an empty list.
     */
    public static List<String> getSecureArgValueList(List<String> argsList) {
        List<String> secureArgValueList = new ArrayList<>();
        if (argsList != null && argsList.size() > 0) {
            CommandLineArgumentHandler cmdLineArgumentHandler =
                    CommandLineArgumentHandler.getInstance();
            for (String arg : argsList) {
                if (arg.startsWith("-")) {
                    String argument = arg.substring(1);
                    if (cmdLineArgumentHandler.isSecureArgument(argument)) {
                        secureArgValueList
                                .add(AssistantApplicationHelper.getArgValueFromCmdOrRsp(argument)
                                        .trim());
                    }
                }
            }
        }
        return secureArgValueList;
    }

    /**
     * Order matters: DBCAHome is bound to the home before the parent loads, and the setup bean
     * must be final before listeners are attached to its init parameter collection. Resume and
     * revert are refused in the graphical UI. In plugin mode they restore the whole bean from the
     * checkpoint; otherwise a fresh DBConfigSettings and DBSettings are created. A failure to
     * build the working directory is passed to ExceptionManager instead of aborting the load.
     */
    @Override
    public void load() throws SetupDriverException {
        DBCAHome.getInstance(getOracleHome());
        super.load();
        // Only the dbcactl flow checks whether its build is still inside the supported window;
        // compareDbcaCtlVersion() throws if it is not.
        if (isDBCACtl()) {
            logger.log(Level.INFO,
                    "This is 'dbcactl' flow. Checking whether dbcactl version is supported.");
            compareDbcaCtlVersion();
        }
        try {
            constructWorkingDirectory();
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to generate working directory: " + e.getMessage());
            ExceptionManager.handle(e);
        }

        DBSettings dbSettings = null;
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revert") ||
                AssistantApplicationHelper.isArgPassedFromCmdOrRsp("resume")) {
            if (Application.getInstance().getUIType() == UIType.GRAPHICAL) {
                logger.log(Level.SEVERE,
                        "This operation is not supported in the UI, reverting to or resuming an older session is not supported in the UI.");
                throw new SetupDriverException(
                        DBCAErrorCode.DBCA_REVERT_RESUME_NOT_SUPPORTED_IN_UI_ERR);
            }
            if (PluginHelper.isPluginOperation()) {
                logger.log(Level.INFO, "resume/revert specified for the operation");
                // The pilot must be initialised with the session and checkpoint directory before
                // it can read the checkpoint file.
                initializePilot();
                PilotExecutor pilotExecutor = PilotExecutor.getInstance();

                try {
                    // Replaces the whole setup bean, so every later getSetupBean() call in this
                    // method sees the restored settings.
                    setupBean = pilotExecutor.getSetupBeanFromCheckPointFile();
                } catch (AssistantException e) {
                    throw new SetupDriverException(e);
                }
                // Resume and revert are this run's, not those saved with the checkpoint.
                ConfigPreferenceSettings checkpointPreferences =
                        getSetupBean().getDbConfigSettings().getConfigPreferenceSettings();
                checkpointPreferences.setResume(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("resume"));
                checkpointPreferences.setRevert(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revert"));
                dbSettings = getSetupBean().getDbConfigSettings().getDbSettings();
            } else {
                getSetupBean().setDbConfigSettings(new DBConfigSettings());
                dbSettings = new DBSettings();
                getSetupBean().getDbConfigSettings().setDbSettings(dbSettings);
            }
        } else {
            getSetupBean().setDbConfigSettings(new DBConfigSettings());
            dbSettings = new DBSettings();
            getSetupBean().getDbConfigSettings().setDbSettings(dbSettings);
        }
        // Binds the init-parameter utility to the collection of the bean that was just chosen,
        // either fresh or restored, so bean-store events update that same collection.
        InitParamCollectionUtil iniParamUtil = InitParamCollectionUtil.getInstance(getSetupBean().getDbConfigSettings().getDbSettings().getInitParamCollection());
        BeanUpdator beanUpdator = BeanUpdator.getInstance();
        beanUpdator.addBeanStoreEventListener(iniParamUtil.getBeanStoreEventListner());
        // The variable collection is always new, even on resume, and is refilled below from the
        // current home, base and base-home locations.
        getSetupBean().setVariableCollection(new VariableCollection());
        VariableCollectionUtil variableUtil = VariableCollectionUtil.getInstance();
        beanUpdator.addBeanStoreEventListener(VariableCollectionUtil.getInstance().getBeanStoreEventListner());
        DBCABeanStoreEventListener dbcaBeanStoreEventListener =
                DBCABeanStoreEventListener.getInstance(getSetupBean());
        beanUpdator.addBeanStoreEventListener(dbcaBeanStoreEventListener);
        variableUtil.setOracleHomeVariable(getOracleHome());
        variableUtil.setOracleBaseVariable(DBCAHome.getInstance().getOracleBase());
        variableUtil.setOracleBaseHomeVariable(InstallUtils.getOraBaseHomeLocation(DBCAHome.getInstance()
                .getHome()));
        // Runs after the variables are set, so defaults that refer to these variables can resolve
        // against them.
        iniParamUtil.updateInitParamsDefaultValues();
        // The condition is false only when resume or revert is passed together with moveDatabase.
        // In that case the home kept in the restored settings is left as it is; in every other
        // case it is overwritten with the current home.
        if (!(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revert") || AssistantApplicationHelper.isArgPassedFromCmdOrRsp("resume")) ||
                !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("moveDatabase")) {
            dbSettings.setOracleHome(DBCAHome.getInstance().getHome());
        }
        AssistantAdvisor.getInstance().setProgressString("DBCA_PROGRESS : ");
        // setHost() needs the command-line arguments and the logging directory, and must finish
        // before the template download and any later Host.getInstance() call.
        setHost();
        DBConfigDriverHelper.downloadTemplate(getSetupBean());
        if (PluginHelper.isPluginOperation()) {
            if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("resume") ||
                    AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revert")) {
                // A resumed or reverted plugin run is marked as a standalone command on the bean.
                getSetupBean().setStandaloneCommand(true);
            }
            PersistentConfigSettings persistentConfigSettings =
                    getSetupBean().getDbConfigSettings().getPersistentConfigSettings();
            // A restored or fresh bean may lack persistent settings, so one is created before the
            // createPDBInStandby flag is recorded on it.
            if (persistentConfigSettings == null) {
                persistentConfigSettings = new PersistentConfigSettings();
                getSetupBean().getDbConfigSettings()
                        .setPersistentConfigSettings(persistentConfigSettings);
            }
            if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("createPDBInStandby")) {
                persistentConfigSettings.setCreatePDBInStandby(true);
            }

        }
    }

    /**
     * Installs or refreshes the Host singleton that the backend steps report through. It parses
     * the raw arguments with validation switched off, so an InvalidCmdLineArgException is ignored
     * and parsing stops where it failed. A silent host is created when there is no UI and an
     * interactive host otherwise; an existing host only gets the new arguments. Listeners are then
     * added for alert-log changes, for silent-mode progress and for application shutdown.
     */
    private void setHost() {
        CommandLineArguments cmdArgs =
                new CommandLineArguments(Application.getInstance().getArguments().toArray(new String[0]));
        cmdArgs.setSkipCmdArgsValidation(true);
        try {
            cmdArgs.process();
        } catch (InvalidCmdLineArgException e1) {
        }
        if (Host.getInstance() == null) {
            Host instance = null;
            String oracleHome =
                    DBCAHome.getInstance().getHome();
            if (Application.getInstance().getUIType() == UIType.NONE) {
                instance = new SilentHost(oracleHome, cmdArgs, false);
                // Only the silent host is initialised here; the interactive host is obtained
                // through its own factory method.
                instance.initialize();
            } else {
                instance =
                        InteractiveHost.getInstance(oracleHome, cmdArgs, false);
            }
            Host.setInstance(instance);
        } else {
            Host.getInstance().setCommandLineArguments(cmdArgs);
        }

        Host.getInstance()
                .getMessageHandler()
                .setUseMessageAdvisor(true);
        Host.getInstance().addStepContextEventListener(new StepContextEventListener() {

            @Override
            public void update(StepContextEvent e) {
                switch (e.getType()) {
                    // When a step reports a new alert log location, the log handler is pointed at
                    // that file so later logging includes it.
                    case ALERT_LOG_UPDATED:
                        String alertLog = Host.getInstance().getAlertLogLocation();
                        logger.log(Level.INFO, "Alert log updated to:" + alertLog);
                        AssistantLogHandler.setDBAlertLog(new File(alertLog));
                    default:
                }
            }
        });
        // Only silent runs forward backend progress to the advisor; the interactive host is left
        // to handle progress by itself.
        if (Host.getInstance() instanceof SilentHost) {
            DBCAPropertyChangeSupport.getInstance()
                    .addPropertyChangeListener("oracle.assistants.dbca.progressUpdatedEvent",
                            new PropertyChangeListener() {

                                @Override
                                public void propertyChange(PropertyChangeEvent evt) {
                                    int progress = (int) evt.getNewValue();
                                    // A completion event (100 or more) when the message handler's
                                    // exit status is 1 is turned into a "DBCA Operation failed"
                                    // advice message. Every other value, including 100 with a
                                    // different status, is passed on as progress.
                                    if (progress >= 100 &&
                                            Host.getInstance().getMessageHandler().getExitStatus() ==
                                            1) {
                                        String message =
                                                Application.getInstance()
                                                        .getResource(DBCAConstants.STRING_RESOURCE)
                                                        .getString("OPERATION_FAILED",
                                                                "DBCA Operation failed.*");

                                        ExceptionManager.getInstance()
                                                .getErrMsgHandler()
                                                .adviceMessage("Generic",
                                                        new DefaultStatusMessage(Level.INFO,
                                                                message));
                                    } else {
                                        AssistantAdvisor.getInstance().setProgress(progress);
                                    }

                                }
                            });
        }
        // The host writes its own logs into the same directory the log handler already uses.
        Host.getInstance().setLoggingFolder(AssistantLogHandler.getLoggingDir().getAbsolutePath());
        Application.getInstance().addApplicationListener(new ApplicationListener() {

            @Override
            public void update(ApplicationEvent e) {
                // The message writer stays open for the whole run and is closed only when the
                // application shuts down.
                if (e.getType() == ApplicationEvent.Type.SHUTDOWN) {
                    AssistantLogHandler.closeMessageWriter();
                }
            }
        });
    }

    public File constructLogDirectory() {
        return DBConfigDriverHelper.constructLogDirectory();
    }

    /**
     * The process id is added to keep names unique. Example: timestamp S and pid 4321 give
     * "trace.log_S_4321"; if reading the pid throws NumberFormatException, the name becomes
     * "trace.log_S_" with an empty last field.
     */
    protected String constructLogFileName() {
        String logFileName;

        try {

            logFileName =
                    String.format(LOG_FILE_NAME_FORMAT, getSessionTimeStamp(), ProcessUtil.getPID());
        } catch (NumberFormatException e) {
            logFileName = String.format(LOG_FILE_NAME_FORMAT, getSessionTimeStamp(), "");
        }

        return logFileName;
    }

    protected String constructOutFileName() {
        // Example: session timestamp S gives "dbca_S.out".
        return String.format(OUT_FILE_NAME_FORMAT, getSessionTimeStamp());
    }

    /**
     * A message file exists only when there is no UI; it is named like the trace log, for example
     * "silent.log_S_4321". In any graphical run the method returns null.
     */
    protected String constructMessageFileName() {
        if (Application.getInstance().getUIType() == UIType.NONE) {
            String messageFileName;

            try {

                messageFileName =
                        String.format(MESSAGE_FILE_NAME_FORMAT, getSessionTimeStamp(),
                                ProcessUtil.getPID());
            } catch (NumberFormatException e) {
                messageFileName =
                        String.format(MESSAGE_FILE_NAME_FORMAT, getSessionTimeStamp(), "");
            }

            return messageFileName;
        }
        return null;
    }

    @Override
    public boolean isRevertOnFailure() {
        // Reads the flag from the preference settings. This assumes load() has already set up
        // DBConfigSettings and its preferences.
        return this.getSetupBean()
                .getDbConfigSettings()
                .getConfigPreferenceSettings()
                .isRevertOnFailure();
    }

    /**
     * Runs before the job is prepared. It adjusts preferences, expands variables in the character
     * set names, checks that the home can be used, and reads any wallet credentials. The home
     * check throws SetupDriverException; failures to expand variables are only logged, and the
     * original character set text is kept.
     */
    public void executeStartupTasks() throws SetupDriverException {
        DBCAHome dbcaHome = DBCAHome.getInstance();
        DBConfigSettings dbConfigSettings = getSetupBean().getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        dbSettings.getGdbName();
        // Always disable management database
        ConfigPreferenceSettings configPreferenceSettings =
                dbConfigSettings.getConfigPreferenceSettings();
        // Every run is forced to configure no management database, whatever the input asked for.
        configPreferenceSettings.setMgmtDB(false);
        // Set the SkipORADISMPermissionCheck if development environment
        if (Utils.isDevelopmentEnv()) {
            // In a development environment the permission check is skipped unless
            // skipORADISMPermissionCheck is passed with the value "false" (in any case); an absent
            // flag or any other value sets the skip.
            if (!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("skipORADISMPermissionCheck") ||
                    !AssistantApplicationHelper.getArgValueFromCmdOrRsp("skipORADISMPermissionCheck")
                            .equalsIgnoreCase("false")) {
                configPreferenceSettings.setSkipORADISMPermissionCheck(true);
            }
        }
        // Character set names may contain variables such as the home path; they are expanded here
        // with the variables set in load().
        String charSet = dbSettings.getCharacterSettings().getCharacterSet();
        String nationalCharSet = dbSettings.getCharacterSettings().getNationalCharacterSet();
        if (charSet != null) {
            try {
                dbSettings.getCharacterSettings()
                        .setCharacterSet(VariableCollectionUtil.getInstance()
                                .replaceVariables(charSet));
            } catch (AssistantException e) {
                logger.log(Level.WARNING, e.getMessage());
            }
        }
        if (nationalCharSet != null) {
            try {
                dbSettings.getCharacterSettings()
                        .setNationalCharacterSet(VariableCollectionUtil.getInstance()
                                .replaceVariables(nationalCharSet));
            } catch (AssistantException e) {
                logger.log(Level.WARNING, e.getMessage());
            }
        }

        // Validation comes before initOptions, so a grid home is rejected before any options are
        // read from it.
        validateOracleHomeCompatibility();
        OracleHomeUtil.getInstance().initOptions(dbcaHome);
        // Wallet credentials are read only when the settings request it; the helper gets both the
        // whole bean and the nested settings.
        if (dbConfigSettings.isUseWalletForDBCredentials()) {
            DBConfigDriverHelper.processDBCredentialsWallet(getSetupBean(), dbConfigSettings, dbSettings);
        }

    }

    /**
     * Throws when the current home is a CRS home, unless the system property
     * oracle.assistant.dbca.skipGridHomeCheck is "true" or the preference to skip the GI home
     * check is set. When HA registration is required, the hub node is validated first, and that
     * helper may throw before the home test is reached.
     */
    public void validateOracleHomeCompatibility() throws SetupDriverException {
        DBConfigSettings dbConfigSettings = getSetupBean().getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings =
                dbConfigSettings.getConfigPreferenceSettings();

        if (dbConfigSettings.isHaRegistrationRequired()) {
            DBConfigDriverHelper.validateHubNodeForFlexCluster();
        }
        DBCAHome dbcaHome = DBCAHome.getInstance();
        if (InventoryUtil.isCRSHome(dbcaHome.getHome()) &&
                !Boolean.getBoolean("oracle.assistant.dbca.skipGridHomeCheck") &&
                !configPreferenceSettings.isSkipGIHomecheck()) {
            throw new SetupDriverException(DBCAErrorCode.DBCA_NOTSUPPORTED_IN_GRID_HOME_ERR);
        }
    }

    /**
     * Starts the pilot for this plugin with the revert and resume flags, an optional session id
     * and a checkpoint directory unique to the plugin name. Any AssistantException is wrapped as
     * SetupDriverException so load() can propagate it.
     */
    private void initializePilot() throws SetupDriverException {
        PilotExecutor pilotExcecutor =
                PilotExecutor.getInstance();

        try {
            boolean isRevert =
                    AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revert");
            boolean isResume =
                    AssistantApplicationHelper.isArgPassedFromCmdOrRsp("resume");

            String sessionID = null;
            // A session id is read only for resume or revert; for a new run the pilot gets null.
            if ((isResume || isRevert) &&
                    AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sessionID")) {
                sessionID =
                        AssistantApplicationHelper.getArgValueFromCmdOrRsp("sessionID");
            }

            // With moveDatabase, revert is turned off for the pilot, but the resume flag is still
            // passed as given.
            if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("moveDatabase"))
                isRevert = false;

            pilotExcecutor.init(PluginHelper.getPluginName(),
                    PluginHelper.getPluginXML(), isRevert, isResume, sessionID,
                    PluginHelper.getUniqueDirectoryNameForCheckpoints(PluginHelper.getPluginName()));
        } catch (AssistantException e) {
            throw new SetupDriverException(e);
        }
    }

    /**
     * Finalises the settings and converts them into a CompositeJob. It trims and expands storage
     * locations, expands variables in init parameters, adds disk group or vault template suffixes
     * to storage paths, sets up log and message files and, for non-plugin runs, maps the beans to
     * backend entities. The steps run in a set order: later ones read values rewritten by earlier
     * ones. Helper failures are passed to ExceptionManager, not thrown.
     */
    protected CompositeJob prepareJob() throws SetupDriverException {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        CompositeJob compositeJob = new CompositeJob();
        DBConfigSettings dbConfigSettings = getSetupBean().getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        boolean skipVarReplacement = false;
        String dbLocation = null;
        // Creating a template from another template keeps init parameter values unexpanded, so
        // variables stay symbolic in the new template.
        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_TEMPLATE) {
            TemplateConfigSettings templateConfigSettings =
                    dbConfigSettings.getTemplateConfigSettings();
            if (templateConfigSettings != null &&
                    templateConfigSettings.getTemplateCreationType() ==
                            TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE) {
                skipVarReplacement = true;
            }
        }

        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        // With OMF on create or rename, a trailing {DB_UNIQUE_NAME} part is cut from the file
        // location, together with the one character before it. Example: "/data/{DB_UNIQUE_NAME}"
        // has the token at index 6 and becomes "/data". A location that starts with the token
        // (index 0) is left unchanged.
        if ((dbOperationType == DBOperationType.CREATE_DB ||
                dbOperationType == DBOperationType.RENAME_DB) && dbSettings.isUseOMF()) {
            dbLocation = dbSettings.getDbFileLocation();
            if (dbLocation != null) {
                if (!dbLocation.isEmpty()) {
                    if (dbLocation.contains("{DB_UNIQUE_NAME}")) {
                        int index = dbLocation.lastIndexOf("{DB_UNIQUE_NAME}");
                        if (index > 0) {
                            dbSettings.setDbFileLocation(dbLocation.substring(0, index - 1));
                        }
                    }
                }
            }
            // Runs after the trim, so the common destination parameters are derived from the
            // shortened location.
            DBCAInitParamHelper.initializeCommonDestInitParameters(dbSettings);
        }
        if (dbSettings.isConfigFRA()) {
            try {
                logger.log(Level.INFO, " remove the DBUNIQUENAME  from FRA location");
                DBConfigDriverHelper.updateDBRecoveryFileDestInitparam(dbSettings);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE,
                        "AssistantException occured. unable to remove the DBUNIQUENAME folder : cause:" +
                                e.getMessage());
                ExceptionManager.handle(e);
            }
        }
        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB ||
                dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB ||
                dbConfigToolSettings.getDBOperationType() == DBOperationType.RENAME_DB) {
            try {
                DBCAInitParamHelper.updateDestParamVariablesWithStorageValues(dbSettings);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE,
                        "AssistantException occured. Unable to replace dest param variables with storage values : cause:" +
                                e.getMessage());
                ExceptionManager.handle(e);
            }
        }
        // The uppercase rewrite needs the preference oracle.assistant.useDbUniquenameInUppercase
        // set to true. Because && binds tighter than ||, CONFIGURE_DATABASE qualifies only when
        // database files are being moved, while create, duplicate, rename and snapshot always
        // qualify.
        if (Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.useDbUniquenameInUppercase"))
                .booleanValue() &&
                (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB ||
                        dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB ||
                        dbConfigToolSettings.getDBOperationType() == DBOperationType.RENAME_DB ||
                        dbConfigToolSettings.getDBOperationType() == DBOperationType.SNAPSHOT_DB ||
                        dbConfigToolSettings.getDBOperationType() ==
                                DBOperationType.CONFIGURE_DATABASE &&
                                dbConfigSettings.isMoveDatabaseFiles())) {
            try {
                logger.log(Level.INFO,
                        "Property :" +
                                "oracle.assistant.useDbUniquenameInUppercase" +
                                " value is true, updating the storage location with Uppercase Uniquename");
                DBConfigDriverHelper.updateStorageLocationWithUppecaseDBUniqueName(dbConfigToolSettings);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE,
                        "AssistantException occured. unable to replace update storage location with uppercaseDBUNIQUENAME : cause:" +
                                e.getMessage());
                ExceptionManager.handle(e);
            }
        }
        Map<String, String> diskGroupTemplateMappings = dbSettings.getDiskGroupTemplateMappings();
        String datafileVaultTemplate = dbConfigSettings.getDatafileVaultTemplate();
        String fraVaultTemplate = dbConfigSettings.getFraVaultTemplate();
        // The loop visits every value of every init parameter. Variable expansion applies only to
        // included values and is skipped entirely for template-from-template; the template
        // suffixes below apply to every value, included or not.
        if (null != initParamCollection && null != initParamCollection.getInitParams() &&
                !skipVarReplacement) {
            Map<String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
            for (String initParamName : initParams.keySet()) {
                List<InitParamSettings> initParamList = initParams.get(initParamName);
                for (InitParamSettings initParam : initParamList) {
                    if (initParam.isInclude())
                        try {
                            String value =
                                    VariableCollectionUtil.getInstance()
                                            .replaceVariables(initParam.getValue());
                            // setValueAndInclude is passed the current include flag, so the value
                            // is replaced and the flag stays the same.
                            initParam.setValueAndInclude(value, initParam.isInclude());
                        } catch (AssistantException e) {
                            logger.log(Level.WARNING,
                                    "unable to replace variable for value:" + initParam.getValue() +
                                            " cause:" + e.getMessage());
                        }
                    // The value is looked up after variable expansion. For log archive and online
                    // log destinations, db_create_file_dest and db_recovery_file_dest, an ASM path
                    // with a mapped template gets that template in parentheses. Example: "+DATA"
                    // mapped to "T1" becomes "+DATA(T1)".
                    if (diskGroupTemplateMappings != null &&
                            ASMUtils.isASMPath(initParam.getValue()) &&
                            (initParamName.startsWith("log_archive_dest_") ||
                                    initParamName.startsWith("log_archive_dest") ||
                                    initParamName.startsWith("db_create_online_log_dest_") ||
                                    initParamName.equals("db_create_file_dest") ||
                                    initParamName.equals("db_recovery_file_dest")) &&
                                diskGroupTemplateMappings.get(initParam.getValue()) != null) {
                        initParam.setValue(initParam.getValue() +
                                "(" +
                                diskGroupTemplateMappings.get(initParam.getValue()) +
                                ")");
                        logger.log(Level.INFO,
                                "Init param: " + initParamName +
                                        " value with ASM template: " + initParam.getValue());
                    }
                    // Online log destinations and db_create_file_dest on an ExaScale path are
                    // rebuilt from their tokens with the datafile vault template after the first
                    // token. Example: tokens "A" and "B" with template "V" give "A(V)B"; a single
                    // token "A" gives "A(V)".
                    if (datafileVaultTemplate != null &&
                            !datafileVaultTemplate.isEmpty() &&
                            DBStorageLocationHelper.isExaScalePath(initParam.getValue()) &&
                            (initParamName.startsWith("db_create_online_log_dest_") ||
                                    initParamName.equals("db_create_file_dest"))) {
                        List<String> tokens =
                                DBStorageLocationHelper.fetchTokensFromLocation(initParam.getValue());
                        if (tokens != null && tokens.size() > 0) {
                            String effValue = "";
                            if (tokens.get(0) != null && !tokens.get(0).isEmpty() &&
                                    !tokens.get(0).contains(datafileVaultTemplate)) {
                                effValue =
                                        tokens.get(0) +
                                                "(" +
                                                datafileVaultTemplate +
                                                ")";
                            }
                            if (tokens.size() == 2 && tokens.get(1) != null &&
                                    !tokens.get(1).isEmpty()) {
                                effValue += tokens.get(1);
                            }
                            initParam.setValue(effValue);
                            logger.log(Level.INFO,
                                    "Init param: " + initParamName +
                                            " value with datafile vault template: " +
                                            initParam.getValue());
                        }

                    }
                    // Same rebuild as above, but only for db_recovery_file_dest and using the FRA
                    // vault template.
                    if (fraVaultTemplate != null &&
                            !fraVaultTemplate.isEmpty() &&
                            DBStorageLocationHelper.isExaScalePath(initParam.getValue()) &&
                            initParamName.equals("db_recovery_file_dest")) {
                        List<String> tokens =
                                DBStorageLocationHelper.fetchTokensFromLocation(initParam.getValue());
                        if (tokens != null && tokens.size() > 0) {
                            String effValue = "";
                            if (tokens.get(0) != null && !tokens.get(0).isEmpty() &&
                                    !tokens.get(0).contains(fraVaultTemplate)) {
                                effValue =
                                        tokens.get(0) +
                                                "(" +
                                                fraVaultTemplate +
                                                ")";
                            }
                            if (tokens.size() == 2 && tokens.get(1) != null &&
                                    !tokens.get(1).isEmpty()) {
                                effValue += tokens.get(1);
                            }
                            initParam.setValue(effValue);
                            logger.log(Level.INFO,
                                    "Init param: " + initParamName +
                                            " value with FRA vault template: " +
                                            initParam.getValue());
                        }
                    }
                }
            }
        }
        // The redo log location is not an init parameter, so it gets the same ASM template suffix
        // separately, for example "+REDO" mapped to "T2" becomes "+REDO(T2)".
        if (diskGroupTemplateMappings != null) {
            dbLocation = dbSettings.getRedoLogFileLocation();
            if (ASMUtils.isASMPath(dbLocation) &&
                    diskGroupTemplateMappings.get(dbLocation) != null) {
                dbSettings.setRedoLogFileLocation(dbLocation +
                        "(" +
                        diskGroupTemplateMappings.get(dbLocation) +
                        ")");
                logger.log(Level.INFO,
                        "Redo log file location with ASM template: " +
                                dbSettings.getRedoLogFileLocation());
            }
        }
        // The redo log location on an ExaScale path also takes the datafile vault template, not
        // the FRA one, using the same token rebuild.
        if (datafileVaultTemplate != null && !datafileVaultTemplate.isEmpty()) {
            dbLocation = dbSettings.getRedoLogFileLocation();
            if (DBStorageLocationHelper.isExaScalePath(dbLocation)) {
                List<String> tokens =
                        DBStorageLocationHelper.fetchTokensFromLocation(dbLocation);
                if (tokens != null && tokens.size() > 0) {
                    if (tokens.get(0) != null && !tokens.get(0).isEmpty() &&
                            !tokens.get(0).contains(datafileVaultTemplate)) {
                        dbLocation =
                                tokens.get(0) +
                                        "(" +
                                        datafileVaultTemplate +
                                        ")";
                    }
                    if (tokens.size() == 2 && tokens.get(1) != null && !tokens.get(1).isEmpty()) {
                        dbLocation += tokens.get(1);
                    }
                    dbSettings.setRedoLogFileLocation(dbLocation);
                    logger.log(Level.INFO,
                            "Redo log file location with datafile vault template: " +
                                    dbSettings.getRedoLogFileLocation());
                }
            }
        }

        if (dbConfigToolSettings != null &&
                dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB) {
            // For a duplicate, the host writes to the trace file of the log handler.
            Host.getInstance().setLogFileName(AssistantLogHandler.getTraceFile().toString());
        }

        // Log and message files are created after all path rewriting and before bean mapping, so
        // the mapped backend entities see the final names.
        DBConfigDriverHelper.constructLogAndMessageFile(dbConfigToolSettings);
        // Image beans properties to DBCA native entities
        if (!PluginHelper.isPluginOperation() &&
                dbConfigToolSettings.getDBOperationType() != DBOperationType.QUERY_DATABASE) {
            BeanMapper beanMapper =
                    BeanMapperFactory.getBeanMapper(dbConfigToolSettings.getDBOperationType());
            if (beanMapper != null) {
                beanMapper.mapBeans(dbConfigToolSettings);
                if (!Boolean.getBoolean("oracle.assistant.dbca.skipOldBeanLogging")) {
                    OldBeanLogger.logOldBeans(Host.getInstance());
                }
            }
        }
        // Cached DBInfo instances are released before the jobs are built.
        DBInfoFactory.disposeDBInfoInstances();
        List<CompositeJob> jobs = DBCAJobHelper.getInstance().prepareJobs(dbConfigToolSettings);
        // Jobs are added in the order the job helper returns them, which is the order the
        // composite runs them.
        for (Job job : jobs) {
            compositeJob.add(job);
        }

        return compositeJob;
    }

    /**
     * Picks the working directory in this order: the workDir argument, then the logging directory
     * when ADE_VIEW_ROOT is set and non-empty, then the helper's default. Each name ends with the
     * session timestamp and process id. Example: workDir "/tmp/w", timestamp T and pid 1234 give
     * "/tmp/w/dbca_work_T_1234". The directory is created only if it does not already exist.
     */
    private void constructWorkingDirectory() throws AssistantException {
        String workDirectory = "";
        String adeViewRootEnv = System.getenv("ADE_VIEW_ROOT");
        String sessionTimeStampAndProcessID = getSessionTimeStamp() + "_" + ProcessUtil.getPID();
        String workDirArgValue = null;
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("workDir")) {
            workDirArgValue =
                    AssistantApplicationHelper.getArgValueFromCmdOrRsp("workDir");
        }
        if (workDirArgValue != null && !workDirArgValue.isEmpty()) {
            workDirectory =
                    workDirArgValue + File.separator +
                            "dbca_work_" +
                            sessionTimeStampAndProcessID;
        } else if (adeViewRootEnv != null && !adeViewRootEnv.isEmpty()) {
            workDirectory =
                    AssistantLogHandler.getLoggingDir().getAbsolutePath() +
                            File.separator +
                            "dbca_work_" +
                            sessionTimeStampAndProcessID;
        } else {
            workDirectory =
                    DBConfigDriverHelper.getDefaultWorkingDirectory(sessionTimeStampAndProcessID);
        }
        setWorkingDirectory(workDirectory);
        // Creating the working directory now
        File workingDirectory = new File(getWorkingDirectory());
        if (!workingDirectory.exists()) {
            logger.log(Level.INFO, "Working directory " + workingDirectory.getPath() +
                    " does not exist, creating now...");
            String oracleHome = DBCAHome.getInstance()
                    .getHome();
            String workingDirectoryPath = workingDirectory.getAbsolutePath();
            boolean isRAC = false;
            List<String> nodeList = new ArrayList<>();
            // Called with isRAC false and an empty node list, and with the home passed in.
            FileSystemInfo.getInstance()
                    .createDirectories(workingDirectoryPath, isRAC, oracleHome, nodeList, false,
                            "750");
            logger.log(Level.INFO, "Working directory created at location: " +
                    workingDirectoryPath);
        } else {
            logger.log(Level.INFO, "Working directory already exists: " + workingDirectory.getPath());
        }

    }

    /**
     * Runs the parent's setup steps only if the helper's warning check passes; otherwise it logs
     * the choice and shuts the application down without running them.
     */
    @Override
    public void setup() throws SetupDriverException {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        if (DBConfigDriverHelper.showWarningForDBOperations(dbConfigToolSettings)) {
            super.setup();

        } else {
            logger.log(Level.INFO, "Not excuting the steps as user chose not to continue");
            Application application = Application.getInstance();
            application.shutdown();
        }
    }

    /**
     * Builds a unique bootstrap directory under the temp directory from the session start time,
     * formatted with milliseconds and an AM/PM marker in an English locale. It records the path
     * for unload(), creates it, then gets the ClusterVerification instance for it. Errors are
     * logged as warnings and not rethrown, so the run continues without this setup.
     */
    protected void initializeCVU() {
        try {
            String frameworkHome = getOracleHome();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss-SSSa", Locale.ENGLISH);
            String timestampWithMilliseconds = formatter.format(getSessionTimeStampAsDate());

            String cvuBootstrapDir =
                    FileSystemInfo.getInstance().getTempDirectory() + File.separator +
                            String.format(CVU_BOOTSTRAP_DIRECTORY, timestampWithMilliseconds);
            // The path is stored before the directory is created, so unload() can try to delete it
            // even if creation fails.
            setCVUBootstrapDir(cvuBootstrapDir);
            FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
            // Create CVU bootstrap dir before initializing CVU object
            fileSystemInfo.createDirectories(cvuBootstrapDir, getOracleHome());
            ClusterVerification.getInstance(cvuBootstrapDir, frameworkHome);
        } catch (VerificationException | AssistantException e) {
            logger.log(Level.WARNING, "Error while creating ClusterVerification object", e);
        }
    }

    /**
     * Cleans up at the end of the run. It deletes the bootstrap directory, runs
     * ClusterVerification cleanup where the home qualifies, deletes the working directory and
     * closes the pilot in plugin mode. All of this is skipped if the settings bean,
     * DBConfigSettings or DBSettings is null, so the working directory is also kept in that case.
     */
    public void unload() throws SetupDriverException {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if (dbConfigSettings != null) {
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                if (dbSettings != null) {
                    // Any config type other than single instance is treated as clustered, so the
                    // directory is deleted on each listed node.
                    boolean isRAC =
                            dbSettings.getDbConfigType() != DBConfigType.SI;
                    /*
                     * Deleting the CVU bootstrap directory.
                     */
                    String cvuBootstrapDir = getCVUBootstrapDir();
                    if (isRAC) {
                        RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
                        // If a clustered configuration has no node list, no bootstrap directory is
                        // deleted.
                        if (racDBSettings != null &&
                                racDBSettings.getRacNodesList() != null &&
                                racDBSettings.getRacNodesList().size() > 0) {
                            List<String> nodeList = racDBSettings.getRacNodesList();
                            String[] nodes = nodeList.toArray(new String[nodeList.size()]);
                            /*
                             * Delete cvu bootstrap dir on all specified nodes.
                             */
                            OsUtilsBaseOPS.getOsUtilsOPS()
                                    .deleteDirectory(nodes, cvuBootstrapDir, true);
                        }
                    } else {
                        if (cvuBootstrapDir != null && !cvuBootstrapDir.isEmpty()) {
                            FileSystemInfo.getInstance()
                                    .deleteDir(cvuBootstrapDir);
                        }
                    }

                    String home = DBCAHome.getInstance().getHome();
                    OracleHome oracleHome = new OracleHome(home);
                    // Cleanup runs only when the home passes its isVersion23OrHigher check; a
                    // VerificationException is logged and does not stop the rest of unload().
                    if (oracleHome.isVersion23OrHigher()) {
                        logger.log(Level.INFO, "Started calling ClusterVerification cleanup method.");
                        try {
                            CVUHelper cvuHelper = CVUHelper.getInstance();
                            cvuHelper.cleanup();
                        } catch (VerificationException e) {
                            logger.log(Level.WARNING, "Exception while ClusterVerification cleanup" + e);
                        }
                    }
                    String workingDirectory = getWorkingDirectory();
                    logger.log(Level.INFO, "Working directory to be deleted: " + workingDirectory);
                    // The directory is deleted with the extra true flag and only if it exists, so
                    // a missing or empty path is silently skipped.
                    if (workingDirectory != null && !workingDirectory.isEmpty()) {
                        File workingDirectoryObj = new File(workingDirectory);
                        if (workingDirectoryObj.exists()) {
                            FileSystemInfo.getInstance()
                                    .deleteDir(workingDirectory, true);
                            logger.log(Level.INFO, "Working directory successfully deleted: " +
                                    workingDirectory);
                        }
                    }
                    // The pilot is closed last, after every directory has been removed.
                    if (PluginHelper.isPluginOperation()) {
                        PilotExecutor pilotExecutor = PilotExecutor.getInstance();
                        pilotExecutor.close();
                    }
                }
            }
        }

    }

    /**
     * Delegates to the shared job handler and returns whatever it reports for the composite.
     */
    public boolean runJob(CompositeJob compositeJob) {
        return DBCAJobHandler.getInstance().executeJob(compositeJob);
    }

    /**
     * In silent mode, prints where the message log is when that file exists. On failure, the
     * application is shut down with a failure status unless the GUI can rerun the job. A rerun
     * counts as possible when any job in the composite has an id that is a UI plugin operation.
     */
    public void handleRunStatus(Application application, CompositeJob compositeJob) {
        if (Application.getInstance().getUIType() == UIType.NONE) {
            File messageFile = AssistantLogHandler.getMessageFile();
            if (messageFile != null && messageFile.exists()) {
                String silentMessage =
                        Application.getInstance()
                                .getResource(AssistantBaseConstants.ASSISTANT_BASE_LABEL_RESOURCE)
                                .getString("LOG_FILE", "LOG_FILE", messageFile);
                System.out.println(silentMessage);
            }
        }
        boolean isUIRerunSupported = false;
        if (Application.getInstance().getUIType() == UIType.GRAPHICAL &&
                compositeJob != null) {
            for (Job job : compositeJob.getJobs()) {
                // Job ids are cast to String, so this check expects string ids on these jobs.
                if (job != null && job.getId() != null &&
                        PluginHelper.isUIPluginOperation((String) job.getId())) {
                    isUIRerunSupported = true;
                    break;
                }
            }
        }
        // A failed run in silent mode, or in a GUI run with no UI plugin job, ends the application
        // with the failure status here.
        if (!isUIRerunSupported &&
                Application.getExitStatus() ==
                        Application.CommonExitStatus.FAILURE) {
            application.shutdown(Application.CommonExitStatus.FAILURE);
        }

    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    /**
     * Private, so only constructWorkingDirectory() sets the path.
     */
    private void setWorkingDirectory(String defaultWorkingDirectory) {
        this.workingDirectory = defaultWorkingDirectory;
    }

    /**
     * Compares the DBCACTL jar file built date version with current date and confirms the
     * supportability. Raise error if the utility is not supported.
     */
    private void compareDbcaCtlVersion() throws SetupDriverException {
        String dbcaBuildDate = null;
        int year, month;
        Attributes attributes = null;
        // Reads the manifest attributes of the running jar; without them the version cannot be
        // checked, so the method fails.
        attributes = getJarFileAttributes();
        if (null != attributes) {
            dbcaBuildDate = attributes.getValue("Build_Date");
            try {
                // The build timestamp is parsed by the parent. A null result lets the run continue
                // with only a warning, while a parse exception stops it.
                ZonedDateTime dbcaDateTime = super.getDbcaBuiltYearAndMonth(dbcaBuildDate);
                if (null != dbcaDateTime) {
                    year = dbcaDateTime.getYear();
                    month = dbcaDateTime.getMonthValue();
                    logger.log(Level.INFO, "DBCACTL built year:" + year + ", month " + month);
                    // The number of supported quarters sets how long after its build month this
                    // build is accepted.
                    int numberofQuarterSupportedValue = getNumberofSupportedQuarters();
                    boolean isDbcaVersionSupported =
                            isDbcaCtlSupported(year, month, numberofQuarterSupportedValue);
                    if (!isDbcaVersionSupported) {
                        logger.log(Level.SEVERE, "DBCACTL version is old.");
                        String version =
                                attributes.getValue("Version");
                        // The error message includes the jar's Version attribute and the number of
                        // supported quarters.
                        throw new SetupDriverException(AssistantErrorCode.DBCACTL_VERSION_NOT_SUPPORTED_ERR,
                                version,
                                numberofQuarterSupportedValue);
                    }
                    logger.log(Level.INFO, "DBCACTL version is supported.");
                } else {
                    logger.log(Level.WARNING, "Unable to get the DBCACTL build time details.");
                }
            } catch (DateTimeParseException e) {
                logger.log(Level.SEVERE, "Failed to perform the DBCACTL version check.", e);
                throw new SetupDriverException(AssistantErrorCode.FAILED_TO_VALIDATE_DBCACTL_VERSION_ERR, e);
            }
        } else {
            logger.log(Level.SEVERE, "Unable to get the attributes from jarfile.");
            throw new SetupDriverException(AssistantErrorCode.FAILED_TO_VALIDATE_DBCACTL_VERSION_ERR);
        }
    }

    /**
     * Gets the last supported month from the build year, build month and quarter count, then
     * compares it with the current month in UTC. The check passes up to and including the last
     * supported month and fails from the next month on. The end-of-life date logged is the last
     * day of that supported month.
     */
    private boolean isDbcaCtlSupported(int year, int month, int numberofQuarterSupportedDefaultValue) {
        YearMonth supportedYearAndMonth =
                getSupportedYearMonth(year, month, numberofQuarterSupportedDefaultValue);
        // Use UTC as the reference time.
        ZoneId utcZone = ZoneId.of("UTC");
        YearMonth currentYearMonth = YearMonth.now(utcZone);
        // isAfter is strict, so a current month equal to the supported month still passes.
        boolean supported = !currentYearMonth.isAfter(supportedYearAndMonth);
        logger.log(Level.INFO, "Supported-Year = " + supportedYearAndMonth.getYear()
                + ", Supported-Month = " + supportedYearAndMonth.getMonthValue() + ", Is version supported = " + supported);
        // Get the last day of the supported month
        DateTimeFormatter formatter =
                DateTimeFormatter.ofPattern(EOL_DATE_FORMAT);
        logger.log(Level.INFO, "End Of Life Date: " + supportedYearAndMonth.atEndOfMonth()
                .format(formatter));
        return supported;
    }

}
