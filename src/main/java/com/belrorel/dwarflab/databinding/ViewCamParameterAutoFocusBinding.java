/*
 * Binds the auto-focus camera parameter layout. inflate creates the tree under an optional parent,
 * and bind resolves six required children into final fields alongside the root LinearLayout: a
 * calibration text, a title card, a switch, and subtitle, tip and title texts. Lookups run in a
 * fixed order, and the first absent one aborts the whole bind with an exception naming its id, so
 * a returned binding holds every view.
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

public final class ViewCamParameterAutoFocusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCalibration;

  /**
   * Looked up by the id item_top_title, not by an id named after the field.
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

  public ViewCamParameterAutoFocusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCalibration, @NonNull MaterialCardView cardTopTitle,
      @NonNull SwitchButton swAutoSet, @NonNull TextView tvSubtitleParameter,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCalibration = btnCalibration;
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
  public static ViewCamParameterAutoFocusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root while
    // still using parent for layout params. When attachToParent is true the root is added
    // afterwards, so both paths pass the same view to bind.
    View root = inflater.inflate(LayoutResourceIds.view_cam_parameter_auto_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCamParameterAutoFocusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // A labelled block stands in for a throw after each lookup: any missing child breaks out to
    // the single throw below and skips construction.
    missingId: {
      id = ResourceIds.btnCalibration;
      TextView btnCalibration = ViewBindings.findChildViewById(rootView, id);
      if (btnCalibration == null) {
        break missingId;
      }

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

      // The root cast assumes the layout's top element is a LinearLayout. Any other root type
      // raises ClassCastException here, after all six lookups have succeeded.
      return new ViewCamParameterAutoFocusBinding((LinearLayout) rootView, btnCalibration,
          cardTopTitle, swAutoSet, tvSubtitleParameter, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
