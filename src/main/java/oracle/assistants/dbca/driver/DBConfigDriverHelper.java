/*
 * Static helpers for the database configuration driver. They check the cluster node role, work out
 * the directory-service common name (CN) for a database or PDB, read passwords from a credentials
 * wallet, ask the user to confirm destructive operations, place log and message files, and rewrite
 * storage paths and init parameters. The CN is taken from the databaseCN argument first, then from
 * an existing wallet, then built from names. The wallet folder comes from WALLET_ROOT, then
 * sqlnet.ora, then a default under Oracle base. For path rewriting,
 * updateStorageLocationWithUppecaseDBUniqueName uppercases the shared DB_UNIQUE_NAME variable,
 * runs the update methods that call VariableCollectionUtil.replaceVariables, and then puts the
 * original value back. Apart from the logger, the class holds no state: each method reads and
 * mutates the settings beans it is given.
 */
package oracle.assistants.dbca.driver;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.OpcConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.ContainerDBInfo;
import oracle.assistants.common.lib.db.ContainerDBInfoFactory;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.OpcConfigHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriverException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class DBConfigDriverHelper
{
  private static Logger logger = Logger.getLogger(DBConfigDriverHelper.class.getName());
  /**
   * Environment variable that constructLogDirectory reads when no logDir argument was passed; it
   * overrides the default log root unless it is empty or equal to STANDARD.
   */
  private static final String DBCA_LOG_DIR = "DBCA_LOG_DIR";
  /**
   * Compared case-insensitively against DBCA_LOG_DIR; this value means "use the default
   * cfgtoollogs/dbca location under Oracle base".
   */
  private static final String STANDARD = "STANDARD";
  
  /**
   * Throws only when all three hold: the host is a cluster, the cluster is a flex (big) cluster,
   * and the local node is not a hub node. On a non-cluster host it returns at once without
   * querying HAUtils.
   */
  public static void validateHubNodeForFlexCluster() throws SetupDriverException
  {
    if(!ClusterUtils.getInstance().isCluster()){
      logger.log(Level.INFO, "Not a cluster environment: exiting BigCluster Check");
      return;
    }
    try 
    {
      // Only ClusterUtilException is caught below, so the SetupDriverException thrown for a
      // non-hub node still reaches the caller.
      boolean isFlexCluster = HAUtils.getInstance().isBigCluster();
      if(isFlexCluster){
        boolean isHubNode = HAUtils.getInstance().isHubNode();
        if(!isHubNode){
          throw new SetupDriverException(DBCAErrorCode.FLEX_CLUSTER_LOCAL_NODE_NOT_HUB_NODE_ERR);
        } 
      }
    } catch (ClusterUtilException ce) {
      // If the cluster type or node role cannot be determined, the failure is only logged and the
      // check passes.
      logger.log(Level.WARNING, " exception detrmining if big cluster / client cluster", ce);
    }
  }
  
  /*
   * Method to get the DatabaseCN value.
   * If databaseCN value is not passed through the command line or RSP, this method
   * gets the wallet location and fetches the DatabaseCN from the wallet.
   * If databaseCN is not found in the wallet either, a name derived from
   * dbUniqueName is used.
   */
  public static String getDatabaseCN(DBConfigSettings dbConfigSettings, DBOperationType dbOperationType, 
                                      PDBMgmtType pdbMgmtType, String dbSelected, String sysDBAUser, String sysDBAPassword) throws AssistantException
  {
    // Dispatches on the operation. MANAGE_PDB resolves a PDB-level CN using the container
    // database. Every other operation resolves a database-level CN, with dbSelected used as the
    // unique name.
    String dbCN = null;
    String oracleHome = DBCAHome.getInstance().getHome();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    // For PDB management the method connects to the source CDB with the SYSDBA credentials and
    // builds a ContainerDBInfo. getPDBDirectoryServiceWalletLocation uses it to look up the PDB
    // GUID that forms part of the wallet path.
    if (dbOperationType == DBOperationType.MANAGE_PDB) {
      List<PDBSettings> pdbsList = dbSettings.getPdbSettings();
      String pdbName = null;
      // getCurrentPDB can yield null; pdbSettings is then passed on as null, and
      // getDatabaseCNForPDB dereferences it on its fallback path.
      PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbsList);
      if (pdbSettings != null) {
        pdbName = pdbSettings.getPdbName();
      }
      
      String sourceDB = dbSettings.getSourceDB();
      DBInfo dbInfoObject = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                                                    sysDBAUser, sysDBAPassword);
      ContainerDBInfo containerDBInfoObj = ContainerDBInfoFactory.getContainerDBInfo(dbInfoObject);
       // The isCreateAsClone flag decides whether any wallet lookup happens. getDatabaseCNForPDB
       // skips the wallet when a PDB is created as a clone.
       dbCN = getDatabaseCNForPDB(pdbMgmtType, 
                                             dbSettings, pdbSettings,
                                             pdbConfigSettings.isCreateAsClone(), dbSelected, containerDBInfoObj);
    } else {
      try
      {
        dbCN = getDatabaseCNForDB(dbSettings, dbOperationType, dbSelected);
      }
      catch(AssistantException e)
      {
        // Any failure from the database path is wrapped in a new AssistantException before it is
        // propagated.
        throw new AssistantException(e);
      }
    }
    
    return dbCN;
  }
  
  /**
   * The CN is resolved in a fixed order. First, an explicit databaseCN argument from the command
   * line or response file wins. Next, for any operation other than CREATE_DB, with a non-null
   * operation type and unique name, the CN is read from an existing directory-service wallet.
   * Otherwise dbUniqueName itself is returned, which is null if dbUniqueName was null.
   */
  public static String getDatabaseCNForDB(DBSettings dbSettings, DBOperationType dbOperationType, String dbUniqueName) throws AssistantException{
    String databaseCN = AssistantApplicationHelper.getArgValueFromCmdOrRsp("databaseCN");
    
    if((databaseCN == null || databaseCN.isEmpty()) && (dbUniqueName != null) && (dbOperationType != null) && (dbOperationType != DBOperationType.CREATE_DB))
    {
      try{
      // The wallet is read only if the computed folder is non-empty and exists on disk. A missing
      // folder simply leads to the fallback below.
      String walletFolder = getDirectoryServiceWalletLocation(dbSettings.getInitParamCollection(), dbUniqueName);
      
      if(walletFolder != null && ! walletFolder.isEmpty()) 
      {
        File walletFile = new File(walletFolder);
        // Get the databaseCN from the wallet.
        if(walletFile.exists())
        {
          databaseCN = getDatabaseCNFromWallet(walletFolder);
        }
      }
      }catch(AssistantException e)
      {
        // A wallet read failure is not fatal; it is logged and the method falls through to the
        // dbUniqueName default.
        logger.log(Level.WARNING,"Exception occurred while getting database CN from wallet:"+e.getMessage(),e);
      }
    }
    
    // Both null and empty results, whether from the argument or from the wallet, end in this
    // fallback.
    if(databaseCN == null || databaseCN.isEmpty()){
      logger.log(Level.INFO,"DatabaseCN calculated from wallect is null or empty. So using dbUniqueName:"+dbUniqueName);
      databaseCN = dbUniqueName;
    }
    
    return databaseCN;
  }
  
  public static String getDatabaseCNForPDB(PDBMgmtType pdbMgmtType, DBSettings dbSettings, PDBSettings pdbSettings, 
                                           boolean createAsClone, String dbUniqueName, ContainerDBInfo containerDBInfoObj){
    // Same order as getDatabaseCNForDB, with a PDB-specific fallback. An explicit databaseCN
    // argument wins. Otherwise, for a non-null management type, the wallet is consulted unless the
    // operation is CREATE_PDB with createAsClone set. Configure operations and non-clone creates
    // still read it.
    String databaseCN = AssistantApplicationHelper.getArgValueFromCmdOrRsp("databaseCN");
    
    if((databaseCN == null || databaseCN.isEmpty()) && (pdbMgmtType != null) && (pdbMgmtType != PDBMgmtType.CREATE_PDB || !createAsClone))
    {
      try{
        // The last boolean tells the location method to take the GUID from pdbSettings
        // (CREATE_PDB) rather than query containerDBInfo by PDB name.
        String walletFolder = getPDBDirectoryServiceWalletLocation(dbSettings.getInitParamCollection(), pdbSettings, dbUniqueName,
                                                                   (pdbMgmtType == PDBMgmtType.CREATE_PDB), containerDBInfoObj);
        if(walletFolder != null && !walletFolder.isEmpty())
        {
          File walletFile = new File(walletFolder);
          
          if(walletFile.exists()){
            databaseCN = getDatabaseCNFromWallet(walletFolder);
          }
        }
      }catch(AssistantException e){
        logger.log(Level.WARNING,"Exception occurred while getting database CN from wallet:"+e.getMessage(),e);
      }
    }
    if(databaseCN == null || databaseCN.isEmpty()){
      // pdbSettings must be non-null here, because getPdbName is called on it unconditionally,
      // including inside this log message.
      logger.log(Level.INFO,"DatabaseCN calculated from wallect is null or empty. So using pdbName_dbUniqueName:"+ pdbSettings.getPdbName() + "_" + dbUniqueName);
      if(pdbSettings.getPdbName() != null && !pdbSettings.getPdbName().isEmpty()){
        // Example: PDB name SALESPDB with unique name orcl gives SALESPDB_orcl. With an empty or
        // null PDB name the result is just orcl.
        databaseCN = pdbSettings.getPdbName() + "_" + dbUniqueName;
      }else{
        databaseCN = dbUniqueName;
      }
    }
    
    return databaseCN;
  }

  /**
   * Gets the databaseCN from the given wallet
   * @param walletFolder
   * @return
   * @throws AssistantException
   */
  private static String getDatabaseCNFromWallet(String walletFolder) throws AssistantException {
    // Returns null for a null or empty folder without touching NetworkInfo. Otherwise the CN is
    // read by the NetworkInfo of the current Oracle home.
    if(walletFolder != null && !walletFolder.isEmpty()) 
    {
      NetworkInfo networkInfo = NetworkInfo.getInstance(DBCAHome.getInstance().getHome());
      return networkInfo.getDatabaseCNFromWallet(walletFolder);
    }
    return null;
  }
  
  /**
   * Method to get the WalletLocation for a PDB from sqlnet.ora or WALLET_ROOT init param
   */
  public static String getPDBDirectoryServiceWalletLocation(InitParamCollection initParamCollection, PDBSettings pdbSettings, String dbUniqueName, boolean createPDB, ContainerDBInfo containerDBInfo) throws AssistantException{
    // The base folder is chosen in priority order: an included, non-empty wallet_root init
    // parameter, then the sqlnet.ora wallet location, then ORACLE_BASE/admin/<dbUniqueName>. The
    // PDB GUID is appended next, then "wallet" (default base only), then "eus" (wallet_root with
    // an OID directory).
    InitParamSettings walletRootParam = null;
    NetworkUtils netConfig = NetworkInfo.getInstance(DBCAHome.getInstance().getHome()).getNetworkUtils();
    String sqlnetWalletLocation =  netConfig.getSqlnetWalletLocation();
    String walletFolder = "";
    boolean isDefaultLocation = false;
    boolean isWalletRootLocation = false;
    // The directory type is compared case-insensitively with OID. Only the wallet_root branch uses
    // it, adding the eus suffix.
    boolean isOIDRegistration = "OID".equalsIgnoreCase(netConfig.getDirectoryType());
    if(initParamCollection != null){
      walletRootParam = initParamCollection.getInitParam("wallet_root");
    }
    // An excluded or empty wallet_root parameter counts as absent, so sqlnet.ora or the default is
    // used instead.
    if(walletRootParam != null && walletRootParam.isInclude() && walletRootParam.getValue() != null && !walletRootParam.getValue().isEmpty()){
      isWalletRootLocation = true;
      walletFolder = walletRootParam.getValue();
      logger.log(Level.INFO, "Setting pdb wallet location to WALLET_ROOT param value");
    } else if(sqlnetWalletLocation != null && !sqlnetWalletLocation.isEmpty()){
      walletFolder = sqlnetWalletLocation;
      logger.log(Level.INFO, "Setting pdb wallet location to sqlnet.ora value");
    } else {
      isDefaultLocation = true;
      // Example: Oracle base /u01/app/oracle with unique name orcl gives
      // /u01/app/oracle/admin/orcl, before the GUID and the wallet suffix are added.
      walletFolder = DBCAHome.getInstance().getOracleBase() + File.separator + "admin" + File.separator + dbUniqueName;
      logger.log(Level.INFO, "Setting pdb wallet location to default value");
    }
    
    // During creation the GUID comes from pdbSettings. For other operations it is looked up in the
    // container by PDB name. If that lookup finds no GUID, or containerDBInfo or the PDB name is
    // null, the path stays at the base folder.
    if(createPDB){
      walletFolder = walletFolder+ File.separator + pdbSettings.getGuid();
      logger.log(Level.INFO, "Adding GUID value to pdb wallet location during create pdb operation");
    }else if(containerDBInfo != null && pdbSettings.getPdbName() != null){
      //get the guid
      String pdbGUID = containerDBInfo.getPDBGUID(pdbSettings.getPdbName());
      
      if(pdbGUID != null && !pdbGUID.isEmpty()){
        walletFolder = walletFolder+ File.separator + pdbGUID;
        logger.log(Level.INFO, "Adding GUID value to pdb wallet location during configure pdb operation");
      }
    }
    
    // The wallet suffix is added after the GUID, so the default layout is
    // admin/<dbUniqueName>/<GUID>/wallet. For example, with GUID ABC the path becomes
    // /u01/app/oracle/admin/orcl/ABC/wallet.
    if(isDefaultLocation){
      walletFolder = walletFolder + File.separator + "wallet";
    }
    // With OID registration and WALLET_ROOT, the directory-service wallet sits in an eus subfolder
    // below the (GUID) folder, for example /u01/wr/ABC/eus.
    if(isWalletRootLocation && isOIDRegistration){
      walletFolder = walletFolder + File.separator + "eus";
    }
    // Environment references such as $ORACLE_BASE in wallet_root or sqlnet.ora values are expanded
    // only when a dollar sign is present. A path without one is returned unchanged.
    if(walletFolder.contains("$")){
      walletFolder = NetworkUtils.replaceEnvVariables(walletFolder);
    }
    return walletFolder;
  }
  
  
  /**
   * @param initParamCollection
   * @param dbUniqueName
   * @return
   */
  public static String getDirectoryServiceWalletLocation(InitParamCollection initParamCollection, String dbUniqueName) {
    // Database-level counterpart of getPDBDirectoryServiceWalletLocation, with no GUID segment.
    // The default folder already ends in wallet, and wallet_root with an OID directory gains an
    // eus suffix.
    InitParamSettings walletRootParam = null;
    NetworkUtils netConfig = NetworkInfo.getInstance(DBCAHome.getInstance().getHome()).getNetworkUtils();
    String sqlnetWalletLocation =  netConfig.getSqlnetWalletLocation();
    boolean isOIDRegistration = "OID".equalsIgnoreCase(netConfig.getDirectoryType());
    boolean isWalletRootLocation = false;
    String walletFolder = "";
    
    if(initParamCollection != null){
      walletRootParam = initParamCollection.getInitParam("wallet_root");
    }
    // An excluded or empty wallet_root parameter falls back to sqlnet.ora, and after that to the
    // default location.
    if(walletRootParam != null && walletRootParam.isInclude() && walletRootParam.getValue() != null && !walletRootParam.getValue().isEmpty()){
      isWalletRootLocation = true;
      walletFolder = walletRootParam.getValue();
      logger.log(Level.INFO, "Setting cdb wallet location to WALLET_ROOT param value");
    } else if(sqlnetWalletLocation != null && !sqlnetWalletLocation.isEmpty()){
      walletFolder = sqlnetWalletLocation;
      logger.log(Level.INFO, "Setting cdb wallet location to sqlnet.ora value");
    } else {
      walletFolder = DBCAHome.getInstance().getOracleBase() + File.separator + "admin" + File.separator + dbUniqueName + File.separator + "wallet";
      logger.log(Level.INFO, "Setting cdb wallet location to default location");
    }
    // Example: wallet_root set to /u01/wr with directory type OID yields /u01/wr/eus. A sqlnet.ora
    // location is returned without that suffix.
    if(isWalletRootLocation && isOIDRegistration){
      walletFolder = walletFolder + File.separator + "eus";
    }
    if(walletFolder.contains("$")){
      walletFolder = NetworkUtils.replaceEnvVariables(walletFolder);
    }
    return walletFolder;
  }

  public static void clearBeanForDBOperation(DBOperationType dbOperationType, DBConfigSettings dbConfigSettings) {
     
        // Installs new empty maps for the init parameters and database options, and resets the
        // create-CDB choice to UNKNOWN. Settings gathered for a previous operation therefore do
        // not carry over.
        InitParamCollection initParamCollection = dbConfigSettings.getDbSettings().getInitParamCollection();
        initParamCollection.setInitParams(new HashMap<>());
        dbConfigSettings.getDbSettings().setDbOptionMap(new HashMap<>());
        dbConfigSettings.setCreateCDB(BooleanType.UNKNOWN);
  }
  /**
   * The location is validated first, and a bad location throws SetupDriverException before any
   * password is read. Passwords are then loaded, with a prompt only for wallets that lack
   * auto-login.
   */
  public static void processDBCredentialsWallet(DBConfigToolSettings dbConfigToolSettings, DBConfigSettings dbConfigSettings, DBSettings dbSettings) throws SetupDriverException {
    // Validate the wallet location
    String walletLocation = dbConfigSettings.getDBCredentialsWalletLocation();
    Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
    // Resource label used to name the wallet in validation messages. The second argument is the
    // text used when the key is not found in the bundle.
    String walletName = resource.getString("DATABASE_CREDENTIALS", "database credentials* ");
    AssistantConfigDriver.validateWalletLocation(walletLocation, walletName);
    // Get the password Prompt only if autologin is not enabled
    loadPasswordsFromDBCredentialsWallet(dbConfigToolSettings,
                                         dbSettings, walletLocation);
  }
  /**
   * This method checks whether autologin enabled and sets the password prompt
   * (only if autologin is not enabled)
   * @param dbConfigToolSettings
   * @param dbSettings
   * @param walletLocation
   */
  public static void loadPasswordsFromDBCredentialsWallet(DBConfigToolSettings dbConfigToolSettings,
                                                          DBSettings dbSettings,
                                                          String walletLocation) {
    // An auto-login wallet is opened with a null password. For any other wallet, silent mode first
    // prompts or checks for the wallet password so that it is set on dbSettings before it is read.
    // Interactive mode uses whatever password is already stored.
    boolean isAutologinWallet= isAutoLoginEnabledWallet(walletLocation);
    String walletPassword=null;
    boolean isSilent = Application.getInstance().getUIType()==UIType.NONE;
    if(!isAutologinWallet)
    {
      if(isSilent)
      {
        DBCAPasswordsHelper.checkAndPromptDBCredentialsWalletPassword(dbConfigToolSettings);
      }
      walletPassword =dbSettings.getPassword(PasswordType.DB_CREDENTIALS_WALLET_PASSWORD);
    }
    // Reading happens in both cases; only the password argument differs between auto-login and
    // password-protected wallets.
    AssistantConfigDriver.readPasswordsFromWallet(dbSettings, walletLocation, walletPassword);
  }
  /**
   * This method checks whether autologin is enabled
   * @param walletLocation
   * @return
   */
  public static boolean isAutoLoginEnabledWallet(String walletLocation)
  {
    // A wallet counts as auto-login when its directory holds at least one file whose name ends in
    // .sso. walletLocation must be non-null, because the File constructor rejects null.
    File walletDirectory = new File(walletLocation);
    File [] listOfFiles = walletDirectory.listFiles();
    boolean isAutologinWallet = false;
    // listFiles returns null for a path that does not exist or is not a directory, so such a
    // location is reported as not auto-login.
    if(listOfFiles != null && listOfFiles.length>0){
      for (File file : listOfFiles)  
        if (file.getName().endsWith(".sso"))  
        { isAutologinWallet= true;
          break;
        }
    }
    return isAutologinWallet;
  }
  public static boolean showWarningForDBOperations(DBConfigToolSettings dbConfigToolSettings)
  {
    
    // Returns false as soon as the user answers anything other than CONTINUE to a warning, and
    // true when every applicable warning is accepted or none applies. Deleting a clone template,
    // deleting a database, and deleting instances can each raise a prompt.
    DBOperationType operationType = dbConfigToolSettings.getDBOperationType();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    // The selected template settings are dereferenced for every operation type, so they must be
    // non-null even when no template operation is in progress.
    TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
    String templateName = templateSettings.getName();
    // The template check is independent of the checks below. A clone-template deletion prompt is
    // raised before the operation-specific checks run.
    if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_TEMPLATE &&
       templateConfigSettings.getTemplateMgmtType() == TemplateMgmtType.DELETE_TEMPLATE && 
       templateSettings.isClone() ){
      
        Advice advice = ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.DELETE_TEMPLATE_WARN,
                                                                            new Object[] { templateName }));
        if (advice != Advice.CONTINUE) {
          return false;
        }
    }
    // Deleting a database raises one warning with no message arguments.
    if (operationType==DBOperationType.DELETE_DATABASE)
    {   Advice advice = ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.DELETE_DATABASE_WARN,
                                                                            new Object[] { }));
        if (advice != Advice.CONTINUE) {
          return false;
        }
    }
    else if (operationType==DBOperationType.MANAGE_INSTANCE)
    {
       InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
       // Instance deletion is the only instance-management action that warns. The other types, and
       // a null InstanceMgmtSettings, fall through to return true.
       if (instanceMgmtSettings != null && instanceMgmtSettings.getInstanceMgmtType() == InstanceMgmtType.DELETE_INSTANCE) 
       {
          Application application = Application.getInstance();
          Resource resource = application.getResource(DBCAConstants.STRING_RESOURCE);
          Vector svcWarning                   = new Vector();
          String removedSvc         = new String();
          String relocatedSvc       = new String();
          String modifiedSvc        = new String();
          // svcWarningStr is created once for the whole instance list and cleared for each
          // instance, so each prompt carries only the text built for that instance.
          StringBuffer svcWarningStr          = new StringBuffer();
           
          List<String> instanceList = instanceMgmtSettings.getInstanceList();
          if(instanceList != null && instanceList.size() > 0)
          {
             Iterator<String> i;
             // Each named instance gets its own prompt built from its service impact. Null or
             // empty names in the list are skipped.
             for(i = instanceList.iterator(); i.hasNext();)
             {
                String instanceName     = i.next();
                if (instanceName != null && !instanceName.isEmpty())
                {
                //
                // Fetch the services associated with the instance to be deleted.
                //
                  HADatabaseUtils hadbUtils = null;
                  // Reset for each instance, so that a failed lookup for this instance cannot
                  // reuse the previous instance's service lists.
                  svcWarning = null;
                  svcWarningStr.setLength(0);
                  try {
                    hadbUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                    // If constructing HADatabaseUtils or the warning lookup fails, the error is
                    // logged and svcWarning stays null, so no prompt is shown for that instance.
                    svcWarning = hadbUtils.deleteInstanceWarning(instanceName);
                  }
                  catch(SoftwareModuleException e) {
                    logger.log(Level.WARNING, "Exception while getting the HADatabaseUtil instance", e);
                  }
                  catch(NotExistsException e){
                    logger.log(Level.WARNING, "Exception while fetching deleteInstance warning", e);}
                  if (svcWarning != null && !svcWarning.isEmpty())
                  {
                    // Entries 0, 1 and 2 carry the removed, relocated and modified service lists,
                    // which fill the placeholders of the three messages below.
                    removedSvc      = (String)svcWarning.get(0);
                    relocatedSvc    = (String)svcWarning.get(1);
                    modifiedSvc     = (String)svcWarning.get(2);
                    // The heading is appended when at least one list is non-empty. Each list then
                    // adds its own line only if it has content.
                    if ((removedSvc   != null && removedSvc.length() > 0) ||
                        (relocatedSvc != null && relocatedSvc.length() > 0) ||
                        (modifiedSvc  != null && modifiedSvc.length() > 0))
                        svcWarningStr.append("\n\n"+resource.getString("DELETE_INSTANCE_SERVICE_WARNING", 
                                             "Services associated with this instance will be modified as follows:*"));
                       if (removedSvc != null && removedSvc.length() > 0)
                           svcWarningStr.append("\n"+MessageFormat.format(resource.getString("DELETE_INSTANCE_REMOVE_SERVICE_WARNING", 
                                                                     "Services [ {0} ] will be removed as this is the only instance configured for the services.*"),
                                                                     removedSvc));
                       if (relocatedSvc != null && relocatedSvc.length() > 0)
                           svcWarningStr.append("\n"+MessageFormat.format(resource.getString("DELETE_INSTANCE_RELOCATE_SERVICE_WARNING", 
                                                                     "Services [ {0} ] will be relocated to other available instances.*"),
                                                                     relocatedSvc.toString()));
                       if (modifiedSvc != null && modifiedSvc.length() > 0)
                           svcWarningStr.append("\n"+MessageFormat.format(resource.getString("DELETE_INSTANCE_MODIFY_SERVICE_WARNING", 
                                                                     "Services [ {0} ] will be updated by removing this instance from the services.*"),
                                                                     modifiedSvc.toString()));
                       // A prompt is raised for every instance whose warning vector is non-empty,
                       // with the accumulated text passed as the single message argument.
                       Advice advice = ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.DELETE_INSTANCE_WARN,
                                                                                   new Object[] {svcWarningStr}));
                       // The first rejected prompt ends the whole check, so instances later in the
                       // list are not prompted.
                       if (advice != Advice.CONTINUE) 
                         {  return false;  }                  
                  }
               }
             }
          }
       }
    }
    return true;
  }
  /**
   * This method gives the logging directory.
   * @return
   */
  public static File constructLogDirectory()
  { 
   try
   {
    // Chooses the log root in this order: the logDir argument, then the DBCA_LOG_DIR environment
    // variable unless it is empty or STANDARD (case-insensitive), then
    // ORACLE_BASE/cfgtoollogs/dbca. For example, /u01/app/oracle gives
    // /u01/app/oracle/cfgtoollogs/dbca.
    if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("logDir"))
    {
      logger.log(Level.INFO, "logging directory specified in the command line arguments.");
      return new File(AssistantApplicationHelper.getArgValueFromCmdOrRsp("logDir"));
    }
   } catch(Exception e)
   {
    // A failure while reading the logDir argument is only logged, and resolution continues with
    // the environment variable and the default.
    logger.log(Level.INFO, e.getMessage());
   }
    if(System.getenv(DBCA_LOG_DIR) != null && !System.getenv(DBCA_LOG_DIR).isEmpty() && ! System.getenv(DBCA_LOG_DIR).equalsIgnoreCase(STANDARD))
    {
       return new File(System.getenv(DBCA_LOG_DIR));
    }
    String logDirectory = OracleHomeUtil.getOracleBase(DBCAHome.getInstance().getHome());
    logDirectory = logDirectory+File.separator+"cfgtoollogs"+File.separator+"dbca";

    return new File(logDirectory);
  }
