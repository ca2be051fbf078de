/*
 * Holds a caller-assigned LinearLayout root; getRoot returns null until root is set.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FloatingPopupLayoutBinding implements ViewBinding {
  public LinearLayout root;

  @Override
  public LinearLayout getRoot() {
    return root;
  }

}
