// Stand-in for io.realm.exceptions.RealmMigrationNeededException (Realm Java 0.80.x), which no
// registry serves.
package io.realm.exceptions;

/**
 * Thrown by a proxy's validateTable when the stored table no longer matches the model.
 */
public class RealmMigrationNeededException extends RuntimeException {

    /**
     * The path is dropped, unlike Realm.
     */
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
    }
}
