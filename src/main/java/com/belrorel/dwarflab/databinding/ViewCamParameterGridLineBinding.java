/*
 * Wraps the grid-line camera parameter layout in a holder of five required child views plus its
 * LinearLayout root. inflate produces the tree and defers to bind. bind checks the title card, the
 * switch and three texts in that order and throws on the first one that is absent, so a binding
 * exists only when the whole expected tree is present.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewCamParameterGridLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the id item_top_title, which differs from the field name.
   */
  @NonNull
  public final MaterialCardView cardTopTitle;

  @NonNull
  public final SwitchButton swAutoSet;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public ViewCamParameterGridLineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardTopTitle, @NonNull SwitchButton swAutoSet,
      @NonNull TextView tvSubtitleParameter, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardTopTitle = cardTopTitle;
    this.swAutoSet = swAutoSet;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCamParameterGridLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by a separate addView rather than by the inflater, so the inflated
    // root, not the parent, reaches bind in both cases.
    View root = inflater.inflate(LayoutResourceIds.view_cam_parameter_grid_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCamParameterGridLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // Checks stop at the first null. With item_top_title present but sw_auto_set absent, control
    // jumps past the constructor call and the message names sw_auto_set.
    missingId: {
      id = ResourceIds.item_top_title;
      MaterialCardView cardTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTopTitle == null) {
        break missingId;
      }

      id = ResourceIds.sw_auto_set;
      SwitchButton swAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSet == null) {
        break missingId;
      }

      id = ResourceIds.tv_subtitle_parameter;
      TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleParameter == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewCamParameterGridLineBinding((LinearLayout) rootView, cardTopTitle, swAutoSet,
          tvSubtitleParameter, tvTip, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException itself if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
