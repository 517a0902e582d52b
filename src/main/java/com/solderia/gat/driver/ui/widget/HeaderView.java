/*
 * Shows the pickup address of a ride in a header, with buttons to dial the operator and to report
 * arrival to the backend. The constructor injects backend and inflates the layout, and
 * onFinishInflate then binds the views and creates the subscription set that onDetachedFromWindow
 * unsubscribes. setRide stores the ride and fills the two address text views, and both click
 * handlers read that stored ride. Icepick keeps ride and enabled across recreation, and restoring
 * the state applies enabled to the arrival button again.
 */
package com.solderia.gat.driver.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solderia.gat.driver.GatDriverApp;
import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.PickupPosition;
import com.solderia.gat.driver.data.api.model.Ride;
import com.solderia.gat.driver.data.rx.RetrofitObserver;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.ui.EnRouteActivity;
import com.solderia.gat.driver.ui.JourneyActivity;
import com.solderia.gat.driver.ui.crouton.CroutonHelper;
import com.solderia.gat.driver.util.Objects;

import icepick.Icepick;
import icepick.Icicle;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class HeaderView extends RelativeLayout {

	/**
	 * Holds the arrival-update requests so their callbacks stop once the view is detached. It is
	 * created in onFinishInflate.
	 */
	private CompositeSubscription subscriptions;
	@Inject BackendSubscriptions backend;

	@InjectView(R.id.header_textView_street) TextView header_textView_street;
	@InjectView(R.id.header_textView_city) TextView header_textView_city;
	@InjectView(R.id.header_button_indicateArrival) Button buttonIndicateArrival;

	@Icicle Ride ride;
	/**
	 * Starts as true and becomes false after a successful arrival notice, so the button stays
	 * disabled after state is restored.
	 */
	@Icicle boolean enabled = true;

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inject
		GatDriverApp.get(getContext()).inject(this);
		// Inflate the layout.
		View.inflate(context, R.layout.view_header, this);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The three view fields stay null until this binding has run.
		ButterKnife.inject(this);
		subscriptions = new CompositeSubscription();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels a pending arrival update, so its onNext does not touch the views or the context
		// after detachment. In RxJava, a CompositeSubscription that is already unsubscribed also
		// unsubscribes anything added to it later.
		subscriptions.unsubscribe();
	}


	@Override
	public Parcelable onSaveInstanceState() {
		return Icepick.saveInstanceState(this, super.onSaveInstanceState());
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Icepick restores ride and enabled and returns the superclass state. The button must then
		// be updated, because changing the field alone does not change the widget.
		super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
		buttonIndicateArrival.setEnabled(enabled);
	}

	public void hideButtonIndicateArrival(){
		buttonIndicateArrival.setVisibility(GONE);
	}

	public void setRide(Ride ride) {
		// A null ride is accepted and stored, and the text views then keep what they showed
		// before.
		this.ride = ride; 
		updateAddressView();
	}

	private void updateAddressView() {
		// The separate null check is needed because evaluating ride.pickup_position as an argument
		// would throw on a null ride.
		if(ride != null && !Objects.isOneOrMoreNull(ride,ride.pickup_position)){
			PickupPosition pickupPosition = ride.pickup_position;
			StringBuilder street = new StringBuilder();
			if (pickupPosition.street != null) street.append(pickupPosition.street);
			// Missing parts are skipped. Street "Elm" with number "12" gives "Elm 12", while a
			// number alone gives " 12" with a leading space. The city line joins city and zipcode
			// the same way.
			if (pickupPosition.street_number != null) street.append(" "+pickupPosition.street_number);
			header_textView_street.setText(street.toString());
			StringBuilder city = new StringBuilder();
			if (pickupPosition.city != null) city.append(pickupPosition.city);
			if (pickupPosition.zipcode != null) city.append(" "+pickupPosition.zipcode);
			header_textView_city.setText(city.toString());
		}
	}

	@OnClick(R.id.header_button_callOperator) void callOnClick(Button button) {
		// ACTION_DIAL opens the dialer with tel:<number> filled in but does not place the call.
		// Nothing happens when the ride or its number is null.
		if(ride != null && !Objects.isOneOrMoreNull(ride,ride.operator_phone_number)){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ride.operator_phone_number));
			getContext().startActivity(intent);
		}
	}

	@OnClick(R.id.header_button_indicateArrival) void indicateArrivalOnClick() {
		// Sends the "arrival_notice" state for ride.uuid, which is read without a check, so
		// setRide must have been called with a non-null ride. The subscription is kept so that
		// detaching cancels it.
		subscriptions.add(backend.updateRideState(ride.uuid, "arrival_notice", new RetrofitObserver<Response>() {
			@Override
			public void onError(RetrofitError e) {
				Timber.e(e, "Ride state was NOT successfully updated");
			}

			@Override
			public void onNext(Response res) {
				Timber.i("Ride state was successfully updated"); 
				// The button is disabled only on success, so after an error it stays enabled for
				// another try.
				enabled = false; buttonIndicateArrival.setEnabled(enabled);
				// Show crouton dependent on the screen.
				if (getContext() instanceof EnRouteActivity) {
					CroutonHelper.show((Activity)getContext(), R.id.enroute_map, getContext().getString(R.string.header_notification_arrival));
				}else if (getContext() instanceof JourneyActivity) {
					CroutonHelper.show((Activity)getContext(), R.id.journey_map, getContext().getString(R.string.header_notification_arrival));
				}
			}
		}));
	}

}
