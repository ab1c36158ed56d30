package oracle.assistants.dbca.action;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InstallUtils;

/**
 * Flow action run after the template creation option is chosen. For a clone template it loads the
 * source database's TDE details and wallet location. It then picks the next page from the template
 * creation type.
 */
public class PostCreateTemplateOptionAction  extends DefaultAction {

    private static Logger logger = Logger.getLogger(PostCreateTemplateOptionAction.class.getName());

    public PostCreateTemplateOptionAction() {
    }


    /**
     * Initialize this action. Where preparation work will be done, eg. retrieve
     * settings
     *
     * @param flowContext the flow context object of configuration
     */
    @Override
    public void initialize(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        DBSettings  dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        // Read before the branch. A null value means no TDE wallet password has been supplied yet.
        String pdbWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
        //When template is created with type create a clone template from database
        //check if TDE is enabled on source database. If yes get the TDE information.
        if(TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB
                                == templateConfigSettings.getTemplateCreationType()) {
            String oracleHome = DBCAHome.getInstance().getHome();
            String sourceDB = dbSettings.getSourceDB();
            String dbUserName = dbSettings.getSysDBAUserName();
            String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);
            // Only a run with no UI (silent) checks the wallet here and prompts for its password.
            // In GUI mode the password is not checked at this step.
            boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE);
            try {
                //check through rsp file only, not in GUI mode
                if(isSilent) {
                    if(null == pdbWalletPassword) {
                        // The wallet is queried only when no password was given, so a supplied
                        // password skips the check and the prompt.
                        if(WalletUtil.isTDEWalletConfigured(dbInfo)) {
                            //TDE wallet is configured but no password was given, so ask for it
                            DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                        }
                    }
                }
                // Runs in both silent and GUI mode. A failure here or in the wallet check is only
                // logged, so the flow goes on without TDE details.
                DBSelectionHelper.getInstance().loadTdeDetailsForTemplateMgmt(dbSettings, dbInfo);
            }  catch (AssistantException e) {
                logger.log(Level.WARNING,"Unable to check whether TDE is configured " +
                                         "in source database or not " + e.getMessage());
            }
        }
    }
    

    @Override
    public void execute(FlowContext flowContext) {
        TemplateConfigSettings templateConfigSettings =
            flowContext.
            getBean(TemplateConfigSettings.class);
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        //set the tde wallet parameter
        //set the tde wallet root if wallet_root init parameter is set, otherwise the tde wallet location
        if(templateConfigSettings.getTemplateCreationType() == TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB) {
            logger.log(Level.INFO, "Setting the wallet location");
            InitParamSettings walletRootParam = dbSettings.getInitParamCollection().getInitParam("wallet_root");
            String dbHome = DBCAHome.getInstance().getHome();
            DBInfo dbInfo = DBInfoFactory.getDBInfo(dbHome, dbSettings.getSourceDB(), 
                                                    dbSettings.getSysDBAUserName(), 
                                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            try {
                String encryptionWalletDirectory = 
                TransparentDataEncryptionHelper.getEncryptionWalletDirectory(dbInfo);
                String encryptionWalletStatus = 
                    WalletUtil.getEncryptionWalletStatus(dbInfo);
                // When wallet_root is set and the wallet status is present and not NOT_AVAILABLE,
                // the directory is stored as the wallet root. When wallet_root is unset or empty,
                // it is stored as the wallet location instead. When the status is empty or
                // NOT_AVAILABLE, neither value is set.
                if(null != walletRootParam && 
                    null != walletRootParam.getValue() && !walletRootParam.getValue().isEmpty() && 
                    null != encryptionWalletStatus && !encryptionWalletStatus.isEmpty() && 
                    !encryptionWalletStatus.equalsIgnoreCase("NOT_AVAILABLE")) {
                    dbSettings.setTdeWalletRoot(encryptionWalletDirectory);
                } else if((null == walletRootParam || 
                            null == walletRootParam.getValue() || walletRootParam.getValue().isEmpty()) && 
                           null != encryptionWalletStatus && !encryptionWalletStatus.isEmpty() && 
                           !encryptionWalletStatus.equalsIgnoreCase("NOT_AVAILABLE")) {
                    dbSettings.setTdeWalletLocation(encryptionWalletDirectory);
                    }
                    // Logged even when neither setter ran.
                    logger.log(Level.INFO, "Wallet location is set.");
                    
            } catch(AssistantException e) {
                // Either lookup failing leaves both wallet settings untouched, and the flow
                // continues.
                logger.log(Level.INFO, "Exception occured while checking wallet is present or not");
            }
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);

        String route = "success";
        TemplateCreationType templateCreationType =
            templateConfigSettings.getTemplateCreationType();
        // A null creation type makes this switch throw NullPointerException.
        switch (templateCreationType) {
        case CREATE_CLONE_TEMPLATE_FROM_DB:
            //For CREATE_CLONE_TEMPLATE_FROM_DB, in case of argument dataFileBackup is false then value of field
            //createTemplateWithOFA should be false
            if(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("dataFileBackup") &&
                AssistantApplicationHelper.getArgValueFromCmdOrRsp("dataFileBackup").equalsIgnoreCase("false")){
                logger.log(Level.INFO," argument dataFileBackup passed and its value is "+AssistantApplicationHelper.getArgValueFromCmdOrRsp("dataFileBackup"));
                templateConfigSettings.setCreateTemplateWithOFA(false);
            }
            //change jar file path
            templateConfigSettings.setJarFilePath(buildJarFilePath(templateConfigSettings.getJarFilePath(),
                                                                   templateConfigSettings.getTemplateCreationSettings()));
            route = "DBFILELOCATION";
            break;
        case CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB:
            String dbName = dbConfigSettings.getDbSettings().getSourceDB();
            // A connect string as the source marks the template as built from a remote database.
            if (DBIdentificationHelper.isConnectString(dbName))
                templateConfigSettings.setRemoteDB(true);
            route = "DBFILELOCATION";
            break;
        case CREATE_TEMPLATE_FROM_TEMPLATE:
            //For CREATE_TEMPLATE_FROM_TEMPLATE, DBSettings.DBConfigType should have a value "DBConfigType.SI"
            dbConfigSettings.getDbSettings().setDbConfigType(DBConfigType.SI);
            //For CREATE_TEMPLATE_FROM_TEMPLATE, value of field createTemplateWithOFA should be true
            templateConfigSettings.setCreateTemplateWithOFA(true);
            route = "EXISTMPL";
            break;
        // Other creation types keep the "success" route.
        default:
            break;
        }
        return new Route(route);
    }
    
    /**
     * Build .dfb file path based on template path and template creation settings and return it.
     *
     * 1. If the path is passed through command line, it is used as is when it ends with .dfb,
     *    otherwise it is treated as a directory and the template name with .dfb is appended.
     * 2. If path is not passed through command line, the template's directory and name are used.
     * A path under the Oracle base home is written relative to {ORACLE_BASE_HOME} or {ORACLE_HOME}.
     * 
     * @param jarFilePath the .dfb path given by the user, may be empty
     * @param templateCreationSettings settings of the template being created
     * @return the .dfb file path
     */
    protected static String buildJarFilePath(String jarFilePath, TemplateSettings templateCreationSettings) {
        // Only the file name and parent directory of the template path are used below.
        File tmpltCreationPath = new File(templateCreationSettings.getPath());
        String templateFileName = tmpltCreationPath.getName();
      // The extension is stripped so the .dfb takes the template's base name. For example, "My
      // Tmpl.dbc" gives "My Tmpl", later "My_Tmpl.dfb".
      if (templateFileName != null && !templateFileName.isEmpty()) {
          templateFileName =
                      TemplateUtil.getInstance().getTemplateNameWithoutExtn(templateFileName);
      }
      String jarFileRes;
      // A non-empty path is honoured only if datafileJarLocation was also passed on the command
      // line or in the response file. Otherwise the template's own directory is used.
      if (jarFilePath != null && !jarFilePath.isEmpty() && AssistantApplicationHelper.isArgPassedFromCmdOrRsp("datafileJarLocation")) {
          File jarFile = new File(jarFilePath);
          // The suffix check is case-sensitive, so a path ending ".DFB" is treated as a directory,
          // and the template name plus ".dfb" is appended.
          if (!jarFilePath.endsWith(".dfb")) {
              jarFileRes = jarFile.getPath() +
                           File.separator + templateFileName.replaceAll(" ", "_") +
                           ".dfb";
          } else {
              jarFileRes = jarFile.getPath();
          }
      } else {
          // For example, template "/t/My Tmpl.dbc" gives "/t/My_Tmpl.dfb".
          jarFileRes =
                  tmpltCreationPath.getParent() + File.separator + templateFileName.replaceAll(" ", "_") +
                  ".dfb";
      }
      if (jarFileRes != null && !jarFileRes.isEmpty()) {
          jarFileRes = DBStorageLocationHelper.updatePathWithOSFileSeparator(jarFileRes);
          String dbcaHome = DBCAHome.getInstance().getHome();
          String oraHome =
              DBStorageLocationHelper.updatePathWithOSFileSeparator(InstallUtils.getOraBaseHomeLocation(DBCAHome.getInstance().getHome()));
        // The prefix is compared case-insensitively after both paths use the OS separator. For
        // example, base home "/u01/bh" and path "/u01/bh/x/a.dfb" give "{ORACLE_HOME}/x/a.dfb", or
        // "{ORACLE_BASE_HOME}/x/a.dfb" for a read-only home.
        if (jarFileRes.toLowerCase().startsWith(oraHome.toLowerCase())
                && (jarFileRes.length() == oraHome.length() || oraHome.endsWith(File.separator)
                    || jarFileRes.startsWith(File.separator, oraHome.length()))) {
          String jarPathAfterHome = "";
          // A path equal to the base home itself leaves an empty suffix, so only the placeholder
          // remains.
          if (jarFileRes.length() > oraHome.length()) {
            jarPathAfterHome = jarFileRes.substring(oraHome.length());
          }
          if (InstallUtils.isReadOnlyOracleHome(dbcaHome)) {
            // Write in terms of {ORACLE_BASE_HOME}
            jarFileRes = "{ORACLE_BASE_HOME}" + jarPathAfterHome;
          } else {
            // Write in terms of {ORACLE_HOME}
            jarFileRes = "{ORACLE_HOME}" + jarPathAfterHome;
          }
        }
      }
        return jarFileRes;
    }

}
