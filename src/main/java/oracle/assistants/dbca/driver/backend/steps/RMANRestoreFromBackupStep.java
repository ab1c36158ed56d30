/*
 * Restores a new database's datafiles from an RMAN backup. executeImpl writes a temporary pfile
 * and mounts the instance with it over a SYSDBA SQL connection. It then clears datafile-copy and
 * backup records from the controlfile, catalogs the backup at the resolved location, and runs an
 * RMAN restore. For online-backup templates the restore is bounded by an SCN queried from the
 * mounted database. Each stage only works if the one before it succeeded, because a failure aborts
 * the step as a StepExecutionException, and the temporary pfile is removed in a finally block.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.driver.backend.util.RenameDatabaseHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.util.Application;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class RMANRestoreFromBackupStep extends Step
{
  /**
   * Passed to the Step constructor as this step's progress unit.
   */
  protected static final int PROGRESS_UNIT = 100;
  /**
   * Holds the same name that getStepLogFileName returns as a literal.
   */
  private static final String LOG_FILE_NAME = "RmanRestoreFromBackupStep.log";
  private static Logger logger = Logger.getLogger(RMANRestoreFromBackupStep.class.getName());

  public RMANRestoreFromBackupStep()
  {
    // The step description comes from the DBCA string resource by key, with an English default
    // text supplied.
    super(DBCAStepID.RMAN_RESTORE_FROM_BACKUP,
      Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("RMAN_RESTORE_FROM_BACKUP", "Restoring datafiles from backup RMAN backup", new Object[0]), PROGRESS_UNIT);
  }

  @Override
public String getStepLogFileName()
  {
    return "RmanRestoreFromBackupStep.log";
  }

  @Override
