/*
 * Prepares the manage-patches settings bean before a registration, a patch-status check or a
 * gold-image download runs. Each public entry point fills the ManagePatchesConfigSettings held by
 * the DBConfigToolSettings it is given. It sets the fixed wallet location and builds the full
 * service URI as getPatchPlannerEndPoint plus a path formatted with getPatchPlannerVersion. In
 * silent mode it also checks or prompts for passwords through DBCAPasswordsHelper. The status and
 * download paths install a fresh PluginExecutionResult and may copy the request ID from a Pilot
 * checkpoint first, because that ID becomes the URI's last path segment. All methods are static
 * and share no state except the logger.
 */
package oracle.assistants.dbca.plugin.managepatches;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManagePatchesConfigSettings;
import oracle.assistants.dbca.bean.PluginExecutionResult;
import oracle.assistants.dbca.bean.enums.ManagePatchesOperationType;
import oracle.assistants.dbca.bean.enums.PatchApplyFrequency;
import oracle.assistants.dbca.bean.enums.PatchUpdateLag;
import oracle.assistants.dbca.bean.enums.SoftwareType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.OracleHomeHelper;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.pilot.PilotCheckPointer;
import oracle.install.commons.pilot.bean.UserInfo;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.Version;

/**
 * InitializationUtil class having various initialization methods of manage patches plugin
 */
public class InitializationUtil
{
    private static Logger logger = Logger.getLogger(InitializationUtil.class.getName());

    /**
     * This method initialises the bean for registration request
     * @param dbConfigToolSettings DBConfigToolSettings instance
     */
    public static void manageRegistrationInitialization(DBConfigToolSettings dbConfigToolSettings)
    {
        // A null settings object makes the whole method a no-op: nothing is initialised and no
        // error is raised.
        if (null != dbConfigToolSettings)
        {
            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            if (null == dbSettings) {
                dbConfigToolSettings.getDbConfigSettings().setDbSettings(dbSettings);
            }

            String version = getPatchPlannerVersion();
            // With version "v2" this gives "/v2/patchplanner/registration", which
            // initializePatchPlannerRequestURI prefixes with the endpoint.
            String serviceUri = String.format(ManagePatchesConstants.REGISTRATION_URI, version);
            initializePatchPlannerRequestURI(managePatchesConfigSettings, serviceUri);

            // A UIType of NONE counts as silent mode. Only then is the SSO password checked, and
            // only for the REGISTER_USER operation.
            boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
            if (isSilent && managePatchesConfigSettings != null && managePatchesConfigSettings.getManagePatchesOperationType() == ManagePatchesOperationType.REGISTER_USER)
            {
                //validate password for SSO id in silent mode
                DBCAPasswordsHelper.checkAndPromptSSOUserPassword(dbConfigToolSettings);
            }
            // The proxy password step runs for every operation type; promptProxyUserPassword
            // applies its own silent-mode and proxy-user conditions.
            promptProxyUserPassword(dbConfigToolSettings);
            setWalletLocation(managePatchesConfigSettings);
        }
    }

    /**
     * Used to get the version of PatchPlanner
     * @return patchplanner version
     */
    public static String getPatchPlannerVersion() {
        // An empty variable is treated the same as an unset one and falls back to the default
        // version.
        String version = System.getenv(ManagePatchesConstants.PATCHPLANNER_VERSION_ENV_VAR);
        if ((null == version) || version.isEmpty()) {
            version = ManagePatchesConstants.PATH_PLANNER_DEFAULT_VERSION;
        }
        // Lowercasing lets a value such as "V1" produce the same path segment "v1" as the
        // constant.
        return version.toLowerCase();
    }

