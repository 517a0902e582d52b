/*
 * Shows an incoming driver request with a pickup map, address and countdown, and sends the
 * driver's accept or reject to the backend. onCreate gets the request from a Parcelable extra,
 * from a UUID extra fetched from the backend, or from restored state. onDriverRequestReady then
 * stores it, adds the map and starts the timer. Rejection comes from the reject button, from back
 * or from timer expiry, and either reply to a reject finishes the activity. A successful accept
 * opens EnRouteActivity and finishes. A cancel event received while the activity is resumed
 * returns to MainActivity.
 */
package com.solderia.gat.driver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.data.api.model.DriverRequestResponse;
import com.solderia.gat.driver.data.api.model.PickupPosition;
import com.solderia.gat.driver.data.rx.RetrofitObserver;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.event.EventObserver;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.ui.crouton.CroutonHelper;
import com.solderia.gat.driver.ui.map.BaseMap;
import com.solderia.gat.driver.ui.map.RequestMap;
import com.solderia.gat.driver.util.AndroidUtil;
import com.solderia.gat.driver.util.Objects;

import icepick.Icicle;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RequestActivity extends AbstractActivity {

    @InjectView(R.id.request_textview_seconds)
    TextView textViewSeconds;
    @InjectView(R.id.request_textview_address)
    TextView textViewAddress;

    /**
     * Saved and restored through RequestActivity$$Icicle. It stays null until onDriverRequestReady
     * stores a request, and while it is null accept and reject do nothing.
     */
    @Icicle
    DriverRequest driverRequest;

    @Inject
    BackendSubscriptions backend;

    /**
     * Holds only the running countdown. runTimer cancels any previous timer before it replaces it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        ButterKnife.inject(this);

        // On recreation the extras are still required, because initDriverRequest returns false
        // without them and that finishes the activity.
        boolean hasDriverRequest = initDriverRequest(getIntent().getExtras(), savedInstanceState);
        if (!hasDriverRequest) {
            finish();
        }

        AndroidUtil.vibrate(this, 500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subscription is made on each resume and added under SUBSCRIPTIONS_ON_RESUME_ON_PAUSE.
        // Results are moved to the main thread because the handler shows a crouton and starts an
        // activity. The canceled UUID is not compared with the shown request.
        addSubscription(
                EventBus.GCM_SERVICE_DRIVER_REQUEST_CANCELED
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventObserver<String>() {

                            @Override
                            public void onEvent(String driverRequestUUID) {
                                CroutonHelper.show(RequestActivity.this, R.id.request_map, getString(R.string.request_notification_customer_canceled_request));
                                AndroidUtil.vibrate(RequestActivity.this, 500L);
                                MainActivity.start(RequestActivity.this);
                            }
                        }), SUBSCRIPTIONS_ON_RESUME_ON_PAUSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its onFinish cannot send a reject after destruction.
        cancelTimer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back counts as a rejection. The backend call goes out only once a request has been
        // loaded.
        rejectDriverRequest();
    }

    @OnClick(R.id.request_button_accept)
    void buttonAcceptOnClick() {
        if (driverRequest != null) {
            // On failure only a log entry is written and the screen stays open, so the driver can
            // tap accept again while the countdown runs.
            addSubscription(
                    backend.acceptDriverRequest(driverRequest.uuid, new RetrofitObserver<DriverRequestResponse>() {

                        @Override
                        public void onError(RetrofitError e) {
                            Timber.e(e, "Ride Request was NOT successfully accepted");
                        }

                        @Override
                        public void onNext(DriverRequestResponse driverRequestResponse) {
                            // The ride screen is opened with the ride UUID from the reply, not the
                            // request UUID.
                            EnRouteActivity.start(RequestActivity.this, driverRequestResponse.ride_uuid);
                            finish();
                        }
                    }));
        }
    }

    @OnClick(R.id.request_button_reject)
    void buttonRejectOnClick() {
        rejectDriverRequest();
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top receives the intent instead of a
     * new instance being created. A null argument starts nothing.
     */
    public static void start(Context context, String driverRequestUUID) {
        if (Objects.isOneOrMoreNull(context, driverRequestUUID)) return;

        Intent intent = new Intent(context, RequestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DRIVER_REQUEST_UUID, driverRequestUUID);
        context.startActivity(intent);
    }

    /**
     * Passes the whole request as a Parcelable, so onCreate can skip the backend fetch.
     */
    public static void start(Context context, DriverRequest driverRequest) {
        if (Objects.isOneOrMoreNull(context, driverRequest)) return;

        Intent intent = new Intent(context, RequestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DRIVER_REQUEST, driverRequest);
        context.startActivity(intent);
    }

    private void loadMap(PickupPosition pickupPosition) {
        BaseMap map = RequestMap.createNewInstance(pickupPosition);
        // The fragment is added, not replaced. This is reached only through onDriverRequestReady
        // on a fresh start, so the fragment is added once.
        getFragmentManager().beginTransaction().add(R.id.request_map, map).commit();
    }

    private void rejectDriverRequest() {
        if (driverRequest != null) {
            // Both outcomes finish the activity, so a failed reject still closes the screen.
            addSubscription(
                    backend.rejectDriverRequest(driverRequest.uuid, new RetrofitObserver<Response>() {

                        @Override
                        public void onError(RetrofitError e) {
                            Timber.e(e, "Ride Request was NOT successfully rejected");
                            finish();
                        }

                        @Override
                        public void onNext(Response response) {
                            Timber.d("Ride Request was successfully rejected");
                            finish();
                        }
                    }));
        }
    }

    /**
     * Returns false only when there are no extras or they hold neither key. A full request is used
     * directly; a bare UUID is fetched first. With saved state it returns true without touching
     * the extras, and restarts the countdown and address of a restored request.
     */
    private boolean initDriverRequest(Bundle extras, Bundle savedInstanceState) {
        if (extras != null) {
            if (savedInstanceState == null) {
                if (extras.containsKey(DRIVER_REQUEST)) {
                    DriverRequest driverRequest = extras.getParcelable(DRIVER_REQUEST);
                    onDriverRequestReady(driverRequest);
                } else if (extras.containsKey(DRIVER_REQUEST_UUID)) {
                    String driverRequestUUID = extras.getString(DRIVER_REQUEST_UUID);
                    // initDriverRequest returns true before the request exists. Until the fetch
                    // answers, the buttons, timer and address stay inactive.
                    fetchDriverRequest(driverRequestUUID);
                } else {
                    return false;
                }
            } else if (driverRequest != null) {
                // The map fragment is restored with the state; the countdown and address are not.
                runTimer(driverRequest);
                updateAddressView(driverRequest);
            }

            return true;
        }

        return false;
    }

    private void fetchDriverRequest(String driverRequestUUID) {
        addSubscription(
                backend.loadDriverRequest(driverRequestUUID, new RetrofitObserver<DriverRequest>() {

                    @Override
                    public void onError(RetrofitError e) {
                        // Nothing is retried, and the screen stays open with no map, countdown or
                        // address.
                        Timber.e(e, "Ride Request was NOT successfully fetched");
                    }

                    @Override
                    public void onNext(DriverRequest driverRequest) {
                        onDriverRequestReady(driverRequest);
                    }
                }));
    }

    private void onDriverRequestReady(DriverRequest driverRequest) {
        // A request without a pickup position is ignored, which leaves driverRequest unchanged.
        if (Objects.isOneOrMoreNull(driverRequest, driverRequest.pickup_position)) return;

        this.driverRequest = driverRequest;
        loadMap(driverRequest.pickup_position);
        runTimer(driverRequest);
        updateAddressView(driverRequest);
    }

    private void runTimer(DriverRequest driverRequest) {
        cancelTimer();

        // The length is the whole validity window, not the time left now. For example, created_at
        // 1000000 and expires_at 1030000 give 30000 ms even if the request arrived late, and a
        // recreated activity restarts the full window.
        long millis = driverRequest.expires_at.getTime() - driverRequest.created_at.getTime();
        Timber.d("Driver request created at: %s", driverRequest.created_at);
        Timber.d("Driver request expires at: %s", driverRequest.expires_at);
        Timber.d("Millis to accept the driver request: %s", millis);
        // Ticks once a second on the main thread. toSeconds truncates, so 29400 ms shows as 29.
        timer =
                new CountDownTimer(millis, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        textViewSeconds.setText("" + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Expiry is treated as a rejection, and the activity finishes once the
                        // backend replies.
                        rejectDriverRequest();
                    }
                }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateAddressView(DriverRequest driverRequest) {
        // Joins zipcode, street and city with spaces and skips null parts. For example, zipcode
        // 12345, no street and city Springfield give "12345 Springfield". A trailing space remains
        // when city is null.
        StringBuilder addressText = new StringBuilder();
        PickupPosition pickupPosition = driverRequest.pickup_position;

        if (pickupPosition.zipcode != null) {
            addressText.append(pickupPosition.zipcode + " ");
        }

        if (pickupPosition.street != null) {
            addressText.append(pickupPosition.street + " ");
        }

        if (pickupPosition.city != null) {
            addressText.append(pickupPosition.city);
        }

        textViewAddress.setText(addressText.toString());
    }
}
