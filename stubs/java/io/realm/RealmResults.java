package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmResults (io.realm): the objects a query found, in the order they were
 * last saved.
 */
public class RealmResults<E> extends ArrayList<E> {
}
