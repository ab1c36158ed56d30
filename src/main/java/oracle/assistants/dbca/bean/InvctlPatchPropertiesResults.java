/*
 * Wraps a list of OneOffPatch entries for Jackson to fill and for callers to read or replace.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

@BeanDef("InvctlPatchPropertiesResults")
@JsonIgnoreProperties("propertyChangeSupport")
public class InvctlPatchPropertiesResults extends Bean {
    
    /**
     * JsonProperty on the private field lets Jackson bind oneOffs directly, alongside the public
     * getter and setter.
     */
    @JsonProperty
    private List<OneOffPatch> oneOffs;	    

    public InvctlPatchPropertiesResults() {
        super();
    }

    public List<OneOffPatch> getOneOffs() {
        return oneOffs;
    }

    public void setOneOffs(List<OneOffPatch> oneOffs) {
        this.oneOffs = oneOffs;
    } 
}
