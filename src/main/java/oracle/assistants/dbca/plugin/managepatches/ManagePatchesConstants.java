/*
 * Constants for the manage-patches plugin. The endpoint, version and path templates here are
 * combined by InitializationUtil as endpoint + String.format(path, version). The class also holds
 * JSON property names and %s-based templates for request payloads and summary messages. Template
 * placeholders are positional, so callers must pass arguments in the order they appear, and values
 * are inserted verbatim. The wallet path is computed once, when the class is initialised.
 */
package oracle.assistants.dbca.plugin.managepatches;

import java.io.File;

import oracle.assistants.dbca.util.DBCAHome;

/**
 * ManagePatchesConstants - This class defines constants of ManagePatches plugin.
 **/
public class ManagePatchesConstants
{
   public static final String TOOL_NAME = "DBCA";
   public static final int USERNAME_MAX_LENGTH = 254;
   public static final int CSI_NUMBER_MAX_LENGTH = 256;
   public static final String AVAILABLE = "AVAILABLE";
   public static final String PUBLIC_KEY = "PUBLIC_KEY";
   public static final String PRIVATE_KEY = "PRIVATE_KEY";
   public static final String API_KEY = "API_KEY";
   public static final String EMAIL_PATTERN = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$";
   /**
    * This is evaluated at class initialisation from DBCAHome's Oracle base, so with "/" as
    * separator and base B it is B/admin/patchplanner/wallet.
    */
   public static final String MANAGE_PATCHES_WALLET_LOCATION =
           DBCAHome.getInstance().getOracleBase() + File.separator + "admin" + File.separator +
                   "patchplanner" + File.separator + "wallet";

   /**
    * Parameters for REST call
    */
   public static final String PATCH_PLANNER_END_POINT = "https://transport.oracle.com";
   public static final String PATH_PLANNER_VERSION_V1 = "v1";
   public static final String PATH_PLANNER_VERSION_V2 = "v2";
   /**
    * Used when PATCHPLANNER_VERSION is unset or empty; getPatchPlannerVersion lowercases any
    * override before it fills the %s below.
    */
   public static final String PATH_PLANNER_DEFAULT_VERSION = PATH_PLANNER_VERSION_V2;
   /**
    * The %s is the version, so "v2" gives "/v2/patchplanner/registration". The requests path
    * additionally gets "/" plus the request ID appended when an ID is known.
    */
   public static final String REGISTRATION_URI            = "/%s/patchplanner/registration";
   public static final String CHECK_PATCH_STATUS_URI      = "/%s/patchplanner/requests";
   public static final String PING_URI                    = "/%s/ping";
   /**
    * JSON keys are matched exactly, so each name's spelling and case must match the service's
    * JSON.
    */
   public static final String JSON_RESPONSE_ELEMENT_PROPERTY   = "responseElement";
   public static final String JSON_RESPONSE_IMAGE_PROPERTY     = "image";
   public static final String JSON_IMAGE_URL_PROPERTY          = "url";
   public static final String JSON_IMAGE_SHA256SUM_PROPERTY    = "sha256Checksum";
   public static final String JSON_IMAGE_SHA512SUM_PROPERTY    = "sha512Checksum";
   public static final String JSON_SIZE_PROPERTY               = "size";
   public static final String APIKEY_PROPERTY                  = "apiKey";
   public static final String JSON_REQUEST_STATUS_PROPERTY    = "requestStatus";
   public static final String INSTALLED_SOFTWARE_PROPERTY     = "installedSoftwareHealth";
   public static final String RECOMMENDED_SOFTWARE_PROPERTY   = "recommendedSoftwareInfo";
   public static final String JSON_RESPONSE_PROPERTY           = "response";
   public static final String JSON_REQUEST_ID_PROPERTY         = "requestID";
   public static final String JSON_STATUS_PROPERTY             = "status";
   public static final String JSON_COMMENT_PROPERTY            = "comment";
   public static final String JSON_VERSION_PROPERTY            = "version";
   public static final String JSON_VALUE_PROPERTY              = "value";

   /**
    * Read by getPatchPlannerEndPoint and getPatchPlannerVersion; an unset or empty variable falls
    * back to the defaults above.
    */
   public static final String PATCHPLANNER_ENDPOINT_ENV_VAR   = "PATCHPLANNER_ENDPOINT";
   public static final String PATCHPLANNER_VERSION_ENV_VAR    = "PATCHPLANNER_VERSION";

   /**
    * Parameters for response message
   */
   public static final String DOWNLOAD_GOLDIMAGE_MESSAGE = "{\n"+
         "\"imageDownloadLocation\": \"%s\"\n"+
         ",\"status\": \"%s\"}";

   /**
    * The three placeholders take software health, comment and recommended version, in that order.
    * A value containing an unescaped quote would make the output invalid JSON.
    */
   public static final String CHECKPATCH_STATUS_SUMMARY = "{\n"+
         "\"softwareHealth\": \"%s\"\n"+
         ",\"comment\": \"%s\"\n"+
         ",\"recommendedVersion\": \"%s\"\n" +
         "}";

