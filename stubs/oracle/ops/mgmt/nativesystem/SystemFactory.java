// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.nativesystem;

/** Gives the operating system services of this host. */
public class SystemFactory {

    public NativeSystem CreateSystem() {
        return new NativeSystem();
    }
}
