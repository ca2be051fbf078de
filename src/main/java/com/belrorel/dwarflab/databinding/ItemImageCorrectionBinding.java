/*
 * Wraps an inflated item_image_correction layout whose root is a LinearLayout, keeping direct
 * references to its two text views so callers avoid repeated lookups. inflate builds the view tree
 * and hands it to bind. bind resolves both children by id and fails fast with the name of the
 * first missing id. Callers then read tvTitle and tvDes, or reach the root through getRoot.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemImageCorrectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemImageCorrectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDes, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The view is attached
    // by the explicit addView below, before its children are bound.
    View root = inflater.inflate(LayoutResourceIds.item_image_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageCorrectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each search, so after a break it still holds the id that was not found, e.g. tvTitle
    // when tvDes was present.
    missingId: {
      id = ResourceIds.tvDes;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemImageCorrectionBinding((LinearLayout) rootView, tvDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
