/*
 * Holds the two inputs for a True Cache operation, the operation type and a service name. Each is
 * stored and returned unchanged through its accessor and published under a PropertyDef key.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.assistants.dbca.bean.enums.TrueCacheOperationType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * This is the settings class for Truecache related configuration
 */
@BeanDef("TrueCacheConfigSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class TrueCacheConfigSettings extends Bean {

    // Both fields start null. Nothing here requires the service name to be set for any particular
    // operation type.
    private TrueCacheOperationType trueCacheOperationType;

    private String trueCacheServiceName;

    @PropertyDef("oracle_assistants_dbca_truecacheconfigSettings_trueCacheOperationType")
    public TrueCacheOperationType getTrueCacheOperationType() {
        return trueCacheOperationType;
    }

    public void setTrueCacheOperationType(TrueCacheOperationType trueCacheOperationType) {
        this.trueCacheOperationType = trueCacheOperationType;
    }

    @PropertyDef("oracle_assistants_dbca_truecacheconfigSettings_trueCacheServiceName")
    public String getTrueCacheServiceName() {
        return trueCacheServiceName;
    }

    public void setTrueCacheServiceName(String trueCacheServiceName) {
        this.trueCacheServiceName = trueCacheServiceName;
    }
}
