/*
 * Validates the identity values entered for a new database: global database name, db_name, SID or
 * instance name, RAC One Node and SEHA service names, and pluggable database names and counts.
 * validate reads DBConfigSettings and DBConfigToolSettings from the flow context, clears the
 * shared errorMessages list and fills it from helper methods. Most helpers build and return their
 * own StatusMessages list. The Grid Infrastructure check in checkExistanceOfGDBName can throw
 * ValidationException, and validateGDBName turns the exception from getDbDomainError into a
 * message. Callers read the outcome through getValidationStatusMessages after validate has run,
 * because each run replaces the previous run's messages.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.common.util.DBIdentificationHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.backend.util.DBConfigHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.cluster.install.InstallException;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Validator for database identification details (SID, GDB Name, DB Domain).
 */
public class DBIdentificationValidator implements CompositeValidator {
    /**
     * Resource keys for the labels placed in messages; each lookup passes an English fallback, so
     * a key missing from the bundle still yields a readable label.
     */
    private static final String SERVICE_DOMAIN = "SERVICE_DOMAIN";
    private static final String SERVICE_NAME = "SERVICE_NAME";
    private static final String SID_NAME = "SID_NAME";
    private static final String SID_PREFIX = "SID_PREFIX";
    private static final String GDB_DOMAIN = "GDB_DOMAIN";
    private static final String GDB_NAME = "GDB_NAME";
    private static final String DB_NAME = "DB_NAME";
    private static final String DB_UNIQUE_NAME = "DB_UNIQUE_NAME";

    /**
     * Shared by all instances; used for progress and diagnostic output only, never for validation
     * results.
     */
    private static Logger logger = Logger.
            getLogger(DBIdentificationValidator.class.getName());

    /**
     * Results of the most recent validate call. One instance holds one run's messages at a time,
     * since validate clears this list before refilling it.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<>();


    /**
     * Default application resource used for most labels; the PDB and service name methods load
     * DBCAConstants.STRING_RESOURCE instead.
     */
    private Resource resource = Application.getInstance().getDefaultResource();

    /**
     * Singleton helper cached once per validator and used to derive local RAC SIDs and the maximum
     * SID length per configuration type.
     */
    private DBIdentificationHelper dbIdentificationHelper = DBIdentificationHelper.getInstance();


