/*
 * Sets up automatic snapshots for the current pluggable database of the source database.
 * executeImpl reads the shared setup bean and casts the step context to Host to reach its common
 * attributes. It opens a SQL interface to the source database as the SYSDBA user with the stored
 * password, and picks the current PDB from the settings list. The PDB name, the snapshot interval
 * in minutes and the maximum snapshot count are then passed to PDBManagementHelper together with
 * the host and the SQL interface. SQL fatal errors and interrupts are logged and rethrown as
 * StepExecutionException carrying only the message.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.PDBManagementHelper;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 *
 * configures automatic pdb snapshot.
 *
 */
public class ConfigurePDBSnapshotStep extends Step
{
  protected static final int PROGRESS_UNIT = 100;
  private static final String LOG_FILE_NAME = "ConfigurePDBSnapshotStep.log";
  private DBConfigToolSettings dbConfigToolSettings;
  private Host host;
  /**
   * Set in executeImpl from the DBInfo for the source database and used for the snapshot SQL.
   */
  private StepSQLInterface engine = null;


  private static Logger logger = Logger.getLogger(ConfigurePDBSnapshotStep.class.getName());

  public ConfigurePDBSnapshotStep()
  {
    super(DBCAStepID.CONFIGURE_PDB_SNAPSHOT, Application.getInstance()
        .getResource(DBCAConstants.STRING_RESOURCE)
        .getString("CONFIGURE_PDB_SNAPSHOT", "Configure automatic snapshot of a pluggable database"), PROGRESS_UNIT);
  }

  protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
  {
    logger.log(Level.INFO, "Configuring automatic PDB Snapshot..");
    dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    String pdbName = null;

    // The step context must be a Host instance; any other context fails at this cast.
    host = (Host) stepContext;
    CommonAttributes comnAtr = host.getCommonAttributes();
    DBInfo dbInfo =
        DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
            CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
    engine = dbInfo.getSQLStepInterface();
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    // Get the current pdb.
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    // When no current PDB is found, pdbName stays null and is still passed on to the helper.
    if (pdbSettings != null)
    {
      pdbName = pdbSettings.getPdbName();
    }
    // Both values are boxed Integers taken from the PDB settings and handed to the helper
    // unchanged.
    Integer snapshotInterval = pdbConfigSettings.getSnapshotIntervalInMins();
    Integer maxPDBSnapshots = pdbConfigSettings.getMaxPDBSnapshots();
    try
    {
      PDBManagementHelper.configureAutomaticPDBSnapshot(pdbName, snapshotInterval, maxPDBSnapshots,
          host, engine);
    } catch (SQLFatalErrorException | InterruptedException ex)
    {
      logger.log(Level.WARNING, "Exception occurred while configuring automatic pdb snapshot. Exception is ", ex);
      // Only the message is carried into the new exception; the original exception is not attached
      // as its cause.
      throw new StepExecutionException(ex.getMessage());
    }
  }

  /**
   * Returns the same log file name constant that the step uses throughout.
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
