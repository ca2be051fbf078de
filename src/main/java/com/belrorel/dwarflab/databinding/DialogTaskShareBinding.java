/*
 * Holds typed references to the views of the task share dialog layout. inflate builds the layout
 * detached, optionally adds it to the parent, then hands the root to bind. bind looks up each
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. The root view must be a ConstraintLayout, or the cast in bind fails.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogTaskShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatTextView tvBrowserOpen;

  @NonNull
  public final AppCompatTextView tvCopyLink;

  @NonNull
  public final TextView tvFits;

  @NonNull
  public final TextView tvPng;

  @NonNull
  public final View viewLine;

  public DialogTaskShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatTextView tvBrowserOpen,
      @NonNull AppCompatTextView tvCopyLink, @NonNull TextView tvFits, @NonNull TextView tvPng,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvBrowserOpen = tvBrowserOpen;
    this.tvCopyLink = tvCopyLink;
    this.tvFits = tvFits;
    this.tvPng = tvPng;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout itself as the return value instead of the parent, so
    // bind always receives the dialog's own root; attaching happens separately below. If
    // attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(LayoutResourceIds.dialog_task_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskShareBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only the path where
    // every lookup succeeds reaches the return.
    missingId: {
      id = ResourceIds.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_browser_open;
      AppCompatTextView tvBrowserOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserOpen == null) {
        break missingId;
      }

      id = ResourceIds.tv_copy_link;
      AppCompatTextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = ResourceIds.tv_fits;
      TextView tvFits = ViewBindings.findChildViewById(rootView, id);
      if (tvFits == null) {
        break missingId;
      }

      id = ResourceIds.tv_png;
      TextView tvPng = ViewBindings.findChildViewById(rootView, id);
      if (tvPng == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another view type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogTaskShareBinding((ConstraintLayout) rootView, ivCancel, tvBrowserOpen,
          tvCopyLink, tvFits, tvPng, viewLine);
    }
    // id still holds the last id tried, so the message names the view that failed; for example, if
    // the tv_fits lookup returns null, id is ResourceIds.tv_fits and its resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
