package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.base.util.InitParamConstants;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateSettings;

/**
 * Operations on the init parameters of the database being configured: rebuilding them for its
 * configuration type, reading and filling its destinations, and the rules around tablespace
 * encryption and TDE.
 */
public class DBCAInitParamHelper {

    private static final Logger logger = Logger.getLogger(DBCAInitParamHelper.class.getName());

    /** Init parameters that only a TDE configuration sets. */
    private static final List<String> TDE_INIT_PARAMS = Arrays.asList("wallet_root", "tde_configuration",
        "tablespace_encryption", "encrypt_new_tablespaces", "tablespace_encryption_default_algorithm",
        "_tablespace_encryption_default_algorithm");

    /** Init parameters that only a cluster database has. */
    private static final List<String> CLUSTER_INIT_PARAMS = Arrays.asList("cluster_database_instances",
        "cluster_interconnects", "instance_number", "thread", "remote_listener");

    private static final Pattern LISTENER_PATTERN = Pattern.compile("\\(\\s*LISTENER\\s*=\\s*([^)\\s]+)\\s*\\)",
                                                                    Pattern.CASE_INSENSITIVE);

    private static final Pattern SIZE_PATTERN = Pattern.compile("^\\s*(\\d+)\\s*([KMGT]?)B?\\s*$",
                                                                Pattern.CASE_INSENSITIVE);

    private DBCAInitParamHelper() {
    }

