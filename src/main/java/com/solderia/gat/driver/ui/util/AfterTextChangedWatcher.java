/*
 * TextWatcher base that leaves the two earlier callbacks empty, so subclasses need implement only
 * afterTextChanged.
 */
package com.solderia.gat.driver.ui.util;

import android.text.TextWatcher;

/**
 * A TextWatcher whose subclasses only supply afterTextChanged.
 */
public abstract class AfterTextChangedWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
