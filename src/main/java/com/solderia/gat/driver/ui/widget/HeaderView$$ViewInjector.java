/*
 * Binds HeaderView's layout children to its fields and click handlers. inject looks up each view
 * by id through the Finder, casts it into the matching field, and gives the two buttons debouncing
 * listeners that forward to indicateArrivalOnClick and callOnClick. reset clears only the three
 * view fields, and the listeners stay on the views.
 */
package com.solderia.gat.driver.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solderia.gat.driver.R;

public class HeaderView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final HeaderView target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is not found in source,
		// so every id must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.header_textView_street, "field 'header_textView_street'");
		target.header_textView_street = (TextView) view;
		view = finder.findRequiredView(source, R.id.header_textView_city, "field 'header_textView_city'");
		target.header_textView_city = (TextView) view;
		view = finder.findRequiredView(source, R.id.header_button_indicateArrival, "field 'buttonIndicateArrival' and method 'indicateArrivalOnClick'");
		target.buttonIndicateArrival = (Button) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.indicateArrivalOnClick();
			}
		});
		// The call-operator button has no field, so only its listener is bound, and the listener
		// passes the clicked view cast to Button.
		view = finder.findRequiredView(source, R.id.header_button_callOperator, "method 'callOnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.callOnClick((Button) v);
			}
		});
	}

	public static void reset(HeaderView target) {
		target.header_textView_street = null;
		target.header_textView_city = null;
		target.buttonIndicateArrival = null;
	}
}
