package oracle.assistants.dbca.util.net;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.CaseInsensitiveMap;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;

/**
 * Subclasses must set netconfigParser, since every method dereferences it without a null check.
 */
public abstract class NetConfigFileUtil
{
    private final static Logger logger = Logger.getLogger(NetConfigFileUtil.class.getName());

    protected NetConfigParser netconfigParser;

    /**
     * Retrieve the listener.ora / tnsnames.ora file path associated with this object
     *
     * @return the file path, or null if no file is set
     */
    public String getNetConfigFilePath()
    {
        if (netconfigParser.getNetConfigFile() != null)
        {
            return netconfigParser.getNetConfigFile().getPath();
        } else
        {
            return null;
        }
    }

    /**
     * Retrieve content of Listener.ora or tnsnames.ora for a specified node
     *
     * @param targetNode the specified node
     * @return Map from entry name to a list of NetworkEntity objects.
     * @throws AssistantException
     */
    public Map<String, List<NetworkEntity>> getNetConfigFileContentsMap(String targetNode) throws AssistantException
    {
        Map<String, List<NetworkEntity>> contentMap = netconfigParser.loadNetworkEntities(targetNode);
        // Null and empty parser results both become a new empty case-insensitive map, so callers
        // never receive null.
        if (contentMap == null || contentMap.isEmpty())
        {
            logger.info("Null content in " + getNetConfigFilePath() + " file, returning empty map");
            contentMap = new CaseInsensitiveMap<>();
        }
        return contentMap;
    }

    /**
     * Insert contents into listener.ora or tnsnames.ora
     *
     * @throws AssistantException
     * @throws IOException
     */
    public boolean updateNetConfigFileContents(Map<String, List<NetworkEntity>> netConfigFileContentsMap, String targetNode) throws AssistantException, IOException
    {
        boolean isContentAvailable = false;
        // A null or empty map never reaches the parser, so this cannot be used to empty the file;
        // it returns false instead.
        if (null != netConfigFileContentsMap && !netConfigFileContentsMap.isEmpty())
        {
            isContentAvailable = netconfigParser.setNetworkEntities(netConfigFileContentsMap, targetNode);
        } else
        {
            logger.log(Level.SEVERE, "netConfigFileContentsMap is empty. No content to update.");
        }
        return isContentAvailable;
    }

    /**
     * Set the value of a global variable in listener.ora / tnsnames.ora
     *
     * @throws AssistantException
     */
    protected void setGenericKeyValue(Map<String, List<NetworkEntity>> netConfigFileContentsMap, String globalVariableName, String globalVariableValue) throws AssistantException
    {
        // If any argument is null, nothing changes.
        if (null != globalVariableName && null != globalVariableValue && null != netConfigFileContentsMap)
        {
            // Whatever entries the name had are replaced by exactly one entity holding the new
            // value. Key matching follows the map's own case rules.
            netConfigFileContentsMap.putIfAbsent(globalVariableName, new ArrayList<>());
            NetworkEntity netWorkEntity = new NetworkEntity();
            netConfigFileContentsMap.get(globalVariableName).clear();
            netConfigFileContentsMap.get(globalVariableName).add(netWorkEntity);
            netWorkEntity.setValue(globalVariableValue);
            netWorkEntity.setName(globalVariableName);
        }
    }

    /**
     * Delete the netconfig file from the node specified
     * If the node name is empty or null, the file is deleted from the current node
     *
     * @param targetNode the specified target node
     * @return boolean value to indicate whether the file was successfully deleted
     **/
    public boolean deleteNetConfigFile(String targetNode) throws AssistantException
    {
        // A failed local or remote delete returns false. No configured path or an absent file
        // returns true.
        boolean deleteSuccess = true;

        String netConfigFilePath = getNetConfigFilePath();
        if (null != netConfigFilePath)
        {
            // Check if a particular node was specified
            if (targetNode != null && !targetNode.isEmpty() && !targetNode.equalsIgnoreCase(MachineInfo.getInstance().getLocalHostName())
                    && !targetNode.equalsIgnoreCase("localnode"))
            {
                FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                if (fileSystemInfo.remoteFileExists(targetNode, netConfigFilePath))
                {
                    List<String> targetNodeList = new ArrayList<>();
                    targetNodeList.add(targetNode);
                    boolean remoteDeleteSuccess = OsUtilsBaseOPS.getOsUtilsOPS().deleteFile(targetNodeList.toArray(new String[0]), netConfigFilePath);
                    deleteSuccess = remoteDeleteSuccess;
                    if (remoteDeleteSuccess)
                    {
                        logger.log(Level.INFO, "Successfully deleted " + netConfigFilePath + " from node:" + targetNode);
                    }
                } else
                {
                    logger.log(Level.INFO, "tnsnames.ora file doesn't exist on node:" + targetNode);
                }
            } else
            // Delete from current node
            {
                File netConfigFile = new File(netConfigFilePath);
                if (netConfigFile.exists())
                {
                    deleteSuccess = netConfigFile.delete();
                    logger.log(Level.INFO, "Deleted tnsnames.ora file.");
                } else
                {
                    logger.log(Level.INFO, "tnsnames.ora file doesn't exist.");
                }
            }
        }
        return deleteSuccess;
    }

    /**
     * Create a directory on the nodes of nodeList where it is missing
     *
     * @throws AssistantException
     */
    protected void createMissingDirectories(String directoryToCreate, List<String> nodeList) throws AssistantException
    {
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        List<String> nodesWithoutDirectory = new ArrayList<>();

        // nodeList must be non-null. Every node, the local one included, gets the remote existence
        // check.
        for (String targetNode : nodeList)
        {
            if (!fileSystemInfo.doesRemoteDirExist(targetNode, directoryToCreate))
            {
                nodesWithoutDirectory.add(targetNode);
                logger.log(Level.INFO, "Directory " + directoryToCreate + " does not exist on node: " + targetNode);
            }
        }
        // Create directory on all nodes where it is not present.
        if (!nodesWithoutDirectory.isEmpty())
        {
            // Creates the directory with mode 750, only on the nodes that lack it. The shared-path
            // check still looks at the whole nodeList.
            fileSystemInfo.createDirectories(directoryToCreate, true, DBCAHome.getInstance().getHome(),
                    nodesWithoutDirectory, fileSystemInfo.isSharedPath(directoryToCreate, nodeList), "750");
        }
    }
}
