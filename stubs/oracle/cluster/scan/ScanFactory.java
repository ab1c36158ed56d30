// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.scan;

import java.util.List;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;

/** This machine is not a cluster: it has no single client access name, no SCAN VIPs and no SCAN listeners. */
public final class ScanFactory {

    private static final ScanFactory INSTANCE = new ScanFactory();

    private ScanFactory() {
    }

    public static ScanFactory getInstance() throws SoftwareModuleException {
        return INSTANCE;
    }

    public Scan getScan() throws SoftwareModuleException {
        throw new SoftwareModuleException("No SCAN is configured: this machine is not a cluster");
    }

    public List<ScanVIP> getAllScanVIPs() throws NotExistsException, SoftwareModuleException {
        throw new NotExistsException("No SCAN VIP is configured: this machine is not a cluster");
    }

    public List<ScanListener> getAllScanListeners() throws NotExistsException, SoftwareModuleException {
        throw new NotExistsException("No SCAN listener is configured: this machine is not a cluster");
    }
}
