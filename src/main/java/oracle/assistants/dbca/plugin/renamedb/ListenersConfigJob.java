/*
 * Runs one listener step of the rename flow, picked from the current job id: creating and starting
 * a listener while collecting the listeners to register, writing LOCAL_LISTENER entries, or
 * writing TNS entries. execImpl maps the id through parse, runs the matching helper, records its
 * status with setStatus and returns true; unknown ids are marked IGNORED. The instance list
 * listenerObjects is filled by createListener and read by the other two steps, so they only see
 * listeners gathered by an earlier createListener call on this same object. canRunJob returns
 * false when a CDB snapshot clone is requested.
 */
package oracle.assistants.dbca.plugin.renamedb;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.dbca.action.NetworkConfigAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.steps.ListenerCreateStep;
import oracle.assistants.dbca.driver.backend.util.ListenerHelper;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.net.ca.cx.backend.Listener;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class ListenersConfigJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{

    private static Logger logger = Logger.getLogger(ListenersConfigJob.class.getName());
    /**
     * Shared across the three steps of this object; each createListener call appends to it and
     * nothing here clears it.
     */
    List<Listener> listenerObjects = new ArrayList<Listener>();

    public static enum ListenersConfigChildJob
    {
        CREATE_LISTENER,
        ADD_LOCAL_LISTENER_ENTRY,
        ADD_TNS_ENTRY ;

        public static ListenersConfigChildJob parse(String job)
        {
            ListenersConfigChildJob listenersConfigChildJob = null;
            // Upper-casing lets a lower-case job id match its constant.
            String jobName = job.toUpperCase();

            if(jobName != null)
            {
                try
                {
                    // An unknown name throws here; the catch returns null, which execImpl marks
                    // IGNORED.
                    listenersConfigChildJob = valueOf(jobName);
                }
                catch(Exception e)
                {
                    logger.log(Level.INFO, "Job " + jobName +" definition not found at ListenersConfigChildJob.");
                }
            }

            return listenersConfigChildJob ;
        }
    }

    public ListenersConfigJob(JobContext jobContext, JobStatus jobStatus,
            String description)
    {
        super(jobContext, jobStatus, description);
    }

    @Override
    public void retry() throws Exception
    {
        // A retry reruns the job through call(); listenerObjects keeps whatever it already holds.
        call();
    }

    @Override
    public Boolean execImpl() throws Exception
    {
        DBConfigToolSettings dbConfigToolSettings = this.getSetupBean();
        JobContext jobContext = this.getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        ListenersConfigChildJob listenersConfigChildJob = ListenersConfigChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        if (listenersConfigChildJob != null)
        {
            logger.log(Level.INFO,"Processing job : "+jobName);
            switch(listenersConfigChildJob)
            {
            case CREATE_LISTENER:
                jobStatus = createListener(dbConfigToolSettings);
                break;
            case ADD_LOCAL_LISTENER_ENTRY:
                jobStatus = addLocalListenerEntry(dbConfigToolSettings);
                break;
            case ADD_TNS_ENTRY:
                jobStatus = addTNSEntries(dbConfigToolSettings);
                break;
            default:
                logger.log(Level.INFO, jobName + " does not exist.");
                jobStatus = Status.IGNORED;
                break;
            }
        }
        else
        {
            logger.log(Level.INFO, jobName+" does not exist.");
            jobStatus = Status.IGNORED;
        }
        // The result is reported only through setStatus or an exception; the method always returns
        // true.
        setStatus(jobStatus);

        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    private Status createListener(DBConfigToolSettings dbConfigToolSettings)
            throws StepExecutionException
    {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String oracleHome = DBCAHome.getInstance().getHome();

        logger.info("Updating the listeners to register");
        // Has to run before getListenersToRegister is read below, so the registration list is
        // refreshed first.
        new NetworkConfigAction().updateListenersToRegister(dbConfigToolSettings);
        logger.info("Done with updating the listeners to register");
        ListenerCreateStep listenerCreateStep = new ListenerCreateStep();
        ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();

        // A listener is created only when the flag is set and its settings exist; its home is set
        // to the current Oracle home before the listener object is built.
        if(dbConfigToolSettings.isCreateListener() && createListenerSettings != null)
        {
            createListenerSettings.setListenerHome(oracleHome);
            Listener newLsnr = ListenerHelper.getLsnrObject(createListenerSettings, dbSettings, oracleHome);

            // Only a non-null listener object joins the shared list.
            if (newLsnr != null)
            {
                listenerObjects.add(newLsnr);
            }
            //start newly created listener now
            logger.info("Starting up listener");
            listenerCreateStep.startListener(newLsnr, createListenerSettings);
            logger.info("Done with starting up listener");
        }

        // Listeners to register are appended after any newly created one, so that one comes first
        // in the list.
        List<Listener> listOfListenersToRegister =
                NetworkConfigHelper.getInstance().getLsnrObjFromLsnrSettings(dbConfigToolSettings.getListenersToRegister());
        if (listOfListenersToRegister != null &&
                listOfListenersToRegister.size() > 0)
        {
            listenerObjects.addAll(listOfListenersToRegister);
        }

        return Status.SUCCEEDED;
    }

    private Status addLocalListenerEntry(DBConfigToolSettings dbConfigToolSettings)
    {
        logger.info("Adding LOCAL_LISTENER entries");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        // The current local_listener init parameter value is passed along with the collected
        // listeners.
        InitParamSettings localListenerSettings = initParamCollection.getInitParam("local_listener");
        String localListenerValue = localListenerSettings.getValue();

        try
        {
            ListenerCreateStep listenerCreateStep = new ListenerCreateStep();
            ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
            // Entries are written only when preferences exist and registration is not skipped;
            // null preferences count as a skip.
            if (configPreferenceSettings != null &&
                    !configPreferenceSettings.isSkipListenerRegistration())
            {
                logger.info("skipListenerRegistration flag:" + configPreferenceSettings.isSkipListenerRegistration());
                logger.info("Adding LOCAL_LISTENER entries in tnsnames.ora");
                listenerCreateStep.addLocalListenerEntry(listenerObjects,localListenerValue);
                logger.info("Done with adding LOCAL_LISTENER entries");
            }
            else
            {
                if (configPreferenceSettings != null)
                {
                    logger.info("skipListenerRegistration flag:" + configPreferenceSettings.isSkipListenerRegistration());
                }
                logger.info("skip --> Adding LOCAL_LISTENER entries in tnsnames.ora");
            }
        }
        catch (NetAPIException e)
        {
            logger.log(Level.WARNING, "Error making LOCAL_LISTENER entries: " + e);
        }
        return Status.SUCCEEDED;
    }

    private Status addTNSEntries(DBConfigToolSettings dbConfigToolSettings)
            throws NetAPIException
    {
        logger.info("Adding TNS entries for all listeners to register");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbUniqueName = dbSettings.getDBUniqueName();
        String gdbName = dbSettings.getGdbName();
        ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();
        ListenerCreateStep listenerCreateStep = new ListenerCreateStep();

        // Entries are written when listener-creation settings exist, whether or not the create
        // flag is set, or when at least one listener is to be registered. With neither, nothing is
        // written and the step still succeeds.
        if ((createListenerSettings != null) ||
                ((dbConfigToolSettings.getListenersToRegister() != null) &&
                (dbConfigToolSettings.getListenersToRegister().size() > 0)))
        {
            // Uses the listeners gathered by createListener together with the unique name, global
            // name and MTS flag.
            listenerCreateStep.addTNSEntry(listenerObjects, dbUniqueName,gdbName, dbSettings.isMTSConfgured());
        }
        logger.info("Done with adding TNS entries for all listeners to register");

        return Status.SUCCEEDED;
    }

    /**
     * Decides whether this job should run; the only case that returns false is a requested CDB
     * snapshot clone.
     */
    public boolean canRunJob()
    {
        DBConfigToolSettings dbConfigToolSettings = null;
        try
        {
            dbConfigToolSettings = this.getSetupBean();
        }
        catch(Exception e)
        {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return true;
        }
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        dbConfigToolSettings.getEmConfigSettings();
        // Missing snapshot-clone settings count as no CDB snapshot clone.
        boolean isCreateCDBSnapshotClone = ((dbConfigSettings.getSnapshotCloneSettings() != null) ?
                dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone() : false);
        JobContext jobContext = this.getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();

        if (isCreateCDBSnapshotClone)
        {
            return false;
        }

        return true;
    }
}
