/*
 * Fills in TDE settings for a database configuration or PDB configuration step in the assistant
 * flow. initialize may prompt for the TDE wallet password and, for a file keystore, a secret for
 * exported keys; it decides from the operation type, the UI mode and whether the source database
 * already has a TDE wallet. execute passes the shared settings through one static
 * TDEWalletCreationAction to set keystore type, login type, algorithm and tablespace-encryption
 * arguments, then supplies a default wallet path when none was given. transition loads datafile
 * details from the database and updates the encryption properties and init parameters, then picks
 * the next page. Every step reads and writes the DBConfigToolSettings bean held by the
 * FlowContext.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

public class TDEConfigOperationsAction extends DefaultAction
{

    private static Logger logger =
            Logger.getLogger(
                    TDEConfigOperationsAction.class.getName());
    
    /**
     * Shared by every instance of this action; each call works only on the settings object passed
     * to it.
     */
    private static TDEWalletCreationAction tdeWalletCreationAction = new TDEWalletCreationAction();
        
    public TDEConfigOperationsAction()
    {
        super();
    }

    /**
     * Only prompts for passwords here; the TDE settings themselves are filled in by execute.
     */
    public void initialize(FlowContext flowContext)
    {
        logger.log(Level.INFO, "initialize method begin..");
        promptForPasswords(flowContext);
    }

    @Override
    public void execute(FlowContext flowContext)
    {
        logger.log(Level.INFO, "execute: method begin..");
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // execute changes nothing unless TDE configuration was requested.
        if(dbSettings.isConfigureTDE() == BooleanType.TRUE)
        {
            tdeWalletCreationAction.setTDEKeystoreConfigurationType(dbSettings);
            tdeWalletCreationAction.setTDEWalletLoginTypeAndAlgorithm(dbSettings);
            TDEWalletCreationAction.setTDEEncryptionTablespacesArgs(dbConfigToolSettings);
            tdeWalletCreationAction.setTdeAlgorithmType(dbSettings);
            // A default path is computed only when both the wallet root and the wallet location
            // are null or empty, so a value the user gave for either one is kept.
            if ((dbSettings.getTdeWalletRoot() == null
                    || dbSettings.getTdeWalletRoot().isEmpty())
                    && (dbSettings.getTdeWalletLocation() == null
                            || dbSettings.getTdeWalletLocation().isEmpty())) {
                // Homes at version 18 or higher store the path as the wallet root, and older homes
                // store the same path as the wallet location. For a cluster database the path can
                // be an empty string when no password file or SPFile location is found.
                if (DBCAHome.getInstance(dbSettings.getOracleHome()).isVersion18OrHigher()) {
                        dbSettings.setTdeWalletRoot(buildTDEWalletRoot(dbSettings));
                } else {
                        dbSettings.setTdeWalletLocation(buildTDEWalletRoot(dbSettings));
                }
            }
        }
    }
    
    private static void promptForPasswords(FlowContext flowContext)
    {
        logger.log(Level.INFO, "promptForPasswords method begin..");
        boolean isSilent = false;
        DBConfigToolSettings dbConfigToolSettings = 
                flowContext.getBean(DBConfigToolSettings.class);
        DBOperationType dbOPerationType = dbConfigToolSettings.getDBOperationType();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        // For CONFIGURE_DATABASE with TDE requested, the prompt happens only in silent mode (UI
        // type NONE) and only when TDEHelper says a password is needed; an interactive session
        // gets no prompt here.
        if(dbOPerationType == DBOperationType.CONFIGURE_DATABASE
                && dbSettings.isConfigureTDE() == BooleanType.TRUE)
        {
            isSilent = (Application.getInstance().getUIType() == UIType.NONE);
            if(isSilent)
            {
                if(TDEHelper.isTDEPasswordPromptRequired(dbConfigToolSettings))
                {
                    DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                }
            }
        }
        else if(dbOPerationType == DBOperationType.CONFIGURE_DATABASE || 
                (dbOPerationType == DBOperationType.MANAGE_PDB && 
                 dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB))
        {
            // Reached for CONFIGURE_DATABASE without TDE requested, or for MANAGE_PDB when
            // configuring a PDB; it connects to the source database as the SYSDBA user to check
            // for an existing wallet.
            String oracleHome = DBCAHome.getInstance().getHome();
            String sourceDB = dbSettings.getSourceDB();
            String dbUserName = dbSettings.getSysDBAUserName();
            String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
            DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName, dbUserPassword);
            try
            {
                // If this check throws AssistantException, the warning is logged and no password
                // is asked for.
                if(WalletUtil.isTDEWalletConfigured(dbInfo))
                {
                    logger.log(Level.INFO, "TDE Configured...");
                    if(TDEHelper.isTDEPasswordPromptRequired(dbConfigToolSettings))
                    {
                        DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                    }
                    TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
                    // The export secret is asked for only when key export is requested, no secret
                    // is set yet, and the database reports its wallet type as FILE, compared
                    // without case.
                    if (tdeConfigSettings.isExportTDEKeys()
                            && dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET) == null) {
                        String encryptedWRLType = dbInfo.getEncryptedWLRType();
                        if (encryptedWRLType != null && !encryptedWRLType.isEmpty()
                                && encryptedWRLType
                                        .equalsIgnoreCase(TDEKeystoreConfigType.FILE.toString())) {
                            DBCAPasswordsHelper.checkAndPromptForExportedTDEKeysSecret(
                                    dbConfigToolSettings);
                        }
                    }
                } 
            }catch (AssistantException e)
            {
                logger.log(Level.WARNING,"Unable to check whether TDE is configured in source database " + e.getMessage());                           
            }                       
        }  
    }

    @Override
    public Route transition(FlowContext flowContext)
    {
        logger.log(Level.INFO, "transition method begin..");
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        
        // Connects by SID rather than by source database. If loading the datafiles fails, the
        // failure is only logged and the encryption settings below are still updated.
        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CONFIGURE_DATABASE) {
            if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
                DBInfo dbInfo =
                    DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSid(),
                                            dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                try {
                    DBStorageLocationHelper.loadDBStorageDataFiles(dbSettings, dbInfo, EnumSet.allOf(StorageContentType.class));
                } catch (AssistantException e) {
                    logger.log(Level.WARNING, "Exception occurred while retrieving db datafiles settings", e);
                }
                tdeWalletCreationAction.setEncryptTablespacesProperty(dbConfigSettings);
                tdeWalletCreationAction.updateTablesapceEncryptionInitParams(dbConfigSettings);
                PrepareAdvConfigOptionsAction prepareAdvConfigOptionActn = new PrepareAdvConfigOptionsAction();
                prepareAdvConfigOptionActn.updateEncryptionBeanProperty(dbConfigToolSettings);
            }    
        }
        // "pdbPostConfig" is returned only for MANAGE_PDB with CONFIGURE_PDB; every other case,
        // CONFIGURE_DATABASE included, goes to "CONNECTIONMODE".
        if (dbOperationType == DBOperationType.MANAGE_PDB
                && pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB) {
            return new Route("pdbPostConfig");
        } else
        return new Route("CONNECTIONMODE");
    }

    /**
     * Returns the default wallet path, or an empty string when a cluster lookup fails. A
     * single-instance or unset config type gives ORACLE_BASE/admin/<unique name>/wallet_root; for
     * example, base /u01/app/oracle and name orcl give /u01/app/oracle/admin/orcl/wallet_root. Any
     * other config type takes the path from the password file or SPFile location.
     */
    private String buildTDEWalletRoot(DBSettings dbSettings)
    {
        String tdeWalletLocation = "";
        // A null config type counts as single instance.
        boolean isRAC =
            null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        if(isRAC)
        { 
            String dbConfigFileLocation = null;
            try {
                HADatabaseUtils hadbUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
                dbConfigFileLocation = hadbUtils.getPwdFileName();
                // Get SPFile Name only if Password File Name is not set.                      
                if (dbConfigFileLocation == null || dbConfigFileLocation.isEmpty()) {
                    dbConfigFileLocation = hadbUtils.getSPFileName();
                }                
                if (dbConfigFileLocation != null && !dbConfigFileLocation.isEmpty()) {
                    tdeWalletLocation = parseTDELocationForRAC(dbConfigFileLocation);
                }
                logger.log(Level.INFO,"Using TDE Wallet Location for RAC: " + tdeWalletLocation);
            }catch (SoftwareModuleException e) {
                logger.log(Level.WARNING, e.getMessage());  
            } catch (NotExistsException e) {
                logger.log(Level.WARNING,e.getMessage()); 
            }
        }else
        {
            
            tdeWalletLocation = DBCAHome.getInstance(dbSettings.getOracleHome()).getOracleBase()
                    + File.separator + "admin" + File.separator + dbSettings.getDBUniqueName()
                    + File.separator + "wallet_root";
            logger.log(Level.INFO,"Using default TDE wallet location " + tdeWalletLocation);
        }
        
        return tdeWalletLocation;
    }

    
    /**
     * Drops the file name to get its directory and appends wallet_root. If DBStorageLocationHelper
     * reports the directory as an ASM path, it first goes up one more level. For example,
     * /u02/oradata/orcl/orapworcl gives /u02/oradata/orcl/wallet_root, while an ASM file
     * +DATA/ORCL/PASSWORD/pwdorcl gives +DATA/ORCL/wallet_root.
     */
    private String parseTDELocationForRAC(String dbConfigFileLocation) {

        File dbConfigFileLocationPath = new File(dbConfigFileLocation);
        dbConfigFileLocation  = dbConfigFileLocationPath.getParent();
        
        boolean isASM = DBStorageLocationHelper.isASMPath(dbConfigFileLocation);
        if(isASM)
        {
            dbConfigFileLocationPath = new File(dbConfigFileLocation);
            dbConfigFileLocation = dbConfigFileLocationPath.getParent();
        }
        dbConfigFileLocation = dbConfigFileLocation.concat(OsUtils.FILE_SEPARATOR).concat("wallet_root");
        logger.log(Level.INFO,"Using parsed fileLocation is " + dbConfigFileLocation);
        return dbConfigFileLocation;
    }
}
