/*
 * Turns the settings gathered during the assistant's flow into the shared Summary document that is
 * shown before an operation runs. buildSummary clears the Summary singleton and loads three string
 * resources into fields. It then picks a set of category builders by operation type and, for
 * template, instance and PDB management, by a sub-type. Each builder reads DBConfigSettings or
 * DBConfigToolSettings from the FlowContext, adds a Category to the Summary and fills it with
 * Variables. A Variable links back to a flow state only when isTraversableStateId reports that
 * state as reachable. The delete-database, clone-template and delete-PDB paths also query the
 * running database through DBInfo.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.CustomScriptCollection;
import oracle.assistants.common.bean.CustomScriptSettings;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.OracleOMLConfigSettings;
import oracle.assistants.common.bean.OracleRConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.OracleOML4PyConfigHelper;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.install.commons.base.interview.common.action.AbstractSummaryAction;
import oracle.install.commons.base.summary.Category;
import oracle.install.commons.base.summary.Summary;
import oracle.install.commons.base.summary.Variable;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowControl;
import oracle.install.commons.flow.Route;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.SilentMessageHandler;

/**
 * State SummaryAction for the Summary pane.
 *
 */
public class SummaryAction extends AbstractSummaryAction {

    /**
     * Shared by every builder in this class. Each builder logs at INFO when it starts, so the log
     * records which categories were built for a run and in what order.
     */
    private static Logger logger = Logger.getLogger(SummaryAction.class
            .getName());
    /**
     * Suffix that closes an OMF datafile placeholder for files with temporary content.
     * buildDatafileName appends it after the upper-cased tablespace name, so tablespace temp gives
     * (OMF_TEMP_TEMPFILE).
     */
    private static final String DATAFILE_TEMP = "_TEMPFILE)";
    /**
     * Suffix that closes the same placeholder for every file that is not temporary. For example,
     * tablespace users becomes (OMF_USERS_DATAFILE).
     */
    private static final String DATAFILE_DATA = "_DATAFILE)";
    /**
     * Opening text of the placeholder shown instead of a real path when files are OMF-managed.
     * Datafile names and redo log member names both use it, so every placeholder starts with
     * (OMF_.
     */
    private static final String OMF_DATAFILE = "(OMF_";
    /**
     * Sits between the group id and the member ordinal in a redo log placeholder. Group 2, member
     * 1 reads (OMF_2_REDOLOG_MEMBER_1) once buildRedologFilePath adds the closing parenthesis.
     */
    private static final String REDO_LOG_MEMBER = "_REDOLOG_MEMBER_";
    /**
     * Appended as plain text to the clone template's jar file path in the datafile backup row, so
     * the shown value ends in [*]. It is only concatenated and is never used as a pattern here.
     */
    private static final String ALL_REGEX_MATCHER = "[*]";
    /**
     * String resource of the assistant. buildSummary assigns it on every call before any builder
     * runs, and nearly every builder reads it, so no builder may be called before buildSummary has
     * set it.
     */
    private Resource resource;
    /**
     * Label resource holding pane texts. Most labels taken from it go through
     * removeMnenomicAndColon before display, so the summary shows them without mnemonic markers or
     * trailing colons. Like resource, it is set in buildSummary.
     */
    private Resource label_resource;
    /**
     * Assistant-wide label resource. buildOIDVar reads it for the unregister label. It is assigned
     * in buildSummary together with the other two resources.
     */
    private Resource asst_label_resource;

    /**
     * Transition for successfully advancing to the next state.
     *
     * @param context context
     *
     * @return success route
     */
    public Route transition(FlowContext context) {
        // No check is made on the summary's content, so leaving this state takes the success route
        // every time.
        return Route.SUCCESS;
    }

    /**
     * Build the Summary document.
     *
     * @param context context for this state
     */
    protected void buildSummary(FlowContext context) {
        // Both beans come from the same FlowContext that every builder queries again. Here they
        // only decide which builders run and whether the template is a clone.
        DBConfigToolSettings configToolSettings =
                context.getBean(DBConfigToolSettings.class);
        DBConfigSettings configSettings =
                context.getBean(DBConfigSettings.class);
        Application application = Application.getInstance();
        // The resources are kept in fields instead of being passed as arguments. That is why they
        // must be loaded at this point, before the first category builder is called.
        this.resource =
                application.getResource(DBCAConstants.STRING_RESOURCE);
        this.label_resource =
                application.getResource(DBCAConstants.LABEL_RESOURCE);

        this.asst_label_resource =
                application.getResource(AssistantConstants.ASSISTANT_LABEL_RESOURCE);

        // Build the summary
        Summary summary = Summary.getInstance();
        // Summary is a shared singleton, so it is cleared before rebuilding. Without this step,
        // categories from an earlier visit to this state would stay next to the new ones, and
        // sections would appear twice.
        summary.clear();
        summary.setTitle(resource.getString("DB_CONF_SUMMARY", "Database Configuration Summary", new Object[0]));
        summary.setDescription(application.getName());
        // The prerequisite-success message is shown only when the checkOnly argument was passed
        // and no user interface is active. Any other run skips this block.
        if (CommandLineArgumentHandler.getInstance().isArgumentPassed("checkOnly") &&
            Application.getInstance().getUIType() == UIType.NONE) {
            // If the host has no message handler, a SilentMessageHandler built with a null
            // argument is used instead, so showMessage always has a handler to call.
            Object messageHandler = Host.getInstance().getMessageHandler();
            if (messageHandler == null) {
                messageHandler = new SilentMessageHandler(null);
            }
            if (messageHandler != null) {
                ((MessageHandler)messageHandler).showMessage(resource.getString("PREREQS_SUCCESSFUL",
                                                                                "Prerequisite checks completed successfully.",
                                                                                new Object[0]),
                                                             null, 0);
            }
        }
        // The status text stays visible while the categories are built and is hidden once the
        // dispatch below has finished.
        Application.showStatus(resource.getString("DB_SUMMARY_CREATION", "Generating Summary", new Object[0]));

        // With no operation type set, no category is built and the summary keeps only its title
        // and description.
        if(configToolSettings.getDBOperationType() != null) {
            if (DBOperationType.CREATE_DB == configToolSettings.getDBOperationType()) {
                // A template that is not a clone counts as structure only. Only then are the
                // components and tablespace categories added. Data files, control files and redo
                // logs are listed for both kinds of template.
                boolean isStructureOnly =
                    !(configSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone());

                // global variables
                buildCreateDBOptionCategory(summary, context);

                //	database components
                if (isStructureOnly) {
                    buildDBComponents(summary, context);
                }

                //init params
                buildInitParamsCategory(summary, context);

                //Character sets
                buildCharacterSetCategory(summary, context);

                if (isStructureOnly) {
                    // tablespaces
                    buildTablespaceCategory(summary, context);
                }

                //datafiles
                buildDataFilesCategory(summary, context,
                                       resource.getString("TEMPLATE_HTML_DATA_FILES_GROUP_HEADING", "Data Files",
                                                          new Object[0]));

                // control files
                buildControlFilesCategory(summary, context,
                                          resource.getString("CONTROL_FILE_HEADER", "Control Files", new Object[0]));

                // redo log files
                buildRedoLogGroups(summary, context);
            } else if (DBOperationType.CONFIGURE_DATABASE == configToolSettings.getDBOperationType()) {
                // Configuring an existing database uses one builder, which also adds a components
                // category of its own.
                buildConfigureDBCategory(summary, context);
            } else if (DBOperationType.DELETE_DATABASE == configToolSettings.getDBOperationType()) {
                // For deletion, the general category comes first. The control file and datafile
                // lists are then read from the running database, under headers that say the files
                // will be deleted.
                buildGeneralDeleteDBCategory(summary, context);
                buildControlFilesCategory(summary, context,
                                          resource.getString("DB_DELETE_CONTROL_FILES", "Control files to be deleted",
                                                             new Object[0]));
                buildDataFilesCategory(summary, context,
                                       resource.getString("DB_DELETE_DATAFILES", "Datafiles to be deleted",
                                                          new Object[0]));
            } else if (DBOperationType.MANAGE_TEMPLATE == configToolSettings.getDBOperationType()) {
                // Template management branches on the management type. Only create and delete
                // produce categories, so any other type adds nothing below the title.
                TemplateConfigSettings templateConfigSettings = configSettings.getTemplateConfigSettings();

                switch (templateConfigSettings.getTemplateMgmtType()) {
                case CREATE_TEMPLATE:
                    buildCreateTemplateMGMTCategory(summary, context);
                    break;
                case DELETE_TEMPLATE:
                    buildDeleteTemplateMGMTCategory(summary, context);
                    break;
                }
            } else if (DBOperationType.MANAGE_INSTANCE == configToolSettings.getDBOperationType()) {
                // Instance management follows the same pattern: only adding and deleting an
                // instance produce categories.
                switch (configSettings.getInstanceMgmtSettings().getInstanceMgmtType()) {
                case ADD_INSTANCE:
                    buildAddInstanceCategory(summary, context);
                    break;
                case DELETE_INSTANCE:
                    buildDeleteInstanceCategory(summary, context);
                    break;
                }
            } else if (DBOperationType.MANAGE_PDB == configToolSettings.getDBOperationType()) {
                // Six PDB management sub-types are handled. Delete is the only one that builds two
                // categories: its settings, followed by the datafiles that will be removed. Other
                // sub-types add nothing.
                switch (configSettings.getPDBConfigSettings().getPdbMgmtType()) {
                case CREATE_PDB:
                    buildCreatePDBCategory(summary, context);
                    break;
                case UNPLUG_PDB:
                    buildUnplugPDBCategory(summary, context);
                    break;
                case DELETE_PDB:
                    buildGeneralDeletePDBCategory(summary, context);
                    buildDeletePDBDatafilesCategory(summary, context);
                    break;
                case CONFIGURE_PDB:
                    buildConfigurePDBCategory(summary, context);
                    break;
                case CREATE_PDB_SNAPSHOT:
                    buildCreatePDBSnapshotCategory(summary, context);
                    break;
                case DELETE_PDB_SNAPSHOT:
                    buildDeletePDBSnapshotCategory(summary, context);
                    break;
                }
            } else if (DBOperationType.MOVE_DATABASE == configToolSettings.getDBOperationType()) {
                // Moving a database lists the database, the listeners to move, and both homes with
                // their versions.
                buildMoveDBCategory(summary, context);
            }
        }
        Application.hideStatus();
    }

