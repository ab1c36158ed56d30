/*
 * Gathers init parameters from the source database into the shared setup bean and rewrites them so
 * a template can be created from them. executeImpl stores the DBConfigToolSettings from
 * DBConfigDriver in a field that every private helper reads. It then rebuilds the parameter map as
 * single-instance and admin-managed, and marks as excluded any parameter the template interpreter
 * rejects. When the template is to use OFA, the helpers replace diagnostic, archive and file
 * destinations, the spfile and pfile paths, storage locations and control files with
 * variable-based locations. Control files are handled after storage settings because they are
 * built on them. Errors while rebuilding parameters go to ExceptionManager and are not thrown from
 * here, so the OFA pass still runs afterwards.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.steps.util.TemplateGenInitParamInterpreter;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * This step will fetch required information from source database and will save it in setup bean<br>
 */
public class CloneDataForTemplateCreationStep extends Step
{

  /**
   * Progress weight handed to the Step constructor for this step.
   */
  protected static final int PROGRESS_UNIT = 100;

  private static final String LOG_FILE_NAME = "CloneDataForTemplateCreationStep.log";
  /**
   * Assigned at the start of executeImpl; every private helper reads it, so none of them may be
   * called before executeImpl has set it.
   */
  private DBConfigToolSettings dbConfigToolSettings;
  private static Logger logger = Logger.getLogger(CloneDataForTemplateCreationStep.class.getName());

  public CloneDataForTemplateCreationStep()
  {
    // The label is looked up in the string resource under CLONE_DATA_FOR_TEMPLATE, and the English
    // text is used when that key yields nothing.
    super(DBCAStepID.CLONE_DATA_FOR_TEMPLATE, Application.getInstance()
        .getResource(DBCAConstants.STRING_RESOURCE).getString("CLONE_DATA_FOR_TEMPLATE",
            "Gathering information from the source database"), PROGRESS_UNIT);
  }

