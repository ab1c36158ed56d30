/*
 * Fills in the settings for a new True Cache instance that is built from a source (primary)
 * database, all held in the DBConfigToolSettings bean taken from the flow context. In silent mode,
 * initialize asks for the passwords that cannot be prompted for later. execute defaults the
 * configuration and deployment types, sizes SGA and PGA, and sets the naming parameters.
 * transition then derives the remaining init parameters from the source database, the host and the
 * listeners. Most derived values are written only where the user has not already given one.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.util.ListenerHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.exception.InvalidDataException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;

public class TrueCacheInstanceCreationAction extends DefaultAction {
	private static Logger logger = Logger.getLogger(TrueCacheInstanceCreationAction.class.getName());
	/**
	 * Separator used to join listener names into the local_listener value; the trailing one is
	 * trimmed before the value is stored.
	 */
	private final String comma = ",";
	
	public void initialize(FlowContext flowContext) {
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		// Prompting happens here only when there is no UI (UIType.NONE); with a UI this method
		// changes nothing.
		boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE);
		if(isSilent) {
			// Get the TDE wallet password
			if(primaryDBSettings.isIsTdeWalletConfigured()) {
				DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);
				// A login type that is already set is kept; only a null one is defaulted to
				// AUTO_LOGIN.
				if(null == dbSettings.getTDEWalletLoginType()  ) {
					// Initialize the login type
					dbSettings.setTDEWalletLoginType(TDEWalletLoginType.AUTO_LOGIN);
					logger.log(Level.INFO, "Initialized the default TDE wallet login type to "+TDEWalletLoginType.AUTO_LOGIN.name());
				}
			}

			if(OsUtilsBase.isWindows()) {
				// The cast relies on getOsUtils returning the Windows implementation, which the
				// isWindows check above establishes.
				OsUtilsWindows osUtilsWin = (OsUtilsWindows) OsUtilsBase.getOsUtils();
				// Checks whether the target Oracle home needs a service user password; a password
				// already supplied is not prompted for again.
				boolean isSecure = osUtilsWin.isServiceUserPasswordRequired(dbSettings.getOracleHome());
				if (isSecure) 
				{
					// Check for Oracle Home User & Password
					String pass = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
					if(pass == null || pass.isEmpty()) {
						// Prompt for OracleHome password if oracle home user password not passed and secure oracle home is true
						DBCAPasswordsHelper.checkAndPromptOracleHomeUserPassword(dbConfigToolSettings);
					}
				}
			}
		}
	}

	@Override
	public void execute(FlowContext flowContext) {
		DBConfigToolSettings dbConfigToolSettings = flowContext
				.getBean(DBConfigToolSettings.class);
		initConfigTypeAndMemoryParams(dbConfigToolSettings);
		initialiseTrueCacheDBNamingParams(dbConfigToolSettings);
	}

	/**
	 * Copies db_name from the source so the True Cache instance shares it, makes sure
	 * db_unique_name is written, and derives a SID only when none was given.
	 */
	private void initialiseTrueCacheDBNamingParams(DBConfigToolSettings dbConfigToolSettings) {
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
		initParamCollection.setInitParam("db_name", sourceDBSettings.getDBName());
		String dbUniqueName = dbSettings.getDBUniqueName();
		String sid = dbSettings.getSid();
		InitParamSettings dbUniquenameInitParam = initParamCollection.getInitParam("db_unique_name");
		// On the XE edition, FREE_TC is the default db_unique_name, applied only when the
		// parameter is absent or not marked for inclusion.
		boolean isXEEdition = DBCAHome.getInstance().isXEEdition();
		if (isXEEdition 
				&& (null == dbUniquenameInitParam || !dbUniquenameInitParam.isInclude())) {
			initParamCollection.setInitParam("db_unique_name", "FREE_TC");
		}
		// Marking the parameter as included makes it part of the written init parameters, whether
		// it came from the user or from the XE default.
		initParamCollection.getInitParam("db_unique_name").setInclude(true);
		// A SID that was already supplied is never replaced.
		if (null == sid || sid.isEmpty()) {
			if (isXEEdition) {
				// XE always derives its SID from the fixed name FREE, not from the unique name.
				dbSettings.setSid(DBIdentificationHelper.getInstance().getSIDFromGDB("FREE", dbSettings.getDbConfigType()));
			} else {
				// Derive the DB SID from the DB Unique name
				dbSettings.setSid(DBIdentificationHelper.getInstance().getSIDFromGDB(dbUniqueName, dbSettings.getDbConfigType()));
			}
		}
		logger.log(Level.INFO, "Initialise TrueCache DBNaming Params :sid:" + dbSettings.getSid() 
				+ ":DBUniqueName:" + dbSettings.getDBUniqueName());
	}

	/**
	 * Defaults an unset config type to SI and an unset deployment type to ADMIN_MANAGED, then
	 * computes SGA and PGA targets only for the ones the user did not set.
	 */
	private void initConfigTypeAndMemoryParams(DBConfigToolSettings dbConfigToolSettings) {
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
		
		if (null == dbSettings.getDbConfigType()) {
			dbSettings.setDbConfigType(DBConfigType.SI);
		}

		if (null == dbSettings.getDbDeploymentType()) {
			dbSettings.setDbDeploymentType(DBDeploymentType.ADMIN_MANAGED);
		}
		
		InitParamSettings sgaSize = initParamCollection.getInitParam("sga_target");
		InitParamSettings pgaSize = initParamCollection.getInitParam("pga_aggregate_target");

		boolean calculateSga = false;
		boolean calculatePga = false;
		// A target is calculated when the parameter is missing, or when it is not included and the
		// matching size argument was not passed on the command line or in a response file.
		if (null == sgaSize
				|| (!sgaSize.isInclude() && !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("sgaTargetInMB"))) {
			calculateSga = true;
		}
		if (null == pgaSize
				|| (!pgaSize.isInclude() && !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("pgaAggregateTargetInMB"))) {
			calculatePga = true;
		}
		if (calculatePga || calculateSga) {
			MemoryManagementHelper memoryManagementHelper = MemoryManagementHelper.getInstance();
			Size totalPhysicalMemory = memoryManagementHelper.getTotalPhysicalMemory();
			// Share of the physical memory given to the True Cache instance
			int memoryPercentage = 40;
			// Worked example: with 10000 MB of physical memory, 10000 * 40 / 100 gives a 4000 MB
			// budget to split between SGA and PGA.
			Size totalMemorytoAllocate = new Size((totalPhysicalMemory.getValueInMB() * memoryPercentage) / 100L, SizeUnitType.MB);
			MemoryManagementHelper.MemoryParameters memoryParameters = MemoryManagementHelper.getInstance().getDefaultValuesForMemoryComponents(
					totalMemorytoAllocate,dbSettings.getDbType(),false, false,false);
			
			if (calculateSga) {
				logger.log(Level.INFO,"Calculating value for SGA_TARGET.");
				// Each value is rewrapped in MB and stored with inclusion set, so it is written
				// out.
				Size sgaTargetInMB = new Size(memoryParameters.getSgaSize().getValueInMB(), SizeUnitType.MB);
				initParamCollection.setInitParam("sga_target",sgaTargetInMB,true);
			}
			if (calculatePga) {
				logger.log(Level.INFO, "Calculating value for PGA_AGGREGATE_TARGET.");
				Size pgaTargetInMB = new Size(memoryParameters.getPgaSize().getValueInMB(), SizeUnitType.MB);
				initParamCollection.setInitParam("pga_aggregate_target", pgaTargetInMB, true);
			}
		}
	}

	/**
	 * Called from transition after execute has set the naming. It forces the True Cache flags,
	 * copies DB_FILES and tde_configuration from the source, and for fal_server,
	 * db_create_file_dest, fal_client, local_listener, remote_listener and wallet_root it keeps
	 * any non-blank value already present.
	 */
	private void initializeTruecacheInstanceInitParams(DBConfigToolSettings dbConfigToolSettings) {
		// Read the Main DB Init Param and update here. eg wallet root.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
		InitParamCollection sourceDBInitParamCollection = sourceDBSettings.getInitParamCollection();

		// A missing collection is replaced by an empty one attached to dbSettings, so the
		// setInitParam calls below have a target.
		if (initParamCollection == null) {
			initParamCollection = new InitParamCollection();
			dbSettings.setInitParamCollection(initParamCollection);
		}

		// These two are set on every call and overwrite any existing value.
		initParamCollection.setInitParam("true_cache",	"true");
		initParamCollection.setInitParam("enable_pluggable_database", "true");
		InitParamSettings sourceInitParamDetails = null;
		if(null != sourceDBInitParamCollection) {
			sourceInitParamDetails = sourceDBInitParamCollection.getInitParam("DB_FILES");
		}
		// DB_FILES follows the source database when it has a non-blank value; otherwise it falls
		// back to 200.
		if (null != sourceInitParamDetails && sourceInitParamDetails.getValue() != null
				&& !sourceInitParamDetails.getValue().isEmpty()) {
			initParamCollection.setInitParam("DB_FILES", sourceInitParamDetails.getValue());
		} else {
			initParamCollection.setInitParam("DB_FILES", Integer.toString(200));
		}
		if (isInitParamValueProvided(initParamCollection, "fal_server")) {
			logger.log(Level.INFO, "User specified FAL_SERVER init param.");
		} else {
			// The source connect string doubles as fal_server, the server that archived redo is
			// fetched from.
			initParamCollection.setInitParam("fal_server", sourceDBSettings.getSourceDB());
		}
		// If source DB Domain is empty->Domain should be empty.
		// If source DB Domain not empty, get the domain from the hostname.
		String sourceDbDomain = sourceDBSettings.getDBDomain();
		String hostname = MachineInfo.getInstance().getHostNameWithDomain();
		String domainName = null;
		// The domain comes first from an existing db_domain parameter; the host lookup below runs
		// only when that is blank and the source database has a domain of its own.
		if (null != initParamCollection.getInitParam("db_domain")) {
			domainName = initParamCollection.getInitParam("db_domain").getValue();
		}
		if ((null == domainName || domainName.isEmpty()) && null != sourceDbDomain
				&& !sourceDbDomain.isEmpty()) {
			try {
				String hostnameWithoutDomain = MachineInfo.getInstance().getLocalHostName();
				domainName = MachineInfo.getInstance().getDomainName(hostnameWithoutDomain);
			} catch (AssistantException e) {
				// On failure the exception is handed to ExceptionManager and domainName stays
				// null, so no db_domain is set and fal_client gets no suffix.
				ExceptionManager.handle(e);
			}
		}

		logger.log(Level.INFO, "DB Domian = "+domainName);

		// Listener settings must be initialized before the new listener and the listeners to
		// register are read.
		ListenerHelper.initializeListenerSettings(dbConfigToolSettings);
		ListenerSettings newListenerSettings = dbConfigToolSettings.getCreateListenerSettings();
		List<ListenerSettings> listenersToRegister = dbConfigToolSettings.getListenersToRegister();

		if(isInitParamValueProvided(initParamCollection, "db_create_file_dest")) {
			logger.log(Level.INFO, "User specified value for 'DB_CREATE_FILE_DEST' init param.");
		} else {
			logger.log(Level.INFO,"Calculating value for 'DB_CREATE_FILE_DEST' init param.");
			String datafileDestination = null;
			// Default is the Oracle base plus oradata, for example <oracle base>/oradata.
			datafileDestination = DBCAHome.getInstance().getOracleBase() + File.separator + "oradata";
			initParamCollection.setInitParam("db_create_file_dest", datafileDestination);
		}

		// OMF is switched on unconditionally, so datafiles are placed under db_create_file_dest.
		dbSettings.setUseOMF(true);
		
		String falClient = null;
		StringBuilder localListener = new StringBuilder();

		String listenerName = newListenerSettings.getListenerName();
		// The listener being created counts only when it has a name and a positive port; its name
		// then comes first in local_listener, and fal_client becomes hostname:port/uniquename, for
		// example tchost:1521/TC1.
		if (listenerName != null && !listenerName.isEmpty() && newListenerSettings.getListenerPort() > 0) {
			int listenerPort = newListenerSettings.getListenerPort();
			localListener.append(listenerName).append(this.comma);
			falClient = hostname + ":" + listenerPort + "/" + dbSettings.getDBUniqueName();
			logger.log(Level.INFO, "fal_client using specified listener : " + falClient);
		}
		// Now check if we have other listeners to register
		if (listenersToRegister != null && listenersToRegister.size() > 0) {
			// Every named listener is added to local_listener, but only the first one with a
			// usable host and port supplies fal_client, and only if the new listener did not.
			for (ListenerSettings setting : listenersToRegister) {
				if(setting.getListenerName() != null && !setting.getListenerName().isEmpty()) {
					localListener.append(setting.getListenerName()).append(this.comma);
					if (null == falClient) {
						// get the hostname and port from the LSNROBJ
						try {
							if (null != setting.getLsnrObject() && null != setting.getLsnrObject().getEndpoints()
									&& null != setting.getLsnrObject().getEndpoints().getBestAddress()) {
								String hostName = setting.getLsnrObject().getEndpoints().getHostName();
								int[] portArray = setting.getLsnrObject().getEndpoints().getTCPPortArr();
								int port = 0;
								// An empty port array leaves the port at 0, so that listener does
								// not supply fal_client.
								if (portArray.length > 0) {
									port = portArray[0];
								}
								if (null != hostName && !hostName.isEmpty() && port > 0) {
									falClient = hostName + ":" + port + "/" + dbSettings.getDBUniqueName();
									logger.log(Level.INFO, "fal_client using existing listeners : " + falClient);
								}
							} else {
								logger.log(Level.WARNING, "Listener is empty.");
							}
						} catch (InvalidDataException e) {
							logger.log(Level.WARNING, "Error while getting hostname from listener", e);
							ExceptionManager.handle(e);
						}
					}
				}
			}
		}
		
		if (domainName != null && !domainName.isEmpty()) {
			// The domain is appended to the service part, for example tchost:1521/TC1 with domain
			// corp becomes tchost:1521/TC1.corp, and db_domain is set to the same domain.
			if (falClient != null) {
				falClient = falClient + "." + domainName;
			}
			initParamCollection.setInitParam("db_domain", domainName);
		}
		
		if (isInitParamValueProvided(initParamCollection, "fal_client")) {
			logger.log(Level.INFO, "User specified FAL_CLIENT init param.");
		} else if(null != falClient && !falClient.isEmpty()) {
			initParamCollection.setInitParam("fal_client", falClient);
			logger.log(Level.INFO, "fal_client = " + falClient);
		}
		// Drops the trailing separator, so LISTENER,LSNR2, becomes LISTENER,LSNR2.
		if (localListener.length() > 0 && localListener.lastIndexOf(this.comma) == localListener.length() - 1) {
			localListener = localListener.deleteCharAt(localListener.length() - 1);
		}
		
		if (isInitParamValueProvided(initParamCollection, "local_listener")) {
			logger.log(Level.INFO, "User specified the name of LOCAL_LISTENER init param.");
		} else {
			// If no listener names were collected, local_listener is set to an empty string.
			initParamCollection.setInitParam("local_listener", localListener.toString());
			logger.log(Level.INFO, "Local listener value = " + localListener.toString());
		}
		
		if (isInitParamValueProvided(initParamCollection, "remote_listener")) {
			logger.log(Level.INFO, "User specified REMOTE_LISTENER init param.");
		} else {
			// REMOTE_LISTENER - take the address part of the source DB connect string
			String sourceDBCOnnString = sourceDBSettings.getSourceDB();
			if (sourceDBCOnnString != null && !sourceDBCOnnString.isEmpty()) {
				logger.log(Level.INFO, "Getting remote_listener property from sourceDB");
				// Keeps the address before the first slash, so srchost:1521/PRIM yields
				// srchost:1521; a string with no slash sets nothing.
				int slashIndex = sourceDBCOnnString.indexOf("/");
				String remoteListener = slashIndex >= 0 ? sourceDBCOnnString.substring(0, slashIndex) : null;
				if (remoteListener != null && !remoteListener.isEmpty()) {
					initParamCollection.setInitParam("remote_listener", remoteListener);
				}
			}
		}
		
		// TDE parameters are copied only when the source database has a TDE wallet; a missing
		// tde_configuration produces a warning, not a failure.
		if (sourceDBSettings.isIsTdeWalletConfigured()) {
			// Get tde_configuration from primary
			String tdeConfiguration = null;
			if (null != sourceDBInitParamCollection && null != sourceDBInitParamCollection.getInitParam("tde_configuration")) {
				tdeConfiguration = sourceDBInitParamCollection.getInitParam("tde_configuration").getValue();
			}
			if (tdeConfiguration != null && !tdeConfiguration.isEmpty()) {
				initParamCollection.setInitParam("tde_configuration", tdeConfiguration);
			} else {
				logger.log(Level.WARNING, "Unable to get tde_configuration parameter of primary database.");
			}
			if(isInitParamValueProvided(initParamCollection, "wallet_root")) {
				logger.log(Level.INFO, "User specified WALLET_ROOT init param.");
			} else {
				// Order of preference: a user-given wallet_root, then the wallet root in
				// dbSettings, then the variables-file folder with its variables substituted.
				String walletLocation = dbSettings.getTdeWalletRoot();
				if (walletLocation == null || walletLocation.isEmpty()) {
					// Get the wallet from the variable file
					walletLocation = DBStorageLocationHelper.getWalletRootParamFolderInVars();
					try {
						walletLocation = VariableCollectionUtil.getInstance().replaceVariables(walletLocation);
					} catch (AssistantException e) {
						// If substitution throws, the exception is handled and walletLocation
						// keeps the unsubstituted folder value, which is what gets stored.
						ExceptionManager.handle(e);
					}
				}
				initParamCollection.setInitParam("wallet_root", walletLocation);
			}
		}
	}

	/**
	 * True only when the parameter exists and has a non-null, non-empty value; its include flag is
	 * not checked, so a stored empty string counts as not provided.
	 */
	private boolean isInitParamValueProvided(InitParamCollection initParamCollection, String paramName) {
		return null != initParamCollection.getInitParam(paramName) && null != initParamCollection.getInitParam(paramName).getValue() 
				&& !initParamCollection.getInitParam(paramName).getValue().isEmpty();
	}
	
	@Override
	public Route transition(FlowContext flowContext) {
		DBConfigToolSettings dbConfigToolSettings = flowContext
				.getBean(DBConfigToolSettings.class);
		initializeTruecacheInstanceInitParams(dbConfigToolSettings);
		return Route.SUCCESS;
	}
}
