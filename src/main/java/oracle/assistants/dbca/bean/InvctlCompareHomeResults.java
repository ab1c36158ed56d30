package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

@BeanDef("InvctlCompareHomeResults")
@JsonIgnoreProperties("propertyChangeSupport")
public class InvctlCompareHomeResults extends Bean {

    @JsonProperty
    private NodeHome source = null;

    @JsonProperty
    private NodeHome target = null;

    /**
     * components and patches can also be set in code, and each setter replaces the whole ListDiff.
     */
    @JsonProperty
    private ListDiff components = null;

    @JsonProperty
    private ListDiff patches = null;

    public InvctlCompareHomeResults() {
        super();
    }

    /**
     * Oracle home used as reference
     */
    public NodeHome getSource() {
        return source;
    }

    /**
     * Oracle home which is checked against the reference one
     */
    public NodeHome getTarget() {
        return target;
    }

    /**
     * Diff of components received from reference home vs the target one
     */
    public ListDiff getComponents() {
        return components;
    }

    public void setComponents(ListDiff components) {
        this.components = components;
    }

    /**
     * Diff of patches received from reference home vs the target one
     */
    public ListDiff getPatches() {
        return patches;
    }

    public void setPatches(ListDiff patches) {
        this.patches = patches;
    }
}
