/*
 * Shows a table of templates with one chosen by radio button, loaded either from one directory or
 * from the home and base home locations, and lets the user pick another directory. Every load goes
 * through setTemplates, which replaces the model's rows, updates the location label and chooses
 * the first row; setDefaultTemplate and setSelectedTemplate can then move the choice. The nested
 * model holds the list and the chosen row index, which the pane reads directly. A click in the
 * fourth column records that template and fires a property change, so an owner can call
 * showTemplateDetails.
 */
package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.swing.RadioButtonCellEditorRenderer;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateDetailsConstructor;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.activehelp.ActiveHelpManager;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.MultilineLabel;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Pane listing the templates of a directory: a radio button to choose one, its name, whether it
 * includes datafiles, and a link to its details. A click on the link fires the property
 * "TemplateSelectionPane.template.viewDetails.selected"; the directory can be changed.
 */
public class TemplateSelectionPane extends JPanel {

    private static Logger logger = Logger.getLogger(TemplateSelectionPane.class.getName());
    private static final String VIEW_DETAILS_PROPERTY = "TemplateSelectionPane.template.viewDetails.selected";

    private MultilineLabel lblDescription = new MultilineLabel();
    private JLabel lblTemplateLocation = new JLabel();
    private JButton btnTemplateDiscoveryPath = new JButton();
    private JTable tblTemplate;
    private TemplateTableModel templateTableModel = new TemplateTableModel();
    /**
     * Template of the last click in the details column; null until the first such click.
     */
    private TemplateSettings templateForViewDetails;
    /**
     * Directory text of the last load, shown after the label prefix and used as the chooser's
     * starting directory.
     */
    private String templateLocation = "";
    /**
     * English prefix until localize replaces it; kept so each later load rebuilds the label with
     * the localized prefix.
     */
    private String locationLabel = "Template location: ";

