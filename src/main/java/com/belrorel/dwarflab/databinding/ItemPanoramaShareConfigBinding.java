/*
 * View-binding holder for a share-config item, rooted at a ConstraintLayout, with a select image,
 * title, description and a frame around the title. inflate builds the tree and delegates to bind.
 * bind looks the four children up in a fixed order and either builds the holder or throws, naming
 * the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemPanoramaShareConfigBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView selectImage;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout titleFrame;

  public ItemPanoramaShareConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView selectImage, @NonNull AppCompatTextView descText,
      @NonNull AppCompatTextView titleText, @NonNull FrameLayout titleFrame) {
    this.rootView = rootView;
    this.selectImage = selectImage;
    this.descText = descText;
    this.titleText = titleText;
    this.titleFrame = titleFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanoramaShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; it is
    // added only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_panorama_share_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanoramaShareConfigBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block on the first null lookup skips the constructor and falls
    // through to the throw below.
    missingId: {
      id = ResourceIds.ivSelect;
      // findChildViewById searches rootView's descendants, so the root itself never matches an id.
      AppCompatImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      // Example: ivSelect found but tvDes absent, so the break leaves id at tvDes and the message
      // names that resource.
      id = ResourceIds.tvDes;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.tvTitleFl;
      FrameLayout titleFrame = ViewBindings.findChildViewById(rootView, id);
      if (titleFrame == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemPanoramaShareConfigBinding((ConstraintLayout) rootView, selectImage, descText,
          titleText, titleFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
