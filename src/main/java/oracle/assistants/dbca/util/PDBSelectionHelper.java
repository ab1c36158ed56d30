/*
 * Fills pluggable database settings from a live database and supplies small helpers for PDB setup.
 * loadPDBDetails finds the current PDB among the DB settings and opens a PDBInfo for it. It copies
 * that PDB's options, OLS directory status, existing users, block-size flag, storage type, EM
 * Express, Oracle R and OML state, and TDE datafiles into the PDB settings and the DB config. It
 * then resolves the directory service wallet folder. getPDBDatafilesWithEncryptionProperty looks
 * up the container ID, then parses each pipe-delimited datafile and tempfile row into a
 * StorageDataFile. One lazily created instance is shared through getInstance.
 */
package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.db.ContainerDBInfo;
import oracle.assistants.common.lib.db.ContainerDBInfoFactory;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBOptionDetails;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.validator.OracleRConfigHelper;
import oracle.install.commons.util.exception.ExceptionManager;

public class PDBSelectionHelper
{
  private static Logger logger = Logger.getLogger(PDBSelectionHelper.class.getName());
  /**
   * Created on the first getInstance call and returned by every later call.
   */
  private static PDBSelectionHelper pdbSelectionHelper;

  /**
   * Private so that instances come only from getInstance.
   */
  private PDBSelectionHelper()
  {

  }

  /**
   * Get the Singleton instance of the PDBSelectionHelper
   * 
   * @return the shared PDBSelectionHelper instance
   */
  public static PDBSelectionHelper getInstance()
  {
    // The first call creates the instance; later calls reuse the same object.
    if (null == pdbSelectionHelper)
    {
      pdbSelectionHelper = new PDBSelectionHelper();
    }
    return pdbSelectionHelper;
  }

  /**
   * Collects the details of the current pluggable database into the
   * configured PDB settings.
   * 
   * @param dbConfigSettings
   * @param dbInfoObject
   * @throws AssistantException
   */
  public void loadPDBDetails(DBConfigSettings dbConfigSettings, DBInfo dbInfoObject) throws AssistantException
  {
    // Passes loadOnlyDS as false, so the full set of details is loaded, not just the wallet
    // folder.
    loadPDBDetails(dbConfigSettings, dbInfoObject, false);
  }

