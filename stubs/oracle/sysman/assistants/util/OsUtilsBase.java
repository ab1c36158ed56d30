// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Operating system services of a Unix machine, done with the JDK; OsUtilsWindows changes what differs. */
public class OsUtilsBase implements OsUtils {

    private static final Logger logger = Logger.getLogger(OsUtilsBase.class.getName());
    private static final String OS_NAME = System.getProperty("os.name", "");
    private static final String OS_ARCH = System.getProperty("os.arch", "");
    private static OsUtils instance;

    protected OsUtilsBase() {
    }

    public static synchronized OsUtils getOsUtils() {
        if (instance == null) {
            instance = isWindows() ? new OsUtilsWindows() : new OsUtilsBase();
        }
        return instance;
    }

    public static boolean isWindows() {
        return OS_NAME.startsWith("Windows");
    }

    public static boolean isUnix() {
        return !isWindows();
    }

    public static boolean isLinux() {
        return OS_NAME.startsWith("Linux");
    }

    public static boolean isAIX() {
        return OS_NAME.startsWith("AIX");
    }

    public static boolean isHPUX() {
        return OS_NAME.startsWith("HP-UX");
    }

    public static boolean isSolaris() {
        return OS_NAME.startsWith("SunOS") || OS_NAME.startsWith("Solaris");
    }

    public static boolean isOSF1() {
        return OS_NAME.startsWith("OSF1");
    }

    public static boolean is64Bit() {
        return OS_ARCH.contains("64");
    }

    public static boolean isArmArchitecture() {
        return OS_ARCH.startsWith("aarch") || OS_ARCH.startsWith("arm");
    }

    public static boolean isFilePresent(String file) {
        return file != null && new File(file).isFile();
    }

    public static boolean isFilePresent(File file) {
        return file != null && file.isFile();
    }

    public static boolean isDirPresent(String dir) {
        return dir != null && new File(dir).isDirectory();
    }

    public static boolean isDirPresent(File dir) {
        return dir != null && dir.isDirectory();
    }

    private static Process start(String[] command, String[] env) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command);
        if (env != null) {
            Map<String, String> environment = builder.environment();
            for (String entry : env) {
                int eq = entry.indexOf('=');
                if (eq > 0) {
                    environment.put(entry.substring(0, eq), entry.substring(eq + 1));
                }
            }
        }
        logger.log(Level.INFO, "Running " + String.join(" ", command));
        return builder.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public boolean execProgNReturnStatus(String[] command, String[] env) throws IOException {
        return execProgNReturnResult(command, env).getExitCode() == 0;
    }

    public NativeResult execProgNReturnResult(String[] command, String[] env) throws IOException {
        Process process = start(command, env);
        process.getOutputStream().close();
        final String[] error = new String[1];
        Thread errorReader = new Thread(() -> {
            try {
                error[0] = read(process.getErrorStream());
            } catch (IOException e) {
                error[0] = e.getMessage();
            }
        });
        errorReader.start();
        String output = read(process.getInputStream());
        try {
            int exitCode = process.waitFor();
            errorReader.join();
            return new NativeResult(exitCode, output, error[0]);
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while running " + command[0], e);
        }
    }

    public int execProg(String[] command) {
        try {
            return execProgNReturnResult(command, null).getExitCode();
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot run " + command[0], e);
            return -1;
        }
    }

    public boolean moveAFile(String source, String target) {
        try {
            Files.move(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot move " + source + " to " + target, e);
            return false;
        }
    }

    public boolean deleteFile(String file) {
        return file != null && new File(file).delete();
    }

    public boolean recDelete(File file) {
        File[] children = file.listFiles();
        if (children != null && !Files.isSymbolicLink(file.toPath())) {
            for (File child : children) {
                recDelete(child);
            }
        }
        return file.delete();
    }

    public boolean copyFile(String source, String target) {
        try {
            Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot copy " + source + " to " + target, e);
            return false;
        }
    }

    public boolean createSymLink(String link, String target) {
        try {
            Files.createSymbolicLink(Paths.get(link), Paths.get(target));
            return true;
        } catch (IOException | UnsupportedOperationException e) {
            logger.log(Level.WARNING, "Cannot link " + link + " to " + target, e);
            return false;
        }
    }

    public void writeCommandIntoFile(String file, String content) {
        try {
            Files.write(Paths.get(file), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot write " + file, e);
        }
    }

    public void setACLs(String oracleHome, String[] files) {
        for (String file : files) {
            try {
                Files.setPosixFilePermissions(Paths.get(file), PosixFilePermissions.fromString("rw-------"));
            } catch (IOException | UnsupportedOperationException e) {
                logger.log(Level.WARNING, "Cannot set the permissions of " + file, e);
            }
        }
    }

    public boolean isSamePath(String path1, String path2) {
        if (path1 == null || path2 == null) {
            return false;
        }
        try {
            return new File(path1).getCanonicalPath().equals(new File(path2).getCanonicalPath());
        } catch (IOException e) {
            return new File(path1).getAbsoluteFile().equals(new File(path2).getAbsoluteFile());
        }
    }

    public String getOracleHome(String sid) {
        for (String[] entry : InstanceEntryManipulator.readOratab()) {
            if (entry[0].equals(sid)) {
                return entry[1];
            }
        }
        return null;
    }

    public String getIFileFolder(String oracleHome) {
        return oracleHome + File.separator + "dbs" + File.separator;
    }

    public boolean isServiceUserPasswordRequired(String oracleHome) {
        return false;
    }

    /** Instances run as services on Windows only; there is none to start here. */
    public boolean startSidService(String sid) {
        return true;
    }

    /** Instances run as services on Windows only; there is none to stop here. */
    public boolean stopSidService(String sid) {
        return true;
    }

    /** The memory of this machine in kilobytes. */
    public long getTotalPhysicalMemory() {
        java.lang.management.OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
        if (bean instanceof com.sun.management.OperatingSystemMXBean) {
            return ((com.sun.management.OperatingSystemMXBean) bean).getTotalMemorySize() / 1024;
        }
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    public String[] getVolumeList() {
        List<String> volumes = new ArrayList<String>();
        for (Path root : FileSystems.getDefault().getRootDirectories()) {
            volumes.add(root.toString());
        }
        // Where the system lists its mounts, each mount point is a volume too.
        Path mounts = Paths.get("/proc/mounts");
        if (Files.isReadable(mounts)) {
            try {
                for (String line : Files.readAllLines(mounts)) {
                    String[] fields = line.split(" ");
                    if (fields.length > 1 && !volumes.contains(fields[1])) {
                        volumes.add(fields[1]);
                    }
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "Cannot read the mount points", e);
            }
        }
        return volumes.toArray(new String[0]);
    }

    public long getFreeDiskSpaceInKB(String path) {
        try {
            FileStore store = Files.getFileStore(Paths.get(path));
            return store.getUsableSpace() / 1024;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot read the free space of " + path, e);
            return 0;
        }
    }
}
