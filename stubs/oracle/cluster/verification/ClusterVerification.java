// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.verification;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prerequisite checks of this machine for a database in a software home: the home is usable,
 * its file system has room, and every node named is this host (there is no cluster here).
 */
public final class ClusterVerification {

    /** How the path given to {@link #getInstance(String, PathType)} is read. */
    public enum PathType {
        FRAMEWORK_HOME, BOOTSTRAP_DIR
    }

    private static ClusterVerification instance;

    private final String frameworkHome;
    private final Map<String, String> variables = new HashMap<>();

    private ClusterVerification(String frameworkHome) {
        this.frameworkHome = frameworkHome;
    }

    /** Sets up the checks with a work directory and the home of the checks. */
    public static synchronized ClusterVerification getInstance(String bootstrapDir, String frameworkHome)
            throws VerificationException {
        if (bootstrapDir == null || !new File(bootstrapDir).isDirectory()) {
            throw new VerificationException("Verification work directory does not exist: " + bootstrapDir);
        }
        instance = new ClusterVerification(frameworkHome);
        return instance;
    }

    public static synchronized ClusterVerification getInstance(String path, PathType pathType)
            throws VerificationException {
        if (pathType == PathType.BOOTSTRAP_DIR || instance == null) {
            if (path == null || !new File(path).isDirectory()) {
                throw new VerificationException("Directory does not exist: " + path);
            }
            instance = new ClusterVerification(pathType == PathType.FRAMEWORK_HOME ? path : null);
        }
        return instance;
    }

    public void setVariableValue(String name, String value) throws VerificationException {
        if (name == null || name.isEmpty()) {
            throw new VerificationException("Verification variable without a name");
        }
        variables.put(name, value);
    }

    public List<VerificationTask> getPreReqTasksForDBConfig(String oracleHome) throws VerificationException {
        return getPreReqTasksForDBConfig(new String[0], oracleHome);
    }

    public List<VerificationTask> getPreReqTasksForDBConfig(String[] nodes, String oracleHome)
            throws VerificationException {
        if (oracleHome == null || oracleHome.isEmpty()) {
            throw new VerificationException("No software home to verify");
        }
        List<VerificationTask> tasks = new ArrayList<>();
        tasks.add(new VerificationTask("Software home", "The software home exists and can be written", "CRITICAL",
                () -> new File(oracleHome).isDirectory() && new File(oracleHome).canWrite() ? null
                        : "Software home " + oracleHome + " does not exist or cannot be written"));
        tasks.add(new VerificationTask("Free space", "The file system of the software home has free space", "IGNORABLE",
                () -> new File(oracleHome).getUsableSpace() > 0 ? null : "No free space in the file system of " + oracleHome));
        for (String node : nodes) {
            tasks.add(new VerificationTask("Node reachability: " + node, "The node is this host", "CRITICAL",
                    () -> isLocalHost(node) ? null : "Node " + node + " is not this host and cannot be reached"));
        }
        String memoryTarget = variables.get("memory_target");
        if (memoryTarget != null && memoryTarget.matches("\\d+")) {
            long needed = Long.parseLong(memoryTarget);
            tasks.add(new VerificationTask("Physical memory", "The host has the memory the database asks for", "CRITICAL",
                    () -> physicalMemory() >= needed ? null
                            : "Physical memory " + physicalMemory() + " bytes is less than memory_target " + needed));
        }
        String destinations = variables.get("DATAFILE_DESTINATION_PATH");
        if (destinations != null && !destinations.isEmpty()) {
            for (String dest : destinations.split(",")) {
                tasks.add(new VerificationTask("Data file destination: " + dest, "The destination can be created",
                        "CRITICAL", () -> canCreate(new File(dest.trim())) ? null
                                : "Data file destination " + dest + " cannot be created or written"));
            }
        }
        if (frameworkHome != null && !frameworkHome.equals(oracleHome)) {
            tasks.add(new VerificationTask("Verification home", "The home of the checks exists", "IGNORABLE",
                    () -> new File(frameworkHome).isDirectory() ? null : "Home " + frameworkHome + " does not exist"));
        }
        return tasks;
    }

    private static long physicalMemory() {
        java.lang.management.OperatingSystemMXBean os = java.lang.management.ManagementFactory.getOperatingSystemMXBean();
        return os instanceof com.sun.management.OperatingSystemMXBean
                ? ((com.sun.management.OperatingSystemMXBean) os).getTotalMemorySize() : Long.MAX_VALUE;
    }

    private static boolean canCreate(File dir) {
        File existing = dir.getAbsoluteFile();
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        return existing != null && existing.isDirectory() && existing.canWrite();
    }

    private static boolean isLocalHost(String node) {
        try {
            String host = InetAddress.getLocalHost().getHostName();
            return node.equalsIgnoreCase(host) || node.equalsIgnoreCase(host.split("\\.")[0])
                    || node.equalsIgnoreCase("localhost");
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
