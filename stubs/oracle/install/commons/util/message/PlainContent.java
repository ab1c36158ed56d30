// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.message;

/**
 * Content held as a string.
 */
public class PlainContent implements Content {

    private String title;
    private String content;
    private ContentType contentType = ContentType.PLAIN;

    public PlainContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        return title == null ? content : title + " " + content;
    }
}
