/*
 * Asks a remote patch advisory service for the health of the installed software home, or for a
 * gold image, and turns its JSON reply into plugin notes and download settings.
 * getHomeStatusOrGenerateGoldImage reads an API key and a private key from an auto-login wallet,
 * builds a JSON payload from the settings, signs "METHOD|apiKey|timestamp|payload" and sends a
 * POST. It sends a GET instead when a request ID from an earlier asynchronous reply is stored.
 * processResponse then splits the reply into three cases: success stores image URL, checksum and
 * size and sets the note; an asynchronous reply stores the request ID that makes the next call
 * poll; anything else is treated as pending or failed. All results flow through the
 * ManagePatchesConfigSettings and plugin execution result held by DBConfigToolSettings, and proxy
 * details come from those settings or from the http_proxy environment variable.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.net.HttpURLConnection;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.CheckSumType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AutoLoginWalletUtil;
import oracle.assistants.common.util.HTTPRequestUtil;
import oracle.assistants.common.util.HTTPResponseUtil;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.SSHKeyUtil;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManagePatchesConfigSettings;
import oracle.assistants.dbca.bean.enums.ManagePatchesOperationType;
import oracle.assistants.dbca.bean.enums.OUARequestStatus;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.OracleHomeHelper;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.pilot.PilotApplicationHelper;
import oracle.install.commons.pilot.PilotProgressListener;
import oracle.install.commons.pilot.PilotProgressListenerFactory;
import oracle.install.commons.util.Application;

/**
 * Holds only static helpers and a static logger, so every call works on the DBConfigToolSettings
 * or strings passed to it.
 */
public class ManagePatchesUtil {

    private static Logger logger =
            Logger.getLogger(ManagePatchesUtil.class.getName());


    /**
     * Compared ignoring case with each responseElement status value in getResponseStatus, so
     * "SUCCESS" and "Success" both count.
     */
    private static String SUCCESS = "success";

