// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.lib;

import java.util.TreeMap;

/** A map whose string keys match regardless of case. */
public class CaseInsensitiveMap<V> extends TreeMap<String, V> {

    public CaseInsensitiveMap() {
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
