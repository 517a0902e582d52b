/*
 * Rx Observer base that forwards each item to onEvent.
 */
package com.solderia.gat.driver.event;

import rx.Observer;

import timber.log.Timber;

/**
 * Observer for the EventBus subjects: subclasses only supply onEvent.
 */
public abstract class EventObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and not rethrown; after onError the stream delivers nothing more.
        Timber.e(e, "Event stream failed");
    }

    @Override
    public void onNext(T event) {
        onEvent(event);
    }

    public abstract void onEvent(T event);
}
