// Plain stand-in for the database server's recovery manager session: each command goes to the log
// (and to the spool file), with passwords masked; startup, shutdown, alter database, sql '...',
// duplicate, backup, catalog, restore and switch work on the state the stand-in server keeps
// (DatabaseState), the rest is accepted.
//
// A backup piece is a properties file: the dbid and db_name of its database and, for each data
// file it holds, datafile.<file#>=<name>. A control file backup is the database's state without its
// instance's (open mode, parameters, backup records). A file on a storage vault ("@" path) is the file of the
// vault's folder in the home (ExaScaleUtils).
package oracle.sysman.assistants.util.rmanEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.sqlEngine.DatabaseState;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class RMANEngine {

    private static final Logger logger = Logger.getLogger(RMANEngine.class.getName());

    private static final Pattern DUPLICATE = Pattern.compile(
            "(?is)^duplicate\\s+(?:target\\s+)?database(?:\\s+[\"']?[\\w$#]+[\"']?)?\\s+(?:(for\\s+standby)|to\\s+[\"']?([\\w$#]+)[\"']?)(.*)$");

    private final RMANConnectionInfo info;
    private boolean connected;
    private String target;
    private String auxiliary;
    /** The new names set in the run block being run, by file number, and the files it restored. */
    private final Map<Integer, String> newNames = new LinkedHashMap<Integer, String>();
    private final Map<Integer, String> tempNames = new LinkedHashMap<Integer, String>();
    private final List<Integer> restored = new ArrayList<Integer>();

    public RMANEngine(RMANConnectionInfo info) {
        this.info = info;
    }

    private void send(String command) throws IOException {
        String logged = sql(null).getLogCommand(command)
                .replaceAll("(?i)(connect\\s+(?:(?:target|auxiliary|catalog)\\s+)?'?[\\w$#]*/)[^@\\s']+", "$1******");
        logger.log(Level.INFO, "[rman " + info.getSid() + "] " + logged);
        if (info.getSpool() != null) {
            try (PrintWriter out = new PrintWriter(new FileWriter(info.getSpool(), true))) {
                out.println("RMAN> " + logged);
            }
        }
    }

    private void sendOrFail(String command) throws RMANFatalErrorException {
        try {
            send(command);
        } catch (IOException e) {
            throw new RMANFatalErrorException("Cannot write to " + info.getSpool(), e);
        }
    }

    /** Connects to the target database of the connection info. */
    public void connect(String user, String password) throws RMANFatalErrorException, InterruptedException {
        connectTarget(user, password, null);
    }

    public void connectTarget(String user, String password, String role) throws RMANFatalErrorException, InterruptedException {
        connectTarget(user, password, role, null);
    }

    public void connectTarget(String user, String password, String role, String connectString) throws RMANFatalErrorException, InterruptedException {
        sendOrFail("connect target '" + (user == null || user.isEmpty() ? "" : user) + "/" + (user == null || user.isEmpty() ? "" : password)
                + (connectString != null ? "@" + connectString : "")
                + (role != null && !role.isEmpty() ? " as " + role : "") + "'");
        connected = true;
        target = connectString != null ? connectString : info.getSid();
    }

    public void connectAuxilary(String user, String password, String role, String connectString) throws RMANFatalErrorException, InterruptedException {
        sendOrFail("connect auxiliary '" + user + "/" + password + (connectString != null ? "@" + connectString : "")
                + (role != null && !role.isEmpty() ? " as " + role : "") + "'");
        connected = true;
        auxiliary = connectString != null ? connectString : info.getSid();
    }

    public void executeRman(String command) throws RMANFatalErrorException, InterruptedException {
        if (!connected) {
            throw new RMANFatalErrorException("Not connected to a database: " + command);
        }
        sendOrFail(command);
        String body = command.trim().replaceFirst("(?is)^run\\s*\\{(.*)\\}$", "$1");
        newNames.clear();
        tempNames.clear();
        restored.clear();
        for (String statement : body.split(";")) {
            apply(statement.trim());
        }
    }

    /** The file of this machine for a file name of the database server, on a vault of the home too. */
    private File file(String name) {
        return ExaScaleUtils.localFile(info.getOraHome(), name);
    }

    /** Writes the file of the name, its folder made first. */
    private void write(String name, byte[] content) throws IOException {
        file(name).getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file(name).toPath(), content);
    }

    /** Writes the file of the name as a copy of the other, empty when that one is not on this machine. */
    private void copy(String from, String name) throws IOException {
        File source = file(from);
        write(name, source.isFile() ? Files.readAllBytes(source.toPath()) : new byte[0]);
    }

    /** A session on the database of the name (target when null). */
    private SQLEngine sql(String name) {
        String database = name != null ? name : target != null ? target : info.getSid();
        return new SQLEngine(info.getOraHome(), database, !database.equals(info.getSid()));
    }

    private void apply(String statement) throws RMANFatalErrorException, InterruptedException {
        String lower = statement.toLowerCase(Locale.ROOT);
        try {
            if (lower.matches("(?s)(startup|shutdown|alter\\s+database)\\b.*")) {
                boolean aux = lower.matches("(?s)\\w+\\s+(auxiliary|clone)\\b.*");
                sql(aux ? auxiliary : null).executeSql(statement.replaceFirst("(?i)\\s+(auxiliary|clone)\\b", ""));
            } else if (lower.startsWith("sql ")) {
                sql(null).executeSql(statement.substring(4).trim().replaceAll("^['\"]|['\"]$", ""));
            } else if (lower.matches("(?s)(restore|recover)\\b(?!.*\\bforeign\\b).*\\bfrom\\s+service\\b.*")) {
                fromService(statement, lower);
            } else if (lower.matches("(?s)restore\\s+controlfile\\s+from\\s+'.*")) {
                restoreControlfile(statement.replaceFirst("(?s)^[^']*'([^']*)'.*$", "$1"));
            } else if (lower.matches("(?s)(backup|catalog|set newname|restore|switch|recover)\\b.*")) {
                backupAndRestore(statement, lower);
            } else {
                Matcher m = DUPLICATE.matcher(statement);
                if (m.matches()) {
                    duplicate(m.group(1) != null, m.group(2), m.group(3));
                }
            }
        } catch (SQLFatalErrorException e) {
            throw new RMANFatalErrorException(e.getMessage(), e);
        } catch (IOException e) {
            throw new RMANFatalErrorException("ORA-19504: failed to create file: " + e.getMessage(), e);
        }
    }

    /**
     * BACKUP ... DATABASE FORMAT 'f', BACKUP ... PLUGGABLE DATABASE p FORMAT 'f' (its data files only)
     * and BACKUP ... CONTROLFILE FORMAT 'f' write a backup piece and a control file backup; CATALOG
     * START WITH 'prefix' records the pieces of this database whose names start so; SET NEWNAME FOR
     * DATAFILE n TO 'name' | NEW (a managed file of the auxiliary in a duplicate), RESTORE DATAFILE n
     * (the file written from a cataloged piece) and SWITCH DATAFILE ALL (the restored files take their
     * new names) work on the mounted target;
     * RESTORE FROM SERVICE 's' FOREIGN DATAFILE n FORMAT 'f' writes f from data file n of the database
     * of the service;
     * RECOVER is accepted once mounted.
     */
    private void backupAndRestore(String statement, String lower) throws RMANFatalErrorException, IOException {
        DatabaseState state = sql(null).state();
        if (!state.mounted()) {
            throw new RMANFatalErrorException("ORA-01507: database not mounted");
        }
        Matcher quoted = Pattern.compile("'([^']*)'").matcher(statement);
        String name = quoted.find() ? quoted.group(1) : null;
        Matcher number = Pattern.compile("(?i)datafile\\s+(\\d+)").matcher(statement);
        int file = number.find() ? Integer.parseInt(number.group(1)) : 0;
        List<String[]> datafiles = state.datafiles();
        if (lower.matches("(?s)backup\\b.*\\bcontrolfile\\b.*") && name != null) {
            Properties saved = new Properties();
            for (String key : state.keys()) {
                if (!key.equals("open_mode") && !key.startsWith("param.") && !key.equals("backup_pieces")) {
                    saved.setProperty(key, state.get(key));
                }
            }
            store(saved, name, "Control file backup of database " + state.get("db_name"));
        } else if (lower.matches("(?s)backup\\b.*\\bpluggable\\s+database\\b.*") && name != null) {
            Matcher named = Pattern.compile("(?is)pluggable\\s+database\\s+\"?([\\w$#]+)\"?").matcher(statement);
            String pdb = named.find() ? state.pdb(named.group(1)) : null;
            if (pdb == null) {
                throw new RMANFatalErrorException("RMAN-06813: could not translate pluggable database "
                        + (named.find(0) ? named.group(1) : ""));
            }
            if (state.get("pdb." + pdb + ".open_mode").startsWith("READ") && !"ARCHIVELOG".equals(state.get("log_mode"))) {
                throw new RMANFatalErrorException("ORA-19602: cannot backup or copy active file in NOARCHIVELOG mode");
            }
            Properties piece = new Properties();
            piece.setProperty("dbid", state.get("dbid"));
            piece.setProperty("db_name", state.get("db_name"));
            piece.setProperty("pdb", pdb);
            for (int i = 0; i < datafiles.size(); i++) {
                if (datafiles.get(i)[0].startsWith(DatabaseState.prefix(pdb))) {
                    piece.setProperty("datafile." + (i + 1), datafiles.get(i)[1]);
                }
            }
            store(piece, name, "Backup piece of pluggable database " + pdb + " of database " + state.get("db_name"));
        } else if (lower.matches("(?s)backup\\b.*\\bdatabase\\b.*") && name != null) {
            if (state.open() && !"ARCHIVELOG".equals(state.get("log_mode"))) {
                throw new RMANFatalErrorException("ORA-19602: cannot backup or copy active file in NOARCHIVELOG mode");
            }
            Properties piece = new Properties();
            piece.setProperty("dbid", state.get("dbid"));
            piece.setProperty("db_name", state.get("db_name"));
            for (int i = 0; i < datafiles.size(); i++) {
                piece.setProperty("datafile." + (i + 1), datafiles.get(i)[1]);
            }
            store(piece, name.replace("%U", Long.toString(System.currentTimeMillis(), 36)),
                  "Backup piece of database " + state.get("db_name"));
        } else if (lower.startsWith("catalog") && name != null) {
            File prefix = file(name.trim());
            File[] files = prefix.getAbsoluteFile().getParentFile().listFiles();
            for (File f : files != null ? files : new File[0]) {
                Properties piece = f.getAbsolutePath().startsWith(prefix.getAbsolutePath()) ? load(f) : null;
                if (piece != null && state.get("dbid").equals(piece.getProperty("dbid"))) {
                    state.add("backup_pieces", f.getAbsolutePath());
                }
            }
            state.save();
        } else if (lower.startsWith("set newname")) {
            Matcher pdb = Pattern.compile("(?i)for\\s+pluggable\\s+database\\s+\"?([\\w$#]+)").matcher(statement);
            String container = pdb.find() ? state.pdb(pdb.group(1)) : null;
            boolean database = lower.matches("(?s)set\\s+newname\\s+for\\s+database\\b.*");
            Matcher temp = Pattern.compile("(?i)tempfile\\s+(\\d+)").matcher(statement);
            int tempfile = temp.find() ? Integer.parseInt(temp.group(1)) : 0;
            List<String[]> tempfiles = state.tempfiles();
            if (file > 0) {
                newNames.put(file, name != null ? name : managedName(file));
            } else if (tempfile > 0) {
                tempNames.put(tempfile, name != null ? name : managedName(0));
            }
            for (int i = 1; i <= datafiles.size() && (database || container != null); i++) {
                if (database || datafiles.get(i - 1)[0].startsWith(DatabaseState.prefix(container))) {
                    newNames.put(i, managedName(i));
                }
            }
            for (int i = 1; i <= tempfiles.size() && database; i++) {
                tempNames.put(i, managedName(0));
            }
        } else if (lower.matches("(?s)restore\\s+from\\s+service\\b.*\\bforeign\\s+datafile\\b.*") && file > 0) {
            DatabaseState source = sql(name).state();
            String format = quoted.find() ? quoted.group(1) : null;
            if (file > source.datafiles().size() || format == null) {
                throw new RMANFatalErrorException("RMAN-06023: no backup or copy of datafile " + file + " found to restore");
            }
            write(format, ("dbid=" + source.get("dbid") + " file#=" + file + " restored from service "
                    + name + ": " + source.datafiles().get(file - 1)[1] + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (lower.startsWith("restore") && file > 0) {
            if (file > datafiles.size()) {
                throw new RMANFatalErrorException("RMAN-20201: datafile not found in the recovery catalog: " + file);
            }
            for (String path : state.list("backup_pieces")) {
                Properties piece = load(file(path));
                if (piece != null && piece.getProperty("datafile." + file) != null) {
                    String target = newNames.containsKey(file) ? newNames.get(file) : datafiles.get(file - 1)[1];
                    write(target, ("dbid=" + piece.getProperty("dbid") + " file#=" + file
                            + " restored from " + path + "\n").getBytes(StandardCharsets.UTF_8));
                    restored.add(file);
                    return;
                }
            }
            throw new RMANFatalErrorException("RMAN-06023: no backup or copy of datafile " + file + " found to restore");
        } else if (lower.startsWith("switch")) {
            for (int restoredFile : restored) {
                if (newNames.containsKey(restoredFile)) {
                    state.renameDatafile(restoredFile, newNames.get(restoredFile));
                }
            }
            // the copies a restore from service left (SWITCH DATAFILE ALL | n,... TO COPY | DATABASE TO COPY)
            List<String> listed = numbers(statement);
            for (String key : state.keys()) {
                if (key.matches("copy\\.\\d+") && (listed == null || listed.contains(key.substring(5)))) {
                    state.renameDatafile(Integer.parseInt(key.substring(5)), state.get(key));
                    state.set(key, null);
                } else if (key.matches("copy\\.temp\\.\\d+") && listed == null) {
                    state.renameTempfile(Integer.parseInt(key.substring(10)), state.get(key));
                    state.set(key, null);
                }
            }
            state.save();
        }
    }

    /** The file numbers a DATAFILE n,... clause lists; null without one. */
    private static List<String> numbers(String statement) {
        Matcher numbers = Pattern.compile("(?i)datafile\\s+(\\d[\\d,\\s]*)").matcher(statement);
        return numbers.find() ? Arrays.asList(numbers.group(1).replaceAll("\\s", "").split(",")) : null;
    }

    /** A new managed name of the auxiliary (of the target without one) for data file n, a temp file for 0. */
    private String managedName(int number) {
        return sql(auxiliary).state().managedName(info.getOraHome(), null, null, "datafile",
                number > 0 ? String.valueOf(number) : "temp", number > 0 ? ".dbf" : ".tmp");
    }

    private static Properties load(File file) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return properties.getProperty("dbid") != null ? properties : null;
    }

    private void store(Properties properties, String name, String comment) throws IOException {
        file(name).getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file(name))) {
            properties.store(out, comment);
        }
    }

    /**
     * The database of the control file backup a BACKUP LOCATION 'folder' holds (its files and those
     * below), the one of the home with its dbid and files; the target database without a backup location.
     */
    private DatabaseState sourceOf(String options) throws RMANFatalErrorException, IOException {
        Matcher location = Pattern.compile("(?i)backup\\s+location\\s+[\"']([^\"']*)[\"']").matcher(options);
        if (!location.find()) {
            return sql(null).state();
        }
        List<Path> files = new ArrayList<Path>();
        if (file(location.group(1)).isDirectory()) {
            try (Stream<Path> walk = Files.walk(file(location.group(1)).toPath())) {
                walk.filter(Files::isRegularFile).forEach(files::add);
            }
        }
        DatabaseState found = null;
        for (Path backup : files) {
            Properties controlfile = load(backup.toFile());
            for (String sid : controlfile != null && controlfile.getProperty("tablespaces") != null
                    ? DatabaseState.sids(info.getOraHome()) : new ArrayList<String>()) {
                DatabaseState database = DatabaseState.load(info.getOraHome(), sid);
                // of the databases with its id, the one whose files the control file names
                if (database.exists() && database.get("dbid").equals(controlfile.getProperty("dbid")) && (found == null
                        || database.get("tablespace.SYSTEM.files").equals(controlfile.getProperty("tablespace.SYSTEM.files")))) {
                    found = database;
                }
            }
        }
        if (found != null) {
            return found;
        }
        throw new RMANFatalErrorException("RMAN-06024: no backup or copy of the control file found to restore in "
                + location.group(1));
    }

    /**
     * The auxiliary instance (started without a mount) becomes a copy of the target database, or of
     * the database backed up in the backup location, a new database of its own unless a standby
     * (NOOPEN leaves it mounted), its data files copied to the names the run block set; with
     * DB_FILE_NAME_CONVERT=('from','to') it takes the files of the converted names (storage clones),
     * which must be there, and makes its temp files anew under the converted names (else managed ones).
     */
    private void duplicate(boolean standby, String name, String options) throws RMANFatalErrorException, IOException {
        boolean noOpen = options.toLowerCase(Locale.ROOT).contains("noopen");
        DatabaseState source = sourceOf(options);
        DatabaseState copy = sql(auxiliary).state();
        if (!source.mounted() || !copy.started()) {
            throw new RMANFatalErrorException(!source.mounted() ? "RMAN-06403: could not obtain a fully authorized session"
                    : "RMAN-04006: error from auxiliary database: ORA-01034: ORACLE not available");
        }
        for (String key : new String[] { "cdb", "dbid", "charset", "ncharset", "users", "tablespaces", "pdbs", "logs",
                "log_mode", "force_logging", "flashback_on" }) {
            copy.set(key, source.get(key));
        }
        for (String key : source.keys()) {
            if (key.startsWith("tablespace.") || key.startsWith("log.") || key.matches("pdb\\..*\\.tablespace\\..*")) {
                copy.set(key, source.get(key));
            }
        }
        for (String pdb : source.pdbs()) {
            for (String key : new String[] { "con_id", "guid", "dbid", "open_mode", "users", "tablespaces" }) {
                copy.set("pdb." + pdb + "." + key, source.get("pdb." + pdb + "." + key));
            }
        }
        for (Map.Entry<Integer, String> newName : newNames.entrySet()) {
            if (newName.getKey() > copy.datafiles().size()) {
                throw new RMANFatalErrorException("RMAN-20201: datafile not found in the recovery catalog: " + newName.getKey());
            }
            copy(source.datafiles().get(newName.getKey() - 1)[1], newName.getValue());
            copy.renameDatafile(newName.getKey(), newName.getValue());
        }
        for (Map.Entry<Integer, String> newName : tempNames.entrySet()) {
            if (newName.getKey() > copy.tempfiles().size()) {
                throw new RMANFatalErrorException("RMAN-20201: tempfile not found in the recovery catalog: " + newName.getKey());
            }
            write(newName.getValue(), new byte[0]);
            copy.renameTempfile(newName.getKey(), newName.getValue());
        }
        // the online logs: those of the LOGFILE clause, else managed files of the auxiliary where it
        // has a destination for them, else the source's file names beside the copy's first data file
        Matcher logfile = Pattern.compile("(?i)group\\s+(\\d+)\\s*\\(([^)]*)\\)\\s*size\\s+(\\d+)K").matcher(options);
        if (logfile.find()) {
            copy.setList("logs", new ArrayList<String>());
            do {
                copy.add("logs", logfile.group(1));
                copy.set("log." + logfile.group(1) + ".bytes", String.valueOf(Long.parseLong(logfile.group(3)) * 1024));
                copy.set("log." + logfile.group(1) + ".members", logfile.group(2).replaceAll("['\\s]", ""));
            } while (logfile.find());
        } else {
            for (String group : copy.list("logs")) {
                List<String> members = new ArrayList<String>();
                List<String> sourceMembers = copy.list("log." + group + ".members");
                for (int i = 0; i < sourceMembers.size(); i++) {
                    String dest = copy.get("param.db_create_online_log_dest_" + (i + 1)) + copy.get("param.db_create_file_dest");
                    members.add(dest.isEmpty() && !newNames.isEmpty() ? new File(new File(copy.datafiles().get(0)[1]).getParent(),
                            new File(sourceMembers.get(i)).getName()).getPath()
                            : copy.managedName(info.getOraHome(), copy.get("param.db_create_online_log_dest_" + (i + 1)), null, "onlinelog",
                                               group, ".log"));
                }
                copy.setList("log." + group + ".members", members);
            }
        }
        for (String group : copy.list("logs")) {
            for (String member : copy.list("log." + group + ".members")) {
                write(member, new byte[0]);
            }
        }
        Matcher convert = Pattern.compile("(?i)db_file_name_convert\\s*=?\\s*\\(\\s*'([^']*)'\\s*,\\s*'([^']*)'").matcher(options);
        for (int i = 0; convert.find(0) && i < source.datafiles().size(); i++) {
            String from = source.datafiles().get(i)[1];
            String to = from.startsWith(convert.group(1)) ? convert.group(2) + from.substring(convert.group(1).length()) : from;
            if (newNames.containsKey(i + 1)) {
                continue;
            }
            if (!file(to).isFile()) {
                throw new RMANFatalErrorException("RMAN-06023: no backup or copy of datafile " + (i + 1) + " found to restore");
            }
            copy.renameDatafile(i + 1, to);
        }
        // the temp files, made anew: of the converted names, else managed files of the auxiliary
        for (int i = 0; convert.find(0) && i < copy.tempfiles().size(); i++) {
            String from = copy.tempfiles().get(i)[1];
            if (!tempNames.containsKey(i + 1)) {
                String to = from.startsWith(convert.group(1)) ? convert.group(2) + from.substring(convert.group(1).length()) : managedName(0);
                write(to, new byte[0]);
                copy.renameTempfile(i + 1, to);
            }
        }
        if (!standby) {
            copy.set("dbid", String.valueOf(ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE)));
        }
        writeControlFiles(copy);
        copy.set("exists", "true");
        copy.set("db_name", standby ? source.get("db_name") : name);
        String unique = copy.get("param.db_unique_name");
        copy.set("db_unique_name", unique.isEmpty() ? copy.get("db_name") : unique);
        copy.set("role", standby ? "PHYSICAL STANDBY" : "PRIMARY");
        copy.set("open_mode", standby || noOpen ? "MOUNTED" : "READ WRITE");
        copy.save();
    }

    /**
     * RESTORE CONTROLFILE FROM 'f' on an instance started but not mounted copies f to each file of its control_files;
     * with none named, to the managed control files of db_create_file_dest and db_recovery_file_dest, which its
     * server parameter file then names.
     */
    private void restoreControlfile(String from) throws RMANFatalErrorException, IOException, SQLFatalErrorException, InterruptedException {
        SQLEngine session = sql(null);
        DatabaseState state = session.state();
        if (!state.started() || state.mounted()) {
            throw new RMANFatalErrorException(state.started() ? "RMAN-06496: must use the TO clause when the database is mounted or open"
                    : "ORA-01034: ORACLE not available");
        }
        if (!file(from).isFile()) {
            throw new RMANFatalErrorException("RMAN-06172: no AUTOBACKUP found or specified handle is not a valid copy or piece");
        }
        List<String> names = state.list("param.control_files");
        if (names.isEmpty()) {
            names = state.newControlFiles(info.getOraHome());
            session.executeSql("alter system set control_files='" + String.join("','", names) + "' scope=spfile");
        }
        byte[] content = Files.readAllBytes(file(from).toPath());
        for (String name : names) {
            write(name.replaceAll("[\"']", ""), content);
        }
    }

    /**
     * RESTORE STANDBY CONTROLFILE FROM SERVICE 's' on a started target takes the control file of the
     * database of the service (its structure and identity, the role a physical standby) into its own
     * control files; RESTORE DATABASE | DATAFILE ... and RECOVER DATABASE ... FROM SERVICE 's' need
     * the target mounted with a control file of that database.
     */
    private void fromService(String statement, String lower) throws RMANFatalErrorException, IOException {
        Matcher quoted = Pattern.compile("'([^']*)'").matcher(statement);
        Matcher bare = Pattern.compile("(?i)from\\s+service\\s+(\\S+)").matcher(statement);
        DatabaseState source = sql(quoted.find() ? quoted.group(1) : bare.find() ? bare.group(1) : null).state();
        DatabaseState copy = sql(null).state();
        if (!source.open()) {
            throw new RMANFatalErrorException("ORA-12514: TNS:listener does not currently know of service requested");
        }
        if (!lower.matches("(?s)restore\\s+(standby\\s+)?controlfile\\b.*")) {
            if (!copy.mounted() || !copy.get("dbid").equals(source.get("dbid"))) {
                throw new RMANFatalErrorException("ORA-01507: database not mounted");
            }
            if (lower.startsWith("restore")) {
                restoreFromService(statement, source, copy);
            }
            return;
        }
        if (!copy.started()) {
            throw new RMANFatalErrorException("ORA-01034: ORACLE not available");
        }
        for (String key : source.keys()) {
            if (key.matches("cdb|dbid|charset|ncharset|users|tablespaces|pdbs|logs|log_mode|force_logging|flashback_on")
                    || key.startsWith("tablespace.") || key.startsWith("log.")
                    || key.startsWith("pdb.") && !key.endsWith(".saved_state")) {
                copy.set(key, source.get(key));
            }
        }
        copy.set("exists", "true");
        copy.set("db_name", source.get("db_name"));
        String unique = copy.get("param.db_unique_name");
        copy.set("db_unique_name", unique.isEmpty() ? copy.get("db_name") : unique);
        copy.set("role", lower.contains("standby") ? "PHYSICAL STANDBY" : source.get("role"));
        boolean named = !copy.list("param.control_files").isEmpty();
        writeControlFiles(copy);
        if (!named && file(copy.get("param.spfile")).isFile()) {
            // the server names its new control files in the server parameter file the instance started with
            Files.write(file(copy.get("param.spfile")).toPath(), List.of("*.control_files='" + copy.get("param.control_files")
                    .replace(", ", "','") + "'"), StandardCharsets.UTF_8, java.nio.file.StandardOpenOption.APPEND);
        }
        copy.save();
    }

    /** The database's own control files written: those its control_files names, else new ones of the server. */
    private void writeControlFiles(DatabaseState copy) throws IOException {
        if (copy.list("param.control_files").isEmpty()) {
            copy.setParameter("control_files", String.join(", ", copy.newControlFiles(info.getOraHome())));
        }
        for (String control : copy.list("param.control_files")) {
            write(control.replaceAll("[\"']", "").trim(), ("dbid=" + copy.get("dbid") + " control file\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * RESTORE DATABASE | PLUGGABLE DATABASE p | DATAFILE n,... FROM SERVICE writes those files from the
     * service's database under the new names the run block set (the temp files' too), kept as copies
     * until a SWITCH.
     */
    private void restoreFromService(String statement, DatabaseState source, DatabaseState copy) throws IOException {
        Matcher pdb = Pattern.compile("(?i)pluggable\\s+database\\s+\"?([\\w$#]+)").matcher(statement);
        String container = pdb.find() ? copy.pdb(pdb.group(1)) : null;
        List<String> listed = numbers(statement);
        List<String[]> files = copy.datafiles();
        for (int i = 1; i <= files.size() && i <= source.datafiles().size(); i++) {
            if (listed != null ? listed.contains(String.valueOf(i))
                    : container == null || files.get(i - 1)[0].startsWith(DatabaseState.prefix(container))) {
                String target = newNames.containsKey(i) ? newNames.get(i) : files.get(i - 1)[1];
                copy(source.datafiles().get(i - 1)[1], target);
                copy.set("copy." + i, newNames.containsKey(i) ? target : null);
            }
        }
        for (Map.Entry<Integer, String> newName : tempNames.entrySet()) {
            write(newName.getValue(), new byte[0]);
            copy.set("copy.temp." + newName.getKey(), newName.getValue());
        }
        copy.save();
    }

    public void done() throws IOException {
        if (connected) {
            send("exit");
            connected = false;
        }
    }
}
