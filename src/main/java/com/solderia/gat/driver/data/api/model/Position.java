/*
 * Immutable value for a cab fix, built from its five readings and convertible to a Maps LatLng.
 */
package com.solderia.gat.driver.data.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A position of the cab, as posted to the backend and published on the EventBus.
 */
public class Position {
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final float accuracy;
    public final float speed;

    public Position(final double latitude, final double longitude, final double altitude, final float accuracy, final float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
    }

    public LatLng toLatLng() {
        // Drops altitude, accuracy and speed; a new LatLng is built on each call.
        return new LatLng(this.latitude, this.longitude);
    }
}
