/*
 * Exposes a MaterialCardView as the root of a ViewBinding; getRoot returns whatever the caller has
 * stored in the public rootView field.
 */
package com.belrorel.dwarflab.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class DialogStarDownloadingBinding implements ViewBinding {
  public MaterialCardView rootView;

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
