package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

/**
 * Flattens the init parameter attributes of the Host into an insertion-ordered map for logging.
 */
public class InitParamAttributesLogger {

    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. The parameters go in as one ArrayList, which the printer writes
     * as [name,value,category] entries.
     */
    public void initializeBeanMap(Host host) {
        InitParamAttributes initParamAttributes = host.getInitParamAttributes();

        beanMap = new LinkedHashMap<String, Object>();
        beanMap.put("OldBeanName", "InitParamAttributes");
        beanMap.put("Max User Connections", initParamAttributes.m_maxUserConn);
        beanMap.put("Percentage Memory To SGA", initParamAttributes.m_percentageMemToSGA);
        beanMap.put("Custom SGA", initParamAttributes.m_bCustomSGA);
        beanMap.put("OMF Mode", initParamAttributes.isOMFMode());
        beanMap.put("MTS Configured", initParamAttributes.isMTSConfigured());
        beanMap.put("DB Parameters", new ArrayList<DBParameter>(initParamAttributes.getDBParameters()));
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
