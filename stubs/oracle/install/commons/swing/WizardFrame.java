// Stand-in for an outside library class that cannot be had here: only the members the wizard calls.
package oracle.install.commons.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.net.URL;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * The wizard window: the logo and the page title at the top, the steps on the left, the page in
 * the middle, and Back, Next, Finish and Cancel at the bottom.
 */
public class WizardFrame extends JFrame {

    private final JLabel logo = new JLabel();
    private final JLabel pageTitle = new JLabel();
    private final DefaultListModel<String> stepModel = new DefaultListModel<String>();
    private final JList<String> stepList = new JList<String>(stepModel);
    private final JPanel page = new JPanel(new BorderLayout());
    private final JButton back = new JButton();
    private final JButton next = new JButton();
    private final JButton finish = new JButton();
    private final JButton cancel = new JButton();

    public WizardFrame() {
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        pageTitle.setFont(pageTitle.getFont().deriveFont(Font.BOLD, 16f));
        JPanel top = new JPanel(new BorderLayout(10, 0));
        top.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        top.add(logo, BorderLayout.WEST);
        top.add(pageTitle, BorderLayout.CENTER);
        stepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        stepList.setFocusable(false);
        JScrollPane steps = new JScrollPane(stepList);
        steps.setPreferredSize(new Dimension(200, 400));
        page.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(back);
        buttons.add(next);
        buttons.add(finish);
        buttons.add(cancel);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(steps, BorderLayout.WEST);
        getContentPane().add(page, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(1000, 700);
        setLocationRelativeTo(null);
    }

    /** Sets the texts of the buttons; each may mark its mnemonic with '&'. */
    public void setButtonTexts(String backText, String nextText, String finishText, String cancelText) {
        SwingUtils.setText(back, backText);
        SwingUtils.setText(next, nextText);
        SwingUtils.setText(finish, finishText);
        SwingUtils.setText(cancel, cancelText);
    }

    /**
     * Shows the image at the class path location as the logo; a missing image leaves a blank
     * placeholder of the same place.
     */
    public void setLogo(String path) {
        URL url = path == null ? null : WizardFrame.class.getResource(path);
        logo.setIcon(url == null ? null : new ImageIcon(url));
        logo.setPreferredSize(url == null ? new Dimension(48, 48) : null);
    }

    /** Shows the page under its title, with the steps so far and the current one selected. */
    public void showPage(String title, Component content, List<String> steps, int current) {
        pageTitle.setText(title);
        stepModel.clear();
        for (String step : steps) {
            stepModel.addElement(step);
        }
        stepList.setSelectedIndex(current);
        page.removeAll();
        page.add(content, BorderLayout.CENTER);
        page.revalidate();
        page.repaint();
    }

    public void setNavigation(boolean backEnabled, boolean nextEnabled, boolean finishEnabled, boolean cancelEnabled) {
        back.setEnabled(backEnabled);
        next.setEnabled(nextEnabled);
        finish.setEnabled(finishEnabled);
        cancel.setEnabled(cancelEnabled);
    }

    public JButton getBackButton() {
        return back;
    }

    public JButton getNextButton() {
        return next;
    }

    public JButton getFinishButton() {
        return finish;
    }

    public JButton getCancelButton() {
        return cancel;
    }
}
