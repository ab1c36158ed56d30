// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.summary;

/**
 * One line of the summary: a label, its value, and the flow state whose screen edits it (empty
 * when none can be reached).
 */
public class Variable {

    private final String id;
    private final String label;
    private final Object value;
    private final String stateId;

    public Variable(String id, String label, Object value, String stateId) {
        this.id = id;
        this.label = label;
        this.value = value;
        this.stateId = stateId;
    }

    public Variable(String id, String label, Object value) {
        this(id, label, value, "");
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    public String getStateId() {
        return stateId;
    }

    @Override
    public String toString() {
        return label + ": " + (value == null ? "" : value);
    }
}
