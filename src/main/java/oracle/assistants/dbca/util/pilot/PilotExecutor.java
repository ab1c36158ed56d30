package oracle.assistants.dbca.util.pilot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.AppOperationListener;
import oracle.install.commons.pilot.PilotApplicationHandler;
import oracle.install.commons.pilot.PilotApplicationHelper;
import oracle.install.commons.pilot.PilotApplicationLogHandler;
import oracle.install.commons.pilot.PilotCheckPointer;
import oracle.install.commons.pilot.PilotProgressListenerFactory;
import oracle.install.commons.pilot.bean.AppSettings;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.bean.OperationType;
import oracle.install.commons.pilot.bean.PILOTSettings;
import oracle.install.commons.pilot.bean.UserInfo;
import oracle.install.commons.pilot.engine.app.AppService;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.pilot.resource.PilotErrorCode;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.CompositeJob;

/**
 * This is util class for all pilot related tasks
 *
 */
public class PilotExecutor {

    public static final Logger logger = Logger.getLogger(PilotExecutor.class.getName());

    public static final String SKIP_LOG_LOCATION_UPDATE_ON_CONSOLE_PROPERTY =
        "oracle.install.pilot.skipLogLocationUpdateOnConsole";

    /**
     * Created lazily by getInstance. Session state in the fields below carries over between init
     * calls on the same instance.
     */
    private static PilotExecutor pilotExecutor;
    private PilotApplicationHandler pilotAppHandler;
    private PILOTSettings pilotSettings;
    private JobContext jobContext;
    private List<AppOperationListener> listeners;
    private AppSettings appSettings;
    private Properties properties;
    private UserInfo userInfo;

    /**
     * A value of 0 means no session was given. loadLastExecution and
     * getSetupBeanFromCheckPointFile then try the "sessionID" property.
     */
    private long sessionIDForRevertOrResume;
    private long currentSessionID;

    private PilotExecutor() {
        // Done in the constructor so the handler is registered once per instance rather than on
        // every init.
        PilotExceptionHandler handler = new PilotExceptionHandler();
        ExceptionManager.getInstance().addExceptionHandler(PilotException.class, handler);
    }

    public static PilotExecutor getInstance() {
        if (null == pilotExecutor)
            pilotExecutor = new PilotExecutor();
        return pilotExecutor;
    }

    /**
     * Initialize method. Initialize AppSettings,PilotApplicationHandler and
     * the progress listener prior to load, execute and revert.
     * @param pluginName - Application name that identifies the tool
     * @param pluginXML - Full path of the plugin xml file
     * @throws AssistantException
     */
    public void init(String pluginName, String pluginXML) throws AssistantException {
        init(pluginName, pluginXML, null);
    }
    /**
     * Initialize method. Initialize AppSettings,PilotApplicationHandler and
     * the progress listener prior to load, execute and revert.
     * @param pluginName - Application name that identifies the tool
     * @param pluginXML - Full path of the plugin xml file
     * @param uniqueDirectoryName - sub directory of the checkpoint directory, if any
     * @throws AssistantException
     */
    public void init(String pluginName, String pluginXML,String uniqueDirectoryName) throws AssistantException {
        // Neither revert nor resume, so init selects EXECUTE and keeps any session ID already set.
        init(pluginName, pluginXML, false, false, null,uniqueDirectoryName);
    }

