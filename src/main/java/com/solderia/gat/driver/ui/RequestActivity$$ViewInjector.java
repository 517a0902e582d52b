/*
 * Binds RequestActivity's two text views and the accept and reject buttons from a view source that
 * ButterKnife's Finder searches. inject needs the layout to be in place, which is why
 * RequestActivity calls it after setContentView. reset clears only the two text fields and leaves
 * the button listeners attached.
 */
package com.solderia.gat.driver.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solderia.gat.driver.R;

/**
 * Injector for com.solderia.gat.driver.ui.RequestActivity.
 */
public class RequestActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final RequestActivity target, final Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // or method in that failure.
        view = finder.findRequiredView(source, R.id.request_textview_seconds, "field 'textViewSeconds'");
        target.textViewSeconds = (TextView) view;
        view = finder.findRequiredView(source, R.id.request_textview_address, "field 'textViewAddress'");
        target.textViewAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.request_button_accept, "method 'buttonAcceptOnClick'");
        // A debounced listener guards against rapid repeated taps reaching buttonAcceptOnClick
        // more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.buttonAcceptOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.request_button_reject, "method 'buttonRejectOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.buttonRejectOnClick();
            }
        });
    }

    public static void reset(RequestActivity target) {
        target.textViewSeconds = null;
        target.textViewAddress = null;
    }
}