    /**
     * Build general category. Contains fields on setup screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildCreateDBOptionCategory(Summary summary,
                                             FlowContext context) {
        // The Global Settings category is added to the summary before any other create-flow
        // category, and all of its rows are appended to it afterwards.
        logger.log(Level.INFO, "Starting construction of Global Category");

        DBConfigToolSettings configToolSettings =
            context.getBean(DBConfigToolSettings.class);
        // Advanced mode decides which pane the GDB name row links back to: DBIdentification in
        // advanced mode, DBCreationMode otherwise.
        boolean isAdvanceInstall = configToolSettings.isAdvancedDBCreateMode();

        DBConfigSettings configSettings =
            context.getBean(DBConfigSettings.class);

        Category globalSettingsCategory =
            new Category("Global Settings", resource.getString("DB_GLOBAL_SETTINGS", "Global Settings",
                                                               new Object[0]));
        summary.addCategory(globalSettingsCategory);

        // GDB name and SID over here
        buildGDBVar(globalSettingsCategory, context,
                    isAdvanceInstall ? "DBIdentification" : "DBCreationMode");
        buildConfigTypeVars(globalSettingsCategory, context);

        // The SID row is left out only for policy-managed deployments. Every other deployment
        // type, including a null one, shows it.
        if (configSettings.getDbSettings().getDbDeploymentType() != DBDeploymentType.POLICY_MANAGED) {
            buildSIDVar(globalSettingsCategory, context);

        }
        // CDB related variables
        buildCBDVars(globalSettingsCategory, context);

        // The storage type row appears only when files go to a custom location; the check is made
        // inside buildStorageTypeVars.
        buildStorageTypeVars(globalSettingsCategory, context);

        // Memory related vars
        buildMemoryMGMTVars(globalSettingsCategory, context);

        // template Name
        buildTemplateNameVar(globalSettingsCategory, context,
                             configSettings.getTemplateConfigSettings().getSelectedTemplateSettings().getName(),
                             label_resource.getString("TemplateSelectionPane.tblTemplate.column.template",
                                                      "Template Name", new Object[0]),
                             "DBConfigType");
        
        // Custom scripts are shown only when isCreateDB holds. The row goes into this global
        // category, not a separate one.
        if(configSettings.isCreateDB()) {
        // Note if custom scripts are selected in  interview screen, then variable should be displayed.
            buildCustomScriptsVariable(globalSettingsCategory, context);
        }
    }

    /**
     * Build database components category. Contains fields on database
     * components screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildDBComponents(Summary summary, FlowContext context) {
        logger.log(Level.INFO,
                   "Creating category for database selected components");

        DBConfigSettings configSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = configSettings.getDbSettings();
        Category componentsCategory = null;
        // The title comes from the components pane, cleaned of mnemonic and colon. The category is
        // added even when no option qualifies, so it can appear without rows.
        componentsCategory =
                new Category("Database Components", removeMnenomicAndColon(label_resource.getString("DBOptionsPane.title.text",
                                                                                                     "Database Components",
                                                                                                     new Object[0])));
        summary.addCategory(componentsCategory);

        DBOperationType operationType =
            (context.getBean(DBConfigToolSettings.class)).getDBOperationType();

        // Options are visited in the map's own iteration order, and no sorting is applied, so
        // their order depends on the map implementation returned by the settings.
        Map<DBOptionType, DBOptionSettings> components = configSettings.getDbSettings().getDbOptionMap();
        if (components != null) {
            for (DBOptionType option : components.keySet()) {
                DBOptionSettings optionSettings = components.get(option);
                // When configuring an existing database, an option is listed only if it is
                // selected for enabling and not yet enabled, so options already in the database
                // are skipped. The CDB flag comes from the existing database's settings.
                if (operationType == DBOperationType.CONFIGURE_DATABASE) {
                    if (optionSettings.isEnableOption() &&
                        !optionSettings.isOptionEnabled()) {
                        buildDBOptionsVar(componentsCategory, context,
                                          optionSettings,
                                          dbSettings.isCDB());
                    }

                } else {
                    // In every other flow, each option selected for enabling is listed. The CDB
                    // flag comes from isCreateCDB, passed through its string form to
                    // Boolean.valueOf, which gives true only for text equal to true, ignoring
                    // case.
                    if (optionSettings.isEnableOption()) {
                        buildDBOptionsVar(componentsCategory, context, optionSettings,
                                          Boolean.valueOf(configSettings.isCreateCDB().toString()));
                    }
                }
            }
        }
    }

    /**
     * Build init param category. Contains fields on Memory and
     * sizing and character sets screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildInitParamsCategory(Summary summary, FlowContext context) {

        logger.log(Level.INFO, "Creating initialization parameters category");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // During instance management, only instance-specific parameters of the instances being
        // added are listed. Every other flow lists all included parameters.
        boolean isInstanceMGMTFlow =
            (DBOperationType.MANAGE_INSTANCE ==
             (context.getBean(DBConfigToolSettings.class)).getDBOperationType());

        // init params
        Category initParamsCategory =
            new Category("Initialization Parameters", resource.getString("TEMPLATE_HTML_INITIALIZATION_PARAMS_HEADING",
                                                                         "Initialization Parameters",
                                                                         new Object[0]));
        summary.addCategory(initParamsCategory);

        Map<String, List<InitParamSettings>> initParamCollection =
            dbSettings.getInitParamCollection().getInitParams();
        // Sort initParams names in alphabetical order for this group
        List<String> sortedKeys = new ArrayList<String>(initParamCollection.keySet());
        Collections.sort(sortedKeys);
        for (String initParamKey : sortedKeys) {
            List<InitParamSettings> list = initParamCollection.get(initParamKey);
            for (InitParamSettings init : list) {
                // A parameter is skipped when it is excluded or when its value is null or empty,
                // so blank settings never reach the summary.
                if (init.isInclude() && (init.getValue() != null) &&
                    !init.getValue().isEmpty()) {
                    String initParamValue = null;
                    // Size parameters get their unit appended after a space, so value 512 with
                    // unit M gives 512 M. A null unit leaves the bare value, and non-size
                    // parameters never get a unit.
                    if (init.isSizeParam() && (init.getUnit() != null)) {
                        initParamValue =
                                init.getValue() + " " + init.getUnit();
                    } else {
                        initParamValue = init.getValue();
                    }
                    if (isInstanceMGMTFlow) {
                        // List of instances to be added.
                        List<String> instanceList =
                            dbConfigSettings.getInstanceMgmtSettings().getInstanceList();
                        // A null or empty instance list shows nothing in this flow. Parameters
                        // that are not instance-specific are never shown here, even when included.
                        if (instanceList != null && instanceList.size() > 0) {
                            String description = null;
                            Variable initParamVar = null;
                            for (String instanceName : instanceList) {
                                // A parameter matches only when it is instance-specific and its
                                // instance name equals one of the listed instances. The
                                // description then reads name (instance), for example sga_target
                                // (inst2).
                                if (init.isInstanceSpecific() &&
                                    (init.getInstanceName() != null) &&
                                    init.getInstanceName().equals(instanceName)) {
                                    description =
                                            init.getName() + " (" + init.getInstanceName() + ")";
                                    initParamVar =
                                            new Variable("initParam" + init.getName(),
                                                         description,
                                                         initParamValue,
                                                         isTraversableStateId(context,
                                                                              "DBCreationOptions") ?
                                                         "DBCreationOptions" :
                                                         "");
                                    initParamsCategory.addVariable(initParamVar);
                                }
                            }
                        }
                    } else {
                        // Outside instance management, the instance suffix is added only for
                        // instance-specific parameters whose instance name is not null. All others
                        // use the bare parameter name as the description.
                        String description =
                            init.isInstanceSpecific() &&
                            init.getInstanceName() != null ? init.getName() + " (" + init.getInstanceName() +
                            ")" : init.getName();
                        // Each parameter row links to DBCreationOptions when that state is
                        // traversable, and carries an empty state otherwise.
                        Variable initParamVar =
                            new Variable("initParam" + init.getName(), description,
                                         initParamValue,
                                         isTraversableStateId(context, "DBCreationOptions") ?
                                         "DBCreationOptions" : "");
                        initParamsCategory.addVariable(initParamVar);
                    }
                }
            }
        }
    }

    /**
     * Build character set category. Contains fields on
     * character sets screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildCharacterSetCategory(Summary summary,
                                           FlowContext context) {

        logger.log(Level.INFO, "Creating character set category");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The category is always added. Each of the two character set rows is added only when its
        // value is non-null and non-empty, so the category may end up without rows.
        Category characterSetCagetory =
            new Category("Character Sets", removeMnenomicAndColon(label_resource.getString("CharacterSetPane.title.text",
                                                                                            "Character Sets",
                                                                                            new Object[0])));
        summary.addCategory(characterSetCagetory);

        String charSetString =
            dbSettings.getCharacterSettings().getCharacterSet();
        String nationalCharSetString =
            dbSettings.getCharacterSettings().getNationalCharacterSet();
        if (charSetString != null && !charSetString.isEmpty()) {
            // Both rows link back to ConfigurationParams when it is traversable. The value is read
            // again from the character settings and matches the string checked above.
            Variable dbCharSet =
                new Variable("dbChartSet", removeMnenomicAndColon(label_resource.getString("CharacterSetPane.lblCustomCharacterSet.text",
                                                                                            "Database Character Set",
                                                                                            new Object[0])),
                             dbSettings.getCharacterSettings().getCharacterSet(),
                             isTraversableStateId(context,
                                                  "ConfigurationParams") ?
                             "ConfigurationParams" :
                             "");
            characterSetCagetory.addVariable(dbCharSet);
        }
        if (nationalCharSetString != null && !nationalCharSetString.isEmpty()) {
            Variable nationalCharSet =
                new Variable("nationalChartSet",
                             removeMnenomicAndColon(label_resource.getString("CharacterSetPane.lblNationalCharSet.text",
                                                                             "National Character Set",
                                                                             new Object[0])),
                             dbSettings.getCharacterSettings().getNationalCharacterSet(),
                             isTraversableStateId(context,
                                                  "ConfigurationParams") ?
                             "ConfigurationParams" :
                             "");
            characterSetCagetory.addVariable(nationalCharSet);
        }
    }

    /**
     * Build varibale for custom script.
     *
     * @param category category
     * @param context context
     */
    private void buildCustomScriptsVariable(Category category,
                                            FlowContext context) {

        logger.log(Level.INFO, "Creating Custom Script variable");
        DBConfigToolSettings configToolSettings =
                context.getBean(DBConfigToolSettings.class);
        
        CustomScriptCollection customScriptCollection =
            configToolSettings.getCustomScriptCollection();

        // Scripts are listed only when a collection exists, is marked for execution and has a
        // non-null script list. Otherwise the caller's category gets no custom scripts row.
        if (null != customScriptCollection  &&
            customScriptCollection.isExecute() &&
            customScriptCollection.getCustomScripts() != null) {
            // Each path is followed by a comma, and the last comma is deleted afterwards. For
            // example, /a.sql and /b.sql give /a.sql,/b.sql.
            StringBuffer customScriptPath = new StringBuffer();
            for (CustomScriptSettings scriptSettings :
                 customScriptCollection.getCustomScripts()) {
                customScriptPath.append(scriptSettings.getPath() + ",");
            }
            customScriptPath.deleteCharAt(customScriptPath.length() - 1);
            if (customScriptPath != null) {
                // The row goes into the caller's category and links to DBCreationOptions when that
                // state is traversable.
                Variable customScr =
                    new Variable("CustomScripts", removeMnenomicAndColon(label_resource.getString("CustomScriptsPane.lblScriptsPath.text",
                                                                                                   "Custom Scripts",
                                                                                                   new Object[0])),
                                 customScriptPath.toString(),
                                 isTraversableStateId(context,
                                                      "DBCreationOptions") ?
                                 "DBCreationOptions" :
                                 "");
                category.addVariable(customScr);
            }
        }
    }

    /**
     * Build datafile category. Contains fields on
     * Storage options
     *
     * @param summary summary
     * @param context context
     */
    private void buildDataFilesCategory(Summary summary, FlowContext context,
                                        String categoryHeader) {
        logger.log(Level.INFO, "Creating datafile category");

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // The category is created up front but added to the summary only at set points. In the
        // delete flow it is added only when the database returned files. In other flows it is
        // always added after the listing.
        Category dataFilesCategory = new Category("dataFilesCategory", categoryHeader);
        StorageSettings storageSettings = dbSettings.getStorageSettings();

        // Deletion reads the actual datafiles from the running database through DBInfo, using the
        // source database name and the SYSDBA user and password from the DB settings.
        if (context.getBean(DBConfigToolSettings.class).getDBOperationType() ==
            DBOperationType.DELETE_DATABASE) {
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                        dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(),
                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            try {
                // The three flags are passed to getAllDBDatafiles as given. Each returned path
                // becomes one File row, all sharing the same variable id.
                List<String> datafilesToDeleteList =
                    dbInfo.getAllDBDatafiles(false, true, true);
                if (dataFilesCategory != null && null !=
                    datafilesToDeleteList &&
                    datafilesToDeleteList.size() > 0) {
                    for (String datafileToDelete : datafilesToDeleteList) {
                        Variable datafilevar =
                            new Variable("datafilevar", resource.getString("DB_FILE", "File", new Object[0]),
                                         datafileToDelete);
                        dataFilesCategory.addVariable(datafilevar);
                    }
                    summary.addCategory(dataFilesCategory);
                }
            } catch (AssistantException e) {
                // Load errors are skipped when oracle.assistant.dbca.ignoreDBDetailsLoadErrors is set.
                if (!Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors")) {
                    // ExceptionManager turns the error into advice. Any advice other than CONTINUE
                    // stops the flow through FlowControl. If no FlowControl is available, only a
                    // warning is logged and building goes on.
                    Advice advice =
                        ExceptionManager.advise(new ValidationStatusMessage(e));


                    if (advice != Advice.CONTINUE) {
                        FlowControl flowControl = context.getFlowControl();
                        if (flowControl != null) {
                            flowControl.stop();
                        } else {
                            logger.log(Level.WARNING,
                                       "flow control object is null on state SummaryPage");
                        }
                    }
                } else {
                    // With the property set, the failure is only logged with its exception.
                    // Because the add call sits inside the try, the datafile category is then not
                    // added.
                    logger.log(Level.WARNING,
                               "User has passed a flag to ignore db details load errors",
                               e);
                }

            }
        } else {
            // Outside deletion, the planned files are listed. Clone templates take them from the
            // clone datafile settings, and structure-only templates take them from the struct-only
            // settings.
            if (dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone()) {
                logger.log(Level.INFO, "Clone template was chosen");
                List<StorageDataFile> cloneDatafilesList =
                    storageSettings.getCloneDatafileSettings().getDatafiles();
                if (cloneDatafilesList != null &&
                    cloneDatafilesList.size() > 0) {
                    for (StorageDataFile storageDatafile :
                         cloneDatafilesList) {
                        // Only files whose container id is at most 1 are listed here. Files of
                        // pluggable databases are listed separately from the PDB settings below.
                        if(storageDatafile.getConID() <= 1) {
                             String datafileNameString = buildDatafileName(storageDatafile, context, false);
                             // The value joins name, tablespace and size in MB. With the default
                             // texts, a row reads /u01/users01.dbf, Tablespace - USERS, Size(M) -
                             // 5, or an OMF placeholder in place of the path.
                             Variable dataFileVar =
                               new Variable("dataFileVar" + storageDatafile.getId(),
                                            resource.getString("DB_FILE", "File", new Object[0]),
                                            datafileNameString + ", " +
                                            resource.getString("TEMPLATE_HTML_DATA_FILES_TABLE_TABLE_SPACE_HEADER",
                                                               "Tablespace", new Object[0]) +
                                            " - " + storageDatafile.getTablespace() + ", " +
                                            resource.getString("DATAFILE_SIZE_M", "Size(M)", new Object[0]) + " - " +
                                            storageDatafile.getSize().getValueInMB(),
                                            (isTraversableStateId(context,
                                                                  "DBCreationOptions")) ?
                               "DBCreationOptions" : "");
                        dataFilesCategory.addVariable(dataFileVar);
                        }
                    }

                }
            } else {
                logger.log(Level.INFO,
                           "Structural template was chosen");
                List<StructOnlyDatafileSettings> structDatafilesList =
                    storageSettings.getStructOnlyDatafileSettings();
                if (structDatafilesList != null &&
                    structDatafilesList.size() > 0) {
                    for (StructOnlyDatafileSettings structDatafile :
                         structDatafilesList) {
                        if(structDatafile.getConID() <= 1) {
                             String structDatafileNameString = buildDatafileName(structDatafile, context, false);
                             // Same layout as the clone rows, with ids prefixed structDataFileVar
                             // and the size taken from getValueInMB.
                             Variable structDataFileVar =
                               new Variable("structDataFileVar" +
                                            structDatafile.getId(), resource.getString("DB_FILE", "File", new Object[0]),
                                            structDatafileNameString +
                                            ", " +
                                            resource.getString("TEMPLATE_HTML_DATA_FILES_TABLE_TABLE_SPACE_HEADER",
                                                               "Tablespace", new Object[0]) +
                                            " - " + structDatafile.getTablespace() +
                                            ", " +
                                            resource.getString("DATAFILE_SIZE_M", "Size(M)", new Object[0]) + " - " +
                                            structDatafile.getSize().getValueInMB(),
                                            (isTraversableStateId(context,
                                                                  "DBCreationOptions")) ?
                                            "DBCreationOptions" : "");
                        dataFilesCategory.addVariable(structDataFileVar);
                        }
                    }

                }
            }

            // datafiles of pdbs
            if (dbConfigSettings.isCreateCDB() == BooleanType.TRUE &&
                dbConfigSettings.getDbSettings().getPdbSettings() !=
                null) {

                for (PDBSettings pdbSettings :
                     dbConfigSettings.getDbSettings().getPdbSettings()) {
                    for (StorageDataFile datafile :
                         pdbSettings.getDataFiles()) {
                        String sizeString = "";
                        // The size is appended only for clone templates. A structure-only template
                        // shows its PDB files without a size part.
                        if ((null !=
                             dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings()) &&
                            dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone()) {
                            sizeString =
                                    ", " + resource.getString("DATAFILE_SIZE_M", "Size(M)", new Object[0]) +
                                    " - " + datafile.getSize().getValueInMB();
                        }
                        // Passing true makes buildDatafileName treat the entry as a
                        // StorageDataFile, even when the template is structure only.
                        String datafileNameString = buildDatafileName(datafile, context, true);
                        Variable dataFileVar =
                            new Variable("dataFileVar" + datafile.getId(),
                                         resource.getString("DB_FILE", "File", new Object[0]),
                                         datafileNameString + ", " +
                                         resource.getString("TEMPLATE_HTML_DATA_FILES_TABLE_TABLE_SPACE_HEADER",
                                                            "Tablespace", new Object[0]) +
                                         " - " + datafile.getTablespace() +
                                         sizeString,
                                         (isTraversableStateId(context,
                                                               "DBCreationOptions")) ?
                                         "DBCreationOptions" :
                                         "");
                        dataFilesCategory.addVariable(dataFileVar);

                    }
                }
            }
            // Outside deletion, the category is added even when no file qualified.
            summary.addCategory(dataFilesCategory);
        }
    }

