package oracle.assistants.dbca.util;

import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;

/**
 * Flattens the control file attributes of the Host into an insertion-ordered map for logging.
 */
public class ControlFileBeanLogger {

    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. With no control file bean the map holds only the OldBeanName
     * entry. Control files are numbered from 1 so their keys never overwrite each other.
     */
    public void initializeBeanMap(Host host) {
        ControlFileBean controlFileBean = host.getDBStorageAtributes().getControlFileAttribute();

        beanMap = new LinkedHashMap<String, Object>();
        beanMap.put("OldBeanName", "ControlFileBean");
        if (controlFileBean != null) {
            beanMap.put("Max Datafiles", controlFileBean.getMaxDatafiles());
            beanMap.put("Max Logfiles", controlFileBean.getMaxLogfiles());
            beanMap.put("Max Log Members", controlFileBean.getMaxLogMembers());
            beanMap.put("Max Log History", controlFileBean.getMaxLogHistory());
            beanMap.put("Max Instances", controlFileBean.getMaxInstances());
            beanMap.put("OMF Mode", controlFileBean.isOMFMode());

            int controlFileNumber = 1;
            for (ControlFile controlFile : controlFileBean.getcontrolFiles()) {
                beanMap.put("\nName#" + controlFileNumber, controlFile.getName());
                beanMap.put("Path#" + controlFileNumber, controlFile.getPath());
                controlFileNumber++;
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
