// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.scan;

import oracle.cluster.common.SoftwareModuleException;

/** A listener on a virtual address of the single client access name. */
public interface ScanListener {

    String getUserAssignedName();

    int getPort() throws SoftwareModuleException;

    ScanVIP vip() throws SoftwareModuleException;

    boolean isEnabled() throws SoftwareModuleException;

    boolean isRunning() throws SoftwareModuleException;
}
