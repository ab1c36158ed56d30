package oracle.assistants.dbca.action;

import java.util.Map;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

/**
 * Action class that deselects Data Vault and Oracle Label Security for clone
 * templates when the home has neither an Enterprise Edition license nor is an
 * XE edition, and then routes by the database configuration type.
 */
public class DVOLSFeasibilityAction extends DefaultAction {

    private static final Logger logger =
        Logger.getLogger(DVOLSFeasibilityAction.class.getName());

    /*
     * Validate Data Vault and Label security settings
     * @return Route
     */
    @Override
    public Route transition(FlowContext flowContext) {

        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        // The option deselection runs on every transition, before the route is chosen.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        //Validate Data Vault and OLS feasibility for Enterprise Edition
        updateDVOLSOptionsSelection(flowContext);
        
        // Any non-SI config type routes by deployment type. SEHA is checked only when the config
        // type is SI or null, and a null dbSettings stays on the single-instance route.
        String route = "CREATESIDB";
        if (dbSettings != null && dbSettings.getDbConfigType() != null &&
            dbSettings.getDbConfigType() != DBConfigType.SI) {
            if (dbSettings.getDbDeploymentType() ==
                DBDeploymentType.ADMIN_MANAGED) {
                // Any deployment type other than ADMIN_MANAGED, including null, goes to the
                // policy-managed route.
                route = "ADMINMANAGED";
            } else {
                route = "POLICYMANAGED";
            }
        } else if (dbSettings != null &&
                   dbSettings.getSIDBConfigType() != null &&
                   dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA) {

            route = "CREATESEHADB";
        }
        return new Route(route);
    }

    /*
     * Checks for the feasibility of OLS and Data Vault
     * and updates the dbconfigSettings
     * @param flowContext
     */
    public void updateDVOLSOptionsSelection(FlowContext flowContext) {

        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);
        TemplateSettings selectedTemplate =
            templateConfigSettings.getSelectedTemplateSettings();
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        //For clone template based flow check for the feasibility of DV and OLS
        if (selectedTemplate != null && selectedTemplate.isClone()) {

            // Only clone templates are checked; other templates keep the user's DV and OLS
            // choices.
            Map<DBOptionType, DBOptionSettings> dbOptionMap =
                dbConfigSettings.getDbSettings().getDbOptionMap();
            DataVaultSettings dvSettings = null;
            OLSDBOptionSettings olsSettings = null;
            if (dbOptionMap != null) {
                dvSettings =
                        (DataVaultSettings)dbOptionMap.get(DBOptionType.DV);
                olsSettings =
                        (OLSDBOptionSettings)dbOptionMap.get(DBOptionType.OMS);
                // Options are deselected only when the home has no EE license and is not XE
                // either. Only the configure flag is cleared, and the enabled flags stay as they
                // were.
                if (!DBCAHome.getInstance().hasEELicense() && !DBCAHome.getInstance().isXEEdition()) {
                    if (dvSettings != null && dvSettings.isConfigureOption()) {
                        dvSettings.setConfigureOption(false);
                        logger.info("Not feasible to configure DV in this envt,hence deselecting it.");   
                    }
                    if (olsSettings != null && olsSettings.isConfigureOption()) {
                        olsSettings.setConfigureOption(false);
                        logger.info("Not feasible to configure OLS in this envt,hence deselecting it.");   
                    }
                }
            }


        }


    }

}
