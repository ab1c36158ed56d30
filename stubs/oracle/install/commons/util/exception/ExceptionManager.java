// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.util.Application;
import oracle.install.commons.util.StatusMessage;
import oracle.install.commons.util.StatusMessages;

/**
 * Reports errors and warnings to the user and decides whether the application goes on: a fatal
 * message is answered with ABORT, a warning or an information with CONTINUE. handle shuts the
 * application down on ABORT; report only shows the error.
 */
public final class ExceptionManager {

    private static final Logger logger = Logger.getLogger(ExceptionManager.class.getName());
    private static final ExceptionManager instance = new ExceptionManager();

    private final Map<Class<? extends Throwable>, ExceptionHandler<Throwable>> handlers =
        new LinkedHashMap<Class<? extends Throwable>, ExceptionHandler<Throwable>>();
    private ErrorMessageHandler errMsgHandler = new ConsoleMessageHandler(System.out);

    private ExceptionManager() {
    }

    public static ExceptionManager getInstance() {
        return instance;
    }

    public ErrorMessageHandler getErrMsgHandler() {
        return errMsgHandler;
    }

    /** Shows the messages from now on through the handler, such as the wizard's dialogs. */
    public void setErrMsgHandler(ErrorMessageHandler errMsgHandler) {
        this.errMsgHandler = errMsgHandler;
    }

    @SuppressWarnings("unchecked")
    public <T extends Throwable> void addExceptionHandler(Class<T> type, ExceptionHandler<? super T> handler) {
        handlers.put(type, (ExceptionHandler<Throwable>) handler);
    }

    /** Hands the throwable to the handler registered for its class, else advises it as an error. */
    public void handleException(Throwable t) {
        for (Map.Entry<Class<? extends Throwable>, ExceptionHandler<Throwable>> entry : handlers.entrySet()) {
            if (entry.getKey().isInstance(t)) {
                entry.getValue().handleException(t);
                return;
            }
        }
        logger.log(Level.SEVERE, t.getMessage(), t);
        if (advise(toMessage(t)) == Advice.ABORT) {
            Application.getInstance().shutdown(Application.CommonExitStatus.FAILURE);
        }
    }

    public static void handle(Throwable t) {
        instance.handleException(t);
    }

    /** Shows the error without asking how to go on. */
    public static void report(Throwable t) {
        logger.log(Level.SEVERE, t.getMessage(), t);
        instance.errMsgHandler.adviceMessage("Report", toMessage(t));
    }

    public static Advice advise(StatusMessage message) {
        if (message instanceof ErrorMessage && ((ErrorMessage) message).getCause() != null) {
            logger.log(message.getLevel(), message.getMessage(), ((ErrorMessage) message).getCause());
        } else {
            logger.log(message.getLevel(), message.getMessage());
        }
        return instance.errMsgHandler.adviceMessage("Generic", message);
    }

    /** Advises every message; ABORT when any of them is answered so. */
    public static Advice advise(StatusMessages<? extends StatusMessage> messages) {
        Advice result = Advice.CONTINUE;
        for (StatusMessage message : messages) {
            if (advise(message) == Advice.ABORT) {
                result = Advice.ABORT;
            }
        }
        return result;
    }

    public static Advice advise(Throwable t) {
        return advise(toMessage(t));
    }

    /** FATAL for SEVERE and above, WARNING for WARNING, else null. */
    public static Severity getSeverity(Level level) {
        if (level == null) {
            return null;
        }
        if (level.intValue() >= Level.SEVERE.intValue()) {
            return Severity.FATAL;
        }
        return level.intValue() >= Level.WARNING.intValue() ? Severity.WARNING : null;
    }

    /** The error info a throwable carries through a getErrorInfo method, or null. */
    public static ErrorInfo getErrorInfo(Throwable t) {
        try {
            Method getter = t.getClass().getMethod("getErrorInfo");
            Object info = getter.invoke(t);
            return info instanceof ErrorInfo ? (ErrorInfo) info : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static StatusMessage toMessage(final Throwable t) {
        if (t instanceof StatusMessage) {
            return (StatusMessage) t;
        }
        ErrorInfo info = getErrorInfo(t);
        if (info != null) {
            return new DefaultErrorMessage(t, info);
        }
        return new StatusMessage() {
            public Level getLevel() {
                return Level.SEVERE;
            }

            public String getMessage() {
                return t.getMessage() != null ? t.getMessage() : t.toString();
            }
        };
    }

    /** Prints messages with their level, id, cause and action. */
    private static class ConsoleMessageHandler implements ErrorMessageHandler {
        private final PrintStream out;

        ConsoleMessageHandler(PrintStream out) {
            this.out = out;
        }

        public Advice adviceMessage(String category, StatusMessage message) {
            Level level = message.getLevel() == null ? Level.INFO : message.getLevel();
            Severity severity = getSeverity(level);
            StringBuilder sb = new StringBuilder();
            if (severity != null) {
                sb.append('[').append(severity).append("] ");
            }
            sb.append(message.getMessage());
            if (message instanceof ErrorMessage && ((ErrorMessage) message).getErrorInfo() != null) {
                ErrorInfo info = ((ErrorMessage) message).getErrorInfo();
                if (info.getCause() != null) {
                    sb.append(System.lineSeparator()).append("   CAUSE: ").append(info.getCause());
                }
                if (info.getAction() != null) {
                    sb.append(System.lineSeparator()).append("   ACTION: ").append(info.getAction());
                }
                if (info.getExtraDetails() != null && info.getExtraDetails().getContent() != null) {
                    sb.append(System.lineSeparator()).append("   ").append(info.getExtraDetails().getContent());
                }
            }
            out.println(sb);
            return severity == Severity.FATAL ? Advice.ABORT : Advice.CONTINUE;
        }
    }
}
