// Stand-in for an outside library class that cannot be had here: only the members the wizard calls.
package oracle.install.commons.flow;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.install.commons.base.interview.common.action.AbstractSummaryAction;
import oracle.install.commons.base.summary.Summary;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.flow.validation.Validator;
import oracle.install.commons.swing.DialogMessageHandler;
import oracle.install.commons.swing.ProgressPane;
import oracle.install.commons.swing.SummaryPane;
import oracle.install.commons.swing.WizardFrame;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ErrorMessageHandler;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Walks a flow as a wizard, one window showing the view of each state in turn. Entering a state
 * sends its view INIT the first time (so that the view hears what its action tells), checks its
 * condition and initializes its action; a state without a view is left at once. A view is created
 * once from its {@code @ViewDef} class, localized and sent INIT before its action first runs, and
 * LOAD each time it is shown; its action is executed before the page is shown, and again when it
 * is left. Next reads the view's input into the beans, hears the view when it checks its input,
 * and leaves the state (action,
 * validators, errors and warnings in dialogs); the page stays when the view rejects its input, a
 * message is answered ABORT, a step fails (shown as an error) or the flow is stopped. Back shows
 * the previous page again. The state of a summary action shows the summary with Finish, which
 * leaves it. The setup state shows the progress page while its action runs the setup on the flow's
 * worker; then the wizard goes on by the action's route, at once when the action asks to go
 * forward, else on Next. The end of the flow shows the completion page, closed with Close.
 */
public class WizardFlowRunner {

    private static final Logger logger = Logger.getLogger(WizardFlowRunner.class.getName());

    private final Flow flow;
    private final FlowContext flowContext;
    private final Map<String, Class<?>> viewClasses;
    private final Map<String, View> views = new HashMap<String, View>();
    private final Set<String> initialized = new HashSet<String>();
    private final LinkedList<FlowState> history = new LinkedList<FlowState>();
    private final CountDownLatch closed = new CountDownLatch(1);
    private final Resource resource;
    private WizardFrame frame;
    private FlowState current;
    private ProgressPane progress;
    private Route setupRoute;
    private boolean finished;
    private ErrorMessageHandler previousHandler;

    /**
     * The flow to walk, with its context. The views are the {@code @ViewDef} classes of the
     * package; the bundle holds the page titles ("state id.name", else "summaryPage.name",
     * "progressPage.name" and "completionPage.name"), the step names ("state id.tag", likewise),
     * "application.name" and the class path of the "application.logo" image.
     */
    public WizardFlowRunner(Flow flow, FlowContext flowContext, String viewPackage, String labelBundle) {
        this.flow = flow;
        this.flowContext = flowContext;
        this.viewClasses = findViews(viewPackage);
        this.resource = Application.getInstance().getResource(labelBundle);
    }

    /**
     * Shows the wizard from the start state and waits until its window is closed. True when the
     * setup ran, false when the wizard was cancelled before.
     */
    public boolean run() throws InterruptedException {
        try {
            SwingUtilities.invokeAndWait(this::createFrame);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                : new IllegalStateException(e.getCause());
        }
        SwingUtilities.invokeLater(() -> advance(flow.getStartState()));
        closed.await();
        return finished;
    }

    private void createFrame() {
        frame = new WizardFrame();
        frame.setLogo(resource.getRawString("application.logo"));
        frame.setButtonTexts("< &Back", "&Next >", "&Finish", "&Cancel");
        frame.getBackButton().addActionListener(e -> back());
        frame.getNextButton().addActionListener(e -> next());
        frame.getFinishButton().addActionListener(e -> finish());
        frame.getCancelButton().addActionListener(e -> cancel());
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        previousHandler = ExceptionManager.getInstance().getErrMsgHandler();
        ExceptionManager.getInstance().setErrMsgHandler(new DialogMessageHandler(frame));
        frame.setNavigation(false, false, false, true);
        frame.setVisible(true);
    }

    /** The page shown now, null before the first one. */
    public View getCurrentView() {
        return current == null || current.getViewId() == null ? null : views.get(current.getViewId());
    }

