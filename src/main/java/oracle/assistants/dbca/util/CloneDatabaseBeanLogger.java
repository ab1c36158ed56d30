package oracle.assistants.dbca.util;

import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;

/**
 * Flattens the clone database attributes of the Host into an insertion-ordered map for logging.
 * Its datafiles and tempfiles are logged by CloneDataFileAttributesLogger and
 * CloneTempfileAttributesLogger; here only their counts are given.
 */
public class CloneDatabaseBeanLogger {

    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. The sys password is not logged.
     */
    public void initializeBeanMap(Host host) {
        CloneDatabaseBean cloneDatabaseBean = host.getDBStorageAtributes().getCloneDatabaseBean();

        beanMap = new LinkedHashMap<String, Object>();
        beanMap.put("OldBeanName", "CloneDatabaseBean");
        if (cloneDatabaseBean != null) {
            beanMap.put("Source DB Name", cloneDatabaseBean.getSourceDBName());
            beanMap.put("DB ID", cloneDatabaseBean.getDbId());
            beanMap.put("SYS User Name", cloneDatabaseBean.m_sysUserName);
            beanMap.put("Jar File Location", cloneDatabaseBean.getJarFileLocation());
            beanMap.put("Jar File Name", cloneDatabaseBean.getJarFileName());
            beanMap.put("Datafiles Encrypted", cloneDatabaseBean.isDatafilesEncrypted());
            beanMap.put("Is Source A CDB", cloneDatabaseBean.isSourceACDB());
            beanMap.put("Datafile Count", cloneDatabaseBean.getDatafiles().size());
            beanMap.put("Tempfile Count", cloneDatabaseBean.getTempFiles().size());
            beanMap.put("Transportable Datafile Count", cloneDatabaseBean.m_transportableDatafiles.size());
        }
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
