package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS Snapshot Cloning operation type
 *
 */
public enum SnapshotCloneOperationType
{
    /**
     * No explicit values are assigned, so reordering constants changes their ordinal().
     */
    PREPARE_FOR_SNAPSHOT_CLONE,
    CREATE_CDB_SNAPSHOT,
    CDB_THIN_CLONE,
    CDB_SNAPSHOT_CLONE,
    DELETE_CDB_SNAPSHOT;

}
