/*
 * Screen shown while a driver heads to a ride's pickup point. The ride comes from the launching
 * intent, either whole or fetched by uuid, or from saved state; once it is known, the map fragment
 * is added, the header is filled and an ETA is computed from the map's cab and pickup positions.
 * That ETA enables buttons that submit the computed value, five more or five less, and a further
 * button submits just five minutes. A successful submit swaps to a second panel with a countdown.
 * Other buttons mark the passenger on board, which opens JourneyActivity, or open a cancel dialog,
 * as Back does, and messages from an event bus are shown over the map.
 */
package com.solderia.gat.driver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.PickupPosition;
import com.solderia.gat.driver.data.api.model.Ride;
import com.solderia.gat.driver.data.api.model.RideEtaRequest;
import com.solderia.gat.driver.data.api.model.RideEtaResponse;
import com.solderia.gat.driver.data.rx.RetrofitObserver;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.event.EventObserver;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.rx.LocationSubscriptions;
import com.solderia.gat.driver.ui.crouton.CroutonHelper;
import com.solderia.gat.driver.ui.map.BaseMap;
import com.solderia.gat.driver.ui.map.EnRouteMap;
import com.solderia.gat.driver.ui.widget.CanceltripDialog;
import com.solderia.gat.driver.ui.widget.HeaderView;
import com.solderia.gat.driver.util.AndroidUtil;
import com.solderia.gat.driver.util.Objects;
import com.solderia.gat.driver.util.Strings;

