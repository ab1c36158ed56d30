/*
 * Runs the user's custom SQL scripts against the target database as a job step and, for some RAC
 * setups, restarts the database resource afterwards. execImpl matches the job id to the single
 * child-job constant, builds a SYS DBInfo and calls runSQLScripts. The script list and each
 * script's ignorable errors come from the shared Host instance's option attributes. Each script
 * runs through the SQL step engine after a SYSDBA connect, and engine output is logged to
 * customScripts.log. Failures reach the caller as StepExecutionException, and an unknown job id
 * marks the step IGNORED.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.DBOptionAttributes;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public class CustomSQLScriptsJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
  private static Logger logger = Logger.getLogger(CustomSQLScriptsJob.class.getName());
  /**
   * Passed to the SQL engine as its step log, so every custom script's output goes to this one
   * file.
   */
  private static final String LOG_FILE_NAME = "customScripts.log";

  public CustomSQLScriptsJob(JobContext jobContext, JobStatus jobStatus, String description)
  {
    super(jobContext, jobStatus, description);
  }

  public void retry() throws Exception
  {
    call();
  }

  @Override
  public Boolean execImpl() throws Exception {
    // Stays SUCCEEDED unless the id is unknown; an exception from runSQLScripts propagates before
    // setStatus is reached.
    Status       jobStatus               = Status.SUCCEEDED;
    JobContext   jobContext              = getJobContext();
    Job          job                     = jobContext.getCurrentJob();
    String       jobName                 = job.getId().toString();
    CustomSQLScriptsChildJob customSQLScriptsChildJob = CustomSQLScriptsChildJob.parse(jobName);

    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    if (customSQLScriptsChildJob != null) {
      logger.log(Level.INFO, "Processing job : " + jobName);

      DBConfigToolSettings dbConfigToolSettings = getSetupBean();
      // The DBInfo is created only once the job id has resolved, and it is shared by the script
      // run.
      DBInfo dbInfo = getDBInfo(dbConfigToolSettings);
      switch (customSQLScriptsChildJob) {
        case RUN_CUSTOM_SQL_SCRIPTS:
          runSQLScripts(dbConfigToolSettings,dbInfo);
          break;
        default:
          logger.log(Level.INFO, jobName + " does not exist.");
          jobStatus = Status.IGNORED;
          break;
      }
    } else {
      logger.log(Level.INFO, jobName + " does not exist.");
      jobStatus = Status.IGNORED;
    }

    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    return true;
  }

  /**
   * Uses the same rule as the TDE wallet job: the first RAC instance name, or the SID for SI,
   * connecting as SYS with the SYS password.
   */
  private DBInfo getDBInfo(DBConfigToolSettings dbConfigToolSettings) {
    DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String sysUserPassword = targetDBSettings.getPassword(PasswordType.SYS_PASSWORD);
    boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
    String dbName = isTargetRAC ? targetDBSettings.getRacDBSettings().getInstanceNames()[0]
            : targetDBSettings.getSid();
    return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, "SYS", sysUserPassword);
  }

  /**
   * Run custom SQL scripts if any.
   *
   */
  private void runSQLScripts(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws StepExecutionException {

    // Does nothing when the host option attributes report no custom scripts. Otherwise it runs
    // each script in list order, then may restart the database resource. Any exception, including
    // one thrown by the restart logic, is wrapped at the end into a new StepExecutionException
    // that carries only the message.
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

    try {
      Host host = Host.getInstance();
      DBOptionAttributes dbOptionAtr = Host.getInstance().getDBOptionAttributes();
      if(!dbOptionAtr.runCustomScripts()) // check if any custom scripts need to run after the DB is created
      {
        return;
      }
      // A raw Vector whose elements are cast to String, one script reference per entry.
      Vector customScripts = dbOptionAtr.getCustomScripts(); // get the custom script if any
      /*
       * Initialize the SQL Engine
       */
      StepSQLInterface engine = dbInfo.getSQLStepInterface();
      // Logging is switched on before the try, and the finally block turns it off with spoolOff
      // even when a script fails.
      engine.setSqlStepLogging(LOG_FILE_NAME);
      try {
      // One handler is shared by all scripts. Each script's ignorable errors are added before it
      // runs and removed after, so errors ignored for one script are not ignored for the next.
      StepErrorHandler errorHandler = new StepErrorHandler();
      engine.setSQLErrorHandler(errorHandler);
      engine.setEchoOn();

      /*
       * Actual start of the execution
       */
      PluggableDatabaseBean pdbAttr = host.getDBStorageAtributes().getPluggableDatabaseBean();
      for (int i = 0; i < customScripts.size(); i++) {
        String script = (String) customScripts.elementAt(i);
        logger.log(Level.INFO, "Executing script :" + script);
        Vector errors = host.getDBOptionAttributes().getIgnorableErrors(script);
        // turn on the error handling
        errorHandler.setIgnorableErrors(errors);
        String sysUserPassword = targetDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);

        // The engine reconnects as SYSDBA before every script, reading the SYSDBA password each
        // time.
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, sysUserPassword, "SYSDBA");

        // context operation 6: pluggable database
        if(host.getContextOperation() == 6)
        {
          /*
           * Run all the scripts in the PDB as SYSDBA user when the option is selected to create a PDB
           */
          engine.executeSql("alter session set container=\"" + pdbAttr.m_pdbDBName +"\"");
        }
        // Variable placeholders in the script reference are replaced before execution.
        engine.executeScript(VariableCollectionUtil.getInstance().replaceVariables(script));
        // reset the ignorables errors .. turn off the error handling
        errorHandler.removeIgnorableErrors(errors);
      }
      // After the last script, the session is put back into the root container so that the
      // statements that follow do not run inside the PDB.
      if(host.getContextOperation() == 6)
      {
        /*
         * The following code should be executed in the SYSDBA mode and not as PDB only user.
         */
        engine.executeSql("alter session set container=CDB$ROOT;");
      }
      // For RAC database, after execution of all the custom sql scripts
      // restart the DB resource so that all the services are restarted.
      if(host.isOPS() && !host.getCommandLineArguments().showCompletionDialog())
      {
        // Mode 2 is clone database; no restart in clone mode or for a pluggable database.
        if((host.getCurrentMode() != 2) && (host.getContextOperation() != 6))
        {
          // restart DB resource
          boolean stopped = false;
          try
          {
            HADatabaseUtils haDBUtils = new HADatabaseUtils(targetDBSettings.getDBUniqueName());
            boolean retStatus = false;
            logger.log(Level.INFO,"Going to restart DB resource :");
            // A failed stop is only logged, and start is still attempted.
            try
            {
              logger.log(Level.INFO,"Shutting down DB resource :");
              retStatus = haDBUtils.stop();
              stopped = retStatus;
              logger.log(Level.INFO,"status of haDBUtils.stop() API :" + retStatus);
            }
            catch (Exception e)
            {
              logger.log(Level.INFO,e.getMessage());
            }

            logger.log(Level.INFO,"Starting DB resource :");
            // The start result is logged but does not change the flow.
            retStatus = haDBUtils.start();
            stopped = false;
            logger.log(Level.INFO,"status of haDBUtils.start() API :" + retStatus);

            // For a CDB the PDBs are opened again after the restart; SQL fatal errors and
            // interruptions while opening them are only logged.
            if(targetDBSettings.isCDB())
            {
              try{
                PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());
              }catch(SQLFatalErrorException e) {
                logger.log(Level.INFO,"SQLFatalErrorException occurred while opening the pdbs.",e);
              } catch(InterruptedException e) {
                logger.log(Level.INFO,"InterruptedException occurred while opening the pdbs.",e);
              }
            }

          }
          catch (Exception e)
          {
            // Other exceptions are logged and swallowed unless the resource was stopped and not
            // restarted.
            logger.log(Level.INFO,e.getMessage());
            // the resource was stopped and did not start again: the database is left down
            if (stopped)
            {
              throw new StepExecutionException(e.getMessage());
            }
          }
        }
      }
      } finally {
        engine.spoolOff();
      }
    }
    catch (Exception e)
    {
      throw new StepExecutionException(e.getMessage());
    }
  }

  public enum CustomSQLScriptsChildJob
  {
    RUN_CUSTOM_SQL_SCRIPTS;

    /**
     * Upper-cases the id and looks it up with valueOf; for example "run_custom_sql_scripts"
     * resolves, while an id that matches no constant is logged and returns null.
     */
    public static CustomSQLScriptsChildJob parse(String job)
    {
      CustomSQLScriptsChildJob customSQLScriptsChildJob = null;
      String jobName = job.toUpperCase();
      if(jobName != null)
      {
        try {
          customSQLScriptsChildJob = CustomSQLScriptsChildJob.valueOf(jobName);
        } catch (Exception e)
        {
          logger.log(Level.INFO, "Job " + jobName + " definition not found at CustomSQLScriptsChildJob.");
        }
      }
      return customSQLScriptsChildJob;
    }
  }
}
