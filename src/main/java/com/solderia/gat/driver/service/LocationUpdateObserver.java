/*
 * Filters a location stream before passing it on to a Callback. The first location is always
 * forwarded. Later ones are forwarded only when Locations reports a change against the last
 * forwarded fix, with tolerance 0.00001, or when 15 s have passed by its time check. Stream
 * completion and errors are ignored.
 */
package com.solderia.gat.driver.service;

import android.location.Location;

import com.solderia.gat.driver.util.Locations;

import rx.Observer;

import timber.log.Timber;

public class LocationUpdateObserver implements Observer<Location> {

    private Location previousLocation;
    private Callback callback;

    public LocationUpdateObserver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Location location) {

        Timber.d("latitude %s, longitude %s, accuracy: %s, speed %s, altitude %s, provider %s ",
                location.getLatitude(),
                location.getLongitude(),
                location.getAccuracy(),
                location.getSpeed(),
                location.getAltitude(),
                location.getProvider());

        if (previousLocation == null) {
            updateLocation(location);
        } else {

            boolean changed = Locations.isLocationChanged(previousLocation, location, 0.00001);
            Timber.d("Is location changed: %s", changed);
            boolean time = Locations.isTimeForLocationUpdate(previousLocation, location, 15 * 1000L);

            if (time || changed) {
                updateLocation(location);
            }
        }
    }

    private void updateLocation(Location location) {
        callback.onLocationUpdate(location);
        // The reference fix moves only when a location is forwarded, so small steps that are
        // skipped add up against the last sent fix.
        previousLocation = location;
    }

    public interface Callback {
        void onLocationUpdate(Location location);
    }
}
