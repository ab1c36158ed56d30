// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.deployment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Facts about the machine the software runs on: whether it is a container and its memory limit. */
public class ClusterwareInfo {

    private static final Path[] MEMORY_LIMITS = {
        Paths.get("/sys/fs/cgroup/memory.max"), Paths.get("/sys/fs/cgroup/memory/memory.limit_in_bytes")};

    /** A container is recognised by its marker files or by the control groups of process 1. */
    public boolean isContainerEnvironment() throws IOException {
        if (Files.exists(Paths.get("/.dockerenv")) || Files.exists(Paths.get("/run/.containerenv"))) {
            return true;
        }
        Path cgroup = Paths.get("/proc/1/cgroup");
        if (!Files.exists(cgroup)) {
            return false;
        }
        String groups = new String(Files.readAllBytes(cgroup), StandardCharsets.UTF_8);
        return groups.contains("docker") || groups.contains("kubepods") || groups.contains("containerd")
                || groups.contains("lxc");
    }

    /**
     * The memory the container may use in kilobytes: its limit, or the machine's memory when it
     * has none or a larger one.
     */
    public long getContainerMemory() throws IOException {
        long machine = oracle.sysman.assistants.util.OsUtilsBase.getOsUtils().getTotalPhysicalMemory();
        for (Path limit : MEMORY_LIMITS) {
            if (Files.exists(limit)) {
                String value = new String(Files.readAllBytes(limit), StandardCharsets.UTF_8).trim();
                return value.matches("\\d+") ? Math.min(Long.parseLong(value) / 1024, machine) : machine;
            }
        }
        return machine;
    }
}
