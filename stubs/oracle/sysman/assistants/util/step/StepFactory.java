// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the step of an identifier from the class it names (given the identifier when the class takes
 * one), once, and hands out that step.
 */
public class StepFactory {

    private static final Map<StepID, Step> steps = new HashMap<StepID, Step>();

    public static synchronized Step getStep(StepID id) {
        Step step = steps.get(id);
        if (step == null) {
            String className = id.getStepClassName();
            if (className == null) {
                throw new StepCreationException("No step is available for " + id);
            }
            try {
                Class<?> stepClass = Class.forName(className);
                try {
                    step = (Step) stepClass.getDeclaredConstructor(StepID.class).newInstance(id);
                } catch (NoSuchMethodException e) {
                    step = (Step) stepClass.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new StepCreationException("Cannot create the step " + className, e);
            }
            steps.put(id, step);
        }
        return step;
    }

    /** Forgets the steps made so far: a new run makes its own, with no tries counted. */
    public static synchronized void reset() {
        steps.clear();
    }

    public static BasicStep getBasicStep(StepID id) {
        return getStep(id);
    }
}
