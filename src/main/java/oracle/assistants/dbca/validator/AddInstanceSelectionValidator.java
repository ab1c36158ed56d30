/*
 * Checks whether new cluster database instances can be added on the chosen nodes, and collects the
 * problems it finds as validation messages instead of stopping at the first one. validate reads
 * the flow's settings beans, opens a DBInfo for the source database and checks the SYS password
 * once. It then runs name, duplicate, node, software, storage sharedness, shared memory, Windows
 * password, standby Redo Apply and TDE keystore checks for each instance-to-node pair, and finally
 * an HSM library check over the node list. Each helper builds and returns its own message list,
 * which validate merges into one static list that getValidationStatusMessages hands back
 * afterwards.
 */
package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.ServerPoolInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.InstanceMgmtHelper;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusControl;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;

/**
 * Runs as a composite validator in the flow: validate fills the shared message list and
 * getValidationStatusMessages reads it, so the getter only reflects the most recent validate call.
 */
public class AddInstanceSelectionValidator implements CompositeValidator
{
  /**
   * Static, so all instances of this validator share one list; validate clears it at the start,
   * and two validations running at the same time would mix or wipe each other's messages.
   */
  private static StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(AddInstanceSelectionValidator.class.getName());

  /**
   * Validates the selected instances and nodes for the Add Instance operation.
   * @param flowContext
   * @throws ValidationException
   */
  @Override
  public void validate(FlowContext flowContext)
    throws ValidationException
  {
    // Clearing first keeps messages from an earlier call from carrying into this one.
    validationStatusMessages.clear();
    logger.info("Inside AddInstanceSelectionValidator");

    StatusControl statusControl = Application.getInstance().getStatusControl();
    Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
    statusControl.showMessage(resource.getString("VALIDATE_FOR_ADD_INSTANCE", "Validating new instance details*"));

    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSelectionHelper dbSelectionHelper = DBSelectionHelper.getInstance();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    final RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
    InstanceMgmtSettings instanceMgmtSettings = flowContext.getBean(InstanceMgmtSettings.class);

    SPFileSettings spFileSettings = dbSettings.getSpFileSettings();
    // Names the source database; it is used to open DBInfo, in the duplicate instance check and in
    // the standby error messages.
    String dbSelected = dbSettings.getSourceDB();

    String oracleHome = DBCAHome.getInstance().getHome();
    String sysDBAUser = dbSettings.getSysDBAUserName();
    String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
    // This DBInfo, opened with the SYS credentials, is reused by the per-node checks below,
    // including the instanceof ClusterDBInfo test and the standby query.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSelected, sysDBAUser, sysDBAPassword);

    Map<String, String> instanceToNodeMap = instanceMgmtSettings.getInstanceToNodeMap();
    
    // Runs once for the whole operation, before the loop, since the SYS password does not depend
    // on the instance or the node.
    validationStatusMessages.addAll(validateSysPassword(dbConfigToolSettings));
    
    // With a null or empty map none of the per-instance checks run; only the SYS password check
    // above and the node-list HSM check below apply.
    if (instanceToNodeMap != null && instanceToNodeMap.size() > 0)
    {
      String nodeNameSelected = null;
      String instanceName     = null;
      // Declared outside the loop, so once an SPFILE location is found it stays set for later
      // entries; it stays null when SPFILE use is off or the location is blank, and then only
      // database files are checked for sharedness.
      String spfile           = null;
      for (Map.Entry<String, String> row : instanceToNodeMap.entrySet())
      {
        instanceName     = row.getKey();
        nodeNameSelected = row.getValue();
        

        validationStatusMessages.addAll(dbSelectionHelper.validateOradismOwnershipPermissions(dbConfigToolSettings, oracleHome));
        // The second argument is true unless the preferences ask to skip the SID existence check.
        validationStatusMessages.addAll(validateInstanceName(instanceName,
                                                             !dbConfigSettings.getConfigPreferenceSettings().isSkipSIDExistenceCheck()));
        validationStatusMessages.addAll(validateIfInstanceExists(instanceName, nodeNameSelected, dbInfo, dbSelected));
        validationStatusMessages.addAll(validateNodeForAddInstance(nodeNameSelected, dbInfo));
        validationStatusMessages.addAll(validateRACSoftwareExistence(nodeNameSelected));

        if (spFileSettings != null && spFileSettings.getUseSPFile())
        {
          String retrievedSPFile = spFileSettings.getSpFileLocation();
          if (retrievedSPFile != null && !retrievedSPFile.isEmpty())
          {
            spfile = retrievedSPFile;
          }
        }

         // Passes the RAC node list from the settings; the helper adds the selected node to a
         // copy, so the new node must see the same files as the existing nodes.
         validationStatusMessages.addAll(validateSharednessOfDBStorageLocations(dbInfo,
                                                                                nodeNameSelected,
                                                                                racDBSettings.getRacNodesList(),
                                                                                spfile));


        // Shared memory sizing is only checked for cluster databases, and validateShmMemory casts
        // dbInfo to ClusterDBInfo, so this test is its precondition.
        if(dbInfo instanceof ClusterDBInfo)
        {

            try
            {
              InitParamDetails memTarget = dbInfo.getInitParam("memory_target");
              String memoryTarget = memTarget.getValue();
              if( memoryTarget != null )
              {
                // A value of 0 or less skips the check; a non-numeric value throws
                // NumberFormatException, which is not caught here and leaves validate.
                long memTargetInLong = Long.parseLong(memoryTarget);
                if( memTargetInLong > 0) {
                validationStatusMessages.addAll(validateShmMemory(memoryTarget, dbInfo, nodeNameSelected));
                }
              }
            }
            catch (AssistantException e)
            {
              // A failure reading the parameter becomes a message and the loop goes on with the
              // remaining checks.
              validationStatusMessages.add(new ValidationStatusMessage(e));
            }

        }
        
        //Perform windows password validation.
        if(PlatformInfo.getInstance().isWindows() && !dbConfigSettings.getConfigPreferenceSettings().isSkipWindowsUserPasswordCheck())
        {
          String winServicePassword = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
          try
          {
            // validateWinServiceCred signals a bad password by throwing, so the exception is
            // turned into a message instead of ending validation.
            PasswordValidator.validateWinServiceCred(winServicePassword);
          }
          catch (ValidationException e)
          {
            validationStatusMessages.add(new ValidationStatusMessage(e));
          } 
        }
  
        // Standby specific validations
        new DataGuardInfo(dbInfo);
        // Only a database recorded as a Data Guard standby gets these checks; a primary, or a
        // database without Data Guard, skips them.
        if ((dbSettings.isDataguardConfigured()) && (dbSettings.getDatabaseRole() != null) && dbSettings.getDatabaseRole()==DatabaseRole.STANDBY)
        {
          StandbyDBType standbyDBType = dbSettings.getStandbyDBType();
          if (standbyDBType!=null){
            if(standbyDBType == StandbyDBType.PHYSICAL_STANDBY)
            {
              logger.log(Level.INFO, "The database is standby");
              Resource resourceString = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
              String addInstance = resourceString.getString("ADD_INSTANCE","add instance");
              String[] result = null;
              try
              {
               // Counts MRP processes across all instances through the gv$ view; Redo Apply must
               // be running on a physical standby before an instance is added.
               result = dbInfo.executeQuery("select count(*) from gv$managed_standby where process like 'MRP%'");
             }
            catch(AssistantException e)
            {
              logger.log(Level.SEVERE,"Failure detected while verifying the Redo Apply status:"+e.getMessage());
              // On a query failure result stays null, so the code below also adds
              // STANDBY_MRP_DOWN_ERR and both messages are reported.
              validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_MRP_STATUS_ERR, new Object[]{dbSelected}));
            }
            boolean mrpRunning = false;
            // Example: result {"2"} sets mrpRunning true and adds nothing; an empty array or a
            // blank first value leaves it false, so the down error is added after the log line.
            if (result != null && result.length > 0 && result[0]!=null && !result[0].isEmpty())
            {
              int mrpStatus = Integer.parseInt(result[0]);
              // A count of 1 or more counts as Redo Apply running. A count of 0 leaves
              // mrpRunning false and raises STANDBY_MRP_DOWN_ERR.
              if(mrpStatus >= 1)
              {
                mrpRunning = true;
              }
            }
            else
            {
             logger.log(Level.SEVERE,"No execution results recieved from redo apply status check");
            }
             if(!mrpRunning)
             {
              logger.log(Level.INFO, "MRP is not running on standby "+dbSelected);
              validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_MRP_DOWN_ERR, new Object[]{dbSelected, addInstance}));
             }
            }
            else{
                logger.log(Level.SEVERE, "Add Instance cannot be performed on "+standbyDBType);
                // Any standby type other than physical is rejected outright, with the database
                // name and the type name in the message.
                validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.ADD_INSTANCE_NOT_SUPPORTED_ON_NON_PHYSICAL_STANDBY_ERR, new Object[]{dbSettings.getSourceDB(), standbyDBType.name()}));
              }
            }
            else{
              logger.log(Level.INFO, "The standby db type is not initialized");
            }
          }

        // TDE keystore related validations
        if (dbSettings.isIsTdeWalletConfigured())
        {
          // These checks run once per entry and only for keystore types the TDE CLI handles; each
          // validator gets a one-element list holding just the selected node.
          TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
          if (tdeKeystoreConfigType != null)
          {
            // Check if the security method is supported by the TDE CLI utility.
            if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))
            {
              logger.log(Level.INFO, "Validate for tde cli for " + tdeKeystoreConfigType.name() + " keystore config type");
              validationStatusMessages.addAll(TDEWalletCreationValidator.validateKMSTdeCli(true, Arrays.asList(nodeNameSelected),
                      tdeKeystoreConfigType));

              logger.log(Level.INFO, "Validate lib for " + tdeKeystoreConfigType.name() + " keystore config type");
              validationStatusMessages.addAll(TDEWalletCreationValidator.validateLibKMS(true, Arrays.asList(nodeNameSelected),
                      tdeKeystoreConfigType));

              String primaryKey = null;
              // Check if TDEPKCS11 factory instance is created successfully.
              if(TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null)
              {
                // Get the primary key details.
                try
                {
                  // The primary key is looked up by the database SID, not by the new instance
                  // name, so the same key is checked for every entry.
                  primaryKey = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getPrimaryKeyDetails(dbSettings.getSid());
                  
                  if ( (primaryKey != null) && !primaryKey.isEmpty() )
                  {

                    // A non-empty key is verified on the selected node with the custom
                    // authentication arguments from the TDE settings.
                    validationStatusMessages.addAll(TDEWalletCreationValidator.validateTDEkeyOCID(primaryKey, true,
                            Arrays.asList(nodeNameSelected),
                            dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs(),
                            tdeKeystoreConfigType));
                    
                  }else{
                    if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))
                    {
                      // A null or empty key is reported as a lookup failure; the message carries
                      // the database name, the CDB JSON path for the SID and the keystore type.
                      validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.GET_KMS_PRIMARY_KEY_FAILED_ERR,
                              new Object[] {dbSettings.getDBName(), TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getCDBJsonPath(dbSettings.getSid()), tdeKeystoreConfigType.name()}));
                    }
                  }
                }
                catch (AssistantException e)
                {
                  // An exception from the lookup is logged and produces the same failure message
                  // as an empty key, so both cases look alike in the results.
                  logger.log(Level.SEVERE, "Failed to get the " + tdeKeystoreConfigType.name() + "primary Key : " + e.getMessage(), e);
                  if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))
                  {
                    validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.GET_KMS_PRIMARY_KEY_FAILED_ERR,
                            new Object[] {dbSettings.getDBName(), TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getCDBJsonPath(dbSettings.getSid()), tdeKeystoreConfigType.name()}));
                  }
                }
              }
            }else{
              logger.log(Level.FINEST, "The current TDE keystore type " + tdeKeystoreConfigType.toString() +
                      "is not configured with TDE CLI utility. Skipping cloud keystore related validations.");
            }
          }else{
            logger.log(Level.INFO, "TdeKeystoreConfigType is null");
          }
        }else{
          logger.log(Level.FINEST, "TDE wallet is not configured. Skipping TDE related validations");
        }
      }
    }

    // This list is read from the settings separately from the instance-to-node map, and the HSM
    // check below runs once for all of its nodes.
    List<String> nodesList = instanceMgmtSettings.getNodeList();
    if ((nodesList != null) && (!nodesList.isEmpty()))
    {
      logger.log(Level.INFO, "NodesList: " + nodesList);

      if (dbSettings.isIsTdeWalletConfigured())
      {
        boolean isHSMConfigured = false;
        // Check if the database uses an HSM-based keystore.
        try
        {
          // If this lookup throws, the error becomes a message and isHSMConfigured stays false, so
          // the PKCS11 library check is skipped.
          isHSMConfigured = TransparentDataEncryptionHelper.isHSMConfigured(dbInfo.getSQLStepInterface(), oracleHome);
        }
        catch (AssistantException e)
        {
          validationStatusMessages.add(new ValidationStatusMessage(e));
        }

        if (isHSMConfigured)
        {
          logger.log(Level.INFO, "This DB is configured with HSM-based TDE keystore");
          // Checks that the HSM PKCS11 library is present on each listed node for the configured
          // keystore type.
          validationStatusMessages.addAll(TDEWalletCreationValidator.validateHSMPKCS11LibExistence(nodesList,
                  dbSettings.getTdeKeystoreConfigType()));
        }
      }
    }else{
      logger.log(Level.INFO, "nodesList is empty");
    }
  }
  /**
   * This method checks the RAC software existence in the selected nodes in Add Instance flow.
   * @param nodeName
   * @return
   */
  private StatusMessages<ValidationStatusMessage> validateRACSoftwareExistence(String nodeName)
  {
    logger.info("validateRACSoftwareExistence method begin ..");
    StatusMessages<ValidationStatusMessage> message = new StatusMessages<ValidationStatusMessage>();
    // A null or empty node name returns an empty list, so this check passes;
    // validateNodeForAddInstance reports the missing node instead.
    if(nodeName != null && !nodeName.isEmpty())
    {
      try
      {
        List<String> nodeList = new ArrayList<String>(Arrays.asList(nodeName));
        // Checks that this tool's Oracle home directory exists on the node; the returned list
        // holds the nodes that fail, e.g. [node3] yields one
        // RAC_SOFTWARE_NOT_ON_NODES_PROVIDED_ERR naming node3.
        List<String> failedNodes = FileSystemInfo.getInstance().isDirPresentOnNodes(DBCAHome.getInstance().getHome(), nodeList);
        if(failedNodes != null && !failedNodes.isEmpty())
        {
          logger.info("RACHome does not exist in node:" + failedNodes);
          message.add(new ValidationStatusMessage(DBCAErrorCode.RAC_SOFTWARE_NOT_ON_NODES_PROVIDED_ERR,
                                                  new Object[]{failedNodes}));
        }
      }
      catch (AssistantException e)
      {
        logger.info("Exception occured while checking the RACHome in node:" + e.getMessage());
        // A failure of the remote check is reported as its own message rather than as missing
        // software.
        message.add(new ValidationStatusMessage(e));
      }
    }
    return message;
  }

  /**
   * Go through the storage settings and ensure that the redo log and data file locations
   * are shared across the given nodes
   * @param storageSettings
   * @param nodeList
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateSharednessOfStorageLocations(StorageSettings storageSettings,
                                                                                             List<String> nodeList)
  {
    // Works from a StorageSettings bean rather than querying the database; redo log members are
    // checked before data files, and each location gets its own validateSharedness call.
    final StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
    String label = resource.getString("REDO_LOG_LOC", "Redo Log Location");
    String loc;
  
    // Check redo log files
    List<RedologGroupSettings> redoLogGroupSettings = storageSettings.getRedologGroupSettings();
    if (redoLogGroupSettings != null && redoLogGroupSettings.size() > 0)
    {
      for (RedologGroupSettings redoLogs : redoLogGroupSettings)
      {
        List<RedologGroupSettings.Member> redoMembers = redoLogs.getMembers();
        for (RedologGroupSettings.Member member : redoMembers)
        {
          // Every member of every group is checked, so a location used by several members is
          // checked and reported once per member.
          loc = member.getLocation();
          messages.addAll(validateSharedness(loc, label, nodeList));
        }
      }
    }
  
    // Check data files
    label = resource.getString("DATA_FILE_LOC", "Data File Location");
    // The label was switched just before this, so data file errors name the data file location
    // instead of the redo log location.
    List<TablespaceSettings> tableSpaceSettings = storageSettings.getTablespaceSettings();
    if (tableSpaceSettings != null && tableSpaceSettings.size() > 0)
    {
      for (TablespaceSettings tableSpace : tableSpaceSettings)
      {
        List<StructOnlyDatafileSettings> dataFileList = tableSpace.getDatafiles();
        if (dataFileList != null && dataFileList.size() > 0)
        {
          for (StructOnlyDatafileSettings dataFile : dataFileList)
          {
            loc = dataFile.getLocation();
            messages.addAll(validateSharedness(loc, label, nodeList));
          }
        }
      }
    }
    return messages;
  }
  
  /**
   * Validate sharedness of the location
   * @param loc
   * @param label
   * @param nodeList
   * @return
   */
  private static StatusMessages<ValidationStatusMessage> validateSharedness(String loc,
                                                                            String label,
                                                                            List<String> nodeList)
  {
    final StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    try
    {
      // A path that is not shared across nodeList yields one error carrying the location, its
      // label and the node list as text.
      boolean isShared = FileSystemInfo.getInstance().isSharedPath(loc, nodeList);
      if (!isShared)
      {
        messages.add(new ValidationStatusMessage(AssistantErrorCode.ASSISTANT_COMMON_FILE_STORAGE_LOCATION_NOT_SHARED_ERR,
                                                 new Object[] { loc, label, nodeList.toString() }));
      }
      // The OCFS check runs on Windows even when the path is shared, so a shared path on OCFS
      // still produces an error.
      if (PlatformInfo.getInstance().isWindows())
      {
        boolean isOCFS = FileSystemInfo.getInstance().isLocationOnOCFS(loc);
        if (isOCFS)
        {
          messages.add(new ValidationStatusMessage(AssistantErrorCode.ASSISTANTS_COMMON_LOCATION_ON_OCFS_ERR,
                                                   new Object[] { loc }));
        }
      }
    }
    catch(AssistantException e)
    {
      // An exception from either probe ends the checks for this location only; callers go on with
      // their next location.
      messages.add(new ValidationStatusMessage(e));
    }
    return messages;
  }

  /**
   * This method validates whether the target SHM size is available for the given node list.
   * @param memTarget
   * @param dbInfo
   * @param nodeName
   * @return messages
   */
  public static StatusMessages<ValidationStatusMessage> validateShmMemory(String memTarget,
                                                                          DBInfo dbInfo,
                                                                          String nodeName)
  {
	StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    // On any platform other than Linux this returns an empty list and no shared memory check is
    // done.
    if(PlatformInfo.getInstance().isLinux())
    {
      try
      {
        // The cast requires a ClusterDBInfo; validate meets this with its instanceof test before
        // calling.
        final String[] nodeNames = ((ClusterDBInfo)dbInfo).getNodeNames();
        List<String> nodeList = new ArrayList<String>();
        nodeList.add(nodeName);
        // The selected node is checked first, then each node of the cluster database, so one
        // memory_target value is compared against each node's free shared memory.
        nodeList.addAll(Arrays.asList(nodeNames));
        for(String n : nodeList)
        {
          Size freeSizeOnNode = MemoryManagementHelper.getInstance().getAvailableShmSpace(n);
          if(memTarget != null)
          {
            long memTargetVal = Long.parseLong(memTarget);
            Size memTargetSize = new Size(memTargetVal, SizeUnitType.BYTES);
            // Example: memTarget "4294967296" with 2147483648 free bytes on a node adds a message
            // for that node, with both sizes in MB; a null free size skips the node.
            if(freeSizeOnNode != null && freeSizeOnNode.getValueInBYTES() < memTargetVal)
            {
              messages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ENOUGH_SHM_MEMORY_WARN,
                                                       new Object[]{freeSizeOnNode.getValueInMB(), memTargetSize.getValueInMB(), n}));
            }
          }
        }
      }
      catch (AssistantException e)
      {
        // An exception on any node stops the loop, so the nodes after it are not checked.
        messages.add(new ValidationStatusMessage(e));
      }
    }
    return messages;
  }

  /**
   * This method validates whether the selected node for Add Instance database operation is valid.
   * It checks for the following combinations:
   *
   * 1. Node selected is not a leaf node in a Flex cluster.
   * 2. Node selected is not part of a custom server pool.
   * 3. Node selected is a cluster node (a hub node in a Flex cluster).
   *
   * @param nodeName
   * @param dbInfo
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateNodeForAddInstance(String nodeName, DBInfo dbInfo)
  {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    // A missing node name yields only this error and skips all the cluster checks.
    if(nodeName == null || nodeName.length() == 0)
    {
      messages.add(new ValidationStatusMessage(DBCAErrorCode.NODE_FOR_INSTANCE_MGMT_IS_NULL_ERR));
    }
    else
    {
      boolean isBigCluster = false;
      try
      {
        // If the cluster type cannot be read, it is treated as not a big cluster, so the
        // membership check below uses all nodes.
        isBigCluster = CRSInfo.getInstance().isBigCluster();
      }
      catch (AssistantException e)
      {
        messages.add(new ValidationStatusMessage(e));
      }

      boolean leafNode = false;
      try
      {
        leafNode = CRSInfo.getInstance().isLeafNode(nodeName);
      }
      catch (AssistantException e)
      {
         // The cause of this failure is dropped and a fixed error is reported; leafNode stays
         // false, so the node is not treated as a leaf.
         messages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_CHECK_IF_NODE_IS_HUB_ADD_INST_ERR));
      }
      // A leaf answer counts only in a big cluster; e.g. leafNode true with isBigCluster false
      // lets the node through to the checks below.
      boolean isLeafNode = isBigCluster && leafNode;
      if(isLeafNode)
      {
        // A leaf node gets only this error; the server pool and membership checks are skipped for
        // it.
        messages.add(new ValidationStatusMessage(DBCAErrorCode.LEAF_NODE_NOT_ALLOWED_FOR_ADD_INSTANCE_ERR, new Object[]{nodeName}));
      }
      else
      {
        String serverPoolName = null;
        try
        {
          // Any non-empty pool name means the node sits in a custom server pool, and it is
          // rejected with the pool name in the message.
          serverPoolName = ServerPoolInfo.getInstance().getCustomServerPoolForNode(nodeName);
          if (serverPoolName != null && serverPoolName.length() > 0)
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.NODE_PART_OF_SERVER_POOL_ERR,
                                                     new Object[]{serverPoolName}));
          }

        }
        catch (AssistantException e)
        {
          messages.add(new ValidationStatusMessage(e));
        }

        //Check if the node belongs to the cluster.
        List<String> nodeList = null;
        try
        {
          // In a big cluster the membership list is the hub nodes only; otherwise it is all
          // cluster nodes.
          if(isBigCluster)
          {
            nodeList = CRSInfo.getInstance().getHubNodes();
          }
          else
          {
            nodeList = CRSInfo.getInstance().getAllNodes();
          }
        }
        catch (AssistantException e)
        {
          messages.add(new ValidationStatusMessage(e));
        }
        // The match ignores case, so NODE1 and node1 count as the same node.
        boolean isNodePartOfCluster = (StringUtils.containsIgnoreCase(nodeList, nodeName));
        if (!isNodePartOfCluster)
        {
          messages.add(new ValidationStatusMessage(DBCAErrorCode.NODE_NOT_PART_OF_CLUSTER_ERR,
                                                   new Object[]{nodeName}));
        }
      }
    }
    return messages;
  }

  /**
   * Validate against instance name used.
   * @param instanceName
   * @param hasOratabEntry
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateInstanceName(String instanceName, boolean hasOratabEntry)
  {
    final StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    DBIdentificationValidator dbIdentificationValidator = new DBIdentificationValidator();
    // Delegates to the add-instance SID rule of DBIdentificationValidator, building a new
    // validator on each call and passing the flag through unchanged.
    messages.addAll(dbIdentificationValidator.validateSIDForAddInstance(instanceName, hasOratabEntry));
    return messages;
  }

  /**
   * Validate if the instance exists
   * @param instanceName
   * @param nodeName
   * @param dbInfo
   * @param dbSelected
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateIfInstanceExists(String instanceName,
                                                                                 String nodeName,
                                                                                 DBInfo dbInfo,
                                                                                 String dbSelected)
 {
   final StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
   // The duplicate name check is done by InstanceMgmtHelper against the selected database; this
   // method only copies its messages into a new list.
   messages.addAll(InstanceMgmtHelper.validateForDuplicateInstanceName(instanceName, dbInfo, dbSelected));
   return messages;
 }

  /**
   * This method shall validate whether the DB files for the selected database are present in the shared/NAS
   * location.
   * ASM and ExaScale locations are not checked.
   * @param dbInfo
   * @param selectedNodeName
   * @param nodeList (RAC nodes list)
   * @param spfile
   * @return
   */
  public static StatusMessages<ValidationStatusMessage>
    validateSharednessOfDBStorageLocations(DBInfo dbInfo, String selectedNodeName, List<String> nodeList, String spfile)
  {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    List<String> locationList;
    // If any argument is null or empty, nothing is checked and an empty list is returned.
    if(dbInfo != null && nodeList != null && !nodeList.isEmpty() &&
       selectedNodeName != null && !selectedNodeName.isEmpty())
    {
      // Copied so that adding the selected node does not change the caller's RAC node list.
      List<String> copyOfNodes = new ArrayList<String>(nodeList);
      try
      {
        // The list returned here is then extended in place with the SPFILE location.
        locationList = dbInfo.getAllDBDatafiles(false, true, true);
        copyOfNodes.add(selectedNodeName);
        // If no database files come back, nothing is checked, not even the SPFILE.
        if(locationList != null && !locationList.isEmpty())
        {
          if(spfile != null && !spfile.isEmpty())
          {
            locationList.add(spfile);
          }

          for(String location : locationList)
          {
            if(!DBStorageLocationHelper.isASMPath(location) && ! DBStorageLocationHelper.isExaScalePath(location))
            {
              // Each remaining path must be shared by the existing RAC nodes and the selected
              // node; e.g. a datafile on a disk local to one node yields one
              // DATAFILES_SPFILE_NOT_SHARED_ERR naming that path.
              if(!FileSystemInfo.getInstance().isSharedPath(DBCAHome.getInstance().getHome(), location, copyOfNodes, true))
              {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.DATAFILES_SPFILE_NOT_SHARED_ERR,
                                                         new Object[]{location}));
              }
            }
          }
        }

      }
      catch (AssistantException e)
      {
        // An exception stops the checks on the remaining locations; messages already added are
        // kept.
        messages.add(new ValidationStatusMessage(e));
      }
    }
    return messages;
  }
  /**
   * Validate if the passwords are wrong.
   * 
   * @param dbConfigToolSettings
   * @return
   */
  public static StatusMessages<ValidationStatusMessage> validateSysPassword(DBConfigToolSettings dbConfigToolSettings)
  {
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    try 
    {
      // A null settings bean or null DBSettings returns an empty list, which means no password
      // check was made.
      if (dbConfigToolSettings != null)
      {
        dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        if (dbSettings != null)
          DBUtil.validateSysPassword(dbSettings);
      }
    }
    catch(ValidationException e)
    {
      // DBUtil.validateSysPassword reports a wrong password by throwing, and the exception is kept
      // as a message.
      messages.add(new ValidationStatusMessage(e));
    }
    return messages;
  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
  {
    // Returns the shared static list itself, so callers see later clears and additions made by
    // validate.
    return validationStatusMessages;
  }
}