    public WizardFrame getFrame() {
        return frame;
    }

    /** Enters states from the given one until one shows a page, the setup runs or the flow ends. */
    private void advance(FlowState state) {
        try {
            while (state != null) {
                flowContext.getFlowControl().reset();
                initialize(view(state), state);
                ConditionResult condition = flow.enter(state, flowContext);
                if (condition != ConditionResult.MATCHED) {
                    state = flow.next(state, condition.getRoute());
                    continue;
                }
                if (state.isSetup()) {
                    runSetup(state);
                    return;
                }
                if (isSummary(state) || view(state) != null) {
                    if (view(state) != null) {
                        // what the page offers (a list to choose from) is loaded before it is shown
                        state.getAction().execute(flowContext);
                    }
                    show(state);
                    if (!flowContext.getFlowControl().isForwardRequested()) {
                        return;
                    }
                }
                FlowState next = leave(state);
                if (next == current) {
                    return;
                }
                state = next;
            }
            complete();
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Wizard step failed", e);
            ExceptionManager.advise(e);
        }
    }

    /** Leaves the state; the page shown when the state may not be left, else the next state. */
    private FlowState leave(FlowState state) {
        Flow.StateResult result = flow.leave(state, flowContext);
        if (result.getAdvice() == Advice.ABORT || flowContext.getFlowControl().isStopped()) {
            return current;
        }
        return flow.next(state, result.getRoute());
    }

    private boolean isSummary(FlowState state) {
        return state.getViewId() == null && state.getAction() instanceof AbstractSummaryAction;
    }

    /** Localizes the view and sends it INIT the first time its state is entered, before its action. */
    private void initialize(View view, FlowState state) {
        if (view != null && initialized.add(state.getViewId())) {
            view.localize(flowContext);
            view.onEvent(flowContext, EventType.INIT);
        }
    }

    private void show(FlowState state) {
        if (current != null && current != state) {
            history.push(current);
        }
        current = state;
        View view = view(state);
        Component content;
        if (view != null) {
            view.onEvent(flowContext, EventType.LOAD);
            content = view.getView();
        } else {
            content = new SummaryPane(Summary.getInstance());
        }
        showPage(label(state, "summaryPage", "name"), content);
        frame.setNavigation(!history.isEmpty(), view != null, view == null, true);
    }

    private void showPage(String title, Component content) {
        frame.showPage(title, content, steps(), history.size());
        String process = Application.getInstance().getDefaultResource().getRawString("wizard.titleBar.processName");
        frame.setTitle(resource.getString("application.name", Application.getInstance().getName())
            + (process == null ? "" : " - " + process));
    }

    /** The text of the state's key, else of the page kind's key, else the state id. */
    private String label(FlowState state, String kind, String suffix) {
        String text = resource.getRawString(state.getId() + "." + suffix);
        return text != null ? text : resource.getString(kind + "." + suffix, state.getId());
    }

    private List<String> steps() {
        List<String> steps = new ArrayList<String>();
        for (int i = history.size() - 1; i >= 0; i--) {
            steps.add(label(history.get(i), "summaryPage", "tag"));
        }
        steps.add(label(current, current.isSetup() ? "progressPage" : "summaryPage", "tag"));
        return steps;
    }

    /** The view of the state, created on first use; null when the state shows none. */
    private View view(FlowState state) {
        String id = state.getViewId();
        if (id == null) {
            return null;
        }
        View view = views.get(id);
        if (view == null) {
            Class<?> type = viewClasses.get(id);
            if (type == null) {
                throw new IllegalStateException("No view with id " + id);
            }
            try {
                view = (View) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create view " + id, e);
            }
            views.put(id, view);
        }
        return view;
    }

