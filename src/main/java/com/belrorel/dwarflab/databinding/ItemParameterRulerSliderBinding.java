/*
 * Collects the views of the item_parameter_ruler_slider layout into final fields: a CamGearLayout,
 * a title card, an icon, and subtitle and title texts, plus the LinearLayout root held as both
 * rootView and root. inflate creates the tree without attaching it, adds it to the parent when
 * asked, and passes it to bind. bind searches below the root for each required id in turn. It
 * builds the binding only when every one is found, otherwise it throws with the first missing id's
 * resource name.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.CamGearLayout;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterRulerSliderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CamGearLayout itemAutoGearLayout;

  @NonNull
  public final MaterialCardView itemTopTitle;

  @NonNull
  public final AppCompatImageView ivParameter;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterRulerSliderBinding(@NonNull LinearLayout rootView,
      @NonNull CamGearLayout itemAutoGearLayout, @NonNull MaterialCardView itemTopTitle,
      @NonNull AppCompatImageView ivParameter, @NonNull LinearLayout root,
      @NonNull TextView tvSubtitleParameter, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.itemAutoGearLayout = itemAutoGearLayout;
    this.itemTopTitle = itemTopTitle;
    this.ivParameter = ivParameter;
    this.root = root;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterRulerSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params suited to it. Attaching is done by
    // the addView below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_ruler_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterRulerSliderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. So when a lookup returns null and control leaves the
    // block, id still names that view for the message built after it.
    missingId: {
      id = ResourceIds.item_auto_gear_layout;
      CamGearLayout itemAutoGearLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoGearLayout == null) {
        break missingId;
      }

      id = ResourceIds.item_top_title;
      MaterialCardView itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
        break missingId;
      }

      id = ResourceIds.iv_parameter;
      AppCompatImageView ivParameter = ViewBindings.findChildViewById(rootView, id);
      if (ivParameter == null) {
        break missingId;
      }

      // Needs no lookup because the root itself is the value. A non-LinearLayout root throws
      // ClassCastException here, after the first three lookups have succeeded.
      LinearLayout root = (LinearLayout) rootView;

      id = ResourceIds.tv_subtitle_parameter;
      TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleParameter == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      return new ItemParameterRulerSliderBinding((LinearLayout) rootView, itemAutoGearLayout,
          itemTopTitle, ivParameter, root, tvSubtitleParameter, tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
