/*
 * getRoot returns the public rootView field exactly as callers last assigned it. No lookup or
 * inflation happens here.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemShutterGainPresetBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
