package io.realm;

import java.util.ArrayList;

// Stand-in for Realm's RealmList, written from its callers (the Kotlin models in
// core.models.realm, DataManager, the *RealmProxyInterface files): a plain list of model objects.
// The in-memory store copies a model's RealmList element by element.
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
