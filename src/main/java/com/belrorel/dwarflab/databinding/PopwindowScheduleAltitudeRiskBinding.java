/*
 * Holds a TextView as the root in a public mutable field and returns it from getRoot.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopwindowScheduleAltitudeRiskBinding implements ViewBinding {
  public TextView root;

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }
}
