// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * The log files of a run, all in one directory: the trace file that takes every log record, and
 * in silent runs the message file that takes the messages shown to the user.
 */
public class AssistantLogHandler {
    private static final Logger logger = Logger.getLogger(AssistantLogHandler.class.getName());
    private static File logDir = new File(System.getProperty("java.io.tmpdir"));
    private static String traceFileName;
    private static String messageFileName;
    private static FileHandler traceHandler;
    private static PrintWriter messageWriter;
    private static File dbAlertLog;

    public static File getLoggingDir() {
        return logDir;
    }

    /**
     * Moves the log files to the directory, creating it; the trace and message files are opened
     * again there.
     */
    public static synchronized void setLogDir(File dir) throws AssistantException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new AssistantException(AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ERR, dir.getPath());
        }
        logDir = dir;
        if (traceFileName != null) {
            setTraceFileName(traceFileName);
        }
        if (messageWriter != null) {
            closeMessageWriter();
        }
    }

    /**
     * Sends every log record of the run to this file in the log directory.
     */
    public static synchronized void setTraceFileName(String fileName) {
        Logger root = Logger.getLogger("");
        if (traceHandler != null) {
            root.removeHandler(traceHandler);
            traceHandler.close();
        }
        traceFileName = fileName;
        try {
            traceHandler = new FileHandler(new File(logDir, fileName).getPath(), true);
            traceHandler.setFormatter(new SimpleFormatter());
            traceHandler.setLevel(Level.ALL);
            root.addHandler(traceHandler);
        } catch (IOException e) {
            traceHandler = null;
            logger.log(Level.WARNING, "Unable to open the trace file " + fileName, e);
        }
    }

    public static File getTraceFile() {
        return traceFileName == null ? null : new File(logDir, traceFileName);
    }

    public static File getLogFile() {
        return getTraceFile();
    }

    public static synchronized void setMessageFileName(String fileName) {
        closeMessageWriter();
        messageFileName = fileName;
    }

    public static File getMessageFile() {
        return messageFileName == null ? null : new File(logDir, messageFileName);
    }

    /**
     * Shows the message to the user and writes it to the message file, if there is one.
     */
    public static synchronized void logMessage(Level level, String message) {
        logger.log(level, message);
        System.out.println(message);
        File messageFile = getMessageFile();
        if (messageFile != null) {
            try {
                if (messageWriter == null) {
                    messageWriter = new PrintWriter(new FileWriter(messageFile, true), true);
                }
                messageWriter.println(message);
            } catch (IOException e) {
                logger.log(Level.WARNING, "Unable to write to the message file " + messageFile, e);
            }
        }
    }

    public static synchronized void closeMessageWriter() {
        if (messageWriter != null) {
            messageWriter.close();
            messageWriter = null;
        }
    }

    public static File getDBAlertLog() {
        return dbAlertLog;
    }

    public static void setDBAlertLog(File alertLog) {
        dbAlertLog = alertLog;
        logger.log(Level.INFO, "Database alert log: " + alertLog);
    }
}
