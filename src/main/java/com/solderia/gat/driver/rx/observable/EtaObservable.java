/*
 * Asks the Google Directions web API for a driving route between two coordinates and emits the
 * first leg's duration in whole minutes, then completes. call builds the URL, runs a blocking GET
 * on the subscribing thread and passes the body to parse, which reads
 * routes[0].legs[0].duration.text. Any network, JSON or parsing failure reaches the subscriber as
 * onError, and exactly one value is emitted on success.
 */
package com.solderia.gat.driver.rx.observable;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class EtaObservable implements Observable.OnSubscribe<Integer> {
    private static final String TAG_STATUS = "status";
    private static final String TAG_ROUTES = "routes";
    private static final String TAG_LEGS = "legs";
    private static final String TAG_START_LOCATION = "start_location";
    private static final String TAG_END_LOCATION = "end_location";
    private static final String TAG_STEPS = "steps";
    private static final String TAG_DISTANCE = "distance";
    private static final String TAG_DURATION = "duration";
    private static final String TAG_VALUE = "value";
    private static final String TAG_TEXT = "text";
    private static final String TAG_LAT = "lat";
    private static final String TAG_LNG = "lng";

    private final LatLng origin;
    private final LatLng destination;

    public EtaObservable(LatLng origin, LatLng destination) {
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        // The request runs synchronously on the subscribing thread, with a new client for each
        // subscription that is shut down when the request ends.
        final HttpClient client = new DefaultHttpClient();
        final HttpGet get = new HttpGet();
        try {
            final String url = buildUrlString(origin, destination);
            Timber.d("ETA url: " + url);
            get.setURI(new URI(url));
            // Blocking request; it ties up the subscribing thread until the response arrives or
            // fails.
            final HttpResponse getResponse = client.execute(get);
            final HttpEntity getResponseEntity = getResponse.getEntity();
            final String response = EntityUtils.toString(getResponseEntity);
            Timber.d("ETA response: " + response);
            // Emitted only after parse succeeds, so a bad response yields onError with no value.
            subscriber.onNext(parse(response));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // Runs on success and on failure, releasing the connections of this per-call client.
            client.getConnectionManager().shutdown();
        }
    }

    private String buildUrlString(LatLng origin, LatLng destination) {
        // Coordinates go in as raw "lat,lng" text, e.g. origin (59.91, 10.75) gives
        // origin=59.91,10.75; the three appended parameters follow after an ampersand.
        final Uri.Builder urlBuilder = new Uri.Builder()
                .scheme("https")
                .authority("maps.googleapis.com")
                .appendPath("maps")
                .appendPath("api")
                .appendPath("directions")
                .appendPath("json")
                .encodedQuery(
                        "origin=" + Double.toString(origin.latitude) + "," + Double.toString(origin.longitude) + "&" +
                                "destination=" + Double.toString(destination.latitude) + "," + Double.toString(destination.longitude))
                .appendQueryParameter("sensor", "false")
                .appendQueryParameter("units", "metric")
                .appendQueryParameter("mode", "driving");
        final Uri uri = urlBuilder.build();
        return uri.toString();
    }

    private Integer parse(String response) throws Exception {
        final JSONObject object = new JSONObject(response);
        final String status = object.getString(TAG_STATUS);
        // A non-OK status is only logged; parsing goes on, so a reply with an empty routes array
        // fails at getJSONObject(0) with a JSONException.
        if (!status.equals("OK")) {
            Timber.w("Status is not OK, stat: " + status);
        }

        final JSONArray routes = object.getJSONArray(TAG_ROUTES);
        // Only the first route is read.
        final JSONObject theRoute = routes.getJSONObject(0);
        final JSONArray legs = theRoute.getJSONArray(TAG_LEGS);
        // With no legs the method falls through to the "ETA failed" exception.
        if (legs.length() > 0) {
            final JSONObject theLeg = legs.getJSONObject(0);
            final JSONObject duration = theLeg.getJSONObject(TAG_DURATION);
            final String etaText = duration.getString(TAG_TEXT);
            Timber.d("ETA: " + etaText);
            // Every run of digits counts in the unit after it: "25 mins" gives 25, "1 hour 5 mins"
            // gives 65.
            final Pattern integer = Pattern.compile("(\\d+)\\s*(day|hour)?");
            final Matcher matcher = integer.matcher(etaText);
            // Null marks that no digits were found, so text without numbers fails instead of
            // giving 0.
            Integer minutes = null;
            while (matcher.find()) {
                // A day counts as 1440 minutes and an hour as 60, so "1 day 2 hours" gives 1440 +
                // 120 = 1560.
                final int factor = "day".equals(matcher.group(2)) ? 1440 : "hour".equals(matcher.group(2)) ? 60 : 1;
                minutes = (minutes == null ? 0 : minutes) + Integer.parseInt(matcher.group(1)) * factor;
            }
            if (minutes != null) {
                return minutes;
            }
        }
        // Reached when there are no legs or the duration text holds no digits.
        throw new Exception("ETA failed");
    }


}
