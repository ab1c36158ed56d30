/*
 * Relocates a database's datafiles to the storage locations in its clone datafile settings,
 * handing one file at a time to moveDatafiles. executeImpl connects as the SYSDBA user to the
 * source database and picks the files to move. For a container database it moves the root files
 * first, then each PDB's files; otherwise it moves every listed file. Temporary files are never
 * moved. Without an EE license the database is brought to mount state before the moves and
 * restarted afterwards; with one, each file is moved online.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class MoveDataFilesStep extends Step
{

  /**
   * The datafile id is appended directly, so the query returns the current name of that one
   * datafile in a single column.
   */
  private static final String DATAFILE_QUERY = "select name from v$datafile where file#=";

  protected static final int PROGRESS_UNIT = 100;
  /**
   * Both log-file getters return this name, and executeImpl hands it to the SQL engine for step
   * logging.
   */
  private static final String LOG_FILE_NAME = "moveDatafiles.log";

  private DBConfigToolSettings dbConfigToolSettings;
  private static Logger logger = Logger.getLogger(MoveDataFilesStep.class.getName());

  public MoveDataFilesStep()
  {
    super(DBCAStepID.MOVE_DATA_FILES, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("MOVE_DATA_FILES", "Move Datafiles"), PROGRESS_UNIT);
  }

  public String getStepLogFile()
  {
    return LOG_FILE_NAME;
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  @Override
  public void executeImpl(StepContext stepContext)
    throws StepExecutionException, InterruptedException
  {
    // The settings are reread and cached in the field on every run, and the connection below
    // targets the source database named in them.
    dbConfigToolSettings = (DBConfigToolSettings) ((Host) stepContext).getNewSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String sourceDB = dbSettings.getSourceDB();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                                            dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

    StepSQLInterface engine = dbInfo.getSQLStepInterface();
    // The value is read once here and checked again in finally, so the restart at the end matches
    // the one done before the moves.
    boolean hasEELicense = DBCAHome.getInstance().hasEELicense();
    try {

      Host host = (Host) stepContext;
      StepErrorHandler errHandler = host.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      try {
        engine.setSqlStepLogging(getStepLogFileName());
        // Without EE the files are moved while the database is only mounted, so it is aborted and
        // started to mount. A failure here, including in setting up step logging, is only logged
        // and the moves still run.
        if(!hasEELicense)
        {
          engine.executeSql("shutdown abort");
          engine.executeSql("startup mount");
        }
      } catch(Exception e) {
        logger.log(Level.WARNING,e.getMessage());
      }

      // move datafiles
      StorageSettings storageSettings = dbSettings.getStorageSettings();
      CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
      // A missing clone settings object or file list becomes an empty list, so the loops below
      // simply do nothing.
      List<StorageDataFile> datafiles = cloneDatafileSettings != null ? cloneDatafileSettings.getDatafiles() : null;
      if (datafiles == null)
        datafiles = Collections.emptyList();
      Map<String,String > datafilesMap = new HashMap<String,String>();
      // Maps each datafile id to its target path, which moveDatafiles reads for online moves
      // without OMF. It stays empty when there are no clone datafiles.
      if  (cloneDatafileSettings != null && cloneDatafileSettings.getDatafiles() != null )
        datafilesMap = StorageCustomizationHelper.constructStorageDataFileIDMamp(storageSettings.getCloneDatafileSettings().getDatafiles(),true);
      if(dbSettings.isCDB())
      {
        // Root files are moved from cdb$root, and only files with container id 1 are taken here;
        // PDB files are handled per PDB below.
        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = cdb$root");
        for(StorageDataFile storageFile : datafiles)
        {
          if (storageFile.getConID() == 1 && storageFile.getStorageFileContentType() != StorageContentType.TEMPORARY) {
            moveDatafiles(dbSettings, dbInfo, host, datafilesMap, storageFile);

          }
        }
        // MessageFormat fills {0} with TRUE, giving ALTER SESSION SET "_ORACLE_SCRIPT"=TRUE; it is
        // set before the session enters any PDB.
        dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "TRUE"));

        List<PDBSettings> pdbSettings = dbSettings.getPdbSettings();
        for (PDBSettings pdbSetting : pdbSettings)
        {
          // The PDB name is wrapped in double quotes. Each PDB gets its own id map, built from
          // that PDB's own datafile list.
          dbInfo.executeQuery("ALTER SESSION SET CONTAINER = "+"\""+pdbSetting.getPdbName()+"\"");

          List<StorageDataFile> pdbDatafiles = pdbSetting.getDataFiles();
          Map<String,String > pdbDatafilesMap = StorageCustomizationHelper.constructStorageDataFileIDMamp(pdbDatafiles,true);
          for (StorageDataFile pdbDataFile : pdbDatafiles)
          {
            // Temporary files are skipped, as in the root loop.
            if (pdbDataFile.getStorageFileContentType() != StorageContentType.TEMPORARY) {
              moveDatafiles(dbSettings, dbInfo, host, pdbDatafilesMap, pdbDataFile);
            }
          }
        }

        // Puts the session back in the root instead of leaving it in the last PDB visited.
        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = cdb$root");

      } else {
        for(StorageDataFile storageFile : datafiles)
        {
          if (storageFile.getStorageFileContentType() != StorageContentType.TEMPORARY) {
            moveDatafiles(dbSettings, dbInfo, host, datafilesMap, storageFile);
          }
        }
      }
    }catch (AssistantException e) {
      // Assistant errors are reported rather than rethrown, so the step does not fail here, and
      // the finally block still restarts a non-EE database.
      ExceptionManager.report(e);
    } finally {
      // This runs even after a failure, so a non-EE database that was left mounted above gets a
      // normal startup again.
      if(!hasEELicense)
      {
        try {
          engine.executeSql("shutdown abort");
          engine.executeSql("startup");
        } catch(SQLFatalErrorException e) {
          logger.log(Level.WARNING, e.getMessage());
        }
      }
    }
  }

  /**
   * Moves one datafile: without an EE license the file is moved on disk and
   * renamed in the database, otherwise an online move is issued.
   */
  private void moveDatafiles(DBSettings dbSettings, DBInfo dbInfo, Host host, Map<String, String> datafilesMap, StorageDataFile storageFile) throws AssistantException
  {
    if(!DBCAHome.getInstance().hasEELicense())
    {
      // Looks up the file's current path by its id; when no row comes back, the file is skipped
      // without any message.
      String[] result = dbInfo.executeQuery(DATAFILE_QUERY + storageFile.getId());
      if (null != result && result.length > 0)
      {
        String location = "";
        // With OMF the target is the location plus a datafile subdirectory, so /u02/db becomes
        // /u02/db/datafile/ on Unix. Without OMF the location is used as given.
        if(dbSettings.isUseOMF())
        {
          location = storageFile.getLocation() + File.separator + "datafile" + File.separator;
        } else {
          location = storageFile.getLocation();
        }
        if(!FileSystemInfo.getInstance().isDirPresent(location))
        {
          FileSystemInfo.getInstance().createDirectories(location, host.getOracleHome());
        }
        // The file is moved on disk first and then renamed in the database. The new name is the
        // location followed directly by the file name, so it must match where mv put the file.
        dbInfo.executeSql("!mv " + result[0] + " " + location );
        dbInfo.executeSql("alter database rename file '" + result[0] + "' to '" + location + storageFile.getName() +"'");
      }
    } else {
      // Issues an online move by file id. With OMF no target is given; otherwise the target path
      // comes from the id map, quoted by the helper, so id 5 gives "alter database move datafile 5
      // to" plus that quoted path.
      String moveDataFileSQL = "alter database move datafile " + storageFile.getId();
      if (!dbSettings.isUseOMF()) {
        moveDataFileSQL += " to " + InitParamHelper.getQuotedValue(datafilesMap.get(storageFile.getId()));
      }
      dbInfo.executeQuery(moveDataFileSQL);
    }
  }

}
