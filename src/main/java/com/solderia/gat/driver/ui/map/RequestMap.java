/*
 * Map for a ride request. Once loaded it shows the pickup marker and a shaded circle for the
 * pickup radius, then frames the cab and pickup together. Unlike the en-route map it does not
 * re-frame when the cab moves later.
 */
package com.solderia.gat.driver.ui.map;

import android.os.Bundle;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.PickupPosition;

public class RequestMap extends BaseMap {

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        addPickupMarker(R.drawable.ic_customer);
        addPickupCircle();
        zoomToFit();
    }

    public static BaseMap createNewInstance(final PickupPosition pickupPosition) {
        final BaseMap fragment = new RequestMap();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_pickup_position", pickupPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

}
