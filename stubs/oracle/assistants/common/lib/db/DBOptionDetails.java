// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.lib.db;

import oracle.assistants.common.bean.enums.DBOptionType;

/** One database option as the server reports it: configured, enabled, enforced, and its tablespace. */
public class DBOptionDetails {

    private final DBOptionType dbOption;
    private final boolean optionConfigured;
    private final boolean optionEnabled;
    private final boolean optionEnforced;
    private final String tablespace;

    public DBOptionDetails(DBOptionType dbOption, boolean optionConfigured, boolean optionEnabled,
                           boolean optionEnforced, String tablespace) {
        this.dbOption = dbOption;
        this.optionConfigured = optionConfigured;
        this.optionEnabled = optionEnabled;
        this.optionEnforced = optionEnforced;
        this.tablespace = tablespace;
    }

    public DBOptionType getDbOption() {
        return dbOption;
    }

    public boolean isOptionConfigured() {
        return optionConfigured;
    }

    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public boolean isOptionEnforced() {
        return optionEnforced;
    }

    public String getTablespace() {
        return tablespace;
    }
}
