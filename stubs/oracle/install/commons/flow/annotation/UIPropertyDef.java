// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Display properties of a view, such as whether the validation status panel is shown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UIPropertyDef {
    boolean showValidationStatusPanel() default true;
}
