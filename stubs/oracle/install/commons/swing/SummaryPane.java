// Stand-in for an outside library class that cannot be had here: only the members the wizard calls.
package oracle.install.commons.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.install.commons.base.summary.Category;
import oracle.install.commons.base.summary.Summary;
import oracle.install.commons.base.summary.Variable;

/**
 * The summary page: the summary's title over its categories, each with its lines.
 */
public class SummaryPane extends JPanel {

    public SummaryPane(Summary summary) {
        super(new BorderLayout());
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(summary.getTitle());
        for (Category category : summary.getCategories()) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(category.getLabel());
            for (Variable variable : category.getVariables()) {
                node.add(new DefaultMutableTreeNode(variable));
            }
            root.add(node);
        }
        JTree tree = new JTree(root);
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        MultilineLabel description = new MultilineLabel(summary.getDescription() == null ? "" : summary.getDescription());
        add(description, BorderLayout.NORTH);
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }
}
