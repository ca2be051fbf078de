/*
 * Gives typed access to the root and three child views of item_upload_log_file. The inflate
 * overloads read the layout and pass its root to bind. bind resolves the two image views and the
 * size text by id, in a fixed order, and throws a NullPointerException naming the first one
 * missing. The ids come from two holders, ResourceIds and ViewIds, but every one is looked up the
 * same way.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * View binding for layout item_upload_log_file: the root and the views its users read.
 */
public final class ItemUploadLogFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final AppCompatImageView fileIcon;

  private ItemUploadLogFileBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCancel,
      @NonNull TextView tvSize,
      @NonNull AppCompatImageView fileIcon) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvSize = tvSize;
    this.fileIcon = fileIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout's own root comes back; parent must be
    // non-null if attachToParent is true, or addView throws.
    View root = inflater.inflate(LayoutResourceIds.item_upload_log_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadLogFileBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Lookups run in the order ivCancel, tvSize, fileIcon. Example: with only fileIcon missing, id
    // ends as ViewIds.file_icon and the message names that resource.
    missingId: {
      id = ResourceIds.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = ViewIds.file_icon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemUploadLogFileBinding((ConstraintLayout) rootView, ivCancel, tvSize, fileIcon);
    }
    // getResourceName throws Resources.NotFoundException if id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
