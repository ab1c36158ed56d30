// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBCloseOptions;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.validator.AssntVerificationError;

/**
 * Reads and changes the pluggable databases of a container database through its SQL session.
 */
public class PDBInfoHelper {
    public static final String PDB_SEED = "PDB$SEED";
    static final String SEPARATOR = "|";
    private static final Logger logger = Logger.getLogger(PDBInfoHelper.class.getName());
    private static PDBInfoHelper instance;

    public static synchronized PDBInfoHelper getInstance() {
        if (instance == null) {
            instance = new PDBInfoHelper();
        }
        return instance;
    }

    /** The rows of a query, each cut into its columns. */
    static List<String[]> queryRows(DBInfo dbInfo, String sql) throws AssistantException {
        List<String[]> rows = new ArrayList<String[]>();
        String[] result = dbInfo.joinedRows(sql, SEPARATOR, true);
        if (result != null) {
            for (String row : result) {
                String[] columns = row.split("\\" + SEPARATOR, -1);
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = columns[i].trim();
                }
                rows.add(columns);
            }
        }
        return rows;
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "") + "\"";
    }

    /** The instances clause, its instance names as bind parameters added to binds. */
    private static String instancesClause(boolean isRAC, List<String> instances, List<Object> binds) {
        if (instances != null && !instances.isEmpty()) {
            binds.addAll(instances);
            return " instances=(" + String.join(",", java.util.Collections.nCopies(instances.size(), "?")) + ")";
        }
        return isRAC ? " instances=all" : "";
    }

    private static String instancesClause(boolean isRAC, List<String> instances) {
        return instancesClause(isRAC, instances, new ArrayList<Object>());
    }

    /** The PDB the operation works on: the first of the list, or null. */
    public PDBSettings getCurrentPDB(List<PDBSettings> pdbSettingsList) {
        return pdbSettingsList == null || pdbSettingsList.isEmpty() ? null : pdbSettingsList.get(0);
    }

    public PDBSettings getPDBSettingsForConId(List<PDBSettings> pdbSettingsList, int conId) {
        if (pdbSettingsList != null) {
            for (PDBSettings pdbSettings : pdbSettingsList) {
                if (pdbSettings != null && pdbSettings.getContainerDBId() == conId) {
                    return pdbSettings;
                }
            }
        }
        return null;
    }

    public List<String> getExistingPDBs(DBInfo dbInfo) throws AssistantException {
        return getExistingPDBs(dbInfo, true, false);
    }

    /** The PDB names, without the seed and the application root clones when asked. */
    public List<String> getExistingPDBs(DBInfo dbInfo, boolean excludePDBSeed, boolean excludeAppRootClone)
        throws AssistantException {
        List<String> names = new ArrayList<String>();
        for (String[] row : queryRows(dbInfo, "select name, application_clone from v$pdbs order by con_id")) {
            boolean appRootClone = row.length > 1 && "YES".equalsIgnoreCase(row[1]);
            if ((excludePDBSeed && PDB_SEED.equalsIgnoreCase(row[0])) || (excludeAppRootClone && appRootClone)) {
                continue;
            }
            names.add(row[0]);
        }
        return names;
    }

    public List<PDBSettings> getExistingPDBSettings(DBInfo dbInfo) throws AssistantException {
        return getExistingPDBSettings(dbInfo, true);
    }

    public List<PDBSettings> getExistingPDBSettings(DBInfo dbInfo, boolean excludePDBSeed) throws AssistantException {
        List<PDBSettings> list = new ArrayList<PDBSettings>();
        for (String[] row : queryRows(dbInfo, "select con_id, name, dbid, guid, open_mode from v$pdbs order by con_id")) {
            if (row.length < 5 || (excludePDBSeed && PDB_SEED.equalsIgnoreCase(row[1]))) {
                continue;
            }
            PDBSettings pdbSettings = new PDBSettings();
            pdbSettings.setContainerDBId(Integer.parseInt(row[0]));
            pdbSettings.setPdbName(row[1]);
            pdbSettings.setDbId(row[2].isEmpty() ? 0 : Long.parseLong(row[2]));
            pdbSettings.setGuid(row[3]);
            pdbSettings.setOpenMode(row[4]);
            list.add(pdbSettings);
        }
        return list;
    }

    /** Open mode of each PDB but the seed, by name. */
    public Map<String, String> getExistingPDBOpenModeMapExcludingPDBSEED(DBInfo dbInfo) throws AssistantException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String[] row : queryRows(dbInfo, "select name, open_mode from v$pdbs order by con_id")) {
            if (row.length > 1 && !PDB_SEED.equalsIgnoreCase(row[0])) {
                map.put(row[0], row[1]);
            }
        }
        return map;
    }

    public List<String> getListOfNonReadWritablePDBs(Map<String, String> pdbOpenModeMap) {
        List<String> names = new ArrayList<String>();
        for (Map.Entry<String, String> entry : pdbOpenModeMap.entrySet()) {
            if (!PDBOpenMode.READ_WRITE.getPDBOpenMode().equalsIgnoreCase(entry.getValue())) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    public List<String> checkIfAnyPDBNotInRWMode(Map<String, String> pdbOpenModeMap) {
        return getListOfNonReadWritablePDBs(pdbOpenModeMap);
    }

    /** The PDBs but the seed that are mounted and not open. */
    public List<String> getListOfClosedPDBs(DBInfo dbInfo) throws AssistantException {
        List<String> closed = new ArrayList<String>();
        for (Map.Entry<String, String> entry : getExistingPDBOpenModeMapExcludingPDBSEED(dbInfo).entrySet()) {
            if (PDBOpenMode.MOUNTED.getPDBOpenMode().equalsIgnoreCase(entry.getValue())) {
                closed.add(entry.getKey());
            }
        }
        return closed;
    }

    public List<String> getListOfClosedPDBs(List<PDBSettings> pdbSettingsList) {
        List<String> closed = new ArrayList<String>();
        if (pdbSettingsList != null) {
            for (PDBSettings pdbSettings : pdbSettingsList) {
                if (PDBOpenMode.MOUNTED.getPDBOpenMode().equalsIgnoreCase(pdbSettings.getOpenMode())) {
                    closed.add(pdbSettings.getPdbName());
                }
            }
        }
        return closed;
    }

    public List<String> getExistingPDBSnapshots(DBInfo dbInfo, String pdbName) throws AssistantException {
        List<String> snapshots = new ArrayList<String>();
        for (String[] row : queryRows(dbInfo, "select con_name, snapshot_name from cdb_pdb_snapshots")) {
            if (row.length > 1 && row[0].equalsIgnoreCase(pdbName)) {
                snapshots.add(row[1]);
            }
        }
        return snapshots;
    }

    public void openPDB(DBInfo dbInfo, String pdbName, boolean isRAC, boolean restricted) throws AssistantException {
        openPDB(dbInfo, pdbName, isRAC, restricted, null, PDBOpenMode.READ_WRITE);
    }

    public void openPDB(DBInfo dbInfo, String pdbName, boolean isRAC, boolean restricted, List<String> instances)
        throws AssistantException {
        openPDB(dbInfo, pdbName, isRAC, restricted, instances, PDBOpenMode.READ_WRITE);
    }

    public void openPDB(DBInfo dbInfo, String pdbName, boolean isRAC, boolean restricted, List<String> instances,
                        PDBOpenMode openMode) throws AssistantException {
        PDBOpenMode mode = openMode == null ? PDBOpenMode.READ_WRITE : openMode;
        String modeClause = mode == PDBOpenMode.MOUNTED ? "" : " " + mode.getPDBOpenMode().toLowerCase(Locale.ENGLISH);
        List<Object> binds = new ArrayList<Object>();
        dbInfo.executeSql("alter pluggable database " + quote(pdbName) + " open" + modeClause
                          + (restricted ? " restricted" : "") + instancesClause(isRAC, instances, binds), binds.toArray());
    }

    public void openPDBInRWMode(DBInfo dbInfo, String pdbName) throws AssistantException {
        openPDB(dbInfo, pdbName, false, false, null, PDBOpenMode.READ_WRITE);
    }

    public void openAllPDBs(DBInfo dbInfo, boolean isRAC) throws AssistantException {
        dbInfo.executeSql("alter pluggable database all open" + instancesClause(isRAC, null));
    }

    public void closePDB(DBInfo dbInfo, String pdbName, boolean isRAC) throws AssistantException {
        closePDB(dbInfo, pdbName, PDBCloseOptions.IMMEDIATE, isRAC);
    }

    public void closePDB(DBInfo dbInfo, String pdbName, PDBCloseOptions option, boolean isRAC)
        throws AssistantException {
        dbInfo.executeSql("alter pluggable database " + quote(pdbName) + " close"
                          + (option != null ? " " + option.name().toLowerCase(Locale.ENGLISH) : "")
                          + instancesClause(isRAC, null));
    }

    public void savePDBState(DBInfo dbInfo, boolean isRAC) throws AssistantException {
        dbInfo.executeSql("alter pluggable database all save state" + instancesClause(isRAC, null));
    }

    public void discardPDBState(DBInfo dbInfo, boolean isRAC) throws AssistantException {
        dbInfo.executeSql("alter pluggable database all discard state" + instancesClause(isRAC, null));
    }

    /** Drops the services of the PDB other than its default one, named after the PDB. */
    public void removeNonDefaultPDBServices(DBInfo dbInfo, String pdbName) throws AssistantException {
        List<String> services = new ArrayList<String>();
        for (String[] row : queryRows(dbInfo, "select pdb, name from cdb_services")) {
            if (row.length > 1 && row[0].equalsIgnoreCase(pdbName) && !row[1].equalsIgnoreCase(pdbName)
                && !row[1].toUpperCase(Locale.ENGLISH).startsWith(pdbName.toUpperCase(Locale.ENGLISH) + ".")) {
                services.add(row[1]);
            }
        }
        if (services.isEmpty()) {
            return;
        }
        dbInfo.executeSql("alter session set container=" + quote(pdbName));
        try {
            for (String service : services) {
                logger.info("Removing service " + service + " of PDB " + pdbName);
                dbInfo.executeSql("begin dbms_service.stop_service(?); exception when others then null; end;", service);
                dbInfo.executeSql("begin dbms_service.delete_service(?); end;", service);
            }
        } finally {
            dbInfo.executeSql("alter session set container=cdb$root");
        }
    }

    /** Whether the plug-in violations of the PDB hold an error not yet resolved. */
    public boolean hasPDBPlugViolationErrors(String pdbName, DBInfo dbInfo) throws AssistantException {
        for (String[] row : queryRows(dbInfo, "select name, type, status from pdb_plug_in_violations")) {
            if (row.length > 2 && row[0].equalsIgnoreCase(pdbName) && "ERROR".equalsIgnoreCase(row[1])
                && !"RESOLVED".equalsIgnoreCase(row[2])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the PDB described by the metadata file against the container, and gives the
     * violations found that are not resolved.
     */
    public List<AssntVerificationError> getPDBPlugViolations(String pdbName, String pdbXmlFile, DBInfo dbInfo)
        throws AssistantException {
        dbInfo.executeSql("declare compatible boolean; begin compatible := dbms_pdb.check_plug_compatibility("
                          + "pdb_descr_file => ?, pdb_name => ?); end;", pdbXmlFile, pdbName);
        List<AssntVerificationError> errors = new ArrayList<AssntVerificationError>();
        for (String[] row : queryRows(dbInfo, "select name, status, message, cause, action from pdb_plug_in_violations")) {
            if (row.length > 4 && row[0].equalsIgnoreCase(pdbName) && !"RESOLVED".equalsIgnoreCase(row[1])) {
                errors.add(new AssntVerificationError(row[2], row[3], row[4]));
            }
        }
        return errors;
    }

    /**
     * The metadata file (.xml) of an unplugged PDB: the file itself, or the one taken out of the
     * PDB archive into a folder under the base.
     */
    public String getExtractedMetadata(String oracleBase, String archiveFile) throws IOException {
        if (archiveFile.toLowerCase(Locale.ENGLISH).endsWith(".xml")) {
            return archiveFile;
        }
        File dir = new File(oracleBase, "pdbmetadata" + File.separator + System.currentTimeMillis());
        try (ZipFile zip = new ZipFile(archiveFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = new File(entry.getName()).getName();
                if (!entry.isDirectory() && name.toLowerCase(Locale.ENGLISH).endsWith(".xml")) {
                    Files.createDirectories(dir.toPath());
                    File target = new File(dir, name);
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    return target.getPath();
                }
            }
        }
        throw new IOException("No metadata file in " + archiveFile);
    }

    public static void checkPDBOpenStatus(DBSettings dbSettings, long timeoutInSecs) throws AssistantException {
        checkPDBOpenStatus(dbSettings, timeoutInSecs, null, null);
    }

    /**
     * Waits up to the timeout until every PDB of the settings, but those meant to stay mounted,
     * is open; fails naming the PDBs still closed.
     */
    public static void checkPDBOpenStatus(DBSettings dbSettings, long timeoutInSecs, String instanceName,
                                          List<String> pdbsToStayMounted) throws AssistantException {
        DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(),
                                                instanceName != null ? instanceName : dbSettings.getSid(),
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        long end = System.currentTimeMillis() + Math.max(0, timeoutInSecs) * 1000;
        List<String> closed;
        while (true) {
            closed = getInstance().getListOfClosedPDBs(dbInfo);
            if (pdbsToStayMounted != null) {
                for (String pdb : pdbsToStayMounted) {
                    closed.removeIf(name -> name.equalsIgnoreCase(pdb));
                }
            }
            if (dbSettings.getPdbSettings() != null && !dbSettings.getPdbSettings().isEmpty()) {
                closed.removeIf(name -> dbSettings.getPdbSettings().stream()
                                                  .noneMatch(pdb -> name.equalsIgnoreCase(pdb.getPdbName())));
            }
            if (closed.isEmpty() || System.currentTimeMillis() >= end) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (!closed.isEmpty()) {
            throw new AssistantException(AssistantErrorCode.PDB_NOT_OPEN_IN_TIME_ERR, String.join(",", closed),
                                         timeoutInSecs);
        }
    }
}
