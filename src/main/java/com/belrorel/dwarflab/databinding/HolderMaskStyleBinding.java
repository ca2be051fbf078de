/*
 * Binds the mask style card: a MaterialCardView root with an edit icon and a logo icon. inflate
 * creates the layout and passes it to bind. bind casts the root and then finds ivEdit and ivLogo
 * below it, throwing a NullPointerException that names the first one missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderMaskStyleBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Same object as rootView: the layout's card is its root, so bind fills both fields from one
   * cast.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivLogo;

  public HolderMaskStyleBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivLogo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMaskStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_mask_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMaskStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of another type fails with
      // ClassCastException before missing children are checked. id is not yet set here, but every
      // break comes after an assignment.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ResourceIds.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = ResourceIds.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      return new HolderMaskStyleBinding((MaterialCardView) rootView, cardView, ivEdit, ivLogo);
    }
    // id here is ResourceIds.ivEdit or ResourceIds.ivLogo, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
