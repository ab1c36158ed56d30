// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Reads and writes groups of initialization parameters: the online redo log destinations
 * (db_create_online_log_dest_N) and the archive log destinations (log_archive_dest_N).
 */
public class InitParamHelper {
    public static final String REDO_LOG_DEST_PREFIX = "db_create_online_log_dest_";
    public static final String ARCHIVE_LOG_DEST_PREFIX = "log_archive_dest_";
    public static final int MAX_REDO_LOG_DEST = 5;
    public static final int MAX_ARCHIVE_LOG_DEST = 31;
    private static InitParamHelper instance;

    public static synchronized InitParamHelper getInstance() {
        if (instance == null) {
            instance = new InitParamHelper();
        }
        return instance;
    }

    /** The parameter naming how the keystore heartbeat connects. */
    public String getHeartbeatConfigParameter(OracleHome home) {
        return "tde_heartbeat_config";
    }

    /** The parameter multiplying the keystore heartbeat period. */
    public String getHeartbeatPeriodMultiplierParameter(OracleHome home) {
        return "tde_heartbeat_period_multiplier";
    }

    /** The value in single quotes, unless it already is. */
    public static String getQuotedValue(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.length() > 1 && trimmed.startsWith("'") && trimmed.endsWith("'")) {
            return trimmed;
        }
        return "'" + trimmed + "'";
    }

    /** The size a parameter holds, in its own unit (bytes if none); null if it holds no number. */
    public static Size getSizeObject(InitParamSettings param) {
        if (param == null || param.getValue() == null || param.getValue().trim().isEmpty()) {
            return null;
        }
        Size size = new Size();
        try {
            size.setSizeValueString(param.getValue(), param.getUnit() != null ? param.getUnit() : SizeUnitType.BYTES);
        } catch (NumberFormatException e) {
            return null;
        }
        return size;
    }

    /** The log_archive_dest_N parameters set, by N. */
    public static List<InitParamSettings> getArchiveLogInitParams(InitParamCollection initParamCollection) {
        List<InitParamSettings> params = new ArrayList<InitParamSettings>();
        for (int i = 1; i <= MAX_ARCHIVE_LOG_DEST; i++) {
            InitParamSettings param = initParamCollection.getInitParam(ARCHIVE_LOG_DEST_PREFIX + i);
            if (param != null) {
                params.add(param);
            }
        }
        return params;
    }

    /** The values of log_archive_dest_1 up to the last one set; "" for those between not set. */
    public static List<String> getArchiveLogFileLocations(InitParamCollection initParamCollection) {
        List<String> values = new ArrayList<String>();
        int last = 0;
        for (int i = 1; i <= MAX_ARCHIVE_LOG_DEST; i++) {
            InitParamSettings param = initParamCollection.getInitParam(ARCHIVE_LOG_DEST_PREFIX + i);
            values.add(param == null || param.getValue() == null ? "" : param.getValue().trim());
            if (!values.get(i - 1).isEmpty()) {
                last = i;
            }
        }
        return new ArrayList<String>(values.subList(0, last));
    }

    /** Sets log_archive_dest_N, N from 1, to each value given that is not empty, quoted. */
    public static void updateArchiveLogDestinationParameters(List<String> values,
                                                             InitParamCollection initParamCollection) {
        for (int i = 0; values != null && i < values.size() && i < MAX_ARCHIVE_LOG_DEST; i++) {
            String value = values.get(i);
            if (value != null && !value.trim().isEmpty()) {
                InitParamSettings param = initParamCollection.getInitParam(ARCHIVE_LOG_DEST_PREFIX + (i + 1));
                initParamCollection.setInitParam(ARCHIVE_LOG_DEST_PREFIX + (i + 1), getQuotedValue(value),
                                                 param == null || param.isInclude());
            }
        }
    }

    public static List<String> getRedoLogDestinationParamValues(InitParamCollection initParamCollection, int from,
                                                                int to) {
        return getRedoLogDestinationParamValues(initParamCollection, from, to, true);
    }

    /** The values set of db_create_online_log_dest_N for N from..to; excluded ones too unless only included. */
    public static List<String> getRedoLogDestinationParamValues(InitParamCollection initParamCollection, int from,
                                                                int to, boolean includedOnly) {
        List<String> values = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            InitParamSettings param = initParamCollection.getInitParam(REDO_LOG_DEST_PREFIX + i);
            if (param != null && param.getValue() != null && !param.getValue().trim().isEmpty()
                && (param.isInclude() || !includedOnly)) {
                values.add(param.getValue().trim());
            }
        }
        return values;
    }

    /**
     * Sets db_create_online_log_dest_N from N = from to the values in order, and excludes the
     * destinations after them.
     */
    public static void updateRedoLogDestinationParameters(List<String> values, InitParamCollection initParamCollection,
                                                          int from) {
        int index = from;
        if (values != null) {
            for (String value : values) {
                if (value != null && !value.trim().isEmpty() && index <= MAX_REDO_LOG_DEST) {
                    initParamCollection.setInitParam(REDO_LOG_DEST_PREFIX + index++, value.trim());
                }
            }
        }
        for (; index <= MAX_REDO_LOG_DEST; index++) {
            InitParamSettings param = initParamCollection.getInitParam(REDO_LOG_DEST_PREFIX + index);
            if (param != null) {
                param.setInclude(false);
            }
        }
    }
}
