/*
 * Exposes a RelativeLayout root held in the public rootView field. getRoot returns it exactly as
 * last assigned.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemStellarDownloadFormatBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
