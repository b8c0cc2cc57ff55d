// Stands in for Realm's io.realm.RealmList: a plain list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {}

    public RealmList(Collection<? extends E> items) { super(items); }

    public boolean isLoaded() { return true; }
}
