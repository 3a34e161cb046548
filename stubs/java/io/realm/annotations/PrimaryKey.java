// Stand-in for io.realm.annotations.PrimaryKey (Realm Java 0.80.x), which no registry serves.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the key field of a model; the schema itself comes from the generated proxy.
 */
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
