/*
 * Checks the inputs and remote state that each manage-patches operation needs before it runs,
 * throwing AssistantException with an error code at the first check that fails. The public entry
 * points for registration, unregistration, gold image download and status check each combine
 * shared checks in a fixed order. These checks are a ping to the update advisor server, a signed
 * HEAD request proving a registration exists, the presence of the auto-login wallet and its keys,
 * and field checks on user name, CSI number, request id, apply frequency, recommendation areas and
 * download location. The wallet path is built the same way in every method, as cwallet.sso under
 * the configured wallet location. The network checks take their proxy details from the same
 * DBConfigToolSettings.
 */
package oracle.assistants.dbca.plugin.managepatches;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AutoLoginWalletUtil;
import oracle.assistants.common.util.HTTPRequestUtil;
import oracle.assistants.common.util.HTTPResponseUtil;
import oracle.assistants.common.util.SSHKeyUtil;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManagePatchesConfigSettings;
import oracle.assistants.dbca.bean.enums.PatchApplyFrequency;
import oracle.assistants.dbca.resource.DBCAErrorCode;

public class ValidationUtil
{
    private static Logger logger = Logger.getLogger(ValidationUtil.class.getName());
    private static final int maxUpdateLag = 2;

    public static void validatePatchPlannerStatus(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        //Check the HTTP request to server is successful or not.
        if(null != dbConfigToolSettings)
        {
            logger.log(Level.INFO, "Validating the server connectivity.");
            String baseUrl = InitializationUtil.getPatchPlannerEndPoint();
            // The ping path uses a fixed "v1", whereas the registration check below takes its
            // version from InitializationUtil.getPatchPlannerVersion().
            String version = "v1";
            String serviceUri = String.format("/%s/ping", version);
            String PatchPlannerPing = baseUrl + serviceUri;
            ProxySettings proxySettings = ManagePatchesUtil.getProxySettings(dbConfigToolSettings);
            String proxyServer = proxySettings.getServer();
            String proxyUser = proxySettings.getUserName();
            String proxyPassword = proxySettings.getPassword();
            int proxyPort = proxySettings.getPort();
            long timeInMillis = System.currentTimeMillis();
            HttpURLConnection connection = null;
            try
            {
                logger.log(Level.INFO, "Oracle Update Advisor ping request: " + PatchPlannerPing);
                // Null is passed where validateRegistration passes its API key and signature list,
                // so this request carries no signed credentials.
                connection = HTTPRequestUtil.sendGetRequest(PatchPlannerPing, proxyServer, proxyPort, proxyUser, proxyPassword, timeInMillis, null, true);
                if(null == connection)
                {
                    logger.log(Level.SEVERE, "Connection to Oracle Update Advisor server " + PatchPlannerPing + " is null.");
                    throw new AssistantException(AssistantErrorCode.SERVER_NOT_REACHABLE_ERR, baseUrl);
                }
                else
                {
                    int responseCode = HTTPResponseUtil.getHttpResponseCode(connection);
                    logger.log(Level.INFO, "Oracle Update Advisor ping result: " + responseCode);
                    if (!HTTPResponseUtil.isSuccessRequest(responseCode))
                    {
                        logger.log(Level.SEVERE, "Oracle Update Advisor server ping request to " + PatchPlannerPing + " is not successful.");
                        throw new AssistantException(AssistantErrorCode.SERVER_NOT_REACHABLE_ERR, baseUrl);
                    }
                }
            }
            finally
            {
                // Being in finally, this runs after either throw as well as on success, so every
                // path releases the connection. It is reached with null when sendGetRequest
                // returned none.
                HTTPRequestUtil.disconnect(connection);
            }
        }
    }

