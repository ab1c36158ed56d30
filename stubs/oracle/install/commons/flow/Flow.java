// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.flow.validation.Validator;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The flow of an application: its states and the routes between them, read from the flow
 * configuration, an XML file on the class path:
 * <pre>
 * &lt;flow start="A" actionPackage="p.action" validatorPackage="p.validator" viewPackage="p.view" labelBundle="p.Labels"&gt;
 *   &lt;state id="A" action="AAction" condition="AAction" view="AUI" setup="false"&gt;
 *     &lt;validator class="AValidator"/&gt;
 *     &lt;route name="success" to="B"/&gt;
 *   &lt;/state&gt; ...
 * &lt;/flow&gt;
 * </pre>
 * A class name without a dot is taken in the package the root names for its kind; a condition
 * names a {@link ConditionRoutine}. A state without routes ends the flow. The wizard finds the
 * views in the view package and the titles of the states in the label bundle.
 * <p>
 * A state is run in two parts, which the wizard calls as its pages are entered and left, and a
 * silent run calls one after the other ({@link #runState}): {@link #enter} checks the condition
 * and initializes the action; {@link #leave} executes the action, validates, tells
 * {@link ExceptionManager} every error and warning the validators found (a validation exception,
 * and the messages of a {@link CompositeValidator}), and unless one of them is answered ABORT asks
 * the action for its route. {@link #next} gives the state a route leads to; {@link #walk} walks
 * the whole flow without a user, up to the setup state.
 */
public class Flow {

    private static final Logger logger = Logger.getLogger(Flow.class.getName());

    /** What running a state gave: the messages of its validators, how the user answered them, and its route. */
    public static class StateResult {
        private final StatusMessages<ValidationStatusMessage> messages;
        private final Advice advice;
        private final Route route;

        StateResult(StatusMessages<ValidationStatusMessage> messages, Advice advice, Route route) {
            this.messages = messages;
            this.advice = advice;
            this.route = route;
        }

        public StatusMessages<ValidationStatusMessage> getMessages() {
            return messages;
        }

        /** ABORT when an error was found: the state is not left. */
        public Advice getAdvice() {
            return advice;
        }

        /** The route the action chose, null when the state is not left. */
        public Route getRoute() {
            return route;
        }
    }

    private final Map<String, FlowState> states = new LinkedHashMap<String, FlowState>();
    private final String start;
    private String viewPackage;
    private String labelBundle;

    private Flow(String start) {
        this.start = start;
    }

    /** Reads the flow configuration at the class path resource. */
    public static Flow load(String resource) {
        try (InputStream in = Flow.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalArgumentException("Flow configuration not found: " + resource);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Flow flow = new Flow(root.getAttribute("start"));
            flow.viewPackage = root.getAttribute("viewPackage");
            flow.labelBundle = root.getAttribute("labelBundle");
            String actionPackage = root.getAttribute("actionPackage");
            String validatorPackage = root.getAttribute("validatorPackage");
            NodeList stateNodes = root.getElementsByTagName("state");
            for (int i = 0; i < stateNodes.getLength(); i++) {
                Element stateElement = (Element) stateNodes.item(i);
                List<String> validators = new ArrayList<String>();
                NodeList validatorNodes = stateElement.getElementsByTagName("validator");
                for (int j = 0; j < validatorNodes.getLength(); j++) {
                    validators.add(qualify(validatorPackage, ((Element) validatorNodes.item(j)).getAttribute("class")));
                }
                Map<String, String> routes = new LinkedHashMap<String, String>();
                NodeList routeNodes = stateElement.getElementsByTagName("route");
                for (int j = 0; j < routeNodes.getLength(); j++) {
                    routes.put(((Element) routeNodes.item(j)).getAttribute("name"), ((Element) routeNodes.item(j)).getAttribute("to"));
                }
                FlowState state = new FlowState(stateElement.getAttribute("id"), qualify(actionPackage, stateElement.getAttribute("action")),
                    qualify(actionPackage, stateElement.getAttribute("condition")), validators,
                    stateElement.getAttribute("view").isEmpty() ? null : stateElement.getAttribute("view"), routes,
                    Boolean.parseBoolean(stateElement.getAttribute("setup")));
                flow.states.put(state.getId(), state);
            }
            return flow;
        } catch (IOException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new IllegalArgumentException("Cannot read flow configuration " + resource, e);
        }
    }

    private static String qualify(String pkg, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return name.indexOf('.') < 0 && !pkg.isEmpty() ? pkg + "." + name : name;
    }

    public String getViewPackage() {
        return viewPackage;
    }

    public String getLabelBundle() {
        return labelBundle;
    }

    public FlowState getStartState() {
        return states.get(start);
    }

    public FlowState getState(String id) {
        return states.get(id);
    }

    public Collection<FlowState> getStates() {
        return Collections.unmodifiableCollection(states.values());
    }

    /**
     * The state the route leads to from the given one; null when the state has no routes, so the
     * flow ends there. A route the state does not declare is a fault of the configuration.
     */
    public FlowState next(FlowState state, Route route) {
        if (state.getRoutes().isEmpty()) {
            return null;
        }
        FlowState target = getState(state.getTarget(route));
        if (target == null) {
            throw new IllegalStateException("State " + state.getId() + " has no route " + route);
        }
        return target;
    }

    /**
     * Checks the state's condition and, when it applies, initializes its action. MATCHED means the
     * state is run; otherwise the result names the route to skip it by: its own route, or the
     * state's first route when it has none.
     */
    public ConditionResult enter(FlowState state, FlowContext flowContext) {
        ConditionRoutine condition = state.getCondition();
        ConditionResult result = condition == null ? ConditionResult.MATCHED
            : condition.check(new ConditionContext(flowContext));
        if (result.isMatched() && result.getRoute() == null) {
            state.getAction().initialize(flowContext);
            return ConditionResult.MATCHED;
        }
        if (result.getRoute() != null || state.getRoutes().isEmpty()) {
            return result;
        }
        return new ConditionResult(new Route(state.getRoutes().keySet().iterator().next()));
    }

    /** Executes the state's action, runs its validators, advises their messages, then transitions. */
    public StateResult leave(FlowState state, FlowContext flowContext) {
        state.getAction().execute(flowContext);
        StatusMessages<ValidationStatusMessage> messages = validate(state.getValidators(), flowContext);
        Advice advice = messages.isEmpty() ? Advice.CONTINUE : ExceptionManager.advise(messages);
        Route route = advice == Advice.ABORT ? null : state.getAction().transition(flowContext);
        logger.log(Level.INFO, "State " + state.getId() + ": " + messages.size() + " message(s), route " + route);
        return new StateResult(messages, advice, route);
    }

    /** The errors and warnings of the validators, in their order; one that throws is the last run. */
    static StatusMessages<ValidationStatusMessage> validate(List<? extends Validator> validators, FlowContext flowContext) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        for (Validator validator : validators) {
            boolean thrown = false;
            try {
                validator.validate(flowContext);
            } catch (ValidationException e) {
                messages.add(new ValidationStatusMessage(e));
                thrown = true;
            }
            if (validator instanceof CompositeValidator
                && ((CompositeValidator) validator).getValidationStatusMessages() != null) {
                messages.addAll(((CompositeValidator) validator).getValidationStatusMessages());
            }
            if (thrown) {
                break;
            }
        }
        return messages;
    }

    /** Runs one state without a user: enter, then leave when the state applies. */
    public StateResult runState(FlowState state, FlowContext flowContext) {
        ConditionResult condition = enter(state, flowContext);
        if (condition != ConditionResult.MATCHED) {
            logger.log(Level.INFO, "State " + state.getId() + " skipped by route " + condition.getRoute());
            return new StateResult(new StatusMessages<ValidationStatusMessage>(), Advice.CONTINUE, condition.getRoute());
        }
        return leave(state, flowContext);
    }

    /**
     * Walks the flow from its start without a user, up to its end or its setup state. False when
     * a state's messages were answered ABORT or its action stopped the flow.
     */
    public boolean walk(FlowContext flowContext) {
        for (FlowState state = getStartState(); state != null && !state.isSetup(); ) {
            StateResult result = runState(state, flowContext);
            if (result.getAdvice() == Advice.ABORT || flowContext.getFlowControl().isStopped()) {
                logger.log(Level.SEVERE, "Flow stopped in state " + state.getId());
                return false;
            }
            state = next(state, result.getRoute());
        }
        return true;
    }
}
