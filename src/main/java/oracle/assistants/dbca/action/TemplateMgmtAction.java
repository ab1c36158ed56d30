/*
 * Resolves where a new database template is written and what it is called, or sends the flow to
 * template deletion. execute settles the target path in the TemplateSettings from the FlowContext
 * and sends those settings to property-change listeners. transition then normalizes the file name
 * at that path and derives the display name from it.
 */
package oracle.assistants.dbca.action;

import java.io.File;

import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class TemplateMgmtAction extends DefaultAction
{
    public TemplateMgmtAction()
    {
        super();
    }

    public void execute(FlowContext flowContext)
    {
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);

        TemplateSettings templateCreationSettings =
            templateConfigSettings.getTemplateCreationSettings();
        // The name is unique to each run because it carries the driver's session timestamp.
        final String defaultTemplateName =
            "dbca_template_" + ((DBConfigDriver)DBConfigDriver.getInstance()).getSessionTimeStamp();
        if (null != templateCreationSettings) {
            String templateName = templateCreationSettings.getName();
            String templatePath = templateCreationSettings.getPath();
            if (null == templateName || templateName.trim().isEmpty()) { // template name is mandatory
                // for
                // creation of template
                templateName = defaultTemplateName;
            } else if (templateName.contains(File.separator)) {
                if (null == templatePath || templatePath.trim().isEmpty()) {
                    templatePath = templateName;
                }
                templateName = DBStorageLocationHelper.getFileName(templateName);
            }
            // With no path given, the default template directory for the current Oracle home is
            // joined with the name.
            if (null == templatePath || templatePath.trim().isEmpty()) {
                templatePath =
                        TemplateUtil.getInstance().getTemplateCreationDefaultDir(DBCAHome.getInstance()
                                                                                         .getHome())
                        + File.separator + templateName;
            }
            // Only the path is written back; transition later derives the bean's name from this
            // path.
            templateCreationSettings.setPath(templatePath);
        } else {
            // With no creation settings, a new TemplateSettings is built with the default
            // directory and default name, and it is only passed to the listeners.
            templateCreationSettings = new TemplateSettings();
            templateCreationSettings.setPath(TemplateUtil.getInstance()
                                                         .getTemplateCreationDefaultDir(DBCAHome.getInstance()
                                                                                                .getHome()) +
                                              File.separator + defaultTemplateName);
        }

        // notify listeners of the template creation settings
        AssistantPropertyChangeSupport.getInstance()
                                      .firePropertyChange("oracle.assistants.dbca.templateCreationSettings",
                                                          null, templateCreationSettings);
    }

    public Route transition(FlowContext flowContext)
    {
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        String route = "success";
        // DELETE_TEMPLATE goes to "DELTMPL"; every other management type follows the creation
        // route.
        if (TemplateMgmtType.DELETE_TEMPLATE == templateConfigSettings.getTemplateMgmtType()) {
            route = "DELTMPL";
        } else {
            TemplateSettings templateCreationSettings =
                templateConfigSettings.getTemplateCreationSettings();
            // change file extension if required in path and update name
            String templatePath = templateCreationSettings.getPath();
            // The name is the last part of the stored path, and the updated file name is placed
            // back in the same parent directory.
            String templateName = DBStorageLocationHelper.getFileName(templatePath);
            templateCreationSettings.setPath(TemplateUtil.getInstance()
                                                         .updateTemplateFileName(new File(templatePath).getParent(),
                                                                                 templateName));
            templateName =
                    TemplateUtil.getInstance().getTemplateNameWithoutExtn(templateName); // template
                                                                                         // file
                                                                                         // name
                                                                                         // always
                                                                                         // with
                                                                                         // extension,
                                                                                         // need to
                                                                                         // remove
                                                                                         // it then
            templateName =
                    templateName.replaceAll("_",
                                            " ");
            // With the extension removed and each underscore turned into a space, a file named
            // my_db_tmpl gives the name "my db tmpl".
            templateCreationSettings.setName(templateName);
            route = "CREATETMPL";
        }
        return new Route(route);
    }
}
