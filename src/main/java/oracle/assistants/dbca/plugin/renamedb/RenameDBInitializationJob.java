/*
 * Runs the two setup steps of the rename flow, selected by the current job id.
 * INITIALIZE_VARIABLES maps the setup bean through RenameDatabaseBeanMapper and then sets the mode
 * of the shared Host. CREATE_DIRECTORIES has PrepareStep create the new directories for the
 * renamed database. An id that matches neither constant is logged and marked IGNORED, and each run
 * that finishes returns true.
 */
package oracle.assistants.dbca.plugin.renamedb;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.BeanMapper;
import oracle.assistants.dbca.driver.RenameDatabaseBeanMapper;
import oracle.assistants.dbca.driver.backend.steps.PrepareStep;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;

public class RenameDBInitializationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
	// Initialize the logger
	private static Logger logger = Logger.getLogger(RenameDBInitializationJob.class.getName());

	public RenameDBInitializationJob(JobContext aJobContext, JobStatus jobstatus, String taskID)
	{
		super(aJobContext, jobstatus, taskID);
	}

	/**
	 * Reruns the job through call(); all inputs are read again from the setup bean.
	 */
	public void retry() throws Exception
	{

		call();
	}

	public Boolean execImpl() throws Exception
	{
		// The same bean feeds both child jobs, so mapping in INITIALIZE_VARIABLES changes the
		// settings that later jobs read.
		DBConfigToolSettings dbConfigToolSettings = getSetupBean();
		JobContext jobContext = getJobContext();
		Job currentJob = jobContext.getCurrentJob();
		String jobName = currentJob.getId().toString();
		RenameDBInitializationChildJob renameDBInitializationChildJob = RenameDBInitializationChildJob.parse(jobName);
		Status status = Status.SUCCEEDED;

		logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));

		if (renameDBInitializationChildJob != null)
		{
			logger.log(Level.INFO, "Processing job : " + jobName);
		 
			switch (renameDBInitializationChildJob)
			{
				case INITIALIZE_VARIABLES:
				{
					BeanMapper beanMapper = new RenameDatabaseBeanMapper();
					// Mapping runs before the host mode is changed, so the Host is switched only
					// after the bean has been filled in.
					beanMapper.mapBeans(dbConfigToolSettings);
		
					Host host = Host.getInstance();
					// Switch the backend host into rename mode
					host.setCurrentMode(8388608);
					break;
				}
				case CREATE_DIRECTORIES:
				{
					status = createDirectories(dbConfigToolSettings);
					break;
				}
				// Both constants have cases, so only a constant added without a case reaches here.
				default:
				{
					logger.log(Level.INFO, jobName + " does not exist.");
					status = Status.IGNORED;
				}
			}
		}

		else
		{
			logger.log(Level.INFO, jobName + " does not exist.");
			status = Status.IGNORED;
		}

		setStatus(status);
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
		return true;
	}

	/**
	 * Returns SUCCEEDED whenever PrepareStep returns; a failure arrives as an AssistantException
	 * instead of as a status.
	 */
	private Status createDirectories(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
	{
		logger.log(Level.INFO, "Creating directories for rename/createCDBSnapshotClone DB.");
		PrepareStep prepareStep = new PrepareStep();
		prepareStep.createNewDirsForRenameDB(dbConfigToolSettings);
		return Status.SUCCEEDED;
	}


	public enum RenameDBInitializationChildJob
	{
		INITIALIZE_VARIABLES,
		CREATE_DIRECTORIES;

		public static RenameDBInitializationChildJob parse(String job)
		{
			RenameDBInitializationChildJob initializationChildJob = null;
			// Upper-casing lets "create_directories" resolve to CREATE_DIRECTORIES; an unknown
			// name makes valueOf throw, which is logged, and null is returned.
			String jobName = job.toUpperCase();

            if (jobName != null)
            {
                try
                {
					initializationChildJob = Enum.valueOf(RenameDBInitializationChildJob.class, jobName);
                }
                catch (Exception e)
                {
                	logger.log(Level.INFO, "Job " + jobName + " definition not found at RenameDBInitializationChildJob.");
				}
			}

			return initializationChildJob;
		}
	}
}
