/*
 * Copies a DBConfigToolSettings bean tree onto the Host object and the attribute objects it holds
 * (CommonAttributes, CommonOPSAttributes, InitParamAttributes and the template manager), preparing
 * Host for a database creation run. The one-argument mapBeans fetches the Host singleton and hands
 * off to the two-argument overload. That overload runs CommonBeanMapper for shared fields first,
 * then maps in a fixed order: transportable datafiles, template, configuration type, passwords,
 * Enterprise Manager, storage, server pools, script generation and template creation. Flags
 * computed early, such as isRAC, isSEHA and isPolicyManaged, pick the branches taken later, and
 * many choices are stored on Host as integer codes.
 */
package oracle.assistants.dbca.driver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.ArchiveModeParamSettings;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.ServerPoolSettings;
import oracle.assistants.common.bean.enums.ArchiveLogModeType;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.ServerPoolCategoryType;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.assistants.common.bean.enums.ServerPoolType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.em.ManagementOptionBean;
import oracle.sysman.assistants.util.hasi.Serverpool;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;

/**
 * Holds no fields, so every call works only on the settings and Host passed in; new
 * CommonBeanMapper instances are created as needed.
 */
public class DBCreationBeanMapper implements BeanMapper {


    /**
     * Uses the process-wide Host singleton; callers that need a different Host call the
     * two-argument overload directly.
     */
    @Override
    public void mapBeans(final DBConfigToolSettings dbConfigToolSettings) {

        Host host = Host.getInstance();
        mapBeans(dbConfigToolSettings, host);

    }

