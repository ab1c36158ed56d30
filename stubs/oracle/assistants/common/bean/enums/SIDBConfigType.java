// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

public enum SIDBConfigType {
    SEHA,
    STANDARD
}
