/*
 * Registers with Google Cloud Messaging for one sender id and emits the returned registration id
 * once, then completes. register is a blocking network call, so subscribe off the main thread.
 * Only an IOException is routed to onError; other exceptions propagate out of call.
 */
package com.solderia.gat.driver.rx.observable;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class GcmRegisterSenderObservable implements Observable.OnSubscribe<String> {

    private final GoogleCloudMessaging googleCloudMessaging;

    public GcmRegisterSenderObservable(final GoogleCloudMessaging googleCloudMessaging) {

        this.googleCloudMessaging = googleCloudMessaging;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {

        try {
            final String senderId = "YOUR_GCM_SENDER_ID";
            // Blocks until the registration returns or throws.
            final String registrationId = googleCloudMessaging.register(senderId);
            Timber.d(
                    "Registered the gcm sender id %s",
                    senderId);

            subscriber.onNext(registrationId);
            subscriber.onCompleted();
        } catch (final IOException e) {

            subscriber.onError(e);
        }
    }
}
