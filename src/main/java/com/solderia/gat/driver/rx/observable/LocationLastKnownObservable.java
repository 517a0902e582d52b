/*
 * Emits the fused provider's last known location once the client connects, then completes. No
 * updates are requested, so the unsubscribe hook has nothing to undo.
 */
package com.solderia.gat.driver.rx.observable;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.location.LocationServices;

/**
 * An observable for last known locations from google play services.
 */
public class LocationLastKnownObservable extends AbstractLocationObservable {

    public LocationLastKnownObservable(final Context context) {

        super(context);
    }

    @Override
    public void onConnected(final Bundle connectionHint) {

        // getLastLocation can return null when no fix is known, and that null is passed on as the
        // value.
        subscriber.onNext(LocationServices.FusedLocationApi.getLastLocation(googleApiClient));
        subscriber.onCompleted();
    }

    @Override
    protected void onUnsubscribed() {

    }
}
