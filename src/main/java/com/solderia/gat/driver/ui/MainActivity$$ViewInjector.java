/*
 * Binds MainActivity's views and click methods from a layout: one button becomes both a field and
 * a click target, two others only click targets, and reset clears the field.
 */
package com.solderia.gat.driver.ui;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solderia.gat.driver.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solderia.gat.driver.ui.MainActivity target, Object source) {
    View view;
    // Fails with the quoted description when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.main_button_availability, "field 'buttonAvailability' and method 'availabilityOnClick'");
    target.buttonAvailability = (ToggleButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.availabilityOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.main_button_terms, "method 'termsOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.termsOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.main_button_logout, "method 'logoutOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.logoutOnClick();
        }
      });
  }

  public static void reset(com.solderia.gat.driver.ui.MainActivity target) {
    // Only the field is cleared; the click listeners stay set.
    target.buttonAvailability = null;
  }
}
