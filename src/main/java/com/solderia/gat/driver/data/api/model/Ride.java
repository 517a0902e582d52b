/*
 * Immutable ride with an id, a pickup position and a phone number, which can be passed between
 * Android components as a Parcelable.
 */
package com.solderia.gat.driver.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ride implements Parcelable {
    public final String uuid;

    public final PickupPosition pickup_position;

    public final String operator_phone_number;

    public Ride(final String uuid, final PickupPosition pickup_position, final String operator_phone_number) {
        this.uuid = uuid;
        this.pickup_position = pickup_position;
        this.operator_phone_number = operator_phone_number;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        // The nested PickupPosition goes in with its class name, so readParcelable can find its
        // CREATOR.
        dest.writeParcelable(this.pickup_position, 0);
        dest.writeString(this.operator_phone_number);
    }

    /**
     * Reads in the order that writeToParcel writes.
     */
    private Ride(Parcel in) {
        this.uuid = in.readString();
        // The PickupPosition class loader is passed so the named class can be loaded when
        // unparcelling.
        this.pickup_position = in.readParcelable(PickupPosition.class.getClassLoader());
        this.operator_phone_number = in.readString();
    }

    public static final Parcelable.Creator<Ride> CREATOR = new Parcelable.Creator<Ride>() {
        public Ride createFromParcel(Parcel source) {
            return new Ride(source);
        }

        public Ride[] newArray(int size) {
            return new Ride[size];
        }
    };

    @Override
    public String toString() {
        // Printing a ride shows only its uuid.
        return uuid;
    }
}
