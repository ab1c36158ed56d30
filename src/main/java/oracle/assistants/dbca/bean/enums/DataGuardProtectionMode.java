/*
 * Pairs each Data Guard protection mode with a lowercase joined string, which toString also
 * returns, and parses several spellings back to a constant.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * DataGuard Protection Mode
 */
public enum DataGuardProtectionMode
{
    MAX_AVAILABILITY("maxavailability"),
    MAX_PERFORMANCE("maxperformance"),
    MAX_PROTECTION("maxprotection");

    private String dataGuardProtectionMode;

    DataGuardProtectionMode(final String dataGuardProtectionMode)
    {
        this.dataGuardProtectionMode = dataGuardProtectionMode;
    }

    public String getDataGuardProtectionMode()
    {
        return this.dataGuardProtectionMode;
    }

    /**
     * Lower-cases the input with the default locale and accepts three spellings per mode: spaced
     * words, joined words or underscored. For example, "MAX_PROTECTION" becomes "max_protection"
     * and gives MAX_PROTECTION, while "Maximum Performance" gives MAX_PERFORMANCE. Null or
     * unmatched text returns null.
     */
    public static DataGuardProtectionMode getEnumMember(String dgProtectionMode)
    {
        DataGuardProtectionMode dgProtectionModeEnum = null;

        if (dgProtectionMode != null)
        {
            // To Lower Case
            dgProtectionMode = dgProtectionMode.toLowerCase();
            switch (dgProtectionMode)
            {
                case "maximum availability":
                case "maxavailability":
                case "max_availability":
                    dgProtectionModeEnum = MAX_AVAILABILITY;
                    break;
                case "maximum performance":
                case "maxperformance":
                case "max_performance":
                    dgProtectionModeEnum = MAX_PERFORMANCE;
                    break;
                case "maximum protection":
                case "maxprotection":
                case "max_protection":
                    dgProtectionModeEnum = MAX_PROTECTION;
                    break;
            }
        }
        return dgProtectionModeEnum;
    }

    /**
     * Returns the joined form, so concatenation and logging show "maxavailability" rather than the
     * constant name. Enum.valueOf still needs the uppercase name, but getEnumMember accepts this
     * output, so a round trip through toString works.
     */
    @Override
    public String toString()
    {
        return this.dataGuardProtectionMode;
    }
}
