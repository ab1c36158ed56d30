/*
 * Fills in transparent data encryption settings for a database being created, as one step in a
 * flow that exposes initialize, execute and transition hooks. All methods read and change the same
 * shared beans taken from the FlowContext, chiefly DBSettings with its init parameter collection
 * and ConfigPreferenceSettings with the tablespace encryption flags and maps. initialize defaults
 * the keystore type, wallet login type and encryption flags, and in silent mode prompts for
 * passwords. execute computes the wallet root and OKV paths. transition builds the per-tablespace
 * encryption maps and rewrites the TDE init parameters. setTDEInitParams writes tde_configuration
 * only when a wallet root is set, and initalizeTDEWalletRoot fills that root during execute, so
 * execute has to run before transition for a computed root to count.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEOKVHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 *
 * This is Action class for Provide TDE wallet settings like TDE Wallet Root Configuration and Algorithm for TDE Tablespace.
 *
 */
public class TDEWalletCreationAction extends DefaultAction {

  private static Logger logger = Logger.getLogger(TDEWalletCreationAction.class.getName() );
  /**
   * Value written into the tablespace_encryption init parameter, and also compared
   * case-insensitively against that parameter's existing value.
   */
  private static String AUTO_ENABLE = "AUTO_ENABLE";

  /**
   * Runs the defaulting steps in an order that matters: TDE is forced on when needed, then the
   * keystore type is defaulted, then passwords are prompted, then the login type and tablespace
   * flags are set. The password prompts happen only when the UI type is NONE, which is silent
   * mode.
   */
  @Override
  public void initialize(FlowContext flowContext) {

    logger.log(Level.INFO, "initialize: method begin..");
    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    // Both flags are read up front because the combination of a clone template and encrypted
    // datafiles is the only case in which TDE is turned on without being asked for.
    boolean isDataFilesEncrypted = dbSettings.getStorageSettings().getCloneDatafileSettings().isDatafilesEncrypted();
    boolean isCloneTemplateSelected = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();

    if(isCloneTemplateSelected && isDataFilesEncrypted) {
      BooleanType configureTDE = dbSettings.isConfigureTDE();
     
      //when configureTDE is not provided then configure TDE wallet forcefully.
      if(configureTDE == BooleanType.UNKNOWN) {
        // The bean and the local configureTDE are both set to TRUE, so the source wallet password
        // prompt below also fires in the forced case. The forced case also gets the wallet
        // password prompt later, because that check reads isConfigureTDE()
        // again.
        dbSettings.setConfigureTDE(BooleanType.TRUE);
        configureTDE = BooleanType.TRUE;
      }
    
      // When the source keystore opens by auto-login, no source wallet password is needed, so the
      // prompt is skipped even if TDE is on.
      if(isSilent && !DBServiceMgmtHelper.isSourceTDEAutoLogin(dbConfigSettings)){
        if(configureTDE == BooleanType.TRUE) {
          DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);
        }
      }
    }

    // This must run before the password check, because checkAndPromptForTDEAndHSMPassword branches
    // on the keystore type and this call replaces a null or UNKNOWN type with FILE.
    setTDEKeystoreConfigurationType(dbSettings);

    if(isSilent && dbSettings.isConfigureTDE() == BooleanType.TRUE){
      checkAndPromptForTDEAndHSMPassword(dbConfigToolSettings);
    }

