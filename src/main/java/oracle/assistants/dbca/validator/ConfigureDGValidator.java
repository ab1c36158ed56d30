/*
 * Validates a request to configure a standby database, and does so only when the DG operation type
 * is CONFIGURE_STANDBY. validate takes the settings beans from the flow context and runs a fixed
 * sequence of checks: primary init params, standby scan address format, the scan listener on RAC,
 * protection mode against transport mode, standby redo log space on the primary's ASM disk group,
 * protection mode against an existing DG setup, OMF, timezone files, duplication mode and the
 * compatible parameter. Each check returns its own StatusMessages, which validate appends to the
 * shared validationStatusMessages field; that field is cleared at the start and read afterwards
 * through getValidationStatusMessages. Setting the named JVM system properties to true skips some
 * checks, and the checks that query the primary connect with its source connect string and SYS
 * credentials.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.VersionExt;
import oracle.assistants.dbca.action.ConfigureDGAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGStandbySettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.DGTransportMode;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * This class is for Configure Dataguard validation. 
 */
public class ConfigureDGValidator implements CompositeValidator {

	/**
	 * Holds the result of the most recent validate call; every call clears and refills this same
	 * object, so a caller must read it before validating again.
	 */
	private StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
    private static Logger logger = Logger.getLogger(ConfigureDGValidator.class.getName());
    /**
     * Mount point read by validateSpaceOnU02; it is built with the platform separator, so on Unix
     * it is "/u02".
     */
    private static final String u02Partition = File.separator + "u02";
    /**
     * Minimum free space, in MB, that validateSpaceOnU02 demands on that partition.
     */
    private static final long requiredSpaceInMB = 15;
    /**
     * Format pattern for the large timezone data file; %s receives the primary's timezone version,
     * so version 32 gives "timezlrg_32.dat".
     */
    private static final String timezlrgFileName = "timezlrg_%s.dat";
    /**
     * Pattern for the regular timezone file; version 32 gives "timezone_32.dat".
     */
    private static final String timezoneFileName = "timezone_%s.dat";
    /**
     * System property names that switch checks off; Boolean.getBoolean returns true only when the
     * property exists and equals "true" ignoring case, so an absent or misspelled property leaves
     * the check running.
     */
    private static final String skipSourceDbInitParamCheck = "oracle.assistants.dbca.validate.skipSourceDbInitParam";
	private static final String skipDGProtectionModeCheck = "oracle.assistants.dbca.validate.skipDGProtectionModeCheck";
	private static final String skipDGProtectionModeTransportTypeCompatibleCheck = "oracle.assistants.dbca.validate.skipDGProtectionModeTransportTypeCompatibleCheck";
	private static final String skipFreeSpaceForSRLCheck = "oracle.assistants.dbca.validate.skipFreeSpaceForSRLCheck";
    