    /**
     * Proves an existing registration by signing a message with the wallet's private key and
     * sending a HEAD request to the endpoint plus "/<version>/patchplanner/registration". A
     * non-success response code throws FAILED_TO_VALIDATE_PATCH_PLANNER_REGISTRATION_ERR. The code
     * is only examined when the request helper returns a connection, and nothing is sent unless
     * both wallet keys are non-empty.
     */
    public static void validateRegistration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        if(null != dbConfigToolSettings)
        {
            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
            //Read the key from the wallet.
            String autoLoginWallet = managePatchesConfigSettings.getWalletLocation() + File.separator + "cwallet.sso";
            String privateKeyStr = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "PRIVATE_KEY");
            String apiKey =  AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "API_KEY");
            ManagePatchesUtil.checkRequiredKeys(apiKey, privateKeyStr);

            // Signing only proceeds when both keys read from the wallet are non-null and
            // non-empty.
            if(null !=privateKeyStr && !privateKeyStr.isEmpty() && null != apiKey && !apiKey.isEmpty())
            {
                privateKeyStr = privateKeyStr.trim();
                long timeInMillis = System.currentTimeMillis();
                // The signed text is the method, the trimmed key and the timestamp joined by bars.
                // For example, key " abc " at time 1000 gives "HEAD|abc|1000|".
                String msgToBeSigned = "HEAD|" + apiKey.trim() + "|" +  timeInMillis + "|";
                String base64String = HTTPRequestUtil.signTheMessage(SSHKeyUtil.getPrivateKeyFromBase64String(privateKeyStr), msgToBeSigned);
                // The list holds the key first and the Base64 signature second.
                List<String> authParams = new ArrayList<String>();
                authParams.add(apiKey);
                authParams.add(base64String);

                ProxySettings proxySettings = ManagePatchesUtil.getProxySettings(dbConfigToolSettings);
                String proxyServer = proxySettings.getServer();
                String proxyUser = proxySettings.getUserName();
                String proxyPassword = proxySettings.getPassword();
                int proxyPort = proxySettings.getPort();
                String version = InitializationUtil.getPatchPlannerVersion();
                String serviceUri = String.format("/%s/patchplanner/registration", version);
                String uri = InitializationUtil.getPatchPlannerEndPoint() + serviceUri;
                // The same timeInMillis that went into the signed message is handed to the
                // request, so the request and the signature carry one value.
                HttpURLConnection httpURLConnection = HTTPRequestUtil.sendHeadRequest(uri, proxyServer, proxyPort, proxyUser, proxyPassword, timeInMillis, authParams, true);

                if(null != httpURLConnection)
                {
                    int responseCode = HTTPResponseUtil.getHttpResponseCode(httpURLConnection);
                    logger.log(Level.INFO, "Return code:" + responseCode);
                    if (!HTTPResponseUtil.isSuccessRequest(responseCode))
                    {
                        logger.log(Level.SEVERE, "Failed to validate the registration.");
                        // Disconnect is called in both branches, before the throw here and before
                        // returning below, so the connection is released either way.
                        HTTPRequestUtil.disconnect(httpURLConnection);
                        throw new AssistantException(DBCAErrorCode.FAILED_TO_VALIDATE_PATCH_PLANNER_REGISTRATION_ERR);
                    }
                    else
                    {
                        logger.log(Level.INFO, "Valid registration exists in Oracle Update Advisor.");
                        HTTPRequestUtil.disconnect(httpURLConnection);
                    }
                }
            }
        }
    }

    /**
     * Runs the server ping first, then the user name, CSI number and wallet checks, stopping at
     * the first failure. validateRegistration is not called on this path, so no existing
     * registration is required.
     */
    public static void validateInputsForRegistration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        if(dbConfigToolSettings != null)
        {
            //Validate the server reachability.
            validatePatchPlannerStatus(dbConfigToolSettings);

            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
            validateUserName(managePatchesConfigSettings.getSsoUserName());
            //Validate CSI number.
            validateCSINumber(managePatchesConfigSettings);
            //Validate wallet.
            validateWalletForRegistration(managePatchesConfigSettings);
        }
    }

    /**
     * Validates the length and e-mail format of the sso username, if specified.
     * @param ssoUserName
     * @throws AssistantException
     */
    private static void validateUserName(String ssoUserName) throws AssistantException{
        // Null or empty names skip both checks. The length limit is tested before the format, and
        // both failures raise the same INVALID_SSO_CREDENTIAL_ERR.
        if(null != ssoUserName && !ssoUserName.isEmpty()){
            if(ssoUserName.length() > ManagePatchesConstants.USERNAME_MAX_LENGTH ){
                throw new AssistantException(DBCAErrorCode.INVALID_SSO_CREDENTIAL_ERR);
            }
            // Regex string for validating an email address
            String regex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$";
            // Compile the regex string into a Pattern
            Pattern pattern = Pattern.compile(regex);
            // Create a matcher with the email address to be validated
            Matcher matcher = pattern.matcher(ssoUserName);
            // Check if the email address matches the pattern
            if(!(matcher.matches())){
                throw new AssistantException(DBCAErrorCode.INVALID_SSO_CREDENTIAL_ERR);
            }
        }
    }

    /**
     * Confirms a live registration with the server, then requires the wallet file and all three of
     * its keys.
     */
    public static void validateInputsForUnRegistration(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        if(dbConfigToolSettings != null)
        {
            //Validate the registration.
            validateRegistration(dbConfigToolSettings);
            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
            //Validate wallet.
            validateWalletEntries(managePatchesConfigSettings);
        }
    }

    /**
     * Besides the registration and wallet checks, needs a source for the image and a usable place
     * to write it.
     */
    public static void validateInputsForDownloadGoldImage(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        if(dbConfigToolSettings != null)
        {
            //Validate the registration.
            validateRegistration(dbConfigToolSettings);
            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
            //Validate wallet.
            validateWalletEntries(managePatchesConfigSettings);
            //Validate request id.
            long requestId = managePatchesConfigSettings.getRequestID();
            String downloadURL = managePatchesConfigSettings.getDownloadURL();
            //check whether at least one of downloadURL and requestID is specified.
            if((null == downloadURL || downloadURL.isEmpty()) && requestId <= 0l){
                logger.log(Level.SEVERE, "Invalid request id:" + requestId);
                throw new AssistantException(DBCAErrorCode.INVALID_REQUEST_ID_ERR);
            }
            //Validate gold image download location.
            String imageDownloadLocation = managePatchesConfigSettings.getGoldImageDownloadLocation();
            validateFileWritePermission(imageDownloadLocation);
        }
    }

    /**
     * Checks registration, then the wallet and its keys, the request id (only when passed as an
     * argument), the apply frequency against the server version, and the recommendation areas, in
     * that order.
     */
    public static void validateInputsForCheckStatus(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        validateRegistration(dbConfigToolSettings);
        ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
        if(null != managePatchesConfigSettings)
        {
            //Validate wallet.
            validateWalletEntries(managePatchesConfigSettings);
            long requestId = managePatchesConfigSettings.getRequestID();
            validateRequestID(requestId);
            validateApplyFrequency(managePatchesConfigSettings);
            validateRecommendationArea(managePatchesConfigSettings);
        }
    }

    /**
     * Each area may have at most 512 characters, drawn only from letters, digits and underscore.
     * An empty string matches the starred pattern and passes. For example, "DB_19c" passes and
     * "db-19" fails. Both failures raise UNSUPPORTED_RECOMMENDATION_AREA_ERR with the area and the
     * limit.
     */
    private static void validateRecommendationArea(ManagePatchesConfigSettings managePatchesConfigSettings) throws AssistantException{
        int maxAllowedLength = 512; // Define the maximum allowed length
        // String.matches requires the whole value to match, so one disallowed character anywhere
        // rejects the area.
        String allowedPattern = "[a-zA-Z0-9_]*"; // Define the allowed pattern as a regular expression
        char supportedSpecialCharacter = '_';
        if(managePatchesConfigSettings.getRecommendationArea() !=null){
            for(String recommendationArea : managePatchesConfigSettings.getRecommendationArea()){
                if(recommendationArea.length() > maxAllowedLength){
                    logger.log(Level.SEVERE, "RecommendationArea " + recommendationArea + " contains more than " + maxAllowedLength  + " characters.");
                    throw new AssistantException(DBCAErrorCode.UNSUPPORTED_RECOMMENDATION_AREA_ERR, recommendationArea, maxAllowedLength);
                }else if (!recommendationArea.matches(allowedPattern)){
                    logger.log(Level.SEVERE, "RecommendationArea " + recommendationArea + " contains one or more special characters apart from underscore ("+ supportedSpecialCharacter + ")" );
                    throw new AssistantException(DBCAErrorCode.UNSUPPORTED_RECOMMENDATION_AREA_ERR, recommendationArea, maxAllowedLength);
                }
            }
        }
    }

    /**
     * Rejects MONTHLY only when the server version is "v1", compared without case. For example,
     * version "V1" with MONTHLY throws, naming "MONTHLY" and "V1". A null or empty version skips
     * the check, and other versions accept any frequency.
     */
    private static void validateApplyFrequency( ManagePatchesConfigSettings managePatchesConfigSettings) throws AssistantException{
        String version = InitializationUtil.getPatchPlannerVersion();
        if (null != version && !version.isEmpty()){
            if(version.equalsIgnoreCase("v1") && managePatchesConfigSettings.getApplyFrequency() == PatchApplyFrequency.MONTHLY){
                logger.log(Level.SEVERE, "User specified applyFrequency is:" + managePatchesConfigSettings.getApplyFrequency() + ", Oracle Update Advisor version: " + version);
                throw new AssistantException(DBCAErrorCode.UNSUPPORTED_APPLY_FREQUENCY_ERR, managePatchesConfigSettings.getApplyFrequency().name(), version);
            }
        }
    }

    /**
     * Validates the wallet existence against the rotate key option.
     * @param managePatchesConfigSettings
     */
    public static void validateWalletForRegistration(ManagePatchesConfigSettings managePatchesConfigSettings) throws AssistantException
    {
        // The wallet must already exist when rotating keys and must not exist for a fresh
        // registration. Rotating with no wallet throws WALLET_DOES_NOT_EXIST_ERR, and registering
        // without rotation over an existing wallet throws WALLET_ALREADY_EXISTS_ERR. The other two
        // cases pass.
        String autoLoginWallet = managePatchesConfigSettings.getWalletLocation() + File.separator + "cwallet.sso";
        boolean walletExists = new File(autoLoginWallet).exists();
        boolean rotateKey = managePatchesConfigSettings.isRotateKey();
        if(rotateKey)
        {
            logger.log(Level.INFO, "User selected the rotate key option.");
            if(!walletExists)
            {
                logger.log(Level.SEVERE, autoLoginWallet + " does not exist.");
                throw new AssistantException(DBCAErrorCode.WALLET_DOES_NOT_EXIST_ERR);
            }
        }
        else
        {
            if(walletExists)
            {
                logger.log(Level.SEVERE, "Wallet :" + autoLoginWallet + " already exists.");
                throw new AssistantException(DBCAErrorCode.WALLET_ALREADY_EXISTS_ERR);
            }
        }
    }

    /**
     * Validates the CSI Number.
     * @param managePatchesConfigSettings
     */
    public static void validateCSINumber(ManagePatchesConfigSettings managePatchesConfigSettings) throws AssistantException
    {
        // Only an upper length limit applies, so null and empty CSI numbers pass.
        if(managePatchesConfigSettings.getCSINumber() != null && managePatchesConfigSettings.getCSINumber().length() > ManagePatchesConstants.CSI_NUMBER_MAX_LENGTH)
        {
            throw new AssistantException(DBCAErrorCode.CSI_NUMBER_MAX_LENGTH_EXCEEDED_ERR);
        }
    }

    public static void validateWalletEntries(ManagePatchesConfigSettings managePatchesConfigSettings) throws AssistantException
    {
        // Existence is checked before any key is read, so a missing wallet reports
        // WALLET_DOES_NOT_EXIST_ERR rather than a missing key.
        String autoLoginWallet = managePatchesConfigSettings.getWalletLocation() + File.separator + "cwallet.sso";
        boolean walletExists = new File(autoLoginWallet).exists();
        if(!walletExists)
        {
            logger.log(Level.SEVERE, autoLoginWallet + " does not exist.");
            throw new AssistantException(DBCAErrorCode.WALLET_DOES_NOT_EXIST_ERR);
        }
        else
        {
            logger.log(Level.INFO, "Wallet :" + autoLoginWallet + " exists.");
            validateKeysInWallet(autoLoginWallet);
        }
    }

    /**
     * Validate if the file is writable.
     * @param imageDownloadLocation
     */
    private static void validateFileWritePermission(String imageDownloadLocation) throws AssistantException
    {
        // A null location skips the check. A value ending in ".zip" is treated as the target file,
        // which must not exist yet. Any other value is treated as a directory that must be
        // writable, and that error names the local host. The suffix test is case-sensitive, so
        // "image.ZIP" takes the directory branch.
        if(null != imageDownloadLocation)
        {
            if(imageDownloadLocation.endsWith(".zip"))
            {
                logger.log(Level.INFO, "User specified file name path.");
                if(new File(imageDownloadLocation).exists())
                {
                    logger.log(Level.SEVERE,"Image file already downloaded");
                    throw new AssistantException(DBCAErrorCode.FILE_ALREADY_EXISTS_ERR, imageDownloadLocation);
                }
            }
            else
            {
                FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                if(!fileSystemInfo.isDirWritable(imageDownloadLocation))
                {
                    String hostName = MachineInfo.getInstance().getLocalHostName();
                    logger.log(Level.SEVERE,"Specified directory is not writable.");
                    throw new AssistantException(AssistantErrorCode.DIRECTORY_NOT_WRITABLE_ON_NODE_ERR, imageDownloadLocation, hostName);
                }
            }
        }
    }

    /**
     * Validates if the required keys exist in the wallet.
     * @param autoLoginWallet
     */
    private static void validateKeysInWallet(String autoLoginWallet) throws AssistantException
    {
        // Reads API_KEY, PRIVATE_KEY and PUBLIC_KEY in that order, and the first null or empty
        // value throws. Every call passes "Required key", so the error does not say which key was
        // missing.
        String apiKey = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "API_KEY");
        if(null == apiKey || apiKey.isEmpty())
        {
            logAndFail("Required key");
        }

        String privateKeyStr = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "PRIVATE_KEY");
        if(null == privateKeyStr || privateKeyStr.isEmpty())
        {
            logAndFail("Required key");
        }

        String publicKey = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "PUBLIC_KEY");
        if(null == publicKey || publicKey.isEmpty())
        {
            logAndFail("Required key");
        }
    }

    /**
     * Convenience method to log and throw the exception.
     * @param keyType
     * @throws AssistantException
     */
    private static void logAndFail(String keyType) throws AssistantException
    {
        // The same text is used in the log line and as the argument of
        // KEY_NOT_FOUND_IN_WALLET_ERR.
        logger.log(Level.SEVERE, keyType + " not found in the wallet.");
        throw new AssistantException(DBCAErrorCode.KEY_NOT_FOUND_IN_WALLET_ERR, keyType);
    }

    /**
     * Fails on a non-positive request id when a request or session id was passed.
     * @param requestID
     * @throws AssistantException
     */
    private static void validateRequestID(long requestID) throws AssistantException {
        // The id is checked only when isArgPassedFromCmdOrRsp reports requestID or sessionID. When
        // neither was passed, any value, including 0, is accepted.
        if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("requestID") || AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sessionID")) {
            if (requestID <= 0l) {
                logger.log(Level.SEVERE, "Invalid request id:" + requestID);
                // sessionID takes precedence in choosing the error. For example, with both
                // arguments passed and an id of 0, FAILED_TO_LOAD_PATCH_PLANNER_REQUEST_ID_ERR is
                // thrown rather than INVALID_REQUEST_ID_ERR.
                if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sessionID")) {
                    throw new AssistantException(DBCAErrorCode.FAILED_TO_LOAD_PATCH_PLANNER_REQUEST_ID_ERR);
                } else {
                    throw new AssistantException(DBCAErrorCode.INVALID_REQUEST_ID_ERR);
                }
            }
        }
    }
}
