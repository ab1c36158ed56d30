// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.driver;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.AssistantBaseSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.AutoLoginWalletUtil;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.driver.common.SetupDriverException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.CompositeJob;

/**
 * The setup driver of an assistant. Loading opens the log files of the session; setup runs the
 * start-up tasks, prepares the composite job, runs it and reports how it ended.
 */
public abstract class AssistantConfigDriver<T extends AssistantBaseSettings> extends SetupDriver {
    private static final Logger logger = Logger.getLogger(AssistantConfigDriver.class.getName());
    /** Layout of the end of life date in the log. */
    public static final String EOL_DATE_FORMAT = "dd-MMM-yyyy";
    /** Layout of the build date in the manifest. */
    public static final String BUILD_DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";
    /** Setting that marks the run as a 'dbcactl' run. */
    public static final String DBCACTL_PROPERTY = "oracle.assistants.dbcactl";
    /** Setting for the number of quarters a build is supported after its build month. */
    public static final String SUPPORTED_QUARTERS_PROPERTY = "oracle.assistants.dbcactl.supportedQuarters";
    /** Setting that names the software home, the name the program reads; else the ORACLE_HOME environment variable. */
    public static final String ORACLE_HOME_PROPERTY = "ORACLE_HOME";
    public static final String WALLET_FILE = "ewallet.p12";
    private static final int DEFAULT_SUPPORTED_QUARTERS = 4;

    protected AssistantBaseSettings setupBean;
    private final Date sessionTimeStamp = new Date();
    private String cvuBootstrapDir;

    @SuppressWarnings("unchecked")
    public T getSetupBean() {
        return (T)setupBean;
    }

    /**
     * Opens the trace file of the session in the log directory and sets up the cluster
     * verification that the flow's validators and unload use.
     */
    public void load() throws SetupDriverException {
        super.load();
        try {
            AssistantLogHandler.setLogDir(constructLogDirectory());
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to use the log directory: " + e.getMessage());
        }
        AssistantLogHandler.setTraceFileName(constructLogFileName());
        String messageFileName = constructMessageFileName();
        if (messageFileName != null) {
            AssistantLogHandler.setMessageFileName(messageFileName);
        }
        initializeCVU();
    }

    /**
     * Runs the start-up tasks, then the job the assistant prepares, and reports its end; a failed
     * job makes the run end with the failure status.
     */
    public void setup() throws SetupDriverException {
        executeStartupTasks();
        CompositeJob compositeJob = prepareJob();
        boolean success = runJob(compositeJob);
        if (!success) {
            Application.getInstance().getExitStatusSet().add(Application.CommonExitStatus.FAILURE);
            showResumeCommand();
        }
        handleRunStatus(Application.getInstance(), compositeJob);
    }

    public void executeStartupTasks() throws SetupDriverException {
    }

    protected void initializeCVU() {
    }

    protected abstract CompositeJob prepareJob() throws SetupDriverException;

    public abstract boolean runJob(CompositeJob compositeJob);

    public void handleRunStatus(Application application, CompositeJob compositeJob) {
    }

    public void showResumeCommand() {
    }

    public boolean isRevertOnFailure() {
        return false;
    }

    public File constructLogDirectory() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    protected String constructLogFileName() {
        return "trace.log_" + getSessionTimeStamp();
    }

    protected String constructOutFileName() {
        return "out_" + getSessionTimeStamp() + ".log";
    }

    protected String constructMessageFileName() {
        return null;
    }

    /**
     * When the session started, as "2024-05-01_10-04-33AM".
     */
    public String getSessionTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd_hh-mm-ssa", Locale.ENGLISH).format(sessionTimeStamp);
    }

    public Date getSessionTimeStampAsDate() {
        return sessionTimeStamp;
    }

    public String getCVUBootstrapDir() {
        return cvuBootstrapDir;
    }

    public void setCVUBootstrapDir(String cvuBootstrapDir) {
        this.cvuBootstrapDir = cvuBootstrapDir;
    }

    /** The home the setting names, else the environment's; the setting is then set to it, as a launcher would. */
    public String getOracleHome() {
        String home = System.getProperty(ORACLE_HOME_PROPERTY);
        if ((home == null || home.isEmpty()) && System.getenv("ORACLE_HOME") != null) {
            home = System.getenv("ORACLE_HOME");
            System.setProperty(ORACLE_HOME_PROPERTY, home);
        }
        return home;
    }

    public boolean isDBCACtl() {
        return Boolean.getBoolean(DBCACTL_PROPERTY);
    }

    /**
     * The main attributes of the manifest of the jar this driver runs from, or null.
     */
    protected Attributes getJarFileAttributes() {
        try {
            URL location = getClass().getProtectionDomain().getCodeSource().getLocation();
            File file = new File(location.toURI());
            if (file.isFile()) {
                try (JarFile jar = new JarFile(file)) {
                    return jar.getManifest() == null ? null : jar.getManifest().getMainAttributes();
                }
            }
        } catch (IOException | java.net.URISyntaxException | SecurityException e) {
            logger.log(Level.WARNING, "Unable to read the jar manifest", e);
        }
        return null;
    }

    /**
     * The build date of the manifest, or null when there is none.
     */
    protected ZonedDateTime getDbcaBuiltYearAndMonth(String buildDate) {
        if (buildDate == null || buildDate.trim().isEmpty()) {
            return null;
        }
        return ZonedDateTime.parse(buildDate.trim(), DateTimeFormatter.ofPattern(BUILD_DATE_FORMAT, Locale.ENGLISH));
    }

    protected int getNumberofSupportedQuarters() {
        return Integer.getInteger(SUPPORTED_QUARTERS_PROPERTY, DEFAULT_SUPPORTED_QUARTERS);
    }

    /**
     * The last month a build of the year and month is supported in.
     */
    protected YearMonth getSupportedYearMonth(int year, int month, int numberOfQuarters) {
        return YearMonth.of(year, month).plusMonths(3L * numberOfQuarters);
    }

    /**
     * Checks that the wallet directory exists and can be read.
     */
    public static void validateWalletLocation(String walletLocation, String walletName) throws SetupDriverException {
        if (walletLocation == null || walletLocation.trim().isEmpty()) {
            throw new SetupDriverException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, walletName);
        }
        File wallet = new File(walletLocation);
        if (!wallet.isDirectory()) {
            throw new SetupDriverException(AssistantErrorCode.FILE_NOT_FOUND_ERR, walletLocation);
        }
        if (!wallet.canRead()) {
            throw new SetupDriverException(AssistantErrorCode.FILE_NOT_READABLE_ERR, walletLocation);
        }
    }

    /**
     * Sets each password of the database that the wallet holds, under the password type's name.
     * A wallet that cannot be read is logged and leaves the passwords unset, for the password
     * checks that follow to report.
     */
    public static void readPasswordsFromWallet(DBSettings dbSettings, String walletLocation, String walletPassword) {
        File walletFile = new File(walletLocation, WALLET_FILE);
        char[] password = walletPassword == null ? new char[0] : walletPassword.toCharArray();
        try {
            for (PasswordType type : PasswordType.values()) {
                String value = AutoLoginWalletUtil.readSecret(walletFile, password, type.name());
                if (value != null) {
                    dbSettings.setPassword(type, value);
                }
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Cannot read the passwords from the wallet " + walletFile, e);
        }
    }
}