protected void executeImpl(StepContext stepContext) throws StepExecutionException
  {
    DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    CloneDatafileSettings cloneDatafileSettings = configPreferenceSettings.getStorageSettingsBackup().getCloneDatafileSettings();
    // The backup location is kept in the clone settings' jar-file field and may contain variables;
    // if expansion fails, only a warning is logged and the unexpanded value is used.
    String backupLocation = cloneDatafileSettings.getJarFile();
    try
    {
      backupLocation = VariableCollectionUtil.getInstance().replaceVariables(backupLocation);
    }
    catch (AssistantException ee)
    {
      logger.log(Level.WARNING, "Unable to replace variables for backup location", ee);
    }
    // The path is built from the working directory and the unique name, so for unique name orcl it
    // becomes <workdir>/tempPfileorcl.ora.
    String pFileForRMAN = ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory() + File.separator + "tempPfile" + dbSettings.getDBUniqueName() + ".ora";
    // Runs before the try block, so a failure while writing the pfile propagates without reaching
    // the finally that deletes it.
    createPfileForRMAN(dbConfigSettings, pFileForRMAN);
    StepSQLInterface sqlEngine = ((Host)stepContext).getStepSQLInterface();
    try
    {
      // Reuses the SQL interface already held by the host context and creates one for the SID only
      // when none exists.
      if (sqlEngine == null)
      {
        sqlEngine = ((Host)stepContext).createStepSQLInterface(dbSettings.getSid(), false);
      }
      // The mount, the controlfile resets and the later query all run over this one SYSDBA
      // session.
      sqlEngine.connect(CommonAttributes.SYSDBA_USER_NAME, dbSettings.getPassword(PasswordType.SYS_PASSWORD), "SYSDBA");
      // Mounting first is required: the dbms_backup_restore calls, RMAN cataloging and the restore
      // all act on the controlfile named in the pfile.
      startupDatabaseMount(sqlEngine, pFileForRMAN);
      executeDBMSScripts(sqlEngine);
      catalogDatafiles(dbSettings, backupLocation);
      restoreDatafiles(sqlEngine, dbConfigSettings);
    }
    catch (SQLFatalErrorException|InterruptedException|IOException e)
    {
      logger.log(Level.SEVERE, "Exception occurred while starting instance for RMAN restore", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    }
    finally
    {
      // Runs on success and failure alike, so the temporary pfile never outlives the step once the
      // try is entered.
      OsUtilsBase.getOsUtils().deleteFile(pFileForRMAN);
    }
  }

  public void createPfileForRMAN(DBConfigSettings dbConfigSettings, String pFileForRMAN) throws StepExecutionException
  {
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    logger.log(Level.INFO, "Creating Init parameter file:"+pFileForRMAN);
    RenameDatabaseHelper.getInstance().createPfileForRMAN(dbConfigSettings, initParamCollection, pFileForRMAN);
  }

  public void startupDatabaseMount(StepSQLInterface sqlEngine, String pFileForRMAN) throws SQLFatalErrorException, InterruptedException
  {
    // The pfile path is embedded in single quotes inside the SQL*Plus-style startup command.
    String startupSQL = "startup mount pfile='" + pFileForRMAN + "'";
    logger.log(Level.INFO, "Executing : " + startupSQL);
    sqlEngine.executeSql(startupSQL);
  }

  public void executeDBMSScripts(StepSQLInterface sqlEngine) throws SQLFatalErrorException, InterruptedException
  {
    logger.log(Level.INFO, "Clearing v$datafile_copy entries");
    // Clearing these controlfile sections before cataloging means the restore sees only the
    // entries that catalogDatafiles registers next.
    sqlEngine.executeSql("execute dbms_backup_restore.resetCfileSection(dbms_backup_restore.RTYP_DFILE_COPY)");
    logger.log(Level.INFO, "Clearing all backup entries");
    sqlEngine.executeSql("execute dbms_backup_restore.resetCfileSection(13)");
  }

  public RMANEngine getRMANEngine(DBSettings dbSettings, String loggingFolder) throws StepExecutionException
  {
    // Connection details are derived from the DBCA home, the database settings and the folder
    // where RMAN output is logged.
    RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings, loggingFolder, false);

    RMANEngine rmanEngine = null;
    try
    {
      // An RMANFatalErrorException here is logged and rethrown as a StepExecutionException, so
      // callers deal with a single failure type.
      rmanEngine = RMANUtil.getRMANUtil(rmanConnectionInfo, null).getRMANEngine(true, false);
    }
    catch (RMANFatalErrorException e)
    {
      logger.log(Level.SEVERE, "RMAN exception occurred while creating rman engine", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    }
    return rmanEngine;
  }

  public void catalogDatafiles(DBSettings dbSettings, String backupLocation) throws StepExecutionException
  {
    String loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();
    RMANEngine rmanEngine;
    try
    {
      // Cataloging and restoring each build their own engine from the same settings, rather than
      // sharing one instance.
      rmanEngine = getRMANEngine(dbSettings, loggingFolder);
      String catalogCommand = RMANHelper.getCatalogCommand(backupLocation);
      logger.log(Level.INFO, "Executing RMAN command: " + catalogCommand);
      rmanEngine.executeRman(catalogCommand);
    }
    catch (RMANFatalErrorException|StepExecutionException|InterruptedException e)
    {
      logger.log(Level.SEVERE, "RMAN exception occurred while cataloging datafiles", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    }
  }

  public void restoreDatafiles(StepSQLInterface sqlEngine, DBConfigSettings dbConfigSettings) throws StepExecutionException
  {
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    String scnToRecover = null;
    String loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();
    RMANEngine rmanEngine;
    try
    {
      rmanEngine = getRMANEngine(dbSettings, loggingFolder);
      // Only online-backup templates need a recovery SCN; otherwise scnToRecover stays null and is
      // handed to the restore command builder as null.
      if ((templateSettings != null) && (templateSettings.isOnlineBackupTemplate()))
      {
        // The query looks only at redo backups from the current incarnation (resetlogs SCN and
        // time matching v$database) and only at OPEN threads. For each thread it takes the highest
        // next_change#, then the minimum across threads. For example, per-thread maxima of 1050
        // and 1000 yield 1000.
        String[] scnArr = sqlEngine.executeQuery("select to_char(min(max(next_change#)))" + "  from v$backup_redolog where (to_char(resetlogs_change#), resetlogs_time)=" + " (select to_char(resetlogs_change#), resetlogs_time" + " from v$database)" + " and thread# in (select thread# from v$thread where" + " status='OPEN') group by thread#");
        // An empty or null result leaves scnToRecover null; only the first element is used.
        if ((scnArr != null) && (scnArr.length > 0))
        {
          scnToRecover = scnArr[0];
          Trace.out("SCN to recover is :" + scnToRecover);
        }
      }

      // Maps each datafile ID to its target file name, so the generated RMAN command can place
      // every restored file; the configured RMAN parallelism is also passed to the builder.
      Map<String, String> datafileIDNameMap  = RenameDatabaseHelper.getInstance().getDatafileIDMapping(configPreferenceSettings, dbSettings);
      String rmanRestoreCommand = RMANHelper.getRestoreCommandForDatafiles(datafileIDNameMap, configPreferenceSettings.getRmanParallelism(), scnToRecover);
      logger.log(Level.INFO, "Restoring datafiles from RMAN backup");
      rmanEngine.executeRman(rmanRestoreCommand);
      logger.log(Level.INFO, "Done restoring datafiles from RMAN backup");
    }
    catch (SQLFatalErrorException|StepExecutionException|InterruptedException|RMANFatalErrorException e)
    {
      logger.log(Level.SEVERE, "Exception occurred while restoring datafiles from backup", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    }
    // Reached only after the restore succeeded, since every caught failure above is rethrown. It
    // sits outside the try, so its exceptions are not logged or wrapped here.
    RenameDatabaseHelper.getInstance().updateBeanDatafileNames(sqlEngine, dbSettings);
  }
}
