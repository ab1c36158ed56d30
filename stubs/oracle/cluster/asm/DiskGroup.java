// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.asm;

/** An ASM disk group registered with the cluster stack. */
public class DiskGroup {

    private final String name;

    public DiskGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
