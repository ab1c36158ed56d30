// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

/** A rollback segment and its extents. */
public class RollbackSegmentBean {

    public String name;
    public String tablespace;
    public boolean publicOwned;
    public boolean offLine;
    public boolean maxExtentUnlimited;
    public int status;
    public int minExtent;
    public int maxExtent;
    public int iniExtent;
    public String iniExtentUnit;
    public int nextExtent;
    public String nextExtentUnit;
    public int optimalExtent;
    public String optimalExtentUnit;

    public void setName(String name) {
        this.name = name;
    }
}
