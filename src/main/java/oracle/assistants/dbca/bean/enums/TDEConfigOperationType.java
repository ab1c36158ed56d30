/*
 * Names the TDE keystore and master-key operations as bare constants with no fields.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS TDEConfig operation type
 *
 */
public enum TDEConfigOperationType {
    MIGRATE_TDE_KEYSTORE,
    REVERSE_MIGRATE_TDE_KEYSTORE,
    SET_KMS_KEY_VERSION,
    ROTATE_TDE_MASTER_KEY;
}
