/*
 * Runs one step of a Data Guard reinstate flow. The step is picked by upper-casing the id of the
 * job currently running in the job context and matching it against the ReinstateChildJob
 * constants. canRunJob decides whether that step runs at all, and execImpl performs it over a
 * connection to the reinstate target built from the setup bean's database settings. The
 * broker-based steps open a second, remote connection to the primary through its TNS alias, using
 * the target's user name and password. Each step reports its outcome through setStatus, not
 * through the return value.
 */
package oracle.assistants.dbca.plugin.dgoperations;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

public class ReinstateJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
  private static Logger logger = Logger.getLogger(ReinstateJob.class.getName());

  public ReinstateJob(JobContext jobContext, JobStatus jobStatus, String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * Method to determine if a particular job should be executed or not.
   * @return true if the condition check pass else returns false.
   * */
  public boolean canRunJob() {
    // If the setup bean cannot be obtained, every step is skipped rather than failing.
    DBConfigToolSettings dbConfigToolSettings = null;
    try {
      dbConfigToolSettings = getSetupBean();
    } catch (Exception e) {
      logger.log(Level.WARNING, "Failed to initialize setupBean.");
      return false;
    }

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    dgConfigSettings.getDgStandbys();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String standbydbUniqueName = dbSettings.getSourceDB();

    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // An id that is not a ReinstateChildJob name parses to null, and such a job always runs.
    ReinstateJob.ReinstateChildJob reinstateChildJob = ReinstateJob.ReinstateChildJob.parse(jobName);
    DBCAHome dbcaHome = DBCAHome.getInstance();
    if (reinstateChildJob == null) {
      return true;
    }
    switch(reinstateChildJob) {
      case OPEN_AS_ACTIVE_DG:
        // Only a start option of MOUNT, whether configured or defaulted from null, makes this
        // return false, so the target is not opened read-only when it is meant to start mounted.
        StartOptions startMode = null;
        try {
          HADatabaseUtils haDBUtils = new HADatabaseUtils(standbydbUniqueName);
          startMode = haDBUtils.getStartOption();
          if (startMode == null) {
            logger.log(Level.WARNING, "Start Option returned as null for the database. Defaulting to MOUNTED mode.");
            startMode = StartOptions.MOUNT;
          }
        } catch (SoftwareModuleException | NotExistsException e) {
          logger.log(Level.WARNING, "Unable to get start option for database. Skipping Job.");
        }
        if(startMode == StartOptions.MOUNT){
          return false;
        }
        break;

      case SET_DB_BLOCK_CHECKING:
          // On release 19 or later this step is skipped, so setDBBlockChecking only runs on older
          // homes.
          if (dbcaHome.isVersion19OrHigher()) {
              logger.log(Level.INFO, "DB Block checking is set by broker for 19c and above.");
              return false;
          }
          break;

      default:
        break;
    }
    return true;
  }

  /**
   * Retries the job by running it again.
   * */
  public void retry() throws Exception {
    // Re-runs the whole call(), so the step is chosen again from the current job id.
    call();
  }

  /**
   * This the method where the actual work (sub-job) of the job has to be performed.
   * @return always true; the outcome of the sub-job is recorded through the job status.
   * */
  @Override
  public Boolean execImpl() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    ReinstateJob.ReinstateChildJob reinstateChildJob = ReinstateJob.ReinstateChildJob.parse(jobName);

    // The status starts as SUCCEEDED, so an unmatched or null step still reports success.
    Status jobStatus = Status.SUCCEEDED;
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

    // The target is reached by the source database name from dbSettings with SYS credentials, and
    // the connection is closed in the finally block below.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    try {
    // This is built inside the try so the target connection is still closed if construction
    // throws.
    DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);

    if (reinstateChildJob != null) {
      logger.log(Level.INFO, "Processing Job : " + jobName);
      switch (reinstateChildJob) {
        case OPEN_AS_ACTIVE_DG :
          jobStatus = openAsActiveDG(dbConfigSettings, dbSettings, dbInfo);
          break;

        case SET_DB_BLOCK_CHECKING :
          jobStatus = setDBBlockChecking(dbInfo);
          break;

        case MOUNT_REINSTATE_TARGET :
          jobStatus = mountReinstateTargetDatabase(dbConfigSettings, dbSettings, dbInfo);
          break;

        case DG_REINSTATE :
          // Reinstate needs the broker, so an unavailable broker is a hard error here, while the
          // sync-up step below only warns.
          if (dgInfo.isDataGuardBrokerAvailable(20, 10)) {
            // The primary's alias is looked up through the target's broker info, and the target's
            // credentials are reused for the remote login.
            DBInfo primaryDBInfo = DBInfoFactory.getRemoteDBInfo(DBCAHome.getInstance().getHome(),
                dgInfo.getDBTnsAliasName(primaryDBSettings.getSourceDB()), dbInfo.getDbUserName(), dbInfo.getDbUserPassword());
            DataGuardInfo primaryDGInfo = new DataGuardInfo(primaryDBInfo);
            try {
              // The reinstate is issued through the primary's broker and names the target by its
              // DB unique name, for example reinstating "stby1" from the primary's connection.
              jobStatus = reinstate(primaryDGInfo, dbSettings.getDBUniqueName());
            } finally {
              if (primaryDBInfo != null) {
                primaryDBInfo.closeSQLConnection();
              }
            }
          } else {
            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, "dg_broker_start");
          }
          break;

        case TRIGGER_DG_SYNCUP :
          if (dgInfo.isDataGuardBrokerAvailable(20, 10)) {
            DBInfo primaryDBInfo = DBInfoFactory.getRemoteDBInfo(DBCAHome.getInstance().getHome(),
                dgInfo.getDBTnsAliasName(primaryDBSettings.getSourceDB()), dbInfo.getDbUserName(), dbInfo.getDbUserPassword());
            jobStatus = triggerDGSyncUp(primaryDBInfo);
            if (primaryDBInfo != null) {
              primaryDBInfo.closeSQLConnection();
            }
          } else {
            // A warning plus SUCCEEDED_PARTIALLY lets the flow continue without forcing redo
            // shipment.
            ExceptionManager.advise(new ValidationStatusMessage(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_WARN));
            jobStatus = Status.SUCCEEDED_PARTIALLY;
          }
          break;

        default :
          logger.log(Level.WARNING, "Specified Child Job for Reinstate not found. Exiting..");
      }
    }

    } finally {
      if (dbInfo != null) {
        dbInfo.closeSQLConnection();
      }
    }


    // The outcome travels only through setStatus, and execImpl returns true for every step that
    // does not throw.
    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    return true;
  }
  
  /**
   * This method to stop and start a database in mount mode.
   */
  private Status mountReinstateTargetDatabase(DBConfigSettings dbConfigSettings, DBSettings reinstateTargetDBSettings, DBInfo reinstateTargetDBInfo) throws AssistantException {
    // Aborts the target, then starts it mounted; a helper failure is rethrown with the source
    // database name so the error names the target.
    StartOptions startOptions[] = { StartOptions.MOUNT };
    StopOptions stopOptions[] = {StopOptions.ABORT};
    try {
      RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
      restoreFromServiceHelper.restartDatabase(dbConfigSettings, reinstateTargetDBInfo, stopOptions, startOptions);
    } catch (AssistantException e) {
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_START_STBY_DB_IN_MOUNT_MODE, reinstateTargetDBSettings.getSourceDB());
    }
    return Status.SUCCEEDED;
  }

  private Status reinstate(DataGuardInfo dgInfo, String reinstateTargetDBUniqueName) throws  AssistantException {
    try {
      dgInfo.reinstate(reinstateTargetDBUniqueName);
    } catch (AssistantException | ExecutionException | InterruptedException e) {
      // All three failure kinds are wrapped into one REINSTATE_FAILED_ERR carrying the target's
      // unique name.
      throw new AssistantException(e, DBCAErrorCode.REINSTATE_FAILED_ERR, reinstateTargetDBUniqueName);
    }
    return Status.SUCCEEDED;
  }

  private Status triggerDGSyncUp(DBInfo primaryDBInfo) throws  AssistantException {
    // Runs on the primary and forces a log switch on every instance, so current redo is archived
    // and can be shipped to the reinstated standby.
    primaryDBInfo.executeSql("alter system switch all logfile");
    return Status.SUCCEEDED;
  }

  /**
   * This method stops and start the Database service in read-only mode.
   * @return SUCCEEDED_PARTIALLY if the restart fails, else SUCCEEDED.
   */
  private Status openAsActiveDG(DBConfigSettings dbConfigSettings,
                              DBSettings reinstateTargetDBSettings,
                              DBInfo reinstateTargetDBInfo) throws AssistantException {

    // Unlike the mount step, a failure here is logged and downgraded to SUCCEEDED_PARTIALLY,
    // because the reinstate itself has already finished.
    StartOptions startOptions[] = { StartOptions.READONLY };
    StopOptions stopOptions[] = {StopOptions.ABORT};
    
    try{
      RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
      restoreFromServiceHelper.restartDatabase(dbConfigSettings, reinstateTargetDBInfo, stopOptions, startOptions);
    } catch (AssistantException e) {
      logger.log(Level.SEVERE, "Unable the open the database is READ-ONLY mode post reinstate." + e);
      return Status.SUCCEEDED_PARTIALLY;
    }
    return Status.SUCCEEDED;
  }

  /**
   * Method to enable DB Block checking on the reinstated standby database.
   * */
  private Status setDBBlockChecking(DBInfo reinstateTargetDBInfo) throws AssistantException {
    logger.log(Level.INFO,"Setting DB Block Checking on reinstated Standby database");
    // scope=both changes both the running value and the spfile, and sid='*' applies it to every
    // instance.
    String sql = "alter system set db_block_checking='MEDIUM' scope=both sid='*'";
    reinstateTargetDBInfo.executeSql(sql);
    return Status.SUCCEEDED;
  }

  /**
   * Enum that specifies the type of Child Jobs of this Parent ReinstateJob.
   * */
  public enum ReinstateChildJob {
    MOUNT_REINSTATE_TARGET,
    DG_REINSTATE,
    TRIGGER_DG_SYNCUP,
    OPEN_AS_ACTIVE_DG,
    SET_DB_BLOCK_CHECKING;

    /**
     * Returns null for a null or empty id, or for a name with no matching constant, and callers
     * treat null as "no child step".
     */
    public static ReinstateChildJob parse(String job) {
      ReinstateChildJob reinstateChildJob = null;
      if (job != null && !job.isEmpty()) {
        try {
          // Upper-casing lets a lower-case id such as "dg_reinstate" map to DG_REINSTATE;
          // valueOf's exception for an unknown name is caught and logged at INFO.
          reinstateChildJob = ReinstateChildJob.valueOf(job.toUpperCase());
        } catch (Exception e) {
          logger.log(Level.INFO, "Job " + job + " definition not found at ReinstateChildJob.");
        }
      }
      return reinstateChildJob;
    }

  }
}
