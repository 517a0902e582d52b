/*
 * Holds the ride uuid returned when BackendSubscriptions accepts a driver request.
 */
package com.solderia.gat.driver.data.api.model;

public class DriverRequestResponse {
    public final String ride_uuid;

    public DriverRequestResponse(String ride_uuid) {
        this.ride_uuid = ride_uuid;
    }
}
