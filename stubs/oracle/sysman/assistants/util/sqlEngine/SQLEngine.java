// Plain stand-in for the database server's SQL session: each statement goes to the log and is
// answered from the small state the server keeps of each database (DatabaseState); a query finds no
// rows where that state holds nothing.
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.IntStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * A session with the database of an instance (or, when remote, of a net service name: a database,
 * its unique name or one of its pluggable databases). Statements change the state of
 * {@link DatabaseState}: CREATE/DROP DATABASE, CREATE/DROP PLUGGABLE DATABASE, STARTUP, SHUTDOWN,
 * ALTER DATABASE MOUNT|OPEN|CLOSE|ARCHIVELOG|FORCE LOGGING|FLASHBACK|CONVERT|SWITCHOVER|ADD|DROP STANDBY LOGFILE,
 * ADD LOGFILE THREAD|DROP LOGFILE GROUP|MOVE DATAFILE|TEMPFILE ... DROP|ENABLE|DISABLE THREAD (the instances of a cluster database: STARTUP and
 * SHUTDOWN of one of them while others run, ALTER SYSTEM ... SID='instance'),
 * ALTER PLUGGABLE DATABASE ... OPEN|CLOSE|SAVE STATE|DISCARD STATE|UNPLUG INTO (a .pdb archive carries the
 * data files, which a plug from it takes out as its own)|[DROP] SNAPSHOT (it keeps the PDB's
 * users and tablespaces, which CREATE PLUGGABLE DATABASE ... FROM pdb USING SNAPSHOT name clones)|SNAPSHOT
 * MODE|SET MAX_PDB_SNAPSHOTS|ENABLE|DISABLE RECOVERY, ALTER SYSTEM SET|RESET (a PDB a primary creates reaches
 * its physical standbys of the home, as redo does),
 * ALTER SESSION SET CONTAINER, CREATE/DROP DATABASE LINK (a query over a link is answered by the database it reaches,
 * and CREATE PLUGGABLE DATABASE ... FROM pdb@link clones or relocates that database's PDB), CREATE/DROP USER, CREATE/DROP TABLESPACE, ALTER TABLESPACE ADD
 * DATAFILE|TEMPFILE, CREATE SPFILE|PFILE, CREATE CONTROLFILE, CREATE TRUE CACHE, EXECUTE dbms_registry.valid('component')
 * (the component registry of the container), the backup records that
 * dbms_backup_restore clears; a database it holds no state of mounts from a backup control file, or from the
 * home the oratab names for it (the database moves to this home); every
 * other statement is logged and accepted while the instance runs. Queries are answered by
 * {@link StateQuery}. A failing statement gives its server error ("ORA-nnnnn: text") to the error
 * handler; when the handler does not pass over it, a SQLFatalErrorException.
 * <p>
 * Bind form: {@code executeSql(sql, binds...)}, {@code executeQuery(sql, binds...)} and
 * {@code getResultFromQuery(sql, binds...)} take the values apart, as {@code ?} (in order) or
 * {@code :1, :2, ...} in the statement; the log shows them with passwords masked.
 */
public class SQLEngine implements StepSQLInterface {

    private static final Logger logger = Logger.getLogger(SQLEngine.class.getName());

    private static final Pattern PASSWORD = Pattern.compile(
            "(?i)(identified\\s+by\\s+|migrate\\s+using\\s+|password\\s*=?\\s*|secret\\s+)(\"[^\"]*\"|'(?:[^']|'')*'|[^\\s;]+)");
    private static final Pattern NAME = Pattern.compile("\"?([\\w$#]+)\"?");
    private static final Pattern LITERAL = Pattern.compile("'((?:[^']|'')*)'");
    private static final Pattern SIZE = Pattern.compile("(?i)\\bSIZE\\s+(\\d+)\\s*([KMGT]?)");
    private static final Pattern DB_CLAUSE = Pattern.compile("(?i)\\b(SYSAUX\\s+DATAFILE|DEFAULT\\s+TEMPORARY\\s+TABLESPACE\\s+"
            + "\"?([\\w$#]+)\"?\\s+TEMPFILE|UNDO\\s+TABLESPACE\\s+\"?([\\w$#]+)\"?\\s+DATAFILE|DEFAULT\\s+TABLESPACE\\s+\"?([\\w$#]+)\"?"
            + "\\s+DATAFILE|DATAFILE|LOGFILE|USER\\s+SYS\\w*|NATIONAL\\s+CHARACTER\\s+SET|CHARACTER\\s+SET|ENABLE|EXTENT|SET\\s+DEFAULT|MAX\\w+)\\b");

    private final String oracleHome;
    private final String sid;
    private final boolean remote;
    private String twoTask;
    private String remoteConnectString;
    private String container;
    private String user;
    private SQLErrorHandler errorHandler;
    private boolean echo;
    private String spoolFile;

    public SQLEngine(String oracleHome, String sid, boolean remote) {
        this.oracleHome = oracleHome;
        this.sid = sid;
        this.remote = remote;
        this.twoTask = remote ? sid : null;
    }

    /** The instance the session reaches, and the container it starts in. */
    private String[] target() {
        String connect = connectName();
        String name = connect;
        if (name != null && (name.contains("/") || name.contains("("))) {
            if (unreached(connect) != null) {
                return new String[] { name, null }; // no database
            }
            Matcher service = Pattern.compile("(?i)SERVICE_NAME\\s*=\\s*([^)\\s]+)").matcher(name);
            name = service.find() ? service.group(1) : name.substring(name.lastIndexOf('/') + 1);
            name = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            Matcher port = Pattern.compile("(?i):(\\d+)/|PORT\\s*=\\s*(\\d+)").matcher(connect);
            String served = port.find() ? staticInstance(port.group(1) != null ? port.group(1) : port.group(2), name) : null;
            if (served != null) {
                return new String[] { served, null };
            }
        }
        return DatabaseState.resolve(oracleHome, name);
    }

    /**
     * The name a session connects with: a remote session's net service name that names no database of the
     * home gives its descriptor in the home's tnsnames.ora, or in a file that it includes (IFILE).
     */
    private String connectName() {
        String name = remoteConnectString != null ? remoteConnectString : twoTask != null ? twoTask : sid;
        if (!remote && remoteConnectString == null || name == null || name.contains("/") || name.contains("(")
                || DatabaseState.load(oracleHome, DatabaseState.resolve(oracleHome, name)[0]).exists()) {
            return name;
        }
        String descriptor = descriptor(new File(oracleHome, "network" + File.separator + "admin" + File.separator + "tnsnames.ora"), name);
        return descriptor != null ? descriptor : name;
    }

    /** The descriptor of the alias in the tnsnames.ora file or the files it includes, or null. */
    private static String descriptor(File tnsnames, String alias) {
        try {
            oracle.net.nl.NLParamParser file = new oracle.net.nl.NLParamParser(tnsnames.getPath());
            oracle.net.nl.NVPair[] entry = file.getNLPListElements(alias);
            if (entry != null) {
                return entry[0].valueString();
            }
            oracle.net.nl.NVPair[] includes = file.getNLPListElements("IFILE");
            for (oracle.net.nl.NVPair include : includes != null ? includes : new oracle.net.nl.NVPair[0]) {
                String found = descriptor(new File(include.valueString().trim()), alias);
                if (found != null) {
                    return found;
                }
            }
        } catch (IOException | oracle.net.nl.InvalidSyntaxException e) {
            logger.log(Level.FINE, "No net service names in " + tnsnames, e);
        }
        return null;
    }

    /**
     * The server error of a connect string that reaches no listener: the host of each of its addresses (or of
     * host[:port]/service, port 1521) is not this machine, or no running listener of the home has the port (on a cluster,
     * the nodes' listeners on 1521 run); null when one is reached, or when the name gives no host.
     */
    private String unreached(String connect) {
        Matcher address = Pattern.compile("(?i)\\(\\s*HOST\\s*=\\s*([^)\\s]+)\\s*\\)\\s*\\(\\s*PORT\\s*=\\s*(\\d+)"
                + "|^(?:\\w+://|//)?([\\w.-]+)(?::(\\d+))?/").matcher(connect == null ? "" : connect);
        String error = null;
        while (address.find()) {
            String host = address.group(1) != null ? address.group(1) : address.group(3);
            String port = address.group(2) != null ? address.group(2) : address.group(4) != null ? address.group(4) : "1521";
            if (!thisMachine(host)) {
                error = "ORA-12545: Connect failed because target host or object does not exist";
            } else if (!(CRSInfo.getInstance().isCRSConfigured() && port.equals("1521")) && !listening(Integer.parseInt(port))) {
                error = "ORA-12541: Cannot connect. No listener at host " + host + " port " + port + ".";
            } else {
                return null;
            }
        }
        return error;
    }

    /** Whether the host is this machine (or a node of its cluster): by its name, or one of its addresses. */
    private static boolean thisMachine(String host) {
        if (ClusterUtils.getInstance().isNodeAlive(host)) {
            return true;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress() || NetworkInterface.getByInetAddress(address) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether a listener of the home's listener.ora that has the port runs. */
    private boolean listening(int port) {
        try {
            oracle.net.ca.cx.NetConfigInfo net = new oracle.net.ca.cx.NetConfigInfo(oracleHome);
            for (String name : new oracle.net.nl.NLParamParser(new File(oracleHome, "network" + File.separator + "admin"
                    + File.separator + "listener.ora").getPath()).getNLPAllNames()) {
                oracle.net.ca.cx.backend.Listener listener = net.getListener(name);
                if (IntStream.of(listener.getEndpoints().getTCPPortArr()).anyMatch(p -> p == port) && listener.isRunning()) {
                    return true;
                }
            }
        } catch (IOException | oracle.net.nl.InvalidSyntaxException | oracle.net.ca.cx.exception.NotExistsException
                | oracle.net.ca.cx.exception.ListenerException | oracle.net.ca.cx.exception.InvalidDataException e) {
            logger.log(Level.WARNING, "Cannot read the listeners of " + oracleHome, e);
        }
        return false;
    }

    /**
     * The instance that the listener of the home at the port names statically (SID_LIST) and that has the service: its
     * SID, or the db_name or db_unique_name it starts with; null for none.
     */
    private String staticInstance(String port, String service) {
        try {
            oracle.net.nl.NLParamParser listeners = new oracle.net.nl.NLParamParser(
                    new File(oracleHome, "network" + File.separator + "admin" + File.separator + "listener.ora").getPath());
            for (String listener : listeners.getNLPAllNames()) {
                oracle.net.nl.NVPair[] list = listeners.getNLPListElements("SID_LIST_" + listener);
                if (list == null || !listeners.getNLPListElements(listener)[0].toString()
                        .matches("(?is).*\\(\\s*PORT\\s*=\\s*" + port + "\\s*\\).*")) {
                    continue;
                }
                Matcher sidName = Pattern.compile("(?i)SID_NAME\\s*=\\s*([^)\\s]+)").matcher(list[0].toString());
                while (sidName.find()) {
                    DatabaseState instance = DatabaseState.load(oracleHome, sidName.group(1));
                    if (service.equalsIgnoreCase(sidName.group(1)) || service.equalsIgnoreCase(instance.get("param.db_name"))
                            || service.equalsIgnoreCase(instance.get("param.db_unique_name"))) {
                        return sidName.group(1);
                    }
                }
            }
        } catch (IOException | oracle.net.nl.InvalidSyntaxException e) {
            logger.log(Level.WARNING, "Cannot read the listeners of " + oracleHome, e);
        }
        return null;
    }

    /** The state of the session's database as it is now. */
    public DatabaseState state() {
        DatabaseState state = DatabaseState.load(oracleHome, target()[0]);
        if (!state.list("instances").isEmpty()) {
            // an instance of a cluster database, else the first, the one of this node
            state.setInstance(state.list("instances").contains(sid) ? sid : state.list("instances").get(0));
        }
        return state;
    }

    private String container() {
        return container != null ? container : target()[1];
    }

    /** The statement as it is written to the log: passwords are masked. */
    public String getLogCommand(String sql) {
        if (sql == null) {
            return null;
        }
        Matcher m = PASSWORD.matcher(sql);
        return m.replaceAll("$1******");
    }

    protected void send(String statement) {
        String logged = getLogCommand(statement);
        logger.log(Level.INFO, "[" + target()[0] + (container() != null ? "/" + container() : "") + "] " + logged);
        if (spoolFile != null) {
            try (PrintWriter out = new PrintWriter(new FileWriter(spoolFile, true))) {
                out.println((echo ? "SQL> " : "") + logged);
            } catch (IOException e) {
                logger.log(Level.WARNING, "Cannot write to " + spoolFile, e);
            }
        }
    }

    private static final Pattern CURSOR_LOOP = Pattern.compile(
            "(?is)^begin\\s+for\\s+(\\w+)\\s+in\\s*\\(\\s*(select\\s.*?)\\)\\s*loop\\s+execute\\s+immediate\\s+(.*?)\\s*;\\s*end\\s+loop\\s*;\\s*end");

    /**
     * BEGIN FOR r IN (query) LOOP EXECUTE IMMEDIATE 'text' || r.column ...; END LOOP; END: the
     * statement, built from literals and the columns (by name or alias) of each row, run per row.
     */
    private void cursorLoop(String record, String query, String statement) throws SQLFatalErrorException, InterruptedException {
        Matcher select = Pattern.compile("(?is)^select\\s+(.*?)\\s+from\\s.*").matcher(query);
        List<String> items = select.matches() ? StateQuery.split(select.group(1), ",") : new ArrayList<String>();
        for (String[] row : rows(query)) {
            StringBuilder sql = new StringBuilder();
            for (String part : StateQuery.split(statement, "||")) {
                String p = part.trim();
                if (p.startsWith("'") && p.endsWith("'") && p.length() > 1) {
                    sql.append(p, 1, p.length() - 1);
                } else if (p.toLowerCase(Locale.ROOT).startsWith(record.toLowerCase(Locale.ROOT) + ".")) {
                    String column = p.substring(record.length() + 1);
                    for (int i = 0; i < items.size() && i < row.length; i++) {
                        if (items.get(i).trim().toLowerCase(Locale.ROOT).matches("(?s)(.*\\s)?\\Q" + column.toLowerCase(Locale.ROOT) + "\\E")) {
                            sql.append(row[i]);
                        }
                    }
                }
            }
            executeSql(sql.toString().replace("''", "'"));
        }
    }

    /** Gives the server error to the handler; fails unless the handler passes over it. */
    private void fail(String error) throws SQLFatalErrorException {
        logger.log(Level.WARNING, error);
        if (errorHandler == null || !errorHandler.handleError(error)) {
            throw new SQLFatalErrorException(error);
        }
    }

    public void connect(String user, String password, String role) throws SQLFatalErrorException, InterruptedException {
        this.user = user;
        container = null;
        send("connect " + user + (password != null ? "/******" : "") + (role != null && !role.isEmpty() ? " as " + role : ""));
        File passwordFile = new File(InstallUtils.getDatabaseConfigLocation(oracleHome), "orapw" + target()[0]);
        String unreached = unreached(connectName());
        if (unreached != null) {
            fail(unreached);
        } else if (password != null && !password.isEmpty() && "SYS".equalsIgnoreCase(user) && passwordFile.isFile()) {
            try {
                // The SYS password is checked against a text line "SYS=" that holds the SHA-256 of
                // the password in the orapw file. An Oracle password file is binary and the server
                // verifies it itself. A password file with no such line lets any password through
                // in this stub.
                String hash = Files.readAllLines(passwordFile.toPath()).stream().filter(l -> l.startsWith("SYS="))
                        .map(l -> l.substring(4).trim()).findFirst().orElse(null);
                if (hash != null && !hash.equals(sha256(password))) {
                    fail("ORA-01017: invalid username/password; logon denied");
                }
            } catch (IOException e) {
                fail("ORA-01031: insufficient privileges");
            }
        } else if (remote && !state().started()) {
            fail("ORA-12514: Cannot connect to database. Service " + target()[0] + " is not registered with the listener");
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The statement with each bind value given inline, quoted: {@code ?} in order, or {@code :n}. */
    static String bound(String sql, Object... binds) {
        return binds == null || binds.length == 0 ? sql : StepSQLInterface.inline(sql, binds);
    }

    @Override
    public void executeSql(String sql, Object... binds) throws SQLFatalErrorException, InterruptedException {
        executeSql(bound(sql, binds));
    }

    @Override
    public String[] executeQuery(String sql, Object... binds) throws SQLFatalErrorException, InterruptedException {
        return executeQuery(bound(sql, binds));
    }

    public String[][] getResultFromQuery(String sql, Object... binds) throws SQLFatalErrorException, InterruptedException {
        return getResultFromQuery(bound(sql, binds));
    }

    /**
     * A statement that no branch below recognizes is only logged and changes nothing. Once the
     * instance is up, or open where a branch needs it, this stub neither runs the statement nor
     * gives the error the Oracle server would give for one it rejects.
     */
    public void executeSql(String sql) throws SQLFatalErrorException, InterruptedException {
        send(sql);
        String s = sql.trim().replaceAll("[;/\\s]+$", "");
        String lower = s.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").replaceFirst("^exec ", "execute ");
        if (lower.startsWith("select ") || lower.startsWith("with ")) {
            rows(s);
            return;
        }
        if (lower.startsWith("startup")) {
            start(s.substring("startup".length()).trim());
            return;
        }
        if (lower.startsWith("shutdown")) {
            stop(lower.contains("abort"));
            return;
        }
        Matcher loop = CURSOR_LOOP.matcher(s);
        if (loop.matches()) {
            cursorLoop(loop.group(1), loop.group(2), loop.group(3));
            return;
        }
        DatabaseState state = state();
        if (lower.matches("create (sp|p)file.* from (sp|p)file.*")) {
            // a parameter file written from another needs no instance nor open database
            createParameterFile(state, s);
            return;
        }
        if (!state.started()) {
            fail("ORA-01034: ORACLE not available");
            return;
        }
        if (lower.startsWith("create database ") && !lower.startsWith("create database link ")) {
            createDatabase(state, s);
        } else if (lower.startsWith("alter database ")) {
            alterDatabase(state, s.replaceFirst("(?is)^alter\\s+database\\s+", ""));
        } else if (lower.startsWith("drop database") && !lower.startsWith("drop database link ")) {
            if (!state.mounted() || state.open()) {
                fail("ORA-01586: database must be mounted EXCLUSIVE and not open for this operation");
            } else {
                // DROP DATABASE deletes only the instance's state file here. The Oracle server
                // also deletes the database's data files, online redo logs and control files, and
                // this stub leaves those on disk.
                new File(DatabaseState.folder(oracleHome), "state_" + state.getSid() + ".properties").delete();
            }
        } else if (lower.startsWith("alter system set ") || lower.startsWith("alter system reset ")) {
            alterSystem(state, s.replaceFirst("(?is)^alter\\s+system\\s+\\w+\\s+", ""), lower.startsWith("alter system set"));
        } else if (lower.startsWith("alter session set container")) {
            Matcher m = Pattern.compile("(?i)container\\s*=\\s*\"?([\\w$#]+)\"?").matcher(s);
            String pdb = m.find() ? state.pdb(m.group(1)) : null;
            if (m.group(1) != null && m.group(1).equalsIgnoreCase("cdb$root")) {
                container = null;
            } else if (pdb == null) {
                fail("ORA-65011: Pluggable database " + m.group(1) + " does not exist.");
            } else {
                container = pdb;
            }
        } else if (lower.startsWith("create controlfile ")) {
            createControlfile(state, s);
        } else if (lower.equals("create true cache")) {
            createTrueCache(state);
        } else if (lower.matches("exec(ute)? dbms_backup_restore\\..*")) {
            if (lower.matches(".*resetcfilesection\\s*\\(\\s*13\\s*\\).*")) {
                state.set("backup_pieces", null);
                state.save();
            } else if (lower.contains(".zerodbid(")) {
                // the data files lose their database id; the next control file made over them gives a new one
                state.set("dbid", "0");
                state.save();
            }
        } else if (lower.startsWith("administer key management ")) {
            String error = keystore(state, s.replaceFirst("(?is)^administer\\s+key\\s+management\\s+", ""));
            if (error != null) {
                fail(error);
            }
        } else if (!state.open() && !lower.matches("alter pluggable database .*(enable|disable) recovery")) {
            fail("ORA-01219: database or pluggable database not open: queries allowed on fixed tables or views only");
        } else if (lower.startsWith("execute dbms_registry.valid")) {
            String key = DatabaseState.prefix(container()) + "components";
            for (String component : literals(s)) {
                if (!state.list(key).contains(component.toUpperCase(Locale.ROOT))) {
                    state.add(key, component.toUpperCase(Locale.ROOT));
                }
            }
            state.save();
        } else if (lower.matches("(execute|begin) (lbacsys\\.(ols_enforcement\\.enable|configure)_ols|dvsys\\.configure_dv|dbms_macadm\\.enable_dv)\\b.*")) {
            securityOption(state, lower.contains("_ols") ? "OMS" : "DV", lower.contains("enable_") ? "ENFORCED" : "CONFIGURED", literals(s));
        } else if (lower.matches("(declare .*)?begin .*dbms_service\\.\\w+ ?\\(.*")) {
            service(state, s);
        } else if (lower.matches("(create|drop) (public |shared )*database link .*")) {
            databaseLink(state, s, lower.startsWith("create"));
        } else if (lower.startsWith("create pluggable database ")) {
            String rest = s.replaceFirst("(?is)^create\\s+pluggable\\s+database\\s+", "");
            createPDB(state, rest);
            shipRedo(state, Pattern.compile("(?is)\\bSTANDBYS\\s*=\\s*NONE\\b").matcher(rest).find() ? state.pdb(name(rest)) : null);
        } else if (lower.startsWith("drop pluggable database ")) {
            dropPDB(state, name(s.replaceFirst("(?is)^drop\\s+pluggable\\s+database\\s+", "")), lower.endsWith(" including datafiles"));
        } else if (lower.startsWith("alter pluggable database ")) {
            alterPDB(state, s.replaceFirst("(?is)^alter\\s+pluggable\\s+database\\s*", ""));
        } else if (lower.matches("(create|drop) user .*")) {
            String key = DatabaseState.prefix(container()) + "users";
            String name = name(s.replaceFirst("(?is)^\\w+\\s+user\\s+", ""));
            if (lower.startsWith("create") && !state.list(key).contains(name)) {
                state.add(key, name);
            } else if (lower.startsWith("create") || !state.list(key).contains(name)) {
                fail(lower.startsWith("create") ? "ORA-01920: user name '" + name + "' conflicts with another user or role name"
                        : "ORA-01918: user '" + name + "' does not exist");
                return;
            } else {
                state.remove(key, name);
            }
            state.save();
        } else if (lower.matches("create (bigfile |smallfile )?(temporary |undo )?tablespace .*")) {
            Matcher m = Pattern.compile("(?is)tablespace\\s+\"?([\\w$#]+)\"?(.*)$").matcher(s);
            m.find();
            // with managed files, a tablespace given no file name gets a managed one (a PDB's in the folder of its GUID)
            String files = literals(m.group(2)).isEmpty() && !state.get("param.db_create_file_dest").isEmpty() ? "'"
                    + state.managedName(oracleHome, null, container() == null ? null : state.get("pdb." + container() + ".guid"),
                    "datafile", m.group(1).toLowerCase(Locale.ROOT), lower.contains("temporary ") ? ".tmp" : ".dbf") + "'" + m.group(2)
                    : m.group(2);
            addTablespace(state, DatabaseState.prefix(container()), m.group(1).toUpperCase(Locale.ROOT),
                          lower.contains("temporary ") ? "TEMPORARY" : lower.contains("undo ") ? "UNDO" : "PERMANENT",
                          lower.contains("bigfile "), files);
            state.set(DatabaseState.prefix(container()) + "tablespace." + m.group(1).toUpperCase(Locale.ROOT) + ".encrypted",
                      lower.matches(".* encryption( using \\S+)? encrypt\\b.*") ? "YES" : "NO");
            if (writeFiles(state, literals(files), "created for tablespace " + m.group(1).toUpperCase(Locale.ROOT))) {
                state.save();
            }
        } else if (lower.startsWith("drop tablespace ")) {
            String p = DatabaseState.prefix(container());
            String name = name(s.replaceFirst("(?is)^drop\\s+tablespace\\s+", ""));
            List<String> files = state.list(p + "tablespace." + name + ".files");
            state.remove(p + "tablespaces", name);
            state.removeTree(p + "tablespace." + name);
            state.save();
            deleteFiles(state, lower.endsWith(" including contents and datafiles") ? files : new ArrayList<String>());
        } else if (lower.matches("alter tablespace \\S+ add (data|temp)file .*")) {
            String name = name(s.replaceFirst("(?is)^alter\\s+tablespace\\s+", ""));
            String t = DatabaseState.prefix(container()) + "tablespace." + name + ".";
            for (String file : literals(s)) {
                state.add(t + "files", file);
            }
            if (writeFiles(state, literals(s), "added to tablespace " + name)) {
                state.save();
            }
        } else if (lower.matches("alter tablespace \\S+ encryption (online |offline )?(using \\S+ )?(encrypt|decrypt)\\b.*")) {
            String p = DatabaseState.prefix(container());
            String name = name(s.replaceFirst("(?is)^alter\\s+tablespace\\s+", ""));
            if (!state.list(p + "tablespaces").contains(name)) {
                fail("ORA-00959: tablespace '" + name + "' does not exist");
                return;
            }
            state.set(p + "tablespace." + name + ".encrypted", lower.matches(".* encrypt\\b.*") ? "YES" : "NO");
            state.save();
        } else if (lower.matches("create (spfile|pfile)\\b.*")) {
            createParameterFile(state, s);
        }
    }

    /**
     * Label Security (OMS) or Database Vault (DV) configured or enforced in the current container: a
     * component of that status. The vault is configured for its owner and account manager, users of
     * the container, which it records.
     */
    private void securityOption(DatabaseState state, String component, String status, List<String> users)
            throws SQLFatalErrorException {
        String p = DatabaseState.prefix(container());
        for (String user : users) {
            if (!state.list(p + "users").contains(user)) {
                fail("ORA-01918: user '" + user + "' does not exist");
                return;
            }
        }
        if (!state.list(p + "components").contains(component)) {
            state.add(p + "components", component);
        }
        state.set(p + "component." + component + ".status", status);
        if (users.size() == 2) {
            state.set(p + "dv_owner", users.get(0));
            state.set(p + "dv_account_manager", users.get(1));
        }
        state.save();
    }

    /** The first name of the text, upper case unless quoted. */
    private static String name(String text) {
        Matcher m = NAME.matcher(text.trim());
        m.lookingAt();
        return text.trim().startsWith("\"") ? m.group(1) : m.group(1).toUpperCase(Locale.ROOT);
    }

    private static List<String> literals(String text) {
        List<String> values = new ArrayList<String>();
        Matcher m = LITERAL.matcher(text);
        while (m.find()) {
            values.add(m.group(1).replace("''", "'"));
        }
        return values;
    }

    private static String bytes(String text) {
        Matcher m = SIZE.matcher(text);
        if (!m.find()) {
            return "0";
        }
        long factor = 1L << (10 * "KMGT".indexOf(m.group(2).isEmpty() ? "-" : m.group(2).toUpperCase(Locale.ROOT)) + 10);
        return String.valueOf(Long.parseLong(m.group(1)) * (m.group(2).isEmpty() ? 1 : factor));
    }

    private static void addTablespace(DatabaseState state, String prefix, String name, String contents, boolean bigfile,
                                      String files) {
        state.add(prefix + "tablespaces", name);
        String t = prefix + "tablespace." + name + ".";
        state.set(t + "contents", contents);
        state.set(t + "bigfile", bigfile ? "YES" : "NO");
        state.setList(t + "files", literals(files));
        state.set(t + "bytes", bytes(files));
    }

    private void createDatabase(DatabaseState state, String s) throws SQLFatalErrorException {
        if (state.mounted()) {
            fail("ORA-01100: database already mounted");
            return;
        }
        String name = name(s.replaceFirst("(?is)^create\\s+database\\s+", ""));
        List<int[]> clauses = new ArrayList<int[]>();
        Matcher m = DB_CLAUSE.matcher(s);
        List<String[]> found = new ArrayList<String[]>();
        while (m.find()) {
            String tablespace = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            found.add(new String[] { m.group(1).toUpperCase(Locale.ROOT).replaceAll("\\s+", " "), tablespace });
            clauses.add(new int[] { m.start(), m.end() });
        }
        for (int i = 0; i < found.size(); i++) {
            String section = s.substring(clauses.get(i)[1], i + 1 < found.size() ? clauses.get(i + 1)[0] : s.length());
            String clause = found.get(i)[0];
            String tablespace = found.get(i)[1] != null ? found.get(i)[1].toUpperCase(Locale.ROOT) : null;
            if (clause.equals("DATAFILE") || clause.equals("SYSAUX DATAFILE")) {
                addTablespace(state, "", clause.equals("DATAFILE") ? "SYSTEM" : "SYSAUX", "PERMANENT", false, section);
            } else if (tablespace != null) {
                addTablespace(state, "", tablespace, clause.contains("TEMPORARY") ? "TEMPORARY"
                        : clause.startsWith("UNDO") ? "UNDO" : "PERMANENT", false, section);
            } else if (clause.equals("LOGFILE")) {
                Matcher group = Pattern.compile("(?is)GROUP\\s+(\\d+)\\s*\\(([^)]*)\\)\\s*(SIZE\\s+\\d+\\s*[KMGT]?)").matcher(section);
                while (group.find()) {
                    state.add("logs", group.group(1));
                    state.setList("log." + group.group(1) + ".members", literals(group.group(2)));
                    state.set("log." + group.group(1) + ".bytes", bytes(group.group(3)));
                }
            } else if (clause.endsWith("CHARACTER SET")) {
                Matcher set = Pattern.compile("^\\s*(\\w+)").matcher(section);
                if (set.find()) {
                    state.set(clause.startsWith("NATIONAL") ? "ncharset" : "charset", set.group(1).toUpperCase(Locale.ROOT));
                }
            }
        }
        boolean cdb = s.toUpperCase(Locale.ROOT).replaceAll("\\s+", " ").contains("ENABLE PLUGGABLE DATABASE");
        state.set("exists", "true");
        state.set("db_name", name);
        String unique = state.get("param.db_unique_name");
        state.set("db_unique_name", unique.isEmpty() ? name : unique);
        state.set("dbid", String.valueOf(ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE)));
        state.set("cdb", cdb ? "YES" : "NO");
        state.set("local_undo", cdb && s.toUpperCase(Locale.ROOT).matches("(?s).*\\bLOCAL\\s+UNDO\\s+ON\\b.*") ? "TRUE" : "FALSE");
        state.set("role", "PRIMARY");
        state.set("log_mode", "NOARCHIVELOG");
        state.set("force_logging", "NO");
        state.set("flashback_on", "NO");
        state.set("users", "SYS,SYSTEM");
        state.set("open_mode", "READ WRITE");
        if (cdb) {
            addPDB(state, DatabaseState.SEED, "READ ONLY");
        }
        limits(state, s);
        if (state.list("param.control_files").isEmpty()) {
            state.setParameter("control_files", String.join(", ", state.newControlFiles(oracleHome)));
        }
        List<String> files = new ArrayList<String>();
        state.datafiles().forEach(f -> files.add(f[1]));
        state.tempfiles().forEach(f -> files.add(f[1]));
        if (writeFiles(state, logAndControlFiles(state, files), "created with database " + name)) {
            state.save();
        }
    }

    /** The files given with the members of the online redo logs and the control files of the database. */
    private static List<String> logAndControlFiles(DatabaseState state, List<String> files) {
        for (String group : state.list("logs")) {
            files.addAll(state.list("log." + group + ".members"));
        }
        state.list("param.control_files").forEach(f -> files.add(f.replaceAll("[\"']", "").trim()));
        return files;
    }

    /** The limits a CREATE DATABASE or CREATE CONTROLFILE gives the control file (MAXDATAFILES n, ...): controlfile.maxdatafiles, ... */
    private static void limits(DatabaseState state, String s) {
        Matcher limit = Pattern.compile("(?i)\\bMAX(INSTANCES|LOGHISTORY|LOGFILES|LOGMEMBERS|DATAFILES)\\s+(\\d+)").matcher(s);
        while (limit.find()) {
            state.set("controlfile.max" + limit.group(1).toLowerCase(Locale.ROOT), limit.group(2));
        }
    }

    /**
     * A database the server holds no state of is mounted from its control file when that is a backup of one,
     * else from the other home the instance list names for it when it is down there: it has moved to this home.
     */
    private boolean mountBackup(DatabaseState state) {
        for (String name : state.list("param.control_files")) {
            Properties saved = new Properties();
            try (InputStream in = new FileInputStream(name.replaceAll("[\"']", "").trim())) {
                // Each control file is read as a Java properties text file, and only one that
                // holds exists=true is used. Oracle control files are binary files and are not
                // read this way.
                saved.load(in);
            } catch (IOException e) {
                continue;
            }
            if (Boolean.parseBoolean(saved.getProperty("exists"))) {
                for (String key : saved.stringPropertyNames()) {
                    state.set(key, saved.getProperty(key));
                }
                return true;
            }
        }
        for (String[] entry : InstanceEntryManipulator.readOratab()) {
            DatabaseState moved = DatabaseState.load(entry[1], entry[0]);
            if (entry[0].equals(state.getSid()) && !new File(entry[1]).equals(new File(oracleHome)) && moved.exists()
                    && !moved.started()) {
                state.takeDatabaseOf(moved);
                return new File(DatabaseState.folder(entry[1]), "state_" + entry[0] + ".properties").delete();
            }
        }
        return false;
    }

    /**
     * A new instance given the data files of another database (a copy or a snapshot of them) takes
     * the state of the database of this home whose id the first file's header names, but for its
     * parameters; of several with that id, the one whose own first file's path ends most alike.
     */
    private void adoptDatabaseOf(DatabaseState state, String datafile) {
        String header;
        try {
            header = new String(Files.readAllBytes(ExaScaleUtils.localFile(oracleHome, datafile).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return;
        }
        // The database id comes from a text line "dbid=n" at the head of the file, in the form
        // writeFiles writes. The Oracle server reads it from the binary header block of the data
        // file.
        Matcher dbid = Pattern.compile("dbid=(\\d+)").matcher(header);
        DatabaseState named = null;
        int namedAlike = -1;
        for (String sid : dbid.find() ? DatabaseState.sids(oracleHome) : new ArrayList<String>()) {
            DatabaseState source = DatabaseState.load(oracleHome, sid);
            if (source.exists() && dbid.group(1).equals(source.get("dbid")) && !source.datafiles().isEmpty()) {
                Path own = Paths.get(source.datafiles().get(0)[1]);
                Path given = Paths.get(datafile);
                int alike = 0;
                while (alike < Math.min(own.getNameCount(), given.getNameCount()) && own.getName(own.getNameCount()
                        - 1 - alike).equals(given.getName(given.getNameCount() - 1 - alike))) {
                    alike++;
                }
                if (alike > namedAlike) {
                    named = source;
                    namedAlike = alike;
                }
            }
        }
        if (named != null) {
            state.takeDatabaseOf(named);
        }
    }

    /**
     * CREATE CONTROLFILE [REUSE] [SET] DATABASE name ... LOGFILE groups and DATAFILE 'file', ... in either order: the
     * started instance mounts the database over the named data files (each must be on this machine)
     * and new redo logs, in the control files that control_files names, else new ones of the server; its temporary
     * files are dropped.
     */
    private void createControlfile(DatabaseState state, String s) throws SQLFatalErrorException {
        Matcher m = Pattern.compile("(?is)\\bDATABASE\\s+\"?([\\w$#]+)\"?.*?\\bLOGFILE\\b(.*?)(?=\\bDATAFILE\\b|$)").matcher(s);
        Matcher d = Pattern.compile("(?is)\\bDATAFILE\\b(.*?)(?=\\bLOGFILE\\b|$)").matcher(s);
        List<String> files = m.find() && d.find() ? literals(d.group(1)) : new ArrayList<String>();
        if (state.mounted()) {
            fail("ORA-01100: database already mounted");
            return;
        }
        if (!state.exists() && !files.isEmpty()) {
            adoptDatabaseOf(state, files.get(0));
        }
        if (!state.exists() || files.isEmpty() || files.size() != state.datafiles().size()) {
            fail("ORA-01503: CREATE CONTROLFILE failed\nORA-01565: error in identifying file");
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            // a file the server knows under that name already is the database's own
            if (!files.get(i).equals(state.datafiles().get(i)[1]) && !ExaScaleUtils.localFile(oracleHome, files.get(i)).isFile()) {
                fail("ORA-01503: CREATE CONTROLFILE failed\nORA-01565: error in identifying file '" + files.get(i) + "'");
                return;
            }
            state.renameDatafile(i + 1, files.get(i));
        }
        Map<String, String> sizes = new java.util.HashMap<String, String>();
        for (String group : state.list("logs")) {
            sizes.put(group, state.get("log." + group + ".bytes"));
            state.removeTree("log." + group);
        }
        state.set("logs", null);
        // GROUP n ('member', ...) SIZE s, or GROUP n 'member' with the group's size as it was
        Matcher group = Pattern.compile("(?is)GROUP\\s+(\\d+)\\s*(\\([^)]*\\)|'[^']*')\\s*(SIZE\\s+\\d+\\s*[KMGT]?)?").matcher(m.group(2));
        while (group.find()) {
            state.add("logs", group.group(1));
            state.setList("log." + group.group(1) + ".members", literals(group.group(2)));
            state.set("log." + group.group(1) + ".bytes", group.group(3) != null ? bytes(group.group(3)) : sizes.get(group.group(1)));
        }
        List<String> prefixes = new ArrayList<String>();
        prefixes.add("");
        for (String pdb : state.pdbs()) {
            prefixes.add(DatabaseState.prefix(pdb));
        }
        for (String p : prefixes) {
            for (String tablespace : state.list(p + "tablespaces")) {
                if (state.get(p + "tablespace." + tablespace + ".contents").equals("TEMPORARY")) {
                    state.set(p + "tablespace." + tablespace + ".files", "");
                }
            }
        }
        if (s.toUpperCase(Locale.ROOT).matches("(?s).*\\bSET\\s+DATABASE\\b.*")) {
            String unique = state.get("param.db_unique_name");
            state.set("db_name", m.group(1));
            state.set("db_unique_name", unique.isEmpty() ? m.group(1) : unique);
        }
        limits(state, s);
        if (state.get("dbid").equals("0")) {
            state.set("dbid", String.valueOf(ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE)));
        }
        state.set("open_mode", "MOUNTED");
        if (state.list("param.control_files").isEmpty()) {
            state.setParameter("control_files", String.join(", ", state.newControlFiles(oracleHome)));
        }
        if (writeFiles(state, logAndControlFiles(state, new ArrayList<String>()), "created with control file")) {
            state.save();
        }
    }

    /**
     * CREATE TRUE CACHE: the instance started (not mounted) with true_cache=true takes the database of this home
     * that its fal_server names, an open primary: open read only as its true cache, under its own unique name.
     */
    private void createTrueCache(DatabaseState state) throws SQLFatalErrorException {
        DatabaseState primary = primaryOf(state);
        if (state.mounted() || !"true".equalsIgnoreCase(state.get("param.true_cache"))) {
            fail("ORA-01100: database already mounted");
        } else if (!primary.open() || !primary.get("role").equals("PRIMARY")) {
            fail("ORA-12514: Cannot connect to database. Service " + state.get("param.fal_server") + " is not registered with the listener");
        } else {
            state.takeDatabaseOf(primary, "backup_pieces");
            String unique = state.get("param.db_unique_name");
            state.set("db_unique_name", unique.isEmpty() ? state.getSid() : unique);
            state.set("role", "TRUE CACHE");
            open(state, true);
            state.set("open_mode", "READ ONLY WITH APPLY");
            state.save();
        }
    }

    /** The database of this home that the fal_server of the instance names (host:port/service). */
    private DatabaseState primaryOf(DatabaseState state) {
        String server = state.get("param.fal_server");
        return DatabaseState.load(oracleHome, DatabaseState.resolve(oracleHome,
                server.substring(server.lastIndexOf('/') + 1).replaceFirst("\\..*", ""))[0]);
    }

    /**
     * DBMS_SERVICE.CREATE_SERVICE|DELETE_SERVICE|MODIFY_SERVICE|START_SERVICE|STOP_SERVICE in a block: the services of
     * the container ({@code services}), their parameters as db_params('name') := 'value' sets them
     * ({@code service.<name>.<parameter>}), those running on the instance ({@code running_services}). A true cache
     * has the services of its primary.
     */
    private void service(DatabaseState state, String s) throws SQLFatalErrorException {
        Matcher call = Pattern.compile("(?is)dbms_service\\.(\\w+)\\s*\\(\\s*(?:service_name\\s*=>\\s*)?'((?:[^']|'')*)'").matcher(s);
        if (!call.find()) {
            return;
        }
        String verb = call.group(1).toLowerCase(Locale.ROOT);
        String p = DatabaseState.prefix(container());
        DatabaseState dictionary = state.get("role").equals("TRUE CACHE") ? primaryOf(state) : state;
        String name = dictionary.list(p + "services").stream().filter(n -> n.equalsIgnoreCase(call.group(2).replace("''", "'")))
                .findFirst().orElse(null);
        if (verb.equals("create_service") != (name == null)) {
            // a block that passes over every error (exception when others then null) ends quietly
            if (!s.matches("(?is).*\\bexception\\s+when\\s+others\\s+then\\s+null\\b.*")) {
                fail(name != null ? "ORA-44303: service name exists" : "ORA-44304: service " + call.group(2) + " does not exist");
            }
            return;
        }
        List<String> running = state.list(p + "running_services");
        if (verb.equals("create_service")) {
            state.add(p + "services", call.group(2).replace("''", "'"));
        } else if (verb.equals("delete_service")) {
            state.remove(p + "services", name);
            state.removeTree(p + "service." + name);
        } else if (verb.equals("modify_service")) {
            Matcher param = Pattern.compile("(?is)\\w+\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*:=\\s*'((?:[^']|'')*)'").matcher(s);
            while (param.find()) {
                String value = param.group(2).replace("''", "'");
                state.set(p + "service." + name + "." + param.group(1).toLowerCase(Locale.ROOT), value.isEmpty() ? null : value);
            }
        } else if (verb.matches("(start|stop)_service") && running.contains(name) == verb.startsWith("stop")) {
            if (verb.startsWith("start")) {
                running.add(name);
            } else {
                running.remove(name);
            }
            state.setList(p + "running_services", running);
        }
        state.save();
    }

    private static void addPDB(DatabaseState state, String pdb, String openMode) {
        int conId = 1;
        for (String existing : state.pdbs()) {
            conId = Math.max(conId, Integer.parseInt(state.get("pdb." + existing + ".con_id")));
        }
        state.add("pdbs", pdb);
        String p = "pdb." + pdb + ".";
        state.set(p + "con_id", String.valueOf(conId + 1));
        state.set(p + "open_mode", openMode);
        state.set(p + "guid", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        state.set(p + "dbid", String.valueOf(ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE)));
    }

    private void createPDB(DatabaseState state, String rest) throws SQLFatalErrorException {
        String pdb = name(rest);
        if (!state.cdb()) {
            fail("ORA-65090: operation only allowed in a container database");
            return;
        }
        if (state.pdb(pdb) != null) {
            fail("ORA-65012: Pluggable database " + pdb + " already exists.");
            return;
        }
        Matcher from = Pattern.compile("(?is)\\bFROM\\s+\"?([\\w$#]+)\"?(@\\S+)?").matcher(rest);
        if (from.find() && from.group(2) != null) {
            remoteClone(state, pdb, from.group(1), name(from.group(2).substring(1)), rest);
            return;
        }
        from.reset();
        Matcher admin = Pattern.compile("(?is)\\bADMIN\\s+USER\\s+\"?([\\w$#]+)\"?").matcher(rest);
        String source = from.find() && from.group(2) == null ? state.pdb(from.group(1)) : null;
        if (from.find(0) && from.group(2) == null && source == null) {
            fail("ORA-65011: Pluggable database " + from.group(1) + " does not exist.");
            return;
        }
        Matcher using = Pattern.compile("(?is)\\bUSING\\s+'((?:[^']|'')*)'").matcher(rest);
        String manifest = using.find() ? readManifest(using.group(1).replace("''", "'")) : null;
        if (using.find(0) && manifest == null) {
            fail("ORA-65026: XML metadata file error");
            return;
        }
        Matcher snapshot = Pattern.compile("(?is)\\bUSING\\s+SNAPSHOT\\s+(\\S+)").matcher(rest);
        if (source != null && snapshot.find() && !state.list(DatabaseState.prefix(source) + "snapshots").contains(name(snapshot.group(1)))) {
            fail("ORA-65170: snapshot " + name(snapshot.group(1)) + " does not exist");
            return;
        }
        String seed = source == null ? DatabaseState.SEED : snapshot.find(0) ? source + ".snapshot." + name(snapshot.group(1)) : source;
        addPDB(state, pdb, "MOUNTED");
        String p = DatabaseState.prefix(pdb);
        Matcher dest = Pattern.compile("(?is)\\bCREATE_FILE_DEST\\s*=\\s*'((?:[^']|'')*)'").matcher(rest);
        List<String> rootFiles = state.list("tablespace.SYSTEM.files");
        // managed files in the PDB's own folder of the destination given, else of the database's; else beside the root's
        String managed = dest.find() ? dest.group(1).replace("''", "'") : state.get("param.db_create_file_dest");
        String folder = (rootFiles.isEmpty() ? "." : new File(rootFiles.get(0)).getParent()) + File.separator + pdb;
        if (manifest != null) {
            boolean archive = using.group(1).toLowerCase(Locale.ROOT).endsWith(".pdb");
            if (!Pattern.compile("(?is)\\bAS\\s+CLONE\\b").matcher(rest).find()) {
                state.set("pdb." + pdb + ".guid", tag(manifest, "guid"));
            }
            state.set(p + "users", tag(manifest, "users"));
            List<String> pairs = fileNameConvert(rest);
            Matcher t = Pattern.compile("(?s)<tablespace>(.*?)</tablespace>").matcher(manifest);
            while (t.find()) {
                String tablespace = tag(t.group(1), "name");
                Matcher path = Pattern.compile("<path>([^<]*)</path>").matcher(t.group(1));
                List<String> files = new ArrayList<String>();
                while (path.find()) {
                    // the files of an archive (.pdb) are taken out of it as new files of the PDB; those FILE_NAME_CONVERT
                    // names anew are written there
                    String file = converted(path.group(1), pairs, !archive ? path.group(1) : managed.isEmpty()
                            ? folder + File.separator + new File(path.group(1)).getName()
                            : state.managedName(oracleHome, managed, state.get(p + "guid"), "datafile", tablespace.toLowerCase(Locale.ROOT), ".dbf"));
                    if (!file.equals(path.group(1)) && !writeFile(file, archive ? archived(using.group(1).replace("''", "'"),
                            new File(path.group(1)).getName()) : content(path.group(1)))) {
                        return;
                    }
                    files.add(file);
                }
                addTablespace(state, p, tablespace, tag(t.group(1), "type"), false, "");
                state.setList(p + "tablespace." + tablespace + ".files", files);
            }
            state.save();
            return;
        }
        state.set(p + "users", state.get(DatabaseState.prefix(seed) + "users"));
        if (admin.find()) {
            state.add(p + "users", admin.group(1).toUpperCase(Locale.ROOT));
        }
        List<String> tablespaces = state.list(DatabaseState.prefix(seed) + "tablespaces");
        String[][] standard = { { "SYSTEM", "PERMANENT" }, { "SYSAUX", "PERMANENT" }, { "UNDOTBS1", "UNDO" }, { "TEMP", "TEMPORARY" } };
        for (int i = 0; i < (tablespaces.isEmpty() ? standard.length : tablespaces.size()); i++) {
            String tablespace = tablespaces.isEmpty() ? standard[i][0] : tablespaces.get(i);
            String t = DatabaseState.prefix(seed) + "tablespace." + tablespace + ".";
            // a seed the create made holds no tablespaces of its own: its files are sized as the root's
            String bytes = state.get(t + "bytes").isEmpty() ? state.get("tablespace." + tablespace + ".bytes") : state.get(t + "bytes");
            addTablespace(state, p, tablespace, tablespaces.isEmpty() ? standard[i][1] : state.get(t + "contents"),
                          "YES".equals(state.get(t + "bigfile")), "'" + (managed.isEmpty() ? folder + File.separator
                          + tablespace.toLowerCase(Locale.ROOT) + "01.dbf" : state.managedName(oracleHome, managed,
                          state.get("pdb." + pdb + ".guid"), "datafile", tablespace.toLowerCase(Locale.ROOT), ".dbf")) + "' SIZE " + (bytes.isEmpty() ? "0" : bytes));
        }
        List<String> files = new ArrayList<String>();
        for (String tablespace : state.list(p + "tablespaces")) {
            files.addAll(state.list(p + "tablespace." + tablespace + ".files"));
        }
        if (writeFiles(state, files, "created for pluggable database " + pdb)) {
            state.save();
        }
    }

    /**
     * Writes the new data, temp, redo log and control files of a database whose files are on this machine (its first
     * is, or is among them), each headed by the database id and a data file's number; false after the error.
     */
    private boolean writeFiles(DatabaseState state, List<String> names, String note) throws SQLFatalErrorException {
        List<String> rootFiles = state.list("tablespace.SYSTEM.files");
        List<String> datafiles = new ArrayList<String>();
        state.datafiles().forEach(f -> datafiles.add(f[1]));
        List<String> tempfiles = new ArrayList<String>();
        state.tempfiles().forEach(f -> tempfiles.add(f[1]));
        File first = rootFiles.isEmpty() ? null : ExaScaleUtils.localFile(oracleHome, rootFiles.get(0));
        // the root's first file is made with the database when it names a file of this machine
        boolean local = first != null && (first.isFile() || names.contains(rootFiles.get(0)) && first.isAbsolute());
        for (String name : local ? names : new ArrayList<String>()) {
            File file = ExaScaleUtils.localFile(oracleHome, name);
            try {
                file.getAbsoluteFile().getParentFile().mkdirs();
                // Each file gets one text line: the database id, the file number or a temp marker,
                // and the note. The Oracle server instead formats sized binary blocks. The SIZE of
                // the statement is only recorded in the state (tablespace or log bytes) and is not
                // allocated on disk.
                Files.write(file.toPath(), ("dbid=" + state.get("dbid") + (datafiles.contains(name) ? " file#="
                        + (datafiles.indexOf(name) + 1) : tempfiles.contains(name) ? " tempfile" : "") + " " + note + "\n")
                        .getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                fail("ORA-01119: error in creating database file '" + name + "'");
                return false;
            }
        }
        return true;
    }

    /** Writes the file with the content; false after the error. */
    private boolean writeFile(String name, byte[] content) throws SQLFatalErrorException {
        File file = ExaScaleUtils.localFile(oracleHome, name);
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), content);
            return true;
        } catch (IOException e) {
            fail("ORA-01119: error in creating database file '" + name + "'");
            return false;
        }
    }

    /** The content of a database file, empty when it is not on this machine. */
    private byte[] content(String name) {
        File file = ExaScaleUtils.localFile(oracleHome, name);
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot read " + file, e);
            return new byte[0];
        }
    }

    /**
     * The redo of a primary reaches its physical standbys of this home (same dbid): the PDBs they
     * lack, mounted, recovery disabled for the one just created with STANDBYS=NONE (none: null).
     */
    private void shipRedo(DatabaseState state, String none) {
        for (String sid : DatabaseState.sids(oracleHome)) {
            DatabaseState standby = DatabaseState.load(oracleHome, sid);
            if (!state.get("role").equals("PRIMARY") || sid.equals(state.getSid()) || !standby.get("role").equals("PHYSICAL STANDBY")
                    || !standby.get("dbid").equals(state.get("dbid"))) {
                continue;
            }
            for (String pdb : state.pdbs()) {
                if (standby.pdb(pdb) == null) {
                    for (String key : state.keys()) {
                        if (key.startsWith("pdb." + pdb + ".") && !key.matches(".*\\.(open_mode|saved_state)")) {
                            standby.set(key, state.get(key));
                        }
                    }
                    standby.add("pdbs", pdb);
                    standby.set("pdb." + pdb + ".open_mode", "MOUNTED");
                    standby.set("pdb." + pdb + ".recovery_status", pdb.equals(none) ? "DISABLED" : null);
                    // the standby makes the files of its own (standby_file_management AUTO); of a PDB it does not
                    // recover, it makes the temp files only and records the data files unnamed (dbs/UNNAMEDnnnnn)
                    for (int temp = 0; temp < 2; temp++) {
                        List<String[]> files = temp == 1 ? standby.tempfiles() : standby.datafiles();
                        for (int i = 0; i < files.size(); i++) {
                            if (files.get(i)[0].startsWith(DatabaseState.prefix(pdb))) {
                                String file = temp == 0 && pdb.equals(none)
                                        ? new File(DatabaseState.folder(oracleHome), String.format("UNNAMED%05d", i + 1)).getPath()
                                        : managedFile(standby, "datafile", temp == 1 ? "temp" : String.valueOf(i + 1),
                                                      temp == 1 ? ".tmp" : ".dbf");
                                if (temp == 1) {
                                    standby.renameTempfile(i + 1, file);
                                } else {
                                    standby.renameDatafile(i + 1, file);
                                }
                            }
                        }
                    }
                }
            }
            standby.save();
        }
    }

    /** A new Oracle-managed file of the database, written (see DatabaseState.managedName). */
    private String managedFile(DatabaseState state, String folder, String tag, String extension) {
        String name = state.managedName(oracleHome, state.get(folder.equals("onlinelog") ? "param.db_create_online_log_dest_1"
                : "param.db_create_file_dest"), null, folder, tag, extension);
        File file = ExaScaleUtils.localFile(oracleHome, name);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), new byte[0]);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot write " + file, e);
        }
        return name;
    }

    /**
     * CREATE [PUBLIC] DATABASE LINK name CONNECT TO user IDENTIFIED BY ... USING 'connect string', or DROP DATABASE
     * LINK name: the links of the container ({@code db_links}, each {@code db_link.<NAME>.username|host}).
     */
    private void databaseLink(DatabaseState state, String s, boolean create) throws SQLFatalErrorException {
        String p = DatabaseState.prefix(container());
        String link = name(s.replaceFirst("(?is)^.*?\\bdatabase\\s+link\\s+", "")).toUpperCase(Locale.ROOT);
        List<String> links = state.list(p + "db_links");
        if (create == links.contains(link)) {
            fail(create ? "ORA-02011: duplicate database link name" : "ORA-02024: database link not found");
            return;
        }
        if (create) {
            Matcher to = Pattern.compile("(?is)\\bconnect\\s+to\\s+(.*)$").matcher(s);
            links.add(link);
            state.set(p + "db_link." + link + ".username", to.find() ? name(to.group(1)) : user);
            List<String> using = literals(s.replaceFirst("(?is)^.*\\busing\\s+", ""));
            state.set(p + "db_link." + link + ".host", using.isEmpty() ? "" : using.get(0));
        } else {
            links.remove(link);
            state.removeTree(p + "db_link." + link);
        }
        state.setList(p + "db_links", links);
        state.save();
    }

    /** A session of the database a link of the session's container reaches, as the link's user; null after the error. */
    private SQLEngine linked(DatabaseState state, String link) throws SQLFatalErrorException {
        String l = DatabaseState.prefix(container()) + "db_link." + link.toUpperCase(Locale.ROOT) + ".";
        if (!state.list(DatabaseState.prefix(container()) + "db_links").contains(link.toUpperCase(Locale.ROOT))) {
            fail("ORA-02019: connection description for remote database not found");
            return null;
        }
        SQLEngine remote = new SQLEngine(oracleHome, state.get(l + "host"), true);
        DatabaseState db = remote.state();
        String p = DatabaseState.prefix(remote.container());
        if (!db.open()) {
            fail("ORA-12514: Cannot connect to database. Service " + state.get(l + "host") + " is not registered with the listener");
            return null;
        } else if (!db.list(p + "users").contains(state.get(l + "username")) && !db.list("users").contains(state.get(l + "username"))) {
            fail("ORA-01017: invalid username/password; logon denied");
            return null;
        }
        return remote;
    }

    /**
     * CREATE PLUGGABLE DATABASE p FROM q@link [RELOCATE [KEEP SOURCE]]: the PDB of the database the link reaches is
     * copied in, mounted, its files named by FILE_NAME_CONVERT, else in CREATE_FILE_DEST, the managed files
     * destination or the folder of the root's files; a relocated one keeps its identity and leaves its source
     * when it first opens here.
     */
    private void remoteClone(DatabaseState state, String pdb, String name, String link, String rest) throws SQLFatalErrorException {
        SQLEngine session = linked(state, link);
        DatabaseState remote = session == null ? null : session.state();
        String source = remote == null ? null : remote.pdb(name);
        if (remote != null && source == null) {
            fail("ORA-65011: Pluggable database " + name + " does not exist.");
        }
        if (source == null) {
            return;
        }
        boolean relocate = Pattern.compile("(?is)\\bRELOCATE\\b").matcher(rest).find();
        List<String> pairs = fileNameConvert(rest);
        Matcher dest = Pattern.compile("(?is)\\bCREATE_FILE_DEST\\s*=\\s*'((?:[^']|'')*)'").matcher(rest);
        List<String> rootFiles = state.list("tablespace.SYSTEM.files");
        String folder = (dest.find() ? dest.group(1).replace("''", "'") : !state.get("param.db_create_file_dest").isEmpty()
                ? state.get("param.db_create_file_dest")
                : rootFiles.isEmpty() ? "." : new File(rootFiles.get(0)).getParent()) + File.separator + pdb;
        String from = "pdb." + source + ".";
        String p = "pdb." + pdb + ".";
        addPDB(state, pdb, "MOUNTED");
        Map<String, String> copies = new java.util.LinkedHashMap<String, String>();
        for (String key : remote.keys()) {
            if (key.startsWith(from) && !key.matches("[^.]+\\.[^.]+\\.(con_id|open_mode|saved_state|status|guid|dbid|snapshots?\\b.*|relocate_source)")) {
                List<String> files = new ArrayList<String>();
                for (String file : key.endsWith(".files") ? remote.list(key) : new ArrayList<String>()) {
                    String renamed = converted(file, pairs, folder + File.separator + new File(file).getName());
                    files.add(renamed);
                    copies.put(file, renamed);
                }
                state.set(p + key.substring(from.length()), key.endsWith(".files") ? String.join(",", files) : remote.get(key));
            }
        }
        state.set(p + "status", relocate ? "RELOCATING" : "NEW");
        if (relocate) {
            state.set(p + "guid", remote.get(from + "guid"));
            state.set(p + "dbid", remote.get(from + "dbid"));
            boolean keep = Pattern.compile("(?is)\\bKEEP\\s+SOURCE\\b").matcher(rest).find();
            state.set(p + "relocate_source", keep ? null : remote.getSid() + "/" + source);
        }
        for (Map.Entry<String, String> copy : copies.entrySet()) {
            if (!writeFile(copy.getValue(), content(copy.getKey()))) {
                return;
            }
        }
        state.save();
    }

    /** The names of the statement's FILE_NAME_CONVERT, in pairs: a part of a file's name, and what it becomes. */
    private static List<String> fileNameConvert(String rest) {
        Matcher convert = Pattern.compile("(?is)\\bFILE_NAME_CONVERT\\s*=\\s*\\(([^)]*)\\)").matcher(rest);
        return convert.find() ? literals(convert.group(1)) : new ArrayList<String>();
    }

    /** The file's name as the first pair whose part it holds converts it; else the name given otherwise. */
    private static String converted(String file, List<String> pairs, String otherwise) {
        for (int i = 0; i + 1 < pairs.size(); i += 2) {
            if (file.contains(pairs.get(i))) {
                return file.replace(pairs.get(i), pairs.get(i + 1));
            }
        }
        return otherwise;
    }

    /** A new or relocating PDB that opens is whole: a relocated one leaves the database it came from, with its files. */
    private void relocated(DatabaseState state, String pdb) {
        String p = "pdb." + pdb + ".";
        String[] source = state.get(p + "relocate_source").split("/");
        if (source.length == 2) {
            DatabaseState from = DatabaseState.load(oracleHome, source[0]);
            List<String> files = new ArrayList<String>();
            for (List<String[]> kind : List.of(from.datafiles(), from.tempfiles())) {
                kind.stream().filter(f -> f[0].startsWith(DatabaseState.prefix(source[1]))).forEach(f -> files.add(f[1]));
            }
            from.remove("pdbs", source[1]);
            from.removeTree("pdb." + source[1]);
            from.save();
            deleteFiles(from, files);
        }
        if (state.get(p + "status").matches("NEW|RELOCATING")) {
            state.set(p + "status", null);
        }
        state.set(p + "relocate_source", null);
    }

    private void dropPDB(DatabaseState state, String name, boolean includingDatafiles) throws SQLFatalErrorException {
        String pdb = state.pdb(name);
        if (pdb == null) {
            fail("ORA-65011: Pluggable database " + name + " does not exist.");
        } else if (state.get("pdb." + pdb + ".open_mode").startsWith("READ")) {
            fail("ORA-65025: Pluggable database " + pdb + " is not closed on all instances.");
        } else {
            List<String> files = new ArrayList<String>();
            for (String tablespace : includingDatafiles ? state.list(DatabaseState.prefix(pdb) + "tablespaces") : new ArrayList<String>()) {
                files.addAll(state.list(DatabaseState.prefix(pdb) + "tablespace." + tablespace + ".files"));
            }
            state.remove("pdbs", pdb);
            state.removeTree("pdb." + pdb);
            state.save();
            deleteFiles(state, files);
        }
    }

    /** Deletes the dropped files that no container of a database of this home still names. */
    private void deleteFiles(DatabaseState state, List<String> names) {
        List<File> named = new ArrayList<File>();
        for (String sid : DatabaseState.sids(oracleHome)) {
            DatabaseState other = sid.equals(state.getSid()) ? state : DatabaseState.load(oracleHome, sid);
            other.datafiles().forEach(f -> named.add(ExaScaleUtils.localFile(oracleHome, f[1]).getAbsoluteFile()));
            other.tempfiles().forEach(f -> named.add(ExaScaleUtils.localFile(oracleHome, f[1]).getAbsoluteFile()));
        }
        for (String name : names) {
            if (!named.contains(ExaScaleUtils.localFile(oracleHome, name).getAbsoluteFile())) {
                ExaScaleUtils.localFile(oracleHome, name).delete();
            }
        }
    }

    private void alterPDB(DatabaseState state, String rest) throws SQLFatalErrorException {
        Matcher action = Pattern.compile("(?is)(?:^|\\s)(open|close|save\\s+state|discard\\s+state|unplug\\s+into"
                + "|snapshot\\s+mode|drop\\s+snapshot|snapshot|set\\s+max_pdb_snapshots|enable\\s+recovery|disable\\s+recovery)\\b(.*)$").matcher(rest);
        if (!action.find()) {
            return;
        }
        String targets = rest.substring(0, action.start()).trim();
        List<String> pdbs = new ArrayList<String>();
        if (targets.isEmpty()) {
            pdbs.add(container());
        } else if (targets.toLowerCase(Locale.ROOT).startsWith("all")) {
            List<String> except = new ArrayList<String>();
            for (String name : targets.replaceFirst("(?i)^all\\s*(except)?", "").split(",")) {
                if (!name.trim().isEmpty()) {
                    except.add(name(name).toUpperCase(Locale.ROOT));
                }
            }
            for (String pdb : state.pdbs()) {
                if (!pdb.equals(DatabaseState.SEED) && !except.contains(pdb.toUpperCase(Locale.ROOT))) {
                    pdbs.add(pdb);
                }
            }
        } else {
            for (String name : targets.split(",")) {
                String pdb = state.pdb(name(name));
                if (pdb == null) {
                    fail("ORA-65011: Pluggable database " + name(name) + " does not exist.");
                    return;
                }
                pdbs.add(pdb);
            }
        }
        String verb = action.group(1).toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        String options = action.group(2).toLowerCase(Locale.ROOT);
        for (String pdb : pdbs) {
            String p = "pdb." + pdb + ".";
            if (pdb == null) {
                fail("ORA-65040: operation not allowed from within a pluggable database");
                return;
            } else if (verb.equals("open")) {
                state.set(p + "open_mode", options.contains("read only") ? "READ ONLY" : options.contains("upgrade") ? "MIGRATE" : "READ WRITE");
                relocated(state, pdb);
            } else if (verb.equals("close")) {
                state.set(p + "open_mode", "MOUNTED");
            } else if (verb.equals("save state")) {
                state.set(p + "saved_state", state.get(p + "open_mode"));
            } else if (verb.equals("discard state")) {
                state.set(p + "saved_state", null);
            } else if (verb.endsWith(" recovery")) {
                state.set(p + "recovery_status", verb.startsWith("enable") ? null : "DISABLED");
            } else if (verb.startsWith("snapshot mode")) {
                state.set(p + "snapshot_mode", action.group(2).trim().toUpperCase(Locale.ROOT));
            } else if (verb.startsWith("set")) {
                state.set(p + "max_pdb_snapshots", action.group(2).replaceAll("[=\\s]", ""));
            } else if (verb.equals("snapshot")) {
                String snapshot = name(action.group(2));
                if (state.list(p + "snapshots").contains(snapshot)) {
                    fail("ORA-65169: snapshot " + snapshot + " already exists");
                    return;
                }
                state.add(p + "snapshots", snapshot);
                for (String key : state.keys()) {
                    if (key.startsWith(p + "users") || key.startsWith(p + "tablespace")) {
                        state.set(p + "snapshot." + snapshot + "." + key.substring(p.length()), state.get(key));
                    }
                }
            } else if (verb.equals("drop snapshot")) {
                List<String> snapshots = state.list(p + "snapshots");
                if (!snapshots.remove(name(action.group(2)))) {
                    fail("ORA-65170: snapshot " + name(action.group(2)) + " does not exist");
                    return;
                }
                state.setList(p + "snapshots", snapshots);
                state.removeTree(p + "snapshot." + name(action.group(2)));
            } else if (state.get(p + "open_mode").startsWith("READ")) {
                fail("ORA-65025: Pluggable database " + pdb + " is not closed on all instances.");
                return;
            } else {
                writeManifest(state, pdb, literals(options.isEmpty() ? rest : action.group(2)));
                state.set(p + "status", "UNPLUGGED");
            }
        }
        state.save();
    }

    /** The description an unplugged PDB leaves: its name, GUID, users and tablespaces. */
    private void writeManifest(DatabaseState state, String pdb, List<String> files) throws SQLFatalErrorException {
        if (files.isEmpty()) {
            fail("ORA-65026: XML metadata file error");
            return;
        }
        String p = "pdb." + pdb + ".";
        // The manifest holds only the name, container id, GUID, database id, users and each
        // tablespace's type and files. The XML the Oracle server writes on unplug carries many
        // more elements. The block size is fixed at 8192, so fsize is bytes/8192: for example,
        // 104857600 bytes gives 12800, whatever the tablespace's real block size.
        List<String> xml = new ArrayList<String>();
        xml.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.add("<PDB>");
        xml.add("  <pdbname>" + pdb + "</pdbname>");
        xml.add("  <cid>" + state.get(p + "con_id") + "</cid>");
        xml.add("  <guid>" + state.get(p + "guid") + "</guid>");
        xml.add("  <dbid>" + state.get(p + "dbid") + "</dbid>");
        xml.add("  <users>" + state.get(p + "users") + "</users>");
        for (String tablespace : state.list(p + "tablespaces")) {
            String t = p + "tablespace." + tablespace + ".";
            xml.add("  <tablespace>");
            xml.add("    <name>" + tablespace + "</name>");
            xml.add("    <type>" + state.get(t + "contents") + "</type>");
            for (String file : state.list(t + "files")) {
                long bytes = state.get(t + "bytes").isEmpty() ? 0 : Long.parseLong(state.get(t + "bytes"));
                xml.add("    <file><path>" + file + "</path><fsize>" + bytes / 8192 + "</fsize><bsize>8192</bsize></file>");
            }
            xml.add("  </tablespace>");
        }
        xml.add("</PDB>");
        try {
            File file = new File(files.get(0));
            if (!file.getName().toLowerCase(Locale.ROOT).endsWith(".pdb")) {
                Files.write(file.toPath(), xml, StandardCharsets.UTF_8);
            } else {
                try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
                    zip.putNextEntry(new ZipEntry(pdb + ".xml"));
                    zip.write(String.join("\n", xml).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                    // and its data files, by their names
                    for (String[] datafile : state.datafiles()) {
                        if (datafile[0].startsWith(p)) {
                            zip.putNextEntry(new ZipEntry(new File(datafile[1]).getName()));
                            zip.write(content(datafile[1]));
                            zip.closeEntry();
                        }
                    }
                }
            }
        } catch (IOException e) {
            fail("ORA-65026: XML metadata file error: " + e.getMessage());
        }
    }

    /** The description an unplugged PDB left in the file, itself or in its archive (.pdb); null when none. */
    private static String readManifest(String path) {
        try {
            if (!path.toLowerCase(Locale.ROOT).endsWith(".pdb")) {
                return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            }
            try (ZipFile zip = new ZipFile(path)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    if (entry.getName().toLowerCase(Locale.ROOT).endsWith(".xml")) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                }
            }
        } catch (IOException e) {
            logger.log(Level.INFO, "No metadata in " + path + ": " + e.getMessage());
        }
        return null;
    }

    /** The content of the file of the name in the archive (.pdb), empty when it holds none (a temp file). */
    private static byte[] archived(String path, String name) {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry(name);
            if (entry != null) {
                try (InputStream in = zip.getInputStream(entry)) {
                    return in.readAllBytes();
                }
            }
        } catch (IOException e) {
            logger.log(Level.INFO, "Cannot read " + path + ": " + e.getMessage());
        }
        return new byte[0];
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private void alterDatabase(DatabaseState state, String rest) throws SQLFatalErrorException {
        String lower = rest.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").replaceFirst("^\"?[\\w$#]+\"? (?=mount|open|close)", "");
        if (lower.startsWith("mount")) {
            if (!state.exists() && !mountBackup(state)) {
                fail("ORA-00205: error in identifying control file, check alert log for more info");
                return;
            }
            state.set("open_mode", state.mounted() ? state.openMode() : "MOUNTED");
        } else if (lower.startsWith("open")) {
            if (!state.mounted()) {
                fail("ORA-01507: database not mounted");
                return;
            }
            open(state, lower.contains("read only"));
        } else if (lower.startsWith("close")) {
            closeAll(state, "MOUNTED");
        } else if (lower.startsWith("dismount")) {
            closeAll(state, "STARTED");
        } else if (lower.matches("clear (unarchived )?logfile group \\d+.*") && state.get("role").equals("PHYSICAL STANDBY")) {
            // a standby's online log group is made anew in its own managed folder, unless there already
            String group = lower.replaceAll("\\D+", " ").trim().split(" ")[0];
            String own = File.separator + state.get("db_unique_name").toUpperCase(Locale.ROOT) + File.separator + "onlinelog";
            List<String> members = new ArrayList<String>();
            for (String member : state.list("log." + group + ".members")) {
                members.add(member.contains(own) ? member : managedFile(state, "onlinelog", group, ".log"));
            }
            state.setList("log." + group + ".members", members);
        } else if (lower.matches("add standby logfile .*")) {
            if (!addStandbyLogs(state, rest)) {
                return;
            }
        } else if (lower.matches("drop standby logfile group \\d+.*")) {
            String group = lower.replaceAll("\\D+", " ").trim().split(" ")[0];
            if (!state.list("srls").contains(group)) {
                fail("ORA-00702: standby log group " + group + " does not exist");
                return;
            }
            state.list("srl." + group + ".members").forEach(member -> ExaScaleUtils.localFile(oracleHome, member).delete());
            state.remove("srls", group);
            state.removeTree("srl." + group);
        } else if (lower.matches("add logfile thread \\d+ .*")) {
            // online redo log groups of a thread: [GROUP g] ('member', ...) SIZE n, ...; without GROUP the next free number
            String thread = lower.split(" ")[3];
            for (String member : literals(rest)) {
                if (state.keys().stream().anyMatch(k -> k.matches("(log|srl)\\.\\d+\\.members") && state.list(k).contains(member))) {
                    fail("ORA-01577: cannot add log file '" + member + "' - file already part of database");
                    return;
                }
            }
            for (String clause : rest.replaceFirst("(?is)^.*?\\bTHREAD\\s+\\d+\\s*", "").split("(?i),\\s*(?=GROUP\\b)")) {
                Matcher g = Pattern.compile("(?i)^\\s*GROUP\\s+(\\d+)").matcher(clause);
                String group = g.find() ? g.group(1) : nextLogGroup(state);
                state.add("logs", group);
                state.set("log." + group + ".thread", thread);
                state.set("log." + group + ".bytes", bytes(clause));
                state.setList("log." + group + ".members", literals(clause));
            }
            if (!writeFiles(state, literals(rest), "added to thread " + thread)) {
                return;
            }
        } else if (lower.matches("drop logfile group \\d+.*")) {
            String group = lower.split(" ")[3];
            List<String> members = state.list("log." + group + ".members");
            state.remove("logs", group);
            state.removeTree("log." + group);
            members.forEach(member -> ExaScaleUtils.localFile(oracleHome, member).delete());
        } else if (lower.matches("move datafile \\d+.*")) {
            // an online move: the file keeps its content under the new name (a managed one without TO); the old one is gone
            int number = Integer.parseInt(lower.split(" ")[2]);
            if (number < 1 || number > state.datafiles().size()) {
                fail("ORA-01516: nonexistent log file, data file, or temporary file \"" + number + "\"");
                return;
            }
            String[] file = state.datafiles().get(number - 1);
            String old = file[1];
            String name = !literals(rest).isEmpty() ? literals(rest).get(0) : state.managedName(oracleHome, null, container() == null ? null
                    : state.get("pdb." + container() + ".guid"), "datafile", file[0].replaceFirst("^.*tablespace\\.([^.]+)\\.files$", "$1")
                    .toLowerCase(Locale.ROOT), ".dbf");
            if (!writeFile(name, content(old))) {
                return;
            }
            state.renameDatafile(number, name);
            deleteFiles(state, List.of(old));
        } else if (lower.matches("tempfile '.*' drop.*")) {
            String file = literals(rest).get(0);
            state.tempfiles().stream().filter(f -> f[1].equals(file)).forEach(f -> state.remove(f[0], file));
            deleteFiles(state, List.of(file));
        } else if (lower.matches("(enable( public| private)?|disable) thread \\d+.*")) {
            String thread = lower.replaceFirst("^.*thread (\\d+).*$", "$1");
            List<String> threads = state.list("threads").isEmpty() ? new ArrayList<String>(List.of("1")) : state.list("threads");
            threads.remove(thread);
            if (lower.startsWith("enable")) {
                threads.add(thread);
            }
            state.setList("threads", threads);
        } else if (lower.matches("(no)?archivelog.*")) {
            if (state.open()) {
                fail("ORA-01126: database must be mounted in this instance and not open in any instance");
                return;
            }
            state.set("log_mode", lower.startsWith("no") ? "NOARCHIVELOG" : "ARCHIVELOG");
        } else if (lower.matches("(no )?force logging.*")) {
            state.set("force_logging", lower.startsWith("no") ? "NO" : "YES");
        } else if (lower.matches("flashback (on|off).*")) {
            state.set("flashback_on", lower.startsWith("flashback on") ? "YES" : "NO");
        } else if (lower.matches("convert to (physical|snapshot) standby.*")) {
            state.set("role", lower.contains("snapshot") ? "SNAPSHOT STANDBY" : "PHYSICAL STANDBY");
        } else if (lower.matches("(activate .*standby database|failover to .*|commit to switchover to primary).*")) {
            state.set("role", "PRIMARY");
        } else if (lower.matches("switchover to \\S+( force)?")) {
            String[] other = DatabaseState.resolve(oracleHome, name(rest.replaceFirst("(?is)^switchover\\s+to\\s+", "")));
            DatabaseState target = DatabaseState.load(oracleHome, other[0]);
            if (!target.exists()) {
                fail("ORA-16475: succeeded with warnings, check alert log for more details");
                return;
            }
            target.set("role", "PRIMARY");
            target.save();
            state.set("role", "PHYSICAL STANDBY");
        } else {
            return;
        }
        state.save();
    }

    /**
     * ADD STANDBY LOGFILE [THREAD t] [GROUP g] ['member', ...] SIZE n [, GROUP ...]: standby redo log groups, numbered on
     * when not given, their members written as the online logs' are; false after the error.
     */
    private boolean addStandbyLogs(DatabaseState state, String rest) throws SQLFatalErrorException {
        Matcher threadClause = Pattern.compile("(?i)\\bTHREAD\\s+(\\d+)").matcher(rest);
        String thread = threadClause.find() ? threadClause.group(1) : "1";
        // Without a name given, a managed file in the online log folder of the file destination
        // (else of the recovery area, else beside the first online log).
        String dest = state.get("param.db_create_file_dest").isEmpty() ? state.get("param.db_recovery_file_dest") : state.get("param.db_create_file_dest");
        List<String> online = state.list("logs").isEmpty() ? new ArrayList<String>() : state.list("log." + state.list("logs").get(0) + ".members");
        dest = dest.isEmpty() && !online.isEmpty() ? new File(online.get(0)).getParent() : dest + File.separator
                + state.get("db_unique_name").toUpperCase(Locale.ROOT) + File.separator + "onlinelog";
        List<String> members = new ArrayList<String>();
        for (String clause : rest.replaceFirst("(?is)^.*?\\bLOGFILE\\s+(THREAD\\s+\\d+\\s*)?", "").split("(?i),\\s*(?=GROUP\\b)")) {
            Matcher g = Pattern.compile("(?i)^\\s*GROUP\\s+(\\d+)").matcher(clause);
            String group = g.find() ? g.group(1) : nextLogGroup(state);
            state.add("srls", group);
            state.set("srl." + group + ".thread", thread);
            state.set("srl." + group + ".bytes", bytes(clause));
            state.setList("srl." + group + ".members", literals(clause).isEmpty() ? List.of(dest + File.separator
                    + "o1_mf_" + group + "_srl_.log") : literals(clause));
            members.addAll(state.list("srl." + group + ".members"));
        }
        return writeFiles(state, members, "added as standby log of thread " + thread);
    }

    /** The number after the highest of the online and the standby redo log groups. */
    private static String nextLogGroup(DatabaseState state) {
        int next = 0;
        for (String n : state.list("logs")) {
            next = Math.max(next, Integer.parseInt(n));
        }
        for (String n : state.list("srls")) {
            next = Math.max(next, Integer.parseInt(n));
        }
        return String.valueOf(next + 1);
    }

    /** Opens the database; a physical standby opens read only. */
    private static void open(DatabaseState state, boolean readOnly) {
        state.set("open_mode", readOnly || state.get("role").equals("PHYSICAL STANDBY") ? "READ ONLY" : "READ WRITE");
        for (String pdb : state.pdbs()) {
            String p = "pdb." + pdb + ".";
            state.set(p + "open_mode", pdb.equals(DatabaseState.SEED) ? "READ ONLY"
                    : state.get(p + "saved_state").isEmpty() ? "MOUNTED" : state.get(p + "saved_state"));
        }
    }

    private static void closeAll(DatabaseState state, String openMode) {
        state.set("open_mode", openMode);
        for (String pdb : state.pdbs()) {
            state.set("pdb." + pdb + ".open_mode", "MOUNTED");
        }
    }

    /** SET name=value [scope=...] [sid=...] [container=...], or RESET name [...]. */
    private void alterSystem(DatabaseState state, String rest, boolean set) {
        List<String> parts = StateQuery.split(rest, " scope", " sid", " container", " comment", " deferred");
        String assignment = parts.get(0).trim();
        int eq = assignment.indexOf('=');
        String name = (set && eq > 0 ? assignment.substring(0, eq) : assignment).trim().replace("\"", "");
        Matcher sidClause = Pattern.compile("(?i)\\bsid\\s*=\\s*'([^']*)'").matcher(rest);
        String instance = sidClause.find() && !sidClause.group(1).equals("*") ? sidClause.group(1) : null;
        if (instance != null) {
            // a parameter of one instance of a cluster database
            state.add("instances", instance);
            state.set("instance." + instance + "." + name.toLowerCase(Locale.ROOT), set && eq > 0 ? parameterValue(assignment.substring(eq + 1)) : null);
            if (state.keys().stream().noneMatch(k -> k.startsWith("instance." + instance + "."))) {
                state.remove("instances", instance);
            }
        } else if (!set) {
            state.setParameter(name, null);
        } else if (eq > 0) {
            // Any name is accepted and stored as given, with no check of the value, and
            // SCOPE=SPFILE still changes the running instance's parameters. The Oracle server
            // rejects an unknown parameter (ORA-02065), checks the value, and leaves memory
            // unchanged for SCOPE=SPFILE.
            state.setParameter(name, parameterValue(assignment.substring(eq + 1)));
        }
        state.save();
        File spfile = ExaScaleUtils.localFile(oracleHome, state.get("param.spfile"));
        if (!rest.toLowerCase(Locale.ROOT).matches("(?s).*\\bscope\\s*=\\s*memory\\b.*") && spfile.isFile()) {
            // the server parameter file keeps the change for the next startup
            try {
                List<String> lines = new ArrayList<String>();
                // The server parameter file is edited as plain text lines, and only when that file
                // exists. The Oracle server keeps its spfile in binary form.
                for (String line : Files.readAllLines(spfile.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.trim().toLowerCase(Locale.ROOT).matches((instance != null ? "\\Q" + instance.toLowerCase(Locale.ROOT) + ".\\E"
                            : "([\\w*]+\\.)?") + "\\Q" + name.toLowerCase(Locale.ROOT) + "\\E\\s*=.*")) {
                        lines.add(line);
                    }
                }
                if (set && eq > 0) {
                    lines.add((instance != null ? instance : "*") + "." + name + "='" + parameterValue(assignment.substring(eq + 1)).replace(", ", "','") + "'");
                }
                Files.write(spfile.toPath(), lines, StandardCharsets.UTF_8);
            } catch (IOException e) {
                logger.log(Level.WARNING, "Cannot write " + spfile, e);
            }
        }
    }

    /** ADMINISTER KEY MANAGEMENT: the keystores of {@link Keystore}; the server error, or null. */
    private String keystore(DatabaseState state, String statement) {
        try {
            return new Keystore(oracleHome, state, container()).administer(statement);
        } catch (IOException e) {
            return "ORA-28353: failed to open wallet";
        }
    }

    /** The value of a parameter as written: quotes taken off, list items joined by ", ". */
    static String parameterValue(String text) {
        List<String> items = new ArrayList<String>();
        String t = text.trim();
        for (String item : StateQuery.split(t.startsWith("(") && t.endsWith(")") ? t.substring(1, t.length() - 1) : t, ",")) {
            String v = item.trim();
            items.add(v.length() > 1 && (v.startsWith("'") || v.startsWith("\"")) ? v.substring(1, v.length() - 1) : v);
        }
        return String.join(", ", items);
    }

    /** The parameter file the instance starts from: the one given, else its server or text parameter file. */
    private File parameterFile(String given) {
        if (given != null) {
            return new File(given);
        }
        File dbs = new File(InstallUtils.getDatabaseConfigLocation(oracleHome));
        for (String name : new String[] { "spfile" + sid + ".ora", "spfile" + target()[0] + ".ora", "spfile.ora", "init" + sid + ".ora",
                                          "init" + target()[0] + ".ora" }) {
            if (new File(dbs, name).isFile()) {
                return new File(dbs, name);
            }
        }
        return null;
    }

    /** Reads the parameters of a parameter file: lines [*.|sid.]name=value, # comments. */
    private static void readParameters(DatabaseState state, File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String l = StateQuery.split(line, "#").get(0).trim();
            int eq = l.indexOf('=');
            Matcher sid = Pattern.compile("^(\\w+)\\.(\\w+)$").matcher(eq > 0 ? l.substring(0, eq).trim() : "");
            if (sid.matches() && !sid.group(1).equals(state.getSid())) {
                // a parameter of one instance of a cluster database
                state.add("instances", sid.group(1));
                state.set("instance." + sid.group(1) + "." + sid.group(2).toLowerCase(Locale.ROOT), parameterValue(l.substring(eq + 1)));
            } else if (eq > 0) {
                state.setParameter(l.substring(0, eq).trim().replaceFirst("^[\\w*]+\\.", ""), parameterValue(l.substring(eq + 1)));
            }
        }
    }

    /** CREATE SPFILE[=f] FROM PFILE[=f] | MEMORY, CREATE PFILE[=f] FROM SPFILE[=f] | MEMORY: one text file written from another. */
    private void createParameterFile(DatabaseState state, String s) throws SQLFatalErrorException {
        Matcher m = Pattern.compile("(?is)^create\\s+(spfile|pfile)\\s*(?:=\\s*'((?:[^']|'')*)')?\\s+from\\s+(spfile|pfile|memory)"
                + "\\s*(?:=\\s*'((?:[^']|'')*)')?").matcher(s);
        if (!m.find()) {
            return;
        }
        String dbs = InstallUtils.getDatabaseConfigLocation(oracleHome) + File.separator;
        String sidName = target()[0];
        String target = m.group(2) != null ? m.group(2) : dbs + (m.group(1).equalsIgnoreCase("spfile") ? "spfile" : "init") + sidName + ".ora";
        List<String> lines = new ArrayList<String>();
        if (m.group(3).equalsIgnoreCase("memory")) {
            for (Map.Entry<String, String> p : state.parameters().entrySet()) {
                lines.add("*." + p.getKey() + "='" + p.getValue().replace(", ", "','") + "'");
            }
        } else {
            String source = m.group(4) != null ? m.group(4) : dbs + (m.group(3).equalsIgnoreCase("spfile") ? "spfile" : "init") + sidName + ".ora";
            try {
                lines = Files.readAllLines(ExaScaleUtils.localFile(oracleHome, source).toPath(), StandardCharsets.UTF_8);
                // the control files the server made for the running instance, which the text file does not name
                if (m.group(1).equalsIgnoreCase("spfile") && state.started() && !state.get("param.control_files").isEmpty()
                        && lines.stream().noneMatch(l -> l.trim().toLowerCase(Locale.ROOT).matches("([\\w*]+\\.)?control_files\\s*=.*"))) {
                    lines.add("*.control_files='" + state.get("param.control_files").replace(", ", "','") + "'");
                }
            } catch (IOException e) {
                fail("ORA-01078: failure in processing system parameters: cannot read " + source);
                return;
            }
        }
        try {
            File file = ExaScaleUtils.localFile(oracleHome, target);
            file.getAbsoluteFile().getParentFile().mkdirs();
            // Both kinds of parameter file are written as plain text lines, so a file made by
            // CREATE SPFILE here is text and its lines are copied without being checked. The
            // Oracle server writes a server parameter file in binary form.
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            fail("ORA-27040: file create error, unable to create file " + target);
        }
    }

    public String[] executeQuery(String sql) throws SQLFatalErrorException, InterruptedException {
        String[][] rows = getResultFromQuery(sql);
        String[] first = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            first[i] = rows[i].length > 0 ? rows[i][0] : null;
        }
        return first;
    }

    public String[][] getResultFromQuery(String sql) throws SQLFatalErrorException, InterruptedException {
        // An ALTER DATABASE, ALTER SESSION, ALTER SYSTEM SET|RESET, ALTER TABLESPACE, DROP DATABASE LINK, STARTUP, SHUTDOWN,
        // CREATE SPFILE|PFILE|CONTROLFILE given as a query does its work and gives no rows.
        if (sql.trim().toLowerCase(Locale.ROOT).matches("(?s)(alter\\s+database|alter\\s+session|alter\\s+system\\s+(set|reset)|alter\\s+tablespace"
                + "|drop\\s+database\\s+link|startup|shutdown|create\\s+(spfile|pfile|controlfile))\\b.*")) {
            executeSql(sql);
            return new String[0][];
        }
        // SHOW CON_NAME: the container the session is in.
        if (sql.trim().toLowerCase(Locale.ROOT).matches("show\\s+con_name")) {
            send(sql);
            return new String[][] { { container() != null ? container() : "CDB$ROOT" } };
        }
        send(sql);
        return rows(sql.trim().replaceAll("[;/\\s]+$", "")).toArray(new String[0][]);
    }

    /** The rows of a query, once the instance is as far up as its views need. */
    private List<String[]> rows(String sql) throws SQLFatalErrorException {
        DatabaseState state = state();
        String view = StateQuery.view(sql);
        String text = view != null ? view : sql.toLowerCase(Locale.ROOT);
        // Listener registration, spfile creation and the keystore view work from a started instance, mounted or not.
        // dual answers an instance that is only started, as the fixed views do
        boolean fixed = view != null && view.matches("g?v\\$(instance|parameter|spparameter|system_parameter|encryption_wallet)|dual")
                || text.matches("alter system register.*|create spfile.*");
        String pdb = container();
        if (!state.started()) {
            fail("ORA-01034: ORACLE not available");
        } else if (!fixed && !state.mounted()) {
            fail("ORA-01507: database not mounted");
        } else if (text.matches("(?s).*\\b(dba|cdb|all|user)_.*") && (!state.open()
                || (pdb != null && !state.get("pdb." + pdb + ".open_mode").startsWith("READ")))) {
            fail("ORA-01219: database or pluggable database not open: queries allowed on fixed tables or views only");
        } else {
            Matcher link = Pattern.compile("(?is)\\bfrom\\s+[\\w$#.]+(@\"?([\\w$#.]+)\"?)").matcher(sql);
            if (!link.find()) {
                return new StateQuery(oracleHome, state, pdb).rows(sql);
            }
            SQLEngine remote = linked(state, link.group(2));
            return remote == null ? new ArrayList<String[]>() : remote.rows(sql.replace(link.group(1), ""));
        }
        return new ArrayList<String[]>();
    }

    /**
     * Runs a script: "catcon ..." runs one in the containers of an open database; a file of this
     * machine has its statements run one by one (SQL*Plus settings passed over); a script that is not
     * on this machine is logged.
     */
    public void executeScript(String script) throws SQLFatalErrorException, InterruptedException {
        script = script.trim().replaceFirst("^@+", "");
        send("@" + script);
        if (script.startsWith("catcon ")) {
            // A catcon run is only logged and checked for an open database; no script runs in any
            // container. The home's catcon.pl runs the script in each container it is given.
            if (!state().open()) {
                fail("ORA-01219: database or pluggable database not open: queries allowed on fixed tables or views only");
            }
            return;
        }
        File file = new File(script.split("\\s+")[0]);
        if (!file.isFile()) {
            logger.info("Script " + file + " is not on this machine: nothing run");
            return;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            fail("SP2-0310: unable to open file \"" + file + "\"");
            return;
        }
        StringBuilder statement = new StringBuilder();
        for (String line : lines) {
            String t = line.trim();
            String lower = t.toLowerCase(Locale.ROOT);
            // SQL*Plus commands such as SET, SPOOL, DEFINE or WHENEVER are skipped, not applied.
            // Substitution variables therefore stay as written, and WHENEVER SQLERROR does not
            // stop the script; only the error handler decides whether a failing statement ends the
            // run.
            if (statement.length() == 0 && (t.isEmpty() || t.startsWith("--") || lower.matches(
                    "(set|spool|prompt|rem|remark|whenever|exit|quit|host|column|col|define|connect|conn|show|ttitle|btitle|clear|def)\\b.*"))) {
                continue;
            }
            if (statement.length() == 0 && t.startsWith("@")) {
                String nested = t.replaceFirst("^@@?", "");
                executeScript(new File(nested).isAbsolute() ? nested : new File(file.getParentFile(), nested).getPath());
                continue;
            }
            boolean block = statement.toString().trim().toLowerCase(Locale.ROOT).matches("(?s)(begin|declare|create( or replace)? (procedure|function|package|trigger|type)).*")
                    || lower.matches("(begin|declare)\\b.*");
            if (t.equals("/")) {
                executeSql(statement.toString());
                statement.setLength(0);
            } else if (!block && t.endsWith(";") && !lower.matches("(begin|declare)\\b.*")) {
                executeSql(statement.append(t, 0, t.length() - 1).toString());
                statement.setLength(0);
            } else if (statement.length() == 0 && lower.matches("(startup|shutdown)\\b.*")) {
                executeSql(t);
            } else {
                statement.append(line).append('\n');
            }
        }
    }

    public void startup() throws SQLFatalErrorException, InterruptedException {
        startup("");
    }

    public void startup(String option) throws SQLFatalErrorException, InterruptedException {
        send("startup " + (option == null ? "" : option));
        start(option == null ? "" : option);
    }

    private void start(String option) throws SQLFatalErrorException {
        String opt = option.toLowerCase(Locale.ROOT);
        DatabaseState state = state();
        if (state.started() && state.cluster() && !state.list("running_instances").contains(state.instance())) {
            // another instance of a cluster database joins the database as it is
            state.add("running_instances", state.instance());
            state.save();
            return;
        }
        if (state.started() && !opt.contains("force")) {
            fail("ORA-01081: cannot start already-running ORACLE - shut it down first");
            return;
        }
        Matcher pfile = Pattern.compile("(?i)pfile\\s*=\\s*['\"]?([^'\"\\s]+)").matcher(option);
        File file = parameterFile(pfile.find() ? pfile.group(1) : null);
        try {
            if (file != null) {
                state.removeTree("param");
                readParameters(state, file);
                if (file.getName().startsWith("spfile")) {
                    state.setParameter("spfile", file.getPath());
                } else if (!state.get("param.spfile").isEmpty()) {
                    // a parameter file that names a server parameter file (SPFILE='f'): the instance reads that one too
                    readParameters(state, ExaScaleUtils.localFile(oracleHome, state.get("param.spfile")));
                }
            } else if (state.parameters().isEmpty()) {
                throw new IOException("no parameter file");
            }
        } catch (IOException e) {
            fail("ORA-01078: failure in processing system parameters"
                    + (file != null ? "\nLRM-00109: could not open parameter file '" + file + "'" : ""));
            return;
        }
        for (Map.Entry<String, String> p : state.parameters().entrySet()) {
            // a managed-file destination names a folder of the server's machine (or a vault or disk group), never one of a client's
            if (p.getKey().matches("db_(create_file|recovery_file|create_online_log)_dest(_\\d+)?") && !p.getValue().matches("|[@+].*")
                    && !new File(p.getValue()).isAbsolute()) {
                fail("ORA-01261: Parameter " + p.getKey() + " destination string cannot be translated\n"
                        + "ORA-01262: Stat failed on a file destination directory");
                return;
            }
        }
        closeAll(state, "STARTED");
        state.set("keystore.open", null);
        state.set("keystore.closed", null);
        if (!opt.contains("nomount")) {
            if (!state.exists() && !mountBackup(state)) {
                state.save();
                fail("ORA-00205: error in identifying control file, check alert log for more info");
                return;
            }
            state.set("open_mode", "MOUNTED");
            if (!opt.matches("(?s).*\\bmount\\b.*")) {
                open(state, opt.contains("read only"));
            }
        }
        state.set("running_instances", state.cluster() ? state.instance() : null);
        state.save();
    }

    public void shutdown(int mode) throws SQLFatalErrorException, InterruptedException {
        String[] modes = { "normal", "immediate", "abort", "transactional" };
        send("shutdown " + (mode >= 0 && mode < modes.length ? modes[mode] : modes[0]));
        // Only ABORT is told apart, and it alone passes over an instance that is not running.
        // NORMAL, IMMEDIATE and TRANSACTIONAL all close at once here, without waiting for sessions
        // or transactions as the Oracle server does for NORMAL and TRANSACTIONAL.
        stop(mode == 2);
    }

    private void stop(boolean abort) throws SQLFatalErrorException {
        DatabaseState state = state();
        if (!state.started() && !abort) {
            fail("ORA-01034: ORACLE not available");
            return;
        }
        List<String> running = state.list("running_instances");
        running.retainAll(state.list("instances"));
        running.remove(state.instance());
        state.setList("running_instances", running);
        if (!running.isEmpty()) {
            // the other instances of the cluster database keep it as it is
            state.save();
            return;
        }
        closeAll(state, "");
        if (state.exists() || new File(DatabaseState.folder(oracleHome), "state_" + state.getSid() + ".properties").isFile()) {
            state.save();
        }
        container = null;
    }

    public void done() {
        if (user != null) {
            send("exit");
            user = null;
        }
        container = null;
    }

    public void setSQLErrorHandler(SQLErrorHandler handler) {
        this.errorHandler = handler;
    }

    public SQLErrorHandler getSQLErrorHandler() {
        return errorHandler;
    }

    public void setEchoOn() throws SQLFatalErrorException {
        echo = true;
    }

    public void setSpool(String file) throws IOException {
        new FileWriter(file, true).close();
        spoolFile = file;
    }

    public void spoolOff() throws IOException {
        spoolFile = null;
    }

    public void setSqlStepLogging(String logFileName) {
        logger.log(Level.FINE, "Statements of this session belong to " + logFileName);
    }

    public void setRemoteConnectString(String connectString) {
        this.remoteConnectString = connectString;
    }

    public String getRemoteConnectString() {
        return remoteConnectString;
    }

    /** Net service name that the session reaches the database through; null for the local instance. */
    public void setTWOTask(String twoTask) {
        this.twoTask = twoTask;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public boolean isRemote() {
        return remote;
    }
}
