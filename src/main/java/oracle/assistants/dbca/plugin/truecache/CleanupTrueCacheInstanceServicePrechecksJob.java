/*
 * Runs the pre-checks for the True Cache instance/service cleanup, one check per job. After
 * confirming that the config and preference settings exist, it marks the job IGNORED when
 * prerequisites are set to be ignored. Otherwise it maps the job id to a check and delegates to
 * TrueCacheUtil, whose boolean result becomes SUCCEEDED or FAILED. Checks that do not apply to the
 * configuration, such as Data Guard validation on a database without Data Guard, finish as IGNORED
 * instead. execImpl always returns true and reports through setStatus.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.plugin.truecache.util.TrueCacheUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class CleanupTrueCacheInstanceServicePrechecksJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(CleanupTrueCacheInstanceServicePrechecksJob.class.getName());

    public CleanupTrueCacheInstanceServicePrechecksJob(JobContext jobContext, JobStatus jobStatus,
                                                       String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the whole job from the start by invoking call() again.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        // Missing settings mark the job FAILED rather than throwing, unlike the cleanup job, which
        // raises an AssistantException.
        if (dbConfigToolSettings.getDbConfigSettings() == null ||
            null == dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()) {
            logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
            this.setStatus(Status.FAILED);
            return true;
        }
        /**
         * return without executing the job if skip prereqs is set.
         */
        if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isIgnorePreReqs()) {
            logger.log(Level.INFO, "Ignore precheks is set. So skipping the job " + jobName);
            this.setStatus(Status.IGNORED);
            return true;
        }
        CleanupTCInstanceServicePrechecksChildJob prechecksChildJob =
            CleanupTCInstanceServicePrechecksChildJob.parse(jobName);
        // status defaults to true, so a check whose case leaves it untouched reports SUCCEEDED.
        // ignoredJob takes priority over status when the final state is set.
        boolean status = true;
        boolean ignoredJob = false;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (prechecksChildJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            switch (prechecksChildJob) {
            // The Data Guard check runs only when Data Guard is configured; otherwise the job is
            // IGNORED.
            case VALIDATE_DATAGUARD: {
                if (dbSettings.isDataguardConfigured()) {
                    status = TrueCacheUtil.validateDataguard(dbConfigToolSettings);
                } else {
                    ignoredJob = true;
                    logger.log(Level.INFO, "Not DG database");
                }
                break;
            }
            case VALIDATE_DB_VERSION: {
                status = TrueCacheUtil.validateDBVersion();
                break;
            }
            case VALIDATE_TRUE_CACHE_INSTANCE: {
                status = TrueCacheUtil.validateTrueCacheInstance(dbConfigToolSettings);
                break;
            }
            // A null PDB list makes the check IGNORED. When a list exists, the current PDB's name
            // decides the outcome: a non-empty name runs validatePDB, while a null or empty name
            // skips validation and the job ends SUCCEEDED.
            case VALIDATE_PDB: {
                List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                if (null != pdbSettingsList) {
                    PDBSettings pdbSettings =
                        PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                    String pdbName = pdbSettings.getPdbName();
                    if (pdbName != null && !pdbName.isEmpty()) {
                        status = TrueCacheUtil.validatePDB(dbConfigToolSettings);
                    }
                } else {
                    ignoredJob = true;
                    logger.log(Level.INFO, "PDB is not specified");
                }
                break;
            }
            // Both service checks call validateServiceExistance with the same DBSettings; the
            // primary service name is passed with true, and the true cache service name below it
            // with false.
            case VALIDATE_PRIMARY_DB_SERVICE: {
                String serviceName = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings()
                    .getServiceName();
                status = TrueCacheUtil.validateServiceExistance(serviceName, dbSettings, true);
                break;
            }
            case VALIDATE_TRUE_CACHE_DB_SERVICE: {
                String treCacheServiceName = dbConfigToolSettings.getDbConfigSettings()
                    .getTrueCacheSettings().getTrueCacheServiceName();
                status = TrueCacheUtil.validateServiceExistance(treCacheServiceName, dbSettings, false);
                break;
            }
            case VALIDATE_TRUE_CACHE_INSTANCE_CONNECTION: {
                status = TrueCacheUtil.validateTrueCacheInstanceConnection(dbConfigToolSettings);
                break;
            }
            case VALIDATE_TRUE_CACHE_INSTANCE_OPEN_MODE: {
                status = TrueCacheUtil.validateTrueCacheInstanceOpenMode(dbConfigToolSettings);
                break;
            }
            default:
                break;
            }
        } else {
            // An unknown job id sets status to false, so the job ends FAILED.
            logger.severe(jobName + " doesn't exist");
            status = false;
        }
        // IGNORED wins first; otherwise SUCCEEDED or FAILED follows from status, so an ignored
        // check never reports failure.
        if (ignoredJob) {
            this.setStatus(Status.IGNORED);
        } else {
            if (status) {
                this.setStatus(Status.SUCCEEDED);
            } else {
                this.setStatus(Status.FAILED);
            }
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * (VALIDATE_TRUE_CACHE_INSTANCE_CONNECTION,
     * VALIDATE_DATAGUARD, VALIDATE_DB_VERSION,
     * VALIDATE_TRUE_CACHE_INSTANCE , VALIDATE_PDB,
     * VALIDATE_PRIMARY_DB_SERVICE,
     * VALIDATE_TRUE_CACHE_DB_SERVICE ,
     * VALIDATE_TRUE_CACHE_INSTANCE_OPEN_MODE
     */
    public enum CleanupTCInstanceServicePrechecksChildJob {
        VALIDATE_TRUE_CACHE_INSTANCE_CONNECTION, VALIDATE_DATAGUARD, VALIDATE_DB_VERSION,
        VALIDATE_TRUE_CACHE_INSTANCE, VALIDATE_PDB, VALIDATE_PRIMARY_DB_SERVICE,
        VALIDATE_TRUE_CACHE_DB_SERVICE, VALIDATE_TRUE_CACHE_INSTANCE_OPEN_MODE;
        /**
         * Upper-cases the job id and resolves it with valueOf. A name that matches no constant is
         * caught, logged and returned as null.
         */
        public static CleanupTCInstanceServicePrechecksChildJob parse(String job) {
            CleanupTCInstanceServicePrechecksChildJob prechecksChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    prechecksChildJob = CleanupTCInstanceServicePrechecksChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO,
                               "Job " + jobName +
                                   " definition not found at CleanupTCInstanceServicePrechecksChildJob.");
                }
            }
            return prechecksChildJob;
        }
    }
}
