/*
 * Checks the node list of a SEHA or cluster database and collects problems in one message list
 * that each `validate` call clears. `validate` takes the SEHA node list when the config type is SI
 * with the SEHA subtype, and the RAC node list otherwise. A null or empty list ends the check with
 * one error. Otherwise it adds the result of `validateForLocalNode` and, unless the deployment is
 * policy-managed, asks `CRSInfo` whether each node is a leaf node.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Checks the nodes chosen for a cluster or SEHA database: the list is not empty, it holds the node
 * this runs on, and an admin-managed database uses no leaf node.
 */
public class NodeSelectionValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(NodeSelectionValidator.class.getName());

    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info("Inside NodeSelectionValidator");
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Every case except SI with SEHA goes through `getRacDBSettings()`, which is dereferenced
        // directly.
        boolean isSEHA = dbSettings.getDbConfigType() == DBConfigType.SI
                && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA;
        List<String> nodes = isSEHA ? dbSettings.getSehaNodeList() : dbSettings.getRacDBSettings().getRacNodesList();
        if (nodes == null || nodes.isEmpty()) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NODELIST_EMPTY_ERR));
            // Returning here keeps the local-node and leaf checks from running, so an empty list
            // yields exactly one message.
            return;
        }
        errorMessages.addAll(validateForLocalNode(nodes));
        // Only deployments other than POLICY_MANAGED get the leaf-node check.
        if (dbSettings.getDbDeploymentType() != DBDeploymentType.POLICY_MANAGED) {
            try {
                // Each leaf node adds its own error naming it. A `CRSInfo` failure ends the loop
                // and becomes a message, and leaf errors already added stay.
                for (String node : nodes) {
                    if (CRSInfo.getInstance().isLeafNode(node)) {
                        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.ADMIN_MANAGED_DB_NODE_CANNOT_BE_LEAF_ERR, node));
                    }
                }
            } catch (AssistantException e) {
                errorMessages.add(new ValidationStatusMessage(e));
            }
        }
    }

    /**
     * The operation runs from this node, so a non-empty list has to name it. Names are compared
     * without their domain and ignoring case.
     */
    public StatusMessages<ValidationStatusMessage> validateForLocalNode(List<String> nodes) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if (nodes == null || nodes.isEmpty()) {
            return messages;
        }
        MachineInfo machineInfo = MachineInfo.getInstance();
        // The cluster's local node name is preferred, and the host name is the fallback when that
        // is null or empty.
        String localNode = CRSInfo.getInstance().getLocalNode();
        if (localNode == null || localNode.isEmpty()) {
            localNode = machineInfo.getLocalHostName();
        }
        // The local name is stripped once here; each list entry is trimmed and stripped the same
        // way in the loop, so " NODE1 " can match a local "node1" with a domain.
        localNode = machineInfo.getNodeNameWithoutDomain(localNode);
        for (String node : nodes) {
            // Null entries are skipped, and the first match returns with no messages.
            if (node != null && machineInfo.getNodeNameWithoutDomain(node.trim()).equalsIgnoreCase(localNode)) {
                return messages;
            }
        }
        // Reached only when no entry matches. The error names the local node without its domain.
        messages.add(new ValidationStatusMessage(DBCAErrorCode.LOCAL_NODE_NOT_IN_NODELIST_ERR, localNode));
        return messages;
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
