/*
 * Binds the cancel-trip dialog's five buttons to its click methods: four reason buttons and one
 * dismiss button. Each is wrapped in a debouncing listener, so rapid repeated taps are dropped.
 */
package com.solderia.gat.driver.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solderia.gat.driver.R;

public class CanceltripDialog$$ViewInjector {
    /**
     * findRequiredView throws if the id is missing from source, and its message names the target
     * method. The same local view variable is reused for each button in turn.
     */
    public static void inject(final ButterKnife.Finder finder, final CanceltripDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.canceltrip_button_traffic, "method 'trafficOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.trafficOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.canceltrip_button_accident, "method 'accidentOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.accidentOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.canceltrip_button_vehicleProblems, "method 'vehicleProblemsOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.vehicleProblemsOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.canceltrip_button_communicationProblems, "method 'communicationProblemsOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.communicationProblemsOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.canceltrip_button_cancel, "method 'onClickCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClickCancel();
            }
        });
    }

    /**
     * There is nothing to reset, because inject keeps no view references on the target, only
     * listeners on the views.
     */
    public static void reset(final CanceltripDialog target) {
    }
}
