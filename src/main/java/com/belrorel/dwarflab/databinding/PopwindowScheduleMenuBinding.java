/*
 * Holds a FrameLayout root in a public mutable field and returns it from getRoot as the binding's
 * root.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopwindowScheduleMenuBinding implements ViewBinding {
  public FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
