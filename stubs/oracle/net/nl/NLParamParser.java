// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.nl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes a network parameter file ({@code NAME = value} entries, the value an atom or
 * parenthesised name-value pairs). Entries keep their order; a name may appear more than once.
 * Comment lines stay above the entry they precede.
 */
public class NLParamParser {

    private final List<NVPair> entries = new ArrayList<>();
    /** The comment lines written above each entry read from the file, kept when it is saved. */
    private final Map<NVPair, String> comments = new IdentityHashMap<>();
    private final List<String> leadingComments = new ArrayList<>();
    private String trailingComments = "";

    /** Loads the file; a file that does not exist yet gives an empty parameter list. */
    public NLParamParser(String fileName) throws IOException, InvalidSyntaxException {
        Path path = Paths.get(fileName);
        if (Files.exists(path)) {
            parse(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        }
    }

    private void parse(String text) throws InvalidSyntaxException {
        StringBuilder clean = new StringBuilder();
        StringBuilder pending = new StringBuilder();
        int open = 0;
        for (String line : text.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("#")) {
                pending.append(trimmed).append('\n');
                continue;
            }
            if (open == 0 && !trimmed.isEmpty() && !trimmed.startsWith("(")) {
                leadingComments.add(pending.toString());
                pending.setLength(0);
            }
            for (char c : line.toCharArray()) {
                open += c == '(' ? 1 : c == ')' ? -1 : 0;
            }
            clean.append(line).append('\n');
        }
        trailingComments = pending.toString();
        String s = clean.toString();
        int pos = 0;
        while (true) {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
            if (pos >= s.length()) {
                return;
            }
            int eq = s.indexOf('=', pos);
            if (eq < 0) {
                throw new InvalidSyntaxException("Missing '=' after: " + s.substring(pos).trim());
            }
            String name = s.substring(pos, eq).trim();
            if (name.isEmpty() || name.contains("(") || name.contains(")")) {
                throw new InvalidSyntaxException("Invalid parameter name: " + name);
            }
            int p = eq + 1;
            while (p < s.length() && s.charAt(p) != '\n' && Character.isWhitespace(s.charAt(p))) {
                p++;
            }
            int end;
            int q = p;
            while (q < s.length() && Character.isWhitespace(s.charAt(q))) {
                q++;
            }
            if (q < s.length() && s.charAt(q) == '(') {
                // the value runs over balanced parentheses, as many groups as follow
                end = q;
                while (true) {
                    int depth = 0;
                    do {
                        if (end >= s.length()) {
                            throw new InvalidSyntaxException("Unbalanced parentheses in value of " + name);
                        }
                        char c = s.charAt(end++);
                        depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                    } while (depth > 0);
                    int next = end;
                    while (next < s.length() && Character.isWhitespace(s.charAt(next))) {
                        next++;
                    }
                    if (next < s.length() && s.charAt(next) == '(') {
                        end = next;
                    } else {
                        break;
                    }
                }
            } else {
                end = s.indexOf('\n', p);
                if (end < 0) {
                    end = s.length();
                }
            }
            entries.add(NVPair.parseValue(name, s.substring(p, end)));
            if (entries.size() <= leadingComments.size()) {
                comments.put(entries.get(entries.size() - 1), leadingComments.get(entries.size() - 1));
            }
            pos = end;
        }
    }

    /** All entries with the given name, ignoring case, or null when there is none. */
    public NVPair[] getNLPListElements(String name) {
        List<NVPair> found = new ArrayList<>();
        for (NVPair e : entries) {
            if (e.getName().equalsIgnoreCase(name)) {
                found.add(e);
            }
        }
        return found.isEmpty() ? null : found.toArray(new NVPair[0]);
    }

    /** Every entry as text, e.g. {@code (IFILE=/u01/net/tnsnames.ora)}, in file order. */
    public String[] getNLPAllElements() {
        String[] all = new String[entries.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = entries.get(i).toString();
        }
        return all;
    }

    /** Every entry's name, in file order. */
    public String[] getNLPAllNames() {
        String[] all = new String[entries.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = entries.get(i).getName();
        }
        return all;
    }

    /** Removes every entry with the given name. */
    public void removeNLPListElement(String name) {
        entries.removeIf(e -> e.getName().equalsIgnoreCase(name));
    }

    /** Adds an entry under the name; a pair of another name becomes the entry's value. */
    public void addNLPListElement(String name, NVPair value) throws InvalidSyntaxException {
        if (name == null || name.trim().isEmpty() || name.matches(".*[()=].*")) {
            throw new InvalidSyntaxException("Invalid parameter name: " + name);
        }
        if (value.getName().equalsIgnoreCase(name.trim())) {
            entries.add(value);
        } else {
            NVPair entry = new NVPair(name.trim());
            entry.addListElement(value);
            entries.add(entry);
        }
    }

    /** Writes all entries to the file, creating its directory when needed. */
    public void saveNLParams(String fileName) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NVPair e : entries) {
            sb.append(comments.getOrDefault(e, ""));
            sb.append(e.getName()).append(" =");
            if (e.getListSize() == 0) {
                sb.append(' ').append(e.getAtom() == null ? "" : e.getAtom()).append('\n');
            } else {
                sb.append('\n');
                for (int i = 0; i < e.getListSize(); i++) {
                    sb.append(e.getListElement(i).toFormattedString(2)).append('\n');
                }
            }
            sb.append('\n');
        }
        sb.append(trailingComments);
        Path path = Paths.get(fileName);
        if (path.getParent() != null) {
            Files.createDirectories(path.getParent());
        }
        Files.write(path, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