    /**
     * Runs every identity check in a fixed order and gathers their messages in errorMessages. Name
     * and SID checks run first unless preferences skip them, followed by service name checks,
     * template compatibility checks and PDB checks. Nothing is returned; callers read the outcome
     * from getValidationStatusMessages.
     */
    @Override
    public void validate(FlowContext flowContext) throws ValidationException {

        // Clearing first keeps messages from an earlier run out of this run's result, because the
        // same list object is handed out by getValidationStatusMessages.
        errorMessages.clear();

        DBConfigToolSettings dbConfigToolSettings = flowContext.
                getBean(DBConfigToolSettings.class);

        DBConfigSettings dbConfigSettings = flowContext.
                getBean(DBConfigSettings.class);

        // Both beans must already be registered in the flow context; every later check reads from
        // these settings objects.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        //get template configuration settings 
        TemplateConfigSettings  templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
        
        // The skip preference only bypasses the GDB name and SID checks; the service name,
        // template and PDB checks below still run.
        if (!(dbConfigSettings.getConfigPreferenceSettings().isSkipDBNameValidation())) {
                  
            this.errorMessages.addAll(validateDBIdentificationDetails(dbConfigSettings,dbConfigToolSettings));
        }

        String serviceName = "";

        // A service name is required and checked only for RAC One Node and for single-instance
        // SEHA databases. Other configuration types leave serviceName empty and skip these checks.
        // The GDB name is passed so the service name cannot equal the database name.
        if (DBConfigType.RACONENODE == dbSettings.getDbConfigType()) {

            serviceName = dbSettings.getRacDBSettings().getRacOneNodeServiceName();
            this.errorMessages.addAll(validateRACOneServiceName(serviceName, dbSettings.getGdbName()));
        } else if ((DBConfigType.SI == dbSettings.getDbConfigType()) && (SIDBConfigType.SEHA == dbSettings.getSIDBConfigType())) {
            serviceName = dbSettings.getSehaServiceName();
            this.errorMessages.addAll(validateSEHAServiceName(serviceName, dbSettings.getGdbName()));

        }

        //get template information        
        boolean isCDBTemplate = false;
        boolean isCloneTemplate = false;
        String templateName = null;
        File selectedTmpltFile = null;
        TemplateSettings selectedTemplateSettings = null;
        
        // With no selected template, the flags stay false and the name stays null, so every
        // template-dependent check below is skipped.
        if (null != templateConfigSettings && null != templateConfigSettings.getSelectedTemplateSettings()) {
        
        	selectedTemplateSettings = templateConfigSettings.getSelectedTemplateSettings();	
        	isCDBTemplate = selectedTemplateSettings.isCDBTemplate();
        	isCloneTemplate = selectedTemplateSettings.isClone();		
        	templateName = selectedTemplateSettings.getName();
        	
        }        
                        
        // Computed once from the preferences and reused in both PDB branches below to tell a CDB
        // template with PDBs from one without.
        boolean isNoPdbCDBTemplate = PDBCreationHelper.getInstance().isNoPdbCDBTemplate(dbConfigSettings.getConfigPreferenceSettings());
                
        
        // Cloning a template that holds a CDB cannot produce a non-CDB, so this combination is
        // rejected and the template name goes into the message.
        if ((dbConfigSettings.isCreateCDB() == BooleanType.FALSE) && (isCloneTemplate) && (isCDBTemplate)) {
				
        	this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NON_CDB_CREATION_USING_CDB_CLONE_TEMPLATE_ERR, new Object[]{templateName}));
        		
		}      	
        
        
        // Boolean.valueOf yields true only when the property text is "true" in any case; an absent
        // property counts as false, so non-CDB creation stays allowed unless the property is
        // explicitly enabled.
        if (Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.dbca.desupportNonCDB"))) {
            if (dbConfigSettings.isCreateCDB() == BooleanType.FALSE) {
            	this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NON_CDB_CREATION_NOT_SUPPORTED_ERR));
            }
        }
        
        
        String sidName = dbSettings.getSid();              
        String templateFileName = null;
        
                
        if (selectedTemplateSettings != null) {
        	
        	// Only the last path element of the template path is kept, so the comparison with the
        	// exclusion list below works on bare file names.
        	selectedTmpltFile = new File(selectedTemplateSettings.getPath());
        	
        	if (null != selectedTmpltFile){
                templateFileName = selectedTmpltFile.getName();
        	}
        	
        }
        
         
        // Two mirror rules tie the management database to its own templates. A SID of "-MGMTDB"
        // must use a template from the list, and any other SID must not use one. Both rules are
        // skipped when no template file name or SID is known, or when the preference disables the
        // check.
        List<String> mgmtdbTemplateList = TemplateUtil.EXCLUDE_MGMTDB_TEMPLATE_LIST;        
        if(templateFileName != null && sidName != null && sidName.equals("-MGMTDB") && !(dbConfigSettings.getConfigPreferenceSettings().isSkipMgmtTemplateValidationCheck()) && !(mgmtdbTemplateList.contains(templateFileName))) {
        	this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.MGMTDB_CREATION_NOT_USING_MGMT_TEMPLATES_ERR, new Object[]{templateFileName}));
        }
        
        if(templateFileName != null && sidName != null && !(sidName.equals("-MGMTDB")) && !(dbConfigSettings.getConfigPreferenceSettings().isSkipMgmtTemplateValidationCheck()) && (mgmtdbTemplateList.contains(templateFileName))) {
        	this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DB_CREATION_USING_MGMT_TEMPLATES_ERR, new Object[]{templateFileName}));
        }              
                
            
        // Everything below applies only when a container database is requested.
        if (dbConfigSettings.isCreateCDB() == BooleanType.TRUE) {
        	
    		if (isCloneTemplate) {
    			
    			 // isSourceCDB starts as true, so a clone template with no clone datafile settings
    			 // is assumed to hold a CDB and raises no error.
    			 StorageSettings storageSettings = dbSettings.getStorageSettings();
    			 boolean isSourceCDB = true;	
        		
        		if (null != storageSettings && null != storageSettings.getCloneDatafileSettings()) {
        			
       			 	isSourceCDB = storageSettings.getCloneDatafileSettings().isCdb();         			  
        		}        
        		if (!isSourceCDB) {
        			
        			this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.NON_CDB_USER_PROVIDED_TEMPLATE_FOR_CDB_CREATION_ERR, new Object[]{templateName}));
        		}
			}    	
        	
            // PDB name, count and limit checks run only when PDB creation is requested.
            if (dbConfigSettings.getPDBConfigSettings().isCreatePDB()) {

                String pdbNamePrefix = dbConfigSettings.getPDBConfigSettings().getPdbNamePrefix();
                int noOfPDBs = dbConfigSettings.getPDBConfigSettings().getPdbCount();
                
                // A count of zero skips the name checks, but the limit and RAC One Node checks
                // after this block still run.
                if (noOfPDBs > 0) {
                	
	                // Additional PDB creation on top of a CDB clone template is only allowed when "oracle.assistant.dbca.enableAdditionalPDBCreation" is set
	                if (isCDBTemplate && isCloneTemplate && !(isNoPdbCDBTemplate) && !(Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.enableAdditionalPDBCreation")))) {                	
	                	this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.ADDITIONAL_PDB_CREATION_NOT_SUPPORTED_WARN));
	                } else {
	                	
		                // With more than one PDB the entered name acts as a prefix, and the
		                // numbers 1 to noOfPDBs are appended to it. For example, prefix "pdb" with
		                // 3 PDBs yields pdb1, pdb2 and pdb3.
		                boolean multiplePDBs = (noOfPDBs > 1 ? true : false);
		                this.errorMessages.addAll(validatePDBName(dbConfigSettings, pdbNamePrefix, dbSettings.getDBUniqueName(), multiplePDBs, noOfPDBs, dbSettings.getOracleHome()));
		                
		                // Additional checks to ensure duplicate PDBName do not match with PDBs from imported CDB template	
		                if (isCloneTemplate || (Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.honorPDBDetailsFromTemplate")))) {		                	
		                	// Names generated from the prefix are compared with the PDBs that the
		                	// template brings along, so a new PDB cannot reuse a template PDB's
		                	// name.
		                	this.errorMessages.addAll(validateForDuplicatePDBName(dbConfigSettings.getConfigPreferenceSettings(), pdbNamePrefix, noOfPDBs, dbConfigSettings.getDbSettings().getPdbSettings()));  
		                }  	                
		                
	                }
                }
               
                       
                // Template PDBs are counted only for a CDB template that carries PDBs, and only
                // when additional PDB creation is enabled; otherwise the count stays 0.
                int noOfPDBsFromTemplate = 0;
                
                if (isCDBTemplate && !(isNoPdbCDBTemplate) && (Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.enableAdditionalPDBCreation")))) {
                	noOfPDBsFromTemplate = PDBCreationHelper.getInstance().getNumberOfPDBsFromTemplate(dbConfigSettings.getConfigPreferenceSettings(), dbSettings.getPdbSettings());
                }
                
            	// For a clone template the total includes template PDBs; otherwise only the
            	// requested count matters. For example, a clone template with 2 PDBs plus 3
            	// requested gives 5, while a non-clone template gives 3.
            	int totalPdbsToCreate = noOfPDBs + noOfPDBsFromTemplate;
            	
            	if (!isCloneTemplate) {
            		totalPdbsToCreate = noOfPDBs;
            	}
                
                // The default limit comes from DBConfigHelper. A max_pdbs init parameter that is
                // present, non-empty and included overrides it. A non-numeric value is logged and
                // the default is kept. Example: max_pdbs "4" with a total of 5 produces the limit
                // error reporting 4.
                int max_supported_pdbs = DBConfigHelper.getInstance().getPDBMaxLimitValue();

                InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                InitParamSettings maxPdbInitParam = initParamCollection.getInitParam("max_pdbs");
                if ((maxPdbInitParam != null) && (maxPdbInitParam.getValue() != null)
                       && (!maxPdbInitParam.getValue().isEmpty()) && (maxPdbInitParam.isInclude())) {
                	 try {
                		 max_supported_pdbs = Integer.parseInt(maxPdbInitParam.getValue());
                	 } catch (NumberFormatException e) {
                		 logger.log(Level.WARNING, "Invalid number detected for parameter 'max_pdbs' ", e);
                	 }

                }
                
                logger.log(Level.INFO, "max supported pdbs " + max_supported_pdbs);
                
                if (totalPdbsToCreate > max_supported_pdbs) {
                	errorMessages.add(new ValidationStatusMessage(
                			DBCAErrorCode.MAX_PDB_LIMIT_REACHED_ERR, new Object[]{max_supported_pdbs}));
                }
                
                //Verify that none of the PDB names clashes with the RAC One Node service name
				if (DBConfigType.RACONENODE == dbSettings.getDbConfigType()) {
					this.errorMessages.addAll(validatePDBNameWithRACOneServiceName(flowContext));
				}	                                   

            }
        }
        
    }

    /**
     * Validate DB Identification details
     *
     * @param dbConfigSettings   The DBConfigSettings
     * @param dbConfigToolSettings   The DBConfigToolSettings
     * @throws ValidationException Reported in case the check validation process fails
     */
    public StatusMessages<ValidationStatusMessage> validateDBIdentificationDetails(DBConfigSettings dbConfigSettings,  DBConfigToolSettings dbConfigToolSettings) throws ValidationException {

        DBSettings dbSettings=dbConfigSettings.getDbSettings();
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        String gdbName = dbSettings.getGdbName();
        String sidName = dbSettings.getSid();

        //If DB is policy managed then derive the instance name from the GDB name 
        //for validation.
        if (DBConfigType.SI != dbSettings.getDbConfigType() && DBDeploymentType.POLICY_MANAGED == dbSettings.getDbDeploymentType()) {

            // For a policy-managed cluster database the user does not enter the instance name, so
            // the SID is derived from the GDB name, and that derived value is what gets validated.
            sidName = DBIdentificationHelper.getInstance().getSIDFromGDB(gdbName, dbSettings.getDbConfigType());
        }

        messages.addAll(validateGDBName(gdbName, dbConfigSettings, dbConfigToolSettings));
        // The no-oratab preference is inverted into hasOratabEntry. When no oratab entry is
        // written, validateSID skips its local SID existence and XE checks.
        boolean noOratabPassed = dbConfigSettings.getConfigPreferenceSettings().isNoOratabEntry();
        messages.addAll(validateSIDForDBCreation(sidName, dbConfigToolSettings, !noOratabPassed));

        return messages;
    }


    /**
     * Validate GDB and SID for policy managed database.
     *
     * @param sid      Instance name
     * @param gdbName  The DB Name
     * @param dbSettings The Database Settings
     */
    public StatusMessages<ValidationStatusMessage> validateGDBAndSIDInPolicyDB(String sid, String gdbName,  DBSettings dbSettings) {

        // Returns an empty list when gdbName or sid is null or sid is empty. Otherwise the SID
        // derived from the GDB name must equal the given sid ignoring case. Example: if the
        // derived SID is "SALES", a sid of "sales" passes and "sales2" fails.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (gdbName != null) {
            if (sid != null) {
                if (sid.length() > 0) {
                	String sidFromGDBName = DBIdentificationHelper.getInstance().getSIDFromGDB(gdbName,dbSettings.getDbConfigType());
                    if (!sidFromGDBName.equalsIgnoreCase(sid)) {

                        messages.add(new ValidationStatusMessage(DBCAErrorCode.SID_NOT_SAME_AS_GDB_IN_POLICY_MANAGED_ERR));
                    }
                }
            }
        }
        return messages;
    }

    /**
     * Method to check the existance of SID's
     *
     * @param sid The SID to check
     */

    public StatusMessages<ValidationStatusMessage> checkExistenceOfSID(String sid, DBConfigSettings dbConfigSettings, DBConfigToolSettings dbConfigToolSettings) {

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String gdbName = dbSettings.getGdbName();

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        // The skip preference returns an empty list before any system lookup is made.
        if (dbConfigSettings.getConfigPreferenceSettings().isSkipSIDExistenceCheck()) {
            return messages;
        }

        SystemDBsInfo systemDBsInfo = SystemDBsInfo.getInstance();
        
        // For a policy-managed database a SID equal to an existing database name is an error. This
        // runs separately from the local instance checks below, so one SID can produce messages
        // from both.
        if(oracle.assistants.common.bean.enums.DBDeploymentType.POLICY_MANAGED == dbSettings.getDbDeploymentType() && SystemDBsInfo.getInstance().isSIDSameAsExistingDBName(sid)) {
        	messages.add(new ValidationStatusMessage(DBCAErrorCode.DERIVED_SID_ALREADY_EXISTS, sid));        	
        }

        logger.info("Checking for existence of of SID's");
        String localSID = sid;
        // For cluster databases the value entered is a prefix, so the local instance name is
        // derived through the helper, which is told whether the database is admin-managed.
        if (DBConfigType.SI != dbSettings.getDbConfigType()) {
            localSID = dbIdentificationHelper.getLocalRACSID(sid, gdbName, DBDeploymentType.ADMIN_MANAGED == dbSettings.getDbDeploymentType());
        }
        // The label matches what the user typed: a full SID for single instance, a prefix for
        // cluster databases.
        String sidLabel= resource.getString(SID_NAME, "SID Name");
        if(DBConfigType.SI != dbSettings.getDbConfigType()){
            sidLabel= resource.getString(SID_PREFIX, "SID Prefix");
        }

        //Check if the local Oracle instance with same name already exists.
        if (systemDBsInfo.isLocalSIDExist(localSID, DBCAHome.getInstance().getHome())) {

            // An exact local instance match is an error, and it suppresses the prefix warning in
            // the else branch.
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_ALREADY_EXISTS_ERR, sidLabel, sid));
        } else {
            //Check for any prefix sid exists 
            if (CRSInfo.getInstance().isCRSConfigured() && DBDeploymentType.ADMIN_MANAGED == dbSettings.getDbDeploymentType()) {
                // The prefix comparison runs only on clusters with CRS configured and for
                // admin-managed databases, where instance names are the prefix plus a number.
                if(isDBExistsWithPrefixedSid(localSID, dbConfigToolSettings)){
                    // Trailing digits are stripped for the message, for example "orcl12" becomes
                    // "orcl", which is the part the warning reports as shared with an existing
                    // database.
                    String sidToCompare = sid.replaceAll("\\d*$", "");
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_PREFIX_EXISTING_DB_WARN, sidLabel, sid, sidToCompare));
                }
            }
        }

        return messages;
    }

      /**
     * Method to verify the existence of GDB name
     *
     * @param gdbName        The GDB Name
     * @param dbConfigSettings The Database Settings
     * @throws ValidationException Reported in case the Grid Infrastructure configuration check fails.
     */
    public StatusMessages<ValidationStatusMessage> checkExistanceOfGDBName(String gdbName, DBConfigSettings dbConfigSettings, DBConfigToolSettings dbConfigToolSettings) throws ValidationException {
        
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBConfigType configType = dbSettings.getDbConfigType();
        HAUtils haUtils = HAUtils.getInstance(dbSettings.getOracleHome());
        // The database unique name is the text before the first dot. For example, "sales.corp.net"
        // gives "sales", and a name without a dot is used whole.
        String dbUniqueName = gdbName;

        if(gdbName.contains(".")){

            int index = dbUniqueName.indexOf('.');
            dbUniqueName=dbUniqueName.substring(0, index);
        }

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        String gdbNameLabel = resource.getString(GDB_NAME, "GDB Name");
        try {
            // The registry lookups are meaningful only when cluster or standalone HA services are
            // configured; otherwise this block adds nothing.
            if (haUtils.isCRSConfigured() || haUtils.isHASConfigured()) {
                //Check if the Oracle database with same name already exists
                SystemDBsInfo systemDBsInfo = SystemDBsInfo.getInstance();
                if (systemDBsInfo.isDBExist(dbUniqueName)) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_ALREADY_EXISTS_ERR, gdbNameLabel, dbUniqueName));
                }
                // Cluster databases also get a check of the cluster resource registered under the
                // full GDB name, not only the short name.
                if ((DBConfigType.RAC == configType) || (DBConfigType.RACONENODE == configType)) {
                    logger.log(Level.INFO, "RAC or RACONE:" + dbUniqueName);
                    messages.addAll(validateRACDBExistence(dbUniqueName, gdbName, gdbNameLabel));
                }
            }
        } catch (InstallException e) {
            logger.log(Level.SEVERE, "Unable to check whether Grid Infrastructure is configured.", e);
            // Failing to learn whether Grid Infrastructure is configured is fatal to validation,
            // so the cause is wrapped in a ValidationException instead of being turned into a
            // message.
            throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_CHECK_GI_CONFIGURED_ERR);
        }

        try{

            //Check if a configured database already uses the name from the given GDBName.
            List<DBSelectionHelper.ConfiguredDBSettings> configuredDBSettingsList = DBSelectionHelper.getInstance().getDatabasesForDBOperation(dbConfigToolSettings.getDBOperationType());
            // Each configured database whose name equals the short name ignoring case adds its own
            // warning, so several matches give several warnings.
            if(gdbName != null && configuredDBSettingsList != null && configuredDBSettingsList.size() > 0){
                for (DBSelectionHelper.ConfiguredDBSettings db : configuredDBSettingsList){

                    if(db != null ){
                            String existingGDBName = db.getDbName();

                            if(dbUniqueName.equalsIgnoreCase(existingGDBName)){

                                messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_GDB_NAME_EXIST_WARN, gdbNameLabel, dbUniqueName));
                            }
                    }
                }
            }
        }catch(Exception e){
            // Any failure in this lookup is swallowed after logging, and the messages gathered
            // before it are still returned.
            logger.log(Level.WARNING, "Exception while checking gdbName from all the existing databases entries for gdbName match");
        }
        return messages;
    }

    /**
     * Method to validate the SID.
     *
     * @param sidName        The SID Name
     * @param dbConfigSettings The Database Settings
     */
    public StatusMessages<ValidationStatusMessage> validateSIDName(String sidName, DBConfigSettings dbConfigSettings, DBConfigToolSettings dbConfigToolSettings) {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        String label = resource.getString("INSTANCE_NAME", "Instance Name");
        int maxLength = 16;

        messages.addAll(validateSIDCharacters(sidName, maxLength, label));
        messages.addAll(checkExistenceOfSID(sidName, dbConfigSettings, dbConfigToolSettings));
        return messages;
    }

    /**
     * Method to validate the PDBName
     *
     * @param dbConfigSettings The Database Settings
     * @param pdbname        Pluggable Database name for a CDB
     * @param dbUniqueName   grid Database name
     */

    public StatusMessages<ValidationStatusMessage> validatePDBName(DBConfigSettings dbConfigSettings, String pdbname, String dbUniqueName, boolean isPDBPrefix, String oracleHome) {
        // Single-name variant: a count of 1 is passed. With isPDBPrefix set, the prefix length
        // limit is then reduced by one digit.
        return validatePDBName(dbConfigSettings, pdbname, dbUniqueName, isPDBPrefix, 1, oracleHome);
    }
    
    /**
     * Checks a PDB name or prefix for emptiness, length, reserved words and allowed characters. It
     * then compares the name with the CDB unique name and, for single-instance databases, with the
     * SID. A null or blank name yields one empty-value error, and the format checks are skipped.
     */
    public StatusMessages<ValidationStatusMessage> validatePDBName(DBConfigSettings dbConfigSettings, String pdbname, String dbUniqueName, boolean isPDBPrefix, int noOfPDBs, String oracleHome) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // The label comes from the string resource with its mnemonic marker stripped, so the
        // message shows plain text.
        Resource lblResource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
        if ((pdbname == null) || (pdbname.trim().length() == 0)) {
            String label = oracle.ewt.util.StringUtils.stripMnemonic(lblResource.getString("PDB_PREFIX", "Pluggable Database Name*"));
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, label));
        } else {
            Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
            String pdbNameLabel = resource.getString("PDB_PREFIX", "Pluggable Database Name*");
            logger.log(Level.INFO, "noOfPDBs: oracleHome :" + noOfPDBs + ":" + oracleHome);
            OracleHome oracleHomeObj = new OracleHome(oracleHome);
            // A prefix leaves room for the appended number, so its limit is reduced by the digit
            // count of noOfPDBs. For example, 12 PDBs give 64 - 2 = 62 on newer homes and 30 - 2 =
            // 28 on older ones. A single name uses the full 64 or 30.
            int pdb_name_prefix_max_length_v12_higher = 64
                    - String.valueOf(noOfPDBs).length();
            int pdb_name_prefix_max_length = 30 - String.valueOf(noOfPDBs).length();
            // The Oracle home version picks the limit: 64 characters from 12.2 onward, 30 before.
            if (oracleHomeObj.isVersion122OrHigher()) {
                if (isPDBPrefix) {
                    if (pdbname.trim().length() > pdb_name_prefix_max_length_v12_higher) {
                        messages.add(new ValidationStatusMessage(
                                DBCAErrorCode.PDB_PREFIX_NAME_LENGTH_ERR, pdbname, 64,
                                noOfPDBs, pdbname));
                    }
                } else {
                    if (pdbname.trim().length() > 64) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NAME_LENGTH_ERR, pdbname, 64));
                    }
                }
            } else {
                if (isPDBPrefix) {
                    if (pdbname.trim().length() > pdb_name_prefix_max_length) {
                        messages.add(new ValidationStatusMessage(
                                DBCAErrorCode.PDB_PREFIX_NAME_LENGTH_ERR, pdbname, 30,
                                noOfPDBs, pdbname));
                    }
                } else {
                    if (pdbname.trim().length() > 30) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NAME_LENGTH_ERR, pdbname, 30));
                    }
                }                    
            }

            //Check if the PDBName provided is a reserved word
            String[] reservedWords = DBCAConstants.SQL_RESERVED_WORDS;
            // The reserved-word comparison ignores case, so "select" and "SELECT" are both
            // rejected.
            List<String> reservedWordsList = Arrays.asList(reservedWords);
            if ((pdbname != null) && (StringUtils.containsIgnoreCase(reservedWordsList, pdbname))) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.PROVIDED_VALUE_IS_RESERVE_WORD_ERR, pdbNameLabel));
            }

            // Leading character and body are checked separately: a name starting with a digit gets
            // one message here, and any character other than a letter, digit or underscore adds
            // another. The loop stops at the first bad character, so it adds at most one message.
            char ch = pdbname.charAt(0);
            if (!Character.isLetter(ch)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_NAME_ERR, pdbname));
            }
            for (int i = 0; i < pdbname.length(); i++) {
                char c = pdbname.charAt(i);
                if (!((Character.isLetterOrDigit(c)) || (c == '_'))) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_PDB_NAME_ERR, pdbname));
                    break;
                }
            }
        }

        // A null configuration type is treated as single instance, which enables the SID
        // comparison below.
        boolean isRAC = (dbSettings.getDbConfigType() == null ? false : ((dbSettings.getDbConfigType() == DBConfigType.SI) ? false : true));
        boolean multiplePDBs = (noOfPDBs > 1 ? true : false);
        // Whether the name is a prefix is recomputed from noOfPDBs here, not taken from
        // isPDBPrefix, so only counts above 1 use prefix matching against the CDB identifiers.
        if ((pdbname != null) && validatePDBNameMatchesCDBIdentificator(pdbname, dbSettings.getDBUniqueName (), multiplePDBs, noOfPDBs))
        {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NAME_MATCH_GDB_NAME_ERR, dbSettings.getDBUniqueName ()));
        }
        // The SID comparison applies only to single instance, and a match is a warning rather than
        // an error.
        if (!isRAC) {
        	if ((pdbname != null) && validatePDBNameMatchesCDBIdentificator(pdbname, dbSettings.getSid(), multiplePDBs, noOfPDBs))
        	{
        		messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NAME_MATCH_INSTANCE_NAME_WARN, dbSettings.getSid()));
        	}
        }
        return messages;
    }

    /**
     * Returns true when the PDB name, or one of the names generated from it, equals the CDB
     * identifier ignoring case. Without a prefix it is a plain case-insensitive comparison. With a
     * prefix, the identifier must be longer than the prefix, start with it, and end in a number
     * from 1 to noOfPDBs. Example: prefix "pdb" with 3 PDBs matches "PDB2" but not "pdb5" or
     * "pdb0".
     */
    public boolean validatePDBNameMatchesCDBIdentificator(String pdbName, String cdbIdentificator, boolean isPDBPrefix, int noOfPDBs)
    {
        if (pdbName.equalsIgnoreCase(cdbIdentificator) && (!isPDBPrefix))
        {
            return true;
        }
        else if (isPDBPrefix)
        {
            // For multiple PDB case, check if prefix match
            // If after the prefix, the rest is a number (any number of
            // digit) and that number is between 1 and noOfPDBs,
            // then at least one of the PDB name match CDB unique name
        	String pattern1 = "";        	
        	String pattern2 = "";
        	
            // When the identifier is not longer than the prefix, both patterns stay empty, and the
            // empty digit pattern fails the regex, so the method returns false.
            if (cdbIdentificator.length() > pdbName.length()) {
            	pattern1 = cdbIdentificator.substring(0, pdbName.length());
	            pattern2 = cdbIdentificator.substring(pdbName.length());
            }

            if (pattern1.equalsIgnoreCase(pdbName)
                    && pattern2.matches("[0-9]+")) {
                int pattern2Int = Integer.parseInt(pattern2);
                if (pattern2Int > 0
                        && pattern2Int <= noOfPDBs) {
                    return true;
                }
            }
        }
       return false;
    }

    /**
     * Rejects new PDB names that are already used by PDBs imported from the template. PDBs that
     * did not come from the template are ignored. A null or empty list returns no messages.
     */
    public StatusMessages<ValidationStatusMessage> validateForDuplicatePDBName(ConfigPreferenceSettings configPreferenceSettings, String pdbname, int pdbCount, List<PDBSettings> pdbsList) {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if ((pdbsList != null) && (!pdbsList.isEmpty())) {

            List<String> newPDBNames = new ArrayList<>();

            for (int i = 1; i <= pdbCount; i++) {
                // The names are generated the same way as at creation: prefix plus 1 to pdbCount
                // when there is more than one, else the plain name. For example, "pdb" with 2
                // gives pdb1 and pdb2, so a template PDB named "PDB2" is reported. A count of 0
                // generates no names, so nothing matches.
                newPDBNames.add((pdbCount > 1) ? pdbname + i : pdbname);
            }

            for (PDBSettings pdb : pdbsList) {
            	// Check whether the duplicate PDB came from the imported template or not.
            	if (PDBCreationHelper.getInstance().isPDBFromTemplate(configPreferenceSettings, pdb)) {
            		 if (StringUtils.containsIgnoreCase(newPDBNames, pdb.getPdbName())) {
                         messages.add(new ValidationStatusMessage(DBCAErrorCode.DUPLICATE_PDB_NAME_FOUND_ERR, pdb.getPdbName()));
                     }
                }          
            }
            
        }
        return messages;
    }

    /**
     * Validates the list of PDBs being created against Oracle RAC One Node Service name
     * @return Status messages.
     */
    public StatusMessages<ValidationStatusMessage> validatePDBNameWithRACOneServiceName(FlowContext flowContext) {
        // Chooses which PDB names to compare with the RAC One Node service name. For a CDB
        // template that carries PDBs, the names in the PDB settings list are compared. Otherwise
        // the names generated from the requested prefix and count are compared.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The template selection is read from its own flow context bean here, not through
        // DBConfigSettings as validate does.
        TemplateConfigSettings templateConfigSettings = flowContext.getBean(TemplateConfigSettings.class);
        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();

        boolean isCBDTemplate = false;
        String racOneServiceName = dbSettings.getRacDBSettings().getRacOneNodeServiceName();
        boolean isNoPdbCDBTemplate = PDBCreationHelper.getInstance().isNoPdbCDBTemplate(dbConfigSettings.getConfigPreferenceSettings());

        if (selectedTemplate != null) {
            isCBDTemplate = selectedTemplate.isCDBTemplate();
        }

        if (isCBDTemplate && !isNoPdbCDBTemplate) {
            //Validate the multiple PDB being created from CDB template
            messages.addAll(validateMultiplePDBNameWithRACOneServiceName(
                    dbSettings.getPdbSettings(), racOneServiceName));
        } else {
            int noOfPDBs = dbConfigSettings.getPDBConfigSettings().getPdbCount();
            String pdbNamePrefix = dbConfigSettings.getPDBConfigSettings().getPdbNamePrefix();

            // More than one PDB means generated names. A count of 0 or 1 compares the prefix
            // itself with the service name, ignoring case through lower-casing.
            if (noOfPDBs > 1) {
                messages.addAll(validateMultiplePDBNameWithRACOneServiceName(pdbNamePrefix, noOfPDBs, racOneServiceName));
            } else if (pdbNamePrefix != null && racOneServiceName != null ) {

                if(pdbNamePrefix.toLowerCase().equals(racOneServiceName.toLowerCase())) {
                messages.add(new ValidationStatusMessage(
                        DBCAErrorCode.PDB_NAME_MATCH_RACONE_SERVICE_NAME_ERR));
                }
            }
        }

        return messages;
    }

    /**
     * Compares prefix plus 1 to noOfPDBs with the service name ignoring case and stops at the
     * first match, so at most one message is returned. Example: prefix "svc", 3 PDBs and service
     * "SVC2" report "svc2". A count of 1 or less returns nothing.
     */
    public StatusMessages<ValidationStatusMessage> validateMultiplePDBNameWithRACOneServiceName(String pdbNamePrefix, int noOfPDBs, String racOneServiceName){
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if(noOfPDBs > 1 && pdbNamePrefix != null && racOneServiceName != null){

                   for(int i=1;i<=noOfPDBs;i++){

                       if(((pdbNamePrefix+i)).toLowerCase().equals(racOneServiceName.toLowerCase())) {
                           messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NAME_MATCH_FROM_MULTIPLE_CREATION_RACONE_SERVICE_NAME_ERR, pdbNamePrefix+i));
                           break;
                       }
                   }
        }
        return messages;
    }

    /**
     * Compares each non-empty PDB name in the list with the service name ignoring case. It stops
     * at the first match, so at most one message is returned. An empty or null list or service
     * name returns nothing.
     */
    public StatusMessages<ValidationStatusMessage> validateMultiplePDBNameWithRACOneServiceName(List<PDBSettings> pdbSettingsList, String racOneServiceName){
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if(pdbSettingsList != null && !pdbSettingsList.isEmpty() &&
           racOneServiceName != null && !racOneServiceName.isEmpty())
        {
            for(PDBSettings pdbSettings : pdbSettingsList)
            {
                String pdbName = pdbSettings.getPdbName ();

                if(pdbName != null && !pdbName.isEmpty()) {
                    if (pdbName.toLowerCase().equals(racOneServiceName.toLowerCase())) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NAME_CDB_TMPLT_MATCH_FROM_MULTIPLE_CREATION_RACONE_SERVICE_NAME_ERR,
                                pdbName));
                        break;
                    }
                }
            }
        }
        return messages;
    }

    /**
     * Method to validate the GDB Name
     *
     * @param gdbname        The GDB Name
     * @param dbConfigSettings The Database Settings
     * @throws ValidationException Reported in case the Grid Infrastructure configuration check fails.
     */

    public StatusMessages<ValidationStatusMessage> validateGDBName(String gdbname, DBConfigSettings dbConfigSettings, DBConfigToolSettings dbConfigToolSettings) throws ValidationException {

        logger.info("Validating GDB Name : " + gdbname);

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        String gdbNameLabel = resource.getString(GDB_NAME, "GDB Name");
        String dbNameLabel = resource.getString(DB_NAME, "Database Name");

        InitParamCollection initParamCollection = dbConfigSettings.getDbSettings().getInitParamCollection();
        // Both init parameters must be present in the collection; empty values produce a single
        // error, and no further check on the GDB name runs.
        String dbUniqueName = initParamCollection.getInitParam("db_unique_name").getValue();
        String dbName = initParamCollection.getInitParam("db_name").getValue();

        if ((dbUniqueName == null) || (dbUniqueName.length() == 0) || (dbName == null) || (dbName.length() == 0)) {

            messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NAME_OR_DB_UNIQUE_NAME_NOT_SPECIFIED_ERR));

        } else {

            //Validate the db_name is a valid input.
            if ((dbName != null) && (!dbName.isEmpty())) {

                messages.addAll(validateDBName(dbName));
            }

            // A trailing dot is flagged explicitly because the split below would turn "sales."
            // into "sales" with an empty domain, and an empty domain passes getDbDomainError.
            if (gdbname.endsWith(".")) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DB_NAME_ERR, gdbNameLabel, gdbname, "!.@%^&*#()+=\\|`~[{]};:\'\",<>/?\\-$ "));
            }

            String domain = "";
            // The init-parameter value is overwritten here, so the checks below apply to the short
            // name taken from the GDB name, not to db_unique_name.
            dbUniqueName = gdbname;

            //Split the GDB Name and DBDomain
            if (gdbname.contains(".")) {

                // The split is at the first dot: "sales.corp.net" gives name "sales" and domain
                // "corp.net".
                int index = dbUniqueName.indexOf('.');
                domain = dbUniqueName.substring(index + 1);
                dbUniqueName = dbUniqueName.substring(0, index);

            }

            // A GDB name starting with a dot, such as ".corp", leaves an empty short name; that
            // reports one error and skips the length, character, domain and existence checks.
            if (dbUniqueName.trim().length() == 0) {

                messages.add(new ValidationStatusMessage(DBCAErrorCode.EMPTY_DB_NAME_ERR));
            } else {
                //Check the length
                if ((dbUniqueName.trim().length() > 30)) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NAME_LENGTH_ERR, gdbNameLabel, 30));
                }

                //Check the characters
                if (dbUniqueName != null) {
                    // A non-null result is treated as a match of one of the listed characters in
                    // the short name, which then gets the invalid-name error listing the
                    // disallowed set.
                    String matchChars = GenericValidator.validateBadCharGetString("!.@%^&*#()+=\\|`~[{]};:'\",<>/?\\-$ ", dbUniqueName);
                    if (null != matchChars) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DB_NAME_ERR, gdbNameLabel, dbUniqueName, "!.@%^&*#()+=\\|`~[{]};:'\",<>/?\\-$ "));
                    }

                    if (GenericValidator.containsNonASCIIChar(dbUniqueName)) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.NON_ASCII_CHAR_ERR, gdbNameLabel, dbUniqueName));
                    }

                    // The first character must be a letter, so "1sales" fails even though digits
                    // are allowed later in the name.
                    char ch = dbUniqueName.charAt(0);

                    //Should start with a lower/uppercase alphabet
                    if (!(Character.isLetter(ch))) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DB_NAME_ERR, gdbNameLabel, dbUniqueName, "!.@%^&*#()+=\\|`~[{]};:'\",<>/?\\-$ "));
                    }

                }
                try {
                    // getDbDomainError throws at its first problem; catching it here turns that
                    // one problem into a message so the existence check below still runs.
                    getDbDomainError(domain);
                } catch (ValidationException e) {
                    messages.add(new ValidationStatusMessage(e));

                }

                int dbNameLength = dbUniqueName.length();

                //Check for DB name length.
                if (dbUniqueName.length() > 8) {
                    dbNameLength = 8;
                }

                // The existence lookups get the full GDB name and derive the short name again
                // themselves.
                messages.addAll(checkExistanceOfGDBName(gdbname, dbConfigSettings, dbConfigToolSettings));
            }
        }
        return messages;
    }


    /**
     * Method to validate DB Name
     *
     * @param dbName        The DB Name
     */

    public StatusMessages<ValidationStatusMessage> validateDBName(String dbName) {

        logger.info("Validating DB Name : " + dbName);

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        String dbNameLabel = resource.getString(DB_NAME, "Database Name");

        int maxLength = 8;

        //Validate the SID
        messages.addAll(validateSIDCharacters(dbName, maxLength, dbNameLabel));
        return messages;
    }

    /**
     * Method to validate the GDB Domain
     *
     * @param dbDomain The DB Doman Value
     * @throws ValidationException Reported in case the value of DB Domain is invalid.
     */
    public void getDbDomainError(String dbDomain) throws ValidationException {

        if ((dbDomain != null) && !(dbDomain.trim().isEmpty())) {

            String dbDomainLabel = resource.getString(GDB_DOMAIN,"GDB Domain");

            if (dbDomain.trim().length() > 128) {
            	throw new ValidationException(DBCAErrorCode.DB_NAME_LENGTH_ERR, dbDomainLabel, 128);
            }
            if (dbDomain.trim().indexOf('$') != -1) {
                throw new ValidationException(DBCAErrorCode.INVALID_DB_NAME_ERR, dbDomainLabel, dbDomain, "!@%^&*#()+=\\|`~[{]};:'\",<>/? ");
            }
            if (dbDomain.trim().startsWith(".") || dbDomain.trim().contains("..") || dbDomain.trim().endsWith(".")) {
                throw new ValidationException(DBCAErrorCode.INVALID_DB_NAME_ERR, dbDomainLabel, dbDomain, "!@%^&*#()+=\\|`~[{]};:'\",<>/? ");
            }
            // The bad-character set here omits the dot, which the dot-placement check above
            // already handles, so dotted domains such as "corp.net" pass.
            String matchChars = GenericValidator.validateBadCharGetString("!@%^&*#()+=\\|`~[{]};:'\",<>/? ", dbDomain);
            if (null != matchChars) {
                throw new ValidationException(DBCAErrorCode.INVALID_DB_NAME_ERR, dbDomainLabel, dbDomain, "!@%^&*#()+=\\|`~[{]};:'\",<>/? ");
            }
        }
    }

    /**
     * Runs the format checks, then, only for single instance with an oratab entry, the local
     * existence checks. An exact SID match is an error. Otherwise a SID sharing its digit-stripped
     * prefix with an oratab entry gets a warning. On an XE edition home the SID must be "FREE"
     * ignoring case.
     */
    public StatusMessages<ValidationStatusMessage> validateSID(String sid, int maxLength, boolean isSIDB, String label, boolean hasOratabEntry) {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        messages.addAll(validateSIDCharacters(sid, maxLength, label));
        if (isSIDB && hasOratabEntry) {
            String sidLabel = resource.getString(SID_NAME,"SID Name");
            // Trailing digits are removed only for the warning text: "orcl2" is reported against
            // "orcl".
            String sidToCompare = sid.replaceAll("\\d*$", "");

            if (SystemDBsInfo.getInstance().isSIDExist(DBCAHome.getInstance().getHome(), sid)){
                messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_ALREADY_EXISTS_ERR, sidLabel,sid ));
            } else if (DBIdentificationHelper.getInstance().isOraTabEntryPrefixedLocalSid(sid)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_PREFIX_EXISTING_DB_WARN, sidLabel, sid, sidToCompare));
            }

            //Validate SID name for XE edition
            boolean xeHome = DBCAHome.getInstance().isXEEdition();
            if (xeHome && !sid.equalsIgnoreCase("FREE")) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SID_NAME_XE_ERR));
            }
        }
        return messages;
   }
        /**
         * Returns a single empty-value error for a null or blank value and stops there. Otherwise
         * length, characters, non-ASCII content and first letter are checked independently, so one
         * value can collect several messages.
         */
        public StatusMessages<ValidationStatusMessage> validateSIDCharacters(String sid, int maxLength, String label) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if ((sid == null) || (sid.trim().length() == 0)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, label));
            return messages;
        }

        //Check the length
        int length = sid.trim().length();

        // The length is measured on the trimmed value, while the character loop below walks the
        // untrimmed one. For example, " orcl" passes the length check but fails on the space and
        // on its first character.
        if (length > maxLength) {

            messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NAME_LENGTH_ERR, label, maxLength));
        }

        //Check the characters
        for (int i = 0; i < sid.length(); i++) {
            char c = sid.charAt(i);
            if (!((Character.isLetterOrDigit(c)) || (c == '-') || (c == '_'))) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NAME_CONTAINS_INVALID_CHARS_ERR, label));
                break;
            }
        }

        // Character.isLetterOrDigit accepts non-ASCII letters, so a separate check is needed to
        // reject them.
        if (GenericValidator.containsNonASCIIChar(sid)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.NON_ASCII_CHAR_ERR, label, sid));
        }
        //Should start with alphabet
        char ch = sid.charAt(0);
        if (!Character.isLetter(ch)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NAME_SHOULD_START_WITH_ALPHA_ERR, label));
        }

        return messages;
    }

    /**
     * Validates a SID for a new database: its maximum length depends on the configuration type,
     * and existence checks run both through validateSID and through checkExistenceOfSID. For
     * single instance with an oratab entry, an existing SID can therefore be reported twice.
     */
    public StatusMessages<ValidationStatusMessage> validateSIDForDBCreation(String sid,DBConfigToolSettings dbConfigToolSettings,boolean hasOratabEntry) {

        logger.info("validateSIDForDBCreation method begin...");
        logger.info("Validating SID : " + sid);

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        String label = resource.getString(SID_NAME,"SID Name");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBConfigType dbConfigType = dbSettings.getDbConfigType();
        int maxLength = dbIdentificationHelper.getSidMaxLength(dbConfigType);
        boolean isSIDB = dbConfigType == DBConfigType.SI;

        messages.addAll(validateSID(sid,maxLength,isSIDB,label,hasOratabEntry));
        messages.addAll(checkExistenceOfSID(sid, dbConfigSettings, dbConfigToolSettings));

        return messages;
    }

    /**
     * Adding an instance only checks the format with a 16-character limit; passing false as isSIDB
     * skips every existence and XE check in validateSID.
     */
    public StatusMessages<ValidationStatusMessage> validateSIDForAddInstance(String sid,boolean hasOratabEntry) {
        String label = resource.getString("INSTANCE_NAME","Instance Name");
        int maxLength = 16;
        return validateSID(sid,maxLength,false,label,hasOratabEntry);
    }
    
   
    
    /**
     * Validates the RAC One Node service name. A null or empty value gives only an empty-value
     * error. Otherwise the name must differ from the GDB name, with or without the GDB's domain
     * appended. The part before the first dot must start with a letter and contain only letters,
     * digits and underscores. The part after it must be at most 128 characters with no listed bad
     * character.
     */
    public StatusMessages<ValidationStatusMessage> validateRACOneServiceName(String racOneServiceNameProperty, String gdbName) {
        Resource resourceBundle = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
        String serviceNameLabel = resourceBundle.getString(SERVICE_NAME, "Service Name");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (racOneServiceNameProperty != null && !racOneServiceNameProperty.isEmpty()) {
            String racOneServiceName = racOneServiceNameProperty;
            if (racOneServiceName.equalsIgnoreCase(gdbName)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.RAC_ONE_SERVICE_NAME_GDB_NAME_SAME_ERR, racOneServiceName));
            }

            // Validate Service Name and Domain
            String srvName = "";
            String srvDomain = "";
            int index = racOneServiceName.indexOf(".");
            // A service name without a domain borrows the GDB's domain for comparison: service
            // "sales" with GDB "sales.corp" becomes "sales.corp", which matches and reports the
            // error.
            if (index == -1) {
                srvName = racOneServiceName;
                //Service name without domain: compare it with the GDB name
                //using the GDB's domain
                logger.info("GDB Name=" + gdbName);
                int dbDomainIndex = gdbName.indexOf(".");
                if (dbDomainIndex != -1) {
                    String dbDomain = gdbName.substring(dbDomainIndex + 1);
                    logger.info("GDB Domain=" + dbDomain);
                    String serviceNameWithDomain = racOneServiceName + "." + dbDomain;
                    if (gdbName.equalsIgnoreCase(serviceNameWithDomain)) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.RAC_ONE_SERVICE_NAME_GDB_NAME_SAME_ERR, racOneServiceName));
                    }
                }
            } else {
                // Only the first dot splits name and domain; "svc.a.b" gives name "svc" and domain
                // "a.b". A leading dot leaves an empty name, which the first-letter check below
                // rejects.
                srvName = racOneServiceName.substring(0, index);
                srvDomain = racOneServiceName.substring(index + 1);

            }
            

            for (int i = 0; i < srvName.length(); i++) {
                char ch = srvName.charAt(i);
                if (!((Character.isLetterOrDigit(ch)) || (ch == '_'))) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_RAC_ONE_SERVICE_NAME_ERR, racOneServiceName));
                    break;
                }
            }
            if (srvName.isEmpty() || !(Character.isLetter(srvName.charAt(0)))) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_RAC_ONE_SERVICE_NAME_ERR, racOneServiceName));
            }

            // Without a dot the domain stays empty, so both domain checks pass.
            if (srvDomain.trim().length() > 128) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.RAC_ONE_SERVICE_DOMAIN_LENGTH_ERR, 128));
            }
            String matchChars = GenericValidator.validateBadCharGetString("!@%^&*#()+=\\|`~[{]};:'\",<>/? ", srvDomain);
            if (null != matchChars) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_RAC_ONE_SERVICE_NAME_ERR, resource.getString(SERVICE_DOMAIN,"Service Domain")));
            }
        } else {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, serviceNameLabel));
        }
        return messages;
    }

    /**
     * Follows the same rules as validateRACOneServiceName for the SEHA service name. The only
     * differences are the error codes, which name the SEHA service, and extra log lines.
     */
    public StatusMessages<ValidationStatusMessage> validateSEHAServiceName(String sehaServiceNameValue, String gdbName) {
        logger.info("validateSEHAServiceName method begin...");
        logger.info("Validating sehaServiceNameValue : " + sehaServiceNameValue);
        Resource resourceBundle = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
        String serviceNameLabel = resourceBundle.getString(SERVICE_NAME, "Service Name");
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if ((sehaServiceNameValue != null) && (!sehaServiceNameValue.isEmpty())) {
            String sehaServiceName = sehaServiceNameValue;
            if (sehaServiceName.equalsIgnoreCase(gdbName)) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.SEHA_SERVICE_NAME_GDB_NAME_SAME_ERR, sehaServiceName));
            }

            // Validate Service Name and Domain
            String srvName = "";
            String srvDomain = "";
            int index = sehaServiceName.indexOf(".");
            // A service name without a dot is compared with the GDB name after appending the GDB's
            // domain, exactly as for RAC One Node.
            if (index == -1) {
                srvName = sehaServiceName;
                //Service name without domain: compare it with the GDB name
                //using the GDB's domain
                logger.info("GDB Name=" + gdbName);
                int dbDomainIndex = gdbName.indexOf(".");
                if (dbDomainIndex != -1) {
                    String dbDomain = gdbName.substring(dbDomainIndex + 1);
                    logger.info("GDB Domain=" + dbDomain);
                    String serviceNameWithDomain = sehaServiceName + "." + dbDomain;
                    if (gdbName.equalsIgnoreCase(serviceNameWithDomain)) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.SEHA_SERVICE_NAME_GDB_NAME_SAME_ERR, sehaServiceName));
                    }
                }
            } else {
                srvName = sehaServiceName.substring(0, index);
                srvDomain = sehaServiceName.substring(index + 1);

            }
            

            for (int i = 0; i < srvName.length(); i++) {
                char ch = srvName.charAt(i);
                if (!((Character.isLetterOrDigit(ch)) || (ch == '_'))) {
                    messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SEHA_SERVICE_NAME_ERR, sehaServiceName));
                    break;
                }
            }
            // An empty name part, as from ".corp", is rejected here together with names starting
            // with a digit or underscore.
            if (srvName.isEmpty() || !(Character.isLetter(srvName.charAt(0)))) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SEHA_SERVICE_NAME_ERR, sehaServiceName));
            }

            if (srvDomain.trim().length() > 128) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.SEHA_SERVICE_DOMAIN_LENGTH_ERR, 128));
            }
            String matchChars = GenericValidator.validateBadCharGetString("!@%^&*#()+=\\|`~[{]};:'\",<>/? ", srvDomain);
            if (null != matchChars) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SEHA_SERVICE_NAME_ERR, resource.getString(SERVICE_DOMAIN,"Service Domain")));
            }
        } else {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, serviceNameLabel));
        }
        return messages;
    }

    /**
     * Validate the SID with the existing oracle database names uniqueness.
     *
     */
    public StatusMessages<ValidationStatusMessage> validateSIDUniquenessForPolicyManagedDB(String sid) {

        // Reports a SID that equals an existing database name; the same check also runs inside
        // checkExistenceOfSID for policy-managed databases.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if(SystemDBsInfo.getInstance().isSIDSameAsExistingDBName(sid)) {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.DERIVED_SID_ALREADY_EXISTS, sid));
        }
        return messages;
    }

    /**
     * Returns true when any configured database's local instance name, with trailing digits
     * stripped, equals the given SID stripped the same way, ignoring case. Example: "orcl3" and an
     * existing "ORCL1" both become "orcl". Any exception is logged, and the result found up to
     * that point is returned.
     */
    public boolean isDBExistsWithPrefixedSid(String sid, DBConfigToolSettings dbConfigToolSettings){

        boolean isSIDPrefixed = false;

        try{

            List<DBSelectionHelper.ConfiguredDBSettings> configuredDBSettingsList = DBSelectionHelper.getInstance().getDatabasesForDBOperation(dbConfigToolSettings.getDBOperationType());
            if (sid != null && configuredDBSettingsList != null && configuredDBSettingsList.size() > 0) {
                    //Consider only prefix for SIDs in any hosted oracle home.
                    sid = sid.replaceAll("\\d*$", "");
                    for (DBSelectionHelper.ConfiguredDBSettings db : configuredDBSettingsList) {
                            if (db != null) {
                                String existingSID = db.getLocalInstanceName();
                                existingSID = existingSID.replaceAll("\\d*$", "");
                                if (sid.equalsIgnoreCase(existingSID)) {
                                    isSIDPrefixed = true;
                                }
                            }
                    }
            }
        }catch(Exception e){
            logger.log(Level.WARNING, "Exception while checking sid from all the existing databases entries for prefix match");
        }
        return isSIDPrefixed;
    }

    /**
     * Returns true when any configured database for the current operation has a name equal to
     * gdbName ignoring case. Lookup failures are logged and give false unless a match was already
     * found.
     */
    public boolean isDBExistsWithGDBName(String gdbName, DBConfigToolSettings dbConfigToolSettings){

        boolean isDBExist = false;

        try{

            List<DBSelectionHelper.ConfiguredDBSettings> configuredDBSettingsList = DBSelectionHelper.getInstance().getDatabasesForDBOperation(dbConfigToolSettings.getDBOperationType());
            if (gdbName != null && configuredDBSettingsList != null && configuredDBSettingsList.size() > 0) {
                for (DBSelectionHelper.ConfiguredDBSettings db : configuredDBSettingsList) {
                    if (db != null) {
                        String existingGDBName = db.getDbName();
                        if (gdbName.equalsIgnoreCase(existingGDBName)) {
                            isDBExist = true;
                        }
                    }
                }
            }
        }catch(Exception e){
            logger.log(Level.WARNING, "Exception while checking gdbName from all the existing databases entries for gdbName match");
        }
        return isDBExist;
    }

    /**
     * Checks the cluster registry by the full gdbName and reports it with the given label; the
     * returned list is empty when no such cluster database exists.
     */
    public StatusMessages<ValidationStatusMessage> validateRACDBExistence(String dbUniqueName, String gdbName, String gdbNameLabel) {
        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<>();
        SystemDBsInfo systemDBsInfo = SystemDBsInfo.getInstance();
        logger.info("Checking for existence of of older version of DB resource");
        if (systemDBsInfo.isClusterDBExist(gdbName)) {
            msgs.add(new ValidationStatusMessage(DBCAErrorCode.DB_ALREADY_EXISTS_ERR, gdbNameLabel, gdbName));
        }
        return msgs;

    }

    /**
     * Returns the live list that validate fills, not a copy, so its contents change on the next
     * validate call.
     */
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return this.errorMessages;
    }
}
