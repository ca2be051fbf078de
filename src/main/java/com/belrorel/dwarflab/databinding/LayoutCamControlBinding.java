/*
 * Binds a camera control panel: a ConstraintLayout root holding four Buttons, two Guidelines and a
 * MainActionLayout. inflate creates the tree from a layout resource, then bind resolves all seven
 * children by id before calling the constructor. A missing child stops binding with an exception
 * that names its id. The root is exposed both as rootView and as controlLayout, and both fields
 * hold the same object.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.control.MainActionLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutCamControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAlbum;

  @NonNull
  public final Button btnCamMode;

  @NonNull
  public final Button btnFocus;

  @NonNull
  public final Button btnFunction;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final MainActionLayout mainActionLayout;

  /**
   * controlLayout is the last parameter, although it is declared before the guidelines. Keep this
   * order when calling the constructor directly.
   */
  public LayoutCamControlBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAlbum,
      @NonNull Button btnCamMode, @NonNull Button btnFocus, @NonNull Button btnFunction,
      @NonNull Guideline guideline25,
      @NonNull Guideline guideline75, @NonNull MainActionLayout mainActionLayout,
      @NonNull ConstraintLayout controlLayout) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnCamMode = btnCamMode;
    this.btnFocus = btnFocus;
    this.btnFunction = btnFunction;
    this.controlLayout = controlLayout;
    this.guideline25 = guideline25;
    this.guideline75 = guideline75;
    this.mainActionLayout = mainActionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here; it is attached below only if
    // requested, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.layout_cam_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamControlBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    // The four buttons are checked first, then the two guidelines, then the main action layout.
    // The message names the first missing id in that sequence; for example, if both guideline_75
    // and the main action layout are absent, it names guideline_75.
    missingId: {
      id = ViewIds.btn_album_layout_cam_control;
      Button btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = ViewIds.btn_cam_mode_layout_cam_control;
      Button btnCamMode = ViewBindings.findChildViewById(rootView, id);
      if (btnCamMode == null) {
        break missingId;
      }

      id = ViewIds.btn_focus_layout_cam_control;
      Button btnFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocus == null) {
        break missingId;
      }

      id = ViewIds.btn_function_layout_cam_control;
      Button btnFunction = ViewBindings.findChildViewById(rootView, id);
      if (btnFunction == null) {
        break missingId;
      }

      // Guideline is a View subclass, so it is found and required like the buttons even though it
      // does not draw anything itself.
      id = ViewIds.guideline_25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = ViewIds.guideline_75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = ViewIds.item_main_action_layout_cam_control;
      MainActionLayout mainActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainActionLayout == null) {
        break missingId;
      }

      // The root cannot be found by a child lookup, so it is cast directly. The same object is
      // passed twice to the constructor below.
      ConstraintLayout controlLayout = (ConstraintLayout) rootView;

      return new LayoutCamControlBinding((ConstraintLayout) rootView, btnAlbum, btnCamMode, btnFocus,
          btnFunction, guideline25, guideline75, mainActionLayout, controlLayout);
    }
    // A resource lookup happens only on this failure path, so a successful bind makes no calls to
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
