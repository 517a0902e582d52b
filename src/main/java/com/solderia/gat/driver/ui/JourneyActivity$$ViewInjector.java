/*
 * Binds JourneyActivity's header view and sends taps on the end-trip button to endTripOnClick.
 */
package com.solderia.gat.driver.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.ui.widget.HeaderView;

public class JourneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solderia.gat.driver.ui.JourneyActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.journey_header, "field 'headerView'");
    target.headerView = (HeaderView) view;
    view = finder.findRequiredView(source, R.id.journey_button_endTrip, "method 'endTripOnClick'");
    // The debouncing listener ignores further taps until the main thread re-enables it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.endTripOnClick();
        }
      });
  }

  public static void reset(com.solderia.gat.driver.ui.JourneyActivity target) {
    // Only the field is cleared; the click listener stays on the button.
    target.headerView = null;
  }
}
