// Stand-in for Google Play services' CameraUpdateFactory (maps client): builds camera updates; bounds give their centre and an approximate zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    // Web-mercator idea: zoom 0 shows 360 degrees, each level halves it. Padding is ignored.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingPx) {
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double span = Math.max(latSpan, lngSpan);
        // View size is not used, unlike the real map; a 1-degree span gives zoom about 8.5, a zero
        // span gives 21.
        double zoom = Math.log(360.0 / span) / Math.log(2);
        float clamped = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), clamped));
    }
}
