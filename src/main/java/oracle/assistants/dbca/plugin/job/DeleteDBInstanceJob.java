/*
 * Removes chosen instances of a cluster database, one step per run: the step to run comes from the
 * current job id, which DeleteDBInstanceChildJob.parse matches by substring. canRunJob drops the
 * Data Guard steps when the database settings do not call for them, and execImpl dispatches to the
 * step's helper, closes the shared DBInfo connection and sets the job status. The per-node steps
 * share one piece of state: the completed-nodes list in the job's execution info. Each run reads
 * it to skip nodes that an earlier run already handled, and writes the updated list back, so a
 * rerun after a partial failure resumes where the last run stopped.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.assistants.dbca.util.DataGuardOptions;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.InstanceException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.em.EMConfiguration;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * Data-driven job whose setup bean is a DBConfigToolSettings and whose result is a Boolean; one
 * object runs a single step, and steps pass progress to each other and to retries only through the
 * completed-nodes list.
 */
public class DeleteDBInstanceJob
    extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    private static Logger logger = Logger.getLogger(DeleteDBInstanceJob.class.getName());

    public DeleteDBInstanceJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Decides whether this step applies before it runs. Only the two Data Guard steps can be
     * filtered out; every other step, and a job id that names no step, returns true.
     */
    public boolean canRunJob() {
        DBConfigToolSettings setupBean = null;
        DBConfigSettings dbConfigSettings = null;

        // Get the setup bean object.
        try {
            // A setup bean that cannot be loaded makes the step not run, rather than throwing out
            // of the scheduler check.
            setupBean = getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }

        // populate the required objects.
        dbConfigSettings = setupBean.getDbConfigSettings();

        JobContext jobContext = getJobContext();
        Job currJob = jobContext.getCurrentJob();
        String currJobId = currJob.getId().toString();

        // Null when the id contains none of the enum names; the switch is then skipped and the
        // method returns true.
        DeleteDBInstanceChildJob childJob = DeleteDBInstanceChildJob.parse(currJobId);

        // Determine if the job needs to run.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        if (null != childJob) {
            logger.log(Level.INFO, "Processing job : " + currJobId);

            switch (childJob) {
                // Turning redo apply off only makes sense for a standby database inside a Data
                // Guard config; a primary or a non-Data Guard database skips this step.
                case DISABLE_DG_STANDBY_CONFIGURATION:

                    // If Data Guard is not configured, or if the DB
                    // is not standby, then return false.
                    if (!dbSettings.isDataguardConfigured()
                        || dbSettings.getDatabaseRole() != DatabaseRole.STANDBY)
                        return false;
                    break;

                // Removing instances from the Data Guard config needs only Data Guard to be
                // configured; the database role does not matter here.
                case REMOVE_DB_INSTANCE_FROM_DG_CONFIG:

                    // If Data Guard is not configured, then return false.
                    if (!dbSettings.isDataguardConfigured())
                        return false;
                    break;

                default:
            }
        }

        // An id that matches no step still passes here; execImpl then logs it and sets the status
        // to FAILED.
        return true;
    }

    /**
     * A retry goes through call() again, so it takes the same path as a first run and picks up the
     * completed-nodes list that the failed run left behind.
     */
    public void retry() throws Exception {
        call();
    }

    /**
     * Runs the step named by the current job id and returns true in every case that does not
     * throw; success, partial success, failure or skip is reported only through setStatus. A null
     * dbConfigSettings or configPreferenceSettings throws before anything runs.
     */
    @Override
    public Boolean execImpl() throws Exception {

        // Get the setup bean object.
        DBConfigToolSettings setupBean = getSetupBean();
        JobContext jobContext = getJobContext();
        Job currJob = jobContext.getCurrentJob();
        String currJobId = currJob.getId().toString();

        // Both beans are dereferenced below without further checks, so a missing one stops the job
        // here with a clear error instead of a NullPointerException.
        if (setupBean.getDbConfigSettings() == null
            || setupBean.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, "setup bean");
        }
        // In check-only mode no step changes anything; the job is marked IGNORED and reported as
        // done.
        if (setupBean.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly()) {
            // If it is precheck only then ignore running the job.
            logger.log(Level.INFO, "Precheck only is set. So skipping the job " + currJobId);
            setStatus(Status.IGNORED);
            return true;
        }

        if (null != setupBean) {

            // initialize the required objects.
            DeleteDBInstanceChildJob childJob = DeleteDBInstanceChildJob.parse(currJobId);
            DBConfigSettings dbConfigSettings = setupBean.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            String oracleHome = DBCAHome.getInstance().getHome();
            String dbNameOrUniqueName = dbSettings.getSourceDB();
            // One DBInfo is built for the source database with the SYS DBA credentials, shared by
            // the Data Guard step, and closed in the finally block below whatever the step does.
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(oracleHome, dbNameOrUniqueName, dbSettings.getSysDBAUserName(),
                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();

            // Set the default status as succeeded.
            // Any job that needs to fail them should update this.
            Status currStatus = Status.SUCCEEDED;

            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", currJobId));
            List<String> succeededNodesList = new ArrayList<String>();
            List<String> successNodes = new ArrayList<String>();
            // Nodes that an earlier run of this same job recorded as completed; null when none
            // were recorded. Each per-node step skips a node whose name matches an entry here,
            // ignoring case.
            succeededNodesList = getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes();

            if (null != childJob) {
                logger.log(Level.INFO, "Processing job : " + currJobId);

                try {
                    switch (childJob) {
                        case DISABLE_DG_STANDBY_CONFIGURATION:
                            // Same condition canRunJob checks; repeated so the redo apply property
                            // is touched only for a standby in a Data Guard config even if the
                            // step is started without that check.
                            if (dbSettings.isDataguardConfigured()
                                && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY)
                                DataGuardHelper.updateRedoApplyProperty(dbConfigSettings, DataGuardOptions.OFF);
                            currStatus = Status.SUCCEEDED;

                            break;

                        case REMOVE_DB_INSTANCE_FROM_DG_CONFIG:
                            if (dbSettings.isDataguardConfigured()) {
                                // The local successNodes list starts as a copy of the earlier
                                // nodes, so the nodes already done stay in the record that is
                                // written back.
                                if (null != succeededNodesList) {
                                    successNodes.addAll(succeededNodesList);
                                }

                                // Get the instances and their corresponding nodes.
                                Map<String, String> instNodeMap = instMgmtSettings.getInstanceToNodeMap();

                                // The DataGuardInfo wraps the shared DBInfo, so its connection is
                                // the one closed in the outer finally block.
                                DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                                String instName = null;
                                String nodeName = null;

                                logger.log(Level.INFO, "successNodes before removeInstanceFromDGConfig " +
                                                "job execution: " + successNodes.toString());

                                try {
                                    // Iterate over the map and remove the instances from the Data Guard Config.
                                    Iterator<Entry<String, String>> iterator = instNodeMap.entrySet().iterator();

                                    while (iterator.hasNext()) {
                                        Map.Entry<String, String> row = iterator.next();

                                        instName = row.getKey();
                                        nodeName = row.getValue();

                                        // Skip the instances on the nodes that have already succeeded.
                                        if (null == succeededNodesList
                                            || (null != succeededNodesList && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))) {
                                            // Example: with succeededNodesList ["NODE1"] and a map
                                            // {orcl1=node1, orcl2=node2}, orcl1 is skipped because
                                            // the match ignores case, only orcl2 is removed, and
                                            // successNodes ends as ["NODE1", "node2"].
                                            try {
                                                // A failure on one instance is turned into a warning
                                                // so the loop goes on with the rest; the finally
                                                // block counts the node as done either way, so a
                                                // retry will not try that instance again.
                                                dgInfo.removeInstanceFromDGConfig(instName,
                                                    dbSettings.getDBUniqueName());
                                            } catch (AssistantException ae) {

                                                // Log the warning and continue removing the other instances from the config.
                                                logger.log(Level.WARNING, "An exception occurred while removing " +
                                                    "the instance from the DG config.");
                                                // ExceptionManager.advise reports the warning, and
                                                // its return value is ignored here, so the loop
                                                // always moves on to the next instance.
                                                ExceptionManager.advise(new DefaultErrorMessage(ae,
                                                    DBCAErrorCode.DELETE_DG_INSTANCE_FAILED_TO_REMOVE_FROM_CONFIG_WARN,
                                                    instName));
                                            } catch (ExecutionException ee) {

                                                // Log the warning and continue removing the other instances from the config.
                                                logger.log(Level.WARNING, "An exception occurred while removing " +
                                                    "the instance from the DG config.");
                                                ExceptionManager.advise(new DefaultErrorMessage(ee,
                                                    DBCAErrorCode.DELETE_DG_INSTANCE_FAILED_TO_REMOVE_FROM_CONFIG_WARN,
                                                    instName));
                                            } finally {

                                                // Always mark the node as successful.
                                                successNodes.add(nodeName);
                                            }
                                        }
                                    }
                                } finally {
                                    if (successNodes != null) {
                                        logger.log(Level.INFO, "successNodes after removeInstanceFromDGConfig " +
                                            "job execution: " + successNodes.toString());
                                    }
                                }
                            }
                            currStatus = Status.SUCCEEDED;

                            break;

                        case CHECK_NODE_AVAILABILITY:
                            // Throws AssistantException when the user chooses to stop at a dead
                            // node; the catch below turns that into SUCCEEDED_PARTIALLY.
                            checkIsNodeAlive(instMgmtSettings, succeededNodesList);
                            currStatus = Status.SUCCEEDED;
                            break;

                        case PROCESS_EM_CONFIGURATION:
                            // EM errors are only logged inside the helper, so this step does not
                            // change the status by itself.
                            processEMConfiguration(setupBean.getEmConfigSettings());
                            currStatus = Status.SUCCEEDED;
                            break;

                        case STOP_DATABASE_INSTANCE:
                            // Stop the database instances that need to be removed.
                            stopDBInstance(setupBean, succeededNodesList);
                            currStatus = Status.SUCCEEDED;
                            break;

                        case REMOVE_DATABASE_INSTANCE:
                            // Remove the database instances that were stopped.
                            deleteDBInstance(setupBean, succeededNodesList);
                            // Drops the cached DBInfo objects once the instances are gone, so
                            // later jobs do not reuse connections to the removed instances.
                            DBInfoFactory.disposeDBInfoInstances();
                            currStatus = Status.SUCCEEDED;
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any exception from a step is logged and downgrades the status to
                    // SUCCEEDED_PARTIALLY rather than FAILED, and the method still returns true.
                    logger.log(Level.WARNING, "An exception occurred while running " + childJob, e);
                    currStatus = Status.SUCCEEDED_PARTIALLY;
                } finally {
                    // Closed for every step, including steps that never used the connection,
                    // because the DBInfo is opened before the switch.
                    if (dbInfo != null)
                        dbInfo.closeSQLConnection();

                    // The helper methods write the completed-nodes list themselves; the local
                    // successNodes list is stored here only when no list is recorded yet, which
                    // covers the Data Guard step on a first run.
                    if (getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes() != null)
                        logger.log(Level.INFO, "Job " + currJobId + " was completed successfully on nodes: " +
                            getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes().toString());
                    else {
                        // Save the successNodes as completed nodes, if none are recorded yet.
                        if (successNodes != null && successNodes.size() > 0) {
                            // An empty list is not stored, so a run that touched no node leaves
                            // the completed-nodes record null.
                            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);

                            logger.log(Level.INFO, "Job " + currJobId + " was completed successfully on nodes: " +
                                getJobStatus().getJobSettings().getExecutionInfo().getCompletedNodes().toString());
                        }
                    }
                }
            } else {
                // No enum name matched the job id, so nothing ran and the step fails.
                logger.severe(currJobId + " does not exist");
                currStatus = Status.FAILED;
            }

            // Set the job status
            setStatus(currStatus);
        }

        // Reached on every path that does not throw; the caller learns the outcome only from the
        // status set above.
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", currJobId));
        return true;
    }

    /**
     * Deletes each instance in the instance-to-node map on its node: it looks up the cluster
     * instance, stops the instance's SID service, removes its SID registry entry, then deletes the
     * instance. Nodes skipped as already done, and nodes whose lookup or delete failed, all end in
     * the completed list, which replaces the recorded one at the end.
     */
    private void deleteDBInstance(DBConfigToolSettings setupBean, List<String> succeededNodesList) {
        DBConfigSettings dbConfigSettings = setupBean.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();

        String instName = null, oracleHome = DBCAHome.getInstance().getHome(), nodeName = null, dbUniqueName = dbSettings
                .getDBUniqueName(), dbName = dbSettings.getDBName();

        // Get the nodes and their corresponding instances.
        Map<String, String> instNodeMap = instMgmtSettings.getInstanceToNodeMap();
        HADatabaseUtils hadbUtils = null;
        DatabaseInstance dbInst = null;

        // Capacity is the number of instances; it starts with the nodes done by an earlier run so
        // that the list written back also keeps them.
        List<String> successNodes = new ArrayList<String>(instNodeMap.size());

        if (null != succeededNodesList) {
            successNodes.addAll(succeededNodesList);
        }
        logger.log(Level.INFO, "successNodes before deleteDBInstance job execution: " + successNodes.toString());

        if (null != instNodeMap && instNodeMap.size() > 0) {
            RACDBSettings racDbSettings = dbSettings.getRacDBSettings();
            List<String> nodeNames = racDbSettings.getRacNodesList();

            // Whether the Oracle home is shared across the RAC nodes; this picks which
            // InstanceEntryManipulatorOPS is used for the SID service and registry calls below.
            boolean bShared = ClusterUtils.isShared(oracleHome, nodeNames.toArray(new String[nodeNames.size()]));
            String orclBase = DBCAHome.getInstance().getOracleBase();
            try {
                // Without HADatabaseUtils no instance can be looked up or deleted, so the whole
                // step fails; execImpl catches the IllegalStateException and marks the job
                // SUCCEEDED_PARTIALLY.
                hadbUtils = new HADatabaseUtils(dbUniqueName);
            } catch (SoftwareModuleException e) {
                logger.log(Level.SEVERE, "An exception occured while populating the HADatabseUtils object.", e);
                throw new IllegalStateException("Unable to populate the HADatabaseUtils object.", e);
            }

            boolean bIsPwdFileSetForDB = hadbUtils.isPwdFileSetForDB();

            // Iterate over the map and delete the instances.
            Iterator<Entry<String, String>> iterator = instNodeMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> row = iterator.next();

                instName = row.getKey();
                nodeName = row.getValue();

                // The Delete Instance action can fail on any of the nodes.
                // We should skip the deletion on the nodes that are already successful.
                if (null == succeededNodesList
                    || (null != succeededNodesList && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))) {
                    // Reset for each instance so that a failed lookup leaves null instead of the
                    // object from the previous iteration, which would otherwise get deleted a
                    // second time.
                    dbInst = null;
                    try {
                        dbInst = hadbUtils.getInstance(instName);
                        logger.log(Level.INFO, "Retrieved DB Instance = " + dbInst);
                        if (dbInst != null)
                            logger.log(Level.INFO, "Instance Name=" + dbInst.getUserAssignedName());
                    } catch (SoftwareModuleException sme) {
                        logger.log(Level.SEVERE, "An exception occured while fetching the instance details.");
                        ExceptionManager.advise(new DefaultErrorMessage(sme,
                            DBCAErrorCode.UNABLE_TO_FETCH_INSTANCE_DETAILS_WARN, instName));
                    } catch (NotExistsException ne) {
                        logger.log(Level.SEVERE, "An exception occured while fetching the instance details.");
                        ExceptionManager.advise(new DefaultErrorMessage(ne,
                            DBCAErrorCode.UNABLE_TO_FETCH_INSTANCE_DETAILS_WARN, instName));
                    }

                    logger.log(Level.INFO, "1.deleteDBInstance: bShared=" + bShared);
                    // The SID service stop and registry cleanup run even when the lookup above
                    // failed, so those node entries are removed even for an instance that the
                    // cluster no longer reports.
                    InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(oracleHome, bShared);
                    boolean bStopStatus = instanceEntryObjOPS.stopSidService(instName, nodeName);
                    logger.log(Level.INFO, "stopped service with status = " + bStopStatus);
                    instanceEntryObjOPS.deleteSidFromRegistry(nodeName, instName);

                    try {
                        // Delete the DB instance.

                        logger.log(Level.INFO, "Going to delete instance=" + dbInst);

                        // The cluster delete is skipped for a null instance; the node is still
                        // counted as done below.
                        if (dbInst != null)
                            hadbUtils.deleteInstanceAfterStop(dbInst);

                        logger.log(Level.INFO, "Deleted instance=" + dbInst);
                    } catch (InstanceException ie) {
                        logger.log(Level.WARNING, "An exception occured while trying to delete the DB instance.");
                        ExceptionManager.advise(new DefaultErrorMessage(ie,
                            DBCAErrorCode.FAILED_TO_DELETE_DB_INSTANCE_WARN, instName));
                    }
                    // Added whether or not the delete succeeded, since both failure types above
                    // are reported only as warnings.
                    successNodes.add(nodeName);
                } else {
                    logger.log(Level.INFO, "The node: " + nodeName + " is already a part of the succeededNodesList.");
                }
            }
        }

        if (successNodes != null) {
            logger.log(Level.INFO, "successNodes after deleteDBInstance job execution: " + successNodes.toString());
            // Replaces the recorded list with the old nodes plus the nodes handled in this run.
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * Stops each instance in the instance-to-node map on its node so it can be deleted later. An
     * instance is enabled first if it is disabled, and every failure is only a warning, so each
     * node that is processed ends up in the completed list, which replaces the recorded one at the
     * end.
     */
    private void stopDBInstance(DBConfigToolSettings setupBean, List<String> succeededNodesList) {
        DBConfigSettings dbConfigSettings = setupBean.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbUniqueName = dbSettings.getDBUniqueName();
        InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();

        OsUtilsBaseOPS.getOsUtilsOPS();
        List<String> instNamesList = instMgmtSettings.getInstanceList();

        HADatabaseUtils hadbUtils = null;
        DatabaseInstance dbInst = null;

        // Sized from the instance list but filled from the map; it starts with the nodes done by
        // an earlier run.
        List<String> successNodes = new ArrayList<String>(instNamesList.size());
        if (null != succeededNodesList) {
            successNodes.addAll(succeededNodesList);
        }

        Map<String, String> instNodeMap = instMgmtSettings.getInstanceToNodeMap();
        logger.log(Level.INFO, "successNodes before stopDBInstance job execution: " + successNodes.toString());

        if (null != instNodeMap && instNodeMap.size() > 0) {
            try {
                // A HADatabaseUtils that cannot be built fails the whole step through
                // IllegalStateException, as in deleteDBInstance.
                hadbUtils = new HADatabaseUtils(dbUniqueName);
            } catch (SoftwareModuleException e) {
                logger.log(Level.SEVERE, "An exception occured while populating the HADatabseUtils object.", e);
                throw new IllegalStateException("Unable to populate the HADatabaseUtils object.", e);
            }

            String instName = null;
            String nodeName = null;

            Iterator<Entry<String, String>> iterator = instNodeMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> row = iterator.next();

                instName = row.getKey();
                nodeName = row.getValue();

                if (null == succeededNodesList
                    || (null != succeededNodesList && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))) {
                    logger.log(Level.INFO, "Shutting down the instance: " + instName);
                    // Reset so that a failed lookup cannot reuse the previous instance's object.
                    dbInst = null;
                    try {
                        dbInst = hadbUtils.getInstance(instName);
                        logger.log(Level.INFO, "Retrieved DB Instance = " + dbInst);
                        if (dbInst != null)
                            logger.log(Level.INFO, "Instance Name=" + dbInst.getUserAssignedName());
                    } catch (SoftwareModuleException sme) {
                        logger.log(Level.SEVERE, "An exception occured while fetching the instance details.");
                        ExceptionManager.advise(new DefaultErrorMessage(sme,
                            DBCAErrorCode.UNABLE_TO_FETCH_INSTANCE_DETAILS_WARN, instName));
                    } catch (NotExistsException ne) {
                        logger.log(Level.SEVERE, "An exception occured while fetching the instance details.");
                        ExceptionManager.advise(new DefaultErrorMessage(ne,
                            DBCAErrorCode.UNABLE_TO_FETCH_INSTANCE_DETAILS_WARN, instName));
                    }

                    // An instance that cannot be found has nothing to stop; its node is counted as
                    // done so a retry does not look it up again.
                    if (dbInst == null) {
                        successNodes.add(nodeName);
                        continue;
                    }

                    try {
                        // Enable the instance, if it is not enabled.
                        boolean bEnabled = dbInst.isEnabled();
                        // The stop call is only reached once the instance is enabled; an
                        // AlreadyEnabledException from enable() is treated as success and the stop
                        // still proceeds.
                        if (!bEnabled) {
                            logger.log(Level.INFO, "Enabling the instance=" + dbInst);

                            try {
                                dbInst.enable();
                            } catch (AlreadyEnabledException ee) {

                                // It is already enabled.
                                logger.log(Level.WARNING, "The instance is already enabled.");
                            }
                        }
                        // A failure in enable or stop is caught by the handlers below and the loop
                        // continues with the next instance.
                        logger.log(Level.INFO, "Going to stop instance = " + dbInst);

                        // Stop the instance.
                        hadbUtils.stopInstanceToDelete(dbInst);

                        logger.log(Level.INFO, "Stopped instance = " + dbInst);
                    } catch (SoftwareModuleException sme) {
                        logger.log(Level.WARNING, "An exception occured while trying to stop the DB instance " +
                            "before deleting.");
                        ExceptionManager.advise(new DefaultErrorMessage(sme,
                            DBCAErrorCode.FAILED_TO_STOP_DB_INSTANCE_WARN, instName));
                    } catch (NotExistsException ne) {
                        logger.log(Level.WARNING, "An exception occured while trying to stop the DB instance " +
                            "before deleting.");
                        ExceptionManager.advise(new DefaultErrorMessage(ne,
                            DBCAErrorCode.FAILED_TO_STOP_DB_INSTANCE_WARN, instName));
                    } catch (AlreadyRunningException ae) {
                        logger.log(Level.WARNING, "An exception occured while trying to stop the DB instance " +
                            "before deleting.");
                        ExceptionManager.advise(new DefaultErrorMessage(ae,
                            DBCAErrorCode.FAILED_TO_STOP_DB_INSTANCE_WARN, instName));
                    }
                    // Added after any of the three caught failures too, so a retry does not try to
                    // stop this instance again.
                    successNodes.add(nodeName);
                } else {
                    logger.log(Level.INFO, "The node: " + nodeName + " is already a part of the succeededNodesList.");
                }
            }
        }

        if (successNodes != null) {
            logger.log(Level.INFO, "successNodes after stopDBInstance job execution: " + successNodes.toString());
            // The next step, and any retry, read this list back as succeededNodesList.
            getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
        }
    }

    /**
     * Configures EM Database Express unless EM configuration is skipped on the command line; EM is
     * configured only when the settings ask for it, and any error is logged without failing the
     * job.
     */
    private void processEMConfiguration(EMConfigSettings emConfigSettings) {
        Host host = Host.getInstance();
        boolean bSkipEmConfiguration = false;
        // With a Host, the skip flag comes from the arguments it already parsed; otherwise the
        // application's raw arguments are parsed here.
        if (host != null)
            bSkipEmConfiguration = host.getCommandLineArguments().m_skipEMConfiguration;
        else {
            // This is headless mode. we ll have to parse the command line argument here.
            CommandLineArguments cmdArgs = new CommandLineArguments(Application.getInstance().getArguments().
                    toArray(new String [0]));
            // A fresh CommandLineArguments is built from the application's argument list because
            // there is no Host whose parsed arguments could be reused.
            bSkipEmConfiguration = cmdArgs.m_skipEMConfiguration;
        }

        if (!bSkipEmConfiguration) {
            // Only BooleanType.TRUE triggers EM configuration; any other value leaves EM alone.
            if (emConfigSettings.isConfigureEMDBExpress() == BooleanType.TRUE) {
                // host is null in the headless branch above and is passed on as is.
                EMConfiguration emConfig = new EMConfiguration(host);
                emConfig.configureEM();

                // The configuration reports failure through getEMConfigError rather than an
                // exception, so it is checked here and only logged.
                if (emConfig.getEMConfigError() != null) {
                    // Log a warning, but continue with the dbca operation.
                    logger.log(Level.WARNING, "Encountered an error while processing the EM configuration: "
                        + emConfig.getEMConfigError());
                }
            }
        }
    }

    /**
     * Checks that each instance's node is alive before anything is deleted. With a UI, a dead node
     * asks the user whether to go on, and any answer other than CONTINUE ends the step with an
     * AssistantException; in silent mode a dead node gives only a warning. The completed-nodes
     * list is written in the finally block, so it is saved even when the step aborts.
     */
    private void checkIsNodeAlive(InstanceMgmtSettings instMgmtSettings, List<String> succeededNodesList)
        throws AssistantException {
        Map<String, String> instNodeMap = instMgmtSettings.getInstanceToNodeMap();

        List<String> successNodes = new ArrayList<String>(instNodeMap.size());
        if (null != succeededNodesList) {
            successNodes.addAll(succeededNodesList);
        }

        ClusterUtils clsUtils = ClusterUtils.getInstance();
        String instName = null;
        String nodeName = null;
        boolean bNodeAlive = false;

        // Silent means no UI, so there is no one to ask and a dead node is only reported.
        boolean bIsSilent = Application.getInstance().getUIType() == UIType.NONE;

        logger.log(Level.INFO, "successNodes before checkIsNodeAlive job execution: " + successNodes.toString());
        try {
            Iterator<Entry<String, String>> iterator = instNodeMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> row = iterator.next();

                instName = row.getKey();
                nodeName = row.getValue();

                // Check if the node has already succeeded.
                if (null == succeededNodesList
                    || (null != succeededNodesList && !succeededNodesList.stream().anyMatch(nodeName::equalsIgnoreCase))) {
                    // Only nodes not yet recorded as completed are probed, so a retry does not ask
                    // again about a node the user already accepted.
                    bNodeAlive = clsUtils.isNodeAlive(nodeName);
                    if (!bNodeAlive) {
                        if (!bIsSilent) {
                            String recommendation =
                                "Node " + nodeName + " is not accessible.  DBCA may not be able to " +
                                    "remove all files for the instance.  Do you want to continue to " + "delete instance " +
                                    instName + " on this node?";
                            // Any answer other than CONTINUE aborts the step, and the instances on
                            // the remaining nodes are not checked.
                            if (ExceptionManager.advise(new ValidationStatusMessage(recommendation)) != Advice.CONTINUE) {

                                // Not to continue on the other nodes as well.
                                successNodes.add(nodeName);
                                // The node is added just before the throw, so a retry that reads
                                // the saved list back skips this node instead of asking again.
                                throw new AssistantException(DBCAErrorCode.DELETE_DB_INSTANCE_USER_OPTED_TO_ABORT_ERR,
                                    nodeName);
                            }
                        } else {

                            // Warn and continue
                            ExceptionManager.advise(new DefaultErrorMessage(DBCAErrorCode.INSTANCE_DELETION_NODE_NOT_ALIVE_WARN,
                                nodeName));
                        }
                    } else {
                        logger.log(Level.INFO, "The node " + nodeName + " is alive.");
                    }

                    // Dead nodes that the user or silent mode let through are counted as done,
                    // like live ones.
                    successNodes.add(nodeName);
                } else {
                    logger.log(Level.INFO, "The node: " + nodeName + " is already a part of the succeededNodesList.");
                }
            }
        } finally {
            if (successNodes != null) {
                logger.log(Level.INFO, "successNodes after checkIsNodeAlive job execution: " + successNodes.toString
                    ());
                // Runs on the abort path too, so the nodes checked before the user stopped are
                // kept for the retry.
                getJobStatus().getJobSettings().getExecutionInfo().setCompletedNodes(successNodes);
            }
        }
    }

    /**
     * The steps of instance deletion; the job id of the current job selects one of them through
     * parse.
     */
    public enum DeleteDBInstanceChildJob {

        CHECK_NODE_AVAILABILITY, PROCESS_EM_CONFIGURATION, DISABLE_DG_STANDBY_CONFIGURATION, STOP_DATABASE_INSTANCE, REMOVE_DATABASE_INSTANCE, REMOVE_DB_INSTANCE_FROM_DG_CONFIG;

        /**
         * Upper-cases the id and returns the first constant, in declaration order, whose name
         * occurs anywhere in it; for example an id ending in "stop_database_instance" yields
         * STOP_DATABASE_INSTANCE. Returns null when no name occurs, and throws
         * NullPointerException for a null id because toUpperCase runs first.
         */
        public static DeleteDBInstanceChildJob parse(String job) {
            job = job.toUpperCase();
            if (null != job) {
                for (DeleteDBInstanceChildJob mode : DeleteDBInstanceChildJob.values()) {
                    // Substring match, so a prefix or suffix around the step name in the job id
                    // does not matter.
                    if (job.contains(mode.name())) {
                        return mode;
                    }
                }
            }
            return null;
        }
    }
}
