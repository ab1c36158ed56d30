/*
 * Builds a flat, insertion-ordered map describing every datafile in the Host's storage attributes,
 * for logging. initializeBeanMap fills the map and replaces any earlier one, and getBeanMap
 * returns that same instance. Until initializeBeanMap or setBeanMap runs, getBeanMap returns null.
 */
package oracle.assistants.dbca.util;

import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;

/**
 * Flattens the datafiles of the Host's storage attributes into an insertion-ordered map for
 * logging.
 */
public class StorageDatafileBeanLogger {

    /**
     * getBeanMap hands out this same object, so a caller's changes show in later reads, and
     * setBeanMap replaces it by reference.
     */
    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. Datafiles are numbered from 1 and every key carries the number;
     * the leading newline on the Name key starts each file's group on a new line.
     */
    public void initializeBeanMap(Host host) {
        beanMap = new LinkedHashMap<String, Object>();
        // This label is put before any datafile entry, so it is always the first key printed; with
        // no datafiles it is the only one.
        beanMap.put("OldBeanName", "StorageDatafileBean");

        // The suffix keeps keys distinct across files: with two datafiles the keys run Name#1 to
        // ASM Mode#1, then Name#2 to ASM Mode#2. Without it, a repeated key would overwrite the
        // earlier value in the LinkedHashMap and keep that first position.
        int datafileNumber = 1;
        for (StorageDatafileBean datafileBean : host.getDBStorageAtributes().getDatafiles()) {
            beanMap.put("\nName#" + datafileNumber, datafileBean.getName());
            beanMap.put("Path#" + datafileNumber, datafileBean.getPath());
            beanMap.put("Tablespace#" + datafileNumber, datafileBean.getTablespace());
            beanMap.put("Container ID#" + datafileNumber, datafileBean.getContainerID());
            beanMap.put("Temporary#" + datafileNumber, datafileBean.isTemporary());
            beanMap.put("Online#" + datafileNumber, datafileBean.isOnline());
            beanMap.put("Status#" + datafileNumber, datafileBean.getStatus());
            beanMap.put("Size#" + datafileNumber, datafileBean.getSize());
            beanMap.put("Size Unit#" + datafileNumber, datafileBean.getSizeUnit());
            beanMap.put("Reuse#" + datafileNumber, datafileBean.isReuse());
            beanMap.put("Auto Extend#" + datafileNumber, datafileBean.isAutoExtend());
            beanMap.put("Increment#" + datafileNumber, datafileBean.getIncrement());
            beanMap.put("Increment Unit#" + datafileNumber, datafileBean.getIncrementUnit());
            beanMap.put("Max Size#" + datafileNumber, datafileBean.getMaxSize());
            beanMap.put("Max Size Unit#" + datafileNumber, datafileBean.getMaxSizeUnit());
            beanMap.put("File AFN#" + datafileNumber, datafileBean.getFileAFN());
            beanMap.put("Storage Type#" + datafileNumber, datafileBean.getStorageType());
            beanMap.put("OMF Mode#" + datafileNumber, datafileBean.OMFMode);
            beanMap.put("ASM Mode#" + datafileNumber, datafileBean.ASMMode);
            datafileNumber++;
        }
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    /**
     * A map given here is replaced by the next initializeBeanMap call.
     */
    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
