/*
 * Runs one named step of adding a newly duplicated standby database to a Data Guard setup, or
 * undoes that step. The current job's id is parsed into a ConfigureDataGuardChildJob value.
 * execImpl then dispatches to the matching step method, and revert handles the three steps that
 * have an undo action. Every step reads the same DBConfigToolSettings setup bean, where
 * getDbSettings describes the standby and getSourceDbSettings describes the primary. Standby redo
 * logs created in existing members are recorded in trackers held by DGConfigSettings, so a later
 * revert can drop exactly those logs. canRunJob limits the steps to the configure-standby flow and
 * restricts the two static connect identifier steps.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.HAManagedDBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGBrokerConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGMemberUpdatesTracker;
import oracle.assistants.dbca.bean.DGStandbySettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.driver.backend.util.RedologHelper;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Job to configure Data Guard after database has been setup as a standby database
 *
 */
public class ConfigureDataGuardJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    /**
     * Static so that the static step methods and the nested enum's parse can log through the same
     * logger as the instance methods.
     */
    private static Logger logger = Logger.getLogger(ConfigureDataGuardJob.class.getName());

    private static final String SERVICE_NAME_STRING = "SERVICE_NAME";
    /**
     * Suffix appended to an upper-cased unique name to build the StaticConnectIdentifier value;
     * for example "stby" becomes "STBY_DGMGRL".
     */
    private static final String DGMGRL_STRING = "_DGMGRL";
    /**
     * Broker property name read and written by updateStaticConnectIdentifierProperty.
     */
    private static final String STATIC_CONNECT_IDENTIFIER_STRING = "StaticConnectIdentifier";


    /**
     * Constructor
     *
     * @param jobContext       Job context
     * @param currentJobStatus Current job status
     * @param operationId      Job description
     */
    public ConfigureDataGuardJob(JobContext jobContext, JobStatus currentJobStatus, final String operationId) {
        super(jobContext, currentJobStatus, operationId);
    }

    /**
     * Method to call upon job retries
     */
    public void retry() throws Exception {
        // Retries by calling call() again, so the step is chosen anew from the current job id and
        // rerun from its start. Settings already written into the setup bean, such as the redo log
        // trackers, are still there on the second run.
        call();
    }

    /**
     * Method to run job
     *
     * @return boolean always true; the job status is set separately
     * @throws Exception
     */
    @Override
    public Boolean execImpl() throws Exception {
        // The setup bean supplies every input; the steps below share this one object, and some of
        // them write back into it.
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        // The job id string is the step name; parse matches it to an enum constant regardless of
        // case, so "open_pdbs" selects OPEN_PDBS.
        String jobName = job.getId().toString();

        ConfigureDataGuardChildJob configureDataGuardChildJob = ConfigureDataGuardChildJob.parse(jobName);
        // Stays SUCCEEDED only for an enum constant with no case; every constant currently has
        // one, so a new constant added without a case would report success without doing anything.
        Status jobStatus = Status.SUCCEEDED;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();

        // The Active Data Guard flag selects behaviour in three steps: the mount restart is
        // skipped, PDBs are opened, and the resource start option becomes OPEN instead of MOUNT.
        boolean isADG = dgConfigSettings.isConfigureActiveDG();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // A new array is built inside each restart case because restartStandbyDatabase may
        // overwrite element 0 of the array it is given.
        StartOptions[] startOptions = null;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (configureDataGuardChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (configureDataGuardChildJob) {
                case CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_STANDBY:
                    jobStatus = configureSnapshotControlFile(dbConfigToolSettings);
                    break;
                case CLEAR_REDOLOGS_IN_STANDBY:
                    jobStatus = clearRedologsInStandby(dbConfigToolSettings);
                    break;
                case SET_INIT_PARAMETERS_IN_STANDBY:
                    jobStatus = setInitParamsInStandby(dbConfigToolSettings);
                    break;
                case ADJUST_STANDBY_REDOLOGS_IN_EXISTING_MEMBERS:
                    jobStatus = adjustStandbyRedologsInExistingMembers(dbConfigToolSettings);
                    break;
                case ADJUST_REDOLOGS_IN_STANDBY:
                    jobStatus = adjustRedologsInStandby(dbConfigToolSettings);
                    break;
                case CREATE_STANDBY_REDOLOGS_IN_STANDBY:
                    jobStatus = createStandbyRedologsInStandby(dbConfigToolSettings);
                    break;
                case ENABLE_FLASHBACK_IN_STANDBY:
                    jobStatus = enableFlashbackInStandby(dbConfigToolSettings);
                    break;
                case CREATE_DGMGRL_CONFIGURATION:
                    jobStatus = createDGMGRLConfiguration(dbConfigToolSettings);
                    break;
                case CONFIGURE_DG_BROKER:
                    jobStatus = configureDGBroker(dbConfigToolSettings);
                    break;
                case UPDATE_STATIC_CONNECT_IDENTIFIER_PROPERTY_IN_PRIMARY:
                    jobStatus = updateStaticConnectIdentifierProperty(dbConfigToolSettings, true);
                    break;
                case UPDATE_STATIC_CONNECT_IDENTIFIER_PROPERTY_IN_STANDBY:
                    jobStatus = updateStaticConnectIdentifierProperty(dbConfigToolSettings, false);
                    break;
                case PERFORM_REDO_SYNC:
                    jobStatus = performRedoSync(dbConfigToolSettings);
                    break;
                case DISABLE_REDO_APPLY:
                    jobStatus = disableRedoApply(dbConfigToolSettings);
                    break;
                case RECOVER_MANAGED_STANDBY:
                    jobStatus = recoverManagedStandby(dbConfigToolSettings);
                    break;
                case RESTART_STANDBY_DATABASE:
                    // With Active Data Guard the mount-mode restart is reported as IGNORED rather
                    // than run.
                    if (isADG) {
                        jobStatus = Status.IGNORED;
                    } else {
                        startOptions = new StartOptions[]{StartOptions.MOUNT};
                        jobStatus = restartStandbyDatabase(dbConfigToolSettings, startOptions);
                    }
                    break;
                case ENABLE_REDO_APPLY_AND_TRANSPORT:
                    jobStatus = enableRedoApplyAndTransport(dbConfigToolSettings);
                    break;
                case OPEN_PDBS:
                    jobStatus = openPdbsInReadOnlyMode(isADG, dbSettings);
                    break;
                case RESTART_STANDBY_DATABASE_IN_READ_ONLY_MODE:
                    // The read-only request can become OPEN inside restartStandbyDatabase for a
                    // single instance database that is not HA-registered.
                    startOptions = new StartOptions[]{StartOptions.READONLY};
                    jobStatus = restartStandbyDatabase(dbConfigToolSettings, startOptions);
                    break;
                case UPDATE_STANDBY_DATABASE_START_OPTION:
                    jobStatus = updateDatabaseStartOption(dbConfigToolSettings, isADG);
                    break;
                default:
                    break;
            }
        } else {
            // A job id that names no step is IGNORED instead of failing, so unrelated jobs routed
            // here do no harm.
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }

        // The outcome is reported only through setStatus. If a step method throws, execution never
        // reaches this line and the exception leaves execImpl instead.
        setStatus(jobStatus);

        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

        // The constant true carries no result; callers must read the status set above.
        return true;
    }

    /**
     * Method to call when job is to be reverted
     *
     * @return always true; the job status is set separately
     * @throws Exception
     */
    public boolean revert() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // Uses the same id-to-step mapping as execImpl, so a revert undoes the step that forward
        // execution ran for this job.
        ConfigureDataGuardChildJob configureDataGuardChildJob = ConfigureDataGuardChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (configureDataGuardChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (configureDataGuardChildJob) {
                // Only three steps have an undo action; every other valid step name reverts as
                // SUCCEEDED with no database work.
                case SET_INIT_PARAMETERS_IN_STANDBY:
                    jobStatus = resetInitParamsInStandby(dbConfigToolSettings);
                    break;
                case ADJUST_STANDBY_REDOLOGS_IN_EXISTING_MEMBERS:
                    // The return value is not assigned, but
                    // dropCreatedStandbyRedologsInExistingMembers always returns SUCCEEDED, so the
                    // status stays SUCCEEDED either way.
                    dropCreatedStandbyRedologsInExistingMembers(dbConfigToolSettings);
                    break;
                case CREATE_DGMGRL_CONFIGURATION:
                    jobStatus = removeDGMGRLConfiguration(dbConfigToolSettings);
                    break;
                default:
                    break;
            }
        } else {
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }

        // As in execImpl, the revert outcome travels only through the job status, and the method
        // returns true.
        setStatus(jobStatus);

        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

        return true;
    }

    /**
     * Method to configure snapshot control file in the standby database
     *
     * @param dbConfigToolSettings
     * @return job Status
     * @throws AssistantException
     */
    public static Status configureSnapshotControlFile(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // getDbSettings is the standby here, so both the snapshot path and the RMAN target refer
        // to the new standby.
        DBSettings standbyDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        StorageSettings standbyStorageSettings = standbyDBSettings.getStorageSettings();

        String snapshotControlFile = standbyStorageSettings.getSnapshotControlFile();

        // A null or empty snapshot path is not an error; the step logs a skip and still reports
        // SUCCEEDED.
        if (snapshotControlFile != null && !snapshotControlFile.isEmpty()) {
            try {
                // If variable substitution fails, the warning is logged and the unsubstituted path
                // is used as is.
                snapshotControlFile = VariableCollectionUtil.getInstance().replaceVariables(snapshotControlFile);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Failed to replace variables:" + snapshotControlFile, e);
            }
            logger.log(Level.INFO, "Setting snapshot control file location to " + snapshotControlFile + " in standby database.");

            // Connection details come from the tool home, the standby settings and the logging
            // directory, so RMAN output lands beside the tool's own logs.
            RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), standbyDBSettings, AssistantLogHandler.getLoggingDir().getAbsolutePath(), false);
            RMANAttributes rmanAttribs = new RMANAttributes();
            RMANUtil rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, rmanAttribs);

            try {
                RMANEngine rmanEngine = rmanUtil.getRMANEngine(false, false);
                // Connects as sysdba to the target named by the standby settings' getSourceDB
                // value.
                rmanEngine.connectTarget(rmanConnectionInfo.getUser(), rmanConnectionInfo.getPassword(), "sysdba", standbyDBSettings.getSourceDB());

                // The path is placed inside single quotes; for example, a path of /u01/snap.f
                // produces CONFIGURE SNAPSHOT CONTROLFILE NAME TO '/u01/snap.f ' with the format's
                // trailing space.
                String rmanCommand = String.format("CONFIGURE SNAPSHOT CONTROLFILE NAME TO '%s' ", snapshotControlFile);

                logger.log(Level.INFO, "Running RMAN command to configure snapshot control file:" + rmanCommand);
                rmanEngine.executeRman(rmanCommand);
            } catch (RMANFatalErrorException | InterruptedException e) {
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_SET_SNAPSHOT_CONTROLFILE_LOCATION_ERR,
                        new Object[]{standbyDBSettings.getDBUniqueName(), snapshotControlFile});
            }
        } else {
            logger.log(Level.INFO, "Skipping snapshot control file configuration");
        }
        return Status.SUCCEEDED;
    }

    /**
     * For Active Data Guard, opens all PDBs on the standby and waits for them on every instance. A failed wait is only
     * logged, so the step still ends SUCCEEDED.
     */
    private Status openPdbsInReadOnlyMode(boolean isADG, DBSettings dbSettings) throws AssistantException {

        // Stays SUCCEEDED when PDBs are opened, even if the wait below fails.
        Status status = Status.SUCCEEDED;
        // A single instance database needs one instance to report its PDBs online; RAC replaces
        // this with the number of instance names.
        int totalInstanceCount = 1;
        if (!isADG) {
            logger.log(Level.INFO, "Standby is not Active Data Guard. Skipping opening of PDBs.");
            return Status.IGNORED;
        }
        logger.log(Level.INFO, " This is ADG.Opening PDBs in READ_ONLY mode");
        // A null config type counts as not RAC here. restartStandbyDatabase and the DGMGRL methods
        // test only != SI, so they treat null as RAC.
        boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
        // With three RAC instance names the wait expects the PDBs online on three instances. If
        // the RAC settings or the names are missing, the count stays 1 even for RAC.
        if(isRAC && null != dbSettings.getRacDBSettings() && null != dbSettings.getRacDBSettings().getInstanceNames())
           totalInstanceCount = dbSettings.getRacDBSettings().getInstanceNames().length;


        DBInfo dbInfo = DataGuardHelper.getStandbyDBInfoObject(dbSettings);
        List<PDBSettings> pdbs = dbSettings.getPdbSettings();
        // Counts PDBs other than the seed; for example, [PDB$SEED, PDB1, PDB2] gives 2, while
        // [PDB$SEED] alone gives 0 and the step is IGNORED.
        int pdbCount = 0;
        if (pdbs != null && pdbs.size() > 0) {
            for (PDBSettings pdb : pdbs) {
                if (!pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                    pdbCount++;
                }
            }
        }
        // Both conditions are needed: at least one non-seed PDB in the settings, and a CDB.
        // Otherwise nothing is opened and the step is IGNORED.
        if (pdbCount > 0 && dbSettings.isCDB()) {
            PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
            // Opens every PDB through the helper. The wait that follows receives the full settings
            // list, seed included.
            pdbInfoHelper.openAllPDBs(dbInfo, isRAC);

            try {
                // Wait for the PDBs to come online on all instances
                PDBUtil.waitTillPdbsAreOnline(pdbs, dbInfo, totalInstanceCount, isRAC);
                logger.log(Level.INFO, " Opened all PDBs.");

            } catch (AssistantException e) {
                // A failed open mode check is only logged, not thrown
                logger.log(Level.WARNING, "PDB open mode check failed.", e);
            }
        } else {
            logger.log(Level.INFO, "No PDBs present in the database.");
            status = Status.IGNORED;
        }
        return status;
    }

    /**
     * Method to clear online redologs in the standby database
     *
     * @param dbConfigToolSettings
     * @return job Status
     * @throws AssistantException
     */
    private Status clearRedologsInStandby(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // Works only on the standby; the primary is not touched.
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DBInfo dbInfo = DataGuardHelper.getStandbyDBInfoObject(dbSettings);

        logger.log(Level.INFO, "Clearing redologs in the standby database");
        // An anonymous PL/SQL block loops over every group in v$log and clears each one with
        // dynamic SQL. The trailing slash terminates the block for executeSql.
        dbInfo.executeSql("BEGIN\n" +
                "for log_cur in ( select group# group_no from v$log )\n" +
                "loop\n" +
                "execute immediate 'alter database clear logfile group '||log_cur.group_no;\n" +
                "end loop;\n" +
                "END;\n" +
                "/\n");

        logger.log(Level.INFO, "Clearing standby redologs (SRLs) in the standby database");
        // Runs only after the online log block succeeds, and clears every group listed in
        // v$standby_log the same way. A failure in either block propagates as an
        // AssistantException.
        dbInfo.executeSql("BEGIN\n" +
                "for log_cur in ( select group# group_no from v$standby_log )\n" +
                "loop\n" +
                "execute immediate 'alter database clear logfile group '||log_cur.group_no;\n" +
                "end loop;\n" +
                "END;\n" +
                "/\n");
        return Status.SUCCEEDED;
    }

    /**
     * Method to initialize DB init parameter in the standby database
     *
     * @param dbConfigToolSettings
     * @return job Status
     * @throws AssistantException
     */
    private Status setInitParamsInStandby(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo = DataGuardHelper.getStandbyDBInfoObject(dbSettings);

        // The primary is queried live for its current parameter value; the settings bean is not
        // used for this.
        DBInfo primaryDBInfo = DataGuardHelper.getPrimaryDBInfoObject(dbConfigSettings.getSourceDbSettings());

        logger.log(Level.INFO, "Fetching DB_BLOCK_CHECKING init param from primary db");
        // A null result, a null value or an empty value leaves the standby's db_block_checking
        // unchanged.
        InitParamDetails primaryDBBlockChecking = primaryDBInfo.getInitParam("db_block_checking");

        if (primaryDBBlockChecking != null && primaryDBBlockChecking.getValue() != null && !primaryDBBlockChecking.getValue().isEmpty()) {
            logger.log(Level.INFO, "primary db DB_BLOCK_CHECKING init param is " + primaryDBBlockChecking.getValue());
            // OFF or FALSE on the primary is raised to MEDIUM on the standby; any other value is
            // copied verbatim. For example, FULL on the primary sets 'FULL' on the standby.
            if (primaryDBBlockChecking.getValue().equalsIgnoreCase("OFF") || primaryDBBlockChecking.getValue().equalsIgnoreCase("FALSE")) {
                logger.log(Level.INFO, "Set standby DB_BLOCK_CHECKING to MEDIUM");
                // scope=both with sid='*' changes both the running value and the server parameter
                // file on every instance.
                dbInfo.executeQuery("alter system set db_block_checking='MEDIUM' scope=both sid='*'");
            } else {
                logger.log(Level.INFO, "Set standby DB_BLOCK_CHECKING to " + primaryDBBlockChecking.getValue());
                dbInfo.executeQuery(String.format("alter system set db_block_checking='%s' scope=both sid='*'", primaryDBBlockChecking.getValue()));
            }

        }
        logger.log(Level.INFO, "Enabling DG broker");
        // Broker start is enabled whether or not db_block_checking was changed. Of this step's two
        // changes, only this one is undone on revert, by resetInitParamsInStandby.
        dbInfo.executeSql("alter system set dg_broker_start=true");
        return Status.SUCCEEDED;
    }

    /**
     * Method to reset DB init parameter in the standby database when the job is reverted
     *
     * @param dbConfigToolSettings
     * @return job Status
     */
    private Status resetInitParamsInStandby(DBConfigToolSettings dbConfigToolSettings) {
        Status status = Status.SUCCEEDED;

        logger.log(Level.INFO, "resetInitParamsInStandby method begin");

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBInfo dbInfo = DataGuardHelper.getStandbyDBInfoObject(dbSettings);

        logger.log(Level.INFO, "Disabling DG broker");

        // A failure to stop the broker is only logged; the revert step always reports SUCCEEDED.
        try {
            dbInfo.executeSql("alter system set dg_broker_start=false");
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "failed to reset DG BROKER in standBy DB", e);
        }

        return status;
    }

    /**
     * Method to create standby redologs in existing primary/standby databases
     *
     * @param dbConfigToolSettings
     * @return job Status
     * @throws AssistantException
     */
    private Status adjustStandbyRedologsInExistingMembers(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        // The standbys that already belong to the configuration; the new standby is not expected
        // in this list.
        List<DGStandbySettings> existingStandbyDBs = dgConfigSettings.getDgStandbys();

        /*
         * Create standby redologs in primary
         */
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBInfo primaryDBInfo = DataGuardHelper.getPrimaryDBInfoObject(primaryDBSettings);
        // The DataGuardInfo is built on the primary connection and reaches each existing standby
        // by unique name, both to open connections and to toggle its apply property.
        DataGuardInfo dgInfo = new DataGuardInfo(primaryDBInfo);

        DGMemberUpdatesTracker primaryUpdatesTracker = dgConfigSettings.getPrimaryUpdatesTracker();
        // Created lazily and stored back into the settings, so
        // dropCreatedStandbyRedologsInExistingMembers can later find which logs this step added.
        if (primaryUpdatesTracker == null) {
            primaryUpdatesTracker = new DGMemberUpdatesTracker();
            dgConfigSettings.setPrimaryUpdatesTracker(primaryUpdatesTracker);
        }

        // Keyed by standby unique name; each standby gets its own tracker entry the first time it
        // is processed.
        Map<String, DGMemberUpdatesTracker> allStandbysUpdatesTracker = dgConfigSettings.getStandbyUpdatesTracker();
        if (allStandbysUpdatesTracker == null) {
            allStandbysUpdatesTracker = new HashMap<>();
            dgConfigSettings.setStandbyUpdatesTracker(allStandbysUpdatesTracker);
        }

        List<RedologGroupSettings> primaryStandbyRedologs = primaryDBSettings.getStorageSettings().getStandbyRedologGroupSettings();
        // The primary comes first and has no catch, so a failure here aborts the step before any
        // standby is touched.
        RedologHelper.createStandbyRedologsInExistingMember(primaryDBInfo, primaryDBSettings.getDBUniqueName(), primaryStandbyRedologs, primaryUpdatesTracker);


        if (existingStandbyDBs != null && !existingStandbyDBs.isEmpty()) {
            /*
             * Create standby redologs in existing standby(s)
             * Alter the apply property to OFF, before creating SRLs and re-enable it afterwards
             * If SRLs creation in one of standby fails, Dataguard operation would continue
             */
            DBInfo tempDBInfo = null;
            // Each standby is handled on its own. An exception is logged, and the loop moves on to
            // the next standby.
            for (DGStandbySettings existingStandby : existingStandbyDBs) {
                String existingStandbyDBUniqueName = existingStandby.getDbUniqueName();

                try {
                    DGMemberUpdatesTracker standbyUpdatesTracker = allStandbysUpdatesTracker.get(existingStandbyDBUniqueName);
                    if (standbyUpdatesTracker == null) {
                        standbyUpdatesTracker = new DGMemberUpdatesTracker();
                        allStandbysUpdatesTracker.put(existingStandbyDBUniqueName, standbyUpdatesTracker);
                    }

                    tempDBInfo = dgInfo.getDbInfoObject(existingStandbyDBUniqueName);

                    logger.log(Level.INFO, "Disabling redo apply in standby database " + existingStandbyDBUniqueName +
                            " before creating SRLs");
                    // Apply is turned OFF before the standby logs are created and turned back ON
                    // in the finally block below.
                    dgInfo.setApplyPropertyState(DataGuardOptions.OFF, existingStandbyDBUniqueName);

                    // The helper records what it creates in the standby's tracker, which the
                    // revert path reads.
                    RedologHelper.createStandbyRedologsInExistingMember(tempDBInfo,
                            existingStandbyDBUniqueName, existingStandby.getStandbyRedologGroupSettings(), standbyUpdatesTracker);
                } catch (Exception e) {
                    logger.log(Level.WARNING, "Exception while adjusting SRLs for existing standby database: " +
                            existingStandbyDBUniqueName, e);
                } finally {
                    // Apply is set ON whatever its state was before this step. The drop path below
                    // re-enables apply only when the earlier state was ON or unknown.
                    try {
                        logger.log(Level.INFO, "Enabling redo apply in standby database " + existingStandbyDBUniqueName +
                                " after creating SRLs");
                        dgInfo.setApplyPropertyState(DataGuardOptions.ON, existingStandbyDBUniqueName);
                    } catch (Exception e1) {
                        logger.log(Level.WARNING, "Exception while re-enabling redo apply in standby database: " +
                                existingStandbyDBUniqueName, e1);
                    }
                }

            }
        }

        return Status.SUCCEEDED;
    }

    /**
     * Method to drop created standby redologs in existing primary/standby databases
     *
     * @param dbConfigToolSettings
     * @return Status
     */
    private Status dropCreatedStandbyRedologsInExistingMembers(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        List<DGStandbySettings> existingStandbyDBs = dgConfigSettings.getDgStandbys();

        /*
         * drop created standby redologs in primary
         */
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBInfo primaryDBInfo = DataGuardHelper.getPrimaryDBInfoObject(primaryDBSettings);
        DataGuardInfo dgInfo = new DataGuardInfo(primaryDBInfo);

        // Either tracker can be null when the adjust step never ran or never got that far; each
        // member is then skipped with a warning instead of failing.
        DGMemberUpdatesTracker primaryUpdatesTracker = dgConfigSettings.getPrimaryUpdatesTracker();
        Map<String, DGMemberUpdatesTracker> allStandbysUpdatesTracker = dgConfigSettings.getStandbyUpdatesTracker();

        if (primaryUpdatesTracker != null) {
            try {
                // Drops only the logs the tracker lists as created, so logs that existed before
                // the adjust step are left alone.
                RedologHelper.dropStandbyRedologsInExistingMember(primaryDBInfo, primaryDBSettings.getDBUniqueName(), primaryUpdatesTracker.getCreatedStandbyRedologs(), primaryUpdatesTracker);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Exception while dropping standby redo logs in member " + primaryDBSettings.getDBUniqueName(), e);

            }
        } else {
            logger.log(Level.WARNING, "Unable to revert created standby redo logs for member " + primaryDBSettings.getDBUniqueName() +
                    " since tracker is not available");
        }

        if (existingStandbyDBs != null && !existingStandbyDBs.isEmpty()) {
            /*
             * Drop created standby redologs in existing standby(s)
             * Alter the apply property to OFF, before dropping SRLs and re-enable it afterwards
             * If dropping SRLs in one of standby fails, the revert would continue
             */
            DBInfo tempDBInfo = null;
            for (DGStandbySettings existingStandby : existingStandbyDBs) {
                String existingStandbyDBUniqueName = existingStandby.getDbUniqueName();
                // Declared outside the try so that the finally block can decide whether apply has
                // to be turned back on.
                DataGuardOptions originalApplyState = null;
                try {

                    DGMemberUpdatesTracker standbyUpdatesTracker = null;
                    if (allStandbysUpdatesTracker != null) {
                        standbyUpdatesTracker = allStandbysUpdatesTracker.get(existingStandbyDBUniqueName);
                    }
                    if (standbyUpdatesTracker != null) {

                        // The earlier apply state is read before the change, so a standby whose
                        // apply was already OFF is left OFF.
                        originalApplyState = dgInfo.getApplyPropertyState(existingStandbyDBUniqueName);

                        tempDBInfo = dgInfo.getDbInfoObject(existingStandbyDBUniqueName);

                        // Apply is turned off when it is ON or when no state could be read; an
                        // explicit OFF state is left untouched.
                        if (originalApplyState == null || originalApplyState == DataGuardOptions.ON) {
                            logger.log(Level.INFO, "Disabling redo apply in standby database " + existingStandbyDBUniqueName +
                                    " before dropping SRLs");
                            dgInfo.setApplyPropertyState(DataGuardOptions.OFF, existingStandbyDBUniqueName);
                        }

                        RedologHelper.dropStandbyRedologsInExistingMember(tempDBInfo,
                                existingStandbyDBUniqueName, standbyUpdatesTracker.getCreatedStandbyRedologs(), standbyUpdatesTracker);
                    } else {
                        logger.log(Level.WARNING, "Unable to revert created standby redo logs for member " + existingStandbyDBUniqueName +
                                " since tracker is not available");
                    }
                } catch (Exception e) {
                    logger.log(Level.WARNING, "Exception while dropping standby redo logs in member " + existingStandbyDBUniqueName, e);
                } finally {
                    try {
                        // originalApplyState stays null when the tracker is missing or when an
                        // exception is thrown before the state is read, so in those cases apply is
                        // also set ON here.
                        if (originalApplyState == null || originalApplyState == DataGuardOptions.ON) {
                            logger.log(Level.INFO, "Enabling redo apply in standby database " + existingStandbyDBUniqueName +
                                    " after dropping SRLs");
                            dgInfo.setApplyPropertyState(DataGuardOptions.ON, existingStandbyDBUniqueName);
                        }
                    } catch (Exception e1) {
                        logger.log(Level.WARNING, "Exception while re-enabling redo apply in standby database: " +
                                existingStandbyDBUniqueName, e1);
                    }
                }

            }
        }

        return Status.SUCCEEDED;
    }

    /**
     * Method to adjust existing redologs in the standby database
     *
     * @param dbConfigToolSettings
     * @return job Status
     * @throws AssistantException
     */
    private Status adjustRedologsInStandby(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        // All the work happens in RedologHelper, which receives the whole config settings as well
        // as the standby settings and connection.
        RedologHelper.adjustRedologsInStandby(dbConfigSettings, standbyDBSettings, standbyDBInfo);
        return Status.SUCCEEDED;
    }

    /**
     * Method to create standby redologs in the standby database
     *
     * @param dbConfigToolSettings
     * @return job Status
     * @throws AssistantException
     */
    private Status createStandbyRedologsInStandby(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        // Delegates to RedologHelper with the same three arguments as adjustRedologsInStandby.
        RedologHelper.createStandbyRedologsInStandby(dbConfigSettings, standbyDBSettings, standbyDBInfo);
        return Status.SUCCEEDED;
    }

    /**
     * Method to enable flashback in the standby database
     *
     * @param dbConfigToolSettings
     * @return job Status
     * @throws AssistantException
     */
    public static Status enableFlashbackInStandby(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBSettings standbyDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();

        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        // The retention value comes from the primary's init parameters stored in the settings
        // bean, not from a live query as setInitParamsInStandby does.
        InitParamCollection primaryDBInitParamCollection = primaryDBSettings.getInitParamCollection();

        String flashbackRetentionTarget;

        InitParamSettings flashbackRetentionParam = primaryDBInitParamCollection.getInitParam("db_flashback_retention_target");
        // A present, non-empty value is inserted unquoted into the ALTER SYSTEM statement exactly
        // as stored.
        if (flashbackRetentionParam != null && flashbackRetentionParam.getValue() != null && !flashbackRetentionParam.getValue().isEmpty()) {
            flashbackRetentionTarget = flashbackRetentionParam.getValue();
        } else {
            // Used only when the primary settings hold no usable value.
            flashbackRetentionTarget = "1440";
        }

        // The retention target is set before flashback is turned on. A failure of either statement
        // propagates, and flashback is then not reported as enabled.
        standbyDBInfo.executeSql(String.format("alter system set db_flashback_retention_target=%s", flashbackRetentionTarget));
        standbyDBInfo.executeSql("ALTER DATABASE FLASHBACK ON");
        return Status.SUCCEEDED;
    }


    /**
     * Method to remove DGMGRL configuration
     *
     * @param dbConfigToolSettings DBCA settings
     * @return Job execution status
     */
    private Status removeDGMGRLConfiguration(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException, SoftwareModuleException {
        // Every path below returns SUCCEEDED, even after SEVERE errors, so a revert of this step
        // never fails on its own account.
        logger.log(Level.INFO, "removeDGMGRLConfiguration method begin");

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        // isSIHA means a single instance that is registered with HA; only plain single instance
        // databases build their connect string locally.
        boolean isSIHA = (standbyDBSettings.getDbConfigType() == DBConfigType.SI) && dbConfigSettings.isHaRegistrationRequired();

        // A null config type counts as RAC here, so it takes the HA connect-string path.
        boolean isRAC = (standbyDBSettings.getDbConfigType() != DBConfigType.SI);

        String primaryDBConnString = primaryDBSettings.getSourceDB();
        String primaryDBUniqueName = primaryDBSettings.getDBUniqueName();

        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);

        String standbyDBUniqueName = standbyDBSettings.getDBUniqueName();
        String standbyGDBUniqueName = standbyDBSettings.getGdbName();
        String standbyDBConnString;
        String dgConfigName;

        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DGBrokerConfigSettings dgBrokerConfigSettings = dgConfigSettings.getDgBrokerConfigSettings();

        // The configured broker name is used when present; otherwise DBName plus "_dgconf", so
        // "orcl" gives "orcl_dgconf".
        if (dgBrokerConfigSettings.getBrokerConfigurationName() != null && !dgBrokerConfigSettings.getBrokerConfigurationName().isEmpty()) {
            dgConfigName = dgBrokerConfigSettings.getBrokerConfigurationName();
        } else {
            String dbName = standbyDBSettings.getDBName();
            dgConfigName = dbName + "_dgconf";
        }

        logger.log(Level.INFO, "Getting standby database connection string");
        // For a plain single instance, the connect string is host:port/globalName, built from the
        // fully qualified local host name and the standby's listener port, for example h:p/g.
        if (!isRAC && !isSIHA) {
            String localhostName = MachineInfo.getInstance().getHostNameWithDomain();
            String localListenerPort = DBUtil.getSIDBPortNumber(standbyDBSettings);
            standbyDBConnString = localhostName + ":" + localListenerPort + "/"
                    + standbyDBSettings.getGdbName();
        } else {
            try {
                HADatabaseUtils haDBUtils = new HADatabaseUtils(standbyGDBUniqueName);
                // For HA-managed or RAC databases, the connect string is looked up by the
                // standby's global name.
                standbyDBConnString = haDBUtils.getDBConnectString(DBCAHome.getInstance().getHome(), standbyGDBUniqueName);
            } catch (SoftwareModuleException e) {
                logger.log(Level.SEVERE, "Unable to get connection string of the standby database", e);
                // Without a connect string nothing can be removed; the error is logged and the
                // revert still reports SUCCEEDED.
                return Status.SUCCEEDED;
            }
        }

        if (standbyDBConnString != null && !standbyDBConnString.isEmpty()) {
            logger.log(Level.INFO, "Standby db connection string is: " + standbyDBConnString);
            // Stays false unless the standby list shows that this standby is the only one left.
            boolean removeDGConfiguration = false;
            try {
                try {
                    // Remove the whole DG configuration only if no standby database other than
                    // the current one is configured
                    List<String> stdByDbList = dgInfo.getStandbyDatabases();
                    logger.log(Level.INFO, "Existing standby databases: " + stdByDbList);

                    // No standbys, or exactly one whose name equals this standby's unique name
                    // ignoring case, allows removal of the whole configuration. For example,
                    // ["STBY1"] with unique name "stby1" removes it, while ["stby1", "stby2"]
                    // keeps it.
                    if (stdByDbList == null || stdByDbList.size() == 0) {
                        removeDGConfiguration = true;
                    } else if (stdByDbList.size() == 1 && stdByDbList.get(0) != null && stdByDbList.get(0).equalsIgnoreCase(standbyDBUniqueName)) {
                        removeDGConfiguration = true;
                    } else {
                        logger.log(Level.INFO, "Data Guard broker configuration exist. At least one STBY DB exists, NOT initiating DG config removal " +
                                dgConfigName);
                    }
                } catch (AssistantException | ExecutionException e) {
                    logger.log(Level.WARNING, "Failed to get the standby databases information", e);
                    logger.log(Level.WARNING, "SKIP removal of DGConfiguration");
                }

                // This standby is deleted from the configuration whenever a broker configuration
                // exists, whether or not the whole configuration is removed next. The 20 is passed
                // through as is.
                if (dgInfo.isDataGuardBrokerConfigurationExists(primaryDBConnString)) {
                    logger.log(Level.INFO, "Removing standby from existing configuration");
                    dgInfo.deleteStandbyDatabaseFromDGConfiguration(standbyDBUniqueName, 20);
                    logger.log(Level.INFO, "Standby database removed from DG configuration.");
                }
                // The whole configuration is removed only after this standby has been deleted from
                // it.
                if (removeDGConfiguration) {
                    logger.log(Level.INFO, "Data Guard broker configuration exist. No STBY DB exists, initiating DG config removal " +
                            dgConfigName);
                    dgInfo.removeDGConfiguration(dgConfigName, primaryDBUniqueName, primaryDBConnString, standbyDBUniqueName,
                            standbyDBConnString);
                    logger.log(Level.INFO, "Data Guard broker configuration removed");
                }
            } catch (AssistantException | ExecutionException e) {
                logger.log(Level.SEVERE, "Exception while removing Data Guard configuration", e);
                return Status.SUCCEEDED;
            }

            logger.log(Level.INFO, "Successfully removed Data Guard configuration");
            return Status.SUCCEEDED;
        } else {
            logger.log(Level.WARNING, "Unable to get standby database connection string to remove the Data Guard configuration");
            return Status.SUCCEEDED;
        }
    }

    /**
     * Method to create DGMGRL configuration
     *
     * @param dbConfigToolSettings DBCA settings
     * @return Job execution status
     */
    public static Status createDGMGRLConfiguration(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException, SoftwareModuleException {
        // Mirrors removeDGMGRLConfiguration in how it derives the configuration name and the
        // connect string, but every failure here returns FAILED.
        logger.log(Level.INFO, "createDGMGRLConfiguration method begin");

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        boolean isSIHA = (standbyDBSettings.getDbConfigType() == DBConfigType.SI) && dbConfigSettings.isHaRegistrationRequired();

        boolean isRAC = (standbyDBSettings.getDbConfigType() != DBConfigType.SI);

        String primaryDBConnString = primaryDBSettings.getSourceDB();
        String primaryDBUniqueName = primaryDBSettings.getDBUniqueName();

        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);

        String standbyDBUniqueName = standbyDBSettings.getDBUniqueName();
        String standbyGDBUniqueName = standbyDBSettings.getGdbName();
        String standbyDBConnString;
        String dgConfigName;

        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DGBrokerConfigSettings dgBrokerConfigSettings = dgConfigSettings.getDgBrokerConfigSettings();

        // Unlike the removal path, this check allows the broker settings to be null, and then
        // falls back to DBName plus "_dgconf".
        if (dgBrokerConfigSettings != null && dgBrokerConfigSettings.getBrokerConfigurationName() != null && !dgBrokerConfigSettings.getBrokerConfigurationName().isEmpty()) {
            dgConfigName = dgBrokerConfigSettings.getBrokerConfigurationName();
        } else {
            String dbName = standbyDBSettings.getDBName();
            dgConfigName = dbName + "_dgconf";
        }


        logger.log(Level.INFO, "Getting standby database connection string");
        if (!isRAC && !isSIHA) {
            String localhostName = MachineInfo.getInstance().getHostNameWithDomain();
            String localListenerPort = DBUtil.getSIDBPortNumber(standbyDBSettings);
            standbyDBConnString = localhostName + ":" + localListenerPort + "/"
                    + standbyDBSettings.getGdbName();
        } else {
            try {
                HADatabaseUtils haDBUtils = new HADatabaseUtils(standbyGDBUniqueName);
                standbyDBConnString = haDBUtils.getDBConnectString(DBCAHome.getInstance().getHome(), standbyGDBUniqueName);
            } catch (SoftwareModuleException e) {
                logger.log(Level.SEVERE, "Unable to get connection string of the standby database", e);
                // Without a connect string the standby cannot be added to the broker, so the step
                // fails.
                return Status.FAILED;
            }
        }

        if (standbyDBConnString != null && !standbyDBConnString.isEmpty()) {
            logger.log(Level.INFO, "Standby db connection string is: " + standbyDBConnString);

            try {
                // A configuration is created only if the primary has none. This standby is then
                // always added, including straight after a new configuration has been created.
                if (!dgInfo.isDataGuardBrokerConfigurationExists(primaryDBConnString)) {
                    logger.log(Level.INFO, "Data Guard broker configuration doesn't exist. Creating new configuration with name: " + dgConfigName);
                    dgInfo.createDGConfiguration(dgConfigName, primaryDBUniqueName, primaryDBConnString, standbyDBUniqueName, standbyDBConnString);
                }
                logger.log(Level.INFO, "Adding new standby to existing configuration");
                dgInfo.addStandbyDatabaseToDGConfiguration(primaryDBConnString, standbyDBUniqueName, standbyDBConnString);
                logger.log(Level.INFO, "Standby database added to DG configuration.");
            } catch (AssistantException | ExecutionException e) {
                logger.log(Level.SEVERE, "Exception while creating Data Guard configuration", e);
                return Status.FAILED;
            }

            logger.log(Level.INFO, "Successfully created Data Guard configuration");
            return Status.SUCCEEDED;
        } else {
            logger.log(Level.WARNING, "Unable to get standby database connection string to create the Data Guard configuration");
            // A null or empty connect string from either derivation path fails the step.
            return Status.FAILED;
        }
    }

    /**
     * Method to configure DG broker properties for primary/standby database
     *
     * @param dbConfigToolSettings
     * @return job status
     * @throws AssistantException
     * @throws ExecutionException
     */
    private Status configureDGBroker(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ExecutionException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);

        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DGBrokerConfigSettings dgBrokerConfigSettings = dgConfigSettings.getDgBrokerConfigSettings();

        DataGuardProtectionMode dgProtectionMode = dgConfigSettings.getDgProtectionMode();
        DGTransportMode dgTransportMode = dgConfigSettings.getStandbyTransportMode();

        String primaryDBConnString = primaryDBSettings.getSourceDB();
        String primaryDBUniqueName = primaryDBSettings.getDBUniqueName();
        String standbyDBUniqueName = standbyDBSettings.getDBUniqueName();

        // The new standby is the first one when the primary is not yet marked as configured for
        // Data Guard. Only then are the protection mode and the primary's own broker properties
        // set.
        boolean isFirstStandby = !primaryDBSettings.isDataguardConfigured();

        logger.log(Level.INFO, "Configuring DG broker");
        // The trace level is optional; when it is set, its enum constant name is written as the
        // broker TraceLevel property.
        if (dgBrokerConfigSettings.getDGBrokerTraceLevel() != null) {
            dgInfo.setDGMGRLProperty(primaryDBConnString, "TraceLevel",
                    dgBrokerConfigSettings.getDGBrokerTraceLevel().name());
        }

        // FastStartFailoverTarget is set in both directions, so the primary points at this standby
        // and this standby points back at the primary.
        if (isFirstStandby) {
            logger.log(Level.INFO, "This is the first standby database in the DG setup. Configuring primary database DG properties.");
            dgInfo.setDGProtectionMode(primaryDBConnString, dgProtectionMode);
            dgInfo.setDatabaseDGProperty(primaryDBConnString, primaryDBUniqueName, "FastStartFailoverTarget", standbyDBUniqueName);
            dgInfo.setDatabaseDGProperty(primaryDBConnString, standbyDBUniqueName, "FastStartFailoverTarget", primaryDBUniqueName);

            dgInfo.setDatabaseDGProperty(primaryDBConnString, primaryDBUniqueName, "LogXptMode", dgTransportMode.toString());
            // SYNC transport gets ReopenSecs 30, NetTimeout 10 and MaxFailure 0; every other mode
            // gets only NetTimeout 30. The numbers are passed as strings.
            if (dgTransportMode == DGTransportMode.SYNC) {
                dgInfo.setDatabaseDGProperty(primaryDBConnString, primaryDBUniqueName, "ReopenSecs", "30");
                dgInfo.setDatabaseDGProperty(primaryDBConnString, primaryDBUniqueName, "NetTimeout", "10");
                dgInfo.setDatabaseDGProperty(primaryDBConnString, primaryDBUniqueName, "MaxFailure", "0");
            } else {
                dgInfo.setDatabaseDGProperty(primaryDBConnString, primaryDBUniqueName, "NetTimeout", "30");
            }
        }

        // Every standby, first or not, gets the same transport mode and the same per-mode
        // properties. All property calls go through the primary connect string.
        logger.log(Level.INFO, "Configuring standby database DG properties.");
        dgInfo.setDatabaseDGProperty(primaryDBConnString, standbyDBUniqueName, "LogXptMode", dgTransportMode.toString());
        if (dgTransportMode == DGTransportMode.SYNC) {
            dgInfo.setDatabaseDGProperty(primaryDBConnString, standbyDBUniqueName, "ReopenSecs", "30");
            dgInfo.setDatabaseDGProperty(primaryDBConnString, standbyDBUniqueName, "NetTimeout", "10");
            dgInfo.setDatabaseDGProperty(primaryDBConnString, standbyDBUniqueName, "MaxFailure", "0");
        } else {
            dgInfo.setDatabaseDGProperty(primaryDBConnString, standbyDBUniqueName, "NetTimeout", "30");
        }

        return Status.SUCCEEDED;
    }



    /**
     * Method to update static connect identifier property for primary/standby database
     *
     * @param dbConfigToolSettings
     * @param isPrimary            if true update for primary else for standby
     * @return job status
     * @throws AssistantException
     * @throws ExecutionException
     */
    private Status updateStaticConnectIdentifierProperty(DBConfigToolSettings dbConfigToolSettings, boolean isPrimary) throws AssistantException, ExecutionException {
        logger.log(Level.INFO, "updateStaticConnectIdentifierProperty method begin");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);

        String primaryDBConnString = primaryDBSettings.getSourceDB();
        // The property is handled only for a single instance standby that is not HA-registered;
        // for every other setup the step succeeds without making a change.
        boolean isHARegistrationRequired = dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired();
        boolean isSIDB = (standbyDBSettings.getDbConfigType() == DBConfigType.SI);
        HAUtils.getInstance();

        if (isSIDB && !isHARegistrationRequired) {
            DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);
            // The flag picks which member to update: the primary's unique name or the standby's.
            String dbUniqueName = isPrimary ? primaryDBSettings.getDBUniqueName() : standbyDBSettings.getDBUniqueName();
            try {
                // The read must still succeed, because an exception from it goes to the catch
                // block. Whatever it returns, the value written is always the upper-cased unique
                // name plus "_DGMGRL".
                String staticConnectIdentifierValue = dgInfo.getDatabaseDGProperty(dbUniqueName, STATIC_CONNECT_IDENTIFIER_STRING);
                staticConnectIdentifierValue = dbUniqueName.toUpperCase() + DGMGRL_STRING;
                // The property is written through the primary connect string, even when the
                // standby's property is being updated.
                boolean isUpdated = dgInfo.setDatabaseDGProperty(primaryDBConnString, dbUniqueName, STATIC_CONNECT_IDENTIFIER_STRING,
                        staticConnectIdentifierValue);
                if (isUpdated) {
                    logger.log(Level.INFO, "Updated static connect identifier property for database:" + dbUniqueName);
                } else {
                    // A false result becomes an advisory warning through ExceptionManager rather
                    // than a failed step.
                    logger.log(Level.INFO, "Unable to update static connect identifier property for database:" + dbUniqueName);
                    ExceptionManager.advise(new DefaultErrorMessage(DBCAErrorCode.UNABLE_TO_UPDATE_DGMGRL_STATIC_CONNECT_IDENTIFIER_PROPERTY_WARN
                            , new Object[]{dbUniqueName}));
                }
            } catch (AssistantException | ExecutionException e) {
                logger.log(Level.WARNING, "Error in updating static connect identifier property for database:" + dbUniqueName, e);
                ExceptionManager.advise(new DefaultErrorMessage(e, DBCAErrorCode.UNABLE_TO_UPDATE_DGMGRL_STATIC_CONNECT_IDENTIFIER_PROPERTY_WARN
                        , new Object[]{dbUniqueName}));
            }
        }
        return Status.SUCCEEDED;
    }

    /**
     * Method to perform redo sync between primary/standby database
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     * @throws ExecutionException
     */
    public static Status performRedoSync(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ExecutionException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();

        DBInfo primaryDBInfo = DataGuardHelper.getPrimaryDBInfoObject(primaryDBSettings);
        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);

        // Up to three rounds, 15 seconds apart. Each round forces a log switch on the primary and
        // then checks whether the standby has caught up.
        int maxRetries = 3;
        int retryIntervalInSeconds = 15;

        for (int i = 1; i <= maxRetries; i++) {
            logger.log(Level.INFO, "Triggering redo sync from primary.");
            // Switching all log files pushes current redo from the primary toward the standby
            // before the sync check.
            primaryDBInfo.executeSql("alter system switch all logfile");

            logger.log(Level.INFO, "Checking if primary and standby databases are in sync.");
            Map<String, DataGuardInfo.RedoLogSyncDetails> standbySyncDetailsMap = dgInfo.getStandbyRedoSyncInfo();
            // The standby's sync details are looked up by its unique name in the map returned from
            // the standby connection.
            DataGuardInfo.RedoLogSyncDetails standbyRedoSyncDetails = standbySyncDetailsMap.get(standbyDBSettings.getDBUniqueName());

            // Being in sync ends the loop early; after three rounds without sync the step still
            // reports SUCCEEDED.
            if (standbyRedoSyncDetails.isInSyncWithPrimary()) {
                logger.log(Level.INFO, "Primary and standby databases are in sync.");
                break;
            }

            logger.log(Level.INFO, "Primary and standby databases are not in sync. Waiting " + retryIntervalInSeconds + " before retrying.");
            try {
                // The sleep also runs after the third failed round, so a standby that never syncs
                // costs 45 seconds of waiting. An interrupt only ends the current sleep early.
                Thread.sleep(retryIntervalInSeconds * 1000);
            } catch (InterruptedException e) {
                // nothing to do
            }
        }

        return Status.SUCCEEDED;
    }

    /**
     * Method to disable redo apply
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     * @throws ExecutionException
     */
    private Status disableRedoApply(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ExecutionException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();

        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);

        try {
            logger.log(Level.INFO, "Disabling redo apply in the standby database");
            // The standby's apply is turned off through the broker by unique name; errors are
            // logged and rethrown, so the step fails by exception.
            dgInfo.setApplyPropertyState(DataGuardOptions.OFF, standbyDBSettings.getDBUniqueName());
        } catch (ExecutionException | AssistantException e) {
            logger.log(Level.SEVERE, "Unable to disable redo apply in the standby database", e);
            throw e;
        }
        return Status.SUCCEEDED;
    }

    /**
     * Method to recover managed standby
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    public static Status recoverManagedStandby(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        // A timeout of 0 means no CommandOptions, so recovery runs with no timeout set here.
        return recoverManagedStandby(dbConfigToolSettings, 0);
    }

    /**
     * Method to recover managed standby
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    public static Status recoverManagedStandby(DBConfigToolSettings dbConfigToolSettings, long timeoutinsec) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();

        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);

        logger.log(Level.INFO, "Stopping recovery processes in the standby database.");
        try {
            // Recovery already running on the standby is cancelled first. A failure whose cause
            // message starts with ORA-16136 is logged; any other failure of the cancel is not
            // logged and does not stop the method.
            standbyDBInfo.executeSql("alter database recover managed standby database cancel");
        } catch (AssistantException e) {
            if (e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().startsWith("ORA-16136")) {
                logger.log(Level.INFO, "No recovery processes are running");
            }
        }

        // Up to four recovery attempts with 120 seconds between them. The standby is restarted in
        // mount mode before each retry.
        int maxRecoveryAttempts = 4;
        int retryIntervalInSeconds = 120; // == 2 Minutes
        CommandOptions commandOptions = null;

        // Only a positive timeout builds command options; for example, 600 gives options with a
        // 600 second timeout, while 0 or a negative value passes null.
        if (timeoutinsec > 0) {
            commandOptions = new CommandOptions();
            commandOptions.setTimeoutInSecs(timeoutinsec);
        }

        for (int i = 1; i <= maxRecoveryAttempts; i++) {
            boolean exceptionThrown = false;

            try {
                logger.log(Level.INFO, "Recovering managed standby until consistent. Retry #" + i);
                // Recovery runs until the standby is consistent. Any exception counts as a failed
                // attempt rather than leaving the method.
                standbyDBInfo.executeSql("ALTER DATABASE RECOVER MANAGED STANDBY DATABASE UNTIL CONSISTENT", commandOptions);
            } catch (Exception e) {
                exceptionThrown = true;
                logger.log(Level.WARNING, "Exception recovering redo data in the standby database. " + e);
            }

            if (!exceptionThrown) {
                logger.log(Level.INFO, "Successfully recovered redo data in the standby database.");
                break;
            }
            // The fourth failure returns FAILED without throwing. By then the method has waited
            // three times for 120 seconds and restarted the standby three times.
            if (i == maxRecoveryAttempts) {
                logger.log(Level.INFO, "Unable to recover standby database to consistent state after " + maxRecoveryAttempts + " retries");
                return Status.FAILED;
            } else {
                logger.log(Level.INFO, "Waiting " + retryIntervalInSeconds + " before retrying.");
                try {
                    Thread.sleep(retryIntervalInSeconds * 1000);
                } catch (InterruptedException e) {
                    // nothing to do
                }

                RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();
                StartOptions[] startOptions = {StartOptions.MOUNT};
                // No stop options are passed for the restart
                try {
                    // Null stop options are passed with a MOUNT start. A failed restart aborts all
                    // remaining attempts with UNABLE_TO_START_DATABASE_ERR.
                    restoreFromServiceHelper.restartDatabase(dbConfigSettings, standbyDBInfo, null, startOptions);
                } catch (AssistantException e) {
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DATABASE_ERR, new Object[0]);
                }
                if (standbyDBInfo != null) {
                    // The old connection is closed and a new DBInfo is obtained, so the next
                    // attempt runs on a connection opened after the restart.
                    standbyDBInfo.closeSQLConnection();
                }

                standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);

            }
        }
        return Status.SUCCEEDED;
    }

    /**
     * Method to restart standby database
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status restartStandbyDatabase(DBConfigToolSettings dbConfigToolSettings, StartOptions[] startOptions) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();

        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        logger.log(Level.INFO, "Restarting standby database in ." + Arrays.toString(startOptions));

        RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper.getInstance();

        boolean isHARegistrationRequired = dbConfigSettings.isHaRegistrationRequired();
        // A null config type counts as RAC here, so it gets the IMMEDIATE stop.
        boolean isRAC = (standbyDBSettings.getDbConfigType() != DBConfigType.SI);

        // RAC or HA-registered databases stop IMMEDIATE; a plain single instance stops with ABORT.
        StopOptions[] stopOptions = new StopOptions[1];
        if (isRAC || isHARegistrationRequired) {
            stopOptions[0] = StopOptions.IMMEDIATE;
        } else {
            stopOptions[0] = StopOptions.ABORT;
            // For a plain single instance, a READONLY request in slot 0 is rewritten to OPEN
            // inside the caller's array. For example, execImpl's {READONLY} becomes {OPEN}, which
            // is why execImpl builds a new array for each call.
            if (startOptions != null && startOptions.length > 0 && startOptions[0] == StartOptions.READONLY) {
                startOptions[0] = StartOptions.OPEN;
            }
        }
        restoreFromServiceHelper.restartDatabase(dbConfigSettings, standbyDBInfo, stopOptions, startOptions);

        return Status.SUCCEEDED;
    }

    /**
     * Method to update the start option of the standby database resource.
     *
     * @param dbConfigToolSettings
     * @param isActiveDG
     * @return
     * @throws AssistantException
     */
    private Status updateDatabaseStartOption(DBConfigToolSettings dbConfigToolSettings, boolean isActiveDG) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            // Active Data Guard standbys are set to start OPEN; others are set to start in MOUNT.
            StartOptions option = isActiveDG ? StartOptions.OPEN : StartOptions.MOUNT;
            DBInfo dbInfo = DataGuardHelper.getStandbyDBInfoObject(dbSettings);

            if (dbSettings != null) {
                // Only a standby reached through HAManagedDBInfo has a resource to update;
                // otherwise the step is IGNORED rather than failed.
                if (dbInfo instanceof HAManagedDBInfo) {
                    try {
                        // The resource is looked up by the standby's unique name, and its start
                        // option is set to the value chosen above.
                        HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                        haDBUtils.setStartOption(option);
                    }
                    catch (SoftwareModuleException | NotExistsException e) {
                        // Resource lookup or update errors are wrapped with an empty first
                        // argument and the standby's getSourceDB value.
                        throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_UPDATE_DB_START_OPTION_ERR, new Object[]{"",
                                dbSettings.getSourceDB()});
                    }
                } else {
                    logger.log(Level.INFO, "HA/CRS is not configured. Ignoring the database resource update");
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }


    /**
     * Enable redo apply and redo transport once the broker settings are confirmed to be updated
     *
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    private Status enableRedoApplyAndTransport(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();

        DBInfo standbyDBInfo = DataGuardHelper.getStandbyDBInfoObject(standbyDBSettings);
        DataGuardInfo dgInfo = new DataGuardInfo(standbyDBInfo);

        List<String> nodes = null;
        String[] instanceNames = null;
        // RAC nodes and instance names are passed only for a database whose config type is not SI;
        // a single instance passes null for both.
        if (standbyDBSettings.getDbConfigType() != DBConfigType.SI) {
            nodes = standbyDBSettings.getRacDBSettings().getRacNodesList();
            instanceNames = standbyDBSettings.getRacDBSettings().getInstanceNames();
        }

        logger.log(Level.INFO, "Checking DG broker availability before enabling redo apply and transport.");

        // The broker must be reachable before any change; 20 and 10 are passed through as is. If
        // this check fails, neither apply nor transport is touched and an error naming
        // dg_broker_start is thrown.
        if (dgInfo.isDataGuardBrokerAvailable(20, 10, nodes, instanceNames)) {
            // Retry logic to enable redo apply multiple times
            try {
                // Apply on the standby is enabled first. A failure is rethrown here, so transport
                // on the primary is never attempted.
                enableRedoApplyWithRetry(dgInfo, standbyDBSettings.getDBUniqueName());
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception enabling redo apply in the standby database", e);
                throw e;
            }

            // Retry logic to enable redo transport multiple times
            logger.log(Level.INFO, "Enabling redo transport.");
            try {
                // Transport is enabled on the primary, identified by the primary's unique name,
                // and only after apply has been confirmed ON.
                enableRedoTransportWithRetry(dgInfo, primaryDBSettings.getDBUniqueName());
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception enabling redo transport in the primary database", e);
                throw e;
            }
            return Status.SUCCEEDED;
        } else {
            throw new AssistantException(DBCAErrorCode.DATA_GUARD_BROKER_NOT_AVAILABLE_ERR, new Object[]{"dg_broker_start"});
        }
    }

    /**
     * Retry logic to enable redo apply multiple times
     *
     * @param dgInfo       DataGuardInfo object
     * @param dbUniqueName Standby DB unique name
     * @throws AssistantException
     */
    private void enableRedoApplyWithRetry(DataGuardInfo dgInfo, String dbUniqueName) throws AssistantException {
        final int MAX_RETRIES = 3;
        final int WAIT_TIME_MILLIS = 10000;
        int attempt = 0;
        boolean isApplyEnabled = false;
        Exception lastCaughtException = null;

        // Check the current redo apply state before trying to enable it
        try {
            // The no-argument state read decides whether this method has any work to do. If the
            // read fails, apply is treated as not enabled and the retries go ahead.
            if (dgInfo.getApplyPropertyState() == DataGuardOptions.ON) {
                logger.log(Level.INFO, "Redo apply is already enabled in the standby database.");
                isApplyEnabled = true;
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception checking current redo apply state.");
            //If we cannot determine the redo apply state, assume it is not enabled.
            //proceed with the retry logic.
        }

        // At most three set-and-verify attempts, with 10 seconds between them and no wait after
        // the last, so at most 20 seconds of sleeping.
        while (attempt < MAX_RETRIES && !isApplyEnabled) {
            try {
                dgInfo.setApplyPropertyState(DataGuardOptions.ON, dbUniqueName);

                // Verify if redo apply is enabled after the set call
                if (dgInfo.getApplyPropertyState() == DataGuardOptions.ON) {
                    logger.log(Level.INFO, "Redo apply successfully enabled in the standby database.");
                    isApplyEnabled = true;
                }
            } catch (Exception e) {
                logger.log(Level.WARNING, "Exception enabling redo apply in the standby database", e);
                // Only the latest exception is kept. If attempt 1 throws and attempts 2 and 3
                // merely read back OFF, the thrown error still wraps attempt 1's exception.
                lastCaughtException = e;
            }

            attempt++;
            // If not on last attempt yet, wait for a specific time before retrying
            if (attempt < MAX_RETRIES && !isApplyEnabled) {
                logger.log(Level.INFO, "Redo apply not enabled. Retrying in 10 seconds...");
                try {
                    Thread.sleep(WAIT_TIME_MILLIS);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag makes any later sleep in this loop throw at
                    // once, so the remaining attempts run without waiting.
                    Thread.currentThread().interrupt();
                    logger.log(Level.SEVERE, "Interrupted while waiting", e);
                }
            }
        }

        // After final attempt, if not enabled, log failure
        if (!isApplyEnabled) {
            logger.log(Level.SEVERE, "Failed to enable redo apply after " + MAX_RETRIES + " attempts.");
            // The failure is always thrown, with the last exception as its cause when one was
            // caught, or with no cause when every attempt only read back a state other than ON.
            if (lastCaughtException != null) {
                // Throw an AssistantException with error code ENABLE_REDO_APPLY_FAILED_ERR
                throw new AssistantException(lastCaughtException, DBCAErrorCode.ENABLE_REDO_APPLY_FAILED_ERR, new Object[0]);
            } else {
                // If no exception was caught but still failed, throw a generic AssistantException
                throw new AssistantException(DBCAErrorCode.ENABLE_REDO_APPLY_FAILED_ERR, new Object[0]);
            }
        }
    }

    /**
     * Retry logic to enable redo transport multiple times
     *
     * @param dgInfo       DataGuardInfo object
     * @param dbUniqueName Primary DB unique name
     * @throws AssistantException
     */
    private void enableRedoTransportWithRetry(DataGuardInfo dgInfo, String dbUniqueName) throws AssistantException {
        final int MAX_RETRIES = 3;
        final int WAIT_TIME_MILLIS = 10000;
        int attempt = 0;
        boolean isTransportEnabled = false;
        Exception lastCaughtException = null;

        // Check the current redo transport state before trying to enable it
        try {
            // Transport state is read and set for the primary's unique name. A failed read is
            // treated as not enabled.
            if (dgInfo.getTransportPropertyState(dbUniqueName) == DataGuardOptions.ON) {
                logger.log(Level.INFO, "Redo transport is already enabled in the primary database.");
                isTransportEnabled = true;
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception checking current redo transport state.");
            // If we cannot determine the redo transport state, assume it is not enabled.
            // Proceed with the retry logic.
        }

        // Same pattern as enableRedoApplyWithRetry: three set-and-verify attempts, with 10-second
        // waits only between attempts.
        while (attempt < MAX_RETRIES && !isTransportEnabled) {
            try {
                dgInfo.setTransportPropertyState(DataGuardOptions.ON, dbUniqueName);

                // Verify if redo transport is enabled after the set call
                if (dgInfo.getTransportPropertyState(dbUniqueName) == DataGuardOptions.ON) {
                    logger.log(Level.INFO, "Redo transport successfully enabled in the standby database.");
                    isTransportEnabled = true;
                }
            } catch (Exception e) {
                logger.log(Level.WARNING, "Exception enabling redo transport in the primary database", e);
                // As for apply, only the most recent exception is kept as the cause of the final
                // error.
                lastCaughtException = e;
            }

            attempt++;
            // If not on last attempt yet, wait for a specific time before retrying
            if (attempt < MAX_RETRIES && !isTransportEnabled) {
                logger.log(Level.INFO, "Redo transport not enabled. Retrying in 10 seconds...");
                try {
                    Thread.sleep(WAIT_TIME_MILLIS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, so later waits in this loop end at once.
                    Thread.currentThread().interrupt();
                    logger.log(Level.SEVERE, "Interrupted while waiting", e);
                }
            }
        }

        // After final attempt, if not enabled, log failure
        if (!isTransportEnabled) {
            logger.log(Level.SEVERE, "Failed to enable redo transport after " + MAX_RETRIES + " attempts.");
            // Exhausting all attempts always throws ENABLE_REDO_TRANSPORT_FAILED_ERR, with or
            // without a cause.
            if (lastCaughtException != null) {
                // Throw an AssistantException with error code ENABLE_REDO_TRANSPORT_FAILED_ERR
                throw new AssistantException(lastCaughtException, DBCAErrorCode.ENABLE_REDO_TRANSPORT_FAILED_ERR, new Object[0]);
            } else {
                // If no exception was caught but still failed, throw a generic AssistantException
                throw new AssistantException(DBCAErrorCode.ENABLE_REDO_TRANSPORT_FAILED_ERR, new Object[0]);
            }
        }
    }

    /**
     * Method to check if this job can be run or skipped
     *
     * @return - true or false
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings;
        DBConfigSettings dbConfigSettings = null;
        DuplicateDBSettings duplicateDBSettings = null;
        DGConfigSettings dgConfigSettings = null;
        try {
            // The setup bean may not be available yet
            dbConfigToolSettings = getSetupBean();
            if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
                dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
                dgConfigSettings = dbConfigSettings.getDgConfigSettings();
            }
        } catch (Exception e) {
            // Any exception while reading the setup bean makes the job not runnable, rather than
            // letting it fail later.
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            //setupBean is not yet available so retuning false at this point.
            return false;
        }
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // Every step runs only in the CONFIGURE_STANDBY operation, and only when
        // duplicate-database settings are present; otherwise each job in this class is disabled.
        boolean isConfigureStandby = (duplicateDBSettings != null && dgConfigSettings != null && dgConfigSettings.getDgOperationType() != null
                && dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY);

        if (!isConfigureStandby) {
            logger.log(Level.INFO, "This is not configure standby flow, disabling '" + jobName + "' job.");
            return false;
        }

        ConfigureDataGuardChildJob configureDataGuardChildJob = ConfigureDataGuardChildJob.parse(jobName);

        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        // A null primary settings object gives false; otherwise this matches the first-standby
        // test in configureDGBroker.
        boolean isFirstStandby = primaryDBSettings != null && !primaryDBSettings.isDataguardConfigured();

        // The primary's StaticConnectIdentifier step runs only for a single instance primary that
        // is not HA-registered, and only for the first standby. For example, a second standby
        // added to the same primary skips it.
        if (configureDataGuardChildJob != null && configureDataGuardChildJob.equals(ConfigureDataGuardChildJob.UPDATE_STATIC_CONNECT_IDENTIFIER_PROPERTY_IN_PRIMARY)) {
            return (primaryDBSettings.getDbConfigType() == DBConfigType.SI && !dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired() && isFirstStandby);
        } else if (configureDataGuardChildJob != null && configureDataGuardChildJob.equals(ConfigureDataGuardChildJob.UPDATE_STATIC_CONNECT_IDENTIFIER_PROPERTY_IN_STANDBY)) {
            // The standby's step has the same single instance, no-HA rule, but is not limited to
            // the first standby.
            return (standbyDBSettings.getDbConfigType() == DBConfigType.SI && !dbConfigToolSettings.getDbConfigSettings().isHaRegistrationRequired());
        }
        // Every other step, including names that parse to no constant, is runnable; execImpl then
        // marks an unknown name IGNORED.
        return true;
    }

    /**
     * Each constant names one step, and its name must equal the job id, ignoring case, for
     * execImpl, revert and canRunJob to find it.
     */
    public enum ConfigureDataGuardChildJob {
        CONFIGURE_SNAPSHOT_CONTROL_FILE_IN_STANDBY,
        CLEAR_REDOLOGS_IN_STANDBY,
        SET_INIT_PARAMETERS_IN_STANDBY,
        ADJUST_STANDBY_REDOLOGS_IN_EXISTING_MEMBERS,
        ADJUST_REDOLOGS_IN_STANDBY,
        CREATE_STANDBY_REDOLOGS_IN_STANDBY,
        ENABLE_FLASHBACK_IN_STANDBY,
        CREATE_DGMGRL_CONFIGURATION,
        CONFIGURE_DG_BROKER,
        UPDATE_STATIC_CONNECT_IDENTIFIER_PROPERTY_IN_PRIMARY,
        UPDATE_STATIC_CONNECT_IDENTIFIER_PROPERTY_IN_STANDBY,
        PERFORM_REDO_SYNC,
        DISABLE_REDO_APPLY,
        RECOVER_MANAGED_STANDBY,
        RESTART_STANDBY_DATABASE,
        ENABLE_REDO_APPLY_AND_TRANSPORT,
        OPEN_PDBS,
        UPDATE_STANDBY_DATABASE_START_OPTION,
        RESTART_STANDBY_DATABASE_IN_READ_ONLY_MODE;

        /**
         * Upper-cases the id and looks it up with valueOf. An id with no matching constant is
         * logged and returns null; for example, "enable_flashback_in_standby" gives
         * ENABLE_FLASHBACK_IN_STANDBY, while "foo" gives null.
         */
        public static ConfigureDataGuardChildJob parse(String job) {
            ConfigureDataGuardChildJob configureDataGuardChildJob = null;

            // Try to convert String to enum.
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    configureDataGuardChildJob = ConfigureDataGuardChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at ConfigureDataGuardChildJob.");
                }
            }

            return configureDataGuardChildJob;
        }
    }
}
