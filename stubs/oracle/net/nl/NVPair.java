// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.nl;

import java.util.ArrayList;
import java.util.List;

/**
 * One name-value pair of a network configuration file: {@code (NAME=atom)} or
 * {@code (NAME=(A=B)(C=D))}.
 */
public class NVPair {

    private final String name;
    private String atom;
    private final List<NVPair> list = new ArrayList<>();

    public NVPair(String name) {
        this.name = name;
    }

    public NVPair(String name, String atom) {
        this.name = name;
        this.atom = atom;
    }

    public String getName() {
        return name;
    }

    public String getAtom() {
        return atom;
    }

    public int getListSize() {
        return list.size();
    }

    public NVPair getListElement(int index) {
        return list.get(index);
    }

    public void addListElement(NVPair pair) {
        atom = null;
        list.add(pair);
    }

    /** The first element of the list with the given name, ignoring case, or null. */
    public NVPair getListElement(String elementName) {
        for (NVPair p : list) {
            if (p.name.equalsIgnoreCase(elementName)) {
                return p;
            }
        }
        return null;
    }

    /** The value text: the atom, or the elements written one after the other. */
    public String valueString() {
        if (list.isEmpty()) {
            return atom == null ? "" : atom;
        }
        StringBuilder sb = new StringBuilder();
        for (NVPair p : list) {
            sb.append(p);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "(" + name + "=" + valueString() + ")";
    }

    /** Writes the pair indented, one element a line where it holds nested lists. */
    public String toFormattedString(int indent) {
        boolean nested = false;
        for (NVPair p : list) {
            nested |= p.getListSize() > 0;
        }
        String pad = " ".repeat(indent);
        if (!nested) {
            StringBuilder sb = new StringBuilder(pad).append('(').append(name).append(" = ");
            if (list.isEmpty()) {
                sb.append(atom == null ? "" : atom);
            } else {
                for (NVPair p : list) {
                    sb.append('(').append(p.name).append(" = ").append(p.valueString()).append(')');
                }
            }
            return sb.append(')').toString();
        }
        StringBuilder sb = new StringBuilder(pad).append('(').append(name).append(" =\n");
        for (NVPair p : list) {
            sb.append(p.toFormattedString(indent + 2)).append('\n');
        }
        return sb.append(pad).append(')').toString();
    }

    /** Parses one pair such as {@code (ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))}. */
    public static NVPair parse(String text) throws InvalidSyntaxException {
        if (text == null) {
            throw new InvalidSyntaxException("No name-value text");
        }
        Reader r = new Reader(text);
        NVPair pair = r.pair();
        r.skipSpace();
        if (!r.atEnd()) {
            throw new InvalidSyntaxException("Unexpected text after name-value pair: " + text.substring(r.pos));
        }
        return pair;
    }

    /** Parses the value of a top-level entry: a list of pairs, or an atom such as {@code (a, b)}. */
    static NVPair parseValue(String name, String value) throws InvalidSyntaxException {
        Reader r = new Reader(value);
        r.skipSpace();
        NVPair entry = new NVPair(name.trim());
        if (!r.atEnd() && r.peek() == '(' && value.indexOf('=') >= 0) {
            while (true) {
                r.skipSpace();
                if (r.atEnd()) {
                    break;
                }
                entry.addListElement(r.pair());
            }
        } else {
            entry.atom = value.trim();
        }
        return entry;
    }

    private static final class Reader {
        private final String s;
        private int pos;

        Reader(String s) {
            this.s = s;
        }

        boolean atEnd() {
            return pos >= s.length();
        }

        char peek() {
            return s.charAt(pos);
        }

        void skipSpace() {
            while (!atEnd() && Character.isWhitespace(peek())) {
                pos++;
            }
        }

        void expect(char c) throws InvalidSyntaxException {
            skipSpace();
            if (atEnd() || peek() != c) {
                throw new InvalidSyntaxException("Expected '" + c + "' at position " + pos + " in: " + s);
            }
            pos++;
        }

        NVPair pair() throws InvalidSyntaxException {
            expect('(');
            int start = pos;
            while (!atEnd() && peek() != '=' && peek() != '(' && peek() != ')') {
                pos++;
            }
            String name = s.substring(start, pos).trim();
            if (name.isEmpty()) {
                throw new InvalidSyntaxException("Missing name at position " + start + " in: " + s);
            }
            expect('=');
            skipSpace();
            NVPair pair = new NVPair(name);
            if (!atEnd() && peek() == '(') {
                while (true) {
                    skipSpace();
                    if (atEnd() || peek() != '(') {
                        break;
                    }
                    pair.addListElement(pair());
                }
            } else {
                StringBuilder sb = new StringBuilder();
                boolean quoted = false;
                while (!atEnd() && (quoted || (peek() != ')' && peek() != '('))) {
                    if (peek() == '"') {
                        quoted = !quoted;
                    }
                    sb.append(peek());
                    pos++;
                }
                pair.atom = sb.toString().trim();
            }
            expect(')');
            return pair;
        }
    }
}
