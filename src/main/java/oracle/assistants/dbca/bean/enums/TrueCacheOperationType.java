package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS True Cache instance operations
 */
public enum TrueCacheOperationType
{
    /**
     * Three of these names mirror the flags in TrueCacheSettings, but nothing here links them.
     */
    PREPARE_TRUE_CACHE_BLOB,
    CREATE_TRUE_CACHE_INSTANCE,
    CONFIGURE_TRUE_CACHE_SERVICE,
    CLEANUP_TRUE_CACHE_SERVICE;
}
