// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.ewt.util;

/** String helpers for user interface labels. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The label without its mnemonic marker: "&Next" gives "Next", and "&&" stands for "&". */
    public static String stripMnemonic(String label) {
        return oracle.bali.share.nls.StringUtils.stripMnemonic(label);
    }
}
