package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.CollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.lib.ServerPoolInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * 
 * Helper class for all the operations for managing multinode configuration
 * 
 *
 */
public class NodeSelectionHelper {

    /**
     * Created on the first call to getInstance and reused afterwards.
     */
    private static NodeSelectionHelper instance;
    
    private static Logger logger = Logger.getLogger(NodeSelectionHelper.class.getName());
    
    /**
     * The check and the assignment are not synchronized, so this relies on being called from one
     * thread or on tolerating a second instance.
     */
    public static NodeSelectionHelper getInstance() {
        if (instance == null) {
            instance = new NodeSelectionHelper();
        }
        
        return instance;
    }
    
    protected NodeSelectionHelper() {
    }
    
    
    /**
     * Constructs the instance number as applicable for multi node installation.
     *
     * Nodes already known to the CRS stack get the node number registered there;
     * other nodes get the lowest numbers not used by the CRS stack.
     * If node numbers are not honored, the numbers are compacted to 1..n keeping their order.
     * 
     * @param nodeNames the selected nodes
     * @param honorNodeNumbers whether to keep the CRS node numbers as they are
     * @return the instance numbers in node order, or null if no nodes are given
     * @throws AssistantException
     */
    public static int[] constructInstanceNumbers(List<String> nodeNames, boolean honorNodeNumbers) throws AssistantException {
        
        if (nodeNames != null && !nodeNames.isEmpty()) {
            CRSInfo crsInfo = CRSInfo.getInstance();
            Map<String, Integer> nodeNumbersMapFromCRSStack = crsInfo.getNodeNumberMap();
            
            List<String> nodesFromCRSStack = null;
            List<Integer> nodeNumbersFromCRSStack = null;
            
            // Without a usable node-number map from the CRS stack, every node is treated as
            // unregistered and numbering starts at 1.
            if (nodeNumbersMapFromCRSStack != null && !nodeNumbersMapFromCRSStack.isEmpty()) {
                nodesFromCRSStack = new ArrayList<String>(nodeNumbersMapFromCRSStack.keySet());
                // This list is used only to test whether a number is taken, so its order does not
                // matter.
                nodeNumbersFromCRSStack = new ArrayList<Integer>(nodeNumbersMapFromCRSStack.values());
            }
            
            int[] finalInstanceNumbers = new int[nodeNames.size()];
            
            // Candidate number shared by all unregistered nodes. It only grows, so numbers handed
            // out here are never reused even though they are not added to the taken list.
            int i = 1;
            for (int j = 0 ; j < nodeNames.size() ; j++) {
                // if node is already in register
                // pick it up from there
                if ( nodesFromCRSStack != null && CollectionUtil.getIndexByIngnoringCase(nodesFromCRSStack, nodeNames.get(j)) >= 0) {
                    // Look up the map with the spelling stored in the CRS stack, because the map
                    // lookup itself is case-sensitive.
                    String nodeNameInCRSStack = nodesFromCRSStack.get(CollectionUtil.getIndexByIngnoringCase(nodesFromCRSStack, nodeNames.get(j)));
                    finalInstanceNumbers[j] = nodeNumbersMapFromCRSStack.get(nodeNameInCRSStack).intValue();
                }
                else { 
                    // if node is not registered, seed with the next number not used in the register
                    if (nodeNumbersFromCRSStack != null) {
                        // Skip numbers already registered. Example: registered {a=1, b=3}, nodes
                        // [a, c, d]. a gets 1, c skips 1 and gets 2, d skips 3 and gets 4, giving
                        // [1, 2, 4].
                        while ( nodeNumbersFromCRSStack.contains(Integer.valueOf(i)) ) {
                            i++;
                        }
                    }
                    
                    finalInstanceNumbers[j] = i;
                    i++;
                }
            }
            
            // Replace each number with its rank among all the numbers, e.g. [4, 1, 2] becomes [3,
            // 1, 2] and [1, 2, 4] becomes [1, 2, 3].
            if (!honorNodeNumbers) {
                // Untouched copy to compare against, because finalInstanceNumbers is overwritten
                // during the loop below.
                int [] instNumbers = new int[finalInstanceNumbers.length];
                System.arraycopy(finalInstanceNumbers, 0, instNumbers, 0, finalInstanceNumbers.length);
                int [] sortedNumbers = new int[finalInstanceNumbers.length];
                System.arraycopy(finalInstanceNumbers, 0, sortedNumbers, 0, finalInstanceNumbers.length);
                Arrays.sort(sortedNumbers);
                for (int j=0; j < sortedNumbers.length; j++) {
                    for (int k=0; k < instNumbers.length; k++) {
                        if (sortedNumbers[j] == instNumbers[k]) {
                            finalInstanceNumbers[k] = j+1;
                            break;
                        }
                    }
                }
            }
            return finalInstanceNumbers;
        }
        
        return null;
    }
    
    
    /**
     * Constructs the instance names possible for the instance prefix and node deployement information.
     *
     * RAC One Node and policy managed databases use "prefix_number", others "prefixnumber".
     * 
     * @param nodeNames the selected nodes
     * @param instanceNumbers the instance numbers in node order
     * @param sidPrefix the SID prefix
     * @param dbConfigType the database configuration type
     * @param dbDeploymentType the database deployment type
     * @return the instance names in node order, or null if the input is incomplete
     * @throws AssistantException
     */
    public static String[] constructInstanceNames(List<String> nodeNames, int[] instanceNumbers, String sidPrefix, DBConfigType dbConfigType, DBDeploymentType dbDeploymentType) throws AssistantException {
        if (nodeNames != null && !nodeNames.isEmpty() && sidPrefix != null && instanceNumbers != null) {
            String[] finalInstaceNames = new String[nodeNames.size()];
            
            // instanceNumbers must have at least as many entries as nodeNames, or indexing fails.
            for (int j = 0 ; j < nodeNames.size() ; j++) {
                // With prefix "orcl" and number 2 this gives "orcl_2" here and "orcl2" otherwise.
                if (dbConfigType == DBConfigType.RACONENODE || dbDeploymentType == DBDeploymentType.POLICY_MANAGED) {
                    finalInstaceNames[j] =  sidPrefix + "_" + instanceNumbers[j];
                }
                else {
                    finalInstaceNames[j] =  sidPrefix + instanceNumbers[j];
                }
            }
            return finalInstaceNames;
        }
        
        // This is also reached when instanceNumbers is null, not only for an empty node list or
        // prefix.
        logger.log(Level.WARNING, "Either node list or sid prefix is empty to construct instance names");
        
        return null;
        
    }
    
