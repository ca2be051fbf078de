/*
 * The root is a single TextView held in the public rootView field. getRoot returns it unchanged.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTapGearPicker2Binding implements ViewBinding {
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
