/*
 * Runs the restore-from-service steps that build a Data Guard standby from a running source
 * database, and removes their results on revert. The current job's id is upper-cased and matched
 * to a RestoreFromServiceChildJob constant, and execImpl dispatches to one static step: restore a
 * standby control file, restore or recover datafiles from the source service, catch up on
 * datafiles added since an SCN, or post-recovery cleanup. Each step builds RMAN text and runs it
 * through an RMANEngine that is connected as SYS and then released with done(). The steps share
 * static state: getRmanEngine sets rmanUtil, which every RMAN command builder reads, so it must
 * run first.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.driver.CommonBeanMapper;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class RestoreFromServiceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
  /**
   * Shared by every instance of this job and by the nested enum's parse method for its log output.
   */
  private static Logger logger = Logger.getLogger(RestoreFromServiceJob.class.getName());
  /**
   * Filled from AssistantLogHandler on the first getRmanEngine call and reused afterwards, so
   * later calls keep the same RMAN log directory.
   */
  private static String loggingFolder = null;
  /**
   * Static, so once set it stays true for every later job object in the same JVM;
   * removeRestoredAndRecoveredFiles reads it to run its cleanup at most once.
   */
  public static boolean removeRestoredFilesJobAttempted = false;
  /**
   * Reassigned from getInstance() at the start of execImpl and revert; the static helper methods
   * use this field rather than fetching the instance themselves.
   */
  static RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
  /**
   * Null until getRmanEngine builds it; getRmanChannelsForEachDBInstances and the run-block
   * wrapping in the restore methods dereference it, so getRmanEngine has to run before any of
   * them.
   */
  static RMANUtil rmanUtil = null;
  /**
   * Total attempts, including the first, made by restoreDBFromService and recoverDBFromService.
   */
  private static int numberOfRetries = 3;
  /**
   * Pause in milliseconds before each attempt after the first, passed directly to Thread.sleep, so
   * each retry waits 12 seconds.
   */
  private static int sleepTime = 12000;

  public RestoreFromServiceJob(JobContext jobContext, JobStatus jobStatus,
      String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * Starts the job again through the inherited call().
   */
  public void retry() throws Exception {
    call();
  }

  /**
   * Always returns true; the real outcome goes to setStatus: IGNORED when the flow does not apply
   * or the job id has no matching child job, otherwise the step's Status. Exceptions from the
   * steps are not caught here and propagate to the caller.
   */
  @Override
  public Boolean execImpl() throws Exception {

    // get oracle.assistants.dbca.bean.DBConfigToolSettings from data store
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    // get current job name
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // parse upper-cases the id and returns null for unknown names, so a job id such as
    // "restore_control_file" matches RESTORE_CONTROL_FILE, and an unknown id leads to the IGNORED
    // branch below.
    RestoreFromServiceChildJob restoreFromServiceChildJob = RestoreFromServiceChildJob.parse(jobName);

    // initialize execution status as SUCCESS
    Status jobStatus = Status.SUCCEEDED;
    restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();

    DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    // Runs only for a standby built by restore from service: createAsStandby set, active
    // duplication off, and a CONFIGURE_STANDBY operation. Other duplicate modes reach the IGNORED
    // branch even when canRunJob let the job start.
    if (duplicateDBSettings.isCreateAsStandby() && !duplicateDBSettings.isUseActiveDatabaseDuplication() &&
        dgConfigSettings.getDgOperationType() != null && dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY) {

      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      DBInfo dbInfo = RestoreFromServiceHelper.getInstance().getDBInfo(dbSettings);
      // Built before the switch for every child job, including those that only log; this call also
      // sets the static rmanUtil the command builders need.
      RMANEngine rmanEngine = getRmanEngine(dbConfigSettings);
      restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();

      if (restoreFromServiceChildJob != null) {
        logger.log(Level.INFO, "Processing job : " + jobName);
        switch (restoreFromServiceChildJob) {
          case RESTORE_CONTROL_FILE :
            // retryService is false here, so the control file is always restored again and the
            // check for an already restored control file is skipped.
            jobStatus = restoreControleFile(dbConfigToolSettings, rmanEngine, dbInfo, false);
            break;
          case RESTORE_DB_FROM_SERVICE :
            jobStatus = restoreDBFromService(dbConfigToolSettings, rmanEngine);
            break;
          // This child job and SWITCH_DATAFILES_TO_COPY do no work in this flow and keep the
          // initial SUCCEEDED status.
          case RESTORE_FAILED_DATAFILES :
            logger.log(Level.INFO, "Not Applicable:");
            break;
          case RESTORE_DATAFILES_WITH_NEW_SCN :
            jobStatus = restoreMissedDatafilesWithNewSCN(dbConfigToolSettings, rmanEngine);
            break;
          case SWITCH_DATAFILES_TO_COPY:
            logger.log(Level.INFO, "Not Applicable:");
            break;
          case RECOVER_DB_FROM_SERVICE  :
            jobStatus = recoverDBFromService(dbConfigToolSettings, rmanEngine);
            break;
          case POST_RECOVER_DB_FROM_SERVICE :
            // read the flag of revert on failure value and set it to false

            boolean isRevertAllOnFailureDefautValue = RestoreFromServiceHelper.getInstance().getRevertAllOnFailureDefautValue(dbConfigSettings);
            // When revert-all-on-failure is on by default, it is switched off on both the job
            // context and the preference bean, so a failure in a later job does not undo the
            // standby that has already been restored and recovered.
            if (isRevertAllOnFailureDefautValue) {
              logger.log(Level.INFO,
                  "Setting jobContext RevertAllOnFailure option value to false here, to stop the revert of all the post jobs execution");
              jobContext.setRevertAllOnFailure(false);
              ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
              if (configPreferenceSettings != null) {
                configPreferenceSettings.setRevertOnFailure(false);
                logger.log(Level.INFO,
                    "Setting Revertonfailure option value to false in configPreferenceSettings, to stop the revert of all the post jobs execution");
              }
            }

            // Instance TNS aliases exist only in TNS-alias mode, where channel allocation used
            // them; otherwise the status stays SUCCEEDED.
            if (dgConfigSettings.isRestoreDBFromServiceUsingTNSAlias())
              jobStatus = removeTNSAliasesForInstances(dbConfigToolSettings);

            break;
        }
      } else {
        logger.log(Level.INFO, jobName + " does not exist.");
        // The job id matched no enum constant, so nothing runs and the job is reported as ignored
        // rather than failed.
        jobStatus = Status.IGNORED;
      }
    } else {
      logger.log(Level.INFO, "Job " + jobName + " is applicable only for duplicate standby with DG configuration");
      jobStatus = Status.IGNORED;
    }
    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    return true;
  }

  /**
   * Uses the same applicability test as execImpl; when it applies, the restored database files are
   * removed, and the method returns true whatever the outcome.
   */
  @Override
  public boolean revert() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    // get current job name
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();

    // initialize execution status as SUCCESS
    Status jobStatus = Status.SUCCEEDED;
    restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();

    DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    if (duplicateDBSettings.isCreateAsStandby() && !duplicateDBSettings.isUseActiveDatabaseDuplication() &&
        dgConfigSettings.getDgOperationType() != null && dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY) {
      // Returns SUCCEEDED whether DROP DATABASE worked, the folder-deletion fallback ran, or
      // cleanup had already been tried in this JVM.
      jobStatus = removeRestoredAndRecoveredFiles(dbConfigToolSettings);
    } else {
      logger.log(Level.INFO, "Job " + jobName + " is applicable only for duplicate standby with DG configuration");
      jobStatus = Status.IGNORED;
    }
    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    return true;
  }

  /**
   * Makes up to numberOfRetries attempts at the full restore. Attempt 1 runs the whole-database
   * restore; attempts 2 and 3 sleep first and pass retryService=true, which limits the restore to
   * datafiles reported as FILE NOT FOUND. An exception on the last attempt is wrapped as
   * DATAFILES_RESTORE_FAILED_ERR, with the message and source DB.
   */
  public static Status restoreDBFromService(DBConfigToolSettings dbConfigToolSettings, RMANEngine rmanEngine) throws AssistantException {
    Status jobStatus = null;
    int count = 1;
    boolean retryService = false;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    do {
      // Counts start at 1, so the first attempt neither sleeps nor retries; an interrupt during
      // the sleep is only logged and the attempt goes ahead.
      if (count >= 2) {
        try {
          Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
          logger.log(Level.WARNING,
              "Exception occurred while retrying restoring db datafiles after " + sleepTime + " mins", e);
        }
        retryService = true;
      }
      try {
        jobStatus = restoreOrRecoverDatafilesFromService(dbConfigToolSettings, rmanEngine, false, retryService);
      } catch (Exception e) {
        // On attempts 1 and 2 the exception is logged and the status forced to FAILED so the loop
        // runs again; only the third exception escapes, wrapped.
        if (count == numberOfRetries) {
          logger.log(Level.SEVERE, "Exception occurred while restoring the DB files.", e);
          throw new AssistantException(e, DBCAErrorCode.DATAFILES_RESTORE_FAILED_ERR,
              new Object[] {e.getMessage(), dbConfigSettings.getSourceDbSettings().getSourceDB()});
        } else {
          logger.log(Level.SEVERE, "Exception occurred while restoring the DB files." +
              "retry again for datafile restore", e);
          jobStatus = Status.FAILED;
        }
      }
      count++;
    } while (jobStatus != Status.SUCCEEDED && count<= numberOfRetries);
    return jobStatus;
  }

  /**
   * Same three-attempt, 12-second-pause loop as restoreDBFromService, but with isRecover=true and
   * DATAFILES_RECOVER_FAILED_ERR. Because restoreOrRecoverDatafilesFromService ignores
   * retryService when recovering, every attempt sends the same recover database command.
   */
  public static Status recoverDBFromService(DBConfigToolSettings dbConfigToolSettings, RMANEngine rmanEngine) throws AssistantException {
    int countForRecover = 1;
    Status jobStatus = null;
    boolean retryServiceForRecover = false;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    do {
      if (countForRecover >= 2) {
        try {
          Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
          logger.log(Level.WARNING,
              "Exception occurred while retrying restoring db datafiles after " + sleepTime + " mins", e);
        }
        // The flag is passed on but has no effect on the recover command built below.
        retryServiceForRecover = true;
      }
      try {
        jobStatus = restoreOrRecoverDatafilesFromService(dbConfigToolSettings, rmanEngine, true, retryServiceForRecover);
      } catch (Exception e) {
        if (countForRecover == numberOfRetries) {
          logger.log(Level.SEVERE, "Exception occurred while recovering the DB files.", e);
          throw new AssistantException(e, DBCAErrorCode.DATAFILES_RECOVER_FAILED_ERR,
              new Object[] {e.getMessage(), dbConfigSettings.getSourceDbSettings().getSourceDB() });
        } else {
          logger.log(Level.SEVERE, "Exception occurred while recovering the DB files." +
              "retry again for datafile recover", e);
          jobStatus = Status.FAILED;
        }
      }
      countForRecover++;
    } while (jobStatus != Status.SUCCEEDED && countForRecover <= numberOfRetries);
    return jobStatus;
  }

  /**
   * in case of re-run failure, cleanup datafiles created earlier as part of Duplication
   * @param dbConfigToolSettings
   * @return
   */
  private static Status removeRestoredAndRecoveredFiles(DBConfigToolSettings dbConfigToolSettings) {
    // Attempts DROP DATABASE on the target first. Only if that throws AssistantException does it
    // delete the Oracle-managed subfolders under db_create_file_dest and db_recovery_file_dest,
    // taken from the target's init parameter collection.
    logger.log(Level.INFO, "removeRestoredAndRecoveredFiles method begin..");
    logger.log(Level.INFO, "removeRestoredFilesJobAttempted flag value:" + removeRestoredFilesJobAttempted);
    // A second revert in the same JVM returns at once, so DROP DATABASE and the folder deletions
    // are never tried twice.
    if (removeRestoredFilesJobAttempted) {
      logger.log(Level.INFO, "removeRestoredAndRecoveredFiles cleanup attempted");
      return Status.SUCCEEDED;
    }
    removeRestoredFilesJobAttempted = true; // marking this to true, so that the cleanup is not executed again
    try {
      // Other exception types are not caught here and reach revert's caller, and the flag above
      // has already been set.
      removeDatabaseFilesUsingDropDatabase(dbConfigToolSettings);
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "Exception while dropping a database:", e);
      logger.log(Level.INFO, "Remove database files and recovery files from DB dest locations");
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

      InitParamCollection initParamCollection = targetDBSettings.getInitParamCollection();
      logger.log(Level.INFO, "get dest param values");
      String dbFiledestParam = null, recoveryFileDestParams = null;

      InitParamSettings dbFileDestParam = initParamCollection.getInitParam("db_create_file_dest");
      // A parameter counts only when present and marked included; otherwise its value stays null
      // and the matching remove method skips its work.
      if (dbFileDestParam != null && dbFileDestParam.isInclude()) {
        dbFiledestParam = dbFileDestParam.getValue();
        logger.log(Level.INFO, "db file dest param value:" + dbFiledestParam);
      }
      InitParamSettings dbRecoverFileDestParam = initParamCollection.getInitParam("db_recovery_file_dest");
      if (dbRecoverFileDestParam != null && dbRecoverFileDestParam.isInclude()) {
        recoveryFileDestParams = dbRecoverFileDestParam.getValue();
        logger.log(Level.INFO, "db file dest param value:" + recoveryFileDestParams);

      }

      // Both remove methods do nothing if either argument is null or empty.
      removeDatafilesDestFolders(dbFiledestParam, targetDBSettings.getDBUniqueName());
      removeRecoveryDestFolders(recoveryFileDestParams, targetDBSettings.getDBUniqueName());

    }
    return Status.SUCCEEDED;
  }

  /**
   * Deletes only the ARCHIVELOG folder under the recovery destination of this database. For dest
   * "/u03/fra" and unique name "stby", on a system where the separator is "/", it deletes
   * "/u03/fra/STBY/ARCHIVELOG/".
   */
  private static void removeRecoveryDestFolders(String recoveryFileDestParams, String dbUniqueName) {
    logger.log(Level.INFO, "removeRecoveryDestFolders method begin..");
    if (recoveryFileDestParams != null && !recoveryFileDestParams.isEmpty() && dbUniqueName != null
        && !dbUniqueName.isEmpty()) {
      // The unique name is upper-cased to match the folder layout the delete assumes; a lower-case
      // folder name would not be found.
      String recoveryDestValue = recoveryFileDestParams + File.separator + dbUniqueName.toUpperCase();
      // On an Exascale path the cluster GUID for the vault is inserted before the database folder,
      // giving dest/GUID/STBY; with no GUID the plain dest/STBY path is kept.
      if (DBStorageLocationHelper.isExaScalePath(recoveryFileDestParams)) {
        String clusterGUIDForVault =
            HAUtils.getInstance(DBCAHome.getInstance().getHome()).getClusterGUIDForExaScaleVault();
        if (clusterGUIDForVault != null && !clusterGUIDForVault.isEmpty()) {
          recoveryDestValue =
              recoveryFileDestParams + File.separator + clusterGUIDForVault + File.separator + dbUniqueName.toUpperCase();
        }
      }
      if (recoveryDestValue != null && !recoveryDestValue.isEmpty()) {
        // Uses a one-element list so the loop matches the datafile variant below.
        List<String> directories = new ArrayList<String>() {
          {
            add("ARCHIVELOG");
          }
        };
        String path = "";
        for (String directory : directories) {
          path = constructDirectoryStructure(recoveryDestValue, directory);
          logger.log(Level.INFO, "Dest param value folder to remove :" + path);
          DBStorageLocationHelper.deleteFile(path);
        }
      }
    }
  }

  /**
   * Drops the target database so that its datafiles, control files and logs are removed together.
   * Single instance is aborted directly. For any other config type, cluster_database is set to
   * false in the spfile and the database is stopped with ABORT through the helper, so the
   * following startup mount brings up a single non-cluster instance. Any failure surfaces as
   * AssistantException, which sends the caller to its folder-deletion fallback.
   */
  private static void removeDatabaseFilesUsingDropDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "removeDatabaseFilesUsingDropDatabase method..");
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    // Any config type other than SI is handled as RAC here, so a null type takes the RAC path.
    boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
    boolean isSIHA = ((dbSettings.getDbConfigType() == DBConfigType.SI) &&
        dbConfigSettings.isHaRegistrationRequired());
    DBInfo dbInfo = restoreFromServiceHelper.getDBInfo(dbSettings);

    if (dbSettings.getDbConfigType() == DBConfigType.SI) {
      logger.log(Level.INFO, "SI DB : stop DB using abort");
      dbInfo.executeSql("SHUTDOWN ABORT");
      dbInfo.closeSQLConnection();
    } else {
      // This spfile change must happen while the database is still open; the restart below reads
      // it.
      dbInfo.executeSql("ALTER SYSTEM SET cluster_database = false SCOPE = SPFILE");
      StopOptions[] stopOptions = new StopOptions[1];
      stopOptions[0] = StopOptions.ABORT;
      restoreFromServiceHelper.stopDatabase(dbConfigToolSettings.getDbConfigSettings(), dbInfo, stopOptions);
      logger.log(Level.INFO, "resetting SQLEngine");
      dbInfo.closeSQLConnection();
      StepSQLInterface engine = dbInfo.getSQLStepInterface();
      // Clears the remote connect string on the engine after the connection is closed, before the
      // startup mount below.
      engine.setRemoteConnectString(null);
    }
    logger.log(Level.INFO, "Start DB in mount mode");
    // DROP DATABASE requires the database mounted and in restricted mode, which is why startup
    // mount and the restricted session come first.
    dbInfo.executeSql("startup mount");
    logger.log(Level.INFO, "Enabling restricted session");
    dbInfo.executeSql("alter system enable restricted session;");
    dbInfo.executeSql("DROP DATABASE");
    dbInfo.closeSQLConnection();

    // Runs only after DROP DATABASE has succeeded, and removes the clusterware registration for
    // RAC or for single instance registered with HA.
    if (isRAC || isSIHA)
      DBServiceMgmtHelper.stopAndDeleteHAService(isRAC, dbSettings.getDBUniqueName());
  }

  /**
   * Deletes the standard Oracle-managed subfolders of this database under db_create_file_dest. For
   * dest "/u02/oradata" and unique name "stby" the paths are "/u02/oradata/STBY/CONTROLFILE/",
   * ".../DATAFILE/" and so on, six folders in all; Exascale paths get the vault's cluster GUID
   * inserted as in removeRecoveryDestFolders.
   */
  private static void removeDatafilesDestFolders(String dbDestParamValue, String dbUniqueName) {
    logger.log(Level.INFO, "get dest param values");

    if (dbDestParamValue != null && !dbDestParamValue.isEmpty() && dbUniqueName != null &&
        !dbUniqueName.isEmpty()) {
      // construct db_create_file_dest location
      String dbDestValue = dbDestParamValue + File.separator + dbUniqueName.toUpperCase();
      if (DBStorageLocationHelper.isExaScalePath(dbDestParamValue)) {
        //db_create_file_dest=’+EXAC/clusterguid_exactag/DBUNIQUENAME’
        String clusterGUIDForVault =
            HAUtils.getInstance(DBCAHome.getInstance().getHome()).getClusterGUIDForExaScaleVault();

        if (clusterGUIDForVault != null && !clusterGUIDForVault.isEmpty()) {
          dbDestValue =
              dbDestParamValue + File.separator + clusterGUIDForVault + File.separator + dbUniqueName.toUpperCase();
        }
      }
      // The value is always non-empty at this point, since both inputs were checked above.
      if (dbDestValue != null && !dbDestValue.isEmpty()) {
        List<String> directories = new ArrayList<String>() {
          {
            add("CONTROLFILE");
            add("DATAFILE");
            add("ONLINELOG");
            add("PARAMETERFILE");
            add("PASSWORD");
            add("TEMPFILE");
          }
        };
        String path = "";
        for (String directory : directories) {
          path = constructDirectoryStructure(dbDestValue, directory);
          logger.log(Level.INFO, "Dest param value folder to remove :" + path);
          DBStorageLocationHelper.deleteFile(path);
        }
      }
    }
  }

  /**
   * Appends every argument followed by a separator, so the result always ends in a separator:
   * ("/d/STBY", "DATAFILE") gives "/d/STBY/DATAFILE/", and no arguments give an empty string.
   */
  public static String constructDirectoryStructure(String... args) {
    StringBuffer sb = new StringBuffer();
    for (String arg : args) {
      sb.append(arg);
      sb.append(File.separator);
    }
    return sb.toString();
  }

  /**
   * Removes the per-instance entries from the tnsnames.ora given by the Data Guard settings, one
   * per RAC instance name or the single SID. An empty path throws TNSNAMES_ORA_FILEPATH_EMPTY_ERR,
   * which execImpl passes on to the job framework.
   */
  private Status removeTNSAliasesForInstances(DBConfigToolSettings dbConfigToolSettings)
      throws AssistantException, IOException, NetAPIException {
    logger.log(Level.INFO, "removeTNSAliasesForInstances method begin..");
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    String tnsFilePath = dgConfigSettings.getTnsAliasFilePath();
    if (tnsFilePath == null || tnsFilePath.isEmpty()) {
      logger.log(Level.SEVERE, "Path to tnsnames.ora file is empty.");
      throw new AssistantException(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR);
    } else {
      // Accepts either a directory or the file itself: "/net/admin" becomes
      // "/net/admin/tnsnames.ora", while a path already ending in the file name is kept.
      if (!tnsFilePath.endsWith(File.separator + "tnsnames.ora"))
        tnsFilePath += File.separator + "tnsnames.ora";

      DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
      // remove tnsalias entries
      boolean isRAC = null != targetDBSettings.getDbConfigType() && targetDBSettings.getDbConfigType() != DBConfigType.SI;
      String[] instanceNames = null;
      // Unlike removeDatabaseFilesUsingDropDatabase, a null config type counts as single instance
      // here, so only the SID entry is removed.
      if (isRAC) {
        instanceNames = targetDBSettings.getRacDBSettings().getInstanceNames();
      } else {
        instanceNames = new String[] { targetDBSettings.getSid() };
      }
      TnsNamesConfigFileUtil tnsNamesConfigFileUtil =
          NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsFilePath, targetDBSettings, false);
      // A RAC configuration with no instance names removes nothing and still reports SUCCEEDED.
      if (instanceNames != null && instanceNames.length > 0) {
        for (String instanceName : instanceNames) {
          tnsNamesConfigFileUtil.removeTNSEntry(instanceName);
        }
      }
      return Status.SUCCEEDED;
    }
  }

  /**
   * Builds the RMAN utility for the target database using DISK device type and a parallelism of 4
   * unless the preferences give a non-zero value, stores it in the static rmanUtil, and returns
   * its engine. Failures come back as StepExecutionException.
   */
  public static RMANEngine getRmanEngine(DBConfigSettings dbConfigSettings) throws StepExecutionException {
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    // The directory is resolved only once; later calls reuse the cached path.
    if (loggingFolder == null || loggingFolder.isEmpty()) {
      loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();
    }
    RMANConnectionInfo rmanConnectionInfo =
        RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings, loggingFolder, false);
    RMANEngine rmanEngine = null;
    try {
      RMANAttributes rmanAttribs = new RMANAttributes();
      rmanAttribs.setDeviceType(RMANDeviceType.DISK.toString());
      // Example: a preference of 8 sets parallelism "8"; a preference of 0 or no preference bean
      // keeps "4".
      String rmanParallelism = Integer.toString(4);
      if (configPreferenceSettings != null && configPreferenceSettings.getRmanParallelism() != 0) {
        rmanParallelism = Integer.toString(configPreferenceSettings.getRmanParallelism());
      }
      rmanAttribs.setParallelism(rmanParallelism);
      rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, rmanAttribs);
      if (rmanUtil == null) {
        logger.log(Level.WARNING, "Failed to create RMANUtil object");
        throw new StepExecutionException(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                                             .getString("RMAN_UTIL_OBJECT_CREATION_ERROR",
                                                 "Failed to create RMANUtil object"));
      }

      // The finally block below calls done() on this same engine before it is returned; each step
      // later calls connectTarget on it before running RMAN and calls done() again afterwards.
      rmanEngine = rmanUtil.getRMANEngine(false, false);
      return rmanEngine;
    } catch (RMANFatalErrorException e) {
      logger.log(Level.WARNING, "Failed to create RMAN Engine", e);
      throw new StepExecutionException(e.getLocalizedMessage());
    } finally {
      // Only an engine that was actually created is released; an IOException from done() is logged
      // and does not stop the return.
      if (rmanEngine != null) {
        try {
          rmanEngine.done();
        } catch (IOException e) {
          logger.log(Level.WARNING, "RMAN exception occurred while initializing rman engine", e);
        }
      }
    }
  }

  /**
   * Not called by any dispatch path in this class; it only logs and reports success.
   */
  @SuppressWarnings({"rawtypes", "unused"})
  private Status recoverDatabaseFromService(DBConfigToolSettings dbConfigToolSettings,
                                            RMANEngine rmanEngine, DBInfo dbInfo) {
    logger.log(Level.INFO, "recoverDatabaseFromService method begin..");
    return Status.SUCCEEDED;
  }

  /**
   * Not called by any dispatch path in this class; it only logs and reports success.
   */
  @SuppressWarnings({"rawtypes", "unused"})
  private Status switchDatafiles(DBConfigToolSettings dbConfigToolSettings, RMANEngine rmanEngine,
                                 DBInfo dbInfo) {
    logger.log(Level.INFO, "switchDatafiles method begin..");
    return Status.SUCCEEDED;
  }

  /**
   * Method to capture missed datafiles, restore them and switch the datafiles to copy.
   * @param dbConfigToolSettings
   * @param rmanEngine
   * @return
   * @throws RMANFatalErrorException
   * @throws InterruptedException
   * @throws AssistantException
   * @throws IOException
   */
  @SuppressWarnings("rawtypes")
  public static Status restoreMissedDatafilesWithNewSCN(DBConfigToolSettings dbConfigToolSettings,
      RMANEngine rmanEngine)
      throws RMANFatalErrorException, InterruptedException, AssistantException, IOException {
    // Order matters: the SCN is read from the current control file before the newer standby
    // control file replaces it. Any datafile whose creation_change# is at or after that SCN was
    // not covered by the earlier restore and is fetched from the service by file number, while the
    // older datafiles are switched to their cataloged copies. The engine is released with done()
    // on every path, including exceptions.
    logger.log(Level.INFO, "restoreDatafilesFromService method begin..");
    Status jobStatus = Status.SUCCEEDED;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings sourceDbSettings = dbConfigSettings.getSourceDbSettings();
    String sourceDBUniqueName = sourceDbSettings.getSourceDB();
    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
    DBInfo dbInfo = restoreFromServiceHelper.getDBInfo(targetDBSettings);

    logger.log(Level.INFO,
        "Capturing SCN from old controlfile, using query:select trim(current_scn) from v$database");
    // A null or empty result leaves beforeSCN null; the catalog step still runs below, but the
    // method then ends with FAILED.
    String[] beforeSCNRes = dbInfo.executeQuery("select trim(current_scn) from v$database");
    String beforeSCN = null;
    if (beforeSCNRes != null && beforeSCNRes.length > 0) {
      beforeSCN = beforeSCNRes[0].trim();
      logger.log(Level.INFO, "SCN from current controlfile of target database:" + beforeSCN);
    }

    logger.log(Level.INFO, "restore the latest control file again from source DB");
    // Passes retryService=false so the control file is always restored again, restarting the
    // database in NOMOUNT and then MOUNT; a non-success status ends the method before any catalog
    // work.
    jobStatus = restoreControleFile(dbConfigToolSettings, rmanEngine, dbInfo, false);
    if (jobStatus != Status.SUCCEEDED)
      return jobStatus;

    // catalog datafiles
    StringBuffer rmanCommandToCatalogDatafiles = new StringBuffer();
    StringBuffer rmanCommandForChannelAllocation = getRmanChannelsForEachDBInstances(dbConfigSettings);
    // get current control file db_create_file_dest
    // get dest param values
    logger.log(Level.INFO, "get dest param values");
    // Queried after the new control file is mounted, and each non-empty value gets one catalog
    // line; a null or empty destination is skipped.
    String[] destParams = dbInfo.executeQuery(
        "select value from v$parameter where name in ('db_create_file_dest', 'db_recovery_file_dest')");
    StringBuffer rmanCatalogDatafiles = new StringBuffer();
    if (destParams != null && destParams.length > 0) {
      for (String destParam : destParams) {
        if (destParam != null && !destParam.isEmpty()) {
          // Example: destination "/u02/oradata" and unique name "stby" give "catalog start with
          // '/u02/oradata/STBY/' noprompt;" so RMAN records the files restored earlier under that
          // folder as copies.
          rmanCatalogDatafiles.append("catalog start with ");
          String dbDestValue = destParam + File.separator +
              targetDBSettings.getDBUniqueName().toUpperCase() + File.separator;
          if (DBStorageLocationHelper.isExaScalePath(destParam)) {
            //db_create_file_dest=’+EXAC/clusterguid_exactag/DBUNIQUENAME’
            String clusterGUIDForVault =
                HAUtils.getInstance(DBCAHome.getInstance().getHome()).getClusterGUIDForExaScaleVault();
            if (clusterGUIDForVault != null && !clusterGUIDForVault.isEmpty()) {
              dbDestValue = destParam + File.separator + clusterGUIDForVault + File.separator +
                  targetDBSettings.getDBUniqueName().toUpperCase() + File.separator;
            }
          }
          rmanCatalogDatafiles.append("\'" + dbDestValue + "\' noprompt;\n ");
        }
      }
    }
    logger.log(Level.INFO, "Catalog datafiles");
    rmanCommandToCatalogDatafiles.append(rmanCommandForChannelAllocation);
    rmanCommandToCatalogDatafiles.append(rmanCatalogDatafiles);

    // Channel allocation comes first, so the catalog commands run inside the same run block with
    // the allocated channels.
    String finalRestoreRmanCommand = rmanUtil.getRmanCommandsWithRunBlock(rmanCommandToCatalogDatafiles.toString());

    try {
    // Connects as SYS AS SYSDBA using the target's SYS password and the connect identifier from
    // the target settings.
    rmanEngine.connectTarget("SYS", targetDBSettings.getPassword(PasswordType.SYS_PASSWORD), "sysdba",
        targetDBSettings.getSourceDB());

    logger.log(Level.INFO, "Running rman command for cataloging:" + finalRestoreRmanCommand);
    rmanEngine.executeRman(finalRestoreRmanCommand);

    // The missed-file restore and the switches run only when the SCN was captured; otherwise
    // control falls through to the FAILED return after the try block.
    if (beforeSCN != null && !beforeSCN.isEmpty()) {
      logger.log(Level.INFO, "get Datafile from NEW SCN");
      // Example: with beforeSCN "5000123" the query returns the file numbers of datafiles created
      // at or after that change, such as "7" and "12".
      String missedFilesSQLQuery = "select trim(file#) from v$datafile where creation_change# >= " + beforeSCN;
      String[] missedFiles = dbInfo.executeQuery(missedFilesSQLQuery);
      if (missedFiles != null && missedFiles.length > 0) {
        // get rman command with channels
        StringBuffer rmanCommandToGetMissedDatafiles = new StringBuffer();
        rmanCommandToGetMissedDatafiles.append(rmanCommandForChannelAllocation);
        // File numbers ["7","12"] become "restore datafile 7,12 from service 'src' section size
        // 64G ;" with the default section size.
        String missedFileswithDelimeters = String.join(",", missedFiles);
        logger.log(Level.INFO, "Missed file# with delimeters:" + missedFileswithDelimeters);
        rmanCommandToGetMissedDatafiles.append("restore datafile ");
        rmanCommandToGetMissedDatafiles.append(missedFileswithDelimeters);
        rmanCommandToGetMissedDatafiles.append(" from service  ");
        rmanCommandToGetMissedDatafiles.append("\'" + sourceDBUniqueName + "\'");
        // Section size here is always included; unlike the full restore, the preference that
        // disables section size is not consulted.
        rmanCommandToGetMissedDatafiles.append(" section size " + getSectionSizeForRmanCommand(dbConfigSettings) + " ;");
        rmanCommandToGetMissedDatafiles.append("\n");
        finalRestoreRmanCommand = rmanUtil.getRmanCommandsWithRunBlock(rmanCommandToGetMissedDatafiles.toString());
        logger.log(Level.INFO, "rman command to get Missed datafile command::" + finalRestoreRmanCommand);
        rmanEngine.executeRman(finalRestoreRmanCommand);

        // switch datafiles
        logger.log(Level.INFO, "Switch datafiles to copy");
        try {
          // Switches every datafile not in the missed list to its copy, 32 files per switch
          // command; a failure only marks the status FAILED and the method still returns normally.
          switchMissedDataFiles(missedFilesSQLQuery, targetDBSettings, rmanEngine, 32);
        } catch (Exception e) {
          logger.log(Level.WARNING, "Exception occureed while Switch datafiles to copy");
          jobStatus = Status.FAILED;
        }
      } else {
        // switch datafiles
        logger.log(Level.INFO, "No missing files since SCN:" + beforeSCN);
        logger.log(Level.INFO, "Switching database to copy");
        // With no new datafiles every file has a cataloged copy, so one switch of the whole
        // database is enough.
        String rmanCOmmanForSwitchDBCpy = "switch database to copy;";
        logger.log(Level.INFO, "rman command ::" + rmanCOmmanForSwitchDBCpy);
        rmanEngine.executeRman(rmanCOmmanForSwitchDBCpy);
      }
      // Releases the engine before returning on the SCN path; the catch below does the same before
      // rethrowing.
      rmanEngine.done();
      return jobStatus;
    }
    } catch (Exception e) {
      // The engine is released before the exception is rethrown unchanged to the caller.
      rmanEngine.done();
      throw e;
    }

    // Reached only when no SCN was captured: the catalog command has run, but no restore or switch
    // is done.
    rmanEngine.done();
    logger.log(Level.INFO, "Failed to get the before SCN from database");
    return Status.FAILED;
  }

  /**
   * switch missed datafiles to copy
   * @param missedFilesQuery
   * @param targetDBSettings
   * @param rmanEngine
   * @param filesPercommand
   * @throws RMANFatalErrorException
   * @throws InterruptedException
   * @throws AssistantException
   */
  private static void switchMissedDataFiles(String missedFilesQuery, DBSettings targetDBSettings,
      RMANEngine rmanEngine, int filesPercommand)
      throws RMANFatalErrorException, InterruptedException, AssistantException {
    // Builds one RMAN string with a "switch datafile ... to copy ;" line per chunk of at most
    // filesPercommand files and runs it in a single executeRman call. Nothing runs if the query
    // string is null or empty or the target returns no files.
    logger.log(Level.INFO, "switchMissedDataFiles method begin");
    if (missedFilesQuery != null && !missedFilesQuery.isEmpty()) {
      DBInfo dbInfo = restoreFromServiceHelper.getDBInfo(targetDBSettings);
      // The missed-files query is embedded as a subquery, so the switch covers every datafile
      // except those just restored from the service.
      String catalogFilesQuery = "select trim(file#) from v$datafile where file# not in (" + missedFilesQuery + ")";
      String[] catalogFiles = dbInfo.executeQuery(catalogFilesQuery);

      if (catalogFiles != null && catalogFiles.length > 0) {
        // split the datafiles into switch commands of at most filesPercommand files each
        int length = catalogFiles.length;
        // Example with 70 files and 32 per command: count=2 and lastIndex=6, giving ranges [0,32),
        // [32,64) and [64,70).
        int count = length / filesPercommand;
        int lastIndex = length % filesPercommand;
        int beginIndex = 0, endIndex = filesPercommand;
        if (count == 0)
          endIndex = lastIndex;
        StringBuffer switchDatafilesRmanCommand = new StringBuffer();
        // Runs count+1 times at most. Once i reaches count-1 the end index grows by the remainder
        // only, and the break fires when that remainder is zero. With 64 files: [0,32), [32,64),
        // then the end stays at 64 and the loop stops with no empty command.
        for (int i = 0; i <= count; i++) {
          StringBuilder rmanCommand = new StringBuilder();
          rmanCommand.append("switch datafile ");
          String[] subArray = Arrays.copyOfRange(catalogFiles, beginIndex, endIndex);
          String subArraywithDelimeters = String.join(",", subArray);
          logger.log(Level.INFO, "datafiles list for switch datafile copy command:" + subArraywithDelimeters);
          rmanCommand.append(subArraywithDelimeters);
          rmanCommand.append(" to copy ;");
          rmanCommand.append("\n");
          logger.log(Level.INFO, "rman datafile command:" + rmanCommand.toString());
          switchDatafilesRmanCommand.append(rmanCommand.toString());
          beginIndex = endIndex;
          if (i >= count-1)
            endIndex += lastIndex;
          else
            endIndex += filesPercommand;
          if(beginIndex == endIndex)
          break;
        }
        logger.log(Level.INFO,
            "rman command to restore failed datafiles: " + switchDatafilesRmanCommand.toString());
        // All switch lines go to RMAN in one call; an RMAN failure reaches the caller, which marks
        // the job FAILED.
        rmanEngine.executeRman(switchDatafilesRmanCommand.toString());
      } else {
        logger.log(Level.INFO, "catalogging datafiles list empty or null");
      }
    } else {
      logger.log(Level.INFO, "missed datafiles query empty or null");
    }
  }

  /**
   * Has no body and is not called by any code in this class.
   */
  private void restoreFailedDatafiles(DBConfigToolSettings dbConfigToolSettings) {

  }

  /**
   * This method restores the DB into target database
   * or forward errors due to which it can not
   * @param dbConfigToolSettings
   * @param rmanEngine
   * @param isRecover: Boolean parameter will have either true or false, based on which
   * restore/recover operation will be performed
   * @return
   * @throws RMANFatalErrorException
   * @throws InterruptedException
   * @throws IOException
   */
  @SuppressWarnings("rawtypes")
  public static Status restoreOrRecoverDatafilesFromService(DBConfigToolSettings dbConfigToolSettings,
      RMANEngine rmanEngine, boolean isRecover, boolean retryService)
      throws RMANFatalErrorException, InterruptedException, IOException {
    // Builds and runs one RMAN run block: SET NEWNAME (restore only), the channel allocation, then
    // the restore or recover command against the source service. Returns FAILED only when the
    // failed-file command cannot be built; RMAN errors propagate after done() releases the engine.
    logger.log(Level.INFO, "restoreDatafilesFromService method begin..");
    Status jobsStatus = Status.SUCCEEDED;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings sourceDbSettings = dbConfigSettings.getSourceDbSettings();
    String sourceDBUniqueName = sourceDbSettings.getSourceDB();
    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    StringBuffer rmanCommandForRestore = new StringBuffer();

    // SET NEWNAME FOR DATABASE TO NEW makes RMAN create the restored files under new
    // Oracle-managed names instead of the source's paths; recovery works on files already in
    // place, so it is left out there.
    if (!isRecover) {
      rmanCommandForRestore.append("SET NEWNAME FOR DATABASE TO NEW; \n");
    }

    StringBuffer rmanCommandChannelsForInstances = getRmanChannelsForEachDBInstances(dbConfigSettings);
    rmanCommandForRestore.append(rmanCommandChannelsForInstances);
    String restoreOrRecover = "restore ";
    if (isRecover)
      restoreOrRecover = "recover ";
    // Example for a first restore with default settings: "restore  database from service 'src'
    // section size 64G;". A recover with a null preference bean gets no section size clause,
    // because the check below needs a non-null bean.
    String restoreCommand = restoreOrRecover + " database from service '" + sourceDBUniqueName + "'";

    if (configPreferenceSettings != null && !configPreferenceSettings.isDisableRestoreSectionSize())
      restoreCommand += " section size " + getSectionSizeForRmanCommand(dbConfigSettings);

    restoreCommand += ";";

    logger.log(Level.INFO, "restoreCommand : " + restoreCommand);
    // On a retry of the restore, the whole-database command is replaced by the per-file restore of
    // datafiles reported as FILE NOT FOUND; SET NEWNAME and the channels stay ahead of it. An
    // empty replacement leaves a run block with only those lines.
    if(retryService && !isRecover){
      try {
        restoreCommand = getRestoreDatafilesRmanCommandForFailedDatafiles(dbConfigToolSettings);
      } catch (AssistantException e) {
        logger.log(Level.WARNING, "Exception occured while generating the rman command:", e);
        return Status.FAILED;
      }
    }
    logger.log(Level.INFO, "restore command:" + restoreCommand);
    rmanCommandForRestore.append(restoreCommand);

    // The static rmanUtil must already be set by getRmanEngine, or this call fails with a
    // NullPointerException.
    String finalRestoreRmanCommand = rmanUtil.getRmanCommandsWithRunBlock(rmanCommandForRestore.toString());

    rmanEngine.connectTarget("SYS", targetDBSettings.getPassword(PasswordType.SYS_PASSWORD), "sysdba",
        targetDBSettings.getSourceDB());

    logger.log(Level.INFO, "Running rman command:" + finalRestoreRmanCommand);
    try {
      // The finally block releases the engine whether the command succeeded or threw.
      rmanEngine.executeRman(finalRestoreRmanCommand);
    } finally {
      logger.log(Level.INFO, "invoke rmanEngine.done");
      rmanEngine.done();
    }
    return jobsStatus;
  }

  /**
   * Method to get the rman channels based on the parallesim values for each instance
   * @param dbConfigSettings
   * @return
   */
  private static StringBuffer getRmanChannelsForEachDBInstances(DBConfigSettings dbConfigSettings) {
    // Returns the channel part of a run block, sized by parallelism: 4 by default or the non-zero
    // preference value.
    logger.log(Level.INFO, "getRmanChannelsForEachDBInstances method begin");
    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

    // get target DB SID
    String sid = targetDBSettings.getSid();

    // The same default of 4 is used in getRmanEngine and in the failed-datafile chunking, so all
    // three agree when no preference is set.
    int defaultChannelAllocation = 4;
    if (configPreferenceSettings != null && configPreferenceSettings.getRmanParallelism() != 0)
      defaultChannelAllocation = configPreferenceSettings.getRmanParallelism();

    StringBuffer rmanCommandForChannels = new StringBuffer();
    // TNS-alias mode makes rmanUtil build instance connects with channels for the SID (single
    // instance or null type) or for every RAC instance name. A RAC target with no instance names
    // yields an empty buffer, and any other mode goes to the helper's per-instance channel
    // builder.
    if (dgConfigSettings != null && dgConfigSettings.isRestoreDBFromServiceUsingTNSAlias()) {
      if (targetDBSettings.getDbConfigType() == null || targetDBSettings.getDbConfigType() == DBConfigType.SI) {
        rmanCommandForChannels.append(rmanUtil.getRmanInstanceConnectCommandWithChannels(defaultChannelAllocation,
            Arrays.asList(new String[] { sid })));
      } else {
        String[] instanceNames = targetDBSettings.getRacDBSettings().getInstanceNames();
        if (instanceNames != null && instanceNames.length > 0)
          rmanCommandForChannels.append(rmanUtil.getRmanInstanceConnectCommandWithChannels(defaultChannelAllocation,
              Arrays.asList(instanceNames)));
      }
    } else
      rmanCommandForChannels
          .append(RestoreFromServiceHelper.getRMANChannelsPerInstance(targetDBSettings, defaultChannelAllocation));

    logger.log(Level.INFO, "rmanChannels for instance\n " + rmanCommandForChannels.toString());
    return rmanCommandForChannels;
  }

  private static String getRestoreDatafilesRmanCommandForFailedDatafiles(
      DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    // Prepares the restore list for a retry. Files listed by the x$kcvfh query are first deleted
    // from storage. Datafiles whose header shows FILE NOT FOUND are then grouped into "restore
    // datafile ... from service" lines. When no file is missing, an empty string is returned.
    logger.log(Level.INFO, "getRestoreDatafilesRmanCommandForFailedDatafiles method begin..");
    // get the missed datafiles information from target database
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBInfo dbInfo = restoreFromServiceHelper.getDBInfo(dbSettings);
    // remove datafiles with invalid file header
    String[] invalidFilesArr = dbInfo.executeQuery("select HXFNM from x$kcvfh where FHTYP=11");
    // Each listed name is passed straight to the storage helper for deletion.
    if (invalidFilesArr != null && invalidFilesArr.length > 0) {
      for(String invalidFile : Arrays.asList(invalidFilesArr)){
        DBStorageLocationHelper.deleteFile(invalidFile);
      }
    } else {
      logger.log(Level.INFO, "datafiles with invalid file header not found");
    }

    StringBuffer rmanCommandToRestoreFailedDatafile = new StringBuffer();
    // The file numbers returned here are what the restore lines name, so these queries run against
    // the target while it is mounted.
    String[] arrayOfNotFoundFiles =
      dbInfo.executeQuery("select trim(FILE#) from v$datafile_header where ERROR='FILE NOT FOUND'");
    if (arrayOfNotFoundFiles != null && arrayOfNotFoundFiles.length > 0) {

      // get the source DB unique name
      DBSettings sourceDbSettings = dbConfigSettings.getSourceDbSettings();
      String sourceDBUniqueName = sourceDbSettings.getSourceDB();
      DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

      int defaultChannelAllocation = 4;
      ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
      if (configPreferenceSettings != null && configPreferenceSettings.getRmanParallelism() != 0)
        defaultChannelAllocation = configPreferenceSettings.getRmanParallelism();

      // Chunk size equals the channel count: parallelism for single instance or a null type,
      // parallelism times the number of instances for RAC. Example: parallelism 4 on two RAC
      // instances gives 8 files per restore line.
      int filePerEachRestoreDatafileCommand = 0;
      if (targetDBSettings.getDbConfigType() == null || targetDBSettings.getDbConfigType() == DBConfigType.SI)
        filePerEachRestoreDatafileCommand = defaultChannelAllocation;
      else {
        String[] instanceNames = targetDBSettings.getRacDBSettings().getInstanceNames();
        if (instanceNames != null && instanceNames.length > 0)
          filePerEachRestoreDatafileCommand = defaultChannelAllocation*instanceNames.length;
      }

      // Example with 10 missing files and 4 per line: count=2 and lastIndex=2, giving the ranges
      // [0,4), [4,8) and [8,10), three restore lines.
      int length = arrayOfNotFoundFiles.length;
      // split the datafiles into restore commands of at most filePerEachRestoreDatafileCommand files each
      int count = length / filePerEachRestoreDatafileCommand;
      int lastIndex = length % filePerEachRestoreDatafileCommand;
      int beginIndex = 0, endIndex = filePerEachRestoreDatafileCommand;
      if (count == 0)
        endIndex = lastIndex;
      // Same index stepping as switchMissedDataFiles: full-sized steps until i reaches count-1,
      // then the remainder, with the break ending the loop when the remainder is zero.
      int i = 0;
      while (i <= count) {
        StringBuilder rmanCommand = new StringBuilder();
        rmanCommand.append("restore datafile ");
        String[] subArray = Arrays.copyOfRange(arrayOfNotFoundFiles, beginIndex, endIndex);
        String subArraywithDelimeters = String.join(",", subArray);
        logger.log(Level.INFO, "datafiles list for restore command:" + subArraywithDelimeters);
        rmanCommand.append(subArraywithDelimeters);
        rmanCommand.append(" from service  ");
        rmanCommand.append("\'" + sourceDBUniqueName + "\'");
        rmanCommand.append(" section size " + getSectionSizeForRmanCommand(dbConfigSettings) + " ;");
        rmanCommand.append("\n");
        logger.log(Level.INFO, "rman datafile command:" + rmanCommand.toString());
        rmanCommandToRestoreFailedDatafile.append(rmanCommand.toString());
        // Each new range starts where the previous one ended, so no file number is repeated or
        // skipped across lines.
        beginIndex = endIndex;
        if (i >= count-1)
          endIndex += lastIndex;
        else
          endIndex += filePerEachRestoreDatafileCommand;
          if(beginIndex == endIndex)
            break;
        i++;
      }
      logger.log(Level.INFO,
          "rman command to restore failed datafiles: " + rmanCommandToRestoreFailedDatafile.toString());
    } else {
      logger.log(Level.INFO, "No datafiles with error: 'FILE NOT FOUND'");
    }
    // The lines are joined, with a newline after each, and are not wrapped in a run block here;
    // the caller places them after the SET NEWNAME and channel lines.
    return rmanCommandToRestoreFailedDatafile.toString();
  }

  /**
   * get rman section size command
   * @param dbConfigSettings
   * @return
   */
  public static String getSectionSizeForRmanCommand(DBConfigSettings dbConfigSettings) {
    // Returns "64G" unless the preferences hold a section size above zero. In that case it returns
    // the number followed by the unit text from CommonBeanMapper; if that conversion throws, the
    // default "64G" is kept because the assignment never completes.
    logger.log(Level.INFO, "getSectionSizeForRmanCommand method begin..");
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    String rmanDuplicateSectionSizeValueInGB = "64G";
    if (configPreferenceSettings != null && configPreferenceSettings.getRmanSectionSizeInGB() != null
        && configPreferenceSettings.getRmanSectionSizeInGB().getValue() > 0) {
      try {
        rmanDuplicateSectionSizeValueInGB = String.valueOf(configPreferenceSettings.getRmanSectionSizeInGB().getValue()) +
            CommonBeanMapper.stringifyUnitForSQL(configPreferenceSettings.getRmanSectionSizeInGB().getUnit());
      } catch (Exception ex) {
        logger.log(Level.WARNING, "Exception occured to get the Size values");
      }
    }
    return rmanDuplicateSectionSizeValueInGB;
  }

  /**
   * Method to restore the control file
   * @param dbConfigToolSettings
   * @param rmanEngine
   * @param dbInfo
   * @return
   * @throws RMANFatalErrorException
   * @throws InterruptedException
   * @throws AssistantException
   * @throws IOException
   */
  @SuppressWarnings("rawtypes")
  public static Status restoreControleFile(DBConfigToolSettings dbConfigToolSettings, RMANEngine rmanEngine,
      DBInfo dbInfo, boolean retryService)
      throws RMANFatalErrorException, InterruptedException, AssistantException, IOException {
    // Returns FAILED right away when the engine or DB handle is null. Otherwise the database is
    // aborted and started NOMOUNT, the standby control file is restored from the source service,
    // the engine is released, and the database is aborted and restarted MOUNT so the new control
    // file is in use.
    logger.log(Level.INFO, "restoreControleFile method begin..");
    Status jobStatus = Status.SUCCEEDED;

    if (rmanEngine != null && dbInfo != null) {
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

      // On a retry, any control_files entry that already exists on storage counts as a completed
      // restore, and the method returns SUCCEEDED without restarting anything. A query failure is
      // only logged and the full restore goes ahead.
      if (retryService) {
        logger.log(Level.INFO, "Checking whether control file is already restored..");
        String initParamValueQuery = "select value from v$parameter where name='control_files';";
        try {
          String[] ctrlInitParamValues = dbInfo.executeQuery(initParamValueQuery);
          if (ctrlInitParamValues != null && ctrlInitParamValues.length > 0) {
            for (String ctrlValue : Arrays.asList(ctrlInitParamValues)) {
              if (DBStorageLocationHelper.isFileExists(ctrlValue)){
                return jobStatus;
              }
            }
          }
        } catch (AssistantException e) {
          logger.log(Level.WARNING,
              "Exception occured while checking the CONTROL_FILES init param availability");
        }
      }

      // restart database in nomount mode using target DB
      StopOptions[] stopOptions = new StopOptions[1];
      // The abort stop is needed because the instance has to be in NOMOUNT, with no control file
      // open, before RMAN can write a new one.
      stopOptions[0] = StopOptions.ABORT;
      StartOptions[] startOptions = new StartOptions[1];
      startOptions[0] = StartOptions.NOMOUNT;
      restoreFromServiceHelper.restartDatabase(dbConfigSettings, dbInfo, stopOptions, startOptions);

      // connect to RMAN Engine with Target DB SettingsBean
      logger.log(Level.INFO, "connect to RAMN engine with Target DB bean values");
      // Connection must follow the NOMOUNT restart; connecting earlier would give the engine a
      // session to the instance that was just aborted.
      rmanEngine.connectTarget("SYS", targetDBSettings.getPassword(PasswordType.SYS_PASSWORD),
          "sysdba", targetDBSettings.getSourceDB());
      String sourceDBConnectionString = dbConfigSettings.getSourceDbSettings().getSourceDB();
      // restore standby controlfile from service

      String rmanCommand = "restore standby controlfile from service '" + sourceDBConnectionString + "';";
      logger.log(Level.INFO, "Running rman command:" + rmanCommand);
      try {
        // If RMAN throws, done() still runs, but the MOUNT restart below is skipped and the
        // database stays in NOMOUNT.
        rmanEngine.executeRman(rmanCommand);
        logger.log(Level.INFO,
            "Standby control file restored successful from :" + sourceDBConnectionString);
      } finally {
        logger.log(Level.INFO, "invoke rmanEngine.done");
        rmanEngine.done();
      }
      // restart database in mount mode
      logger.log(Level.INFO, "Restarting DB in mount mode after control_file restore");
      // The same option arrays are reused with MOUNT replacing NOMOUNT for the second restart.
      stopOptions[0] = StopOptions.ABORT;
      startOptions[0] = StartOptions.MOUNT;
      restoreFromServiceHelper.restartDatabase(dbConfigSettings, dbInfo, stopOptions, startOptions);
    } else
      return Status.FAILED;

    return jobStatus;
  }

  /**
   * Enables the job only for a CONFIGURE_STANDBY operation with duplicate settings present. A
   * failure reading the setup bean disables it; standby and active-duplication checks are left to
   * execImpl and revert, which mark the job IGNORED.
   */
  @Override
  public boolean canRunJob() {
    DBConfigSettings dbConfigSettings = null;
    DuplicateDBSettings duplicateDBSettings = null;
    DGConfigSettings dgConfigSettings = null;
    try {
      DBConfigToolSettings dbConfigToolSettings = getSetupBean();
      if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
        dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        dgConfigSettings = dbConfigSettings.getDgConfigSettings();
      }

    } catch (Exception e) {
      logger.log(Level.WARNING, "Failed to initialize setupBean.", e);
      return false;
    }


    // get current job name
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // the job runs only for the configure standby flow
    boolean isConfigureStandby = duplicateDBSettings != null && dgConfigSettings != null && dgConfigSettings.getDgOperationType() != null &&
        dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY;
    // A missing setup bean leaves both settings null, so the job is disabled through this branch
    // rather than by an exception.
    if (!isConfigureStandby) {
      logger.log(Level.INFO, "This is not configure standby flow, disabling '" + jobName + "' job.");
      return false;
    }

    return true;
  }

  /**
   * Constant names equal the upper-cased job ids that execImpl dispatches on; renaming a constant
   * stops its job from matching and turns it into an IGNORED run.
   */
  public enum RestoreFromServiceChildJob {
    RESTORE_CONTROL_FILE, RESTORE_DB_FROM_SERVICE, RESTORE_FAILED_DATAFILES, RESTORE_DATAFILES_WITH_NEW_SCN,
    SWITCH_DATAFILES_TO_COPY, RECOVER_DB_FROM_SERVICE, POST_RECOVER_DB_FROM_SERVICE;

    public static RestoreFromServiceChildJob parse(String job) {
      RestoreFromServiceChildJob restoreFromServiceChildJob = null;
      // Upper-casing makes the match case-insensitive, for example "recover_db_from_service"
      // matches RECOVER_DB_FROM_SERVICE.
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          // valueOf throws for a name with no constant; the exception is logged at INFO and the
          // result stays null.
          restoreFromServiceChildJob = RestoreFromServiceChildJob.valueOf(jobName);
        } catch (Exception e) {
          logger.log(Level.INFO, "Job " + jobName + " definition not found at RestoreFromServiceChildJob.");
        }
      }
      // Null means no constant matched, and execImpl then sets the status to IGNORED.
      return restoreFromServiceChildJob;
    }
  }

}
