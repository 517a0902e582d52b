/*
 * Turns a Play services location client connection into an RxJava source. call stores the
 * subscriber and connects, subclasses emit from onConnected, and unsubscribing runs the subclass
 * hook and then disconnects. A suspended or failed connection reaches the subscriber as onError.
 */
package com.solderia.gat.driver.rx.observable;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * An observable for location events from google play services.
 */
public abstract class AbstractLocationObservable
    implements Observable.OnSubscribe<Location>,
               GoogleApiClient.OnConnectionFailedListener,
               GoogleApiClient.ConnectionCallbacks {

    protected GoogleApiClient googleApiClient;
    /**
     * Holds only the most recent subscriber; a second call on the same instance replaces it, so
     * callbacks then go to the new one.
     */
    protected Subscriber<? super Location> subscriber;

    public AbstractLocationObservable(final Context context) {

        googleApiClient = new GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
    }

    @Override

    public void call(final Subscriber<? super Location> subscriber) {

        // Stored before connect because the connection callbacks read this field.
        this.subscriber = subscriber;

        try {

            googleApiClient.connect();
        }

        catch (final Throwable t) {

            // The cleanup below is still registered after this error.
            subscriber.onError(t);
        }

        subscriber.add(Subscriptions.create(new Action0() {

            @Override
            public void call() {

                // Only acts while connected or connecting, so an unsubscribe after the client is
                // already down does nothing.
                if (googleApiClient.isConnected() || googleApiClient.isConnecting()) {

                    // The hook runs before disconnect so subclasses can still use the live client.
                    onUnsubscribed();
                    googleApiClient.disconnect();
                }
            }
        }));
    }

    protected abstract void onUnsubscribed();

    @Override
    public void onConnectionSuspended(final int cause) {

        subscriber.onError(new Exception("Connection to GoogleApiClient was suspended"));
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {

        subscriber.onError(new Exception("Failed to connect to GoogleApiClient"));
    }
}
