/*
 * Copies the settings bean for reconfiguring an existing database onto the process-wide Host
 * singleton, its CommonAttributes and its InitParamAttributes. mapBeans first sets Host's mode,
 * context operation and log file. It then resolves a DBInfo for the source database with the
 * SYSDBA credentials and passes the general and per-database mapping to CommonBeanMapper. After
 * that it adds flags for this operation: moving files, OracleR, OML4Py, HA state, sample schemas,
 * TDE secrets, shared servers, restart and Windows service-user credentials. Each step writes into
 * the shared Host, so the order of the calls decides which value is left in place.
 */
package oracle.assistants.dbca.driver;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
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
import oracle.assistants.dbca.util.MTSConfigurationHelper;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

/**
 * Class to map the bean denoting the configuration options of an existing
 * database into the Host and its CommonAttributes.
 * It also updates the Host attributes that determine the steps,
 * for eg. the need for sample schemas.
 */
public class DBConfigurationBeanMapper implements BeanMapper
{

    public DBConfigurationBeanMapper()
    {
        super();
    }

    /**
     * Assumes that setupBean, its DBConfigSettings, DBSettings and init parameter collection are
     * all non-null, since they are dereferenced without checks.
     */
    @Override
    public void mapBeans(final DBConfigToolSettings setupBean)
    {
        final Host host = Host.getInstance();
        host.setModes(256);
        host.setContextOperation(2);
        // The log file name is the path of the assistant's current trace file, taken at the time
        // of mapping.
        host.setLogFileName(AssistantLogHandler.getTraceFile().toString());
        DBConfigSettings dbConfigSettings = setupBean.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
        String dbName = dbSettings.getSourceDB();

        String oracleHome = DBCAHome.getInstance().getHome();
        // One DBInfo for the source database is built from the Oracle home, the source DB name and
        // the SYSDBA user and password, and it is used only by mapBeansForSelectedDB below.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbName, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        CommonBeanMapper commonBeanMapper = new CommonBeanMapper();
        // The general mapping runs first and the selected-database mapping second; the flags set
        // below are written after both.
        commonBeanMapper.mapBeans(setupBean);
        commonBeanMapper.mapBeansForSelectedDB(setupBean, dbInfo);
        
        // The whole setup bean and the move flag reach the Host only when files are to be moved;
        // when they are not, neither setter is called and any earlier Host value stays.
        if((dbConfigSettings).isMoveDatabaseFiles()) {
            host.setNewSetupBean(setupBean);
            host.getCommandLineArguments().setMoveDatabaseFiles(dbConfigSettings.isMoveDatabaseFiles());            
        }

        // OracleR related changes
        if((dbConfigSettings).getOracleRConfigSettings() != null &&
           (dbConfigSettings).getOracleRConfigSettings().isConfigure()) {
           // The flag is only ever set to true here; a null OracleR settings object or
           // isConfigure() false leaves the current value untouched.
           host.getCommandLineArguments().setConfigureOracleR(true);
        }

        // OML4Py related changes
        if((dbConfigSettings).getOracleOMLConfigSettings() != null &&
           (dbConfigSettings).getOracleOMLConfigSettings().isConfigure()) {
           // Same rule as for OracleR: only a present, configured OML4Py setting sets the flag,
           // and it sets it to true.
           host.getCommandLineArguments().setConfigureOML4Py(true);
        }

        // The HA state is read live from CRSInfo each time the mapping runs.
        host.setIsHARunning(CRSInfo.getInstance().isHARunning());

        commonBeanMapper.mapDSRegistration(setupBean);
        
        host.setOFAInTemplate(false);
        
        CommonAttributes commonAttribs = host.getCommonAttributes();
        if (dbSettings.getConfiguredUsers() != null) {
            // For example, a list of ["HR", "SCOTT"] becomes a String[2]; a null list skips the
            // call, so no existing users are set.
            commonAttribs.setExistingDBUsers(dbSettings.getConfiguredUsers().toArray(new String[0]));
        }

        //auto invoke sample schemas
        if(dbSettings.getDbOptionMap() != null ) {
            // The sample-schema need follows the SAMPLE_SCHEMA option's enable flag; without an
            // option map or without that entry, setNeedSampleSchema is not called.
            DBOptionSettings sampleSchemaSettings = dbSettings.getDbOptionMap().get(DBOptionType.SAMPLE_SCHEMA);
           if (sampleSchemaSettings != null) {
               host.setNeedSampleSchema((sampleSchemaSettings).isEnableOption());
           }
        }
        // Each TDE secret is passed on only when the bean holds one, so a null never replaces a
        // value already on the Host.
        if(null!=dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD))
            host.setTdeWalletPassword(dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD));
        
        if(null!=dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET))
            host.setPdbTDEKeyTransportSecret(dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET));

        InitParamSettings sharedServersParam = dbSettings.getInitParamCollection().getInitParam("shared_servers");
        InitParamAttributes initParams = host.getInitParamAttributes();
        InitParamSettings dispatchersParam = dbSettings.getInitParamCollection().getInitParam("dispatchers");
        // shared_servers is copied only when the dispatchers setting shows MTS configured and the
        // bean has a shared_servers parameter.
        if(MTSConfigurationHelper.getInstance().isMTSConfigured(dispatchersParam))
        {
            if(sharedServersParam!=null)
            {
		        DBParameter param = initParams.getDBParameter("shared_servers");
                // The init parameters are marked modified as soon as the bean supplies
                // shared_servers, even if the Host has no shared_servers DBParameter to update.
                initParams.setModified(true);
		        if(param!=null)
		        {
			        // Both the value and the include flag come from the bean's parameter.
			        param.setValue(sharedServersParam.getValue());
			        param.setInclude(sharedServersParam.isInclude());
		        }
            }
        }
        // The earlier MTS status is recorded whatever the outcome of the shared_servers branch.
        initParams.setOldMTSStatus(dbSettings.isMTSConfgured());
        host.setBounceDatabase(dbSettings.isBounceDB());
        
        // On Windows with OS authentication, pass the Oracle home user credentials when required
        try {
            // All four conditions must hold, and they are checked in order: the service-user
            // password check runs only on Windows with OS authentication and when it is not
            // skipped.
            if (PlatformInfo.getInstance().isWindows()
                    && PlatformInfo.getInstance().isOSAuthentication(dbName)
                    && !configPrefSettings.isSkipWindowsUserPasswordCheck()
                    && WindowsSecurityInfo.getInstance().isServiceUserPasswordRequired(oracleHome)) {
                commonAttribs.setOsServiceUserName(dbSettings.getWindowsServiceUserName());
                commonAttribs.setOsServicePassword(dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD));
            }
        } catch (AssistantException e) {
            // A failing platform or security query is reported and does not abort the mapping; the
            // service user credentials are then left unset.
            ExceptionManager.report(e);
        }
    }
}
