/*
 * Runs one step of preparing a primary database for a standby; the step is chosen by parsing the
 * current job id from the JobContext into PrepareForStandbyChildJob. The steps add primary and
 * standby aliases to a tnsnames.ora file, register a static SID_DESC with the local listener, add
 * an IFILE entry to the home's tnsnames.ora, create Data Guard PDB services on RAC, and build a
 * blob file. Changes are recorded in a PrepareForStandbyUpdatesTracker stored on DGConfigSettings,
 * so revert can undo them later. execImpl creates that tracker when absent. revert reads what the
 * earlier runs recorded there.
 */
package oracle.assistants.dbca.plugin.prepareforstandby;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.PrepareForStandbyUpdatesTracker;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBServiceHelper;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;

/**
 * Each run handles only the child job named by the current job id. The Boolean result is always
 * true, and success or failure is reported through setStatus.
 */
public class PrepareForStandbyJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(PrepareForStandbyJob.class.getName());
    /**
     * Key read from an existing SID_DESC to find which global database name the listener already
     * serves for the SID.
     */
    private static final String GLOBAL_DBNAME_STRING = "GLOBAL_DBNAME";

    public PrepareForStandbyJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Returns false when the setup bean cannot be loaded. Of the child jobs, only
     * CREATE_STATIC_LISTENER_REGISTRATION_ENTRY is gated: it runs only for an SI database that
     * needs no HA registration, so a RAC database or an SI one with HA registration skips it.
     * Every other job id, including one that does not parse, returns true.
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings;
        // Obtain setup bean before proceeding
        try {
            dbConfigToolSettings = getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // Obtain current job and its name that is being executed
        JobContext jobContext = this.getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // parse upper-cases the id first, so "update_ifile_entry" and "UPDATE_IFILE_ENTRY" give
        // the same constant; an unknown id gives null.
        PrepareForStandbyChildJob prepareForStandbyChildJob = PrepareForStandbyChildJob.parse(jobName);
        DBSettings primaryDBSettings = dbConfigSettings.getDbSettings();
        // True in case of SI, where static listener entry needs to be added
        if (prepareForStandbyChildJob != null && prepareForStandbyChildJob.equals(PrepareForStandbyChildJob.CREATE_STATIC_LISTENER_REGISTRATION_ENTRY)) {
            return primaryDBSettings.getDbConfigType() == DBConfigType.SI && !dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired();
        }
        return true;
    }

    /**
     * Repeats the whole job through the inherited call(); the child job is again taken from the
     * current job id, so the same step is redone.
     */
    public void retry() throws Exception {
        this.call();
        return;
    }

    @Override
    public Boolean execImpl() throws Exception {
        // Obtain setup bean before proceeding
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // Both settings objects are needed before the check-only flag can be read, so a missing
        // one fails the job with an exception instead of a status.
        if (dbConfigToolSettings.getDbConfigSettings() == null ||
                dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        // Is job ignored?
        if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
            logger.log(Level.INFO, "Precheck only is set. So skipping the job " + jobName);
            setStatus(Status.IGNORED);
            return true;
        }
        if (null != dbConfigToolSettings) {
            // Obtain current child job being run
            PrepareForStandbyChildJob childJob = PrepareForStandbyChildJob.parse(jobName);
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings primaryDbSettings = dbConfigSettings.getDbSettings();
            DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
            TNSAliasSettings primTnsAliasSettings = duplicateDBSettings.getPrimaryTNSAliasSettings();
            DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
            // Stays an empty string when no PDB settings exist; the value is passed on to alias
            // and service creation.
            String pdbServiceDomain = "";
            if (null != dbConfigSettings.getPDBConfigSettings()) {
                pdbServiceDomain = dbConfigSettings.getPDBConfigSettings().getPdbServiceDomain();
            }
            Status jobStatus = Status.SUCCEEDED;
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
            // The tracker is created once and stored back on DGConfigSettings, so later child jobs
            // and revert read the same instance and see each other's recorded changes.
            PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker = dgConfigSettings.getPrepareforStandbyUpdatesTracker();
            if (null == prepareForStandbyUpdatesTracker) {
                prepareForStandbyUpdatesTracker = new PrepareForStandbyUpdatesTracker();
                dgConfigSettings.setPrepareforStandbyUpdatesTracker(prepareForStandbyUpdatesTracker);
            }
            // Inverse of the skip flag. It controls both whether PDB service aliases are written
            // and whether CREATE_DG_SERVICES does any work.
            boolean createPdbService = !dbConfigSettings.getConfigPreferenceSettings().isSkipPdbServiceCreation();
            if (null != childJob) {
                logger.log(Level.INFO, "Processing job : " + jobName);
                switch (childJob) {
                    case UPDATE_TNSNAMES_ORA_FILE:
                        jobStatus = addNetworkEntries(primaryDbSettings, dgConfigSettings, duplicateDBSettings, createPdbService, pdbServiceDomain,
                                prepareForStandbyUpdatesTracker);
                        break;
                    case CREATE_STATIC_LISTENER_REGISTRATION_ENTRY:
                        jobStatus = createStaticListenerRegistrationEntry(dbConfigToolSettings, duplicateDBSettings);
                        break;
                    case UPDATE_IFILE_ENTRY:
                        // Passes the alias file path as configured and removeEntry false;
                        // updateIfileEntry normalizes it to a full tnsnames.ora path before saving
                        // it in the tracker.
                        jobStatus = updateIfileEntry(dgConfigSettings.getTnsAliasFilePath(), primaryDbSettings, false, prepareForStandbyUpdatesTracker);
                        break;
                    case CREATE_DG_SERVICES:
                        jobStatus = createDGDBSerivce(dbConfigSettings, primTnsAliasSettings.getConnectStringDBUniqueName(), pdbServiceDomain, createPdbService,
                                prepareForStandbyUpdatesTracker);
                        break;
                    case PREPARE_BLOB_FILE:
                        String blobFilePath = duplicateDBSettings.getBlobFilePath();
                        String tnsAliasPath = dgConfigSettings.getTnsAliasFilePath();
                        // createBlobFile returns the path actually written, which replaces the
                        // configured one; a null or empty result is the only failure signal.
                        blobFilePath = BlobFileUtil.createBlobFile(blobFilePath, dgConfigSettings, dbConfigSettings);
                        if (blobFilePath == null || blobFilePath.isEmpty()) {
                            jobStatus = Status.FAILED;
                        } else {
                            // The path is kept both in the settings and in the tracker, and revert
                            // deletes the file named by the tracker.
                            duplicateDBSettings.setBlobFilePath(blobFilePath);
                            prepareForStandbyUpdatesTracker.setBlobFile(blobFilePath);
                        }
                        break;
                }
            } else {
                // An unparsable job id still returns true; the failure is visible only through the
                // FAILED status.
                logger.severe(jobName + " does not exist");
                jobStatus = Status.FAILED;
            }
            setStatus(jobStatus);
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Undoes what execImpl left behind, for the same child job id. Only UPDATE_TNSNAMES_ORA_FILE,
     * CREATE_DG_SERVICES and PREPARE_BLOB_FILE have a case. The listener and IFILE jobs fall
     * through and end SUCCEEDED, and the IFILE entry is instead removed as part of reverting
     * UPDATE_TNSNAMES_ORA_FILE.
     */
    public boolean revert() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        PrepareForStandbyChildJob prepareForStandbyChildJob = PrepareForStandbyChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, "Inside revert method.");
        if (null != prepareForStandbyChildJob) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (prepareForStandbyChildJob) {
                case UPDATE_TNSNAMES_ORA_FILE:
                    jobStatus = removeNetworkEntries(dbConfigSettings);
                    break;
                case CREATE_DG_SERVICES:
                    jobStatus = deleteDGDBService(dbConfigSettings);
                    break;
                case PREPARE_BLOB_FILE:
                    jobStatus = deleteBlobFile(dgConfigSettings.getPrepareforStandbyUpdatesTracker().getBlobFile());
                    break;
            }
        } else {
            logger.severe(jobName + " doesn't exist");
            jobStatus = Status.FAILED;
        }
        setStatus(jobStatus);
        return true;
    }

    /**
     * Delete blob file if it exists.
     *
     * @param blobFile
     * @return Status.SUCCEEDED
     * @throws IOException
     */
    private Status deleteBlobFile(String blobFile) throws IOException {
        // Does nothing for a null or empty name. deleteIfExists means a file already gone still
        // ends SUCCEEDED; only an I/O error escapes as an exception.
        logger.log(Level.INFO, "Blob file name:" + blobFile);
        if (null != blobFile && !blobFile.isEmpty()) {
            Files.deleteIfExists(Paths.get(blobFile));
            logger.log(Level.INFO, "Deleted blob file:" + blobFile);
        }
        return Status.SUCCEEDED;
    }

    /**
     * Removes IFile entry from tnsnames.ora if tnsfile doesnt exist.
     *
     * @param dbConfigSettings
     * @throws IOException
     */
    private void removeIFileEntry(DBConfigSettings dbConfigSettings) throws IOException, AssistantException {
        // Removes the IFILE entry only when the alias file no longer exists at its normalized
        // path; if the file is still there, the entry pointing to it is kept. It is called after
        // the tracked aliases have been removed.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        String tnsFilePath = getTnsNamesOraFileLocation(dgConfigSettings);
        if (!new File(tnsFilePath).exists()) {
            logger.log(Level.INFO, "Remove IFILE entry:" + tnsFilePath);
            // Update the ifile entry to tnsnames.ora file
            updateIfileEntry(tnsFilePath, dbSettings, true, dgConfigSettings.getPrepareforStandbyUpdatesTracker());
        } else {
            logger.log(Level.INFO, tnsFilePath + " file exists.");
        }
    }

    /**
     * Removes network alias entries.
     *
     * @param dbConfigSettings
     * @return
     * @throws IOException
     * @throws AssistantException
     */
    private Status removeNetworkEntries(DBConfigSettings dbConfigSettings) throws IOException, AssistantException {
        // Deletes exactly the aliases whose names are keys of the tracker's updated-entries map,
        // so aliases that existed before this job are left alone. Without a tracker nothing is
        // changed. The result of removeTNSEntries is only logged, and the method always returns
        // SUCCEEDED unless an exception is thrown.
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        String stdbyTnsAliasName = duplicateDBSettings.getStandbyTNSAliasSettings().getConnectStringDBUniqueName();
        PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker = dgConfigSettings.getPrepareforStandbyUpdatesTracker();
        if (null != prepareForStandbyUpdatesTracker) {
            String tnsFilePath = getTnsNamesOraFileLocation(dgConfigSettings);
            logger.log(Level.INFO, "Got tns alias map from tracker:" + prepareForStandbyUpdatesTracker.getUpdatedTnsEntries());
            if (null != prepareForStandbyUpdatesTracker.getUpdatedTnsEntries()) {
                logger.log(Level.INFO, "No.of tns aliases from tracker:" + prepareForStandbyUpdatesTracker.getUpdatedTnsEntries().size());
            }
            TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsFilePath, dbSettings, false);
            Set<String> aliasesToDelete = null;
            // A null or empty map skips alias removal, but the IFILE check below still runs.
            if (null != prepareForStandbyUpdatesTracker.getUpdatedTnsEntries() && !prepareForStandbyUpdatesTracker.getUpdatedTnsEntries().isEmpty()) {
                aliasesToDelete = prepareForStandbyUpdatesTracker.getUpdatedTnsEntries().keySet();
                boolean status = tnsNamesConfigFileUtil.removeTNSEntries(aliasesToDelete);
                logger.log(Level.INFO, "Removal of tns entries completed: " + status);
            }
            removeIFileEntry(dbConfigSettings);
            logger.log(Level.INFO, "Removal of IFILE entry completed.");
        }
        return Status.SUCCEEDED;
    }

    /**
     * Delete services created to start PDB and registering it in cluster registry.Delete DG PDB services
     * only if the services were previously created by DBCA.
     *
     * @param dbConfigSettings
     * @return
     */
    private Status deleteDGDBService(DBConfigSettings dbConfigSettings) {
        // Deletes only the service names listed in the tracker, so services that existed before
        // are kept. Each one is removed across all RAC nodes under the primary connect string's
        // unique name.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        String dbUniqueName = dbConfigSettings.getDuplicateDBSettings().getPrimaryTNSAliasSettings().getConnectStringDBUniqueName();
        PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker = dgConfigSettings.getPrepareforStandbyUpdatesTracker();
        // True only when the config type is set and is not SI; for example a RAC type gives true,
        // while SI or a null type gives false and nothing is deleted.
        boolean isRAC = null != dbSettings.getDbConfigType() && (dbSettings.getDbConfigType().equals(DBConfigType.SI) ? false : true);
        List<String> servicesCreated = prepareForStandbyUpdatesTracker.getServicesCreated();
        if (isRAC) {
            if (null != servicesCreated && !servicesCreated.isEmpty()) {
                List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                logger.log(Level.INFO, "RAC database. PDB services created in last session will be deleted."
                        + "Number of services: " + servicesCreated.size());
                DBServiceHelper dbServiceHelper = DBServiceHelper.getInstance();
                for (String servicename : servicesCreated) {
                    // The node list is converted to an array once per service; every service is
                    // deleted on the same set of nodes.
                    dbServiceHelper.deleteDGDBService(dbUniqueName, nodes.toArray(new String[0]), servicename);
                }
            } else {
                logger.log(Level.INFO, "RAC database.No services were created in last session.");
            }
        } else {
            logger.log(Level.INFO, "SI database. Not deleting PDB services.");
        }
        return Status.SUCCEEDED;
    }
    /**
     * Create DG PDB services in case of RAC. skipPdbServiceCreation should be set to false
     *
     * @param dbConfigSettings
     * @param dbUniqueName
     * @param pdbServiceDomain
     * @param createPdbService
     * @param prepareForStandbyUpdatesTracker. @return
     * @throws AssistantException
     */
    private Status createDGDBSerivce(DBConfigSettings dbConfigSettings, String dbUniqueName, String pdbServiceDomain,
                                     boolean createPdbService, PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker) throws AssistantException {
        // If RAC database, then create services for PDBs
        if (createPdbService) {
            DBSettings primaryDbSettings = dbConfigSettings.getDbSettings();
            boolean isRAC = null != primaryDbSettings.getDbConfigType() && (!primaryDbSettings.getDbConfigType().equals(DBConfigType.SI));
            DBInfo dbInfo = null;
            try {
                dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), primaryDbSettings.getSourceDB(), primaryDbSettings.getSysDBAUserName(),
                        primaryDbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                if (isRAC) {
                    DBServiceHelper dbServiceHelper = DBServiceHelper.getInstance();
                    // Receives the tracker whose servicesCreated list is what deleteDGDBService
                    // reads on revert.
                    dbServiceHelper.createDGPDBServiceOnRAC(dbConfigSettings, dbUniqueName, pdbServiceDomain, dbInfo, prepareForStandbyUpdatesTracker, true);
                } else {
                    logger.log(Level.INFO, "SI database. Not creating PDB services.");
                }
            } finally {
                if (null != dbInfo) {
                    dbInfo.closeSQLConnection();
                }
            }
            return Status.SUCCEEDED;
        } else {
            logger.log(Level.INFO, "Skip PDB service creation is specified.");
        }
        return Status.IGNORED;
    }

    /**
     * Add alias entries to TNS names ora file.
     *
     * @param dbSettings
     * @param dgConfigSettings
     * @param duplicateDBSettings
     * @param createPdbService
     * @param pdbServiceDomain
     * @param prepareForStandbyUpdatesTracker
     * @return
     * @throws AssistantException
     * @throws IOException
     */
    private Status addNetworkEntries(DBSettings dbSettings, DGConfigSettings dgConfigSettings, DuplicateDBSettings duplicateDBSettings, boolean createPdbService,
                                     String pdbServiceDomain, PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker) throws AssistantException, IOException {

        String tnsFilePath = getTnsNamesOraFileLocation(dgConfigSettings);
        // The standby's own config type is passed on, since it can differ from the primary's.
        DBConfigType standbyDBConfigType = duplicateDBSettings.getStandbyDBConfigType();

        TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsFilePath, dbSettings, false);

        // Update TNS Names file with Standby and Primary DB TNS entries
        Map<String, List<NetworkEntity>> tnsnamesOraContentsMap = tnsNamesConfigFileUtil.updateTNSNamesForDGConfig(duplicateDBSettings.getPrimaryTNSAliasSettings(),
                duplicateDBSettings.getStandbyTNSAliasSettings(), pdbServiceDomain, createPdbService, dgConfigSettings, standbyDBConfigType);
        if (null != tnsnamesOraContentsMap && !tnsnamesOraContentsMap.isEmpty()) {
            prepareForStandbyUpdatesTracker.addUpdatedAliasEntries(tnsnamesOraContentsMap);
            logger.log(Level.INFO, "Updated tns alias:" + tnsnamesOraContentsMap.size());
        }
        return Status.SUCCEEDED;
    }

    /**
     * Register SID_DESC in listener.This is only valid for SI DB deployment.
     *
     * @param dbConfigToolSettings
     * @param duplicateDBSettings
     * @return
     * @throws AssistantException
     */
    private Status createStaticListenerRegistrationEntry(DBConfigToolSettings dbConfigToolSettings, DuplicateDBSettings duplicateDBSettings) throws AssistantException {
        // Applies the same SI and no-HA condition as canRunJob, so a direct call for a RAC
        // database does nothing and succeeds.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        boolean isHARegistrationRequired = dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired();
        boolean isSIDB = dbSettings.getDbConfigType() == DBConfigType.SI;
        // In case of SI DB, register SID_DESC for the local listener
        if (isSIDB && !isHARegistrationRequired) {
            // Gives null if the duplicate settings, the primary alias settings or its listener is
            // missing; the callee then logs and skips registration.
            ListenerSettings listenerToRegister = Optional.ofNullable(duplicateDBSettings)
                    .map(DuplicateDBSettings::getPrimaryTNSAliasSettings)
                    .map(TNSAliasSettings::getListener)
                    .orElse(null);
            addStaticRegistrationToListener(dbSettings, listenerToRegister);
        }
        return Status.SUCCEEDED;
    }

    /**
     * Return tnsnames.ora file path.
     *
     * @param tnsFilePath . @return
     * @throws AssistantException
     */
    private String getTnsNamesOraFileLocation(String tnsFilePath) throws AssistantException {
        if (null != tnsFilePath && !tnsFilePath.isEmpty()) {
            Path path = Paths.get(tnsFilePath);
            if (false == path.toAbsolutePath().toString().endsWith(File.separator + "tnsnames.ora")) {
                tnsFilePath = path.toAbsolutePath().toString() + File.separator + "tnsnames.ora";
            }
            return tnsFilePath;
        }
        logger.log(Level.SEVERE, "Path to tnsnames.ora file is empty.");
        throw new AssistantException(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR);
    }

    /**
     * Return path to tnsnames.ora
     * @param dgConfigSettings
     * @return
     * @throws AssistantException
     */
    private String getTnsNamesOraFileLocation(DGConfigSettings dgConfigSettings) throws AssistantException {
        // Normalizes the alias file path configured on DGConfigSettings.
        return getTnsNamesOraFileLocation(dgConfigSettings.getTnsAliasFilePath());
    }

    /**
     * Adds/Removes the Ifile entry based on boolean flag passed.
     *
     * @param tnsFilePath
     * @param dbSettings
     * @param removeEntry
     * @param prepareForStandbyUpdatesTracker
     * @return
     * @throws AssistantException
     * @throws IOException
     */
    private Status updateIfileEntry(String tnsFilePath, DBSettings dbSettings, boolean removeEntry,
            PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker) throws AssistantException, IOException {
        logger.log(Level.INFO, "updateIfileEntry method begin..");
        String tnsAdminPath = TnsNamesConfigFileUtil.getTNSAdminPath();
        String tnsOrafileToUpdate = null;
        if (null != tnsAdminPath && !tnsAdminPath.isEmpty()) {
            tnsOrafileToUpdate = tnsAdminPath + File.separator + "tnsnames.ora";
            Path tnsoraFile = Paths.get(tnsOrafileToUpdate);
            if (Files.isSymbolicLink(tnsoraFile)) {
                // Follows one level of symbolic link so that the target file is edited instead of
                // the link being replaced. A relative target resolves against the link's
                // directory, and an absolute target is used as is.
                Path actualFile = tnsoraFile.resolveSibling(Files.readSymbolicLink(tnsoraFile));
                logger.log(Level.INFO, tnsOrafileToUpdate + " is a symlink to " + actualFile);
                tnsOrafileToUpdate = actualFile.toString();
            }
            logger.log(Level.INFO, "TNS file to update is:" + tnsOrafileToUpdate);
            // Create the configFileUtil object
            TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsOrafileToUpdate, dbSettings, false);
            boolean status = tnsNamesConfigFileUtil.updateIfileEntry(tnsFilePath, true, removeEntry, prepareForStandbyUpdatesTracker.getIfileValue());
            // In case the file was added, save information about it.
            if (!removeEntry && status) {
                String filePath = getTnsNamesOraFileLocation(tnsFilePath);
                logger.log(Level.INFO, "IFile entry was added with the value: " + filePath);
                prepareForStandbyUpdatesTracker.setIfileValue(filePath);
            }
            RestoreFromServiceHelper.getInstance().refreshTNSNamesOraFileUsingTouch(tnsOrafileToUpdate, dbSettings);
        } else {
            logger.log(Level.SEVERE, "Unable to find tnsnames.ora file locaton for the oracle home:" + DBCAHome.getInstance().getHome());
            throw new AssistantException(DBCAErrorCode.FILE_NOT_FOUND_ERR, "tnsnames.ora");
        }
        return Status.SUCCEEDED;
    }

    /**
     * Register static SID_DESC for given listener and given SID_DESC
     *
     * @param dbSettings
     * @param listenerToRegister
     * @throws AssistantException
     */
    private void addStaticRegistrationToListener(DBSettings dbSettings, ListenerSettings listenerToRegister) throws AssistantException {
        // Skips with a log line when no NetworkUtils is available or the listener name is null or
        // empty. If the listener has no SID_DESC for the SID, one is added with the configured
        // global name and the home. If one exists, it is re-added only when its GLOBAL_DBNAME
        // differs from the configured name ignoring case; for example "SALES.DB" against a
        // registered "sales.db" leaves it alone. The listener is reloaded only when
        // addSidToListener returned true. A NetAPIException is rethrown as an AssistantException
        // naming the unique name and listener.
        logger.log(Level.INFO, "addStaticRegistrationToListener method begin..");
        NetworkUtils netConfig = getNetworkUtils();
        if (netConfig != null && listenerToRegister != null && listenerToRegister.getListenerName() != null && !listenerToRegister.getListenerName().isEmpty()) {
            boolean updateListenerEntry = false;
            String sid = dbSettings.getSid();
            try {
                // If SID_DESC already exists for the SID, then check for GLOBAL_DBNAME
                String SIDDesc = netConfig.getSID_DESC(listenerToRegister.getListenerName(), sid);
                // If sid desc is empty we can add new entry to listener
                if (SIDDesc == null || SIDDesc.isEmpty()) {
                    logger.log(Level.INFO, "Adding static listener entry for listener:" + listenerToRegister.getListenerName());
                    updateListenerEntry = netConfig.addSidToListener(listenerToRegister.getListenerName(), dbSettings.getGdbName(), DBCAHome.getInstance().getHome(), sid);
                } else {
                    // Add the entry only if the registered GLOBAL_DBNAME differs from the gdbName
                    String gdbName = NetworkUtils.getValueFromSID_DESC(SIDDesc, GLOBAL_DBNAME_STRING);
                    // The configured and registered names are compared ignoring case. With a null
                    // gdbName and an existing entry, nothing changes.
                    if (dbSettings.getGdbName() != null && !dbSettings.getGdbName().equalsIgnoreCase(gdbName)) {
                        logger.log(Level.INFO, "Adding static listener entry for listener:" + listenerToRegister.getListenerName());
                        updateListenerEntry = netConfig.addSidToListener(listenerToRegister.getListenerName(), dbSettings.getGdbName(), DBCAHome.getInstance().getHome(), sid);
                    }
                }
                if (updateListenerEntry) {
                    NetworkConfigHelper.getInstance().reloadListener(listenerToRegister);
                    logger.log(Level.INFO, "Reloaded listener: " + listenerToRegister.getListenerName());
                }
            } catch (NetAPIException e) {
                logger.log(Level.SEVERE, "Exception while creating static listener entry", e);
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_CREATE_STATIC_LISTENER_ERR, dbSettings.getDBUniqueName(), listenerToRegister.getListenerName());
            }
        } else {
            logger.log(Level.INFO, "Listener to register is empty.");
        }
    }

    /**
     * Return the network api instance of the oracle home, creating a new one if none is available
     *
     * @return
     */
    private NetworkUtils getNetworkUtils() {
        // Prefers the instance NetworkInfo already holds for the home and builds a new one only
        // when there is none. A construction failure is logged and null is returned, which the
        // caller treats as nothing to register.
        String oracleHome = DBCAHome.getInstance().getHome();
        NetworkUtils netConfig = NetworkInfo.getInstance(oracleHome).getNetworkUtils();
        if (netConfig == null) {
            try {
                netConfig = new NetworkUtils(DBCAHome.getInstance().getHome());
            } catch (NetAPIException e) {
                logger.log(Level.WARNING, "Exception while netconfig intialization ", e);
            }
        }
        return netConfig;
    }

    /**
     * Constant names are the upper-case forms of the job ids that execImpl, revert and canRunJob
     * dispatch on.
     */
    public enum PrepareForStandbyChildJob {

        UPDATE_TNSNAMES_ORA_FILE,
        CREATE_STATIC_LISTENER_REGISTRATION_ENTRY,
        UPDATE_IFILE_ENTRY,
        CREATE_DG_SERVICES,
        PREPARE_BLOB_FILE;

        /**
         * valueOf throws IllegalArgumentException for a name with no constant; it is caught and
         * logged, and null is returned, which callers treat as an unknown job.
         */
        public static PrepareForStandbyChildJob parse(String job) {
            PrepareForStandbyChildJob childJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    childJob = valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at PrepareForStandbyChildJob.");
                }
            }
            return childJob;
        }
    }


}
