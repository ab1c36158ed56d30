// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * A list of status messages with the highest level among them.
 */
public class StatusMessages<T extends StatusMessage> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    private Level aggregateLevel;

    public StatusMessages() {
    }

    /** Adds the message; a null one, as a check that found nothing returns, is no message. */
    @Override
    public boolean add(T message) {
        return message != null && super.add(message);
    }

    /** Computes the highest level of the messages now held; null when there are none. */
    public void recomputeAggregateLevel() {
        Level max = null;
        for (T message : this) {
            Level level = message == null ? null : message.getLevel();
            if (level != null && (max == null || level.intValue() > max.intValue())) {
                max = level;
            }
        }
        aggregateLevel = max;
    }

    public Level getAggregateLevel() {
        if (aggregateLevel == null) {
            recomputeAggregateLevel();
        }
        return aggregateLevel;
    }
}
