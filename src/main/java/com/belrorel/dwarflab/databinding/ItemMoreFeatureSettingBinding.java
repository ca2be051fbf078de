/*
 * View-binding holder whose getRoot returns whatever LinearLayout was assigned to the public
 * rootView field.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMoreFeatureSettingBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
