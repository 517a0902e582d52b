/*
 * Shows one ride while it is being driven. The ride comes from an intent extra or from saved
 * state, and the header shows it again on each resume. The end-trip button opens a finish dialog
 * whose callback reports the ride as "finished" and then returns to MainActivity. Back presses are
 * ignored, so that dialog is the only way out.
 */
package com.solderia.gat.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.Ride;
import com.solderia.gat.driver.data.rx.RetrofitObserver;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.ui.map.BaseMap;
import com.solderia.gat.driver.ui.map.MainMap;
import com.solderia.gat.driver.ui.widget.HeaderView;
import com.solderia.gat.driver.ui.widget.JourneyFinishDialog;
import com.solderia.gat.driver.util.Objects;

import icepick.Icicle;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class JourneyActivity extends AbstractActivity implements JourneyFinishDialog.Callback {

	@InjectView(R.id.journey_header) HeaderView headerView;
	@Inject	BackendSubscriptions backend;

	/**
	 * Marked for the Icepick helper, which writes and reads it under a fixed Bundle key.
	 */
	@Icicle Ride ride;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_journey);

		// Must follow setContentView, because binding looks up the header and the button in the
		// inflated layout.
		ButterKnife.inject(this);

		// Missing extras, or extras without a ride, finish the activity, but finish() does not
		// return, so the lines below still run.
		if (!initRide(getIntent().getExtras(), savedInstanceState)) finish();
		// On a restore the map fragment comes back with the saved state.
		if (savedInstanceState == null) loadMap();
		headerView.hideButtonIndicateArrival();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateHeaderView();
	}

	/**
	 * The body is empty and super is not called, so the back key does nothing here.
	 */
	@Override
	public void onBackPressed() {}

	@SuppressWarnings("unused")
	@OnClick(R.id.journey_button_endTrip)
	void endTripOnClick() {
		JourneyFinishDialog.createNewInstance().show(getFragmentManager(), JourneyFinishDialog.TAG);
	}

	public static void start(Context ctx, Ride ride) {
		// Nothing starts if either argument is null; an Activity caller is finished so the journey
		// screen replaces it.
		if (Objects.isOneOrMoreNull(ctx, ride)) return;
		Intent i = new Intent(ctx, JourneyActivity.class);
		i.putExtra(RIDE, ride);
		ctx.startActivity(i);
		if (ctx instanceof Activity) ((Activity) ctx).finish();
	}

	@Override
	public void onJourneyFinished() {
		if (this.ride == null || Objects.isOneOrMoreNull(this.ride, this.ride.uuid)) return;
		// Both outcomes go to MainActivity; a failure is only logged, so the journey ends locally
		// either way.
		addSubscription(backend.updateRideState(ride.uuid, "finished", new RetrofitObserver<Response>() {
			@Override public void onError(RetrofitError error) { Timber.e(error, "Ride state was NOT successfully updated"); MainActivity.start(JourneyActivity.this);}
			@Override public void onNext(Response response) {Timber.i("Ride state was successfully updated"); MainActivity.start(JourneyActivity.this); }
		}));
	}

	private void loadMap() {
		BaseMap map = MainMap.createNewInstance();
		getFragmentManager().beginTransaction().add(R.id.journey_map, map).commit();
	}

	private boolean initRide(Bundle extras, Bundle savedInstanceState) {
		if (extras == null) return false;
		// With saved state the extras are not read, and ride keeps whatever the state restore put
		// there.
		if (savedInstanceState == null) {
			if (!extras.containsKey(RIDE)) return false;
			ride = extras.getParcelable(RIDE);
		}
		return true;
	}

	private void updateHeaderView() {
		headerView.setRide(ride);
	}
}
