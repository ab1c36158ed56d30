// Stand-in for an outside library annotation that cannot be had here: only the members this program reads.
package oracle.assistants.common.bean.enums;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a database option constant with its id and the release since which it is deprecated. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBOptionDef {
    String id();

    String deprecatedSince();
}
