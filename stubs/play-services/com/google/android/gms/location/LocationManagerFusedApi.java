// Stand-in implementation of FusedLocationProviderApi: hands on to Android's LocationManager (GPS provider) from the client's context.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

class LocationManagerFusedApi implements FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> androidListeners = new HashMap<>();

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        // Reads only the GPS provider's last fix, null if none; the real fused API blends several
        // sources.
        return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Always uses the GPS provider with the interval as minimum time, where the real fused API
     * picks sources by priority.
     */
    @Override
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        android.location.LocationListener androidListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        android.location.LocationListener previous;
        synchronized (androidListeners) {
            previous = androidListeners.put(listener, androidListener);
        }
        LocationManager manager = locationManager(client);
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        // The caller may be on a background thread; updates are delivered on the main looper.
        manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                request.getInterval(),
                request.getSmallestDisplacement(),
                androidListener,
                Looper.getMainLooper());
    }

    @Override
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener androidListener;
        synchronized (androidListeners) {
            androidListener = androidListeners.remove(listener);
        }
        if (androidListener != null) {
            locationManager(client).removeUpdates(androidListener);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
