/*
 * Main screen for a signed-in driver. onCreate first checks the stored token and hands over to the
 * login without one. Otherwise it adds the map once, subscribes to push registration, to the
 * position service's pause and resume events and to the driver's availability, and then opens any
 * request named in the launching intent. Each onResume adds a listener for pushed requests and a
 * poll of open requests, both of which open RequestActivity. The availability toggle and the
 * logout button call the backend, and logout always ends in onLoggedOut.
 */
package com.solderia.gat.driver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.data.api.model.User;
import com.solderia.gat.driver.data.rx.RetrofitObserver;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.event.EventObserver;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.rx.GcmSubscriptions;
import com.solderia.gat.driver.service.LocationService;
import com.solderia.gat.driver.ui.crouton.CroutonHelper;
import com.solderia.gat.driver.ui.map.MainMap;
import com.solderia.gat.driver.util.Objects;
import com.solderia.gat.driver.util.Strings;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The launcher. Without a stored account it hands over to the login; signed in, it shows the map,
 * registers for push messages, starts the position feed, lets the driver switch availability and
 * opens the request screen for new driver requests.
 */
public class MainActivity extends AbstractActivity {

    /**
     * Extra read by openDriverRequest, both from the launching intent and from intents delivered
     * to onNewIntent.
     */
    public static final String BUNDLE_RIDE_REQUEST_UUID = "bundle_ride_request_uuid";

    @InjectView(R.id.main_button_availability) ToggleButton buttonAvailability;

    @Inject DriverAccount driverAccount;
    @Inject BackendSubscriptions backend;
    @Inject GcmSubscriptions gcmSubscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Strings.isEmpty(driverAccount.getAuthToken())) {
            // The login starts this intent again once the driver is signed in.
            LoginActivity.start(this, getIntent());
            // finish and return keep the rest of onCreate from running with no account.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // After a recreation the fragment manager restores the map, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_map, MainMap.createNewInstance()).commit();
        }

        addSubscription(gcmSubscriptions.register(this, new RetrofitObserver<Response>() {
            @Override
            public void onError(RetrofitError e) {
                Timber.e(e, "Push token was NOT successfully registered");
            }

            @Override
            public void onNext(Response response) {
                Timber.i("Push token was successfully registered");
            }
        }));
        // Started only past the token check, so the service starts only for a signed-in driver.
        LocationService.start(this);

        // Both events are observed on the main thread because the toggle may only be changed
        // there; they keep the toggle in step with the position service.
        addSubscription(EventBus.POSITION_SERVICE_PAUSE.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<Void>() {
                    @Override
                    public void onEvent(Void event) {
                        buttonAvailability.setChecked(false);
                    }
                }));
        addSubscription(EventBus.POSITION_SERVICE_RESUME.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<Void>() {
                    @Override
                    public void onEvent(Void event) {
                        buttonAvailability.setChecked(true);
                    }
                }));
        // setChecked does not fire the click listener, so syncing the toggle sends no availability
        // request.
        loadAvailability();
        // The extra is null when the intent names no request.
        openDriverRequest(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With SINGLE_TOP, as start sets it, a running instance receives the new intent here
        // instead of being recreated.
        openDriverRequest(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added again on every resume; each pushed request uuid opens RequestActivity.
        addSubscription(EventBus.GCM_SERVICE_DRIVER_REQUEST_CREATED.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<String>() {
                    @Override
                    public void onEvent(String driverRequestUuid) {
                        RequestActivity.start(MainActivity.this, driverRequestUuid);
                    }
                }), SUBSCRIPTIONS_ON_RESUME_ON_PAUSE);
        addSubscription(backend.pollDriverRequests(new RetrofitObserver<List<DriverRequest>>() {
            @Override
            public void onError(RetrofitError e) {
                Timber.e(e, "Driver requests were NOT successfully polled");
            }

            @Override
            public void onNext(List<DriverRequest> driverRequests) {
                // Only the first request is opened: for a list of three, index 0; a null or empty
                // list opens nothing.
                if (driverRequests != null && !driverRequests.isEmpty()) {
                    RequestActivity.start(MainActivity.this, driverRequests.get(0));
                }
            }
        }), SUBSCRIPTIONS_ON_RESUME_ON_PAUSE);
    }

    @OnClick(R.id.main_button_availability)
    void availabilityOnClick() {
        // The toggle has already switched when the click arrives.
        final boolean available = buttonAvailability.isChecked();
        RetrofitObserver<Response> observer = new RetrofitObserver<Response>() {
            @Override
            public void onError(RetrofitError e) {
                Timber.e(e, "Availability was NOT successfully changed");
                CroutonHelper.show(MainActivity.this, R.id.main_map, getString(R.string.general_server_error));
                // Puts the toggle back, for example off again after a failed switch to on.
                buttonAvailability.setChecked(!available);
            }

            @Override
            public void onNext(Response response) {
                Timber.i("Availability is now %s", available);
            }
        };
        String uuid = driverAccount.getUuid();
        // The request follows the toggle's new state: checked sends availabilityEnable, unchecked
        // sends availabilityDisable.
        addSubscription(available ? backend.availabilityEnable(uuid, observer) : backend.availabilityDisable(uuid, observer));
    }

    @OnClick(R.id.main_button_terms)
    void termsOnClick() {
        TermsActivity.start(this);
    }

    @OnClick(R.id.main_button_logout)
    void logoutOnClick() {
        // Whatever the backend answers, the driver is signed out here.
        addSubscription(backend.logoutUser(new RetrofitObserver<Response>() {
            @Override
            public void onError(RetrofitError e) {
                Timber.e(e, "Logout was NOT successfully sent");
                onLoggedOut();
            }

            @Override
            public void onNext(Response response) {
                onLoggedOut();
            }
        }));
    }

    /**
     * Brings the main screen back above the screens on top of it.
     */
    public static void start(Context context) {
        // A null context does nothing.
        if (Objects.isOneOrMoreNull(context)) return;
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing MainActivity and SINGLE_TOP reuses that
        // instance, delivering the intent to onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void loadAvailability() {
        addSubscription(backend.loadUser(driverAccount.getUuid(), new RetrofitObserver<User>() {
            @Override
            public void onError(RetrofitError e) {
                Timber.e(e, "User was NOT successfully loaded");
            }

            @Override
            public void onNext(User user) {
                // Boolean.TRUE.equals treats a missing availability as false, so the toggle shows
                // off.
                buttonAvailability.setChecked(Boolean.TRUE.equals(user.availability));
            }
        }));
    }

    private void openDriverRequest(Intent intent) {
        RequestActivity.start(this, intent.getStringExtra(BUNDLE_RIDE_REQUEST_UUID));
    }

    private void onLoggedOut() {
        // The account is cleared first, so the login that follows finds no token.
        driverAccount.invalidateAccount();
        LocationService.stop(this);
        // Same hand-over as in onCreate, but with a fresh intent that carries no request extra.
        LoginActivity.start(this, new Intent(this, MainActivity.class));
        finish();
    }
}
