/*
 * Holds one missing patch as a patch id, a description and the set of bug identifiers it covers,
 * each read and assigned with no checks.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

@BeanDef("InvctlMissingPatchResults")
@JsonIgnoreProperties("propertyChangeSupport")
public class InvctlMissingPatchResults extends Bean {

    private String missingPatchId;

    private String description;

    /**
     * Kept as a Set, so a bug identifier listed twice is held once.
     */
    private Set<String> bugs;

    /**
     * The public no-arg constructor lets Jackson create the bean before filling it through the
     * setters.
     */
    public InvctlMissingPatchResults() {
        super();
    }

    public String getMissingPatchId() {
        return missingPatchId;
    }

    public void setMissingPatchId(String missingPatchId) {
        this.missingPatchId = missingPatchId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<String> getBugs() {
        return bugs;
    }

    public void setBugs(Set<String> bugs) {
        this.bugs = bugs;
    }
}
