/*
 * Robolectric tests that pin the rules of Locations, LocationUpdateObserver, the DriverRequest
 * parcel and the app's Gson date handling with hand-picked numbers.
 */
package com.solderia.gat.driver;

import static org.junit.Assert.*;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.solderia.gat.driver.data.api.ApiModule;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.data.api.model.PickupPosition;
import com.solderia.gat.driver.service.LocationUpdateObserver;
import com.solderia.gat.driver.util.Locations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A gps fix at the given degrees and time in milliseconds.
     */
    private static Location at(double lat, double lng, long millis) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(millis);
        return l;
    }

    /**
     * Distance in metres as Location.distanceBetween computes it.
     */
    private static float metres(LatLng a, LatLng b) {
        float[] d = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, d);
        return d[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) throws Exception {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // Rewinds to the start, or the read would begin where the write ended.
        p.setDataPosition(0);
        T back = ((Parcelable.Creator<T>) value.getClass().getField("CREATOR").get(null)).createFromParcel(p);
        p.recycle();
        return back;
    }

    @Test
    public void movedOrDueFixesCountFromTheLastKeptOne() {
        Location a = at(52, 13, 0);
        // Per these asserts, a move of 0.001 degrees in either axis counts as changed against a
        // threshold of 0.0001, while 0.00009 in both does not.
        assertTrue(Locations.isLocationChanged(a, at(52, 13.001, 0), 0.0001));
        assertTrue(Locations.isLocationChanged(a, at(51.999, 13, 0), 0.0001));
        assertFalse(Locations.isLocationChanged(a, at(52.00009, 12.99991, 0), 0.0001));
        // With 5000 passed, 4001 ms after the last fix is due and 4000 ms is not.
        assertTrue(Locations.isTimeForLocationUpdate(a, at(52, 13, 4001), 5000));
        assertFalse(Locations.isTimeForLocationUpdate(a, at(52, 13, 4000), 5000));

        List<Location> kept = new ArrayList<>();
        LocationUpdateObserver observer = new LocationUpdateObserver(kept::add);
        // fixes[1] is 0.000006 degrees north of a and is dropped; fixes[2] is only 0.000006 from
        // fixes[1] but 0.000012 from a and is kept, so distance counts from the last kept fix.
        // fixes[3] lies 14000 ms after fixes[2] without moving and is dropped, while fixes[4], at
        // 14001 ms, is kept.
        Location[] fixes = {a, at(52.000006, 13, 1000), at(52.000012, 13, 2000), at(52.000012, 13, 16000), at(52.000012, 13, 16001)};
        for (Location fix : fixes) observer.onNext(fix);
        assertEquals(List.of(a, fixes[2], fixes[4]), kept);
    }

    @Test
    public void boundsAreCentredOnTheCabAndWidenedToTheMaxZoom() {
        LatLng cab = new LatLng(52.5, 13.4), pickup = new LatLng(52.51, 13.42);
        LatLngBounds fit = Locations.buildLatLngBounds(cab, pickup);
        // The cab, not the midpoint, is the centre.
        assertEquals(cab.latitude, fit.getCenter().latitude, 1e-4);
        assertEquals(cab.longitude, fit.getCenter().longitude, 1e-4);
        // The pickup lies north-east of the cab, and the north-east corner lands within 10 m of
        // it.
        assertEquals(0, metres(pickup, fit.northeast), 10);

        LatLngBounds circle = Locations.buildLatLngBounds(cab, 100);
        // A radius of 100 puts the north and west edges 100 m from the cab, within half a metre.
        assertEquals(100, metres(cab, new LatLng(circle.northeast.latitude, cab.longitude)), 0.5);
        assertEquals(100, metres(cab, new LatLng(cab.latitude, circle.southwest.longitude)), 0.5);
        assertEquals(cab.latitude, circle.getCenter().latitude, 1e-6);

        LatLngBounds flat = Locations.adjustBoundsForMaxZoomLevel(new LatLngBounds(new LatLng(52, 13), new LatLng(52.0008, 13.1)));
        // The box is 0.0008 degrees high, so it is widened to 0.002 around its centre 52.0004,
        // giving 51.9994 to 52.0014.
        assertEquals(51.9994, flat.southwest.latitude, 1e-9);
        assertEquals(52.0014, flat.northeast.latitude, 1e-9);
        LatLngBounds narrow = Locations.adjustBoundsForMaxZoomLevel(new LatLngBounds(new LatLng(52, 13), new LatLng(52.1, 13.0008)));
        // The same widening applies to longitude: 13.0004 plus or minus 0.001.
        assertEquals(12.9994, narrow.southwest.longitude, 1e-9);
        assertEquals(13.0014, narrow.northeast.longitude, 1e-9);
        LatLngBounds wide = new LatLngBounds(new LatLng(52, 13), new LatLng(52.1, 13.1));
        // Bounds already wider than 0.002 in both axes come back as the same object.
        assertSame(wide, Locations.adjustBoundsForMaxZoomLevel(wide));
    }

    @Test
    public void driverRequestParcelKeepsEveryFieldAndNulls() throws Exception {
        PickupPosition pickup = new PickupPosition(52.5, 13.4, "Alexanderplatz", null, "10178", "Berlin", 150);
        DriverRequest full = roundTrip(new DriverRequest("r1", new Date(1000), new Date(2000), pickup,
                DriverRequest.State.CANCELED_BY_CUSTOMER));
        assertEquals("r1", full.uuid);
        assertEquals(new Date(1000), full.created_at);
        assertEquals(new Date(2000), full.expires_at);
        assertEquals(DriverRequest.State.CANCELED_BY_CUSTOMER, full.state);
        PickupPosition p = full.pickup_position;
        // radius_in_meters is cast to double so the three values compare as one list.
        assertEquals(List.of(52.5, 13.4, 150.0), List.of(p.latitude, p.longitude, (double) p.radius_in_meters));
        // Arrays.asList is used because List.of rejects the null street number.
        assertEquals(java.util.Arrays.asList("Alexanderplatz", null, "10178", "Berlin"),
                java.util.Arrays.asList(p.street, p.street_number, p.zipcode, p.city));

        // A request with every field null must also survive the round trip.
        DriverRequest empty = roundTrip(new DriverRequest(null, null, null, null, null));
        assertNull(empty.uuid);
        assertNull(empty.created_at);
        assertNull(empty.expires_at);
        assertNull(empty.pickup_position);
        assertNull(empty.state);
    }

    @Test
    public void datesKeepTheInstantWithOffsetOrZ() {
        Gson gson = new ApiModule().provideGson();
        Date instant = new Date(1425209400123L); // 2015-03-01T11:30:00.123Z
        // 12:30 at +01:00 is the same instant as 11:30 Z.
        assertEquals(instant, gson.fromJson("\"2015-03-01T12:30:00.123+01:00\"", Date.class));
        assertEquals(instant, gson.fromJson("\"2015-03-01T11:30:00.123Z\"", Date.class));
        // Writing and reading back keeps the milliseconds.
        assertEquals(instant, gson.fromJson(gson.toJson(instant), Date.class));
    }
}
