/*
 * Runs user-supplied post-move scripts or post-rollback scripts as one step of a move-database
 * workflow, choosing which list to run from the job's own id. execImpl reads the shared setup bean
 * and skips the step on a RAC database whose instances are not all running from the target home.
 * Otherwise it maps the id to a CustomScriptsChildJob constant and dispatches to runCustomScripts
 * or runCustomRollbackScripts. Those two pick a runner for each script by its file suffix. The
 * outcome is reported only through setStatus, because execImpl returns true on every path that
 * completes, so callers must read the job status rather than the Boolean.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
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

/**
 * The Boolean result carries no outcome; success, skip or failure lives in the job status that
 * each path of execImpl sets.
 */
public class CustomScriptsJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(PostDatabaseMoveJob.class.getName());

    public CustomScriptsJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Goes back through the inherited call, so a retry again marks the job INPROGRESS first and is
     * again failed if execImpl leaves that status in place.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {

        // The setup bean is the settings object that all jobs share; it is fetched from the driver
        // singleton on every run rather than kept in this job.
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // Both values stay null when dbConfigSettings is absent; the check below sends that case
        // to FAILED before either is read.
        DBSettings dbSettings = dbConfigSettings != null ? dbConfigSettings.getDbSettings() : null;
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings != null ? dbConfigSettings.getMoveDatabaseSettings() : null;


        getJobContext();
        Job job = this;
        // The job id doubles as the step selector: parse upper-cases it and matches it against the
        // enum, e.g. an id of run_custom_scripts selects RUN_CUSTOM_SCRIPTS.
        String jobName = job.getId().toString();

        if (dbConfigToolSettings.getDbConfigSettings() != null &&
                dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
            // RAC is assumed only when a config type is set and equals RAC; a null type is treated
            // as not RAC, so the home check is skipped.
            boolean isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RAC;
            if (isRAC && !MoveDatabaseHelper.isInstancesRunningFromSameOracleHome(moveDatabaseSettings.getTargetOracleHome(), dbSettings)) {
                logger.log(Level.INFO, "Not all instances are running from the target oracle home. Skipping the custom post script / rollback scripts run");
                // IGNORED marks the step as skipped rather than failed, so neither script list
                // runs while some instances still use another home.
                setStatus(Status.IGNORED);
                return true;
            }

            CustomScriptsChildJob postDatabaseMoveChildJob = CustomScriptsChildJob.parse(jobName);
            // Starts as SUCCEEDED and is then replaced by the dispatched method's result, or by
            // FAILED when the id matches no constant.
            Status jobStatus = Status.SUCCEEDED;
            logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

            if (postDatabaseMoveChildJob != null) {

                logger.log(Level.INFO, "Processing job : " + jobName);

                switch (postDatabaseMoveChildJob) {
                    case RUN_CUSTOM_SCRIPTS:
                        jobStatus = runCustomScripts(dbConfigToolSettings);
                        break;
                    case RUN_CUSTOM_ROLLBACK_SCRIPTS:
                        jobStatus = runCustomRollbackScripts(dbConfigToolSettings);
                        break;
                }
            }
            else {
                logger.severe(jobName + " doesn't exist");
                jobStatus = Status.FAILED;
            }
            // A final status must be set here, because the base call rejects a run that leaves the
            // status at INPROGRESS with JOB_STATUS_NOT_UPDATED_ERR.
            setStatus(jobStatus);
            logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
            return true;
        }
        else {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            setStatus(Status.FAILED);
            return true;
        }
    }

    /**
     * Runs the post-move scripts in list order only when this is not a revert, and reports IGNORED
     * during a revert. A null or empty list gives SUCCEEDED with nothing run. A failing script
     * throws AssistantException, which stops the remaining scripts and makes the base call mark
     * the job FAILED.
     */
    private Status runCustomScripts(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.INFO, "Method begin: runCustomScripts");
        Status status = Status.SUCCEEDED;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

        List<String> postMoveScripts = moveDatabaseSettings.getPostMoveScripts();
        String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
        String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();

        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

        if (!configPreferenceSettings.isRevert()) {
            if (postMoveScripts != null && !postMoveScripts.isEmpty()) {
                for (String script : postMoveScripts) {
                    // Suffix matching is case-sensitive, so a name ending in .SH matches no branch
                    // and is skipped with a SEVERE log, without failing the step.
                    if (script.endsWith(".sh") ||
                            script.endsWith(".bat")) {
                        runShellScript(script, sourceOracleHome, targetOracleHome);
                    }
                    else if (script.endsWith(".sql")) {
                        // SQL scripts receive the database settings and the target home, but not
                        // the source home.
                        runSQLScript(dbSettings, script, targetOracleHome);
                    }
                    else {
                        logger.log(Level.SEVERE, "Unknown file extension found. Skipping script: " + script);
                    }
                }
           }
        }
        else {
            status = Status.IGNORED;
        }
        return status;
    }

    /**
     * Mirrors runCustomScripts with the revert test inverted: it runs the post-rollback list only
     * during a revert and reports IGNORED otherwise, so for a given revert flag at most one of the
     * two child jobs runs scripts.
     */
    private Status runCustomRollbackScripts(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
        logger.log(Level.INFO, "Method begin: runCustomRollbackScripts");
        Status status = Status.SUCCEEDED;

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        List<String> rollBackScripts = moveDatabaseSettings.getPostRollbackScripts();
        String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
        String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();

        if (configPreferenceSettings.isRevert()) {
            if (rollBackScripts != null && !rollBackScripts.isEmpty()) {
                for (String script : rollBackScripts) {
                    if (script.endsWith(".sh") ||
                            script.endsWith(".bat")) {
                        runShellScript(script, sourceOracleHome, targetOracleHome);
                    }
                    else if (script.endsWith(".sql")) {
                        runSQLScript(dbSettings, script, targetOracleHome);
                    }
                    else {
                        logger.log(Level.SEVERE, "Unknown file extension found. Skipping script: " + script);
                    }
                }
            }
        }
        else {
            status = Status.IGNORED;
        }

        return status;
    }

    /**
     * Runs a shell script with the source and target Oracle homes as arguments
     * and saves its output to a log file.
     */
    private void runShellScript(String scriptPath, String sourceOracleHome, String targetOracleHome) throws AssistantException {
        // The script comes first and receives the source home as its first argument and the target
        // home as its second.
        String[] scriptPathCmd = new String[] {scriptPath, sourceOracleHome, targetOracleHome};
        String scriptOutput = "";
        String scriptName;

        // Running the script and saving its output are wrapped separately so that the SEVERE log
        // tells which stage failed; both rethrow with the same error code and the script path.
        try {
            scriptOutput = MoveDatabaseHelper.runScript(scriptPathCmd);
        }
        catch (AssistantException e) {
            logger.log(Level.SEVERE, "Unable to run script due to exception: " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR, new Object[]{scriptPath});
        }
        try {
            // Only the file name, not the full path, is used to name the output log.
            scriptName = new File(scriptPath).getName();
            logger.log(Level.INFO, "Script ran: " + scriptName);
            logger.log(Level.INFO, "Script ran output: " + scriptOutput);
            String scriptOutputLogPath = MoveDatabaseHelper.createScriptOutputLog(scriptName);
            MoveDatabaseHelper.saveScriptOutputContents(scriptOutputLogPath, scriptOutput);
            logger.log(Level.INFO, "Script output saved to: " + scriptOutputLogPath);
        }
        catch (AssistantException e) {
            logger.log(Level.SEVERE, "Failed to save script output to log due to exception: " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR, new Object[]{scriptPath});
        }
    }

    private void runSQLScript(DBSettings dbSettings, String scriptPath, String targetOracleHome) throws AssistantException {
        String scriptName = new File(scriptPath).getName();
        // The SQL log is written to the assistant's logging directory and named after the script,
        // e.g. fix.sql logs to fix.sql.log; two scripts with the same file name in different
        // folders map to the same log path.
        String scriptLogLocation = AssistantLogHandler.getLoggingDir().getAbsolutePath() + File.separator + scriptName + ".log";

        try {
            logger.log(Level.INFO, "SQL Script to run: " + scriptName);
            MoveDatabaseHelper.runSQLScript(dbSettings, scriptPath, scriptLogLocation, targetOracleHome);
        }
        catch (AssistantException e) {
            logger.log(Level.SEVERE, "Unable to run script due to exception: " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_RUN_POST_MOVE_SCRIPT_ERR, new Object[]{scriptPath});
        }
    }

    public enum CustomScriptsChildJob {
        RUN_CUSTOM_SCRIPTS,
        RUN_CUSTOM_ROLLBACK_SCRIPTS;

        /**
         * Upper-cases the id and looks it up with valueOf; an id with no matching constant is
         * logged at SEVERE and gives null, which execImpl turns into FAILED.
         */
        public static CustomScriptsChildJob parse(String job) {
            CustomScriptsChildJob customScriptsChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    customScriptsChildJob = CustomScriptsChildJob.valueOf(jobName);
                }
                catch (Exception e) {
                    logger.log(Level.SEVERE, "Job " + jobName + " definition not found at CustomScriptsChildJob.");
                }
            }
            return customScriptsChildJob;
        }
    }
}
