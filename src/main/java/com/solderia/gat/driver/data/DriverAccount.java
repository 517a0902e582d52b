/*
 * Stores and reads the signed-in driver's uuid, login and token in a private preferences file;
 * setUser fills it after a login and invalidateAccount empties it.
 */
package com.solderia.gat.driver.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solderia.gat.driver.data.api.model.User;

/**
 * The signed-in driver, kept in the app's SharedPreferences so that it outlasts a restart.
 */
public class DriverAccount {

    private static final String PREFS_NAME = "driver_account";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_AUTH_TOKEN = "auth_token";

    private final SharedPreferences preferences;

    public DriverAccount(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setUser(User user) {
        // All three values go in one edit, and commit writes synchronously, so a read right after
        // returns the new values.
        preferences.edit()
                .putString(KEY_UUID, user.uuid)
                .putString(KEY_LOGIN, user.login)
                .putString(KEY_AUTH_TOKEN, user.auth_token)
                .commit();
    }

    public String getUuid() {
        return preferences.getString(KEY_UUID, null);
    }

    public String getLogin() {
        return preferences.getString(KEY_LOGIN, null);
    }

    /**
     * Returns null when nothing is stored; MainActivity sends the driver to the login when this is
     * null or empty.
     */
    public String getAuthToken() {
        return preferences.getString(KEY_AUTH_TOKEN, null);
    }

    /**
     * Forgets the stored driver, so that the next start asks for a login again.
     */
    public void invalidateAccount() {
        // clear removes every key in this file, after which all getters return null.
        preferences.edit().clear().commit();
    }
}
