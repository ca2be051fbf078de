/*
 * Inflates or binds the feature-parameter slider layout and exposes its ConstraintLayout root, a
 * RangeColorSlider and the add and minus ImageViews beside it. inflate builds the view tree and
 * passes it to bind. bind looks up each child by resource id and either returns a fully populated
 * binding or throws, naming the first id it could not find. The fields are final and set once in
 * the constructor, so a binding never holds only some of its views.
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

import com.belrorel.dwarflab.ui.widget.picker.RangeColorSlider;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutFeatureParamSliderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final RangeColorSlider slider;

  public LayoutFeatureParamSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeColorSlider slider, @NonNull ImageView addButton,
      @NonNull ImageView minusButton) {
    this.rootView = rootView;
    this.slider = slider;
    this.addButton = addButton;
    this.minusButton = minusButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeatureParamSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view; the attach happens on the next line, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.layout_feature_param_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeatureParamSliderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id keeps the
    // last id tried so the message names exactly that view.
    missingId: {
      id = ResourceIds.item_rcs_layout_feature_range_color_slider;
      RangeColorSlider slider = (RangeColorSlider) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = ResourceIds.iv_add_layout_feature_range_color_slider;
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ResourceIds.iv_minus_layout_feature_range_color_slider;
      ImageView minusButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new LayoutFeatureParamSliderBinding((ConstraintLayout) rootView, slider,
          addButton, minusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
