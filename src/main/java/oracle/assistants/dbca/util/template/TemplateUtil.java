/*
 * Finds, parses, validates, loads and writes database template files through a shared instance
 * created lazily by getInstance. Initialization records the template directory, reads the allowed
 * extensions (dbt and dbc by default) from a system property and loads a table of template IDs
 * from the classpath. Listing scans a directory and drops files with other extensions or with
 * names in an exclusion list, to which the management-seed template names are added. It parses
 * each remaining file through an XSL into TemplateSettings and keeps the requested clone or
 * structure-only kind, caching the default directory's result until a reload. Validation, loading
 * into beans and template creation each resolve path variables first and use bundled schemas or
 * stylesheets.
 */
package oracle.assistants.dbca.util.template;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.BeanUpdator;
import oracle.assistants.common.base.bean.XmlBeanStoreSourceEx;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.resource.DBCAUtilErrorCode;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.util.ComponentConfigSource;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.bean.BeanStoreException;
import oracle.install.commons.bean.BeanStoreFactory;
import oracle.install.commons.bean.BeanStoreUtils;
import oracle.install.commons.bean.xml.XmlBeanStore;
import oracle.install.commons.bean.xml.XmlBeanStoreFactory;
import oracle.install.commons.bean.xml.XmlBeanStoreFormat;
import oracle.install.commons.bean.xml.XmlBeanStoreFormatRegistry;
import oracle.install.commons.bean.xml.XmlBeanStoreReader;
import oracle.install.commons.bean.xml.XmlBeanStoreSource;
import oracle.install.commons.bean.xml.XmlBeanStoreWriter;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Bean;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.XmlSupport;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.StepExecutionException;

import org.w3c.dom.Document;

/**
 * Keeps per-instance state, but getInstance hands out one shared instance and can switch its
 * directory, so every holder of the instance sees a directory change made by any caller.
 */
@SuppressWarnings("deprecation")
public class TemplateUtil {
  /**
   * File extension, without the dot, for structure-only templates; it is part of the default
   * extension list and is stripped by getTemplateNameWithoutExtn.
   */
  public static final String STRUCT_ONLY_TEMPLATE_EXTENTION = "dbt";
  /**
   * File extension, without the dot, for clone templates; getTemplateFileToBeCreated picks it for
   * clone creation and for clone sources.
   */
  public static final String CLONE_TEMPLATE_EXTENTION = "dbc";
  public static final String ENCRYPTED_FILE_EXTENSION = "enc";
  /**
   * Datafile backup extension, stripped by getTemplateNameWithoutExtn in the same way as the two
   * template extensions.
   */
  public static final String DATAFILE_BACKUP_EXTENSION = "dfb";
  /**
   * Extension that getBackupControlfileName puts in place of a backup file's last extension.
   */
  public static final String CONTROL_FILE_EXTENSION = "ctl";
  /**
   * Classpath schema that both validateTemplate overloads use for structure-only templates.
   */
  public static final String TEMPLATE_SCHEMA_FILE =
    "/oracle/assistants/dbca/resource/template_schema.xsd";

  /**
   * Classpath schema that both validateTemplate overloads use when the template is a clone.
   */
  public static final String CLONE_TEMPLATE_SCHEMA_FILE =
        "/oracle/assistants/dbca/resource/clone_template_schema.xsd";

  /**
   * Stylesheet that constructTemplateObject applies to a template file to extract summary fields
   * into a TemplateSettings bean.
   */
  public static final String TEMPLATE_INFOR_PARSER_XSL =
    "/oracle/assistants/dbca/resource/tmpl_info_parser.xsl";

  /**
   * Stylesheet from the external template form to the raw bean-store form; loadTemplateDataToBean
   * reads through it and createTemplate registers it as the format's ext-to-raw transformer.
   */
  public static final String TEMPLATE_LOAD_XSL =
    "/oracle/assistants/dbca/resource/tmpltfmt_ext2raw_transformer_v12_2_0.xsl";

  /**
   * Stylesheet from the raw bean-store form back to the external template form, used when
   * createTemplate saves a template.
   */
  public static final String CREATE_TEMPLATE_XSL =
    "/oracle/assistants/dbca/resource/tmpltfmt_raw2ext_transformer_v12_2_0.xsl";

  /**
   * Read with ClassLoader.getSystemResourceAsStream, so this path has no leading slash, unlike the
   * Class.getResource paths above, which are absolute.
   */
  public static final String TEMPLATE_PROPERTIES_FILE =
    "oracle/sysman/assistants/dbca/backend/template/template.properties";

  /**
   * Display names of templates; getLocalizedTemplateName turns such a name into a resource key,
   * e.g. "General Purpose" into "GENERAL_PURPOSE".
   */
  public static final String GENERAL_PURPOSE_TEMPLATE = "General Purpose";
  public static final String XE_TEMPLATE = "FREE Database";
  public static final String DATA_WAREHOUSE_TEMPLATE = "Data Warehouse";
  //create rman catalog
  public static final String RMAN_TEMPLATE = "Recovery_Catalog_Database.dbc";
  
  public static final String MGMTSEED_CDB_DBT_TEMPLATE = "ContainerSeed_MGMTDatabase.dbt";