    /** Initialize method. Initialize AppSettings,PilotApplicationHandler and    
     * the progress listener prior to load, execute and revert.
     * @param pluginName - Application name that identifies the tool
     * @param pluginXML - Full path of the plugin xml file
     * @param revert - true, if session has to be reverted
     * @param resume - true, if session has to be resumed
     * @param sessionIDStr - session identifier that has to be reverted or resumed 
     * @param uniqueDirectoryName - sub directory of the checkpoint directory, if any
     * @throws AssistantException
     */
    public void init(String pluginName, String pluginXML, boolean revert, boolean resume, String sessionIDStr,String uniqueDirectoryName) throws AssistantException {
        logger.log(Level.INFO, "Method begin: init");
        String oracleHome = DBCAHome.getInstance().getHome();
        File dbcaLogDir = AssistantLogHandler.getLoggingDir();
        File dbcaWorkDir =
            new File(((DBConfigDriver) (Object) SetupDriver.getInstance()).getWorkingDirectory());
        // File name is pluginName + "_" + session time stamp + ".xml" in the working directory,
        // e.g. "plug_<stamp>.xml".
        File extractedPluginXML =
            new File(dbcaWorkDir,
                     pluginName + "_" + ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp() +
                     ".xml");
        // A null pluginXML, or a path not found on the classpath, leaves this null. openStream
        // then throws, and the catch below reports it as an extraction failure.
        URL pluginXMLURL = (pluginXML != null ? PilotExecutor.class.getResource(pluginXML) : null);

        InputStream pluginXmlStream = null;

        //Extract the plugin xml to dbca working directory.
        try {
            pluginXmlStream = pluginXMLURL.openStream();
            // REPLACE_EXISTING lets init run again in the same session, where the target name is
            // the same.
            Files.copy(pluginXmlStream, extractedPluginXML.toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            logger.log(Level.SEVERE,
                       "Failed to Extract the pluggin xml " + extractedPluginXML, e);
            throw new AssistantException(e, DBCAErrorCode.PLGIN_XML_EXTRACTION_FAILED_ERR,
                                                 new Object[] { extractedPluginXML });
        } finally {
            if(null != pluginXmlStream){
            try {
                pluginXmlStream.close();
            } catch (IOException e) {
                //IGNORE
            }
        }
        }
        
        //Set property to disable password prompt. Password prompt will be disabled regardless of the parent application
        System.setProperty("oracle.install.pilot.disablePromptForPasswords", Boolean.TRUE.toString());

        //Set Environment properties
        properties = new Properties();
        properties.setProperty("PILOT_HOME", oracleHome);
        properties.setProperty("PILOT_RUN_MODE",
                               PilotApplicationHelper.PilotRunMode.ORACLE_HOME_SELF_EXTRACTED.toString());
        properties.setProperty("PILOT_BASE", dbcaWorkDir.getPath());
        properties.setProperty("logDir", dbcaLogDir.getPath());
        properties.setProperty("logFile", AssistantLogHandler.getLogFile().getPath());
        // System properties are process-wide and stay set after this executor is done.
        System.setProperty(SKIP_LOG_LOCATION_UPDATE_ON_CONSOLE_PROPERTY, "true");
        
        
        String checkpointDirectory=DBConfigDriverHelper.getPilotCheckPointDirectory();
        // A null or empty name keeps the base checkpoint directory. Otherwise checkpoints go one
        // level below it.
        if(null!=uniqueDirectoryName && !uniqueDirectoryName.isEmpty()){
            checkpointDirectory+=File.separator+uniqueDirectoryName;
           }
        properties.setProperty("checkpointDir", checkpointDirectory);

        // check if any pilot plugin related parameters are passed from rsp file.
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("pilotAdditionalArgs")) {
            String pilotAdditionalArgs =
                AssistantApplicationHelper.getArgValueFromCmdOrRsp("pilotAdditionalArgs");
            if (null != pilotAdditionalArgs && !pilotAdditionalArgs.isEmpty()) {
                logger.log(Level.INFO,
                           "Pilot additional arguments passed: " + pilotAdditionalArgs);
                // Format is name=value pairs separated by commas. "a=1, b=x=y" gives a -> "1" and
                // b -> "x=y", because only the first '=' splits. Pairs without '=' are skipped,
                // and values cannot contain commas.
                String[] additionalArgs = pilotAdditionalArgs.split(",");
                if (null != additionalArgs && additionalArgs.length > 0) {
                    for (String additionalArg : additionalArgs) {
                        String[] argNameValue = additionalArg.split("=", 2);
                        if (null != argNameValue && argNameValue.length == 2) {
                            String argName = argNameValue[0].trim();
                            String argValue = argNameValue[1].trim();
                            logger.log(Level.INFO,
                                       "Adding property " + argName + " with value " + argValue);
                            // Later pairs and these extra arguments overwrite keys set above,
                            // including PILOT_HOME and checkpointDir.
                            properties.setProperty(argName, argValue);
                        }
                    }
                }
            }
        }

        PilotApplicationHelper.PilotApplicationUIType uiType =
            PilotApplicationHelper.PilotApplicationUIType.DESKTOP_NONE;

        //Convert the session time stamp to date object.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ssa");
        Date date;
        try {
            date = dateFormat.parse(((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp());
        } catch (ParseException e) {
            logger.log(Level.WARNING,
                       "Unable to convert session time stampt to date object:" +
                       ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp());
            date = new Date();
        }

        //Initialize PilotApplicationHandler
        PilotProgressListenerFactory.getInstance().registerProgressListener(uiType,
                                                                            PilotProgressListenerImpl.getInstance());
        // The progress listener is registered for the same uiType that is passed to initialize.
        PilotApplicationHelper pilotAppHelper = PilotApplicationHelper.getInstance();
        try {
            pilotAppHelper.initialize(properties, uiType,date);
        } catch (PilotException e) {
            logger.log(Level.SEVERE, "Could not initialize the Pilot application.", e);
            throw new AssistantException(e, DBCAErrorCode.PILOT_APP_INITIALIZATION_FAILED_ERR, new Object[] { pluginName });
        }
        // The handler is fetched only after the helper initialized without error. A failed init
        // leaves the previous handler in place.
        pilotAppHandler = PilotApplicationHandler.getInstance();

        //Build AppSettings
        try {
            appSettings = AppService.getInstance().buildApp(extractedPluginXML.toURL());
        } catch (MalformedURLException e) {
            logger.log(Level.SEVERE, "Extracted plugin xml " + extractedPluginXML +
                       "can not be loaded", e);
            throw new AssistantException(e, DBCAErrorCode.PLUGIN_XML_LOADING_FAILED_ERR,
                                         new Object[] { extractedPluginXML });
        }
        // The name set here is the key used later to find this plugin's checkpoint files.
        appSettings.setName(pluginName);
        listeners = new ArrayList<AppOperationListener>();
        PilotProgressMonitor pilotProgressMonitor = PilotProgressMonitor.getInstance();
        listeners.add(pilotProgressMonitor);

        pilotSettings = new PILOTSettings();
        //Set the operation to be performed for the plugin. Execute is the default operation.
        EnumSet<OperationType> operationsToPerform = EnumSet.noneOf(OperationType.class);
        // Exactly one operation is selected. revert wins when both revert and resume are true.
        if (revert) {
            operationsToPerform.add(OperationType.REVERT);
        } else if (resume) {
            operationsToPerform.add(OperationType.RESUME);
        } else {
            operationsToPerform.add(OperationType.EXECUTE);
        }
        pilotSettings.setOperationsToPerform(operationsToPerform);

        //Set user name for the session
        userInfo = new UserInfo();
        userInfo.setName(System.getProperty("user.name"));
        pilotSettings.setUserInfo(userInfo);
        pilotSettings.setOperationsToPerform(operationsToPerform);

        //Set the sessionID for which revert or resume has to be performed
        if (null != sessionIDStr && !sessionIDStr.isEmpty()) {
            try {
                sessionIDForRevertOrResume = Long.parseLong(sessionIDStr);
            } catch (NumberFormatException e) {
                throw new AssistantException(e, DBCAErrorCode.INVALID_PILOT_SESSION_ID_ERR, new Object[] { sessionIDStr });
            }
        }

    }

    /**
     * Adds the global variables to pilot if any specified in response file to the properties passed to pilot
     * @param globalVariablesMap Map of global variable name as keys and values as map values
     */
    public void addPilotGlobalvariables(HashMap<String, String> globalVariablesMap) {
        if (globalVariablesMap != null && !globalVariablesMap.isEmpty()) {
            for (String variableName : globalVariablesMap.keySet()) {
                String value = globalVariablesMap.get(variableName);
                if (null != value && !value.isEmpty()) {
                    logger.log(Level.INFO, "Adding global variable " + variableName);
                    properties.setProperty(variableName, value);
                }
            }
        }
    }

    /**
     * Loads the tool xml file prior to the operation. For resume or revert, the last execution is loaded first.
     * @param isResumeOrRevert - true, if either resume or revert operation to be performed else execute
     * @throws AssistantException
     */
    public void load(boolean isResumeOrRevert) throws AssistantException {
        logger.log(Level.INFO, "Method begin: load");
        // Reset so a context from an earlier load is never reused.
        jobContext = null;
        if (isResumeOrRevert) {
            try {
                logger.log(Level.INFO, "Load last execution");
                jobContext = loadLastExecution();
            } catch (PilotException e) {
                logger.log(Level.SEVERE,
                           "Could not load the pilot application last execution: " + e);
                throw new AssistantException(e, DBCAErrorCode.PILOT_LAST_EXECUTION_LOADING_FAILED_ERR, new Object[0]);
            }
        }
        // Also covers the execute path. It covers resume or revert too when loadLastExecution
        // returned null.
        if (jobContext == null) {
            try {
                logger.log(Level.INFO, "Load app");
                jobContext = pilotAppHandler.loadApp(appSettings, properties, listeners);
            } catch (PilotException e) {
                logger.log(Level.SEVERE, "Could not load the pilot application.", e);
                throw new AssistantException(e, DBCAErrorCode.PILOT_APP_LOADING_FAILED_ERR, new Object[0]);
            }
        }

        //From DBCA setup bean, get whether reverting on failure setting
        DBConfigToolSettings configToolSettings =
            (DBConfigToolSettings) ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSetupBean();
        BooleanType revertOnFailureForPluginOperation =
            configToolSettings.getDbConfigSettings().getConfigPreferenceSettings().getRevertOnFailureForPluginOperation();
        // A null or UNKNOWN setting leaves the job context's own revertAllOnFailure value as it
        // is.
        if (null != revertOnFailureForPluginOperation &&
            revertOnFailureForPluginOperation != BooleanType.UNKNOWN) {
            boolean revertValue = revertOnFailureForPluginOperation == BooleanType.TRUE;
            logger.log(Level.INFO,
                       "Set jobContext revertAllOnFailure option with value:" + revertValue);
            jobContext.setRevertAllOnFailure(revertValue);
        }
    }


    /**
     * Load the job from the last execution being performed on the local system.
     * @return JobContext object for the last execution
     * @throws PilotException - If any error occurs loading the app settings
     * @throws AssistantException - If session ID is not valid
     */
    private JobContext loadLastExecution() throws PilotException, AssistantException {
        logger.log(Level.INFO, "Method begin: loadLastExecution");
        // The "sessionID" property can come from pilotAdditionalArgs or the global variables. A
        // value parsed here stays in the field for later calls.
        if (sessionIDForRevertOrResume == 0) {
            String sessionIDStr = properties.getProperty("sessionID");
            if (null != sessionIDStr && !sessionIDStr.isEmpty()) {
                try {
                    sessionIDForRevertOrResume = Long.parseLong(sessionIDStr);
                } catch (NumberFormatException e) {
                    throw new AssistantException(e, DBCAErrorCode.INVALID_PILOT_SESSION_ID_ERR,
                                                 new Object[] { sessionIDStr });
                }
            }
        }

        File lastCheckPointFile =
            PilotCheckPointer.getInstance().getLastCheckPointFile(userInfo, sessionIDForRevertOrResume,
                                                                  this.appSettings.getName());
        // Every path below either returns a loaded context or throws.
        if (lastCheckPointFile != null && lastCheckPointFile.exists()) {
            try {
                URL jobAppDefFile = lastCheckPointFile.toURI().toURL();
                if (jobAppDefFile != null) {
                    //Get the app definition which can be used for resuming                    
                    AppSettings appSettings = AppService.getInstance().buildApp(jobAppDefFile);
                    if (appSettings == null)
                        throw new PilotException(PilotErrorCode.UNABLE_TO_FIND_JOB_APP_ERR,
                                                 new Object[] { jobAppDefFile.getPath() });
                    return AppService.getInstance().loadApp(jobAppDefFile, appSettings, properties,
                                                            listeners);
                } else
                    throw new PilotException(PilotErrorCode.JOB_DEFINITION_XML_NOT_SPECIFIED_ERR,
                                             new Object[0]);
            } catch (MalformedURLException e) {
                throw new PilotException(e,
                            PilotErrorCode.UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR,
                                         new Object[0]);
            }
        } else
            throw new PilotException(PilotErrorCode.UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR,
                                     new Object[0]);
    }


    /**
     * Retrieves the DBConfig setup bean from last checkpoint file
     * @throws AssistantException
     * @return DBConfigToolSettings
     */
    public DBConfigToolSettings getSetupBeanFromCheckPointFile() throws AssistantException {
        logger.log(Level.INFO, "Method begin: getSetupBeanFromCheckPointFile");            
            // Set true only when no session ID was given, so the last session is looked up. That
            // choice decides which of the two error codes is reported.
            boolean loadingLastSession = sessionIDForRevertOrResume == 0;
            if (sessionIDForRevertOrResume == 0) {
                String sessionIDStr = properties.getProperty("sessionID");
                if (null != sessionIDStr && !sessionIDStr.isEmpty()) {
                    try {
                        sessionIDForRevertOrResume = Long.parseLong(sessionIDStr);
                        loadingLastSession = false;
                    } catch (NumberFormatException e) {
                        throw new AssistantException(e, DBCAErrorCode.INVALID_PILOT_SESSION_ID_ERR,
                                                     new Object[] { sessionIDStr });
                    }
                }
            }

            File checkPointFile = null;
            DBConfigToolSettings dbConfigToolSettings=null;
            // Read before the lookup so both error messages can name the checkpoint directory.
            String checkPointWorkDir = PilotCheckPointer.getInstance().getCheckPointWorkDir();
            try {
                checkPointFile =
                        PilotCheckPointer.getInstance().getLastCheckPointFile(userInfo, sessionIDForRevertOrResume,
                                                                              appSettings.getName());
            } catch (PilotException e) {
                // With no session ID the "last checkpoint" error is used. A given session ID,
                // explicit or from the property, gets the session-specific one.
                if (loadingLastSession) {
                    logger.log(Level.SEVERE, "Could not get checkpoint file from the last session", e);
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR,
                                                 new Object[] { checkPointWorkDir });
                } else {
                    logger.log(Level.SEVERE,
                               "Could not get checkpoint file from the session: " + sessionIDForRevertOrResume, e);
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_RETRIEVE_CHECKPOINT_FILE_ERR,
                                                 new Object[] { Long.valueOf(sessionIDForRevertOrResume), checkPointWorkDir });
                }
            }
            if (null != checkPointFile && checkPointFile.exists()) {
                try {  
                    // Deserializes the DBConfigToolSettings object stored in that session's
                    // checkpoint.
                    dbConfigToolSettings= (DBConfigToolSettings) PilotCheckPointer.getInstance().getObjectFromLastCheckPoint(userInfo,
                                                                                                             sessionIDForRevertOrResume,
                                                                                                             appSettings.getName(),
                                                                                                             DBConfigToolSettings.class);               
                } catch (PilotException e) {
                        logger.log(Level.SEVERE,
                                   "Could not load the properties from the checkpoint file: " +
                                   checkPointFile.getAbsolutePath(), e);
                        throw new AssistantException(e,
                                                     DBCAErrorCode.UNABLE_LOAD_PROPERTIES_FROM_CHECKPOINT_FILE_ERR,
                                                     new Object[] { checkPointFile.getAbsolutePath() });
                }
                
            } else {
                // A missing file is reported like a failed lookup, with the same choice of error
                // code.
                if (loadingLastSession) {
                    logger.log(Level.SEVERE, "Could not get checkpoint file from the last session");
                    throw new AssistantException(DBCAErrorCode.UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR,
                                                 new Object[] { checkPointWorkDir });
                } else {
                    logger.log(Level.SEVERE,
                               "Could not get checkpoint file from the session: " + sessionIDForRevertOrResume);
                    throw new AssistantException(DBCAErrorCode.UNABLE_RETRIEVE_CHECKPOINT_FILE_ERR,
                                                 new Object[] { Long.valueOf(sessionIDForRevertOrResume), checkPointWorkDir });

                }

            }
            return dbConfigToolSettings;
    }

