/*
 * Sets up and starts the DBCA assistant. Construction registers the setup driver, the supported
 * command-line arguments, two XML bean store formats, contextual help and the prerequisite
 * executor. During startup the overrides build the ordered bean stores that settings load from.
 * These come from a template file, which for snapshot clones may first be extracted from a blob on
 * ASM or ExaScale storage, from the base class, from init-parameter arguments and from the
 * response file. processArguments sets parsing properties and reads console secrets before the
 * base class parses arguments, then marks standalone operations on the setup bean.
 */
package oracle.assistants.dbca.driver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.AssistantBaseSettings;
import oracle.assistants.common.base.bean.BeanUpdator;
import oracle.assistants.common.base.bean.XmlBeanStoreSourceEx;
import oracle.assistants.common.base.driver.AssistantApplication;
import oracle.assistants.common.base.driver.StandAloneCommandExecutor;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantAdvisor;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.base.util.DefaultAssistantAdvisor;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.action.PrereqAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.JsonUtil;
import oracle.assistants.dbca.util.PluginConstants;
import oracle.assistants.dbca.util.resource.DBCAUtilErrorCode;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.assistants.dbca.validator.PrereqValidator;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.activehelp.DefaultActiveHelpRegistry;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.util.ComponentConfigSource;
import oracle.install.commons.base.util.InputReader;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.bean.BeanStoreException;
import oracle.install.commons.bean.BeanStoreFactory;
import oracle.install.commons.bean.BeanStoreUtils;
import oracle.install.commons.bean.properties.PropertiesBeanStore;
import oracle.install.commons.bean.xml.PropertyFileFormat;
import oracle.install.commons.bean.xml.XmlBeanStoreFactory;
import oracle.install.commons.bean.xml.XmlBeanStoreFormat;
import oracle.install.commons.bean.xml.XmlBeanStoreFormatRegistry;
import oracle.install.commons.flow.FlowDataSource;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.interview.common.util.PrereqExecutor;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.exception.ErrorAdvisor;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.MessageHandler;

/**
 * DBCA application driver which implementes the Application interface.
 * </br>
 * This sets up all the driver, input sources, configuration objects and validation framework
 */
public class DBConfigurator extends AssistantApplication {

    /**
     * Classpath resource for the flow configuration; startup(String...) passes it to the base
     * startup together with APPLICATION_CONFIG.
     */
    public static final String FLOW_CONFIG = "/oracle/assistants/dbca/resource/dbca-flow-config.xml";
    public static final String APPLICATION_CONFIG = "/oracle/assistants/dbca/resource/application-config.xml";
    public static final String MGMTDB_SID = "-MGMTDB";
    public static final String SID_ARG = "-sid";
    public static final String SOURCE_DB_ARG = "-sourceDB";
    public static final String NO_ORATAB_ENTRY = "-noOratabEntry";
    public static final String SKIP_SID_EXISTANCE_CHECK = "-skipSIDExistenceCheck";
    public static final String SKIP_PASSWORD_COMPLEXITY_CHECK = "-skipPasswordComplexityCheck";
    public static final String SKIP_DB_EXISTANCE_CHECK = "-skipDBExistenceCheck";
    private static final Logger logger = Logger.getLogger(DBConfigurator.class.getName());

    /**
     * Default constructor
     */
    public DBConfigurator() {
        // All driver, format and executor registrations run as part of construction, so they are
        // in place before any startup call can build bean stores.
        init();
    }

