/*
 * Validates a "save database as template" request and returns the findings as status messages.
 * validateTemplate checks the name and whether a clone (.dbc) or structure-only (.dbt) file
 * already exists, either in object storage or on disk. It then checks that the nearest existing
 * directory of the target path is writable and has room. validateSpaceRequired estimates that room
 * by connecting to the source database and scaling its datafile size by a fixed compression
 * factor. checkTemplateExistenceOnCloud separately probes object storage with an HTTP HEAD
 * request.
 */
package oracle.assistants.dbca.validator.extsupport;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OpcConfigSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.OpcConfigHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.dbca.backend.helper.DBStorageHelper;

/**
 * Only static methods and a shared static logger, so there is no per-instance state between calls.
 */
public class  TemplateMgmtCheck
{
  private static Logger logger = Logger.getLogger(TemplateMgmtCheck.class.getName());
  /**
   * Fraction of the datafile size assumed to be needed on disk; for example, 100 GB of datafiles
   * requires 40 GB free.
   */
  private static double RMAN_COMPRESSION_RATE = 0.4;

  /**
   * Validates various aspects of template file for save as template operation.
   *
   * @param templateName          the new template name.
   * @param templatePath          the new template path.
   * @param cloudTemplate         whether the template is stored in object storage.
   * @param opcConfigSettings     the object storage settings.
   * @param dbSettings            the database settings.
   * @return the validation messages.
   */
  public static StatusMessages<ValidationStatusMessage> validateTemplate(String templateName, String templatePath, boolean cloudTemplate,
                                                                         OpcConfigSettings opcConfigSettings, DBSettings dbSettings)
  {
    logger.info("In TemplateMgmtCheck class");
    StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
    // A null or empty name adds an error labelled with the localized field name, falling back to
    // "Template Name*". The later checks still run because they depend on templatePath, not
    // templateName.
    if (templateName == null || templateName.length() == 0)
    {
      Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
      String label = resource.getString("DB_TEMPLATE_NAME", "Template Name*", new Object[0]);
      msgs.add(new ValidationStatusMessage(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR,
                                           new Object[]{label}));
    }
    else
    {
      // A space in the name only adds a warning, so the name is not rejected.
      if (templateName.contains(" "))
      {
        msgs.add(new ValidationStatusMessage(DBCAErrorCode.TEMPLATE_NAME_WITH_SPACE_WARN,
                                             new Object[0]));
    }
    }
    // Both candidate files share this base path taken from templatePath, differing only in the
    // .dbc or .dbt extension.
    String templateNameWithoutExtn=TemplateUtil.getInstance().getTemplateNameWithoutExtn(templatePath);
    File cloneTemplateFile = new File(templateNameWithoutExtn+ ".dbc");
    File structOnlyTemplateFile = new File(templateNameWithoutExtn+ ".dbt");
    // Cloud templates check only the .dbc name. Local templates check the .dbt file first, and
    // when it exists the .dbc check is skipped, so at most one existence message is added.
    if (cloudTemplate)
    {
      // getName() drops the directories, so only the bare file name is looked up in object
      // storage.
      boolean templateExists = OpcConfigHelper.isTemplateExistsInObjectStorage(cloneTemplateFile.getName() , opcConfigSettings, dbSettings);
      if (templateExists)
      {
        msgs.add(new ValidationStatusMessage(DBCAErrorCode.TEMPLATE_EXISTS_ON_CLOUD_ERR,
                                             new Object[]{cloneTemplateFile.getName()}));
      }
    }
    else if(structOnlyTemplateFile!=null && structOnlyTemplateFile.exists())
      {
          // An existing structure-only file is reported with a warning code, while an existing
          // clone file below is reported with an error code.
          msgs.add(new ValidationStatusMessage(DBCAErrorCode.TEMPLATE_FILE_ALREADY_EXISTS_WARN,
                                               new Object[]{structOnlyTemplateFile.getAbsolutePath()}));
      }
    else{
      if (cloneTemplateFile!=null && cloneTemplateFile.exists())
      {
        msgs.add(new ValidationStatusMessage(DBCAErrorCode.CLONE_TEMPLATE_FILE_ALREADY_EXISTS_ERR,
                                             new Object[]{cloneTemplateFile.getAbsolutePath()}));

      }
    }
    // With a null templatePath, no directory or space checks run. When no existing directory is
    // found, only a log line is written.
    if (templatePath != null)
    {
      logger.log(Level.INFO, "Template path: " +templatePath);
      // The target directory may not exist yet, so writability and free space are measured on the
      // existing directory returned here.
      String templatePathParentDir = FileSystemInfo.getInstance().getExistingDir(templatePath);
      if(null != templatePathParentDir && !templatePathParentDir.isEmpty())
      {
        logger.log(Level.INFO, "Existing parent directory of template: " +templatePathParentDir);
        boolean isWritable = FileSystemInfo.getInstance().isDirWritable(templatePathParentDir);
        if (!isWritable)
        {
          msgs.add(new ValidationStatusMessage(AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR,
                                               new Object[]{templatePathParentDir}));
        }
        // Space is checked even when the directory is not writable, so both errors can be reported
        // together.
        msgs.addAll(validateSpaceRequired(dbSettings, templatePathParentDir));
      }
      else
      {
        logger.log(Level.INFO, "Unable to find the existing parent directory of the template: "+templatePath);        
      }
    }
    return msgs;

  }

