/*
 * Exposes a ConstraintLayout as the view-binding root; getRoot returns whatever the public
 * rootView field holds at the time of the call.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
