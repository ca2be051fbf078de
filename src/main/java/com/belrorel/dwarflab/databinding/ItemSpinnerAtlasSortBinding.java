/*
 * getRoot hands back the public LinearLayout field rootView unchanged. Callers set it directly,
 * with no inflation here.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSpinnerAtlasSortBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
