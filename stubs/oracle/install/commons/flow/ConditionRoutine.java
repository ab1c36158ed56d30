// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

/**
 * A check the flow makes before a step to decide whether it applies.
 */
public interface ConditionRoutine {

    ConditionResult check(ConditionContext context);
}
