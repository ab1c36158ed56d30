// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.bali.share.nls;

/** String helpers for user interface labels. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The label without its mnemonic marker: "&Next" gives "Next", and "&&" stands for "&". */
    public static String stripMnemonic(String label) {
        if (label == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(label.length());
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length()) {
                c = label.charAt(++i);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
