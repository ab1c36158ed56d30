/*
 * Runs one step of copying or moving configuration from a source Oracle home to a target Oracle
 * home, with the step picked from the job's own id. execImpl reads the shared DBConfigToolSettings
 * setup bean and maps the id to a ConfigurationFilesCopyChildJob constant. It then sends control
 * to one private helper, which returns a Status that becomes the job status. Most helpers first
 * pick the target nodes: every node for a non-rolling RAC move, the job's run-on node for a
 * rolling one, the SEHA node list, or the local host. canRunJob can skip steps that do not fit the
 * database setup before they run.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.net.config.Config;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * DBCA Plugin Job to execute the Preselected Sub-Steps of Configuration Files Copy
 */
public class ConfigurationFilesCopyJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    /**
     * Creates a new instance of this job.
     *
     * @param jobContext  The JobContext which represents a Job in the Java World Domain that can map to a Job in another World Domain
     * @param jobStatus   The object representing the current status of the job
     * @param description the description of the job
     */
    public ConfigurationFilesCopyJob(JobContext jobContext, JobStatus jobStatus, String description) {
        // Passes all three arguments to DBCADataDrivenJob unchanged; this class adds no instance
        // state, so all input comes from the setup bean and the job id.
        super(jobContext, jobStatus, description);
    }

    /**
     * Retry this job.
     *
     * @throws Exception If the job cannot be retried.
     */
    public void retry() throws Exception {
        // Runs the job again through call() from the start, so the chosen step repeats in full and
        // nothing is resumed partway.
        this.call();
    }

    /**
     * This implementation will be responsible for implementing the actual functionality of the job.
     * Any status updates should be performed through the {@link #setStatus(Status)} method to ensure the correct
     * status is reflected for any monitoring service, etc.
     * eg If a job a reached a milestone/state where it should take time to process something but we want to reflect
     * there is a warning because a function is failing you can use this to set the intermediate status:
     *
     * <Pre>
     *      setStatus(Status.STARTED);
     *      // do stuff
     *      setStatus(Status.WARNING);
     *      // more work
     *      setStatus(Status.SUCCEEDED);
     * </Pre>
     *
     * @return true if successful
     * @throws Exception if the operation cannot be completed successfully.
     */
    @Override
    public Boolean execImpl() throws Exception {
        // The setup bean is the single source of settings for every sub-step; helpers read it and
        // some write results back into its MoveDatabaseSettings.
        DBConfigToolSettings setupBean = getSetupBean();
        getJobContext();
        final Job job = this;

        // The job id is matched by ConfigurationFilesCopyChildJob.parse below, so it must contain
        // one of the enum constant names for any work to happen.
        String jobName = job.getId().toString();
        String nodeName;
        // nodeName stays null when no run-on node is set; the single-instance helper paths replace
        // it with the local host name, and the other paths pass it on as it is.
        nodeName = null;

        // The first of the nodes the job is set to run on is used
        List<String> runOnNodes = this.getJobStatus().getJobSettings().getExecutionInfo().getRunOnNodes();
        // Only the first run-on node is used, even when several are listed; non-rolling RAC steps
        // take their nodes from MoveDatabaseSettings instead.
        if (runOnNodes != null && !runOnNodes.isEmpty()) {
            nodeName = runOnNodes.get(0);
            logger.log(Level.INFO, "Processing job : " + jobName + " on node :" + nodeName);
        } else {
            logger.log(Level.INFO, "Run on nodes is null or empty. Defaulting to local node " + nodeName);
            logger.log(Level.INFO, "Processing job : " + jobName + "on local node");
        }

        // Missing settings end the job with status FAILED, yet the method still returns true;
        // callers must read the job status, not the return value, to see the failure.
        if (setupBean.getDbConfigSettings() == null || setupBean.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            this.setStatus(Status.FAILED);
            return true;
        }

        // A null result means no constant name appears in the id, which is handled by the else
        // branch as a failed job.
        ConfigurationFilesCopyChildJob configurationFilesCopyChildJob = ConfigurationFilesCopyChildJob.parse(jobName);

        // Starts as SUCCEEDED so the default case, which does no work, leaves the job successful.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (configurationFilesCopyChildJob != null) {
            // Each case hands the setup bean to one helper; an AssistantException thrown by a
            // helper leaves execImpl before setStatus below, so the status is not set here in that
            // case.
            switch (configurationFilesCopyChildJob) {
                case COPY_CUSTOM_CONFIG_FILES:
                    jobStatus = copyCustomConfigFiles(setupBean, nodeName);
                    break;
                case MOVE_TNS_ALIAS_ENTRIES:
                    jobStatus = moveTNSAliasEntries(setupBean, nodeName);
                    break;
                case MOVE_LDAP_ENTRIES:
                    jobStatus = moveLDAPEntries(setupBean, nodeName);
                    break;
                case MOVE_SQLNET_ENTRIES:
                    jobStatus = moveSqlnetEntries(setupBean, nodeName);
                    break;
                case COPY_SPFILE:
                    jobStatus = copySpfile(setupBean);
                    break;
                case COPY_PASSWORD_FILE:
                    jobStatus = copyPasswordFile(setupBean);
                    break;
                case COPY_TIMEZONE_FILES:
                    jobStatus = copyTimezoneFiles(setupBean, nodeName);
                    break;
                case COPY_DATAGUARD_CONFIG_FILES:
                    jobStatus = copyDataguardConfigFiles(setupBean, nodeName);
                    break;
                default:
                    break;
            }
        } else {
            logger.severe(jobName + " doesn't exist");
            jobStatus = Status.FAILED;
        }
        // The helper's Status, which may be SUCCEEDED, IGNORED or FAILED, is published here as the
        // job status.
        this.setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Copies the DataGuard configuration files to the destination specified
     *
     * @param setupBean Database setting details
     * @param nodeName  nodename
     * @return Status of the Job
     * @throws AssistantException
     */
    private Status copyDataguardConfigFiles(DBConfigToolSettings setupBean, String nodeName) throws AssistantException {
        // Returns IGNORED when Data Guard is off or no broker files are found, and throws instead
        // of returning FAILED when a copy fails.
        logger.log(Level.FINEST, "Method begin: copyDataguardConfigFiles");
        Status jobStatus = Status.SUCCEEDED;
        if (setupBean == null || setupBean.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }

        DBConfigSettings configSettings = setupBean.getDbConfigSettings();
        DBSettings dbSettings = configSettings.getDbSettings();
        MoveDatabaseSettings moveDBSettings = configSettings.getMoveDatabaseSettings();

        if (dbSettings == null || moveDBSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }

        String sourceOracleHome = moveDBSettings.getSourceOracleHome();
        String targetOracleHome = moveDBSettings.getTargetOracleHome();

        boolean isDataguardConfigured = dbSettings.isDataguardConfigured();
        logger.log(Level.FINEST, "Is dataguard configured: " + isDataguardConfigured);
        List<String> nodeList = new ArrayList<String>();

        boolean isNonRolling = moveDBSettings.isNonRolling();
        // Any config type that is set and is not SI counts as RAC; a null config type falls
        // through to the local-host branch.
        boolean isRAC = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI );

        if (isDataguardConfigured) {

            // Node choice: a non-rolling RAC move copies to every node in the move settings, a
            // rolling one copies only to this job's node, and anything else copies to the local
            // host.
            if (isRAC) {
                if (isNonRolling) {
                    nodeList.addAll(moveDBSettings.getNodeList());
                } else {
                    nodeList.add(nodeName);
                }
            } else {
                nodeName = MachineInfo.getInstance().getLocalHostName();
                nodeList.add(nodeName);
            }

            // Collects the broker configuration file list from the database settings; the true
            // flag is passed unchanged to the helper.
            List<String> fromDGBrokerConfigFileList = MoveDatabaseHelper.getDGBrokerConfigFileList(dbSettings, true);

            if (fromDGBrokerConfigFileList == null || fromDGBrokerConfigFileList.size() <= 0) {
                logger.log(Level.INFO, "Job is not applicable as there are no dataguard config files to copy.");
                jobStatus = Status.IGNORED;
            } else {
                // Narrows the broker file list using the source Oracle home; an empty result means
                // the files were not found there, and the step is ignored.
                List<String> sourceDGBrokerConfigFileList = MoveDatabaseHelper
                        .listDGConfigFilesInOH(fromDGBrokerConfigFileList, sourceOracleHome);
                if (sourceDGBrokerConfigFileList != null && sourceDGBrokerConfigFileList.size() > 0) {

                    // Copies one file at a time to every chosen node, trimming each path first,
                    // and stops at the first failure by throwing with the file and both homes.
                    for (String filePath : sourceDGBrokerConfigFileList) {
                        jobStatus = MoveDatabaseHelper.copyCustomPaths(moveDBSettings, filePath.trim(), nodeList);
                        if (jobStatus == Status.FAILED) {
                            logger.log(Level.SEVERE,
                                    "Failed to copy the Data Guard configuration files from the source Oracle Home "
                                            + sourceOracleHome + " to the target Oracle Home " + targetOracleHome);
                            throw new AssistantException(DBCAErrorCode.FAILED_TO_COPY_DG_BROKER_CONFIG_FILES_ERR, filePath.trim(), sourceOracleHome, targetOracleHome);
                        }
                    }

                } else {

                    logger.log(Level.INFO,
                            "Job is not applicable as there are no dataguard config files in Oracle Home.");
                    jobStatus = Status.IGNORED;
                }
            }
        } else {
            logger.log(Level.INFO, "Job is not applicable as dataguard is not configured");
            jobStatus = Status.IGNORED;
        }
        // After a successful loop this is the status of the last copy, not a combined result of
        // all copies.
        return jobStatus;
    }

    /**
     * Copies the custom configuration files to the destination specified
     *
     * @param setupBean Setup settings
     * @param nodeName  node name
     * @return Status of the job
     * @throws AssistantException
     */
    private Status copyCustomConfigFiles(DBConfigToolSettings setupBean, String nodeName) throws AssistantException {
        // Copies every listed file and then every listed directory to the chosen nodes; it relies
        // on execImpl having checked that the config settings are not null.
        logger.log(Level.INFO, "Method begin: copyCustomConfigFiles");

        Status jobStatus = Status.SUCCEEDED;
        DBConfigSettings configSettings = setupBean.getDbConfigSettings();

        DBSettings dbSettings = configSettings.getDbSettings();
        MoveDatabaseSettings moveDBSettings = configSettings.getMoveDatabaseSettings();
        List<String> filePaths = moveDBSettings.getFilePathsToCopy();
        List<String> dirPaths = moveDBSettings.getDirectoryPathsToCopy();
        // Filled below with the nodes that receive each copy; every path is copied to the same set
        // of nodes.
        List<String> nodeList = new ArrayList<String>();

        // based on the db configuration we decide the nodes to copy to.
        boolean isNonRolling = moveDBSettings.isNonRolling();
        boolean isRAC = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI );
        // SEHA needs the SI config type together with the SEHA sub-type; if either is null the
        // database is treated as a plain single instance.
        boolean isSEHA = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI && null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);
        if (isRAC) {
            if (isNonRolling) {
                nodeList.addAll(moveDBSettings.getNodeList());
            } else {
                nodeList.add(nodeName);
            }
        } else if (isSEHA) {
            // An SEHA database copies to all of its SEHA nodes, whatever the rolling setting.
            nodeList.addAll(dbSettings.getSehaNodeList());
        } else {
            // Single instance, or an unknown config type, copies only to the machine running the
            // job, so a null run-on node does not matter here.
            nodeName = MachineInfo.getInstance().getLocalHostName();
            nodeList.add(nodeName);
        }

        // Files go before directories; the first FAILED copy returns at once and the remaining
        // paths are not copied.
        if (filePaths != null && !filePaths.isEmpty()) {
            for (String filePath : filePaths) {
                jobStatus = MoveDatabaseHelper.copyCustomPaths(moveDBSettings, filePath, nodeList);
                if (jobStatus == Status.FAILED) {
                    return jobStatus;
                }
            }
        }
        if (dirPaths != null && !dirPaths.isEmpty()) {
            for (String dirPath : dirPaths) {
                jobStatus = MoveDatabaseHelper.copyCustomPaths(moveDBSettings, dirPath, nodeList);
                if (jobStatus == Status.FAILED) {
                    return jobStatus;
                }
            }
        }

        // With both lists empty or null this stays SUCCEEDED; otherwise it is the status of the
        // last copy made.
        return jobStatus;
    }

    /**
     * Move the TNS Alias entries to the destination specified
     *
     * @throws AssistantException
     */
    private Status moveTNSAliasEntries(DBConfigToolSettings setupBean, String nodeName) throws AssistantException {
        // Returns SUCCEEDED both when the move runs and when the target home is older than version
        // 23, and IGNORED when TNS_ADMIN points to a central location.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.FINEST, "Move TNS Alias Entries started ");
        if (setupBean == null || setupBean.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }

        DBSettings dbSettings = setupBean.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDBSettings = setupBean.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDBSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }

        // The version check uses the target home, not the source, to decide whether alias entries
        // are moved.
        OracleHome targetOracleHome = new OracleHome(moveDBSettings.getTargetOracleHome());
        if (targetOracleHome != null && !targetOracleHome.isVersion23OrHigher()) {
            // skipping move operation for < v23
            logger.log(Level.INFO, "Skipping TNS Alias entries for versions less than 23.");

            return jobStatus;
        }
        // check file path.
        String tnsAdminPath = MoveDatabaseHelper.getTNSAdminPath(dbSettings);
        // A null or empty TNS_ADMIN path counts as not central, so the entries are moved.
        boolean isCentralLocationTNS = false;
        if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
            isCentralLocationTNS = MoveDatabaseHelper.isTNSAdminCentralLocation(setupBean, tnsAdminPath);
        }
        if (isCentralLocationTNS) {
            logger.log(Level.INFO, "TNS ADMIN set to central location, no need of move tns entries." + tnsAdminPath);
            jobStatus = Status.IGNORED;
        } else {
            // Any result of the helper is not used here; problems reach the caller only as a
            // thrown AssistantException, and otherwise the status stays SUCCEEDED.
            MoveDatabaseHelper.moveTNSAliasEntries(setupBean, nodeName);
        }

        return jobStatus;
    }

    /**
     * Move the sqlnet entries to the destination specified
     *
     * @throws AssistantException
     */
    private Status moveSqlnetEntries(DBConfigToolSettings setupBean, String nodeName) throws AssistantException {
        logger.log(Level.FINEST, "Method begin: moveSqlnetEntries");
        // Follows the same central TNS_ADMIN test as the alias move but has no version check, so
        // it runs for every target home.
        Status jobStatus = Status.SUCCEEDED;

        if (setupBean == null || setupBean.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }

        DBSettings dbSettings = setupBean.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDBSettings = setupBean.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDBSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }

        // check file path .
        String tnsAdminPath = MoveDatabaseHelper.getTNSAdminPath(dbSettings);
        boolean isCentralLocationTNS = false;
        if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
            isCentralLocationTNS = MoveDatabaseHelper.isTNSAdminCentralLocation(setupBean, tnsAdminPath);
        }
        if (isCentralLocationTNS) {
            logger.log(Level.INFO, "Move sqlnet entries is not applicable,as TNS_ADMIN value set to central location:" + tnsAdminPath);
            jobStatus = Status.IGNORED;
        } else {
            // The status stays SUCCEEDED after this call; failures surface only through exceptions
            // thrown by the helper.
            MoveDatabaseHelper.moveSqlnetEntries(setupBean, nodeName);
        }

        return jobStatus;

    }

    /**
     * Copies the spfile to the target Oracle home.
     *
     * @param setupBean Setup settings
     * @return Status of the operation
     * @throws AssistantException
     */
    private Status copySpfile(DBConfigToolSettings setupBean) throws AssistantException {
        // Unlike the move helpers, missing settings here return FAILED instead of throwing, while
        // a failed copy still throws.
        Status jobStatus = Status.SUCCEEDED;

        if (setupBean == null || setupBean.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            jobStatus = Status.FAILED;
            return jobStatus;
        }
        DBSettings dbSettings = setupBean.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDBSettings = setupBean.getDbConfigSettings().getMoveDatabaseSettings();

        if (dbSettings == null || moveDBSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            jobStatus = Status.FAILED;
            return jobStatus;
        }
        // cp src spfile to target file. only for SI not for RAC.
        boolean isSIDB = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI;
        // Only a plain single instance copies the spfile; RAC and SEHA both fall to the IGNORED
        // branch, which matches the checks in canRunJob.
        boolean isSEHA = isSIDB && null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA;
        if (isSIDB && !isSEHA) {
            OsUtils adrOsUtil = OsUtilsBase.getOsUtils();

            String sid = dbSettings.getSid();
            String srcSpfilePath = moveDBSettings.getSourceSPFile();

            // When no source spfile was supplied it is looked up for the SID in the source home's
            // instance entry and saved back into the move settings, so later reads of the settings
            // see the resolved path.
            if (srcSpfilePath == null || srcSpfilePath.isEmpty()) {
                InstanceEntryManipulator sourceIEm = InstanceEntryManager
                        .getInstanceEntryManipulator(moveDBSettings.getSourceOracleHome());
                srcSpfilePath = sourceIEm.getSPFile(sid);
                moveDBSettings.setSourceSPFile(srcSpfilePath);
            }

            InstanceEntryManipulator targetIEm = InstanceEntryManager
                    .getInstanceEntryManipulator(moveDBSettings.getTargetOracleHome());
            // The target path comes from the same SID in the target home's instance entry.
            String targetSpFilePath = targetIEm.getSPFile(sid);

            // Spfiles on ASM or ExaScale storage are not copied and the step still reports
            // SUCCEEDED.
            if (!DBStorageLocationHelper.isASMPath(srcSpfilePath)
                    && !DBStorageLocationHelper.isExaScalePath(srcSpfilePath)) {
                // Equal source and target paths need no copy, and the status stays SUCCEEDED.
                if (adrOsUtil.isSamePath(srcSpfilePath, targetSpFilePath)) {
                    logger.log(Level.INFO,
                            "Source spfile path" + srcSpfilePath + " is same as target spfile path " + targetSpFilePath);
                } else {
                    boolean isFileCopied = adrOsUtil.copyFile(srcSpfilePath, targetSpFilePath);
                    if (!isFileCopied) {
                        throw new AssistantException(DBCAErrorCode.SPFILE_COPY_TO_TARGET_FAILED_ERR, srcSpfilePath,
                                targetSpFilePath);
                    } else {
                        logger.log(Level.INFO, "spfile " + srcSpfilePath + " copied to target Oracle home path "
                                + targetSpFilePath);
                        // Set only after a real copy, marking in the shared move settings that the
                        // spfile property in the resource needs updating.
                        moveDBSettings.setUpdateSpfilePropertyInResource(true);
                    }
                }
            } else {
                logger.log(Level.INFO, "Storage type is not FS. No need to copy spfile");
            }

        } else {
            logger.log(Level.INFO, "DB config type is not SI. Ignoring the the job");
            jobStatus = Status.IGNORED;
        }
        return jobStatus;
    }

    /**
     * Copies the password file
     *
     * @param setupBean Setup details
     * @return Status of the operation
     * @throws AssistantException
     */
    private Status copyPasswordFile(DBConfigToolSettings setupBean) throws AssistantException {
        // Mirrors copySpfile for the password file, using the same SID lookup and storage checks,
        // but sets no resource flag after copying.
        Status jobStatus = Status.SUCCEEDED;

        if (setupBean == null || setupBean.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            jobStatus = Status.FAILED;
            return jobStatus;
        }
        DBSettings dbSettings = setupBean.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDBSettings = setupBean.getDbConfigSettings().getMoveDatabaseSettings();

        if (dbSettings == null || moveDBSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            jobStatus = Status.FAILED;
            return jobStatus;
        }

        // cp password file only for SI not for RAC.
        boolean isSIDB = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI;
        boolean isSEHA = isSIDB && null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA;
        // RAC and SEHA databases skip the copy and return IGNORED.
        if (isSIDB && !isSEHA) {

            String sid = dbSettings.getSid();
            String srcPasswordFile = moveDBSettings.getSourcePasswordFile();

            // A missing source password file path is resolved from the source home for the SID and
            // stored back into the move settings.
            if (srcPasswordFile == null || srcPasswordFile.isEmpty()) {
                InstanceEntryManipulator sourceIEm = InstanceEntryManager
                        .getInstanceEntryManipulator(moveDBSettings.getSourceOracleHome());
                srcPasswordFile = sourceIEm.getPasswordFile(sid);
                moveDBSettings.setSourcePasswordFile(srcPasswordFile);
            }
            InstanceEntryManipulator targetIEM = InstanceEntryManager
                    .getInstanceEntryManipulator(moveDBSettings.getTargetOracleHome());
            String targetPasswordFile = targetIEM.getPasswordFile(sid);
            OsUtils adrOSUtil = OsUtilsBase.getOsUtils();

            // A password file on ASM or ExaScale is not copied, and the step keeps SUCCEEDED.
            if (!DBStorageLocationHelper.isASMPath(srcPasswordFile)
                    && !DBStorageLocationHelper.isExaScalePath(srcPasswordFile)) {
                if (adrOSUtil.isSamePath(srcPasswordFile, targetPasswordFile)) {
                    logger.log(Level.INFO, "Source passwd file path " + srcPasswordFile
                            + " is same as target passwd file path " + targetPasswordFile);
                } else {
                    // A false result from copyFile is turned into an exception that names both
                    // paths.
                    boolean isFileCopied = adrOSUtil.copyFile(srcPasswordFile, targetPasswordFile);
                    if (!isFileCopied) {
                        throw new AssistantException(DBCAErrorCode.PASSWD_FILE_COPY_TO_TARGET_FAILED_ERR,
                                srcPasswordFile, targetPasswordFile);
                    } else {
                        logger.log(Level.INFO, "passwd file " + srcPasswordFile + " copied to target Oracle home path "
                                + targetPasswordFile);
                    }

                }
            } else {
                logger.log(Level.INFO, "Source passwd file path " + srcPasswordFile + " is not on FS");
            }
        } else {
            logger.log(Level.INFO, "DB config type is not SI. Ignoring the the job");
            jobStatus = Status.IGNORED;
        }
        return jobStatus;

    }

    /**
     * Copies the timezone files to the specified location
     *
     * @param setupBean Setup object
     * @param nodeName  Node name
     * @return Status of the operation
     * @throws AssistantException
     */
    private Status copyTimezoneFiles(DBConfigToolSettings setupBean, String nodeName) throws AssistantException {
        // Copies the timezone data file for the version in the move settings into the target
        // home's zoneinfo folder on each chosen node.
        logger.log(Level.INFO, "Method begin: copyTimezoneFiles");
        Status jobStatus = Status.SUCCEEDED;

        // Missing settings return FAILED at INFO level without throwing.
        if (setupBean == null) {
            jobStatus = Status.FAILED;
            logger.log(Level.INFO, "Failed to copy Timezone files, unable to proceed with operation");
            return jobStatus;
        }

        DBConfigSettings configSettings = setupBean.getDbConfigSettings();
        MoveDatabaseSettings moveDBSettings = configSettings.getMoveDatabaseSettings();
        DBSettings dbSettings = configSettings.getDbSettings();
        if (moveDBSettings == null || dbSettings == null) {
            jobStatus = Status.FAILED;
            logger.log(Level.INFO, "Failed to copy Timezone files, unable to get arguments required");
            return jobStatus;
        }

        String sourceOracleHome = moveDBSettings.getSourceOracleHome();
        String targetOracleHome = moveDBSettings.getTargetOracleHome();
        int timezoneVersion = moveDBSettings.getTimezoneVersion();
        // Copy timezone files to target location
        String tzTargetDir = String.format("%s/oracore/zoneinfo", targetOracleHome);
        String targetTimezoneFile = tzTargetDir + File.separator + "timezone_" + timezoneVersion + ".dat";

        boolean isNonRolling = moveDBSettings.isNonRolling();
        boolean isRAC = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI );
        boolean isSEHA = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI && null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);
        // Same node rules as the custom file copy: all nodes for non-rolling RAC, the job's node
        // for rolling RAC, every SEHA node for SEHA, and otherwise the local host.
        if (isRAC) {
        	if (isNonRolling) {
        		List<String> nodeList = moveDBSettings.getNodeList();
        		// Copies node by node and returns at the first FAILED, leaving later nodes without
        		// the file.
        		for (String node : nodeList) {
        			jobStatus = MoveDatabaseHelper.copyTimeZoneFilesOperation(node, timezoneVersion,
        					targetTimezoneFile, tzTargetDir, sourceOracleHome);
        			if (jobStatus == Status.FAILED) {
        				return jobStatus;
        			}
        		}
        	} else {
        		// Rolling RAC copies only to this job's node and returns that single result.
        		jobStatus = MoveDatabaseHelper.copyTimeZoneFilesOperation(nodeName, timezoneVersion,
        				targetTimezoneFile, tzTargetDir, sourceOracleHome);
        	}
        } else if (isSEHA) {
            List<String> sehaNodeList = dbSettings.getSehaNodeList();
            for (String node : sehaNodeList) {
                jobStatus = MoveDatabaseHelper.copyTimeZoneFilesOperation(node, timezoneVersion,
                        targetTimezoneFile, tzTargetDir, sourceOracleHome);
                if (jobStatus == Status.FAILED) {
                    return jobStatus;
                }
            }
        } else {
            // The local host name replaces the run-on node for a single instance, so a null node
            // name from execImpl is harmless here.
            nodeName = MachineInfo.getInstance().getLocalHostName();
            jobStatus = MoveDatabaseHelper.copyTimeZoneFilesOperation(nodeName, timezoneVersion, targetTimezoneFile,
                    tzTargetDir, sourceOracleHome);
        }
        return jobStatus;
    }

    /**
     * Moves the LDAP entries to the destination specified
     *
     * @throws AssistantException
     */
    private Status moveLDAPEntries(DBConfigToolSettings setupBean, String nodeName) throws AssistantException {
        logger.log(Level.FINEST, "Method begin: moveLDAPEntries");
        // Returns IGNORED for a central TNS_ADMIN or when the source home has no LDAP file, and
        // SUCCEEDED once the move has been handed to the helper.
        Status jobStatus = Status.SUCCEEDED;

        if (setupBean == null || setupBean.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }

        DBSettings dbSettings = setupBean.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDBSettings = setupBean.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDBSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }

        String sourceOracleHome = moveDBSettings.getSourceOracleHome();
        // check file path.
        String tnsAdminPath = MoveDatabaseHelper.getTNSAdminPath(dbSettings);
        boolean isCentralLocationTNS = false;
        if (tnsAdminPath != null && !tnsAdminPath.isEmpty()) {
            isCentralLocationTNS = MoveDatabaseHelper.isTNSAdminCentralLocation(setupBean, tnsAdminPath);
        }
        if (isCentralLocationTNS) {
            logger.log(Level.INFO, "TNS ADMIN set to central location, no need of move ldap entries." + tnsAdminPath);
            jobStatus = Status.IGNORED;
        } else {
            // The source home's network config supplies the path of its LDAP file, which must
            // exist before anything is moved.
            Config srcConfig = MoveDatabaseHelper.getConfig(sourceOracleHome);
            // file id of ldap.ora
            String srcLdapFile = srcConfig.getFilename(4);
            boolean isSrcLdaporFileExist = MoveDatabaseHelper.isFileExist(srcLdapFile);
            if (!isSrcLdaporFileExist) {
                logger.log(Level.INFO,
                        "ldap.ora file does not exist in source oracle home, move ldap entries not applicable :"
                                + sourceOracleHome);
                jobStatus = Status.IGNORED;
            } else {
                // Any result of the helper is not checked, so the status stays SUCCEEDED unless
                // the helper throws.
                MoveDatabaseHelper.moveLDAPEntries(setupBean, nodeName);
            }

        }

        return jobStatus;
    }

    /**
     * Indicates whether the job is eligible to run
     *
     * @return true or false
     */
    public boolean canRunJob() {

        // Decides eligibility from the job id and the setup bean; steps whose names are not
        // matched below always run.
        DBConfigToolSettings setupBean = null;

        try {
            setupBean = getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            // If the setup bean cannot be read, the job is allowed to run, and execImpl then deals
            // with the missing settings.
            return true;
        }

        getJobContext();
        final Job job = this;
        // Lowercased so that the contains checks below ignore case, the same way parse uppercases
        // the id.
        final String jobName = job.getId().toString().toLowerCase();

        //Copy password file and copy spfile job should run only in SI DB
        if ((jobName.contains(ConfigurationFilesCopyChildJob.COPY_PASSWORD_FILE.toString().toLowerCase())
                || jobName.contains(ConfigurationFilesCopyChildJob.COPY_SPFILE.toString().toLowerCase()))
                && setupBean != null) {
            DBSettings dbSettings = setupBean.getDbConfigSettings().getDbSettings();
            boolean isRAC = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI );
            boolean isSEHA = ( null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI && null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);
            if (isRAC || isSEHA) {
                return false;
            }
        }

        // The Data Guard step is skipped on a revert or when Data Guard is not configured; if
        // there are no preference settings, this check is passed over and the job runs.
        if (jobName.contains(ConfigurationFilesCopyChildJob.COPY_DATAGUARD_CONFIG_FILES.toString().toLowerCase()) && setupBean != null && setupBean.getDbConfigSettings().getConfigPreferenceSettings() != null) {
            ConfigPreferenceSettings configSettings = setupBean.getDbConfigSettings().getConfigPreferenceSettings();
            boolean isRevert = configSettings.isRevert();
            DBSettings dbSettings = setupBean.getDbConfigSettings().getDbSettings();
            boolean isDataguardConfigured = dbSettings.isDataguardConfigured();
            if (isRevert || !isDataguardConfigured) {
                return false;
            }
        }
        // Every case not excluded above is allowed to run.
        return true;
    }

    /**
     * An Enum for the available Job instances in this job group
     */
    public enum ConfigurationFilesCopyChildJob {
        /**
         * parse tests constants in this order and takes the first name found in the job id, so
         * order matters if a name ever contains another.
         */
        COPY_CUSTOM_CONFIG_FILES,
        MOVE_TNS_ALIAS_ENTRIES,
        MOVE_LDAP_ENTRIES,
        MOVE_SQLNET_ENTRIES,
        COPY_SPFILE,
        COPY_PASSWORD_FILE,
        COPY_TIMEZONE_FILES,
        COPY_DATAGUARD_CONFIG_FILES;

        /**
         * Uppercases the id and returns the first constant whose name is a substring of it; for an
         * id such as "step_copy_spfile" the uppercased "STEP_COPY_SPFILE" contains COPY_SPFILE,
         * and an id with no match returns null.
         */
        public static ConfigurationFilesCopyChildJob parse(String job) {
            String jobName = job.toUpperCase();
            if (jobName != null) {
                for (ConfigurationFilesCopyChildJob childJob : ConfigurationFilesCopyChildJob.values()) {
                    if (jobName.contains(childJob.name())) {
                        return childJob;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Shared by all instances and used for the step start and end markers that execImpl writes
     * around each run.
     */
    private static Logger logger = Logger.getLogger(ConfigurationFilesCopyJob.class.getName());
}