  public static final String MGMTSEED_TEMPLATE = "MGMTSeed_Database.dbc";
  public static final String DOMAINSERVICESCLUSTER_SEED_TEMPLATE = "DomainServicesCluster_GIMR.dbc";
  /**
   * Public and not final, so excludeMGMTDBTemplates appends whatever list this holds at call time.
   * Arrays.asList gives a fixed-size list, so adding to or removing from it throws
   * UnsupportedOperationException.
   */
  public static List<String> EXCLUDE_MGMTDB_TEMPLATE_LIST = Arrays.asList(new String[] {MGMTSEED_TEMPLATE, DOMAINSERVICESCLUSTER_SEED_TEMPLATE, MGMTSEED_CDB_DBT_TEMPLATE});

  private static final Logger logger =
    Logger.getLogger(TemplateUtil.class.getName());
  /**
   * Templates directory relative to a home, joined with the platform separator; the public paths
   * below put a placeholder in front that VariableCollectionUtil replaces.
   */
  private static final String DEFAULT_TEMPLATE_DIR_RELATIVE_TO_HOME =
    "assistants" + File.separator + "dbca" + File.separator + "templates";

  public static final String DEFAULT_TEMPLATE_DIRECTORY_PATH =
    "{ORACLE_HOME}" + File.separator + DEFAULT_TEMPLATE_DIR_RELATIVE_TO_HOME;

  /**
   * Counterpart of the default path under the base home; isTemplateFromOraBaseHome scans this
   * directory.
   */
  public static final String DEFAULT_ORACLE_BASE_HOME_TEMPLATE_DIRECTORY_PATH="{ORACLE_BASE_HOME}"+File.separator+DEFAULT_TEMPLATE_DIR_RELATIVE_TO_HOME;
  /**
   * Shared instance, created on the first getInstance call and reused after that.
   */
  private static TemplateUtil instance;

  /**
   * Directory string as given, possibly still containing placeholders; it is resolved each time it
   * is used.
   */
  private String defaultTemplatesDirectory;
  /**
   * Result of scanning defaultTemplatesDirectory, filled on first use and replaced only when a
   * caller passes reload as true.
   */
  private List<TemplateSettings> templatesFromDefaultDirectory;
  /**
   * Extensions without dots, compared case-sensitively by isTemplateFile; left unchanged by
   * initialize when the system property is empty.
   */
  private List<String> supportedTemplateExtensions;

  /**
   * ID table from TEMPLATE_PROPERTIES_FILE; only its values are searched, by isInstallTemplate.
   */
  private Properties templateIDs;

  public enum TemplateLocationType {
    FROM_ORACLE_HOME,
    FROM_ORACLE_BASE_HOME,
    ALL
  }

  /**
   * Uses the home-relative default path, so on an existing instance this switches the directory
   * back to that default if it differs.
   */
  public static TemplateUtil getInstance() {
    return getInstance(DEFAULT_TEMPLATE_DIRECTORY_PATH);
  }

  /**
   * Returns the one shared instance, creating it on the first call; later calls pass the directory
   * to reinitialize, which reruns initialization only when the directory differs.
   */
  public static TemplateUtil getInstance(String templatesDirectory) {
    if (instance == null) {
      instance = new TemplateUtil(templatesDirectory);
    } else {
      instance.reinitialize(templatesDirectory);
    }
    return instance;
  }

  /**
   * Reachable from subclasses and the package; other callers obtain the instance through
   * getInstance.
   */
  protected TemplateUtil(String templatesDirectory) {
    initialize(templatesDirectory);
  }

  /**
   * Sets the directory, the extension list and the ID table. Failures reading the properties file
   * are logged, not thrown, which leaves templateIDs empty or partly loaded.
   */
  protected void initialize(String templatesDirectory) {
    this.defaultTemplatesDirectory = templatesDirectory;
    // Comma-separated list, default "dbt,dbc". split does no trimming, so a value of "dbt, dbc"
    // yields " dbc", which matches no file.
    String templateFileExtentions =
      System.getProperty("oracle.assistant.dbca.listOfTemplateFileExtensions",
                         TemplateUtil.STRUCT_ONLY_TEMPLATE_EXTENTION + "," +
                         TemplateUtil.CLONE_TEMPLATE_EXTENTION);

    // The null check does not fire because a default is supplied; a property set to an empty
    // string skips the assignment.
    if (templateFileExtentions != null && !templateFileExtentions.isEmpty()) {
      this.supportedTemplateExtensions = new ArrayList<String>();
      this.supportedTemplateExtensions.addAll(Arrays.asList(templateFileExtentions.split(",")));
    }

    try {
        // A fresh Properties is built on each initialize, so reinitializing drops the previously
        // loaded IDs before reloading them.
        templateIDs = new Properties();
        InputStream in =
          ClassLoader.getSystemResourceAsStream(TEMPLATE_PROPERTIES_FILE);
        // A missing resource is only logged; isInstallTemplate then finds no IDs and returns false
        // for every name.
        if (in != null) {
            templateIDs.load(in);
            in.close();
        } else {
            logger.log(Level.SEVERE,"ERROR:NLS: " + TEMPLATE_PROPERTIES_FILE +
                    " not found");
        }
        
    } catch (IOException e) {
        logger.log(Level.WARNING,e.getMessage(),e);
    } catch (Exception e) {
        logger.log(Level.WARNING,e.getMessage(),e);
    }
  }

