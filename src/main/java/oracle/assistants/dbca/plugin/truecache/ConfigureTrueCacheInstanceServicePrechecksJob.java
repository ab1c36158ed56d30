/*
 * Runs one True Cache precheck, chosen by the current job id. execImpl reads the setup bean and
 * maps the id to a ConfigureTCInstanceServicePrechecksChildJob constant. It then hands that check
 * to TrueCacheUtil or to the local service check. Each check's boolean result becomes a job Status
 * through setStatus, and execImpl returns true in every branch that does not throw, so callers
 * read the outcome from the status rather than the return value. All prechecks are skipped as
 * IGNORED when the preference settings ask to ignore prerequisites.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.plugin.truecache.util.TrueCacheUtil;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class ConfigureTrueCacheInstanceServicePrechecksJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    private static Logger logger = Logger.getLogger(ConfigureTrueCacheInstanceServicePrechecksJob.class.getName());

    public ConfigureTrueCacheInstanceServicePrechecksJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    /**
     * Retrying re-runs the whole job through call(), so the same child check is parsed from the
     * job id and executed again.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        // The setup bean is read fresh on each run, so a retry sees any settings changed since the
        // last attempt.
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        // The job id text selects the check; for example an id of validate_pdb is upper-cased by
        // parse to VALIDATE_PDB.
        String jobName = job.getId().toString();
        
        // Both nested settings must be present because the ignore-prerequisites flag and the
        // database settings used below are read through them; otherwise the else branch marks the
        // job FAILED.
        if (dbConfigToolSettings.getDbConfigSettings() != null &&  
        		dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
        	
	        	if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isIgnorePreReqs()) {
	                logger.log(Level.INFO, "Ignore precheks is set. So skipping the job " + jobName);
	                setStatus(Status.IGNORED);
	                return true;
	        	}
        		
	         	ConfigureTCInstanceServicePrechecksChildJob prechecksChildJob = ConfigureTCInstanceServicePrechecksChildJob.parse(jobName);
	         	// status starts true, so a check that leaves it untouched ends as SUCCEEDED.
	         	// Examples are the default branch and a PDB with an empty name. When the final
	         	// Status is chosen, ignoredJob takes precedence over status.
	         	boolean status = true;
	         	boolean ignoredJob = false;
	         	logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
	         	if (prechecksChildJob != null)
	         	{
	         		logger.log(Level.INFO,"Processing job : " +jobName);
	         		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
	         		
	         		switch (prechecksChildJob)
	         		{
		         		case VALIDATE_DATAGUARD: 
		         		{
		         			// The Data Guard check runs only when Data Guard is configured;
		         			// otherwise the job is reported as IGNORED rather than passed.
		         			if(dbSettings.isDataguardConfigured()){
		         				status = TrueCacheUtil.validateDataguard(dbConfigToolSettings);
		         			} else {
		         				ignoredJob = true;
		         				logger.log(Level.INFO, "Not DG database");
		         			}
	         				break;
		         		}
		         			case VALIDATE_ARCHIVE_LOG_MODE:
		         			status = TrueCacheUtil.validateArchiveLogMode(dbConfigToolSettings);
				         			break;
		         			
		         			case VALIDATE_DB_VERSION:
		         				status = TrueCacheUtil.validateDBVersion();
					         			break;
		         			
		         			case VALIDATE_TRUE_CACHE_INSTANCE:
		         				status = TrueCacheUtil.validateTrueCacheInstance(dbConfigToolSettings);
					         			break;
					         			
		         			case VALIDATE_PDB:
		         			{
		         				List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		         				// With no PDB list the check is IGNORED. With a list whose current
		         				// PDB has a null or empty name, status stays true and the job
		         				// SUCCEEDS without validation.
		         				if(null != pdbSettingsList) {
			         				PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
			         				String pdbName = pdbSettings.getPdbName();
			             			if (pdbName != null && !pdbName.isEmpty()) {
			             				status = TrueCacheUtil.validatePDB(dbConfigToolSettings);
		         				} 
		                } else{
		                    	    ignoredJob = true;
		                    	    logger.log(Level.INFO, "PDB is not specified");
		                }
					         			break;
					         	}
		         			case VALIDATE_PRIMARY_DB_SERVICE:
		         			{
				         		String serviceName = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getServiceName();
		         				// The primary database service name comes from getServiceName on
		         				// the True Cache settings, unlike the True Cache service checked
		         				// below, which uses getTrueCacheServiceName.
		         				status = TrueCacheUtil.validateServiceExistance(serviceName, dbSettings, true);
					         			break;
					         	}
		         			case VALIDATE_TRUE_CACHE_DB_SERVICE:
		         				// This check never returns false: when the service already exists,
		         				// validateTrueCacheDbService throws ValidationException, which
		         				// leaves execImpl without setting a status.
		         				status = validateTrueCacheDbService(dbConfigToolSettings);
		         				break;
		         				
		         			case VALIDATE_TRUE_CACHE_INSTANCE_CONNECTION:
				         		status = TrueCacheUtil.validateTrueCacheInstanceConnection (dbConfigToolSettings);
					         			break;
		         			
		         			case VALIDATE_TRUE_CACHE_INSTANCE_OPEN_MODE:
		         				status = TrueCacheUtil.validateTrueCacheInstanceOpenMode(dbConfigToolSettings);
		         				break;
		         			
		         			default:
		         				break;
	         			}
	         		
	         			} else {
	         				// An id that matches no constant, so that parse returned null, is
	         				// counted as a failed check rather than skipped.
	         				logger.severe(jobName+" doesn't exist");
	         				status = false;
	         			}

		         		// Precedence is IGNORED first, then SUCCEEDED when status is true, else
		         		// FAILED.
		         		if(ignoredJob) {
		         			setStatus(Status.IGNORED);
		         		} else if (status)
	         			{
	         				setStatus(Status.SUCCEEDED);
	         			} else {
	         				setStatus(Status.FAILED);
	         			}
	         		logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
	         		return true;
	         	} else {
	         		logger.log(Level.SEVERE, "Setup bean dbConfigSettings or configPreferenceSettings is null");
	         		setStatus(Status.FAILED);
	         		return true;
	         	}
         }
    
   
    /**
     * Check for the existence of TrueCache DB Service 
     * @param dbConfigToolSettings
     * @throws AssistantException
     * @throws ValidationException
     */
    private boolean validateTrueCacheDbService(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {
    	// The True Cache service must not yet exist on the database described by the DB settings.
    	// Existence is reported by throwing DB_SERVICE_ALREADY_EXIST_ERR with the service name, so
    	// the method only ever returns true.
    	logger.log(Level.FINE, "Method begin: validateTrueCacheDbService");
    	String serviceName = dbConfigToolSettings.getDbConfigSettings().getTrueCacheSettings().getTrueCacheServiceName();
	
	DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
	
	if (TrueCacheUtil.isDBServiceExist(serviceName, dbSettings, false))
	{
	    logger.log(Level.SEVERE, "TrueCache service " + serviceName + " already exists in the database.");
	    throw new ValidationException(DBCAErrorCode.DB_SERVICE_ALREADY_EXIST_ERR, new Object[]{serviceName});
	}
	
	return true;
	
    }
    
    

    /**
     * Constant names are matched against upper-cased job ids, so renaming one breaks the link from
     * a job definition to its check.
     */
    public static enum ConfigureTCInstanceServicePrechecksChildJob
    {
        VALIDATE_TRUE_CACHE_INSTANCE_CONNECTION,
        VALIDATE_DATAGUARD,
        VALIDATE_ARCHIVE_LOG_MODE,
        VALIDATE_DB_VERSION,
        VALIDATE_TRUE_CACHE_INSTANCE,
        VALIDATE_PDB,
        VALIDATE_PRIMARY_DB_SERVICE,
        VALIDATE_TRUE_CACHE_DB_SERVICE,
        VALIDATE_TRUE_CACHE_INSTANCE_OPEN_MODE;

        public static ConfigureTCInstanceServicePrechecksChildJob parse(String job) {
        	ConfigureTCInstanceServicePrechecksChildJob prechecksChildJob = null;
            // valueOf is case sensitive, so the id is upper-cased first. An id with no matching
            // constant makes valueOf throw IllegalArgumentException, which is logged and turned
            // into a null result.
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                    prechecksChildJob = valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at ConfigureTCInstanceServicePrechecksChildJob.");
                }
            }
            return prechecksChildJob;
        }
    }

}