    /**
     * It initialises bean for CheckPatchStatus
     * @param dbConfigToolSettings dbConfigToolSettings
     * @throws AssistantException
     */
    public static void patchStatusInitialization(DBConfigToolSettings dbConfigToolSettings)
            throws AssistantException
    {
        // A null settings object makes the method a no-op.
        if (null != dbConfigToolSettings)
        {
            PluginExecutionResult pluginExecutionResult = new PluginExecutionResult();
            // A new result object replaces any earlier one, so no outcome from a previous run
            // carries over.
            dbConfigToolSettings.setPluginExcetutionResult(pluginExecutionResult);
            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();

            DBCAHome oracleHome = DBCAHome.getInstance();

            // get PSU Version
            Version currentVersion = OracleHomeHelper.getInstance().getPatchVersion(oracleHome.getHome(), null);

            // Without a detectable patch version the check cannot run, so it fails with
            // UNABLE_TO_DETECT_RU_VERSION_ERR naming the home path. Otherwise the version's string
            // form is stored as the current RU version.
            if (null == currentVersion)
            {
                logger.log(Level.SEVERE, "Unable to detect the current OH version.");
                throw new AssistantException(DBCAErrorCode.UNABLE_TO_DETECT_RU_VERSION_ERR, new Object[]{oracleHome.getHome()});
            }
            managePatchesConfigSettings.setCurrentRUVersion(currentVersion.toString());
            logger.log(Level.INFO, "Current OH Version: " + currentVersion);

            setWalletLocation(managePatchesConfigSettings);

            // The checkpoint is consulted only when a sessionID argument was passed. Because
            // loadLatestCheckPoint is false here, an unparsable or non-positive session ID then
            // throws, unless a request ID is already known.
            if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sessionID"))
            {
                // check-patch-status invoked by pilot
                loadFromCheckPoint(dbConfigToolSettings, false, "check_patch_status");
            }

            String version = getPatchPlannerVersion();
            String serviceUri = String.format(ManagePatchesConstants.CHECK_PATCH_STATUS_URI, version);

            // This must follow the checkpoint load, since that load may set the request ID. For
            // example, ID 0 gives "/v2/patchplanner/requests", and ID 42 gives
            // "/v2/patchplanner/requests/42".
            if (managePatchesConfigSettings.getRequestID() <= 0L) {
                initializePatchPlannerRequestURI(managePatchesConfigSettings, serviceUri);
            } else {
                initializePatchPlannerRequestURI(managePatchesConfigSettings, serviceUri + "/" + managePatchesConfigSettings.getRequestID());
            }
            // A missing update lag, or one whose value is empty, defaults to LATEST.
            if ((null == managePatchesConfigSettings.getUpdateLag()) ||
                    managePatchesConfigSettings.getUpdateLag().getUpdateLagValue().isEmpty())
                managePatchesConfigSettings.setUpdateLag(PatchUpdateLag.LATEST);
            // A missing apply frequency defaults to QUARTERLY.
            if ((null == managePatchesConfigSettings.getApplyFrequency()) ||
                    managePatchesConfigSettings.getApplyFrequency().name().isEmpty())
                managePatchesConfigSettings.setApplyFrequency(PatchApplyFrequency.QUARTERLY);

            // The software type and the platform are overwritten on every call, whatever the
            // caller supplied.
            managePatchesConfigSettings.setSoftwareType(SoftwareType.DB);
            managePatchesConfigSettings.setPlatformID(PlatformInfo.getInstance().getCurrentPlatform());
            promptProxyUserPassword(dbConfigToolSettings);
        }
    }

