package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

@BeanDef("InvctlAnalyzePatchResults")
@JsonIgnoreProperties("propertyChangeSupport")
public class InvctlAnalyzePatchResults extends Bean {

    /**
     * Defaults to false, so a result that was never filled in reads as having no conflict.
     */
    private boolean conflict;

    /**
     * Null until set, so callers must tell a null list apart from an empty one before iterating.
     */
    private List<InvctlMissingPatchResults> missingPatches;

    public InvctlAnalyzePatchResults() {
        super();
    }

    /**
     * Conflicts present in Analyze Patch command execution.
     */
    public boolean isConflict() {
        return conflict;
    }

    public void setConflict(boolean conflict) {
        this.conflict = conflict;
    }

    /**
     * List of missing patches in reference oracle home compared to the
     * target oracle home.
     */
    public List<InvctlMissingPatchResults> getMissingPatches() {
        return missingPatches;
    }

    public void setMissingPatches(List<InvctlMissingPatchResults> missingPatches) {
        this.missingPatches = missingPatches;
    }
}
