// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.lib;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A map whose string keys match regardless of case. Entries keep the order they were first put
 * in, and the key keeps the case it was first put with.
 */
public class CaseInsensitiveMap<V> extends LinkedHashMap<String, V> {

    private final Map<String, String> keys = new HashMap<String, String>();

    private static String fold(Object key) {
        return key == null ? null : key.toString().toUpperCase(Locale.ROOT);
    }

    private Object stored(Object key) {
        String found = keys.get(fold(key));
        return found != null ? found : key;
    }

    @Override
    public V get(Object key) {
        return super.get(stored(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(stored(key));
    }

    @Override
    public V put(String key, V value) {
        String found = keys.get(fold(key));
        if (found == null) {
            keys.put(fold(key), key);
            found = key;
        }
        return super.put(found, value);
    }

    @Override
    public V putIfAbsent(String key, V value) {
        V current = get(key);
        return current != null ? current : put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> map) {
        for (Map.Entry<? extends String, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public V remove(Object key) {
        String found = keys.remove(fold(key));
        return found != null ? super.remove(found) : super.remove(key);
    }

    @Override
    public void clear() {
        keys.clear();
        super.clear();
    }
}