  /**
   * Collects the details of the current pluggable database into the
   * configured PDB settings. When loadOnlyDS is set, only the directory
   * service wallet location is loaded.
   * 
   * @param dbConfigSettings
   * @param dbInfoObject
   * @param loadOnlyDS
   * @throws AssistantException
   */
  public void loadPDBDetails(DBConfigSettings dbConfigSettings, DBInfo dbInfoObject, boolean loadOnlyDS)
    throws AssistantException
  {
    // With a null config the method returns and changes nothing.
    if (dbConfigSettings != null)
    {
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
      // Null when there is no PDB config; the later CREATE_PDB and CONFIGURE_PDB checks treat null
      // as neither.
      PDBMgmtType pdbMgmtType = pdbConfigSettings != null ? pdbConfigSettings.getPdbMgmtType() : null;
      if (null != pdbConfigSettings)
      {
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // A null or empty PDB list skips all loading, including the wallet folder lookup.
        if (pdbSettingsList != null && !pdbSettingsList.isEmpty())
        {
          PDBSettings configuredPDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
          if (configuredPDBSettings == null)
          {
            // When no current PDB is found, a fresh PDBSettings is used, and its name is passed to
            // the factory as it stands.
            configuredPDBSettings = new PDBSettings();
          }
          PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(configuredPDBSettings.getPdbName(), dbInfoObject);
          // A null PDBInfo skips everything below, the wallet folder included.
          if (null != pdbInfo)
          {
            // With loadOnlyDS set, control goes straight to the wallet folder lookup further down.
            if (!loadOnlyDS)
            {
              Map<DBOptionType, DBOptionSettings> configuredPDBOptionMap = configuredPDBSettings.getPdbOptionMap();
              // A missing or empty map is replaced by a new one and attached to the settings
              // first, so that loadDBOptionsMap fills a map the settings actually hold.
              if (configuredPDBOptionMap == null || configuredPDBOptionMap.isEmpty())
              {
                configuredPDBOptionMap = new HashMap<DBOptionType, DBOptionSettings>();    
                configuredPDBSettings.setPdbOptionMap(configuredPDBOptionMap);
              }
              try
              {
                List<DBOptionDetails> pdbOptionDetailsList = pdbInfo.getPDBOptionsDetails(false);
                DBSelectionHelper.getInstance().loadDBOptionsMap(pdbOptionDetailsList, configuredPDBOptionMap);
              }
              catch (AssistantException e)
              {
                // On a Data Guard standby the failure is only logged
                if (dbSettings.isDataguardConfigured() && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY)
                {
                  logger.log(Level.WARNING, "Unable to load the PDB options details", e);
                }
                else
                {
                  // Outside a Data Guard standby, a failure to read options aborts the whole load.
                  throw e;
                }
              }
              
              // The entry stored under the OMS key is read as OLS settings, and the status query
              // runs only when that option is configured.
              OLSDBOptionSettings olsOptionDetails = (OLSDBOptionSettings) configuredPDBOptionMap.get(
                      DBOptionType.OMS);
              if(olsOptionDetails!=null && olsOptionDetails.isOptionConfigured())
              {
                String result[] = pdbInfo.executeQuery("SELECT STATUS FROM DBA_OLS_STATUS WHERE NAME='OLS_DIRECTORY_STATUS'");
                if(result!=null && result.length>0)
                {
                  // A first row of TRUE, in any case, marks OLS as configured with OID; any other
                  // value marks it false, and an empty result leaves the flag unchanged.
                  olsOptionDetails.setOlsConfiguredWithOID(result[0].equalsIgnoreCase("TRUE"));
                }  
              }

              try
              {
                List<String> configuredUsers = pdbInfo.getExistingUsers(Arrays.asList("SYS", "DVSYS", "DVF"),
                                                                        false);
                // Hands the list of existing users found in the PDB for the names SYS, DVSYS and
                // DVF to the settings.
                configuredPDBSettings.getConfiguredUsers(configuredUsers);

                configuredPDBSettings.setDiffBlockSize(pdbInfo.isDatafilesWithDiffBlockSize());
              }
              catch (AssistantException e)
              {
                // Both lookups share one try block, so a failure reading users also skips the
                // block-size flag; either failure is only logged.
                logger.log(Level.WARNING, "Unable to get configured users or block size of a datafile in the pdb: "
                                                                 + configuredPDBSettings.getPdbName(), e);
              }
              
              // Get the pdb storage type
              StorageType storageType = null;
              // ASM is checked first, then ExaScale, and anything else counts as FS, so a PDB
              // reported on both ASM and ExaScale is recorded as ASM.
              if (pdbInfo.isDatafilesOnASM())
              {
                storageType = StorageType.ASM;
              }
              else if (pdbInfo.isDatafilesOnExaScale())
              {
                storageType = StorageType.EXASCALE;
              }
              else
              {
                storageType = StorageType.FS;
              }
              configuredPDBSettings.setPdbStorageType(storageType);
              
              try
              {                
                configuredPDBSettings.setEMExpressConfigured(pdbInfo.isEMExpressConfigured());
              }
              catch (AssistantException e)
              {
                // Do not re-throw the exception. Just log in console
                logger.log(Level.WARNING, "Unable to check if EM Express is configured in the pluggable database", e);
              }
              
              try
              {
                // The Oracle R result goes to the DB-wide config settings, not to the PDB
                // settings.
                OracleRConfigSettings oracleRConfigSettings = dbConfigSettings.getOracleRConfigSettings();
                
                String pdbName = configuredPDBSettings.getPdbName();
                boolean isOracleRConfiguredInPDB = OracleRConfigHelper.getInstance().isOracleRConfiguredInPDB(pdbInfo, pdbName);
                oracleRConfigSettings.setConfigured(isOracleRConfiguredInPDB);
              }
              catch (AssistantException e)
              {
                // Do not re-throw the exception. Just log in console
                logger.log(Level.WARNING, "Unable to check if Oracle R is configured in the pluggable database: " + e);
              }

              try{
                // As with Oracle R, the OML4Py result is stored on the DB-wide config settings; a
                // failure is only logged.
                OracleOMLConfigSettings oracleOMLConfigSettings = dbConfigSettings.getOracleOMLConfigSettings();
                String pdbName = configuredPDBSettings.getPdbName();
                boolean isOracleOMLConfiguredInPDB = OracleOML4PyConfigHelper.getInstance().isOracleOML4PYConfiguredInPDB(pdbInfo,pdbName);
                oracleOMLConfigSettings.setConfigured(isOracleOMLConfiguredInPDB);
              }catch (AssistantException e)
              {
                // Do not re-throw the exception. Just log in console
                logger.log(Level.WARNING, "Unable to check if Oracle OML is configured in the pluggable database: " + e);
              }

              
              // TDE datafile details are loaded only when TDE is TRUE and the PDB is being
              // configured rather than created.
              if (dbSettings.isConfigureTDE() == BooleanType.TRUE && pdbMgmtType != null &&
                  pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)
              {
                List<StorageDataFile> datafiles = null;
                // Load the datafile paths from database
                datafiles = getPDBDatafilesWithEncryptionProperty(dbInfoObject, configuredPDBSettings.getPdbName());
                configuredPDBSettings.setDataFiles(datafiles);
              }
            }
            
            ContainerDBInfo containerDBInfo = ContainerDBInfoFactory.getContainerDBInfo(dbInfoObject);
            boolean isCreatePDB = false;
            // Only CREATE_PDB counts as creation here; a null or any other management type leaves
            // the flag false.
            if (pdbMgmtType != null && pdbMgmtType == PDBMgmtType.CREATE_PDB)
            {
              isCreatePDB = true;
            }
            
            try
            {
              String walletFolder = DBConfigDriverHelper.getPDBDirectoryServiceWalletLocation(dbSettings.
                                                                                                 getInitParamCollection(),
                                                                                               configuredPDBSettings,
                                                                                               dbSettings.
                                                                                                 getDBUniqueName(),
                                                                                               isCreatePDB,
                                                                                               containerDBInfo);
              // A null or empty result leaves any wallet folder already set unchanged.
              if (walletFolder != null && !walletFolder.isEmpty())
              {
                configuredPDBSettings.setWalletFolder(walletFolder);
              }
            }
            catch (AssistantException e)
            {
              // Do not re-throw the exception, only report it
              ExceptionManager.report(e);
            }
          }
        }
      }
    }
  }

