/*
 * Runs one step of a Data Guard standby conversion as a data-driven job. execImpl reads the
 * current job's id and maps it onto a ConvertStandbyChildJob constant with parse. For
 * CONVERT_STANDBY it gets a DBInfo for the source database using the SYSDBA user and SYS password,
 * wraps it in DataGuardInfo, and asks it to convert the target standby to the configured standby
 * type. An id with no matching constant marks the job IGNORED instead of failing it. The
 * connection is closed in a finally block, and conversion errors are rethrown as one
 * AssistantException naming the standby and the type.
 */
package oracle.assistants.dbca.plugin.dgoperations;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StandbyDBType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

/**
 * Job for converting a standby database.
 */
public class ConvertStandbyJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

  /**
   * Shared with the nested enum, whose parse logs ids that have no matching constant.
   */
  private static Logger logger = Logger.getLogger(ConvertStandbyJob.class.getName());

  public ConvertStandbyJob(JobContext jobContext, JobStatus jobStatus, String description) {

    super(jobContext, jobStatus, description);
  }

  /**
   * No precondition is checked, so this step is never skipped.
   */
  public boolean canRunJob() {

    return true;
  }

  /**
   * A retry repeats the whole call(), which includes getting a new DBInfo.
   */
  public void retry() throws Exception {

    call();

  }

  @Override
  public Boolean execImpl() throws Exception {

    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    // The job id string is also the key that parse uses; for example, an id of "convert_standby"
    // is upper-cased and matches CONVERT_STANDBY.
    String jobName = job.getId().toString();
    // Defaults to SUCCEEDED; only the unknown-id branch below changes it.
    Status jobStatus = Status.SUCCEEDED;

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DBSettings targetStandbySettings = dgConfigSettings.getTargetDBSettings();
    ConvertStandbyChildJob convertStbyChildJob = ConvertStandbyChildJob.parse(jobName);
    DBInfo dbInfo = null;
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    try {
      // The DBInfo is obtained before the child job is checked, so even an unknown id connects to
      // the source database before it is marked IGNORED.
      dbInfo =
          DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
              dbSettings.getPassword(PasswordType.SYS_PASSWORD));
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      if (convertStbyChildJob != null) {
        logger.log(Level.INFO, "Processing job : " + jobName);
        switch (convertStbyChildJob) {
          case CONVERT_STANDBY:
            // The returned status is not used. A failure arrives as an AssistantException that
            // leaves execImpl after the finally block closes the connection, so setStatus and the
            // END log line are skipped.
            convertStandby(dgInfo, targetStandbySettings.getSourceDB(), dgConfigSettings.getStandbyTypeToConvert());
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
    // This is reached only when no exception was thrown, so the status is either SUCCEEDED or
    // IGNORED.
    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    // Always true; the outcome of the step is carried by setStatus, not by this value.
    return true;
  }

  /**
   * Convert the Standby to Snapshot or Physical
   * @param dgInfo
   * @param standbyUnqName
   * @param standbyType
   * @return Status.SUCCEEDED when the conversion completes
   * @throws AssistantException 
   */
  private Status convertStandby(DataGuardInfo dgInfo, String standbyUnqName, StandbyDBType standbyType) throws AssistantException {

    try {
      // The TNS alias is looked up from the unique name because the conversion call needs both of
      // them.
      String standbyTnsAlias = dgInfo.getDBTnsAliasName(standbyUnqName);
      dgInfo.convertStandby(standbyUnqName, standbyTnsAlias, standbyType);
    }
    catch (AssistantException | ExecutionException e) {
      // Both checked exception kinds become a single CONVERT_STANDBY_FAILED_ERR, with the standby
      // name and the type as message arguments.
      throw new AssistantException(e, DBCAErrorCode.CONVERT_STANDBY_FAILED_ERR, new Object[] { standbyUnqName, standbyType.toString() });
    }
    return Status.SUCCEEDED;

  }

  /**
   * This enum contains custom management steps which are need to be perform to convert standby to physical or snapshot standby.
   *
   */
  public enum ConvertStandbyChildJob {

    CONVERT_STANDBY;

    public static ConvertStandbyChildJob parse(String job) {

      ConvertStandbyChildJob convertStandbyChildJob = null;

      // A null or empty job name skips the lookup and yields null, which the caller treats as an
      // unknown job.
      if (job != null && !job.isEmpty()) {

        // Try to get the ConvertStandbyChildJob with the given job name.
        try {
          // valueOf matches constant names exactly, so the name is upper-cased first. An unmatched
          // name throws; that is caught and logged, and null is returned.
          convertStandbyChildJob = ConvertStandbyChildJob.valueOf(job.toUpperCase());
        }
        catch (Exception e) {
          logger.log(Level.INFO, "Job " + job + " definition not found at ConvertStandbyChildJob.");
        }
      }

      return convertStandbyChildJob;
    }

  }

}
