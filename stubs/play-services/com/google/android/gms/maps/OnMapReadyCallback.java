// Stand-in for Google Play services' OnMapReadyCallback (maps client): receives the map from MapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
