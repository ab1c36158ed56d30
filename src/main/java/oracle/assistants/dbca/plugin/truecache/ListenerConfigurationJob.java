/*
 * Creates and registers a static listener for the database, choosing the step from the current job
 * id. CREATE_STATIC_LISTENER builds the listener through ListenerConfigStep and stores the
 * resulting Listener object on the create-listener settings. It also appends those settings to the
 * shared listenersToRegister list in DBConfigToolSettings. REGISTER_LISTENER writes listener.ora
 * entries for one chosen listener and tnsnames.ora entries for the whole list, so running create
 * first puts the new listener in both files. execImpl returns true and reports the outcome through
 * setStatus.
 */
package oracle.assistants.dbca.plugin.truecache;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.steps.ListenerConfigStep;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.net.ca.cx.backend.Listener;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class ListenerConfigurationJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    private static Logger logger = Logger.getLogger(ListenerConfigurationJob.class.getName());

    /**
     * Constants are matched against the upper-cased job id; an unknown id yields null.
     */
    public enum ListenerConfigurationChildJob
    {
        CREATE_STATIC_LISTENER,
        REGISTER_LISTENER;

        public static ListenerConfigurationChildJob parse(String job) {
        	ListenerConfigurationChildJob listenerConfigurationChildJob = null;
            String jobName = job.toUpperCase();
            if (jobName != null) {
                try {
                	listenerConfigurationChildJob = valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at ListenerConfigurationChildJob.");
                }
            }
            return listenerConfigurationChildJob;
        }
    }

    public ListenerConfigurationJob(JobContext jobContext, JobStatus jobStatus, String description) {
        super(jobContext, jobStatus, description);
    }

    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        ListenerConfigurationChildJob listenerConfigurationChildJob = ListenerConfigurationChildJob.parse(jobName);
        // Stays SUCCEEDED when the id matches no constant, since the switch is then skipped and no
        // work is done.
        Status jobStatus = Status.SUCCEEDED;
        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        if (listenerConfigurationChildJob != null) {
            switch (listenerConfigurationChildJob) {
                case CREATE_STATIC_LISTENER: {
                	jobStatus = createStaticListener(dbConfigToolSettings);
                    break;
                }
                case REGISTER_LISTENER: {
                	jobStatus = registerListener(dbConfigToolSettings);
                    break;
                }
                default:
                    break;
            }
        }
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        setStatus(jobStatus);
        return true;
    }

	/**
	 * Register static listener.
	 * 
	 * @param dbConfigToolSettings DBConfigToolSettings
	 * @return Status
	 * @throws AssistantException              AssistantException
	 * @throws NetAPIException                 NetAPIException
	 
	 */
	private Status registerListener(DBConfigToolSettings dbConfigToolSettings) throws NetAPIException, AssistantException {
		// Nothing below changes status, so registration reports SUCCEEDED whenever no exception is
		// thrown.
		Status status = Status.SUCCEEDED;
		boolean bounceListener = false;
		
		
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		ListenerConfigStep listenerConfigStep = new ListenerConfigStep();
		ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();
		List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();	
		// Holds at most one listener: either the one created in this session or the first named
		// entry of listenersToRegister.
		List<ListenerSettings> listenersToRegisterFinal = new ArrayList<ListenerSettings>();
	/**
	 * If a static listener was created in this session, register it.
	 * Else register the first named listener given with the -listeners option.
	 */
        if (null != createListenerSettings && null != createListenerSettings.getListenerName() && !createListenerSettings.getListenerName().isEmpty()) {
        	// A created listener with a non-empty name wins over any listeners passed in, and
        	// bounceListener is then passed as true to updateListenerOraFile.
        	logger.log(Level.INFO, "New static listener was created.");
        	listenersToRegisterFinal.add(createListenerSettings);
        	bounceListener = true;
        }else {
        	/**
        	* -listeners option must be specified because no listener is created in this session
        	*/
			logger.log(Level.INFO, "Only '-listeners' option is specified.");
        	// The loop stops at the first entry with a non-empty name; for example, with entries
        	// named "", "LSNR_A" and "LSNR_B" only LSNR_A is added. If none qualifies, the final
        	// list stays empty and bounceListener stays false.
        	if (null != listenersToRegister  && listenersToRegister.size() > 0) {
        			for (ListenerSettings listenerSettings : listenersToRegister) {
        				if (null != listenerSettings.getListenerName() && !listenerSettings.getListenerName().isEmpty() ) {
	        					listenersToRegisterFinal.add(listenerSettings);
	        					bounceListener = true;
	        					break;
        				}
            		
            		}
        		}
        	}
		listenerConfigStep.updateListenerOraFile(dbSettings, listenersToRegisterFinal, bounceListener);
		// tnsnames.ora is updated from the full listenersToRegister list, not the filtered one, so
		// every listener in that list is written there, including one appended by
		// createStaticListener.
		listenerConfigStep.updateTNSNamesOraFile(dbSettings, listenersToRegister);
		
		return status;

	}
    
	
	 /**
      * Create listener.
      * @throws StepExecutionException 
	 * @throws AssistantException 
      *
      */
	private Status createStaticListener(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException, AssistantException {
		// There are three outcomes. Settings with a name create the listener and return SUCCEEDED.
		// Settings without a name return IGNORED. No settings at all also return SUCCEEDED without
		// doing anything.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        ListenerSettings listenerSettings = dbConfigToolSettings.getCreateListenerSettings();
        if (listenerSettings != null && null!= listenerSettings.getListenerName()) {
        	ListenerConfigStep listenerConfigStep = new ListenerConfigStep();
        	
        	// For any configuration other than single instance, the RAC instance names are
        	// replaced before the listener is created. They become a one-element array holding the
        	// SID, which overwrites any names set earlier.
        	if (targetDBSettings.getDbConfigType() != DBConfigType.SI)
        	{
        		targetDBSettings.getRacDBSettings().setInstanceNames(new String[]{targetDBSettings.getSid()});
        	}
    		
    		Listener listener = listenerConfigStep.createStaticListener(targetDBSettings, dbConfigToolSettings);
    		listenerSettings.setLsnrObject(listener);
    		// The list is created on first use, so the register step still finds the new listener
    		// when no -listeners option supplied a list.
    		if (dbConfigToolSettings.getListenersToRegister() == null)
    		{
    			ArrayList<ListenerSettings> listenerSettingsList = new ArrayList<ListenerSettings>();
    			listenerSettingsList.add(listenerSettings);
    			dbConfigToolSettings.setListenersToRegister(listenerSettingsList);
    		} else {
    			dbConfigToolSettings.getListenersToRegister().add(listenerSettings);
    		}
    		
    	} else if (listenerSettings != null && null== listenerSettings.getListenerName()) {
    		return Status.IGNORED;
    	}
		return Status.SUCCEEDED;
	}

}