  /**
   * Ignores null or empty directories. Compares File objects built from the unresolved strings, so
   * forms that File normalizes, such as a trailing separator, count as the same directory and skip
   * initialization.
   */
  protected void reinitialize(String templatesDirectory) {
    if (templatesDirectory != null && !templatesDirectory.isEmpty()) {
      File currentTmpDri = new File(this.defaultTemplatesDirectory);
      File newTmpDir = new File(templatesDirectory);

      if (!currentTmpDri.equals(newTmpDir)) {
        initialize(templatesDirectory);
      }
    }

  }

  /**
   * Returns every kind from the cached default-directory list, scanning only when nothing is
   * cached yet.
   */
  public List<TemplateSettings> getTemplates() {
    return getTemplates(false);
  }
  
  /**
   * Does not force a rescan; the names are compared with template file names, not display names.
   */
  public List<TemplateSettings> getTemplates(List<String> excludeTemplateNames) {
    return getTemplates(TemplateUtil.TemplateLoadType.ALL, false, excludeTemplateNames);
  }
  
  public List<TemplateSettings> getTemplates(boolean reload) {
      return getTemplates(TemplateUtil.TemplateLoadType.ALL, reload, null);
  }
  
  public List<TemplateSettings> getTemplates(boolean reload, List<String> excludeTemplateNames) {
      return getTemplates(TemplateUtil.TemplateLoadType.ALL, reload, excludeTemplateNames);
  }

  /**
   * Filters the cached default-directory scan by kind and exclusions, building a new list on each
   * call so callers can change the result without touching the cache.
   */
  public List<TemplateSettings> getTemplates(TemplateLoadType type, boolean reload, List<String> excludeTemplateNames) {
    // The scan goes through getTemplates(String), which already excludes the seed templates, so
    // they are absent from the cache.
    if (this.templatesFromDefaultDirectory == null || reload) {
      this.templatesFromDefaultDirectory = getTemplates(this.defaultTemplatesDirectory);
    }

    List<TemplateSettings>  templates = new ArrayList<TemplateSettings>();
    if (this.templatesFromDefaultDirectory != null && this.templatesFromDefaultDirectory.size() > 0) {
      for (TemplateSettings templateSettings : this.templatesFromDefaultDirectory) {
        if (templateSettings != null) {
          
            // Adds the seed template names to the caller's exclusions on a copy, so the caller's
            // list is not modified.
            excludeTemplateNames = excludeMGMTDBTemplates(excludeTemplateNames);             
            // Matches on the file name of the stored path, e.g. a path "/t/General_Purpose.dbc" is
            // compared as "General_Purpose.dbc".
            if (excludeTemplateNames != null && excludeTemplateNames.contains(new File(templateSettings.getPath()).getName())) {
              continue;
            }
            // CLONE keeps templates whose isClone is true, STRUCT_ONLY those where it is false,
            // and ALL keeps both.
            switch (type) {
            case ALL: {
              templates.add(templateSettings);
              break;
            }
            case CLONE: {
              if (templateSettings.isClone()) {
                templates.add(templateSettings);
              }
              break;
            }
            case STRUCT_ONLY: {
              if (!templateSettings.isClone()) {
                templates.add(templateSettings);
              }
              break;
            }
            default: {
              break;
            }
            }
          
        }
      }
    }
    return templates;
  }

