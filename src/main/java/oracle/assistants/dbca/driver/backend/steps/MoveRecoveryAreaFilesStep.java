/*
 * Moves the recovery area contents by backing them up again with RMAN, and does nothing when no
 * recovery area location is set. executeImpl restarts the source database to mount state and
 * connects RMAN as the SYSDBA user. It then works through archived logs, backup sets, datafile
 * copies and control file copies, in that order. After the crosschecks it asks the database
 * whether any available items of each kind exist, and only then backs them up with delete input.
 * Assistant errors and fatal RMAN errors end the step with a StepExecutionException.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class MoveRecoveryAreaFilesStep extends Step
{
  protected static final int PROGRESS_UNIT = 100;
  private static final String LOG_FILE_NAME = "moveRecoveryAreaFiles.log";

  private DBConfigToolSettings dbConfigToolSettings;
  private static Logger logger = Logger.getLogger(MoveRecoveryAreaFilesStep.class.getName());
  /**
   * This is an instance field, so it is already initialised when the constructor body reads it.
   * Errors with these codes are registered as ignorable for the step.
   */
  private final String[] IGNORABLE_ERRORS = {"ORA-01109"};

  public MoveRecoveryAreaFilesStep()
  {
    super(DBCAStepID.MOVE_RECOVERY_AREA_FILES, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("MOVE_RECOVERY_AREA_FILES", "Move Recovery Area files"), PROGRESS_UNIT);
    // The codes are copied one by one into a Vector, which is passed to setIgnorableErrors.
    Vector errors = new Vector();
    for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
    {
      errors.addElement(IGNORABLE_ERRORS[i]);
    }
    super.setIgnorableErrors(errors);
  }
  @Override
  public String getStepLogFile()
  {
    return LOG_FILE_NAME;
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
  public void executeImpl( StepContext stepContext ) throws StepExecutionException, InterruptedException
  {
    try
    {
      dbConfigToolSettings = (DBConfigToolSettings)((Host)stepContext).getNewSetupBean();
      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      // A null or empty recovery area location means there is nothing to move, so the step returns
      // before opening any connection.
      if (dbSettings.getFraLocation() == null || dbSettings.getFraLocation().isEmpty())
      {
        logger.log(Level.INFO, "fra location not specified. Not moving recovery area");
        return;
      }

      String sourceDB = dbSettings.getSourceDB();
      DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,
                                              dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

      Host host = (Host)stepContext;
      StepErrorHandler errHandler = host.getStepErrorHandler();
      errHandler.setErrorListener(this);

      StepSQLInterface engine = dbInfo.getSQLStepInterface();
      engine.setSQLErrorHandler(errHandler);
      // A failure to set up step logging is only logged, and the step goes on.
      try {
        engine.setSqlStepLogging(getStepLogFileName());
      } catch(Exception e) {
        logger.log(Level.WARNING,e.getMessage());
      }

      //shutdown immediate and startup mount
      dbInfo.executeQuery("shutdown immediate");
      // Together with the shutdown immediate above, this leaves the database mounted but not open
      // for the RMAN work below.
      dbInfo.executeQuery("startup mount");

      //connect RMAN and backup archive logs, backup set, controlfile copy and datafile copy
      RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings, stepContext.getLoggingFolder(), false);

      RMANEngine rmanEngine = null;
      RMANUtil rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, null);
      rmanEngine = rmanUtil.getRMANEngine(false, false);
      rmanEngine.connect(dbSettings.getSysDBAUserName(),dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
      // This is issued once, before any backup command in this RMAN session.
      rmanEngine.executeRman("set nocfau;");
      rmanEngine.executeRman("crosscheck archivelog all;");
      // Each check query uses decode(count(*), 0, 'false', 'true'), so its single row holds 'true'
      // when at least one match exists; three available archived logs, for example, give 'true'.
      String[] useDBRecoveryFileDest  = dbInfo.executeQuery("select decode( count(*), 0, 'false', 'true')  from v$archive_dest where DESTINATION='USE_DB_RECOVERY_FILE_DEST'");
      String[] archivedRedoLogsExists = dbInfo.executeQuery("select decode( count(*), 0, 'false', 'true') as archiveLogExists  from v$archived_log where status = 'A'");

      // Archived logs are copied only when some archive destination is USE_DB_RECOVERY_FILE_DEST
      // and available logs exist. A null or empty result counts as false. Delete input removes
      // each source once it has been copied.
      if (useDBRecoveryFileDest != null && archivedRedoLogsExists != null
          && useDBRecoveryFileDest.length > 0 && archivedRedoLogsExists.length > 0
          && useDBRecoveryFileDest[0].equalsIgnoreCase("true") && archivedRedoLogsExists[0].equalsIgnoreCase("true"))
      {
        rmanEngine.executeRman("backup as copy archivelog all delete input");
      }

      // The crosscheck runs first, so backup pieces whose files are gone lose their available
      // status and drop out of the count below.
      rmanEngine.executeRman("crosscheck backup device type disk");

      String[] backupPieceExists = dbInfo.executeQuery("select decode( count(*), 0, 'false', 'true') as bkpPieceExists "
                                                       + " from v$backup_piece p, v$backup_set s where p.set_stamp = s.set_stamp"
                                                       + " and p.set_count = s.set_count and status = 'A'");
      if (backupPieceExists != null && backupPieceExists.length > 0 && backupPieceExists[0].equalsIgnoreCase("true"))
      {
        rmanEngine.executeRman("backup as backupset device type disk backupset all delete input");
      }
      // Both copy checks below rely on this crosscheck. File# 0 marks control file copies and any
      // other number marks a datafile copy, so each command handles only its own kind.
      rmanEngine.executeRman("crosscheck copy device type disk");
      String [] datafileCopyExists = dbInfo.executeQuery("select decode( count(*), 0, 'false', 'true') as dataCopyExists "
                                                         + " from v$datafile_copy where status = 'A' and file# != 0");

      if (datafileCopyExists != null && datafileCopyExists.length > 0 && datafileCopyExists[0].equalsIgnoreCase("true"))
      {
        rmanEngine.executeRman("backup as copy datafilecopy all delete input");
      }
      String  [] ctrlfileCopyExists = dbInfo.executeQuery("select decode( count(*), 0, 'false', 'true') as ctrlCopyExists "
                                                           +" from v$datafile_copy where status = 'A' and file# = 0");
      if (ctrlfileCopyExists != null && ctrlfileCopyExists.length > 0 && ctrlfileCopyExists[0].equalsIgnoreCase("true"))
      {
        rmanEngine.executeRman("backup as copy controlfilecopy all delete input");
      }
   }
   catch (AssistantException e)
   {
     // Failures are logged and rethrown, so the step fails.
     logger.log(Level.WARNING," failed to move recovery area "+e);
     throw new StepExecutionException(e.getMessage(), e);
   }catch (RMANFatalErrorException e) {

      // A fatal RMAN error ends the step the same way as an assistant error, keeping its message
      // and cause.
      logger.log(Level.WARNING," failed to move recovery area "+e);
      throw new StepExecutionException(e.getMessage(), e);
    }
  }
}
