/*
 * Each frequency carries a one-letter code that includes its surrounding double-quote characters,
 * so QUARTERLY returns a three-character string, quote, Q, quote.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * Patch Apply Frequency
 */
public enum PatchApplyFrequency
{
    ANNUAL("\"A\""), SEMI_ANNUAL("\"S\""), QUARTERLY("\"Q\""), MONTHLY("\"M\""), MONTHLY_LRU("\"L\"");

    private String applyFrequency;

    PatchApplyFrequency(final String applyFrequency)
    {
        this.applyFrequency = applyFrequency;
    }

    public String getApplyFrequencyValue()
    {
        return applyFrequency;
    }
}
