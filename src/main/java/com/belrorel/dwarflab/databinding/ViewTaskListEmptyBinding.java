/*
 * Exposes a LinearLayout as a ViewBinding root; getRoot returns the mutable rootLayout field,
 * which is null until assigned.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTaskListEmptyBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
