// Plain stand-in for the cluster verification helper: answers for this one machine from its own files.
package oracle.assistants.common.lib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.CVUException;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.cluster.verification.VerificationException;

public class CVUHelper {

    private static CVUHelper instance;

    public static synchronized CVUHelper getInstance() {
        if (instance == null) {
            instance = new CVUHelper();
        }
        return instance;
    }

    /** Nodes (here only this one) whose available memory in MB is below the given MB, with what they have. */
    public HashMap<String, String> checkAvailableMemory(long allottedMB) throws CVUException {
        HashMap<String, String> failed = new HashMap<>();
        long availableMB = readMemInfoKB("MemAvailable") / 1024;
        if (availableMB >= 0 && availableMB < allottedMB) {
            failed.put(MachineInfo.getInstance().getLocalHostName(), availableMB + "MB");
        }
        return failed;
    }

    public HashMap<String, String> checkAvailableMemoryInNodes(long allottedMB, String[] nodes) throws CVUException {
        return checkAvailableMemory(allottedMB);
    }

    /** True when the kernel shared memory limit is at least the given size, or is not known here. */
    public boolean checkKernelParam(String param, Size size) throws CVUException {
        File limit = new File("/proc/sys/kernel/" + param);
        if (!limit.canRead()) {
            return true;
        }
        try {
            long bytes = Long.parseLong(Files.readAllLines(limit.toPath()).get(0).trim());
            return bytes / (1024 * 1024) >= size.getValueInMB();
        } catch (IOException | NumberFormatException e) {
            return true;
        }
    }

    /** Free shared memory (the space free in /dev/shm) of this machine, under its own name. */
    public HashMap<String, Size> getAvailableSharedMemory(List<String> nodes) throws CVUException {
        HashMap<String, Size> result = new HashMap<>();
        File shm = new File("/dev/shm");
        if (shm.isDirectory()) {
            result.put(MachineInfo.getInstance().getLocalHostName(), new Size(shm.getUsableSpace(), SizeUnitType.BYTES));
        }
        return result;
    }

    /** Nodes where the file has not the given octal mode, owner or group, with the reason. */
    public HashMap<String, String> checkFileOwnershipPermissions(String path, String mode, String owner, String group)
        throws CVUException {
        HashMap<String, String> failed = new HashMap<>();
        String node = MachineInfo.getInstance().getLocalHostName();
        Path file = Paths.get(path);
        try {
            PosixFileAttributes attrs = Files.readAttributes(file, PosixFileAttributes.class);
            int bits = 0;
            Set<PosixFilePermission> perms = attrs.permissions();
            for (PosixFilePermission p : PosixFilePermission.values()) {
                if (perms.contains(p)) {
                    bits |= 1 << (8 - p.ordinal());
                }
            }
            Object unixMode = Files.getAttribute(file, "unix:mode");
            if (unixMode instanceof Integer) {
                bits = ((Integer) unixMode) & 07777;
            }
            if (mode != null && bits != Integer.parseInt(mode, 8)) {
                failed.put(node, "mode " + Integer.toOctalString(bits));
            } else if (owner != null && !owner.equals(attrs.owner().getName())) {
                failed.put(node, "owner " + attrs.owner().getName());
            } else if (group != null && !group.equals(attrs.group().getName())) {
                failed.put(node, "group " + attrs.group().getName());
            }
        } catch (IOException | UnsupportedOperationException | IllegalArgumentException e) {
            failed.put(node, e.getMessage());
        }
        return failed;
    }

    public HashMap<String, String> checkFileOwnershipPermissionsInNodes(String path, String[] nodes, String mode,
                                                                        String owner, String group) throws CVUException {
        return checkFileOwnershipPermissions(path, mode, owner, group);
    }

    /** Nothing is left behind by these checks. */
    public void cleanup() throws VerificationException {
    }

    private static long readMemInfoKB(String key) {
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
                if (line.startsWith(key + ":")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // not known on this machine
        }
        return -1;
    }
}
