// Stand-in for an outside library class that cannot be had here: only the members the wizard calls.
package oracle.install.commons.flow;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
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
import oracle.install.commons.swing.DialogMessageHandler;
import oracle.install.commons.swing.ProgressPane;
import oracle.install.commons.swing.SummaryPane;
import oracle.install.commons.swing.WizardFrame;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Walks a flow as a wizard, one window showing the view of each state in turn. Entering a state
 * checks its condition and initializes its action; a state without a view is left at once. A view
 * is created once from its {@code @ViewDef} class, localized, sent INIT when first shown and LOAD
 * each time it is shown. Next reads the view's input into the beans and leaves the state (action,
 * validators, errors and warnings in dialogs); the page stays when the view rejects its input, a
 * message is answered ABORT or the flow is stopped. Back shows the previous page again. The state
 * of a summary action shows the summary, with Finish: it leaves the flow up to its setup state and
 * runs the setup task on a progress page.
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
    private Callable<?> setupTask;
    private boolean finished;

    /**
     * The flow to walk, with its context. The views are the {@code @ViewDef} classes of the
     * package; the bundle holds the page titles ("state id.name"), the step names ("state id.tag"),
     * "application.name" and the class path of the "application.logo" image.
     */
    public WizardFlowRunner(Flow flow, FlowContext flowContext, String viewPackage, String labelBundle) {
        this.flow = flow;
        this.flowContext = flowContext;
        this.viewClasses = findViews(viewPackage);
        this.resource = Application.getInstance().getResource(labelBundle);
    }

    /**
     * Shows the wizard from the start state and waits until its window is closed. Finish runs the
     * setup task on the progress page. True when the setup ran, false when the wizard was cancelled.
     */
    public boolean run(Callable<?> setupTask) throws InterruptedException {
        this.setupTask = setupTask;
        SwingUtilities.invokeLater(() -> {
            frame = new WizardFrame();
            frame.setLogo(resource.getRawString("application.logo"));
            frame.setButtonTexts("< &Back", "&Next >", "&Finish", "&Cancel");
            frame.getBackButton().addActionListener(e -> back());
            frame.getNextButton().addActionListener(e -> next());
            frame.getFinishButton().addActionListener(e -> finish());
            frame.getCancelButton().addActionListener(e -> cancel());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    cancel();
                }
            });
            ExceptionManager.getInstance().setErrMsgHandler(new DialogMessageHandler(frame));
            frame.setVisible(true);
            advance(flow.getStartState());
        });
        closed.await();
        return finished;
    }

    /** The page shown now, null before the first one. */
    public View getCurrentView() {
        return current == null ? null : views.get(current.getViewId());
    }

    public WizardFrame getFrame() {
        return frame;
    }

    /** Enters states from the given one until one shows a page. */
    private void advance(FlowState state) {
        try {
            while (state != null && !state.isSetup()) {
                flowContext.getFlowControl().reset();
                ConditionResult condition = flow.enter(state, flowContext);
                if (condition != ConditionResult.MATCHED) {
                    state = flow.next(state, condition.getRoute());
                } else if (state.getAction() instanceof AbstractSummaryAction || view(state) != null) {
                    show(state);
                    if (!flowContext.getFlowControl().isForwardRequested()) {
                        return;
                    }
                    state = leave(state);
                    if (state == current) {
                        return;
                    }
                } else {
                    state = leave(state);
                    if (state == current) {
                        return;
                    }
                }
            }
            startSetup();
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Wizard step failed", e);
            ExceptionManager.handle(e);
        }
    }

    /** Leaves the state; the state itself when it may not be left, else the next one. */
    private FlowState leave(FlowState state) {
        Flow.StateResult result = flow.leave(state, flowContext);
        if (result.getAdvice() == Advice.ABORT || flowContext.getFlowControl().isStopped()) {
            return current;
        }
        return flow.next(state, result.getRoute());
    }

    private void show(FlowState state) {
        if (current != null && current != state) {
            history.push(current);
        }
        current = state;
        View view = view(state);
        Component content;
        if (view != null) {
            if (initialized.add(state.getViewId())) {
                view.localize(flowContext);
                view.onEvent(flowContext, EventType.INIT);
            }
            view.onEvent(flowContext, EventType.LOAD);
            content = view.getView();
        } else {
            content = new SummaryPane(Summary.getInstance());
        }
        boolean summary = view == null;
        frame.showPage(resource.getString(state.getId() + ".name", state.getId()), content, steps(), history.size());
        frame.setNavigation(!history.isEmpty(), !summary, summary, true);
        String process = Application.getInstance().getDefaultResource().getRawString("wizard.titleBar.processName");
        frame.setTitle(resource.getString("application.name", Application.getInstance().getName())
            + (process == null ? "" : " - " + process));
    }

    private List<String> steps() {
        List<String> steps = new ArrayList<String>();
        for (int i = history.size() - 1; i >= 0; i--) {
            steps.add(resource.getString(history.get(i).getId() + ".tag", history.get(i).getId()));
        }
        steps.add(resource.getString(current.getId() + ".tag", current.getId()));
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
        View view = getCurrentView();
        try {
            if (view != null) {
                view.processInput(flowContext);
            }
        } catch (UncheckedValidationException e) {
            logger.log(Level.INFO, "Input of " + current.getId() + " rejected", e);
            return;
        }
        flowContext.getFlowControl().reset();
        FlowState next;
        try {
            next = leave(current);
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Leaving " + current.getId() + " failed", e);
            ExceptionManager.handle(e);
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

    /** Leaves the summary and the states after it up to the setup, then runs the setup. */
    private void finish() {
        FlowState next = leave(current);
        if (next != current) {
            advance(next);
        }
    }

    private void startSetup() {
        ProgressPane progress = new ProgressPane();
        frame.showPage(resource.getString("progressPage.name", "Progress"), progress, steps(), history.size());
        frame.setNavigation(false, false, false, false);
        progress.start();
        Thread worker = new Thread(() -> {
            String end = "Done";
            try {
                setupTask.call();
                finished = true;
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Setup failed", e);
                end = String.valueOf(e.getMessage());
            } finally {
                progress.stop(end);
                SwingUtilities.invokeLater(() -> {
                    frame.setButtonTexts("< &Back", "&Next >", "&Finish", "&Close");
                    frame.setNavigation(false, false, false, true);
                });
            }
        }, "WizardSetup");
        worker.setDaemon(true);
        worker.start();
    }

    private void cancel() {
        if (!finished && current != null && JOptionPane.showConfirmDialog(frame, "Do you really want to quit?", frame.getTitle(),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        frame.dispose();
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
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String name = e.nextElement().getName();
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
