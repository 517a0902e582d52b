/*
 * Wraps the push token that GcmSubscriptions posts to the backend service.
 */
package com.solderia.gat.driver.data.api.model;

public class Device {
    public final String push_token;

    public Device(String push_token) {
        this.push_token = push_token;
    }
}
