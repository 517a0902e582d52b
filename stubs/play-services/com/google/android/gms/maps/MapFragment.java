// Stand-in for Google Play services' MapFragment (maps client): shows a plain "Map" placeholder and hands out a stand-in GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setText("Map");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        return placeholder;
    }

    // Both callbacks run synchronously; the loaded callback only after onMapReady has returned.
    public void getMapAsync(OnMapReadyCallback callback) {
        // A new map on each call, so state set on one is lost; the real fragment gives the same
        // map.
        GoogleMap map = new GoogleMap();
        callback.onMapReady(map);
        map.notifyLoaded();
    }
}
