/*
 * Drives the unplug-PDB step of a wizard flow through three callbacks on one DefaultAction.
 * initialize connects to the source database named in DBSettings; if a TDE wallet is configured
 * and the run is silent, it asks for the wallet password and the PDB key transport secret. execute
 * fetches the source database's PDBs and publishes them as a pdbList.calculated property change.
 * That fetch is cached behind a flag that a selected-database change event resets. transition
 * loads details of the chosen PDB, may stop the flow on failure, and returns the UNREGDS route or
 * SUCCESS depending on directory service settings.
 */
package oracle.assistants.dbca.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.PDBSelectionHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

/** 
 *  This class examines all the prerequisites for the selected source database for
 *  unplugging the pdb. The subsequent layout is determined based on the response.
 *  For eg. does the database have TDE is enabled etc.
 */

public class UnplugPDBAction extends DefaultAction
{
    /**
     * Starts true so the first execute call always fetches the PDB list; the listener registered
     * in execute sets it again when the selected configured database changes.
     */
    private boolean reloadPDBList = true;
    /**
     * Guards the listener registration in execute so each instance adds its listener to the shared
     * AssistantPropertyChangeSupport only once, on its first execute call.
     */
    private boolean selectedDBListenerAdded = false;
    private static final Logger logger = Logger.getLogger(UnplugPDBAction.class.getName());


    public UnplugPDBAction()
    {
    }


