// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.swing;

import java.awt.Component;
import java.awt.Container;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

/**
 * Swing helpers. Texts may mark their mnemonic with '&' before the letter ("&Browse"); a trailing
 * '*' marks a text not yet translated and is dropped.
 */
public class SwingUtils {

    /**
     * Sets the text with its mnemonic on a button, label or text component.
     */
    public static void setText(Component component, String text) {
        String plain = stripMarks(text);
        int mnemonicIndex = mnemonicIndex(text);
        if (component instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) component;
            button.setText(plain);
            if (mnemonicIndex >= 0) {
                button.setMnemonic(plain.charAt(mnemonicIndex));
                button.setDisplayedMnemonicIndex(mnemonicIndex);
            }
        } else if (component instanceof JLabel) {
            JLabel label = (JLabel) component;
            label.setText(plain);
            if (mnemonicIndex >= 0) {
                label.setDisplayedMnemonic(plain.charAt(mnemonicIndex));
                label.setDisplayedMnemonicIndex(mnemonicIndex);
            }
        } else if (component instanceof JTextComponent) {
            ((JTextComponent) component).setText(plain);
        }
    }

    /**
     * Adds a tab whose title may carry a mnemonic.
     */
    public static void addTab(JTabbedPane tabbedPane, String title, Component component) {
        String plain = stripMarks(title);
        tabbedPane.addTab(plain, component);
        int mnemonicIndex = mnemonicIndex(title);
        if (mnemonicIndex >= 0) {
            int tab = tabbedPane.getTabCount() - 1;
            tabbedPane.setMnemonicAt(tab, plain.charAt(mnemonicIndex));
            tabbedPane.setDisplayedMnemonicIndexAt(tab, mnemonicIndex);
        }
    }

    /**
     * Enables or disables the component and everything inside it.
     */
    public static void setComponentEnabled(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setComponentEnabled(child, enabled);
            }
        }
    }

    /**
     * A radio button whose accessible description is the description label's text.
     */
    public static JRadioButton createDescriptiveRadioButton(MultilineLabel description) {
        return describedBy(new JRadioButton(), description);
    }

    public static JCheckBox createDescriptiveCheckBox(MultilineLabel description) {
        return describedBy(new JCheckBox(), description);
    }

    public static JComboBox createDescriptiveComboBox(MultilineLabel description) {
        return describedBy(new JComboBox(), description);
    }

    public static JTextField createDescriptiveTextField(MultilineLabel description) {
        return describedBy(new JTextField(), description);
    }

    /**
     * Whether the combo box holds an item whose text equals the given one, with or without case.
     */
    public static boolean containsItem(JComboBox comboBox, String item, boolean ignoreCase) {
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            Object value = comboBox.getItemAt(i);
            String text = value == null ? null : value.toString();
            if (text != null && (ignoreCase ? text.equalsIgnoreCase(item) : text.equals(item))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes Tab and Shift+Tab move the selection to the next and previous row of the table.
     */
    public static void setRowWiseFocusTraveralEnabled(JTable table, boolean enabled) {
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
        if (enabled) {
            table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(tab, "selectNextRow");
            table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(shiftTab, "selectPreviousRow");
        } else {
            table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(tab);
            table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(shiftTab);
        }
    }

    /**
     * Lets the rows be sorted by clicking the header of the given columns only.
     */
    public static void setSortableColumnHeader(JTable table, TableModel model, Integer[] sortableColumns) {
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
        List<Integer> sortable = Arrays.asList(sortableColumns);
        for (int column = 0; column < model.getColumnCount(); column++) {
            sorter.setSortable(column, sortable.contains(column));
        }
        table.setRowSorter(sorter);
    }

    /**
     * Keeps the component's accessible description equal to the description label's text.
     */
    private static <T extends JComponent> T describedBy(final T component, final MultilineLabel description) {
        component.getAccessibleContext().setAccessibleDescription(description.getText());
        description.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                component.getAccessibleContext().setAccessibleDescription(description.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                insertUpdate(e);
            }

            public void changedUpdate(DocumentEvent e) {
                insertUpdate(e);
            }
        });
        return component;
    }

    private static String stripMarks(String text) {
        if (text == null) {
            return "";
        }
        String plain = text.endsWith("*") ? text.substring(0, text.length() - 1) : text;
        int index = mnemonicIndex(text);
        return index >= 0 ? plain.substring(0, index) + plain.substring(index + 1) : plain;
    }

    private static int mnemonicIndex(String text) {
        if (text == null) {
            return -1;
        }
        int index = text.indexOf('&');
        return index >= 0 && index + 1 < text.length() && text.charAt(index + 1) != '*' ? index : -1;
    }
}
