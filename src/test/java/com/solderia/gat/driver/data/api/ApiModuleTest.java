/*
 * Checks the headers the app's API client adds, and how it handles a 401 answer, against a
 * RecordingServer that records every request and can be told per method and path what to answer.
 * setUp starts the server and stores an account with token-1 before each test. startMain builds
 * MainActivity and waits until the user lookup reaches the server, so later lookups with find
 * return that request.
 */
package com.solderia.gat.driver.data.api;

import static com.solderia.gat.driver.RecordingServer.API;
import static com.solderia.gat.driver.TestSupport.DRIVER_UUID;
import static com.solderia.gat.driver.TestSupport.app;
import static com.solderia.gat.driver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solderia.gat.driver.RecordingServer;
import com.solderia.gat.driver.TestSupport;
import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.ui.LoginActivity;
import com.solderia.gat.driver.ui.MainActivity;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApiModuleTest {

    /**
     * The key that RecordingServer.find and answer take is the method, a space, then the path
     * under API.
     */
    private static final String USER = "GET " + API + "/users/" + DRIVER_UUID + ".json";

    private final RecordingServer server = new RecordingServer();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server.start();
        TestSupport.storeAccount("token-1");
    }

    @After
    public void tearDown() throws Exception {
        // main is set only by startMain, which every test calls, so it is not null here.
        main.pause().stop().destroy();
        server.stop();
    }

    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        waitFor(() -> server.find(USER) != null);
    }

    @Test
    public void everyRequestCarriesUserAgentAndTheStoredDriver() throws Exception {
        startMain();
        RecordedRequest request = server.find(USER);
        assertEquals("GAT-Driver/1.0", request.getHeader("User-Agent"));
        assertEquals("token-1", request.getHeader("authtoken"));
        assertEquals("driver1", request.getHeader("nickname"));
    }

    @Test
    public void unauthorizedAnswerInvalidatesTheAccountSoTheNextStartShowsLogin() throws Exception {
        server.answer(USER, 401, "{}");
        startMain();
        // The 401 is handled after the user request answers, so the test waits until the stored
        // token is gone.
        waitFor(() -> new DriverAccount(app()).getAuthToken() == null);

        // create alone is enough here: without an auth token, MainActivity finishes and starts
        // LoginActivity.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).create().get();
        assertTrue(next.isFinishing());
        Intent started;
        // Started activities queue up, including any from the first MainActivity, so they are
        // drained until LoginActivity appears; if the queue runs dry, started is null and the test
        // fails with NullPointerException.
        do {
            started = shadowOf(app()).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(LoginActivity.class.getName()));
    }
}
