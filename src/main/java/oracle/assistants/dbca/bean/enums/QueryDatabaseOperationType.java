package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS Query Database operation type
 *
 */
public enum QueryDatabaseOperationType {
    /**
     * The only constant, so values() always has length one.
     */
    GET_MKID_FOR_KMS_KEY_VERSION_OCID;

}
