/*
 * Deletes the files under the configured CDB snapshot location using the ExaScale utilities, as
 * one step of a data-driven job. execImpl reads the setup bean and gets the Oracle home and the
 * snapshot location from the nested settings. It then issues one pattern-based delete and logs
 * start and end markers around the work. A delete failure is rethrown under a DBCA error code that
 * names the location, and retry simply runs the whole job again.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class DeleteCDBSnapshotJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private final static Logger logger = Logger.getLogger(DeleteCDBSnapshotJob.class.getName());
    public DeleteCDBSnapshotJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Goes through call again, so the same delete pattern is sent from the start; no partial
     * progress is kept between attempts.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // Fixed at SUCCEEDED, because a failed delete leaves through the thrown exception before
        // setStatus is reached.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
        final String exascaleWalletLoc = null;
        // The utilities are obtained for the database's Oracle home with no wallet location.
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(dbSettings.getOracleHome(), exascaleWalletLoc);

        logger.log(Level.INFO, "CDB Snapshot location to delete: " + snapshotCloneSettings.getCDBSnapshotLocation());
        try {
            // Builds the pattern from the location, the platform separator and "%"; for example
            // "/snap/cdb1" becomes "/snap/cdb1/%" on Unix.
            exaScaleUtils.deleteFiles(snapshotCloneSettings.getCDBSnapshotLocation() + File.separator + "%");
        } catch (AssistantException ae) {
            logger.log (Level.SEVERE, "Failed to delete the snapshot files " + ae.getMessage(), ae);
            // Keeps the original exception as the cause and passes the location as the message
            // argument, so the reported error names the path that failed.
            throw new AssistantException(ae,
                    DBCAErrorCode.FAILED_TO_DELETE_CDB_SNAPSHOT_ERR,
                    new Object[] { snapshotCloneSettings.getCDBSnapshotLocation() } );
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        setStatus(jobStatus);
        return true;
    }
}
