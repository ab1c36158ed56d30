// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import oracle.install.commons.util.exception.Severity;

/**
 * Gives one error code constant its number and severity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ErrorCodeDef {
    String id();

    Severity severity();
}
