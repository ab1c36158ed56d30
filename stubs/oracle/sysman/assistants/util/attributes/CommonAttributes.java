// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.attributes;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.step.StepID;

/** What every step of a database operation shares: names, home, passwords and the chosen options. */
public class CommonAttributes {

    public static String SYSDBA_USER_NAME = "SYS";
    public static final String DBSNMP_USER_NAME = "DBSNMP";
    public static final String FILE_SEPARATOR = File.separator;
    private String oracleHome;
    private String sid;
    private String gdbName;
    private CommonOPSAttributes opsAttributes = new CommonOPSAttributes();
    private boolean ops;
    private boolean isCDB;
    private boolean enableDBConsolidation;
    private boolean useLocalUndo;
    private boolean localUndoEnabled;
    private int pdbParallelism;
    private int catCtlPerlEngineParallelism;
    private String osServiceUserName;
    private String osServicePassword;
    private boolean oldEMConfigured;
    private Map<String,String> diskGroupTemplateMappings;
    private String datafileVaultTemplate;
    private String fraVaultTemplate;
    private boolean emCentralMode;
    private boolean dbExpressConfigSelected;
    private boolean cvuCheckStatus;
    private String emExpressPort;
    private boolean emExpressPortAsGlobalPort;
    private String sehaServiceName;
    private List<String> sehaNodeList;
    private boolean serverPoolCreationForced;
    private String[] existingDBUsers;
    private boolean automaticBackupSelected;
    private boolean lockPDBUsers;
    private boolean useBigFileForAlltbsp;
    private Map<String,Boolean> useBigFileTbspMap;
    private String dvOwnerName;
    private String dvOwnerPassword;
    private String dvAcctMgrName;
    private String dvAcctMgrPassword;
    private boolean enforceDV;
    private boolean configureDV;
    private boolean enforceOLS;
    private boolean configureOLS;
    private Map<StepID,Boolean> pdbOptions;
    private boolean olsoidStatusInCDB;
    private String passwordFile;
    private String datafileFolder;