	/**
	 * Problems are collected as status messages rather than thrown, so one failing check never
	 * stops the checks after it.
	 */
	@Override
	public void validate(FlowContext flowContext) throws ValidationException {
		logger.log(Level.INFO, "Inside ConfigureDGValidator ");
		// Clearing first keeps messages from an earlier validate call out of this result.
		validationStatusMessages.clear();
		// The nested beans are read without null checks, so the flow context must already hold
		// DBConfigToolSettings with its DG, duplicate, preference and source settings filled in.
		DBConfigToolSettings dbConfigToolSettings = flowContext
                .getBean(DBConfigToolSettings.class);
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
		// Source settings describe the existing primary; the primary-side checks below connect to
		// it or read its parameters.
		DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
		
		// Any other operation type leaves the message list empty after the clear above.
		if (dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY)
        {
            // These are the target database settings, distinct from primaryDBSettings; the RAC
            // test and the OMF and compatible checks below read them.
            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            boolean isSIHA = (dbSettings.getDbConfigType() == DBConfigType.SI && dbConfigSettings.isHaRegistrationRequired());
            //Check whether the database is RAC or not
            boolean isRAC = (dbSettings.getDbConfigType() == null || dbSettings.getDbConfigType() == DBConfigType.SI) ? false : true;
            //Validating "db_recovery_file_dest" on the source primary.
            if (!Boolean.getBoolean(skipSourceDbInitParamCheck))
            {
                // Adds whatever the shared prepare-for-standby init parameter check reports for
                // db_recovery_file_dest on the primary.
                validationStatusMessages.addAll(PrepareForStandbyValidator
                        .validateInitParams(primaryDBSettings, "db_recovery_file_dest"));
            }
            try
            {
                // A null or SI config type yields false here, so only a non-SI target asks the
                // format check to use srvctl.
                boolean useSrvctl = isRAC;
                // Label handed to the format check to mark the addresses as belonging to the
                // standby side.
                String standbyEnvironment = "standby";
                // Validate Scan Name provided and Scan Ip addresses format.
                ScanUtil.validateScanIPFormat(duplicateDBSettings.getStandbyTNSAliasSettings()
                        .getConnectStringIPAddresses(), standbyEnvironment, useSrvctl);
            }
            catch (AssistantException e)
            {
                // A failure to run the format check becomes one generic message, and validation
                // goes on with the remaining checks.
                logger.log(Level.SEVERE, "Unable to validate scan-ip format.", e);
                validationStatusMessages
                        .add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_VALIDATE_IP_ADDRESS_FORMAT_ERR));
            }
            if (isRAC)
            {
                logger.log(Level.INFO, "RAC configuration detected.");
                // Skipped when oracle.assistants.dbca.validate.skipScanListener is set to true.
                if (!Boolean.getBoolean("oracle.assistants.dbca.validate.skipScanListener"))
                {
                    // Tells the listener check whether the standby scan name came from the command
                    // line or response file.
                    boolean userProvidedScanName = AssistantApplicationHelper
                            .isArgPassedFromCmdOrRsp("standbyScanName");
                    validationStatusMessages
                            .addAll(ScanUtil
                                    .validateScanListener(
                                            duplicateDBSettings.getStandbyTNSAliasSettings()
                                                    .getConnectStringIPAddresses(), true, userProvidedScanName));
                }
            }
            // validate the DG Protection Mode and Transport Service compatibility
            if (!Boolean.getBoolean(skipDGProtectionModeTransportTypeCompatibleCheck))
            {
                String standbyDBInfoJsonLocation = duplicateDBSettings.getStandbyDBInfoJsonLocation();
                // Prechecks-only mode needs both a non-empty standby DB info JSON location and the
                // check-only preference; for example a location with check-only false leaves this
                // false.
                boolean isPrechecksOnlyMode = false;
                if (standbyDBInfoJsonLocation != null && !standbyDBInfoJsonLocation.isEmpty()
                        && configPreferenceSettings.isCheckOnly())
                {
                    isPrechecksOnlyMode = true;
                }
                // skip the validation if primary is already in DG and only prechecks are being run
                if (!(primaryDBSettings.isDataguardConfigured() && isPrechecksOnlyMode))
                {
                    // The check is skipped only when the primary already has DG configured and
                    // prechecks-only mode holds; every other combination runs it.
                    validationStatusMessages.addAll(validateDGProtectionModeAndTransportTypeCompatible(dbConfigSettings));
                }                
            }
            if (!Boolean.getBoolean(skipFreeSpaceForSRLCheck))
            {
                // Compares the space needed for new standby redo logs with the free space in the
                // primary's ASM disk group.
                validationStatusMessages.addAll(validateFreeSpacerequiredForStandbyRedologsOnPrimary(dbConfigSettings));
            }
            // Runs only when the primary already has DG configured, because it compares against
            // the mode of that existing configuration.
            if (!Boolean.getBoolean(skipDGProtectionModeCheck) && primaryDBSettings.isDataguardConfigured())
            {
                validationStatusMessages.addAll(validateDGProtectionModeForMultipleStandby(dbConfigToolSettings));                
            }

