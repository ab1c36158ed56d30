package oracle.sysman.assistants.dbca.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.assistants.util.step.StepID;

/**
 * The database options a run installs or configures, and the custom scripts it runs afterwards
 * with the errors each script may ignore.
 */
public class DBOptionAttributes {

    private final Set<StepID> selectedOptions = new HashSet<StepID>();

    private final Set<StepID> cfgSelectedOptions = new HashSet<StepID>();

    private final Set<StepID> configuredOptions = new HashSet<StepID>();

    private boolean modified;

    private boolean runCustomScripts;

    private final Vector<String> customScripts = new Vector<String>();

    private final Map<String, Vector<String>> ignorableErrors = new HashMap<String, Vector<String>>();

    private static void mark(Set<StepID> options, boolean on, StepID option) {
        if (on) {
            options.add(option);
        } else {
            options.remove(option);
        }
    }

    public void setOptionSelected(Boolean selected, StepID option) {
        mark(selectedOptions, Boolean.TRUE.equals(selected), option);
    }

    public void setCfgOptionSelected(boolean selected, StepID option) {
        mark(cfgSelectedOptions, selected, option);
    }

    public void setOptionConfigured(boolean configured, StepID option) {
        mark(configuredOptions, configured, option);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setRunCustomScripts(boolean runCustomScripts) {
        this.runCustomScripts = runCustomScripts;
    }

    /** Whether custom scripts are to run after the database is made. */
    public boolean runCustomScripts() {
        return runCustomScripts;
    }

    public Vector<String> getCustomScripts() {
        return customScripts;
    }

    public void addCustomScript(String script) {
        customScripts.add(script);
    }

    /** The errors the script may ignore; none for a script that was given none. */
    public Vector<String> getIgnorableErrors(String script) {
        return ignorableErrors.getOrDefault(script, new Vector<String>());
    }

    public void setIgnorableErrors(String script, Vector<String> errors) {
        ignorableErrors.put(script, errors);
    }
}
