// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs long tasks of a flow off the calling thread, one after another, one worker per flow context.
 */
public class FlowWorker {

    private static final Map<FlowContext, FlowWorker> workers = new WeakHashMap<FlowContext, FlowWorker>();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "FlowWorker"));

    private FlowWorker() {
        // The thread ends when idle, so a finished run can exit while queued tasks still complete.
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized FlowWorker getInstance(FlowContext flowContext) {
        return workers.computeIfAbsent(flowContext, c -> new FlowWorker());
    }

    public <V> Future<V> perform(Callable<V> task) {
        return executor.submit(task);
    }
}
