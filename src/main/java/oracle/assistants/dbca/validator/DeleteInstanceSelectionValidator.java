/*
 * Validates a request to delete cluster database instances: it first checks that the chosen
 * instances match the given node list and throws a ValidationException if they do not, then maps
 * each instance to its node and runs per-instance checks. validate clears and refills
 * validationStatusMessages, which getValidationStatusMessages returns. Node checks come from
 * validateNodes; per-instance checks come from validateForInstanceDeletion, which calls
 * validateLocalInstance. Each helper builds and returns its own new message list, which validate
 * appends to the shared one. Node and instance names are compared ignoring case.
 */
package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.DBServicesInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.InstanceMgmtHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

public class DeleteInstanceSelectionValidator implements CompositeValidator {

    /**
     * Static, so every instance of this validator shares one message list; each validate call
     * clears it before adding.
     */
    private static StatusMessages<ValidationStatusMessage> validationStatusMessages =
        new StatusMessages<ValidationStatusMessage>();
    private static Logger logger =
        Logger.getLogger(DeleteInstanceSelectionValidator.class.getName());

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {

        validationStatusMessages.clear();

        logger.info("Inside DeleteInstanceSelectionValidator");
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The source database name is used both to build the DBInfo and, later, to look up the
        // services an instance manages.
        String dbSelected = dbSettings.getSourceDB();
        InstanceMgmtSettings instMgmtSettings =
            flowContext.getBean(InstanceMgmtSettings.class);
        // Only DELETE_INSTANCE goes on to validation; any other type, or null, returns with the
        // cleared, empty list.
        InstanceMgmtType instanceMgmtType =
            instMgmtSettings.getInstanceMgmtType();

        /*
         * Needs to perform validation only for instance deletion
         */
        if (null != instanceMgmtType &&
            InstanceMgmtType.DELETE_INSTANCE ==
            instMgmtSettings.getInstanceMgmtType()) {

            String nodeName = null;

            // The instance list may be null or empty; validateNodes reports that before the list
            // is iterated.
            List<String> instanceList = instMgmtSettings.getInstanceList();

            String oracleHome = DBCAHome.getInstance().getHome();

            String sysDBAUserName = dbSettings.getSysDBAUserName();
            String sysDBAUserPassword =
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
            // DBInfo is built from the home, the database name and the SYSDBA credentials; later
            // steps cast it to ClusterDBInfo to look up the node each instance runs on.
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(oracleHome, dbSelected, sysDBAUserName,
                                        sysDBAUserPassword);
            List<String> nodeList = instMgmtSettings.getNodeList();

            validationStatusMessages.addAll(validateNodes(instanceList,
                                                          nodeList, dbInfo));

            // Any message from validateNodes aborts the whole run with an exception naming both
            // lists, so per-instance checks run only when the node check found nothing; an empty
            // instance list also ends here.
            if (!validationStatusMessages.isEmpty()) {
                logger.log(Level.SEVERE,
                           "The instances are not running on the specified nodes.");
                throw new ValidationException(DBCAErrorCode.INSTANCE_DELETION_INSTANCE_AND_NODELIST_MISMATCH_ERR,
                                              String.valueOf(instanceList),
                                              String.valueOf(nodeList));
            }

            Map<String, String> instanceToNodeMap =
                new HashMap<String, String>();
            // Holds the node-list entries that match one instance's node; rebuilt for each
            // instance.
            List<String> filteredNode = new ArrayList<String>();

            /*
             * Preparing the instance to node matching data
             */
            for (String instanceName : instanceList) {
                if (!filteredNode.isEmpty()) {
                    filteredNode.clear();
                }
                nodeName =
                        ((ClusterDBInfo)dbInfo).getNodeNameFromInstanceName(instanceName);

                logger.log(Level.INFO,
                           "nodeName fetched from dbInfo: " + nodeName);

                // With a node list, an instance is mapped to the list's own spelling of its node:
                // host NODE1 for instance orcl1 against list [node1] maps orcl1 to node1.
                // validateNodes has already found every instance's node in the list, so get(0) has
                // a match.
                if (nodeList != null && nodeList.size() > 0) {
                    filteredNode =
                            nodeList.stream().filter(nodeName::equalsIgnoreCase).collect(Collectors.toList());
                    logger.log(Level.INFO,
                               "filterednode fetched from list: " +
                               filteredNode);
                    instanceToNodeMap.put(instanceName,
                                          filteredNode.get(0));
                } else {
                    // Without a node list, the node name reported by the database is used as it
                    // is.
                    instanceToNodeMap.put(instanceName, nodeName);
                }
            }

            logger.log(Level.INFO,
                       "instanceToNodeMap: " + instanceToNodeMap.toString());

            // HashMap order is unspecified, so per-instance messages may not follow the order of
            // the instance list.
            String instanceN = null;

            /*
             * Performing validation for the instances
             */
            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet()) {
                instanceN = row.getKey();
                nodeName = row.getValue();
                // dbSettings is passed so each check can read the RAC instance names and the Data
                // Guard setting.
                validationStatusMessages.addAll(validateForInstanceDeletion(instanceN,
                                                                            nodeName,
                                                                            dbSelected,
                                                                            dbInfo,
                                                                            dbSettings));
            }
        }
    }

    /**
     * @param instanceList
     * @param nodeList
     * @param dbInfo       -> The target database info
     */
    private StatusMessages<ValidationStatusMessage> validateNodes(List<String> instanceList,
                                                                  List<String> nodeList,
                                                                  DBInfo dbInfo) {

        // Returns a new list; validate appends it to the shared messages and throws if it is not
        // empty.
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();

        // A null or empty instance list gives one error naming the localized column label, or the
        // default text when the resource has none. A null or empty node list skips all node checks
        // and returns no messages.
        if (instanceList == null || instanceList.isEmpty()) {
            Resource resource =
                Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
            String label =
                resource.getString("DeleteInstanceSelectionUI.tblInstanceList.column.instanceList",
                                   "Instance List*");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR,
                                                     label));

        } else if (nodeList != null && nodeList.size() > 0) {

            logger.info("NodeList as input: " + nodeList.toString());

            // Counts must match one to one: two instances with one node give a mismatch error and
            // return at once, before any node lookup.
            if (nodeList.size() != instanceList.size()) {

                messages.add(new ValidationStatusMessage(DBCAErrorCode.INSTANCE_DELETION_NODELIST_MISMATCH_ERR,
                                                         instanceList.toString(),
                                                         nodeList.toString()));

                return messages;
            }

            logger.log(Level.INFO,
                       "instanceList as input: " + instanceList.toString());

            String nodeName = null;
            List<String> nodesNotFound = new ArrayList<String>();

            for (String instanceName : instanceList) {
                // The cast requires a cluster DBInfo; the node name is looked up per instance.
                nodeName =
                        ((ClusterDBInfo)dbInfo).getNodeNameFromInstanceName(instanceName);
                // Instances whose node cannot be found are gathered and reported together in a
                // single error after the loop.
                if (nodeName != null && !nodeName.isEmpty()) {
                    logger.log(Level.INFO,
                               "nodeName from ClusterDBInfo: " + nodeName);

                    // A found node missing from the list gives one error per instance, naming the
                    // instance, its node and the list.
                    if (!nodeList.stream().anyMatch(nodeName::equalsIgnoreCase)) {
                        logger.info("The Node: (" + nodeName +
                                    ") corresponding to the instance (" +
                                    instanceName +
                                    ") is not included in the specified node list " +
                                    nodeList.toString());
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.INSTANCE_DELETION_NODE_NOT_INCLUDED_ERR,
                                                                 instanceName,
                                                                 nodeName,
                                                                 nodeList.toString()));
                    } else {
                        logger.log(Level.INFO,
                                   "nodeName: " + nodeName + " is present in the nodeList: " +
                                   nodeList.toString());
                    }

                } else {
                    nodesNotFound.add(instanceName);
                }
            }

            if (nodesNotFound != null && nodesNotFound.size() > 0) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INSTANCE_DELETION_UNABLE_TO_FETCH_NODE_NAME_ERR,
                                                         nodesNotFound.toString()));
            }
        }

        return messages;
    }

    /**
     * Runs the checks for one instance and returns their messages. Past the name test, checks run
     * only when RAC settings and their instance-name array are present; otherwise only an empty
     * name can give an error.
     */
    public StatusMessages<ValidationStatusMessage> validateForInstanceDeletion(String instanceName,
                                                                               String nodeName,
                                                                               String dbSelected,
                                                                               DBInfo dbInfo,
                                                                               DBSettings dbSettings) {

        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();

        if (instanceName == null || instanceName.length() == 0) {
            Resource resource =
                Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
            String label =
                resource.getString("DeleteInstanceSelectionUI.tblInstanceList.column.instanceName",
                                   "Instance Name*");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR,
                                                     label));
        } else if (dbSettings != null &&
                   dbSettings.getRacDBSettings() != null &&
                   dbSettings.getRacDBSettings().getInstanceNames() != null) {

            // An empty configured instance-name array is reported as deleting the last instance,
            // and no further checks run.
            if (dbSettings.getRacDBSettings().getInstanceNames().length ==
                0) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.LAST_INSTANCE_CANNOT_BE_DELETED_ERR,
                                                         instanceName));
            } else {
                // Local-instance errors are added first; an instance that does not exist then
                // stops the services, enabled and Data Guard checks.
                messages.addAll(validateLocalInstance(dbSelected, dbInfo,
                                                      instanceName));
                boolean isInstanceExisting =
                    InstanceMgmtHelper.getInstance().isInstanceExisting(instanceName,
                                                                        dbInfo);
                if (!isInstanceExisting) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.INSTANCE_NOT_EXIST_ERR,
                                                             instanceName));
                } else {
                    ArrayList services =
                        DBServicesInfo.getServicesManagedByInstance(dbSelected,
                                                                    instanceName);
                    // Any service returned for the instance blocks deletion, with the service list
                    // as the message argument.
                    if (services != null && services.size() > 0) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.CANNOT_DELETE_ONLY_PREFERRED_INSTANCE_ERR,
                                                                 services));
                    }

                    // The enabled check needs a ClusterDBInfo; a disabled instance gives only a
                    // warning, not an error.
                    if (dbInfo instanceof ClusterDBInfo) {
                        boolean isInstanceEnabled =
                            ((ClusterDBInfo)dbInfo).isInstanceEnabled(instanceName);
                        if (!isInstanceEnabled) {
                            logger.info("Instance " + instanceName +
                                        " is not enabled on " + nodeName);
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.INSTANCE_NOT_ENABLED_WARN,
                                                                     instanceName));
                        }
                    }

                    /*
                     * Validate delete instance operation on a Data Guard database
                     */
                    DBCAHome oracleHome = DBCAHome.getInstance();
                    boolean isOH121OrHigher =
                        oracleHome.isVersion121OrHigher();
                    // On a Data Guard database, instance deletion needs a home at release 12.1 or
                    // higher; a lower home adds an error carrying its version.
                    if (dbSettings.isDataguardConfigured() &&
                        !isOH121OrHigher) {
                        // Delete instance on a Data Guard database requires release 12.1 or above

                        logger.info("Database version not supported. Delete DG instance supported for DB Versions 12.1 and above");
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.DELETE_DG_INSTANCE_NOT_SUPPPORTED_ERR,
                                                                 oracleHome.getVersion()));


                    }
                }

            }
        }

        return messages;
    }

    /**
     * Acts only on a ClusterDBInfo with a known SID, taken as the local instance. Deleting the
     * local instance is an error, and the local instance must be running. Both tests run
     * separately, so both errors can appear at once.
     */
    public StatusMessages<ValidationStatusMessage> validateLocalInstance(String dbUniqueName,
                                                                         DBInfo dbInfo,
                                                                         String instanceName) {
        StatusMessages<ValidationStatusMessage> messages =
            new StatusMessages<ValidationStatusMessage>();

        if (dbInfo instanceof ClusterDBInfo) {
            String localInstance = dbInfo.getSID();
            if (localInstance != null) {
                // Matching ignores case, so ORCL1 and orcl1 count as the same instance.
                if (instanceName.equalsIgnoreCase(localInstance)) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.CANNOT_DELETE_LOCAL_INSTANCE_ERR,
                                                             instanceName));
                }
                boolean isInstanceRunning =
                    ((ClusterDBInfo)dbInfo).isInstanceRunning(localInstance);
                if (!isInstanceRunning) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.LOCAL_INSTANCE_OF_DB_NOT_RUNNING_ERR,
                                                             localInstance));
                }
            }
        }
        return messages;
    }

    /**
     * Returns the static list shared by all instances, which holds the messages of the latest
     * validate call on any of them.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return validationStatusMessages;
    }

}
