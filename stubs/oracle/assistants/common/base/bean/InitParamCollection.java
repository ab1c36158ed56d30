// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The init parameters of a database, by lower-case name; each name holds one entry for all
 * instances and any number of entries for single instances.
 */
public class InitParamCollection implements Cloneable {
    private Map<String, List<InitParamSettings>> initParams = new LinkedHashMap<String, List<InitParamSettings>>();

    public Map<String, List<InitParamSettings>> getInitParams() {
        return initParams;
    }

    public void setInitParams(Map<String, List<InitParamSettings>> initParams) {
        this.initParams = initParams;
    }

    /**
     * The entry for all instances, or null.
     */
    public InitParamSettings getInitParam(String name) {
        return getInitParam(name, null);
    }

    /**
     * The entry for the instance, else the entry for all instances, or null.
     */
    public InitParamSettings getInitParam(String name, String instanceName) {
        List<InitParamSettings> list = name == null ? null : initParams.get(name.toLowerCase(Locale.ENGLISH));
        if (list == null) {
            return null;
        }
        InitParamSettings common = null;
        for (InitParamSettings param : list) {
            if (!param.isInstanceSpecific()) {
                common = common == null ? param : common;
            } else if (instanceName != null && instanceName.equalsIgnoreCase(param.getInstanceName())) {
                return param;
            }
        }
        return common;
    }

    public void addInitParam(InitParamSettings param) {
        String key = param.getName().toLowerCase(Locale.ENGLISH);
        List<InitParamSettings> list = initParams.get(key);
        if (list == null) {
            list = new ArrayList<InitParamSettings>();
            initParams.put(key, list);
        }
        list.add(param);
    }

    public void removeInitParam(InitParamSettings param) {
        String key = param.getName().toLowerCase(Locale.ENGLISH);
        List<InitParamSettings> list = initParams.get(key);
        if (list != null) {
            list.remove(param);
            if (list.isEmpty()) {
                initParams.remove(key);
            }
        }
    }

    public void setInitParam(String name, String value) {
        setInitParam(name, value, true);
    }

    /**
     * Sets the value and include flag of the entry for all instances, adding the entry if needed.
     */
    public void setInitParam(String name, String value, boolean include) {
        InitParamSettings param = getInitParam(name);
        if (param == null || param.isInstanceSpecific()) {
            param = new InitParamSettings(name, value, include);
            addInitParam(param);
        }
        param.setValueAndInclude(value, include);
    }

    /** Sets the value of the parameter for the one instance. */
    public void setInitParam(String name, String instanceName, String value) {
        InitParamSettings param = getInitParam(name, instanceName);
        if (param == null || !param.isInstanceSpecific()) {
            param = new InitParamSettings(name, value, true);
            param.setInstanceName(instanceName);
            addInitParam(param);
        }
        param.setValueAndInclude(value, true);
    }

    public void setInitParam(String name, Size size) {
        setInitParam(name, size, true);
    }

    /**
     * Sets a size parameter: its value and unit, or an empty value for no size.
     */
    public void setInitParam(String name, Size size, boolean include) {
        setInitParam(name, size == null ? "" : String.valueOf(size.getValue()), include);
        InitParamSettings param = getInitParam(name);
        param.setSizeParam(true);
        param.setUnit(size == null ? null : size.getUnit());
    }

    /**
     * Names of the parameters set not to be written.
     */
    public List<String> getExcludedInitParams() {
        List<String> excluded = new ArrayList<String>();
        for (Map.Entry<String, List<InitParamSettings>> entry : initParams.entrySet()) {
            for (InitParamSettings param : entry.getValue()) {
                if (!param.isInclude() && !excluded.contains(entry.getKey())) {
                    excluded.add(entry.getKey());
                }
            }
        }
        return excluded;
    }

    /**
     * Name to value of the included parameters for all instances, sizes with their unit letter.
     */
    public Map<String, String> getInitParamsStringMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<InitParamSettings>> entry : initParams.entrySet()) {
            for (InitParamSettings param : entry.getValue()) {
                if (param.isInclude() && !param.isInstanceSpecific()) {
                    String value = param.getValue();
                    if (param.getUnit() != null && value != null && !value.isEmpty()
                        && !"BYTES".equals(param.getUnit().name())) {
                        value += param.getUnit().name().substring(0, 1);
                    }
                    map.put(entry.getKey(), value);
                }
            }
        }
        return map;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        InitParamCollection copy = (InitParamCollection)super.clone();
        copy.initParams = new LinkedHashMap<String, List<InitParamSettings>>();
        for (List<InitParamSettings> list : initParams.values()) {
            for (InitParamSettings param : list) {
                copy.addInitParam((InitParamSettings)param.clone());
            }
        }
        return copy;
    }
}
