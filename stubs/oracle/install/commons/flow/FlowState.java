// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.install.commons.flow.validation.Validator;

/**
 * One state of a flow, as its configuration declares it: the action run in it (DefaultAction when
 * none is named), the condition that decides whether it applies, its validators, the id of the
 * view the wizard shows for it (the {@code @ViewDef} id, or null), and its routes, each a route
 * name leading to the id of the next state. The action, condition and validators are created once
 * per state, on first use, with their no-argument constructors.
 */
public class FlowState {

    private final String id;
    private final String actionClass;
    private final String conditionClass;
    private final List<String> validatorClasses;
    private final String viewId;
    private final Map<String, String> routes;
    private final boolean setup;
    private Action action;
    private ConditionRoutine condition;
    private List<Validator> validators;

    FlowState(String id, String actionClass, String conditionClass, List<String> validatorClasses,
              String viewId, Map<String, String> routes, boolean setup) {
        this.id = id;
        this.actionClass = actionClass;
        this.conditionClass = conditionClass;
        this.validatorClasses = Collections.unmodifiableList(new ArrayList<String>(validatorClasses));
        this.viewId = viewId;
        this.routes = Collections.unmodifiableMap(new LinkedHashMap<String, String>(routes));
        this.setup = setup;
    }

    public String getId() {
        return id;
    }

    /** The id of the view the wizard shows in this state, or null when it shows none. */
    public String getViewId() {
        return viewId;
    }

    /** The route names of this state, each with the id of the state it leads to. */
    public Map<String, String> getRoutes() {
        return routes;
    }

    /** The id of the state the route leads to, or null when the state has no such route. */
    public String getTarget(Route route) {
        return route == null ? null : routes.get(route.getName());
    }

    /** Whether this state runs the setup; a silent walk ends before it, as the application runs the setup itself. */
    public boolean isSetup() {
        return setup;
    }

    public synchronized Action getAction() {
        if (action == null) {
            action = actionClass == null ? new DefaultAction() : newInstance(actionClass, Action.class);
        }
        return action;
    }

    /** The condition of this state, or null when it always applies. */
    public synchronized ConditionRoutine getCondition() {
        if (condition == null && conditionClass != null) {
            condition = conditionClass.equals(actionClass) && getAction() instanceof ConditionRoutine
                ? (ConditionRoutine) getAction() : newInstance(conditionClass, ConditionRoutine.class);
        }
        return condition;
    }

    public synchronized List<Validator> getValidators() {
        if (validators == null) {
            List<Validator> list = new ArrayList<Validator>();
            for (String name : validatorClasses) {
                list.add(newInstance(name, Validator.class));
            }
            validators = Collections.unmodifiableList(list);
        }
        return validators;
    }

    private static <T> T newInstance(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create " + type.getSimpleName() + " " + className, e);
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
