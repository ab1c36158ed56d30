// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the message prefix and the resource bundle of an error code enum.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ErrorCodeCategory {
    String type();

    String resourceBundle();

    String helpId() default "";

    String hintId() default "";
}