    /**
     * It initialises bean for DownloadGoldImage
     * @param dbConfigToolSettings dbConfigToolSettings
     * @throws AssistantException
     */
    public static void downloadGoldImageInitialization(DBConfigToolSettings dbConfigToolSettings)
            throws AssistantException
    {
        // A null settings object makes the method a no-op.
        if (null != dbConfigToolSettings)
        {
            PluginExecutionResult pluginExecutionResult = new PluginExecutionResult();
            dbConfigToolSettings.setPluginExcetutionResult(pluginExecutionResult);
            ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();

            setWalletLocation(managePatchesConfigSettings);

            // without a session-id the latest checkpoint is used
            boolean loadLatestCheckPoint = !(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sessionID"));
            // Unlike the status check, the checkpoint step always runs here. When no sessionID
            // argument is given, it is allowed to use the latest checkpoint of generate_gold_image
            // with session ID 0.
            loadFromCheckPoint(dbConfigToolSettings, loadLatestCheckPoint, "generate_gold_image");

            String version = getPatchPlannerVersion();
            String serviceUri = String.format(ManagePatchesConstants.CHECK_PATCH_STATUS_URI, version);

            // The request ID is appended unconditionally, whatever its value, so it must already
            // be on the bean or come from the checkpoint; ID 42 gives ".../requests/42".
            initializePatchPlannerRequestURI(managePatchesConfigSettings, serviceUri + "/" + managePatchesConfigSettings.getRequestID());
            promptProxyUserPassword(dbConfigToolSettings);
        }
    }

    /**
     * It initialises PatchPlannerURI
     * @param managePatchesConfigSettings managePatchesConfigSettings
     * @param uri http uri of patchplanner
     */
    private static void initializePatchPlannerRequestURI(ManagePatchesConfigSettings managePatchesConfigSettings, String uri)
    {
        String patchPlannerEndpoint = getPatchPlannerEndPoint();
        // This is plain concatenation, and every path constant starts with "/", so an endpoint
        // override that ends in a slash produces a double slash.
        managePatchesConfigSettings.setPatchPlannerURI(patchPlannerEndpoint + uri);
    }

    /**
     * gets the UpdateAdvisor URL
     * @return PatchPlanner EndPoint
     */
    public static String getPatchPlannerEndPoint()
    {
        String endPoint = System.getenv(ManagePatchesConstants.PATCHPLANNER_ENDPOINT_ENV_VAR);
        // As with the version, an empty value counts as unset. The chosen endpoint is logged at
        // INFO on every call.
        if ((null == endPoint) || endPoint.isEmpty())
        {
            //custom env variable not found and hence override with default endpoint
            endPoint = ManagePatchesConstants.PATCH_PLANNER_END_POINT;
        }
        logger.log(Level.INFO, "Oracle Update Advisor url: " + endPoint);

        return endPoint;
    }

    /**
     * Gets the requestID and Download URL from checkPointFile.
     * @param dbConfigToolSettings DBConfigToolSettings
     */
    private static void loadFromCheckPoint(DBConfigToolSettings dbConfigToolSettings,
                                           boolean loadLatestCheckPoint, String pluginName)
            throws AssistantException {
        // A null settings object makes the method a no-op.
        if (null != dbConfigToolSettings)
        {
            long patchPlannerRequestID = dbConfigToolSettings.getManagePatchesConfigSettings().getRequestID();
            String sessionIDFromCmd = AssistantApplicationHelper.getArgValueFromCmdOrRsp("sessionID");
            long dbcaSessionID = 0L;
            // The session ID is trimmed before parsing, so " 17 " gives 17. A non-numeric value
            // such as "abc" is logged as a warning and leaves the ID at 0, the same as passing
            // nothing.
            if ((null != sessionIDFromCmd) && (!sessionIDFromCmd.isEmpty()))
            {
                try
                {
                    dbcaSessionID = Long.parseLong(sessionIDFromCmd.trim());
                }
                catch (NumberFormatException e)
                {
                    logger.log(Level.WARNING, "Incorrect dbca session-id.",e);
                }
            }

            // The checkpoint is read only when the bean has no positive request ID and no
            // requestID argument was given; otherwise the method changes nothing.
            if ((patchPlannerRequestID <= 0L) && !(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("requestID")))
            {
                // When the latest checkpoint may not be used, a session ID of 0 or less (absent,
                // unparsable or negative) fails with INCORRECT_DBCA_SESSION_ID_ERR carrying that
                // ID.
                if ((!loadLatestCheckPoint) && (dbcaSessionID <= 0L))
                {
                    // latest checkpoint can't be used and no valid session-id
                    logger.log(Level.SEVERE, "Do not use latest checkpoint.");
                    throw new AssistantException(AssistantErrorCode.INCORRECT_DBCA_SESSION_ID_ERR, new Object[]{dbcaSessionID});
                }
                else
                {
                    //if request-id not present then look for it from CheckPointFile.
                    logger.log(Level.INFO, "Loading Oracle Update Advisor request-id from checkpoint file."
                            + "Pilot session-id: " + dbcaSessionID);
                    UserInfo userInfo = new UserInfo();
                    // The checkpoint is looked up for the operating-system user running the
                    // process, taken from the user.name property.
                    userInfo.setName(System.getProperty("user.name"));
                    try
                    {
                        File checkPointFile = PilotCheckPointer.getInstance().getLastCheckPointFile(userInfo, dbcaSessionID, pluginName);
                        // A missing checkpoint file leaves the bean unchanged without any error,
                        // and so does a null object at the next check.
                        if ((null != checkPointFile) && (checkPointFile.exists()))
                        {
                            logger.log(Level.INFO, checkPointFile.getAbsolutePath() + " exists.");
                            DBConfigToolSettings generateGoldImageDbConfigToolSettings = (DBConfigToolSettings)PilotCheckPointer.getInstance().getObjectFromLastCheckPoint(userInfo, dbcaSessionID, pluginName, DBConfigToolSettings.class);
                            if (null != generateGoldImageDbConfigToolSettings)
                            {
                                long generateGoldImageRequestId = generateGoldImageDbConfigToolSettings.getManagePatchesConfigSettings().getRequestID();
                                logger.log(Level.INFO, "Loaded bean from checkpoint file.Request-id: " + generateGoldImageRequestId);
                                // The request ID is copied from the checkpoint whichever plugin
                                // name was passed.
                                dbConfigToolSettings.getManagePatchesConfigSettings().setRequestID(generateGoldImageRequestId);
                                String downloadUrl = generateGoldImageDbConfigToolSettings.getManagePatchesConfigSettings().getDownloadURL();
                                // The download URL, checksum type and checksum are copied
                                // together, and only from a generate_gold_image checkpoint with a
                                // non-empty URL, so the three values stay consistent.
                                if ((null != downloadUrl) && (!downloadUrl.isEmpty()) && pluginName.equalsIgnoreCase("generate_gold_image"))
                                {
                                    logger.log(Level.INFO, "Got download url from generate_gold_image check point.");
                                    dbConfigToolSettings.getManagePatchesConfigSettings().setDownloadURL(downloadUrl);
                                    dbConfigToolSettings.getManagePatchesConfigSettings().setCheckSumType(generateGoldImageDbConfigToolSettings.getManagePatchesConfigSettings().getCheckSumType());
                                    dbConfigToolSettings.getManagePatchesConfigSettings().setCheckSum(generateGoldImageDbConfigToolSettings.getManagePatchesConfigSettings().getCheckSum());
                                }
                            }
                        }
                    }
                    catch (PilotException e)
                    {
                        logger.log(Level.SEVERE, "Failed to get the Oracle Update Advisor request id or download URL from checkpoint file." + e);
                        // The PilotException is kept as the cause of the AssistantException that
                        // is thrown.
                        throw new AssistantException(e,DBCAErrorCode.FAILED_TO_LOAD_PATCH_PLANNER_REQUEST_ID_ERR, new Object[0]);
                    }
                }
            }
        }
    }

    /**
     * This method prompts for proxy user password, if not passed already.
     * @param dbConfigToolSettings dbConfigToolSettings
     */
    private static void promptProxyUserPassword(DBConfigToolSettings dbConfigToolSettings)
    {
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        ManagePatchesConfigSettings managePatchesConfigSettings = dbConfigToolSettings.getManagePatchesConfigSettings();
        // Prompting happens only in silent mode and only when a non-empty proxy user name is set.
        // The settings object itself is not null-checked here; every caller calls this only after
        // its own null check.
        if (isSilent && managePatchesConfigSettings != null && null != managePatchesConfigSettings.getProxyUserName()
                && !managePatchesConfigSettings.getProxyUserName().isEmpty()) {
            DBCAPasswordsHelper.checkAndPromptProxyUserPassword(dbConfigToolSettings);
        }
    }

    private static void setWalletLocation(ManagePatchesConfigSettings managePatchesConfigSettings)
    {
        // Set the wallet location
        managePatchesConfigSettings.setWalletLocation(ManagePatchesConstants.MANAGE_PATCHES_WALLET_LOCATION);
        logger.log(Level.INFO, "Wallet location :" + ManagePatchesConstants.MANAGE_PATCHES_WALLET_LOCATION);
    }
}
