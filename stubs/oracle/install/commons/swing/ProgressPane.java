// Stand-in for an outside library class that cannot be had here: only the members the wizard calls.
package oracle.install.commons.swing;

import java.awt.BorderLayout;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.assistants.common.base.util.AssistantAdvisor;
import oracle.assistants.common.base.util.DefaultAssistantAdvisor;
import oracle.install.commons.base.driver.common.SetupDriver;

/**
 * The progress page: a bar that follows the progress the run reports to its advisor, and the
 * progress messages of the setup driver, one a line.
 */
public class ProgressPane extends JPanel {

    private static ProgressPane current;

    private final JProgressBar bar = new JProgressBar(0, 100);
    private final JTextArea messages = new JTextArea();
    private final Logger driverLogger = Logger.getLogger(SetupDriver.class.getName());
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getLevel().intValue() >= Level.INFO.intValue()) {
                addMessage(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    /** Passes each progress to the page shown, and still prints it as the default advisor does. */
    public static class Advisor extends DefaultAssistantAdvisor {
        @Override
        public synchronized void setProgress(int progress) {
            super.setProgress(progress);
            ProgressPane pane = current;
            if (pane != null) {
                SwingUtilities.invokeLater(() -> pane.bar.setValue(progress));
            }
        }
    }

    public ProgressPane() {
        super(new BorderLayout(0, 8));
        bar.setStringPainted(true);
        messages.setEditable(false);
        add(bar, BorderLayout.NORTH);
        add(new JScrollPane(messages), BorderLayout.CENTER);
    }

    /** Starts following the run: registers the advisor and listens to the driver's messages. */
    public void start() {
        current = this;
        String progressString = AssistantAdvisor.getInstance().getProgressString();
        AssistantAdvisor.registerAdvisor(Advisor.class.getName());
        AssistantAdvisor.getInstance().setProgressString(progressString);
        driverLogger.addHandler(handler);
    }

    /** Stops following the run. */
    public void stop() {
        driverLogger.removeHandler(handler);
        current = null;
    }

    public void addMessage(String message) {
        SwingUtilities.invokeLater(() -> messages.append(message + System.lineSeparator()));
    }
}