  /**
   * Resolves placeholders in the stored directory; on failure it logs and returns the unresolved
   * string, so callers still get a path.
   */
  public String getDefaultTemplateDirectory() {
    try {
      return VariableCollectionUtil.getInstance().replaceVariables(this.defaultTemplatesDirectory);
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "Unable to replace variables for default templates directory:" + this.defaultTemplatesDirectory);
      return this.defaultTemplatesDirectory;
    }
  }

  /**
   * Resolves placeholders in the result.
   */
  public String getTemplateCreationDefaultDir(String oracleHome) {
    return getTemplateCreationDefaultDir(oracleHome,true);
  }
  
  /**
   * Prefers the base home that InstallUtils reports for the given home and falls back to the home
   * itself when that is null or empty, then appends the templates subpath. With replaceVariables
   * false it ignores both and returns the placeholder-based default path; a failed replacement
   * returns null.
   */
  public String getTemplateCreationDefaultDir(String oracleHome, Boolean replaceVariables) {
      try {
          String home= InstallUtils.getOraBaseHomeLocation(oracleHome);
          if(home== null || home.isEmpty()) {
              home=oracleHome;
          }
          if(replaceVariables) {
              return VariableCollectionUtil.getInstance().replaceVariables(home+File.separator+DEFAULT_TEMPLATE_DIR_RELATIVE_TO_HOME);
          }
          return DEFAULT_TEMPLATE_DIRECTORY_PATH;
      } catch (AssistantException e) {
          logger.log(Level.WARNING, "Unable to replace variables for default templates directory:" + this.defaultTemplatesDirectory);
          return null;
      }
  }

  /**
   * Scans the given directory for every kind, excluding only the seed templates.
   */
  public List<TemplateSettings> getTemplates(String templateDirectory) {
    return getTemplates(templateDirectory, TemplateLoadType.ALL, null);
  }

  public List<TemplateSettings> getTemplates(String templateDirectory, List<String> excludeTemplateNames) {
    return getTemplates(templateDirectory, TemplateLoadType.ALL, excludeTemplateNames);
  }
  
  /**
   * Leaves the caller's list untouched and returns a new list of its names plus the seed names;
   * null input yields just the seed names. Duplicates are kept, which does not change the contains
   * checks that use the list.
   */
  public List<String> excludeMGMTDBTemplates(List<String> excludeTemplateNames) {
    logger.log(Level.INFO,"excludeMGMTDBTemplates method begin.. :");
    if (excludeTemplateNames == null) { 
      if (EXCLUDE_MGMTDB_TEMPLATE_LIST != null) {
        excludeTemplateNames = new ArrayList<String>();    
        excludeTemplateNames.addAll(EXCLUDE_MGMTDB_TEMPLATE_LIST);     
      }        
    } else {    
      // Copies first so the caller's list, which may be fixed-size like one from Arrays.asList, is
      // not written to.
      excludeTemplateNames = new ArrayList<String>(excludeTemplateNames);
      excludeTemplateNames.addAll(EXCLUDE_MGMTDB_TEMPLATE_LIST);  
         
    }
    logger.log(Level.INFO,"Exclude MGMTDB Templates from loading :");
    return excludeTemplateNames;
  }

  /**
   * Resolves the directory, lists its entries without descending into subdirectories, and parses
   * each matching file that is not excluded. Order follows File.listFiles, which is not sorted. A
   * missing path or a non-directory makes listFiles return null and gives an empty result, as do
   * logged variable-replacement and security failures.
   */
  public List<TemplateSettings> getTemplates(String templateDirectory, TemplateLoadType type, List<String> excludeTemplateNames) {
    List<TemplateSettings>  templates = new ArrayList<TemplateSettings>();
    if (templateDirectory != null && templateDirectory.length() > 0) {
      try{
        File templateDirectoryFile = new File(VariableCollectionUtil.getInstance().
                                              replaceVariables(templateDirectory));
        File[] files = templateDirectoryFile.listFiles();
        if (files != null && files.length > 0) {
          for (File file : files) {
            if (isTemplateFile(file)) {
              excludeTemplateNames = excludeMGMTDBTemplates(excludeTemplateNames);             
              if (excludeTemplateNames == null || !excludeTemplateNames.contains(file.getName())) {
                // Files that do not parse into settings come back as null and are skipped without
                // being reported.
                TemplateSettings templateObj = constructTemplateObject(file);
                if (templateObj != null) {
                  switch (type) {
                  case ALL: {
                    templates.add(templateObj);
                    break;
                  }
                  case CLONE: {
                    if (templateObj.isClone()) {
                      templates.add(templateObj);
                    }
                    break;
                  }
                  case STRUCT_ONLY: {
                    if (!templateObj.isClone()) {
                      templates.add(templateObj);
                    }
                    break;
                  }
                  default: {
                    break;
                  }
                  }
                }
              }
            }
          }
        }
      } catch (SecurityException e) {
        logger.log(Level.WARNING, "Unable to load files in given template directory:" + templateDirectory, e);
      } catch (AssistantException  e) {
        logger.log(Level.WARNING, "Unable to load files in given template directory:" + templateDirectory, e);
      }
    }
    return templates;
  }
  
  /**
   * True only when the home is read-only and a template with the same file name exists in the
   * base-home templates directory, comparing without case on Windows and with case elsewhere. A
   * name containing a separator is first reduced to its file name; if variable replacement fails,
   * the exception goes to ExceptionManager and the unreduced string is compared instead.
   */
  public boolean isTemplateFromOraBaseHome(String templateName)
  {
      boolean isTemplateFound = false;
      if(InstallUtils.isReadOnlyOracleHome(DBCAHome.getInstance().getHome()) && templateName != null && !templateName.isEmpty())
      {              
          if(templateName.indexOf(File.separator) != -1)
          {
              try
              {
              templateName = new File(VariableCollectionUtil.getInstance().replaceVariables(templateName)).getName();                
              }
              catch (AssistantException e)
              {
                ExceptionManager.handle(e);
              }                
          }
          boolean isWindows = OsUtilsBase.isWindows();
          String existingTemplateName;
          // Excludes the RMAN_TEMPLATE file here in addition to the seed templates that
          // getTemplates always adds.
          List<TemplateSettings> templates = getTemplates(DEFAULT_ORACLE_BASE_HOME_TEMPLATE_DIRECTORY_PATH,TemplateLoadType.ALL, Arrays.asList(new String[] {RMAN_TEMPLATE}));
          for (TemplateSettings tmplSettings : templates) {
              if(tmplSettings != null)
              {                      
                  existingTemplateName = new File(tmplSettings.getPath()).getName();
                  if(isWindows)
                  {
                      if(existingTemplateName.equalsIgnoreCase(templateName))
                      {
                          logger.log(Level.INFO," Template "+templateName+" found in ORABASEHOME ");
                          isTemplateFound = true;
                          break;
                      }
                  }
                  else
                  {
                      if(existingTemplateName.equals(templateName))
                      {
                          logger.log(Level.INFO," Template "+templateName+" found in ORABASEHOME ");
                          isTemplateFound = true;
                          break;
                      }
                  }
              }
          }               
          
      }
      return isTemplateFound;
  }

  /**
   * Returns false without validating when the settings or their path are null or empty; otherwise
   * it returns true or throws. The clone flag chooses the schema. A URL failure maps to
   * INVALID_TEMPLATE_FILE_ERR, and any other exception from validation maps to
   * INVALID_TEMPLATE_FORMAT_ERR.
   */
  public boolean validateTemplate(TemplateSettings templateSettings) throws AssistantException {
    if (templateSettings != null && templateSettings.getPath() != null && !templateSettings.getPath().isEmpty()) {
      String templateLocation =
        VariableCollectionUtil.getInstance().replaceVariables(templateSettings.getPath());

      File template = new File(templateLocation);
      try {
        URL templateXML = template.toURI().toURL();
        URL templateXSD = null;
        if (templateSettings.isClone()) {
          templateXSD = TemplateUtil.class.getResource(TemplateUtil.CLONE_TEMPLATE_SCHEMA_FILE);
        } else {
          templateXSD = TemplateUtil.class.getResource(TemplateUtil.TEMPLATE_SCHEMA_FILE);
        }
        XmlSupport.validate(templateXML, templateXSD);
        return true;
      } catch (MalformedURLException e) {
        throw new AssistantException(e, DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, template.getPath());
      } catch (Exception e) {
        throw new AssistantException(e, DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, template.getPath());
      }
    }
    return false;
  }

  /**
   * Takes the text after the last dot of the whole path and rejects paths without a dot. A dot
   * only in a parent directory yields text containing a separator, which matches nothing. Matching
   * is case-sensitive, so "X.DBC" is not taken as a template.
   */
  private boolean isTemplateFile(File file) {
    if (file != null) {
      String filePath = file.getPath();
      int index = filePath.lastIndexOf(".");
      if (index != -1) {
        String extension = filePath.substring(index + 1);
        if (this.supportedTemplateExtensions.contains(extension)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Looks up the display name under a key built from the name and falls back to the name itself;
   * e.g. "Data Warehouse" uses the key "DATA_WAREHOUSE".
   */
  public String getLocalizedTemplateName(String templateName) {
    Resource resource =
      Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);

    return resource.getString(getTemplateNameResourceKey(templateName),
                              templateName);
  }

  /**
   * Uses the same key with "_DESC" appended; if no description is found, the fallback is the
   * template name.
   */
  public String getLocalizedTemplateDescription(String templateName) {
    Resource resource =
      Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
    return resource.getString(getTemplateNameResourceKey(templateName) +
                              "_DESC", templateName);
  }

  /**
   * Only spaces become underscores, and toUpperCase uses the default locale; a null name throws
   * NullPointerException.
   */
  private String getTemplateNameResourceKey(String name) {
    String tempName = name.replace(" ", "_");
    return tempName.toUpperCase();
  }

  /**
   * Each call delegates to a new TemplateDetailsConstructor, so no state is shared between
   * conversions.
   */
  public String getTemplateInHtmlStringFormat(TemplateSettings templateSettings, EnumSet<TemplateDetailsConstructor.TemplateConversionContext> contextSet) throws AssistantException {
    return new TemplateDetailsConstructor().getTemplateInHtmlFormat(templateSettings, contextSet);
  }

  public Document getTemplateInHtmlDocument(TemplateSettings templateSettings, EnumSet<TemplateDetailsConstructor.TemplateConversionContext> contextSet) throws AssistantException {
    return new TemplateDetailsConstructor().getTemplateDocInHtmlFormat(templateSettings, contextSet);
  }

  /**
   * Runs the info-parser stylesheet over the file, restores a TemplateSettings bean from the
   * result and stores the file's path on it. Returns null when no bean is restored or the URL
   * cannot be built; unchecked exceptions from restoring are not caught here.
   */
  public TemplateSettings constructTemplateObject(File file){
    try {
      URL templateURL=   file.toURI().toURL();
      // The stylesheet path is absolute and is looked up through ComponentConfigSource's class, so
      // the resource must be visible to that class's loader.
      URL xslURL =
        ComponentConfigSource.class.getResource(TemplateUtil.TEMPLATE_INFOR_PARSER_XSL);

      XmlBeanStoreSourceEx templateInfoParserSource =
        new XmlBeanStoreSourceEx("TemplateSettings",templateURL,
                                 xslURL);
      logger.info("getting template information from template file:"+file.getPath());
      TemplateSettings templateSettings =
        BeanStoreUtils.restoreFromXML(templateInfoParserSource,
                                                                 TemplateSettings.class);
      if (templateSettings == null) {
        return templateSettings;
      }
      // Set here because the stylesheet extracts only template content; filtering by file name and
      // later loading rely on this path.
      templateSettings.setPath(file.getPath());
      return templateSettings;
    } catch (MalformedURLException e) {
      logger.log(Level.WARNING, "Could not get URL object for given template file:" + file.getPath(), e);
      return null;
    }

  }

  /**
   * Does the same checks as the settings overload, for callers that have only a path and know
   * whether the template is a clone.
   */
  public boolean validateTemplate(String templatePath, boolean isTemplateClone) throws AssistantException {
    if (templatePath != null && !templatePath.isEmpty()) {
      String templateLocation =
        VariableCollectionUtil.getInstance().replaceVariables(templatePath);

      File template = new File(templateLocation);
      try {
        URL templateXML = template.toURI().toURL();
        URL templateXSD = null;
        if (isTemplateClone) {
          templateXSD = TemplateUtil.class.getResource(TemplateUtil.CLONE_TEMPLATE_SCHEMA_FILE);
        } else {
          templateXSD = TemplateUtil.class.getResource(TemplateUtil.TEMPLATE_SCHEMA_FILE);
        }
        XmlSupport.validate(templateXML, templateXSD);
        return true;
      } catch (MalformedURLException e) {
        throw new AssistantException(e, DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, template.getPath());
      } catch (Exception e) {
        throw new AssistantException(e, DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, template.getPath());
      }
    }
    return false;
  }
  
  public <T extends Bean> void clearTemplateDataInBean(TemplateSettings loadedTemplate, T bean) {
  }
  
  /**
   * Writes the whole DBConfigToolSettings tree into the file named by the creation settings' path,
   * after setting the home's version on those settings. The write goes through an XML bean store
   * whose format turns raw bean XML into the external template form. Nothing is written when the
   * path is null or empty, and any failure is traced and rethrown as StepExecutionException
   * carrying only the message.
   */
  public void createTemplate(DBConfigToolSettings dbConfigToolSettings) throws StepExecutionException {
      SetupDriver.getInstance().showProgressMssg(Level.INFO, "Creating template");
   DBConfigSettings dbConfigsettings=   dbConfigToolSettings.getDbConfigSettings();
   
   TemplateConfigSettings templateConfigSettings=   dbConfigsettings.getTemplateConfigSettings();
   TemplateSettings templateSettings =
       templateConfigSettings.getTemplateCreationSettings();
   if(templateSettings != null && templateSettings.getPath() != null && !templateSettings.getPath().isEmpty()) {
       try {
           String templateLocation =
               VariableCollectionUtil.getInstance().replaceVariables(templateSettings.getPath());
           logger.log(Level.INFO,"Template path : " + templateLocation);
           // Set before writing so the saved template carries the current home's version.
           templateSettings.setVersion(DBCAHome.getInstance().getVersion());
          
           XmlBeanStoreFormatRegistry registry =
             XmlBeanStoreFormatRegistry.getInstance();

           // No schema is attached to the format, so the written template is not checked against
           // one on save.
           URL xsd = null;

           URL raw2extTransformer =
             TemplateUtil.class.getResource(TemplateUtil.CREATE_TEMPLATE_XSL);  
           URL ext2rawTransformer =
             TemplateUtil.class.getResource(TemplateUtil.TEMPLATE_LOAD_XSL);

           String namespaceURI = "db_template";
           XmlBeanStoreFormat format =
             new XmlBeanStoreFormat(namespaceURI, raw2extTransformer, ext2rawTransformer,
                                    xsd);
           // Registered on the shared registry instance, so the registration stays in effect for
           // later bean stores of the "xml" type.
           registry.registerFileFormat("xml", format, true);

           XmlBeanStoreFactory beanStoreFactory =
             (XmlBeanStoreFactory)BeanStoreFactory.getInstance(XmlBeanStoreFactory.class);

           //Get The BeanStore
           XmlBeanStore beanStore =
             beanStoreFactory.newBeanStore(new XmlBeanStoreSource(format));

           try {
           // The order is write the bean, close the writer, then save to the file; the nested
           // finally blocks close the writer, the stream and the store even when a step fails.
           beanStore.setFormat(format);
           XmlBeanStoreWriter writer = beanStore.newBeanStoreWriter();
           try {
             writer.write(dbConfigToolSettings);
           } finally {
             writer.close();
           }
           // FileOutputStream creates or truncates the file; a missing parent directory makes it
           // throw, which surfaces as StepExecutionException.
           FileOutputStream templateOut = new FileOutputStream(templateLocation);
           try {
             beanStore.save(templateOut);
           } finally {
             templateOut.close();
           }
           } finally {
             beanStore.close();
           }
       } catch (Exception e) {
           Trace.out(e);
           throw new StepExecutionException(e.getMessage());
       }
      
   }
  }
  
  /**
   * Picks dbc when creating a clone from a database or when the source template is a clone,
   * otherwise dbt, and puts that extension on the creation path. For example, a clone source with
   * creation path "/t/mine.dbt" gives "/t/mine.dbc". The source counts only for
   * template-from-template creation or when both the silent and copySeed arguments were passed.
   */
  public String getTemplateFileToBeCreated(TemplateConfigSettings templateConfigSettings) throws AssistantException {
    TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
    TemplateSettings selectedTemplateSettings = templateConfigSettings.getSelectedTemplateSettings();
    TemplateCreationType tmplCreationType = templateConfigSettings.getTemplateCreationType();
    
    boolean isSourceTemplateClone = false;
    CommandLineArgumentHandler cliArgHandler = CommandLineArgumentHandler.getInstance();
    boolean isCopySeed = cliArgHandler.isArgumentPassed("silent")&& cliArgHandler.isArgumentPassed("copySeed");
    if(tmplCreationType == TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE || isCopySeed){
        // The selected template settings must be non-null in these two cases.
        isSourceTemplateClone = selectedTemplateSettings.isClone();
        logger.log(Level.INFO,"The source template isClone? :"+isSourceTemplateClone);
    }
    String extn;
    // check if template is clone or struct only and append accordingly (dbc or dbt)
    if((tmplCreationType == TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB) || isSourceTemplateClone){
        extn = TemplateUtil.CLONE_TEMPLATE_EXTENTION;
    }else{
        extn = TemplateUtil.STRUCT_ONLY_TEMPLATE_EXTENTION;
    }
    logger.log(Level.INFO,"extension for creating template:"+extn);
    String templatePath =templateCreationSettings.getPath();
    templatePath = getTemplateNameWithoutExtn(templatePath)+"."+extn;
    logger.log(Level.INFO,"Template path: "+templatePath);
    return templatePath;
    
  }
  
  /**
   * Strips one trailing ".dbc", ".dbt" or ".dfb" and leaves other paths unchanged; e.g. "/t/a.dbc"
   * gives "/t/a". Since endsWith puts the extension at the very end, lastIndexOf minus one lands
   * on the dot. Matching is case-sensitive.
   */
  public String getTemplateNameWithoutExtn(String templatePath) {
    if (templatePath != null && !templatePath.isEmpty()) {
      if (templatePath.endsWith("." + TemplateUtil.CLONE_TEMPLATE_EXTENTION)) {
        templatePath =
                templatePath.substring(0, templatePath.lastIndexOf(TemplateUtil.CLONE_TEMPLATE_EXTENTION) - 1);
      } else if (templatePath.endsWith("." + TemplateUtil.STRUCT_ONLY_TEMPLATE_EXTENTION)) {
        templatePath =
                templatePath.substring(0, templatePath.lastIndexOf(TemplateUtil.STRUCT_ONLY_TEMPLATE_EXTENTION) - 1);

      } else if (templatePath.endsWith("." + TemplateUtil.DATAFILE_BACKUP_EXTENSION)) {
        templatePath =
                templatePath.substring(0, templatePath.lastIndexOf(TemplateUtil.DATAFILE_BACKUP_EXTENSION) - 1);
      }
    }
    return templatePath;
  }
  
  /**
   * Reads the template through the ext-to-raw stylesheet into a bean store and fills the given
   * bean from it. BeanStoreException becomes UNABLE_TO_LOAD_TEMPLATE_ERR; a URL failure is only
   * logged and the bean is left as it was. A null or empty path does nothing.
   */
  public <T extends Bean> void loadTemplateDataToBean(TemplateSettings templateToLoad,
                                                      T bean) throws AssistantException{
      if (templateToLoad != null && templateToLoad.getPath() != null && !templateToLoad.getPath().isEmpty()) {
        XmlBeanStoreReader beanStoreReader = null;
        XmlBeanStore beanStore = null;
        try {
            String templateLocation =
                VariableCollectionUtil.getInstance().replaceVariables(templateToLoad.getPath());
            File templatefile = new File(templateLocation);   
            URL templateXml =
              templatefile.toURI().toURL();
            URL xslURL =
              ComponentConfigSource.class.getResource(TEMPLATE_LOAD_XSL);
            XmlBeanStoreSourceEx beanStoreSource =
              new XmlBeanStoreSourceEx("tmplt_file_bean_store", templateXml,
                                       xslURL);
            XmlBeanStoreFactory xmlBeanStoreFactory =
              (XmlBeanStoreFactory)BeanStoreFactory.getInstance(XmlBeanStoreFactory.class);
            beanStore = xmlBeanStoreFactory.newBeanStore(beanStoreSource);
            // Attached before the reader is created, so the BeanUpdator listener receives the
            // store's events during the read.
            beanStore.addApplicationListener(BeanUpdator.getInstance().getBeanStoreEventListner());
            
            beanStoreReader = beanStore.newBeanStoreReader();
            // The reader has to be opened on the store before read is called.
            beanStoreReader.open(beanStore);
            logger.log(Level.INFO,"Restoring " + bean.getClass() + " from " +
                            beanStoreSource.getSourceURL());
            beanStoreReader.read(bean);
        } catch (BeanStoreException e) {
            logger.log(Level.WARNING,"loadTemplateDataToBean: Error while reading: " + e.getMessage());
            throw new AssistantException(e,DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR,templateToLoad.getPath());
        } catch (MalformedURLException e) {
            logger.log(Level.WARNING,"Could not create URL object for template file while loading template. [" +templateToLoad.getPath()+" ]",e);
        } finally {
            // Reader and store are closed in separate try blocks, so a failure closing the reader
            // still lets the store close.
            try {
                if (beanStoreReader != null) {
                    beanStoreReader.close();                
                }
            } catch (BeanStoreException e) {
                logger.log(Level.WARNING,"loadTemplateDataToBean: Error while closing: " + e.getMessage());
            }
            try {
                if (beanStore != null) {
                    beanStore.close();
                }
            } catch (BeanStoreException e) {
                logger.log(Level.WARNING,"loadTemplateDataToBean: Error while closing: " + e.getMessage());
            }
        }
      }
  }
  
  
    	
    /**
     * True when the key form of the name (spaces to underscores, upper case) equals some value in
     * the ID table, ignoring case; e.g. "General Purpose" is checked as "GENERAL_PURPOSE". Null or
     * blank names and an empty table give false.
     */
    public boolean isInstallTemplate(String templateName) {
        logger.info("Selected Template by user:=" + templateName);
        if (null != templateName && !templateName.trim().isEmpty()) {
            String templateMsgID = getMessageIdForTemplateName(getTemplateNameResourceKey(templateName));
            
            //If template IDs mapping can be found in properties
            if (templateMsgID != null && !templateMsgID.trim().isEmpty()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Searches values, not keys, one by one and returns the matching value itself, so a non-null
     * result only signals that a match exists; propertyNames also covers the table's defaults.
     */
    private String getMessageIdForTemplateName(String templateName) {
        Enumeration e = templateIDs.propertyNames();
        while(e.hasMoreElements())
        {
            String value = templateIDs.getProperty((String)e.nextElement());
            if(templateName.equalsIgnoreCase(value))
            {
                return value;
            }
        }
        return null;
    }
    
  /**
   *  Append the templateName, with spaces replaced by underscores, to the templateLocation path.
   *   e.g.
   *      templateLocation : .... clones 
   *     output : ...... /clones/My_General_Purpose_Database_Clone
   *
   *   This logic will be used for validation of TemplateFile
   * @param templateLocation
   * @param templateName
   * @return
   */
  public String updateTemplateFileName(String templateLocation,String templateName ) {
      
      // A null location, or a null or empty name, returns the location unchanged; only spaces in
      // the name are replaced, and other characters pass into the path as they are.
      if (templateLocation != null && templateName !=null && !templateName.isEmpty()) {      
          if (templateLocation.endsWith(File.separator)) {
            templateLocation = templateLocation +templateName.replace(" ","_");
          } else {
            templateLocation = templateLocation + File.separator+templateName.replace(" ","_");
          }
      }
      return templateLocation;
  }
  
  /**
   * Replaces the last extension with ctl, or appends it if there is none; e.g. "/b/x.dfb" gives
   * "/b/x.ctl". A dot at position zero is kept, so ".dfb" becomes ".dfb.ctl", and the last dot may
   * sit in a directory name when the file has none.
   */
  public String getBackupControlfileName(String dataBackupFile) {
    String controlFilename = dataBackupFile;
    int index = controlFilename.lastIndexOf(".");
    if(index > 0){
        controlFilename = controlFilename.substring(0, index);
    }
    controlFilename = controlFilename+"."+TemplateUtil.CONTROL_FILE_EXTENSION;
    return controlFilename;
  }
  
    /**
     * boolean isTemplateLocationFromOHorOBH(String templateLocation)
     *
     * Helper method to verify if Template Location is from OracleHome or OracleBaseHome
     * @param templateLocation - String
     * @return true if templateLocation is from OracleHome or OracleBaseHome, else false
     */
  public boolean isTemplateLocationFromOHorOBH(String templateLocation)
  {
      boolean templateFromOHorOBH = false;
       String oracleHome = DBCAHome.getInstance().getHome();
      String oracleBaseHome = InstallUtils.getOraBaseHomeLocation(oracleHome);
      // Compares the template's parent directory with the templates directory under the home and
      // under the base home as File paths; placeholders in templateLocation are not resolved here,
      // so callers pass a resolved path.
      File templateLocationFile = new File(templateLocation).getParentFile();
      try{
          File fileOracleHome = new File(oracleHome+File.separator+DEFAULT_TEMPLATE_DIR_RELATIVE_TO_HOME);
          File fileOracleBaseHome = new File(oracleBaseHome+File.separator+DEFAULT_TEMPLATE_DIR_RELATIVE_TO_HOME);
              
            if(templateLocationFile != null && (templateLocationFile.equals(fileOracleBaseHome) || templateLocationFile.equals(fileOracleHome)))
            {
                templateFromOHorOBH = true;
            }
      }
          catch(Exception e)
          {
              Trace.out("Exception occured while finding the template location from OracleHome or OraBaseHome: "+ templateLocation);
          }
      
      return templateFromOHorOBH;
  }
  
  /**
   * Kind filter for the getTemplates overloads; CLONE means isClone is true on the parsed
   * settings.
   */
  public enum TemplateLoadType {
    CLONE, STRUCT_ONLY, ALL
  }
  
  /**
   * Turns a template name or path into a full path. After variable replacement and separator
   * normalization, a value that already has a directory is returned as is. A bare name goes under
   * the given location if there is one, otherwise under the home's creation directory if the file
   * exists there, else under the default directory. Null or empty input is returned unchanged.
   */
  public String getUpdatedCopyseedTemplate(String templateLocation, String templateNameOrFile) throws AssistantException {
    if(templateNameOrFile!=null && !templateNameOrFile.isEmpty()){
        templateNameOrFile=DBStorageLocationHelper.updatePathWithOSFileSeparator(VariableCollectionUtil.getInstance().
                                                replaceVariables(templateNameOrFile));
        if(DBStorageLocationHelper.getDirectory(templateNameOrFile) == null) {
            // prepend templateLocation directory
            if(templateLocation!=null && !templateLocation.isEmpty()) { 
                templateNameOrFile = VariableCollectionUtil.getInstance().
                        replaceVariables(templateLocation)+File.separator+templateNameOrFile;
            } else {
                // getTemplateCreationDefaultDir can return null, and File with a null parent
                // treats the name as relative to the working directory.
                File templateFile = new File(getTemplateCreationDefaultDir(DBCAHome.getInstance().getHome()),templateNameOrFile);
                if(templateFile.exists()) {
                    templateNameOrFile =templateFile.getPath();
                } else {
                    //prepend with default location
                    templateNameOrFile = getDefaultTemplateDirectory()+File.separator+templateNameOrFile;
                }            
            }
        } 
        
      
    }
    return templateNameOrFile;
  }
}
