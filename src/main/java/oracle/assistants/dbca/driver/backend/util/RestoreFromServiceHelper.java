/*
 * Provides one shared helper for building a standby database from a running source service. It
 * stops and starts the target database, and copies password and TDE wallet files between ASM,
 * ExaScale and the file system. It also extracts blob archives, builds RMAN channel allocation and
 * release commands, and runs RMAN restore and recover commands against the source service. Stop
 * and start calls go through SQL on a DBInfo for a single instance without HA registration, and
 * through DBServiceMgmtHelper otherwise. Instance state is the lazily created singleton and a
 * cached log directory. The singleton must exist through getInstance before the datafile restore
 * or recover methods run, because they read the static field directly.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.exception.DBCAException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.ManageDataSettings;
import oracle.assistants.dbca.util.ASMFileHelper;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class RestoreFromServiceHelper
{

    /**
     * logger
     */
    private static Logger logger = Logger.getLogger(RestoreFromServiceHelper.class.getName());
    /**
     * Every DBInfo built by getDBInfo receives these codes as ignorable errors, so SQL failures
     * carrying them are not raised by that DBInfo.
     */
    private final String[] IGNORABLE_ERRORS = {"ORA-16000"};

    /**
     * parameters having SCOPE = SPFILE only 
     */
    public static List<String> PARAMS_SCOPE_ONLY_FOR_SPFILE = Arrays.asList("DB_WRITER_PROCESSES",
            "log_archive_format",
            "remote_login_passwordfile");

    /**
     * Created on the first getInstance call and then read directly by restoreDatafilesFromService
     * and recoverDatafilesFromService.
     */
    private static RestoreFromServiceHelper restoreFromServiceHelper;
    /**
     * Filled with the absolute log directory on the first getRmanUtil call and reused for every
     * later RMAN connection built by this instance.
     */
    private String loggingFolder = null;

    private RestoreFromServiceHelper()
    {

    }

    /**
     * The first call creates the instance and every later call returns that same object, so
     * loggingFolder is shared by all callers.
     */
    public static RestoreFromServiceHelper getInstance()
    {
        if (restoreFromServiceHelper == null)
        {
            restoreFromServiceHelper = new RestoreFromServiceHelper();
        }
        return restoreFromServiceHelper;
    }

    public boolean isParamWithSPfileScope(String name)
    {
        // A null or empty name returns false without consulting the list; for example
        // "db_writer_processes" returns true and "processes" returns false.
        if (name != null && !name.isEmpty() && StringUtils.containsIgnoreCase(PARAMS_SCOPE_ONLY_FOR_SPFILE,
                                                                              name))
            return true;
        return false;
    }

    /**
     * get the default behavior value for  deffered database configuration feature aka revert all on failure feature
     * @param dbConfigSettings
     * @return boolean
     */
    public boolean getRevertAllOnFailureDefautValue(DBConfigSettings dbConfigSettings)
    {
        // The result is true only when the preference is exactly UNKNOWN. A missing
        // ConfigPreferenceSettings, a null value, TRUE or FALSE all give false, which lets callers
        // tell an unset preference apart from an explicit choice.
        logger.log(Level.INFO, "getRevertAllOnFailureDefautValue method begin..");

        boolean isrevertAllOnFailureDefValue = false;

        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        if (null != configPreferenceSettings)
        {
            BooleanType revertAllDGConfigOnFailure = configPreferenceSettings.getRevertOnFailureForPluginOperation();
            if (revertAllDGConfigOnFailure != null)
            {
                logger.log(Level.INFO,
                           "BooleanType revertAllDGConfigOnFailure , value:"
                                   + revertAllDGConfigOnFailure.toString());
                isrevertAllOnFailureDefValue = (revertAllDGConfigOnFailure == BooleanType.UNKNOWN);
            }
        }
        logger.log(Level.INFO, "getRevertAllOnFailureDefautValue, value:" + isrevertAllOnFailureDefValue);
        return isrevertAllOnFailureDefValue;
    }

    /**
     * check whether the deffered database configuration feature aka revert all on failure feature enabled
     * @param dbConfigSettings
     * @return boolean
     */
    public boolean isRevertAllOnFailureRequired(DBConfigSettings dbConfigSettings)
    {
        logger.log(Level.INFO, "isRevertAllOnFailureRequired method begin..");

        // Unlike getRevertAllOnFailureDefautValue, only an explicit TRUE enables revert here;
        // UNKNOWN, FALSE, a null value or missing preference settings all yield false.
        boolean revertAllOnFailureRequired = false;

        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

        if (null != configPreferenceSettings)
        {
            BooleanType revertAllDGConfigOnFailure = configPreferenceSettings.getRevertOnFailureForPluginOperation();

            if (revertAllDGConfigOnFailure != null)
            {
                revertAllOnFailureRequired = (revertAllDGConfigOnFailure == BooleanType.TRUE);
            }
        }
        return revertAllOnFailureRequired;
    }

    public void stopRacDatabase(DBSettings targetDBSettings, StopOptions[] stopOptions)
    {
        logger.log(Level.INFO, "stopRacDatabase method begin..");
        // A null or empty option array falls back to ABORT, so the HA helper always receives at
        // least one stop option.
        if (stopOptions == null || stopOptions.length <= 0)
        {
            stopOptions = new StopOptions[]{StopOptions.ABORT};
        }
        // The database is stopped as a cluster-managed resource identified by its DB unique name,
        // not through a SQL session.
        DBServiceMgmtHelper.shutdownHAManagedDB(targetDBSettings.getDBUniqueName(),
                                                stopOptions,
                                                false);
    }

    public void stopSIDatabase(DBInfo dbInfo, StopOptions[] stopOptions) throws AssistantException
    {
        logger.log(Level.INFO, "stopSIDatabase method begin..");
        if (stopOptions == null || stopOptions.length <= 0)
        {
            stopOptions = new StopOptions[]{StopOptions.ABORT};
        }
        // Only the first option is read. IMMEDIATE and NONE both map to "shutdown immediate". Any
        // other option sends no SQL, and the database is left in its current state.
        if (stopOptions[0] == StopOptions.ABORT)
        {
            dbInfo.executeSql("shutdown abort");
        }
        else if (stopOptions[0] == StopOptions.IMMEDIATE || stopOptions[0] == StopOptions.NONE)
        {
            dbInfo.executeSql("shutdown immediate");
        }
    }

    public void startRacDatabase(DBSettings targetDBSettings, DBInfo dbInfo, StartOptions[] startOptions)
    {
        logger.log(Level.INFO, "startRacDatabase method begin..");
        // The SQL interface taken from the DBInfo is handed to the HA start helper together with
        // the SYS user and the SYS password from the target settings.
        StepSQLInterface sqlStepInterface = dbInfo.getSQLStepInterface();

        StepSQLInterface sqlEngine = sqlStepInterface;

        if (startOptions == null || startOptions.length <= 0)
        {
            // With no options given, the database is started to OPEN.
            startOptions = new StartOptions[]{StartOptions.OPEN};
        }
        // The final argument is true for every config type other than SI, so RAC-style handling is
        // requested for any clustered configuration.
        DBServiceMgmtHelper.startHAManagedDB(targetDBSettings.getDBUniqueName(),
                                             targetDBSettings.getGdbName(),
                                             sqlEngine,
                                             "SYS",
                                             targetDBSettings.getPassword(PasswordType.SYS_PASSWORD),
                                             startOptions,
                                             targetDBSettings.getDbConfigType() != DBConfigType.SI);
    }

    public void startSIDatabase(DBInfo dbInfo, StartOptions[] startOptions) throws AssistantException
    {
        logger.log(Level.INFO, "startSIDatabase method begin..");
        if (startOptions == null || startOptions.length <= 0)
        {
            startOptions = new StartOptions[]{StartOptions.OPEN};
        }
        // Only the first option is used, appended through its string form; for example OPEN
        // produces "startup OPEN", and any options after the first are ignored.
        dbInfo.executeSql("startup " + startOptions[0]);
    }

    public String getTnsNamesOraFileLocation(DGConfigSettings dgConfigSettings)
    {
        String tnsFilePath = dgConfigSettings.getTnsAliasFilePath();
        Path path = Paths.get(tnsFilePath);
        // A path ending in tnsnames.ora is reduced to its directory, for example
        // "/u01/net/admin/tnsnames.ora" becomes "/u01/net/admin". Any other path is returned as
        // given. A bare relative "tnsnames.ora" has no parent in its Path, so it is also returned
        // unchanged.
        if (path.toAbsolutePath().toString().endsWith(File.separator + "tnsnames.ora") &&
            path.getParent() != null)
        {
            // extract only directory
            tnsFilePath = path.getParent().toAbsolutePath().toString();
        }
        return tnsFilePath;
    }

    public boolean isBlobFileExtractionRequired(String extractedBlobFileLocation)
    {
        if (extractedBlobFileLocation != null && !extractedBlobFileLocation.isEmpty())
        {
            File extractedBlobFile = new File(extractedBlobFileLocation);
            // Extraction is needed only when the location does not exist yet or is an empty
            // directory. An existing regular file or a non-empty directory counts as already
            // extracted and returns false.
            if (!extractedBlobFile.exists() ||
                (extractedBlobFile.isDirectory() && extractedBlobFile.list().length == 0))
            {
                return true;
            }
        }
        else
        {
            logger.log(Level.WARNING, "Blob file extraction location was not specified");
        }
        return false;
    }

    public void extractBlobFile(String blobFileLocation, String targetLocToExtract) throws AssistantException
    {
        logger.log(Level.INFO, "extractBlobFile method begin..");
        logger.log(Level.INFO, "BlobFile:" + blobFileLocation);
        logger.log(Level.INFO, "targetLocToExtract:" + targetLocToExtract);
        // When the blob path is empty or the file is missing, or the target is empty, the method
        // only logs, and callers receive no exception.
        if (null != blobFileLocation && !blobFileLocation.isEmpty() && (new File(blobFileLocation).exists()))
        {
            if (targetLocToExtract != null && !targetLocToExtract.isEmpty())
            {
                try
                {
                    // If the target directory cannot be created, the method returns after a
                    // warning without extracting and without signalling the caller.
                    FileSystemInfo.getInstance().createDirectories(targetLocToExtract,
                                                                   DBCAHome.getInstance().getHome());
                }
                catch (AssistantException e)
                {
                    logger.log(Level.WARNING, "Failed to create Directory for targetLocToExtract ");
                    return;
                }
                logger.log(Level.INFO, "Extracting " + blobFileLocation + " to " + targetLocToExtract);
                BlobFileUtil.extractBlobFile(blobFileLocation, targetLocToExtract);

            }
            else
            {
                logger.log(Level.INFO, "targetLocToExtract is null or empty ");
            }
        }

        else
        {
            logger.log(Level.INFO, "Either blob file path is empty or the file doesn't exist.");
        }
    }

    public String getFileNameFromLocation(String fileExtractLocation, boolean checkForPwdFile, String fileName)
    {
        logger.log(Level.INFO, "getFileNameFromLocation method begin..");
        String fileNameToReturn = null;
        File fileLocation = new File(fileExtractLocation);
        // listFiles gives null when the location is not a readable directory, and in that case the
        // method returns null.
        File[] listOfFiles = fileLocation.listFiles();
        if (listOfFiles != null && listOfFiles.length > 0)
        {
            for (File file : listOfFiles)
            {
                // In password mode, fileName is ignored and the first entry whose name starts with
                // orapw or pwd is returned. Since listFiles gives no guaranteed order, which one
                // wins among several candidates depends on the file system. Otherwise the first
                // case-insensitive exact match is returned with its on-disk spelling, for example
                // "ORAPWdb1" for "orapwdb1".
                if (checkForPwdFile)
                {
                    if (file.getName().startsWith("orapw") || file.getName().startsWith("pwd"))
                    {
                        fileNameToReturn = file.getName();
                        break;
                    }
                }
                else
                {
                    if (null != fileName && !fileName.isEmpty() && file.getName().equalsIgnoreCase(fileName))
                    {
                        fileNameToReturn = file.getName();
                        break;
                    }
                }
            }
        }
        return fileNameToReturn;
    }

    public void copyFileToRemoteNode(String node, String srcFile, String targetFile) throws AssistantException
    {
        logger.log(Level.INFO, "copyWalletToRemoteNode method begin..");

        OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS)OsUtilsBaseOPS.getOsUtilsOPS();
        try
        {
            //if file exists skip copy
            if (osUtilsBaseOPS.fileExistsOnNode(node, targetFile))
            {
                logger.log(Level.INFO, targetFile + " file exists on node " + node + ". Skipping copy of the file");
                return;
            }

            File sourceFileObj = new File(srcFile);

            // A missing local source makes the method return silently without touching the node.
            if (sourceFileObj.exists())
            {
                // Separators are normalised first so that File.getParent splits the target path
                // correctly before the remote directory check.
                String parentDirectory = DBStorageLocationHelper.updatePathWithOSFileSeparator(targetFile);
                //strip file name 
                parentDirectory = (new File(parentDirectory)).getParent();
                logger.log(Level.INFO, "parent directory:" + parentDirectory);

                logger.log(Level.INFO, "target folder -->" + parentDirectory);

                if (!osUtilsBaseOPS.dirExists(node, parentDirectory))
                {
                    // create directory recursively
                    logger.log(Level.INFO,
                               "Directory " + parentDirectory + " is not exist, creating the directory");
                    osUtilsBaseOPS.createDirectory(node, parentDirectory);
                }

                // A failed copy is only logged as a warning; only a ClusterException reaches the
                // caller, wrapped in an AssistantException.
                boolean copySuccess = osUtilsBaseOPS.copyFileToNode(node, srcFile, targetFile);
                if (copySuccess)
                {
                    logger.log(Level.INFO,
                               "Successfully copied " + srcFile + " to " + targetFile + " on node " + node);
                }
                else
                {
                    logger.log(Level.WARNING,
                               "Failed to copy " + srcFile + " to " + targetFile + " on node " + node);
                }
            }
        }
        catch (ClusterException e)
        {
            logger.log(Level.SEVERE, "Failed to complete copy operation to nodes due to: ", e);
            throw new AssistantException(e);
        }

    }

    public DBInfo getDBInfo(DBSettings dbSettings)
    {
        String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);

        boolean isTargetRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
        // For any non-SI configuration the connection uses the first RAC instance name, so the RAC
        // settings must list at least one instance; a single instance connects by its SID.
        String dbName =
                isTargetRAC ? dbSettings.getRacDBSettings().getInstanceNames()[0] : dbSettings.getSid();
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, "SYS", sysUserPassword);
        // The ignorable codes are copied into a Vector because addIgnorableErrors takes that
        // collection type.
        Vector<String> ignoreErrors = new Vector<String>();
        for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
        {
            ignoreErrors.addElement(IGNORABLE_ERRORS[i]);
        }
        dbInfo.addIgnorableErrors(ignoreErrors);
        return dbInfo;
    }

    public String preparePasswordFileLocation(DBConfigToolSettings dbConfigToolSettings)
    {
        logger.log(Level.INFO, "preparePasswordFileLocation method begin.. ");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // Builds the standby password file path from the storage type. The {SID} or
        // {DB_UNIQUE_NAME} placeholder is left unresolved in the result;
        // copyPasswordFileToDestination resolves variables through VariableCollectionUtil before
        // it copies.
        String pwdFilePrefix = "pwd";
        if (PlatformInfo.getInstance().isWindows())
        {
            pwdFilePrefix = "pwd";
        }
        String pwdFileSuffix = "{SID}";
        // Only RAC uses the DB unique name placeholder; SI and any other config type keep {SID}.
        if (dbSettings.getDbConfigType() == DBConfigType.RAC)
        {
            pwdFileSuffix = "{DB_UNIQUE_NAME}";
        }
        String pwdFileTargetLocation = null;
        StorageType dbFileStorageType = dbSettings.getDbFileStorageType();

        if (dbFileStorageType == StorageType.ASM)
        {
            // On ASM, for example, a file location of "+DATA" and unique name "stby" on a Unix
            // separator give "+DATA/STBY/PASSWORD/pwd{SID}" for an SI database.
            pwdFileTargetLocation =
                    dbSettings.getDbFileLocation() + File.separator +
                    dbSettings.getDBUniqueName().toUpperCase() + File.separator + "PASSWORD" +
                    File.separator + pwdFilePrefix + pwdFileSuffix;
        }
        else if (dbFileStorageType == StorageType.EXASCALE)
        {
            // On ExaScale the cluster GUID is inserted as a directory level. The DB unique name
            // directory stays as a literal placeholder instead of the upper-cased name used for
            // ASM.
            String clusterGUID = HAUtils.getInstance(DBCAHome.getInstance().getHome()).getClusterGUIDForExaScaleVault();
            pwdFileTargetLocation = dbSettings.getDbFileLocation() + File.separator +
            clusterGUID + File.separator + "{DB_UNIQUE_NAME}" + File.separator + "PASSWORD" +
            File.separator + pwdFilePrefix + pwdFileSuffix;
        }
        else
        {
            // On a file system, the password file sits beside the spfile with the orapw prefix.
            // For example "/u01/dbs/spfilestby.ora" gives "/u01/dbs/orapw{SID}". If the location
            // has no separator, the whole string is used as the directory.
            String spfileLocation = dbSettings.getSpFileSettings().getSpFileLocation();
            String location = DBStorageLocationHelper.updatePathWithOSFileSeparator(spfileLocation);
            int index = location.lastIndexOf(File.separator);
            if (index != -1)
            {
                location = location.substring(0, index);
            }
            pwdFilePrefix = "orapw";
            pwdFileTargetLocation = location + File.separator + pwdFilePrefix + pwdFileSuffix;
        }
        logger.log(Level.INFO, "Standby DB pwFile constructed:" + pwdFileTargetLocation);
        return pwdFileTargetLocation;
    }

    public void copyPasswordFileToDestination(String srcFile, String targetFile, String dbUniqueName) throws AssistantException
    {
        logger.log(Level.INFO, "copyPasswordFileToDestination method begin..");
        // Variables are resolved before the storage checks so that the ASM and ExaScale tests see
        // real paths rather than placeholders.
        srcFile = VariableCollectionUtil.getInstance().replaceVariables(srcFile);
        targetFile = VariableCollectionUtil.getInstance().replaceVariables(targetFile);
        // ASM takes precedence. If either side is an ASM path, the ASM helper performs the copy in
        // whichever direction applies. ExaScale is checked next, and only when neither matches is
        // a plain OS copy used.
        if ((srcFile != null && !srcFile.isEmpty() && DBStorageLocationHelper.isASMPath(srcFile)) ||
            (targetFile != null && !targetFile.isEmpty() && DBStorageLocationHelper.isASMPath(targetFile))
            )
        {
            logger.log(Level.INFO, "src or target file destination type is ASM.");
            ASMFileHelper.copyFileFromASM(DBCAHome.getInstance().getHome(),
                    "sysdba",
                    dbUniqueName,
                    srcFile,
                    targetFile,
                    true);
        }
        else if ((srcFile != null && !srcFile.isEmpty() && DBStorageLocationHelper.isExaScalePath(srcFile)) ||
                (targetFile != null && !targetFile.isEmpty() && DBStorageLocationHelper.isExaScalePath(targetFile)))
        {
            logger.log(Level.INFO, "src or target file destination type is Exascale.");
            String oracleHome = ((AssistantConfigDriver)SetupDriver.getInstance()).getOracleHome();
            // The ExaScale utility is obtained with the source path even when only the target is
            // on ExaScale.
            ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(oracleHome,srcFile);
            exaScaleUtils.copyFile(srcFile,targetFile);
        }
        else
        {
            OsUtils osUtls = OsUtilsBase.getOsUtils();
            osUtls.copyFile(srcFile, targetFile);
        }
    }

    public void copyTdeWalletFileToDestination(String srcTdeWalletFile, String targetTdeWalletFile) throws AssistantException
    {
        logger.log(Level.INFO, "copyTdeWalletFileToDestination method begin..");

        // The ASM copy here passes no DB unique name and false as the last argument, whereas the
        // password file copy passes both.
        if (
                (srcTdeWalletFile != null && !srcTdeWalletFile.isEmpty() &&
                        DBStorageLocationHelper.isASMPath(srcTdeWalletFile)) ||
                        (targetTdeWalletFile != null && !targetTdeWalletFile.isEmpty() &&
                                DBStorageLocationHelper.isASMPath(targetTdeWalletFile))
        )
        {
            logger.log(Level.INFO, "src or target file destination type is ASM.");
            ASMFileHelper.copyFileFromASM(DBCAHome.getInstance().getHome(),
                    "sysdba",
                    srcTdeWalletFile,
                    targetTdeWalletFile,
                    false);
        }
        else if (
                (srcTdeWalletFile != null && !srcTdeWalletFile.isEmpty() &&
                        (DBStorageLocationHelper.isExaScalePath(srcTdeWalletFile))) ||
                        (targetTdeWalletFile != null && !targetTdeWalletFile.isEmpty()
                                && DBStorageLocationHelper.isExaScalePath(targetTdeWalletFile)))
        {
            // For ExaScale paths this branch only logs and copies nothing.
            logger.log(Level.INFO, "src or target file destination type is ExaScale.");
        }
        else if (targetTdeWalletFile != null && !targetTdeWalletFile.isEmpty())
        {
            logger.log(Level.INFO, "src or target file destination type is FS.");
            OsUtils osUtls = OsUtilsBase.getOsUtils();

            // Identical source and target paths skip the copy, so the wallet is never copied onto
            // itself or backed up needlessly.
            if (osUtls.isSamePath(srcTdeWalletFile, targetTdeWalletFile))
            {
                logger.log(Level.INFO, "src file path is  -->" + srcTdeWalletFile);
                logger.log(Level.INFO, "targetTdeWalletFile file path is  -->" + srcTdeWalletFile);
                logger.log(Level.INFO, "src and target file path is same, skip copy");
                return;
            }
            // An existing target is first renamed by backupFile to a session-timestamped name, so
            // the earlier wallet survives the overwrite.
            if (OsUtilsBase.isFilePresent(targetTdeWalletFile))
            {
                logger.log(Level.INFO, "target file " + targetTdeWalletFile + " already exist,backup the file");
                backupFile(targetTdeWalletFile);
            }

            String parentDirectory = DBStorageLocationHelper.updatePathWithOSFileSeparator(targetTdeWalletFile);
            //strip file name 
            parentDirectory = (new File(parentDirectory)).getParent();
            logger.log(Level.INFO, "parent directory:" + parentDirectory);
            //try to create the directroy
            logger.log(Level.INFO,
                       "src or target file destination type is FS. Target is -->" + targetTdeWalletFile);
            // A failure to create the parent directory is only logged, and the copy is still
            // attempted, so any error surfaces from copyFile.
            if (!FileSystemInfo.getInstance().isDirPresent(parentDirectory))
            {
                logger.log(Level.INFO,
                           "Directory: " + parentDirectory + " not exist," + " create directory :" +
                           parentDirectory);
                try
                {
                    FileSystemInfo.getInstance().createDirectories(parentDirectory,
                                                                   DBCAHome.getInstance().getHome());
                }
                catch (AssistantException e)
                {
                    logger.log(Level.WARNING, "Failed to create directory:" + parentDirectory);
                }
            }
            osUtls.copyFile(srcTdeWalletFile, targetTdeWalletFile);
        }
    }

    public void backupFile(String fileToBackup)
    {
        logger.log(Level.INFO, "backupFile method begin.. ");
        logger.log(Level.INFO, "File to backup: " + fileToBackup);
        String toFile;
        // Renames the file within its own directory to its name plus "_" and the session
        // timestamp; for example "ewallet.p12" becomes "ewallet.p12_" followed by the timestamp.
        if (fileToBackup != null && !fileToBackup.isEmpty())
        {
            fileToBackup = DBStorageLocationHelper.updatePathWithOSFileSeparator(fileToBackup);
            File fileToBackupFile = new File(fileToBackup);
            String fileName = fileToBackupFile.getName();
            String parentDirectory = fileToBackupFile.getParent();
            // A path with no parent directory, such as a bare file name, is never backed up, and
            // neither is a file that does not exist.
            if ((fileName != null && !fileName.isEmpty()) &&
                (parentDirectory != null && !parentDirectory.isEmpty()))
            {
                toFile = parentDirectory + File.separator + fileName;
                if (toFile != null && !toFile.isEmpty() && (new File(toFile).exists()))
                {
                    String sessionTimeStamp = ((AssistantConfigDriver)SetupDriver.getInstance()).getSessionTimeStamp();
                    String tempFile = fileName + "_" + sessionTimeStamp;
                    logger.log(Level.INFO, toFile + ": File exists, take backup of the file as " + tempFile);

                    // The rename result is only logged, so callers go on with the copy even if the
                    // backup failed.
                    boolean retValue =
                        OsUtilsBase.getOsUtils().moveAFile(toFile, parentDirectory + File.separator + tempFile);
                    logger.log(Level.INFO, "backup operation return code:" + retValue);
                }
            }
        }
    }

    public void restartDatabase(DBConfigSettings dbConfigSettings,
                                DBInfo dbInfo,
                                StopOptions[] stopOptions,
                                StartOptions[] startOptions) throws AssistantException
    {
        logger.log(Level.INFO, "restartDatabase method begin..");
        // Null stop options select the overload that tries IMMEDIATE and falls back to ABORT.
        // Explicit options are applied once, with no fallback.
        if (stopOptions != null)
        {
            stopDatabase(dbConfigSettings, dbInfo, stopOptions);
        }
        else
        {
            stopDatabase(dbConfigSettings, dbInfo);
        }

        // Start always follows stop. Null start options are allowed, because both start paths
        // default to OPEN.
        startDatabase(dbConfigSettings, dbInfo, startOptions);
    }

    public void stopDatabase(DBConfigSettings dbConfigSettings, DBInfo dbInfo, StopOptions[] stopOptions) throws AssistantException
    {
        logger.log(Level.INFO, "stopDatabase method begin..");

        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
        boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();

        // SQL shutdown is used only for a single instance that needs no HA registration. An SI
        // database registered with HA is stopped through the cluster resource like RAC.
        if (!isTargetRAC && !isHARegistrationRequired)
        {
            stopSIDatabase(dbInfo, stopOptions);
            logger.log(Level.INFO, "Datbase stopped");
        }
        else
        {
            stopRacDatabase(targetDBSettings, stopOptions);
            logger.log(Level.INFO, "DBResource stopped");
        }
    }
    
    public void stopDatabase(DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws AssistantException
    {
        // IMMEDIATE is tried first. An AssistantException triggers one ABORT attempt, and its
        // failure propagates to the caller. Only the SQL path declares AssistantException, so the
        // retry applies to single-instance databases without HA registration.
        StopOptions[] stopOptions = new StopOptions[]{StopOptions.IMMEDIATE};
        try
        {
            stopDatabase(dbConfigSettings, dbInfo, stopOptions);
        }
        catch (AssistantException e)
        {
            logger.log(Level.WARNING, "Stopping standby database failed", e);
            logger.log(Level.INFO, "Trying abort...");
            stopOptions = new StopOptions[]{StopOptions.ABORT};
            stopDatabase(dbConfigSettings, dbInfo, stopOptions);
        }
    }

    public void startDatabase(DBConfigSettings dbConfigSettings, DBInfo dbInfo, StartOptions[] startOptions) throws AssistantException
    {
        logger.log(Level.INFO, "startDatabase method begin..");

        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
        boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();

        // Routing matches stopDatabase, so a database stopped through one path is restarted
        // through the same path.
        if (!isTargetRAC && !isHARegistrationRequired)
        {
            startSIDatabase(dbInfo, startOptions);
            logger.log(Level.INFO, "Datbase started");
        }
        else
        {
            startRacDatabase(targetDBSettings, dbInfo, startOptions);
            logger.log(Level.INFO, "DBResource started");
        }
    }

    public void refreshTNSNamesOraFileUsingTouch(String tnsOrafileToUpdate , DBSettings dbSettings) {

        logger.log(Level.INFO, "refreshTNSNamesOraFileUsingTouch method begin.. ");

        // Updates the timestamp of an existing tnsnames file with the touch command, on every RAC
        // node or locally. No failure here reaches the caller; all of them are logged.
        if (OsUtilsBase.isWindows()) {
            logger.log(Level.WARNING, "OS env detected as windows, skip touch operation");
            return;
        }

        if (tnsOrafileToUpdate != null && !tnsOrafileToUpdate.isEmpty()) {
            // /bin/touch is tried first and /usr/bin/touch second. In the RAC loop, once the
            // fallback is taken on one node, the variable keeps /usr/bin/touch for the remaining
            // nodes.
            String touchCommand = "/bin/touch";
            // A null config type is treated as single instance, so the file is touched only
            // locally.
            boolean isRAC = (null != dbSettings.getDbConfigType()
                    && dbSettings.getDbConfigType() != DBConfigType.SI);

            CommandExecutor commandExecutor = CommandExecutor.getInstance();
            ExecutionResult result = null;
            if (isRAC) {
                List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) osUtlsOPS;

                for (String node : nodes) {
                    boolean isFileExists = false;
                    try {  
                        // If the existence check fails, isFileExists stays false and that node is
                        // skipped, while the loop continues with the next node.
                        isFileExists = osUtilsBaseOPS.fileExistsOnNode(node, tnsOrafileToUpdate); 
                    }
                    catch(ClusterException e){
                        logger.log(Level.WARNING, "Unable to check the existence of the file " + tnsOrafileToUpdate , e);
                    }

                    if (isFileExists) {
                        try {
                            boolean touchCmdExist = osUtilsBaseOPS.fileExistsOnNode(node, touchCommand);
                            if (!touchCmdExist) {
                                // fall back to the alternate touch location
                                touchCommand = "/usr/bin/touch";
                                touchCmdExist = osUtilsBaseOPS.fileExistsOnNode(node, touchCommand);
                            }

                            if (touchCmdExist) {
                                String touchCmd = "%s %s";
                                String cmd = String.format(touchCmd, touchCommand, tnsOrafileToUpdate);
                                // The command runs on the named node. Success is logged only when
                                // the result reports success with exit code 0, and other results
                                // pass silently.
                                result = commandExecutor.run(cmd, node, null);
                                if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                                    logger.log(Level.INFO, "file " + tnsOrafileToUpdate + " touch successful");
                                }
                            } else {
                                logger.log(Level.WARNING, "touch command " + touchCommand + " not found on node:" +
                                        node);
                            }
                        }
                        catch (ClusterException | DBCAException | ExecutionException e)
                        {
                            logger.log(Level.WARNING, "Failed to touch file " + tnsOrafileToUpdate);
                            logger.log(Level.WARNING, "Exception: ", e);
                        }
                    }
                }
            } else {
                // The local branch touches the file only when it exists, so touch never creates a
                // new empty tnsnames file.
                if (OsUtilsBase.isFilePresent(tnsOrafileToUpdate)) {
                    boolean touchCmdExist = OsUtilsBase.isFilePresent(touchCommand);
                    if (!touchCmdExist) {
                        // fall back to the alternate touch location
                        touchCommand = "/usr/bin/touch";
                        touchCmdExist = OsUtilsBase.isFilePresent(touchCommand);
                    }

                    if (touchCmdExist) {
                        String touchCmd = "%s %s";
                        String cmd = String.format(touchCmd, touchCommand, tnsOrafileToUpdate);
                        try {
                            // If the run throws, result stays null and the success log below is
                            // skipped.
                            result = commandExecutor.run(cmd, null);
                        }
                        catch (DBCAException | ExecutionException e)
                        {
                            logger.log(Level.WARNING, "Failed to touch file " + tnsOrafileToUpdate);
                            logger.log(Level.WARNING, "Exception: " + e);
                        }

                        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                            logger.log(Level.INFO, "file " + tnsOrafileToUpdate + " touch successful");
                        } 
                    } else {
                        logger.log(Level.WARNING, "touch command " + touchCommand +
                                 " not found ");
                    } 
                }
            }
        }
       else
        {
            logger.log(Level.WARNING, "tnsnames.ora file to refresh is empty or null ");
        }
    }

    public static int getScanPort(DBSettings dbSettings)
    {
        boolean isRAC = (null != dbSettings.getDbConfigType()
            && dbSettings.getDbConfigType() != DBConfigType.SI);
        // 1521 is returned for single-instance or null config types, and also for RAC when the
        // SCAN listener port lookup fails.
        int connectionPort = 1521;
        
        if (isRAC)
        {
            logger.log(Level.INFO, "This is RAC database.");
            HAUtils haUtils = HAUtils.getInstance();
            try
            {
                connectionPort = haUtils.getScanListenerPort();
            }
            catch (SoftwareModuleException | NotExistsException e)
            {
                logger.log(Level.WARNING, "Error while getting scan listener port.", e);
            }
        }
        return connectionPort;
    }

    /**
     * Get rman channel commands with dedicated type connection to rman channel/catalog 
     * @param dbSettings
     * @param numberOfChannelsPerInstance
     * @return the channel allocation commands, or null if no channels are requested
     */
    public static String getRMANChannelsPerInstance(DBSettings dbSettings, int numberOfChannelsPerInstance)
    {
        // Delegates with a dedicated connection type; see the three-argument overload for the
        // generated text.
        return getRMANChannelsPerInstance(dbSettings, numberOfChannelsPerInstance, "dedicated");
    }
    
    /**
     * Get rman channel commands with connection type specified as paramter
     * @param dbSettings
     * @param numberOfChannelsPerInstance
     * @param connectionType dedicated/shared connection type to rman channel/catalog database
     * @return the channel allocation commands, or null if no channels are requested
     */
    public static String getRMANChannelsPerInstance(DBSettings dbSettings,
                                                    int numberOfChannelsPerInstance,
                                                    String connectionType)
    {
        StringBuffer rmanCommandForChannels = new StringBuffer();

        String[] instanceNames = null;
        List<String> nodes = null;
        int channelCount = 1;
        int port = 0;
        // RAC
        boolean isRAC = false;
        // A null config type counts as non-RAC. Single instances use the SID with one placeholder
        // node, so the loop below runs once, and port stays 0 because it is used only in RAC
        // connect strings.
        if (dbSettings.getDbConfigType() != null && dbSettings.getDbConfigType() != DBConfigType.SI)
        {
            instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
            nodes = dbSettings.getRacDBSettings().getRacNodesList();
            isRAC = true;
            port = getScanPort(dbSettings);
        }
        else
        {
            // Non RAC
            instanceNames = new String[1];
            instanceNames[0] = dbSettings.getSid();
            nodes = Arrays.asList("localnode");
        }

        // Zero or negative channel counts return null. If no instance is found running, an empty
        // string is returned instead of null.
        if (numberOfChannelsPerInstance > 0 && instanceNames != null && instanceNames.length > 0)
        {
            // RAC connects to check instances through the source DB name in the settings, while a
            // single instance connects by its SID.
            String sourceDB = isRAC ? dbSettings.getSourceDB() : dbSettings.getSid();

            DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(),
                                                    sourceDB,
                                                    dbSettings.getSysDBAUserName(),
                                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            String cdbServiceName = dbSettings.getGdbName();

            logger.log(Level.INFO, "scan port " + port + " service name " + cdbServiceName + " channels per instance " + numberOfChannelsPerInstance );
            // Instances and nodes are paired by index, and the loop stops at the shorter of the
            // two lists, so an instance without a matching node gets no channels.
            for (int instanceIDX = 0; instanceNames.length > instanceIDX && nodes.size() > instanceIDX; instanceIDX++)
            {
                // check instance/database is running
                boolean isInstanceRunning = false;
                if (isRAC)
                {
                    // The RAC path relies on DBInfoFactory returning a ClusterDBInfo for the
                    // source DB name, so it can ask about each instance by name.
                    isInstanceRunning = ((ClusterDBInfo)dbInfo).isInstanceRunning(instanceNames[instanceIDX]);
                    logger.log(Level.INFO, "instance " + instanceNames[instanceIDX] + " isInstanceRunning " + isInstanceRunning);
                }
                else
                {
                    // The single-instance check closes its SQL connection right after the query,
                    // so no session is left open by this method.
                    isInstanceRunning = dbInfo.isDBRunning();
                    logger.log(Level.INFO, "database running " + isInstanceRunning);
                    
                    // close the connection
                    dbInfo.closeSQLConnection();
                }
                
                if (isInstanceRunning)
                {
                    // allocate channels with service
                    for (int i = 1; i <= numberOfChannelsPerInstance; i++)
                    {
                        rmanCommandForChannels.append("ALLOCATE CHANNEL ");
                        rmanCommandForChannels.append("CH" + channelCount);
                        rmanCommandForChannels.append(" DEVICE TYPE ");
                        rmanCommandForChannels.append(RMANDeviceType.DISK.toString());
    
                        // add connect section for RAC
                        if (isRAC)
                        {
                            rmanCommandForChannels.append(" connect ");
                            rmanCommandForChannels.append("'@");
                            // For RAC with node "n1", port 1521, service "svc" and instance
                            // "inst1", the channel line reads ALLOCATE CHANNEL CH1 DEVICE TYPE
                            // DISK connect
                            // '@n1:1521/svc:dedicated/inst1?UR=A&CONNECT_TIMEOUT=120&RETRY_COUNT=3'
                            // ;, with the DISK text taken from the enum's toString.
                            rmanCommandForChannels.append(nodes.get(instanceIDX) + ":" + port + "/" + cdbServiceName +
                                                          ":" + connectionType + "/" +
                                                          instanceNames[instanceIDX]);
                            rmanCommandForChannels.append("?");
                            rmanCommandForChannels.append("UR=A");
                            rmanCommandForChannels.append("&");
                            rmanCommandForChannels.append("CONNECT_TIMEOUT=120");
                            rmanCommandForChannels.append("&");
                            rmanCommandForChannels.append("RETRY_COUNT=3");
                            rmanCommandForChannels.append("'");
                        }
    
                        rmanCommandForChannels.append(" ;");
                        rmanCommandForChannels.append("\n");
                        // The counter spans all instances, so with two running instances and two
                        // channels each the names are CH1 to CH4. releaseChannelsCmd depends on
                        // this sequential numbering.
                        channelCount++;
                    }
                }
            }
            return rmanCommandForChannels.toString();
        }

        return null;
    }

    public static String releaseChannelsCmd(String rmanCommandForChannels)
    {
        StringBuffer releaseChannelsAllocation = new StringBuffer();
        releaseChannelsAllocation.append("\n");

        if (rmanCommandForChannels != null && !rmanCommandForChannels.isEmpty())
        {
            // One release is emitted per line of the allocation text, numbered from 1. Four
            // allocation lines give release CHANNEL CH1 through CH4. split drops the trailing
            // empty piece, so the final newline adds no extra release. A null or empty input
            // returns null.
            String[] channels = (rmanCommandForChannels.split("\n"));
            for (int i = 1; i <= channels.length; i++)
            {
                releaseChannelsAllocation.append("release CHANNEL ");
                releaseChannelsAllocation.append("CH" + i);
                releaseChannelsAllocation.append(" ; ");
                releaseChannelsAllocation.append("\n");
            }
            releaseChannelsAllocation.append("\n");
        }
        else
        {
            return null;
        }
        logger.log(Level.INFO, "releaseChannelsCmd " + releaseChannelsAllocation);
        return releaseChannelsAllocation.toString();
    }

    public RMANUtil getRmanUtil(DBConfigSettings dbConfigSettings)
    {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        RMANUtil rmanUtil = null;

        // The log directory is looked up once and cached on the shared instance for later calls.
        if (loggingFolder == null || loggingFolder.isEmpty())
        {
            loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();
        }

        RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(),
                dbSettings,
                loggingFolder,
                false);
        RMANAttributes rmanAttribs = new RMANAttributes();
        rmanAttribs.setDeviceType(RMANDeviceType.DISK.toString());
        // Parallelism defaults to 4. A preference of 0 keeps that default, and any other value,
        // for example 8, is passed as its decimal text "8".
        String rmanParallelism = Integer.toString(4);

        if (configPreferenceSettings != null && configPreferenceSettings.getRmanParallelism() != 0)
        {
            rmanParallelism = Integer.toString(configPreferenceSettings.getRmanParallelism());
        }
        rmanAttribs.setParallelism(rmanParallelism);
        rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, rmanAttribs);
        return rmanUtil;
    }
    
    public RMANEngine getRmanEngine(DBConfigSettings dbConfigSettings) throws StepExecutionException {
	RMANEngine rmanEngine = null;
	boolean engineHandedOver = false;
		RMANUtil rmanUtil = getRmanUtil(dbConfigSettings);
		if (rmanUtil != null) {
			try {
				// On success the engine is returned at once, and the caller owns it and must call
				// done. The finally block closes it only if it was created but not handed back.
				rmanEngine = rmanUtil.getRMANEngine(false, false);
				engineHandedOver = true;
				return rmanEngine;
			} catch (RMANFatalErrorException e) {
				logger.log(Level.WARNING, "Failed to create RMAN Engine", e);
				// An RMAN creation failure is converted into a StepExecutionException carrying its
				// localized message.
				throw new StepExecutionException(e.getLocalizedMessage());
			}
			finally {
				if(rmanEngine != null && !engineHandedOver) {
					try {
						rmanEngine.done();
					} catch (IOException e) {
						logger.log(Level.WARNING, "RMAN exception occurred while initializing rman engine", e);
					}
				}
			}
		}
		// Reached only when getRmanUtil returned null; the error text comes from the DBCA string
		// resources, with a built-in default.
		logger.log(Level.WARNING, "Failed to create RMANUtil object");
		throw new StepExecutionException(
				Application.getInstance()
						.getResource(DBCAConstants.STRING_RESOURCE)
						.getString(
								"RMAN_UTIL_OBJECT_CREATION_ERROR",
								"Failed to create RMANUtil object",new Object[0]));
	}

    public Status recoverStandbyDatabaseFromService(DBConfigToolSettings dbConfigToolSettings, RMANEngine rmanEngine)
            throws RMANFatalErrorException, InterruptedException, IOException
    {
        logger.log(Level.INFO, "recoverStandbyDatabaseFromService method begin..");
        Status jobsStatus = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings sourceDbSettings = dbConfigSettings.getSourceDbSettings();
        String sourceDBUniqueName = sourceDbSettings.getSourceDB();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        StringBuffer rmanCommandForRestore = new StringBuffer();
        // The source DB unique name is quoted as the service; for example "prim" gives recover
        // standby database from service 'prim';.
        String restoreCommand = "recover standby database from service '" + sourceDBUniqueName + "';";
        logger.log(Level.INFO, "restore command:" + restoreCommand);
        rmanCommandForRestore.append(restoreCommand);
        String finalRestoreRmanCommand = rmanCommandForRestore.toString();

        // Connects as SYS with the target SYS password. The supplied engine is closed in the
        // finally block, so it cannot be reused after this call.
        rmanEngine.connectTarget("SYS", targetDBSettings.getPassword(PasswordType.SYS_PASSWORD), "sysdba");
        logger.log(Level.INFO, "Running rman command: " + finalRestoreRmanCommand);
        try
        {
        	 rmanEngine.executeRman(finalRestoreRmanCommand);
		}
		finally {
			logger.log(Level.INFO, "invoke rmanEngine.done");
			rmanEngine.done();
		}
        // SUCCEEDED is the only status returned; any failure of the RMAN command surfaces as an
        // exception instead.
        return jobsStatus;
    }
    
    public void restoreDatafilesFromService(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, IOException, StepExecutionException, RMANFatalErrorException, InterruptedException {
		logger.log(Level.INFO, "Restore foreign datafiles from service...");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings sourceDbSettings = dbConfigSettings.getSourceDbSettings();
        String sourceDBUniqueName = sourceDbSettings.getSourceDB();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        
        ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
        Map<String, String> datafilesMapping = manageDataSettings.getDatafileMapping();
        // Reads the static singleton field directly, so getInstance must have run before this
        // call. The engine created here is always closed in the finally block.
        RMANEngine rmanEngine = restoreFromServiceHelper.getRmanEngine(dbConfigSettings);
        
		MessageFormat restoreCommandTemplate;
		restoreCommandTemplate = new MessageFormat(RMANUtil.RESTORE_FOREIGN_DATAFILE_FROM_SERVICE);
		try {
			// Connects as the configured SYSDBA user with its password, unlike
			// recoverStandbyDatabaseFromService, which uses SYS.
			rmanEngine.connectTarget(targetDBSettings.getSysDBAUserName(), DBCAPasswordsHelper.getSysDBAUserPassword(targetDBSettings), "sysdba");
			for(String fileID : datafilesMapping.keySet()) {
				String datafile = datafilesMapping.get(fileID);
				// One RMAN command runs per mapping entry, with the file ID, target datafile and
				// source DB name filling the template in that order. Commands follow the map's key
				// order, and the first failing command stops the loop.
				String restoreCommand = restoreCommandTemplate.format(new Object[]{fileID, datafile, sourceDBUniqueName});
				logger.log(Level.INFO, "Running rman command: " + restoreCommand);
				rmanEngine.executeRman(restoreCommand);
			}
		} finally {
			logger.log(Level.INFO, "Invoke rmanEngine.done");
			rmanEngine.done();
		}
	}
    
    public void recoverDatafilesFromService(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, IOException, StepExecutionException, RMANFatalErrorException, InterruptedException {
		logger.log(Level.INFO, "Recover foreign datafiles from service...");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings sourceDbSettings = dbConfigSettings.getSourceDbSettings();
        String sourceDBUniqueName = sourceDbSettings.getSourceDB();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        
        ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();
        Map<String, String> datafilesMapping = manageDataSettings.getDatafileMapping();
        // As in restoreDatafilesFromService, the engine comes from the static singleton field and
        // is closed in the finally block whether or not the commands succeed.
        RMANEngine rmanEngine = restoreFromServiceHelper.getRmanEngine(dbConfigSettings);
        
		MessageFormat recoverCommandTemplate;
		recoverCommandTemplate = new MessageFormat(RMANUtil.RECOVER_FOREIGN_DATAFILECOPY_FROM_SERVICE);
		try {
			rmanEngine.connectTarget(targetDBSettings.getSysDBAUserName(), DBCAPasswordsHelper.getSysDBAUserPassword(targetDBSettings), "sysdba");
			for(String fileID : datafilesMapping.keySet()) {
				String datafile = datafilesMapping.get(fileID);
				// The recover template receives only the datafile and source DB name; the file ID
				// is used only to look up the datafile from the mapping.
				String recoverCommand = recoverCommandTemplate.format(new Object[]{datafile, sourceDBUniqueName});
				logger.log(Level.INFO, "Running rman command: " + recoverCommand);
				rmanEngine.executeRman(recoverCommand);
			}
		} finally {
			logger.log(Level.INFO, "Invoke rmanEngine.done");
			rmanEngine.done();
		}
	}
}
