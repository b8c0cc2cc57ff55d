// Stands in for Realm's io.realm.Realm: an in-memory object store per configuration (its native engine can't run here).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements java.io.Closeable {
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static RealmConfiguration defaultConfig = new RealmConfiguration.Builder().build();

    private final Map<Class<?>, List<Object>> store;
    private boolean closed;

    private Realm(RealmConfiguration config) {
        synchronized (STORES) {
            Map<Class<?>, List<Object>> s = STORES.get(config.name);
            if (s == null) STORES.put(config.name, s = new HashMap<>());
            store = s;
        }
    }

    public static void init(Context context) {}

    public static void setDefaultConfiguration(RealmConfiguration config) { defaultConfig = config; }

    public static Realm getDefaultInstance() { return new Realm(defaultConfig); }

    public static Realm getInstance(RealmConfiguration config) { return new Realm(config); }

    /**
     * Only sets a flag, and nothing checks it; Realm counts its instances and throws when a closed
     * one is used.
     */
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }

    private synchronized List<Object> rows(Class<?> cls) {
        List<Object> list = store.get(cls);
        if (list == null) store.put(cls, list = new ArrayList<>());
        return list;
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmModel> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, new ArrayList<>((List<E>) (List<?>) rows(cls)));
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E item) {
        return item == null ? null : (E) GSON.fromJson(GSON.toJson(item), item.getClass());
    }

    public <E extends RealmModel> E copyFromRealm(E item) { return copy(item); }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> items) {
        List<E> out = new ArrayList<>();
        for (E e : items) out.add(copy(e));
        return out;
    }

    public synchronized <E extends RealmModel> E copyToRealmOrUpdate(E item) {
        E stored = copy(item);
        List<Object> list = rows(item.getClass());
        Field key = primaryKey(item.getClass());
        if (key != null) {
            Object id = fieldValue(item, key.getName());
            for (int i = 0; i < list.size(); i++) {
                if (Objects.equals(fieldValue(list.get(i), key.getName()), id)) {
                    list.set(i, stored);
                    return stored;
                }
            }
        }
        list.add(stored);
        return stored;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> items) {
        List<E> out = new ArrayList<>();
        for (E e : items) out.add(copyToRealmOrUpdate(e));
        return out;
    }

    /**
     * Replaces a row with an equal key, whereas Realm throws RealmPrimaryKeyConstraintException.
     */
    public <E extends RealmModel> E copyToRealm(E item) { return copyToRealmOrUpdate(item); }

    public void insertOrUpdate(RealmModel item) { copyToRealmOrUpdate(item); }

    public <E extends RealmModel> void insertOrUpdate(Iterable<E> items) { copyToRealmOrUpdate(items); }

    synchronized void remove(Object row) {
        List<Object> list = store.get(row.getClass());
        if (list != null) list.remove(row);
    }

    public synchronized void delete(Class<? extends RealmModel> cls) { rows(cls).clear(); }

    public synchronized void deleteAll() { store.clear(); }

    /**
     * Does nothing: writes work outside any transaction here, while Realm throws
     * IllegalStateException for them.
     */
    public void beginTransaction() {}

    public void commitTransaction() {}

    public void cancelTransaction() {}

    public boolean isInTransaction() { return false; }

    public void executeTransaction(Transaction transaction) { transaction.execute(this); }

    public void executeTransactionAsync(Transaction transaction) { executeTransactionAsync(transaction, null, null); }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs the transaction at once on the calling thread; Realm runs it on a background thread.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                       Transaction.OnError onError) {
        Runnable done;
        try {
            transaction.execute(this);
            done = () -> { if (onSuccess != null) onSuccess.onSuccess(); };
        } catch (Throwable t) {
            done = () -> { if (onError != null) onError.onError(t); };
        }
        Looper looper = Looper.myLooper();
        if (looper != null) new Handler(looper).post(done); else done.run();
    }

    private static Field primaryKey(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object fieldValue(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Unknown field " + name + " of " + row.getClass().getName());
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess { void onSuccess(); }

        interface OnError { void onError(Throwable error); }
    }
}
