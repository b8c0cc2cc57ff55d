// Stands in for Realm's io.realm.RealmModel (marker of stored classes).
package io.realm;

public interface RealmModel {}
