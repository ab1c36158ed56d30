// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.install.commons.bean.BeanStoreEvent;
import oracle.install.commons.bean.BeanStoreEventListener;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Operations on the init parameters of the database being set up.
 */
public class InitParamCollectionUtil {
    /** Parameters every database is given, with their values when the bean stores hold none (compatible: the home's release). */
    private static final String[][] DEFAULTS = {
        { "db_block_size", "8192" },
        { "open_cursors", "300" },
        { "processes", "300" },
        { "remote_login_passwordfile", "EXCLUSIVE" },
        { "undo_tablespace", "UNDOTBS1" },
        { "compatible", null },
        { "audit_trail", "db" },
        { "diagnostic_dest", "{ORACLE_BASE}" }
    };
    private static InitParamCollectionUtil instance;
    private InitParamCollection initParamCollection = new InitParamCollection();
    private final BeanStoreEventListener beanStoreEventListener = new BeanStoreEventListener() {
        public void update(BeanStoreEvent e) {
            if (e.getType() == BeanStoreEvent.Type.BEAN_STORE_READ_ENDED) {
                updateInitParamsDefaultValues();
            }
        }
    };

    public static synchronized InitParamCollectionUtil getInstance() {
        if (instance == null) {
            instance = new InitParamCollectionUtil();
        }
        return instance;
    }

    /**
     * The one instance, now working on the collection.
     */
    public static synchronized InitParamCollectionUtil getInstance(InitParamCollection collection) {
        getInstance().initParamCollection = collection;
        return instance;
    }

    public InitParamCollection getInitParamCollection() {
        return initParamCollection;
    }

    public BeanStoreEventListener getBeanStoreEventListner() {
        return beanStoreEventListener;
    }

    /**
     * Gives each default parameter that the collection lacks its default value.
     */
    public void updateInitParamsDefaultValues() {
        for (String[] entry : DEFAULTS) {
            InitParamSettings param = initParamCollection.getInitParam(entry[0]);
            String value = entry[1] != null ? entry[1] : homeRelease();
            if (param == null) {
                initParamCollection.addInitParam(new InitParamSettings(entry[0], value, true));
            } else if (param.getValue() == null || param.getValue().isEmpty()) {
                param.setValue(value);
            }
        }
    }

    /** The release of the home ORACLE_HOME names, as a compatible value such as 23.0.0; 19.0.0 when it tells none. */
    private static String homeRelease() {
        String version = new OracleHome(System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"))).getVersion();
        return version == null ? "19.0.0" : version.split("\\.")[0] + ".0.0";
    }

    public InitParamSettings createInitParam(String name) {
        InitParamSettings param = new InitParamSettings();
        param.setName(name);
        return param;
    }

    /**
     * A new included parameter of the name and value.
     */
    public InitParamSettings createInitParam(String name, String value) {
        return new InitParamSettings(name, value, true);
    }

    /**
     * The parameter of the name for the instance (null for all instances); with exactInstance only
     * an entry of that instance counts, else the one for all instances is the fallback.
     */
    public InitParamSettings getInitParam(Map<String, List<InitParamSettings>> initParams, String name,
                                          String instanceName, boolean exactInstance) {
        List<InitParamSettings> list = initParams == null ? null : initParams.get(name.toLowerCase(Locale.ENGLISH));
        if (list == null) {
            return null;
        }
        InitParamSettings common = null;
        for (InitParamSettings param : list) {
            if (instanceName != null && instanceName.equalsIgnoreCase(param.getInstanceName())) {
                return param;
            }
            if (!param.isInstanceSpecific() && common == null) {
                common = param;
            }
        }
        return exactInstance && instanceName != null ? null : common;
    }

    /**
     * Sets the value of the parameter for the instance, adding it when missing, and includes it.
     */
    public void updateInitParam(Map<String, List<InitParamSettings>> initParams, String name, String instanceName,
                                String value) {
        InitParamSettings param = getInitParam(initParams, name, instanceName, true);
        if (param == null) {
            param = createInitParam(name);
            param.setInstanceName(instanceName);
            String key = name.toLowerCase(Locale.ENGLISH);
            List<InitParamSettings> list = initParams.get(key);
            if (list == null) {
                list = new ArrayList<InitParamSettings>();
                initParams.put(key, list);
            }
            list.add(param);
        }
        param.setValueAndInclude(value, true);
    }
}
