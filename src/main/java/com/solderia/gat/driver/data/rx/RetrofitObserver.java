/*
 * Base observer that passes Retrofit failures to the typed onError overload and only logs any
 * other Throwable. onCompleted does nothing, so subclasses supply onNext and the RetrofitError
 * handler.
 */
package com.solderia.gat.driver.data.rx;

import retrofit.RetrofitError;

import rx.Observer;

import timber.log.Timber;

public abstract class RetrofitObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof RetrofitError) {
            try {
                onError((RetrofitError) t);
            } catch (Exception e) {
                Timber.e(e, "Could not process onError!");
            }
        } else {
            Timber.e(t, "Not a retrofit exception, stopping");
        }
    }

    public abstract void onError(RetrofitError retrofitError);

}
