/*
 * Runs one step of deregistering a standby database from a Data Guard primary, where the current
 * job's id names the step as a DeregisterStandbyChildJob constant. canRunJob and execImpl each
 * connect to the source database with the SYS DBA credentials and work out the same facts: whether
 * it is a primary, and whether the target standby is in its standby list and is its only standby.
 * canRunJob uses those facts to skip steps that do not apply, and execImpl repeats the check
 * before acting. The TNS step and the IFILE step use two helper methods that resolve the Data
 * Guard tnsnames.ora path from the DG settings and then inspect or edit its aliases.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Deregister Standby Job Class
 */
public class DeregisterStandbyJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    /**
     * Deregister child jobs
     */
    public enum DeregisterStandbyChildJob {
      /**
       * Job ids are matched to these constants by parse after upper-casing.
       * UPDATE_TNS_NAMES_ORA_FILE has no case in canRunJob, so canRunJob always lets that step
       * run.
       */
      REMOVE_DG_SERVICES,
      DECONFIGURE_AWR_NODE,
      DELETE_STANDBY_FROM_DG_CONFIGURATION,
      CLEAR_STANDBY_LOGS,
      DELETE_DG_CONFIGURATION_FROM_PRIMARY,
      UPDATE_TNS_NAMES_ORA_FILE,
      REMOVE_IFILE;

      /**
       * Maps a job id to a constant by upper-casing it, so "remove_ifile" gives REMOVE_IFILE. An
       * unknown name gives null: canRunJob then returns true, and execImpl marks the job FAILED.
       */
      public static DeregisterStandbyChildJob parse(String job) {
        DeregisterStandbyChildJob childJob = null;

        String jobName = job.toUpperCase();
        if (jobName != null) {
          try {
            // valueOf throws IllegalArgumentException for a name with no matching constant. The
            // generic catch turns that into a logged INFO message and a null result.
            childJob = valueOf(jobName);
          } catch (Exception e) {
            logger.log(Level.INFO, "Job " + jobName + " definition not found at DeregisterStandbyChildJob.", e);
          }
        }
        return childJob;
      }
    }

  /**
   * Static so that the enum's static parse method can log through it as well.
   */
  private static Logger logger = Logger.getLogger(DeregisterStandbyJob.class.getName());

  public DeregisterStandbyJob(JobContext jobContext, JobStatus jobStatus, String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * Returns false to skip the current step when its primary and standby preconditions fail. Any
   * step not listed in the switch, and any unknown job name, returns true.
   */
  public boolean canRunJob() {
    DBConfigToolSettings dbConfigToolSettings = null;
    try {
      // If the setup bean cannot be obtained, the step is skipped rather than failed.
      dbConfigToolSettings = getSetupBean();
    } catch (Exception e) {
      logger.log(Level.WARNING, "Failed to initialize setupBean.");
      return false;
    }
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    DeregisterStandbyChildJob childJob = DeregisterStandbyChildJob.parse(jobName);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
    TNSAliasSettings stdbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
    String standbyDBUniqueName = stdbyTnsAliasSettings.getConnectStringDBUniqueName();
    // Connects to the source database, which the code treats as the possible primary, using the
    // SYS DBA user and password from the settings.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    DataGuardInfo dgInfo  = new DataGuardInfo(dbInfo);
    List<String> stdByDbList = null;
    boolean isPrimary = false;
    boolean isMultipleStdby = false;
    boolean isStandbyExists = false;
    boolean isLastStandby = false;
    boolean isStandbyExistsInAWRConfig = false;

    // Example for target "a": list [A,B] sets exists and multiple. [A] sets exists and last. [B]
    // also sets multiple, because the else branch runs whenever the list is not exactly the
    // target. An empty list leaves both last and multiple false.
    try {
      if (dgInfo.isPrimary()) {
        isPrimary = true;
        stdByDbList = dgInfo.getStandbyDatabases();
        if (stdByDbList != null && stdByDbList.size() > 0) {
          if (stdByDbList.stream().anyMatch(standbyDBUniqueName::equalsIgnoreCase)) {
              isStandbyExists = true;
              // A standby found in the broker list is also counted as present in AWR, so the AWR
              // query below runs only when the broker list lacks the target.
              isStandbyExistsInAWRConfig = true;
          }
          if (stdByDbList.size() == 1 && isStandbyExists) {
              isLastStandby = true;
          } else {
              isMultipleStdby = true;
          }
        } else {
          logger.log(Level.INFO, "There are no standby databases associated to the primary.");
        }
      }
    } catch (AssistantException|ExecutionException e) {
      logger.log(Level.WARNING, "An exception occurred while trying to fetch the standby databases.");
    }

    //Skip the child jobs whose primary and standby preconditions are not met.
    if(null != childJob) {
      logger.log(Level.INFO, "Processing job : " + jobName);
        switch(childJob) {
          case REMOVE_DG_SERVICES:
            // This guard is shared by four steps. It holds when the target is the only standby, or
            // when the primary has no standbys listed at all.
            if (!(isPrimary && (isLastStandby || !isMultipleStdby))) {
              return false;
            }
            break;
          case DECONFIGURE_AWR_NODE:
            //If the Oracle home version is 23.x or higher, return false
            OracleHome oracleHomeObj = new OracleHome(DBCAHome.getInstance().getHome());
            boolean isVersion23OrHigher = false;
            if (oracleHomeObj.isVersion23OrHigher()) {
                isVersion23OrHigher = true;
            }
            if (isVersion23OrHigher) {
                return false;
            } else {
                try {
                  if (isPrimary && !isStandbyExists) {
                    //Check if it is present in AWR nodes list
                    String[] awrNodes = dbInfo.executeQuery("select node_name from DBA_UMF_REGISTRATION");
                    if(null != awrNodes && awrNodes.length > 0) {
                      List<String> awrNodesList = Arrays.asList(awrNodes);
                      logger.log(Level.INFO, "AWR nodes list: "+awrNodesList.toString());
                      if (awrNodesList != null && awrNodesList.size() > 0) {
                          if (awrNodesList.stream().anyMatch(standbyDBUniqueName::equalsIgnoreCase)) {
                              isStandbyExistsInAWRConfig = true;
                          }
                      }
                    }
                  }
                  // Runs the step only when the database is primary and the target was found in
                  // either the broker list or the AWR node list.
                  if(!(isPrimary && isStandbyExistsInAWRConfig)) {
                    return false;
                  }
                } catch (AssistantException e) {
                  logger.log(Level.WARNING, "An exception occurred while trying to fetch the AWR nodes list."+e.getMessage());
                  logger.log(Level.FINEST, "Trace: ", e);
                  return false;
                }
            }
            break;
          case DELETE_STANDBY_FROM_DG_CONFIGURATION:
            if (!(isPrimary && isStandbyExists)) {
              return false;
            }
            break;
          case CLEAR_STANDBY_LOGS:
            if (!(isPrimary && (isLastStandby || !isMultipleStdby))) {
              return false;
            }
            break;
          case DELETE_DG_CONFIGURATION_FROM_PRIMARY:
            if (!(isPrimary && (isLastStandby || !isMultipleStdby))) {
              return false;
            }
            break;
          case REMOVE_IFILE:
            if (!(isPrimary && (isLastStandby || !isMultipleStdby))) {
              return false;
            }
            break;
        }
    }



    // Reached by steps whose guards passed, by UPDATE_TNS_NAMES_ORA_FILE, and by a null childJob.
    return true;
  }

  /**
   * Reruns the whole step through call(), so each run recomputes the primary and standby state
   * from scratch.
   */
  public void retry() throws Exception {
    call();
  }

  /**
   * Performs the step named by the current job id and sets the job status. It returns true in
   * every path that does not throw, so the outcome is carried by setStatus and not by the return
   * value.
   */
  @Override
  public Boolean execImpl() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // If either settings object is null, the method throws VALUE_NULL_OR_EMPTY_ERR from the else
    // branch at the end.
    if (dbConfigToolSettings.getDbConfigSettings() != null &&
      dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
      // In check-only mode the job is marked IGNORED and returns before connecting, so the END
      // marker is not logged for it.
      if(dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
        logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
        setStatus(Status.IGNORED);
        return true;
      } else if (null != dbConfigToolSettings) {
        DeregisterStandbyChildJob childJob = DeregisterStandbyChildJob.parse(jobName);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        TNSAliasSettings stdbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
        String standbyDBUniqueName = stdbyTnsAliasSettings.getConnectStringDBUniqueName();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        DataGuardInfo dgInfo  = new DataGuardInfo(dbInfo);
        // A null config type counts as single instance. Every other non-SI type is treated as RAC
        // when services are removed.
        boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
        List<String> stdByDbList = null;
        boolean isPrimary = false;
        boolean isMultipleStdby = false;
        boolean isStandbyExists = false;
        boolean isLastStandby = false;
        boolean isStandbyExistsInAWRConfig = false;

        // Same classification as in canRunJob, but it is not wrapped in a try. A failure here
        // propagates out of execImpl instead of leaving the flags false.
        if (dgInfo.isPrimary()) {
          isPrimary = true;
          stdByDbList = dgInfo.getStandbyDatabases();
          if (stdByDbList != null && stdByDbList.size() > 0) {
            if (stdByDbList.stream().anyMatch(standbyDBUniqueName::equalsIgnoreCase)) {
                isStandbyExists = true;
                isStandbyExistsInAWRConfig = true;
            }
            if (stdByDbList.size() == 1 && isStandbyExists) {
                isLastStandby = true;
            } else {
                isMultipleStdby = true;
            }
          } else {
            logger.log(Level.INFO, "There are no standby databases associated to the primary.");
          }
        }
        DGConfigSettings dgConfigSettings  = dbConfigSettings.getDgConfigSettings();
        // Each case assigns its own status. The catch below replaces that status with
        // SUCCEEDED_PARTIALLY when a step throws.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (null != childJob) {
          logger.log(Level.INFO, "Processing job : "+ jobName);
          try {
            switch (childJob) {
              case REMOVE_DG_SERVICES:
                if (isPrimary && (isLastStandby || !isMultipleStdby)) {
                  DataGuardHelper.removeDGServices(dbConfigSettings, isRAC);
                }
                jobStatus = Status.SUCCEEDED;
                break;
              case DECONFIGURE_AWR_NODE:
                //If the Oracle home version is 23.x or higher, then don't execute AWR node deconfigure command
                OracleHome oracleHomeObj = new OracleHome(DBCAHome.getInstance().getHome());
                boolean isVersion23OrHigher = false;
                if (oracleHomeObj.isVersion23OrHigher()) {
                    isVersion23OrHigher = true;
                }
                // The guards from canRunJob are re-evaluated here, so a step whose condition no
                // longer holds becomes a no-op that still reports SUCCEEDED.
                if (!isVersion23OrHigher) {
                  if (isPrimary && !isStandbyExists) {
                    logger.log(Level.INFO, "The standby database "+standbyDBUniqueName+" does not exist in the DG broker config. Checking it's existence in the AWR nodes list.");
                    //Check if it is present in AWR nodes list
                    String[] awrNodes = dbInfo.executeQuery("select node_name from DBA_UMF_REGISTRATION");
                    if(null != awrNodes && awrNodes.length > 0) {
                      List<String> awrNodesList = Arrays.asList(awrNodes);
                      logger.log(Level.INFO, "AWR nodes list: "+awrNodesList.toString());
                      if (awrNodesList != null && awrNodesList.size() > 0) {
                          if (awrNodesList.stream().anyMatch(standbyDBUniqueName::equalsIgnoreCase)) {
                              isStandbyExistsInAWRConfig = true;
                          }
                      }
                    }
                  }
                  if (isPrimary && isStandbyExistsInAWRConfig) {
                    DataGuardHelper.deconfigureAWRNode(dbConfigSettings, standbyDBUniqueName, isPrimary);
                  }
                }
                jobStatus = Status.SUCCEEDED;
                break;
              case DELETE_STANDBY_FROM_DG_CONFIGURATION:
                if (isPrimary && isStandbyExists) {
                  dgInfo.deleteStandbyDatabaseFromDGConfiguration(standbyDBUniqueName,20);
                }
                jobStatus = Status.SUCCEEDED;
                break;
              case  CLEAR_STANDBY_LOGS:
                if (isPrimary && (isLastStandby || !isMultipleStdby)) {
                  DataGuardHelper.clearStandbyLogs(dbInfo, dbSettings.getSourceDB());
                }
                jobStatus = Status.SUCCEEDED;
                break;
              case DELETE_DG_CONFIGURATION_FROM_PRIMARY:
                // The three cleanup actions each have their own try, so a failure in one only logs
                // a warning and does not stop the others. The step still reports SUCCEEDED.
                if (isPrimary && (isLastStandby || !isMultipleStdby)) {
                  try {
                    dgInfo.deleteDGConfigurationFromPrimaryDB(dbSettings.getDBUniqueName());
                  } catch (AssistantException|ExecutionException e) {
                    logger.log(Level.WARNING, "Failed to delete the DG configuration on primary database", e);
                  }
                  try {
                    DataGuardHelper.removeDGBrokerConfigFiles(dbInfo);
                  } catch (Exception e) {
                    logger.log(Level.WARNING, "Failed to remove the DG Broker config files on primary database", e);
                  }
                  try {
                    DataGuardHelper.disableDGBrokerConfig(dbInfo, dbSettings.getSourceDB());
                  } catch (AssistantException e) {
                    logger.log(Level.WARNING, "Failed to disable DG Broker config on primary database", e);
                  }
                }
                jobStatus = Status.SUCCEEDED;
                break;
              case UPDATE_TNS_NAMES_ORA_FILE:
                // This step has no primary guard. Its status comes from removeTnsEntries, which
                // either returns SUCCEEDED or throws, and a throw becomes SUCCEEDED_PARTIALLY
                // through the outer catch.
                jobStatus = removeTnsEntries(dbConfigSettings, dbInfo, standbyDBUniqueName);
                break;
              case REMOVE_IFILE:
                // When the guard fails, jobStatus keeps its initial SUCCEEDED value.
                if (isPrimary && (isLastStandby || !isMultipleStdby)) {
                  // An empty DG file path makes validateDGTNSFileCanBeDeleted throw. The outer
                  // catch then marks the step partial, and the parent IFILE entry is left in
                  // place.
                  if(validateDGTNSFileCanBeDeleted(dbConfigSettings)) {
                    DataGuardHelper.removeDGTNSIFile(dgConfigSettings.getTnsAliasFilePath());
                  }
                  try {
                    DataGuardHelper.removeDGIFileFromParentTnsnames(dbConfigSettings);
                  } catch (AssistantException | IOException | ExecutionException e) {
                    // When the IFILE reference cannot be removed, a warning names the DG file and
                    // the tnsnames.ora under TNS_ADMIN, but only if TNS_ADMIN resolves. The step
                    // still reports SUCCEEDED.
                    if(TnsNamesConfigFileUtil.getTNSAdminPath()!=null && !TnsNamesConfigFileUtil.getTNSAdminPath().isEmpty()) {
                      String parentTnsnamesFilePath = TnsNamesConfigFileUtil.getTNSAdminPath()+File.separator+"tnsnames.ora";
                      ExceptionManager.advise(new DefaultErrorMessage(e, DBCAErrorCode.DEREGISTER_STANDBY_REMOVE_TNS_IFILE_ENTRY_FAILURE_WARN, new Object[] {dgConfigSettings.getTnsAliasFilePath(), parentTnsnamesFilePath}));
                    }else {
                      logger.log(Level.SEVERE, String.format("Unable to find tnsnames.ora file location for the oracle home:%s", DBCAHome.getInstance().getHome()));
                    }
                    logger.log(Level.WARNING, "Unable to remove DG TNS IFILE entry. ", e);
                  }
                  jobStatus = Status.SUCCEEDED;
                }
                break;
              default:
                break;
            }
          } catch (Exception e) {
            logger.log(Level.WARNING, "An exception occurred while running " + childJob, e);
            jobStatus = Status.SUCCEEDED_PARTIALLY;
          }
        } else {
          // An id with no matching constant is the only case in this branch that marks the job
          // FAILED.
          logger.severe(jobName + " does not exist");
          jobStatus = Status.FAILED;
        }
        setStatus(jobStatus);
      }
      logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
      return true;
    } else {
      //fail since dbConfigSettings or configPreferenceSettings is null
      logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
      // Thrown when dbConfigSettings or its preference settings are null.
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[] {"setup bean"});
    }
  }

  /**
   * Checks if the path to the tnsnames.ora file be removed
   * This method must not return true if there are other alias in tnsnames.ora
   *
   * @param dbConfigSettings The dbconfigsettings object
   * @return true if tnsnames.ora be deleted else false
   * @throws AssistantException
   */
  private boolean validateDGTNSFileCanBeDeleted(DBConfigSettings dbConfigSettings) throws AssistantException {

    // Returns true (deletable) in every case except a TNS_ADMIN file that holds at least one key
    // passing isValidAlias. An empty or missing path throws.
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    String tnsOrafileToUpdate = null;

    String tnsAliasFilePath = dgConfigSettings.getTnsAliasFilePath();
    if(null != tnsAliasFilePath && !tnsAliasFilePath.isEmpty()) {
      // A directory path gets the file name appended. For example, "/u01/dg" becomes
      // "/u01/dg/tnsnames.ora", while a path that already ends in "/tnsnames.ora" is used as
      // given.
      if(!tnsAliasFilePath.endsWith(File.separator+"tnsnames.ora")) {
        tnsOrafileToUpdate = tnsAliasFilePath + File.separator + "tnsnames.ora";
      } else {
        tnsOrafileToUpdate = tnsAliasFilePath;
      }

      DBInfo stdByInfo = null;
      Path path = Paths.get(tnsOrafileToUpdate);
      // A file that does not exist is reported as deletable.
      if (Files.exists(path)) {
        try {
          boolean performNodeWiseOperation = false;
          TnsNamesConfigFileUtil tnsNamesConfigFileUtil= NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsOrafileToUpdate, dbSettings, performNodeWiseOperation);
          // When the file is not the same as the TNS admin file, it is reported as deletable
          // without reading its aliases.
          boolean isTNSNameFileSameAsTNSAdminFile = tnsNamesConfigFileUtil.isTNSNameFileSameAsTNSAdminFile(tnsOrafileToUpdate);
          if(!isTNSNameFileSameAsTNSAdminFile) {
            //return true to delete tnsnames.ora
            return true;
          }
          // Reads the file's entries under the "localnode" key. A null or empty map means there
          // are no aliases to protect.
          Map<String, List<NetworkEntity>> contentsMap = tnsNamesConfigFileUtil.getNetConfigFileContentsMap("localnode");
          if(contentsMap == null || contentsMap.isEmpty()) {
            return true;
          }

          // Any single key that passes isValidAlias is enough to keep the file.
          for (String key : contentsMap.keySet()) {
            if(isValidAlias(key)) {
              logger.log(Level.INFO, "TNS names file contains valid alias entry. It cannot be deleted");
              return false;
            }
          }
        } catch (AssistantException e) {
          logger.log(Level.WARNING, "An exception occurred while checking tnsnames file could be safely deleted");
          return true;
        }
      }else {
        return true;
      }
    }else {
      logger.log(Level.SEVERE, "Path to tnsnames.ora file is empty.");
      throw new AssistantException(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR, new Object[] {});
    }
    // Reached when every key fails isValidAlias, so the file is treated as holding no usable
    // aliases.
    return true;
  }

  /**
   * Null, empty, and space-containing names are rejected. For example, "STBY_A.dom" passes, "a b"
   * fails, and " abc" fails because the regex runs on the untrimmed string, whose character class
   * excludes spaces.
   */
  private static boolean isValidAlias(String alias) {
    if (alias == null || alias.isEmpty()) {
        return false;
    }
    // Disallow spaces
    if (alias.trim().contains(" ")) {
        return false;
    }
    // Allow only alphanumeric, underscore, dot, or hyphen
    return alias.matches("[A-Za-z0-9_.-]+");
}

  /**
   * Remove TNS entries of the standby database from the DG IFILE.
   * Entries with the prefix 'stbyDBUniqueName' in the ifile that could not be removed
   * are logged as a warning instead of failing the job.
   *
   * @param dbConfigSettings The dbconfigsettings object
   * @param dbinfo The primary database info
   * @param standbyDBUniqueName The standby database unique name
   * @return job status
   * @throws AssistantException
   * @throws IOException
   * @throws ExecutionException
   */
  private Status removeTnsEntries(DBConfigSettings dbConfigSettings, DBInfo dbinfo, String standbyDBUniqueName) throws AssistantException,IOException, ExecutionException{

    // Returns SUCCEEDED even when some aliases could not be removed; those are only logged. It
    // throws on an empty path or on a wrapped read failure.
    logger.log(Level.INFO, "removeTnsEntries method begin..");
    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    String tnsOrafileToUpdate = null;

    String tnsAliasFilePath = dgConfigSettings.getTnsAliasFilePath();
    if(null != tnsAliasFilePath && !tnsAliasFilePath.isEmpty()) {
      // Uses the same path normalization as validateDGTNSFileCanBeDeleted, so both methods look at
      // the same file.
      if(!tnsAliasFilePath.endsWith(File.separator+"tnsnames.ora")) {
        tnsOrafileToUpdate = tnsAliasFilePath + File.separator + "tnsnames.ora";
      } else {
        tnsOrafileToUpdate = tnsAliasFilePath;
      }

      DBInfo stdByInfo = null;
      Path path = Paths.get(tnsOrafileToUpdate);
      if (Files.exists(path)) {
        List<String> unremovedTnsEntries = new ArrayList<String>();
        try {
          TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsOrafileToUpdate,dbSettings,false);
          //Check whether an alias entry 'stbyDBUniqueName' already exists in the IFILE
          NetworkEntity entry = tnsNamesConfigFileUtil.getEntry(standbyDBUniqueName);
          Map<String, List<NetworkEntity>> contentsMap = tnsNamesConfigFileUtil.getNetConfigFileContentsMap("localnode");
          // If the standby alias exists, remove all aliases starting with the standby db unique name
          if(entry != null) {
            List<String> aliasNamesList = new ArrayList<String>();
            List<String> otherStandbyNames = new ArrayList<String>();
            try {
              // The primary's standby list is read so that aliases of other standbys sharing the
              // prefix are kept. If it cannot be read, the list stays empty and every prefix match
              // is removed.
              DataGuardInfo dgInfo = new DataGuardInfo(dbinfo);
              if (dgInfo.isPrimary()) {
                List<String> stdByDbList = dgInfo.getStandbyDatabases();
                if (stdByDbList != null) {
                  otherStandbyNames.addAll(stdByDbList);
                }
              }
            } catch (Exception e) {
              logger.log(Level.WARNING, "Unable to fetch the standby databases of the primary.", e);
            }
            String lowerStandbyName = standbyDBUniqueName.toLowerCase();
            if(contentsMap != null && !contentsMap.isEmpty()) {
              for (String key : contentsMap.keySet()) {
                //In order to get the TNS alias names corresponding to the standby db unique name
                //,the alias names must start with 'stbyDBUniqueName'
                String lowerKey = key.toLowerCase();
                // Example with target "stby", other standby "stby2", and keys "STBY",
                // "stby_dgmgrl", "stby2_x": the first two are collected, while "stby2_x" is kept
                // because it starts with "stby2".
                if(lowerKey.startsWith(lowerStandbyName)) {
                  //Skip aliases that belong to another standby whose unique name starts with 'stbyDBUniqueName'
                  boolean belongsToOtherStandby = false;
                  for (String otherName : otherStandbyNames) {
                    String lowerOther = otherName.toLowerCase();
                    // The length check keeps the target itself, which is also in the standby list,
                    // from counting as another standby and protecting its own aliases.
                    if (lowerOther.length() > lowerStandbyName.length() && lowerOther.startsWith(lowerStandbyName)
                        && lowerKey.startsWith(lowerOther)) {
                      belongsToOtherStandby = true;
                      break;
                    }
                  }
                  if (!belongsToOtherStandby) {
                    aliasNamesList.add(key);
                  }
                }
              }
            }
            logger.log(Level.INFO, "TNS alias names list: "+aliasNamesList.toString());
            if(aliasNamesList != null && aliasNamesList.size() > 0) {
              for(String stdbyAliasName : aliasNamesList) {
                //Check if stdbyAliasName exists in the ifile
                NetworkEntity tnsAliasEntry = tnsNamesConfigFileUtil.getEntry(stdbyAliasName);
                if (tnsAliasEntry != null) {
                  logger.log(Level.INFO, "Deleting the tnsAliasEntry: "+stdbyAliasName);
                  try {
                    tnsNamesConfigFileUtil.removeTNSEntry(stdbyAliasName);
                  } catch (AssistantException e) {
                    logger.log(Level.WARNING, "The TNS alias entry: "+stdbyAliasName+" could not be removed.",e);
                    unremovedTnsEntries.add(stdbyAliasName);
                  }
                }
              }
            }
          }
        } catch (AssistantException e) {
          // Other read or lookup failures are rethrown under the deregister TNS warning code,
          // naming the source database and the standby.
          logger.log(Level.WARNING, "An exception occurred while removing the TNS alias entries of the standby DB.",e);
          throw new AssistantException(e,DBCAErrorCode.DEREGISTER_STANDBY_REMOVE_TNS_ALIAS_ENTRIES_FAILURE_WARN, new Object[] {dbSettings.getSourceDB(), standbyDBUniqueName});
        } finally {
          if(stdByInfo != null) {
            stdByInfo.closeSQLConnection();
          }
          // Runs whether or not an exception occurred, so partially removed aliases are always
          // reported.
          if (unremovedTnsEntries != null && unremovedTnsEntries.size() > 0) {
            logger.log(Level.WARNING, "The following TNS alias entries could not be removed from the ifile: "+unremovedTnsEntries.toString());
          }
        }
      } else {
        // A missing file is only advised as a warning with the resolved path, and the method falls
        // through to return SUCCEEDED.
        String missingTnsPath = (tnsOrafileToUpdate != null && !tnsOrafileToUpdate.isEmpty()) ? tnsOrafileToUpdate : tnsAliasFilePath;
        ExceptionManager.advise(new DefaultErrorMessage(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_NOT_FOUND_WARN, new Object[] {missingTnsPath}));
        logger.log(Level.WARNING, "tnsnames.ora file doesn't exist.");
      }
    }else{
      // An empty DG file path is an error here, and execImpl reports it as partial success.
      logger.log(Level.SEVERE, "Path to tnsnames.ora file is empty.");
      throw new AssistantException(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR, new Object[] {});
    }
    return Status.SUCCEEDED;
  }
}
