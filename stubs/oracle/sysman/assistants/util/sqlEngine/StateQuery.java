// Plain stand-in for the database server: answers queries from the state it keeps of a database.
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A query of views of the state: {@code select [distinct] items from view [alias][, view [alias] ...] [where cond]
 * [group by ...] [order by items]}, the parts of a {@code union [all]} one after the other. Items and
 * conditions are columns, 'literals', numbers, {@code ||}, upper, lower, trim, to_char, to_number,
 * nvl, round, count, sum, max, min (an aggregate divided by numbers); conditions join =, !=, <>, <, >, <=, >=, [not] like, [not] in (...),
 * is [not] null with and, or, not. Sub-queries in the from list and views the state does not hold give no rows.
 */
class StateQuery {

    private static final Pattern SELECT = Pattern.compile(
            "(?is)^\\s*select\\s+(distinct\\s+|unique\\s*(?=\\())?(.*?)\\s+from\\s+([\\w$#.]+)(?:\\s+(?!where\\b|order\\b|group\\b)(\\w+))?"
            + "(?<joined>(?:\\s*,\\s*[\\w$#]+(?:\\s+(?!where\\b|order\\b|group\\b)\\w+)?)*)"
            + "(?:\\s+where\\s+(?<where>.*?))?(?:\\s+group\\s+by\\s+(?<group>.*?))?(?:\\s+order\\s+by\\s+(?<order>.*?))?\\s*$");
    private static final Pattern CALL = Pattern.compile("(?is)^(\\w+)\\s*\\((.*)\\)$");
    private static final Pattern CONDITION = Pattern.compile(
            "(?is)^(.+?)\\s*(<>|!=|>=|<=|=|<|>|\\s+not\\s+like\\s+|\\s+like\\s+|\\s+not\\s+in\\s+|\\s+in\\s+)\\s*(.+)$");

    private final String oracleHome;
    private final DatabaseState state;
    private final String container;

    StateQuery(String oracleHome, DatabaseState state, String container) {
        this.oracleHome = oracleHome;
        this.state = state;
        this.container = container;
    }

    /** The view a query reads, lower case; null for one it cannot read. */
    static String view(String sql) {
        Matcher m = SELECT.matcher(split(sql, "union all", "union").get(0));
        return m.matches() && !m.group(3).contains(".") ? m.group(3).toLowerCase(Locale.ROOT) : null;
    }

    /** The rows of the query, each as its columns. */
    List<String[]> rows(String sql) {
        List<String[]> result = new ArrayList<String[]>();
        for (String part : split(sql, "union all", "union")) {
            result.addAll(select(part));
        }
        return result;
    }

    private List<String[]> select(String sql) {
        List<String[]> result = new ArrayList<String[]>();
        Matcher m = SELECT.matcher(sql);
        if (!m.matches() || Pattern.compile("(?is)\\bfrom\\s*\\(").matcher(sql).find()) {
            return result;
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : join(m.group(3) + (m.group(4) == null ? "" : " " + m.group(4)) + m.group("joined"))) {
            if (m.group("where") == null || test(m.group("where"), row)) {
                rows.add(row);
            }
        }
        List<String> items = split(m.group(2), ",");
        boolean aggregate = false;
        for (String item : items) {
            aggregate |= Pattern.compile("(?i)\\b(count|sum|max|min)\\s*\\(").matcher(item).find();
        }
        // Only the first order by key is used, with asc or desc; the server sorts by every listed
        // key in turn. Sorting also happens here before grouping, so the groups come out in the
        // order of their first sorted rows, and an order by on an aggregate item is not honored as
        // the server would honor it.
        if (m.group("order") != null) {
            String order = split(m.group("order"), ",").get(0).trim().replaceAll("(?i)\\s+asc$", "");
            boolean desc = order.toLowerCase(Locale.ROOT).endsWith(" desc");
            String key = desc ? order.substring(0, order.length() - 5) : order;
            Comparator<Map<String, String>> byKey = (a, b) -> compare(orderValue(key, items, a), orderValue(key, items, b));
            rows.sort(desc ? byKey.reversed() : byKey);
        }
        if (aggregate) {
            // one row a group of equal group by values, in the order of their first rows; without group by one row in all
            Map<String, List<Map<String, String>>> groups = new LinkedHashMap<String, List<Map<String, String>>>();
            List<String> groupBy = m.group("group") == null ? new ArrayList<String>() : split(m.group("group"), ",");
            for (Map<String, String> row : rows) {
                StringBuilder key = new StringBuilder();
                for (String by : groupBy) {
                    key.append(value(by, row)).append('\n');
                }
                groups.computeIfAbsent(key.toString(), k -> new ArrayList<Map<String, String>>()).add(row);
            }
            if (m.group("group") == null) {
                groups.putIfAbsent("", rows);
            }
            for (List<Map<String, String>> group : groups.values()) {
                String[] row = new String[items.size()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = aggregate(strip(items.get(i)), group);
                }
                result.add(row);
            }
            return result;
        }
        for (Map<String, String> row : rows) {
            boolean star = items.size() == 1 && items.get(0).trim().equals("*");
            String[] values = star ? row.values().toArray(new String[0]) : new String[items.size()];
            for (int i = 0; i < values.length && !star; i++) {
                values[i] = value(strip(items.get(i)), row);
            }
            // Distinct and unique only drop rows whose every column equals a row already kept. An
            // aggregate query skips this step altogether.
            if (m.group(1) == null || result.stream().noneMatch(r -> java.util.Arrays.equals(r, values))) {
                result.add(values);
            }
        }
        return result;
    }

