package oracle.assistants.dbca.action;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBOptionsHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Action of the database options page: the components the new database gets.
 */
public class DBOptionsSelectionAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(DBOptionsSelectionAction.class.getName());

    /**
     * After a template is loaded, every option this platform offers gets its settings: those the
     * template leaves out are added unselected, an option without a choice takes the template's
     * state, and options deprecated in this home are dropped.
     */
    public void handleTemplateUpdatedEvent(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        Map<DBOptionType, DBOptionSettings> dbOptionMap = dbSettings.getDbOptionMap();
        if (dbOptionMap == null) {
            dbOptionMap = new HashMap<DBOptionType, DBOptionSettings>();
            dbSettings.setDbOptionMap(dbOptionMap);
        }
        DBOptionsHelper optionsHelper = DBOptionsHelper.getInstance();
        for (DBOptionType optionType : optionsHelper.getAllOptions()) {
            DBOptionSettings option = dbOptionMap.get(optionType);
            if (option == null) {
                option = optionsHelper.createDBOptionSettings(optionType);
                option.setEnableOption(false);
                dbOptionMap.put(optionType, option);
            } else if (option.isEnableOption() == null) {
                option.setEnableOption(option.isOptionEnabled());
            }
        }
        optionsHelper.removeDeprecatedDBOptions(dbOptionMap, new OracleHome(DBCAHome.getInstance().getHome()));
        logger.info("Database options after the template update: " + dbOptionMap.keySet());
    }
}
