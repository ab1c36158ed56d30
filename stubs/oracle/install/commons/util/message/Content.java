// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.message;

/**
 * A titled piece of text shown with a message, such as its extra details.
 */
public interface Content {
    String getTitle();

    void setTitle(String title);

    String getContent();

    void setContent(String content);

    ContentType getContentType();

    void setContentType(ContentType contentType);
}
