/*
 * Exposes a ConstraintLayout root through ViewBinding; getRoot returns the public field, which
 * stays null until something assigns it.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PopwindowGuideDownBinding implements ViewBinding {
  public ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
