// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.bean.BeanStoreException;

/**
 * Writes beans into the bean store it was made for.
 */
public class XmlBeanStoreWriter {

    private BeanStore beanStore;

    public XmlBeanStoreWriter(BeanStore beanStore) {
        this.beanStore = beanStore;
    }

    public void write(Object bean) throws BeanStoreException {
        if (beanStore == null) {
            throw new BeanStoreException("The writer is closed", null);
        }
        beanStore.write(bean);
    }

    public void close() throws BeanStoreException {
        beanStore = null;
    }
}
