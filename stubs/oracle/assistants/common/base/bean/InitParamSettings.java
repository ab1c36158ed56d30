// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.bean;

import oracle.assistants.common.bean.enums.SizeUnitType;

/**
 * One init parameter: its value (and unit for a size), the instance it is for (none for all), and
 * whether it is written to the parameter file.
 */
public class InitParamSettings implements Cloneable {
    private String name;
    private String value;
    private SizeUnitType unit;
    private SizeUnitType rdbmsDefaultUnit;
    private String instanceName;
    private boolean include;
    private boolean mandatory;
    private boolean pdbModifiable;
    private boolean sizeParam;

    public InitParamSettings() {
    }

    public InitParamSettings(String name, String value, boolean include) {
        this.name = name;
        this.value = value;
        this.include = include;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueAndInclude(String value, boolean include) {
        this.value = value;
        this.include = include;
    }

    public SizeUnitType getUnit() {
        return unit;
    }

    public void setUnit(SizeUnitType unit) {
        this.unit = unit;
    }

    public SizeUnitType getRdbmsDefaultUnit() {
        return rdbmsDefaultUnit;
    }

    public void setRdbmsDefaultUnit(SizeUnitType rdbmsDefaultUnit) {
        this.rdbmsDefaultUnit = rdbmsDefaultUnit;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public boolean isInstanceSpecific() {
        return instanceName != null && !instanceName.isEmpty() && !"*".equals(instanceName);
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

    public boolean isPdbModifiable() {
        return pdbModifiable;
    }

    public void setPdbModifiable(boolean pdbModifiable) {
        this.pdbModifiable = pdbModifiable;
    }

    public boolean isSizeParam() {
        return sizeParam;
    }

    public void setSizeParam(boolean sizeParam) {
        this.sizeParam = sizeParam;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return (isInstanceSpecific() ? instanceName + "." : "") + name + "=" + value + (unit == null ? "" : unit.name());
    }
}