    /**
     * Initializes all the resources requried by the installer project
     * <br>
     * This sets up the drivers that will manage framework validations</br>
     * This sets up the defaults input descriptors that will be managed across the installer project</br>
     * This also sets up the executors involved in validating the silent operations</br>
     * This sets up the contextual help
     */
    protected void init() {
        // Registers the driver by class name; constructBeanStores later casts
        // DBConfigDriver.getInstance() to DBConfigDriver and its setup bean to
        // DBConfigToolSettings, so the registered class must match those types.
        SetupDriver.registerDriver("oracle.assistants.dbca.driver.DBConfigDriver");

        // The argument definitions registered here are what CommandLineArgumentHandler consults in
        // constructRspFileBeanStores when it maps response file keys to supported argument names.
        CommandLineArgumentHandler.registerSupportedCommandtArgsXML(
                "/oracle/assistants/dbca/resource/dbca_commandline_arguments.xml");

        // Names the proxy mapping properties resource through a JVM-wide system property, so any
        // code reading that property in this process sees the DBCA mapping.
        System.setProperty("oracle.assistants.proxymappingfile",
                           "/oracle/assistants/dbca/resource/proxy-mappings.properties");
        // The command-line format is built from an XSD plus a raw-to-external and an
        // external-to-raw transformer, all loaded as classpath resources.
        XmlBeanStoreFormatRegistry registry = XmlBeanStoreFormatRegistry.getInstance();
        URL xsd =
            DBConfigurator.class.getResource("/oracle/assistants/dbca/resource/cmdfmt_ext2raw_transformer_v12_2_0.xsd");
        URL raw2extTransformer =
            DBConfigurator.class.getResource("/oracle/assistants/dbca/resource/cmdfmt_raw2ext_transformer_v12_2_0.xsl");
        URL ext2rawTransformer =
            DBConfigurator.class.getResource("/oracle/assistants/dbca/resource/cmdfmt_ext2raw_transformer_v12_2_0.xsl");

        // The namespace, the bean store name and the registry key all use the same string for the
        // command-line format.
        String namespaceURI = "cmd_line_arg_bean_store";
        XmlBeanStoreFormat cmdFormat =
            new PropertyFileFormat(namespaceURI, raw2extTransformer, ext2rawTransformer, xsd);
        cmdFormat.setBeanStoreName("cmd_line_arg_bean_store");
        // The same format object is registered under two keys: its own name here and "rsp" below;
        // constructRspFileBeanStores retrieves it by the "rsp" key through getFileFormat.
        registry.registerFileFormat("cmd_line_arg_bean_store", cmdFormat, false);
        // The value matches the bean store name set on cmdFormat just above, tying the response
        // file bean store name to this format.
        System.setProperty("oracle.assistants.common.base.driver.responseFileBeanStoreName",
                           "cmd_line_arg_bean_store"); //sets default format
        registry.registerFileFormat("rsp", cmdFormat, true); //for dbca this is its own file format (legacy rsp)

        //update for initParams xsl transformation 
        xsd = DBConfigurator.class.getResource("");
        raw2extTransformer = DBConfigurator.class.getResource("");
        // Of the three resources, only the external-to-raw transformer has a dedicated
        // init-parameter resource path.
        ext2rawTransformer =
            DBConfigurator.class.getResource("/oracle/assistants/dbca/resource/cmdfmt_initparam_ext2raw_transformer_v12_2_0.xsl");

        // Registered under "initparam_arg_bean_store"; constructInitParamBeanStores looks it up by
        // this key and builds a store only if the result is a PropertyFileFormat.
        namespaceURI = "initparam_arg_bean_store";
        XmlBeanStoreFormat initParamFormat =
            new PropertyFileFormat(namespaceURI, raw2extTransformer, ext2rawTransformer, xsd);
        initParamFormat.setBeanStoreName("initparam_arg_bean_store");
        registry.registerFileFormat("initparam_arg_bean_store", initParamFormat, false);

        // Any Throwable from help setup is caught and ignored, so a failure to load the contextual
        // help bundle does not stop initialization.
        try {
            ActiveHelpManager activeHelpManager = ActiveHelpManager.getInstance();
            activeHelpManager.setHelpRegistry(new DefaultActiveHelpRegistry("oracle.assistants.dbca.resource.ContextualHelpResource"));
        } catch (Throwable e) {

        }

        // Pairs the DBCA prerequisite action with its validator in one executor that the base
        // class holds for prerequisite runs.
        setPrereqExecutor(new PrereqExecutor(new PrereqAction(), new PrereqValidator()));
    }

