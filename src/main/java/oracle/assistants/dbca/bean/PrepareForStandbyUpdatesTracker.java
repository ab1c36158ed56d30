/*
 * Records alias entries keyed by string, the names of services created, and two strings for a blob
 * file and an ifile value. Both collections start empty, so their getters never return null, and
 * they grow through the add methods or through the live references those getters return.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

/**
 * This class maintains the references to the entities updated during prepare for standby operation.
 */
@BeanDef("PrepareForStandbyUpdatesTracker")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class PrepareForStandbyUpdatesTracker extends Bean {

    private Map<String, List<NetworkEntity>> updatedAliasEntries = new HashMap<>();
    private List<String> servicesCreated = new ArrayList<>();
    private String blobFile;
    private String ifileValue;

    public List<String> getServicesCreated() {
        return servicesCreated;
    }

    // Appends without checking, so duplicates and null entries are kept.
    public void addService(String service) {
        this.servicesCreated.add(service);
    }

    public Map<String, List<NetworkEntity>> getUpdatedTnsEntries() {
        return this.updatedAliasEntries;
    }

    // putAll replaces the whole list of a key already present: holding A->[x] and adding A->[y]
    // leaves A->[y]. A null map is ignored.
    public void addUpdatedAliasEntries(Map<String, List<NetworkEntity>> entries) {
        if (null != entries) {
            this.updatedAliasEntries.putAll(entries);
        }
    }

    public String getBlobFile() {
        return blobFile;
    }

    public void setBlobFile(String blobFile) {
        this.blobFile = blobFile;
    }

    public String getIfileValue() {
        return ifileValue;
    }

    public void setIfileValue(String ifileValue) {
        this.ifileValue = ifileValue;
    }
}
