// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

/**
 * Operating system commands the assistants run by name.
 */
public enum Command {
    TEST("test");

    private final String name;

    Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
