/*
 * Binds the four text views of the layout_astro_left_top_status layout under a LinearLayout root.
 * inflate builds the tree and calls bind. bind looks up each text view by id in a fixed order, and
 * builds the binding only if all four are found. Otherwise it throws with the name of the first id
 * missing.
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

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstroLeftTopStatusBinding implements ViewBinding {
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvBodyStatus;

  @NonNull
  public final TextView tvLineLayoutAstroLeftTopStatus;

  @NonNull
  public final TextView tvMosaicScale;

  @NonNull
  public final TextView tvTitleMosaicScale;

  /**
   * Every view parameter here is a TextView, so the compiler cannot catch arguments given out of
   * order; bind passes them in declaration order.
   */
  public LayoutAstroLeftTopStatusBinding(@NonNull LinearLayout root,
      @NonNull TextView tvBodyStatus, @NonNull TextView tvLineLayoutAstroLeftTopStatus,
      @NonNull TextView tvMosaicScale, @NonNull TextView tvTitleMosaicScale) {
    this.root = root;
    this.tvBodyStatus = tvBodyStatus;
    this.tvLineLayoutAstroLeftTopStatus = tvLineLayoutAstroLeftTopStatus;
    this.tvMosaicScale = tvMosaicScale;
    this.tvTitleMosaicScale = tvTitleMosaicScale;
  }

  @NonNull
  public static LayoutAstroLeftTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params. Attaching happens
    // explicitly, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_astro_left_top_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows the optional attach, so a throw can leave the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutAstroLeftTopStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. For example, with tv_mosaic_scale and
      // tv_title_mosaic_scale both absent, the error names tv_mosaic_scale.
      id = ViewIds.tv_body_status;
      TextView tvBodyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_line_layout_astro_left_top_status;
      TextView tvLineLayoutAstroLeftTopStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLineLayoutAstroLeftTopStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_mosaic_scale;
      TextView tvMosaicScale = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaicScale == null) {
        break missingId;
      }

      id = ViewIds.tv_title_mosaic_scale;
      TextView tvTitleMosaicScale = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMosaicScale == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout here; any other root type throws ClassCastException.
      return new LayoutAstroLeftTopStatusBinding((LinearLayout) rootView, tvBodyStatus,
          tvLineLayoutAstroLeftTopStatus, tvMosaicScale, tvTitleMosaicScale);
    }
    // Only a break gets here, so id is the view that was not found; getResourceName gives the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