/**
 * This method sets the log file based on the database name.
 * @param dbConfigToolSettings
 */
  public static void constructLogAndMessageFile(DBConfigToolSettings dbConfigToolSettings)
  {
    try{
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings(); 
        DBSettings dbSettings = dbConfigSettings.getDbSettings();     
        
        // Builds the log folder per operation. MANAGE_PDB uses <root>/<dbUniqueName>/<pdbName>.
        // MANAGE_TEMPLATE uses the root itself. All other operations use <root>/<gdbName via
        // MachineInfo.getMachineName> or, failing that, <root>/<sourceDB>. If none of these values
        // is present, the handler's log folder is left unchanged.
        File logDir = constructLogDirectory();        
        if(logDir != null)
        {
          logger.log(Level.INFO, "Log Directory :"+ logDir.getAbsolutePath());
          if (dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB)
          {
            List<PDBSettings> listOfPDBSettings =dbSettings.getPdbSettings();
            if(listOfPDBSettings != null && !listOfPDBSettings.isEmpty())
            {
              PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(listOfPDBSettings);
              if(pdbSettings!=null)
              {
                AssistantLogHandler.setLogDir(new File(logDir.getAbsolutePath()
                                                       + File.separator + dbSettings.getDBUniqueName() 
                                                       + File.separator + pdbSettings.getPdbName()));
              }
            }
          }
          else if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_TEMPLATE)
          {
            AssistantLogHandler.setLogDir(logDir);
          }
          else
          {
            //check for gdbName if gdbName null then use the source DB name
            String gdbName = dbSettings.getGdbName();
            if(gdbName != null && !gdbName.isEmpty())
            {
              gdbName = MachineInfo.getMachineName(gdbName);
              AssistantLogHandler.setLogDir(new File(logDir.getAbsolutePath()+File.separator+gdbName));
            }
            else if(dbSettings.getSourceDB() != null && !dbSettings.getSourceDB().isEmpty())
            {
              AssistantLogHandler.setLogDir(new File(logDir.getAbsolutePath()+File.separator+dbSettings.getSourceDB()));
            }
          }
          // The Host singleton is given whatever folder the handler now holds, so both write to
          // the same place even when no branch above changed it.
          Host.getInstance().setLoggingFolder(AssistantLogHandler.getLoggingDir().getAbsolutePath());
        }
        
        // A separate message file is set only in silent mode, and not for template management. It
        // is named <gdbName>.log after the machine-name conversion, or else <sourceDB>.log.
        if (Application.getInstance().getUIType() == UIType.NONE && dbConfigToolSettings.getDBOperationType() != DBOperationType.MANAGE_TEMPLATE)
        {
          String gdbName = dbSettings.getGdbName();
          if(gdbName != null && !gdbName.isEmpty())
          {
           gdbName = MachineInfo.getMachineName(gdbName);
           AssistantLogHandler.setMessageFileName(gdbName+".log");
          }
          else if(dbSettings.getSourceDB() != null && !dbSettings.getSourceDB().isEmpty())
          {
           AssistantLogHandler.setMessageFileName(dbSettings.getSourceDB()+".log");
          }
        }
     
       
      }catch(AssistantException e)
      {
        // constructLogDirectory is evaluated again here only so that the intended root can be
        // reported in the warning.
        logger.log(Level.WARNING, "unable to set the log dir to :" + constructLogDirectory().getAbsolutePath() + " cause:" +e.getMessage());
      }
  }
  
  /**
   * Method to replace the {DB_UNIQUE_NAME} with the uppercase DBUNIQUENAME in storage location
   */
  public static void updateStorageLocationWithUppecaseDBUniqueName(DBConfigToolSettings dbConfigToolSettings) throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updateStorageLocationWithUppecaseDBUniqueName for updating the DBUNIQUENAME fora all storage location");
    // DB_UNIQUE_NAME is uppercased only while the update calls below run, and its original value
    // is put back afterwards, also when an update throws. When the variable is absent, nothing is
    // updated at all.
    VariableSettings dbUniqueNameVar = dbConfigToolSettings.getVariableCollection().getVariable("DB_UNIQUE_NAME");
    // When DB_UNIQUE_NAME is absent, nothing is uppercased and no location is rewritten.
    if(dbUniqueNameVar != null){
      String currentValue = dbUniqueNameVar.getValue();
      if(currentValue != null && !currentValue.isEmpty()) {
        dbUniqueNameVar.setValue(currentValue.toUpperCase());
      }
      try {
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      // Storage files go first, then init parameters and file locations. Every step calls
      // replaceVariables, so each one sees the uppercased variable value set above.
      updateStorageLocation(dbSettings);
      updateControlFileInitparam(dbSettings);
      // wallet_root is rewritten only when TDE is configured; updateWalletRootInitparam applies
      // further conditions of its own.
      if(dbSettings.isConfigureTDE() == BooleanType.TRUE){
        updateWalletRootInitparam(dbSettings);
      }
      updateDBrecoveryFileDestInitparam(dbSettings);
      updatePasswordFileLocation(dbSettings);
      updateSPFileLocation(dbSettings);
      updateDGBrokerFilesLocationInitparam(dbSettings);
      } finally {
      // The value is restored under the same condition that set it, so a null or empty value,
      // which was never changed, is left alone.
      if(currentValue != null && !currentValue.isEmpty()) {
        dbUniqueNameVar.setValue(currentValue);
      }
      }
    }
  }
  
  public static void updateDGBrokerFilesLocationInitparam(DBSettings dbSettings) throws AssistantException {
    logger.log(Level.INFO,"Entering method.. updateDGBrokerFilesLocationInitparam for updating the uppercase DBUNIQUENAME for dg broker files init param");
    // Both broker parameters must exist before either is touched. Each non-null value then has its
    // variables replaced, with no check for the {DB_UNIQUE_NAME} token, and keeps its current
    // include flag.
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    InitParamSettings dgBrokerConfigFile1 = initParamCollection.getInitParam("dg_broker_config_file1");
    InitParamSettings dgBrokerConfigFile2 = initParamCollection.getInitParam("dg_broker_config_file2");
    if(dgBrokerConfigFile1 != null && dgBrokerConfigFile2 != null){
      String paramValue1 = dgBrokerConfigFile1.getValue();
      String paramValue2 = dgBrokerConfigFile2.getValue();
      if(paramValue1 != null){
        // The logged value is the one before substitution; the substituted value is written on the
        // following lines.
        logger.log(Level.INFO, "Setting dg_broker_config_file1 parameter to: "+paramValue1 +" After replacing the db_unque_name with upper case");
        paramValue1 = VariableCollectionUtil.getInstance().replaceVariables(paramValue1);
        dgBrokerConfigFile1.setValueAndInclude(paramValue1, dgBrokerConfigFile1.isInclude());   
      }
      if(paramValue2 != null ){
        logger.log(Level.INFO, "Setting dg_broker_config_file2 parameter to: "+paramValue2 +" After replacing the db_unque_name with upper case");
        paramValue2 = VariableCollectionUtil.getInstance().replaceVariables(paramValue2);
        dgBrokerConfigFile2.setValueAndInclude(paramValue2, dgBrokerConfigFile2.isInclude());   
      }
    }
  }

  /**
   * Method to update the db_recovery_file_dest initparam with uppercase db_unique_name variable
   * @param dbSettings
   * @throws AssistantException
   */
  private static void updateDBrecoveryFileDestInitparam(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updateDBrecoveryFileDestInitparam for updating the DBUNIQUENAME in db_recovery_file_dest initparam ");
    // Only an FRA location that contains the {DB_UNIQUE_NAME} token is rewritten. Null, empty or
    // literal paths are kept as they are.
    String dbFRALocation = dbSettings.getFraLocation();
    if(dbFRALocation != null && !dbFRALocation.isEmpty() && dbFRALocation.contains("{DB_UNIQUE_NAME}")){
      logger.log(Level.INFO,"Update the db_recovery_file_dest  initparam with the uppercase db_UNIQUE_NAME ");
      dbFRALocation = VariableCollectionUtil.getInstance().replaceVariables(dbFRALocation);
      dbSettings.setFraLocation(dbFRALocation);
    }
  }
  
  /**
   * Methopd to replace {DB_UNIQUE_NAME} variable with UPPERCASE dbUniqueName in SpFile Location
   * @param dbSettings
   * @throws AssistantException
   */
  public static void updateSPFileLocation(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updateSPFileLocation for updating the DBUNIQUENAME in spFileLocation location");
    // The SPFile location is rewritten only when an SPFile is in use. getSpFileSettings must be
    // non-null, because it is dereferenced without a check.
    SPFileSettings spFileSettings = dbSettings.getSpFileSettings();
    if(spFileSettings.getUseSPFile()){
      String spFileLocation = spFileSettings.getSpFileLocation();
      if(spFileLocation != null && ! spFileLocation.isEmpty() && spFileLocation.contains("{DB_UNIQUE_NAME}")){
        spFileLocation = VariableCollectionUtil.getInstance().replaceVariables(spFileLocation);
        spFileSettings.setSpFileLocation(spFileLocation);
      }
    }
  }
  
  
  /**
   * Method to replace the {DB_UNIQUE_NAME} with UPPERCASE dbUniqueName
   * @param dbSettings
   */
  public static void updatePasswordFileLocation(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updatePasswordFile for updating the DBUNIQUENAME in passwordFile location");
    // Null, empty, or token-free password file locations are left unchanged.
    String pwdFileLocation = dbSettings.getPasswordFileLocation();
    if(pwdFileLocation != null && ! pwdFileLocation.isEmpty() && pwdFileLocation.contains("{DB_UNIQUE_NAME}")){
      pwdFileLocation = VariableCollectionUtil.getInstance().replaceVariables(pwdFileLocation);
      dbSettings.setPasswordFileLocation(pwdFileLocation);
    }
  }
  /**
   * Method to replace the {DB_UNIQUE_NAME} with uppercae dbUniqueName
   * @param dbSettings
   */
  public static void updateStorageLocation(DBSettings dbSettings) throws AssistantException
  {
    logger.log(Level.INFO,"Entering method.. updateStorageLocation for updating the DBUNIQUENAME in storage location");
    // Covers database datafiles and tempfiles, redo log members and control file copies. PDB
    // datafiles are added only for a container database.
    updateDatafileStorageLocWithUppercaseDBUniquename(dbSettings);
    updateRedoLogGroupsFileStorageLocWithUppercaseDBUniquename(dbSettings);
    updateControlFilesStorageLocWithUppercaseDbUniquename(dbSettings);
    if(dbSettings.isCDB()){
      updatePDBDatafilesStorageLocWithUppercaseDbUniquename(dbSettings);
    }
  }
  
  /**
   * Method to update {DB_UNIQUE_NAME} for PDB DataFile and User Tablespace storage location
   * @param dbSettings
   * @throws AssistantException
   */
  public static void updatePDBDatafilesStorageLocWithUppercaseDbUniquename(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updateControlFilesStorageLocWithUppercaseDbUniquename for updating the DBUNIQUENAME in PDBDatafile location");
    // Each PDB is visited for both the datafiles of its user tablespaces and its own datafile
    // list. Null PDB entries are skipped, and any location without the token is left unchanged.
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    VariableCollectionUtil variableCollectionUtil = VariableCollectionUtil.getInstance();
    
    if(pdbSettingsList != null){
      for(PDBSettings pdbSettings : pdbSettingsList){
        if(pdbSettings != null){
          List<TablespaceSettings> userTablespaceList = pdbSettings.getUserTablespace();
          if(userTablespaceList != null && !userTablespaceList.isEmpty()){
            for(TablespaceSettings tablespace : userTablespaceList){
              List<StructOnlyDatafileSettings> structOnlyDatafiles = tablespace.getDatafiles();
              if(structOnlyDatafiles != null && !structOnlyDatafiles.isEmpty()){
                for(StructOnlyDatafileSettings datafile : structOnlyDatafiles) {
                  String datafileLocation = datafile.getLocation();
                  if(datafileLocation != null && !datafileLocation.isEmpty() && datafileLocation.contains("{DB_UNIQUE_NAME}")){
                    datafileLocation = variableCollectionUtil.replaceVariables(datafileLocation);
                    datafile.setLocation(datafileLocation);
                  }
                  datafileLocation = "";
                }
              }
            }
          }
          List<StorageDataFile> datafiles = pdbSettings.getDataFiles();
          if(datafiles != null && !datafiles.isEmpty()){
            for(StorageDataFile datafile : datafiles) {
              String datafileLocation = datafile.getLocation();
              if(datafileLocation != null && !datafileLocation.isEmpty() && datafileLocation.contains("{DB_UNIQUE_NAME}")){
                datafileLocation = variableCollectionUtil.replaceVariables(datafileLocation);
                datafile.setLocation(datafileLocation);
              }
              datafileLocation = "";
            }
          }
          
          //TODO Handle Tempfile storage location also.
          
        }
      }
    }
  }
  
  /**
   * Method to handle DB_UNIQUE_NAME variable for db_recovery_file_dest parameter (This method is to handle the free form RSP file entry for DB_UNIQUE_NAME)
   * @param dbSettings
   */
  public static void updateDBRecoveryFileDestInitparam(DBSettings dbSettings) throws AssistantException
  {
    logger.log(Level.INFO, "Entering method.. updateDBRecoveryFileDestInitparam for updating the DBUNIQUENAME in db_recovery_file_dest initparam called from the preparejob() method");
    // Strips a trailing unique-name segment, or a trailing {DB_UNIQUE_NAME} segment, from the FRA
    // location, leaving the parent folder. The path is normalised to the OS separator first, and
    // nothing happens unless FRA is configured.
    String dbFRALocation = DBStorageLocationHelper.updatePathWithOSFileSeparator(dbSettings.getFraLocation());
    if (dbFRALocation != null && !dbFRALocation.isEmpty() && dbSettings.isConfigFRA()) 
    {
      // Uppercasing is used only for matching. The value written back is cut from the original
      // getFraLocation string, so its case is kept.
      dbFRALocation = dbFRALocation.toUpperCase(); // making case insensitive check
      String dbUniqueName = dbSettings.getDBUniqueName();
      String dbUniqueNameConstant = "{DB_UNIQUE_NAME}";
      boolean isValidDBUniqueName = dbUniqueName != null && !dbUniqueName.isEmpty();
        
      // With a trailing separator, both candidate suffixes gain one. For example, /u01/fra/orcl/
      // is then matched against /ORCL/ rather than /ORCL.
      if(dbFRALocation.endsWith(File.separator))
      {
         dbUniqueNameConstant += File.separator;
         dbUniqueName = isValidDBUniqueName ? (dbUniqueName + File.separator) : dbUniqueName;
      }
        
      if (dbFRALocation != null && !dbFRALocation.isEmpty() ) 
      {
       int index = 0;
       // Example: FRA /u01/fra/orcl with unique name orcl. The uppercased path ends with /ORCL,
       // lastIndexOf finds index 9, and the stored value becomes substring(0, 8), which is
       // /u01/fra.
       if(isValidDBUniqueName && dbFRALocation.endsWith(File.separator + dbUniqueName.toUpperCase()))
       {
        logger.log(Level.INFO, "DBFRA Location:  " + dbFRALocation);
        logger.log(Level.INFO, "value: " + dbFRALocation + " ends with " + File.separator + dbUniqueName.toUpperCase()+"");
        index = dbFRALocation.lastIndexOf(dbUniqueName.toUpperCase());
        logger.log(Level.INFO, "Got the stripped dbUniqueName index " + index);
      }
      else if(dbFRALocation.endsWith(dbUniqueNameConstant))
      {
        logger.log(Level.INFO, "DBFRA Location:  " + dbFRALocation);
        logger.log(Level.INFO, "value: " + dbFRALocation + " ends with " + dbUniqueNameConstant.toUpperCase());
        index = dbFRALocation.lastIndexOf(dbUniqueNameConstant);
        logger.log(Level.INFO, "Got the stripped dbUniqueNameConstant index " + index);
      }
      // index - 1 also drops the separator in front of the name. A match at index 0, or no match
      // at all, leaves the FRA location unchanged.
      if(index > 0)
      {
         dbSettings.setFraLocation(dbSettings.getFraLocation().substring(0, (index - 1)));
      }
    }
   }
  }

  /**
   * Method to replace {DB_UNIQUE_NAME} in controlFile location
   */
  public static void updateControlFilesStorageLocWithUppercaseDbUniquename(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updateControlFilesStorageLocWithUppercaseDbUniquename for updating the DBUNIQUENAME in controlFile location");
    // storageSettings must be non-null, because it is dereferenced before any check. Only control
    // file copies whose location contains the token are rewritten.
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    ControlfileSettings controlFileSettings = storageSettings.getControlfileSettings();
    VariableCollectionUtil variableCollectionUtil = VariableCollectionUtil.getInstance();
    
    if(controlFileSettings != null)
    {
      List<ControlfileSettings.Image> imagefiles = controlFileSettings.getImages();
      if(imagefiles != null && !imagefiles.isEmpty()){
        for(ControlfileSettings.Image image : imagefiles) {
          String imageLocation = image.getLocation();
          if(imageLocation != null && !imageLocation.isEmpty() && imageLocation.contains("{DB_UNIQUE_NAME}")){
            imageLocation = variableCollectionUtil.replaceVariables(imageLocation);
            image.setLocation(imageLocation);
          }
          imageLocation = "";
        }
      }
    }
  }
  
  /**
   * Method to replace replace the {DB_UNIQUE_NAME} in control_files initparam
   * @param dbSettings
   */
  public static void updateControlFileInitparam(DBSettings dbSettings) throws AssistantException {
    logger.log(Level.INFO,"Entering method.. updateControlFileInitparam for updating the uppercase DBUNIQUENAME for controlFile init param");
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    // Only a control_files value containing the token is rewritten, and its include flag is
    // preserved.
    InitParamSettings controlFileParam = initParamCollection.getInitParam("control_files");
    
    if(controlFileParam != null){
      String paramValue = controlFileParam.getValue();
      if(paramValue != null && !paramValue.isEmpty() && paramValue.contains("{DB_UNIQUE_NAME}")){
        logger.log(Level.INFO, "Setting control_files parameter to: "+paramValue +" After replacing the db_unque_name with upper case");
        paramValue = VariableCollectionUtil.getInstance().replaceVariables(paramValue);
        controlFileParam.setValueAndInclude(paramValue, controlFileParam.isInclude());
      }
    }
  }

  /**
   * Method to replace the {DB_UNIQUE_NAME} in WALLET_ROOT initparam
   * @param dbSettings
   */
  public static void updateWalletRootInitparam(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO, "Entering method.. updateWalletRootInitparam for updating the uppercase DBUNIQUENAME for walletRoot init param");
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    InitParamSettings walletRootParam = initParamCollection.getInitParam("wallet_root");
    // The parameter is rewritten only when it is included, the configuration type is not
    // DBConfigType.SI, and the value contains the token.
    if(walletRootParam != null && walletRootParam.isInclude() ){
      String paramValue = walletRootParam.getValue();
      if(dbSettings.getDbConfigType() != DBConfigType.SI && paramValue != null && !paramValue.isEmpty() && paramValue.contains("{DB_UNIQUE_NAME}")){
        logger.log(Level.INFO, "Setting WALLET_ROOT parameter to: "+paramValue +" After replacing the db_unque_name with upper case");
        paramValue = VariableCollectionUtil.getInstance().replaceVariables(paramValue);
        walletRootParam.setValueAndInclude(paramValue, walletRootParam.isInclude());        
      }
    }
  }
  
  /**
   * sets the size of temp file
   * @param storageDataFile
   * @param fileSize
   * @param fileExtendSize
   * @param fileMaxSize
   */
  public static void updateTempFileSize(StorageDataFile storageDataFile, Size fileSize,
                                        Size fileExtendSize, Size fileMaxSize){
    // A null storageDataFile does nothing. Each null size argument leaves that attribute as it
    // was, so a caller can update one attribute alone.
    if(storageDataFile != null)
    {
      if(fileSize != null)
      {
        storageDataFile.setSize(fileSize);
      }

      if(fileExtendSize != null)
      {
        storageDataFile.setFileExtendSize(fileExtendSize);
      }

      if(fileMaxSize != null){
        storageDataFile.setFileMaxSize(fileMaxSize);
      }
    }
  }
  
  /**
   *   This method split file size properties parameter into three Size object.
   *   Input is like 20M:2M:UNLIMITED
   *   File size should be first property
   *   File extend size should be second property
   *   File maximum size should be third property like UNLIMITED or size property(ex: 20M)
   * @param sizesString
   * @return
   */
  public static List<Size> splitFileSizeProperties(String sizesString) 
  {
    logger.log(Level.INFO, "Entering method.. splitFileSizeProperties");
    // Expects exactly three colon-separated parts: size, extend size and max size. For example,
    // 20M:2M:UNLIMITED splits into 20M, 2M and UNLIMITED. A null input returns null.
    if (sizesString == null)
      return null;

    String[] sizesSplit = sizesString.split(":");
    if(sizesSplit.length!=3){
      try {
        // A wrong number of parts is reported through ExceptionManager.handle rather than thrown
        // to the caller.
        throw new ValidationException(DBCAErrorCode.FILE_SIZE_PROPERTIES_VALUE_ERR, new Object[] { sizesString });
      } catch (ValidationException e) {
        ExceptionManager.handle(e);
      }
    }
    return getSizeObjects(sizesSplit);
  }
  
  
  /**
   *  This method return the three size object for given array of strings            
   * @param sizesSplit
   * @return
   */
  public static List<Size> getSizeObjects(String[] sizesSplit)
  {
    logger.log(Level.INFO, "Entering method.. getSizeObjects");
    // The array must have at least three elements; the list is returned in the order size, extend
    // size, max size.
    List<Size> sizes = new ArrayList<Size>(3);
    Size size = new Size();
    Size extendSize = new Size();
    size.setSizeValueString(sizesSplit[0]);
    extendSize.setSizeValueString(sizesSplit[1]);
    Size maxSize;
    // UNLIMITED, matched case-insensitively, becomes Long.MAX_VALUE bytes. Any other value, such
    // as 100M, is parsed like the first two parts.
    if(sizesSplit[2].equalsIgnoreCase("UNLIMITED"))
      maxSize = new Size(Long.MAX_VALUE, SizeUnitType.BYTES);
    else
    {
      maxSize = new Size();
      maxSize.setSizeValueString(sizesSplit[2]);
    }
    sizes.add(size);
    sizes.add(extendSize);
    sizes.add(maxSize);
    return sizes;
  }
  
  public static void updateRedoLogGroupsFileStorageLocWithUppercaseDBUniquename(DBSettings dbSettings) throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updateRedoLogGroupsFileStorageLocWithUppercaseDBUniquename for updating the DBUNIQUENAME in redolLog location");
    // Every member of every redo log group is checked. storageSettings must be non-null, and only
    // members whose location contains the token are rewritten.
    VariableCollectionUtil variableCollectionUtil = VariableCollectionUtil.getInstance();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    List<RedologGroupSettings> redoLogGroupSettingsList= storageSettings.getRedologGroupSettings();
    if(redoLogGroupSettingsList != null && !redoLogGroupSettingsList.isEmpty()){
      for(RedologGroupSettings redoLog : redoLogGroupSettingsList){
        List<RedologGroupSettings.Member> members = redoLog.getMembers();
        if(members != null && !members.isEmpty()){
          for(RedologGroupSettings.Member member : members){
            String memberLocation = member.getLocation();
            if(memberLocation != null && !memberLocation.isEmpty() && memberLocation.contains("{DB_UNIQUE_NAME}")){
              memberLocation = variableCollectionUtil.replaceVariables(memberLocation);
              member.setLocation(memberLocation);
            }
            memberLocation = "";
          }
        }
      }
    }
  }
  
  /**
   * Method to replace the {DB_UNIQUE_NAME} with UPPERCASE dbUniqueName 
   */
  public static void updateDatafileStorageLocWithUppercaseDBUniquename(DBSettings dbSettings)  throws AssistantException{
    logger.log(Level.INFO,"Entering method.. updateDatafileStorageLocWithUppercaseDBUniquename for updating the DBUNIQUENAME in datafile location");
    // Four lists are scanned: clone datafiles, clone tempfiles, struct-only datafiles of each
    // tablespace, and transportable datafiles. Null or empty lists are skipped, and only locations
    // with the token are rewritten.
    VariableCollectionUtil variableCollectionUtil = VariableCollectionUtil.getInstance();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    if(storageSettings != null){
      CloneDatafileSettings cloneDataFileSettings = storageSettings.getCloneDatafileSettings();
      if(cloneDataFileSettings != null){
        List<StorageDataFile> datafiles = cloneDataFileSettings.getDatafiles();
        if(datafiles != null && !datafiles.isEmpty()){
          for(StorageDataFile datafile : datafiles) {
            String datafileLocation = datafile.getLocation();
            if(datafileLocation != null && !datafileLocation.isEmpty() && datafileLocation.contains("{DB_UNIQUE_NAME}")){
              datafileLocation = variableCollectionUtil.replaceVariables(datafileLocation);
              datafile.setLocation(datafileLocation);
            }
            datafileLocation = "";
          }
        }
      }
      
      CloneTempfileSettings cloneTempFileSettings = storageSettings.getCloneTempfileSettings();
      if(cloneTempFileSettings != null){
        // update the uppercase db_UNIQUE_NAME variable in tempfile location
        List<StorageDataFile> tempfiles = cloneTempFileSettings.getTempfiles();
        if(tempfiles != null && !tempfiles.isEmpty()){
          for(StorageFile tempfile : tempfiles) {
            String tempfileLocation = tempfile.getLocation();
            if(tempfileLocation != null && !tempfileLocation.isEmpty() && tempfileLocation.contains("{DB_UNIQUE_NAME}")){
              tempfileLocation = variableCollectionUtil.replaceVariables(tempfileLocation);
              tempfile.setLocation(tempfileLocation);
            }
            tempfileLocation = "";
          }
        }
      }
      
      List<TablespaceSettings> tablespaceList = storageSettings.getTablespaceSettings();
      // update the uppercase db_UNIQUE_NAME variable in tablespace datafile location
      if(tablespaceList != null && !tablespaceList.isEmpty()){
        for(TablespaceSettings tablespace : tablespaceList){
          List<StructOnlyDatafileSettings> structOnlyDatafiles = tablespace.getDatafiles();
          if(structOnlyDatafiles != null && !structOnlyDatafiles.isEmpty()){
            for(StructOnlyDatafileSettings datafile : structOnlyDatafiles) {
              String datafileLocation = datafile.getLocation();
              if(datafileLocation != null && !datafileLocation.isEmpty() && datafileLocation.contains("{DB_UNIQUE_NAME}")){
                datafileLocation = variableCollectionUtil.replaceVariables(datafileLocation);
                datafile.setLocation(datafileLocation);
              }
              datafileLocation = "";
            }
          }
        }
      }
      List<StorageDataFile> transportableDatafiles = storageSettings.getTransportableDataFiles();
      if(transportableDatafiles != null && !transportableDatafiles.isEmpty()){
        for(StorageDataFile datafile : transportableDatafiles) {
          String datafileLocation = datafile.getLocation();
          if(datafileLocation != null && !datafileLocation.isEmpty() && datafileLocation.contains("{DB_UNIQUE_NAME}")){
            datafileLocation = variableCollectionUtil.replaceVariables(datafileLocation);
            datafile.setLocation(datafileLocation);
          }
          datafileLocation = "";
        }
      }
    }
  }
  
  /**
   * Downloads the template from cloud object storage when requested.
   * @param dbConfigToolSettings
   */
  public static void downloadTemplate(DBConfigToolSettings dbConfigToolSettings)
  { 
    // Acts only when templateFromCloud is passed with value true (case-insensitive) and a
    // non-empty opcConfigFile is given. It then reads the OPC configuration and wallet, checks
    // that the template exists in object storage, and downloads and decrypts it into the template
    // creation directory.
    if (AssistantApplicationHelper
        .isArgPassedFromCmdOrRsp("templateFromCloud"))
    {
      String templateName = AssistantApplicationHelper
        .getArgValueFromCmdOrRsp("templateName");
      String opcFile = AssistantApplicationHelper
        .getArgValueFromCmdOrRsp("opcConfigFile");
      String templateFromCloud = AssistantApplicationHelper
        .getArgValueFromCmdOrRsp("templateFromCloud");
      logger.log(Level.INFO, "TemplateName to download: "+templateName);
      if((templateFromCloud.equalsIgnoreCase("true")) && opcFile != null && !opcFile.isEmpty())
      {
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        // Check to prompt for RMAN Encryption Password from user
        String rmanDecryptPassword = AssistantApplicationHelper.
        getArgValueFromCmdOrRsp("rmanDecryptionPassword");
        // In silent mode the RMAN decryption password comes from the rmanDecryptionPassword
        // argument, or from a prompt when that argument is missing. Interactive mode relies on a
        // password already stored.
        if(isSilent)
        {
          if(null != rmanDecryptPassword && !rmanDecryptPassword.isEmpty())
          {
            dbConfigToolSettings.getDbConfigSettings().getDbSettings().setPassword(PasswordType.RMAN_ENCRYPTION_PASSWORD,rmanDecryptPassword);
          }
          else
          {
            DBCAPasswordsHelper.checkAndPromptRMANEncryptionPassword(dbConfigToolSettings);
          }
        }
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // Step 1: gets OpcConfigSettings object and sets OpcConfigFile
        RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Without RMAN config settings there is no OPC configuration to use, so the download is
        // skipped.
        if(rmanConfigSettings != null)
        {
          try
          { 
            OpcConfigSettings opcConfigSettings = rmanConfigSettings.getOpcConfigSettings();
            opcConfigSettings.setOpcConfigFile(opcFile);
            // Step 2: Read Opc Config file
            OpcConfigHelper.readOpcConfigFile(opcConfigSettings);
            // Step 3: reads opc wallet 
            OpcConfigHelper.processOpcWallet(dbConfigToolSettings, dbConfigSettings, dbSettings);
            // Existence is checked first, so a missing template gives a specific error instead of
            // a failed download.
            boolean templateExists = OpcConfigHelper.isTemplateExistsInObjectStorage(templateName,opcConfigSettings, dbSettings);
            if(templateExists)
            {
              String templateNameInOSS = OpcConfigHelper.getTemplateFileNameInObjectStorage(templateName, opcConfigSettings, dbSettings);
              logger.log(Level.INFO, "Template file name in object storage:"+templateNameInOSS);
              // The download goes into the default template creation directory of the current
              // Oracle home, where template handling later looks for it.
              OpcConfigHelper.downloadAndDecryptFileFromCloud(templateNameInOSS,
                                                              TemplateUtil.getInstance().getTemplateCreationDefaultDir(DBCAHome.getInstance().
                                                                                                                       getHome()),opcConfigSettings, dbSettings);
            }
            else
            {
              try{
              // A missing template is raised and handled at once through ExceptionManager.handle,
              // without leaving this method.
              throw new ValidationException(DBCAErrorCode.TEMPLATE_DOES_NOT_EXIST_ON_CLOUD_ERR,new Object[] { templateName });
              } catch (ValidationException e) {
                ExceptionManager.handle(e);
              }
            }
          }catch(AssistantException|SetupDriverException assistantException){
            // Failures while reading the OPC file or wallet, or while downloading, are logged and
            // not rethrown, so the caller continues without the template.
            logger.log(Level.WARNING, "Could not find the file",assistantException);
          }
        }
      } 
    }
    else
    {
      logger.log(Level.INFO, "templateFromCloud arg is not passed");
    }
  }

  protected static String getDefaultWorkingDirectory(String workDirSuffix) {
      // Example: Oracle base /u01/app/oracle with suffix 42 gives
      // /u01/app/oracle/cfgtoollogs/dbca/dbca_work_42. logDir and DBCA_LOG_DIR play no part in
      // this path.
      String oracleBase = DBCAHome.getInstance().getOracleBase();
      String workingDirectory = oracleBase + File.separator + "cfgtoollogs" + File.separator + "dbca" + File.separator +
              "dbca_work_"+ workDirSuffix;
      logger.log(Level.INFO, "DBConfigDriveHelper::getDefaultWorkingDirectory: "+workingDirectory);
      return workingDirectory;
  }

  public static String getPilotCheckPointDirectory() {
      // Always built from Oracle base as <base>/cfgtoollogs/dbca/checkpoints, whatever log
      // directory constructLogDirectory chose.
      logger.log(Level.INFO, "Using Pilot CheckPoint log directory");
      String oracleBase = DBCAHome.getInstance().getOracleBase();
      return oracleBase + File.separator + "cfgtoollogs" + File.separator +
          "dbca" + File.separator +  "checkpoints";
  }
}
