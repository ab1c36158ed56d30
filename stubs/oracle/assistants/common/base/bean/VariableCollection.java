// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The variables of a run, by name.
 */
public class VariableCollection {
    private Map<String, VariableSettings> variables = new LinkedHashMap<String, VariableSettings>();

    public Map<String, VariableSettings> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, VariableSettings> variables) {
        this.variables = variables;
    }

    public VariableSettings getVariable(String name) {
        return variables.get(name);
    }

    public void addVariable(VariableSettings variable) {
        variables.put(variable.getName(), variable);
    }
}
