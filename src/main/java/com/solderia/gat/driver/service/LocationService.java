/*
 * Runs as a started service that streams device locations and posts each accepted one to the
 * backend. onCreate injects its dependencies and subscribes two location sources into one
 * LocationUpdateObserver, which filters them and calls onLocationUpdate. Each forwarded location
 * becomes a Position and is sent with gatBackend.submitPosition. Consecutive failures are counted,
 * and EventBus is used to pause, resume and publish positions. onDestroy unsubscribes the location
 * streams and any pending POSTs.
 */
package com.solderia.gat.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.google.android.gms.location.LocationRequest;
import com.solderia.gat.driver.GatDriverApp;
import com.solderia.gat.driver.data.api.model.Position;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.rx.LocationSubscriptions;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class LocationService extends Service implements LocationUpdateObserver.Callback {

    private static final Timber.Tree timberGps = Timber.tag("GPS");

    @Inject
    BackendSubscriptions gatBackend;

    @Inject
    LocationSubscriptions locationSubscriptions;

    /**
     * Holds the two location streams for the whole service lifetime.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds in-flight POSTs, each removed once it completes or errors.
     */
    private CompositeSubscription postSubscription = new CompositeSubscription();
    /**
     * Counts consecutive failed submissions; reset to 0 by any success.
     */
    private int submissionsFailed = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        GatDriverApp.get(this).inject(this);

        LocationUpdateObserver observer = new LocationUpdateObserver(this);

        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // High-accuracy updates every 7 s (7 * 1000L ms), and only after moving at least 1 m.
        request.setInterval(7 * 1000L);
        request.setSmallestDisplacement(1.0f);
        subscriptions.add( locationSubscriptions.requestUpdates(this, request, observer) );
        // Also polls the last known location with durations of 7 s and 20 s into the same
        // observer, so its filter treats both sources alike.
        subscriptions.add( locationSubscriptions.requestLastKnownAtFixedRate(this, 7 * 1000L, 20 * 1000L, observer) );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // If the system kills the service, it is restarted and the last start intent is
        // redelivered.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        postSubscription.unsubscribe();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start and
        // stop.
        return null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LocationService.class);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, LocationService.class);
        context.stopService(intent);
    }

    @Override
    public void onLocationUpdate(Location location) {
        final Position position = new Position(
                location.getLatitude(),
                location.getLongitude(),
                location.getAltitude(),
                location.getAccuracy(),
                location.getSpeed());

        // The POST subscription is removed once it finishes, whether it succeeded or failed.
        final Subscription[] post = new Subscription[1];
        // A one-element array is used because the anonymous observer can only capture effectively
        // final locals, yet needs the Subscription returned by this call.
        postSubscription.add(post[0] = gatBackend.submitPosition(position, new Observer<Response>() {
            @Override
            public void onCompleted() {
                onFinally();
            }

            @Override
            public void onError(Throwable e) {
                submissionsFailed++;
                timberGps.e("Submission failed %s time(s)", submissionsFailed);
                timberGps.e("Could not POST position %s", e.getMessage());

                // Example: failures 1 to 4 only log; the 5th emits PAUSE, and every further
                // failure (6th, 7th, …) emits PAUSE again.
                if (submissionsFailed >= 5) {
                    timberGps.i("Position service - availability = false");
                    EventBus.POSITION_SERVICE_PAUSE.onNext(null);
                }

                onFinally();
            }

            @Override
            public void onNext(Response response) {
                timberGps.d("POST position successful. status %s", response.getStatus());
                // After at least 5 failures, the first success emits RESUME once; the reset below
                // keeps later successes from repeating it.
                if (submissionsFailed >= 5) {
                    timberGps.i("Position service - availability = true");
                    EventBus.POSITION_SERVICE_RESUME.onNext(null);
                }

                submissionsFailed = 0;
                EventBus.POSITION_SERVICE_NEW_POSITION.onNext(position);
            }

            public void onFinally() {
                postSubscription.remove(post[0]);
            }
        }));
    }
}