    /**
     * {@inheritDoc}
     * <br></br>
     * Creates the source data objects from which the original settings
     * and configuration are initialized
     */
    protected List<BeanStore> constructBeanStores() {
        // Resolves a template, turns it into a bean store and combines it with the base and
        // init-param stores. The template name starts as the templateName argument, may be
        // replaced by a template found in a snapshot blob, is then filled from the response file
        // if still empty, and is finally overridden by sourceTemplateName when that is non-empty.
        CommandLineArgumentHandler cliArgHandler = CommandLineArgumentHandler.getInstance();
        DBConfigToolSettings dbConfigToolSettings =
            (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        // Stays null unless a readable template file is found and its path resolves to an existing
        // file; only a non-null store is added to the result.
        BeanStore tmpltBeanStore = null;
        TemplateSettings settings = null;
        TemplateUtil templateUtil = null;
        // The flow data source's source URL is the response file path read later in this method.
        FlowDataSource flowDataSource = getFlowDataSource();

        String sourceTemplateNameOrFile = cliArgHandler.getArgumentValue("sourceTemplateName");
        String templateNameOrFile = cliArgHandler.getArgumentValue("templateName");

        // For snapshot clones, the blob file location is found by storage type: ASM needs an
        // explicit blobFileLocation argument, while ExaScale copies the blob from a vault
        // location. For any other destination, blobFileLocation stays null and the read step only
        // logs.
        if (cliArgHandler.isArgumentPassed("createCDBSnapshotClone")) {
            String workingDirectory = 
                ((DBConfigDriver)DBConfigDriver.getInstance()).getWorkingDirectory();
            String datafileLocation = cliArgHandler.getArgumentValue("datafileDestination");
            String blobFileLocation = null;
            
            // For ASM, blob file location is mandatory.
            if (DBStorageLocationHelper.isASMPath(datafileLocation)) {
                try {
                    // If the argument is missing, the ValidationException goes to
                    // ExceptionManager.handle; if handling returns, blobFileLocation is still
                    // null.
                    if (!cliArgHandler.isArgumentPassed("blobFileLocation")) {
                        throw new ValidationException(DBCAErrorCode.BLOB_FILE_REQUIRED_ERR);
                    }
                    blobFileLocation = cliArgHandler.getArgumentValue("blobFileLocation");
                } catch (ValidationException ve) {
                    logger.log(Level.SEVERE, "Blob file location is not passed.");
                    ExceptionManager.handle(ve);
                }
            }
            else if (DBStorageLocationHelper.isExaScalePath(datafileLocation)) {
                // Starts empty so that the += below leaves exactly the cdbSnapshotLocation
                // argument value when that branch is taken.
                String snapshotLocation = "";
            
                // A cdbSnapshotName argument selects an explicit, mandatory snapshot location;
                // without it the location is derived from the datafile destination.
                boolean isSnapshotBasedClone = cliArgHandler.isArgumentPassed("cdbSnapshotName");
            
                try {
                    if (isSnapshotBasedClone) {
                        if (!cliArgHandler.isArgumentPassed("cdbSnapshotLocation")) {
                            throw new ValidationException(DBCAErrorCode.SNAPSHOT_LOCATION_REQUIRED_ERR);
                        }
                        snapshotLocation += cliArgHandler.getArgumentValue("cdbSnapshotLocation");
                    } else {
                        // Derived location: the datafile destination without its template part,
                        // with the cluster GUID inserted, then the upper-cased name before the
                        // first dot of gdbName appended. For example, gdbName "orcl.world" appends
                        // "ORCL", while "sales" appends "SALES".
                        snapshotLocation = DBStorageLocationHelper.getLocationWithoutTemplate(datafileLocation);
                        snapshotLocation = DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(snapshotLocation);
                        
                        String gdbName = cliArgHandler.getArgumentValue("gdbName");
                        String dbUniqueName = gdbName.contains(".") ? gdbName.substring(0, gdbName.indexOf(".")) : gdbName;
                        snapshotLocation += dbUniqueName.toUpperCase();
                    }
                } catch (ValidationException ve) {
                    logger.log(Level.SEVERE, "Unable to determine the snapshot location.");
                    ExceptionManager.handle(ve);
                }
                logger.log(Level.INFO, "CDB Snapshot location: " + snapshotLocation);
            
                // The blob is searched in a DBCA_TEMPLATE_BLOB directory under the snapshot
                // location: a location L gives L + separator + DBCA_TEMPLATE_BLOB.
                String vaultBlobFileLocation = snapshotLocation + File.separator + "DBCA_TEMPLATE_BLOB";
    
                try {
                    // ExaScale access is set up for the current DBCA home and is used both to list
                    // the vault directory and to copy the blob out of it.
                    ExaScaleUtils exascaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
                    List<String> filesInBlobFileLocation = null;
                
                    try {
                        filesInBlobFileLocation = exascaleUtils.listFilesInLocation(vaultBlobFileLocation);
                        
                        // A null listing and an empty listing raise different errors; when several
                        // files are listed, only the first is used as the blob.
                        if (filesInBlobFileLocation == null) {
                            throw new ValidationException(DBCAErrorCode.UNABLE_TO_RETRIEVE_DBCA_TEMPLATE_BLOB_FILE_ERR, vaultBlobFileLocation);
                        }
                        else if (filesInBlobFileLocation.isEmpty()){
                            throw new ValidationException(DBCAErrorCode.EMPTY_DBCA_TEMPLATE_BLOB_LOCATION_ERR, vaultBlobFileLocation);
                        }
                        else {
                            // Reassigned to the file's own path, so the log lines and any later
                            // error message refer to the blob file itself rather than its
                            // directory.
                            vaultBlobFileLocation = filesInBlobFileLocation.get(0);
                            logger.log(Level.INFO, "Blob file location in vault: " + vaultBlobFileLocation);

                            // Copy the blob file to the working directory.
                            String blobFileName = DBStorageLocationHelper.getFileName(vaultBlobFileLocation);
                            // The blob is copied under the same file name into the working
                            // directory, giving the extraction step below a local file path.
                            blobFileLocation = workingDirectory + File.separator + blobFileName;
                            
                            logger.log(Level.INFO, "Copying " + blobFileName + " to working directory.");
                            exascaleUtils.copyFile(vaultBlobFileLocation, blobFileLocation);

                            logger.log(Level.INFO, "Local FS blob file location: " + blobFileLocation);

                        }                    
                    } catch (AssistantException ae1) {
                        // Wraps listing or copy failures as a ValidationException carrying the
                        // vault path, so the single outer catch logs and handles every failure in
                        // this block.
                        throw new ValidationException(ae1, DBCAErrorCode.UNABLE_TO_RETRIEVE_DBCA_TEMPLATE_BLOB_FILE_ERR, vaultBlobFileLocation);

                    }
                } catch (ValidationException ve2) {
                    logger.log(Level.SEVERE, "Unable to get blob file from snapshot location: " + vaultBlobFileLocation);
                    ExceptionManager.handle(ve2);
                }
            }

            
            // Read blob file
            if (blobFileLocation != null && !blobFileLocation.isEmpty())
            {
                try {
                    // Extracts the blob contents into the working directory; index.json is
                    // expected at the top of that directory.
                    BlobFileUtil.extractBlobFile(blobFileLocation,
                                                 workingDirectory);
                    String indexFilePath = workingDirectory + File.separator + "index.json";
                
                    // Read index.json file into a map
                    Map<String, Object> indexMap =
                        JsonUtil.getJsonProperties(indexFilePath, Map.class);
                
                    // Check if the dbcaTemplate index exists
                    if(indexMap!=null && indexMap.containsKey("dbcaTemplate")){
                        logger.log(Level.INFO, "Detected DBCA template file using index in blob");
                        templateNameOrFile = workingDirectory + File.separator + (String)indexMap.get("dbcaTemplate");
                    }else{
                        // Without the key, the template name remains whatever the templateName
                        // argument held.
                        logger.log(Level.WARNING, "No DBCA template was found in index file in blob");
                    }
                
                } catch (AssistantException ae) {
                    logger.log(Level.SEVERE, "Unable to extract blob file contents.", ae);
                    ExceptionManager.handle(ae);
                }
            } else
            {
                logger.log(Level.INFO, 
                           "DBCA template blob file location is empty");
            }
        
        }
        // Taken from the command line first; the response file supplies it below only when the
        // command line left it null or empty.
        String templateLocation = cliArgHandler.getArgumentValue("templateLocation");
        // The whole template lookup is skipped for createCloneTemplate, createTemplateFromDB and
        // copySeed, which leaves tmpltBeanStore null.
        if (!cliArgHandler.isArgumentPassed("createCloneTemplate") && 
            !cliArgHandler.isArgumentPassed("createTemplateFromDB") && 
            !cliArgHandler.isArgumentPassed("copySeed")) {


            //check if there is a response file and try parse sourceTemplateName, templateName and  templatelocation form it.
            if (flowDataSource != null && flowDataSource.getSourceURL() != null) {
                PropertyFileFormat propFormat = new PropertyFileFormat();
                Properties properties = null;
                try {
                    // If the file cannot be found or read, only a warning is logged; properties
                    // stays null and the fill-in step is skipped.
                    properties =
                            propFormat.loadProperties(new FileInputStream(flowDataSource.getSourceURL().getPath()));
                } catch (FileNotFoundException fnfe) {
                    logger.log(Level.WARNING,
                               "Unable to find response file:" + flowDataSource.getSourceURL().getPath());
                } catch (IOException ioe) {
                    logger.log(Level.WARNING,
                               "Unable to load response file proeprties from path:" +
                               flowDataSource.getSourceURL().getPath());
                }

                if (properties != null && !properties.isEmpty()) {
                    if (sourceTemplateNameOrFile == null || sourceTemplateNameOrFile.isEmpty()) {
                        sourceTemplateNameOrFile = properties.getProperty("sourceTemplateName");
                    }

                    if (templateNameOrFile == null || templateNameOrFile.isEmpty()) {
                        templateNameOrFile = properties.getProperty("templateName");
                    }

                    if (templateLocation == null || templateLocation.isEmpty()) {
                        templateLocation = properties.getProperty("templateLocation");;
                    }
                }
            }
            // END of parsing response file.

            if (sourceTemplateNameOrFile != null && !sourceTemplateNameOrFile.isEmpty()) {
                templateNameOrFile = sourceTemplateNameOrFile;
            }

            // An explicit template location has its variables replaced and gets its own
            // TemplateUtil. Otherwise the Oracle base home template directory is used if
            // isTemplateFromOraBaseHome reports the name as coming from there, and the default
            // instance is used if not.
            if (null != templateLocation && !templateLocation.isEmpty()) {
                try {
                    templateUtil =
                            TemplateUtil.getInstance(VariableCollectionUtil.getInstance().replaceVariables(templateLocation));
                } catch (AssistantException ae) {
                    ExceptionManager.handle(ae);
                }
            } else {
                templateUtil =
                        TemplateUtil.getInstance().isTemplateFromOraBaseHome(templateNameOrFile) ? TemplateUtil.getInstance(TemplateUtil.DEFAULT_ORACLE_BASE_HOME_TEMPLATE_DIRECTORY_PATH) :
                        TemplateUtil.getInstance();
            }

            try {
                if (null != templateUtil && templateNameOrFile != null && !templateNameOrFile.isEmpty()) {
                    File templateFile = null;
                    // A name containing the platform separator is used as a path after variable
                    // replacement. A bare name N becomes D + separator + N, where D is
                    // templateUtil.getDefaultTemplateDirectory(), and variables are replaced in
                    // the joined string.
                    if (templateNameOrFile.indexOf(File.separator) != -1) { //template name argument with complete path (includes pre-built template)
                        templateFile =
                                new File(VariableCollectionUtil.getInstance().replaceVariables(templateNameOrFile));
                    } else { //template name argument with template file name. In this case template location was taken to locate it
                        templateFile =
                                new File(VariableCollectionUtil.getInstance().replaceVariables(templateUtil.getDefaultTemplateDirectory() +
                                                                                               File.separator +
                                                                                               templateNameOrFile));
                    }

                    // Only an existing, readable file is parsed into TemplateSettings. A missing
                    // file raises INVALID_TEMPLATE_FILE_ERR and an unreadable one
                    // TEMPLATE_FILE_CANNOT_BE_READ_ERR; both reach the catch at the end with
                    // settings still null.
                    if (templateFile != null && templateFile.exists() && templateFile.canRead()) {
                        settings = templateUtil.constructTemplateObject(templateFile);
                    } else {
                        if (!templateFile.exists()) {
                            throw new ValidationException(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR,
                                                          templateFile.getPath());
                        } else if (!templateFile.canRead()) {
                            throw new ValidationException(DBCAErrorCode.TEMPLATE_FILE_CANNOT_BE_READ_ERR,
                                                          templateFile.getPath());
                        }
                    }
                }


                // The intermediate DBConfigSettings and TemplateConfigSettings beans are created
                // on demand so the selected template can be stored on a setup bean that does not
                // yet have them.
                if (settings != null) {
                    if (null == dbConfigToolSettings.getDbConfigSettings()) {
                        dbConfigToolSettings.setDbConfigSettings(new DBConfigSettings());
                    }
                    if (null == dbConfigToolSettings.getDbConfigSettings().getTemplateConfigSettings()) {
                        dbConfigToolSettings.getDbConfigSettings().setTemplateConfigSettings(new TemplateConfigSettings());
                    }
                    dbConfigToolSettings.getDbConfigSettings().getTemplateConfigSettings().setSelectedTemplateSettings(settings);

                    // The settings' own path is resolved again. When it does not exist, the
                    // template stays only as selected settings and no template bean store is
                    // created.
                    File templatefile =
                        new File(VariableCollectionUtil.getInstance().replaceVariables(settings.getPath()));
                    if (templatefile.exists()) {
                        URL templateXml = templatefile.toURI().toURL();
                        // This XSL converts the template XML into the raw bean store form; it is
                        // looked up as a classpath resource through ComponentConfigSource.
                        URL xslURL =
                            ComponentConfigSource.class.getResource("/oracle/assistants/dbca/resource/tmpltfmt_ext2raw_transformer_v12_2_0.xsl");
                        XmlBeanStoreSourceEx beanStoreSource =
                            new XmlBeanStoreSourceEx("tmplt_file_bean_store", templateXml, xslURL);
                        XmlBeanStoreFactory xmlBeanStoreFactory =
                            (XmlBeanStoreFactory)BeanStoreFactory.getInstance(XmlBeanStoreFactory.class);
                        tmpltBeanStore = xmlBeanStoreFactory.newBeanStore(beanStoreSource);
                        // Attaches the BeanUpdator event listener, the same one every bean store
                        // built in this class receives.
                        tmpltBeanStore.addApplicationListener(BeanUpdator.getInstance().getBeanStoreEventListner());
                    } else {
                        logger.log(Level.WARNING, "Template file doesn't exist to load:" + templatefile.getPath());
                    }
                }
            } catch (AssistantException ae) {
                // Each of the four exception types is passed to ExceptionManager.handle and none
                // is rethrown here, so bean store construction continues with whatever was built.
                ExceptionManager.handle(ae);
            } catch (MalformedURLException muex) {
                ExceptionManager.handle(muex);
            } catch (BeanStoreException bse) {
                ExceptionManager.handle(bse);
            } catch (ValidationException ve) {
                ExceptionManager.handle(ve);
            }
        }

        // The resulting order is the template store first, then the base-class stores, then the
        // init-param store appended below.
        List<BeanStore> beanStores = super.constructBeanStores();
        if (null != tmpltBeanStore &&
            !cliArgHandler.isArgumentPassed("copySeed")) {
            beanStores.add(0, tmpltBeanStore); // adding it at the top (with low priority)
        }

        // To read initParams from command line arguments and create new bean store object for those
        Properties initParamProperties = new Properties();
        if (cliArgHandler.isArgumentPassed("initParams")) {
            initParamProperties.put("initParams", cliArgHandler.getArgumentValue("initParams"));
        }
        if (cliArgHandler.isArgumentPassed("initParamsEscapeChar")) {
            initParamProperties.put("initParamsEscapeChar", cliArgHandler.getArgumentValue("initParamsEscapeChar"));
        }
        if (cliArgHandler.isArgumentPassed("dbUniqueName")) {
            initParamProperties.put("dbUniqueName", cliArgHandler.getArgumentValue("dbUniqueName"));
        }
            
        if (initParamProperties != null && initParamProperties.size() > 0) {
            BeanStore initParamBeanStore = constructInitParamBeanStores(initParamProperties);
            if (initParamBeanStore != null) {
                beanStores.add(initParamBeanStore);
            }
        }

        return beanStores;

    }    

    /**
     * Builds one XML bean store from the given properties using the format registered as
     * "initparam_arg_bean_store". It returns null when the properties are null or empty, when the
     * registered format is not a PropertyFileFormat, or when creation fails and handling returns,
     * so callers check for null before adding the result.
     */
    protected BeanStore constructInitParamBeanStores(Properties initParamProperties) {
        logger.log(Level.INFO, "Opening bean stores from which the beans can be loaded");

        BeanStore beanStore = null;
        boolean initParamsPassed =
            initParamProperties != null && !initParamProperties.isEmpty();
        if (initParamsPassed) {
            XmlBeanStoreFormat format =
                XmlBeanStoreFormatRegistry.getInstance().getFormat("initparam_arg_bean_store");
            if (format instanceof PropertyFileFormat) {
                try {                  
                    beanStore =
                            BeanStoreUtils.createXmlBeanStore((PropertyFileFormat)format, initParamProperties);
                    // The store name comes from the format, which init set to
                    // "initparam_arg_bean_store".
                    beanStore.setBeanStoreName(format.getBeanStoreName());
                    beanStore.addApplicationListener(BeanUpdator.getInstance().getBeanStoreEventListner());

                } catch (BeanStoreException bse) {
                    ExceptionManager.handle(bse);
                }
            }
            logger.log(Level.INFO, "Loaded BeanStore using the init params passed");
        }

        return beanStore;
    }


    /**
     * {@inheritDoc}
     * <p>
     * Before processing, this sets the command line handling properties and, when -rest
     * is passed, reads the secret arguments from the console. Afterwards, standalone
     * operations are marked in the setup bean.
     * <p>
     */
    protected void processArguments(List<String> args) throws IllegalArgumentException {
        if (args != null && !args.isEmpty()) {
            // These system properties are set before super.processArguments runs, so the base
            // argument parsing already sees them.
            System.setProperty("application.commandline.cmdLineArgStripUnderscores", "true");
            logger.log(Level.INFO,
                       "Setting the property application.commandline.cmdLineArgStripUnderscores for underscore removal from arguments");

            // Matching is case-insensitive over the raw argument list; mandatory
            // dependent-argument validation is switched on only for -silent or -executePrereqs.
            if (StringUtils.containsIgnoreCase(args, "-silent") ||
                StringUtils.containsIgnoreCase(args, "-executePrereqs")) {
                logger.log(Level.INFO, "-silent or executePrereqs is passed from the commandLine");
                System.setProperty("application.commandline.validateForMandatoryDependentArgs", "true");
                logger.log(Level.INFO,
                           "Setting the property application.commandline.validateForMandatoryDependentArgs for mandatorydependents validation");
            }
            
            //if -rest argument is passed, read the secret arguments from console
            if(StringUtils.containsIgnoreCase(args, "-rest")){
                try{
                    // Reads console input using the prompt key until an "EOF" terminator and
                    // appends it to args, so the base class parses the secrets like command-line
                    // arguments. An unmodifiable args list makes addAll throw, which the catch
                    // below routes to ExceptionManager.
                    List<String> secretArgs = InputReader.readInputs("REST_SECRET_ARGS_INPUT_READ_PROMPT", "EOF");
                    if(secretArgs!=null && !secretArgs.isEmpty()){
                        args.addAll(secretArgs);
                    }
                }catch(Exception ex){
                    ExceptionManager.handle(ex);
                }
                
            }

        }

        // The base parsing runs even for null or empty args; the standalone checks below need it
        // to have run first, because isArgPassedFromCmdOrRsp consults the parsed command line and
        // response file.
        super.processArguments(args);
        if (args != null && !args.isEmpty()) {
            //In case of standAlone Operations like enablePlugin, register etc. change the setup bean to indicate that it is a standaloneCommand.
            for (String pluginOperation : PluginConstants.pluginOperations) {
                if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp(pluginOperation) &&
                    (StringUtils.containsIgnoreCase(PluginConstants.standalonePluginOperations,
                                                    pluginOperation) ||
                     AssistantApplicationHelper.isArgPassedFromCmdOrRsp("resume") ||
                     AssistantApplicationHelper.isArgPassedFromCmdOrRsp("revert"))) {

                    AssistantBaseSettings bean =
                        (AssistantBaseSettings)SetupDriver.getInstance().getSetupBean();
                    bean.setStandaloneCommand(true);
                    break;
                }
            }

            //In case of standAlone Operation like queryDatabase change the setup bean to indicate that it is a standaloneCommand.
            if (StringUtils.containsIgnoreCase(args, "-queryDatabase")) {
                AssistantBaseSettings bean = (AssistantBaseSettings)SetupDriver.getInstance().getSetupBean();
                bean.setStandaloneCommand(true);
            }

        }
    }

