/*
 * Reads, edits and writes tnsnames.ora contents held as maps from alias to lists of NetworkEntity
 * trees. It builds connect descriptors for Data Guard primaries and standbys, per-PDB services,
 * RAC instances, SCAN aliases and IFILE references, and removes them again. Builders nest ADDRESS
 * entries into an ADDRESS_LIST, the list into a DESCRIPTION, and the DESCRIPTION into an alias
 * inside a fresh LinkedHashMap; an update method then reads the node's current file through the
 * inherited parser, filters or overrides aliases already there, merges and writes back. On RAC,
 * either each node's copy is edited in turn, or the local file is edited and copied to the node
 * list unless the path is shared. When sqlnet.ora under TNS_ADMIN defines a default domain,
 * created aliases get a domain-suffixed twin that removals clear too, and a removal that leaves
 * the file empty deletes it.
 */
package oracle.assistants.dbca.util.net;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * The constructors set the RAC flag, node list, node-wise flag and descriptor timeouts, and every
 * method reads them. Only updateIfileEntry takes the instance lock; no other method here
 * synchronizes.
 */
public class TnsNamesConfigFileUtil extends NetConfigFileUtil
{

  private final static Logger logger = Logger.getLogger(TnsNamesConfigFileUtil.class.getName());
  /**
   * Map key under which all IFILE lines of a file sit as one list; isIFILEAlias treats any alias
   * starting with this text as an IFILE and leaves it out of alias override checks.
   */
  private static final String IFILE_ALIAS_PREFIX = "IFILE";
  /**
   * True for any config type other than SI. It decides whether node lists, copying, remote deletes
   * and node-wise edits come into play at all.
   */
  private boolean isRAC = false;
  /**
   * RAC node names, left null unless isRAC is true. The copy, delete and shared-path steps that
   * dereference it sit only inside RAC branches.
   */
  private List<String> nodeList;
  /**
   * Set only by the first constructor; prepareDGServiceEntries reads the DB name, DB domain and
   * PDB list from it.
   */
  private DBSettings dbSettings;
  /**
   * When true on RAC, each node's copy of the file is read and written by node name in turn. When
   * false, the local file is edited and then copied to the node list, unless the path counts as
   * shared.
   */
  private boolean performNodeWiseOperation = false;
  /**
   * These three values go into every DESCRIPTION built by getDescription as CONNECT_TIMEOUT,
   * RETRY_COUNT and TRANSPORT_CONNECT_TIMEOUT, giving 120, 3 and 90 unless changed. They are
   * strings because NetworkEntity takes string values.
   */
  private String connectionTimeoutInSecs = "120";
  private String retryCount = "3";
  private String transportConnectTimOut = "90";
  /**
   * DESCRIPTION_LIST size that updatePDBServiceAlias treats as the last-standby case: with 2
   * descriptions, one of them matching the standby, only one description would remain.
   */
  private int lastStandbyDescriptionCount=2; 

  /**
   * Derives the RAC flag from the config type, counting a null type and SI as single instance. For
   * any other type the node list comes from the RAC settings, which must then be present.
   */
  protected TnsNamesConfigFileUtil(File tnsnamesOraFile, DBSettings dbSettings, boolean performNodeWiseOperation)
  {
    netconfigParser = new NetConfigParser(tnsnamesOraFile, 4);
    this.performNodeWiseOperation = performNodeWiseOperation;
    this.dbSettings = dbSettings;
    isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
    if (isRAC)
      nodeList = dbSettings.getRacDBSettings().getRacNodesList();
  }
  
  /**
   * Constructor for callers without DBSettings. dbSettings stays null, so prepareDGServiceEntries
   * can only run on an instance built by the first constructor. The given node list is kept only
   * when isRAC is true.
   */
  protected TnsNamesConfigFileUtil(File tnsnamesOraFile, List<String> nodeList, boolean isRAC, boolean performNodeWiseOperation)
  {
    netconfigParser = new NetConfigParser(tnsnamesOraFile, 4);
    this.performNodeWiseOperation = performNodeWiseOperation;
    this.isRAC = isRAC;
    if (isRAC)
      this.nodeList = nodeList;
  }

