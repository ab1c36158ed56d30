/*
 * Picks names, nodes, instance numbers and redo thread numbers for a new cluster database
 * instance, and checks whether an instance name is already taken. Cluster facts come from CRSInfo,
 * and database facts from DBInfo objects built for the DBCA home. Existing instance numbers come
 * from the instance_number init parameters in DBSettings. The number pickers share one rule: use a
 * preferred number if it is free, else the lowest free number from 1 up, else one past the
 * largest. Callers pass in the numbers already handed out in the same run so that two new
 * instances do not get the same number.
 */
package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.sysman.assistants.util.ClusterUtils;

public class InstanceMgmtHelper
{
    private static Logger logger = Logger.getLogger(InstanceMgmtHelper.class.getName());
    private static InstanceMgmtHelper instanceMgmtHelper;

    private InstanceMgmtHelper()
    {
    }

    /**
     * Creates the shared helper on the first call and returns that same object on later calls.
     */
    public static InstanceMgmtHelper getInstance()
    {
        if (null == instanceMgmtHelper)
        {
            instanceMgmtHelper = new InstanceMgmtHelper();
        }
        return instanceMgmtHelper;
    }


    public String getDefaultInstanceName(String nodeName, boolean honorNodeNumberForInstance, List<String> instanceNames, String dbName, int newInstanceNumber) throws AssistantException
    {
        return ClusterUtils.getInstance().getNewInstanceName(instanceNames.toArray(new String[0]), dbName, honorNodeNumberForInstance, newInstanceNumber);
    }

