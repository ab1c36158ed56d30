/*
 * Runs one step of a database-rename flow, picked from the id of the current job in the job
 * context: creating the password file, building the initial RAC or SIHA configuration, writing a
 * parameter file, or starting the instance in NOMOUNT from that file. execImpl turns the job id
 * into an enum constant through parse, sends it to a helper, records the helper's status with
 * setStatus and returns true. Ids that match no constant are logged and marked IGNORED. The static
 * pFileForRenameDB path is rebuilt on each execImpl call and shared between the pfile step and the
 * startup step, so the startup step reads the file the pfile step wrote.
 */
package oracle.assistants.dbca.plugin.renamedb;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.steps.AuxilaryInstanceStep;
import oracle.assistants.dbca.driver.backend.util.RenameDatabaseHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class DatabaseInstanceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{

    private static Logger logger = Logger.getLogger(DatabaseInstanceJob.class.getName());
    /**
     * Static, so every instance shares it; null until execImpl first runs, then the working
     * directory plus "pfile", the DB unique name and ".ora", e.g. unique name orcl gives
     * <workdir>/pfileorcl.ora.
     */
    protected static String pFileForRenameDB = null;

    /**
     * Constant names are the job ids this class handles, matched without regard to case.
     */
    public static enum DatabaseInstanceChildJob
    {
        CREATE_PASSWORD_FILE,
        CREATE_INITIAL_RAC_OR_SIHA_CONFIGURATION,
        CREATE_PFILE_FOR_KEYSTORE_CREATION,
        DATABASE_INSTANCE_STARTUP;

        public static DatabaseInstanceChildJob parse(String job)
        {
            DatabaseInstanceChildJob dbInstanceChildJob = null;
            // Upper-casing lets an id such as create_password_file match CREATE_PASSWORD_FILE.
            String jobName = job.toUpperCase();

            if(jobName != null)
            {
                try
                {
                    // valueOf throws for a name with no constant; the catch turns that into a null
                    // result, which execImpl treats as IGNORED.
                    dbInstanceChildJob = valueOf(jobName);
                }
                catch(Exception e)
                {
                    logger.log(Level.INFO,"Job " + jobName +" definition not found at DatabaseInstanceChildJob.");
                }
            }

            return dbInstanceChildJob ;
        }
    }

    public DatabaseInstanceJob( JobContext jobContext, JobStatus jobStatus, String description)
    {
        super(jobContext, jobStatus, description);
    }

    @Override
    public void retry() throws Exception
    {
        // A retry reruns the whole job through call(); nothing is reset first.
        call();
    }

    @Override
    public Boolean execImpl() throws Exception
    {
        DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
        JobContext jobContext = this.getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        DatabaseInstanceChildJob dbInstanceChildJob = DatabaseInstanceChildJob.parse(jobName);
        // Stays SUCCEEDED for a branch that returns no status, such as the initial-configuration
        // step, unless that branch throws.
        Status jobStatus =  Status.SUCCEEDED;
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Rebuilt for every child job, not only the pfile one, so the startup step gets the same
        // path as long as the working directory and unique name are unchanged.
        pFileForRenameDB = ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory()
                + File.separator + "pfile" + dbSettings.getDBUniqueName() + ".ora";
        String sysPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        // Any config type other than SI is handled as RAC.
        boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
        // For RAC the first configured instance name is used, otherwise the SID; this is the name
        // DBInfo connects to.
        String newDBName = (isRAC ? dbSettings.getRacDBSettings().getInstanceNames()[0]: dbSettings.getSid());
        // Connects as SYS with the SYS password; it is built for every child job but only the
        // startup step uses it.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), newDBName, "SYS", sysPassword);

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

        if (dbInstanceChildJob != null)
        {
            logger.log(Level.INFO,"Processing job : "+jobName);
            AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();

            switch(dbInstanceChildJob)
            {
                case CREATE_PASSWORD_FILE:
                    jobStatus = createPasswordFile(dbConfigToolSettings);
                    break;
                case CREATE_INITIAL_RAC_OR_SIHA_CONFIGURATION:
                    auxInstanceStep.createInitialConfiguration(dbConfigToolSettings);
                    break;
                case CREATE_PFILE_FOR_KEYSTORE_CREATION:
                	jobStatus = createPfileForRenameDatabase(dbConfigSettings);
                	break;
                case DATABASE_INSTANCE_STARTUP:
                	jobStatus = startupDatabaseNomount(dbInfo, dbSettings);
                    break;
                default:
                    logger.log(Level.INFO, jobName+" does not exist.");
                    jobStatus = Status.IGNORED;
                    break;
            }
        }
        else
        {
            logger.log(Level.INFO, jobName+" does not exist.");
            jobStatus = Status.IGNORED;
        }
        // The outcome goes out only through setStatus or a thrown exception; the return value is
        // always true.
        setStatus(jobStatus);

        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    private Status createPasswordFile(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String sid = dbSettings.getSid();
        InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());
        // The path may still hold variables, which are replaced inside the try before use.
        String passwordFile = instanceEntryObj.getPasswordFile(sid);

        try
        {
            passwordFile = VariableCollectionUtil.getInstance().replaceVariables(passwordFile);
            logger.log(Level.INFO, "Creating password file");
            AuxilaryInstanceStep auxInstanceStep = new AuxilaryInstanceStep();
            String sysUserPassword = auxInstanceStep.getSysUserPassword(dbConfigToolSettings, true);
            CommonUtils.createPasswordFile(DBCAHome.getInstance(), passwordFile, sysUserPassword,
                    null, dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());
            logger.log(Level.INFO, "Password file creation is fine.");
        }
        catch(AssistantException | IOException e)
        {
            logger.log(Level.SEVERE, "Exception occurred while creating password file location",e);
            throw new AssistantException(DBCAErrorCode.FAILED_TO_CREATE_PASSWORD_FILE_ERR,
                    dbSettings.getDBName());
        }

        return Status.SUCCEEDED;
    }

    private Status createPfileForRenameDatabase(DBConfigSettings dbConfigSettings) throws AssistantException
    {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        try
        {
            // Writes the settings' init parameters to the shared pfile path that
            // startupDatabaseNomount later reads.
            RenameDatabaseHelper.getInstance().createPfileForRenameDB(dbConfigSettings, initParamCollection, pFileForRenameDB);
            logger.log(Level.INFO, "Init parameter file created:" + pFileForRenameDB);
        }
        catch (StepExecutionException e)
        {
            logger.log(Level.SEVERE, "Exception occured while creating pfile " + pFileForRenameDB);
            // Wraps the step failure so callers see a single exception type.
            throw new AssistantException(e);
        }
    	return Status.SUCCEEDED;
    }

    /**
     * Start the database instance with pfile.
     */
    public Status startupDatabaseNomount(DBInfo dbInfo, DBSettings dbSettings) throws AssistantException
    {
    	// The path goes inside single quotes, e.g. startup nomount
    	// pfile='<workdir>/pfileorcl.ora'.
    	String startupSQL = "startup nomount pfile='" + pFileForRenameDB +"'";
        logger.log(Level.INFO,"Executing : "+startupSQL);
        dbInfo.executeSql(startupSQL);
        return Status.SUCCEEDED;
    }
}
