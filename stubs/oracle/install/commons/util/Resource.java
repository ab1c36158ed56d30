// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Strings of one resource bundle, looked up by key and filled with arguments. Values set with
 * setProperty take precedence over the bundle.
 */
public class Resource {

    private final String bundleName;
    private final Locale locale;
    private final Properties properties = new Properties();
    private ResourceBundle bundle;
    private boolean loaded;

    public Resource(String bundleName) {
        this(bundleName, Locale.getDefault());
    }

    public Resource(String bundleName, Locale locale) {
        this.bundleName = bundleName;
        this.locale = locale;
    }

    private synchronized ResourceBundle getBundle() {
        if (!loaded) {
            loaded = true;
            if (bundleName != null) {
                try {
                    bundle = ResourceBundle.getBundle(bundleName, locale);
                } catch (MissingResourceException e) {
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    /** The raw text of a key, or null when neither the properties nor the bundle hold it. */
    public String getRawString(String key) {
        String value = properties.getProperty(key);
        if (value == null && getBundle() != null && bundle.containsKey(key)) {
            Object o = bundle.getObject(key);
            value = o == null ? null : o.toString();
        }
        return value;
    }

    public String getString(String key, String defaultValue, Object... args) {
        String value = getRawString(key);
        return format(value == null ? defaultValue : value, args);
    }

    public String getString(String key) {
        return getString(key, key);
    }

    public String getString(Enum<?> key, Object... args) {
        return getString(ResourceKey.value(key), key.name(), args);
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public static String format(String text, Object... args) {
        if (text == null || args == null || args.length == 0) {
            return text;
        }
        return MessageFormat.format(text, args);
    }
}
