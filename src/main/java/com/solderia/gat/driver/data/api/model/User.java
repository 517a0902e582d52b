/*
 * Used both as the sign-in payload posted by loginUser and as the user emitted back by loginUser
 * and loadUser. Availability is a boxed Boolean, so it can be null when absent.
 */
package com.solderia.gat.driver.data.api.model;

public class User {
    public final String uuid;
    public final String login;
    public final String password;
    public final String auth_token;
    public final Boolean availability;

    public User(final String uuid, final String login, final String password, final String auth_token, final Boolean availability) {
        this.uuid = uuid;
        this.login = login;
        this.password = password;
        this.auth_token = auth_token;
        this.availability = availability;
    }
}
