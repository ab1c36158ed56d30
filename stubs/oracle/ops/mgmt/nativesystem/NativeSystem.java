// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.nativesystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import oracle.cluster.discover.data.PathAttributesData;

/** Operating system services of this host. */
public class NativeSystem {

    /** The permissions of a path, in octal. */
    public PathAttributesData getPathAttributes(String path) throws NativeException {
        try {
            Set<PosixFilePermission> perms = Files.getPosixFilePermissions(Paths.get(path));
            int bits = 0;
            for (PosixFilePermission p : perms) {
                bits |= 1 << (8 - p.ordinal());
            }
            return new PathAttributesData(Integer.toOctalString(bits));
        } catch (IOException | UnsupportedOperationException e) {
            throw new NativeException("Cannot read the attributes of " + path + ": " + e.getMessage(), e);
        }
    }
}
