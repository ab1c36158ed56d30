// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

/** A job runs one step; a composite job only groups its child jobs. */
public enum JobType {
    JOB,
    COMPOSITE_JOB
}
