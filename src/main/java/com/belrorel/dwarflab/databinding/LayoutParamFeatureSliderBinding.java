/*
 * Binds a small layout rooted at a ConstraintLayout and exposes a RangeColorSlider and two
 * ImageView icons as final fields. inflate creates the tree and passes it to bind. bind finds the
 * three children by ID and throws, naming the ID, if any of them is absent.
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

public final class LayoutParamFeatureSliderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RangeColorSlider slider;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView minusIcon;

  public LayoutParamFeatureSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeColorSlider slider, @NonNull ImageView addIcon, @NonNull ImageView minusIcon) {
    this.rootView = rootView;
    this.slider = slider;
    this.addIcon = addIcon;
    this.minusIcon = minusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParamFeatureSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false delays attaching, so parent is used only for layout parameters; with
    // attachToParent true, parent must be non-null for the addView call below.
    View root = inflater.inflate(LayoutResourceIds.layout_param_feature_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParamFeatureSliderBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the code after this block, where id still holds the ID that
    // failed; the order slider, add icon, minus icon decides which ID is named when several are
    // missing.
    missingId: {
      id = ResourceIds.item_rcs_layout_feature_range_color_slider;
      RangeColorSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = ResourceIds.iv_add_layout_feature_range_color_slider;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_minus_layout_feature_range_color_slider;
      ImageView minusIcon = ViewBindings.findChildViewById(rootView, id);
      if (minusIcon == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only when all three children exist.
      return new LayoutParamFeatureSliderBinding((ConstraintLayout) rootView, slider, addIcon,
          minusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