    // Runs after setTDEKeystoreConfigurationType, which may already have chosen AUTO_LOGIN for
    // provider or EXTERNAL_HSM keystores. This call then fills in AUTO_LOGIN for any login type
    // that is still unset.
    setTDEWalletLoginTypeAndAlgorithm(dbSettings);
    // Sets the encrypt-all flags for CDB and PDB tablespaces, but only where the user supplied no
    // CDB tablespace map.
    setTDEEncryptionTablespacesArgs(dbConfigToolSettings);
  }

  /**
   *
   * @param dbConfigSettings
   */
  public void updateTablesapceEncryptionInitParams(DBConfigSettings dbConfigSettings) {
    // Reconciles the two tablespace encryption init parameters. When the home supports
    // tablespace_encryption, encrypt_new_tablespaces is dropped and tablespace_encryption is set
    // or adjusted. Otherwise encrypt_new_tablespaces receives a default value. Example: supported,
    // not a cloud home, tablespace_encryption absent gives an AUTO_ENABLE entry whose include flag
    // is off.
    logger.log(Level.INFO, "updateTablesapceEncryptionInitParams: method begin.. ");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    BooleanType encryptAllTablespaces = configPreferenceSettings.isEncryptAllTablespaces();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

    if(initParamCollection != null) {
      // decryptOnlyValue becomes true only when tablespace_encryption is both included and holds
      // DECRYPT_ONLY, compared without regard to case. It later chooses 'DDL' over 'ALWAYS'.
      boolean decryptOnlyValue = false;
      InitParamSettings tableSpaceEncryptionInitParam = initParamCollection.getInitParam("tablespace_encryption");
      if(tableSpaceEncryptionInitParam != null && tableSpaceEncryptionInitParam.getValue() != null && !tableSpaceEncryptionInitParam.getValue().isEmpty() &&
         tableSpaceEncryptionInitParam.getValue().equalsIgnoreCase("DECRYPT_ONLY") && tableSpaceEncryptionInitParam.isInclude()) {
        decryptOnlyValue = true;
      }

      // This flag decides which of the two parameters survives: tablespace_encryption when it is
      // supported, encrypt_new_tablespaces when it is not.
      boolean isTablespaceEncryptionParamSupported = TransparentDataEncryptionHelper.getInstance().isTablespaceEncryptionInitParamSupported();
      InitParamSettings encNewTbspParam = initParamCollection.getInitParam("encrypt_new_tablespaces");
      String encNewTbspParamValue = null;
      if(encNewTbspParam != null) {
        // encrypt_new_tablespaces is not needed when tablespace_encryption is supported
        if(isTablespaceEncryptionParamSupported) {
          // The whole entry is removed, not just excluded, so nothing later sees an
          // encrypt_new_tablespaces value.
          initParamCollection.removeInitParam(encNewTbspParam);
        } else {
          encNewTbspParamValue = encNewTbspParam.getValue();
          // Only an excluded or blank entry is overwritten, and an included non-blank value is
          // kept as given. Example: the entry is excluded and tablespace_encryption is included as
          // DECRYPT_ONLY, so the result is 'DDL'; without DECRYPT_ONLY it is 'ALWAYS'. The single
          // quotes are part of the stored value.
          if(!encNewTbspParam.isInclude() || ((encNewTbspParamValue == null) || encNewTbspParamValue.isEmpty())) {
            if(decryptOnlyValue) {
              initParamCollection.setInitParam("encrypt_new_tablespaces", "'DDL'");
            } else {
              initParamCollection.setInitParam("encrypt_new_tablespaces", "'ALWAYS'");
            }
          }
        }
      }

      if(isTablespaceEncryptionParamSupported) {
        // In a cloud home AUTO_ENABLE is set whatever the source held, and the include-flag
        // handling below is skipped.
        if(isOracleCloudEnv()) {
          initParamCollection.setInitParam("tablespace_encryption", AUTO_ENABLE);
        } else {
          //If param name not present in source then tagging param name as AUTO_ENABLE.
          if(tableSpaceEncryptionInitParam != null && tableSpaceEncryptionInitParam.isInclude()) {

            // An included AUTO_ENABLE value is switched off when the user gave no encrypt-all
            // choice (UNKNOWN). An explicit TRUE or FALSE keeps it included.
            if(tableSpaceEncryptionInitParam != null && tableSpaceEncryptionInitParam.getValue() != null && !tableSpaceEncryptionInitParam.getValue().isEmpty() &&
               tableSpaceEncryptionInitParam.getValue().equalsIgnoreCase(AUTO_ENABLE) && encryptAllTablespaces == BooleanType.UNKNOWN) {
              tableSpaceEncryptionInitParam.setInclude(false);
            }
          }
          else{
            // The entry is re-read after setting so its include flag can be turned off. This
            // leaves it in the collection with value AUTO_ENABLE but not included, the same end
            // state the branch above gives an included AUTO_ENABLE when the choice is UNKNOWN.
            initParamCollection.setInitParam("tablespace_encryption", AUTO_ENABLE);
            tableSpaceEncryptionInitParam = initParamCollection.getInitParam("tablespace_encryption");
            if(tableSpaceEncryptionInitParam != null) tableSpaceEncryptionInitParam.setInclude(false);
          }
        }
      }
    }
  }

  /**
   * This method checks if user has requested for TDE encryption for tablespaces. If so, check which type of tablespace encryption
   * the user requested for, and set the encrypt tablespaces flag accordingly
   * @param dbConfigToolSettings
   */
  public static void setTDEEncryptionTablespacesArgs(DBConfigToolSettings dbConfigToolSettings)
  {
    // This method only ever raises the flags to TRUE and never clears them. The on-premises path
    // of isEncryptionOfAllTableSpacesRequired returns true only when encryptAllTablespace is
    // already TRUE, and this block requires it not to be TRUE, so in practice the flags change
    // only through the cloud path of that check.
    logger.log(Level.INFO, "setTDEEncryptionTablespacesArgs: method begin.. ");

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String oracleHome = dbSettings.getOracleHome();
    // The cloud test here uses the database's own Oracle home.
    // isEncryptionOfAllTableSpacesRequired also consults isOracleCloudEnv, which checks the DBCA
    // home.
    OracleHome oracleHomeObj = OracleHomeUtil.getOracleHome(oracleHome);

    if(configPreferenceSettings != null) {
      BooleanType encryptAllTablespace = configPreferenceSettings.isEncryptAllTablespaces();
      BooleanType encryptPDBAllTablespace = configPreferenceSettings.isEncryptAllPDBTablespaces();
      Map<String, Boolean> tbspEncryptionMap = configPreferenceSettings.getEncryptionTablespaceMap();
      Map<String, Boolean> pdbTbspEncryptionMap = configPreferenceSettings.getEncryptionPDBTablespaceMap();

      boolean encryptionForAllTablespacesRequired = isEncryptionOfAllTableSpacesRequired(dbSettings, oracleHomeObj.isOracleCloud(), encryptAllTablespace);

      // A CDB map supplied by the user means tablespaces were chosen one by one, so the
      // all-tablespaces flag is not imposed over that choice.
      if(encryptionForAllTablespacesRequired && encryptAllTablespace != BooleanType.TRUE && tbspEncryptionMap == null) {
        logger.log(Level.INFO, "initialize encryptTablespaces argument with 'TRUE' for all TableSpaces of CDB$ROOT");
        configPreferenceSettings.setEncryptAllTablespaces(BooleanType.TRUE);

        // The PDB flag is raised only together with the CDB flag, and only when there is no PDB
        // map and the flag is not already TRUE.
        if(encryptPDBAllTablespace != BooleanType.TRUE && pdbTbspEncryptionMap == null) {
          logger.log(Level.INFO, "initialize encryptPDBTablespaces with 'TRUE' for all TableSpaces of PDB");
          configPreferenceSettings.setEncryptAllPDBTablespaces(BooleanType.TRUE);
        }
      }
    }
  }

  /**
   * Defaults the keystore type to FILE when it is null or UNKNOWN. It then sets the login type to
   * AUTO_LOGIN for provider-backed or EXTERNAL_HSM keystores when no login type is set. The second
   * test reads the local value captured before the defaulting, so when the type was null that step
   * is skipped. A login type that is already set is never changed.
   */
  public void setTDEKeystoreConfigurationType(DBSettings dbSettings) {

    logger.log(Level.INFO, "setTDEKeystoreConfigurationType: method begin..");
    TDEKeystoreConfigType tdeKeyStoreConfigType = dbSettings.getTdeKeystoreConfigType();

    // Set FILE as default keystoreconfigType if not provided.
    if(null == tdeKeyStoreConfigType || tdeKeyStoreConfigType == TDEKeystoreConfigType.UNKNOWN){
      logger.log(Level.INFO, "set TDEKeystoreConfigurationType to FILE");
      dbSettings.setTdeKeystoreConfigType(TDEKeystoreConfigType.FILE);
    }

    //To initialize TDE Wallet Login Type to AutoLogin(SSO) when keystore configType is a known key store provider or EXTERNAL_HSM.
    if(null == dbSettings.getTDEWalletLoginType() && tdeKeyStoreConfigType != null &&
       (TDEHelper.isKnownKeyStoreProviderConfigType(tdeKeyStoreConfigType) || tdeKeyStoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) ){
      logger.log(Level.INFO, "TDEKeystoreConfigurationType is OKV or KMS or EXTERNAL_HSM, intialize wallet type as autologin");
      dbSettings.setTDEWalletLoginType(TDEWalletLoginType.AUTO_LOGIN);
    }
  }

  /**
   * This Method is used to get the tableSpace Map to enable/disable tablespace encryption
   * @param dbConfigSettings
   * @param forPDBMap
   * @param mapForDefaultValues
   * @param enableEncryptionForAllTbsp
   * @return
   */
  public static Map<String, Boolean> initializeTbspWithEncryption(DBConfigSettings dbConfigSettings, boolean forPDBMap, boolean mapForDefaultValues, boolean enableEncryptionForAllTbsp)
  {
    // Derives the template kind and the cloud flag, then delegates. Any non-clone template counts
    // as structure-only. The cloud flag comes from an OracleHome built on the database's home, not
    // the DBCA home.
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    boolean isStructureOnlyTemplate = !dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();
    String oracleHome = dbSettings.getOracleHome();
    boolean isOracleCloud = new OracleHome(oracleHome).isOracleCloud();
    return initializeTbspWithEncryption(dbSettings, configPreferenceSettings, forPDBMap, mapForDefaultValues, enableEncryptionForAllTbsp,isStructureOnlyTemplate,isOracleCloud);
  }

  /**
   * This Method is used to get the tableSpace Map to enable/disable tablespace encryption
   * @param dbSettings
   * @param configPreferenceSettings
   * @param forPDBMap
   * @param mapForDefaultValues
   * @param enableEncryptionForAllTbsp
   * @param isStructureOnlyTemplate
   * @param isOracleCloud
   * @return
   */
  public static Map<String, Boolean> initializeTbspWithEncryption(DBSettings dbSettings, ConfigPreferenceSettings configPreferenceSettings, boolean forPDBMap, boolean mapForDefaultValues,
                                                                boolean enableEncryptionForAllTbsp, boolean isStructureOnlyTemplate, boolean isOracleCloud) {
    // Returns a map from tablespace name to encrypt flag, or null when skipped.
    // enableEncryptionForAllTbsp puts TRUE for every name found. mapForDefaultValues builds
    // defaults that differ between cloud and on-premises. With neither flag set, a CDB map comes
    // back empty, and a PDB map can hold only the USERS entry.
    logger.log(Level.INFO, "initializeTbspWithEncryption: method begin..");
    Map<String, Boolean> tbspMap = new HashMap<String, Boolean>();
    // Without a preference bean both flags stay UNKNOWN, which the checks below treat the same as
    // "not TRUE".
    BooleanType encryptAllTablespaces = BooleanType.UNKNOWN;
    BooleanType encryptAllPDBTablespaces = BooleanType.UNKNOWN;
    if(configPreferenceSettings != null) {
      encryptAllTablespaces = configPreferenceSettings.isEncryptAllTablespaces();
      encryptAllPDBTablespaces = configPreferenceSettings.isEncryptAllPDBTablespaces();
    }

    StorageSettings storageSettings = dbSettings.getStorageSettings();
    List<TablespaceSettings> tablespaceList = null;
    // When true, every tablespace defaults to encrypted. When false, the on-premises defaults
    // apply, and system, auxiliary, temporary and undo tablespaces default to unencrypted.
    boolean defaultValuesForCloudorOnprem = false;

    if(mapForDefaultValues) {
    //Double check and get all table space required or not from user input(edit and create).
     if(isEncryptionOfAllTableSpacesRequired(dbSettings, isOracleCloud, encryptAllTablespaces)) {
       defaultValuesForCloudorOnprem = true;
     }
    }

    // In default-values mode nothing is built unless the init parameters show tablespace
    // encryption as enabled. Callers then store the null result as the map.
    if(mapForDefaultValues && !(TDEHelper.isTablespceEncryptionEnabled(dbSettings.getInitParamCollection()))) {
      logger.log(Level.INFO, "initialize for encrypt property and tbspName Map will be skipped");
      return null;
    }

    // With manual tablespace encryption a map is built only if the all-tablespaces flag for the
    // requested container is TRUE. Example: forPDBMap false and encryptAllTablespaces UNKNOWN
    // returns null.
    if(DBCAInitParamHelper.isTablespaceEncryptionManual(dbSettings) && ((encryptAllTablespaces != BooleanType.TRUE && !forPDBMap) ||
       (encryptAllPDBTablespaces != BooleanType.TRUE && forPDBMap))) {
      logger.log(Level.INFO, "initialize for encrypt property and tbspName Map will be skipped");
      return null;
    }

    if(!forPDBMap) {
      logger.log(Level.INFO, "construct map for CDB$ROOT:");
      // Structure-only templates define their tablespaces directly, so names and kinds come from
      // the tablespace settings, not from datafiles.
      if(isStructureOnlyTemplate) {
        logger.log(Level.INFO, "update Map for Structure Only template");
        if(storageSettings != null) {
          logger.log(Level.INFO, "get list of tableSpaces");
          tablespaceList = storageSettings.getTablespaceSettings();
        }

        if(tablespaceList != null && !tablespaceList.isEmpty()) {
          logger.log(Level.INFO, "Reading tablespaceList and assining to default Map");
          for(TablespaceSettings tablespaceSettings : tablespaceList) {
            if(tablespaceSettings != null) {
              String tbsId = tablespaceSettings.getId();
              if(tbsId != null && !tbsId.isEmpty()) {
                if(enableEncryptionForAllTbsp) {
                  logger.log(Level.INFO, "update Map with tablespace;" + tbsId + " value:" + enableEncryptionForAllTbsp);
                  tbspMap.put(tbsId, enableEncryptionForAllTbsp);
                }
                else if(mapForDefaultValues) {
                  // The order of the two puts matters. Every name is first set to true, and the
                  // on-premises rule then overwrites selected names with false. Example:
                  // on-premises, SYSTEM goes true then false, while USERS stays true.
                  tbspMap.put(tbsId, true); //default for Cloud
                  if (!defaultValuesForCloudorOnprem) { //default for onprem
                    if(tablespaceSettings.isTemporary() || tablespaceSettings.isUndo() || tbsId.equalsIgnoreCase("SYSAUX") ||
                       tbsId.equalsIgnoreCase("SYSTEM")) {
                      logger.log(Level.INFO, "update Map with tablespace;" + tbsId + " value:false");
                      tbspMap.put(tbsId, false); //default for on-premise is false for selected tableSpace
                    }
                  }
                }
              }
            }
          }
        }
      }
      else {
        // Clone templates carry no tablespace definitions, so names come from the datafile and
        // tempfile lists. Several files of one tablespace simply rewrite the same key with the
        // same value.
        logger.log(Level.INFO, "update Map for Clone template");
        CloneDatafileSettings cloneDataFileSettings = storageSettings.getCloneDatafileSettings();
        if(cloneDataFileSettings != null) {
          logger.log(Level.INFO, "update map using CloneDataFiles for encrypt property");
          List<StorageDataFile> cloneDataFilesList = cloneDataFileSettings.getDatafiles();
          if(cloneDataFilesList != null) {
            for(StorageDataFile storageDataFile : cloneDataFilesList) {
              String tableSpacename = storageDataFile.getTablespace();
              if(tableSpacename != null && !tableSpacename.isEmpty()) {
                if(enableEncryptionForAllTbsp) {
                  logger.log(Level.INFO, "update Map with tablespace;" + tableSpacename + " value:" + enableEncryptionForAllTbsp);
                  tbspMap.put(tableSpacename, enableEncryptionForAllTbsp);
                }
                else if(mapForDefaultValues) {//initializing for first time
                  // Same true-then-false overwrite as in the structure-only branch, but the kind
                  // is judged from each file's content type, not from tablespace settings.
                  tbspMap.put(tableSpacename, true); // default for Cloud
                  if (!defaultValuesForCloudorOnprem) { //default for onprem
                    if((storageDataFile.getStorageFileContentType() == StorageContentType.TEMPORARY) ||
                       (storageDataFile.getStorageFileContentType() == StorageContentType.UNDO) ||
                       tableSpacename.equalsIgnoreCase("SYSAUX") || tableSpacename.equalsIgnoreCase("SYSTEM")) {
                      logger.log(Level.INFO, "update Map with tablespace;" + tableSpacename + " value:false");
                      tbspMap.put(tableSpacename, false); //default for on-premise is false for selected tableSpace
                    }
                  }
                }
              }
            }
          }
        }

        // Tempfiles are read after datafiles. In default-values mode they are added only
        // on-premises, as false. With cloud defaults a tablespace known only from tempfiles gets
        // no entry at all.
        CloneTempfileSettings cloneTempfileSettings = storageSettings.getCloneTempfileSettings();
        if(cloneTempfileSettings != null) {
          logger.log(Level.INFO, "update map using cloneTempfileSettings for encrypt property");
          List<StorageDataFile> cloneTempFilesList = cloneTempfileSettings.getTempfiles();
          if(cloneTempFilesList != null) {
            for(StorageDataFile storageDataFile : cloneTempFilesList) {
              String tableSpacename = storageDataFile.getTablespace();
              if(tableSpacename != null && !tableSpacename.isEmpty()) {
                if(enableEncryptionForAllTbsp) {
                  logger.log(Level.INFO, "update Map with tablespace;" + tableSpacename + " value:" + enableEncryptionForAllTbsp);
                  tbspMap.put(tableSpacename, enableEncryptionForAllTbsp);
                }
                else if(mapForDefaultValues) {//initializing for first time
                  if (!defaultValuesForCloudorOnprem) { //default for onprem
                    logger.log(Level.INFO, "update Map with tablespace;" + tableSpacename + " value:false");
                    tbspMap.put(tableSpacename, false); //default for on-premise is false for selected tableSpace
                  }
                }
              }
            }
          }
        }
      }
    }
    else {
      logger.log(Level.INFO, "construct map for PDB:");
      logger.log(Level.INFO, "get PDB DataFiles");
      // One map serves all PDBs and is keyed by tablespace name only. The same name in two PDBs
      // shares one entry, and the last value written wins.
      List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
      if((null != pdbSettingsList) && !pdbSettingsList.isEmpty()) {
        logger.log(Level.INFO, "update PDB DataFiles with encrypt property");
        for(PDBSettings pdbSettings : pdbSettingsList) {
          if(pdbSettings != null && pdbSettings.getDataFiles() != null && !pdbSettings.getDataFiles().isEmpty()) {
            // Default values for PDB tablespaces are produced only on a 19 or higher home. On an
            // older home, default-values mode adds nothing here apart from the USERS entry below.
            boolean isDBHome19orHigher = DBCAHome.getInstance().isVersion19OrHigher();
            for(StorageDataFile storageDataFile : pdbSettings.getDataFiles()) {
              String tableSpacename = storageDataFile.getTablespace();
              if(tableSpacename != null && !tableSpacename.isEmpty()) {

                if(enableEncryptionForAllTbsp) {
                  logger.log(Level.INFO, "update Map with tablespace;" + tableSpacename + " value:" + enableEncryptionForAllTbsp);
                  tbspMap.put(tableSpacename, enableEncryptionForAllTbsp);
                }
                else if(mapForDefaultValues && isDBHome19orHigher) {
                  tbspMap.put(tableSpacename, true); //default for cloud
                  if (!defaultValuesForCloudorOnprem) { //default for onprem 
                    // Unlike the CDB branches, the on-premises PDB defaults exclude only temporary
                    // and undo files, so SYSTEM and SYSAUX stay true.
                    if((storageDataFile.getStorageFileContentType() == StorageContentType.TEMPORARY) ||
                       (storageDataFile.getStorageFileContentType() == StorageContentType.UNDO)) {
                      logger.log(Level.INFO, "update Map with tablespace;" + tableSpacename + " value:false");
                      tbspMap.put(tableSpacename, false); //default for on-premise is false for selected tableSpace
                    }
                  }
                }
              }
            }

            // Enable encryption for the USERS tablespace of every PDB whose container id is not 2.
            if(pdbSettings.getContainerDBId() != 2) {
              logger.log(Level.INFO, "update Map with tablespace;USERS value:true");
              tbspMap.put("USERS", Boolean.TRUE);
            }
          }
        }
      }
    }

    return tbspMap;
  }

  /**
   * This method checks whether encryption is required for all tablespaces
   * @param dbSettings
   * @param isOracleCloud
   * @param userProvidedEncryptAllTablespace
   * @return
   */
  public static boolean isEncryptionOfAllTableSpacesRequired(DBSettings dbSettings, boolean isOracleCloud, BooleanType userProvidedEncryptAllTablespace) {
    // On-premises, this returns true only when the user asked for TRUE and tablespace_encryption
    // exists and is not included as DECRYPT_ONLY. Example: TRUE with the parameter absent gives
    // false. In the cloud branch the user's value is ignored.
    logger.log(Level.INFO, "isEncryptionOfAllTableSpacesRequired:: method begin..");

    boolean isEncryptAllTablespaces = false;
    // With no settings there is nothing to inspect, so the answer is false.
    if(dbSettings == null) {
      return isEncryptAllTablespaces;
    }

    logger.log(Level.INFO, "isEncryptionOfAllTableSpacesRequired::Is Oracle Cloud: " + isOracleCloud);
    if(!isOracleCloud) {
    	logger.log(Level.INFO, "dbca session:onPrem env");
      if(dbSettings != null) {
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        //initParam tablespace_encryption may not be present.
        if(initParamCollection != null && (initParamCollection.getInitParam("tablespace_encryption") != null)) {
          InitParamSettings tableSpaceEncryptionInitParam = initParamCollection.getInitParam("tablespace_encryption");
          // Example: the user gives TRUE and the parameter is included with decrypt_only in any
          // letter case, which gives false. The same value with the include flag off gives true.
          if(userProvidedEncryptAllTablespace == BooleanType.TRUE && (tableSpaceEncryptionInitParam.getValue() != null) && !tableSpaceEncryptionInitParam.getValue().isEmpty() &&
             tableSpaceEncryptionInitParam.getValue().equalsIgnoreCase("DECRYPT_ONLY") && tableSpaceEncryptionInitParam.isInclude()) {
            isEncryptAllTablespaces = false;
          }
          else if(userProvidedEncryptAllTablespace == BooleanType.TRUE) {
            isEncryptAllTablespaces = true;
          }
        }
      }
    }
    else {
    	logger.log(Level.INFO, "Cloud Environment...");
      // Both the caller's cloud flag and isOracleCloudEnv must agree, and the home must be at
      // least the 19.16 release update, for everything to be encrypted.
      boolean isDBHome1916RUorHigher = DBCAHome.getInstance().isVersion1916RUOrHigher();
      boolean isCloudEnv = isOracleCloudEnv();
      if(isCloudEnv && isDBHome1916RUorHigher) {
        //all tablespaces are encrypted in the cloud.
        isEncryptAllTablespaces = true;
      }
    }

    logger.log(Level.INFO, "flag isEncryptAllTablespaces:" + isEncryptAllTablespaces);
    return isEncryptAllTablespaces;
  }

  /**
   * This is utility method to check whether the DBCA home is an oracle cloud DB home
   * @return boolean
   */
  public static boolean isOracleCloudEnv() {
    // Checks the DBCA home through ClusterUtils. Any Throwable from that check is logged as a
    // warning and the result stays false, so a failed check is treated like an on-premises home.
    logger.log(Level.INFO, "Entering method isOracleCloudEnv ..");

    boolean isOracleCloudEnv = false;
    String oracleHome = DBCAHome.getInstance().getHome();
    ClusterUtils clusterUtils = ClusterUtils.getInstance();
    try {
      if(clusterUtils.isOracleCloud(oracleHome)) {
        isOracleCloudEnv = true;
      }
    }
    catch(Throwable e) {
      logger.log(Level.WARNING, "Unable to identify cluster type ", e);
    }

    return isOracleCloudEnv;
  }

  /**
   * This method will try to set the TDE Wallet Login
   * Auto_Login for DBCA_Session
   */
  public void setTDEWalletLoginTypeAndAlgorithm(DBSettings dbSettings) {
    // Sets only the wallet login type, defaulting it to AUTO_LOGIN when unset. The algorithm is
    // applied separately by setTdeAlgorithmType during execute.
    logger.log(Level.INFO, "setTDEWalletLoginTypeAndAlgorithm: method begin..");
    if(null == dbSettings.getTDEWalletLoginType() || dbSettings.getTDEWalletLoginType().equals("")) {
      dbSettings.setTDEWalletLoginType(TDEWalletLoginType.AUTO_LOGIN);
    }
  }

  /**
   * Computes the wallet root first, then applies the encryption algorithm, then sets the OKV paths
   * for a CDB snapshot clone that uses an OKV keystore.
   */
  @Override
  public void execute(FlowContext flowContext) {
    logger.log(Level.INFO, "execute: method begin..");

    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    // Fills the wallet root and possibly the OKV home. setTDEInitParams reads the wallet root
    // later, in transition.
    initalizeTDEWalletRoot(dbConfigSettings);
    setTdeAlgorithmType(dbSettings);

    SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
    // Missing snapshot clone settings are treated as "no CDB snapshot clone", so the OKV path
    // setup is skipped.
    boolean isCreateCDBSnapshotClone = (snapshotCloneSettings != null) ? snapshotCloneSettings.isCreateCDBSnapshotClone() : false;
    OKVConfigSettings okvConfigSettings = dbConfigSettings.getOKVConfigSettings();

    //Initialize OKV paths for a CDB snapshot clone session with OKV keystore.
    if(isCreateCDBSnapshotClone && dbSettings.getTdeKeystoreConfigType() != null && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV){
       TDEOKVHelper.initializeOKVPaths(okvConfigSettings, dbSettings);
    }
  }

  /**
   * Builds the tablespace maps before rewriting the init parameters. The map builder decides from
   * tablespace_encryption as it stood before updateTablesapceEncryptionInitParams changes it. The
   * route is always SUCCESS.
   */
  @Override
  public Route transition(FlowContext flowContext) {
    logger.log(Level.INFO, "transition: method begin..");
    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    setEncryptTablespacesProperty(dbConfigSettings);
    setTDEInitParams(dbConfigSettings);
    return Route.SUCCESS;
  }

  /**
   * Delegates to TDEHelper with the chosen algorithm, the init parameter collection to update and
   * the database's Oracle home.
   */
  void setTdeAlgorithmType(DBSettings dbSettings) {
    TDEHelper.setTdeAlgorithmType(dbSettings.getTdeAlgorithmType(), dbSettings.getInitParamCollection(),
      dbSettings.getOracleHome());
  }

  /**
   * This method is used to prompt TDE wallet and HSM password.
   * If the current or old config_type is EXTERNAL_HSM, it prompts for the HSM password.
   * For a known key store provider or HSM config_type, the HSM password is set
   * to the TDE wallet password.
   * @param dbConfigToolSettings
   */
  public static void checkAndPromptForTDEAndHSMPassword(DBConfigToolSettings dbConfigToolSettings) {
    // The wallet password is settled first because the provider and HSM branch copies it into the
    // HSM password. EXTERNAL_HSM, whether the current or the old type, is tested first and gets
    // its own HSM password prompt. With a null keystore type only the wallet password is handled.
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
    if(dbSettings.getTdeKeystoreConfigType() != null) {
      TDEKeystoreConfigType oldTDEKeystoreConfigType = dbConfigSettings.getTDEConfigSettings().getOldTDEKeystoreConfigType();

      if((dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.EXTERNAL_HSM) ||
         (oldTDEKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM)) {
        DBCAPasswordsHelper.checkAndPromptTDEHSMPassword(dbConfigToolSettings);
      }
      else if(TDEHelper.isKnownKeyStoreProviderConfigType(dbSettings.getTdeKeystoreConfigType()) ||
              (dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.HSM)) {
        dbSettings.setPassword(PasswordType.TDE_HSM_PASSWORD, dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD));
      }
    }
  }

  /**
   *
   * @param dbConfigSettings
   */
  void setEncryptTablespacesProperty(DBConfigSettings dbConfigSettings) {
    // Acts only when the user gave no encrypt-all choice and the template is not a clone with
    // encrypted datafiles, which initialize already forces to TDE. Missing maps are then filled
    // with defaults, or the PDB map is derived from a user-supplied CDB map.
    logger.log(Level.INFO, "setEncryptTablespacesProperty: method begin..");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    boolean isDataFilesEncrypted = dbSettings.getStorageSettings().getCloneDatafileSettings().isDatafilesEncrypted();
    boolean isCloneTemplateSelected = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();
    Map<String, Boolean> tbspEncryptionMap = null;
    Map<String, Boolean> pdbTbspEncryptionMap = null;
    BooleanType encryptAllTablespace = BooleanType.UNKNOWN;
    BooleanType encryptPDBAllTablespace = BooleanType.UNKNOWN;

    if(configPreferenceSettings != null) {
      encryptAllTablespace = configPreferenceSettings.isEncryptAllTablespaces();
      encryptPDBAllTablespace = configPreferenceSettings.isEncryptAllPDBTablespaces();
      tbspEncryptionMap = configPreferenceSettings.getEncryptionTablespaceMap();
      pdbTbspEncryptionMap = configPreferenceSettings.getEncryptionPDBTablespaceMap();
    }

    if(encryptAllTablespace == BooleanType.UNKNOWN && ((!isCloneTemplateSelected ||
                                                      (isCloneTemplateSelected && !isDataFilesEncrypted)))) {
      logger.log(Level.INFO, "initialize map with encrypt property for clone(Non-Datafile encypted) or Custom template");
      if(tbspEncryptionMap == null) {
        logger.log(Level.INFO, "initialize map with encrypt property to the default TableSpaces for CDB$ROOT");
        // The result may be null when defaults are skipped, and that null is stored. The PDB
        // defaults below are still attempted in that case.
        tbspEncryptionMap = initializeTbspWithEncryption(dbConfigSettings, false, true, false);
        configPreferenceSettings.setEncryptionTablespaceMap(tbspEncryptionMap);
        if(encryptPDBAllTablespace == BooleanType.UNKNOWN && pdbTbspEncryptionMap == null) {
          logger.log(Level.INFO, "initialize map with encrypt property to the default TableSpaces for PDB");
          pdbTbspEncryptionMap = initializeTbspWithEncryption(dbConfigSettings, true, true, false);
          configPreferenceSettings.setEncryptionPDBTablespaceMap(pdbTbspEncryptionMap);
        }
      }
      else if(tbspEncryptionMap != null && encryptPDBAllTablespace == BooleanType.UNKNOWN && pdbTbspEncryptionMap == null) {
        logger.log(Level.INFO, "initialize PDB map with encrypt property of CDB$ROOT map");
        // The PDB map is a separate HashMap filled from the CDB map, so later edits to one map do
        // not change the other.
        pdbTbspEncryptionMap = new HashMap<String, Boolean>();
        pdbTbspEncryptionMap.putAll(tbspEncryptionMap);
        configPreferenceSettings.setEncryptionPDBTablespaceMap(pdbTbspEncryptionMap);
      }
    }
  }

  /**
   *
   * @param dbConfigSettings
   */
  void setTDEInitParams(DBConfigSettings dbConfigSettings) {

    // Only a home at 12.2.0.1.0 or later, where the comparison is zero or more, gets tablespace
    // parameter handling. Only a strictly later home with a wallet root gets tde_configuration.
    // The heartbeat block runs at any version.
    logger.log(Level.INFO, "setTDEInitParams: method begin..");

    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    DBCAHome dbcaHome = DBCAHome.getInstance();
    TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
    int versionCompareVal = dbcaHome.compareTwoDigitVersion(dbcaHome.getVersion(), "12.2.0.1.0");
    if(versionCompareVal >= 0) {
      if(versionCompareVal  > 0 && (dbSettings.getTdeWalletRoot() != null && !dbSettings.getTdeWalletRoot().isEmpty())) {
        InitParamSettings tdeInitParam = initParamCollection.getInitParam("tde_configuration");
        // Only an existing entry with a blank value is filled. An absent tde_configuration is not
        // added, and a non-blank value is kept. Example: a FILE keystore gives
        // keystore_configuration=FILE.
        if(tdeInitParam != null && (tdeInitParam.getValue() == null || tdeInitParam.getValue().isEmpty() )) {
          String tdeKeyConfigType = "";
          // Provider-backed keystores are written as OKV on a 12.2 or higher home, otherwise as
          // HSM.
          if(TDEHelper.isKnownKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
            if(DBCAHome.getInstance().isVersion122OrHigher()) {
              tdeKeyConfigType = TDEKeystoreConfigType.OKV.toString();
            }
            else {
              tdeKeyConfigType = TDEKeystoreConfigType.HSM.toString();
            }
          }
          else if(tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM){
             tdeKeyConfigType = TDEKeystoreConfigType.EXTERNAL_HSM.toString();
          }
          else {
            tdeKeyConfigType = TDEKeystoreConfigType.FILE.toString();
          }

          logger.log(Level.INFO, "setTDEInitParams: setting " + tdeKeyConfigType + " to tde_configuration");
          initParamCollection.setInitParam("tde_configuration", "keystore_configuration=" + tdeKeyConfigType);
        }
      }
      updateTablesapceEncryptionInitParams(dbConfigSettings);
    }
    //Set heartbeat config & heartbeat period multiplier parameters to AUTOCONNECT and 200 respectively.
    if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)
       && !dbConfigSettings.getTDEConfigSettings().isUseDefaultHeartbeatConfig()) {
      // The parameter name is chosen by InitParamHelper for this home.
      String heartbeatConfigParam = InitParamHelper.getInstance().getHeartbeatConfigParameter(DBCAHome.getInstance());
      InitParamSettings heartbeatConfig = initParamCollection.getInitParam(heartbeatConfigParam);
      // An included entry is kept as it is. A missing or excluded one leads to a new included
      // entry with value AUTOCONNECT being added.
      if(heartbeatConfig == null || !heartbeatConfig.isInclude()) {
        // createInitParam can return null, in which case nothing is added.
        heartbeatConfig = InitParamCollectionUtil.getInstance().createInitParam(heartbeatConfigParam, "AUTOCONNECT");
        if(heartbeatConfig != null) {
          heartbeatConfig.setInclude(true);
          initParamCollection.addInitParam(heartbeatConfig);
        }
      }

      String heartbeatPeriodMultiplierParam = InitParamHelper.getInstance().getHeartbeatPeriodMultiplierParameter(DBCAHome.getInstance());
      InitParamSettings heartbeatPeriodMultiplier = initParamCollection.getInitParam(heartbeatPeriodMultiplierParam);
      if(heartbeatPeriodMultiplier == null || !heartbeatPeriodMultiplier.isInclude()) {
        // Same rule as the heartbeat entry: only a missing or excluded multiplier gets a new
        // included value of 200.
        heartbeatPeriodMultiplier = InitParamCollectionUtil.getInstance().createInitParam(heartbeatPeriodMultiplierParam, "200");
        if(heartbeatPeriodMultiplier != null) {
          heartbeatPeriodMultiplier.setInclude(true);
          initParamCollection.addInitParam(heartbeatPeriodMultiplier);
        }
      }
    }
  }

  /**
   * This method initalizes TDE Walletroot param
   * @param dbConfigSettings
   */
  public void initalizeTDEWalletRoot( DBConfigSettings dbConfigSettings) {
    // When a wallet location or root is already given, only the OKV home may be derived, as
    // root/okv. Otherwise a root is computed: from the OKV home, beside the password file or in an
    // ExaScale vault for non-single-instance setups, or from a default folder.
    logger.log(Level.INFO, "initalizeTDEWalletRoot: method begin..");
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String tdeWalletLocation = "";
    OKVConfigSettings okvConfigSettings =  dbConfigSettings.getOKVConfigSettings();
    // A null config type counts as single instance, and any other non-SI type takes the
    // password-file branch.
    boolean isRAC =  ((null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() != DBConfigType.SI));

     // if TDE Wallet Location or Wallet Root is provided
    if(  (null != dbSettings.getTdeWalletLocation() && !dbSettings.getTdeWalletLocation().isEmpty())
      || (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty())
      ){
     if(dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV && ( okvConfigSettings.getOKVHomeLocation() == null ||  okvConfigSettings.getOKVHomeLocation().isEmpty())) {
        // Example: root R with an OKV keystore and no OKV home gives R, the platform separator and
        // okv. With only a wallet location and no root, nothing is derived.
        String okvHomeLocation = (dbSettings.getTdeWalletRoot() != null && !dbSettings.getTdeWalletRoot().isEmpty()) ? dbSettings.getTdeWalletRoot() + File.separator + "okv" : null;
        if(okvHomeLocation != null && okvHomeLocation.length() > 0) {
          // Passing the path through java.io.File normalizes its form, for example by collapsing
          // repeated separators.
          okvHomeLocation = new File(okvHomeLocation).getPath();
          okvConfigSettings.setOKVHomeLocation(okvHomeLocation);
          logger.log(Level.INFO, "okv home location value:" + okvHomeLocation);
        }
      }
    }
    else{
        if((dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV)  && !dbConfigSettings.getOKVConfigSettings().isRetainWalletLocation() && okvConfigSettings.getOKVHomeLocation() != null &&
           !okvConfigSettings.getOKVHomeLocation().isEmpty()) {
          // The wallet location derived from the OKV home is stepped up one level with getParent,
          // and that parent directory becomes the root.
          tdeWalletLocation = TDEOKVHelper.getTDEWalletLocationFromOKVHOmeLocation(okvConfigSettings.getOKVHomeLocation());
          File file = new File(tdeWalletLocation);
          tdeWalletLocation = file.getParent();
        }
        else if(isRAC) {
          String pwdFileLocation = dbSettings.getPasswordFileLocation();
          if(null != pwdFileLocation && ! pwdFileLocation.isEmpty()) {
            // ExaScale
            if(DBStorageLocationHelper.isExaScalePath(pwdFileLocation)) {
              // The default folder is used unless both a cluster GUID and a vault name are found.
              // Then the root becomes vault, GUID and DB unique name joined with separators.
              tdeWalletLocation = DBStorageLocationHelper.getWalletRootParamFolderInVars();
              String clusterGUIDForVault = HAUtils.getInstance(DBCAHome.getInstance().getHome()).getClusterGUIDForExaScaleVault();
              if(null != clusterGUIDForVault && !(clusterGUIDForVault.isEmpty())) {
                String vaultName = DBStorageLocationHelper.getVaultNameFromLocation(pwdFileLocation);
                if(null != vaultName && !(vaultName.isEmpty())) {
                  tdeWalletLocation= vaultName + File.separator + clusterGUIDForVault + File.separator +  dbSettings.getDBUniqueName();
                }
              }
            } else {
              // Example: a password file in directory D gives D followed by wallet_root.
              File file = new File(dbSettings.getPasswordFileLocation());
              tdeWalletLocation = file.getParent() + File.separator + "wallet_root";
            }
          }
          else {
            // The location stays empty here, so the root is left unset.
            logger.log(Level.WARNING, "pwdFileLocation is null or empty, failed to intialize tdeWalletRoot value");
          }
          }
      else {
          logger.log(Level.INFO, "For Non-OPS env when wallet location is not provided and constructing the same");
          tdeWalletLocation = DBStorageLocationHelper.getWalletRootParamFolderInVars();
      }
      // A null location (getParent can return one) or an empty location leaves any existing wallet
      // root untouched.
      if(tdeWalletLocation != null && tdeWalletLocation.length() > 0) {
        File file = new File(tdeWalletLocation);
        dbSettings.setTdeWalletRoot(file.getPath());
        logger.log(Level.INFO, "tde wallet location value:" + tdeWalletLocation);
      }
    }
  }
}
