// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of summary lines.
 */
public class Category {

    private final String id;
    private final String label;
    private final List<Variable> variables = new ArrayList<Variable>();

    public Category(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void addVariable(Variable variable) {
        variables.add(variable);
    }

    public List<Variable> getVariables() {
        return variables;
    }
}
