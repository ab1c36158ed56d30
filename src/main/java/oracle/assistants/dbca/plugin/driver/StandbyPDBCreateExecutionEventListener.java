/*
 * Collects credentials again when jobs that create a pluggable database on a standby are resumed
 * or reverted. The setup bean comes from DBConfigDriver, and the SYSDBA user name on the source
 * database settings is cleared first. For a PDB cloned from a remote PDB, DBCAPasswordsHelper then
 * prompts for the remote database credentials and the remote TDE key file password. For every
 * source type it prompts for the TDE wallet password and the SYSDBA password.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;

/**
 * Event handler implementation for StandbyPDBCreate operation
 *
 */
public class StandbyPDBCreateExecutionEventListener 
              extends PluginExecutionEventListener<DBConfigToolSettings> {

  private static Logger logger = Logger.getLogger(StandbyPDBCreateExecutionEventListener.class.getName());
  private static final String CREATE_PDB_IN_STANDBY = "create_pdb_in_standby";
  
  @Override
  public void update(AppOperationEvent event) 
  {
    logger.log(Level.INFO, "Method begin: StandbyPDBCreateExecutionEventListener:update"); 
    super.update(event); 
    
    if (event != null) 
    {
      JobContext jobContext = event.getJobContext();
      AppOperationEvent.Type type = event.getType();
  
      if (jobContext != null && type != null) 
      {
        logger.log(Level.INFO, "job type " + type.toString());
        switch (type) 
        {
          
          // Resume and revert share one branch, so credentials are requested again before either
          // of them proceeds.
          case JOBS_RESUME_STARTED:
          case JOBS_REVERT_STARTED:
   
            logger.log(Level.INFO, "resume started");
            DBConfigToolSettings dbConfigToolSettings =
                (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
            
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
            
            DBSettings remoteDBSettings = 
                dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
            
            // Clearing the stored SYSDBA user name for the source database means the prompts below
            // cannot reuse a value left from the earlier run.
            remoteDBSettings.setSysDBAUserName(null);

            // Both checks test the same source type, so for a remote PDB clone the remote
            // credentials are requested before the remote TDE key file password.
            if(pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB)
            {
              logger.log(Level.INFO, "PDBSourceType is "+ pdbConfigSettings.getPdbSourceType());
              DBCAPasswordsHelper.checkAndPromptRemoteDBCredentials(dbConfigToolSettings);
            } 
            if(pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB)
            {
              logger.log(Level.INFO, "PDBSourceType is " + pdbConfigSettings.getPdbSourceType());
              DBCAPasswordsHelper.checkAndPromptRemotePDBTDEKeyFilePassword(dbConfigToolSettings);
            }
            // These two prompts run whatever the PDB source type is, after any remote prompts.
            DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
            DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
            break; 
        } 
      }
    }
  }

  @Override
  protected Class<DBConfigToolSettings> getSetupBeanClassType() {
    return DBConfigToolSettings.class;
  }

}
