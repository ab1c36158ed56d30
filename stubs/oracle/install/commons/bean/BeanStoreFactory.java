// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the bean store factories; one shared instance per factory class.
 */
public abstract class BeanStoreFactory {

    private static final Map<Class<?>, BeanStoreFactory> factories = new HashMap<Class<?>, BeanStoreFactory>();

    public static synchronized BeanStoreFactory getInstance(Class<? extends BeanStoreFactory> factoryClass) {
        BeanStoreFactory factory = factories.get(factoryClass);
        if (factory == null) {
            try {
                factory = factoryClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create bean store factory " + factoryClass.getName(), e);
            }
            factories.put(factoryClass, factory);
        }
        return factory;
    }
}
