package oracle.assistants.dbca.util;

import java.util.LinkedHashMap;
import java.util.Vector;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.Variable;

/**
 * Flattens the common attributes of the Host (home, names, variables) into an insertion-ordered
 * map for logging.
 */
public class CommonAttributesLogger {

    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Each call replaces the map. The variables are copied into a new Vector, so the printed list
     * shows them as they were at this call.
     */
    public void initializeBeanMap(Host host) {
        CommonAttributes commonAttributes = host.getCommonAttributes();

        beanMap = new LinkedHashMap<String, Object>();
        beanMap.put("OldBeanName", "CommonAttributes");
        beanMap.put("Oracle Home", commonAttributes.getOracleHome());
        beanMap.put("SID", commonAttributes.getSID());
        beanMap.put("DB Unique Name", commonAttributes.getDBUniqueName());
        beanMap.put("Global DB Unique Name", commonAttributes.getGlobalDBUniqueName());
        beanMap.put("Is OPS", commonAttributes.isOPS());
        beanMap.put("EM Express Port", commonAttributes.getEmExpressPort());
        beanMap.put("Datafile Folder", commonAttributes.getDatafileFolder());
        beanMap.put("Variables", new Vector<Variable>(commonAttributes.getVariables()));
    }

    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
