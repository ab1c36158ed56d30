/*
 * Handles the credentials step of database creation and picks the route that follows it.
 * initialize works only on Windows, and only when the preference to skip the Windows user password
 * check is off: it fills the Oracle home user name, and a password when one is found, into the
 * shared DBSettings. execute acts only in silent mode while a database is being created, asking
 * DBCAPasswordsHelper to check and prompt for the passwords the chosen options need. transition
 * copies the SYSTEM password into the PDB admin password for a CDB without a PDB. It returns
 * "CONFIGURETDE" when TDE applies, and otherwise removes the TDE init parameters and returns
 * success.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class DBCredentialsAction extends DefaultAction {
    private static final Logger logger = Logger.getLogger(DBCredentialsAction.class.getName());

    @Override
    public void initialize(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
        // On other platforms, or with the skip preference set, the stored user name and password
        // stay as they are.
        if (PlatformInfo.getInstance().isWindows() && !configPrefSettings.isSkipWindowsUserPasswordCheck()) {
            String oracleHome = DBCAHome.getInstance().getHome();
            dbSettings.setWindowsServiceUserName(OracleHomeUtil.getInstance().getWinServiceUserName(oracleHome));
            String winServiceUserPassword = OracleHomeUtil.getInstance().getWinServiceUserPassword(oracleHome);
            // Within this branch the user name is always overwritten, but a null password from the
            // home leaves any password already in the settings untouched.
            if (winServiceUserPassword != null)
                dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD,winServiceUserPassword);
        }
    }

    public void execute(FlowContext flowContext) {
        // Prompting below happens only when the UI type is NONE; with any other UI type execute
        // changes nothing.
        boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE);
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        TemplateConfigSettings templateConfigSettings= flowContext.getBean(TemplateConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        boolean isCreateCDB =
            dbConfigSettings.isCreateCDB() == BooleanType.TRUE ? true : false;
        // Null means the password was never supplied; an empty string is not null and does not
        // lead to a prompt.
        String sysPasswd = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        String systemPasswd = dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD);
        String pdbAdminPasswd = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
        String dbsnmpPassword = dbSettings.getPassword(PasswordType.DBSNMP_PASSWORD);
        /* prompt for password if nothing is set */
        if (isSilent && dbConfigSettings.isCreateDB()) {

            if (sysPasswd == null) {
                DBCAPasswordsHelper.checkAndPromptSysPassword(dbConfigToolSettings);
            }
            // For an auxiliary instance only the SYS password is asked for, and every other prompt
            // is skipped.
            if (!dbConfigSettings.isCreateAsAuxiliaryInstance()) {
                if (systemPasswd == null) {
                    DBCAPasswordsHelper.checkAndPromptSystemPassword(dbConfigToolSettings);
                }
                // The DBSNMP password is needed only when periodic CVU checks are TRUE (UNKNOWN
                // does not count) or registration with EM Cloud Control is requested.
                if (dbConfigToolSettings.isRunCvuCheckPeriodically() == BooleanType.TRUE ||
                        (dbConfigToolSettings.getEmConfigSettings().isRegisterEMCloudControl())) {
                    if (dbsnmpPassword == null)
                        DBCAPasswordsHelper.checkAndPromptDBSNMPPassword(dbConfigToolSettings);
                }
                // The PDB admin password is requested only for a CDB that also creates a PDB; a
                // CDB without a PDB gets the SYSTEM password copied in transition instead.
                if (isCreateCDB && pdbConfigSettings.isCreatePDB() && pdbAdminPasswd == null)
                    DBCAPasswordsHelper.checkAndPromptPDBAdminPassword(dbConfigToolSettings);

                // The template bean may be absent from the context, hence the null test; unlike
                // the prompts above, the RMAN encryption prompt is not guarded by a null check on
                // a stored password.
                if (templateConfigSettings != null && templateConfigSettings.isCloudTemplate()) {
                    DBCAPasswordsHelper.checkAndPromptRMANEncryptionPassword(dbConfigToolSettings);
                }
                // Called for every non-auxiliary silent creation, on any platform, with no check
                // of a stored value here.
                DBCAPasswordsHelper.checkAndPromptOracleHomeUserPassword(dbConfigToolSettings);
            }

        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        String route = Route.SUCCESS.toString();
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);

        TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
        /*
        *  When it is CDB and PDB is not being created then
        *  PDB password should be updated with
        *  password entered for System user.
        *
        */
        if (dbConfigSettings.isCreateCDB() == BooleanType.TRUE &&
            !dbConfigSettings.getPDBConfigSettings().isCreatePDB()) {
                // If the SYSTEM password is null, the PDB admin password becomes null as well.
                dbSettings.setPassword(PasswordType.PDB_ADMIN_PASSWORD, dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD));
        }
        // TDE is chosen when it is TRUE, or when it is UNKNOWN and the selected template is a
        // clone whose datafiles are encrypted; FALSE always takes the else branch. For example,
        // UNKNOWN with a non-clone template gives the success route.
        if ((dbSettings.isConfigureTDE() == BooleanType.TRUE) ||
                (dbSettings.isConfigureTDE() == BooleanType.UNKNOWN && selectedTemplate.isClone() &&
                        dbConfigSettings.getDbSettings().getStorageSettings().getCloneDatafileSettings().isDatafilesEncrypted())) {
            
            route = "CONFIGURETDE";
        } else {
            // Without TDE, the TDE-related init parameters are removed from the settings before
            // the success route is returned.
            DBCAInitParamHelper.excludeTdeInitParams(dbSettings);
        }
        return new Route(route);
    }
}
