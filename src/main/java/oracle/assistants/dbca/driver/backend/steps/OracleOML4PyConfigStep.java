/*
 * Runs the OML4Py configuration script pyqcfg.sql against the database, but only when the
 * preference flag is "true", the host is Linux, and the OML configuration settings ask for it. All
 * inputs come from the shared setup bean held by DBConfigDriver. The script always gets three
 * positional arguments: the permanent tablespace, the temporary tablespace and a Python home
 * marker. On a container database the script goes to the inherited per-container Perl-engine
 * runner, and only for database configuration or PDB configuration operations. On a non-CDB the
 * path and arguments are joined into one string for DBInfo.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DBConfigHelper;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Step registered under ORACLE_OML4PY_CONFIG; the step framework drives it through executeImpl and
 * takes its log name from getStepLogFileName.
 */
public class OracleOML4PyConfigStep extends Step
{
  /**
   * Progress weight handed to the Step constructor.
   */
  protected final static int PROGRESS_UNIT = 100;
  /** Logging Related Constants **/
  private final static String LOG_FILE_NAME = "OracleOML4PyConfigStep.log";
  /** Logger */
  private static Logger logger;

  static
  {
    logger = Logger.getLogger(OracleOML4PyConfigStep.class.getName());

  }

  /**Constructor of OracleOML4PyConfigStep class**/
  public OracleOML4PyConfigStep()
  {
    // The display title is looked up in the string resource bundle under ORACLE_OML4PY_CONFIG,
    // with the English text passed as the second argument.
    super(DBCAStepID.ORACLE_OML4PY_CONFIG,
            Application.getInstance().getResource(StringResourceBundle.class.getName())
                    .getString("ORACLE_OML4PY_CONFIG", "Configure Oracle OML4PY"),
            PROGRESS_UNIT);

  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   * Returns normally, doing nothing, when the flag is off, the settings are null or configuration
   * is not requested; on non-Linux hosts it only logs a warning.
   */
  protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
  {
    logger.log(Level.INFO, "Executing Oml4py configuration step");
    // Assumes the driver's setup bean is a DBConfigToolSettings; any other bean type fails here
    // with a ClassCastException.
    DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    OracleOMLConfigSettings oracleOMLConfigSettings = dbConfigSettings.getOracleOMLConfigSettings();
    String oracleHome = dbSettings.getOracleHome();
    // The SYSDBA password and user name are the credentials used to build the DBInfo connection
    // below.
    String dbPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
    String dbUserName = dbSettings.getSysDBAUserName();
    String sourceDB = dbSettings.getSourceDB();
    DBInfo dbInfo = null;
    StepErrorHandler errHandler = stepContext.getStepErrorHandler();
    String value = PreferenceHelper
            .getProperty("oracle.assistants.dbca.enableOracleOML4Py");
    //check oml4py config flag from preference file
    boolean enableOracleOML4Py = (value !=null && value.equalsIgnoreCase("true")) ? true : false;
    logger.info("Enable Oracle OML4Py feature: " + enableOracleOML4Py);
    if (enableOracleOML4Py) {

      if (OsUtilsBase.isLinux()) {
        // The connection is built only on Linux and is used only by the non-CDB branch.
        dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbPassword);
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        PDBSettings selectedPDBSettings = null;
        String pdbName = null;
        // pdbName stays null when there are no PDB settings, and that null is what the container
        // lookup receives.
        if (pdbSettingsList != null && pdbSettingsList.size() > 0) {
          selectedPDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
          pdbName = selectedPDBSettings.getPdbName();
        }
        // With the Oracle home "/u01/db" the script path becomes "/u01/db" + separator +
        // ORACLE_OML4PY_LOC + separator + "pyqcfg.sql".
        String omlFileName =
                oracleHome + File.separator + AssistantConstants.ORACLE_OML4PY_LOC + File.separator +
                        "pyqcfg.sql";
        File scriptFile = new File(omlFileName);
        try {
          // A null settings object or isConfigure() returning false skips the script entirely
          // without error.
          if (oracleOMLConfigSettings != null) {
            if (oracleOMLConfigSettings.isConfigure()) {
              //search for the script
              if (scriptFile == null || !scriptFile.exists()) {
                // A missing script is fatal; the AssistantException is caught below and becomes a
                // StepExecutionException.
                logger.log(Level.SEVERE, "Not able to find the file:" + omlFileName);
                throw new AssistantException(AssistantErrorCode.FILE_NOT_FOUND_ERR, omlFileName);
              }
              List<String> argsList = new ArrayList<>();
              String[] argsListArr = new String[0];
              String DEFAULT_PYTHON_HOME = "";
              // Pass NULL when the embedded Python interpreter is not enabled, otherwise an empty string
              if  (!oracleOMLConfigSettings.isEnableEmbeddedPython())
                DEFAULT_PYTHON_HOME = "NULL";
              // Order matters because the script reads these positionally: permanent tablespace,
              // temporary tablespace, Python home marker.
              argsList.add(oracleOMLConfigSettings.getOMLPermTableSpace());
              argsList.add(oracleOMLConfigSettings.getOMLTempTableSpace());
              argsList.add(DEFAULT_PYTHON_HOME);
              // The array form is what the Perl-engine runner takes; the list form is reused for
              // the non-CDB string.
              argsListArr = argsList.toArray(new String[] {});
              DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
              // pdbMgmtType stays null unless the PDB configuration settings exist and carry a
              // management type.
              PDBMgmtType pdbMgmtType = null;
              if (dbConfigSettings.getPDBConfigSettings() != null &&
                      dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() != null) {
                pdbMgmtType = dbConfigSettings.getPDBConfigSettings().getPdbMgmtType();
              }
              if (dbSettings.isCDB()) {
                if (stepContext.getContextOperation() != 3) {
                  // Creates a Perl engine from the context and gives it the step's error handler
                  // and the step log file as spool.
                  PerlEngine perlEngine = stepContext.createPerlEngine();
                  perlEngine.setSQLErrorHandler(errHandler);
                  perlEngine.setSpool(getStepLogFile(), true);

                }
                logger.info("before pyqcfg.sql using catcon");
                //This sql is to be run only for CONFIGURE_DATABASE
                //or CONFIGURE_PDB operation.
                if (dbOperationType == DBOperationType.CONFIGURE_DATABASE || (dbOperationType == DBOperationType.MANAGE_PDB && pdbMgmtType != null && pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)) {
                  // Container names come from DBConfigHelper, based on the database settings, the
                  // operation type, the PDB management type and the selected PDB name.
                  List<String> runOnContainersList = DBConfigHelper.getInstance().
                          getRunOnContainersList(dbSettings, dbConfigToolSettings.getDBOperationType(), pdbMgmtType, pdbName);
                  if (runOnContainersList != null && runOnContainersList.size() > 0) {

                    // Runs the script through the inherited Step helper on the listed containers,
                    // under the name "pyqcfg" and with the three-argument array.
                    executeScriptOrCommandUsingPerlEngineOnContainers(stepContext, runOnContainersList, false, stepContext.getLoggingFolder(), "pyqcfg", 1, scriptFile.getAbsolutePath(), 0, 0, argsListArr);
                  } else {

                    // An empty or null container list is not an error; the step completes without
                    // running the script.
                    logger.info("No containers found for script execution, skipping the execution of Oracle OML4Py script");
                  }
                }
                logger.info("after pyqcfg.sql using catcon");
              } else {
                //NON-CDB
                String args = "";
                // Space-joins the arguments; for example tablespaces "SYSAUX" and "TEMP" with
                // embedded Python disabled give "SYSAUX TEMP NULL ".
                for (String a : argsList) {
                  args += a + " ";
                }
                logger.info("Executing the sql: " + scriptFile.getAbsolutePath() + " " + args);
                // DBInfo receives the script path and its arguments as one string.
                dbInfo.executeScript(scriptFile.getAbsolutePath() + " " + args);
              }
            }
          }
        } catch (AssistantException ae) {
          // Each of the three exception types is logged at WARNING and rethrown as a
          // StepExecutionException carrying only the message text, which is how the framework
          // marks the step failed.
          logger.log(Level.WARNING,
                  "AssistantException while executing the script: " + scriptFile.getAbsolutePath() + " " + ae);
          throw new StepExecutionException(ae.getMessage());
        } catch (IOException ie) {
          logger.log(Level.WARNING,
                  "IOException while executing the script: " + scriptFile.getAbsolutePath() + " " + ie);
          throw new StepExecutionException(ie.getMessage());
        } catch (SQLFatalErrorException sqle) {
          logger.log(Level.WARNING,
                  "SQLFatalErrorException while executing the script: " + scriptFile.getAbsolutePath() + " " + sqle);
          throw new StepExecutionException(sqle.getMessage());
        }
      }
      //Oracle OML4Py Configuration is supported only on Linux
      else {

        // On non-Linux hosts the step logs a warning and returns normally, so the run continues.
        logger.log(Level.WARNING, "Oracle OML4Py configuration is not supported on this platform.");
      }
    }
  }
}
