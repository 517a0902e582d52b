/*
 * Pickup location with coordinates, a street address and a radius in meters, passed between
 * Android components as a Parcelable and nested inside the DriverRequest parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: two doubles, four
 * strings, then the int radius. Changing one side without the other shifts every later field. For
 * example, reading the street before the longitude would read string data as a double.
 */
package com.solderia.gat.driver.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class PickupPosition implements Parcelable {
    public final double latitude;
    public final double longitude;
    public final String street;
    public final String street_number;
    public final String zipcode;
    public final String city;
    public final int radius_in_meters;

    public PickupPosition(final double latitude, final double longitude, final String street, final String street_number, final String zipcode, final String city, final int radius_in_meters) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.street = street;
        this.street_number = street_number;
        this.zipcode = zipcode;
        this.city = city;
        this.radius_in_meters = radius_in_meters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.street);
        dest.writeString(this.street_number);
        dest.writeString(this.zipcode);
        dest.writeString(this.city);
        dest.writeInt(this.radius_in_meters);
    }

    /**
     * Private, so parcels are turned into instances only through CREATOR.
     */
    private PickupPosition(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.street = in.readString();
        this.street_number = in.readString();
        this.zipcode = in.readString();
        this.city = in.readString();
        this.radius_in_meters = in.readInt();
    }

    public static final Parcelable.Creator<PickupPosition> CREATOR = new Parcelable.Creator<PickupPosition>() {
        public PickupPosition createFromParcel(Parcel source) {
            return new PickupPosition(source);
        }

        public PickupPosition[] newArray(int size) {
            return new PickupPosition[size];
        }
    };

    public int getRadiusInMeters() {
        return radius_in_meters;
    }

    /**
     * Gives the coordinates as the Maps LatLng type for map APIs. The address fields and the
     * radius are not carried over.
     */
    public LatLng toLatLng() {
        return new LatLng(this.latitude, this.longitude);
    }
}
