package oracle.assistants.dbca.bean.enums;

/**
 * Source of a snapshot database: a running source database or a snapshot template.
 */
public enum SnapDBCreationSrcType
{
    CREATE_SNAPDB_FROM_SRCDB,
    CREATE_SNAPDB_FROM_SNAP_TEMPLATE;
}
