/*
 * Moves a database's control file to a new location and restarts the database on it. executeImpl
 * connects through DBInfo as the SYSDBA user and rewrites the storage parameters with
 * scope=spfile. It then restarts the instance in NOMOUNT and uses RMAN to restore the control file
 * from the first existing copy, so it lands wherever the new settings direct. Afterwards it mounts
 * and opens the database and deletes the source file if v$controlfile no longer lists it. Every
 * spfile change must come before the shutdown, since spfile-scoped values take effect only at the
 * next startup. AssistantException and RMANFatalErrorException are rethrown as
 * StepExecutionException, which fails the step.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.OsUtilsHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.util.Application;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class MoveControlFilesStep extends Step {

	/**
	 * Progress weight handed to the Step constructor.
	 */
	protected static final int PROGRESS_UNIT = 100;

	/** Logger log file name */
	private static final String LOG_FILE_NAME = "moveControlfiles.log";

	/**
	 * Reassigned at the start of every executeImpl call from the host's new setup bean, not from
	 * the driver's bean that ListenerCreateStep reads.
	 */
	private DBConfigToolSettings dbConfigToolSettings;

	private static Logger logger = Logger.getLogger(MoveControlFilesStep.class.getName());

	/**
	 ** Initializes the MoveControlFilesStep Object with specified string ID And resource bundle.
	 */
	public MoveControlFilesStep() {
		super(DBCAStepID.MOVE_CONTROL_FILES, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("MOVE_CONTROL_FILES",
				"Move Controlfiles", new Object[0]), PROGRESS_UNIT);
	}

	/**
	 ** Returns the step log file path
	 * 
	 * @return the step log file path
	 */
	@Override
	public String getStepLogFile() {
		// Both getters return the same name; getStepLogFileName is the one passed to
		// setSqlStepLogging.
		return LOG_FILE_NAME;
	}

	public String getStepLogFileName() {
		return LOG_FILE_NAME;
	}

	/***************************************************************************
	 ** Implementation of the step's processing logic. It updates the control
	 * file related parameters in the spfile, restarts the database and
	 * restores the controlfile to its new location through RMAN, then deletes
	 * the old controlfile.
	 * 
	 * @param stepContext
	 *            the step context
	 ***************************************************************************
	 */
	public void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {

		// 1. Get the embedded host instance from the step context.
		// 2. Get the a connection to the database.

		try {

			// The new setup bean holds the target storage settings that the statements below
			// apply.
			dbConfigToolSettings = (DBConfigToolSettings) ((Host) stepContext).getNewSetupBean();

			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			DBSettings dbSettings = dbConfigSettings.getDbSettings();
			String sourceDB = dbSettings.getSourceDB();
			// Connects to the source database under this Oracle home with the SYSDBA user name and
			// password from the settings.
			DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB, dbSettings.getSysDBAUserName(),
					dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
			InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
			StorageSettings storageSettings = dbSettings.getStorageSettings();
			ControlfileSettings controlfileSettings = storageSettings.getControlfileSettings();

        // 1. Try to obtain open SQL connection from StepContext
        Host host = (Host) stepContext;
            
        StepErrorHandler errHandler = host.getStepErrorHandler();
        /*
         * tell stepErrorHandler who to notify. The object must implement
         * StepErrorListener interface.
         */
        errHandler.setErrorListener(this);
        	// This engine comes from dbInfo, not from the host; only setSqlStepLogging is guarded,
        	// so an exception from setSQLErrorHandler is not caught here.
        	StepSQLInterface engine = dbInfo.getSQLStepInterface();
        engine.setSQLErrorHandler(errHandler);
        try {
            engine.setSqlStepLogging(getStepLogFileName());
        }
        catch (Exception e)
        {
            logger.log (Level.WARNING, e.getMessage());
        }

			InitParamSettings controlFileParam = initParamCollection.getInitParam("control_files");

			// Without a control_files entry in the parameter collection, nothing is changed, no
			// restart happens, and the step ends without error.
			if (controlFileParam != null) {

			// Names of the parameters the database reports, so that each reset below is issued
			// only for a parameter that is present.
			List<InitParamDetails> initParams = dbInfo.getInitParams();
				List<String> initParamNamesInDB = new ArrayList<String>();

				if (initParams != null && !initParams.isEmpty()) {
				for (InitParamDetails initParam : initParams) {
						initParamNamesInDB.add(initParam.getName());
					}
				}

			List<ControlfileSettings.Image> images = DBStorageLocationHelper.getExistingControlFile(dbInfo);
			// The first existing image is the restore source; its path must be captured before
			// control_files is reset and the instance restarted.
			String controlfile = DBStorageLocationHelper.getFilePath(images.get(0).getLocation(), images.get(0).getName());

			// Reset CONTROL_FILES.
			if (initParamNamesInDB.contains("control_files")) {
				// The old value is cleared from the spfile; it is either replaced below or left
				// unset.
				dbInfo.executeQuery("alter system reset control_files scope=spfile");
			}

				// The new value is built from the target control file settings, and its variables
				// are replaced on the next line.
				String controlFileParamNewVal = StorageSettingsHelper.getControlFilesStringForInitParam(controlfileSettings, false);
				boolean isMultiplexControlRedologs = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);

				// Replace any variables used in the control_files value.
				controlFileParamNewVal = VariableCollectionUtil.getInstance()
						.replaceVariables(controlFileParamNewVal);

				// With OMF, db_create_file_dest is set to the data file location; without it, the
				// parameter is reset only if the database reports it.
				if (dbSettings.isUseOMF()) {
					dbInfo.executeQuery("alter system set db_create_file_dest=" + InitParamHelper.getQuotedValue(dbSettings.getDbFileLocation()) + " scope=spfile");
				} else {
					if (initParamNamesInDB.contains("db_create_file_dest"))
						dbInfo.executeQuery("alter system reset db_create_file_dest scope=spfile");
				}

			// When multiplexed, each db_create_online_log_dest parameter from the map is set;
			// otherwise destinations 1 to 5 are reset where present. For example, if only
			// db_create_online_log_dest_2 is reported, a single reset is issued, for _2.
			if (isMultiplexControlRedologs) {
				Map<String, String> dbCreateOnlineDestMap = StorageCustomizationHelper.constructDBCreateOnlineDestParamMap(initParamCollection);
				for (String dbCreateOnlineDestParam : dbCreateOnlineDestMap.keySet()) {
						dbInfo.executeQuery("alter system set " + dbCreateOnlineDestParam + "="
								+ InitParamHelper.getQuotedValue(dbCreateOnlineDestMap.get(dbCreateOnlineDestParam)) + " scope=spfile");
					}
				} else {
				for (int destCount = 1; destCount <= 5; destCount++) {
						if (initParamNamesInDB.contains("db_create_online_log_dest_" + Integer.toString(destCount))) {
						dbInfo.executeQuery("alter system reset db_create_online_log_dest_" + Integer.toString(destCount) + " scope=spfile");
					}
				}
			}

				// An explicit control_files is written only when neither OMF nor multiplexing is
				// used; in the other cases it stays reset and the db_create_* parameters set above
				// apply.
				if (!dbSettings.isUseOMF() && !isMultiplexControlRedologs) {
					dbInfo.executeQuery("alter system set control_files=" + InitParamHelper.getQuotedValue(controlFileParamNewVal) + " scope=spfile");
				}

				// Set db_recovery_file_dest only when an FRA location is given.
				if (dbSettings.getFraLocation() != null && !dbSettings.getFraLocation().isEmpty()) {
					dbInfo.executeQuery("alter system set db_recovery_file_dest=" + InitParamHelper.getQuotedValue(dbSettings.getFraLocation()) + " scope=spfile");
				}

				// The restart applies the spfile changes; NOMOUNT leaves the instance started
				// without a control file, which RMAN needs before it can restore one.
				dbInfo.executeQuery("shutdown immediate");
				dbInfo.executeQuery("startup nomount");
				RMANConnectionInfo rmanConnectionInfo = RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(), dbSettings, stepContext.getLoggingFolder(),
						false);
				RMANEngine rmanEngine = null;
				// rmanEngine stays null if getRMANEngine throws, which is why the finally block
				// checks it before sending exit.
				try {
				rmanEngine = RMANUtil.getRMANUtil(rmanConnectionInfo, null).getRMANEngine(false, false);
				rmanEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
				logger.log(Level.INFO, "the conrolfile setting=" + controlfile);
				// The restore reads from the old file path and writes to the locations the
				// restarted instance now takes from its parameters; mount and open then run on the
				// restored copy.
				rmanEngine.executeRman("restore controlfile from '" + controlfile + "';");
				rmanEngine.executeRman("alter database mount;");
				rmanEngine.executeRman("alter database open;");
				} finally {
					if (rmanEngine != null) {
						// Exit is sent even when the restore, mount or open fails, so the RMAN
						// session is closed before the exception leaves the step.
						rmanEngine.executeRman("exit;");
					}
				}

				// delete the old controlfile the restore was made from, unless the database still uses it
				if (!Arrays.asList(dbInfo.executeQuery("select name from v$controlfile")).contains(controlfile)
						&& !OsUtilsHelper.getInstance().deleteFile(controlfile)) {
					// A failed delete is only logged; the step still completes successfully.
					logger.log(Level.WARNING, "Failed to delete the physical file " + controlfile);
		}

	}

        }catch (AssistantException e) {
			// Errors are logged and rethrown, so the step fails and the move stops here.
			logger.log(Level.WARNING, e.getMessage());
			logger.log(Level.WARNING, "AssistantException moving control files: " + String.valueOf(e.getCause()), e);
			throw new StepExecutionException(e.getMessage(), e);
        } catch (RMANFatalErrorException rfe) {
			// Fatal RMAN errors are written to the trace output rather than to the logger, then
			// rethrown so the step fails.
			Trace.out("exce ption " + rfe);
			throw new StepExecutionException(rfe.getMessage(), rfe);
		}

	}

}