  /**
   * Adds or removes an IFILE entry in the tnsnames.ora file.
   *
   * @param ifileEntryValue Path of the file referenced by the IFILE entry
   * @param copyFilesToAllNodes Copy flag
   * @param removeIFileEntry Whether the IFILE entry should be removed instead of added
   * @param ifileEntryReferenceValue IFILE value previously added by DBCA
   * @return false if the entry was not added on the local node, true otherwise
   * @throws AssistantException Thrown if the tnsnames.ora path or the IFILE value is missing, or the update fails
   * @throws IOException Thrown if there is an error while updating the file
   */
  public synchronized boolean updateIfileEntry(String ifileEntryValue, boolean copyFilesToAllNodes, boolean removeIFileEntry, String ifileEntryReferenceValue) throws AssistantException, IOException
  {
    // Rejects a missing parser, file path or IFILE value with VALUE_NULL_OR_EMPTY_ERR before any
    // node is read or written.
    if (null == netconfigParser || null == getNetConfigFilePath() || null == ifileEntryValue || ifileEntryValue.isEmpty())
    {
      logger.log(Level.SEVERE, "Tns names path null");
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[] { "Tns path is null" });
    }
    // status stays true on the node-wise path and on every removal. Only a local add that finds
    // the value already listed, or finds it pointing at the edited file itself, returns false.
    boolean status = true;
    Path path = Paths.get(ifileEntryValue);
    // A value naming an existing directory gets the file name appended, so /u01/net becomes
    // /u01/net/tnsnames.ora. Any other value is used as given, even if no file exists there yet.
    if (!path.endsWith(File.separator + "tnsnames.ora") && Files.isDirectory(path)) {
      ifileEntryValue = ifileEntryValue + File.separator + "tnsnames.ora";
    }
    String tnsFilePath = getNetConfigFilePath();
    // check if nodewise operation is selected and tnsnames.ora file parent directory exists or not, if not then create it on the nodes
    if (isRAC && performNodeWiseOperation)
    {
      logger.log(Level.INFO, "Nodewise file updation is selected for IFILE updation.");
      // nodewise operation is selected create directories on all nodes
      createMissingDirectories(new File(tnsFilePath).getParent(), nodeList); 
      if(null != nodeList && !nodeList.isEmpty()){
        for (String node : nodeList)
        { 
          // Each node's own file is read fresh, so nodes with different IFILE lists are edited
          // independently. The result of addIFileEntry is not kept on this path.
          Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap = getNetConfigFileContentsMap(node);
          // add or remove the IFILE entry for the input file we received
          if(removeIFileEntry){
            removeIFileEntry(ifileEntryValue, node, existingTnsnamesOraContentsMap, ifileEntryReferenceValue);
          }else {
            addIFileEntry(ifileEntryValue, node, existingTnsnamesOraContentsMap);
          }
        }
      }
    } else {
      logger.log(Level.INFO, "Nodewise file updation is not selected for IFILE updation.");
      // The literal node name "localnode" is what the inherited read and write calls receive
      // whenever no node-wise edit is done.
      String node = "localnode";
      //Load the existing content of tnsnames on localnode 
      Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap = getNetConfigFileContentsMap(node);
      // add or remove the IFILE entry for the input file we received and update the .ora file
      if(removeIFileEntry){
        removeIFileEntry(ifileEntryValue, node, existingTnsnamesOraContentsMap, ifileEntryReferenceValue);
      }else {
        status = addIFileEntry(ifileEntryValue, node, existingTnsnamesOraContentsMap);
      }
      if (isRAC)
      {
        logger.log(Level.INFO, "Nodewise file updation is not selected.");
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        // create missing directories and copy files to other RAC nodes
        createMissingDirectories(new File(tnsFilePath).getParent(), nodeList); 
        // The file counts as shared when the cluster has one node, or when it exists and is
        // reported as shared across the nodes or on ACFS. With two or more nodes, a file that does
        // not exist makes this false and leads to the copy.
        boolean isSharedPath = 
          nodeList.size() == 1 || 
          ((new File(tnsFilePath).exists()) && 
          (fileSystemInfo.isSharedPath(tnsFilePath, nodeList) || HAUtils.getInstance().isPathOnACFS(tnsFilePath))); 
        if (!isSharedPath)
        {
          logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
          // The copy result is only logged; a failed copy neither throws nor changes the returned
          // status.
          copyFileToAllNodes(tnsFilePath);
        }
      } else {
        logger.log(Level.INFO, "This is SI database.");
      }
    }
    return status;
  }
  
  /**
   * Removes the IFILE entry if it matches the value previously added by DBCA.
   *
   * @param ifileEntryValue IFILE value to remove
   * @param node Node on which tnsnames.ora file is on
   * @param existingTnsnamesOraContentsMap Existing tnsnames.ora contents
   * @param ifileEntryReferenceValue IFILE value previously added by DBCA
   */
  private void removeIFileEntry(String ifileEntryValue, String node,
      Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap, String ifileEntryReferenceValue) throws AssistantException, IOException {
    // Fetch all existing IFILE entries
    List<NetworkEntity> ifileEntries = existingTnsnamesOraContentsMap.get(IFILE_ALIAS_PREFIX);
    // A file without the IFILE key, or with an empty list under it, is left alone. That is logged,
    // not treated as an error.
    if(null != ifileEntries && !ifileEntries.isEmpty()){
      logger.log(Level.INFO, "No.of existing IFILE entries = " + ifileEntries.size() + " on node = " + node);
      ListIterator<NetworkEntity> listIterator = ifileEntries.listIterator();
      while(listIterator.hasNext()) {
        NetworkEntity ifileEntryFromFile = listIterator.next();
        // Paths are compared as strings ignoring case, so /A/tnsnames.ora matches /a/tnsnames.ora
        // here. addIFileEntry compares with File.equals instead.
        File file1 = new File(ifileEntryFromFile.getValue());
        File file2 = new File(ifileEntryValue);
        logger.log(Level.INFO,"IFILE path in OH tnsnames.ora : "+file1.getPath()+", path to remove is:"+file2.getPath());
        // 1. match the IFILE path in tnsnames.ora file with the path we received
        // 2. if 1) succeeded then only delete it when it matches the value added by dbca
        // Entries not added by dbca are left untouched
        if (file1.getPath().equalsIgnoreCase(file2.getPath())) {
          logger.log(Level.INFO,"IFIle entry with value: " + file2.getPath() + " already exists.");
          // Removal needs both a path match and a match with the caller's reference value. With a
          // null or empty reference nothing is removed, so IFILE lines the reference does not name
          // survive.
          if(null != ifileEntryReferenceValue && !ifileEntryReferenceValue.isEmpty()){
            // only remove the path which matches the reference value
            if(new File(ifileEntryReferenceValue).getPath().equalsIgnoreCase(file1.getPath())){
              logger.log(Level.INFO,"IFIle entry with value: " + file2.getPath() + " matches DBCA added value:"+ifileEntryReferenceValue);
              // remove the IFILE entry from list
              listIterator.remove();
              // A false result is taken as a file left without content, which leads to deleting
              // the file instead of keeping it empty.
              boolean isContentAvailable = updateNetConfigFileContents(existingTnsnamesOraContentsMap, node);
              if(!isContentAvailable){
                // remove the file if no entries are present.
                boolean deleteFileOnLocalNode = true;
                if(isRAC){ 
                  FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                  logger.log(Level.INFO, "This RAC env and nodewise operation is not selected.");
                  // On RAC with an unshared path the file is deleted on the node list and the
                  // local delete is skipped. On a shared path or SI only the local path is
                  // deleted, and deleteIfExists accepts a file that is already gone.
                  boolean isSharedPath = nodeList.size() == 1 || fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
                  if (!isSharedPath)
                  {
                    logger.log(Level.INFO, "Deleting tnsnames.ora file from all nodes.");
                    deleteFileFromNodes(getNetConfigFilePath());
                    deleteFileOnLocalNode = false;
                  }
                }else {
                  logger.log(Level.INFO, "This is SI env.");
                }
                if (deleteFileOnLocalNode){
                  logger.log(Level.INFO, "Deleting the file: "+getNetConfigFilePath()+" on local node.");
                  Files.deleteIfExists(Paths.get(getNetConfigFilePath()));
                }
              }
              logger.log(Level.INFO, "Removed IFILE entry with value: "+file1.getPath());
              break;
            }
          }
        }
      }
    }else{
      logger.log(Level.INFO, "IFILE entry doesn't exist.");
    }
  }

  
  /**
   * This updates tnsnames.ora with IFILE entry
   *
   * @param filePathToUpdate File path to be updated
   * @param node Node on which tnsnames.ora file is on
   * @param existingTnsnamesOraContentsMap Existing tnsnames.ora contents 
   * @throws AssistantException Thrown if there is an error processing the text
   * @throws IOException Thrown if there is an error processing the text
   */
  private boolean addIFileEntry(String filePathToUpdate, String node, Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap) throws AssistantException, IOException
  {
    // Fetch all existing IFILE entries
    List<NetworkEntity> ifileEntries = existingTnsnamesOraContentsMap.get(IFILE_ALIAS_PREFIX);
    // check if the entry we received already exists in the file, if it already exists then there is 
    // no entry to add
    boolean addIFILEEntry =true;
    // Scans existing IFILE values with File.equals, which compares path names without resolving
    // them. So /a/../a/tnsnames.ora and /a/tnsnames.ora count as different entries.
    if(null != ifileEntries && !ifileEntries.isEmpty() && null != filePathToUpdate){
      logger.log(Level.INFO, "No.of existing IFILE entries = " + ifileEntries.size() + " on node = " + node);
      File locationToUpdate = new File(filePathToUpdate);
      for(NetworkEntity ifileEntry: ifileEntries){
        if(null != ifileEntry.getValue()){
          File path = new File(ifileEntry.getValue());
          if(path.equals(locationToUpdate)){
            logger.log(Level.INFO,"IFIle entry with value: " + filePathToUpdate + " already exists.");
            addIFILEEntry = false;
            break;
          }
        }
      }
    }else{
      logger.log(Level.INFO, "IFILE entry doesn't exist.");
    }
    
    //Skip the update if the file being updated is same as IFILE value
    if( null != netconfigParser.getNetConfigFile().getAbsolutePath() && null != filePathToUpdate){
      File path = new File( netconfigParser.getNetConfigFile().getAbsolutePath());
      File path2 = new File(filePathToUpdate);     
      if(path.equals(path2)){
        logger.log(Level.INFO,"IFILE value "+filePathToUpdate+" is same as the file being updated.Skipping IFILE update in:"+netconfigParser.getNetConfigFile().getAbsolutePath());
        addIFILEEntry = false;
      }
    } 
    
    if(addIFILEEntry){
      // if there is no such entry then add the new IFILE entry
      logger.log(Level.INFO, "Adding new IFILE entry.");
      NetworkEntity newIfileEntity = new NetworkEntity(IFILE_ALIAS_PREFIX, filePathToUpdate);
      // Creates the IFILE key on first use and puts the new list into the map, so the write below
      // picks it up.
      if(null == ifileEntries){
        ifileEntries = new ArrayList<NetworkEntity>();
        existingTnsnamesOraContentsMap.put(IFILE_ALIAS_PREFIX, ifileEntries);
      }
      ifileEntries.add(newIfileEntity);
      //update the tracker
      updateNetConfigFileContents(existingTnsnamesOraContentsMap, node);
      logger.log(Level.INFO, "Added new IFILE entry with value: " + newIfileEntity.getValue());
    }
    return addIFILEEntry;
  }
  
  /**
   * Updates tnsnames.ora file with instance specific entries.
   *
   * @param nodes List of RAC Nodes
   * @param instanceNames Instance Names
   * @param standbyTnsAliasSettings standby db tnsalias settings
   * @return the entries prepared for the instances
   * @throws AssistantException Thrown if there is an error processing the text
   */
  public Map<String, List<NetworkEntity>> updateTNSNamesForInstances(List<String> nodes, String[] instanceNames, TNSAliasSettings standbyTnsAliasSettings) throws AssistantException
  {
    logger.log(Level.INFO, "updateTNSNamesForInstances method begin...");
    // All inputs are checked before anything is built, and an empty node list is rejected as well.
    if (null == netconfigParser || null == getNetConfigFilePath() || null == instanceNames || null == standbyTnsAliasSettings || null == nodes || nodes.isEmpty())
    {
      logger.log(Level.SEVERE, "Tns names path null");
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[] { "Some of the required value(s) are null." });
    }
    // LinkedHashMap keeps the aliases in creation order
    Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap = new LinkedHashMap<String, List<NetworkEntity>>();
    // Entries are prepared once and then applied to each target. updateTNSNamesInTnsNamesOra
    // filters this map in place, so an alias found on one node is gone before later nodes are
    // visited. The returned map holds only the aliases that survived filtering.
    prepareDBInstancesEntries(nodes, instanceNames, standbyTnsAliasSettings,newTnsnamesOraContentsMap);
    String tnsFilePath = getNetConfigFilePath();
    // check if nodewise operation is selected and tnsnames.ora file parent directory exists or not, if not then create and copy directories to other nodes
    // if RAC and nodewise operation is selected then copy only to respective node.
    if (isRAC && performNodeWiseOperation)
    {
      logger.log(Level.INFO, "Nodewise file updation is selected.");
      if(null != nodes && !nodes.isEmpty()){
        createMissingDirectories(new File(tnsFilePath).getParent(), nodes); // nodewise operation is selected create directories on all nodes
        for (String node : nodes)
        {
          updateTNSNamesInTnsNamesOra(newTnsnamesOraContentsMap, node);
        }
      }
    } else {
      String node = "localnode";
      // Update into existing file of local node
      updateTNSNamesInTnsNamesOra(newTnsnamesOraContentsMap, node);
      if (isRAC)
      {
        logger.log(Level.INFO, "Nodewise file updation is not selected.");
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        // create missing directories and copy files to other RAC nodes
        createMissingDirectories(new File(tnsFilePath).getParent(), nodes); 
        // The shared-path check and the directory creation use the nodes argument, while
        // copyFileToAllNodes copies to the nodeList field set at construction.
        boolean isSharedPath =
          nodes.size() == 1 || fileSystemInfo.isSharedPath(tnsFilePath, nodes) || HAUtils.getInstance().isPathOnACFS(tnsFilePath);
        if (!isSharedPath)
        {
          logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
          copyFileToAllNodes(tnsFilePath);
        }
      } else {
        logger.log(Level.INFO, "This is Single Instance database.");
      }
    }
    return newTnsnamesOraContentsMap;
  }
  
  /**
   * remove the tnsentry fom tnsnames.ora
   * @param aliasesToDelete Aliases to remove
   * @return always true
   * @throws AssistantException
   */
  public boolean removeTNSEntries(Set<String> aliasesToDelete) throws AssistantException
  {
    boolean status = true;
    String node = "";
    // Each alias is trimmed and uppercased, then removed through removeTNSEntry(String). That call
    // reads and writes the file once per alias and also drops the alias's default-domain twin.
    if(null != aliasesToDelete && !aliasesToDelete.isEmpty()){
      logger.log(Level.INFO, "Nodewise file updation is not selected.No.of entries = "+aliasesToDelete.size());
      for (String alias:aliasesToDelete){
        node = "localnode";
        // Existence is checked per alias because removing the last entry deletes the file. The
        // loop then stops at the next alias, and the method still returns true.
        if(new File(getNetConfigFilePath()).exists()){
          removeTNSEntry(alias.trim().toUpperCase());
        }else{
          logger.log(Level.WARNING, getNetConfigFilePath() + " doesn't exist on the node:" + node);
          status = true;
          break;
        }
      }
    }else{
      logger.log(Level.INFO, "No aliases to delete.");
    }
    return status;
  }

  /**
   * Removes services of PDBs from the TNS Entries
   * @param standbyDbUniquename unique name of the standby
   * @param lastSessionAliases aliases added to standby database
   * @return "true" if successful else "false"
   * @throws AssistantException In case of an error
   */
  public boolean removeDGConfigDBAndPDBAliases(String standbyDbUniquename, Map<String, List<NetworkEntity>> lastSessionAliases) throws AssistantException
  { 
    // Null or empty inputs are only logged. The method returns true on every path, including
    // node-wise RAC, where it does nothing.
    if(null != lastSessionAliases && !lastSessionAliases.isEmpty() && null != standbyDbUniquename && !standbyDbUniquename.isEmpty()){
      String node = "";
      NetworkEntity referenceDescEntity = null;
      if(isRAC && performNodeWiseOperation){
        logger.log(Level.INFO, "Nodewise file updation is selected.No op currently.");
      }else{
        node = "localnode";
        logger.log(Level.INFO, "Nodewise file updation is not selected.No.of entries = "+lastSessionAliases.size());
        // lastSessionAliases is keyed by uppercase alias; the first entity stored under the
        // standby's unique name supplies the reference descriptor.
        List<NetworkEntity> standbyAliasEntryList = lastSessionAliases.get(standbyDbUniquename.toUpperCase());
        if(null != standbyAliasEntryList && !standbyAliasEntryList.isEmpty()){
          logger.log(Level.INFO,"Number of standby alias entries:"+standbyAliasEntryList.size());
          //query network entity with alias name and remove the TNS entries
          NetworkEntity standbyAliasNetwotkEntity = standbyAliasEntryList.get(0);
          Map<String, List<NetworkEntity>> stbyChildEntities = standbyAliasNetwotkEntity.getChildEntities();
          if(null != stbyChildEntities){
            List<NetworkEntity> descList = stbyChildEntities.get("DESCRIPTION");
            if(null != descList && !descList.isEmpty()){
              // Only a standby alias with exactly one DESCRIPTION serves as reference. With none
              // or several, the reference stays null and nothing is removed.
              if(descList.size() == 1){
                referenceDescEntity = descList.get(0);
                logger.log(Level.INFO,"Found the reference description entity");
              }
            }
          }//find the reference desc
          
          if(null != referenceDescEntity){
            // The file is read again so that DESCRIPTION entries are removed from what is on disk
            // now, not from the tracker's copy.
            Map<String, List<NetworkEntity>> existingContent = getNetConfigFileContentsMap(node);
            // When updatePDBServiceAlias reports the last standby, the whole file is deleted
            // without saving. Otherwise the standby's own alias and its default-domain twin are
            // removed through removeTNSEntry.
            boolean isLastStandby = updatePDBServiceAlias(referenceDescEntity, node, existingContent);
            if(isLastStandby){
              //Delete the file
              logger.log(Level.INFO, "Deleteting " + getNetConfigFilePath());
              new File(getNetConfigFilePath()).delete();
              logger.log(Level.INFO, "Deleted file :" + getNetConfigFilePath() + " on local node");
              if(isRAC){
                FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                logger.log(Level.INFO, "Nodewise operation is not selected.");
                // Remote copies are deleted only when the path is not shared; with one node or a
                // shared path, the local delete above covers it.
                boolean isSharedPath =
                  nodeList.size() == 1 || fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
                if (!isSharedPath)
                {
                  logger.log(Level.INFO, "tnsnames.ora file doesn't exist on local node.Deleting it from remote nodes.");
                  deleteFileFromNodes(getNetConfigFilePath());
                }
              }
            }else{
              if(lastSessionAliases.containsKey(standbyDbUniquename.toUpperCase())){
                removeTNSEntry(standbyDbUniquename.toUpperCase().trim());
              }
            }
          }else{
            logger.log(Level.WARNING, "The standby db alias entry is empty.");
          }
        }else{
          logger.log(Level.INFO, "Standby alias entry for "+ standbyDbUniquename.toUpperCase()+" doesn't exist.");
        }
      }
    }else{
      logger.log(Level.INFO, "No aliases retrieved from tracker.");
    }
    return true;
  }
  
  
  /**
   * Deletes fileName from all RAC nodes.
   * @param fileName File to delete
   */
  private void deleteFileFromNodes(String fileName)
  {
    // Passes every name in nodeList to the OS utility. Only success is logged; a failed delete
    // neither throws nor returns anything the caller could check.
    boolean status = OsUtilsBaseOPS.getOsUtilsOPS().deleteFile(nodeList.toArray(new String[0]), fileName);
    if (status)
    {
      logger.log(Level.INFO, "Successfully deleted " + fileName + " from all nodes.");
    }
  }
  
  /**
   * Verify the PDB service aliases and remove the entries matching the reference standby description.
   * @param standbyDbDescEntity
   * @param node
   * @param map
   * @return lastStandby
   * @throws AssistantException
   */
  private boolean updatePDBServiceAlias(NetworkEntity standbyDbDescEntity, String node, Map<String, List<NetworkEntity>> map) throws AssistantException{
    // The reference description is reduced once to HOST, PORT and PROTOCOL sets, and each
    // candidate DESCRIPTION is compared against those sets.
    Map<String, Set<String>> refDescInfoMap = extractDescriptionInfo(standbyDbDescEntity);
    boolean gotoNextEntry = false;
    boolean saveFile = false;
    boolean lastStandby = false;
    
    // Every alias in the file is scanned, so every DESCRIPTION_LIST holding a matching description
    // loses it in the same pass, e.g. both ORCL_PDB1 and ORCL_PDB1_RO.
    for(Map.Entry<String, List<NetworkEntity>> entry: map.entrySet()){
      logger.log(Level.INFO,"Processing Alias = "+entry.getKey());
      gotoNextEntry = false;
      List<NetworkEntity> pdbServiceAliasEntityList = entry.getValue();
      if(null != pdbServiceAliasEntityList && !pdbServiceAliasEntityList.isEmpty()){
        NetworkEntity pdbServiceAliasNetworkEntity = pdbServiceAliasEntityList.get(0);
        Map<String, List<NetworkEntity>> pdbNetworkAliasChildEntities = pdbServiceAliasNetworkEntity.getChildEntities();
        if(null != pdbNetworkAliasChildEntities && !pdbNetworkAliasChildEntities.isEmpty()){
          for(Map.Entry<String, List<NetworkEntity>> flentry: pdbNetworkAliasChildEntities.entrySet()) {
            // Examination of an alias stops at the first child whose key is not DESCRIPTION_LIST.
            // Aliases built around a plain DESCRIPTION, such as the standby alias itself, are
            // therefore left alone.
            if(!flentry.getKey().equalsIgnoreCase("DESCRIPTION_LIST")){
              logger.log(Level.INFO,"This alias entry "+entry.getKey()+" doesn't have DESCRIPTION_LIST.");
              gotoNextEntry = true;
              break;
            }
            if(!gotoNextEntry){
              List<NetworkEntity> descListEntities = pdbNetworkAliasChildEntities.get(flentry.getKey());
              logger.log(Level.INFO,"descListEntities size = "+descListEntities.size());
              if(null != descListEntities && !descListEntities.isEmpty()){
                for(NetworkEntity descListEntry:descListEntities){
                  if(null != descListEntry.getChildEntities()){
                    Map<String, List<NetworkEntity>> descListChildEntities = descListEntry.getChildEntities();
                    if(null != descListChildEntities){
                      List<NetworkEntity> descList = descListChildEntities.get("DESCRIPTION");
                      // A DESCRIPTION_LIST holding exactly lastStandbyDescriptionCount (2)
                      // descriptions, one of which matches the reference, ends the scan and
                      // returns true without writing anything. The
                      // caller then deletes the whole file. Descriptions already removed from
                      // aliases visited earlier in this loop are not saved in that case.
                      if(null != descList && descList.size() == lastStandbyDescriptionCount
                         && descList.stream().anyMatch(d -> matchDescriptionDetails(d, refDescInfoMap))){//only one standby description is left, so the whole file can be deleted.
                        logger.log(Level.INFO,"Removing the last standby case. In this case,"+getNetConfigFilePath()+" file can be deleted.");
                        lastStandby = true;
                        return lastStandby;
                      }
                      // Only the first matching description in each list is removed. For example,
                      // a list of primary, stby1 and stby2 with stby2 as reference keeps two
                      // descriptions and is saved; a later call for stby1 then hits the
                      // two-description case above.
                      ListIterator<NetworkEntity> listIterator = descList.listIterator();
                      logger.log(Level.INFO,"No.of descriptions before matching descriptions = "+descList.size());
                      while(listIterator.hasNext()) {
                        NetworkEntity desc = listIterator.next();
                        if(matchDescriptionDetails(desc, refDescInfoMap)){
                          logger.log(Level.INFO,"Found matching DESCRIPTION  entry in the tnsnames.ora file.");
                          listIterator.remove();
                          saveFile = true;
                          break;
                        }
                      }
                      logger.log(Level.INFO,"No.of descriptions after matching descriptions = "+descList.size());
                    }
                  }
                }
              }
            }
          }
        }else{
          logger.log(Level.INFO,"No child entities for pdbServiceAliasNetworkEntity.");
        }
      }else{
        logger.log(Level.INFO,"PDB service alis entry '"+entry.getKey()+"' is an empty entry.");
      }
    }
    
    // The file is written only if something was removed. On RAC with an unshared path it is then
    // copied to nodeList.
    if(saveFile){
      try{
        updateNetConfigFileContents(map, node);
        if(isRAC){
          FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
          logger.log(Level.INFO, "Nodewise operation is not selected.");
          boolean isSharedPath =
            nodeList.size() == 1 || fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
          if (!isSharedPath)
          {
            logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
            copyFileToAllNodes(getNetConfigFilePath());
          }
        }else {
          logger.log(Level.INFO, "This is SI database.");
        }
        logger.log(Level.INFO,"Saved the file after removing unwanted DESCRIPTION entry.");
      }catch(AssistantException | IOException e){
        logger.log(Level.SEVERE, "Error while updating " + netconfigParser.getNetConfigFile().getPath() + " file.", e);
        throw new AssistantException(e, DBCAErrorCode.TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR, 
            new Object[] { "tnsnames.ora file updation failed" });
      }
    }
    return lastStandby;
  }
  
  /**
   * Checks whether the hosts, ports and protocols of the description match the reference.
   * @param desc Description to check
   * @param refDecInfoMap Reference description details
   * @return true if all details match
   */
  private boolean matchDescriptionDetails(NetworkEntity desc, Map<String, Set<String>> refDecInfoMap) {
    boolean matchFound = false;
    Map<String, Set<String>> descInfoMap = extractDescriptionInfo(desc);
    
    Set<String> hosts = descInfoMap.get("HOST");
    Set<String> ports = descInfoMap.get("PORT");
    Set<String> protocols = descInfoMap.get("PROTOCOL");
    
    Set<String> refHosts = refDecInfoMap.get("HOST");
    Set<String> refPorts = refDecInfoMap.get("PORT");
    Set<String> refProtocols = refDecInfoMap.get("PROTOCOL");
    
    // Two descriptions match when their HOST, PORT and PROTOCOL sets are equal, checked as equal
    // size plus containment. {h1,h2}/{1521}/{TCP} matches {h2,h1}/{1521}/{TCP} but not
    // {h1}/{1521}/{TCP}. Values compare case-sensitively, and a description without ADDRESS_LIST
    // yields no sets, so it never matches.
    if(null != hosts && null != refHosts){
      if(refHosts.size() == hosts.size()){
        if(hosts.containsAll(refHosts)){
          logger.log(Level.INFO,"Host info matched with standby db entry.");
          if(null != ports && null != refPorts){
            if(refPorts.size() == ports.size()){
              if(ports.containsAll(refPorts)){
                logger.log(Level.INFO,"Port info matched with standby db entry.");
                if(null != protocols && null != refProtocols){
                  if(refProtocols.size() == protocols.size()){
                    if(protocols.containsAll(refProtocols)){
                      logger.log(Level.INFO,"Protocol info matched with standby db entry.");
                      matchFound = true;
                    }else{
                      logger.log(Level.INFO,"Protocol info doesn't match with standby db entry.");
                    }
                  }else{
                    logger.log(Level.INFO,"Protocol info doesn't match with standby db entry.");
                  }
                }else{
                  logger.log(Level.INFO,"Protocol info doesn't match with standby db entry.");
                }
              }else{
                logger.log(Level.INFO,"Port info doesn't match with standby db entry.");
              }
            }else{
              logger.log(Level.INFO,"Port info doesn't match with standby db entry.");
            }
          }else{
            logger.log(Level.INFO,"Port info doesn't match with standby db entry.");
          }
        }else{
          logger.log(Level.INFO,"Host info doesn't match with standby db entry.");
        }
      }else{
        logger.log(Level.INFO,"Host info doesn't match with standby db entry.");
      }
    }else{
      logger.log(Level.INFO,"Host info doesn't match with standby db entry.");
    }
    return matchFound;
  }

  /**
   * Collects the hosts, ports and protocols of the first ADDRESS_LIST of a description.
   * @param desc Description entity
   * @return map of HOST, PORT and PROTOCOL values
   */
  private Map<String, Set<String>> extractDescriptionInfo(NetworkEntity desc) {
    Map<String, Set<String>> descInfoMap = new HashMap<String, Set<String>>();
    Map<String, List<NetworkEntity>> descChildEntities = desc.getChildEntities();
    // Only the first ADDRESS_LIST entity is read. When TCPS and TCP lists share the key, only the
    // TCPS list ahead counts. A description without ADDRESS_LIST gives an empty map.
    List<NetworkEntity> addressListEntityList = descChildEntities.get("ADDRESS_LIST");
    if(null != addressListEntityList && !addressListEntityList.isEmpty()){
      NetworkEntity addressListEntity = addressListEntityList.get(0);
      Map<String, List<NetworkEntity>> addressListChildEntities = addressListEntity.getChildEntities();
      if(null != addressListChildEntities){
        List<NetworkEntity> addressList = addressListChildEntities.get("ADDRESS");
        Set<String> hosts = new HashSet<String>();
        Set<String> ports = new HashSet<String>();
        Set<String> protocols = new HashSet<String>();
        // Each ADDRESS is expected to carry HOST, PORT and PROTOCOL children. The first value of
        // each goes into a set, so two addresses on port 1521 give PORT {1521}.
        for(NetworkEntity addresseEntity:addressList){
          Map<String, List<NetworkEntity>> addressChildEntities = addresseEntity.getChildEntities();
          List<NetworkEntity> hostList = addressChildEntities.get("HOST");
          NetworkEntity host = hostList.get(0);
          hosts.add(host.getValue());
          List<NetworkEntity> portList = addressChildEntities.get("PORT");
          NetworkEntity port = portList.get(0);
          ports.add(port.getValue());
          List<NetworkEntity> protocolList = addressChildEntities.get("PROTOCOL");
          NetworkEntity protocol = protocolList.get(0);
          protocols.add(protocol.getValue());
        }
        descInfoMap.put("HOST", hosts);
        descInfoMap.put("PORT", ports);
        descInfoMap.put("PROTOCOL", protocols);
      }else{
        logger.log(Level.INFO,"Address list doesn't have child entities.");
      }
    }
    return descInfoMap;
  }

  /**
   * The TNS_ADMIN environment variable wins; when it is unset or empty, the network configuration
   * location of the DBCA home is used. The domain lookups and isTNSNameFileSameAsTNSAdminFile both
   * start from this path.
   */
  public static String getTNSAdminPath() {
    String tnsAdminEnv = System.getenv("TNS_ADMIN");
    logger.log(Level.INFO, "Value of TNS_ADMIN_ENV Variable: " + tnsAdminEnv);
    if (null == tnsAdminEnv || tnsAdminEnv.isEmpty())
    {
      tnsAdminEnv = InstallUtils.getNetworkConfigLocation(DBCAHome.getInstance().getHome());
      logger.log(Level.INFO, "Tns admin location = " + tnsAdminEnv);
    }
    return tnsAdminEnv;
  }
  /**
   * Builds primary, standby and optional per-PDB Data Guard aliases into one ordered map, then
   * writes them. Only the local, non-node-wise path passes the override flag. So when the edited
   * file is the TNS_ADMIN tnsnames.ora, existing aliases with the same name are replaced there
   * instead of kept.
   */
  public Map<String, List<NetworkEntity>> updateTNSNamesForDGConfig(TNSAliasSettings primaryTnsAliasSettings, TNSAliasSettings standbyTnsAliasSettings, 
      String pdbServiceDomain, boolean createPdbService, DGConfigSettings dgConfigSettings, DBConfigType standbyDBConfigType) throws AssistantException{   
    logger.log(Level.INFO, "updateTNSNamesForDGConfig method begin.");
    if(null == netconfigParser || null == getNetConfigFilePath()){
      logger.log(Level.SEVERE, "Tns names path null");
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[] { "Tns path is null" });
    }
    Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap = new LinkedHashMap<String, List<NetworkEntity>>();
    preparePrimaryEntries(primaryTnsAliasSettings, newTnsnamesOraContentsMap, dgConfigSettings);
    prepareStandbyEntries(standbyTnsAliasSettings,  newTnsnamesOraContentsMap, dgConfigSettings, standbyDBConfigType);
    if (createPdbService)
    {
      // PDB service entries are checked against the file already on disk for "localnode", before
      // the primary and standby entries are written. This lets them append a new standby to an
      // existing DESCRIPTION_LIST.
      prepareDGServiceEntries(primaryTnsAliasSettings, standbyTnsAliasSettings, newTnsnamesOraContentsMap,
                              pdbServiceDomain, createPdbService, "localnode");
    }
    
    String tnsFilePath = getNetConfigFilePath();
    // Computed once before writing and used only on the local, non-node-wise path.
    boolean isTNSNameFileSameAsTNSAdminFile = isTNSNameFileSameAsTNSAdminFile(tnsFilePath);
    FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
    if(isRAC && performNodeWiseOperation){
      logger.log(Level.INFO,"Nodewise file updation is selected.");
      createMissingDirectories(new File(tnsFilePath).getParent(), nodeList);
      if(null != nodeList && !nodeList.isEmpty()){
        for(String node: nodeList){
          updateTNSNamesInTnsNamesOra(newTnsnamesOraContentsMap, node);
        }
      }
    }else{
      String node = "localnode";
      updateTNSNamesInTnsNamesOra(newTnsnamesOraContentsMap, node, isTNSNameFileSameAsTNSAdminFile);
      if (isRAC)
      {
        logger.log(Level.INFO,"Nodewise file updation is not selected.");
        createMissingDirectories(new File(tnsFilePath).getParent(), nodeList);
        boolean isSharedPath =
          nodeList.size() == 1 || fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
        if (!isSharedPath)
        {
          logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
          copyFileToAllNodes(tnsFilePath);
        }
      }else{
        logger.log(Level.INFO, "This is SI database.");
      }
    }
    return newTnsnamesOraContentsMap;
  }
  /**
   * Passes null DG settings and a null config type, so no TCPS addresses are built and no standby
   * _DGMGRL alias is created. The primary _DGMGRL alias still depends only on isRAC.
   */
  public Map<String, List<NetworkEntity>> updateTNSNamesForDGConfig(TNSAliasSettings primaryTnsAliasSettings,
      TNSAliasSettings standbyTnsAliasSettings, String pdbServiceDomain, boolean createPdbService)
      throws AssistantException {
    DGConfigSettings dgConfigSettings = null;
    DBConfigType standbyDBConfigType = null;
    return updateTNSNamesForDGConfig(primaryTnsAliasSettings, standbyTnsAliasSettings, 
                               pdbServiceDomain, createPdbService, dgConfigSettings, standbyDBConfigType);
  }

  /**
   * Adds only the standby aliases; primary and PDB service entries are not built. Aliases already
   * in the file are never overridden, because the two-argument update is used.
   */
  public Map<String, List<NetworkEntity>> updateTNSNamesForRegisterStandby(TNSAliasSettings standbyTnsAliasSettings, String pdbServiceDomain,
                                                                           boolean createPdbService, DGConfigSettings dgConfigSettings,
                                                                           DBConfigType standbyDBConfigType) throws AssistantException{
    logger.log(Level.INFO, "updateTNSNamesForRegisterStandby method begin.");
    if(null == netconfigParser || null == getNetConfigFilePath()){
      logger.log(Level.SEVERE, "Tns names path null");
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[] { "Tns path is null" });
    }
    Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap = new LinkedHashMap<String, List<NetworkEntity>>();
    prepareStandbyEntries(standbyTnsAliasSettings,  newTnsnamesOraContentsMap, dgConfigSettings, standbyDBConfigType);
    String tnsFilePath = getNetConfigFilePath();
    FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
    if(isRAC && performNodeWiseOperation){
      logger.log(Level.INFO,"Nodewise file updation is selected.");
      createMissingDirectories(new File(tnsFilePath).getParent(), nodeList);
      if(null != nodeList && !nodeList.isEmpty()){
        for(String node: nodeList){
          updateTNSNamesInTnsNamesOra(newTnsnamesOraContentsMap, node);
        }
      }
    }else{
      String node = "localnode";
      updateTNSNamesInTnsNamesOra(newTnsnamesOraContentsMap, node);
      if (isRAC)
      {
        logger.log(Level.INFO,"Nodewise file updation is not selected.");
        createMissingDirectories(new File(tnsFilePath).getParent(), nodeList);
        boolean isSharedPath =
          nodeList.size() == 1 || fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
        if (!isSharedPath)
        {
          logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
          copyFileToAllNodes(tnsFilePath);
        }
      }else{
        logger.log(Level.INFO, "This is SI database.");
      }
    }
    return newTnsnamesOraContentsMap;
  }

  /**
   * Returns a map with at most the requested property as key. Any name other than CONNECT_DATA or
   * ADDRESS, ignoring case, gives an empty map, as do a null entity and a null or empty name.
   */
  public Map<String, List<NetworkEntity>> getEndPointValuesFromDescription(NetworkEntity networkEntity, String connectDataName){
    List<NetworkEntity> valueList = new ArrayList<NetworkEntity>();
    Map<String,List<NetworkEntity>> map = new HashMap<String,List<NetworkEntity>>();
    if(null != connectDataName && !connectDataName.isEmpty()){
      if(!connectDataName.equalsIgnoreCase("CONNECT_DATA") && !connectDataName.equalsIgnoreCase("ADDRESS")){
        logger.log(Level.INFO, "Specified property name is not CONNECT_DATA or ADDRESS.");
        return map;
      }
    }
      
    if(null != networkEntity && null != connectDataName && !connectDataName.isEmpty()){
      logger.log(Level.INFO,"Getting "+connectDataName+" value from DESCRIPTION.");
      List<NetworkEntity> descriptions = null;
      if(null != networkEntity.getChildEntities()) {
        descriptions = networkEntity.getChildEntities().get("DESCRIPTION");
      }
      
      NetworkEntity description = null;
      if(null != descriptions && !descriptions.isEmpty()) {
        description = descriptions.get(0); // address(es) information is taken only from the first DESCRIPTION
      }
      
      //Retrieve the property values from DESCRIPTION. 
      if(null != description){
        if(connectDataName.equalsIgnoreCase("CONNECT_DATA")){
          logger.log(Level.INFO, "This is not address related property");
          List<NetworkEntity> connectData = description.getChildEntities().get(connectDataName);
          // CONNECT_DATA is returned only when the first description has exactly one; none or
          // several leave the map empty.
          if(null != connectData && connectData.size() == 1){
            valueList.add(connectData.get(0));
            map.put(connectDataName, valueList);
            logger.log(Level.INFO, "This connect data related entry.");
          }
        }else{
          Map<String, List<NetworkEntity>> descriptionChildren = description.getChildEntities();
          if(descriptionChildren == null) {
            logger.log(Level.INFO, "Description has no child entities.");
            return map;
          }
          List<NetworkEntity> addressesList = null;
          addressesList = descriptionChildren.get("ADDRESS_LIST");
          // If Address list is not available, figure it out if address is provided instead of ADDRESS_LIST
          // Create a transient ADDRESS_LIST if there is one or more ADDRESS(es)
          if((addressesList == null || addressesList.isEmpty()) && descriptionChildren.get("ADDRESS") != null && !descriptionChildren.get("ADDRESS").isEmpty()) {
            addressesList = new ArrayList<>();
            NetworkEntity dummyAddressesList = new NetworkEntity();
            // The wrapper's child map is an immutable singletonMap. It holds the description's own
            // ADDRESS list, not a copy.
            dummyAddressesList.setChildEntities(Collections.singletonMap("ADDRESS", descriptionChildren.get("ADDRESS")));
            addressesList.add(dummyAddressesList);
          } else if(addressesList == null || addressesList.isEmpty()) {
            logger.log(Level.WARNING, "Address list is null or empty: " + descriptionChildren.get("ADDRESS_LIST"));
          }
          if(null != addressesList){
            //if address list contains single HOST, then get it directly from address
            //if more than one host and connectData is ADDRESS get multiple addresses 
            if(!connectDataName.equalsIgnoreCase("CONNECT_DATA")){//multiple addresses
              logger.log(Level.INFO, "This is address related property");
              for(NetworkEntity addressList: addressesList){
                Map<String, List<NetworkEntity>> addresses= addressList.getChildEntities();
                if(null != addresses){
                  List<NetworkEntity> addressEntries = addresses.get("ADDRESS");
                  if(null != addressEntries && !addressEntries.isEmpty()){
                    // A single ADDRESS is appended to valueList, which is shared across lists.
                    // Several addresses replace the map value with the list held by the parsed
                    // tree itself, so changes to that returned list reach the entity.
                    if(addressEntries.size() == 1){
                      // The lookup uses the name as passed, so only the uppercase key ADDRESS
                      // finds anything, even though the earlier checks ignore case.
                      List<NetworkEntity> matching =addresses.get(connectDataName);
                      if(null != matching && !matching.isEmpty()){
                        NetworkEntity matchedAddress = matching.get(0);
                        String logString = "Single ADDRESS. Value of "+connectDataName+" = ";
                        if(matchedAddress.getChildEntities() != null && matchedAddress.getChildEntities().get("HOST") != null && !matchedAddress.getChildEntities().get("HOST").isEmpty()) {
                          logString += matchedAddress.getChildEntities().get("HOST").get(0).getValue();
                        } else {
                          logString += matchedAddress.getValue();
                        }
                        valueList.add(matchedAddress);
                        map.put(connectDataName, valueList);
                        logger.log(Level.INFO, logString);
                      }
                    }else{
                      logger.log(Level.INFO, "Multiple ADDRESSES.");
                      valueList = addresses.get(connectDataName);
                      if(null != valueList){
                        map.put(connectDataName, valueList);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }else {
        logger.log(Level.INFO, "Description is empty in the network entity.");
      }
    }else{
      logger.log(Level.INFO, "Network entity is null or the property is empty. Property = " + connectDataName + ", NetworkEntity = " + networkEntity);
    }
    return map;
  }

  
  /**
   * Prepare the service entry for datab guard configuration
   * @param primaryTnsAliasSettings Configuration details of primary database
   * @param standbyTnsAliasSettings Configuration details of standby database
   * @param newTnsnamesOraContentsMap The target TNS content map
   * @param pdbServiceDomain The PDB service domain value
   * @param createPdbService PDB service creation flag
   * @param node Node
   * @throws AssistantException Any exception while prerparing the content map
   */
  private void prepareDGServiceEntries(TNSAliasSettings primaryTnsAliasSettings, TNSAliasSettings standbyTnsAliasSettings, 
                                       Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap, 
                                       String pdbServiceDomain, boolean createPdbService, String node) throws AssistantException{
    logger.log(Level.INFO,"Preparing PDB DG Entries.");
    // The primary domain comes from dbSettings and the standby domain from the standby settings; a
    // non-empty pdbServiceDomain replaces both.
    String primaryDomain = dbSettings.getDBDomain();
    String stbyDomain = standbyTnsAliasSettings.getConnectStringDBDomain();
    logger.log(Level.INFO,"DG-PDB services will be created using domain: "+primaryDomain+"\n Standby domain :"+stbyDomain);
    List<PDBSettings> pdbs = dbSettings.getPdbSettings();
    
    if(null != pdbServiceDomain && !pdbServiceDomain.isEmpty()){
      logger.log(Level.INFO,"Updated the db domain to "+pdbServiceDomain+" for PDB service alias.");
      primaryDomain = pdbServiceDomain;
      stbyDomain = pdbServiceDomain;
    }
    if (null != pdbs && pdbs.size() > 0 && createPdbService){
      for(PDBSettings pdb: pdbs){
        // PDB$SEED is skipped, compared ignoring case. Every other PDB gets a read-write alias and
        // an _ro alias.
        if(!pdb.getPdbName().equalsIgnoreCase("PDB$SEED")){
          //Add an entry for pdb service.
          String alias = dbSettings.getDBName()+ "_"+ pdb.getPdbName();
          // With DB name ORCL, PDB PDB1 and domain dom1, alias ORCL_PDB1 gets primary service
          // ORCL_PDB1.dom1 and standby service ORCL_PDB1.dom1. Without any domain both services
          // are ORCL_PDB1.
          String dgServiceName = dbSettings.getDBName()+ "_"+ pdb.getPdbName();
          if(primaryDomain != null && !primaryDomain.isEmpty())
            dgServiceName = dbSettings.getDBName()+ "_"+ pdb.getPdbName() + "." + primaryDomain;
          String standbyServiceName = dbSettings.getDBName()+ "_"+ pdb.getPdbName();
          if(null != stbyDomain && !stbyDomain.isEmpty()){
            standbyServiceName =  dbSettings.getDBName()+ "_"+ pdb.getPdbName() + "." + stbyDomain;
          }
          // First tries to append this standby to an alias already in the file. The result is true
          // only when the alias is not there yet, or could not be extended. Only then does
          // createDBDGEntry build a fresh alias holding two descriptions.
          boolean createNewEntry = updateStandbyEntryWithNewStandby(standbyTnsAliasSettings.getConnectStringPortNumber(), standbyTnsAliasSettings.getConnectStringIPAddresses(),
                                                 standbyServiceName, alias, newTnsnamesOraContentsMap, node);
          if (createNewEntry){
            createDBDGEntry(alias, dgServiceName, standbyServiceName, primaryTnsAliasSettings.getConnectStringPortNumber(), primaryTnsAliasSettings.getConnectStringIPAddresses(), 
                standbyTnsAliasSettings.getConnectStringPortNumber(), standbyTnsAliasSettings.getConnectStringIPAddresses(), newTnsnamesOraContentsMap, node);
          }else{
            logger.log(Level.INFO,"Updated entry for PDB service alias '"+ alias+"'");
          }
          
          //Add an entry for pdb ro service.
          String roAlias = dbSettings.getDBName()+ "_"+ pdb.getPdbName() + "_ro";
          // The read-only alias follows the same pattern: ORCL_PDB1_ro with service
          // ORCL_PDB1_ro.dom1, stored uppercase as ORCL_PDB1_RO when a fresh entry is built.
          String dgRoServiceName =dbSettings.getDBName()+ "_"+ pdb.getPdbName()+ "_ro";
          if(primaryDomain != null && !primaryDomain.isEmpty())
            dgRoServiceName = dbSettings.getDBName()+ "_"+ pdb.getPdbName()+ "_ro"+ "." + primaryDomain;
          standbyServiceName = dbSettings.getDBName()+ "_"+ pdb.getPdbName() + "_ro";
          if(null != stbyDomain && !stbyDomain.isEmpty()){
            standbyServiceName =  dbSettings.getDBName()+ "_"+ pdb.getPdbName() + "_ro" + "." + stbyDomain;
          }
          boolean createNewROEntry = updateStandbyEntryWithNewStandby(standbyTnsAliasSettings.getConnectStringPortNumber(), standbyTnsAliasSettings.getConnectStringIPAddresses(),
                                                 standbyServiceName, roAlias, newTnsnamesOraContentsMap, node);
          if(createNewROEntry){
            createDBDGEntry(roAlias, dgRoServiceName, standbyServiceName,primaryTnsAliasSettings.getConnectStringPortNumber(), primaryTnsAliasSettings.getConnectStringIPAddresses(),
                standbyTnsAliasSettings.getConnectStringPortNumber(), standbyTnsAliasSettings.getConnectStringIPAddresses(), newTnsnamesOraContentsMap, node);
          }else{
            logger.log(Level.INFO,"Updated entry for PDB RO service alias '"+ alias+"'");
          }
        }  
      }
    }
  }
  
  /**
   * Builds one alias whose DESCRIPTION_LIST holds the primary description first and the standby
   * second, with LOAD_BALANCE off and FAILOVER on. When either side lacks a positive port or any
   * IP, nothing is added.
   */
  private void createDBDGEntry(String alias, String primaryDgServiceName, String standbyServiceName,int primaryDBPortNumber, List<String> primaryConnectStringIPs, int standbyDbPortNumber, List<String> standbyConnectIPs, 
                               Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, String node) throws AssistantException{
    NetworkEntity primaryDescriptionEntity = null;
    NetworkEntity standbyDescriptionEntity = null;
    
    if(primaryDBPortNumber > 0 && null != primaryConnectStringIPs && !primaryConnectStringIPs.isEmpty()){
      logger.log(Level.INFO,"Primary details doesn't present in PDB_DG entry..");
      List<NetworkEntity> addresses = createAddresses(primaryDBPortNumber,
    		  primaryConnectStringIPs);
      
      NetworkEntity addressListEntity = null;
      if (null != addresses && addresses.size() > 0){
        addressListEntity = getAddressList(addresses);        
      }
      if(null != addressListEntity){
        // These descriptions carry no INSTANCE_NAME, no FAILOVER_MODE and no SECURITY section.
        primaryDescriptionEntity = getDescription(addressListEntity,primaryDgServiceName, null, false);
      }
    }
    
    if(standbyDbPortNumber > 0 && null != standbyConnectIPs && !standbyConnectIPs.isEmpty()){
      logger.log(Level.INFO,"Standby details doesn't present in PDB_DG entry.");
      List<NetworkEntity> addresses = createAddresses(standbyDbPortNumber,
    		  standbyConnectIPs);
      NetworkEntity addressListEntity = null;
      if (null != addresses && addresses.size() > 0){
        addressListEntity = getAddressList(addresses); 
      }
      if(null !=  addressListEntity){
        standbyDescriptionEntity = getDescription(addressListEntity,standbyServiceName,null,false);
      }
    }
    if(null != primaryDescriptionEntity && null != standbyDescriptionEntity){
      logger.log(Level.INFO,"Creating DESCRIPTION_LIST with alias: "+alias);
      List<NetworkEntity> descriptions = new ArrayList<NetworkEntity>();
      List<NetworkEntity> loadBalanceList = new ArrayList<NetworkEntity>();
      List<NetworkEntity> failOverList = new ArrayList<NetworkEntity>();
      descriptions.add(primaryDescriptionEntity);
      descriptions.add(standbyDescriptionEntity);

      NetworkEntity descriptionListEntity = new NetworkEntity();
      NetworkEntity loadBalanceEntity =  new NetworkEntity("LOAD_BALANCE", "off");
      NetworkEntity failOverEntity = new NetworkEntity("FAILOVER", "on");

      descriptionListEntity.setName("DESCRIPTION_LIST");
      Map<String, List<NetworkEntity>> descListChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      descListChildEntities.put("DESCRIPTION_LIST", descriptions);
      loadBalanceList.add(loadBalanceEntity);
      failOverList.add(failOverEntity);
      descListChildEntities.put(loadBalanceEntity.getName(), loadBalanceList);
      descListChildEntities.put(failOverEntity.getName(), failOverList);

      descriptionListEntity.setChildEntities(descListChildEntities);
      createTNSNetworkEntityAndAddToContentsMap(alias, tnsnamesOraContentsMap, descriptionListEntity);
    }
  }

  private boolean updateStandbyEntryWithNewStandby(int standbyDbPortNumber, List<String> standbyConnectIPs, 
                                                   String standbyServiceName, String alias,                                                   
                                                   Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, String node) throws AssistantException{
    // Applies the same append to the alias's default-domain twin, e.g. ORCL_PDB1.DOM1, when
    // sqlnet.ora defines a domain. The returned flag comes only from the bare alias, and a failure
    // reading sqlnet.ora is logged and skipped.
    boolean createNewEntry = createAndUpdatedStandbyEntryWithNewStandby(standbyDbPortNumber, standbyConnectIPs,
        standbyServiceName, alias, tnsnamesOraContentsMap, node);
    try{
      String tnsAdminPath = getTNSAdminPath();
      String defaultDomainName = getDefaultDomainName(tnsAdminPath);
      if(null != defaultDomainName && !defaultDomainName.isEmpty()){
        createAndUpdatedStandbyEntryWithNewStandby(standbyDbPortNumber, standbyConnectIPs,
            standbyServiceName, alias+"."+defaultDomainName, tnsnamesOraContentsMap, node);
      }
    }catch(AssistantException | IOException e){
      logger.log(Level.WARNING,"Error while finding default domain name from sqlnet.ora", e);
    }
    return createNewEntry;
  }

  private boolean createAndUpdatedStandbyEntryWithNewStandby(int standbyDbPortNumber, List<String> standbyConnectIPs,
                                                            String standbyServiceName, String alias,                                                   
                                                            Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, String node) throws AssistantException
  {
    // Reads the node's file on each call, so two calls in one run both see the file as it is on
    // disk, not each other's pending changes.
    Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap = getNetConfigFileContentsMap(node);
    // Looked up uppercase, matching how createTNSNetworkEntityAndAddToContentsMap stores aliases.
    List<NetworkEntity> entryList = existingTnsnamesOraContentsMap.get(alias.toUpperCase());
    boolean createNewEntry = true;
    if(null != entryList && !entryList.isEmpty()){
      List<String> hosts= new ArrayList<String>();
      for(NetworkEntity networkEntity: entryList) {
        Map<String, List<NetworkEntity>> firstLevelChildEntities =  networkEntity.getChildEntities();
        if(null != firstLevelChildEntities){
          // The walk goes from the alias to the first entity of each child list, then to that
          // entity's DESCRIPTION children, i.e. the descriptions inside a DESCRIPTION_LIST. A
          // plain DESCRIPTION alias has no DESCRIPTION grandchildren and adds no hosts.
          for(Map.Entry<String, List<NetworkEntity>> entry: firstLevelChildEntities.entrySet()) {
            Map<String, List<NetworkEntity>> secondLevelChildEntities = entry.getValue().get(0).getChildEntities();
            if(null != secondLevelChildEntities){
              for(Map.Entry<String, List<NetworkEntity>> childEntry: secondLevelChildEntities.entrySet()) {
                if(childEntry.getKey().trim().equals("DESCRIPTION")){
                  List<NetworkEntity> descList = (ArrayList<NetworkEntity>)childEntry.getValue();
                  if(null != descList){
                    for(NetworkEntity description: descList){
                      List<NetworkEntity> addressList = description.getChildEntities().get("ADDRESS_LIST");
                      // Only descriptions with exactly one ADDRESS_LIST add hosts, and each
                      // ADDRESS there is expected to have a HOST.
                      if(null != addressList && addressList.size() == 1){
                        Map<String, List<NetworkEntity>> thirdLevelChildEntities = addressList.get(0).getChildEntities();
                        if(thirdLevelChildEntities.get("ADDRESS").size() == 1){
                          NetworkEntity address  = thirdLevelChildEntities.get("ADDRESS").get(0);
                          NetworkEntity host = address.getChildEntities().get("HOST").get(0);
                          hosts.add(host.getValue());
                          logger.log(Level.INFO,"Single ADDRESS. Value of HOST = "+host.getValue());
                        }else{
                          logger.log(Level.INFO,"Multiple ADDRESSES.");
                          List<NetworkEntity> address  = thirdLevelChildEntities.get("ADDRESS");
                          if(null != address){
                            for(NetworkEntity ne : address){
                              NetworkEntity host = ne.getChildEntities().get("HOST").get(0);
                              hosts.add(host.getValue());
                              logger.log(Level.INFO,"Getting HOST from multiple addresses:"+ne.getChildEntities().get("HOST").get(0).getValue());
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Stays true only if no standby IP equals a collected host, ignoring case. For example,
      // hosts [h1,h2] and standby [H2] mean the standby is already listed and nothing changes.
      createNewEntry = isHostWithValueExists(standbyConnectIPs, alias, hosts);

      if(createNewEntry){
        for(NetworkEntity networkEntity: entryList){
          // Appends the new standby DESCRIPTION to the existing list in place. It then puts the
          // entity into the target map flagged as updated, so filterExistingAliases does not drop
          // it as already present.
          NetworkEntity descListEntity = networkEntity.getChildEntities().get("DESCRIPTION_LIST").get(0);
          if(null !=descListEntity){
            logger.log(Level.INFO,"Description list exists.");
            List<NetworkEntity> addresses = createAddresses(standbyDbPortNumber,
                standbyConnectIPs);
            NetworkEntity addressListEntity = null;
            if (null != addresses && addresses.size() > 0){
              addressListEntity = getAddressList(addresses);        
            }
            
            if(null != addressListEntity){
              NetworkEntity descriptionEntity = getDescription(addressListEntity,standbyServiceName, null, false);
              List<NetworkEntity> descriptions = descListEntity.getChildEntities().get("DESCRIPTION");
              descriptions.add(descriptionEntity);
              logger.log(Level.INFO,"Added new DESC for new standby.");
              tnsnamesOraContentsMap.put(alias.toUpperCase(), new ArrayList<NetworkEntity>());
              networkEntity.setUpdatedEntity(true);
              tnsnamesOraContentsMap.get(alias.toUpperCase()).add(networkEntity);
              // false tells the caller that the alias is handled and no fresh entry should be
              // built.
              createNewEntry = false;
            }//Adding new standby to existing DESCRIPTION_LIST
          }//Main entity is DESCRIPTION_LIST
        }//For each NetworkEntity in the list.
      }//Create new standby entry in DESCRIPTION_LIST with alias not exists.
    }//Existing standby entry list is present for alias
    return createNewEntry;
  }
  
  /**
   * Checks whether none of the standby hosts is already present in the alias.
   * @param standbyConnectIPs Standby hosts/IPs
   * @param alias Alias being checked
   * @param hosts Hosts already present in the alias
   * @return createNewEntry
   */
  private boolean isHostWithValueExists(List<String> standbyConnectIPs, String alias, List<String> hosts) {
    // Returns true when the standby list is null or empty, or when none of its values equals an
    // existing host ignoring case; false means a standby host is already present.
    boolean createNewEntry = true;
    if(null != standbyConnectIPs && !standbyConnectIPs.isEmpty()){
      for(String stbyIp: standbyConnectIPs){
        for(String existingHostIP: hosts){
          if(stbyIp.equalsIgnoreCase(existingHostIP)){
            logger.log(Level.INFO,"DBDG entry with this standby hostname/ip already exists in the alias: "+alias.toUpperCase());
            createNewEntry = false;
            break;
          }
        }
        if(createNewEntry == false) break;
      }
    }
    return createNewEntry;
  }
  
  /**
   * prepares standby Configuration settings.
   * @param standbyTnsAliasSettings Standby db tns details
   * @param tnsnamesOraContentsMap Existing tnsnames.ora contents
   */
  private void prepareStandbyEntries(TNSAliasSettings standbyTnsAliasSettings,
      Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, DGConfigSettings dgConfigSettings, DBConfigType standbyDBConfigType)
  {
    logger.log(Level.INFO, "Preparing Standby DB Entries.");
    // The TCP list uses the standby IPs and port; createAddresses iterates over the IP list, so
    // that list must not be null.
    List<NetworkEntity> addresses = createAddresses(standbyTnsAliasSettings.getConnectStringPortNumber(),
                                                    standbyTnsAliasSettings.getConnectStringIPAddresses());
    NetworkEntity addressListEntity = null;
    if (null != addresses && !addresses.isEmpty())
    {
      addressListEntity = getAddressList(addresses);
    }

    // Build TCPS address list (if requested)
    boolean isRemote = true;
    // TCPS addresses reuse the standby IPs but take their port from the remote TCPS settings.
    List<NetworkEntity> tcpsAddresses = createTCPSAddresses(standbyTnsAliasSettings, dgConfigSettings, isRemote);

    NetworkEntity tcpsAddressListEntity = null;
    if (null != tcpsAddresses && !tcpsAddresses.isEmpty())
    {
      tcpsAddressListEntity = getAddressList(tcpsAddresses);
    }
    // Assemble the list of address list entries
    List<NetworkEntity> targetAddressListEntities = new ArrayList<>();
    // The TCPS list goes in before the TCP list, so it comes first under the single ADDRESS_LIST
    // key of the description.
    if(tcpsAddressListEntity != null)
    {
      targetAddressListEntities.add(tcpsAddressListEntity);
    }
    if (addressListEntity != null)
    {
      targetAddressListEntities.add(addressListEntity);
    }
    if (!targetAddressListEntities.isEmpty())
    {
      String instanceName = null;
      boolean failoverMethodNeeded = true;
      // A SECURITY section is added exactly when a TCPS list exists.
      boolean includeSecuritySection = tcpsAddressListEntity != null;
      NetworkEntity descriptionEntity = getDescription(targetAddressListEntities,
                                                       standbyTnsAliasSettings.getConnectStringServiceName(),
                                                       instanceName, failoverMethodNeeded, includeSecuritySection);
      // The alias is the standby's DB unique name, e.g. STBY1, uppercased when stored. If
      // sqlnet.ora defines a default domain, a STBY1.DOM1 twin is added as well.
      createTNSNetworkEntityAndAddToContentsMap(standbyTnsAliasSettings.getConnectStringDBUniqueName(),
                                                tnsnamesOraContentsMap, descriptionEntity);
      // standbyDBConfigType may be null; SI.equals(null) is false, so a null type adds no _DGMGRL
      // alias.
      logger.log(Level.INFO, "standbyDBConfigType:" + standbyDBConfigType);
      logger.log(Level.INFO, "standbySID:" + standbyTnsAliasSettings.getSid());
      /**
       * For SI database, the standby dgmgrl alias standbyUniqueName_DGMGRL
       * also carries the SID as instance name
       */
      if(DBConfigType.SI.equals(standbyDBConfigType))
      {
        logger.log(Level.INFO, "Adding DGMGRL alias entry for standby database as this is Single Instance database.");
        // The _DGMGRL description carries INSTANCE_NAME set to the standby SID and leaves out
        // FAILOVER_MODE, e.g. alias STBY1_DGMGRL.
        failoverMethodNeeded = false;
        NetworkEntity dgmgrlDescriptionEntity = getDescription(targetAddressListEntities,
                                                       standbyTnsAliasSettings.getConnectStringServiceName(), standbyTnsAliasSettings.getSid(), failoverMethodNeeded, includeSecuritySection);
        createTNSNetworkEntityAndAddToContentsMap(standbyTnsAliasSettings.getConnectStringDBUniqueName()+"_DGMGRL",
                                                  tnsnamesOraContentsMap, dgmgrlDescriptionEntity);
      }
    }
  }
  
  /**
   * copies fileName to all other nodes.
   * @param fileName
   */
  private void copyFileToAllNodes(String fileName)
  {
    // Copies to every name in nodeList. Only success is logged; a failed copy neither throws nor
    // returns anything.
    boolean status = OsUtilsBaseOPS.getOsUtilsOPS().copyFileToNodes(nodeList.toArray(new String[0]), fileName);
    if (status)
    {
      logger.log(Level.INFO, "Successfully copied " + fileName + " to all nodes.");
    }
  }
  
  /**
   * Updates node specific tnsnames.ora content with the content specified in newTnsnamesOraContentsMap 
   *
   * @param newTnsnamesOraContentsMap The map contains entry for each alias. 
   *                                  This is used to update the node's tnsnames.ora.
   * @param node Target node
   * @throws AssistantException -- Thrown if there is an error processing the text
   */
  public void updateTNSNamesInTnsNamesOra(Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap, String node) throws AssistantException
  { 
      // Delegates with override off, so aliases already in the file are kept and new entries under
      // the same name are dropped.
      updateTNSNamesInTnsNamesOra(newTnsnamesOraContentsMap, node, false);
  }

  
  /**
   * Updates node specific tnsnames.ora content with the content specified in newTnsnamesOraContentsMap 
   *
   * @param newTnsnamesOraContentsMap The map contains entry for each alias. 
   *                                  This is used to update the node's tnsnames.ora.
   * @param node Target node
   * @param isTNSNameFileSameAsTNSAdminFile Whether existing aliases are overridden
   * @throws AssistantException -- Thrown if there is an error processing the text
   */
  public void updateTNSNamesInTnsNamesOra(Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap, String node, boolean isTNSNameFileSameAsTNSAdminFile) throws AssistantException
  {
    // Check if entry for the alias already exists
    Map<String, List<NetworkEntity>> existingnetConfigFileContentsMap = getNetConfigFileContentsMap(node);

    // Filtering mutates newTnsnamesOraContentsMap. Aliases already present, overridden in place,
    // or invalid in override mode are removed from it, so callers see only the aliases this call
    // adds.
    filterExistingAliases(existingnetConfigFileContentsMap,
        newTnsnamesOraContentsMap, isTNSNameFileSameAsTNSAdminFile);
    //Verify if there is anything to update or not.
    if(newTnsnamesOraContentsMap.size() > 0)
    {
      logger.log(Level.INFO, "No.of entries to update:" +newTnsnamesOraContentsMap.size());
      try
      {
        for (Map.Entry<String, List<NetworkEntity>> entry : newTnsnamesOraContentsMap.entrySet())
        {
          logger.log(Level.INFO, "Entry for the alias : " + entry.getKey() + " will be added/updated.");
          // put replaces an existing key, so an entity flagged as updated, carrying an appended
          // standby, overwrites the alias read from the file.
          existingnetConfigFileContentsMap.put(entry.getKey(), entry.getValue());
        }
        
        updateNetConfigFileContents(existingnetConfigFileContentsMap, node);
      }
      catch (IOException e)
      {
        // An IOException from the write is wrapped as TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR with
        // the cause kept.
        logger.log(Level.SEVERE, "Error while updating " + netconfigParser.getNetConfigFile().getPath() + " file.",
                   e);
        throw new AssistantException(e, DBCAErrorCode.TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR, 
                                     new Object[] { "tnsnames.ora file updation failed" });
      }
    }
    else
    {
      logger.log(Level.INFO, "Nothing to update.");
    }
  }
  
  /*
   * removes from newTnsnamesOraContentsMap the ones which are already existing in tnsnames of the node,
   * or overrides the existing ones when the file is the TNS_ADMIN tnsnames.ora.
   */
  private void filterExistingAliases(Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap,
      Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap, boolean isTNSNameFileSameAsTNSAdminFile) throws AssistantException
  {
    // Nothing is filtered when either map is null or the new map is empty. The flag chooses
    // between replacing existing aliases and keeping them.
    if(existingTnsnamesOraContentsMap != null && newTnsnamesOraContentsMap != null && !newTnsnamesOraContentsMap.isEmpty())
    {
      if(isTNSNameFileSameAsTNSAdminFile)
      {
        filterAndOverrideAliases(existingTnsnamesOraContentsMap, newTnsnamesOraContentsMap);
      }
      else
      {
        filterExistingAliases(existingTnsnamesOraContentsMap, newTnsnamesOraContentsMap);
      }
    }
  }
  private void filterAndOverrideAliases(Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap,
                                        Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap) throws AssistantException
  {
    // With an empty existing map nothing is checked here, not even alias validity, and every new
    // alias stays to be added.
    if(existingTnsnamesOraContentsMap != null && !existingTnsnamesOraContentsMap.isEmpty() && newTnsnamesOraContentsMap != null && !newTnsnamesOraContentsMap.isEmpty()) 
    {
      // Iterates over a copy so entries can be removed from newTnsnamesOraContentsMap inside the
      // loop without a ConcurrentModificationException.
      for(Map.Entry<String, List<NetworkEntity>> newAliasEntry : new LinkedHashMap<String, List<NetworkEntity>>(newTnsnamesOraContentsMap).entrySet())
      {
        String alias = newAliasEntry.getKey();
        if(alias != null && !alias.isEmpty()
           && !isIFILEAlias(alias.trim())) // Skip for IFILE entry
        { 
          // An alias with any character outside letters, digits, underscore, dot and hyphen, such
          // as "MY ALIAS" or "A/B", is dropped from the update and written nowhere.
          if (!isValidAlias(alias.trim()))
          {
            newTnsnamesOraContentsMap.remove(alias);
            continue;
          }
          // The exact key is tried first, then the uppercase one. So a new "orcl_pdb1" replaces an
          // existing ORCL_PDB1 under the key the file already uses.
          List<NetworkEntity> existingEntities = existingTnsnamesOraContentsMap.get(alias);
          String lookupAlias = alias;
          if (existingEntities == null)
          {
            lookupAlias = alias.toUpperCase();
            existingEntities = existingTnsnamesOraContentsMap.get(lookupAlias);
          }
          if(existingEntities == null || existingEntities.isEmpty())
          {
            continue;
          }                
          List<NetworkEntity> candidateEntities = newAliasEntry.getValue();
          if(candidateEntities == null || candidateEntities.isEmpty())
          {
            continue;
          }
          // The replacement goes straight into the existing map and the alias leaves the new map,
          // so the later merge does not add it again under a second spelling.
          existingTnsnamesOraContentsMap.put(lookupAlias, candidateEntities);// Overriding with new update
          newTnsnamesOraContentsMap.remove(alias);
          logger.log(Level.INFO, "Updating alias entry : " + lookupAlias);
        }
      }
    }
  }
  /**
   * Case-sensitive prefix test: IFILE and IFILE_2 count as IFILE aliases, ifile does not.
   */
  private static boolean isIFILEAlias(String alias)
  {
    return alias.startsWith("IFILE");    
  }
  /**
   * Accepts one or more of A-Z, a-z, 0-9, underscore, dot and hyphen. ORCL_PDB1.DOM1 passes; an
   * empty string fails the pattern.
   */
  private static boolean isValidAlias(String alias)
  {
    if(alias.contains(" "))
    {
      return false;
    }
    return alias.matches("[A-Za-z0-9_.-]+");
  }
  /**
   * Drops from the new map each alias whose exact key is already in the file, unless its entities
   * carry the updated flag set when a standby was appended. Keys compare case-sensitively.
   */
  private void filterExistingAliases(Map<String, List<NetworkEntity>> existingTnsnamesOraContentsMap,
                                     Map<String, List<NetworkEntity>> newTnsnamesOraContentsMap)
  {
    if(null != existingTnsnamesOraContentsMap && null != newTnsnamesOraContentsMap)
    {
      for (Map.Entry<String, List<NetworkEntity>> entry : existingTnsnamesOraContentsMap.entrySet())
      {
        if(null != newTnsnamesOraContentsMap.get(entry.getKey())){
          List<NetworkEntity> networkEntity = newTnsnamesOraContentsMap.get(entry.getKey());
          for(NetworkEntity ne: networkEntity){
            // A single entity without the updated flag is enough to drop the whole alias.
            if(!ne.isUpdatedEntity()){
              logger.log(Level.INFO,"Entry for the alias:" + entry.getKey() + " already exists.");
              newTnsnamesOraContentsMap.remove(entry.getKey());
            }
          }
        }
      }
    }
  }
  
  /**
   * Reads the default domain from SQLNET.ora
   * 
   * @param tnsAdminPath Directory containing sqlnet.ora
   * @return defaultDomainName
   * @throws IOException -Input output exception while working with file.
   * @throws AssistantException
   */
  private String getDefaultDomainName(String tnsAdminPath) throws IOException, AssistantException
  {
    String sqlnetOrafileToRead = null;
    if (null != tnsAdminPath && !tnsAdminPath.isEmpty())
    {
      // Looks only at sqlnet.ora in the TNS_ADMIN location, whatever directory the edited
      // tnsnames.ora lives in.
      sqlnetOrafileToRead = tnsAdminPath + File.separator + "sqlnet.ora";
      Path sqloraFile = Paths.get(sqlnetOrafileToRead);
      // One symlink level is followed. A relative link target is resolved against the link's
      // directory.
      if (Files.isSymbolicLink(sqloraFile))
      {
        Path actualFile = sqloraFile.resolveSibling(Files.readSymbolicLink(sqloraFile));
        logger.log(Level.INFO, sqlnetOrafileToRead + " is a symlink to " + actualFile);
        sqlnetOrafileToRead = actualFile.toString();
      }
    }
    else
    {
      logger.log(Level.SEVERE, "Unable to find sqlnet.ora file locaton for the oracle home:" +
                                                          DBCAHome.getInstance().getHome());
    }
    logger.log(Level.INFO, "SQLNET file to read is:"+sqlnetOrafileToRead);
    // An empty string, not null, comes back when the file is missing, empty or has no default
    // domain; callers test for both.
    String defaultDomainName = "";
    if (null != sqlnetOrafileToRead && !sqlnetOrafileToRead.isEmpty() && new File(sqlnetOrafileToRead).exists()){
      logger.log(Level.INFO, "SQLNET file :"+ sqlnetOrafileToRead + " exists.");
      // The sqlnet.ora reader gets this instance's node list and RAC flag but is read only for
      // "localnode".
      SQLNetConfigFileUtil sqlnetConfigFileUtil = NetworkConfigFactory.getSqlnetOraConfigFileUtil(
    		  sqlnetOrafileToRead, nodeList, isRAC);
      Map<String, List<NetworkEntity>> sqlnetContentMap = sqlnetConfigFileUtil.getNetConfigFileContentsMap("localnode");
      if(null != sqlnetContentMap && !sqlnetContentMap.isEmpty()){
        NetworkEntity defaultDomainNameEntity = sqlnetConfigFileUtil.getDefaultDomain(sqlnetContentMap);
        if(null != defaultDomainNameEntity){
          defaultDomainName = defaultDomainNameEntity.getValue();
          logger.log(Level.INFO, "Value of NAMES.DEFAULT.DOMAIN = " + defaultDomainName);
        }else{
          logger.log(Level.INFO, "NAMES.DFAULT_DOMAIN property is not present in '" + sqlnetOrafileToRead + "'");
        } 
      }else{
        logger.log(Level.INFO, "sqlnet.ora file content is empty.");
      }
      sqlnetConfigFileUtil = null;
    }else{
      logger.log(Level.INFO, "Either the sqlnet.ora file doesn't exist or the path is empty.");
    }
    return defaultDomainName;
  }

  /**
   * create addresses for input list of IP addresses
   * 
   * @param port
   * @param ipaddresses
   * @return generated addresses
   */
  private List<NetworkEntity> createAddresses(int port, List<String> ipaddresses)
  {
    String customProtocol = null;
    return createAddresses(port, ipaddresses, customProtocol);
  }

  /**
   * Builds one ADDRESS per host, with children PROTOCOL, HOST and PORT in that order; a null or
   * empty protocol means TCP. Port 1521 with [h1,h2] gives two ADDRESS entries, both on PORT 1521.
   * An empty list gives an empty result, and a null list throws NullPointerException.
   */
  private List<NetworkEntity> createAddresses(int port, List<String> ipaddresses, String customProtocol)
  {
    List<NetworkEntity> addressEntries = new ArrayList<NetworkEntity>();
    for(String ipaddress: ipaddresses){
      NetworkEntity addressEntity = new NetworkEntity();
      addressEntity.setName("ADDRESS");
      String targetProtocol = null;
      if(customProtocol != null && !customProtocol.isEmpty())
      {
        targetProtocol = customProtocol;
      }
      else
      {
        targetProtocol = "TCP";  
      }
      NetworkEntity protocolEntity = new NetworkEntity("PROTOCOL", targetProtocol);
      NetworkEntity hostEntity = new NetworkEntity("HOST", ipaddress);
      NetworkEntity portEntity = new NetworkEntity("PORT", Integer.toString(port));
      
      Map<String, List<NetworkEntity>> addressChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      List<NetworkEntity> protocolList = new ArrayList<NetworkEntity>();
      protocolList.add(protocolEntity);
      List<NetworkEntity> hostList = new ArrayList<NetworkEntity>();
      hostList.add(hostEntity);
      List<NetworkEntity> portList = new ArrayList<NetworkEntity>();
      portList.add(portEntity);
      
      addressChildEntities.put(protocolEntity.getName(), protocolList);
      addressChildEntities.put(hostEntity.getName(), hostList);
      addressChildEntities.put(portEntity.getName(), portList);
      addressEntity.setChildEntities(addressChildEntities);
      addressEntries.add(addressEntity);
      logger.log(Level.INFO, "Address Entry for :"+ hostEntity.getName()+" and value :"+ hostEntity.getValue() + " added.");
    }
    return addressEntries;
  }


  /**
   * prepares instance entries for a given set of DB instances.
   *
   * @param nodes        RAC Nodes
   * @param instanceNames Instance Names
   * @param standbyTnsAliasSettings     standby db tns details
   * @param tnsnamesOraContentsMap Map receiving the prepared entries
   */
  private void prepareDBInstancesEntries(List<String> nodes, String[] instanceNames, TNSAliasSettings standbyTnsAliasSettings,
                                          Map<String, List<NetworkEntity>> tnsnamesOraContentsMap)
  {
    logger.log(Level.INFO, "prepareDBInstancesEntries method begin...");
    // Pairs nodes and instance names by index, so instanceNames needs at least as many elements as
    // nodes; extra instance names are ignored.
    if (nodes != null && nodes.size() > 0 && instanceNames != null && instanceNames.length > 0)
    {
      for (int i = 0; i < nodes.size(); i++)
      {
        List<String> stbyHostList = new ArrayList<String>();
        stbyHostList.add(nodes.get(i));
        // Each instance alias gets a one-host ADDRESS on the standby port. For example, node n1
        // with instance orcl1 on 1521 becomes alias ORCL1, pointing at n1 with INSTANCE_NAME orcl1
        // and the standby service name.
        List<NetworkEntity> addresses = createAddresses(standbyTnsAliasSettings.getConnectStringPortNumber(),
                                                        stbyHostList);
             
        if (null != addresses && addresses.size() == 1)
        {
          // No FAILOVER_MODE and no SECURITY section are added to instance descriptions.
          NetworkEntity descriptionEntity = getDescription(addresses.get(0),
                                                           standbyTnsAliasSettings.getConnectStringServiceName(), 
                                                           instanceNames[i], false);
          createTNSNetworkEntityAndAddToContentsMap(instanceNames[i], tnsnamesOraContentsMap, descriptionEntity);
        }
        

      }     
    }
  }

  /**
   * prepares primary Configuration settings.
   * @param primaryTnsAliasSettings Primary Database TNS configuration information
   * @param tnsnamesOraContentsMap An existing content of TNS names
   * @throws AssistantException Throws an exception if one occurs while preparing the contents
   */
  private void preparePrimaryEntries(TNSAliasSettings primaryTnsAliasSettings, 
                                     Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, DGConfigSettings dgConfigSettings) throws AssistantException
  {
    // isRemote false picks the local TCPS settings, so the primary's TCPS port comes from there
    // while its hosts come from the primary settings.
    boolean isRemote = false;
    logger.log(Level.INFO,"Preparing Primary DB Entries.");
    List<NetworkEntity> addresses = createAddresses(primaryTnsAliasSettings.getConnectStringPortNumber(),
                                                    primaryTnsAliasSettings.getConnectStringIPAddresses());
    // Build TCPS address list (if requested)
    List<NetworkEntity> tcpsAddresses = createTCPSAddresses(primaryTnsAliasSettings, dgConfigSettings, isRemote);

    NetworkEntity tcpsAddressListEntity = null;
    if (null != tcpsAddresses && !tcpsAddresses.isEmpty())
    {
      tcpsAddressListEntity = getAddressList(tcpsAddresses);
    }
    NetworkEntity addressListEntity = null;
    if (null != addresses && addresses.size() > 0)
    {
      addressListEntity = getAddressList(addresses);
    }
 // Assemble the list of address list entries
    List<NetworkEntity> targetAddressListEntities = new ArrayList<>();
    // As on the standby side, the TCPS list is placed ahead of the TCP list.
    if(tcpsAddressListEntity != null)
    {
      targetAddressListEntities.add(tcpsAddressListEntity);
    }
    if (addressListEntity != null)
    {
      targetAddressListEntities.add(addressListEntity);
    }
    if (!targetAddressListEntities.isEmpty())
    {
      boolean includeSecuritySection = tcpsAddressListEntity != null;
      String instanceName = null;
      boolean failoverMethodNeeded = true;
      NetworkEntity descriptionEntity = getDescription(targetAddressListEntities,
                                                       primaryTnsAliasSettings.getConnectStringServiceName(),
                                                       instanceName, failoverMethodNeeded, includeSecuritySection);
      createTNSNetworkEntityAndAddToContentsMap(primaryTnsAliasSettings.getConnectStringDBUniqueName(),
                                                tnsnamesOraContentsMap, descriptionEntity);
      
      // A primary _DGMGRL alias with INSTANCE_NAME set to the primary SID is added only when this
      // instance is not RAC. The standby side decides by its own config type instead.
      if(isRAC)
        logger.log(Level.INFO,"Primary instance specific DGMGRL entries are not needed for RAC environment.");
      else{
        logger.log(Level.INFO,"Adding DGMGRL alias entry for primary database as this is SI database.");
        boolean siFailoverNeeded = false;
        NetworkEntity dgmgrlDescriptionEntity = getDescription(targetAddressListEntities,
                                                       primaryTnsAliasSettings.getConnectStringServiceName(), primaryTnsAliasSettings.getSid(), siFailoverNeeded, includeSecuritySection);
        createTNSNetworkEntityAndAddToContentsMap(primaryTnsAliasSettings.getConnectStringDBUniqueName()+"_DGMGRL",
                                                  tnsnamesOraContentsMap, dgmgrlDescriptionEntity);
      }
    }
  }

  /**
   * Creates a list of TCPS addresses if TCPS configuration is requested
   * @param sourceTNSAliasSettings source tns alias settings (used to get IP addresses)
   * @param dgConfigSettings DG Configuration settings
   * @param isRemote Flag to determine which TCPS settings will be used
   * @return the TCPS addresses, or null if none are created
   */
  private List<NetworkEntity> createTCPSAddresses(TNSAliasSettings sourceTNSAliasSettings, DGConfigSettings dgConfigSettings, boolean isRemote)
  {
      // Build TCPS address list (if requested)
      List<NetworkEntity> tcpsAddresses = null;
      // Returns null, not an empty list, when TCPS is not requested or the chosen settings are
      // missing; callers treat null and empty alike as no TCPS list.
      if (dgConfigSettings != null && dgConfigSettings.isConfigureTCPSConnection())
      {
        logger.log(Level.INFO, "TCPS configuration requested");
        TNSAliasSettings targetTCPSAliasSettings = null;
        if(isRemote)
        {
          targetTCPSAliasSettings = dgConfigSettings.getRemoteTCPSConnectionSettings();
        }
        else
        {
          targetTCPSAliasSettings = dgConfigSettings.getLocalTCPSConnectionSettings();  
        }
        if(targetTCPSAliasSettings != null){
          // The port comes from the TCPS settings and the hosts from the source settings. TCPS
          // port 1522 with hosts [h1] gives one ADDRESS with PROTOCOL TCPS, HOST h1 and PORT 1522.
          tcpsAddresses = createAddresses(targetTCPSAliasSettings.getConnectStringPortNumber(),
              sourceTNSAliasSettings.getConnectStringIPAddresses(), "TCPS");
        }  
        else
        {
          logger.log(Level.WARNING, "No remote TNS information specified for TCPS configuration, no addresses will be created");
        }
      }
      return tcpsAddresses;
  }
  
  /**
   * creates TNSNetworkEntity and saves in tnsnamesOraContentsMap
   *
   * @param alias              TNS Alias
   * @param tnsnamesOraContentsMap The map containing existing tns contents
   * @param descriptionEntity The target network entry
   */
  private void createTNSNetworkEntityAndAddToContentsMap(String alias,
      Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, NetworkEntity descriptionEntity)
  {
    // putIfAbsent keeps any list already under the alias, so a second call for the same alias adds
    // a second entity instead of replacing the first.
    tnsnamesOraContentsMap.putIfAbsent(alias.toUpperCase(), new ArrayList<NetworkEntity>());

      /**
       * Creates one entry without domain suffix in the alias name and, if
       * sqlnet.ora defines a default domain, a second one with the domain suffix.
       */
      NetworkEntity tnsEntryNetworkEntity = new NetworkEntity();
      tnsnamesOraContentsMap.get(alias.toUpperCase()).add(tnsEntryNetworkEntity);
      tnsEntryNetworkEntity.setName(alias.toUpperCase());
    Map<String, List<NetworkEntity>> tnsEntryChildEntities =
      new LinkedHashMap<String, List<NetworkEntity>>();
    List<NetworkEntity> list = new ArrayList<NetworkEntity>();
      list.add(descriptionEntity);
      tnsEntryChildEntities.put(descriptionEntity.getName(), list);
      tnsEntryNetworkEntity.setChildEntities(tnsEntryChildEntities);

      // sqlnet.ora is read on every call; a read failure only skips the domain twin, and the bare
      // alias stays.
      String tnsAdminPath = getTNSAdminPath();
      try
      {
          String defaultDomainName = getDefaultDomainName(tnsAdminPath);
          if(null != defaultDomainName && !defaultDomainName.isEmpty()){
              // The twin, e.g. STBY1.DOM1 for alias STBY1 and domain dom1, shares the same child
              // map object as the bare entry. Changing one entry's children changes the other's.
              tnsnamesOraContentsMap.putIfAbsent((alias+"."+defaultDomainName).toUpperCase(), new ArrayList<NetworkEntity>());
              NetworkEntity tnsEntryNetworkEntityWithDomain = new  NetworkEntity();
              tnsEntryNetworkEntityWithDomain.setName((alias+"."+defaultDomainName).toUpperCase());
              tnsEntryNetworkEntityWithDomain.setChildEntities(tnsEntryChildEntities);
              tnsnamesOraContentsMap.get((alias+"."+defaultDomainName).toUpperCase()).add(tnsEntryNetworkEntityWithDomain);
          }
      }
      catch (AssistantException | IOException e)
      {
        logger.log(Level.WARNING,"Error while finding default domain name from sqlnet.ora", e);
      }
  }

  /**
   * Returns the address_list
   *
   * @param addresses
   */
  private NetworkEntity getAddressList(List<NetworkEntity> addresses)
  {
    // Wraps the given ADDRESS list itself, not a copy, and adds LOAD_BALANCE=yes.
    NetworkEntity addressListEntity = new NetworkEntity();
    addressListEntity.setName("ADDRESS_LIST");
    Map<String, List<NetworkEntity>> addressListChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
    addressListChildEntities.put("ADDRESS", addresses);
    NetworkEntity loadBalanceEntity = new NetworkEntity("LOAD_BALANCE", "yes");
    List<NetworkEntity> list = new ArrayList<NetworkEntity>();
    list.add(loadBalanceEntity);
    addressListChildEntities.put("LOAD_BALANCE", list);
    addressListEntity.setChildEntities(addressListChildEntities);
    return addressListEntity;
  }

  /**
   * Returns the description.
   *
   * @param addressListEntities The address entries
   * @param serviceName Alias to which the description entry is created
   */
  private NetworkEntity getDescription(List<NetworkEntity> addressListEntities, String serviceName, String instanceName, boolean failoverMethodNeeded, boolean includeSecuritySection)
  {
    // CONNECT_DATA children go in this order: INSTANCE_NAME when given, SERVER=DEDICATED,
    // SERVICE_NAME, UR=A, then FAILOVER_MODE with TYPE=select and METHOD=basic when
    // failoverMethodNeeded is true.
    NetworkEntity connectDataEntity = new NetworkEntity();
    connectDataEntity.setName("CONNECT_DATA");
    Map<String, List<NetworkEntity>> connectDataChildEntities =
      new LinkedHashMap<String, List<NetworkEntity>>();
    NetworkEntity serverEntity = new NetworkEntity("SERVER", "DEDICATED");
    NetworkEntity serviceNameEntity = new NetworkEntity("SERVICE_NAME", serviceName);
    NetworkEntity failoverModeEntity = new NetworkEntity();
    failoverModeEntity.setName("FAILOVER_MODE");
    NetworkEntity typeEntity = new NetworkEntity("TYPE", "select");
    NetworkEntity methodEntity = new NetworkEntity("METHOD", "basic");
    logger.log(Level.INFO, "Instance Name = "+instanceName);
    if(null != instanceName && !instanceName.isEmpty()){
      NetworkEntity instanceEntity = new NetworkEntity("INSTANCE_NAME", instanceName);
      List<NetworkEntity> instanceList = new ArrayList<NetworkEntity>();
      instanceList.add(instanceEntity);
      connectDataChildEntities.put(instanceEntity.getName(), instanceList);
    }
    Map<String, List<NetworkEntity>> failoverModeChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
    List<NetworkEntity> typeList = new ArrayList<NetworkEntity>();
    typeList.add(typeEntity);
    failoverModeChildEntities.put(typeEntity.getName(), typeList);
    List<NetworkEntity> methodList = new ArrayList<NetworkEntity>();
    methodList.add(methodEntity);
    failoverModeChildEntities.put(methodEntity.getName(), methodList);
    failoverModeEntity.setChildEntities(failoverModeChildEntities);

    List<NetworkEntity> serverList = new ArrayList<NetworkEntity>();
    serverList.add(serverEntity);
    connectDataChildEntities.put(serverEntity.getName(), serverList);
    List<NetworkEntity> serviceNameList = new ArrayList<NetworkEntity>();
    serviceNameList.add(serviceNameEntity);
    connectDataChildEntities.put(serviceNameEntity.getName(), serviceNameList);
    NetworkEntity allowNoMountedConnectionEntity = new NetworkEntity("UR", "A");
    List<NetworkEntity> mountedConnList = new ArrayList<NetworkEntity>();
    mountedConnList.add(allowNoMountedConnectionEntity);
    connectDataChildEntities.put(allowNoMountedConnectionEntity.getName(), mountedConnList);
    
    if(failoverMethodNeeded)
    {
      List<NetworkEntity> failOverList = new ArrayList<NetworkEntity>();
      failOverList.add(failoverModeEntity);
      connectDataChildEntities.put(failoverModeEntity.getName(), failOverList);
    }    
    connectDataEntity.setChildEntities(connectDataChildEntities);

    //description section
    NetworkEntity descriptionEntity = new NetworkEntity();
    descriptionEntity.setName("DESCRIPTION");
    // Values come from the instance fields, so each description gets CONNECT_TIMEOUT 120,
    // RETRY_COUNT 3 and TRANSPORT_CONNECT_TIMEOUT 90 unless those fields change.
    NetworkEntity connectTimeoutEntity = new NetworkEntity("CONNECT_TIMEOUT", connectionTimeoutInSecs);
    NetworkEntity retryCountEntity = new NetworkEntity("RETRY_COUNT", retryCount);
    NetworkEntity transportConnTimeoutEntity = new NetworkEntity("TRANSPORT_CONNECT_TIMEOUT", transportConnectTimOut);

    Map<String, List<NetworkEntity>> descriptionChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
    List<NetworkEntity> connDataList = new ArrayList<NetworkEntity>();
    connDataList.add(connectDataEntity);
    
    List<NetworkEntity> connTimeoutList = new ArrayList<NetworkEntity>();
    connTimeoutList.add(connectTimeoutEntity);
    
    List<NetworkEntity> retryList = new ArrayList<NetworkEntity>();
    retryList.add(retryCountEntity);
    
    List<NetworkEntity> transTimeoutList = new ArrayList<NetworkEntity>();
    transTimeoutList.add(transportConnTimeoutEntity);
    
    int addressListIndex = 0;
    // All address lists go under one ADDRESS_LIST key as a list, e.g. [TCPS list, TCP list]; with
    // none, the key is left out.
    if(addressListEntities != null && !addressListEntities.isEmpty()){
    	descriptionChildEntities.put("ADDRESS_LIST", addressListEntities);
    }
    descriptionChildEntities.put(connectDataEntity.getName(), connDataList);
    descriptionChildEntities.put(connectTimeoutEntity.getName(), connTimeoutList);
    descriptionChildEntities.put(retryCountEntity.getName(), retryList);
    descriptionChildEntities.put(transportConnTimeoutEntity.getName(), transTimeoutList);
    // SECURITY, with CRYPTO_CHECKSUM_CLIENT and ENCRYPTION_CLIENT both REJECTED, is placed after
    // the timeouts and only on request.
    if(includeSecuritySection)
    {
      NetworkEntity securityEntity = new NetworkEntity();
      securityEntity.setName("SECURITY");
      List<NetworkEntity> securityList = new ArrayList<NetworkEntity>();
      NetworkEntity cryptoCheckSumClientEntity = new NetworkEntity("CRYPTO_CHECKSUM_CLIENT", "REJECTED");
      NetworkEntity encryptionClientEntity = new NetworkEntity("ENCRYPTION_CLIENT", "REJECTED");
      List<NetworkEntity> cryptoCheckSumClientList = new ArrayList<NetworkEntity>();
      cryptoCheckSumClientList.add(cryptoCheckSumClientEntity);
      List<NetworkEntity> encryptionClientList = new ArrayList<NetworkEntity>();
      encryptionClientList.add(encryptionClientEntity);  
      Map<String, List<NetworkEntity>> securityChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      securityChildEntities.put(cryptoCheckSumClientEntity.getName(), cryptoCheckSumClientList);
      securityChildEntities.put(encryptionClientEntity.getName(), encryptionClientList);
      securityEntity.setChildEntities(securityChildEntities);
      securityList.add(securityEntity);
      descriptionChildEntities.put(securityEntity.getName(), securityList);
    }
    descriptionEntity.setChildEntities(descriptionChildEntities);

    return descriptionEntity;
  }  

  /**
   * Returns the description.
   *
   * @param addressListEntity The address entry
   * @param serviceName Alias to which the description entry is created
   */
  private NetworkEntity getDescription(NetworkEntity addressListEntity,String serviceName, String instanceName, boolean failoverMethodNeeded, boolean includeSecuritySection)
  {
    // Wraps a single entity in a one-element list so every description goes through the same
    // builder.
    List<NetworkEntity> addressListEntities = new ArrayList<NetworkEntity>();
    addressListEntities.add(addressListEntity);
    return getDescription(addressListEntities, serviceName, instanceName, failoverMethodNeeded, includeSecuritySection);
  }
  /**
   * Returns the description.
   *
   * @param addressListEntity The address entry
   * @param serviceName Alias to which the description entry is created
   */
  private NetworkEntity getDescription(NetworkEntity addressListEntity,String serviceName, String instanceName, boolean failoverMethodNeeded)
  {
    // Defaults to no SECURITY section; PDB service and instance descriptions are built this way.
    boolean includeSecuritySection = false;
    return getDescription(addressListEntity, serviceName, instanceName, failoverMethodNeeded, includeSecuritySection);
  }
  
  public void addTNSEntry(String node, String alias, String scanName, String listenerPort, String serviceName) throws AssistantException , IOException
  {
    // Invalid input makes the call a silent no-op: a null or empty alias or SCAN name, or a null
    // port or service. performNodeWiseOperation is not consulted; the file is written for the
    // given node, then copied to nodeList unless shared.
    if (null != alias && !alias.isEmpty() && null != scanName && !scanName.isEmpty() && null != listenerPort && null != serviceName )
    {
      updateAndSaveTNSNamesFile(node, alias, scanName, listenerPort, serviceName);
      if (isRAC)
      {
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        logger.log(Level.INFO, "Nodewise operation is not selected for addTNSEntry.");
        // Do not copy to individual nodes if the file to be copied is in shared
        // location
        boolean isSharedPath = nodeList.size() == 1 ||
                               fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
        if (!isSharedPath)
        {
          // File copied to each node
          logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
          copyFileToAllNodes(getNetConfigFilePath());
        }
      }
      else
      {
        logger.log(Level.INFO, "This is SI database.");
      }
    }    
  }
  
  /**
   * updates TNSNames.ora file
   *
   * @param node Target Node Name
   * @param dbName Database Name
   * @param scanName Scan Name
   * @param listenerPort Listern port
   * @param serviceName Service Name
   * @throws AssistantException Thrown if there is an error processing the text
   * @throws IOException Thrown if there is an error processing the text
   */
  public void updateAndSaveTNSNamesFile(String node, String dbName, String scanName, String listenerPort, String serviceName) throws AssistantException , IOException
  {
    if (null != dbName && !dbName.isEmpty() && null != scanName && !scanName.isEmpty() && null != listenerPort && null != serviceName )
    {
      // One read, change and write cycle for one node, in which the alias is replaced rather than
      // merged.
      Map<String, List<NetworkEntity>> tnsnamesContentsMap = getNetConfigFileContentsMap(node);
      setTNSEntry(tnsnamesContentsMap, dbName, scanName, listenerPort, serviceName);
      updateNetConfigFileContents(tnsnamesContentsMap, node);
    }
  }
  
  /**
   * sets TNS Entry
   *
   * @param tnsnamesOraContentsMap Existing tns names file contents map which has to be udpated
   * @param dbName Database Name
   * @param scanName Scan Name
   * @param listenerPort Listern port
   * @param serviceName Service Name
   * @throws AssistantException Thrown if there is an error processing the text
   * @throws IOException Thrown if there is an error processing the text
   */
  public void setTNSEntry(Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, String dbName, String scanName, String listenerPort, String serviceName) throws AssistantException , IOException
  {
    if (null != dbName && !dbName.isEmpty() && null != scanName && !scanName.isEmpty() && null != listenerPort && null != serviceName 
        && null != tnsnamesOraContentsMap)
    {
      // Same entry without UR=A.
      setTNSEntry(tnsnamesOraContentsMap, dbName, scanName, listenerPort, serviceName, false);
    } 
  }
  
  public void setTNSEntry(Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, String dbName, String scanName, String listenerPort, String serviceName, boolean allowNoMountedConnection) throws AssistantException
  {
    // Builds a single ADDRESS directly under DESCRIPTION, with no ADDRESS_LIST, timeouts or domain
    // twin. For example, dbName orcl, SCAN scan1, port 1521 and service orcl.dom1 give alias ORCL
    // with PROTOCOL TCP, HOST scan1 and PORT 1521.
    if (null != dbName && !dbName.isEmpty() && null != scanName && !scanName.isEmpty() && null != listenerPort && null != serviceName 
        && null != tnsnamesOraContentsMap)
    {
      NetworkEntity addressEntity = new NetworkEntity();
      addressEntity.setName("ADDRESS");
      NetworkEntity protocolEntity = new NetworkEntity("PROTOCOL", "TCP");
      NetworkEntity hostEntity = new NetworkEntity("HOST", scanName);
      NetworkEntity portEntity = new NetworkEntity("PORT", listenerPort);
      
      Map<String, List<NetworkEntity>> addressChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      List<NetworkEntity> protocolList = new ArrayList<NetworkEntity>();
      protocolList.add(protocolEntity);
      List<NetworkEntity> hostList = new ArrayList<NetworkEntity>();
      hostList.add(hostEntity);
      List<NetworkEntity> portList = new ArrayList<NetworkEntity>();
      portList.add(portEntity);
      addressChildEntities.put(protocolEntity.getName(), protocolList);
      addressChildEntities.put(hostEntity.getName(), hostList);
      addressChildEntities.put(portEntity.getName(), portList);
      addressEntity.setChildEntities(addressChildEntities);


      // Connect data
      NetworkEntity connectDataEntity = new NetworkEntity();
      connectDataEntity.setName("CONNECT_DATA");
      NetworkEntity serverEntity = new NetworkEntity("SERVER", "DEDICATED");
      NetworkEntity serviceNameEntity = new NetworkEntity("SERVICE_NAME", serviceName);
      NetworkEntity failoverModeEntity = new NetworkEntity();
      failoverModeEntity.setName("FAILOVER_MODE");
      NetworkEntity typeEntity = new NetworkEntity("TYPE", "select");
      NetworkEntity methodEntity = new NetworkEntity("METHOD", "basic");
      Map<String, List<NetworkEntity>> failoverModeChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      List<NetworkEntity> typeList = new ArrayList<NetworkEntity>();
      typeList.add(typeEntity);
      List<NetworkEntity> methodList = new ArrayList<NetworkEntity>();
      methodList.add(methodEntity);
      failoverModeChildEntities.put(typeEntity.getName(), typeList);
      failoverModeChildEntities.put(methodEntity.getName(), methodList);
      failoverModeEntity.setChildEntities(failoverModeChildEntities);
      Map<String, List<NetworkEntity>> connectDataChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      List<NetworkEntity> serverList = new ArrayList<NetworkEntity>();
      serverList.add(serverEntity);
      List<NetworkEntity> serviceNameList = new ArrayList<NetworkEntity>();
      serviceNameList.add(serviceNameEntity);
      connectDataChildEntities.put(serverEntity.getName(), serverList);
      connectDataChildEntities.put(serviceNameEntity.getName(), serviceNameList);
      // UR=A sits between SERVICE_NAME and FAILOVER_MODE. FAILOVER_MODE is always added here,
      // unlike in getDescription.
      if(allowNoMountedConnection)
      {
        NetworkEntity allowNoMountedConnectionEntity = new NetworkEntity("UR", "A");
        List<NetworkEntity> allowMountedConList = new ArrayList<NetworkEntity>();
        allowMountedConList.add(allowNoMountedConnectionEntity);
        connectDataChildEntities.put(allowNoMountedConnectionEntity.getName(), allowMountedConList);
      }  
      List<NetworkEntity> failoverModeList = new ArrayList<NetworkEntity>();
      failoverModeList.add(failoverModeEntity);
      connectDataChildEntities.put(failoverModeEntity.getName(), failoverModeList);

      connectDataEntity.setChildEntities(connectDataChildEntities);

      NetworkEntity descriptionEntity = new NetworkEntity();
      descriptionEntity.setName("DESCRIPTION");
      Map<String, List<NetworkEntity>> descriptionChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      List<NetworkEntity> addrList = new ArrayList<NetworkEntity>();
      addrList.add(addressEntity);
      
      List<NetworkEntity> connDataList = new ArrayList<NetworkEntity>();
      connDataList.add(connectDataEntity);
      descriptionChildEntities.put(addressEntity.getName(), addrList);
      descriptionChildEntities.put(connectDataEntity.getName(), connDataList);
      descriptionEntity.setChildEntities(descriptionChildEntities); 
      
    
      tnsnamesOraContentsMap.putIfAbsent(dbName.toUpperCase(), new ArrayList<NetworkEntity>());
      NetworkEntity tnsEntryNetworkEntity = new NetworkEntity();
      // clear() drops every existing entity of the alias, so the new entry replaces the alias
      // instead of adding a second entity.
      tnsnamesOraContentsMap.get(dbName.toUpperCase()).clear();
      tnsnamesOraContentsMap.get(dbName.toUpperCase()).add(tnsEntryNetworkEntity);     
      tnsEntryNetworkEntity.setName(dbName.toUpperCase());
      Map<String, List<NetworkEntity>> tnsEntryChildEntities = new LinkedHashMap<String, List<NetworkEntity>>();
      List<NetworkEntity> descList = new ArrayList<NetworkEntity>();
      descList.add(descriptionEntity);
      tnsEntryChildEntities.put(descriptionEntity.getName(), descList);
      tnsEntryNetworkEntity.setChildEntities(tnsEntryChildEntities);      
    }
    else
    {
      logger.log(Level.INFO, "Some of the information is empty");
    }
  }
  
  /**
   * Method removeTNSEntry
   *
   * Removes the entry for the alias from the given tnsnames.ora contents map.
   */
  public void removeTNSEntry(Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, String aliasName) throws AssistantException
  {

    // Works only in memory and matches the key exactly, with no uppercasing and no default-domain
    // twin; the caller must write the map.
    if (null != tnsnamesOraContentsMap && null != aliasName)
    {
      List<NetworkEntity> tnsEntry = tnsnamesOraContentsMap.get(aliasName);
      if (tnsEntry != null)
      {
        tnsnamesOraContentsMap.remove(aliasName);
      }
      else
      {
        logger.info("No tns entry found for " + aliasName);
      }
    }
  }
  
  
  /**
   * Method removeTNSEntry
   *
   * Removes the entry for the alias from the tnsnames.ora file; a negative
   * index removes all entries of the alias.
   */

  public void removeTNSEntry(String aliasName, int index) throws AssistantException
  {
    Map<String, List<NetworkEntity>> tnsnamesOraContentsMap = null;
    if (null == netconfigParser || null == getNetConfigFilePath())
    {
      logger.log(Level.SEVERE, "Tns names path null");
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[] { "Tns path is null" });
    }
    String node = "localnode";
    // In case of nodewise operation, check whether tnsnames.ora exists on all
    // nodes or not.
    if( new File(getNetConfigFilePath()).exists() ){
      FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
      if (isRAC && performNodeWiseOperation)
      {
        for ( String node1 : nodeList )
        {
          logger.log(Level.INFO, "Nodewise operation is selected.");
          // Nodes are handled in list order. The first node without the file throws, and nodes
          // before it have already been changed.
          if (fileSystemInfo.remoteFileExists(node1, getNetConfigFilePath()))
          {
            tnsnamesOraContentsMap = getNetConfigFileContentsMap( node1 );
            removeEntryAndSaveOrDeleteFile(aliasName, tnsnamesOraContentsMap, node1, index);
          }
          else
          {
            logger.log(Level.SEVERE,
                       getNetConfigFilePath() + " doesn't exist on the node:" + node1);
            throw new AssistantException(DBCAErrorCode.FILE_NOT_FOUND_ERR, 
                                         new Object[] { getNetConfigFilePath() });
          }
        }
      }
      else
      {
        tnsnamesOraContentsMap = getNetConfigFileContentsMap(node);
        removeEntryAndSaveOrDeleteFile(aliasName, tnsnamesOraContentsMap, node, index);
        // Copy file to all nodes if the file is not exists in shared location
        // and file should be not deleted on all remote notes
        if (isRAC && new File(getNetConfigFilePath()).exists()){
          logger.log(Level.INFO, "Nodewise operation is not selected.");
          boolean isSharedPath =
            nodeList.size() == 1 || fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
          if (!isSharedPath)
          {
            logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
            copyFileToAllNodes(getNetConfigFilePath());
          }
        }else {
          logger.log(Level.INFO, "This is SI database or "+getNetConfigFilePath() +" file does not exist.");
          logger.log(Level.INFO, getNetConfigFilePath() +" exists: "+ new File(getNetConfigFilePath()).exists());
        }
      }
    }else{
      logger.log(Level.SEVERE,
                 getNetConfigFilePath() + " doesn't exist on the node:" + node);
      throw new AssistantException(DBCAErrorCode.FILE_NOT_FOUND_ERR, 
                                   new Object[] { getNetConfigFilePath() });
    }
  }
  
  /**
   * get NetEntity for given alias
   * @param aliasName
   * @throws AssistantException
   */
  public NetworkEntity getEntry(String aliasName) throws AssistantException{
    if (null == netconfigParser || null == getNetConfigFilePath())
    {
      logger.log(Level.SEVERE, "Tns names path null");
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[] { "Tns path is null" });
    }
    NetworkEntity networkEntity = null;
    if (null != aliasName && !aliasName.isEmpty())
    {
        // Reads the local file on each call and tries the uppercase key, then the lowercase one,
        // so a mixed-case key such as Orcl is not found. Only the first entity of the alias is
        // returned, and null when nothing matches.
        Map<String, List<NetworkEntity>> tnsnamesOraContentsMap = getNetConfigFileContentsMap("localnode");
        if(null != tnsnamesOraContentsMap && !tnsnamesOraContentsMap.isEmpty()){
          List<NetworkEntity> entityList = tnsnamesOraContentsMap.get(aliasName.toUpperCase());
          if(null != entityList && !entityList.isEmpty())
            networkEntity = tnsnamesOraContentsMap.get(aliasName.toUpperCase()).get(0);
          if(networkEntity == null){
            entityList = tnsnamesOraContentsMap.get(aliasName.toLowerCase());
            if(null != entityList && !entityList.isEmpty())
              networkEntity = tnsnamesOraContentsMap.get(aliasName.toLowerCase()).get(0);
          }
        }
      
    }else{
      logger.log(Level.INFO, "Alias name is null or empty.");
    }
    return networkEntity;
  }
  
  /**
   * removes all the tns entries for a particular database name.
   * @param aliasName
   * @throws AssistantException
   */

  public void removeTNSEntry(String aliasName) throws AssistantException{
    // -1 selects removal of every entity of the alias and of its default-domain twin.
    removeTNSEntry(aliasName, -1);
  
  }
  /**
   * removes the tns entry from tnames.ora file for a particular database name
   * @param aliasName
   * @param idx
   * @throws AssistantException
   */
  private void removeEntryAndSaveOrDeleteFile(String aliasName, Map<String, List<NetworkEntity>> tnsnamesOraContentsMap, String node, int idx) throws AssistantException
  {
    logger.log(Level.INFO, "Alias to remove is: "+aliasName);
    if (null != tnsnamesOraContentsMap && null != aliasName && !aliasName.isEmpty())
    {
      // Uppercased to match how entries are stored here; parsed keys in any other case are not
      // matched.
      aliasName = aliasName.toUpperCase();

      //check if entry with domain in sqlnet.ora exists
      String aliasWithDefaultDomain = "";
      String tnsAdminPath = TnsNamesConfigFileUtil.getTNSAdminPath();
      String defaultDomainName = "";
      try
      {
        defaultDomainName = getDefaultDomainName(tnsAdminPath);          
      }
      catch (AssistantException | IOException e)
      {
        logger.log(Level.WARNING,"Error while finding default domain name from sqlnet.ora", e);
      }
      // The twin is considered only when sqlnet.ora defines a default domain and the file holds
      // that exact uppercase key, e.g. ORCL together with ORCL.DOM1.
      if(null != defaultDomainName && !defaultDomainName.isEmpty() && tnsnamesOraContentsMap.containsKey((aliasName+"."+defaultDomainName).toUpperCase())){
        aliasWithDefaultDomain = (aliasName+"."+defaultDomainName).toUpperCase();
        logger.log(Level.INFO, "Alias with default domain = "+aliasWithDefaultDomain);
      }
      
      List<NetworkEntity> tnsEntry = tnsnamesOraContentsMap.get(aliasName);
      // Twin removal depends on the bare alias being present; a file holding only ORCL.DOM1 is
      // left unchanged.
      if (tnsEntry != null && !tnsEntry.isEmpty())
      {
        if (idx < 0)
        {
          tnsnamesOraContentsMap.remove(aliasName);
          logger.log(Level.INFO, "Removed entry for alias: "+aliasName);
          //remove domain one
          if(null != aliasWithDefaultDomain && !aliasWithDefaultDomain.isEmpty() && null != tnsnamesOraContentsMap.get(aliasWithDefaultDomain)){
            tnsnamesOraContentsMap.remove(aliasWithDefaultDomain);
            logger.log(Level.INFO, "Removed entry for alias: "+aliasWithDefaultDomain);
          }
        }
        else
        {
          // A non-negative idx removes that position by index, and the same idx is applied to the
          // twin's list. An idx at or past the list size throws IndexOutOfBoundsException, and an
          // emptied list keeps its key.
          tnsnamesOraContentsMap.get(aliasName).remove(idx);
          logger.log(Level.INFO, "Removed entry for alias: "+aliasName+" at index = "+idx);
          //remove the index for domain one
          if(null != aliasWithDefaultDomain && !aliasWithDefaultDomain.isEmpty() && null != tnsnamesOraContentsMap.get(aliasWithDefaultDomain) && !tnsnamesOraContentsMap.get(aliasWithDefaultDomain).isEmpty()){
            tnsnamesOraContentsMap.get(aliasWithDefaultDomain).remove(idx);
            logger.log(Level.INFO, "Removed entry for alias: "+aliasWithDefaultDomain+" at index = "+idx);
          }
        }
        try
        {
          // A false result means nothing is left, and the file is deleted. On RAC with an unshared
          // path it is deleted on the nodes only; otherwise on the local or shared path.
          boolean contentPresent = updateNetConfigFileContents(tnsnamesOraContentsMap, node);
          if(contentPresent){
            logger.log(Level.INFO, "Content is available in the file:"+getNetConfigFilePath());
          }
          else
          {
            // remove the file if no entries are present.
            boolean deleteFileOnLocalNode = true;
            logger.log(Level.INFO, "No content is available. Deleting the file:"+getNetConfigFilePath());
            if(isRAC){
              FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
              logger.log(Level.INFO, "This RAC env.");
              boolean isSharedPath =
                nodeList.size() == 1 || fileSystemInfo.isSharedPath(getNetConfigFilePath(), nodeList) || HAUtils.getInstance().isPathOnACFS(getNetConfigFilePath());
              if (!isSharedPath)
              {
                logger.log(Level.INFO, "Deleting tnsnames.ora file from all nodes.");
                deleteFileFromNodes(getNetConfigFilePath());
                deleteFileOnLocalNode = false;
              }
            }else {
              logger.log(Level.INFO, "This is SI env.");
            }
            if (deleteFileOnLocalNode){
              logger.log(Level.INFO, "Deleting the file: "+getNetConfigFilePath()+" on local node/shared path.");
              Files.deleteIfExists(Paths.get(getNetConfigFilePath()));
            }
          }
        }
        catch (IOException e)
        {
          logger.log(Level.INFO, "Failed to remove the entry from tnsnames.ora", e);
          throw new AssistantException(e, DBCAErrorCode.TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR, 
                                       new Object[] { "tnsnames.ora file updation failed" });
        }
      }
      else
      {
        logger.info("No tns entry found for " + aliasName);
      }
    }
  }
  
  public boolean isTNSNameFileSameAsTNSAdminFile(String tnsFilePath) throws AssistantException
  {
    // Decides override mode for updateTNSNamesForDGConfig: true only when the edited file is
    // TNS_ADMIN/tnsnames.ora, after following one symlink level.
    String tnsAdminPath = TnsNamesConfigFileUtil.getTNSAdminPath();
    String tnsOrafileToUpdate = null;
    if (null != tnsAdminPath && !tnsAdminPath.isEmpty())
    {
      tnsOrafileToUpdate = tnsAdminPath + File.separator + "tnsnames.ora";
      Path tnsoraFile = Paths.get(tnsOrafileToUpdate);
      try
      {
        // A relative link target resolves against the link's directory; failing to read the link
        // returns false.
        if (Files.isSymbolicLink(tnsoraFile))
        {
          Path actualFile = tnsoraFile.resolveSibling(Files.readSymbolicLink(tnsoraFile));
          logger.log(Level.INFO, tnsOrafileToUpdate + " is a symlink to " + actualFile);
          tnsOrafileToUpdate = actualFile.toString();
        }
      }
      catch (IOException e)
      {
        logger.log(Level.WARNING, "Failed to resolve symlink for " + tnsOrafileToUpdate, e);
        return false;
      }
      logger.log(Level.INFO, "TNS file to update is:"+tnsOrafileToUpdate);

      try
      {
        Path aliasPath = Paths.get(tnsFilePath).normalize();
        // tnsFilePath may name the file or its directory. A last element other than tnsnames.ora,
        // in any case, gets tnsnames.ora appended, so /u01/net and /u01/net/tnsnames.ora both
        // become /u01/net/tnsnames.ora.
        if (aliasPath.getFileName() == null || !"tnsnames.ora".equalsIgnoreCase(aliasPath.getFileName().toString()))
        {
          aliasPath = aliasPath.resolve("tnsnames.ora");
        }
        Path targetPath = Paths.get(tnsOrafileToUpdate).normalize();
        if (targetPath.getFileName() == null)
        {
          targetPath = targetPath.resolve("tnsnames.ora");
        }
        logger.log(Level.INFO, "Normalized alias path: {0}", aliasPath);
        logger.log(Level.INFO, "Normalized target path: {0}", targetPath);
        // Path.equals compares the normalized names without the working directory or symlinks, so
        // a relative tnsFilePath never equals an absolute TNS_ADMIN path.
        return aliasPath.equals(targetPath);
      }
      catch (InvalidPathException e)
      {
        logger.log(Level.WARNING, "Invalid path while comparing alias merge eligibility", e);
        return false;
      }
    }
    // An empty or missing TNS_ADMIN location means no override.
    return false;
  }
}
