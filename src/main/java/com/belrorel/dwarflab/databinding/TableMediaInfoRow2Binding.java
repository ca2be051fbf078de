/*
 * Holds a TableRow root in a public mutable field and returns it from getRoot as the binding's
 * root.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TableMediaInfoRow2Binding implements ViewBinding {
  public TableRow root;

  @Override
  @NonNull
  public TableRow getRoot() {
    return root;
  }
}
