/*
 * Installs a source database's password file as this home's password file for the SID, which is
 * the only step this job runs. execImpl maps the current job id to the single
 * TruecacheInitializationChildJob constant and calls extractPasswordFileFromBlobFile. That method
 * takes its files either from a directory derived from the configured password-file setting or
 * from a temp directory into which the configured blob is extracted. It keeps any existing
 * destination file under a timestamped name and then copies the chosen file into place. The temp
 * directory is removed afterwards only when a blob was extracted.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Job whose id selects the initialization step; all inputs come from the shared setup bean.
 */
public class TrueCacheInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
  private static Logger logger = Logger.getLogger(TrueCacheInitializationJob.class.getName());

  public TrueCacheInitializationJob(JobContext jobContext, JobStatus jobStatus, String description) {
    super(jobContext, jobStatus, description);
  }

  public void retry() throws Exception {
    this.call();
  }

  @Override
  public Boolean execImpl() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
    JobContext jobContext = this.getJobContext();
    Job job = jobContext.getCurrentJob();
    String jobName = job.getId().toString();
    // Never changed from SUCCEEDED here, so a failed copy ends the job only by exception.
    Status jobStatus = Status.SUCCEEDED;
    TruecacheInitializationChildJob truecacheInitializationChildJob =
      TruecacheInitializationChildJob.parse(jobName);
    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
    if (truecacheInitializationChildJob != null) {
      switch (truecacheInitializationChildJob) {
        case EXTRACT_PASSWORD_FILE_FROM_BLOB_FILE:
          this.extractPasswordFileFromBlobFile(dbConfigToolSettings);
          break;
      }
    }
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
    setStatus(jobStatus);
    return true;
  }

  /**
   * The configured password-file setting takes precedence over the blob. When neither is set,
   * pwdExtractLocation stays null and the method returns without copying anything.
   */
  private void extractPasswordFileFromBlobFile(DBConfigToolSettings dbConfigToolSettings)
      throws IOException, AssistantException {
    logger.log(Level.INFO, "Method extractPasswordFileFromBlobFile..");
    String srcDBPwdFileName = "";
    String blobFileLocation =
      dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings()
        .getTrueCacheBlobFromSourceDB();
    String pwdFileFromSrcDB =
      dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings()
        .getPasswordFileFromSourceDB();
    String pwdFileNameInDest =
      "orapw" + dbConfigToolSettings.getDbConfigSettings().getDbSettings().getSid();
    String oracleHome = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getOracleHome();
    InstanceEntryManipulator iEM = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
    String pwdFileDestLocation =
      iEM.getPasswordFile(dbConfigToolSettings.getDbConfigSettings().getDbSettings().getSid());
    String pwdExtractLocation = null;
    boolean extractedFromBlob = false;
    if (pwdFileFromSrcDB != null && !pwdFileFromSrcDB.isEmpty()) {
      // The directory returned by getExistingDir is searched as is; nothing is extracted and
      // nothing is deleted afterwards in this case.
      pwdExtractLocation =
        FileSystemInfo.getInstance().getExistingDir(pwdFileFromSrcDB);
    }
    else if (blobFileLocation != null && !blobFileLocation.isEmpty()) {
      extractedFromBlob = true;
      // The temp location is built from a tc_temp prefix and the session timestamp, and mkdir
      // creates only the last path element.
      pwdExtractLocation =
        BlobFileUtil.getDefaultBlobLocation("tc_temp",
            ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp());
      if (pwdExtractLocation != null && !pwdExtractLocation.isEmpty()) {
        new File(pwdExtractLocation).mkdir();
      }
      logger.log(Level.INFO, "Extracting " + blobFileLocation + " to "
          + pwdExtractLocation);
      // If extraction fails, the partly filled temp directory is deleted before the exception is
      // rethrown, because the finally block below is not reached on that path.
      try {
        BlobFileUtil.extractBlobFile(blobFileLocation, pwdExtractLocation);
      }
      catch (Exception e) {
        FileSystemInfo.getInstance().deleteDir(pwdExtractLocation, true);
        throw e;
      }
    }
    if (pwdExtractLocation != null && !pwdExtractLocation.isEmpty()) {
      logger.log(Level.INFO, "src file extract location:" + pwdExtractLocation);
      try {
        File extractLocation = new File(pwdExtractLocation);
        File[] listOfFiles = extractLocation.listFiles();
        // Takes the first entry whose name starts with orapw (case-sensitive) or with PWD in any
        // case, in the unspecified order listFiles returns; orapwsrc and pwdsrc.ora would both
        // qualify. If nothing matches, the name stays empty.
        if (listOfFiles != null && listOfFiles.length > 0) {
          for (File file : listOfFiles) {
            if (file.getName()
              .startsWith("orapw")
                || file.getName()
                  .toUpperCase()
                  .startsWith("PWD")) {
              srcDBPwdFileName = file.getName();
              break;
            }
          }
        }
        OsUtils osUtil = OsUtilsBase.getOsUtils();
        // An existing destination file is moved aside to <dest>_<session timestamp> before the
        // copy; a failed move is only logged.
        if (pwdFileDestLocation != null && !pwdFileDestLocation.isEmpty()
            && new File(pwdFileDestLocation).exists()) {
          String tempFile =
            pwdFileDestLocation + "_"
                + ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
          logger.log(Level.INFO, pwdFileDestLocation
              + ": File exists, take backup of the file as " + tempFile);
          boolean retValue = osUtil.moveAFile(pwdFileDestLocation, tempFile);
          logger.log(Level.INFO, "backup operation return code:" + retValue);
        }
        String pwdFileInSrcLocation = pwdExtractLocation + File.separator + srcDBPwdFileName;
        File passFile = new File(pwdFileInSrcLocation);
        // An empty name means no file matched, so the path then ends in the separator. That case
        // and a missing file both raise the copy-failed error with both paths.
        if (!srcDBPwdFileName.isEmpty() && passFile.exists()) {
          logger.log(Level.INFO, "Copy " + pwdFileInSrcLocation + " to "
              + pwdFileDestLocation);
          osUtil.copyFile(pwdFileInSrcLocation, pwdFileDestLocation);
        }
        else {
          throw new AssistantException(DBCAErrorCode.PASSWD_FILE_COPY_TO_TARGET_FAILED_ERR,
              new Object[]{ pwdFileInSrcLocation, pwdFileDestLocation });
        }
      }
      finally {
        // A temp extraction directory is removed whether the copy succeeded or threw, while a
        // directory taken from the configured setting is never deleted.
        if (extractedFromBlob) {
          //clean up directories
          FileSystemInfo.getInstance().deleteDir(pwdExtractLocation, true);

        }
      }
    }
  }

  /**
   * Step names for this job; parse maps a job id to one of them ignoring case, logging and
   * returning null for any other id, in which case execImpl does nothing.
   */
  public static enum TruecacheInitializationChildJob {
    EXTRACT_PASSWORD_FILE_FROM_BLOB_FILE;
    public static TruecacheInitializationChildJob parse(String job) {
      TruecacheInitializationChildJob truecacheInitializationChildJob = null;
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          truecacheInitializationChildJob =
            TruecacheInitializationChildJob.valueOf(jobName);
        }
        catch (Exception e) {
          logger.log(Level.INFO,
              "Job " + jobName
                  + " definition not found at TruecacheInitializationChildJob.");
        }
      }
      return truecacheInitializationChildJob;
    }
  }
}
