/*
 * Runs one step of moving a database's listeners from a source Oracle home to a target home. The
 * step is chosen by matching the job id against the MoveListenersChildJob names. execImpl reads
 * the setup bean and takes the first run-on node; a null node means the local path. It then
 * dispatches to one step method and records the result through setStatus. Each step method checks
 * the settings again and returns IGNORED when there are no listeners to move. The stop, modify and
 * start steps take a per-node RAC path when a node is given. The add and delete steps are skipped
 * when TNS_ADMIN is a central location.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

/**
 * Move listener job.
 */
public class MoveListenersJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(MoveListenersJob.class.getName());

    public MoveListenersJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Runs the whole job again through call(), so the step is chosen afresh from the job id.
     */
    public void retry() throws Exception {
        this.call();
    }

    /**
     * Every path that returns gives true, so callers must read the status set here, not the return
     * value, to learn whether the step succeeded.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        // Get the job context and the job information.
        getJobContext();
        Job job = this;
        String jobName = job.getId().toString();
        String node = null;
        // Only the first run-on node is used. When the list is null or empty, node stays null, and
        // each node-aware step then takes its non-RAC branch.
        List<String> runOnNodes = getJobStatus().getJobSettings().getExecutionInfo().getRunOnNodes();
        if (runOnNodes != null && !runOnNodes.isEmpty()) {
            node = runOnNodes.get(0);
            logger.log(Level.INFO, "Processing job : " + jobName + " on node :" + node);
        } else {
            logger.log(Level.INFO, "Run on nodes is null or empty. Defaulting to local node " + node);
            logger.log(Level.INFO, "Processing job : " + jobName + "on local node");
        }
        // This check guards the dispatch. A missing config or preference bean marks the job FAILED
        // and skips every step.
        if (dbConfigToolSettings.getDbConfigSettings() == null ||
            dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            this.setStatus(Status.FAILED);
            return true;
        }
        // An id that contains none of the enum names parses to null, and the job is then marked
        // FAILED without running anything.
        MoveListenersChildJob moveListenersChildJob = MoveListenersChildJob.parse(jobName);
        // The switch covers all five constants, so this default is replaced whenever parse returns
        // a step.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if(moveListenersChildJob != null){
            switch (moveListenersChildJob) {
                case STOP_LISTENERS_FROM_SOURCE:
                    jobStatus = stopListenersFromSource(dbConfigToolSettings, node);
                    break;
                case ADD_LISTENERS_TO_TARGET:
                    jobStatus = addListenersToTarget(dbConfigToolSettings);
                    break;
                case MODIFY_LISTENERS_RESOURCE:
                    jobStatus = modifyListenersResource(dbConfigToolSettings, node);
                    break;
                case START_LISTENERS_FROM_TARGET:
                    jobStatus = startListenersFromTarget(dbConfigToolSettings, node);
                    break;
                case DELETE_LISTENERS_FROM_SOURCE:
                    jobStatus = deleteListenersFromSource(dbConfigToolSettings);
                    break;
            }
        }
        else{
            logger.severe(jobName + " does not exist");
            jobStatus = Status.FAILED;
        }
        // This line is reached only when the step method returns. An AssistantException thrown by
        // a step leaves execImpl before any status is set here.
        this.setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Edits each listener to be moved. With a node, the cluster listener resource on that node is
     * changed for each listener; otherwise each listener is edited against the target Oracle home.
     * Missing config, DB or move settings throw AssistantException with the matching error code.
     */
    private Status modifyListenersResource(final DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings =
            dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDatabaseSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }
        String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
        List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
        // A null or empty list means nothing to modify, so the step reports IGNORED instead of
        // SUCCEEDED.
        if (listenersToMove != null && listenersToMove.size() > 0) {

            for (String listener : listenersToMove) {
                if (node != null && !node.isEmpty()) {
                    MoveDatabaseHelper.modifyRACListenerResource(dbConfigToolSettings, listener, node);
                } else {
                    MoveDatabaseHelper.editListener(listener, targetOracleHome);
                }

            }
        } else {
            logger.log(Level.INFO, "Modifying listeners resource is not applicable.");
            status = Status.IGNORED;
        }
        return status;
    }

    /**
     * Deletes the moved listeners from the source side in one helper call. Missing settings throw
     * AssistantException, as in the other steps.
     */
    private Status deleteListenersFromSource(final DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings =
            dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDatabaseSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }
        // The flag starts false, so a null or empty TNS_ADMIN path never counts as central, and
        // deletion goes ahead when there are listeners.
        boolean isTNSAdminCentralLocation = false;
        String tnsAdminPath = MoveDatabaseHelper.getTNSAdminPath(dbSettings);
        if (null != tnsAdminPath && !tnsAdminPath.isEmpty()) {
            isTNSAdminCentralLocation = MoveDatabaseHelper.isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
        }
        List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
        if (listenersToMove != null && listenersToMove.size() > 0) {
            // With a central TNS_ADMIN the step is IGNORED even though listeners are listed. For
            // example, two listeners plus a central path give IGNORED and no deletion.
            if(isTNSAdminCentralLocation) {
                logger.log(Level.INFO, "TNS_ADMIN is set to central location:" + tnsAdminPath);
                status = Status.IGNORED;
            }
            else {
                MoveDatabaseHelper.deleteListeners(dbConfigToolSettings);
            }
        } else {
            logger.log(Level.INFO, "Listener deletion is not applicable.");
            status = Status.IGNORED;
        }

        return status;
    }

    /**
     * Starts the moved listeners after they have been set up for the target.
     */
    private Status startListenersFromTarget(final DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {

        Status status = Status.SUCCEEDED;
        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings =
            dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDatabaseSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }
        List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
        if (listenersToMove != null && listenersToMove.size() > 0) {
            // A non-empty node means a RAC rolling move, in which only the listed listeners are
            // started on that node. Otherwise the helper starts them using the whole settings
            // bean.
            if (node != null && !node.isEmpty()) {
                logger.log(Level.INFO, "Start listener in RAC env, Rolling on node :" + node);
                MoveDatabaseHelper.startListeners(listenersToMove, node);
            } else {
                MoveDatabaseHelper.startListeners(dbConfigToolSettings);
            }
        } else {
            logger.log(Level.INFO, "Starting listener is not applicable.");
            status = Status.IGNORED;
        }
        return status;
    }

    /**
     * Adds the moved listeners on the target side. It follows the same TNS_ADMIN rule as
     * deleteListenersFromSource: a central location means IGNORED, and a null or empty path means
     * the add goes ahead.
     */
    private Status addListenersToTarget(final DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        Status status = Status.SUCCEEDED;
        logger.log(Level.FINEST, "Add listener");
        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings =
            dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDatabaseSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }
        boolean isTNSAdminCentralLocation = false;
        String tnsAdminPath = MoveDatabaseHelper.getTNSAdminPath(dbSettings);
        if (null != tnsAdminPath && !tnsAdminPath.isEmpty()) {
            isTNSAdminCentralLocation = MoveDatabaseHelper.isTNSAdminCentralLocation(dbConfigToolSettings, tnsAdminPath);
        }
        List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
        if (listenersToMove != null && listenersToMove.size() > 0) {
            if (isTNSAdminCentralLocation) {
                logger.log(Level.INFO, "TNS_ADMIN is set to central location:" + tnsAdminPath);
                status = Status.IGNORED;
            }
            else {
                // Adding is one helper call that takes the whole settings bean rather than the
                // list read above.
                MoveDatabaseHelper.addListeners(dbConfigToolSettings);
            }
        } else {
            logger.log(Level.INFO, "Adding listeners is not applicable.");
            status = Status.IGNORED;
        }
        return status;
    }

    /**
     * Stops the listeners to be moved while they still run from the source home.
     */
    private Status stopListenersFromSource(final DBConfigToolSettings dbConfigToolSettings, String node) throws AssistantException {
        Status status = Status.SUCCEEDED;
        logger.log(Level.FINEST, "Stop listeners from source oracle home.");
        if (dbConfigToolSettings == null || dbConfigToolSettings.getDbConfigSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings or dbConfigSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_CONFIG_SETTINGS_ERR);
        }
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings =
            dbConfigToolSettings.getDbConfigSettings().getMoveDatabaseSettings();
        if (dbSettings == null || moveDatabaseSettings == null) {
            logger.log(Level.SEVERE, "Setup bean dbSettings or moveDatabaseSettings is null");
            throw new AssistantException(DBCAErrorCode.MOVE_DB_SETTINGS_ERR);
        }
        List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
        if (listenersToMove != null && listenersToMove.size() > 0) {

            // On a RAC rolling move, only the named listeners on this node are stopped. Without a
            // node, the helper stops them using the whole settings bean.
            if (node != null && !node.isEmpty()) {
                logger.log(Level.INFO, "RAC env, Rolling node :" + node);
                MoveDatabaseHelper.stopListeners(listenersToMove, node);
            } else {
                MoveDatabaseHelper.stopListeners(dbConfigToolSettings);
            }

        } else {
            logger.log(Level.INFO, "Stopping listener is not applicable.");
            status = Status.IGNORED;
        }

        return status;

    }

    /**
     * Returns true in every case. An exception while loading the setup bean is only logged as a
     * warning, and the loaded bean is not consulted.
     */
    public boolean canRunJob() {
        boolean result = true;
        DBConfigToolSettings dbConfigToolSettings = null;
        try {
            dbConfigToolSettings = this.getSetupBean();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
        }
        return result;
    }

    /**
     * The five steps of a listener move, each identified by a name that must appear in the job id.
     */
    public enum MoveListenersChildJob {
        STOP_LISTENERS_FROM_SOURCE,
        ADD_LISTENERS_TO_TARGET,
        MODIFY_LISTENERS_RESOURCE,
        START_LISTENERS_FROM_TARGET,
        DELETE_LISTENERS_FROM_SOURCE;

        /**
         * Upper-cases the id and returns the first constant, in declaration order, whose name is a
         * substring of it; with no match it returns null. For example,
         * "moveListeners.start_listeners_from_target" becomes
         * "MOVELISTENERS.START_LISTENERS_FROM_TARGET", which contains START_LISTENERS_FROM_TARGET.
         */
        public static MoveListenersChildJob parse(String job) {
            String jobName = job.toUpperCase();
            if(jobName != null){
                for (MoveListenersChildJob childJob : MoveListenersChildJob.values()) {
                    if (jobName.contains(childJob.name())) {
                        return childJob;
                    }
                }
            }
            return null;
        }
    }
}
