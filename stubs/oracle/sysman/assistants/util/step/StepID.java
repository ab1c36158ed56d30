// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.util.HashMap;
import java.util.Map;

/**
 * Identifies a step and names the class that carries it out; a subclass names its own through
 * getStepClassName.
 */
public class StepID {

    public static final StepID HA_REGISTRATION_SIDB = new StepID("HA_REGISTRATION_SIDB", "HARegistrationStep");
    public static final StepID UPDATE_NET_FILES = new StepID("UPDATE_NET_FILES", "UpdateNetFilesStep");
    public static final StepID UPDATE_NET_FILES_OPS = new StepID("UPDATE_NET_FILES_OPS", "UpdateNetFilesStep");
    public static final StepID APEX = new StepID("APEX", "dboption.OptionInstallStep");
    public static final StepID DV = new StepID("DV", "dboption.OptionInstallStep");
    public static final StepID JSERVER = new StepID("JSERVER", "dboption.OptionInstallStep");
    public static final StepID ORACLE_TEXT = new StepID("ORACLE_TEXT", "dboption.OptionInstallStep");
    public static final StepID IMEDIA = new StepID("IMEDIA", "dboption.OptionInstallStep");
    public static final StepID CWMLITE = new StepID("CWMLITE", "dboption.OptionInstallStep");
    public static final StepID SPATIAL = new StepID("SPATIAL", "dboption.OptionInstallStep");
    public static final StepID OMS = new StepID("OMS", "dboption.OptionInstallStep");
    public static final StepID SAMPLE_SCHEMA = new StepID("SAMPLE_SCHEMA", "dboption.OptionInstallStep");
    public static final StepID XDB_PROTOCOLS = new StepID("XDB_PROTOCOLS", "dboption.OptionInstallStep");
    public static final StepID NET_EXTENSIONS = new StepID("NET_EXTENSIONS", "dboption.OptionInstallStep");

    private static final Map<String, String> STRINGS = new HashMap<String, String>();
    static {
        STRINGS.put("SEHA_DB_REGISTRATION", "Registering the database for high availability");
        STRINGS.put("MGMT_DB_REGISTRATION", "Registering the management database");
        STRINGS.put("SI_DB_REGISTRATION", "Registering the database with the high availability services");
    }

    private final String name;

    private final String stepClassName;

    protected StepID() {
        this(null, null);
    }

    private StepID(String name, String stepClass) {
        this.name = name;
        this.stepClassName = stepClass == null ? null : StepID.class.getPackage().getName() + "." + stepClass;
    }

    /** Text shown for the given key; the key itself when there is none. */
    public static String getString(String key) {
        String value = STRINGS.get(key);
        return value != null ? value : key;
    }

    /** The fully qualified class of the step, or null when there is none. */
    public String getStepClassName() {
        return stepClassName;
    }

    @Override
    public String toString() {
        return name;
    }
}
