/*
 * Translates the tool's parsed settings for a pluggable-database management operation into the
 * attribute beans held by the Host singleton, which later stages read. mapBeans opens a DBInfo for
 * the source database and lets CommonBeanMapper fill the shared values first. It then takes the
 * first PDBSettings entry, creates the PluggableDatabaseBean in the storage attributes if none
 * exists, and branches on the management type (configure, create, delete, unplug) to set the host
 * mode and the fields for that operation. For archive and file-set creation it also rebuilds the
 * tablespace and datafile beans through mapMetaDataStorageDatafile. Every result is written into
 * objects reached through Host, so this mapping must run before anything reads those attributes.
 */
package oracle.assistants.dbca.driver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEWalletMode;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.PDBFileLocationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.TarUtil;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * Implementation to map values from DBConfigToolsettings bean to
 * Dbca specific model bean(pdbAttr). This will be used for
 * Management flow of PDB.
 */
public class PDBMgmtBeanMapper implements BeanMapper
{
  private static final Logger logger = Logger.getLogger(PDBMgmtBeanMapper.class.getName());

  public PDBMgmtBeanMapper()
  {
    super();
  }

  @Override
  public void mapBeans(DBConfigToolSettings dbConfigToolSettings)
  {
    // Host is a process-wide instance, and every setter below changes state reached through it
    // rather than a local copy.
    Host host = Host.getInstance();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    // The database named by getSourceDB is the container being managed; DBInfo is opened with the
    // SYSDBA user name and its stored password.
    String dbName = dbSettings.getSourceDB();
    String oracleHome = DBCAHome.getInstance().getHome();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome,
                                            dbName,
                                            dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    
    // Map common info
    CommonBeanMapper commonBeanMapper = new CommonBeanMapper();
    // The common mapping runs before everything PDB-specific, so the per-operation setters below
    // are applied after whatever common values it writes.
    commonBeanMapper.mapBeans(dbConfigToolSettings);
    
    // Map common info for selected DB
    commonBeanMapper.mapBeansForSelectedDB(dbConfigToolSettings, dbInfo);
    
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    DatabaseStorageAttributes storageAttr = host.getDBStorageAtributes();
    CommonAttributes commonAttr = host.getCommonAttributes();

    commonAttr.setLocalUndoEnabled(dbSettings.isLocalUndoEnabled());
    commonAttr.setPDBParallelism(pdbConfigSettings.getPDBParallelism());

    // Only the first PDBSettings entry is used. A null or empty list logs a severe message and
    // returns, leaving only the common mapping and the undo and parallelism values set just above.
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();

    PDBSettings pdbSettings = null;
    if (pdbSettingsList != null && pdbSettingsList.size() > 0)
      pdbSettings = pdbSettingsList.get(0);
    if (pdbSettings == null)
    {
      logger.log(Level.SEVERE,"PDBSettings object is null for pdb management flow. So not mapping any of the bean values");
      return;
    }

    PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
    // An existing bean in the storage attributes is reused; mapPDB builds one only when none is
    // present, so a repeated call keeps the earlier bean and just reapplies the per-operation
    // fields below.
    if (pdbAttr == null)
    {
      pdbAttr = commonBeanMapper.mapPDB(pdbSettings, dbSettings,
                                                  dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD),
                                                  pdbConfigSettings.getPdbAdminUser());
      storageAttr.setPluggableDatabaseBean(pdbAttr);
    }


