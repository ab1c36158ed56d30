/*
 * Builds and reads a tar archive ("blob") holding a database's TDE wallet, password file,
 * tnsnames.ora, a generated info JSON and an optional service export, for standby or
 * snapshot-clone operations. createBlobFile stages the pieces in a per-session, per-process temp
 * directory under the working directory. It records each staged file's path, relative to that
 * directory, in an index.json map, then archives the directory and deletes the staging files in a
 * finally block. The reader methods work the other way: they open index.json in an already
 * extracted blob and follow keys such as dbInfoFile or serviceProps to the files. The index keys
 * written by createBlobFile and read by getStandbyDBInfo, getFieldValueFromInfoFile and
 * getServicePropsFilePath must stay in step.
 */
package oracle.assistants.dbca.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.ArchiveFileUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.ZipFileUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.plugin.truecache.util.TrueCacheUtil;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.impl.database.DatabaseFactoryImpl;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class BlobFileUtil
{
    private static Logger logger = Logger.getLogger(BlobFileUtil.class.getName());
    /**
     * Subdirectory name appended to the TDE wallet root when no explicit wallet location is set;
     * createBlobFile then looks for ewallet.p12 inside it.
     */
    private static final String tdeDir  = "tde";

    /**
     * extracting blob file to the destination location.
     * @param blobFile
     * @param destDir
     * @throws AssistantException
     */
    public static void extractBlobFile(String blobFile, String destDir) throws AssistantException {
        // Extraction is left entirely to ArchiveFileUtil; the reader methods below look for
        // index.json directly under the extracted folder they are given.
        ArchiveFileUtil.extractArchiveFile(blobFile, destDir);
    }

    public static String createBlobFile(String blobLocation,
                                        DGConfigSettings dgConfigSettings,
                                        DBConfigSettings dbConfigSettings)  throws SQLFatalErrorException,
                                                                                   IOException,
                                                                                   AssistantException,
                                                                                   InterruptedException {
        // Defaults to a plain .tar archive; use the four-argument overload with isGzipFile true
        // for .tar.gz naming and detection.
        return createBlobFile(blobLocation, dgConfigSettings, dbConfigSettings, false);
    }
    /**
     * Method create a blob file which contains , wallet , pwd file and create a zip
     * of above file to the given location.
     *
     * @param blobLocation
     * @param dgConfigSettings
     * @param dbConfigSettings
     * @param isGzipFile
     * @throws AssistantException
     * @return
     */
    public static String createBlobFile(String blobLocation,
                                         DGConfigSettings dgConfigSettings,
                                         DBConfigSettings dbConfigSettings,
                                         boolean isGzipFile) throws AssistantException,
                                                                    IOException,
                                                                    SQLFatalErrorException,
                                                                    InterruptedException
    {
        logger.log(Level.FINE, "Inside createBlobFile method");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        // Only PREPARE_FOR_SNAPSHOT_CLONE and CREATE_CDB_SNAPSHOT count as snapshot operations;
        // null settings or any other type build a standby-style blob. The flag decides what is
        // staged: snapshot blobs get the template and snapshot info JSON, the rest get password
        // file, tnsnames.ora, standby info and service props.
        boolean isDBSnapshotOperation = (snapshotCloneSettings != null && snapshotCloneSettings.getSnapshotCloneOperationType() != null)
                    ? ( snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE ||
                            snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT ): false;
        // With no DBSettings nothing is built and the method falls through to return null, so
        // callers must handle a null path.
        if(null != dbSettings)
        {
            // If wallet file location is not set, then it is to be constructed.

            String walletFile = null;
            // The wallet path is derived only when TDE is configured; otherwise walletFile stays
            // null and step 1 below is skipped.
            if(dbSettings.isIsTdeWalletConfigured())
            {
                String existingWalletLocaton = dbSettings.getTdeWalletLocation();
                if(null != existingWalletLocaton && !existingWalletLocaton.isEmpty())
                {
                    // Example: a wallet location of /u01/wallet gives /u01/wallet/ewallet.p12.
                    walletFile = existingWalletLocaton + File.separator + "ewallet.p12";
                }
                else
                {
                    existingWalletLocaton = dbSettings.getTdeWalletRoot();
                    // Without an explicit location the wallet is looked for in the root's tde
                    // subdirectory, e.g. root /u01/wroot gives /u01/wroot/tde/ewallet.p12.
                    walletFile = existingWalletLocaton + File.separator + tdeDir + File.separator + "ewallet.p12";
                }
            }

            // Remove trailing separator if passed.
            if(blobLocation != null && blobLocation.endsWith(File.separator))
            {
                // Only the last separator is cut, so /backup/blobs/ becomes /backup/blobs; this
                // keeps the later joins from producing a doubled separator.
                blobLocation = blobLocation.substring(0, blobLocation.lastIndexOf(File.separator));
            }

            // If user has not provided any directory then use the default location to create files.
            String timeStamp = ((AssistantConfigDriver)SetupDriver.getInstance()).getSessionTimeStamp();
            if (null == blobLocation || blobLocation.isEmpty())
            {
                // Example: DB name db1 with session timestamp T yields <oracle
                // base>/cfgtoollogs/dbca/db1_T, which has no tar extension and is therefore
                // treated as a directory.
                blobLocation = getDefaultBlobLocation(dbSettings.getDBName(), timeStamp);
            }
            //Look for .tar/.tar.gz extension in path to identify it as a file.
            boolean isFile = (isGzipFile && blobLocation.endsWith(".tar.gz")) ||
                    (!isGzipFile && blobLocation.endsWith(".tar"));
            // The extension must match the requested format: with isGzipFile true, /b/x.tar is not
            // taken as a file but as a directory, and the archive is created inside it under a
            // generated name.
            logger.log(Level.INFO, "Is path for blobFile file :"+isFile);
            String blobDir = blobLocation;

            // If it is a file, get parent directory.
            if(isFile)
            {
                // When a file path is given, only its parent directory has to exist; the archive
                // itself is written later by ZipFileUtil.
                blobDir = new File(blobLocation).getParent();
            }

            // The destination directory is created on demand with permission string 750 before
            // anything is written into it.
            if(!OsUtilsBase.isDirPresent(new File(blobDir)))
            {
                FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                fileSystemInfo.createDirectories(blobDir,
                                                 false,
                                                 DBCAHome.getInstance().getHome(),
                                                 null,
                                                 false,
                                                 "750");
            }

            OsUtils osUtls                    = OsUtilsBase.getOsUtils();
            String  walletFileTempLoc         = null;
            String  passwordFileTempLoc       = null;
            // duplicateDBSettings is dereferenced here without a null check, so DBConfigSettings
            // must carry one even for snapshot operations. This path is both where
            // createInfoJsonFile writes the standby JSON and a file the finally block deletes.
            String  standbyJsonLocation       = duplicateDBSettings.getStandbyDBInfoJsonLocation();
            String  workDir                   = ((DBConfigDriver)DBConfigDriver.getInstance()).getWorkingDirectory();
            // Timestamp plus process id keys the staging directory to this session and process,
            // e.g. <workDir>/tempDir_T_4321; the whole directory is removed in the finally block.
            String  tempDir                   = workDir + File.separator + "tempDir_" + timeStamp + "_" + ProcessUtil.getPID();

            try
            {
                if (!OsUtilsBase.isDirPresent(new File(tempDir)))
                {
                    FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                    // Permission string 775 for the staging directory; each staged file is placed
                    // directly in it, so the index values below come out as bare file names.
                    fileSystemInfo.createDirectories(tempDir,
                                                     false,
                                                     DBCAHome.getInstance().getHome(),
                                                     null,
                                                     false,
                                                     "775");
                }
                
                // Create index redirection file map
                Map<String, String> indexEntries = new HashMap<String, String>();

                // 1. Create tde wallet.
                if(walletFile != null && !walletFile.isEmpty())
                {
                    // indexEntries keys are the names the reader methods look up (dbInfoFile,
                    // serviceProps) and values are paths relative to tempDir, so the extracted
                    // blob can be read from any folder. copyWalletFile may merge a wallet that is
                    // not on the filesystem rather than copy it.
                    walletFileTempLoc = copyWalletFile(walletFile, tempDir, dbSettings);
                    logger.log(Level.INFO,
                               "Created TDE wallet under: " + tempDir);
                    // Add index entry for the wallet
                    indexEntries.put("tdeWallet", relativizeStringPath(walletFileTempLoc, tempDir));
                }

                // 2. Copy DBCA Template to the folder
                if(isDBSnapshotOperation) {
                    // Copy the template file
                    String templateFilePath = DBSnapshotUtil.getSnapshotTemplateFilePath();
                    // A missing template is skipped silently and no dbcaTemplate entry is written.
                    if(new File(templateFilePath).exists()) {
                        String templateFileTempLoc = tempDir + File.separator + new File(templateFilePath).getName();
                        // Files.copy with no options throws if the target already exists, so each
                        // staged name must be unique within tempDir.
                        Files.copy(Paths.get(templateFilePath), Paths.get(templateFileTempLoc));
                        logger.log(Level.INFO, "Copied " + templateFilePath + " file to temp dir:" + templateFileTempLoc);
                        // Add index entry for the dbca template property
                        indexEntries.put("dbcaTemplate", relativizeStringPath(templateFileTempLoc, tempDir));
                    }
                    // Copy DB Snapshot Info json file
                    if(snapshotCloneSettings.getSnapshotCloneDBInfoJsonLocation() != null && !snapshotCloneSettings.getSnapshotCloneDBInfoJsonLocation().isEmpty()) {
                        // The user's snapshot info JSON is copied in, then createInfoJsonFile
                        // writes the generated JSON to that same temp-dir path.
                        // passwordFileTempLoc is reused to hold the copy so the finally block
                        // deletes it.
                        String infoFileName = new File(snapshotCloneSettings.getSnapshotCloneDBInfoJsonLocation()).getName();
                        String infoFilePath = tempDir + File.separator + infoFileName;
                        passwordFileTempLoc = copyFile(snapshotCloneSettings.getSnapshotCloneDBInfoJsonLocation(), tempDir, false);
                        createInfoJsonFile(dbConfigSettings, infoFilePath);
                        // Add index entry for the info json property
                        indexEntries.put("infoJson", infoFileName);
                    }
                }

                // Skip standby files and if it's a snapshot operation
                if(!isDBSnapshotOperation) {
                    // 2. Add password file
                    passwordFileTempLoc = copyFile(dbSettings.getPasswordFileLocation(), tempDir, true);
                    // copyFile handles filesystem, ASM and ExaScale sources and returns
                    // tempDir/<name>; an AssistantException from it aborts the whole blob, and the
                    // finally block still cleans up.
                    if(null != passwordFileTempLoc && !passwordFileTempLoc.isEmpty())
                    {
                        logger.log(Level.INFO,
                                   "Copied the password file to temp dir:" + passwordFileTempLoc);
                        // Add index entry for the password file
                        indexEntries.put("passwordFile", relativizeStringPath(passwordFileTempLoc, tempDir));
                    }

                    // 3. Add tnsnames.ora
                    if (null != dgConfigSettings)
                    {
                        // tnsnames.ora is optional: nothing is staged when no alias file path is
                        // set or the resolved file does not exist.
                        String tnsNamesOraPath = dgConfigSettings.getTnsAliasFilePath();
                        if(null != tnsNamesOraPath && !tnsNamesOraPath.isEmpty())
                        {
                            // A directory path gets the file name appended: /net/admin becomes
                            // /net/admin/tnsnames.ora, while /net/admin/tnsnames.ora is kept as
                            // is.
                            if(!tnsNamesOraPath.endsWith(File.separator + "tnsnames.ora") ||
                               new File(tnsNamesOraPath).isDirectory())
                            {
                                tnsNamesOraPath = tnsNamesOraPath + File.separator + "tnsnames.ora";
                            }
                            if(new File(tnsNamesOraPath).exists())
                            {
                                // Copy tnsnames.ora file to the tempdir.
                                String tnsNamesTempLoc = tempDir + File.separator + new File(tnsNamesOraPath).getName();
                                Files.copy(Paths.get(tnsNamesOraPath), Paths.get(tnsNamesTempLoc));
                                logger.log(Level.INFO,
                                           "Copied " + tnsNamesOraPath + " file to temp dir:" + tnsNamesTempLoc);
                                // Add index entry for the tnsnames.ora file
                                indexEntries.put("tnsnamesFile", relativizeStringPath(tnsNamesTempLoc, tempDir));
                            }
                        }
                    }

                    // 4. Add json info
                    createInfoJsonFile(dbConfigSettings, standbyJsonLocation);
                    // createInfoJsonFile, called just above, writes the standby info JSON to the
                    // caller-given standbyJsonLocation outside tempDir. It is copied in here, and
                    // the finally block deletes the original, so only the archived copy remains. A
                    // null or empty location writes no JSON and adds no dbInfoFile entry.
                    if(null != standbyJsonLocation && !standbyJsonLocation.isEmpty() &&
                       new File(standbyJsonLocation).exists())
                    {
                        String standbyJsonLocationTempLoc = tempDir + File.separator + new File(standbyJsonLocation).getName();
                        Files.copy(Paths.get(standbyJsonLocation), Paths.get(standbyJsonLocationTempLoc));
                        logger.log(Level.INFO,
                                   "Copied the standby json " + standbyJsonLocation + " to :" + standbyJsonLocationTempLoc);
                        // Add index entry for the standby info file
                        indexEntries.put("dbInfoFile", relativizeStringPath(standbyJsonLocationTempLoc, tempDir));
                    }
                  // Create service properties file if it's a prepare for standby operation.
                    if(dgConfigSettings != null) {
                        // Service props are exported only for PREPARE_FOR_STANDBY, and only when
                        // PDB service creation on the standby is not skipped.
                        DGOperationType dgOperationType = dgConfigSettings.getDgOperationType();
                        boolean isSkipCustomPDBServiceCreationOnStandby = dgConfigSettings.isSkipCustomPDBServiceCreationOnStandby();
                        boolean createServiceExportFile = dgOperationType != null
                                                && dgOperationType == DGOperationType.PREPARE_FOR_STANDBY
                                                && !isSkipCustomPDBServiceCreationOnStandby;
                        if(createServiceExportFile){
                            String servicePropsTempLoc = tempDir + File.separator + "serviceProps.json";
                            // Export failures are logged and swallowed so the blob is still
                            // produced; the index entry is added only when the export actually
                            // left the file behind.
                            try {
                                // Create service props json.
                                createServicePropsJsonFile(servicePropsTempLoc, dbSettings.getDBUniqueName());
                                // Add index entry for the service props if the file is actually created.
                                File servicePropsFile = new File(servicePropsTempLoc);
                                if(servicePropsFile != null && servicePropsFile.exists()) {
                                    indexEntries.put("serviceProps", relativizeStringPath(servicePropsTempLoc, tempDir));
                                } else{
                                    logger.log(Level.WARNING,"Service props file doesn't exist.");
                                }
                            } catch(Exception e) {
                                // Catching all exceptions. If for some reason service props exporting fails
                                // ignoring. This is just a helper file, shouldn't block users.
                                logger.log(Level.WARNING, "Caught exception  while trying to export DB services.", e);
                            }
                        }
                    }
                }

                // 5. Create Index file
                if(!indexEntries.isEmpty()) {createIndexFile(indexEntries,tempDir);}

                // 6. Create zipFile copy from temp location
                String zipFilePath = blobLocation;
                // An empty map writes no index.json. When a directory was given, the archive name
                // is generated: db1 with timestamp T and pid 4321 gives <dir>/db1_T_4321.tar, or
                // .tar.gz when isGzipFile is set.
                if(!isFile)
                {
                    // Append the blob filename to the specified location.
                    logger.log(Level.INFO, "Specified path is directory.");
                    if(isGzipFile) {
                        zipFilePath = blobLocation + File.separator + dbSettings.getDBName() + "_" + timeStamp + "_" + ProcessUtil.getPID() + ".tar.gz";
                    } else {
                        zipFilePath = blobLocation + File.separator + dbSettings.getDBName() + "_" + timeStamp + "_" + ProcessUtil.getPID() + ".tar";
                    }
                }
                // The archive is built from tempDir's contents before the finally block runs, so
                // every staged file is captured before deletion.
                ZipFileUtil.createZipFile(zipFilePath, tempDir);
                logger.log(Level.INFO, "Successfully created the blob file:" + zipFilePath);
                // The returned path is the caller's own file path when isFile is true, otherwise
                // the generated name.
                return zipFilePath;
            }
            finally
            {
                // Cleanup temporary files and the temp directory.
                if(null != passwordFileTempLoc && !passwordFileTempLoc.isEmpty())
                {
                    // Cleanup runs on success and failure alike; each path is checked first
                    // because an earlier step may have thrown before it was set.
                    osUtls.deleteFile(passwordFileTempLoc);
                }
                if(null != walletFileTempLoc && !walletFileTempLoc.isEmpty())
                {
                    osUtls.deleteFile(walletFileTempLoc);
                }
                if (standbyJsonLocation != null && !standbyJsonLocation.isEmpty() &&
                    (new File(standbyJsonLocation)).exists())
                {
                    // This deletes the generated standby JSON at its original location, not just
                    // the staged copy.
                    osUtls.deleteFile(standbyJsonLocation);
                }
                File dir = new File(tempDir);
                if (dir.exists())
                {
                    // recDelete removes the remaining staged files, such as the template,
                    // tnsnames.ora, service props and index.json, which get no individual delete
                    // above.
                    osUtls.recDelete(new File(tempDir));
                }
            }
        }
        // Reached only when dbSettings is null.
        logger.log(Level.INFO, "db setting bean is null.");
        return null;
    }

    /**
     * method returns the default blob location using the given directory name prefix and timestamp.
     * @param dirNamePrefix
     * @param timeStamp
     * @return
     */
    public static String getDefaultBlobLocation(String dirNamePrefix, String timeStamp)
    {
        logger.log(Level.INFO, "getDefaultBlobLocation method begin.. ");
        String dir = "cfgtoollogs" + File.separator + "dbca";
        // Example: oracle base /u01/base, prefix db1 and timestamp T give
        // /u01/base/cfgtoollogs/dbca/db1_T. The directory is not created here; createBlobFile
        // creates it when missing.
        String defBlobLocation = OracleHomeUtil.getOracleBase(DBCAHome.getInstance().getHome()) + File.separator +
                                 dir + File.separator + dirNamePrefix + "_" + timeStamp;
        logger.log(Level.INFO, "Default blob location value:" + defBlobLocation);
        return defBlobLocation;
    }

    /**
     * Method creates a service props json file.
     *
     * @param servicePropsFilePath
     * @throws AssistantException
     * @throws SoftwareModuleException
     * @throws NotExistsException
     */
    private static void createServicePropsJsonFile(String servicePropsFilePath,
                                                   String dbUniqueName) throws AssistantException,
                                                                               SoftwareModuleException,
                                                                               NotExistsException {
        logger.log(Level.INFO, "In method to create service props file.");
        // A Database handle for dbUniqueName is needed to build the export command. If the factory
        // or database is unavailable, the method returns without writing a file, and the caller
        // detects that by the file's absence.
        DatabaseFactoryImpl  dbFactory = DatabaseFactoryImpl.getInstance();
        Database database = null;
        if(dbFactory != null) {
            database = dbFactory.getDatabase(dbUniqueName);
        }
        if(database == null) {
            logger.log(Level.WARNING,
                       "Couldn't get database object from dbFactory, " +
                       "cannot create serviceProps file.");
            return;
        }
        HADatabaseUtils haDBUtils = new HADatabaseUtils(database);
        // The export command is built from the home, the target file path and the unique name, so
        // the command itself writes servicePropsFilePath.
        String cmd = haDBUtils.getSRVCTLExportServiceCommand(DBCAHome.getInstance().getHome(),
                                                             servicePropsFilePath,
                                                             dbUniqueName);

        ExecutionResult result = null;
        try {
            CommandExecutor commandExecutor = CommandExecutor.getInstance();
            // Execution errors are only logged and never reach the caller, which instead checks
            // whether the file exists.
            result = commandExecutor.run(cmd, null);

        } catch (Exception e) {
            logger.log(Level.WARNING, "Caught exception while executing export service command.", e);
        }
        // Success needs a non-null result that reports success with exit code 0; anything else is
        // only logged as a warning.
        if(result != null && result.isSuccess() && result.getExitCode() == 0) {
            logger.log(Level.INFO, "Command ran succesfully, service props file exported.");
        } else {
            logger.log(Level.WARNING, "Failed to run command, service props file not exported.");
        }
    }

    /**
     * Create JSON file.
     * 
     * @param dbConfigSettings
     * @param infoJsonFilePath
     * @throws AssistantException
     * @throws IOException
     */
    public static void createInfoJsonFile(DBConfigSettings dbConfigSettings, String infoJsonFilePath) throws AssistantException, IOException
    {
        logger.log(Level.INFO, "createInfoJsonFile method begin..");
        // Nothing is written unless both the settings bean and a non-empty target path are
        // present; createBlobFile relies on this when standbyJsonLocation is unset.
        if(null != dbConfigSettings && null != infoJsonFilePath && !infoJsonFilePath.isEmpty())
        {
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            DuplicateDBSettings duplicateDbSettings = dbConfigSettings.getDuplicateDBSettings();
            SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
            // The same snapshot test as in createBlobFile picks between a full standby description
            // and a two-field snapshot description.
            boolean isDBSnapshotOperation = (snapshotCloneSettings != null && snapshotCloneSettings.getSnapshotCloneOperationType() != null)
                        ? ( snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE ||
                                snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT ): false;

            ObjectMapper objMapper = new ObjectMapper();
            ObjectNode infoObj = objMapper.createObjectNode();

            if (!isDBSnapshotOperation) {
                // duplicateDbSettings and dbSettings are dereferenced unchecked in this branch, so
                // both must be present for standby blobs.
                TNSAliasSettings primaryTNSAliasSettings = duplicateDbSettings.getPrimaryTNSAliasSettings();
                TNSAliasSettings standbyTNSAliasSettings = duplicateDbSettings.getStandbyTNSAliasSettings();

                // Each string field defaults to empty, so the JSON carries the key even when the
                // setting is missing; only the host lists can come out as JSON null, when the
                // matching TNS alias settings are absent.
                String dbname = "";
                String primaryScanPort = "";
                String standByDBUniqueName = "";
                String standByDBDomain = "";
                String standbyScanPort = "";
                String standbyServiceName = "";
                String kmsKeyOCID = "";
                String oracleHomeVersion = "";

                if (null != dbSettings.getDBName() && !dbSettings.getDBName().isEmpty()) {
                    dbname = dbSettings.getDBName();
                }

                List<String> primConnectStringList = null;
                if (null != primaryTNSAliasSettings) {
                    primConnectStringList = primaryTNSAliasSettings.getConnectStringIPAddresses();
                    // An absent or empty IP list becomes a new empty list, so the JSON shows []
                    // rather than null.
                    if (primConnectStringList == null || primConnectStringList.isEmpty()) {
                        primConnectStringList = new ArrayList<String>();
                    }
                    int primaryPort = primaryTNSAliasSettings.getConnectStringPortNumber();
                    // A port of zero or below is treated as unset and leaves the field empty; e.g.
                    // 1521 becomes "1521".
                    if (primaryPort > 0) {
                        primaryScanPort = String.valueOf(primaryPort);
                    }
                }
                List<String> stbyConnectStringList = null;
                if (standbyTNSAliasSettings != null) {
                    if (null != standbyTNSAliasSettings.getConnectStringDBUniqueName() &&
                        !standbyTNSAliasSettings.getConnectStringDBUniqueName().isEmpty()) {
                        standByDBUniqueName = standbyTNSAliasSettings.getConnectStringDBUniqueName();
                    }
                    if (null != standbyTNSAliasSettings.getConnectStringDBDomain() &&
                        !standbyTNSAliasSettings.getConnectStringDBDomain().isEmpty()) {
                        standByDBDomain = standbyTNSAliasSettings.getConnectStringDBDomain();
                    }
                    stbyConnectStringList = standbyTNSAliasSettings.getConnectStringIPAddresses();
                    if (stbyConnectStringList == null || stbyConnectStringList.isEmpty()) {
                        stbyConnectStringList = new ArrayList<String>();
                    }
                    int standbyPort = standbyTNSAliasSettings.getConnectStringPortNumber();
                    if (standbyPort > 0) {
                        standbyScanPort = String.valueOf(standbyPort);
                    }
                    if (null != standbyTNSAliasSettings.getConnectStringServiceName() &&
                        !standbyTNSAliasSettings.getConnectStringServiceName().isEmpty()) {
                        standbyServiceName = standbyTNSAliasSettings.getConnectStringServiceName();
                    }
                }
                // The KMS key id is looked up only when the keystore type is one TDEHelper marks
                // as CLI-supported and TDEPKCS11Factory returns a handler for it; the lookup is
                // keyed by the instance SID.
                TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                if (tdeKeystoreConfigType != null &&
                    TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType) &&
                    TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                    kmsKeyOCID =
                            TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getPrimaryKeyDetails(dbSettings.getSid());
                }
                // The patch version of the running home is recorded as text, or left empty when
                // none is returned.
                Version currentVersion =
                    OracleHomeHelper.getInstance().getPatchVersion(DBCAHome.getInstance().getHome(), null);
                if (currentVersion != null) {
                    oracleHomeVersion = currentVersion.toString();
                }
                // The command-line arguments of this run are embedded as prepareForStandbyArgs, in
                // the map form CommandLineArgumentHandler returns.
                Map<String, String> passedArgs = CommandLineArgumentHandler.getInstance().getPassedArgumentsAsMap();

                infoObj.put( "dbname", dbname ) ;
                infoObj.put( "standbyDBUniqueName", standByDBUniqueName ) ;
                infoObj.put( "standbyDBDomain", standByDBDomain ) ;
                infoObj.putPOJO( "standbyHostName", stbyConnectStringList) ;
                infoObj.put( "standbyScanPort", standbyScanPort ) ;
                infoObj.put( "standbyServiceName", standbyServiceName ) ;
                infoObj.putPOJO( "primaryHostName", primConnectStringList ) ;
                infoObj.put( "primaryScanPort", primaryScanPort ) ;
                // keyStoreType and kmsKeyOCID appear only when a keystore type is set; kmsKeyOCID
                // may still be empty.
                if (tdeKeystoreConfigType != null) {
                    infoObj.put( "keyStoreType", tdeKeystoreConfigType.name() ) ;
                    infoObj.put( "kmsKeyOCID", kmsKeyOCID ) ;
                }
                infoObj.put( "oracleHomeVersion", oracleHomeVersion ) ;
                infoObj.putPOJO( "prepareForStandbyArgs", passedArgs ) ;
            } else {
                // Snapshot info carries only the DB name and the target unique name;
                // snapshotCloneSettings is non-null here because isDBSnapshotOperation required
                // it.
                infoObj.put("dbname", dbSettings.getDBName());
                infoObj.put("snapshotCloneDBUniqueName", snapshotCloneSettings.getTargetDBUniqueName());
            }
 
            // Pretty-printed Jackson output; writeCommandIntoFile receives the whole document as
            // one string.
            String jsonString = objMapper.writerWithDefaultPrettyPrinter().writeValueAsString(infoObj);
            if(null != jsonString && !jsonString.isEmpty())
            {
                OsUtilsBase.getOsUtils().writeCommandIntoFile(infoJsonFilePath, jsonString);
            }
        }
        else
        {
            logger.log(Level.INFO, "Either info file JSON path is empty or the bean is null.");
        }
    }

    private static String copyWalletFile(String fileLocation, String blobLocation,
                                   DBSettings dbSettings) throws SQLFatalErrorException, InterruptedException
    {
        // The file name is taken after the last platform separator, e.g. /u01/wallet/ewallet.p12
        // gives ewallet.p12; blobLocation here is the staging directory passed by createBlobFile.
        String fileName = fileLocation.substring(fileLocation.lastIndexOf(File.separator) + 1);
        String destinationFile = blobLocation + File.separator + fileName;
        boolean keystoreMergeRequired = false;
        String sourceDB         = dbSettings.getSourceDB();
        String oracleHome       = DBCAHome.getInstance().getHome();
        // DBInfo and the TDE wallet password are fetched up front, but only the merge branch uses
        // them.
        DBInfo dbInfo =    TrueCacheUtil.getDBInfo(sourceDB, oracleHome, dbSettings);
        String walletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
        // Wallets on ASM or ExaScale paths are not copied directly; TrueCacheUtil merges them into
        // an empty wallet created under <blobLocation>/tde instead.
        if(null != fileLocation && (ASMUtils.isASMPath(fileLocation) || DBStorageLocationHelper.isExaScalePath(fileLocation)))
        {
            keystoreMergeRequired = true;
        }
        OsUtils osUtls = OsUtilsBase.getOsUtils();
        if(keystoreMergeRequired)
        {
            logger.log(Level.INFO, "Wallet is not on filesystem.");
            // The source wallet directory is the path up to its last separator, e.g.
            // +DATA/db/tde/ewallet.p12 gives +DATA/db/tde.
            String sourceTdeWalletLocation = fileLocation.substring(0,  fileLocation.lastIndexOf(File.separator));
            String tempTdeWalletLocation   = blobLocation + File.separator + "tde";
            try
            {
                TrueCacheUtil.createEmptyWalletAndMerge(walletPassword, tempTdeWalletLocation, sourceTdeWalletLocation, dbInfo);
                // The merged wallet is staged as ewallet.p12 whatever the source file was called,
                // and the tde work directory is deleted in finally even when the merge fails.
                destinationFile = blobLocation + File.separator + "ewallet.p12";
                String sourceFile = tempTdeWalletLocation + File.separator + "ewallet.p12";
                osUtls.copyFile(sourceFile, destinationFile);
            }
            finally
            {
                TrueCacheUtil.deleteDir(tempTdeWalletLocation);
            }
        }
        else
        {
            logger.log(Level.INFO, "Wallet is on filesystem.");
            // Filesystem wallets keep their original file name in the staging directory.
            osUtls.copyFile(fileLocation, destinationFile);
        }
        logger.log(Level.INFO, "Successfully copied/created file to " + destinationFile);
        return destinationFile;
    }

    /**
     * Utility method used to copy source file
     * @param fileLocation
     * @param blobLocation
     * @param passwordFile
     * @return
     * @throws AssistantException
     */
    public static String copyFile(String fileLocation,
                                   String blobLocation,
                                   boolean passwordFile) throws AssistantException {
        OsUtils osUtls     = OsUtilsBase.getOsUtils();
        boolean isWindows  = OsUtilsBase.isWindows();
        // fileLocation must be non-null: its file name is cut from it before any check.
        String  fileSeparator = File.separator;
        // ASM paths always use forward slashes
        if (ASMUtils.isASMPath(fileLocation)) {
            // ASM paths are split on '/' even on Windows, where File.separator is a backslash,
            // e.g. +DATA/db/orapwdb gives orapwdb.
            fileSeparator = "/";
        }
        String fileName    = fileLocation.substring(fileLocation.lastIndexOf(fileSeparator) + 1);
        // On Windows an ASM file is first pulled into <oracle base>/cfgtoollogs/dbca/ and then
        // copied to the destination; the staging path is computed on every platform but only used
        // there.
        String windowsBlobTmpLocation = OracleHomeUtil.getOracleBase(DBCAHome.getInstance().getHome()) +
                                        File.separator + "cfgtoollogs" + File.separator + "dbca" + File.separator;
        String windowsBlobTmpFileAbsolutPath = windowsBlobTmpLocation + fileName;      
        String destinationFile = blobLocation + File.separator + fileName;
        try {
          if (isWindows && ASMUtils.isASMPath(fileLocation)) {
            // First hop of the Windows route: copy from ASM into the staging folder; passwordFile
            // is passed through to ASMFileHelper unchanged.
            ASMFileHelper.copyFileFromASM(DBCAHome.getInstance().getHome(),
                                          "sysdba",
                                          fileLocation,
                                          windowsBlobTmpLocation,
                                          passwordFile);
            logger.log(Level.INFO, "PWD file in Windows copied to temporary location: " + windowsBlobTmpLocation);
          }
            if(null != fileLocation && ASMUtils.isASMPath(fileLocation))
            {
                // If source is ASM, copy it to Blob location path.
                if (isWindows) {
                 // Second hop: the staged copy goes to the destination, and a missing result
                 // raises PWDFILE_NOT_PRESENT_TARGET_LOCATION_ERR with the blob location.
                 osUtls.copyFile(windowsBlobTmpFileAbsolutPath, destinationFile);
                  if (!new File(destinationFile).exists()) {
                    logger.log(Level.SEVERE,
                               "PWD file in Windows failed to be copied from temporary to custom location");
                    throw new AssistantException(DBCAErrorCode.PWDFILE_NOT_PRESENT_TARGET_LOCATION_ERR,
                                                 new Object[]{blobLocation});
                  } else {
                    logger.log(Level.INFO,
                               "PWD file in Windows copied from temporary " + windowsBlobTmpLocation + fileName +
                               " to destination location: " + destinationFile);
                  }
                } else {
                  // Off Windows, ASM files are copied straight to the destination in one step.
                  ASMFileHelper.copyFileFromASM(DBCAHome.getInstance().getHome(),
                    "sysdba",
                    fileLocation,
                    destinationFile,
                    passwordFile);
                  logger.log(Level.INFO,
                             "PWD file copied from ASM to custom location");
                }
            }
            else if(DBStorageLocationHelper.isExaScalePath(fileLocation))
            {
                // ExaScale copies go through an ExaScaleUtils instance built for the running
                // driver's home and this source path.
                String oracleHome = ((AssistantConfigDriver)SetupDriver.getInstance()).getOracleHome();
                ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome,fileLocation);
                exaScaleUtils.copyFile(fileLocation, destinationFile);
            }
            else
            {
                // If source is Fileystem copy it.
                osUtls.copyFile(fileLocation, destinationFile);
            }
        } finally {
        // Removes the Windows staging copy whether or not the second hop succeeded, so the file is
        // not left under cfgtoollogs.
        if (isWindows && ASMUtils.isASMPath(fileLocation) && (new File(windowsBlobTmpFileAbsolutPath)).exists()) {
          osUtls.deleteFile(windowsBlobTmpFileAbsolutPath);
          logger.log(Level.INFO, "Temporary file in Windows deleted: " + windowsBlobTmpFileAbsolutPath);
        }
      }
        logger.log(Level.INFO, "Successfully copied file to " + destinationFile);
        return destinationFile;
    }
    
    /**
     * Method to relativize file path given the directory, both set as string.
     * 
     * @param filePathString
     * @param dirPathString
     * @return
     */
    private static String relativizeStringPath(String filePathString, String dirPathString) {
        Path filePath = Paths.get(filePathString);
        Path dirPath = Paths.get(dirPathString);
        // Example: /work/tempDir_T_1/ewallet.p12 relative to /work/tempDir_T_1 gives ewallet.p12;
        // a file outside the directory would yield a path with .. segments.
        Path relativePath = dirPath.relativize(filePath);
        return relativePath.toString();
    }
    
    /**
     * Create index file with keys taken from the Map with the value as the relative file path
     * @param indexEntries
     * @param parentDir
     * @throws AssistantException
     * @throws IOException
     */
    private static void createIndexFile(final Map<String, String> indexEntries, String parentDir) throws AssistantException,
                                                                                                        IOException {
        logger.log(Level.INFO, "Creating index file ...");
        // The index sits at the top of the staging directory under the fixed name index.json,
        // which the reader methods rely on.
        String indexFilePath = parentDir + File.separator + "index.json";
        ObjectMapper objMapper = new ObjectMapper();
        objMapper.createObjectNode();
        // The map serialises to one JSON object of string pairs, e.g. {"tdeWallet" :
        // "ewallet.p12", "dbInfoFile" : "db1.json"}; with a HashMap, the key order in the file is
        // not fixed.
        String jsonString = objMapper.writerWithDefaultPrettyPrinter().writeValueAsString(indexEntries);
        if(null != jsonString && !jsonString.isEmpty()) {
            OsUtilsBase.getOsUtils().writeCommandIntoFile(indexFilePath, jsonString);
        }
        logger.log(Level.INFO, "Successfully created index file to " + indexFilePath);
    }
    
    /**
     * This method takes the blob file location and DB name as argument
     * and generates a tar filename including timestamp and process id.
     * @param blobFileLocation
     * @param dbName
     * @param timeStamp
     * @return
     */
    public static String getBlobFileNameWithTarExtension(String blobFileLocation, String dbName, String timeStamp) {
        String currTimeStamp = timeStamp;
        if(currTimeStamp== null||currTimeStamp.isEmpty())
                currTimeStamp = ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
        if (blobFileLocation != null && !blobFileLocation.isEmpty() && dbName != null && !dbName.isEmpty()) {
            // Example: /blobs, db1, T and pid 4321 give /blobs/db1_T_4321.tar, the same pattern
            // createBlobFile generates for a non-gzip directory target; a missing location or name
            // yields null.
            return blobFileLocation + File.separator + dbName + "_" + currTimeStamp + "_" + ProcessUtil.getPID() + ".tar";
        }
        return null;
    }
    
    /**
     * Get Standby DB Info JSON as a map. Use the JSON file set in {@link DuplicateDBSettings}; if it is not set,
     * look for the info file in the extracted blob folder based on index.
     * Return null if none of them are available.
     * Note, dbconfig settings should have user option paramater set for {@link ConfigPreferenceSettings}.
     * @param dbConfigSettings
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getStandbyDBInfo(DBConfigSettings dbConfigSettings) {
        
        // Both settings beans are dereferenced unchecked, so callers must supply
        // DuplicateDBSettings and ConfigPreferenceSettings.
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        String standbyDBInfoJsonLocation = duplicateDBSettings.getStandbyDBInfoJsonLocation();
        String extractedBlobFileLocation = configPreferenceSettings.getExtractedBlobFileLocation();
        
   // If no info file location was passed, look for it in the extracted blob.
        if((standbyDBInfoJsonLocation == null || standbyDBInfoJsonLocation.isEmpty()) &&
           (extractedBlobFileLocation != null && !extractedBlobFileLocation.isEmpty() && new File(extractedBlobFileLocation).exists())) {
            logger.log(Level.INFO, "Fetching standby db info file from extracted blob");
            String indexFilePath = extractedBlobFileLocation + File.separator + "index.json";
            Map<String, Object> indexMap = null;
            if(new File(indexFilePath).exists()) {
                logger.log(Level.INFO, "Detected index file in blob");
                // index.json is optional here; without it, or without a dbInfoFile key, the
                // location stays unset and null is returned.
                indexMap = (Map<String, Object>)JsonUtil.getJsonProperties(indexFilePath, Map.class);
            }
            if(indexMap != null && indexMap.containsKey("dbInfoFile")) {
                logger.log(Level.INFO, "Detected info file in blob");
                // The index value is relative, so it is joined to the extracted folder, e.g.
                // <extracted>/db1.json.
                standbyDBInfoJsonLocation = extractedBlobFileLocation + File.separator + (String)indexMap.get("dbInfoFile");
            }
        }

        Map<String, Object> standbyDBInfoMap = null;

        // Null is also returned when the resolved file does not exist, including an explicit path
        // that points nowhere.
        if((standbyDBInfoJsonLocation != null && !standbyDBInfoJsonLocation.isEmpty()) && new File(standbyDBInfoJsonLocation).exists()) {
            logger.log(Level.INFO, "Loading standby db info file");
            standbyDBInfoMap = (Map<String, Object>)JsonUtil.getJsonProperties(standbyDBInfoJsonLocation, Map.class);
        }
        return standbyDBInfoMap;
    }
    
    /**
     * Get a raw field's value using a field name from the full Json file of the blob info file.
     * 
     * @param extractedBlobFileLocation
     * @param fieldName
     * @return fieldValue
     */
    @SuppressWarnings("unchecked")
    public static Object getFieldValueFromInfoFile(String extractedBlobFileLocation, String fieldName){
        Map<String, Object> indexMap = null;
        
        String indexFilePath = extractedBlobFileLocation + File.separator + "index.json";
        
        // Reads index.json first, then the file named by its dbInfoFile entry; null comes back
        // when either map or the key is missing.
        indexMap = (Map<String, Object>)JsonUtil.getJsonProperties(indexFilePath, Map.class);

        Object rawFieldValue = null;
        if(indexMap != null && indexMap.containsKey("dbInfoFile")) {

            String infoFile = extractedBlobFileLocation 
                                + File.separator + (String)indexMap.get("dbInfoFile");
            Map<String, Object> infoMap = (Map<String, Object>)JsonUtil.getJsonProperties(infoFile, Map.class);

            if(infoMap != null && infoMap.containsKey(fieldName)) {
                // The value is returned exactly as JsonUtil parsed it, so callers cast it to the
                // type they expect for that field.
                rawFieldValue = infoMap.get(fieldName);
            }
        }
        return rawFieldValue;
    }
    
    /**
     * Method to get service props file path.
     * 
     * @param dbConfigSettings
     * @return
     */
    @SuppressWarnings("unchecked")
    public static String getServicePropsFilePath(DBConfigSettings dbConfigSettings) {
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        String blobFilePath = null;
        // Unlike getStandbyDBInfo, a missing ConfigPreferenceSettings is tolerated and yields
        // null.
        if(configPreferenceSettings != null) {
            blobFilePath = configPreferenceSettings.getExtractedBlobFileLocation();
        }
        if(blobFilePath != null && !blobFilePath.isEmpty()) {
            Map<String, Object> indexMap = null;
            String indexFilePath = blobFilePath + File.separator + "index.json";
            indexMap = (Map<String, Object>)JsonUtil.getJsonProperties(indexFilePath, Map.class);
            // The serviceProps key is present only if createBlobFile exported the file; the
            // returned path is built from the index and not checked for existence.
            if(indexMap != null && indexMap.containsKey("serviceProps") && indexMap.get("serviceProps") != null) {
                return blobFilePath + File.separator + (String)indexMap.get("serviceProps");
            }
        }
        return null;
    }
    
}