    /**
     * Build tablespace category. Contains fields on
     * tablespace screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildTablespaceCategory(Summary summary,
                                         FlowContext context) {

        logger.log(Level.INFO, "Creating tablespace category");

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<TablespaceSettings> tablespaceList =
            dbSettings.getStorageSettings().getTablespaceSettings();
        Category tablespaceCategory =
            new Category("tablespaceCategory", resource.getString("TEMPLATE_HTML_TABLESPACE_HEADING", "Tablespaces",
                                                                  new Object[0]));
        // The category is added before the list is read, so a null tablespace list leaves it
        // empty.
        summary.addCategory(tablespaceCategory);

        if (tablespaceList != null) {
            for (TablespaceSettings tablespaceSettings : tablespaceList) {
                String tablespaceTypeString = "";
                // Temporary is checked before undo, and anything that is neither counts as
                // permanent. The shown text is the enum constant's string form.
                if (tablespaceSettings.isTemporary()) {
                    tablespaceTypeString +=
                            String.valueOf(StorageContentType.TEMPORARY);
                } else if (tablespaceSettings.isUndo()) {
                    tablespaceTypeString +=
                            String.valueOf(StorageContentType.UNDO);
                } else {
                    tablespaceTypeString +=
                            String.valueOf(StorageContentType.PERMANENT);
                }

                // isLocal chooses between the LOCAL and DICTIONARY texts for extent management.
                String tablespaceExtendMGMTString =
                    tablespaceSettings.isLocal() ?
                    resource.getString("TEMPLATE_HTML_TABLESPACE_TABLE_LOCAL_VALUE_STRING", "LOCAL",
                                       new Object[0]) :
                    resource.getString("TEMPLATE_HTML_TABLESPACE_TABLE_DICTIONARY_VALUE_STRING", "DICTIONARY",
                                       new Object[0]);
                // The tablespace id is the row label. With the default texts, the value reads Type
                // - <type>, Extent Management - LOCAL.
                Variable tablespace =
                    new Variable("tablespace", tablespaceSettings.getId(),
                                 resource.getString("TABLESPACE_TYPE", "Type", new Object[0]) + " - " +
                                 tablespaceTypeString + ", " +
                                 resource.getString("TEMPLATE_HTML_TABLESPACE_TABLE_EXTENT_MGMT_HEADER",
                                                    "Extent Management", new Object[0]) +
                                 " - " + tablespaceExtendMGMTString,
                                 (isTraversableStateId(context,
                        "DBCreationOptions")) ?
                                 "DBCreationOptions" : "");
                tablespaceCategory.addVariable(tablespace);
            }
        }
    }

    /**
     * Build redo log category. Contains fields on
     * redo log screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildRedoLogGroups(Summary summary, FlowContext context) {
        logger.log(Level.INFO, "Creating redo log category");
        DBConfigToolSettings dbConfigToolSettings =
            context.getBean(DBConfigToolSettings.class);

        // Settings are reached through the DBConfigToolSettings bean here, while most other
        // builders ask the context for DBConfigSettings directly.
        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();        
        Category redologGroupsCategory =
            new Category("redologGroupsCategory", resource.getString("TEMPLATE_HTML_REDO_LOG_GROUP_HEADING",
                                                                     "Redo Log Groups", new Object[0]));
        summary.addCategory(redologGroupsCategory);
        List<RedologGroupSettings> redologGroupSettingsList =
            dbConfigSettings.getDbSettings().getStorageSettings().getRedologGroupSettings();
        // Placeholders are used when control files and redo logs are multiplexed or when OMF is
        // on. With no init parameter collection, constructOMFPath stays false and real paths are
        // used.
        boolean constructOMFPath = false;
        if (dbSettings.getInitParamCollection() != null) {
            boolean ismultiplexRedo =
                DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(dbSettings.getInitParamCollection());

            boolean isUseOMF = dbSettings.isUseOMF();
            logger.log(Level.INFO, "isMUltiplexRedo value : " + ismultiplexRedo);
            logger.log(Level.INFO, "isUseOMF value : " + isUseOMF);

            constructOMFPath = ismultiplexRedo || isUseOMF;
        }
        if (redologGroupSettingsList != null) {
            for (RedologGroupSettings redologGroupSetting :
                 redologGroupSettingsList) {
                // An empty member string drops the group from the summary, and only an INFO line
                // naming the group id is logged.
                String redologDatafilesString = buildRedologFilePath(redologGroupSetting, constructOMFPath);
                if (redologDatafilesString != null &&
                    !redologDatafilesString.isEmpty()) {
                    // The description holds the group, its files and the size label, and the value
                    // is the group size in KB. For example: Group 1, File -
                    // (OMF_1_REDOLOG_MEMBER_1), Size(K), with the KB size as value.
                    Variable redolog =
                            new Variable("redolog" + redologGroupSetting.getId(),
                                         resource.getString("TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_GROUP_HEADER", "Group",
                                                            new Object[0]) +
                                         " " + redologGroupSetting.getId() +
                                         ", " + resource.getString("DB_FILE", "File", new Object[0]) +
                                         " - " + redologDatafilesString + ", " +
                                         resource.getString("REDOLOG_GROUP_SIZE_K", "Size(K)", new Object[0]),
                                         redologGroupSetting.getFileSize().getValueInKB(),
                                         (isTraversableStateId(context,
                                                               "DBCreationOptions")) ?
                                         "DBCreationOptions" : "");
                    redologGroupsCategory.addVariable(redolog);
                } else {
                    logger.log(Level.INFO,
                               "Invalid redo log member variable from group: " +
                               redologGroupSetting.getId());
                }

            }
        }
    }

    /**
     * Build control file category. Contains fields on
     * storage screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildControlFilesCategory(Summary summary,
                                           FlowContext context,
                                           String categoryHeader) {
        logger.log(Level.INFO, "Creating control file category");

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        Category controlFileCategory =
            new Category("controlFileCategory", categoryHeader);

        List<String> controlFileImagesList = null;

        // Deletion reads control file paths from the running database. Every other flow derives
        // them from the control file images in the storage settings.
        if (context.getBean(DBConfigToolSettings.class).getDBOperationType() ==
            DBOperationType.DELETE_DATABASE) {

            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                        dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(),
                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            try {
                controlFileImagesList =
                        dbInfo.getDBStorageInfo().getDBControlFilesImages();
            } catch (AssistantException e) {
                // Load errors are skipped when oracle.assistant.dbca.ignoreDBDetailsLoadErrors is set.
                if (!Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors")) {
                    Advice advice =
                        ExceptionManager.advise(new ValidationStatusMessage(e));
                    // Same handling as for the delete datafile list: advice other than CONTINUE
                    // stops the flow, and the ignore property reduces the error to a logged
                    // warning.
                    if (advice != Advice.CONTINUE) {
                        FlowControl flowControl = context.getFlowControl();

                        if (null != flowControl) {
                            flowControl.stop();
                        } else {
                            logger.log(Level.WARNING,
                                       "flow control object is null on state SummaryPage");
                        }
                    }
                } else {
                    logger.log(Level.WARNING,
                               "User has passed a flag to ignore db details load errors",
                               e);
                }
            }
        } else {
            try {
                // A failure here is logged and leaves the list null, so no control file category
                // is added.
                controlFileImagesList =
                        StorageSettingsHelper.getFilePathFromControlImage(dbSettings.getStorageSettings().getControlfileSettings().getImages(),
                                                                          false);
            } catch (AssistantException e) {
                logger.log(Level.WARNING,
                           "Exception occurred while retrieving control file path",
                           e);
            }
        }

        // The category is added only when at least one control file path is known. With an empty
        // list, the whole section is missing from the summary.
        if (controlFileImagesList != null &&
            controlFileImagesList.size() > 0) {
            // Multiplexing is read from the init parameters. Together with OMF, it decides between
            // real paths and placeholders.
            boolean ismultiplexRedo =
                DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(dbSettings.getInitParamCollection());


            // for adding variable to summary tab
            if (!dbSettings.isUseOMF() && !ismultiplexRedo) {

                // Without OMF or multiplexing, each real path becomes a row, and the file name
                // part of the path is appended to the variable id.
                for (String imageLocation : controlFileImagesList) {
                    Variable controlImageVar =
                        new Variable("controlImageVar" +
                                     DBStorageLocationHelper.getFileName(imageLocation),
                                     resource.getString("DB_FILE", "File", new Object[0]), imageLocation,
                                     isTraversableStateId(context,
                                                          "DBCreationOptions") ?
                                     "DBCreationOptions" : "");

                    controlFileCategory.addVariable(controlImageVar);
                }
            } else {
                String imageLocation = "";
                // Multiplexing is checked before OMF and collapses the list into one placeholder
                // row, however many images there are.
                if (ismultiplexRedo) {
                    imageLocation =
                            "(MULTIPLEX_CONTROL_REDO_LOG_LOCATIONS), " +
                            resource.getString("TEMPLATE_HTML_CONTROL_FILES_HEADING", "Control Files", new Object[0]);
                    Variable controlImageVar =
                        new Variable("controlImageVar" +
                                     DBStorageLocationHelper.getFileName(imageLocation),
                                     resource.getString("DB_FILE", "File", new Object[0]), imageLocation,
                                     isTraversableStateId(context,
                                                          "DBCreationOptions") ?
                                     "DBCreationOptions" : "");

                    controlFileCategory.addVariable(controlImageVar);
                } else if (!dbSettings.isConfigFRA()) {
                    //when not multiplexing redo logs and FRA is not configured, just create a control file under the typical db location
                    imageLocation = "(OMF_CONTROL_FILE), " +
                                    resource.getString("TEMPLATE_HTML_CONTROL_FILES_HEADING", "Control Files",
                                                       new Object[0]);
                    Variable controlImageVar =
                        new Variable("controlImageVar" +
                                     DBStorageLocationHelper.getFileName(imageLocation),
                                     resource.getString("DB_FILE", "File", new Object[0]), imageLocation,
                                     isTraversableStateId(context,
                                                          "DBCreationOptions") ?
                                     "DBCreationOptions" : "");

                    controlFileCategory.addVariable(controlImageVar);
                } else {
                    //configure the control file under both typical and fra locations
                    for (int i = 0; i < controlFileImagesList.size(); i++) {
                        String controlFIleLoc = "";
                        // The row's position picks the placeholder: even indexes get the OMF
                        // control file and odd ones the recovery area control file. Three images
                        // therefore give typical, recovery area, typical.
                        if (i%2 == 0) { 
                            controlFIleLoc = "(OMF_CONTROL_FILE), " +
                                    resource.getString("TEMPLATE_HTML_CONTROL_FILES_HEADING", "Control Files",
                                                       new Object[0]);
                        } else {
                            controlFIleLoc = "(OMF_FRA_CONTROL_FILE), " +
                                    resource.getString("TEMPLATE_HTML_CONTROL_FILES_HEADING", "Control Files",
                                                       new Object[0]);
                            
                        }
                        Variable controlImageVar =
                            new Variable("controlImageVar" +
                                         DBStorageLocationHelper.getFileName(imageLocation),
                                         resource.getString("DB_FILE", "File", new Object[0]), controlFIleLoc,
                                         isTraversableStateId(context,
                                                              "DBCreationOptions") ?
                                         "DBCreationOptions" : "");

                        controlFileCategory.addVariable(controlImageVar);
                    }
                }
                
            }
            summary.addCategory(controlFileCategory);
        }
    }

    /**
     * Build general delete DB category. Contains fields on general delete
     * flow screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildGeneralDeleteDBCategory(Summary summary,
                                              FlowContext context) {
        logger.log(Level.INFO,
                   "Starting construction of general delete flow category");
        Category generalDeleteCategory =
            new Category("generalDeleteCategory", resource.getString("DB_DELETE_HEADER", "Global Delete Settings",
                                                                     new Object[0]));
        summary.addCategory(generalDeleteCategory);

        // The source database row links to DBSelection. The directory service row follows only
        // when registration settings exist and buildOIDVar finds a register or unregister choice.
        buildSourceDBVar(generalDeleteCategory, context,
                         "DBSelection");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DSRegistrationSettings dsRegistrationSettings =
            dbSettings.getDSRegistrationSettings();

        if (null != dbSettings && null != dsRegistrationSettings) {
            buildOIDVar(generalDeleteCategory, context,
                        dsRegistrationSettings,
                        "DSManagementOptions");
        }


    }

    /**
     * Build create tmeplate MGMT category. Contains fields on create template
     * screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildCreateTemplateMGMTCategory(Summary summary,
                                                 FlowContext context) {
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        TemplateConfigSettings templateConfigSettings =
            dbConfigSettings.getTemplateConfigSettings();
        Category templateMGMTCategory =
            new Category("templateMGMTCategory", removeMnenomicAndColon(resource.getString("TMPLT_MGMT_CREATE",
                                                                                           "Create Template Settings",
                                                                                           new Object[0])));

        // The settings category is added before the switch. The summary therefore lists template
        // settings first, then any categories the chosen creation type adds.
        summary.addCategory(templateMGMTCategory);
        switch (templateConfigSettings.getTemplateCreationType()) {
        // When built from an existing template, the summary also repeats that template's
        // components, init parameters, character sets, control files and redo logs from the loaded
        // settings.
        case CREATE_TEMPLATE_FROM_TEMPLATE:

            buildTemplateNameVar(templateMGMTCategory, context,
                                 templateConfigSettings.getTemplateCreationSettings().getName(),
                                 removeMnenomicAndColon(label_resource.getString("CreateTemplateDetailsPane.lblTmpltName.txt",
                                                                                 "Template Name", new Object[0])),
                                 "TemplateMgmt");

            buildTemplateLocationVar(templateMGMTCategory, context,
                                     DBStorageLocationHelper.getDirectory(dbConfigSettings.getTemplateConfigSettings().getTemplateCreationSettings().getPath()),
                                     "TemplateMgmt");

            // The base template name comes from the selected template and links to
            // DBTemplateSelection. The new template's name and location link to TemplateMgmt.
            buildTemplateNameVar(templateMGMTCategory, context,
                                 templateConfigSettings.getSelectedTemplateSettings().getName(),
                                 resource.getString("TMPLT_MGMT_BASE_NAME", "Base Template Name", new Object[0]),
                                 "DBTemplateSelection");

            // template db components

            buildDBComponents(summary, context);

            //init params
            buildInitParamsCategory(summary, context);
            buildCharacterSetCategory(summary, context);
            buildControlFilesCategory(summary, context,
                                      resource.getString("CONTROL_FILE_HEADER", "Control Files", new Object[0]));
            buildRedoLogGroups(summary, context);

            break;
        case CREATE_CLONE_TEMPLATE_FROM_DB:

            // A clone template from a running database shows its name, location, OFA choice and
            // source database, and may then add a restart notice.
            buildTemplateNameVar(templateMGMTCategory, context,
                                 templateConfigSettings.getTemplateCreationSettings().getName(),
                                 removeMnenomicAndColon(label_resource.getString("CreateTemplateDetailsPane.lblTmpltName.txt",
                                                                                 "Template Name", new Object[0])),
                                 "TemplateMgmt");

            buildTemplateLocationVar(templateMGMTCategory, context,
                                     DBStorageLocationHelper.getDirectory(dbConfigSettings.getTemplateConfigSettings().getTemplateCreationSettings().getPath()),
                                     "TemplateMgmt");

            buildisOFAVar(templateMGMTCategory, context,
                          "TemplateDataFiles");

            buildSourceDBVar(templateMGMTCategory, context,
                             "CreateTemplateOptions");

            // Creating a clone template restarts the database unless archive logging is enabled.
            boolean isArchiveLogModeEnabled = false;
            // A null DBInfo leaves archive logging treated as off, so the restart notice is shown
            // in that case too.
            DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                    dbSettings.getSourceDB(),
                                                    dbSettings.getSysDBAUserName(),
                                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            if (dbInfo != null) {
                 isArchiveLogModeEnabled =
                    dbInfo.isAutomaticArchiveLogEnabled();
            }
            if (!isArchiveLogModeEnabled) {
                // The notice is a category that has only a title and no variables.
                Category dbRestart =
                    new Category("dbRestart", resource.getString("TMPLT_MGMT_DB_RESTART",
                                                                 "Creation of template will restart the database",
                                                                 new Object[0]));
                summary.addCategory(dbRestart);
            }
            break;
        case CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB:

            // A structure-only template from a database shows the same four rows as a clone
            // template, but never checks archive logging.
            buildTemplateNameVar(templateMGMTCategory, context,
                                 templateConfigSettings.getTemplateCreationSettings().getName(),
                                 removeMnenomicAndColon(label_resource.getString("CreateTemplateDetailsPane.lblTmpltName.txt",
                                                                                 "Template Name", new Object[0])),
                                 "TemplateMgmt");

            buildTemplateLocationVar(templateMGMTCategory, context,
                                     DBStorageLocationHelper.getDirectory(dbConfigSettings.getTemplateConfigSettings().getTemplateCreationSettings().getPath()),
                                     "TemplateMgmt");

            buildisOFAVar(templateMGMTCategory, context,
                          "TemplateDataFiles");


            buildSourceDBVar(templateMGMTCategory, context,
                             "CreateTemplateOptions");

            break;
        }
    }

    /**
     * Build delete tmeplate MGMT category. Contains fields on delete template
     * screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildDeleteTemplateMGMTCategory(Summary summary,
                                                 FlowContext context) {
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);

        TemplateConfigSettings templateConfigSettings =
            dbConfigSettings.getTemplateConfigSettings();
        Category templateMGMTCategory =
            new Category("templateMGMTCategory", resource.getString("TMPLT_MGMT_DELETE", "Delete Template Settings",
                                                                    new Object[0]));
        // The category is added before the checks. Null template settings or a missing selected
        // template leave it empty and only log.
        summary.addCategory(templateMGMTCategory);
        if (templateConfigSettings != null) {
            TemplateSettings selectedTemplate =
                templateConfigSettings.getSelectedTemplateSettings();
            if (selectedTemplate != null) {
                buildTemplateNameVar(templateMGMTCategory, context,
                                     selectedTemplate.getName(),
                                     removeMnenomicAndColon(label_resource.getString("CreateTemplateDetailsPane.lblTmpltName.txt",
                                                                                     "Template Name", new Object[0])),
                                     "TemplateMgmt");

                // The location row passes an empty state, so it never links back to a pane.
                buildTemplateLocationVar(templateMGMTCategory, context,
                                         DBStorageLocationHelper.getDirectory(selectedTemplate.getPath()),
                                         "");

                // Only clone templates add the datafile backup row and the control file row. Both
                // are derived from the clone datafile settings.
                if (selectedTemplate.isClone()) {
                    buildDatafileBackupVar(templateMGMTCategory, context);
                    buildControlFileFromCloneSettingsVar(templateMGMTCategory,
                                                         context);
                }
            } else {
                logger.log(Level.INFO, "Invalid selected template value.");
            }
        } else {
            logger.log(Level.INFO, "Invalid Template Config Settings value.");
        }
    }

    /**
     * Build add instance category. Contains fields on add instance
     * flow screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildAddInstanceCategory(Summary summary,
                                          FlowContext context) {
        Category addInstanceCategory =
            new Category("addInstanceCategory", resource.getString("INSTANCE_MGMT_ADD", "Add Instance Settings",
                                                                   new Object[0]));
        summary.addCategory(addInstanceCategory);
        // Instance and node rows both link to AddInstanceSelection. The init parameter category
        // that follows lists only instance-specific parameters of the added instances, because the
        // operation type is MANAGE_INSTANCE.
        buildInstanceNameVar(addInstanceCategory, context,
                             "AddInstanceSelection");
        buildNodeNameVar(addInstanceCategory, context,
                         "AddInstanceSelection");
        buildInitParamsCategory(summary, context);
        buildTablespaceCategory(summary, context);
        buildRedoLogGroups(summary, context);
    }

    /**
     * Build delete instance category. Contains fields on delete instance
     * flow screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildDeleteInstanceCategory(Summary summary,
                                             FlowContext context) {
        Category deleteInstancecategory =
            new Category("deleteInstanceCategory", resource.getString("INSTANCE_MGMT_DELETE",
                                                                      "Delete Instance Settings", new Object[0]));
        summary.addCategory(deleteInstancecategory);
        // The database name row shows the source database. Instance numbers come from each
        // instance's instance_number init parameter and link to no pane, because an empty state is
        // passed.
        buildDBNameVar(deleteInstancecategory, context,
                       "DBSelection");
        buildInstanceNameVar(deleteInstancecategory, context,
                             "InstanceSelection");
        buildInstanceNumberVar(deleteInstancecategory, context, "");
        buildNodeNameVar(deleteInstancecategory, context,
                         "InstanceSelection");
    }

    /**
     * Build unplug pluggable database category. Contains fields on unplug
     * pluggable database screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildUnplugPDBCategory(Summary summary, FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build category for pdb unplug");

        Category unplugPDBCategory =
            new Category("unplugPDBCategory", label_resource.getString("unplugDatabasePage.name",
                                                                       "Unplug Pluggable Database*", new Object[0]));
        summary.addCategory(unplugPDBCategory);
        // Rows appear in this order: container database, PDB name, directory service choice,
        // destination. The first two are left out when their names are empty.
        buildPDBMgmtCDBVar(unplugPDBCategory, context,
                           "DBSelection");
        buildPDBMgmtPDBNameVar(unplugPDBCategory, context,
                               "unplugDatabasePage");
        

        
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DSRegistrationSettings dsRegistrationSettings =
            dbSettings.getDSRegistrationSettings();

        if (null != dbSettings && null != dsRegistrationSettings) {
            buildOIDVar(unplugPDBCategory, context,
                        dsRegistrationSettings,
                        "DSManagementOptions");
        }
        
        // Which destination rows appear depends on the unplug destination type chosen in the
        // settings.
        buildPDBMgmtDestVar(unplugPDBCategory, context,
                            "unplugDatabasePage");
    }

    /**
     * Build create pluggable database category. Contains fields on create
     * pluggable database screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildCreatePDBCategory(Summary summary, FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build category for create pdb ");
        Category createPDBCategory =
            new Category("createPDBCategory", label_resource.getString("createPluggableDatabasePage.name",
                                                                       "Create Pluggable Database*", new Object[0]));
        summary.addCategory(createPDBCategory);
        // The rows link back to four different panes. Configuration rows such as directory
        // service, vault, label security, R and OML are appended last.
        buildPDBMgmtCDBVar(createPDBCategory, context,
                           "DBSelection");
        buildPDBMgmtPDBNameVar(createPDBCategory, context,
                               "pdbIdOption");
        buildPDBCreationSourceVar(createPDBCategory, context,
                                  "createPluggableDatabasePage");
        buildPDBDatafileLocationVar(createPDBCategory, context,
                                    "pdbDBOption");
        buildPDBConfigurationVars(createPDBCategory, context);

    }

    /**
     * Build configure pluggable database category. Contains fields on configure
     * pluggable database screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildConfigurePDBCategory(Summary summary,
                                           FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build category for configure pdb ");
        Category configurePDBCaterory =
            new Category("configurePDBCategory", removeMnenomicAndColon(label_resource.getString("PDBMgmtOptionsUI.rdbConfigurePDB.txt",
                                                                                                  "Configure a Pluggable Database*",
                                                                                                  new Object[0])));
        summary.addCategory(configurePDBCaterory);
        // Unlike creation, configuring a PDB also adds a separate components category for the PDB
        // selected in the flow.
        buildPDBMgmtCDBVar(configurePDBCaterory, context,
                           "DBSelection");
        buildPDBMgmtPDBNameVar(configurePDBCaterory, context,
                               "PDBSelection");
        buildPDBConfigurationVars(configurePDBCaterory, context);
        buildPDBComponentsVar(summary, context);
    }

    /**
     * Build general delete pluggable database category. Contains fields on 
     * general delete pluggable database screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildGeneralDeletePDBCategory(Summary summary,
                                               FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build category for general delete pdb ");
        Category deletePDBCategory =
            new Category("deletePDBCategory", label_resource.getString("deletePDB.name",
                                                                       "Delete Pluggable Database*", new Object[0]));
        summary.addCategory(deletePDBCategory);
        buildPDBMgmtCDBVar(deletePDBCategory, context,
                           "DBSelection");
        buildPDBMgmtPDBNameVar(deletePDBCategory, context,
                               "PDBSelection");


        
        
        
        // The directory service row asks about unregistering here, because buildOIDVar treats PDB
        // deletion as an unregister flow.
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DSRegistrationSettings dsRegistrationSettings =
            dbSettings.getDSRegistrationSettings();

        if (null != dbSettings && null != dsRegistrationSettings) {
            buildOIDVar(deletePDBCategory, context, dsRegistrationSettings,
                        "DSManagementOptions");
        }
    }

    /**
     * Build create pluggable database snapshot category. Contains fields on 
     * create pluggable database snapshot screen
     *
     * @param summary summary
     * @param context context     
     */
    private void buildCreatePDBSnapshotCategory(Summary summary,
                                                FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build category for create pdb snapshot ");
        Category createPDBSnapshotCategory =
            new Category("createPDBSnapshotCategory", label_resource.getString("createPDBSnapshot.name",
                                                                               "Create Pluggable Database Snapshot*",
                                                                               new Object[0]));
        summary.addCategory(createPDBSnapshotCategory);
        // Creating a snapshot shows only the container database and the PDB name.
        buildPDBMgmtCDBVar(createPDBSnapshotCategory, context,
                           "DBSelection");
        buildPDBMgmtPDBNameVar(createPDBSnapshotCategory, context,
                               "PDBSelection");

    }

