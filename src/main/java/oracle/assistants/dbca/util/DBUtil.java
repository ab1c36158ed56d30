package oracle.assistants.dbca.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.HAManagedDBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.common.util.asm.Redundancy;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PrepareForStandbyUpdatesTracker;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.NotRunningException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.exception.Severity;
import oracle.net.config.ServiceAliasException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Static helpers for starting and stopping databases and instances, managing services, and
 * querying PDB state. Most methods build their own DBInfo from the given DBSettings.
 */
public class DBUtil {

	/**
	 * Logger instance
	 */
	private static Logger logger = Logger.getLogger(DBUtil.class.getName());

	/**
	 * Stops the database with specified options
	 * 
	 * @param dbSettings - database settings for database that should be stopped
	 * @param drainTimeoutInSeconds - time out specified for service draining
	 * @param isRevert - revert flag to check the revert process is in progress
	 * @param nodeList - list of nodes to stop the database on
	 * @throws AssistantException
	 */
	public static void stopDatabase(DBSettings dbSettings, int drainTimeoutInSeconds, boolean isRevert, List<String> nodeList) throws AssistantException{
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

		CRSInfo crsInfo = CRSInfo.getInstance();
		if(crsInfo.isHAConfigured() || crsInfo.isCRSConfigured()) {
			logger.info("Shutting down HA/CRS managed database");
			try{
				// a node list covering all RAC nodes is treated as the whole database
				if(nodeList!=null && !nodeList.isEmpty() && dbSettings.getRacDBSettings().getRacNodesList()!=null && !dbSettings.getRacDBSettings().getRacNodesList().isEmpty() && dbSettings.getRacDBSettings().getRacNodesList().size() == nodeList.size()) {
					nodeList = null;
				}
				HADatabaseUtils haDBUtils=new HADatabaseUtils(dbSettings.getDBUniqueName());
				if(nodeList!=null && !nodeList.isEmpty()) {
					// On a node-list stop, SoftwareModule, CompositeOperation, Server and Node
					// exceptions trigger a forced stop on the same nodes. On a whole-database
					// stop, only SoftwareModule and CompositeOperation exceptions do. If the
					// forced stop also fails, the outer handlers map the failure to an
					// AssistantException.
					try {
						// Any drain timeout below -1 selects the stop calls that take no timeout;
						// -1 and above are passed through to the draining overloads. The same
						// threshold is used for whole-database and node-list stops and in
						// stopDatabaseInstanceOnNode.
						if(drainTimeoutInSeconds< -1) {
							haDBUtils.stop(nodeList, false);
						}else {
							haDBUtils.stop(nodeList, drainTimeoutInSeconds);
						}
					}catch(SoftwareModuleException | CompositeOperationException | ServerException | NodeException e) {
						logger.log(Level.WARNING,"Failed to stop the database in normal mode, attempting to forcefully stop the database");
						haDBUtils.stopForce(nodeList);
					}
				}else {
					try {
						if(drainTimeoutInSeconds< -1) {
							haDBUtils.stop();
						}else {
							haDBUtils.stop(drainTimeoutInSeconds);
						}
					}catch(SoftwareModuleException | CompositeOperationException e) {
						logger.log(Level.WARNING,"Failed to stop the database in normal mode, attempting to forcefully stop the database");
						haDBUtils.stopForce();
					}
				}

			}
			catch(AlreadyStoppedException | NotRunningException e) {
				logger.log(Level.WARNING,"Database is already stopped. ", e);
			}
			catch(SoftwareModuleException | CompositeOperationException | ServerException | NodeException e) {
				logger.log(Level.SEVERE,"Exception while stopping the database "+e.getMessage());
				throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_STOP_DATABASE_ERR, new Object[] {dbSettings.getSourceDB()});
			}catch(NotExistsException e) {
				logger.log(Level.SEVERE,"Database does not exist "+e.getMessage());
				throw new AssistantException(e, AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[] {dbSettings.getSourceDB()});
			}
		}else {
			dbInfo.stopDatabase();
		}

