/*
 * Map with no pickup that follows the cab and zooms according to how accurate each position fix
 * is.
 */
package com.solderia.gat.driver.ui.map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solderia.gat.driver.data.api.model.Position;
import com.solderia.gat.driver.util.Locations;

public class MainMap extends BaseMap {

    @Override
    protected void onCabPositionChanged(final Position position) {
        super.onCabPositionChanged(position);
        animateCameraToCabBasedOnAccuracy();
    }

    /**
     * The accuracy has a floor of 100. For example, accuracy 30 becomes 100 and accuracy 250 stays
     * 250, so a poor fix shows a wider area and a good fix never zooms in past the 100 m floor.
     * The zoom reached is saved when the animation ends.
     */
    private void animateCameraToCabBasedOnAccuracy() {
        final LatLng cabLatLng = cabPosition.toLatLng();

        // Build LatLngBounds that represents at least 100m
        final double accuracy = cabPosition.accuracy > 100 ? cabPosition.accuracy : 100;
        final LatLngBounds latLngBounds = Locations.buildLatLngBounds(cabLatLng, accuracy);

        // Animate camera with updated position and accuracy
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0), saveCabZoomLevel);
    }

    public static BaseMap createNewInstance() {
        // No arguments are set, because this map shows no pickup.
        return new MainMap();
    }

}
