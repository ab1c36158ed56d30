// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.bean.BeanStoreException;

/**
 * Reads beans from the bean store it is open on.
 */
public class XmlBeanStoreReader {

    private BeanStore beanStore;

    public void open(BeanStore beanStore) throws BeanStoreException {
        this.beanStore = beanStore;
    }

    public void read(Object bean) throws BeanStoreException {
        if (beanStore == null) {
            throw new BeanStoreException("The reader is not open", null);
        }
        beanStore.read(bean);
    }

    public void close() throws BeanStoreException {
        beanStore = null;
    }
}
