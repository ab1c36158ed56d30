/*
 * Defines a fixed set of step identifiers. Each pairs an id string with the fully qualified name
 * of the class that carries out the step. The constructor resolves a short class name into one of
 * two packages: a "backend." prefix selects this backend's steps package, and any other name
 * selects the driver's steps package. Several identifiers resolve to the same class, so the class
 * name alone does not tell the steps apart. toString gives the id rather than the class.
 */
package oracle.sysman.assistants.dbca.backend;

import oracle.sysman.assistants.util.step.StepID;

/**
 * Identifiers of the database assistant's own backend steps; each names the class of its step, so
 * the step factory can build it.
 */
public class DBCAStepID extends StepID {

    /**
     * Package used for every class name given without the "backend." prefix. It ends with a dot,
     * so a simple class name can be appended directly.
     */
    private static final String STEPS_PACKAGE = "oracle.assistants.dbca.driver.backend.steps.";

    /** Package of the steps written with the backend; a step class named "backend.X" is there. */
    private static final String BACKEND_STEPS_PACKAGE = "oracle.sysman.assistants.dbca.backend.steps.";

    /**
     * In each constant, the first argument repeats the field's name and is what toString returns.
     * The second argument is the short class name that the constructor resolves.
     */
    public static final DBCAStepID AUXILARY_INSTANCE_CREATION = new DBCAStepID("AUXILARY_INSTANCE_CREATION", "AuxilaryInstanceStep");
    public static final DBCAStepID CLONE_DATA_FOR_TEMPLATE = new DBCAStepID("CLONE_DATA_FOR_TEMPLATE", "CloneDataForTemplateCreationStep");
    /**
     * CLONE_DATA_GATHERING and GEN_TEMPLATE_FROM_DB below both resolve to the same template data
     * gathering class.
     */
    public static final DBCAStepID CLONE_DATA_GATHERING = new DBCAStepID("CLONE_DATA_GATHERING", "backend.TemplateDataGatheringStep");
    public static final DBCAStepID CLONE_DB_CREATION = new DBCAStepID("CLONE_DB_CREATION", "backend.CloneDBCreationStep");
    public static final DBCAStepID CLONE_DB_CREATION_RMAN_RESTORE = new DBCAStepID("CLONE_DB_CREATION_RMAN_RESTORE", "backend.CloneDBRestoreStep");
    /**
     * CLONE_RMAN_COMPRESSION and CLONE_TEMPLATE_GEN resolve to the same class.
     */
    public static final DBCAStepID CLONE_RMAN_COMPRESSION = new DBCAStepID("CLONE_RMAN_COMPRESSION", "backend.CloneTemplateStep");
    public static final DBCAStepID CLONE_TEMPLATE_GEN = new DBCAStepID("CLONE_TEMPLATE_GEN", "backend.CloneTemplateStep");
    public static final DBCAStepID CONFIGURE_PDB_SNAPSHOT = new DBCAStepID("CONFIGURE_PDB_SNAPSHOT", "ConfigurePDBSnapshotStep");
    public static final DBCAStepID CONFIGURE_TDE = new DBCAStepID("CONFIGURE_TDE", "ConfigureTDEStep");
    public static final DBCAStepID CREATE_PDB_SNAPSHOT = new DBCAStepID("CREATE_PDB_SNAPSHOT", "PDBSnapshotCreationStep");
    public static final DBCAStepID CREATE_TEMPLATE = new DBCAStepID("CREATE_TEMPLATE", "backend.CreateTemplateStep");
    public static final DBCAStepID CREATE_TEMPLATE_FROM_TEMPLATE = new DBCAStepID("CREATE_TEMPLATE_FROM_TEMPLATE", "CreateTemplateFromTemplateStep");
    public static final DBCAStepID CUSTOM_SCRIPT = new DBCAStepID("CUSTOM_SCRIPT", "backend.CustomScriptStep");
    public static final DBCAStepID DB_CATALOG = new DBCAStepID("DB_CATALOG", "backend.DBCatalogStep");
    public static final DBCAStepID DB_CREATE_FILES = new DBCAStepID("DB_CREATE_FILES", "backend.DBCreateFilesStep");
    public static final DBCAStepID DB_ENTRY = new DBCAStepID("DB_ENTRY", "backend.DBEntryStep");
    /**
     * DELETE_DATAFILES and DELETE_DATAFILES_OPS share one class.
     */
    public static final DBCAStepID DELETE_DATAFILES = new DBCAStepID("DELETE_DATAFILES", "backend.DeleteDatafilesStep");
    public static final DBCAStepID DELETE_DATAFILES_OPS = new DBCAStepID("DELETE_DATAFILES_OPS", "backend.DeleteDatafilesStep");
    public static final DBCAStepID DELETE_PDB_SNAPSHOT = new DBCAStepID("DELETE_PDB_SNAPSHOT", "PDBSnapshotDeletionStep");
    public static final DBCAStepID DELETE_PLUGGABLE_DATABASE = new DBCAStepID("DELETE_PLUGGABLE_DATABASE", "backend.DeletePluggableDatabaseStep");
    public static final DBCAStepID DELETE_TEMPLATE = new DBCAStepID("DELETE_TEMPLATE", "DeleteTemplateStep");
    public static final DBCAStepID GEN_TEMPLATE_FROM_DB = new DBCAStepID("GEN_TEMPLATE_FROM_DB", "backend.TemplateDataGatheringStep");
    /**
     * INSTANCE_ADDITION_OPS, INSTANCE_DELETION_OPS and POST_INSTANCE_MGMT all resolve to one
     * instance management class.
     */
    public static final DBCAStepID INSTANCE_ADDITION_OPS = new DBCAStepID("INSTANCE_ADDITION_OPS", "backend.InstanceMgmtStep");
    public static final DBCAStepID INSTANCE_DELETION_OPS = new DBCAStepID("INSTANCE_DELETION_OPS", "backend.InstanceMgmtStep");
    public static final DBCAStepID LISTENER_CONFIG = new DBCAStepID("LISTENER_CONFIG", "ListenerConfigStep");
    public static final DBCAStepID LSNR_CREATE = new DBCAStepID("LSNR_CREATE", "ListenerCreateStep");
    public static final DBCAStepID MOVE_CONTROL_FILES = new DBCAStepID("MOVE_CONTROL_FILES", "MoveControlFilesStep");
    public static final DBCAStepID MOVE_DATA_FILES = new DBCAStepID("MOVE_DATA_FILES", "MoveDataFilesStep");
    public static final DBCAStepID MOVE_RECOVERY_AREA_FILES = new DBCAStepID("MOVE_RECOVERY_AREA_FILES", "MoveRecoveryAreaFilesStep");
    /**
     * The redo log move and the temp file move share one class.
     */
    public static final DBCAStepID MOVE_REDOLOG_FILES = new DBCAStepID("MOVE_REDOLOG_FILES", "backend.MoveLogAndTempFilesStep");
    public static final DBCAStepID MOVE_TEMP_FILES = new DBCAStepID("MOVE_TEMP_FILES", "backend.MoveLogAndTempFilesStep");
    public static final DBCAStepID ORACLE_OML4PY_CONFIG = new DBCAStepID("ORACLE_OML4PY_CONFIG", "OracleOML4PyConfigStep");
    public static final DBCAStepID ORACLE_R_CONFIG = new DBCAStepID("ORACLE_R_CONFIG", "OracleRConfigStep");
    public static final DBCAStepID PARALLEL_SERVER = new DBCAStepID("PARALLEL_SERVER", "backend.ParallelServerStep");
    public static final DBCAStepID PDB_CONFIGURATION = new DBCAStepID("PDB_CONFIGURATION", "backend.PDBConfigurationStep");
    public static final DBCAStepID PDB_DATA_GATHERING = new DBCAStepID("PDB_DATA_GATHERING", "backend.PDBDataGatheringStep");
    public static final DBCAStepID PLUG_DATABASE = new DBCAStepID("PLUG_DATABASE", "backend.PlugDatabaseStep");
    public static final DBCAStepID POST_CDB_PDB_CREATION = new DBCAStepID("POST_CDB_PDB_CREATION", "backend.PostCDBPDBCreationStep");
    public static final DBCAStepID POST_CONFIG_ACTIONS = new DBCAStepID("POST_CONFIG_ACTIONS", "backend.PostConfigActionsStep");
    /**
     * POST_DB_CONFIGURE and PRE_DB_CONFIGURE below resolve to the same configure class.
     */
    public static final DBCAStepID POST_DB_CONFIGURE = new DBCAStepID("POST_DB_CONFIGURE", "backend.DBConfigureStep");
    public static final DBCAStepID POST_DB_CREATION = new DBCAStepID("POST_DB_CREATION", "backend.PostDBCreationStep");
    public static final DBCAStepID POST_DUPLICATE = new DBCAStepID("POST_DUPLICATE", "PostDuplicateDatabaseStep");
    public static final DBCAStepID POST_INSTANCE_MGMT = new DBCAStepID("POST_INSTANCE_MGMT", "backend.InstanceMgmtStep");
    public static final DBCAStepID POST_MOVE_DATABASE_FILES = new DBCAStepID("POST_MOVE_DATABASE_FILES", "PostMoveDatabaseFilesStep");
    public static final DBCAStepID POST_PDB_CREATION = new DBCAStepID("POST_PDB_CREATION", "backend.PostPDBCreationStep");
    public static final DBCAStepID POST_RENAME_DATABASE = new DBCAStepID("POST_RENAME_DATABASE", "PostRenameDatabaseStep");
    public static final DBCAStepID PREPARE_DB_FOR_MOVE = new DBCAStepID("PREPARE_DB_FOR_MOVE", "PrepareDBForMoveStep");
    public static final DBCAStepID PREPARE_STEP = new DBCAStepID("PREPARE_STEP", "PrepareStep");
    public static final DBCAStepID PRE_DB_CONFIGURE = new DBCAStepID("PRE_DB_CONFIGURE", "backend.DBConfigureStep");
    public static final DBCAStepID QUERY_DATABASE = new DBCAStepID("QUERY_DATABASE", "QueryDatabaseStep");
    public static final DBCAStepID RELOCATE_PDB = new DBCAStepID("RELOCATE_PDB", "RelocatePDBStep");
    public static final DBCAStepID REMOTE_PDB_CLONE = new DBCAStepID("REMOTE_PDB_CLONE", "RemotePDBCloneStep");
    public static final DBCAStepID RENAME_DATABASE = new DBCAStepID("RENAME_DATABASE", "RenameDatabaseStep");
    public static final DBCAStepID RMAN_DUPLICATE = new DBCAStepID("RMAN_DUPLICATE", "RmanDuplicateStep");
    public static final DBCAStepID RMAN_RESTORE_FROM_BACKUP = new DBCAStepID("RMAN_RESTORE_FROM_BACKUP", "RMANRestoreFromBackupStep");
    public static final DBCAStepID SHUTDOWN_INSTANCE = new DBCAStepID("SHUTDOWN_INSTANCE", "backend.ShutdownInstanceStep");
    /**
     * SNAPSHOT_ASM_SNAP and SNAPSHOT_DATABASE share one class.
     */
    public static final DBCAStepID SNAPSHOT_ASM_SNAP = new DBCAStepID("SNAPSHOT_ASM_SNAP", "backend.SnapshotStep");
    public static final DBCAStepID SNAPSHOT_DATABASE = new DBCAStepID("SNAPSHOT_DATABASE", "backend.SnapshotStep");
    public static final DBCAStepID STANDBY_DB_PLUG_DATABASE = new DBCAStepID("STANDBY_DB_PLUG_DATABASE", "StandbyDBPlugDatabaseStep");
    public static final DBCAStepID START_DB_RES = new DBCAStepID("START_DB_RES", "StartDBResourceStep");
    public static final DBCAStepID UNPLUG_DATABASE = new DBCAStepID("UNPLUG_DATABASE", "backend.UnplugDatabaseStep");
    public static final DBCAStepID UPDATE_DATABASE_ENTRY = new DBCAStepID("UPDATE_DATABASE_ENTRY", "UpdateDatabaseEntryStep");
    public static final DBCAStepID UPDATE_VAULT_FILES_PERMISSION = new DBCAStepID("UPDATE_VAULT_FILES_PERMISSION", "UpdateVaultFilesPermissionStep");

    /**
     * The string that toString returns. It is distinct for every constant here, even where the
     * classes are shared.
     */
    private final String id;

    /**
     * Fixed at construction, already resolved to its package.
     */
    private final String stepClassName;

    /**
     * The constructor is private, so the constants declared in this class are the only instances
     * it creates.
     */
    private DBCAStepID(String id, String stepClass) {
        this.id = id;
        // Worked examples: "backend.CloneDBCreationStep" loses its eight-character prefix and
        // becomes BACKEND_STEPS_PACKAGE + "CloneDBCreationStep". "RenameDatabaseStep" becomes
        // STEPS_PACKAGE + "RenameDatabaseStep". A null name stays null. Only the leading prefix is
        // cut off.
        this.stepClassName = stepClass == null ? null : stepClass.startsWith("backend.")
                ? BACKEND_STEPS_PACKAGE + stepClass.substring("backend.".length()) : STEPS_PACKAGE + stepClass;
    }

    /** The fully qualified class of this step, or null when the step has no class here. */
    public String getStepClassName() {
        // Every constant declared here passes a class name, so for them the result is never null.
        return stepClassName;
    }

    @Override
    public String toString() {
        // Returns the id, not the class, so two ids that share a class still print differently.
        return id;
    }
}
