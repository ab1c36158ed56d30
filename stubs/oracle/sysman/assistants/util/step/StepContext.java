// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.StepContextEvent;
import oracle.sysman.assistants.util.StepContextEventListener;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;

/** What the steps of one run share: attributes, message handler, logging folder and SQL session. */
public abstract class StepContext {

    /** How key stores are configured. */
    public enum TDEKeystoreConfigType {
        FILE, HSM, OKV, KMS, AZURE, AWS, GOOGLE, EXTERNAL_HSM, UNKNOWN;

        /** The member of the given name, in any letter case; UNKNOWN for none. */
        public static TDEKeystoreConfigType getEnumMember(String name) {
            for (TDEKeystoreConfigType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /** How the cluster stack places the database. */
    public enum MANAGEMENT_POLICY { AUTOMATIC, RANK }

    private MessageHandler messageHandler;
    private String loggingFolder;
    private int contextOperation;
    private StepErrorHandler stepErrorHandler = new StepErrorHandler();
    private CommonAttributes commonAttributes = new CommonAttributes();
    private InitParamAttributes initParamAttributes = new InitParamAttributes();
    private StepSQLInterface stepSQLInterface;
    private final List<StepContextEventListener> stepContextEventListeners = new ArrayList<StepContextEventListener>();

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public String getLoggingFolder() {
        return loggingFolder;
    }

    public void setLoggingFolder(String loggingFolder) {
        this.loggingFolder = loggingFolder;
    }

    public int getContextOperation() {
        return contextOperation;
    }

    public void setContextOperation(int contextOperation) {
        this.contextOperation = contextOperation;
    }

    public StepErrorHandler getStepErrorHandler() {
        return stepErrorHandler;
    }

    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    public InitParamAttributes getInitParamAttributes() {
        return initParamAttributes;
    }

    public void setInitParamAttributes(InitParamAttributes initParamAttributes) {
        this.initParamAttributes = initParamAttributes;
    }

    /** Whether the home is shared by the nodes of the database. */
    public boolean validateShared() {
        String[] nodes = commonAttributes.getOPSAttributes().getNodeNames();
        return ClusterUtils.isShared(commonAttributes.getOracleHome(), nodes);
    }

    /** The storage attributes of the run (its pluggable database among them); none here. */
    public DatabaseStorageAttributes getDBStorageAtributes() {
        return null;
    }

    /** The SQL session of the run; null until one is created. */
    public StepSQLInterface getStepSQLInterface() {
        return stepSQLInterface;
    }

    /** Opens a new SQL session on the given instance (a net service name when remote) and makes it the run's. */
    public StepSQLInterface createStepSQLInterface(String sid, boolean remote) throws IOException {
        resetStepSQLInterface();
        SQLEngine engine = new SQLEngine(commonAttributes.getOracleHome(), sid, remote);
        engine.setSQLErrorHandler(stepErrorHandler);
        stepSQLInterface = engine;
        return engine;
    }

    /** Closes the run's SQL session; the next use opens a new one. */
    public void resetStepSQLInterface() throws IOException {
        if (stepSQLInterface != null) {
            StepSQLInterface session = stepSQLInterface;
            stepSQLInterface = null;
            session.done();
        }
    }

    public PerlEngine createPerlEngine() {
        PerlEngine engine = new PerlEngine(commonAttributes.getOracleHome(), commonAttributes.getSID());
        engine.setSQLErrorHandler(stepErrorHandler);
        return engine;
    }

    public void addStepContextEventListener(StepContextEventListener listener) {
        stepContextEventListeners.add(listener);
    }

    protected void fireStepContextEvent(StepContextEvent.Type type) {
        StepContextEvent event = new StepContextEvent(this, type);
        for (StepContextEventListener listener : new ArrayList<StepContextEventListener>(stepContextEventListeners)) {
            listener.update(event);
        }
    }
}
