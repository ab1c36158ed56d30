/*
 * Wraps one database handle with Data Guard role checks, broker queries and broker edits. Answers
 * come either from SQL on that handle (v$database, x$drc, v$dg_broker_config, v$dataguard_stats)
 * or from running the dgmgrl command-line tool and reading its text output. Every dgmgrl call goes
 * through the six-argument runDGMGRLCommand. It takes the home directory, user, password and SID
 * from dbInfo, connects by TNS alias, by the remote connect string or by a bequeathed '/' login,
 * answers the password prompt on stdin and logs a masked copy of the command. parseDGMGRLOutput
 * turns the output lines into a Properties object, which the state, mode and readiness methods
 * then read by key. Questions about other members open remote handles through getDbInfoObject with
 * dbInfo's credentials, and the primary's name is kept in primaryDBName after the first successful
 * broker lookup.
 */
package oracle.assistants.dbca.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.RemoteDBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.SecureCommandExecutor;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.Version;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class DataGuardInfo {

    private static Logger logger = Logger.getLogger(DataGuardInfo.class.getName());
    /**
     * Local or remote handle given at construction. Its SQL answers the role checks, and its home
     * directory, user, password and SID build every dgmgrl command line and every remote handle
     * made by getDbInfoObject.
     */
    private DBInfo dbInfo;
    /**
     * Shared singleton that runs the assembled dgmgrl command with its stdin answers, environment
     * map, optional target node and optional command options.
     */
    private SecureCommandExecutor commandExecutor;

    /**
     * Set by getPrimaryDatabase on the first lookup that finds a primary, and returned from then
     * on without another dgmgrl call. Null or empty means not yet found, so a lookup that found
     * nothing is simply tried again on the next call.
     */
    private String primaryDBName;
    /**
     * Separator between user and password in connect text. getLoggableCommand and
     * maskPasswordForUserConnect mask what follows it.
     */
    private static char USER_PSWD_SEPARATOR = '/';
    /**
     * Fixed-length replacement for every masked password in logged commands, so the log shows
     * neither the password nor its length.
     */
    private static String PASSWORD_MASK = "************";

    //Fatal errors which makes DG to not available
    private List<String> fatalErrorCodes = Arrays.asList("ORA-16525", "ORA-16610",
            "ORA-16613");

    // dgmgrl errors which generated during db state transition for example open to mount
    private List<String> transitioningErrorCodes = Arrays.asList("ORA-16782", "ORA-16810",
            "DGM-17017", "ORA-01089", "ORA-16809", "ORA-03113");

    /**
     * Only stores the handle and fetches the executor. No query or command runs here, so a bad
     * handle fails only when a method first uses it.
     */
    public DataGuardInfo(DBInfo dbInfo) {
        super();
        this.dbInfo = dbInfo;
        this.commandExecutor = SecureCommandExecutor.getInstance();
    }

    /**
     * method to check whether a db is DG enalbled db
     * @return
     * @throws AssistantException
     */
    public boolean isDataGuardEnabled() throws AssistantException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // isPrimary runs first and isStandby only when it returns false, and each issues its own
        // v$database query. So a primary whose broker flag says role_change_detected on 19 and
        // later is rejected by isPrimary but accepted by isStandby, and still counts as Data Guard
        // enabled.
        if (isPrimary() || isStandby()) {
            logger.log(Level.INFO, "This DB is data guard enabled db.");
            return true;
        }
        return false;
    }

    /**
     * Method to check whether a db is primary or not
     * @return
     * @throws AssistantException
     */
    public boolean isPrimary() throws AssistantException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // First check in the directly available elements
        String role = getStringValue(dbInfo.executeQuery("select database_role from v$database"));
        // Only a role of PRIMARY in any case goes further. Every other role, including any STANDBY
        // role, falls through to the final false.
        if (role != null && !role.isEmpty() && role.equalsIgnoreCase("primary")) {
            // A physical archive destination means this is the primary
            String type = getStringValue(
                    dbInfo.executeQuery("select type from v$archive_dest_status where type = 'PHYSICAL'"));

            // One v$archive_dest_status row of type PHYSICAL settles it at once. With no such
            // destination, the broker's own metadata in x$drc decides instead.
            if (type != null && !type.isEmpty()) {
                logger.log(Level.INFO, "This is Primary database");
                return true;
            } else {
                // Find the broker's primary db and check whether a role change was detected
                String primaryDBUnqName = null;
                boolean isRoleChangeDetected = false;
                try {
                    // The inner select finds the x$drc object whose intended_state attribute
                    // equals READ-WRITE-XPTON. The outer select returns that object's DATABASE
                    // attribute, the unique name compared against this handle's below.
                    primaryDBUnqName = getStringValue(dbInfo.executeQuery(
                            "select value from x$drc where ATTRIBUTE='DATABASE' and OBJECT_ID= "
                                    + "(select object_id from x$drc where ATTRIBUTE='intended_state' and value='READ-WRITE-XPTON')"));

                    // From 19 on, the broker's role_change_detected value is read as well, and
                    // only Yes in any case sets the flag. Before 19 the flag stays false, so a
                    // matching name alone makes this the primary.
                    if (DBCAHome.getInstance().isVersion19OrHigher()) {
                        String roleChangeResult = getStringValue(
                                dbInfo.executeQuery("SELECT VALUE FROM X$DRC WHERE ATTRIBUTE='role_change_detected'"));
                        if (roleChangeResult != null && !roleChangeResult.isEmpty()) {
                            isRoleChangeDetected = roleChangeResult.equalsIgnoreCase("Yes");
                        } else {
                            logger.log(Level.WARNING, "Unable to detect role change..");
                        }
                    } else {
                        isRoleChangeDetected = false;
                    }

                } catch (Exception e) {
                    // Any failure in the x$drc queries, such as the view being unreadable, turns
                    // into a false answer rather than an exception.
                    logger.log(Level.WARNING, "Unable to check given db is primary db ", e);
                    return false;
                }
                // check the primary db unique name and current db unique name are same
                String dbInfoObjUnqName = dbInfo.getInitParam("db_unique_name").getValue();
                if (primaryDBUnqName != null && !primaryDBUnqName.isEmpty()) {
                    if (dbInfoObjUnqName != null && !dbInfoObjUnqName.isEmpty()) {
                        // A match returns true unless the broker flagged a role change, in which
                        // case isStandby treats the same database as awaiting reinstate. Different
                        // names are logged and fall through to the final false.
                        if (primaryDBUnqName.trim().compareToIgnoreCase(dbInfoObjUnqName.trim()) == 0) {
                            // Role change detected
                            // this mean this db can't be primary
                            return !isRoleChangeDetected;
                        } else {
                            logger.log(Level.INFO, "primary db unique name " + primaryDBUnqName + " and db unique name "
                                    + dbInfoObjUnqName + " are different");
                        }
                    } else {
                        logger.log(Level.INFO, "db unque name is empty");
                        return false;
                    }
                } else {
                    logger.log(Level.INFO, "primary db unque name is empty");
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * method to identify if the the given db is the standby database
     * 
     * @return
     * @throws AssistantException
     */
    public boolean isStandby() throws AssistantException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        String role = getStringValue(dbInfo.executeQuery("select database_role from v$database"));

        // Any role text ending in STANDBY, such as PHYSICAL STANDBY, answers true at once without
        // touching x$drc.
        if (role != null && !role.isEmpty() && role.toUpperCase().endsWith("STANDBY")) {
            logger.log(Level.INFO, "This is Standby database");
            return true;
        } else if (role != null && !role.isEmpty() && role.equalsIgnoreCase("primary")
                && DBCAHome.getInstance().isVersion19OrHigher()) {
            String roleChangeResult = null;
            logger.log(Level.INFO, "checking if db is a reinstate required database");
            // For version 19 and higher, a db reported as primary by 'v$database'
            // may need reinstate; check the role change in 'x$drc'
            try {
                // A PRIMARY role on 19 or later with role_change_detected = Yes is reported as
                // standby, since the broker has seen a role change. A query failure, an empty
                // value or any other value gives false.
                roleChangeResult = getStringValue(
                        dbInfo.executeQuery("SELECT VALUE FROM X$DRC WHERE ATTRIBUTE='role_change_detected'"));
            } catch (Exception e) {
                logger.log(Level.WARNING,
                        "An error occured while detecting the role change " + e.getLocalizedMessage());
                return false;
            }
            if (roleChangeResult != null && !roleChangeResult.isEmpty()) {
                return roleChangeResult.equalsIgnoreCase("Yes");
            } else {
                logger.log(Level.WARNING, "Unable to detect role change..");
                return false;
            }

        }

        return false;
    }

    /**
     * True only when the broker's 'show database' reports Real Time Query as ON and, on a node
     * with a cluster or HA stack, the database's registered start option is READONLY or OPEN. A
     * remote handle, or a node without the stack, skips the start-option check and returns the
     * broker answer. If the dgmgrl call fails, isADG stays false, and every later branch then
     * returns false.
     */
    public boolean isActiveDataGuard(String standbyDbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());

        List<String> args = new ArrayList<String>();
        //Query data guard broker to check the status of ADG
        boolean isADG = false;
        args.add("show");
        args.add("database");
        // The name is wrapped in single quotes so dgmgrl reads it as one database name.
        args.add("'" + standbyDbUnqName + "'");
        ExecutionResult result = runDGMGRLCommand(args);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            Properties properties = parseDGMGRLOutput(result.getOutput());
            if (properties != null && !properties.isEmpty()) {
                // A value other than ON or OFF leaves isADG false and carries on, which still ends
                // in false.
                String state = properties.getProperty("Real Time Query");
                if (state != null && !state.isEmpty()) {
                    if (state.trim().equalsIgnoreCase("ON")) {
                        logger.log(Level.INFO, "database " + standbyDbUnqName + " is active data guard");
                        isADG = true;
                    }
                    if (state.trim().equalsIgnoreCase("OFF")) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        // A remote handle returns the broker answer at once. The local start-option lookup below
        // runs only for local handles.
        if (dbInfo instanceof RemoteDBInfo) {
            return isADG;
        }

        StartOptions startOption = null;

        if (CRSInfo.getInstance().isHAConfigured() || CRSInfo.getInstance().isCRSConfigured()) {
            try {
                // Failing to read the start option is logged and leaves startOption null, which
                // makes the final test false.
                HADatabaseUtils haDBUtils = new HADatabaseUtils(standbyDbUnqName);
                startOption = haDBUtils.getStartOption();
            } catch (SoftwareModuleException | NotExistsException e) {
                logger.log(Level.WARNING, "Unable to get start option for database.." + standbyDbUnqName);
            }
        } else {
            //As there is no CRS, then return based on queyr on broker i.e, isADG as true or false
            return isADG;
        }
        if (startOption != null) {
            logger.log(Level.INFO, "start option " + startOption.name());
        } else {
            logger.log(Level.INFO, "start option null");
        }
        // Both conditions are needed. For example, Real Time Query ON with a MOUNT start option
        // gives false, and READONLY with Real Time Query OFF already returned false above.
        if (startOption != null && (startOption == StartOptions.READONLY || startOption == StartOptions.OPEN) && isADG) {
            return true;
        }
        return false;
    }

    /**
     * Method to check if data guard broker is available on local node, with no of retries.
     * @return
     */
    public boolean isDataGuardBrokerAvailable(int maxRetries, int sleepIntervalInSec) {
        // Null node list and instance names send the check to the local node over the default
        // connection.
        return isDataGuardBrokerAvailable(maxRetries, sleepIntervalInSec, null, null);
    }

    /**
     * Method to check if data guard broker is available or not , with no of retries on all given nodes.
     * If nodes and instance names are not given or don't match in size, it is checked on local node.
     * @param maxRetries i.e, No. of retries, Ex: 3
     * @param sleepIntervalInSec sleep interval time before next retry, Ex: 10
     * @param nodes list of nodes
     * @param instanceNames instance names, one per node
     * @return true/false
     */
    public boolean isDataGuardBrokerAvailable(int maxRetries, int sleepIntervalInSec, List<String> nodes,
            String[] instanceNames) {
        // A null or empty node list, or an instance array of a different length, checks only the
        // local node. Otherwise each node is paired with the instance name at its position in the
        // list.
        if (nodes == null || nodes.isEmpty() || instanceNames == null || instanceNames.length != nodes.size()) {
            // otherwise check broker on local node
            return isDataGuardBrokerAvailableOnNode(maxRetries, sleepIntervalInSec, null, null);
        }

        // Stops at the first node where the broker stays unavailable after all its retries, and
        // the nodes after it are not checked.
        for (String node : nodes) {
            boolean available = isDataGuardBrokerAvailableOnNode(maxRetries, sleepIntervalInSec, node,
                    instanceNames[nodes.indexOf(node)]);
            if (!available) {
                return false;
            }
        }
        return true;
    }

    /**
     * method to check data guard broker availability on node
     * @param maxRetries
     * @param sleepIntervalInSec
     * @param node
     * @param instanceName
     * @return
     */
    public boolean isDataGuardBrokerAvailableOnNode(int maxRetries, int sleepIntervalInSec, String node,
            String instanceName) {
        int currentRetryCount = 0;
        logger.log(Level.INFO, "checking on node " + node + " instance name " + instanceName);
        // Each pass runs one dgmgrl check. The loop ends only on success or when the pass count
        // equals maxRetries, so callers pass maxRetries of 1 or more. Example with maxRetries 3
        // and 10 seconds: check, sleep 10, check, sleep 10, then a last check that ignores
        // transitioning codes. That is at most 20 seconds of sleep.
        while (true) {
            currentRetryCount++;
            logger.log(Level.INFO, "Current retry count is :" + currentRetryCount);
            // On the last attempt the transitioning codes are dropped, so a database still
            // changing state is accepted unless a fatal code shows. The field itself is kept,
            // so later checks through this object still use the transitioning codes.
            List<String> codesToCheck = transitioningErrorCodes;
            if (currentRetryCount == maxRetries) {
                codesToCheck = null;
            }
            if (isDataGuardBrokerAvailable(node, instanceName, codesToCheck)) {
                logger.log(Level.INFO, "Data Guard broker is available");
                return true;
            } else {
                if (currentRetryCount == maxRetries) {
                    logger.log(Level.INFO, "Data Guard broker is not available after " + maxRetries);
                    return false;
                }

                // A zero or negative interval retries at once without sleeping. An interrupted
                // sleep is swallowed and the next pass runs as usual.
                if (sleepIntervalInSec > 0) {
                    logger.log(Level.INFO,
                            "Data Guard broker is not available. Retrying the check after " + sleepIntervalInSec
                                    + " seconds");
                    try {
                        Thread.sleep(sleepIntervalInSec * 1000);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Runs 'show configuration verbose' on the given node, or locally when node is null. Answers
     * true only when dgmgrl succeeds with exit code 0, prints some output, and no watched error
     * code shows in the lines that concern this database. The parameter hides the field of the
     * same name, and null or empty means only the fatal codes are watched.
     */
    private boolean isDataGuardBrokerAvailable(String node, String instanceName,
            List<String> transitioningErrorCodes) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        // A fresh copy on each call, so adding the transitioning codes below never alters
        // fatalErrorCodes.
        List<String> mandatoryErrorsToCheck = new ArrayList<>(fatalErrorCodes);
        args.add("show");
        args.add("configuration");
        args.add("verbose");
        ExecutionResult result = null;
        try {
            //Every node should be checked
            result = runDGMGRLCommand(args, null, node, instanceName, null, false);
        } catch (AssistantException | ExecutionException e) {
            logger.log(Level.INFO, "Data Guard broker not available. ", e);
        }
        if (result != null && result.getOutput() != null && !result.getOutput().isEmpty() && result.isSuccess()
                && result.getExitCode() == 0) {
            logger.log(Level.INFO, "dgmgrl output    " + result.getOutput());
            List<String> output = result.getOutput();
            boolean isMembersPropStarted = false;
            boolean checkErrors = false;
            String dbUniqName = "";
            InitParamDetails initParam = null;
            try {
                // If the unique name can't be read, dbUniqName stays empty and no member line ever
                // matches. Every line inside the Members: section is then skipped, and only the
                // lines outside it are scanned.
                initParam = dbInfo.getInitParam("db_unique_name");
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Unable to get db uniq name", e);
            }
            if (initParam != null) {
                dbUniqName = initParam.getValue();
            }
            if (transitioningErrorCodes != null && !transitioningErrorCodes.isEmpty()) {
                mandatoryErrorsToCheck.addAll(transitioningErrorCodes);
            }
            if (mandatoryErrorsToCheck != null && !mandatoryErrorsToCheck.isEmpty()) {
                // The whole output is scanned once per code. Lines before 'Members:' and after
                // 'Properties:' are always checked. Inside the Members: section, a line is checked
                // only after a member line whose name before the first '-' equals this database's
                // unique name, and only until the next member line. Example with local name B: an
                // error under 'A - Physical standby database' is ignored, but one under 'B -
                // Physical standby database' makes the broker unavailable.
                for (String errorCode : mandatoryErrorsToCheck) {
                    for (String line : output) {
                        line = line.trim();
                        if (!line.isEmpty() && line != null) {
                            if (line.equalsIgnoreCase("Members:")) {
                                isMembersPropStarted = true;
                            }
                            if (line.equalsIgnoreCase("Properties:")) {
                                isMembersPropStarted = false;
                                checkErrors = false;
                            }
                            if (isMembersPropStarted) {
                                // The four member-type phrases are matched case-sensitively with
                                // contains. A line matching none of them keeps the current
                                // checkErrors value, so the detail lines under a member follow
                                // that member's decision.
                                if (line.contains("primary database")
                                        || line.contains("standby database")
                                        || line.contains("far sync")
                                        || line.contains("Recovery appliance")) {
                                    checkErrors = false;
                                    String[] elements = line.split("-", 2);
                                    if (elements != null && elements.length > 0 && elements[0] != null
                                            && !elements[0].isEmpty()) {
                                        if (dbUniqName != null && !dbUniqName.isEmpty()) {
                                            if (elements[0].trim().equalsIgnoreCase(dbUniqName)) {
                                                checkErrors = true;
                                            }
                                        }
                                    }
                                }
                                if (!checkErrors) {
                                    continue;
                                }
                            }

                            // A plain substring test, so the code anywhere in a checked line
                            // counts, whatever text surrounds it.
                            if (line.contains(errorCode)) {
                                logger.log(Level.INFO,
                                        "Data Guard broker is not available due to error code " + errorCode);
                                return false;
                            }
                        }
                    }
                }
            }
            // Reached only after a successful, non-empty run with no watched code. A failed, empty
            // or missing result skips this block and returns false below.
            logger.log(Level.INFO, "Data Guard broker is available. ");
            //dgmgrl succeded and no error found.
            return true;
        }
        return false;
    }

    /**
     * Method to check if data guard broker is available or not , with no of retries
     * @param maxRetries i.e, No. of retries
     * @param sleepIntervalInSec sleep interval time before next retry.
     * @return
     */
    public boolean isDataGuardBrokerAvailableOnRemoteDB(int maxRetries, int sleepIntervalInSec,
            String connectionString) {
        logger.log(Level.INFO, "Entering method " + "isDataGuardBrokerAvailableOnRemoteDB");
        int currentRetryCount = 0;

        // Same retry shape as isDataGuardBrokerAvailableOnNode, but with no error-code filter: any
        // successful 'show all' through connectionString ends the loop. The add and remove standby
        // methods pass 20 tries and 10 seconds, which means up to 19 sleeps, or 190 seconds of
        // waiting. maxRetries must be at least 1, because the loop ends only on success or when
        // the counter equals it.
        while (true) {
            currentRetryCount++;
            logger.log(Level.INFO, "Current retry count is :" + currentRetryCount);
            if (isDataGuardBrokerAvailableOnRemoteDB(connectionString)) {
                logger.log(Level.INFO, "Data Guard broker is available");
                return true;
            } else {
                if (currentRetryCount == maxRetries) {
                    logger.log(Level.INFO, "Data Guard broker is not available after " + maxRetries);
                    return false;
                }
                if (sleepIntervalInSec > 0) {
                    logger.log(Level.INFO,
                            "Data Guard broker is not available. Retrying the check after " + sleepIntervalInSec
                                    + " seconds");
                    try {
                        Thread.sleep(sleepIntervalInSec * 1000);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Method to check if data guard broker is available 
     * @return
     */
    public boolean isDataGuardBrokerAvailableOnRemoteDB(String connectionString) {
        // Only the exit status of 'show all' matters, not its text. An exception from the command
        // runner counts as unavailable.
        List<String> args = new ArrayList<String>();
        args.add("show");
        args.add("all");
        ExecutionResult result = null;
        try {
            result = runDGMGRLCommand(args, connectionString);
        } catch (AssistantException | ExecutionException e) {
            logger.log(Level.INFO, "Data Guard broker not available. " + e.getMessage());
        }
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Method to check if data guard broker configuration is available
     * @return
     */
    public boolean isDataGuardBrokerConfigurationExists(String connectionString) {
        List<String> args = new ArrayList<String>();
        args.add("show");
        args.add("configuration");
        ExecutionResult result = null;
        try {
            result = runDGMGRLCommand(args, connectionString);
        } catch (AssistantException | ExecutionException e) {
            logger.log(Level.INFO, "Exception checking for existing Data Guard configuration. " + e.getMessage());
        }
        // If dgmgrl "show configuration" was successful and if the output contains the configuration name,
        // then there is an existing Data Guard configuration, else not (success + exit code 0 + output is
        // null or empty, should not be considered a success)
        if (result != null && result.isSuccess() && result.getExitCode() == 0 && result.getOutput() != null
                && !result.getOutput().isEmpty()) {
            // startsWith is tested on the untrimmed line, so the header counts only when it begins
            // at the start of a line. Success with no such line, or with no output, still gives
            // false.
            for (String line : result.getOutput()) {
                if (line.startsWith("Configuration - ")) {
                    logger.log(Level.INFO, "Found existing Data Guard broker configuration");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * to check whether the standby database redo is in sync with primary, retrying up to numberOfAttempts
     * times with sleepIntervalInSec between attempts
     * 
     * @param stbyDbUnqueName, standby database unique name
     * @param numberOfAttempts, number of attempts to check the syn status
     * @param sleepIntervalInSec, sleep interval in seconds
     * @return
     * @throws ExecutionException 
     * @throws AssistantException 
     */
    public boolean isStandbyRedoInSyncWithPrimary(String stbyDbUnqueName, int numberOfAttempts, int sleepIntervalInSec)
            throws AssistantException, ExecutionException {
        int currentRetryCount = 0;
        // Zero or negative attempts are raised to one, so the check always runs at least once.
        if (numberOfAttempts <= 0) {
            numberOfAttempts = 1;
        }
        String dbStatus = null;
        long applyLag;
        boolean isInSyncWithPrimary = false;
        // Highest apply lag, in seconds, still counted as in sync. A lag of 15 passes and 16 does
        // not.
        int Threshold = 15;
        while (true) {
            currentRetryCount++;
            logger.log(Level.INFO, "Current retry count is :" + currentRetryCount);
            dbStatus = null;
            // Reset on each pass. If either lookup throws, the -1 lag fails the range test and the
            // pass counts as not in sync. Example: status SUCCESS with lag 12 ends the loop with
            // true, while SUCCESS with lag 40, or lag 3 with any other status, sleeps and tries
            // again.
            applyLag = -1;
            try {
                // Status comes from x$drc through this handle, which that call closes afterwards.
                // Lag comes from v$dataguard_stats on the standby itself, through a fresh remote
                // handle.
                dbStatus = getDataGuardStatusForDatabase(stbyDbUnqueName);
                applyLag = getApplyLag(stbyDbUnqueName);
            } catch (AssistantException | ExecutionException e) {
                //ignore and retry
            }
            logger.log(Level.INFO, "apply lag " + applyLag + " dgmgrl db status " + dbStatus);
            if (dbStatus != null && !dbStatus.isEmpty() && dbStatus.equalsIgnoreCase("SUCCESS")) {
                // apply lag in seconds must not exceed the threshold
                if (applyLag >= 0 && applyLag <= Threshold) {
                    isInSyncWithPrimary = true;
                    logger.log(Level.INFO, "Standby db redo is in sync with primary db");
                    break;
                }
            }

            // After the last pass the loop ends with false, without a final sleep.
            if (currentRetryCount == numberOfAttempts) {
                isInSyncWithPrimary = false;
                break;
            }
            if (sleepIntervalInSec > 0) {
                logger.log(Level.INFO, "Redo is not in sync with primary." + "Retrying the check after "
                        + sleepIntervalInSec + " seconds");
                try {
                    Thread.sleep(sleepIntervalInSec * 1000);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }

        return isInSyncWithPrimary;

    }

    /**
     * method to get data guard status for the database identified by dbUnqName 
     * @param dbUnqName 
     * @return
     * @throws ExecutionException 
     * @throws AssistantException 
     */
    public String getDataGuardStatusForDatabase(String dbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        verifyNullAndEmpty(dbUnqName, "database unique name");
        try {
            GenericValidator.verifyNull(this.dbInfo, "DBInfo object for local db instance");
            // Finds the x$drc object whose DATABASE value, upper-cased, equals the upper-cased
            // name, and returns that object's status. Single quotes are doubled before the name
            // goes into the SQL literal, so O'X becomes O''X.
            String sql = String.format(
                    "select status from x$drc where ATTRIBUTE='DATABASE' and OBJECT_ID= (select object_id from x$drc where ATTRIBUTE='DATABASE' and upper(value)='%s')",
                    dbUnqName.toUpperCase().replace("'", "''"));
            logger.log(Level.INFO, "running sql " + sql);
            String status = getStringValue(dbInfo.executeQuery(sql));
            if (status != null && !status.isEmpty()) {
                logger.log(Level.INFO, "dg status " + status + " for a database " + dbUnqName);
                return status;
            } else {
                logger.log(Level.WARNING, "Unable to check dg status for database " + dbUnqName);
            }
        } finally {
            // Closes the SQL connection of dbInfo itself, the handle every other method here
            // shares. This happens on success too, not only on failure.
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
        // Null, not an exception, when the broker has no status row for the name.
        return null;
    }

    /**
     * method to get the data guard messages for the database identified by dbUnqName
     * @param dbUnqName
     * @return
     * @throws ExecutionException 
     * @throws AssistantException 
     */
    public List<String> getDataGuardErrorMessageForDatabase(String dbUnqName)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        verifyNullAndEmpty(dbUnqName, "database unique name");
        // A local variable that hides the field. The query runs on the named database through a
        // remote handle, and only that handle is closed in finally.
        DBInfo dbInfo = null;
        try {
            dbInfo = getDbInfoObject(dbUnqName);
            GenericValidator.verifyNull(dbInfo, "DBInfo object for db " + dbUnqName);
            StepSQLInterface sqlStepInterface = dbInfo.getSQLStepInterface();
            // The handle's current error handler is saved, replaced with
            // DGMessageWithOraErrorListener for just this query, and put back right after it. So
            // the swap does not outlive a query that returns normally.
            SQLErrorHandler existingErrorHandler = sqlStepInterface.getSQLErrorHandler();
            sqlStepInterface.setSQLErrorHandler(new DGMessageWithOraErrorListener());
            String sql = String.format(
                    "select MESSAGE from x$drc where ATTRIBUTE='DATABASE' and OBJECT_ID= (select object_id from x$drc where ATTRIBUTE='DATABASE' and upper(value)='%s')",
                    dbUnqName.toUpperCase().replace("'", "''"));
            logger.log(Level.INFO, "running sql " + sql);
            // Every row is kept, not only the first, so a message that spans several rows comes
            // back whole.
            String[] msgs = dbInfo.executeQuery(sql);
            sqlStepInterface.setSQLErrorHandler(existingErrorHandler);
            if (msgs != null && msgs.length > 0) {
                logger.log(Level.INFO, "dg error message " + Arrays.asList(msgs) + " for a database " + dbUnqName);
                return Arrays.asList(msgs);
            } else {
                logger.log(Level.WARNING, "Unable to check dg status for database " + dbUnqName);
            }
        } finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
        // Null when the query yields no rows.
        return null;

    }

    /**
     *  get apply lag details for a database identified by dbUnqName
     * @param dbUnqName
     * @return
     * @throws ExecutionException
     */
    public long getApplyLag(String dbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        verifyNullAndEmpty(dbUnqName, "database unique name");
        DBInfo dbInfo = null;
        try {
            dbInfo = getDbInfoObject(dbUnqName);
            GenericValidator.verifyNull(dbInfo, "DBInfo object for db " + dbUnqName);
            logger.log(Level.INFO,
                    "running sql select nvl((trunc(sysdate)+to_dsinterval(value)-trunc(sysdate)) * 86400,0) lag  from v$dataguard_stats where name='apply lag'");
            // v$dataguard_stats holds the lag as interval text. Adding it to trunc(sysdate) and
            // subtracting trunc(sysdate) again gives a number of days, times 86400 gives seconds,
            // and nvl turns a null into 0. Example: an interval of 0 00:01:30 gives 90/86400 days,
            // which becomes 90.
            String lag = getStringValue(dbInfo.executeQuery(
                    "select nvl((trunc(sysdate)+to_dsinterval(value)-trunc(sysdate)) * 86400,0) lag  from v$dataguard_stats where name='apply lag'"));
            // No row, or an empty value, is an error rather than zero, so callers can tell a
            // missing lag from no lag.
            if (lag == null || lag.isEmpty()) {
                logger.log(Level.WARNING, "Unable to find apply lag for database " + dbUnqName);
                throw new AssistantException(AssistantErrorCode.UNABLE_TO_GET_LAG_DETAILS_ERR, "apply lag", dbUnqName);
            } else {
                logger.log(Level.INFO, "apply lag " + lag + " seconds ");
                // A result with a fractional part fails parseLong and is rethrown as the same lag
                // error, with the parse error kept as its cause.
                try {
                    return Long.parseLong(lag);
                } catch (NumberFormatException e) {
                    throw new AssistantException(e, AssistantErrorCode.UNABLE_TO_GET_LAG_DETAILS_ERR, "apply lag",
                            dbUnqName);

                }
            }
        } finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
    }

    /**
     * get transport lag details for a database identified by given dbUnqName
     * @param dbUnqName
     * @return
     * @throws ExecutionException
     */
    public long getTransportLag(String dbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        verifyNullAndEmpty(dbUnqName, "database unique name");
        DBInfo dbInfo = null;
        try {
            dbInfo = getDbInfoObject(dbUnqName);
            GenericValidator.verifyNull(dbInfo, "DBInfo object for db " + dbUnqName);
            // Same interval-to-seconds conversion as getApplyLag, on the transport lag row of the
            // named database. A missing or non-integer value throws the same error code, labelled
            // Transport lag.
            String lag = getStringValue(dbInfo.executeQuery(
                    "select nvl((trunc(sysdate)+to_dsinterval(value)-trunc(sysdate)) * 86400,0) lag  from v$dataguard_stats where name='transport lag'"));
            if (lag == null || lag.isEmpty()) {
                logger.log(Level.WARNING, "Unable to find Transport lag for database " + dbUnqName);
                throw new AssistantException(AssistantErrorCode.UNABLE_TO_GET_LAG_DETAILS_ERR, "Transport lag",
                        dbUnqName);
            } else {
                logger.log(Level.INFO, "Transport lag " + lag + " for a database " + dbUnqName);
                try {
                    return Long.parseLong(lag);
                } catch (NumberFormatException e) {
                    throw new AssistantException(e, AssistantErrorCode.UNABLE_TO_GET_LAG_DETAILS_ERR, "Transport lag",
                            dbUnqName);
                }
            }
        } finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
    }

    /**
     * get standby database redo sync details
     * @return
     * @throws ExecutionException
     */
    public HashMap<String, RedoLogSyncDetails> getStandbyRedoSyncInfo() throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // if the given database is standby then it will try checking details from standby node
        if (isDataGuardEnabled()) {
            //map of standby database unique name and redo log sync details
            HashMap<String, RedoLogSyncDetails> standbyRedoSyncStatus = new HashMap<>();
            //get primary database name
            String primaryDb = getPrimaryDatabase();

            //last generated log sequence by Primary
            HashMap<Integer, Long> primaryLogSequenceGenerated = getThreadScnMapFromDb(primaryDb,
                    "select thread#,max(sequence#) from (select distinct thread#,sequence# from v$archived_log where (thread#,first_time) IN (select thread#,max(first_time) from v$archived_log group by thread#) order by 1)group by thread#");

            //get standby db name , if the current node/operation is on primary
            List<String> stbyDbs = null;
            // On a primary, every standby in v$dg_broker_config is checked; on a standby, only its
            // own unique name. If both role checks pass, the standby answer wins because it is
            // assigned last.
            if (isPrimary()) {
                logger.log(Level.INFO, "Checking standby redo sync from primary");
                stbyDbs = getStandbyDatabases();

            }
            // if the current node/operation is on standby
            if (isStandby()) {
                logger.log(Level.INFO, "Checking standby redo sync from standby");
                String dbUnqName = dbInfo.getInitParam("db_unique_name").getValue();
                stbyDbs = Arrays.asList(new String[] { dbUnqName });
            }

            // iterate for all standby db
            if (stbyDbs != null && !stbyDbs.isEmpty()) {

                // One RedoLogSyncDetails per standby. It starts as in sync, and any mismatch below
                // clears that flag for good.
                for (String stbyDb : stbyDbs) {
                    RedoLogSyncDetails redoLogSyncDetails = new RedoLogSyncDetails();

                    //last received Log sequence by Standby .
                    HashMap<Integer, Long> standbyLogSequenceReceived = getThreadScnMapFromDb(stbyDb,
                            "select thread#,max(sequence#) from (select distinct thread#,sequence# from v$archived_log where (thread#,first_time) IN (select thread#,max(first_time) from v$archived_log group by thread#) order by 1)group by thread#");

                    //Get last applied Log sequence from standby
                    HashMap<Integer, Long> standbyLogSequenceApplied = getThreadScnMapFromDb(stbyDb,
                            "select thread#,max(sequence#) from (select distinct thread#,sequence# from v$log_history where (thread#,first_time) IN (select thread#,max(first_time) from v$log_history group by thread#) order by 1) group by thread#");

                    redoLogSyncDetails.setStandbyDBUniqueName(stbyDb);
                    redoLogSyncDetails.setAppliedThreadToSCN(standbyLogSequenceApplied);
                    // The same primary map object is set on every standby's details, so changing
                    // it through one would show in all.
                    redoLogSyncDetails.setGenerateThreadToSCN(primaryLogSequenceGenerated);
                    redoLogSyncDetails.setShippedThreadToSCN(standbyLogSequenceReceived);

                    logger.log(Level.INFO, "Last generated redo from primary " + primaryLogSequenceGenerated);
                    logger.log(Level.INFO, "Last redo received on standby " + standbyLogSequenceReceived);
                    logger.log(Level.INFO, "Last redo applied on standby " + standbyLogSequenceApplied);

                    // compare all details and set the isInSyncWithPrimary accordingly
                    for (Map.Entry<Integer, Long> e : primaryLogSequenceGenerated.entrySet()) {
                        int thread = e.getKey();
                        long generatedScn = e.getValue();
                        if (standbyLogSequenceReceived.containsKey(thread)
                                && standbyLogSequenceApplied.containsKey(thread)) {
                            long receivedScn = standbyLogSequenceReceived.get(thread);
                            long appliedScn = standbyLogSequenceApplied.get(thread);
                            logger.log(Level.INFO,
                                    "primary thread " + thread + " last generated redo " + generatedScn);
                            logger.log(Level.INFO, "standby thread " + thread + " last received redo " + receivedScn);
                            logger.log(Level.INFO, "primary thread " + thread + " last applied redo " + appliedScn);
                            if (generatedScn != receivedScn) {
                                logger.log(Level.WARNING, "Last generated redo scn " + generatedScn
                                        + " is not equal to redo received " + receivedScn + " on standby");
                                redoLogSyncDetails.setInSyncWithPrimary(false);
                            }
                            if (receivedScn != appliedScn) {
                                logger.log(Level.WARNING, "Last received redo scn " + receivedScn
                                        + " is not equal to redo applied " + appliedScn + " on standby");
                                redoLogSyncDetails.setInSyncWithPrimary(false);
                            }
                            if (generatedScn != appliedScn) {
                                redoLogSyncDetails.setInSyncWithPrimary(false);
                            }
                        } else {
                            logger.log(Level.INFO,
                                    "primary database thread scn is not exists in standby database " + thread);
                            redoLogSyncDetails.setInSyncWithPrimary(false);
                        }
                    }
                    standbyRedoSyncStatus.put(stbyDb, redoLogSyncDetails);

                }
            }
            return standbyRedoSyncStatus;
        }
        // Null, not an empty map, when the database is in neither Data Guard role.
        return null;
    }

    /**
* enable/disable redo apply operation for all/given database/databases
*
* @param option ON/OFF
* @throws ExecutionException
*/
    public void setRedoApplyState(DataGuardOptions option) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // Nothing happens when neither role is found. From a primary, each listed standby is
        // edited in turn; from a standby, only the local unique name. Each edit's boolean result
        // is discarded, so one failed edit does not stop the others or raise an error.
        if (isDataGuardEnabled()) {
            //if current node/operation is on primary database
            if (isPrimary()) {
                logger.log(Level.INFO, "Setting the Redo " + option.name() + " from primary database");
                List<String> stbyDbs = getStandbyDatabases();
                if (stbyDbs != null && !stbyDbs.isEmpty()) {
                    logger.log(Level.INFO, "Standby databases " + Arrays.toString(stbyDbs.toArray()));
                    for (String stbyDb : stbyDbs) {
                        setApplyPropertyState(option, stbyDb);
                    }

                }
            }

            //if current node/operation is on standby database
            if (isStandby()) {
                logger.log(Level.INFO, "Setting the Redo " + option.name() + " from standby database");
                setApplyPropertyState(option);

            }
        }
    }

    /**
     * get redo apply state of the standby databases and transport state of the primary database
     * @return
     * @throws AssistantException
     */
    public HashMap<String, DataGuardOptions> getRedoApplyState() throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        HashMap<String, DataGuardOptions> stateMap = null;
        // Null when Data Guard is not enabled. Keys are unique names: each standby maps to its
        // APPLY state, and the primary maps to its TRANSPORT state. A standby whose state reads as
        // neither ON nor OFF is left out, but the primary's entry is put even when its state is
        // null.
        if (isDataGuardEnabled()) {
            stateMap = new HashMap<String, DataGuardOptions>();
            List<String> stbyDbs = getStandbyDatabases();
            if (stbyDbs != null && !stbyDbs.isEmpty()) {
                logger.log(Level.INFO, "Standby databases " + Arrays.toString(stbyDbs.toArray()));
                for (String stbyDb : stbyDbs) {
                    DataGuardOptions state = getApplyPropertyState(stbyDb);
                    if (state != null) {
                        stateMap.put(stbyDb, state);
                    }
                }
            }
            String primaryDb = getPrimaryDatabase();
            DataGuardOptions state = getTransportPropertyState(primaryDb);
            stateMap.put(primaryDb, state);
        }
        return stateMap;
    }

    /**
     * set transport property state for given database */
    public boolean setTransportPropertyState(DataGuardOptions option) throws AssistantException, ExecutionException {
        // Uses this handle's db_unique_name, so the edit targets the local database.
        String dbUnqName = dbInfo.getInitParam("db_unique_name").getValue();
        return setTransportPropertyState(option, dbUnqName);
    }

    /**
     * Set transport property state for given database represented by dbUnqName
     * @param option
     * @return
     * @throws ExecutionException
     */
    public boolean setTransportPropertyState(DataGuardOptions option, String dbUnqName)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("edit");
        args.add("database");
        args.add("'" + dbUnqName + "'");
        args.add("set");
        // Any option whose name is not ON, in any case, sends TRANSPORT-OFF.
        if (option.name().equalsIgnoreCase("ON")) {
            args.add("STATE=TRANSPORT-ON");
        } else {
            args.add("STATE=TRANSPORT-OFF");
        }

        //Connect through the database's TNS alias, defaulting to its unique name.
        String dbTnsAliasName = getDBTnsAliasName(dbUnqName);
        if (dbTnsAliasName == null || dbTnsAliasName.isEmpty()) {
            dbTnsAliasName = dbUnqName;
        }

        // True only on success with exit code 0. A command that can't be run at all throws from
        // runDGMGRLCommand instead of returning false.
        ExecutionResult result = runDGMGRLCommand(args, dbTnsAliasName);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            return true;
        }

        return false;
    }

    /**
     * get transport property state for the current database
     * @return
     * @throws AssistantException
     */
    public DataGuardOptions getTransportPropertyState() throws AssistantException, ExecutionException {
        String dbUnqName = dbInfo.getInitParam("db_unique_name").getValue();
        return getTransportPropertyState(dbUnqName);
    }

    /**
     * get transport property state for given database identified by dbUnqName
     * @param dbUnqName
     * @return
     * @throws AssistantException
     */
    public DataGuardOptions getTransportPropertyState(String dbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("show");
        args.add("database");
        args.add("'" + dbUnqName + "'");

        // Reads 'Intended State' from 'show database'. parseDGMGRLOutput splits each line at its
        // first ':' or '=', so 'Intended State: TRANSPORT-ON' gives ON. APPLY-ON, any other value,
        // or a failed command gives null.
        ExecutionResult result = runDGMGRLCommand(args);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            Properties properties = parseDGMGRLOutput(result.getOutput());
            if (properties != null && !properties.isEmpty()) {
                String state = properties.getProperty("Intended State");
                if (state != null && !state.isEmpty()) {
                    if (state.trim().equalsIgnoreCase("TRANSPORT-ON")) {
                        return DataGuardOptions.ON;
                    } else if (state.trim().equalsIgnoreCase("TRANSPORT-OFF")) {
                        return DataGuardOptions.OFF;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get Transport mode from a database identified by dbUnqName
     * @param dbUnqName
     * @return
     * @throws ExecutionException
     */
    public DGTransportMode getTransportMode(String dbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("show");
        args.add("database");

        args.add("verbose");
        args.add("'" + dbUnqName + "'");

        ExecutionResult result = runDGMGRLCommand(args);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            Properties properties = parseDGMGRLOutput(result.getOutput());
            logger.log(Level.INFO,
                    "Transport mode value got for database " + dbUnqName + " is:" + result.getOutput());
            if (properties != null && !properties.isEmpty()) {
                // A line such as LogXptMode = 'SYNC' is split at '=' into the key LogXptMode and
                // the value 'SYNC'. The quotes are removed below before the enum lookup. Whatever
                // getEnumMember returns for unknown text is passed back unchanged.
                String state = properties.getProperty("LogXptMode");
                if (state == null) {
                    return null;
                }
                // LogXptMode value from dgmgrl output is quoted, strip the quotes to match the enum values
                state = state.replace("'", "");
                DGTransportMode dgTransportMode = DGTransportMode.getEnumMember(state);
                logger.log(Level.INFO, "Transport mode detected for database " + dbUnqName + " is:" + dgTransportMode);
                return dgTransportMode;
            }
        }
        return null;
    }

    /**
     * Method is used to fetch the FastStartFailover properties from the Dataguard configuration.
     * 
     * @return map of the FastStartFailover properties
     * @throws AssistantException 
     * @throws ExecutionException 
     */
    public Map<String, String> getFSFOProperties() throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        Map<String, String> fsfoProperties = new HashMap<>();
        List<String> args = new ArrayList<String>();
        args.add("show");
        args.add("configuration");
        args.add("verbose");
        ExecutionResult result = runDGMGRLCommand(args);
        logger.log(Level.INFO, "OUTPUT " + result.getOutput().toString());
        Properties properties = parseDGMGRLOutput(result.getOutput());
        if (properties != null) {

            // Either key maps to null when the parsed listing lacks that line. The returned map
            // itself is never null.
            fsfoProperties.put("fastStartFailover", properties.getProperty("Fast-Start Failover"));
            fsfoProperties.put("autoReinstate", properties.getProperty("FastStartFailoverAutoReinstate"));

        }
        return fsfoProperties;
    }

    /**
     * set apply property state for given database 
     * @param option
     * @return
     * @throws AssistantException
     */
    public boolean setApplyPropertyState(DataGuardOptions option) throws AssistantException, ExecutionException {
        String dbUnqName = dbInfo.getInitParam("db_unique_name").getValue();
        return setApplyPropertyState(option, dbUnqName);
    }

    /**
     * Sends 'edit database '<name>' set STATE=APPLY-ON', or APPLY-OFF for any other option name. A
     * null option runs nothing and returns false.
     */
    public boolean setApplyPropertyState(DataGuardOptions option, String dbUnqName)
            throws AssistantException, ExecutionException {

        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");

        args.add("edit");
        args.add("database");
        args.add("'" + dbUnqName + "'");
        args.add("set");
        if (option != null) {
            if ("ON".equalsIgnoreCase(option.name())) {
                args.add("STATE=APPLY-ON");
            } else {
                args.add("STATE=APPLY-OFF");
            }

            String dbTnsAliasName = null;
            String localDbUnqName = dbInfo.getInitParam("db_unique_name").getValue();
            String dbUser = dbInfo.getDbUserName();
            String dbUserPwd = dbInfo.getDbUserPassword();

            // Another database is reached through its TNS alias. The local database uses its alias
            // only when the handle has both a user and a password; otherwise the alias stays null.
            // With a null alias, runDGMGRLCommand falls back to the remote connect string or the
            // bequeathed '/' login. An alias lookup that finds nothing also leaves null, with the
            // same fallback.
            if (!dbUnqName.equalsIgnoreCase(localDbUnqName)) {
                dbTnsAliasName = getDBTnsAliasName(dbUnqName);
            } else if (dbUser != null && !dbUser.isEmpty() && dbUserPwd != null && !dbUserPwd.isEmpty()) {
                dbTnsAliasName = getDBTnsAliasName(dbUnqName);
            }
            ExecutionResult result = runDGMGRLCommand(args, dbTnsAliasName);
            if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * get apply property state for the current database
     * @return
     * @throws AssistantException
     */
    public DataGuardOptions getApplyPropertyState() throws AssistantException, ExecutionException {
        String dbUnqName = dbInfo.getInitParam("db_unique_name").getValue();
        return getApplyPropertyState(dbUnqName);
    }

    /**
     * get apply property state for given database identified by dbUnqName
     * @param dbUnqName
     * @return
     * @throws AssistantException
     */
    public DataGuardOptions getApplyPropertyState(String dbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("show");
        args.add("database");
        args.add("'" + dbUnqName + "'");

        ExecutionResult result = runDGMGRLCommand(args);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            Properties properties = parseDGMGRLOutput(result.getOutput());
            if (properties != null && !properties.isEmpty()) {
                // Mirrors getTransportPropertyState but accepts only APPLY-ON and APPLY-OFF.
                // TRANSPORT-* states give null.
                String state = properties.getProperty("Intended State");
                if (state != null && !state.isEmpty()) {
                    if (state.trim().equalsIgnoreCase("APPLY-ON")) {
                        return DataGuardOptions.ON;
                    } else if (state.trim().equalsIgnoreCase("APPLY-OFF")) {
                        return DataGuardOptions.OFF;
                    }
                }
            }
        }
        return null;
    }

    /**
     * the list of the standby database 
     * @return
     * @throws AssistantException
     */
    public List<String> getStandbyDatabases() throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // One row per broker member whose role ends in STANDBY. The list from Arrays.asList is
        // fixed-size. When there are none the method returns null rather than an empty list, so
        // callers test for both.
        String[] output = dbInfo
                .executeQuery("select database from v$dg_broker_config where DATAGUARD_ROLE like '%STANDBY'");
        if (output != null && output.length > 0) {
            return Arrays.asList(output);
        } else {
            logger.log(Level.WARNING, "no standbys detected");
        }
        return null;
    }

    /**
     * get primary database name
     * @return
     * @throws AssistantException
     */
    public String getPrimaryDatabase() throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        if (primaryDBName != null && !primaryDBName.isEmpty()) {
            logger.log(Level.INFO, "Returning cached value for primary db name:" + primaryDBName);
            return primaryDBName;
        }

        List<String> args = new ArrayList<String>();
        args.add("show");
        args.add("configuration");
        args.add("verbose");
        // Runs 'show configuration verbose'. The Members: map built by parseDGMGRLOutput pairs
        // each name with its type text; for example, 'DB1 - Primary database' gives DB1 ->
        // 'Primary database'. The entry whose type holds 'primary database' in any case becomes
        // the cached name. No match returns null and leaves the cache empty.
        ExecutionResult result = runDGMGRLCommand(args);
        logger.log(Level.INFO, "OUTPUT " + result.getOutput().toString());
        Properties properties = parseDGMGRLOutput(result.getOutput());
        if (properties != null) {
            Map<String, String> propValues = getPropertyValueFromProperties(properties, "Members:");
            if (propValues != null && !propValues.isEmpty()) {
                for (String dbUnqName : propValues.keySet()) {

                    String dbType = propValues.get(dbUnqName);
                    if (dbType != null && !dbType.isEmpty() && dbType.toLowerCase().contains("primary database")) {
                        logger.log(Level.INFO, "Primary Database " + dbUnqName);
                        primaryDBName = dbUnqName;
                    }
                }

            }
        }
        return primaryDBName;
    }

    /**
     * Method to return Data Guard configuration status.
     * 
     * @return String
     * @throws ExecutionException
     */
    public String getDGConfigurationStatus() throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        String configStatus;
        List<String> args = new ArrayList<String>();

        args.add("show");
        args.add("configuration");
        args.add("status");
        ExecutionResult result = runDGMGRLCommand(args);
        logger.log(Level.INFO, "OUTPUT " + result.getOutput().toString());
        Properties properties = parseDGMGRLOutput(result.getOutput());
        // The key lookup is exact and case-sensitive on 'status'. A value starting with WARNING in
        // any case is folded to the lower-case word warning. Other values come back as parsed, and
        // null comes back when the key is absent.
        configStatus = properties != null ? properties.getProperty("status") : null;

        //any warning status is reported as "warning"
        if (configStatus != null && !configStatus.isEmpty() && configStatus.toUpperCase().startsWith("WARNING")) {
            configStatus = "warning";
        }

        return configStatus;
    }

    /**
     * get latest primary database tde key
     * @return
     * @throws AssistantException
     * @throws ExecutionException
     */
    public String getLatestTDEKeyFromPrimary(String pdbName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // The primary is reached through a remote handle built from the broker's primary name. If
        // that name can't be found, getDbInfoObject gives null and the method throws the
        // primary-info error below.
        DBInfo dbInfoObj = getDbInfoObject(getPrimaryDatabase());
        if (dbInfoObj != null) {
            String[] output = null;
            try {
                //In case of the pdb, in order to fetch the correct tde master key, need to check the V$ENCRYPTION_KEY table inside the pdb
                if (pdbName != null && !pdbName.isEmpty()) {
                    output = dbInfoObj.executeQuery("select KEY_ID from V$ENCRYPTION_KEYS order by CREATION_TIME desc",
                            pdbName, true);
                } else {
                    output = dbInfoObj.executeQuery("select KEY_ID from V$ENCRYPTION_KEYS order by CREATION_TIME desc");
                }
            } finally {
                // Closed in finally, so the remote connection is released even when the query
                // throws.
                dbInfoObj.closeSQLConnection();
            }
            logger.log(Level.INFO, "sql statement output " + Arrays.toString(output));
            // Rows come newest first by CREATION_TIME, so the first row, trimmed, is the latest
            // key. No rows gives null.
            if (output != null && output.length > 0) {
                return output[0].trim();
            }
        } else {
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_PRIMARY_DB_INFO_ERR);
        }
        return null;
    }

    /**
     * activate master key in primary db
     * @param masterKeyID
     * @throws AssistantException
     * @throws ExecutionException
     */
    public void activateMasterKeyInPrimaryDB(String masterKeyID, String tdeKeystorePassword, boolean isAutoLoginKeystore,
            String pdbName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        String primaryDB = getPrimaryDatabase();
        // Same lookup path as getLatestTDEKeyFromPrimary. A null handle means no primary could be
        // resolved.
        DBInfo dbInfoObj = getDbInfoObject(primaryDB);
        if (dbInfoObj != null) {
            try {
                //For a pdb the master key is activated in the primary pdb
                if (pdbName != null && !pdbName.isEmpty()) {
                    logger.log(Level.INFO,
                            "Activating master key " + masterKeyID + " on primary db for pdb:" + pdbName);
                    TransparentDataEncryptionHelper.getInstance().activateMasterKeyInPDB(
                            dbInfoObj.getSQLStepInterface(), masterKeyID, tdeKeystorePassword, isAutoLoginKeystore,
                            pdbName, true);
                } else {
                    logger.log(Level.INFO, "Activating master key " + masterKeyID + " on primary db " + primaryDB);
                    TransparentDataEncryptionHelper.getInstance().activateMasterKey(dbInfoObj.getSQLStepInterface(),
                            masterKeyID, tdeKeystorePassword, isAutoLoginKeystore);
                }
                logger.log(Level.INFO, "Activated master key " + masterKeyID);
            } catch (SQLFatalErrorException | InterruptedException e) {
                // SQL fatal errors and interruptions are rethrown as AssistantException with the
                // cause kept. The remote handle is closed either way.
                throw new AssistantException(e);
            } finally {
                dbInfoObj.closeSQLConnection();
            }
        } else {
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_PRIMARY_DB_INFO_ERR);
        }
    }

    /**
     * Method to get the TNS alias (DG connect identifier) of a database.
     * 
     * @param dbUnqName
     * @return
     * @throws ExecutionException
     */
    public String getDBTnsAliasName(String dbUnqName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        ExecutionResult result = null;
        String dbAliasName = null;
        Properties properties = null;
        verifyNullAndEmpty(dbUnqName, "database unique name");

        args.add("show");
        args.add("database");
        args.add("'" + dbUnqName + "'");
        args.add("DGConnectIdentifier");

        try {
            // Any failure, including one thrown by the command runner, is logged and treated like
            // an empty answer, so the SQL fallback below still runs.
            result = runDGMGRLCommand(args);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Unable to determine TNS alias for " + dbUnqName + " using dgmgrl ", e);
            result = null;
        }

        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            properties = parseDGMGRLOutput(result.getOutput());

            if (properties != null && !properties.isEmpty()) {
                dbAliasName = properties.getProperty("DGConnectIdentifier");

                if (dbAliasName != null && !dbAliasName.isEmpty()) {
                    // A line such as DGConnectIdentifier = 'x_alias' yields x_alias once every
                    // quote is stripped and the value trimmed.
                    dbAliasName = dbAliasName.replace("'", "").trim();
                } else {
                    logger.log(Level.WARNING, String.format(
                            "Unable to determine TNS Alias for '%s' from DGMGRL, " + "connect_identifier is null",
                            dbUnqName));
                    dbAliasName = null;
                }
            } else {
                logger.log(Level.WARNING, String.format(
                        "Unable to determine TNS Alias for '%s' from DGMGRL since " + "properties is null", dbUnqName));
                properties = null;
            }
        }

        // Fall back to the broker config view
        if (result == null || properties == null || dbAliasName == null) {
            // The fallback also covers a dgmgrl run that failed, because properties then stays
            // null. The name is matched in lower case against v$dg_broker_config, with single
            // quotes doubled, on this handle. getStringValue turns no rows into an empty string,
            // which returns null.
            String sql = String.format(
                    "select CONNECT_IDENTIFIER from v$dg_broker_config where lower(DATABASE)=lower('%s')",
                    dbUnqName.replace("'", "''"));
            dbAliasName = getStringValue(dbInfo.executeQuery(sql));
            if (dbAliasName == null || dbAliasName.isEmpty()) {
                logger.log(Level.WARNING,
                        String.format("Unable to determine TNS Alias for '%s' from DGMGRL", dbUnqName));
                return null;
            } else {
                dbAliasName = dbAliasName.trim();
            }
        }

        logger.log(Level.INFO, "DG Alias " + dbAliasName);
        return dbAliasName;
    }

    /**
     * Method is used to create a Data Guard configuration.
     * 
     * @param configName
     * @param primaryDBUniqueName
     * @param primaryDBConnString
     * @param standbyDBUniqueName
     * @param standbyDBConnString
     * @return boolean result of the Data Guard configuration process
     * @throws ExecutionException
     */
    public boolean createDGConfiguration(String configName, String primaryDBUniqueName, String primaryDBConnString,
            String standbyDBUniqueName, String standbyDBConnString) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering createDGConfiguration method");

        // In the new configuration, the primary's connect identifier is its unique name, while
        // dgmgrl itself connects through primaryDBConnString. The text is split on spaces only
        // because runDGMGRLCommand joins the args with spaces again, so the command reaches dgmgrl
        // unchanged.
        String createDGMGRLCmdString = String.format(
                "create configuration %s as primary database is '%s' connect identifier is '%s'", configName,
                primaryDBUniqueName, primaryDBUniqueName);

        List<String> createDGMGRLCmd = Arrays.asList(createDGMGRLCmdString.split(" "));

        ExecutionResult createResult = runDGMGRLCommand(createDGMGRLCmd, primaryDBConnString);
        if (createResult != null && createResult.isSuccess() && createResult.getExitCode() == 0) {
            logger.log(Level.INFO, "DG configuration created successfully. Enabling DG configuration");

            // Enabling runs only after the create succeeded. Either failure logs dgmgrl's output
            // and returns false, and a configuration that was created but not enabled is left in
            // place.
            List<String> enableConfigurationCmd = new ArrayList<String>();
            enableConfigurationCmd.add("enable");
            enableConfigurationCmd.add("configuration");
            ExecutionResult enableConfigurationResult = runDGMGRLCommand(enableConfigurationCmd, primaryDBConnString);
            if (enableConfigurationResult != null && enableConfigurationResult.isSuccess()
                    && enableConfigurationResult.getExitCode() == 0) {
                logger.log(Level.INFO, "DG configuration has been enabled");
                return true;
            } else {
                logger.log(Level.WARNING, "Unable to enable DG configuration");
                if (enableConfigurationResult != null && enableConfigurationResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + enableConfigurationResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Unable to create DGMGRL configuration");
            if (createResult != null && createResult.getOutput() != null) {
                logger.log(Level.WARNING, "OUTPUT " + createResult.getOutput().toString());
            }

        }

        return false;
    }

    /**
     * Method is used to set Data Guard protection mode.
     * 
     * @param primaryDBConnString
     * @param dgProtectionMode
     * @return boolean result of the Data Guard protection mode configuration process
     * @throws ExecutionException
     */
    public boolean setDGProtectionMode(String primaryDBConnString, DataGuardProtectionMode dgProtectionMode)
            throws ExecutionException, AssistantException {
        logger.log(Level.INFO, "Entering setDGProtectionMode method");

        // A null mode, or one whose text is empty, runs nothing and returns false. Otherwise the
        // mode text is placed after 'edit configuration set protection mode as' and sent through
        // the primary's connection.
        if (dgProtectionMode != null && !dgProtectionMode.getDataGuardProtectionMode().isEmpty()) {
            String dgProtectionModeString = dgProtectionMode.getDataGuardProtectionMode();
            logger.log(Level.INFO,
                    "Changing Data Guard configuration to use " + dgProtectionModeString + " protection mode.");

            String setDGProtectionCmdString = String.format("edit configuration set protection mode as %s",
                    dgProtectionModeString);

            List<String> setDGProtectionCmd = Arrays.asList(setDGProtectionCmdString.split(" "));

            ExecutionResult dgmgrlResult = runDGMGRLCommand(setDGProtectionCmd, primaryDBConnString);

            if (dgmgrlResult != null && dgmgrlResult.isSuccess() && dgmgrlResult.getExitCode() == 0) {
                logger.log(Level.INFO, "Data Guard protection mode configured successfully.");
                return true;
            } else {
                logger.log(Level.WARNING, "Unable to set Data Guard protection mode.");
                if (dgmgrlResult != null && dgmgrlResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + dgmgrlResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Data Guard protection mode is null or empty.");
        }

        return false;
    }

    /**
     * Method is used to set Data Guard transport mode.
     * 
     * @param dbUniqueName
     * @param dgTransportMode
     * @return boolean result of the Data Guard transport mode configuration process
     * @throws ExecutionException
     */
    public boolean setDGTransportMode(String dbUniqueName, DGTransportMode dgTransportMode)
            throws ExecutionException, AssistantException {
        logger.log(Level.INFO, "Entering setDGTransportMode method");

        if (dgTransportMode != null && !dgTransportMode.getDGTransportMode().isEmpty()) {
            String dgTransportModeString = dgTransportMode.getDGTransportMode();
            logger.log(Level.INFO,
                    "Changing Data Guard configuration to use " + dgTransportModeString + " transport mode.");

            // The property value is not quoted, and the unique name also serves as the connect
            // identifier for dgmgrl. The database must therefore be reachable under its own unique
            // name.
            String setDGTransportCmdString = String.format("edit database %s set property 'LogXptMode'= %s",
                    dbUniqueName, dgTransportModeString);

            List<String> setDGTransportCmd = Arrays.asList(setDGTransportCmdString.split(" "));

            ExecutionResult dgmgrlResult = runDGMGRLCommand(setDGTransportCmd, dbUniqueName);

            if (dgmgrlResult != null && dgmgrlResult.isSuccess() && dgmgrlResult.getExitCode() == 0) {
                logger.log(Level.INFO, "Data Guard transport mode configured successfully.");
                return true;
            } else {
                logger.log(Level.WARNING, "Unable to set Data Guard transport mode.");
                if (dgmgrlResult != null && dgmgrlResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + dgmgrlResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Data Guard transport mode is null or empty.");
        }

        return false;
    }

    /**
     * Method is used to set DGMGRL property.
     * 
     * @param propertyName
     * @param propertyValue
     * @return boolean result of the setting the property
     * @throws ExecutionException
     */
    public boolean setDGMGRLProperty(String propertyName, String propertyValue)
            throws ExecutionException, AssistantException {
        // A null connection string makes the three-argument overload use this handle's default
        // connection.
        return setDGMGRLProperty(null, propertyName, propertyValue);
    }

    public boolean setDGMGRLProperty(String connString, String propertyName, String propertyValue)
            throws ExecutionException, AssistantException {
        logger.log(Level.INFO, "Entering setDGMGRLProperty method");

        if (propertyName != null && !propertyName.isEmpty() && propertyValue != null && !propertyValue.isEmpty()) {
            logger.log(Level.INFO, "Changing DGMGRL property " + propertyName + " to: " + propertyValue);

            // Name and value are each wrapped in single quotes. Both must be non-empty, or nothing
            // runs and false is returned.
            String setDGMGRLPropertyCmdString = String.format("edit configuration set property '%s'='%s'",
                    propertyName, propertyValue);
            List<String> setDGMGRLPropertyCmd = Arrays.asList(setDGMGRLPropertyCmdString.split(" "));

            ExecutionResult dgmgrlResult = null;
            if (connString != null && !connString.isEmpty()) {
                dgmgrlResult = runDGMGRLCommand(setDGMGRLPropertyCmd, connString);
            } else {
                dgmgrlResult = runDGMGRLCommand(setDGMGRLPropertyCmd);
            }

            if (dgmgrlResult != null && dgmgrlResult.isSuccess() && dgmgrlResult.getExitCode() == 0) {
                logger.log(Level.INFO, propertyName + " set successfully.");
                return true;
            } else {
                logger.log(Level.WARNING, "Unable to set " + propertyName);
                if (dgmgrlResult != null && dgmgrlResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + dgmgrlResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Property to set is null or empty");
        }

        return false;
    }

    /**
     * Method is used to set the Data Guard property for a database.
     * 
     * @param connString
     * @param dbUniqueName
     * @param propertyName
     * @param propertyValue
     * @return boolean result of setting the database property
     * @throws ExecutionException
     */
    public boolean setDatabaseDGProperty(String connString, String dbUniqueName, String propertyName,
            String propertyValue) throws ExecutionException, AssistantException {
        logger.log(Level.INFO, "Entering setDatabaseDGProperty method");

        if (propertyName != null && !propertyName.isEmpty() && propertyValue != null && !propertyValue.isEmpty()) {
            logger.log(Level.INFO, "Changing database DG property " + propertyName + " to: " + propertyValue);

            // Same checks and quoting as setDGMGRLProperty, but the edit is scoped to one
            // database. It is always sent through the given connection string, which may be null
            // and then falls back to the default connection.
            String setDatabaseDGPropertyCmdString = String.format("edit database '%s' set property '%s'='%s'",
                    dbUniqueName, propertyName, propertyValue);

            List<String> setDatabaseDGPropertyCmd = Arrays.asList(setDatabaseDGPropertyCmdString.split(" "));

            ExecutionResult dgmgrlResult = runDGMGRLCommand(setDatabaseDGPropertyCmd, connString);

            if (dgmgrlResult != null && dgmgrlResult.isSuccess() && dgmgrlResult.getExitCode() == 0) {
                logger.log(Level.INFO, propertyName + " set successfully.");
                return true;
            } else {
                logger.log(Level.WARNING, "Unable to set " + propertyName);
                if (dgmgrlResult != null && dgmgrlResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + dgmgrlResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Property to set is null or empty");
        }

        return false;
    }

    /** 
     * Method is used to fetch the Data Guard property for a database.
     * @param dbUnqName
     * @param propertyName
     * @return
     * @throws AssistantException
     * @throws ExecutionException
     */
    public String getDatabaseDGProperty(String dbUnqName, String propertyName)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        verifyNullAndEmpty(propertyName, "dataguard property name");
        args.add("show");
        args.add("database");
        args.add("verbose");
        args.add("'" + dbUnqName + "'");

        String propertyValue = null;
        ExecutionResult result = runDGMGRLCommand(args);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            Properties properties = parseDGMGRLOutput(result.getOutput());
            if (properties != null && !properties.isEmpty()) {
                String state = properties.getProperty(propertyName);
                if (state != null && !state.isEmpty()) {
                    // Every single quote is removed, not only the surrounding ones. An absent or
                    // empty value leaves null.
                    propertyValue = state.replace("'", "");
                }
                logger.log(Level.INFO, propertyName + " detected for database " + dbUnqName + " is:" + propertyValue);
            }
        }
        return propertyValue;
    }

    /**
     * Method is used to add standy database to Data Guard configuration.
     * 
     * @param primaryDBConnString
     * @param standbyDBUniqueName
     * @param standbyDBConnString
     * @return boolean result of the the operation to add standby database
     * @throws ExecutionException
     */
    public boolean addStandbyDatabaseToDGConfiguration(String primaryDBConnString, String standbyDBUniqueName,
            String standbyDBConnString) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering addStandbyDatabaseToDGConfiguration method");
        // Waits for the standby's broker through the standby connection string, up to 20 tries 10
        // seconds apart, before changing the configuration. If it never answers, nothing is added
        // and false is returned.
        if (isDataGuardBrokerAvailableOnRemoteDB(20, 10, standbyDBConnString)) {
            logger.log(Level.INFO,
                    "Adding standby database " + standbyDBUniqueName + " to Data Guard broker configuration");
            // The standby's connect identifier is its unique name, and the add runs through the
            // primary's connection.
            String addStandbyDatabaseCmdString = String.format("add database '%s' as connect identifier is '%s'",
                    standbyDBUniqueName, standbyDBUniqueName);

            // The "maintained as physical" clause is only added for versions prior to 23
            if (!DBCAHome.getInstance().isVersion23OrHigher()) {
                logger.log(Level.INFO, "Adding 'maintained as physical' clause to add standby dgmgrl command.");
                addStandbyDatabaseCmdString += " maintained as physical";
            }

            List<String> addStandbyDatabaseCmd = Arrays.asList(addStandbyDatabaseCmdString.split(" "));

            ExecutionResult addStandbyDatabaseResult = runDGMGRLCommand(addStandbyDatabaseCmd, primaryDBConnString);

            if (addStandbyDatabaseResult != null && addStandbyDatabaseResult.isSuccess()
                    && addStandbyDatabaseResult.getExitCode() == 0) {
                logger.log(Level.INFO,
                        "Standby database " + standbyDBUniqueName + " added to Data Guard broker configuration");

                // The enable is sent only after the add succeeded. If it fails, the standby stays
                // added but disabled, and the method returns false without logging the enable
                // output.
                String enableStandbyDatabaseCmdString = String.format("enable database %s ", standbyDBUniqueName);

                List<String> enableStandbyDatabaseCmd = Arrays.asList(enableStandbyDatabaseCmdString.split(" "));
                logger.log(Level.INFO, "Enabling standby database in DG broker configuration");

                ExecutionResult enableStandbyDatabaseResult = runDGMGRLCommand(enableStandbyDatabaseCmd,
                        primaryDBConnString);

                if (enableStandbyDatabaseResult != null && enableStandbyDatabaseResult.isSuccess()
                        && enableStandbyDatabaseResult.getExitCode() == 0) {
                    logger.log(Level.INFO, "Standby database enabled successfully");
                    return true;
                }

            } else {
                logger.log(Level.WARNING, "Unable to add standby database to Data Guard configuration");
                if (addStandbyDatabaseResult != null && addStandbyDatabaseResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + addStandbyDatabaseResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Data Guard Broker is not available in the standby database");
        }

        return false;
    }

    /**
     * get database software version 
     * @param dbUnqName
     * @return
     * @throws AssistantException 
     * @throws ExecutionException 
     */
    public Version getDatabaseSoftwareVersion(String dbUnqName) throws AssistantException, ExecutionException {
        verifyNullAndEmpty(dbUnqName, "database unique name");
        DBInfo dbInfo = null;
        try {
            dbInfo = getDbInfoObject(dbUnqName);
            GenericValidator.verifyNull(dbInfo, "DBInfo object for db " + dbUnqName);
            // Runs on the named database through a remote handle, which is closed in finally. An
            // empty answer gives null; otherwise the text is parsed with Version.parseVersion.
            String version = getStringValue(dbInfo.executeQuery("select version_full from v$instance;"));
            if (version != null && !version.isEmpty()) {
                return Version.parseVersion(version);
            }
            return null;

        } finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }
    }

    /**
     * get current database role with respect to the dataguard 
     * @return
     * @throws AssistantException
     */
    public StandbyDBType getStandbyDBType() throws AssistantException {
        String role = getStringValue(dbInfo.executeQuery("select database_role from v$database"));
        if (role != null && !role.isEmpty()) {
            logger.log(Level.INFO, "database role is " + role);
            // The role text from v$database, trimmed, is mapped by StandbyDBType.getStandbyDBType.
            // An empty role gives null.
            return StandbyDBType.getStandbyDBType(role.trim());
        }
        return null;
    }

    /**
     * This API is used to check if auto failover option has selected for the given database.
     * @return boolean
     * @throws AssistantException
     */
    public boolean isFSFOEnabled() throws AssistantException {
        logger.log(Level.INFO, "Entering method " + "isFSFOEnabled");

        String status = getStringValue(dbInfo.executeQuery("select FS_FAILOVER_MODE from v$database"));
        if (status != null && !status.trim().isEmpty()) {
            logger.log(Level.INFO, "FSFO Status: " + status);
            // Any non-blank mode other than Disabled, in any case, counts as enabled. A blank or
            // missing value counts as disabled.
            if (status.equalsIgnoreCase("Disabled")) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * update DG FastStartFailover option with given operation
     * @param operation ENABLE/DISABLE
     * @throws ExecutionException
     */
    public void updateFastStartFailover(FastStartFailoverOptions operation)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + "updateFastStartFailover");
        List<String> args = new ArrayList<String>();
        // The operation's toString text is the verb placed in front of FAST_START FAILOVER in the
        // dgmgrl command.
        args.add(operation.toString());
        args.add("FAST_START FAILOVER");
        ExecutionResult result = null;
        // Up to three attempts. An attempt counts only when dgmgrl succeeds and v$database then
        // shows the mode the operation asked for. A 15-second sleep follows every failed attempt,
        // the third included, so a full failure sleeps 45 seconds before the exception.
        for (int i = 1; i <= 3; i++) {
            logger.log(Level.INFO, "Attempt:" + i + " to update FastStartFailover property");
            result = runDGMGRLCommand(args);
            if (result != null && result.isSuccess() && (result.getExitCode() == 0)
                    && checkIsFastStartFailoverUpdated(operation)) {
                return;
            }

            logger.log(Level.INFO, "Failed to update FastStartFailover property. Waiting 15 before retrying.");

            try {
                Thread.sleep(15000L);
            } catch (InterruptedException e) {
                //ignore
            }
        }

        // Throws with the ORA- messages when the last output has them; otherwise throws with
        // the last output.
        if (result != null) {
            // The ORA code-to-message map from the last output goes into the error when it has
            // entries. Otherwise the raw last output is used, or null if every attempt returned no
            // result.
            Map<String, String> errorMessage = parseORAMessages(result.getOutput());
            if (errorMessage != null && !errorMessage.isEmpty()) {
                throw new AssistantException(DBCAErrorCode.UNABLE_TO_UPDATE_DG_FAST_START_FAILOVER_PROPERTY_ERR,
                        operation, errorMessage);
            }
        }
        throw new AssistantException(DBCAErrorCode.UNABLE_TO_UPDATE_DG_FAST_START_FAILOVER_PROPERTY_ERR,
                operation, result != null ? result.getOutput() : null);
    }

    /**
     * Confirms the outcome through isFSFOEnabled. DISABLE needs the mode to read Disabled, ENABLE
     * needs any other non-blank value, and any other operation gives false.
     */
    private boolean checkIsFastStartFailoverUpdated(FastStartFailoverOptions operation) throws AssistantException {
        boolean isFastStartFailoverEnabled = isFSFOEnabled();
        if (FastStartFailoverOptions.DISABLE == operation && !isFastStartFailoverEnabled) {
            return true;
        } else if (FastStartFailoverOptions.ENABLE == operation && isFastStartFailoverEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Builds a map from ORA code to message for lines holding 'ORA-'. Text up to 'Error:' is
     * dropped first, the line is split on ':', and the code part is trimmed to its ORA-digits
     * match. Example: '  Error: ORA-12345: text here' gives ORA-12345 -> 'text here'. Only text
     * between the first and second ':' is kept, a repeated code keeps the later message, and
     * output with no ORA line leaves the map null.
     */
    private Map<String, String> parseORAMessages(List<String> output) {
        Map<String, String> messages = null;
        if (output != null && !output.isEmpty()) {
            Pattern pattern = Pattern.compile("ORA-(\\d+)");
            String[] tokens = null;
            for (String line : output) {
                if (line != null && line.contains("ORA-")) {
                    if (messages == null) {
                        messages = new HashMap<>();
                    }
                    line = line.contains("Error:") ? line.split("Error:\\s*", 2)[1] : line;
                    tokens = line.split(":");
                    if (tokens != null && tokens.length > 1) {
                        String oraCode = tokens[0].trim();
                        Matcher matcher = pattern.matcher(oraCode);
                        if (matcher.find()) {
                            oraCode = matcher.group(0);
                        }
                        messages.put(oraCode, tokens[1].trim());
                    }
                }
            }
        }
        return messages;
    }

    /** 
     * Get the value of a property of DG configuration.
     * @param propName is the DGMGRL property name
     * @throws AssistantException
     * @throws ExecutionException 
     */
    public String getDGConfigurationProperties(String propName) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + "getDGConfigurationProperties");
        List<String> args = new ArrayList<String>();
        args.add("show");
        args.add("configuration");
        args.add("verbose");
        ExecutionResult result = runDGMGRLCommand(args);
        logger.log(Level.INFO, "OUTPUT " + result.getOutput().toString());
        Properties properties = parseDGMGRLOutput(result.getOutput());
        if (properties != null) {
            // Property names are matched exactly as parsed, that is, the trimmed text before the
            // first ':' or '=' on a line. An empty value is reported as null, like a missing one.
            String propValue = properties.getProperty(propName);
            if (propValue != null && !propValue.isEmpty()) {
                logger.log(Level.INFO, "DGMGRL prop name " + propName + " value " + propValue);
                return propValue;
            }
        }
        return null;
    }

    /**
     * Null instance name. On RAC before 23 this edits every instance with '*'; from 23 on it sets
     * the parameter with no sid clause.
     */
    public boolean setDBInstanceDGProperty(String connString, String dbUniqueName, String propertyName,
            String propertyValue, boolean isRAC) throws ExecutionException, AssistantException {
        return setDBInstanceDGProperty(connString, dbUniqueName, null, propertyName, propertyValue, isRAC);
    }

    /**
     * Method is used to set the Data Guard property for a database Instance.
     *  
     */
    public boolean setDBInstanceDGProperty(String connString, String dbUniqueName, String dbInstanceName,
            String propertyName, String propertyValue, boolean isRAC) throws ExecutionException, AssistantException {
        logger.log(Level.INFO, "Entering setDBInstanceDGProperty method");

        if (propertyName != null && !propertyName.isEmpty() && propertyValue != null && !propertyValue.isEmpty()) {
            logger.log(Level.INFO, "Changing db instance DG property " + propertyName + " to: " + propertyValue);
            boolean isVersion23OrHigher = DBCAHome.getInstance().getVersionObj()
                    .compareTo(OracleHome.VERSION_23_0, 2) >= 0;

            StringBuilder cmd = new StringBuilder();
            //Before 23: RAC edits the named instance (or all instances), single instance edits the database,
            //then the property is set
            if (!isVersion23OrHigher) {
                if (isRAC) {
                    if (dbInstanceName != null && !dbInstanceName.isEmpty()) {
                        cmd.append(String.format("edit instance '%s' on database '%s'", dbInstanceName,
                                dbUniqueName));
                    } else {
                        cmd.append(String.format("edit instance * on database '%s'", dbUniqueName));
                    }
                } else {
                    cmd.append(String.format("edit database '%s'", dbUniqueName));
                }
                // Before 23 the command reads, for example, edit instance 'i1' on database 'db'
                // set property 'p'='v', or edit database 'db' set property 'p'='v' for a single
                // instance.
                cmd.append(String.format(" set property '%s'='%s'", propertyName, propertyValue));
            } else { //23 and higher: edit the database and set a parameter, scoped by sid for a named RAC instance
                cmd.append(String.format("edit database '%s'", dbUniqueName));
                if (isRAC && dbInstanceName != null && !dbInstanceName.isEmpty()) {
                    // From 23 on, a parameter is set rather than a property. The backslash-escaped
                    // double quotes keep the sid clause's quotes from closing the double-quoted
                    // string that runDGMGRLCommand wraps around all the args.
                    cmd.append(String.format(" set parameter '%s'='%s' \\\"sid='%s'\\\"",
                            propertyName, propertyValue, dbInstanceName));
                } else {
                    cmd.append(String.format(" set parameter '%s'='%s'", propertyName,
                            propertyValue));
                }
            }
            String setDBInstanceDGPropertyCmdString = cmd.toString();

            List<String> setDBInsDGPropertyCmd = Arrays.asList(setDBInstanceDGPropertyCmdString.split(" "));

            ExecutionResult dgmgrlResult = runDGMGRLCommand(setDBInsDGPropertyCmd, connString);

            if (dgmgrlResult != null && dgmgrlResult.isSuccess() && dgmgrlResult.getExitCode() == 0) {
                logger.log(Level.INFO, propertyName + " set successfully.");
                return true;
            } else {
                logger.log(Level.WARNING, "Unable to set " + propertyName);
                if (dgmgrlResult != null && dgmgrlResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + dgmgrlResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Property to set is null or empty");
        }

        return false;
    }

    /**
     * Check if the database is ready for switover.
     * 
     * @param dbUnqName
     * @return
     * @throws ExecutionException
     */
    public Boolean isDatabaseReadyForSwitchover(String dbUnqName) throws AssistantException, ExecutionException {
        // Returns Boolean rather than boolean: true or false when 'validate database' prints a
        // Ready for Switchover line, and null when the command fails or the line is missing. Only
        // an exact Yes, after trimming and ignoring case, gives true.
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("validate");
        args.add("database");
        args.add("'" + dbUnqName + "'");

        ExecutionResult result = runDGMGRLCommand(args);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            Properties properties = parseDGMGRLOutput(result.getOutput());
            if (properties != null && !properties.isEmpty()) {
                logger.log(Level.INFO, " dgmgrl validate output " + result.getOutput());
                String state = properties.getProperty("Ready for Switchover");
                if (state != null && !state.isEmpty()) {
                    if (state.trim().equalsIgnoreCase("Yes")) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return null;

    }

    /**
     * Check if the database is ready for failover.
     * 
     * @param dbUnqName
     * @return
     * @throws ExecutionException
     */
    public Boolean isDatabaseReadyForFailover(String dbUnqName) throws AssistantException, ExecutionException {
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("validate");
        args.add("database");
        args.add("'" + dbUnqName + "'");

        ExecutionResult result = runDGMGRLCommand(args);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            Properties properties = parseDGMGRLOutput(result.getOutput());
            if (properties != null && !properties.isEmpty()) {
                logger.log(Level.INFO, " dgmgrl validate output " + result.getOutput());
                String state = properties.getProperty("Ready for Failover");
                if (state != null && !state.isEmpty()) {
                    // A prefix test, unlike the exact match for switchover, so any value starting
                    // with yes in any case gives true.
                    if (state.trim().toLowerCase().startsWith("Yes".toLowerCase())) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return null;
    }

    /**
     * switch over to given database, specified by dbUnqNmae
     * 
     * @param dbUnqName
     * @param dbTnsAlias
     * @throws ExecutionException
     */
    public void switchOver(String dbUnqName, String dbTnsAlias) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        // 'switchover to' is a single list entry. Since the args are joined with spaces, this
        // makes no difference to the command text.
        args.add("switchover to");
        args.add("'" + dbUnqName + "'");
        CommandOptions cmdOptions = new CommandOptions();
        // A one-day timeout, so a long role change is not cut off by the executor's default limit.
        cmdOptions.setTimeoutInSecs(86400L);
        ExecutionResult result = runDGMGRLCommand(args, dbTnsAlias, null, null, cmdOptions);
        // Failure with output throws, carrying the joined command and the output. A null result,
        // or a failure with no output, returns quietly, so a missing exception does not prove the
        // switchover happened.
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            logger.log(Level.INFO, "switchover successful");
        } else if (result != null && result.getOutput() != null) {
            logger.log(Level.WARNING, "OUTPUT " + result.getOutput().toString());
            throw new AssistantException(DBCAErrorCode.DGMGRL_CMD_EXECUTION_FAILED_ERR, String.join(" ", args),
                    result.getOutput().toString());
        }
    }

    /**
     * Convert database, specified by dbUnqNmae to standby of standby Type
     * @param dbUnqName
     * @param dbTnsAlias
     * @param standbyType
     * @throws AssistantException
     * @throws ExecutionException
     */
    public void convertStandby(String dbUnqName, String dbTnsAlias, StandbyDBType standbyType)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("CONVERT DATABASE ");
        args.add("'" + dbUnqName + "'");
        args.add("TO");
        args.add(standbyType.toString());
        CommandOptions cmdOptions = new CommandOptions();
        cmdOptions.setTimeoutInSecs(86400L);
        // Runs through dbTnsAlias with the same one-day timeout. A failure with output throws, and
        // a null result returns quietly, as in switchOver.
        ExecutionResult result = runDGMGRLCommand(args, dbTnsAlias, null, null, cmdOptions);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            logger.log(Level.INFO, "OUTPUT " + result.getOutput().toString());
            logger.log(Level.INFO, "convert standby successful");
        } else if (result != null && result.getOutput() != null) {
            logger.log(Level.WARNING, "OUTPUT " + result.getOutput().toString());
            throw new AssistantException(DBCAErrorCode.DGMGRL_CMD_EXECUTION_FAILED_ERR, String.join(" ", args),
                    result.getOutput().toString());
        }

    }

    /**
     * Attempt to perform a database failover.
     * 
     * @param dbUnqName
     * @throws ExecutionException
     */
    public boolean failOver(String dbUnqName, String dbTnsAlias, boolean useImmediateFailover, String observerID)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("failover to");
        args.add("'" + dbUnqName + "'");
        // Optional words are appended in order: immediate first, then the quoted _DCS_AGENT token
        // followed by the observer ID when one is given.
        if (useImmediateFailover) {
            args.add("immediate");
        }
        if (observerID != null && !observerID.isEmpty()) {
            args.add("\"_DCS_AGENT\"");
            args.add(observerID);
        }
        CommandOptions cmdOptions = new CommandOptions();
        cmdOptions.setTimeoutInSecs(86400L);
        ExecutionResult result = runDGMGRLCommand(args, dbTnsAlias, null, null, cmdOptions);
        // Unlike switchOver, failure is reported as false with the output logged, and is never
        // thrown here.
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            logger.log(Level.INFO, "failover successful");
            return true;
        } else if (result != null && result.getOutput() != null) {
            logger.log(Level.WARNING, "OUTPUT " + result.getOutput().toString());
        }
        return false;
    }

    /**
     * reinstate database, identified by unique name , to standby
     * @param dbUnqName
     * @throws AssistantException
     * @throws ExecutionException
     * @throws InterruptedException 
     */
    public void reinstate(String dbUnqName) throws AssistantException, ExecutionException, InterruptedException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<String> args = new ArrayList<String>();
        verifyNullAndEmpty(dbUnqName, "database unique name");
        args.add("reinstate database");
        args.add("'" + dbUnqName + "'");
        CommandOptions cmdOptions = new CommandOptions();
        cmdOptions.setTimeoutInSecs(86400L);
        // No alias is given, so this handle's default connection is used. A failure is only
        // logged, and the method returns normally either way.
        ExecutionResult result = runDGMGRLCommand(args, null, null, null, cmdOptions);
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            logger.log(Level.INFO, "reinstate successful");
        } else if (result != null && result.getOutput() != null) {
            logger.log(Level.WARNING, "OUTPUT " + result.getOutput().toString());
        }
    }

    //private
    private boolean isRedoSyncRequired(HashMap<String, RedoLogSyncDetails> result) {
        // True when any standby in a map from getStandbyRedoSyncInfo is marked out of sync. A null
        // map, or one where every entry is in sync, gives false.
        if (result != null) {
            List<String> standbyDbs = result.entrySet().stream().filter(entry -> entry.getValue().isInSyncWithPrimary == false).map(Map.Entry::getKey).collect(Collectors.toList());
            if(standbyDbs != null && !standbyDbs.isEmpty()){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Runs a two-column thread/sequence query on the named database through a fresh remote handle,
     * with a 300-second timeout, then parses each row. A row '2 98' becomes 2 -> 98, and a later
     * row for the same thread overwrites the earlier one. No rows gives the single entry 1 -> 0,
     * which mismatches any primary value above 0 in getStandbyRedoSyncInfo.
     */
    private HashMap<Integer, Long> getThreadScnMapFromDb(String dbUnqName, String sql)
            throws AssistantException, ExecutionException {
        DBInfo dbInfoObj = getDbInfoObject(dbUnqName);
        GenericValidator.verifyNull(dbInfoObj, "DBInfo object for db " + dbUnqName);
        String[] output = null;
        // query timeout in seconds
        Long sqlTimeoutInSeconds = 300L;
        CommandOptions commandOptions = new CommandOptions();
        commandOptions.setTimeoutInSecs(sqlTimeoutInSeconds);
        logger.log(Level.FINEST, "sqlTimeoutInSeconds set to: " + sqlTimeoutInSeconds);
        boolean closeConnection = false;
        try {
            // closeConnection is passed as false and the handle is closed in finally instead, so
            // it is released once even when the query throws.
            output = dbInfoObj.executeQuery(sql, commandOptions, closeConnection);
        } finally {
            dbInfoObj.closeSQLConnection();
        }
        HashMap<Integer, Long> thrdScnMap = new HashMap<>();
        logger.log(Level.INFO, "sql statement output " + Arrays.toString(output));
        if (output != null && output.length > 0) {
            for (String line : output) {
                line = line.trim();
                if (line != null && !line.isEmpty()) {
                    String[] arr = line.split("\\s+");
                    // A row that isn't two whitespace-separated integers throws
                    // NumberFormatException or ArrayIndexOutOfBoundsException, and the exception
                    // reaches the caller.
                    int thread = Integer.parseInt(arr[0]);
                    long scn = Long.parseLong(arr[1]);
                    thrdScnMap.put(thread, scn);
                }
            }
        } else {
            thrdScnMap.put(1, 0L);
        }
        return thrdScnMap;

    }

    /**
     * Per-standby result of getStandbyRedoSyncInfo: the three thread-to-sequence maps it compared,
     * plus the verdict. The fields are package-visible, and isRedoSyncRequired reads
     * isInSyncWithPrimary directly.
     */
    public static class RedoLogSyncDetails {
        String standbyDBUniqueName;
        /**
         * Starts true, and getStandbyRedoSyncInfo only ever sets it to false, so one mismatched
         * thread decides the result.
         */
        boolean isInSyncWithPrimary = true;
        /**
         * Each map goes from thread number to the highest log sequence: generated on the primary,
         * shipped (received) on the standby, and applied on the standby.
         */
        Map<Integer, Long> generateThreadToSCN;
        Map<Integer, Long> shippedThreadToSCN;
        Map<Integer, Long> appliedThreadToSCN;

        /**
         * @return the standbyDBUniqueName
         */
        public String getStandbyDBUniqueName() {
            return standbyDBUniqueName;
        }

        /**
         * @param standbyDBUniqueName the standbyDBUniqueName to set
         */
        public void setStandbyDBUniqueName(String standbyDBUniqueName) {
            this.standbyDBUniqueName = standbyDBUniqueName;
        }

        /**
         * @return the isInSyncWithPrimary
         */
        public boolean isInSyncWithPrimary() {
            return isInSyncWithPrimary;
        }

        /**
         * @param isInSyncWithPrimary the isInSyncWithPrimary to set
         */
        public void setInSyncWithPrimary(boolean isInSyncWithPrimary) {
            this.isInSyncWithPrimary = isInSyncWithPrimary;
        }

        /**
         * @return the generateThreadToSCN
         */
        public Map<Integer, Long> getGenerateThreadToSCN() {
            return generateThreadToSCN;
        }

        /**
         * @param generateThreadToSCN the generateThreadToSCN to set
         */
        public void setGenerateThreadToSCN(Map<Integer, Long> generateThreadToSCN) {
            this.generateThreadToSCN = generateThreadToSCN;
        }

        /**
         * @return the shippedThreadToSCN
         */
        public Map<Integer, Long> getShippedThreadToSCN() {
            return shippedThreadToSCN;
        }

        /**
         * @param shippedThreadToSCN the shippedThreadToSCN to set
         */
        public void setShippedThreadToSCN(Map<Integer, Long> shippedThreadToSCN) {
            this.shippedThreadToSCN = shippedThreadToSCN;
        }

        /**
         * @return the appliedThreadToSCN
         */
        public Map<Integer, Long> getAppliedThreadToSCN() {
            return appliedThreadToSCN;
        }

        /**
         * @param appliedThreadToSCN the appliedThreadToSCN to set
         */
        public void setAppliedThreadToSCN(Map<Integer, Long> appliedThreadToSCN) {
            this.appliedThreadToSCN = appliedThreadToSCN;
        }

    }

    /**
     * Get dataguard db instance by unique name
     * @param dbUnqName
     * @return
     * @throws ExecutionException
     */
    public DBInfo getDbInfoObject(String dbUnqName) throws AssistantException, ExecutionException {
        return getDbInfoObject(dbUnqName, null);
    }

    /**
     * Resolves the connect alias through getDBTnsAliasName, falling back to the unique name itself
     * when the lookup fails or finds nothing. It then builds a remote handle with this handle's
     * home, user and password, plus any extra environment. A null or empty name gives null. Each
     * call builds a new handle, which callers here close when done.
     */
    public DBInfo getDbInfoObject(String dbUnqName, Map<String, String> envVars)
            throws AssistantException, ExecutionException {
        if (dbUnqName != null && !dbUnqName.isEmpty()) {
            String tnsAlias = null;
            try {
                tnsAlias = getDBTnsAliasName(dbUnqName);
            } catch (ExecutionException | AssistantException e) {
                logger.log(Level.WARNING, String
                        .format("Unable to get TNS Alias for %s from DG Broker. Attempting to Default to Database Unique Name.", dbUnqName),
                        e);
            }

            if(tnsAlias == null || tnsAlias.isEmpty()){
                tnsAlias = dbUnqName;
            }
            String oh = dbInfo.getOracleHome();
            String user = dbInfo.getDbUserName();
            String pass = dbInfo.getDbUserPassword();

            return DBInfoFactory.getRemoteDBInfo(oh, tnsAlias, user, pass, envVars);
        }
        return null;
    }

    /**
     * Parse the JSON part of the dgmgrl output, starting at the first line holding only "{"
     * @param output
     */
    private JsonNode getJsonNode(List<String> output) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        JsonNode properties = null;
        // Everything from the first line that is just '{' after trimming, through the end of the
        // output, goes to Jackson, so banner lines before it are skipped. A parse failure is
        // logged and returns null.
        if (output != null && !output.isEmpty()) {
            ObjectMapper objectMapper = new ObjectMapper();
            StringBuilder jsonString = new StringBuilder();
            boolean openBraceMatched = false;
            for (String line : output) {
                if (line.trim().equals("{")) {
                    openBraceMatched = true;
                }
                if (openBraceMatched) {
                    jsonString.append(line).append("\n");
                }
            }
            try {
                properties = objectMapper.readTree(jsonString.toString());
            } catch (Exception e) {
                logger.log(Level.WARNING, "Parsing exception ", e);
            }
        }
        return properties;
    }

    /**
     * Check whether the dgmgrl output holds parseable JSON
     * @param output
     * @return
     */
    private boolean isJSONValid(List<String> output) {
        // True exactly when getJsonNode yields a non-null node for the output.
        if (getJsonNode(output) != null) {
            return true;
        }
        return false;
    }

    /**
     * Convert the dgmgrl JSON output to properties
     * @param output
     * @return
     */
    private Properties parseDGMGRLJsonOutput(List<String> output) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        Properties properties = null;
        if (output != null && !output.isEmpty()) {
            // The parsed tree is flattened by iterateJsonNode. A parse failure gives a null node,
            // so the result is null properties.
            JsonNode jsonNode = getJsonNode(output);
            properties = iterateJsonNode(jsonNode);

        }
        return properties;
    }

    /**
     * Convert a JSON node to properties, recursing into objects and member/instance arrays
     * @param root
     * @return
     */
    private Properties iterateJsonNode(JsonNode root) {
        Properties properties = null;
        if (root == null) {
            logger.log(Level.INFO, "JSON root is null");
            return null;
        }
        // Each field is stored by its JSON type: text, int, boolean and double values as such, and
        // JSON null as an empty string. Other numeric kinds, such as long, match none of these
        // tests and are not stored.
        if (root.fields() != null) {
            properties = new Properties();
            Iterator<Map.Entry<String, JsonNode>> iterator = root.fields();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonNode> element = iterator.next();
                String key = element.getKey();
                JsonNode jsonNode = element.getValue();

                if (jsonNode.isTextual()) {
                    properties.put(key, jsonNode.asText());
                }
                if (jsonNode.isInt()) {
                    properties.put(key, jsonNode.asInt());
                }
                if (jsonNode.isBoolean()) {
                    properties.put(key, jsonNode.asBoolean());
                }
                if (jsonNode.isDouble()) {
                    properties.put(key, jsonNode.asDouble());
                }
                if (jsonNode.isNull()) {
                    properties.put(key, "");
                }
                if (jsonNode.isArray()) {
                    // Arrays under 'Members:' or 'Instance(s)' become a List<Properties> with one
                    // entry per element, appended to the list already stored under that key. Any
                    // other array is kept as its JSON text.
                    if (key.equalsIgnoreCase("Members:")
                            || key.equalsIgnoreCase("Instance(s)")) {
                        for (JsonNode member : jsonNode) {
                            List<Properties> list = null;
                            Properties arrProperties = iterateJsonNode(member);
                            if (properties.get(key) == null) {
                                list = new ArrayList<Properties>();
                            } else {
                                list = (ArrayList<Properties>) properties.get(key);
                            }
                            list.add(arrProperties);
                            properties.put(key, list);
                        }
                    } else {
                        properties.put(key, jsonNode.toString());
                    }
                }
                if (jsonNode.isObject()) {
                    Properties objectNodeProperties = iterateJsonNode(jsonNode);
                    // A ShowConfiguration or ShowDatabase object replaces the whole properties
                    // object with its own flattened content, which unwraps the top-level wrapper.
                    // Fields stored before it are lost, and later fields go into the new object.
                    // Other objects are nested as Properties values.
                    if (key.equalsIgnoreCase("ShowConfiguration")
                            || key.equalsIgnoreCase("ShowDatabase")) {
                        properties = objectNodeProperties;
                    } else {
                        properties.put(key, objectNodeProperties);
                    }
                }
            }
        } else {
            logger.log(Level.WARNING, "json object is null after parsing the dgmgrl json ouput");
        }

        return properties;
    }

    /**
     * Parse the "key: value" / "key = value" lines of the dgmgrl output into properties
     * @param output
     */
    private Properties parseDGMGRLOutput(List<String> output) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        Properties properties = null;
        // Non-empty output always yields a Properties object, possibly empty. Null or empty output
        // gives null.
        if (output != null && !output.isEmpty()) {
            String[] tokens = null;
            properties = new Properties();
            for (String line : output) {
                line = line.trim();
                // Each trimmed line containing ':' or '=' is split at the first of either; for
                // example, 'Intended State: APPLY-ON' gives Intended State -> APPLY-ON. A later
                // line with the same key overwrites the earlier one. Section header lines are left
                // out here because their sections are gathered as maps below.
                if (line.contains(":") || line.contains("=")) {
                    if (!(line.contains("Properties:")
                            || line.contains("Instance(s)")
                            || line.contains("Members:")
                            || line.contains("Database Warning(s)"))) {

                        tokens = line.split(":|=", 2);
                        if (tokens != null && tokens.length > 1) {
                            properties.put(tokens[0].trim(), tokens[1].trim());
                        }
                    }
                }
            }
            // The Instance(s) and Members: sections become maps keyed by the section name,
            // punctuation included, which is how getPropertyValueFromProperties finds them. An
            // empty section adds no key.
            Map<String, String> value = getPropertyValuesFromOutput(output, "Instance(s)");
            if (value != null && !value.isEmpty()) {
                properties.put("Instance(s)", value);
            }
            value = getPropertyValuesFromOutput(output, "Members:");
            if (value != null && !value.isEmpty()) {
                properties.put("Members:", value);
            }
            //Get the database warnings
            value = getORAErrorsFromOutput(output, "Database Warning(s)");
            // Each line under Database Warning(s) becomes a key of a map whose values are null.
            if (value != null && !value.isEmpty()) {
                properties.put("Database Warning(s)", value);
            }
        }
        return properties;
    }

    /**
     * Collects the lines after any line containing propName, up to the next blank line. Each line
     * is split at every '-', and the first two pieces, trimmed, become key and value. Example:
     * after 'Members:', 'DB1 - Primary database' gives DB1 -> 'Primary database', and a line with
     * no '-' maps to null. Returns an empty map, not null, when the header never appears.
     */
    private Map<String, String> getPropertyValuesFromOutput(List<String> output, String propName) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        if (output != null && !output.isEmpty()) {
            boolean readNextLine = false;
            Map<String, String> members = new HashMap<>();
            for (String line : output) {
                line = line.trim();
                if (!line.isEmpty() && !line.contains("\n")) {
                    if (readNextLine) {
                        String[] tokens = line.split("-");
                        if (tokens.length > 1) {
                            members.put(tokens[0].trim(), tokens[1].trim());
                        } else {
                            members.put(tokens[0].trim(), null);
                        }
                    }
                    if (line.contains(propName)) {
                        readNextLine = true;
                    }
                } else {
                    readNextLine = false;
                }

            }
            return members;
        }

        return null;
    }

    /**
     * Collect the lines following propName until the next empty line
     * @param output
     * @param propName
     * @return
     */
    private Map<String, String> getORAErrorsFromOutput(List<String> output, String propName) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // The whole trimmed line is the key and the value is always null, so identical lines
        // collapse into one entry. Returns an empty map when the header is absent.
        if (output != null && !output.isEmpty()) {
            boolean readNextLine = false;
            Map<String, String> members = new HashMap<>();
            for (String line : output) {
                line = line.trim();
                if (!line.isEmpty() && !line.contains("\n")) {
                    if (readNextLine) {
                        members.put(line.trim(), null);
                    }
                    if (line.contains(propName)) {
                        readNextLine = true;
                    }
                } else {
                    readNextLine = false;
                }
            }
            return members;
        }
        return null;

    }

    /**
     * util method to get property value in properties object
     * @param properties
     * @param keyName
     * @return
     */
    private Map<String, String> getPropertyValueFromProperties(Properties properties, String keyName) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // Returns the first entry whose key contains or equals keyName, cast to
        // Map<String,String>. Properties iteration order is not fixed, so keyName should match
        // only one key. The properties argument must not be null here.
        Set set = properties.entrySet();
        Iterator itr = set.iterator();
        while (itr.hasNext()) {
            Map.Entry propKeyValuePair = (Map.Entry) itr.next();
            String propKey = (String) propKeyValuePair.getKey();
            if (propKey.contains(keyName) || propKey.equalsIgnoreCase(keyName)) {
                Map<String, String> propValue = (Map<String, String>) propKeyValuePair.getValue();
                return propValue;
            }
        }
        return null;
    }

    // get the array property object value
    private ArrayList<Properties> getArrayListPropertyValueFromProperties(Properties properties, String keyName) {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        // Same search, but it accepts null properties and casts to the List<Properties> shape that
        // iterateJsonNode stores for array sections.
        if (properties != null) {
            Set set = properties.entrySet();
            Iterator itr = set.iterator();
            while (itr.hasNext()) {
                Map.Entry propKeyValuePair = (Map.Entry) itr.next();
                String propKey = (String) propKeyValuePair.getKey();
                if (propKey.contains(keyName) || propKey.equalsIgnoreCase(keyName)) {
                    ArrayList<Properties> propValue = (ArrayList<Properties>) propKeyValuePair.getValue();
                    return propValue;
                }
            }
        } else {
            logger.log(Level.INFO, "Properties obj is null");
        }

        return null;
    }

    /**
     * The default connection: no alias, no node, no instance name and no command options.
     */
    private ExecutionResult runDGMGRLCommand(List<String> args) throws AssistantException, ExecutionException {
        return runDGMGRLCommand(args, null);
    }

    private ExecutionResult runDGMGRLCommand(List<String> args, String dbTnsAliasName)
            throws AssistantException, ExecutionException {
        return runDGMGRLCommand(args, dbTnsAliasName, null, null);
    }

    private ExecutionResult runDGMGRLCommand(List<String> args, String dbTnsAliasName, String node, String instanceName)
            throws AssistantException, ExecutionException {
        return runDGMGRLCommand(args, dbTnsAliasName, node, instanceName, null);
    }

    // Allows passing explicit command options, e.g. a longer timeout for long running dgmgrl commands

    private ExecutionResult runDGMGRLCommand(List<String> args, String dbTnsAliasName, String node, String instanceName,
            CommandOptions cmdOptions) throws AssistantException, ExecutionException {
        // JSON output is off in every shorter overload, so only a direct call to the six-argument
        // form can request -json.
        return runDGMGRLCommand(args, dbTnsAliasName, node, instanceName, cmdOptions, false);
    }

    /**
     * util method to run a dgmgrl command using the oracle home and credentials of the db instance
     * @param args
     * @return
     * @throws ExecutionException 
     * @throws AssistantException 
     */
    private ExecutionResult runDGMGRLCommand(List<String> args, String dbTnsAliasName, String node, String instanceName,
            CommandOptions cmdOptions, boolean useJsonOption) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        String oh = dbInfo.getOracleHome();

        String password = dbInfo.getDbUserPassword();

        String user = dbInfo.getDbUserName();

        // Built as \"user@'alias'\"; for example, user sys and alias stby give \"sys@'stby'\". The
        // password is not part of this text and is answered on stdin instead.
        String connectString = "\"" + user + "@'" + dbTnsAliasName + "'\"";

        // With no alias, a remote handle connects through its own connect string, and a local one
        // logs in with '/', which needs the SID checked below.
        if (dbTnsAliasName == null || dbTnsAliasName.isEmpty()) {
            logger.log(Level.INFO, "dbTnsAliasName is empty");
            if (dbInfo instanceof RemoteDBInfo) {
                dbTnsAliasName = ((RemoteDBInfo) dbInfo).getConnectString();
                connectString = "\"" + user + "@'" + dbTnsAliasName + "'\"";
                logger.log(Level.INFO, "Connect String constructed: " + connectString);
            } else {
                /**
                 * Use bequeathed connection for local db. 
                 * Example - ./dgmgrl / "show configuration" 
                 */
                logger.log(Level.INFO, "Connecting to local db instance using bequeathed connect string");
                connectString = "/";
            }
        }

        verifyNullAndEmpty(oh, "oracle home");

        // A user and password are required only when connecting by alias or connect string. The
        // SID is required for the '/' login.
        if (dbTnsAliasName != null && !dbTnsAliasName.isEmpty()) {
            verifyNullAndEmpty(user, "db user");
            verifyNullAndEmpty(password, "db password");
        } else {
            verifyNullAndEmpty(dbInfo.getSID(), "sid");
        }

        // The password is paired with a prompt pattern so the executor can send it when dgmgrl
        // asks for it. The same values feed the log masking below.
        LinkedHashMap<String, String> stdIns = constructDgmgrlPasswordStdin(password);
        List<String> passwordsList = new ArrayList<>();
        if (stdIns != null && !stdIns.isEmpty()) {
            passwordsList.addAll(stdIns.values());
        }

        ExecutionResult result = null;
        // Example of the final text: <home>/bin/dgmgrl -silent / \" show configuration \". Each
        // arg is added after a space inside one double-quoted string, so one multi-word arg and
        // several single-word args produce the same command.
        String command = oh + File.separator + "bin" + File.separator + "dgmgrl";
        if (OsUtilsBase.isWindows()) {
            command += ".exe";
        }
        if (useJsonOption) {
            command = command + " -json";
        }
        command = command + " -silent";
        command = command + " " + connectString;
        // Null or empty args run nothing and return null, which callers' null checks treat as
        // failure.
        if (args != null && !args.isEmpty()) {
            command = command + " " + "\"";
            for (String arg : args) {
                command = command + " " + arg;
            }
            command = command + " " + "\"";
            String loggableCommand = DataGuardInfo.getLoggableCommand(command, passwordsList);
            logger.log(Level.INFO, "Running DGMGRL command : " + loggableCommand);
            try {
                result = commandExecutor.run(command, stdIns, getEnvVariableCommandOptions(instanceName), node,
                        cmdOptions);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Command run failed " + e);
                // Rethrown under the dgmgrl error code with the masked command text rather than
                // the raw one. An ExecutionException is not caught and passes through unchanged.
                throw new AssistantException(e, DBCAErrorCode.DGMGRL_CMD_EXECUTION_FAILED_ERR, loggableCommand,
                        e.getLocalizedMessage());
            }

        }

        return result;
    }

    /*
     * Get the command user for logging. Password is replaced in case of authentication 
     */
    public static String getLoggableCommand(String value, List<String> passwordsList) {
        // Masks in four passes: known passwords, user/password@ pairs, the token after '/' or
        // after connect/conn, and the token after 'identified by'. Null input gives null.
        if (value != null) {
            value = value.trim();

            if (passwordsList != null) {
                for (String password : passwordsList) {
                    if ((password != null) && !password.isEmpty() && value.contains(password)) {
                        // Each occurrence is replaced along with up to one character on either
                        // side; for example, password pw1 in 'x pw1 y' gives 'x************y'.
                        // Pattern.quote makes regex characters in the password match literally.
                        value = value.replaceAll(".?" + Pattern.quote(password) + ".?", PASSWORD_MASK);
                    }
                }
            }
            value = maskPasswordForUserConnect(value);
            /*
             * Tokenize to mask the passwords in entries like { 
             *    "user/password" 
             *    "user/password@alias"
             *    user/"password"@alias
             *    /
             * }
             */
            StringTokenizer entries = new StringTokenizer(value, "\n\t " + USER_PSWD_SEPARATOR, true);
            int nTokens = entries.countTokens();
            StringBuffer logCommand = new StringBuffer();
            boolean bPasswordToken = false;
            for (int i = 0; i < nTokens; i++) {
                String token = entries.nextToken();
                if (bPasswordToken) {
                    if (token.trim().length() > 0) {
                        bPasswordToken = false;
                        token = PASSWORD_MASK;
                    }
                } else if (token.equals(USER_PSWD_SEPARATOR)) {
                    //Password follows "/" always
                    bPasswordToken = true;
                } else if (token.equalsIgnoreCase("connect") || token.equalsIgnoreCase("conn")) {
                    //Password follows "connect" token
                    bPasswordToken = true;
                }
                logCommand.append(token);
            }
            if (logCommand.length() == 0) {
                logCommand.append(value);
            }
            value = logCommand.toString();

            // The second pass splits on whitespace only and rejoins with single spaces, so runs of
            // whitespace collapse. The token right after 'identified by' is masked, while 'by'
            // without 'identified' just before it masks nothing.
            logCommand = new StringBuffer();
            entries = new StringTokenizer(value);
            nTokens = entries.countTokens();
            bPasswordToken = false;
            boolean bIdentifiedToken = false;
            for (int i = 0; i < nTokens; i++) {
                String token = entries.nextToken();
                if (bPasswordToken) {
                    bPasswordToken = false;
                    token = PASSWORD_MASK;
                } else if (token.equalsIgnoreCase("identified")) {
                    bIdentifiedToken = true;
                } else if (token.equalsIgnoreCase("by") && bIdentifiedToken) {
                    //Replace password after "by" token if token is "identified"
                    bPasswordToken = true;
                } else {
                    bIdentifiedToken = false;
                }
                logCommand.append(token + " ");
            }
            if (logCommand.length() == 0) {
                logCommand.append(value);
            }
            value = logCommand.toString().trim();
        }
        return value;
    }

    private static String maskPasswordForUserConnect(String value) {
        // Splits at the first '@', unless it is at position 0. If the part before it has a '/'
        // after its first character, the text from that '/' to the '@' is masked, together with
        // one character either side through the regex. Both parts are then handled again, which
        // covers every user/password@ segment. Example: 'connect sys/secret@stby' becomes 'connect
        // sy************@stby', with the character before '/' going into the mask.
        if (value != null && value.indexOf('@') > 0) {
            String valueBeforeAt = value.substring(0, value.indexOf('@'));
            String valueAfterAt = value.substring(value.indexOf('@') + 1);
            int slashIndex = valueBeforeAt.lastIndexOf(USER_PSWD_SEPARATOR);
            int atIndex = value.indexOf('@');
            if (slashIndex > 0 && slashIndex < atIndex) {
                String stringToReplace = valueBeforeAt.substring(slashIndex, atIndex);
                if (stringToReplace != null && !stringToReplace.isEmpty()) {
                    valueBeforeAt = valueBeforeAt.replaceAll(".?" + Pattern.quote(stringToReplace) + ".?",
                            PASSWORD_MASK);
                }
            }
            value = maskPasswordForUserConnect(valueBeforeAt) + "@" + maskPasswordForUserConnect(valueAfterAt);
        }
        return value;
    }

    /**
     * create environment variables(env variables to use while running dgmgrl command ) map 
     * @param instanceName
     * @return
     */
    private Map<String, String> getEnvVariableCommandOptions(String instanceName) {

        // Three variables for the dgmgrl process: ORACLE_HOME from this handle, ORACLE_SID from
        // instanceName or else this handle's SID, and LD_LIBRARY_PATH as the home plus '/lib',
        // joined with a forward slash on every platform.
        String oh = dbInfo.getOracleHome();
        //Default to the SID of the db instance when no instance name is passed
        if (instanceName == null || instanceName.isEmpty()) {
            instanceName = dbInfo.getSID();
            logger.log(Level.INFO, "passed instance name is empty, defaulting to SID:" + instanceName);
        }
        String ldPath = oh + "/lib";

        Map<String, String> envMap = new HashMap<>();
        envMap.put("ORACLE_HOME", oh);
        envMap.put("ORACLE_SID", instanceName);
        envMap.put("LD_LIBRARY_PATH", ldPath);

        return envMap;
    }

    private LinkedHashMap<String, String> constructDgmgrlPasswordStdin(String password) {
        // A single stdin answer: the password, sent for output matching 'Password:.*'. The value
        // is passed as given, even when it is null.
        LinkedHashMap<String, String> stdIns = new LinkedHashMap<>();
        stdIns.put("Password:.*", password);
        return stdIns;
    }

    private String getStringValue(String[] result) {
        // The first row, trimmed. No rows gives an empty string and never null, so callers' null
        // checks on the result are really emptiness checks.
        if (result != null && result.length > 0) {
            return result[0].trim();
        }
        return "";
    }

    /**
     * Throw if the value is null or blank
     * @param value
     * @param context
     * @throws AssistantException
     */
    private void verifyNullAndEmpty(String value, String context) throws AssistantException {
        // Whitespace-only counts as empty. context names the missing value in the error.
        if (value == null || value.trim().isEmpty()) {
            throw new AssistantException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, context);
        }
    }

    public List<String> getStandByDBServices() throws AssistantException, ExecutionException {

        // Collects aliases, in standby order, for the standbys whose alias lookup succeeds, and
        // skips standbys without one. No standbys gives an empty list, not null.
        List<String> stdByDBServicesList = new ArrayList<String>();
        List<String> stbyDbs = getStandbyDatabases();
        if (stbyDbs != null && stbyDbs.size() > 0) {
            for (String standByDb : stbyDbs) {
                if (standByDb != null && !standByDb.isEmpty()) {
                    logger.log(Level.INFO, "standby db:" + standByDb);
                    String stdByDBTNSService = getDBTnsAliasName(standByDb);
                    if (stdByDBTNSService != null && !stdByDBTNSService.isEmpty()) {
                        logger.log(Level.INFO, "standby db service:" + stdByDBTNSService);
                        stdByDBServicesList.add(stdByDBTNSService);
                    }
                }
            }
        }

        return stdByDBServicesList;
    }

    public String getPrimaryDBServices() throws AssistantException, ExecutionException {
        // Null when the primary name can't be resolved or has no alias.
        String primaryDBService = null;
        String primaryDB = getPrimaryDatabase();
        if (primaryDB != null && !primaryDB.isEmpty()) {
            logger.log(Level.INFO, "primary db name:" + primaryDB);
            primaryDBService = getDBTnsAliasName(primaryDB);
        }

        return primaryDBService;
    }

    /**
     * Installed only around the x$drc MESSAGE query in getDataGuardErrorMessageForDatabase. Both
     * error callbacks answer true, addSQLErrorsToOutput answers true, and the sub-step callbacks
     * do nothing.
     */
    private class DGMessageWithOraErrorListener implements SQLErrorHandler {

        @Override
        public boolean handleError(String errorStr) {
            return true;
        }

        @Override
        public boolean handleError(String[] errorStr) {
            return true;
        }

        @Override
        public void handleSubStep(boolean skippedStatus) {

        }

        @Override
        public void handleSubStep(String progressItem, String Status) {

        }

        @Override
        public boolean addSQLErrorsToOutput() {
            return true;
        }

    }

    /**
     * Method is used to remove the standby database from the Data Guard configuration.
     * 
     * @param primaryDBConnString
     * @param standbyDBUniqueName
     * @param standbyDBConnString
     * @return boolean result of the the operation to remove standby database
     * @throws ExecutionException
     */
    public boolean removeStandbyDatabaseFromDGConfiguration(String primaryDBConnString, String standbyDBUniqueName,
            String standbyDBConnString) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering removeStandbyDatabaseFromDGConfiguration method");
        // Waits on the standby's broker for up to 20 tries, 10 seconds apart, then sends REMOVE
        // DATABASE through the standby's own connection string. The trailing space in the format
        // adds no extra arg, because split drops trailing empty strings.
        if (isDataGuardBrokerAvailableOnRemoteDB(20, 10, standbyDBConnString)) {
            logger.log(Level.INFO,
                    "Remove standby database " + standbyDBUniqueName + " to Data Guard broker configuration");
            String removeStandbyDatabaseCmdString = String.format("REMOVE DATABASE '%s' ", standbyDBUniqueName);

            List<String> removeStandbyDatabaseCmd = Arrays.asList(removeStandbyDatabaseCmdString.split(" "));

            ExecutionResult removeStandbyDatabaseResult = runDGMGRLCommand(removeStandbyDatabaseCmd, standbyDBConnString);

            if (removeStandbyDatabaseResult != null && removeStandbyDatabaseResult.isSuccess()
                    && removeStandbyDatabaseResult.getExitCode() == 0) {
                logger.log(Level.INFO,
                        "Standby database " + standbyDBUniqueName + " removed from Data Guard broker configuration");               

                return true;
            } else {
                logger.log(Level.WARNING, "Unable to remove standby database from Data Guard configuration");
                if (removeStandbyDatabaseResult != null && removeStandbyDatabaseResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + removeStandbyDatabaseResult.getOutput().toString());
                }
            }
        } else {
            logger.log(Level.WARNING, "Data Guard Broker is not available in the standby database");
        }

        return false;
    }
    
    /**
     * Method is used to remove the Data Guard configuration.
     * 
     * @param configName
     * @param primaryDBUniqueName
     * @param primaryDBConnString
     * @param standbyDBUniqueName
     * @param standbyDBConnString
     * @return boolean result of removing the Data Guard configuration
     * @throws ExecutionException
     */
    public boolean removeDGConfiguration(String configName, String primaryDBUniqueName, String primaryDBConnString,
            String standbyDBUniqueName, String standbyDBConnString) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering removeDGConfiguration method");

        String removeDGMGRLCmdString = String.format("REMOVE CONFIGURATION");

        List<String> removeDGMGRLCmd = Arrays.asList(removeDGMGRLCmdString.split(" "));

        // REMOVE CONFIGURATION is sent through the primary's connection string. Failure logs
        // dgmgrl's output and returns false.
        ExecutionResult removeResult = runDGMGRLCommand(removeDGMGRLCmd, primaryDBConnString);
        if (removeResult != null && removeResult.isSuccess() && removeResult.getExitCode() == 0) {
            logger.log(Level.INFO, "DG configuration removed successfully. ");
            return true;
        } else {
            logger.log(Level.WARNING, "Unable to remove DGMGRL configuration");
            if (removeResult != null && removeResult.getOutput() != null) {
                logger.log(Level.WARNING, "OUTPUT " + removeResult.getOutput().toString());
            }
        }
        return false;
        
    }

	/**
	 * Removes the given standby database from the DG broker configuration, after
	 * removing it from the FastStartFailoverTarget of the other members.
	 * 
	 * @param standbyDBUniqueName
	 * @param noOfRetries
	 * @return boolean 
	 * @throws AssistantException
	 * @throws ExecutionException
	 */
    public boolean deleteStandbyDatabaseFromDGConfiguration(String standbyDBUniqueName, int noOfRetries)
            throws AssistantException, ExecutionException {
        // Checks the local broker with noOfRetries tries, 10 seconds apart, then clears the
        // standby from every member's FastStartFailoverTarget. The remove command is sent only
        // when that succeeded, over this handle's default connection. Any failure along the way
        // returns false.
        if (isDataGuardBrokerAvailable(noOfRetries, 10)) {
            logger.log(Level.INFO, "Deleting standby database " + standbyDBUniqueName + " from DG configuration: ");
            boolean isUpdateSuccessful = updateFastStartFailoverTargetProperty(standbyDBUniqueName);
            if (isUpdateSuccessful) {
                String removeStandbyDatabaseCmdString = String.format("remove database '%s'", standbyDBUniqueName);
                List<String> removeStandbyDatabaseCmd = Arrays.asList(removeStandbyDatabaseCmdString.split(" "));
                ExecutionResult removeStdbyDBResult = runDGMGRLCommand(removeStandbyDatabaseCmd);
                if (removeStdbyDBResult != null && removeStdbyDBResult.isSuccess()
                        && removeStdbyDBResult.getExitCode() == 0) {
                    logger.log(Level.INFO,
                            "Standby database removed from the Dataguard broker configuration successfully.");
                    return true;
                } else {
                    logger.log(Level.WARNING,
                            "Failed to remove the standby database from the Dataguard broker configuration.");
                    if (removeStdbyDBResult != null && removeStdbyDBResult.getOutput() != null) {
                        logger.log(Level.WARNING, "OUTPUT " + removeStdbyDBResult.getOutput().toString());
                    }
                }
            }
        }
        return false;
    }

    /**
     * If the given standby database is a FastStartFailoverTarget of members of the DataGuard configuration,
     * removes it from the FastStartFailoverTarget property of those members.
     * 
     * @param standbyDBUniqueName
     * @throws AssistantException
     * @throws ExecutionException
     */
    private boolean updateFastStartFailoverTargetProperty(String standbyDBUniqueName)
            throws AssistantException, ExecutionException {

        // Fetching fastStartFailover value for the Data Guard configuration.
        Map<String, String> fsfoProperties = new HashMap<>();
        try {
            // A failure here is reported through ExceptionManager.advise and does not stop the
            // target update below.
            fsfoProperties = getFSFOProperties();
        } catch (AssistantException | ExecutionException e) {
            ExceptionManager.advise(new DefaultErrorMessage(e,
                    DBCAErrorCode.UNABLE_TO_GET_DG_FSFO_STATUS_ERR, standbyDBUniqueName));
        }

        // Fetching FastStartFailOverTargets for each Data Guard configuration members
        boolean isStdbyFsfoTarget = false;
        // Maps each other member whose FastStartFailoverTarget list names the standby to that
        // list. An empty map means there is nothing to update, and the method returns true.
        Map<String, List<String>> fsfotMap = fetchMatchingFastStartFailOverTargetMap(standbyDBUniqueName);
                   
        if (fsfotMap != null && fsfotMap.size() > 0) {
            logger.log(Level.INFO, "The standby database is set as FastStartFailoverTarget for : " + fsfotMap.keySet().toString());
            isStdbyFsfoTarget = true;
        }

        if (isStdbyFsfoTarget) {
            String editFastStartFailoverTargetCmdString = null;
            List<String> editFastStartFailoverTargetCmd = new ArrayList<String>();
            ExecutionResult editResult = null;
            List<String> successfulMembers = new ArrayList<>();
            List<String> errorList = new ArrayList<String>();

            boolean isActiveFSFOTarget = false;
            
            try {
                // Fetching FSFO target details for the DB
                String[] queryResult = dbInfo
                        .executeQuery("select FS_FAILOVER_CURRENT_TARGET from v$database");
                // The standby is the active target when v$database's current target equals its
                // name, ignoring case. A query failure leaves this false, so fast-start failover
                // is not toggled.
                isActiveFSFOTarget = (queryResult != null && queryResult.length > 0
                        && queryResult[0].equalsIgnoreCase(standbyDBUniqueName));
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Error detecting FSFO status.", e);
            }

            try {
                // Disabling fast start failover to update the FSFOTarget property if the standby database is the active FSFO Target
                if (isActiveFSFOTarget) {
                    // Fast-start failover is disabled before the edits and re-enabled in finally,
                    // so it is turned back on even when an edit throws.
                    List<String> disableFastStartFailoverCmd = Arrays
                            .asList("disable fast_start failover".split(" "));
                    editResult = runDGMGRLCommand(disableFastStartFailoverCmd);
                }

                for (String member : fsfotMap.keySet()) {
                    List<String> updatedTargetList = new ArrayList<>(fsfotMap.get(member));

                    // Removing the standby database to be removed from the updated list of targets
                    updatedTargetList.removeIf(s -> s.equalsIgnoreCase(standbyDBUniqueName));

                    String updatedTargetString = String.join(",", updatedTargetList);
                    editFastStartFailoverTargetCmdString = String.format(
                            "EDIT DATABASE %s SET PROPERTY FastStartFailoverTarget='%s'", member,
                            updatedTargetString);
                    editFastStartFailoverTargetCmd = Arrays
                            .asList(editFastStartFailoverTargetCmdString.split(" "));

                    editResult = runDGMGRLCommand(editFastStartFailoverTargetCmd);

                    if (editResult != null && editResult.isSuccess() && editResult.getExitCode() == 0) {
                        successfulMembers.add(member);
                    } else {
                        if (editResult != null && editResult.getOutput() != null) {
                            errorList.add(editResult.getOutput().toString());
                        }
                    }

                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Error updating FSFO targets.", e);
            }

            finally {
                // enabling fast start failover again
                if (isActiveFSFOTarget) {
                    List<String> enableFastStartFailoverCmd = Arrays
                            .asList("enable fast_start failover".split(" "));
                    editResult = runDGMGRLCommand(enableFastStartFailoverCmd);
                }
            }

            // True only when every member in the map was edited successfully, and the output of
            // failed edits is logged. An ExecutionException from an edit is not caught here, so it
            // leaves the method once finally has run.
            if ((fsfotMap != null && successfulMembers != null) && (fsfotMap.size() == successfulMembers.size())) {
                logger.log(Level.INFO, "FastStartFailoverTarget property updated successfully for the databases "
                        + successfulMembers.toString());
                return true;
            } else {
                logger.log(Level.WARNING,
                        "Failed to update the FastStartFailoverTarget property for the members of the Data Guard config.");
                if (errorList != null) {
                    logger.log(Level.WARNING, "OUTPUT " + errorList.toString());
                }
            }
            return false;
        } else {
            logger.log(Level.INFO,
                    "The standby database " + standbyDBUniqueName + " is not set as FastStartFailoverTarget.");
            return true;
        }
    }

    /**
     * Method to fetch the list of targets of each member of the Data Guard configuration.
     * 
     * @param standbyDBUniqueName
     * @throws AssistantException
     * @throws ExecutionException
     */
    public Map<String, List<String>> fetchMatchingFastStartFailOverTargetMap(String standbyDBUniqueName)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
        Map<String, List<String>> fsfotMap = new HashMap<>();

        List<String> dgConfigMembers = new ArrayList<String>();
        // Fetching the primary DB unique name
        try {
            // The primary and all standbys form the member list, minus the standby being removed,
            // compared ignoring case. If either part can't be read, that is logged and the list is
            // built without it.
            String primaryDB = getPrimaryDatabase();
            if (primaryDB != null && !primaryDB.isEmpty()) {
                dgConfigMembers.add(primaryDB);
            }
        } catch (AssistantException | ExecutionException e) {
            logger.log(Level.WARNING, "unable to fetch the primary DB unique name");
        }
        // Fetching the standby database list and removing the DB to be removed
        try {
            List<String> stdbyList = getStandbyDatabases();
            if (stdbyList != null && stdbyList.size() > 0) {
                dgConfigMembers.addAll(stdbyList);
                for (String stdBy : stdbyList) {
                    if (stdBy.equalsIgnoreCase(standbyDBUniqueName)) {
                        dgConfigMembers.remove(stdBy);
                    }
                }
            }
        } catch (AssistantException | ExecutionException e) {
            logger.log(Level.WARNING, "unable to fetch the standby databases.");
        }
        logger.log(Level.INFO, "DG config member without the target standby DB: " + dgConfigMembers.toString());

        // Fetching the fastStartFailover target list for each Dataguard configuration member except the standbydatabase that is being removed.
        ExecutionResult fsfotResult = null;
        Properties fsfotProperties = null;
        String failOverTarget = null;

        // Each remaining member gets 'show database verbose'. Its FastStartFailoverTarget value
        // has its quotes removed and is split on commas: with standby B, the value 'B,C' gives [B,
        // C], and this member is kept mapped to that list. A member is kept only when one entry
        // equals the standby's name, ignoring case.
        for (String member : dgConfigMembers) {
            List<String> fsfotArgs = new ArrayList<String>();
            fsfotArgs.add("show");
            fsfotArgs.add("database");
            fsfotArgs.add("verbose");
            fsfotArgs.add(member);
            fsfotResult = runDGMGRLCommand(fsfotArgs);
            logger.log(Level.INFO, "fsfot run OUTPUT: " + fsfotResult.getOutput().toString());
            fsfotProperties = parseDGMGRLOutput(fsfotResult.getOutput());

            if (fsfotProperties != null) {
                failOverTarget = fsfotProperties.getProperty("FastStartFailoverTarget");

                if (failOverTarget != null && !failOverTarget.isEmpty()) {
                    logger.log(Level.INFO, "FastStartFailoverTarget property: " + failOverTarget);
                    if (failOverTarget.contains("'")) {
                        failOverTarget = failOverTarget.replaceAll("'", "");
                    }
                    // Storing the FastStartFailoverTargets property value in map for each member
                    List<String> memberTargets = Arrays.asList(failOverTarget.trim().split(","));

                    // Filtering DB member which contains the database in the FastStartFailoverTarget value
                    if (memberTargets.stream().anyMatch(s -> s.equalsIgnoreCase(standbyDBUniqueName))) {
                        logger.log(Level.INFO, "The member " + member
                                + " has FastStartFailoverTarget as : " + standbyDBUniqueName);
                        fsfotMap.put(member, memberTargets);
                    }
                }
            }
        }

        logger.log(Level.INFO, "FastStartFailOverTargetList: " + fsfotMap.toString());
        return fsfotMap;
    }

    /**
     * Deletes the Dataguard broker configuration from the primary database. 
     * 
     * Fast start failover is disabled first, then the configuration is removed.
     * 
     * @param primaryDbUniqueName
     * @throws AssistantException
     */
    public void deleteDGConfigurationFromPrimaryDB(String primaryDbUniqueName)
            throws AssistantException, ExecutionException {
        logger.log(Level.INFO,
                "Deleting DG configuration from the primary database: " + primaryDbUniqueName);
        // Checks the local broker with up to 5 tries, 10 seconds apart, and returns without doing
        // anything if it stays unavailable. Otherwise fast-start failover is disabled first, and
        // the configuration is removed only when that succeeded. A failed dgmgrl step is logged,
        // not thrown, while a thrown error is rewrapped with the primary's name.
        if (isDataGuardBrokerAvailable(5, 10)) {
            try {
                String disableFastStartFailoverCmdString = "disable fast_start failover";
                List<String> disableFastStartFailoverCmd = Arrays
                        .asList(disableFastStartFailoverCmdString.split(" "));
                logger.log(Level.INFO, "DISABLE_FAST_START_FAILOVER_DGMGRL_CMD execution.");
                ExecutionResult editResult = runDGMGRLCommand(disableFastStartFailoverCmd);
                if (editResult != null && editResult.isSuccess() && editResult.getExitCode() == 0) {
                    logger.log(Level.INFO,
                            "FastStartFailover disabled successfully for the primary database");
                    String removeDgConfigurationCmdString = "remove configuration";
                    List<String> removeDgConfigurationCmd = Arrays
                            .asList(removeDgConfigurationCmdString.split(" "));
                    ExecutionResult removeDgConfigResult = runDGMGRLCommand(removeDgConfigurationCmd);
                    if (removeDgConfigResult != null && removeDgConfigResult.isSuccess()
                            && removeDgConfigResult.getExitCode() == 0) {
                        logger.log(Level.INFO,
                                "Deleted the Dataguard broker configuration successfully.");
                    } else {
                        logger.log(Level.SEVERE, "Failed to delete the Dataguard broker configuration.");
                        if (removeDgConfigResult != null && removeDgConfigResult.getOutput() != null) {
                            logger.log(Level.SEVERE,
                                    "OUTPUT " + removeDgConfigResult.getOutput().toString());
                        }
                    }
                } else {
                    logger.log(Level.WARNING,
                            "Failed to disable the FastStartFailover property for the primary database.");
                    if (editResult != null && editResult.getOutput() != null) {
                        logger.log(Level.WARNING, "OUTPUT " + editResult.getOutput().toString());
                    }
                }
            } catch (AssistantException | ExecutionException e) {
                logger.log(Level.WARNING,
                        "An exception occurred while removing the DG configuration from the primary database.");
                throw new AssistantException(e,
                        DBCAErrorCode.DEREGISTER_STANDBY_REMOVE_DG_CONFIG_FROM_PRIMARY_DB_FAILURE_WARN,
                        primaryDbUniqueName);
            }
        }
    }

	/**
	 * Removes the specific database instance from the DG configuration.
	 * 
	 * @param instanceName
	 * @param dbUniqueName
	 * @return boolean
	 * @throws AssistantException
	 * @throws ExecutionException
	 */
	public boolean removeInstanceFromDGConfig(String instanceName, String dbUniqueName)
			throws AssistantException, ExecutionException {
        // Waits on the local broker for up to 20 tries, 10 seconds apart, then removes the named
        // instance. Returns false when the broker never answers or the command fails.
        if (isDataGuardBrokerAvailable(20, 10)) {
            logger.log(Level.INFO, "Deleting instance " + instanceName + " for the DG enabled database: " + dbUniqueName);
            String removeInstanceCmdString = String
                    .format("REMOVE INSTANCE '%s' ON DATABASE '%s'", instanceName, dbUniqueName);
            List<String> removeInstanceCmd = Arrays.asList(removeInstanceCmdString.split(" "));
            ExecutionResult removalResult = runDGMGRLCommand(removeInstanceCmd);
            if (removalResult != null && removalResult.isSuccess()
                    && removalResult.getExitCode() == 0) {
                logger.log(Level.INFO, "DG instance removed successfully");
                return true;
            } else {
                logger.log(Level.WARNING, "Failed to remove the instance for the specified database.");
                if (removalResult != null && removalResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + removalResult.getOutput().toString());
                }
            }
        }
        return false;
    }

    /**
     * Updates the DG broker configuration with the new DB instance.
     * 
     * @param newInstanceSid
     * @param dbUniqueName
     * @throws AssistantException
     * @throws ExecutionException
     */
    public boolean updateBrokerConfigWithNewDBInstance(String newInstanceSid, String dbUniqueName)
            throws AssistantException, ExecutionException {
        if (isDataGuardBrokerAvailable(20, 10)) {
            logger.log(Level.INFO,
                    "Adding instance for the DG enabled database: " + dbUniqueName);
            // StaticConnectIdentifier is set to the SID plus _DGMGRL; for example, SID db2 gives
            // db2_DGMGRL. Names and value are sent unquoted.
            String setStaticConnectIdentifier = String.format(
                    "edit instance %s on database %s set property StaticConnectIdentifier=%s", newInstanceSid,
                    dbUniqueName, newInstanceSid + "_DGMGRL");
            List<String> setDGMGRLPropertyCmd = Arrays.asList(setStaticConnectIdentifier.split(" "));
            ExecutionResult additionResult = runDGMGRLCommand(setDGMGRLPropertyCmd);
            if (additionResult != null && additionResult.isSuccess() && additionResult.getExitCode() == 0) {
                logger.log(Level.INFO, "Updated broker configuration successfully");
                return true;
            } else {
                logger.log(Level.WARNING, "Unable to update broker configuration");
                if (additionResult != null && additionResult.getOutput() != null) {
                    logger.log(Level.WARNING, "OUTPUT " + additionResult.getOutput().toString());
                }
            }
        }
        return false;
    }

    public String getFSFOStatus() throws AssistantException {
        logger.log(Level.INFO, "Fetching FSFO Status");
        // From 23 on, the status comes from V$FAST_START_FAILOVER_CONFIG, and before that from
        // v$database. Only the first row is used, untrimmed, and an empty one gives null.
        boolean isVersion23OrHigher = DBCAHome.getInstance().isVersion23OrHigher();
        String[] result = null;
        if (isVersion23OrHigher) {
            result = dbInfo.executeQuery("select STATUS from V$FAST_START_FAILOVER_CONFIG");
        } else {
            result = dbInfo.executeQuery("select FS_FAILOVER_STATUS from v$database");
        }

        if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
            logger.log(Level.INFO, "Fetched FSFO Status:" + result[0]);
            return result[0];
        } else {
            logger.log(Level.WARNING, "FSFO Status is unavailable or empty.");
            return null;
        }
    }
}
