/*
 * Binds a layout rooted at a LinearLayout and exposes an RGBCurvesLayout and a MaterialCardView
 * container as final fields. inflate creates the tree and calls bind. bind finds both children by
 * ID and throws with the resource name of the first one it cannot find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.adjust.widget.RGBCurvesLayout;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutRgbContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RGBCurvesLayout curvesLayout;

  @NonNull
  public final MaterialCardView curvesContainer;

  public LayoutRgbContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RGBCurvesLayout curvesLayout, @NonNull MaterialCardView curvesContainer) {
    this.rootView = rootView;
    this.curvesLayout = curvesLayout;
    this.curvesContainer = curvesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRgbContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; if attachToParent is true it is added below,
    // which requires parent to be non-null.
    View root = inflater.inflate(LayoutResourceIds.layout_rgb_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRgbContainerBinding bind(@NonNull View rootView) {
    int id;
    // The curves layout is looked up before its container, so if both are missing the message
    // names item_rgb_curves_layout_astronomy_feature.
    missingId: {
      id = ResourceIds.item_rgb_curves_layout_astronomy_feature;
      RGBCurvesLayout curvesLayout = ViewBindings.findChildViewById(rootView, id);
      if (curvesLayout == null) {
        break missingId;
      }

      id = ResourceIds.rgb_curves_container;
      MaterialCardView curvesContainer = ViewBindings.findChildViewById(rootView, id);
      if (curvesContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new LayoutRgbContainerBinding((LinearLayout) rootView, curvesLayout, curvesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
