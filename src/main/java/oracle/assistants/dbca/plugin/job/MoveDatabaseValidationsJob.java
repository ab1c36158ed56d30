/*
 * Runs one of three validation steps for a move-database revert, chosen by the job's id through
 * the nested enum's parse, and records the step's result with setStatus while execImpl returns
 * true. Each check reads the shared DBConfigToolSettings: the revert flag from
 * ConfigPreferenceSettings, homes from MoveDatabaseSettings and connection details from
 * DBSettings. A failed check throws AssistantException with a DBCAErrorCode and message arguments
 * instead of returning FAILED. A check that does not apply returns IGNORED. canRunJob skips every
 * step outside revert, and skips the two-stage patch step for single instance databases.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.assistants.dbca.util.TwoStagePatchUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OracleHome;

public class MoveDatabaseValidationsJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{

  private static Logger logger = Logger.getLogger( MoveDatabaseValidationsJob.class.getName() );

  public MoveDatabaseValidationsJob(JobContext jobContext, JobStatus status, String jobTitle)
  {
    super( jobContext, status, jobTitle );
  }

  /**
   * Runs the whole job again through call(), re-parsing the id and repeating the chosen check
   * against the current settings.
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
    // All three checks read configPreferenceSettings, so a missing part ends the job as FAILED
    // before dispatch.
    if ( dbConfigToolSettings.getDbConfigSettings() == null || dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null )
    {
      logger.log( Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null" );
      this.setStatus( Status.FAILED );
      return true;
    }

    // An id of db_compatible_version_validation selects DB_COMPATIBLE_VERSION_VALIDATION; an id
    // matching no constant gives null and the job fails below.
    MoveDatabaseValidationsChildJob moveDatabaseValidationsChildJob = MoveDatabaseValidationsChildJob.parse( jobName );
    Status jobStatus = Status.SUCCEEDED;
    logger.log( Level.INFO, String.format( "\n---------- START OF JOB %s ----------\n", jobName ) );
    if ( moveDatabaseValidationsChildJob != null )
    {
      logger.log( Level.INFO, "Processing job : " + jobName );
      switch ( moveDatabaseValidationsChildJob )
      {
      case TWO_STAGE_PATCH_VALIDATION:
        jobStatus = checkEnabledTwoStageBugsMissingOnTarget( dbConfigToolSettings );
        break;
      case DB_COMPATIBLE_VERSION_VALIDATION:
        jobStatus = validateDBCompatibleVersionWithTargetHomeVersion( dbConfigToolSettings );
        break;
      case ONEOFF_PATCH_VALIDATION:
        jobStatus = oneoffPatchValidation( dbConfigToolSettings );
        break;
      // Each constant has its own case, so this branch is reached only if a constant is added
      // without one, and the job then succeeds.
      default:
        // nothing required
      }
    }
    else
    {
      logger.severe( jobName + " doesn't exist" );
      jobStatus = Status.FAILED;
    }
    // An AssistantException thrown by a check leaves execImpl before this line, so no status is
    // set here in that case.
    this.setStatus( jobStatus );
    logger.log( Level.INFO, String.format( "\n---------- END OF JOB %s ----------\n", jobName ) );
    return true;
  }

  /**
   * In revert only, checks the database's compatible setting against the home from
   * getSourceOracleHome and throws when MoveDatabaseHelper judges them incompatible. Outside
   * revert it returns SUCCEEDED without checking.
   */
  private Status validateDBCompatibleVersionWithTargetHomeVersion( DBConfigToolSettings dbConfigToolSettings ) throws AssistantException
  {
    Status status = Status.SUCCEEDED;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String oracleHome = moveDatabaseSettings.getSourceOracleHome();
    if ( configPreferenceSettings.isRevert() )
    {
      // The composite version is used only in log lines and error arguments; the compatibility
      // decision takes the home path itself.
      String ohVersion = OracleHomeUtil.getOracleHome( oracleHome ).getCompositeVersion();
      // Connects with the home and credentials held in DBSettings, which can differ from the home
      // being checked.
      DBInfo dbInfo = DBInfoFactory.getDBInfo( dbSettings.getOracleHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword( PasswordType.SYS_DBA_USER_PASSWORD ) );
      String dbVersion = null;
      // A stopped database cannot be queried, so the value comes from the compatible entry in the
      // stored init parameters; a running database is asked directly.
      if ( !dbInfo.isDBRunning() )
      {
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        dbVersion = initParamCollection.getInitParam( "compatible" ).getValue();
      }
      else
      {
        dbVersion = DBUtil.getDBCompatibleVersion( dbInfo );
      }
      boolean isTargetOHVersionCompatible = MoveDatabaseHelper.isDBVersionCompatibleWithOHVersion( oracleHome, dbVersion );
      logger.log( Level.INFO, "In revert flow, database version " + dbVersion + " and the target Oracle Home " + oracleHome + "version " + ohVersion );
      if ( !isTargetOHVersionCompatible )
      {
        logger.log( Level.SEVERE, "The database version is higher than the target Oracle Home " + oracleHome + "version " + ohVersion );
        throw new AssistantException( DBCAErrorCode.INCOMPATIBLE_OH_VERSION_TO_MOVE_DB_ERR, new Object[] { dbVersion, oracleHome, ohVersion } );
      }
      logger.log( Level.INFO, "The target Oracle Home version and database version are compatible.." );
    }
    return status;
  }

  /**
   * Applies only to a revert whose source home compares as 0 against 23.5.0.0.0 in
   * compareTwoDigitVersion; every other case returns IGNORED. For such a home it throws unless the
   * inventory records bug 37073604 as fixed. The exception is when bugs 22307594 and 30102178 are
   * both recorded as fixed, in which case that patch is not required.
   */
  private Status oneoffPatchValidation( DBConfigToolSettings dbConfigToolSettings ) throws AssistantException
  {
    Status status = Status.SUCCEEDED;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    DBCAHome dbcaHome = DBCAHome.getInstance();
    if ( configPreferenceSettings.isRevert() )
    {
      String sourceOHVersion = OracleHomeUtil.getOracleHome( sourceOracleHome ).getCompositeVersion();
      int versionCompareVal = dbcaHome.compareTwoDigitVersion( sourceOHVersion, "23.5.0.0.0" );
      logger.log( Level.INFO, "sourceOHVersion:" + sourceOHVersion + ":version:23.5.0.0.0:versionCompareVal:" + versionCompareVal );
      if ( versionCompareVal == 0 )
      {
        boolean isBug22307594Fixed = InventoryUtil.isBugFixed( sourceOracleHome, "22307594" );
        boolean isBug30102178Fixed = InventoryUtil.isBugFixed( sourceOracleHome, "30102178" );
        logger.log( Level.INFO, "Is it RU release :isBug22307594Fixed:" + isBug22307594Fixed + ":isBug30102178Fixed:" + isBug30102178Fixed );
        // Trace: with both fixed, the check is skipped. If only 22307594 is fixed, bug 37073604
        // must be present or the revert stops with ONEOFF_PATCH_NOT_FOUND_ERR.
        if ( isBug22307594Fixed && isBug30102178Fixed )
        {
          logger.log( Level.INFO, "It is not a vanilla base release (bugs available in the inventory), no need to check the one-off patch for the bug 37073604" );
        }
        else
        {
          boolean isBugFixed = InventoryUtil.isBugFixed( sourceOracleHome, "37073604" );
          if ( !isBugFixed )
          {
            logger.log( Level.INFO, "Unable to proceed with the revert operation because the one-off patch for the bug 37073604 must be present in the Oracle home " + sourceOracleHome + "." );
            throw new AssistantException( DBCAErrorCode.ONEOFF_PATCH_NOT_FOUND_ERR, new Object[] { "23.5.0.0.0", "37073604", sourceOracleHome } );
          }
          logger.log( Level.INFO, "Oneoff patch for the bug 37073604 has already been applied in the source Oracle home " + sourceOracleHome );
        }
      }
      else
      {
        logger.log( Level.INFO, "The job is not applicable because the version is not equal to 23.5.0.0.0" );
        // IGNORED rather than SUCCEEDED marks the step as not applicable for this home version.
        status = Status.IGNORED;
      }
    }
    else
    {
      logger.log( Level.INFO, "The job is not applicable because it is not a revert operation" );
      status = Status.IGNORED;
    }
    return status;
  }

  /**
   * Runs only when the target home is version 23 or higher, the run is a revert, the database is
   * clustered and the move is rolling; all other cases return IGNORED. In that case, if the
   * database's current home is the target home, any two-stage bugs enabled in the database but
   * missing from the target home stop the revert.
   */
  private Status checkEnabledTwoStageBugsMissingOnTarget( DBConfigToolSettings dbConfigToolSettings ) throws AssistantException
  {
    Status status = Status.SUCCEEDED;
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
    // Here a null config type counts as not clustered, while canRunJob treats it as not single
    // instance. Such a database therefore passes canRunJob, but this check returns IGNORED.
    boolean isRAC = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI ) ? true : false;
    boolean isNonRolling = moveDatabaseSettings.isNonRolling();
    OracleHome targetOHObj = new OracleHome( targetOracleHome );
    if ( ( targetOHObj != null ) && targetOHObj.isVersion23OrHigher() && configPreferenceSettings.isRevert() && isRAC && !isNonRolling )
    {
      logger.log( Level.INFO, "db Oracle home: " + dbSettings.getOracleHome() );
      // Compared as File objects, the paths follow the platform's pathname rules without resolving
      // links, so the same directory reached through a link counts as a different home.
      if ( new File( dbSettings.getOracleHome() ).equals( new File( targetOracleHome ) ) )
      {
        // Check two stage enabled patches if target Oracle home has not those
        List<String> missingTwoStageBugsOnTaget = TwoStagePatchUtil.getEnabledTwoStageBugsMissingOnTarget( dbSettings, targetOracleHome, sourceOracleHome );
        // A null list is treated like an empty one, meaning nothing is missing and the step
        // succeeds.
        if ( missingTwoStageBugsOnTaget != null && missingTwoStageBugsOnTaget.size() > 0 )
        {
          logger.log( Level.INFO, "There are two stage enabled bugs to database which are not installed on target Oracle home." );
          // The missing bug numbers are joined into one string for the error message.
          throw new AssistantException( DBCAErrorCode.TWO_STAGE_PATCH_ENABLED_ERR, new Object[] { StringUtils.convertStringListToString( missingTwoStageBugsOnTaget ) } );
        }
      }
      else
      {
        logger.log( Level.INFO, "Database not moved to target Oracle home in forward flow." );
        status = Status.IGNORED;
      }
    }
    else
    {
      status = Status.IGNORED;
    }
    return status;
  }

  /**
   * Constant names must equal job ids after uppercasing, and canRunJob looks for their lowercased
   * forms inside the id.
   */
  public enum MoveDatabaseValidationsChildJob
  {
    TWO_STAGE_PATCH_VALIDATION,
    DB_COMPATIBLE_VERSION_VALIDATION,
    ONEOFF_PATCH_VALIDATION;

    /**
     * Returns null instead of throwing when valueOf rejects the name; execImpl then fails the job.
     */
    public static MoveDatabaseValidationsChildJob parse( String job )
    {
      MoveDatabaseValidationsChildJob sourceDatabaseOperationsChildJob = null;
      String jobName = job.toUpperCase();
      if ( jobName != null )
      {
        try
        {
          sourceDatabaseOperationsChildJob = valueOf( jobName );
        }
        catch ( Exception e )
        {
          logger.log( Level.INFO, "Job " + jobName + " definition not found at MoveDatabaseValidationsChildJob." );
        }
      }
      return sourceDatabaseOperationsChildJob;
    }
  }

  /**
   * Skips the two-stage step for single instance databases or outside revert, and skips the other
   * two steps outside revert; any other id runs. Matching is by substring of the lowercased id, so
   * an id containing several names must pass every rule it matches. If the setup bean cannot be
   * obtained, it returns true and leaves execImpl to handle it.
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
      DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
      ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
      boolean isRevertFlow = configPreferenceSettings.isRevert();
      // A null config type is not single instance here, so the two-stage step is allowed and
      // decides for itself whether it applies.
      boolean isSI = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI ) ? true : false;
      if ( jobName.contains( MoveDatabaseValidationsChildJob.TWO_STAGE_PATCH_VALIDATION.toString().toLowerCase() ) )
      {
        if ( isSI || !isRevertFlow )
          return false;
      }
      if ( jobName.contains( MoveDatabaseValidationsChildJob.DB_COMPATIBLE_VERSION_VALIDATION.toString().toLowerCase() ) )
      {
        if ( !isRevertFlow )
          return false;
      }
      if ( jobName.contains( MoveDatabaseValidationsChildJob.ONEOFF_PATCH_VALIDATION.toString().toLowerCase() ) )
      {
        if ( !isRevertFlow )
          return false;
      }
    }
    return true;
  }
}
