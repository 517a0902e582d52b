/*
 * Streams location fixes from the fused provider. Once connected it requests updates with the
 * given LocationRequest, which alone sets their interval and priority, and forwards each fix to
 * the subscriber. It never completes; the stream ends only on error or unsubscribe, when the
 * update request is removed before the base class disconnects.
 */
package com.solderia.gat.driver.rx.observable;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * An observable for location update events from google play services.
 */
public class LocationUpdatesObservable
        extends
        AbstractLocationObservable
        implements
        LocationListener {

    private final LocationRequest locationRequest;

    public LocationUpdatesObservable(
            final Context context, final LocationRequest locationRequest) {

        super(context);

        this.locationRequest = locationRequest;
    }

    @Override
    public void onConnected(final Bundle connectionHint) {

        // requestLocationUpdates needs a connected client, so the request is made only when the
        // client reports connected.
        if (googleApiClient.isConnected()) {

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient,
                    locationRequest,
                    this);
        }
    }

    @Override
    public void onLocationChanged(final Location location) {

        // No onCompleted follows; each fix is one more value in an open-ended stream.
        subscriber.onNext(location);
    }

    @Override
    protected void onUnsubscribed() {

        // The base class also calls this while still connecting, when no request exists yet;
        // removal needs a connected client, so it is skipped then.
        if (googleApiClient.isConnected()) {

            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }
}
