/*
 * Accumulates alias entries keyed by string in a map that starts empty; getUpdatedTnsEntries
 * returns that live map and addUpdatedAliasEntries merges into it.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

/**
 * This class maintains the references to the entities updated during register standby operation.
 */
@BeanDef("RegisterStandbyUpdatesTracker")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class RegisterStandbyUpdatesTracker extends Bean {

    private Map<String, List<NetworkEntity>> updatedAliasEntries = new HashMap<>();

    public Map<String, List<NetworkEntity>> getUpdatedTnsEntries() {
        return this.updatedAliasEntries;
    }

    // putAll replaces the list of any key already present instead of combining lists; a null
    // argument leaves the map unchanged.
    public void addUpdatedAliasEntries(Map<String, List<NetworkEntity>> entries) {
        if (null != entries) {
            this.updatedAliasEntries.putAll(entries);
        }
    }
}
