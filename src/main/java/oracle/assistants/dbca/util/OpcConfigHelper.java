package oracle.assistants.dbca.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.resource.AssistantBaseErrorCode;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OpcConfigSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.assistants.dbca.validator.extsupport.TemplateMgmtCheck;
import oracle.install.commons.base.driver.common.SetupDriverException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleSecretStoreException;
import oracle.security.pki.OracleWallet;

/**
 * The purpose of the <code>OpcConfigHelper</code> class is to
 * provide functionality required for opc configuration
 * 
 */

public class OpcConfigHelper{
    private static final Logger logger = Logger.getLogger(OpcConfigHelper.class.getName());
    private static final String encFileExt = ".enc";
    private static String templateNameInOss;


/**
* This method reads the passwords provided through the OPC wallet.
 * 
 * @param dbConfigToolSettings
 * @param dbConfigSettings
 * @param dbSettings
 */
    public static void processOpcWallet(DBConfigToolSettings dbConfigToolSettings, DBConfigSettings dbConfigSettings, DBSettings dbSettings)throws SetupDriverException{
        // Each level of settings may be absent; if any is null, nothing is read.
        if (dbConfigSettings!=null) {
            RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
            if (rmanConfigSettings != null) {
                OpcConfigSettings opcConfigSettings = rmanConfigSettings.getOpcConfigSettings();
                if(opcConfigSettings != null){
                    String walletLocation = opcConfigSettings.getOpcWalletLocation();
                    Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                    String walletName = resource.getString("OPC","OPC* ");
                     // The location is validated before any attempt to open the wallet.
                     AssistantConfigDriver.validateWalletLocation(walletLocation, walletName);
                     loadPasswordfromOpcWallet(dbConfigToolSettings, dbSettings, walletLocation);
                }
            }
        }
    }
    
/**
 * This method reads the passwords provided through the OPC wallet.
 * 
 * @param dbConfigToolSettings
 * @param dbSettings
 * @param walletLocation
 */
    public static void loadPasswordfromOpcWallet( DBConfigToolSettings dbConfigToolSettings,
                                     DBSettings dbSettings, String walletLocation){
        // An auto-login wallet needs no password, so walletPassword stays null and the wallet is
        // opened without one.
        boolean isAutologinWallet = DBConfigDriverHelper.isAutoLoginEnabledWallet(walletLocation);
        String walletPassword=null;
        boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE);
        if(!isAutologinWallet){
            // In silent mode the password is checked and prompted for before it is read from
            // dbSettings. In interactive mode it is expected to be set already.
            if (isSilent) {
                DBCAPasswordsHelper.checkAndPromptOpcWalletPassword(dbConfigToolSettings);
            }
            walletPassword = dbSettings.getPassword(PasswordType.OPC_WALLET_PASSWORD);               
        }
        // At this point we know what wallet type we are working with 
        // so its time to extract the passwords
        readOpcCredentialsFromWallet(dbConfigToolSettings.getDbConfigSettings(), walletLocation, walletPassword);
    }

    
    /**
     * Reads the OPC user name and OPC password from the wallet and stores them
     * in the given settings. Without a wallet password the wallet is opened as
     * an auto login wallet.
     * 
     * @param  dbConfigSettings
     * @param  walletLocation
     * @param  walletPassword
     */
    public static void readOpcCredentialsFromWallet(DBConfigSettings dbConfigSettings, String walletLocation, String walletPassword){
        if(walletLocation!=null && !walletLocation.isEmpty()){
            logger.log(Level.INFO, "Wallet location: "+walletLocation);
            // A null or empty password means the wallet is opened as an auto-login wallet.
            if (walletPassword ==null || walletPassword.isEmpty()) {
                logger.log(Level.INFO, "Wallet password is empty. Will attempt to open an auto login wallet");
            }
            OracleWallet wallet;
            try{
                wallet = new OracleWallet();
                if(walletPassword != null && !walletPassword.isEmpty()){
                    wallet.open(walletLocation, walletPassword.toCharArray());
                }else{
                    wallet.open(walletLocation, null); // Opening an auto-login wallet requires no password
                }
                OracleSecretStore store= wallet.getSecretStore();
                if(store!=null){
                    
                    //Set the OPC user name if it is present.
                    char[] opcUserName = store.getSecret("oracle.security.client.username1");
                    // Empty or absent secrets are ignored, so previously set values are kept.
                    if ((opcUserName != null) && (opcUserName.length > 0)) {
                        // set the opc user name
                        RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
                        // Requires RMAN and OPC settings to be present in dbConfigSettings. Only
                        // the caller checks this.
                        OpcConfigSettings opcConfigSettings = rmanConfigSettings.getOpcConfigSettings();
                        opcConfigSettings.setOpcUser(new String(opcUserName));
                    }
                    
                    DBSettings dbSettings = dbConfigSettings.getDbSettings();
                    // Set the Opc Password if present
                    char[] opcPwd = store.getSecret(PasswordType.OPC_PASSWORD.getWalletEntryName());
                    if ((opcPwd != null) && (opcPwd.length > 0)) {
                        dbSettings.setPassword(PasswordType.OPC_PASSWORD, new String(opcPwd));
                    }
                    
                }else{
                    logger.log(Level.WARNING, "Wallet store is empty, unable to read passwords from wallet");
                }
            }catch(java.io.IOException e){
                logger.log(Level.WARNING,"Exception opening wallet - "+e.getMessage());
            }catch(OracleSecretStoreException se){
                logger.log(Level.WARNING,"Exception reading passwords from wallet - "+se.getMessage());
           }
        }else{
            logger.log(Level.WARNING, "Wallet location is empty. Unable to read passwords from Wallet.");
        }
    }
    
    
    
    
    /**
     * Reads the opc host, proxy, container and wallet location from the opc config file
     * and stores them in the OpcConfigSettings object.
     *
     * @param opcConfigSettings opc config settings
     * @throws AssistantException if the config file cannot be read
     */
    public static void readOpcConfigFile(OpcConfigSettings opcConfigSettings) throws AssistantException {
        if (opcConfigSettings != null) {
            String opcConfigFile = opcConfigSettings.getOpcConfigFile();
            // A missing or unnamed config file only logs a warning. No exception is thrown and the
            // settings stay unchanged.
            if (opcConfigFile != null && !opcConfigFile.isEmpty() && new File(opcConfigFile).exists()) {
                try {

                    String opcHostKey = PreferenceHelper.getProperty("oracle.assistants.dbca.opcHost");
                    opcHostKey = (opcHostKey == null || opcHostKey.isEmpty()) ? "OPC_HOST" : opcHostKey;
                    String opcProxyKey = PreferenceHelper.getProperty("oracle.assistants.dbca.opcProxy");
                    opcProxyKey = (opcProxyKey == null || opcProxyKey.isEmpty()) ? "OPC_PROXY" : opcProxyKey;
                    String opcContainerKey = PreferenceHelper.getProperty("oracle.assistants.dbca.opcContainer");
                    opcContainerKey =
                        (opcContainerKey == null || opcContainerKey.isEmpty()) ? "OPC_CONTAINER" : opcContainerKey;
                    String opcWalletKey = PreferenceHelper.getProperty("oracle.assistants.dbca.opcWallet");
                    opcWalletKey =  (opcWalletKey == null || opcWalletKey.isEmpty()) ?  "OPC_WALLET" :opcWalletKey ;
                    
                    try (BufferedReader reader = new BufferedReader(new FileReader(opcConfigFile))) {
                    String line = null;
                    if (reader != null) {
                        while ((line = reader.readLine()) != null) {
                            // indexOf("=") > 0 skips lines with no '=' and lines that start with
                            // '='. Blank lines are skipped as well.
                            if (line != null && line.trim().length() > 0 && line.indexOf("=") > 0) {
                                String[] keyValuePair = line.split("=");
                                String key = keyValuePair[0].trim();
                                // split drops trailing empty strings, so a line such as
                                // "OPC_HOST=" yields one element and this index throws. Every
                                // matching line must have a non-empty value.
                                String value = keyValuePair[1].trim();

                            
                                // Keys are matched ignoring case. The key names come from
                                // preferences, and OPC_HOST, OPC_PROXY, OPC_CONTAINER and
                                // OPC_WALLET are used when a preference is unset or empty. When a
                                // key repeats, the last line wins.
                                if (key.equalsIgnoreCase(opcHostKey)) {
                                    opcConfigSettings.setOpcHost(value);
                                } else if (key.equalsIgnoreCase(opcProxyKey)) {
                                    opcConfigSettings.setOpcProxy(value);
                                } else if (key.equalsIgnoreCase(opcContainerKey)) {
                                    opcConfigSettings.setOpcContainer(value);
                                }else if (key.equalsIgnoreCase(opcWalletKey)) {
                                    // The wallet entry must carry at least two '=' signs and a ':'
                                    // in the third part, or an ArrayIndexOutOfBoundsException is
                                    // thrown and not caught here. The path is the text after the
                                    // first ':' in the first space-separated token of that third
                                    // part. For example, "OPC_WALLET='LOCATION=file:/u01/w
                                    // CREDENTIAL_ALIAS=a'" splits on '=' into four parts, and the
                                    // result is "/u01/w".
                                    String[] walletLocation = keyValuePair[2].split(" ")[0].split(":");
                                    logger.log(Level.INFO,"Opc wallet Location:"+walletLocation[1].trim());
                                    opcConfigSettings.setOpcWalletLocation(walletLocation[1].trim());
                                }
                                else {
                                    logger.log(Level.INFO, "This line in the config file matches none of the required keys of opc");
                                }
                            }
                        }
                    }
                    }
                } catch (IOException f) {
                    // Every IOException, including one raised while reading lines, is reported as
                    // a file-not-found error for this path.
                    throw new AssistantException(AssistantBaseErrorCode.FILE_NOT_FOUND_ERR,
                                                 new Object[] { opcConfigFile });
                }
            } else {
                logger.log(Level.WARNING, "Opc config file is empty");
            }
        }
    }
    
    /**
     * Get the http response after performing request on given file name.
     * Users can request on filename specifying which type of request they are making.
     * @param fileName name of the file on which the request is performed
     * @param opcConfigSettings opc config settings
     * @param dbSettings settings holding the opc password
     * @param requestMethod type of request to be performed
     * @return http code signifying status of the request, -1 if an argument is missing
     * @throws IOException
     */
    public static int getOpcHttpResponse(String fileName, OpcConfigSettings opcConfigSettings, DBSettings dbSettings, String requestMethod) throws IOException{
        int httpStatus = -1;
        // Returns -1 without any network call when an argument is null or empty. Otherwise the
        // connection below is never null, because it checks the same arguments.
        if(fileName!=null && !fileName.isEmpty() && opcConfigSettings!=null && dbSettings!=null && requestMethod!=null && !requestMethod.isEmpty()){
            HttpsURLConnection httpConn = getOpcHttpConnectionToFile(fileName,opcConfigSettings, dbSettings);
            httpConn.setRequestMethod(requestMethod);
            httpStatus = httpConn.getResponseCode();// get http code of response
        }
        return httpStatus;
    }
    
    /**
     * Gets the http connection from Oracle storage cloud service to the provided file name. 
     * @param fileName name of the file on which the connection to established
     * @param opcConfigSettings opc config settings
     * @param dbSettings settings holding the opc password
     * @return https connection with Oracle storage cloud service
     * @throws IOException
     */
    public static HttpsURLConnection getOpcHttpConnectionToFile(String fileName, OpcConfigSettings opcConfigSettings,DBSettings dbSettings) throws IOException{
        HttpsURLConnection httpConn = null;
        if(fileName!=null && !fileName.isEmpty() && opcConfigSettings!=null && dbSettings!=null){
            // The URL is host/container/fileName, so the host must include an https scheme. Any
            // other scheme makes the cast to HttpsURLConnection fail.
            String Uri = opcConfigSettings.getOpcHost() + "/" + opcConfigSettings.getOpcContainer() + "/" + fileName;
            URL url = new URL(Uri);// get connection to file url
            httpConn = (HttpsURLConnection) url.openConnection();// open the Connection
                        
            // Encoding the connection with credentials
            String credentials = opcConfigSettings.getOpcUser() + ":" + 
            dbSettings.getPassword(PasswordType.OPC_PASSWORD);
            String basicAuth = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());
            httpConn.setRequestProperty ("Authorization", basicAuth);// set credentials of the user to authorize
        }
        return httpConn;
    }
    
    /**
    * Downloads file from cloud. File to be downloaded is the 
    * entire path including the absolute path inside cloud container.
    * It will decrypt the file with the RMAN encryption password if its name ends with .enc
    * @param fileToBeDownloaded
    * @param downloadLocation
    * @param opcConfigSettings
    * @param dbSettings
    */
    public static void downloadAndDecryptFileFromCloud(String fileToBeDownloaded, String downloadLocation, OpcConfigSettings opcConfigSettings, DBSettings dbSettings) {
        if (null != fileToBeDownloaded && !fileToBeDownloaded.isEmpty()) {
            boolean downloadSuccessful = false;
            // The local file is named without ".enc" because decrypted content is written to it.
            // For example, "/tmp" and "t/x.dbc.enc" give "/tmp/t/x.dbc".
            String filePath = downloadLocation + File.separator + fileToBeDownloaded;
            filePath = getFilePathWithoutEncExtension(filePath);
            if (filePath != null && !filePath.isEmpty()) {
                if (opcConfigSettings != null && dbSettings != null) {
                    FileOutputStream outputStream = null;
                    InputStream inputStream = null; 
                    HttpsURLConnection httpConn;
                    try {
                        httpConn = OpcConfigHelper.getOpcHttpConnectionToFile(fileToBeDownloaded, opcConfigSettings, dbSettings);
                        httpConn.connect();
                        inputStream = httpConn.getInputStream();
                        outputStream = new FileOutputStream(filePath);
                        if(decryptFile(fileToBeDownloaded)){
                            logger.log(Level.INFO, "File needs to be decrypted.");

                             // The first attempt passes false, and any exception from it falls
                             // back to the call that passes true. The first input stream has
                             // already been read by then, so a fresh connection is opened before
                             // retrying. Exceptions from the retry reach the outer catch blocks.
                             try { // try for decryption with new iterationCount and AuthString
                                FileCryptographyHelper.decryptFile(dbSettings.getPassword(PasswordType.RMAN_ENCRYPTION_PASSWORD), outputStream,
                                                                   inputStream, false);
                             } catch (Exception e) {
                                 logger.log(Level.WARNING, "Decryption with new iteration count & auth string failed.");
                                 inputStream.close();
                                 httpConn = OpcConfigHelper.getOpcHttpConnectionToFile(fileToBeDownloaded, opcConfigSettings, dbSettings);
                                 inputStream = getInputStream(httpConn);
                                 logger.log(Level.WARNING, "Started decryption with old iteration count & auth string.");
                                 FileCryptographyHelper.decryptFile(dbSettings.getPassword(PasswordType.RMAN_ENCRYPTION_PASSWORD), outputStream, inputStream, true);
                             }
                         } else{
                             // Plain copy in 4096-byte chunks until read returns -1.
                             int bytesRead = -1;
                             byte[] buffer = new byte[4096];
                             while ((bytesRead = inputStream.read(buffer)) != -1) {
                                 outputStream.write(buffer, 0, bytesRead);
                             }
                             outputStream.flush();
                         }                           
                        // Only HTTP 200 counts as a successful download. The status is read after
                        // the body has been copied, and an error status usually makes
                        // getInputStream throw first, which lands in the IOException branch.
                        int status = httpConn.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK)
                            downloadSuccessful = true;
                    } catch (IOException e) {
                        logger.log(Level.WARNING, "Unable to check the file existence in cloud storage");
                        downloadSuccessful = false;
                    } catch (GeneralSecurityException e) {
                        logger.log(Level.SEVERE, "Exception in file decryption: " + e.getMessage(), e);
                        downloadSuccessful = false;
                    } finally {
                        if (null != inputStream) {
                            try {
                                inputStream.close();
                            } catch (java.io.IOException e) {

                            }
                        }
                        if (null != outputStream) {
                            try {
                                outputStream.close();
                            } catch (java.io.IOException e) {

                            }
                        }
                    }
                    // The exception is thrown and caught at once so that the failure goes through
                    // ExceptionManager. This method itself never throws for a failed download.
                    if (!downloadSuccessful) {
                        try {
                            throw new ValidationException(DBCAErrorCode.FAILED_TO_DOWNLOAD_FILE_FROM_CLOUD_ERR,new Object[] { fileToBeDownloaded });
                        } catch (ValidationException e) {
                            ExceptionManager.handle(e);
                        }
                    }
                }
            } else
                logger.log(Level.WARNING, "file path is null or empty");
        } else
            logger.log(Level.INFO, "File name to be downloaded is empty.");
    }
    
    /**
      * Returns the file in cloud storage where wallet to be uploaded to cloud.
      * @param templateName template to which the uploaded TDE wallet belongs
      * @return path of the wallet file inside the cloud container
      */
     public static String getWalletFileNameOnCloud(String templateName) {
         logger.log(Level.INFO, "getWalletFileNameToUpload method begin..");
         // The template name's extension is removed before the cloud path is built. A forward
         // slash is used as the separator on every platform.
         templateName = TemplateUtil.getInstance().getTemplateNameWithoutExtn(templateName);
         String walletNameForCloudUpload =
             templateName + "/" + "tde" + "/" + "ewallet.p12";
         logger.log(Level.INFO, "walletNameForCloudUpload :" + walletNameForCloudUpload);
         return walletNameForCloudUpload;
     }
     
     /**
      * Method to check whether template file exists in the Object Store.
      * The encrypted form (with .enc extension) is checked first, then the
      * non-encrypted form.
      *  
      *  If file exists with any of the above format, it is considered as check successful
      * @param templateName 
      * @param opcConfigSettings
      * @param dbSettings
      * @return true, if the template exists in either form
      */
     public static boolean isTemplateExistsInObjectStorage(String templateName, OpcConfigSettings opcConfigSettings,
                                                           DBSettings dbSettings) {
         logger.log(Level.INFO, "Inside isTemplateExistsInObjectStorage. Template Name:" + templateName);
         // The encrypted form is tried first. The unencrypted form is checked only when no
         // encrypted file is found.
         boolean templateExists =
             encryptedTemplateExists(templateName, opcConfigSettings, dbSettings);
         
         if (!templateExists) {
             logger.log(Level.INFO, "Checking whether file in non-encrypted format exists");
             templateExists =
                     uncryptedTemplateFileExists(templateName, opcConfigSettings, dbSettings);
         }
         return templateExists;
     }
     
     
     /**
      * Provides the full template file name from the Object Store
      *
      * @param templateName
      * @param opcConfigSettings
      * @param dbSettings
      * @return String -template file name with the extension (.enc) if the template exists in encrypted from.
      */
     public static String getTemplateFileNameInObjectStorage(String templateName, OpcConfigSettings opcConfigSettings, DBSettings dbSettings) {
         logger.log(Level.INFO, "Inside getTemplateFileNameInObjectStorage.Template Name: " + templateName);
         //templateNameInOss - Full file name including extension
         if (null == templateNameInOss || templateNameInOss.isEmpty()) {
             // Records whether the caller's name lacks ".enc" before lookup, so the extension is
             // added only when needed. The match ignores case.
             boolean fileNameWithoutEnc = !(templateName.toLowerCase().endsWith(encFileExt));
             boolean templateExists = encryptedTemplateExists(templateName, opcConfigSettings, dbSettings);
             if (templateExists) {
                 // The encrypted template was found; append the enc extension
                 // when the given name does not carry it.
                 if (fileNameWithoutEnc) {
                     templateNameInOss = templateName + encFileExt;
                 } else {
                     templateNameInOss = templateName;
                 }
             } else {

                 if (uncryptedTemplateFileExists(templateName, opcConfigSettings, dbSettings)) {
                     templateNameInOss = templateName;
                 }
             }
         }
         return templateNameInOss;
     }


     /**
      * Checks if an encrypted version of template exists in object store
      *
      * @param templateName
      * @param opcConfigSettings
      * @param dbSettings
      * @return true, if encrypted file exists, false otherwise
      */
     private static boolean encryptedTemplateExists(String templateName, OpcConfigSettings opcConfigSettings,
                                                    DBSettings dbSettings) {
         logger.log(Level.INFO, "Inside encryptedTemplateExists. TemplateName:" + templateName);
         String templateNameEnc = templateName;

         // A null name is passed on unchanged. A name that already ends in ".enc" is checked as
         // given.
         if (null != templateName && !templateName.toLowerCase().endsWith(encFileExt)) {
             templateNameEnc = templateName + encFileExt;
             logger.log(Level.INFO, "Updated file extension with enc");
         }
         return TemplateMgmtCheck.checkTemplateExistenceOnCloud(templateNameEnc,
                                                                opcConfigSettings,
                                                                dbSettings);
     }

     /**
      * Checks if uncrypted version of template file exists in object store
      *
      * @param templateName
      * @param opcConfigSettings
      * @param dbSettings
      * @return true, if the non-encrypted file exists, false otherwise
      */
     private static boolean uncryptedTemplateFileExists(String templateName, OpcConfigSettings opcConfigSettings,
                                                        DBSettings dbSettings) {
         logger.log(Level.INFO, "Inside uncryptedTemplateFileExists. TemplateName:" + templateName);
         

         // A name ending in ".enc" can never be an unencrypted template, so the lookup is skipped.
         // templateName must not be null here.
         if (!templateName.toLowerCase().endsWith(encFileExt)) {
             
             return TemplateMgmtCheck.checkTemplateExistenceOnCloud(templateName,
                                                                    opcConfigSettings,
                                                                    dbSettings);
         }
         return false;

     }
     
    private static  String getFilePathWithoutEncExtension(String filePath) {
        if (null != filePath &&  filePath.toLowerCase().endsWith(encFileExt)) {
            // The name is cut at the trailing ".enc" only.
            filePath = filePath.substring(0, filePath.length() - encFileExt.length());
        }
        return filePath;
    }  
    
    private  static boolean decryptFile(String fileName){
        // Decryption is decided only by a case-insensitive ".enc" suffix on the remote name.
        return (null != fileName && fileName.toLowerCase().endsWith(encFileExt));
    }
    
    private static InputStream getInputStream(HttpsURLConnection httpConn) throws IOException {
        InputStream inputStream = null;
        if (null != httpConn) {
            // The connection is opened before its stream is requested. A null connection gives a
            // null stream.
            httpConn.connect();
            inputStream = httpConn.getInputStream();
        }
        return inputStream;
    }
}
