/*
 * Prepares the cloud (OPC) backup settings for the configuration flow, with every method reading
 * the shared settings beans from the FlowContext. initialize may ask for the RMAN encryption
 * password, and execute loads the OPC config file and may fill in a default library path.
 * transition processes the OPC wallet and, when creating a database from encrypted clone
 * datafiles, downloads and decrypts the wallet next to the selected template. It then chooses the
 * TMPLMGMT or CREATEDB route.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.OpcConfigHelper;
import oracle.install.commons.base.driver.common.SetupDriverException;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.OracleHome;

public class OpcConfigAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(OpcConfigAction.class.getName());

    public void initialize(FlowContext flowContext)
    {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
        boolean isSilent  = Application.getInstance().getUIType() == UIType.NONE;

        // A prompt is only needed in silent mode, where no screen collects the password, and only
        // for cloud template management other than deletion.
        if (isSilent && dbConfigSettings.getTemplateConfigSettings().isCloudTemplate() &&
                dbConfigToolSettings.getDBOperationType()==DBOperationType.MANAGE_TEMPLATE &&
                templateConfigSettings.getTemplateMgmtType() != TemplateMgmtType.DELETE_TEMPLATE){
            DBCAPasswordsHelper.checkAndPromptRMANEncryptionPassword(dbConfigToolSettings);
        }
    }

    @Override
    public Route transition(FlowContext flowContext)
    {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        if (dbConfigSettings.getTemplateConfigSettings().isCloudTemplate()) {
            try {
                // A SetupDriverException is logged and passed to ExceptionManager rather than
                // rethrown, so routing below still runs after a wallet failure.
                OpcConfigHelper.processOpcWallet(dbConfigToolSettings, dbConfigSettings, dbSettings);
            } catch (SetupDriverException e) {
                logger.log(Level.WARNING, "Exception occured while processing OPC wallet");
                ExceptionManager.handle(e);
            }
        }
        // The route stays null for operation types other than MANAGE_TEMPLATE and CREATE_DB.
        Route route = null;
        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_TEMPLATE) {
            route = new Route("TMPLMGMT");
        } else if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB) {
            if (dbSettings.getStorageSettings().getCloneDatafileSettings().isDatafilesEncrypted()) {

                // Download the wallet file from the cloud
                TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
                TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
                File templateFilePath = null;
                try {
                    // The template path may hold variables, which are expanded before the File is
                    // built; if expansion fails, templateFilePath stays null and the wallet
                    // download is skipped.
                    templateFilePath = new File(VariableCollectionUtil.getInstance().replaceVariables(templateSettings.getPath()));
                } catch (AssistantException e) {
                    ExceptionManager.handle(e);
                }

                if (templateFilePath != null) {
                    logger.log(Level.INFO, "Template(path):" + templateFilePath.getPath());
                    String templateName = templateFilePath.getName();
                    String walletNameOnCloud = OpcConfigHelper.getWalletFileNameOnCloud(templateName);
                    // For a template at /tmpl/db.dbc and a cloud wallet name n, walletFileLoc is
                    // /tmpl/n and downloadLoc is /tmpl, so the download directory is normally the
                    // template's own directory.
                    String walletFileLoc = templateFilePath.getParent() + File.separator + walletNameOnCloud;
                    String downloadLoc = new File(walletFileLoc).getParent();
                    logger.log(Level.INFO, "Download location of the wallet is " + downloadLoc);
                    File downloadDir = new File(downloadLoc);
                    if (!downloadDir.exists()) {
                        try {
                            // A failure to create the directory is handled but does not stop the
                            // download attempt below.
                            FileSystemInfo.getInstance().createDirectories(downloadLoc, DBCAHome.getInstance().getHome());
                        } catch (AssistantException e) {
                            ExceptionManager.handle(e);
                        }
                    }

                        // The target directory passed here is the template's parent, not
                        // downloadLoc, together with the OPC settings used to reach and decrypt
                        // the cloud file.
                        OpcConfigHelper.downloadAndDecryptFileFromCloud(walletNameOnCloud,
                                templateFilePath.getParent(),
                                dbConfigSettings.getRmanConfigSettings().getOpcConfigSettings(), dbSettings);
                }
            }
            // CREATE_DB always routes to CREATEDB, whether or not a wallet was downloaded.
            route = new Route("CREATEDB");
        }
        return route;
    }

    public void execute(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        if (dbConfigSettings.getTemplateConfigSettings().isCloudTemplate()) {
            RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
            // Without RMAN settings, both the config file read and the library path default are
            // skipped.
            if (rmanConfigSettings != null) {
                try {
                    // A missing or unreadable config file is only logged, so the library path
                    // default below is still applied.
                    OpcConfigHelper.readOpcConfigFile(dbConfigSettings.getRmanConfigSettings().getOpcConfigSettings());
                } catch (AssistantException e) {
                    logger.log(Level.WARNING, "Could not find the file", e);
                }
                String opcLibPath = rmanConfigSettings.getLibraryPath();
                String oracleHome = DBCAHome.getInstance().getHome();
                OracleHome oh = new OracleHome(oracleHome);
                // Default the OPC library path for 23 and later homes when none is given
                if (oh.isVersion23OrHigher() && (opcLibPath == null || opcLibPath.isEmpty())) {
                    // For a home of /u01/oh this gives /u01/oh/rdbms/admin.
                    opcLibPath = oracleHome + File.separator + "rdbms" + File.separator + "admin";
                    Path path = Paths.get(opcLibPath);
                    // The default is stored only if the directory exists; otherwise the library
                    // path stays blank and a warning is logged.
                    if (Files.exists(path)) {
                        rmanConfigSettings.setLibraryPath(opcLibPath);
                    } else {
                        logger.log(Level.WARNING, "Oracle home version is 23 or higher,the location " + opcLibPath +
                                " is not available to set as the default path for opcLibPath.");
                    }
                }
            }
        }
    }
}
