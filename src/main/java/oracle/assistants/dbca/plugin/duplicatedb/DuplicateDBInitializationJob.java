/*
 * Runs one of two setup steps for the duplicate-database flow, chosen by the id of the job
 * currently in the job context. execImpl uppercases that id and maps it to a
 * DuplicateDBInitializationChildJob constant. It then either fills the settings bean through
 * DuplicateDBBeanMapper and sets the Host mode, or creates the target directories through
 * PrepareStep. The result is reported through setStatus, not the return value, which is always
 * true; an id matching no constant yields IGNORED.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.BeanMapper;
import oracle.assistants.dbca.driver.DuplicateDBBeanMapper;
import oracle.assistants.dbca.driver.backend.steps.PrepareStep;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;

public class DuplicateDBInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

  private static Logger logger = Logger.getLogger(DuplicateDBInitializationJob.class.getName());

  public DuplicateDBInitializationJob(final JobContext jobContext,
                                      final JobStatus jobStatus,
                                      final String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * Retries by invoking call() again; this class keeps no instance state between attempts.
   */
  public void retry() throws Exception {
    call();
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public Boolean execImpl() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    // The job id text selects the child step; for example an id of "create_directories" uppercases
    // to CREATE_DIRECTORIES.
    String jobName = job.getId().toString();
    DuplicateDBInitializationJob.DuplicateDBInitializationChildJob duplicateDBInitializationChildJob =
      DuplicateDBInitializationJob.DuplicateDBInitializationChildJob.parse(jobName);
    // Starts as SUCCEEDED so that INITIALIZE_VARIABLES, which sets no status of its own, reports
    // success.
    Status jobStatus = Status.SUCCEEDED;
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", new Object[] { jobName }));
    if (duplicateDBInitializationChildJob != null) {
      logger.log(Level.INFO, "Processing job : " + jobName);
      switch (duplicateDBInitializationChildJob) {
      // Initializes the beans with the necessary details from the context.
      case INITIALIZE_VARIABLES:
        BeanMapper beanMapper = new DuplicateDBBeanMapper();
        beanMapper.mapBeans(dbConfigToolSettings);
        // Sets the mode on the process-wide Host singleton, only after the beans have been mapped.
        Host.getInstance().setCurrentMode(4194304);
        break;
        // This is a step executed to create the neccessary directories for Duplicate DB
      case CREATE_DIRECTORIES:
        jobStatus = createDirectories(dbConfigToolSettings);
        break;

      default:
        logger.log(Level.INFO, jobName + " does not exist.");
        jobStatus = Status.IGNORED;
      }
    } else {
      logger.log(Level.INFO, jobName + " does not exist.");
      jobStatus = Status.IGNORED;
    }
    // Based upon success or failure of the child job update the status
    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", new Object[] { jobName }));
    // Always true; callers must read the status set above to learn whether the step ran or was
    // IGNORED.
    return true;
  }

  private Status createDirectories(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "Creating directories for duplicate DB.");
    PrepareStep prepareStep = new PrepareStep();
    prepareStep.createNewDirsForDuplicateDB(dbConfigToolSettings);
    // SUCCEEDED is returned whenever the call returns normally; a failure shows up only as the
    // AssistantException propagating out of execImpl.
    return Status.SUCCEEDED;
  }

  public enum DuplicateDBInitializationChildJob {

    INITIALIZE_VARIABLES,

    CREATE_DIRECTORIES;

    /**
     * Matches the name against the constants after uppercasing it; an unknown name is logged and
     * null is returned, which execImpl turns into IGNORED.
     */
    public static DuplicateDBInitializationChildJob parse(String job) {
      DuplicateDBInitializationChildJob initializationChildJob = null;
      String jobName = job.toUpperCase();
      if (jobName != null)
        try {
          initializationChildJob = valueOf(jobName);
        } catch (Exception e) {
          DuplicateDBInitializationJob.logger.log(Level.INFO,
                                                  "Job " + jobName +
                                                  " definition not found at DuplicateDBInitializationChildJob.");
        }
      return initializationChildJob;
    }
  }

}
