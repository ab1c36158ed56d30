/*
 * Fills the shared Host context from the tool settings so that one instance of a cluster database
 * can be added or deleted. It first looks up DBInfo for the source database and runs
 * CommonBeanMapper's general mapping and its selected-database mapping. It then decides once
 * whether a Windows service user password must be passed on. The instance management type picks
 * one of two branches. Each branch sets mode and context operation numbers and writes the first
 * node and first instance name from the settings lists into the OPS attributes; the add branch
 * also fills node lists, init parameters, EM and TDE state. Lookup failures are reported and the
 * mapping carries on.
 */
package oracle.assistants.dbca.driver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.InstanceMgmtHelper;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * Maps DBConfigToolSettings to ContextBean for instance management in CRS (add/delete instance)
 */
public class InstanceMgmtBeanMapper implements BeanMapper
{
    /**
     * logger
     */
    private static final Logger logger = Logger.getLogger(InstanceMgmtBeanMapper.class.getName());

    /**
     * {@inheritDoc}
     */
    public void mapBeans(DBConfigToolSettings dbConfigToolSettings)
    {
        Host host = Host.getInstance();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
        //Get the DBInfo
        String dbName = dbSettings.getSourceDB();
        String oracleHome = DBCAHome.getInstance().getHome();
        // DBInfo is opened with the SYSDBA user and password from the settings; the delete branch
        // later reads the local SID from it.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbName, dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        CommonBeanMapper commonBeanMapper = new CommonBeanMapper();
        // mapBeans runs before mapBeansForSelectedDB, and both finish before any mode-specific
        // value below is written to the host.
        commonBeanMapper.mapBeans(dbConfigToolSettings);
        commonBeanMapper.mapBeansForSelectedDB(dbConfigToolSettings, dbInfo);
        boolean isServicePwdRequired = false;

        try
        {
            // The checks short-circuit from left to right, so the Windows service lookup runs only
            // on Windows, with OS authentication for this database, and when the preference does
            // not skip the check. If a lookup throws AssistantException, the error is reported and
            // the flag stays false, so neither branch copies service credentials.
            if (PlatformInfo.getInstance().isWindows() &&
                    PlatformInfo.getInstance().isOSAuthentication(dbName) &&
                    !configPrefSettings.isSkipWindowsUserPasswordCheck() &&
                    WindowsSecurityInfo.getInstance().isServiceUserPasswordRequired(oracleHome))
            {
                isServicePwdRequired = true;
            }
        } catch (AssistantException e)
        {
            ExceptionManager.report(e);
        }

        InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
        // A type other than ADD_INSTANCE or DELETE_INSTANCE matches neither branch and leaves only
        // the common mapping done above.
        if (instanceMgmtSettings.getInstanceMgmtType() == InstanceMgmtType.ADD_INSTANCE)
        {
            //set current mode and context operation
            host.setModes(4096);
            host.setContextOperation(4);
            host.setLogFileName(AssistantLogHandler.getTraceFile().toString());


            CommonAttributes commonAttributes = host.getCommonAttributes();
            CommonOPSAttributes opsAttributes = commonAttributes.getOPSAttributes();
            commonAttributes.setOracleHome(oracleHome);
            opsAttributes.setOracleHome(oracleHome);
            try
            {
                List<String> allNodeNames = new ArrayList<String>();
                CRSInfo crsInfo = CRSInfo.getInstance();
                // On a big cluster only the accessible hub nodes are offered as node names;
                // otherwise every accessible node is.
                if (crsInfo.isBigCluster()) 
                {
                    allNodeNames = crsInfo.getAccessibleHubNodes();
                } else
                {
                    allNodeNames = crsInfo.getAccessibleNodes(); //all nodes in cluster.
                }
                opsAttributes.setNodeNames(allNodeNames.toArray(new String[0]));

                // Available nodes come from the helper, which is given the database's current
                // instance names, and are kept apart from the full node list set just above. If
                // either lookup throws, the exception is reported and the rest of this block is
                // skipped, so the full node list stays set only when the failure came after it.
                List<String> accessibleNodes = InstanceMgmtHelper.getInstance().
                        getAvailableNodes(Arrays.asList(dbSettings.getRacDBSettings().getInstanceNames()), dbName);
                //nodes available for database to have new instance (i.e eliminate admin managed)
                opsAttributes.setAvailableNodeNames(accessibleNodes.toArray(new String[0]));
            } catch (AssistantException e)
            {
                ExceptionManager.report(e);
            }
            //set service user name and password

            if (isServicePwdRequired)
            {
                // Credentials are the Windows service user name and the Oracle home user password
                // from the settings, copied only when the check at the start set the flag.
                commonAttributes.setOsServiceUserName(dbSettings.getWindowsServiceUserName());
                commonAttributes.setOsServicePassword(
                        dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD));
            }
            //set DSSettings
            commonBeanMapper.mapDSRegistration(dbConfigToolSettings);

            // Both init parameters are read for the first entry in the instance list. That list
            // must hold at least one entry, and so must the node list, or get(0) throws
            // IndexOutOfBoundsException.
            String instanceNumber = dbSettings.getInitParamCollection().getInitParam("instance_number",
                    instanceMgmtSettings.getInstanceList().get(0)).getValue();

            logger.log(Level.INFO, "instanceNumber: " + instanceNumber);
            String threadNumber = dbSettings.getInitParamCollection().getInitParam("thread",
                    instanceMgmtSettings.getInstanceList().get(0)).getValue();
            logger.log(Level.INFO, "threadNumber: " + threadNumber);
            logger.log(Level.INFO, "nodeName from instanceMgmtSettings.nodeList: " +
                    instanceMgmtSettings.getNodeList().get(0));
            logger.log(Level.INFO, "instanceName from instanceMgmtSettings.instanceList: " +
                    instanceMgmtSettings.getInstanceList().get(0));
            // The first node and the first instance in the settings lists identify the instance
            // being added.
            opsAttributes.setModifiedNodeName(instanceMgmtSettings.getNodeList().get(0));
            opsAttributes.setModifiedInstanceName(instanceMgmtSettings.getInstanceList().get(0));
            opsAttributes.setModifiedInstanceNumber(instanceNumber);
            //Need to updateEM config settings to fetch EM config info
            if ((dbConfigToolSettings.getEmConfigSettings() != null) &&
                    (dbConfigToolSettings.getEmConfigSettings().isConfigureEMDBExpress() != null))
            {
                //old em is configured means is in source database
                if (dbConfigToolSettings.getEmConfigSettings().isConfigureEMDBExpress() == BooleanType.TRUE)
                {
                    // Reached only when EM settings exist and their BooleanType is non-null: TRUE
                    // sets the flag here, any other value clears it below, and null leaves it
                    // unchanged.
                    commonAttributes.setOldEMConfigured(true);
                } else
                {
                    commonAttributes.setOldEMConfigured(false);
                }
            }
            //Assume template will have OFA
            host.setOFAInTemplate(true);
            // Both parameters are keyed by the modified instance name, so these calls must follow
            // setModifiedInstanceName above.
            host.getInitParamAttributes()
                    .addOPSParameter(opsAttributes.getModifiedInstanceName(), "instance_number", instanceNumber);
            host.getInitParamAttributes()
                    .addOPSParameter(opsAttributes.getModifiedInstanceName(), "thread", threadNumber);

            //If the tde wallet is configured in source then
            //set the TDE wallet location in the template also, so that
            //user will not be asked for the synchronization.
            if (dbSettings.isIsTdeWalletConfigured())
            {
                // The wallet location is copied only when it is non-null and non-empty; the
                // configured flag and the keystore type are set even when there is no location.
                if (dbSettings.getTdeWalletLocation() != null &&
                        !dbSettings.getTdeWalletLocation().isEmpty())
                {
                    host.setTdeWalletLocation(dbSettings.getTdeWalletLocation());
                }
                host.setTdeWalletConfigured(dbSettings.isIsTdeWalletConfigured());
                if(null != dbSettings.getTdeKeystoreConfigType()){
                    // The settings' keystore type is turned into the StepContext enum through its
                    // string form with getEnumMember.
                    host.setTDEKeystoreConfigType(StepContext.TDEKeystoreConfigType.
                            getEnumMember(dbSettings.getTdeKeystoreConfigType().toString()));
                }
            }
        } else if (instanceMgmtSettings.getInstanceMgmtType() == InstanceMgmtType.DELETE_INSTANCE)
        {
            //set current mode and context operation
            host.setModes(2048);
            host.setContextOperation(5);

            CommonAttributes commonAttributes = host.getCommonAttributes();
            CommonOPSAttributes opsAttributes = commonAttributes.getOPSAttributes();
            //set service user name and password

            if (isServicePwdRequired)
            {
                commonAttributes.setOsServiceUserName(dbSettings.getWindowsServiceUserName());
                commonAttributes.setOsServicePassword(
                        dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD));
            }
            // Unlike the add branch, no node lists are built and mapDSRegistration is not called;
            // only the DS registered flag is copied from the settings.
            host.setDSRegistered(dbSettings.isRegisteredWithDS());
            logger.log(Level.INFO, "nodeName from instanceMgmtSettings.nodeList: " +
                    instanceMgmtSettings.getNodeList().get(0));
            logger.log(Level.INFO, "instanceName from instanceMgmtSettings.instanceList: " +
                    instanceMgmtSettings.getInstanceList().get(0));
            opsAttributes.setModifiedNodeName(instanceMgmtSettings.getNodeList().get(0));
            opsAttributes.setModifiedInstanceName(instanceMgmtSettings.getInstanceList().get(0));
            logger.log(Level.INFO,
                    "nodeName from opsAttributes: " + opsAttributes.getModifiedNodeName() +
                            ", and instanceName: " + opsAttributes.getModifiedInstanceName());
            // The local instance name is the SID reported by DBInfo for the source database, not
            // an entry from the instance list.
            opsAttributes.setLocalInstanceName(dbInfo.getSID());
            //Need to updateEM config settings to fetch EM config info
            if ((dbConfigToolSettings.getEmConfigSettings() != null) &&
                    (dbConfigToolSettings.getEmConfigSettings().isConfigureEMDBExpress() != null))
            {
                //old em is configured means is in source database
                if (dbConfigToolSettings.getEmConfigSettings().isConfigureEMDBExpress() == BooleanType.TRUE)
                {
                    // Same rule as the add branch: TRUE sets the flag, other non-null values clear
                    // it, and null leaves it unchanged.
                    commonAttributes.setOldEMConfigured(true);
                } else
                {
                    commonAttributes.setOldEMConfigured(false);
                }
            }
        }
    }
}
