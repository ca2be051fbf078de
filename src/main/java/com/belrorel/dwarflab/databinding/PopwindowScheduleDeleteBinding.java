/*
 * Holds a RelativeLayout root in a public mutable field and returns it from getRoot as the
 * binding's root.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopwindowScheduleDeleteBinding implements ViewBinding {
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
