/*
 * Shows either a directory service registration pane or an unregistration pane on one card layout,
 * picked from the operation type when the flow sends LOAD, and moves values between the chosen
 * pane and the shared settings beans. The LOAD handler sets isRegConfigShown and fills the visible
 * pane from DSRegistrationSettings and the stored passwords, deriving a common name when none is
 * stored. processInput and validate later read that same flag, so they depend on LOAD having run
 * first to decide which pane's values count. validate rebuilds the messages list that
 * getValidationStatusMessages hands back, checking the wallet password only when registration is
 * shown and chosen.
 */
package oracle.assistants.dbca.view;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.StringResourceBundle;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.common.view.DirectoryServiceConfigPane;
import oracle.assistants.common.view.UnRegDirectoryServiceConfigPane;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.PDBSelectionHelper;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * DSManagementOptionsUI defines the UI for Directory Service Registration pane.
 * User can choose to register or unregister.
 */

@ViewDef(id = "DSManagementOptionsUI")
public class DSManagementOptionsUI implements View, CompositeValidator {
    /**
     * Card keys passed to CardLayout.show; each must match the name used when the pane was added
     * in the constructor.
     */
    private static final String REG_DS_PANE = "RegDSPane";
    private static final String UN_REG_DS_PANE = "UnRegDSPane";
    private JPanel dsMgmtOptionsPane;
    private CardLayout dsMgmtCardLayout;

    private DirectoryServiceConfigPane dsConfigPane;
    private UnRegDirectoryServiceConfigPane unRegDsConfigPane;

    /**
     * True when the last LOAD chose the registration card. It starts false and is only assigned
     * for DELETE_DATABASE and for MANAGE_PDB with CREATE_PDB, DELETE_PDB or UNPLUG_PDB; any other
     * case keeps the earlier value.
     */
    private boolean isRegConfigShown;

    /**
     * Filled by validate and cleared at the start of each validate call, so it only ever holds
     * results of the latest check.
     */
    private StatusMessages<ValidationStatusMessage> messages =
        new StatusMessages<ValidationStatusMessage>();


    public DSManagementOptionsUI() {

        dsMgmtOptionsPane = new JPanel();
        dsMgmtCardLayout = new CardLayout();
        dsMgmtOptionsPane.setLayout(dsMgmtCardLayout);
        dsConfigPane = new DirectoryServiceConfigPane();
        unRegDsConfigPane = new UnRegDirectoryServiceConfigPane();

        // The registration pane is added first, so CardLayout shows it until a later show call
        // picks the other card.
        dsMgmtOptionsPane.add(dsConfigPane, REG_DS_PANE);
        dsMgmtOptionsPane.add(unRegDsConfigPane, UN_REG_DS_PANE);
        dsConfigPane.addActiveHelp("DSConfig");
        unRegDsConfigPane.addActiveHelp("DSConfig");
        // Inline validators are attached to the registration pane only; the unregistration pane
        // gets none here.
        dsConfigPane.registerInlineValidators(dsMgmtOptionsPane);
    }

    /*-- (non-Javadoc)
                   * @see oracle.install.commons.flow.View#getView()
                   */
    @Override
    public Component getView() {
        return dsMgmtOptionsPane;
    }

    /*-- (non-Javadoc)
                   * @see oracle.install.commons.flow.View#localize(oracle.install.commons.flow.FlowContext)
                   */
    @Override
    public void localize(FlowContext flowContext) {
        // Stays false if the installation check throws, so the registration pane is localized as
        // if no directory service were installed.
        boolean isDirServiceInstalled = false;

        /* Check whether Directory Service is installed in the home; the
         * result is passed on to the Directory Service Configuration Panel */
        try {
            isDirServiceInstalled =
                    NetworkInfo.getInstance().isDirServiceInstalled(DBCAHome.getInstance().getHome());
        } catch (AssistantException e) {
            // Ignore the error.
        }

        dsConfigPane.localize(flowContext, isDirServiceInstalled);
        unRegDsConfigPane.localize();
    }

