/*
 * Prepares the settings for a database snapshot clone, in two steps. execute builds a CDB snapshot
 * location from the database config settings and stores it on the snapshot clone settings.
 * transition runs afterwards and reads that stored location back. For some operation types it
 * gives the location its own unique subdirectory. It then sets template creation to produce a
 * clone snapshot template, flags the snapshot to be skipped when files go to an ASM path, and
 * chooses the next route from the storage type.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.JobIDUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBSnapshotUtil;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class PrepareForSnapshotCloneAction extends DefaultAction {

  private static final Logger logger =
      Logger.getLogger(PrepareForSnapshotCloneAction.class.getName());

  @Override
  public void initialize(FlowContext ctx) {
    // Intentionally empty
  }

  @Override
  public void execute(FlowContext ctx) {
    DBConfigToolSettings dbConfigToolSettings = ctx.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    
    SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
    
    // The location is stored only when it is non-empty, so a null or empty result leaves any
    // previously stored location in place.
    String cdbSnapshotLocation = DBSnapshotUtil.constructSnapshotLocation(dbConfigSettings);
    if (cdbSnapshotLocation != null && !cdbSnapshotLocation.isEmpty()) {
      snapshotCloneSettings.setCDBSnapshotLocation(cdbSnapshotLocation);
    }
  }

  @Override
  public Route transition(FlowContext ctx) {
    DBConfigToolSettings dbConfigToolSettings = ctx.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();

    boolean isVaultStorage = DBSnapshotUtil.isVaultStorage(dbSettings);
    String cdbSnapshotLocation = snapshotCloneSettings.getCDBSnapshotLocation();
    SnapshotCloneOperationType snapshotOperationType =
        snapshotCloneSettings.getSnapshotCloneOperationType();

    // A subdirectory is added for every CREATE_CDB_SNAPSHOT. It is added for
    // PREPARE_FOR_SNAPSHOT_CLONE only when the storage is not vault. In every other case,
    // including a null operation type, the stored location is used unchanged.
    if (snapshotOperationType != null
        && (snapshotOperationType == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT
            || (snapshotOperationType == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE
                && !isVaultStorage))) {

      String cdbSnapshotUID = JobIDUtil.getRandomId();

      // Each CDB snapshot goes into its own directory named after a unique id.
      cdbSnapshotLocation = cdbSnapshotLocation + File.separator + cdbSnapshotUID;

      // The location and the id are stored together, so later steps can find both the directory
      // and its id. For example, with a location of /snap and an id of A1, the stored path on a
      // Unix-style file system is /snap/A1.
      snapshotCloneSettings.setCDBSnapshotLocation(cdbSnapshotLocation);
      snapshotCloneSettings.setCdbSnapshotUID(cdbSnapshotUID);
    }

    // Template related changes.
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
    // These template settings apply on every path, whatever the operation type or storage.
    templateConfigSettings.setTemplateCreationType(TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB);
    templateCreationSettings.setClone(true);
    templateCreationSettings.setSnapshotTemplate(true);
    templateCreationSettings.setPath(DBSnapshotUtil.getSnapshotTemplateFilePath());
    templateCreationSettings.setName(DBSnapshotUtil.getSnapshotTemplateName());
    
    // Skip the snapshot operation when database files are created on ASM.
    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
    InitParamSettings dbCreateFileDest = initParamCollection.getInitParam("db_create_file_dest");
    // The skip flag is set only when db_create_file_dest exists, has a value and that value is an
    // ASM path. Otherwise the flag is not touched here.
    if (dbCreateFileDest != null && dbCreateFileDest.getValue() != null
        && DBStorageLocationHelper.isASMPath(dbCreateFileDest.getValue())) {
      snapshotCloneSettings.setSkipSnapshotOperation(true);
    }
    
    // Vault storage ends this step with SUCCESS. All other storage goes on to the named blob file
    // generation route.
    if (isVaultStorage) {
      return Route.SUCCESS;
    }

    // Complete Snapshot copy specifics
    return new Route("SNAPSHOT_CLONE_BLOB_FILE_GENERATION");
  }
}