    /**
     * The rows of the views of a from list ("view [alias], ..."): a view's own, or for several each combination
     * of theirs, a column as alias.column and, for the first view that has it, by its name alone.
     */
    private List<Map<String, String>> join(String views) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        rows.add(new LinkedHashMap<String, String>());
        List<String> list = split(views, ",");
        for (String view : list) {
            String[] words = view.trim().toLowerCase(Locale.ROOT).split("\\s+");
            List<Map<String, String>> joined = new ArrayList<Map<String, String>>();
            for (Map<String, String> row : rows) {
                for (Map<String, String> other : table(words[0])) {
                    Map<String, String> both = new LinkedHashMap<String, String>(row);
                    for (Map.Entry<String, String> column : other.entrySet()) {
                        both.putIfAbsent(column.getKey(), column.getValue());
                        if (list.size() > 1) {
                            both.put(words[words.length - 1] + "." + column.getKey(), column.getValue());
                        }
                    }
                    joined.add(both);
                }
            }
            rows = joined;
        }
        return rows;
    }

    private String orderValue(String key, List<String> items, Map<String, String> row) {
        return key.matches("\\d+") ? value(strip(items.get(Integer.parseInt(key) - 1)), row) : value(key, row);
    }

    /** The item without its alias ("expr as name", "expr name"). */
    private static String strip(String item) {
        String trimmed = item.trim();
        Matcher alias = Pattern.compile("(?is)^(.*?[\\w)'$#])\\s+(?:as\\s+)?\\w+$").matcher(trimmed);
        return alias.matches() && !trimmed.matches("(?is)^(distinct|\\w+\\s+is)\\s.*") ? alias.group(1) : trimmed;
    }

    private String aggregate(String item, List<Map<String, String>> rows) {
        List<String> quotient = split(item, "/");
        if (quotient.size() > 1) {
            String v = aggregate(quotient.get(0).trim(), rows);
            for (int i = 1; i < quotient.size() && v != null; i++) {
                v = new BigDecimal(v).divide(new BigDecimal(quotient.get(i).trim()), 10, java.math.RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
            }
            return v;
        }
        Matcher call = CALL.matcher(item);
        if (!call.matches()) {
            return rows.isEmpty() ? null : value(item, rows.get(0));
        }
        String function = call.group(1).toLowerCase(Locale.ROOT);
        if (!function.matches("count|sum|max|min")) {
            List<String> args = split(call.group(2), ",");
            // Outside count, sum, max and min, any other call takes its first argument's
            // aggregate. A second argument is read only as a constant, with no row, so a column
            // there gives null. In the server, such a second argument can name a column of the
            // group.
            return apply(function, aggregate(args.get(0).trim(), rows), args.size() > 1 ? value(args.get(1).trim(), null) : null);
        }
        String arg = call.group(2).trim();
        List<String> values = new ArrayList<String>();
        for (Map<String, String> row : rows) {
            String v = arg.equals("*") ? "*" : value(arg, row);
            if (v != null) {
                values.add(v);
            }
        }
        switch (function) {
        case "count":
            return String.valueOf(values.size());
        case "sum":
            BigDecimal sum = BigDecimal.ZERO;
            for (String v : values) {
                sum = sum.add(new BigDecimal(v));
            }
            return values.isEmpty() ? null : sum.toPlainString();
        default:
            values.sort(StateQuery::compare);
            return values.isEmpty() ? null : values.get(function.equals("max") ? values.size() - 1 : 0);
        }
    }

    /** The value of an expression in the row (null row: no columns). */
    private String value(String expr, Map<String, String> row) {
        String e = expr.trim();
        List<String> parts = split(e, "||");
        if (parts.size() > 1) {
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                String v = value(part, row);
                sb.append(v == null ? "" : v);
            }
            return sb.toString();
        }
        if (e.startsWith("'") && e.endsWith("'") && e.length() > 1) {
            return e.substring(1, e.length() - 1).replace("''", "'");
        }
        if (e.matches("-?\\d+(\\.\\d+)?")) {
            return e;
        }
        if (e.equalsIgnoreCase("null")) {
            return null;
        }
        if (e.startsWith("(") && e.endsWith(")")) {
            String inner = e.substring(1, e.length() - 1).trim();
            if (inner.toLowerCase(Locale.ROOT).matches("(?s)select\\s.*")) {
                List<String[]> scalar = rows(inner);
                return scalar.isEmpty() ? null : scalar.get(0)[0];
            }
            return value(inner, row);
        }
        Matcher call = CALL.matcher(e);
        if (call.matches()) {
            List<String> args = split(call.group(2), ",");
            return apply(call.group(1).toLowerCase(Locale.ROOT), value(args.get(0), row),
                         args.size() > 1 ? value(args.get(1), row) : null);
        }
        String column = e.replaceAll("^\\w+\\.", "").replace("\"", "").toLowerCase(Locale.ROOT);
        String qualified = e.replace("\"", "").toLowerCase(Locale.ROOT);
        return row == null ? null : row.containsKey(qualified) ? row.get(qualified) : row.get(column);
    }

    private static String apply(String function, String v, String second) {
        switch (function) {
        case "upper":
            return v == null ? null : v.toUpperCase(Locale.ROOT);
        case "lower":
            return v == null ? null : v.toLowerCase(Locale.ROOT);
        case "trim":
            return v == null ? null : v.trim();
        case "nvl":
            return v == null || v.isEmpty() ? second : v;
        case "round":
            return v == null ? null : new BigDecimal(v).setScale(second == null ? 0 : Integer.parseInt(second),
                java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        default:
            // To_char, to_number and any other name not matched above return their first argument
            // unchanged, and a second argument is ignored. The server's to_char formats by its
            // mask, to_number converts to a number, and an unknown function name is an error
            // rather than a pass-through.
            return v;
        }
    }

    private boolean test(String cond, Map<String, String> row) {
        String c = cond.trim();
        List<String> any = split(c, "or");
        if (any.size() > 1) {
            return any.stream().anyMatch(part -> test(part, row));
        }
        List<String> all = split(c, "and");
        if (all.size() > 1) {
            return all.stream().allMatch(part -> test(part, row));
        }
        if (c.startsWith("(") && c.endsWith(")") && split(c.substring(1, c.length() - 1), ",").size() == 1) {
            return test(c.substring(1, c.length() - 1), row);
        }
        if (c.toLowerCase(Locale.ROOT).startsWith("not ")) {
            return !test(c.substring(4), row);
        }
        Matcher isNull = Pattern.compile("(?is)^(.+?)\\s+is\\s+(not\\s+)?null$").matcher(c);
        if (isNull.matches()) {
            String v = value(isNull.group(1), row);
            return (v == null || v.isEmpty()) == (isNull.group(2) == null);
        }
        Matcher m = CONDITION.matcher(c);
        if (!m.matches()) {
            return false;
        }
        String op = m.group(2).trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        String left = value(m.group(1), row);
        if (op.endsWith("in")) {
            String list = m.group(3).trim();
            // An in list that is a sub-query is never evaluated here, so in and not in over a
            // sub-query are both false. The server runs the sub-query and tests membership in its
            // rows.
            if (!list.startsWith("(") || list.toLowerCase(Locale.ROOT).matches("\\(\\s*select\\s.*")) {
                return false;
            }
            boolean found = false;
            for (String item : split(list.substring(1, list.length() - 1), ",")) {
                found |= left != null && compare(left, value(item, row)) == 0;
            }
            return found != op.startsWith("not");
        }
        String right = value(m.group(3), row);
        if (left == null || right == null) {
            return false;
        }
        if (op.endsWith("like")) {
            String regex = Pattern.quote(right).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            return left.matches(regex) != op.startsWith("not");
        }
        // Two values that both parse as numbers compare by value, and any other pair compares as
        // Java text. The server instead compares by the declared types of the operands.
        int cmp = compare(left, right);
        switch (op) {
        case "=":
            return cmp == 0;
        case "<>":
        case "!=":
            return cmp != 0;
        case "<":
            return cmp < 0;
        case ">":
            return cmp > 0;
        case "<=":
            return cmp <= 0;
        default:
            return cmp >= 0;
        }
    }

    /** Numbers by value, else text. */
    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** The text cut at each separator (words at word bounds) outside quotes and brackets. */
    static List<String> split(String text, String... separators) {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        char quote = 0;
        int start = 0;
        String lower = text.toLowerCase(Locale.ROOT);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            boolean quoted = quote != 0;
            if (ch == '\'' || ch == '"') {
                quote = quote == 0 ? ch : quote == ch ? 0 : quote;
            } else if (!quoted && ch == '(') {
                depth++;
            } else if (!quoted && ch == ')') {
                depth--;
            } else if (!quoted && depth == 0) {
                for (String sep : separators) {
                    boolean word = Character.isLetter(sep.charAt(0));
                    if (lower.startsWith(sep, i) && (!word || (isBound(lower, i - 1) && isBound(lower, i + sep.length())))) {
                        parts.add(text.substring(start, i));
                        start = i + sep.length();
                        i = start - 1;
                        break;
                    }
                }
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    private static boolean isBound(String text, int i) {
        return i < 0 || i >= text.length() || !(Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'
                || text.charAt(i) == '$' || text.charAt(i) == '#');
    }

    static Map<String, String> row(String... columnsAndValues) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return row;
    }

    private String home(String key, String fallback) {
        Properties home = new Properties();
        try (InputStream in = new FileInputStream(new File(oracleHome, "install" + File.separator + "home.properties"))) {
            home.load(in);
        } catch (IOException e) {
            return fallback;
        }
        return home.getProperty(key, fallback);
    }

    /** The containers a view of the session shows: all for the root, else the session's. */
    private List<String> containers(boolean all) {
        List<String> list = new ArrayList<String>();
        if (container == null) {
            list.add(null);
            if (all) {
                list.addAll(state.pdbs());
            }
        } else {
            list.add(container);
        }
        return list;
    }

    private String conId(String pdb) {
        return pdb == null ? (state.cdb() ? "1" : "0") : state.get("pdb." + pdb + ".con_id");
    }

    /** The rows of a view of the state. */
    private List<Map<String, String>> table(String view) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        String name = view.replaceFirst("^g(v\\$)", "$1");
        boolean all = !name.startsWith("dba_");
        switch (name.replaceFirst("^(dba|cdb)_", "x_")) {
        case "v$instance":
            // gv$instance: a row per running instance of a cluster database
            List<String> instances = view.startsWith("gv$") && !state.list("running_instances").isEmpty()
                    ? state.list("running_instances") : List.of(state.instance());
            for (String instance : instances) {
            String number = state.get("instance." + instance + ".instance_number").isEmpty() ? "1" : state.get("instance." + instance + ".instance_number");
            rows.add(row("instance_name", instance, "instance_number", number, "inst_id", number,
                         "thread#", state.get("instance." + instance + ".thread").isEmpty() ? number : state.get("instance." + instance + ".thread"),
                         "host_name", hostName(), "status", state.mounted() ? (state.open() ? "OPEN" : "MOUNTED") : "STARTED",
                         "database_status", "ACTIVE", "archiver", "ARCHIVELOG".equals(state.get("log_mode")) ? "STARTED" : "STOPPED",
                         "version", home("version", ""), "version_full", home("composite_version", home("version", "")),
                         "edition", home("edition", "EE"), "con_id", "0"));
            }
            break;
        case "v$thread":
            for (String thread : state.list("threads").isEmpty() ? List.of("1") : state.list("threads")) {
                rows.add(row("thread#", thread, "enabled", "PUBLIC", "status", "OPEN", "instance", "", "con_id", "0"));
            }
            break;
        case "v$timezone_file":
            String zone = state.get("timezone_version").isEmpty()
                ? String.valueOf(oracle.assistants.common.util.OracleHomeUtil.getLatestTimezoneVersionFromOHTimezoneFolder(oracleHome))
                : state.get("timezone_version");
            if (!zone.equals("0")) {
                rows.add(row("filename", "timezlrg_" + zone + ".dat", "version", zone, "con_id", "0"));
            }
            break;
        case "v$database":
            rows.add(row("name", state.get("db_name").toUpperCase(Locale.ROOT), "db_unique_name", state.get("db_unique_name"),
                         "dbid", state.get("dbid"), "cdb", state.cdb() ? "YES" : "NO", "open_mode", state.openMode(),
                         "database_role", state.get("role"), "log_mode", state.get("log_mode"),
                         "force_logging", state.get("force_logging"), "flashback_on", state.get("flashback_on"),
                         "protection_mode", state.get("protection_mode").isEmpty() ? "MAXIMUM PERFORMANCE" : state.get("protection_mode"),
                         "current_scn", "0", "platform_id", "13",
                         "platform_name", "Linux x86 64-bit", "con_id", "0"));
            break;
        case "dual":
            // the package functions read from dual: the current SCN, as v$database shows it
            rows.add(row("get_system_change_number", "0"));
            break;
        case "v$pdbs":
        case "v$containers":
        case "x_pdbs":
            for (String pdb : state.pdbs()) {
                if (container == null || pdb.equals(container)) {
                    String p = "pdb." + pdb + ".";
                    boolean seed = pdb.equals(DatabaseState.SEED);
                    rows.add(row("con_id", state.get(p + "con_id"), "pdb_id", state.get(p + "con_id"), "name", pdb,
                                 "pdb_name", pdb, "open_mode", state.get(p + "open_mode"), "guid", state.get(p + "guid"),
                                 "dbid", state.get(p + "dbid"), "inst_id", "1", "restricted", "NO",
                                 "status", seed ? "NORMAL" : state.get(p + "status").isEmpty() ? "NORMAL" : state.get(p + "status"),
                                 "recovery_status", state.get(p + "recovery_status").isEmpty() ? "ENABLED" : state.get(p + "recovery_status"), "application_clone", "NO", "application_root_clone", "NO",
                                 "refresh_mode", "NONE", "is_proxy_pdb", "NO"));
                }
            }
            break;
        case "x_pdb_snapshots":
            for (String pdb : state.pdbs()) {
                for (String snapshot : state.list("pdb." + pdb + ".snapshots")) {
                    rows.add(row("con_id", state.get("pdb." + pdb + ".con_id"), "con_name", pdb, "snapshot_name", snapshot));
                }
            }
            break;
        case "v$parameter":
        case "v$system_parameter":
        case "v$spparameter":
            // an instance of a cluster database reads its own lines (sid.name=) over the ones for all
            Map<String, String> parameters = state.parameters();
            String own = "instance." + state.instance() + ".";
            for (String key : name.equals("v$spparameter") ? new ArrayList<String>() : state.keys()) {
                if (key.startsWith(own)) {
                    parameters.put(key.substring(own.length()), state.get(key));
                }
            }
            for (Map.Entry<String, String> p : parameters.entrySet()) {
                // Every set parameter is shown with isdefault FALSE, sid * and inst_id 1,
                // whichever instance set it. The server reports each parameter's real default
                // status and the instance it belongs to.
                rows.add(row("name", p.getKey(), "value", p.getValue(), "display_value", p.getValue(), "isdefault", "FALSE",
                             "isspecified", "TRUE", "sid", "*", "inst_id", "1", "con_id", "0"));
            }
            // the parameters of one instance of a cluster database, as its server parameter file holds them
            for (String instance : name.equals("v$spparameter") ? state.list("instances") : new ArrayList<String>()) {
                for (String key : new java.util.TreeSet<String>(state.keys())) {
                    if (key.startsWith("instance." + instance + ".")) {
                        rows.add(row("name", key.substring(("instance." + instance + ".").length()), "value", state.get(key),
                                     "isspecified", "TRUE", "sid", instance, "con_id", "0"));
                    }
                }
            }
            // Parameters the server shows at their defaults while they are not set; spfile names the
            // instance's server parameter file once there is one; service_names is the unique name in the domain.
            File spfile = new File(DatabaseState.folder(oracleHome), "spfile" + state.getSid() + ".ora");
            String domain = state.get("param.db_domain").isEmpty() ? "" : "." + state.get("param.db_domain");
            String[] defaults = { "log_archive_trace", "0", "dg_broker_start", "FALSE", "local_listener", "", "tde_configuration", "", "undo_management", "AUTO",
                                  "asm_preferred_read_failure_groups", "",
                                  "service_names", state.get("db_unique_name") + domain,
                                  "spfile", spfile.isFile() ? spfile.getPath() : "" };
            for (int i = 0; i < defaults.length; i += 2) {
                if (!parameters.containsKey(defaults[i]) && !name.equals("v$spparameter")) {
                    rows.add(row("name", defaults[i], "value", defaults[i + 1], "display_value", defaults[i + 1],
                                 "isdefault", "TRUE", "isspecified", "FALSE", "sid", "*", "inst_id", "1", "con_id", "0"));
                }
            }
            break;
        case "global_name":
            String globalDomain = state.get("param.db_domain").isEmpty() ? "" : "." + state.get("param.db_domain");
            rows.add(row("global_name", (state.get("db_name") + globalDomain).toUpperCase(Locale.ROOT)));
            break;
        case "x_db_links":
            for (String pdb : containers(all)) {
                String p = DatabaseState.prefix(pdb);
                for (String link : state.list(p + "db_links")) {
                    rows.add(row("db_link", link, "owner", "SYS", "username", state.get(p + "db_link." + link + ".username"),
                                 "host", state.get(p + "db_link." + link + ".host"), "con_id", conId(pdb)));
                }
            }
            break;
        case "database_properties":
            if (!state.get("local_undo").isEmpty()) {
                rows.add(row("property_name", "LOCAL_UNDO_ENABLED", "property_value", state.get("local_undo")));
            }
            break;
        case "nls_database_parameters":
            rows.add(row("parameter", "NLS_CHARACTERSET", "value", state.get("charset")));
            rows.add(row("parameter", "NLS_NCHAR_CHARACTERSET", "value", state.get("ncharset")));
            break;
        case "v$controlfile_record_section":
            // the sections the control file was made with room for, by its limits
            String[] sections = { "REDO THREAD", "maxinstances", "LOG HISTORY", "maxloghistory", "REDO LOG", "maxlogfiles",
                                  "DATAFILE", "maxdatafiles" };
            for (int i = 0; i < sections.length && !state.get("controlfile.maxdatafiles").isEmpty(); i += 2) {
                rows.add(row("type", sections[i], "records_total", state.get("controlfile." + sections[i + 1])));
            }
            break;
        case "x$kccdi":
            rows.add(row("dimlm", state.get("controlfile.maxlogmembers")));
            break;
        case "v$controlfile":
            for (String file : state.list("param.control_files")) {
                rows.add(row("name", file.replace("'", "").replace("\"", "").trim(), "status", "", "con_id", "0"));
            }
            break;
        case "v$encryption_wallet":
        case "v$encryption_keys":
        case "v$client_secrets":
            rows.addAll(new Keystore(oracleHome, state, container).rows(name));
            break;
        case "v$log":
        case "v$logfile":
            for (String group : state.list("logs")) {
                if (name.equals("v$log")) {
                    rows.add(row("group#", group, "thread#", state.get("log." + group + ".thread").isEmpty() ? "1"
                                 : state.get("log." + group + ".thread"), "bytes", state.get("log." + group + ".bytes"),
                                 "members", String.valueOf(state.list("log." + group + ".members").size()),
                                 "status", group.equals(state.list("logs").get(0)) ? "CURRENT" : "INACTIVE",
                                 "archived", "NO", "con_id", "0"));
                } else {
                    for (String member : state.list("log." + group + ".members")) {
                        rows.add(row("group#", group, "member", member, "type", "ONLINE", "status", "", "con_id", "0"));
                    }
                }
            }
            for (String group : name.equals("v$logfile") ? state.list("srls") : new ArrayList<String>()) {
                for (String member : state.list("srl." + group + ".members")) {
                    rows.add(row("group#", group, "member", member, "type", "STANDBY", "status", "", "con_id", "0"));
                }
            }
            break;
        case "v$standby_log":
            for (String group : state.list("srls")) {
                rows.add(row("group#", group, "thread#", state.get("srl." + group + ".thread"), "bytes", state.get("srl." + group + ".bytes"),
                             "status", "UNASSIGNED", "con_id", "0"));
            }
            break;
        case "v$tablespace":
        case "v$datafile":
        case "v$tempfile":
        case "x_tablespaces":
        case "x_data_files":
        case "x_temp_files":
            int ts = 0;
            String blockSize = state.get("param.db_block_size").isEmpty() ? "8192" : state.get("param.db_block_size");
            for (String pdb : containers(all)) {
                String p = DatabaseState.prefix(pdb);
                for (String tablespace : state.list(p + "tablespaces")) {
                    String t = p + "tablespace." + tablespace + ".";
                    boolean temp = state.get(t + "contents").equals("TEMPORARY");
                    List<String> files = state.list(t + "files");
                    if (name.endsWith("tablespace") || name.endsWith("tablespaces")) {
                        rows.add(row("ts#", String.valueOf(ts), "name", tablespace, "tablespace_name", tablespace,
                                     "contents", state.get(t + "contents"), "bigfile", state.get(t + "bigfile"),
                                     "encrypted", state.get(t + "encrypted").equals("YES") ? "YES" : "NO", "status", "ONLINE", "block_size", blockSize, "con_id", conId(pdb)));
                    } else if (temp == (name.contains("temp"))) {
                        for (String f : files) {
                            // File numbers count the rows built so far in this one query. They can
                            // therefore differ between queries with other filters or containers,
                            // whereas the server's file numbers are fixed per file.
                            rows.add(row("file#", String.valueOf(rows.size() + 1), "file_id", String.valueOf(rows.size() + 1),
                                         "name", f, "file_name", f, "ts#", String.valueOf(ts), "tablespace_name", tablespace,
                                         "bytes", state.get(t + "bytes").isEmpty() ? "0" : state.get(t + "bytes"),
                                         "status", "AVAILABLE", "con_id", conId(pdb)));
                        }
                    }
                    ts++;
                }
            }
            break;
        case "x_services":
        case "v$services":
            // each container's default service: the root's is the unique name in the domain, a PDB's its name
            String suffix = state.get("param.db_domain").isEmpty() ? "" : "." + state.get("param.db_domain");
            for (String pdb : containers(all)) {
                if (!DatabaseState.SEED.equals(pdb)) {
                    String service = (pdb == null ? state.get("db_unique_name") : pdb.toLowerCase(Locale.ROOT)) + suffix;
                    rows.add(row("name", service, "network_name", service, "con_id", conId(pdb)));
                }
                // the services created in the container: all of them in its dictionary, those running on the instance
                for (String created : state.list(DatabaseState.prefix(pdb) + (name.startsWith("v$") ? "running_services" : "services"))) {
                    String s = DatabaseState.prefix(pdb) + "service." + created + ".";
                    rows.add(row("name", created, "network_name", created, "con_id", conId(pdb),
                                 "true_cache_service", state.get(s + "true_cache_service")));
                }
            }
            break;
        case "x_registry":
            for (String pdb : containers(all)) {
                for (String component : state.list(DatabaseState.prefix(pdb) + "components")) {
                    String status = state.get(DatabaseState.prefix(pdb) + "component." + component + ".status");
                    rows.add(row("comp_id", component, "status", status.isEmpty() ? "VALID" : status, "con_id", conId(pdb)));
                }
            }
            break;
        case "x_users":
            for (String pdb : containers(all)) {
                for (String user : state.list(DatabaseState.prefix(pdb) + "users")) {
                    // Every account is OPEN with the DEFAULT profile. The server reports each
                    // account's real status, which can be locked or expired, and its assigned
                    // profile.
                    rows.add(row("username", user, "account_status", "OPEN", "profile", "DEFAULT",
                                 "common", pdb == null && state.cdb() ? "YES" : "NO", "con_id", conId(pdb)));
                }
            }
            break;
        case "v$dataguard_stats":
            // a physical standby on this one machine applies the redo it is sent at once
            if (state.get("role").equals("PHYSICAL STANDBY")) {
                // Apply lag is a fixed zero for a physical standby, and other roles get no row.
                // The server measures the actual lag.
                rows.add(row("name", "apply lag", "value", "+00 00:00:00", "con_id", "0"));
            }
            break;
        case "v$dg_broker_config":
        case "x$drc":
        case "v$archive_dest_status":
            Properties broker = broker();
            List<String> members = new ArrayList<String>();
            for (String key : broker.stringPropertyNames()) {
                Matcher member = Pattern.compile("member\\.([^.]+)\\.role").matcher(key);
                if (member.matches()) {
                    members.add(member.group(1));
                }
            }
            members.sort(null);
            if (name.equals("v$archive_dest_status")) {
                archiveDests(rows, broker, members);
                break;
            }
            for (int i = 0; i < members.size(); i++) {
                String m = "member." + members.get(i) + ".";
                String role = broker.getProperty(m + "role");
                // A former primary cut off by a failover still holds the roles as they were before it.
                if ("YES".equals(broker.getProperty("member." + state.get("db_unique_name") + ".reinstate"))) {
                    role = members.get(i).equalsIgnoreCase(state.get("db_unique_name")) ? "PRIMARY"
                           : role.equals("PRIMARY") ? "PHYSICAL STANDBY" : role;
                }
                if (name.equals("x$drc")) {
                    String id = String.valueOf(i + 1);
                    rows.add(row("object_id", id, "attribute", "DATABASE", "value", members.get(i), "status", "SUCCESS", "message", ""));
                    rows.add(row("object_id", id, "attribute", "intended_state", "value", role.equals("PRIMARY") ? "READ-WRITE-XPTON"
                                 : broker.getProperty(m + "state", "APPLY-ON").equals("APPLY-OFF") ? "PHYSICAL-APPLY-READY"
                                 : "PHYSICAL-APPLY-ON", "status", "SUCCESS", "message", ""));
                } else {
                    rows.add(row("database", members.get(i), "connect_identifier", broker.getProperty(m + "prop.DGConnectIdentifier"),
                                 "dataguard_role", role, "enabled", "YES".equals(broker.getProperty(m + "enabled")) ? "TRUE" : "FALSE",
                                 "status", "0", "con_id", "0"));
                }
            }
            if (name.equals("x$drc") && !members.isEmpty()) {
                rows.add(row("object_id", "0", "attribute", "role_change_detected", "value", "NO", "status", "SUCCESS", "message", ""));
            }
            break;
        default:
            break;
        }
        return rows;
    }

    /** The broker configuration the database is a member of (dbs/dgbroker_NAME.properties); empty when none. */
    private Properties broker() {
        File[] files = DatabaseState.folder(oracleHome).listFiles((dir, file) -> file.matches("dgbroker_.*\\.properties"));
        for (File file : files == null ? new File[0] : files) {
            Properties broker = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                broker.load(in);
            } catch (IOException e) {
                continue;
            }
            for (String key : broker.stringPropertyNames()) {
                if (key.equalsIgnoreCase("member." + state.get("db_unique_name") + ".role")) {
                    return broker;
                }
            }
        }
        return new Properties();
    }

    /**
     * The archive destinations: each log_archive_dest_n parameter (LOCATION local, SERVICE physical);
     * a primary of an enabled broker configuration also sends redo to each enabled standby member.
     */
    private void archiveDests(List<Map<String, String>> rows, Properties broker, List<String> members) {
        for (Map.Entry<String, String> p : state.parameters().entrySet()) {
            Matcher dest = Pattern.compile("log_archive_dest_(\\d+)").matcher(p.getKey());
            if (dest.matches() && p.getValue().toUpperCase(Locale.ROOT).matches("(?s).*\\b(LOCATION|SERVICE)\\s*=.*")) {
                boolean remote = p.getValue().toUpperCase(Locale.ROOT).matches("(?s).*\\bSERVICE\\s*=.*");
                rows.add(row("dest_id", dest.group(1), "type", remote ? "PHYSICAL" : "LOCAL", "status", "VALID", "con_id", "0"));
            }
        }
        String me = state.get("db_unique_name");
        boolean primary = "YES".equals(broker.getProperty("enabled")) && members.stream().anyMatch(
            m -> m.equalsIgnoreCase(me) && "PRIMARY".equals(broker.getProperty("member." + m + ".role")));
        int id = 31;
        for (String m : members) {
            if (primary && !m.equalsIgnoreCase(me) && "YES".equals(broker.getProperty("member." + m + ".enabled"))) {
                // Broker-added destinations count down from 31, one per enabled standby member
                // other than this database, in sorted name order.
                rows.add(row("dest_id", String.valueOf(id--), "type", "PHYSICAL", "db_unique_name", m, "status", "VALID", "con_id", "0"));
            }
        }
    }

    private static String hostName() {
        try {
            return java.net.InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "localhost";
        }
    }
}
