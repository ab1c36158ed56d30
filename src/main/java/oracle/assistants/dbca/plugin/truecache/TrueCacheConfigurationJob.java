/*
 * Runs one step of True Cache database configuration each time it is invoked: execImpl reads the
 * current job's id, maps it to a TrueCacheConfigurationChildJob constant, and calls one private
 * step method. Every step reads its inputs from the shared DBConfigToolSettings setup bean, and
 * the steps depend on each other only through that bean. createPFile stores the pfile path in
 * DBSettings, and startTrueCacheInstane later reads that path for its nomount startup, so the
 * pfile step must run first. CREATE TRUE CACHE then runs over a SYS connection to the same SID. On
 * Windows a service is created before startup, and the oratab step is not run.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamFileUtil;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Job whose id selects which configuration step runs; it holds no instance state of its own, so
 * every input comes from the setup bean.
 */
public class TrueCacheConfigurationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
  private static Logger logger = Logger.getLogger(TrueCacheConfigurationJob.class.getName());

  public TrueCacheConfigurationJob(JobContext jobContext, JobStatus jobStatus, String description) {
    super(jobContext, jobStatus, description);
  }

  /**
   * Re-runs the job through call(), so the step is chosen again from the current job id and
   * repeated from its start.
   */
  public void retry() throws Exception {
    this.call();
  }

  @Override
  public Boolean execImpl() throws Exception {
    // Stays SUCCEEDED for every step except the directory step, whose returned SUCCEEDED, IGNORED
    // or FAILED replaces it.
    Status jobStatus = Status.SUCCEEDED;
    DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // The id is matched against the constants case-insensitively, so an id of create_pfile selects
    // CREATE_PFILE; an id that matches no constant yields null.
    TrueCacheConfigurationChildJob truecacheConfigurationChildJob = TrueCacheConfigurationChildJob.parse(jobName);
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    // With a null match no step runs, yet the job is still marked SUCCEEDED below.
    if (truecacheConfigurationChildJob != null) {
      switch (truecacheConfigurationChildJob) {
        case SETUP_REQUIRED_DIRECTORIES:
          jobStatus = this.createRequiredDirectories(dbConfigToolSettings);
          break;
        case CREATE_PFILE:
          this.createPFile(dbConfigToolSettings);
          break;
        case START_NOMOUNT_INSTANCE:
          this.startTrueCacheInstane(dbConfigToolSettings);
          break;
        case CREATE_TRUECACHE_INSTANCE:
          this.createTruecacheInstance(dbConfigToolSettings);
          break;
        case ADD_ORATAB_ENTRY:
          this.addOratabEntry(dbConfigToolSettings);
          break;

      }
    }
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    setStatus(jobStatus);
    return true;
  }

  /**
   * Makes sure the db_create_file_dest directory exists, using ASM, vault-path or local filesystem
   * handling depending on the form of the path. Returns SUCCEEDED when it created the directory
   * and IGNORED when the directory already existed or the path is a vault path. Returns FAILED
   * when there is no init parameter collection, when the value is null or empty, or when ASM
   * creation threw.
   */
  private Status createRequiredDirectories(DBConfigToolSettings dbConfigToolSettings)
      throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    // Any config type other than single instance counts as cluster, and a null type counts as
    // single instance; the flag is used only for filesystem directory creation.
    boolean isRAC = (null != dbSettings.getDbConfigType()
        && dbSettings.getDbConfigType() != DBConfigType.SI);
    boolean createdDir = false;
    Status status = Status.FAILED;
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    if (null != initParamCollection) {
      String datafileDestination = initParamCollection.getInitParam("db_create_file_dest").getValue();
      if (null != datafileDestination && !datafileDestination.isEmpty()) {
        // On ASM the directory is created in the disk group only if it is absent; SQL or interrupt
        // errors are logged and leave the status FAILED instead of throwing.
        if (ASMUtils.isASMPath(datafileDestination)) {
          try {
            if (!ASMUtils.getASMUtils()
              .isDirOrFileExistInDiskGroup(datafileDestination)) {
              ASMUtils.getASMUtils()
                .createDirOnDiskGroup(datafileDestination);
              createdDir = true;
            }
            else {
              logger.log(Level.INFO, "Data file dest dir :"
                  + datafileDestination + " already exists on ASM.");
              status = Status.IGNORED;
            }
          }
          catch (SQLFatalErrorException | InterruptedException e) {
            logger.log(Level.WARNING, "Unable to create directory "
                + datafileDestination + " on ASM.", e);
          }
        }
        else if (DBStorageLocationHelper.isExaScalePath(datafileDestination)) {
          logger.log(Level.INFO,
              "Folder to create: " + datafileDestination + " is ExaScale vault");
          status = Status.IGNORED;
          logger.log(Level.INFO, "Skip folder creation for ExaScale vault :"
              + datafileDestination);
        }
        else {
          File dataFileDest = new File(datafileDestination);
          if (!dataFileDest.exists()) {
            logger.log(Level.INFO, "DB_CREATE_FILE_DEST is on filesystem.Creating data file dest dir :"
                + datafileDestination + " with permission:750");

            // The node list holds only the local host, so even when isRAC is true the directory is
            // requested for this node alone, with mode 750 (owner rwx, group r-x, others none).
            String hostnameWithoutDomain = MachineInfo.getInstance()
              .getLocalHostName();
            List<String> nodeList = new ArrayList<String>();
            nodeList.add(hostnameWithoutDomain);
            try {
              FileSystemInfo.getInstance()
                .createDirectories(datafileDestination, isRAC,
                    DBCAHome.getInstance().getHome(), nodeList, false,
                    "750");
              createdDir = true;
            }
            catch (AssistantException e) {
              logger.log(Level.SEVERE,
                  "Failed to create the directory: " + datafileDestination,
                  e);
              // Unlike the ASM branch, a filesystem failure aborts the step by rethrowing with the
              // directory-creation error code and the path as its argument.
              throw new AssistantException(e,
                  AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ERR,
                  new Object[]{ datafileDestination });
            }
          }
          else {
            logger.log(Level.INFO, "Data file dest dir :"
                + datafileDestination + " already exists.");
            status = Status.IGNORED;
          }
        }
        // Reached after both ASM and filesystem creation; this is the only place status becomes
        // SUCCEEDED.
        if (createdDir) {
          logger.log(Level.INFO, "Created data file dest dir :"
              + datafileDestination);
          status = Status.SUCCEEDED;
        }
      }
    }
    return status;

  }

  /**
   * Registers the SID in oratab for the current home. Does nothing on Windows or when the SID is
   * null or empty, and throws with the SID and home as arguments when addEntry reports failure.
   */
  private void addOratabEntry(DBConfigToolSettings dbConfigToolSettings)
      throws AssistantException, InstanceAccessException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    if (OsUtilsBase.isWindows()) {
      return;
    }
    String sid = dbSettings.getSid();
    if (null != sid && !sid.isEmpty()) {
      String oracleHome = DBCAHome.getInstance().getHome();
      InstanceEntryManipulator iEM =
        InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
      boolean added = iEM.addEntry(sid, true);
      if (!added) {
        throw new AssistantException(DBCAErrorCode.ORATAB_ENTRY_ADDITION_FAILED_ERR,
            new Object[]{ sid, oracleHome });
      }
      else {
        logger.log(Level.INFO, "Oratab entry added for the database " + sid
            + " for " + oracleHome);
      }
    }

  }

  /**
   * Connects as SYS, using the SYS password, to the instance named by the SID and issues CREATE
   * TRUE CACHE; any AssistantException from the lookup or the statement propagates to execImpl.
   */
  private void createTruecacheInstance(DBConfigToolSettings dbConfigToolSettings)
      throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
        dbSettings.getSid(), "SYS",
        dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    logger.log(Level.INFO, "Executing CREATE TRUE CACHE");
    dbInfo.executeSql("CREATE TRUE CACHE");
    logger.log(Level.INFO, "execution is done.");

  }

  /**
   * Starts the instance in nomount state from the pfile path held in DBSettings, which the
   * CREATE_PFILE step sets.
   */
  private void startTrueCacheInstane(DBConfigToolSettings dbConfigToolSettings)
      throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    // On Windows the instance runs as a service, which is registered, started and waited on before
    // the startup statement is issued.
    if (OsUtilsBase.isWindows()) {
      createTrueCacheService(dbConfigToolSettings);
    }

    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
        dbSettings.getSid(), "SYS",
        dbSettings.getPassword(PasswordType.SYS_PASSWORD));
    String noMountDB = "startup nomount";
    // With SID tc1 and the path from createPFile, this builds startup nomount pfile='<database
    // dir>/init_tc1.ora'.
    noMountDB = noMountDB + " pfile='" + dbSettings.getInitParamFile() + "'";

    logger.log(Level.INFO, "Executing " + noMountDB);
    dbInfo.executeSql(noMountDB);
    logger.log(Level.INFO, "execution is done.");

  }

  /**
   * Windows-only helper that registers the SID as a service entry for the home, starts the
   * service, records the SID in the registry, and then blocks. A failed registry write is only
   * logged, while an InstanceAccessException from these calls is rethrown as an AssistantException
   * carrying the SID.
   */
  private void createTrueCacheService(DBConfigToolSettings dbConfigToolSettings)
      throws AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String oracleHome = DBCAHome.getInstance().getHome();
    String homeUserPassword = null;
    String oracleHomeUser = null;
    String sid = dbSettings.getSid();
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    // The service account name and its password are looked up only when the home requires them;
    // otherwise both stay null and are passed to addEntry as null.
    if (osUtils.isServiceUserPasswordRequired(oracleHome)) {

      // The cast holds because this method is only called from the Windows branch of
      // startTrueCacheInstane.
      oracleHomeUser = ((OsUtilsWindows) osUtils).getServiceUserName(oracleHome);
      homeUserPassword =
        dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
    }
    Object waitMonitor = new Object();
    try {

      InstanceEntryManipulator instanceEM =
        InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
      instanceEM.addEntry(sid, true, false, oracleHomeUser, homeUserPassword);

      // A false return from starting the service is only logged, and the method carries on.
      boolean ret = osUtils.startSidService(sid);
      logger.log(Level.INFO, "Return value from start SID service" + ret);

      boolean addToRegistry = instanceEM.addSidToRegistry(sid);
      if (addToRegistry) {
        logger.log(Level.INFO,
            "Successfully added the sid entry in the registry for the database "
                + sid);
      }
      else {
        logger.log(Level.SEVERE,
            "Failed to add the sid entry from the registry for the database "
                + sid);
      }
    }
    catch (InstanceAccessException e) {
      logger.log(Level.SEVERE,
          "Failed to modify oracle home in windows service for database "
              + sid);
      throw new AssistantException(e,
          DBCAErrorCode.WINDOWS_DBSERVICE_ENTRY_TC_FAILED_ERR,
          new Object[]{ sid });

    }
    // Give the started service time to come up before continuing
    waitMonitor = new Object();
    // The monitor is local and never notified, so this always waits the full 60000 ms (60 s)
    // unless interrupted. An interrupt is logged and the thread's interrupt flag is restored.
    synchronized (waitMonitor) {
      try {
        waitMonitor.wait(60000);
      }
      catch (InterruptedException e) {
        logger.log(Level.SEVERE,
            "Interrupted exception while renaming " + sid + e);
        Thread.currentThread().interrupt();
      }
    }

    logger.log(Level.INFO, "execution is done.");
  }

  /**
   * Writes the collected init parameters to init_<SID>.ora in the home's database directory and
   * stores that path for the later nomount startup; for example, with SID tc1 the file is
   * init_tc1.ora.
   */
  private void createPFile(DBConfigToolSettings dbConfigToolSettings)
      throws StepExecutionException, AssistantException {
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    InstanceEntryManipulator instanceEM =
      InstanceEntryManager.getInstanceEntryManipulator(dbSettings.getOracleHome());

    String initPFilePath =
      instanceEM.getDatabaseDirectory() + File.separator + "init_"
          + dbSettings.getSid() + ".ora";
    // The path is stored before the file is written, so it is already set in DBSettings even if
    // createInitFile then throws.
    dbSettings.setInitParamFile(initPFilePath);
    InitParamFileUtil.getInstance().createInitFile(initParamCollection.getInitParams(),
        new File(initPFilePath));
    logger.log(Level.INFO, "Successfully created the pfile: " + initPFilePath);
  }

  /**
   * Returns false only on Windows, and only for a job whose own id contains the oratab step name
   * ignoring case, such as add_oratab_entry; every other id runs.
   */
  public boolean canRunJob() {
    Job job = this;
    String jobName = job.getId().toString();
    if (jobName != null
        && jobName.toLowerCase()
          .contains(TrueCacheConfigurationChildJob.ADD_ORATAB_ENTRY.toString()
          .toLowerCase())) {
      if (OsUtilsBase.isWindows()) {
        // For Windows, oratab entry is not valid.
        return false;
      }
    }
    return true;
  }

  /**
   * Names of the configuration steps; a job id must equal one of these, ignoring case, for
   * execImpl to run a step.
   */
  public static enum TrueCacheConfigurationChildJob {
    SETUP_REQUIRED_DIRECTORIES, CREATE_PFILE, START_NOMOUNT_INSTANCE, CREATE_TRUECACHE_INSTANCE, ADD_ORATAB_ENTRY;
    /**
     * Upper-cases the id and uses valueOf, so an unmatched name is logged at INFO and turned into
     * null.
     */
    public static TrueCacheConfigurationChildJob parse(String job) {
      TrueCacheConfigurationChildJob truecacheConfigurationChildJob = null;
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          truecacheConfigurationChildJob = TrueCacheConfigurationChildJob.valueOf(jobName);
        }
        catch (Exception e) {
          logger.log(Level.INFO,
              "Job " + jobName
                  + " definition not found at TrueCacheConfigurationChildJob.");
        }
      }
      return truecacheConfigurationChildJob;
    }
  }
}
