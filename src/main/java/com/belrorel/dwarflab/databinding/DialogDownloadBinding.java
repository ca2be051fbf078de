/*
 * Wraps a MaterialCardView root in a ViewBinding that returns whatever card was assigned to its
 * mutable public field.
 */
package com.belrorel.dwarflab.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class DialogDownloadBinding implements ViewBinding {
  public MaterialCardView rootView;

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
