/*
 * Copies the template-management settings beans onto the shared Host singleton, its template
 * manager, clone attributes and common attributes, where later stages read them. mapBeans switches
 * on the template management type. For creation it picks a sub-mode from the creation type, sets
 * that mode, resolves template paths through variable substitution, derives the template name and
 * location, and then applies the archive-mode flags. For deletion it sets only the name, location
 * and cloud options. setPropsForCreateTemplateFromDB, and through it setGDBName, load the source
 * database identity and credentials for the two from-database modes, while setTemplateLoc records
 * a jar location and name when a path is given.
 */
package oracle.assistants.dbca.driver;

import java.io.File;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.ArchiveModeParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.ArchiveLogModeType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.HAManagedDBInfo;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.database.DatabaseType;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.CloneAttributes;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;

public class TemplateMgmtBeanMapper implements BeanMapper
{
  
  private static Logger logger = Logger.getLogger(TemplateMgmtBeanMapper.class.getName());
  
  public TemplateMgmtBeanMapper()
  {
  }
  
  /**
   * Reads the nested settings once up front, then writes everything to Host.getInstance(),
   * overwriting whatever earlier mapping left in the fields it touches. A template management type
   * other than create or delete leaves the host unchanged.
   */
  @Override
  public void mapBeans(DBConfigToolSettings dbConfigToolSettings)
  {
    
    DBConfigSettings        dbConfigSettings            = dbConfigToolSettings.getDbConfigSettings();
    DBSettings              dbSettings                  = dbConfigSettings.getDbSettings();
    TemplateConfigSettings  templateConfigSettings      = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings        templateCreationSettings    = templateConfigSettings.getTemplateCreationSettings();
    TemplateSettings        selectedTemplateSettings    = templateConfigSettings.getSelectedTemplateSettings();
    CommonBeanMapper        commonBeanMapper            = new CommonBeanMapper();
    Host                    host                        = Host.getInstance();
    
    switch (templateConfigSettings.getTemplateMgmtType())
    {
      case CREATE_TEMPLATE:
      {
        String sysDBAUserName = dbSettings.getSysDBAUserName();
        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        // The source database info is resolved before branching but is only handed on to
        // setPropsForCreateTemplateFromDB by the two from-database branches; the
        // template-from-template branch ignores it.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), 
          sysDBAUserName, sysDBAPassword);
        
        if (TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB == templateConfigSettings.getTemplateCreationType())
        {
          // mode: create clone template from database
          host.setModes(8);
          
          ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
                                            
          CommandLineArguments commandLineArguments = host.getCommandLineArguments();
          
          // Runs before the template location and name are set below, and for this creation type
          // it also records the jar location and the wallet password.
          setPropsForCreateTemplateFromDB(dbConfigSettings, dbInfo, sysDBAUserName, sysDBAPassword);
          
          File selectedTmpltFile = null;
          try
          {
            // The configured path may contain variables, which replaceVariables expands before the
            // File is built; an AssistantException goes to the exception manager.
            selectedTmpltFile = new File(VariableCollectionUtil.getInstance().replaceVariables
                (templateCreationSettings.getPath()));
          }
          catch (AssistantException e)
          {
            ExceptionManager.handle(e);
          }
          // The location is the parent directory with a separator appended, so
          // "/u01/tmpl/My_Clone.dbc" gives "/u01/tmpl/" on a Unix-style path.
          host.getTemplateManager().setDefaultTemplateLocation(selectedTmpltFile.getParent() + File.separator);
          String templateName = selectedTmpltFile.getName();
          // The name is cut at the first dot, not the last, and underscores become spaces:
          // "My_Clone.dbc" gives "My Clone", and "a.b.dbc" gives "a".
          if (templateName.indexOf('.') != -1)
            templateName = templateName.substring(0,templateName.indexOf('.'));
          templateName = templateName.replaceAll("_", " ");
          host.getTemplateManager().setCurrentTemplate(templateName, selectedTemplateSettings.isClone());
          commandLineArguments.setDataFileBackup(templateConfigSettings.isDataFileBackup());
          // Parallelism and maximum set size of 0 are treated as unset and leave the command-line
          // arguments untouched, while the compression flag is copied whenever preferences exist.
          if(configPreferenceSettings != null ){
            int rmanParallelism = configPreferenceSettings.getRmanParallelism();
            if(rmanParallelism != 0){
              commandLineArguments.setParallelism(Integer.toString(rmanParallelism));
            }
      
           // The Long returned here is unboxed for the comparison with 0 and then passed on as a
           // decimal string.
           Long  maxBackupSetSize = configPreferenceSettings.getMaxBackUpSetSizeInMB().getValueInMB();
           if(maxBackupSetSize != 0){
             commandLineArguments.setMaxSetSize(Long.toString(maxBackupSetSize));
           }
           commandLineArguments.setCompressBackup(configPreferenceSettings.isCompressBackup());
    
          }
          // The snapshot flag is only written when true, so a false value keeps whatever the
          // template manager already holds.
          if (templateCreationSettings.isSnapshotTemplate())
            host.getTemplateManager().setSnapshotTemplate(templateCreationSettings.isSnapshotTemplate());
          
          // Marks the upload attributes as a cloud template, then lets CommonBeanMapper fill in
          // the remaining cloud parameters from the full settings.
          if (templateConfigSettings.isCloudTemplate())
          {
            CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
            cloudUploadAttributes.setCloudTemplate(true);
            commonBeanMapper.mapParametersForCloudTemplate(dbConfigToolSettings, cloudUploadAttributes);
          }
          // A non-empty wallet root takes precedence over the wallet location; an empty or null
          // root falls back to the location. The passwords, transport secret and auto-login backup
          // flag are copied in every wallet case, and the KMS key OCID only when it is non-empty.
          boolean isTdeWalletConfigured = dbSettings.isIsTdeWalletConfigured();
          if(isTdeWalletConfigured)
          {
          if (dbSettings.getTdeWalletRoot()!=null && !dbSettings.getTdeWalletRoot().isEmpty()) {
            host.setTdeWalletRoot(dbSettings.getTdeWalletRoot());
          } else {
          host.setTdeWalletLocation(dbSettings.getTdeWalletLocation());
          }
          host.setTdeWalletPassword(dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD));
          host.setPdbTDEKeyTransportSecret(dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET));
          host.getTemplateManager().setBackupTDEWalletAsAsutoLogin(templateConfigSettings.isBackupTDEWalletAsAutoLogin());
          host.setTdeWalletConfigured(isTdeWalletConfigured);
          if (dbSettings.getTdeKMSKeyOCID() != null && !dbSettings.getTdeKMSKeyOCID().isEmpty()) {
            host.setTDEKMSKeyOCID(dbSettings.getTdeKMSKeyOCID());
          }
            
          }
        }
        else if (TemplateCreationType.CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB == templateConfigSettings.getTemplateCreationType())
        {
          // mode: create structure-only template from database
          host.setModes(16);
          // For this creation type setPropsForCreateTemplateFromDB skips the jar location and the
          // wallet password, and no backup, cloud or wallet settings are applied here.
          setPropsForCreateTemplateFromDB(dbConfigSettings, dbInfo, sysDBAUserName, sysDBAPassword);
          
          File selectedTmpltFile = null;
          try
          {
            selectedTmpltFile = new File(VariableCollectionUtil.getInstance().replaceVariables
                (templateCreationSettings.getPath()));
          }
          catch (AssistantException e)
          {
            ExceptionManager.handle(e);
          }
          host.getTemplateManager().setDefaultTemplateLocation(selectedTmpltFile.getParent() + File.separator);
          String templateName = selectedTmpltFile.getName();
          if (templateName.indexOf('.') != -1)
            templateName = templateName.substring(0,templateName.indexOf('.'));
          templateName = templateName.replaceAll("_", " ");
          host.getTemplateManager().setCurrentTemplate(templateName, selectedTemplateSettings.isClone());
        }
          else if(TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE == templateConfigSettings.getTemplateCreationType())
        {
            // mode: create template from template
            host.setModes(32);
            
            // The full common mapping runs first, and the CDB flag is then taken from the clone
            // datafile settings rather than from a connection to a source database.
            commonBeanMapper.mapBeans(dbConfigToolSettings);
            host.getCommonAttributes()
              .setIsCDB(dbSettings
                        .getStorageSettings()
                        .getCloneDatafileSettings()
                        .isCdb());
            CommandLineArgumentHandler cliArgHandler = CommandLineArgumentHandler.getInstance();
            // With both silent and copySeed passed, the creation settings stand in for the
            // selected template, so the source path, online-backup and snapshot flags read below
            // come from them, and the current template is later forced to clone.
            if(cliArgHandler.isArgumentPassed("silent") && cliArgHandler.isArgumentPassed("copySeed"))
            {
                // mode: copy seed from template in silent mode
                host.setModes(4);
                selectedTemplateSettings = templateCreationSettings;
            }
            else
            {
                // Use the jar file from the clone datafile settings when one is given
                StorageSettings storageSettings = dbSettings.getStorageSettings();
                // A jar file from the clone datafile settings is set on the template manager only
                // when it expands to a non-empty string; setTemplateLoc then separately records
                // the configured jar path on the clone attributes.
                if(storageSettings != null && storageSettings.getCloneDatafileSettings() != null)
                {
                    String jarFile = null;
                    try
                    {
                        jarFile = VariableCollectionUtil.getInstance().replaceVariables(
                            storageSettings.getCloneDatafileSettings().getJarFile());
                    }
                    catch (AssistantException e)
                    {
                        ExceptionManager.handle(e);
                    }
                    if(jarFile != null && !jarFile.isEmpty())
                    {
                        host.getTemplateManager().setJarFileName(jarFile);
                    }
                }
                // setTemplateLoc returns without changes when no jar file path is configured.
                setTemplateLoc(templateConfigSettings.getJarFilePath());
            }

            File selectedTmpltFile = null;
            try
              {
              selectedTmpltFile = new File(VariableCollectionUtil.getInstance().replaceVariables(selectedTemplateSettings.getPath()));
              }
            catch (AssistantException e)
              {
                ExceptionManager.handle(e);
              }
            host.getTemplateManager().setDefaultTemplateLocation(selectedTmpltFile.getParent() + File.separator);
            // Unlike the clone-from-database branch, these two flags are copied even when false.
            host.getTemplateManager().setOnlineBackupTemplate(selectedTemplateSettings.isOnlineBackupTemplate());
            host.getTemplateManager().setSnapshotTemplate(selectedTemplateSettings.isSnapshotTemplate());
            String templateName = selectedTmpltFile.getName();
            if (templateName.indexOf('.') != -1)
                templateName = templateName.substring(0,templateName.indexOf('.'));
            templateName = templateName.replaceAll("_", " ");
            host.getTemplateManager().setCurrentTemplate(templateName, selectedTemplateSettings.isClone());
            // Repeats the earlier argument check and must follow setCurrentTemplate, because it
            // edits the template object that call just installed.
            if(cliArgHandler.isArgumentPassed("silent") && cliArgHandler.isArgumentPassed("copySeed"))
            {
                host.getTemplateManager().getCurrentTemplate().setClone(true);
            }
            // The output directory, name and description come from the creation settings here; the
            // from-database branches set them inside setPropsForCreateTemplateFromDB instead.
            File templateCreationFile = null;
            try
            {
              templateCreationFile = new File(VariableCollectionUtil.getInstance().replaceVariables(templateCreationSettings.getPath()));
            }
            catch (AssistantException e)
            {
              ExceptionManager.handle(e);
            }
              host.setTemplateDirectory(templateCreationFile.getParent());
              host.setTemplateName(templateCreationSettings.getName());
              host.setTemplateDesc(templateCreationSettings.getDescription());
        }
        // Applies to all three creation types. Auto-archive is set only when archiving is enabled
        // and archive parameters exist, and it is true only for the AUTO log mode; otherwise it is
        // left as it was.
        InitParamAttributes initParamAttributes = host.getInitParamAttributes();
        initParamAttributes.setArchiveMode(dbSettings.getEnableArchive());
        if(dbSettings.getEnableArchive())
        {
          ArchiveModeParamSettings archiveModeParameters = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getArchiveModeParameters();
          if(null != archiveModeParameters)
            initParamAttributes.setAutoArchive(archiveModeParameters.getArchiveLogMode() == ArchiveLogModeType.AUTO);
        }
        break;
      }
        
      case DELETE_TEMPLATE:
      {
        // mode: delete template
        host.setModes(64);
        // The delete path is used as given, without variable substitution, before the same name
        // derivation as the create branches.
        File selectedTmpltFile = new File(selectedTemplateSettings.getPath());
        host.getTemplateManager().setDefaultTemplateLocation(selectedTmpltFile.getParent() + File.separator);
        String templateName = selectedTmpltFile.getName();
        if (templateName.indexOf('.') != -1)
          templateName = templateName.substring(0,templateName.indexOf('.'));
        templateName = templateName.replaceAll("_", " ");
        host.getTemplateManager().setCurrentTemplate(templateName, selectedTemplateSettings.isClone());
        if (templateConfigSettings.isCloudTemplate())
        {
          CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
          cloudUploadAttributes.setCloudTemplate(true);
          commonBeanMapper.mapParametersForCloudTemplate(dbConfigToolSettings, cloudUploadAttributes);
        }
        break;
      }
      // Any other template management type maps nothing.
      default:
        break;
    }
  }
  
  
  /**
   * Sets the host properties needed to create a template from an existing database.
   */
  private void setPropsForCreateTemplateFromDB(DBConfigSettings dbConfigSettings, DBInfo dbInfo, String sysDbaUserName, String sysDbaUserPwd)
  {
    Host host = Host.getInstance();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
    setGDBName(dbConfigSettings.getDbSettings(), sysDbaUserName, sysDbaUserPwd);

    // Every database type other than SIDB is treated as RAC, and the flag is written to both the
    // host and the common attributes.
    boolean isRAC = (dbInfo.getDatabaseType() != DatabaseType.SIDB ? true : false);
    host.setOPS(isRAC);
    host.getCommonAttributes().setOPS(isRAC);
    File templateCreationFile = null;
    try
    {
      templateCreationFile = new File(VariableCollectionUtil.getInstance().replaceVariables(templateCreationSettings.getPath()));
    }
    catch (AssistantException e)
    {
      ExceptionManager.handle(e);
    }
    host.setTemplateDirectory(templateCreationFile.getParent());
    host.setTemplateName(templateCreationSettings.getName());
    host.setTemplateDesc(templateCreationSettings.getDescription());
    // The jar location and wallet password apply to every creation type except structure-only, and
    // the wallet password is set only when it is non-empty.
    if (TemplateCreationType.CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB != templateConfigSettings.getTemplateCreationType())
    {
      setTemplateLoc(templateConfigSettings.getJarFilePath());
      
      // Set Wallet password
      String walletPwd = dbConfigSettings.getDbSettings().getPassword(PasswordType.WALLET_PASSWORD);
      if(walletPwd != null && !walletPwd.isEmpty())
        host.setWalletPassword(walletPwd);
    }
    // Copied for every from-database creation type, including structure-only.
    host.setOFAInTemplate(templateConfigSettings.isCreateTemplateWithOFA());
  }
  
  /**
   * Resolves the source database info again with the same credentials. The global name is the
   * source database name when that info is HA-managed, otherwise the configured global name, while
   * the credential service always uses the configured global name. The SID always comes from the
   * database info.
   */
  private void  setGDBName(DBSettings dbSettings, String sysDbaUserName, String sysDbaUserPwd)
  {
    Host host = Host.getInstance();
    CloneDatabaseBean cdbattr = host.getDBStorageAtributes().getCloneDatabaseBean();
    DBInfo          dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), sysDbaUserName, sysDbaUserPwd);
    CommonAttributes commonAttr = host.getCommonAttributes();
    String SID = dbInfo.getSID();
    if(dbInfo instanceof HAManagedDBInfo)
      commonAttr.setGDBName(dbSettings.getSourceDB());
    else
      commonAttr.setGDBName(dbSettings.getGdbName());
    commonAttr.setSID(SID);
    cdbattr.setSourceDBName(dbSettings.getSourceDB());
    // The SYS credentials go straight into the clone bean's fields and are also kept on the host
    // for the credential service.
    cdbattr.m_sysUserName = sysDbaUserName;
    cdbattr.m_sysPassword = sysDbaUserPwd;
    host.setCredService(dbSettings.getGdbName());
    host.setCredUser(sysDbaUserName);
    host.setCredPw(sysDbaUserPwd);
  }

  /**
   * Sets the jar file location and name from the given template path.
   */
  private void setTemplateLoc(String templateLoc)
  {
    // A null path means no jar settings are configured, so the clone attributes and clone database
    // bean keep their current values.
    if(null == templateLoc)
    {
      return;
    }
    
    Host        host        = Host.getInstance();
    CloneAttributes attr    = host.getCloneAttributes();
    
    CloneDatabaseBean cloneDBBean = host.getDBStorageAtributes().getCloneDatabaseBean();
    
    // An existing jar file is not replaced
    attr.m_bReplace = false;
    // The parent directory plus a separator and the bare file name are written to both the clone
    // attributes and the clone database bean, so "/stage/seed.dfb" gives the location "/stage/"
    // and the name "seed.dfb".
    File tmpltLocFile = new File(templateLoc);
    attr.m_jarFileLocation = tmpltLocFile.getParent() + File.separator;
    cloneDBBean.setJarFileLocation(tmpltLocFile.getParent() + File.separator);
    attr.m_jarFileName = tmpltLocFile.getName();
    cloneDBBean.setJarFileName(tmpltLocFile.getName());
  }
}
