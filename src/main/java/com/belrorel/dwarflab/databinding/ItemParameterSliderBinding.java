/*
 * Holds the views of the item_parameter_slider layout: a ParamSliderLayout, a title card with icon
 * and texts, and a ShoAdjustView with its FrameLayout line. All sit under a LinearLayout root that
 * is stored as both rootView and root. inflate creates the tree without attaching it, optionally
 * adds it to the parent, then calls bind. bind looks up the seven required children one after
 * another and constructs the binding only when all are present. Otherwise it throws with the
 * resource name of the first that is missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.ShoAdjustView;
import com.belrorel.dwarflab.ui.widget.camera.function.ParamSliderLayout;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterSliderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ParamSliderLayout itemFeatureSlider;

  @NonNull
  public final MaterialCardView itemTopTitle;

  @NonNull
  public final AppCompatImageView ivParameter;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShoAdjustView shoAdjustView;

  @NonNull
  public final FrameLayout shoAdjustViewLine;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterSliderBinding(@NonNull LinearLayout rootView,
      @NonNull ParamSliderLayout itemFeatureSlider, @NonNull MaterialCardView itemTopTitle,
      @NonNull AppCompatImageView ivParameter, @NonNull LinearLayout root,
      @NonNull ShoAdjustView shoAdjustView, @NonNull FrameLayout shoAdjustViewLine,
      @NonNull TextView tvSubtitleParameter, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.itemFeatureSlider = itemFeatureSlider;
    this.itemTopTitle = itemTopTitle;
    this.ivParameter = ivParameter;
    this.root = root;
    this.shoAdjustView = shoAdjustView;
    this.shoAdjustViewLine = shoAdjustViewLine;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens through the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterSliderBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so a break leaves id pointing at the view that was not
    // found, and the code after the block can name it.
    missingId: {
      id = ResourceIds.item_feature_slider;
      ParamSliderLayout itemFeatureSlider = ViewBindings.findChildViewById(rootView, id);
      if (itemFeatureSlider == null) {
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

      // The root is reused directly as the root field. The cast fails with ClassCastException if
      // the top view is not a LinearLayout, but only after the first three lookups pass.
      LinearLayout root = (LinearLayout) rootView;

      // The ShoAdjustView and its line container are both required here. If the line is missing,
      // the exception names shoAdjustViewLine and the title texts after it are never searched.
      id = ResourceIds.shoAdjustView;
      ShoAdjustView shoAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (shoAdjustView == null) {
        break missingId;
      }

      id = ResourceIds.shoAdjustViewLine;
      FrameLayout shoAdjustViewLine = ViewBindings.findChildViewById(rootView, id);
      if (shoAdjustViewLine == null) {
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

      return new ItemParameterSliderBinding((LinearLayout) rootView, itemFeatureSlider, itemTopTitle,
          ivParameter, root, shoAdjustView, shoAdjustViewLine, tvSubtitleParameter, tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
