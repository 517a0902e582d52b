/*
 * Walks the driver's ride screens, RequestActivity, EnRouteActivity and JourneyActivity, against
 * either Backend seeded from SEED or a MockWebServer. serve starts Backend, points the app at it,
 * signs in and stores the token. After that, http lets tests read or change server state directly:
 * rideOf accepts a seeded request into a ride, and rideField reads one property of a ride. start
 * builds each screen and records it in built, and recreate rebuilds the last one to test saved
 * state. waitFor pumps the main looper for asynchronous answers, while idleFor moves the looper
 * clock forward for countdowns.
 */
package com.solderia.gat.driver.ui;

import static com.solderia.gat.driver.TestSupport.app;
import static com.solderia.gat.driver.TestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.solderia.gat.driver.R;
import com.solderia.gat.driver.TestSupport;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.data.api.model.PickupPosition;
import com.solderia.gat.driver.data.api.model.Ride;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.ui.map.BaseMap;
import com.solderia.gat.driver.ui.map.MainMap;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend;

/** The ride flow: request, en route, header, journey and saved state, through the app's own graph. */
@RunWith(RobolectricTestRunner.class)
public class RideFlowTest {

    /**
     * Request uuids from the seeded data, which tests accept or reject on Backend; R1, R2 and R3
     * are separate, so a test can use more than one request. PHONE is the operator number the
     * rides carry, and the dial intent must contain it.
     */
    static final String R1 = "c1e5a8f2-4b7d-4a90-b3e6-7f2d1c8a9e01", R2 = "d2f6b9a3-5c8e-4ba1-84f7-8a3e2d9b0f12",
            R3 = "e3a7c0b4-6d9f-4cb2-95a8-9b4f3e0c1a23", PHONE = "+49301234567";
    /**
     * The pickup used for requests and rides built in the test, with a 150 m radius that the
     * request map's circle must show.
     */
    static final PickupPosition ALEX = new PickupPosition(52.5219, 13.4132, "Alexanderplatz", "1", "10178", "Berlin", 150);

