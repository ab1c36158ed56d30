// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;

public enum DBOptionType {
    JSERVER(StepID.JSERVER),
    ORACLE_TEXT(StepID.ORACLE_TEXT),
    IMEDIA(StepID.IMEDIA),
    CWMLITE(StepID.CWMLITE),
    SPATIAL(StepID.SPATIAL),
    OMS(StepID.OMS),
    SAMPLE_SCHEMA(StepID.SAMPLE_SCHEMA),
    DV(StepID.DV),
    APEX(StepID.APEX),
    XDB_PROTOCOLS(StepID.XDB_PROTOCOLS),
    NET_EXTENSIONS(StepID.NET_EXTENSIONS);

    private final StepID stepID;

    DBOptionType(StepID stepID) {
        this.stepID = stepID;
    }

    /** The step that installs this option. */
    public StepID getStepID() {
        return stepID;
    }

    /** The option step registered for this option's step ID. */
    public DBOptionStep getOptionStep() {
        return (DBOptionStep) StepFactory.getStep(stepID);
    }

    /** The option installed by the given step, or null when no option uses it. */
    public static DBOptionType getDBOptionType(StepID stepID) {
        for (DBOptionType type : values()) {
            if (type.stepID == stepID) {
                return type;
            }
        }
        return null;
    }
}
