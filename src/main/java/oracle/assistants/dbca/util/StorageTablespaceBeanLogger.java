/*
 * Flattens a host's tablespace descriptions into one ordered key/value map that callers read back
 * through getBeanMap. initializeBeanMap must run first, or setBeanMap must supply a map, since
 * beanMap stays null until then. Each tablespace adds the same set of keys, each suffixed with its
 * 1-based position.
 */
package oracle.assistants.dbca.util;

import java.util.Collection;
import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * Class to maintain the tablespace details for old and new architecture
 */
public class StorageTablespaceBeanLogger {

    /**
     * Insertion-ordered, so iterating yields the marker entry first, then each tablespace's keys
     * grouped in collection order.
     */
    private LinkedHashMap<String, Object> beanMap = null;


    /**
     * Each call builds a fresh map and replaces the previous one. With an empty tablespace
     * collection, only the OldBeanName entry remains.
     */
    public void initializeBeanMap(Host host) {

        Collection<StorageTablespaceBean> stbCollection = host.getDBStorageAtributes().getTablespaces();
        
        beanMap = new LinkedHashMap<String, Object>();
        // Marker entry naming the bean type the following keys describe; inserted first so it
        // leads iteration.
        beanMap.put("OldBeanName", "StorageTablespaceBean");
        
        // Starts at 1 so keys read "#1", "#2", and so on; without the increment at the end of the
        // loop, later tablespaces would overwrite earlier entries under the same keys.
        int tablespaceNumber = 1;
        for (StorageTablespaceBean storageTablespaceBean : stbCollection) {
            
            // The leading newline is part of the key itself, so the second tablespace's name sits
            // under "\nTablespace Name#2" and a lookup must include the newline.
            beanMap.put("\nTablespace Name#" + tablespaceNumber, storageTablespaceBean.getTablespaceName()); 
            beanMap.put("Type#" + tablespaceNumber, storageTablespaceBean.getType()); 
            beanMap.put("Default Temp#" + tablespaceNumber, storageTablespaceBean.isDefaultTemp()); 
            beanMap.put("Undo#" + tablespaceNumber, storageTablespaceBean.isUndo()); 
            beanMap.put("Local#" + tablespaceNumber, storageTablespaceBean.isLocal()); 
            beanMap.put("Block Size#" + tablespaceNumber, storageTablespaceBean.getBlockSize()); 
            beanMap.put("Allocation#" + tablespaceNumber, storageTablespaceBean.getAllocation()); 
            beanMap.put("Uni Allocation Size Unit#" + tablespaceNumber, storageTablespaceBean.getUniAllocationSizeUnit()); 
            beanMap.put("Uni Allocation Size#" + tablespaceNumber, storageTablespaceBean.getUniAllocationSize()); 
            beanMap.put("Init Size#" + tablespaceNumber, storageTablespaceBean.getInitSize()); 
            beanMap.put("Init Size Unit#" + tablespaceNumber, storageTablespaceBean.getInitSizeUnit()); 
            beanMap.put("Increase Size#" + tablespaceNumber, storageTablespaceBean.getIncreaseSize()); 
            beanMap.put("Increase Size Unit#" + tablespaceNumber, storageTablespaceBean.getIncreaseSizeUnit()); 
            beanMap.put("Increase Percent#" + tablespaceNumber, storageTablespaceBean.getIncreasePercent()); 
            beanMap.put("Min Extends#" + tablespaceNumber, storageTablespaceBean.getMinExtends()); 
            beanMap.put("Min Extends Size#" + tablespaceNumber, storageTablespaceBean.getMinExtendsSize()); 
            beanMap.put("Min Extends Size Unit#" + tablespaceNumber, storageTablespaceBean.getMinExtendsSizeUnit()); 
            beanMap.put("Max Extends#" + tablespaceNumber, storageTablespaceBean.getMaxSize()); 
            beanMap.put("Logging#" + tablespaceNumber, storageTablespaceBean.isLogging()); 
            beanMap.put("Recoverable#" + tablespaceNumber, storageTablespaceBean.isRecovverable()); 
            beanMap.put("Max Free Space#" + tablespaceNumber, storageTablespaceBean.getMaxFreeSpace()); 
            beanMap.put("Big File#" + tablespaceNumber, storageTablespaceBean.isBigfile()); 
            beanMap.put("Encrypt Tablespace#" + tablespaceNumber, storageTablespaceBean.isEncryptTablespace()); 
            beanMap.put("Container ID#" + tablespaceNumber, storageTablespaceBean.getContainerID()); 
            beanMap.put("Page Size#" + tablespaceNumber, storageTablespaceBean.getPageSize()); 
            beanMap.put("Auto Resize#" + tablespaceNumber, storageTablespaceBean.getAutoReSize()); 
            beanMap.put("Page Size Unit#" + tablespaceNumber, storageTablespaceBean.getPageSizeUnit()); 
            beanMap.put("Segment Space Management#" + tablespaceNumber, storageTablespaceBean.isAutomaticSegmentSpaceManagement()); 
            beanMap.put("Existing#" + tablespaceNumber, storageTablespaceBean.isExisting());
            beanMap.put("Is Modified#" + tablespaceNumber, storageTablespaceBean.isModified());
            // OMFMode and ASMMode are read as fields directly rather than through getters.
            beanMap.put("OMF Mode#" + tablespaceNumber, storageTablespaceBean.OMFMode);
            beanMap.put("ASM Mode#" + tablespaceNumber, storageTablespaceBean.ASMMode);
            beanMap.put("Instance Name#" + tablespaceNumber, storageTablespaceBean.getInstanceName());
            beanMap.put("Use Def Extent Size#" + tablespaceNumber, storageTablespaceBean.isDefaultExtentSize());

            // Increment the number.
            tablespaceNumber++;
        }
        
        
    }

    /**
     * Returns the map held in the field, so changes made by the caller show up in this object.
     */
    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }
    
    /**
     * Replaces the map wholesale; a later initializeBeanMap call discards whatever was set here.
     */
    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