    private Backend backend;
    private MockWebServer mock;
    private String token;
    /**
     * volatile, because MockWebServer's dispatcher reads it on its own thread while the test
     * thread changes it between screens.
     */
    private volatile String directions; // what the MockWebServer answers to Directions calls
    /**
     * Every controller from start, in build order: recreate uses the last one, and tearDown closes
     * them all.
     */
    private final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        try {
            // Idling first lets queued callbacks finish before the activities are torn down, and
            // the finally block stops the servers even if that throws.
            idle();
            for (ActivityController<? extends Activity> c : built) c.pause().stop().destroy();
        } finally {
            if (backend != null) backend.stop();
            if (mock != null) mock.shutdown();
        }
    }

    /** Port 443 serves over TLS, the Directions API too (the hosts file maps its host to 127.0.0.1). */
    private void serve(int port) throws Exception {
        // Any other port, including 0 for a free one, is served as plain HTTP.
        backend = Backend.start(port, TestSupport.SEED, port == 443 ? TestSupport.tls() : null);
        TestSupport.pointAppAt(base());
        // Signs in before the token is set, so this call goes without auth headers; afterwards
        // both http and the app send the stored token.
        token = field(http("POST", "/users/sign_in.json", "{\"login\":\"driver1\",\"password\":\"secret1\"}"), "auth_token");
        TestSupport.storeAccount(token);
    }

    /** Calls the stand-in directly; answers "status body". */
    private String http(String method, String path, String body) throws Exception {
        // Paths under /maps go to the Directions endpoint at the server root, and every other path
        // gets the driver API prefix.
        String prefix = path.startsWith("/maps") ? "" : "/api/driver/v1";
        HttpURLConnection c = (HttpURLConnection) new URL(base() + prefix + path).openConnection();
        c.setRequestMethod(method);
        // Asks for a new connection on every call.
        c.setRequestProperty("Connection", "close");
        // token is null only during the sign-in call itself.
        if (token != null) {
            c.setRequestProperty("authtoken", token);
            c.setRequestProperty("nickname", "driver1");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        int code = c.getResponseCode();
        // Error statuses are read from the error stream, so a 404 comes back as "404 " plus its
        // body instead of throwing.
        return code + " " + new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), UTF_8);
    }

    private String base() {
        return (backend.port() == 443 ? "https" : "http") + "://127.0.0.1:" + backend.port();
    }

    private static String field(String response, String name) {
        // Skips the first four characters, the three-digit status and its space; for example, "200
        // {...}" is parsed from the brace.
        return new JsonParser().parse(response.substring(4)).getAsJsonObject().get(name).getAsString();
    }

    /** Accepts a seeded request on the stand-in and returns the new ride's uuid. */
    private String rideOf(String request) throws Exception {
        // A PUT on the request accepts it on Backend, and the answer names the ride it created.
        return field(http("PUT", "/driver_requests/" + request + ".json", null), "ride_uuid");
    }

    private String rideField(String ride, String name) throws Exception {
        return field(http("GET", "/rides/" + ride + ".json", null), name);
    }

    private <T extends Activity> T start(Class<T> type, String key, Object extra) {
        Intent intent = new Intent(app(), type);
        // A String extra is put as a String and anything else as a Parcelable; an object that is
        // neither throws ClassCastException.
        if (extra instanceof String) intent.putExtra(key, (String) extra);
        else intent.putExtra(key, (Parcelable) extra);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /** Recreates the activity built last and returns the new instance. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T recreate() {
        // The controller in built now holds the new instance, so tearDown closes that one.
        return (T) built.get(built.size() - 1).recreate().get();
    }

    private static DriverRequest request(String uuid) {
        // Expires 45 s after creation, which is why the countdown tests move the clock 45 s.
        return new DriverRequest(uuid, new Date(0), new Date(45_000), ALEX, DriverRequest.State.CREATED);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String crouton(Activity a) {
        TextView message = a.getWindow().getDecorView().findViewById(R.id.message_text);
        // The message view is looked up in the window's decor view, so a null result means no
        // crouton is shown.
        return message == null ? null : message.getText().toString();
    }

    private static GoogleMap map(Activity a, int container) throws Exception {
        // googleMap is private in BaseMap, so reflection reads the map of the fragment in the
        // given container.
        Field f = BaseMap.class.getDeclaredField("googleMap");
        f.setAccessible(true);
        return (GoogleMap) f.get(a.getFragmentManager().findFragmentById(container));
    }

    private static Dialog dialog(Activity a, String tag) {
        a.getFragmentManager().executePendingTransactions();
        idle(); // attaches the dialog's views, so their debounced clicks are enabled again after each click
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static Intent next() throws Exception {
        Intent[] next = {null};
        // Waits until one started activity is queued and returns it, leaving any later ones for
        // the next call.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static boolean logged(String message) {
        // Searches every log line that Robolectric captured during the test.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(message));
    }

    private static void assertMainScreenStarts() throws Exception {
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The CLEAR_TOP flag must be set on the intent that returns to the main screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // 1. Request

    @Test
    public void requestIsFetchedShownAndAcceptedIntoEnRoute() throws Exception {
        serve(0);
        // Only the uuid is passed, so the screen fetches the request from Backend; driverRequest
        // stays null until the answer arrives.
        RequestActivity a = start(RequestActivity.class, "driver_request_uuid", R1);
        waitFor(() -> a.driverRequest != null);
        assertEquals("10178 Alexanderplatz Berlin", text(a, R.id.request_textview_address));
        // Whole seconds left of the 30 s between created_at and expires_at, truncated.
        assertTrue(text(a, R.id.request_textview_seconds).matches("29|30"));
        // The request map shows one customer marker and one circle, both at the pickup, with the
        // pickup's radius.
        GoogleMap map = map(a, R.id.request_map);
        assertEquals(R.drawable.ic_customer, map.getMarkers().get(0).getIcon().getResourceId());
        assertEquals(ALEX.toLatLng(), map.getMarkers().get(0).getPosition());
        assertEquals(ALEX.toLatLng(), map.getCircles().get(0).getCenter());
        assertEquals(150, map.getCircles().get(0).getRadius(), 0);
        // Showing the request vibrates the device for 500 ms.
        assertEquals(500, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        click(a, R.id.request_button_accept);
        waitFor(a::isFinishing);
        Intent enRoute = next();
        assertEquals(EnRouteActivity.class.getName(), enRoute.getComponent().getClassName());
        // The ride the accept created is in the accepted state on Backend.
        assertEquals("accepted", rideField(enRoute.getStringExtra("ride_uuid"), "state"));
    }

    @Test
    public void countdownEndBackRejectAndAFailedRejectEachDeleteAndClose() throws Exception {
        serve(0);
        // Four ways the request screen ends: the countdown running out, back, reject, and a reject
        // of a uuid that Backend does not know. Each must finish the screen and leave no such uuid
        // in the request list.
        String[] uuids = {R1, R2, R3, "unknown"};
        for (int i = 0; i < uuids.length; i++) {
            String uuid = uuids[i];
            RequestActivity a = start(RequestActivity.class, "driver_request", request(uuid));
            // Moving the looper clock 45 s lets the countdown set by request() run out.
            if (i == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
            else if (i == 1) a.onBackPressed();
            else click(a, R.id.request_button_reject);
            // The list check also passes for the unknown uuid, which was never listed, so for it
            // only finishing is shown.
            waitFor(() -> a.isFinishing() && !http("GET", "/driver_requests.json", null).contains(uuid));
        }
    }

    @Test
    public void failedAcceptKeepsTheRequestScreen() throws Exception {
        // An accept that Backend refuses only logs: the screen stays and no activity starts.
        serve(0);
        RequestActivity a = start(RequestActivity.class, "driver_request", request("unknown"));
        click(a, R.id.request_button_accept);
        waitFor(() -> logged("Ride Request was NOT successfully accepted"));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void customerCancelShowsCroutonAndReturnsToMain() throws Exception {
        // The test starts no server; the cancel arrives only as an EventBus event.
        RequestActivity a = start(RequestActivity.class, "driver_request", request(R1));
        // Waits until the screen has subscribed, so the event is not emitted before anyone
        // listens.
        waitFor(EventBus.GCM_SERVICE_DRIVER_REQUEST_CANCELED::hasObservers);
        EventBus.GCM_SERVICE_DRIVER_REQUEST_CANCELED.onNext(R1);
        waitFor(() -> a.getString(R.string.request_notification_customer_canceled_request).equals(crouton(a)));
        assertMainScreenStarts();
    }

    // 2. En route

    @Test
    public void enRouteShowsRideAndEtaSubmitsEachEtaAndTakesThePersonOnBoard() throws Exception {
        // Backend on 443 answers both the driver API and the app's Directions calls.
        serve(443);
        String ride = rideOf(R2);
        EnRouteActivity a = start(EnRouteActivity.class, "ride_uuid", ride);
        // The ETA button is enabled once the Directions answer is in.
        waitFor(() -> a.findViewById(R.id.enroute_button_etaCalculated).isEnabled());
        assertEquals("Kurfürstendamm 21", text(a, R.id.header_textView_street));
        assertEquals("Berlin 10719", text(a, R.id.header_textView_city));
        assertEquals(R.drawable.ic_customer_green, map(a, R.id.enroute_map).getMarkers().get(0).getIcon().getResourceId());
        // The test makes the same Directions call from the cab's position to the ride's pickup, to
        // learn how many minutes Backend reports.
        LatLng cab = ((BaseMap) a.getFragmentManager().findFragmentById(R.id.enroute_map)).getCabLatLng();
        Matcher route = Pattern.compile("(\\d+) min").matcher(http("GET",
                "/maps/api/directions/json?origin=" + cab.latitude + "," + cab.longitude + "&destination=52.5033,13.333", null));
        assertTrue(route.find());
        int eta = Integer.parseInt(route.group(1));
        assertEquals(a.getString(R.string.enroute_button_etacalculated, eta), text(a, R.id.enroute_button_etaCalculated));
        assertTrue(a.findViewById(R.id.enroute_button_etaMore).isEnabled());
        assertTrue(a.findViewById(R.id.enroute_button_etaLess).isEnabled());

        int[] buttons = {R.id.enroute_button_etaCalculated, R.id.enroute_button_etaMore, R.id.enroute_button_etaLess, R.id.enroute_button_etaPlus};
        // Calculated, five more, five less, and the fixed five-minute button; for an eta of 12,
        // the countdown shows 12, 17, 7 and 5 minutes.
        int[] minutes = {eta, eta + 5, eta - 5, 5};
        TextView countdown = a.findViewById(R.id.enroute_textView_etaPlus);
        for (int i = 0; i < buttons.length; i++) {
            String expected = "ETA " + minutes[i] + "min 0sec";
            // Cleared before each click, so the wait sees the text set by the new submission and
            // not the previous one.
            countdown.setText("");
            click(a, buttons[i]);
            waitFor(() -> expected.equals(countdown.getText().toString()));
        }
        // After a submission, the ETA choices are hidden and the countdown panel is shown.
        assertEquals(View.GONE, a.findViewById(R.id.enroute_content_etaCalculated).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.enroute_content_etaPlus).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second off the last submitted 5 minutes gives 4 min 59 s; five more minutes bring
        // the time-is-up text.
        assertEquals("ETA 4min 59sec", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(a.getString(R.string.enroute_textview_timeisup), countdown.getText().toString());

        click(a, R.id.enroute_button_personOnBoard);
        waitFor(a::isFinishing);
        Intent journey = next();
        assertEquals(JourneyActivity.class.getName(), journey.getComponent().getClassName());
        assertEquals(ride, ((Ride) journey.getParcelableExtra("ride")).uuid);
        // Person on board moves the ride to person_on_board and opens JourneyActivity with the
        // Ride as a parcel.
        assertEquals("person_on_board", rideField(ride, "state"));
    }

    /** A MockWebServer on 443 over TLS answers the Directions API and the ETA call in one. */
    private void mockDirectionsAndBackend() throws Exception {
        // The dispatcher answers every path under /maps with the current directions text, and any
        // other path with an ETA of 300000 ms.
        mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody(r.getPath().startsWith("/maps") ? directions : "{\"estimated_arrival_in_milliseconds\":300000}");
            }
        });
        // false: no proxy tunnelling.
        mock.useHttps(TestSupport.tls().getSocketFactory(), false);
        mock.setProtocolNegotiationEnabled(false); // HTTP/1.1, whose requests it counts
        // Port 443, so the one server gets both the API and the Directions calls.
        mock.play(443);
        TestSupport.pointAppAt("https://127.0.0.1:443");
    }

    @Test
    public void etaFailsOnZeroResultsCountsHoursAndDropsANonPositiveValue() throws Exception {
        mockDirectionsAndBackend();
        // The ride is passed whole, so only Directions and ETA calls reach the mock.
        Ride ride = new Ride("ride", ALEX, PHONE);

        // ZERO_RESULTS with no routes: the screen shows the server-error crouton and keeps the ETA
        // button disabled.
        directions = "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}";
        EnRouteActivity none = start(EnRouteActivity.class, "ride", ride);
        waitFor(() -> none.getString(R.string.general_server_error).equals(crouton(none)));
        assertFalse(none.findViewById(R.id.enroute_button_etaCalculated).isEnabled());

        // The minutes come from the duration text: "1 hour 5 mins" gives 60 + 5 = 65.
        assertEquals("65 min", text(withEta(ride, "1 hour 5 mins"), R.id.enroute_button_etaCalculated));
        EnRouteActivity five = withEta(ride, "5 mins");
        // With 5 minutes, the less button starts disabled, and the click below checks that it
        // sends nothing, which the request count confirms.
        assertFalse(five.findViewById(R.id.enroute_button_etaLess).isEnabled());
        click(five, R.id.enroute_button_etaLess); // 5 - 5 = 0 is dropped
        idle();
        click(five, R.id.enroute_button_etaPlus);
        waitFor(() -> "ETA 5min 0sec".equals(text(five, R.id.enroute_textView_etaPlus)));
        assertEquals(4, mock.getRequestCount()); // three Directions calls and one ETA
    }

    private EnRouteActivity withEta(Ride ride, String text) throws Exception {
        // Set before the screen is built, because the screen asks for the route while it starts.
        directions = route(text);
        EnRouteActivity a = start(EnRouteActivity.class, "ride", ride);
        waitFor(() -> a.findViewById(R.id.enroute_button_etaCalculated).isEnabled());
        return a;
    }

    private static String route(String durationText) {
        // The numeric duration value is always 1, so a result of 65 min shows that the minutes
        // come from the text.
        return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"duration\":{\"value\":1,\"text\":\"" + durationText + "\"}}]}]}";
    }

    @Test
    public void recreatedEnRouteIsDrawnAgainAndComputesItsEta() throws Exception {
        mockDirectionsAndBackend();
        withEta(new Ride("ride", ALEX, PHONE), "5 mins");
        // The recreated screen asks for the route again and must show this new answer.
        directions = route("1 hour 5 mins");
        EnRouteActivity restored = recreate();
        // The header is drawn again from the restored Ride.
        assertEquals("Alexanderplatz 1", text(restored, R.id.header_textView_street));
        waitFor(() -> "65 min".equals(text(restored, R.id.enroute_button_etaCalculated)));
    }

    @Test
    public void cancelTripDialogSendsEachReasonOrJustCloses() throws Exception {
        serve(0);
        String ride = rideOf(R3);
        EnRouteActivity a = start(EnRouteActivity.class, "ride", new Ride(ride, null, PHONE));
        // Back on the en-route screen opens the cancel-trip dialog instead of leaving.
        a.onBackPressed();
        Dialog dialog = dialog(a, "Cancel Trip");
        assertTrue(dialog.isShowing());
        // The dialog's cancel button only closes it, and the ride stays accepted.
        dialog.findViewById(R.id.canceltrip_button_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("accepted", rideField(ride, "state"));

        click(a, R.id.enroute_button_cancelTrip);
        dialog = dialog(a, "Cancel Trip");
        // The same dialog takes every reason in turn; Backend keeps the last reason sent, so each
        // one is checked right after its click.
        int[] buttons = {R.id.canceltrip_button_traffic, R.id.canceltrip_button_accident,
                R.id.canceltrip_button_vehicleProblems, R.id.canceltrip_button_communicationProblems};
        String[] reasons = {"traffic", "accident", "vehicle_problems", "communication_problems"};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertMainScreenStarts();
            assertEquals(reasons[i], rideField(ride, "cancel_reason"));
        }
    }

    @Test
    public void messageReadShowsOnlyAKeyThatNamesAString() throws Exception {
        EnRouteActivity a = start(EnRouteActivity.class, "ride", new Ride("ride", null, PHONE));
        waitFor(EventBus.GCM_SERVICE_MESSAGE_READ::hasObservers);
        // A key with no string resource shows nothing, while one that names a string shows that
        // string as a crouton.
        EventBus.GCM_SERVICE_MESSAGE_READ.onNext("no_such_string");
        idle();
        assertNull(crouton(a));
        EventBus.GCM_SERVICE_MESSAGE_READ.onNext("header_notification_arrival");
        waitFor(() -> a.getString(R.string.header_notification_arrival).equals(crouton(a)));
    }

    // 3. Header

    @Test
    public void headerCallsTheOperatorAndIndicatesArrival() throws Exception {
        serve(443);
        String ride = rideOf(R1);
        EnRouteActivity a = start(EnRouteActivity.class, "ride_uuid", ride);
        // ride is filled once the uuid lookup answers.
        waitFor(() -> a.ride != null);
        click(a, R.id.header_button_callOperator);
        Intent dial = next();
        // Calling the operator opens the dialer with the ride's phone number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PHONE, dial.getDataString());
        click(a, R.id.header_button_indicateArrival);
        // On success the arrival button is disabled, the arrival crouton appears, and Backend
        // moves the ride to arrival_notice.
        waitFor(() -> !a.findViewById(R.id.header_button_indicateArrival).isEnabled());
        waitFor(() -> a.getString(R.string.header_notification_arrival).equals(crouton(a)));
        assertEquals("arrival_notice", rideField(ride, "state"));
    }

    @Test
    public void failedArrivalNoticeKeepsTheButtonEnabled() throws Exception {
        serve(0);
        // Backend does not know this ride, so the arrival update fails with only a log line: the
        // button stays enabled and no crouton appears.
        EnRouteActivity a = start(EnRouteActivity.class, "ride", new Ride("unknown", null, PHONE));
        click(a, R.id.header_button_indicateArrival);
        waitFor(() -> logged("Ride state was NOT successfully updated"));
        assertTrue(a.findViewById(R.id.header_button_indicateArrival).isEnabled());
        assertNull(crouton(a));
    }

    // 4. Journey

    @Test
    public void journeyShowsMainMapIgnoresBackAndEndsTheTrip() throws Exception {
        serve(0);
        String ride = rideOf(R1);
        JourneyActivity a = start(JourneyActivity.class, "ride", new Ride(ride, ALEX, PHONE));
        assertTrue(a.getFragmentManager().findFragmentById(R.id.journey_map) instanceof MainMap);
        assertEquals("Alexanderplatz 1", text(a, R.id.header_textView_street));
        // The journey header hides the arrival button.
        assertEquals(View.GONE, a.findViewById(R.id.header_button_indicateArrival).getVisibility());
        a.onBackPressed();
        // Back is ignored on the journey screen.
        assertFalse(a.isFinishing());

        click(a, R.id.journey_button_endTrip);
        ((AlertDialog) dialog(a, "journey_finish_dialog")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertMainScreenStarts();
        assertEquals("finished", rideField(ride, "state"));
    }

    @Test
    public void failedFinishStillReturnsToMain() throws Exception {
        serve(0);
        JourneyActivity a = start(JourneyActivity.class, "ride", new Ride("unknown", ALEX, PHONE));
        // Called directly: even when finishing an unknown ride fails on Backend, the main screen
        // still starts.
        a.onJourneyFinished();
        assertMainScreenStarts();
    }

    // 5. Saved state

    @Test
    public void eachScreenKeepsItsRideOrRequestAcrossRecreation() throws Exception {
        serve(0);
        // The request survives recreation along with its address, and the countdown starts over
        // and rejects the request once 45 s pass.
        start(RequestActivity.class, "driver_request", request(R2));
        RequestActivity request = recreate();
        assertEquals(R2, request.driverRequest.uuid);
        assertEquals("10178 Alexanderplatz Berlin", text(request, R.id.request_textview_address));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45)); // the countdown runs again, and rejects
        waitFor(() -> request.isFinishing() && !http("GET", "/driver_requests.json", null).contains(R2));

        String ride = rideOf(R1);
        EnRouteActivity a = start(EnRouteActivity.class, "ride", new Ride(ride, null, PHONE));
        click(a, R.id.header_button_indicateArrival);
        waitFor(() -> !a.findViewById(R.id.header_button_indicateArrival).isEnabled());
        // etaCalculated is still null here and must remain null after recreation.
        assertNull(a.etaCalculated);
        a.onBackPressed(); // the cancel dialog comes back with the screen
        EnRouteActivity restored = recreate();
        assertEquals(ride, restored.ride.uuid);
        assertNull(restored.etaCalculated);
        // The disabled arrival button is restored too, and so is the operator number.
        assertFalse(restored.findViewById(R.id.header_button_indicateArrival).isEnabled());
        click(restored, R.id.header_button_callOperator);
        assertEquals("tel:" + PHONE, next().getDataString());
        dialog(restored, "Cancel Trip").findViewById(R.id.canceltrip_button_traffic).performClick();
        assertMainScreenStarts();
        assertEquals("traffic", rideField(ride, "cancel_reason"));

        start(JourneyActivity.class, "ride", new Ride(ride, ALEX, PHONE));
        JourneyActivity journey = recreate();
        assertEquals(ride, journey.ride.uuid);
        // The recreated journey map container holds exactly one child, so the map fragment is not
        // added twice.
        assertEquals(1, ((ViewGroup) journey.findViewById(R.id.journey_map)).getChildCount());
    }
}
