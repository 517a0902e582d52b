/*
 * Base for fixed, non-interactive map fragments that follow the cab and optionally a pickup point
 * passed in the arguments. Setup runs in order: onViewCreated creates the subscription holder and
 * requests the map, onMapReady turns off gestures and places the camera at the last known cab
 * position and zoom, and onMapLoaded subscribes to position events that feed onCabPositionChanged.
 * Cab position and zoom are static, so every map instance shares them and a new map opens where
 * the last one left off. Subclasses add markers, circles and camera moves through the protected
 * helpers.
 */
package com.solderia.gat.driver.ui.map;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solderia.gat.driver.Constants;
import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.PickupPosition;
import com.solderia.gat.driver.data.api.model.Position;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.event.EventObserver;
import com.solderia.gat.driver.util.Locations;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseMap
        extends MapFragment
        implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    /**
     * Shared by all instances and changed only when a camera animation that uses saveCabZoomLevel
     * finishes.
     */
    protected static Float cabZoomLevel = 9.0f;

    /**
     * Starts at the default and is replaced by each position event.
     */
    protected static Position cabPosition = Constants.MAP_DEFAULT_POSITION;

    /**
     * Stays null until onMapReady, so the helpers that draw on it must run only after the map is
     * ready.
     */
    protected GoogleMap googleMap;

    /**
     * The camera reaches its new zoom only when an animation ends, so the zoom is saved then.
     */
    protected final GoogleMap.CancelableCallback saveCabZoomLevel = new GoogleMap.CancelableCallback() {
        @Override
        public void onFinish() {
            cabZoomLevel = googleMap.getCameraPosition().zoom;
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Holds the position-event subscription; it is created for each view so that onDestroyView can
     * unsubscribe it.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscriptions = new CompositeSubscription();
        getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops position events, so onCabPositionChanged no longer runs after the view is gone.
        subscriptions.unsubscribe();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        googleMap.setOnMapLoadedCallback(this);

        // Disable all interaction
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        googleMap.setOnMapLoadedCallback(this);
        // The move has no animation, so saveCabZoomLevel does not fire and the stored zoom stays
        // as it was.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                cabPosition.toLatLng(), cabZoomLevel));
        // The field is set here, after the camera move that uses the parameter.
        this.googleMap = googleMap;
    }

    @Override
    public void onMapLoaded() {
        // Subscribing only once the map has loaded means googleMap is already set when position
        // updates arrive.
        subscriptions.add(EventBus.POSITION_SERVICE_NEW_POSITION.subscribe(new EventObserver<Position>() {
            @Override
            public void onEvent(final Position position) {
                onCabPositionChanged(position);
            }
        }));
    }

    public LatLng getCabLatLng() {
        return cabPosition.toLatLng();
    }

    /**
     * Will only be called if the map is already loaded.
     */
    protected void onCabPositionChanged(final Position position) {
        cabPosition = position;
    }

    /**
     * Frames the cab and the pickup together with padding. The bounds pass through
     * adjustBoundsForMaxZoomLevel first, and the zoom the camera reaches is stored when the
     * animation finishes.
     */
    protected void zoomToFit() {
        final PickupPosition pickupPosition = getPickupPosition();
        if (pickupPosition == null) {
            return; // Dont use cab position as center
        }

        // The cab and pickup points are merged into one bounding box.
        final LatLng cabLatLng = new LatLng(cabPosition.latitude, cabPosition.longitude);
        final LatLng pickupLatLng = new LatLng(pickupPosition.latitude, pickupPosition.longitude);

        final LatLngBounds fittedBounds = Locations
                .adjustBoundsForMaxZoomLevel(
                        Locations.buildLatLngBounds(
                                cabLatLng,
                                pickupLatLng));
        final int padding = (int) getResources().getDimension(R.dimen.map_bounds_padding);

        googleMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(fittedBounds, padding), saveCabZoomLevel);
    }

    /**
     * Does nothing when no pickup position was passed in.
     */
    protected void addPickupMarker(final int iconDrawableId) {
        final PickupPosition pickupPosition = getPickupPosition();
        if (pickupPosition == null) {
            return;
        }

        final MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(iconDrawableId))
                .position(pickupPosition.toLatLng());
        googleMap.addMarker(markerOptions);
    }

    protected void addPickupCircle() {
        final PickupPosition pickupPosition = getPickupPosition();
        if (pickupPosition == null) {
            return;
        }

        // The circle has no outline, and its radius comes from the pickup's own radius in meters.
        final CircleOptions circleOptions = new CircleOptions()
                .center(pickupPosition.toLatLng())
                .radius(pickupPosition.getRadiusInMeters())
                .strokeWidth(0)
                .fillColor(getResources().getColor(R.color.orange_opacity_60));
        googleMap.addCircle(circleOptions);
    }

    /**
     * Reads the pickup from the fragment arguments under the key that the subclass factories store
     * it with, and returns null when the key is absent.
     */
    public PickupPosition getPickupPosition() {
        if (!getArguments().containsKey("bundle_pickup_position")) {
            return null;
        }
        return getArguments().getParcelable("bundle_pickup_position");
    }

    /**
     * Returns null when no pickup was passed, so callers must check for it.
     */
    public LatLng getPickupLatLng() {
        final PickupPosition pickupPosition = getPickupPosition();
        if (pickupPosition == null) {
            return null;
        } else {
            return pickupPosition.toLatLng();
        }
    }

}
