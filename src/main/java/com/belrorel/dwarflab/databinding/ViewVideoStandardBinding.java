/*
 * Exposes a FrameLayout as a ViewBinding root; getRoot returns the mutable rootLayout field, which
 * stays null until assigned.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewVideoStandardBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
