/*
 * Dialog that lets the driver cancel the current ride by picking a reason. onCreateDialog injects
 * the backend, reads the ride id from the arguments and binds the button layout. Each reason
 * button sends a cancel request tagged with a fixed reason string, and on success the app returns
 * to the main activity. Requests are held in a subscription set that lives from onResume to
 * onPause, so leaving the screen drops any pending response.
 */
package com.solderia.gat.driver.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solderia.gat.driver.GatDriverApp;
import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.rx.RetrofitObserver;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.ui.MainActivity;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class CanceltripDialog extends DialogFragment {

    @Inject
    BackendSubscriptions backend;

    private CompositeSubscription subscriptions;

    private String rideUUID;

    public static DialogFragment createNewInstance(final String rideUUID) {
        CanceltripDialog fragment = new CanceltripDialog();
        // Kept in the arguments, which a recreated fragment gets back.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_ride_uuid", rideUUID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // Injection must come first, so that backend is set before any button can call cancelRide.
        GatDriverApp.get(activity).inject(this);
        setRideUUID(getArguments().getString("bundle_ride_uuid"));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_canceltrip, null);
        // The click handlers are bound on content, not the fragment view, because the dialog's
        // view is the one built here.
        ButterKnife.inject(this, content);
        builder.setView(content);

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh set is made on each resume, because an unsubscribed CompositeSubscription at
        // once unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptions.unsubscribe();
    }

    private void setRideUUID(final String rideUUID) {
        this.rideUUID = rideUUID;
    }

    @OnClick(R.id.canceltrip_button_traffic)
    void trafficOnClick() {
        cancelRide("traffic");
    }

    @OnClick(R.id.canceltrip_button_accident)
    void accidentOnClick() {
        cancelRide("accident");
    }

    @OnClick(R.id.canceltrip_button_vehicleProblems)
    void vehicleProblemsOnClick() {
        cancelRide("vehicle_problems");
    }

    @OnClick(R.id.canceltrip_button_communicationProblems)
    void communicationProblemsOnClick() {
        cancelRide("communication_problems");
    }

    @OnClick(R.id.canceltrip_button_cancel)
    void onClickCancel() {
        getDialog().cancel();
    }

    private void cancelRide(final String reason) {
        // Adding the request to the set lets onPause cancel it if the dialog goes away before the
        // reply.
        subscriptions.add(backend.cancelRide(rideUUID, reason, new RetrofitObserver<Response>() {
            @Override
            public void onError(final RetrofitError e) {
                // A failure is only logged, and nothing here closes the dialog.
                Timber.e(e, "Ride was NOT successfully canceled");
            }

            @Override
            public void onNext(final Response body) {
                Timber.i("Ride was successfully canceled");
                // On success the app moves on through MainActivity.start, and the dialog itself is
                // not dismissed here.
                MainActivity.start(getActivity());
            }
        }));
    }

}
