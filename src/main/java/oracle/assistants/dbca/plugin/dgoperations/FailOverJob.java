/*
 * Runs one step of a Data Guard failover, chosen from the current job id through
 * FailOverChildJob.parse. canRunJob skips SET_DB_BLOCK_CHECKING on releases below 19. It skips
 * UPDATE_DG_TRANSPORT_MODE when the protection mode is MAX_PERFORMANCE or cannot be read. execImpl
 * gets a SYSDBA DBInfo for the source database, wraps it in DataGuardInfo, and dispatches to one
 * of four steps: fail over, set db_block_checking on a separately opened connection, shut down the
 * old primary's instances, or switch the target's transport mode to SYNC. Failover and
 * block-checking errors propagate and fail the job; shutdown and transport-mode errors are only
 * logged.
 */
package oracle.assistants.dbca.plugin.dgoperations;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * Job for the failover operation.
 */
public class FailOverJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

  private static Logger logger = Logger.getLogger(FailOverJob.class.getName());

  public FailOverJob(JobContext jobContext, JobStatus jobStatus, String description) {

    super(jobContext, jobStatus, description);
  }

  public boolean canRunJob() {

    DBConfigToolSettings dbConfigToolSettings = null;
    // If the setup bean cannot be obtained, the step is reported as not runnable instead of
    // throwing.
    try {
      dbConfigToolSettings = getSetupBean();
    }
    catch (Exception e) {
      logger.log(Level.WARNING, "Failed to initialize setupBean.");
      return false;
    }
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    FailOverChildJob failOverChildJob = FailOverChildJob.parse(jobName);
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    dbConfigSettings.getSourceDbSettings();
    dgConfigSettings.getTargetDBSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();
    // Only the SET_DB_BLOCK_CHECKING job depends on the release. A null child job passes both
    // checks and is marked IGNORED later by execImpl.
    if (failOverChildJob != null && failOverChildJob.equals(FailOverChildJob.SET_DB_BLOCK_CHECKING) && oracleHome.isVersion19OrHigher() == false) {
      return false;
    }
    // The transport mode is changed only when isUpdateTransportModeRequired returns true for the
    // current database settings.
    if (failOverChildJob != null && failOverChildJob.equals(FailOverChildJob.UPDATE_DG_TRANSPORT_MODE)
        && !isUpdateTransportModeRequired(dbConfigSettings.getDbSettings())) {
      return false;
    }
    return true;
  }

  public void retry() throws Exception {

    call();
  }

  @Override
  @SuppressWarnings("resource")
  public Boolean execImpl() throws Exception {

    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    FailOverChildJob failOverChildJob = FailOverChildJob.parse(jobName);
    // Stays SUCCEEDED for the shutdown and transport-mode steps, which return nothing and swallow
    // their own errors.
    Status jobStatus = Status.SUCCEEDED;

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
    boolean isSIDB = dbSettings.getDbConfigType() == DBConfigType.SI;
    // A single-instance configuration uses the target's DB unique name; any other configuration
    // type uses the target's source DB value. For example, an SI database gives getDBUniqueName().
    String targetStandbyDBUniqueName = (isSIDB ? targetStandbySettings.getDBUniqueName() : targetStandbySettings.getSourceDB());
    // Obtained before the try block, so a failure here propagates with no connection left to
    // close.
    DBInfo dbInfo =
        DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
            dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    try {
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

    if (failOverChildJob != null) {
      logger.log(Level.INFO, "Processing job : " + jobName);
      switch (failOverChildJob) {
        case FAIL_OVER:
          // The result is SUCCEEDED or SUCCEEDED_PARTIALLY, depending on whether DataGuardInfo
          // reports a full success.
          jobStatus = failover(dgInfo, targetStandbyDBUniqueName, dgConfigSettings.isImmediateFailover(), dgConfigSettings.getObserverID());
          break;
        case SET_DB_BLOCK_CHECKING:
          jobStatus = setDBBlockChecking(dgConfigSettings, dbSettings);
          break;
        case SHUTDOWN_OLD_PRIMARY:
          shutdownOldPrimary(dgInfo, primaryDBSettings);
          break;
        case UPDATE_DG_TRANSPORT_MODE:
          // The target's unique name is passed as the database whose transport mode becomes SYNC.
          updateDGTransportMode(targetStandbyDBUniqueName, dgInfo, DGTransportMode.SYNC);
          break;
      }
    }
    else {
      logger.log(Level.INFO, jobName + " does not exist.");
      jobStatus = Status.IGNORED;
    }

    }
    finally {
      if (dbInfo != null) {
        dbInfo.closeSQLConnection();
      }
    }
    // This is reached only when no step threw, so a failed failover or block-checking step never
    // sets a status here.
    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    // Always true; the result of the step is carried by setStatus.
    return true;
  }

  /**
   *
   * Perform Failover for the given parameters.
   * 
   * @param dgInfo
   * @param standbyDBUniqueName
   * @param useImmediateFailover
   * @param observerID
   * @throws AssistantException
   */
  private Status failover(DataGuardInfo dgInfo, String standbyDBUniqueName, boolean useImmediateFailover, String observerID)
      throws AssistantException {

    boolean isFailoverSuccess = false;
    try {
      String standbyTNSAlias = dgInfo.getDBTnsAliasName(standbyDBUniqueName);
      isFailoverSuccess = dgInfo.failOver(standbyDBUniqueName, standbyTNSAlias, useImmediateFailover, observerID);
      // A false result from failOver is reported as a partial success, not as an error.
      if (isFailoverSuccess) {
        return Status.SUCCEEDED;
      }
      return Status.SUCCEEDED_PARTIALLY;
    }
    catch (AssistantException | ExecutionException e) {
      // Both checked exception kinds become a single FAILOVER_FAILED_ERR that names the standby.
      throw new AssistantException(e, DBCAErrorCode.FAILOVER_FAILED_ERR, new Object[] { standbyDBUniqueName });
    }
  }

  /**
   * Sets db_block_checking to FALSE on the new primary database.
   * @param dgConfigSettings
   * @param dbSettings
   * @return Status.SUCCEEDED
   * @throws AssistantException
   */
  private Status setDBBlockChecking(DGConfigSettings dgConfigSettings, DBSettings dbSettings) throws AssistantException {

    logger.log(Level.INFO, "Getting standby database connection string");
    // Any configuration type other than single instance takes the cluster path.
    boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
    String dbConnString = null;
    String gdbName = dbSettings.getGdbName();
    // Existing DBInfo instances are disposed before the connection to the new primary is requested
    // below.
    DBInfoFactory.disposeDBInfoInstances();
    DBInfo dbInfo = null;
    if (isRAC) {
      try {
        // For a cluster, the connect string comes from HADatabaseUtils for the global database
        // name. If that throws SoftwareModuleException, the DB unique name is used instead.
        HADatabaseUtils haDBUtils = new HADatabaseUtils(gdbName);
        dbConnString = haDBUtils.getDBConnectString(DBCAHome.getInstance().getHome(), gdbName);
      }
      catch (SoftwareModuleException e) {
        logger.log(Level.WARNING, "Unable to get connection string of the standby database", e);
        logger.log(Level.INFO, "defaulting to db unique name");
        dbConnString = dbSettings.getDBUniqueName();
      }
      logger.log(Level.INFO, "current database connection string " + dbConnString);
      // The cluster path builds a remote DBInfo from the connect string; the single-instance path
      // uses the local SID.
      dbInfo =
          DBInfoFactory.getRemoteDBInfo(DBCAHome.getInstance().getHome(), dbConnString, dbSettings.getSysDBAUserName(),
              dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    }
    else {
      dbConnString = dbSettings.getSid();
      logger.log(Level.INFO, "current database connection string " + dbConnString);
      dbInfo =
          DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbConnString, dbSettings.getSysDBAUserName(),
              dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    }
    logger.log(Level.INFO, "Setting DB Block Checking to False on new Primary database");
    // scope=both changes both the running value and the server parameter file, and sid='*' applies
    // the change to every instance.
    String sql = "alter system set db_block_checking='FALSE' scope=both sid='*'";
    // The connection is closed even when executeSql throws; the exception still propagates and
    // fails the step.
    try {
      dbInfo.executeSql(sql);
    }
    finally {
      if (dbInfo != null) {
        dbInfo.closeSQLConnection();
      }
    }
    return Status.SUCCEEDED;

  }

  /**
   *
   * Shutdown the Old Primary DB Instance
   * @param dgInfo
   * @param primaryDBSettings
   */
  private void shutdownOldPrimary(DataGuardInfo dgInfo, DBSettings primaryDBSettings) {

    DBInfo oldPrimaryDBInfo = null;
    try {
      // The old primary is reached through DataGuardInfo, using the source database name from the
      // primary settings.
      oldPrimaryDBInfo = dgInfo.getDbInfoObject(primaryDBSettings.getSourceDB());
      logger.log(Level.INFO, "Attempting Shutdown of Old Primary DB using:shutdown abort");
      String[] result = null;
      // GV$INSTANCE returns one row per running instance across the cluster, and that count sets
      // how many shutdown attempts are made. For example, a count of 2 leads to two "shutdown
      // abort" calls.
      result = oldPrimaryDBInfo.executeQuery("SELECT COUNT(*) FROM GV$INSTANCE");
      // A null or empty result skips the shutdown entirely.
      if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
        int oldPrimaryInstCount = Integer.parseInt(result[0]);
        logger.log(Level.INFO, "instance count " + oldPrimaryInstCount);
        try {
          for (int instCount = 1; instCount <= oldPrimaryInstCount; instCount++) {
            logger.log(Level.INFO, String.format("Instance Shutdown Attempt No. %d", instCount));
            oldPrimaryDBInfo.executeSql("shutdown abort");
          }
        }
        catch (Exception e) {
          logger.log(Level.WARNING, "No Instances left alive. Database is in shutdown state.", e);
          if (e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().startsWith("ORA-12514")) {
            logger.log(Level.INFO, "No Instances left alive. Database is in shutdown state.");
          }
        }
      }
    }
    catch (AssistantException | ExecutionException e) {
      logger.log(Level.WARNING, "Failed to shutdown old primary database. Ignoring error and proceeding.", e);
    }
    finally {
      if (oldPrimaryDBInfo != null) {
        oldPrimaryDBInfo.closeSQLConnection();
      }
    }

  }

  /**
   * 
   *@param dbSettings
   *@return true unless the current protection mode is MAX_PERFORMANCE or cannot be fetched
   */
  private boolean isUpdateTransportModeRequired(DBSettings dbSettings) {

    // Returns true for every protection mode except MAX_PERFORMANCE. If reading the mode throws,
    // it returns false, so canRunJob skips the step.
    try {
      DataGuardProtectionMode currentDGProtectionMode = DataGuardHelper.getProtectionMode(dbSettings);
      return (currentDGProtectionMode != DataGuardProtectionMode.MAX_PERFORMANCE);
    }
    catch (Exception e) {
      logger.log(Level.WARNING, "Failed to fetch current protection mode.", e);
      return false;
    }
  }

  /**
   * Never fails the job: both a false return from setDGTransportMode and any exception are only
   * logged as warnings.
   */
  private void updateDGTransportMode(String primaryDBUniqName, DataGuardInfo dgInfo, DGTransportMode newDGTransportMode) {

    try {
      if (!dgInfo.setDGTransportMode(primaryDBUniqName, newDGTransportMode)) {
        logger.log(Level.WARNING, "Failed to update transport mode, " + newDGTransportMode + " on database ," + primaryDBUniqName);
      }
    }
    catch (Exception e) {
      logger.log(Level.WARNING, "Failed to update transport mode, " + newDGTransportMode + " on database ," + primaryDBUniqName, e);
    }
  }

  /**
   * This enum contains custom management steps requiring orchestration for performing failover opearation.
   *
   */
  public enum FailOverChildJob {

    /**
     * Each constant name matches a job id, upper-cased, that execImpl dispatches on.
     */
    FAIL_OVER,SET_DB_BLOCK_CHECKING,SHUTDOWN_OLD_PRIMARY,UPDATE_DG_TRANSPORT_MODE;

    public static FailOverChildJob parse(String job) {

      FailOverChildJob failOverChildJob = null;

      if (job != null && !job.isEmpty()) {

        // Try to get the FailOverChildJob with the given job name.
        try {
          // valueOf matches names exactly, so the id is upper-cased first. An unmatched id is
          // caught, logged, and returns null.
          failOverChildJob = FailOverChildJob.valueOf(job.toUpperCase());
        }
        catch (Exception e) {
          logger.log(Level.INFO, "Job " + job + " definition not found at FailOverChildJob.");
        }
      }

      return failOverChildJob;
    }

  }

}