    public TemplateSelectionPane() {
        setLayout(new GridBagLayout());
        LayoutUtils.addComponent(lblDescription, this, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        tblTemplate = new JTable(templateTableModel);
        // localize sets headers by view column index, which matches the model index only while
        // columns can't be moved.
        tblTemplate.getTableHeader().setReorderingAllowed(false);
        TableColumn column = tblTemplate.getColumnModel().getColumn(0);
        column.setPreferredWidth(20);
        // Column 0 uses the radio editor and renderer; the model's setValueAt turns an edit to
        // true into the single chosen row.
        column.setCellEditor(new RadioButtonCellEditorRenderer());
        column.setCellRenderer(new RadioButtonCellEditorRenderer());
        tblTemplate.getColumnModel().getColumn(1).setPreferredWidth(300);
        JScrollPane scrlTemplate = new JScrollPane(tblTemplate);
        scrlTemplate.getViewport().setBackground(tblTemplate.getBackground());
        LayoutUtils.addComponent(scrlTemplate, this, 0, 1, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);
        LayoutUtils.addComponent(lblTemplateLocation, this, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);
        LayoutUtils.addComponent(btnTemplateDiscoveryPath, this, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0);
        tblTemplate.setName("TemplateSelectionPane.tblTemplate");
        btnTemplateDiscoveryPath.setName("TemplateSelectionPane.btnTemplateDiscoveryPath");

        // A click in the details column asks the owner to show that template's details.
        tblTemplate.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = tblTemplate.rowAtPoint(e.getPoint());
                int col = tblTemplate.columnAtPoint(e.getPoint());
                // rowAtPoint gives -1 outside any row, so clicks below the rows are ignored; the
                // column is converted so 3 is always the model's details column.
                if (row >= 0 && tblTemplate.convertColumnIndexToModel(col) == 3) {
                    templateForViewDetails = templateTableModel.templates.get(tblTemplate.convertRowIndexToModel(row));
                    // The old value is null so the event fires even when the same template is
                    // clicked twice; property change support skips an event only when old and new
                    // values are equal and non-null.
                    firePropertyChange(VIEW_DETAILS_PROPERTY, null, templateForViewDetails);
                }
            }
        });
        btnTemplateDiscoveryPath.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(templateLocation);
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showOpenDialog(TemplateSelectionPane.this) == JFileChooser.APPROVE_OPTION) {
                    String directory = chooser.getSelectedFile().getAbsolutePath();
                    // The chosen directory is loaded even when it holds no templates, so the table
                    // empties and the label shows the new directory before the message appears.
                    loadTemplates(directory);
                    if (templateTableModel.templates.isEmpty()) {
                        Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                        JOptionPane.showMessageDialog(TemplateSelectionPane.this,
                                resource.getString("TemplateSelectionPane.templatesNotFound",
                                                   "No templates found in the specified template directory: {0}", directory));
                    }
                }
            }
        });
    }

    /**
     * Lists the templates of a directory; the first one is chosen.
     */
    public void loadTemplates(String directory) {
        // A null directory skips the lookup; setTemplates then treats the null list as empty and
        // shows an empty location.
        List<TemplateSettings> templates = (directory == null) ? null : TemplateUtil.getInstance().getTemplates(directory);
        setTemplates(templates, directory);
    }

    /**
     * Lists the templates of the home, of the base home, or of both.
     */
    public void loadTemplateFromDefaultPath(EnumSet<TemplateUtil.TemplateLocationType> locationTypes) {
        TemplateUtil templateUtil = TemplateUtil.getInstance();
        // ALL stands for both locations, so each test below accepts it as well as its own type.
        boolean all = locationTypes.contains(TemplateUtil.TemplateLocationType.ALL);
        List<TemplateSettings> templates = new ArrayList<TemplateSettings>();
        // Label text unless the base home adds to or replaces it; with an empty set, nothing is
        // listed and the label still shows this directory.
        String directory = templateUtil.getDefaultTemplateDirectory();
        if (all || locationTypes.contains(TemplateUtil.TemplateLocationType.FROM_ORACLE_HOME)) {
            templates.addAll(templateUtil.getTemplates(true));
        }
        if (all || locationTypes.contains(TemplateUtil.TemplateLocationType.FROM_ORACLE_BASE_HOME)) {
            String baseHomeDirectory = templateUtil.getTemplateCreationDefaultDir(DBCAHome.getInstance().getHome());
            // The base home is skipped when its directory is null, or when the home was listed too
            // and both name the same directory, so one directory isn't listed twice.
            if (baseHomeDirectory != null && (!(all || locationTypes.contains(TemplateUtil.TemplateLocationType.FROM_ORACLE_HOME))
                    || !new File(baseHomeDirectory).equals(new File(directory)))) {
                templates.addAll(templateUtil.getTemplates(baseHomeDirectory, TemplateUtil.getInstance().excludeMGMTDBTemplates(null)));
                // With ALL the label shows both directories joined by the platform path separator,
                // as "/a:/b" on Unix; otherwise only the base home directory, even when the home's
                // templates were also listed.
                directory = all ? directory + File.pathSeparator + baseHomeDirectory : baseHomeDirectory;
            }
        }
        setTemplates(templates, directory);
    }

    private void setTemplates(List<TemplateSettings> templates, String directory) {
        templateLocation = (directory == null) ? "" : directory;
        lblTemplateLocation.setText(locationLabel + templateLocation);
        // The model keeps the given list and clears its choice; row 0 is then chosen whenever the
        // list has rows, so a non-empty load always has a choice.
        templateTableModel.setTemplates(templates);
        if (!templateTableModel.templates.isEmpty()) {
            templateTableModel.setValueAt(Boolean.TRUE, 0, 0);
        }
    }

    /**
     * Chooses the general purpose template (the free one on a free edition home), or the first.
     */
    public void setDefaultTemplate() {
        // The wanted name depends on whether the home is a free edition, and is compared without
        // regard to case.
        String name = DBCAHome.getInstance().isXEEdition() ? TemplateUtil.XE_TEMPLATE : TemplateUtil.GENERAL_PURPOSE_TEMPLATE;
        List<TemplateSettings> templates = templateTableModel.templates;
        for (int row = 0; row < templates.size(); row++) {
            // The first matching row is chosen; with no match the current choice stays, which
            // right after a load is row 0.
            if (name.equalsIgnoreCase(templates.get(row).getName())) {
                templateTableModel.setValueAt(Boolean.TRUE, row, 0);
                return;
            }
        }
    }

    /**
     * Chooses the listed template with the same file, or else the same name.
     */
    public void setSelectedTemplate(TemplateSettings template) {
        if (template == null) {
            return;
        }
        List<TemplateSettings> templates = templateTableModel.templates;
        int match = -1;
        // Scanning from the last row down, each file-name match overwrites match, while a name
        // match counts only while nothing has matched yet, so the lowest file-name match wins,
        // failing that the highest name match. Example: rows 0 and 2 share the name and row 1 the
        // file name; row 2 sets 2, row 1 overwrites with 1, row 0 is skipped.
        for (int row = templates.size() - 1; row >= 0; row--) {
            TemplateSettings listed = templates.get(row);
            // Only the last parts of the two paths are compared, so the same file name in
            // different directories counts as a match.
            if (template.getPath() != null && listed.getPath() != null
                    && new File(template.getPath()).getName().equals(new File(listed.getPath()).getName())) {
                match = row;
            } else if (match < 0 && template.getName() != null && template.getName().equals(listed.getName())) {
                match = row;
            }
        }
        if (match >= 0) {
            templateTableModel.setValueAt(Boolean.TRUE, match, 0);
        }
    }

    public TemplateSettings getSelectedTemplate() {
        // Returns null when no row is chosen.
        int row = templateTableModel.selectedRow;
        return (row >= 0 && row < templateTableModel.templates.size()) ? templateTableModel.templates.get(row) : null;
    }

    public TemplateSettings getTemplateForViewDetails() {
        return templateForViewDetails;
    }

    /**
     * Shows the template's details as a page of HTML.
     */
    public void showTemplateDetails(TemplateSettings template, EnumSet<TemplateDetailsConstructor.TemplateConversionContext> contextSet) {
        if (template == null) {
            return;
        }
        try {
            // TemplateUtil renders the template as HTML for the given contexts; an
            // AssistantException is logged and reported, and no dialog is shown.
            JEditorPane details = new JEditorPane("text/html", TemplateUtil.getInstance().getTemplateInHtmlStringFormat(template, contextSet));
            details.setEditable(false);
            JScrollPane scrollPane = new JScrollPane(details);
            // The preferred size keeps long details scrollable inside the modal dialog, whose
            // title is the localized template name.
            scrollPane.setPreferredSize(new java.awt.Dimension(600, 450));
            JOptionPane.showMessageDialog(this, scrollPane, TemplateUtil.getInstance().getLocalizedTemplateName(template.getName()),
                                          JOptionPane.PLAIN_MESSAGE);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to show the details of template " + template.getPath(), e);
            ExceptionManager.report(e);
        }
    }

    public void setTemplateDiscoveryPathHelpId(String helpId) {
        ActiveHelpManager.registerComponent(btnTemplateDiscoveryPath, helpId);
    }

    public void localize(String description) {
        Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
        lblDescription.setText(description);
        SwingUtils.setText(btnTemplateDiscoveryPath, resource.getString("TemplateSelectionPane.btnTemplateDiscoveryPath.text", "&Change..."));
        locationLabel = resource.getString("TemplateSelectionPane.lblTemplateLocation.text", "Template location: ");
        lblTemplateLocation.setText(locationLabel + templateLocation);
        String[] keys = { "select", "template", "includeDatafile", "details" };
        String[] defaults = { " ", "Template name", "Include datafiles", "Details" };
        // Keys and defaults are parallel arrays, one entry per column in model order.
        for (int i = 0; i < keys.length; i++) {
            tblTemplate.getColumnModel().getColumn(i).setHeaderValue(
                    resource.getString("TemplateSelectionPane.tblTemplate.column." + keys[i], defaults[i]));
        }
        // Repainted so the new header text shows at once.
        tblTemplate.getTableHeader().repaint();
    }

    /**
     * Rows of templates; only the radio column is editable, and choosing a row clears the others.
     */
    private static class TemplateTableModel extends AbstractTableModel {
        private List<TemplateSettings> templates = new ArrayList<TemplateSettings>();
        /**
         * Index of the chosen row, or -1 when none; reset by each setTemplates.
         */
        private int selectedRow = -1;

        void setTemplates(List<TemplateSettings> templates) {
            this.templates = (templates == null) ? new ArrayList<TemplateSettings>() : templates;
            this.selectedRow = -1;
            fireTableDataChanged();
        }

        public int getRowCount() {
            return templates.size();
        }

        public int getColumnCount() {
            return 4;
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean columns get the table's check-box style; the pane replaces column 0's
            // renderer with the radio one, leaving column 2 as a check box.
            return (column == 0 || column == 2) ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 0;
        }

        public Object getValueAt(int row, int column) {
            TemplateSettings template = templates.get(row);
            switch (column) {
            case 0:
                // The radio value comes from selectedRow rather than a per-row flag, so at most
                // one row shows as chosen.
                return row == selectedRow;
            case 1:
                return TemplateUtil.getInstance().getLocalizedTemplateName(template.getName());
            case 2:
                // The datafiles column shows the template's isClone value.
                return template.isClone();
            default:
                return "...";
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Only true changes the choice, so unchecking the chosen radio is ignored and the user
            // can't leave the table with no choice; the full refresh repaints the previously
            // chosen row unchecked.
            if (column == 0 && Boolean.TRUE.equals(value)) {
                selectedRow = row;
                fireTableDataChanged();
            }
        }
    }
}
