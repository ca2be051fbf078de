/*
 * Binds the focus-progress overlay, a ConstraintLayout root that holds loading and stop-focus
 * images, a mask FrameLayout and a content TextView. bind checks the children in order and throws
 * on the first missing id. The returned binding exposes the root twice, as rootView and as
 * contentLayout, and both point to one object. inflate is the entry point when no view exists yet.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutFocusProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final AppCompatImageView stopFocusImage;

  @NonNull
  public final FrameLayout maskBackground;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ConstraintLayout contentLayout;

  public LayoutFocusProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView loadingImage, @NonNull AppCompatImageView stopFocusImage,
      @NonNull FrameLayout maskBackground, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.stopFocusImage = stopFocusImage;
    this.maskBackground = maskBackground;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFocusProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, and addView then attaches it, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.layout_focus_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFocusProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.ivLoading;
      AppCompatImageView loadingImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = ResourceIds.ivStopFocus;
      AppCompatImageView stopFocusImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopFocusImage == null) {
        break missingId;
      }

      id = ResourceIds.maskBackGround;
      FrameLayout maskBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (maskBackground == null) {
        break missingId;
      }

      // The root view also serves as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when the content text is present.
      id = ResourceIds.tv_content_layout_focus_progress;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // contentLayout fills both the root slot and the content-layout slot; the constructor lists
      // contentLayout ahead of contentText, which is the reverse of the field order.
      return new LayoutFocusProgressBinding(contentLayout, loadingImage,
          stopFocusImage, maskBackground, contentLayout, contentText);
    }
    // id still holds the id whose lookup failed, so the exception names that view, for example
    // ivStopFocus when only the loading image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
