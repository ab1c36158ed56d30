// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.bean.SubmittedJobInfo;
import oracle.install.commons.pilot.bean.UserInfo;
import oracle.install.commons.pilot.engine.app.AppService;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.pilot.resource.PilotErrorCode;
import oracle.install.commons.util.progress.Job;

/**
 * Keeps the checkpoints of sessions as files: for each user, application and session id a
 * directory under the checkpoint directory, holding the job states (checkpoint.xml) and the
 * objects saved with them (one XML file a class).
 */
public class PilotCheckPointer {

    private static final Logger logger = Logger.getLogger(PilotCheckPointer.class.getName());
    static final String CHECKPOINT_FILE = "checkpoint.xml";
    private static PilotCheckPointer instance;

    private String checkPointWorkDir;

    public static synchronized PilotCheckPointer getInstance() {
        if (instance == null) {
            instance = new PilotCheckPointer();
        }
        return instance;
    }

    public String getCheckPointWorkDir() {
        return checkPointWorkDir;
    }

    void setCheckPointWorkDir(String checkPointWorkDir) {
        this.checkPointWorkDir = checkPointWorkDir;
    }

    /**
     * The job states file of the session; a session id of 0 means the latest session of the
     * application.
     */
    public File getLastCheckPointFile(UserInfo userInfo, long sessionID, String appName) throws PilotException {
        return new File(getSessionDir(userInfo, sessionID, appName), CHECKPOINT_FILE);
    }

    /** The object of the class saved with the session's checkpoint. */
    public Object getObjectFromLastCheckPoint(UserInfo userInfo, long sessionID, String appName, Class<?> type)
        throws PilotException {
        File file = new File(getSessionDir(userInfo, sessionID, appName), type.getName() + ".xml");
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)), null,
                                                 e -> logger.log(Level.WARNING, "Checkpoint value skipped", e),
                                                 type.getClassLoader())) {
            return type.cast(decoder.readObject());
        } catch (IOException | RuntimeException e) {
            throw new PilotException(e, PilotErrorCode.CHECKPOINT_READ_FAILED_ERR, new Object[] { file });
        }
    }

    /** Records the state of every job of the session. */
    public boolean createCheckpoint(SubmittedJobInfo info, JobContext jobContext) throws PilotException {
        for (Map.Entry<JobSettings, Job> entry : jobContext.getJobsBySettings().entrySet()) {
            entry.getKey().setStatus(entry.getValue().getStatus());
        }
        File dir = sessionDir(info);
        AppService.getInstance().writeApp(jobContext.getAppSettings(), new File(dir, CHECKPOINT_FILE));
        return true;
    }

    /** Saves the object, by its bean properties, with the session's checkpoint. */
    public boolean createObjectCheckpoint(SubmittedJobInfo info, JobContext jobContext, Object object)
        throws PilotException {
        if (object == null) {
            return true;
        }
        File file = new File(sessionDir(info), object.getClass().getName() + ".xml");
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)))) {
            encoder.setExceptionListener(e -> logger.log(Level.FINE, "Checkpoint value skipped", e));
            encoder.writeObject(object);
        } catch (IOException e) {
            throw new PilotException(e, PilotErrorCode.CHECKPOINT_WRITE_FAILED_ERR, new Object[] { file });
        }
        return true;
    }

    private File sessionDir(SubmittedJobInfo info) throws PilotException {
        File dir = new File(appDir(info.getUserInfo(), info.getAppName()), String.valueOf(info.getJobId()));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PilotException(PilotErrorCode.CHECKPOINT_WRITE_FAILED_ERR, new Object[] { dir });
        }
        return dir;
    }

    private File appDir(UserInfo userInfo, String appName) throws PilotException {
        if (checkPointWorkDir == null) {
            throw new PilotException(PilotErrorCode.UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR, new Object[0]);
        }
        String user = userInfo != null && userInfo.getName() != null ? userInfo.getName()
            : System.getProperty("user.name");
        return new File(new File(checkPointWorkDir, user), appName);
    }

    private File getSessionDir(UserInfo userInfo, long sessionID, String appName) throws PilotException {
        File appDir = appDir(userInfo, appName);
        if (sessionID != 0) {
            return new File(appDir, String.valueOf(sessionID));
        }
        long latest = 0;
        File[] sessions = appDir.listFiles(f -> new File(f, CHECKPOINT_FILE).isFile());
        if (sessions != null) {
            for (File session : sessions) {
                try {
                    latest = Math.max(latest, Long.parseLong(session.getName()));
                } catch (NumberFormatException e) {
                    // not a session directory
                }
            }
        }
        if (latest == 0) {
            throw new PilotException(PilotErrorCode.UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR, new Object[0]);
        }
        return new File(appDir, String.valueOf(latest));
    }
}
