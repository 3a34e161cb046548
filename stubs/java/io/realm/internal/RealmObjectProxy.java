// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java 0.80.x), which no registry serves.
package io.realm.internal;

/**
 * Marker implemented by every generated *RealmProxy class.
 */
public interface RealmObjectProxy {
}