    /**
     * Executes the plugin operations
     * @param parentJob CompositeJob - parent job that will keep track of pilot plugin's jobs
     * @throws AssistantException - if any errors occurs during execution of plugin operations
     */
    public void execute(CompositeJob parentJob) throws AssistantException {
        logger.log(Level.INFO, "Method begin: execute");
        String logFilePath = AssistantLogHandler.getLogFile().getPath();
        // The log file name is set even when nothing is executed after this point.
        if (null != logFilePath && !logFilePath.isEmpty()) {
            PilotApplicationLogHandler.setLogFileName(logFilePath);
        }
        // init has not run, so the call returns without an error.
        if (null == pilotAppHandler) {
            logger.log(Level.SEVERE, "Cannot run pilot plugin without loading first.");
            return;
        }

        PilotProgressMonitor pilotProgressMonitor = PilotProgressMonitor.getInstance();
        pilotProgressMonitor.setParentJob(parentJob);

        boolean anyJobToExecute = false;
        // A null context or job list counts as nothing to run. At least one non-null job must have
        // isExecute set.
        if (null != jobContext && null != jobContext.getJobs()) {

            for (JobSettings job : jobContext.getJobs()) {
                if (null != job && job.isExecute()) {
                    anyJobToExecute = true;
                    break;
                }
            }
        }
        if (!anyJobToExecute) {
            logger.log(Level.INFO, "No job from the pilot plugin is marked to be executed.");
            return;
        }

        //Get the root logger object to set the INFO level for all handlers
        Logger rootLogger = LogManager.getLogManager().getLogger("");
        Level rootLoggerLevel = rootLogger.getLevel();
        // Null when the root logger has no non-null handlers. The restore step then leaves handler
        // levels as they are.
        Map<Handler, Level> handlerLevelMap = getHandlerLevelMap(rootLogger);

        //For debugging purpose, set the root logger level to INFO
        setHandlerLevel(rootLogger, Level.INFO);

        try {
            // Runs whatever operations pilotSettings holds. revert switches them before calling
            // here.
            pilotAppHandler.executeApp(pilotSettings, jobContext, true, false, listeners);
        } catch (PilotException e) {
            logger.log(Level.SEVERE, "Could not perform pilot operation.", e);
            throw new AssistantException(e, DBCAErrorCode.PILOT_APP_EXECUTION_FAILED_ERR, new Object[0]);
        } finally {
            //Reset the root logger handler levels
            rootLogger.setLevel(rootLoggerLevel);
            setHandlerLevelMap(rootLogger, handlerLevelMap);
        }
    }


