/*
 * Wraps the cluster HA database layer with static helpers that stop, start, bounce and remove a
 * database resource and its services, plus helpers for instance cleanup, template TDE wallet
 * detection and catalog parallelism. Most methods catch the HA layer's checked exceptions and log
 * them as warnings, so callers carry on after a failed step. A bounce saves PDB open modes when
 * asked, shuts down with the resource disabled, restarts it (enabling it again if needed), and
 * reconnects the SQL engine as sysdba before discarding the saved PDB state. The only static field
 * is the logger.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.ServiceException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class DBServiceMgmtHelper {

	private static Logger logger = Logger.getLogger(DBServiceMgmtHelper.class
			.getName());

	public static void shutdownDB(Host host, String dbUniqueName,
			boolean enabled) {
		// A shutdown happens only when enabled is true; it then disables the resource and stops
		// the database with IMMEDIATE.
		if (enabled)
			shutdownHAManagedDB(dbUniqueName);
	}

	/**
	 * Shutdown DataBase Instance, disabling its HA resource and using the
	 * default stop options.
	 * 
	 * @param dbUniqueName
	 */
	public static void shutdownHAManagedDB(String dbUniqueName) {
		// Null stop options make the full overload fall back to a single IMMEDIATE option.
		shutdownHAManagedDB(dbUniqueName, null, true);
	}

	/**
	 * @param dbUniqueName
	 * @param stopOptions
	 * @param disableResource
	 */
	public static void shutdownHAManagedDB(String dbUniqueName,
			StopOptions[] stopOptions, boolean disableResource) {
		HADatabaseUtils haDBUtils = null;
		// If building the HA object fails, haDBUtils stays null and the method returns without
		// stopping. If only the disable fails, for example because the resource is already
		// disabled, the stop still runs.
		try {
			haDBUtils = new HADatabaseUtils(dbUniqueName);
			//disable the resource so that it will not start automatically
			if (disableResource)
			{
				logger.info("flag-> disableResource:value:"+disableResource);
				logger.info("Disabling the HA resource of database");
				haDBUtils.disable();
			}
		} catch (SoftwareModuleException e) {
			logger.log(Level.WARNING, "Unable to create the ha utils object", e);
		} catch (AlreadyDisabledException e) {
			logger.log(Level.WARNING, "Failed to disable database resource "
					+ e);
		} catch (NotExistsException e) {
			logger.log(Level.WARNING, "Failed to disable database resource "
					+ e);
		}
		if (haDBUtils == null)
			return;
		try {
			logger.info("Shutting down the database");
			// A null or empty array is replaced with one IMMEDIATE option; an array supplied by
			// the caller is passed on unchanged.
			if (stopOptions == null || stopOptions.length <= 0) {
				stopOptions = new StopOptions[1];
				stopOptions[0] = StopOptions.IMMEDIATE;
			}
			// The returned status is only logged, and stop exceptions are logged as well, so the
			// caller is never told whether the stop succeeded.
			boolean status = haDBUtils.stop(stopOptions, false);
			logger.info("Shutdown database status = "+status);
		} catch (SoftwareModuleException e) {
			logger.log(Level.WARNING, "Failed to stop database resource " + e);
		} catch (NotExistsException e) {
			logger.log(Level.WARNING, "Failed to stop database resource " + e);
		} catch (CompositeOperationException e) {
			logger.log(Level.WARNING, "Failed to stop database resource " + e);
		} catch (AlreadyStoppedException e) {
			logger.log(Level.WARNING, "Failed to stop database resource " + e);
		}
	}
	
	/**
	 * Bounce DataBase Instance
	 * 
	 * @param host
	 * @param dbUniqueName
	 * @param gdbName
	 * @param dbInfo
	 * @param sysUserName
	 * @param sysPassword
	 * @param isHAManagedDB
	 */
	public static void bounceDB(Host host, String dbUniqueName, String gdbName, DBInfo dbInfo, String sysUserName,
			String sysPassword, boolean isHAManagedDB) {

		// Only HA-managed databases are bounced. This path always passes true for saving PDB
		// state, so a CDB's PDB open modes are saved before the restart and discarded after it.
		if (isHAManagedDB)
			bounceHAManagedDB(host, dbUniqueName, gdbName, dbInfo, sysUserName,
					sysPassword, true);
	}
	
	/**
	 * Method to start HA managed database
	 * 
	 * @param dbUniqueName
	 * @param gdbName
	 * @param engine
	 * @param sysUserName
	 * @param sysPassword
	 * @param isRAC
	 */
	public static void startHAManagedDB(String dbUniqueName, String gdbName,
			StepSQLInterface engine, String sysUserName, String sysPassword,
			boolean isRAC) {
		// Null start options make startHAManagedDatabase use the HA layer's start() with no
		// arguments.
		startHAManagedDB(dbUniqueName, gdbName, engine, sysUserName,
				sysPassword, null, isRAC);
	}
	
	/**
	 * Method to start HA managed database
	 * 
	 * @param dbUniqueName
	 * @param gdbName
	 * @param engine
	 * @param sysUserName
	 * @param sysPassword
	 * @param startOptions
	 * @param isRAC
	 */
	public static void startHAManagedDB(String dbUniqueName, String gdbName,
			StepSQLInterface engine, String sysUserName, String sysPassword,
			StartOptions[] startOptions, boolean isRAC) {

		// The checked HA exceptions from the start are logged and swallowed, so the caller
		// continues whatever the outcome.
		try {
			startHAManagedDatabase(dbUniqueName, gdbName, engine, sysUserName,
					sysPassword, startOptions, isRAC);
		} catch (NotExistsException e) {
			logger.log(Level.WARNING, "Unable to start the database " + e);
		} catch (SoftwareModuleException e) {
			logger.log(Level.WARNING, "Unable to start the database " + e);
		} catch (AlreadyRunningException e) {
			logger.log(Level.WARNING, "Unable to start the database " + e);
		} catch (CompositeOperationException e) {
			logger.log(Level.WARNING, "Exception when starting HA Managed DB" + e);
		}
	}
	
	/**
	 * Start HA Managed Database
	 * 
	 * @param dbUniqueName
	 * @param gdbName
	 * @param engine
	 * @param sysUserName
	 * @param sysPassword
	 * @param startOptions
	 * @param isRAC
	 * @throws SoftwareModuleException
	 * @throws NotExistsException
	 * @throws AlreadyRunningException
	 * @throws CompositeOperationException
	 */
	public static void startHAManagedDatabase(String dbUniqueName,
			String gdbName, StepSQLInterface engine, String sysUserName,
			String sysPassword, StartOptions[] startOptions, boolean isRAC)
			throws SoftwareModuleException, NotExistsException,
			AlreadyRunningException, CompositeOperationException {

		HADatabaseUtils hadbUtils = null;
		String oracleHome = DBCAHome.getInstance().getHome();

		// A construction failure here propagates to the caller as SoftwareModuleException; this
		// method does not catch it.
		hadbUtils = new HADatabaseUtils(dbUniqueName);
		// A disabled resource, such as one left by shutdownHAManagedDB, is enabled before
		// starting; AlreadyEnabledException is logged and ignored.
		if (!hadbUtils.isEnabled()) {
			try {
				hadbUtils.enable();
			} catch (AlreadyEnabledException e) {
				logger.log(Level.WARNING,
						"Database resource is already enabled " + e);
			}
		}

		logger.info("Attempting to start the database");
		// Only null selects the no-argument start; an empty array is still passed to
		// start(startOptions).
		if (startOptions == null)
			hadbUtils.start();
		else
			hadbUtils.start(startOptions);

		// Update SQLEngine connect string only for RAC environment.
		if (isRAC) {
			// Running nodes show that the resource start worked, so the engine is pointed at the
			// connect string built from this Oracle home and the global name; a null string leaves
			// the engine's setting unchanged.
			String[] runningNodes = hadbUtils.getRunningNodes();
			if (runningNodes != null && runningNodes.length > 0) {
				logger.info("Getting Scan Listener Connection String");
				String connectString = hadbUtils.getDBConnectString(oracleHome,
						gdbName);
				logger.info("RAC DB - Updating SQLEngine connect string: "
						+ connectString);
				if (connectString != null)
					engine.setRemoteConnectString(connectString);
			} else {
				// start the DB instance from local node.
				logger.info("Warning : DB resource startup failed. starting it localy using sqlplus to complete dbcreation");
				// With no running node the engine starts the instance itself. Startup failures are
				// only logged, and the connect attempt below still runs.
				try {
					engine.startup();
				} catch (InterruptedException e) {
					logger.log(
							Level.WARNING,
							"Exception while starting up local instance ", e);
				} catch (SQLFatalErrorException e) {
					logger.log(
							Level.WARNING,
							"Exception while starting up local instance ", e);
				}
			}
		}
		
		logger.info("Connecting for SIHA/RAC...");
		try {
			// The engine's current use is ended with done() before it connects again as sysdba, so
			// later SQL steps run on the connection made after the restart.
			engine.done();
			engine.connect(sysUserName, sysPassword, "sysdba");
			
			// The probe result only decides whether a log line is written. An empty array or a
			// value other than DB_RUNNING is not treated as a failure, and value[0] is read only
			// when the array is non-empty.
			String[] value = engine.executeQuery("select 'DB_RUNNING' from dual;");
			if (value.length > 0 && value[0].equals("DB_RUNNING")) {
				logger.info("Database is Running");
			}
		} catch (Exception e) {//NOSONAR
			logger.log(Level.WARNING, "Error during db connection : " + e.getMessage());
			// retry the connection once after a 30 second wait
			Exception reconnectionEx = reconnectAfterException(sysUserName, sysPassword, engine);
			// A failed retry is only logged, and this method still returns normally.
			if(reconnectionEx != null) {
				logger.log(Level.WARNING, "Exception while trying to re-connect to db.", reconnectionEx.getMessage());
			}
		}
	}

	/**
	 * Waits 30 seconds and reconnects to the database as sysdba.
	 * 
	 * @param sysUserName
	 * @param sysPassword
	 * @param engine
	 * @return the last exception if reconnection failed, otherwise null
	 */
	private static Exception reconnectAfterException (String sysUserName, String sysPassword, StepSQLInterface engine) {
		Exception exceptionThrown = null;
		// With a limit of 1 the loop runs once: a 30000 ms sleep, one connect and one probe query.
		// The call therefore blocks for at least 30 seconds, and an interrupted sleep is caught
		// and returned like any other exception.
		int MAX_NO_OF_RETRIES = 1;
		for(int i = 0; i < MAX_NO_OF_RETRIES; i++) {
			try {
				logger.info("Waiting for 30 second before reconnection");
				Thread.sleep(30000);
				engine.connect(sysUserName, sysPassword, "sysdba");
				String[] value = engine.executeQuery("select 'DB_RUNNING' from dual;");
				if (value.length > 0 && value[0].equals("DB_RUNNING")) {
					logger.info("Database is Running");
				}
				// Success clears any earlier exception, so the caller gets null.
				exceptionThrown = null;
				break;
			} catch (Exception ex) {//NOSONAR
				logger.log(Level.WARNING, "Error during db connection : " + ex.getMessage());
				exceptionThrown = ex;
			}
		}
		return exceptionThrown;
	}

	/**
	 * Stop database services.
	 * 
	 * @param dbUniqueName
	 */
	public static void stopServices(String dbUniqueName) {
		HADatabaseUtils haDBUtils = null;
		String[] serviceNames = null;
		try {
			// If construction or the service listing fails, serviceNames stays null and the stop
			// block below does nothing.
			haDBUtils = new HADatabaseUtils(dbUniqueName);
			serviceNames = haDBUtils.getServicesNames();
		} catch (NotExistsException e) {
			logger.log(
					Level.WARNING,
					"Error while retrieving the service names for the database "
							+ e);
		} catch (DatabaseException e) {
			logger.log(
					Level.WARNING,
					"Error while retrieving the service names for the database "
							+ e);
		} catch (SoftwareModuleException e) {
			logger.log(Level.WARNING, "Error while creating hautils object " + e);

		}
		try {

			if (serviceNames != null && serviceNames.length > 0) {
				logger.info("Shutting down the database services");
				// Any non-null message from stopService is logged as a failed stop; null means
				// nothing to report.
				String message = haDBUtils.stopService(serviceNames);
				if (message != null)
					logger.log(Level.WARNING,
							"Not able to stop the database" + message);
			}
		} catch (ServiceException e) {
			logger.log(Level.WARNING, "Not able to stop the database" + e);
		} catch (NotExistsException e) {
			logger.log(Level.WARNING, "Not able to stop the database" + e);
		}
	}

	/**
	 * Start database services.
	 * 
	 * @param dbUniqueName
	 */
	public static void startServices(String dbUniqueName) {
		HADatabaseUtils hadbUtils = null;
		// Construction or start failures are logged only, so the caller cannot tell whether the
		// services came up.
		try {
			hadbUtils = new HADatabaseUtils(dbUniqueName);
			if (hadbUtils != null) {
				hadbUtils.startServices();
			}
		} catch (SoftwareModuleException e) {
			logger.log(Level.WARNING, "Unable to start the database services"
					+ e);
		} catch (NotExistsException se) {
			logger.log(Level.WARNING, "Unable to start the database services"
					+ se);
		}
	}

	/**
	 * Bounce HA Managed Database thatis Shutdown DataBase Instance And Start HA
	 * Managed Database
	 * 
	 * @param host
	 * @param dbUniqueName
	 * @param gdbName
	 * @param dbInfo
	 * @param sysUserName
	 * @param sysPassword
	 * @param savePDBState
	 */
	public static void bounceHAManagedDB(Host host, String dbUniqueName, String gdbName, DBInfo dbInfo,
			String sysUserName, String sysPassword, boolean savePDBState) {

		// Saving open modes before the restart and discarding them afterwards means the saved
		// state applies only to this bounce.
		PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
		boolean isCDB = dbInfo.isCDB();
		StepSQLInterface engine = dbInfo.getSQLStepInterface();

		if (isCDB && savePDBState) {
			logger.info("Saving Pluggable database open mode status");
			pdbUtils.savePDBsOpenModeStatus();
		}

		// Bounce the database
		logger.info("Bouncing the database");
		// The shutdown disables the resource and the start enables it again, so the order must
		// stay shutdown then start; reversed, the resource would be left disabled and stopped.
		DBServiceMgmtHelper.shutdownHAManagedDB(dbUniqueName);
		DBServiceMgmtHelper.startHAManagedDB(dbUniqueName, gdbName, engine, sysUserName, sysPassword,
				dbInfo.isRACDB());

		// discard the PDB state.
		if (isCDB && savePDBState) {
			logger.info("Discarding Pluggable database saved open mode status");
			pdbUtils.discardPDBsSavedOpenModeStatus();
		}
	}
	
	/**
	 * The two try blocks are independent: a failure removing the instance entry does not stop the
	 * file cleanup. Within the second block, an IOException from any step skips the steps after
	 * it.
	 */
	public static void removeEntries(
			InstanceEntryManipulator instanceEntryObj, DBSettings dbSettings,
			String sid) throws StepExecutionException {
		try {
			instanceEntryObj.removeEntry(sid);
		} catch (InstanceAccessException e) {
			logger.log(Level.WARNING,
					"could not remove the entries completely." + e);
		}
		try {
			instanceEntryObj.deleteSidFromRegistry(sid);
			FileSystemInfo.getInstance().deleteFile(
					instanceEntryObj.getPasswordFile(sid));
			// get the complete absolute path name of
			// init.ora/configFile whatever
			String initFile = dbSettings.getInitParamFile();
			// An init parameter file named in the settings takes priority; only when it is null or
			// empty is the SID's own file name asked for.
			if (initFile == null || initFile.isEmpty()) {
				initFile = instanceEntryObj.getIFileName(sid);
			}
			// A null file name skips both the entry removal and the file deletion.
			if (initFile != null) {
				// delete the entry from sid which should be initSID.ora
				instanceEntryObj.deleteIFile(sid);
				FileSystemInfo.getInstance().deleteFile(initFile);
			}
		} catch (IOException e) {
			logger.log(Level.WARNING,
					"could not delete the file completely." + e);
		}
	}

	
	/**
	 * Only RAC databases are touched. The unique name comes from the host's common attributes, and
	 * the plain stop() is used.
	 */
	public static void stopAndDeleteHAService(boolean isRAC, Host host) throws StepExecutionException {
		if (isRAC) {
			HADatabaseUtils haDatabaseUtils = null;
			try {
				haDatabaseUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
				Trace.out("stopping the DB");
				haDatabaseUtils.stop();
				Trace.out("stopped the DB");
			} catch (SoftwareModuleException | NotExistsException | AlreadyStoppedException e) {
				logger.log(Level.WARNING,
						"could not stop the HA entries completely." + e);
			}
			// Without an HA object there is nothing to delete. A stop that failed still goes on to
			// delete, and a resulting AlreadyRunningException is only logged.
			if (haDatabaseUtils == null)
				return;
			try {
				haDatabaseUtils.delete();
			} catch (NotExistsException | SoftwareModuleException| AlreadyRunningException e) {
				logger.log(Level.WARNING,
						"could not remove the HA entries completely." + e);
			}
		}
	
	}
	
	public static void stopAndDeleteHAService(boolean isRAC, String dbUniqueName) {
		if (isRAC) {
			HADatabaseUtils haDatabaseUtils = null;
			try {
				haDatabaseUtils = new HADatabaseUtils(dbUniqueName);
				Trace.out("stopping the DB");
				// Unlike the Host overload, this one stops with ABORT before deleting the
				// resource.
				haDatabaseUtils.stop(new StopOptions[] { StopOptions.ABORT }, true);
				Trace.out("stopped the DB");
			} catch (SoftwareModuleException | NotExistsException | AlreadyStoppedException | CompositeOperationException e) {
				logger.log(Level.WARNING,
						"could not stop the HA entries completely." + e);
			}
			if (haDatabaseUtils == null)
				return;
			try {
				haDatabaseUtils.delete();
			} catch (NotExistsException | SoftwareModuleException| AlreadyRunningException e) {
				logger.log(Level.WARNING,
						"could not remove the HA entries completely." + e);
			}
		}
	
	}
	
	/**
	 * Returns true only when clone datafile settings exist and the template's tde folder holds at
	 * least one file with the auto-login extension.
	 */
	public static boolean isSourceTDEAutoLogin(DBConfigSettings dbConfigSettings) {

		CloneDatafileSettings cloneDataFileSettings = dbConfigSettings.getDbSettings().getStorageSettings()
				.getCloneDatafileSettings();

		if (null != cloneDataFileSettings) {
			String templateName = TemplateUtil.getInstance().getTemplateNameWithoutExtn(cloneDataFileSettings.getJarFile());
			String templateWalletLoc = "";
			try {
				// The wallet location is the tde subfolder under the template name without its
				// extension, after VariableCollectionUtil replaces variables in the path.
				templateWalletLoc = VariableCollectionUtil.getInstance()
						.replaceVariables(templateName + File.separator +
						"tde");
			} catch (AssistantException e) {
				// A substitution failure leaves the location empty, so the method returns false.
				Trace.out("Failed to replace varibales for template location" + e);
			}

			if (!templateWalletLoc.isEmpty()) {
				String property = PreferenceHelper.getProperty("oracle.assistants.dbca.tdeWalletFile.autologin.extn");
				// The extension defaults to sso unless the preference property gives a non-empty
				// value.
				String tdeAutoLoginFileExtn = ((null != property) && (!property.isEmpty())) ? property
						: "sso";

				List<String> files = FileSystemInfo.getFilesWithExtension(templateWalletLoc, tdeAutoLoginFileExtn);
				if ((null != files) && (!files.isEmpty())) {
					return true;
				}

			}
		}
		return false;
	}
	
	/**
	 * Checks if feature init-param is supported by target database
	 */
	public static boolean isTdeInitParamSupported() {
		return TransparentDataEncryptionHelper.getInstance().isTdeInitParamSupported();
	}
	
	/**
	 * Method to determine parallelism to be used for DB operations if it is not selected by user.
	 * Parallelism will be loaded based on
	 *  <ul>
	 * 	 <li>`Non CDB` - default value `4`</li>
	 * 	 <li>`CDB` - default `4`, MAX `8`</li>
	 *   </ul>
	 * 
	 * @param dbConfigSettings
	 * 			DBConfigSettings instance
	 */
	public static void loadParallelism(DBConfigSettings dbConfigSettings) {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		int currentParallelismLevel = dbConfigSettings.getDbCatalogConfigParallelism();

		// Zero means the user chose no value; any non-zero level is kept unchanged.
		if (currentParallelismLevel == 0) { // parallelism not selected by user, determine & load

			if (dbSettings.isCDB()) {

				try {
					int defaultLevel = 4;
					int maxParallelism  = 8;
					// cpu_count from the init parameters is clamped: 0 gives the default of 4,
					// anything above 8 gives 8, and other values are used as is. For example, 16
					// gives 8 and 6 gives 6.
					int detectedLevel = Integer.parseInt(dbSettings.getInitParamCollection().getInitParam("cpu_count").getValue());
					if(detectedLevel == 0){
						currentParallelismLevel = defaultLevel;
					} else if(detectedLevel > maxParallelism){
						currentParallelismLevel = maxParallelism;
					} else{
						currentParallelismLevel = detectedLevel;
					}
					dbConfigSettings.setDbCatalogConfigParallelism(currentParallelismLevel);
					logger.log(Level.INFO, "Database parallelisms level configured to: "
							+ dbConfigSettings.getDbCatalogConfigParallelism());
				} catch (NumberFormatException ex) {
					// A cpu_count that does not parse as an integer falls back to 4.
					logger.log(Level.WARNING, "Error when attempting to retrieve the Database parallelism"
							+ " of the selected database,setting it to the default");
					dbConfigSettings.setDbCatalogConfigParallelism(4);
				}
			} else {
				// A non-CDB always gets 4, whatever its cpu_count.
				dbConfigSettings.setDbCatalogConfigParallelism(4);
			}
		} else {
			logger.log(Level.INFO, "Parallelism setting is already set, loading skipped.");
		}
		logger.log(Level.INFO, "Parallelism setting loading finished");
	}
	
}
