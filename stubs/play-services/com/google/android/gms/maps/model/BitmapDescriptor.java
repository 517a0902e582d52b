// Stand-in for Google Play services' BitmapDescriptor (maps client): holds a drawable resource id; nothing is drawn.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