    /**
     * Returns a copy of the node list with the local node moved to the front.
     * 
     * @param nodes the node list
     * @return the reordered list, or null if no nodes are given
     */
    public static List<String> reorderLocalNodeIndex ( List<String> nodes ) {
        
        List<String> orderedNodes = null;
        
        // put the local node at the start of selected node list.
        if (nodes != null && !nodes.isEmpty()) {
            // The result is a new list, and the caller's list is left unchanged.
            orderedNodes = new ArrayList<String>();
            String localnode;
            int localNodeIndex = 0;
            boolean localNodeFound = false;
            
            orderedNodes.addAll(nodes);
            localnode = CRSInfo.getInstance().getLocalNode();

            // If the local node is unknown or not in the list, the copy keeps the original order.
            if (localnode != null && !localnode.isEmpty())
            {
                
                // The first case-insensitive match is taken.
                for (int i=0;i<nodes.size();i++) {
                    if (localnode.equalsIgnoreCase(nodes.get(i))) {
                        localNodeIndex = i;
                        localNodeFound = true;
                        break;
                    }
                }
                
                if (localNodeFound) {
                    // Keep the spelling from the given list rather than the one reported by CRS.
                    localnode =  nodes.get(localNodeIndex);
                    logger.log(Level.INFO,"Local node found at index:" + localNodeIndex + " localnode:" + localnode);
                    // remove(int) removes by position, so this takes out exactly the matched entry
                    // before it is reinserted at index 0.
                    orderedNodes.remove(localNodeIndex);
                    orderedNodes.add(0,localnode);
                }
            }
        }
        
        return orderedNodes;
    }
    
    
    /**
     * Validates that the local node is not part of a custom server pool
     * when CRS is configured and running.
     * 
     * @param dbSettings the database settings
     * @return the validation messages
     */
    public StatusMessages<ValidationStatusMessage> validateForSIHAConfiguration (DBSettings dbSettings) {
        
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        
        // When CRS is not both configured and running, the returned message list is empty.
        if (CRSInfo.getInstance().isCRSConfigured() && CRSInfo.getInstance().isCRSRunning()) {
        
            // Verification for local node 
            // Unless server pool creation is forced, ensure local node is not part of any custom server pool
                        
            boolean isForceServerPoolCreation = false;

            // Missing server pool settings count as not forcing creation.
            if(dbSettings.getServerPoolConfigSettings() != null)
                isForceServerPoolCreation = dbSettings.getServerPoolConfigSettings().isForciblyCreateSP();


            if (!isForceServerPoolCreation) {
                // validate whether local node part of any server pool, 
                // if so, report an error

                String localNode = CRSInfo.getInstance().getLocalNode();

                try{
                    String poolName = ServerPoolInfo.getInstance().getCustomServerPoolForNode(localNode);
                    // A null or empty pool name means the local node is in no custom server pool.
                    if(poolName !=null && poolName.length() > 0){
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.LOCAL_NODE_PART_OF_SERVER_POOL_ERR, new Object[] {poolName}));
                    }
                }
                catch (AssistantException e) {
                    logger.log(Level.WARNING, "Exception occured while getting server pools in node: " + localNode );
                    // A failed lookup is reported as a validation message instead of being thrown
                    // to the caller.
                    messages.add(new ValidationStatusMessage(e));

                }
            }
        }
        
        
        return messages;
    
    }

    
    /**
     * Method to get map of hosts and instance
     *
     * @return Map<Host,Instance>
     */
    public static Map<String, String> getNodeInstanceMap( RACDBSettings racDBSettings ) {
        Map<String, String> instanceNodeMap = null;
        String[] instances = racDBSettings.getInstanceNames();
        List<String> nodes = racDBSettings.getRacNodesList();

        // Returns null if either the instance names or the node list is missing.
        if( instances != null && nodes != null){
            instanceNodeMap = new HashMap<String, String>();
            int instCount = 0, instLength = instances.length;
            for( String node: nodes){
                // Entries are paired by position. Nodes beyond the number of instances get no
                // entry, and extra instances are ignored. Example: nodes [n1, n2, n3] and
                // instances [i1, i2] give {n1=i1, n2=i2}. A repeated node name keeps the later
                // instance.
                if( instCount < instLength ){
                    instanceNodeMap.put(node, instances[instCount++]);
                }
            }
        }
        return instanceNodeMap;
    }

    
}
