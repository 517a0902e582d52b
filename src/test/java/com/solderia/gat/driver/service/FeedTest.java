/*
 * Exercises LocationService, which turns GPS fixes into position posts and reports them on
 * EventBus. Every new-position, pause and resume event lands in the single events list in arrival
 * order, so tests can assert on the sequence. One test runs against Backend seeded from SEED and
 * checks the reported position, what the server stored and where the main map's camera points. The
 * other uses a MockWebServer answering five 500s and then one success, to check that the fifth
 * failure in a row pauses and the next success resumes.
 */
package com.solderia.gat.driver.service;

import static com.solderia.gat.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.Position;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.ui.MainActivity;
import com.solderia.gat.driver.ui.map.BaseMap;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private final List<Object> events = new ArrayList<>();
    /**
     * Subscribed when the test instance is built and unsubscribed in tearDown; the EventBus
     * subjects are static fields, so a leftover subscription would collect events from later
     * tests.
     */
    private final Subscription listening = new CompositeSubscription(
            EventBus.POSITION_SERVICE_NEW_POSITION.subscribe(events::add),
            EventBus.POSITION_SERVICE_PAUSE.subscribe(v -> events.add("pause")),
            EventBus.POSITION_SERVICE_RESUME.subscribe(v -> events.add("resume")));
    /**
     * Robolectric's shadow of the system LocationManager, used to see registered listeners and to
     * feed simulated fixes.
     */
    private final ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
    private ServiceController<LocationService> service;
    private ActivityController<MainActivity> main;
    private Backend backend;
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        listening.unsubscribe();
        // Each resource is set only by some tests, hence the null checks.
        if (main != null) main.pause().stop().destroy();
        if (service != null) service.destroy();
        if (backend != null) backend.stop();
        if (server != null) server.shutdown();
    }

    private static Location fix(double lat, double lng, long seconds) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(20);
        l.setAltitude(35);
        l.setSpeed(3);
        // The time is set both as wall-clock milliseconds and as elapsed-realtime nanoseconds; for
        // example, seconds = 100 gives 100000 ms and 100000000000 ns.
        l.setTime(seconds * 1000);
        l.setElapsedRealtimeNanos(seconds * 1_000_000_000L);
        return l;
    }

    private static String http(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // getInputStream throws IOException on an error status, so a failed call fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private LocationService startService() throws Exception {
        service = Robolectric.buildService(LocationService.class).create();
        // The GPS listener is registered asynchronously, so the test waits for it before any fix
        // is simulated.
        waitFor(() -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        return service.get();
    }

    @Test
    public void keptFixIsPostedAndMovesTheMainMapCamera() throws Exception {
        backend = Backend.start(0, SEED);
        String url = "http://127.0.0.1:" + backend.port();
        // Signs in directly on Backend to get a real token, because the test later reads the
        // stored positions from the server.
        String token = new JsonParser().parse(http("POST", url + "/api/driver/v1/users/sign_in.json",
                "{\"login\":\"driver1\",\"password\":\"secret1\"}")).getAsJsonObject().get("auth_token").getAsString();
        pointAppAt(url);
        storeAccount(token);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        startService();

        gps.simulateLocation(fix(52.4, 13.1, 100));
        waitFor(() -> !events.isEmpty());
        Position posted = (Position) events.get(0);
        assertEquals(52.4, posted.latitude, 0);
        assertEquals(13.1, posted.longitude, 0);
        // The server holds exactly one position, carrying every field of the fix, so the fix was
        // posted once.
        assertEquals("[{\"latitude\":52.4,\"longitude\":13.1,\"altitude\":35.0,\"accuracy\":20.0,\"speed\":3.0}]",
                http("GET", url + "/positions.json", null));
        // googleMap is private in BaseMap, so reflection reads the map of the fragment in
        // R.id.main_map to check that its camera moved to the fix.
        Field f = BaseMap.class.getDeclaredField("googleMap");
        f.setAccessible(true);
        LatLng camera = ((GoogleMap) f.get(main.get().getFragmentManager().findFragmentById(R.id.main_map))).getCameraPosition().target;
        assertEquals(52.4, camera.latitude, 1e-6);
        assertEquals(13.1, camera.longitude, 1e-6);

        service.destroy();
        service = null;
        // Destroying the service must remove its GPS listener.
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void fifthFailedPostInARowPausesAndTheNextSuccessResumes() throws Exception {
        server = new MockWebServer();
        // MockWebServer answers in the order responses were enqueued: five errors, then one
        // success.
        for (int i = 0; i < 5; i++) server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{}"));
        server.play();
        pointAppAt("http://127.0.0.1:" + server.getPort());
        storeAccount("token");
        LocationService feed = startService();
        // submissionsFailed is private. Reading it shows when each failed post has been counted,
        // because the first four failures publish nothing.
        Field failed = LocationService.class.getDeclaredField("submissionsFailed");
        failed.setAccessible(true);
        for (int i = 1; i <= 5; i++) {
            assertTrue(events.isEmpty());
            final int n = i;
            // Fixes go straight to onLocationUpdate, each at a new latitude, from 52.01 up to
            // 52.05, and a time i*10 seconds.
            feed.onLocationUpdate(fix(52 + i / 100.0, 13, i * 10));
            waitFor(() -> failed.getInt(feed) == n);
        }
        // After the fifth failure only a pause has been published, and no position.
        assertEquals(List.of("pause"), events);
        feed.onLocationUpdate(fix(52.1, 13, 100));
        // The sixth post succeeds, which gives three events: pause, resume, then the position.
        waitFor(() -> events.size() == 3);
        assertEquals("resume", events.get(1));
        assertEquals(52.1, ((Position) events.get(2)).latitude, 0);
    }
}
