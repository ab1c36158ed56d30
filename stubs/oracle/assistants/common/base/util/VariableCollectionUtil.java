// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.base.bean.VariableCollection;
import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.bean.BeanStoreEvent;
import oracle.install.commons.bean.BeanStoreEventListener;

/**
 * The variables of the run, kept in the variable collection of the setup bean, and their
 * replacement in text: "{ORACLE_BASE}/oradata" becomes "/u01/app/oracle/oradata". The database's
 * names not in the collection come from the database settings of the setup bean. A variable
 * without a value stays as it is.
 */
public class VariableCollectionUtil {
    public static final String ORACLE_HOME = "ORACLE_HOME";
    public static final String ORACLE_BASE = "ORACLE_BASE";
    public static final String ORACLE_BASE_HOME = "ORACLE_BASE_HOME";
    private static final List<String> PREDEFINED =
        Arrays.asList(ORACLE_HOME, ORACLE_BASE, ORACLE_BASE_HOME, "DB_NAME", "DB_UNIQUE_NAME", "SID", "PDB_NAME");
    private static final Pattern VARIABLE = Pattern.compile("\\{([^{}]+)\\}");
    private static VariableCollectionUtil instance;
    private VariableCollection ownCollection = new VariableCollection();
    private boolean handleVariableUpdateEvents = true;
    private final BeanStoreEventListener beanStoreEventListener = new BeanStoreEventListener() {
        public void update(BeanStoreEvent e) {
            // Variables read from a bean store keep the values of the predefined ones set for this run.
            if (handleVariableUpdateEvents && e.getType() == BeanStoreEvent.Type.BEAN_STORE_READ_STARTED) {
                predefinedBeforeRead = new ArrayList<VariableSettings>();
                for (String name : PREDEFINED) {
                    VariableSettings variable = getVariableCollection().getVariable(name);
                    if (variable != null) {
                        predefinedBeforeRead.add(variable);
                    }
                }
            } else if (handleVariableUpdateEvents && e.getType() == BeanStoreEvent.Type.BEAN_STORE_READ_ENDED
                       && predefinedBeforeRead != null) {
                for (VariableSettings variable : predefinedBeforeRead) {
                    getVariableCollection().addVariable(variable);
                }
                predefinedBeforeRead = null;
            }
        }
    };
    private List<VariableSettings> predefinedBeforeRead;

    public static synchronized VariableCollectionUtil getInstance() {
        if (instance == null) {
            instance = new VariableCollectionUtil();
        }
        return instance;
    }

    /**
     * The variable collection of the setup bean, else one of its own.
     */
    public VariableCollection getVariableCollection() {
        try {
            Object bean = SetupDriver.getInstance() == null ? null : SetupDriver.getInstance().getSetupBean();
            if (bean != null) {
                Method getter = bean.getClass().getMethod("getVariableCollection");
                Object collection = getter.invoke(bean);
                if (collection instanceof VariableCollection) {
                    return (VariableCollection)collection;
                }
            }
        } catch (ReflectiveOperationException e) {
            // the setup bean keeps no variables
        }
        return ownCollection;
    }

    /** The text with its variables replaced; no text (null) gives none. */
    public String replaceVariables(String text) throws AssistantException {
        if (text == null) {
            return null;
        }
        VariableCollection collection = getVariableCollection();
        Matcher matcher = VARIABLE.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            VariableSettings variable = collection.getVariable(matcher.group(1));
            String value = variable != null && variable.getValue() != null ? variable.getValue()
                : databaseValue(matcher.group(1));
            value = value == null || value.isEmpty() ? matcher.group() : value;
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * The value of a predefined variable of the database (DB_NAME, DB_UNIQUE_NAME, SID) that the
     * collection does not hold: the one the database settings of the setup bean give, or null.
     */
    private String databaseValue(String name) {
        try {
            Object bean = SetupDriver.getInstance() == null ? null : SetupDriver.getInstance().getSetupBean();
            Object configSettings = bean == null ? null : bean.getClass().getMethod("getDbConfigSettings").invoke(bean);
            Object dbSettings = configSettings == null ? null
                : configSettings.getClass().getMethod("getDbSettings").invoke(configSettings);
            if (dbSettings instanceof DBSettings) {
                DBSettings settings = (DBSettings) dbSettings;
                return "DB_NAME".equals(name) ? settings.getDBName() : "DB_UNIQUE_NAME".equals(name)
                    ? settings.getDBUniqueName() : "SID".equals(name) ? settings.getSid() : null;
            }
        } catch (ReflectiveOperationException e) {
            // the setup bean keeps no database settings
        }
        return null;
    }

    public void setVariable(String name, String value, boolean predefined) {
        VariableSettings variable = new VariableSettings();
        variable.setName(name);
        variable.setValue(value);
        variable.setPredefined(predefined);
        getVariableCollection().addVariable(variable);
    }

    public void setOracleHomeVariable(String value) {
        setVariable(ORACLE_HOME, value, true);
    }

    public void setOracleBaseVariable(String value) {
        setVariable(ORACLE_BASE, value, true);
    }

    public void setOracleBaseHomeVariable(String value) {
        setVariable(ORACLE_BASE_HOME, value, true);
    }

    public List<String> getPredefinedVariableNames() {
        return PREDEFINED;
    }

    public void setHandleVariableUpdateEvents(boolean handle) {
        this.handleVariableUpdateEvents = handle;
    }

    public BeanStoreEventListener getBeanStoreEventListner() {
        return beanStoreEventListener;
    }
}
