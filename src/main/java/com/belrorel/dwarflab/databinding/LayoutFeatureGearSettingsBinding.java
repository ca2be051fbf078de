/*
 * Wraps the layout_feature_gear_settings view tree, exposing its ConstraintLayout root and five
 * children, including a RulerView, as final fields. inflate builds the tree without attaching it
 * during inflation, adds it to the parent if asked, then delegates to bind. bind resolves the
 * children in a fixed order. It either returns a fully populated binding or throws, naming the
 * first absent ID.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutFeatureGearSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemFeatureParamType;

  @NonNull
  public final ImageView ivFeatureType;

  @NonNull
  public final RulerView rulerViewLayoutFeatureGearSettings;

  @NonNull
  public final TextView tvNameFeatureType;

  @NonNull
  public final View viewBorder;

  public LayoutFeatureGearSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemFeatureParamType, @NonNull ImageView ivFeatureType,
      @NonNull RulerView rulerViewLayoutFeatureGearSettings, @NonNull TextView tvNameFeatureType,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.itemFeatureParamType = itemFeatureParamType;
    this.ivFeatureType = ivFeatureType;
    this.rulerViewLayoutFeatureGearSettings = rulerViewLayoutFeatureGearSettings;
    this.tvNameFeatureType = tvNameFeatureType;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeatureGearSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the new layout root, which bind
    // needs; inflating attached would return the parent instead.
    View root = inflater.inflate(LayoutIds.layout_feature_gear_settings, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeatureGearSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // The lookup order fixes which ID is reported: if item_feature_param_type and view_border are
    // both absent, the message names item_feature_param_type.
    missingId: {
      id = ViewIds.item_feature_param_type;
      ConstraintLayout itemFeatureParamType = ViewBindings.findChildViewById(rootView, id);
      if (itemFeatureParamType == null) {
        break missingId;
      }

      id = ViewIds.iv_feature_type;
      ImageView ivFeatureType = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureType == null) {
        break missingId;
      }

      id = ViewIds.rulerView_layout_feature_gear_settings;
      RulerView rulerViewLayoutFeatureGearSettings = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewLayoutFeatureGearSettings == null) {
        break missingId;
      }

      id = ViewIds.tv_name_feature_type;
      TextView tvNameFeatureType = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFeatureType == null) {
        break missingId;
      }

      id = ViewIds.view_border;
      // Typed as a plain View, so a view of any class with this ID satisfies the lookup.
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown.
      return new LayoutFeatureGearSettingsBinding((ConstraintLayout) rootView,
          itemFeatureParamType, ivFeatureType, rulerViewLayoutFeatureGearSettings,
          tvNameFeatureType, viewBorder);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