  /**
   * Validate if there is enough space to clone the database.
   *
   * @param dbSettings            the database settings.
   * @param templatePathParentDir the existing parent directory of the template.
   * @return the validation messages.
   */
  private static StatusMessages<ValidationStatusMessage> validateSpaceRequired(DBSettings dbSettings, String templatePathParentDir)
  {
    StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
    try
    {
      // Connects to the source database with the SYSDBA user and password from dbSettings. Any
      // exception here or later in this method is caught below and only logged, so the caller gets
      // no space message.
      DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                              dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
      // Size details are loaded for dbSettings from the database before the datafile size is read
      // from dbSettings.
      DBStorageHelper.loadDatabaseSizeDetails(dbSettings, dbInfo);
      Size dataFilesSize = dbSettings.getDataFilesSize();
      if (null != dataFilesSize)
      {
        // If the directory no longer exists, the check is skipped without a message or a log line.
        if (templatePathParentDir != null && new File(templatePathParentDir).exists())
        {
          double requiredSpace = dataFilesSize.getValueInGB() * RMAN_COMPRESSION_RATE;
          // Usable bytes are converted to GB by dividing by 1024^3; for example, 53687091200 bytes
          // gives 50.0.
          double availableSpaceInTemplatePath = new File(templatePathParentDir).getUsableSpace() / (1024.0 * 1024.0 * 1024.0);
          logger.log(Level.INFO, "Datafiles size: " + dbSettings.getDataFilesSize().getValueInGB() +
                     ", Required space: " + requiredSpace + ", Available space in directory : " +
                     availableSpaceInTemplatePath + ", Directory: " + templatePathParentDir);
          // With 200 GB of datafiles the required space is 80.0 GB, so 50.0 GB available fails,
          // and the message carries the directory, 80.0 and 50.0.
          if (availableSpaceInTemplatePath < requiredSpace)
          {
            msgs.add(new ValidationStatusMessage(DBCAErrorCode.CREATE_TEMPLATE_NOT_ENOUGH_SPACE_IN_DIR_ERR,
                                                 new Object[]
                       { templatePathParentDir, requiredSpace, availableSpaceInTemplatePath }));
          }
          else
          {
            logger.log(Level.INFO, "space validation successful.");
          }
        }
      }
      else
      {
        logger.log(Level.WARNING, "Unable to verify required space for template creation.");
      }
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, "Unable to verify required space for template creation.", e);
    }
    return msgs;
  }

  /**
   * This method performs check on object storage to determine whether the template
   * exists or not.
   *
   * @param templateName      the template name.
   * @param opcConfigSettings the object storage settings.
   * @param dbSettings        the database settings.
   * @return true if the template exists in object storage.
   */

  public static boolean checkTemplateExistenceOnCloud(String templateName, OpcConfigSettings opcConfigSettings,
                                                      DBSettings dbSettings)
  {
    boolean templateExists=false;
    // Returns false for a null or empty name, for null settings, and on IOException. Only status
    // 200 counts as existing, so 404 or any other status reads as absent.
    if(templateName!=null && !templateName.isEmpty())
      {
        if(opcConfigSettings!=null && dbSettings!=null)
        {
          try{
          // A HEAD request returns only the status and headers, so the template body is not
          // downloaded.
          int status=OpcConfigHelper.getOpcHttpResponse(templateName, opcConfigSettings , dbSettings, "HEAD");
        if(status==200)
          {
            templateExists=true;
          }
        else
            {
              templateExists=false;
            }
        }
        catch(IOException e){
          logger.log(Level.WARNING,"Unable to check the template existence in cloud storage");
          templateExists=false;
        }
        }
        else
            {
              logger.log(Level.WARNING,"Template name is null or empty");

            }
      }
    return templateExists;

  }

}
