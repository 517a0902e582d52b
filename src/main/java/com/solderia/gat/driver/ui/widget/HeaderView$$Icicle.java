/*
 * Saves and restores the HeaderView's ride and enabled fields in a Bundle whose keys all start
 * with BASE_KEY, and stores the view's own superclass state under the "$$SUPER$$" key.
 * saveInstanceState first passes the super state to the parent helper NO_OP, then stores its
 * result together with the two fields. restoreInstanceState reads the same keys back, so the key
 * strings in both methods must match, and the incoming Parcelable must be a Bundle.
 */
package com.solderia.gat.driver.ui.widget;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.StateHelper;

public class HeaderView$$Icicle implements StateHelper<android.os.Parcelable> {
  private static final String BASE_KEY = "com.solderia.gat.driver.ui.widget.HeaderView$$Icicle.";

  private final StateHelper<Parcelable> parent = (StateHelper<Parcelable>) NO_OP;


  @Override
  public Parcelable restoreInstanceState(Object target, Parcelable parcelableState) {
    final HeaderView targetCasted = (HeaderView) target;
    
    final Bundle state = (Bundle) parcelableState;

    // Bundle returns null for a missing Parcelable key and false for a missing boolean key, so a
    // Bundle without these keys restores a null ride and enabled set to false.
    final Parcelable superState = state.getParcelable(BASE_KEY + "$$SUPER$$");

    targetCasted.ride = state.getParcelable(BASE_KEY + "ride");
    targetCasted.enabled = state.getBoolean(BASE_KEY + "enabled");

    return parent.restoreInstanceState(target, superState);
  }

  @Override
  public Parcelable saveInstanceState(Object target, Parcelable superState) {
    final HeaderView targetCasted = (HeaderView) target;

    final Bundle state = new Bundle();
    final Parcelable parcelableState = parent.saveInstanceState(target, superState);

    state.putParcelable(BASE_KEY + "$$SUPER$$", parcelableState);

    state.putParcelable(BASE_KEY + "ride", targetCasted.ride);
    state.putBoolean(BASE_KEY + "enabled", targetCasted.enabled);

    return state;
  }
}
