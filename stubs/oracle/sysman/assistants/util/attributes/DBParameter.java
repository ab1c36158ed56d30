// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.attributes;

/** An initialization parameter: its value, unit, category and the instance it is set for (null for all). */
public class DBParameter {

    private String name;
    private String category;
    private String instance;
    private boolean include = true;
    private boolean mandatory;
    private short unit = 1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public short getUnit() {
        return unit;
    }

    private String value;

    public DBParameter(String name, String category) {
        this.name = name;
        this.category = category;
    }

    public String getStringValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(String value, boolean include) {
        this.value = value;
        this.include = include;
    }

    public void setUnit(short unit, boolean include) {
        this.unit = unit;
        this.include = include;
    }
}
