/*
 * Holds typed references into the wide-rectangle camera parameter layout: its LinearLayout root, a
 * title card, a switch, and subtitle, tip and title texts. inflate builds the tree and passes the
 * root to bind. bind looks up each child beneath that root in a fixed order and throws as soon as
 * one is missing, naming it, so it never returns a partial binding.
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

public final class ViewCamParameterWideRectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Its lookup uses the id item_top_title, so the layout must define that id rather than one
   * matching the field name.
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

  public ViewCamParameterWideRectBinding(@NonNull LinearLayout rootView,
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
  public static ViewCamParameterWideRectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the root comes back detached, with parent used only for its
    // layout params. Callers that pass false must add the view themselves.
    View root = inflater.inflate(LayoutResourceIds.view_cam_parameter_wide_rect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCamParameterWideRectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // Breaking out of this block skips the constructor. Control cannot fall off the block's end,
    // because its last statement returns.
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

      // The root cast is checked only at run time: a root of another type throws
      // ClassCastException after every id was found.
      return new ViewCamParameterWideRectBinding((LinearLayout) rootView, cardTopTitle, swAutoSet,
          tvSubtitleParameter, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
