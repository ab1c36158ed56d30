// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.message;

/**
 * The markup of a content's text.
 */
public enum ContentType {
    PLAIN,
    HTML
}