    /*-- (non-Javadoc)
                   * @see oracle.install.commons.flow.View#onEvent(oracle.install.commons.flow.FlowContext, oracle.install.commons.flow.EventType)
                   */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        switch (eventType) {
        case LOAD:
            // LOAD is the only event acted on; the settings bean is read fresh each time, so
            // re-entering the page reloads both the card choice and the field values.
            loadDirServiceConfig(flowContext.getBean(DBConfigToolSettings.class));
            break;
        default:
            break;
        }
    }

    private void loadDirServiceConfig(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        // Picks the card and sets isRegConfigShown together, so the flag always names the card
        // this method last showed.
        switch (dbOperationType) {
        // Only the unregister option applies when deleting a database.
        case DELETE_DATABASE:
            isRegConfigShown = false;
            dsMgmtCardLayout.show(dsMgmtOptionsPane, UN_REG_DS_PANE);
            break;
        case MANAGE_PDB:
            // A null PDB config or a null management type leaves both the card and the flag as
            // they were.
            if(pdbConfigSettings != null){
                PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
                if (pdbMgmtType != null) {
                    switch (pdbMgmtType) {
                    case CREATE_PDB:
                        isRegConfigShown = true;
                        dsMgmtCardLayout.show(dsMgmtOptionsPane, REG_DS_PANE);
                        break;
                    case DELETE_PDB:
                    case UNPLUG_PDB:
                        dsMgmtCardLayout.show(dsMgmtOptionsPane, UN_REG_DS_PANE);
                        isRegConfigShown = false;
                        break;
                    default:
                        // Not handled.
                    }
                }
            }
            break;
        default:
            //Nothing to be handled
        }
        
        // An existing common name is kept as is. Otherwise the seed is the unique database name,
        // replaced for MANAGE_PDB by the first PDB name if that is non-empty; for example "orcl"
        // with first PDB "pdb1" seeds "pdb1", which getDbCN then resolves.
        DSRegistrationSettings dsRegistrationSettings = dbSettings.getDSRegistrationSettings();
        String dbCN = dsRegistrationSettings.getDBCommonName();
        if(dbCN == null || dbCN.isEmpty()){
            String dbName = dbSettings.getDBUniqueName();
            if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB){
                if(dbSettings.getPdbSettings() != null && !dbSettings.getPdbSettings().isEmpty()){
                    String pdbName = dbSettings.getPdbSettings().get(0).getPdbName();
                    if(pdbName != null && !pdbName.isEmpty())
                        dbName = pdbName;
                }
            }
            dbCN = getDbCN(dbConfigToolSettings, dbName);
        }
        // Only the visible pane is filled; the unregistration pane takes no common name, just the
        // user DN and the two passwords.
        if (isRegConfigShown) {
            dsConfigPane.setDbCN(dbCN);
            dsConfigPane.setUserDN(dsRegistrationSettings.getUserDN());

            dsConfigPane.setUserDNPwd(dbSettings.getPassword(PasswordType.USERDN_PASSWORD));
            dsConfigPane.setWalletPwd(dbSettings.getPassword(PasswordType.WALLET_PASSWORD));
        } else {
            unRegDsConfigPane.setUserDN(dsRegistrationSettings.getUserDN());
            unRegDsConfigPane.setUserDNPwd(dbSettings.getPassword(PasswordType.USERDN_PASSWORD));
            unRegDsConfigPane.setWalletPwd(dbSettings.getPassword(PasswordType.WALLET_PASSWORD));
        }
    }

    /**
     * Resolves a common name, returning dbName unchanged when the settings are null, when required
     * PDB or DB settings are missing, or when a lookup throws before assigning.
     */
    private String getDbCN(DBConfigToolSettings dbConfigToolSettings, String dbName){
        String dbCN = dbName;
        if (dbConfigToolSettings != null) {
            try{
                // Outside PDB management the helper derives the name from the database settings
                // and operation, given dbName as a starting value.
                if(dbConfigToolSettings.getDBOperationType() != DBOperationType.MANAGE_PDB){
                    dbCN =
                        DBConfigDriverHelper.getDatabaseCNForDB(dbConfigToolSettings.getDbConfigSettings().getDbSettings(),
                                                        dbConfigToolSettings.getDBOperationType(), dbCN);
                } else {
                    if(dbConfigToolSettings.getDbConfigSettings() != null){
                        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                        if(dbConfigSettings.getPDBConfigSettings() != null && dbConfigSettings.getDbSettings() != null) {
                            PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
                            DBSettings dbSettings = dbConfigSettings.getDbSettings();
                            // For PDB management it opens database info on the source database
                            // with the SYSDBA user and password, then asks the PDB helper for the
                            // name of the current PDB, taking clone mode and management type into
                            // account.
                            DBInfo dbInfoObject =
                                    DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                                                            dbSettings.getSysDBAUserName(),
                                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                            dbCN =
                                    PDBSelectionHelper.getInstance().getPdbCN(dbSettings,
                                                                              PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings()),
                                                                              pdbConfigSettings.isCreateAsClone(), dbInfoObject,
                                                                              pdbConfigSettings.getPdbMgmtType());
                        }
                    }
                }
            }catch(AssistantException ae){
                // The exception is reported through ExceptionManager and not rethrown, so the
                // caller still gets dbName or whatever was assigned before the failure.
                ExceptionManager.handle(ae);
            }
          
        }
        return dbCN;
    }
    
    /*-- (non-Javadoc)
     * @see oracle.install.commons.flow.View#processInput(oracle.install.commons.flow.FlowContext)
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        // Writes back exactly one of three outcomes: register, unregister, or neither.
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings =
            dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DSRegistrationSettings dsRegistrationSettings =
            dbSettings.getDSRegistrationSettings();
        // Registration counts only if its card is the one showing and the user chose it; the two
        // flags are set opposite so the settings never ask for both.
        if (isRegConfigShown && dsConfigPane.isRegisterWithDS()) {
            dsRegistrationSettings.setRegisterWithDS(true);
            dsRegistrationSettings.setUnregisterWithDS(false);

            dsRegistrationSettings.setDBCommonName(dsConfigPane.getDbCN());
            dsRegistrationSettings.setUserDN(dsConfigPane.getUserDN());
            // Common name, user DN and certificate location are copied only on this branch; the
            // passwords go into DBSettings by type rather than into the registration bean.
            dsRegistrationSettings.setCertificateFileLocation(dsConfigPane.getCertificateFileLocation());

            dbSettings.setPassword(PasswordType.USERDN_PASSWORD,
                                   dsConfigPane.getUserDNPwd());
            dbSettings.setPassword(PasswordType.WALLET_PASSWORD,
                                   dsConfigPane.getWalletPwd());

        } else if (!isRegConfigShown && unRegDsConfigPane.isUnRegisterWithDS()) {
            // The unregister branch copies the user DN and both passwords but leaves the stored
            // common name and certificate location untouched.
            dsRegistrationSettings.setRegisterWithDS(false);
            dsRegistrationSettings.setUnregisterWithDS(true);
            dsRegistrationSettings.setUserDN(unRegDsConfigPane.getUserDN());
            dbSettings.setPassword(PasswordType.USERDN_PASSWORD,
                                   unRegDsConfigPane.getUserDNPwd());
            dbSettings.setPassword(PasswordType.WALLET_PASSWORD,
                                   unRegDsConfigPane.getWalletPwd());
        } else {
            // Neither action: both flags are cleared while the stored DN, name and passwords keep
            // their earlier values.
            dsRegistrationSettings.setRegisterWithDS(false);
            dsRegistrationSettings.setUnregisterWithDS(false);
        }
    }

    /*-- (non-Javadoc)
         * @see oracle.install.commons.flow.validation.Validator#validate(oracle.install.commons.flow.FlowContext)
         */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        // Cleared first so messages from a previous run never linger when this run checks nothing.
        messages.clear();
        // The check runs only when registration is both shown and chosen; otherwise the list stays
        // empty.
        if (isRegConfigShown && dsConfigPane.isRegisterWithDS()) {            
            Resource resourceBundle =
                Application.getInstance().getResource(StringResourceBundle.class.getName());
            // The label, with "Wallet Password*" as fallback text, is handed to the validator to
            // name the field in its messages.
            String label =
                resourceBundle.getString("WALLET_PASSWORD",
                                         "Wallet Password*");
            String walletPwd = dsConfigPane.getWalletPwd();
            String walletConfirmPassword =
                dsConfigPane.getWalletConfirmPwd();        
            
            // The validator's result for the wallet password and its confirmation is added to
            // messages; this method throws nothing itself on this path.
            messages.addAll(GenericValidator.validatePasswordAndConfirmPassword(walletPwd,  
                                                                            walletConfirmPassword,
                                                                            label));
        }
    }

    /*-- (non-Javadoc)
     * @see oracle.install.commons.flow.validation.Validator#getValidationStatusMessages()
     */
    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        // Returns the same list instance each time, holding what the most recent validate call
        // produced.
        return messages;
    }
}
