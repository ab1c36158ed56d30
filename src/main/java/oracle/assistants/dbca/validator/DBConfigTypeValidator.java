/*
 * Validates the database type the user chose (single instance, SEHA, RAC or RAC One Node),
 * together with the deployment type and the clusterware state that choice depends on. validate
 * fills the message field from validateDBConfigType and then runs template-selection validation.
 * validateDBConfigType sends each type to its own checks: SEHA to the three static SEHA and
 * RAC-enabled checks, RAC to a license check and then validateForRAC, and plain single instance to
 * an optional SIHA check. It then adds HA warnings and, on Windows, a stored service-password
 * check. The static checks each build and return a new message list, so other validators can call
 * them on their own.
 */
package oracle.assistants.dbca.validator;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.action.DBConfigTypeAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAUtils;

/*
    Validator class for database configuration options:
                                - DB Type (SI / RAC / RAC One Node)
                                - Deployment Type (Admin Managed / Policy Managed)
*/

public class DBConfigTypeValidator implements CompositeValidator
{
    private static Logger logger = Logger.getLogger(DBConfigTypeValidator.class.getName());

    /**
     * Refilled on each validate call and returned as-is by getValidationStatusMessages.
     */
    private StatusMessages<ValidationStatusMessage> messages = 
        new StatusMessages<ValidationStatusMessage>();

    /**
     * The config-type findings are added first, so template-selection problems always come after
     * them in the list.
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException
    {
        /* clear any previous messages */
        messages.clear();


        // Validate the DB Config Type
        messages.addAll(validateDBConfigType(flowContext));

        /* Template selection validation */
        try
        {
            // A new template validator is built on each call. Only a ValidationException thrown by
            // it is recorded here; the messages it collects in its own list are not read.
            DBTemplateSelectionValidator validator = new DBTemplateSelectionValidator();
            validator.validate(flowContext);
        }
        catch (ValidationException e) 
        {
            messages.add(new ValidationStatusMessage(e));
        }


    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
    {
        return messages;
    }
    
    /**
     * Validates DBConfig type before performing the operation.
     * 
     * @param flowContext
     * @return the validation messages
     */

    public StatusMessages<ValidationStatusMessage> validateDBConfigType(FlowContext flowContext)
    {
        // This local list shadows the field of the same name. validate copies it into the field,
        // and other callers can use the returned list alone.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        DBConfigType dbConfigType = dbSettings.getDbConfigType();

        DBDeploymentType dbDeploymentType = dbSettings.getDbDeploymentType();

        // Both RAC and RAC One Node count as RAC for the license, clusterware and Windows password
        // checks below.
        boolean isRAC = (dbConfigType == DBConfigType.RAC ||
                         dbConfigType == DBConfigType.RACONENODE);

        // SEHA means a single-instance type whose sub-type is SEHA. It is tested before isRAC, and
        // the two can never both be true.
        boolean isSEHA = (DBConfigType.SI == dbSettings.getDbConfigType() && 
                       SIDBConfigType.SEHA == dbSettings.getSIDBConfigType());
        // A management database is exempt from the SIHA node check further down.
        boolean isMgmtDB = dbConfigSettings.getConfigPreferenceSettings().isMgmtDB();

        String label;

        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);

