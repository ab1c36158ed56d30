// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

public enum PDBOpenMode {
    MOUNTED("MOUNTED"),
    READ_ONLY("READ ONLY"),
    READ_WRITE("READ WRITE"),
    UPGRADE("UPGRADE");

    private final String pdbOpenMode;

    PDBOpenMode(String pdbOpenMode) {
        this.pdbOpenMode = pdbOpenMode;
    }

    /** The open mode as the database reports it, e.g. "READ WRITE". */
    public String getPDBOpenMode() {
        return pdbOpenMode;
    }
}
