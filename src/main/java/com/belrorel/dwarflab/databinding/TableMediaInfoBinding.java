/*
 * Holds a ScrollView root in a public mutable field and returns it from getRoot as the binding's
 * root.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TableMediaInfoBinding implements ViewBinding {
  public ScrollView root;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }
}
