// Stand-in for an outside library class that cannot be had here: only the members the wizard calls.
package oracle.install.commons.swing;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.install.commons.util.StatusMessage;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ErrorInfo;
import oracle.install.commons.util.exception.ErrorMessage;
import oracle.install.commons.util.exception.ErrorMessageHandler;

/**
 * Shows messages in dialogs over the wizard: an error is shown and answered with ABORT, a warning
 * is asked (Yes goes on, No stops), an information is shown and answered with CONTINUE.
 */
public class DialogMessageHandler implements ErrorMessageHandler {

    private final Component parent;

    public DialogMessageHandler(Component parent) {
        this.parent = parent;
    }

    public Advice adviceMessage(String category, StatusMessage message) {
        int level = message.getLevel() == null ? Level.INFO.intValue() : message.getLevel().intValue();
        MultilineLabel text = new MultilineLabel(text(message));
        text.setColumns(60);
        text.setSize(text.getPreferredSize().width, Short.MAX_VALUE);
        Advice[] advice = { Advice.CONTINUE };
        Runnable show = () -> {
            if (level >= Level.SEVERE.intValue()) {
                JOptionPane.showMessageDialog(parent, text, category, JOptionPane.ERROR_MESSAGE);
                advice[0] = Advice.ABORT;
            } else if (level >= Level.WARNING.intValue()) {
                text.append("\n\nDo you want to continue?");
                int answer = JOptionPane.showConfirmDialog(parent, text, category,
                                                           JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                advice[0] = answer == JOptionPane.YES_OPTION ? Advice.CONTINUE : Advice.ABORT;
            } else {
                JOptionPane.showMessageDialog(parent, text, category, JOptionPane.INFORMATION_MESSAGE);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return Advice.ABORT;
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return advice[0];
    }

    /** The message with the cause and action of its error, if it has them. */
    private static String text(StatusMessage message) {
        StringBuilder sb = new StringBuilder(String.valueOf(message.getMessage()));
        ErrorInfo info = message instanceof ErrorMessage ? ((ErrorMessage) message).getErrorInfo() : null;
        if (info != null && info.getCause() != null) {
            sb.append("\nCause: ").append(info.getCause());
        }
        if (info != null && info.getAction() != null) {
            sb.append("\nAction: ").append(info.getAction());
        }
        return sb.toString();
    }
}
