// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared state of a flow: its beans, kept by class, and its flow control.
 */
public class FlowContext {

    private final Map<Class<?>, Object> beans = new LinkedHashMap<Class<?>, Object>();
    private FlowControl flowControl;

    public FlowContext() {
        this(new FlowControl());
    }

    public FlowContext(FlowControl flowControl) {
        this.flowControl = flowControl;
    }

    /**
     * Adds the bean under its class, replacing one of the same class. A null bean is ignored.
     */
    public void addBean(Object bean) {
        if (bean != null) {
            beans.put(bean.getClass(), bean);
        }
    }

    /**
     * Returns the bean of exactly this class, else the first bean assignable to it, else null.
     */
    public <T> T getBean(Class<T> beanClass) {
        Object bean = beans.get(beanClass);
        if (bean == null) {
            for (Object candidate : beans.values()) {
                if (beanClass.isInstance(candidate)) {
                    bean = candidate;
                    break;
                }
            }
        }
        return beanClass.cast(bean);
    }

    public FlowControl getFlowControl() {
        return flowControl;
    }
}
