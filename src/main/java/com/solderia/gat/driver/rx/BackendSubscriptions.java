/*
 * Wraps each GatService call in an RxJava pipeline that runs the request on the io scheduler and
 * delivers results to the caller's Observer on the Android main thread. Each method returns the
 * Subscription, so the caller can cancel the request. Every method except pollDriverRequests
 * passes a single GatService observable straight through. pollDriverRequests instead builds a
 * blocking loop that fetches the driver request list every ten seconds until the subscriber
 * unsubscribes. The only state is the GatService given to the constructor.
 */
package com.solderia.gat.driver.rx;

import com.solderia.gat.driver.data.api.GatService;
import com.solderia.gat.driver.data.api.model.Device;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.data.api.model.DriverRequestResponse;
import com.solderia.gat.driver.data.api.model.Position;
import com.solderia.gat.driver.data.api.model.Ride;
import com.solderia.gat.driver.data.api.model.RideEtaRequest;
import com.solderia.gat.driver.data.api.model.RideEtaResponse;
import com.solderia.gat.driver.data.api.model.User;

import hugo.weaving.DebugLog;

import java.util.List;

import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BackendSubscriptions {
    /**
     * Pause after each poll, in milliseconds. With 10_000 a new list arrives about every 10
     * seconds plus the time the request takes.
     */
    public final static int POLLING_INTERVAL_DRIVER_REQUEST_IN_MS = 10_000;

    private GatService gatService;

    public BackendSubscriptions(GatService gatService) {
        this.gatService = gatService;
    }

    @DebugLog
    public Subscription loadLocations(final Observer<List<Position>> observer) {
        Observable<List<Position>> source = gatService.listPositions();
        // subscribeOn moves the network call off the caller's thread, and observeOn switches back
        // so the observer runs on the main thread. Every method below uses the same pair.
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription submitPosition(final Position position, final Observer<Response> observer) {
        Observable<Response> source = gatService.postPosition(position);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The User passed in supplies the credentials. The User emitted to the observer is a separate
     * object parsed from the response.
     */
    @DebugLog
    public Subscription loginUser(final User user, final Observer<User> observer) {
        Observable<User> source = gatService.postSignIn(user);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Enabling and disabling availability use separate GatService calls keyed by the user uuid.
     */
    @DebugLog
    public Subscription availabilityEnable(String userUuid, final Observer<Response> observer) {
        Observable<Response> source = gatService.postAvailabilityEnable(userUuid);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription availabilityDisable(String userUuid, final Observer<Response> observer) {
        Observable<Response> source = gatService.postAvailabilityDisable(userUuid);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Takes no user argument. Which session is ended is left to GatService.
     */
    @DebugLog
    public Subscription logoutUser(final Observer<Response> observer) {
        Observable<Response> source = gatService.deleteSignOut();
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription loadUser(String uuid, final Observer<User> observer) {
        Observable<User> source = gatService.getUser(uuid);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription pollDriverRequests(final Observer<List<DriverRequest>> observer) {
        // This observable blocks its thread while sleeping, so subscribeOn(io) is what keeps the
        // loop off the main thread.
        Observable<List<DriverRequest>> source = createPollingDriverRequestObservable();
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription loadDriverRequest(String driverRequestUuid, final Observer<DriverRequest> observer) {
        Observable<DriverRequest> source = gatService.getDriverRequest(driverRequestUuid);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The emitted DriverRequestResponse carries a ride_uuid that can be passed to loadRide.
     */
    @DebugLog
    public Subscription acceptDriverRequest(String uuid, final Observer<DriverRequestResponse> observer) {
        Observable<DriverRequestResponse> source = gatService.putDriverRequest(uuid);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription rejectDriverRequest(String uuid, final Observer<Response> observer) {
        Observable<Response> source = gatService.deleteDriverRequest(uuid);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription loadRide(String uuid, final Observer<Ride> observer) {
        Observable<Ride> source = gatService.getRide(uuid);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The state is passed through to putRide as a plain string, with no check here.
     */
    @DebugLog
    public Subscription updateRideState(String uuid, String state, final Observer<Response> observer) {
        Observable<Response> source = gatService.putRide(uuid, state);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @DebugLog
    public Subscription cancelRide(String uuid, String reason, final Observer<Response> observer) {
        Observable<Response> source = gatService.deleteRide(uuid, reason);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Makes the same postDevice call that GcmSubscriptions.register makes after it gets a token,
     * but this method takes a ready-made Device.
     */
    @DebugLog
    public Subscription submitDevice(Device device, final Observer<Response> observer) {
        Observable<Response> source = gatService.postDevice(device);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Sends the estimate in minutes for the given ride. The response gives the estimate back as an
     * absolute time and as milliseconds.
     */
    @DebugLog
    public Subscription submitRideEta(String rideUuid, RideEtaRequest rideEtaRequest, final Observer<RideEtaResponse> observer) {
        Observable<RideEtaResponse> source = gatService.putRideEta(rideUuid, rideEtaRequest);
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Builds a cold observable, so each subscription starts its own loop on the thread it
     * subscribes on. The loop sleeps 1 s, then repeats rounds of a synchronous fetch, an emit and
     * a 10 s sleep. Unsubscribing is checked only between rounds, so stopping can take up to one
     * full interval plus a fetch.
     */
    private Observable<List<DriverRequest>> createPollingDriverRequestObservable() {
        return Observable.create(new Observable.OnSubscribe<List<DriverRequest>>() {
            @Override
            @DebugLog
            public void call(Subscriber<? super List<DriverRequest>> subscriber) {

                // short delay before the first poll
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    subscriber.onError(e);
                }

                // The check runs after each sleep, so a subscriber that unsubscribes mid-sleep
                // gets no further lists.
                while (!subscriber.isUnsubscribed()) {
                    try {
                        Timber.d("Polling driver requests");
                        // Uses the synchronous GatService method rather than an Observable, so
                        // this thread blocks until the response arrives.
                        List<DriverRequest> driverRequests = gatService.getDriverRequests();
                        // Each round emits the whole current list, so observers receive the full
                        // set every time, not just the changes.
                        subscriber.onNext(driverRequests);
                        Thread.sleep(POLLING_INTERVAL_DRIVER_REQUEST_IN_MS);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
