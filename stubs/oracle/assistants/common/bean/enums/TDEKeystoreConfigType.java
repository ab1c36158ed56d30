// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

public enum TDEKeystoreConfigType {
    FILE,
    HSM,
    OKV,
    KMS,
    AZURE,
    AWS,
    GOOGLE,
    EXTERNAL_HSM,
    UNKNOWN;

    /** The type of the given name, whatever its case; UNKNOWN for any other name. */
    public static TDEKeystoreConfigType getEnumMember(String name) {
        for (TDEKeystoreConfigType type : values()) {
            if (name != null && type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
