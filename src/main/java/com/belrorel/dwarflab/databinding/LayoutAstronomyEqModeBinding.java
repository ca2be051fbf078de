/*
 * Binds the equatorial-mode layout: inflate creates the tree from
 * LayoutIds.layout_astronomy_eq_mode and bind resolves four required descendants, a button, an
 * image and two text views. bind returns a binding whose root is the layout's LinearLayout, or
 * throws if any view is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomyEqModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnMainLayoutAstroEqMode;

  @NonNull
  public final ImageView ivAstroDarkFrameStatus;

  @NonNull
  public final TextView tvAstoEqModeContent;

  @NonNull
  public final TextView tvNameAstroEqMode;

  public LayoutAstronomyEqModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMainLayoutAstroEqMode, @NonNull ImageView ivAstroDarkFrameStatus,
      @NonNull TextView tvAstoEqModeContent, @NonNull TextView tvNameAstroEqMode) {
    this.rootView = rootView;
    this.btnMainLayoutAstroEqMode = btnMainLayoutAstroEqMode;
    this.ivAstroDarkFrameStatus = ivAstroDarkFrameStatus;
    this.tvAstoEqModeContent = tvAstoEqModeContent;
    this.tvNameAstroEqMode = tvNameAstroEqMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAstronomyEqModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params; the manual addView
    // makes parent required when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_astronomy_eq_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomyEqModeBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps to the throw below with id set to the view that failed. Order follows
    // the fields, so a layout lacking both the button and tv_name_astro_eq_mode reports the
    // button.
    missingId: {
      id = ViewIds.btn_main_layout_astro_eq_mode;
      Button btnMainLayoutAstroEqMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMainLayoutAstroEqMode == null) {
        break missingId;
      }

      id = ViewIds.iv_astro_dark_frame_status;
      ImageView ivAstroDarkFrameStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAstroDarkFrameStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_asto_eq_mode_content;
      TextView tvAstoEqModeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAstoEqModeContent == null) {
        break missingId;
      }

      id = ViewIds.tv_name_astro_eq_mode;
      TextView tvNameAstroEqMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAstroEqMode == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; any other type fails here
      // with ClassCastException.
      return new LayoutAstronomyEqModeBinding((LinearLayout) rootView, btnMainLayoutAstroEqMode,
          ivAstroDarkFrameStatus, tvAstoEqModeContent, tvNameAstroEqMode);
    }
    // Only the first missing id is reported, since the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