    /**
     * Does nothing at all when the settings are null. It throws when a wallet key is missing, when
     * the send call returns no connection, or when processResponse rejects the reply; otherwise
     * processResponse records the outcome and closes the connection.
     */
    public static void getHomeStatusOrGenerateGoldImage(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        if (null != dbConfigToolSettings) {
            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
            boolean isShowDetails = managePatchesConfigSettings.isShowDetails();

            //load api_key and private_key from the wallet
            String autoLoginWallet = managePatchesConfigSettings.getWalletLocation() + File.separator + "cwallet.sso";
            // Both secrets are looked up by name in the cwallet.sso file under the configured
            // wallet directory.
            String apiKey = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "API_KEY");
            String privateKeyStr = AutoLoginWalletUtil.getKeyValueFromWallet(autoLoginWallet, "PRIVATE_KEY");
            // Runs before any signing, so the later apiKey.trim() calls cannot meet a null or
            // empty key.
            checkRequiredKeys(apiKey, privateKeyStr);
            String uri = managePatchesConfigSettings.getPatchPlannerURI();

            // A positive request ID exists only after an earlier reply went through
            // processGetSoftwareRequestAsyncResponse; in that case this call polls for the result
            // with GET instead of submitting a new request. Zero or a negative ID means a fresh
            // POST.
            boolean getRequestStatus = managePatchesConfigSettings.getRequestID() > 0;
            // This value becomes the "id" of the single requestElement in the payload.
            String requestId = "1";
            String requestPayload = "";
            // The payload is built even on the GET path, where it is neither sent nor signed; only
            // the POST signature covers it.
            requestPayload = getPayloadForCheckSoftwareHealth(managePatchesConfigSettings, requestId);

            // One timestamp is placed in the signed text and also handed to the send call, so the
            // signature and the request carry the same value.
            long timeInMillis = System.currentTimeMillis();
            //message to be signed: "METHOD|apiKey|timestamp|payload"
            String msgToBeSigned = "POST|" + apiKey.trim() + "|" + timeInMillis + "|" + requestPayload;
            PrivateKey pvt = SSHKeyUtil.getPrivateKeyFromBase64String(privateKeyStr);
            // The decoded private key signs the text and the result arrives base64 encoded, ready
            // to be placed in a header.
            String b64EncodedSignature = HTTPRequestUtil.signTheMessage(pvt, msgToBeSigned);

            List<String> authParamList = new ArrayList<>();
            // The key goes first and the signature is appended later, so the joined value reads
            // "apiKey signature" after the auth scheme.
            authParamList.add(apiKey);

            //Init proxy settings
            ProxySettings proxySettings = getProxySettings(dbConfigToolSettings);
            String proxyServer = proxySettings.getServer();
            String proxyUser = proxySettings.getUserName();
            String proxyPassword = proxySettings.getPassword();
            int proxyPort = proxySettings.getPort();

            //if getRequestStatus send a get request else use post
            HttpURLConnection connection;
            Map<String, String> headerMap = new HashMap<>();
            String authParams;
            if (getRequestStatus) {
                // A GET carries no body, so the text is re-signed with "GET" and an empty payload
                // after the final "|"; reusing the POST signature would not cover the text of this
                // request.
                msgToBeSigned = "GET|" + apiKey.trim() + "|" + timeInMillis + "|";
                b64EncodedSignature = HTTPRequestUtil.signTheMessage(pvt, msgToBeSigned);
                authParamList.add(b64EncodedSignature);
                authParams = String.join(" ", authParamList);
                headerMap.put("Authorization", HTTPRequestUtil.AUTH_SCHEME + " " + authParams);
                // This path passes authParamList to the send call, whereas the POST path passes
                // the built header map.
                connection = HTTPRequestUtil.sendGetRequest(uri, proxyServer, proxyPort, proxyUser, proxyPassword,
                        timeInMillis, authParamList, true);
            } else {
                // The POST path keeps the signature from above, which covers the payload that is
                // sent.
                authParamList.add(b64EncodedSignature);
                authParams = String.join(" ", authParamList);
                headerMap.put("Authorization", HTTPRequestUtil.AUTH_SCHEME + " " + authParams);
                connection = HTTPRequestUtil.sendPostRequest(uri, proxyServer, proxyPort, proxyUser, proxyPassword,
                        requestPayload, timeInMillis, headerMap, true);
            }

            // A null connection means nothing reached the service, so it fails with
            // EMPTY_RESPONSE_ERR instead of parsing an empty reply.
            if (null == connection) {
                logger.log(Level.SEVERE, "Response is null");
                throw new AssistantException(DBCAErrorCode.EMPTY_RESPONSE_ERR);
            }

            String patchPlannerVersion = InitializationUtil.getPatchPlannerVersion();
            // Only "v1" (any case) selects the older handling; any other version string takes the
            // requestStatus-based path in processResponse.
            boolean isV1 = patchPlannerVersion.equalsIgnoreCase("v1");
            logger.log(Level.INFO, "Oracle Update Advisor version: " + patchPlannerVersion);
            // Code and body are read here, before processResponse, which disconnects the
            // connection in its finally block.
            int responseCode = HTTPResponseUtil.getHttpResponseCode(connection);
            String responseString = HTTPResponseUtil.getMessageFromResponse(connection);
            logger.log(Level.INFO, "Response Code: " + responseCode);

            processResponse(dbConfigToolSettings, connection, isV1, responseCode, responseString);
        }
    }


    /**
     * Sorts the reply into success, asynchronous acceptance, or pending/failed, and in each case
     * sets the plugin note or throws. The connection is disconnected in finally, also when parsing
     * or the failure branch throws.
     */
    public static void processResponse(DBConfigToolSettings dbConfigToolSettings, HttpURLConnection connection,
                                       boolean isV1, int responseCode, String responseString) throws AssistantException {
        logger.log(Level.INFO, "Processing the response.");
        try {
        boolean isCompleted = false;
        boolean isSuccess = false;
        // Starts from the HTTP code alone; for non-v1 success codes the body's requestStatus
        // overrides it below.
        boolean inProgress = HTTPResponseUtil.isRequestInProgress(responseCode);

        ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
        boolean showDetails = managePatchesConfigSettings.isShowDetails();

        logger.log(Level.INFO, "Response:" + responseString);

        /*
            If it is V2 and if the Request Status is COMPLETED then only it is a success request.
         */
        if (HTTPResponseUtil.isSuccessRequest(responseCode)) {
            if (!isV1) {
                // A missing or empty requestStatus gives null, which is neither COMPLETED nor
                // PENDING, so isSuccess and inProgress both end up false.
                OUARequestStatus requestStatus = getRequestStatus(responseString);
                isCompleted = (requestStatus == OUARequestStatus.COMPLETED);
                // For example a success code with status "pending" gives inProgress true and
                // isSuccess false; unless the code is also asynchronous, the reply goes to
                // handleInProgressAndFailedPatchPlannerResponse, which sets a note instead of
                // throwing.
                inProgress = (requestStatus == OUARequestStatus.PENDING);
                /*
                    If the request is completed then the response contains elements, each with its own status.
                 */
                if (isCompleted) {
                    logger.log(Level.INFO, "Request status is \'COMPLETED\'. Getting the actual response status from responseElement.");
                    // True when at least one responseElement reports success, even if others do
                    // not.
                    isSuccess = getResponseStatus(responseString);
                }
                logger.log(Level.INFO, "IsCompleted: " + isCompleted + ", inProgress: " + inProgress + ", isSuccess:" + isSuccess);
            } else {
                // v1 replies carry no requestStatus, so a success HTTP code alone marks success.
                isSuccess = true;
            }
        }
        logger.log(Level.INFO, " Oracle Update Advisor success response : " + isSuccess);

        if (isSuccess) {
            //Set the image details (URL, checksum, size) from the response, if present.
            processSoftwareHealthResponse(responseString, dbConfigToolSettings.getManagePatchesConfigSettings());

            if ((managePatchesConfigSettings.getManagePatchesOperationType() == ManagePatchesOperationType.GENERATE_GOLDIMAGE)) {
                // No image download is started here; the image details were already stored by
                // processSoftwareHealthResponse.
                logger.log(Level.INFO, "Image is already available.");
            } else if ((managePatchesConfigSettings.getManagePatchesOperationType() == ManagePatchesOperationType.DOWNLOAD_GOLDIMAGE)) {
                //check urls are available or not.
                String DownloadUrl = dbConfigToolSettings.getManagePatchesConfigSettings().getDownloadURL();
                // A missing URL is only logged, not treated as an error, because a healthy home
                // gets no image.
                if (null == DownloadUrl || DownloadUrl.isEmpty()) {
                    logger.log(Level.INFO, "Response doesn't contain Image details as the health is GREEN.");
                }
            }

            if(!showDetails){
                // Without show-details, the note holds the compact summary JSON built by
                // getSummary instead of the full reply.
                responseString = getSummary(responseString);
            }
            dbConfigToolSettings.getPluginExcetutionResult().setPluginNote(responseString);
        } else if (HTTPResponseUtil.isAsyncResponse(responseCode)) {
            // Stores the request ID so that the next getHomeStatusOrGenerateGoldImage call polls
            // with GET; the raw reply becomes the note.
            processGetSoftwareRequestAsyncResponse(responseString, dbConfigToolSettings.getManagePatchesConfigSettings());
            dbConfigToolSettings.getPluginExcetutionResult().setPluginNote(responseString);
        } else {
            // isV1 is passed as includeDefaultMessage, so a pending v1 reply gets a fixed "not
            // available yet" note while a pending v2 reply keeps its raw body.
            handleInProgressAndFailedPatchPlannerResponse(responseString, inProgress, dbConfigToolSettings, isV1);
        }
        } finally {
            HTTPRequestUtil.disconnect(connection);
        }
    }

    /**
     * Returns null for null or empty input and when requestStatus.value is missing or empty.
     * Otherwise the upper-cased text is mapped by constant name, e.g. "pending" gives PENDING; a
     * text with no matching constant makes valueOf throw IllegalArgumentException, which is not
     * caught here.
     */
    public static OUARequestStatus getRequestStatus(String jsonResponse) throws AssistantException {
        OUARequestStatus responseStatus = null;
        if (null != jsonResponse && !jsonResponse.isEmpty()) {
            logger.log(Level.INFO, "Getting requestStatus.");
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                JsonNode request_status_node = jsonNode.get("requestStatus");
                if (null != request_status_node) {
                    JsonNode value = request_status_node.get("value");
                    if (null != value) {
                        String statusValue = value.asText("");
                        if (null != statusValue && !statusValue.isEmpty()) {
                            responseStatus = OUARequestStatus.valueOf(statusValue.toUpperCase());
                        }
                    }
                }

            } catch (JsonProcessingException e) {
                // Unparsable JSON is logged and rethrown as INVALID_JSON_CONTENT_ERR, so callers
                // see one exception type for bad content.
                logger.log(Level.SEVERE, "Failed to deserialize JSON string while getting request status.", e);
                throw new AssistantException(e, AssistantErrorCode.INVALID_JSON_CONTENT_ERR);
            }
        }
        return responseStatus;
    }


    /**
     * Scans every responseElement entry and returns true once any status.value equals "success"
     * ignoring case; e.g. statuses "success" and "failed" give true. A missing array, empty array
     * or null input gives false, while invalid JSON throws INVALID_JSON_CONTENT_ERR.
     */
    public static boolean getResponseStatus(String jsonResponse) throws AssistantException {
        boolean isSuccess = false;
        if (null != jsonResponse && !jsonResponse.isEmpty()) {
            logger.log(Level.INFO, "Getting response status.");
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                JsonNode response_element_node = jsonNode.get("responseElement");

                if (null != response_element_node && response_element_node.isArray()) {
                    for (final JsonNode objNode : response_element_node) {
                        JsonNode status_node = objNode.get("status");

                        if (null != status_node) {
                            JsonNode value = status_node.get("value");
                            if (null != value) {
                                String statusValue = value.asText("");
                                if (statusValue.equalsIgnoreCase(SUCCESS)) {
                                    isSuccess = true;
                                }
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                logger.log(Level.SEVERE, "Failed to deserialize JSON string while checking status.", e);
                throw new AssistantException(e, AssistantErrorCode.INVALID_JSON_CONTENT_ERR);
            }
        }
        logger.log(Level.INFO, "Status from response: " + isSuccess);
        return isSuccess;
    }


    /**
     * Reduces the reply to health, comment and recommended version, plus imageURL when any element
     * had an image node. Each field starts as "NA" and is overwritten by every element that has
     * it, so the last element wins. Input with no elements gives all "NA" values without imageURL.
     */
    private static String getSummary(String jsonResponse) throws AssistantException {
        String summary = "";
        String health = "NA";
        String comment = "NA";
        String recommendedVersion = "NA";
        String parUrl = "NA";
        boolean generateGoldImageResponse = false;

        if (null != jsonResponse && !jsonResponse.isEmpty()) {
            logger.log(Level.INFO, "Getting summary.");
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                JsonNode response_element_node = jsonNode.get("responseElement");

                if (null != response_element_node && response_element_node.isArray()) {
                    for (final JsonNode objNode : response_element_node) {
                        JsonNode installed_software_node = objNode.get("installedSoftwareHealth");
                        if (null != installed_software_node) {
                            JsonNode status = installed_software_node.get("status");
                            JsonNode comment_node = installed_software_node.get("comment");
                            // Health and comment are taken only as a pair; if either node is
                            // missing both stay at their earlier values.
                            if (null != status && null != comment_node) {
                                health = status.asText("");
                                comment = comment_node.asText("");
                            }
                        }
                        JsonNode recommended_software_node = objNode.get("recommendedSoftwareInfo");
                        if (null != recommended_software_node) {
                            JsonNode version = recommended_software_node.get("version");
                            if (null != version) {
                                recommendedVersion = version.asText("");
                            }
                        }

                        JsonNode image_node = objNode.get("image");
                        /* If image node is present then it means user requested for downloading the image */
                        if (null != image_node) {
                            // Set even when the image node has no url, so the summary then shows
                            // imageURL "NA".
                            generateGoldImageResponse = true;
                            JsonNode url_node = image_node.get("url");

                            if (null != url_node) {
                                parUrl = url_node.asText("NA");
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                logger.log(Level.SEVERE, "Failed to deserialize JSON string while getting summary.", e);
                throw new AssistantException(e, AssistantErrorCode.INVALID_JSON_CONTENT_ERR);
            }
        }

        // Values are escaped for JSON before being placed into the text.
        if (generateGoldImageResponse) {
            // For example health GREEN with comment Up to date gives {"softwareHealth":
            // "GREEN","comment": "Up to date","recommendedVersion": ...,"imageURL": ...} spread
            // over several lines.
            summary = String.format("{\n\"softwareHealth\": \"%s\"\n,\"comment\": \"%s\"\n,\"recommendedVersion\":" +
                    " \"%s\"\n,\"imageURL\": \"%s\"\n}", jsonEscape(health), jsonEscape(comment),
                    jsonEscape(recommendedVersion), jsonEscape(parUrl));
        } else {
            summary = String.format("{\n\"softwareHealth\": \"%s\"\n,\"comment\": \"%s\"\n,\"recommendedVersion\":" +
                    " \"%s\"\n}", jsonEscape(health), jsonEscape(comment), jsonEscape(recommendedVersion));
        }

        logger.log(Level.INFO, "Summary: " + summary);
        return summary;
    }


    /**
     * Jackson's quoteAsString escapes quotes, backslashes and control characters without adding
     * surrounding quotes; e.g. a"b becomes a\"b, which can then sit inside the quotes of the
     * format string.
     */
    static String jsonEscape(String value) {
        return new String(JsonStringEncoder.getInstance().quoteAsString(value));
    }


    /**
     * Throws KEY_NOT_FOUND_IN_WALLET_ERR when either key is null or empty. The message names "API
     * Key" only when the private key is present, so with both missing it reports "Private Key".
     */
    public static void checkRequiredKeys(final String apiKey, final String privateKeyStr) throws AssistantException {
        if ((privateKeyStr == null || privateKeyStr.isEmpty()) || (apiKey == null || apiKey.isEmpty())) {
            logger.log(Level.SEVERE, "Either private key or api_key not found in wallet.");
            String keyType = (privateKeyStr != null && !privateKeyStr.isEmpty()) ? "API Key" : "Private Key";
            throw new AssistantException(DBCAErrorCode.KEY_NOT_FOUND_IN_WALLET_ERR, keyType);
        }
    }


    /**
     * Handles a response that is either still in progress or has failed; a failed response raises an exception.
     */
    public static void handleInProgressAndFailedPatchPlannerResponse(String response, boolean inProgress,
                                                                     DBConfigToolSettings dbConfigToolSettings,
                                                                     boolean includeDefaultMessage) throws AssistantException {
        if (inProgress) {
            logger.log(Level.INFO, "Async request is not completed.Try after sometime. Response String:" + response);
            // True on the v1 path, where a fixed message replaces the reply; otherwise the reply
            // itself is shown.
            if (includeDefaultMessage) {
                dbConfigToolSettings.getPluginExcetutionResult().setPluginNote(
                        "{\n\"Message\": \"Response is not available yet, try again after sometime.\"\n}");
            } else {
                dbConfigToolSettings.getPluginExcetutionResult().setPluginNote(response);
            }
        } else {
            logger.log(Level.INFO, "Failed response from the server.");
            String additionalDetails = "NA";

            try {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                // The failed reply is parsed and pretty-printed into the exception details; if it
                // is not valid JSON, the details stay "NA" and the same error is still thrown.
                Object jsonObject = objectMapper.readValue(response, Object.class);
                String prettyJson = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonObject);
                logger.log(Level.SEVERE, "Oracle Update Advisor request failed. Is an inProgress response: " + inProgress);
                additionalDetails = prettyJson;
            } catch (JsonProcessingException e) {
                logger.log(Level.WARNING, "Failed to get JSON string.", e);
            }
            // The non-pending branch always ends in this exception, so callers never continue
            // after a failed reply.
            throw new AssistantException(DBCAErrorCode.PATCH_PLANNER_REQUEST_FAILED_ERR, additionalDetails);
        }
    }


    /**
     * Reads requestStatus.response.requestID and stores it as a long; null or empty input, a
     * missing node path, or a null settings object leaves the ID unchanged. Invalid JSON is only
     * logged, whereas a non-numeric ID makes Long.parseLong throw NumberFormatException out of
     * this method.
     */
    public static void processGetSoftwareRequestAsyncResponse(String jsonResponse, ManagePatchesConfigSettings managePatchesConfigSettings) {
        if (null != jsonResponse && !jsonResponse.isEmpty() && null != managePatchesConfigSettings) {
            logger.log(Level.INFO, "Processing the process getRequestAsyncResponse.");
            ObjectMapper objectMapper = new ObjectMapper();

            try {
                JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                JsonNode request_status_node = jsonNode.get("requestStatus");
                if (null != request_status_node) {
                    JsonNode request_status_reponse = request_status_node.get("response");
                    if (null != request_status_reponse) {
                        JsonNode request_id = request_status_reponse.get("requestID");

                        if (null != request_id) {
                            managePatchesConfigSettings.setRequestID(Long.parseLong(request_id.asText("")));
                            logger.log(Level.INFO, "Async request-id set: " + request_id.asText(""));
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                logger.log(Level.WARNING, "Failed to deserialize JSON string.", e);
            }
        }
    }


    /**
     * Copies the image URL, size and checksum from every responseElement that has an image node
     * into the settings, so a later element overwrites an earlier one. Invalid JSON is only
     * logged, leaving the settings as they were.
     */
    public static void processSoftwareHealthResponse(String jsonResponse, ManagePatchesConfigSettings managePatchesConfigSettings) {
        if (null != jsonResponse && !jsonResponse.isEmpty() && null != managePatchesConfigSettings) {
            try {
                logger.log(Level.INFO, "Processing the softwareHealth response.");
                ObjectMapper objectMapper = new ObjectMapper();
                JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                JsonNode response_element_node = jsonNode.get("responseElement");

                if (null != response_element_node && response_element_node.isArray()) {
                    for (final JsonNode objNode : response_element_node) {
                        JsonNode image_node = objNode.get("image");
                        if (null != image_node) {
                            JsonNode url_node = image_node.get("url");

                            if (null != url_node) {
                                String parUrl = url_node.asText("");
                                managePatchesConfigSettings.setDownloadURL(parUrl);
                            }

                            JsonNode sha256_checksum_node = image_node.get("sha256Checksum");
                            JsonNode sha512_checksum_node = image_node.get("sha512Checksum");
                            JsonNode size_node = image_node.get("size");

                            if (null != size_node) {
                                managePatchesConfigSettings.setImageSize(size_node.asText(""));
                            }
                            //Decide which one to take if both are specified.
                            String checkSum = null;
                            boolean sha512 = false;
                            // SHA-512 is preferred: when it is present and non-empty, the SHA-256
                            // node below is ignored.
                            if (null != sha512_checksum_node) {
                                checkSum = sha512_checksum_node.asText("");
                                managePatchesConfigSettings.setCheckSumType(CheckSumType.SHA512);
                            }

                            if (null != sha256_checksum_node) {
                                // Also taken when the SHA-512 node exists but is empty; e.g. an
                                // empty sha512 with sha256 "abc" stores "abc" and switches the
                                // type to SHA256.
                                if (null == checkSum || checkSum.isEmpty()) {
                                    checkSum = sha256_checksum_node.asText("");
                                    managePatchesConfigSettings.setCheckSumType(CheckSumType.SHA256);
                                }
                            }

                            // An empty result leaves any earlier checksum unchanged, even though
                            // the type may already have been set above.
                            if (null != checkSum && !checkSum.isEmpty()) {
                                logger.log(Level.INFO, "CheckSum = " + checkSum + ", sha512 checksum = " + sha512);
                                managePatchesConfigSettings.setCheckSum(checkSum);
                            }

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                logger.log(Level.WARNING, "Failed to deserialize JSON string.", e);
            }
        }
    }

    /**
     * Returns null for null or empty input, invalid JSON or a missing apiKey field, and returns
     * the field's text otherwise, which can be an empty string.
     */
    public static String getAPIKeyFromRegistrationResponse(String jsonResponseString) {
        String apiKey = null;

        if (jsonResponseString != null && !jsonResponseString.isEmpty()) {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                JsonNode jsonNode = objectMapper.readTree(jsonResponseString);
                JsonNode apiKeyNode = jsonNode.get("apiKey");
                if (null != apiKeyNode) {
                    apiKey = apiKeyNode.asText("");
                    if (null != apiKey && !apiKey.isEmpty()) {
                        logger.log(Level.INFO, "Registration completed successfully.");
                    } else {
                        logger.log(Level.INFO, "Empty API Key.");
                    }
                }
            } catch (JsonProcessingException e) {
                logger.log(Level.WARNING, "Failed to deserialize registration JSON string.", e);
            }
        }
        return apiKey;
    }


    /**
     * Pretty-prints a JSON message between start and end banners, both to the job's progress
     * listener and to the log. A message that is not valid JSON is only warned about and nothing
     * is shown, and a null or empty message shows nothing either.
     */
    public static void printPluginNotes(String message) {
        PilotProgressListener progressListener =
                PilotProgressListenerFactory.getInstance().getJobAppPgoressListener(
                        PilotApplicationHelper.getInstance().getJobApplicationUIType());
        if (null != message && !message.isEmpty()) {
            String prettyJson = null;
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                Object jsonObject = objectMapper.readValue(message, Object.class);
                prettyJson = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonObject);
            } catch (JsonProcessingException e) {
                logger.log(Level.WARNING, "Failed to deserialize JSON string.", e);
            }
            if (null != prettyJson && !prettyJson.isEmpty()) {
                progressListener.showStatus("---------- COMMAND OUTPUT ----------");
                progressListener.showStatus(prettyJson);
                progressListener.showStatus("---------- END OF COMMAND OUTPUT ----------");
                logger.log(Level.INFO, "---------- COMMAND OUTPUT ----------");
                logger.log(Level.INFO, prettyJson);
                logger.log(Level.INFO, "---------- END OF COMMAND OUTPUT ----------");
            }
        }
    }


    /**
     * Explicit settings win only when both a non-empty server and a positive port are given, and
     * then the user name and the password stored as PROXY_USER_PASSWORD go with them. Otherwise
     * the environment variable is used if configured, else an empty ProxySettings is returned;
     * null settings also give an empty one.
     */
    public static ProxySettings getProxySettings(DBConfigToolSettings dbConfigToolSettings) {
        ProxySettings proxySettings = new ProxySettings();
        if (null != dbConfigToolSettings) {
            String user = dbConfigToolSettings.getManagePatchesConfigSettings().getProxyUserName();
            String passwd = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getPassword(PasswordType.PROXY_USER_PASSWORD);

            String server = dbConfigToolSettings.getManagePatchesConfigSettings().getProxyServer();
            int port = dbConfigToolSettings.getManagePatchesConfigSettings().getProxyPort();

            // An explicit user name and password are dropped in this branch, since only the
            // environment variable can supply credentials here.
            if (null == server || server.isEmpty() || port <= 0) {
                logger.log(Level.INFO, "User did not specify proxy server details.Checking the env variable.");
                if (HTTPRequestUtil.isProxyEnvVarConfigured()) {
                    logger.log(Level.INFO, "Proxy env variable is set.");
                    proxySettings = initProxySettingsFromEnvVar();
                } else {
                    logger.log(Level.INFO, "Proxy env var is not set.");
                }
            } else {
                logger.log(Level.INFO, "User specified proxy details.");

                proxySettings.setServer(server);
                proxySettings.setPort(port);
                proxySettings.setUserName(user);
                proxySettings.setPassword(passwd);
            }
        }
        return proxySettings;
    }

    /**
     * Fills a fixed JSON template with String.format, so the argument order must match the %s
     * order. Policy values are inserted without quotes, so a null enum becomes the JSON literal
     * null. The cluster property is added only for non-v1, with a leading comma so it follows
     * platform, e.g. ",\"cluster\":\"true\"" for a RAC home.
     */
    private static String getPayloadForCheckSoftwareHealth(ManagePatchesConfigSettings managePatchesConfigSettings,
                                                           final String requestId) throws AssistantException {
        String requestPayload;
        String platformId = String.valueOf(PlatformInfo.getInstance().getCurrentPlatform());
        String language = null;

        Application.getInstance().getLocale().getLanguage().toLowerCase();
        language = Application.getInstance().getLocale().getLanguage().toLowerCase();
        String country = Application.getInstance().getLocale().getCountry().toUpperCase();
        String updateLag = (managePatchesConfigSettings.getUpdateLag() == null) ? null :
                managePatchesConfigSettings.getUpdateLag().getUpdateLagValue();
        String applyFrequency = (managePatchesConfigSettings.getApplyFrequency() == null) ? null :
                managePatchesConfigSettings.getApplyFrequency().getApplyFrequencyValue();
        String recommendationLevel = (managePatchesConfigSettings.getRecommendationLevel() == null) ? null :
                managePatchesConfigSettings.getRecommendationLevel().getRecommendationLevel();
        // Joins the areas into one quoted string, e.g. areas A and B become "A,B", while null
        // stays unquoted so it can be removed below.
        String recommendationArea = (managePatchesConfigSettings.getRecommendationArea() == null) ? null :
                "\"" + String.join(",", managePatchesConfigSettings.getRecommendationArea()) + "\"";

        logger.log(Level.INFO, "Locale: Country = " + country + ", language = " + language);

        String installedPatches = "";
        // With installed patches excluded, installedPatches becomes an empty JSON array.
        if (!managePatchesConfigSettings.isExcludeInstalledPatches()) {
            installedPatches = getInstalledPatches();
        }
        String patchPlannerVersion = InitializationUtil.getPatchPlannerVersion();

        String clusterProperty = "";
        if (!patchPlannerVersion.equalsIgnoreCase("v1")) {
            boolean isRAC = OracleHomeUtil.getInstance().isRACEnabled(DBCAHome.getInstance().getHome());
            clusterProperty = isRAC ? "true" : "false";
            clusterProperty = String.format(",\"cluster\":\"%s\"", clusterProperty);
            logger.log(Level.INFO, "Oracle Update Advisor version is not v1.");
        }
        logger.log(Level.INFO, "CLUSTER PROP = " + clusterProperty);

        // A status check sends SoftwareGetStatus; every other operation type sends
        // SoftwareGetStatusAndRecommendation with the extra patch list and goldImage set to
        // "true".
        if (managePatchesConfigSettings.getManagePatchesOperationType() == ManagePatchesOperationType.CHECK_PATCH_STATUS) {
            requestPayload = String.format("{\n" +
                    "    \"requestType\": \"SoftwareGetStatus\",\n" +
                    "    \"locale\": {\n" +
                    "        \"langCode\": \"%s\",\n" +
                    "        \"countryCode\": \"%s\"\n" +
                    "    },\n" +
                    "    \"globalElement\": {\n" +
                    "        \"systemInfo\": {\n" +
                    "            \"platform\": \"%s\"\n" +
                    "             %s\n" +
                    "        },\n" +
                    "        \"policy\": {\n" +
                    "            \"updateLag\": %s,\n" +
                    "            \"applyFrequency\": %s,\n" +
                    "            \"recommendationArea\": %s,\n" +
                    "            \"notificationLevel\": %s\n" +
                    "        }\n" +
                    "    },\n" +
                    "    \"requestElement\": [\n" +
                    "        {\n" +
                    "            \"installedSoftwareInfo\": {\n" +
                    "                \"version\": \"%s\",\n" +
                    "                \"type\": \"%s\"\n" +
                    "            },\n" +
                    "            \"id\": \"%s\",\n" +
                    "            \"patchList\": {\n" +
                    "                 \"installedPatches\": [\n" +
                    "                     %s\n" +
                    "                 ]\n" +
                    "             }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",
                    language, country, platformId, clusterProperty, updateLag, applyFrequency,
                    recommendationArea, recommendationLevel,
                    managePatchesConfigSettings.getCurrentRUVersion(), managePatchesConfigSettings.
                            getSoftwareType().name(), requestId, installedPatches);
        } else {
            //generate gold image case - retrieve additional patch list
            String generateGoldImage = "true";
            // Converts the comma-separated additional patch numbers from the settings into JSON
            // objects for the additionalRequestedPatches array.
            String additionalRequestedPatches = prepareAdditionalPatchList(managePatchesConfigSettings.getAdditionalPatches());
            requestPayload = String.format("{\n" +
                            "        \"requestType\": \"SoftwareGetStatusAndRecommendation\",\n" +
                            "         \"locale\": {\n" +
                            "            \"langCode\": \"%s\",\n" +
                            "            \"countryCode\": \"%s\"\n" +
                            "        }, \n" +
                            "        \"globalElement\": {\n" +
                            "            \"systemInfo\": {\n" +
                            "                \"platform\": \"%s\"\n" +
                            "                %s\n" +
                            "            },\n" +
                            "            \"policy\": {\n" +
                            "                \"updateLag\": %s,\n" +
                            "                \"applyFrequency\": %s,\n" +
                            "                \"recommendationArea\": %s,\n" +
                            "                \"notificationLevel\": %s\n" +
                            "            }\n" +
                            "        },\n" +
                            "        \"requestElement\": [\n" +
                            "            {\n" +
                            "                \"installedSoftwareInfo\": {\n" +
                            "                    \"version\": \"%s\",\n" +
                            "                    \"type\": \"%s\"\n" +
                            "                     \n" +
                            "                },\n" +
                            "                \"id\": \"%s\",\n" +
                            "                \"patchList\": {\n" +
                            "                     \"installedPatches\": [\n" +
                            "                         %s\n" +
                            "                     ],\n" +
                            "                     \"additionalRequestedPatches\": [\n" +
                            "                         %s\n" +
                            "                     ]\n" +
                            "                },\n" +
                            "                \"goldImage\": \"%s\"\n" +
                            "            }\n" +
                            "        ]\n" +
                            "}",
                    language, country, platformId, clusterProperty, updateLag, applyFrequency,
                    recommendationArea, recommendationLevel,
                    managePatchesConfigSettings.getCurrentRUVersion(), managePatchesConfigSettings.
                            getSoftwareType().name(), requestId, installedPatches,
                    additionalRequestedPatches, generateGoldImage);
        }
        // Removes the whole recommendationArea entry instead of sending null; the match relies on
        // the exact spacing of the templates above, so changing that text would leave "null" in
        // the payload.
        if (managePatchesConfigSettings.getRecommendationArea() == null) {
            requestPayload = requestPayload.replace("\"recommendationArea\": null,\n", "");
        }
        logger.log(Level.INFO, "Payload = " + requestPayload);
        return requestPayload;
    }

    /**
     * Turns "123,456" into {"number":"123"},{"number":"456"}, or uses "id" for v1, dropping the
     * final comma. Entries are not trimmed, so "1, 2" keeps a leading space in the second value,
     * and null or empty input gives an empty string.
     */
    private static String prepareAdditionalPatchList(String additionalRequestedPatches) {
        StringBuilder value = new StringBuilder();
        String propertyName = "number";

        if (InitializationUtil.getPatchPlannerVersion().equalsIgnoreCase("v1")) {
            propertyName = "id";
        }

        if (null != additionalRequestedPatches && !additionalRequestedPatches.isEmpty()) {
            String[] patchIds = additionalRequestedPatches.split(",");
            if (null != patchIds && patchIds.length >= 1) {
                for (String patchId : patchIds) {
                    value.append("{\"" + propertyName + "" + "\":\"" + patchId + "\"},");
                }
                value.deleteCharAt(value.length() - 1);
            }
        }
        logger.log(Level.INFO, "Additional patch list: " + value);
        return value.toString();
    }


    /**
     * Builds comma separated entries of the form
     * {
     * "id": "29208622",
     * "upi": "29208622"
     * }
     * ("number" instead of "id" for versions other than v1).
     */
    private static String getInstalledPatches() {
        // Keys of the returned map become "upi" and values become "id" or "number"; a null or
        // empty map gives an empty string, which leaves the installedPatches array empty.
        Map<String, String> map = OracleHomeHelper.getInstalledPatchesUsingOPatch(DBCAHome.getInstance().getHome());
        if (null != map && !map.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            String installedPatch;
            String patchPlannerVersion = InitializationUtil.getPatchPlannerVersion();
            String patchIdProperty = "number";
            if (patchPlannerVersion.equalsIgnoreCase("v1")) {
                patchIdProperty = "id";
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                installedPatch = "{\n\"" + patchIdProperty + "\":\"" + entry.getValue() + "\",\n\"upi\":\"" + entry.getKey() + "\"\n},";
                stringBuilder.append(installedPatch);
            }
            // Drops the comma after the last entry so the list is valid inside the JSON array.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        }
        return "";
    }


    private static ProxySettings initProxySettingsFromEnvVar() {
        String value = System.getenv("http_proxy");
        value = ((null != value && !value.isEmpty()) ? value : System.getenv("http_proxy".toUpperCase()));
        ProxySettings proxySettings = new ProxySettings();
        if (null != value && !value.isEmpty()) {
            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }

            value = value.substring(value.lastIndexOf("/") + 1);
            proxySettings = new ProxySettings();
            if (value.contains("@")) {                        //proxy server contains username/password
                logger.log(Level.INFO, "Contains proxy credentials.");
                String[] splitArr = value.split("@");

                // When nothing follows "@", no field is set at all, not even credentials.
                if (splitArr.length > 1) {
                    String[] arr = splitArr[0].split(":");
                    if (null != arr && arr.length > 1) {
                        proxySettings.setUserName(arr[0]);
                        proxySettings.setPassword(arr[1]);
                    }
                    initProxyServerAndPort(proxySettings, splitArr[1]);
                }
            } else {
                logger.log(Level.INFO, "No proxy credentials.");
                initProxyServerAndPort(proxySettings, value);
            }
        }
        return proxySettings;
    }

    /**
     * Sets server and port only when the trimmed value holds a ":"; e.g. "host" alone sets
     * neither. Parts after the second ":" are ignored, and a non-numeric port makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static void initProxyServerAndPort(ProxySettings proxySettings, String hostAndPort) {
        if (null != hostAndPort && !hostAndPort.isEmpty()) {
            String[] arr = hostAndPort.trim().split(":");
            if (null != arr && arr.length > 1) {
                proxySettings.setServer(arr[0]);
                proxySettings.setPort(Integer.parseInt(arr[1]));
            }
        }
    }

}
