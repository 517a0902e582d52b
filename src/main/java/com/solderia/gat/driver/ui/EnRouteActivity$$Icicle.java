package com.solderia.gat.driver.ui;

import android.os.Bundle;

import icepick.StateHelper;

/**
 * Saves and restores the fields defined in
 * {@code com.solderia.gat.driver.ui.EnRouteActivity}
 * from an instance {@link Bundle}.
 */
public class EnRouteActivity$$Icicle implements StateHelper<Bundle> {
  /**
   * The class-name prefix keeps these keys apart from other entries in the same Bundle.
   */
  private static final String BASE_KEY = "com.solderia.gat.driver.ui.EnRouteActivity$$Icicle.";

  /**
   * The activity's superclass has no generated state helper, so the parent step does nothing.
   */
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object target, Bundle savedState) {
    // On first launch the fields keep their current values.
    if (savedState == null) {
      return null;
    }
    EnRouteActivity target0 = (EnRouteActivity) target;
    target0.ride = savedState.getParcelable(BASE_KEY + "ride");
    // Saved as a Serializable, so an ETA that was not computed yet is restored as null.
    target0.etaCalculated = (Integer) savedState.getSerializable(BASE_KEY + "etaCalculated");

    return parent.restoreInstanceState(target, savedState);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle outState) {
    parent.saveInstanceState(target, outState);
    EnRouteActivity target0 = (EnRouteActivity) target;
    outState.putParcelable(BASE_KEY + "ride", target0.ride);
    outState.putSerializable(BASE_KEY + "etaCalculated", target0.etaCalculated);
    return outState;
  }
}
