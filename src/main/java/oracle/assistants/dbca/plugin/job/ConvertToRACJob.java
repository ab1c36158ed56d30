/*
 * Performs one step of turning a single-instance database into a RAC or RAC One Node database,
 * choosing the step from the id of the job the framework is running. execImpl parses that id into
 * a ConvertToRACChildJob, rebuilds a DBInfo connection from the source database named in the
 * shared DBSettings, runs the matching private method and records its Status with setStatus. Steps
 * share state through the setup bean: runCatclustSQL repoints the source database to the first new
 * instance, so later steps connect there. canRunJob lets the framework skip steps that do not fit
 * the configured database type.
 */
package oracle.assistants.dbca.plugin.job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.ConvertToRACHelper;
import oracle.assistants.dbca.util.DBUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSNeedForceException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class ConvertToRACJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>{

	private static Logger logger=Logger.getLogger(ConvertToRACJob.class.getName());
	
	public ConvertToRACJob(JobContext jobContext, JobStatus jobStatus, String description) {
		super(jobContext, jobStatus, description);
	}
	
	/**
	 * Re-runs the whole job by calling call() again on this same object, so the child step is
	 * chosen again from the current job id.
	 */
	public void retry() throws Exception{
		call();
	}
	
	@Override
	public Boolean execImpl() throws Exception{
		JobContext jobContext=getJobContext();
		Job job  = jobContext.getCurrentJob();
		// The job id text decides the step, for example an id containing recreate_spfile selects
		// RECREATE_SPFILE after parse upper-cases it.
		String jobName=job.getId().toString();
		
		DBConfigToolSettings dbConfigToolSettings=getSetupBean();
		// Missing settings are reported as FAILED rather than thrown, so the framework sees a
		// failed step instead of an exception.
		if(dbConfigToolSettings==null || dbConfigToolSettings.getDbConfigSettings()==null || dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()==null){
			logger.log(Level.SEVERE, "ConvertToRACJob::Setup bean dbConfigSettings or configPreferenceSettings is null");
			setStatus(Status.FAILED);
			return true;
		}
		
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		// The connection targets dbSettings.getSourceDB() at the moment this job runs, which after
		// RUN_CATCLUST_SQL is the first new instance name.
		DBInfo dbInfo = ConvertToRACHelper.getDbInfoObject(dbSettings, dbSettings.getSourceDB());
		
		ConvertToRACChildJob convertToRACChildJob = ConvertToRACChildJob.parse(jobName);
	    // Defaults to SUCCEEDED, which every branch below overwrites with the step's own result.
	    Status jobStatus=Status.SUCCEEDED;
	    logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
	    
		if(convertToRACChildJob != null) {
			switch(convertToRACChildJob) {
				case RECREATE_CONTROL_FILES:
					jobStatus = recreateControlFiles(dbConfigToolSettings, dbInfo);
					break;
				case SET_SYSTEM_PARAMETERS:
					jobStatus = setSystemParameters(dbConfigToolSettings, dbInfo);
					break;
				case RECREATE_SPFILE:
					jobStatus = recreateSpfile(dbConfigToolSettings, dbInfo);
					break;
				case CREATE_UNDO_TABLESPACE:
					jobStatus = createUndoTableSpace(dbConfigToolSettings, dbInfo);
					break;
				case CREATE_REDO_THREADS:
					jobStatus = createRedoThreads(dbConfigToolSettings, dbInfo);
					break;
				case RUN_CATCLUST_SQL:
					jobStatus = runCatclustSQL(dbConfigToolSettings);
					break;
				case CONVERT_TO_RACONE_DATABASE:
					jobStatus = convertToRACONEDatabase(dbConfigToolSettings);
					break;
				case CONVERT_TO_RAC_DATABASE:
					jobStatus = convertToRACDatabase(dbConfigToolSettings, dbInfo);
					break;	
			}
		}
		else {
			// An id that contains none of the constant names ends here and the step is marked
			// FAILED.
			logger.severe("ConvertToRACJob::" + jobName + " doesn't exist");
			jobStatus = Status.FAILED;
		}
		
		setStatus(jobStatus);
		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
		return true;
	}
	
	/**
	 * One constant per step of the conversion; each constant name must appear in the job id for
	 * execImpl to select it.
	 */
	public enum ConvertToRACChildJob
	{ 
		RECREATE_CONTROL_FILES,
		SET_SYSTEM_PARAMETERS,
		RECREATE_SPFILE,
		CREATE_UNDO_TABLESPACE,
		CREATE_REDO_THREADS,
		RUN_CATCLUST_SQL,
		CONVERT_TO_RACONE_DATABASE,
		CONVERT_TO_RAC_DATABASE;
		
		/**
		 * Upper-cases the id and returns the first constant, in declaration order, whose name is a
		 * substring of it, so extra text around the name is allowed; an id matching none gives
		 * null. CONVERT_TO_RACONE_DATABASE does not contain CONVERT_TO_RAC_DATABASE, so the two
		 * never match each other.
		 */
		public static ConvertToRACChildJob parse(String job) {
			String jobName = job.toUpperCase();
			if(jobName != null) {
				for(ConvertToRACChildJob childJob : values()){
					if (jobName.contains(childJob.name()))
							return childJob;
				}
			}
			return null;
		}
	}
	
	/**
	 * Builds a CREATE CONTROLFILE statement from the live database, then restarts it in NOMOUNT
	 * and runs the statement. The queries must run before the shutdown because their views
	 * cannot be read once the database is down.
	 */
	private Status recreateControlFiles(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {
		Status status=Status.SUCCEEDED;
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		StringBuilder createControlFileQuery = new StringBuilder();
		// Get NLS character set from query
		String[] NLSCharacterSetQueryResult = dbInfo.executeQuery("select VALUE from nls_database_parameters where PARAMETER = 'NLS_CHARACTERSET'");
		logger.log(Level.INFO, "NLS Character Set Query: "+NLSCharacterSetQueryResult[0]);

		//Create Control File Query
		String[] logModeQueryResult = dbInfo.executeQuery("select log_mode from v$database");
		// Any log mode other than ARCHIVELOG, compared after trimming and ignoring case, is
		// written as NOARCHIVELOG in the statement.
		String logMode = "ARCHIVELOG".equalsIgnoreCase(logModeQueryResult[0].trim()) ? "ARCHIVELOG" : "NOARCHIVELOG";
		logger.log(Level.INFO, "Log Mode: "+logMode);
		createControlFileQuery.append("CREATE CONTROLFILE REUSE DATABASE \"" + dbSettings.getSourceDB() + "\" NORESETLOGS " + logMode + " ");
		// The limits are fixed values written into the statement, not read from the running
		// database.
		createControlFileQuery.append("MAXLOGFILES 32 ");
		createControlFileQuery.append("MAXLOGMEMBERS 2 ");
		createControlFileQuery.append("MAXDATAFILES 32 ");
		createControlFileQuery.append("MAXINSTANCES 32 ");
		createControlFileQuery.append("MAXLOGHISTORY 449 ");
		createControlFileQuery.append("LOGFILE ");
		
		// Logfile ADD
		// Save the result in the String[] logGroupNumbers
		String[] logGroupNumbers = dbInfo.executeQuery("select distinct group# from v$logfile order by group#");
		// Each group keeps its number and lists all of its members. For example, group 1 with
		// members a and b gives GROUP 1 ('a', 'b').
		for (int i = 0; i < logGroupNumbers.length; i++) {
			
			String[] groupMembers = dbInfo.executeQuery("select member from v$logfile where group# = ? order by member", logGroupNumbers[i].trim());
			createControlFileQuery.append("GROUP " + logGroupNumbers[i].trim() + " (");
			for (int j = 0; j < groupMembers.length; j++) {
				createControlFileQuery.append("'" + groupMembers[j] + "'");
				if (j + 1 < groupMembers.length) {
					createControlFileQuery.append(", ");
				}
				logger.log(Level.INFO, "File: "+groupMembers[j]);
			}
			createControlFileQuery.append(")");
			
			if (i + 1 < logGroupNumbers.length) {
				createControlFileQuery.append(", ");
			}
			logger.log(Level.INFO, "Group: "+logGroupNumbers[i]);
		}
	
		// Datafiles
		createControlFileQuery.append(" DATAFILE ");
		
		// Save the result in the String[] datafileNames
		String[] datafileNames = dbInfo.executeQuery("SELECT name FROM v$datafile");
		for (int i = 0; i < datafileNames.length; i++) {
			
			createControlFileQuery.append("'" + datafileNames[i] + "'");
			
			if (i + 1 < datafileNames.length) {
				createControlFileQuery.append(", ");
			}
			logger.log(Level.INFO, "File: "+datafileNames[i]);
		}
		
		// Character Set and end of command
		createControlFileQuery.append(" CHARACTER SET " + NLSCharacterSetQueryResult[0] + "; ");
		
		// Shutdown immediate the database
		dbInfo.executeQuery("shutdown immediate");
		logger.log(Level.INFO, "Database shutdown completed");
				
		// Startup nomount the database
		dbInfo.executeQuery("startup nomount");
		logger.log(Level.INFO, "Database Startup nomount completed");
				
		// This is written with scope=spfile, so it takes effect only at the next startup, not in
		// the nomount instance now running.
		String setClstrDbParamQuery = String.format("alter system set cluster_database=%s scope=spfile","false");
		dbInfo.executeQuery(setClstrDbParamQuery);
		logger.log(Level.INFO, "Cluster Database parameter query: \n "+setClstrDbParamQuery);
				
		// Run the create controlfile command
		dbInfo.executeQuery(createControlFileQuery.toString());
		logger.log(Level.INFO, "CREATE CONTROL FILE QUERY " + createControlFileQuery.toString());
		
		return status;
	}
	
	/**
	 * Turns on cluster_database and gives each new instance its number in the spfile. The two
	 * arrays are paired by index, for example numbers [1, 2] with names [a, b] give
	 * instance_number=1 for sid 'a' and instance_number=2 for sid 'b', so the names array must be
	 * at least as long as the numbers array.
	 */
	private Status setSystemParameters(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {
		Status status=Status.SUCCEEDED;
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
		int[] instanceNumbers = racConfigSettings.getInstanceNumbers();
		String[] instanceNames = racConfigSettings.getInstanceNames();
		logger.log(Level.INFO, "Instance Numbers "+Arrays.toString(instanceNumbers));
		logger.log(Level.INFO, "Instance Names "+Arrays.toString(instanceNames));
		// Only the first name is checked; a null or empty first name throws
		// CONVERT_TO_RAC_MISSING_INSTANCES_ERR before any parameter is changed.
		if (instanceNames[0] != null && !instanceNames[0].isEmpty()){
			String setClstrDbParamQuery = String.format("alter system set cluster_database=%s scope=spfile","true");
			dbInfo.executeQuery(setClstrDbParamQuery);
			logger.log(Level.INFO, "Cluster Database parameter query: \n "+setClstrDbParamQuery);
			for (int i=0;i<instanceNumbers.length;i++){
				String setInstance = "alter system set instance_number="+instanceNumbers[i]+" scope=spfile sid='"+instanceNames[i]+"';";
				logger.log(Level.INFO, "set instance: "+setInstance);	
				dbInfo.executeQuery(setInstance);
			}
		} else {
			logger.log(Level.SEVERE, "Error: New Instances names were not defined correctly");
			throw new AssistantException(DBCAErrorCode.CONVERT_TO_RAC_MISSING_INSTANCES_ERR);
		}
		
		return status;
	}
	
	/**
	 * Copies the current spfile to a pfile and builds a new spfile for the first new instance from
	 * it, both while the database is down, then starts the database through a connection for that
	 * first instance.
	 */
	private Status recreateSpfile(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {
		Status status = Status.SUCCEEDED;
		logger.log(Level.INFO, "Starting recreate spfile job");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
		String[] instanceNames = racConfigSettings.getInstanceNames();
		
		// The spfile location must be read while the database is still up, because the shutdown
		// follows immediately.
		String spfileLocation = dbInfo.getSpfileLocation();
		logger.log(Level.INFO, "Spfile location: "+spfileLocation);
		
		dbInfo.executeQuery("shutdown immediate");
		logger.log(Level.INFO, "Database shutdown immediate completed");

		String newPfileLocation = ConvertToRACHelper.getPfileLocation(dbSettings);
		String createPfileQuery = String.format("create pfile='%s' from spfile='%s';",newPfileLocation,spfileLocation);
		dbInfo.executeQuery(createPfileQuery);
		logger.log(Level.INFO, "Pfile created: "+newPfileLocation);
		
		String newSpfileLocation = ConvertToRACHelper.getNewSpfileLocation(dbSettings, instanceNames[0]);
		String createSpfileQuery = String.format("create spfile='%s' from pfile='%s'",newSpfileLocation,newPfileLocation);
		dbInfo.executeQuery(createSpfileQuery);
		logger.log(Level.INFO, "Spfile created: "+newSpfileLocation);
		
		// Rebinds only the local variable, so the startup below runs as the first new instance;
		// the caller's DBInfo is unchanged.
		dbInfo = ConvertToRACHelper.getDbInfoObject(dbSettings, instanceNames[0]);
		
		dbInfo.executeQuery("startup");
		logger.log(Level.INFO, "Database startup completed");
		
		return status;
	}
	
	/**
	 * Undo tablespaces are processed only when more than one RAC node is listed; with one node the
	 * step reports IGNORED and changes nothing.
	 */
	private Status createUndoTableSpace(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {
		Status status=Status.SUCCEEDED;
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		RACDBSettings racDBSettings=dbSettings.getRacDBSettings();
		List<String> racNodeList = racDBSettings.getRacNodesList();
		if(racNodeList.size() > 1){
			try {
				RACConfigHelper.processUndoTablespacesForDuplicate(dbConfigToolSettings,dbInfo);
			} catch (StepExecutionException e) {
				logger.log(Level.SEVERE, "Error processing UndoTablespaces: "+e.getMessage());
				throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_PROCESS_UNDOTABLESPACE_ERR);
			}
		} else {
			logger.log(Level.INFO, "Only one instance detected, skiping create undo tablespace");
			return Status.IGNORED;
		}
		return status;
	}
	
	private Status createRedoThreads(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {
		// The returned status is IGNORED whenever the helper returns normally; canRunJob also
		// skips this step in every case.
		Status status=Status.IGNORED;
		logger.log(Level.INFO, "Processing Redo Logs for Convert To RAC");
		RACConfigHelper.processRedologsForConvertToRAC(dbConfigToolSettings, dbInfo);
		return status;
	}
	
	/**
	 * Runs the cluster catalog script against the first new instance and then shuts that instance
	 * down. It changes the shared DBSettings source database to that instance, which every later
	 * step inherits through execImpl.
	 */
	private Status runCatclustSQL(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
		Status status=Status.SUCCEEDED;
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
		String[] instanceNames = racConfigSettings.getInstanceNames();
		DBInfo dbInfo = null;
		if (instanceNames[0] != null && !instanceNames[0].isEmpty()){
			dbInfo = ConvertToRACHelper.getDbInfoObject(dbSettings, instanceNames[0]);
			List<String> skipPDBs = new ArrayList<String>();
			//Point source db to the first new instance
			dbSettings.setSourceDB(instanceNames[0]);
			logger.log(Level.INFO, "new sourceDB in dbSettings to run catClust"+dbSettings.getSourceDB());
			
			String catClustScript = ConvertToRACHelper.getCatClustLocation(dbSettings);
			// The skip list is empty, so no pluggable database is excluded from the script run.
			DBUtil.runSQLScript(dbSettings, catClustScript, skipPDBs);
			logger.log(Level.INFO, "Running script: "+catClustScript);
			
			dbInfo.executeQuery("shutdown immediate");
			logger.log(Level.INFO, "Database shutdown immediate completed");
		} else {
			logger.log(Level.SEVERE, "Error: New Instances names were not defined correctly");
			throw new AssistantException(DBCAErrorCode.CONVERT_TO_RAC_MISSING_INSTANCES_ERR);
		}
		
		return status;
	}
	
	/**
	 * Looks up the single-instance database registered under the SID, converts it with the source
	 * database name as the instance name, then creates the RAC One Node service. A missing
	 * database maps to CONVERT_TO_RAC_SI_DB_DOESNT_EXIST_ERR with the SID, and module or
	 * already-exists failures map to CONVERT_TO_RAC_SI_OPERATION_FAILED_ERR with the exception
	 * message.
	 */
	private Status convertToRACONEDatabase(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
		Status status=Status.SUCCEEDED;
		logger.log(Level.INFO, "Convert to RACONE database started");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		String sid = dbSettings.getSid();
		logger.log(Level.INFO, "Database SID: "+sid);
		try {
			DatabaseFactory df = DatabaseFactory.getInstance();
			DatabaseOptionalArgs dbArgs = new DatabaseOptionalArgs();
			dbArgs.setInstanceName(dbSettings.getSourceDB());
			SingleInstanceDatabase singleDB = df.getSingleInstanceDatabase(sid);
			df.convertDatabase(singleDB, dbArgs);
			logger.log(Level.INFO, "Single Instance Database succesfully converted");
			RACConfigHelper.createRacOneNodeService(dbSettings, new HADatabaseUtils(dbSettings.getDBUniqueName()));
		} catch (SoftwareModuleException | AlreadyExistsException e) {
			logger.log(Level.SEVERE, "Error converting database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_SI_OPERATION_FAILED_ERR, e.getMessage());
		} catch (NotExistsException e) {
			logger.log(Level.SEVERE, "Error converting database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_SI_DB_DOESNT_EXIST_ERR, sid);
		}
		
		return status;
	}
	
	/**
	 * Enables the database for high availability, then adds each new instance on the node at the
	 * same index, so the node list needs at least as many entries as there are instance names.
	 * Every failure type is rethrown with CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR and
	 * the exception message.
	 */
	private Status convertToRACDatabase(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {		
		Status status=Status.SUCCEEDED;
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings     dbSettings     = dbConfigSettings.getDbSettings();
		RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
		String[] instanceNames = racConfigSettings.getInstanceNames();
		List<String> nodes = racConfigSettings.getRacNodesList();
		String dbUniqueName = dbSettings.getDBUniqueName();
		try {
			HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbUniqueName);
			haDatabaseUtils.enable();
			for (int i=0; i< instanceNames.length; i++){
				// The false argument is passed to addInstance for every instance, for example
				// names [a, b] and nodes [n1, n2] add a on n1 and b on n2.
				haDatabaseUtils.addInstance(instanceNames[i], nodes.get(i), false);
			}
		} catch (SoftwareModuleException e) {
			logger.log(Level.SEVERE, "Error adding instance database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR, e.getMessage());
		} catch (CRSNeedForceException e) {
			logger.log(Level.SEVERE, "Error adding instance database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR, e.getMessage());
		} catch (ServerException e) {
			logger.log(Level.SEVERE, "Error adding instance database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR, e.getMessage());
		} catch (NotExistsException e) {
			logger.log(Level.SEVERE, "Error adding instance database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR, e.getMessage());
		} catch (AlreadyExistsException e) {
			logger.log(Level.SEVERE, "Error adding instance database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR, e.getMessage());
		} catch (NodeException e) {
			logger.log(Level.SEVERE, "Error adding instance database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR, e.getMessage());
		} catch (AlreadyEnabledException e) {
			logger.log(Level.SEVERE, "Error adding instance database: "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_OPERATION_MULTIPLE_NODE_FAILED_ERR, e.getMessage());
		}
		return status;
	}
	
	/**
	 * Decides whether the current child job should run, based on the type of database.
	 */
	public boolean canRunJob(){
		// If the setup bean cannot be read the job is allowed to run, and the type checks below
		// are skipped while dbConfigToolSettings stays null.
		DBConfigToolSettings dbConfigToolSettings = null;
		try{
			dbConfigToolSettings = getSetupBean();
		}
		catch(Exception ex){
			logger.log(Level.WARNING, "Failed to initialize setupBean.");
			return true;
		}
		
		/**
		 * Get current job id
		 */
		Job job = this;
		// Unlike execImpl, this uses this job's own id and lower-cases both sides for the
		// substring match.
		String jobName = job.getId().toString();
		/**
		 * Skip main job in case of RACONE database
		 */
		if (jobName.toLowerCase().contains(ConvertToRACChildJob.CONVERT_TO_RAC_DATABASE.toString().toLowerCase()) && 
				(dbConfigToolSettings != null)){
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			DBSettings dbSettings =  dbConfigSettings.getDbSettings();
			// A null database type never skips a step; only an exact RACONENODE or RAC type does.
			if(null!=dbSettings.getDbConfigType() && dbSettings.getDbConfigType()==DBConfigType.RACONENODE){
				return false;
			}
		}
		/**
		 * Skip RACONE job in case of RAC database
		 */
		if (jobName.toLowerCase().contains(ConvertToRACChildJob.CONVERT_TO_RACONE_DATABASE.toString().toLowerCase()) && 
				(dbConfigToolSettings != null)){
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			DBSettings dbSettings =  dbConfigSettings.getDbSettings();
			if(null!=dbSettings.getDbConfigType() && dbSettings.getDbConfigType()==DBConfigType.RAC){
				return false;
			}
		}
		/**
		 * Skip Redo threads job for everything
		 */
		if (jobName.toLowerCase().contains(ConvertToRACChildJob.CREATE_REDO_THREADS.toString().toLowerCase())){
			return false;
		}
		return true;
	}

}
