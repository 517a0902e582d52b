/*
 * Checks how MainActivity routes and how its controls behave, against a RecordingServer. A launch
 * without an account goes to login. A signed-in launch shows MainMap, starts LocationService and
 * posts a push token. Request uuids from an extra, an event or a poll open RequestActivity. The
 * availability toggle follows taps, server errors and position-service events, and terms and
 * logout open their screens. Every controller a test builds is added to controllers, so tearDown
 * can pause, stop and destroy it before the server stops.
 */
package com.solderia.gat.driver.ui;

import static com.solderia.gat.driver.RecordingServer.API;
import static com.solderia.gat.driver.TestSupport.DRIVER_UUID;
import static com.solderia.gat.driver.TestSupport.app;
import static com.solderia.gat.driver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.RecordingServer;
import com.solderia.gat.driver.TestSupport;
import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.service.LocationService;
import com.solderia.gat.driver.ui.map.MainMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final RecordingServer server = new RecordingServer();
    /**
     * Holds every activity the test built, including LoginActivity and TermsActivity, so that
     * tearDown closes them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        server.stop();
    }

    private MainActivity launch(Intent intent) {
        // setup runs create, start and resume and makes the activity visible, so it is fully shown
        // when returned.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private MainActivity signedIn() {
        TestSupport.storeAccount("token-1");
        return launch(new Intent(app(), MainActivity.class));
    }

    /**
     * Inside waitFor, drains every started activity and keeps the last one of the asked type,
     * discarding the rest. Because the queue is emptied, a second call sees only activities
     * started after the first.
     */
    private static Intent nextActivity(Class<?> type) throws Exception {
        ShadowApplication shadow = shadowOf(app());
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadow.getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void launcherWithoutAccountShowsLogin() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // With no stored account, create alone already finishes MainActivity and starts
        // LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).create().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login intent is then built into a real activity to check that the login button is
        // shown.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        controllers.add(login);
        assertTrue(login.get().findViewById(R.id.login_button_login).isShown());
    }

    @Test
    public void signedInShowsMapPostsPushTokenAndStartsPositionService() throws Exception {
        MainActivity main = signedIn();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_map) instanceof MainMap);
        // The first service started is LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        waitFor(() -> server.find("POST " + API + "/devices.json") != null);
        // The whole body must be a single push_token: the package name, a colon, and 36 lower-case
        // hex digits and dashes.
        assertTrue(server.find("POST " + API + "/devices.json").getUtf8Body().matches("\\{\"push_token\":\"com\\.solderia\\.gat\\.driver:[-0-9a-f]{36}\"\\}"));
    }

    @Test
    public void uuidExtraAndCreatedEventOpenTheRequestScreen() throws Exception {
        TestSupport.storeAccount("token-1");
        launch(new Intent(app(), MainActivity.class).putExtra(MainActivity.BUNDLE_RIDE_REQUEST_UUID, "request-1"));
        // The uuid extra alone opens RequestActivity, with the same uuid under
        // DRIVER_REQUEST_UUID.
        assertEquals("request-1", nextActivity(RequestActivity.class).getStringExtra(AbstractActivity.DRIVER_REQUEST_UUID));

        // A created event pushed straight onto the EventBus subject has the same effect while the
        // screen is up; nextActivity already drained the first intent, so this one is new.
        EventBus.GCM_SERVICE_DRIVER_REQUEST_CREATED.onNext("request-2");
        assertEquals("request-2", nextActivity(RequestActivity.class).getStringExtra(AbstractActivity.DRIVER_REQUEST_UUID));
    }

    @Test
    public void polledRequestOpensTheRequestScreen() throws Exception {
        // The poll answer carries a whole request, so RequestActivity receives it as a parcel
        // under DRIVER_REQUEST instead of as a uuid.
        server.answer("GET " + API + "/driver_requests.json", 200, "[{\"uuid\":\"request-3\",\"state\":\"created\","
                + "\"pickup_position\":{\"latitude\":52.5,\"longitude\":13.4,\"radius_in_meters\":100}}]");
        signedIn();
        DriverRequest request = nextActivity(RequestActivity.class).getParcelableExtra(AbstractActivity.DRIVER_REQUEST);
        assertEquals("request-3", request.uuid);
    }

    @Test
    public void availabilityFollowsUserTapsErrorsAndPositionService() throws Exception {
        // The user lookup reports availability as true, and enabling availability fails with 500,
        // so the toggle starts checked and a later enable is rolled back.
        server.answer("GET " + API + "/users/" + DRIVER_UUID + ".json", 200, "{\"uuid\":\"" + DRIVER_UUID + "\",\"availability\":true}")
                .answer("POST " + API + "/users/" + DRIVER_UUID + "/availability_enable.json", 500, "{}");
        MainActivity main = signedIn();
        ToggleButton toggle = (ToggleButton) main.findViewById(R.id.main_button_availability);
        waitFor(toggle::isChecked);

        // Tapping while checked sends availability_disable and unchecks the toggle.
        toggle.performClick();
        waitFor(() -> server.find("POST " + API + "/users/" + DRIVER_UUID + "/availability_disable.json") != null);
        assertFalse(toggle.isChecked());

        // Tapping while unchecked sends availability_enable, which fails: the toggle falls back to
        // unchecked and the window's message view shows the general server error.
        toggle.performClick();
        waitFor(() -> server.find("POST " + API + "/users/" + DRIVER_UUID + "/availability_enable.json") != null && !toggle.isChecked());
        TextView message = (TextView) main.getWindow().getDecorView().findViewById(R.id.message_text);
        assertEquals(main.getString(R.string.general_server_error), message.getText().toString());

        // Resume and pause events from the position service check and uncheck the toggle without
        // any tap.
        EventBus.POSITION_SERVICE_RESUME.onNext(null);
        waitFor(toggle::isChecked);
        EventBus.POSITION_SERVICE_PAUSE.onNext(null);
        waitFor(() -> !toggle.isChecked());
    }

    @Test
    public void termsOpenTheTermsPage() throws Exception {
        MainActivity main = signedIn();
        main.findViewById(R.id.main_button_terms).performClick();
        Intent terms = nextActivity(TermsActivity.class);
        ActivityController<TermsActivity> controller = Robolectric.buildActivity(TermsActivity.class, terms).setup();
        controllers.add(controller);
        TermsActivity activity = controller.get();
        // TermsActivity's content view holds a single WebView, and its shadow reports the URL it
        // loaded.
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.terms-page.example", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void logoutSignsOutStopsThePositionServiceAndShowsLogin() throws Exception {
        // sign_out fails with 500, yet the app still clears the account, stops LocationService and
        // shows login.
        server.answer("DELETE " + API + "/users/sign_out.json", 500, "{}");
        MainActivity main = signedIn();
        main.findViewById(R.id.main_button_logout).performClick();
        Intent login = nextActivity(LoginActivity.class);
        assertTrue(main.isFinishing());
        // The sign-out request still carries the token that was stored.
        assertEquals("token-1", server.find("DELETE " + API + "/users/sign_out.json").getHeader("authtoken"));
        assertNull(new DriverAccount(app()).getAuthToken());
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // LoginActivity gets MainActivity as its finish intent, so signing in again returns to the
        // main screen.
        Intent finish = login.getParcelableExtra("com.solderia.gat.driver.extra.FINISH_INTENT");
        assertEquals(MainActivity.class.getName(), finish.getComponent().getClassName());
    }

    @Test
    public void startBringsTheMainScreenBackAboveOthers() {
        ActivityController<android.app.Activity> controller = Robolectric.buildActivity(android.app.Activity.class).setup();
        controllers.add(controller);
        android.app.Activity other = controller.get();
        MainActivity.start(other);
        Intent intent = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Only these two flags are compared, so start may set others too.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, intent.getFlags() & flags);
    }
}
