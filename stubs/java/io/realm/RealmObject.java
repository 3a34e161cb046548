// Stand-in for io.realm.RealmObject (Realm Java 0.80.x), which no registry serves.
package io.realm;

import io.realm.internal.Row;

/**
 * Base class of the models. An unmanaged object (made with new, or by Gson) has neither a realm
 * nor a row; the generated proxy subclasses set both and keep their values in the row.
 */
public abstract class RealmObject {

    protected Row row;
    protected Realm realm;

    public boolean isValid() {
        return realm != null && row != null;
    }
}