            //OMF is required for the standby database.
            if (!dbSettings.isUseOMF())
            {
                // Missing OMF is reported as an error; no skip property guards this check or the
                // three that follow.
                validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.USE_OMF_FOR_POLICY_DB_ERR));
            }
            // Connects to the primary for its timezone version and looks for the matching data
            // files under this home.
            validationStatusMessages.addAll(validateTimezoneFiles(dbConfigSettings));
            validationStatusMessages.addAll(validateNonActiveDatabaseDuplication(dbConfigSettings));
            // Adds a warning only when the restore section size preference is disabled.
            validationStatusMessages.addAll(validatePrimaryDatabaseCompatibilityParameter(configPreferenceSettings,
                    dbSettings));
        }
	}

	 /**
	  * Returns at most one error: with 10 MB free the message carries 15 and 10, while exactly 15
	  * MB passes because the test is strictly less than.
	  */
	 private StatusMessages<ValidationStatusMessage> validateSpaceOnU02()
	{
	        StatusMessages<ValidationStatusMessage> statusMessages =
	            new StatusMessages<ValidationStatusMessage>();
	        logger.log(Level.INFO, "Validating free disk space on u02.");
	        // Free space is asked of FileSystemInfo for the "/u02" path built above.
	        Size freeSpace = FileSystemInfo.getInstance().getFreeDiskSpace(u02Partition);
	        logger.log(Level.INFO, "Free space on " + u02Partition + " is:" + freeSpace.getValueInMB() + 
	                   " MB");
	        if (null != freeSpace && freeSpace.getValueInMB() < requiredSpaceInMB)
	        {
	                statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.REQUIRED_SPACE_NOT_IN_U02_ERR,
	                                                               new Object[] { requiredSpaceInMB, freeSpace.getValueInMB() }));
	        }
	        return statusMessages;
	}
    
	/**
	 * Public and static, so it needs no validator instance; it reports but never blocks on the
	 * compatible value.
	 */
	public static StatusMessages<ValidationStatusMessage> validatePrimaryDatabaseCompatibilityParameter(
			ConfigPreferenceSettings configPreferenceSettings, DBSettings dbSettings) 
	{
		StatusMessages<ValidationStatusMessage> statusMessages = new StatusMessages<ValidationStatusMessage>();
		logger.log(Level.INFO, "Validating database compatibility parameter");

		// When the preference is off the returned list is empty.
		if (configPreferenceSettings.isDisableRestoreSectionSize()) 
		{
			InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
	            
	        // The compatible parameter is read from the settings passed in; at the call in
	        // validate those are the target database settings.
	        InitParamSettings dbCompatibleParameter = initParamCollection.getInitParam("compatible");
	        
	        VersionExt compatibleValue = null;
	        
	        // Parsed only when present and non-empty; otherwise compatibleValue stays null and
	        // String.valueOf below puts the text "null" in the message.
	        if (dbCompatibleParameter != null && dbCompatibleParameter.getValue() != null && !dbCompatibleParameter.getValue().isEmpty()) 
	        {
	        	compatibleValue = new VersionExt(dbCompatibleParameter.getValue());
	        }
	            
	        // The warning is added whenever the preference is set; the value is not compared with
	        // the minimum here, only shown beside it with the database name.
	        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.DG_SKIP_SECTION_SIZE_DATABASE_COMPATIBILITY_PARAMETER_WARN,
	                                                                   new Object[] {dbSettings.getDBName(),
												String.valueOf(compatibleValue),
	                                                                    DBCAConstants.MINIMUM_RMAN_SECTION_SIZE_COMPATIBLE_PARAMETER_VALUE.toString()}));
		}
	        
	    return statusMessages;
	}
	
	/**
	 * Looks up a TNS alias in the given tnsnames file, collects its host values and the first
	 * port, and asks ScanUtil to test them; a missing alias becomes an error message, while a read
	 * failure is thrown as ValidationException with the alias in upper case.
	 */
	private StatusMessages<ValidationStatusMessage>
	 checkConnectivity(DBSettings dbSettings, String alias,
	                   String tnsnamesOraFile, boolean forStandby, boolean standbyNode) throws ValidationException
	{
	        StatusMessages<ValidationStatusMessage> statusMessages =
	            new StatusMessages<ValidationStatusMessage>();
	        
	        try
	        {
	                TnsNamesConfigFileUtil tnsNamesConfigFileUtil =
	                        NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsnamesOraFile, dbSettings, false);
	                // A null entry means the alias is absent from the file and leads to the error
	                // branch below.
	                NetworkEntity entry = tnsNamesConfigFileUtil.getEntry(alias);
	        
	                //Check whether the database is RAC or not
	                boolean isRAC = null == dbSettings.getDbConfigType() || dbSettings.getDbConfigType() == DBConfigType.SI ? false : true;
	                
	                if (null != entry)
	                {
	                        logger.log(Level.INFO,
	                                   "Alias entry '" + alias + "' already present in " + tnsnamesOraFile);
	                        // Endpoints are grouped by keyword; only the "ADDRESS" group is used.
	                        Map<String, List<NetworkEntity>> addressMap =
	                                tnsNamesConfigFileUtil.getEndPointValuesFromDescription(entry, "ADDRESS");
	                        if (null != addressMap && !addressMap.isEmpty())
	                        {
	                                List<NetworkEntity> addressList = addressMap.get("ADDRESS");
	                                List<String> ip = new ArrayList<String>();
	                                // Zero marks that no port has been seen yet, so the first PORT
	                                // found wins: addresses with ports 1521 and then 1522 give
	                                // 1521.
	                                int portNumber = 0;
	                                
	                                for (NetworkEntity ne: addressList)
	                                {
	                                        // Only the first HOST child of each address is taken;
	                                        // an address without HOST adds nothing to ip but can
	                                        // still supply the port.
	                                        List<NetworkEntity> hosts = ne.getChildEntities().get("HOST");
	                                        String hostValue = null;
	                                        if (null != hosts && !hosts.isEmpty())
	                                        {
	                                                NetworkEntity host = hosts.get(0);
	                                                ip.add(host.getValue());
	                                                hostValue = host.getValue();
	                                        }
	                                        List<NetworkEntity> ports = ne.getChildEntities().get("PORT");
	                                        if (null != ports && !ports.isEmpty())
	                                        {
	                                                NetworkEntity port = ports.get(0);
	                                                if (portNumber == 0)
	                                                        portNumber = Integer.parseInt(port.getValue().trim());
	                                        }
	                                        logger.log(Level.INFO,
	                                                   "HOST Value = " + hostValue + ", PORT Value = " +
	                                                   portNumber);
	                                }
	                                
	                                // With no host collected, no connectivity test runs and the
	                                // result is empty even though the alias exists.
	                                if (!ip.isEmpty())
	                                {
	                        			logger.log(Level.INFO, "Validating connectivity to port :"+portNumber+" on "+String.join(",", ip));
	                                    // Every collected host is tested against the one shared
	                                    // port, along with the RAC flag, standby flags, alias and
	                                    // file name.
	                                    statusMessages.addAll(ScanUtil.validateIPAddressesConnectivity(ip,
	                                                                                      portNumber, isRAC,
	                                                                                      forStandby, standbyNode,
	                                                                                      alias,
	                                                                                      tnsnamesOraFile));
	                                }
	                        }
	                        
	                }
	                else
	                {
	                        // An absent alias is a reported error, not a thrown one, so the caller
	                        // still gets a message list.
	                        logger.log(Level.SEVERE, "No alias entry for '" + alias + "' exists.");
	                        statusMessages.add(new ValidationStatusMessage(DBCAErrorCode.TNS_ALIAS_ENTRY_NOT_EXISTS_ERR,
	                                                                       new Object[] {
	                                                                                     alias, tnsnamesOraFile }));
	                }
	        }
	        catch (AssistantException e)
	        {
	                logger.log(Level.SEVERE, "Failed to check IP addresses connectivity", e);
	                // Failing to read the tnsnames content stops validation, unlike the
	                // missing-alias case above.
	                throw new ValidationException(e,
	                                              DBCAErrorCode.UNABLE_TO_GET_TNSNAMES_CONTENT_ERR,
	                                              new Object[] { alias.toUpperCase() });
	        }
	        return statusMessages;
	}
    
	/**
     * This method checks whether DG protection mode and Transport mode are compatible or not.
     * Compatibility list for Protection mode and Transport modes are as below
     * 
     *  +----------------------+-------------------+
        |    PROTECTION_MODE   |   TRANSPORT_MODE |
        +-----------------------+-------------------+
        |MAX PROTECTION          |sync               |                            
        |           					|               |                              
        +-----------------------+-------------------+
        |MAX AVAILABILITY        |                   |
        |                        |sync(required)     | 
        |                        |async support      |
        +-----------------------+-------------------+
        |MAX PERFORMANCE       |                   |
        |                        |sync &async support|
        |                        |                   |
        +-----------------------+-------------------+ 
     * 
     * An error is returned when the Protection Mode is MAX_AVAILABILITY, the standby
     * transport mode is not SYNC and no configured standby uses SYNC transport mode.
     *    @param dbConfigSettings
     *   
     **/
    private StatusMessages < ValidationStatusMessage >
        validateDGProtectionModeAndTransportTypeCompatible(DBConfigSettings dbConfigSettings)
    {
        logger.log(Level.INFO,"Method begin: validateDGProtectionModeAndTransportTypeCompatible");
        StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DataGuardProtectionMode dgProtectionMode = dgConfigSettings.getDgProtectionMode();
        DGTransportMode dgTransportMode = dgConfigSettings.getStandbyTransportMode();
        logger.log(Level.INFO,"dgTransportMode = " + dgTransportMode + 
                   ", dgProtectionMode = " + dgProtectionMode);
        // Any null mode, any protection mode other than MAX_AVAILABILITY, or SYNC transport
        // returns an empty list; for example MAX_PERFORMANCE with ASYNC passes straight through.
        if (null != dgProtectionMode && null != dgTransportMode &&
            dgProtectionMode == DataGuardProtectionMode.MAX_AVAILABILITY &&
            dgTransportMode != DGTransportMode.SYNC)
        {
            boolean standbyInSYNC = false;
            // Standbys already listed in the DG settings; one of them in SYNC satisfies the rule,
            // so an ASYNC new standby plus one existing SYNC standby gives no error.
            List < DGStandbySettings > dgStandbys = dgConfigSettings.getDgStandbys();
            if (null != dgStandbys && dgStandbys.size() > 0)
            {
                for (DGStandbySettings dgStandbySettings : dgStandbys)
                {
                    logger.log(Level.INFO,"Standby name: " + dgStandbySettings.getDbUniqueName() + 
                               ", Transport Mode = " + dgStandbySettings.getTransportMode());
                    if (dgStandbySettings.getTransportMode() == DGTransportMode.SYNC)
                    {
                        standbyInSYNC = true;
                        // One SYNC standby is enough, so the loop stops at the first.
                        break;
                    }
                }
            }
            // The error names the requested protection mode.
            if (!standbyInSYNC)
            validationStatusMessages.add(new ValidationStatusMessage(DBCAErrorCode.DG_PROTECTION_MODE_AND_TRANSPORT_TYPE_NOT_COMPATIBLE_ERR,
                                                                         new Object[] {
                                                                                       dgProtectionMode
                      }));
        }            
        return (validationStatusMessages);
    }
    
    
    /**
     * This method warns when the requested DG protection mode differs from the
     * protection mode of the existing DG configuration.
     *    @param dbConfigToolSettings
     **/
    private StatusMessages<ValidationStatusMessage> validateDGProtectionModeForMultipleStandby(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Method begin: validateDGProtectionModeForMultipleStandby..");
        StatusMessages<ValidationStatusMessage> validationStatusMessages = new StatusMessages<ValidationStatusMessage>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DataGuardProtectionMode dgProtectionModeFromBean = dgConfigSettings.getDgProtectionMode();
        // The existing mode is taken from the live DG configuration through ConfigureDGAction.
        DataGuardProtectionMode existingDGProtectionMode = ConfigureDGAction.getExistingProtectionModeFromDG(dbConfigToolSettings);
        // A null on either side suppresses the warning, and matching modes give an empty list.
        if (existingDGProtectionMode != null && dgProtectionModeFromBean != null &&
            (existingDGProtectionMode != dgProtectionModeFromBean)) {
            // Only a warning, with the requested mode first and the existing mode second;
            // requesting MAX_AVAILABILITY over an existing MAX_PERFORMANCE names both in that
            // order.
            validationStatusMessages.add(
                    new ValidationStatusMessage(DBCAErrorCode.DG_PROTECTION_MODE_MISMATCH_WARNING,
                                                new Object[]{dgProtectionModeFromBean,
                                                             existingDGProtectionMode
                                                }));
        }
        return (validationStatusMessages);
    }
    
    
    
    /**
     * This method checks whether sufficient free space is available on primary for
     * creating standby redo logs.
     * @param dbConfigSettings
     **/
    private StatusMessages<ValidationStatusMessage>
        validateFreeSpacerequiredForStandbyRedologsOnPrimary(DBConfigSettings dbConfigSettings)
    {
        logger.log(Level.FINEST,"Method begin: validateFreeSpacerequiredForRedoLogsOnPrimary..");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        StorageSettings storageSettings = primaryDBSettings.getStorageSettings();
        // Online redo groups serve only to find where redo lives; the standby redo groups
        // determine how much space is needed.
        List < RedologGroupSettings > redoLogGroupSettings = storageSettings.getRedologGroupSettings();
        List < RedologGroupSettings > standbyRedoLogGroupSettings =
            storageSettings.getStandbyRedologGroupSettings();
        boolean isASMStorage = false;
        String redoLogLoc = null;
        if (redoLogGroupSettings != null && (!redoLogGroupSettings.isEmpty()))
        {
            // Only the first member of the first online redo group decides storage; if it is not
            // an ASM path, or the group has no members, the method returns an empty list without
            // checking space.
            RedologGroupSettings redoLogGroup = redoLogGroupSettings.get(0);
            if ((redoLogGroup != null) &&
                (redoLogGroup.getMembers() != null && redoLogGroup.getMembers().size() > 0) &&
                (redoLogGroup.getMembers().get(0) != null))
            {
                redoLogLoc = redoLogGroup.getMembers().get(0).getLocation();
                isASMStorage = DBStorageLocationHelper.isASMPath(redoLogLoc);
            }
        }
        if (isASMStorage)
        {
            String connString = primaryDBSettings.getSourceDB();
            String sysUserName = primaryDBSettings.getSysDBAUserName();
            String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);
            // Connects to the primary with its source connect string, SYS user and password, using
            // the home reported by DBCAHome.
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), connString, sysUserName,
                                        sysUserPassword);
            try
            {
                // The needed size is already net of existing standby redo logs, so zero means
                // nothing new is required and the disk group is not queried.
                Size standbyRedoLogSizeReqd =
                    getFreeSpaceRequiredForStandbyRedoLogsOnPrimary(standbyRedoLogGroupSettings, dbInfo);
                if (standbyRedoLogSizeReqd.getValueInMB() > 0)
                {
                    Size freeSizeObj = new Size();
                    Size requiredMirrorfreeSizeObj = new Size();
                    // The disk group name is derived from the redo log location; a null or empty
                    // name skips the query.
                    String diskGroupName = DBStorageLocationHelper.getDiskGroupNameFromLoc(redoLogLoc);
                    if (diskGroupName != null && !(diskGroupName.isEmpty()))
                    {
                        // quotes are doubled so the name stays a single SQL literal
                        String diskGroupSpaceQuery =
                            "SELECT FREE_MB, REQUIRED_MIRROR_FREE_MB FROM V$ASM_DISKGROUP WHERE NAME='" +
                            diskGroupName.replace("'", "''") + "'";
                        // The first row is expected to hold FREE_MB and REQUIRED_MIRROR_FREE_MB
                        // separated by whitespace.
                        String[] result = dbInfo.executeQuery(diskGroupSpaceQuery);
                        if (result != null)
                        {
                            if (result.length > 0 && result[0] != null)
                            {
                                String diskGroupDetails = result[0];
                                //parse the result to get the value
                                String[] splitStr = diskGroupDetails.trim().split("\\s+");
                                // A row that does not split into exactly two fields leaves both
                                // Size objects as created by new Size(), and the comparison below
                                // still runs with those values.
                                if (splitStr != null && splitStr.length == 2)
                                {
                                    String freeMB = splitStr[0];
                                    String requiredMirrorFreeMB = splitStr[1];
                                    freeSizeObj.setSizeValueString(freeMB.trim(), SizeUnitType.MB);
                                    requiredMirrorfreeSizeObj.setSizeValueString(requiredMirrorFreeMB.trim(),
                                                                                 SizeUnitType.MB);
                                }
                                // Usable space is free space minus what the disk group reserves
                                // for mirroring: FREE_MB 10000 with REQUIRED_MIRROR_FREE_MB 4000
                                // leaves 6000, so a need of 8000 MB raises the error with 6000 and
                                // 8000.
                                long availableFreeSpaceInMB =
                                    freeSizeObj.getValueInMB() - requiredMirrorfreeSizeObj.getValueInMB();
                                if (availableFreeSpaceInMB < standbyRedoLogSizeReqd.getValueInMB())
                                {
                                    messages.add(new ValidationStatusMessage(DBCAErrorCode.INSUFFICIENT_SPACE_FOR_REDOLOGS_ON_PRIMARY_ERR,
                                                                             new Object[]{
                                                                                          diskGroupName,
                                                                                          primaryDBSettings.getDBName(),
                                                                                          availableFreeSpaceInMB,
                                                                                          standbyRedoLogSizeReqd.getValueInMB()
                                        }));
                                    
                                }
                            }
                        }
                    }
                }
            }
            catch (AssistantException e)
            {
                // Query or size failures become a warning carrying the database name and the
                // exception, so they never block the standby setup on their own.
                logger.log(Level.WARNING, "Exception occurred while validating free space for redologs on primary", e);
                messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_VERIFY_SPACE_FOR_REDOLOGS_ON_PRIMARY_WARNING,
                                                         new Object[]{primaryDBSettings.getDBName(), e
                    }));
                
                
            }
        }
        return (messages);
    }
    
    /** This method checks whether the required timezone files exist in Oracle Home or not.
     *  If required timezone files don't exist for version used by primary, an error is thrown to user.
     */
    private StatusMessages<ValidationStatusMessage> validateTimezoneFiles(DBConfigSettings dbConfigSettings)
    {
        logger.log(Level.INFO,"Method begin: validateTimezoneFiles");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        String connString = primaryDBSettings.getSourceDB();
        String sysUserName = primaryDBSettings.getSysDBAUserName();
        String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);
        String oracleHome = DBCAHome.getInstance().getHome();
        // Connects to the primary with its source connect string and SYS credentials, the same way
        // as the redo log space check.
        DBInfo primaryDBInfo = DBInfoFactory.getDBInfo(oracleHome, connString, sysUserName, sysUserPassword);
        // Stays 0 when the version query throws, so the else branch below adds a second message
        // for the same failure, this time without the exception.
        int primaryDBTimezoneVersion = 0;
        try
        {
            primaryDBTimezoneVersion = primaryDBInfo.getTimeZoneVersion();
        }
        catch (AssistantException e)
        {
            logger.log(Level.SEVERE, "Unable to get timezone version from primary database", e);
            messages.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_TO_GET_TIMEZONE_VERSION_ERR, new Object[]{primaryDBSettings.getDBUniqueName(), e}));
        }
        // Any non-positive version, whether from a failure or reported as such, leads to the error
        // in the else branch.
        if (primaryDBTimezoneVersion > 0)        
        {
        logger.log(Level.INFO, "Timezone version detected in primary database: " + primaryDBTimezoneVersion);
        // Data files are looked up under <home>/oracore/zoneinfo, with "/" inside the format and
        // File.separator before each file name.
        String timezoneFilesLocation =
            String.format("%s/oracore/zoneinfo", oracleHome);
        String timezlrgFileNameWithVersion =
            String.format(timezlrgFileName, primaryDBTimezoneVersion);
        String timezoneFileNameWithVersion =
            String.format(timezoneFileName, primaryDBTimezoneVersion);
        // With version 32 these are timezlrg_32.dat and timezone_32.dat; each missing file adds
        // its own error with path, home and version, so up to two errors result.
        File timezlrgFile = new File(timezoneFilesLocation + File.separator + timezlrgFileNameWithVersion);
        File timezoneFile = new File(timezoneFilesLocation + File.separator + timezoneFileNameWithVersion);
        logger.log(Level.INFO, "Checking existence of file: '" + timezlrgFile + "'");
        if (!timezlrgFile.exists()) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.REQUIRED_TIMEZONE_FILE_NOT_FOUND_ERR, new Object[]{ timezlrgFile, oracleHome, primaryDBTimezoneVersion}));
        }
        logger.log(Level.INFO, "Checking existence of file: '" + timezoneFile + "'");
        if (!timezoneFile.exists()) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.REQUIRED_TIMEZONE_FILE_NOT_FOUND_ERR, new Object[]{ timezoneFile, oracleHome, primaryDBTimezoneVersion}));
        }
        }
        else
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_TO_GET_TIMEZONE_VERSION_ERR, new Object[]{primaryDBSettings.getDBUniqueName()}));
        }
        return (messages);
    }

    

    /***
* This method calculates the free space required for creating standby redo logs if any
*  on primary.
* @param standbyRedoLogGroupSettings
* @param dbInfo
* @return the free space required, in MB
* @throws AssistantException
*/
    private Size getFreeSpaceRequiredForStandbyRedoLogsOnPrimary(List < RedologGroupSettings > standbyRedoLogGroupSettings,
                                                                 DBInfo dbInfo) throws AssistantException
    {
        // Worked case: new standby groups needing 800 MB with existing standby logs occupying 500
        // MB give 300 MB; existing logs of 1000 MB give zero.
        long freeSpaceReqForStandbyRedoLogsInMB = 0;
        Size freeSpaceReqForStandbyRedoLogs =
            DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForRedoLogs(standbyRedoLogGroupSettings);
        // A null from the helper is returned unchanged, skipping the subtraction.
        if (freeSpaceReqForStandbyRedoLogs != null)
        {
            freeSpaceReqForStandbyRedoLogsInMB = freeSpaceReqForStandbyRedoLogs.getValueInMB();
            // Reads the groups the code treats as existing standby redo logs straight from the
            // live primary through dbInfo.
            List < RedologGroupSettings > existingStandbyRedoLogGroupSettings =
          DBStorageLocationHelper.getExistingRedologGroup(dbInfo, true);
            if (existingStandbyRedoLogGroupSettings != null && (!existingStandbyRedoLogGroupSettings.isEmpty())) {
                Size spaceOccupiedByExistingStandbyRedoLogs = DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForRedoLogs(existingStandbyRedoLogGroupSettings);
                if (spaceOccupiedByExistingStandbyRedoLogs != null) {
                    // When existing logs already cover the need, zero is returned at once, which
                    // the caller reads as nothing to create.
                    if (freeSpaceReqForStandbyRedoLogsInMB <= spaceOccupiedByExistingStandbyRedoLogs.getValueInMB()) {
                        return new Size(0, SizeUnitType.MB);
                    } else {
                        freeSpaceReqForStandbyRedoLogsInMB -= spaceOccupiedByExistingStandbyRedoLogs.getValueInMB();
                    }
                }
            }
            // Rebuilt in MB so the caller compares like units with the disk group figures.
            freeSpaceReqForStandbyRedoLogs = new Size(freeSpaceReqForStandbyRedoLogsInMB, SizeUnitType.MB);
        }
        return freeSpaceReqForStandbyRedoLogs;
    }
    
    private StatusMessages<ValidationStatusMessage> validateNonActiveDatabaseDuplication(DBConfigSettings dbConfigSettings)
    {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        
        // Requesting active database duplication is rejected with an error; with the flag off the
        // list is empty.
        if(dbConfigSettings.getDuplicateDBSettings().isUseActiveDatabaseDuplication())
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.ACTIVE_DATABASE_DUPLICATION_NOT_SUPPORTED_ERR));
        }
        return (messages);
    }
  
    /**
     * Returns the live field rather than a copy, so a later validate call clears and refills what
     * a caller already holds.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
		return validationStatusMessages;
	}
	
}
