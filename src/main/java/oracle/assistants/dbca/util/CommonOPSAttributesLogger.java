package oracle.assistants.dbca.util;

import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;

/**
 * Flattens the cluster attributes of the Host (nodes and instances) into an insertion-ordered map
 * for logging.
 */
public class CommonOPSAttributesLogger {

    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. Name lists are kept as String arrays, which the printer writes
     * element by element.
     */
    public void initializeBeanMap(Host host) {
        CommonOPSAttributes opsAttributes = host.getCommonAttributes().getOPSAttributes();

        beanMap = new LinkedHashMap<String, Object>();
        beanMap.put("OldBeanName", "CommonOPSAttributes");
        beanMap.put("Node Names", opsAttributes.getNodeNames());
        beanMap.put("Local Node Name", opsAttributes.getLocalNodeName());
        beanMap.put("Remote Node Names", opsAttributes.getRemoteNodeNames());
        beanMap.put("Instance Names", opsAttributes.getInstanceNames());
        beanMap.put("Local Instance Name", opsAttributes.getLocalInstanceName());
        beanMap.put("Remote Instance Names", opsAttributes.getRemoteInstanceNames());
        beanMap.put("Modified Node Name", opsAttributes.getModifiedNodeName());
        beanMap.put("Modified Instance Name", opsAttributes.getModifiedInstanceName());
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