    /**
     * Returns the accessible nodes that host none of the given instances, using only hub nodes on
     * a big cluster. For a non-cluster database the loop is skipped and all accessible nodes come
     * back. Example: nodes n1, n2, n3 with instances mapped to n1 and n3 leave [n2].
     */
    public List<String> getAvailableNodes(List<String> instanceNames, String dbName) throws AssistantException
    {
        List<String> allNodeNames = new ArrayList<>();
        CRSInfo crsInfo = CRSInfo.getInstance();
        if (crsInfo.isBigCluster())
        {
            allNodeNames = crsInfo.getAccessibleHubNodes();
        }
        else
        {
            allNodeNames = crsInfo.getAccessibleNodes();
        }
        // Removals act on this copy rather than on the list CRSInfo returned.
        List<String> availableNodeNames = new ArrayList<String>(allNodeNames);

        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName);
        if (dbInfo instanceof ClusterDBInfo)
        {
            for (String instanceName : instanceNames)
            {
                String nodeName = ((ClusterDBInfo) dbInfo).getNodeNameFromInstanceName(instanceName);
                if (availableNodeNames.contains(nodeName))
                {
                    availableNodeNames.remove(nodeName);
                }
            }

        }
        return availableNodeNames;
    }

    /**
     * Returns null when there is no init parameter collection or no instance_number entry. Returns
     * an empty list when every entry or its value is null. A non-numeric value makes parseInt
     * throw NumberFormatException, which is not caught here.
     */
    public List<Integer> getExistingInstanceNumbers(DBSettings dbSettings)
    {
        List<Integer> instanceNumbers = null;
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        if (null != initParamCollection && null != initParamCollection.getInitParams())
        {
            Map<String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
            List<InitParamSettings> initParamList = initParams.get
                    ("instance_number");
            if (initParamList != null)
            {
                instanceNumbers = new ArrayList<Integer>(initParamList.size());
                for (InitParamSettings initParam : initParamList)
                {
                    if (initParam != null && initParam.getValue() != null)
                    {
                        instanceNumbers.add(Integer.parseInt(initParam.getValue()));
                    }
                }
                return instanceNumbers;
            }
        }
        return instanceNumbers;
    }

    /**
     * The preferred number is the node's number from the CRS node map, or 0 when the node is not
     * in the map. If that number is not among the existing and generated numbers it is returned as
     * is. Example: node number 2 with existing [1,3] gives 2, while existing [1,2,4] gives 3.
     */
    public int calculateNewInstanceNumber(DBSettings dbSettings, String nodeName, List<Integer> instanceNumbersGenerated) throws AssistantException
    {
        int nodeNumber = 0;
        List<Integer> existingInstanceNumbers = getExistingInstanceNumbers(dbSettings);
        CRSInfo crsInfo = CRSInfo.getInstance();
        Map<String, Integer> nodeNumbersMap = crsInfo.getNodeNumberMap();
        if (null != nodeNumbersMap && nodeNumbersMap.containsKey(nodeName))
        {
            nodeNumber = nodeNumbersMap.get(nodeName);
        }
        logger.log(Level.INFO, "Node number for node " + nodeName + " is " + nodeNumber);
        // This runs before the generated numbers are merged, so with no instance_number values the
        // result is 0 even if numbers were generated earlier in the run.
        if ((null == existingInstanceNumbers || existingInstanceNumbers.size() == 0))
        {
            return 0;
        }
        logger.log(Level.INFO, "Existing instance numbers for the database are: " +
                existingInstanceNumbers.toString());
        if(null != instanceNumbersGenerated && !instanceNumbersGenerated.isEmpty())
        {
            // Merging the numbers handed out in this run keeps two new instances apart. The list
            // is the fresh one built by getExistingInstanceNumbers, so the caller's list is not
            // changed.
            existingInstanceNumbers.addAll(instanceNumbersGenerated);
            logger.log(Level.INFO, "Existing and newly generated instance numbers for the database are: " +
                    existingInstanceNumbers.toString());
        }
        if (existingInstanceNumbers.contains(nodeNumber))
        {
            // Sorting lets the gap search compare neighbours, and equal neighbours differ by 0 and
            // are passed over. Examples: [2,3] gives 1, [1,2,4] gives 3 and [1,2,3] gives 4.
            Collections.sort(existingInstanceNumbers);
            //If the lowest instance number is above 1, return 1.
            if(existingInstanceNumbers.get(0) > 1)
            {
                return 1;
            }
            for (int i = 0; i < existingInstanceNumbers.size() - 1; i++)
            {
                if ((existingInstanceNumbers.get(i + 1) - existingInstanceNumbers.get(i)) > 1)
                {
                    return existingInstanceNumbers.get(i) + 1;
                }
            }
            //If there were no 'gaps' in the instance numbers, return the largest number +1
            return (existingInstanceNumbers.get((existingInstanceNumbers.size() - 1)) + 1);
        }
        return nodeNumber;
    }


    /**
     * Reads the thread groups through a DBInfo opened with the SYSDBA credentials. Returns 0 when
     * no DBInfo is obtained or no thread groups exist. With honorNodeNumberForInstance set, the
     * instance number is returned when no thread group already has it.
     */
    public int calculateNewThreadNumber(int newInstacneNumber, boolean honorNodeNumberForInstance,  String dbName, String sysDBAUserName, String sysDBAUserPassword,
                                        List<Integer> threadNumbersGenerated) throws AssistantException
    {
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, sysDBAUserName, sysDBAUserPassword);
        if (null != dbInfo)
        {
           int[] threadIds = dbInfo.getExistingThreadGroups();
            if ((null == threadIds || threadIds.length == 0))
            {
                return 0;
            }
            logger.log(Level.INFO, "Existing thread numbers for the database are: " + Arrays.toString(threadIds));
            if(null != threadNumbersGenerated && !threadNumbersGenerated.isEmpty())
            {
                for(Integer threadID : threadNumbersGenerated)
                {
                    // Grows the array by one slot per generated number, so the checks below see
                    // existing and generated threads together.
                    threadIds = Arrays.copyOf(threadIds, threadIds.length +1);
                    threadIds[threadIds.length -1] = threadID;
                }
                logger.log(Level.INFO, "Existing and newly generated thread numbers for the database are: " +
                        Arrays.toString(threadIds));
            }

            if(honorNodeNumberForInstance)
            {
                if(!Arrays.stream(threadIds).anyMatch(i -> i == newInstacneNumber))
                {
                    return newInstacneNumber;
                }

            }

            //Sort the array to ensure we add the new thread group to the end
            Arrays.sort(threadIds);
            // Reads the thread values stored in the server parameter file. If none equals the new
            // instance number, that number is returned even when a thread group with it exists, as
            // the log line states. Example: stored values [1,2] and instance number 3 give 3.
            String query = "select value  FROM V$SPPARAMETER WHERE name='thread';";
            String[] result = dbInfo.executeQuery(query);
            if (null != result && result.length > 0) {
                int[] threads = new int[result.length];

                // convert result to integer array
                for (int i = 0; i < result.length; i++) {
                    threads[i] = Integer.valueOf(result[i]);
                }

                // Check if the thread (when 'thread' is set) matches the new instance number
                if (!Arrays.stream(threads).anyMatch(i -> i == newInstacneNumber)) {
                    logger.log(Level.INFO, "This will ensure that stale thread will be used in case the instance number matches with the thread number where thread number=" + newInstacneNumber);
                    return newInstacneNumber;
                }
            }
                //If the lowest thread number is above 1, return 1.
            if (threadIds[0] > 1) {
                return 1;
            }

            for (int i = 0; i < threadIds.length - 1; i++)
            {
                if ((threadIds[i + 1] - threadIds[i]) > 1)
                {
                    return threadIds[i] + 1;
                }
            }
            //If there were no 'gaps' in the thread numbers, return the largest number +1
            return (threadIds[threadIds.length - 1] + 1);
        }

        return 0;
    }



    /**
     * Compares names ignoring case. Returns false for a non-cluster DBInfo, a null or empty name
     * list, or no match.
     */
    public boolean isInstanceExisting(String instanceName, DBInfo dbInfo)
    {
        boolean isInstanceExist = false;
        if (dbInfo instanceof ClusterDBInfo)
        {
            List<String> instanceNames = ((ClusterDBInfo) dbInfo).getInstanceNames();
            if(instanceNames != null && instanceNames.size()>0)
            {
                for (String name : instanceNames)
                {
                    if (name != null && name.equalsIgnoreCase(instanceName))
                    {
                        isInstanceExist = true;
                        break;
                    }
                }
            }
        }
        return isInstanceExist;
    }



    /**
     * Adds one INSTANCE_EXISTS_ALREADY_ERR message with the instance name and selected database
     * when the name is taken. Otherwise the list comes back empty, which is also the case for a
     * non-cluster DBInfo.
     */
    public static StatusMessages<ValidationStatusMessage> validateForDuplicateInstanceName(String instanceName, DBInfo dbInfo
            , String dbSelected)
    {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        if(dbInfo instanceof ClusterDBInfo)
        {

            List<String> allInstanceNames = ((ClusterDBInfo)dbInfo).getInstanceNames();
            if(StringUtils.containsIgnoreCase(allInstanceNames, instanceName))
            {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INSTANCE_EXISTS_ALREADY_ERR,
                        new Object[]{instanceName, dbSelected }));
            }
        }
        return messages;
    }

}