    /**
     * Build delete pluggable database snapshot category. Contains fields on 
     * delete pluggable database snapshot screen
     *
     * @param summary summary
     * @param context context     
     */
    private void buildDeletePDBSnapshotCategory(Summary summary,
                                                FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build category for delete pdb snapshot ");
        Category deletePDBSnapshotCategory =
            new Category("deletePDBSnapshotCategory", label_resource.getString("deletePDBSnapshot.name",
                                                                               "Delete Pluggable Database Snapshot*",
                                                                               new Object[0]));
        summary.addCategory(deletePDBSnapshotCategory);
        // Deleting a snapshot shows the same two rows as creating one, both linked to their
        // selection panes.
        buildPDBMgmtCDBVar(deletePDBSnapshotCategory, context,
                           "DBSelection");
        buildPDBMgmtPDBNameVar(deletePDBSnapshotCategory, context,
                               "PDBSelection");        
    }

    /**
     * Build delete pluggable database datafiles category. Lists the datafiles
     * of the pluggable database to be deleted
     *
     * @param summary summary
     * @param context context     
     */
    private void buildDeletePDBDatafilesCategory(Summary summary,
                                                 FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build category for delete pdb datafiles");
        Category deleteDatafilesCategory =
            new Category("deleteDatafilesCategory", resource.getString("DB_DELETE_DATAFILES",
                                                                       "Datafiles to be deleted", new Object[0]));
        // The category is added before the live lookup, so it stays in the summary without rows
        // when the lookup fails or returns nothing.
        summary.addCategory(deleteDatafilesCategory);
        buildExistingPDBDatafiles(deleteDatafilesCategory, context);
    }

    /**
     * Build datafile backup variable. Used by the delete template flow for
     * clone templates
     *
     * @param category category
     * @param context context
     */
    private void buildDatafileBackupVar(Category category,
                                        FlowContext context) {
        logger.log(Level.INFO, "Creating datafile backup variable");

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        StorageSettings storageSettings = dbSettings.getStorageSettings();
        // Each level is null-checked, and a null or empty jar file path adds no row.
        if (storageSettings != null) {
            CloneDatafileSettings cloneDatafileSettings =
                storageSettings.getCloneDatafileSettings();
            if (cloneDatafileSettings != null) {
                String jarfile = cloneDatafileSettings.getJarFile();
                if (jarfile != null && !jarfile.isEmpty()) {
                    // For example, a jar file path /t/db.dfb is shown as /t/db.dfb[*]. The row has
                    // no state link.
                    jarfile += ALL_REGEX_MATCHER;
                    Variable datafileBackup =
                        new Variable("datafileBackup", resource.getString("DATAFILE_BACKUPS", "Datafile backup(s)*",
                                                                          new Object[0]),
                                     jarfile);
                    category.addVariable(datafileBackup);
                }
            }
        }
    }

    /**
     * Build control file from clone settings variable. Used by the delete
     * template flow for clone templates
     *
     * @param category category
     * @param context context
     */
    private void buildControlFileFromCloneSettingsVar(Category category,
                                                      FlowContext context) {
        logger.log(Level.INFO,
                   "Creating controlfile fom clone settings variable");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();        
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        if (storageSettings != null) {
            CloneDatafileSettings cloneDatafileSettings =
                storageSettings.getCloneDatafileSettings();
            if (cloneDatafileSettings != null) {
                // StorageSettingsHelper builds the control file path from the clone datafile
                // settings. A null or empty result adds no row.
                String controlFile =
                    StorageSettingsHelper.constructControlFilePath(cloneDatafileSettings);
                if (controlFile != null && !controlFile.isEmpty()) {
                    Variable controlFileVar =
                        new Variable("controlFile", resource.getString("CONTROL_FILE", "Control File*",
                                                                       new Object[0]),
                                     controlFile);
                    category.addVariable(controlFileVar);
                }
            }
        }
    }