		// The SQL connection is closed on both the HA/CRS path and the plain path.
		dbInfo.closeSQLConnection();
	}


	/**
	 * Sets the cluster database flag of the database. 
	 * @param dbSettings - DBsettings of databse
	 * @param clusterDatabaseFlag -Flag to enable or disable cluster database
	 * @throws AssistantException
	 */
	public static void setClusterDatabaseFlag(DBSettings dbSettings, boolean clusterDatabaseFlag) throws AssistantException {
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		if(clusterDatabaseFlag) {
			// With scope=spfile the change takes effect only at the next instance start.
			dbInfo.executeSql(String.format("alter system set cluster_database=%s scope=spfile", "true"));
		}else {
			dbInfo.executeSql(String.format("alter system set cluster_database=%s scope=spfile", "false"));
		}
	}

	/**
	 * Gets the cluster database flag
	 * @param dbSettings -dbSettings of datatabse
	 * @return Status of cluster database
	 * @throws AssistantException
	 */
	public static boolean getClusterDatabaseFlag(DBSettings dbSettings) throws AssistantException {
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		// A missing row gives null, and Boolean.valueOf(null) is false. The value "TRUE" in any
		// case gives true.
		String status = getStringValue(dbInfo.executeQuery("select value from v$parameter where name = 'cluster_database'"));
		return Boolean.valueOf(status);
	}

	/**
	 * Starts the local instance in upgrade mode 
	 * @param dbSettings -db settings
	 * @throws AssistantException
	 */
	public static void startLocalInstanceInUpgradeMode(DBSettings dbSettings) throws AssistantException {
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		logger.log(Level.INFO,"starting db in upgrade mode ");
		dbInfo.startDatabase("UPGRADE");
	}

	/**
	 * start local db instance if not running. 
	 * @param dbSettings -dbsettings
	 * @return true if the database is running
	 * @throws AssistantException
	 */
	public static boolean startDatabaseOnLocalNode(DBSettings dbSettings) throws AssistantException {
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		logger.log(Level.INFO,"starting db on local node ");
		boolean isDBRunning = dbInfo.isDBRunning();
		logger.log(Level.INFO,"isDBRunning:"+isDBRunning);
		// Returns the result of the start attempt, or true if the database was already running.
		if(!dbInfo.isDBRunning()) {
			isDBRunning = dbInfo.startDatabase();
		}
		return isDBRunning;
	}

	/**
	 * Start the PDB in upgrade mode
	 * @param dbSettings -dbsettings
	 * @throws AssistantException
	 */
	public static void startPDBInUpgradeMode(DBSettings dbSettings) throws AssistantException {
		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		logger.log(Level.INFO,"starting pdb in upgrade mode ");
		dbInfo.executeQuery("alter pluggable database all open upgrade");
	}

	/**
	 * starts the database and restore the PDB open states
	 * @param dbConfigSettings - db config settings
	 * @param openPDBsBasedOnSavedMap - flag to check use saved state map to check the PDB open mode state
	 * @param nodeList list of nodes to start the database
	 * @throws AssistantException 
	 * 
	 */
	public static void startDatabase(DBConfigSettings dbConfigSettings, boolean openPDBsBasedOnSavedMap, List<String> nodeList ) throws AssistantException {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		// A null config type counts as single instance, so isRAC is true only for a non-null type
		// other than SI.
		boolean isRAC = (null == dbSettings.getDbConfigType() ) || dbSettings.getDbConfigType() == DBConfigType.SI ? false : true;

		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		dbInfo.closeSQLConnection();
		CRSInfo crsInfo = CRSInfo.getInstance();
		if(crsInfo.isHAConfigured() || crsInfo.isCRSConfigured()) {
			logger.info("Starting HA/CRS managed database");
			try{
				// a node list covering all RAC nodes is treated as the whole database
				if(nodeList!=null && !nodeList.isEmpty() && dbSettings.getRacDBSettings().getRacNodesList()!=null && !dbSettings.getRacDBSettings().getRacNodesList().isEmpty() && dbSettings.getRacDBSettings().getRacNodesList().size() == nodeList.size()) {
					nodeList = null;
				}
				if(nodeList!=null && !nodeList.isEmpty()) {
					HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
					haDBUtils.start(nodeList.toArray(new String[nodeList.size()]));
				}else {
					DBServiceMgmtHelper.startHAManagedDatabase(dbSettings.getDBUniqueName(),dbSettings.getGdbName(),
							dbInfo.getSQLStepInterface(), "SYS",
							dbSettings.getPassword(PasswordType.SYS_PASSWORD), null, isRAC);
				}
			}catch(NotExistsException e) {
				logger.log(Level.SEVERE,"Database does not exist "+e.getMessage());
				throw new AssistantException(e, AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[] {dbSettings.getSourceDB()});
			}
			catch(AlreadyRunningException e) {
				logger.log(Level.WARNING,"Database is already running. "+e.getMessage());
			}
			catch(CompositeOperationException | SoftwareModuleException | ServerException | NodeException e) {
				logger.log(Level.SEVERE,"Exception while starting the database "+e.getMessage());
				throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DATABASE_ERR, new Object[] {dbSettings.getSourceDB()});
			}
		}else {
			// Without HA/CRS, a running database is left as is. A start that returns false is
			// reported as a failure, like an exception.
			if (!dbInfo.isDBRunning()) {
				boolean dbStarted = false;
				try {
					dbStarted = dbInfo.startDB();
				} catch (IOException | SQLFatalErrorException
						| InterruptedException e) {
					throw new AssistantException(e,
							AssistantErrorCode.FAILED_TO_START_DATABASE_ERR,new Object[] {dbSettings.getSourceDB()});
				}
				logger.log(Level.INFO,"Is database started:"+dbStarted);
				if(!dbStarted) {
					throw new AssistantException(AssistantErrorCode.FAILED_TO_START_DATABASE_ERR, new Object[] {dbSettings.getSourceDB()});
				}
			}else {
				logger.log(Level.INFO,"Database is already running. Not starting the database");
			}
		}
		// In a CDB, PDBs are opened either from the saved open-mode map or all together. Open
		// status is then awaited on the local node's instance.
		if (dbSettings.isCDB()) {
			if(openPDBsBasedOnSavedMap) {
				PDBUtil.changePDBsOpenMode(dbInfo, dbSettings.getPdbSettings(),isRAC);
			}else {
				PDBInfoHelper.getInstance().openAllPDBs(dbInfo, isRAC);
			}
		}
		if (dbSettings.isCDB()) {
			String localInstance = getInstanceNameOnNode(dbSettings,MachineInfo.getInstance().getLocalHostName());
			checkPDBOpenStatus(dbSettings,dbConfigSettings.getPDBConfigSettings().getOpenPDBWaitTimeoutInSec(),localInstance);
		}
	}

	/**
	 * Starts the database on the specified node
	 * @param dbConfigSettings - db config settings 
	 * @param node to start the database
	 * @param openPDBsBasedOnSavedMap - If this flag is set to true open the PDB based on saved map
	 * @throws AssistantException 
	 */
	public static void startDatabaseInstanceOnNode(DBConfigSettings dbConfigSettings,String node, boolean openPDBsBasedOnSavedMap) throws AssistantException {
		startDatabaseInstanceOnNode(dbConfigSettings, node, null, openPDBsBasedOnSavedMap);
	}

	/**
	 * Starts the database on the specified node
	 * @param dbConfigSettings - db config settings 
	 * @param node to start the database
	 * @param startOptionsList startup options list
	 * @param openPDBsBasedOnSavedMap - If this flag is set to true open the PDB based on saved map
	 * @throws AssistantException 
	 */
	public static void startDatabaseInstanceOnNode(DBConfigSettings dbConfigSettings,String node,List startOptionsList , boolean openPDBsBasedOnSavedMap) throws AssistantException {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String instanceName = getInstanceNameOnNode(dbSettings,node);
		// A node with no mapped instance name fails with UNABLE_TO_GET_DB_INSTANCE_ON_NODE_ERR
		// before any start is attempted.
		if(instanceName!=null && !instanceName.isEmpty()) {
			try {
				HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
				try {
					if(startOptionsList != null && !startOptionsList.isEmpty()) {
						logger.log(Level.INFO,"starting db instance in node "+node+" with mode "+startOptionsList);
						haDBUtils.startInstance(instanceName, startOptionsList);
					}else {
						haDBUtils.startInstance(instanceName);
					}
				}catch(NotExistsException e) {
					logger.log(Level.SEVERE,"Database instance does not exist. "+e.getMessage());
					throw new AssistantException(e, DBCAErrorCode.DATABASE_INSTANCE_DOES_NOT_EXIST_ERR, new Object[] {instanceName,dbSettings.getSourceDB()});
				}
			}
			catch(SoftwareModuleException e) {
				throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {instanceName,dbSettings.getSourceDB()});
			}
		}else {
			throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_ON_NODE_ERR, new Object[] {node,dbSettings.getSourceDB()});
		}
		// The saved open modes are applied only on this instance. The open-status wait below runs
		// for every CDB whether or not the saved map was used.
		if(dbSettings.isCDB() && openPDBsBasedOnSavedMap) {
			DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
					dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
			PDBUtil.changePDBsOpenModeOnInstance(dbInfo, dbSettings.getPdbSettings(), instanceName);
		}
		if (dbSettings.isCDB()) {
			logger.log(Level.INFO,"checking the PDB open status on node: "+node+"instanceName:"+instanceName);
			checkPDBOpenStatus(dbSettings,dbConfigSettings.getPDBConfigSettings().getOpenPDBWaitTimeoutInSec(),instanceName);
		}
	}

	/**
	 * Starts SE HA Database on current node
	 * @param dbConfigSettings
	 * @throws AssistantException
	 */
	public static void startSEHADatabase(DBConfigSettings dbConfigSettings) throws AssistantException {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String localNode = MachineInfo.getInstance().getLocalHostName();
		String dbUniqueName = dbSettings.getDBUniqueName();
		String sourceDatabase = dbSettings.getSourceDB();
		try {
			HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUniqueName);
			haDBUtils.startSEHAOnNode(localNode);
		} catch(SoftwareModuleException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to exception "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, sourceDatabase});
		}catch(ServerException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to exception "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, sourceDatabase});
		}catch(NotExistsException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to exception "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, sourceDatabase});
		}catch(AlreadyRunningException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to exception "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, sourceDatabase});
		}catch(NodeException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to exception "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, sourceDatabase});
		}
		if (dbSettings.isCDB()) {
			String localInstance = getInstanceNameOnNode(dbSettings,localNode);
			checkPDBOpenStatus(dbSettings,dbConfigSettings.getPDBConfigSettings().getOpenPDBWaitTimeoutInSec(),localInstance);
		}
	}

	/**
	 * Starts RAC One Database on current node
	 * @param dbConfigSettings
	 * @throws AssistantException
	 */
	public static void startRACONEDatabase(DBConfigSettings dbConfigSettings) throws AssistantException {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String localNode = MachineInfo.getInstance().getLocalHostName();
		String dbUniqueName = dbSettings.getDBUniqueName();
		try {
			HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUniqueName);
			haDBUtils.start(new String[] {localNode});
		} catch(NotExistsException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to error "+e.getMessage());
			throw new AssistantException(e, AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[] {dbUniqueName});
		}catch(SoftwareModuleException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to error "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, dbSettings.getSourceDB()});
		}catch(AlreadyRunningException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to error "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, dbSettings.getSourceDB()});
		}catch(ServerException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to error "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, dbSettings.getSourceDB()});
		}catch(CompositeOperationException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to error "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, dbSettings.getSourceDB()});
		}catch(NodeException e) {
			logger.log(Level.SEVERE,"Unable to start database instance due to error "+e.getMessage());
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_START_DB_INSTANCE_ERR, new Object[] {dbUniqueName, dbSettings.getSourceDB()});
		}

		if (dbSettings.isCDB()) {
			String localInstance = getInstanceNameOnNode(dbSettings,localNode);
			checkPDBOpenStatus(dbSettings, dbConfigSettings.getPDBConfigSettings().getOpenPDBWaitTimeoutInSec(),localInstance);
		}
	}

	/**
	 * Stops the database instance on the specified node
	 * @param dbSettings - database settings of the database
	 * @param node - node to stop the instance on
	 * @param drainTimeoutInSeconds - time out specified for service draining
	 * @throws AssistantException
	 */
	public static void stopDatabaseInstanceOnNode(DBSettings dbSettings,String node, int drainTimeoutInSeconds) throws AssistantException {
		String instanceName = getInstanceNameOnNode(dbSettings,node);
		if(instanceName!=null && !instanceName.isEmpty()) {
			try {
				HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
				try {
					if(drainTimeoutInSeconds < -1) {
						haDBUtils.stopInstance(instanceName, true);
					}else {
						haDBUtils.stopInstance(instanceName, true,drainTimeoutInSeconds);
					}
				}catch(NotExistsException e) {
					logger.log(Level.SEVERE,"Database instance does not exist. "+e.getMessage());
					throw new AssistantException(e, DBCAErrorCode.DATABASE_INSTANCE_DOES_NOT_EXIST_ERR, new Object[] {instanceName,dbSettings.getSourceDB()});
				}catch(AlreadyStoppedException e) {
					logger.log(Level.WARNING,"Database instance '"+instanceName+"' is already stopped. "+e.getMessage());
				}
			}
			catch(SoftwareModuleException|ServerException|NodeException|CompositeOperationException e) {
				throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_STOP_DB_INSTANCE_ERR, new Object[] {instanceName,dbSettings.getSourceDB()});
			}
		}else {
			throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_ON_NODE_ERR, new Object[] {node,dbSettings.getSourceDB()});
		}
	}


	/**
	 * Runs SQL script against the database 
	 * @param dbSettings -db settings of the database
	 * @param scriptToRun - SQL script to run
	 * @param skipPDBs - list of the PDBs to be skipped
	 * @throws AssistantException
	 */
	public static void runSQLScript(DBSettings dbSettings, String scriptToRun, List<String> skipPDBs) throws AssistantException {

		DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
				dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		// Only a CDB goes through catcon, with skipPDBs excluded. A non-CDB runs the script
		// directly through dbInfo.
		if (dbSettings.isCDB()) {
			boolean isRAC = (null == dbSettings.getDbConfigType() ) || dbSettings.getDbConfigType() == DBConfigType.SI ? false : true;
			String sid = dbSettings.getSid();
			// For RAC, the CDB script is run against the local instance name when one is found.
			// Otherwise the configured SID is used.
			if(isRAC) {
				try {
					HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
					String localInstance = haDBUtils.getLocalInstanceName();
					if(localInstance!=null && !localInstance.isEmpty()) {
						sid = localInstance;
					}
				} catch (SoftwareModuleException e) {
					logger.log(Level.SEVERE,"Unable to create the ha utils object", e);
					throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_GET_LOCAL_INSTANCE_NAME_ERR, new Object[] {dbSettings.getDBUniqueName()});
				}
			}
			File loggingFolder = AssistantLogHandler.getLoggingDir();
			String scriptName = new File(scriptToRun).getName();
			// The script file name must contain a dot. For example, "post.sql" gives the log
			// prefix "cdb_post".
			String logNamePrefix = "cdb_"+scriptName.substring(0, scriptName.lastIndexOf("."));
			try {
				String sysdbaUserName = null;
				// A user name is passed to catcon only when a SYSDBA password is set. With no
				// password, both are passed as null or empty.
				String sysdbaPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
				if(sysdbaPassword!=null && !sysdbaPassword.isEmpty()) {
					sysdbaUserName = dbSettings.getSysDBAUserName();
				}
				CommonUtils.executeScriptOrCommandUsingCatconPerlEngine(dbSettings.getOracleHome(), sid, sysdbaUserName,
						sysdbaPassword, dbInfo.getSQLStepInterface(),
						loggingFolder.getAbsolutePath(), null, skipPDBs,
						true, logNamePrefix, scriptToRun);
			}catch(IOException|SQLFatalErrorException|InterruptedException e) {
				throw new AssistantException(e, DBCAErrorCode.SQL_SCRIPT_RUN_USING_CATCON_FAILED_ERR, new Object[] {scriptToRun,logNamePrefix,loggingFolder.getAbsolutePath()});
			}
		}else {
			logger.log(Level.INFO,"Running the SQL script "+scriptToRun);
			dbInfo.executeScript(scriptToRun);
		}
	}

	/**
	 * Retrieves instance name on specified node
	 * @param dbSettings
	 * @param node
	 * @return instance name on the node, or null if none is found
	 */
	public static String getInstanceNameOnNode(DBSettings dbSettings,String node) {
		String instanceName = null;
		List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
		String instanceNames[] = dbSettings.getRacDBSettings().getInstanceNames();
		// Nodes and instance names are paired by position, so nodes.get(i) runs instanceNames[i].
		// Nodes are matched case-insensitively. If there are more nodes than instance names, or
		// either list is null, null is returned.
		if(nodes !=null && instanceNames !=null && (nodes.size() <= instanceNames.length)) {
			for(int i = 0;i<nodes.size();i++) {
				if(nodes.get(i).equalsIgnoreCase(node)) {
					instanceName = instanceNames[i];
					break;
				}
			}
		}
		return instanceName;

	}

	/**
	 * Function to check the validity of the database objects.
	 * @param dbInfo - database information
	 * @return true if the database has invalid objects otherwise false
	 * return true if the query returns no count
	 * @throws AssistantException 
	 */

	public static boolean isDBWithInvalidObjects(DBInfo dbInfo) throws AssistantException {
		String result[] = dbInfo.executeQuery("select count(*) from all_objects where status='INVALID'");
		// Returns true when the count query gives no usable row. A non-numeric count throws
		// NumberFormatException.
		if(result!=null && result.length > 0 && result[0]!= null && !result[0].isEmpty()) {
			int numOfInvalidObj = Integer.parseInt(result[0]);
			if(numOfInvalidObj == 0) {
				return false;
			}else {
				logger.info(""+numOfInvalidObj+" invalid objects found in database");
			}
		}
		return true;
	}

	/**
	 * Function to check whether PDB is in restricted mode
	 * @param dbInfo - database information
	 * @return PDB name that are in Restricted mode
	 * @throws AssistantException
	 */

	public static List<String>  getPdbsInRestrictedMode(DBInfo dbInfo) throws AssistantException {
		List<String> pdbs = new ArrayList<String>();
		// gv$pdbs has one row per instance, so a PDB restricted on several instances appears once
		// per instance. Each row is split on the literal '|', and only a second field equal to YES
		// (any case) counts.
		String[] pdbsInRestricted = dbInfo.executeQuery("select name||'|'||restricted from gv$pdbs where name!='PDB$SEED'");
		logger.log(Level.INFO, "Value for Restricted mode of PDBS is " + Arrays.toString(pdbsInRestricted));
		if (pdbsInRestricted != null && pdbsInRestricted.length > 0) {
			for (int i = 0; i < pdbsInRestricted.length; i++) {
				String[] splitStr = pdbsInRestricted[i].split("\\|");

				if (splitStr != null && splitStr.length > 1 && splitStr[1] != null && splitStr[1].equalsIgnoreCase("YES")) {
					pdbs.add(splitStr[0]);
				}
			}
		} else {
			logger.log(Level.INFO, "pdb list is null or empty");
		}

		return pdbs;
	}

	/**
	 * Function to get the pdb plugin violations of PDBs
	 * @param dbInfo - database information
	 * @param skipPDBs - pdbs to be skipped from checking plugin violation
	 * @param skipClosedPDBs - Flag which indicates that closed PDBs has be to skipped during checking pdb plugin violation rules. This will be used for upgrade/rollback when the PDBs can be in closed state
	 * @return List of PDB plugin violations
	 * @throws AssistantException
	 */

	public static List<String> getPDBsPluginViolations(DBInfo dbInfo, List<String> skipPDBs, boolean skipClosedPDBs) throws AssistantException {
		String [] results = null;
		StringBuilder sb = new StringBuilder();
		List<String> pdbListTobeSkipped = new ArrayList<String>();
		// PDBs in MOUNTED mode in v$pdbs are added to the skip list when closed PDBs are to be
		// skipped.
		if(skipClosedPDBs) {
			String [] closedPDBs = dbInfo.executeQuery("select name from v$pdbs where open_mode='MOUNTED'");
			if(closedPDBs!=null && closedPDBs.length > 0) {
				pdbListTobeSkipped = new ArrayList<String>(Arrays.asList(closedPDBs));
				logger.log(Level.INFO, "List of PDBs which are in MOUNTED mode:" + pdbListTobeSkipped);
			}
		}
		if(skipPDBs!=null && skipPDBs.size() >0 ) {
			// Caller-given skip names are resolved through MoveDatabaseHelper before use. Only the
			// names it returns are skipped.
			List<String> reloadedPDBs= MoveDatabaseHelper.reloadSkipPDBsBasedOnOriginalNameFromDatabase(dbInfo, skipPDBs);
			if(reloadedPDBs!=null && reloadedPDBs.size()>0) {
				pdbListTobeSkipped.addAll(reloadedPDBs);

			}
		}
		if(pdbListTobeSkipped!=null && pdbListTobeSkipped.size() >0 ) {
			// Builds a quoted, comma-separated list, e.g. PDB1 and PDB2 give 'PDB1','PDB2', for
			// the NOT IN clause.
			for(int i=0;i<pdbListTobeSkipped.size();i++) {
				sb.append("'").append(pdbListTobeSkipped.get(i)).append("'");
				if(i<pdbListTobeSkipped.size() -1 ) {
					sb.append(",");
				}

			}
		}
		String skipPDBsString = sb.toString();
		logger.log(Level.INFO, "List of PDBs which are to be skipped from checking plugin violation rules:" + skipPDBsString);
		// Only violations of type ERROR with status PENDING are returned, ordered by PDB name.
		if (skipPDBsString != null && !skipPDBsString.isEmpty()) {
			results = dbInfo.executeQuery(String
					.format("select name, message from PDB_PLUG_IN_VIOLATIONS where type = 'ERROR' and status = 'PENDING' and name in (select name from v$pdbs where name not in (%s)) order by name",skipPDBsString));

		} else {
			results = dbInfo.executeQuery(String
					.format("select name, message from PDB_PLUG_IN_VIOLATIONS where type = 'ERROR' and status = 'PENDING' and name in (select name from v$pdbs) order by name"));
		}

		if (results != null && results.length > 0) {
			return new ArrayList<String>(Arrays.asList(results));
		}
		// Returns null, not an empty list, when there are no violations.
		return null;
	}

	/**Function to get the PDBs which has all the instances closed
	 * @param dbInfo - database information
	 * @return List of pdbs which has all the instances closed
	 * @throws AssistantException
	 */

	public static List<String> getPdbsWithAllInstancesClosed(DBInfo dbInfo) throws AssistantException {
		// A PDB is listed only when the number of its MOUNTED rows in gv$pdbs equals its total row
		// count, e.g. mounted on 2 of 2 instances. PDB$SEED is excluded.
		String[] pdbs = dbInfo.executeQuery("select name from (select name,count(*) as instance_in_mounted from gv$pdbs where open_mode='MOUNTED' group by name) a where instance_in_mounted=(select count(inst_id) from gv$pdbs where name=a.name) and name!='PDB$SEED'");
		if(pdbs!=null && pdbs.length>0) {
			List<String> pdbList = new ArrayList<String>(Arrays.asList(pdbs));
			logger.log(Level.INFO, "List of pdbs which have all its instances closed " + pdbList);
			return pdbList;
		}
		// Returns null, not an empty list, when no PDB qualifies.
		return null;
	}


	/**
	 * This method returns the mirror of free space available for a given disk group
	 * @param diskGroupName - diskGroupName for which value is required
	 * @return mirror of free space of the disk group
	 * @throws AssistantException
	 */

	public static Size getAvailableMirrorFreeSpace(String diskGroupName)throws AssistantException{
		return getAvailableMirrorFreeSpace(diskGroupName, true);
	}

	/**
	 * This method returns the mirror of free space available for a given disk group
	 * @param diskGroupName - diskGroupName for which value is required
	 * @param considerRedundancy - flag to consider disk group redundancy in getting free space
	 * @return mirror of free space of the disk group
	 * @throws AssistantException
	 */

	public static Size getAvailableMirrorFreeSpace(String diskGroupName,boolean considerRedundancy)throws AssistantException{
		// The tenth whitespace-separated field of the first line of "asmcmd lsdg --suppressheader"
		// output is read as the mirror free space in MB. When redundancy is counted, it is divided
		// by the disk group's redundancy value using integer division, e.g. 4097 MB with
		// redundancy 2 gives 2048 MB. A redundancy of 0 (disk group not found or no redundancy
		// reported) returns the undivided size. A non-zero exit or failed run throws, and empty
		// output returns null.
		logger.log(Level.INFO, "Entering method "+Thread.currentThread().getStackTrace()[1].getMethodName());
		if(diskGroupName.startsWith("+")) {
			diskGroupName = diskGroupName.substring(1);
		}

		String oracleHome=DBCAHome.getInstance().getHome();
		String asmcmd=oracleHome+File.separator+"bin"+File.separator+"asmcmd";		
		String cmd = asmcmd+" --privilege sysdba  lsdg "+diskGroupName+" --suppressheader";
		Size requiredMirrorSpaceInMB = null;
		CommandExecutor commandExecutor=CommandExecutor.getInstance();
		ExecutionResult result=null;
		logger.log(Level.INFO, "Running cmd "+cmd);
		try {
			result=commandExecutor.run(cmd, null);
		} catch (AssistantException| ExecutionException e1) {
			throw new AssistantException(e1, AssistantErrorCode.UNABLE_TO_EXECUTE_ASMCMD_CMD_ERR, new Object[] {cmd});
		}
		if(result!=null && result.isSuccess() && result.getExitCode() == 0) {
			List<String> output=result.getOutput();
			if(output !=null && ! output.isEmpty()) {
				String[] values=output.get(0).split("\\s+");
				if(values!=null && values.length > 0 && values[9]!=null && !values[9].isEmpty()) {
					logger.log(Level.INFO,"required mirror free space "+values[9]);
					try {
						long requiredMirrorSpace = Long.parseLong(values[9]);
						requiredMirrorSpaceInMB = new Size(requiredMirrorSpace,SizeUnitType.MB);
					}catch(NumberFormatException e) {
						throw new AssistantException(e, AssistantErrorCode.UNABLE_TO_EXECUTE_ASMCMD_CMD_ERR, new Object[] {cmd});
					}
				}
			}else {
				logger.log(Level.INFO,"output is empty");
			}
			if(requiredMirrorSpaceInMB!=null) {
				if(considerRedundancy) {
					int dgRedundancy = getRedundancy(diskGroupName);
					logger.log(Level.INFO, "disk group redundancy "
							+ dgRedundancy
							+ " mirror Free space in MB "
							+ requiredMirrorSpaceInMB.getValueInMB()+" for disk group "+diskGroupName);
					if(dgRedundancy >0) {
						long sizeInMB = requiredMirrorSpaceInMB.getValueInMB()/dgRedundancy;
						return new Size(sizeInMB,SizeUnitType.MB);
					}
				}
				return requiredMirrorSpaceInMB;
			}
		}else {
			throw new AssistantException(AssistantErrorCode.UNABLE_TO_EXECUTE_ASMCMD_CMD_ERR, new Object[] {cmd});
		}

		return null;

	}

	/**
	 * Gets the redundancy of disk group
	 * @param diskGroupName - name of disk group 
	 * @return - redundancy value of disk group if it is disk of type ASM
	 * @throws AssistantException 
	 */

	public static int getRedundancy(String diskGroupName) throws AssistantException {
		logger.log(Level.INFO, "Entering method "+Thread.currentThread().getStackTrace()[1].getMethodName());
		int dgRedundancy = 0;
		if(diskGroupName.startsWith("+")) {
			diskGroupName = diskGroupName.substring(1);
		}
		// Disk group names are matched case-insensitively after the leading '+' is stripped.
		// Returns 0 when the group is not found or reports no redundancy.
		List<DiskGroup> diskGroups = ASMInfo.getInstance().getDiskGroups(true);
		for(DiskGroup diskGroup:diskGroups) {
			if(diskGroup.getName().equalsIgnoreCase(diskGroupName)) {
				Redundancy redundancy = diskGroup.getRedundancy();
				if(redundancy!=null) {
					dgRedundancy = redundancy.getValue();
				}
				break;
			}
		}
		return dgRedundancy;
	}



	/**
	 * Method to return db service name list for specified database. 
	 * @param dbSettings
	 * @return list of db service name for specified database
	 * @throws AssistantException
	 */
	public static List<String> getDBServices(DBSettings dbSettings) throws AssistantException {
		logger.log(Level.FINEST, "Get dba services for database");
		DBInfo dbInfo = DBInfoFactory.getDBInfo(
				dbSettings.getOracleHome(), dbSettings.getSid(),
				dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

		List<String> dbServiceList = new ArrayList<String>();
		String[] dbServices = null;
		try{
			// dba_services is read only when the database is open and is not a Data Guard standby.
			// Otherwise the service list comes from V$SERVICES.
			if (dbInfo.isDatabaseOpen() && !(dbSettings.isDataguardConfigured() && (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY))) {
				// The query text is not passed through String.format, so both '%' reach the SQL
				// LIKE pattern. Two wildcards match the same names as 'SYS%'.
				dbServices = dbInfo
						.executeQuery("select name from dba_services where name not like 'SYS%%'");
			} else {
				dbServices = dbInfo
						.executeQuery("select name from V$SERVICES where name not like 'SYS%%'");
			}

			if (dbServices != null && dbServices.length > 0) {
				for (int i = 0; i < dbServices.length; i++) {
					if (dbServices[i]!= null && dbServices[i].length() > 0) {
						logger.log(Level.INFO,"dba service:"+dbServices[i]);
						dbServiceList.add(dbServices[i]);
					}
				}
			}

			List<String> pdbServiceNames = getPDBServiceNames(dbSettings);
			if(pdbServiceNames !=null && pdbServiceNames.size()>0) {
				dbServiceList.addAll(pdbServiceNames);
			}

			// For Data Guard, each counterpart service is added both bare and suffixed with the
			// database domain when a domain is set.
			if (dbSettings.isDataguardConfigured()) {
				List<String> primaryOrStdByDBServices = getPrimaryOrStandByDBServices(dbSettings);
				if(primaryOrStdByDBServices !=null && primaryOrStdByDBServices.size()>0) {
					dbServiceList.addAll(primaryOrStdByDBServices);

					String dbDomain = dbSettings.getDBDomain();
					if (dbDomain != null && !dbDomain.isEmpty()) {
						for (String dbService : primaryOrStdByDBServices) {
							if (dbService != null && !dbService.isEmpty()) {
								dbServiceList.add(dbService + "." + dbDomain);
								logger.log(Level.INFO,"DG dba service:"+dbService + "." + dbDomain);
							}
						}
					}
				}
			}
			return dbServiceList;
		}catch(AssistantException e) {
			logger.log(Level.SEVERE,"Unable to load the DB services",e);
			throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_LOAD_DB_SERVICES_ERR, new Object[] {dbSettings.getSid()});
		}
	}

	/**
	 * This method returns the standby DB services for primary and primary db service for standby
	 * @param dbSettings -dbsetting
	 * @return -list of services
	 * @throws AssistantException
	 */
	public static List<String> getPrimaryOrStandByDBServices(DBSettings dbSettings) throws AssistantException {
		DBInfo dbInfo = DBInfoFactory.getDBInfo(
				dbSettings.getOracleHome(), dbSettings.getSid(),
				dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

		List<String> serviceList = new ArrayList<String>();
		logger.log(Level.INFO, "Database Role:"+dbSettings.getDatabaseRole());
		DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
		// A primary gets the standby services, and a standby gets the primary service. Any other
		// role returns an empty list.
		if (dbSettings.getDatabaseRole() == DatabaseRole.PRIMARY) {
			List<String> stdByDBServices = null;
			try {
				stdByDBServices = dgInfo.getStandByDBServices();
			} catch (ExecutionException e) {
				logger.log(Level.SEVERE,"Failed to get standby database services:"+e.getMessage());
				throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_STAND_BY_DBS_ERR, new Object[] { e });
			}
			if(stdByDBServices!=null && stdByDBServices.size() >0) {
				serviceList.addAll(stdByDBServices);
			}
		}

		if (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) {
			String primaryDBService = null;
			try {
				primaryDBService = dgInfo.getPrimaryDBServices();
			} catch (ExecutionException e) {
				logger.log(Level.SEVERE,"Failed to get primary database service:"+e.getMessage());
				throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PRIMARY_DB_ERR, new Object[] { e });
			}
			if(primaryDBService !=null && !primaryDBService.isEmpty()) {
				serviceList.add(primaryDBService);
			}
		}
		return serviceList;
	}

	/**
	 * get PDB service names.
	 * @param dbSettings
	 * @return list of PDB service names
	 * @throws AssistantException
	 */
	public static List<String> getPDBServiceNames(DBSettings dbSettings) throws AssistantException {
		logger.log(Level.FINEST, "Get pdb services for database");
		List<String> pdbServiceNameList = new ArrayList<String>();
		DBInfo dbInfo = DBInfoFactory.getDBInfo(
				dbSettings.getOracleHome(), dbSettings.getSid(),
				dbSettings.getSysDBAUserName(),
				dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

		String domainName = dbSettings.getDBDomain();
		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		if (pdbSettingsList != null && pdbSettingsList.size()>0) {
			// Per-PDB services are read only when the database is open. Each PDB is queried after
			// switching the session container to it, with the name quoted to keep its case.
			if (dbInfo.isDatabaseOpen()) {
				for (PDBSettings pdbSettings : pdbSettingsList) {
					String pdbName = pdbSettings.getPdbName();
					if(pdbName !=null && !pdbName.isEmpty() && !pdbName.equals("PDB$SEED")) {
						logger.log(Level.INFO, "pdb name:"+pdbName);
						dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + "\""+pdbName+"\"", false);
						String pdbOpenModeArr[] = dbInfo.executeQuery(String
								.format("SELECT OPEN_MODE FROM V$PDBS where upper(name)=upper('%s')",
										pdbName));
						String pdbOpenMode = getStringValue(pdbOpenModeArr);
						logger.log(Level.INFO, "pdb Mode:"+pdbOpenMode);
						String[] pdbServices;
						// An open PDB is read from dba_services. A mounted PDB, or one whose mode
						// could not be read, is read from V$SERVICES.
						if(pdbOpenMode!=null &&  !"MOUNTED".equalsIgnoreCase(pdbOpenMode)){
							pdbServices = dbInfo.executeQuery("select name from dba_services where name not like 'SYS%%'");
						}else {
							pdbServices = dbInfo.executeQuery("select name from V$SERVICES where name not like 'SYS%%'");
						}

						if (pdbServices != null && pdbServices.length > 0) {
							for (int i = 0; i < pdbServices.length; i++) {
								if (pdbServices[i]!= null && pdbServices[i].length() > 0) {
									logger.log(Level.INFO,"pdb service name:"+pdbServices[i]);
									pdbServiceNameList.add(pdbServices[i]);
								}
							}
						}
					}
				}
			}
			logger.log(Level.INFO,"domainName:"+domainName);
			// Domain-qualified PDB names are added for every PDB, including PDB$SEED, even when
			// the database is not open.
			if (domainName != null && !domainName.isEmpty()) {
				for (PDBSettings pdbSettings : pdbSettingsList) {
					String pdbName = pdbSettings.getPdbName();
					if (pdbName != null && !pdbName.isEmpty()) {
						pdbServiceNameList.add(pdbName + "." + domainName);
					}
				}
			}
		}
		return pdbServiceNameList;
	}

	/**
	 * Gets the string value
	 * @param result
	 * @return trimmed first element, or null if there is none
	 */

	public static String getStringValue(String[] result) {
		// Only the first element is used. Any further rows are ignored.
		if (result != null && result.length > 0) {
			return result[0].trim();
		}

		return null;
	}

	/**
	 * Gets the port number
	 * @param dbSettings
	 */
	public static String getSIDBPortNumber(DBSettings dbSettings) {
		logger.log(Level.INFO, "Finding SIDB listener port.");
		String portNumber = null;
		String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
		// Connects as SYS with the SYS password using the DBCA home, not the database's own Oracle
		// home.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSid(), "SYS", sysUserPassword);
		String[] localListenerValueInDB = null;
		try {
			localListenerValueInDB = dbInfo.executeQuery("select value from v$parameter where name='local_listener'");
		} catch (AssistantException e) {
			logger.log(Level.WARNING,"Unable to query database to get the value of local_listener");
		}
		if(localListenerValueInDB!=null && localListenerValueInDB.length > 0) {
			String listenerName = localListenerValueInDB[0];
			if(listenerName!=null && !listenerName.isEmpty()) {
				String oracleHome=DBCAHome.getInstance().getHome();
				try {
					NetworkUtils networkUtils = new NetworkUtils(oracleHome);
					portNumber = networkUtils.getPortFromLocalListenerParam(listenerName);
				} catch (NetAPIException | ServiceAliasException e) {
					logger.log(Level.WARNING,"Unable to get listener port number for SI DB");
				}
			}
		}
		// When local_listener is unset, cannot be queried or yields no port, the default listener
		// port 1521 is returned.
		if(portNumber==null || portNumber.isEmpty()) {
			logger.log(Level.INFO,"Returning default listener port number");
			portNumber =  Integer.toString(1521);
		}
		return portNumber;
	}

	/**
	 * This method checks if the service exists on SIDB.
	 * 
	 * @param dbInfo db info
	 * @param servicename name of service
	 * @param container container to look the service up in
	 * @return true if the service exists else false
	 * @throws AssistantException AssistantException
	 */
	public static boolean isServiceExistsOnSI(DBInfo dbInfo,  String servicename, String container) throws AssistantException {
		String[] result=null;
		boolean serviceExists = false;

		// A null, empty or CDB$ROOT container is looked up through dbInfo directly. Any other
		// container is looked up through a PDBInfo for that container. Names are compared
		// case-insensitively.
		if ((null!=container && !container.isEmpty()) && !container.equalsIgnoreCase("CDB$ROOT")) {
			PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(container, dbInfo);
			result = pdbInfo.executeQuery(
					String.format("select name from dba_services where lower(name)=lower('%s')",servicename));
		}else {
			result = dbInfo.executeQuery(
					String.format("select name from dba_services where lower(name)=lower('%s')",servicename));
		}

		if(null!=result && result.length>0){
			logger.log(Level.INFO,"Service: "+servicename+" already exists");
			serviceExists = true;
		}else{
			logger.log(Level.INFO,"Service: "+servicename+" doesn't exist in the database.");
		}
		return serviceExists;
	}

	/**
	 * Creates database service on SIDB.
	 * 
	 * @param dbInfo db info
	 * @param servicename name of service
	 * @param container container to create the service in
	 * @return true if service created else false
	 * @throws AssistantException AssistantException
	 */
	public static boolean createServiceWithSpecifiedNameOnSI(DBInfo dbInfo,  String servicename, String container) throws AssistantException {
		// The result is true whenever this returns, because a failed create surfaces as an
		// AssistantException. The network name is set to the same value as the service name.
		boolean serviceCreated = false;
		logger.log(Level.INFO,"Creating DB service on SI database.");
		String createServiceSql = prepareCreateServiceStatement(servicename);
		executeSQL(dbInfo, container, createServiceSql);
		logger.log(Level.INFO,"Created service: "+servicename);
		serviceCreated = true;
		return serviceCreated;
	}

	/**
	 * Updates database service on SIDB.
	 * 
	 * @param dbInfo db info
	 * @param serviceNameToBeUpdated name of service to be updated
	 * @param serviceName Name of True Cache service
	 * @param container container of the service
	 * @throws AssistantException AssistantException
	 */
	public static void updateServiceOnSI(DBInfo dbInfo,  String serviceNameToBeUpdated,  String serviceName, String container) throws AssistantException {
		// The arguments are passed in this order, so serviceNameToBeUpdated is the service
		// modified and serviceName becomes its true_cache_service parameter.
		String serviceUpdateSql = prepareServiceUpdateSql(serviceNameToBeUpdated, serviceName);
		executeSQL(dbInfo, container, serviceUpdateSql);
	}

	/**
	 * Start the service on SIDB.
	 * 
	 * @param servicename name of service
	 * @throws AssistantException AssistantException
	 */
	public static void startServiceOnSI(DBInfo dbInfo, String servicename, String container) throws AssistantException {
		// The running check reads v$active_services in the session's current container, before any
		// switch to the given container.
		String[] result=dbInfo.executeQuery(
				String.format("select name from v$active_services where lower(name)=lower('%s')",servicename));

		if(null!=result && result.length!=0){
			logger.log(Level.INFO,"Service: "+servicename+" already running.");
		} else{
			StringBuilder startServiceSql = new StringBuilder();
			startServiceSql.append(" begin ");
			startServiceSql.append(" dbms_service.start_service(service_name => '"+servicename+"'); ");
			startServiceSql.append(" end; \n");
			startServiceSql.append("/");
			executeSQL(dbInfo, container, startServiceSql.toString());
			logger.log(Level.INFO,"Started service: "+servicename);
		}
	}

	/**
	 * Create DG PDB service on SIDB.
	 * 
	 * @param dbSettings DB Settings
	 * @param dbName database name used as service name prefix
	 * @param pdbs List of pdbs
	 * @param dbInfo dbinfo
	 * @param pdbServiceDomain pdb service domain
	 * @param prepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker tracker
	 * @throws AssistantException AssistantException
	 */
	public static void createDGPDBServiceOnSI(DBSettings dbSettings, String dbName, List<PDBSettings> pdbs,
			DBInfo dbInfo, String pdbServiceDomain, PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker) throws AssistantException {
		logger.log(Level.INFO, "Creating DG PDB services on Non-RAC with db unique name.");

		// A null or empty dbName makes this a no-op, since every service name is prefixed with it.
		if (dbName == null || dbName.isEmpty()) {
			return;
		}
		boolean serviceWithoutDomainExists = false;
		boolean serviceWithDomainExists = false;
		boolean serviceCreated = false;
		String dbDomian = dbSettings.getDBDomain();

		if (null != pdbServiceDomain && !pdbServiceDomain.isEmpty()) {
			logger.log(Level.INFO, "Updated the db domain to " + pdbServiceDomain + " for PDB service creation.");
			dbDomian = pdbServiceDomain;
		}

		if (null != pdbs && pdbs.size() > 0) {
			logger.log(Level.INFO, "Creating PDB DG DB services on Non-RAC.");
			for (PDBSettings pdb : pdbs) {
				// PDB$SEED is matched case-insensitively and gets no services.
				if (!pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
					serviceCreated = false;
					// For dbName "orcl" and PDB "PDB1" this gives "orcl_PDB1", and the read-only
					// name gives "orcl_PDB1_ro". With pdbServiceDomain "dom", the fallbacks are
					// "orcl_PDB1.dom" and "orcl_PDB1_ro.dom".
					String pdbDGServiceName = dbName + "_" + pdb.getPdbName();
					String pdbDGROServiceName = dbName + "_" + pdb.getPdbName() + "_ro";

					serviceWithoutDomainExists = isServiceExistsOnSI(dbInfo, pdbDGServiceName, pdb.getPdbName());
					serviceWithDomainExists = false;

					// The domain-qualified name is checked only when the plain name is absent. If
					// neither exists and a domain is given, the service is created under the
					// domain-qualified name.
					if (null != pdbServiceDomain && !pdbServiceDomain.isEmpty()) {
						if (!serviceWithoutDomainExists) {
							pdbDGServiceName = dbName + "_" + pdb.getPdbName() + "." + pdbServiceDomain;
							serviceWithDomainExists = isServiceExistsOnSI(dbInfo, pdbDGServiceName, pdb.getPdbName());
						}
					}

					if (!serviceWithDomainExists && !serviceWithoutDomainExists) {
						serviceCreated = createServiceWithSpecifiedNameOnSI(dbInfo, pdbDGServiceName,
								pdb.getPdbName());
						startServiceOnSI(dbInfo, pdbDGServiceName, pdb.getPdbName());
						// Only services created by this call are added to the tracker. Services
						// that already existed are left out.
						if (serviceCreated && null != prepareForStandbyUpdatesTracker) {
							prepareForStandbyUpdatesTracker.addService(pdbDGServiceName);
							logger.log(Level.INFO, "Added pdb service in tracker.");
						}
					}

					serviceWithoutDomainExists = isServiceExistsOnSI(dbInfo, pdbDGROServiceName, pdb.getPdbName());
					serviceWithDomainExists = false;

					if (null != pdbServiceDomain && !pdbServiceDomain.isEmpty()) {
						if (!serviceWithoutDomainExists) {
							pdbDGROServiceName = dbName + "_" + pdb.getPdbName() + "_ro." + pdbServiceDomain;
							serviceWithDomainExists = isServiceExistsOnSI(dbInfo, pdbDGROServiceName,
									pdb.getPdbName());
						}
					}
					serviceCreated = false;

					// The read-only service is created, started and then stopped, so it is left
					// defined but not running.
					if (!serviceWithDomainExists && !serviceWithoutDomainExists) {
						serviceCreated = createServiceWithSpecifiedNameOnSI(dbInfo, pdbDGROServiceName,
								pdb.getPdbName());
						startServiceOnSI(dbInfo, pdbDGROServiceName, pdb.getPdbName());
						stopServiceOnSI(dbInfo, pdbDGROServiceName, pdb.getPdbName());
						if (serviceCreated && null != prepareForStandbyUpdatesTracker) {
							prepareForStandbyUpdatesTracker.addService(pdbDGROServiceName);
							logger.log(Level.INFO, "Added pdb ro service in tracker.");
						}
					}
				}
			}
		}
		logger.log(Level.INFO, "Created DG PDB services on Non-RAC env.");
	}

	/**
	 * Stop the service on SIDB.
	 * 
	 * @param servicename name of service
	 * @throws AssistantException AssistantException
	 */
	public static void stopServiceOnSI(DBInfo dbInfo, String servicename, String container) throws AssistantException {
		// Stops the service without first checking whether it is running.
		StringBuilder startServiceSql = new StringBuilder();
		startServiceSql.append(" begin ");
		startServiceSql.append(" dbms_service.stop_service(service_name => '"+servicename+"'); ");
		startServiceSql.append(" end; \n");
		startServiceSql.append("/");
		executeSQL(dbInfo, container, startServiceSql.toString());
		logger.log(Level.INFO,"Stopped service: "+servicename);
	}

	/**
	 * This method deletes a service from a container.
	 * 
	 * @param container container
	 * @param trueCacheServicename True Cache service name
	 * @throws AssistantException AssistantException
	 */
	public static void deleteServiceOnSI(DBInfo dbInfo, String trueCacheServicename, String container) throws AssistantException {
		// The session is switched to the container before the lookup, so the existence check runs
		// there. executeSQL then switches back to this same container, and the session stays in it
		// afterwards.
		dbInfo.executeSql("ALTER SESSION SET CONTAINER = "+container);
		String[] result = dbInfo.executeQuery(
				String.format("select name from dba_services where lower(name)=lower('%s')",trueCacheServicename));
		if(null!=result && result.length>0){
			StringBuilder createService = prepareDeleteServiceStatement(trueCacheServicename);
			executeSQL(dbInfo, container, createService.toString());
			logger.log(Level.INFO,"Deleted service: " +trueCacheServicename);
		}else{
			logger.log(Level.INFO,"Srvice: " +trueCacheServicename+" does not exist.");
		}
	}

	/**
	 * This method prepares the SQL statement to delete the service
	 * @param trueCacheServicename
	 * @return SQL statement
	 */
	private static StringBuilder prepareDeleteServiceStatement(
			String trueCacheServicename) {
		StringBuilder createService = new StringBuilder();
		createService.append(" begin ");
		createService.append(" dbms_service.delete_service(service_name => '"+trueCacheServicename+"');");
		createService.append(" end; \n");
		createService.append("/");
		logger.log(Level.INFO,"Service delete SQL:"+createService.toString());
		return createService;
	}

	/**
	 * Execute query in a container.
	 * 
	 * @param dbInfo DB info
	 * @param containerName container name
	 * @param sql Sql statement to be executed
	 * @throws AssistantException Exception
	 */
	private static void executeSQL(DBInfo dbInfo, String containerName, String sql) throws AssistantException {
		// "show con_name" records the current container so it can be switched back after the
		// statement. If that query returns nothing, the statement is not executed at all and no
		// error is raised. With a null or empty containerName the statement runs in the current
		// container with no switch.
		String[] conId = dbInfo.executeQuery("show con_name");
		boolean switchContainer = (null!=containerName && !containerName.isEmpty())?true:false;
		if (null != conId && conId.length > 0) {
			String currentConnName = conId[0];
			if(switchContainer){
				dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + containerName);
			}

			dbInfo.executeSql(sql);
			if(switchContainer){
				dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + currentConnName);
			}
		}
	}

	/**
	 * This method prepares the create service sql statement
	 * @param serviceName
	 * @return create service SQL
	 */
	private static String prepareCreateServiceStatement(String serviceName) {
		StringBuilder createService = new StringBuilder();
		createService.append(" begin ");
		createService.append(" dbms_service.create_service(service_name => '"
				+ serviceName + "',network_name => '" + serviceName + "');");
		createService.append(" end; \n");
		createService.append("/");
		logger.log(Level.INFO, "Service Create SQL:" + createService.toString());
		return createService.toString();
	}

	/**
	 * This method prepares the update service SQL
	 * @param serviceName
	 * @param trueCacheServicename
	 * @return update service SQL
	 */
	private static String prepareServiceUpdateSql(String serviceName, String trueCacheServicename) {
		// Builds an anonymous PL/SQL block that sets only the 'true_cache_service' entry of the
		// parameter array and applies it to serviceName. The trailing "/" on its own line ends the
		// block for the SQL executor.
		StringBuilder updateService = new StringBuilder();
		updateService.append("declare "
				+ "db_params dbms_service.svc_parameter_array;");
		updateService.append("begin ");
		updateService.append("db_params('true_cache_service') := '"+trueCacheServicename+"';");
		updateService.append(" dbms_service.modify_service('"+serviceName+"',db_params);");
		updateService.append(" end; \n");
		updateService.append("/");
		logger.log(Level.INFO,"Update SQL:"+updateService.toString());
		return updateService.toString();
	}


	/** Returns compatible of database instance
	 * @param dbInfo - databaseInfo instance
	 * @return compatible value
	 * @throws AssistantException
	 */
	public static String getDBCompatibleVersion(DBInfo dbInfo) throws AssistantException {
		String dbCompatible = null;
		InitParamDetails initParamDetails = dbInfo.getInitParam("compatible");
		// Returns null when the compatible parameter is not found.
		if (initParamDetails != null) {
			dbCompatible = initParamDetails.getValue();
		}
		return dbCompatible;
	}

	/**
	 * This checks for the PDB open status of the database
	 * @param dbSettings -dbsettings of the database
	 * @param openPDBWaitTimeoutInSecs - time out  for waiting to see if all the PDBs are open
	 * @param instanceName name of the instance
	 * @throws AssistantException
	 */
	private static void checkPDBOpenStatus(DBSettings dbSettings, long openPDBWaitTimeoutInSecs,String instanceName) throws AssistantException {
		logger.log(Level.FINEST, "In method checkPDBOpenStatus");
		if (dbSettings.isCDB()) {
			DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
					dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
			// A database that is not running is reported as a start failure before waiting on
			// PDBs. PDBs mounted per the saved state on this instance are passed to the wait.
			boolean isRunning = dbInfo.isDBRunning();
			if(!isRunning) {
				throw new AssistantException(AssistantErrorCode.FAILED_TO_START_DATABASE_ERR, new Object[] {dbSettings.getSourceDB()});
			}
			List<String> pdbListMountedOnInstance = PDBUtil.getMountedPDBsFromSavedState(dbInfo,dbSettings.getPdbSettings(),instanceName);
			PDBInfoHelper.checkPDBOpenStatus(dbSettings, openPDBWaitTimeoutInSecs,instanceName,pdbListMountedOnInstance);
		}
	}

	/**
	 * Validates the sys password
	 * @param dbSettings - db settings of the databse
	 * @throws ValidationException
	 */

	public static void validateSysPassword(DBSettings dbSettings) throws ValidationException {
		String connString = null;
		// A null dbSettings is a no-op. An HA-managed database is checked over a remote connect
		// string, falling back to the db unique name if that string cannot be obtained. Any other
		// database is checked locally by SID.
		if (dbSettings != null) {
			DBInfo dbInfo = DBInfoFactory
					.getDBInfo(DBCAHome.getInstance().getHome(),dbSettings.getDBUniqueName(),
							dbSettings.getSysDBAUserName(),dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

			//Check if the database is HA managed database.
			if (dbInfo instanceof HAManagedDBInfo) {
				try {
					HADatabaseUtils haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
					connString = haDBUtils.getDBConnectString(DBCAHome.getInstance().getHome(), dbSettings.getGdbName());
				} catch(SoftwareModuleException e) {
					logger.log(Level.WARNING,"Unable to get connection string of the database",e);
					//Fall back to the db unique name so that validation can still proceed
					logger.log(Level.INFO,"defaulting to db unique name");
					connString = dbSettings.getDBUniqueName();
				}
				validateSysPassword(dbSettings, connString, true);
			} else {
				//Otherwise, do a normal validation of sys password on SI / SEHA databases.
				logger.log(Level.INFO,"HA/CRS is not configured.");
				connString = dbSettings.getSid();
				validateSysPassword(dbSettings, connString, false);
			}
		}
	}

	/**
	 * validate sysdba password using connection string
	 * @param dbSettings - DBSettings
	 * @param connString - connstring
	 * @param isRemoteConnection - whether to connect remotely using the connection string
	 * @throws ValidationException
	 */
	public static void validateSysPassword(DBSettings dbSettings, String connString, boolean isRemoteConnection) throws ValidationException {
		// A null connString skips validation. A named SYSDBA user with no password falls back to
		// the SYS password. With no named user, SYS and its password are used.
		if (connString != null) {
			String sysUserName = null;
			String sysUserPassword = null;
			if(dbSettings.getSysDBAUserName()!=null && !dbSettings.getSysDBAUserName().isEmpty()) {
				sysUserName = dbSettings.getSysDBAUserName();
				sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
				if(sysUserPassword==null || sysUserPassword.isEmpty()) {
					sysUserPassword=dbSettings.getPassword(PasswordType.SYS_PASSWORD);
				}
			}else {
				sysUserName = "SYS";
				sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
			}
			// With no password at all, validation is skipped without error.
			if (sysUserPassword != null && !sysUserPassword.isEmpty()) {
				// The factory's DBInfo instances are disposed of before the one used for this
				// check is created.
				DBInfoFactory.disposeDBInfoInstances();
				DBInfo dbInfo = null;
				if(isRemoteConnection) {
					dbInfo = DBInfoFactory.getRemoteDBInfo(DBCAHome.getInstance().getHome(),
							connString, sysUserName, sysUserPassword);
				}else {
					dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
							connString, sysUserName, sysUserPassword);
				}
				logger.log(Level.INFO,"Validating sys password using "+sysUserName+" and "+connString);
				// A null DBInfo passes without a connection check. Only a failed checkConnection
				// raises the fatal validation error.
				if (dbInfo != null && !dbInfo.checkConnection(sysUserName,sysUserPassword)) {
					logger.severe("An exception occured while validating the DBConnection. ");
					throw new ValidationException(
							AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR,
							Severity.FATAL, new Object[] { connString });
				}
				logger.log(Level.INFO,"SYS password validation successful");
			}
		}
	}
}
