// Plain stand-in for the database server: the small state it keeps of one database of a home.
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * What the stand-in server holds of one database, kept in {@code <home>/dbs/state_<SID>.properties}
 * (read again at each request, so that every session and the home's tools see one state):
 * <ul>
 * <li>{@code exists} true once created; {@code open_mode} empty when down, else STARTED (no mount),
 * MOUNTED, READ WRITE, READ ONLY (WITH APPLY for a true cache); {@code db_name}, {@code db_unique_name}, {@code dbid},
 * {@code cdb} YES|NO, {@code local_undo} TRUE|FALSE, {@code role} (PRIMARY, PHYSICAL STANDBY, TRUE CACHE, ...), {@code log_mode},
 * {@code force_logging}, {@code flashback_on};</li>
 * <li>{@code param.<name>} the parameters set;</li>
 * <li>{@code pdbs} the pluggable databases in creation order (the seed PDB$SEED first), each with
 * {@code pdb.<NAME>.con_id}, {@code .open_mode}, {@code .guid}, {@code .saved_state}, {@code .recovery_status}
 * (DISABLED on a standby that was not sent its files, else unset);</li>
 * <li>per container ({@code ""} for the root, {@code pdb.<NAME>.} for a pluggable database):
 * {@code users}, {@code tablespaces}, {@code tablespace.<NAME>.contents|bigfile|files}, {@code services} (with
 * {@code service.<name>.<parameter>}), {@code running_services};</li>
 * <li>{@code logs} the redo log groups, each with {@code log.<n>.members} and {@code log.<n>.bytes};</li>
 * <li>{@code srls} the standby redo log groups, each with {@code srl.<n>.thread}, {@code .bytes} and {@code .members};</li>
 * <li>{@code backup_pieces} the backup pieces cataloged in its control file;</li>
 * <li>of a cluster database: {@code instances} the instances given parameters of their own
 * ({@code instance.<SID>.<name>}), {@code running_instances}, {@code log.<n>.thread} and
 * {@code threads} the enabled redo threads.</li>
 * </ul>
 * Lists are comma separated.
 */
public class DatabaseState {

    public static final String SEED = "PDB$SEED";

    private final File file;
    private final String sid;
    private final Properties values = new Properties();
    private String instance;

    private DatabaseState(File file, String sid) {
        this.file = file;
        this.sid = sid;
    }

    /** The folder of the state files of a home. */
    static File folder(String oracleHome) {
        return new File(oracleHome, "dbs");
    }

    /** The state of the instance's database as it is now (empty when the server knows none). */
    public static DatabaseState load(String oracleHome, String sid) {
        DatabaseState state = new DatabaseState(new File(folder(oracleHome), "state_" + sid + ".properties"), sid);
        if (state.file.isFile()) {
            try (InputStream in = new FileInputStream(state.file)) {
                state.values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + state.file, e);
            }
        }
        return state;
    }

    /** The SIDs of the databases the home's server knows. */
    public static List<String> sids(String oracleHome) {
        List<String> sids = new ArrayList<String>();
        String[] names = folder(oracleHome).list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.startsWith("state_") && name.endsWith(".properties")) {
                    sids.add(name.substring("state_".length(), name.length() - ".properties".length()));
                }
            }
        }
        return sids;
    }

    /**
     * The SID and container a name reaches: an instance, else a database by its name or unique name,
     * else a pluggable database by its name; the name itself (no container) when none matches.
     */
    public static String[] resolve(String oracleHome, String name) {
        if (name == null || new File(folder(oracleHome), "state_" + name + ".properties").isFile()) {
            return new String[] { name, null };
        }
        for (String sid : sids(oracleHome)) {
            DatabaseState state = load(oracleHome, sid);
            if (name.equalsIgnoreCase(state.get("db_unique_name")) || name.equalsIgnoreCase(state.get("db_name"))
                    || name.equalsIgnoreCase(sid) || state.list("instances").contains(name)) {
                return new String[] { sid, null };
            }
        }
        for (String sid : sids(oracleHome)) {
            for (String pdb : load(oracleHome, sid).pdbs()) {
                if (pdb.equalsIgnoreCase(name)) {
                    return new String[] { sid, pdb };
                }
            }
        }
        return new String[] { name, null };
    }

    public String getSid() {
        return sid;
    }

    /** The instance a session reaches: one of a cluster database's instances, else the SID. */
    public String instance() {
        return instance != null ? instance : sid;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    /** Whether the database is opened by more than one instance. */
    public boolean cluster() {
        return "TRUE".equalsIgnoreCase(get("param.cluster_database"));
    }

    public String get(String key) {
        return values.getProperty(key, "");
    }

    public void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
    }

    /** The keys the state holds. */
    public java.util.Set<String> keys() {
        return values.stringPropertyNames();
    }

    public List<String> list(String key) {
        List<String> list = new ArrayList<String>();
        for (String item : get(key).split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    public void setList(String key, List<String> list) {
        set(key, String.join(",", list));
    }

    /** Adds the item to the list unless it holds it already. */
    public void add(String key, String item) {
        List<String> list = list(key);
        if (!list.contains(item)) {
            list.add(item);
            setList(key, list);
        }
    }

    /** Removes the item from the list. */
    public void remove(String key, String item) {
        List<String> list = list(key);
        list.remove(item);
        setList(key, list);
    }

    /** Removes the key and all keys under it (key + "."). */
    public void removeTree(String key) {
        values.keySet().removeIf(k -> k.equals(key) || k.toString().startsWith(key + "."));
    }

    public boolean exists() {
        return Boolean.parseBoolean(get("exists"));
    }

    /** Empty when the instance is down. */
    public String openMode() {
        return get("open_mode");
    }

    public boolean started() {
        return !openMode().isEmpty();
    }

    public boolean mounted() {
        return started() && !openMode().equals("STARTED");
    }

    public boolean open() {
        return openMode().startsWith("READ");
    }

    public boolean cdb() {
        return "YES".equals(get("cdb"));
    }

    public List<String> pdbs() {
        return list("pdbs");
    }

    /** The PDB of the state named so, in its own spelling; null for none. */
    public String pdb(String name) {
        for (String pdb : pdbs()) {
            if (pdb.equalsIgnoreCase(name)) {
                return pdb;
            }
        }
        return null;
    }

    /** Prefix of the keys of a container: "" for the root (null), else "pdb.NAME.". */
    public static String prefix(String container) {
        return container == null ? "" : "pdb." + container + ".";
    }

    /** The data files in file number order, the root's first, then each PDB's: {key of their list, name}. */
    public List<String[]> datafiles() {
        return files(false);
    }

    /** The temp files in file number order, as the data files. */
    public List<String[]> tempfiles() {
        return files(true);
    }

    private List<String[]> files(boolean temp) {
        List<String[]> files = new ArrayList<String[]>();
        List<String> containers = new ArrayList<String>();
        containers.add(null);
        containers.addAll(pdbs());
        for (String container : containers) {
            for (String tablespace : list(prefix(container) + "tablespaces")) {
                String t = prefix(container) + "tablespace." + tablespace + ".";
                if (get(t + "contents").equals("TEMPORARY") == temp) {
                    for (String name : list(t + "files")) {
                        files.add(new String[] { t + "files", name });
                    }
                }
            }
        }
        return files;
    }

    /**
     * A new Oracle-managed file name of the database: o1_mf_&lt;tag&gt;_&lt;unique&gt;_&lt;extension&gt; in the folder (upper case on
     * a vault or disk group, "@" or "+") below its DB_UNIQUE_NAME (the instance's parameter, else its db_name) and, for a
     * PDB, its GUID, in the destination given, else in db_create_file_dest, else in the home's dbs folder.
     */
    public String managedName(String oracleHome, String destination, String guid, String folder, String tag, String extension) {
        String unique = get("param.db_unique_name").isEmpty() ? get("param.db_name") : get("param.db_unique_name");
        unique = (unique.isEmpty() ? get("db_unique_name") : unique).toUpperCase(Locale.ROOT);
        String dest = destination == null || destination.isEmpty() ? get("param.db_create_file_dest") : destination;
        File root = new File(dest.isEmpty() ? new File(oracleHome, "dbs").getPath() : dest, unique);
        return new File(new File(guid == null || guid.isEmpty() ? root : new File(root, guid),
                dest.matches("[@+].*") ? folder.toUpperCase(Locale.ROOT) : folder),
                "o1_mf_" + tag + "_" + Long.toString(System.nanoTime(), 36) + "_" + extension).getPath();
    }

    /**
     * The control files the server makes for a database whose control_files names none: a managed one in each of
     * db_create_file_dest and db_recovery_file_dest that is set, else cntrl&lt;SID&gt;.dbf in the home's dbs folder.
     */
    public List<String> newControlFiles(String oracleHome) {
        List<String> names = new ArrayList<String>();
        for (String dest : new String[] { get("param.db_create_file_dest"), get("param.db_recovery_file_dest") }) {
            if (!dest.isEmpty()) {
                names.add(managedName(oracleHome, dest, null, "controlfile", "", ".ctl").replace("o1_mf__", "o1_mf_"));
            }
        }
        if (names.isEmpty()) {
            names.add(new File(folder(oracleHome), "cntrl" + sid + ".dbf").getPath());
        }
        return names;
    }

    /** Takes the database of the other state: every key but the parameters and those named. */
    public void takeDatabaseOf(DatabaseState other, String... except) {
        List<String> skipped = Arrays.asList(except);
        for (String key : other.keys()) {
            if (!key.startsWith("param.") && !skipped.contains(key)) {
                set(key, other.get(key));
            }
        }
    }

    /** Gives data file number n (from 1) the new name. */
    public void renameDatafile(int number, String name) {
        rename(datafiles().get(number - 1), name);
    }

    /** Gives temp file number n (from 1) the new name. */
    public void renameTempfile(int number, String name) {
        rename(tempfiles().get(number - 1), name);
    }

    private void rename(String[] file, String name) {
        List<String> names = list(file[0]);
        names.set(names.indexOf(file[1]), name);
        setList(file[0], names);
    }

    public Map<String, String> parameters() {
        Map<String, String> parameters = new TreeMap<String, String>();
        for (String key : values.stringPropertyNames()) {
            if (key.startsWith("param.")) {
                parameters.put(key.substring("param.".length()), values.getProperty(key));
            }
        }
        return parameters;
    }

    public void setParameter(String name, String value) {
        set("param." + name.toLowerCase(Locale.ROOT), value);
    }

    /** Writes the state, keys sorted. */
    public void save() {
        file.getParentFile().mkdirs();
        Properties sorted = new Properties() {
            @Override
            public synchronized java.util.Set<Map.Entry<Object, Object>> entrySet() {
                return new java.util.TreeMap<Object, Object>(values).entrySet();
            }
        };
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.ISO_8859_1.name())) {
            sorted.store(out, "State of database " + sid + " kept by the stand-in database server");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
