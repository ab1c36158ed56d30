/*
 * Builds an insertion-ordered map of the tempfile attributes of a host's clone database bean, with
 * a header entry followed by one numbered key group per tempfile. Call initializeBeanMap before
 * getBeanMap.
 */
package oracle.assistants.dbca.util;

import java.util.LinkedHashMap;
import java.util.Vector;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;

public class CloneTempfileAttributesLogger {

    private LinkedHashMap<String,Object> beanMap=null;

    public CloneTempfileAttributesLogger () {

    }

    /**
     * Rebuilds the map on each call. This class has no null check, so the tempfile vector must not
     * be null or the loop throws NullPointerException. An empty vector leaves only the header
     * entry.
     */
    public void initializeBeanMap(Host host) {
        Vector<CloneTempfileAttributes> cloneTempFileAttributesArray=host.getDBStorageAtributes().getCloneDatabaseBean().getTempFiles();

        beanMap=new LinkedHashMap<String,Object>();
        beanMap.put("OldBeanName","CloneTempfileAttributes");
        int cloneTempfileNumber=1;
        for(CloneTempfileAttributes cloneTempFileAttributes:cloneTempFileAttributesArray)
        {
            // The suffix is the tempfile's 1-based position, so the third file's keys end in "#3".
            // The newline in the Name key opens each group.
            beanMap.put("\nName#"+cloneTempfileNumber, cloneTempFileAttributes.getName());
            beanMap.put("ID#"+cloneTempfileNumber, cloneTempFileAttributes.m_ID);
            beanMap.put("Filepath#"+cloneTempfileNumber, cloneTempFileAttributes.m_filepath);
            beanMap.put("Tablespace#"+cloneTempfileNumber, cloneTempFileAttributes.getTableSpace());
            beanMap.put("Tempfile Encrypted#" + cloneTempfileNumber, cloneTempFileAttributes.isDatafileEncrypted());
            beanMap.put("Encrypt Tempfile#" + cloneTempfileNumber, cloneTempFileAttributes.isEncryptDatafile());

            beanMap.put("Size#" + cloneTempfileNumber, cloneTempFileAttributes.m_size);
            beanMap.put("Size Unit#"+cloneTempfileNumber,cloneTempFileAttributes.getSizeUnit());
            beanMap.put("Tablespace Contents#" + cloneTempfileNumber, cloneTempFileAttributes.getTableSpaceContents());
            beanMap.put("Container ID#" + cloneTempfileNumber, cloneTempFileAttributes.getConID());
            // Keeps each file's keys distinct; without it later entries would replace earlier
            // ones.
            cloneTempfileNumber++;
        }
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
