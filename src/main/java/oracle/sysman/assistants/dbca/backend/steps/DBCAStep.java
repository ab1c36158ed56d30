package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.Variable;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * A backend step of the assistant's own: its label comes from the string resource under its id, and
 * it sends its statements through the run's SQL session, connected as SYSDBA.
 */
public abstract class DBCAStep extends Step {

    protected static final int PROGRESS_UNIT = 100;

    protected DBCAStep(DBCAStepID id, String defaultName) {
        super(id, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                .getString(id.toString(), defaultName), PROGRESS_UNIT);
    }

    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {
        Host host = (Host) stepContext;
        try {
            run(host);
        } catch (StepExecutionException | InterruptedException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new StepExecutionException(e.getMessage(), e);
        }
    }

    /** The work of the step. */
    protected abstract void run(Host host) throws Exception;

    @Override
    public String getStepLogFileName() {
        return getClass().getSimpleName() + ".log";
    }

    /** The run's SQL session, opened when the run has none, connected as SYSDBA. */
    protected StepSQLInterface session(Host host) throws IOException, SQLFatalErrorException, InterruptedException {
        StepSQLInterface session = host.getStepSQLInterface();
        if (session == null) {
            session = host.createStepSQLInterface();
        }
        session.setSqlStepLogging(getStepLogFileName());
        session.connect("SYS", host.getCommonAttributes().getPassword("SYS"), "SYSDBA");
        return session;
    }

    /** Configures transparent data encryption on the database the run creates. */
    protected void configureTDE(Host host) throws Exception {
        DBSettings dbSettings = settings().getDbConfigSettings().getDbSettings();
        // the step reaches the database it works on as the settings' source database
        dbSettings.setSourceDB(sid(host));
        loadCreatedFiles(dbSettings);
        callStep(StepFactory.getBasicStep(DBCAStepID.CONFIGURE_TDE), host, 10);
    }

    /**
     * Configures Label Security and Database Vault in the session's container when the run asks:
     * the vault for its owner and account manager, whom it creates first (one user when the owner
     * manages the accounts too); each is enabled when asked. Gives whether anything was configured:
     * the container is then to be restarted for it to take effect.
     */
    protected static boolean configureDVAndOLS(Host host, StepSQLInterface session) throws Exception {
        CommonAttributes attributes = host.getCommonAttributes();
        if (attributes.isConfigureOLS()) {
            session.executeSql("EXECUTE LBACSYS.CONFIGURE_OLS");
            if (attributes.isEnforceOLS()) {
                session.executeSql("EXECUTE LBACSYS.OLS_ENFORCEMENT.ENABLE_OLS");
            }
        }
        if (attributes.isConfigureDV()) {
            String owner = attributes.getDVOwnerName();
            String manager = attributes.getDVAcctMgrName() != null ? attributes.getDVAcctMgrName() : owner;
            for (String user : new LinkedHashSet<String>(Arrays.asList(owner, manager))) {
                session.executeSql("CREATE USER \"" + user + "\" IDENTIFIED BY \"" + attributes.getPassword(user) + "\"");
            }
            session.executeSql("BEGIN DVSYS.CONFIGURE_DV(dvowner_uname => :1, dvacctmgr_uname => :2); END;", owner, manager);
            if (attributes.isEnforceDV()) {
                session.executeSql("EXECUTE DBMS_MACADM.ENABLE_DV");
            }
        }
        return attributes.isConfigureOLS() || attributes.isConfigureDV();
    }

    /**
     * The files of the database as the create made them, each in its container and folder, marked
     * to be encrypted as the settings marked their tablespaces: the TDE step encrypts these.
     */
    private static void loadCreatedFiles(DBSettings dbSettings) throws AssistantException {
        StorageSettings storage = dbSettings.getStorageSettings();
        Map<String, Boolean> root = new HashMap<String, Boolean>();
        Map<String, Boolean> pdbs = new HashMap<String, Boolean>();
        for (TablespaceSettings tablespace : nonNull(storage.getTablespaceSettings())) {
            root.merge(tablespace.getId(), tablespace.isEncryptTableSpace(), Boolean::logicalOr);
        }
        List<StorageDataFile> rootFiles = new ArrayList<StorageDataFile>(nonNull(storage.getCloneDatafileSettings().getDatafiles()));
        rootFiles.addAll(nonNull(storage.getCloneTempfileSettings().getTempfiles()));
        for (StorageDataFile file : rootFiles) {
            root.merge(file.getTablespace(), file.isEncryptDatafile(), Boolean::logicalOr);
        }
        DBInfo dbInfo = sourceDB(dbSettings);
        for (PDBSettings pdb : nonNull(dbSettings.getPdbSettings())) {
            for (StorageDataFile file : nonNull(pdb.getDataFiles())) {
                pdbs.merge(file.getTablespace(), file.isEncryptDatafile(), Boolean::logicalOr);
            }
            String[] conId = dbInfo.executeQuery("select con_id from v$containers where name = :1", pdb.getPdbName());
            if (conId != null && conId.length > 0) {
                pdb.setContainerDBId(Integer.parseInt(conId[0].trim()));
            }
        }
        DBStorageLocationHelper.loadDBStorageDataFiles(dbSettings, dbInfo, EnumSet.allOf(StorageContentType.class));
        DBStorageLocationHelper.updateStorageSettingsWithEncryptionProperty(dbSettings, root, true);
        DBStorageLocationHelper.updatePDBDatafilesWithEncryptionProperty(dbSettings, pdbs);
    }