    /**
     * Convenience method to revert the plugin operations
     * @param parentJob CompositeJob - parent job that will keep track of pilot plugin's jobs
     * @throws AssistantException - if any errors occurs during reverting of plugin operations
     */
    public void revert(CompositeJob parentJob) throws AssistantException {
        logger.log(Level.INFO, "Method begin: revert");
        EnumSet<OperationType> operationsToPerform = pilotSettings.getOperationsToPerform();
        // EXECUTE is swapped for REVERT in the set returned by pilotSettings, then the normal
        // execute path runs.
        operationsToPerform.remove(OperationType.EXECUTE);
        operationsToPerform.add(OperationType.REVERT);
        execute(parentJob);
    }


    /**
    * Get the current log handler level for the logger
    * @param rootLogger - Logger for which handlers have to be checked
    * @return Map of Handlers being used by the logger
    */
    private Map<Handler, Level> getHandlerLevelMap(Logger rootLogger) {
        // Stays null, rather than empty, when there are no handlers.
        Map<Handler, Level> handlerLevelMap = null;
        if (null != rootLogger && null != rootLogger.getHandlers() &&
            rootLogger.getHandlers().length > 0) {
            for (Handler handler : rootLogger.getHandlers()) {
                if (null != handler) {
                    if (null == handlerLevelMap)
                        handlerLevelMap = new HashMap<Handler, Level>();
                    // A handler whose level is null is recorded with null and is skipped when
                    // levels are restored.
                    handlerLevelMap.put(handler, handler.getLevel());
                }
            }
        }
        return handlerLevelMap;
    }

