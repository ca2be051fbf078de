/*
 * View-binding holder for a title row whose slider is a ParamFeatureSliderLayout, under a
 * LinearLayout root. inflate delegates to bind, which looks up the slider and then the title and
 * reuses the root as rootLayout. bind throws NullPointerException naming the first id not found
 * below the root.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.ParamFeatureSliderLayout;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParamFeatureSliderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ParamFeatureSliderLayout itemFeatureSlider;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  public ItemParamFeatureSliderBinding(@NonNull LinearLayout rootView,
      @NonNull ParamFeatureSliderLayout itemFeatureSlider, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvTitle) {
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
  public static ItemParamFeatureSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets parent shape the root's layout params;
    // attaching is a separate step that needs parent non-null.
    View root = inflater.inflate(LayoutResourceIds.item_param_feature_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParamFeatureSliderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.item_feature_slider;
      // The lookup result is typed by the assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      ParamFeatureSliderLayout itemFeatureSlider = ViewBindings.findChildViewById(rootView, id);
      if (itemFeatureSlider == null) {
        break missingId;
      }

      // The root needs no lookup, so id still holds item_feature_slider here and only changes for
      // the title.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemParamFeatureSliderBinding((LinearLayout) rootView, itemFeatureSlider,
          rootLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
