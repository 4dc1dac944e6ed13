package com.bradetro.appmodule.base.interactor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs a presenter's requests off the main thread and calls back on it; every subscription is kept
 * in one composite, which the presenter hands to its screen to end.
 */
public class Interactor {
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    public <T> void onSubscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        compositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
