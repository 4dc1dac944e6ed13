package com.bradetro.appmodule.base.presenter;

import rx.subscriptions.CompositeSubscription;

/**
 * An MVP presenter: it is handed its view and keeps the subscriptions of the requests it makes, so
 * the screen can end them when it is destroyed.
 */
public interface Presenter<V> {
    void setView(V view);

    CompositeSubscription getSubcription();
}
