// Stands in for Realm's io.realm.RealmResults: the rows a query found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public boolean isLoaded() { return true; }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E row : this) realm.remove(row);
        clear();
        return any;
    }
}
