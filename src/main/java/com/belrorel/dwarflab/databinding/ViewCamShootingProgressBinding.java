/*
 * Exposes a FrameLayout root held in a public mutable field; getRoot returns whatever was last
 * assigned.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCamShootingProgressBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
