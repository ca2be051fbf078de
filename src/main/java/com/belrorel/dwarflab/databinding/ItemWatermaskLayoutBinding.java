/*
 * Wraps an inflated item_watermask_layout view tree and keeps its card, image and label views in
 * final fields. inflate always inflates detached, adds the root to the parent only when asked,
 * then hands the root to bind. bind looks up each required child by id in a fixed order and either
 * builds the binding or throws, naming the first missing id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * View binding for layout item_watermask_layout: the root and the views its users read.
 */
public final class ItemWatermaskLayoutBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView labelText;

  private ItemWatermaskLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatermaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatermaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards makes inflate return the layout's
    // own root rather than the parent, which is what bind needs; the parent still supplies layout
    // params. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(LayoutResourceIds.item_watermask_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatermaskLayoutBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Any failed lookup breaks out to the throw below, and id still holds that view's id. A full
    // success returns from inside the block, so the throw is reached only on a miss. Example: if
    // cardView and imageView are found but label_text is not, id is ViewIds.label_text and the
    // message names it.
    missingId: {
      id = ResourceIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemWatermaskLayoutBinding(
          (ConstraintLayout) rootView,
          cardView,
          imageView,
          labelText);
    }
    // getResourceName turns the integer id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
