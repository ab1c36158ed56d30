/*
 * Checks that the nodes chosen for a RAC database can take part in it, and collects each problem
 * found as a status message instead of stopping at the first one. validate reads the node list
 * from the flow's DBConfigSettings and asks DBCAHome for the cluster node names. It then runs the
 * SSH, RAC software, cluster membership and reachability checks in that order, appending each
 * result to the errorMessages field. The check methods build and return their own message lists,
 * so they can also be called on their own.
 */
package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.net.support.SSHConnectivityDetails;
import oracle.install.commons.net.support.SSHSupportErrorCode;
import oracle.install.commons.net.support.SSHSupportManager;
import oracle.install.commons.net.support.SSHSupportManagerException;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.ErrorMessage;

public class NodeUpdateValidator implements CompositeValidator {
    
    /**
     * Shared by validate and getValidationStatusMessages. It holds the findings of the most recent
     * validate call only.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();  
    private static  Logger logger = Logger.getLogger(NodeUpdateValidator.class.getName()); 
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // Clearing first stops messages from an earlier run being reported again alongside the new
        // ones.
        errorMessages.clear();
        DBConfigSettings  dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
        List<String> nodeList = racConfigSettings.getRacNodesList();
        // With a null or empty node list no check runs, so validation passes with no messages.
        if(nodeList!= null && nodeList.size()>0) {
            String[] nodes = nodeList.toArray(new String[0]);
            // The flag passed to getNodeNames is true only for policy-managed deployments.
            // validateForRACSoftwarePresence makes this same call again on its own.
            String[] crsNodesArr =  DBCAHome.getInstance().getNodeNames(dbSettings.getDbDeploymentType(  )== DBDeploymentType.POLICY_MANAGED);
        //Validate passwordless SSH connectivity.
        if (!CommandLineArgumentHandler.getInstance().isArgumentPassed("skipPasswordlessSSHValidation")){
            // This check is skipped when the command line carries skipPasswordlessSSHValidation.
            errorMessages.addAll(validateSSHConnectivity(nodes));
        }
        errorMessages.addAll(validateForRACSoftwarePresence(dbSettings, nodeList));
        errorMessages.addAll(validateIfNodesHaveCRS(nodes, crsNodesArr));
        errorMessages.addAll(validateNodeAccessibility(nodes));
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
    
    /**
     * Reports the chosen nodes whose short name is not in crsNodesArr, comparing without regard to
     * case. For example, nodes {"n1.dom", "N2"} against cluster names {"n1", "n2"} give no
     * message: "n1.dom" is cut to "n1", and "N2" matches "n2". If either array is null or empty,
     * an empty list is returned.
     */
    public StatusMessages<ValidationStatusMessage> validateIfNodesHaveCRS(String nodes[], String crsNodesArr[]){
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        if ( nodes!= null && nodes.length > 0 && crsNodesArr != null && crsNodesArr.length > 0) {
            List<String> crsNodeList = Arrays.asList(crsNodesArr);
            List<String> nodesWithoutCRS = new ArrayList<String>();
        for (String n :nodes) {
                String nodeName = n;
            // Only names that contain a dot go through domain stripping, so plain names are
            // compared as given.
            if (n.indexOf('.') != -1) {
                nodeName = MachineInfo.getInstance().getNodeNameWithoutDomain(n);
            }
                if(!(StringUtils.containsIgnoreCase(crsNodeList, nodeName))){
                     nodesWithoutCRS.add(n);
                }
            }
            if (nodesWithoutCRS != null && nodesWithoutCRS.size() > 0) {
                // One message carries all failing nodes as separate arguments, using the names as
                // passed, domain included.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.SELECTED_NODE_NOT_CRS_CONFIGURED_ERR, nodesWithoutCRS.toArray(new String[0])));
        }
        }
        return messages;
    }
    
