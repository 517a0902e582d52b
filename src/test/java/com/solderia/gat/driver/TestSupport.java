/*
 * Helpers that the Robolectric tests share. pointAppAt writes the API endpoint into the app's
 * default shared preferences, and storeAccount stores a signed-in driver under the fixed
 * DRIVER_UUID. Tests call both before building an activity or service, so the endpoint and account
 * are in place when it starts. tls builds a server-side TLS context from the JVM trust store, and
 * waitFor pumps the main looper until an asynchronous condition holds.
 */
package com.solderia.gat.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.data.api.model.User;

import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.Callable;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Shared steps of the tests: point the app at a server, store a signed-in driver, and let the main
 * looper run until the background calls have answered.
 */
public final class TestSupport {

    public static final String SEED = "stubs/backend/seed.json";
    public static final String DRIVER_UUID = "3f2b8c1e-6a4d-4e7b-9c51-0d8e2a7f4b10";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void pointAppAt(String url) {
        // commit returns only after the write finishes, so the endpoint is stored before the next
        // activity or service reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString(GatDriverModule.PREF_API_ENDPOINT, url).commit();
    }

    public static void storeAccount(String authToken) {
        new DriverAccount(app()).setUser(new User(DRIVER_UUID, "driver1", null, authToken, true));
    }

    /**
     * A server-side TLS context with the key pair that the build made for the stand-ins (CN
     * maps.googleapis.com, IP 127.0.0.1), which the test JVM takes as its trust store.
     */
    public static SSLContext tls() throws Exception {
        // The same PKCS12 file and password serve here as the key store, so the server presents a
        // certificate the test JVM already trusts; if either system property is missing, this
        // throws NullPointerException.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given, and the null trust managers and random source take the
        // defaults.
        tls.init(keys.getKeyManagers(), null, null);
        return tls;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper first, so posted callbacks run before the check, then
        // sleeps 20 ms so background threads can answer; a condition that throws ends the wait
        // with that exception.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
