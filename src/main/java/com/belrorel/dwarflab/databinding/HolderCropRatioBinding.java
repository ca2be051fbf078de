/*
 * Binds the crop-ratio row: a LinearLayout root with a free-ratio icon, an
 * AspectRatioRoundBorderView showing a ratio, and a title text. inflate creates the layout and
 * passes it to bind, which looks up ivFree, ivRatio and tvTitle in that order. The first child not
 * found stops the lookups. It produces a NullPointerException whose message carries that child's
 * resource name.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.AspectRatioRoundBorderView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderCropRatioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivFree;

  /**
   * Typed as AspectRatioRoundBorderView, so the view found under ResourceIds.ivRatio must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AspectRatioRoundBorderView ivRatio;

  @NonNull
  public final AppCompatTextView tvTitle;

  public HolderCropRatioBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivFree,
      @NonNull AspectRatioRoundBorderView ivRatio, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivFree = ivFree;
    this.ivRatio = ivRatio;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCropRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_crop_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCropRatioBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, with ivFree and ivRatio present but
    // tvTitle absent, id is ResourceIds.tvTitle at the break and the message names it.
    missingId: {
      id = ResourceIds.ivFree;
      AppCompatImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = ResourceIds.ivRatio;
      AspectRatioRoundBorderView ivRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivRatio == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HolderCropRatioBinding((LinearLayout) rootView, ivFree, ivRatio, tvTitle);
    }
    // Reached only through a break, so id always names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
