/*
 * Creates a TDE SEPS wallet for the target database as a job step, and deletes the wallet's
 * directory on revert. canRunJob allows the step only when TDE configuration is TRUE and the TDE
 * settings ask for a SEPS wallet. execImpl builds a SYS DBInfo with getDBInfo and hands it, with
 * the DB settings, to TDEHelper; the status that call returns becomes the job status. revert
 * removes the tde_seps directory under the wallet root.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class CreateTDESEPSWalletJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    private static Logger logger = Logger.getLogger(CreateTDESEPSWalletJob.class.getName());

    public CreateTDESEPSWalletJob(JobContext jobContext, JobStatus jobStatus, String description)
    {
        super(jobContext, jobStatus, description);
    }

    public void retry() throws Exception
    {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception
    {
        // FAILED is only the starting value; it is replaced by the helper's result, and an
        // exception from the helper propagates before any status is set.
        Status jobStatus = Status.FAILED;
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        logger.log(Level.INFO, String.format( "\n---------- START OF JOB %s ----------\n",jobName));

        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        jobStatus = TDEHelper.createTDESEPSWallet(dbSettings, getDBInfo(dbConfigToolSettings));

        setStatus(jobStatus);
        logger.log(Level.INFO, String.format( "\n---------- END OF JOB %s ----------\n",jobName));
        // Returns true for any status; the outcome is carried by setStatus.
        return true;
    }


    public boolean revert() throws Exception
    {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        Status jobStatus = Status.FAILED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        jobStatus = deleteTDESEPSWallet(dbConfigToolSettings);

        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * Builds the path as wallet root plus separator plus "tde_seps"; for example, a root of
     * /u01/wallet gives /u01/wallet/tde_seps. A null or empty root deletes nothing, and either way
     * the result is SUCCEEDED, because the deletion outcome is not checked.
     */
    private Status deleteTDESEPSWallet(DBConfigToolSettings dbConfigToolSettings)
    {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty()) {
            String tdeSEPSWalletLocation = dbSettings.getTdeWalletRoot() + File.separator + "tde_seps";
            //Delete tde seps directory.
            DBStorageLocationHelper.deleteFile(tdeSEPSWalletLocation);
        }

        return Status.SUCCEEDED;
    }

    /**
     * isConfigureTDE is compared with the TRUE constant, so FALSE or null both stop the job. An
     * exception while reading the settings, such as missing TDE config settings, also returns
     * false.
     */
    public boolean canRunJob()
    {
        try {
            DBConfigToolSettings dbConfigToolSettings = getSetupBean();
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

            if (dbSettings.isConfigureTDE() != BooleanType.TRUE
                    || !dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings().isCreateTDESepsWallet()) {
                return false;
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }
        return true;
    }

    /**
     * On RAC this connects to the first instance name; otherwise it uses the SID, both as SYS with
     * the SYS password. Example: instance names {"db1", "db2"} give "db1". A null config type is
     * not SI, so it takes the RAC branch.
     */
    private DBInfo getDBInfo(DBConfigToolSettings dbConfigToolSettings)
    {
        DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        String sysUserPassword = targetDBSettings.getPassword(PasswordType.SYS_PASSWORD);
        boolean isTargetRAC = (targetDBSettings.getDbConfigType() != DBConfigType.SI);
        String dbName = isTargetRAC ? targetDBSettings.getRacDBSettings().getInstanceNames()[0]
                : targetDBSettings.getSid();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, "SYS", sysUserPassword);
        List<String> propertyNames = new Vector<>();
        return dbInfo;
    }
}
