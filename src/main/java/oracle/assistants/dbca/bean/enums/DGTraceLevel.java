package oracle.assistants.dbca.bean.enums;

/**
 * DataGuard TRACE LEVEL Types
 */
public enum DGTraceLevel
{
    USER,
    SUPPORT;

    /**
     * Returns the {@link DGTraceLevel} matching the given name, ignoring case, or null if none matches.
     */
    public static DGTraceLevel getDGTraceLevel(final String traceLevelStr)
    {
        if (traceLevelStr != null && !traceLevelStr.isEmpty())
        {
            for (DGTraceLevel dgTraceLevel : values())
            {
                // Matching ignores case, so "support" or "Support" both return SUPPORT. The
                // toString() check only adds spellings if toString() is overridden.
                if (dgTraceLevel.name().equalsIgnoreCase(traceLevelStr) ||
                        dgTraceLevel.toString().equalsIgnoreCase(traceLevelStr))
                {
                    return dgTraceLevel;
                }
            }
        }
        // Null, empty and unrecognised input all return null, so callers must check.
        return null;
    }
}
