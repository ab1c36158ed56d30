/*
 * Normalizes the node names chosen for instance management and maps each selected instance to its
 * node before routing on. initialize shortens the node names already held in InstanceMgmtSettings
 * and resets the pilot-flow preference. It turns that preference back on only for a silent run
 * that supplied usePilotFlow. transition fills in the node list from the selected instances when
 * none was given on a cluster database. It then builds an instance-to-node map, stores it in the
 * same settings, and routes to ADDINSTANCE or SUMMARYPAGE by the management type.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;

public class DeleteInstanceSelectionAction extends DefaultAction {

	private static Logger logger = Logger.getLogger(DeleteInstanceSelectionAction.class.getName());

	@Override
	public void initialize(FlowContext flowContext) {

		logger.log(Level.INFO, "DeleteInstanceSelectionAction :: initialize method begin..");

		DBConfigToolSettings dbConfigToolSettings = flowContext
				.getBean(DBConfigToolSettings.class);
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();

		// Set the nodeList in instanceMgmtSettings as short name.
		List<String> nodeList = instanceMgmtSettings.getNodeList();

		// Shortened names go into a new list instead of changing nodeList while it is being
		// iterated; the bean's list is replaced once, after the loop.
		List<String> tempList = new ArrayList<String>();

		// Store the user passed nodes without their domain.
		if (nodeList != null && nodeList.size() > 0) {

			for (String nodeName : nodeList) {
				logger.info("Bean value of node:" + nodeName);
				// The shortened value is what transition later compares, ignoring case, with the
				// node name looked up for each instance.
				nodeName = MachineInfo.getInstance().getNodeNameWithoutDomain(nodeName);
				logger.info("value of nodeName:" + nodeName + " adding back to Bean");
				tempList.add(nodeName);
			}

			// When nodeList is null or empty the bean is left as it was, so transition can still
			// see that no nodes were supplied.
			instanceMgmtSettings.setNodeList(tempList);

		}

		// usePilot flow option should be set to false at this stage.
		configPreferenceSettings.setUsePilotFlow(false);

		// Only a silent run (UIType.NONE) can re-enable the flag, and only when usePilotFlow was
		// passed on the command line or in the response file; an interactive session always leaves
		// it false.
		if (Application.getInstance().getUIType() == UIType.NONE
				&& AssistantApplicationHelper.isArgPassedFromCmdOrRsp("usePilotFlow")) {
			configPreferenceSettings.setUsePilotFlow(true);
		}
	}

	@Override
	public Route transition(FlowContext flowContext) {
		DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
		List<String> nodeList = instanceMgmtSettings.getNodeList();
		List<String> racNodesList = dbSettings.getRacDBSettings().getRacNodesList();
		List<String> instanceList = instanceMgmtSettings.getInstanceList();
		// DBInfo for the source database in the current home; below it is cast to ClusterDBInfo to
		// look up the node hosting each instance.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB());
		// A node list is derived only when none was supplied and the database has RAC nodes. For
		// example, instances inst1 and inst2 resolving to n1 and n2 give [n1, n2] in instance
		// order.
		if ((nodeList == null || nodeList.isEmpty()) && (racNodesList != null && racNodesList.size() > 0)) {
			String nodeName = null;
			nodeList = new ArrayList<String>();
			List<String> nodesNotFound = new ArrayList<String>();

			for (String instanceName : instanceList) {
				nodeName = ((ClusterDBInfo) dbInfo).getNodeNameFromInstanceName(instanceName);
				if (nodeName != null && !nodeName.isEmpty()) {
					nodeList.add(((ClusterDBInfo) dbInfo).getNodeNameFromInstanceName(instanceName));
				} else {
					// Instances whose node cannot be resolved are collected so that all of them
					// are reported in a single message.
					nodesNotFound.add(instanceName);
				}
			}
			// If any instance fails, the error is advised with the unresolved instance names and
			// the derived list is not stored in the bean. The local nodeList still holds the
			// partial result, which is used below.
			if (nodesNotFound != null && nodesNotFound.size() > 0) {
				logger.log(Level.SEVERE, "Could not fetch the node names for these instances: " + nodesNotFound.toString());
				ExceptionManager.advise(
						new ValidationStatusMessage(DBCAErrorCode.INSTANCE_DELETION_UNABLE_TO_FETCH_NODE_NAME_ERR, new Object[] { nodesNotFound.toString() }));
			} else {
				instanceMgmtSettings.setNodeList(nodeList);
			}
		} else {
			logger.log(Level.INFO, "nodeList is not derived from instances. nodeList: " + nodeList);
		}
		// Set the nodename corresponding to each instance name in the internal data structure.
		Map<String, String> instanceToNodeMap = new HashMap<String, String>();
		List<String> filteredNode = new ArrayList<String>();
		String nodeName = null;
		for (String instanceName : instanceList) {
			if (!filteredNode.isEmpty()) {
				filteredNode.clear();
			}
			nodeName = ((ClusterDBInfo) dbInfo).getNodeNameFromInstanceName(instanceName);
			logger.log(Level.INFO, "nodeName fetched from dbInfo: " + nodeName);
			// Keeps the entries of nodeList equal to the looked-up name, ignoring case. For
			// example, a lookup of NODE1 against [node1, node2] yields [node1], so the map stores
			// the spelling used in nodeList.
			filteredNode = nodeList.stream().filter(nodeName::equalsIgnoreCase)
					.collect(Collectors.toList());
			logger.log(Level.INFO, "filterednode fetched from list: " + filteredNode);
			// The first match in nodeList order becomes the instance's node.
			instanceToNodeMap.put(instanceName, filteredNode.get(0));
		}

		// The map is rebuilt on every transition and replaces any mapping stored earlier.
		instanceMgmtSettings.setInstanceToNodeMap(instanceToNodeMap);
		logger.log(Level.INFO, "instanceToNodeMap: " + instanceToNodeMap.toString());
		logger.log(Level.INFO,
				"instanceToNodeMap from bean: " + instanceMgmtSettings.getInstanceToNodeMap().toString());

		String routeName = null;

		InstanceMgmtType instanceMgmtType = instanceMgmtSettings.getInstanceMgmtType();

		// Only ADD_INSTANCE goes on to the add-instance page; every other management type goes to
		// the summary.
		if (InstanceMgmtType.ADD_INSTANCE == instanceMgmtType) {
			routeName = "ADDINSTANCE";
		} else {
			routeName = "SUMMARYPAGE";
		}

		return new Route(routeName);
	}

}
