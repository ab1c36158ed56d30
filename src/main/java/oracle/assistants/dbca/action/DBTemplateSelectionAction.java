/*
 * Wizard step that turns the user's template choice into loaded settings and picks the next route.
 * execute rebuilds the selected template from its file whenever a path is set. transition then
 * loads that template into the shared tool settings, and for template creation it names the file
 * to be created before routing. Loading is skipped when the same template object or file is
 * already recorded as loaded, so moving back and forth does not wipe values in the bean. All state
 * lives in beans taken from the flow context: TemplateConfigSettings, ConfigPreferenceSettings and
 * DBConfigToolSettings.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBOptionsHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.system.filemgmt.FileSystem;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Flow action for template selection; it keeps no instance state, so each call reads its beans
 * afresh from the FlowContext.
 */
public class DBTemplateSelectionAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(DBTemplateSelectionAction.class.getName());

    public DBTemplateSelectionAction() {
        super();
    }

    /**
     * Runs before transition and replaces a selection that holds only a path with a full template
     * object, which loadTemplate then compares against the loaded template.
     */
    public void execute(FlowContext flowContext) {
        // update the template details in case the template path is there in the bean
        updateTemplateDetails(flowContext);
    }

    /**
     * The template is loaded first, so the bean is filled whatever route follows; the route is
     * "success" unless the management type is create or delete, which map to "CREATETEMPLATE" and
     * "DELETETEMPLATE".
     */
    @Override
    public Route transition(FlowContext flowContext) {
        // load the selected template and prefill the bean
        loadTemplate(flowContext);
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        String route = "success";

        switch (templateConfigSettings.getTemplateMgmtType()) {
        case CREATE_TEMPLATE:
            {
                TemplateSettings selectedTemplateSettings = templateConfigSettings.getSelectedTemplateSettings();
                TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
                // When the selected source is a clone template, the jar file path is rebuilt from
                // the current jar path and the creation settings before the new template file is
                // named.
                if (selectedTemplateSettings.isClone()) {
                    templateConfigSettings.setJarFilePath(PostCreateTemplateOptionAction.buildJarFilePath(templateConfigSettings.getJarFilePath(),
                                                                                                          templateCreationSettings));
                }
                try {
                    // Errors naming the file go to ExceptionManager and do not stop the step; the
                    // online-backup flag is still copied and the route stays "CREATETEMPLATE".
                    templateCreationSettings.setPath(TemplateUtil.getInstance().getTemplateFileToBeCreated(templateConfigSettings));
                    String extn = FileSystem.getFileExtension(templateCreationSettings.getPath());
                    // A created file whose extension is "dbc", for example mytemplate.dbc, is
                    // marked as a clone template; any other or missing extension leaves the clone
                    // flag as it was.
                    if (null != extn && extn.equals("dbc")) {
                        templateCreationSettings.setClone(true);
                    }
                    logger.log(Level.INFO, "Template to be created: " + templateCreationSettings.getPath());
                } catch (AssistantException e) {
                    ExceptionManager.handle(e);
                }
                templateCreationSettings.setOnlineBackupTemplate(selectedTemplateSettings.isOnlineBackupTemplate());
                route = "CREATETEMPLATE";
                break;
            }
        case DELETE_TEMPLATE:
            {
                route = "DELETETEMPLATE";
                break;
            }

        }
        return new Route(route);
    }

    /**
     * Acts only when the selection has a non-empty path; a null selection or an empty path leaves
     * the bean untouched. The rebuilt object replaces the old one, so later identity checks
     * against the loaded template see a different instance and fall back to comparing files.
     */
    public void updateTemplateDetails(FlowContext flowContext) {
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();
        if (selectedTemplate != null && (selectedTemplate.getPath() != null && !selectedTemplate.getPath().isEmpty())) {
            logger.log(Level.INFO,
                       "Template location found in bean. Constructing tempalte details from the template");
            TemplateSettings templateSettings =
                TemplateUtil.getInstance().constructTemplateObject(new File(selectedTemplate.getPath()));
            templateConfigSettings.setSelectedTemplateSettings(templateSettings);
        }

    }

    /**
     * Method which prefills bean with the template information.
     */
    public void loadTemplate(FlowContext flowContext) {
        // Looks up the three beans and delegates to the overload below, which does all the
        // loading.
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        ConfigPreferenceSettings configPreferenceSettings =
            flowContext.getBean(ConfigPreferenceSettings.class);
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();
        loadTemplate(selectedTemplate, configPreferenceSettings, dbConfigToolSettings);
    }

    /**
     * Loads a template into dbConfigToolSettings once per distinct file. If the loaded template is
     * the same object, or its path gives an equal File, nothing is reloaded. A different file
     * first clears the bean for the current operation type, then loads the template and records
     * it. With nothing loaded yet, the bean is filled without clearing. Each load fires the
     * template-loaded property change with a null old value.
     */
    public void loadTemplate(TemplateSettings selectedTemplateSettings,
                             ConfigPreferenceSettings configPreferenceSettings,
                             DBConfigToolSettings dbConfigToolSettings) {
        // The status message stays up for the whole load and is hidden at the end, also after an
        // AssistantException has been handled.
        Application.showStatus(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("TEMPLATE_LOAD_STATUS_MESSAGE",
                                                                                                              "loading template"));
        try {
            dbConfigToolSettings.getDbConfigSettings().getTemplateConfigSettings();

            if (selectedTemplateSettings != null && (selectedTemplateSettings.getPath() != null &&
                !selectedTemplateSettings.getPath().isEmpty())) {
                TemplateSettings oldLoadedTemplate = configPreferenceSettings.getLoadedTemplate();
                if (oldLoadedTemplate != null) {
                    if (oldLoadedTemplate != selectedTemplateSettings) {
                        // File.equals compares abstract path names, not file contents, so a
                        // relative and an absolute spelling of the same file count as different
                        // and cause a reload.
                        File oldTemplateFile = new File(oldLoadedTemplate.getPath());
                        File selectedTemplateFile = new File(selectedTemplateSettings.getPath());
                        if (!oldTemplateFile.equals(selectedTemplateFile)) {
                            // refresh the bean and clear it of the information, so that new information from the
                            // selected template is loaded into it
                            DBConfigDriverHelper.clearBeanForDBOperation(dbConfigToolSettings.getDBOperationType(),
                                                                         dbConfigToolSettings.getDbConfigSettings());

                            // load the selected template into the bean
                            logger.log(Level.INFO, "Clearing bean as new template will be loaded");
                            TemplateUtil.getInstance().loadTemplateDataToBean(selectedTemplateSettings,
                                                                              dbConfigToolSettings);
                            configPreferenceSettings.setLoadedTemplate(selectedTemplateSettings);
                            AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.newselectedTemplate.loaded",
                                                                                            null,
                                                                                            selectedTemplateSettings);
                        }
                    }
                } else {
                    TemplateUtil.getInstance().loadTemplateDataToBean(selectedTemplateSettings, dbConfigToolSettings);
                    configPreferenceSettings.setLoadedTemplate(selectedTemplateSettings);
                    AssistantPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.newselectedTemplate.loaded",
                                                                                    null,
                                                                                    selectedTemplateSettings);
                }
                // Runs whenever the path is non-empty, even without a reload, so deprecated
                // options are pruned from the option map against the configured home each time.
                DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
                Map<DBOptionType, DBOptionSettings> dboptionsMap = dbSettings.getDbOptionMap();
                DBOptionsHelper.getInstance().removeDeprecatedDBOptions(dboptionsMap,
                                                                        new OracleHome(dbSettings.getOracleHome()));
            }
        } catch (AssistantException e) {
            // Failures from loading or pruning go to ExceptionManager instead of propagating, so
            // transition still returns a route.
            ExceptionManager.handle(e);
        }
       Application.hideStatus();
    }
}
