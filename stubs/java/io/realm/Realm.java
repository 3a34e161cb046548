// Stand-in for io.realm.Realm (Realm Java 0.80.x), which no registry serves. The files are kept
// in memory for the life of the process; the generated io.realm.*RealmProxy classes create,
// check, copy and read the tables.
package io.realm;

import android.content.Context;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /**
     * The models that have a generated proxy in io.realm (what the annotation processor's module
     * would list).
     */
    private static final String[] MODEL_CLASSES = {"Annonce", "Categorie", "Image", "Utilisateur"};

    /**
     * The Realm files, by path.
     */
    private static final Map<String, ImplicitTransaction> FILES = new HashMap<String, ImplicitTransaction>();

    private final RealmConfiguration configuration;
    private final ImplicitTransaction transaction;
    private final long threadId = Thread.currentThread().getId();
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, ImplicitTransaction transaction) {
        this.configuration = configuration;
        this.transaction = transaction;
    }

    public static Realm getInstance(Context context) {
        return getInstance(new RealmConfiguration.Builder(context).build());
    }

    /**
     * Opens the file, creating the missing tables; throws RealmMigrationNeededException when a
     * stored table does not match its model.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        // Unlike Realm, which caches one instance per thread and configuration, each call gives a
        // new instance over the shared file.
        ImplicitTransaction transaction = FILES.get(configuration.getPath());
        if (transaction == null) {
            transaction = new ImplicitTransaction(configuration.getPath());
            FILES.put(configuration.getPath(), transaction);
        }
        for (String model : MODEL_CLASSES) {
            invokeProxy(proxyClass(model), "initTable", new Class<?>[]{ImplicitTransaction.class}, transaction);
        }
        for (String model : MODEL_CLASSES) {
            invokeProxy(proxyClass(model), "validateTable", new Class<?>[]{ImplicitTransaction.class}, transaction);
        }
        return new Realm(configuration, transaction);
    }

    /**
     * Only forgets the in-memory file, unlike Realm, which deletes the files on disk.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return FILES.remove(configuration.getPath()) != null;
    }

    /**
     * Closes this instance (the file stays in memory); using it, or an object read through it,
     * afterwards throws.
     */
    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        checkIfValid();
        inTransaction = true;
    }

    /**
     * Unlike Realm, nothing is written or notified here: changes already went into the tables, and
     * no thread or closed check is made.
     */
    public void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Stores each object, or updates the stored one with the same primary key, and returns the
     * stored objects.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<E> realmObjects = new ArrayList<E>();
        Map<RealmObject, RealmObjectProxy> cache = new HashMap<RealmObject, RealmObjectProxy>();
        for (E object : objects) {
            Class<?> proxy = object instanceof RealmObjectProxy ? object.getClass() : proxyClass(object.getClass().getSimpleName());
            realmObjects.add((E) invokeProxy(proxy, "copyOrUpdate",
                    new Class<?>[]{Realm.class, proxy.getSuperclass(), boolean.class, Map.class}, this, object, true, cache));
        }
        return realmObjects;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * Realm objects may only be used on the thread that opened their Realm, and while it is open.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    String getPath() {
        return configuration.getPath();
    }

    Table getTable(Class<? extends RealmObject> clazz) {
        return transaction.getTable("class_" + clazz.getSimpleName());
    }

    <E extends RealmObject> E createObject(Class<E> clazz) {
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    /**
     * Creates a row holding the primary key value; a key already stored is refused.
     */
    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Table table = getTable(clazz);
        long column = table.getPrimaryKey();
        long found = primaryKeyValue instanceof Number
                ? table.findFirstLong(column, ((Number) primaryKeyValue).longValue())
                : table.findFirstString(column, (String) primaryKeyValue);
        if (found != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = createObject(clazz);
        if (primaryKeyValue instanceof Number) {
            object.row.setLong(column, ((Number) primaryKeyValue).longValue());
        } else {
            object.row.setString(column, (String) primaryKeyValue);
        }
        return object;
    }

    /**
     * A new proxy object on the given row.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        E object;
        try {
            object = (E) proxyClass(clazz.getSimpleName()).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        object.realm = this;
        object.row = getTable(clazz).getUncheckedRow(rowIndex);
        return object;
    }

    private static Class<?> proxyClass(String model) {
        try {
            return Class.forName("io.realm." + model + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(model + " is not part of the schema for this Realm", e);
        }
    }

    private static Object invokeProxy(Class<?> proxy, String method, Class<?>[] types, Object... args) {
        try {
            return proxy.getMethod(method, types).invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
