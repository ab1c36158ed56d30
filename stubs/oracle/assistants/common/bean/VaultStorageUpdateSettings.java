// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.bean.enums.PermissionType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("VaultStorageUpdateSettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class VaultStorageUpdateSettings extends Bean {
    private boolean updateVaultFilesPermission;
    private String vaultStorageUserID;
    private PermissionType permissionType;

    @PropertyDef("oracle_assistants_common_vaultstorageupdatesettings_updateVaultFilesPermission")
    public boolean isUpdateVaultFilesPermission() {
        return updateVaultFilesPermission;
    }

    public void setUpdateVaultFilesPermission(boolean updateVaultFilesPermission) {
        this.updateVaultFilesPermission = updateVaultFilesPermission;
    }

    @PropertyDef("oracle_assistants_common_vaultstorageupdatesettings_vaultStorageUserID")
    public String getVaultStorageUserID() {
        return vaultStorageUserID;
    }

    public void setVaultStorageUserID(String vaultStorageUserID) {
        this.vaultStorageUserID = vaultStorageUserID;
    }

    @PropertyDef("oracle_assistants_common_vaultstorageupdatesettings_permissionType")
    public PermissionType getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(PermissionType permissionType) {
        this.permissionType = permissionType;
    }
}
