/*
 * Creates and starts a new listener when one is requested, then writes LOCAL_LISTENER and
 * tnsnames.ora entries for it and for the listeners picked for registration. executeImpl reads the
 * settings from the driver's setup bean and points the host's error handler and SQL interface at
 * this step. It refreshes the registration list and gathers every Listener into one list, which it
 * hands to addLocalListenerEntry and addTNSEntry; both delegate to the host's network utility.
 * Failures while starting the listener or writing entries are logged as warnings and do not fail
 * the step.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.dbca.action.NetworkConfigAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.ListenerHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.net.ca.cx.backend.Listener;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class ListenerCreateStep extends Step{

	/**
	 * Progress weight handed to the Step constructor; the same value is used by
	 * MoveControlFilesStep.
	 */
	protected static final int PROGRESS_UNIT = 100;

	private static final String LOG_FILE_NAME = "ListenerCreateStep.log";

	private static Logger logger = Logger.getLogger(ListenerCreateStep.class.getName());

	public ListenerCreateStep() {
		// The title is looked up under the key LSNR_CREATE in the string resource, with "Listener
		// Creation" as the default text.
		super(DBCAStepID.LSNR_CREATE, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("LSNR_CREATE",
				"Listener Creation", new Object[0]), PROGRESS_UNIT);
	}
	
	/**
	 * The name returned here is what executeImpl passes to setSqlStepLogging.
	 */
	public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }

	@Override
	protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {

		// retrieve DB data
		DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String oracleHome = DBCAHome.getInstance().getHome();

		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
		String dbUniqueName = dbSettings.getDBUniqueName();
		String gdbName = dbSettings.getGdbName();
		String sid = dbSettings.getSid();

		// The returned instance is discarded, so only the call's effect for this Oracle home
		// matters here.
		NetworkInfo.getInstance(oracleHome);

        // 1. Try to obtain open SQL connection from StepContext
        Host host = (Host) stepContext;
        StepErrorHandler errHandler = host.getStepErrorHandler();
        /*
         * tell stepErrorHandler who to notify. The object must implement
         * StepErrorListener interface.
         */
        errHandler.setErrorListener(this);
        StepSQLInterface engine = host.getStepSQLInterface();

        //If step sql interface isn't available in the stepcontext, create one.
        try {
            // A SQL interface is created for the SID only when the host has none; any exception
            // here, including from creation, is only logged, so the step goes on.
            if (engine == null) {
                    engine = host.createStepSQLInterface(sid, false);
            }
            engine.setSQLErrorHandler(errHandler);
            engine.setSqlStepLogging(getStepLogFileName());
        }  catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
        }

		logger.info("Updating the listeners to register");
		// This must run before getListenersToRegister is read below, because both the listener
		// list and the TNS condition depend on the refreshed registration list.
		new NetworkConfigAction().updateListenersToRegister(dbConfigToolSettings);
		logger.info("Done with updating the listeners to register");

		List<Listener> listenerObjects = new ArrayList<Listener>();
        
		ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();

		// Both the create flag and non-null settings are required before a listener is built or
		// started.
		if (dbConfigToolSettings.isCreateListener() && createListenerSettings != null) {

			// The home is set before the Listener object is built, so the object is created from
			// settings that point at this Oracle home.
			createListenerSettings.setListenerHome(oracleHome);
			Listener listenerObject = ListenerHelper.getLsnrObject(createListenerSettings, dbSettings, oracleHome);

			// A null Listener is not added to the list, but startListener is still called and
			// ignores it.
			if (listenerObject != null) {

				listenerObjects.add(listenerObject);

			}

			logger.info("Starting up listener");
			startListener(listenerObject, createListenerSettings);
			logger.info("Done with starting up listener");
		}

		// Registered listeners are appended after the newly created one, so the new listener comes
		// first in the list.
		List<Listener> listOfListenersToRegister = NetworkConfigHelper.getInstance().getLsnrObjFromLsnrSettings(
				dbConfigToolSettings.getListenersToRegister());

		if (listOfListenersToRegister != null && listOfListenersToRegister.size() > 0) {
			listenerObjects.addAll(listOfListenersToRegister);
		}

		logger.info("Adding LOCAL_LISTENER entries");
		// add entry in local listener ora

		InitParamSettings localListenerSettings = initParamCollection.getInitParam("local_listener");
		String localListenerValue = localListenerSettings.getValue();

		try {

			ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

			// Registration is skipped both when the preference settings are null and when the skip
			// flag is set; the else branch then logs null or true.
			if (configPreferenceSettings != null && !configPreferenceSettings.isSkipListenerRegistration()) {
				
				logger.info("skipListenerRegistration flag:" + (configPreferenceSettings.isSkipListenerRegistration()));
				logger.info("Adding LOCAL_LISTENER entries in tnsnames.ora");
				
				addLocalListenerEntry(listenerObjects, localListenerValue);

				logger.info("Done with adding LOCAL_LISTENER entries");
			}
			else {
				logger.info("skipListenerRegistration flag:"
						+ (configPreferenceSettings == null ? null : configPreferenceSettings.isSkipListenerRegistration()));
				logger.info("skip --> Adding LOCAL_LISTENER entries in tnsnames.ora");
				
			}

			// add entry in tns names for all the listeners and lsnrs to register
			logger.info("Adding TNS entries for all listeners to register");
			// The test is on the existence of createListenerSettings, not on isCreateListener, so
			// entries can be written even when no listener was built, as long as the settings
			// object or a non-empty registration list exists.
			if (createListenerSettings != null
					|| (dbConfigToolSettings.getListenersToRegister() != null && dbConfigToolSettings.getListenersToRegister().size() > 0)) {
				// The global database name is passed as the service name.
				addTNSEntry(listenerObjects, dbUniqueName, gdbName, dbSettings.isMTSConfgured());
			}
			logger.info("Done with adding TNS entries for all listeners to register");

		} catch (NetAPIException e) {

			logger.log(Level.WARNING, "Error making LOCAL_LISTENER and/or TNS entries: " + e);
        }
	}

	/**
	 * Does nothing for a null or empty LOCAL_LISTENER value; a false result from the network
	 * utility is only logged, and only NetAPIException propagates to the caller.
	 */
	public void addLocalListenerEntry(List<Listener> listenerObjects, String localListenerValue) throws NetAPIException {
		if (localListenerValue != null && !localListenerValue.isEmpty()) {
			Host host = Host.getInstance();
			if (!host.getNetworkUtil().addLocalListenerEntry(new ArrayList<Listener>(listenerObjects), localListenerValue)) {
				logger.info("adding locallistener entry in tnsnames.ora failed. It may be  because of no address found on database.");
			}
		}
	}

	/**
	 * The caller's list is copied before it is handed on; the last argument is true only in
	 * non-MTS mode, so a database using MTS gets entries without Oracle_SID.
	 */
	public void addTNSEntry(List<Listener> listenerObjects, String dbUniqueName, String serviceName, boolean isMTSConfigured) throws NetAPIException {
		Host host = Host.getInstance();
		// add Oracle_SID only in non-MTS mode
		host.getNetworkUtil().addTNSEntry(new ArrayList<Listener>(listenerObjects), dbUniqueName, serviceName, null, !isMTSConfigured);
	}

	/**
	 * Starts the listener only when both arguments are non-null and isRunning reports it stopped;
	 * an AssistantException is logged, so a failed start does not fail the step.
	 */
	public void startListener(Listener newLsnr, ListenerSettings createListenerSettings) {

		if (newLsnr != null && createListenerSettings != null) {
			try {

				boolean isLsnrRunning = newLsnr.isRunning();
				if (!isLsnrRunning) {
					NetworkConfigHelper.getInstance().startListener(createListenerSettings);
        }
            } catch (AssistantException e) {
				logger.log(Level.WARNING, "Not able to start up the new listener :" + e);
            }
        }
		
	}

}
