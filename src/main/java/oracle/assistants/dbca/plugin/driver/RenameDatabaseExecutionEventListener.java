/*
 * Before a rename-database run resumes or reverts, fills in the passwords its jobs use by calling
 * DBCAPasswordsHelper on the setup bean held by DBConfigDriver. For those two events, SYS and
 * SYSTEM are checked every time. DBSNMP is checked only when Cloud Control registration is on, and
 * PDB admin only for a CDB with more than one PDB setting. TDE and HSM passwords are checked only
 * in silent mode with TDE configured. The source TDE wallet password is checked when, in addition,
 * a clone template is selected with encrypted data files whose source wallet is not auto-login.
 */
package oracle.assistants.dbca.plugin.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.dbca.action.TDEWalletCreationAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class RenameDatabaseExecutionEventListener
    extends PluginExecutionEventListener<DBConfigToolSettings>
{

    private static Logger logger = Logger.getLogger(RenameDatabaseExecutionEventListener.class.getName());

    @Override
    public void update(AppOperationEvent appEvent)
    {

        logger.log(Level.INFO, "Method begin: RenameDatabaseExecutionEventListener:update");
        super.update(appEvent);

        if (appEvent != null)
        {
            JobContext jobContext = appEvent.getJobContext();
            if (appEvent.getType() != null && jobContext != null)
            {
                // The whole settings chain and every flag are read for each typed event with a job
                // context, before the switch. There are no null checks, so the bean, storage,
                // clone and template settings must be present even for events that do nothing
                // here.
                DBConfigToolSettings dbConfigToolSettings =
                    (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();

                DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

                DBSettings dbSettings = dbConfigSettings.getDbSettings();

                StorageSettings storageSettings = dbSettings.getStorageSettings();

                CloneDatafileSettings cloneDBSettings = storageSettings.getCloneDatafileSettings();
                
                EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();

                boolean isCDB = cloneDBSettings.isCdb();

                // UIType.NONE marks a silent run, and only silent runs reach the TDE prompts
                // below.
                boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;

                boolean isDataFilesEncrypted = cloneDBSettings.isDatafilesEncrypted();

                boolean isCloneTemplateSelected =
                    dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings()
                        .isClone();

                switch (appEvent.getType())
                {
                case JOBS_RESUME_STARTED:
                case JOBS_REVERT_STARTED:
                    DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
                    DBCAPasswordsHelper.checkAndPromptSystemPassword(dbConfigToolSettings);
                    if (emConfigSettings.isRegisterEMCloudControl())
                    {
                        DBCAPasswordsHelper.checkAndPromptDBSNMPPassword(dbConfigToolSettings);
                    }
                    // A CDB with one PDB setting gets no PDB admin prompt; two or more settings
                    // trigger it.
                    if (isCDB && dbSettings.getPdbSettings() != null
                            && dbSettings.getPdbSettings().size() > 1)
                    {
                        DBCAPasswordsHelper.checkAndPromptPDBAdminPassword(dbConfigToolSettings);
                    }
                    if (isSilent && (dbSettings.isConfigureTDE() == BooleanType.TRUE))
                    {
                        TDEWalletCreationAction.checkAndPromptForTDEAndHSMPassword(
                            dbConfigToolSettings);
                    }
                    //TDE encrypted ,not auto login
                    if (isCloneTemplateSelected && isDataFilesEncrypted && isSilent
                        && !DBServiceMgmtHelper.isSourceTDEAutoLogin(dbConfigSettings)
                            && (dbSettings.isConfigureTDE() == BooleanType.TRUE))
                    {
                        // All five conditions must hold. For example, a silent clone with
                        // encrypted files and TDE on, but with an auto-login source wallet, skips
                        // this prompt.
                        DBCAPasswordsHelper
                            .checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    protected Class<DBConfigToolSettings> getSetupBeanClassType()
    {
        return DBConfigToolSettings.class;
    }
}
