// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.util.EventObject;

/** Progress of a step, in percent. */
public class ProgressUpdateEvent extends EventObject {

    public enum Type { PROGRESS_UPDATED }

    private final Type type;
    private final int percentageProgress;

    public ProgressUpdateEvent(Object source, Type type, int percentageProgress) {
        super(source);
        this.type = type;
        this.percentageProgress = percentageProgress;
    }

    public Type getType() {
        return type;
    }

    public int getPercentageProgress() {
        return percentageProgress;
    }
}
