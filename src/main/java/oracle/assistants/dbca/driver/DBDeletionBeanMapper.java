/*
 * Copies the settings for deleting a database onto the Host singleton and its CommonAttributes.
 * mapBeans sets the mode, context operation, force-deletion flags and standby flag. It then runs
 * CommonBeanMapper's general, selected-database and DS-registration mappings, collects listener
 * names from the Oracle home, and builds the EM management option bean with its EM, EM Express and
 * CVU attributes. Last, it builds a DatabaseInfo for the database being deleted and stores it with
 * the target home in the Host's config context.
 */
package oracle.assistants.dbca.driver;

import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Listener;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.em.ManagementOptionBean;

/**
 * Class to map the bean denoting the database deletion options into
 * the Host and its CommonAttributes.
 */
public class DBDeletionBeanMapper 
    implements BeanMapper 
{

    public DBDeletionBeanMapper() 
    {
        super();
    }

    @Override
    public void mapBeans(final DBConfigToolSettings setupBean)
    {
        final Host host = Host.getInstance();
        host.setModes(8192);
        host.setContextOperation(1);
        DBConfigSettings dbConfigSettings = setupBean.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbName = dbSettings.getSourceDB();

        String oracleHome = DBCAHome.getInstance().getHome();
        // The DBInfo is needed twice: by mapBeansForSelectedDB and later for the SID of the source
        // DatabaseInfo.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbName, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        
        host.getCommandLineArguments().setForceArchiveLogDeletion(dbConfigSettings.getConfigPreferenceSettings().isForceArchiveLogDelete());
        host.getCommandLineArguments().setForceDeleteDataBackupSetAndDataCopy(dbConfigSettings.getConfigPreferenceSettings().isForceDeleteDataBackupSetAndDataCopy());
        
        // This is true only when Data Guard is configured and the role is STANDBY; a configured
        // primary, for example, gives false.
        host.setStandByDatabase((dbSettings.isDataguardConfigured() && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY) ? true : false);
        
        CommonBeanMapper commonBeanMapper = new CommonBeanMapper();
        commonBeanMapper.mapBeans(setupBean);
        commonBeanMapper.mapBeansForSelectedDB(setupBean, dbInfo);
        commonBeanMapper.mapDSRegistration(setupBean);
        
        // Any config type other than SI counts as RAC, which drives both the listener lookup and
        // the CVU status.
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;

        try {
            // Listener names are copied in list order; a null list leaves the listeners to update
            // unset, and an AssistantException is reported without stopping the mapping.
            List<Listener> allListeners = NetworkInfo.getInstance().getAllListeners(oracleHome, isRAC);
            if (null != allListeners) {
                String[] listenerNames = new String[allListeners.size()];
                for (int i=0; i<allListeners.size(); i++) {
                    listenerNames[i] = allListeners.get(i).getName();
                }
                host.setListenersToUpdate(listenerNames);
            }
        } catch (AssistantException e) {
            ExceptionManager.report(e);
        }
        EMConfigSettings emConfigSettings = setupBean.getEmConfigSettings();
        // The OMS port is turned into a string by concatenation, so a port of 4900 becomes "4900".
        ManagementOptionBean cloudRegBean = new ManagementOptionBean(emConfigSettings.getOmsHost(), 
                                                              "" + emConfigSettings.getOmsPort(),
                                                              emConfigSettings.getEmAdminUserName(),
                                                              dbSettings.getPassword(PasswordType.EM_PASSWORD));
        host.setManagementOptionBean(cloudRegBean);
        
        CommonAttributes commonAttributes = host.getCommonAttributes();
        // EM central mode follows the Cloud Control deregistration flag.
        commonAttributes.setEMCentralMode(emConfigSettings.isDeRegisterEMCloudControl());
        // Only BooleanType.TRUE selects EM Express; any other value, null included, clears the
        // selection.
        if(emConfigSettings.isConfigureEMDBExpress()== BooleanType.TRUE) {
            commonAttributes.setDBExpressConfigSelected(true);
        } else {
            commonAttributes.setDBExpressConfigSelected(false);
        }        
        boolean isCVUChecksSelected = false;
        if(setupBean.isRunCvuCheckPeriodically() == BooleanType.TRUE) {
            isCVUChecksSelected = true;
        }
        // CVU checks are on only for RAC with periodic checks TRUE; a single-instance database
        // with TRUE still gives false.
        commonAttributes.setCVUCheckStatus((isRAC && isCVUChecksSelected) ? true : false);
        // A port of 0 or below is stored as null, while 5500 becomes "5500".
        commonAttributes.setEmExpressPort((emConfigSettings.getEMDBExpressPort() > 0) ? "" + emConfigSettings.getEMDBExpressPort() : null);
        DatabaseInfo dbInfoOld = new DatabaseInfo(oracleHome, 0, null);
        // The unique name is read back from CommonAttributes here, after the CommonBeanMapper
        // calls above.
        dbInfoOld.setDbUniqueName(commonAttributes.getDBUniqueName());
        dbInfoOld.setDbSid(dbInfo.getSID());
        // Credentials are added with the SYSDBA role only when both the user name and the password
        // are present.
        if(dbSettings.getSysDBAUserName() != null && dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD) != null) {
            dbInfoOld.addCredentials(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
        }
        host.getConfigContext().setSourceDbInfo(dbInfoOld);
        host.getConfigContext().setTargetHome(oracleHome);

    }
}
