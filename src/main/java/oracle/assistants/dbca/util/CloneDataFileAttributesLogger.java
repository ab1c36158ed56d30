/*
 * Turns the datafile entries of a host's clone database bean into an insertion-ordered map of
 * labelled attributes. Call initializeBeanMap first; getBeanMap then returns the map, and
 * setBeanMap can replace it. One header entry comes first, then one numbered group of keys per
 * datafile.
 */
package oracle.assistants.dbca.util;

import java.util.LinkedHashMap;
import java.util.List;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;

public class CloneDataFileAttributesLogger {
    /**
     * Stays null until initializeBeanMap or setBeanMap runs.
     */
    private LinkedHashMap<String,Object> beanMap=null;

    public CloneDataFileAttributesLogger () {

    }

    /**
     * The type match is case-sensitive: "DataFile" selects the datafiles and
     * "transportableDataFile" the transportable ones. Any other value yields a map holding only
     * the header entry, and a null type throws NullPointerException. Each call builds a new map.
     */
    public void initializeBeanMap(Host host,String type) {
        List<CloneDataFileAttributes> cloneDataFileAttributesList=null;
        if (type.equals("DataFile")) {
            cloneDataFileAttributesList=host.getDBStorageAtributes().getCloneDatabaseBean().getDatafiles();
        }
        else if (type.equals("transportableDataFile")){
            cloneDataFileAttributesList = host.getDBStorageAtributes().getCloneDatabaseBean().m_transportableDatafiles;
        }

        beanMap=new LinkedHashMap<String,Object>();
        // Put first so it leads the map's iteration order.
        beanMap.put("OldBeanName","CloneDataFileAttributes - " + type);
        int cloneDataFileNumber=1;
        // A null list also leaves just the header entry.
        if(cloneDataFileAttributesList!=null) {
        for(CloneDataFileAttributes cloneDataFileAttributes:cloneDataFileAttributesList)
        {
            // Keys carry the file's 1-based position, so the second file gives "\nName#2", "ID#2"
            // and so on. The leading newline in the Name key starts each file's group.
            beanMap.put("\nName#"+cloneDataFileNumber, cloneDataFileAttributes.getName());
            beanMap.put("ID#"+cloneDataFileNumber, cloneDataFileAttributes.m_ID);
            beanMap.put("Filepath#"+cloneDataFileNumber, cloneDataFileAttributes.m_filepath);
            beanMap.put("Size#" + cloneDataFileNumber, cloneDataFileAttributes.m_size);
            beanMap.put("Block Size#" + cloneDataFileNumber, cloneDataFileAttributes.m_blocksize);
            beanMap.put("Size Unit#"+cloneDataFileNumber,cloneDataFileAttributes.getSizeUnit());
            beanMap.put("Tablespace#"+cloneDataFileNumber, cloneDataFileAttributes.getTableSpace());
            beanMap.put("Tablespace Contents#" + cloneDataFileNumber, cloneDataFileAttributes.m_tblSpaceContents);
            beanMap.put("Instance Name#"+cloneDataFileNumber,cloneDataFileAttributes.getInstanceName());
             beanMap.put("Is Cloned#" + cloneDataFileNumber, cloneDataFileAttributes.isCloned());
            beanMap.put("Datafile Encrypted#" + cloneDataFileNumber, cloneDataFileAttributes.isDatafileEncrypted());
            beanMap.put("Encrypt Datafile#" + cloneDataFileNumber, cloneDataFileAttributes.isEncryptDatafile());
            beanMap.put("Auto Extend#" + cloneDataFileNumber, cloneDataFileAttributes.m_autoextend);
            beanMap.put("Is Original#" + cloneDataFileNumber, cloneDataFileAttributes.isOriginalFile());
            beanMap.put("New Name#" + cloneDataFileNumber, cloneDataFileAttributes.getNewName());
            beanMap.put("Container ID#" + cloneDataFileNumber, cloneDataFileAttributes.getConID());

            // Without this increment every file would reuse the same keys and overwrite the one
            // before it.
            cloneDataFileNumber++;
        }
        }
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
