/*
 * Registers the device for push messages and reports the token to the backend.
 * GcmRegisterSenderObservable obtains a token from GoogleCloudMessaging, and flatMap turns each
 * token into a postDevice request. The observer therefore receives the backend Response, not the
 * token. Both injected fields must be set before register is called.
 */
package com.solderia.gat.driver.rx;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solderia.gat.driver.data.api.GatService;
import com.solderia.gat.driver.data.api.model.Device;
import com.solderia.gat.driver.rx.observable.GcmRegisterSenderObservable;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GcmSubscriptions {
    @Inject
    GoogleCloudMessaging googleCloudMessaging;
    @Inject
    GatService gatService;

    public Subscription register(final Context context, final Observer<Response> observer) {
        // subscribeOn(io) further down the chain applies to both the registration and the post
        // that follows it, and only the final Response is delivered on the main thread.
        return Observable.create(new GcmRegisterSenderObservable(googleCloudMessaging))
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(String token) {
                        return gatService.postDevice(new Device(token));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
