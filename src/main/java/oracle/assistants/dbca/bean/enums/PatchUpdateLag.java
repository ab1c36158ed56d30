/*
 * Each lag carries its code with literal double quotes included, so LATEST_1 returns N-1 wrapped
 * in quote characters.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * Patch Update Lag
 */
public enum PatchUpdateLag
{
    LATEST("\"N\""), LATEST_1("\"N-1\""), LATEST_2("\"N-2\"");

    private String updateLag;

    PatchUpdateLag(final String lag)
    {
        this.updateLag = lag;
    }

    public String getUpdateLagValue()
    {
        return updateLag;
    }
}