    /**
     * Settings such as dbConfigSettings, dbSettings, the selected template, PDB settings, EM
     * settings and character settings are dereferenced without checks, so they must be non-null;
     * only configPrefSettings and a few nested beans are null-checked.
     */
    public void mapBeans(final DBConfigToolSettings dbConfigToolSettings, final Host host) {
        Logger logger = Logger.getLogger(DBCreationBeanMapper.class.getName());

        // Resets the context operation to 0 and attaches the settings bean before anything else is
        // written, so the steps below fill the Host state for this bean.
        host.setContextOperation(0);
        host.setNewSetupBean(dbConfigToolSettings);
        // Host gets the path of the current assistant trace file, as a string, to use as its log
        // file name.
        host.setLogFileName(AssistantLogHandler.getTraceFile().toString());

        CommandLineArguments commandLineArguments = host.getCommandLineArguments();
        String oracleHome = DBCAHome.getInstance().getHome();

        CommonAttributes commonAttributes = host.getCommonAttributes();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPrefSettings =
                dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
        // This one instance is reused for the common fields, service registration and cloud
        // template parameters, so all three are mapped by the same object.
        CommonBeanMapper commonBeanMapper = new CommonBeanMapper();

        // invoke Common bean mapper to set the common bean elements
        commonBeanMapper.mapBeans(dbConfigToolSettings, host);

        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();

        //Get the selected template settings for configuring database
        //selected template will be considered while configuring DB
        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();

        // Transportable Datafile Clone
        mapTransportableDatafileClone(dbConfigToolSettings, host);

        // Modes are only set when a database is being created; otherwise Host keeps its current
        // modes, and the script and template steps near the end add their own modes through
        // setMode.
        if (dbConfigSettings.isCreateDB()) {
            // clone templates use clone mode, others create a new database
            if (selectedTemplate.isClone()) {
                host.setModes(128);
            } else {
                host.setModes(1);
            }
        }

        // set the force logging value
        commandLineArguments.setEnableForLogging(dbConfigSettings.isEnableForceLogging());

        // Preference settings are optional; when absent, parallelism and the datapatch flag keep
        // their command-line defaults.
        if (configPrefSettings != null) {
            // set the RMAN parallelism value
            int rman_parallelism = configPrefSettings.getRmanParallelism();
            // A parallelism of 0 means not set and leaves the argument untouched; a value of 4 is
            // passed on as the string "4".
            if (rman_parallelism != 0) {
                commandLineArguments.setParallelism(Integer.toString(rman_parallelism));
            }

            // set ignore datapatch failure value
            commandLineArguments.setIgnoreDatapatchFailure(configPrefSettings.isIgnoreDatapatchFailure());
        }

        // The template's parent directory plus a trailing separator becomes the default template
        // location, and the file name up to its first dot becomes the template name; for example
        // "General_Purpose.dbc" becomes "General Purpose" once the replacement below runs, and
        // "a.b.dbc" becomes just "a".
        File selectedTmpltFile = new File(selectedTemplate.getPath());
        host.getTemplateManager().setDefaultTemplateLocation(selectedTmpltFile.getParent()
                + File.separator);
        String templateName = selectedTmpltFile.getName();
        if (templateName.indexOf('.') != -1) {
            templateName = templateName.substring(0, templateName.indexOf('.'));
        }

        // underscores in the template file name become spaces in the template name
        templateName = templateName.replaceAll("_", " ");
        // The clone flag is passed with the name so the template manager treats the template the
        // same way the mode choice above did.
        host.getTemplateManager().setCurrentTemplate(templateName, selectedTemplate.isClone());
        // received from template boolean attribute
        host.getTemplateManager().setTemplateAsCDB(selectedTemplate.isCDBTemplate());
        // received from template boolean attribute
        host.getTemplateManager().setOnlineBackupTemplate(selectedTemplate.isOnlineBackupTemplate());

        //set template Name and Description
        host.setTemplateName(selectedTemplate.getName());
        // Name and description are taken from the selected template here, and the
        // template-creation step below overwrites both when a new template is being created.
        host.setTemplateDesc(selectedTemplate.getDescription());

        boolean isRAC = false;
        // True only for a single-instance configuration whose SI subtype is SEHA; the null checks
        // keep this expression from failing, but the switch below still needs a non-null
        // configuration type.
        boolean isSEHA =
                (null != dbSettings.getDbConfigType()
                && DBConfigType.SI == dbSettings.getDbConfigType()
                && null != dbSettings.getSIDBConfigType() && SIDBConfigType.SEHA == dbSettings
                .getSIDBConfigType());

        // Each configuration type writes its own database configuration code; RAC and RACONENODE
        // also mark the database as RAC, SI with SEHA adds an SI configuration code, and any other
        // value leaves the codes untouched and isRAC false.
        switch (dbSettings.getDbConfigType()) {
            case SI:
                isRAC = false;
                host.setDataBaseConfType(0);
                if (isSEHA) {
                    host.setSIDatabaseConfType(3);
                }
                break;

            case RAC:
                isRAC = true;
                host.setDataBaseConfType(1);
                break;
            case RACONENODE:
                isRAC = true;
                host.setDataBaseConfType(2);
                break;
            default:
                break;
        }
        // The same RAC flag is written to Host and to CommonAttributes, so later steps reading
        // either one agree.
        host.setOPS(isRAC);
        commonAttributes.setOPS(isRAC);

        CRSInfo crsInfo = CRSInfo.getInstance();
        CommonOPSAttributes opsAttributes = commonAttributes.getOPSAttributes();
        // For RAC, the local node comes from the cluster information and the configured SID is
        // used as the instance SID prefix.
        if (isRAC) {
            opsAttributes.setLocalNodeName(crsInfo.getLocalNode());
            opsAttributes.setSidPrefix(dbSettings.getSid());
        }

        // Computed separately from isRAC, because a policy-managed single-instance database is
        // also handled in the server pool branch further down.
        boolean isPolicyManaged = DBDeploymentType.POLICY_MANAGED == dbSettings.getDbDeploymentType();

        // 0 = admin managed, 1 = policy managed
        host.setPolicyType(0);
        // The type is always reset to 0 first, so a policy type left over from an earlier mapping
        // does not persist.
        if (isPolicyManaged) {
            host.setPolicyType(1);
        }

        // Set the DB Management Policy if it is RAC ADMIN-MANAGED or RAC-OneNode or Single Instance with SEHA
        if ((isRAC && !isPolicyManaged) || isSEHA) {
            // Only AUTOMATIC and RANK are mapped; any other value leaves Host's management policy
            // as it was, and the policy must be non-null for the switch.
            switch (dbSettings.getDbManagementPolicy()) {
                case AUTOMATIC: host.setDBMgmtPolicy(StepContext.MANAGEMENT_POLICY.AUTOMATIC);
                    break;
                case RANK: host.setDBMgmtPolicy(StepContext.MANAGEMENT_POLICY.RANK);
                    break;
                default:
                    break;
            }
        }

        // Disk group template mappings and the datafile and recovery area vault templates are
        // passed through unchanged.
        commonAttributes.setDiskGroupTemplateMappings(dbSettings.getDiskGroupTemplateMappings());

        commonAttributes.setDatafileVaultTemplate(dbConfigSettings.getDatafileVaultTemplate());
        commonAttributes.setFraVaultTemplate(dbConfigSettings.getFraVaultTemplate());

        // set the user/password for SYSDBA
        host.setCredUser(dbSettings.getSysDBAUserName());
        // The SYSDBA user and password are stored on Host as credentials; the password may be null
        // here.
        host.setCredPw(dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        // set the NetworkUtil for use
        try {
            // If NetworkUtils cannot be built, the exception is reported and mapping continues
            // without a network utility on Host.
            host.setNetworkUtil(new NetworkUtils(oracleHome));
        } catch (NetAPIException e) {
            ExceptionManager.report(e);
        }

        // configure OLS with OID and the LBACSYS password
        if (null != dbSettings.getDbOptionMap()) {
            // The entry stored under DBOptionType.OMS is used only when it is an
            // OLSDBOptionSettings instance; any other kind of entry is ignored.
            DBOptionSettings olsdbOptionSettings = dbSettings.getDbOptionMap().get(DBOptionType.OMS);
            if (null != olsdbOptionSettings && olsdbOptionSettings instanceof OLSDBOptionSettings) {
                host.setConfigureOLSOID(((OLSDBOptionSettings)olsdbOptionSettings)
                        .isConfigureWithOID());
                // The LBACSYS password is recorded only when one was supplied, so no empty entry
                // is created for it.
                if (null != dbSettings.getPassword(PasswordType.LBACSYS_PASSWORD)) {
                    commonAttributes.setPassword("LBACSYS", dbSettings.getPassword(PasswordType.LBACSYS_PASSWORD));
                }
            }
        }

        // Only BooleanType.TRUE counts; a null or FALSE value maps to a non-CDB database.
        boolean isCreateCDB = (dbConfigSettings.isCreateCDB() == BooleanType.TRUE);

        // takes care of CDB related settings
        commonAttributes.setIsCDB(isCreateCDB);

        // Consolidation follows the CDB choice and is written again with the same value after the
        // storage mapping.
        commonAttributes.setEnableDBConsolidation(isCreateCDB);

        // The PDB settings bean must exist even for a non-CDB database, because it is read without
        // a null check.
        commonAttributes.setUseLocalUndo(dbConfigSettings.getPDBConfigSettings().isUseLocalUndo());

        commonAttributes.setPDBParallelism(dbConfigSettings.getPDBConfigSettings().getPDBParallelism());

        // The SYSDBA password is recorded only when present, while SYS and SYSTEM below fall back
        // to an empty string, so those two entries always exist.
        if (null != dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD)) {
            commonAttributes.setPassword(CommonAttributes.SYSDBA_USER_NAME,
                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        }

        if (null != dbSettings.getPassword(PasswordType.SYS_PASSWORD)) {
            commonAttributes.setPassword("SYS", dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        } else {
            commonAttributes.setPassword("SYS", "");
        }

        if (null != dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD)) {
            commonAttributes.setPassword("SYSTEM", dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD));
        } else {
            commonAttributes.setPassword("SYSTEM", "");
        }


        // The OFA-in-template flag is always set to true for database creation.
        host.setOFAInTemplate(true);

        // Setup Windows related details
        PlatformInfo _platformInfo = PlatformInfo.getInstance();
        WindowsSecurityInfo securityInfo = WindowsSecurityInfo.getInstance();

        // Setup OsServicePassword and OsServiceUserName
        if (_platformInfo.isWindows()
                && (configPrefSettings == null || !configPrefSettings.isSkipWindowsUserPasswordCheck())) {
            try {
                // The user name is set whenever a service password is required, even if no
                // password was supplied; an AssistantException from the check is reported and
                // mapping goes on.
                if (securityInfo.isServiceUserPasswordRequired(oracleHome)) {
                    if (null != dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD)) {
                        commonAttributes.setOsServicePassword(dbSettings
                                .getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD));
                    }
                    commonAttributes.setOsServiceUserName(dbSettings.getWindowsServiceUserName());
                }
            } catch (AssistantException e) {
                ExceptionManager.report(e);
            }
        }

        // Whether clusterware HA is running is read from the cluster information at mapping time.
        host.setIsHARunning(crsInfo.isHARunning());

        // Service registration
        commonBeanMapper.mapDSRegistration(dbConfigToolSettings);


        // The sample schema flag is written only when the option map holds a SAMPLE_SCHEMA entry;
        // otherwise Host keeps its current value.
        if (null != dbSettings.getDbOptionMap()) {
            DBOptionSettings sampleSchemaSettings = dbSettings.getDbOptionMap().get(DBOptionType.SAMPLE_SCHEMA);
            if (sampleSchemaSettings != null) {
                host.setNeedSampleSchema(sampleSchemaSettings.isEnableOption());
            }
        }

        // configure Enterprise Manager
        EMConfigSettings emConfigSettings = dbConfigToolSettings.getEmConfigSettings();

        // The OMS port is turned into a string by concatenation, so a port of 1159 is passed as
        // "1159" and an unset int port of 0 becomes "0".
        ManagementOptionBean cloudRegBean = new ManagementOptionBean(emConfigSettings.getOmsHost(),
                        "" + emConfigSettings.getOmsPort(),
                        emConfigSettings.getEmAdminUserName(),
                        dbSettings.getPassword(PasswordType.EM_PASSWORD));

        // ASM SNMP password setting
        cloudRegBean.setAsmSnmpPassword(dbSettings.getPassword(PasswordType.ASMSNMP_PASSWORD));
        host.setManagementOptionBean(cloudRegBean);

        // set Cloud control mode - register or deregister
        boolean cloudControlMode =
                (emConfigSettings.isRegisterEMCloudControl() || emConfigSettings
                        .isDeRegisterEMCloudControl());
        commonAttributes.setEMCentralMode(cloudControlMode);

        // Set EM Express configuration selection
        if (emConfigSettings.isConfigureEMDBExpress() != null){
            if (emConfigSettings.isConfigureEMDBExpress() == BooleanType.TRUE) {
                commonAttributes.setDBExpressConfigSelected(true);
            } else {
                commonAttributes.setDBExpressConfigSelected(false);
            }
        }

        // If dbSNMPPwd is provided, the CVU check is run periodically unless explicitly turned off.
        String dbSNMPPwd = dbSettings.getPasswordMap().get(PasswordType.DBSNMP_PASSWORD);
        // Reads the password map directly, so it must be non-null; a non-empty DBSNMP password
        // turns a null or TRUE CVU flag into TRUE, while an explicit FALSE is kept, so null plus
        // password "x" gives TRUE and FALSE plus "x" stays FALSE.
        if (dbSNMPPwd != null && !dbSNMPPwd.isEmpty() && (dbConfigToolSettings.isRunCvuCheckPeriodically() != BooleanType.FALSE)) {
            // update the flag
            dbConfigToolSettings.setRunCvuCheckPeriodically(BooleanType.TRUE);
            logger.log(Level.INFO,"Updated runCVUCheck to TRUE because dbSNMPPwd was specified.");
        }

        // set selected CVU option type
        if (dbConfigToolSettings.isRunCvuCheckPeriodically() == BooleanType.TRUE) {
            commonAttributes.setCVUCheckStatus(true);
        } else {
            commonAttributes.setCVUCheckStatus(false);
        }

        // Set DBSNMP password only if either CVU check or EM-cloudcontrol check is turned on
        if (dbConfigToolSettings.isRunCvuCheckPeriodically() == BooleanType.TRUE || dbConfigToolSettings
                .getEmConfigSettings().isRegisterEMCloudControl()) {
            // If DBSNMP password is not given, an empty one is set.
            if (null != dbSettings.getPassword(PasswordType.DBSNMP_PASSWORD)) {
                commonAttributes.setPassword(CommonAttributes.DBSNMP_USER_NAME,
                        dbSettings.getPassword(PasswordType.DBSNMP_PASSWORD));
            } else {
                commonAttributes.setPassword(CommonAttributes.DBSNMP_USER_NAME, "");
            }
        }

        //DBExpress Port
        commonAttributes.setEmExpressPort(emConfigSettings.getEMDBExpressPort() > 0 ? ""
                + emConfigSettings.getEMDBExpressPort() : null);

        commonAttributes.setEMExpressPortAsGlobalPort(emConfigSettings.isEmExpressPortAsGlobalPort());

        // isASM is set only for ASM storage, and the disk group step below depends on it.
        boolean isASM = false;
        // storage type: 1 = ASM, 3 = Exascale, 4 = PMEM file system, 0 = file system
        if (StorageType.ASM == dbSettings.getDbFileStorageType()) {
            host.setStorageType(1);
            isASM = true;
        } else if (StorageType.EXASCALE == dbSettings.getDbFileStorageType()) {
            host.setStorageType(3);
        } else if (StorageType.PMEMFS == dbSettings.getDbFileStorageType()) {
            host.setStorageType(4);
        } else {
            host.setStorageType(0);
        }

        // A catalog parallelism of 0 or less leaves the engine parallelism at its existing value.
        if (dbConfigSettings.getDbCatalogConfigParallelism() > 0) {
            commonAttributes.setCatCtlPerlEngineParallelism(dbConfigSettings.getDbCatalogConfigParallelism());
        }

        // consolidation follows the CDB selection
        commonAttributes.setEnableDBConsolidation(isCreateCDB);

        // For ASM, the disk group name is taken from the prefixed database file location; if that
        // fails, a warning is logged and no disk group is set on the ASM utility.
        if (isASM) {
            // Get the ASM Utils
            ASMUtils util = ASMUtils.getASMUtils();

            // Extract name of the selected ASM disk group from the database file location
            try {
                util.setCurrentDiskGroupName(DBStorageLocationHelper
                        .getDiskGroupNameFromLocWithPrefix(dbSettings.getDbFileLocation()));
            } catch (AssistantException e) {
                logger.log(Level.WARNING, e.getLocalizedMessage(), e);
            }
        }

        // Character sets, undo management and archive settings below are written onto Host's init
        // parameter attributes.
        InitParamAttributes initParamAttributes = host.getInitParamAttributes();

        /**
         * Character Settings
         */
        initParamAttributes.setCharacterSet(dbSettings.getCharacterSettings().getCharacterSet());
        initParamAttributes
                .setNationalCharacterSet(dbSettings.getCharacterSettings().getNationalCharacterSet());

        /**
         * Undo management is always enabled
         */
        initParamAttributes.setUndoManagement(true);

        // Auto-archive is set only when archiving is enabled and archive parameters exist; it is
        // true only for ArchiveLogModeType.AUTO, otherwise it is left as it was.
        initParamAttributes.setArchiveMode(dbSettings.getEnableArchive());
        if (dbSettings.getEnableArchive()) {
            ArchiveModeParamSettings archiveModeParamSettings =
                    dbConfigToolSettings.getDbConfigSettings().getDbSettings().getArchiveModeParameters();
            if (null != archiveModeParamSettings) {
                initParamAttributes.setAutoArchive((archiveModeParamSettings.getArchiveLogMode() == ArchiveLogModeType.AUTO));
            }
        }

        // The HA registration flag is also read again near the end to decide forced server pool
        // creation for non-RAC databases.
        host.setHARegistrationRequired(dbConfigSettings.isHaRegistrationRequired());

        /**
         * RAC One Node service
         */
        if (DBConfigType.RACONENODE == dbSettings.getDbConfigType()) {
            //Store the RAC One Node service name to be used in further steps.
            opsAttributes.setRACOneServiceName(dbSettings.getRacDBSettings().getRacOneNodeServiceName());

        }
        /**
         * Single instance extended high availability options
         */
        if (DBConfigType.SI == dbSettings.getDbConfigType()
                && SIDBConfigType.SEHA == dbSettings.getSIDBConfigType()) {
            // The SEHA service name and node list are copied only for SI databases with the SEHA
            // subtype, the same condition used for isSEHA.
            commonAttributes.setSEHAServiceName(dbSettings.getSehaServiceName());
            commonAttributes.setSEHANodeList(dbSettings.getSehaNodeList());
        }

        // Copies the configuration code chosen in the switch above, so this line must stay after
        // that switch.
        host.getConfigContext().setConfigType(host.getDataBaseConfType());
        // Policy-managed databases are not DB-centric, and all other deployments are.
        host.setIsDBCentric(!isPolicyManaged);

        // Admin-managed RAC always uses the single server group "Generic" with server group
        // operation code 1, whatever nodes are chosen.
        if (isRAC && !isPolicyManaged) { // Admin-Managed
            opsAttributes.setServerGroupNames(new String[] {
                "Generic"
            });
            host.setServerGroupOperation(1);

            RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
            List<String> selectedNodeList = racConfigSettings.getRacNodesList();
            // The node list is copied into separate arrays for the OPS attributes and for Host;
            // when the list is null or empty, the node names become an empty array and forced pool
            // creation is not set here.
            if (null != selectedNodeList && !selectedNodeList.isEmpty()) {

                opsAttributes.setNodeNames(selectedNodeList.toArray(new String[0]));
                host.setNodeNames(selectedNodeList.toArray(new String[0]));
                opsAttributes.setInstanceNames(racConfigSettings.getInstanceNames());
                if (racConfigSettings.getInstanceNames() != null
                        && racConfigSettings.getInstanceNames().length > 0) {

                    // The first configured instance name is taken as the local instance name.
                    opsAttributes.setLocalInstanceName(racConfigSettings.getInstanceNames()[0]);
                }
                commonAttributes.setServerPoolCreationForced(true);
            } else {
                opsAttributes.setNodeNames(new String[] {});
            }
            // Cluster database utilities are created for the DB unique name whether or not nodes
            // were listed.
            opsAttributes.setClustdbUtils(new ClusterDatabaseUtils(dbSettings.getDBUniqueName(), ClusterUtils
                    .getInstance()));
        } else if (isPolicyManaged) { // Policy-Managed (RAC or SE)
            // Existing pools use operation code 2; pools in the LEAF category become parallel
            // query pools and all others become server groups, so pools A (HUB) and B (LEAF) give
            // server groups [A] and PQ pools [B]. The list of existing pools is not null-checked.
            if (ServerPoolOption.USE_EXISTING == dbSettings.getServerPoolConfigSettings().getSpOption()) {
                host.setServerGroupOperation(2);

                List<ServerPoolSettings> existingSPSettings =
                        dbSettings.getServerPoolConfigSettings().getExistingSPSettings();
                List<String> normalSPs = new ArrayList<>();
                List<String> pqSPs = new ArrayList<>();
                for (ServerPoolSettings serverPoolSettings : existingSPSettings) {
                    ServerPoolCategoryType spCategoryType = serverPoolSettings.getCategory();
                    if (ServerPoolCategoryType.LEAF == spCategoryType) {
                        pqSPs.add(serverPoolSettings.getName());
                    } else {
                        normalSPs.add(serverPoolSettings.getName());
                    }
                }

                // PQ pools are cleared first so none from an earlier mapping remain, and RAC One
                // Node never gets PQ pools even when LEAF pools were chosen.
                opsAttributes.setPQPools(new String[0]); // reset the PQ pools
                if (DBConfigType.RACONENODE != dbSettings.getDbConfigType() && !pqSPs.isEmpty()) {
                    opsAttributes.setPQPools(pqSPs.toArray(new String[0]));
                }

                opsAttributes.setServerGroupNames(normalSPs.toArray(new String[0]));

            } else {
                // New pools use operation code 0; each pool of a known type is added to the list
                // of pools to create, while other types are skipped.
                host.setServerGroupOperation(0);

                List<ServerPoolSettings> newSPSettings =
                        dbSettings.getServerPoolConfigSettings().getNewSPSettings();
                List<Serverpool> serverPools = new ArrayList<>();
                int cardinality = 0;
                if (newSPSettings != null) {
                    for (ServerPoolSettings serverPoolSettings : newSPSettings) {
                        String serverGroupName = serverPoolSettings.getName();
                        ServerPoolType spType = serverPoolSettings.getType();
                        if (ServerPoolType.PARALLEL_QUERY == spType) {
                            // Each PARALLEL_QUERY pool replaces the PQ pool array with a
                            // one-element array and is created with type 3, so with several such
                            // pools only the last is recorded as the PQ pool.
                            opsAttributes.setPQPools(new String[] {
                                serverGroupName
                            });
                            Serverpool pqSP =
                                    new Serverpool(serverGroupName, serverPoolSettings.getCardinality());
                            pqSP.setType(3);
                            serverPools.add(pqSP);
                        } else if (ServerPoolType.NORMAL == spType) {
                            // Likewise each NORMAL pool replaces the server group names and the
                            // cardinality, so the last normal pool wins; with no normal pool the
                            // cardinality stays 0.
                            opsAttributes.setServerGroupNames(new String[] {
                                serverGroupName
                            });
                            cardinality = serverPoolSettings.getCardinality();
                            serverPools.add(new Serverpool(serverGroupName, cardinality));
                        }
                    }
                }

                // Pool creation is always forced in the new-pool case, and the full list,
                // including any earlier pools of the same type, is handed over.
                commonAttributes.setServerPoolCreationForced(true);
                opsAttributes.setServerpoolsToCreate(serverPools);
                opsAttributes.setCardinality(cardinality);

            }

            // For policy-managed RAC and RAC One Node, nodes and instance names come from the RAC
            // settings, whose node list must be non-null here; SI skips this block.
            if (dbSettings.getDbConfigType() != DBConfigType.SI) {
                opsAttributes.setNodeNames(dbSettings.getRacDBSettings().getRacNodesList()
                        .toArray(new String[0]));
                opsAttributes.setInstanceNames(dbSettings.getRacDBSettings().getInstanceNames());

                RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();

                if (racConfigSettings.getInstanceNames() != null
                        && racConfigSettings.getInstanceNames().length > 0) {
                    opsAttributes.setLocalInstanceName(racConfigSettings.getInstanceNames()[0]);
                }
            }
        }

        // Runs after the server pool branches, so for a non-RAC database with HA registration the
        // forced-creation flag from the settings overrides the true set in the new-pool branch.
        if (!isRAC && dbConfigSettings.isHaRegistrationRequired()
                && dbSettings.getServerPoolConfigSettings() != null) {
            commonAttributes.setServerPoolCreationForced(dbSettings.getServerPoolConfigSettings()
                    .isForciblyCreateSP());
        }

        // Script generation and its destination
        if (dbConfigSettings.isGenerateScript()) {
            // Script generation mode is turned on with the value true, because this block runs
            // only when scripts are requested.
            host.setMode(2, dbConfigSettings.isGenerateScript());
            String generateScriptLocation = null;
            // The Variables like oracle.assistants.dbca.install.dir will be replaced if present in the genarateScriptLocation
            // else replacement will be a no-op.
            try {
                // If variable replacement fails, the raw configured location is used and a warning
                // is logged, so a destination is always set.
                generateScriptLocation =  VariableCollectionUtil.getInstance().replaceVariables(dbConfigSettings.getGenarateScriptLocation());
            } catch (AssistantException ae) {
                generateScriptLocation = dbConfigSettings.getGenarateScriptLocation();
                logger.log(Level.WARNING, "Could not replace variables", ae);
            }
            host.setScriptsDestination(generateScriptLocation);
        }

        if (templateConfigSettings.isCreateTemplate()) {
            TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
            File templateCreationFile = null;
            try {
                // If replacement fails, the exception is handed to ExceptionManager and the
                // template directory is not set, while the name, description and mode are still
                // written.
                templateCreationFile =  new File(VariableCollectionUtil.getInstance().replaceVariables(templateCreationSettings.getPath()));
            } catch (AssistantException e) {
                ExceptionManager.handle(e);
            }

            if(null != templateCreationFile) {
                host.setTemplateDirectory(templateCreationFile.getParent());
            }
            // Overwrites the name and description taken from the selected template earlier.
            host.setTemplateName(templateCreationSettings.getName());
            host.setTemplateDesc(templateCreationSettings.getDescription());

            // The default template location is built from the raw path, not the one with variables
            // replaced, with a trailing separator added.
            File tmpltFile = new File(templateCreationSettings.getPath());
            host.getTemplateManager().setDefaultTemplateLocation(tmpltFile.getParent()
                    + File.separator);

            // Template creation mode is set after the template's location and name are in place.
            host.setMode(4, true);
        }

        if (templateConfigSettings.isCloudTemplate()) {
            // Marks Host's cloud upload attributes as a cloud template, then fills their
            // parameters from the same settings through the shared CommonBeanMapper.
            CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
            cloudUploadAttributes.setCloudTemplate(true);
            commonBeanMapper.mapParametersForCloudTemplate(dbConfigToolSettings, cloudUploadAttributes);
        }

        // The two-stage patch and firewall ACL flags are logged and copied only when preference
        // settings exist; otherwise Host keeps its values.
        if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings() != null) {
            logger.log(Level.INFO, "enableTwoStagePatches flag:"
                    + dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()
                            .isEnableTwoStagePatches());
            host.setEnableTwoStagePatches(dbConfigToolSettings.getDbConfigSettings()
                    .getConfigPreferenceSettings().isEnableTwoStagePatches());

            logger.log(Level.INFO, "retainFirewallACLEntry flag:" + dbConfigToolSettings
                    .getDbConfigSettings().getConfigPreferenceSettings().isRetainFirewallACLEntry());
            host.setRetainFirewallACLEntry(dbConfigToolSettings.getDbConfigSettings()
                    .getConfigPreferenceSettings().isRetainFirewallACLEntry());
        }

    }

    /**
     * Runs before the mode selection; returns at once when there are no storage settings or no
     * transportable datafiles, and otherwise maps each file through a new CommonBeanMapper, skips
     * null results and appends the rest to the clone database bean in list order.
     */
    private void mapTransportableDatafileClone(final DBConfigToolSettings dbConfigToolSettings, final Host host) {
        StorageSettings storageSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings();
        if (null == storageSettings) {
            return;
        }
        List<StorageDataFile> cloneDatafileSettings = storageSettings.getTransportableDataFiles();

        if (null == cloneDatafileSettings || cloneDatafileSettings.isEmpty()) {
            return;
        } else {
            for (StorageDataFile dataFile : cloneDatafileSettings) {
                CommonBeanMapper commonBeanMapper = new CommonBeanMapper();
                CloneDataFileAttributes cloneDataFile = commonBeanMapper.mapCloneDatafile(dataFile);
                if (cloneDataFile != null) {
                    host.getDBStorageAtributes().getCloneDatabaseBean().m_transportableDatafiles
                    .addElement(cloneDataFile);
                }
            }
        }

    }

}
