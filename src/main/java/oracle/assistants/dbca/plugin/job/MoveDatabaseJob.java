/*
 * Runs one step of moving a database to another Oracle home as a job. execImpl reads the step's
 * kind from the job id, takes the target node from the job's run-on list, and dispatches to a
 * private step method that returns a Status. Each step method reads the same setup bean, namely
 * its DBSettings and MoveDatabaseSettings. From these it chooses its action by the database config
 * type (single instance, RAC, RAC One Node, SEHA), by rolling or non-rolling mode, and by whether
 * the database must start in upgrade mode. modifyDatabaseResource writes the target home back into
 * DBSettings, so any later read of that setting sees the new home. canRunJob says which steps
 * apply to the current settings, and the public static Windows helpers stop or re-register
 * per-instance Windows services on one node or on every node in the move's list.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.install.InstallException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.OsUtilsWindowsOPS;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Job whose setup bean is a DBConfigToolSettings and whose result is a Boolean. When execImpl
 * returns normally it returns true, and the step's outcome is reported through setStatus rather
 * than through the result.
 */
public class MoveDatabaseJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    /**
     * One static logger shared by the instance step methods and the static Windows helpers, so all
     * of their messages go to the same named logger.
     */
    private static Logger logger = Logger.getLogger(MoveDatabaseJob.class.getName());


    /**
     * Passes context, status and description to the superclass. Which step this instance runs is
     * not a constructor argument; it is read from the job id when the job executes.
     */
    public MoveDatabaseJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the step by invoking the inherited call() again. Nothing from the failed attempt is
     * reset here before the rerun.
     */
    public void retry() throws Exception {
        call();
    }

    /**
     * Dispatches on the child job named in the job id and records the step's result with setStatus
     * instead of the return value. The node is the first run-on entry, or null when the list is
     * null or empty, a case the log calls the local node. Exceptions thrown by a step are not
     * caught here, so they propagate before setStatus and the end marker run.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        getJobContext();
        Job job = this;
        String jobName = job.getId().toString();
        String node = null;
        List<String> runOnNodes = getJobStatus().getJobSettings().getExecutionInfo().getRunOnNodes();
        if (runOnNodes == null || runOnNodes.isEmpty()) {
            logger.log(java.util.logging.Level.INFO, "Run on nodes is null or empty.");
            logger.log(java.util.logging.Level.INFO, "Processing job : " + jobName + "on local node");
        } else {
            // Only the first run-on node is used. For example, a list [node2, node3] makes node2
            // the node for node-specific steps, and node3 is ignored.
            node = runOnNodes.get(0);
            logger.log(java.util.logging.Level.INFO, "Processing job : " + jobName + " on node :" + node);
        }
        // Only DBConfigSettings and its ConfigPreferenceSettings are checked here. Each step
        // method checks DBSettings and MoveDatabaseSettings itself and returns FAILED when either
        // is null.
        if (dbConfigToolSettings.getDbConfigSettings() == null || dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            setStatus(Status.FAILED);
            return true;
        } else {
            // Matching is by substring of the upper-cased job id, so an id such as
            // move_stop_database_instance_node1 resolves to STOP_DATABASE_INSTANCE. An id that
            // names no constant yields null, and the job is marked FAILED below.
            MoveDatabaseChildJob moveDatabaseChildJob = MoveDatabaseChildJob.parse(jobName);
            // Starts as SUCCEEDED, so the default branch, which does nothing, leaves the job
            // succeeded.
            Status jobStatus = Status.SUCCEEDED;
            logger.log(java.util.logging.Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
            if (moveDatabaseChildJob != null) {
                switch (moveDatabaseChildJob) {
                    case DISABLE_CLUSTER_DATABASE:
                        jobStatus = setClusterDatabaseFlagToFalse(dbConfigToolSettings);
                        break;
                    case STOP_DATABASE_INSTANCE:
                        jobStatus = stopDatabaseInstance(dbConfigToolSettings, node);
                        break;
                    case MODIFY_DATABASE_RESOURCE:
                        jobStatus = modifyDatabaseResource(dbConfigToolSettings, node);
                        break;
                    case START_DATABASE_IN_UPGRADE_MODE_ON_LOCAL_NODE:
                        jobStatus = startDatabaseInUpgradeModeOnLocalNode(dbConfigToolSettings);
                        break;
                    case START_PDBS_IN_UPGRADE_MODE:
                        jobStatus = startPDBsInUpgradeMode(dbConfigToolSettings);
                        break;
                    case START_DATABASE_INSTANCE:
                        jobStatus = startDatabaseInstance(dbConfigToolSettings, node);
                        break;
                    case UPDATE_INSTANCE_ENTRY:
                        jobStatus = updateInstanceEntry(dbConfigToolSettings, node);
                        break;
                    default:
                        break;
                }
            } else {
                logger.severe(jobName + " doesn't exist");
                jobStatus = Status.FAILED;
            }
            // Reached only when the step returned; a step that throws skips both this status
            // update and the end-of-job log line.
            setStatus(jobStatus);
            logger.log(java.util.logging.Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        }
        return true;
    }

    /**
     * Starts the PDBs in upgrade mode when the move requires an upgrade or a timezone upgrade.
     */
    private Status startPDBsInUpgradeMode(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            jobStatus = Status.FAILED;
        } else {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(java.util.logging.Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                jobStatus = Status.FAILED;
            } else {
                // The step applies when an upgrade-mode start is required, or when the timezone
                // upgrade flag is exactly BooleanType.TRUE. A null or any other timezone value
                // counts as not set, and with neither condition the job reports IGNORED rather
                // than SUCCEEDED.
                if (!moveDatabaseSettings.isDBRequiredToStartInUpgradeMode() && moveDatabaseSettings.getUpgradeTimezone() != BooleanType.TRUE) {
                    logger.log(java.util.logging.Level.INFO, "Start PDBs in upgrade mode is not applicable.");
                    jobStatus = Status.IGNORED;
                } else {
                    // The status stays SUCCEEDED once DBUtil returns. A failure reaches the caller
                    // only as an AssistantException, never as a FAILED status.
                    DBUtil.startPDBInUpgradeMode(dbSettings);
                }
            }
        }
        return jobStatus;
    }

    /**
     * Starts the database instance on the local node in upgrade mode when the move requires an upgrade or a timezone upgrade.
     */
    private Status startDatabaseInUpgradeModeOnLocalNode(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            jobStatus = Status.FAILED;
        } else {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(java.util.logging.Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                jobStatus = Status.FAILED;
            } else {
                // Uses the same applicability test as the PDB step, so for unchanged settings both
                // steps either run or are both reported IGNORED.
                if (!moveDatabaseSettings.isDBRequiredToStartInUpgradeMode() && moveDatabaseSettings.getUpgradeTimezone() != BooleanType.TRUE) {
                    logger.log(java.util.logging.Level.INFO, "Start DB in upgrade mode is not applicable.");
                    jobStatus = Status.IGNORED;
                } else {
                    // Starts only the instance on the node this process runs on, in upgrade mode.
                    // A failure propagates as an exception.
                    DBUtil.startLocalInstanceInUpgradeMode(dbSettings);
                }
            }
        }
        return jobStatus;
    }


    /**
     * In upgrade / timezone-upgrade mode, sets the cluster_database init parameter
     * to false for databases that are not SI.
     */
    private Status setClusterDatabaseFlagToFalse(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            jobStatus = Status.FAILED;
        } else {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(java.util.logging.Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                jobStatus = Status.FAILED;
            } else {
                dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
                // A null config type counts as not SI, so the flag is cleared for RAC, RAC One
                // Node and an unknown type alike.
                boolean isSI = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI;
                // Outside upgrade and timezone-upgrade mode, the method neither clears the flag
                // nor reports IGNORED. It returns SUCCEEDED without doing anything.
                if (moveDatabaseSettings.isDBRequiredToStartInUpgradeMode() || (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE)) {
                    if (!isSI) {
                        DBUtil.setClusterDatabaseFlag(dbSettings, false);
                        if (jobStatus == Status.SUCCEEDED) {
                            // Records on the shared move settings that the cluster_database
                            // parameter was changed, so the change is kept on the bean and not
                            // only in this job's status.
                            moveDatabaseSettings.setClusterDatabaseInitParamModified(true);
                        }
                    } else {
                        logger.log(java.util.logging.Level.INFO, "Set cluster database flag to false is not applicable for SI database.");
                        // A single-instance database is reported IGNORED, even in upgrade mode.
                        jobStatus = Status.IGNORED;
                    }
                }
            }
        }
        return jobStatus;
    }

    /**
     * Stops the whole database, relocates a rolling RAC One Node database,
     * or stops the database instance on the given node in a rolling move.
     */
    private Status stopDatabaseInstance(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            jobStatus = Status.FAILED;
        } else {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(java.util.logging.Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                jobStatus = Status.FAILED;
            } else {
                ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
                // Here isRAC is true for every non-null type other than SI, RAC One Node included.
                // In modifyDatabaseResource the same name means RAC only.
                boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
                boolean isRACOne = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
                // The three tests reduce to: no clustered type, or a non-rolling move. For
                // example, RAC with isNonRolling false skips this branch, while SI or a null type
                // always takes it, whatever the rolling flag.
                if (!isRAC || (isRAC && moveDatabaseSettings.isNonRolling()) || (isRACOne && moveDatabaseSettings.isNonRolling())) {
                    logger.log(java.util.logging.Level.INFO, "Stopping the Database");
                    // Stops the database as a whole, passing the drain timeout, the revert
                    // preference and the full node list from the move settings.
                    DBUtil.stopDatabase(dbSettings, moveDatabaseSettings.getDrainTimeoutInSeconds(),
                            configPreferenceSettings.isRevert(), moveDatabaseSettings.getNodeList());
                    if (OsUtilsBase.isWindows()) {
                        logger.log(java.util.logging.Level.INFO, "Stopping the Database Windows service");
                        // For clustered types the service is stopped on every node in the list.
                        // For SI only the local service is stopped, which stopWindowsDBService
                        // selects when node is null.
                        if (isRAC || isRACOne) {
                            logger.log(java.util.logging.Level.INFO, "Stopping the Database Windows service RAC/RACOne/SEHA");
                            stopWindowsDBServices(dbConfigToolSettings);
                        } else {
                            logger.log(java.util.logging.Level.INFO, "Stopping the Database Windows service for SI db");
                            stopWindowsDBService(dbConfigToolSettings, null);
                        }
                    }
                } else if (isRACOne && !moveDatabaseSettings.isNonRolling()) {
                    // RAC One Node Rolling feature
                    logger.log(java.util.logging.Level.INFO, "Rac One node database Rolling relocate during Stop Database Instance Step");
                    // Rolling RAC One Node: the database is moved to another node rather than
                    // stopped. A failure to read the local node name throws, so no relocation or
                    // stop is attempted.
                    HAUtils haUtils = HAUtils.getInstance();
                    String localNode = null;
                    try {
                        localNode = haUtils.getLocalNode();
                        logger.log(java.util.logging.Level.INFO, "Local Node detected: " + localNode);
                    } catch (ClusterUtilException cue) {
                        jobStatus = Status.FAILED;
                        logger.log(java.util.logging.Level.SEVERE, "ClusterUtilException try to get local node: " + cue.getMessage());
                        throw new AssistantException(cue, DBCAErrorCode.FAILED_TO_GET_LOCAL_NODE_ERR);
                    }
                    List<String> nodeList = moveDatabaseSettings.getNodeList();
                    logger.log(java.util.logging.Level.INFO, "Nodes configured in cluster: " + Arrays.toString(nodeList.toArray()));
                    // With more than one node, the first entry whose name differs from the local
                    // name, compared ignoring case, becomes the target. For example, local Node1
                    // with list [node1, node2, node3] picks node2. If every entry is null or
                    // equals the local name, no relocation happens and the step still succeeds.
                    if (nodeList.size() > 1) {
                        for (String targetNode : nodeList) {
                            logger.log(java.util.logging.Level.INFO, "Detecting Potential Target Node: " + targetNode);
                            if ((localNode != null) && (targetNode != null) && !targetNode.equalsIgnoreCase(localNode)) {
                                logger.log(java.util.logging.Level.INFO, "Relocating Rac One node database to node " + targetNode);
                                relocateRACOneDatabase(dbConfigToolSettings, targetNode);
                                break;
                            }
                        }
                    } else {
                        // A single-node list leaves no other node to relocate to, so the whole
                        // database is stopped instead.
                        logger.log(java.util.logging.Level.INFO, "One node cluster detected, stopping database");
                        DBUtil.stopDatabase(dbSettings, moveDatabaseSettings.getDrainTimeoutInSeconds(),
                                configPreferenceSettings.isRevert(), moveDatabaseSettings.getNodeList());
                    }
                } else {
                    // Rolling RAC: only the instance on this job's node is stopped, with the drain
                    // timeout, and on Windows only that node's service is stopped.
                    logger.log(java.util.logging.Level.INFO, "Stopping the Database instance on node: " + node);
                    DBUtil.stopDatabaseInstanceOnNode(dbSettings, node, moveDatabaseSettings.getDrainTimeoutInSeconds());
                    if (OsUtilsBase.isWindows()) {
                        logger.log(java.util.logging.Level.INFO, "Stopping the Database Windows service in node " + node);
                        stopWindowsDBService(dbConfigToolSettings, node);
                    }
                }
            }
        }
        return jobStatus;
    }

    /**
     * Modifies the Oracle Home of the database resource (and of its instances) to the target Oracle Home.
     */
    private Status modifyDatabaseResource(DBConfigToolSettings dbConfigToolSettings, String rollingNode) throws AssistantException {
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            jobStatus = Status.FAILED;
        } else {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(java.util.logging.Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                jobStatus = Status.FAILED;
            } else {
                // CRSInfo tells whether a clusterware or HA resource exists at all. With neither
                // configured, the resource calls are skipped, but the home bookkeeping at the end
                // of the method still runs.
                CRSInfo crsInfo = CRSInfo.getInstance();
                // isRAC is true only for DBConfigType.RAC, so RAC One Node, SI and a null type all
                // take the database-level branch below.
                boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC;
                boolean isRACOne = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
                String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
                if (!crsInfo.isHAConfigured() && !crsInfo.isCRSConfigured()) {
                    logger.log(java.util.logging.Level.INFO, "HA/CRS is not configured. No need to modify the database resource");
                } else {
                    try {
                        HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                        if (isRAC) {
                            // Collects the nodes whose instance home is rewritten during this run
                            // of the step.
                            List<String> nodeList = new ArrayList<String>();
                            // In Non-Rolling Scenario for RAC instances
                            if (moveDatabaseSettings.isNonRolling()) {
                                // A non-rolling move updates the instance on every listed node at
                                // once. A rolling move touches only the node this job runs on.
                                nodeList.addAll(moveDatabaseSettings.getNodeList());
                            } else {
                                // RAC Rolling Scenario just update the oracle home for the instance in the rolling node
                                nodeList.add(rollingNode);
                            }

                            for (String node : nodeList) {
                                // Every node needs an instance name. A null or empty name stops
                                // the loop with an exception, so nodes after it keep their old
                                // home.
                                String instanceName = DBUtil.getInstanceNameOnNode(dbSettings, node);
                                if (instanceName == null || instanceName.isEmpty()) {
                                    throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_ON_NODE_ERR, node, dbSettings.getSourceDB());
                                }
                                logger.log(java.util.logging.Level.INFO, "Modifying the oracle home for the Database instance on node: " + node + " to " + targetOracleHome);
                                haDBUtils.modifyOracleHome(targetOracleHome, instanceName);
                            }

                            // The database-level home is rewritten and the per-instance home
                            // properties purged only when the helper reports the instances on the
                            // target home. Otherwise the resource keeps its per-instance homes, as
                            // the log line below states.
                            if (MoveDatabaseHelper.isInstancesRunningFromSameOracleHome(targetOracleHome, dbSettings)) {
                                logger.log(java.util.logging.Level.INFO, "Modifying the oracle home of the Database to " + targetOracleHome);
                                haDBUtils.modifyOracleHome(targetOracleHome);
                                try {
                                    logger.log(java.util.logging.Level.INFO, "Purge Oracle home property per instance");
                                    haDBUtils.purgePerInstanceOracleHome();
                                } catch (CRSException | DatabaseException crsEx) {
                                    // A purge failure gets its own error code, separate from the
                                    // general modify failure mapped by the outer catch.
                                    throw new AssistantException(crsEx, DBCAErrorCode.PURGE_PER_INSTANCE_OH_FAILED_ERR, dbSettings.getSourceDB());
                                }
                            } else {
                                logger.log(java.util.logging.Level.INFO, "Database instances are having different Oracle Homes");
                            }
                        } else {
                            logger.log(java.util.logging.Level.INFO, "Modifying the oracle home of the Database to " + targetOracleHome);
                            haDBUtils.modifyOracleHome(targetOracleHome);
                            // Modify spfile in the resource if it is not a RAC One DB and the move settings ask to update the spfile property in the resource
                            if (!isRACOne && moveDatabaseSettings.isUpdateSpfilePropertyInResource()) {
                                InstanceEntryManipulator targetIEM = InstanceEntryManager.getInstanceEntryManipulator(targetOracleHome);
                                String sid = dbSettings.getSid();
                                String spfile = targetIEM.getSPFile(sid);
                                try {
                                    haDBUtils.modify(spfile);
                                } catch (ServerException | DatabaseException exp) {
                                    throw new AssistantException(exp, DBCAErrorCode.FAILED_TO_MODIFY_SPFILE_IN_RESOURCE_ERR, spfile, dbSettings.getSourceDB());
                                }
                            }
                        }
                    } catch (SoftwareModuleException sme) {
                        // Resource modification failures map to MODIFY_ORACLE_HOME_FAILED_ERR with
                        // the target home. A missing resource is logged and mapped to
                        // DB_DOES_NOT_EXIST_ERR.
                        throw new AssistantException(sme, DBCAErrorCode.MODIFY_ORACLE_HOME_FAILED_ERR, targetOracleHome, dbSettings.getSourceDB());
                    } catch (NotExistsException nee) {
                        logger.log(java.util.logging.Level.SEVERE, "Database does not exist", nee);
                        throw new AssistantException(nee, AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, dbSettings.getSourceDB());
                    }
                }
                // Runs on every path that passed the null checks, with or without clusterware. The
                // home helper is reset to the target, DBSettings takes the target home, and the
                // factory's DBInfo instances are disposed.
                DBCAHome.resetInstance(targetOracleHome);
                dbSettings.setOracleHome(targetOracleHome);
                DBInfoFactory.disposeDBInfoInstances();
            }
        }
        return jobStatus;
    }

    /**
     * Starts the whole database, relocates a rolling RAC One Node database to the local node,
     * or starts the database instance on the given node in a rolling move.
     */
    private Status startDatabaseInstance(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            jobStatus = Status.FAILED;
        } else {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(java.util.logging.Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                jobStatus = Status.FAILED;
            } else {
                // As in the stop step, isRAC covers every non-null type other than SI. SEHA means
                // an SI type whose SI subtype is SEHA.
                boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
                boolean isRACOne = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
                boolean isSEHA = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI) &&
                        (null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);
                List<String> nodeList = moveDatabaseSettings.getNodeList();

                // A rolling RAC One Node database with more than one node is relocated to the
                // local node by passing a null target. With a single node it falls to the last
                // branch and is started by startRACONEDatabase; for example, RACONENODE, rolling,
                // list [node1] fails both of the first two tests.
                if (isRACOne && !moveDatabaseSettings.isNonRolling() && nodeList.size() > 1) {
                    logger.log(java.util.logging.Level.INFO, "Relocating database to local node");
                    relocateRACOneDatabase(dbConfigToolSettings, null);
                } else if (!isRAC || (isRAC && moveDatabaseSettings.isNonRolling())) {
                    // Whole-database start: SEHA has its own start call, and any other type is
                    // started with the node list from the move settings.
                    if (isSEHA) {
                        logger.log(java.util.logging.Level.INFO, "Starting SEHA Database on Local Node");
                        DBUtil.startSEHADatabase(dbConfigSettings);
                    } else {
                        logger.log(java.util.logging.Level.INFO, "Starting the Database");
                        DBUtil.startDatabase(dbConfigSettings, true, moveDatabaseSettings.getNodeList());
                    }
                } else {
                    // Rolling starts: RAC One Node is started on the local node, and RAC starts
                    // only the instance on this job's node.
                    if (isRACOne) {
                        logger.log(java.util.logging.Level.INFO, "Starting RACONE Database on Local Node");
                        DBUtil.startRACONEDatabase(dbConfigSettings);
                    } else {
                        logger.log(java.util.logging.Level.INFO, "Starting the Database instance on node: " + node);
                        DBUtil.startDatabaseInstanceOnNode(dbConfigSettings, node, true);
                    }
                }
            }
        }
        return jobStatus;
    }

    /**
     * Moves the instance entry of the database from the source Oracle Home to the target Oracle Home
     * (oratab entry, or the Windows service and registry entries on Windows).
     */
    private Status updateInstanceEntry(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
        logger.log(java.util.logging.Level.INFO,"Method begin: updateInstanceEntry");
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(java.util.logging.Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            jobStatus = Status.FAILED;
        } else {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings == null || moveDatabaseSettings == null) {
                logger.log(java.util.logging.Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
                jobStatus = Status.FAILED;
            } else {
                // Only a non-null SI type takes the oratab path. A null type falls to the non-SI
                // branch.
                if (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI) {
                    String sourceDB = dbSettings.getSourceDB();
                    String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
                    String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
                    InstanceEntryManipulator sourceIEM = InstanceEntryManager.getInstanceEntryManipulator(sourceOracleHome);
                    InstanceEntryManipulator targetIEM = InstanceEntryManager.getInstanceEntryManipulator(targetOracleHome);
                    String sid = dbSettings.getSid();
                    if (!OsUtilsBase.isWindows()) {
                        try {
                            // The entry is removed from the source home before it is added to the
                            // target. If removal reports false, the exception fires before the
                            // add, so the SID stays registered under the source home.
                            boolean removed = sourceIEM.removeEntry(sid);
                            if (!removed) {
                                throw new AssistantException(DBCAErrorCode.ORATAB_ENTRY_DELETION_FAILED_ERR, sourceDB, sourceOracleHome);
                            } else {
                                logger.log(java.util.logging.Level.INFO, "Oratab entry removed for the database " + sourceDB + " for " + sourceOracleHome);
                            }
                            // If the add fails after a successful removal, the exception leaves
                            // with the SID registered under neither home.
                            boolean saved = targetIEM.addEntry(sid, true);
                            if (!saved) {
                                throw new AssistantException(DBCAErrorCode.ORATAB_ENTRY_ADDITION_FAILED_ERR, sourceDB, targetOracleHome);
                            } else {
                                logger.log(java.util.logging.Level.INFO, "Oratab entry added for the database " + sourceDB + " for " + targetOracleHome);
                            }
                        } catch (InstanceAccessException iaEx) {
                            throw new AssistantException(iaEx, DBCAErrorCode.ORATAB_ENTRY_UPDATE_FAILED_ERR, sourceDB);
                        }
                    } else {
                        // On Windows, the single-instance entry is the service and registry entry,
                        // which updateWindowsDBService updates for this job's node.
                        updateWindowsDBService(dbConfigToolSettings, node);
                    }
                } else {
                    if (OsUtilsBase.isWindows()) {
                        // Clustered databases on Windows: a non-rolling move re-registers the
                        // service on every listed node, and a rolling move only on this job's
                        // node.
                        if (moveDatabaseSettings.isNonRolling()) {
                            updateWindowsDBServices(dbConfigToolSettings);
                        } else {
                            updateWindowsDBService(dbConfigToolSettings, node);
                        }
                    } else {
                        logger.log(java.util.logging.Level.INFO, "DB config type is not SI. Ignoring the the job");
                        // Off Windows there is nothing to update for clustered types, and
                        // canRunJob already reports false for this case when the type is known.
                        jobStatus = Status.IGNORED;
                    }
                }

            }
        }
        return jobStatus;
    }



    /**
     * Relocates a RAC One Node database to targetNode with the move's drain timeout, or to the
     * local node when targetNode is null or empty. Unless the type is RACONENODE and both settings
     * are present, nothing happens and SUCCEEDED is returned. Each cluster-side exception is
     * logged and rethrown as FAILED_TO_RELOCATE_RACONE_DATABASE_ERR, naming the database and the
     * node.
     */
    private Status relocateRACOneDatabase(DBConfigToolSettings dbConfigToolSettings, String targetNode) throws AssistantException {
        Status jobStatus = Status.SUCCEEDED;
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            boolean isRACOne = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
            String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
            if (dbSettings != null && moveDatabaseSettings != null && isRACOne) {
                String dbUniqueName = dbSettings.getDBUniqueName();
                try {
                    logger.log(java.util.logging.Level.INFO, "RAC One Database detected");
                    HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                    logger.log(java.util.logging.Level.INFO, "Modifying the Oracle Home of the Database to " + targetOracleHome);
                    int drainTimeOutSeconds = moveDatabaseSettings.getDrainTimeoutInSeconds();

                    // No target node given: relocate to the local node
                    if (targetNode == null || targetNode.isEmpty()) {
                        // The local node name comes from HAUtils. This is the path
                        // startDatabaseInstance takes by passing null to bring the database back
                        // to the node it runs on.
                        HAUtils haUtils = HAUtils.getInstance();
                        targetNode = haUtils.getLocalNode();
                        logger.log(java.util.logging.Level.INFO, "Relocating Rac One node database to local node");
                    }
                    logger.log(java.util.logging.Level.INFO, "Relocating RAC One database to node " + targetNode);
                    // The relocation targets the database by its unique name, which is also the
                    // name the HADatabaseUtils helper was built with.
                    haDBUtils.relocateRACOneToNode(dbUniqueName, targetNode, drainTimeOutSeconds);

                } catch (SoftwareModuleException sme) {
                    jobStatus = Status.FAILED;
                    logger.log(java.util.logging.Level.SEVERE, "SoftwareModuleException try to relocate: " + sme.getMessage());
                    throw new AssistantException(sme, DBCAErrorCode.FAILED_TO_RELOCATE_RACONE_DATABASE_ERR, dbUniqueName, targetNode);
                } catch (NotExistsException nee) {
                    jobStatus = Status.FAILED;
                    logger.log(java.util.logging.Level.SEVERE, "NotExistsException try to relocate: " + nee.getMessage());
                    throw new AssistantException(nee, DBCAErrorCode.FAILED_TO_RELOCATE_RACONE_DATABASE_ERR, dbUniqueName, targetNode);
                } catch (ServerException se) {
                    jobStatus = Status.FAILED;
                    logger.log(java.util.logging.Level.SEVERE, "ServerException try to relocate: " + se.getMessage());
                    throw new AssistantException(se, DBCAErrorCode.FAILED_TO_RELOCATE_RACONE_DATABASE_ERR, dbUniqueName, targetNode);
                } catch (NodeException ne) {
                    jobStatus = Status.FAILED;
                    logger.log(java.util.logging.Level.SEVERE, "NodeException try to relocate: " + ne.getMessage());
                    throw new AssistantException(ne, DBCAErrorCode.FAILED_TO_RELOCATE_RACONE_DATABASE_ERR, dbUniqueName, targetNode);
                } catch (ClusterUtilException cue) {
                    jobStatus = Status.FAILED;
                    logger.log(java.util.logging.Level.SEVERE, "ClusterUtilException try to relocate: " + cue.getMessage());
                    throw new AssistantException(cue, DBCAErrorCode.FAILED_TO_RELOCATE_RACONE_DATABASE_ERR, dbUniqueName, targetNode);
                }
            }
        }

        return jobStatus;
    }

    /**
     * Stops the instance service on each listed node by calling stopWindowsDBService once per
     * node. Off Windows, or with missing settings or an empty or null list, it returns with no
     * effect. An exception on one node stops the loop, leaving later nodes untouched.
     */
    public static void stopWindowsDBServices(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        if (!OsUtilsBase.isWindows()) return;
        if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                List<String> nodeList = moveDatabaseSettings.getNodeList();
                if (nodeList != null && nodeList.size() > 0) {
                    for (String node : nodeList) {
                        stopWindowsDBService(dbConfigToolSettings, node);
                    }
                }
            }
        }
    }

    /**
     * Stops the Windows service of the database instance on node, either locally or on a remote
     * cluster node, then pauses up to 60 seconds. A null node is always handled as local.
     */
    public static void stopWindowsDBService(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
        if (!OsUtilsBase.isWindows()) return;
        if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                boolean isLocal = true;
                String instanceName = null;
                // SI uses the SID directly. Other types look up the name of the instance running
                // on node.
                if (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI) {
                    instanceName = dbSettings.getSid();
                } else {
                    instanceName = DBUtil.getInstanceNameOnNode(dbSettings, node);
                }
                logger.log(java.util.logging.Level.INFO, "Nodename " + node);
                // The service counts as remote only when node is given, clusterware is configured,
                // and node differs from the local name ignoring case. A failed clusterware check
                // is logged and treated as not configured, so the node is handled as local. A
                // failed local-node lookup throws.
                if (node != null) {
                    HAUtils haUtils = HAUtils.getInstance();
                    boolean isCRSConfigured = false;
                    try {
                        isCRSConfigured = haUtils.isCRSConfigured();
                        logger.log(java.util.logging.Level.INFO, "Is clusterware configured " + isCRSConfigured);
                    } catch (InstallException ie) {
                        logger.log(java.util.logging.Level.INFO, "Clusterware install exception " + ie.getMessage());
                    }
                    try {
                        // The service is remote only when clusterware is configured and the node is not the local one
                        if (isCRSConfigured && !node.equalsIgnoreCase(haUtils.getLocalNode())) {
                            isLocal = false;
                        }
                    } catch (ClusterUtilException cue) {
                        throw new AssistantException(cue, DBCAErrorCode.FAILED_TO_GET_LOCAL_NODE_ERR);
                    }
                }
                String sourceOracleHome = dbSettings.getOracleHome();
                String homeUserPassword = null;
                String oracleHomeUser = null;
                OsUtils osUtils = OsUtilsBase.getOsUtils();
                if (osUtils.isServiceUserPasswordRequired(sourceOracleHome)) {
                    // The cast to OsUtilsWindows holds because the method returned at its first
                    // line on any other platform.
                    oracleHomeUser = ((OsUtilsWindows) osUtils).getServiceUserName(sourceOracleHome);
                    homeUserPassword = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
                }
                if (isLocal) {
                    Object waitMonitor = new Object();
                    logger.log(java.util.logging.Level.INFO, "Stopping windows service for database instance " + instanceName);
                    // The local stop uses the SID service call directly. The remote branch uses
                    // the OPS utilities with the node name instead.
                    osUtils.stopSidService(instanceName);
                    waitMonitor = new Object();
                    // This is a fixed pause. The monitor is a fresh local object that no other
                    // code can reach to notify, so wait normally returns after 60000 ms; an
                    // interrupt is only logged.
                    synchronized (waitMonitor) {
                        try {
                            waitMonitor.wait(60000);
                        } catch (InterruptedException ie) {
                            logger.log(java.util.logging.Level.SEVERE, "Interrupted exception while stopping "+instanceName + ie);
                        }
                    }
                    logger.log(java.util.logging.Level.INFO, "Successfully stopped windows service for database instance " + instanceName);
                } else {
                    Object waitMonitor = new Object();
                    // The cast to the Windows OPS utilities likewise relies on the Windows check
                    // at the top of the method.
                    OsUtilsWindowsOPS osUtilsWindowsOPS = (OsUtilsWindowsOPS) OsUtilsBaseOPS.getOsUtilsOPS();
                    osUtilsWindowsOPS.stopSidService(instanceName, node);
                    waitMonitor = new Object();
                    synchronized (waitMonitor) {
                        try {
                            waitMonitor.wait(60000);
                        } catch (InterruptedException ie) {
                            logger.log(java.util.logging.Level.SEVERE, "Interrupted exception while renaming " + instanceName + ie);
                        }
                    }
                    logger.log(java.util.logging.Level.INFO, "Successfully stopped windows service for database instance " + instanceName + " in node " + node);
                }
            }
        }
    }

    /**
     * Re-registers the instance service on each listed node by calling updateWindowsDBService once
     * per node. Off Windows, or with missing settings or an empty or null list, it does nothing,
     * and a failure on one node leaves later nodes untouched.
     */
    public static void updateWindowsDBServices(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        if (!OsUtilsBase.isWindows()) return;
        if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                List<String> nodeList = moveDatabaseSettings.getNodeList();
                if (nodeList != null && nodeList.size() > 0) {
                    for (String node : nodeList) {
                        updateWindowsDBService(dbConfigToolSettings, node);
                    }
                }
            }
        }
    }

    /**
     * Points the instance's Windows service at the target home and moves its SID registry entry
     * from the source home to the target home. This happens on the local machine or, through the
     * OPS utilities, on a remote node. The instance name and locality are decided the same way as
     * in stopWindowsDBService.
     */
    public static void updateWindowsDBService(DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
        if (!OsUtilsBase.isWindows()) return;
        if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                boolean isLocal = true;
                String instanceName = null;
                if (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.SI) {
                    instanceName = dbSettings.getSid();
                } else {
                    instanceName = DBUtil.getInstanceNameOnNode(dbSettings, node);
                }
                if (node != null) {
                    HAUtils haUtils = HAUtils.getInstance();
                    boolean isCRSConfigured = false;
                    try {
                        isCRSConfigured = haUtils.isCRSConfigured();
                        logger.log(java.util.logging.Level.INFO, "Is clusterware configured " + isCRSConfigured);
                    } catch (InstallException ie) {
                        logger.log(java.util.logging.Level.INFO, "Clusterware install exception " + ie.getMessage());
                    }
                    try {
                        // The service is remote only when clusterware is configured and the node is not the local one
                        if (isCRSConfigured && !node.equalsIgnoreCase(haUtils.getLocalNode())) {
                            isLocal = false;
                        }
                    } catch (ClusterUtilException cue) {
                        throw new AssistantException(cue, DBCAErrorCode.FAILED_TO_GET_LOCAL_NODE_ERR);
                    }
                }
                String sourceOracleHome = dbSettings.getOracleHome();
                String homeUserPassword = null;
                String oracleHomeUser = null;
                OsUtils osUtils = OsUtilsBase.getOsUtils();
                // The service user and password are looked up for the home held in DBSettings,
                // which is the target home once modifyDatabaseResource has run.
                if (osUtils.isServiceUserPasswordRequired(sourceOracleHome)) {
                    oracleHomeUser = ((OsUtilsWindows) osUtils).getServiceUserName(sourceOracleHome);
                    homeUserPassword = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
                }
                if (isLocal) {
                    InstanceEntryManipulator sourceIEM = InstanceEntryManager.getInstanceEntryManipulator(moveDatabaseSettings.getSourceOracleHome());
                    InstanceEntryManipulator targetIEM = InstanceEntryManager.getInstanceEntryManipulator(moveDatabaseSettings.getTargetOracleHome());
                    Object waitMonitor = new Object();
                    try {
                        // Credentials are passed to the rename only when a non-empty password was
                        // found. Otherwise the overload without credentials is used.
                        if (homeUserPassword != null && homeUserPassword.length() > 0) {
                            logger.log(java.util.logging.Level.INFO, "Windows Oracle home user " + oracleHomeUser);
                            // The old and new names are both the instance name, and the call goes
                            // through the target home's manipulator.
                            targetIEM.renameEntry(instanceName, instanceName, false, false, false, true, oracleHomeUser, homeUserPassword);
                        } else {
                            targetIEM.renameEntry(instanceName, instanceName, false, false, false, true);
                        }
                        logger.log(java.util.logging.Level.INFO, "Successfully modified oracle home in windows service for database " + instanceName);
                        // The local path starts the service again right after the rename. The
                        // result is only logged, so a false return does not fail the step.
                        boolean ret = osUtils.startSidService(instanceName);
                        logger.log(java.util.logging.Level.INFO, "Return value from start SID service" + ret);
                    } catch (InstanceAccessException iae) {
                        logger.log(java.util.logging.Level.SEVERE, "Failed to modify oracle home in windows service for database " + instanceName);
                        throw new AssistantException(iae, DBCAErrorCode.WINDOWS_DBSERVICE_ENTRY_UPDATE_FAILED_ERR, instanceName);
                    }
                    waitMonitor = new Object();
                    synchronized (waitMonitor) {
                        try {
                            waitMonitor.wait(60000);
                        } catch (InterruptedException ie) {
                            logger.log(java.util.logging.Level.SEVERE, "Interrupted exception while renaming " + instanceName + ie);
                        }
                    }
                    // Registry order: the SID is removed from the source home first, where a false
                    // result only skips the success log. It is then added under the target home,
                    // where a false result fails the step.
                    boolean deletedFromRegistry = sourceIEM.deleteSidFromRegistry(instanceName);
                    if (deletedFromRegistry) {
                        logger.log(java.util.logging.Level.INFO, "Successfully deleted the sid entry from the registry for the database " + instanceName);
                    }
                    boolean addToRegistry = targetIEM.addSidToRegistry(instanceName);
                    if (!addToRegistry) {
                        logger.log(java.util.logging.Level.SEVERE, "Failed to add the sid entry from the registry for the database " + instanceName);
                        throw new AssistantException(DBCAErrorCode.FAILED_TO_ADD_SID_ENTRY_IN_REGISTRY_ERR, instanceName);
                    }
                    logger.log(java.util.logging.Level.INFO, "Successfully added the sid entry in the registry for the database " + instanceName);
                } else {
                    // Remote path: the OPS manipulators address the node, the rename also takes
                    // the database unique name, and no service is started here.
                    InstanceEntryManipulatorOPS sourceIEM = InstanceEntryManagerOPS.getInstanceEntryManipulator(moveDatabaseSettings.getSourceOracleHome(), false);
                    InstanceEntryManipulatorOPS targetIEM = InstanceEntryManagerOPS.getInstanceEntryManipulator(moveDatabaseSettings.getTargetOracleHome(), false);
                    Object waitMonitor = new Object();
                    try {
                        if (homeUserPassword != null && homeUserPassword.length() > 0) {
                            logger.log(java.util.logging.Level.INFO, "Windows Oracle home user " + oracleHomeUser);
                            targetIEM.renameEntry(dbSettings.getDBUniqueName(), instanceName, instanceName, node, oracleHomeUser, homeUserPassword);
                        } else {
                            targetIEM.renameEntry(dbSettings.getDBUniqueName(), instanceName, instanceName, node);
                        }
                        logger.log(java.util.logging.Level.INFO, "Successfully modified oracle home in windows service for database instance " + instanceName + " in node " + node);
                    } catch (InstanceAccessException iae) {
                        logger.log(java.util.logging.Level.SEVERE, "Failed to modify oracle home in windows service for database instance " + instanceName + " in node " + node);
                        throw new AssistantException(iae, DBCAErrorCode.WINDOWS_DBSERVICE_ENTRY_NODE_UPDATE_FAILED_ERR, instanceName, node);
                    }
                    waitMonitor = new Object();
                    synchronized (waitMonitor) {
                        try {
                            waitMonitor.wait(60000);
                        } catch (InterruptedException ie) {
                            logger.log(java.util.logging.Level.SEVERE, "Interrupted exception while renaming " + instanceName + ie);
                        }
                    }
                    // As on the local path, a failed delete on the node is tolerated, while a
                    // failed add throws an error code that names the node.
                    boolean deletedFromRegistry = sourceIEM.deleteSidFromRegistry(node, instanceName);
                    if (deletedFromRegistry) {
                        logger.log(java.util.logging.Level.INFO, "Successfully deleted the sid entry from the registry for the database instance " + instanceName + " in node " + node);
                    }
                    boolean addToRegistry = targetIEM.addSidToRegistry(node, instanceName);
                    if (!addToRegistry) {
                        logger.log(java.util.logging.Level.SEVERE, "Failed to add the sid entry from the registry for the database instance " + instanceName + " in node " + node);
                        throw new AssistantException(DBCAErrorCode.FAILED_TO_ADD_SID_ENTRY_IN_REGISTRY_NODE_ERR, instanceName, node);
                    }
                    logger.log(java.util.logging.Level.INFO, "Successfully added the sid entry in the registry for the database instance " + instanceName + " in node " + node);
                }
            }
        }
    }

    /**
     * Decides from the job id and settings whether this step applies. A setup bean that cannot be
     * loaded lets the job run. UPDATE_INSTANCE_ENTRY is skipped for a known non-SI type off
     * Windows. In upgrade or timezone-upgrade mode START_DATABASE_INSTANCE is skipped; otherwise
     * the cluster-flag step and both upgrade-start steps are skipped. Every other step runs.
     */
    public boolean canRunJob() {
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
            dbConfigToolSettings = getSetupBean();
        } catch (Exception ex) {
            logger.log(java.util.logging.Level.WARNING, "Failed to initialize setupBean.");
            return true;
        }
        getJobContext();
        Job job = this;
        String jobName = job.getId().toString();
        // Names are compared lower-cased as substrings, the same idea as parse. For example, an id
        // x_UPDATE_INSTANCE_ENTRY_n2 matches here.
        if (jobName.toLowerCase().contains(MoveDatabaseChildJob.UPDATE_INSTANCE_ENTRY.toString().toLowerCase())) {
            if (dbConfigToolSettings != null) {
                DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
                if (null != dbSettings.getDbConfigType() && !OsUtilsBase.isWindows()
                        && dbSettings.getDbConfigType() != DBConfigType.SI) {
                    return false;
                }
            }
        }
        if (dbConfigToolSettings != null) {
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            MoveDatabaseSettings moveDatabaseSettings = dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
            if (dbSettings != null && moveDatabaseSettings != null) {
                // For example, when an upgrade is required, DISABLE_CLUSTER_DATABASE,
                // START_DATABASE_IN_UPGRADE_MODE_ON_LOCAL_NODE and START_PDBS_IN_UPGRADE_MODE run
                // and START_DATABASE_INSTANCE does not. With neither flag set, the reverse holds
                // for these four steps.
                if (moveDatabaseSettings.isDBRequiredToStartInUpgradeMode() || (moveDatabaseSettings.getUpgradeTimezone() == BooleanType.TRUE)) {
                    if (jobName.toLowerCase().contains(MoveDatabaseChildJob.START_DATABASE_INSTANCE.toString().toLowerCase())) {
                        return false;
                    }
                } else {
                    if (jobName.toLowerCase().contains(MoveDatabaseChildJob.DISABLE_CLUSTER_DATABASE.toString().toLowerCase()) ||
                            jobName.toLowerCase().contains(MoveDatabaseChildJob.START_DATABASE_IN_UPGRADE_MODE_ON_LOCAL_NODE.toString().toLowerCase()) ||
                            jobName.toLowerCase().contains(MoveDatabaseChildJob.START_PDBS_IN_UPGRADE_MODE.toString().toLowerCase())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Kinds of child step. A job id carries one of these names, and both parse and canRunJob find
     * it by substring.
     */
    public enum MoveDatabaseChildJob {
        STOP_DATABASE_INSTANCE,
        MODIFY_DATABASE_RESOURCE,
        START_DATABASE_INSTANCE,
        UPDATE_INSTANCE_ENTRY,
        DISABLE_CLUSTER_DATABASE,
        START_DATABASE_IN_UPGRADE_MODE_ON_LOCAL_NODE,
        START_PDBS_IN_UPGRADE_MODE;

        /**
         * Returns the first constant, in declaration order, whose name occurs in the upper-cased
         * id, or null when none does. No constant's name is a substring of another's, so the
         * declaration order does not change the result for the present constants.
         */
        public static MoveDatabaseChildJob parse(String job) {
            String jobName = job.toUpperCase();
            if (jobName != null) {
                for (MoveDatabaseChildJob childJob : values()) {
                    if (jobName.contains(childJob.name())) {
                        return childJob;
                    }
                }
            }
            return null;
        }

    }

}
