// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;

/**
 * Copies settings of one database (a primary) to another (its standby or copy).
 */
public class DBSettingsUtil {

    /**
     * Copies the parameters of the source to the target, all but those excluded, which the target
     * holds with no value and out of its parameter file where it has none of its own; each source
     * destination named in the map is changed to the target's destination in the values.
     */
    public static void loadInitParams(InitParamCollection source, InitParamCollection target,
                                      List<String> excludedParams, Map<String, String> destinationsMap) {
        for (String name : excludedParams != null ? excludedParams : new ArrayList<String>()) {
            if (target.getInitParams().get(name.toLowerCase()) == null) {
                target.addInitParam(new InitParamSettings(name, "", false));
            }
        }
        for (List<InitParamSettings> params : source.getInitParams().values()) {
            for (InitParamSettings param : params) {
                if (excludedParams != null
                    && excludedParams.stream().anyMatch(name -> name.equalsIgnoreCase(param.getName()))) {
                    continue;
                }
                InitParamSettings copy;
                try {
                    copy = (InitParamSettings) param.clone();
                } catch (CloneNotSupportedException e) {
                    throw new IllegalStateException(e);
                }
                String value = copy.getValue();
                if (value != null && destinationsMap != null) {
                    for (Map.Entry<String, String> entry : destinationsMap.entrySet()) {
                        if (entry.getKey() != null && !entry.getKey().isEmpty() && entry.getValue() != null) {
                            value = value.replace(entry.getKey(), entry.getValue());
                        }
                    }
                    copy.setValue(value);
                }
                List<InitParamSettings> existing = target.getInitParams().get(copy.getName().toLowerCase());
                if (existing != null) {
                    for (InitParamSettings old : new ArrayList<InitParamSettings>(existing)) {
                        if (String.valueOf(old.getInstanceName()).equalsIgnoreCase(String.valueOf(copy.getInstanceName()))
                            || (!old.isInstanceSpecific() && !copy.isInstanceSpecific())) {
                            target.removeInitParam(old);
                        }
                    }
                }
                target.addInitParam(copy);
            }
        }
    }

    /** The target gets a copy of the source's storage settings. */
    public static void loadStorageSettings(DBSettings source, DBSettings target) throws CloneNotSupportedException {
        target.setStorageSettings(source.getStorageSettings() == null ? null : source.getStorageSettings().clone());
    }
}
