// Stand-in for io.realm.annotations.Ignore (Realm Java 0.80.x), which no registry serves.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a model field that is not stored; the generated proxy has no column for it.
 */
@Target(ElementType.FIELD)
public @interface Ignore {
}
