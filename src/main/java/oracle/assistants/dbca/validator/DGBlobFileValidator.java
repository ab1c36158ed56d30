/*
 * Validates the inputs for configuring a Data Guard standby database. It checks the blob archive
 * taken from the primary, then the files the standby needs: the password file, the TDE wallet and
 * tnsnames.ora, looked up either inside that archive or on disk. It then checks the primary TDE
 * wallet password, the primary and standby TNS aliases, and whether the standby arguments agree
 * with the values stored for the standby. validate runs the checks in a fixed order and adds each
 * result to one shared message list, which it clears first. The TDE check and the TNS check share
 * one extracted copy of the blob, written to the location held in ConfigPreferenceSettings. Either
 * check extracts it only when RestoreFromServiceHelper reports that extraction is still required.
 * Some failures throw ValidationException instead of adding a message, and that ends the remaining
 * checks.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.ArchiveFileUtil;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.sysman.assistants.util.OsUtilsBase;

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/*
Run this validation only if dgOperationType is CONFIGURE_STANDBY
If the master input data file contains the blobFilePath, run the following validations:
If the specified file (blobFilePath value) exists or not.
If isTdeWalletConfigured=true, check whether ewallet.p12 file exist in it or not.
Check whether orapw and tnsnames.ora files exist in it or not.

If the master input data file does not contain the blobFilePath, then following checks need to run:
Validate If password file exist or not (when specified).
Validate If tnsnames.ora exist or not.
*/
public class DGBlobFileValidator implements CompositeValidator {
    private static Logger logger = Logger.getLogger(DGBlobFileValidator.class.getName());
    /**
     * Shared result list for the whole validator: validate clears it at the start of each run and
     * getValidationStatusMessages returns it, so callers only ever see the messages of the latest
     * run.
     */
    private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<>();

