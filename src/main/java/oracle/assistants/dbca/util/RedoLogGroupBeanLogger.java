package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;

/**
 * Flattens the redo log groups of the Host into an insertion-ordered map for logging.
 */
public class RedoLogGroupBeanLogger {

    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. Groups are numbered from 1 and every key carries the number. The
     * members of a group go in as one ArrayList, which the printer writes as [ordinal,isNew].
     */
    public void initializeBeanMap(Host host) {
        beanMap = new LinkedHashMap<String, Object>();
        beanMap.put("OldBeanName", "RedoLogGroupBean");

        int redoLogGroupNumber = 1;
        for (RedoLogGroupBean redoLogGroupBean : host.getDBStorageAtributes().getRedoLogGroups()) {
            beanMap.put("\nGroup ID#" + redoLogGroupNumber, redoLogGroupBean.getGroupId());
            beanMap.put("Thread#" + redoLogGroupNumber, redoLogGroupBean.getThread());
            beanMap.put("File Size#" + redoLogGroupNumber, redoLogGroupBean.getFileSize());
            beanMap.put("File Unit#" + redoLogGroupNumber, redoLogGroupBean.getFileUnit());
            beanMap.put("Reuse#" + redoLogGroupNumber, redoLogGroupBean.isReuse());
            beanMap.put("OMF Mode#" + redoLogGroupNumber, redoLogGroupBean.OMFMode);
            beanMap.put("Redo Members#" + redoLogGroupNumber, new ArrayList<RedoFile>(redoLogGroupBean.getRedoMembers()));
            redoLogGroupNumber++;
        }
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
