/*
 * View binding holder whose getRoot returns the public rootView field, which stays null until
 * something assigns it.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityDownloadBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
