// Plain stand-in for the database server's keystores (transparent data encryption): the file
// keystore in its wallet folder, and the outside key vault or security module its keys can move to.
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ADMINISTER KEY MANAGEMENT statements and the views v$encryption_wallet, v$encryption_keys and
 * v$client_secrets. A keystore is a text file: a line "password=SHA-256 of its password" (none in an
 * auto-login keystore, cwallet.sso), then lines "name = value": master keys
 * "ORACLE.SECURITY.DB.ENCRYPTION.id = container" and client secrets
 * "ORACLE.SECURITY.CL.ENCRYPTION.name = secret" (the format the home's mkstore reads). The file keystore is
 * ewallet.p12 of the folder wallet_root/tde, else of the folder it was created in. tde_configuration
 * (KEYSTORE_CONFIGURATION=KIND[|KIND]) names the kind in use, then the one its keys can migrate
 * from; a kind other than FILE (OKV, HSM or EXTERNAL_HSM, KMS...) is the outside key service, here
 * the file dbs/keyvault_KIND_uniquename.p12 of the home, whose password is the one its keys first
 * came with; the database keeps the kind its keys last migrated to (keystore.external), the outside
 * keystore a reverse migration reads. The database keeps which containers have their keystore open (until
 * shutdown) and the active master key of each.
 */
class Keystore {

    static final String KEY = "ORACLE.SECURITY.DB.ENCRYPTION.";
    static final String CLIENT = "ORACLE.SECURITY.CL.ENCRYPTION.";
    private static final String ROOT = "CDB$ROOT";
    private static final Pattern IDENTIFIED = Pattern.compile("(?i)IDENTIFIED\\s+BY\\s+(EXTERNAL\\s+STORE|\"[^\"]*\"|\\S+)");

    private final String oracleHome;
    private final DatabaseState state;
    private final String container;

    Keystore(String oracleHome, DatabaseState state, String container) {
        this.oracleHome = oracleHome;
        this.state = state;
        this.container = container == null ? ROOT : container;
    }

    /** The kinds of tde_configuration, the one in use first; FILE when unset. */
    private List<String> kinds() {
        Matcher m = Pattern.compile("(?i)KEYSTORE_CONFIGURATION\\s*=\\s*([\\w|]+)").matcher(state.get("param.tde_configuration"));
        List<String> kinds = new ArrayList<String>();
        for (String kind : (m.find() ? m.group(1) : "FILE").toUpperCase(Locale.ROOT).split("\\|")) {
            kinds.add(kind.equals("EXTERNAL_HSM") ? "HSM" : kind);
        }
        return kinds;
    }

    /**
     * The folder of the file keystore: tde under the wallet_root, else the keystore location, else
     * wallet_SID in the home's dbs folder. A wallet_root that is the key vault client's home itself
     * (bin/okvutil, as the migration to the vault sets it) has the file keystore in the folder tde
     * beside it.
     */
    String folder() {
        String root = state.get("param.wallet_root");
        if (!root.isEmpty() && new File(root, "bin/okvutil").isFile()) {
            root = new File(root).getAbsoluteFile().getParent();
        }
        return !root.isEmpty() ? new File(root, "tde").getPath() : !state.get("keystore.location").isEmpty()
            ? state.get("keystore.location") : new File(DatabaseState.folder(oracleHome), "wallet_" + state.getSid()).getPath();
    }

    private File store(String kind) {
        return kind.equals("FILE") ? new File(folder(), "ewallet.p12")
            : new File(DatabaseState.folder(oracleHome), "keyvault_" + kind.toLowerCase(Locale.ROOT) + "_" + state.get("db_unique_name") + ".p12");
    }

    private List<String> containers(boolean all) {
        List<String> list = new ArrayList<String>();
        list.add(ROOT);
        if (all || !container.equals(ROOT)) {
            for (String pdb : state.pdbs()) {
                if (all || pdb.equals(container)) {
                    list.add(pdb);
                }
            }
        }
        return all ? list : list.subList(list.size() - 1, list.size());
    }

    private boolean open(String con) {
        return state.list("keystore.open").contains(con) || !state.list("keystore.closed").contains(con)
            && kinds().get(0).equals("FILE") && new File(folder(), "cwallet.sso").isFile();
    }

    /** The rows of a keystore view, each as its columns. */
    List<Map<String, String>> rows(String view) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        List<String> kinds = kinds();
        for (String con : containers(container.equals(ROOT))) {
            String conId = con.equals(ROOT) ? (state.cdb() ? "1" : "0") : state.get("pdb." + con + ".con_id");
            String active = state.get("keystore.key." + con);
            if (view.equals("v$encryption_wallet")) {
                for (int i = 0; i < kinds.size(); i++) {
                    String kind = kinds.get(i);
                    boolean present = store(kind).isFile() || !kind.equals("FILE");
                    String status = !present ? "NOT_AVAILABLE" : !open(con) ? "CLOSED"
                        : i == 0 && active.isEmpty() ? "OPEN_NO_MASTER_KEY" : "OPEN";
                    boolean autoLogin = kind.equals("FILE") && !state.list("keystore.open").contains(con)
                        && new File(folder(), "cwallet.sso").isFile();
                    rows.add(StateQuery.row("wrl_type", kind, "wrl_parameter", kind.equals("FILE") ? folder() + File.separator : "",
                                 "status", status, "wallet_type", !present || !open(con) ? "UNKNOWN" : !kind.equals("FILE") ? kind
                                 : autoLogin ? "AUTOLOGIN" : "PASSWORD", "wallet_order", kinds.size() == 1 ? "SINGLE"
                                 : i == 0 ? "PRIMARY" : "SECONDARY", "keystore_mode", con.equals(ROOT) ? "NONE" : "UNITED",
                                 "fully_backed_up", "YES", "con_id", conId));
                }
            } else if (open(con)) {
                Map<String, String> entries = read(store(kinds.get(0)));
                for (Map.Entry<String, String> e : entries.entrySet()) {
                    if (view.equals("v$encryption_keys") && e.getKey().startsWith(KEY) && e.getValue().startsWith(con + "|")) {
                        String created = e.getValue().substring(con.length() + 1);
                        String id = e.getKey().substring(KEY.length());
                        rows.add(StateQuery.row("key_id", id, "tag", "", "creation_time", created, "activation_time",
                                     id.equals(active) ? created : "", "keystore_type", kinds.get(0).equals("FILE")
                                     ? "SOFTWARE KEYSTORE" : "HSM", "backed_up", "YES", "con_id", conId));
                    } else if (view.equals("v$client_secrets") && e.getKey().startsWith(CLIENT)) {
                        rows.add(StateQuery.row("client", e.getKey().substring(CLIENT.length()), "con_id", conId));
                    }
                }
            }
        }
        return rows;
    }

    /** Does the statement (after ADMINISTER KEY MANAGEMENT); the server error, or null. */
    String administer(String s) throws IOException {
        String upper = s.toUpperCase(Locale.ROOT).replaceAll("\\s+", " ");
        List<String> literals = new ArrayList<String>();
        Matcher lit = Pattern.compile("'((?:[^']|'')*)'").matcher(s);
        while (lit.find()) {
            literals.add(lit.group(1).replace("''", "'"));
        }
        Matcher identified = IDENTIFIED.matcher(s);
        String password = identified.find() ? unquote(identified.group(1)) : null;
        boolean all = upper.contains("CONTAINER=ALL") || upper.contains("CONTAINER = ALL");
        String kind = kinds().get(0);
        if (password != null && password.toUpperCase(Locale.ROOT).matches("EXTERNAL\\s+STORE")) {
            password = externalStore(kind);
        }
        if (upper.startsWith("CREATE KEYSTORE")) {
            File file = new File(literals.get(0), "ewallet.p12");
            if (file.isFile()) {
                return "ORA-46630: keystore cannot be created at the specified location";
            }
            file.getParentFile().mkdirs();
            write(file, hash(password), new LinkedHashMap<String, String>());
            state.set("keystore.location", literals.get(0));
        } else if (upper.matches("CREATE (LOCAL )?AUTO_LOGIN KEYSTORE FROM KEYSTORE .*")) {
            File file = new File(literals.get(0), "ewallet.p12");
            String error = check(file, password);
            if (error != null) {
                return error;
            }
            write(new File(literals.get(0), "cwallet.sso"), null, read(file));
        } else if (upper.startsWith("SET KEYSTORE OPEN") || upper.startsWith("SET KEYSTORE CLOSE")) {
            boolean opening = upper.startsWith("SET KEYSTORE OPEN");
            String error = opening ? check(store(kind), password) : null;
            if (error != null) {
                return error;
            }
            for (String con : containers(all)) {
                List<String> open = state.list("keystore.open");
                List<String> closed = state.list("keystore.closed");
                (opening ? closed : open).remove(con);
                if (opening && !open.contains(con)) {
                    open.add(con);
                } else if (!opening && !closed.contains(con)) {
                    closed.add(con);
                }
                state.setList("keystore.open", open);
                state.setList("keystore.closed", closed);
            }
        } else if (upper.matches("(SET|CREATE) KEY\\b.*")) {
            String error = upper.contains("FORCE KEYSTORE") ? check(store(kind), password) : ready(kind, password);
            if (error != null) {
                return error;
            }
            Map<String, String> entries = read(store(kind));
            for (String con : containers(all)) {
                String id = newKey();
                entries.put(KEY + id, con + "|" + java.time.Instant.now());
                if (upper.startsWith("SET")) {
                    state.set("keystore.key." + con, id);
                }
            }
            backup(kind, upper);
            write(store(kind), line(store(kind)), entries);
        } else if (upper.startsWith("USE KEY")) {
            String error = upper.contains("FORCE KEYSTORE") ? check(store(kind), password) : ready(kind, password);
            Map<String, String> entries = read(store(kind));
            if (error == null && !entries.containsKey(KEY + literals.get(0))) {
                // A cloud key service's key (of a key version) is reached through its library.
                if (!kind.matches("KMS|AZURE|AWS|GOOGLE")) {
                    error = "ORA-28374: typed master key not found in keystore";
                } else {
                    entries.put(KEY + literals.get(0), container + "|" + java.time.Instant.now());
                    write(store(kind), line(store(kind)), entries);
                }
            }
            if (error != null) {
                return error;
            }
            state.set("keystore.key." + container, literals.get(0));
        } else if (upper.startsWith("ALTER KEYSTORE PASSWORD")) {
            String error = check(store("FILE"), password);
            if (error != null) {
                return error;
            }
            Matcher set = Pattern.compile("(?i)\\bSET\\s+(\"[^\"]*\"|\\S+)").matcher(s);
            backup("FILE", upper);
            write(store("FILE"), set.find() ? hash(unquote(set.group(1))) : line(store("FILE")), read(store("FILE")));
        } else if (upper.matches("(ADD|UPDATE|DELETE) SECRET .*")) {
            Matcher client = Pattern.compile("(?i)FOR\\s+CLIENT\\s+'([^']*)'").matcher(s);
            String name = CLIENT + (client.find() ? client.group(1) : "");
            Matcher auto = Pattern.compile("(?i)(?:TO|FROM)\\s+AUTO_LOGIN\\s+KEYSTORE\\s+'([^']*)'").matcher(s);
            File file = auto.find() ? new File(auto.group(1), "cwallet.sso") : store("FILE");
            String error = file.getName().equals("cwallet.sso") ? null : check(file, password);
            if (error != null) {
                return error;
            }
            Map<String, String> entries = read(file);
            if (upper.startsWith("DELETE")) {
                entries.remove(name);
            } else {
                entries.put(name, literals.get(0));
            }
            file.getParentFile().mkdirs();
            write(file, file.getName().equals("cwallet.sso") ? null : line(file), entries);
        } else if (upper.matches("SET ENCRYPTION KEY .*(REVERSE )?MIGRATE USING .*")) {
            Matcher using = Pattern.compile("(?i)USING\\s+(\"[^\"]*\"|\\S+)").matcher(s);
            String other = using.find() ? unquote(using.group(1)) : null;
            boolean reverse = upper.contains("REVERSE MIGRATE");
            String from = kinds().size() > 1 ? kinds().get(1) : reverse ? "" : "FILE";
            if (reverse != kind.equals("FILE") || from.isEmpty() || from.equals(kind)) {
                return "ORA-28417: password-based keystore is not open";
            }
            // The outside keystore of a reverse (FILE|OKV or FILE|HSM) is the one the keys last moved to.
            File source = store(reverse && !state.get("keystore.external").isEmpty() ? state.get("keystore.external") : from);
            File target = store(kind);
            String error = reverse && !source.isFile() ? "ORA-28367: wallet does not exist" : check(source, other);
            if (error == null && target.isFile()) {
                error = check(target, password);
            }
            if (error != null) {
                return error;
            }
            Map<String, String> entries = target.isFile() ? read(target) : new LinkedHashMap<String, String>();
            for (Map.Entry<String, String> e : read(source).entrySet()) {
                if (e.getKey().startsWith(KEY)) {
                    entries.put(e.getKey(), e.getValue());
                }
            }
            for (String con : containers(all)) {
                // A key ID given (a cloud key service's key version) is the root's new master key.
                String id = con.equals(ROOT) && upper.startsWith("SET ENCRYPTION KEY '") ? literals.get(0) : newKey();
                entries.put(KEY + id, con + "|" + java.time.Instant.now());
                state.set("keystore.key." + con, id);
                state.add("keystore.open", con);
            }
            if (!reverse) {
                state.set("keystore.external", kind);
            }
            target.getParentFile().mkdirs();
            write(target, target.isFile() ? line(target) : hash(password), entries);
        } else if (upper.startsWith("MERGE KEYSTORE")) {
            File source = new File(literals.get(0), "ewallet.p12");
            File target = new File(literals.get(1), "ewallet.p12");
            Matcher passwords = IDENTIFIED.matcher(s);
            String error = passwords.find() ? check(source, unquote(passwords.group(1))) : null;
            if (error == null && passwords.find()) {
                error = check(target, unquote(passwords.group(1)));
            }
            if (error != null) {
                return error;
            }
            Map<String, String> entries = read(target);
            entries.putAll(read(source));
            write(target, line(target), entries);
        }
        state.save();
        return null;
    }

    /** The keystore is open in the container and the password is its own. */
    private String ready(String kind, String password) throws IOException {
        return !open(container) ? "ORA-28365: wallet is not open" : check(store(kind), password);
    }

    /** The password of the keystore file checked; an outside key service's file holds none until keys come. */
    private String check(File file, String password) throws IOException {
        if (!file.isFile()) {
            return file.getName().startsWith("keyvault_") ? null : "ORA-28367: wallet does not exist";
        }
        String line = line(file);
        return line != null && !line.equals(hash(password)) ? "ORA-46627: keystore password mismatch" : null;
    }

    /** The password the seps wallet of wallet_root keeps for the kind's client. */
    private String externalStore(String kind) throws IOException {
        String client = kind.equals("FILE") ? "TDE_WALLET" : kind.equals("HSM") ? "HSM_PASSWORD" : "OKV_PASSWORD";
        String root = state.get("param.wallet_root");
        return read(new File(new File(root, "tde_seps"), "cwallet.sso")).get(CLIENT + client);
    }

    private void backup(String kind, String upper) throws IOException {
        File file = store(kind);
        if (upper.contains("WITH BACKUP") && kind.equals("FILE") && file.isFile()) {
            String name = file.getName().replace(".p12", "_" + System.currentTimeMillis() + ".p12");
            Files.copy(file.toPath(), new File(file.getParentFile(), name).toPath());
        }
    }

    private static String newKey() {
        return "AQ" + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    private static String unquote(String text) {
        return text.length() > 1 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
    }

    private static String line(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        return !lines.isEmpty() && lines.get(0).startsWith("password=") ? lines.get(0) : null;
    }

    private static Map<String, String> read(File file) {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        try {
            for (String l : file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
                int eq = l.indexOf(" = ");
                if (eq > 0) {
                    entries.put(l.substring(0, eq), l.substring(eq + 3));
                }
            }
        } catch (IOException e) {
            entries.clear();
        }
        return entries;
    }

    private static void write(File file, String passwordLine, Map<String, String> entries) throws IOException {
        List<String> lines = new ArrayList<String>();
        if (passwordLine != null) {
            lines.add(passwordLine);
        }
        for (Map.Entry<String, String> e : entries.entrySet()) {
            lines.add(e.getKey() + " = " + e.getValue());
        }
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        // the auto-login keystore of a password keystore follows its changes
        File autoLogin = new File(file.getParentFile(), "cwallet.sso");
        if (file.getName().equals("ewallet.p12") && autoLogin.isFile()) {
            write(autoLogin, null, entries);
        }
    }

    private static String hash(String password) {
        return "password=" + SQLEngine.sha256(String.valueOf(password));
    }
}
