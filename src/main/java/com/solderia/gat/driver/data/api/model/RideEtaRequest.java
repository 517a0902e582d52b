/*
 * Carries an arrival estimate in whole minutes, which submitRideEta sends with a ride uuid.
 */
package com.solderia.gat.driver.data.api.model;

public class RideEtaRequest {

    public final int estimated_arrival_in_minutes;

    public RideEtaRequest(final int estimated_arrival_in_minutes) {
        this.estimated_arrival_in_minutes = estimated_arrival_in_minutes;
    }

}