    /**
     * Asks CRSInfo which of the nodes can be reached, and reports the rest.
     */
    public StatusMessages<ValidationStatusMessage> validateNodeAccessibility(String nodes[]){
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        List<String> accessibleNodes =  CRSInfo.getInstance().getAccessibleNodes(nodes);
        // A message is added only when some but not all nodes are reachable. A null or empty
        // reachable list reports nothing. For example, nodes {a, b, c} with reachable {a, c} give
        // 2 < 3, so {b} is reported.
        if(nodes!= null && accessibleNodes != null && accessibleNodes.size()>0 && accessibleNodes.size() < nodes.length) {
            List<String> nonReachableNodes = new ArrayList<>();
            // Arrays.asList gives a fixed-size list, so the names are copied into an ArrayList
            // before removeAll can take entries out.
            List<String> allNodes = Arrays.asList(nodes);
            nonReachableNodes.addAll(allNodes);
            nonReachableNodes.removeAll(accessibleNodes);
            messages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ALL_NODES_ARE_ACCESSIBLE_ERR, nonReachableNodes.toArray(new String[0])));
        }
        return messages;
    }
    /*
     * Method to validate the SSH connectivity on the nodes specified.
     */
     public static StatusMessages<ValidationStatusMessage> validateSSHConnectivity(String[] nodes){
        // On Windows the check is not run, and an empty list is returned.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (PlatformInfo.getInstance().isWindows()) {
            return messages;
        }
        if ((nodes != null) && (nodes.length > 0)) {
            ArrayList<String> nodeList = new ArrayList<>();
            for (String node : nodes) {
                if (node != null) {
                    // Null entries are dropped and every name is cut to its short form before SSH
                    // is queried.
                    nodeList.add(MachineInfo.getInstance().getNodeNameWithoutDomain(node));
                }
            }
            String[] nodeArray = nodeList.toArray(new String[0]);
            // The check runs only for homes of version 12.2 or later. Older homes just log a
            // warning and return no messages.
            if (DBCAHome.getInstance().isVersion122OrHigher()){
            SSHSupportManager sshSupportManager = SSHSupportManager.getInstance();
            try {
                SSHConnectivityDetails sshConnectivityDetails = sshSupportManager.getSSHConnectivityDetails(nodeArray);
                // When setup is incomplete, the message uses the most specific source available:
                // first the error code and its arguments, then the cause, then the plain text.
                // With no overall error at all, it falls back to
                // PASSWORDLESS_SSH_CONNECTIVITY_NOT_SETUP with the short node names.
                if (!sshConnectivityDetails.isConfigurationComplete()){
                    ValidationStatusMessage msg = null;
                    ErrorMessage errorMessage = sshConnectivityDetails.getOverallErrorMessage();
                    if (errorMessage != null) {
                        if (errorMessage.getErrorInfo() != null){
                            msg = new ValidationStatusMessage(errorMessage.getErrorInfo().getErrorCode(), errorMessage.getErrorInfo().getMessageArgs() );
                        } else if (errorMessage.getCause() != null){
                            msg = new ValidationStatusMessage(errorMessage.getCause());
                        } else {
                            msg = new ValidationStatusMessage(errorMessage.getMessage());
                        }
                    } else {
                        msg = new ValidationStatusMessage(SSHSupportErrorCode.PASSWORDLESS_SSH_CONNECTIVITY_NOT_SETUP, nodeArray);
                    }
                    messages.add(msg);
                } 
            }
            catch (SSHSupportManagerException e) {
                // SETUP_CHECK_DISABLED is only logged, so a disabled check passes.
                // UNABLE_TO_GET_CONNECTIVITY_DETAILS reports the exception itself, and any other
                // code is reported as SSH not set up, with the exception as the argument.
                ErrorCode errorCode = e.getErrorCode();
                if(errorCode == SSHSupportErrorCode.SETUP_CHECK_DISABLED) {
                    logger.log(Level.WARNING,"Passwordless SSH connectivity check disabled.");
                }
                else if (errorCode == SSHSupportErrorCode.UNABLE_TO_GET_CONNECTIVITY_DETAILS) {
                    messages.add(new ValidationStatusMessage(e));
            }
            else {
                    messages.add(new ValidationStatusMessage(SSHSupportErrorCode.PASSWORDLESS_SSH_CONNECTIVITY_NOT_SETUP, new Object[]{e}));
            }
        }
            } else {
                logger.log(Level.WARNING,"SSH connectivity check has been skipped as oracle home detected as older than 12.2.0.0.0");
            }
        }
        return messages;
    }

    /**
     * Uses the same short-name, case-insensitive matching as validateIfNodesHaveCRS, but fetches
     * the node names from DBCAHome itself. If DBCAHome returns no names, nothing is reported.
     */
    public StatusMessages<ValidationStatusMessage> validateForRACSoftwarePresence(DBSettings dbSettings, List<String> nodeList) throws ValidationException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (nodeList != null && nodeList.size() > 0) {
        List<String> nodesOnWhichRACNotPresent = new ArrayList<String>();
            String racNodeNames[] =
                DBCAHome.getInstance().getNodeNames(dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED);
        if (racNodeNames != null && racNodeNames.length > 0) {
            List<String> racNodesNamesList = Arrays.asList(racNodeNames);
            for (String nodePassed : nodeList) {
                String nodeName = nodePassed;
                if (nodePassed.indexOf('.') != -1) {
                    nodeName = MachineInfo.getInstance().getNodeNameWithoutDomain(nodePassed);
                }
                if(!(StringUtils.containsIgnoreCase(racNodesNamesList, nodeName))){
                    nodesOnWhichRACNotPresent.add(nodePassed);
            }
        }
            if (nodesOnWhichRACNotPresent != null && nodesOnWhichRACNotPresent.size() > 0) {
                // The whole list is passed as a single message argument, unlike the cluster check,
                // which spreads the names out as separate arguments.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.RAC_SOFTWARE_NOT_ON_NODES_PROVIDED_ERR, new Object[] {
                                                                 nodesOnWhichRACNotPresent }));
            }
        }
        }
        return messages;
    }
}
