package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS Manage Data operations
 */
public enum ManageDataOperationType {
    /**
     * These constants carry no extra value; only name and ordinal distinguish them.
     */
    IMPORT_DATA,
    EXPORT_DATA;
}
