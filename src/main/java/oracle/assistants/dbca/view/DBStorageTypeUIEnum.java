package oracle.assistants.dbca.view;

import java.util.Map;

import oracle.assistants.common.bean.enums.StorageType;

/**
 * Enum for the various storage types displayed in the UI
 */
public enum DBStorageTypeUIEnum {
    /**
     * Each constant wraps one StorageType. The display name starts as that type's toString().
     */
    ASM(StorageType.ASM),
    EXASCALE(StorageType.EXASCALE),
    FS(StorageType.FS),
    PMEMFS(StorageType.PMEMFS);

    private DBStorageTypeUIEnum(StorageType type) {
        this.type = type;
        this.name = type.toString();
    }
    
    public StorageType getStorageType() {
        return type;
    }
    
    /**
     * Enum constants exist only once, so a renamed constant shows the new name everywhere.
     */
    private void setName(String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return name;
    }

    /**
     * Returns the UI enum matching the given storage type
     * @param storageType
     * @return the matching UI enum, or null if none matches
     */
    public static DBStorageTypeUIEnum getStorageType(StorageType storageType) {
        // A null or unmatched storage type returns null.
        DBStorageTypeUIEnum result = null;
        for (DBStorageTypeUIEnum dbStorageTypeUI : DBStorageTypeUIEnum.values()) {
            if (dbStorageTypeUI.getStorageType() == storageType) {
                result = dbStorageTypeUI;
                break;
            }    
        }
        return result;
    }
    
    /**
     * Assigns the names for the storage types
     * @param names
     */
    public static void setNames(Map<StorageType, String> names) {
        // Only types with a non-null entry are renamed; the others keep their previous name.
        for (DBStorageTypeUIEnum dbStorageTypeUI : DBStorageTypeUIEnum.values()) {
            String name = names.get(dbStorageTypeUI.getStorageType());
            if (name != null) {
                dbStorageTypeUI.setName(name);   
            }
        }
    }

    private StorageType type;
    
       private String name;

}
