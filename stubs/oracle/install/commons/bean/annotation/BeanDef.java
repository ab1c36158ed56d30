// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a bean class in the bean stores; its properties are stored as "beanName.propertyName".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BeanDef {
    String value();
}
