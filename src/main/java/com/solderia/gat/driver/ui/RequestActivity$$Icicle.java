/*
 * Saves and restores RequestActivity's driverRequest field in a Bundle, delegating to a parent
 * helper that is the no-op helper here. Save writes the parent's state first and returns the same
 * bundle. Restore returns null on a null bundle and leaves the field untouched.
 */
package com.solderia.gat.driver.ui;

import android.os.Bundle;

import com.solderia.gat.driver.data.api.model.DriverRequest;

import icepick.StateHelper;

@SuppressWarnings("unchecked")
public class RequestActivity$$Icicle implements StateHelper<Bundle> {

    /**
     * Save and restore share this prefix, so renaming it loses any request already saved under the
     * old key.
     */
    private static final String BASE_KEY = "com.solderia.gat.driver.ui.RequestActivity$$Icicle.";
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) NO_OP;

    @Override
    public Bundle restoreInstanceState(Object target, Bundle icicle) {
        RequestActivity $target = (RequestActivity) target;
        if (icicle == null) return null;
        $target.driverRequest = icicle.getParcelable(BASE_KEY + "driverRequest");
        return parent.restoreInstanceState($target, icicle);
    }

    @Override
    public Bundle saveInstanceState(Object target, Bundle icicle) {
        RequestActivity $target = (RequestActivity) target;
        parent.saveInstanceState($target, icicle);
        icicle.putParcelable(BASE_KEY + "driverRequest", $target.driverRequest);
        return icicle;
    }
}
