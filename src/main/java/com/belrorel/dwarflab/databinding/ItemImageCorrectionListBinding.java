/*
 * Wraps an item_image_correction_list layout with a FrameLayout root, exposing the card, the
 * selection icon, a RoundProgressView and the name and temp text views as final fields. inflate
 * creates the tree and delegates to bind. bind looks up the five children in a fixed order and
 * throws on the first one that is absent. The constructor only stores what bind found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.RoundProgressView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemImageCorrectionListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cadView;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final RoundProgressView progress;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTemp;

  public ItemImageCorrectionListBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cadView, @NonNull AppCompatImageView ivSelect,
      @NonNull RoundProgressView progress, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTemp) {
    this.rootView = rootView;
    this.cadView = cadView;
    this.ivSelect = ivSelect;
    this.progress = progress;
    this.tvName = tvName;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageCorrectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. attachToParent is honoured by the addView
    // below, so the root is already in the parent when bind runs.
    View root = inflater.inflate(LayoutResourceIds.item_image_correction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageCorrectionListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cadView, ivSelect, progress, tvName, tvTemp. The first null breaks
    // out with id still naming that view, so a layout lacking both ivSelect and tvTemp reports
    // ivSelect.
    missingId: {
      id = ResourceIds.cadView;
      MaterialCardView cadView = ViewBindings.findChildViewById(rootView, id);
      if (cadView == null) {
        break missingId;
      }

      id = ResourceIds.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      RoundProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tvTemp;
      AppCompatTextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type raises
      // ClassCastException here rather than a missing-id error.
      return new ItemImageCorrectionListBinding((FrameLayout) rootView, cadView, ivSelect,
          progress, tvName, tvTemp);
    }
    // getResourceName turns the numeric id into its full resource name, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
