// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary of what the application is about to do, shown before it starts: a title, a
 * description and categories of lines. One shared instance.
 */
public class Summary {

    private static final Summary instance = new Summary();

    private String title;
    private String description;
    private final List<Category> categories = new ArrayList<Category>();

    public static Summary getInstance() {
        return instance;
    }

    public void clear() {
        title = null;
        description = null;
        categories.clear();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void addCategory(Category category) {
        categories.add(category);
    }

    public List<Category> getCategories() {
        return categories;
    }

    /** The summary as text, one category heading followed by its indented lines. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String nl = System.lineSeparator();
        sb.append(title == null ? "" : title).append(nl);
        for (Category category : categories) {
            sb.append(category.getLabel()).append(nl);
            for (Variable variable : category.getVariables()) {
                sb.append("    ").append(variable).append(nl);
            }
        }
        return sb.toString();
    }
}