    /**
     *  Returns a new DBCAStandAloneCommandExecutor object.
     */
    protected StandAloneCommandExecutor getStandAloneCommandExecutor() {
        // A new executor is created on every call.
        return new DBCAStandAloneCommandExecutor();
    }
    /**
     * {@inheritDoc}  
     * Starts up the installer framework using the DBCA application
     * and flow configurations.
     */
    public void startup(String... args) {
        // Passes the DBCA application and flow configuration resources together with the caller's
        // arguments.
        super.startup(APPLICATION_CONFIG, FLOW_CONFIG, args);
    }

    /**
     * Start the dbconfigurator application with the given argument list
     * @param args List
     */
    @Deprecated
    public static int startup(List<String> args, MessageHandler backendMessageHandler,
                              ErrorAdvisor advisor, Host host) {
        try {

            // The host is installed as the shared instance and given the message handler before
            // startup, so backend messages reach the caller's handler during the run.
            if (host != null) {
                // Set the instance of host 
                Host.setInstance(host);
                
                host.setMessageHandler(backendMessageHandler);
            }
            
            // set the advisor
            AssistantAdvisor asstAdvisor = AssistantAdvisor.getInstance();
            // The custom error advisor is applied only when the current advisor is a
            // DefaultAssistantAdvisor; any other advisor is left unchanged.
            if (asstAdvisor instanceof DefaultAssistantAdvisor) {
                ((DefaultAssistantAdvisor)asstAdvisor).setCustomErroAdvisor(advisor);    
            }
                    
            DBConfigurator dbConfigurator =
                (DBConfigurator)Application.getInstance(DBConfigurator.class);

            // With null args startup is not run, but the current exit status is still returned.
            if (args != null) {
                dbConfigurator.setAPIMode(true);
                dbConfigurator.startup(args.toArray(new String[0]));
            }

            // Reports the exit status left by the run; any exception instead goes to
            // ExceptionManager and returns the FAILURE code.
            return getExitStatus().getIntValue();

        } catch (Exception e) {
            ExceptionManager.handle(e);
            return Application.CommonExitStatus.FAILURE.getIntValue();
        }
    }

