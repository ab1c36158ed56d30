// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util.asm;

/**
 * The redundancy of a disk group, with the number of copies it keeps of each extent.
 */
public enum Redundancy {
    EXTERNAL(1),
    NORMAL(2),
    HIGH(3),
    FLEX(2),
    EXTENDED(2);

    private final int value;

    Redundancy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