   /**
    * Same as the status summary, with the image URL as a fourth placeholder.
    */
   public static final String GENERATE_GOLD_IMAGE_SUMMARY = "{\n"+
           "\"softwareHealth\": \"%s\"\n"+
           ",\"comment\": \"%s\"\n"+
           ",\"recommendedVersion\": \"%s\"\n" +
           ",\"imageURL\": \"%s\"\n" +
           "}";

   /**
    * Has no placeholders, so it can be emitted without formatting.
    */
   public static final String GET_STATUS_DEFAULT_MESSAGE = "{\n"+
         "\"Message\": \"Response is not available yet, try again after sometime.\"\n"+
         "}";

    /**
     * Begins with a comma so it can follow the platform entry in systemInfo, giving
     * ,"cluster":"name"; passing an empty string there omits the entry.
     */
    public static final String CLUSTER_JSON_PROPERTY = ",\"cluster\":\"%s\"";

    /**
     * Twelve placeholders in order: language code, country code, platform, extra systemInfo
     * fragment, update lag, apply frequency, recommendation area, notification level, version,
     * type, id and the installed-patch list body. The four policy slots are unquoted, so the
     * caller supplies complete JSON values.
     */
    public static final String SOFTWARE_GET_STATUS_REQUEST_PAYLOAD = "{\n"+
          "    \"requestType\": \"SoftwareGetStatus\",\n"+
          "    \"locale\": {\n"+
          "        \"langCode\": \"%s\",\n"+
          "        \"countryCode\": \"%s\"\n"+
          "    },\n"+
          "    \"globalElement\": {\n"+
          "        \"systemInfo\": {\n"+
          "            \"platform\": \"%s\"\n"+
          "             %s\n"+
          "        },\n"+
          "        \"policy\": {\n"+
          "            \"updateLag\": %s,\n"+
          "            \"applyFrequency\": %s,\n"+
          "            \"recommendationArea\": %s,\n"+
          "            \"notificationLevel\": %s\n"+
          "        }\n"+
          "    },\n"+
          "    \"requestElement\": [\n"+
          "        {\n"+
          "            \"installedSoftwareInfo\": {\n"+
          "                \"version\": \"%s\",\n"+
          "                \"type\": \"%s\"\n"+
          "            },\n"+
          "            \"id\": \"%s\",\n"+
          "            \"patchList\": {\n"+
          "                 \"installedPatches\": [\n"+
          "                     %s\n"+
          "                 ]\n"+
          "             }\n"+
          "        }\n"+
          "    ]\n"+
          "}";

    /**
     * Same order as the status payload, plus two more at the end: the body of
     * additionalRequestedPatches and the goldImage value, fourteen placeholders in all.
     */
    public static final String SOFTWARE_GET_STATUS_AND_RECOMMENDATION_REQUEST_PAYLOAD = "{\n"+
            "        \"requestType\": \"SoftwareGetStatusAndRecommendation\",\n"+
            "         \"locale\": {\n"+
            "            \"langCode\": \"%s\",\n"+
            "            \"countryCode\": \"%s\"\n"+
            "        }, \n"+
            "        \"globalElement\": {\n"+
            "            \"systemInfo\": {\n"+
            "                \"platform\": \"%s\"\n"+
            "                %s\n"+
            "            },\n"+
            "            \"policy\": {\n"+
            "                \"updateLag\": %s,\n"+
            "                \"applyFrequency\": %s,\n"+
            "                \"recommendationArea\": %s,\n"+
            "                \"notificationLevel\": %s\n"+
            "            }\n"+
            "        },\n"+
            "        \"requestElement\": [\n"+
            "            {\n"+
            "                \"installedSoftwareInfo\": {\n"+
            "                    \"version\": \"%s\",\n"+
            "                    \"type\": \"%s\"\n"+
            "                     \n"+
            "                },\n"+
            "                \"id\": \"%s\",\n"+
            "                \"patchList\": {\n"+
            "                     \"installedPatches\": [\n"+
            "                         %s\n"+
            "                     ],\n"+
            "                     \"additionalRequestedPatches\": [\n"+
            "                         %s\n"+
            "                     ]\n"+
            "                },\n"+
            "                \"goldImage\": \"%s\"\n"+
            "            }\n"+
            "        ]\n"+
            "}";

   /**
    * The placeholders are username, password, public key and tool name, in that order.
    */
   public static final String REGISTRATION_REQUEST_PAYLOAD =
           "{\"username\": \"%s\","+
                   "\"password\": \"%s\","+
                   "\"publicKey\":\"%s\","+
                   "\"toolName\":\"%s\"}";

   /**
    * Only the tool name is filled in, so a logged copy of the request contains none of the
    * credentials.
    */
   public static final String REGISTRATION_REQUEST_PAYLOAD_FOR_LOGGING =
           "{\"toolName\":\"%s\"}";
}
