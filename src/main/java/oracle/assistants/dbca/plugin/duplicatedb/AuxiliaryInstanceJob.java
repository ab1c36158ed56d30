/*
 * Runs one step of preparing an auxiliary instance for duplicating a database, choosing the step
 * from the current job's id. The id is mapped to an AuxiliaryInstanceChildJob constant. The TDE
 * step builds TDE init parameters and writes a PFILE from them, the password file step writes a
 * password file for the instance's SID, and the other two steps delegate to AuxilaryInstanceStep.
 * An id with no matching constant marks the job IGNORED. canRunJob turns these jobs off when
 * duplication is not from an active database.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.driver.backend.steps.AuxilaryInstanceStep;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class AuxiliaryInstanceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> 
{

  private static Logger logger = Logger.getLogger(AuxiliaryInstanceJob.class.getName());

  public AuxiliaryInstanceJob(final JobContext jobContext, final JobStatus jobStatus,
                              final String description) 
  {
    super(jobContext, jobStatus, description);
  }
  
  /**
   * Retrying only runs call() again; nothing is reset here first.
   */
  public void retry() throws Exception 
  {
    call();
  }
  
  @Override
  public Boolean execImpl() throws Exception 
  {
    
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    
    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();

    // The job id text selects the step: the id "auxiliary_instance_startup" becomes
    // AUXILIARY_INSTANCE_STARTUP and runs the startup step, while an id with no matching constant
    // gives null and the job is IGNORED.
    String jobName = job.getId().toString();
    AuxiliaryInstanceChildJob auxiliaryInstanceChildJob = AuxiliaryInstanceChildJob.parse(jobName);
    // Starts as SUCCEEDED because the configuration and startup steps return no status; they leave
    // the job succeeded unless they throw.
    Status jobStatus = Status.SUCCEEDED;
    
    dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();

    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    
    if (auxiliaryInstanceChildJob != null) {
      logger.log(Level.INFO, "Processing job : " + jobName);
      AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();
      switch (auxiliaryInstanceChildJob) {
        case CONFIGURE_TDE_FOR_AUXILIARY_INSTANCE:
          // TDE parameters are built first and handed to createPFile so the PFILE contains them; a
          // null result makes createPFile fall back to the database settings' parameters.
          InitParamCollection initParamCollection = configureTDE(dbConfigToolSettings);
            jobStatus = createPFile(dbConfigToolSettings, initParamCollection);
          break;
        case CREATE_AUXILIARY_INSTANCE_PASSWORD_FILE:
          jobStatus = createPasswordFile(dbConfigToolSettings);
          break;
        case CREATE_INITIAL_RAC_OR_SIHA_CONFIGURATION:
          auxInstanceStep.createInitialConfiguration(dbConfigToolSettings);
          break;
        case AUXILIARY_INSTANCE_STARTUP:
          auxInstanceStep.auxiliaryInstanceStartup(dbConfigToolSettings);
          break;
        
        default:
          logger.log(Level.INFO, (jobName + " does not exist."));
          jobStatus = Status.IGNORED;
          break;
      }
    } else {
      logger.log(Level.INFO, (jobName + " does not exist."));
      jobStatus = Status.IGNORED;
    }
    // The outcome is recorded through setStatus on the job; the Boolean result is true on every
    // path that does not throw.
    this.setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    return true;
  }
  
  private Status createPasswordFile(DBConfigToolSettings dbConfigToolSettings)
  throws StepExecutionException 
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

    // The SID selects which instance entry's password file location is used.
    String sid = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getSid();
    
    InstanceEntryManipulator instanceEntryObj =
        InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());
    String passwordFile = instanceEntryObj.getPasswordFile(sid);
    try
    {
      // The stored location may contain variables, which must be expanded before the file is
      // written.
      passwordFile = VariableCollectionUtil.getInstance().replaceVariables(passwordFile);
      
      logger.log(Level.INFO, "Creating password file"); 

      AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();
      // The SYS password comes from the setup bean through AuxilaryInstanceStep, and the
      // preference setting decides whether password complexity is enforced.
      String sysUserPassword = auxInstanceStep.getSysUserPassword(dbConfigToolSettings,true);
      CommonUtils.createPasswordFile(DBCAHome.getInstance(), passwordFile,
          sysUserPassword, null, 
          dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());
      logger.log(Level.INFO, "Password file creation is fine.");
      
      return Status.SUCCEEDED;
    }
    catch (AssistantException e) 
    {
      // Each checked failure is logged with its cause and rethrown as a StepExecutionException
      // that carries only the message.
      logger.log(Level.SEVERE,"Exception occurred while replacing variables in password file location",e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e) 
    {
      logger.log(Level.SEVERE,"IOException occurred while creating password file",e);
      throw new StepExecutionException(e.getMessage());
    }
  }
  
  /**
   * This method creates the initial PFILE for the auxiliary instance.
   * @param dbConfigToolSettings setup bean
   * @param initParamCollection init parameters; the database settings' parameters are used when null
   * @return job status
   * @throws StepExecutionException 
   */
  private Status createPFile(DBConfigToolSettings dbConfigToolSettings, InitParamCollection initParamCollection)
      throws StepExecutionException 
  {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    boolean isCreateCDBSnapshotClone = dbConfigToolSettings.getDbConfigSettings()
        .getDuplicateDBSettings().isCreateCDBSnapshotClone();
    AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();

    // AuxilaryInstanceStep decides the PFILE path, and the same step object then writes the file.
    String initFile = auxInstanceStep.getInitFile(dbConfigToolSettings);
    logger.log(Level.INFO, "Creating Init parameter file:" + initFile);
    
    if (initParamCollection == null)
    {
      initParamCollection = dbSettings.getInitParamCollection();
    }

    // The snapshot clone flag read above is passed along so the PFILE can be written for that kind
    // of duplicate.
    auxInstanceStep.createPfileForRMANDuplicate(initFile, initParamCollection,
        dbSettings, isCreateCDBSnapshotClone);

    logger.log(Level.INFO, "Init parameter file created:" + initFile);
    return Status.SUCCEEDED;
  }

  /**
   * This method configures TDE parameters and returns it
   *
   * @param dbConfigToolSettings
   * @return Returns initParamCollection post TDE configuration
   * 
   * @throws InterruptedException
   * @throws StepExecutionException
   */
  private InitParamCollection configureTDE(DBConfigToolSettings dbConfigToolSettings)
      throws InterruptedException, StepExecutionException {
    
   AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();
   return auxInstanceStep.configureTDEParamsForDuplicateDB(dbConfigToolSettings);
  }
  
  /**
   * Constant names must equal the child job ids in upper case, because parse matches them with
   * valueOf.
   */
  public enum AuxiliaryInstanceChildJob {
    CONFIGURE_TDE_FOR_AUXILIARY_INSTANCE,
    CREATE_AUXILIARY_INSTANCE_PASSWORD_FILE,
    CREATE_INITIAL_RAC_OR_SIHA_CONFIGURATION,
    AUXILIARY_INSTANCE_STARTUP;
    
    public static AuxiliaryInstanceChildJob parse(String job) {
      AuxiliaryInstanceChildJob auxiliaryInstanceChildJob = null;
      // Upper-casing makes the match ignore case, so "create_auxiliary_instance_password_file"
      // still finds its constant.
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          auxiliaryInstanceChildJob = AuxiliaryInstanceChildJob
              .valueOf(jobName);
        } catch(Exception e) {
          logger.log(Level.INFO, "Job " + jobName
              + " definition not found at AuxiliaryInstanceChildJob.");
        }
      }
      return auxiliaryInstanceChildJob;
    }
  }

  /**
   * Returns false only in the restore-from-service flow, meaning duplicate settings exist and
   * active duplication is off. If the setup bean cannot be read, or no duplicate settings exist,
   * the job runs.
   */
  public boolean canRunJob() 
  {
    DBConfigToolSettings dbConfigToolSettings = null;
    DuplicateDBSettings duplicateDBSettings = null;
    try 
    {
      dbConfigToolSettings = getSetupBean();    
      if(dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null)
      {
        duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
      }
    }
    catch (Exception ex)
    {
      // A failure while reading the setup bean allows the job to run instead of stopping it.
      logger.log(Level.WARNING, "Failed to initialize setupBean.");
      //Setup bean is unavailable; let the job run
      return true;
    }
    boolean isRestoreFromServiceFlow = false;
    // Null duplicate settings count as not restoring from service, so the job is allowed.
    if ((duplicateDBSettings != null)  && (!duplicateDBSettings.isUseActiveDatabaseDuplication())) 
    {
      isRestoreFromServiceFlow = true;
    }
    logger.log(Level.INFO, "Duplicate DB: Restore from service flow, isRestoreFromServiceFlow - " + isRestoreFromServiceFlow);
    
    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // Only a non-empty name is needed, so in the restore-from-service flow every job handled by
    // this class is disabled.
    if (jobName != null && !jobName.isEmpty() && (isRestoreFromServiceFlow))
    {
      logger.log(Level.INFO, "Duplicate DB: Restore from service flow. Disabling " + jobName +" job ");
      return false;
    }
    return true;
  }
  
}