    // Each handled type sets its own mode value on Host; a type not listed here falls through the
    // switch and nothing further is mapped.
    switch (pdbConfigSettings.getPdbMgmtType())
    {
      case CONFIGURE_PDB:
        // Map configure PDB values
        host.setModes(524288);

        DSRegistrationSettings dsRegistration = dbSettings.getDSRegistrationSettings();

        // Directory-service registration, existing users and the wallet folder are mapped only
        // when the PDB has options and registration settings exist; the R, OML, snapshot, vault
        // and EM flags below are set in either case.
        if (null != pdbSettings && null != pdbSettings.getPdbOptionMap() && !pdbSettings.getPdbOptionMap().isEmpty() &&
            pdbConfigSettings != null && dsRegistration != null)
        {
          commonBeanMapper.mapDSRegistration(dbConfigToolSettings);
          
          // Map other common values
          setExistingUser(commonAttr, pdbSettings);

          if (pdbSettings.getPdbOptionMap() != null && !pdbSettings.getPdbOptionMap().isEmpty())
          {
            // The entry under DBOptionType.OMS is cast to OLSDBOptionSettings. Credentials reach
            // Host only when that option asks for OID configuration and both the user DN and its
            // password are non-empty.
            OLSDBOptionSettings olsSettings = (OLSDBOptionSettings) pdbSettings.getPdbOptionMap().get(DBOptionType.OMS);

            if (olsSettings != null && olsSettings.isConfigureWithOID())
            {
              String userDN = dsRegistration.getUserDN();
              String userDNPwd = dbSettings.getPassword(PasswordType.USERDN_PASSWORD);
              if (userDN != null && !userDN.isEmpty() && userDNPwd != null && !userDNPwd.isEmpty())
              {
                host.setDirServiceUserName(userDN);
                host.setDirServicePassword(userDNPwd);
              }
            }
          }

          String pdbWalletFolder = pdbSettings.getWalletFolder();
          if (pdbWalletFolder != null && !pdbWalletFolder.isEmpty())
          {
            pdbAttr.setWalletFolder(pdbWalletFolder);
          }
          else
            logger.log(Level.WARNING,"Wallet folder is null/empty for pdb");
        }
        host.getCommandLineArguments().setConfigureOracleR(dbConfigSettings.getOracleRConfigSettings().isConfigure());
        host.getCommandLineArguments()
          .setConfigureOML4Py(dbConfigSettings.getOracleOMLConfigSettings().isConfigure());
        host.getCommandLineArguments().setConfigurePDBSnapshot(pdbConfigSettings.isConfigurePDBSnapshot());
        // Evaluates to false when no vault update settings exist, so a missing section never
        // requests the permission update.
        host.getCommandLineArguments().setUpdateVaultFilesPermission
          (dbConfigSettings.getVaultStorageUpdateSettings() != null && 
           dbConfigSettings.getVaultStorageUpdateSettings().isUpdateVaultFilesPermission());
        EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();

        // A null EM Express choice leaves the selection flag as it was; TRUE selects it and any
        // other value clears it.
        if (emConfigSettings.isConfigureEMDBExpress() != null)
        {
          if (emConfigSettings.isConfigureEMDBExpress() == BooleanType.TRUE)
          {
            commonAttr.setDBExpressConfigSelected(true);
          }
          else
            commonAttr.setDBExpressConfigSelected(false);
        }
        // The port is passed through Integer.valueOf before being stored as text on the common
        // attributes.
        commonAttr.setEmExpressPort(Integer.valueOf(emConfigSettings.getEMDBExpressPort()).toString());
        if (pdbSettings.getNodeInstanceMap() != null)
          pdbAttr.setNodeInstanceMap(pdbSettings.getNodeInstanceMap());

        // The open-mode map is copied only when non-empty, whereas the node-instance map above is
        // copied whenever it is non-null, even if empty.
        if (pdbSettings.getInstanceToPDBOpenModeMap() != null && !pdbSettings.getInstanceToPDBOpenModeMap().isEmpty() )
          pdbAttr.setInstanceToPDBOpenModeMap(pdbSettings.getInstanceToPDBOpenModeMap());
        
        if ( pdbSettings.getPdbTimezone() != null && !pdbSettings.getPdbTimezone().isEmpty() )
          pdbAttr.setPdbTimezone(pdbSettings.getPdbTimezone());
        break;
      case CREATE_PDB:
        // Map create PDB values
        host.setModes(262144);
        // Creation is the only branch that also sets a context operation on Host.
        host.setContextOperation(6);

        ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
        if (configPrefSettings != null)
        {
          host.getCommandLineArguments().setSkipPDBTimezoneUpgrade(configPrefSettings.isSkipPDBTimezoneUpgrade());
        }
        // True only for exactly StorageType.ASM; a null storage type counts as non-ASM.
        boolean isASM = pdbSettings.getPdbStorageType() == StorageType.ASM;

        if (pdbSettings.getDatafileLocation() != null && !pdbSettings.getDatafileLocation().isEmpty())
        {
          pdbAttr.setPdbDatafileFolder(pdbSettings.getDatafileLocation());
        }

        pdbAttr.setIsASM(isASM);
        // OMF and metadata-file locations each pick their own creation mode; any other value,
        // including null, falls back to the common datafile location.
        if (pdbConfigSettings.getPdbFileLocationType() == PDBFileLocationType.OMF_LOCATION)
        {
          pdbAttr.setCreateFromOMF();
        }
        else if (pdbConfigSettings.getPdbFileLocationType() == PDBFileLocationType.METADATA_FILE_LOCATION)
        {
          pdbAttr.setCreateFromMetaDataFile();
        }
        else
        {
          pdbAttr.setCreateCommonDataFileLocation();
        }

        String pdbVersion = pdbSettings.getVersion();
        pdbAttr.setVersion(pdbVersion);
        // TDE passwords are copied only when TDE is explicitly TRUE. Each is skipped alone when
        // null, but an empty string is still passed on here, unlike the unplug branch.
        if (dbSettings.isConfigureTDE() == BooleanType.TRUE)
        {
          String isolatedPdbPwd = dbSettings.getPassword(PasswordType.PDB_TDE_PASSWORD);
          String sourceIsolatedPwd = dbSettings.getPassword(PasswordType.SOURCE_PDB_TDE_PASSWORD);
          if (null != isolatedPdbPwd)
          {
            host.setPdbTDEPassword(isolatedPdbPwd);
          }

          if (null != sourceIsolatedPwd)
          {
            host.setSourcePdbTDEPassword(sourceIsolatedPwd);
          }
        }

        if (pdbSettings.getNodeInstanceMap() != null)
          pdbAttr.setNodeInstanceMap(pdbSettings.getNodeInstanceMap());

        if ( pdbSettings.getPdbTimezone() != null && !pdbSettings.getPdbTimezone().isEmpty() )
          pdbAttr.setPdbTimezone(pdbSettings.getPdbTimezone());
        
        // Each source kind stores its own create-type code on the bean; cloning from another PDB
        // sets only that code.
        switch (pdbConfigSettings.getPdbSourceType())
        {
          case CREATE_PDB_FROM_ARCHIVE:
            pdbAttr.setCreatePDBType(2);

            // DBStorageLocationHelper splits the archive path into a directory and a file name,
            // stored in separate bean fields.
            pdbAttr.m_tarFileLocation =
                DBStorageLocationHelper.getDirectory(pdbConfigSettings.getPdbArchiveLoc());
            pdbAttr.m_tarFileName =
                DBStorageLocationHelper.getFileName(pdbConfigSettings.getPdbArchiveLoc());

            if (pdbConfigSettings.getWorkArea() != null && !pdbConfigSettings.getWorkArea().isEmpty())
              pdbAttr.m_workArea = pdbConfigSettings.getWorkArea();

            // The metadata file name is read from inside the archive itself; a null or empty
            // result leaves m_metaDataFileName as it was.
            String metadaFileName = getMetadataFileName(pdbConfigSettings);
            if (metadaFileName != null && !metadaFileName.isEmpty())
              pdbAttr.m_metaDataFileName = metadaFileName;

            // Archive and file-set creation both rebuild the datafile layout from PDBSettings
            // rather than from the metadata file.
            mapMetaDataStorageDatafile(pdbSettings, pdbAttr);
            break;

          case CREATE_PDB_FROM_FILESET:
            pdbAttr.setCreatePDBType(3);
            if (pdbConfigSettings.getPdbMetadataFile() != null && !pdbConfigSettings.getPdbMetadataFile().isEmpty())
            {
              pdbAttr.m_metaDataFileLocation =
                  DBStorageLocationHelper.getDirectory(pdbConfigSettings.getPdbMetadataFile());
              pdbAttr.m_metaDataFileName =
                  DBStorageLocationHelper.getFileName(pdbConfigSettings.getPdbMetadataFile());
            }

            List<String> pdbDatafileBackups = pdbConfigSettings.getPdbDataFileBackup();
            if (pdbDatafileBackups != null && !pdbDatafileBackups.isEmpty())
            {

              // The first backup supplies the single-backup location and name. With two backups b1
              // and b2, the name comes from b1 and the multi-set array holds both b1 and b2.
              pdbAttr.m_backupFileLocation =
                  DBStorageLocationHelper.getDirectory(pdbDatafileBackups.get(0));
              pdbAttr.m_backupFileName = DBStorageLocationHelper.getFileName(pdbDatafileBackups.get(0));

              if (pdbDatafileBackups.size() > 1)
                pdbAttr.setMultiRmanBackupSets(pdbDatafileBackups.toArray(new String[0]));

            }
            // The multiple-backup flag is taken from the settings no matter how many backups are
            // listed.
            pdbAttr.setMultiRmanBackup(pdbConfigSettings.isUseMultipleBackup());
            mapMetaDataStorageDatafile(pdbSettings, pdbAttr);

            break;

          case CREATE_PDB_FROM_SEED:
            pdbAttr.setCreatePDBType(1);
            // Only seed creation decides whether a default user tablespace is created.
            pdbAttr.setCreateUserTableSpace(pdbConfigSettings.isCreateDefaultUserTablespace());

            break;

          case CREATE_PDB_FROM_XML:
            pdbAttr.setCreatePDBType(4);

            if (pdbConfigSettings.getPdbMetadataFile() != null && !pdbConfigSettings.getPdbMetadataFile().isEmpty())
            {
              pdbAttr.m_metaDataFileLocation =
                  DBStorageLocationHelper.getDirectory(pdbConfigSettings.getPdbMetadataFile());
              pdbAttr.m_metaDataFileName =
                  DBStorageLocationHelper.getFileName(pdbConfigSettings.getPdbMetadataFile());
            }
            break;
          case CREATE_PDB_FROM_PDB:
            pdbAttr.setCreatePDBType(6);
            break;
        }
        // A new admin user name or password replaces the one set by mapPDB only when it is
        // non-empty; otherwise the earlier value stays.
        if (pdbConfigSettings.isCreateNewPDBAdminUser())
        {
          pdbAttr.setCreateNewAdminUser(pdbConfigSettings.isCreateNewPDBAdminUser());
          String pdbNewAdminUser = pdbConfigSettings.getPdbAdminUser();
          String pdbNewAminUserPWd = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
          if (pdbNewAdminUser != null && !pdbNewAdminUser.isEmpty())
          {
            pdbAttr.setAdminUserName(pdbNewAdminUser);
          }
          if (pdbNewAminUserPWd != null && !pdbNewAminUserPWd.isEmpty())
          {
            pdbAttr.setAdminUserPassword(pdbNewAminUserPWd);
          }
        }
        // User locking, clone mode and directory-service mapping apply to every source kind.
        commonAttr.setlockPDBUsers(pdbConfigSettings.isLockAllExistingPDBUsers());
        pdbAttr.setCreateAsClone(pdbConfigSettings.isCreateAsClone());

        commonBeanMapper.mapDSRegistration(dbConfigToolSettings);
        break;

      case DELETE_PDB:
        // Map delete PDB values
        host.setModes(2097152);
        commonBeanMapper.mapDSRegistration(dbConfigToolSettings);
        // The wallet folder is needed only when the PDB is being unregistered from the directory
        // service.
        if (dbSettings.getDSRegistrationSettings().isUnregisterWithDS())
        {
          String pdbWalletFolder = pdbSettings.getWalletFolder();
          if (pdbWalletFolder != null && !pdbWalletFolder.isEmpty())
          {
            pdbAttr.setWalletFolder(pdbWalletFolder);
          }
          else
            logger.log(Level.WARNING,"Wallet folder is null/empty for pdb");
        }

        break;
      case UNPLUG_PDB:
        // Map unplug PDB values
        host.setModes(131072);
        commonBeanMapper.mapDSRegistration(dbConfigToolSettings);
        if (dbSettings.getDSRegistrationSettings().isUnregisterWithDS())
        {
          String pdbWalletFolder = pdbSettings.getWalletFolder();
          if (pdbWalletFolder != null && !pdbWalletFolder.isEmpty())
          {
            pdbAttr.setWalletFolder(pdbWalletFolder);
          }
          else
            logger.log(Level.WARNING,"Wallet folder is null/empty for pdb");
        }
        // The calls in this block declare AssistantException. On failure ExceptionManager handles
        // it and the branch ends, so any unplug fields after the failing step stay unset.
        try
        {
          String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
          // Here both null and empty passwords are skipped before anything is set on Host.
          if (null != tdeWalletPassword && !tdeWalletPassword.equals(""))
          {
            host.setTdeWalletPassword(tdeWalletPassword);
          }
          String sourceTdeWalletPwd = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
          if (null != sourceTdeWalletPwd && !sourceTdeWalletPwd.equals(""))
          {
            host.setSourceTdeWalletPassword(sourceTdeWalletPwd);
          }
          String pdbTdeKeyTransportSecret = dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET);

          if (null != pdbTdeKeyTransportSecret && !pdbTdeKeyTransportSecret.equals(""))
          {
            host.setPdbTDEKeyTransportSecret(pdbTdeKeyTransportSecret);
          }
          // Set up template manager for host object

          host.getTemplateManager().setDefaultTemplateLocation(TemplateUtil.getInstance()
                                                                           .getTemplateCreationDefaultDir(DBCAHome.getInstance()
                                                                                                                  .getHome()) +
                                                               DBCAConstants.FILE_SEPARATOR);

          // Zero parallelism or zero maximum set size means "not given" and leaves the
          // command-line value untouched. For example, parallelism 4 becomes "4", and a size of 0
          // is skipped.
          ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
          if (configPreferenceSettings != null)
          {
            int rmanParallelism = configPreferenceSettings.getRmanParallelism();

            if (rmanParallelism != 0)
              host.getCommandLineArguments().setParallelism(Integer.toString(rmanParallelism));
            // Max backup set size in MB
            Long maxBackupSetSize = configPreferenceSettings.getMaxBackUpSetSizeInMB().getValueInMB();
            if (maxBackupSetSize != 0)
              host.getCommandLineArguments().setMaxSetSize(Long.toString(maxBackupSetSize));
          }

          String tarFile = null;
          String metaDataFile = null;
          // Paths have their variables replaced before being split, so the bean stores resolved
          // locations. Each destination kind stores its own archive-type code.
          switch (pdbConfigSettings.getPdbUnplugDestType())
          {
            case ARCHIVE_PDB:
              tarFile = VariableCollectionUtil.getInstance().replaceVariables( pdbConfigSettings.getPdbArchiveLoc() );
              pdbAttr.m_tarFileLocation = DBStorageLocationHelper.getDirectory(tarFile);
              pdbAttr.m_tarFileName = DBStorageLocationHelper.getFileName( tarFile );
              pdbAttr.setPDBArchiveType(1);
              break;
            case FILE_SET_PDB:
              metaDataFile = VariableCollectionUtil.getInstance().replaceVariables( pdbConfigSettings.getPdbMetadataFile() );
              pdbAttr.m_metaDataFileLocation = DBStorageLocationHelper.getDirectory(metaDataFile);
              pdbAttr.m_metaDataFileName = DBStorageLocationHelper.getFileName( metaDataFile );
              // Only the first backup file is used for a file-set unplug, and it is stored in the
              // tar fields rather than the backup fields.
              String metaDataBackupFile = VariableCollectionUtil.getInstance().replaceVariables( pdbConfigSettings.getPdbDataFileBackup().get(0) );
              pdbAttr.m_tarFileLocation = DBStorageLocationHelper.getDirectory(metaDataBackupFile);
              pdbAttr.m_tarFileName = DBStorageLocationHelper.getFileName(metaDataBackupFile);
              pdbAttr.setPDBArchiveType(2);
              break;
            case XML_PDB:
              metaDataFile = VariableCollectionUtil.getInstance().replaceVariables( pdbConfigSettings.getPdbMetadataFile() );
              pdbAttr.m_metaDataFileLocation = DBStorageLocationHelper.getDirectory(metaDataFile);
              pdbAttr.m_metaDataFileName = DBStorageLocationHelper.getFileName( metaDataFile );
              pdbAttr.setPDBArchiveType(3);
              break;
          }

          
        }
        catch (AssistantException e)
        {
          ExceptionManager.handle(e);
        }
        break;
    }

  }

  /**
   * Groups the PDB's datafiles by tablespace name into StorageTablespaceBean objects and hands the
   * list to the PDB bean. When no datafiles exist, only a warning is logged and the bean is left
   * unchanged.
   */
  private void mapMetaDataStorageDatafile(PDBSettings pdbSettings, PluggableDatabaseBean pdbAttr)

  {
    Map<String, StorageTablespaceBean> tablespaceBeanMap = new HashMap<String, StorageTablespaceBean>();
    
    if (pdbSettings != null && pdbSettings.getDataFiles() != null && !pdbSettings.getDataFiles().isEmpty())
    {
      for (StorageDataFile datafile : pdbSettings.getDataFiles())
      {
        StorageDatafileBean storageDataFileBean = new StorageDatafileBean();
        storageDataFileBean.setFileAFN(datafile.getId());
        // The size value is narrowed to int by the cast before being stored.
        storageDataFileBean.setSize((int) (datafile.getSize().getValue()));
        storageDataFileBean.setSizeUnit(CommonBeanMapper.stringifyUnit(datafile.getSize().getUnit()));
        storageDataFileBean.setStorageType(CommonBeanMapper.getStorageContentType(datafile.getStorageFileContentType()));
        storageDataFileBean.setTablespace(datafile.getTablespace());
        storageDataFileBean.setName(datafile.getFile());
        storageDataFileBean.setContainerID(datafile.getConID());
        storageDataFileBean.setSizeUnit(CommonBeanMapper.stringifyUnit(datafile.getSize()
                                                                                .getUnit()));

        // Disk group and alias are filled only for ASM paths; if resolving them fails, a warning
        // is logged and the datafile is kept without them.
        if (DBStorageLocationHelper.isASMPath(datafile.getFile()))
        {
          try
          {
            storageDataFileBean.setDiskgroup(DBStorageLocationHelper.getDiskGroupNameFromLocWithPrefix(datafile.getFile()));
            storageDataFileBean.setAlias(DBStorageLocationHelper.getASMPathAlias(datafile.getFile()));
          }
          catch (AssistantException e)
          {
            logger.log(Level.WARNING,"Exception occurred while mapping diskgroup name and alias",e);
          }
        }

        // For datafiles A in SYSTEM and B and C in USERS, two tablespace beans result, and USERS
        // holds B then C. The temporary flag comes only from the first datafile seen for a
        // tablespace, here B.
        if (!tablespaceBeanMap.containsKey(datafile.getTablespace()))
        {
          StorageTablespaceBean tablespace = new StorageTablespaceBean();
          tablespace.setTablespaceName(datafile.getTablespace());
          List<StorageDatafileBean> datafileList = new ArrayList<StorageDatafileBean>();
          datafileList.add(storageDataFileBean);
          tablespace.setDatafilesList(datafileList);
          tablespace.setTemporary(datafile.getStorageFileContentType() == StorageContentType.TEMPORARY);
          tablespaceBeanMap.put(datafile.getTablespace(), tablespace);
        }
        else
          tablespaceBeanMap.get(datafile.getTablespace())
                           .getDatafilesList()
                           .add(storageDataFileBean);
      }
    }

    if (!tablespaceBeanMap.isEmpty())
    {
      // The list follows HashMap key order, so tablespaces need not appear in datafile order.
      List<StorageTablespaceBean> metadataTablespaceList = populateTablespacesList(tablespaceBeanMap);
      if (!metadataTablespaceList.isEmpty())
      {
        // The cast holds because populateTablespacesList always builds an ArrayList.
        pdbAttr.setDataFileListFromXMLFile((ArrayList<StorageTablespaceBean>) metadataTablespaceList);
      }
      else
        logger.log(Level.WARNING,"Metadata tablespace list is empty.");
    }
    else
    {
      logger.log(Level.WARNING,"Empty tablespaces, skipping meta data bean mapping");
    }
  }

  /**
   * Copies the map's values into a new ArrayList in key-set iteration order; an empty map yields
   * an empty list.
   */
  private List<StorageTablespaceBean> populateTablespacesList(Map<String, StorageTablespaceBean> tablespaceMap)
  {
    List<StorageTablespaceBean> tablespaceList = new ArrayList<StorageTablespaceBean>();
    for (String tablespaceName : tablespaceMap.keySet())
    {
      tablespaceList.add(tablespaceMap.get(tablespaceName));
    }
    return tablespaceList;

  }

  /**
   * Copies the configured user names as an array only when at least one exists; otherwise the
   * previous existing-users value is left alone.
   */
  protected void setExistingUser(CommonAttributes commonAttr, PDBSettings pdbSettings)
  {
    if (pdbSettings.getConfiguredUsers() != null && !pdbSettings.getConfiguredUsers().isEmpty())
    {
      commonAttr.setExistingDBUsers(pdbSettings.getConfiguredUsers()
                                                          .toArray(new String[0]));
    }
  }

  /**
   * Returns the metadata file name stored inside the archive. It returns null when no archive
   * location is set, or after logging and handling an IOException from reading the archive.
   */
  private String getMetadataFileName(PDBConfigSettings pdbConfigSettings)
  {
    String tarfileName = pdbConfigSettings.getPdbArchiveLoc();
    if (tarfileName != null && !tarfileName.isEmpty())
    {
      TarUtil tarUtil = new TarUtil();
      try
      {
        return tarUtil.getPDBMetaDataFileName(tarfileName);
      }
      catch (IOException e)
      {
        logger.log(Level.WARNING,"Could not retrieve the metadata file name from pdb archive" + tarfileName);
        ExceptionManager.handle(e);
      }
    }
    return null;
  }

  /**
   * Converts the wallet mode to its text; ISOLATED gives "ISOLATED" and every other constant gives
   * "UNITED".
   */
  public static String getTDEWalletMode(TDEWalletMode tdeWalletMode)
  {
    String pdbWalletMode = "";
    switch (tdeWalletMode)
    {
      case UNITED:
        pdbWalletMode = "UNITED";
        break;
      case ISOLATED:
        pdbWalletMode = "ISOLATED";
        break;
      default:
        pdbWalletMode = "UNITED";
        break;
    }
    return pdbWalletMode;
  }
}
