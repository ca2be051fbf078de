/*
 * Exposes a LinearLayout as the view-binding root, returning whatever the public rootView field
 * holds when getRoot is called.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAltasGotoGuideBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
