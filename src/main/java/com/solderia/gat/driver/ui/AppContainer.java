/*
 * Supplies the view group that an activity's content goes into; DEFAULT returns the activity's
 * standard android.R.id.content container.
 */
package com.solderia.gat.driver.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public interface AppContainer {
    ViewGroup get(Activity activity);

    AppContainer DEFAULT = new AppContainer() {
        @Override
        public ViewGroup get(Activity activity) {
            return ButterKnife.findById(activity, android.R.id.content);
        }
    };
}
