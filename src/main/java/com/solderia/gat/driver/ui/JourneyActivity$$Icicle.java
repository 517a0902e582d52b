/*
 * Saves and restores JourneyActivity's ride field in a Bundle under one fixed key, then chains to
 * a parent helper that does nothing.
 */
package com.solderia.gat.driver.ui;

import android.os.Bundle;

import icepick.StateHelper;

/** A generated helper for JourneyActivity that saves and restores its state. */
public class JourneyActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.solderia.gat.driver.ui.JourneyActivity$$Icicle.";

  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object o, Bundle icicles) {
    // A null bundle means nothing was saved, so null is returned and ride keeps its current value.
    if (icicles == null) {
      return null;
    }
    JourneyActivity target = (JourneyActivity) o;
    target.ride = icicles.getParcelable(BASE_KEY + "ride");
    return parent.restoreInstanceState(target, icicles);
  }

  @Override public Bundle saveInstanceState(Object o, Bundle icicles) {
    JourneyActivity target = (JourneyActivity) o;
    parent.saveInstanceState(target, icicles);
    // The key is BASE_KEY plus "ride", the same key restoreInstanceState reads.
    icicles.putParcelable(BASE_KEY + "ride", target.ride);
    return icicles;
  }

}
