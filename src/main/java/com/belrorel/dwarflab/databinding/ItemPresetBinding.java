/*
 * getRoot returns the public, mutable root field; nothing here assigns it, so it holds only what
 * callers set.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPresetBinding implements ViewBinding {
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  public ConstraintLayout root;
}
