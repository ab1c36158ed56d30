package oracle.assistants.dbca.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.SecureCommandExecutor;
import oracle.install.commons.pilot.bean.ExecutionResult;

/**
 * Helper class to configure TDE with OKV 
 */
public class TDEOKVHelper {
    
    private static final String OKVUTIL_LIST_COMMAND = "%s/bin/okvutil list";

    private static final String UPLOAD_TO_OKV_WALLET_COMMAND =
        "%s upload -o -t WALLET -l %s -g %s";
    
    private static final String DOWNLOAD_FROM_OKV_WALLET_ON_SERVER =
     "%s download -l %s -t WALLET -g %s";


    private static Logger logger =
        Logger.getLogger(TDEOKVHelper.class.getName());

    private static TDEOKVHelper tdeOKVHelper;

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private TDEOKVHelper() {
    }
    
    public static TDEOKVHelper getInstance(){
        if (null == tdeOKVHelper)
            tdeOKVHelper = new TDEOKVHelper();
        
        return tdeOKVHelper;
    }

    /**
     * Same check with a null node.
     */
    public boolean isOKVWalletAccessible(String okvHomeLocation,
        String OKVEndpointPassword) throws AssistantException {
        return isOKVWalletAccessible(okvHomeLocation,
        OKVEndpointPassword, null);
    }

    /**
     * Executes okvutil list command to check whether OKV server is accessible or not 
     * @param okvHomeLocation   OKV home location
     * @param OKVEndpointPassword   OKV end point password without encryption
     * @param node the node to execute command on
     * @return true if the okvutil list command succeeded
     * @throws AssistantException
     */
    public boolean isOKVWalletAccessible(String okvHomeLocation,
        String OKVEndpointPassword, String node) throws AssistantException {
        
        
        SecureCommandExecutor commandExecutor =
            SecureCommandExecutor.getInstance();

        ExecutionResult result = null;
        // Each key is a prompt pattern and its value the reply supplied for it. The LinkedHashMap
        // keeps the prompts in insertion order.
        LinkedHashMap<String, String> stdIns =
            new LinkedHashMap<String, String>();
        // Populate the stdin details
        stdIns.put("Enter Oracle Key Vault endpoint password:.*",
                   OKVEndpointPassword);

        try {
            // Builds the path with a literal "/bin/okvutil", while upload and download use
            // File.separator through getOKVUTILFromOKVHOmeLocation.
            result =
                    commandExecutor.run(String.format(OKVUTIL_LIST_COMMAND, okvHomeLocation), stdIns, null, node);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Exception while listing the wallet contents using okvutil " 
                        + e.getMessage(), e);
            // Wraps the original exception with OKVUTIL_LIST_FAILURE_ERR and no message arguments.
            throw new AssistantException(e, DBCAErrorCode.OKVUTIL_LIST_FAILURE_ERR, new Object[] { });
        }
        // Success requires both isSuccess and exit code 0. A null or failed result returns false,
        // while a failure to execute throws. Callers can therefore tell an unreachable command
        // from a negative result.
        if (result != null) {
            if (result.isSuccess() && result.getExitCode() == 0) {
                logger.log(Level.INFO, "okvutil list command completed successfully");
                return true;
            }
        }
        
