/*
 * Runs each step of importing data from a source database into a target database, with the step
 * chosen by the id of the current job in the shared JobContext and parsed to an ImportDataChildJob
 * constant. canRunJob decides whether that step applies, using the three stage flags in
 * ManageDataSettings (prepare for refresh, refresh, complete after refresh), the migration type
 * and the lists and names that were filled in. When none of the flags is set, every eligible step
 * runs. execImpl sends the same constant to a private step method and records the Status that
 * method returns. Steps pass state to one another only through the settings bean: initialize
 * stores the datafile mapping and the database link name, which verify, tablespace import and link
 * removal read later, so initialize must run on the same settings before those steps.
 */
package oracle.assistants.dbca.plugin.managedata;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManageDataSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.MigrationType;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.cmd.DatapumpHelper;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Import Data Job
 */
public class ImportDataJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
  /**
   * Logger
   */
  private static final Logger logger = Logger.getLogger(ImportDataJob.class.getName());

  /**
   * Class Constructor
   * @param jobContext
   * @param jobStatus
   * @param description
   */
  public ImportDataJob(JobContext jobContext, JobStatus jobStatus, String description)
  {
    super(jobContext, jobStatus, description);
  }

  /**
   * retry() implementation
   * @throws Exception
   */
  public void retry() throws Exception
  {
    // Runs call() again on the same job and settings; nothing here clears what an earlier attempt
    // wrote into the settings bean, so a retried step sees those values.
    call();
  }

  /**
   * Checks whether Import Jobs have to be executed or not.
   */
  public boolean canRunJob()
  {
    boolean canRunJob = false;
    DBConfigToolSettings dbConfigToolSettings = null;

    // If the setup bean cannot be loaded, the step is skipped (false) after a warning is logged,
    // instead of failing the job.
    try
    {
      dbConfigToolSettings = getSetupBean();
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, "Failed to initialize metadata.", e);
      return false;
    }
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();

    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    // The current job's id string names the step, and parse matches it to an ImportDataChildJob
    // constant after uppercasing it.
    String jobName = job.getId().toString();

    ImportDataChildJob childJob = ImportDataChildJob.parse(jobName);

    // Step1 gates key import and restore, step2 gates verify and recover, and step3 gates recover,
    // verify and every completion step; each gate except verify's also opens on a full execution.
    boolean importDataStep1 = manageDataSettings.isPrepareForRefresh();
    boolean importDataStep2 = manageDataSettings.isRefresh();
    boolean importDataStep3 = manageDataSettings.isCompleteAfterRefresh();

    // if flags are false => full execution (1, 2, 3)
    boolean fullExecution = (!importDataStep1 && !importDataStep2 && !importDataStep3);

    // Example with only the refresh flag set under RESTORE_FROM_SERVICE: INITIALIZE,
    // VERIFY_RESTORED_DATAFILES and RECOVER_DATAFILES_FROM_SERVICE return true and every other
    // case returns false. With no flags set, restore and recover both run but verify does not.
    switch (childJob)
    {
      case INITIALIZE:
        canRunJob = true;
        break;
      case VERIFY_RESTORED_DATAFILES:
        // Verify has no fullExecution term, so it runs only in staged runs (refresh or complete),
        // where the restore happened in an earlier pass.
        canRunJob = (importDataStep2 || importDataStep3);
        break;
      case IMPORT_TDE_KEYS:
        // Key import needs either a non-empty source wallet location or a non-empty exported keys
        // file location, and either one is enough.
        boolean isImportWallet = sourceDBSettings.getTdeWalletLocation() != null
                && !sourceDBSettings.getTdeWalletLocation().isEmpty();
        boolean isImportKeys = tdeConfigSettings.getExportedTDEKeysLocation() != null
                && !tdeConfigSettings.getExportedTDEKeysLocation().isEmpty();

        canRunJob = (isImportWallet || isImportKeys) && (importDataStep1 || fullExecution);
        break;
      case RESTORE_DATAFILES_FROM_SERVICE:
        canRunJob = manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE &&
                (importDataStep1 || fullExecution);
        break;
      case RECOVER_DATAFILES_FROM_SERVICE:
        canRunJob = (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE)
                && (importDataStep2 || importDataStep3 || fullExecution);
        break;
      case PUT_SOURCE_TABLESPACES_IN_READ_ONLY_MODE:
        canRunJob = (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE)
                && (manageDataSettings.getTablespaces() != null && !manageDataSettings.getTablespaces().isEmpty())
                && (importDataStep3 || fullExecution);
        break;
      case CREATE_DATABASE_LINK:
        canRunJob = (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE) &&
                (sourceDBSettings.getdbLinkUsername() != null && !sourceDBSettings.getdbLinkUsername().isEmpty())
                && (importDataStep3 || fullExecution);
        break;
      // No migration type is checked here; importTablespaces itself acts only for
      // RESTORE_FROM_SERVICE, so under other types this step runs and does nothing.
      case IMPORT_TABLESPACES:
        canRunJob =
                (manageDataSettings.getTablespaces() != null && !manageDataSettings.getTablespaces().isEmpty()) &&
                        (importDataStep3 || fullExecution);
        break;
      case IMPORT_SCHEMAS:
        canRunJob = (manageDataSettings.getSchemas() != null && !manageDataSettings.getSchemas().isEmpty()) &&
                (importDataStep3 || fullExecution);
        break;
      case MOVE_DATAFILES:
        canRunJob = (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE) &&
                (manageDataSettings.getTablespaces() != null && !manageDataSettings.getTablespaces().isEmpty()) &&
                (importDataStep3 || fullExecution);
        break;
      case DELETE_DATABASE_LINK:
        canRunJob = (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE) &&
                (sourceDBSettings.getdbLinkUsername() != null && !sourceDBSettings.getdbLinkUsername().isEmpty())
                && DatapumpHelper.existsDBLink(dbSettings, dbSettings.getDBLinkName())
                && (importDataStep3 || fullExecution);
        break;
      default:
        break;
    }

    return canRunJob;
  }

  /**
   * execImpl() implementation.
   * @throws Exception
   */
  @Override
  public Boolean execImpl() throws Exception
  {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // The default is SUCCEEDED, so a constant not matched by any case records success.
    Status jobStatus = Status.SUCCEEDED;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ImportDataChildJob childJob = ImportDataChildJob.parse(jobName);

    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    switch (childJob)
    {
      case INITIALIZE:
        jobStatus = initialize(dbConfigToolSettings);
        break;
      case VERIFY_RESTORED_DATAFILES:
        jobStatus = verifyRestoredDatafiles(dbConfigToolSettings);
        break;
      case IMPORT_TDE_KEYS:
        jobStatus = importTDEKeys(dbConfigToolSettings);
        break;
      case RESTORE_DATAFILES_FROM_SERVICE:
        jobStatus = restoreDatafilesFromService(dbConfigToolSettings);
        break;
      case RECOVER_DATAFILES_FROM_SERVICE:
        jobStatus = recoverDatafilesFromService(dbConfigToolSettings);
        break;
      case PUT_SOURCE_TABLESPACES_IN_READ_ONLY_MODE:
        jobStatus = putSourceTablespacesInReadOnly(dbConfigToolSettings);
        break;
      case CREATE_DATABASE_LINK:
        jobStatus = createDatabaseLink(dbConfigToolSettings);
        break;
      case IMPORT_TABLESPACES:
        jobStatus = importTablespaces(dbConfigToolSettings);
        break;
      case IMPORT_SCHEMAS:
        jobStatus = importSchemas(dbConfigToolSettings);
        break;
      case MOVE_DATAFILES:
        jobStatus = moveDatafiles(dbConfigToolSettings);
        break;
      case DELETE_DATABASE_LINK:
        jobStatus = deleteDatabaseLink(dbConfigToolSettings);
        break;
      default:
        break;
    }
    // Exceptions from a step leave execImpl before this line, so only a status the step returned
    // (SUCCEEDED or FAILED) is recorded; the method returns true in both cases.
    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

    return true;
  }

  /**
   * Initialize step.
   * - reading source info
   * - generating datafiles mapping list
   */
  private Status initialize(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
    List<String> tablespaces = manageDataSettings.getTablespaces();
    List<String> schemas = manageDataSettings.getSchemas();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
    // Only the RESTORE_FROM_SERVICE branch prepares anything. It needs the target PDB GUID loaded
    // first, because the target datafile path is built from it.
    if (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE)
    {
      // RMAN + DataPump migration
      //
      // - Load targetPDBGUID
      // - Query tablespaces "datafile" IDs from source Database
      // - Construct datafile_mapping structures (each source datafile ID will be mapped to a target datafile location)

      // Loading targetPDBGUID
      DatapumpHelper.loadTargetPDBGUID(dbConfigToolSettings);
      // Uses the first PDB entry, so at least one is required. For example, file location "/data",
      // unique name "CDB1" and GUID "ABC" give "/data/CDB1/ABC/DATAFILE/" with a '/' separator.
      String targetDatafilesLocation =
              dbSettings.getDbFileLocation() + File.separator + dbSettings.getDBUniqueName() + File.separator +
                      dbSettings.getPdbSettings().get(0).getGuid() + File.separator + "DATAFILE" +
                      File.separator;
      // For schemas, the datafile IDs come from getSchemasDatafilesID on the source, and each ID
      // is mapped to a path under the target datafile location.
      if (schemas != null && !schemas.isEmpty())
      {
        DBInfo sourceDBInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDBSettings.getSourceDB(),
                        sourceDBSettings.getSysDBAUserName(),
                        sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        if (sourceDBInfo != null)
        {
          String[] datafilesID = DatapumpHelper.getSchemasDatafilesID(sourceDBInfo, schemas);

          Map<String, String> datafilesMapping =
                  DatapumpHelper.getDatafilesMapping(datafilesID, targetDatafilesLocation);

          manageDataSettings.setDatafileMapping(datafilesMapping);
        }
      }

      // When both lists are set, this branch calls setDatafileMapping after the schema branch, so
      // its call comes last.
      if (tablespaces != null && !tablespaces.isEmpty())
      {
        DBInfo sourceDBInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDBSettings.getSourceDB(),
                        sourceDBSettings.getSysDBAUserName(),
                        sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        if (sourceDBInfo != null)
        {
          // Tablespace names are resolved against the source before the ID query is built. The
          // list passed in is the one held in manageDataSettings, which later steps read.
          DatapumpHelper.updateActualTablespacesName(sourceDBInfo, tablespaces);

          String getTablespacesDatafilesIDQuery = DatapumpHelper.getTablespacesDatafilesIDQuery(tablespaces);
          String[] datafilesID;
          try
          {
            datafilesID = sourceDBInfo.executeQuery(getTablespacesDatafilesIDQuery);
            Map<String, String> datafilesMapping =
                    DatapumpHelper.getDatafilesMapping(datafilesID, targetDatafilesLocation);

            manageDataSettings.setDatafileMapping(datafilesMapping);
          }
          catch (AssistantException e)
          {
            // The failure is logged and rethrown, so initialize fails instead of going on without
            // a datafile mapping.
            logger.log(Level.SEVERE, "Unable to fetch datafiles ID", e);
            throw e;
          }
        }
      }

      // A link name is generated only when none is set. A name already in the settings is
      // therefore reused by link creation, the existence check in canRunJob and the drop.
      if (dbSettings.getDBLinkName() == null || dbSettings.getDBLinkName().isEmpty())
      {
        String dbLinkName = DatapumpHelper.generateDbLinkDBSettings(dbSettings);
        dbSettings.setDBLinkName(dbLinkName);
      }
    }

    if (manageDataSettings.getMigrationType() == MigrationType.DATAPUMP)
    {
      // DataPump only migration: nothing to initialize
    }

    return Status.SUCCEEDED;
  }

  /**
   * Verify restored datafiles after running restore step.
   * Used only when "Refresh" flow is run.
   */
  private Status verifyRestoredDatafiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
    ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
    Map<String, String> datafilesMapping = manageDataSettings.getDatafileMapping();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    String pdbName = null;
    // pdbName is used only in the error message; it stays null unless the first PDB entry has a
    // non-empty name.
    if (pdbSettingsList != null && !pdbSettingsList.isEmpty() && pdbSettingsList.get(0).getPdbName() != null &&
            !pdbSettingsList.get(0).getPdbName().isEmpty())
    {
      pdbName = pdbSettingsList.get(0).getPdbName();
    }

    // Every mapped path is checked without stopping at the first miss, so the log lists all
    // missing datafiles before the single error is thrown. An empty mapping passes.
    boolean existRestoredDatafiles = true;

    for (String datafilePath : datafilesMapping.values())
    {
      if (DBStorageLocationHelper.isFileExists(datafilePath))
      {
        logger.log(Level.INFO, "Detected datafile: " + datafilePath);
      }
      else
      {
        logger.log(Level.SEVERE, "Datafile does not exist: " + datafilePath);
        existRestoredDatafiles = false;
      }
    }

    if (!existRestoredDatafiles)
    {
      // The error carries the PDB name, the requested tablespaces and the source database as its
      // message arguments.
      throw new AssistantException(
              DBCAErrorCode.PREPARE_FOR_REFRESH_NOT_DETECTED_ERR,
              new Object[] {pdbName, manageDataSettings.getTablespaces(), sourceDBSettings.getSourceDB()});
    }
    return Status.SUCCEEDED;
  }

  /**
   * Import TDE keys to the target database.
   */
  private Status importTDEKeys(DBConfigToolSettings dbConfigToolSettings)
          throws SQLFatalErrorException, InterruptedException, AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();

    String sourceWalletLocation = sourceDBSettings.getTdeWalletLocation();
    String sourceWalletPassword = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
    String keysFileLocation = tdeConfigSettings.getExportedTDEKeysLocation();
    String keySecretPassword = dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET);

    // The keystore password is taken from either the wallet password or the HSM password,
    // depending on the configured keystore type.
    String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(
            dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
            dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD),
            StepContext.TDEKeystoreConfigType.getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));

    // Connects with the target's settings and SYSDBA credentials; all the TDE statements below run
    // on this connection.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
            dbSettings.getSysDBAUserName(), DBCAPasswordsHelper.getSysDBAUserPassword(dbSettings));
    dbInfo.isDBRunning();
    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

    // The target wallet is opened first if it is closed, because the merge, master-key and import
    // calls below all use tdeKeystorePassword against it.
    if (tdeHelper.isTDEWalletClosed(dbInfo.getSQLStepInterface()))
    {
      tdeHelper.openTDEWallet(dbInfo.getSQLStepInterface(), tdeKeystorePassword, dbSettings.isCDB(), false);
    }

    if (sourceWalletLocation != null && !sourceWalletLocation.isEmpty())
    {
      // The merge is given the directory that contains the configured source wallet location. For
      // example, "/w/src/wallet" gives "/w/src".
      String sourceWalletParentLocation = new File(sourceWalletLocation).getParent();
      tdeHelper.mergeKeystore(dbInfo.getSQLStepInterface(), sourceWalletParentLocation, sourceWalletPassword,
              dbSettings.getTdeWalletLocation(), tdeKeystorePassword);
      tdeHelper.setMasterKey(dbInfo.getSQLStepInterface(), tdeKeystorePassword, true);
    }

    if (keysFileLocation != null && !keysFileLocation.isEmpty())
    {
      logger.log(Level.INFO, "Importing keys from " + keysFileLocation);
      // The listed error code is registered as ignorable on dbInfo before the forced key import
      // runs.
      dbInfo.addIgnorableErrors(Collections.singletonList("ORA-46655"));
      tdeHelper.importKeyWithForce(dbInfo.getSQLStepInterface(), tdeKeystorePassword, keySecretPassword, keysFileLocation);
    }

    return Status.SUCCEEDED;
  }

  /**
   * Restore datafiles from service.
   */
  private Status restoreDatafilesFromService(DBConfigToolSettings dbConfigToolSettings)
          throws StepExecutionException, IOException, AssistantException, RMANFatalErrorException,
          InterruptedException
  {
    // All restore work is passed to the RestoreFromServiceHelper singleton with the full settings.
    // A failure arrives as one of the declared exceptions, never as FAILED.
    RestoreFromServiceHelper.getInstance().restoreDatafilesFromService(dbConfigToolSettings);
    return Status.SUCCEEDED;
  }

  /**
   * Recover datafiles.
   */
  private Status recoverDatafilesFromService(DBConfigToolSettings dbConfigToolSettings)
          throws StepExecutionException, IOException, AssistantException, RMANFatalErrorException,
          InterruptedException
  {
    // Recovery is passed to the same singleton with the same settings; canRunJob lets it run in
    // refresh and complete passes as well as full runs.
    RestoreFromServiceHelper.getInstance().recoverDatafilesFromService(dbConfigToolSettings);
    return Status.SUCCEEDED;
  }

  /**
   * Set tablespaces in Read-Only mode to the Source DB
   *
   * @param dbConfigToolSettings
   * @throws AssistantException
   */
  private Status putSourceTablespacesInReadOnly(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
    List<String> tablespaces = manageDataSettings.getTablespaces();

    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
    DBInfo sourceDBInfo =
            DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDBSettings.getSourceDB(),
                    sourceDBSettings.getSysDBAUserName(),
                    sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    // A null connection returns FAILED instead of throwing, so execImpl records the failure
    // through setStatus.
    if (sourceDBInfo == null)
    {
      logger.log(Level.SEVERE, "Remote DB Info instance is null. Cannot validate DBLink user");
      return Status.FAILED;
    }

    // The listed error code is registered as ignorable on the source connection before any
    // tablespace statement runs.
    sourceDBInfo.addIgnorableErrors(Collections.singletonList("ORA-01644"));
    for (String tablespace : tablespaces)
    {
      // Each name is put in double quotes so it is used exactly as stored. For example, USERS
      // gives: alter tablespace "USERS" read only; canRunJob has already required a non-empty
      // list.
      String query = String.format("alter tablespace \"%s\" read only;", tablespace);
      sourceDBInfo.executeSql(query);
    }
    return Status.SUCCEEDED;
  }

  /**
   * Create database link to the target database
   */
  private Status createDatabaseLink(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
    // Creation is passed to DatapumpHelper with both the target and the source settings; canRunJob
    // runs this step only when a link user name is set.
    DatapumpHelper.createDBLink(dbSettings, sourceDBSettings);

    return Status.SUCCEEDED;
  }

  /**
   * Import tablespaces to the target database
   */
  private Status importTablespaces(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();

    if (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE)
    {

      // Uses the datafile mapping that initialize stored, together with the keep-in-read-write
      // flag, to import the tablespaces from the datafiles on the target.
      DatapumpHelper.importTablespacesFromDatafiles(dbSettings,
              manageDataSettings.getTablespaces(),
              manageDataSettings.getDatafileMapping(),
              manageDataSettings.isKeepDataInRWMode());
    }

    if (manageDataSettings.getMigrationType() == MigrationType.DATAPUMP)
    {
    }

    return Status.SUCCEEDED;
  }

  /**
   * Import schemas to the target database; currently does nothing.
   */
  private Status importSchemas(DBConfigToolSettings dbConfigToolSettings)
  {
    return Status.SUCCEEDED;
  }

  /**
   * Move datafiles of the imported tablespaces
   */
  private Status moveDatafiles(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
    List<String> tablespaces = manageDataSettings.getTablespaces();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    // The same ID query that initialize ran on the source runs here on the target container, where
    // the imported tablespaces now exist.
    String getTablespacesDatafilesIDQuery = DatapumpHelper.getTablespacesDatafilesIDQuery(tablespaces);
    String[] datafileIDs = DatapumpHelper.executeOnTargetContainer(dbSettings, getTablespacesDatafilesIDQuery);
    // Move steps
    if (datafileIDs != null)
    {
      // A null result skips the loop; otherwise there is one move statement per returned ID, each
      // run on the target container.
      for (String fileID : datafileIDs)
      {
        logger.log(Level.INFO, "Moving datafile with ID: " + fileID);
        // The statement gives only the file ID and no destination, for example: alter database
        // move datafile 12;
        String query = String.format("alter database move datafile %s;", fileID);
        DatapumpHelper.executeOnTargetContainer(dbSettings, query);
      }
    }

    return Status.SUCCEEDED;
  }

  /**
   * Drops Database Link used during import.
   */
  private Status deleteDatabaseLink(DBConfigToolSettings dbConfigToolSettings)
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    try
    {
      DatapumpHelper.dropDBLink(dbSettings);
    }
    catch (AssistantException e)
    {
      // The message carries the link name and the caught exception as its arguments and is passed
      // to ExceptionManager.advise.
      StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
      messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DELETE_DBLINK_ERROR,
              new Object[] {dbSettings.getDBLinkName(), e}));
      ExceptionManager.advise(messages);
    }

    // A failed drop is only reported; the job still succeeds.
    return Status.SUCCEEDED;
  }

  /**
   * Import Data Substeps enumerator.
   */
  public static enum ImportDataChildJob
  {
    /**
     * The constant names must match the job ids once uppercased, because parse looks them up with
     * valueOf.
     */
    INITIALIZE, VERIFY_RESTORED_DATAFILES, IMPORT_TDE_KEYS, RESTORE_DATAFILES_FROM_SERVICE,
    RECOVER_DATAFILES_FROM_SERVICE, PUT_SOURCE_TABLESPACES_IN_READ_ONLY_MODE,
    CREATE_DATABASE_LINK, IMPORT_TABLESPACES, IMPORT_SCHEMAS, MOVE_DATAFILES, DELETE_DATABASE_LINK;

    /**
     * Returns the constant whose name equals the uppercased id; for example, "import_schemas"
     * gives IMPORT_SCHEMAS. A null, empty or unknown id gives null, and an unknown one is also
     * logged at INFO.
     */
    public static ImportDataChildJob parse(String job)
    {
      ImportDataChildJob childJob = null;
      if ((job != null) && (!job.isEmpty()))
      {
        try
        {
          childJob = valueOf(job.toUpperCase());
        }
        catch (Exception e)
        {
          logger.log(Level.INFO, "Job " + job + " definition not found at ImportDataChildJob.");
        }
      }
      return childJob;
    }
  }
}