    /**
     * Names of JVM system properties that each turn off one check; Boolean.getBoolean returns true
     * only when the property is set to the text "true" (case ignored), so any other value or an
     * unset property leaves the check enabled.
     */
    private static final String skipBlobFileCheck = "oracle.assistants.dbca.validate.skipBlobFile";
    private static final String skipTnsEndPointCheck = "oracle.assistants.dbca.validate.skipTnsEndPoint";
    private static final String skipRequiredFileCheck = "oracle.assistants.dbca.validate.skipRequiredFile";
    private static final String skipTnsStandbyDbServiceNameCheck = "oracle.assistants.dbca.validate.skipTnsStandbyDbServiceName";
    private static final String skipSourceTdePasswordCheck = "oracle.assistants.dbca.validate.skipSourceTdePassword";
    private static final String skipArgsConsistencyCheck = "oracle.assistants.dbca.validate.skipArgsConsistencyCheck";


    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return validationStatusMessages;
    }

    /**
     * Runs the checks in this order: blob file, required files, source TDE password, primary
     * endpoint plus standby alias, standby service name, argument consistency. The order matters
     * because the TDE check may already have extracted the blob that the TNS checks later read.
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "Inside DGBlobFileValidator.");
        validationStatusMessages.clear();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        ConfigPreferenceSettings configPreferenceSettings=dbConfigSettings.getConfigPreferenceSettings();
        // For every other Data Guard operation type no check runs, and the message list stays
        // empty after the clear above.
        if (dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

            // Passes true so that any message names the standby side; a null or empty blob path
            // produces no message here.
            if( ! Boolean.getBoolean(skipBlobFileCheck)) {
                validationStatusMessages.addAll(validateBlobFile(duplicateDBSettings.getBlobFilePath(), true));
            }
            if( ! Boolean.getBoolean(skipRequiredFileCheck)) {
                validationStatusMessages.addAll(validateRequiredFileExistenceForDGConfig(dbConfigToolSettings));
            }
            if( ! Boolean.getBoolean(skipSourceTdePasswordCheck)) {
                logger.log(Level.INFO, "Primary DB TDE enabled :" + primaryDBSettings.isIsTdeWalletConfigured() +
                        ", configureTDE :" + dbSettings.isConfigureTDE());

                // The wallet password is only checked when the source database reports a
                // configured TDE wallet; otherwise this step adds nothing even when the property
                // does not skip it.
                if (primaryDBSettings.isIsTdeWalletConfigured()) {

                    validationStatusMessages.addAll(validatedePasswordWithSourceTdeWallet(dbSettings, duplicateDBSettings,configPreferenceSettings));
                }
            }
            // The same method serves two checks: with false it compares the primary alias endpoint
            // with the source connect string and confirms the standby alias exists; with true it
            // only checks the standby service name.
            if( ! Boolean.getBoolean(skipTnsEndPointCheck)) {
                validationStatusMessages.addAll(validateTnsNamesEndpoint(dbConfigToolSettings,false));
            }
            if( ! Boolean.getBoolean(skipTnsStandbyDbServiceNameCheck)) {
                validationStatusMessages.addAll(validateTnsNamesEndpoint(dbConfigToolSettings,true));
            }
            if( ! Boolean.getBoolean(skipArgsConsistencyCheck)) {
                validationStatusMessages.addAll(validateArgsConsistency(dbConfigSettings));
            }
        }
    }

    /**
     * Picks the tnsnames.ora to read, then runs one of the two checks chosen by
     * validateServiceName. It starts from the configured TNS alias file path and falls back to the
     * copy inside the extracted blob when that path is null, empty or missing, or when it is the
     * same file as the TNS_ADMIN one. If no readable file results, it returns an empty list; the
     * missing file is reported by the required-file check instead.
     */
    private StatusMessages<ValidationStatusMessage> validateTnsNamesEndpoint(DBConfigToolSettings dbConfigToolSettings,boolean validateServiceName)
            throws ValidationException {
        logger.log(Level.INFO, "Validating TNS endpoints.");
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String primaryDBUniqName = primaryDBSettings.getDBUniqueName();

        String tnsnamesOraFile = dgConfigSettings.getTnsAliasFilePath();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        ConfigPreferenceSettings configPreferenceSettings=dbConfigSettings.getConfigPreferenceSettings();

        /*Check whether tnsnames.ora file is same as TNS_ADMIN ora file on standby.
        *If yes then TNS entries for Primary DB, Standby DB are fetched from blob tar file*/
        boolean isTNSNameFileSameAsTNSAdminFile=false;
        // An AssistantException here is only logged: the flag stays false and the configured file
        // is used as it is.
        try {
            if(tnsnamesOraFile!=null && !tnsnamesOraFile.isEmpty()){
                TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsnamesOraFile,dbSettings, false);
                isTNSNameFileSameAsTNSAdminFile = tnsNamesConfigFileUtil.isTNSNameFileSameAsTNSAdminFile(tnsnamesOraFile);
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING,"Unable to check whether tns names ora file is same as tns admin ora file");
        }

        if(null == tnsnamesOraFile || tnsnamesOraFile.isEmpty() || !(new File(tnsnamesOraFile).exists()) || isTNSNameFileSameAsTNSAdminFile ) {
            String blobFileLocation = duplicateDBSettings.getBlobFilePath();
            // Falling back to the blob needs an existing blob file; without one, tnsnamesOraFile
            // keeps its original value.
            if(null != blobFileLocation && !blobFileLocation.isEmpty() && (new File(blobFileLocation).exists())){
                RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
                String extractedBlobFileLocation = configPreferenceSettings.getExtractedBlobFileLocation();

                // Extraction is skipped when the helper finds the target already prepared, so a
                // blob already extracted by the TDE password check is reused.
                if(restoreFromServiceHelper.isBlobFileExtractionRequired(extractedBlobFileLocation)) {
                    extractBlobFile(blobFileLocation, dbSettings.getDBName(), true, extractedBlobFileLocation);
                }
                String fileName= restoreFromServiceHelper.getFileNameFromLocation(extractedBlobFileLocation,false,"tnsnames.ora");
                // If no tnsnames.ora is found in the extracted location, the path keeps its
                // earlier value, which may be null or a missing file, and the check below then
                // does nothing.
                if(null != fileName && !fileName.isEmpty()){
                    tnsnamesOraFile=extractedBlobFileLocation+File.separator+fileName;
                }
                logger.log(Level.INFO, "tnsnames.ora file path = " + tnsnamesOraFile + ", is exists = " + (tnsnamesOraFile != null && new File(tnsnamesOraFile).exists()));
            }
        }

        if (null != tnsnamesOraFile && !tnsnamesOraFile.isEmpty() && (new File(tnsnamesOraFile).exists())) {

            if(validateServiceName){
                statusMessages.addAll(checkStandbyDbServiceName(dbSettings,dbSettings.getDBUniqueName(),tnsnamesOraFile));
            }else{
                String connString = primaryDBSettings.getSourceDB();
                // The primary endpoint is compared only when the source database is given as a
                // connect string; otherwise only the standby alias check below runs.
                if(null != connString && !connString.isEmpty() && DBIdentificationHelper.isConnectString(connString)){
                    // Splitting on "/" puts host and port in the first part. For example,
                    // "scanhost:1521/svc" yields "scanhost:1521". The condition also needs a
                    // service part after the slash, and the last colon must come after any closing
                    // bracket. For "[fe80::1]/svc" the last colon comes before "]", so there is no
                    // port and the comparison is skipped.
                    String [] splitted = connString.split("/");
                    final int arrayIndexForIP = 0;
                    final int arrayIndexForPort = 1;
                    if(null != splitted && splitted.length >1
                            && splitted[arrayIndexForIP].lastIndexOf(":") > splitted[arrayIndexForIP].lastIndexOf("]"))
                    {
                        // arrayIndexForPort serves only as the offset of one past the last colon.
                        // For "[fe80::1]:1521" this gives "1521" as the port and "[fe80::1]" as
                        // the host, and the brackets are removed below.
                        String scanIPPort = splitted[arrayIndexForIP].substring(splitted[arrayIndexForIP].lastIndexOf(":")+arrayIndexForPort);
                        String scanIP = splitted[arrayIndexForIP].substring(arrayIndexForIP,splitted[arrayIndexForIP].lastIndexOf(":"));

                        //Remove [ ] if any
                        if (scanIP.startsWith("[") && scanIP.endsWith("]"))
                            scanIP = scanIP.substring(1, scanIP.length() - 1);

                        int scanListenerPort = Integer.parseInt(scanIPPort);

                        logger.log(Level.INFO, "ScanIP:" + scanIP + ",scanListenerPort:" + scanListenerPort);
                        List<String> scanIPs=new ArrayList<>();
                        scanIPs.add(scanIP);
                        // A literal IP address is compared as given. A name is kept in the list
                        // and joined by every address it resolves to, so the alias HOST may match
                        // either the name or any of its addresses.
                        if (IPAddressUtil.isIPAddressString(scanIP)) {
                                logger.log(Level.INFO, "Primary db connect string contains IP address.");
                            } else {
                            logger.log(Level.INFO, "Primary db connect string contains SCAN/host name. Resolving to IP address.");

                            InetAddress[] inetAddresses = null;
                            try {
                                inetAddresses = InetAddress.getAllByName(scanIP);
                            } catch (UnknownHostException e) {
                                // A name that cannot be resolved stops the whole validation by
                                // exception rather than adding a message.
                                throw new ValidationException(e, DBCAErrorCode.PRIMARY_DB_SCAN_NAME_NOT_RESOLVABLE_ERR, new Object[]{scanIP});
                            }
                            if (null != inetAddresses && inetAddresses.length > 0) {
                                logger.log(Level.INFO, "Resolved the primary db SCAN name: " + scanIP);
                                for (InetAddress inetAddress : inetAddresses) {
                                    logger.log(Level.INFO, "Resolved the primary db SCAN IP: " + inetAddress.getHostAddress());
                                    scanIPs.add(inetAddress.getHostAddress());
                                }
                            }
                        }

                        statusMessages.addAll(validatePrimaryDbTnsAliasWithInputValue(scanListenerPort,scanIPs, primaryDBUniqName, tnsnamesOraFile, dbSettings));
                    }
                }

                //Now check that the standby alias exists.
                TNSAliasSettings standbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();
                try {
                    // Runs whenever a readable tnsnames.ora was found, whether or not the primary
                    // endpoint comparison above took place.
                    statusMessages.addAll(PrepareForStandbyValidator.checkAliasExists(Paths.get(tnsnamesOraFile), standbyTnsAliasSettings, dbSettings, "Standby", true));
                } catch (AssistantException e) {
                    // Any error reading the file for the standby alias is rethrown with the
                    // standby unique name in upper case.
                    throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_GET_TNSNAMES_CONTENT_ERR,
                            new Object[]{dbSettings.getDBUniqueName().toUpperCase()});
                }
            }
        }
        return statusMessages;
    }

    private StatusMessages<ValidationStatusMessage> validatePrimaryDbTnsAliasWithInputValue(int scanListenerPort,List<String> scanIPs, String alias, String tnsnamesOraFile, DBSettings dbSettings) throws ValidationException {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        try {

            TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsnamesOraFile, dbSettings, false);
            NetworkEntity entry = tnsNamesConfigFileUtil.getEntry(alias);

            if(null != entry){
                if(null != scanIPs && !scanIPs.isEmpty()){
                    logger.log(Level.INFO, "Alias entry '"+alias+"' present in "+tnsnamesOraFile);
                    Map<String, List<NetworkEntity>> addressMap = tnsNamesConfigFileUtil.getEndPointValuesFromDescription(entry, "ADDRESS");


                    if(null != addressMap && !addressMap.isEmpty()){
                        boolean matchingEntryFound = false;
                        List<NetworkEntity> addressList = addressMap.get("ADDRESS");

                        List<String> ip = new ArrayList<>();
                        int portNumber = 0;
                        for (NetworkEntity ne : addressList) {

                            List<NetworkEntity> hosts = ne.getChildEntities().get("HOST");
                            String hostValue = null;
                            if (null != hosts && !hosts.isEmpty()) {
                                // Only the first HOST and the first PORT child of each ADDRESS are
                                // read.
                                NetworkEntity host = hosts.get(0);
                                ip.add(host.getValue());
                                hostValue = host.getValue();
                            }
                            List<NetworkEntity> ports = ne.getChildEntities().get("PORT");
                            if (null != ports && !ports.isEmpty()) {
                                NetworkEntity port = ports.get(0);
                                portNumber = Integer.parseInt(port.getValue().trim());
                            }
                            logger.log(Level.INFO, "HOST Value = " + hostValue + ", PORT Value = " + portNumber);
                            logger.log(Level.INFO, "Validating port :" + portNumber + " and ip:" + hostValue + " present in the alias " + alias.toUpperCase() + " of the file: " + tnsnamesOraFile);
                            // The first matching address ends the loop; the remaining addresses
                            // are not examined.
                            if (scanListenerPort == portNumber && null != hostValue && StringUtils.containsIgnoreCase(scanIPs, hostValue.trim())) {
                                logger.log(Level.INFO, alias + " alias contains HOST '" + hostValue + "' and PORT '" + portNumber + "' entry with user specified value.");
                                matchingEntryFound=true;
                                break;
                            }
                        }

                        // A single mismatch message is added for the whole alias, not one per
                        // address.
                        if (!matchingEntryFound) {
                            logger.log(Level.SEVERE, "User provided scan/host name/ip OR listener port entry not present in " + tnsnamesOraFile);
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_DB_TNS_ALIAS_MISMATCH_ERR,
                                    new Object[]{alias.toUpperCase(), tnsnamesOraFile}));
                        }
                        return messages;
                    }
                }
            }else{
                // A missing alias is reported as a message, while errors reading the file are
                // thrown below.
                logger.log(Level.SEVERE, "No alias entry for '"+alias+"' exists.");
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.TNS_ALIAS_ENTRY_NOT_EXISTS_ERR,
                            new Object[]{alias.toUpperCase(), tnsnamesOraFile}));
                }

        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to validate primary db alias entry", e);
            throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_GET_TNSNAMES_CONTENT_ERR,
                    new Object[]{alias.toUpperCase()});
        }
        return messages;
    }


    /**
     * Checks that the standby alias, named by the standby unique name, has a SERVICE_NAME equal to
     * that name plus "." and the database domain when a domain is set. For example, unique name
     * "stby" with domain "dom" needs "stby.dom". The comparison ignores case, so "STBY.DOM" also
     * passes. A missing alias adds a message, and read errors are thrown.
     */
    private StatusMessages<ValidationStatusMessage> checkStandbyDbServiceName(DBSettings dbSettings, String standbyDbUniqName, String tnsnamesOraFile) throws ValidationException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        logger.log(Level.INFO, "Validating service name.");
        try {
            TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsnamesOraFile, dbSettings, false);

            NetworkEntity entry = tnsNamesConfigFileUtil.getEntry(standbyDbUniqName);

            if(null != entry){
                Map<String, List<NetworkEntity>> connectData = tnsNamesConfigFileUtil.getEndPointValuesFromDescription(entry, "CONNECT_DATA");


                if(null != connectData && !connectData.isEmpty()){
                    List<NetworkEntity> cDataList=connectData.get("CONNECT_DATA");
                    // Only the first CONNECT_DATA block of the entry is examined.
                    NetworkEntity cData=cDataList.get(0);

                    Map<String, List<NetworkEntity>> connectDataChilds =cData.getChildEntities();
                    List<NetworkEntity> connectDataServiceList=connectDataChilds.get("SERVICE_NAME");
                    // An entry whose CONNECT_DATA has no SERVICE_NAME child adds no message.
                    if(null != connectDataServiceList && !connectDataServiceList.isEmpty()){
                        NetworkEntity serviceEntity=connectDataServiceList.get(0);
                        logger.log(Level.INFO, "Service name in the connect data = "+serviceEntity.getValue());
                        String dbDomain = dbSettings.getDBDomain();
                        String requiredServicename = standbyDbUniqName;
                        if(null != dbDomain && !dbDomain.isEmpty()){
                            requiredServicename = requiredServicename + "." + dbDomain;
                        }
                        logger.log(Level.INFO, "Required service name = "+requiredServicename);

                        if (!requiredServicename.equalsIgnoreCase(serviceEntity.getValue())) {
                            logger.log(Level.SEVERE, "Standby service name in the tnsnames.ora from primary doesn't match with the required service name '" + requiredServicename + "'.");
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.INCORRECT_STANDBY_DB_SERVICE_NAME_ERR,
                                    new Object[]{standbyDbUniqName, requiredServicename, serviceEntity.getValue() }));
                        }else{
                            logger.log(Level.INFO, "Service name in the tnsnames.ora from primary matches with the required service name '" + requiredServicename + "'.");
                        }
                    }

                }
            }else{
                logger.log(Level.SEVERE, "No alias entry for '"+standbyDbUniqName+"' exists.");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TNS_ALIAS_ENTRY_NOT_EXISTS_ERR,
                        new Object[]{standbyDbUniqName, tnsnamesOraFile}));
            }

        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to check standby database service name", e);
            throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_GET_TNSNAMES_CONTENT_ERR,
                     new Object[]{standbyDbUniqName.toUpperCase()});
        }

        return messages;
    }

    /**
     * With a blob path, the password file and tnsnames.ora are looked for inside the archive, and
     * so is ewallet.p12 when the source uses TDE. Without a blob, they are checked on disk: the
     * password file only when its path is given, and tnsnames.ora always, in the directory the
     * helper derives from the Data Guard settings.
     */
    private StatusMessages<ValidationStatusMessage> validateRequiredFileExistenceForDGConfig(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DBSettings souceDBSettings=dbConfigSettings.getSourceDbSettings();

        boolean isTdeWalletRequired=false;
        if(souceDBSettings.isIsTdeWalletConfigured())
            isTdeWalletRequired=true;

        String passwordFileLocFromSourceDB = duplicateDBSettings.getPasswordFilePath();

        String blobFileLocation=duplicateDBSettings.getBlobFilePath();
        if(blobFileLocation != null && !blobFileLocation.isEmpty()){
            logger.log(Level.INFO,"Blob file is specified.Checking for DB  pwd file in tar flow:");
            // Passing null with pwdFileCheck true makes the callee look for the "orapw" password
            // file prefix.
            statusMessages.addAll(validateFileExistenceInBlobFile(blobFileLocation,null , true, "Password") );

            if(isTdeWalletRequired){
                logger.log(Level.INFO,"Checking ewallet.p12 existence in  "+blobFileLocation);
                statusMessages.addAll(validateFileExistenceInBlobFile(blobFileLocation ,"ewallet.p12", false, "TDE wallet") );
            }

            logger.log(Level.INFO,"Checking for tnsnames.orain tar file:");
            statusMessages.addAll(validateFileExistenceInBlobFile(blobFileLocation ,"tnsnames.ora", false, "TNSNAMES.ORA ") );
        }else{
            logger.log(Level.INFO,"Blob file is not specified.");

            if(passwordFileLocFromSourceDB !=null && !passwordFileLocFromSourceDB.isEmpty()){
                logger.log(Level.INFO,"validate file:"+passwordFileLocFromSourceDB);
                statusMessages.addAll(validateFileExistence(passwordFileLocFromSourceDB, "Password") );
            }

            RestoreFromServiceHelper restoreFromServiceHelpr=RestoreFromServiceHelper.getInstance();

            DGConfigSettings dgConfigSettings=dbConfigSettings.getDgConfigSettings();
            String tnsFilePath =restoreFromServiceHelpr.getTnsNamesOraFileLocation(dgConfigSettings);
            // Separators are normalised before "tnsnames.ora" is appended, so the path handed to
            // validateFileExistence is never empty.
            tnsFilePath=DBStorageLocationHelper.updatePathWithOSFileSeparator(tnsFilePath);
            tnsFilePath+=File.separator+"tnsnames.ora";
            logger.log(Level.INFO,"validate file:"+tnsFilePath);
            statusMessages.addAll(validateFileExistence(tnsFilePath, "Tnsnames ora") );
        }
        return statusMessages;
    }

    /**
     * Checks only that the blob exists and can be opened as a stream; no archive entry is read
     * here. forStandby chooses whether messages name the standby or the primary side. A null or
     * empty path returns an empty list.
     */
    private StatusMessages<ValidationStatusMessage> validateBlobFile(String blobFilePath, boolean forStandby) throws ValidationException {
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();
        if (blobFilePath != null && !blobFilePath.isEmpty()) {
            String toCluster = "";
            if (forStandby) {
                toCluster = "standby";
            } else {
                toCluster = "primary";
            }
            Path path = Paths.get(blobFilePath);
            if (Files.exists(path)) {

                TarArchiveInputStream tarInStream = null;
                try {
                    // FileInputStream throws FileNotFoundException when the file cannot be opened
                    // for reading, for example when it is a directory or lacks read permission;
                    // this is reported as unreadable together with the current OS user.
                    tarInStream = new TarArchiveInputStream(new FileInputStream(blobFilePath));

                } catch (FileNotFoundException e) {
                    logger.log(Level.SEVERE, "Failed to read the file.", e);
                    statusMessages.add(new ValidationStatusMessage(AssistantErrorCode.FILE_NOT_READABLE_ERR,
                            new Object[]{System.getProperty("user.name"), blobFilePath, toCluster}));
                } finally {
                    //Close the tarinputStream if not null
                    if (null != tarInStream) {
                        try {
                            // The stream is opened only as a readability probe, so it is closed
                            // again at once in finally, and a failure to close is only logged.
                            tarInStream.close();
                        } catch (IOException e) {
                            logger.log(Level.WARNING, "Failed to close the inputstream.");
                        }
                    }
                }

            } else {
                logger.log(Level.SEVERE, "Specified blob file " + blobFilePath + " does not exist.");
                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.FILE_NOT_FOUND_ERR, new Object[]{blobFilePath}));
            }
        }

        return statusMessages;
    }

    /**
     * A null or empty path gives a VALUE_NULL_OR_EMPTY message, for example "Password file". ASM
     * and ExaScale paths are not checked here and yield no message. Only file-system paths are
     * tested for presence after the separators are normalised.
     */
    public StatusMessages<ValidationStatusMessage> validateFileExistence(String fileToValidate, String fileType) {
        logger.log(Level.INFO, "Method begin: validateFileExistence");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (fileToValidate != null && !fileToValidate.isEmpty()) {
            fileToValidate = DBStorageLocationHelper.updatePathWithOSFileSeparator(fileToValidate);

            if (!DBStorageLocationHelper.isASMPath(fileToValidate) &&
                    !DBStorageLocationHelper.isExaScalePath(fileToValidate)) {
                logger.log(Level.INFO, "Specified location is of FS storage type");
                if (!OsUtilsBase.isFilePresent(fileToValidate)) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.REQUIRED_DG_FILE_NOT_FOUND_ERR, new Object[]{fileType, fileToValidate, "standby"}));
                }
            }
        } else {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{fileType+" file"}));
        }

        return messages;
    }

    /**
     * Looks for fileToCheck inside the archive through ArchiveFileUtil and passes pwdFileCheck on
     * to it. A missing password file gets its own error code with fixed arguments; any other
     * missing file names fileType and the file. An AssistantException becomes a status message
     * instead of being thrown. A null or empty archive path returns an empty list.
     */
    public StatusMessages<ValidationStatusMessage> validateFileExistenceInBlobFile(String blobFileLocation, String fileToCheck, boolean pwdFileCheck, String fileType) {
        logger.log(Level.INFO," validateFileExistenceInTarFile method begin..");
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();
        if(blobFileLocation !=null && !blobFileLocation.isEmpty()) {
            boolean fileExists;
            try {
                //Default to the password file prefix when no file name is given
                if(fileToCheck == null && pwdFileCheck){
                    fileToCheck="orapw";
                }

                logger.log(Level.INFO,"Checking "+fileToCheck+" existence in  "+blobFileLocation);
                fileExists = ArchiveFileUtil.checkFileExistenceInArchiveFile(blobFileLocation,fileToCheck , pwdFileCheck);
                if (!fileExists) {
                    if(pwdFileCheck )
                        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.PASSWORD_FILE_NOT_FOUND_IN_BLOB_ERR, new Object[]{"orapw","pwd" ,blobFileLocation}));
                    else
                        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.FILE_NOT_FOUND_IN_TAR_ERR, new Object[]{fileType,fileToCheck,blobFileLocation}));
                }
            } catch (AssistantException e) {
                statusMessages.add(new ValidationStatusMessage(e));
            }
        }
        return statusMessages;
    }


    /**
     * Checks the TDE wallet password against the primary wallet. It uses ewallet.p12 from the
     * extracted blob when a blob path is given, or the wallet path from the settings when
     * resuming. Unlike the other checks, a wallet missing from the blob, or missing on disk during
     * a resume, throws ValidationException and ends validate.
     */
    public StatusMessages<ValidationStatusMessage> validatedePasswordWithSourceTdeWallet(DBSettings dBSettings, DuplicateDBSettings duplicateDBSettings,ConfigPreferenceSettings configPreferenceSettings)
            throws ValidationException  {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        logger.log(Level.INFO,"Validating Source TDE password by listing contents of TDE wallet from the primary database.");
/*
        The TDE password is validated when a blob file is given (using the wallet from the blob file),
        or when resuming with an existing TDE wallet file.
        When resuming without a blob file and the TDE wallet file does not exist, validation fails.
*/
        String srcDBTdeWalletFile = duplicateDBSettings.getSourceDBTDEWalletPath();
        String blobFileLocation = duplicateDBSettings.getBlobFilePath();

        boolean validateTdePassword = false;
        if (null != srcDBTdeWalletFile && !srcDBTdeWalletFile.isEmpty()) {
            srcDBTdeWalletFile = DBStorageLocationHelper.updatePathWithOSFileSeparator(srcDBTdeWalletFile);

            // A path that does not already end in the wallet file name is treated as its
            // directory. For example, "/w/tde" becomes "/w/tde/ewallet.p12" with a "/" separator.
            if (!srcDBTdeWalletFile.endsWith("ewallet.p12")){
                    srcDBTdeWalletFile = srcDBTdeWalletFile + File.separator + "ewallet.p12";
                }
            }



        logger.log(Level.INFO, "Is resume =  "+ isResume() +" , Blob file :" +blobFileLocation +", srcDBTdeWalletFile = "+srcDBTdeWalletFile);

        // The password is validated when a blob is given, or when an existing wallet file is used
        // during a resume. Without a blob and without resume, nothing is validated even if the
        // wallet file exists.
        if ((null != blobFileLocation && !blobFileLocation.isEmpty()) ||
                (null != srcDBTdeWalletFile && !srcDBTdeWalletFile.isEmpty() && new File(srcDBTdeWalletFile).exists()&&isResume()))
              validateTdePassword = true;

        if (null != blobFileLocation && !blobFileLocation.isEmpty()){
                // An empty result from the archive check means the wallet is present, so any
                // message here turns into a thrown exception.
                if(!validateFileExistenceInBlobFile(blobFileLocation ,"ewallet.p12", false, "TDE wallet").isEmpty()) {

                    logger.log(Level.SEVERE, "Blob file doesn't contain ewallet.p12 file.");
                    throw new ValidationException(DBCAErrorCode.FILE_NOT_FOUND_IN_TAR_ERR, new Object[]{"TDE wallet", "ewallet.p12",blobFileLocation});
                }
                RestoreFromServiceHelper restoreFromServiceHelper=RestoreFromServiceHelper.getInstance();
                String extractedBlobFileLocation= configPreferenceSettings.getExtractedBlobFileLocation();

                // The same lazy extraction as in the TNS check; whichever check runs first
                // performs it, and the later one reuses the extracted files.
                if(restoreFromServiceHelper.isBlobFileExtractionRequired(extractedBlobFileLocation)) {
                    extractBlobFile(blobFileLocation, dBSettings.getDBName(), true,extractedBlobFileLocation );
                    logger.log(Level.INFO,"Extracted the blob file under:"+extractedBlobFileLocation);
                }
                // The wallet path from the settings is replaced by the extracted copy, so a blob
                // always wins over a configured wallet path.
                srcDBTdeWalletFile=extractedBlobFileLocation+File.separator+restoreFromServiceHelper.getFileNameFromLocation(extractedBlobFileLocation,false,"ewallet.p12");
                        } else if (srcDBTdeWalletFile != null && !srcDBTdeWalletFile.isEmpty() && !new File(srcDBTdeWalletFile).exists()&&isResume()) {
                    logger.log(Level.INFO, "TDE wallet file:" + srcDBTdeWalletFile + " does not exists.");
                    throw new ValidationException(DBCAErrorCode.REQUIRED_DG_FILE_NOT_FOUND_ERR, new Object[]{"TDE wallet", srcDBTdeWalletFile, "standby"});
        }

            if (validateTdePassword) {
                logger.log(Level.INFO, "Validating primary TDE wallet password.");
                messages.addAll(validateTdeKeyStorePassword(dBSettings, srcDBTdeWalletFile));
            }
        return messages;
    }

    /**
     * Extracts the whole blob to targetLocToExtract through BlobFileUtil. Any AssistantException
     * is rethrown as a ValidationException naming the blob, the target and the standby or primary
     * side.
     */
    public void extractBlobFile(String blobFileLocation, String dbName, boolean forStandby, String targetLocToExtract)
            throws ValidationException {

        String toCluster = "";
        logger.log(Level.INFO, "Extracting the blob file: " + blobFileLocation + " to location: " + targetLocToExtract);

        if (forStandby) {
            toCluster = "standby";
        } else {
            toCluster = "primary";
        }

        try {
            BlobFileUtil.extractBlobFile(blobFileLocation, targetLocToExtract);
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to extract blob file.", e);
            throw new ValidationException(e, DBCAErrorCode.FAILED_TO_EXTRACT_BLOB_FILE_ERR,
                    new Object[]{blobFileLocation, targetLocToExtract, toCluster});
        }
    }

    /**
     * Reads the TDE wallet password from the database settings and delegates the check to
     * TDEConfigOperationsValidator; an empty result means the password opened the wallet.
     */
    private StatusMessages<ValidationStatusMessage> validateTdeKeyStorePassword(DBSettings dbSettings, String srcDBTdeWalletFile) {
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();

        String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

        statusMessages.addAll(TDEConfigOperationsValidator.validateKeystorePasswordForWalletLocation(tdeWalletPassword, srcDBTdeWalletFile));
        if (statusMessages.isEmpty()) {
            logger.log(Level.INFO, "Successfully validated the primary TDE wallet password. ");
        } else {
            logger.log(Level.SEVERE, "Primary TDE password validation failed.");
        }
        return statusMessages;
    }

    /**
     * Compares five configure-standby inputs with the values BlobFileUtil returns for the standby:
     * database name, unique name, host addresses, domain and port. The domain comes from the
     * db_domain init parameter and is null when that parameter is absent, so it is skipped. The
     * port is turned into text with String.valueOf before comparing, for example 1521 becomes
     * "1521".
     */
    private StatusMessages<ValidationStatusMessage> validateArgsConsistency(DBConfigSettings dbConfigSettings) {
        logger.log(Level.INFO, "Validating args consistency...");
        StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        TNSAliasSettings standbyTnsAliasSettings = duplicateDBSettings.getStandbyTNSAliasSettings();

        Map<String , Object> standbyDBInfoMap= BlobFileUtil.getStandbyDBInfo(dbConfigSettings);

        validateArgConsistency(standbyDBInfoMap, "dbname", dbSettings.getDBName(), statusMessages);
        validateArgConsistency(standbyDBInfoMap, "standbyDBUniqueName", dbSettings.getDBUniqueName(), statusMessages);
        validateArgConsistency(standbyDBInfoMap, "standbyHostName", standbyTnsAliasSettings.getConnectStringIPAddresses(), statusMessages);
        String standbyDBDomain=null;
        if (initParamCollection !=null && initParamCollection.getInitParam("db_domain")!=null ) {
            standbyDBDomain = initParamCollection.getInitParam("db_domain").getValue();
        }
        validateArgConsistency(standbyDBInfoMap, "standbyDBDomain", standbyDBDomain, statusMessages);
        validateArgConsistency(standbyDBInfoMap, "standbyScanPort", String.valueOf(standbyTnsAliasSettings.getConnectStringPortNumber()), statusMessages);

        return statusMessages;
    }

    /**
     * The check is skipped when the input is null or empty, when there is no stored map, or when
     * the map lacks the key. Otherwise the stored value, which must be a String, is compared
     * ignoring case: stored "STBY" and input "stby" agree.
     */
    private void validateArgConsistency(Map<String, Object> standbyDBInfoMap, String standbyDBInfoEntryName, String configureStandbyValue, StatusMessages<ValidationStatusMessage> statusMessages) {

        if ((configureStandbyValue == null || configureStandbyValue.isEmpty()) || standbyDBInfoMap == null || !standbyDBInfoMap.containsKey(standbyDBInfoEntryName)) {
            logger.log(Level.INFO, String.format("Variable '%s' is null or empty. Skipped value validation", standbyDBInfoEntryName));
            return;
        }
        String prepareForStandbyValue = (String) standbyDBInfoMap.get(standbyDBInfoEntryName);
        if (!(prepareForStandbyValue.equalsIgnoreCase(configureStandbyValue))) {
            statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.INCONSISTENT_VALUES_ERR, new Object[]{standbyDBInfoEntryName, configureStandbyValue, prepareForStandbyValue}));
        }
    }

    private void validateArgConsistency(Map<String, Object> standbyDBInfoMap, String standbyDBInfoEntryName, List<String> configureStandbyValue, StatusMessages<ValidationStatusMessage> statusMessages) {

        if ((configureStandbyValue == null || configureStandbyValue.isEmpty()) || standbyDBInfoMap == null || !standbyDBInfoMap.containsKey(standbyDBInfoEntryName)) {
            logger.log(Level.INFO, String.format("Variable '%s' is null or empty. Skipped value validation", standbyDBInfoEntryName));
            return;
        }

        List<String> prepareForStandbyValue = (List<String>) standbyDBInfoMap.get(standbyDBInfoEntryName);

        boolean inconsistent = prepareForStandbyValue.size() != configureStandbyValue.size();

        Collections.sort(configureStandbyValue);
        Collections.sort(prepareForStandbyValue);

        for (int i = 0; !inconsistent && i < configureStandbyValue.size(); i++) {
            if (!prepareForStandbyValue.get(i).equalsIgnoreCase(configureStandbyValue.get(i))) {
                inconsistent = true;
                break;
            }
        }
        if (inconsistent) {
            statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.INCONSISTENT_VALUES_ERR, new Object[]{standbyDBInfoEntryName, configureStandbyValue, prepareForStandbyValue}));
        }
    }

    /**
     * Asks AssistantApplicationHelper whether the argument named resume was passed on the command
     * line or in the response file; the TDE password check depends on this.
     */
    private boolean isResume(){
        String resume="resume";
        return AssistantApplicationHelper.isArgPassedFromCmdOrRsp(resume);
    }

}
