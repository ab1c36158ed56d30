/*
 * Runs one of two child steps of a move-database revert or resume, chosen by the job's id. The
 * nested enum's parse maps the id to a constant, execImpl dispatches on it, and the step's result
 * goes to setStatus while execImpl itself returns true. Before that, canRunJob uses the revert and
 * resume flags in ConfigPreferenceSettings to decide whether a step applies. The revert step
 * changes the shared MoveDatabaseSettings in a fixed order, so later jobs see swapped homes, a
 * cleared upgrade-mode flag and a revert-attempted mark.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class MoveDatabaseRevertInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{

  private static Logger logger = Logger.getLogger( MoveDatabaseRevertInitializationJob.class.getName() );

  public MoveDatabaseRevertInitializationJob(JobContext jobContext, JobStatus status, String jobTitle)
  {
    super( jobContext, status, jobTitle );
  }

  /**
   * Runs the whole job again through call(); each run re-parses the id and repeats the chosen step
   * from the current settings.
   */
  public void retry() throws Exception
  {
    call();
  }

  /**
   * @return always true; the outcome is reported through the job status
   * @throws Exception
   */
  @Override
  public Boolean execImpl() throws Exception
  {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    getJobContext();
    Job job = this;
    String jobName = job.getId().toString();
    // Both steps read configPreferenceSettings, so a missing part ends the job as FAILED before
    // dispatch; the return value stays true here as on every path.
    if ( dbConfigToolSettings.getDbConfigSettings() == null || dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null )
    {
      logger.log( Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null" );
      this.setStatus( Status.FAILED );
      return true;
    }

    // parse uppercases the id and looks it up by name, so an id of revert_initialization selects
    // REVERT_INITIALIZATION; an id matching no constant gives null and the job fails below.
    MoveDatabaseRevertInitializationChildJob moveDatabaseRevertInitializationChildJob = MoveDatabaseRevertInitializationChildJob.parse( jobName );
    Status jobStatus = Status.SUCCEEDED;
    logger.log( Level.INFO, String.format( "\n---------- START OF JOB %s ----------\n", jobName ) );
    if ( moveDatabaseRevertInitializationChildJob != null )
    {
      logger.log( Level.INFO, "Processing job : " + jobName );
      switch ( moveDatabaseRevertInitializationChildJob )
      {
      case MOVE_DATABASE_SUMMARY_LOGGING:
        jobStatus = logMoveDatabaseSummaryDetails( dbConfigToolSettings );
        break;
      case REVERT_INITIALIZATION:
        jobStatus = revertInitialization( dbConfigToolSettings );
        break;
      default:
        // nothing required
        break;
      }
    }
    else
    {
      logger.severe( jobName + " doesn't exist" );
      jobStatus = Status.FAILED;
    }
    // Status is the only outcome channel, since the Boolean result is true whether the step
    // succeeded or failed.
    this.setStatus( jobStatus );
    logger.log( Level.INFO, String.format( "\n---------- END OF JOB %s ----------\n", jobName ) );
    return true;
  }

  /**
   * Logs the move summary only for revert or resume runs and otherwise does nothing. It returns
   * SUCCEEDED either way, so this step can fail only through an exception from the helper.
   */
  private Status logMoveDatabaseSummaryDetails( DBConfigToolSettings dbConfigToolSettings ) throws AssistantException
  {
    Status status = Status.SUCCEEDED;
    ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
    boolean isRevertFlow = configPreferenceSettings.isRevert();
    boolean isResumeFlow = configPreferenceSettings.isResume();
    if ( isRevertFlow || isResumeFlow )
    {
      logger.log( Level.INFO, MoveDatabaseHelper.getMoveDatabaseSummaryDetails( dbConfigToolSettings.getDbConfigSettings() ) );
    }
    return status;
  }

  /**
   * In a revert run, prepares the settings so the move runs in the opposite direction; outside
   * revert it changes nothing and still returns SUCCEEDED.
   */
  private Status revertInitialization( DBConfigToolSettings dbConfigToolSettings ) throws AssistantException
  {
    Status status = Status.SUCCEEDED;
    MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
    boolean isRevertFlow = configPreferenceSettings.isRevert();
    if ( isRevertFlow )
    {
      // Must run before the next line: it reads isDBRequiredToStartInUpgradeMode, which the next
      // line clears, so swapping the two would always skip the cluster flag reset.
      checkAndResetClusterDatabaseFlag( dbSettings, moveDatabaseSettings );
      moveDatabaseSettings.setDBRequiredToStartInUpgradeMode( false );
      // Switch source and target Oracle homes
      switchSourceAndTargetOracleHome( dbConfigToolSettings );
      configPreferenceSettings.setRevertAttempted( true );
      moveDatabaseSettings.setUpgradeTimezone( BooleanType.FALSE );
    }
    return status;
  }

  /**
   * Restores the cluster database flag only when three things hold: an upgrade-mode start was
   * required, the flag was already changed during the move, and the database is not single
   * instance. It then stops the database on the node list with the drain timeout and starts it on
   * the local node. It sets the flag to true only if that start reports the database running.
   */
  public static void checkAndResetClusterDatabaseFlag( DBSettings dbSettings, MoveDatabaseSettings moveDatabaseSettings ) throws AssistantException
  {
    // A null config type counts as not single instance, so such a database takes the cluster path
    // when both flags are set.
    boolean isSI = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI ) ? true : false;
    boolean isClusterDatabaseFlagAlreadyUpdatedToFalse = moveDatabaseSettings.isClusterDatabaseInitParamModified();
    boolean isDBRequiredToStartInUpgradeMode = moveDatabaseSettings.isDBRequiredToStartInUpgradeMode();
    logger.log( Level.INFO, "Is db required to start in upgrade mode:" + isDBRequiredToStartInUpgradeMode + ": and is cluster database flag:" + isClusterDatabaseFlagAlreadyUpdatedToFalse );
    if ( isDBRequiredToStartInUpgradeMode && isClusterDatabaseFlagAlreadyUpdatedToFalse && !isSI )
    {
      DBUtil.stopDatabase( dbSettings, moveDatabaseSettings.getDrainTimeoutInSeconds(), true, moveDatabaseSettings.getNodeList() );
      boolean isDBRunning = DBUtil.startDatabaseOnLocalNode( dbSettings );
      logger.log( Level.INFO, "In revert flow is DB running::" + isDBRunning );
      // If the local start does not bring the database up, the flag is left as is and nothing is
      // thrown here; the result is only logged.
      if ( isDBRunning )
      {
        DBUtil.setClusterDatabaseFlag( dbSettings, true );
      }
    }
  }

  /**
   * Swaps the two homes, so source A and target B become source B and target A. Both values are
   * read into locals before either setter runs, which keeps the swap from copying one value twice.
   */
  private void switchSourceAndTargetOracleHome( DBConfigToolSettings dbConfigToolSettings )
  {
    logger.log( Level.FINEST, "Method begin: In revert flow Switch source and target Oracle home" );
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
    boolean isRevertFlow = configPreferenceSettings.isRevert();
    // Switch the source and target Oracle home to target and Source Oracle home in revert flow
    if ( isRevertFlow )
    {
      moveDatabaseSettings.setSourceOracleHome( targetOracleHome );
      moveDatabaseSettings.setTargetOracleHome( sourceOracleHome );
    }
    logger.log( Level.INFO, " In revert flow source Oracle home:" + moveDatabaseSettings.getSourceOracleHome() + ":target Oracle home:" + moveDatabaseSettings.getTargetOracleHome() );
  }

  /**
   * Constant names must equal job ids after uppercasing because parse uses valueOf. canRunJob
   * looks for their lowercased forms inside the id.
   */
  public enum MoveDatabaseRevertInitializationChildJob
  {
    MOVE_DATABASE_SUMMARY_LOGGING,
    REVERT_INITIALIZATION;

    /**
     * Returns null instead of throwing when valueOf rejects the name, leaving execImpl to mark the
     * job failed.
     */
    public static MoveDatabaseRevertInitializationChildJob parse( String job )
    {
      MoveDatabaseRevertInitializationChildJob moveDatabaseRevertInitializationChildJob = null;
      String jobName = job.toUpperCase();
      if ( jobName != null )
      {
        try
        {
          moveDatabaseRevertInitializationChildJob = valueOf( jobName );
        }
        catch ( Exception e )
        {
          logger.log( Level.INFO, "Job " + jobName + " definition not found at MoveDatabaseRevertInitializationChildJob." );
        }
      }
      return moveDatabaseRevertInitializationChildJob;
    }
  }

  /**
   * Returns false only to skip a step that does not apply. An id containing revert_initialization
   * runs only in revert, one containing move_database_summary_logging runs in revert or resume,
   * and any other id runs. If the setup bean cannot be obtained, it returns true and leaves
   * execImpl to handle it.
   */
  public boolean canRunJob()
  {
    DBConfigToolSettings dbConfigToolSettings = null;
    try
    {
      dbConfigToolSettings = getSetupBean();
    }
    catch ( Exception e )
    {
      logger.log( Level.WARNING, "Failed to initialize setupBean." );
      return true;
    }
    getJobContext();
    Job job = this;
    String jobName = job.getId().toString().toLowerCase();
    if ( dbConfigToolSettings != null )
    {
      dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
      boolean isRevertFlow = configPreferenceSettings.isRevert();
      boolean isResumeFlow = configPreferenceSettings.isResume();
      if ( jobName.contains( MoveDatabaseRevertInitializationChildJob.REVERT_INITIALIZATION.toString().toLowerCase() ) )
      {
        if ( !isRevertFlow )
          return false;
      }
      if ( jobName.contains( MoveDatabaseRevertInitializationChildJob.MOVE_DATABASE_SUMMARY_LOGGING.toString().toLowerCase() ) )
      {
        if( !isRevertFlow && !isResumeFlow )
          return false;
      }
    }
    return true;
  }
}