    /**
     * Puts the database in or out of archive log mode, mounted here for the change. Through the cluster, all
     * instances of a cluster database are stopped there, as none may keep it open, and started there again.
     */
    protected static void changeArchiveLogMode(StepSQLInterface session, boolean archive, boolean throughCluster) throws Exception {
        HADatabaseUtils cluster = throughCluster ? new HADatabaseUtils(session.executeQuery("SELECT db_unique_name FROM v$database")[0]) : null;
        if (cluster != null) {
            cluster.stop();
        } else {
            session.shutdown(1);
        }
        session.startup("mount");
        session.executeSql("ALTER DATABASE " + (archive ? "ARCHIVELOG" : "NOARCHIVELOG"));
        if (cluster != null) {
            session.shutdown(1);
            cluster.start();
        } else {
            session.executeSql("ALTER DATABASE OPEN");
        }
    }

    /** The temp files of the database by container: the root's, then for a CDB each PDB's, its name quoted. */
    protected static Map<String, List<StorageDataFile>> tempfilesByContainer(DBSettings dbSettings) {
        Map<String, List<StorageDataFile>> containers = new LinkedHashMap<String, List<StorageDataFile>>();
        containers.put("cdb$root", dbSettings.getStorageSettings().getCloneTempfileSettings().getTempfiles());
        for (PDBSettings pdb : dbSettings.isCDB() ? nonNull(dbSettings.getPdbSettings()) : new ArrayList<PDBSettings>()) {
            containers.put("\"" + pdb.getPdbName() + "\"", nonNull(pdb.getDataFiles()).stream()
                    .filter(f -> f.getStorageFileContentType() == StorageContentType.TEMPORARY).collect(Collectors.toList()));
        }
        return containers;
    }

    protected static <T> List<T> nonNull(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /** The settings of the run, as the flow filled them. */
    protected static DBConfigToolSettings settings() {
        return (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
    }

    /** The database the run works on, reached as its SYSDBA user. */
    protected static DBInfo sourceDB(DBSettings dbSettings) {
        return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(),
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
    }

    /** Runs a tool of the home; fails with its output when it does not end well. */
    protected static void runTool(Host host, String tool, String... arguments) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(host.getOracleHome() + File.separator + "bin" + File.separator + tool);
        command.addAll(Arrays.asList(arguments));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new StepExecutionException(output.trim());
        }
    }

    protected String sid(Host host) {
        return host.getCommonAttributes().getSID();
    }

    protected InstanceEntryManipulator instanceEntries(Host host) {
        return InstanceEntryManager.getInstanceEntryManipulator(host.getOracleHome());
    }

    /** The parameter file the instance starts from; the one among the scripts when they are generated. */
    protected String initFile(Host host) throws AssistantException {
        if (host.getCurrentMode() == 2) {
            return host.getScriptsDestination() + File.separator + "init.ora";
        }
        String initFile = host.getInitParamAttributes().getInitFile();
        return initFile != null ? resolve(initFile) : instanceEntries(host).getIFileName(sid(host));
    }

    /**
     * The text with the run's variables ({ORACLE_BASE}, {DB_UNIQUE_NAME}, ...) given their values:
     * those the mappers handed to the backend first, then those of the settings.
     */
    protected static String resolve(String text) throws AssistantException {
        if (text != null && Host.getInstance() != null) {
            for (Variable variable : Host.getInstance().getCommonAttributes().getVariables()) {
                if (variable.m_value != null && !variable.m_value.isEmpty()) {
                    text = text.replace("{" + variable.m_name + "}", variable.m_value);
                }
            }
        }
        return text == null ? null : VariableCollectionUtil.getInstance().replaceVariables(text);
    }

    /** Adds the value to the statement's bind parameters and gives its place holder. */
    protected static String bind(List<Object> binds, Object value) {
        binds.add(value);
        return ":" + binds.size();
    }

    /** A size for a statement, e.g. 200 and "MB" give 200M. */
    protected static String size(long value, String unit) {
        return value + (unit == null || unit.isEmpty() || unit.equals("BYTES") ? "" : unit.substring(0, 1));
    }

    /** Has the instance start from a server parameter file away from the home's: its parameter file there names it. */
    protected void pointToSPFile(Host host, String instance, String spFile) throws IOException {
        write(instanceEntries(host).getIFileName(instance), List.of("SPFILE='" + spFile + "'"));
    }

    /** Writes the lines to the file, making its folder first. */
    protected static void write(String file, List<String> lines) throws IOException {
        File parent = new File(file).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(new File(file).toPath(), lines, StandardCharsets.UTF_8);
    }
}
