/*
 * View-binding holder for an auto-calibration item: a top card, a RelativeLayout, an image and two
 * texts under a LinearLayout root. inflate delegates to bind, which looks up the five children in
 * order and takes the root as rootLayout. bind throws, naming the first id it can't find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterAutoCalibrationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView itemTopTitle;

  @NonNull
  public final RelativeLayout rlAutoSet;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView swAutoSet;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterAutoCalibrationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView itemTopTitle, @NonNull RelativeLayout rlAutoSet,
      @NonNull LinearLayout rootLayout, @NonNull AppCompatImageView swAutoSet,
      @NonNull TextView tvSubtitleParameter, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.itemTopTitle = itemTopTitle;
    this.rlAutoSet = rlAutoSet;
    this.rootLayout = rootLayout;
    this.swAutoSet = swAutoSet;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterAutoCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching waits for the check below; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_auto_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterAutoCalibrationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookup order is item_top_title, rlAutoSet, sw_auto_set, tv_subtitle_parameter,
    // tv_title_parameter; the first miss decides the error message even if later views are also
    // absent.
    missingId: {
      id = ResourceIds.item_top_title;
      MaterialCardView itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
        break missingId;
      }

      id = ResourceIds.rlAutoSet;
      // Typed as RelativeLayout through the lookup's assignment, so a view of another class under
      // rlAutoSet throws ClassCastException.
      RelativeLayout rlAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoSet == null) {
        break missingId;
      }

      // The root stands in for rootLayout without a lookup, so this step can't fail and id keeps
      // rlAutoSet until sw_auto_set is assigned.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ResourceIds.sw_auto_set;
      // Example: with the card and RelativeLayout present but this image absent, control breaks
      // with id at sw_auto_set and the message names it.
      AppCompatImageView swAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSet == null) {
        break missingId;
      }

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

      // rootView and rootLayout are the same object; the cast needs a LinearLayout root.
      return new ItemParameterAutoCalibrationBinding((LinearLayout) rootView, itemTopTitle, rlAutoSet,
          rootLayout, swAutoSet, tvSubtitleParameter, tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
