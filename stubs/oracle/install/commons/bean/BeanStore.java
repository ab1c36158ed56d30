// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;

/**
 * Named values that fill beans and are filled from them. A getter marked {@code @PropertyDef("p")}
 * of a bean marked {@code @BeanDef("b")} reads the value stored as "b.p", else as "p", through the
 * matching setter; a property that holds a bean is followed into that bean.
 */
public abstract class BeanStore {

    private String beanStoreName;
    private final List<BeanStoreEventListener> listeners = new ArrayList<BeanStoreEventListener>();
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public String getBeanStoreName() {
        return beanStoreName;
    }

    public void setBeanStoreName(String beanStoreName) {
        this.beanStoreName = beanStoreName;
    }

    public void addApplicationListener(BeanStoreEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    protected Map<String, String> getValues() {
        return values;
    }

    /**
     * The stored value of the name, or null.
     */
    public String getValue(String name) {
        return values.get(name);
    }

    /**
     * Fills the bean from the stored values, telling the listeners when the read starts and ends.
     * Returns whether any property was set.
     */
    public boolean read(Object bean) {
        fireEvent(BeanStoreEvent.Type.BEAN_STORE_READ_STARTED);
        boolean restored = read(bean, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
        fireEvent(BeanStoreEvent.Type.BEAN_STORE_READ_ENDED);
        return restored;
    }

    /**
     * Stores the bean's simple property values, and those of the beans it holds.
     */
    public void write(Object bean) {
        write(bean, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    public void close() throws BeanStoreException {
    }

    private void fireEvent(BeanStoreEvent.Type type) {
        BeanStoreEvent event = new BeanStoreEvent(this, type);
        for (BeanStoreEventListener listener : new ArrayList<BeanStoreEventListener>(listeners)) {
            listener.update(event);
        }
    }

    private boolean read(Object bean, Set<Object> seen) {
        if (bean == null || !seen.add(bean)) {
            return false;
        }
        String prefix = prefixOf(bean.getClass());
        boolean restored = false;
        for (Method getter : bean.getClass().getMethods()) {
            PropertyDef propertyDef = getter.getAnnotation(PropertyDef.class);
            if (propertyDef == null || getter.getParameterCount() != 0) {
                continue;
            }
            String value = getValue(prefix + propertyDef.value());
            if (value == null) {
                value = getValue(propertyDef.value());
            }
            try {
                if (value != null) {
                    Method setter = findSetter(bean.getClass(), getter);
                    Object converted = setter == null ? null : convert(value, setter.getParameterTypes()[0]);
                    if (converted != null) {
                        setter.invoke(bean, converted);
                        restored = true;
                    }
                } else if (!isSimple(getter.getReturnType())) {
                    restored |= read(getter.invoke(bean), seen);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot set property " + propertyDef.value(), e);
            }
        }
        return restored;
    }

    private void write(Object bean, Set<Object> seen) {
        if (bean == null || !seen.add(bean)) {
            return;
        }
        String prefix = prefixOf(bean.getClass());
        for (Method getter : bean.getClass().getMethods()) {
            PropertyDef propertyDef = getter.getAnnotation(PropertyDef.class);
            if (propertyDef == null || getter.getParameterCount() != 0) {
                continue;
            }
            try {
                Object value = getter.invoke(bean);
                if (value == null) {
                    continue;
                }
                if (isSimple(value.getClass())) {
                    values.put(prefix + propertyDef.value(),
                               value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
                } else {
                    write(value, seen);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot get property " + propertyDef.value(), e);
            }
        }
    }

    private static String prefixOf(Class<?> beanClass) {
        for (Class<?> c = beanClass; c != null; c = c.getSuperclass()) {
            BeanDef beanDef = c.getAnnotation(BeanDef.class);
            if (beanDef != null) {
                return beanDef.value() + ".";
            }
        }
        return "";
    }

    private static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type.isEnum() || type == String.class || type == Boolean.class
            || Number.class.isAssignableFrom(type) || type == Character.class;
    }

    private static Method findSetter(Class<?> beanClass, Method getter) {
        String name = getter.getName();
        String property = name.startsWith("is") ? name.substring(2) : name.startsWith("get") ? name.substring(3) : name;
        Method candidate = null;
        for (Method method : beanClass.getMethods()) {
            if (method.getName().equals("set" + property) && method.getParameterCount() == 1) {
                if (method.getParameterTypes()[0] == getter.getReturnType()) {
                    return method;
                }
                candidate = method;
            }
        }
        return candidate;
    }

    /**
     * Converts the text to the type: strings, booleans, numbers, enum constants by name (any case),
     * and classes with a static valueOf(String) or a String constructor. Null when it cannot.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(String value, Class<?> type) {
        String text = value.trim();
        try {
            if (type == String.class || type == Object.class) {
                return value;
            } else if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(text);
            } else if (type == int.class || type == Integer.class) {
                return Integer.valueOf(text);
            } else if (type == long.class || type == Long.class) {
                return Long.valueOf(text);
            } else if (type == double.class || type == Double.class) {
                return Double.valueOf(text);
            } else if (type == float.class || type == Float.class) {
                return Float.valueOf(text);
            } else if (type == short.class || type == Short.class) {
                return Short.valueOf(text);
            } else if (type.isEnum()) {
                for (Object constant : type.getEnumConstants()) {
                    if (((Enum) constant).name().equalsIgnoreCase(text)) {
                        return constant;
                    }
                }
                return null;
            }
            try {
                Method valueOf = type.getMethod("valueOf", String.class);
                if (java.lang.reflect.Modifier.isStatic(valueOf.getModifiers())
                    && type.isAssignableFrom(valueOf.getReturnType())) {
                    return valueOf.invoke(null, text);
                }
            } catch (NoSuchMethodException e) {
                // try a constructor below
            }
            return type.getConstructor(String.class).newInstance(text);
        } catch (NumberFormatException | ReflectiveOperationException e) {
            return null;
        }
    }
}
