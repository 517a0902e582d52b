// Stand-in for Google Play services' Marker (maps client): a marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public class Marker {

    private final BitmapDescriptor icon;
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
