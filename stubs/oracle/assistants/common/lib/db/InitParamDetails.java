// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.lib.db;

/** One initialization parameter: its name, value and the instance it is set for (none for all). */
public class InitParamDetails {

    private final String name;
    private final String value;
    private final String instanceName;

    public InitParamDetails(String name, String value, String instanceName) {
        this.name = name;
        this.value = value;
        this.instanceName = instanceName;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getInstanceName() {
        return instanceName;
    }

    /** True when the parameter has no value. */
    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }
}
