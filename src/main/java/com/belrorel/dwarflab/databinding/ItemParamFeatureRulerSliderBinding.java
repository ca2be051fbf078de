/*
 * View-binding holder for a row pairing a title with a RulerView slider inside a LinearLayout
 * root. inflate creates the row and passes it to bind. bind finds the slider and title below the
 * root and throws with the missing id's name if either is absent; rootLayout and rootView end up
 * as the same object.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParamFeatureRulerSliderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RulerView itemFeatureSlider;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemParamFeatureRulerSliderBinding(@NonNull LinearLayout rootView,
      @NonNull RulerView itemFeatureSlider, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.itemFeatureSlider = itemFeatureSlider;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParamFeatureRulerSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation; the addView call below needs it non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_param_feature_ruler_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParamFeatureRulerSliderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.itemFeatureSlider;
      RulerView itemFeatureSlider = ViewBindings.findChildViewById(rootView, id);
      if (itemFeatureSlider == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than looked up, so this step can't break out
      // and leaves id untouched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Reached only when the slider exists; if the title is then missing, id names tv_title in
      // the exception.
      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root isn't a LinearLayout.
      return new ItemParamFeatureRulerSliderBinding((LinearLayout) rootView, itemFeatureSlider,
          rootLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
