// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepID;

/** A step that installs a database option, and the queries that tell whether it is installed. */
public abstract class DBOptionStep extends Step {

    protected DBOptionStep(StepID id, String name, int progressUnits) {
        super(id, name, progressUnits);
    }

    /** A query with a row when the option is installed. */
    public abstract String generateDetectOption();

    /** A query with a row when the option is configured. */
    public abstract String getOptionConfiguredQuery();

    /** A query with a row when the option is enforced. */
    public abstract String getOptionEnforcedQuery();

    /** Whether the database is to be restarted once the option is installed. */
    public abstract boolean bounceDBAfterInstall();
}
