/*
 * Drives the wizard page for management options: periodic CVU checks and registration with EM
 * Cloud Control. The constructor assigns help IDs to the pane's fields. On INIT the pane is set up
 * in CREATE mode with a cluster flag, then a FlowWorker task presets the CVU checkbox and prefills
 * EM fields from EMConfigSettings and the EM password from DBSettings. On each LOAD the ASMSNMP
 * password field is shown only when database files or the FRA use ASM. processInput writes the
 * choices back to DBConfigToolSettings, EMConfigSettings and DBSettings, and the pane's visibility
 * state from LOAD decides whether the ASMSNMP password is saved.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.view.ManagementOptionsPane;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;

/**
 * <p>
 * A UI control to provide various other management and runtime monitoring 
 * option for the database.
 *   
 */
@ViewDef(id = "ManagementOptionsUI")
public class ManagementOptionsUI implements View {
    
    /**
     * One pane per view instance, configured in the constructor, filled on INIT, read in
     * processInput and returned by getView.
     */
    private ManagementOptionsPane managementOptionPane = new ManagementOptionsPane();
    private static Logger logger = Logger.getLogger(ManagementOptionsUI.class.getName());
    
    /**
     * ManagementOptionsUI Constructor
     */
    public ManagementOptionsUI() {
        // Each field gets a help ID string keyed by page and field name.
        managementOptionPane.setRunCVUChecksActiveHelpId("ManagementOptionsUI.runCVUChecks");
        managementOptionPane.setEMCloudControlActiveHelpId("ManagementOptionsUI.registerWithEMCloudControl");
        managementOptionPane.setOMSHostActiveHelpId("ManagementOptionsUI.omsHost");
        managementOptionPane.setOMSPortActiveHelpId("ManagementOptionsUI.omsPort");
        managementOptionPane.setEMAdminUserNameActiveHelpId("ManagementOptionsUI.emAdminUserName");
        managementOptionPane.setEMAdminPasswordActiveHelpId("ManagementOptionsUI.emAdminPassword");
    }

    /**
     * @see View#onEvent
     */
    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        DBConfigToolSettings configToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        EMConfigSettings emConfigSettings = flowContext.getBean(EMConfigSettings.class);
        DBConfigType dbConfigType = dbSettings.getDbConfigType();

        switch(eventType) {
            case INIT:
                // The second argument is true only for RAC and RAC One Node.
                managementOptionPane.initialize(ManagementOptionsPane.ManagementOptionMode.CREATE, 
                                                dbConfigType == DBConfigType.RAC || dbConfigType == DBConfigType.RACONENODE);
                FlowWorker.getInstance(flowContext).perform(new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                        Application.showStatus(resource.getString("MANAGEMENT_OPTION_INITIALIZE_MESSAGE",
                                                "Initializing Management options...", new Object[0]));

                        // The CVU check defaults on for RAC and RAC One Node and off otherwise,
                        // set fresh on each INIT without consulting stored settings.
                        if (dbConfigType == DBConfigType.RAC || dbConfigType == DBConfigType.RACONENODE) {
                            managementOptionPane.selectRunCVUCheck(true);
                        } else {
                            managementOptionPane.selectRunCVUCheck(false);
                        }

                        // EM fields are prefilled only when registration was already chosen. Each
                        // value is copied only if present, and the port only if positive.
                        if (emConfigSettings.isRegisterEMCloudControl()) {
                            managementOptionPane.selectEMCloudControl(true);
                            if (emConfigSettings.getOmsHost() != null) {
                                managementOptionPane.setOMSHost(emConfigSettings.getOmsHost());
                            }
                            if (emConfigSettings.getOmsPort() > 0) {
                                managementOptionPane.setOMSPort(emConfigSettings.getOmsPort());
                            }

                            if (emConfigSettings.getEmAdminUserName() != null) {
                                managementOptionPane.setEMAdminUserName(emConfigSettings.getEmAdminUserName());
                            }

                            if (dbSettings.getPassword(PasswordType.EM_PASSWORD) != null) {
                                managementOptionPane.setEMAdminUserPassword(dbSettings.getPassword(PasswordType.EM_PASSWORD));
                            }
                        }

                        Application.hideStatus();
                        return null;
                    }
                });
                break;
        
            // LOAD runs each time the page is shown, so the ASMSNMP field tracks the current
            // storage types in DBSettings.
            case LOAD:
                if (dbSettings.getDbFileStorageType() == StorageType.ASM ||
                    dbSettings.getFraStorageType() == StorageType.ASM) {
                    managementOptionPane.showASMSNMPPassword(true);
                }
                else {
                    managementOptionPane.showASMSNMPPassword(false);
                }
                break;
        }
    }

    /**
     * @see View#processInput
     */
    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBConfigToolSettings configToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        EMConfigSettings emConfigSettings = flowContext.getBean(EMConfigSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // The checkbox is stored as BooleanType TRUE or FALSE, never left unset.
        if (managementOptionPane.isRunCVUCheckSelected()) {
                configToolSettings.setRunCvuCheckPeriodically(BooleanType.TRUE);
        }
        else {
            configToolSettings.setRunCvuCheckPeriodically(BooleanType.FALSE);
        }

        // Host, port, user and EM password are written only when registration is selected;
        // otherwise only the flag is cleared and earlier values remain.
        if (managementOptionPane.isEMCloudControlSelected()) {
            emConfigSettings.setRegisterEMCloudControl(true);
            emConfigSettings.setOmsHost(managementOptionPane.getOMSHost());
            emConfigSettings.setOmsPort(managementOptionPane.getOMSPort());
            emConfigSettings.setEmAdminUserName(managementOptionPane.getEMAdminUserName());
            dbConfigSettings.getDbSettings().setPassword(PasswordType.EM_PASSWORD, managementOptionPane.getEMAdminUserPassword());
            // The ASMSNMP password is saved only when EM is selected and the field is visible,
            // which LOAD allows only when ASM is in use.
            if (managementOptionPane.isASMSNMPVisible())
                dbSettings.setPassword(PasswordType.ASMSNMP_PASSWORD, managementOptionPane.getASMSNMPPassword());
        }
        else {
            emConfigSettings.setRegisterEMCloudControl(false);
        }

    }

    /**
     * @see View#getView
     */
    @Override
    public Component getView() {
        return managementOptionPane;
    }

    /**
     * @see View#localize
     */
    @Override
    public void localize(FlowContext flowContext) {
        managementOptionPane.localize();
    }
}
