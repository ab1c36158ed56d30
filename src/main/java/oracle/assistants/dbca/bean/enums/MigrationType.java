package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS Migration workflow types
 */
public enum MigrationType
{
    /**
     * These constants carry no extra value, only their name and ordinal.
     */
    RESTORE_FROM_SERVICE,
    DATAPUMP;
}
