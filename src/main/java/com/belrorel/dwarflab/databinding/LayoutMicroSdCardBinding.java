/*
 * Binds the layout_micro_sd_card tree, holding its ConstraintLayout root, one ImageView and one
 * TextView in final fields. inflate builds the tree detached, attaches it when asked and hands it
 * to bind, which looks up both children and throws if either is missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutMicroSdCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMicroSdCard;

  @NonNull
  public final TextView tvMicroSdCard;

  public LayoutMicroSdCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMicroSdCard, @NonNull TextView tvMicroSdCard) {
    this.rootView = rootView;
    this.ivMicroSdCard = ivMicroSdCard;
    this.tvMicroSdCard = tvMicroSdCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMicroSdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns this layout's root rather than the parent, which bind depends on.
    View root = inflater.inflate(LayoutIds.layout_micro_sd_card, parent, false);
    if (attachToParent) {
      // parent must be non-null here because this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMicroSdCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_micro_sd_card;
      ImageView ivMicroSdCard = ViewBindings.findChildViewById(rootView, id);
      if (ivMicroSdCard == null) {
        // If iv_micro_sd_card is missing, tv_micro_sd_card is never looked up and the message
        // names iv_micro_sd_card.
        break missingId;
      }

      id = ViewIds.tv_micro_sd_card;
      TextView tvMicroSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroSdCard == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout.
      return new LayoutMicroSdCardBinding((ConstraintLayout) rootView, ivMicroSdCard,
          tvMicroSdCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
