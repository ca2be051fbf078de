/*
 * Binds the capture screen's left control panel: six required image views plus the
 * ConstraintLayout root. inflate creates the tree and hands its root to bind. bind finds each
 * image among the root's descendants in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. The root fills two fields, rootView and rootContainer, so both refer
 * to the same layout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewCaptureLeftControlPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClearAll;

  @NonNull
  public final ImageView ivOpenAlbum;

  @NonNull
  public final ImageView ivPhotographyCancel;

  @NonNull
  public final ImageView ivPhotographyGuide;

  @NonNull
  public final ImageView ivPhotographyMoreFeatureSet;

  @NonNull
  public final ImageView ivPhotographyPip;

  /**
   * Not looked up by id: bind passes the root here as well, so changing its constraints affects
   * the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  public ViewCaptureLeftControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClearAll, @NonNull ImageView ivOpenAlbum,
      @NonNull ImageView ivPhotographyCancel, @NonNull ImageView ivPhotographyGuide,
      @NonNull ImageView ivPhotographyMoreFeatureSet, @NonNull ImageView ivPhotographyPip,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.ivClearAll = ivClearAll;
    this.ivOpenAlbum = ivOpenAlbum;
    this.ivPhotographyCancel = ivPhotographyCancel;
    this.ivPhotographyGuide = ivPhotographyGuide;
    this.ivPhotographyMoreFeatureSet = ivPhotographyMoreFeatureSet;
    this.ivPhotographyPip = ivPhotographyPip;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaptureLeftControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching waits for the explicit addView below, so
    // the view bound is always the panel's root, never parent.
    View root = inflater.inflate(LayoutResourceIds.view_capture_left_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaptureLeftControlPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // The six image lookups run before the root cast, so an absent image is reported by name even
    // when the root has the wrong type.
    missingId: {
      id = ResourceIds.ivClearAll;
      ImageView ivClearAll = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAll == null) {
        break missingId;
      }

      id = ResourceIds.iv_open_album;
      ImageView ivOpenAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenAlbum == null) {
        break missingId;
      }

      id = ResourceIds.iv_photography_cancel;
      ImageView ivPhotographyCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotographyCancel == null) {
        break missingId;
      }

      id = ResourceIds.iv_photography_guide;
      ImageView ivPhotographyGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotographyGuide == null) {
        break missingId;
      }

      id = ResourceIds.iv_photography_more_feature_set;
      ImageView ivPhotographyMoreFeatureSet = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotographyMoreFeatureSet == null) {
        break missingId;
      }

      id = ResourceIds.iv_photography_pip;
      ImageView ivPhotographyPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotographyPip == null) {
        break missingId;
      }

      // Cast after all lookups, so a root that is not a ConstraintLayout throws ClassCastException
      // only once every image has been found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new ViewCaptureLeftControlPanelBinding((ConstraintLayout) rootView, ivClearAll,
          ivOpenAlbum, ivPhotographyCancel, ivPhotographyGuide, ivPhotographyMoreFeatureSet,
          ivPhotographyPip, rootContainer);
    }
    // id still holds the last attempted lookup. For example, it is iv_photography_guide when
    // ivClearAll, the album and the cancel image were found but the guide was not; getResourceName
    // turns that into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
