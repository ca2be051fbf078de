/*
 * Wraps only a ConstraintLayout root: getRoot returns the public, non-final rootView field, which
 * this class never assigns itself.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutDeviceDisconnectedBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
