package io.realm;

/**
 * Stand-in for Realm's RealmObject (io.realm): the base class of objects that Realm (the stand-in
 * beside this file) keeps.
 */
public abstract class RealmObject {
}
