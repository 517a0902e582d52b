/*
 * Map shown while driving to a pickup. Once loaded it marks the pickup with the green customer
 * icon. As the cab moves it keeps re-framing the camera to hold both the cab and the pickup.
 */
package com.solderia.gat.driver.ui.map;

import android.os.Bundle;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.PickupPosition;
import com.solderia.gat.driver.data.api.model.Position;

public class EnRouteMap extends BaseMap {

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        addPickupMarker(R.drawable.ic_customer_green);
        zoomToFit();
    }

    @Override
    protected void onCabPositionChanged(final Position position) {
        super.onCabPositionChanged(position);
        // Re-frames on every position event, so the view follows the shrinking distance to the
        // pickup.
        zoomToFit();

    }

    /**
     * Stores the pickup under the argument key that BaseMap reads.
     */
    public static BaseMap createNewInstance(final PickupPosition destinationPosition) {
        final BaseMap fragment = new EnRouteMap();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_pickup_position", destinationPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

}
