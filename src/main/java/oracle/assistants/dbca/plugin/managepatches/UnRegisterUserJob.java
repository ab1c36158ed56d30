/*
 * Runs one step of removing a user from the patch planner service, choosing the step from the
 * current job id: initialization, input validation or the unregistration itself. The
 * unregistration reads the private key and the API key from the auto-login wallet and signs a
 * DELETE message built from them and a timestamp. It then sends a delete request through the
 * configured proxy and deletes the wallet directory on a success code. canRunJob and execImpl both
 * parse the same job id. canRunJob skips only the unregistration step when checkOnly is passed.
 */
package oracle.assistants.dbca.plugin.managepatches;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.util.AutoLoginWalletUtil;
import oracle.assistants.common.util.HTTPRequestUtil;
import oracle.assistants.common.util.HTTPResponseUtil;
import oracle.assistants.common.util.SSHKeyUtil;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManagePatchesConfigSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;

/**
 *
 * This class un-registers a user.
 *
 * This class extends the {@link DBCADataDrivenJob} class:
 * <ul>
 *   <li>Handle the initializations, validations and logging as appropriate </li>
 *   <li>Implement the retry mechanism</li>
 * </ul>
 *
 *
 */
public class UnRegisterUserJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
  /**
   * The nested enum's parse method also logs unknown job names through this logger.
   */
  private static Logger logger = Logger.getLogger(UnRegisterUserJob.class.getName());
  

  /**
   * constructor
   *
   * @param jobContext - the job context
   * @param jobStatus  - the job status
   * @param description - the job description
   */
  public UnRegisterUserJob(JobContext jobContext, JobStatus jobStatus, String description)
  {
    super(jobContext, jobStatus, description);
  }


  /**
   * Returns false only for UNREGISTER_SSO_USER when the checkOnly argument is present, so a
   * checks-only run neither contacts the service nor deletes the wallet; the other steps return
   * true.
   */
  public boolean canRunJob() {
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();

    String jobName = job.getId().toString();
    UnRegisterUserJob.UnRegisterUserChildJob childJob = UnRegisterUserJob.UnRegisterUserChildJob.parse(jobName);
    switch (childJob) {
      case UNREGISTER_SSO_USER:
        // Skip the unregistration when only checks are requested
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("checkOnly")) {
          return false;
        }
        break;
      default:
        break;
    }
    return true;
  }


  @Override
  public Boolean execImpl() throws Exception {
    DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
    JobContext jobContext = getJobContext();
    Job job = jobContext.getCurrentJob();

    String jobName = job.getId().toString();
    UnRegisterUserJob.UnRegisterUserChildJob childJob = UnRegisterUserJob.UnRegisterUserChildJob.parse(jobName);
    // Set only after the dispatched step returns; if the step throws, setStatus below is never
    // reached and the exception propagates.
    oracle.install.commons.util.progress.Status jobStatus = oracle.install.commons.util.progress.Status.SUCCEEDED;


    logger.log(Level.INFO ,String.format("\n---------- START OF JOB %s ----------\n", jobName));

    // INITIALIZATION calls the same initialization helper that RegisterUserJob uses, while
    // VALIDATE_INPUTS calls the validator specific to unregistration.
    switch (childJob) {
      case UNREGISTER_SSO_USER:
        unregisterUser(dbConfigToolSettings);
        break;
      case INITIALIZATION:
        InitializationUtil.manageRegistrationInitialization(dbConfigToolSettings);
        break;
      case VALIDATE_INPUTS:
        ValidationUtil.validateInputsForUnRegistration(dbConfigToolSettings);
        break;
    }

    setStatus(jobStatus);
    logger.log(Level.INFO , String.format("\n---------- END OF JOB %s ----------\n", jobName));

    return true;
  }
  /**
   * Unregisters the user with a signed delete request and removes the wallet on success.
   */
  private void unregisterUser(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
    // Both keys are read from the cwallet.sso file inside the configured wallet directory, which
    // is the same directory deleted after a successful unregistration.
    String autoLoginWallet = managePatchesConfigSettings.getWalletLocation() + File.separator + "cwallet.sso";
    String privateKeyStr = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "PRIVATE_KEY");
    String apiKey = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "API_KEY");
    ManagePatchesUtil.checkRequiredKeys(apiKey, privateKeyStr);
    // When either value is null or empty, the method ends here with no request sent and no change
    // to the wallet.
    if (null != privateKeyStr && !privateKeyStr.isEmpty() && null != apiKey && !apiKey.isEmpty()) {
      privateKeyStr = privateKeyStr.trim();
      long timeInMillis = System.currentTimeMillis();
      // The signed text is the method, the trimmed API key and the timestamp, each followed by a
      // bar: with key "abc" and time 1000 it reads "DELETE|abc|1000|". The same timeInMillis value
      // is also passed to sendDeleteRequest below.
      String msgToBeSigned = "DELETE" + "|" + apiKey.trim() + "|" + timeInMillis + "|";

      // The trimmed Base64 private key is turned into a key object and signs the message; the
      // Base64 signature becomes the second auth parameter, after the API key.
      String base64String = HTTPRequestUtil.signTheMessage(SSHKeyUtil.getPrivateKeyFromBase64String(privateKeyStr), msgToBeSigned);
      List<String> authParams = new ArrayList<String>();
      authParams.add(apiKey);
      authParams.add(base64String);
      ProxySettings proxySettings = ManagePatchesUtil.getProxySettings(dbConfigToolSettings);
      String proxyServer = proxySettings.getServer();
      String proxyUser = proxySettings.getUserName();
      String proxyPassword = proxySettings.getPassword();
      int proxyPort = proxySettings.getPort();

      HttpURLConnection connection = HTTPRequestUtil.sendDeleteRequest(managePatchesConfigSettings.getPatchPlannerURI(), proxyServer, proxyPort, proxyUser, proxyPassword,timeInMillis,authParams, true);
      if(null != connection){
        // The finally block disconnects even when reading the response or the failure handler
        // throws.
        try {
        int responseCode = HTTPResponseUtil.getHttpResponseCode(connection);
        String response = HTTPResponseUtil.getMessageFromResponse(connection);
        if(HTTPResponseUtil.isSuccessRequest(responseCode)){
          logger.log(Level.INFO , "UnRegistration completed: "+ response);
          FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
          // The whole wallet directory, keys included, is removed only in this success branch, so
          // a failed request leaves the stored keys in place for a retry.
          fileSystemInfo.deleteDir(managePatchesConfigSettings.getWalletLocation(), true);
          logger.log(Level.INFO , "Deleted the wallet directory.");
        } else {
          boolean inProgress =  HTTPResponseUtil.isRequestInProgress(responseCode);
          // Unless the request is still in progress, the body is read a second time before it goes
          // to the shared failure handler with the in-progress flag.
          if(!inProgress){
          // Read the response again to pick up any error messages
          response =  HTTPResponseUtil.getMessageFromResponse(connection);
          }
          logger.log(Level.SEVERE,"Failed to perform user unregistration.Error Code: "+responseCode);
          boolean includeDefaultMessage = true;
          ManagePatchesUtil.handleInProgressAndFailedPatchPlannerResponse(response,inProgress,dbConfigToolSettings,includeDefaultMessage);
        }
        } finally {
          HTTPRequestUtil.disconnect(connection);
        }
      } else {
        // A null connection gives no response to inspect, so the step fails with the
        // unregistration error instead of ending quietly.
        throw new AssistantException(DBCAErrorCode.FAILED_TO_UNREGISTER_SSO_USER_ERR);
      }
    }
  }

  /**
   * Runs the job again through call(), which is inherited from the base job class.
   */
  public void retry() throws Exception {
    this.call();
  }

  /**
   * Inner enum class representing the child jobs which perform the required operations
   * for removing a user from Patch Planner Service and deleting the wallet holding its keys.
   */
  public enum UnRegisterUserChildJob {
    INITIALIZATION,
    VALIDATE_INPUTS,
    UNREGISTER_SSO_USER;

    /**
     * @param job String name of the type of the child job
     * @return UnRegisterUserChildJob
     */
    public static UnRegisterUserJob.UnRegisterUserChildJob parse(String job) {
      UnRegisterUserJob.UnRegisterUserChildJob childJob = null;
      // Try to get the enum definition
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          // valueOf needs the exact constant name, so the id is upper-cased first:
          // "unregister_sso_user" maps to UNREGISTER_SSO_USER.
          childJob = UnRegisterUserJob.UnRegisterUserChildJob.valueOf(jobName);
        } catch (Exception e) {// Catch exception if any
          // An unknown name makes valueOf throw; the exception is logged here and parse returns
          // null.
          logger.log(Level.INFO , "Job " + jobName + " definition not found at UnRegisterUserChildJob.");
        }
      }
      return childJob;
    }
  }

}
