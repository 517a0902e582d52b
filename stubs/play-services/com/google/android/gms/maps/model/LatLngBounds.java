// Stand-in for Google Play services' LatLngBounds (maps client): a south-west/north-east box; the antimeridian is ignored.
package com.google.android.gms.maps.model;

public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Unlike the real constructor, accepts south above north.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng(
                (southwest.latitude + northeast.latitude) / 2,
                (southwest.longitude + northeast.longitude) / 2);
    }

    public static class Builder {
        private double minLatitude = Double.POSITIVE_INFINITY;
        private double maxLatitude = Double.NEGATIVE_INFINITY;
        private double minLongitude = Double.POSITIVE_INFINITY;
        private double maxLongitude = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            minLatitude = Math.min(minLatitude, point.latitude);
            maxLatitude = Math.max(maxLatitude, point.latitude);
            minLongitude = Math.min(minLongitude, point.longitude);
            maxLongitude = Math.max(maxLongitude, point.longitude);
            return this;
        }

        /**
         * With no included points this gives infinite corners, where the real builder throws
         * IllegalStateException.
         */
        public LatLngBounds build() {
            return new LatLngBounds(
                    new LatLng(minLatitude, minLongitude),
                    new LatLng(maxLatitude, maxLongitude));
        }
    }
}
