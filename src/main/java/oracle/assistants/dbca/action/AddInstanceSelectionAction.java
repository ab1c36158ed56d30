/*
 * Prepares the add-instance step of a database configuration flow and records the resulting
 * instance settings in shared beans. initialize fills the Windows service user and password when
 * needed, strips domains from the selected node names and sets the pilot-flow preference. execute
 * orders those nodes by CRS node number with sortNodeList and writes them back, then
 * setInstanceListBeanValues creates instance names if none are set and maps each instance to a
 * node by list position. transition reads that map to compute instance and thread numbers and
 * stores them as per-instance init parameters. On an AssistantException, ExceptionManager decides
 * whether the flow stops.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.InstanceMgmtHelper;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

public class AddInstanceSelectionAction extends DefaultAction {
	private static Logger logger =
		Logger.getLogger(AddInstanceSelectionAction.class.getName());

	public AddInstanceSelectionAction() {
		super();
	}

	/**
	 * Runs before the node selection is processed and adjusts the beans that execute and
	 * transition read later.
	 */
	@Override
	public void initialize(FlowContext ctx) {
		logger.log(Level.INFO,
			"AddInstanceSelectionAction :: initialize method begin..");
		DBConfigSettings dbConfigSettings =
			ctx.getBean(DBConfigSettings.class);

		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		ConfigPreferenceSettings configPrefSettings =
			dbConfigSettings.getConfigPreferenceSettings();
		ConfigPreferenceSettings configPreferenceSettings =
			dbConfigSettings.getConfigPreferenceSettings();

		boolean skipWinServicePasswordCheck =
			configPrefSettings.isSkipWindowsUserPasswordCheck();

		// The service user name is always set on this path, but the password is set only when one
		// is found, so an existing password is never replaced by null.
		if (PlatformInfo.getInstance().isWindows() &&
			!skipWinServicePasswordCheck) {
			String oracleHome = DBCAHome.getInstance().getHome();
			dbSettings.setWindowsServiceUserName(OracleHomeUtil.getInstance().getWinServiceUserName(oracleHome));
			String winServiceUserPassword =
				OracleHomeUtil.getInstance().getWinServiceUserPassword(oracleHome); 
			if (winServiceUserPassword != null) {
				dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD,
							   winServiceUserPassword);
			}
		}
		
		InstanceMgmtSettings instanceMgmtSettings = ctx.getBean(InstanceMgmtSettings.class);
		List<String> nodeList = instanceMgmtSettings.getNodeList();
		List<String> tempList = new ArrayList<>();
		
		// strip the domain part from the node names stored in the bean
		if (nodeList != null && nodeList.size() > 0) {
			for (String nodeName : nodeList) {
				// Null or empty entries are dropped, so the rebuilt list can be shorter than the
				// bean's list.
				if(null == nodeName || nodeName.isEmpty()) continue;
				logger.info("Bean value of node:" +nodeName);
				nodeName = MachineInfo.getInstance().getNodeNameWithoutDomain(nodeName);
				logger.info("value of nodeName:" +nodeName +" assigning back to Bean");
				tempList.add(nodeName);
			}
			// The bean's list is replaced even if every entry was skipped, which leaves an empty
			// list in the bean.
			instanceMgmtSettings.setNodeList(tempList);;
		}
		
		// Reset to false first, so pilot flow is on only in silent mode when usePilotFlow came
		// from the command line or response file.
		configPreferenceSettings.setUsePilotFlow(false);
		if(Application.getInstance().getUIType() == UIType.NONE)
		{
			if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("usePilotFlow"))
			{
				configPreferenceSettings.setUsePilotFlow(true);
			}
		}
	}

	/**
	 * Keys a TreeMap by CRS node number, so the values come out in ascending number order. For
	 * example, nodes [b, a] with numbers a=1 and b=2 give [a, b]. Nodes missing from the CRS map
	 * are dropped. A node number shared by two nodes keeps only the later node.
	 */
	public List<String> sortNodeList(List<String> nodeListUnsorted){

		if(nodeListUnsorted == null || nodeListUnsorted.isEmpty()){
			return nodeListUnsorted;
		}
		List<String> nodeList = new ArrayList<String>();
		
		CRSInfo crsInfo = CRSInfo.getInstance();
		try {
			Map<String, Integer> nodeNumbersMap = crsInfo.getNodeNumberMap();
			Map<Integer, String> unsortedNumbersMap = new TreeMap<>();
				
			for (int i=0; i< nodeListUnsorted.size(); i++) {
				if(nodeNumbersMap != null && nodeNumbersMap.containsKey(nodeListUnsorted.get(i)))
					unsortedNumbersMap.put(nodeNumbersMap.get(nodeListUnsorted.get(i)), nodeListUnsorted.get(i));
			}	
			nodeList = new ArrayList<String>(unsortedNumbersMap.values());
		} catch (AssistantException e) {
			logger.log(Level.WARNING, "Exception occurred in getting the node numbers for node names from crs info hence having setting node list values from bean", e);
		}
		// Falls back to the caller's list as given when no node matched or the CRS lookup threw,
		// so a non-empty input never yields an empty result.
		if(nodeList.size() == 0) {
			nodeList = nodeListUnsorted;
		}
		return nodeList;
	}

	/*
	 * method to set the instance and node mapping and also the new instance list if the instance list is not set in the bean
	 */
	
	public void setInstanceListBeanValues(DBConfigSettings dbConfigSettings,
		FlowContext ctx) {
		// Relies on execute having already written the sorted node list, because generated names
		// and the instance-to-node pairs both follow the order of nodeList.
		InstanceMgmtSettings instanceMgmtSettings =
			dbConfigSettings.getInstanceMgmtSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();

		RACDBSettings racDBSettings = dbSettings.getRacDBSettings();

		ConfigPreferenceSettings configPrefSettings =
			dbConfigSettings.getConfigPreferenceSettings();

		String[] instanceNames = racDBSettings.getInstanceNames();
		String sourceDB = dbSettings.getSourceDB();
		String instanceName = null;
		List<String> nodeList = instanceMgmtSettings.getNodeList();
		// Insertion order is kept, so transition walks the instances in instance list order.
		Map<String, String> instanceToNodeMap = new LinkedHashMap<String, String>();
		List<String> instanceList = new ArrayList<String>();
		List<String> instanceListFromBean = instanceMgmtSettings.getInstanceList();


		if (nodeList != null && !nodeList.isEmpty()) {
			// Names are generated only when the bean has no instance list and the RAC settings
			// supply an instance-name array, even an empty one.
			if ((instanceListFromBean == null || instanceListFromBean.isEmpty()) && instanceNames != null) {
				int newInstanceNumber = 0;
				List<Integer> instanceNumbersGenerated = new ArrayList<Integer>();
				
				for (String nodeName : nodeList) {
					try {
						// The numbers generated so far are passed in so that each node can get a
						// number not yet used in this loop.
						newInstanceNumber = InstanceMgmtHelper.getInstance()
								.calculateNewInstanceNumber(dbSettings, nodeName,
										instanceNumbersGenerated);
							instanceNumbersGenerated.add(newInstanceNumber);
							instanceName = InstanceMgmtHelper.getInstance()
									.getDefaultInstanceName(nodeName,
										configPrefSettings.isHonorNodeNumberForInstance(),
										Arrays.asList(instanceNames), sourceDB,
										newInstanceNumber);
					} catch (AssistantException e) {
						// Whether or not the flow is stopped, the loop continues and adds
						// instanceName as it stands after the try, which is the previous node's
						// name or null.
						Advice advice = ExceptionManager.advise(new ValidationStatusMessage(e));
						if (advice != Advice.CONTINUE) {
							FlowControl flowControl = ctx.getFlowControl();
							if (flowControl != null){
								flowControl.stop();
							} else {
								logger.log(Level.WARNING, "flow control object is null on state UpgradeOption");
							}
						}
					}
					instanceList.add(instanceName);
					// Grows the array by one and appends the new name, so later
					// getDefaultInstanceName calls see the names already chosen. For example, a
					// 2-name array becomes 3 names after the first node.
					instanceNames = Arrays.copyOf(instanceNames, instanceNames.length +1);
					instanceNames[instanceNames.length - 1] = instanceName;
				}
				if (instanceList != null && instanceList.size() > 0) {
					instanceMgmtSettings.setInstanceList(instanceList);
				}
			}
			// Pairs the i-th instance with the i-th node, so the bean's instance list must have at
			// least as many entries as nodeList, or get(i) throws IndexOutOfBoundsException.
			for (int i = 0; i < nodeList.size(); i++) {
				instanceToNodeMap.put(instanceMgmtSettings.getInstanceList()
						.get(i), nodeList.get(i));
			}
		}
		// Stored even when empty, which happens when no nodes were selected, so transition then
		// finds nothing to number.
		instanceMgmtSettings.setInstanceToNodeMap(instanceToNodeMap);
	}

	
	/*
	 * update the bean with instance list and node map
	 * (non-Javadoc)
	 * @see oracle.install.commons.flow.DefaultAction#execute(oracle.install.commons.flow.FlowContext)
	 */

	@Override
	public void execute(FlowContext ctx) {
		logger.log(Level.INFO,
			"AddInstanceSelectionAction :: execute method begin..");
		DBConfigToolSettings dbConfigToolSettings =
			ctx.getBean(DBConfigToolSettings.class);
		
		// In silent mode, the Oracle home user password is checked or prompted for before any
		// instance data is built.
		boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
		if(isSilent){
			DBCAPasswordsHelper.checkAndPromptOracleHomeUserPassword(dbConfigToolSettings);
		}
		
		DBConfigSettings dbConfigSettings =
			dbConfigToolSettings.getDbConfigSettings();
		dbConfigSettings.getDbSettings();
		InstanceMgmtSettings instanceMgmtSettings =
			dbConfigSettings.getInstanceMgmtSettings();
		List<String> nodeListUnsorted = instanceMgmtSettings.getNodeList();
		List<String> nodeList = new ArrayList<String>();
		/* order the selected nodes by their node numbers from the crs info so that
		 * instance numbers are generated in that order; if no node numbers are found,
		 * the node list from the bean is used as it is
		 */
		nodeList = sortNodeList(nodeListUnsorted);

		// The ordered list is written back before setInstanceListBeanValues reads nodeList from
		// the bean.
		instanceMgmtSettings.setNodeList(nodeList);
		setInstanceListBeanValues(dbConfigSettings, ctx);
	}

	/**
	 * Computes numbers only for the instances that execute mapped, then always returns the same
	 * route.
	 */
	@Override
	public Route transition(FlowContext ctx) {
		logger.log(Level.INFO,
			"AddInstanceSelectionAction :: transition method begin..");
		DBConfigToolSettings dbConfigToolSettings =
			ctx.getBean(DBConfigToolSettings.class);
		DBConfigSettings dbConfigSettings =
			dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		InstanceMgmtSettings instanceMgmtSettings =
			dbConfigSettings.getInstanceMgmtSettings();
		try {
			Map<String, String> instanceToNodeMap =
				instanceMgmtSettings.getInstanceToNodeMap();
			// With no mapped instances, no init parameters are set and the route below is still
			// returned.
			if (instanceToNodeMap != null && instanceToNodeMap.size() > 0) {
				String instanceName = null;
				String nodeName = null;
				
					int newInstacneNumber = 0;
					List<Integer> instanceNumbersGenerated = new ArrayList<Integer>();
					List<Integer> threadNumbersGenerated = new ArrayList<Integer>();
					
					for (Map.Entry<String, String> row : instanceToNodeMap.entrySet()) {
						instanceName = row.getKey();
						nodeName = row.getValue();
						// Each call sees every instance number generated earlier in this loop, so
						// the numbers depend on map order.
						newInstacneNumber = InstanceMgmtHelper
								.getInstance()
								.calculateNewInstanceNumber(dbSettings,
									nodeName, instanceNumbersGenerated);
						
						logger.log(Level.INFO, "New instance number for add instance: " + newInstacneNumber); 
						
						//track the instance numbers generated so far so that each new instance gets a different number
						instanceNumbersGenerated.add(newInstacneNumber);
						
						// The thread number is derived from the new instance number, the
						// honor-node-number preference, the source database login and the threads
						// already generated.
						int newThreadNumber = InstanceMgmtHelper.getInstance().calculateNewThreadNumber(newInstacneNumber,
								dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance(),
								dbSettings.getSourceDB(),
								dbSettings.getSysDBAUserName(),
								dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD),
								threadNumbersGenerated
								);
						
						logger.log(Level.INFO, "New thread number for add instance: " + newThreadNumber);
						threadNumbersGenerated.add(newThreadNumber);
					}
					//add instance numbers and threads to initParam collection
					InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
					// This pairs the i-th generated number with the i-th name in the bean's
					// instance list. The numbers were generated in the map's insertion order, which
					// follows the instance list, so both must list the instances in the same order.
					for (int i = 0 ; i< instanceNumbersGenerated.size(); i++) {
						initParamCollection.setInitParam("instance_number",
								instanceMgmtSettings.getInstanceList().get(i), Integer.toString(instanceNumbersGenerated.get(i)));
						
					}
					// Uses the same positional pairing with the instance list as the
					// instance_number loop above.
					for (int i = 0 ; i< threadNumbersGenerated.size(); i++) {
						initParamCollection.setInitParam("thread",
								instanceMgmtSettings.getInstanceList().get(i), Integer.toString(threadNumbersGenerated.get(i)));
						
					}
				
			}
		} catch (AssistantException e) {
			// An exception from any number calculation skips both parameter loops, so init
			// parameters are written only if every instance and thread number was computed.
			Advice advice =
				ExceptionManager.advise(new ValidationStatusMessage(e));
			if (advice != Advice.CONTINUE) {
				FlowControl flowControl = ctx.getFlowControl();
				if (flowControl != null){
					flowControl.stop();
				} else {
					logger.log(Level.WARNING, "flow control object is null on state AddInstanceSelection");
				}
			}
		}
		// The same route is returned even after flowControl.stop() has been called.
		return new Route("PREPAREADVANCEDCONFIG");
	}
}
