/*
 * Implements the ViewBinding interface with a single getRoot override and holds no view fields.
 */
package com.belrorel.lib_base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoadingBinding implements ViewBinding {

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
