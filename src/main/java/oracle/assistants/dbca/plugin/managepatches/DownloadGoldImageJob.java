/*
 * Runs the gold-image download flow as data-driven job steps selected by the current job's id.
 * INITIALIZATION and VALIDATE_INPUTS prepare and check DBConfigToolSettings.
 * CHECK_GOLDIMAGE_STATUS sends a signed request to the patch planner URI when no download URL is
 * stored yet. DOWNLOAD_GOLDIMAGE fetches the image from that URL and verifies its checksum. Both
 * network steps work on the ManagePatchesConfigSettings held in the shared bean, and each reports
 * IGNORED when the download URL is not in the state it needs.
 */
package oracle.assistants.dbca.plugin.managepatches;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.enums.CheckSumType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AutoLoginWalletUtil;
import oracle.assistants.common.util.ChecksumUtil;
import oracle.assistants.common.util.HTTPRequestUtil;
import oracle.assistants.common.util.HTTPResponseUtil;
import oracle.assistants.common.util.SSHKeyUtil;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManagePatchesConfigSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.sysman.assistants.util.OsUtilsBase;

public class DownloadGoldImageJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    private static Logger logger = Logger.getLogger(DownloadGoldImageJob.class.getName());

    public DownloadGoldImageJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Decides if the job can be executed or not
     *
     * @return false if job has not to be triggered
     */
    public boolean canRunJob() {
        // The child step is chosen from the current job's id, the same way execImpl does it, so
        // both methods agree on which step is running.
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        DownloadGoldImageChildJob childJob = DownloadGoldImageChildJob.parse(jobName);
        // Both network steps fall into this case and are turned off by checkOnly, while
        // INITIALIZATION and VALIDATE_INPUTS still run.
        switch (childJob) {
            case DOWNLOAD_GOLDIMAGE:
            case CHECK_GOLDIMAGE_STATUS:
                if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp(
                        "checkOnly")) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Skeletal code to exec steps for the job
     * @throws Exception
     */
    @Override
    public Boolean execImpl() throws Exception {

        //Get reference to DBConfigToolSettings
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        DownloadGoldImageChildJob childJob = DownloadGoldImageChildJob.parse(jobName);
        // Only the two network steps replace this value, and they may return IGNORED;
        // initialization and validation always leave SUCCEEDED.
        oracle.install.commons.util.progress.Status jobStatus = oracle.install.commons.util.progress.Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        switch (childJob) {
            case DOWNLOAD_GOLDIMAGE:
                jobStatus = downloadGoldImage(dbConfigToolSettings);
                break;
            case CHECK_GOLDIMAGE_STATUS:
                jobStatus = checkGoldImageStatus(dbConfigToolSettings);
                break;
            case INITIALIZATION:
                InitializationUtil.downloadGoldImageInitialization(dbConfigToolSettings);
                break;
            case VALIDATE_INPUTS:
                ValidationUtil.validateInputsForDownloadGoldImage(dbConfigToolSettings);
                break;
            default:
                break;
        }
        //Set job status
        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Queries the image status only while no download URL is stored, and hands the HTTP response,
     * together with the settings bean, to ManagePatchesUtil.processResponse.
     */
    private oracle.install.commons.util.progress.Status checkGoldImageStatus(final DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
        oracle.install.commons.util.progress.Status status = oracle.install.commons.util.progress.Status.SUCCEEDED;
        String parUrl = managePatchesConfigSettings.getDownloadURL();

        // A null URL and an empty URL both count as missing; a non-empty one makes this step
        // IGNORED without any network call.
        if (null != parUrl && !parUrl.isEmpty()) {
            logger.log(Level.INFO, "Image download URL is already available.");
            //Ignore the status check step as the download URL is already available.
            status = oracle.install.commons.util.progress.Status.IGNORED;
        } else {
            // The credentials come from the auto-login wallet file cwallet.sso inside the
            // configured wallet location; for example, a location of /opt/wallet gives
            // /opt/wallet/cwallet.sso on Unix.
            String autoLoginWallet = managePatchesConfigSettings.getWalletLocation() + java.io.File.separator + "cwallet.sso";

            String apiKey = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "API_KEY");
            String privateKeyStr = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "PRIVATE_KEY");
            // The keys are checked before either is used, because apiKey.trim() and the
            // private-key decoding below need both entries.
            ManagePatchesUtil.checkRequiredKeys(apiKey, privateKeyStr);

            PrivateKey pvt = SSHKeyUtil.getPrivateKeyFromBase64String(privateKeyStr);

            // This one timestamp is both signed and passed to sendGetRequest, so the signature and
            // the request carry the same value.
            long timeInMillis = System.currentTimeMillis();

            // For example, an apiKey of " k1 " at time 1700000000000 gives the message
            // "GET|k1|1700000000000|", which is then signed with the private key.
            String msgToBeSigned = "GET|" + apiKey.trim() + "|" + timeInMillis + "|";
            String b64EncodedSignature = HTTPRequestUtil.signTheMessage(pvt, msgToBeSigned);

            String uri = managePatchesConfigSettings.getPatchPlannerURI();
            // The auth parameters are passed in a fixed order: the API key first, then the Base64
            // signature.
            List<String> authParams = new ArrayList<>();
            authParams.add(apiKey);
            authParams.add(b64EncodedSignature);

            // The proxy server, port and credentials are passed to sendGetRequest as they are, and
            // useHttps is fixed to true.
            ProxySettings proxySettings = ManagePatchesUtil.getProxySettings(dbConfigToolSettings);
            String proxyServer = proxySettings.getServer();
            String proxyUser = proxySettings.getUserName();
            String proxyPassword = proxySettings.getPassword();
            int proxyPort = proxySettings.getPort();
            boolean useHttps = true;

            HttpURLConnection connection = HTTPRequestUtil.sendGetRequest(uri, proxyServer, proxyPort, proxyUser, proxyPassword, timeInMillis, authParams, useHttps);
            boolean isSuccess = false;
            boolean invalidRequest = false;
            boolean isCompleted = false;
            // A null connection means no response could be read, so the step fails with
            // EMPTY_RESPONSE_ERR before any response handling.
            if (null == connection) {
                logger.log(Level.SEVERE, "Response is null");
                throw new AssistantException(DBCAErrorCode.EMPTY_RESPONSE_ERR);
            }
            String patchPlannerVersion = InitializationUtil.getPatchPlannerVersion();
            // Only the version string "v1", in any letter case, sets isV1; any other version
            // passes false to processResponse.
            boolean isV1 = patchPlannerVersion.equalsIgnoreCase("v1");

            logger.log(Level.INFO, "Oracle Update Advisor version: " + patchPlannerVersion);

            // The response code is read and logged, then the body is read, and processResponse
            // gets the connection, the code and the body together.
            int responseCode = HTTPResponseUtil.getHttpResponseCode(connection);

            HTTPResponseUtil.isRequestInProgress(responseCode);

            logger.log(Level.INFO, "Image progress check status: " + responseCode);
            String response = HTTPResponseUtil.getMessageFromResponse(connection);
            ManagePatchesUtil.processResponse(dbConfigToolSettings, connection, isV1, responseCode, response);

        }
        return status;
    }

    private oracle.install.commons.util.progress.Status downloadGoldImage(final DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        oracle.install.commons.util.progress.Status status = oracle.install.commons.util.progress.Status.SUCCEEDED;
        String imageDownloadLocation =
                dbConfigToolSettings.getManagePatchesConfigSettings().getGoldImageDownloadLocation();
        CheckSumType checkSumType = dbConfigToolSettings.getManagePatchesConfigSettings().getCheckSumType();
        String parentDir = imageDownloadLocation;

        // A null or empty download URL makes this step IGNORED at the else branch below.
        String parUrl = dbConfigToolSettings.getManagePatchesConfigSettings().getDownloadURL();

        if (null != parUrl && !parUrl.isEmpty()) {

            // When the download location is null, nothing is fetched and the step still returns
            // SUCCEEDED.
            if (null != imageDownloadLocation) {

                String referenceChecksum = dbConfigToolSettings.getManagePatchesConfigSettings().getCheckSum();

                ProxySettings proxySettings = ManagePatchesUtil.getProxySettings(dbConfigToolSettings);
                String proxyServer = proxySettings.getServer();
                String proxyUser = proxySettings.getUserName();
                String proxyPassword = proxySettings.getPassword();
                int proxyPort = proxySettings.getPort();

                // A location that does not end in ".zip" is treated as a directory, and the last
                // path segment of the URL is appended to it. For example, /u01/img with a URL
                // ending in /db_home.zip gives /u01/img/db_home.zip, and parentDir stays /u01/img.
                if (!imageDownloadLocation.endsWith(".zip")) {
                    // Extract the file name from the parUrl
                    String fileName = parUrl.substring(parUrl.lastIndexOf("/") + 1);
                    logger.log(Level.FINE, "File Name = " + fileName);
                    imageDownloadLocation = imageDownloadLocation + File.separator + fileName;
                } else {
                    // A location ending in ".zip" is the target file itself, so its parent is the
                    // directory that must exist.
                    parentDir = new File(imageDownloadLocation).getParent();
                }

                // The parent directory is created only when it is missing, passing the DBCA home
                // and the "700" argument to createDirectories.
                if (!OsUtilsBase.isDirPresent(new File(parentDir))) {
                    FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                    fileSystemInfo.createDirectories(parentDir,
                            false,
                            DBCAHome.getInstance().getHome(),
                            null,
                            false,
                            "700");
                    logger.log(Level.INFO, "Created the directory: " + parentDir);
                }
                logger.log(Level.INFO, "Starting the image download.");
                // downloadFile reports success as a boolean, and false leads to the
                // EMPTY_RESPONSE_ERR branch below.
                boolean downloadSuccess =
                        HTTPRequestUtil.downloadFile(parUrl, imageDownloadLocation, proxyServer, proxyPort, proxyUser,
                        proxyPassword, "600");
                if (downloadSuccess) {

                    // For /u01/img/db.zip the note is {"imageDownloadLocation":
                    // "/u01/img/db.zip","status": "Success"}, with the path passed through
                    // jsonEscape so characters such as quotes do not break the JSON. The note is
                    // set before the checksum is checked.
                    String message = String.format("{\n\"imageDownloadLocation\": \"%s\"\n," +
                            "\"status\": \"%s\"}", ManagePatchesUtil.jsonEscape(imageDownloadLocation), "Success");
                    dbConfigToolSettings.getPluginExcetutionResult().setPluginNote(message);
                    //Download is successful. Validate the checksum of the downloaded image.
                    if (null == referenceChecksum || referenceChecksum.isEmpty() || null == checkSumType) {
                        logger.log(Level.INFO, "Checksum is empty in the response.");
                    } else {
                        boolean checksumMatched =
                                ChecksumUtil.validateChecksum(checkSumType, referenceChecksum, imageDownloadLocation);
                        // On a mismatch the file is deleted before the error is raised, so a bad
                        // image is not left at the location. A failed delete is only logged, and
                        // CHECKSUM_MISMATCH_ERR is thrown either way.
                        if (!checksumMatched) {
                            try {
                                Files.deleteIfExists(Paths.get(imageDownloadLocation));
                                logger.log(Level.INFO, "Deleted the downloaded image file.");
                            } catch (IOException e) {
                                logger.log(Level.WARNING, "Unable to delete the downloaded image file.", e);
                            }
                            throw new AssistantException(AssistantErrorCode.CHECKSUM_MISMATCH_ERR);
                        }
                        logger.log(Level.INFO, "Image downloaded.");
                    }

                } else {
                    logger.log(Level.SEVERE, "Image download did not complete.");
                    throw new AssistantException(DBCAErrorCode.EMPTY_RESPONSE_ERR);
                }
            }
        } else {
            // This step runs without a download URL, so nothing is fetched and the step reports
            // IGNORED.
            logger.log(Level.INFO, "Image is not ready.");
            //Skip the download step as the image is not ready yet.
            status = oracle.install.commons.util.progress.Status.IGNORED;
        }
        return status;
    }

    /**
     * Enum defining the child job types.
     *
     */
    public enum DownloadGoldImageChildJob {
        INITIALIZATION, VALIDATE_INPUTS, CHECK_GOLDIMAGE_STATUS, DOWNLOAD_GOLDIMAGE;

        /**
         * Upper-cases the id and looks it up with valueOf, so "download_goldimage" becomes
         * DOWNLOAD_GOLDIMAGE. An id with no matching constant is logged, and the method returns
         * null.
         */
        public static DownloadGoldImageChildJob parse(String job) {
            DownloadGoldImageChildJob childJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    childJob = DownloadGoldImageChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                            "Job " + jobName + " definition not found at DownloadGoldImageChildJob.");
                }
            }

            return childJob;
        }
    }

    public void retry() throws Exception {
        //Currently retry not implemented
    }
}
