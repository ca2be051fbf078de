/*
 * Exposes a MaterialCardView as the root. The public rootView is set directly by callers and
 * returned by getRoot without any check.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemSolarModeSelectBinding implements ViewBinding {
  public MaterialCardView rootView;

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