    /**
     * Start the dbconfigurator application with the given argument list
     * @param args List
     * @param advisorClass the advisor class to register
     */
    public static int startup(List<String> args, Class<? extends AssistantAdvisor> advisorClass) {
        try {
            DBConfigurator dbConfigurator =
                (DBConfigurator)Application.getInstance(DBConfigurator.class);
            // The advisor is registered by class name before startup; a null advisorClass throws
            // here, and the catch turns that into the FAILURE code.
            AssistantAdvisor.registerAdvisor(advisorClass.getName());

            if (args != null) {
                dbConfigurator.setAPIMode(true);
                dbConfigurator.startup(args.toArray(new String[0]));
            }

            return getExitStatus().getIntValue();

        } catch (Exception e) {
            ExceptionManager.handle(e);
            return Application.CommonExitStatus.FAILURE.getIntValue();
        }
    }

    /**
     * Reads the response file again and renames each key to every supported argument name the
     * command-line handler reports for it; keys with no supported names are dropped. From the
     * renamed properties it builds an XML store using the "rsp" format and a plain properties
     * store, and adds an init-param store from the raw initParams value. Without a response file
     * it returns an empty list.
     */
    protected List<BeanStore> constructRspFileBeanStores() {
        FlowDataSource flowDataSource = getFlowDataSource();
        List<BeanStore> beanStores = new ArrayList<BeanStore>();
        if (flowDataSource != null && flowDataSource.getSourceURL() != null) {
            PropertyFileFormat propFormat = new PropertyFileFormat();
            Properties properties = null;
            try {
                // On a missing or unreadable file only a warning is logged and properties stays
                // null, which skips every store below.
                properties =
                        propFormat.loadProperties(new FileInputStream(flowDataSource.getSourceURL().getPath()));
            } catch (FileNotFoundException fnfe) {
                logger.log(Level.WARNING,
                           "Unable to find response file:" + flowDataSource.getSourceURL().getPath());
            } catch (IOException ioe) {
                logger.log(Level.WARNING,
                           "Unable to load response file proeprties from path:" +
                           flowDataSource.getSourceURL().getPath());
            }

            //conversion of response file names which are part of cli xml
            Properties resultingProperties = new Properties();
            // A key K whose supported names are [A, B] with value v gives A=v and B=v in the
            // renamed set.
            if (properties != null) {
                for (Object key : properties.keySet()) {
                    String arg = (String)key;
                    List<String> supportedArgs =
                        CommandLineArgumentHandler.getInstance().getSupportedNamesForArg(arg);
                    if (null != supportedArgs) {
                        for (String supportedArg : supportedArgs) {
                            resultingProperties.put(supportedArg, properties.get(arg));
                        }
                    }
                }
            }

            // Existence is judged on the original properties, so the stores are still built when
            // renaming dropped every key and the renamed set is empty.
            boolean cmdPropertyExists = null != properties && !properties.isEmpty();
            if (cmdPropertyExists) {
                XmlBeanStoreFormat format =
                    XmlBeanStoreFormatRegistry.getInstance().getFileFormat("rsp");
                if (format instanceof PropertyFileFormat) {
                    try {
                        BeanStore beanStore =
                            BeanStoreUtils.createXmlBeanStore((PropertyFileFormat)format,
                                                              resultingProperties);
                        beanStore.setBeanStoreName(format.getBeanStoreName());
                        beanStores.add(beanStore);
                        beanStore.addApplicationListener(BeanUpdator.getInstance().getBeanStoreEventListner());

                    } catch (BeanStoreException bse) {
                        ExceptionManager.handle(bse);
                    } catch (Exception e) {
                        ExceptionManager.handle(e);
                    }
                }

                // The plain properties store is added even when the XML store failed or the "rsp"
                // format was not a PropertyFileFormat, so it comes last among these two.
                BeanStore beanStore = new PropertiesBeanStore(resultingProperties, false);
                beanStore.addApplicationListener(BeanUpdator.getInstance().getBeanStoreEventListner());

                beanStores.add(beanStore);
            }
            
            
            // To read initParams from rsp file and create new bean store object for those
            Properties rspFIleInitParamProperties = new Properties();
            
            // initParams is taken from the original, unrenamed properties and only when its value
            // is non-null and not an empty string.
            if(properties != null && properties.containsKey("initParams") && null!=properties.get("initParams") 
                 && !properties.get("initParams").equals("") ){
                rspFIleInitParamProperties.put("initParams", properties.get("initParams"));
            }
            if (rspFIleInitParamProperties != null && rspFIleInitParamProperties.size() > 0) {
                BeanStore initParamBeanStore = constructInitParamBeanStores(rspFIleInitParamProperties);
                if (initParamBeanStore != null) {
                    beanStores.add(initParamBeanStore);
                }
            }
            // Logged whenever a response file URL exists, whether or not any store was added.
            logger.log(Level.INFO, "created bean store object for flow data source");
        }

        return beanStores;
    }

    /**
     * The main entry point of the DBCA installer application
     * @param args - The list of command line arguments
     */
    public static void main(String args[]) {
        try {
            // Obtains the application instance and starts it with the raw arguments; any exception
            // is passed to ExceptionManager rather than propagated out of main.
            DBConfigurator installer =
                (DBConfigurator)Application.getInstance(DBConfigurator.class);
            installer.startup(args);
        } catch (Exception e) {
            ExceptionManager.handle(e);
        }
    }


}
