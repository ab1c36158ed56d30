/*
 * Settles the database configuration type, deployment type and management policy, and picks the
 * next route. On a RAC-enabled home, initialize derives defaults from the RAC node list or server
 * pool settings and writes them only into fields that are still null. execute refreshes template
 * details and falls back to single-instance when no configuration type is set. transition loads
 * the template, recomputes the HA registration flag, chooses between the feasibility-check and
 * snapshot-template routes, and defaults the management policy for SEHA. The HA rule is static, so
 * other actions can reuse it through updateHARegistrationProperty.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.ServerPoolConfigSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBManagementPolicy;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.SnapDBCreationSrcType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class DBConfigTypeAction extends DefaultAction
{
    private static Logger logger =
        Logger.getLogger(DBConfigTypeAction.class.getName());

    /**
     * Invoking DBConfigTypeAction
     */
    public void initialize(FlowContext flowContext)
    {
                
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // On a home without RAC, initialize changes nothing and the single-instance fallback in
        // execute decides the type.
        boolean isRACEnabled =
            OracleHomeUtil.getInstance().isRACEnabled(DBCAHome.getInstance().getHome());

        if (isRACEnabled)
        {
          
            RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
            ServerPoolConfigSettings spConfigSettings =
                dbSettings.getServerPoolConfigSettings();


            DBDeploymentType dbDeploymentType = null;
            DBConfigType dbConfigType =null;
            DBManagementPolicy dbManagementPolicy =null;

            // A node list takes precedence over server pools. With both a node list and a new
            // server pool, the result is RAC, admin-managed, automatic policy.
            if (racDBSettings != null && racDBSettings.getRacNodesList() != null &&
                !racDBSettings.getRacNodesList().isEmpty())
            {
                logger.log(Level.INFO,
                           "Node List provided, setting DBConfigType as RAC and deployment as Admin managed");
                dbConfigType = DBConfigType.RAC;
                dbDeploymentType = DBDeploymentType.ADMIN_MANAGED;
                dbManagementPolicy = DBManagementPolicy.AUTOMATIC;
            }
            else if (spConfigSettings != null &&
                     ((spConfigSettings.getNewSPSettings() != null &&
                       !spConfigSettings.getNewSPSettings().isEmpty()) ||
                      spConfigSettings.getExistingSPSettings() != null &&
                      !spConfigSettings.getExistingSPSettings().isEmpty()))
            {
                // Policy-managed leaves the management policy null, so no policy is written on
                // this branch.
                logger.log(Level.INFO,
                           "Server Pool Name provided, setting DBConfigType as RAC and deployment as Policy managed");
                dbConfigType = DBConfigType.RAC;
                dbDeploymentType = DBDeploymentType.POLICY_MANAGED;
            }
            else
            {
                // With neither nodes nor pools, the configuration type stays null here and is
                // later set to SI by execute.
                dbDeploymentType = DBDeploymentType.ADMIN_MANAGED;
                dbManagementPolicy = DBManagementPolicy.AUTOMATIC;
            }

            // Only empty fields are filled, so a deployment type, configuration type or policy
            // that is already present is kept.
            if (dbSettings.getDbDeploymentType() == null && dbDeploymentType != null)
            {
                dbSettings.setDbDeploymentType(dbDeploymentType);
            }
            
            if(dbSettings.getDbConfigType() == null && dbConfigType != null) 
            {
                dbSettings.setDbConfigType(dbConfigType);
            }
            
            if(dbSettings.getDbManagementPolicy() == null && dbManagementPolicy != null) 
            {
                logger.log(Level.INFO,"Setting Database Management Policy to: " + dbManagementPolicy);
                dbSettings.setDbManagementPolicy(dbManagementPolicy);
            }
        }
    }

    /**
     * Executing the DBConfigTypeAction
     */
    public void execute(FlowContext flowContext)
    {
        // Template details are updated before the single-instance fallback is applied.
        new DBTemplateSelectionAction().updateTemplateDetails(flowContext);
        
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The null check applies on any home, not only RAC-enabled ones.
        if (dbSettings.getDbConfigType() == null)
        {
            logger.log(Level.INFO,
                       "RAC HHOME enabled but no Node List or Server Pool provided, setting DBConfigType as SIDB");
            dbSettings.setDbConfigType(DBConfigType.SI);
        }
    }

    /**
     * Controlling the flow of execution.
     */
    @Override
    public Route transition(FlowContext flowContext)
    {
        // The template is loaded before the HA flag is recomputed, because that flag depends on
        // the configuration type in the settings.
        new DBTemplateSelectionAction().loadTemplate(flowContext);
        
        /*
         * Update the HA registration flag in DBConfigSettings
         */
        updateHARegistrationProperty(flowContext);

        // FEASIBLE_CHECK is the default route. Only a SNAPSHOT_DB operation that builds from a
        // snapshot template switches to CREATE_SNAPDB_TMPL.
        Route route = new Route("FEASIBLE_CHECK");
        
        DBConfigToolSettings dbConfigToolSettings =
        flowContext.getBean(DBConfigToolSettings.class);

        DBOperationType dbOperationType =
            dbConfigToolSettings.getDBOperationType();
        
        if(dbOperationType == DBOperationType.SNAPSHOT_DB)
        {
            SnapshotDBSettings snapshotDBSettings =
                dbConfigToolSettings.getDbConfigSettings().getSnapshotDBSettings();
            SnapDBCreationSrcType snapDBCreationSrcType =
                snapshotDBSettings.getSnapDBCreationSrcType();
            if (snapDBCreationSrcType ==
                SnapDBCreationSrcType.CREATE_SNAPDB_FROM_SNAP_TEMPLATE)
            {

                route = new Route("CREATE_SNAPDB_TMPL");
            }
        }

        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        // SEHA means an SI configuration type with an SEHA single-instance subtype. A null in
        // either value makes this false.
        boolean isSEHA = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() 
                          == DBConfigType.SI) && (null != dbSettings.getSIDBConfigType() && dbSettings.getSIDBConfigType() ==
                                                  SIDBConfigType.SEHA);

        DBManagementPolicy dbManagementPolicy = DBManagementPolicy.AUTOMATIC;
        // AUTOMATIC is applied only when no management policy has been chosen yet.
        if(dbSettings.getDbManagementPolicy() == null && isSEHA ) 
        {
            logger.log(Level.INFO,"Setting SEHA Database Management Policy to: " + dbManagementPolicy);
            dbSettings.setDbManagementPolicy(dbManagementPolicy);
        }
        return route;
    }

    public void updateHARegistrationProperty(FlowContext flowContext)
    {
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        dbConfigSettings.setHaRegistrationRequired(isHARegistrationRequired(dbConfigSettings));
    }

    /**
     * Starts from the current flag and can only clear it, never set it to true. The flag is
     * cleared for any non-SI type, when neither HA nor CRS is both configured and running, or when
     * the CRS version check fails. For example, SI with CRS configured and running and a passing
     * version check keeps the existing value.
     */
    public static boolean isHARegistrationRequired(DBConfigSettings dbConfigSettings)
    {
        CRSInfo crsInfo = CRSInfo.getInstance();
        boolean haRegistrationRequired =
            dbConfigSettings.isHaRegistrationRequired();

        if (dbConfigSettings.getDbSettings().getDbConfigType() ==
            DBConfigType.SI)
        {
            if ((crsInfo.isHAConfigured() && crsInfo.isHARunning()) ||
                (crsInfo.isCRSConfigured() && crsInfo.isCRSRunning()))
            {
                if (!crsInfo.checkCRSVersion())
                    haRegistrationRequired = false;
            }
            else
            {
                haRegistrationRequired = false;
            }
        }
        else
        {
            haRegistrationRequired = false;
        }

        return haRegistrationRequired;
    }
}
