/*
 * Decides whether prerequisite checks apply and, when they do, builds the list of cluster
 * verification tasks to run before database configuration. check lets the flow match when
 * prerequisites are ignored or the database is single-instance. getProductVerificationTasks gets a
 * ClusterVerification instance for the DBCA home, first sets memory, datafile destination and home
 * variables on it through setCVUVariables, then asks it for tasks by configuration type. The
 * datafile destinations go through getLocationsCommaSeparated, which substitutes variables and
 * joins them, and recovery-area markers are then filtered out. A missing type or home becomes a
 * VerificationException, which is rethrown unless the ignorePrereqFailure argument was passed.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.ConditionContext;
import oracle.install.commons.flow.ConditionResult;
import oracle.install.commons.flow.ConditionRoutine;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.interview.common.action.AbstractPrereqAction;
import oracle.install.commons.prereq.PrereqChecker;
import oracle.install.commons.util.exception.ExceptionManager;

public class PrereqAction extends AbstractPrereqAction implements ConditionRoutine {

    /**
     * logger
     */
    private static Logger logger = Logger.getLogger(PrereqAction.class.getName());

    /**
     * Name of the CVU variable that receives the comma-separated list of datafile destination
     * folders.
     */
    private static final String CVU_VAR_DATAFILE_DEST_PATH = "DATAFILE_DESTINATION_PATH";
    /**
     * Used twice: as the init parameter name looked up in the collection, and as the CVU variable
     * name that receives its size in bytes.
     */
    private static final String CVU_VAR_MEMORY_TARGET = "memory_target";

    /**
     * Single-instance is the default, so missing config settings, DB settings or config type all
     * count as SI and yield MATCHED. Only a known non-SI type without the ignorePreReqs argument
     * yields MISMATCHED.
     */
    public ConditionResult check(ConditionContext context) {
        boolean isSI = true;
        DBConfigSettings dbConfigSettings = context.getFlowContext().getBean(DBConfigSettings.class);
        if (dbConfigSettings != null) {
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            if (dbSettings != null && dbSettings.getDbConfigType() != null) {
                isSI = (dbSettings.getDbConfigType() == DBConfigType.SI);
            }
        }
        return (CommandLineArgumentHandler.getInstance().isArgumentPassed("ignorePreReqs")
                || isSI) ? ConditionResult.MATCHED : ConditionResult.MISMATCHED;
    }

    /**
     * Returns null, not an empty list, in several cases: the config type is not RAC, RAC One Node
     * or SI; a RAC setup has no nodes; or a failure is swallowed under ignorePrereqFailure. Each
     * of these cases is only logged as a warning.
     */
    public List<VerificationTask> getProductVerificationTasks(FlowContext flowContext) throws VerificationException {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String oracleHome = DBCAHome.getInstance().getHome();
        List<VerificationTask> taskList = null;
        try {
            if (dbSettings != null && dbSettings.getDbConfigType() != null && oracleHome != null && !oracleHome.isEmpty()) {
                ClusterVerification cvu = ClusterVerification.getInstance(oracleHome,
                        ClusterVerification.PathType.FRAMEWORK_HOME);
                //Setting the CVUVariables in the framework
                setCVUVariables(dbConfigToolSettings, cvu, oracleHome);
                // The switch runs after setCVUVariables, so the variables are already set on cvu
                // when the tasks are requested.
                switch (dbSettings.getDbConfigType()) {
                    case RAC:
                    case RACONENODE:
                        if (dbSettings.getRacDBSettings() != null) {
                            List<String> nodeList = dbSettings.getRacDBSettings().getRacNodesList();
                            if (nodeList != null && !nodeList.isEmpty()) {
                                logger.log(Level.INFO, "retrieving task list for RAC");
                                // The node names go both to the shared PrereqChecker and to the
                                // CVU task query, as two separate arrays built from the same list.
                                PrereqChecker.getInstance().setNodes(nodeList.toArray(new String[nodeList.size()]));
                                taskList = cvu.getPreReqTasksForDBConfig(nodeList.toArray(new String[nodeList.size()]),
                                        oracleHome);
                            }
                        } else {
                            logger.log(Level.WARNING, "Rac node list is empty, skipping task list retrieval");
                        }
                        break;
                    case SI:
                        taskList = cvu.getPreReqTasksForDBConfig(oracleHome);
                        break;
                    default:
                        break;
                }
            } else {
                // Thrown inside the try, so the catch below applies the same ignorePrereqFailure
                // rule to it as to errors raised by CVU.
                throw new VerificationException("Unable to determine Database config type or ORACLE_HOME is empty");
            }
        } catch (VerificationException e) {
            //Ignore prereq failures flag check
            if (!CommandLineArgumentHandler.getInstance().isArgumentPassed("ignorePrereqFailure")) {
                //Rethrow CVU verification error for handling in AbstractPreReqAction
                throw e;
            } else {
                logger.log(Level.WARNING, "Ignore prereq failures flag provided");
                // With the flag set, the exception is only logged. taskList was never assigned on
                // this path, so null is returned.
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }
        //Log warning if task list is empty
        if (taskList == null || taskList.isEmpty()) {
            logger.log(Level.WARNING, "Retrieved task list is empty");
        }
        return taskList;
    }

    /**
     * Does nothing when cvu, or anything in the chain of settings down to the init param
     * collection, is null. A VerificationException from any setVariableValue call goes to
     * ExceptionManager instead of propagating, and the variables after the failing call are not
     * set.
     */
    private void setCVUVariables(DBConfigToolSettings dbConfigToolSettings, ClusterVerification cvu, String oracleHome) {
        if (cvu != null && dbConfigToolSettings.getDbConfigSettings() != null
                && dbConfigToolSettings.getDbConfigSettings().getDbSettings() != null
                && dbConfigToolSettings.getDbConfigSettings().getDbSettings().getInitParamCollection() != null) {
            //Get DB Settings,init param collection
            InitParamCollection initParamCollection = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getInitParamCollection();
            InitParamSettings memoryTarget = initParamCollection.getInitParam(CVU_VAR_MEMORY_TARGET);
            try {
                if (memoryTarget.isInclude()) {
                    // The parameter's value is read as a whole number in its own unit and
                    // converted, so CVU receives a plain byte count.
                    Size memorySize = new Size(Long.parseLong(memoryTarget.getValue()), memoryTarget.getUnit());
                    cvu.setVariableValue(CVU_VAR_MEMORY_TARGET, String.valueOf(memorySize.getValueInBYTES()));
                }
                //Get DB Settings
                DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                DBSettings dbSettings = dbConfigSettings.getDbSettings();
                //is not clone operation
                boolean isClone = false;
                //Get selected template settings
                if (dbConfigSettings.getTemplateConfigSettings() != null) {
                    TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
                    if (selectedTemplate != null) {
                        // isClone stays false when there is no template config or no selected
                        // template. The clone flag changes which folders the storage helper
                        // returns.
                        isClone = selectedTemplate.isClone();
                    }
                }
                List<String> locationsForDBCreation = DBStorageLocationHelper.getInstance().getDatafilesFoldersForDBCreation(
                        dbSettings, true, true,
                        true,
                        isClone);

                if (locationsForDBCreation != null && !locationsForDBCreation.isEmpty()) {
                    String commaseparatedLocations = getLocationsCommaSeparated(locationsForDBCreation);
                    if (commaseparatedLocations != null && !commaseparatedLocations.isEmpty()) {
                        // Example: "/u01/oradata,USE_DB_RECOVERY_FILE_DEST" is split, the marker
                        // is dropped (matched ignoring case), and "/u01/oradata," is trimmed to
                        // "/u01/oradata". If every entry is a marker, an empty string is still set
                        // on CVU.
                        String[] locations = commaseparatedLocations.split(",");
                        StringBuilder stringBuilder = new StringBuilder();
                        if (null != locations && locations.length > 0) {
                            for (String location : locations) {
                                if (!location.equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST")) {
                                    stringBuilder.append(location);
                                    stringBuilder.append(",");
                                }
                            }
                            commaseparatedLocations = stringBuilder.toString();
                            if (commaseparatedLocations.endsWith(",")) {
                                commaseparatedLocations = commaseparatedLocations.substring(0, commaseparatedLocations.length() - 1);
                            }
                        }
                        cvu.setVariableValue(CVU_VAR_DATAFILE_DEST_PATH, commaseparatedLocations);
                    }
                }

                // getProductVerificationTasks calls this method only after it has checked that the
                // home is non-empty.
                if (oracleHome != null && !oracleHome.isEmpty()) {
                    cvu.setVariableValue("ORACLE_HOME", oracleHome);
                }
            } catch (VerificationException e) {
                ExceptionManager.handle(e);
            }
        }
    }


    /**
     * Get datafileList locations as a comma-separated string to be passed to CVU
     * @param datafileList list of locations
     * @return datafile locations as a comma-separated string
     */
    private String getLocationsCommaSeparated(List<String> datafileList) {
        // Starts empty, so a list with no usable entries returns an empty string rather than null,
        // which the caller checks for.
        String locationsCommaSeparated = "";
        if (datafileList != null && !datafileList.isEmpty()) {
            for (String location : datafileList) {
                try {
                    logger.log(Level.INFO, "replacing location vars for " + location);
                    // Each location has its variables substituted before it is joined. Entries
                    // that come back null or empty are left out.
                    location = VariableCollectionUtil.getInstance().replaceVariables(location);
                    if (location != null && !location.isEmpty()){
                        locationsCommaSeparated = locationsCommaSeparated +
                               location
                                + ",";
                    }
				} catch (AssistantException e) {
					// A failed substitution is logged and passed to ExceptionManager, and that
					// location is not appended.
					logger.log(Level.SEVERE, "Unable to replace variable location :" + location, e);
		            ExceptionManager.handle(e);
				}
            }
        }
        if (!locationsCommaSeparated.isEmpty()) {
            // Removes the single trailing comma; for ["/a", "/b"], the string "/a,/b," becomes
            // "/a,/b".
            locationsCommaSeparated = locationsCommaSeparated.substring(0, locationsCommaSeparated.length() - 1);
        }
        return locationsCommaSeparated;
    }

}