    private void next() {
        if (current.isSetup()) {
            advance(flow.next(current, setupRoute));
            return;
        }
        View view = getCurrentView();
        try {
            if (view != null) {
                view.processInput(flowContext);
            }
            // a page that checks its own input (a password and its confirmation) is heard first
            if (view instanceof Validator) {
                StatusMessages<ValidationStatusMessage> messages = Flow.validate(Collections.singletonList((Validator) view), flowContext);
                if (!messages.isEmpty() && ExceptionManager.advise(messages) == Advice.ABORT) {
                    return;
                }
            }
        } catch (UncheckedValidationException e) {
            logger.log(Level.INFO, "Input of " + current.getId() + " rejected", e);
            return;
        }
        finish();
    }

    /** Leaves the page's state and goes on to the next page. */
    private void finish() {
        flowContext.getFlowControl().reset();
        FlowState next;
        try {
            next = leave(current);
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Leaving " + current.getId() + " failed", e);
            ExceptionManager.advise(e);
            return;
        }
        if (next != current) {
            advance(next);
        }
    }

    private void back() {
        if (!history.isEmpty()) {
            FlowState previous = history.pop();
            current = null;
            show(previous);
        }
    }

    /**
     * Shows the progress page and leaves the setup state, whose action runs the setup on the
     * flow's worker; a task queued behind it tells when the setup has ended.
     */
    private void runSetup(FlowState state) {
        history.push(current);
        current = state;
        progress = new ProgressPane();
        showPage(label(state, "progressPage", "name"), progress);
        frame.setNavigation(false, false, false, false);
        progress.start();
        Flow.StateResult result = flow.leave(state, flowContext);
        setupRoute = result.getRoute();
        Future<?> setupEnd = FlowWorker.getInstance(flowContext).perform(() -> null);
        Thread waiter = new Thread(() -> {
            try {
                setupEnd.get();
            } catch (InterruptedException | ExecutionException e) {
                logger.log(Level.WARNING, "Waiting for the setup failed", e);
            }
            SwingUtilities.invokeLater(() -> setupEnded(state));
        }, "WizardSetup");
        waiter.setDaemon(true);
        waiter.start();
    }

    private void setupEnded(FlowState state) {
        finished = true;
        progress.stop();
        if (setupRoute != null && flowContext.getFlowControl().isForwardRequested()) {
            advance(flow.next(state, setupRoute));
        } else {
            frame.setNavigation(false, setupRoute != null && !state.getRoutes().isEmpty(), false, true);
        }
    }

    /** The flow has ended: the last page stays under the completion title, with Close. */
    private void complete() {
        finished = true;
        if (progress != null) {
            showPage(resource.getString("completionPage.name", "Finish"), progress);
        }
        frame.setButtonTexts("< &Back", "&Next >", "&Finish", "&Close");
        frame.setNavigation(false, false, false, true);
    }

    private void cancel() {
        if (!finished && current != null && JOptionPane.showConfirmDialog(frame, "Do you really want to quit?", frame.getTitle(),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        frame.dispose();
        ExceptionManager.getInstance().setErrMsgHandler(previousHandler);
        closed.countDown();
    }

    /** The {@code @ViewDef} classes of the package, by view id; the classes are not initialized. */
    static Map<String, Class<?>> findViews(String viewPackage) {
        Map<String, Class<?>> found = new HashMap<String, Class<?>>();
        ClassLoader loader = WizardFlowRunner.class.getClassLoader();
        String path = viewPackage.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                List<String> names = new ArrayList<String>();
                if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                            String name = entries.nextElement().getName();
                            if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                                names.add(name.substring(path.length() + 1));
                            }
                        }
                    }
                } else {
                    String[] files = new File(url.toURI()).list();
                    names.addAll(files == null ? new ArrayList<String>() : Arrays.asList(files));
                }
                for (String name : names) {
                    if (name.endsWith(".class")) {
                        Class<?> type = Class.forName(viewPackage + "." + name.substring(0, name.length() - 6), false, loader);
                        ViewDef def = type.getAnnotation(ViewDef.class);
                        if (def != null && View.class.isAssignableFrom(type)) {
                            found.put(def.id(), type);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot list the views of " + viewPackage, e);
        }
        return found;
    }
}
