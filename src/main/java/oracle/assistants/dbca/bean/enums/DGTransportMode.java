/*
 * Pairs each Data Guard transport mode with a lowercase string and parses free text back to a
 * constant, while toString is not overridden, so it still gives the uppercase name.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * DataGuard Transport Mode
 */
public enum DGTransportMode
{
    SYNC("sync"),
    ASYNC("async");

    private String dgTransportMode;

    DGTransportMode(final String dgTransportMode)
    {
        this.dgTransportMode = dgTransportMode;
    }

    public String getDGTransportMode()
    {
        return this.dgTransportMode;
    }

    /**
     * Upper-cases the input with the default locale, then accepts either the short or the long
     * spelling, so "synchronous" gives SYNC and "Async" gives ASYNC. Null, empty or any other text
     * returns null rather than throwing.
     */
    public static DGTransportMode getEnumMember(String transportMode)
    {
        DGTransportMode dgTransportMode = null;

        if (transportMode != null)
        {
            // Convert to upper case
            transportMode = transportMode.toUpperCase();
            switch (transportMode)
            {
                case "SYNC":
                case "SYNCHRONOUS":
                    dgTransportMode = SYNC;
                    break;
                case "ASYNC":
                case "ASYNCHRONOUS":
                    dgTransportMode = ASYNC;
                    break;
            }
        }
        return dgTransportMode;
    }
}