  /**
   * This API returns the pdbCommonName for the pdb to be created or configured.
   * 
   * @param dbSettings
   * @param pdbSettings
   * @param createASClone
   * @param dbInfoObject
   * @param pdbMgmtType
   * @return the common name for the pluggable database
   * @throws AssistantException
   */
  public String getPdbCN(DBSettings dbSettings, PDBSettings pdbSettings, boolean createASClone, DBInfo dbInfoObject,
                         PDBMgmtType pdbMgmtType) throws AssistantException
  {
    // The unique name is read from the running instance's init parameter, not from dbSettings.
    String dbUiqueName = dbInfoObject.getInitParam("db_unique_name").getValue();
    return DBConfigDriverHelper.getDatabaseCNForPDB(pdbMgmtType, dbSettings, pdbSettings, createASClone, dbUiqueName,
                                                    ContainerDBInfoFactory.getContainerDBInfo(dbInfoObject));
  }

  /**
   * Returns how many new datafiles a PDB will need, based on how it is sourced.
   */
  public int getCountOfNewDataFilesRequired(PDBSourceType pdbSourceType, boolean isUserTableSpaceNeeded,
                                            PDBSettings pdbSettings)
  {
    int dataFiles = 0;
    // A PDB created from the seed gets two datafiles, plus one more for a user tablespace.
    int dataFilesInPDBSeed = 2;
    if (pdbSourceType == PDBSourceType.CREATE_PDB_FROM_SEED)
    {
      // Example: from seed with a user tablespace gives 2 + 1 = 3; without one it gives 2.
      dataFiles = isUserTableSpaceNeeded ? dataFilesInPDBSeed + 1 : dataFilesInPDBSeed;
    }
    else
    {
      // For any other source, the user-tablespace flag is ignored and the count is the size of the
      // settings' datafile list, for example 5 for five entries, or 0 when the list is null.
      List<StorageDataFile> dataFilesList = pdbSettings.getDataFiles();
      if (dataFilesList != null)
      {
        dataFiles = dataFilesList.size();
      }
    }
    return dataFiles;
  }
  
