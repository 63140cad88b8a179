package ru.brivinor.auto.service;

import android.app.Service;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * A Service that keeps its RxJava subscriptions and unsubscribes them all when destroyed.
 */
public abstract class BaseRxService extends Service {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Subscribes the observer to the observable and keeps the subscription until onDestroy.
     */
    protected <T> void createAndAddSubscription(Observable<T> observable, Observer<? super T> observer) {
        mSubscriptions.add(observable.subscribe(observer));
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
