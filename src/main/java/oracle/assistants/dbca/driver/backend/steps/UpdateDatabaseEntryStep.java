/*
 * Registers a newly created database with the host. For a single-instance database it adds an
 * oratab entry, then either registers the database for HA or writes a SYS password file. For any
 * other configuration type it hands the work to the RAC configuration helper. executeImpl reads
 * all inputs from the DBConfigDriver setup bean and the DBCA home, and prepares the host's SQL
 * interface with this step's error handler and log file before any branch runs. A failed oratab
 * entry is only logged and the step goes on, while a failed password file ends the step with an
 * unchecked exception.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.RACConfigHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Step that runs once as UPDATE_DATABASE_ENTRY; its whole configuration comes from the driver's
 * setup bean, not from constructor arguments.
 */
public class UpdateDatabaseEntryStep extends Step
{

	// Following will determine the number subdivisions that 
	// this step will be divided into.
	
	protected static final int PROGRESS_UNIT = 100;	
	
	// Name of log file to be used for SQL steps.
	
	private static final String LOG_FILE_NAME = "UpdateDatabaseEntryStep.log";

	private static Logger logger = Logger.getLogger(UpdateDatabaseEntryStep.class.getName());

	public UpdateDatabaseEntryStep()
	{
		// The label is looked up under the key UPDATE_DATABASE_ENTRY, with the English text as the
		// fallback, and progress is split into PROGRESS_UNIT (100) units.
		super(DBCAStepID.UPDATE_DATABASE_ENTRY, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("UPDATE_DATABASE_ENTRY", "Updating database entries", new Object[0]), PROGRESS_UNIT);
	}

	@Override
	public String getStepLogFileName()
	{
		return LOG_FILE_NAME;
	}

	/**
	 * Reads the settings, wires the SQL interface, then picks the single-instance or RAC path from
	 * the database's config type.
	 */
	@Override
	protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
	{
		//Get the configuration bean
		DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String oracleHome = DBCAHome.getInstance().getHome();
		String sysPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
		//configuration needed for SQL steps.

		Host host = (Host)stepContext;
		// Registering this step as the error listener routes SQL errors raised through the host's
		// handler back to this step.
		StepErrorHandler errHandler = host.getStepErrorHandler();
		errHandler.setErrorListener(this);

		StepSQLInterface engine = host.getStepSQLInterface();
		
		try
        {
			// The host may not yet have a SQL interface; one is then created for the new
			// database's SID with a false flag.
			if (engine == null)
			{
				engine = host.createStepSQLInterface(dbSettings.getSid(), false);
			}

			engine.setSQLErrorHandler(errHandler);
			engine.setSqlStepLogging(getStepLogFileName());
		}
		catch (Exception e)
        {
			logger.log(Level.WARNING, e.getMessage());
	        
        }
		// Only DBConfigType.SI takes the oratab and password-file path; every other type goes to
		// createInitialRACConfiguration.
		if (dbSettings.getDbConfigType() == DBConfigType.SI)
		{
			logger.info("Update oratab");
			String sid = dbSettings.getSid();

			makeEntryInOratab(oracleHome, sid, configPreferenceSettings.getEnableAutoRestartForDatabase());
			logger.info("Done with update of oratab");

			// When HA registration is needed, the SIHA helper handles the setup in place of the
			// local password file, passing true and the password-complexity skip preference.
			if (dbConfigSettings.isHaRegistrationRequired())
			{	
				RACConfigHelper.createInitialSIHAConfiguration(dbConfigSettings,
				                                               true,
				                                               dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());

			}
			else
			{
				OracleHome oracleHomeObj = new OracleHome(oracleHome);
				logger.info("Create pwd files");
				createPasswordFile(oracleHomeObj, sid, sysPassword);
				logger.info("Done with create of pwd files");
			}
		}
		else
		{
			RACConfigHelper.createInitialRACConfiguration(dbConfigSettings,
			                                              true,
			                                              dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());
		}
	}

	//Make host oratab file entry
	private void makeEntryInOratab(String oracleHome, String newSID,boolean enableAutoRestartForDatabase)
	{
		// The manipulator is bound to the given Oracle home, so the entry is written for that
		// home.
		InstanceEntryManipulator instanceEntry = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);

		try
		{
			// Adds the SID with a false second flag and the auto-restart preference as the third.
			instanceEntry.addEntry(newSID, false,enableAutoRestartForDatabase);
		}
		catch (InstanceAccessException e)
		{
			logger.log(Level.WARNING, "Unable to make oratab entry" + e);
		}
	} //end makeEntryInOratab

	// create pwd file for single instance database
	private void createPasswordFile(OracleHome oracleHomeLoc, String sid, String sysPassword)
	{
		InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(oracleHomeLoc.getHome());
		String passwordFileLocation = null;
		
		String pwdFileLoc = null;
		
		try
		{
			logger.info("Creating password file for new sid");
			// The manipulator supplies the default password-file path for the SID, and that path
			// is converted before the file is written.
			passwordFileLocation = instanceEntryObj.getPasswordFile(sid);
			logger.info("Password file location prior to parsing " + passwordFileLocation);
			pwdFileLoc = StringUtil.getOMFPathFromFileLocation(passwordFileLocation);
			logger.info("Password file location prior to parsing " + pwdFileLoc);
			
			// The file is created under the converted location using the SYS password from the
			// database settings.
			CommonUtils.createPasswordFile(oracleHomeLoc, pwdFileLoc, sysPassword);
		}
		catch (IOException e)
		{
			// An IOException is logged and rethrown unchecked, so the step does not complete
			// without a password file.
			logger.log(Level.SEVERE, "Could not create the password file for new sid", e);
			throw new IllegalStateException("Could not create the password file for new sid", e);
		}
	} //end createPasswordFile

}
