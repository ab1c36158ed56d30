/*
 * Runs the Oracle R configuration script rqcfg.sql, using the same flow as the OML4Py step but
 * gated only by the preference flag and the R configuration settings, with no platform check. The
 * script receives four positional arguments: the permanent tablespace, the temporary tablespace,
 * the Oracle home, and the Oracle home with "R" appended. On a container database the script runs
 * through the inherited per-container Perl-engine runner with a container list from
 * DBConfigHelper; on a non-CDB the path and arguments go to DBInfo as one string. The class also
 * exposes getRunOnContainersList, which turns the database settings and operation into a list of
 * container names.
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
import oracle.assistants.common.bean.OracleRConfigSettings;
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
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Step registered under ORACLE_R_CONFIG; executeImpl holds the work and getStepLogFileName names
 * its log.
 */
public class OracleRConfigStep extends Step
{
  /**
   * Progress weight passed to the Step constructor.
   */
  protected final static int PROGRESS_UNIT = 100;
  /** Logging Related Constants **/
  private final static String LOG_FILE_NAME = "OracleRConfigStep.log";
  /** Logger */
  private static Logger logger;

  static
  {
    logger = Logger.getLogger(OracleRConfigStep.class.getName());

  }

  /**Constructor of OracleRConfigStep class**/
  public OracleRConfigStep()
  {
    // Title comes from the string resource bundle key ORACLE_R_CONFIG, with "Configure Oracle R"
    // passed as the default text.
    super(DBCAStepID.ORACLE_R_CONFIG,
            Application.getInstance().getResource(StringResourceBundle.class.getName())
                    .getString("ORACLE_R_CONFIG", "Configure Oracle R"),
            PROGRESS_UNIT);

  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   * Does nothing when the preference flag is not "true", when the R settings are null, or when
   * configuration is not requested.
   */
  protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
  {
    DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    OracleRConfigSettings oracleRConfigSettings = dbConfigSettings.getOracleRConfigSettings();
    String oracleHome = dbSettings.getOracleHome();
    String dbPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
    String dbUserName = dbSettings.getSysDBAUserName();
    String sourceDB = dbSettings.getSourceDB();
    // The SYSDBA connection is built before the flag is checked, and the non-CDB branch runs the
    // script through it.
    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbPassword);
    StepErrorHandler errHandler = stepContext.getStepErrorHandler();
    String value = PreferenceHelper
            .getProperty("oracle.assistants.dbca.enableOracleRConfig");
    // Enabled only for the text "true" in any letter case; an absent property disables the step.
    boolean enableOracleR = (value !=null && value.equalsIgnoreCase("true")) ? true : false;
    logger.info("Enable Oracle R feature: " + enableOracleR);

    if (enableOracleR) {
      DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbPassword);
      List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
      PDBSettings selectedPDBSettings = null;
      String pdbName = null;
      // pdbName stays null without PDB settings and is then passed as-is to the container lookup.
      if (pdbSettingsList != null && pdbSettingsList.size() > 0) {
        selectedPDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        pdbName = selectedPDBSettings.getPdbName();
      }
      // Example: home "/u01/db" gives "/u01/db" + separator + ORACLE_R_SCRIPT_LOC + separator +
      // "rqcfg.sql".
      String cfgFileName =
              oracleHome + File.separator + AssistantConstants.ORACLE_R_SCRIPT_LOC + File.separator
                      + "rqcfg.sql";
      File scriptFile = new File(cfgFileName);
      try {
        // Null settings and isConfigure() returning false both end the step quietly.
        if (oracleRConfigSettings != null) {
          if (oracleRConfigSettings.isConfigure()) {
            //search for the script
            if (scriptFile == null || !scriptFile.exists()) {
              // A missing script becomes an AssistantException, which the catch block below
              // converts into a StepExecutionException.
              logger.log(Level.SEVERE, "Not able to find the file:" + cfgFileName);
              throw new AssistantException(AssistantErrorCode.FILE_NOT_FOUND_ERR, cfgFileName);
            }
            List<String> argsList = new ArrayList<>();
            String[] argsListArr = new String[0];
            // Positional script arguments; with home "/u01/db" the last two are "/u01/db" and
            // "/u01/db" + separator + "R".
            argsList.add(oracleRConfigSettings.getRPermTableSpace());
            argsList.add(oracleRConfigSettings.getRTempTableSpaceName());
            argsList.add(dbSettings.getOracleHome());
            argsList.add(dbSettings.getOracleHome() + File.separator + "R");
            argsListArr = argsList.toArray(new String[] {});
            DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
            // Left null unless the PDB configuration settings exist and define a management type.
            PDBMgmtType pdbMgmtType = null;
            if (dbConfigSettings.getPDBConfigSettings() != null &&
                    dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() != null) {
              pdbMgmtType = dbConfigSettings.getPDBConfigSettings().getPdbMgmtType();
            }
            if (dbSettings.isCDB()) {
              if (stepContext.getContextOperation() != 3) {
                // Creates a Perl engine from the context and attaches the step error handler and
                // the step log file as spool.
                PerlEngine perlEngine = stepContext.createPerlEngine();
                perlEngine.setSQLErrorHandler(errHandler);
                perlEngine.setSpool(getStepLogFile(), true);

              }
              logger.info("before rqcfg.sql using catcon");
              //This sql is to be run only for CONFIGURE_DATABASE
              //or CONFIGURE_PDB operation.
              if (dbOperationType == DBOperationType.CONFIGURE_DATABASE || (dbOperationType == DBOperationType.MANAGE_PDB && pdbMgmtType != null && pdbMgmtType == PDBMgmtType.CONFIGURE_PDB)) {
                // DBConfigHelper supplies the container names for the operation type, the
                // management type and the selected PDB.
                List<String> runOnContainersList = DBConfigHelper.getInstance().
                        getRunOnContainersList(dbSettings, dbConfigToolSettings.getDBOperationType(), pdbMgmtType, pdbName);
                if (runOnContainersList != null && runOnContainersList.size() > 0) {

                  // Runs the script on the listed containers through the inherited Step helper
                  // under the name "rqcfg", passing the four-argument array.
                  executeScriptOrCommandUsingPerlEngineOnContainers(stepContext, runOnContainersList, false, stepContext.getLoggingFolder(), "rqcfg", 1, scriptFile.getAbsolutePath(), 0, 0, argsListArr);
                } else {
                  // An empty container list lets the step finish successfully without running the
                  // script.
                  logger.info("No containers found for script execution, skipping the execution of Oracle R script");
                }
              }
              logger.info("after rqcfg.sql using catcon");
            } else {
              //NON-CDB
              String args = "";
              // Space-joins the arguments, for example "RPERM RTEMP /u01/db /u01/db/R " with
              // separator "/".
              for (String a : argsList) {
                args += a + " ";
              }
              logger.info("Executing the sql: " + scriptFile.getAbsolutePath() + " " + args);
              // DBInfo receives the script path and its arguments as a single string.
              dbInfo.executeScript(scriptFile.getAbsolutePath() + " " + args);
            }
          }
        }
      } catch (AssistantException ae) {
        // Each of the three exception types is logged and rethrown as a StepExecutionException
        // built from the message alone.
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
  }

  /**
   * Read the db configuration parameters for additional DB options and construct list of containers.
   * @param dbSettings
   * @param dbOperationType
   * @param pdbMgmtType
   * @param pdbName
   * @return List
   */
  public List<String> getRunOnContainersList(DBSettings dbSettings, DBOperationType dbOperationType,
                                             PDBMgmtType pdbMgmtType, String pdbName)
  {
    // The list starts empty, so any case not matched below returns an empty list.
    List<String> listOfContainers = new ArrayList<>();
    // For database configuration, only a CDB produces containers; a non-CDB yields an empty list.
    if (dbOperationType == DBOperationType.CONFIGURE_DATABASE) {
      if (dbSettings.isCDB()) {
        List<PDBSettings> listOfAllPDBS = dbSettings.getPdbSettings();
        if (null != listOfAllPDBS && !listOfAllPDBS.isEmpty()) {
          for (PDBSettings pdb : listOfAllPDBS) {
            // PDB$SEED is skipped whatever its letter case; for PDBs [PDB$SEED, SALES, hr] the
            // result is [SALES, hr, CDB$ROOT].
            if (!pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
              listOfContainers.add(pdb.getPdbName());
            }
          }
          // The root is appended after all PDBs, so it is always last in the list.
          listOfContainers.add("CDB$ROOT");
        } else {
          // With no PDB settings, not even CDB$ROOT is added and the list comes back empty.
          logger.log(Level.WARNING, "PDB List is either empty or null");
        }
      }
    } else if (dbOperationType == DBOperationType.MANAGE_PDB && pdbMgmtType != null && pdbMgmtType == PDBMgmtType.CONFIGURE_PDB) {
      // For PDB configuration the list holds just the given name, which may be null.
      listOfContainers.add(pdbName);
    }
    logger.info("List of pdbs on which sql will execute: " + listOfContainers);
    // The caller receives this list directly, and each call builds a new list.
    return listOfContainers;
  }
}
