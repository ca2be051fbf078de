/*
 * Binds the layout_auto_gear_settings layout, a ConstraintLayout root holding an image view and a
 * RulerView from the app's picker widgets. inflate creates the view tree and passes its root to
 * bind. bind finds both children by id in turn and builds the holder only when both exist;
 * otherwise it throws an exception naming the first id not found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutAutoGearSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAutoGearSettings;

  @NonNull
  public final RulerView rulerView;

  public LayoutAutoGearSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAutoGearSettings, @NonNull RulerView rulerView) {
    this.rootView = rootView;
    this.ivAutoGearSettings = ivAutoGearSettings;
    this.rulerView = rulerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoGearSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent's layout parameters. The later
    // addView does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.layout_auto_gear_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoGearSettingsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // These ids carry the layout name as a suffix. A view with this id but a type other than
      // ImageView fails with ClassCastException at this assignment, not with the missing-view
      // error.
      id = ResourceIds.iv_auto_layout_auto_gear_settings;
      ImageView ivAutoGearSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoGearSettings == null) {
        break missingId;
      }

      id = ResourceIds.rulerView_layout_auto_gear_settings;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      return new LayoutAutoGearSettingsBinding((ConstraintLayout) rootView, ivAutoGearSettings,
          rulerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
