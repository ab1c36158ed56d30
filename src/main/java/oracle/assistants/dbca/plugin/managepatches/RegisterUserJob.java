package oracle.assistants.dbca.plugin.managepatches;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.AssistantsToolHelper;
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
 * This class registers a user.
 *
 * This class extends the {@link DBCADataDrivenJob} class:
 * <ul>
 *   <li>Handle the initializations, validations and logging as appropriate </li>
 *   <li>Implement the retry mechanism</li>
 * </ul>
 *
 *
 */
public class RegisterUserJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
  private static Logger logger = Logger.getLogger(RegisterUserJob.class.getName());

  /**
   * constructor
   *
   * @param jobContext - the job context
   * @param jobStatus  - the job status
   * @param description - the job description
   */
  public RegisterUserJob(JobContext jobContext, JobStatus jobStatus, String description)
  {
    super(jobContext, jobStatus, description);
  }


  /**
   * Only REGISTER_SSO_USER is skipped when checkOnly is passed, so initialization and input
   * validation still run. The job id must parse to a constant, because a switch on the null that
   * parse returns for an unknown id throws.
   */
  public boolean canRunJob()
  {
      JobContext jobContext = getJobContext();
      Job job = jobContext.getCurrentJob();

      String jobName = job.getId().toString();
      RegisterUserJob.RegisterUserChildJob childJob = RegisterUserJob.RegisterUserChildJob.parse(jobName);
      switch (childJob) {
          case REGISTER_SSO_USER:
              // Skip the registration when only checks are requested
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
    RegisterUserJob.RegisterUserChildJob childJob = RegisterUserJob.RegisterUserChildJob.parse(jobName);
    oracle.install.commons.util.progress.Status jobStatus = oracle.install.commons.util.progress.Status.SUCCEEDED;


    logger.log(Level.INFO , String.format("\n---------- START OF JOB %s ----------\n", jobName));

    switch (childJob) {
      case REGISTER_SSO_USER:
        registerUser(dbConfigToolSettings);
        break;
      case INITIALIZATION:
        InitializationUtil.manageRegistrationInitialization(dbConfigToolSettings);
        break;
      case VALIDATE_INPUTS:
        ValidationUtil.validateInputsForRegistration(dbConfigToolSettings);
        break;
    }

    setStatus(jobStatus);
    logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

    return true;
  }

  /**
   * This method will register a user and store the private key,public key and API key in a wallet.
   *
   * @param dbConfigToolSettings
   * @throws NoSuchAlgorithmException
   * @throws InvalidAlgorithmParameterException
   * @throws AssistantException
   * @throws IOException 
   */
  private void registerUser(DBConfigToolSettings dbConfigToolSettings) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, AssistantException, IOException {
    ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();

    // Fetch the user password to create a user in remote service.
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String ssoUserPassword = dbSettings.getPassword(PasswordType.SSO_USER_PASSWORD);

    // A fresh key pair is made on every run. Only the public key is sent; the private key stays
    // local and goes into the wallet.
    KeyPair kp = SSHKeyUtil.generateSHKeyPair();
    PublicKey pub = kp.getPublic();
    PrivateKey pvt = kp.getPrivate();
    String pubKeyStr = SSHKeyUtil.getBase64EncodedString(pub.getEncoded());
    String privKeyStr = SSHKeyUtil.getBase64EncodedString(pvt.getEncoded());
    String requestPayload;
    String requestPayloadToLog;
    String ssoUserName = managePatchesConfigSettings.getSsoUserName();
    String dbcaVersion = AssistantsToolHelper.getDBCAVersion();
    // Sent as the client name: "DBCA_" followed by the DBCA version.
    String toolName = "DBCA_" + dbcaVersion;

    logger.log(Level.INFO, "Client Name: " + toolName);
    // If either encoded key is null or empty, nothing is sent or stored. The method only logs a
    // warning, so the job still ends as succeeded.
    if (null != pubKeyStr && null != privKeyStr && !pubKeyStr.isEmpty() && !privKeyStr.isEmpty()) {
      requestPayload = String.format("{\"username\": \"%s\",\"password\": \"%s\",\"publicKey\":\"%s\",\"toolName\":\"%s\"}", escapeJson(ssoUserName), escapeJson(ssoUserPassword), pubKeyStr, escapeJson(toolName));
      // Holds only the tool name, so the user name, password and public key never reach the log.
      requestPayloadToLog = String.format("{\"toolName\":\"%s\"}", toolName);

      logger.log(Level.INFO, "Payload with loggable information: " + requestPayloadToLog);
      long timeInMillis = System.currentTimeMillis();
      ProxySettings proxySettings = ManagePatchesUtil.getProxySettings(dbConfigToolSettings);
      String proxyServer = proxySettings.getServer();
      String proxyUser = proxySettings.getUserName();
      String proxyPassword = proxySettings.getPassword();
      int proxyPort = proxySettings.getPort();

      // A null connection leaves apiKey null, which ends in the registration error below.
      HttpURLConnection connection = HTTPRequestUtil.sendPostRequest(managePatchesConfigSettings.getPatchPlannerURI(), proxyServer, proxyPort, proxyUser, proxyPassword, requestPayload, timeInMillis, null, true);
      String apiKey = null;
      if (null != connection) {
        try {
        int returnCode = HTTPResponseUtil.getHttpResponseCode(connection);
        String response = HTTPResponseUtil.getMessageFromResponse(connection);
        if (HTTPResponseUtil.isSuccessRequest(returnCode)) {
          apiKey = ManagePatchesUtil.getAPIKeyFromRegistrationResponse(response);
        } else {
          // In-progress and failed replies both go to the shared handler. If it returns, apiKey
          // stays null and the error below is thrown.
          boolean inProgress = HTTPResponseUtil.isRequestInProgress(returnCode);
          if (!inProgress) {
            // Read the response again to pick up any error messages
            response = HTTPResponseUtil.getMessageFromResponse(connection);
          }
          boolean includeDefaultMessage = true;
          ManagePatchesUtil.handleInProgressAndFailedPatchPlannerResponse(response, inProgress, dbConfigToolSettings,includeDefaultMessage);
        }
        } finally {
          HTTPRequestUtil.disconnect(connection);
        }
      }

      // Any path that gave no key, whether a null connection or a non-success reply, fails here
      // before anything is written to the wallet.
      if (null == apiKey || apiKey.isEmpty()) {
        logger.log(Level.SEVERE, "Failed to perform user registration.");
        throw new AssistantException(DBCAErrorCode.FAILED_TO_REGISTER_SSO_USER_ERR);
      }

      // PRIVATE_KEY and API_KEY are the names the unregistration job reads back. Both key values
      // are Base64 of the encoded key bytes.
      Map<String, String> valuesToStore = new HashMap<String, String>();
      valuesToStore.put("PRIVATE_KEY", privKeyStr);
      valuesToStore.put("PUBLIC_KEY", pubKeyStr);
      valuesToStore.put("API_KEY", apiKey);
      AutoLoginWalletUtil.storeValuesInWallet(valuesToStore, managePatchesConfigSettings.getWalletLocation());

    } else {
      logger.log(Level.WARNING, "Empty public and private keys.");
    }
  }

  /**
   * Escapes backslash and double quote so the value can sit inside a JSON string.
   */
  private static String escapeJson(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  /**
   * Runs the whole child job again. For REGISTER_SSO_USER that means a new key pair and a new
   * request.
   */
  public void retry() throws Exception {
    this.call();
  }

  /**
   * Inner enum class representing the child jobs which perform the required operations
   * for creating a user in Patch Planner Service and to store the required keys in a wallet.
   */
  public enum RegisterUserChildJob {
    /**
     * Constant names must equal the job ids after upper-casing, because parse maps ids with
     * valueOf.
     */
    INITIALIZATION,
    VALIDATE_INPUTS,
    REGISTER_SSO_USER;

    /**
     * @param job String name of the type of the child job
     * @return RegisterUserChildJob
     */
    public static RegisterUserChildJob parse(String job) {
      // Matching ignores case because the id is upper-cased first. An unknown name is logged and
      // null is returned.
      RegisterUserJob.RegisterUserChildJob initializationChildJob = null;
      // Try to get the enum definition
      String jobName = job.toUpperCase();
      if (jobName != null) {
        try {
          initializationChildJob = RegisterUserJob.RegisterUserChildJob.valueOf(jobName);
        } catch (Exception e) {// Catch exception if any
          logger.log(Level.INFO , "Job " + jobName + " definition not found at RegisterUserChildJob.");
        }
      }
      return initializationChildJob;
    }
  }


}