  /**
   * Returns null for a null dbInfo; otherwise returns a list, which is empty when the container or
   * its files are not found. pdbName must be non-null because it is upper-cased before the query.
   */
  public List<StorageDataFile> getPDBDatafilesWithEncryptionProperty(DBInfo dbInfo, String pdbName) throws AssistantException
  {
    if (dbInfo != null)
    {
      List<StorageDataFile> datafiles = new ArrayList<StorageDataFile>();
      String[] dataFiles = null;
      String[] tempFiles = null;
      // Quotes are doubled so the name stays a SQL string literal
      String[] conIDResult = dbInfo.executeQuery(String.format("select con_id from v$containers where upper(name)=upper('%s')", pdbName.toUpperCase().replace("'", "''")));
      String conID = "";
      // With no matching container, no file queries run and an empty list is returned.
      if (conIDResult != null && conIDResult.length > 0)
      {
        conID = conIDResult[0];
        // Each row has the form file|tablespace|encrypted|contents, joining files to their
        // tablespace by container ID and tablespace number.
        dataFiles = dbInfo.executeQuery(String.format("select d.name||'|'||t.name||'|'||ct.encrypted||'|'||ct.contents from v$datafile d,V$TABLESPACE t, cdb_tablespaces ct where d.con_id='%s' and d.ts#=t.ts# and d.con_id=t.con_id and d.con_id=ct.con_id and t.NAME=ct.TABLESPACE_NAME;", conID));
        tempFiles = dbInfo.executeQuery(String.format("select d.name||'|'||t.name||'|'||ct.encrypted||'|'||ct.contents from v$tempfile d,V$TABLESPACE t, cdb_tablespaces ct where d.con_id='%s' and d.ts#=t.ts# and d.con_id=t.con_id and d.con_id=ct.con_id and t.NAME=ct.TABLESPACE_NAME;", conID));
      }
      // Datafiles are added before tempfiles, so the returned list keeps that order.
      List<String> files = new ArrayList<String>();
      if (dataFiles != null && dataFiles.length > 0)
      {
        List<String> datafilesList = Arrays.asList(dataFiles);
        logger.log(Level.INFO, "Datafiles retrieved from " + pdbName + " : " + datafilesList);
        files.addAll(datafilesList);
      }
      List<String> tempFilesList = null;
      if (tempFiles != null && tempFiles.length > 0)
      {
        tempFilesList = Arrays.asList(tempFiles);
        logger.log(Level.INFO, "Tempfiles retrieved from " + pdbName + " : " + tempFilesList);
        files.addAll(tempFilesList);
      }
      
      for (String dataFile : files)
      {
        String sourceFile = null;
        String tblSpName = null;
        String encrypted = null;
        String contentType = null;
        // StringTokenizer skips empty fields, so an empty value shifts the later fields left;
        // fields that are missing stay null. Example: "/u01/a.dbf|SYSTEM|NO|PERMANENT" yields
        // file, tablespace SYSTEM, encrypted NO and content PERMANENT.
        StringTokenizer tok = new StringTokenizer(dataFile, "|");
        if (tok.hasMoreTokens())
        {
          sourceFile = tok.nextToken().trim();
        }
        if (tok.hasMoreTokens())
        {
          tblSpName = tok.nextToken().trim();
        }
        if (tok.hasMoreTokens())
        {
          encrypted = tok.nextToken().trim();
        }
        
        if (tok.hasMoreTokens())
        {
          contentType = tok.nextToken().trim();
        }
        StorageDataFile storageDatafile = new StorageDataFile();
        logger.log(Level.INFO, "source file : " + sourceFile);
        storageDatafile.setFile(sourceFile);

        logger.log(Level.INFO, "Tablespace Name : " + tblSpName);
        storageDatafile.setTablespace(tblSpName);

        logger.log(Level.INFO, "Tablespace encrypted : " + encrypted);
        // Only YES or NO, in any case, set the flag; any other value leaves the StorageDataFile
        // default.
        if (encrypted.equalsIgnoreCase("YES"))
        {
          storageDatafile.setDatafileEncrypted(true);
        }
        else if (encrypted.equalsIgnoreCase("NO"))
        {
          storageDatafile.setDatafileEncrypted(false);
        }

        logger.log(Level.INFO, "Storage file content type : " + contentType);
        // Enum valueOf needs the exact constant name, so a contents value that does not match a
        // StorageContentType constant throws IllegalArgumentException, and a null one throws
        // NullPointerException.
        storageDatafile.setStorageFileContentType(StorageContentType.valueOf(contentType));
        datafiles.add(storageDatafile);
      }
      return datafiles;
    }
    // Reached only when dbInfo is null.
    return null;
}

}