import icepick.Icicle;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class EnRouteActivity extends AbstractActivity {

    /**
     * Step in minutes for the more, less and plus buttons; validateView uses it to bound the less
     * button.
     */
    private static final int ETA_DIFF_IN_MINUTES = 5;

    @Inject
    BackendSubscriptions backend;
    @Inject
    LocationSubscriptions locationSubscriptions;

    @InjectView(R.id.enroute_header)
    HeaderView headerView;
    @InjectView(R.id.enroute_content_etaCalculated)
    LinearLayout contentEtaCalculated;
    @InjectView(R.id.enroute_button_etaMore)
    Button buttonEtaMore;
    @InjectView(R.id.enroute_button_etaCalculated)
    Button buttonEtaCalculated;
    @InjectView(R.id.enroute_button_etaLess)
    Button buttonEtaLess;
    @InjectView(R.id.enroute_button_etaPlus)
    Button buttonEtaPlus;
    @InjectView(R.id.enroute_content_etaPlus)
    LinearLayout contentEtaPlus;
    @InjectView(R.id.enroute_textView_etaPlus)
    TextView textViewEtaPlus;

    @Icicle
    Ride ride;

    /**
     * Boxed so that null can mean no ETA computed yet; validateView disables the ETA buttons while
     * it is null.
     */
    @Icicle
    Integer etaCalculated;

    /**
     * Countdown shown after an ETA is accepted; runTimer replaces it and onDestroy cancels it.
     */
    private CountDownTimer timer;

    /**
     * Map fragment whose cab and pickup positions feed calculateEta; set by loadMap, or found
     * again after recreation.
     */
    private BaseMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate so the injected container exists, and before
        // ButterKnife.inject so the views can be found.
        setContentView(R.layout.activity_enroute);
        ButterKnife.inject(this);
        // finish does not return, so the message subscription below is still added even when the
        // screen is closing.
        if (!initRide(getIntent().getExtras(), savedInstanceState)) {
            finish();
        }

        subscribeMessageRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only once a ride with a uuid is known, so until then Back does
        // nothing at all.
        showCancelTripDialog();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.enroute_button_personOnBoard)
    void personOnBoardOnClick() {
        if (ride != null && ride.uuid != null) {
            // The journey screen opens only after the backend accepts the person_on_board state;
            // on failure an error is shown over the map and the driver stays here.
            addSubscription(backend.updateRideState(ride.uuid,
                    "person_on_board", new RetrofitObserver<Response>() {
                        @Override
                        public void onError(RetrofitError retrofitError) {
                            Timber.e(retrofitError, "Ride state was NOT successfully updated");
                            CroutonHelper.show(EnRouteActivity.this, R.id.enroute_map,
                                    getString(R.string.general_server_error));
                        }

                        @Override
                        public void onNext(Response response) {
                            JourneyActivity.start(EnRouteActivity.this, ride);
                        }
                    }));
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.enroute_button_cancelTrip)
    void cancelTripOnClick() {
        showCancelTripDialog();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.enroute_button_etaMore)
    void etaMoreOnClick() {
        // For example, a computed ETA of 12 submits 17; validateView keeps this button disabled
        // until etaCalculated is set.
        submitEta(etaCalculated + ETA_DIFF_IN_MINUTES);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.enroute_button_etaCalculated)
    void etaCalculatedOnClick() {
        submitEta(etaCalculated);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.enroute_button_etaLess)
    void etaLessOnClick() {
        // For example, 12 submits 7; submitEta drops results of zero or less.
        submitEta(etaCalculated - ETA_DIFF_IN_MINUTES);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.enroute_button_etaPlus)
    void etaPlusOnClick() {
        // Submits a fixed five minutes, independent of the computed ETA.
        submitEta(ETA_DIFF_IN_MINUTES);
    }

    public static void start(Context context, String rideUuid) {
        // The intent carries only the uuid, so the new screen fetches the ride itself through
        // initRide and fetchRide.
        if (!Objects.isOneOrMoreNull(context, rideUuid)) {
            Intent intent = new Intent(context, EnRouteActivity.class);
            intent.putExtra(RIDE_UUID, rideUuid);
            context.startActivity(intent);
        }
    }

    /**
     * Returns false when there are no extras, or on first creation when neither key is present.
     * When recreating, Icepick has already restored ride, so nothing is loaded: the screen is drawn
     * again from it and the restored map. RIDE takes precedence over RIDE_UUID.
     */
    private boolean initRide(Bundle extras, Bundle savedInstanceState) {
        boolean result = false;

        if (extras != null) {
            if (savedInstanceState == null) {
                if (extras.containsKey(RIDE)) {
                    onRideReady(extras.getParcelable(RIDE));
                } else if (extras.containsKey(RIDE_UUID)) {
                    fetchRide(extras.getString(RIDE_UUID));
                } else {
                    return result;
                }
            } else if (ride != null) {
                // The map is looked up instead of added again, so calculateEta can read positions
                // from the fragment already under that id.
                map = (BaseMap) getFragmentManager().findFragmentById(R.id.enroute_map);
                updateHeaderView(ride);
                validateView();
                // The ETA is computed again from current positions; until that result arrives, the
                // buttons reflect the restored etaCalculated.
                calculateEta();
            }

            result = true;
        }

        return result;
    }

    private void loadMap(PickupPosition pickupPosition) {
        map = EnRouteMap.createNewInstance(pickupPosition);
        // Added under the same id that initRide looks up after recreation.
        getFragmentManager().beginTransaction().add(R.id.enroute_map, map).commit();
    }

    private void showCancelTripDialog() {
        if (ride != null && ride.uuid != null) {
            CanceltripDialog
                    .createNewInstance(ride.uuid)
                    .show(getFragmentManager(), "Cancel Trip");
        }
    }

    private void updateHeaderView(Ride ride) {
        headerView.setRide(ride);
    }

    private void fetchRide(String rideUuid) {
        // When the guard rejects the uuid no request is made and ride stays null, so on-board,
        // cancel and submit clicks are ignored.
        if (!Strings.isEmpty(rideUuid)) {
            addSubscription(backend.loadRide(rideUuid, new RetrofitObserver<Ride>() {
                @Override
                public void onError(RetrofitError retrofitError) {
                    Timber.e(retrofitError, "Ride was NOT successfully fetched");
                    CroutonHelper.show(EnRouteActivity.this, R.id.enroute_map,
                            getString(R.string.general_server_error));
                }

                @Override
                public void onNext(Ride response) {
                    onRideReady(response);
                }
            }));
        }
    }

    private void submitEta(int valueInMinutes) {
        // Values of zero or less are never sent, which covers the less button when the computed
        // ETA is five or under.
        if (ride != null && ride.uuid != null && valueInMinutes > 0) {
            addSubscription(backend.submitRideEta(ride.uuid,
                    new RideEtaRequest(valueInMinutes),
                    new RetrofitObserver<RideEtaResponse>() {
                        @Override
                        public void onError(RetrofitError retrofitError) {
                            Timber.e(retrofitError, "ETA was NOT successfully send");
                            CroutonHelper.show(EnRouteActivity.this, R.id.enroute_map,
                                    getString(R.string.general_server_error));
                        }

                        @Override
                        public void onNext(RideEtaResponse response) {
                            showContentEtaPlus();
                            // The countdown length comes from the server response, not from the
                            // submitted minutes.
                            runTimer(response.estimated_arrival_in_milliseconds);
                        }
                    }));
        }
    }

    private void onRideReady(Ride ride) {
        this.ride = ride;
        // The map must exist before calculateEta, which does nothing while map is null.
        loadMap(ride.pickup_position);
        updateHeaderView(ride);
        calculateEta();
    }

    private void runTimer(long etaInMillis) {
        // The running countdown is stopped first so that two timers never write to the same text
        // view.
        cancelTimer();
        // Ticks every second. For example, 754000 ms left gives 12 minutes and 754 - 720 = 34
        // seconds, shown as "ETA 12min 34sec".
        timer = new CountDownTimer(etaInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(minutes);
                textViewEtaPlus.setText("ETA " + minutes + "min " + seconds + "sec");
            }

            @Override
            public void onFinish() {
                textViewEtaPlus.setText(getString(R.string.enroute_textview_timeisup));
            }
        }.start();
    }

    /**
     * Nulling the field lets later calls, such as the one runTimer makes before each new timer,
     * return without work.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void validateView() {
        if (etaCalculated == null) {
            buttonEtaMore.setEnabled(false);
            buttonEtaCalculated.setEnabled(false);
            buttonEtaLess.setEnabled(false);
        } else {
            buttonEtaMore.setEnabled(true);
            buttonEtaCalculated.setEnabled(true);
            buttonEtaCalculated.setText(getString(R.string.enroute_button_etacalculated,
                    etaCalculated));

            // Less is disabled unless the result would be positive. For example, 6 gives 1,
            // while 5 would give 0.
            buttonEtaLess.setEnabled(etaCalculated > ETA_DIFF_IN_MINUTES);
        }
    }

    private void showContentEtaPlus() {
        // Hides the ETA choices once one is accepted, so no second ETA can be picked from that
        // panel.
        contentEtaCalculated.setVisibility(View.GONE);
        contentEtaPlus.setVisibility(View.VISIBLE);
    }

    private void calculateEta() {
        // Both map positions are needed; while either is unknown no ETA is requested and the
        // buttons keep their current state.
        if (map != null && map.getCabLatLng() != null && map.getPickupLatLng() != null) {
            addSubscription(locationSubscriptions.computeEta(
                    map.getCabLatLng(),
                    map.getPickupLatLng(),
                    new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w("ETA failed");
                            CroutonHelper.show(EnRouteActivity.this, R.id.enroute_map,
                                    getString(R.string.general_server_error));
                        }

                        @Override
                        public void onNext(Integer eta) {
                            // Each emitted value replaces the ETA and updates the buttons through
                            // validateView.
                            etaCalculated = eta;
                            validateView();
                        }
                    }));
        }
    }

    private void subscribeMessageRead() {
        // Added to the lifetime group, so it is only unsubscribed in onDestroy.
        addSubscription(EventBus.GCM_SERVICE_MESSAGE_READ
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<String>() {
                    @Override
                    public void onEvent(String key) {
                        // The event value is a key that is resolved to a string of this activity
                        // before it is shown over the map.
                        String message = AndroidUtil.getStringByName(EnRouteActivity.this, key);
                        if (!Strings.isEmpty(message)) {
                            CroutonHelper.show(EnRouteActivity.this, R.id.enroute_map, message);
                        }
                    }
                }));
    }

}
