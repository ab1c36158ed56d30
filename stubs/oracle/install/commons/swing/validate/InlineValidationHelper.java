// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.swing.validate;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Runs inline validators when their component loses the focus and shows what they find as the
 * component's tool tip.
 */
public class InlineValidationHelper {

    /** Client property of the component holding the messages of its last validation. */
    public static final String MESSAGES_PROPERTY = "inlineValidationMessages";

    private static final Logger logger = Logger.getLogger(InlineValidationHelper.class.getName());

    public static void registerInlineValidator(Component parent, final JComponent component,
                                               final CompositeInlineValidator validator, int trigger) {
        component.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                validate(component, validator);
            }
        });
    }

    private static void validate(JComponent component, CompositeInlineValidator validator) {
        Object data = component instanceof JPasswordField ? new String(((JPasswordField) component).getPassword())
            : component instanceof JTextComponent ? ((JTextComponent) component).getText() : component;
        StatusMessages<ValidationStatusMessage> messages = null;
        String tip = null;
        try {
            messages = validator.doValidate(component, data);
        } catch (ValidationException e) {
            logger.log(Level.INFO, "Inline validation failed", e);
            tip = e.getMessage();
        }
        component.putClientProperty(MESSAGES_PROPERTY, messages);
        if (tip == null && messages != null) {
            StringBuilder text = new StringBuilder();
            for (ValidationStatusMessage message : messages) {
                text.append(text.length() == 0 ? "" : "\n").append(message);
            }
            tip = text.length() == 0 ? null : text.toString();
        }
        component.setToolTipText(tip);
    }
}
