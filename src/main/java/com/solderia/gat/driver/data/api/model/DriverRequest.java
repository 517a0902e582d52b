/*
 * Models a driver request with its pickup position and state, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * same fields in the same order: uuid, the two timestamps as longs, the nested PickupPosition,
 * then the state ordinal. A null date or a null state is written as -1 and read back as null.
 */
package com.solderia.gat.driver.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DriverRequest implements Parcelable {
    public final String uuid;

    public final Date created_at;

    public Date expires_at;

    public final PickupPosition pickup_position;

    public final State state;

    /**
     * Gson maps the JSON strings to these constants through the annotations, but the parcel stores
     * ordinals, so reordering the constants changes which state an ordinal is read back as.
     */
    public enum State {
        @SerializedName("created")
        CREATED,

        @SerializedName("canceled_by_customer")
        CANCELED_BY_CUSTOMER,
    }

    public DriverRequest(final String uuid, final Date created_at, final Date expires_at, final PickupPosition pickup_position, final State state) {
        this.uuid = uuid;
        this.created_at = created_at;
        this.expires_at = expires_at;
        this.pickup_position = pickup_position;
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        // Dates travel as epoch milliseconds, and -1 stands in for null; the constructor turns -1
        // back into null.
        dest.writeLong(created_at != null ? created_at.getTime() : -1);
        dest.writeLong(expires_at != null ? expires_at.getTime() : -1);
        dest.writeParcelable(this.pickup_position, 0);
        dest.writeInt(state == null ? -1 : this.state.ordinal());
    }

    private DriverRequest(Parcel in) {
        this.uuid = in.readString();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpExpires_at = in.readLong();
        this.expires_at = tmpExpires_at == -1 ? null : new Date(tmpExpires_at);
        this.pickup_position = in.readParcelable(PickupPosition.class.getClassLoader());
        int tmpState = in.readInt();
        // The ordinal written by writeToParcel indexes values() directly, so both sides must see
        // the same constant order.
        this.state = tmpState == -1 ? null : State.values()[tmpState];
    }

    public static final Parcelable.Creator<DriverRequest> CREATOR = new Parcelable.Creator<DriverRequest>() {
        public DriverRequest createFromParcel(Parcel source) {
            return new DriverRequest(source);
        }

        public DriverRequest[] newArray(int size) {
            return new DriverRequest[size];
        }
    };

    @Override
    public String toString() {
        // Returns only the uuid, so any string conversion of a request shows just its identifier.
        return uuid;
    }
}
