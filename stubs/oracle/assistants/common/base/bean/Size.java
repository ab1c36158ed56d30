// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.bean;

import java.util.Locale;

import oracle.assistants.common.bean.enums.SizeUnitType;

/**
 * A size: a whole value in a unit (bytes, KB, MB, GB or TB, each 1024 of the one before).
 */
public class Size {
    private long value;
    private SizeUnitType unit;

    public Size() {
    }

    public Size(long value, SizeUnitType unit) {
        this.value = value;
        this.unit = unit;
    }

    /** The size the text gives, in the form setSizeValueString reads. */
    public static Size valueOf(String text) {
        Size size = new Size();
        size.setSizeValueString(text);
        return size;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public SizeUnitType getUnit() {
        return unit;
    }

    public void setUnit(SizeUnitType unit) {
        this.unit = unit;
    }

    /**
     * Reads a value with an optional unit letter, as "20M", "512K", "2G", "1T" or "4096" (no unit).
     */
    public void setSizeValueString(String text) {
        String s = text.trim().toUpperCase(Locale.ENGLISH);
        if (s.endsWith("B") && s.length() > 1 && !Character.isDigit(s.charAt(s.length() - 2))) {
            s = s.substring(0, s.length() - 1);
        }
        unit = null;
        if (!s.isEmpty() && !Character.isDigit(s.charAt(s.length() - 1))) {
            unit = unitOf(s.charAt(s.length() - 1));
            s = s.substring(0, s.length() - 1).trim();
        }
        value = Long.parseLong(s);
    }

    /**
     * As setSizeValueString, with the unit to take when the text names none.
     */
    public void setSizeValueString(String text, SizeUnitType defaultUnit) {
        setSizeValueString(text);
        if (unit == null) {
            unit = defaultUnit;
        }
    }

    public long getValueInBYTES() {
        return valueIn(0);
    }

    public long getValueInKB() {
        return valueIn(1);
    }

    public long getValueInMB() {
        return valueIn(2);
    }

    public long getValueInGB() {
        return valueIn(3);
    }

    private long valueIn(int targetPower) {
        int power = unit == null ? 0 : power(unit);
        long result = value;
        for (int i = power; i < targetPower; i++) {
            result /= 1024;
        }
        for (int i = targetPower; i < power; i++) {
            result = result > Long.MAX_VALUE / 1024 ? Long.MAX_VALUE : result * 1024;
        }
        return result;
    }

    private static int power(SizeUnitType unit) {
        switch (unit.name()) {
        case "KB":
            return 1;
        case "MB":
            return 2;
        case "GB":
            return 3;
        case "TB":
            return 4;
        default:
            return 0;
        }
    }

    private static SizeUnitType unitOf(char letter) {
        switch (letter) {
        case 'B':
            return SizeUnitType.BYTES;
        case 'K':
            return SizeUnitType.KB;
        case 'M':
            return SizeUnitType.MB;
        case 'G':
            return SizeUnitType.GB;
        case 'T':
            return SizeUnitType.TB;
        default:
            throw new NumberFormatException("Unknown size unit: " + letter);
        }
    }

    @Override
    public String toString() {
        return value + (unit == null ? "" : unit.name());
    }
}
