/*
 * Runs the OJVM pre-install step of a rolling RAC database move on one node. execImpl validates
 * the setup bean, picks the first run-on node and maps the job id to the single child step.
 * ojvmPreInstallStep proceeds only if the step is required, the database is RAC and the move is
 * rolling. It then copies classes.bin from the target home into the source home as
 * classes.bin.patch. Finally it runs jvmpreinst.pl from the source home through
 * runJVMPreInstallScript, adding "-rollback" when reverting after a successful datapatch. Copy and
 * script failures throw AssistantException; otherwise the step's status is recorded through
 * setStatus.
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
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.util.RunCtlCommand;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;

public class OJVMPreInstallJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(OJVMPreInstallJob.class.getName());
    /**
     * These three constants are joined into the javavm/admin paths under each Oracle home.
     */
    public static final String FILE_SEP = File.separator;
    public static final String JAVAVM = "javavm";
    public static final String ADMIN = "admin";

    public OJVMPreInstallJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Runs the job again through call(), so the step is parsed again from the job id.
     */
    public void retry() throws Exception {
        this.call();
    }

    /**
     * The outcome is reported only through setStatus, because every return gives true.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        // Get the job context and the job information.
        getJobContext();
        Job job = this;
        String jobName = job.getId().toString();
        // A missing config or preference bean marks the job FAILED before any node or step is
        // considered. ojvmPreInstallStep relies on this check having passed.
        if (dbConfigToolSettings.getDbConfigSettings() == null ||
            dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() == null) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            this.setStatus(Status.FAILED);
            return true;
        }

        // Only the first run-on node is used; it stays null when the list is null or empty.
        String node = null;
        List<String> runOnNodes = getJobStatus().getJobSettings().getExecutionInfo().getRunOnNodes();
        if (runOnNodes != null && !runOnNodes.isEmpty()) {
            node = runOnNodes.get(0);
            logger.log(Level.INFO, "Processing job : " + jobName + " on node :" + node);
        } else {
            logger.log(Level.INFO, "Run on nodes is null or empty. Defaulting to local node " + node);
            logger.log(Level.INFO, "Processing job : " + jobName + "on local node");
        }

        // parse can return only OJVM_PRE_INSTALL_STEP or null, so whenever the switch runs the
        // case below sets jobStatus.
        OJVMPreInstallJobChildJob ojvmPreInstallJobChildJob = OJVMPreInstallJobChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (ojvmPreInstallJobChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (ojvmPreInstallJobChildJob) {
                case OJVM_PRE_INSTALL_STEP:
                    jobStatus = ojvmPreInstallStep(dbConfigToolSettings, node);
                    break;
                default:
                    break;
            }
        } else {
            logger.severe(jobName + " doesn't exist");
            jobStatus = Status.FAILED;
        }
        this.setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Expects dbConfigSettings and its preference settings to be present, as checked in execImpl.
     * The DB and move settings are read without a null check.
     */
    private Status ojvmPreInstallStep(DBConfigToolSettings dbConfigToolSettings, String node) throws
            AssistantException {
        logger.log(Level.FINEST, "Method begin: " + "ojvmPreInstallStep");
        Status status = Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
        String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();

        boolean isOJVMPreInstallStepRequired = moveDatabaseSettings.isOJVMPreInstallStepRequired();
        // The null test keeps a missing config type from counting as RAC.
        boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC);
        boolean isNonRolling = moveDatabaseSettings.isNonRolling();
        boolean isRevert = dbConfigSettings.getConfigPreferenceSettings().isRevert();

        // The instance name found for this node becomes ORACLE_SID when the script runs.
        String instanceNameOnNode = DBUtil.getInstanceNameOnNode(dbSettings, node);

        logger.log(Level.INFO, "Is OJVM pre install step required:" + isOJVMPreInstallStepRequired);

        // Any one failing condition skips the step. For example, a required step on a RAC database
        // moved non-rolling gives IGNORED, with no copy and no script run.
        if(!isOJVMPreInstallStepRequired || !isRAC || isNonRolling) {
            logger.log(Level.INFO, "OJVM pre install step not applicable.");
            status = Status.IGNORED;
        }
        else {
            //Copy the classes.bin from target home to source home
            OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
            // With a target home of /u01/t on a Unix host, the source path is
            // /u01/t/javavm/admin/classes.bin. The destination is the same layout under the source
            // home, ending in classes.bin.patch.
            String srcLocationFromTargetHome = targetOracleHome + FILE_SEP + JAVAVM + FILE_SEP + ADMIN + FILE_SEP +
                    "classes.bin";
            String targetLocationToSrcHome = sourceOracleHome + FILE_SEP + JAVAVM + FILE_SEP + ADMIN + FILE_SEP +
                    "classes.bin.patch";

            moveDatabaseSettings.getNodeList();

            // The copy runs on the chosen node. A false result stops the step with an exception
            // before any script runs.
            boolean isCopied = osUtilsBaseOPS.copyAFile(node, srcLocationFromTargetHome,
                                                        targetLocationToSrcHome);
            logger.log(Level.INFO, "Is classes.bin copied from target to source on node:" + node + ": " + isCopied);
            if (!isCopied) {
                logger.log(Level.SEVERE, "Failed to copy Java system libraries (classes.bin)" +
                        " from target home:" + srcLocationFromTargetHome + " to source home:" +
                        targetLocationToSrcHome);
                throw new AssistantException(DBCAErrorCode.FAILED_TO_COPY_CLASSES_BIN_ERR,
                        srcLocationFromTargetHome, targetLocationToSrcHome);
            }

            // On revert, the script runs with "-rollback" only if the datapatch job succeeded;
            // otherwise the step is IGNORED, although the copy has already been made.
            if (isRevert) {
                // Rollback step : Do for rolling revert.
                logger.log(Level.INFO, "Is datapatch job succeeded:" + moveDatabaseSettings.isDatapatchJobSuccess());

                if (moveDatabaseSettings.isDatapatchJobSuccess()) {
                    runJVMPreInstallScript(sourceOracleHome, instanceNameOnNode, node, "-rollback");
                } else {
                    logger.log(Level.INFO, "OJVM pre install step not applicable.");
                    status = Status.IGNORED;
                }

            } else {
                // A forward move runs the script with no extra argument.
                runJVMPreInstallScript(sourceOracleHome, instanceNameOnNode, node, null);
            }
        }
        return status;
    }

    /**
     * Runs jvmpreinst.pl with the perl of the given home on the given node, after checking that
     * the script exists there. A non-empty rollback value is passed as a second argument. A failed
     * existence check, a missing script or a false command status each throw AssistantException
     * with FAILED_TO_RUN_OJVM_PRE_INSTALL_SCRIPT_ERR.
     */
    public static void runJVMPreInstallScript(String oracleHome, String sid, String node, String rollback) throws
            AssistantException {
        // The interpreter is the home's own perl, for example /u01/s/perl/bin/perl. On Windows
        // ".exe" is appended below.
        String jvmPreInstallCmd = oracleHome + File.separator + "perl" + File.separator + "bin"
                + File.separator + "perl";
        String jvmPreInstallArgStr =
                oracleHome + File.separator
                + JAVAVM + File.separator + "install" + File.separator
                + "jvmpreinst.pl";
        if(OsUtilsBase.isWindows()) {
            jvmPreInstallCmd += ".exe";
        }

        logger.log(Level.INFO, "OJVM pre install command:" + jvmPreInstallCmd);

        boolean isFileExists = false;
        try {
            OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
            // The existence check runs against the target node. A ClusterException is wrapped so
            // the caller sees one error code, with the cause's message attached.
            isFileExists = osUtilsBaseOPS.fileExistsOnNode(node, jvmPreInstallArgStr);
        } catch(ClusterException e) {
            logger.log(Level.WARNING, "Unable to check the existence of the file " + jvmPreInstallArgStr, e);
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_RUN_OJVM_PRE_INSTALL_SCRIPT_ERR, oracleHome, e
                    .getMessage());
        }
        if (isFileExists) {
            List<String> jvmPreInstallArg = new ArrayList<>();
            jvmPreInstallArg.add(jvmPreInstallArgStr);
            // The script path is always the first argument. For a rollback the list becomes
            // [script path, "-rollback"].
            if (rollback != null && !rollback.isEmpty()) {
                logger.log(Level.INFO, "Rollback ojvm pre install ");

                jvmPreInstallArg.add(rollback);
            }
            logger.log(Level.INFO, "Running ojvm pre install argument:" + jvmPreInstallArg);
            String[] args = jvmPreInstallArg.toArray(new String[0]);
            // The script runs with ORACLE_HOME set to the given home and ORACLE_SID set to the
            // instance on that node.
            String[] env =
                    new String[] {"ORACLE_HOME=" + oracleHome, "ORACLE_SID=" + sid};
            Command command =
                    new CommandFactory().CreateCommand(new RunCtlCommand(jvmPreInstallCmd, args, env, node),
                                                       0);
            command.execute();
            boolean status = command.getCommandResult().getStatus();
            logger.log(Level.INFO, "OJVM pre install script cmd status:" + status);
            String[] output = command.getCommandResult().getResultString();
            StringBuilder outputStr = new StringBuilder();

            // Output lines are joined in order into one string. That string is both logged and
            // used as the failure detail in the exception below.
            if (null != output && output.length > 0) {
                for (int i = 0; i < output.length; i++) {
                    outputStr.append(output[i]);
                }
                logger.log(Level.INFO, "OJVM pre install cmd output:" + outputStr.toString());
            }

            // A false command status is turned into an exception that carries the script's output.
            if (!status) {
                logger.log(Level.SEVERE, "Failed to run OJVM pre install script on Oracle home:" + oracleHome);
                throw new AssistantException(DBCAErrorCode.FAILED_TO_RUN_OJVM_PRE_INSTALL_SCRIPT_ERR, oracleHome,
                                             outputStr.toString());
            }

        } else {
            // A missing script is an error rather than a skipped step.
            logger.log(Level.SEVERE, "File does not exist :" + jvmPreInstallArgStr);
            throw new AssistantException(DBCAErrorCode.FAILED_TO_RUN_OJVM_PRE_INSTALL_SCRIPT_ERR, oracleHome,
                                         "File " + jvmPreInstallArgStr + " does not exist");
        }

    }

    /**
     * The single OJVM step, matched by name against the job id.
     */
    public enum OJVMPreInstallJobChildJob {
        OJVM_PRE_INSTALL_STEP;

        /**
         * Upper-cases the id and returns OJVM_PRE_INSTALL_STEP when the id contains that name, and
         * null otherwise. For example, "ojvm_pre_install_step" matches.
         */
        public static OJVMPreInstallJobChildJob parse(String job) {
            String jobName = job.toUpperCase();
            if (jobName != null) {
                for (OJVMPreInstallJobChildJob childJob : OJVMPreInstallJobChildJob.values()) {
                    if (jobName.contains(childJob.name())) {
                        return childJob;
                    }
                }
            }
            return null;
        }
    }
}
