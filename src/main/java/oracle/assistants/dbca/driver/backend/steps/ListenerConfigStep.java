/*
 * Configures listeners as one step of database setup. It may create and start a static listener
 * from the tool's create-listener settings, and it registers the database SID with each listener
 * queued for registration. It also writes tnsnames.ora entries and adds service aliases on cluster
 * nodes. executeImpl sets the order: create the static listener and append its settings to the
 * register list, then register that list (listener.ora SID entries, then local-listener entries in
 * tnsnames.ora), then add the node aliases. A use-scan-listener-for-duplicate preference turns off
 * listener creation and registration and points the node aliases at the local host IP and the scan
 * port.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.util.NetworkConfigHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.common.SoftwareModuleException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Listener;
import oracle.net.ca.cx.backend.NetConfigFactory;
import oracle.net.ca.cx.exception.NetCAFatalException;
import oracle.net.ca.cx.exception.NotExistsException;
import oracle.net.config.AddressListConfig;
import oracle.net.config.ListenerException;
import oracle.net.config.SOExceptionConfig;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * A single setup step whose progress weight and log file name are fixed by the constants below.
 */
public class ListenerConfigStep extends Step
{
	/**
	 * Progress weight passed to the Step superclass for this step.
	 */
	protected static final int PROGRESS_UNIT    = 100;
	private   static final String LOG_FILE_NAME = "ListenerConfigStep.log";
	/**
	 * Set from the step context's setup bean at the start of each executeImpl run; the public
	 * helpers take their settings as parameters instead.
	 */
	private   DBConfigToolSettings dbConfigToolSettings;
	
	private static Logger logger = Logger.getLogger(ListenerConfigStep.class.getName());
	
    /**
     * Registers the step under its LISTENER_CONFIG id with a localized title, falling back to the
     * given English text, and the fixed progress weight.
     */
    public ListenerConfigStep()
    {
        super(DBCAStepID.LISTENER_CONFIG,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                    .getString("LISTENER_CONFIG", "Listener config step", new Object[0]),PROGRESS_UNIT);
    }
    
    /**
     * Casts the context to Host to reach the new setup bean, so the step must run under a Host
     * context; a missing preference bean leaves the scan flag false.
     */
    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException 
    {
		dbConfigToolSettings = (DBConfigToolSettings) ((Host)stepContext).getNewSetupBean(); 
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        boolean useScanListenerForRACDuplication = false;
		if(configPreferenceSettings != null) {
			useScanListenerForRACDuplication = configPreferenceSettings.isUseScanListenerForDuplicate();
		}
		
		DBSettings targetDBSettings = dbConfigSettings.getDbSettings(); //target database settings
		ListenerSettings listenerSettings = dbConfigToolSettings.getCreateListenerSettings();
		if (listenerSettings != null && !useScanListenerForRACDuplication) 
		{
			/** 
			 * Create and start a static listener from the create listener settings,
			 * unless the scan listener is to be used, and add it to the listeners to register.
			 */

            Listener listener = createStaticListener(targetDBSettings, dbConfigToolSettings);
            // Stores the live listener handle on the settings so that updateTNSNamesOraFile can
            // read it later through getLsnrObject; it is null when no listener name was set.
            listenerSettings.setLsnrObject(listener);
			// Creates the register list on first use, otherwise appends to it, so settings already
			// queued stay ahead of the new listener.
			if (dbConfigToolSettings.getListenersToRegister() == null) 
			{
				ArrayList<ListenerSettings> listenerSettingsList = new ArrayList<ListenerSettings>();
				listenerSettingsList.add(listenerSettings);
				dbConfigToolSettings.setListenersToRegister(listenerSettingsList);
			}
			else {
			    dbConfigToolSettings.getListenersToRegister().add(listenerSettings);
			}
		}
		else {
				// Reached both when there are no create-listener settings and when the
				// scan-listener flag is on.
				logger.log(Level.WARNING, "Listener settings object is null. So skipping creating listener");
		}
			
		// Register Listeners
		List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();
		// A null or empty list skips registration; registerListener also returns early on its own
		// when the scan flag is set.
		if(listenersToRegister != null && listenersToRegister.size() > 0) {
			registerListener(targetDBSettings, dbConfigToolSettings);
		}
		
		// The scan flag also serves as the local-host-IP switch, so the alias method takes its
		// scan-port branch exactly when the preference is on.
		boolean useLocalHostIPAddress = useScanListenerForRACDuplication;
		
		// Add service alias in RAC nodes - uses tnsnames.ora on node
		addServiceAliasEntryForRACDatabases(dbConfigToolSettings, useLocalHostIPAddress);
    }
	