    /**
     * Rebuilds the init parameters for the configuration type, deployment type and template kind
     * of the settings.
     */
    public static Map<String, List<InitParamSettings>> reconstructInitParams(DBConfigSettings dbConfigSettings)
        throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TemplateSettings templateSettings = dbConfigSettings.getTemplateConfigSettings() == null ? null :
            dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
        return reconstructInitParams(dbConfigSettings, dbSettings.getDbConfigType(), dbSettings.getDbDeploymentType(),
                                     templateSettings != null && templateSettings.isClone());
    }

    /**
     * A new map of the init parameters of the database: a copy of its collection, given the name
     * and domain of its global name, and shaped for the configuration type. A single instance keeps
     * one entry a parameter (the one for all instances, else the first instance's) and drops the
     * cluster parameters; a cluster database gets cluster_database, and when admin managed an
     * instance_number and thread for each instance. The collection itself is not changed.
     */
    public static Map<String, List<InitParamSettings>> reconstructInitParams(DBConfigSettings dbConfigSettings,
                                                                             DBConfigType dbConfigType,
                                                                             DBDeploymentType dbDeploymentType,
                                                                             boolean isClone) throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        logger.log(Level.INFO, "Reconstructing init params for " + dbConfigType + ", " + dbDeploymentType +
                   ", clone template: " + isClone);
        Map<String, List<InitParamSettings>> initParams;
        try {
            initParams = ((InitParamCollection)dbSettings.getInitParamCollection().clone()).getInitParams();
        } catch (CloneNotSupportedException e) {
            throw new AssistantException(e);
        }
        InitParamCollectionUtil util = InitParamCollectionUtil.getInstance();

        String gdbName = dbSettings.getGdbName();
        if (gdbName != null && !gdbName.trim().isEmpty()) {
            int dot = gdbName.indexOf('.');
            util.updateInitParam(initParams, "db_name", null, dot < 0 ? gdbName : gdbName.substring(0, dot));
            if (dot > 0) {
                util.updateInitParam(initParams, "db_domain", null, gdbName.substring(dot + 1));
            } else if (util.getInitParam(initParams, "db_domain", null, true) != null) {
                util.getInitParam(initParams, "db_domain", null, true).setValueAndInclude("", false);
            }
        }

        if (dbConfigType == null || dbConfigType == DBConfigType.SI) {
            for (Map.Entry<String, List<InitParamSettings>> entry : initParams.entrySet()) {
                keepOneEntry(entry.getValue());
                boolean clusterParam = CLUSTER_INIT_PARAMS.contains(entry.getKey());
                for (InitParamSettings param : entry.getValue()) {
                    if (clusterParam) {
                        param.setInclude(false);
                    }
                }
            }
            if (util.getInitParam(initParams, "cluster_database", null, true) != null) {
                util.getInitParam(initParams, "cluster_database", null, true).setValueAndInclude("false", false);
            }
        } else {
            util.updateInitParam(initParams, "cluster_database", null, "true");
            RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
            String[] instanceNames = racDBSettings == null ? null : racDBSettings.getInstanceNames();
            if (dbDeploymentType != DBDeploymentType.POLICY_MANAGED && instanceNames != null) {
                int[] instanceNumbers = racDBSettings.getInstanceNumbers();
                for (int i = 0; i < instanceNames.length; i++) {
                    int number = instanceNumbers != null && i < instanceNumbers.length ? instanceNumbers[i] : i + 1;
                    util.updateInitParam(initParams, "instance_number", instanceNames[i], String.valueOf(number));
                    util.updateInitParam(initParams, "thread", instanceNames[i], String.valueOf(number));
                }
            }
        }
        return initParams;
    }

    /**
     * Keeps the entry for all instances, or else the first instance's made into one for all.
     */
    private static void keepOneEntry(List<InitParamSettings> entries) {
        InitParamSettings kept = null;
        for (InitParamSettings param : entries) {
            if (!param.isInstanceSpecific()) {
                kept = param;
                break;
            }
        }
        if (kept == null && !entries.isEmpty()) {
            kept = entries.get(0);
            kept.setInstanceName(null);
        }
        for (Iterator<InitParamSettings> it = entries.iterator(); it.hasNext(); ) {
            if (it.next() != kept) {
                it.remove();
            }
        }
    }

    /**
     * The parameters not copied from a primary to its duplicate or standby: those naming the
     * primary (its db_name too, unless the copy is a standby), and for a cluster target the
     * instance ones too.
     */
    public static List<String> getInitParamsToExclude(DBConfigToolSettings dbConfigToolSettings) {
        Set<String> exclude = new LinkedHashSet<String>(InitParamConstants.DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST);
        if (!dbConfigToolSettings.getDbConfigSettings().getDuplicateDBSettings().isCreateAsStandby()) {
            exclude.add("db_name");
        }
        DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        if (targetDBSettings.getDbConfigType() != null && targetDBSettings.getDbConfigType() != DBConfigType.SI) {
            exclude.addAll(InitParamConstants.RAC_DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST);
        }
        return new ArrayList<String>(exclude);
    }

    /**
     * Leaves the TDE parameters out of the database, for one created without TDE.
     */
    public static void excludeTdeInitParams(DBSettings dbSettings) {
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        for (String name : TDE_INIT_PARAMS) {
            List<InitParamSettings> entries = initParamCollection.getInitParams().get(name);
            if (entries != null) {
                for (InitParamSettings param : entries) {
                    param.setInclude(false);
                }
            }
        }
    }

    public static boolean isTablespaceEncryptionAuto(DBSettings dbSettings) {
        return "AUTO_ENABLE".equalsIgnoreCase(getIncludedValue(dbSettings, "tablespace_encryption"));
    }

    public static boolean isTablespaceEncryptionManual(DBSettings dbSettings) {
        return "MANUAL_ENABLE".equalsIgnoreCase(getIncludedValue(dbSettings, "tablespace_encryption"));
    }

    public static String getDBDataDestParamValueFromInitParamCollection(DBSettings dbSettings) {
        return getIncludedValue(dbSettings, "db_create_file_dest");
    }

    public static String getFRADestParamValueFromInitParamCollection(DBSettings dbSettings) {
        return getIncludedValue(dbSettings, "db_recovery_file_dest");
    }

    /**
     * Whether the parameter has the same value, ignoring case, in the database and in the source
     * (primary) database it is copied from. False when the source has no such included parameter.
     */
    public static boolean initParamValueMatchingPrimaryDatabaseValue(DBConfigSettings dbConfigSettings,
                                                                     String initParamName) {
        DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
        if (sourceDBSettings == null) {
            return false;
        }
        String primaryValue = getIncludedValue(sourceDBSettings, initParamName);
        return primaryValue != null &&
            primaryValue.equalsIgnoreCase(getIncludedValue(dbConfigSettings.getDbSettings(), initParamName));
    }

    /**
     * Sets the data and recovery area destinations from the storage settings: db_create_file_dest
     * when the files are managed (OMF), db_recovery_file_dest and its size when a recovery area is
     * configured. A parameter already given a value keeps it.
     */
    public static void initializeCommonDestInitParameters(DBSettings dbSettings) {
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        if (dbSettings.isUseOMF() && isEmpty(getIncludedValue(dbSettings, "db_create_file_dest")) &&
            !isEmpty(dbSettings.getDbFileLocation())) {
            initParamCollection.setInitParam("db_create_file_dest", dbSettings.getDbFileLocation());
        }
        if (dbSettings.isConfigFRA() && isEmpty(getIncludedValue(dbSettings, "db_recovery_file_dest")) &&
            !isEmpty(dbSettings.getFraLocation())) {
            initParamCollection.setInitParam("db_recovery_file_dest", dbSettings.getFraLocation());
            if (dbSettings.getFRAFileSize() != null &&
                isEmpty(getIncludedValue(dbSettings, "db_recovery_file_dest_size"))) {
                initParamCollection.setInitParam("db_recovery_file_dest_size", dbSettings.getFRAFileSize());
            }
        }
    }

    /**
     * db_recovery_file_dest_size takes the recovery area size of the settings, when a recovery area
     * is configured and a size is given.
     */
    public static void updateFRASizeInitParam(DBSettings dbSettings) {
        Size fraSize = dbSettings.getFRAFileSize();
        if (dbSettings.isConfigFRA() && fraSize != null && fraSize.getValueInMB() > 0) {
            dbSettings.getInitParamCollection().setInitParam("db_recovery_file_dest_size", fraSize);
        }
    }

    /**
     * Puts the storage locations in place of the variables (such as {ORACLE_BASE}) in the data and
     * recovery area destinations: the location of the settings when there is one, else the value
     * with its variables replaced. With no recovery area configured, db_recovery_file_dest is left out.
     */
    public static void updateDestParamVariablesWithStorageValues(DBSettings dbSettings) throws AssistantException {
        InitParamSettings fraParam = dbSettings.getInitParamCollection().getInitParam("db_recovery_file_dest");
        if (fraParam != null && !dbSettings.isConfigFRA()) {
            fraParam.setInclude(false);
        }
        updateDestParam(dbSettings, "db_create_file_dest", dbSettings.getDbFileLocation());
        updateDestParam(dbSettings, "db_recovery_file_dest", dbSettings.getFraLocation());
    }

    private static void updateDestParam(DBSettings dbSettings, String name, String storageValue)
        throws AssistantException {
        InitParamSettings param = dbSettings.getInitParamCollection().getInitParam(name);
        if (param != null && param.isInclude() && param.getValue() != null && param.getValue().contains("{")) {
            String value = isEmpty(storageValue) ? param.getValue() : storageValue;
            param.setValue(VariableCollectionUtil.getInstance().replaceVariables(value));
            logger.log(Level.INFO, name + " set to " + param.getValue());
        }
    }

    /**
     * A size written with its unit letter in the value, e.g. "512M" or "2GB", is split into the
     * number and the unit. A size in bytes is given the largest unit that divides it exactly, e.g.
     * 1073741824 bytes becomes 1 GB. Other values are left as they are.
     */
    public static void updateInitParamSizeUnit(InitParamSettings initParam) {
        if (initParam == null || initParam.getValue() == null) {
            return;
        }
        Matcher matcher = SIZE_PATTERN.matcher(initParam.getValue());
        if (!matcher.matches() || (matcher.group(2).isEmpty() && !initParam.isSizeParam())) {
            return;
        }
        long value;
        try {
            value = Long.parseLong(matcher.group(1));
        } catch (NumberFormatException e) {
            return;
        }
        SizeUnitType unit = matcher.group(2).isEmpty() ?
            (initParam.getUnit() == null ? SizeUnitType.BYTES : initParam.getUnit()) :
            SizeUnitType.valueOf(matcher.group(2).toUpperCase(Locale.ENGLISH) + "B");
        if (unit == SizeUnitType.BYTES && value > 0) {
            SizeUnitType[] units = { SizeUnitType.KB, SizeUnitType.MB, SizeUnitType.GB, SizeUnitType.TB };
            for (int i = 0; i < units.length && value % 1024 == 0; i++) {
                value /= 1024;
                unit = units[i];
            }
        }
        initParam.setValue(String.valueOf(value));
        initParam.setUnit(unit);
        initParam.setSizeParam(true);
    }

    /**
     * The listener alias of the shared server dispatchers, the LISTENER part of the dispatchers
     * parameter, or null when it names none.
     */
    public static String getMtsServerAlias(DBSettings dbSettings) {
        String dispatchers = getIncludedValue(dbSettings, "dispatchers");
        if (dispatchers != null) {
            Matcher matcher = LISTENER_PATTERN.matcher(dispatchers);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * The listener aliases the instances register with: the alias values (not address lists) of
     * local_listener for each instance, without repeats.
     */
    public static String[] getListenerAliases(DBSettings dbSettings, String[] instanceNames) {
        Set<String> aliases = new LinkedHashSet<String>();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        for (String instanceName : instanceNames == null ? new String[] { null } : instanceNames) {
            InitParamSettings localListener = initParamCollection.getInitParam("local_listener", instanceName);
            if (localListener != null && localListener.isInclude() && !isEmpty(localListener.getValue())) {
                String value = localListener.getValue().trim().replace("'", "");
                if (!value.startsWith("(")) {
                    aliases.add(value);
                }
            }
        }
        return aliases.toArray(new String[0]);
    }

    /**
     * The trimmed value of the parameter for all instances when it is included and not empty,
     * else null.
     */
    private static String getIncludedValue(DBSettings dbSettings, String name) {
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        InitParamSettings param = initParamCollection == null ? null : initParamCollection.getInitParam(name);
        if (param == null || !param.isInclude() || isEmpty(param.getValue())) {
            return null;
        }
        return param.getValue().trim();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