    public String getOracleHome() {
        return oracleHome;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getSID() {
        return sid;
    }

    public void setSID(String sid) {
        this.sid = sid;
    }

    public void setGDBName(String gdbName) {
        this.gdbName = gdbName;
    }

    public CommonOPSAttributes getOPSAttributes() {
        return opsAttributes;
    }

    public boolean isOPS() {
        return ops;
    }

    public void setOPS(boolean ops) {
        this.ops = ops;
    }

    public void setIsCDB(boolean isCDB) {
        this.isCDB = isCDB;
    }

    public boolean isCDB() {
        return isCDB;
    }

    public void setEnableDBConsolidation(boolean enableDBConsolidation) {
        this.enableDBConsolidation = enableDBConsolidation;
    }

    public void setUseLocalUndo(boolean useLocalUndo) {
        this.useLocalUndo = useLocalUndo;
    }

    public boolean isUseLocalUndo() {
        return useLocalUndo;
    }

    public void setLocalUndoEnabled(boolean localUndoEnabled) {
        this.localUndoEnabled = localUndoEnabled;
    }

    public void setPDBParallelism(int pdbParallelism) {
        this.pdbParallelism = pdbParallelism;
    }

    public void setCatCtlPerlEngineParallelism(int catCtlPerlEngineParallelism) {
        this.catCtlPerlEngineParallelism = catCtlPerlEngineParallelism;
    }

    public void setOsServiceUserName(String osServiceUserName) {
        this.osServiceUserName = osServiceUserName;
    }

    public void setOsServicePassword(String osServicePassword) {
        this.osServicePassword = osServicePassword;
    }

    public void setOldEMConfigured(boolean oldEMConfigured) {
        this.oldEMConfigured = oldEMConfigured;
    }

    public void setDiskGroupTemplateMappings(Map<String,String> diskGroupTemplateMappings) {
        this.diskGroupTemplateMappings = diskGroupTemplateMappings;
    }

    public void setDatafileVaultTemplate(String datafileVaultTemplate) {
        this.datafileVaultTemplate = datafileVaultTemplate;
    }

    public void setFraVaultTemplate(String fraVaultTemplate) {
        this.fraVaultTemplate = fraVaultTemplate;
    }

    public void setEMCentralMode(boolean emCentralMode) {
        this.emCentralMode = emCentralMode;
    }

    public void setDBExpressConfigSelected(boolean dbExpressConfigSelected) {
        this.dbExpressConfigSelected = dbExpressConfigSelected;
    }

    public void setCVUCheckStatus(boolean cvuCheckStatus) {
        this.cvuCheckStatus = cvuCheckStatus;
    }

    public String getEmExpressPort() {
        return emExpressPort;
    }

    public void setEmExpressPort(String emExpressPort) {
        this.emExpressPort = emExpressPort;
    }

    public void setEMExpressPortAsGlobalPort(boolean emExpressPortAsGlobalPort) {
        this.emExpressPortAsGlobalPort = emExpressPortAsGlobalPort;
    }

    public void setSEHAServiceName(String sehaServiceName) {
        this.sehaServiceName = sehaServiceName;
    }

    public void setSEHANodeList(List<String> sehaNodeList) {
        this.sehaNodeList = sehaNodeList;
    }

    public void setServerPoolCreationForced(boolean serverPoolCreationForced) {
        this.serverPoolCreationForced = serverPoolCreationForced;
    }

    public void setExistingDBUsers(String[] existingDBUsers) {
        this.existingDBUsers = existingDBUsers;
    }

    public void setAutomaticBackupSelected(boolean automaticBackupSelected) {
        this.automaticBackupSelected = automaticBackupSelected;
    }

    public void setlockPDBUsers(boolean lockPDBUsers) {
        this.lockPDBUsers = lockPDBUsers;
    }

    public void setUseBigFileForAlltbsp(boolean useBigFileForAlltbsp) {
        this.useBigFileForAlltbsp = useBigFileForAlltbsp;
    }

    public void setUseBigFileTbspMap(Map<String,Boolean> useBigFileTbspMap) {
        this.useBigFileTbspMap = useBigFileTbspMap;
    }

    public String getDVOwnerName() {
        return dvOwnerName;
    }

    public String getDVAcctMgrName() {
        return dvAcctMgrName;
    }

    public boolean isEnforceDV() {
        return enforceDV;
    }

    public boolean isConfigureDV() {
        return configureDV;
    }

    public boolean isEnforceOLS() {
        return enforceOLS;
    }

    public boolean isConfigureOLS() {
        return configureOLS;
    }

    public void setDVOwnerName(String dvOwnerName) {
        this.dvOwnerName = dvOwnerName;
    }

    public void setDVOwnerPassword(String dvOwnerPassword) {
        this.dvOwnerPassword = dvOwnerPassword;
    }

    public void setDVAcctMgrName(String dvAcctMgrName) {
        this.dvAcctMgrName = dvAcctMgrName;
    }

    public void setDVAcctMgrPassword(String dvAcctMgrPassword) {
        this.dvAcctMgrPassword = dvAcctMgrPassword;
    }

    public void setEnforceDV(boolean enforceDV) {
        this.enforceDV = enforceDV;
    }

    public void setConfigureDV(boolean configureDV) {
        this.configureDV = configureDV;
    }

    public void setEnforceOLS(boolean enforceOLS) {
        this.enforceOLS = enforceOLS;
    }

    public void setConfigureOLS(boolean configureOLS) {
        this.configureOLS = configureOLS;
    }

    /** The options to install in the pluggable databases (true) as well as in the root. */
    public Map<StepID,Boolean> getPDBOptions() {
        return pdbOptions;
    }

    public void setPDBOptions(Map<StepID,Boolean> pdbOptions) {
        this.pdbOptions = pdbOptions;
    }

    public void setOLSOIDStatusInCDB(boolean olsoidStatusInCDB) {
        this.olsoidStatusInCDB = olsoidStatusInCDB;
    }

    public void setPasswordFile(String passwordFile) {
        this.passwordFile = passwordFile;
    }

    public String getPasswordFile() {
        return passwordFile;
    }

    public String getDatafileFolder() {
        return datafileFolder;
    }

    public void setDatafileFolder(String datafileFolder) {
        this.datafileFolder = datafileFolder;
    }

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Vector<Variable> variables = new Vector<Variable>();

    public Vector<Variable> getVariables() {
        return variables;
    }

    public void setPassword(String user, String password) {
        passwords.put(user.toUpperCase(), password);
    }

    public String getPassword(String user) {
        return passwords.get(user.toUpperCase());
    }

    /** Adds a variable, or sets the value of the variable of that name. */
    public void addVariable(String name, String value) {
        setVariable(name, value);
    }

    public void setVariable(String name, String value) {
        for (Variable variable : variables) {
            if (variable.m_name.equals(name)) {
                variable.m_value = value;
                return;
            }
        }
        variables.add(new Variable(name, value, true));
    }

    public String getVariable(String name) {
        for (Variable variable : variables) {
            if (variable.m_name.equals(name)) {
                return variable.m_value;
            }
        }
        return null;
    }

    /** The unique name: the DB_UNIQUE_NAME variable, else the global name up to its first dot. */
    public String getDBUniqueName() {
        String name = getVariable("DB_UNIQUE_NAME");
        if (name == null && gdbName != null) {
            int dot = gdbName.indexOf('.');
            name = dot > 0 ? gdbName.substring(0, dot) : gdbName;
        }
        return name;
    }

    /** The unique name with the domain of the global name. */
    public String getGlobalDBUniqueName() {
        String name = getDBUniqueName();
        int dot = gdbName == null ? -1 : gdbName.indexOf('.');
        return name != null && dot > 0 ? name + gdbName.substring(dot) : name;
    }

    public OracleHome getOracleHomeObject() {
        return new OracleHome(oracleHome);
    }
}
