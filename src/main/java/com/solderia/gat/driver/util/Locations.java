/*
 * Geometry helpers for location tracking and map bounds. Two checks decide whether a new Location
 * fix differs enough from the previous one, in position or in time. The other methods build
 * LatLngBounds around two points or around a circle, and one widens bounds that are too narrow to
 * respect a maximum zoom level.
 */
package com.solderia.gat.driver.util;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import timber.log.Timber;

public class Locations {

	/**
	 * Check if the location changed enough. The epsilon parameter in degree is here the sensitive.
	 * A surrounding box with a border of 500m of a point 52.xxx will have epsilon 0.005.
	 */
	public static boolean isLocationChanged(Location locPrevious, Location locCurrent, double epsilon){
		double latDifference = Math.abs(locPrevious.getLatitude() - locCurrent.getLatitude());
		double lngDifference = Math.abs(locPrevious.getLongitude() - locCurrent.getLongitude());
		// A fix counts as changed when either coordinate moved by at least epsilon. With epsilon
		// 0.005, a latitude shift of 0.006 and no longitude shift returns true.
		return !(latDifference < epsilon && lngDifference < epsilon);
	}

	public static boolean isTimeForLocationUpdate(Location locPrevious, Location locCurrent, long timeBetweenLocationUpdates){
		long timeDifference = locCurrent.getTime() - locPrevious.getTime();
		// The update is treated as due one second early. With 30000 ms between updates, a gap of
		// 29500 ms already returns true, while 29000 ms does not.
		if(timeDifference > timeBetweenLocationUpdates - 1000){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The bounds are centred on point1, not on the midpoint. point1 is offset by the full distance
	 * toward point2, which reaches point2, and by the same distance in the opposite direction, so
	 * both points fit with point1 in the middle.
	 */
	public static LatLngBounds buildLatLngBounds(LatLng point1, LatLng point2){
		float[] results = new float[1];
		Location.distanceBetween(point1.latitude, point1.longitude, point2.latitude, point2.longitude, results);
		float distanceBetweenTwoLatLng = results[0];
		Timber.d("Distance between: %s m", distanceBetweenTwoLatLng);
		double heading = SphericalUtil.computeHeading(point1, point2);
		// computeHeading gives -180 to 180 degrees, and adding 180 modulo 360 reverses it, so -90
		// becomes 90 and 90 becomes 270.
		double headingInverted = (heading + 180.0) % 360.0;
		Timber.d("Heading between: %s",heading);
		return new LatLngBounds.Builder()
				.include(SphericalUtil.computeOffset(point1,distanceBetweenTwoLatLng,heading))
				.include(SphericalUtil.computeOffset(point1,distanceBetweenTwoLatLng,headingInverted)).build();
	}

	/**
	 * Adjust the bounds to a defined max zoom level.
	 */
	public static LatLngBounds adjustBoundsForMaxZoomLevel(LatLngBounds lngBounds) {
		LatLng sw = lngBounds.southwest;
		LatLng ne = lngBounds.northeast;
		double deltaLat = Math.abs(sw.latitude - ne.latitude);
		double deltaLon = Math.abs(sw.longitude - ne.longitude);

		// When a side spans less than 0.001 degrees, both of its edges are pushed out by 0.001
		// minus half the span. A latitude span of 0.0004 moves each edge by 0.0008, giving 0.002
		// in total. Only one axis is widened per call, with latitude checked first.
		final double zoomN = 0.001; // minimum zoom coefficient
		if (deltaLat < zoomN) {
			sw = new LatLng(sw.latitude - (zoomN - deltaLat / 2), sw.longitude);
			ne = new LatLng(ne.latitude + (zoomN - deltaLat / 2), ne.longitude);
			lngBounds = new LatLngBounds(sw, ne);
		}
		else if (deltaLon < zoomN) {
			sw = new LatLng(sw.latitude, sw.longitude - (zoomN - deltaLon / 2));
			ne = new LatLng(ne.latitude, ne.longitude + (zoomN - deltaLon / 2));
			lngBounds = new LatLngBounds(sw, ne);
		}

		return lngBounds;
	}

	/**
	 * Build bounds enclosing a circle with the given radius around the center.
	 */
	public static LatLngBounds buildLatLngBounds(final LatLng center, final double radius){
		// Offsets the center by radius metres to the north, east, south and west, and these four
		// points give the box that encloses the circle.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(SphericalUtil.computeOffset(center, radius, 0));
		builder.include(SphericalUtil.computeOffset(center , radius, 90));
		builder.include(SphericalUtil.computeOffset(center , radius, 180));
		builder.include(SphericalUtil.computeOffset(center , radius, 270));
		return builder.build();
	}

}
