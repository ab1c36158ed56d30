// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.util.HashMap;
import java.util.Map;

/**
 * Identifies a step. A subclass names the class that carries out its steps through
 * getStepClassName; the library's own identifiers below name none here.
 */
public class StepID {

    public static final StepID HA_REGISTRATION_SIDB = new StepID("HA_REGISTRATION_SIDB");
    public static final StepID UPDATE_NET_FILES = new StepID("UPDATE_NET_FILES");
    public static final StepID UPDATE_NET_FILES_OPS = new StepID("UPDATE_NET_FILES_OPS");
    public static final StepID APEX = new StepID("APEX");
    public static final StepID DV = new StepID("DV");
    public static final StepID JSERVER = new StepID("JSERVER");
    public static final StepID ORACLE_TEXT = new StepID("ORACLE_TEXT");
    public static final StepID IMEDIA = new StepID("IMEDIA");
    public static final StepID CWMLITE = new StepID("CWMLITE");
    public static final StepID SPATIAL = new StepID("SPATIAL");
    public static final StepID OMS = new StepID("OMS");
    public static final StepID SAMPLE_SCHEMA = new StepID("SAMPLE_SCHEMA");
    public static final StepID XDB_PROTOCOLS = new StepID("XDB_PROTOCOLS");
    public static final StepID NET_EXTENSIONS = new StepID("NET_EXTENSIONS");

    private static final Map<String, String> STRINGS = new HashMap<String, String>();
    static {
        STRINGS.put("SEHA_DB_REGISTRATION", "Registering the database for high availability");
        STRINGS.put("MGMT_DB_REGISTRATION", "Registering the management database");
        STRINGS.put("SI_DB_REGISTRATION", "Registering the database with the high availability services");
    }

    private final String name;

    protected StepID() {
        this(null);
    }

    private StepID(String name) {
        this.name = name;
    }

    /** Text shown for the given key; the key itself when there is none. */
    public static String getString(String key) {
        String value = STRINGS.get(key);
        return value != null ? value : key;
    }

    /** The fully qualified class of the step, or null when there is none. */
    public String getStepClassName() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
