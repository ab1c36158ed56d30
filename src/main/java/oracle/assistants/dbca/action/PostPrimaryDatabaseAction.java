package oracle.assistants.dbca.action;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

/**
 * 
 * PostPrimaryDatabaseAction is used to check if the TDE wallet is encrypted or not
 * and to copy the SYS credentials of the primary database to the target database.
 *
 */
public class PostPrimaryDatabaseAction extends DefaultAction {
    private static Logger logger = Logger.getLogger(PostPrimaryDatabaseAction.class.getName());
  
    /*********************************************************************************************
     * Method name  : initialize
     * Description  : Check for TDE wallet encrypted or not
     * @param        : FlowContext
     * @return       : void
     *********************************************************************************************/
    @Override
    public void initialize(FlowContext flowContext){
        DBConfigToolSettings dbConfigToolSettings  =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        
        //Check for GUI or Silent mode
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        
        //TDE wallet password will be asking only during Silent mode
        if (isSilent && primaryDBSettings.isIsTdeWalletConfigured() &&
            dbConfigSettings.getDbSettings().isConfigureTDE() != BooleanType.FALSE) {
            // Only silent runs prompt for the source wallet password here. A TDE setting of
            // anything but FALSE, unset included, counts as configuring TDE.
            DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);
        }
    }

    /**
     * The wallet location is normalized first, then the target's SYS credentials are set.
     */
    @Override
    public void execute(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        
        //Check for encrypted Db settings
        if (primaryDBSettings.isIsTdeWalletConfigured() &&
            dbConfigSettings.getDbSettings().isConfigureTDE() != BooleanType.FALSE) {
            String primaryDBWalletLocation = primaryDBSettings.getTdeWalletLocation();
            if (primaryDBWalletLocation != null && !primaryDBWalletLocation.isEmpty()) {
                // isFile is false for a directory or a missing path, so only an existing file
                // location is changed. Null or empty locations are already skipped above.
                File primDBWalletLoc = new File(primaryDBWalletLocation);
                //If wallet location points to a file then remove the file location from TDE wallet location
                if (primDBWalletLoc != null && primDBWalletLoc.isFile()) {
                    // The stored location becomes the directory holding the wallet file.
                    primaryDBSettings.setTdeWalletLocation(DBStorageLocationHelper.getDirectory(primaryDBWalletLocation));
                    logger.log(Level.INFO, "Update the TDE Wallet location with wallet parent directory");
                }
            }
        }
        //Copy the SYS username and same password to target in case of standby creation
        if (duplicateDBSettings.isCreateAsStandby()) {
            // This copy must come before setSYSCreds below, because that call applies whatever
            // credentials dbSettings holds. A standby therefore ends up with the primary's SYS
            // credentials.
            dbSettings.setSysDBAUserName(primaryDBSettings.getSysDBAUserName());
            dbSettings.setPassword(PasswordType.SYS_PASSWORD,
                                   primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD));
            // The DBA user password also takes the primary's SYS password, not its own DBA user
            // password, so the standby keeps the same password as the primary.
            dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD,
                                   primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD));
        }
        //Apply the SYS credentials from DBSettings
        DBCAPasswordsHelper.setSYSCreds(dbSettings);
    }

    @Override
    public Route transition(FlowContext flowContext) {
        // This step never changes the route; the flow always goes on.
        return Route.SUCCESS;
    }
}
