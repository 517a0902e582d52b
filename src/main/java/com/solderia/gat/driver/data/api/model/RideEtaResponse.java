/*
 * Result of submitRideEta. It gives the arrival estimate both as an absolute Date and as a count
 * of milliseconds.
 */
package com.solderia.gat.driver.data.api.model;

import java.util.Date;

public class RideEtaResponse {
    public final Date estimated_arrival_time;
    public final long estimated_arrival_in_milliseconds;

    public RideEtaResponse(Date estimated_arrival_time, final long estimated_arrival_in_milliseconds) {
        this.estimated_arrival_time = estimated_arrival_time;
        this.estimated_arrival_in_milliseconds = estimated_arrival_in_milliseconds;
    }
}