	@Override
    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }
	
	/**
     * Create and save StaticListener 
     * @param newDBSettings target database settings
     * @param dbConfigToolSettings tool settings holding the listener to create
     * @return the created listener, or null if no listener name is set
     * @throws StepExecutionException if the listener can't be created, started or looked up
     */
    public Listener createStaticListener(DBSettings newDBSettings, DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException
    {
		// Callers must supply tool settings that hold create-listener settings, because
		// getListenerName is called on them without a null check.
		ListenerSettings listenerSettings = dbConfigToolSettings.getCreateListenerSettings();
		// Uses the cached NetworkUtils for this Oracle home and builds one only when none is
		// cached; if building it fails, the step fails.
		NetworkUtils netConfig = NetworkInfo.getInstance(DBCAHome.getInstance().getHome()).getNetworkUtils();
        if(netConfig == null) {
            try {
                netConfig = new NetworkUtils(DBCAHome.getInstance().getHome());
            } catch (NetAPIException e) {
                logger.log(Level.WARNING, "Exception while netconfig intialization ", e);
                throw new StepExecutionException(e.getLocalizedMessage());
            }
        }
        String listenerName = listenerSettings.getListenerName();
        int listenerPort = listenerSettings.getListenerPort(); 
        
        try {
            // A null or empty name, or a port of zero or less, skips creation and only logs a
            // warning; the lookup further down still runs whenever the name is non-null.
            if (listenerName != null && !listenerName.isEmpty() && listenerPort > 0) {
            	logger.log(Level.INFO, "Creating listener with name:" + listenerName + " port:" + listenerPort);
            	oracle.net.config.Listener listener = new oracle.net.config.Listener(netConfig.getNetConfig(), listenerName);
            	String hostname = MachineInfo.getInstance().getHostNameWithDomain();

                /*
                 * Listener should listen on all interfaces for
                 * Container environment, so LOCAL_LISTENER points to 0.0.0.0.
                 *
                 */
                if (ClusterUtils.isContainerEnvironment(DBCAHome.getInstance().getHome())) {
                    hostname = "0.0.0.0";
                }
            	// Example: host h1 and port 1522 give
            	// (ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1522)), which is then wrapped in a single
            	// ADDRESS_LIST as the listener's only endpoint.
            	String addrtext1 = "(ADDRESS=(PROTOCOL=TCP)(HOST="+hostname+")(PORT="+listenerPort+"))";
            	String atext = "(ADDRESS_LIST="+addrtext1+")";
            	AddressListConfig addrList = new AddressListConfig(atext, null);
            	Vector<AddressListConfig> endpoints = new Vector<AddressListConfig>();
            	endpoints.addElement(addrList);
            	listener.setEndpoints(endpoints);           	
            	
            	String sid ="";
            	// For databases other than single instance, the static SID entry uses the first
            	// instance name, so the RAC settings must hold at least one instance name.
            	if(newDBSettings.getDbConfigType()!=DBConfigType.SI){
            		sid = newDBSettings.getRacDBSettings().getInstanceNames()[0];
            	}
            	else
            	{
            		sid = newDBSettings.getSid();
            	}
            	listener.addSidDesc("(SID_DESC=(SID_NAME="+sid+"))",true);
            	// Writes the listener definition before starting it, so the start picks up the new
            	// endpoint and SID entry.
            	listener.save(netConfig.getNetConfig(),true);
                /*
                 * Need to enter Oracle Home User password to start listener.
                 */
                OsUtils osUtils = OsUtilsBase.getOsUtils();
                // The Oracle home user password goes to the start call only on Windows, only when
                // the listener home needs a service user password, and only when one is set; every
                // other case uses the plain start.
                if(OsUtilsBase.isWindows() && osUtils.isServiceUserPasswordRequired(listenerSettings.getListenerHome()) &&
                        newDBSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD)!=null ){
                    NetworkConfigHelper.getInstance().startListener(listenerSettings,
                            new String[]{newDBSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD)});
                }
                else{
                    NetworkConfigHelper.getInstance().startListener(listenerSettings);
                }
            	logger.log(Level.INFO, "Static listener created.");
            }
            else {
            	logger.log(Level.WARNING, "Either listener name or listener port is not specified");
            }
        } catch (ListenerException e) {
        	logger.log(Level.WARNING, "Couldn't create listener.");
            throw new StepExecutionException(e.getLocalizedMessage());
        } catch (SOExceptionConfig e ) {
            logger.log(Level.WARNING, "Couldn't create listener.", e);
        	throw new StepExecutionException(e.getLocalizedMessage());
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Couldn't start up listener", e);
            throw new StepExecutionException(e.getLocalizedMessage());
        }
        Listener newLsnr = null;
        // Looks the listener up by name through the NetCA configuration after saving it; a failed
        // lookup also ends the step, and the result stays null only when the name is null.
        if (listenerSettings != null && null != listenerName) {
            try {
                newLsnr = NetConfigFactory.getNetConfig().getListener(listenerName);
            } catch (NotExistsException e) {
                logger.log(Level.WARNING, "Failed to get Listener object", e);
                throw new StepExecutionException(e.getLocalizedMessage());
            } catch (oracle.net.ca.cx.exception.ListenerException e) {
                logger.log(Level.WARNING, "Failed to get Listener object", e);
                throw new StepExecutionException(e.getLocalizedMessage());
            } catch (NetCAFatalException e) {
                logger.log(Level.WARNING, "Failed to get Listener object", e);
                throw new StepExecutionException(e.getLocalizedMessage());
            }
        }
        return newLsnr;
    }

    /**
	 * This method adds the service alias entry to tnsnames.ora file of RAC nodes.
	 * @param dbConfigToolSettings tool settings
	 * @param useLocalHostIPAddress whether to point the entry at the local host IP and scan port
	 * @return true if the entries were created
	 */
	public static boolean addServiceAliasEntryForRACDatabases(DBConfigToolSettings dbConfigToolSettings, boolean useLocalHostIPAddress)
	{
		// Returns true only when entries were written; a single-instance database, no node list, a
		// missing local IP or a caught failure each give false.
		logger.log(Level.INFO, "addServiceAliasEntryForRACDatabases method begin..");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		boolean useScanListenerForRACDuplication = false;
		if(configPreferenceSettings != null) {
			useScanListenerForRACDuplication = configPreferenceSettings.isUseScanListenerForDuplicate();
		}
		DBSettings dbSettings = dbConfigSettings.getDbSettings(); //target database settings
		String oracleHome = DBCAHome.getInstance().getHome();
				
		if (dbSettings.getDbConfigType() != DBConfigType.SI)
		{
			RACDBSettings racDBSettings =  dbSettings.getRacDBSettings();
			if(racDBSettings != null && racDBSettings.getRacNodesList() != null)
			{
				List<String> nodeList = racDBSettings.getRacNodesList();
				String [] racNodesArray = new String [nodeList.size()];
				racNodesArray = nodeList.toArray(racNodesArray);
				NetworkUtilsOPS netUtilsOPS;
				try {
					// ClusterUtils.isShared tells NetworkUtilsOPS whether this Oracle home is
					// shared across the listed nodes.
					netUtilsOPS = new NetworkUtilsOPS(racNodesArray, oracleHome,ClusterUtils.isShared(oracleHome, racNodesArray));
					DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
					// Scan branch: the alias, named after the global database name, points at this
					// host's IP address and the scan listener port.
					if(useScanListenerForRACDuplication && useLocalHostIPAddress) 
					{
						logger.log(Level.INFO, "Flag : useScanListenerForRACDuplication: " + useScanListenerForRACDuplication);
						MachineInfo machineInfo =  MachineInfo.getInstance();
						if(machineInfo != null) {
							String localHostIPValue = machineInfo.getIPAddressForHostName(machineInfo.getLocalHostName());
							int scanPortFromAPI = 0;
							try {
                                scanPortFromAPI = HAUtils.getInstance().getScanListenerPort();
                            } catch (SoftwareModuleException e) {
                                logger.log(Level.WARNING, "Exception occured while getting scan port");
                                // If the scan port can't be read, 1521 is used instead; the next
                                // catch does the same.
                                scanPortFromAPI = 1521;
                            } catch (oracle.cluster.util.NotExistsException e) {
                                logger.log(Level.WARNING, "Exception occured while getting scan port");
                                scanPortFromAPI = 1521;
                            }
							String scanPort = String.valueOf(scanPortFromAPI);
							// A null or empty local IP, or a null MachineInfo, makes this branch
							// return false without writing any entries.
							if(localHostIPValue != null && !localHostIPValue.isEmpty()) {
								netUtilsOPS.createNetServiceEntries(dbSettings.getGdbName(), dbSettings.getGdbName(), localHostIPValue,scanPort,true,true);
								return true;
							} 
						}
						return false;
					}
					else if(dbConfigToolSettings.getDBOperationType().equals(DBOperationType.DUPLICATE_DB)
							&& null != duplicateDBSettings && duplicateDBSettings.isCreateAsStandby()) 
					{
						logger.log(Level.INFO, "Creating network service entry for standby duplicate database with server as DEDICATED");
						netUtilsOPS.createNetServiceEntries(dbSettings.getGdbName(), true);
					}
					else {
						netUtilsOPS.createNetServiceEntries(dbSettings.getGdbName(), dbSettings.isMTSConfgured());
					}
					return true;
				} catch (NetAPIException e) {
					logger.log(Level.WARNING, "Exception ocurred while retrieving Network Utils for RAC.", e);
					ExceptionManager.handle(e);
					return false;
				} catch (UnknownHostException e) {
					logger.log(Level.WARNING, "Exception ocurred while retrieving Hostname.", e);
					ExceptionManager.handle(e);
					return false;
				}
			}
		}
		return false;
	}
	
	/**
     * Register Listeners with local scope
     * @param newDBSettings target database settings
     * @param dbConfigToolSettings tool settings holding the listeners to register
     */
    public void registerListener(DBSettings newDBSettings, DBConfigToolSettings dbConfigToolSettings) {
        // Updates listener.ora and then tnsnames.ora for the queued listeners, unless the
        // scan-listener preference is set.
        List<ListenerSettings> listenersToRegister = null;
        logger.log(Level.INFO, "Inside registerListener method.");
		boolean isUseScanListener = useScanListener(dbConfigToolSettings);
		
		if(isUseScanListener) {
			logger.log(Level.INFO, "useScanListenerForRACDuplication is specified. Returning.");
			return;
		}
		
        listenersToRegister = dbConfigToolSettings.getListenersToRegister();
        // listener.ora is updated before tnsnames.ora, and both methods accept a null list.
        updateListenerOraFile(newDBSettings, listenersToRegister);
        updateTNSNamesOraFile(newDBSettings, listenersToRegister);
    }
    
    /**
     * Reads the same preference flag as executeImpl, treats a missing preference bean as false,
     * and logs the value.
     */
    private boolean useScanListener(DBConfigToolSettings dbConfigToolSettings) {
    	DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        boolean useScanListenerForRACDuplication = false;
		if(configPreferenceSettings != null) {
			useScanListenerForRACDuplication = configPreferenceSettings.isUseScanListenerForDuplicate();
		}
		logger.log(Level.INFO, "useScanListenerForRACDuplication flag value:" + useScanListenerForRACDuplication);
		return useScanListenerForRACDuplication;
    }
    
    public void updateListenerOraFile(DBSettings newDBSettings, List<ListenerSettings> listenersToRegister) {
        // Defaults to bouncing each listener whose listener.ora entry was changed.
        updateListenerOraFile(newDBSettings, listenersToRegister, true);
    } 
    
    public void updateListenerOraFile(DBSettings newDBSettings, List<ListenerSettings> listenersToRegister, boolean bounceListener)
    {
    	if (null != listenersToRegister)
        {
			// Without a NetworkUtils the method returns quietly and leaves listener.ora unchanged.
			NetworkUtils netConfig = getNetworkUtils();
			if (netConfig == null) {
				return;
			}
			Iterator<ListenerSettings> lsnrsIter = listenersToRegister.iterator();
			// Each listener is handled in its own try, so a failure on one is only logged and the
			// loop goes on to the next.
			while (lsnrsIter.hasNext()) 
			{
				try 
				{
					ListenerSettings lsnr = lsnrsIter.next();
					String sid ="";
					if (newDBSettings.getDbConfigType() != DBConfigType.SI)
					{
						// Same SID choice as createStaticListener: the first instance name for
						// non-single-instance databases, otherwise the SID.
						sid = newDBSettings.getRacDBSettings().getInstanceNames()[0];
					}
					else
					{
						sid = newDBSettings.getSid();
					}
					// Adds a SID entry for the global database name and SID in this Oracle home; a
					// false result skips the bounce.
					boolean updateListerEntry = netConfig.addSidToListener(lsnr.getListenerName(), newDBSettings.getGdbName(), DBCAHome.getInstance().getHome(), sid);
					if (updateListerEntry) {
					    if(bounceListener) {
					        // Stopping and then starting makes the listener reread listener.ora;
					        // this is skipped when bounceListener is false.
					        NetworkConfigHelper.getInstance().stopListener(lsnr);
					        NetworkConfigHelper.getInstance().startListener(lsnr);
	                        logger.log(Level.INFO, "Bounced listener: " + lsnr.getListenerName());
					    }
					} else {
						logger.log(Level.WARNING, "adding sid entry in listener.ora failed." );
					}
				}catch (NetAPIException e) 
				{
					logger.log(Level.WARNING, "Exception while adding sid entry " + e );
				} catch (AssistantException e) {
				 	logger.log(Level.WARNING, "Unable to start up listener " + e );
				}
            }
        } 
        else 
        {
        	logger.log(Level.INFO, "Listeners to register is empty." );
        }
    }

    public void updateTNSNamesOraFile(DBSettings newDBSettings, List<ListenerSettings> listenersToRegister)
    {
    	InitParamSettings initParamSettings ;
        // The local_listener init parameter supplies the alias name used for the local-listener
        // entry below.
        initParamSettings = newDBSettings.getInitParamCollection().getInitParam("local_listener");
        NetworkUtils netConfig = getNetworkUtils();
        // Only single-instance databases whose local_listener parameter exists and is marked for
        // inclusion get entries; every other case does nothing.
        if (newDBSettings.getDbConfigType() == DBConfigType.SI && null != listenersToRegister && initParamSettings!=null && initParamSettings.isInclude() && netConfig != null)
        {
            String local_listener = initParamSettings.getValue();   
            try 
            {
				// Gathers each setting's listener object in list order, as set by executeImpl for
				// a newly created listener.
				ArrayList<Listener> listeners = new ArrayList<Listener>(listenersToRegister.size());
				for (ListenerSettings listenerSettings : listenersToRegister)
				{
					listeners.add(listenerSettings.getLsnrObject());
				}
				// With &&, addLocalListenerEntry runs only when addTNSEntry returned true;
				// updateTNS is true only when both calls return true.
				boolean updateTNS = netConfig.addTNSEntry(listeners, newDBSettings.getDBUniqueName(), newDBSettings.getGdbName(), null, true) &&
									netConfig.addLocalListenerEntry(listeners, local_listener);
				if (!updateTNS)
				{
					logger.log(Level.WARNING, "adding locallistener entry in tnsnames.ora failed. It may be  because of no address found on database." );
				}
			} catch (NetAPIException e) { 
				// Failures are only logged, so tnsnames.ora problems never fail the step.
				logger.log(Level.WARNING, "Exception while adding local listener entry " + e );
			}
		}                   
    }

    /**
	   * Gets NetworkUtils from NetworkInfo, or creates a new one if none is stored
	   * @return NetworkUtils, or null if it couldn't be created
	   */
	 private  NetworkUtils getNetworkUtils() {
        String oracleHome = DBCAHome.getInstance().getHome();
        // Looks up the cached NetworkUtils for this Oracle home first.
        NetworkUtils netConfig = NetworkInfo.getInstance(oracleHome).getNetworkUtils();
        if(netConfig == null) {
           
            try {
                // Unlike createStaticListener, a failure to build one here is only logged, and
                // null is returned, which the callers treat as nothing to do.
                netConfig = new NetworkUtils(DBCAHome.getInstance().getHome());
            } catch (NetAPIException e) {
                logger.log(Level.WARNING, "Exception while netconfig intialization ", e);
            }
        }
        return netConfig;
    }
    
}
