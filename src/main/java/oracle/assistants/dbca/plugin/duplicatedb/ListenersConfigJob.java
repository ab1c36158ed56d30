/*
 * Configures listeners for a duplicated database as three child steps selected by the current job
 * id: creating a static listener, registering listeners, and adding a service alias entry for RAC
 * databases. canRunJob decides per step whether it runs, based on the database type, the listener
 * options and the duplicate settings. execImpl then dispatches to the matching private method,
 * each of which works through ListenerConfigStep. The static-listener step appends what it creates
 * to the settings bean's listenersToRegister list, which the register step also reads, so the two
 * steps share that list. Each step reports SUCCEEDED or IGNORED through setStatus, while execImpl
 * itself always returns true.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.backend.steps.ListenerConfigStep;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.net.ca.cx.backend.Listener;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class ListenersConfigJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

  private static Logger logger = Logger.getLogger(ListenersConfigJob.class.getName());

  /**
   * Constructor.
   * @param jobContext
   * @param jobStatus
   * @param description
   */
  public ListenersConfigJob(final JobContext jobContext, final JobStatus jobStatus, final String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * Decides whether the current child step should run. Single-instance cases that request listener
   * work win first, CDB snapshot clones are skipped, and any remaining step is disabled in the
   * restore-from-service flow.
   */
  public boolean canRunJob() {
    DBConfigToolSettings dbConfigToolSettings = null;
    DuplicateDBSettings duplicateDBSettings = null;
    try {
      dbConfigToolSettings = getSetupBean();
      if (dbConfigToolSettings != null)
        if (dbConfigToolSettings.getDbConfigSettings() != null) {
          duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
        }
    } catch (Exception e) {
      logger.log(Level.WARNING, "Failed to initialize setupBean.");
      // If the settings bean cannot be obtained, the step is allowed to run rather than blocked.
      return true;
    }
    // Restore from service means duplicate settings exist with active database duplication turned
    // off; when there are no duplicate settings the flag stays false.
    boolean isRestoreFromServiceFlow = false;
    if (duplicateDBSettings != null)
      if (!duplicateDBSettings.isUseActiveDatabaseDuplication()) {
        isRestoreFromServiceFlow = true;
      }
    logger.log(Level.INFO,
               "Duplicate DB: Restore from service flow, isRestoreFromServiceFlow - " + isRestoreFromServiceFlow);
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    ListenersConfigChildJob listenersConfigChildJob = ListenersConfigChildJob.parse(jobName);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();
    if (listenersConfigChildJob != null) switch (listenersConfigChildJob) {
      case CREATE_STATIC_LISTENER:
        // This early return comes before the restore-from-service check, so for a single-instance
        // database with createListener set the step runs even in that flow.
        if (dbSettings.getDbConfigType() == DBConfigType.SI && dbConfigToolSettings.isCreateListener()) {
          logger.log(Level.INFO, "Single Instance DB creation and create/register listener is required");
          return true;
        }
        // For example, a single-instance database without createListener, whose duplicate settings
        // ask for a CDB snapshot clone, reaches this point and returns false.
        if (duplicateDBSettings != null && duplicateDBSettings.isCreateCDBSnapshotClone()) {
          logger.log(Level.INFO, "create clone db.. skiiping job: " + listenersConfigChildJob);
          return false;
        }
        break;
      case REGISTER_LISTENERS:
        // Same precedence for registration: a single-instance database with a non-empty
        // listenersToRegister list runs regardless of the later flags.
        if (dbSettings.getDbConfigType() == DBConfigType.SI && listenersToRegister != null &&
            !listenersToRegister.isEmpty()) {
          logger.log(Level.INFO, "Single Instance DB creation and register listener is required");
          return true;
        }
        if (duplicateDBSettings != null && duplicateDBSettings.isCreateCDBSnapshotClone()) {
          logger.log(Level.INFO, "create clone db.. skiiping job: " + listenersConfigChildJob);
          return false;
        }
        break;
    // The RAC alias step has no special case; it only faces the restore-from-service check below.
    case ADD_SERVICE_ALIAS_ENTRY_FOR_RAC:
      break;
      default:
        logger.log(Level.INFO, jobName + " does not exist.");

    }
    // Any step that did not return inside the switch is disabled when isRestoreFromServiceFlow is
    // true and allowed otherwise.
    if (jobName != null && !jobName.isEmpty())
      if (isRestoreFromServiceFlow) {
        logger.log(Level.INFO, "Duplicate DB: Restore from service flow. Disabling " + jobName + " job ");
        return false;
      }
    return true;
  }

  /**
   * Retries by invoking call() again; no per-attempt state is held in this class.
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
    // Obtain the job name that needs to be executed
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    ListenersConfigChildJob listenersConfigChildJob = ListenersConfigChildJob.parse(jobName);
    // Starts as SUCCEEDED, but every matched branch overwrites it with the helper's own result.
    Status jobStatus = Status.SUCCEEDED;
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", new Object[] { jobName }));
    if (listenersConfigChildJob != null) {
      logger.log(Level.INFO, "Processing job : " + jobName);
      switch (listenersConfigChildJob) {
        case CREATE_STATIC_LISTENER:
          jobStatus = createStaticListener(dbConfigToolSettings);
          break;
        case REGISTER_LISTENERS:
          jobStatus = registerListeners(dbConfigToolSettings);
          break;
          case ADD_SERVICE_ALIAS_ENTRY_FOR_RAC:
            jobStatus = addServiceAliasEntryForRACDatabases(dbConfigToolSettings);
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
    // Always true; the outcome is carried by the status set above.
    return true;
  }


    /**
     * Passes the SCAN-listener preference to ListenerConfigStep; the preference defaults to false
     * when no ConfigPreferenceSettings exist. A false result is reported as IGNORED rather than as
     * a failure.
     */
    private Status addServiceAliasEntryForRACDatabases(DBConfigToolSettings dbConfigToolSettings)
    {
      boolean isAliasEntryAdded;
      ConfigPreferenceSettings configPreferenceSettings =
          dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
      boolean useScanListenerForRACDuplication = false;
      if (configPreferenceSettings != null)
      {
        useScanListenerForRACDuplication = configPreferenceSettings.isUseScanListenerForDuplicate();
      }
      isAliasEntryAdded = ListenerConfigStep.addServiceAliasEntryForRACDatabases(dbConfigToolSettings,
              useScanListenerForRACDuplication);
      if (isAliasEntryAdded){
          return Status.SUCCEEDED;
      }

      return Status.IGNORED;
    }

    /**
   * Registers the listeners.
   * @param dbConfigToolSettings the bean with all the details
   * @return
   */
  private Status registerListeners(DBConfigToolSettings dbConfigToolSettings) {
    List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();
    // Registration happens only when the list has at least one entry; a null or empty list yields
    // IGNORED without calling ListenerConfigStep.
    if (listenersToRegister != null && listenersToRegister.size() > 0) {
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
      ListenerConfigStep listenerConfigStep = new ListenerConfigStep();
      // The list itself is not passed; ListenerConfigStep receives the whole settings bean along
      // with the target database settings.
      listenerConfigStep.registerListener(targetDBSettings, dbConfigToolSettings);
      return Status.SUCCEEDED;
    }
    return Status.IGNORED;
  }

  private Status createStaticListener(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    boolean useScanListenerForRACDuplication = false;
    if (configPreferenceSettings != null) {
      useScanListenerForRACDuplication = configPreferenceSettings.isUseScanListenerForDuplicate();
    }
    
    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
    ListenerSettings listenerSettings = dbConfigToolSettings.getCreateListenerSettings();
    // No listener is created when the SCAN-listener preference is on or no create-listener
    // settings exist; both cases return IGNORED.
    if (listenerSettings != null && !useScanListenerForRACDuplication) {
      ListenerConfigStep listenerConfigStep = new ListenerConfigStep();
      Listener listener = listenerConfigStep.createStaticListener(targetDBSettings, dbConfigToolSettings);
      // Attaches the created Listener object to the same settings entry that is then queued for
      // registration.
      listenerSettings.setLsnrObject(listener);
      // Creates the list when it is absent and appends to it otherwise, so a register step run
      // afterwards sees this listener.
      if (dbConfigToolSettings.getListenersToRegister() == null) {
        ArrayList<ListenerSettings> listenerSettingsList = new ArrayList<>();
        listenerSettingsList.add(listenerSettings);
        dbConfigToolSettings.setListenersToRegister(listenerSettingsList);
      } else {
        dbConfigToolSettings.getListenersToRegister().add(listenerSettings);
      }
      return Status.SUCCEEDED;
    }
    return Status.IGNORED;
  }

  /**
   * Constant names are the job ids this class handles, compared after uppercasing.
   */
  public enum ListenersConfigChildJob {
    CREATE_STATIC_LISTENER,

    REGISTER_LISTENERS,
    
    ADD_SERVICE_ALIAS_ENTRY_FOR_RAC;

    /**
     * @param job
     * @return ListenersConfigChildJob
     */
    public static ListenersConfigChildJob parse(String job) {
      ListenersConfigChildJob listenersConfigChildJob = null;
      String jobName = job.toUpperCase();
      if (jobName != null)
        try {
          listenersConfigChildJob = valueOf(jobName);
        } catch (Exception e) {
          ListenersConfigJob.logger.log(Level.INFO,
                                        "Job " + jobName + " definition not found at ListenersConfigChildJob.");
        }
      return listenersConfigChildJob;
    }
  }
}
