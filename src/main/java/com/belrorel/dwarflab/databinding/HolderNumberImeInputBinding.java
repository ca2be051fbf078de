/*
 * Minimal view binding that returns whatever FrameLayout is held in its public root field.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HolderNumberImeInputBinding implements ViewBinding {
  @NonNull
  public FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
