// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.bean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.install.commons.bean.BeanStoreEvent;
import oracle.install.commons.bean.BeanStoreEventListener;

/**
 * The one listener that every bean store of the run carries: it hands each event of the stores on
 * to the listeners added here, in the order they were added.
 */
public class BeanUpdator {
    private static BeanUpdator instance;
    private final List<BeanStoreEventListener> listeners = new CopyOnWriteArrayList<BeanStoreEventListener>();
    private final BeanStoreEventListener beanStoreEventListener = new BeanStoreEventListener() {
        public void update(BeanStoreEvent e) {
            for (BeanStoreEventListener listener : listeners) {
                listener.update(e);
            }
        }
    };

    public static synchronized BeanUpdator getInstance() {
        if (instance == null) {
            instance = new BeanUpdator();
        }
        return instance;
    }

    public BeanStoreEventListener getBeanStoreEventListner() {
        return beanStoreEventListener;
    }

    public void addBeanStoreEventListener(BeanStoreEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
