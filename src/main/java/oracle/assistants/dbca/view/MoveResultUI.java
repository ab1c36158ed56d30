/*
 * Shows the result of a database move as a read-only HTML report. The constructor creates the
 * panel and editor, then builds the scrollable layout. On INIT, initializeUI has
 * MoveDatabaseResultSummaryHelper append title, PDB and instance sections to one buffer, which
 * becomes the editor's text. The page takes no input and does nothing on localize.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.MoveDatabaseResultSummaryHelper;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.swing.LayoutUtils;

@ViewDef(id = "MoveResultUI")
public class MoveResultUI implements View {

    private static final Logger logger = Logger.getLogger(MoveResultUI.class.getName());

    private JPanel mainPanel;
    private JEditorPane edPViewer;

    public MoveResultUI() {
        initComponents();
        buildUI();
    }

    @Override
    public void localize(FlowContext flowContext) {

    }

    @Override
    public Component getView() {
        return this.mainPanel;
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        if (eventType == EventType.INIT) {
            initializeUI(flowContext);
        }
    }

    @Override
    public void processInput(FlowContext flowContext) {
    }

    private void initComponents() {
        mainPanel = new JPanel();
        edPViewer = new JEditorPane();
    }

    private void buildUI() {
        mainPanel.setLayout(new GridBagLayout());
        JScrollPane scrollPaneContainer = new JScrollPane(edPViewer);

        // The viewer is read-only and uses an HTML kit and its default document, so setText
        // renders markup instead of plain text.
        edPViewer.setCaretPosition(0);
        edPViewer.setEditable(false);

        HTMLEditorKit viewerKit = new HTMLEditorKit();
        edPViewer.setEditorKit(viewerKit);
        int borderSize = 10;
        Document doc = viewerKit.createDefaultDocument();
        edPViewer.setDocument(doc);
        edPViewer.setText("");
        // Adds a 10-pixel empty margin on each side inside the scroll pane.
        edPViewer.setBorder(BorderFactory.createEmptyBorder(borderSize, borderSize, borderSize, borderSize));

        // The scroll pane sits at grid cell 0,0 with weight 1.0 both ways, so it takes all of the
        // panel's space.
        LayoutUtils
                .addComponent(scrollPaneContainer, this.mainPanel, 0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    private void initializeUI(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext
                .getBean(DBConfigToolSettings.class);
        StringBuffer sbuf = new StringBuffer();

        // Generate Report Contents
        MoveDatabaseResultSummaryHelper.createHTMLSummaryTitleSection(sbuf, dbConfigToolSettings);
        // Sections appear in the order of these calls, each appended to the same buffer.
        MoveDatabaseResultSummaryHelper.createHTMLPDBSummarySection(sbuf, dbConfigToolSettings);
        MoveDatabaseResultSummaryHelper.createHTMLInstanceSummarySection(sbuf, dbConfigToolSettings);

        String resultReport = sbuf.toString();
        if (resultReport != null) {
            edPViewer.setText(resultReport);
            // Resets the caret to 0 so the view opens at the top of the report.
            edPViewer.setCaretPosition(0);
        }
    }
}
