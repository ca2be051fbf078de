/*
 * Wraps only a RelativeLayout root; getRoot returns the public, non-final rootView field, which
 * this class never assigns.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyScheduleTargetBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
