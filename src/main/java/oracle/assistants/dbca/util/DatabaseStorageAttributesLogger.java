package oracle.assistants.dbca.util;

import java.util.Hashtable;
import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;

/**
 * Flattens the database-wide storage attributes of the Host into an insertion-ordered map for
 * logging. The control files, tablespaces, datafiles and redo log groups have loggers of their
 * own; here only their counts are given.
 */
public class DatabaseStorageAttributesLogger {

    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. The option tablespaces are copied into a Hashtable, the form in
     * which the printer writes [option:tablespace] entries.
     */
    public void initializeBeanMap(Host host) {
        DatabaseStorageAttributes storageAttributes = host.getDBStorageAtributes();

        beanMap = new LinkedHashMap<String, Object>();
        beanMap.put("OldBeanName", "DatabaseStorageAttributes");
        beanMap.put("PDB Count", storageAttributes.getPdbCount());
        beanMap.put("PDB Seed Metadata File", storageAttributes.getPDBSeedMDFile());
        beanMap.put("PDB Seed Backup File", storageAttributes.getPDBSeedBackkupFile());
        beanMap.put("Default User Tablespace", storageAttributes.getDefaultUserTablespaceName());
        beanMap.put("Tablespace Count", storageAttributes.getTablespaces().size());
        beanMap.put("Datafile Count", storageAttributes.getDatafiles().size());
        beanMap.put("Redo Log Group Count", storageAttributes.getRedoLogGroups().size());
        beanMap.put("Option Tablespaces", new Hashtable<StepID, String>(storageAttributes.getOptionTablespaces()));
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
