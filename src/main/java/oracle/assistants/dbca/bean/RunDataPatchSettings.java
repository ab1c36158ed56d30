/*
 * Stores two lists of PDB names and two flags. Each getter is tagged with a key through
 * @PropertyDef, and each setter stores its argument as given. Jackson skips any property named
 * propertyChangeSupport.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * Specify the PDBs for which run datapatch has to be executed
 */
@BeanDef("RunDataPatchSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class RunDataPatchSettings extends Bean {

    // Both lists are null until set and are kept by reference, not copied, so a caller's later
    // edits show through the getters.
    private List<String> pdbsToRunDatapatch;
    private List<String> skipPDBs;
    private boolean skipClosedPDBs;
    // The field is named isRunDatapatch, but the accessors are isRunDatapatch and setRunDatapatch.
    // Both flags start false.
    private boolean isRunDatapatch = false;

    @PropertyDef("oracle_assistants_dbca_skipPDBs")
    public List<String> getSkipPDBs() {
        return skipPDBs;
    }

    public void setSkipPDBs(List<String> skipPDBs) {
        this.skipPDBs = skipPDBs;
    }

    @PropertyDef("oracle_assistants_dbca_skipClosedPDBs")
    public boolean isSkipClosedPDBs() {
        return skipClosedPDBs;
    }

    public void setSkipClosedPDBs(boolean skipClosedPDBs) {
        this.skipClosedPDBs = skipClosedPDBs;
    }

    @PropertyDef("oracle_assistants_dbca_pdbsToRunDatapatch")
    public List<String> getPdbsToRunDatapatch() {
        return pdbsToRunDatapatch;
    }

    public void setPdbsToRunDatapatch(List<String> pdbsToRunDatapatch) {
        this.pdbsToRunDatapatch = pdbsToRunDatapatch;
    }

    @PropertyDef("oracle_assistants_dbca_runDatapatch")
    public boolean isRunDatapatch() {
        return isRunDatapatch;
    }

    public void setRunDatapatch(boolean isRunDatapatch) {
        this.isRunDatapatch = isRunDatapatch;
    }
}
