/*
 * Returns a publicly assignable ConstraintLayout field as the binding root; getRoot yields null
 * until that field is set.
 */
package com.belrorel.dwarflab.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutPresetSegmentedTypeBinding implements ViewBinding {
  public ConstraintLayout root;

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
