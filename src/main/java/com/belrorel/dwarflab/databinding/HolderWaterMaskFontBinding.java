/*
 * Binds the holder_water_mask_font layout, whose root is a MaterialCardView, to a main image, an
 * error image, a progress image and a name label. inflate builds the tree and delegates to bind.
 * bind resolves the four children by id in the order iv, ivError, progress, tvName and stops at
 * the first absent one. Field names differ from the ids they are found by, so the lookup depends
 * on the ResourceIds constants, not on the field names.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderWaterMaskFontBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView errorImage;

  /**
   * Typed as an image view rather than a progress widget, and found through the id progress.
   */
  @NonNull
  public final AppCompatImageView progressImage;

  @NonNull
  public final AppCompatTextView nameText;

  public HolderWaterMaskFontBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView errorImage,
      @NonNull AppCompatImageView progressImage, @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.image = image;
    this.errorImage = errorImage;
    this.progressImage = progressImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderWaterMaskFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root gets layout params from parent, then adds it only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.holder_water_mask_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderWaterMaskFontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.iv;
      // Looked up under id iv, so a failure message names iv, not image.
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.ivError;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      AppCompatImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = ResourceIds.tvName;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a MaterialCardView.
      return new HolderWaterMaskFontBinding((MaterialCardView) rootView, image, errorImage,
          progressImage, nameText);
    }
    // If ivError is missing, for example, id holds ResourceIds.ivError at the break, so that name
    // is reported even though iv was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
