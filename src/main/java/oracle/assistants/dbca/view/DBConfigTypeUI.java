/*
 * Acts as the flow view for choosing the database type and the template: it stacks a
 * DBConfigTypePane above a TemplateSelectionPane and moves values between them and the
 * DBConfigSettings bean. On the INIT event it restores the stored type and policy, or picks a type
 * from whether the home is RAC-enabled, and then loads templates either around the stored
 * template's location or from the default path. processInput() writes the panes' current choices
 * back into the bean. A property-change listener lets the template pane show details in a
 * single-instance or multi-node context that depends on the current type selection.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JPanel;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateDetailsConstructor;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.sysman.assistants.util.InstallUtils;

@ViewDef(id = "DBConfigTypeUI")
public class DBConfigTypeUI implements View {
    private static final Logger logger = Logger.getLogger(DBConfigTypeUI.class.getName());

    private DBConfigTypePane dbConfigTypePane;
    private TemplateSelectionPane templateSelectionPane;
    private JPanel dbConfigMainPane;

    public DBConfigTypeUI() {
        buildUI();
    }

    protected void buildUI() {
        dbConfigTypePane = new DBConfigTypePane();
        templateSelectionPane = new TemplateSelectionPane();

        dbConfigMainPane = new JPanel();
        dbConfigMainPane.setLayout(new GridBagLayout());
        LayoutUtils.addComponent(dbConfigTypePane, dbConfigMainPane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0, new Insets(5, 0, 15, 0));
        LayoutUtils.addComponent(templateSelectionPane, dbConfigMainPane, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 4, new Insets(5, 0, 0, 0));
        LayoutUtils.addComponent(Box.createGlue(), dbConfigMainPane, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0);
        
        dbConfigTypePane.setDBConfigTypeActiveHelpId("DBConfigTypeUI.dbConfigType");
        dbConfigTypePane.setDBManagementPolicyActiveHelpId("DBConfigTypeUI.dbManagementPolicy"); 
        templateSelectionPane.setTemplateDiscoveryPathHelpId("DBConfigTypeUI.templateDiscoveryPath");
        
        // When the template pane reports a view-details request, the details are built for the
        // current type: only SIDB, which reads back as SI with STANDARD, yields SINGLE_INSTANCE,
        // while SEHADB (SI with SEHA), RAC and RAC One Node all yield MULTI_NODE.
        templateSelectionPane.addPropertyChangeListener("TemplateSelectionPane.template.viewDetails.selected", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                DBConfigType dbConfigType = dbConfigTypePane.getSelectedDBConfigType();
                SIDBConfigType sidbConfigType = dbConfigTypePane.getSelectedSIDBConfigType();
                EnumSet<TemplateDetailsConstructor.TemplateConversionContext> contextSet = (dbConfigType == DBConfigType.SI && sidbConfigType == SIDBConfigType.STANDARD ? EnumSet.of(TemplateDetailsConstructor.TemplateConversionContext.SINGLE_INSTANCE) : EnumSet.of(TemplateDetailsConstructor.TemplateConversionContext.MULTI_NODE));
                templateSelectionPane.showTemplateDetails(templateSelectionPane.getTemplateForViewDetails(), contextSet);
            }
        });
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {

        DBConfigSettings configSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = configSettings.getDbSettings();
        TemplateConfigSettings templateConfigSettings = configSettings.getTemplateConfigSettings();
        // May be null when no template was stored; the INIT branch then falls back to the default
        // templates.
        TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();

        switch (eventType) {
        case INIT: {
            // SEHA is stored as type SI plus SIDB type SEHA, so it must be tested before the plain
            // type; otherwise a stored SEHA database would be shown as SIDB.
            if (dbSettings.getDbConfigType() == DBConfigType.SI && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA) {
                dbConfigTypePane.selectDBConfigType(SIDBConfigType.SEHA);
            } else if (dbSettings.getDbConfigType() != null) {
                dbConfigTypePane.selectDBConfigType(dbSettings.getDbConfigType());
            } else {
                // With no stored type, a RAC-enabled home defaults to RAC, and any other home
                // defaults to SI with the policy controls disabled.
                OracleHomeUtil ohu = OracleHomeUtil.getInstance();
                if (ohu.isRACEnabled(DBCAHome.getInstance().getHome())) {                   
                    dbConfigTypePane.selectDBConfigType(DBConfigType.RAC); 
                } else {                    
                    dbConfigTypePane.selectDBConfigType(DBConfigType.SI);
                    dbConfigTypePane.enableDBManagementPolicy(false);
                }
            }

            // Re-select DBManagementPolicy if it is not null
            if ( dbSettings.getDbManagementPolicy() != null ) {
                // Runs after the type is chosen; a policy restored while the combo is disabled is
                // still selected but is not returned by getSelectedDBManagementPolicy().
                dbConfigTypePane.selectDBManagementPolicy(dbSettings.getDbManagementPolicy());
            }
            
                // Stays false unless a stored template path was resolved and loaded, so every
                // other outcome falls back to the defaults below.
                boolean templatesLoaded = false;
                
                if ( templateSettings != null ) {
                    
                    String templateLocation = templateSettings.getPath();                    
                    if ( templateLocation != null && !templateLocation.isEmpty() ) {
                        try {
                            // If an AssistantException is thrown in this block, it is logged with
                            // the location and templatesLoaded stays false.
                            templateLocation = VariableCollectionUtil.getInstance().replaceVariables(templateLocation);
                            // Locations recognised by TemplateUtil are loaded through the default
                            // path; any other location loads templates from the parent directory
                            // of the stored file, e.g. /tpl/custom.dbc loads from /tpl.
                            if (TemplateUtil.getInstance().isTemplateLocationFromOHorOBH(templateLocation)) {
                                loadTemplateFromDefaultPath();
                                templateSelectionPane.setSelectedTemplate(templateSettings);
                            } else {                                
                                File templateFile = new File(templateLocation);
                                templateSelectionPane.loadTemplates(templateFile.getParent());
                                templateSelectionPane.setSelectedTemplate(templateSettings);
                            }
                            templatesLoaded = true;
                        } catch (AssistantException e) {
                            logger.log(Level.WARNING, "Exception occurred while replacing variable in template location:" + templateLocation, e);
                        }
                    }
                }
                
                if ( !templatesLoaded ) {
                    logger.log(Level.INFO, "Template is not specified. So loading templates from default template direcotry");
                    //Default templates if no template could be loaded from the settings.
                    loadTemplateFromDefaultPath();
                    // Loads the default list first, then lets the pane pick its default entry.
                    templateSelectionPane.setDefaultTemplate();
                }
            break;
        }
        default: {
            break;
        }
        }
    }
    
    /**
     * A read-only Oracle home loads templates from ALL location types; a writable home loads only
     * those FROM_ORACLE_HOME.
     */
    public void loadTemplateFromDefaultPath() {     
            if (InstallUtils.isReadOnlyOracleHome(DBCAHome.getInstance().getHome())) {           
               templateSelectionPane.loadTemplateFromDefaultPath(EnumSet.of(TemplateUtil.TemplateLocationType.ALL));
            } else {
               templateSelectionPane.loadTemplateFromDefaultPath(EnumSet.of(TemplateUtil.TemplateLocationType.FROM_ORACLE_HOME));
            }
    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        DBConfigSettings configSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = configSettings.getDbSettings();
        TemplateConfigSettings templateConfigSettings = configSettings.getTemplateConfigSettings();

        // Converts the pane's two getters back into the stored pair: (SI, SEHA) for SEHADB,
        // otherwise the chosen type with SIDB type STANDARD.
        if ( dbConfigTypePane.getSelectedDBConfigType() == DBConfigType.SI && dbConfigTypePane.getSelectedSIDBConfigType() == SIDBConfigType.SEHA )
        {
            dbSettings.setDbConfigType(DBConfigType.SI);
            dbSettings.setSIDBConfigType(SIDBConfigType.SEHA);
        }
        else
        {
            dbSettings.setDbConfigType(dbConfigTypePane.getSelectedDBConfigType());
            dbSettings.setSIDBConfigType(SIDBConfigType.STANDARD);
        }
        
        // Only two options for cluster DB.
        dbSettings.setDbManagementPolicy(dbConfigTypePane.getSelectedDBManagementPolicy());
        // The policy written just above is null while the policy combo is disabled; the deployment
        // type is set to ADMIN_MANAGED for every selection.
        dbSettings.setDbDeploymentType(DBDeploymentType.ADMIN_MANAGED);

        // Stores whatever the template pane holds, which may be null; the path is logged only when
        // it is not.
        templateConfigSettings.setSelectedTemplateSettings(templateSelectionPane.getSelectedTemplate());

        logger.log(Level.INFO, "DBConfigType selected:" + dbSettings.getDbConfigType());
        logger.log(Level.INFO, "ManagementPolicy selected:" + dbSettings.getDbManagementPolicy());
        if (templateConfigSettings.getSelectedTemplateSettings() != null) {
            logger.log(Level.INFO, "Template selected:" + templateConfigSettings.getSelectedTemplateSettings().getPath());
        }
    }

    /**
     * Returns the panel assembled in the constructor, the same instance on every call.
     */
    @Override
    public Component getView() {
        return dbConfigMainPane;
    }

    /**
     * Localizes the type pane through its own resource lookups, then passes the template
     * description text, defaulting to empty, to the template pane.
     */
    @Override
    public void localize(FlowContext flowContext) {
        dbConfigTypePane.localize();
        Resource resource =Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        String text=resource.getString("DBConfigTypeUI.templateSelection.description", "", new Object[]{});
        templateSelectionPane.localize(text);
    }
}