        return false;
    }
    
    
    /**
     * Uploads the contents of the local wallet to the OKV server wallet location specified
     * @param okvHomeLocation OKV Home location
     * @param OKVEndpointPassword OKV End point password without encryption
     * @param sourceWalletPassword Source wallet password
     * @param okvWalletName OKV wallet name
     * @param walletLocation Wallet location on the local drive, where the contents should be uploaded to OKV server
     * @return true if the upload succeeded
     * @throws AssistantException
     */
    public boolean uploadToOKVWallet(String okvHomeLocation, 
        String OKVEndpointPassword,String sourceWalletPassword, String okvWalletName, String walletLocation) 
                throws AssistantException {
        
         SecureCommandExecutor commandExecutor =
            SecureCommandExecutor.getInstance();

        ExecutionResult result = null;
        LinkedHashMap<String, String> stdIns =
            new LinkedHashMap<String, String>();

        // Populate the stdin details
        stdIns.put("Enter Oracle Key Vault endpoint password:.*",
                   OKVEndpointPassword);
        stdIns.put("Enter source wallet password:.*",
                   sourceWalletPassword);

        // Template order: okvutil path, local wallet location (-l), OKV wallet name (-g).
        String command = 
            String.format(UPLOAD_TO_OKV_WALLET_COMMAND, getOKVUTILFromOKVHOmeLocation(okvHomeLocation), 
                            walletLocation, okvWalletName);

        // Only the command line is logged. Passwords travel only in stdIns, which is never logged.
        logger.log(Level.INFO, "upload to OKV Wallet command: " + command);
        try {
            // Uses the two-argument run, with no node, unlike the list check.
            result =
                    commandExecutor.run(command, stdIns);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Exception while uploading the local wallet files to OKV server wallet  " 
                        + e.getMessage(), e);
            throw new AssistantException(e, DBCAErrorCode.UPLOAD_TO_OKV_WALLET_FAILURE_ERR, new Object[] { });
        }
        if (result != null) {
            if (result.isSuccess() && result.getExitCode() == 0) {
                logger.log(Level.INFO, "Successfully uploaded the local wallet files to OKV server wallet");
                return true;
            }
        }
        
        return false;
    }

    /**
     * Downloads the content of the OKV server wallet to the given local Directory
     * @param okvHomeLocation Location of OKV Home
     * @param OKVEndpointPassword ENdpoint password of OKV
     * @param tdeWalletPassword wallet password of TDE Wallet
     * @param okvWalletName Name of OKV Wallet
     * @param downloadLocation Local server directory where you want the okv wallet to be
     *                         downloaded
     * @return true if the download succeeded
     * @throws AssistantException
     */
    public boolean downloadContentsFromOKVWalletOnServer(String okvHomeLocation, 
        String OKVEndpointPassword,String tdeWalletPassword, String okvWalletName, String downloadLocation) 
                throws AssistantException {
        
         SecureCommandExecutor commandExecutor =
            SecureCommandExecutor.getInstance();

        ExecutionResult result = null;
        LinkedHashMap<String, String> stdIns =
            new LinkedHashMap<String, String>();

        // Populate the stdin details
        stdIns.put("Enter Oracle Key Vault endpoint password:.*",
                   OKVEndpointPassword);
        // The same TDE wallet password answers both the new-password prompt and the confirm
        // prompt.
        stdIns.put("Enter new wallet password (<enter> for auto-login):.*",
                   tdeWalletPassword);
        stdIns.put("Confirm new wallet password:.*",
                    tdeWalletPassword);

        String command = 
            String.format(DOWNLOAD_FROM_OKV_WALLET_ON_SERVER, getOKVUTILFromOKVHOmeLocation(okvHomeLocation), 
                            downloadLocation, okvWalletName);

        logger.log(Level.INFO, "Executing okvutil download command: " + command);
        try {
            result =
                    commandExecutor.run(command, stdIns);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Exception while downloading the contents of the OKV server wallet - " 
                        + e.getMessage(), e);
            // The wallet name and download location are passed as message arguments for the error
            // text.
            throw new AssistantException(e, DBCAErrorCode.DOWNLOAD_FROM_OKV_WALLET_FAILURE_ERR, 
                    new Object[] { okvWalletName, downloadLocation });
        }
        if (result != null) {
            if (result.isSuccess() && result.getExitCode() == 0) {
                logger.log(Level.INFO, "Successfully downloaded the contents from the OKV server wallet");
                return true;
            }
        }
        
        return false;
    }

    /**
     * Returns the TDE wallet location from the OKV Home Location.
     * If OKV Home Location is /opt/oracle/cloud/DBService/okv_home/okv
     * then the returned wallet location will be 
     * /opt/oracle/cloud/DBService/okv_home/tde
     * 
     * @param okvHomeLocation
     * @return the TDE wallet location
     */
    public static String getTDEWalletLocationFromOKVHOmeLocation(String okvHomeLocation) {        
        // getAbsoluteFile resolves a relative home against the working directory before the parent
        // is taken, so a one-segment home such as "okv" still has a parent.
        File file = new File(okvHomeLocation);
        return  file.getAbsoluteFile().getParent() + File.separator + "tde";
    }


    /**
     * Returns the okvutil from the OKV Home Location.
     * If OKV Home Location is /opt/oracle/cloud/DBService/okv_home/okv
     * then the returned okvutil location will be 
     * /opt/oracle/cloud/DBService/okv_home/okv/bin/okvutil
     * 
     * @param okvHomeLocation
     * @return the okvutil location
     */
    public static String getOKVUTILFromOKVHOmeLocation(String okvHomeLocation) {        
        // Plain concatenation without normalization, so a home ending in a separator gives a
        // doubled separator.
        return  okvHomeLocation + File.separator + "bin" + File.separator + "okvutil";
    }

    /**
     * Returns the default okv home location
     * 
     * @param dbName
     * @return the default okv home location
     */
    public static String getDefaultOKVHOmeLocation(String dbName) {        
        // For example, Oracle base /u01/app/oracle and dbName orcl give
        // /u01/app/oracle/admin/orcl/okv_home/okv.
        return 
                DBCAHome.getInstance().getOracleBase() + 
                File.separator + "admin" + 
                File.separator + 
                dbName +
                File.separator + "okv_home" + 
                File.separator + 
                "okv"; 
    }


    /**
     * Sets the TDE wallet root in the DBSettings to the parent of the OKV home location,
     * if the OKV home location is provided and the TDE wallet root is not
     * @param okvConfigSettings
     * @param targetDbSettings
     */
    public static void initializeOKVPaths(OKVConfigSettings okvConfigSettings, DBSettings targetDbSettings) {
        
        logger.log(Level.INFO, "configureOKVPaths during DuplicateDatabaseAction");
        
        String okvHomeLocation = okvConfigSettings.getOKVHomeLocation();
        String tdeWalletRoot = targetDbSettings.getTdeWalletRoot();
        
        logger.log(Level.INFO, "OKV home location: " + okvHomeLocation);
        logger.log(Level.INFO, "TDE wallet root: " + tdeWalletRoot);
        
        boolean okvHomeProvided = false;
        boolean tdeWalletRootProvided = false;
        
        if (okvHomeLocation != null && !okvHomeLocation.isEmpty()) {
            okvHomeProvided = true;
        }
        
        if (tdeWalletRoot != null && !tdeWalletRoot.isEmpty()) {
            tdeWalletRootProvided = true;
        }

        // An existing wallet root is never overwritten. The root becomes the home's parent, for
        // example .../okv_home/okv gives .../okv_home. getParent is taken without resolving, so a
        // one-segment relative home gives null.
        if (okvHomeProvided && !tdeWalletRootProvided) {
            targetDbSettings.setTdeWalletRoot(new File(okvHomeLocation).getParent());
            logger.log(Level.INFO, "TDE wallet root location set to OKV Home location");
        }            
    }

}