  /**
   * Returns the same name as getStepLogFileName, so both accessors always agree.
   */
  @Override
  public String getStepLogFile()
  {
    return LOG_FILE_NAME;
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
  {
    logger.log(Level.INFO, "Entering executeImpl  method.. ");
    // The setup bean is a single shared object, so the changes made below are visible to the steps
    // that run after this one.
    dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings createTemplateSettings = templateConfigSettings.getTemplateCreationSettings();
    try
    {
      // The map is always rebuilt as SI and ADMIN_MANAGED, whatever the source configuration is;
      // only the clone flag comes from the template settings.
      Map<String, List<InitParamSettings>> initParams =
          DBCAInitParamHelper.reconstructInitParams(dbConfigSettings, DBConfigType.SI,
              DBDeploymentType.ADMIN_MANAGED, createTemplateSettings.isClone());
      dbSettings.getInitParamCollection().setInitParams(initParams);
      // Must run after the new map is stored on the line above, because the inclusion check reads
      // the parameters through that collection.
      updateInitParamsInclusionForTemplateCreation();
    } catch (AssistantException e)
    {
      logger.log(Level.INFO, "Exception occured while constructing the DB init parameters ..");
      // The exception is handed to ExceptionManager and not rethrown here, so control falls
      // through to the OFA check with whatever parameters the collection holds.
      ExceptionManager.handle(e);
    }
    if (templateConfigSettings.isCreateTemplateWithOFA())
    {
      updateDBPropertiesForOFA(createTemplateSettings);
    }

  }

  private void updateDBPropertiesForOFA(TemplateSettings createTemplateSettings)
  {
    // Update init params with OFA Property
    updateInitParamsWithOFAProperty();
    // Update spfile location with OFA Property
    updateSPFileWithOFAProperty();
    // Snapshot templates keep their storage locations; the control file update that follows then
    // works from the storage settings exactly as they stand.
    if (!createTemplateSettings.isSnapshotTemplate())
    {
      // Update storge settings with OFA Property
      updateStorageLocationForStorageSettingsWithOFAProperty();
    }
    // Update controlfile property with OFA Property(Pre-requisite: Storage settings)
    updateControlFilesWithOFAProperty();
    // Update InitFile with OFA Property
    upadateInitFileWithOFAProperty();
  }

  /**
   * To update storage location for storage settings with OFA Property
   */
  private void updateStorageLocationForStorageSettingsWithOFAProperty()
  {
    DBConfigSettings dbConfigSettings = (dbConfigToolSettings.getDbConfigSettings());
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    // The variable-based datafile folder becomes the new location; the boolean flags are passed to
    // the helper as they are.
    String dataFileLocationOFA = DBStorageLocationHelper.getOradataDatafileFolderInVars();

    // Now update StorageSettings with OFA property
    DBStorageLocationHelper.getInstance().updateStorageLocationForStorageSettings(dbSettings,
        dataFileLocationOFA, null, false, true, false, true);
  }

  /**
   * To comple controlfile property with OFA Property(Pre-requisite: Storage settings)
   */
  private void updateControlFilesWithOFAProperty()
  {
    DBConfigSettings dbConfigSettings = (dbConfigToolSettings.getDbConfigSettings());
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    ControlfileSettings controlFileSettings = storageSettings.getControlfileSettings();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

    // Add OFA compliant datafile folder as dest for all controlfiles
    String dbStorageLocationOFA = DBStorageLocationHelper.getOradataDatafileFolderInVars();
    // First every control file gets the datafile folder as its location; the call below then adds
    // the recovery-area folder for the multiplexed copies, keyed by the DB unique name.
    DBStorageLocationHelper.getInstance().updateCtrlFilesWithStorageLoc(controlFileSettings,
        dbSettings, dbStorageLocationOFA, false);

    // use OFA compliant recovery folder as dest for multiplex controlfiles
    String dbRecoveryStorageLocationOFA = DBStorageLocationHelper.getRecoveryAreaDBInVars();
    // add the OFA compliant recovery dest folder
    DBStorageLocationHelper.getInstance()
        .updateControlFiles(controlFileSettings, dbRecoveryStorageLocationOFA, true,
            dbSettings.getDBUniqueName());

    // Now update controlfile parameter in DBCA
    InitParamSettings controlFileParam = initParamCollection.getInitParam("control_files");
    // If the collection has no control_files parameter, only ControlfileSettings change and no
    // init parameter is touched.
    if (controlFileParam != null)
    {
      // control_files=(<loc1>/ctl1.ctl, <loc2>/ctl2.ctl, etc)
      String commaSeparatedValues =
          StorageSettingsHelper.getControlFilesStringForInitParam(controlFileSettings, true);
      // A null or empty string leaves the old control_files value in place instead of blanking it.
      if (commaSeparatedValues != null && !commaSeparatedValues.isEmpty())
      {
        logger.log(Level.INFO, "Setting control_files parameter to: " + commaSeparatedValues);
        controlFileParam.setValue(commaSeparatedValues);
      }
    }
  }

  /**
   * Updates location of Init File per the OFA property
   */
  private void upadateInitFileWithOFAProperty()
  {
    DBConfigSettings dbConfigSettings = (dbConfigToolSettings.getDbConfigSettings());
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    // The path is the variable-based pfile folder, then the platform separator, then init.ora, for
    // example "<pfile folder>/init.ora" on Unix.
    dbSettings.setInitParamFile(DBStorageLocationHelper.getPFileLocationInVars() + File.separator
        + "init.ora");
  }

  /**
   * Updates SPFile location per the OFA property
   */
  private void updateSPFileWithOFAProperty()
  {
    DBConfigSettings dbConfigSettings = (dbConfigToolSettings.getDbConfigSettings());
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    SPFileSettings spfileSettings = dbSettings.getSpFileSettings();
    // The location is replaced only when an spfile is already in use; the braced ORACLE_HOME and
    // SID placeholders are written as literal text.
    if (spfileSettings.getUseSPFile())
    {
      String spFileLocation =
          "{ORACLE_HOME}" + File.separator + "dbs" + File.separator + "spfile{SID}.ora";
      spfileSettings.setUseSPFile(true);
      spfileSettings.setSpFileLocation(spFileLocation);
    }
  }

  /**
   * updates the value to false corresponding to init params which can not be included in template
   * files
   */
  private void updateInitParamsInclusionForTemplateCreation()
  {
    DBConfigSettings dbConfigSettings = (dbConfigToolSettings.getDbConfigSettings());
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBConfigType dbConfigType = dbSettings.getDbConfigType();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    Map<String, String> initParamsMap = initParamCollection.getInitParamsStringMap();
    TemplateGenInitParamInterpreter initParamInterpreter =
        TemplateGenInitParamInterpreter.getInstance();

    // Names come from the string map, but each value is edited through the settings object that
    // getInitParam returns; null and empty names are skipped.
    for (String initParamName : initParamsMap.keySet())
    {
      if (initParamName != null && !initParamName.isEmpty())
      {
        InitParamSettings initParam = initParamCollection.getInitParam(initParamName);
        if (initParam != null && !initParam.getName().isEmpty())
        {
          // RAC is checked as RAC and every other type is checked as SI; the result can only
          // switch a parameter off, never back on.
          if (initParamInterpreter.canIncludeInitParam(initParam.getName(),
              TemplateGenInitParamInterpreter.TemplateOperationType.CLONE_TMPLT_GEN_FROM_DB,
              (dbConfigType == DBConfigType.RAC) ? DBConfigType.RAC : DBConfigType.SI) == false)
          {
            initParam.setInclude(false);
          }
        }

      }
    }
  }

  /**
   * Updates with OFA compliant values
   */
  private void updateInitParamsWithOFAProperty()
  {
    DBConfigSettings dbConfigSettings = (dbConfigToolSettings.getDbConfigSettings());
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    Map<String, String> initParamsMap = initParamCollection.getInitParamsStringMap();

    for (String initParamName : initParamsMap.keySet())
    {
      if (initParamName != null && !initParamName.isEmpty())
      {
        InitParamSettings initParam = initParamCollection.getInitParam(initParamName);
        if (initParam != null && initParam.getName().isEmpty() == false)
        {

          // Names are matched ignoring case. Both archive destinations keep only the last path
          // element, appended to the datafile folder: a value of /u01/arch becomes the datafile
          // folder followed by "arch". db_name and db_domain are set to empty.
          String name = initParam.getName();

          if (name.equalsIgnoreCase("audit_file_dest"))
          {
            // For version 23 and above, audit_file_dest keeps its source value unchanged.
            if (DBCAHome.getInstance().isVersion23OrHigher())
            {
              // skip audit_file_dest for version 23 and above
              logger.log(Level.INFO, "Skipping auditdest for version 23 and above.");
            } else
            {
              logger.log(Level.INFO, "Adding auditdest for older versions");
              initParam.setValue(DBStorageLocationHelper.getADumpFolderInVars());
            }
          } else if (name.equalsIgnoreCase("diagnostic_dest"))
          {
            initParam.setValue(DBStorageLocationHelper.getDiagDestFolderInVars());
          } else if (name.equalsIgnoreCase("user_dump_dest"))
          {
            initParam.setValue(DBStorageLocationHelper.getUDumpFolderInVars());
          } else if (name.equalsIgnoreCase("background_dump_dest"))
          {
            initParam.setValue(DBStorageLocationHelper.getBDumpFolderInVars());
          } else if (name.equalsIgnoreCase("core_dump_dest"))
          {
            initParam.setValue(DBStorageLocationHelper.getCDumpFolderInVars());
          } else if (name.equalsIgnoreCase("log_archive_dest"))
          {
            // oradata_db_dir/"db_name"/redodataLoc
            initParam.setValue(DBStorageLocationHelper.getOradataDatafileFolderInVars()
                + new File(initParam.getValue()).getName());
          } else if (name.equalsIgnoreCase("log_archive_duplex_dest"))
          {
            // oradata_db_dir/"db_name"/redodataLoc
            initParam.setValue(DBStorageLocationHelper.getOradataDatafileFolderInVars()
                + new File(initParam.getValue()).getName());
          } else if (name.equalsIgnoreCase("db_create_file_dest"))
          {
            initParam.setValue(DBStorageLocationHelper.getOraDataFolderInVars());
          } else if (name.equalsIgnoreCase("db_recovery_file_dest"))
          {
            initParam.setValue(DBStorageLocationHelper.getRecoveryAreaInVars());
          } else if (name.equalsIgnoreCase("db_name"))
          {
            // Reset the DB name
            initParam.setValue("");
          } else if (name.equalsIgnoreCase("db_domain"))
          {
            // Reset the db_domain
            initParam.setValue("");
          } else if (name.equalsIgnoreCase("dispatchers") && isMTSForXDBConfigured(initParam))
          {
            // Only included dispatchers whose value contains XDB reach this point; the SID in that
            // value is replaced with a variable.
            String dispatcherValue =
                DBStorageLocationHelper.replaceSIDWithVariableForDispatcher(initParam.getValue());
            // A null or empty result keeps the original dispatcher value.
            if (dispatcherValue != null && dispatcherValue.isEmpty() == false)
            {
              initParam.setValue(dispatcherValue);
            }
          }
        }
      }
    }
    // Do the archive init params separately
    List<InitParamSettings> archiveLogInitParamsList =
        InitParamHelper.getArchiveLogInitParams(initParamCollection);
    // The archive log parameters are edited in a separate pass, after the name-based loop above.
    if (archiveLogInitParamsList != null && !archiveLogInitParamsList.isEmpty())
    {
      for (InitParamSettings archiveParam : archiveLogInitParamsList)
      {
        if (archiveParam != null)
        {
          // Excluded and empty entries keep their value; the others become a quoted LOCATION made
          // from the datafile folder and the last path element of the old value, for example
          // "LOCATION=/u01/arch1" becomes 'LOCATION=<datafile folder>arch1'.
          if (archiveParam.isInclude() && !archiveParam.getValue().isEmpty())
          {
            // oradata_db_dir/"db_name"/redodataLoc
            archiveParam
                .setValue("'LOCATION=" + DBStorageLocationHelper.getOradataDatafileFolderInVars()
                    + new File(archiveParam.getValue()).getName() + "'");
          }
        }
      }
    }
  }

  /**
   * Validate whether MTS for XDB is configured
   */
  public boolean isMTSForXDBConfigured(InitParamSettings initParam)
  {
    // An excluded parameter never counts as XDB dispatcher configuration, whatever its value.
    if (!initParam.isInclude())
    {
      return false;
    }
    String entry = initParam.getValue();
    // The check is a case-sensitive substring search, so "xdb" in lower case does not match.
    if (entry.indexOf("XDB") == -1)
    {
      return false;
    }
    return true;
  }
}
