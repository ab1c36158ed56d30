// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.properties;

import java.util.Properties;

import oracle.install.commons.bean.BeanStore;

/**
 * A bean store holding the entries of a properties set; names match with or without case.
 */
public class PropertiesBeanStore extends BeanStore {

    private final boolean caseSensitive;

    public PropertiesBeanStore(Properties properties, boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        if (properties != null) {
            for (String name : properties.stringPropertyNames()) {
                getValues().put(name, properties.getProperty(name));
            }
        }
    }

    @Override
    public String getValue(String name) {
        String value = super.getValue(name);
        if (value == null && !caseSensitive) {
            for (String key : getValues().keySet()) {
                if (key.equalsIgnoreCase(name)) {
                    return getValues().get(key);
                }
            }
        }
        return value;
    }
}
