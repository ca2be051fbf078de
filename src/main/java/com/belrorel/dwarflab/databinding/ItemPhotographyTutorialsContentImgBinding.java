/*
 * Wraps the FrameLayout root of item_photography_tutorials_content_img and the one ImageView
 * inside it, found by id. Both inflate paths end in bind, so a missing image view always shows up
 * as a NullPointerException naming the resource rather than as a null field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ViewIds;

/**
 * View binding for layout item_photography_tutorials_content_img: the root and the views its users
 * read.
 */
public final class ItemPhotographyTutorialsContentImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  private ItemPhotographyTutorialsContentImgBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotographyTutorialsContentImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotographyTutorialsContentImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root and not parent. Attaching is
    // done separately below.
    View root = inflater.inflate(LayoutResourceIds.item_photography_tutorials_content_img, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotographyTutorialsContentImgBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // A failed lookup breaks out of this block while success returns inside it, so the lines after
    // the block run only on a miss.
    missingId: {
      id = ViewIds.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemPhotographyTutorialsContentImgBinding((FrameLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
