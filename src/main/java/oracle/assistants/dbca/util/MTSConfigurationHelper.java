package oracle.assistants.dbca.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;

/**
 * Reads and sets the connection mode held by the dispatchers parameter. A dispatchers value that
 * serves the XDB service only keeps the database in dedicated mode; any other value, as set or as
 * read from a database, configures shared servers (MTS).
 */
public class MTSConfigurationHelper {

    private static final Logger logger = Logger.getLogger(MTSConfigurationHelper.class.getName());

    /** The dispatcher that shared server mode sets. */
    public static final String MTS_DISPATCHER = "(PROTOCOL=TCP)";

    private static MTSConfigurationHelper instance;

    private MTSConfigurationHelper() {
    }

    public static synchronized MTSConfigurationHelper getInstance() {
        if (instance == null) {
            instance = new MTSConfigurationHelper();
        }
        return instance;
    }

    /**
     * True when the dispatchers parameter is given, has a value and is not the XDB dispatcher.
     */
    public boolean isMTSConfigured(InitParamSettings dispatchersParam) {
        if (dispatchersParam == null) {
            return false;
        }
        String value = dispatchersParam.getValue();
        return value != null && !value.trim().isEmpty() && !isXDBDispatcher(value);
    }

    /**
     * Turns shared servers on (a shared server dispatcher, kept if one is already set) or off (the
     * shared server dispatcher is dropped; an XDB dispatcher is left as it is). A null parameter is
     * left alone.
     */
    public void configureMTS(InitParamSettings dispatchersParam, boolean enable) {
        if (dispatchersParam == null) {
            return;
        }
        if (enable) {
            if (!isMTSConfigured(dispatchersParam)) {
                dispatchersParam.setValueAndInclude(MTS_DISPATCHER, true);
            }
        } else if (isMTSConfigured(dispatchersParam)) {
            dispatchersParam.setValueAndInclude("", false);
        }
        logger.log(Level.INFO, "dispatchers after configureMTS(" + enable + "): " + dispatchersParam);
    }

    /**
     * Turns the XDB dispatcher of the instance on or off. With no SID the {SID} variable is used,
     * to be replaced when the parameter is written. A null parameter is left alone.
     */
    public void configureMTSForXDB(InitParamSettings dispatchersParam, boolean enable, String sid) {
        if (dispatchersParam == null) {
            return;
        }
        String value = dispatchersParam.getValue();
        if (enable) {
            String xdbSid = (sid == null || sid.isEmpty()) ? "{SID}" : sid;
            dispatchersParam.setValueAndInclude(MTS_DISPATCHER + " (SERVICE=" + xdbSid + "XDB)", true);
        } else if (value != null && isXDBDispatcher(value)) {
            dispatchersParam.setValueAndInclude("", false);
        }
        logger.log(Level.INFO, "dispatchers after configureMTSForXDB(" + enable + "): " + dispatchersParam);
    }

    private boolean isXDBDispatcher(String value) {
        return value.indexOf("XDB") != -1;
    }
}
