// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A resource bundle whose rows may be keyed by strings or by enum constants; a constant key is
 * stored under ResourceKey.value of it.
 */
public abstract class ApplicationResourceBundle extends ResourceBundle {

    private Map<String, Object> lookup;

    protected abstract Object[][] getData();

    private synchronized Map<String, Object> getLookup() {
        if (lookup == null) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Object[] row : getData()) {
                map.put(ResourceKey.value(row[0]), row[1]);
            }
            lookup = map;
        }
        return lookup;
    }

    @Override
    protected Object handleGetObject(String key) {
        return getLookup().get(key);
    }

    @Override
    public Enumeration<String> getKeys() {
        java.util.Set<String> keys = new java.util.LinkedHashSet<String>(getLookup().keySet());
        if (parent != null) {
            keys.addAll(Collections.list(parent.getKeys()));
        }
        return Collections.enumeration(keys);
    }
}
