/*
 * Names the patch-management operations as bare constants with no fields or behaviour.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS ManagePatches operations
 */
public enum ManagePatchesOperationType
{
    REGISTER_USER,
    UNREGISTER_USER,
    CHECK_PATCH_STATUS,
    GENERATE_GOLDIMAGE,
    DOWNLOAD_GOLDIMAGE;
}