        // With no type chosen, only the not-selected error is added and all type and HA checks are
        // skipped. The Windows block after this if/else still runs.
        if (dbConfigType == null)
        {
            label = 
                resource.getString("DBConfigTypePane.lblDBConfigType.text", "Database Type*");

            messages.add(new ValidationStatusMessage(
                             DBCAErrorCode.OPTION_NOT_SELECTED_ERR, label));
        }
        else 
        {
            // An auxiliary instance during database creation is accepted only with a RAC or RAC
            // One Node type. Other operations skip this rule.
            if (DBOperationType.CREATE_DB == dbConfigToolSettings.getDBOperationType()
                && dbConfigSettings.isCreateAsAuxiliaryInstance())
            {
                dbSettings = dbConfigSettings.getDbSettings();

                if (!isRAC)
                {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_RAC_ENVIRONMENT_ERR));
                }
            }

            // Fetched once here and reused after the type branches for the HA checks, which apply
            // to every non-null type.
            CRSInfo crsInfo = CRSInfo.getInstance();
        
            if (isSEHA)
            {
                // check if the home type supports SEHA
                messages.addAll(validateForSEHAVersion(dbSettings.getOracleHome()));
                // The version, SEHA-support and RAC-enabled checks are independent, so one SEHA
                // selection can collect messages from all three.
                messages.addAll(validateForSEHASupport(dbSettings.getOracleHome()));
                messages.addAll(validateIsRacEnabled(dbSettings.getOracleHome()));
            }
            else if (isRAC)
            {
                // RAC needs an Enterprise Edition license
                DBCAHome oracleHome = DBCAHome.getInstance();

                // A home without an Enterprise Edition license gets only the license error and
                // none of the RAC checks. A null DBCAHome skips the license test and goes straight
                // to the RAC checks.
                if(oracleHome != null && ! oracleHome.hasEELicense())
                {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.RAC_NOT_SUPPORTED_IN_SE_ERR));            
                }
                else 
                {
                    messages.addAll(validateForRAC(dbConfigType, dbDeploymentType));
                    messages.addAll(validateIsRacEnabled(dbSettings.getOracleHome()));
                }
            }
            else
            {
                // check SIHA configuration if HA registration required
                if (DBConfigTypeAction.isHARegistrationRequired(dbConfigSettings) && !isMgmtDB) 
                {
                    // Reached only for non-SEHA, non-RAC types, only when HA registration is
                    // needed, and never for a management database.
                    messages.addAll(NodeSelectionHelper.getInstance().validateForSIHAConfiguration(dbSettings));
                }
            }
        
            // HA sanity checks: HA must be running and its version compatible
            boolean isHAConfigured = crsInfo.isHAConfigured();

            // These add warnings rather than errors. The version is checked only when HA is
            // running, so at most one of the two warnings appears.
            if (isHAConfigured)
            {
                boolean isHARunning = crsInfo.isHARunning();
                if(!isHARunning)
                {
                    messages.add(new ValidationStatusMessage(
                                     DBCAErrorCode.HA_NOT_RUNNING_WARN));             
                }
                else 
                {
                    boolean isHAVersionOK = crsInfo.checkCRSVersion();
                    if(!isHAVersionOK)
                    {
                        messages.add(new ValidationStatusMessage(
                                         DBCAErrorCode.HA_VERSION_INCOMPATIBLE_WARN));             
                    }
                }
            }
        }
        /* Validate stored Windows service credentials */
        try
        {
            // Runs for every config type, including a null one. Only a policy-managed RAC or RAC
            // One Node database needs the stored service password.
            if (PlatformInfo.getInstance().isWindows())
            {   
                if(!dbConfigSettings.getConfigPreferenceSettings().isSkipWindowsUserPasswordCheck())
                {   
                    String oracleHome = DBCAHome.getInstance().getHome();
                    WindowsSecurityInfo windowsSecurityInfo = WindowsSecurityInfo.getInstance();
                    // Required only for a home that uses a service user password. Otherwise
                    // nothing is checked, even for policy-managed RAC.
                    boolean isWinServicePasswordRequired = windowsSecurityInfo.isServiceUserPasswordRequired(oracleHome);
                
                    /* policy managed RAC database with a service password required */
                    if(dbDeploymentType == DBDeploymentType.POLICY_MANAGED 
                       && isRAC && isWinServicePasswordRequired)
                    {
                        /* check, if Windows Service Password is stored in the system?. */
                        logger.info("Windows service password required");

                        String password = 
                            windowsSecurityInfo.getStoredWindowsSerivcePassword(oracleHome);

                        // A missing stored password adds no message. Only a stored password that
                        // fails its check produces the error.
                        if (password != null)
                        {
                            logger.info("Checking the validity of stored win service credentials");
                            boolean isWinServicePasswordCorrect =
                                windowsSecurityInfo.checkStoredWindowsSerivcePassword(oracleHome);

                            if(!isWinServicePasswordCorrect)
                            {
                                messages
                                    .add(new ValidationStatusMessage(
                                             DBCAErrorCode.ORACLE_HOME_USER_PASSWORD_INCORRECT_ERR));
                            }
                        } 
                    }
                }
            }
        }
        catch (AssistantException e)
        {
            // An AssistantException from any Windows call above becomes a message, so the list
            // built so far is still returned.
            messages.add(new ValidationStatusMessage(e));
        }
        
        return messages;
    }    
    
    /**
     * Validates the RAC environment: RAC enabled home, CRS configuration and version,
     * and the deployment type.
     * 
     * @param dbConfigType
     * @param dbDeploymentType
     * @return the validation messages
     */
    public static StatusMessages<ValidationStatusMessage> 
        validateForRAC(DBConfigType dbConfigType, DBDeploymentType dbDeploymentType)
    {
        // The label names the chosen RAC flavor in the home and CRS errors.
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);

        CRSInfo crsInfo = CRSInfo.getInstance();

        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();

        String label;

        String racSelected    = resource.getString(DBConfigType.RAC, new Object[0]);
        String racOneSelected = resource.getString(DBConfigType.RACONENODE, new Object[0]);

        // Any type other than RAC, including RACONENODE or null, gets the RAC One Node label.
        label = (dbConfigType == DBConfigType.RAC) ? racSelected : racOneSelected;

        // RAC selected but home is not RAC enabled
        boolean isRACEnabled = OracleHomeUtil.getInstance().isRACEnabled(DBCAHome.getInstance().getHome());

        // The RAC-enabled home check and the CRS checks below are independent, so both errors can
        // appear together.
        if (!isRACEnabled)
        {
            msgs.add(new ValidationStatusMessage(
                         DBCAErrorCode.RAC_SELECTED_BUT_HOME_IS_NOT_RAC_ENABLED_ERR, label));
        }
        
        if (!crsInfo.isCRSConfigured())
        {
            msgs.add(new ValidationStatusMessage(
                         DBCAErrorCode.RAC_SELECTED_BUT_CRS_NOT_CONFIGURED_ERR, label));
        }
        else
        {
            // The version is compared only when CRS is configured; an unconfigured CRS gets the
            // configuration error instead.
            boolean isCRSVersionOK = crsInfo.checkCRSVersion();
            if (!isCRSVersionOK)
            {
                String versionFound = crsInfo.getGridInfrastructureVersion();            
                // A null or empty version means the installed clusterware version could not be
                // read, so no version comparison message is possible.
                if (versionFound == null || versionFound.isEmpty())
                {
                    msgs.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DETECT_CRS_VERSION_ERR));
                }
                else
                {
                    // The message carries both sides: the clusterware version found and the
                    // version of the current home.
                    msgs.add(new ValidationStatusMessage(
                                 DBCAErrorCode.CRS_VERSION_NOT_MATCH_ERR, versionFound, DBCAHome.getInstance().getVersionObj()));
                }
            }
        }

        //Validate RAC deployment type
        if (dbDeploymentType == null)
        {
            // The label is switched to the deployment-type caption, so the not-selected error
            // names that field instead of the RAC flavor.
            label = 
                resource.getString("DBConfigTypePane.lblDBDeploymentType.text", "Configuration Type*");

            msgs.add(new ValidationStatusMessage(
                         DBCAErrorCode.OPTION_NOT_SELECTED_ERR, label));
        }
        else if (dbDeploymentType == DBDeploymentType.POLICY_MANAGED) 
        {
            try
            {
                // RAC software must be on all accessible hub nodes

                List<String> allCRSHubAccessibleNodesList = CRSInfo.getInstance().getAccessibleHubNodes();
         
                // Node names of the current home, compared below against the hub nodes clusterware
                // can reach.
                String[] allRACNodes = DBCAHome.getInstance().getNodeNames(false);

                if (allRACNodes != null)
                {
                    List<String> allRACNodesList = Arrays.asList(allRACNodes);
     
                    // An error needs both lists non-empty and not equal as sets of the same size.
                    // For example, hub nodes n1, n2, n3 against home nodes n1, n2 fail on size.
                    // Home nodes n1, n2, n4 against the same hubs fail on containsAll. An empty or
                    // null hub list adds nothing.
                    if (allCRSHubAccessibleNodesList != null && allRACNodes != null
                        && allCRSHubAccessibleNodesList.size() > 0
                        && allRACNodesList.size() > 0
                        && ! ((allRACNodesList.size() == allCRSHubAccessibleNodesList.size()) &&
                              allRACNodesList.containsAll(allCRSHubAccessibleNodesList)))
                    {
                        msgs.add(new ValidationStatusMessage(
                                     DBCAErrorCode.RAC_SOFTWARE_NOT_ON_ALL_GI_NODES_ERR, 
                                     allCRSHubAccessibleNodesList,allRACNodesList));
                    }
                }
            }catch(AssistantException e)
            {
                // A failure to read the node lists is only logged. It adds no message, so the
                // policy-managed node check is silently skipped.
                logger.log(Level.WARNING, "Not able to get the node list", e);
            }
        }
 
        return msgs;
    }
    
    /**
     * This method checks whether the specified Oracle home has SEHA supported
     * and also whether the environment where the command being run has the 
     * required clusterware components
     * 
     * @param oracleHome
     * @return the validation messages
     */
    public static StatusMessages<ValidationStatusMessage> validateForSEHASupport(String oracleHome)
    {
        // Both checks run each time, so an unsupported home and missing or stopped clusterware can
        // each add their own error.
        logger.info("validateForSEHA method begin...");
        logger.info("Validating if Oracle Home supports SEHA : "+oracleHome);

        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();

        HAUtils HA = 
            HAUtils.getInstance();
        
        boolean isSEHASupported = 
            HA.isSEHASupported(oracleHome);
        
        logger.log(Level.INFO, "Is SEHA supported in this Oracle Home: "+isSEHASupported);

        if(!isSEHASupported)
        { 
            logger.log(Level.SEVERE, "Environment does not support SEHA, unable to proceed with SEHA Database creation");
            msgs.add(new ValidationStatusMessage(
                         DBCAErrorCode.SEHA_NOT_SUPPORTED_ERR));
        }
            
        CRSInfo crsInfo = CRSInfo.getInstance();
        //if CRS is technically not configured or not running , we won't support SEHA
        if(crsInfo != null && (!crsInfo.isCRSConfigured(oracleHome) ||
                               !crsInfo.isCRSRunning()))
        {
            logger.log(Level.SEVERE, "Clusterware services are not running, unable to proceed with SEHA Database creation");
            msgs.add(new ValidationStatusMessage(DBCAErrorCode.SEHA_CLUSTERWARE_NOT_INSTALLED_ERR));
        }
            
        return msgs;
    }
    
    /**
     * This method checks whether the version of the specified Oracle home supports SEHA
     * 
     * @param oracleHome
     * @return the validation messages
     */
    public static StatusMessages<ValidationStatusMessage> validateForSEHAVersion(String oracleHome)
    {
        logger.info("validateForSEHAVersion method begin...");

        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();

        Version sehaSupportExpandedVersion = DBCAConstants.SEHA_COMPATIBILITY_VERSION;
        // The short form is the text before the first dot of the constant's string, used only in
        // the log and error text. That string must contain a dot, or substring(0, -1) throws.
        String sehaSupportShortVersion     = 
            sehaSupportExpandedVersion
            .toString()
            .substring(0, sehaSupportExpandedVersion.toString().indexOf("."));
        
        OracleHome sehaOracleHome = new OracleHome(oracleHome);
            
        // A null or empty home version skips the comparison and adds no message.
        String sehaHomeVersion = sehaOracleHome.getVersion();

        //If SEHA home version could not be evaluated, no message is added
        if(sehaHomeVersion != null && !sehaHomeVersion.isEmpty())
        {
            logger.info("Validating if Oracle Home Version " + sehaHomeVersion + " is "+sehaSupportShortVersion +" or higher");
        
            // The parsed home version is compared against the full constant, not the short form.
            Version sehaDBHomeVersion = Version.parseVersion(sehaHomeVersion);

            // A null parse result adds nothing. A compareTo result of -1 marks the home as older
            // than the SEHA minimum.
            if(sehaDBHomeVersion != null &&
               sehaDBHomeVersion.compareTo(sehaSupportExpandedVersion) == -1) 
            {
                msgs.add(new ValidationStatusMessage(
                             DBCAErrorCode.SEHA_VERSION_NOT_SUPPORTED_ERR, sehaSupportShortVersion));
            }
        }
            
        return msgs;
    }
    
    /**
     * This method checks whether the clusterware of a 23 or higher Oracle home is RAC enabled
     * 
     * @param oracleHome
     * @return the validation messages
     */
    public static StatusMessages<ValidationStatusMessage> validateIsRacEnabled(String oracleHome)
    {
        logger.info("validateIsRacEnabled method begin...");

        StatusMessages<ValidationStatusMessage> msgs =new StatusMessages<ValidationStatusMessage>();
        
        // Homes older than 23 never call isRacEnabled, because the && stops first, so they always
        // pass.
        boolean is23OrHigher = new OracleHome(oracleHome).isVersion23OrHigher();
        HAUtils haUtils = HAUtils.getInstance(oracleHome);

        try
        {
            if (is23OrHigher && !haUtils.isRacEnabled())
            {
                logger.severe("This Database Type cannot be created on this Clusterware");
                msgs.add(new ValidationStatusMessage(
                             DBCAErrorCode.DB_TYPE_NOT_SUPPORTED_ON_CLUSTERWARE_ERR));
            }
        } catch (InstallException e){
            logger.severe("Install Exception trying to validate Clusterware "+e.getMessage());
            msgs.add(new ValidationStatusMessage(
                         DBCAErrorCode.DB_TYPE_NOT_SUPPORTED_CAUSE_ON_CLUSTERWARE_ERR, e));
        } catch (NotExistsException e){
            logger.severe("NotExistsException trying to validate Clusterware "+e.getMessage());
            msgs.add(new ValidationStatusMessage(
                         DBCAErrorCode.DB_TYPE_NOT_SUPPORTED_CAUSE_ON_CLUSTERWARE_ERR, e));
        }      
        
        
        return msgs;
    }

}