    /**
     * Build global database name variable.
     *
     * @param category category
     * @param context context
     * @param associatedState associated State
     *
     */
    private void buildGDBVar(Category category, FlowContext context,
                             String associatedState) {
        logger.log(Level.INFO, "Creating gbd variable");

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);

        // The row links to the pane named by the caller only when that pane is traversable. The
        // value is the global database name from the DB settings.
        Variable gdbName =
            new Variable("gdbName", removeMnenomicAndColon(label_resource.getString("DBIdentificationUI.txtGDBName.text",
                                                                                     "GDB Name", new Object[0])),
                         dbConfigSettings.getDbSettings().getGdbName(),
                         isTraversableStateId(context, associatedState)? associatedState : "");
        category.addVariable(gdbName);
    }


    /**
     * Build System Identifier (SID).
     *
     * @param category category
     * @param context context       
     *
     */
    private void buildSIDVar(Category category, FlowContext context) {
        logger.log(Level.INFO, "Creating SID variable");

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);

        // The row links to DBIdentification if it is traversable, else to DBCreationMode if that
        // is traversable, else to nothing. The CDB and PDB name rows use the same fallback.
        Variable dbSID =
            new Variable("dbSID", removeMnenomicAndColon(label_resource.getString("DBIdentificationUI.txtSID.si.text",
                                                                                   "SID Name", new Object[0])),
                         dbConfigSettings.getDbSettings().getSid(),
                         isTraversableStateId(context, "DBIdentification")?"DBIdentification" : isTraversableStateId(context, "DBCreationMode") ? "DBCreationMode": "");

        category.addVariable(dbSID);
    }

    /**
     * Build template name variable.
     *
     * @param category category
     * @param context  context
     * @param templateNameString template name string      
     * @param variableHeader variable header
     * @param associatedStated associated State
     *
     */
    private void buildTemplateNameVar(Category category,
                                      FlowContext context,
                                      String templateNameString,
                                      String variableHeader,
                                      String associatedStated) {
        logger.log(Level.INFO, "Creation template name var");
        // The header is cleaned here, so callers may pass raw labels or labels they have already
        // cleaned.
        Variable templateName =
            new Variable("templateName", removeMnenomicAndColon(variableHeader), templateNameString,
                         isTraversableStateId(context, associatedStated)? associatedStated : "");
        category.addVariable(templateName);
    }

    /**
     * Build memory management variable.
     *
     * @param category category
     * @param context context
     *
     */
    private void buildMemoryMGMTVars(Category category, FlowContext context) {

        logger.log(Level.INFO, "Creating memory management variables");

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        String memoryMgmtTypeString = "";
        // AMM, ASMM and MSMM each map to their localized text. Any other type leaves the value
        // empty, but the row is still added.
        switch (dbConfigSettings.getDbSettings().getMemorySettings().getMemoryMgmtType()) {
        case AMM:
            memoryMgmtTypeString =
                    resource.getString("MEM_CONFIG.AMM", "Automatic Memory Management", new Object[0]);
            break;
        case ASMM:
            memoryMgmtTypeString =
                    resource.getString("MEM_CONFIG.ASMM", "Automatic Shared Memory Management", new Object[0]);
            break;
        case MSMM:
            memoryMgmtTypeString =
                    resource.getString("MEM_CONFIG.MSMM", "Manual Shared Memory Management", new Object[0]);
            break;
        }
        Variable memoryMgmtType =
            new Variable("memoryMgmtType", resource.getString("DB_MEM_CONFIG", "Memory Configuration Type",
                                                              new Object[0]),
                         memoryMgmtTypeString,
                         isTraversableStateId(context,
                                              "ConfigurationParams") ?
                         "ConfigurationParams" : "");
        category.addVariable(memoryMgmtType);
    }

    /**
     * Build storage type variable.
     *
     * @param category category
     * @param context context
     *
     */
    private void buildStorageTypeVars(Category category, FlowContext context) {
        logger.log(Level.INFO, "Creating variable for file storage type");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        // The storage type is shown only for a custom file location. With any other location type,
        // no row is added.
        if (dbConfigSettings.getDbFileLocationType() ==
            DBFileLocationType.DB_FILES_CUSTOM_LOCATION) {
            StorageType storageType =
                dbConfigSettings.getDbSettings().getDbFileStorageType();
            // File system is the default text. Only ASM, EXASCALE and PMEMFS replace it, so every
            // other storage type displays as file system.
            String storageTypeValue = label_resource.getString(StorageType.FS, "File System");
            if (storageType == StorageType.ASM) {
                storageTypeValue =
                        label_resource.getString(StorageType.ASM, "Automatic Storage Management (ASM)");
            } else if (storageType == StorageType.EXASCALE) {
                storageTypeValue =
                        label_resource.getString(StorageType.EXASCALE, "Exascale Storage");
            } else if (storageType ==
                       StorageType.PMEMFS) {
                storageTypeValue =
                        label_resource.getString(StorageType.PMEMFS, "PMEM File Store");
            }
            Variable databaseFileStorageType =
                new Variable("databaseFileStorageType", removeMnenomicAndColon(resource.getString("DB_STORAGE_TYPE",
                                                                                                  "Database Files Storage Type",
                                                                                                  new Object[0])),
                             storageTypeValue,
                             isTraversableStateId(context,"DBStorageOption")? "DBStorageOption" : "");
            category.addVariable(databaseFileStorageType);
        }
    }
    
    /**
     * Build CDB Variable.
     *
     * @param category category
     * @param context context
     *
     */
    private void buildCBDVars(Category category, FlowContext context) {
        logger.log(Level.INFO, "Creating CDB related variables");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        TemplateConfigSettings templateSettings =
            dbConfigSettings.getTemplateConfigSettings(); 
        // Only BooleanType.TRUE counts as creating a CDB. Any other value, including null, shows
        // No and skips the PDB and local undo rows.
        boolean isCreateCDB =
            dbConfigSettings.isCreateCDB() == BooleanType.TRUE;
        boolean isCDBTemplate = false;
        // A missing template configuration or selected template leaves isCDBTemplate false, which
        // keeps the plain PDB count label.
        if (templateSettings != null && templateSettings.getSelectedTemplateSettings() != null) {
            isCDBTemplate = templateSettings.getSelectedTemplateSettings().isCDBTemplate();
        }
        Variable isCDB =
            new Variable("isCDB", removeMnenomicAndColon(label_resource.getString("TypicalDBCreationPane.cbxCDB.text",
                                                                                   "Create as Container Database",
                                                                                   new Object[0])),
                         isCreateCDB ? 
                         removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.Yes", "Yes", new Object[0])) :
                         removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.No", "No", new Object[0])),
                         isTraversableStateId(context,"DBIdentification")? "DBIdentification" : isTraversableStateId(context,"DBCreationMode") ?"DBCreationMode" :"");
        category.addVariable(isCDB);

        // PDB rows require both CDB creation and a request to create PDBs. The name row also
        // requires a non-null prefix.
        if (isCreateCDB &&
            dbConfigSettings.getPDBConfigSettings().isCreatePDB()) {
            if (dbConfigSettings.getPDBConfigSettings().getPdbNamePrefix() !=
                null) {
                Variable pdbName =
                    new Variable("pdbName", resource.getString("PDB_PREFIX", "Pluggable Database Name", new Object[0]),
                                 dbConfigSettings.getPDBConfigSettings().getPdbNamePrefix(),
                                 isTraversableStateId(context,"DBIdentification")? "DBIdentification" : isTraversableStateId(context,"DBCreationMode") ? "DBCreationMode" : "");
                category.addVariable(pdbName);
            }
            String pdbNumResource =  resource.getString("DB_PLUGGABLE_DB_NUM", "Number of Pluggable Databases*",
                                                        new Object[0]);
            // For a CDB template that already brings PDBs, the count is labelled as additional
            // PDBs. Otherwise the label is the number of PDBs.
            if (isCDBTemplate && !PDBCreationHelper.getInstance().isNoPdbCDBTemplate(dbConfigSettings.getConfigPreferenceSettings())) {
               pdbNumResource =  resource.getString("DB_ADDITIONA_PLUGGABLE_DB_NUM",
                                                    "Number of Additional Pluggable Database*", new Object[0]);
            }
            // The count row links only to DBIdentification, without the DBCreationMode fallback
            // used by the rows above.
            Variable pdbNum =
                    new Variable("pdbNum", pdbNumResource,
                                 dbConfigSettings.getPDBConfigSettings().getPdbCount(),
                                 isTraversableStateId(context,
                                                      "DBIdentification") ?
                                 "DBIdentification" : "");
                category.addVariable(pdbNum);
        }    
        // The local undo row is shown for every CDB creation, whether or not PDBs are created.
        if(isCreateCDB){
            String localUndoResource = 
              removeMnenomicAndColon(label_resource.getString("DBIdentificationUI.cbxUseLocalUndo.text",
                                                              "Use Local Undo tablespace for PDBs*", new Object[0]));
            boolean isUseLocalUndo =
                 dbConfigSettings.getPDBConfigSettings().isUseLocalUndo();
            Variable localUndo = 
              new Variable("useLocalUndo", 
                           localUndoResource,
                           isUseLocalUndo ?
                           removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.Yes", "Yes", new Object[0])) : 
                           removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.No", "No", new Object[0])),
                           isTraversableStateId(context,"DBIdentification") ? "DBIdentification" : "");
                           category.addVariable(localUndo);
        }
    }

    /**
     * Build Configuration variable.
     *
     * @param category category
     * @param context context
     *
     */
    private void buildConfigTypeVars(Category category,
                                     FlowContext context) {

        logger.log(Level.INFO,
                   "Starting construction of DB config and Deployment variables");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbConfigTypeString = "";
        // The configuration text is built in parts: the type label, then for RAC, RAC One Node and
        // SEHA a dash and the deployment label. Plain single instance gets no suffix, so it reads
        // as the SI label alone.
        switch (dbSettings.getDbConfigType()) {
        case SI:
            if (dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA) {
                dbConfigTypeString =
                        label_resource.getString(SIDBConfigType.SEHA) +
                        " - ";
            } else {
                dbConfigTypeString =
                        label_resource.getString(DBConfigType.SI);
            }
            break;
        case RAC:
            dbConfigTypeString =
                    label_resource.getString(DBConfigType.RAC) +
                    " - ";
            break;
        case RACONENODE:
            dbConfigTypeString =
                    label_resource.getString(DBConfigType.RACONENODE) +
                    " - ";
            break;
        }

        //  Set node name
        if(dbSettings.getDbConfigType() != DBConfigType.SI) {
            // Every non-SI type gets its deployment label appended: the admin-managed text for
            // ADMIN_MANAGED, the policy-managed text for any other value. With the RAC type, for
            // example, the text reads <RAC> - <admin-managed>.
            dbConfigTypeString +=
                    dbSettings.getDbDeploymentType() == DBDeploymentType.ADMIN_MANAGED ?
                    label_resource.getString(DBDeploymentType.ADMIN_MANAGED) :
                    label_resource.getString(DBDeploymentType.POLICY_MANAGED);

            // Nodes are joined with commas and the trailing comma is removed, so node1 and node2
            // give node1,node2. A null node list adds no node row.
            StringBuffer nodeList =
                new StringBuffer();
            if (dbSettings.getRacDBSettings().getRacNodesList() != null) {
                for (String node :
                     dbSettings.getRacDBSettings().getRacNodesList()) {
                    nodeList.append(node + ",");
                }
                nodeList.deleteCharAt(nodeList.length() - 1);
                if (nodeList != null) {
                    Variable nodeVar =
                        new Variable("nodeVar", resource.getString("DB_RAC_NODE_LIST", "Node List", new Object[0]),
                                     nodeList.toString(),
                                     isTraversableStateId(context,
                                                          "NodeSelection") ?
                                     "NodeSelection" : "");
                    category.addVariable(nodeVar);
                }

            }
        }

        //Add SEHA node name
        if (dbSettings.getDbConfigType() == DBConfigType.SI && dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA) {
            // SEHA has the SI config type, so the block above skipped it. Here it gets the same
            // deployment suffix, plus a node row built from the SEHA node list.
            dbConfigTypeString +=
                    dbSettings.getDbDeploymentType() == DBDeploymentType.ADMIN_MANAGED ?
                    label_resource.getString(DBDeploymentType.ADMIN_MANAGED) :
                    label_resource.getString(DBDeploymentType.POLICY_MANAGED);

            StringBuffer nodeList =
                new StringBuffer();
            if (dbSettings.getSehaNodeList() != null) {
                for (String node :
                     dbSettings.getSehaNodeList()) {
                    nodeList.append(node + ",");
                }
                nodeList.deleteCharAt(nodeList.length() - 1);
                if (nodeList != null) {
                    Variable nodeVar =
                        new Variable("nodeVar", resource.getString("DB_RAC_NODE_LIST", "Node List", new Object[0]),
                                     nodeList.toString(),
                                     isTraversableStateId(context,
                                                          "NodeSelection") ?
                                     "NodeSelection" : "");
                    category.addVariable(nodeVar);
                }

            }
        }

        //  set config type var
        Variable dbConfigType =
            new Variable("dbConfigType",
                         removeMnenomicAndColon(label_resource.getString("DBConfigTypePane.lblDBDeploymentType.text",
                                                                         "Configuration Type", new Object[0])),
                         dbConfigTypeString, 
                         isTraversableStateId(context,
                                              "DBConfigType") ?
                         "DBConfigType" : "");
        category.addVariable(dbConfigType);
    }

    /**
     * Build database file name.
     *
     * @param datafiles datafiles
     * @param context context
     * @param isPDBDatafile is PDB Datafile
     *
     */
    private String buildDatafileName(Object datafiles, FlowContext context,
                                     boolean isPDBDatafile) {
        String datafileName = "";
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);

        // Clone templates and PDB files hold StorageDataFile entries. Every other entry must be a
        // StructOnlyDatafileSettings, because the object is cast without a type check.
        boolean isClone =
            dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone();
        boolean isOMF = dbConfigSettings.getDbSettings().isUseOMF();
        if (isClone || isPDBDatafile) {
            StorageDataFile storageDataFile = (StorageDataFile)datafiles;
            if (isOMF) {
                // With OMF, a placeholder replaces the real path: tablespace temp with temporary
                // content gives (OMF_TEMP_TEMPFILE), and users gives (OMF_USERS_DATAFILE).
                String tablespaceTypeString =
                (storageDataFile.getStorageFileContentType() == StorageContentType.TEMPORARY ) ?
                    DATAFILE_TEMP : DATAFILE_DATA;
                datafileName= OMF_DATAFILE +
                        storageDataFile.getTablespace().toUpperCase() + tablespaceTypeString;
            } else {
                
                // Without OMF, the full path is the location joined with the name by
                // DBStorageLocationHelper.
                datafileName =
                        DBStorageLocationHelper.getFilePath(storageDataFile.getLocation(),
                                                            storageDataFile.getName());
            }
        } else {
            StructOnlyDatafileSettings structOnlyDataFile = (StructOnlyDatafileSettings)datafiles;
            if(isOMF){
                // Struct-only entries decide temporary from getTemporary rather than from the
                // content type used for StorageDataFile entries.
                String tablespaceTypeString =
                structOnlyDataFile.getTemporary() ? DATAFILE_TEMP : DATAFILE_DATA;
                datafileName= OMF_DATAFILE+
                        structOnlyDataFile.getTablespace().toUpperCase() + tablespaceTypeString;
            } else {
                datafileName =
                        DBStorageLocationHelper.getFilePath(structOnlyDataFile.getLocation(),
                                                            structOnlyDataFile.getName());
            }            
        }
        
        return datafileName;

    }


    /**
     * Build source database variable.
     *
     * @param category category
     * @param context context
     * @param associatedState an associated state
     */
    private void buildSourceDBVar(Category category, FlowContext context,
                                  String associatedState) {
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        // Shows the source database name from the DB settings, linked to the given state when it
        // is traversable.
        Variable sourceDBVar =
            new Variable("SourceDBVar", resource.getString("TMPLT_MGMT_SOURCE_DB", "Source Database", new Object[0]),
                         dbConfigSettings.getDbSettings().getSourceDB(),
                         isTraversableStateId(context, associatedState)? associatedState : "");
        category.addVariable(sourceDBVar);
    }

    /**
     * Build is OFA variable.
     *
     * @param category category
     * @param context context
     * @param associatedState an associated state
     */
    private void buildisOFAVar(Category category, FlowContext context,
                               String associatedState) {
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        boolean isOFA =
            dbConfigSettings.getTemplateConfigSettings().isCreateTemplateWithOFA();
        // The Yes and No texts here come from the template table resource keys, not the database
        // selection keys used elsewhere.
        Variable isOFAVar =
            new Variable("isOFAVar", resource.getString("TMPLT_MGMT_IS_OFA",
                                                        "Template File Locations Use OFA Structure", new Object[0]),
                         isOFA ? resource.getString("TemplateTableModel.yes", "Yes", new Object[0]) :
                         resource.getString("TemplateTableModel.no", "No", new Object[0]),
                         isTraversableStateId(context, associatedState)? associatedState : "");
        category.addVariable(isOFAVar);

        // if not OFA then set the datafile location
        if (!isOFA &&
            dbConfigSettings.getTemplateConfigSettings().getTemplateCreationType() ==
            TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB) {
            // The jar file path is shown only for a non-OFA clone template taken from a database.
            // This row has no state link.
            Variable templateDatafileLoc =
                new Variable("templateDatafileLoc", resource.getString("TMPLT_MGMT_DATAFILE_LOC",
                                                                       "Template Datafile Location", new Object[0]),
                             dbConfigSettings.getTemplateConfigSettings().getJarFilePath());
            category.addVariable(templateDatafileLoc);
        }
    }

    /**
     * Build template location variable.
     *
     * @param templateMGMTCategory template MGMT category
     * @param context context
     * @param location location
     * @param associatedState an associated state
     */
    private void buildTemplateLocationVar(Category templateMGMTCategory,
                                          FlowContext context,
                                          String location,
                                          String associatedState) {
        // The caller passes an already derived directory, and this method only adds the label and
        // the state link.
        Variable templateLocationVar =
            new Variable("templateLocationVar", removeMnenomicAndColon(label_resource.getString("TemplateSelectionPane.lblTemplateLocation.text",
                                                                                                 "Template Location",
                                                                                                 new Object[0])),
                         location,
                         isTraversableStateId(context, associatedState)? associatedState : "");
        templateMGMTCategory.addVariable(templateLocationVar);
    }

    /**
     * Build instance name variable.
     *
     * @param category category
     * @param context context
     * @param associatedState an associated state
     */
    private void buildInstanceNameVar(Category category, FlowContext context,
                                      String associatedState) {
        logger.log(Level.INFO, "Building Instance name variable");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        List<String> instanceList =
            dbConfigSettings.getInstanceMgmtSettings().getInstanceList();
        // One Instance Name row is added per listed instance. A null or empty list adds nothing.
        if (instanceList != null && instanceList.size() > 0) {
            Variable instanceNameVar = null;
            for (String instanceName : instanceList) {
                instanceNameVar =
                        new Variable("instanceNameVar", label_resource.getString("InstanceSelectionUI.tblInstanceList.column.instanceName",
                                                                                 "Instance Name", new Object[0]),
                                     instanceName, isTraversableStateId(context, associatedState)? associatedState : "");
                category.addVariable(instanceNameVar);
            }
        }
    }

    /**
     * Build node name variable.
     *
     * @param category category
     * @param context context
     * @param associatedState an associated state
     */
    private void buildNodeNameVar(Category category, FlowContext context,
                                  String associatedState) {
        logger.log(Level.INFO, "Building Instance name variable");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        List<String> nodeList =
            dbConfigSettings.getInstanceMgmtSettings().getNodeList();
        // One Node Name row is added per node in the instance management settings. A null or empty
        // list adds nothing.
        if (nodeList != null && nodeList.size() > 0) {
            Variable instanceNameVar = null;
            for (String nodeName : nodeList) {
                instanceNameVar =
                        new Variable("instanceNameVar", label_resource.getString("InstanceSelectionUI.tblInstanceList.column.nodeName",
                                                                                 "Node Name", new Object[0]),
                                     nodeName, isTraversableStateId(context, associatedState)? associatedState : "");
                category.addVariable(instanceNameVar);
            }
        }
    }

    /**
     * Build database name variable.
     *
     * @param category category
     * @param context context
     * @param associatedState an associated state
     */
    private void buildDBNameVar(Category category, FlowContext context,
                                String associatedState) {
        logger.log(Level.INFO, "Building Database vase name variable");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);

        // The database name shown is the source database from the DB settings, not the global
        // database name.
        Variable dbName =
            new Variable("dbName", resource.getString("DB_NAME", "Database Name", new Object[0]),
                         dbConfigSettings.getDbSettings().getSourceDB(), isTraversableStateId(context, associatedState)? associatedState : "");
        category.addVariable(dbName);
    }

    /**
     * Build instance number variable.
     *
     * @param category category
     * @param context context
     * @param associatedState an associated state
     */
    private void buildInstanceNumberVar(Category category,
                                        FlowContext context,
                                        String associatedState) {
        logger.log(Level.INFO, "Building Instance number variable");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<String> instanceList =
            dbConfigSettings.getInstanceMgmtSettings().getInstanceList();
        if (instanceList != null && instanceList.size() > 0) {
            Variable instanceNumberVar = null;
            for (String instanceName : instanceList) {
                // Each instance's number is the value of its instance-specific instance_number
                // init parameter. getValue is called on the lookup result directly, so every
                // listed instance needs such a parameter in the collection.
                instanceNumberVar =
                        new Variable("instanceNumberVar", resource.getString("INSTANCE_NUMBER", "Instance Number",
                                                                             new Object[0]),
                                     dbSettings.getInitParamCollection().getInitParam("instance_number",
                                                                                      instanceName).getValue(), isTraversableStateId(context, associatedState)? associatedState : "");
                category.addVariable(instanceNumberVar);
            }
        }
    }

    /**
     * Build configure database category.
     *
     * @param summary summary
     * @param context context
     */
    private void buildConfigureDBCategory(Summary summary,
                                          FlowContext context) {
        logger.log(Level.INFO, "Building DB configuration category");
        Category configureDBCategory =
            new Category("configureDBCategory", resource.getString("DB_CONFIGURE_HEADER",
                                                                   "Database New Configuration", new Object[0]));
        summary.addCategory(configureDBCategory);
        // Configuring shows the database name and the new configuration rows, then a separate
        // components category that lists only options about to be enabled.
        buildDBNameVar(configureDBCategory, context,
                       "DBSelection");
        buildDBConfigurationVars(configureDBCategory, context);
        buildDBComponents(summary, context);
    }

    /**
     * Build database configuration variables.
     *
     * @param configureDBCategory configuration category
     * @param context context
     */
    private void buildDBConfigurationVars(Category configureDBCategory,
                                          FlowContext context) {
        logger.log(Level.INFO,
                   "building new configuration variables for db");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        OracleRConfigSettings oracleRConfigSettings =
            dbConfigSettings.getOracleRConfigSettings();
        OracleOMLConfigSettings oracleOMLConfigSettings =
            dbConfigSettings.getOracleOMLConfigSettings();
        // shared_servers is looked up once, before the other checks. It decides the shared server
        // row at the end.
        InitParamSettings sharedServersParam =
            dbSettings.getInitParamCollection().getInitParam("shared_servers");
        if (dbSettings != null) {
            Map<DBOptionType, DBOptionSettings> dbOptionMap =
                dbSettings.getDbOptionMap();
            DSRegistrationSettings dsRegistrationSettings =
                dbSettings.getDSRegistrationSettings();

            // The directory service row comes first and links to DSManagementOptions.
            if (null != dsRegistrationSettings) {
                buildOIDVar(configureDBCategory, context,
                            dsRegistrationSettings,
                            "DSManagementOptions");
            }

            if (null != dbOptionMap && !dbOptionMap.isEmpty()) {

                // Option map entries are cast by key: DV to DataVaultSettings and OMS to
                // OLSDBOptionSettings. Entries stored under those keys must have those classes.
                DataVaultSettings dvSettings =
                    (DataVaultSettings)dbOptionMap.get(DBOptionType.DV);
                OLSDBOptionSettings olsDBOptionSetting =
                    (OLSDBOptionSettings)dbOptionMap.get(DBOptionType.OMS);

                if (dvSettings != null) {
                    buildDataVaultVar(configureDBCategory, context,
                                      dvSettings,
                                      "DVOLSConfigSelection");
                }
                // Label security adds two rows: the option itself and its variant configured with
                // the directory service.
                if (olsDBOptionSetting != null) {
                    buildOLSVar(configureDBCategory, context,
                                olsDBOptionSetting,
                                "DVOLSConfigSelection");
                    buildOLSOIDVar(configureDBCategory, context,
                                   olsDBOptionSetting,
                                   "DVOLSConfigSelection");
                }
            }

            // Oracle-R and Oracle OML support

            if (null != oracleRConfigSettings) {
                // The R builder checks the PDB management type again and adds nothing for
                // CREATE_PDB.
                buildOracleRVar(configureDBCategory, context,
                                oracleRConfigSettings,
                                "OracleRConfigSelection");
            }

            if (null != oracleOMLConfigSettings) {
                // OML4PY variables are shown only where OML4PY is supported
                if (OracleOML4PyConfigHelper.getInstance().isOML4PYSupported()) {
                    buildOracleOMLVar(configureDBCategory, context,
                                    oracleOMLConfigSettings,
                                    "OracleOMLConfigSelection");
                }
            }

        }
        // The shared server row appears only when the shared_servers parameter is included. It
        // links to DVOLSConfigSelection, like the vault and label security rows.
        if (null != sharedServersParam &&
            sharedServersParam.isInclude()) {
            buildServerConfigVar(configureDBCategory, context,
                                 sharedServersParam,
                                 "DVOLSConfigSelection");
        }
    }

    /**
     * Build pluggable database configuration variables.
     *
     * @param configureDBCategory configure category
     * @param context context
     */
    private void buildPDBConfigurationVars(Category configureDBCategory,
                                           FlowContext context) {
        logger.log(Level.INFO,
                   "building new configuration variables for pdb");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        OracleRConfigSettings oracleRConfigSettings =
            dbConfigSettings.getOracleRConfigSettings();
        OracleOMLConfigSettings oracleOMLConfigSettings =
            dbConfigSettings.getOracleOMLConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        EMConfigSettings emConfigSettings =
            context.getBean(EMConfigSettings.class);
        if (dbSettings != null) {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            DSRegistrationSettings dsRegistrationSettings =
                dbSettings.getDSRegistrationSettings();

            if (null != dsRegistrationSettings) {
                // Here the directory service row links to pdbDBOption rather than to
                // DSManagementOptions, as it does in the database configure flow.
                buildOIDVar(configureDBCategory, context,
                            dsRegistrationSettings,
                            "pdbDBOption");
            }
            
            // Only the first PDB in the settings list is used. With no PDBs, neither the option
            // rows nor the R and OML rows are added.
            if (pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                PDBSettings pdbSettings = pdbSettingsList.get(0); 
                // Vault and label security rows come from that PDB's own option map and link to
                // pdbDBOption. An empty or null map skips them.
                if (null != pdbSettings && null != pdbSettings.getPdbOptionMap() && !pdbSettings.getPdbOptionMap().isEmpty()) {
                    Map<DBOptionType, DBOptionSettings> pdbOptionMap =
                        pdbSettings.getPdbOptionMap();
				    DataVaultSettings dvSettings =
                        (DataVaultSettings)pdbOptionMap.get(DBOptionType.DV);
				    OLSDBOptionSettings olsDBOptionSetting =
                        (OLSDBOptionSettings)pdbOptionMap.get(DBOptionType.OMS);
                    
			  
				    if (dvSettings != null) {
					    buildDataVaultVar(configureDBCategory, context,
									      dvSettings,
									      "pdbDBOption");
				    }
				    if (olsDBOptionSetting != null) {
					    buildOLSVar(configureDBCategory, context,
								    olsDBOptionSetting,
								    "pdbDBOption");
					    buildOLSOIDVar(configureDBCategory, context,
								       olsDBOptionSetting,
								       "pdbDBOption");
				    }
                }
             
                // Oracle-R and Oracle OML support

                if (null != oracleRConfigSettings) {
                    buildOracleRVar(configureDBCategory, context,
                                    oracleRConfigSettings,
                                    "OracleRConfigSelection");
                }

                if (null != oracleOMLConfigSettings) {
                    // OML4PY variables are shown only where OML4PY is supported
		    if (OracleOML4PyConfigHelper.getInstance().isOML4PYSupported()) {
                        buildOracleOMLVar(configureDBCategory, context,
					  oracleOMLConfigSettings,
					  "OracleOMLConfigSelection");
                    }
                }
            }
        }
    }

    /**
     * Build pluggable database components variable.
     *
     * @param summary summary
     * @param context context
     */
    private void buildPDBComponentsVar(Summary summary,
                                       FlowContext context) {
        logger.log(Level.INFO,
                   "Creating category for pdb selected components");

        DBConfigSettings configSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = configSettings.getDbSettings();
        

        Category componentsCategory =
            new Category("Database Components", removeMnenomicAndColon(label_resource.getString("DBOptionsPane.title.text",
                                                                                                 "Database Components",
                                                                                                 new Object[0])));

        // Get the current user selected PDB:

        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // PDBInfoHelper picks the PDB the user selected from the list. When none is found, the
        // components category is not added at all.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        if (pdbSettings != null) { 
           summary.addCategory(componentsCategory);
           Map<DBOptionType, DBOptionSettings> components = pdbSettings.getPdbOptionMap();

           if (components != null) {
            for (DBOptionType option : components.keySet()) {
                DBOptionSettings optionSettings = components.get(option);
                // Each option selected for enabling gives a Yes row, with an id built from the
                // option name. No CDB or PDB inclusion part is added here.
                if (optionSettings.isEnableOption()) {
                    Variable pdbOptionSettingsVar =
                        new Variable("optionSetting" + String.valueOf(optionSettings.getOptionName()), 
                        removeMnenomicAndColon(label_resource.getString(optionSettings.getOptionName())),
                        removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.Yes", "Yes", new Object[0])),                               
                        isTraversableStateId(context,
                                             "DBOptionsSelection") ?
                        "DBOptionsSelection" : "");        
                        componentsCategory.addVariable(pdbOptionSettingsVar);
                }
            }
        }
        }
    }

    /**
     * Build category for pluggable database selection variable.
     *
     * @param category category
     * @param context context
     * @param associatedState assoicated flow state
     */
    private void buildPDBMgmtCDBVar(Category category, FlowContext context,
                                    String associatedState) {
        logger.log(Level.INFO, "Creating CDB Var");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        if (dbSettings != null) {
            String sourceDB = dbSettings.getSourceDB();
            
            // The row is left out when the source database name is null or empty.
            if ((null != sourceDB) && !sourceDB.isEmpty()) {
                Variable cdbVar =
                    new Variable("cdbVar", resource.getString("CDB_NAME", "Container Database*", new Object[0]),
                                 sourceDB,
                                 isTraversableStateId(context, associatedState) ?
                                 associatedState : "");
                category.addVariable(cdbVar);
            }
        }
    }

    /**
     * build category for pluggable database name variable.
     *
     * @param category category
     * @param context context
     * @param associatedState assoicated flow state
     */
    private void buildPDBMgmtPDBNameVar(Category category,
                                        FlowContext context,
                                        String associatedState) {
        logger.log(Level.INFO, "Creating PDBName Prefix var");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        if (dbSettings != null) {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            // The name of the first PDB in the list is shown. An empty list or an empty name adds
            // nothing.
            if (pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                String pdbname =
                     pdbSettingsList.get(0).getPdbName();
                if ((null != pdbname) && !pdbname.isEmpty()) {
                    Variable pdbPrefixName =
                        new Variable("pdbPrefixName", resource.getString("PDB_PREFIX", "Pluggable Database Name*",
                                                                         new Object[0]),
                                     pdbSettingsList.get(0).getPdbName(),
                                     isTraversableStateId(context,
                                                          associatedState) ?
                                     associatedState : "");
                    category.addVariable(pdbPrefixName);
                }
            }
        }
    }

    /**
     * build category for pluggable database destination variable.
     *
     * @param category category
     * @param context context
     * @param associatedState assoicated flow state
     */
    private void buildPDBMgmtDestVar(Category category, FlowContext context,
                                     String associatedState) {
        PDBConfigSettings pdbConfigSettings =
            (context.getBean(DBConfigSettings.class)).getPDBConfigSettings();
        // Archive shows the archive location. File set shows the metadata file and the backup
        // files joined into one comma-separated value. Any other destination type adds no row.
        switch (pdbConfigSettings.getPdbUnplugDestType()) {
        case ARCHIVE_PDB:
            Variable pdbToArchive =
                new Variable("pdbToArchive", removeMnenomicAndColon(label_resource.getString("PDBCreationOptionsPane.lblPDBArchiveLoc.text",
                                                                                              "Pluggable Database Archive*",
                                                                                              new Object[0])),
                             pdbConfigSettings.getPdbArchiveLoc(),
                             isTraversableStateId(context,
                                                  associatedState) ?
                             associatedState : "");
            category.addVariable(pdbToArchive);
            break;
        case FILE_SET_PDB:

            Variable pdbToMetadata =
                new Variable("pdbToMedata", removeMnenomicAndColon(label_resource.getString("PDBCreationOptionsPane.lblPDBMetadataFile.text",
                                                                                             "Pluggable Database Metadata File*",
                                                                                             new Object[0])),
                             pdbConfigSettings.getPdbMetadataFile(),
                             isTraversableStateId(context, associatedState) ?
                             associatedState : "");
            // The backup list is turned into an array for StringUtils.getCommaSeparatedString, so
            // getPdbDataFileBackup must return a list here.
            Variable pdbToFileBackup =
                new Variable("pdbToFileBackup", removeMnenomicAndColon(label_resource.getString("PDBCreationOptionsPane.lblPDBDBFileBackup.text",
                                                                                                 "Pluggable Database Datafile Backup*",
                                                                                                 new Object[0])),
                             StringUtils.getCommaSeparatedString(pdbConfigSettings.getPdbDataFileBackup().toArray(new String[0])),    
                             isTraversableStateId(context,associatedState) ?
                             associatedState : "");
            category.addVariable(pdbToMetadata);
            category.addVariable(pdbToFileBackup);
            break;
        }
    }

    /**
     * build category for pluggable database creation source.
     *
     * @param category category
     * @param context context
     * @param associatedState associated flow state
     */
    private void buildPDBCreationSourceVar(Category category,
                                           FlowContext context,
                                           String associatedState) {
        logger.log(Level.INFO,
                   "Dtart of build for pdb source var");
        // PDBConfigSettings is read here as its own bean from the context, not through
        // DBConfigSettings as in other builders. A missing bean adds nothing.
        PDBConfigSettings pdbConfigSettings =
            context.getBean(PDBConfigSettings.class);
        if (pdbConfigSettings != null) {
            String sourceString = "";
            switch (pdbConfigSettings.getPdbSourceType()) {
            case CREATE_PDB_FROM_ARCHIVE:
                sourceString =   resource.getString("PDB_SOURCE_ARCHIVE", "Archive*", new Object[0]);
                break;
            case CREATE_PDB_FROM_FILESET:
                sourceString =  resource.getString("PDB_SOURCE_FILE_SET", "PDB File Set*", new Object[0]);
                break;
            case CREATE_PDB_FROM_SEED:
                sourceString =  resource.getString("PDB_SOURCE_SEED_DEFAULT", "Default*", new Object[0]);
                break;
            }
            // Source types other than archive, file set and seed leave the text empty and add no
            // row.
            if (!sourceString.isEmpty()) {
                Variable pdbSourceVar =
                    new Variable("pdbSourceVar", resource.getString("PDB_SOURCE", "Pluggable Database Source",
                                                                    new Object[0]),
                                 sourceString,
                                 isTraversableStateId(context,
                                                      associatedState) ?
                                 associatedState : "");
                category.addVariable(pdbSourceVar);
            }
        }

    }

    /**
     * build category for pluggable database datafile variable.
     *
     * @param category category
     * @param context context
     * @param associatedState associated flow state
     */
    private void buildPDBDatafileLocationVar(Category category,
                                             FlowContext context,
                                             String associatedState) {
        logger.log(Level.INFO,
                   "Start of build for pdb source var");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        if (dbSettings != null) {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            if (pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                String pdbLocation ="";
                 // Only the first PDB's datafile location is used. An empty location adds no row.
                 PDBSettings pdbSettings = pdbSettingsList.get(0);
                 if (pdbSettings != null) {
                     pdbLocation = pdbSettings.getDatafileLocation();
                 }
                if (!pdbLocation.isEmpty()) {
                    Variable pdbLocationVar =
                        new Variable("pdbLocationVar", resource.getString("DATAFILE_LOC", "Datafile location*",
                                                                          new Object[0]),
                                     pdbLocation,
                                     isTraversableStateId(context,
                                                          associatedState) ?
                                     associatedState : "");
                    category.addVariable(pdbLocationVar);
                }
            }
        }
    }

    /**
     * build category for pluggable database datafile variable.
     *
     * @param category category
     * @param context context
     */
    private void buildExistingPDBDatafiles(Category category,
                                           FlowContext context) {
        logger.log(Level.INFO,
                   "Start of build for pdb datafiles ");
        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        if (dbSettings != null) {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            // DBInfo for the source database is created before the PDB list is checked. Rows are
            // added only when it is non-null and the first PDB has a non-empty name.
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                        dbSettings.getSourceDB(),
                                        dbSettings.getSysDBAUserName(),
                                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            if (pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                String pdbName ="";
                 PDBSettings pdbSettings = pdbSettingsList.get(0);
                 if (pdbSettings != null) {
                     pdbName = pdbSettings.getPdbName();
                 }
                if (!pdbName.isEmpty() && dbInfo !=null) {
                    // PDBInfoFactory pairs the PDB name with that DBInfo. getAllPDBDatafiles then
                    // returns the file list of the running PDB.
                    PDBInfo pdbInfo =
                        PDBInfoFactory.getPDBInfo(pdbName,
                                                  dbInfo);
                    try {
                        List<String> pdbDatafileList =
                            pdbInfo.getAllPDBDatafiles();
                        if (pdbDatafileList != null &&
                            !pdbDatafileList.isEmpty()) {
                            for (String datafile : pdbDatafileList) {
                                // Empty paths in the returned list are skipped, and each remaining
                                // one becomes a File row.
                                if (!datafile.isEmpty()) {
                                    Variable pdbDatafilevar =
                                        new Variable("pdbDatafilevar", resource.getString("DB_FILE", "File",
                                                                                          new Object[0]),
                                                     datafile);
                                    category.addVariable(pdbDatafilevar);
                                }
                            }
                        }
                    } catch (AssistantException e) {
                        // The error goes to ExceptionManager.handle and is not rethrown. The
                        // listing stops, and the category keeps whatever rows were added before
                        // the failure.
                        ExceptionManager.handle(e);
                    }
                }
            }
        }
    }

    /**
     * build category for database vault configuration variable.
     *
     * @param category category
     * @param context context
     * @param associatedState associated flow state
     */
    private void buildDataVaultVar(Category category, FlowContext context,
                                   DataVaultSettings dvSettings,
                                   String associatedState) {
        if (null != dvSettings) {
            // Yes means configuring was requested and the vault is not yet configured, so a vault
            // already configured shows No. The texts are the literal strings Yes and No.
            Variable dvSettingsVar =
                new Variable("dvSettingsVar",
                             removeMnenomicAndColon(label_resource.getString("DVOLSConfigPane.cbxConfigDV.text",
                                                                             "Configure Database Vault*",
                                                                             new Object[0])),
                             ((dvSettings.isConfigureOption() && !dvSettings.isOptionConfigured())) ?
                             "Yes" : "No",
                             isTraversableStateId(context, associatedState) ?
                             associatedState : "");
            category.addVariable(dvSettingsVar);
        }
    }

    /**
     * build category for label security configuration variable.
     *
     * @param category category
     * @param context context
     * @param associatedState associated flow state
     */
    private void buildOLSVar(Category category,
                             FlowContext context,
                             OLSDBOptionSettings olsSettings,
                             String associatedState) {
        if (null != olsSettings) {
            // Same rule as for the vault: Yes only when configuring is requested and the option is
            // not yet configured.
            Variable olsDBOptionSetting =
                new Variable("labelSecurityVar", removeMnenomicAndColon(label_resource.getString("DVOLSConfigPane.cbxConfigOLS.text",
                                                                                                  "Configure &Label Security",
                                                                                                  new Object[0])), (olsSettings.isConfigureOption() &&
                                                                                                                                         !olsSettings.isOptionConfigured()) ?
                             "Yes" : "No",
                             isTraversableStateId(context, associatedState) ?
                             associatedState : "");
            category.addVariable(olsDBOptionSetting);
        }
    }

    /**
     * build category for Oracle-R configuration variable.
     * @param category the category
     * @param context the category
     * @param oracleRConfigSettings the oracle-R settings       
     * @param associatedState associated flow state
     */

    private void buildOracleRVar(Category category, FlowContext context,
                                 OracleRConfigSettings oracleRConfigSettings,
                                 String associatedState) {
        DBConfigSettings dbConfigSettings =
        context.getBean(DBConfigSettings.class);
        // No R rows are added for the CREATE_PDB management type, whatever the R settings say. Any
        // other type shows them.
        if (null != oracleRConfigSettings && 
            (dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() != 
             PDBMgmtType.CREATE_PDB)){
            // The label comes from the assistant-wide label resource, fetched here instead of
            // through the asst_label_resource field.
            Resource lblResource =
            Application.getInstance().getResource(AssistantConstants.ASSISTANT_LABEL_RESOURCE);
            Variable oracleRConfigVar =
            new Variable("oracleRConfigVar",
                         removeMnenomicAndColon(lblResource.getString("OracleROml4pyConfigPane.cbxConfigureOracleR.text",
                                                                      "Configure Oracle R.*", new Object[0])),
                         oracleRConfigSettings.isConfigure() ? "Yes" : "No",
                         isTraversableStateId(context,
                                              associatedState)                                          ?
                         associatedState : "");
            category.addVariable(oracleRConfigVar);
            // The user tablespace row follows only when R is to be configured.
            if (oracleRConfigSettings.isConfigure()) {
                Variable oracleRUserTbsp =
                new Variable("oracleRUserTbsp",
                             removeMnenomicAndColon(lblResource.getString("OracleROml4pyConfigPane.lblOracleRTableSpace.text",
                                                                          "Oracle R user tablespace:*", new Object[0])),
                             oracleRConfigSettings.getRPermTableSpace(),
                             isTraversableStateId(context, associatedState)                                          ?
                             associatedState : "");
                category.addVariable(oracleRUserTbsp);
            }
        }
    }   
     /**
     * build category for Oracle-OML configuration variable.
     * @param category the category
     * @param context the category
     * @param oracleOMLConfigSettings the Oracle-OML settings       
     * @param associatedState associated flow state
     */

    private void buildOracleOMLVar(Category category, FlowContext context,
                                 OracleOMLConfigSettings oracleOMLConfigSettings,
                                 String associatedState) {
       DBConfigSettings dbConfigSettings =
        context.getBean(DBConfigSettings.class);
        // Same gate as for R: nothing is shown for CREATE_PDB.
        if (null != oracleOMLConfigSettings && 
            (dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() != 
             PDBMgmtType.CREATE_PDB)){
            Resource lblResource =
            Application.getInstance().getResource(AssistantConstants.ASSISTANT_LABEL_RESOURCE);
            
            Variable oracleOMLConfigVar =
            new Variable("oracleOMLConfigVar",
                         removeMnenomicAndColon(lblResource.getString("OracleROml4pyConfigPane.cbxConfigureOracleOML.text",
                                                                      "Configure Oracle Machine Language for Python:",
                                                                      new Object[0])),
                         oracleOMLConfigSettings.isConfigure() ? "Yes" : "No",
                         isTraversableStateId(context, associatedState)                                          ?
                         associatedState : "");
            category.addVariable(oracleOMLConfigVar);
            // The tablespace and embedded Python rows follow only when OML is to be configured.
            // The embedded Python value is passed on as isEnableEmbeddedPython returns it.
            if (oracleOMLConfigSettings.isConfigure()) {
                Variable oracleOMLUserTbsp =
                new Variable("oracleOMLUserTbsp",
                             removeMnenomicAndColon(lblResource.getString("OracleROml4pyConfigPane.lblOracleOMLTableSpace.text",
                                                                          "Tablespace for OML4PY configuration:",
                                                                          new Object[0])),
                             oracleOMLConfigSettings.getOMLPermTableSpace(),
                             isTraversableStateId(context, associatedState)                                          ?
                             associatedState : "");
                category.addVariable(oracleOMLUserTbsp);
                
                Variable embedPythonOML =
                new Variable("embedPythonOML",
                             removeMnenomicAndColon(lblResource.getString("OracleROml4pyConfigPane.cbxEmbeddedPythonOML.text",
                                                                          "Embedded python enabled:", new Object[0])),
                             oracleOMLConfigSettings.isEnableEmbeddedPython(),
                             isTraversableStateId(context, associatedState)                                          ?
                             associatedState : "");
                category.addVariable(embedPythonOML);
            }
        }
    }
    /**
     * build category for label security OID configuration variable.
     *
     * @param category category
     * @param context context
     * @param olsSettings ols setting
     * @param associatedState associated flow state
     */
    private void buildOLSOIDVar(Category category, FlowContext context,
                                OLSDBOptionSettings olsSettings,
                                String associatedState) {
        if (null != olsSettings) {
            // Shows Yes whenever configuring with the directory service is requested. Unlike the
            // base option, there is no already-configured check.
            Variable olsOIDVar =
                new Variable("labelSecurityVar", removeMnenomicAndColon(label_resource.getString("DVOLSConfigPane.cbxConfigOLSWithOID.text",
                                                                                                  "Configure Oracle Label Security with OID*",
                                                                                                  new Object[0])),
                             olsSettings.isConfigureWithOID() ? "Yes" : "No",
                             isTraversableStateId(context, associatedState) ?
                             associatedState : "");
            category.addVariable(olsOIDVar);
        }
    }


    /**
     * build category for Directory Service configuration variable.
     *
     * @param category category
     * @param context context
     * @param dsRegistrationSettings registration summary
     * @param associatedState associated flow state
     */
    private void buildOIDVar(Category category, FlowContext context,
                             DSRegistrationSettings dsRegistrationSettings,
                             String associatedState) {
        DBConfigToolSettings configToolSettings =
                context.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = 
            context.getBean(DBConfigSettings.class);  
        if (null != dsRegistrationSettings) {
            // Nothing is shown unless registering or unregistering was chosen. Callers can
            // therefore call this without checking the flags.
            if (!dsRegistrationSettings.isRegisterWithDS() && !dsRegistrationSettings.isUnregisterWithDS()) {
                return;
            }
            PDBMgmtType pdbMgmtType = dbConfigSettings.getPDBConfigSettings().getPdbMgmtType();
            // Unregistering is the question asked for database deletion and for unplugging or
            // deleting a PDB. Every other flow asks the register question.
            boolean unregisterWithDS = false;
            if( DBOperationType.DELETE_DATABASE == configToolSettings.getDBOperationType()) {
                unregisterWithDS = true;
            }
            if ( DBOperationType.MANAGE_PDB == configToolSettings.getDBOperationType() && 
            (PDBMgmtType.UNPLUG_PDB == pdbMgmtType || PDBMgmtType.DELETE_PDB == pdbMgmtType) ) {
                unregisterWithDS = true;
            }

            Variable OIDVar = null;
            // The row answers with the flag that matches its question. For example, a deletion
            // with unregister set shows Yes under the unregister label.
            if (unregisterWithDS) {
                 OIDVar = new Variable("OIDVar",
                             removeMnenomicAndColon(asst_label_resource.getString("DirectoryServiceConfigPane.cbxRegisterDB.txt.unreg",
                                                                                  "Un-register the database *",
                                                                                  new Object[0])),
                             dsRegistrationSettings.isUnregisterWithDS() ? "Yes" : "No", isTraversableStateId(context,
                                                   associatedState) ? associatedState : "");
            } else {
                 OIDVar = new Variable("OIDVar", removeMnenomicAndColon(label_resource.getString("CONFIGURE_DIR_SERV_IN_DB",
                                                                                                 "Configure database with Directory Service *",
                                                                                                 new Object[0])),
                             dsRegistrationSettings.isRegisterWithDS() ? "Yes" : "No", isTraversableStateId(context,
                                                   associatedState) ? associatedState : "");
            }
            category.addVariable(OIDVar);
        }
    }

    /**
     * build category for em database express configuration variable.
     *
     * @param category category
     * @param context context
     * @param emConfigSettings EM setting
     * @param associatedState associated flow state
     */

    private void buildEMConfigVar(Category category, FlowContext context,
                                  EMConfigSettings emConfigSettings,
                                  String associatedState) {
        if (null != emConfigSettings) {
            Variable emDBExpressVar =
                new Variable("emDBExpressVar", removeMnenomicAndColon(asst_label_resource.getString("ManagementOptionsPane.cbxConfigureEMDBExpress.text",
                                                                                                    "Configure Enterprise Manager (EM) Database Express*",
                                                                                                    new Object[0])),
                             emConfigSettings.isConfigureEMDBExpress() ==
                             BooleanType.TRUE ? "Yes" : "No",
                             isTraversableStateId(context,
                                                  associatedState) ?
                             associatedState : "");
            category.addVariable(emDBExpressVar);
            if (emConfigSettings.isConfigureEMDBExpress() ==
                BooleanType.TRUE) {
                Variable emDBExpressPortVar =
                    new Variable("emDBExpressPortVar", removeMnenomicAndColon(asst_label_resource.getString("ManagementOptionsPane.lblEMDBExcpresesPort.text",
                                                                                                            "EM Database Express Port*",
                                                                                                            new Object[0])),
                                 emConfigSettings.getEMDBExpressPort(),
                                 isTraversableStateId(context,
                                                      associatedState) ?
                                 associatedState : "");
                category.addVariable(emDBExpressPortVar);
            }
        }
    }

    /**
     * build category for shared server mode configuration variable.
     *
     * @param category category
     * @param context context
     * @param sharedServersParam shared server param
     * @param associatedState associated flow state
     */
    private void buildServerConfigVar(Category category, FlowContext context,
                                      InitParamSettings sharedServersParam,
                                      String associatedState) {
        if (null != sharedServersParam &&
            sharedServersParam.isInclude()) {
            // The row always shows Yes. Whether it appears depends only on the parameter being
            // included.
            Variable sharedServerVar =
                new Variable("sharedServerVar", removeMnenomicAndColon(label_resource.getString("ConnectionModePane.rdbSharedServer.text",
                                                                                                 "Sha&red Server Mode",
                                                                                                 new Object[0])),
                             "Yes",
                             isTraversableStateId(context, associatedState) ?
                             associatedState : "");
            category.addVariable(sharedServerVar);
        }
    }

    /**
     * build category for database option settings configuration variable.
     *
     * @param category category
     * @param context context
     * @param optionSettings options settings
     * @param isCDB whether the database is a container database
     */
    private void buildDBOptionsVar(Category category, FlowContext context,
                               DBOptionSettings optionSettings,
                               boolean isCDB) {
        String includeInPDBs ="";
        // For a CDB, the value also says whether the option goes into PDBs. With the default
        // texts, it reads Yes, Include In PDBs: No.
        if (isCDB) {
            String isIncludeInPDB = optionSettings.isIncludeInPDB() ? removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.Yes", "Yes", new Object[0])) : removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.No", "No", new Object[0]));
            includeInPDBs = ", " + removeMnenomicAndColon(label_resource.getString("DBOptionsPane.lblIncludeInPDBS.text", "Include In PDBs*", new Object[0])) + ": " + isIncludeInPDB;
        }
        // The label text is looked up with the option name itself as the key in the label
        // resource.
        Variable optionSettingsVar =
            new Variable("optionSetting" + String.valueOf(optionSettings.getOptionName()), 
                         removeMnenomicAndColon(label_resource.getString(optionSettings.getOptionName())), removeMnenomicAndColon(label_resource.getString("DBSelectionTableModel.Yes", "Yes", new Object[0])) + includeInPDBs,                               isTraversableStateId(context,
                                                                                                                                                               "DBOptionsSelection") ?
                         "DBOptionsSelection" : "");

        category.addVariable(optionSettingsVar);
    }

    /**
     * Build redo log member variable.
     *
     * @param redologGroupSettings RedologGroup Settings
     * @param constructOMFPath to use OMF path
     *
     */
    private String buildRedologFilePath(RedologGroupSettings redologGroupSettings,
                                        boolean constructOMFPath) {
        String redologStringVar = "";
        // A group with a null member list returns the empty string, so buildRedoLogGroups drops
        // it.
        if (redologGroupSettings.getMembers() != null) {
            if (constructOMFPath) {
                // One placeholder is built per member from the group id and the member ordinal.
                // Group 1 with ordinals 1 and 2 gives (OMF_1_REDOLOG_MEMBER_1),
                // (OMF_1_REDOLOG_MEMBER_2) after trimming.
                for (RedologGroupSettings.Member member : redologGroupSettings.getMembers()) {
                    redologStringVar +=
                            OMF_DATAFILE + redologGroupSettings.getId() +
                            REDO_LOG_MEMBER + member.getOrdinal() + "), ";
                }
            } else {
                try {
                    // Real paths come from StorageSettingsHelper. A failure is logged and leaves
                    // the string empty, so the group is dropped.
                    List<String> redologList =
                        StorageSettingsHelper.getRedoLogFiles(redologGroupSettings,
                                                              false);
                    if (redologList != null && !redologList.isEmpty()) {
                        for (String redologString : redologList) {
                            redologStringVar += redologString + ", ";
                        }
                    }
                } catch (AssistantException e) {
                      logger.log(Level.WARNING,
                                 "Exception occurred while retrieving redo log files",
                                 e);
                }
            }
            // Each entry is followed by a comma and a space while the string is built, so the last
            // separator is cut here. An empty string is left as it is.
            if (redologStringVar.endsWith(", ")) {
                redologStringVar =
                        redologStringVar.substring(0,redologStringVar.length()-2);
            }
        }
        return redologStringVar;
    }

    /**
     * Build General Move database category. Contains fields on move database
     * flow screen
     *
     * @param summary summary
     * @param context context
     */
    private void buildMoveDBCategory(Summary summary, FlowContext context) {
        logger.log(Level.INFO,
                   "Starting construction of general move DB flow category");

        Category generalMoveCategory =
            new Category("generalMoveCategory",
                         resource.getString("DBMOVE_HEADER", "Move Database Settings", new Object[0]));
        summary.addCategory(generalMoveCategory);

        DBConfigSettings dbConfigSettings =
            context.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDBSettings =
            dbConfigSettings.getMoveDatabaseSettings();
        // Rows are added only when both the DB settings and the move settings exist, but the
        // category itself is always added. None of these rows has a state link.
        if (dbSettings != null && moveDBSettings != null) {
            Variable dbVar =
                new Variable("DBVar", resource.getString("DBMOVE_DB_DETAILS", "Database", new Object[0]),
                             dbConfigSettings.getDbSettings().getSourceDB());
            generalMoveCategory.addVariable(dbVar);

            if (moveDBSettings.getListenersToMove() != null) {
                List listeners = moveDBSettings.getListenersToMove();
                // The listener row appears only for a non-empty list, turned into one string by
                // StringUtils.
                if (listeners != null && listeners.size() > 0) {
                    Variable listenerMoveVar =
                        new Variable("ListenerMoveVar",
                                     resource.getString("DBMOVE_LISTENER_DETAILS", "Listeners to Move",
                                                        new Object[0]),
                                     StringUtils.convertStringListToString(listeners));
                    generalMoveCategory.addVariable(listenerMoveVar);
                }
            }
            
            String sourceOH = moveDBSettings.getSourceOracleHome();
            // The composite version of each home is looked up by its path through OracleHomeUtil
            // and shown in its own row after the path.
            String sourceOHVersion= OracleHomeUtil.getOracleHome(sourceOH).getCompositeVersion();
            Variable sourceOHVar =
                new Variable("SourceOHVar",
                             resource.getString("DBMOVE_SOURCE_OH", "Source Oracle home", new Object[0]),
                             sourceOH);
            generalMoveCategory.addVariable(sourceOHVar);
            
            Variable sourceOHVersionVar =
                new Variable("SourceOHVerVar",
                             resource.getString("DBMOVE_SOURCE_OH_VERSION", "Source Oracle home version",
                                                new Object[0]),
                             sourceOHVersion);
            generalMoveCategory.addVariable(sourceOHVersionVar);
            
            String destOH = moveDBSettings.getTargetOracleHome();
            String destOHVersion= OracleHomeUtil.getOracleHome(destOH).getCompositeVersion();
            
            Variable destOHVar =
                new Variable("DestOHVar",
                             resource.getString("DBMOVE_DEST_OH", "Destination Oracle home", new Object[0]),
                             destOH);
            generalMoveCategory.addVariable(destOHVar);
            
            Variable destOHVersionVar =
                new Variable("DestOHVerVar",
                             resource.getString("DBMOVE_DEST_OH_VERSION", "Destination Oracle home version",
                                                new Object[0]),
                             destOHVersion);
            generalMoveCategory.addVariable(destOHVersionVar);        
            
        }
    }
    /**
     * Strips the mnemonic from a label and removes its colons when it ends with one.
     */
    private String removeMnenomicAndColon(String text) {
        // stripMnemonic removes the mnemonic marker and trim removes surrounding spaces before the
        // colon test. A trailing colon followed by spaces is therefore still detected.
        text = oracle.ewt.util.StringUtils.stripMnemonic(text).trim();
        // When the text ends with a colon, every colon is removed, not only the last. For example,
        // Node: Name: becomes Node Name, while text without a trailing colon keeps its inner
        // colons.
        text = (text.endsWith(":")) ? text.replace(":", "") : text;
        return text;
    }


}
