/*
 * Binds EnRouteActivity's view fields and click handlers to views found through a ButterKnife
 * finder, and reset clears those fields again. Every lookup is required, so a missing id stops
 * injection with an error naming the field or method given in the third argument. Clicks go
 * through debouncing listeners that forward to the activity's package-private handler methods,
 * which is why the target is captured as final.
 */
package com.solderia.gat.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.ui.widget.HeaderView;

public class EnRouteActivity$$ViewInjector {
  /**
   * Found views are cast straight to the field types, so an id that points at a different widget
   * class fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final EnRouteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enroute_header, "field 'headerView'");
    target.headerView = (HeaderView) view;
    view = finder.findRequiredView(source, R.id.enroute_content_etaCalculated, "field 'contentEtaCalculated'");
    target.contentEtaCalculated = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.enroute_button_etaMore, "field 'buttonEtaMore' and method 'etaMoreOnClick'");
    target.buttonEtaMore = (Button) view;
    // The debouncing listener drops clicks that follow too closely on one already being handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etaMoreOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.enroute_button_etaCalculated, "field 'buttonEtaCalculated' and method 'etaCalculatedOnClick'");
    target.buttonEtaCalculated = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etaCalculatedOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.enroute_button_etaLess, "field 'buttonEtaLess' and method 'etaLessOnClick'");
    target.buttonEtaLess = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etaLessOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.enroute_button_etaPlus, "field 'buttonEtaPlus' and method 'etaPlusOnClick'");
    target.buttonEtaPlus = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etaPlusOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.enroute_content_etaPlus, "field 'contentEtaPlus'");
    target.contentEtaPlus = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.enroute_textView_etaPlus, "field 'textViewEtaPlus'");
    target.textViewEtaPlus = (TextView) view;
    // The on-board and cancel buttons only get listeners; no field holds them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.enroute_button_personOnBoard, "method 'personOnBoardOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personOnBoardOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.enroute_button_cancelTrip, "method 'cancelTripOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelTripOnClick();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views and still point
   * at the target.
   */
  public static void reset(EnRouteActivity target) {
    target.headerView = null;
    target.contentEtaCalculated = null;
    target.buttonEtaMore = null;
    target.buttonEtaCalculated = null;
    target.buttonEtaLess = null;
    target.buttonEtaPlus = null;
    target.contentEtaPlus = null;
    target.textViewEtaPlus = null;
  }
}
