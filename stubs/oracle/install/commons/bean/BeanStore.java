// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;

/**
 * Named values that fill beans and are filled from them. A getter marked {@code @PropertyDef("p")}
 * of a bean marked {@code @BeanDef("b")} reads the value stored as "b.p", else as "p", through the
 * matching setter; a property that holds a bean is followed into that bean. A comma separated
 * value fills a list of strings. Entries stored as "p[k]" for a property p that holds an object
 * other than a list or map are handed to that object's public setter that takes two strings
 * (e.g. an init parameter collection's setInitParam(name, value)). A property that holds no bean
 * yet is given a new one when its class is a registered bean ({@code @BeanDef}).
 */
public abstract class BeanStore {

    /** The name under a bean's key that holds its class when that is a subclass of the declared one. */
    private static final String CLASS = "class";

    private String beanStoreName;
    private final List<BeanStoreEventListener> listeners = new ArrayList<BeanStoreEventListener>();
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    /** The beans being read, from the one read first down to the current one. */
    private final List<Object> path = new ArrayList<Object>();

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
        path.add(bean);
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
                } else if (isContainer(getter.getReturnType())) {
                    restored |= readContainer(bean, getter, prefix + propertyDef.value())
                        || readContainer(bean, getter, propertyDef.value());
                } else if (!isSimple(getter.getReturnType())) {
                    Object part = getter.invoke(bean);
                    String key = hasValuesUnder(prefix + propertyDef.value()) ? prefix + propertyDef.value()
                        : hasValuesUnder(propertyDef.value()) ? propertyDef.value() : null;
                    if (part == null) {
                        restored |= key != null ? readPart(bean, getter, key) : readFlatPart(bean, getter, seen);
                    } else {
                        restored |= putEntries(part, prefix + propertyDef.value() + "[")
                            | putEntries(part, propertyDef.value() + "[");
                        restored |= key != null && view(key).read(part, seen);
                        restored |= read(part, seen);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot set property " + propertyDef.value(), e);
            }
        }
        path.remove(path.size() - 1);
        return restored;
    }

    private boolean putEntries(Object held, String start) throws ReflectiveOperationException {
        boolean put = false;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String name = entry.getKey();
            if (held == null || !name.startsWith(start) || !name.endsWith("]")) {
                continue;
            }
            String key = name.substring(start.length(), name.length() - 1);
            for (Method method : held.getClass().getMethods()) {
                if (method.getName().startsWith("set") && method.getParameterCount() == 2
                    && method.getParameterTypes()[0] == String.class && method.getParameterTypes()[1] == String.class) {
                    method.invoke(held, key, entry.getValue());
                    put = true;
                    break;
                }
            }
        }
        return put;
    }

    private void write(Object bean, Set<Object> seen) {
        if (bean == null || !seen.add(bean)) {
            return;
        }
        String prefix = prefixOf(bean.getClass());
        List<Method> getters = new ArrayList<Method>(Arrays.asList(bean.getClass().getMethods()));
        getters.sort(java.util.Comparator.comparing((Method m) -> m.isAnnotationPresent(PropertyDef.class)
            ? m.getAnnotation(PropertyDef.class).value() : ""));
        for (Method getter : getters) {
            PropertyDef propertyDef = getter.getAnnotation(PropertyDef.class);
            if (propertyDef == null || getter.getParameterCount() != 0) {
                continue;
            }
            try {
                Object value = getter.invoke(bean);
                if (value == null) {
                    continue;
                }
                if (isSimple(value.getClass()) || isText(value.getClass())) {
                    values.put(prefix + propertyDef.value(),
                               value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
                } else if (isContainer(value.getClass())) {
                    writeValue(value, prefix + propertyDef.value(), getter.getGenericReturnType());
                } else {
                    // a held bean goes by its own names, or under "p." when another bean (the
                    // first by property name) holds those names already
                    BeanStore part = new BeanStore() { };
                    part.write(value, seen);
                    if (part.values.isEmpty()) {
                        writeEntries(value, prefix + propertyDef.value());
                    }
                    boolean taken = !Collections.disjoint(values.keySet(), part.values.keySet());
                    for (Map.Entry<String, String> entry : part.values.entrySet()) {
                        values.put((taken ? prefix + propertyDef.value() + "." : "") + entry.getKey(), entry.getValue());
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot get property " + propertyDef.value(), e);
            }
        }
    }

    /**
     * Stores the entries of a held object that takes them as "p[k]" (see putEntries) from its
     * public method that gives them as a map of texts.
     */
    private void writeEntries(Object held, String key) throws ReflectiveOperationException {
        boolean takesEntries = false;
        for (Method method : held.getClass().getMethods()) {
            takesEntries |= method.getName().startsWith("set") && Arrays.equals(method.getParameterTypes(),
                                                                                 new Class<?>[] { String.class, String.class });
        }
        for (Method method : held.getClass().getMethods()) {
            Type type = method.getGenericReturnType();
            if (takesEntries && method.getParameterCount() == 0 && type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == Map.class
                && Arrays.equals(((ParameterizedType) type).getActualTypeArguments(), new Type[] { String.class, String.class })) {
                Map<?, ?> entries = (Map<?, ?>) method.invoke(held);
                for (Map.Entry<?, ?> entry : entries == null ? Collections.<Object, Object>emptyMap().entrySet() : entries.entrySet()) {
                    if (entry.getValue() != null) {
                        values.put(key + "[" + entry.getKey() + "]", String.valueOf(entry.getValue()));
                    }
                }
                return;
            }
        }
    }

    /*
     * Lists and maps are stored one entry a name: "key[i]" for the i-th element of a list (from 0),
     * "key[k]" for the entry of a map under k; a bean in them has its properties under
     * "key[i].property". So "p[0].TablespaceSettings.id" is the id of the first tablespace of p.
     */
    private static boolean isContainer(Class<?> type) {
        return List.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type);
    }

    /*
     * A bean held by a property p may also have its values stored as "p.property", which tells it
     * apart from other beans of its class; a new bean is made for p when it holds none yet.
     */
    private boolean hasValuesUnder(String key) {
        for (String name : values.keySet()) {
            if (name.startsWith(key + ".")) {
                return true;
            }
        }
        return false;
    }

    /** The values stored under "key.", without that start. */
    private BeanStore view(String key) {
        BeanStore view = new BeanStore() { };
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey().startsWith(key + ".")) {
                view.values.put(entry.getKey().substring(key.length() + 1), entry.getValue());
            }
        }
        return view;
    }

    /**
     * Fills a new bean for a property that holds none from the flat names, and sets it when any was
     * stored, or always when its class is a registered bean ({@code @BeanDef}) not yet on the path.
     */
    private boolean readFlatPart(Object bean, Method getter, Set<Object> seen) throws ReflectiveOperationException {
        Class<?> type = getter.getReturnType();
        Method setter = findSetter(bean.getClass(), getter);
        if (setter == null || type.isInterface() || java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
            return false;
        }
        Object part;
        try {
            part = type.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            return false;
        }
        boolean registered = type.isAnnotationPresent(BeanDef.class);
        for (Object held : path) {
            registered &= held.getClass() != type;
        }
        if (!read(part, seen) && !registered) {
            return false;
        }
        setter.invoke(bean, part);
        return true;
    }

    private boolean readPart(Object bean, Method getter, String key) throws ReflectiveOperationException {
        Method setter = findSetter(bean.getClass(), getter);
        Object value = setter == null ? null : readValue(getter.getGenericReturnType(), key);
        if (value != null) {
            setter.invoke(bean, value);
        }
        return value != null;
    }

    /**
     * Sets the list or map property of the bean from the entries under the key; a map the bean
     * already holds takes the entries in, a bean it holds under an entry's key of the same class
     * only the values stored for it. False when there are none.
     */
    @SuppressWarnings("unchecked")
    private boolean readContainer(Object bean, Method getter, String key) throws ReflectiveOperationException {
        Method setter = findSetter(bean.getClass(), getter);
        Object held = getter.invoke(bean);
        Object value = setter == null && !(held instanceof Map) ? null : readValue(getter.getGenericReturnType(), key);
        if (value == null) {
            return false;
        }
        if (held instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                Object old = ((Map<Object, Object>) held).get(entry.getKey());
                if (old != null && entry.getValue() != null && old.getClass() == entry.getValue().getClass()
                    && !isSimple(old.getClass()) && !isText(old.getClass()) && !isContainer(old.getClass())) {
                    view(key + "[" + entry.getKey() + "]").read(old, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
                } else {
                    ((Map<Object, Object>) held).put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            setter.invoke(bean, value);
        }
        return true;
    }

    /** The value of the type stored under the key, or null when nothing is. */
    private Object readValue(Type type, String key) throws ReflectiveOperationException {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (isContainer(raw)) {
            Set<String> tokens = new LinkedHashSet<String>();
            for (String name : values.keySet()) {
                int end = name.indexOf(']', key.length());
                if (name.startsWith(key + "[") && end > 0) {
                    tokens.add(name.substring(key.length() + 1, end));
                }
            }
            if (tokens.isEmpty()) {
                return null;
            }
            boolean list = List.class.isAssignableFrom(raw);
            List<Object> elements = new ArrayList<Object>();
            Map<Object, Object> entries = new LinkedHashMap<Object, Object>();
            for (String token : tokens) {
                Object element = readValue(args.length > 0 ? args[args.length - 1] : String.class, key + "[" + token + "]");
                if (list) {
                    elements.add(element);
                } else {
                    entries.put(args.length > 1 && args[0] instanceof Class ? convert(token, (Class<?>) args[0]) : token, element);
                }
            }
            return list ? elements : entries;
        }
        if (isSimple(raw) || getValue(key) != null) {
            return getValue(key) == null ? null : convert(getValue(key), raw);
        }
        BeanStore part = view(key);
        if (part.values.isEmpty()) {
            return null;
        }
        String stored = part.getValue(CLASS);
        Class<?> made = stored == null ? raw : Class.forName(stored).asSubclass(raw);
        Object bean = made.getDeclaredConstructor().newInstance();
        part.read(bean, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
        return bean;
    }

    /**
     * Stores the value of the declared type under the key, in the form readValue reads: a bean of a
     * subclass of the declared one has its class stored as "key.class".
     */
    private void writeValue(Object value, String key, Type declared) {
        if (value == null) {
            return;
        }
        Type[] args = declared instanceof ParameterizedType ? ((ParameterizedType) declared).getActualTypeArguments() : new Type[0];
        Type element = args.length > 0 ? args[args.length - 1] : Object.class;
        if (value instanceof List) {
            int i = 0;
            for (Object item : (List<?>) value) {
                writeValue(item, key + "[" + i++ + "]", element);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object k = entry.getKey();
                writeValue(entry.getValue(), key + "[" + (k instanceof Enum ? ((Enum<?>) k).name() : k) + "]", element);
            }
        } else if (isSimple(value.getClass())) {
            values.put(key, value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
        } else {
            if (value.getClass() != declared) {
                values.put(key + "." + CLASS, value.getClass().getName());
            }
            BeanStore part = new BeanStore() { };
            part.write(value, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
            for (Map.Entry<String, String> entry : part.values.entrySet()) {
                values.put(key + "." + entry.getKey(), entry.getValue());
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

    /** A value read back from its text by its class's static valueOf(String), as a size; written as that text. */
    private static boolean isText(Class<?> type) {
        try {
            Method valueOf = type.getMethod("valueOf", String.class);
            return java.lang.reflect.Modifier.isStatic(valueOf.getModifiers()) && type.isAssignableFrom(valueOf.getReturnType());
        } catch (NoSuchMethodException e) {
            return false;
        }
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
     * and classes with a static valueOf(String) or a String constructor. Null when it cannot; a
     * text that names no constant of an enum is refused.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(String value, Class<?> type) {
        String text = value.trim();
        try {
            if (type == String.class || type == Object.class) {
                return value;
            } else if (type == List.class || type == ArrayList.class) {
                List<String> list = new ArrayList<String>();
                for (String item : text.split(",")) {
                    if (!item.trim().isEmpty()) {
                        list.add(item.trim());
                    }
                }
                return list;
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
                List<String> names = new ArrayList<String>();
                for (Object constant : type.getEnumConstants()) {
                    if (((Enum) constant).name().equalsIgnoreCase(text)) {
                        return constant;
                    }
                    names.add(((Enum) constant).name());
                }
                if (text.isEmpty()) {
                    return null;
                }
                throw new IllegalArgumentException("Invalid value " + text + ": it is one of " + names);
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
