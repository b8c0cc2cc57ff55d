// Stands in for Realm's io.realm.RealmObject: a plain object kept by the in-memory Realm.
package io.realm;

public abstract class RealmObject implements RealmModel {
    public boolean isValid() { return true; }

    public boolean isManaged() { return false; }
}