    @Override
    public void initialize(FlowContext flowContext)
    {
        logger.log(Level.INFO, "initialize method begin..");
        // Silent mode means UI type NONE, and only then are TDE secrets asked for here; for
        // example, a wallet-enabled source in GUI mode skips both prompts.
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        boolean tdeWalletConfigured = false;
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);

        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        try
        {
            // Connects with the SYS DBA user name and password already stored in DBSettings, so
            // they must be set before this step initializes.
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(),
                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            tdeWalletConfigured = WalletUtil.isTDEWalletConfigured(dbInfo);

            if (tdeWalletConfigured && isSilent)
            {
                // Both prompts get the tool-level settings bean rather than the DB config bean;
                // the wallet password is checked first, then the key transport secret.
                DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                DBCAPasswordsHelper.checkAndPromptPdbTDEKeyTransportSecret(dbConfigToolSettings);
            }
        }
        catch (AssistantException e)
        {
            logger.log(Level.WARNING, "Error while validating TDE wallet Password to Unplug the PDB");
            // The exception is handed to ExceptionManager.handle and not rethrown here; if the
            // connection or wallet check fails, neither prompt runs.
            ExceptionManager.handle(e);
        }
    }

    @Override
    public void execute(FlowContext flowContext)
    {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);

        if (!selectedDBListenerAdded)
        {
        selectedDBListenerAdded = true;
        // The anonymous listener holds a reference to this action, so a later selected-database
        // update on the shared change support marks this instance's list as stale.
        AssistantPropertyChangeSupport.getInstance()
                                      .addPropertyChangeListener("oracle.assistants.dbca.selectedConfiguredDB.updated",
                                                                 new PropertyChangeListener()
                                                                 {
                                                                     @Override
                                                                     public void propertyChange(
                                                                         PropertyChangeEvent evt)
                                                                     {
                                                                         reloadPDBList = true;
                                                                     }
                                                                 });
        }

        // A second execute call with no database change in between skips the query and publishes
        // no new list.
        if (reloadPDBList)
        {
            try
            {
                Application.showStatus(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                                                  .getString("PDBSelectionAction.retrievePDBListMsg",
                                                             "Retrieving Pluggable Database List", new Object[0]));

                // Null when no source database name is set; the value is passed to
                // getExistingPDBSettings as is.
                DBInfo dbInfoObject = getDBInfoObject(dbConfigSettings);

                List<PDBSettings> pdbSettingsList =
                    PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfoObject, true);

                // Listeners receive the fetched list as the new value, with null as the old value.
                AssistantPropertyChangeSupport.getInstance()
                                              .firePropertyChange("oracle.assistants.dbca.pdbList.calculated", null,
                                                                  pdbSettingsList);
                Application.hideStatus();
            }
            catch (AssistantException e)
            {
                logger.log(Level.WARNING, "Exception accurred while check retrieving the PDBs");
                // The status message is hidden on both paths so a failed query doesn't leave it
                // showing; the exception is reported, not thrown.
                Application.hideStatus();
                ExceptionManager.report(e);
            }

            // Cleared even after a failure, so a failed fetch is not retried until the selected
            // database changes.
            this.reloadPDBList = false;
        }
    }

    /**
     * Returns null instead of connecting when the source database name is null or empty, for
     * example "" gives null; otherwise connects from the current Oracle home with the stored SYS
     * DBA credentials.
     */
    private DBInfo getDBInfoObject(DBConfigSettings dbConfigSettings)
    {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbName = dbSettings.getSourceDB();
        if (dbName != null && !dbName.isEmpty())
            return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName,
                                           dbSettings.getSysDBAUserName(),
                                           dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        else
            return null;
    }
    
    
    @Override
    public Route transition(FlowContext flowContext)
    {
        // A fresh PDBIdentificationAction is used only to run updatePdbNameVariable on the shared
        // flow context before the current PDB is read.
        PDBIdentificationAction pdbIdentificationAction= new PDBIdentificationAction();
        pdbIdentificationAction.updatePdbNameVariable(flowContext);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // Picked from the PDB list before loadPDBDetails runs; a null result skips the directory
        // service check and leads straight to SUCCESS.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        DBInfo dbInfoObject = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);
        String oracleHome = DBCAHome.getInstance().getHome();

        try
        {
            PDBSelectionHelper.getInstance().loadPDBDetails(dbConfigSettings, dbInfoObject, true);
        }
        catch (AssistantException ae)
        {
            // Any advice other than CONTINUE stops the flow. The exception is when the JVM system
            // property oracle.assistant.dbca.ignorePDBDetailsLoadErrors is true; then the error is
            // only logged.
            Advice advice = ExceptionManager.advise(new ValidationStatusMessage(ae));

            if (advice != Advice.CONTINUE)
            {
                // Boolean.getBoolean reads a system property and is true only for the text "true"
                // in any letter case, so an unset property means the flow stops.
                if (!Boolean.getBoolean("oracle.assistant.dbca.ignorePDBDetailsLoadErrors"))
                {
                    FlowControl flowControl = flowContext.getFlowControl();
                    if (flowControl != null)
                    {
                        // stop does not return from this method; execution still goes on to the
                        // route decision below.
                        flowControl.stop();
                    }
                    else
                        logger.log(Level.WARNING, "flow controle object is null on state UpgradeOption");
                }
                else
                    logger.log(Level.WARNING, "User has passed a flag to ignore pdb details load errors");
            }
        }
        // Runs on every path out of the load, including the stop and ignore cases.
        Application.hideStatus();
        
        if(pdbSettings!=null)
        {
          boolean isDirServiceInstalled = false;
          try
          {
              // A failed check is logged and treated as not installed, so the step then returns
              // SUCCESS.
              isDirServiceInstalled = NetworkInfo.getInstance().isDirServiceInstalled(oracleHome);
          }
          catch (AssistantException ae)
          {
              logger.log(Level.WARNING, "Could not detect if dir service is installed in the home", ae);
          }

          if (isDirServiceInstalled)
          {
              boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
              String dsType =dbSettings.getDSRegistrationSettings().getDirectoryServiceType();
              // dsType must be non-null. OID always unregisters, and silent mode unregisters for
              // any type: silent with type X gives UNREGDS, while the GUI with type X gives
              // SUCCESS.
              if(dsType!=null && (dsType.equals("OID")||isSilent))
                  return new Route("UNREGDS");
          }
        }
        
        return Route.SUCCESS;
    }
}
