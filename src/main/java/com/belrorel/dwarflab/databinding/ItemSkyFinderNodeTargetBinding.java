/*
 * Holds one ConstraintLayout in the public rootView field. getRoot returns that field as is,
 * including before anything assigns it.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSkyFinderNodeTargetBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
