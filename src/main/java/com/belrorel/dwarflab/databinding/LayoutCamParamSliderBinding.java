/*
 * Binds a ConstraintLayout that wraps one RangeColorSlider, kept in rangeColorSlider. inflate
 * creates the tree from a layout resource and passes it to bind, which requires the slider's id
 * before building the binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RangeColorSlider;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutCamParamSliderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RangeColorSlider rangeColorSlider;

  public LayoutCamParamSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeColorSlider rangeColorSlider) {
    this.rootView = rootView;
    this.rangeColorSlider = rangeColorSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamParamSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root. Attaching happens separately below,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_cam_param_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamParamSliderBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      // The slider is found by id item_rcs_layout_cam_param_slider, which differs from the field
      // name rangeColorSlider. Search by the id when matching this field to the layout.
      id = ViewIds.item_rcs_layout_cam_param_slider;
      RangeColorSlider rangeColorSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeColorSlider == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById never matches the root view
      // itself.
      return new LayoutCamParamSliderBinding((ConstraintLayout) rootView, rangeColorSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