    /**
     * Set the log levels of the root logger - which includes the level for all its handlers
     * @param rootLogger The logger for which the handlers and log levels need to be set
     * @param level Level to be set
     */
    private void setHandlerLevel(Logger rootLogger, Level level) {
        // A null logger or level is ignored.
        if (null != rootLogger && null != level) {
            rootLogger.setLevel(level);
            for (java.util.logging.Handler handler : rootLogger.getHandlers()) {
                if (null != handler) {
                    handler.setLevel(level);
                }
            }
        }
    }

    /**
     * Set the log levels of all the handlers in the handlerLevelMap 
     * @param rootLogger Logger for which the handler levels need to be set
     * @param handlerLevelMap Contains the handlers and their levels to be set 
     */
    private void setHandlerLevelMap(Logger rootLogger, Map<Handler, Level> handlerLevelMap) {
        if (null != rootLogger && null != handlerLevelMap && !handlerLevelMap.isEmpty())
            for (java.util.logging.Handler handler : rootLogger.getHandlers()) {
                if (null != handler) {
                    // Handlers added after the map was taken have no entry and keep the level set
                    // during execution.
                    Level level = handlerLevelMap.get(handler);
                    if (null != level) {
                        handler.setLevel(level);
                    }
                }
            }
    }


    /**
     * Get the session ID for the current operation
     * @return currentSessionID
     */
    public long getCurrentSessionID() {
        return currentSessionID;
    }
    
    /**
     * Set the session ID of the current operation
     * @param currentSessionID
     */
    public void setCurrentSessionID(long currentSessionID)
    {
        this.currentSessionID = currentSessionID;
    }


    /**
     * Closes the pilot session handler. Call this after all operations for the plugin are complete.
     */
    public void close() {
        // A failure while closing is only logged, so close never throws.
        PilotApplicationLogHandler pilotLogHandler = new PilotApplicationLogHandler();
        try {
            pilotLogHandler.close();
        } catch (Exception e) {
            logger.log(Level.WARNING,
                       "An error occurred while closing the pilot session handler." + e);
        }

    }


}
