/*
 * Lists the database operation types as plain constants with no fields, so callers compare or
 * switch on them, and reordering them changes their ordinals.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS Database operation Types
 *
 */
public enum DBOperationType
{
    CREATE_DB,
    CONFIGURE_DATABASE,
    DELETE_DATABASE,
    MANAGE_INSTANCE,
    MANAGE_TEMPLATE,
    MANAGE_PDB,
    DUPLICATE_DB,
    CREATE_TRUECACHE_INSTANCE,
    RENAME_DB,
    SNAPSHOT_DB,
    QUERY_DATABASE,
    MOVE_DATABASE,
    CONVERT_TO_RAC,
    CONFIGURE_DATAGUARD,
    MANAGE_PATCHES,
    MANAGE_DATA;
}
